/*
 * Groups the four server entries of a code login, each with the Livetv keys; any entry missing
 * from the JSON stays null, so callers must check each getter.
 */
package com.ixsalin.iptv.android.models.mode_code;

import com.google.gson.annotations.SerializedName;

/** The servers of a code login, one per kind. */
public class ServerInfo {

    private Livetv livetv;
    private Movie movie;
    private Show show;
    /**
     * "247" cannot be a Java field name, so the annotation maps that key onto jsonMember247.
     */
    @SerializedName("247")
    private JsonMember247 jsonMember247;

    public Livetv getLivetv() {
        return livetv;
    }

    public void setLivetv(Livetv livetv) {
        this.livetv = livetv;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public Show getShow() {
        return show;
    }

    public void setShow(Show show) {
        this.show = show;
    }

    public JsonMember247 getJsonMember247() {
        return jsonMember247;
    }

    public void setJsonMember247(JsonMember247 jsonMember247) {
        this.jsonMember247 = jsonMember247;
    }
}
