package com.ixsalin.iptv.android.fragments.netflix;

import android.content.Context;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;

import java.util.ArrayList;

import common.ContentGroupType;
import common.MenuType;
import viewmodels.BrowserViewModel;
import welvito.BackgroundTask;

/**
 * The Home page's rows of a connection (homeId): the menu tiles, the movies of the saved movie
 * category and the series of the saved series category, each ending with the "+" tile that opens
 * the category picker. Unless forced, a result that arrives after the user left Home is dropped.
 */
public class HomeContentLoader extends BackgroundTask<Void, Void> {

    /**
     * Title of the tiles row. MenuLoader reuses it when it swaps that row in place.
     */
    static final String MENU_ROW = "Menu";

    private final long homeId;
    private final String vodCategory;
    private final String seriesCategory;
    private final boolean forceRefresh;
    private final Context context;
    private final BrowserViewModel viewModel;
    private final ArrayList<HomeContentGroup> groups = new ArrayList<>();

    public HomeContentLoader(long homeId, NetflixPreviewFragment fragment, String vodCategory, String seriesCategory,
                             boolean forceRefresh) {
        this.homeId = homeId;
        this.vodCategory = vodCategory;
        this.seriesCategory = seriesCategory;
        this.forceRefresh = forceRefresh;
        // Only the application context is kept, so the background work does not depend on the
        // fragment's Activity.
        this.context = fragment.requireContext().getApplicationContext();
        this.viewModel = fragment.mBrowserViewModel;
    }

    @Override
    public Void doInBackground(Void... voids) {
        LocalDatabase db = LocalDatabase.getInstance(context);
        // The tiles are no content kind of their own: their group has no type.
        groups.add(new HomeContentGroup(null, MENU_ROW, db.getShownMenus(), 0));

        ArrayList<BaseModel> movies = new ArrayList<>();
        // With no saved movie category the row holds only the "+" tile.
        if (vodCategory != null && !vodCategory.isEmpty()) {
            movies.addAll(db.getVodByCategory(homeId, vodCategory));
        }
        // The "+" tile always goes last, so the row is never empty and the category picker stays
        // reachable.
        VodModel movieOpener = new VodModel();
        movieOpener.setName("+");
        movies.add(movieOpener);
        groups.add(new HomeContentGroup(ContentGroupType.VOD, "Movies", movies, 0));

        ArrayList<BaseModel> series = new ArrayList<>();
        if (seriesCategory != null && !seriesCategory.isEmpty()) {
            // As with movies, no saved series category leaves just the "+" tile.
            series.addAll(db.getSeriesListByCategory(homeId, seriesCategory));
        }
        SeriesModel seriesOpener = new SeriesModel();
        seriesOpener.setName("+");
        series.add(seriesOpener);
        groups.add(new HomeContentGroup(ContentGroupType.SHOW, "Shows", series, 0));
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // A forced refresh is applied even after the user left Home. Otherwise a late result is
        // dropped so it cannot overwrite another page's rows.
        if (!forceRefresh && viewModel.contentMenu().getValue() != MenuType.HOME) {
            return;
        }
        viewModel.setContentGroups(groups);
        viewModel.setHomeReady();
    }
}
