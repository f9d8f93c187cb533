/*
 * Builds the RecyclerView for one pager page from the page number stored in its arguments. The
 * featured and grouped pages create their layout managers here but store them, along with their
 * adapters and the shared scroll listener, on the FavoritesManager singleton. The favourites page
 * is set up entirely by FavoritesManager.attachRecycler. The fragment must be created through
 * newInstance, because onCreateView reads the argument back.
 */
package app.stations;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoritesManager;
import brivorio.miradio.R;
import brivorio.miradio.wrappers.WrapperGridLayoutManager;
import brivorio.miradio.wrappers.WrapperLinearLayoutManager;
import config.AppConfig;
import settings.AppSettings;

/**
 * Una página del pager: 0 destacadas, 1 locales (grupos) y 2 favoritas; sin locales, 1 es
 * favoritas.
 */
public final class StationPageFragment extends Fragment {

    /**
     * Stores the page number under "Pagina", the key onCreateView reads.
     */
    public static StationPageFragment newInstance(int page) {
        final StationPageFragment fragment = new StationPageFragment();
        final Bundle args = new Bundle();
        args.putInt("Pagina", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_emisoras, container, false);
        // requireArguments() throws if the fragment was created without newInstance.
        final int page = requireArguments().getInt("Pagina");
        final FavoritesManager manager = FavoritesManager.getInstance();
        final Context ctx = recycler.getContext().getApplicationContext();
        // La cuadrícula usa 3 columnas en vertical y 6 en cualquier otra orientación, como las favoritas.
        final boolean grid = AppSettings.getInstance().isGridView(ctx);
        final int columns = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6;
        if (page == 0) {
            // The same listener object from the manager is added to every list that uses it, so
            // drags on any of them reach the manager.
            recycler.addOnScrollListener(manager.scrollListener);
            if (grid) {
                // A new layout manager is created each time the view is built and replaces the one
                // the manager held, because a layout manager cannot serve two RecyclerViews.
                manager.gridManager = new WrapperGridLayoutManager(columns);
                recycler.setLayoutManager(manager.gridManager);
            } else {
                manager.linearManager = new WrapperLinearLayoutManager(RecyclerView.VERTICAL);
                recycler.setLayoutManager(manager.linearManager);
            }
            // The adapter is created only once and reused when the view is rebuilt, so its data
            // outlives the fragment's view.
            if (manager.featuredAdapter == null) manager.featuredAdapter = new StationListAdapter(0);
            recycler.setAdapter(manager.featuredAdapter);
        } else if (page == 1 && !AppConfig.isFeaturedOnly()) {
            recycler.addOnScrollListener(manager.scrollListener);
            if (grid) {
                manager.favGridManager = new WrapperGridLayoutManager(columns);
                recycler.setLayoutManager(manager.favGridManager);
            } else {
                manager.favLinearManager = new WrapperLinearLayoutManager(RecyclerView.VERTICAL);
                recycler.setLayoutManager(manager.favLinearManager);
            }
            if (manager.groupsAdapter == null) manager.groupsAdapter = new StationListAdapter(1);
            recycler.setAdapter(manager.groupsAdapter);
        } else {
            // Covers page 2, and page 1 in featured-only mode. The manager sets up the layout
            // manager and adapter itself.
            manager.attachRecycler(recycler);
        }
        return recycler;
    }
}
