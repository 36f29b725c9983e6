/*
 * A BaseModel holding a row id and a player's label and package name, each with a getter and
 * setter, parcelled as its Gson JSON.
 */
package com.ixsalin.iptv.android.models;

/** An external player app the user added (label and package). */
public class ExternalPlayerModel extends BaseModel {

    public static final Creator<ExternalPlayerModel> CREATOR = creator(ExternalPlayerModel.class);

    private long uid;
    private String player_name;
    /**
     * The package name is stored as given, and nothing here checks that an app with that package
     * is installed.
     */
    private String player_package_name;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_package_name() {
        return player_package_name;
    }

    public void setPlayer_package_name(String player_package_name) {
        this.player_package_name = player_package_name;
    }
}
