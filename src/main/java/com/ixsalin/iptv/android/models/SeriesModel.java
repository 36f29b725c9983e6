/*
 * Holds one row of the series list: ids, display text and artwork links as strings, a long num,
 * two longs for ids and two flags, all read and written through plain accessors with no checks.
 * Strings read null, longs 0 and both flags false until they are set.
 */
package com.ixsalin.iptv.android.models;

/** A series (Xtream get_series row; the cover is kept in stream_icon) or, in category lists, a series category. */
public class SeriesModel extends BaseModel {

    public static final Creator<SeriesModel> CREATOR = creator(SeriesModel.class);

    /**
     * uid and connection_id read 0 until set, so here a 0 cannot be told apart from an unset id.
     */
    private long uid;
    private long connection_id;
    /**
     * category_id and series_id are text even when their values are numeric, so compare them with
     * equals, not ==.
     */
    private String category_id;
    private String category_name;
    /**
     * num is a long with no range check and reads 0 until it is set.
     */
    private long num;
    private String name;
    private String series_id;
    private String stream_icon;
    private String plot;
    /**
     * cast, director and genre are each one string; nothing here splits them into lists.
     */
    private String cast;
    private String director;
    private String genre;
    private String release_date;
    /**
     * last_modified and release_date stay text, so any time comparison must parse them first.
     */
    private String last_modified;
    /**
     * rating is text too, so numeric use needs parsing and must cope with null.
     */
    private String rating;
    /**
     * youtube_trailer, backdrop_path and tmdb_id are kept as given; the class builds no links from
     * them.
     */
    private String youtube_trailer;
    private String backdrop_path;
    private String tmdb_id;
    /**
     * user_agent is stored for each series and may be null; the class supplies no default value.
     */
    private String user_agent;
    /**
     * parental_control and favourite start false, and setting them changes only this object, since
     * nothing in this class stores them anywhere.
     */
    private boolean parental_control;
    private boolean favourite;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(long connection_id) {
        this.connection_id = connection_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getRelease_date() {
        return release_date;
    }

    public void setRelease_date(String release_date) {
        this.release_date = release_date;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public void setYoutube_trailer(String youtube_trailer) {
        this.youtube_trailer = youtube_trailer;
    }

    public String getBackdrop_path() {
        return backdrop_path;
    }

    public void setBackdrop_path(String backdrop_path) {
        this.backdrop_path = backdrop_path;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public boolean isParental_control() {
        return parental_control;
    }

    public void setParental_control(boolean parental_control) {
        this.parental_control = parental_control;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
