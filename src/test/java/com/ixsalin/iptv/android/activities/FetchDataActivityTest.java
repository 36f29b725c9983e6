/*
 * Covers the download screen that fills the local database from a playlist's portal and then hands
 * over to the dashboard. It also covers the failure path, where the screen stays open with a
 * status message, and the next start, where the splash reopens the playlist used last. The portal
 * server is shared by the class, and the database is reached through its application-wide
 * instance.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.netflix.Dashboards;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModelDescription;
import com.tvonhdbrpurple.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import portal.PortalServer;
import portal.TestPortal;

@RunWith(RobolectricTestRunner.class)
public class FetchDataActivityTest {

    private static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = TestPortal.start();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /**
     * Reads what FetchDataActivity stored, keyed by the playlist uid.
     */
    private final LocalDatabase db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void openingAPlaylistDownloadsItAndLandsOnTheDashboard() throws Exception {
        // The last argument marks the playlist as the default profile; false leaves it unmarked.
        ConnectionInfoModel playlist = Dashboards.playlist(portal, "Home", false);
        FetchDataActivity fetch = Dashboards.fetch(playlist);

        Intent next = shadowOf(fetch).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard must receive the same playlist, matched by uid.
        assertEquals(playlist.getUid(), ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());
        assertTrue(fetch.isFinishing());
        long uid = playlist.getUid();
        // Counts match the portal's catalogue: three live categories, two News channels, and two
        // movies in category "10".
        assertEquals(3, db.getLiveCategories(uid, false, "live").size());
        assertEquals(2, db.getLiveTVByCategory(uid, "News").size());
        assertEquals(2, db.getVodByCategory(uid, "10").size());
        assertEquals("Harbour Lights", db.getSeriesListByCategory(uid, "20").get(0).getName());
        // The EPG: one programme of each channel is on now.
        long now = System.currentTimeMillis();
        // Start and end are both now, so only programmes running at this instant match.
        List<EPGModelDescription> onNow = db.getEpgForChannel("worldnews24.us", now, now);
        assertEquals(1, onNow.size());
        assertFalse(onNow.get(0).getProgramme_title().isEmpty());
        assertTrue(MyApplication.getInstance().getPrefManager().isLoggedIn());
        // The downloaded playlist is recorded as the last login, which the splash relies on at the
        // next start.
        assertEquals(uid, db.getLastLoginConnection().getUid());
    }

    @Test
    public void aFailedDownloadShowsWhyAndBackOpensTheSavedPlaylists() throws Exception {
        // The playlist points at a server that is stopped before the fetch, so the download has to
        // fail.
        PortalServer gone = TestPortal.start();
        ConnectionInfoModel playlist = Dashboards.playlist(gone, "Home", false);
        gone.stop();
        FetchDataActivity fetch = Dashboards.fetch(playlist);

        assertNull(shadowOf(fetch).getNextStartedActivity());
        assertFalse(fetch.isFinishing());
        // On failure the progress bar hides and the status line holds a message, while nothing is
        // stored and the session stays logged out.
        assertEquals(View.GONE, fetch.findViewById(R.id.fetch_progress).getVisibility());
        assertFalse(((TextView) fetch.findViewById(R.id.fetch_status)).getText().toString().isEmpty());
        assertTrue(db.getLiveCategories(playlist.getUid(), false, "live").isEmpty());
        assertFalse(MyApplication.getInstance().getPrefManager().isLoggedIn());

        // Back after a failure leads to the saved playlists with the logout-or-switch flag, and
        // the fetch screen finishes.
        fetch.onBackPressed();
        Intent playlists = shadowOf(fetch).getNextStartedActivity();
        assertEquals(PlaylistLoginActivity.class.getName(), playlists.getComponent().getClassName());
        assertTrue(playlists.getBooleanExtra("is_logout_or_switch_p", false));
        assertTrue(fetch.isFinishing());
    }

    @Test
    public void thePlaylistLeftOpenReopensOnItsDashboardAtTheNextStart() throws Exception {
        // Home is saved as the default profile, but Office is the one downloaded and opened.
        assertTrue(Dashboards.playlist(portal, "Home", true).isIs_default_login_profile());
        ConnectionInfoModel playlist = Dashboards.playlist(portal, "Office", false);
        Dashboards.fetch(playlist);
        // Accepting privacy and skipping onboarding sends the splash straight to the playlist
        // decision.
        MyApplication.getInstance().getPrefManager().setPrivacyAccepted(true);
        MyApplication.getInstance().getPrefManager().setSkipOnBoarding(true);
        // Routes every request to this portal; the finally block restores routing even when an
        // assertion fails, so later tests are not affected.
        TestPortal.routeAllTo(portal);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Lets the splash finish its background work before the started intent is read.
            TestPortal.settle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
            // The last-used Office playlist wins over the Home default profile.
            assertEquals(playlist.getUid(), ((ConnectionInfoModel) next.getParcelableExtra("connectionInfoModel")).getUid());
        } finally {
            TestPortal.restoreRouting();
        }
    }
}
