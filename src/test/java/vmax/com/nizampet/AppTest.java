/*
 * Base class for the Robolectric screen tests: each test gets a fresh local ApiServer loaded from
 * a JSON file, points the app at it and drives the real MainActivity. Replies arrive in real time
 * while Robolectric's main looper stays paused, so the helpers alternate real sleeps with runs of
 * the looper. waitFor polls a condition, eventually asserts on it, and settle waits until a
 * screen's requests and loading dialog are done. tap sends a real touch down and up on a list row,
 * so the row's own click handling runs.
 */
package vmax.com.nizampet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import apiserver.ApiServer;
import network.ApiClient;

import vmax.com.nizampet.activities.MainActivity;

/** What the screen tests share: the API stand-in, a signed-in user, the main looper, taps on rows. */
public abstract class AppTest {

    protected ApiServer server;
    /** The home's controller, to turn the device (recreate the activity). */
    protected ActivityController<MainActivity> homeController;

    @Before
    public void startServer() throws IOException {
        // Port 0 is passed to start; the port actually used is read back from server.port().
        server = ApiServer.start(0, Paths.get("stubs/apiserver/ulb245.json"));
        // Set before any activity is built in the test, so the address holds for every client the
        // app creates afterwards.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        // Stopped after every test, so the next test starts with a fresh server and fresh data.
        server.stop();
    }

    protected MainActivity signedInHome() {
        // commit() writes synchronously, so the login values are stored before the activity is
        // created below; setup() then takes it through create, start and resume.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("ULBID", "245").putString("UN_KNOWN", "2").commit();
        homeController = Robolectric.buildActivity(MainActivity.class).setup();
        return homeController.get();
    }

    /** Lets one frame's time pass on the main looper, so posted work and pending layouts run. */
    protected static void idle() {
        // Runs whatever is due on the paused main looper within the next 16 ms of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Waits in real time (Robolectric's SystemClock.sleep only moves its own clock). */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because the server answers in real time. On timeout the
        // loop returns quietly and leaves the failure to the caller's own assertion.
        long deadline = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            pause(10);
            idle();
        }
    }

    /** Asserts that what the screen shows becomes the expected value, running the main looper meanwhile. */
    protected static void eventually(Object expected, Supplier<Object> actual) {
        waitFor(() -> {
            try {
                // An exception, such as a NullPointerException from a row not yet laid out, means
                // "not yet". Once time is up, the assertEquals below reports the wrong value or
                // throws the same exception again.
                return Objects.equals(expected, actual.get());
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        assertEquals(expected, actual.get());
    }

    /** Lets the calls a screen started come back: no loading dialog, no new request to the stand-in
     * and nothing left for the main looper, for 150 ms on end. */
    protected void settle() {
        // Needs three rounds in a row with no ProgressDialog showing and no change in the server's
        // request count. Any activity resets the count, so a follow-up request, such as one fired
        // by a spinner selection, starts the wait over; it loops until the screen is quiet.
        for (int quiet = 0; quiet < 3; ) {
            int before = server.requests.get();
            pause(50);
            idle();
            boolean loading = ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
            quiet = loading || before != server.requests.get() ? 0 : quiet + 1;
        }
    }

    /** Clicks the view and gives the toast it brings. */
    protected static String clickForToast(View screen, int button) {
        // Reset first, so a toast from an earlier step cannot satisfy the wait; the result is null
        // if no toast appears within five seconds.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The home's tile at this position tapped; gives the screen it opened, once its calls came back. */
    protected Fragment openTile(MainActivity home, int tile) {
        tap(home.findViewById(R.id.home_grid), tile);
        settle();
        // The fragment now in the home's framelayout, which is the screen the tile opened.
        return home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /** The text of a TextView in the list's row at this position. */
    protected static String rowText(RecyclerView list, int position, int textView) {
        // Throws a NullPointerException while the row has no view holder yet, which eventually
        // treats as "not yet".
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textView)).getText().toString();
    }

    /** A finger's tap on the list row at this adapter position. */
    protected static void tap(RecyclerView list, int position) {
        // Half a second since the last tap, so it is not taken for a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Scrolling and then one idle lay the row out, so findViewByPosition can return it.
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are in the list's coordinates, so these give the row's centre in
        // the frame the list's touch events use.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and come 50 ms apart on the uptime clock, short enough
        // to count as a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
