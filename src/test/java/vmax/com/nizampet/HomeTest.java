/*
 * Opens every tile of the signed-in home in turn. Each time it checks that the right fragment
 * replaces the grid with "245" as its "mulbid" argument, and that Back shows the grid again. The
 * screens array gives the expected fragment for each grid position, so its order must follow the
 * grid's adapter, and its length must equal the tile count.
 */
package vmax.com.nizampet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tanker.WaterTankerFragment;
import vmax.com.nizampet.activities.MainActivity;
import vmax.com.nizampet.subfragments.CitizenApplicationStatusFragment;
import vmax.com.nizampet.subfragments.CitizenServiceDetailsFragment;
import vmax.com.nizampet.subfragments.ComplaintFragment;
import vmax.com.nizampet.subfragments.DepartmentListFragment;
import vmax.com.nizampet.subfragments.FormsFragment;
import vmax.com.nizampet.subfragments.MediaCoverageFragment;
import vmax.com.nizampet.subfragments.NotificationFragment;
import vmax.com.nizampet.subfragments.OfficeContactFragment;
import vmax.com.nizampet.subfragments.PublicRepresentativesFragment;

/** Job 5: each home tile opens its screen in R.id.framelayout, and Back returns to the grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    @Test
    public void eachTileOpensItsScreenAndBackReturnsHome() {
        MainActivity home = signedInHome();
        RecyclerView grid = home.findViewById(R.id.home_grid);
        Class<?>[] screens = {CitizenApplicationStatusFragment.class, CitizenServiceDetailsFragment.class,
                ComplaintFragment.class, PublicRepresentativesFragment.class, DepartmentListFragment.class,
                OfficeContactFragment.class, WaterTankerFragment.class, MediaCoverageFragment.class,
                NotificationFragment.class, FormsFragment.class};
        assertEquals(screens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            tap(grid, i);
            // Read right after tap, whose final idle has already run the fragment transaction.
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
            assertEquals(screens[i], shown.getClass());
            assertEquals("245", shown.getArguments().getString("mulbid"));
            assertEquals(View.GONE, grid.getVisibility());
            // Settling before Back lets the screen's requests finish, so their replies do not land
            // during the next tile's checks.
            settle();
            // The user reads the screen a while: its hints (snackbars) time out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            home.getOnBackPressedDispatcher().onBackPressed();
            // One idle lets the back press take effect, so the grid is visible again before the
            // next tap.
            idle();
            assertTrue(grid.isShown());
        }
    }
}
