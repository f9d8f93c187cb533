/*
 * Keeps the lists of stations a player shows (featured, favorites and named groups) in one shared
 * instance, and keeps them in step with their RecyclerView adapters and the saved favoritas.xml.
 * Loading runs as a task on a single-thread executor. Once featured and groups are filled,
 * loadFavorites swaps each saved favorite for the matching station object, so a flag set on it
 * shows in every list holding it. Toggling a favorite before featured is filled only queues the
 * change in preferences for loadFavorites to replay. Selection and playing flags are pushed into
 * every list holding a station code, and the matching adapter row is notified.
 */
package app.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.stations.FavoriteStationAdapter;
import app.stations.StationListAdapter;
import app.stations.StationScrollListener;
import app.analytics.AnalyticsReporter;
import config.AppConfig;
import app.model.Station;
import app.model.StationGroup;
import app.model.StationList;
import app.model.StationRef;
import prefs.AppPrefs;
import settings.AppSettings;
import sorting.StationComparator;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import brivorio.miradio.wrappers.WrapperGridLayoutManager;
import brivorio.miradio.wrappers.WrapperLinearLayoutManager;

/**
 * Singleton que gestiona las listas de emisoras destacadas, favoritas y por grupos.
 */
public final class FavoritesManager {

    // ── Singleton ────────────────────────────────────────────────────────────
    public static FavoritesManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; the public
     * static field can also be read directly.
     */
    public static FavoritesManager getInstance() {
        if (instance == null) instance = new FavoritesManager();
        return instance;
    }

    /**
     * One worker thread, so submitted tasks run one at a time in submission order; reload cancels
     * the previous load before submitting the next.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    // ── Estado interno ───────────────────────────────────────────────────────
    public StationList favorites = new StationList();
    /**
     * While this list is empty, toggleFavorite queues changes instead of applying them, and
     * loadFavorites keeps favorites it cannot match.
     */
    public StationList featured = new StationList();
    /**
     * setGroups replaces this reference, and row positions in groupsAdapter are computed from a
     * group's index in this list.
     */
    public ArrayList<StationGroup> groups = new ArrayList<>();
    /**
     * Tree built by setGroups: one parent per group with a decoded label, and one child per
     * station of that group.
     */
    public ArrayList<StationRef> groupedItems = new ArrayList<>();

    // ── Adapters ─────────────────────────────────────────────────────────────
    public StationListAdapter featuredAdapter;
    /**
     * Created on demand by attachRecycler and then reused; it also supplies the touch helper
     * attached to the recycler.
     */
    public FavoriteStationAdapter swipeHelper;   // favoritas
    public StationListAdapter groupsAdapter;

    public WrapperLinearLayoutManager linearManager;
    public WrapperGridLayoutManager gridManager;
    public WrapperLinearLayoutManager listLinearManager;
    public WrapperGridLayoutManager listGridManager;
    public WrapperLinearLayoutManager favLinearManager;
    public WrapperGridLayoutManager favGridManager;

    // ── Flags ─────────────────────────────────────────────────────────────────
    public boolean loaded;
    /**
     * Records the softLoading argument of the latest reload call, even when that call submits no
     * task.
     */
    public boolean reloadRequested;
    /**
     * While true, reload neither cancels nor submits a load task.
     */
    public static boolean refreshing = false;
    public static boolean initialized = false;
    /**
     * While true, toggleFavorite returns without changing any flag or list.
     */
    public boolean locked = false;
    public boolean skipScroll;

    // ── Tareas de fondo ────────────────────────────────────────────────────
    public Future playlistTask;
    public Future sortTask;
    public Future loadTask;

    // ── Scroll listener ───────────────────────────────────────────────────
    public final StationScrollListener scrollListener = new StationScrollListener(1, this);

    // ── Lista combinada ───────────────────────────────────────────────────
    /**
     * Orden: Destacadas → Grupos (con "Internet" al final)
     */
    public final StationList combinedList = new StationList();

    // ── Archivos ──────────────────────────────────────────────────────────
    public static boolean clearLegacyFiles(Context ctx) {
        // Only when the lowercased package name does not start with the given prefix are
        // destacadas.xml, favoritas.xml and locales.xml deleted from the Emisoras folder and true
        // returned; otherwise nothing is touched and the result is false.
        if (!ctx.getPackageName().toLowerCase(Locale.US).startsWith("com.example.player")) {
            // Each delete has its own catch, so a failure is recorded and the next file is still
            // tried; the outer catch covers the remaining steps.
            try {
                File file = new File(ctx.getFilesDir() + "/Emisoras/destacadas.xml");
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        AnalyticsReporter.getInstance(ctx).recordException(e);
                    }
                }
                file = new File(ctx.getFilesDir() + "/Emisoras/favoritas.xml");
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        AnalyticsReporter.getInstance(ctx).recordException(e);
                    }
                }
                file = new File(ctx.getFilesDir() + "/Emisoras/locales.xml");
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        AnalyticsReporter.getInstance(ctx).recordException(e);
                    }
                }
            } catch (Exception e) {
                AnalyticsReporter.getInstance(ctx).recordException(e);
            }
            // Returned whether or not each delete succeeded.
            return true;
        }
        return false;
    }

    // Reordena los caracteres y aplica una sustitución fija carácter a carácter.
    public static String decodeText(String text) {
        // rStr collects the characters at odd indexes in order, while lStr collects those at even
        // indexes in reverse, since each is inserted at the front.
        StringBuilder rStr = new StringBuilder();
        StringBuilder lStr = new StringBuilder();
        // Walks the text in pairs; with an odd length the last character has no partner and is
        // appended to rStr. For "abcde" the pairs give rStr "bd" and lStr "ca", the lone "e" makes
        // rStr "bde", and the joined result is "bdeca".
        for (int i = 0; i <= text.length() - 1; i = i + 2) {
            if (i == text.length() - 1) {
                rStr.append(text.substring(text.length() - 1));
            } else {
                rStr.append(text, i + 1, i + 2);
                lStr.insert(0, text.charAt(i));
            }
        }
        // An empty input runs neither loop and yields an empty string.
        text = rStr + lStr.toString();

        rStr = new StringBuilder();
        // Maps each character: a, b and c swap with "/", ":" and "."; digits mirror, so 0 and 9
        // swap and 3 and 6 swap; letters d to z map in reverse, so d and z swap and o stays o;
        // anything else, capitals included, is copied unchanged.
        for (int i = 0; i <= text.length() - 1; i++) {
            String strChar = text.substring(i, i + 1);
            switch (strChar) {
                case ".":
                    rStr.append("c");
                    break;
                case "/":
                    rStr.append("a");
                    break;
                case ":":
                    rStr.append("b");
                    break;
                case "a":
                    rStr.append("/");
                    break;
                case "b":
                    rStr.append(":");
                    break;
                case "c":
                    rStr.append(".");
                    break;
                case "0":
                    rStr.append("9");
                    break;
                case "1":
                    rStr.append("8");
                    break;
                case "2":
                    rStr.append("7");
                    break;
                case "3":
                    rStr.append("6");
                    break;
                case "4":
                    rStr.append("5");
                    break;
                case "5":
                    rStr.append("4");
                    break;
                case "6":
                    rStr.append("3");
                    break;
                case "7":
                    rStr.append("2");
                    break;
                case "8":
                    rStr.append("1");
                    break;
                case "9":
                    rStr.append("0");
                    break;
                case "d":
                    rStr.append("z");
                    break;
                case "e":
                    rStr.append("y");
                    break;
                case "f":
                    rStr.append("x");
                    break;
                case "g":
                    rStr.append("w");
                    break;
                case "h":
                    rStr.append("v");
                    break;
                case "i":
                    rStr.append("u");
                    break;
                case "j":
                    rStr.append("t");
                    break;
                case "k":
                    rStr.append("s");
                    break;
                case "l":
                    rStr.append("r");
                    break;
                case "m":
                    rStr.append("q");
                    break;
                case "n":
                    rStr.append("p");
                    break;
                case "o":
                    rStr.append("o");
                    break;
                case "p":
                    rStr.append("n");
                    break;
                case "q":
                    rStr.append("m");
                    break;
                case "r":
                    rStr.append("l");
                    break;
                case "s":
                    rStr.append("k");
                    break;
                case "t":
                    rStr.append("j");
                    break;
                case "u":
                    rStr.append("i");
                    break;
                case "v":
                    rStr.append("h");
                    break;
                case "w":
                    rStr.append("g");
                    break;
                case "x":
                    rStr.append("f");
                    break;
                case "y":
                    rStr.append("e");
                    break;
                case "z":
                    rStr.append("d");
                    break;
                default:
                    rStr.append(text, i, i + 1);
                    break;
            }
        }
        return rStr.toString();
    }

    /**
     * Sin conexión a la red no se intenta la descarga y queda el mensaje de imposible actualizar.
     */
    public final boolean isUpdateBlocked(Context ctx) {
        // Uses the currently active network; having none, or having one that is not connected,
        // both count as blocked.
        final NetworkInfo network = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network == null || !network.isConnected();
    }

    public static boolean hasSavedFiles(Context ctx) {
        // In featured-only mode only destacadas.xml must exist; otherwise destacadas.xml and
        // locales.xml are both required, and favoritas.xml is never checked.
        if (AppConfig.isFeaturedOnly()) {
            return new File(ctx.getFilesDir() + "/Emisoras/destacadas.xml").exists();
        } else {
            return new File(ctx.getFilesDir() + "/Emisoras/destacadas.xml").exists()
                    && new File(ctx.getFilesDir() + "/Emisoras/locales.xml").exists();
        }
    }

    public final void loadFavorites(Context ctx) {
        Station station;
        // pendingFavorite is a nullable Boolean that is read from the "PendienteFavorito"
        // preference on first use and then cached in AppSettings.
        if (AppSettings.getInstance().pendingFavorite == null) {
            AppSettings.getInstance().pendingFavorite = AppPrefs.getPreferences(ctx)
                    .getBoolean("PendienteFavorito", false);
        }
        // Replays a toggle that toggleFavorite queued while featured was empty: a listed station
        // now unmarked is removed and saved at once, and a newly marked one not yet listed is
        // appended. The flag is cleared in memory and in preferences even if no pending station
        // could be read.
        if (AppSettings.getInstance().pendingFavorite) {
            Station pending = AppSettings.getInstance().getPendingStation(ctx);
            if(pending != null) {
                if (favorites.containsCode(pending.code)) {
                    if (!pending.favorite) {
                        favorites.removeByCode(pending.code);
                        AppConfig.saveList(ctx, favorites, "favoritas.xml");
                    }
                } else {
                    if (pending.favorite) {
                        favorites.add(pending);
                    }
                }
            }
            AppSettings.getInstance().pendingFavorite = false;
            AppPrefs.getPreferences(ctx).edit().putBoolean("PendienteFavorito", false).apply();
        }
        // Iterar por copia para poder modificar las favoritas dentro del bucle
        StationList favItemsCopy = new StationList();
        favItemsCopy.addAll(favorites);
        // Loops over the copy because each match is removed and re-appended. With [A,B,C] all
        // matched, the list goes [B,C,A], then [C,A,B], then [A,B,C], so matched entries keep
        // their order and dropped ones vanish.
        for (Station entry : favItemsCopy) {
            boolean found = false;
            // Replaces the saved entry with the object from featured, or from the first group
            // holding the code, so later flag changes on that object show in both lists.
            if (featured.containsCode(entry.code)) {
                station = featured.findByCode(entry.code);
                station.favorite = true;
                favorites.removeByCode(entry.code);
                favorites.add(station);
                found = true;
            } else {
                for (StationGroup item : groups) {
                    if (item.stations.containsCode(entry.code)) {
                        station = item.stations.findByCode(entry.code);
                        station.favorite = true;
                        favorites.removeByCode(entry.code);
                        favorites.add(station);
                        found = true;
                        break;
                    }
                }
            }
            // Unmatched favorites are dropped only once featured has data; with featured empty,
            // every saved entry is kept.
            if(!featured.isEmpty() && !found) {
                favorites.removeByCode(entry.code);
            }
        }
        // The list is saved here only if it was non-empty before reconciling, so an unloaded
        // list never overwrites favoritas.xml. A replayed removal was saved above.
        if(!favItemsCopy.isEmpty()) {
            AppConfig.saveList(ctx, favorites, "favoritas.xml");
        }
    }

    // ── Carga de datos ────────────────────────────────────────────────────

    public final void reload(Context ctx, boolean softLoading) {
        final Context context = ctx;
        // Stored even when a refresh is in progress and no task is submitted.
        this.reloadRequested = softLoading;
        if (!refreshing) {
            // Cancelar carga in-flight
            if (loadTask != null) loadTask.cancel(true);
            // The Future is kept so that the next reload can cancel this task with interruption.
            loadTask = executor.submit(new StationTask(this, context, 1));
        }
    }

    public final void attachRecycler(RecyclerView recycler) {
        recycler.addOnScrollListener(scrollListener);
        Context ctx = recycler.getContext().getApplicationContext();
        // Grid or list follows the stored view setting. The grid has 3 columns in portrait and 6
        // in any other orientation, read at attach time, so a rotation needs another attach to
        // change the count.
        if (AppSettings.getInstance().isGridView(ctx)) {
            int colCount = recycler.getContext().getApplicationContext()
                    .getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT ? 3 : 6;
            listGridManager = new WrapperGridLayoutManager(colCount);
            recycler.setLayoutManager(listGridManager);
        } else {
            listLinearManager = new WrapperLinearLayoutManager(1);
            recycler.setLayoutManager(listLinearManager);
        }

        // Creating the adapter once keeps the favorites rows and touch helper across re-attachment
        // to a new recycler.
        if(swipeHelper == null ) {
            swipeHelper = new FavoriteStationAdapter();
        }
        // Engancha el helper de gestos táctiles del adapter al RecyclerView
        swipeHelper.touchHelper.attachToRecyclerView(recycler);
        recycler.setAdapter(swipeHelper);
    }

    // ── Toggle de favorito ────────────────────────────────────────────────

    public final void toggleFavorite(Context ctx, Station item) {
        if (locked) return;
        // The flag is flipped first, so the service broadcast carries the new value together with
        // the station code.
        item.favorite = !item.favorite;
        ctx.sendBroadcast(
                new Intent("Servicio.Marcar.Emisora.Favorita")
                        .setPackage(ctx.getPackageName())
                        .putExtra("Extra", item.code)
                        .putExtra("Boolean_Extra", item.favorite)
                        .putExtra("App_Flavor", (AppConfig.getFlavor()))
        );
        // An analytics event is logged only when marking a favorite, not when unmarking one.
        if (item.favorite) {
            Bundle params = new Bundle();
            params.putString("EmisoraFavorita", item.name);
            AnalyticsReporter.getInstance(ctx).logEvent(params, "MarcaFavorita");
        }
        // With featured loaded, the change is applied now; otherwise it is stored in preferences
        // and AppSettings for loadFavorites to replay.
        if(!featured.isEmpty()) {
            // Whether the station is removed or added depends on its current membership in
            // favorites, not on the new flag value.
            if (favorites.containsCode(item.code)) {
                // The index is read before removal, because afterwards the code is no longer in
                // the list.
                int index = favorites.indexOfCode(item.code);
                favorites.removeByCode(item.code);
                if (swipeHelper != null)
                    swipeHelper.notifyItemRangeRemoved(index, 1);
            } else {
                favorites.add(item);
                // The index is looked up after adding, so the inserted row matches wherever add
                // placed the station.
                int index = favorites.indexOfCode(item.code);
                if (swipeHelper != null)
                    swipeHelper.notifyItemRangeInserted(index, 1);
            }
            // The flag is also copied to the station in featured or, if it is not featured, to the
            // first group holding it, and that adapter row is refreshed.
            if (!featured.containsCode(item.code)) {
                for ( int pos = 0; pos < groups.size(); pos ++) {
                    StationGroup group = (StationGroup) groups.get(pos);
                    if (group.stations.containsCode(item.code)) {
                        group.stations.findByCode(group.stations.findByCode(item.code).code).favorite = item.favorite;
                        // Row in groupsAdapter is 1 + group index + station index; for example,
                        // the station at index 2 of the group at position 1 gives row 4.
                        int index = 1 + pos + group.stations.indexOfCode(item.code);
                        if (groupsAdapter != null)
                            groupsAdapter.notifyItemChanged(index);
                        break;
                    }
                }
            } else {
                featured.findByCode(item.code).favorite = item.favorite;
                int index = featured.indexOfCode(item.code);
                if (featuredAdapter != null)
                    featuredAdapter.notifyItemChanged(index);
            }

            // Saved on every applied toggle, after which the activity is told that a favorite
            // changed.
            AppConfig.saveList(ctx, favorites, "favoritas.xml");
            ctx.sendBroadcast(new Intent("Activity.Marca.Favorito")
                    .setPackage(ctx.getPackageName())
                    .putExtra("App_Flavor", (AppConfig.getFlavor())));
        } else {
            AppSettings.getInstance().pendingFavorite = true;
            AppPrefs.getPreferences(ctx).edit().putBoolean("PendienteFavorito", true).apply();
            AppSettings.getInstance().queuePending(ctx, item);
        }
        // The notification refresh is sent on both paths, whether the toggle was applied or
        // queued.
        ctx.sendBroadcast(new Intent("Servicio.Actualizar.Notificacion")
                        .setPackage(ctx.getPackageName())
                        .putExtra("Extra", "Notificacion.Origen.Marcar.Favorito")
                        .putExtra("App_Flavor", (AppConfig.getFlavor()))
        );
    }

    /**
     * Sets selected on the matching station in featured, favorites and groups, notifying each
     * list's adapter at that row; a code found in none of them changes nothing.
     */
    public final void setDisplayFlag(Station item, Boolean value) {
        if(featured.containsCode(item.code)) {
            featured.findByCode(item.code).selected = value;
            int index = featured.indexOfCode(item.code);
            if (featuredAdapter != null)
                featuredAdapter.notifyItemChanged(index);
        }
        if(favorites.containsCode(item.code)) {
            favorites.findByCode(item.code).selected = value;
            int index = favorites.indexOfCode(item.code);
            if (swipeHelper != null)
                swipeHelper.notifyItemChanged(index);
        }
        // Stops at the first matching group, so a station in several groups is updated only in the
        // first one.
        for ( int pos = 0; pos < groups.size(); pos ++) {
            StationGroup group = (StationGroup) groups.get(pos);
            if (group.stations.containsCode(item.code)) {
                group.stations.findByCode(group.stations.findByCode(item.code).code).selected = value;
                int index = 1 + pos + group.stations.indexOfCode(item.code);
                if (groupsAdapter != null)
                    groupsAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    public final void setStatusFlag(Station selected, Boolean flag) {
        // A null selection is ignored. Otherwise it behaves like setDisplayFlag, but for
        // playing.
        if (selected == null) return;
        // Destacadas
        if(featured.containsCode(selected.code)) {
            featured.findByCode(selected.code).playing = flag;
            int index = featured.indexOfCode(selected.code);
            if (featuredAdapter != null)
                featuredAdapter.notifyItemChanged(index);
        }
        // Favoritas
        if(favorites.containsCode(selected.code)) {
            favorites.findByCode(selected.code).playing = flag;
            int index = favorites.indexOfCode(selected.code);
            if (swipeHelper != null)
                swipeHelper.notifyItemChanged(index);
        }
        // Grupos
        for ( int pos = 0; pos < groups.size(); pos ++) {
            StationGroup group = (StationGroup) groups.get(pos);
            if (group.stations.containsCode(selected.code)) {
                group.stations.findByCode(group.stations.findByCode(selected.code).code).playing = flag;
                int index = 1 + pos + group.stations.indexOfCode(selected.code);
                if (groupsAdapter != null)
                    groupsAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    public final void sortFavorites(Context ctx) {
        // Sorts in place with StationComparator in mode 1, then redraws every row instead of
        // tracking moves, and saves the new order.
        Collections.sort(favorites, new StationComparator(1));
        int count = favorites.size();
        if(swipeHelper != null)
            swipeHelper.notifyItemRangeChanged(0, count);
        AppConfig.saveList(ctx, favorites, "favoritas.xml");
    }

    public final void rebuildCombinedList() {
        // Rebuilt from scratch on each call; the list object itself is kept, since the field is
        // final.
        combinedList.clear();
        StationList others = new StationList();
        StationList internet = new StationList();
        StationList combined = new StationList();
        for (StationGroup group : groups) {
            // Names are decomposed, stripped of non-ASCII characters and uppercased, so
            // "Internet", "internet" and "Ínternet" all match "INTERNET".
            final String norm = Normalizer
                    .normalize(group.name, Normalizer.Form.NFD)
                    .replaceAll("[^\\p{ASCII}]", "").toUpperCase(Locale.US);
            if (norm.equals("INTERNET"))
                internet.addAll(group.stations);
            else
                others.addAll(group.stations);
        }
        // Order is featured, then stations of the other groups in group order, then those of every
        // group named Internet; a station in several groups appears once per group.
        combined.addAll(featured);
        combined.addAll(others);
        combined.addAll(internet);
        combinedList.addAll(combined);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setGroups(ArrayList<StationGroup> groupsList) {
        // Keeps the passed list itself, so later changes the caller makes to it also change
        // groups.
        groups = groupsList;
        ArrayList<StationRef> temp = new ArrayList<>();
        for (StationGroup group : groupsList) {
            String groupName = group.name;
            // The parent label is decodeText applied to group.encoded, paired with group.name as
            // the other constructor argument.
            String decoded = getInstance().decodeText(group.encoded);
            StationRef stationRef = new StationRef(groupName, decoded);
            for (Station subItem : group.stations)
                stationRef.children.add(new StationRef(subItem));
            temp.add(stationRef);
        }
        groupedItems = temp;
        // The whole adapter is refreshed because the tree was replaced rather than edited.
        if(groupsAdapter != null)
            groupsAdapter.notifyDataSetChanged();
    }
}
