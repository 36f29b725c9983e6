/*
 * Robolectric tests of the dashboard's browse rows and its preview area. Each test opens a full
 * DashBoardActivity through Dashboards against one portal server shared by the class. Helpers move
 * the D-pad selection onto a card, read preview text, look up the programme airing now and build
 * episode models. Tests then click cards and inspect the Intent recorded by the shadow activity,
 * the dialog or toast shown, or the row headers. Some tests replace the rows by feeding
 * HomeContentGroup lists to the activity's BrowserViewModel. Dashboards.wait advances the main
 * looper so that delayed work, such as loading the preview, actually runs.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.ListRowPresenter;
import androidx.lifecycle.ViewModelProvider;
import androidx.leanback.widget.ListRowView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.CategoryListActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.MultiScreenActivity;
import com.ixsalin.iptv.android.activities.SettingListActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.activities.UniversalSearchHistoryLiveActivity;
import com.ixsalin.iptv.android.activities.VideoPlayerActivity;
import com.ixsalin.iptv.android.models.HomeContentGroup;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.activities.NetflixMovieSeriesDetailActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.EPGModelDescription;
import com.ixsalin.iptv.android.models.VodModel;
import com.tvonhdbrpurple.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import common.ContentGroupType;
import common.ViewModelFactoryProvider;
import viewmodels.BrowserViewModel;

import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class RowsAndPreviewTest {

    /**
     * Started once in startPortal before any test and stopped once in stopPortal after all of
     * them, so every test in the class talks to the same server.
     */
    private static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = TestPortal.start();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /** Moves the selection (the D-pad) onto a card and returns the card's view. */
    private static View select(DashBoardActivity dashboard, int row, int index) throws InterruptedException {
        NetflixEpisodeRow rows = Dashboards.rows(dashboard);
        // Selecting through SelectItemViewHolderTask moves both the row and the item within it,
        // which is what updates the preview. The wait lets the grid bind the holder, since
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        rows.setSelectedPosition(row, false, new ListRowPresenter.SelectItemViewHolderTask(index));
        Dashboards.wait(100);
        ListRowView rowView = (ListRowView) rows.getRowViewHolder(row).view;
        return rowView.getGridView().findViewHolderForAdapterPosition(index).itemView;
    }

    private static String text(DashBoardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private static EPGModelDescription onNow(DashBoardActivity dashboard, String epgChannelId) {
        // Both ends of the range are the current instant, so the query asks for programmes running
        // now; get(0) throws if the EPG has none, and the test fails at this lookup.
        long now = System.currentTimeMillis();
        return LocalDatabase.getInstance(dashboard).getEpgForChannel(epgChannelId, now, now).get(0);
    }

    @Test
    public void theSelectedChannelShowsWhatIsOnNow() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        // The Live TV page opens with its first channel selected, so the preview starts on the
        // current programme of worldnews24.us.
        Dashboards.menu(dashboard, R.id.cllLivetv);
        assertEquals(onNow(dashboard, "worldnews24.us").getProgramme_title(), text(dashboard, R.id.preview_name));

        select(dashboard, 0, 1);
        Dashboards.wait(300);
        EPGModelDescription cityNews = onNow(dashboard, "citynews.us");
        assertEquals(cityNews.getProgramme_title(), text(dashboard, R.id.preview_name));
        assertEquals(cityNews.getProgramme_desc(), text(dashboard, R.id.preview_description));
        // The info line has the form "~ 45 min": a tilde, then whole minutes. Only its shape is
        // checked, because the number depends on the clock.
        assertTrue(text(dashboard, R.id.preview_info).matches("~ \\d+ min"));

        // 2 s later the muted inline preview plays (here it ends in a source error) and shows no
        // controls, which would take the D-pad from the rows.
        Dashboards.wait(2000);
        PlayerView preview = dashboard.findViewById(R.id.player_view);
        // Polls up to 50 times, 100 ms of real time plus 100 ms of looper time each round, until
        // the player reports an error or becomes ready. Playback runs on its own thread, which
        // idling the looper alone does not advance.
        for (int i = 0; i < 50 && preview.getPlayer().getPlayerError() == null
                && preview.getPlayer().getPlaybackState() != Player.STATE_READY; i++) {
            Thread.sleep(100);
            Dashboards.wait(100);
        }
        assertFalse(preview.isControllerVisible());

        // The next channel's preview gets a new player; the one it replaces is released (a
        // released player's playback thread takes no more messages).
        Player first = preview.getPlayer();
        // Moving back to the first channel and waiting past the 2 s preview delay makes the
        // preview build a player for that channel.
        select(dashboard, 0, 0);
        Dashboards.wait(2300);
        assertNotSame(first, preview.getPlayer());
        assertFalse(((ExoPlayer) first).createMessage((type, payload) -> { }).send().blockUntilDelivered());
    }

    @Test
    public void theSelectedMovieOrShowShowsItsInfoAndTitleLogo() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        Dashboards.menu(dashboard, R.id.cllMovies);
        // The Movies page's first card is The Last Signal; its info line joins the release date
        // and the genres with " | ".
        select(dashboard, 0, 0);
        Dashboards.wait(500);
        assertEquals("The Last Signal", text(dashboard, R.id.preview_name));
        assertEquals("2021-03-12 | Action, Thriller", text(dashboard, R.id.preview_info));
        assertEquals("A radio operator hears a message from a ship lost fifty years ago.", text(dashboard, R.id.preview_description));
        // The title logo arrives after the text, so the test waits another second before reading
        // the ImageView's drawable.
        Dashboards.wait(1000);
        Drawable movieLogo = ((ImageView) dashboard.findViewById(R.id.preview_title)).getDrawable();
        assertNotNull(movieLogo);

        // A show's logo is found by TMDB's TV search for its name.
        Dashboards.menu(dashboard, R.id.cllShows);
        select(dashboard, 0, 0);
        Dashboards.wait(1500);
        // Polls up to 3 s more for the show's logo, which needs the extra TV search; the show's
        // drawable must then be a different object from the movie's.
        for (int i = 0; i < 30 && ((ImageView) dashboard.findViewById(R.id.preview_title)).getDrawable() == null; i++) {
            Dashboards.wait(100);
        }
        Drawable showLogo = ((ImageView) dashboard.findViewById(R.id.preview_title)).getDrawable();
        assertNotNull(showLogo);
        assertNotSame(movieLogo, showLogo);
    }

    @Test
    public void clickingAMovieOpensItsDetailsBehindTheParentalPinWhenSet() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        // The static connectionInfoModel holds the playlist the dashboard opened; its uid scopes
        // the VOD lookup and the write-back below.
        long uid = DashBoardActivity.connectionInfoModel.getUid();
        LocalDatabase db = LocalDatabase.getInstance(dashboard);
        // The two entries of this category appear as the Movies page's first two cards. Marking
        // the second and writing the list back means only that card asks for the PIN.
        List<VodModel> action = db.getVodByCategory(uid, "10");
        action.get(1).setParental_control(true);
        db.insertVodStreams(uid, action);
        // The PIN checked by the dialog is the parental password stored here.
        MyApplication.getInstance().getPrefManager().setParentalPassword("1234");
        Dashboards.menu(dashboard, R.id.cllMovies);

        // The unmarked movie opens NetflixMovieSeriesDetailActivity right away and passes its
        // VodModel as media_model.
        select(dashboard, 0, 0).performClick();
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NetflixMovieSeriesDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("The Last Signal", ((VodModel) details.getParcelableExtra("media_model")).getName());

        select(dashboard, 0, 1).performClick();
        // The marked movie starts nothing until the PIN dialog is answered; getLatestDialog
        // returns that dialog.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        // A wrong PIN keeps the dialog and opens nothing.
        ((EditText) pin.findViewById(R.id.et_parental_pin)).setText("0000");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(pin.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        ((EditText) pin.findViewById(R.id.et_parental_pin)).setText("1234");
        // The matching PIN starts the details activity for the marked movie, Mountain Run.
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Mountain Run", ((VodModel) shadowOf(dashboard).getNextStartedActivity()
                .getParcelableExtra("media_model")).getName());
    }

    @Test
    public void clickingAChannelPlaysItAndThePlusCardOpensTheCategoryPicker() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        // On the Home page, row 1 card 0 is the plus card; clicking it shows CategoryAddFragment
        // and starts no activity.
        select(dashboard, 1, 0).performClick();
        Dashboards.wait(100);
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag("CategoryAddFragment"));

        Dashboards.menu(dashboard, R.id.cllLivetv);
        // On the Live TV page the same position is a channel. It starts LiveTVActivity in
        // live_fullscreen mode and passes its group name, Sports.
        select(dashboard, 1, 0).performClick();
        Intent live = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LiveTVActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("live_fullscreen", live.getStringExtra("media_type"));
        assertEquals("Sports", live.getStringExtra("currentlySelectedGroupName"));
    }
    @Test
    public void menuTilesOpenWhatTheirClickHandlerNames() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        // The Home page's first row: the tiles in the menu table's order.
        Object[][] tiles = {
                {UniversalSearchHistoryLiveActivity.class, "universal_search"}, {LiveTVActivity.class, "live_fullscreen"},
                {CategoryListActivity.class, "epg"}, {MovieSeriesActivity.class, "movie"}, {MovieSeriesActivity.class, "series"},
                {null, dashboard.getString(R.string.no_permission)}, {UniversalSearchHistoryLiveActivity.class, "universal_history"},
                {UniversalSearchHistoryLiveActivity.class, "universal_favourite"}, {SettingListActivity.class, null},
                {null, dashboard.getString(R.string.no_permission)}, {SettingsFragmentActivity.class, null},
                {MultiScreenActivity.class, null}};
        // Walks every tile of the Home page's first row. A tile with a class must start that
        // activity with the given media_type extra, or with none where the table holds null. A
        // tile with null must start nothing and show the no-permission toast. The tile right after
        // the table is Add/Remove, which shows its panel as a DialogFragment.
        for (int i = 0; i < tiles.length; i++) {
            select(dashboard, 0, i).performClick();
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            if (tiles[i][0] == null) {
                assertNull(started);
                assertEquals(tiles[i][1], ShadowToast.getTextOfLatestToast());
            } else {
                // The "tile i" message names the tile whose check failed.
                assertEquals("tile " + i, ((Class<?>) tiles[i][0]).getName(), started.getComponent().getClassName());
                assertEquals("tile " + i, tiles[i][1], started.getStringExtra("media_type"));
            }
        }
        select(dashboard, 0, tiles.length).performClick();
        Dashboards.wait(100);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentByTag("MenuAddRemoveFragment") instanceof DialogFragment);
    }

    private static BrowserViewModel viewModel(DashBoardActivity dashboard) {
        // ViewModelProvider returns the instance kept in the activity's ViewModelStore, shared
        // with any other lookup of BrowserViewModel on this activity, so groups set on it change
        // that activity's rows.
        return new ViewModelProvider(dashboard, ViewModelFactoryProvider.INSTANCE.provideFactory(dashboard)).get(BrowserViewModel.class);
    }

    /**
     * Builds an episode of series 5001 with an mp4 container and no link of its own; its title and
     * name are both "Episode " followed by the id, e.g. "Episode 2".
     */
    private static SeriesInfoModel.Episodes episode(String id, String season) {
        SeriesInfoModel.Episodes episode = new SeriesInfoModel.Episodes();
        episode.setId(id);
        episode.setSeries_id("5001");
        episode.setSeason(season);
        episode.setTitle("Episode " + id);
        episode.setName("Episode " + id);
        episode.setContainer_extension("mp4");
        return episode;
    }

    @Test
    public void anEpisodePlaysWithTheOtherEpisodesOfItsSeason() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        // Two season groups replace the dashboard's rows, so row 0 is Season 1 with episodes 1 and
        // 2, and row 1 is Season 2 with episode 3.
        viewModel(dashboard).setContentGroups(new ArrayList<>(Arrays.asList(
                new HomeContentGroup(ContentGroupType.EPISODE, "Season 1", Arrays.asList(episode("1", "1"), episode("2", "1")), 0),
                new HomeContentGroup(ContentGroupType.EPISODE, "Season 2", Collections.singletonList(episode("3", "2")), 0))));
        Dashboards.wait(500);
        // Card 1 is episode 2. The player gets position 1, a URL built from the playlist's
        // credentials, the episode id and its extension, and a media list holding only that
        // season, so Episode 3 is left out.
        select(dashboard, 0, 1).performClick();
        Intent player = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("position", -1));
        // A OneStream playlist's episode without a link of its own plays from the Xtream URL.
        assertEquals(portal.url() + "/series/demo/demo123/2.mp4",
                ((PlayerModel) player.getParcelableExtra("player_model")).getMedia_url());
        assertTrue(MyApplication.getInstance().getMediaList().contains("Episode 2"));
        assertTrue(!MyApplication.getInstance().getMediaList().contains("Episode 3"));
    }

    @Test
    public void rowsAppendedInQuickSuccessionAreEachAddedOnce() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        List<String> headers = new ArrayList<>(Dashboards.headers(dashboard));
        BrowserViewModel model = viewModel(dashboard);
        // Two appends are made back to back, before the looper runs. Each must add exactly one
        // row, so the headers become the old ones followed by Season 1 and Season 2, with nothing
        // repeated or lost.
        model.appendGroups(new ArrayList<>(Collections.singletonList(
                new HomeContentGroup(ContentGroupType.EPISODE, "Season 1", Collections.singletonList(episode("1", "1")), 0))));
        model.appendGroups(new ArrayList<>(Collections.singletonList(
                new HomeContentGroup(ContentGroupType.EPISODE, "Season 2", Collections.singletonList(episode("2", "2")), 0))));
        Dashboards.wait(600);
        headers.addAll(Arrays.asList("Season 1", "Season 2"));
        assertEquals(headers, Dashboards.headers(dashboard));
    }

    @Test
    public void groupsWithoutItemsShowNoDataFound() throws Exception {
        DashBoardActivity dashboard = Dashboards.open(portal);
        // A group with an empty item list does not get a row under its own header; the rows
        // collapse into a single "No data found" row.
        viewModel(dashboard).setContentGroups(new ArrayList<>(Collections.singletonList(
                new HomeContentGroup(ContentGroupType.EPISODE, "Season 1", new ArrayList<>(), 0))));
        Dashboards.wait(500);
        assertEquals(Collections.singletonList("No data found"), Dashboards.headers(dashboard));
    }
}
