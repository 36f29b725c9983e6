/*
 * Holds one movie row as plain fields with accessors and supplies a DiffUtil callback, so list
 * adapters can update only the rows that change. The callback treats a stream id within a
 * connection as identity and compares only the fields a card shows as content. A change to any
 * other field, such as rating or added, therefore does not trigger a rebind.
 */
package com.ixsalin.iptv.android.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/** A movie (Xtream get_vod_streams row) or, in category lists, a movie category. */
public class VodModel extends BaseModel {

    public static final Creator<VodModel> CREATOR = creator(VodModel.class);

    /**
     * uid reads 0 until set, and the diff callback ignores it.
     */
    private long uid;
    private long connection_id;
    private String category_id;
    private String category_name;
    private long num;
    private String name;
    private String stream_type;
    /**
     * stream_id is text, so the diff compares it with Objects.equals, under which two null ids
     * match.
     */
    private String stream_id;
    private String stream_icon;
    private String rating;
    private String added;
    private String container_extension;
    private String custom_sid;
    /**
     * direct_source and custom_sid are kept as given; the class does not choose between them and
     * stream_id.
     */
    private String direct_source;
    private String user_agent;
    private String tmdb_id;
    /**
     * Because the diff compares these flags, if the same object sits in both the old and the new
     * list, changing a flag in place changes both sides of the compare and the row reports no
     * change.
     */
    private boolean parental_control;
    private boolean favourite;

    /** Compares movies by stream id (identity) and by the fields a card shows (contents). */
    public static final DiffUtil.ItemCallback<VodModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<VodModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull VodModel oldItem, @NonNull VodModel newItem) {
            // Both stream_id and connection_id must match, so the same stream id under two
            // connections counts as two items: "42" with connections 1 and 2 gives different
            // items, while "42" with connection 1 on both sides gives the same item.
            return Objects.equals(oldItem.stream_id, newItem.stream_id) && oldItem.connection_id == newItem.connection_id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull VodModel oldItem, @NonNull VodModel newItem) {
            // Only name, stream_icon, category_name, favourite and parental_control are compared,
            // so a change to rating, added or container_extension alone still returns true and
            // DiffUtil reports no change for that row.
            return Objects.equals(oldItem.name, newItem.name) && Objects.equals(oldItem.stream_icon, newItem.stream_icon)
                    && Objects.equals(oldItem.category_name, newItem.category_name) && oldItem.favourite == newItem.favourite
                    && oldItem.parental_control == newItem.parental_control;
        }
    };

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

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public void setContainer_extension(String container_extension) {
        this.container_extension = container_extension;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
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
