/*
 * Drives NetflixMovieSeriesDetailActivity under Robolectric against a local portal server that
 * TestPortal starts for each test, and checks the fragment's views, started intents, toasts and
 * events after each step. setUp builds a playlist connection for that server and stores a remote
 * config that points the cloud favourites URL at the same server and turns on the report entry.
 * tearDown stops the server again. open() starts the activity with the connection, the media model
 * and adapter position 3 as extras, and settles pending work before it returns the fragment. The
 * tests cover detail loading, seasons and episode rows, the error view, play and trailer intents,
 * favourites, D-pad focus and the popup menu.
 */
package com.ixsalin.iptv.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.netflix.Dashboards;
import com.ixsalin.iptv.android.fragments.netflix.NetflixEpisodeRow;
import com.ixsalin.iptv.android.views.LiveHorizontalGridView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.test.platform.app.InstrumentationRegistry;

import events.FavouriteChangedEvent;
import events.FavouriteStateEvent;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class NetflixMovieSeriesDetailTest {

    private PortalServer portal;
    private ConnectionInfoModel connection;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        connection = Dashboards.playlist(portal, "Stand-in", false);
        // With cloud_recent_fav on and its URL on the same server, a favourite change is posted
        // where cloudFavourites() can read it back. report_app enables the report item used in the
        // popup menu test.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"about_name\":\"IPTV\",\"cloud_recent_fav\":\"true\","
                + "\"cloud_recent_fav_url\":\"" + portal.url() + "/cloud/recent_fav\",\"report_app\":\"true\"}");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private NetflixMovieSeriesDetailFragment open(BaseModel media) throws Exception {
        // The "adapterpos" value 3 comes back as FavouriteStateEvent.position in the favourite
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetflixMovieSeriesDetailActivity.class)
                .putExtra("connectionInfoModel", connection).putExtra("media_model", media).putExtra("adapterpos", 3);
        // setup() takes the activity through create, start and resume, so the fragment view exists
        // before settle runs.
        NetflixMovieSeriesDetailActivity activity = Robolectric.buildActivity(NetflixMovieSeriesDetailActivity.class, intent)
                .setup().get();
        // Lets the background loads against the portal finish, so the callers can read the filled
        // views at once.
        TestPortal.settle();
        return (NetflixMovieSeriesDetailFragment) activity.currentFragment;
    }

    private VodModel movie(String id) {
        VodModel m = new VodModel();
        m.setStream_id(id);
        // Uses the uid of the setUp connection, so database rows and favourites belong to this
        // playlist. The "mp4" extension ends the play URL as ".../1001.mp4".
        m.setConnection_id(connection.getUid());
        m.setContainer_extension("mp4");
        return m;
    }

    private static SeriesModel series(String id) {
        SeriesModel m = new SeriesModel();
        m.setSeries_id(id);
        return m;
    }

    private static String text(NetflixMovieSeriesDetailFragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /** Glide decodes off the main thread: the main looper runs until the view holds a bitmap. */
    private static void awaitBitmap(ImageView view) throws InterruptedException {
        // Tries at most 100 rounds of 50 ms, about five seconds, and idles the main looper each
        // round so that posted image results reach the view.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no bitmap in " + view, view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void movieDetailsLoadAndShow() throws Exception {
        // Id 1001 is a movie for which the portal returns full details, a trailer and a title
        // logo.
        NetflixMovieSeriesDetailFragment f = open(movie("1001"));
        View root = f.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_main).getVisibility());
        assertEquals("Ana Ruiz", text(f, R.id.tv_directedBy));
        assertEquals("2021-03-12", text(f, R.id.tv_releaseDate));
        assertEquals("Action, Thriller", text(f, R.id.tv_genre));
        assertEquals("Tom Hale, Mia Chen", text(f, R.id.tv_cast));
        assertEquals("A radio operator hears a message from a ship lost fifty years ago.", text(f, R.id.tv_description));
        // The runtime is shown as hours, minutes and seconds, so 112 minutes appear as 01:52:00.
        assertEquals("01:52:00", text(f, R.id.tv_duration));
        // Compared with a 0.01 tolerance because the rating is a float.
        assertEquals(3.7f, ((RatingBar) root.findViewById(R.id.rb)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, root.findViewById(R.id.llPlay).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.llTrailer).getVisibility());
        awaitBitmap(root.findViewById(R.id.iv_poster));
        awaitBitmap(root.findViewById(R.id.image_backdrop));
        // The name is drawn as the movie's TMDB title logo.
        awaitBitmap(root.findViewById(R.id.preview_title));
        // Once the logo bitmap is shown, the plain-text name is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.tv_name).getVisibility());

        // Without an English logo (Mountain Run) or a TMDB id (Wrong Number) the name shows as text.
        for (String[] movie : new String[][]{{"1002", "Mountain Run"}, {"1101", "Wrong Number"}}) {
            f = open(movie(movie[0]));
            // Settles again before the name's visibility is read, so the finished load decides it.
            TestPortal.settle();
            assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.tv_name).getVisibility());
            assertEquals(movie[1], text(f, R.id.tv_name));
        }
    }

    @Test
    public void seriesSeasonsShowAndPickingOneShowsItsEpisodes() throws Exception {
        // Set before open(), so the fragment is created with the flag already on.
        MyApplication.getInstance().getPrefManager().setLoggedIn(true);
        NetflixMovieSeriesDetailFragment f = open(series("5001"));
        LiveHorizontalGridView seasons = f.requireView().findViewById(R.id.hgSeason);
        // On the portal, series 5001 has two seasons: two episodes in season 1 and one in season
        // 2, matching the row sizes below.
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals("Season 1", ((TextView) seasons.getLayoutManager().findViewByPosition(0)).getText().toString());
        // The episode rows, one a season, in the panel's NetflixEpisodeRow.
        NetflixEpisodeRow episodeRows = (NetflixEpisodeRow) f.getChildFragmentManager().findFragmentById(R.id.browse_row_fragment);
        ObjectAdapter rows = episodeRows.getAdapter();
        assertEquals(2, rows.size());
        assertEquals("Season 1", ((ListRow) rows.get(0)).getHeaderItem().getName());
        assertEquals(2, ((ListRow) rows.get(0)).getAdapter().size());
        assertEquals(1, ((ListRow) rows.get(1)).getAdapter().size());
        // The name is drawn as the show's TMDB title logo.
        awaitBitmap(f.requireView().findViewById(R.id.preview_title));
        assertEquals(View.GONE, f.requireView().findViewById(R.id.tv_name).getVisibility());

        // Clicking the second season opens the control panel at once. Its row focus is only
        // applied after about 600 ms of main-looper time, which the idleFor below provides.
        seasons.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.clControlDes).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Integer.valueOf(1), f.contentViewModel.getFocusedPosition().getValue());
        // The picked season's episode row takes the focus.
        assertEquals(1, episodeRows.getVerticalGridView().getSelectedPosition());
    }

    @Test
    public void anUnknownIdShowsTheErrorText() throws Exception {
        // Id 9999 is unknown to the portal, so the main layout stays hidden and the error text is
        // shown.
        NetflixMovieSeriesDetailFragment f = open(movie("9999"));
        assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.tv_error).getVisibility());
        assertEquals(View.GONE, f.requireView().findViewById(R.id.ll_main).getVisibility());
    }

    private static void click(NetflixMovieSeriesDetailFragment f, int id) {
        f.requireView().findViewById(id).performClick();
    }

    @Test
    public void playStartsTheChosenPlayer() throws Exception {
        // The chosen package must come back as the started intent's package.
        MyApplication.getInstance().getPrefManager().setMoviePlayer("org.videolan.vlc");
        NetflixMovieSeriesDetailFragment f = open(movie("1001"));
        click(f, R.id.llPlay);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.videolan.vlc", started.getPackage());
        // The data is the stream URL: the portal URL, the movie path segments, the stream id and
        // the container extension.
        assertEquals(portal.url() + "/movie/demo/demo123/1001.mp4", started.getDataString());
    }

    @Test
    public void trailerOpensYoutubeOrSaysThereIsNone() throws Exception {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // Registers the package with the shadow package manager, so the fragment finds the app
        // installed and targets it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);
        NetflixMovieSeriesDetailFragment f = open(movie("1001"));
        click(f, R.id.llTrailer);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.google.android.youtube", started.getPackage());
        assertEquals("https://www.youtube.com/watch?v=aBcDeFgHiJk", started.getDataString());
        // Only these two flags are checked, through the mask; any other flags on the intent are
        // ignored.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, started.getFlags() & flags);

        // Series 5001 has no trailer, so clicking the button shows the str_trailer_error toast and
        // starts nothing.
        f = open(series("5001"));
        click(f, R.id.llTrailer);
        assertEquals(f.getString(R.string.str_trailer_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects both favourite event types in the order they arrive, so the test can check that the
     * state event comes before the changed event. EventBus requires the subscriber methods to be
     * public.
     */
    public static class Events {
        final List<Object> received = new ArrayList<>();

        @Subscribe
        public void onState(FavouriteStateEvent event) {
            received.add(event);
        }

        @Subscribe
        public void onChanged(FavouriteChangedEvent event) {
            received.add(event);
        }
    }

    /** The stream ids the stand-in's cloud store holds for the demo user's favourites. */
    private String cloudFavourites() throws Exception {
        // Deletes the id "probe", which is never added, so the request leaves the store unchanged
        // and the response body shows the ids it holds.
        RequestBody probe = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user", "demo")
                .addFormDataPart("url", portal.url()).addFormDataPart("type", "favorite")
                .addFormDataPart("stream_id", "probe").addFormDataPart("reqtype", "del").build();
        // try-with-resources closes the response and its body after the string is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(portal.url() + "/cloud/recent_fav").post(probe).build()).execute()) {
            return r.body().string();
        }
    }

    @Test
    public void favouriteIsStoredSwappedPostedAndSentToTheCloud() throws Exception {
        LocalDatabase db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The movie row is inserted first, so marking it as a favourite has a row to flag and
        // getFavouriteMovies can count it.
        db.insertVodStreams(connection.getUid(), Collections.singletonList(movie("1001")));
        Events events = new Events();
        // Unregistered in the finally block, so the subscriber does not outlive this test even
        // when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            NetflixMovieSeriesDetailFragment f = open(movie("1001"));
            click(f, R.id.cl_btn_add_favourite);
            // The two settle calls give the asynchronous favourite work time to reach the database
            // and the cloud store before anything is checked.
            TestPortal.settle();
            TestPortal.settle();
            assertEquals(1, db.getFavouriteMovies(connection.getUid()).size());
            // After adding, the add button hides while the remove button and the favourite badge
            // show.
            assertEquals(View.GONE, f.requireView().findViewById(R.id.cl_btn_add_favourite).getVisibility());
            assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.cl_btn_remove_favourite).getVisibility());
            assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.iv_favourite).getVisibility());
            FavouriteStateEvent state = (FavouriteStateEvent) events.received.get(0);
            assertTrue(state.favourite);
            // Position 3 is the "adapterpos" extra passed in by open().
            assertEquals(3, state.position);
            assertTrue(events.received.get(1) instanceof FavouriteChangedEvent);
            // The quotes in the search make sure the whole key "favorite_1001" is found as a JSON
            // string.
            assertTrue(cloudFavourites(), cloudFavourites().contains("\"favorite_1001\""));

            click(f, R.id.tv_btn_remove_favourite);
            TestPortal.settle();
            TestPortal.settle();
            assertEquals(0, db.getFavouriteMovies(connection.getUid()).size());
            assertEquals(View.VISIBLE, f.requireView().findViewById(R.id.cl_btn_add_favourite).getVisibility());
            // Index 2 is the state event of the removal, sent after the two events from the add.
            assertEquals(false, ((FavouriteStateEvent) events.received.get(2)).favourite);
            assertTrue(cloudFavourites(), !cloudFavourites().contains("favorite_1001"));

            // Two series are favourited and one removed again: the other stays in the cloud store.
            NetflixMovieSeriesDetailFragment harbour = open(series("5001"));
            click(harbour, R.id.cl_btn_add_favourite);
            click(open(series("5101")), R.id.cl_btn_add_favourite);
            TestPortal.settle();
            click(harbour, R.id.tv_btn_remove_favourite);
            TestPortal.settle();
            assertTrue(cloudFavourites(), cloudFavourites().contains("\"favorite_5101\"") && !cloudFavourites().contains("favorite_5001"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    private static boolean press(NetflixMovieSeriesDetailFragment f, int keyCode) {
        // Sends the key to the activity's onKeyDown, so the result is true only if the activity
        // handles the key.
        return f.requireActivity().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void theDpadMovesFocusAsHandleKeyDownSays() throws Exception {
        // A TV remote is used: no touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        NetflixMovieSeriesDetailFragment f = open(series("5001"));
        View root = f.requireView();
        View addFavourite = root.findViewById(R.id.cl_btn_add_favourite);
        View seasons = root.findViewById(R.id.hgSeason);
        View panel = root.findViewById(R.id.clControlDes);

        assertTrue(addFavourite.requestFocus());
        // DOWN from the add-favourite button moves the focus to the season grid.
        assertTrue(press(f, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(seasons.hasFocus());
        // A second DOWN opens the episode panel below the seasons.
        press(f, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel is open, UP goes back to the add-favourite button, and a further UP
        // reaches the trailer button.
        assertTrue(press(f, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(addFavourite.hasFocus());
        assertTrue(press(f, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(root.findViewById(R.id.llTrailer).hasFocus());

        // Back in the episode rows' first row, UP hides the panel and returns to the seasons.
        f.contentViewModel.setFocusedPosition(0);
        assertTrue(press(f, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(seasons.hasFocus());
    }

    @Test
    public void thePopupMenusItemsOpenTheirScreens() throws Exception {
        NetflixMovieSeriesDetailFragment f = open(movie("1001"));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Linked by index: items[i] should start an activity whose class name ends with
        // targets[i].
        String[] targets = {"DashBoardActivity", "SettingsFragmentActivity", "SettingListActivity"};
        int[] items = {R.id.linear_home, R.id.linear_parentalsetting, R.id.linear_settings};
        for (int i = 0; i < items.length; i++) {
            // The menu is reopened on every round, because a click closes it, as the next
            // assertion checks.
            f.showPopupMenu(f.requireView());
            f.menuPopup.getContentView().findViewById(items[i]).performClick();
            assertTrue(!f.menuPopup.isShowing());
            Intent started = app.getNextStartedActivity();
            assertTrue(started.getComponent().getClassName().endsWith(targets[i]));
            // Every screen started from the menu gets the same connection as an extra.
            assertEquals(connection.getUid(), ((ConnectionInfoModel) started.getParcelableExtra("connectionInfoModel")).getUid());
            if (i == 1) {
                // Only the parental-settings item passes a req_tag, and its value is 3.
                assertEquals(3, started.getIntExtra("req_tag", 0));
            }
        }
        // Reads the archive flag first, so the test holds whichever value the preferences start
        // with: the click must invert it.
        boolean archive = MyApplication.getInstance().getPrefManager().isArchiveShown();
        f.showPopupMenu(f.requireView());
        f.menuPopup.getContentView().findViewById(R.id.linear_showhidearchive).performClick();
        assertEquals(!archive, MyApplication.getInstance().getPrefManager().isArchiveShown());
        f.showPopupMenu(f.requireView());
        f.menuPopup.getContentView().findViewById(R.id.linear_report_app).performClick();
        // The report item works only because setUp turned report_app on; it opens a dialog with a
        // description field.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_des));
    }
}
