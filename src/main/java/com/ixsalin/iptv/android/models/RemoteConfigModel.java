package com.ixsalin.iptv.android.models;

/**
 * The app's remote config; Gson fills it from the JSON that SplashActivity loads (snake_case keys).
 */
public class RemoteConfigModel {

    private String web_privacy_policy;
    private String legal_msg;

    public String getWeb_privacy_policy() {
        return web_privacy_policy;
    }

    public String getLegal_msg() {
        return legal_msg;
    }

    private String report_app;

    public String getReport_app() {
        return report_app;
    }
}
