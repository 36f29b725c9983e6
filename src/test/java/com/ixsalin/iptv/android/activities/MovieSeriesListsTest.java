/*
 * Exercises the movie, series and episode grids end to end. A fresh portal and playlist are set up
 * for each test, with three movies and one series inserted straight into the local database.
 * Helpers open an activity with the playlist and media type, force a layout so cards are bound,
 * and read or click cards and long-press popups. Favourite changes are checked in three places:
 * the database, the card badge, and the portal's cloud store, which is read back over HTTP.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.MovieSeriesListFragment;
import com.ixsalin.iptv.android.fragments.netflix.Dashboards;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.HistoryModel;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.tvonhdbrpurple.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapters.PopupListAdapter;
import app.adapters.VodSeriesAdapter;
import app.adapters.VodSeriesListAdapter;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import portal.PortalServer;
import portal.TestPortal;

/** The movie, series and episode grids, their search, sort, long-press menu and clicks. */
@RunWith(RobolectricTestRunner.class)
public class MovieSeriesListsTest {

    private PortalServer portal;
    private ConnectionInfoModel connection;
    private LocalDatabase db;

    @Before
    public void data() throws Exception {
        portal = TestPortal.start();
        connection = Dashboards.playlist(portal, "Home", false);
        // Turns on cloud recent/favourite sync and points it at this test's portal, so favourite
        // toggles reach a store the test can read.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"about_name\":\"IPTV\",\"cloud_recent_fav\":\"true\","
                + "\"cloud_recent_fav_url\":\"" + portal.url() + "/cloud/recent_fav\"}");
        db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        // number, date added and name each give another order
        db.insertVodStreams(connection.getUid(), Arrays.asList(
                vod("7", "alpha", 1, "1700000100"), vod("8", "Charlie", 2, "1700000200"), vod("9", "Bravo", 3, "1700000300")));
        // One series in category Drama, which the series grid and the search tab show.
        SeriesModel dark = new SeriesModel();
        dark.setSeries_id("31");
        dark.setName("Dark");
        dark.setCategory_name("Drama");
        db.insertSeries(connection.getUid(), Arrays.asList(dark));
    }

    @After
    public void stop() {
        portal.stop();
    }

    /**
     * Every movie goes into category "10" named Action with an mp4 container; the play URL ends
     * with the stream id and this extension, e.g. "7.mp4".
     */
    private static VodModel vod(String id, String name, long num, String added) {
        VodModel m = new VodModel();
        m.setStream_id(id);
        m.setName(name);
        m.setNum(num);
        m.setAdded(added);
        m.setCategory_id("10");
        m.setCategory_name("Action");
        m.setContainer_extension("mp4");
        return m;
    }

    /**
     * setup() runs the activity to resumed, and settle lets its loading finish before the caller
     * looks at the grid.
     */
    private Activity open(Class<? extends Activity> type, String mediaType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("connectionInfoModel", connection).putExtra("media_type", mediaType);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestPortal.settle();
        return activity;
    }

    /** The cards in adapter order: title | description. */
    private static List<String> cards(RecyclerView grid) {
        // Measures and lays out at a fixed 1280 by 2000 so the RecyclerView binds its holders;
        // without this, findViewHolderForAdapterPosition returns null. Any card left unbound would
        // make the loop throw a NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1280, 2000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            cards.add(((TextView) card.findViewById(R.id.text_name)).getText() + " | "
                    + ((TextView) card.findViewById(R.id.text_description)).getText());
        }
        return cards;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView grid, int position) {
        // Lays the grid out first, so the holder exists.
        cards(grid);
        return grid.findViewHolderForAdapterPosition(position);
    }

    /** Long-presses a card and picks the popup entry with this label; returns the labels offered. */
    private static List<String> menu(RecyclerView grid, int position, String label) throws Exception {
        holder(grid, position).itemView.performLongClick();
        TestPortal.settle();
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // Each adapter type keeps its own popupWindow field, so the cast depends on which grid was
        // pressed.
        android.widget.PopupWindow popup = adapter instanceof VodSeriesListAdapter
                ? ((VodSeriesListAdapter) adapter).popupWindow : ((VodSeriesAdapter) adapter).popupWindow;
        RecyclerView rows = popup.getContentView().findViewById(R.id.recycler_popup);
        PopupListAdapter popupAdapter = (PopupListAdapter) rows.getAdapter();
        // A null label only reads the offered labels; an unknown label makes indexOf give -1,
        // which is passed on unchanged.
        if (label != null) {
            popupAdapter.listener.onItemClick(null, popupAdapter.labels.indexOf(label));
            TestPortal.settle();
        }
        return popupAdapter.labels;
    }

    private String cloudFavourites() throws Exception {
        // Sends a delete for stream id "none" as user "demo" and returns the response body, which
        // the tests search for favourite entries.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user", "demo").addFormDataPart("url", portal.url())
                .addFormDataPart("type", "favorite").addFormDataPart("stream_id", "none")
                .addFormDataPart("reqtype", "del").build();
        // try-with-resources closes the response, and with it the body, after it is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(portal.url() + "/cloud/recent_fav").post(body).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void moviesSeriesAndEpisodesShowTheirCards() throws Exception {
        RecyclerView movies = open(MovieSeriesActivity.class, "movie").findViewById(R.id.recycler_movie_series);
        // Cards come out in insertion order alpha, Charlie, Bravo, and the description shows the
        // category name.
        assertEquals(Arrays.asList("alpha | Action", "Charlie | Action", "Bravo | Action"), cards(movies));

        RecyclerView series = open(MovieSeriesActivity.class, "series").findViewById(R.id.recycler_movie_series);
        assertEquals(Arrays.asList("Dark | Drama"), cards(series));

        // The episode grid reads its items from the series info held by MyApplication, so that
        // info must be set before opening "episodes".
        SeriesInfoModel info = new SeriesInfoModel();
        info.setEpisodesList(new ArrayList<>());
        for (String title : new String[]{"Pilot", "Second"}) {
            SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
            episode.setId(title);
            episode.setSeries_id("31");
            episode.setTitle(title);
            episode.setSeason("1");
            episode.setContainer_extension("mkv");
            info.getEpisodesList().add(episode);
        }
        MyApplication.getInstance().setSeriesInfoModel(info);
        RecyclerView episodes = open(MovieSeriesActivity.class, "episodes").findViewById(R.id.recycler_movie_series);
        assertEquals(Arrays.asList("Pilot | Season 1", "Second | Season 1"), cards(episodes));
        // Episode cards show the bottom bar, which the movie cards do not need.
        assertEquals(View.VISIBLE, holder(episodes, 0).itemView.findViewById(R.id.rl_bottomview).getVisibility());
    }

    @Test
    public void searchFiltersAndTheSortOrdersReorder() throws Exception {
        Activity activity = open(MovieSeriesActivity.class, "movie");
        RecyclerView grid = activity.findViewById(R.id.recycler_movie_series);
        EditText search = activity.findViewById(R.id.et_list_search);
        // "AL" matches only alpha: the match ignores case, and neither Charlie nor Bravo contains
        // "al".
        search.setText("AL");
        assertEquals(Arrays.asList("alpha | Action"), cards(grid));
        search.setText("");

        // Popup index 0 to 3 is saved as sort type 1 to 4. Traced: 0 uses num (1, 2, 3); 1 puts
        // the newest added first (…300, …200, …100); 2 sorts by name A to Z ignoring case; 3 sorts
        // Z to A.
        String[][] orders = {{"alpha", "Charlie", "Bravo"}, {"Bravo", "Charlie", "alpha"},
                {"alpha", "Bravo", "Charlie"}, {"Charlie", "Bravo", "alpha"}};
        MovieSeriesListFragment list = (MovieSeriesListFragment) ((MovieSeriesActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (int sort = 0; sort < 4; sort++) {
            // The sort popup is rebuilt on each click, so it is fetched again inside the loop.
            activity.findViewById(R.id.txt_list_sort).performClick();
            PopupListAdapter choices = (PopupListAdapter) ((RecyclerView) list.sortPopup.getContentView()
                    .findViewById(R.id.recycler_popup)).getAdapter();
            choices.listener.onItemClick(null, sort);
            assertEquals(sort + 1, MyApplication.getInstance().getPrefManager().getMovieSortType());
            List<String> shown = new ArrayList<>();
            for (String card : cards(grid)) {
                // Drops the shared description so only the names are compared.
                shown.add(card.replace(" | Action", ""));
            }
            assertEquals(Arrays.asList(orders[sort]), shown);
        }

        // the search screen filters its movie and series tabs at once
        UniversalSearchHistoryLiveActivity universal = (UniversalSearchHistoryLiveActivity)
                open(UniversalSearchHistoryLiveActivity.class, "universal_search");
        ((EditText) universal.findViewById(R.id.et_list_search)).setText("ar");
        // "ar" hits Charlie in the movies tab (page 0) and Dark in the series tab (page 1).
        assertEquals(Arrays.asList(Arrays.asList("Charlie"), Arrays.asList("Dark")),
                Arrays.asList(names(universal.pageAdapters.get(0).items), names(universal.pageAdapters.get(1).items)));
    }

    private static List<String> names(List<BaseModel> items) {
        List<String> names = new ArrayList<>();
        for (BaseModel item : items) {
            // Anything that is not a VodModel is cast to SeriesModel, so another BaseModel type
            // would throw ClassCastException.
            names.add(item instanceof VodModel ? ((VodModel) item).getName() : ((SeriesModel) item).getName());
        }
        return names;
    }

    /** The date order compares two items (it compared an item with itself and never reordered). */
    @Test
    public void dateSortPutsTheNewestFirst() {
        // Sort type 2 is the date order, matching popup index 1 in the sort test.
        MyApplication.getInstance().getPrefManager().setMovieSortType(2);
        List<BaseModel> movies = new ArrayList<>(Arrays.asList(
                vod("1", "old", 1, "1600000000"), vod("2", "new", 2, "1700000000"), vod("3", "mid", 3, "1650000000")));
        // sortItems reorders the given list in place, so the assertion reads movies itself; added
        // 1700000000 > 1650000000 > 1600000000 gives new, mid, old.
        new VodSeriesAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), null, connection, null, false, "")
                .sortItems(movies);
        assertEquals(Arrays.asList("new", "mid", "old"), names(movies));
    }

    @Test
    public void longPressMenuPlaysShowsInfoAndChangesFavourites() throws Exception {
        Activity activity = open(MovieSeriesActivity.class, "movie");
        RecyclerView grid = activity.findViewById(R.id.recycler_movie_series);
        // An unfavourited movie offers these four labels, with the favourite toggle at index 2.
        assertEquals(Arrays.asList("Play", "Movie Info", "Add to Favourite", "Close"), menu(grid, 0, "Play"));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(((PlayerModel) play.getParcelableExtra("player_model")).getMedia_url().endsWith("/movie/demo/demo123/7.mp4"));

        // Info on card 1 passes that card's own model (Charlie) to the detail screen.
        menu(grid, 1, "Movie Info");
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetflixMovieSeriesDetailActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("Charlie", ((VodModel) info.getParcelableExtra("media_model")).getName());

        // added: stored, badge shown, and sent to the cloud store the config names (first toggle included)
        menu(grid, 0, "Add to Favourite");
        // A second settle lets the cloud upload finish before the store is read.
        TestPortal.settle();
        assertEquals("alpha", db.getFavouriteMovies(connection.getUid()).get(0).getName());
        assertEquals(View.VISIBLE, holder(grid, 0).itemView.findViewById(R.id.img_favourite).getVisibility());
        assertTrue(cloudFavourites().contains("favorite_7"));

        // Once favourited, the same slot offers removal instead.
        assertEquals("Remove from Favourite", menu(grid, 0, null).get(2));
        menu(grid, 0, "Remove from Favourite");
        TestPortal.settle();
        assertTrue(db.getFavouriteMovies(connection.getUid()).isEmpty());
        assertEquals(View.GONE, holder(grid, 0).itemView.findViewById(R.id.img_favourite).getVisibility());
        assertFalse(cloudFavourites().contains("favorite_7"));
    }

    @Test
    public void removeFromRecentLeavesTheHistory() throws Exception {
        // A watched entry for stream 8, which is Charlie, so the history grid has one card.
        HistoryModel watched = new HistoryModel();
        watched.setStream_id("8");
        watched.setStream_type("movie");
        watched.setTimedate("1700000000");
        db.addToHistory(connection.getUid(), watched);
        Activity history = open(UniversalSearchHistoryLiveActivity.class, "universal_history");
        // The first page of the history pager is itself a RecyclerView.
        RecyclerView grid = (RecyclerView) ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.viewPager)).getChildAt(0);
        assertEquals(Arrays.asList("Charlie | Action"), cards(grid));
        assertTrue(menu(grid, 0, "Remove from Recent").contains("Remove from Recent"));
        assertTrue(db.getRecentMovies(connection.getUid()).isEmpty());
        // the emptied history opens itself again
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals("universal_history", again.getStringExtra("media_type"));
        assertTrue(history.isFinishing());
    }

    @Test
    public void clickOpensDetailsOrPlaysTheEpisode() throws Exception {
        Activity movies = open(MovieSeriesActivity.class, "movie");
        holder((RecyclerView) movies.findViewById(R.id.recycler_movie_series), 2).itemView.performClick();
        Intent details = shadowOf(movies).getNextStartedActivity();
        assertEquals(NetflixMovieSeriesDetailActivity.class.getName(), details.getComponent().getClassName());
        // The detail screen gets the clicked card's adapter position, here 2.
        assertEquals(2, details.getIntExtra("adapterpos", -1));

        SeriesInfoModel info = new SeriesInfoModel();
        info.setEpisodesList(new ArrayList<>());
        for (String id : new String[]{"501", "502"}) {
            SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
            episode.setId(id);
            episode.setSeries_id("31");
            episode.setTitle("Episode " + id);
            episode.setSeason("1");
            episode.setContainer_extension("mkv");
            info.getEpisodesList().add(episode);
        }
        MyApplication.getInstance().setSeriesInfoModel(info);
        Activity episodes = open(MovieSeriesActivity.class, "episodes");
        RecyclerView grid = episodes.findViewById(R.id.recycler_movie_series);
        holder(grid, 1).itemView.performClick();
        Intent play = shadowOf(episodes).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the clicked index, and the URL ends with that episode's id and
        // container, "502.mkv".
        assertEquals(1, play.getIntExtra("position", -1));
        assertTrue(((PlayerModel) play.getParcelableExtra("player_model")).getMedia_url().endsWith("/series/demo/demo123/502.mkv"));
        // Playing marks the episode card as watched.
        assertEquals(View.VISIBLE, holder(grid, 1).itemView.findViewById(R.id.flwatched).getVisibility());
    }
}
