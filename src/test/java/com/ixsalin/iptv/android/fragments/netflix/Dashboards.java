package com.ixsalin.iptv.android.fragments.netflix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.tvonhdbrpurple.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;
import portal.TestPortal;

/** For the dashboard tests: playlists of the stand-in portal opened the way the app opens them. */
public final class Dashboards {

    /**
     * Static helpers only.
     */
    private Dashboards() {
    }

    /**
     * A playlist of the stand-in portal's demo account saved by the login form, as a user makes one
     * (a OneStream one), optionally marked as the default profile; as its card in the saved playlists hands it on.
     */
    public static ConnectionInfoModel playlist(PortalServer portal, String name, boolean asDefault) throws InterruptedException {
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"about_name\":\"IPTV\",\"multi_profile_auto_login\":\"true\"}");
        // The TMDB base URL points at the same portal, so logo lookups in the tests reach it too.
        MyApplication.getInstance().getPrefManager().setTmdbBaseUrl(portal.url());
        PlaylistLoginActivity login = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        LoginPortal1StreamFragment form = (LoginPortal1StreamFragment) login.getSupportFragmentManager()
                .findFragmentById(R.id.fl_playlist_login);
        if (asDefault) {
            // This toggle marks the playlist as the default profile.
            form.sfLinear.performClick();
        }
        form.etFriendlyName.setText(name);
        form.etUsername.setText("demo");
        form.etPassword.setText("demo123");
        form.etUrl.setText(portal.url());
        form.btnLogin.performClick();
        LocalDatabase db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Up to 20 settles until the login has saved the connection; a negative id means it is not
        // saved yet. If it never is, the negative id is passed to getConnectionByUid.
        for (int i = 0; i < 20 && db.getConnectionId(name, portal.url()) < 0; i++) {
            TestPortal.settle();
        }
        return db.getConnectionByUid(db.getConnectionId(name, portal.url()));
    }

    /** FetchDataActivity downloading the playlist, run until it opened the next screen or stopped. */
    public static FetchDataActivity fetch(ConnectionInfoModel connection) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchDataActivity.class)
                .putExtra("connectionInfoModel", connection);
        FetchDataActivity fetch = Robolectric.buildActivity(FetchDataActivity.class, intent).setup().get();
        // Stops once the next screen was started or the progress view is hidden, whichever comes
        // first, or after 20 settles.
        for (int i = 0; i < 20 && shadowOf(fetch).peekNextStartedActivity() == null
                && fetch.findViewById(R.id.fetch_progress).isShown(); i++) {
            TestPortal.settle();
        }
        return fetch;
    }

    /** The dashboard FetchDataActivity opened for the playlist: Home loaded, the menu closed. */
    public static DashBoardActivity open(PortalServer portal) throws InterruptedException {
        // Unlike the login's config, this one has no multi_profile_auto_login.
        return open(portal, "{\"about_name\":\"IPTV\"}");
    }

    /** The same with this remote config. */
    public static DashBoardActivity open(PortalServer portal, String config) throws InterruptedException {
        return start(portal, config).get();
    }

    /** The same, with the controller that drives the dashboard's lifecycle. */
    public static ActivityController<DashBoardActivity> start(PortalServer portal, String config) throws InterruptedException {
        FetchDataActivity fetch = fetch(playlist(portal, "Demo", false));
        // Replaced after the fetch and before the dashboard is built, so the dashboard reads this
        // config and not the login's.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(config);
        ActivityController<DashBoardActivity> dashboard = Robolectric.buildActivity(DashBoardActivity.class,
                shadowOf(fetch).getNextStartedActivity()).setup();
        // 1600 ms covers the 1.5 s after which the menu closes.
        wait(1600);
        return dashboard;
    }

    /** Lets ms of time pass on the main looper, with the background tasks it starts. */
    public static void wait(int ms) throws InterruptedException {
        // Time passes in 100 ms steps, so ms is rounded up: wait(150) advances 200 ms and wait(0)
        // advances none. Each step also settles the background work.
        for (int i = 0; i < ms; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            TestPortal.settle();
        }
    }

    public static NetflixEpisodeRow rows(DashBoardActivity dashboard) {
        return ((FragmentContainerView) dashboard.findViewById(R.id.browse_row_fragment)).getFragment();
    }

    /** The headers of the rows shown now. */
    public static List<String> headers(DashBoardActivity dashboard) {
        ObjectAdapter adapter = rows(dashboard).getAdapter();
        List<String> names = new ArrayList<>();
        // A missing adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.size(); i++) {
            names.add(((ListRow) adapter.get(i)).getHeaderItem().getName());
        }
        return names;
    }

    /** Clicks a row of the left menu (the OK key on it): the page loads, 1.5 s later the menu closes. */
    public static void menu(DashBoardActivity dashboard, int rowId) throws InterruptedException {
        dashboard.findViewById(rowId).performClick();
        wait(1600);
    }
}
