/*
 * Keeps two strings for one zone, a display name and a time value, neither parsed nor checked, so
 * any text is accepted and an unset value reads null.
 */
package com.ixsalin.iptv.android.models;

/** One time zone row of the GMT spinner. */
public class SpinnerModel extends BaseModel {

    public static final Creator<SpinnerModel> CREATOR = creator(SpinnerModel.class);

    private String gmtName;
    private String gmttime;

    public String getGmtName() {
        return gmtName;
    }

    public void setGmtName(String gmtName) {
        this.gmtName = gmtName;
    }

    public String getGmttime() {
        return gmttime;
    }

    public void setGmttime(String gmttime) {
        this.gmttime = gmttime;
    }
}
