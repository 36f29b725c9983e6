/*
 * A BaseModel made of twenty-four plain fields, each with a getter and setter and no logic,
 * parcelled as the Gson JSON of its fields through CREATOR. One class serves both channel and
 * category rows, so which fields an instance fills is up to the code that builds it; this class
 * checks none of them.
 */
package com.ixsalin.iptv.android.models;

/** A live channel (Xtream get_live_streams row) or, in category lists, a live category. */
public class LiveChannelModel extends BaseModel {

    /**
     * LiveChannelModel247 has the same fields but is not a subclass, so its CREATOR never yields a
     * LiveChannelModel, and this one never yields a 247 channel.
     */
    public static final Creator<LiveChannelModel> CREATOR = creator(LiveChannelModel.class);

    private long uid;
    private long connection_id;
    /**
     * category_id is a String, so as text "1" and "01" differ, and any numeric use needs parsing
     * first.
     */
    private String category_id;
    private String category_name;
    /**
     * num is a long that stays 0 until set, so an unset number and channel number 0 look the same.
     */
    private long num;
    private String name;
    private String stream_type;
    private String stream_id;
    private String stream_icon;
    private String epg_channel_id;
    private String user_agent;
    private String added;
    private String custom_sid;
    /**
     * tv_archive is a String and archive is a boolean; they are separate fields, and setting one
     * leaves the other as it was.
     */
    private String tv_archive;
    private String direct_source;
    /**
     * tv_archive_duration is a String too, so turning it into a number needs parsing, and
     * Integer.parseInt throws NumberFormatException on text such as "7d".
     */
    private String tv_archive_duration;
    /**
     * The boolean flags start false and, being primitives, always appear in the parcelled JSON,
     * unlike null strings, which Gson leaves out.
     */
    private boolean parental_control;
    private boolean favourite;
    /**
     * The int counters start at 0, so a default_category_index of 0 cannot be told apart from an
     * unset one.
     */
    private int channel_count_per_group;
    private int default_category_index;
    private boolean set_as_default;
    private boolean archive;
    /**
     * linkTS and linkM3u8 are independent; either may be null, and a null link reads back from a
     * parcel as null.
     */
    private String linkTS;
    private String linkM3u8;

    /**
     * The accessors below store and return values unchanged, with no checks.
     */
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

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getCustom_sid() {
        return custom_sid;
    }

    public void setCustom_sid(String custom_sid) {
        this.custom_sid = custom_sid;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    public String getDirect_source() {
        return direct_source;
    }

    public void setDirect_source(String direct_source) {
        this.direct_source = direct_source;
    }

    public String getTv_archive_duration() {
        return tv_archive_duration;
    }

    public void setTv_archive_duration(String tv_archive_duration) {
        this.tv_archive_duration = tv_archive_duration;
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

    public int getChannel_count_per_group() {
        return channel_count_per_group;
    }

    public void setChannel_count_per_group(int channel_count_per_group) {
        this.channel_count_per_group = channel_count_per_group;
    }

    public int getDefault_category_index() {
        return default_category_index;
    }

    public void setDefault_category_index(int default_category_index) {
        this.default_category_index = default_category_index;
    }

    public boolean isSet_as_default() {
        return set_as_default;
    }

    public void setSet_as_default(boolean set_as_default) {
        this.set_as_default = set_as_default;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public String getLinkTS() {
        return linkTS;
    }

    public void setLinkTS(String linkTS) {
        this.linkTS = linkTS;
    }

    public String getLinkM3u8() {
        return linkM3u8;
    }

    public void setLinkM3u8(String linkM3u8) {
        this.linkM3u8 = linkM3u8;
    }
}
