/*
 * Drives the signed-in home screen of MainActivity through its service tiles under Robolectric and
 * checks each resulting screen against the server's data. Each test opens a tile, then fills a
 * form, picks spinner entries or taps rows, and checks the fragment now shown in R.id.framelayout.
 * The private helpers look up, read, type into and click views of whichever fragment is currently
 * in that container, so they follow the screen after every navigation. click and select also let
 * queued work settle before the next step. Several tests change server.data partway through, so
 * that one lookup fails or returns other rows, and check that the app keeps going. Some of these
 * changes come after a recreate, or after a back press made before a reply arrives.
 */
package vmax.com.nizampet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.tanker.WaterTankerFragment;
import vmax.com.nizampet.activities.MainActivity;
import vmax.com.nizampet.subfragments.ApplicationStatusDetailsFragment;
import vmax.com.nizampet.subfragments.CitizenApplicationStatusFragment;
import vmax.com.nizampet.subfragments.CitizenServiceListFragment;
import vmax.com.nizampet.subfragments.CouncilWardDetailsFragment;
import vmax.com.nizampet.subfragments.TankerBookingFragment;
import vmax.com.nizampet.subfragments.TankerStatusFragment;

/** Jobs 6 to 9 and 11 to 14: each screen from its home tile through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest extends AppTest {

    /**
     * The activity every helper reads from. Each test must assign it before calling shown, text,
     * type, click or select, and must reassign it after a recreate, because the old instance no
     * longer hosts the screen.
     */
    private MainActivity home;

    /**
     * Looks the fragment up again on every call instead of keeping it, so after a click that
     * replaces the fragment the helpers act on the new screen.
     */
    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private String text(int id) {
        // The cast means the id must name a TextView or a subclass such as EditText or Button. An
        // id the current fragment lacks gives a NullPointerException here.
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) shown().getView().findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener at once. Any request or fragment transaction it starts is
     * left queued until settle lets it finish, so callers can inspect the outcome right after.
     */
    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        settle();
    }

    /** Picks the spinner's entry once the spinner's list has it. */
    private void select(int spinner, int position) {
        Spinner view = shown().getView().findViewById(spinner);
        // Spinner entries arrive from a network reply, and setSelection on a position the adapter
        // does not yet hold selects nothing. So this waits until the count passes the position:
        // for example, position 1 needs the "Select" entry plus at least one loaded row.
        waitFor(() -> view.getCount() > position);
        view.setSelection(position);
        settle();
    }

    /**
     * Presses the positive button of the most recent AlertDialog, which is how a confirmation is
     * accepted. If no dialog has appeared, getButton is called on null and the test fails there.
     */
    private void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void applicationStatusShowsTheMatchingApplication() {
        home = signedInHome();
        // Tile 0 is the application status form, which asks for a mobile and a reference number.
        openTile(home, 0);
        type(R.id.et_mNo, "9876543210");
        type(R.id.et_sno, "APP1001");
        // A mobile and a reference that both match one application row replace the form with the
        // details screen, whose fields are polled because they fill in after its own reply.
        click(R.id.img_btn_submit);
        assertTrue(shown() instanceof ApplicationStatusDetailsFragment);
        eventually("R. Kumar", () -> text(R.id.tv_name_display));
        eventually("9876543210", () -> text(R.id.tv_number_display));
        eventually("1", () -> text(R.id.tv_ward_display));
        eventually("Trade licence renewal", () -> text(R.id.tv_subject_display));
        eventually("01-12-2026", () -> text(R.id.tv_date_display));
        eventually("15-12-2026", () -> text(R.id.text_expected_date));
        eventually("In progress", () -> text(R.id.tv_cstatus_display));
    }

    @Test
    public void applicationStatusRefusesBadInputAndShowsServerErrors() {
        home = signedInHome();
        Fragment form = openTile(home, 0);
        EditText mobile = form.getView().findViewById(R.id.et_mNo);
        EditText refNo = form.getView().findViewById(R.id.et_sno);
        // With both fields empty the mobile is checked first. Errors then appear one at a time, in
        // field order, as each earlier field is corrected.
        click(R.id.img_btn_submit);
        eventually("Please Enter mobile ", () -> mobile.getError().toString());
        // Five digits fail the mobile check. Ten digits pass it and move the check on to the empty
        // reference number.
        type(R.id.et_mNo, "12345");
        click(R.id.img_btn_submit);
        eventually("Please enter valid mobile number ", () -> mobile.getError().toString());
        type(R.id.et_mNo, "9876543210");
        click(R.id.img_btn_submit);
        eventually("Please Enter Reference number", () -> refNo.getError().toString());

        // APP404 matches no application, so the reply carries only an error description, and that
        // text is the toast.
        type(R.id.et_sno, "APP404");
        click(R.id.img_btn_submit);
        eventually("No application found with this reference number", () -> ShadowToast.getTextOfLatestToast());
        // APP1001 exists, but under 9876543210, so any other mobile gives the mismatch message.
        // The form stays after both refusals.
        type(R.id.et_mNo, "9123456780");
        type(R.id.et_sno, "APP1001");
        click(R.id.img_btn_submit);
        eventually("The mobile number does not match this application", () -> ShadowToast.getTextOfLatestToast());
        eventually(form, () -> shown());

        // The device turns before the reply comes: the form comes back, the app goes on.
        form.getView().findViewById(R.id.img_btn_submit).performClick();
        // recreate destroys and rebuilds the activity. home is reassigned because shown and the
        // other helpers would otherwise read the destroyed instance.
        home = homeController.recreate().get();
        // The old screen's loading dialog went with its activity's windows.
        ShadowDialog.getLatestDialog().dismiss();
        // The restored screen must be the form again, with the home grid still hidden beneath it.
        settle();
        assertTrue(shown() instanceof CitizenApplicationStatusFragment);
        assertEquals(View.GONE, home.findViewById(R.id.home_grid).getVisibility());
        // The server fails (no body): a message, and the form stays.
        server.data.addProperty("applications", "down");
        type(R.id.et_mNo, "9876543210");
        type(R.id.et_sno, "APP1001");
        // The applications value is now a string rather than rows, so the server cannot read it
        // and the request fails. The app answers with the same "error user" toast used on the
        // other screens for a failed request, and does not navigate.
        assertEquals("error user", clickForToast(shown().getView(), R.id.img_btn_submit));
        settle();
        assertTrue(shown() instanceof CitizenApplicationStatusFragment);
    }

    @Test
    public void citizenServiceOpensItsPage() {
        home = signedInHome();
        // Tile 1 lists departments as groups, with each department's services as children.
        ExpandableListView services = openTile(home, 1).getView().findViewById(R.id.expandable_listview);
        // Three groups come from the departments data, and group 0 must be Revenue for the child
        // positions below to point at Mutation of Property.
        eventually(3, () -> services.getExpandableListAdapter().getGroupCount());
        eventually("Revenue", () -> services.getExpandableListAdapter().getGroup(0));
        services.expandGroup(0);
        idle();
        // getChildAt and performItemClick index visible rows, so child 1 of group 0 is first
        // turned into a flat position. With group 0 at row 0 and its children after it, child 1
        // sits at flat position 2.
        int flat = services.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        eventually("Mutation of Property", () -> ((TextView) services.getChildAt(flat)).getText().toString());
        services.performItemClick(services.getChildAt(flat), flat, 1);
        settle();
        assertTrue(shown() instanceof CitizenServiceListFragment);
        eventually("Mutation of Property", () -> text(R.id.tv_service_name));
        eventually("Sale deed, tax receipt", () -> text(R.id.tv_documents));
        eventually("30 days", () -> text(R.id.tv_time_limit));

        // The server fails (no body): a message instead of the list.
        server.data.addProperty("departments", "down");
        // Going back reopens the department list, which asks the server again and now gets the
        // failure instead of the list.
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        eventually("No data available", () -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicePersonListsTheStreetsStaff() {
        home = signedInHome();
        // Snackbars are attached as children of the content view and removed soon after. Recording
        // their text at the moment they are attached keeps it for the check below.
        List<String> hints = new ArrayList<>();
        ((ViewGroup) home.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Children that are not snackbars have no snackbar_text view and are skipped.
                TextView snackbar = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (snackbar != null) {
                    hints.add(snackbar.getText().toString());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Tile 2 loads categories, then wards, then the streets of the selected ward, each request
        // waiting for the previous reply.
        Fragment screen = openTile(home, 2);
        RecyclerView staff = screen.getView().findViewById(R.id.recycler_view);
        // The chain of loads ends with ward "0"'s streets: "Select Street" alone.
        eventually(1, () -> ((Spinner) screen.getView().findViewById(R.id.sp_street)).getCount());
        // The first category is selected without any user action.
        eventually("Sanitation", () -> ((Spinner) screen.getView().findViewById(R.id.sp_comp)).getSelectedItem());
        // Ward "0" is the "Select Ward" entry: a hint, and no list.
        eventually("Select Ward", () -> hints.get(0));
        // While no street is chosen the staff list stays hidden.
        eventually(View.GONE, () -> staff.getVisibility());

        // Position 1 is the first real ward, after "Select Ward" at 0. Its streets load with
        // "Select Street" first, so Main Road lands at position 1.
        select(R.id.sp_ward, 1);
        eventually("Main Road", () -> ((Spinner) screen.getView().findViewById(R.id.sp_street)).getItemAtPosition(1));
        select(R.id.sp_street, 1);
        eventually(View.VISIBLE, () -> staff.getVisibility());
        // The default category, ward 1 and street 1 together match two staff rows, with K. Ravi
        // first.
        eventually(2, () -> staff.getAdapter().getItemCount());
        eventually("K. Ravi", () -> rowText(staff, 0, R.id.tv_name));
        eventually("Sanitary Inspector", () -> rowText(staff, 0, R.id.tv_desg));
        // A street without staff: the last street's staff go.
        select(R.id.sp_street, 2);
        // The list is hidden rather than left showing the previous street's staff. The expected
        // toast text ends in a space, which is matched exactly.
        eventually(View.GONE, () -> staff.getVisibility());
        eventually("No Data Available ", () -> ShadowToast.getTextOfLatestToast());

        // "Select Ward" again, and the street spinner laid out before its new streets come back.
        Spinner ward = screen.getView().findViewById(R.id.sp_ward);
        Spinner street = screen.getView().findViewById(R.id.sp_street);
        // The app's own listener is kept and called first, so selection behaves as before. The
        // wrapper only adds a forced layout pass.
        AdapterView.OnItemSelectedListener app = ward.getOnItemSelectedListener();
        ward.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                app.onItemSelected(parent, view, pos, id);
                // Measuring and laying out the street spinner at its current bounds inside the
                // ward callback makes it lay out while it still holds the old streets, before the
                // new ones arrive. The following steps check that the screen recovers from that.
                street.requestLayout();
                street.measure(View.MeasureSpec.makeMeasureSpec(street.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(street.getHeight(), View.MeasureSpec.EXACTLY));
                street.layout(street.getLeft(), street.getTop(), street.getRight(), street.getBottom());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Choosing "Select Ward" hides the staff list again.
        select(R.id.sp_ward, 0);
        eventually(View.GONE, () -> staff.getVisibility());
        // Another category reloads the wards, which selects "Select Ward" again.
        select(R.id.sp_comp, 1);
        // After the category change has reset the ward, ward 1 must be picked again before its
        // streets load.
        select(R.id.sp_ward, 1);
        eventually("Main Road", () -> street.getItemAtPosition(1));
        select(R.id.sp_street, 1);
        eventually(View.VISIBLE, () -> staff.getVisibility());
        // The same ward and street under the second category match a single row, J. Rao, so the
        // category takes part in the staff lookup.
        eventually(1, () -> staff.getAdapter().getItemCount());
        eventually("J. Rao", () -> rowText(staff, 0, R.id.tv_name));

        // The server fails (no body) for the streets: a message, and the app goes on.
        server.data.addProperty("streets", "down");
        // Picking ward 2 requests its streets, and that request now fails.
        select(R.id.sp_ward, 2);
        eventually("error user", () -> ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void representativeShownSwitchedAndCalled() {
        home = signedInHome();
        // Tile 3 lists representatives, and row 1 is the Deputy Mayor.
        RecyclerView list = openTile(home, 3).getView().findViewById(R.id.recycler_view_department);
        eventually("Deputy Mayor", () -> rowText(list, 1, R.id.tv_deptname));
        // Tapping that row opens the detail screen, whose spinner then switches to another person.
        // Position 0 is A. Lakshmi, whose mobile the call uses.
        tap(list, 1);
        settle();
        assertTrue(shown() instanceof CouncilWardDetailsFragment);
        eventually("B. Srinivas", () -> text(R.id.councilName));
        eventually("Deputy Mayor", () -> text(R.id.councilDesignation));
        eventually("9876500002", () -> text(R.id.councilMobile));
        select(R.id.councilSpinner, 0);
        eventually("A. Lakshmi", () -> text(R.id.councilName));

        // The call button first asks for confirmation, showing the number in the dialog message.
        click(R.id.callButton);
        assertEquals("Do You Want to Call? 9876500001",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // Without CALL_PHONE granted, confirming asks for the permission instead of dialling.
        // Robolectric records that request as a started activity with the REQUEST_PERMISSIONS
        // action.
        confirmDialog();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        // Once the permission is granted, the same confirmation starts ACTION_CALL with a tel: URI
        // built from the shown number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(R.id.callButton);
        confirmDialog();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());

        // The first one's number has changed meanwhile: picked, they are not found, and the user
        // leaves before that reply comes back.
        server.data.getAsJsonArray("representatives").get(0).getAsJsonObject().addProperty("mobile", "9876500099");
        Spinner people = shown().getView().findViewById(R.id.councilSpinner);
        // Details are looked up by mobile, so after the change the old number matches nothing. The
        // listener is called directly to start that lookup, and the back press right after leaves
        // the screen before the reply arrives; the test then carries on, so the late reply must
        // not break the app.
        people.getOnItemSelectedListener().onItemSelected(people, null, 0, 0);
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // The server fails (no body) for the list and the details: a message, and call does nothing.
        server.data.addProperty("representatives", "down");
        // With the list data failing, the row still on screen is tapped again. The detail screen
        // opens, shows the failure toast and has no number to call.
        tap(shown().getView().findViewById(R.id.recycler_view_department), 1);
        settle();
        assertTrue(shown() instanceof CouncilWardDetailsFragment);
        eventually("error user", () -> ShadowToast.getTextOfLatestToast());
        // Clears the recorded dialogs, so the null check below sees only what this click produced.
        ShadowAlertDialog.reset();
        click(R.id.callButton);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void officeContactShowsAddressPhotoAndDirections() {
        home = signedInHome();
        // Tile 5 is the office contact screen.
        openTile(home, 5);
        eventually("Municipal Office, Main Road, Ward 1", () -> text(R.id.tv_comm));
        click(R.id.btn_direction);
        // Directions opens a geo: URI whose query is the office name, with the space encoded as a
        // plus sign.
        assertEquals("geo:0,0?q=Municipal+Office", shadowOf(home).getNextStartedActivity().getDataString());

        // Without a photo the screen shows noimage.
        server.data.getAsJsonArray("office_contact").get(0).getAsJsonObject().addProperty("photo", "");
        // The empty photo value takes effect only when the tile is opened again and reloads its
        // data.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        openTile(home, 5);
        ImageView photo = shown().getView().findViewById(R.id.imagedisplay);
        // getCreatedFromResId tells which resource a drawable was made from, so the placeholder is
        // identified by id rather than by its pixels.
        eventually(R.drawable.noimage, () -> shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tankerBookedThenListedForThisDevice() {
        // ANDROID_ID is set before the activity starts. It becomes the device id the booking
        // screen receives as imeinumber, and it later selects which requests the status list
        // shows.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        home = signedInHome();
        openTile(home, 6);
        click(R.id.iv_booktanker);
        // The booking screen opens only after a status reply says booking is open, so the fragment
        // swap is awaited.
        waitFor(() -> shown() instanceof TankerBookingFragment);
        settle();
        assertTrue(shown() instanceof TankerBookingFragment);
        eventually("device-7", () -> shown().getArguments().getString("imeinumber"));
        // An empty form is refused with a toast.
        assertEquals("Please enter all the details", clickForToast(shown().getView(), R.id.btn_book));

        type(R.id.et_name, "Ravi");
        type(R.id.et_mobile, "9876543210");
        type(R.id.et_address, "2-15, Main Road");
        // select waits for each spinner's entries, and the streets load only once a ward is
        // chosen, so ward 1 must come before street 2.
        select(R.id.sp_ward, 1);
        select(R.id.sp_street, 2);
        type(R.id.et_date, "20-12-2026");
        type(R.id.et_trip_time, "9 AM");
        // The first booking gets the id TR1001, which the toast reports.
        assertEquals("Tanker request TR1001 booked", clickForToast(shown().getView(), R.id.btn_book));

        // Back returns to the tanker hub, where check status lists the requests booked under this
        // device id.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown() instanceof WaterTankerFragment);
        click(R.id.iv_checkstatus);
        assertTrue(shown() instanceof TankerStatusFragment);
        RecyclerView requests = shown().getView().findViewById(R.id.recycler_view);
        eventually(1, () -> requests.getAdapter().getItemCount());
        eventually("20-12-2026", () -> rowText(requests, 0, R.id.dateGrievance));
        eventually("TR1001", () -> rowText(requests, 0, R.id.idGrievance));
        eventually("2-15, Main Road", () -> rowText(requests, 0, R.id.addressGrievance));
        // The status column shows the amount, 500, and the description column shows the trip time
        // that was typed.
        eventually("500", () -> rowText(requests, 0, R.id.statusGrievance));
        eventually("9 AM", () -> rowText(requests, 0, R.id.descriptionGrievance));
    }

    @Test
    public void closedOrFailingTankerBookingStaysOnTheHub() {
        // With tanker_booking_open false, the status check refuses, and its description becomes
        // the toast while the hub stays.
        server.data.addProperty("tanker_booking_open", false);
        home = signedInHome();
        Fragment hub = openTile(home, 6);
        assertEquals("Tanker booking is closed now, please try later", clickForToast(hub.getView(), R.id.iv_booktanker));
        eventually(hub, () -> shown());

        // The server fails (no body): a message, and the hub stays.
        server.data.remove("tanker_booking_open");
        // With the flag removed the server cannot read it, so the status check fails with no body.
        assertEquals("error user", clickForToast(hub.getView(), R.id.iv_booktanker));
        eventually(hub, () -> shown());
        // The user leaves before the reply comes back.
        server.data.addProperty("tanker_booking_open", true);
        // The click starts a status check that would now say open. The back press before the reply
        // must leave the home grid showing rather than the booking screen.
        hub.getView().findViewById(R.id.iv_booktanker).performClick();
        home.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertTrue(home.findViewById(R.id.home_grid).isShown());
    }
}
