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
    private long enc_level;
    @SerializedName("online_add_xstream_list")
    private String onlineAddXstreamList;
    private String movie_show_request;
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

    public void setAbout_name(String about_name) {
        this.about_name = about_name;
    }

    public String getApp_mode() {
        return app_mode;
    }

    public void setApp_mode(String app_mode) {
        this.app_mode = app_mode;
    }

    public String getSub_user_profile() {
        return sub_user_profile;
    }

    public void setSub_user_profile(String sub_user_profile) {
        this.sub_user_profile = sub_user_profile;
    }

    public String getCloud_recent_fav() {
        return cloud_recent_fav;
    }

    public void setCloud_recent_fav(String cloud_recent_fav) {
        this.cloud_recent_fav = cloud_recent_fav;
    }

    public String getCloud_recent_fav_url() {
        return cloud_recent_fav_url;
    }

    public void setCloud_recent_fav_url(String cloud_recent_fav_url) {
        this.cloud_recent_fav_url = cloud_recent_fav_url;
    }

    public String getMulti_profile_auto_login() {
        return multi_profile_auto_login;
    }

    public void setMulti_profile_auto_login(String multi_profile_auto_login) {
        this.multi_profile_auto_login = multi_profile_auto_login;
    }

    public String getMulti_profile() {
        return multi_profile;
    }

    public void setMulti_profile(String multi_profile) {
        this.multi_profile = multi_profile;
    }

    public String getMain_config_url() {
        return main_config_url;
    }

    public void setMain_config_url(String main_config_url) {
        this.main_config_url = main_config_url;
    }

    public long getEnc_level() {
        return enc_level;
    }

    public void setEnc_level(long enc_level) {
        this.enc_level = enc_level;
    }

    public String getOnlineAddXstreamList() {
        return onlineAddXstreamList;
    }

    public void setOnlineAddXstreamList(String onlineAddXstreamList) {
        this.onlineAddXstreamList = onlineAddXstreamList;
    }

    public String getMovie_show_request() {
        return movie_show_request;
    }

    public void setMovie_show_request(String movie_show_request) {
        this.movie_show_request = movie_show_request;
    }

    public boolean isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public boolean isIs_vpn_on() {
        return is_vpn_on;
    }

    public void setIs_vpn_on(boolean is_vpn_on) {
        this.is_vpn_on = is_vpn_on;
    }

    public boolean getSub_in_app_status() {
        return sub_in_app_status;
    }

    public void setSub_in_app_status(boolean sub_in_app_status) {
        this.sub_in_app_status = sub_in_app_status;
    }

    public String getCode_mode() {
        return code_mode;
    }

    public void setCode_mode(String code_mode) {
        this.code_mode = code_mode;
    }

    public String getPortal_login() {
        return portal_login;
    }

    public void setPortal_login(String portal_login) {
        this.portal_login = portal_login;
    }

    public String getHide_switch_account() {
        return hide_switch_account;
    }

    public void setHide_switch_account(String hide_switch_account) {
        this.hide_switch_account = hide_switch_account;
    }

    public String getHide_settings() {
        return hide_settings;
    }

    public void setHide_settings(String hide_settings) {
        this.hide_settings = hide_settings;
    }

    public String getSettings_password() {
        return settings_password;
    }

    public void setSettings_password(String settings_password) {
        this.settings_password = settings_password;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public void setCatch_up(String catch_up) {
        this.catch_up = catch_up;
    }

    public String getReport_app() {
        return report_app;
    }

    public void setReport_app(String report_app) {
        this.report_app = report_app;
    }

    public String getDefault_profile_badge() {
        return default_profile_badge;
    }

    public void setDefault_profile_badge(String default_profile_badge) {
        this.default_profile_badge = default_profile_badge;
    }

    public ArrayList<DnsModel> getDnsArray() {
        return app_dns;
    }

    public void setDnsArray(ArrayList<DnsModel> dnsArray) {
        this.app_dns = dnsArray;
    }
}
