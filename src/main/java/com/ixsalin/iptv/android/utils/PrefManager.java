package com.ixsalin.iptv.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static final String PREF_NAME = "app_preferences";
    private static final String KEY_SKIP_ON_BOARDING = "skip_on_boarding";
    private static final String KEY_PRIVACY_ACCEPTED = "privacy_accepted";
    private static final String KEY_OTG_TREE_URI = "otg_tree_uri";
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static final String KEY_APP_LANGUAGE = "app_language";

    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean shouldSkipOnBoarding() {
        return preferences.getBoolean(KEY_SKIP_ON_BOARDING, false);
    }

    public void setSkipOnBoarding(boolean skip) {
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
        return preferences.getString(KEY_APP_LANGUAGE, "");
    }

    public void setAppLanguage(String language) {
        preferences.edit().putString(KEY_APP_LANGUAGE, language).apply();
    }

    /** The parental PIN set in the parental-control settings ("" while none is set). */
    public String getParentalPassword() {
        return preferences.getString("parental_password", "");
    }

    public void setParentalPassword(String password) {
        preferences.edit().putString("parental_password", password).apply();
    }
}
