/*
 * Tests signing in, registering, verifying the OTP and resending it across Login, RegisterActivity
 * and OTPRegisterActivity under Robolectric, where started activities do not actually run. Each
 * step therefore takes the Intent the previous activity started and builds the next activity from
 * it by hand. signIn and register chain these steps so a test can begin at the screen it needs,
 * and otpOf reads the codes the server stored so they can be typed in. The flow ends when the OTP
 * screen starts MainActivity.
 */
package vmax.com.nizampet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;

import vmax.com.nizampet.activities.Login;
import vmax.com.nizampet.activities.MainActivity;
import vmax.com.nizampet.activities.OTPRegisterActivity;
import vmax.com.nizampet.activities.RegisterActivity;

/** Jobs 1 to 4: sign in, register, verify the OTP, resend it; through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Polls until the activity has started another one. getNextStartedActivity removes the Intent
     * it returns, so the one-element array keeps that Intent for the caller instead of asking a
     * second time, which would give null or a later Intent.
     */
    private static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Login with this id, then the register screen Login opens. */
    private Activity signIn(String id) {
        // setup runs create, start and resume, so the screen is ready for typing.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_user_id, id);
        login.findViewById(R.id.btn_login).performClick();
        // The register screen is built from the Intent Login started, so it receives the typed id
        // as its extras.
        return Robolectric.buildActivity(RegisterActivity.class, waitForNext(login)).setup().get();
    }

    /** A new user registered from the register screen; gives the OTP screen. */
    private Activity register(String mobile, String name, String email) {
        // The mobile is the sign-in id, so the register screen opens with it already filled in.
        Activity register = signIn(mobile);
        type(register, R.id.et_user_name, name);
        type(register, R.id.et_e_mail, email);
        register.findViewById(R.id.log_up_button).performClick();
        Intent next = waitForNext(register);
        // A successful registration must lead to the OTP screen, and anything else fails here
        // rather than later.
        assertEquals(OTPRegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OTPRegisterActivity.class, next).setup().get();
    }

    /** The code the server sent the user, "otp" to the mobile or "email_otp" to the e-mail. */
    private String otpOf(String mobile, String code) {
        // Matches on user_id, the stored mobile, and get() throws when no user has it, so the user
        // must be registered first. A new registration replaces the stored codes, so this always
        // returns the latest ones.
        return server.users.values().stream().filter(u -> u.get("user_id").getAsString().equals(mobile))
                .findFirst().get().get(code).getAsString();
    }

    @Test
    public void signInOpensRegisterWithTheTypedId() {
        Activity register = signIn("9876543210");
        assertEquals("9876543210", register.getIntent().getStringExtra("mobile"));
        EditText mobile = register.findViewById(R.id.et_mobile_no);
        assertEquals("9876543210", mobile.getText().toString());
        // A mobile used as the sign-in id arrives filled in and locked.
        assertFalse(mobile.isEnabled());

        // A fresh Login with nothing typed is refused and starts nothing.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("Please enter mobile number or email", clickForToast(login.getWindow().getDecorView(), R.id.btn_login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerVerifyAndGoHome() {
        // An e-mail whose domain has two dots.
        Activity otp = register("9876543210", "Ravi", "ravi.k@mail.gov.in");
        // The OTP screen needs the mobile code before it sends anything.
        assertEquals("Please enter mobile OTP", clickForToast(otp.getWindow().getDecorView(), R.id.log_up_button));

        // 0000 can never be issued, because codes are drawn from 1000 to 9999, so it is always
        // refused.
        type(otp, R.id.et_mobile_no, "0000");
        assertEquals("Invalid OTP", clickForToast(otp.getWindow().getDecorView(), R.id.log_up_button));
        // A wrong code keeps the screen open for another try.
        assertFalse(otp.isFinishing());

        // Both codes typed: each is sent as its own.
        type(otp, R.id.et_mobile_no, otpOf("9876543210", "otp"));
        type(otp, R.id.et_e_mail, otpOf("9876543210", "email_otp"));
        otp.findViewById(R.id.log_up_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(otp).getComponent().getClassName());
        // After verification, a new Login goes straight to MainActivity without asking for an id.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerRefusesBadDetails() {
        Activity register = signIn("9876543210");
        // The name is checked first. Once a name is given, "ravi@mail" fails the e-mail check
        // because it has no dot in the domain.
        assertEquals("Please Enter User Name", clickForToast(register.getWindow().getDecorView(), R.id.log_up_button));
        type(register, R.id.et_user_name, "Ravi");
        type(register, R.id.et_e_mail, "ravi@mail");
        assertEquals("Invalid email address", clickForToast(register.getWindow().getDecorView(), R.id.log_up_button));

        // Signing in with an e-mail leaves the mobile to be typed here, and five digits are
        // refused before any request.
        register = signIn("ravi@mail.com");
        type(register, R.id.et_user_name, "Ravi");
        type(register, R.id.et_mobile_no, "12345");
        assertEquals("Please Enter valid phone number", clickForToast(register.getWindow().getDecorView(), R.id.log_up_button));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void serverRefusalShowsItsMessageAndTheButtonReturns() {
        // 9876543210 is registered first, with no e-mail, so a second user claiming that mobile is
        // refused by the server as a duplicate.
        register("9876543210", "Ravi", "");
        Activity register = signIn("ravi@mail.com");
        type(register, R.id.et_user_name, "Other");
        type(register, R.id.et_mobile_no, "9876543210");
        assertEquals("9876543210 is already registered", clickForToast(register.getWindow().getDecorView(), R.id.log_up_button));
        // The button is hidden while the request runs. After the refusal it must come back, with
        // the progress view gone.
        waitFor(() -> register.findViewById(R.id.log_up_button).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, register.findViewById(R.id.log_up_button).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void knownUserGetsANewOtpAfterTheCountdown() {
        register("9876543210", "Ravi", "");
        // Signing in again finds the user, so the OTP screen may resend.
        Activity register = signIn("9876543210");
        // For a known user, Login stores LOGIN_STATUS "1" and the register screen labels its
        // button Confirm.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("LOGIN_STATUS", ""));
        assertEquals("Confirm", ((android.widget.Button) register.findViewById(R.id.log_up_button)).getText().toString());
        register.findViewById(R.id.log_up_button).performClick();
        Activity otp = Robolectric.buildActivity(OTPRegisterActivity.class, waitForNext(register)).setup().get();
        String first = otpOf("9876543210", "otp");

        // Resend stays unclickable until a countdown ends, and idling the main looper for 61
        // seconds runs past it.
        assertFalse(otp.findViewById(R.id.resent_otp).isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(otp.findViewById(R.id.resent_otp).isClickable());
        // Offline, the tap is refused and the link stays for a later try.
        ShadowConnectivityManager network = shadowOf(otp.getSystemService(ConnectivityManager.class));
        // The current network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = otp.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        assertEquals("Please connect internet ", clickForToast(otp.getWindow().getDecorView(), R.id.resent_otp));
        assertTrue(otp.findViewById(R.id.resent_otp).isClickable());
        network.setActiveNetworkInfo(online);
        assertEquals("OTP sent to 9876543210", clickForToast(otp.getWindow().getDecorView(), R.id.resent_otp));
        // The server never repeats a user's previous code, so the resend is guaranteed to differ.
        // Only the new code verifies below.
        assertNotEquals(first, otpOf("9876543210", "otp"));

        type(otp, R.id.et_mobile_no, otpOf("9876543210", "otp"));
        otp.findViewById(R.id.log_up_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForNext(otp).getComponent().getClassName());
    }
}
