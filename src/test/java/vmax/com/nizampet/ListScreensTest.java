/*
 * Drives the department, media, notification and forms screens through the home grid against the
 * local ApiServer's JSON data. It checks row texts and the intents or toasts the rows produce.
 * Tile positions follow the grid's order from HomeTest: 4 departments, 7 media coverage, 8
 * notifications, 9 forms. Row reads go through eventually, since rows appear only once the reply
 * has come back and the list has been laid out.
 */
package vmax.com.nizampet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vmax.com.nizampet.activities.MainActivity;
import vmax.com.nizampet.subfragments.MediaDetailFragment;
import vmax.com.nizampet.subfragments.StaffDirectoryFragment;

/** Jobs 10, 15, 16 and 17: the list screens opened from the home, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends AppTest {

    @Test
    public void staffDirectoryPreselectsTheTappedDepartment() {
        MainActivity home = signedInHome();
        Fragment departments = openTile(home, 4);
        RecyclerView list = departments.getView().findViewById(R.id.recycler_view_department);
        eventually("Town Planning", () -> rowText(list, 1, R.id.tv_deptname));
        // Tapping the row opens StaffDirectoryFragment with that department already chosen in its
        // spinner and its staff loading.
        tap(list, 1);
        settle();
        Fragment staff = home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(staff instanceof StaffDirectoryFragment);
        eventually("Town Planning", () -> ((Spinner) staff.getView().findViewById(R.id.sp_dept)).getSelectedItem());
        RecyclerView staffList = staff.getView().findViewById(R.id.recycler_view);
        eventually(1, () -> staffList.getAdapter().getItemCount());
        eventually("P. Anitha", () -> rowText(staffList, 0, R.id.tv_name_display));

        // The call button first asks for confirmation; the dial intent starts only after the
        // positive button is clicked.
        staffList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.officersCall).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        eventually("Do You Want to Call? 9876500201", () -> shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // getNextStartedActivity gives the intent the activity tried to start; ACTION_DIAL with a
        // tel: URI opens the dialer without placing a call.
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500201", dial.getDataString());

        // A department without staff: the server's "No data" row is shown as a message.
        ((Spinner) staff.getView().findViewById(R.id.sp_dept)).setSelection(2);
        // The new selection starts a new staff request, so settle waits for it before the toast
        // and the hidden list are checked.
        settle();
        eventually("No staff found in this department", () -> ShadowToast.getTextOfLatestToast());
        eventually(View.GONE, () -> staffList.getVisibility());

        // The server fails (no body) for the staff screen's departments: a message, and the app goes on.
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // Changes the server's data in place, after the home's own department list has loaded, so
        // only the next staff screen meets the failing departments.
        server.data.addProperty("departments", "down");
        // The department list is back on screen after Back; tapping row 1 opens a new staff
        // screen, whose department request now fails.
        tap(home.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView().findViewById(R.id.recycler_view_department), 1);
        settle();
        eventually("error user", () -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaViewShowsTheItemsContent() {
        MainActivity home = signedInHome();
        RecyclerView list = openTile(home, 7).getView().findViewById(R.id.recycler_view_department);
        // Row 1 is the second item; its serial number, date and title all come from the same list
        // entry.
        eventually("2", () -> rowText(list, 1, R.id.sno_tv));
        eventually("12-12-2026", () -> rowText(list, 1, R.id.text_date_display));
        eventually("New water pipeline", () -> rowText(list, 1, R.id.service_text));
        // The View button of row 1 opens MediaDetailFragment for that item.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imag_view_media).performClick();
        settle();
        Fragment detail = home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        assertTrue(detail instanceof MediaDetailFragment);
        LinearLayout content = detail.getView().findViewById(R.id.media_content);
        // The edition date heading is media_content's first child, so the item's first description
        // follows at index 1.
        eventually("12-12-2026", () -> ((TextView) content.getChildAt(0)).getText().toString());
        eventually("The pipeline reaches Temple Street next month.", () -> ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void incompleteNotificationsStayHidden() {
        RecyclerView list = openTile(signedInHome(), 8).getView().findViewById(R.id.recycler_view_department);
        eventually("No water supply in Ward 2 on Sunday.", () -> rowText(list, 0, R.id.message_tv));
        // Row 1 stays in the list, but its card is invisible rather than removed, so positions
        // still match the reply.
        eventually(View.VISIBLE, () -> list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        eventually(View.INVISIBLE, () -> list.findViewHolderForAdapterPosition(1).itemView.getVisibility());
    }

    @Test
    public void formDownloadOpensThePdf() {
        MainActivity home = signedInHome();
        View forms = openTile(home, 9).getView();
        RecyclerView third = forms.findViewById(R.id.rv_third_forms);
        // Each of the three lists shows its own first form, which shows that each list in the
        // response reached its own adapter.
        eventually("Birth certificate application", () -> rowText(forms.findViewById(R.id.rv_forms), 0, R.id.form_name));
        eventually("Trade licence application", () -> rowText(forms.findViewById(R.id.rv_second_forms), 0, R.id.form_name));
        eventually("Building permission application", () -> rowText(third, 0, R.id.form_name));
        third.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_button).performClick();
        // The download button starts ACTION_VIEW with the PDF type and a URL on the local server's
        // port.
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("http://127.0.0.1:" + server.port() + "/files/building_permission.pdf", view.getDataString());

        // No app on the device opens PDF files: each list says so, and the app goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int list : new int[]{R.id.rv_forms, R.id.rv_second_forms, R.id.rv_third_forms}) {
            // Reset for each list, so each assertion sees only the toast from its own click.
            ShadowToast.reset();
            ((RecyclerView) forms.findViewById(list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_button).performClick();
            assertEquals("No application found to open PDF files", ShadowToast.getTextOfLatestToast());
        }
    }
}
