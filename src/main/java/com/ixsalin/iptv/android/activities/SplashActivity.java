package com.ixsalin.iptv.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;

import callbacks.GetCallback;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.PrefManager;
import com.tvonhdbrpurple.app.R;

import helpers.ConfigLoader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The launcher: loads the remote config, asks for the privacy consent until it is given, then opens the
 * next screens.
 */
public class SplashActivity extends BaseActivity {

    public static final int REQ_PRIVACY = 101;
    /**
     * Saved across recreation, so a splash rebuilt after routing (for example behind
     * PrivacyActivity) does not load the config again. It then waits for onActivityResult instead.
     */
    private static final String KEY_ROUTED = "routed";
    private boolean routed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null || !savedInstanceState.getBoolean(KEY_ROUTED)) {
            loadConfig();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_ROUTED, routed);
    }

    /**
     * Keeps the remote config. raw is the text the config URL answers: the config JSON, Base64-encoded
     * enc_level times. The level is written inside the JSON, so on the first start it cannot be known
     * before decoding; Base64 text never holds '{', so the text is decoded until it is the JSON object,
     * which takes exactly enc_level rounds. Text that is no config throws (bad Base64 or JSON).
     */
    public static void saveConfig(String raw, Context context) {
        String json = raw.trim();
        // Each round removes one Base64 layer. A config encoded twice takes two rounds. The loop
        // also stops on empty text.
        while (!json.isEmpty() && !json.startsWith("{")) {
            json = new String(Base64.decode(json, Base64.DEFAULT), StandardCharsets.UTF_8).trim();
        }
        // Only text that parses to a config is kept. Otherwise the previously kept JSON stays.
        if (new Gson().fromJson(json, RemoteConfigModel.class) != null) {
            new PrefManager(context).setRemoteConfigJson(json);
        }
    }

    private void loadConfig() {
        new ConfigLoader().fetch(this, getString(R.string.config_url), new GetCallback() {
            @Override
            public void onResponse(String response) {
                saveConfig(response, SplashActivity.this);
            }

            @Override
            public void onSuccess() {
                onConfigLoaded(null);
            }

            @Override
            public void onError(String message, int errorCode) {
                onConfigLoaded(message);
            }
        }, null);
    }

    /**
     * Goes on with the config just loaded or, when the load failed, the one kept before; without any,
     * the user may retry or close the app.
     */
    private void onConfigLoaded(String error) {
        // The load can finish after the activity is gone. A dialog must not be shown on a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        if (MyApplication.getRemoteConfig() != null) {
            route();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(TextUtils.isEmpty(error) ? getString(R.string.str_error_unknown) : error)
                .setCancelable(false)
                .setPositiveButton(R.string.splash_retry, (dialog, which) -> loadConfig())
                .setNegativeButton(R.string.splash_close, (dialog, which) -> finishAffinity())
                .show();
    }

    private void route() {
        // Set before the privacy check, so waiting for consent also counts as routed.
        routed = true;
        PrefManager prefManager = MyApplication.getInstance().getPrefManager();
        if (!prefManager.isPrivacyAccepted()) {
            startActivityForResult(new Intent(this, PrivacyActivity.class), REQ_PRIVACY);
            return;
        }
        ArrayList<Intent> next = new ArrayList<>();
        if (!prefManager.shouldSkipOnBoarding()) {
            next.add(new Intent(this, OnBoardingActivity.class));
        }
        // A playlist still logged in (the last one downloaded and opened) opens on its dashboard.
        ConnectionInfoModel saved = LocalDatabase.getInstance(this).getLastLoginConnection();
        if (saved != null && prefManager.isLoggedIn()) {
            // Put first, so the dashboard lies below the on-boarding screen and back from
            // on-boarding leads to it.
            next.add(0, new Intent(this, DashBoardActivity.class).putExtra("connectionInfoModel", saved));
        } else {
            // The login screen, below the on-boarding screen: the form, or the saved playlists if there are any.
            next.add(0, new Intent(this, PlaylistLoginActivity.class)
                    .putExtra("is_logout_or_switch_p", !LocalDatabase.getInstance(this).getAllConnections().isEmpty()));
        }
        if (!next.isEmpty()) {
            // startActivities stacks the intents in order, with the last one on top.
            startActivities(next.toArray(new Intent[0]));
        }
        // The splash leaves the back stack, so back from the next screens does not return to it.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the privacy screen's result is handled here.
        if (requestCode != REQ_PRIVACY) {
            return;
        }
        if (resultCode == RESULT_OK) {
            route();
        } else {
            // No consent: the app closes.
            finishAffinity();
        }
    }
}
