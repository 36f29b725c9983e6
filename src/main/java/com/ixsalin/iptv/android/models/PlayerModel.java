/*
 * Carries the four strings that one playback needs, with no defaults, so each reads null until its
 * setter runs.
 */
package com.ixsalin.iptv.android.models;

/** What the built-in player plays: name, URL, user agent and the player chosen (what). */
public class PlayerModel extends BaseModel {

    public static final Creator<PlayerModel> CREATOR = creator(PlayerModel.class);

    private String media_name;
    private String media_url;
    private String user_agent;
    /**
     * what is an unchecked string; the class does not limit it to a fixed set of values, so code
     * that compares it must agree on the exact text.
     */
    private String what;

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getWhat() {
        return what;
    }

    public void setWhat(String what) {
        this.what = what;
    }
}
