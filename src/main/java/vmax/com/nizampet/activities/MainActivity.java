/*
 * Builds the home grid from three parallel arrays and swaps screens into R.id.framelayout through
 * the fragment back stack. A back stack listener shows the grid only when no screen is stacked.
 * Opening a tile therefore hides the grid, and a Back that empties the stack brings it back. On
 * each creation the activity also copies the user's ULB id and the device's ANDROID_ID into
 * PreferenceManager's settings before any tile can be tapped.
 */
package vmax.com.nizampet.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import adapters.ColorIconAdapter;
import app.tanker.WaterTankerFragment;
import listeners.ItemClickListener;
import listeners.RecyclerItemClickListener;
import prefs.PreferenceManager;

import vmax.com.nizampet.R;
import vmax.com.nizampet.baseClasses.BaseActivity;
import vmax.com.nizampet.subfragments.CitizenApplicationStatusFragment;
import vmax.com.nizampet.subfragments.CitizenServiceDetailsFragment;
import vmax.com.nizampet.subfragments.ComplaintFragment;
import vmax.com.nizampet.subfragments.DepartmentListFragment;
import vmax.com.nizampet.subfragments.FormsFragment;
import vmax.com.nizampet.subfragments.MediaCoverageFragment;
import vmax.com.nizampet.subfragments.NotificationFragment;
import vmax.com.nizampet.subfragments.OfficeContactFragment;
import vmax.com.nizampet.subfragments.PublicRepresentativesFragment;

/**
 * The home: a grid of tiles, one per screen. A tile opens its screen in R.id.framelayout, where
 * every screen's own transactions replace it too; Back returns to the grid.
 */
public class MainActivity extends BaseActivity {
    RecyclerView homeGrid;

    // icons, colors and screens are parallel: a tile's position picks all three.
    private final int[] icons = {R.drawable.ic_application_status, R.drawable.ic_citizen_services,
            R.drawable.ic_service_person, R.drawable.ic_representatives, R.drawable.ic_staff_directory,
            R.drawable.ic_office_contact, R.drawable.ic_water_tanker, R.drawable.ic_media_coverage,
            R.drawable.ic_notifications, R.drawable.ic_forms};
    private final int[] colors = {R.color.tile_application_status, R.color.tile_citizen_services,
            R.color.tile_service_person, R.color.tile_representatives, R.color.tile_staff_directory,
            R.color.tile_office_contact, R.color.tile_water_tanker, R.color.tile_media_coverage,
            R.color.tile_notifications, R.color.tile_forms};
    /**
     * Ten entries, matching icons and colors; a new tile must be added to all three at the same
     * position, or a tap opens the wrong screen or runs past the end of this list.
     */
    private final List<Class<? extends Fragment>> screens = Arrays.asList(CitizenApplicationStatusFragment.class,
            CitizenServiceDetailsFragment.class, ComplaintFragment.class, PublicRepresentativesFragment.class,
            DepartmentListFragment.class, OfficeContactFragment.class, WaterTankerFragment.class,
            MediaCoverageFragment.class, NotificationFragment.class, FormsFragment.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The water tanker screens read the user's ULB and this device's id from the settings.
        PreferenceManager prefs = PreferenceManager.getInstance(this);
        // getPreferLogin returns "" when ULBID was never stored, and that empty string is what
        // gets saved here.
        prefs.setPref("ulbId", getPreferLogin("ULBID"));
        // The value stored under "IMEI" is Settings.Secure.ANDROID_ID, not a telephony identifier.
        prefs.setPref("IMEI", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

        homeGrid = findViewById(R.id.home_grid);
        // Two tiles per row.
        homeGrid.setLayoutManager(new GridLayoutManager(this, 2));
        homeGrid.setAdapter(new ColorIconAdapter(this, icons, colors));
        homeGrid.addOnItemTouchListener(new RecyclerItemClickListener(this, homeGrid, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position comes from getChildAdapterPosition and indexes screens directly.
                openScreen(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // Depth 0 shows the grid and any other depth hides it: after one tile tap the depth is 1
        // and the grid is gone, and Back brings the depth to 0 and the grid back.
        FragmentManager.OnBackStackChangedListener showGrid = () -> homeGrid.setVisibility(
                getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
        getSupportFragmentManager().addOnBackStackChangedListener(showGrid);
        // A screen restored when the device turned keeps the grid hidden too.
        showGrid.onBackStackChanged();
    }

    private void openScreen(int position) {
        // Every screen gets the ULB id as "mulbid" and nothing else, so a screen that reads
        // another key, such as DepartmentListFragment's "mname", gets null when opened from here.
        Bundle bundle = new Bundle();
        bundle.putString("mulbid", getPreferLogin("ULBID"));
        // Replacing by class lets the FragmentManager create the screen and attach the bundle, and
        // addToBackStack(null) makes Back undo this replace.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout, screens.get(position), bundle)
                .addToBackStack(null)
                .commit();
    }
}
