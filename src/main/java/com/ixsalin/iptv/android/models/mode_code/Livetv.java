package com.ixsalin.iptv.android.models.mode_code;

/**
 * The live TV server of a code login (key names as the code-login JSON has them, "passowrd" included);
 * the other kinds' servers (Movie, Show, JsonMember247) have the same keys.
 */
public class Livetv {

    /**
     * There are no setters, so values come only from JSON, where each field name is the key.
     */
    private String url;
    private String username;
    private String passowrd;
    private String type;
    /**
     * A primitive, so it reads false when the key is absent.
     */
    private boolean status;
    private String m3url;

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getPassowrd() {
        return passowrd;
    }

    public String getType() {
        return type;
    }

    public boolean getStatus() {
        return status;
    }

    public String getM3url() {
        return m3url;
    }
}
