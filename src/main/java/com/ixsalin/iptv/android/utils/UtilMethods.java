package com.ixsalin.iptv.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.ixsalin.iptv.android.models.RemoteConfigModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;
import com.ixsalin.iptv.android.activities.DashBoardActivity;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.activities.MovieSeriesActivity;
import com.ixsalin.iptv.android.activities.SettingListActivity;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.tvonhdbrpurple.app.R;
import helpers.DialogCallbacks;
import helpers.ParentalControlDialog;

/**
 * Stateless helpers shared by the screens.
 */
public class UtilMethods {

    public static void log(String tag, String message) {
        // The concatenation turns a null message into "null".
        Log.e(tag, "" + message);
    }

    /** Keeps the screen on while a full-screen activity of the app is shown. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The legal text goes with the privacy consent until the user has accepted it. */
    public static boolean shouldShowLegalMessage(Context context) {
        return !new PrefManager(context).isPrivacyAccepted();
    }

    /** Debug-level log (log() writes at error level). */
    public static void logDebug(String tag, String message) {
        Log.d(tag, "" + message);
    }

    /** A time in ms as text in the given SimpleDateFormat pattern (local time zone). */
    public static String formatDate(long timeMs, String pattern) {
        // Uses the device locale and the local time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * An Xtream time stamp (seconds since 1970, as text: "added", "last_modified") as
     * "dd-MMM-yyyy HH:mm:ss"; "" when it is no number.
     */
    public static String formatDate(String unixSeconds) {
        // Only plain digits after trimming pass, so a sign, a decimal point or an empty text gives
        // "".
        if (unixSeconds == null || !unixSeconds.trim().matches("\\d+")) {
            return "";
        }
        // Seconds to ms, for example "1700000000" becomes 1700000000000.
        return formatDate(Long.parseLong(unixSeconds.trim()) * 1000L, "dd-MMM-yyyy HH:mm:ss");
    }

    /**
     * The time in ms of a date text in the given pattern; 0 when it does not parse. A pattern ending
     * in the literal 'Z' is read as UTC, any other in the local time zone.
     */
    public static long parseDate(String date, String pattern) {
        if (date == null) {
            return 0L;
        }
        // Locale.US makes English month and day names parse whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // The match is on the quoted literal 'Z', as in "yyyy-MM-dd'T'HH:mm:ss'Z'"; a zone pattern
        // letter Z does not trigger it.
        if (pattern.endsWith("'Z'")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            // parse(String) may stop before the end, so trailing text after a valid date is
            // ignored.
            Date parsed = format.parse(date.trim());
            return parsed == null ? 0L : parsed.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * The server part of a portal URL: "scheme://host[:port]" without path, query or trailing "/"
     * (the scheme is kept only when the text has one). Null gives "".
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        String text = url.trim();
        // The first "://" splits the text, so only the remainder is searched for '/', '?' and '#'
        // and the scheme's slashes are left alone.
        int schemeEnd = text.indexOf("://");
        String scheme = schemeEnd >= 0 ? text.substring(0, schemeEnd + 3) : "";
        String rest = schemeEnd >= 0 ? text.substring(schemeEnd + 3) : text;
        int end = rest.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return scheme + rest.substring(0, end);
    }

    /** dp to px with the display density of the system. */
    public static int dpToPx(int dp) {
        // Uses the system resources, so no Context is needed. The result is rounded, unlike
        // convertDpToPixel.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float convertDpToPixel(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A duration in ms as "HH:MM:SS" (withHours) or "MM:SS" (minutes counted on past 59). */
    public static String formatDuration(long durationMs, boolean withHours) {
        // A negative duration clamps to 0.
        long totalSeconds = Math.max(0L, durationMs / 1000L);
        long seconds = totalSeconds % 60;
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds / 60) % 60, seconds);
        }
        // Minutes are not wrapped: 3725000 ms gives "62:05", and with hours "01:02:05".
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, seconds);
    }

    private static boolean isOn(String value) {
        // Only "true", in any case and with spaces trimmed, counts; "1" or "yes" do not, unlike
        // isAdultHidden.
        return value != null && value.trim().equalsIgnoreCase("true");
    }

    /** Code mode (login with an activation code, CustomLoginActivity): config key "code_mode". */
    public static boolean isCodeModeEnabled(RemoteConfigModel config) {
        return config != null && isOn(config.getCode_mode());
    }

    /** The dashboard shows logout instead of switch account: config key "hide_switch_account". */
    public static boolean shouldHideSwitchAccount(RemoteConfigModel config) {
        return config != null && isOn(config.getHide_switch_account());
    }

    /** Settings open without a password unless the config hides them ("hide_settings") or locks them ("settings_password"). */
    public static boolean canOpenSettings(RemoteConfigModel config) {
        // With no config, settings open freely. Because this is false whenever settings_password
        // is on, openSettingsScreen checks needsSettingsPassword first.
        return config == null || (!isOn(config.getHide_settings()) && !isOn(config.getSettings_password()));
    }

    /** Settings open behind the parental password: config key "settings_password" (and not "hide_settings"). */
    public static boolean needsSettingsPassword(RemoteConfigModel config) {
        // When both keys are on, hide_settings wins and no password is offered.
        return config != null && !isOn(config.getHide_settings()) && isOn(config.getSettings_password());
    }

    /** The catch-up tile opens: config key "catch_up". */
    public static boolean isCatchUpEnabled(RemoteConfigModel config) {
        return config != null && isOn(config.getCatch_up());
    }

    /** Sub-profile cards show the default badge: config key "default_profile_badge". */
    public static boolean isDefaultProfileBadgeEnabled(RemoteConfigModel config) {
        return config != null && isOn(config.getDefault_profile_badge());
    }

    /** Parental control is on when a parental password is set. */
    public static boolean isParentalEnabled(String parentalPassword) {
        // A password of only spaces counts as none.
        return !TextUtils.isEmpty(parentalPassword) && !parentalPassword.trim().isEmpty();
    }

    /** The adult setting says "hide": true, "true"/"yes"/"on"/"1", or a non-zero number. */
    public static boolean isAdultHidden(Object adultSetting) {
        if (adultSetting instanceof Boolean) {
            return (Boolean) adultSetting;
        }
        if (adultSetting instanceof Number) {
            // intValue truncates, so 0.5 counts as 0 (shown).
            return ((Number) adultSetting).intValue() != 0;
        }
        if (adultSetting instanceof String) {
            String value = ((String) adultSetting).trim().toLowerCase(Locale.ROOT);
            return value.equals("true") || value.equals("yes") || value.equals("on") || value.equals("1");
        }
        return false;
    }

    /** A set-top box by its build names (model, product, device or brand naming a box / STB / TV). */
    public static boolean isTvBox() {
        String names = (Build.MODEL + " " + Build.PRODUCT + " " + Build.DEVICE + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        // "tv" must stand as a whole word, so "mi tv stick" matches but "tvheadend" does not.
        // "androidtv" is checked on its own because it has no word break.
        return names.contains("box") || names.contains("stb") || names.matches(".*\\btv\\b.*") || names.contains("androidtv");
    }

    /**
     * The Cast description of a stream: a movie with title, subtitle and studio, duration in seconds,
     * the poster and the big image, and the tracks (may be null).
     */
    public static MediaInfo buildMediaInfo(String title, String subtitle, String studio, int durationSeconds, String url,
                                           String mimeType, String imageUrl, String bigImageUrl, List<MediaTrack> tracks) {
        // Always tagged as a movie, even for live streams.
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, title == null ? "" : title);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle == null ? "" : subtitle);
        metadata.putString(MediaMetadata.KEY_STUDIO, studio == null ? "" : studio);
        // Images are added in order, poster first and then the big image; an empty URL adds
        // nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            metadata.addImage(new WebImage(Uri.parse(imageUrl)));
        }
        if (!TextUtils.isEmpty(bigImageUrl)) {
            metadata.addImage(new WebImage(Uri.parse(bigImageUrl)));
        }
        // Always sent as a buffered stream with the given MIME type.
        return new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(mimeType)
                .setMetadata(metadata)
                .setMediaTracks(tracks)
                .setStreamDuration(durationSeconds * 1000L)
                .build();
    }

    /** ExoPlayer's data sources (http with redirects across protocols, files, assets), reporting to listener (may be null). */
    public static DataSource.Factory buildDataSourceFactory(Context context, TransferListener listener) {
        // Cross-protocol redirects let an http link move to https and back. Without them, such a
        // redirect fails.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent("ExoPlayer")
                .setAllowCrossProtocolRedirects(true)
                .setTransferListener(listener);
        // The listener is passed both here and to the http factory, so every source type reports
        // to it.
        return new DefaultDataSourceFactory(context, listener, http);
    }

    /** The dashboard's Settings entry: the settings screen of the playlist (see openSettingsScreen). */
    public static void openSettings(RemoteConfigModel config, DashBoardActivity activity, ConnectionInfoModel connection) {
        openSettingsScreen(config, activity, connection);
    }

    /**
     * The settings screen (SettingListActivity) of the playlist: behind the parental PIN when the
     * config locks the settings, refused with a toast when it hides them.
     */
    public static void openSettingsScreen(RemoteConfigModel config, Context context, ConnectionInfoModel connection) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SettingListActivity.class);
        // The receiving screen reads the connection under this key.
        intent.putExtra("connectionInfoModel", connection);
        // The PIN case must come first, because canOpenSettings is false whenever
        // settings_password is on.
        if (needsSettingsPassword(config)) {
            ParentalControlDialog.show(context, new DialogCallbacks.DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // The screen opens only on confirm; cancelling does nothing.
                    context.startActivity(intent);
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            });
        } else if (canOpenSettings(config)) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, R.string.no_permission, Toast.LENGTH_LONG).show();
        }
    }

    /** A content section of the playlist: "live" on the live player, "movie" / "series" in their list screen. */
    public static void openMediaSection(Context context, ConnectionInfoModel connection, String streamType) {
        if (context == null) {
            return;
        }
        Intent intent;
        // Any other value, including null, goes to MovieSeriesActivity with the type passed on as
        // given.
        if ("live".equals(streamType)) {
            intent = new Intent(context, LiveTVActivity.class);
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("currentlySelectedGroupName", "all");
        } else {
            intent = new Intent(context, MovieSeriesActivity.class);
            intent.putExtra("media_type", streamType);
        }
        intent.putExtra("connectionInfoModel", connection);
        context.startActivity(intent);
    }
}
