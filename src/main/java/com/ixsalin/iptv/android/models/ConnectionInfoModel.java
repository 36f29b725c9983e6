/*
 * Holds one connection's settings and login data as plain fields, each with a getter and setter.
 * It adds two checks of which login kind the connection carries and a short toString. Parcelling
 * goes through Gson both ways: writeToParcel writes the JSON of the fields, and CREATOR, taken
 * from BaseModel.creator, parses it back into a ConnectionInfoModel. It implements Parcelable
 * directly instead of extending BaseModel, so it is not one of the content models.
 */
package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A saved playlist / portal login (the connections table). A sub-profile has parent_profile_id set
 * to its parent's uid (-1 for none). Parcelable (Intent extra "connectionInfoModel") and Gson.
 */
public class ConnectionInfoModel implements Parcelable {

    private long uid;
    private String friendly_name;
    private String domain_url;
    private String username;
    private String password;
    private String type;
    private String epg_mode;
    private String epg_offset;
    private String group_channel_numbering;
    private boolean online;
    /**
     * expire_date is a long that stays 0 until set, and its unit is not fixed by this class.
     */
    private long expire_date;
    private boolean oneStream;
    private String oneStreamToken;
    private boolean is_default_login_profile;
    private boolean last_login;
    private String codelogindata;
    /**
     * The initializer runs in the no-argument constructor, which Gson uses when reading, so a
     * parsed model keeps -1 unless its JSON has the key. As a primitive, this field is always
     * written by writeToParcel.
     */
    private long parent_profile_id = -1;
    private String sub_profile_name;
    private String sub_profile_ic_name;
    private boolean is_default_sub_login_profile;
    /**
     * Besides their getters, mac_address and device_active_code feed the two login checks below,
     * and nothing here keeps both from being set at once.
     */
    private String mac_address;
    private String device_active_code;

    /**
     * Gson keys the JSON by field name, so renaming a field changes its key in the parcel.
     */
    public static final Creator<ConnectionInfoModel> CREATOR = BaseModel.creator(ConnectionInfoModel.class);

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as the Gson JSON of all its fields (as BaseModel does). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves out null fields by default, so a null password or token is absent from the
        // JSON and reads back as null.
        dest.writeString(new Gson().toJson(this));
    }

    /** A MAC-key login: the connection carries a MAC address. */
    public boolean isMacKey() {
        // Only null and "" count as absent, so a MAC address of a single space makes this true.
        return mac_address != null && !mac_address.isEmpty();
    }

    /** An activation-code login: the connection carries the device's active code. */
    public boolean hasDeviceActiveCode() {
        // This is the same test as isMacKey, applied to device_active_code, and both can be true
        // for one connection.
        return device_active_code != null && !device_active_code.isEmpty();
    }

    @Override
    public String toString() {
        // Prints only uid, friendly_name, domain_url and type, so username and password stay out
        // of any output that uses it. A null name prints as friendly_name='null'.
        return "ConnectionInfoModel{uid=" + uid + ", friendly_name='" + friendly_name + "', domain_url='" + domain_url
                + "', type='" + type + "'}";
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFriendly_name() {
        return friendly_name;
    }

    public void setFriendly_name(String friendly_name) {
        this.friendly_name = friendly_name;
    }

    public String getDomain_url() {
        return domain_url;
    }

    public void setDomain_url(String domain_url) {
        this.domain_url = domain_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEpg_mode() {
        return epg_mode;
    }

    public void setEpg_mode(String epg_mode) {
        this.epg_mode = epg_mode;
    }

    public String getEpg_offset() {
        return epg_offset;
    }

    public void setEpg_offset(String epg_offset) {
        this.epg_offset = epg_offset;
    }

    public String getGroup_channel_numbering() {
        return group_channel_numbering;
    }

    public void setGroup_channel_numbering(String group_channel_numbering) {
        this.group_channel_numbering = group_channel_numbering;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public boolean isOneStream() {
        return oneStream;
    }

    public void setOneStream(boolean oneStream) {
        this.oneStream = oneStream;
    }

    public String getOneStreamToken() {
        return oneStreamToken;
    }

    public void setOneStreamToken(String oneStreamToken) {
        this.oneStreamToken = oneStreamToken;
    }

    /**
     * Boolean getters keep the field name after the is prefix, as in isIs_default_login_profile
     * and isLast_login.
     */
    public boolean isIs_default_login_profile() {
        return is_default_login_profile;
    }

    public void setIs_default_login_profile(boolean is_default_login_profile) {
        this.is_default_login_profile = is_default_login_profile;
    }

    public boolean isLast_login() {
        return last_login;
    }

    public void setLast_login(boolean last_login) {
        this.last_login = last_login;
    }

    public String getCodelogindata() {
        return codelogindata;
    }

    public void setCodelogindata(String codelogindata) {
        this.codelogindata = codelogindata;
    }

    /**
     * Returns -1 for a connection that has no parent.
     */
    public long getParent_profile_id() {
        return parent_profile_id;
    }

    public void setParent_profile_id(long parent_profile_id) {
        this.parent_profile_id = parent_profile_id;
    }

    public String getSub_profile_name() {
        return sub_profile_name;
    }

    public void setSub_profile_name(String sub_profile_name) {
        this.sub_profile_name = sub_profile_name;
    }

    public String getSub_profile_ic_name() {
        return sub_profile_ic_name;
    }

    public void setSub_profile_ic_name(String sub_profile_ic_name) {
        this.sub_profile_ic_name = sub_profile_ic_name;
    }

    public boolean isIs_default_sub_login_profile() {
        return is_default_sub_login_profile;
    }

    public void setIs_default_sub_login_profile(boolean is_default_sub_login_profile) {
        this.is_default_sub_login_profile = is_default_sub_login_profile;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public String getDevice_active_code() {
        return device_active_code;
    }

    public void setDevice_active_code(String device_active_code) {
        this.device_active_code = device_active_code;
    }
}
