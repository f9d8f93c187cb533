package app.stations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.favorites.FavoritesManager;
import app.touch.ItemTouchCallback;
import brivorio.miradio.AppLauncher;
import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;
import config.AppConfig;
import prefs.AppPrefs;
import settings.AppSettings;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StationPagesTest {

    private static void idle() {
        // Half a second of looper time per call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void threePagesInGridWithGroupsAndFavourites() throws Exception {
        StandInServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        AppSettings.instance = null;
        FavoritesManager.instance = null;
        // A start three seconds back puts the splash past its wait, so the content is not held
        // back.
        ActivityPrincipal.splashStartTime.set(System.currentTimeMillis() - 3000);
        AppPrefs.getPreferences(app).edit().putBoolean("InterfazModoGrid", true).commit();
        AppLauncher.startPlayerService();
        final ActivityPrincipal activity = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        final FavoritesManager manager = FavoritesManager.getInstance();
        // Loading runs on another thread. Up to 100 rounds of looper time plus a short real sleep
        // give it time to fill the featured list.
        for (int i = 0; i < 100 && manager.featured.isEmpty(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
        assertEquals(4, manager.gridManager.getChildCount());
        assertNotNull(manager.gridManager.getChildAt(0).findViewById(R.id.card_grid_emisora));

        activity.viewPager.setCurrentItem(1, false);
        idle();
        assertEquals(2, manager.favGridManager.getChildCount());
        // Tapping the first group expands it, and its two stations join the two group cards.
        manager.favGridManager.getChildAt(0).performClick();
        idle();
        assertEquals(4, manager.favGridManager.getChildCount());

        // Marking cards 1 and 2 as favourites yields the two rows of the favourites page.
        manager.gridManager.getChildAt(1).findViewById(R.id.imgfavorito_filaemisora).performClick();
        manager.gridManager.getChildAt(2).findViewById(R.id.imgfavorito_filaemisora).performClick();
        activity.viewPager.setCurrentItem(2, false);
        idle();
        assertEquals(2, manager.listGridManager.getChildCount());
        assertNotNull(manager.listGridManager.getChildAt(0).findViewById(R.id.ic_drag_fila));

        final RecyclerView favourites = (RecyclerView) manager.listGridManager.getChildAt(0).getParent();
        final ItemTouchCallback drag = new ItemTouchCallback(manager.swipeHelper);
        final RecyclerView.ViewHolder first = favourites.getChildViewHolder(favourites.getChildAt(0));
        // Moves the first favourite onto the second. clearView ends the drag, after which the
        // stored order has sti-0003 first.
        drag.onMove(favourites, first, favourites.getChildViewHolder(favourites.getChildAt(1)));
        drag.clearView(favourites, first);
        assertEquals("sti-0003", AppConfig.readLocal(app).get(0).code);
    }
}
