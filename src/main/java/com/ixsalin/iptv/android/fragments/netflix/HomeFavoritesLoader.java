/*
 * Queries the local database for a connection's favourite channels, movies and series in
 * doInBackground and keeps one group for each non-empty kind in the groups list. onPostExecute
 * then hands that list to the view model. The groups list is the only state the two steps share,
 * so onPostExecute relies on doInBackground having run first.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import android.content.Context;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.HomeContentGroup;

import java.util.ArrayList;
import java.util.List;

import common.ContentGroupType;
import common.MenuType;
import viewmodels.BrowserViewModel;
import welvito.BackgroundTask;

/**
 * The favourite channels, movies and series of a connection (homeId), added below the Home page's
 * rows while Home is shown; kinds without favourites get no row.
 */
public class HomeFavoritesLoader extends BackgroundTask<Void, Void> {

    private final long homeId;
    private final Context context;
    private final BrowserViewModel viewModel;
    private final ArrayList<HomeContentGroup> groups = new ArrayList<>();

    public HomeFavoritesLoader(long homeId, NetflixPreviewFragment fragment) {
        this.homeId = homeId;
        // Only the application context is kept, and requireContext throws if the fragment is not
        // attached when the loader is built.
        this.context = fragment.requireContext().getApplicationContext();
        this.viewModel = fragment.mBrowserViewModel;
    }

    @Override
    public Void doInBackground(Void... voids) {
        LocalDatabase db = LocalDatabase.getInstance(context);
        // Rows go into groups in a fixed order: channels, then movies, then shows.
        add(ContentGroupType.CHANNEL, "Favourite Channels", db.getFavouriteLiveChannels(homeId));
        add(ContentGroupType.VOD, "Favourite Movies", db.getFavouriteMovies(homeId));
        add(ContentGroupType.SHOW, "Favourite Shows", db.getFavouriteSeries(homeId));
        return null;
    }

    /**
     * isEmpty is called on items, so it must not be null.
     */
    private void add(ContentGroupType type, String name, List<?> items) {
        if (!items.isEmpty()) {
            groups.add(new HomeContentGroup(type, name, items, 0));
        }
    }

    @Override
    public void onPostExecute(Void result) {
        // Nothing is handed over when all three kinds are empty, or when the menu left Home before
        // the query finished.
        if (!groups.isEmpty() && viewModel.contentMenu().getValue() == MenuType.HOME) {
            viewModel.appendGroups(groups);
        }
    }
}
