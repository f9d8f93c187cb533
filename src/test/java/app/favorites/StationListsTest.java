package app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import app.model.Station;
import brivorio.miradio.R;
import config.AppConfig;
import settings.AppSettings;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StationListsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        FavoritesManager.instance = null;
        AppSettings.instance = null;
        // These static flags outlive the instance, so they are cleared separately.
        FavoritesManager.refreshing = false;
        FavoritesManager.initialized = false;
    }

    /** Runs the manager's task as the app does, then the runnable it posts to the main thread. */
    private FavoritesManager run(int mode) throws Exception {
        final FavoritesManager manager = FavoritesManager.getInstance();
        // Mode 1 goes through reload(app, true), which must leave loadTask set for the wait below.
        // Mode 0 submits a StationTask with 0 directly, the path that reads stored lists.
        if (mode == 1) manager.reload(app, true);
        else manager.loadTask = manager.executor.submit(new StationTask(manager, app, 0));
        // Blocks until the background task ends; its results reach the manager only once the main
        // looper runs.
        manager.loadTask.get();
        ShadowLooper.idleMainLooper();
        return manager;
    }

    private String lastListMessage() {
        final List<Intent> sent = shadowOf(app).getBroadcastIntents();
        String message = null;
        // Keeps the Extra of the last matching broadcast, so later runs in the same test override
        // earlier ones; it is null if none was sent.
        for (Intent i : sent)
            if ("Activity.FinProceso.Actualizar.Emisoras".equals(i.getAction())) message = i.getStringExtra("Extra");
        return message;
    }

    @Test
    public void firstStartDownloadsAndSavesLists() throws Exception {
        // A fresh install has no saved files, and an update is due.
        assertFalse(FavoritesManager.hasSavedFiles(app));
        assertTrue(AppConfig.isUpdateDue(app));
        final FavoritesManager manager = run(1);
        // Settings are loaded again from storage so that isUpdateDue sees what the load saved.
        AppSettings.instance = null;
        assertFalse(AppConfig.isUpdateDue(app));
        assertEquals(app.getString(R.string.msjEmisorasActualizadas), lastListMessage());
        assertTrue(FavoritesManager.hasSavedFiles(app));
        // The temporary download file must be gone once the lists are saved.
        assertFalse(new File(app.getFilesDir(), "Emisoras/tmp_destacadas.xml").exists());
        assertEquals(4, manager.featured.size());
        assertEquals(2, manager.groups.size());
        assertEquals(2, manager.groupedItems.size());
        assertEquals(2, manager.groupedItems.get(0).children.size());
        // Internet's stations go last in the combined list.
        assertEquals("sti-0007", manager.combinedList.get(manager.combinedList.size() - 1).code);
        // The server's encoding read back by decodeText.
        final Station privada = manager.featured.findByCode("sti-0002");
        // URL and cookie are stored encoded; decodeText gives back the plain values the server
        // sent.
        assertEquals("http://127.0.0.1:18471/privada.mp3", FavoritesManager.decodeText(privada.url));
        assertEquals("sesion=standin", FavoritesManager.decodeText(privada.cookie));
    }

    @Test
    public void laterStartReadsStoredLists() throws Exception {
        // The first run downloads and saves. The second run, after only the manager is dropped,
        // reads the saved files and reports them as loaded.
        run(1);
        FavoritesManager.instance = null;
        final FavoritesManager manager = run(0);
        assertEquals(app.getString(R.string.msjEmisorasCargadas), lastListMessage());
        assertEquals(4, manager.featured.size());
        assertEquals("Madrid", manager.groups.get(0).name);
        assertEquals("http://127.0.0.1:18471/logos/madrid.png", manager.groupedItems.get(0).imageUrl);
    }

    @Test
    public void failedUpdateKeepsOldLists() throws Exception {
        run(1);
        // With no active network, the forced reload must fail.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final FavoritesManager manager = run(1);
        assertEquals(app.getString(R.string.msjImposibleActualizar), lastListMessage());
        // The lists from the first run stay, and the refreshing flag is cleared after the failure.
        assertEquals(4, manager.featured.size());
        assertFalse(FavoritesManager.refreshing);
    }

    @Test
    public void favouritesPersistAcrossStarts() throws Exception {
        FavoritesManager manager = run(1);
        // Marks three stations, sorts, then unmarks sti-0003, so two favourites remain in the
        // order sortFavorites left them.
        manager.toggleFavorite(app, manager.featured.findByCode("sti-0003"));
        manager.toggleFavorite(app, manager.groups.get(1).stations.get(0));
        manager.toggleFavorite(app, manager.featured.findByCode("sti-0001"));
        manager.sortFavorites(app);
        manager.toggleFavorite(app, manager.featured.findByCode("sti-0003"));
        FavoritesManager.instance = null;
        manager = run(0);
        // After a restart, both favourites and their flags on the featured list are restored.
        assertEquals(2, manager.favorites.size());
        assertEquals("sti-0001", manager.favorites.get(0).code);
        assertEquals("sti-0007", manager.favorites.get(1).code);
        assertTrue(manager.featured.findByCode("sti-0001").favorite);
        assertFalse(manager.featured.findByCode("sti-0003").favorite);
    }

    @Test
    public void favouriteMarkedBeforeListsLoadIsApplied() throws Exception {
        run(1);
        FavoritesManager.instance = null;
        // A bare station carrying only a code is toggled before any list is loaded. The mark is
        // kept by code and applied when the lists load.
        final Station station = new Station();
        station.code = "sti-0002";
        FavoritesManager.getInstance().toggleFavorite(app, station);
        AppSettings.instance = null;
        final FavoritesManager manager = run(0);
        assertEquals("sti-0002", manager.favorites.get(0).code);
        assertTrue(manager.featured.findByCode("sti-0002").favorite);
        // Unmarking the only favourite the same way empties the list for good.
        FavoritesManager.instance = null;
        FavoritesManager.getInstance().toggleFavorite(app, station);
        AppSettings.instance = null;
        // One run applies the unmarking; a further fresh run checks that no favourite comes back.
        run(0);
        FavoritesManager.instance = null;
        assertTrue(run(0).favorites.isEmpty());
    }

    @Test
    public void playlistsResolveOverHttps() throws Exception {
        final FavoritesManager manager = run(1);
        for (String code : new String[]{"sti-0004", "sti-0005"}) {
            final Station station = manager.combinedList.findByCode(code);
            // Calls the task synchronously with the decoded playlist URL; it broadcasts the stream
            // address it found in the list.
            new StationTask(manager, app, FavoritesManager.decodeText(station.url)).call();
            final List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Only the newest broadcast is checked, since each pass adds one.
            final Intent last = sent.get(sent.size() - 1);
            assertEquals("Servicio.Url.Obtenida.Desde.Lista.Multimedia", last.getAction());
            assertEquals("http://127.0.0.1:18471/radio.mp3", last.getStringExtra("Extra"));
        }
    }
}
