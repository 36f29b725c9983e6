/*
 * Drives the playlist login screen, its saved-playlist list and the sub-profile screen through
 * Robolectric against a local PortalServer, checking both what the UI shows and what LocalDatabase
 * holds afterwards. setUp starts the server and writes a remote config whose main_config_url
 * points at it. Each test then builds a fresh activity and acts through views or the form's
 * callbacks. It uses waitFor, toastAfter or cards so that background work reaches the main looper
 * before it asserts. Rows written by saved() are seen by the activities because both go through
 * LocalDatabase.getInstance, and tearDown undoes any routing change and stops the server.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.XstreamUserInfoModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import portal.PortalServer;
import portal.TestPortal;

/**
 * The OneStream login form, the saved playlists and the sub-profiles, against the stand-in portal
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistLoginTest {

    /**
     * Started for each test; tests build every address from server.url() or server.configUrl()
     * rather than a fixed host and port.
     */
    private PortalServer server;
    private Context context;
    private LocalDatabase db;

    @Before
    public void setUp() throws Exception {
        // The logins below depend on this data set: demo/demo123 is accepted and
        // expired/expired123 is reported as no longer active.
        server = PortalServer.start(0, PortalServer.DEFAULT_DATA);
        context = RuntimeEnvironment.getApplication();
        db = LocalDatabase.getInstance(context);
        // Must be written before any activity is built, since the login form and the DNS refresh
        // work from this stored config.
        setConfig(server.configUrl());
    }

    @After
    public void tearDown() {
        // Only the splash test reroutes traffic with TestPortal.routeAllTo, but restoring it every
        // time keeps a failed test from leaking that routing into the next one.
        TestPortal.restoreRouting();
        server.stop();
    }

    /**
     * Builds the config as a raw JSON string with the URL concatenated unescaped, so the URL must
     * not contain a double quote; multi_profile_auto_login is the string "true", not a JSON
     * boolean.
     */
    private static void setConfig(String mainConfigUrl) {
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson("{\"main_config_url\":\"" + mainConfigUrl
                + "\",\"enc_level\":2,\"multi_profile_auto_login\":\"true\"}");
    }

    /** Runs the main looper until done holds (background tasks and HTTP calls end on other threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows at most 1000 rounds of a 10 ms sleep, about ten seconds. Idling after each sleep
        // runs whatever worker threads posted to the main thread, which is when most results
        // become visible.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a timeout fails with "timed out" rather than letting the
        // caller assert on half-finished state.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static LoginPortal1StreamFragment form(PlaylistLoginActivity activity) {
        // The cast fails if the activity hosts a different fragment in fl_playlist_login.
        return (LoginPortal1StreamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_playlist_login);
    }

    private static void login(LoginPortal1StreamFragment form, String name, String user, String password, String url) {
        form.etFriendlyName.setText(name);
        form.etUsername.setText(user);
        form.etPassword.setText(password);
        form.etUrl.setText(url);
        // The fields are filled before the click because the handler validates them synchronously;
        // for example "de mo" is rejected without any wait.
        form.btnLogin.performClick();
    }

    private static String toastAfter(Runnable action) throws InterruptedException {
        // Clearing first means a toast left by an earlier step cannot satisfy the wait;
        // refusedLogins calls this three times in a row and each call sees only its own message.
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only the newest toast is returned; if the action shows two, the earlier one goes
        // unchecked.
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<View> cards(RecyclerView list) throws InterruptedException {
        // The adapter is set by background work, so a list read straight after setup() may have
        // none yet.
        waitFor(() -> list.getAdapter() != null);
        // An exact 1920 x 1080 measure and layout makes the RecyclerView create child views
        // without a real window; only rows that fit in that area become children, which covers the
        // two or three cards used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        List<View> cards = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if the card has none.
     */
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Inserts a onestream connection for demo/demo123 on the local server. An expire of -1 is
     * shown as "Unlimited", a parent of -1 marks a top-level playlist, and a sub-profile passes
     * its parent's uid instead.
     */
    private ConnectionInfoModel saved(String name, long expire, long parent, String profile, String icon) {
        ConnectionInfoModel c = new ConnectionInfoModel();
        c.setFriendly_name(name);
        c.setDomain_url(server.url());
        c.setUsername("demo");
        c.setPassword("demo123");
        c.setType("onestream");
        c.setExpire_date(expire);
        c.setParent_profile_id(parent);
        c.setSub_profile_name(profile);
        c.setSub_profile_ic_name(icon);
        // The uid returned by insertConnection is stored back so that sub-profiles can point at
        // their parent and tests can compare it with what an activity opens.
        c.setUid(db.insertConnection(c));
        return c;
    }

    @Test
    public void loginSavesThePlaylistAndItsUserInfoAndListsIt() throws Exception {
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        LoginPortal1StreamFragment form = form(activity);
        form.sfLinear.performClick();
        // The success toast is awaited before the database and list are read, so the save has
        // finished by then.
        String toast = toastAfter(() -> login(form, "Home", "demo", "demo123", server.url()));
        assertEquals("Playlist added successfully.", toast);

        List<ConnectionInfoModel> all = db.getAllConnections();
        assertEquals(1, all.size());
        ConnectionInfoModel c = all.get(0);
        assertEquals("onestream", c.getType());
        assertEquals(server.url(), c.getDomain_url());
        assertTrue(c.isOneStream() && !c.getOneStreamToken().isEmpty() && c.isIs_default_login_profile());
        // The stored expiry is in seconds, hence the comparison with currentTimeMillis divided by
        // 1000.
        assertTrue(c.getExpire_date() > System.currentTimeMillis() / 1000);
        XstreamUserInfoModel info = db.getUserInfo(c.getUid());
        assertEquals("demo", info.getUser_name());
        // The user info keeps the same seconds value, stored as a string.
        assertEquals(String.valueOf(c.getExpire_date()), info.getExpiry_date());

        assertTrue(activity.playlistAdded);
        List<View> cards = cards(activity.listBinding.recyclerConnections);
        assertEquals(1, cards.size());
        assertEquals("Home", text(cards.get(0), R.id.text_name));
    }

    @Test
    public void aPlaylistTheOnlineServerRefusesIsStillSavedAndListed() throws Exception {
        // This replaces the whole config, main_config_url included, and points the online add URL
        // at /online/missing on the local server, which yields the can't-add message below.
        MyApplication.getInstance().getPrefManager().setRemoteConfigJson(
                "{\"online_add_xstream_list\":\"" + server.url() + "/online/missing\"}");
        OnlineUserModel user = new OnlineUserModel();
        user.setUserId("u1");
        // Stored before the activity is built, so the login sees a signed-in online user.
        MyApplication.getInstance().getPrefManager().setOnlineUser(user);
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        assertEquals(context.getString(R.string.str_can_not_add_to_online_server),
                toastAfter(() -> login(form(activity), "Home", "demo", "demo123", server.url())));
        // The local save does not depend on the online step: the playlist is kept and the activity
        // still moves to its playlist page.
        assertEquals(1, db.getAllConnections().size());
        assertEquals(PlaylistLoginActivity.PAGE_PLAYLISTS, activity.currentPage);
    }

    @Test
    public void refusedLoginsShowTheirMessageAndSaveNothing() throws Exception {
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        LoginPortal1StreamFragment form = form(activity);
        // A wrong password gives the generic unknown-error toast, while the expired account gets
        // its own message.
        assertEquals(context.getString(R.string.str_error_unknown),
                toastAfter(() -> login(form, "Home", "demo", "wrong", server.url())));
        assertEquals(context.getString(R.string.str_error_account_no_longer_active),
                toastAfter(() -> login(form, "Home", "expired", "expired123", server.url())));
        // A token without its expiry date is no login either.
        assertEquals(context.getString(R.string.str_error_unknown), toastAfter(() -> {
            // Feeds the form's callback directly, with no HTTP call, a response holding auth_token
            // but no expiry, then finishes it with onSuccess.
            form.authCallback.onResponse("{\"auth_token\":\"abc\"}");
            form.authCallback.onSuccess();
        }));
        // After three refusals nothing is stored, the page stays on login and the button is shown
        // again for another attempt.
        assertTrue(db.getAllConnections().isEmpty());
        assertEquals(PlaylistLoginActivity.PAGE_LOGIN, activity.currentPage);
        assertEquals(View.VISIBLE, form.btnLogin.getVisibility());
    }

    @Test
    public void formFieldsAreCheckedBeforeAnyRequest() throws Exception {
        // This saved "Home" row is what the duplicate check below compares against.
        saved("Home", -1, -1, null, null);
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        LoginPortal1StreamFragment form = form(activity);
        // A blank name sets its error synchronously, without any request.
        login(form, "", "demo", "demo123", server.url());
        assertEquals(context.getString(R.string.login_enter_friendly_name), form.etFriendlyName.getError().toString());
        // A username containing a space fails validation even though the name is now filled.
        login(form, "Office", "de mo", "demo123", server.url());
        assertEquals(context.getString(R.string.login_enter_user_namevalid), form.etUsername.getError().toString());
        // The names differ only in case: still a duplicate.
        form.etFriendlyName.setError(null);
        login(form, "HOME", "demo", "demo123", server.url());
        // The duplicate check ends asynchronously, so the earlier blank-name error is cleared
        // first; without that, waitFor would pass on the old message.
        waitFor(() -> form.etFriendlyName.getError() != null);
        assertEquals(context.getString(R.string.already_playlist_exist_error), form.etFriendlyName.getError().toString());
        assertEquals(1, db.getAllConnections().size());
    }

    @Test
    public void refreshDnsKeepsTheDnsListAndAFailureGivesTheButtonBack() throws Exception {
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        View button = activity.findViewById(R.id.btnRefreshDns);
        assertEquals("DNS Refreshed Successfully", toastAfter(() -> {
            button.performClick();
            // Checked inside the action, before the looper is idled, to show that the button is
            // disabled while the refresh is running.
            assertFalse(button.isClickable() || button.isFocusable());
        }));
        // A successful refresh stores the DNS list from the server config, here a single entry
        // pointing back at server.url().
        List<DnsModel> dns = MyApplication.getRemoteConfig().getDnsArray();
        assertEquals(1, dns.size());
        assertEquals(server.url(), dns.get(0).getUrl());
        assertTrue(button.isClickable() && button.isFocusable());

        // A new activity is built after this so that it reads the config whose main_config_url now
        // ends in /missing.
        setConfig(server.url() + "/missing");
        activity = Robolectric.buildActivity(PlaylistLoginActivity.class).setup().get();
        View failing = activity.findViewById(R.id.btnRefreshDns);
        assertEquals("Something went wrong", toastAfter(failing::performClick));
        assertTrue(failing.isClickable() && failing.isFocusable());
        // On failure the alpha is back to 1 along with clickability, and the DNS list is left
        // null.
        assertEquals(1f, failing.getAlpha(), 0.001f);
        assertNull(MyApplication.getRemoteConfig().getDnsArray());
    }

    @Test
    public void playlistsShowTheirExpiryAndOpenTheOneClicked() throws Exception {
        saved("Alpha", -1, -1, null, null);
        // The expiry is in seconds; the card formats 1893456000 as 1893456000000 ms with the
        // pattern "dd MMM yyyy".
        ConnectionInfoModel beta = saved("Beta", 1893456000L, -1, null, null);
        // The is_logout_or_switch_p extra opens the activity on its playlist page instead of the
        // login form.
        PlaylistLoginActivity activity = Robolectric.buildActivity(PlaylistLoginActivity.class,
                new Intent().putExtra("is_logout_or_switch_p", true)).setup().get();
        List<View> cards = cards(activity.listBinding.recyclerConnections);
        assertEquals(2, cards.size());
        // Cards follow insertion order, so Alpha with expire -1 comes first and shows "Unlimited".
        assertEquals(context.getString(R.string.expire_date_s, "Unlimited"), text(cards.get(0), R.id.text_expire_date));
        assertEquals("Beta", text(cards.get(1), R.id.text_name));
        assertEquals(context.getString(R.string.expire_date_s, UtilMethods.formatDate(1893456000000L, "dd MMM yyyy")),
                text(cards.get(1), R.id.text_expire_date));

        // Clicking a card hands that connection, matched by uid, to FetchDataActivity and finishes
        // the login activity.
        cards.get(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(FetchDataActivity.class.getName(), open.getComponent().getClassName());
        ConnectionInfoModel opened = open.getParcelableExtra("connectionInfoModel");
        assertEquals(beta.getUid(), opened.getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subProfilesShowAndOpenLikeTheirAdapter() throws Exception {
        ConnectionInfoModel parent = saved("Family", -1, -1, null, null);
        // Both profiles share the parent's friendly name and differ only by sub_profile_name; Dad
        // is the one passed to the activity.
        ConnectionInfoModel dad = saved("Family", -1, parent.getUid(), "Dad", "man");
        // A profile without an icon name shows the default icon.
        saved("Family", -1, parent.getUid(), "Kid", null);
        Activity activity = Robolectric.buildActivity(SubProfileActivity.class,
                new Intent().putExtra("connectionInfoModel", dad)).setup().get();
        List<View> cards = cards(activity.findViewById(R.id.recycler_sub_profiles));
        // Three cards, with the add tile last; Kid is at index 1.
        assertEquals(3, cards.size());
        assertEquals("Kid", text(cards.get(1), R.id.text_name));
        View addTile = cards.get(2);
        assertEquals(context.getString(R.string.add_profiles), text(addTile, R.id.text_name));
        // The add tile swaps its layouts, showing ll_main_plus and hiding ll_main.
        assertEquals(View.VISIBLE, addTile.findViewById(R.id.ll_main_plus).getVisibility());
        assertEquals(View.GONE, addTile.findViewById(R.id.ll_main).getVisibility());

        // Clicking the add tile starts nothing here, while clicking a profile starts an activity
        // carrying that profile's connection.
        addTile.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        cards.get(1).performClick();
        ConnectionInfoModel opened = shadowOf(activity).getNextStartedActivity().getParcelableExtra("connectionInfoModel");
        assertEquals("Kid", opened.getSub_profile_name());
    }

    @Test
    public void splashOpensTheLoginFormOrTheSavedPlaylists() throws Exception {
        // Consent and onboarding are marked done, so the splash goes straight on to the playlist
        // screen.
        MyApplication.getInstance().getPrefManager().setPrivacyAccepted(true);
        MyApplication.getInstance().getPrefManager().setSkipOnBoarding(true);
        // Every request the splash makes goes to the local server until tearDown restores the
        // routing.
        TestPortal.routeAllTo(server);
        // Runs twice in one test, first with an empty database and then after saving a playlist,
        // which stays saved for the second splash.
        for (boolean playlistSaved : new boolean[]{false, true}) {
            if (playlistSaved) {
                saved("Home", -1, -1, null, null);
            }
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Lets the splash's config load and follow-on work finish before the started activity
            // is read.
            TestPortal.settle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(PlaylistLoginActivity.class.getName(), next.getComponent().getClassName());
            // The flag on the started intent equals whether a playlist exists, so the playlist
            // list opens instead of the login form once one is saved.
            assertEquals(playlistSaved, next.getBooleanExtra("is_logout_or_switch_p", false));
        }
    }
}
