/*
 * Exercises PlaybackLauncher under Robolectric against a local portal that each test starts for
 * itself. It checks how the launcher builds stream and player API URLs and where it sends
 * playback: the built-in player, an external package, a callback or a cast session. It also checks
 * what the launcher leaves behind in LocalDatabase, the alarm manager, started intents and the
 * portal's cloud store. setUp starts the portal, writes a remote config with cloud sync off,
 * clears the launcher's session and stores one connection. tearDown stops the portal and resets
 * the launcher's static state, because that state outlives each test. Work that PlaybackLauncher
 * hands to BackgroundTask is awaited with drain before its results are read.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.CastManager;
import helpers.DialogCallbacks;
import app.device.PlayerConstants;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.CustomLoginActivity;
import com.ixsalin.iptv.android.activities.VideoPlayerActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.HistoryModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.services.MyIntentService;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.tvonhdbrpurple.app.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;
import portal.TestPortal;
import welvito.BackgroundTask;

/**
 * Each test gets a fresh Activity from Robolectric.setupActivity, and its started intents are read
 * one at a time through nextStarted, so a null there means nothing more was launched.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackLauncherTest {

    private String host;
    private Activity activity;
    /**
     * The tests read conn.getUid() after the insert in setUp to tie movies, channels and
     * recordings to this connection and to query its rows.
     */
    private ConnectionInfoModel conn;
    private PrefManager prefs;
    private PortalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestPortal.start();
        host = server.url();
        prefs = MyApplication.getInstance().getPrefManager();
        // Starts with cloud sync off, so playback only writes local history; the history test
        // switches sync on later.
        config("false");
        // The launcher keeps its session in static state, so it is cleared here and again in
        // tearDown to keep one test's stream id from reaching the next.
        PlaybackLauncher.clearSession();
        activity = Robolectric.setupActivity(Activity.class);
        conn = new ConnectionInfoModel();
        conn.setFriendly_name("Home");
        conn.setDomain_url(host);
        conn.setUsername("u");
        conn.setPassword("p");
        // -1 is the parent id of a top-level profile; the logout test relies on it to send conn to
        // the code login screen rather than the profile switch.
        conn.setParent_profile_id(-1);
        conn.setLast_login(true);
        LocalDatabase.getInstance(activity).insertConnection(conn);
    }

    @After
    public void tearDown() {
        server.stop();
        // remoteConfig is a static field that config() sets directly; nulling it keeps the next
        // test from reading a config that points at this stopped server.
        PlaybackLauncher.remoteConfig = null;
        PlaybackLauncher.clearSession();
    }

    /** The remote config as the app keeps it; PlaybackLauncher reads its copy of it. */
    private void config(String cloudRecent) {
        // The cloud URL points at this test's own portal, so sync requests land there and
        // cloudHistory can read them back.
        String url = server.url() + "/cloud/recent_fav";
        // cloud_recent_fav is written as a JSON string, "true" or "false", not as a boolean.
        prefs.setRemoteConfigJson("{\"about_name\":\"IPTV\",\"cloud_recent_fav\":\"" + cloudRecent
                + "\",\"cloud_recent_fav_url\":\"" + url + "\"}");
        // Storing the JSON in prefs is not enough on its own: the launcher reads its static copy,
        // so that copy is refreshed from MyApplication after every write.
        PlaybackLauncher.remoteConfig = MyApplication.getRemoteConfig();
    }

    /** Waits for the background worker (twice: tasks may start others) and runs what it posted. */
    private static void drain() throws Exception {
        // Two rounds are needed because onPostExecute, run on the main looper, may start another
        // task that a single round would not wait for.
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // BackgroundTask runs every task on one single-thread worker in start order, so this
            // marker's doInBackground runs only after every earlier task's doInBackground has
            // returned.
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... v) {
                    done.countDown();
                    return null;
                }
            }.execute();
            // Fails the test instead of hanging if the worker does not reach the marker within 20
            // seconds.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            // Runs the onPostExecute callbacks the worker posted to the main looper, which the
            // paused Robolectric looper otherwise leaves queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds a movie of this connection; with host and the u/p credentials from setUp, id 42 and
     * extension mkv lead to host/movie/u/p/42.mkv.
     */
    private VodModel movie(String id, String ext) {
        VodModel vod = new VodModel();
        vod.setStream_id(id);
        vod.setName("Movie " + id);
        vod.setContainer_extension(ext);
        vod.setConnection_id(conn.getUid());
        return vod;
    }

    /**
     * The series id is fixed at 9, but the expected URLs use only the episode id and extension:
     * 102 with mp4 gives host/series/u/p/102.mp4.
     */
    private static SeriesInfoModel.Episodes episode(String id, String ext) {
        SeriesInfoModel.Episodes e = new SeriesInfoModel.Episodes();
        e.setId(id);
        e.setSeries_id("9");
        e.setTitle("Episode " + id);
        e.setContainer_extension(ext);
        return e;
    }

    /**
     * Removes and returns the next intent the activity started; repeated calls walk through them
     * in order and return null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void movieGoesToTheBuiltInPlayerAnExternalPlayerOrBackForCast() {
        String url = host + "/movie/u/p/42.mkv";
        // With a null callback and false, the launcher starts VideoPlayerActivity itself, with the
        // URL in a PlayerModel and the connection as JSON inside the bundledata extra.
        PlaybackLauncher.playMedia(activity, conn, movie("42", "mkv"), PlayerConstants.PLAYER_BUILT_IN, null, false);
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, ((PlayerModel) player.getParcelableExtra("player_model")).getMedia_url());
        assertEquals("movie", player.getStringExtra("whatfrom"));
        assertEquals("42", player.getStringExtra("Stream_ids"));
        assertEquals("u", new Gson().fromJson(player.getBundleExtra("bundledata").getString("connectionInfoModel1"),
                ConnectionInfoModel.class).getUsername());

        PlaybackLauncher.playMedia(activity, conn, movie("42", "mkv"), "org.example.player", null, false);
        Intent external = nextStarted();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("org.example.player", external.getPackage());
        assertEquals(url, external.getDataString());
        assertEquals("video/*", external.getType());

        // A one-element array lets the lambda record what the callback received.
        Object[] handed = new Object[1];
        // With the last flag true, the PlayerModel goes to the callback instead and no activity is
        // started.
        PlaybackLauncher.playMedia(activity, conn, movie("42", "mkv"), PlayerConstants.PLAYER_BUILT_IN,
                media -> handed[0] = media[0], true);
        assertEquals(url, ((PlayerModel) handed[0]).getMedia_url());
        assertNull(nextStarted());

    }

    /** A connected cast session whose media client keeps what it is asked to load (no device exists here). */
    static class FakeClient extends RemoteMediaClient {
        /**
         * loaded keeps the request most recently passed to load, so the test can check its content
         * id and autoplay flag.
         */
        MediaLoadRequestData loaded;

        FakeClient() {
            // The test never runs this constructor: the fake is created through allocateInstance.
            super(null);
        }

        @Override
        public PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            loaded = request;
            return null;
        }
    }

    static class FakeSession extends CastSession {
        FakeClient client;

        FakeSession() {
            super(null, null, null, null, null, null);
        }

        @Override
        public boolean isConnected() {
            // Always connected, so castMedia takes the cast branch instead of its no-session path.
            return true;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    @Test
    public void castFromAListLoadsTheStreamOnTheCastSession() throws Exception {
        // With no cast session, castMedia starts nothing.
        CastManager.castSession = null;
        PlaybackLauncher.castMedia(activity, conn, movie("42", "mkv"));
        assertNull(nextStarted());

        // The framework's constructors need Google Play services: the fakes are made without them.
        java.lang.reflect.Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        java.lang.reflect.Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        FakeSession session = (FakeSession) allocate.invoke(unsafe, FakeSession.class);
        session.client = (FakeClient) allocate.invoke(unsafe, FakeClient.class);
        CastManager.castSession = session;
        PlaybackLauncher.castMedia(activity, conn, movie("42", "mkv"));
        // Reset at once so the static session does not leak into later tests.
        CastManager.castSession = null;
        // The content id is the same URL that playMedia builds, and autoplay must be on.
        assertEquals(host + "/movie/u/p/42.mkv", session.client.loaded.getMediaInfo().getContentId());
        assertTrue(session.client.loaded.getAutoplay());
        assertNull(nextStarted());
        // The history row is written in the background even when casting, so it is awaited before
        // reading.
        drain();
        assertEquals("42", LocalDatabase.getInstance(activity).getHistory(conn.getUid()).get(0).getStream_id());
    }

    @Test
    public void streamUrlsFollowTheConnectionAndTheFormatSettings() {
        // OneStream movies use the link they are given, else the usual URL (no link must not crash).
        conn.setOneStream(true);
        Object[] handed = new Object[1];
        PlaybackLauncher.playMedia(activity, conn, movie("42", "mp4"), PlayerConstants.PLAYER_BUILT_IN,
                media -> handed[0] = media[0], true, "http://cdn.local/42.mp4");
        assertEquals("http://cdn.local/42.mp4", ((PlayerModel) handed[0]).getMedia_url());
        PlaybackLauncher.playMedia(activity, conn, movie("42", "mp4"), PlayerConstants.PLAYER_BUILT_IN,
                media -> handed[0] = media[0], true);
        assertEquals(host + "/movie/u/p/42.mp4", ((PlayerModel) handed[0]).getMedia_url());
        // For a live stream under OneStream, the given link is returned as it is.
        assertEquals("http://cdn.local/5.ts",
                PlaybackLauncher.buildStreamUrl(activity, conn, "live", "5", null, "http://cdn.local/5.ts", ""));
        conn.setOneStream(false);

        // A series played as a whole is an mp4 under /movie/ (one dot before the extension).
        SeriesModel series = new SeriesModel();
        series.setSeries_id("7");
        PlaybackLauncher.playMedia(activity, conn, series, PlayerConstants.PLAYER_BUILT_IN,
                media -> handed[0] = media[0], true);
        assertEquals(host + "/movie/u/p/7.mp4", ((PlayerModel) handed[0]).getMedia_url());

        // Live channels take the output format of the settings; "default" is ts; 24/7 is live too.
        prefs.setStreamFormat(PlayerConstants.STREAM_FORMAT_DEFAULT);
        // Default maps to ts, so stream 5 becomes host/live/u/p/5.ts.
        assertEquals(host + "/live/u/p/5.ts", PlaybackLauncher.buildStreamUrl(activity, conn, "live", "5", null, "", ""));
        prefs.setStreamFormat("m3u8");
        assertEquals(host + "/live/u/p/5.m3u8", PlaybackLauncher.buildStreamUrl(activity, conn, "live", "5", null, "", ""));
        // Once the alternate format is enabled it overrides the stream format: m3u8 was set above,
        // yet ts comes back.
        prefs.setAlternateFormatEnabled(true);
        prefs.setAlternateStreamFormat("ts");
        assertEquals(host + "/live/u/p/5.ts", PlaybackLauncher.buildStreamUrl(activity, conn, "live", "5", null, "", ""));
        // Type 247 still builds a /live/ path with the same format.
        assertEquals(host + "/live/u/p/5.ts", PlaybackLauncher.buildStreamUrl(activity, conn, "247", "5", null, "", ""));

        // A code login takes each kind from its own server.
        conn.setCodelogindata("{\"server_info\":{\"247\":{\"url\":\"http://s247.local\",\"username\":\"a\",\"passowrd\":\"b\"},"
                + "\"show\":{\"url\":\"http://shows.local\",\"username\":\"c\",\"passowrd\":\"d\"}}}");
        assertEquals("http://s247.local/live/a/b/5.ts", PlaybackLauncher.buildStreamUrl(activity, conn, "247", "5", null, "", ""));
        assertEquals("http://shows.local/series/c/d/8.mkv", PlaybackLauncher.buildStreamUrl(activity, conn, "series", "8", "mkv", "", ""));

        // The action and the named id parameter are appended after the credentials; with all three
        // null, the xmltv.php URL carries only the credentials.
        assertEquals(host + "/player_api.php?username=u&password=p&action=get_vod_info&vod_id=42",
                PlaybackLauncher.buildPlayerApiUrl(conn, "get_vod_info", "42", "vod_id"));
        assertEquals(host + "/xmltv.php?username=u&password=p", PlaybackLauncher.buildPlayerApiUrl(conn, null, null, null));
    }

    @Test
    public void episodePlaysWithItsAutoNextList() throws Exception {
        List<BaseModel> episodes = Arrays.asList(episode("101", "mkv"), episode("102", "mp4"), episode("103", "avi"));
        // The list and index 1 go with the intent, so the player can advance: it carries position
        // 1 and the URL of episode 102.
        PlaybackLauncher.playWithAutoNext(activity, conn, episodes.get(1), PlayerConstants.PLAYER_BUILT_IN, episodes, 1, null, false);
        Intent intent = nextStarted();
        assertEquals("seriesseasons", intent.getStringExtra("whatfrom"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(host + "/series/u/p/102.mp4", ((PlayerModel) intent.getParcelableExtra("player_model")).getMedia_url());

        // The launcher's intent is fed to a real VideoPlayerActivity, so the handoff is checked
        // end to end.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals(3, player.episodes.size());
        assertEquals(host + "/series/u/p/102.mp4", player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // playNext moves from index 1 to 2, episode 103 with its own avi extension.
        player.playNext();
        assertEquals(2, player.position);
        assertEquals(host + "/series/u/p/103.avi", player.player.getCurrentMediaItem().playbackProperties.uri.toString());
        // At the last episode there is no next one, so the player finishes.
        player.playNext();
        assertTrue(player.isFinishing());
        // Waits for any background task still queued, so it ends inside this test.
        drain();
    }

    @Test
    public void watchHistoryIsStoredAndSyncedOnlyWhenTheConfigAsks() throws Exception {
        config("false");
        // With sync off, playing only writes local history, which is read after drain.
        PlaybackLauncher.playMedia(activity, conn, movie("42", "mkv"), PlayerConstants.PLAYER_BUILT_IN, null, false);
        drain();
        List<HistoryModel> history = LocalDatabase.getInstance(activity).getHistory(conn.getUid());
        assertEquals(1, history.size());
        assertEquals("42", history.get(0).getStream_id());
        assertEquals("movie", history.get(0).getStream_type());

        // Switches sync on; config also points the URL at this server again.
        config("true");
        PlaybackLauncher.playMedia(activity, conn, movie("43", "mkv"), PlayerConstants.PLAYER_BUILT_IN, null, false);
        drain();
        // The row from the first movie is kept, so two rows exist.
        assertEquals(2, LocalDatabase.getInstance(activity).getHistory(conn.getUid()).size());
        // The server's history of this user holds the second movie only.
        assertEquals("[\"history_43\"]", cloudHistory());
        // The answer ends the session.
        assertEquals("", PlaybackLauncher.getStreamId());
    }

    /** The stream ids the stand-in's cloud keeps as this user's history (asked by removing an absent one). */
    private String cloudHistory() throws Exception {
        // The request is a form-encoded POST keyed by user and this connection's host; the JSON
        // answer's items array comes back as its JSON text, such as ["history_43"].
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/cloud/recent_fav").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("user=u&url=" + host + "&type=history&stream_id=none&reqtype=del").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(answer, com.google.gson.JsonObject.class).get("items").toString();
        }
    }

    @Test
    public void reminderIsStoredItsAlarmSetAndItNotifiesWhenDue() throws Exception {
        LiveChannelModel channel = new LiveChannelModel();
        channel.setConnection_id(conn.getUid());
        channel.setStream_id("5");
        channel.setName("News");
        EPGModel event = new EPGModel();
        // The programme starts one hour from now (3,600,000 ms) and lasts 30 minutes (1,800,000
        // ms).
        long start = System.currentTimeMillis() + 3_600_000L;
        event.setProgramme_title("Evening news");
        event.setStart_time(start);
        event.setEnd_time(start + 1_800_000L);

        // The reminder row is written in the background, so drain comes before the query.
        PlaybackLauncher.scheduleEpgReminder(activity, channel, event, conn);
        drain();
        List<LiveChannelModelforsc> rows = LocalDatabase.getInstance(activity).getScheduledChannels(conn.getUid());
        assertEquals(1, rows.size());
        assertEquals("pending", rows.get(0).getChannelstatus());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm fires exactly at the programme start, as an RTC_WAKEUP alarm.
        assertEquals(start, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyIntentService.class.getName(), fired.getComponent().getClassName());
        // The kkk bundle carries the uid of the stored row, which ties the alarm back to it.
        Bundle extras = fired.getBundleExtra("kkk");
        assertEquals(rows.get(0).getUid(), extras.getLong("uid"));

        // onHandleIntent is called directly on the created service, since Robolectric does not
        // fire the alarm. It posts one notification titled with the programme and marks the row
        // done.
        Robolectric.buildIntentService(MyIntentService.class, fired).create().get().onHandleIntent(fired);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("Evening news", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        assertEquals("done", LocalDatabase.getInstance(activity).getScheduledChannels(conn.getUid()).get(0).getChannelstatus());
    }

    @Test
    public void recordingIsStoredAndSharedToThePluginOrThePluginsPageOpens() throws Exception {
        RecordingScheduleModel recording = new RecordingScheduleModel();
        recording.setConnection_id(conn.getUid());
        recording.setChannel_name("News");
        // Without the plugin installed, the recording is still stored and the settings plugins
        // page opens with req_tag 12.
        PlaybackLauncher.scheduleRecording(activity, recording, conn, true);
        drain();
        assertEquals(1, LocalDatabase.getInstance(activity).getRecordingSchedules(conn.getUid()).size());
        Intent page = nextStarted();
        assertEquals("com.ixsalin.iptv.android.activities.SettingsFragmentActivity", page.getComponent().getClassName());
        assertEquals(PlayerConstants.SETTINGS_PLUGINS, page.getStringExtra("req_name"));
        assertEquals(12, page.getIntExtra("req_tag", 0));

        // With the plugin installed (two share targets of it): one chooser, aimed at the plugin.
        String pkg = CastManager.RECORDING_PLUGIN_PACKAGE;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
        for (String name : new String[]{"ShareA", "ShareB"}) {
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.packageName = pkg;
            target.activityInfo.name = pkg + "." + name;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), target);
        }
        PlaybackLauncher.scheduleRecording(activity, recording, conn, true);
        drain();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Only one intent is started: the chooser itself.
        assertNull(nextStarted());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(pkg, share.getPackage());
        assertEquals("insertandsc", share.getBundleExtra("getinsertdata").getString("reqtype"));
        assertEquals(prefs.getRecordingPath(), share.getStringExtra("path"));
        // The chooser gets exactly one initial intent even though the plugin has two targets.
        assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
    }

    @Test
    public void codeModeLogoutClearsTheDownloadAndOpensTheProfileSwitch() throws Exception {
        // Written without config(): code_mode and sub_user_profile are on, and the parsed config
        // goes straight to logoutUser.
        prefs.setRemoteConfigJson("{\"code_mode\":\"true\",\"sub_user_profile\":\"true\"}");
        LocalDatabase db = LocalDatabase.getInstance(activity);
        // conn is inserted again, now with code login data.
        conn.setCodelogindata("{\"server_info\":{}}");
        db.insertConnection(conn);
        ConnectionInfoModel kid = new ConnectionInfoModel();
        kid.setCodelogindata(conn.getCodelogindata());
        // kid names conn as its parent, so its logout opens the profile switch rather than the
        // login screen.
        kid.setParent_profile_id(conn.getUid());
        kid.setSub_profile_name("Kid");
        db.insertConnection(kid);
        // One movie is stored for kid, so a count of 0 afterwards shows its download was cleared.
        db.insertVodStreams(kid.getUid(), Arrays.asList(movie("42", "mkv")));

        PlaybackLauncher.logoutUser(activity, kid, MyApplication.getRemoteConfig());
        drain();
        Intent profiles = nextStarted();
        assertEquals("com.ixsalin.iptv.android.activities.SubProfileActivity", profiles.getComponent().getClassName());
        assertEquals("Kid", ((ConnectionInfoModel) profiles.getParcelableExtra("connectionInfoModel")).getSub_profile_name());
        assertEquals(0L, db.getMovieCount(kid.getUid()));
        // The activity that logged out is finishing.
        assertTrue(activity.isFinishing());

        // The parent profile (no parent of its own) logs out to the code login screen.
        PlaybackLauncher.logoutUser(activity, conn, MyApplication.getRemoteConfig());
        drain();
        assertEquals(CustomLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tvCheckAndDateHelpers() {
        Context app = RuntimeEnvironment.getApplication();
        // A telephony feature alone does not count as a television.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertFalse(PlaybackLauncher.checkTelevisionDevice(app));
        assertFalse(PlaybackLauncher.isTvDevice(app));
        // The television UI mode qualifier makes both checks true.
        RuntimeEnvironment.setQualifiers("+television");
        assertTrue(PlaybackLauncher.checkTelevisionDevice(app));
        assertTrue(PlaybackLauncher.isTvDevice(app));

        prefs.setTimeFormat("12");
        assertEquals("hh:mm aa", PlaybackLauncher.getTimeFormat(app).toPattern());
        prefs.setTimeFormat("24");
        assertEquals("HH:mm", PlaybackLauncher.getTimeFormat(app).toPattern());
        // parseTimestamp reads 14 digits and a zone offset into epoch milliseconds; null gives -1.
        assertEquals(1704164645000L, PlaybackLauncher.parseTimestamp("20240102030405 +0000"));
        assertEquals(-1, PlaybackLauncher.parseTimestamp(null));
        assertEquals("02-Jan-2024", PlaybackLauncher.getShortDateFormat(app).format(
                new java.util.GregorianCalendar(2024, 0, 2).getTime()));
        // The title is reduced to letters, digits and underscores ("News: 9/11" becomes
        // News_9_11), then a date-time stamp and .mp4 are added.
        assertTrue(PlaybackLauncher.buildRecordingFileName("News: 9/11")
                .matches("News_9_11_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}\\.mp4"));
    }

    @Test
    public void storageDialogSavesThePickedFolderAndTurnsRecordingOffOnlyWhenItChanged() {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Recordings");
        // The folder must exist to be listed in the dialog.
        assertTrue(folder.isDirectory() || folder.mkdirs());
        TextView label = new TextView(activity);
        int[] toggledOff = new int[1];
        // Counts only calls with false, that is, the times recording was switched off.
        DialogCallbacks.ToggleListener toggle = on -> toggledOff[0] += on ? 0 : 1;

        // The same folder is picked twice: the first save changes the path and turns recording
        // off, the second leaves the path unchanged, so the count ends at 1.
        for (int round = 0; round < 2; round++) {
            PlaybackLauncher.openStorageDialog(activity, label, toggle);
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
            RecyclerView list = dialog.findViewById(R.id.rv_storage);
            // Goes from the storage root into Recordings before confirming.
            clickEntry(list, root.getAbsolutePath());
            clickEntry(list, "Recordings");
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(folder.getAbsolutePath(), prefs.getRecordingPath());
        assertEquals(activity.getString(R.string.recording_save_to) + folder.getAbsolutePath(), label.getText().toString());
        assertEquals(1, toggledOff[0]);
    }

    private static void clickEntry(RecyclerView list, String name) {
        // Runs pending main-looper work, such as adapter updates after the previous click, before
        // the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // A measure and a 600 by 2000 layout make the RecyclerView create child views for its
        // entries; only laid-out children can be searched.
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.folder_name);
            if (text.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails with the name when no visible entry matches.
        throw new AssertionError("no entry " + name);
    }
}
