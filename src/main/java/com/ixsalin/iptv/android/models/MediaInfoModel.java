/*
 * Holds a title's details as strings, each with a plain getter and setter. No field is parsed or
 * checked, so dates, ratings and durations stay in whatever text form they were set in, and any
 * unset field reads null.
 */
package com.ixsalin.iptv.android.models;

/** Details of a movie or series (Xtream get_vod_info / get_series_info "info"). */
public class MediaInfoModel extends BaseModel {

    public static final Creator<MediaInfoModel> CREATOR = creator(MediaInfoModel.class);

    private String name;
    private String director;
    /**
     * release_date is kept as raw text; this class never turns it into a date.
     */
    private String release_date;
    private String genre;
    /**
     * casts is one string, not a list, and the class never splits it into names.
     */
    private String casts;
    private String plot;
    private String poster_image;
    private String back_image;
    /**
     * rating, and duration below, are strings too, so a caller must parse them before any numeric
     * use and should expect null or non-numeric text.
     */
    private String rating;
    /**
     * youtube_id and tmdb_id are ids kept as text; the class builds no link from them.
     */
    private String youtube_id;
    private String duration;
    private String tmdb_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCasts() {
        return casts;
    }

    public void setCasts(String casts) {
        this.casts = casts;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getPoster_image() {
        return poster_image;
    }

    public void setPoster_image(String poster_image) {
        this.poster_image = poster_image;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYoutube_id() {
        return youtube_id;
    }

    public void setYoutube_id(String youtube_id) {
        this.youtube_id = youtube_id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }
}
