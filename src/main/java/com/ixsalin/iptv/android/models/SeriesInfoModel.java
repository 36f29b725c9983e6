/*
 * Groups a series' episodes and seasons in two lists, each of its own nested model type. Both
 * lists start empty rather than null, but the setters replace them with whatever is passed, null
 * included. Seasons defines equals and hashCode on number and name, while Episodes declares
 * neither.
 */
package com.ixsalin.iptv.android.models;

import java.util.ArrayList;
import java.util.Objects;

/** The seasons and episodes of a series (Xtream get_series_info). */
public class SeriesInfoModel extends BaseModel {

    public static final Creator<SeriesInfoModel> CREATOR = creator(SeriesInfoModel.class);

    /**
     * The empty starting lists let callers add to them or loop over them before any setter runs,
     * with no null check.
     */
    private ArrayList<Episodes> episodesList = new ArrayList<>();
    private ArrayList<Seasons> seasonList = new ArrayList<>();

    /**
     * This getter and the season list getter return the live lists, so adding or removing through
     * them changes this model.
     */
    public ArrayList<Episodes> getEpisodesList() {
        return episodesList;
    }

    public void setEpisodesList(ArrayList<Episodes> episodesList) {
        this.episodesList = episodesList;
    }

    public ArrayList<Seasons> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(ArrayList<Seasons> seasonList) {
        this.seasonList = seasonList;
    }

    /** One episode; {@code season} holds the season number as text. */
    public static class Episodes extends BaseModel {

        public static final Creator<Episodes> CREATOR = creator(Episodes.class);

        private String id;
        private String series_id;
        private String container_extension;
        private String title;
        private String name;
        /**
         * season and episode_num are text, so comparing them as strings puts "10" before "2";
         * parse them to numbers where order matters.
         */
        private String season;
        private String episode_num;
        private String movie_image;
        private String plot;
        private String duration;
        private String added;
        private String episodeLink;
        /**
         * watched is a plain flag that defaults to false; this class never sets it from any other
         * field.
         */
        private boolean watched;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSeries_id() {
            return series_id;
        }

        public void setSeries_id(String series_id) {
            this.series_id = series_id;
        }

        public String getContainer_extension() {
            return container_extension;
        }

        public void setContainer_extension(String container_extension) {
            this.container_extension = container_extension;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getEpisode_num() {
            return episode_num;
        }

        public void setEpisode_num(String episode_num) {
            this.episode_num = episode_num;
        }

        public String getMovie_image() {
            return movie_image;
        }

        public void setMovie_image(String movie_image) {
            this.movie_image = movie_image;
        }

        public String getPlot() {
            return plot;
        }

        public void setPlot(String plot) {
            this.plot = plot;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getAdded() {
            return added;
        }

        public void setAdded(String added) {
            this.added = added;
        }

        /** A direct link to the episode (OneStream), or null to build the stream URL from id. */
        public String getEpisodeLink() {
            return episodeLink;
        }

        public void setEpisodeLink(String episodeLink) {
            this.episodeLink = episodeLink;
        }

        public boolean isWatched() {
            return watched;
        }

        public void setWatched(boolean watched) {
            this.watched = watched;
        }
    }

    /** One season; equal seasons (same number and name) count once in a set. */
    public static class Seasons extends BaseModel {

        public static final Creator<Seasons> CREATOR = creator(Seasons.class);

        /**
         * season_number is text, so equals treats "1" and "01" as different seasons.
         */
        private String season_number;
        private String name;
        private String cover;
        private String air_date;
        /**
         * episode_count, cover and air_date take no part in equality, so two seasons that differ
         * only in these are equal.
         */
        private int episode_count;

        public String getSeason_number() {
            return season_number;
        }

        public void setSeason_number(String season_number) {
            this.season_number = season_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAir_date() {
            return air_date;
        }

        public void setAir_date(String air_date) {
            this.air_date = air_date;
        }

        public int getEpisode_count() {
            return episode_count;
        }

        public void setEpisode_count(int episode_count) {
            this.episode_count = episode_count;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof rejects null and lets a subclass instance with matching fields compare
            // equal to a Seasons.
            if (!(o instanceof Seasons)) return false;
            Seasons other = (Seasons) o;
            // Objects.equals counts two null numbers or two null names as a match, so all seasons
            // with neither field set are equal to each other.
            return Objects.equals(season_number, other.season_number) && Objects.equals(name, other.name);
        }

        @Override
        public int hashCode() {
            // Hashing the same two fields that equals compares gives equal seasons the same hash,
            // which HashSet and HashMap need in order to keep one copy.
            return Objects.hash(season_number, name);
        }
    }
}
