package com.ixsalin.iptv.android.models.mode_code;

/** The live TV server of a code login (key names as the code-login JSON has them, "passowrd" included). */
public class Livetv {

    private String url;
    private String username;
    private String passowrd;
    private String type;
    private boolean status;
    private String m3url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassowrd() {
        return passowrd;
    }

    public void setPassowrd(String passowrd) {
        this.passowrd = passowrd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getM3url() {
        return m3url;
    }

    public void setM3url(String m3url) {
        this.m3url = m3url;
    }
}
