package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.OnlineUserModel;

import app.device.PlayerConstants;

/**
 * Typed access to the app's single private preference file; each getter supplies the default used
 * until its key is written.
 */
public class PrefManager {

    private static final String PREF_NAME = "app_preferences";
    private static final String KEY_SKIP_ON_BOARDING = "skip_on_boarding";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";
    private static final String KEY_OTG_TREE_URI = "otg_tree_uri";
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static final String KEY_APP_LANGUAGE = "app_language";

    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        // The same file holds every key below, so resetPreferences wipes all of them together.
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The on-boarding screen offers no way forward (back is disabled there and it holds no controls), so it is
     * skipped unless this is set to false.
     */
    public boolean shouldSkipOnBoarding() {
        return preferences.getBoolean(KEY_SKIP_ON_BOARDING, true);
    }

    public void setSkipOnBoarding(boolean skip) {
        // apply() writes to disk in the background; reads through this SharedPreferences see the
        // new value at once.
        preferences.edit().putBoolean(KEY_SKIP_ON_BOARDING, skip).apply();
    }

    public boolean isPrivacyAccepted() {
        return preferences.getBoolean(KEY_PRIVACY_ACCEPTED, false);
    }

    public void setPrivacyAccepted(boolean accepted) {
        preferences.edit().putBoolean(KEY_PRIVACY_ACCEPTED, accepted).apply();
    }

    /** The document tree picked for OTG recordings (request 3 of PlaybackLauncher.openDocumentTree). */
    public String getOtgTreeUri() {
        // "" until a tree is picked.
        return preferences.getString(KEY_OTG_TREE_URI, "");
    }

    public void setOtgTreeUri(String treeUri) {
        preferences.edit().putString(KEY_OTG_TREE_URI, treeUri).apply();
    }

    public String getRemoteConfigJson() {
        return preferences.getString(KEY_REMOTE_CONFIG, "");
    }

    public void setRemoteConfigJson(String json) {
        preferences.edit().putString(KEY_REMOTE_CONFIG, json).apply();
    }

    public String getAppLanguage() {
        // "" when no language was stored.
        return preferences.getString(KEY_APP_LANGUAGE, "");
    }

    // ---- keys of the data layer's settings (defaults in the getters) ----
    private static final String KEY_ONLINE_USER = "online_user";
    /**
     * The stored data is found by these strings, so renaming one loses the value already saved
     * under it.
     */
    private static final String KEY_PORTAL_NAME = "portal_name";
    private static final String KEY_MOVIE_PLAYER = "movie_player";
    private static final String KEY_EPISODE_PLAYER = "episode_player";
    private static final String KEY_RECORDING_PATH = "recording_path";
    private static final String KEY_HOME_ID = "home_id";
    private static final String KEY_VOD_CATEGORY = "vod_category";
    private static final String KEY_SERIES_CATEGORY = "series_category";
    private static final String KEY_ARCHIVE_SHOWN = "archive_shown";
    private static final String KEY_SETTINGS_HIDDEN = "settings_hidden";
    private static final String KEY_TIME_FORMAT = "time_format";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_RELOAD_REQUIRED = "reload_required";
    private static final String KEY_RELOAD_REASON = "reload_reason";
    private static final String KEY_AUTO_LOGIN = "auto_login_enabled";
    private static final String KEY_CODE_MODE_LOGGED_OUT = "code_mode_logged_out";
    private static final String KEY_LOGGED_OUT = "logged_out";
    private static final String KEY_ALTERNATE_FORMAT_ENABLED = "alternate_format_enabled";
    private static final String KEY_ALTERNATE_FORMAT_BLOCKED = "alternate_format_blocked";
    private static final String KEY_ALTERNATE_STREAM_FORMAT = "alternate_stream_format";
    private static final String KEY_STREAM_FORMAT = "stream_format";
    private static final String KEY_TV_DEVICE = "tv_device";
    private static final String KEY_TV_DEVICE_SOURCE = "tv_device_source";
    private static final String KEY_TV_LAYOUT = "tv_layout";
    private static final String KEY_MOVIE_SORT = "movie_sort_type";
    private static final String KEY_SERIES_SORT = "series_sort_type";
    private static final String KEY_USER_CONSENT = "user_consent_enabled";

    /** The signed-in user of the online playlist service; an empty model (null user id) when none. */
    public OnlineUserModel getOnlineUser() {
        String json = preferences.getString(KEY_ONLINE_USER, "");
        // An empty string means no user, which is also what setOnlineUser(null) stores. Gson
        // yields null for a stored "null", so that case falls through to the empty model as well.
        OnlineUserModel user = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, OnlineUserModel.class);
        return user != null ? user : new OnlineUserModel();
    }

    public void setOnlineUser(OnlineUserModel user) {
        preferences.edit().putString(KEY_ONLINE_USER, user == null ? "" : new Gson().toJson(user)).apply();
    }

    public String getPortalName() {
        return preferences.getString(KEY_PORTAL_NAME, "");
    }

    /** Player for movies: a built-in player name (PlayerConstants) or an external player's package. */
    public String getMoviePlayer() {
        // Stays at the default until a player is stored.
        return preferences.getString(KEY_MOVIE_PLAYER, PlayerConstants.DEFAULT_PLAYER);
    }

    public void setMoviePlayer(String player) {
        preferences.edit().putString(KEY_MOVIE_PLAYER, player).apply();
    }

    /** Player for series episodes: a built-in player name (PlayerConstants) or an external player's package. */
    public String getEpisodePlayer() {
        return preferences.getString(KEY_EPISODE_PLAYER, PlayerConstants.DEFAULT_PLAYER);
    }

    /** Folder of the recordings; the shared Movies folder until one is chosen. */
    public String getRecordingPath() {
        String path = preferences.getString(KEY_RECORDING_PATH, "");
        // The fallback is looked up on every call and is never written back, so it follows the
        // device until a path is set.
        return TextUtils.isEmpty(path)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() : path;
    }

    public void setRecordingPath(String path) {
        preferences.edit().putString(KEY_RECORDING_PATH, path).apply();
    }

    /** The connection uid whose home rows the dashboard shows; -1 when none was chosen. */
    public long getHomeId() {
        // -1 is the sentinel for no choice, since real uids are not negative.
        return preferences.getLong(KEY_HOME_ID, -1L);
    }

    public void setHomeId(long homeId) {
        preferences.edit().putLong(KEY_HOME_ID, homeId).apply();
    }

    /** The category id of the movies row of Home; "" when none was picked. */
    public String getVodCategory() {
        return preferences.getString(KEY_VOD_CATEGORY, "");
    }

    public void setVodCategory(String categoryId) {
        preferences.edit().putString(KEY_VOD_CATEGORY, categoryId).apply();
    }

    /** The category id of the series row of Home; "" when none was picked. */
    public String getSeriesCategory() {
        return preferences.getString(KEY_SERIES_CATEGORY, "");
    }

    public void setSeriesCategory(String categoryId) {
        preferences.edit().putString(KEY_SERIES_CATEGORY, categoryId).apply();
    }

    public boolean isArchiveShown() {
        // Archive is shown unless it was turned off.
        return preferences.getBoolean(KEY_ARCHIVE_SHOWN, true);
    }

    public void setArchiveShown(boolean shown) {
        preferences.edit().putBoolean(KEY_ARCHIVE_SHOWN, shown).apply();
    }

    public boolean isSettingsHidden() {
        return preferences.getBoolean(KEY_SETTINGS_HIDDEN, false);
    }

    /** "24" or "12" (hour clock). */
    public String getTimeFormat() {
        return preferences.getString(KEY_TIME_FORMAT, "24");
    }

    public void setTimeFormat(String format) {
        preferences.edit().putString(KEY_TIME_FORMAT, format).apply();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /** Marks that the data must be downloaded again; reason is kept for the log. */
    public void setReloadRequired(boolean required, String reason) {
        // Both keys go in one edit, so the flag and its reason are written together. A null reason
        // removes the reason key.
        preferences.edit().putBoolean(KEY_RELOAD_REQUIRED, required).putString(KEY_RELOAD_REASON, reason).apply();
    }

    public void setAutoLoginEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_AUTO_LOGIN, enabled).apply();
    }

    public void setCodeModeLoggedOut(boolean loggedOut) {
        preferences.edit().putBoolean(KEY_CODE_MODE_LOGGED_OUT, loggedOut).apply();
    }

    public boolean isLoggedOut() {
        return preferences.getBoolean(KEY_LOGGED_OUT, false);
    }

    public void setLoggedOut(boolean loggedOut) {
        preferences.edit().putBoolean(KEY_LOGGED_OUT, loggedOut).apply();
    }

    /** Live streams use the alternate format instead of the stream format (unless blocked). */
    public boolean isAlternateFormatEnabled() {
        return preferences.getBoolean(KEY_ALTERNATE_FORMAT_ENABLED, false);
    }

    public void setAlternateFormatEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ALTERNATE_FORMAT_ENABLED, enabled).apply();
    }

    public boolean isAlternateFormatBlocked() {
        return preferences.getBoolean(KEY_ALTERNATE_FORMAT_BLOCKED, false);
    }

    public String getAlternateStreamFormat() {
        // "m3u8" until another alternate format is stored.
        return preferences.getString(KEY_ALTERNATE_STREAM_FORMAT, "m3u8");
    }

    public void setAlternateStreamFormat(String format) {
        preferences.edit().putString(KEY_ALTERNATE_STREAM_FORMAT, format).apply();
    }

    /** Extension of live streams: "ts" or "m3u8". */
    public String getStreamFormat() {
        // "ts" until another format is stored.
        return preferences.getString(KEY_STREAM_FORMAT, "ts");
    }

    public void setStreamFormat(String format) {
        preferences.edit().putString(KEY_STREAM_FORMAT, format).apply();
    }

    public boolean isTvDevice() {
        return preferences.getBoolean(KEY_TV_DEVICE, false);
    }

    public void setTvDevice(boolean tvDevice) {
        preferences.edit().putBoolean(KEY_TV_DEVICE, tvDevice).apply();
    }

    public void setTvDeviceSource(String source) {
        preferences.edit().putString(KEY_TV_DEVICE_SOURCE, source).apply();
    }

    /** The TV layout (true) or the mobile layout; follows the TV check until chosen. */
    public boolean isTvLayout() {
        // The default is read from tv_device on each call, so until setTvLayout runs, a change of
        // the TV check also changes the layout.
        return preferences.getBoolean(KEY_TV_LAYOUT, isTvDevice());
    }

    public void setTvLayout(boolean tvLayout) {
        preferences.edit().putBoolean(KEY_TV_LAYOUT, tvLayout).apply();
    }

    /** Sort of the movie lists: 1 number, 2 date added, 3 A-Z, 4 Z-A. */
    public int getMovieSortType() {
        // 1 (by number) until a sort is chosen; values outside 1 to 4 are stored as given.
        return preferences.getInt(KEY_MOVIE_SORT, 1);
    }

    public void setMovieSortType(int sortType) {
        preferences.edit().putInt(KEY_MOVIE_SORT, sortType).apply();
    }

    /** Sort of the series lists: 1 number, 2 last modified, 3 A-Z, 4 Z-A. */
    public int getSeriesSortType() {
        return preferences.getInt(KEY_SERIES_SORT, 1);
    }

    public void setSeriesSortType(int sortType) {
        preferences.edit().putInt(KEY_SERIES_SORT, sortType).apply();
    }

    public boolean isUserConsentEnabled() {
        return preferences.getBoolean(KEY_USER_CONSENT, false);
    }

    public void setUserConsentEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_CONSENT, enabled).apply();
    }

    /** Forgets every stored preference (the app then starts as on first launch). */
    public void resetPreferences() {
        // This also clears the parental PIN, the login flags, the online user and the home id.
        // Skipping on-boarding goes back to its default of true.
        preferences.edit().clear().apply();
    }

    /** The parental PIN set in the parental-control settings ("" while none is set). */
    public String getParentalPassword() {
        // These keys are inline strings, not constants; each getter and its setter must use the
        // same text.
        return preferences.getString("parental_password", "");
    }

    public void setParentalPassword(String password) {
        preferences.edit().putString("parental_password", password).apply();
    }

    /** The TMDB host the title logos are asked from; "" keeps the app's own (string resource). */
    public String getTmdbBaseUrl() {
        return preferences.getString("tmdb_base_url", "");
    }

    public void setTmdbBaseUrl(String baseUrl) {
        preferences.edit().putString("tmdb_base_url", baseUrl).apply();
    }

    /** The time zone picked in the GMT setting (its name); "" keeps the device's zone. */
    public String getTimeZone() {
        return preferences.getString("time_zone", "");
    }

    public void setTimeZone(String timeZone) {
        preferences.edit().putString("time_zone", timeZone).apply();
    }
}
