/*
 * Turns media models into stream URLs and starts playback, either in the built-in
 * VideoPlayerActivity, in an external player package, or by handing a PlayerModel back through
 * MediaCallback (castMedia uses this to load the item on a cast session). Each successful launch
 * records watch history on a background task, which then writes the static session fields and,
 * when the remote config enables cloud recent/favourites, posts them with the shared
 * historyCallback; its success or error clears those fields again. The class also covers logout
 * and profile switching, favourite toggles announced on EventBus, EPG reminder alarms, recording
 * schedules passed to a plugin app, TV-device detection, app language and a few dialogs. The
 * session fields are plain statics shared by every caller and thread, and the request body reads
 * them when it is built, not when the request is queued.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.device.CastManager;
import app.device.PlayerConstants;

import callbacks.ApiCallback;

import helpers.DialogCallbacks;
import helpers.ParentalControlDialog;

import ads.RewardedAd;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.CustomLoginActivity;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.DialogMessageActivity;
import com.ixsalin.iptv.android.activities.FetchDataActivity;
import com.ixsalin.iptv.android.activities.PlaylistLoginActivity;
import com.ixsalin.iptv.android.activities.SettingsFragmentActivity;
import com.ixsalin.iptv.android.activities.SplashActivity;
import com.ixsalin.iptv.android.activities.SubProfileActivity;
import com.ixsalin.iptv.android.activities.VideoPlayerActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.fragments.logins.LoginPortalFragment;
import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModel;
import com.ixsalin.iptv.android.models.HistoryModel;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelModel247;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.PlayerModel;
import com.ixsalin.iptv.android.models.RecordingScheduleModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.models.SeriesModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.ixsalin.iptv.android.models.mode_code.JsonMember247;
import com.ixsalin.iptv.android.models.mode_code.Livetv;
import com.ixsalin.iptv.android.models.mode_code.ModelServerinfo;
import com.ixsalin.iptv.android.models.mode_code.Movie;
import com.ixsalin.iptv.android.models.mode_code.ServerInfo;
import com.ixsalin.iptv.android.models.mode_code.Show;
import com.ixsalin.iptv.android.services.MyIntentService;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import events.FavouriteChangedEvent;

import util.StringUtils;

import playback.PlaybackOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import welvito.ApiRequestTask;
import welvito.BackgroundTask;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class PlaybackLauncher {
    /**
     * Same text as the literal "CommonMethods" tag that several Log calls below pass directly, so
     * all of them show under one tag.
     */
    public static final String LOG_TAG = "CommonMethods";
    /**
     * Parses stamps made of fourteen digits (year to seconds), a space and a numeric zone offset
     * such as "+0200". One instance is shared by every caller of parseTimestamp.
     */
    public static SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
    /**
     * Chooses the "reqtype" form field in historyCallback: "add" when true, "del" when false.
     * clearSession sets it back to false.
     */
    public static boolean recentFavEnabled = false;
    /**
     * Read once, when the class is first loaded. A config that MyApplication loads later only
     * shows up here if this field is assigned again.
     */
    public static RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * The connection whose name, URL and credentials go into the history request body. It stays
     * null until setCurrentSession runs, and clearSession leaves it in place.
     */
    public static ConnectionInfoModel connection = null;
    /**
     * The four session strings below use "" for "not set". setCurrentSession and
     * syncRecentFavourite send nothing while streamId or streamType is "".
     */
    public static String streamType = "";
    public static String streamId = "";
    public static String connectionId = "";
    public static String seriesId = "";

    /**
     * Called from saveWatchHistory's background thread, so the value can change while a request
     * from an earlier playback is still building its body.
     */
    public static void setConnectionId(String connectionId) {
        PlaybackLauncher.connectionId = connectionId;
    }

    /**
     * Set only for series episodes. historyCallback sends "" for an empty value and otherwise adds
     * the "history_" prefix.
     */
    public static void setSeriesId(String seriesId) {
        PlaybackLauncher.seriesId = seriesId;
    }

    /**
     * A single callback object shared by every history request. getRequestBody reads the static
     * session fields when it runs, so two playbacks started close together can both send the later
     * stream.
     */
    public static ApiCallback historyCallback = new ApiCallback() {
        @Override
        public void onSuccess() {
            Log.e(LOG_TAG, "onSuccess: called");
            // Success and failure both end the session, so the next request starts from empty
            // fields unless setCurrentSession fills them again.
            clearSession();
        }

        @Override
        public void onError(String body, int errorCode) {
            Log.e(LOG_TAG, "onError: called");
            clearSession();
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public RequestBody getRequestBody() {
            // getConnection() and getRemoteConfig() must be non-null here, or building the body
            // throws. With streamId "123" and seriesId "" the form carries stream_id "history_123"
            // and series_id "". With seriesId "9" it carries series_id "history_9".
            return new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("fbname", getRemoteConfig().getAbout_name())
                    .addFormDataPart("friendlyname", getConnection().getFriendly_name())
                    .addFormDataPart("url", getConnection().getDomain_url())
                    .addFormDataPart("user", getConnection().getUsername())
                    .addFormDataPart("pass", getConnection().getPassword())
                    .addFormDataPart("type", "history")
                    .addFormDataPart("fav", "false")
                    .addFormDataPart("history", "true")
                    .addFormDataPart("stream_type", getStreamType())
                    .addFormDataPart("connectionId", getConnectionId())
                    .addFormDataPart("stream_id", "history_" + getStreamId())
                    .addFormDataPart("series_id", getSeriesId().equals("") ? "" : "history_" + getSeriesId())
                    .addFormDataPart("operation", "")
                    .addFormDataPart("id", "")
                    .addFormDataPart("reqtype", isRecentFavEnabled() ? "add" : "del")
                    .build();
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String s) {

        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onResponseStream(@NonNull InputStream inputStream) {

        }
    };

    /**
     * The context argument is not read. A new formatter is returned on each call, so callers don't
     * share parse state, and the US locale keeps month abbreviations in English.
     */
    public static SimpleDateFormat getShortDateFormat(Context context) {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    }

    public static SimpleDateFormat getTimeFormat(Context context) {
        // Any stored time-format value containing "24" selects the 24-hour pattern. For 14:05 that
        // gives "14:05", and otherwise "02:05 PM".
        boolean is24hour = MyApplication.getInstance().getPrefManager().getTimeFormat()
                .contains("24");
        return new SimpleDateFormat(is24hour ? "HH:mm" : "hh:mm aa", Locale.US);
    }

    /**
     * Returns -1 for a null or unparsable stamp, so callers must treat a negative result as "no
     * time" and not as an epoch value.
     */
    public static long parseTimestamp(String timestamp) {
        long timeInMillis = -1;
        if (timestamp != null) {
            try {
                Date date = timestampFormat.parse(timestamp);
                timeInMillis = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return timeInMillis;
    }

    /**
     * Reads the first line of /proc/meminfo (MemTotal, given in kB) and converts it to gigabytes
     * by dividing by 1024*1024. For example, 3930000 kB gives about 3.75. An IOException is logged
     * and 0.0 is returned.
     */
    public static double getTotalRamGb() {
        DecimalFormat df = new DecimalFormat("#.##");
        double totalRam = 0.00;

        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");

            String firstLine = reader.readLine();

            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(firstLine);

            String result = "";
            // Keeps the last run of digits on the line. For MemTotal there is only one run, the kB
            // figure.
            while (m.find()) {
                result = m.group(1);
            }
            reader.close();
            totalRam = Double.parseDouble(result);
            totalRam = totalRam / (1024 * 1024);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Log.e(LOG_TAG, "getTotalRAM: " + totalRam);
        return totalRam;

    }

    public static boolean canHandle(PlaybackOptions playbackOptions) {
        return false;
    }

    /**
     * Calls playMedia with returnMediaData true, so no player activity starts, but playMedia still
     * saves watch history before calling back.
     */
    public static void castMedia(Context context, ConnectionInfoModel connection, BaseModel m) {
        // Cast hand-off: the stream URL of the item is loaded on the current cast session.
        if (CastManager.castSession == null || !CastManager.castSession.isConnected()) {
            return;
        }
        CastSession session = CastManager.castSession;
        // The session is captured before the call so the callback loads onto the same session that
        // was checked above.
        playMedia(context, connection, m, PlayerConstants.PLAYER_BUILT_IN, new MediaCallback() {
            @Override
            public void onMediaReady(Object... media) {
                // playMedia always passes a single PlayerModel as the first argument on this path.
                PlayerModel model = (PlayerModel) media[0];
                // The content type is fixed as "video/mp4" whatever container the stream URL
                // points to. Title, subtitle and image fields are left empty.
                MediaInfo mediaInfo = UtilMethods.buildMediaInfo(model.getMedia_name(), "", "", 0,
                        model.getMedia_url(), "video/mp4", null, null, null);
                RemoteMediaClient client = session.getRemoteMediaClient();
                // buildMediaInfo may return null and the session may have no media client. In
                // either case nothing is loaded and the caller is not told.
                if (mediaInfo != null && client != null) {
                    client.load(new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(true).build());
                }
            }
        }, true);
    }

    public static boolean isRewardedAvailable(Object ad) {
        // The instanceof test also turns a null ad into false, so callers can pass whatever they
        // hold.
        return ad instanceof RewardedAd && ((RewardedAd) ad).isLoaded();
    }

    // Offers to unlock a feature by watching a rewarded ad; with no ad loaded it says so.
    public static void showRewardedDialog(Context context, String title, String message, Object ad) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.rewarded_watch, (dialog, which) -> {
                    if (!isRewardedAvailable(ad)) {
                        Toast.makeText(context, R.string.rewarded_not_available, Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.pcd_cancel, null)
                .show();
    }

    /**
     * The URL depends on the model type. VOD on a OneStream connection uses oneStreamLinks[0] when
     * one is given. Other stream ids containing "http" are used as they are, and any other id is
     * turned into a URL by buildStreamUrl. A null data, an unmatched type or a null URL from
     * buildStreamUrl ends in the failure toast. Otherwise history is saved, and then the callback,
     * the built-in player or an external package receives the URL.
     */
    public static void playMedia(Context context,
                                 ConnectionInfoModel connection,
                                 BaseModel data,
                                 String player,
                                 MediaCallback callback,
                                 boolean returnMediaData, String... oneStreamLinks) {
        String mediaUrl = null;
        String m_name = null;
        String whatfrom = "movie";
        String movieplayuseragent = null;
        String Stream_ids = null;
        if (data != null) {
            if (data instanceof VodModel) {
                // connection must be non-null for VOD items. If no links are passed, Java supplies
                // an empty array, so only an explicitly passed null hits the null check.
                if (connection.isOneStream() && oneStreamLinks != null && oneStreamLinks.length > 0) {
                    mediaUrl = oneStreamLinks[0];
                    Stream_ids = mediaUrl;
                } else {
                    VodModel vm = (VodModel) data;
                    // With stream id "4521" and container "mkv" on a plain connection the URL
                    // becomes {domain}/movie/{user}/{pass}/4521.mkv.
                    if (!vm.getStream_id().contains("http")) {
                        Stream_ids = vm.getStream_id();
                        mediaUrl = buildStreamUrl(context, connection, "movie", vm.getStream_id(), vm.getContainer_extension(), "", "");
                    } else {
                        Stream_ids = vm.getStream_id();
                        mediaUrl = vm.getStream_id();
                    }
                }
                whatfrom = "movie";
                VodModel vod = (VodModel) data;
                m_name = vod.getName();
                movieplayuseragent = vod.getUser_agent();

            } else if (data instanceof SeriesModel) {
                // Series entries are played through the "movie" path with a fixed "mp4" extension,
                // and whatfrom stays "movie".
                whatfrom = "movie";
                SeriesModel series = (SeriesModel) data;
                if (!series.getSeries_id().contains("http")) {
                    Stream_ids = series.getSeries_id();
                    mediaUrl = buildStreamUrl(context, connection, "movie", series.getSeries_id(), "mp4", "", "");
                } else {
                    Stream_ids = series.getSeries_id();
                    mediaUrl = series.getSeries_id();
                }
                m_name = series.getName();
                movieplayuseragent = series.getUser_agent();

            } else if (data instanceof SeriesInfoModel.Episodes) {
                // The "http" test looks at the series id, but a built URL uses the episode id
                // under "series". If the series id holds a full URL, that URL is played.
                whatfrom = "seriesseasons";
                SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) data;
                if (!episodes.getSeries_id().contains("http")) {
                    Stream_ids = episodes.getId();
                    mediaUrl = buildStreamUrl(context, connection, "series", episodes.getId(), episodes.getContainer_extension(), "", "");
                } else {
                    Stream_ids = episodes.getSeries_id();
                    mediaUrl = episodes.getSeries_id();
                }
                m_name = episodes.getTitle();

            }
        }

        if (mediaUrl != null) {
            // History is saved before the callback and before either kind of player is started, so
            // it is recorded even if the player later fails.
            saveWatchHistory(context, connection, data);

            // If returnMediaData is true but callback is null, the method falls through and starts
            // a player.
            if (returnMediaData && callback != null) {
                PlayerModel model = new PlayerModel();
                model.setMedia_name(m_name);
                model.setMedia_url(mediaUrl);
                model.setUser_agent(movieplayuseragent);
                callback.onMediaReady(model);
                return;
            } else {
                // Only the three built-in constants open VideoPlayerActivity. Any other value is
                // treated as an Android package name for launchExternalPlayer.
                if (player.equals(PlayerConstants.PLAYER_BUILT_IN) || player.equals(PlayerConstants.PLAYER_BUILT_IN_ALT) || player.equals(PlayerConstants.PLAYER_BUILT_IN_EXTRA)) {
                    Bundle bundle = new Bundle();
                    // The connection goes into the bundle as a Gson JSON string under
                    // "connectionInfoModel1". It is not passed as a parcelable.
                    bundle.putString("connectionInfoModel1", new Gson().toJson(connection));
                    PlayerModel playerModel = new PlayerModel();
                    playerModel.setMedia_name(m_name);
                    playerModel.setMedia_url(mediaUrl);
                    playerModel.setUser_agent(movieplayuseragent);
                    playerModel.setWhat(player);

                    Intent myIntent = new Intent(context, VideoPlayerActivity.class);
                    myIntent.putExtra("player_model", playerModel);
                    myIntent.putExtra("whatfrom", whatfrom);
                    myIntent.putExtra("bundledata", bundle);
                    // Stream_ids is the raw id, or the full URL when the id already was one.
                    myIntent.putExtra("Stream_ids", Stream_ids);
                    context.startActivity(myIntent);
                } else {
                    launchExternalPlayer(context, player, mediaUrl);
                }
            }
        } else {
            Toast.makeText(context, "Can't plat this movie.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same URL rules as playMedia, with two differences. VOD ignores OneStream links, and
     * on OneStream connections an episode uses its non-null episodeLink first. For built-in
     * players it can also return the model, or start the player with the episode list and a start
     * position for automatic next-episode playback.
     */
    public static void playWithAutoNext(Context context,
                                        ConnectionInfoModel connection,
                                        BaseModel selectedMedia,
                                        String player,
                                        List<BaseModel> allItems,
                                        int position, MediaCallback callback,
                                        boolean returnMediaModel) {
        String mediaUrl = null;
        String m_name = null;
        String whatfrom = "movie";
        String movieplayuseragent = null;
        String Stream_ids = null;

        if (selectedMedia != null) {
            if (selectedMedia instanceof VodModel) {
                VodModel vod = (VodModel) selectedMedia;
                if (!vod.getStream_id().contains("http")) {
                    Stream_ids = vod.getStream_id();
                    mediaUrl = buildStreamUrl(context, connection, "movie", vod.getStream_id(), vod.getContainer_extension(), "", "");
                } else {
                    Stream_ids = vod.getStream_id();
                    mediaUrl = vod.getStream_id();
                }
                whatfrom = "movie";
                m_name = vod.getName();
                movieplayuseragent = vod.getUser_agent();

            } else if (selectedMedia instanceof SeriesModel) {
                whatfrom = "movie";
                SeriesModel series = (SeriesModel) selectedMedia;
                if (!series.getSeries_id().contains("http")) {
                    Stream_ids = series.getSeries_id();
                    mediaUrl = buildStreamUrl(context, connection, "movie", series.getSeries_id(), "mp4", "", "");
                } else {
                    Stream_ids = series.getSeries_id();
                    mediaUrl = series.getSeries_id();
                }
                m_name = series.getName();
                movieplayuseragent = series.getUser_agent();

            } else if (selectedMedia instanceof SeriesInfoModel.Episodes) {
                SeriesInfoModel.Episodes episodes = (SeriesInfoModel.Episodes) selectedMedia;

                whatfrom = "seriesseasons";
                // getEpisodeLink() is read before the series id test, so a OneStream episode with
                // a link never reaches buildStreamUrl.
                if (connection.isOneStream() && episodes.getEpisodeLink() != null) {
                    Stream_ids = episodes.getEpisodeLink();
                    mediaUrl = episodes.getEpisodeLink();
                } else {
                    if (!episodes.getSeries_id().contains("http")) {
                        Stream_ids = episodes.getId();
                        mediaUrl = buildStreamUrl(context, connection, "series", episodes.getId(), episodes.getContainer_extension(), "", "");
                    } else {
                        Stream_ids = episodes.getSeries_id();
                        mediaUrl = episodes.getSeries_id();
                    }
                }
                m_name = episodes.getTitle();

            }
        }

        if (mediaUrl != null) {
            // As in playMedia, history is written before any player starts.
            saveWatchHistory(context, connection, selectedMedia);

            if (player.equals(PlayerConstants.PLAYER_BUILT_IN) || player.equals(PlayerConstants.PLAYER_BUILT_IN_ALT) || player.equals(PlayerConstants.PLAYER_BUILT_IN_EXTRA)) {
                PlayerModel playerModel = new PlayerModel();
                playerModel.setMedia_name(m_name);
                playerModel.setMedia_url(mediaUrl);
                playerModel.setUser_agent(movieplayuseragent);
                playerModel.setWhat(player);

                // The callback is only reached for built-in players. With an external player
                // package, returnMediaModel is ignored and the app is launched.
                if (callback != null && returnMediaModel) {
                    callback.onMediaReady(playerModel);
                    return;
                } else {
                    Intent myIntent = new Intent(context, VideoPlayerActivity.class);
                    myIntent.putExtra("player_model", playerModel);
                    myIntent.putExtra("whatfrom", whatfrom);
                    Gson gson = new Gson();
                    List<SeriesInfoModel.Episodes> episodesList = new ArrayList<>();
                    // allItems must be non-null here. Items that are not episodes are dropped, so
                    // the stored list can be shorter than allItems.
                    for (int i = 0; i < allItems.size(); i++) {
                        if (allItems.get(i) instanceof SeriesInfoModel.Episodes) {
                            episodesList.add((SeriesInfoModel.Episodes) allItems.get(i));
                        }
                    }

                    Log.e(LOG_TAG, "goToPlayerwithautonext: SeriesInfoModel.Episodes:" + episodesList.size());
                    String jsonEPGList = gson.toJson(episodesList);
                    String jsonConn = gson.toJson(connection);

                    Bundle bundle = new Bundle();
                    // The episode list JSON is put on the application object instead of into the
                    // intent, so the player has to read it from MyApplication.
                    MyApplication.getInstance().setMediaList(jsonEPGList);
                    bundle.putString("connectionInfoModel1", jsonConn);
                    myIntent.putExtra("bundledata", bundle);

                    myIntent.putExtra("Stream_ids", Stream_ids);
                    // position is passed on unchanged as the index of the selected item.
                    myIntent.putExtra("position", position);
                    context.startActivity(myIntent);

                }

            } else {
                launchExternalPlayer(context, player, mediaUrl);
            }
        } else {
            Toast.makeText(context, "Can't plat this movie.", Toast.LENGTH_LONG).show();
        }
    }

    public static void openPlayerChooser(Context context,
                                         String title,
                                         String url,
                                         PlaybackOptions options) {
        // A null options value does nothing, with no chooser and no message.
        if (options != null) {
            ParentalControlDialog.showPlayerChooser(
                    context,
                    title,
                    url,
                    options
            );
        }
    }

    /**
     * Reads the first integer of a sysfs switch state file, trying the virtual-device path first
     * and then the class path. Any positive value counts as connected. A missing file, unreadable
     * content or a non-integer first token are all caught and give false.
     */
    public static boolean isHdmiSwitchOn() {
        File file = new File("/sys/devices/virtual/switch/hdmi/state");

        UtilMethods.logDebug("scanner123_", String.valueOf(file));
        if (!file.exists()) {
            file = new File("/sys/class/switch/hdmi/state");
        }

        try {
            UtilMethods.logDebug("scanner123_", "tryyy");

            Scanner scanner = new Scanner(file);
            int state = scanner.nextInt();
            scanner.close();

            return state > 0;
        } catch (Exception e) {
            UtilMethods.logDebug("scanner123_eeeee", String.valueOf(e));

            return false;
        }
    }

    public static boolean isXunisonDevice() {
        String manufacturer = Build.MANUFACTURER;
        UtilMethods.logDebug("scanner123_manufactural", String.valueOf(manufacturer));
        // An exact, case-sensitive match against one manufacturer string. Other spellings give
        // false.
        if (manufacturer.equals("Xunison")) {
            return true;
        }
        return false;
    }

    public static boolean isSubUserProfileEnabled(RemoteConfigModel remoteConfig) {
        // Only the text "true", in any letter case, enables sub-profiles. A null config or a null
        // field gives false.
        if (remoteConfig != null && (remoteConfig.getSub_user_profile() != null
                && remoteConfig.getSub_user_profile().equalsIgnoreCase("true"))) {
            return true;
        } else {
            return false;
        }
    }

    public static void launchExternalPlayer(Context context, String player, String mediaUrl) {
        // A null URL does nothing.
        if (mediaUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(player);
            intent.setDataAndType(Uri.parse(mediaUrl), "video/*");
            // Lets the external player read content: URIs passed to it, and has no effect on plain
            // http URLs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (Exception x) {
                Toast.makeText(context, context.getString(R.string.str_error_selected_player_not_found) + "  " + x.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The logged-in and reload flags are changed right away on the calling thread. The database
     * work runs in the background, and navigation happens in onPostExecute. context must be an
     * Activity, because it is cast and finished at the end.
     */
    public static void logoutUser(Context context, ConnectionInfoModel connection, RemoteConfigModel remoteConfig) {

        Log.e("CommonMethods", "logoutme: called");
        MyApplication.getInstance().getPrefManager().setLoggedIn(false);
        MyApplication.getInstance().getPrefManager().setReloadRequired(true, "subprofile dataInterface onSuccess");
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                List<ConnectionInfoModel> connectionInfoModels = LocalDatabase.getInstance(context).getAllConnections();
                if (connectionInfoModels != null && !connectionInfoModels.isEmpty()) {
                    // Clears the last-login mark on every stored connection, not only the one
                    // being logged out.
                    for (ConnectionInfoModel m : connectionInfoModels) {
                        LocalDatabase.getInstance(context)
                                .setLastLogin(m, false, "commonmethod logoutme");
                    }
                }

                // Code mode also turns off auto-login, records a code-mode logout and wipes the
                // code-mode data before the shared portal check.
                if (UtilMethods.isCodeModeEnabled(remoteConfig)) {
                    MyApplication.getInstance().getPrefManager().setAutoLoginEnabled(false);
                    MyApplication.getInstance().getPrefManager().setCodeModeLoggedOut(true);
                    LocalDatabase.getInstance(context).logoutConnection(connection);
                    LocalDatabase.getInstance(context).clearCodeModeData();
                    // Portal logins keep the last-login playlist. Any other login type has it
                    // reset.
                    if (!LoginPortalFragment.isPortalLogin(remoteConfig)) {
                        Log.e("CommonMethods", "resetLastLoginPlayList: called.......6");

                        LocalDatabase.getInstance(context).resetLastLoginPlaylist();

                    }
                } else {
                    LocalDatabase.getInstance(context).logoutConnection(connection);
                    if (!LoginPortalFragment.isPortalLogin(remoteConfig)) {
                        Log.e("CommonMethods", "resetLastLoginPlayList: called.......6");

                        LocalDatabase.getInstance(context).resetLastLoginPlaylist();

                    }
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                MyApplication.getInstance().getPrefManager().setLoggedOut(true);
                Intent intent;
                if (UtilMethods.isCodeModeEnabled(remoteConfig)) {

                    // A code-login connection with sub-profiles enabled leaves through
                    // openProfileSwitch, which finishes the activity itself. The return skips the
                    // login intent below.
                    if (FetchDataActivity.isCodeLogin(connection)
                            && isSubUserProfileEnabled(remoteConfig)) {
                        Log.e("CommonMethods", "onPostExecute: connectionInfoModel :" + connection.toString());
                        openProfileSwitch(connection, remoteConfig, context);

                        return;
                    }
                    // Code mode without that profile case goes to CustomLoginActivity. Outside
                    // code mode, PlaylistLoginActivity is used.
                    intent = new Intent(context, CustomLoginActivity.class);
                } else {
                    intent = new Intent(context, PlaylistLoginActivity.class);
                }
                intent.putExtra("is_logout_or_switch_p", true);
                context.startActivity(intent);
                ((Activity) context).finish();

            }

        }.execute();
    }

    /**
     * Forwards to openSubProfileOrLogin with the arguments reordered. Nothing else happens here.
     */
    public static void openProfileSwitch(ConnectionInfoModel connection, RemoteConfigModel remoteConfig, Context context) {

        openSubProfileOrLogin(connection, remoteConfig, context);

    }

    /**
     * Returns null when connection, streamType or streamId is null. For code logins the host and
     * credentials come from the stored server info JSON, with a separate set for each stream type.
     * Otherwise the connection's domain and credentials are used, following the pattern
     * {domain}/{type}/{user}/{pass}/{id}.{ext}.
     */
    public static String buildStreamUrl(Context context,
                                        ConnectionInfoModel connection,
                                        String streamType,
                                        String streamId,
                                        String extension,
                                        String url_ts,
                                        String url_ordinary) {
        if (connection != null && streamType != null && streamId != null) {
            // live streams use the output format chosen in the settings
            if (streamType.equalsIgnoreCase("live") || streamType.equalsIgnoreCase("247")) {
                // For live and 24/7 the extension argument is always replaced. The alternate
                // format is used only when it is enabled and not blocked, and the normal stream
                // format is used otherwise.
                if (MyApplication.getInstance().getPrefManager().isAlternateFormatEnabled() &&
                !MyApplication.getInstance().getPrefManager().isAlternateFormatBlocked()){

                    extension = MyApplication.getInstance().getPrefManager().getAlternateStreamFormat();
                }else {
                    extension = MyApplication.getInstance().getPrefManager().getStreamFormat();
                }

                // The "default" format setting maps to "ts". With a stored "m3u8", live id 77
                // becomes {domain}/live/{user}/{pass}/77.m3u8.
                if (extension.equals(PlayerConstants.STREAM_FORMAT_DEFAULT)) {
                    extension = "ts";
                }

            }
            if (FetchDataActivity.isCodeLogin(connection)) {
                // The code-login JSON is parsed again on every call. It must contain server info
                // with a section for the requested type, or the getters below throw.
                ModelServerinfo modelServerinfo =
                        new Gson().fromJson(connection.getCodelogindata(),
                                ModelServerinfo.class);
                ServerInfo serverInfo = modelServerinfo.getServerInfo();
                Livetv livetv = serverInfo.getLivetv();
                Movie movie = serverInfo.getMovie();
                Show show = serverInfo.getShow();
                JsonMember247 jsonMember247 = serverInfo.getJsonMember247();

                // The switch cases are exact lowercase strings. A type in any other letter case
                // passes the checks above but returns null here.
                switch (streamType) {
                    case "live":
                        return livetv.getUrl() + "/" + streamType + "/" + livetv.getUsername() + "/" + livetv.getPassowrd() + "/" + streamId + "." + extension;
                    case "movie":
                        return movie.getUrl() + "/" + streamType + "/" + movie.getUsername() + "/" + movie.getPassowrd() + "/" + streamId + "." + extension;
                    case "series":
                        return show.getUrl() + "/" + streamType + "/" + show.getUsername() + "/" + show.getPassowrd() + "/" + streamId + "." + extension;
                    case "247":
                        // 24/7 channels use their own host and credentials but the "/live/" path
                        // segment.
                        return jsonMember247.getUrl() + "/live/" + jsonMember247.getUsername() + "/" + jsonMember247.getPassowrd() + "/" + streamId + "." + extension;
                    default:
                        return null;

                }
            }
            else {
                // 24/7 channels are served under /live/, as in the code-login branch
                if (streamType.equalsIgnoreCase("247")) streamType = "live";
                // Only live streams on a OneStream connection can use the prebuilt URLs. A "ts"
                // extension prefers url_ts, any other extension prefers url_ordinary, and an empty
                // one falls back to the built URL.
                if (connection.isOneStream()) {
                    if (streamType.equalsIgnoreCase("live") || streamType.equalsIgnoreCase("247")) {
                        if (extension.equals("ts")) {
                            if (!StringUtils.isEmpty(url_ts)) {
                                return url_ts;
                            } else {
                                return connection.getDomain_url() + "/" + streamType + "/" + connection.getUsername() + "/" + connection.getPassword() + "/" + streamId + "." + extension;
                            }

                        } else {
                            if (!StringUtils.isEmpty(url_ordinary)) {
                                return url_ordinary;
                            } else {
                                return connection.getDomain_url() + "/" + streamType + "/" + connection.getUsername() + "/" + connection.getPassword() + "/" + streamId + "." + extension;
                            }

                        }

                    } else {
                        return connection.getDomain_url() + "/" + streamType + "/" + connection.getUsername() + "/" + connection.getPassword() + "/" + streamId + "." + extension;

                    }

                } else {
                    return connection.getDomain_url() + "/" + streamType + "/" + connection.getUsername() + "/" + connection.getPassword() + "/" + streamId + "." + extension;

                }
            }

        }

        return null;
    }

    /**
     * A null type gives the xmltv.php EPG address. A null category_id gives a player_api call with
     * only an action. Otherwise type2 names the extra parameter: type "get_live_streams", type2
     * "category_id" and id "5" end in "&action=get_live_streams&category_id=5". A null connection
     * gives null.
     */
    public static String buildPlayerApiUrl(ConnectionInfoModel connection,
                                           String type,
                                           String category_id,
                                           String type2) {
        if (connection != null) {
            if (type == null) {
                return connection.getDomain_url() +
                        "/xmltv.php?username=" +
                        connection.getUsername() +
                        "&password=" +
                        connection.getPassword();
            } else if (category_id == null) {
                return connection.getDomain_url() +
                        "/player_api.php?username=" + connection.getUsername() + "&password="
                        + connection.getPassword()
                        + "&action=" + type;
            } else {
                return connection.getDomain_url() +
                        "/player_api.php?username=" + connection.getUsername() + "&password="
                        + connection.getPassword()
                        + "&action=" + type + "&" + type2 + "=" + category_id;
            }
        }
        return null;
    }

    /**
     * Schedules SplashActivity on an RTC alarm 10 ms ahead and then ends the process with
     * System.exit(2). The alarm has to be set before the exit, because nothing runs after it and
     * the alarm starts the new process. The passed context is used only to build the intent.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = new Intent(context, SplashActivity.class);
        int mPendingIntentId = 0;
        // CLEAR_TASK together with NEW_TASK starts the splash screen in a fresh task, so no old
        // activities come back with the new process.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(MyApplication.getInstance().getBaseContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) MyApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, mPendingIntent);
        System.exit(2);
    }

    /**
     * Resets all preferences first, then sets an alarm to open the splash screen at the current
     * time and finishes this activity and its affinity. The process itself is not killed. context
     * must be an Activity.
     */
    public static void restartAndClearTask(Context context) {
        MyApplication.getInstance().getPrefManager().resetPreferences();
        Intent mStartActivity = new Intent(context, SplashActivity.class);
        int mPendingIntentId = 0;
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(context,
                mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
        ((Activity) context).finish();
        ((Activity) context).finishAffinity();

    }

    /**
     * Returns the value that checkTelevisionDevice last stored. The context is not read, so until
     * that check has run the result is whatever the preference holds.
     */
    public static boolean isTvDevice(Context context) {
        return MyApplication.getInstance().getPrefManager().isTvDevice();
    }

    /**
     * Counts the device as a TV if any one of these holds: the UI mode is television, the HDMI
     * switch reads on, the manufacturer matches, there is no telephony feature, or
     * UtilMethods.isTvBox() says so. The result is stored in preferences for isTvDevice. Each
     * logging line reads the sysfs HDMI file again.
     */
    public static boolean checkTelevisionDevice(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode;

        UtilMethods.logDebug("scanner123_isTV", String.valueOf(isXunisonDevice()));
        UtilMethods.logDebug("scanner123_isHdmiSwitchSet", String.valueOf(isHdmiSwitchOn()));

        UtilMethods.logDebug("tv123_isHdmiSwitchSet", String.valueOf(isHdmiSwitchOn()));
        UtilMethods.logDebug("tv123_isTV", String.valueOf(isXunisonDevice()));

        UtilMethods.logDebug("tv123_FEATURE_TELEPHONY", String.valueOf(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)));

        UtilMethods.logDebug("tv123_want_123", String.valueOf(isHdmiSwitchOn()));

        // These are or-ed together, so a device without telephony is enough on its own to be
        // treated as a TV.
        if (((uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION)
                || isHdmiSwitchOn() ||
                isXunisonDevice() || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ||
                UtilMethods.isTvBox()) {

            MyApplication.getInstance().getPrefManager().setTvDevice(true);
            return true;
        } else {
            MyApplication.getInstance().getPrefManager().setTvDevice(false);
            // Only the false result records a source string with the stored flag.
            MyApplication.getInstance().getPrefManager().setTvDeviceSource("checkIsTelevisionByHardware");

            UtilMethods.logDebug("tv123_want_2222", String.valueOf(MyApplication.getInstance().getPrefManager().isTvDevice()));

            return false;
        }
    }

    /**
     * Returns only a file name, without the recording directory. Runs of characters other than
     * letters, digits, "&" and "." each become one "_", and an underscore, the current time in the
     * recording date format and ".mp4" are appended. For example, "News: Live!" becomes
     * "News_Live__" followed by the time and ".mp4".
     */
    public static String buildRecordingFileName(String recordingName) {

        // The "%s" format only copies the formatted current time into a String.
        String name = (String.format("%s",
                DialogMessageActivity.getRecordingDateFormat().format(System.currentTimeMillis())));

        String filterName = recordingName.replaceAll("[^a-zA-Z0-9&.]+", "_"); // remove special chars

        String FileName = MyApplication.getInstance().getPrefManager().getRecordingPath() +
                "/" + filterName + ".mp4";
        UtilMethods.logDebug("recording_path", String.valueOf(FileName));
        UtilMethods.logDebug("recording_exists", String.valueOf(new File(FileName).exists()));

        // Both branches of the existence test give the same trimmed name, so the result does not
        // depend on whether the file is already there.
        return (new File(FileName).exists()
                ? filterName.trim()
                : filterName.trim()) + "_" + name + ".mp4";
    }

    /**
     * Starts the wipe and returns at once. Callers get no completion callback, so they can't tell
     * from here when the data is gone.
     */
    public static void clearDatabaseAsync(Context context) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                LocalDatabase.getInstance(context).clearAllData();
                return null;
            }
        }.execute();
    }


    /**
     * Playback methods call this with one PlayerModel as the first argument.
     */
    public interface MediaCallback {
        void onMediaReady(Object... media);
    }

    @SuppressLint("StaticFieldLeak")
    public static void setChannel247Favourite(String add, LiveChannelModel247 liveChannelModel, Context context) {
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // add must be non-null, because equalsIgnoreCase is called on it.
                if (add.equalsIgnoreCase("add")) {
                    Log.e("CommonMethods", "doInBackground: liveChannelModel" + liveChannelModel);
                    LocalDatabase.getInstance(context).updateFavourite247(liveChannelModel.getConnection_id(),
                            liveChannelModel.getStream_id(),
                            true,liveChannelModel.getName());
                    liveChannelModel.setFavourite(true);

                } else {

                    LocalDatabase.getInstance(context).updateFavourite247(liveChannelModel.getConnection_id(),
                            liveChannelModel.getStream_id(),
                            false,liveChannelModel.getName());
                    liveChannelModel.setFavourite(false);

                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                EventBus.getDefault().post(new FavouriteChangedEvent());

            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public static void setLiveChannelFavourite(String add, LiveChannelModel liveChannelModel, Context context) {
        new BackgroundTask<Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                if (add.equalsIgnoreCase("add")) {
                    Log.e("CommonMethods", "doInBackground: liveChannelModel" + liveChannelModel);

                    LocalDatabase.getInstance(context).updateLiveFavourite(liveChannelModel.getConnection_id(),
                            liveChannelModel.getStream_id(),
                            true,liveChannelModel.getName());
                    liveChannelModel.setFavourite(true);

                } else {
                    LocalDatabase.getInstance(context).updateLiveFavourite(liveChannelModel.getConnection_id(),
                            liveChannelModel.getStream_id(),
                            false,liveChannelModel.getName());
                    liveChannelModel.setFavourite(false);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                EventBus.getDefault().post(new FavouriteChangedEvent());

            }
        }.execute();
    }

    /**
     * A null connection or a parent_profile_id of -1 goes straight to CustomLoginActivity.
     * Otherwise profiles sharing that parent id are loaded in the background. The first one opens
     * SubProfileActivity in code mode, and if there are none the login screen opens instead. Every
     * path finishes the calling activity, so context must be an Activity.
     */
    public static void openSubProfileOrLogin(ConnectionInfoModel connection, RemoteConfigModel remoteConfig,
                                             Context context) {
        if (connection != null && connection.getParent_profile_id() != -1) {
            new BackgroundTask<Void, Void>() {
                // Filled on the background thread and read only in onPostExecute, after
                // doInBackground has returned.
                List<ConnectionInfoModel> subProfiles = null;

                @Override
                public Void doInBackground(Void... voids) {
                    subProfiles = LocalDatabase.getInstance(context).getProfilesByParentId(connection.getParent_profile_id());
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (subProfiles != null && !subProfiles.isEmpty()) {
                        context.startActivity(new Intent(context, SubProfileActivity.class)
                                .putExtra("connectionInfoModel", subProfiles.get(0))
                                .putExtra("is_logout_or_switch_p", true)
                                .putExtra("iscodemode", true));
                    } else {
                        Intent intent = new Intent(context, CustomLoginActivity.class);
                        intent.putExtra("is_logout_or_switch_p", true);
                        context.startActivity(intent);

                    }
                    ((Activity) context).finish();

                }
            }.execute();
        } else {
            context.startActivity(new Intent(context, CustomLoginActivity.class).putExtra("is_logout_or_switch_p", true));
            ((Activity) context).finish();
        }
    }

    public static boolean isRecentFavEnabled() {
        return recentFavEnabled;
    }

    public static String getStreamId() {
        return streamId;
    }

    public static String getConnectionId() {
        return connectionId;
    }

    public static String getStreamType() {
        return streamType;
    }

    public static String getSeriesId() {
        return seriesId;
    }

    /**
     * Null until setCurrentSession has run. historyCallback reads it without a null check.
     */
    public static ConnectionInfoModel getConnection() {
        return connection;
    }

    public static RemoteConfigModel getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * Writes the session fields that historyCallback reads. Then, if cloud recent/favourites is
     * "true" and the URL, username, stream id and stream type are all non-empty, it posts them
     * through ApiRequestTask. connectionId and seriesId are not set here; saveWatchHistory sets
     * them before calling this. The baseModel argument is not read.
     */
    public static void setCurrentSession(ConnectionInfoModel connection,
                                         String streamType,
                                         String streamId,
                                         BaseModel baseModel,
                                         boolean recentFav,
                                         Context context) {
        PlaybackLauncher.connection = connection;
        PlaybackLauncher.recentFavEnabled = recentFav;
        PlaybackLauncher.streamType = streamType;
        PlaybackLauncher.streamId = streamId;

        if (remoteConfig != null &&
                remoteConfig.getCloud_recent_fav() != null &&
                remoteConfig.getCloud_recent_fav().equals("true")
        ) {
            String url = remoteConfig.getCloud_recent_fav_url();
            if (url != null &&
                    !url.equals("") &&
                    connection != null &&
                    connection.getUsername() != null &&
                    !streamId.equals("") &&
                    !streamType.equals("")) {
                new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_POST, url, null, historyCallback).execute();
            }
        }
    }

    /**
     * Resets every session field except connection, which keeps the last value until
     * setCurrentSession replaces it.
     */
    public static void clearSession() {
        recentFavEnabled = false;
        streamId = "";
        streamType = "";
        connectionId = "";
        seriesId = "";
    }

    /**
     * Forwards to syncRecentFavourite with the same arguments.
     */
    public static void syncRecentFavouriteEpg(LiveChannelModel channel, EPGModel event,
                                              ConnectionInfoModel connectionInfo,
                                              Context context) {

        syncRecentFavourite(channel, event, connectionInfo, context);

    }

    /**
     * channel and event are not put into the request. It checks the given connection's username
     * but sends whatever the static session holds, connection included. If a finished request has
     * already cleared the session, streamId is "" and nothing is posted.
     */
    public static void syncRecentFavourite(LiveChannelModel channel, EPGModel event, ConnectionInfoModel connectionInfo, Context context) {
        if (remoteConfig != null &&
                remoteConfig.getCloud_recent_fav() != null &&
                remoteConfig.getCloud_recent_fav().equals("true")) {
            String url = remoteConfig.getCloud_recent_fav_url();
            if (url != null &&
                    !url.equals("") &&
                    connectionInfo != null &&
                    connectionInfo.getUsername() != null &&
                    !streamId.equals("") &&
                    !streamType.equals("")) {
                new ApiRequestTask(context, ApiRequestTask.REQUEST_TYPE_POST, url, null, historyCallback).execute();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static void saveWatchHistory(Context context,
                                        ConnectionInfoModel connectionInfo,
                                        BaseModel baseModel) {
        if (baseModel != null) {
            new BackgroundTask<Void, Void>() {
                @Override
                public Void doInBackground(Void... voids) {
                    String streamId = null;
                    String streamType = null;
                    if (baseModel instanceof LiveChannelModel) {
                        streamId = ((LiveChannelModel) baseModel).getStream_id();
                        setConnectionId(String.valueOf(((LiveChannelModel) baseModel).getConnection_id()));
                        streamType = "live";
                    } else if (baseModel instanceof LiveChannelModel247) {
                        streamId = ((LiveChannelModel247) baseModel).getStream_id();
                        setConnectionId(String.valueOf(((LiveChannelModel247) baseModel).getConnection_id()));
                        streamType = "24_7";
                    } else if (baseModel instanceof VodModel) {
                        streamId = ((VodModel) baseModel).getStream_id();
                        setConnectionId(String.valueOf(((VodModel) baseModel).getConnection_id()));
                        streamType = "movie";
                    } else if (baseModel instanceof SeriesInfoModel.Episodes) {
                        // Episodes set seriesId but not connectionId, so connectionId keeps the
                        // value from an earlier call or "" after clearSession.
                        streamId = ((SeriesInfoModel.Episodes) baseModel).getSeries_id();
                        setSeriesId(((SeriesInfoModel.Episodes) baseModel).getSeries_id());
                        streamType = "series";
                    }
                    if (streamId != null && streamType != null) {
                        HistoryModel model = new HistoryModel();
                        // connectionInfo must be non-null once a type has matched.
                        model.setConnection_id(connectionInfo.getUid());
                        model.setStream_id(streamId);
                        model.setStream_type(streamType);
                        model.setTimedate(String.valueOf(System.currentTimeMillis()));
                        LocalDatabase.getInstance(context).addToHistory(connectionInfo.getUid(), model);
                        setSessionAndSyncFavourite(connectionInfo, streamType, streamId, baseModel, true, context);
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * A NameNotFoundException means the package is absent, and the method returns false. Any other
     * exception is not caught here.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards to setCurrentSession with the same arguments.
     */
    public static void setSessionAndSyncFavourite(ConnectionInfoModel connection,
                                                  String streamType,
                                                  String streamId,
                                                  BaseModel baseModel,
                                                  boolean recentFav,
                                                  Context context) {
        setCurrentSession(connection, streamType, streamId, baseModel, recentFav, context);
    }

    /**
     * Forwards to shareRecordingSchedule with the same arguments.
     */
    public static void shareRecording(RecordingScheduleModel recordingScheduleModel,
                                      Context context, ConnectionInfoModel connection, boolean isInsert) {
        shareRecordingSchedule(recordingScheduleModel, context, connection, isInsert);
    }

    public static void shareRecordingSchedule(RecordingScheduleModel recordingScheduleModel, Context context, ConnectionInfoModel connection, boolean isInsert) {
        String pkg = CastManager.RECORDING_PLUGIN_PACKAGE;
        if (isPackageInstalled(context, pkg)) {

            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            PackageManager pm = context.getPackageManager();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("*/*");

            List<ResolveInfo> activityList = pm.queryIntentActivities(sendIntent, 0);

            for (int i = 0; i < activityList.size(); i++) {
                ResolveInfo app = activityList.get(i);

                String packageName = app.activityInfo.packageName;
                Log.e("Package Name", packageName);

                if (packageName.contains(CastManager.RECORDING_PLUGIN_PACKAGE)) {

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, app.activityInfo.name));

                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("*/*");

                    String jsonrec = new Gson().toJson(recordingScheduleModel);

                    Bundle bb = new Bundle();
                    bb.putString("recordingScheduleModel", jsonrec);
                    bb.putString("reqtype", "insertandsc");

                    intent.putExtra("pkgname", context.getPackageName());
                    intent.putExtra("ispathotgselected", DashBoardActivity.isOtgPathSelected());
                    intent.putExtra("getinsertdata", bb);
                    intent.putExtra("path", MyApplication.getInstance().getPrefManager().getRecordingPath());
                    intent.setPackage(packageName);
                    targetedShareIntents.add(intent);

                }
            }
            // When the plugin is installed but exports no matching send activity, only a line is
            // printed to stdout and the user sees nothing.
            if (targetedShareIntents.isEmpty()) {
                System.out.println("Do not Have Intent");
            } else {
                // The first intent is taken out of the list before the rest become
                // EXTRA_INITIAL_INTENTS, so it doesn't appear twice in the chooser.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Choose app to share");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        } else {
            Intent i = new Intent(context, SettingsFragmentActivity.class);
            i.putExtra("req_name", PlayerConstants.SETTINGS_PLUGINS);
            i.putExtra("req_tag", 12);
            i.putExtra("connectionInfoModel", connection);
            i.putExtra("reqfor", "Recording Plugin");
            context.startActivity(i);
        }
    }

    /**
     * Builds a Locale from the stored language code and applies it to both the activity's and the
     * application's resources, so strings loaded through either context use it. Text that has
     * already been loaded or inflated is not refreshed by this call.
     */
    public static void applyAppLanguage(Context context) {

        String newLanguage = MyApplication.getInstance()
                .getPrefManager().getAppLanguage();

        UtilMethods.logDebug("hdmi123_newLanguage", String.valueOf(newLanguage));

        Resources activityRes = context.getResources();
        Configuration activityConf = activityRes.getConfiguration();
        Locale newLocale = new Locale(newLanguage);
        activityConf.setLocale(newLocale);
        activityRes.updateConfiguration(activityConf, activityRes.getDisplayMetrics());

        Resources applicationRes = context.getApplicationContext().getResources();
        Configuration applicationConf = applicationRes.getConfiguration();
        applicationConf.setLocale(newLocale);
        applicationRes.updateConfiguration(applicationConf, applicationRes.getDisplayMetrics());
    }

    /**
     * Copies the channel's fields and the programme's title, description and times into a new
     * schedule record marked "pending", saves it, and reads back its uid using connection, stream,
     * title, start and end. On the main thread it sets an exact wake-up alarm for the programme
     * start that starts MyIntentService, then calls syncRecentFavouriteEpg. A null channel or
     * event only logs.
     */
    public static void scheduleEpgReminder(Context context, LiveChannelModel channel, EPGModel event,
                                           ConnectionInfoModel connectionInfoModel) {

        Log.e(LOG_TAG, "setScheduleEPG: LiveChannelModel" + channel);
        Log.e(LOG_TAG, "setScheduleEPG: event" + event);

        // Created on the calling thread, filled in doInBackground and serialised in onPostExecute.
        // Only the background task touches it in between.
        LiveChannelModelforsc myObject = new LiveChannelModelforsc();
        if (channel != null &&
                event != null) {
            new BackgroundTask<Void, Void>() {
                // Starts at 0. It stays 0 if the insert or lookup throws, and onPostExecute then
                // schedules nothing.
                long uid;

                @Override
                public Void doInBackground(Void... voids) {
                    try {
                        myObject.setUid(channel.getUid());
                        myObject.setConnection_id(channel.getConnection_id());
                        myObject.setCategory_id(channel.getCategory_id());
                        myObject.setCategory_name(channel.getCategory_name());
                        myObject.setNum(channel.getNum());
                        myObject.setName(channel.getName());
                        myObject.setStream_type(channel.getStream_type());
                        myObject.setStream_id(channel.getStream_id());
                        myObject.setStream_icon(channel.getStream_icon());
                        myObject.setEpg_channel_id(channel.getEpg_channel_id());
                        myObject.setUser_agent(channel.getUser_agent());
                        myObject.setAdded(channel.getAdded());
                        myObject.setCustom_sid(channel.getCustom_sid());
                        myObject.setTv_archive(channel.getTv_archive());
                        myObject.setDirect_source(channel.getDirect_source());
                        myObject.setTv_archive_duration(channel.getTv_archive_duration());
                        myObject.setParental_control(channel.isParental_control());
                        myObject.setFavourite(channel.isFavourite());
                        myObject.setChannel_count_per_group(channel.getChannel_count_per_group());
                        myObject.setDefault_category_index(channel.getDefault_category_index());
                        myObject.setSet_as_default(channel.isSet_as_default());
                        myObject.setArchive(channel.isArchive());
                        myObject.setProgramme_title(event.getProgramme_title());
                        myObject.setProgramme_desc(event.getProgramme_desc());
                        myObject.setStart_time(event.getStart_time());
                        myObject.setEnd_time(event.getEnd_time());
                        myObject.setChannelstatus("pending");

                        Log.e(LOG_TAG, "doInBackground: myObject1:" + myObject.toString());

                        LocalDatabase.getInstance(context).insertScheduledChannel((myObject));
                        uid = LocalDatabase.getInstance(context).getScheduledChannelUid(
                                myObject.getConnection_id(),
                                myObject.getStream_id(),
                                event.getProgramme_title(),
                                event.getStart_time(),
                                event.getEnd_time()
                        );
                        Log.e(LOG_TAG, "doInBackground: uid:" + uid);

                    } catch (Exception e) {
                        Log.e(LOG_TAG, "doInBackground: catch" + e.getMessage());
                    }

                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // no alarm for a reminder that was not saved
                    if (uid <= 0) return;

                    Gson gson = new Gson();
                    // The start time is used directly as an RTC wall-clock value, so it must be
                    // epoch milliseconds.
                    long schedule_time = event.getStart_time();
                    String jsonEPGList = gson.toJson(myObject);
                    Intent myIntent = new Intent(context, MyIntentService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tmp", jsonEPGList);

                    bundle.putLong("uid", uid);
                    bundle.putParcelable("connectionInfoModel", connectionInfoModel);

                    // The service finds the JSON record, the uid and the connection inside a
                    // bundle under the key "kkk".
                    myIntent.putExtra("kkk", bundle);

                    PendingIntent pendingIntent;
                    // The uid, cast to int, is the request code, so each saved reminder gets its
                    // own PendingIntent. Reusing a uid replaces the earlier one. From Android S on
                    // a mutability flag is required, and the mutable flag is used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {// checking SDK version
                        Log.e(LOG_TAG, "newNotification if....: ");
                        pendingIntent = PendingIntent.getService(context,
                                (int) uid,
                                myIntent,
                                PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getService(context,
                                (int) uid,
                                myIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        // The version check only guards a debug log line. The alarm below is set
                        // on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            UtilMethods.logDebug("schedule123_alarm", String.valueOf(alarmManager));
                        }
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, schedule_time, pendingIntent);
                    }

                    // Runs only after a reminder was saved and its alarm set.
                    syncRecentFavouriteEpg(channel, event, connectionInfoModel, context);

                }
            }.execute();
        } else {
            Log.e(LOG_TAG, "setScheduleEPG: else something null");
        }

    }

    /**
     * Saves the schedule in the background and, only when the insert threw nothing, hands it to
     * the recording plugin through shareRecording on the main thread. A failed insert is logged
     * and the user is not told. A null recording does nothing.
     */
    public static void scheduleRecording(Context context, RecordingScheduleModel
            recording, ConnectionInfoModel connection, boolean isInsert) {
        UtilMethods.logDebug("schedule123_", String.valueOf(recording));
        if (recording != null) {

            new BackgroundTask<Void, Void>() {
                String errorMessage = null;
                long uid;

                @Override
                public void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                public Void doInBackground(Void... voids) {
                    try {
                        LocalDatabase.getInstance(context).insertRecordingSchedule((recording));
                        UtilMethods.logDebug("schedule123_uid", String.valueOf(uid));
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "doInBackground: catch:" + e.getMessage());
                        errorMessage = e.getMessage();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    if (errorMessage == null) shareRecording(recording, context, connection, isInsert);

                }
            }.execute();
        }
    }

    /**
     * Turns on the drawing cache of the window's root view and copies it into a new bitmap,
     * leaving the cache enabled afterwards. The view must already be laid out, because an empty
     * cache gives null here and createBitmap throws on it.
     */
    public static Bitmap captureScreenBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView().getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());

    }

    /**
     * Reads the image bytes by name and decodes them off the main thread, then sets the result on
     * the main thread. Missing bytes or data that doesn't decode both show the placeholder
     * resource.
     */
    public static void loadImageAsync(Context context, String imageName, ImageView imageView, int placeholderResId) {
        new BackgroundTask<Void, Void>() {

            Bitmap bitmap = null;

            @Override
            public Void doInBackground(Void... voids) {
                byte[] byteArray = LocalDatabase.getInstance(context).getImageBytes(imageName);
                UtilMethods.logDebug("byteArray123_", String.valueOf(byteArray));
                if (byteArray != null) {
                     bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                }

                    return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }else {
                    imageView.setImageResource(placeholderResId);

                }
            }
        }.execute();
    }

    /**
     * Same as clearSession. The stored connection is kept.
     */
    public static void resetCachedState() {
        clearSession();
    }

    // asks for a date, then a time, and writes "dd-MM-yyyy HH:mm" into the view
    public static void showDateTimePicker(Context context, TextView dateTimeView) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The date listener opens the time picker itself, so the text is written only after both
        // dialogs are confirmed. Cancelling either one leaves the view unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                UtilMethods.logDebug("date1234_", "onDateSet");
                Format twoDigits = new DecimalFormat("00");
                // The picker's month is zero-based, hence the +1, and "00" pads single digits. Day
                // 5 with month index 2 gives "05-03-" followed by the unpadded year.
                String date = twoDigits.format(Double.valueOf(selectedDay)) + "-"
                        + twoDigits.format(Double.valueOf(selectedMonth + 1)) + "-" + selectedYear;
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Format timeDigits = new DecimalFormat("00");
                        String time = timeDigits.format(Double.valueOf(selectedHour)) + ":"
                                + timeDigits.format(Double.valueOf(selectedMinute));
                        String dateTime = date + " " + time;
                        dateTimeView.setText(dateTime);
                    }
                }, hour, minute, true).show();
            }
        }, year, month, day);
        // Setting the minimum date to one second before now blocks earlier days. The time isn't
        // limited, so a time earlier today can still be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * The chosen path is saved right away and shown after the "save to" label. The toggle listener
     * is called with false only when the saved path differs from the one stored before the dialog
     * opened. Picking the same folder again doesn't call it.
     */
    public static void openStorageDialog(Context context,
                                         TextView pathView,
                                         DialogCallbacks.ToggleListener toggleListener) {
        Log.e(LOG_TAG, "openStorageDialog: called");
        String previousPath = MyApplication.getInstance().getPrefManager().getRecordingPath();

        ParentalControlDialog.showDirectoryChooser(context,
                context.getString(R.string.recording_select_recording_directory),
                new DialogCallbacks.PathListener() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void onPathSelected(String filePath) {
                        pathView.setText(context.getString(R.string.recording_save_to) + filePath);
                        MyApplication.getInstance().getPrefManager().setRecordingPath(filePath);

                        if (!MyApplication.getInstance().getPrefManager().getRecordingPath()
                                .equals(previousPath)) {
                            if (toggleListener != null) {
                                toggleListener.onToggle(false);
                            }
                        }
                    }
                });
    }

    /**
     * Request code 3 is what the activity's onActivityResult has to test for to get the picked
     * folder. If no app handles the intent, the exception message is shown as a toast.
     */
    public static void openDocumentTree(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),
                    3);
        } catch (Exception e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
