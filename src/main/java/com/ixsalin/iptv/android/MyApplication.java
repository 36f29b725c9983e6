package com.ixsalin.iptv.android;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;
import com.ixsalin.iptv.android.utils.PrefManager;

import ly.count.android.sdk.Countly;

/**
 * Holds the process-wide PrefManager and the in-memory hand-overs. instance is set in onCreate;
 * before that getInstance returns null and the static getters throw.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private PrefManager prefManager;
    private SeriesInfoModel seriesInfoModel;
    private String mediaList;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefManager = new PrefManager(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public PrefManager getPrefManager() {
        return prefManager;
    }

    /**
     * The remote config kept by SplashActivity, or null before one was loaded.
     */
    public static RemoteConfigModel getRemoteConfig() {
        String json = instance.prefManager.getRemoteConfigJson();
        // Parsed anew on each call, so each caller gets its own object and changing it leaves the
        // stored JSON as it was.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, RemoteConfigModel.class);
    }

    /** The Countly analytics SDK's shared instance. */
    public Countly getCountly() {
        return Countly.sharedInstance();
    }

    /** The application context. */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /** The series whose seasons/episodes screen is opened next (handed over in memory). */
    public SeriesInfoModel getSeriesInfoModel() {
        return seriesInfoModel;
    }

    public void setSeriesInfoModel(SeriesInfoModel seriesInfoModel) {
        // Memory only: lost when the process ends, and replaced by the next screen that sets it.
        this.seriesInfoModel = seriesInfoModel;
    }

    /** The JSON list of the episodes the player plays one after another (auto-next). */
    public String getMediaList() {
        return mediaList;
    }

    public void setMediaList(String mediaList) {
        this.mediaList = mediaList;
    }
}
