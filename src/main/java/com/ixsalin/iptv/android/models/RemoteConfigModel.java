/*
 * Maps the remote config JSON onto private fields: mostly strings, plus one long, three booleans
 * and a list of DnsModel entries. Apart from the DNS list, which also has a setter, the class is
 * read-only through its getters. A field whose key is absent keeps its Java default, which is null
 * for the strings and the list, false for the booleans and 0 for enc_level.
 */
package com.ixsalin.iptv.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The app's remote config; Gson fills it from the JSON that SplashActivity loads (snake_case keys).
 * Switches are the text "true" (a JSON true reads the same); a missing switch is off.
 */
public class RemoteConfigModel {

    private String web_privacy_policy;
    private String legal_msg;
    private String about_name;
    private String app_mode;
    private String sub_user_profile;
    private String cloud_recent_fav;
    private String cloud_recent_fav_url;
    private String multi_profile_auto_login;
    private String multi_profile;
    private String main_config_url;
    /**
     * enc_level is a long, so a missing key reads as 0.
     */
    private long enc_level;
    /**
     * The annotation binds this field to the online_add_xstream_list key because the Java name
     * differs from it; every other field depends on its own name matching its key.
     */
    @SerializedName("online_add_xstream_list")
    private String onlineAddXstreamList;
    private String movie_show_request;
    /**
     * These three are real booleans, unlike the string switches, and stay false when their key is
     * absent.
     */
    private boolean is_subscribed;
    private boolean is_vpn_on;
    private boolean sub_in_app_status;
    private String code_mode;
    private String portal_login;
    private String hide_switch_account;
    private String hide_settings;
    private String settings_password;
    private String catch_up;
    private String report_app;
    private String default_profile_badge;
    /**
     * The field keeps the JSON key name app_dns while its accessors are called getDnsArray and
     * setDnsArray, so renaming the field would change the key Gson looks for.
     */
    private ArrayList<DnsModel> app_dns;

    public String getWeb_privacy_policy() {
        return web_privacy_policy;
    }

    public String getLegal_msg() {
        return legal_msg;
    }

    public String getAbout_name() {
        return about_name;
    }

    public String getApp_mode() {
        return app_mode;
    }

    public String getSub_user_profile() {
        return sub_user_profile;
    }

    public String getCloud_recent_fav() {
        return cloud_recent_fav;
    }

    public String getCloud_recent_fav_url() {
        return cloud_recent_fav_url;
    }

    public String getMulti_profile_auto_login() {
        return multi_profile_auto_login;
    }

    public String getMulti_profile() {
        return multi_profile;
    }

    public String getMain_config_url() {
        return main_config_url;
    }

    public long getEnc_level() {
        return enc_level;
    }

    public String getOnlineAddXstreamList() {
        return onlineAddXstreamList;
    }

    public String getMovie_show_request() {
        return movie_show_request;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public boolean isIs_vpn_on() {
        return is_vpn_on;
    }

    public boolean getSub_in_app_status() {
        return sub_in_app_status;
    }

    public String getCode_mode() {
        return code_mode;
    }

    public String getPortal_login() {
        return portal_login;
    }

    public String getHide_switch_account() {
        return hide_switch_account;
    }

    public String getHide_settings() {
        return hide_settings;
    }

    public String getSettings_password() {
        return settings_password;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getReport_app() {
        return report_app;
    }

    public String getDefault_profile_badge() {
        return default_profile_badge;
    }

    /**
     * Returns the stored list itself, which is null when the JSON has no app_dns key.
     */
    public ArrayList<DnsModel> getDnsArray() {
        return app_dns;
    }

    public void setDnsArray(ArrayList<DnsModel> dnsArray) {
        this.app_dns = dnsArray;
    }
}
