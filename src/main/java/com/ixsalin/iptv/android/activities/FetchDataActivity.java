/*
 * Downloads one playlist's data into the local database as a chain of steps held in a queue:
 * onCreate queues the downloads that the "media_type" extra asks for, and next() runs them one at
 * a time. Each step's callback calls next() when it succeeds, so the downloads run strictly in
 * order and never overlap. A list step that fails calls fail(), which empties the queue and leaves
 * the message on screen. An EPG failure is only logged and the chain goes on. When the queue is
 * empty, openDashboard records the playlist as the last login and replaces this screen with the
 * dashboard.
 */
package com.ixsalin.iptv.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModelDescription;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo;
import com.ixsalin.iptv.android.models.mode_code.Movie;
import com.ixsalin.iptv.android.models.mode_code.Show;
import com.tvonhdbrpurple.app.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.base.BaseActivity;
import app.common.PlaybackLauncher;
import callbacks.GetCallback;
import welvito.ApiRequestTask;
import welvito.BackgroundTask;
import welvito.StreamDownloadTask;

/**
 * Downloads a playlist (extra "connectionInfoModel") into the local store: the live, movie and series
 * categories and streams from player_api.php and the EPG from xmltv.php (only one kind with extra
 * "media_type" live / movie / series), then opens the dashboard. When the server refuses the
 * playlist, its message stays on screen.
 */
public class FetchDataActivity extends BaseActivity {

    /**
     * Log tag for the download and parse errors.
     */
    public static final String TAG = "FetchDataActivity";

    private ConnectionInfoModel connectionInfoModel;
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * The steps still to run, in the order onCreate queued them. next() takes from the head, and
     * fail() clears the queue so that nothing runs after an error.
     */
    private final ArrayDeque<Runnable> steps = new ArrayDeque<>();

    /** A connection made by code login: its servers are in the code login data. */
    public static boolean isCodeLogin(ConnectionInfoModel connection) {
        // An empty or null code login string counts as no code login, so such a connection falls
        // back to its own server details.
        return connection != null && !TextUtils.isEmpty(connection.getCodelogindata());
    }

    /**
     * The player_api.php address (with username and password) for movie (isMovie) or series info: the
     * code login's movie or show server, else the connection's own.
     */
    public static String getCodeLoginUrl(boolean isMovie, ConnectionInfoModel connection) {
        if (isCodeLogin(connection)) {
            // The code login data is parsed again from JSON on every call; it holds a server for
            // movies and a separate server for shows.
            ModelServerinfo info = new Gson().fromJson(connection.getCodelogindata(), ModelServerinfo.class);
            if (isMovie) {
                Movie movie = info.getServerInfo().getMovie();
                return movie.getUrl() + "/player_api.php?username=" + movie.getUsername() + "&password=" + movie.getPassowrd();
            }
            Show show = info.getServerInfo().getShow();
            return show.getUrl() + "/player_api.php?username=" + show.getUsername() + "&password=" + show.getPassowrd();
        }
        // Without code login data the domain, username and password of the connection itself build
        // the address.
        return connection.getDomain_url() + "/player_api.php?username=" + connection.getUsername()
                + "&password=" + connection.getPassword();
    }

    /** A playlist (m3u) has no series info: its series play as one stream. */
    public static boolean isSeriesDirectPlay(ConnectionInfoModel connection) {
        // Compares the connection type without regard to case, so "Playlist" and "PLAYLIST" also
        // play series directly; a null connection gives false.
        return connection != null && "playlist".equalsIgnoreCase(connection.getType());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_data);
        progressBar = findViewById(R.id.fetch_progress);
        statusText = findViewById(R.id.fetch_status);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        // With no connection there is nothing to download, so the screen closes before any step is
        // queued.
        if (connectionInfoModel == null) {
            finish();
            return;
        }
        String mediaType = getIntent().getStringExtra("media_type");
        // Any media_type other than the three known ones, null included, queues every step. For
        // example, "movie" queues only the two VOD steps, while a missing extra queues seven
        // steps: live categories, live streams, EPG, VOD categories, VOD streams, series
        // categories and series.
        boolean all = !Arrays.asList("live", "movie", "series").contains(mediaType);
        if (all || "live".equals(mediaType)) {
            steps.add(() -> downloadList("get_live_categories", list ->
                    db().insertLiveCategories(uid(), Arrays.asList(new Gson().fromJson(list, LiveChannelModel[].class)))));
            steps.add(() -> downloadList("get_live_streams", list ->
                    db().insertLiveStreams(uid(), Arrays.asList(new Gson().fromJson(list, LiveChannelModel[].class)))));
            // The EPG step comes right after the live streams and before the VOD steps, so with
            // all kinds queued the guide is loaded before any movie list.
            steps.add(this::downloadEpg);
        }
        if (all || "movie".equals(mediaType)) {
            steps.add(() -> downloadList("get_vod_categories", list ->
                    db().insertVodCategories(uid(), Arrays.asList(new Gson().fromJson(list, VodModel[].class)))));
            steps.add(() -> downloadList("get_vod_streams", list ->
                    db().insertVodStreams(uid(), Arrays.asList(new Gson().fromJson(list, VodModel[].class)))));
        }
        if (all || "series".equals(mediaType)) {
            steps.add(() -> downloadList("get_series_categories", list ->
                    db().insertSeriesCategories(uid(), Arrays.asList(new Gson().fromJson(list, SeriesModel[].class)))));
            // Series are mapped field by field through series() rather than straight by Gson,
            // because the server's keys such as cover and backdrop_path differ from the model's.
            steps.add(() -> downloadList("get_series", list -> db().insertSeries(uid(), series(list))));
        }
        // Starts the chain. Each later step is started only by the callback of the step before it.
        next();
    }

    private LocalDatabase db() {
        return LocalDatabase.getInstance(getApplicationContext());
    }

    private long uid() {
        return connectionInfoModel.getUid();
    }

    /**
     * Runs the next queued step, or opens the dashboard once every step has finished. fail()
     * empties the queue and the chain stops there, because a failed step never calls next().
     */
    private void next() {
        Runnable step = steps.poll();
        if (step != null) {
            step.run();
        } else {
            openDashboard();
        }
    }

    /**
     * Each list step supplies its own way to turn the JSON array into rows, so downloadList can
     * share one request and error path across all six lists.
     */
    private interface ListStore {
        /** Stores the downloaded list (runs on the worker thread). */
        void store(JsonArray list);
    }

    /** One player_api.php list: stored when the answer is a list, the server's message otherwise. */
    private void downloadList(String action, ListStore store) {
        String url = PlaybackLauncher.buildPlayerApiUrl(connectionInfoModel, action, null, null);
        new ApiRequestTask(this, ApiRequestTask.REQUEST_TYPE_GET, url, null, new GetCallback() {
            // Carries the outcome of onResponse over to onSuccess; when it is still null at that
            // point the answer was stored and the chain moves on.
            String refusal;

            @Override
            public void onResponse(String response) {
                try {
                    JsonElement answer = JsonParser.parseString(response);
                    if (answer.isJsonArray()) {
                        store.store(answer.getAsJsonArray());
                    } else {
                        // A JSON object or plain value in place of a list means the server refused
                        // the request, so nothing is stored and its message is kept.
                        refusal = refusalMessage(answer);
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, action + ": " + e);
                    refusal = getString(R.string.str_error_unknown);
                }
            }

            @Override
            public void onSuccess() {
                if (refusal != null) {
                    fail(refusal);
                } else {
                    next();
                }
            }

            @Override
            public void onError(String message, int code) {
                // A transport error stops the chain. An empty message is replaced by the generic
                // error string so the screen never shows a blank status.
                fail(TextUtils.isEmpty(message) ? getString(R.string.str_error_unknown) : message);
            }
        }).execute();
    }

    /** The message of a refusal ({"user_info": {"auth": 0, "message": ...}} or {"message": ...}). */
    private String refusalMessage(JsonElement answer) {
        if (answer.isJsonObject()) {
            JsonObject object = answer.getAsJsonObject();
            // user_info is used only when it is a JSON object; any other value counts as absent.
            JsonObject userInfo = object.has("user_info") && object.get("user_info").isJsonObject()
                    ? object.getAsJsonObject("user_info") : null;
            // Looks in user_info first and then at the top level. For example, {"user_info":
            // {"auth": 0}, "message": "m"} yields "m", because user_info has no message of its
            // own.
            for (JsonObject source : new JsonObject[]{userInfo, object}) {
                if (source != null && source.has("message") && source.get("message").isJsonPrimitive()
                        && !source.get("message").getAsString().isEmpty()) {
                    return source.get("message").getAsString();
                }
            }
        }
        // Used when the answer is not an object or has no non-empty message, for instance when the
        // server returns a bare string.
        return getString(R.string.str_playlist_refused);
    }

    /** Xtream series carry their picture as "cover" and the first backdrop in a list. */
    private static List<SeriesModel> series(JsonArray list) {
        List<SeriesModel> result = new ArrayList<>();
        for (JsonElement element : list) {
            JsonObject o = element.getAsJsonObject();
            SeriesModel m = new SeriesModel();
            // A missing or non-primitive "num" falls back to the element's position counted from
            // 1. For example, the third element with no num gets result.size() + 1 = 3.
            m.setNum(o.has("num") && o.get("num").isJsonPrimitive() ? o.get("num").getAsLong() : result.size() + 1);
            m.setName(text(o, "name"));
            m.setSeries_id(text(o, "series_id"));
            // An empty or missing cover falls back to stream_icon.
            m.setStream_icon(TextUtils.isEmpty(text(o, "cover")) ? text(o, "stream_icon") : text(o, "cover"));
            m.setCategory_id(text(o, "category_id"));
            m.setLast_modified(text(o, "last_modified"));
            m.setPlot(text(o, "plot"));
            m.setCast(text(o, "cast"));
            m.setDirector(text(o, "director"));
            m.setGenre(text(o, "genre"));
            m.setRelease_date(text(o, "releaseDate"));
            m.setRating(text(o, "rating"));
            m.setYoutube_trailer(text(o, "youtube_trailer"));
            JsonElement backdrops = o.get("backdrop_path");
            // Takes the first entry when backdrop_path is a non-empty array. An empty array falls
            // to text(), which returns "" for an array, so the field ends up empty; a plain string
            // is kept as it is.
            m.setBackdrop_path(backdrops != null && backdrops.isJsonArray() && backdrops.getAsJsonArray().size() > 0
                    ? backdrops.getAsJsonArray().get(0).getAsString() : text(o, "backdrop_path"));
            result.add(m);
        }
        return result;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing keys, JSON null, arrays and objects all give "", so the model never holds null
        // for these fields.
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The EPG of the live channels (xmltv.php); without one the dashboard opens all the same. */
    private void downloadEpg() {
        // Unlike the list steps, no action is passed to the URL builder.
        String url = PlaybackLauncher.buildPlayerApiUrl(connectionInfoModel, null, null, null);
        new StreamDownloadTask(this, StreamDownloadTask.REQUEST_TYPE_GET, url, null, new GetCallback() {
            @Override
            public void onResponseStream(InputStream inputStream) {
                try {
                    // A parse or storage error is only logged. onSuccess still calls next(), so a
                    // broken guide does not block the rest of the download.
                    db().insertEpg(uid(), parseXmlTv(inputStream));
                } catch (Exception e) {
                    Log.e(TAG, "EPG: " + e);
                }
            }

            @Override
            public void onSuccess() {
                next();
            }

            @Override
            public void onError(String message, int code) {
                Log.e(TAG, "EPG not loaded: " + message + " (" + code + ")");
                // An EPG that cannot be fetched is not fatal either; the chain goes on to the
                // movie and series steps.
                next();
            }
        }).execute();
    }

    /** The programmes of an XMLTV document (start and stop as "yyyyMMddHHmmss +zzzz"). */
    static List<EPGModelDescription> parseXmlTv(InputStream in) throws Exception {
        List<EPGModelDescription> programmes = new ArrayList<>();
        // Z reads a numeric offset such as +0200, so times from any zone are turned into absolute
        // epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        // The programme being read, or null between programmes. Title and desc tags outside a
        // programme are ignored because of this.
        EPGModelDescription current = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                if ("programme".equals(parser.getName())) {
                    current = new EPGModelDescription();
                    current.setEpg_channel_id(parser.getAttributeValue(null, "channel"));
                    current.setStart_time(time(format, parser.getAttributeValue(null, "start")));
                    current.setEnd_time(time(format, parser.getAttributeValue(null, "stop")));
                } else if (current != null && "title".equals(parser.getName())) {
                    // nextText reads the element's text and moves to its end tag.
                    current.setProgramme_title(parser.nextText());
                } else if (current != null && "desc".equals(parser.getName())) {
                    current.setProgramme_desc(parser.nextText());
                }
            } else if (event == XmlPullParser.END_TAG && "programme".equals(parser.getName()) && current != null) {
                programmes.add(current);
                current = null;
            }
        }
        return programmes;
    }

    private static long time(SimpleDateFormat format, String value) {
        try {
            // A missing attribute or a value that does not match the format gives -1 rather than
            // an exception.
            return value == null ? -1L : format.parse(value.trim()).getTime();
        } catch (ParseException e) {
            return -1L;
        }
    }

    private void fail(String message) {
        // Emptying the queue means no queued step runs after the failure and the dashboard is not
        // opened.
        steps.clear();
        // Hiding the progress bar also marks the screen as failed; onBackPressed checks for this.
        progressBar.setVisibility(View.GONE);
        statusText.setText(message);
    }

    /** BACK on a failed download opens the saved playlists, as a logout does. */
    @Override
    public void onBackPressed() {
        // The progress bar is GONE only after fail(), so BACK during a running download just
        // leaves the screen.
        if (progressBar.getVisibility() == View.GONE) {
            startActivity(new Intent(this, PlaylistLoginActivity.class).putExtra("is_logout_or_switch_p", true));
        }
        super.onBackPressed();
    }

    /** The playlist is now the open (last logged-in) one; its dashboard replaces any older one. */
    private void openDashboard() {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // The database write runs off the main thread; the dashboard starts only after it
                // is done.
                db().setLastLogin(connectionInfoModel, true, "fetch data");
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                MyApplication.getInstance().getPrefManager().setLoggedIn(true);
                Intent intent = new Intent(FetchDataActivity.this, DashBoardActivity.class);
                intent.putExtra("connectionInfoModel", connectionInfoModel);
                // CLEAR_TOP lets a dashboard already on the back stack be reached again instead of
                // being stacked twice.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }.execute();
    }
}
