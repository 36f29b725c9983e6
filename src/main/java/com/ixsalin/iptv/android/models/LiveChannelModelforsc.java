/*
 * Adds one programme's title, description, start time, end time and status text to a
 * LiveChannelModel; each field is a plain field with a getter and a setter and no checks, so any
 * value is stored as given, null included.
 */
package com.ixsalin.iptv.android.models;

/** A live channel with the EPG event scheduled for a reminder (the scheduled-channel table). */
public class LiveChannelModelforsc extends LiveChannelModel {

    /**
     * CREATOR is built by creator from this subclass's class, not the parent's.
     */
    public static final Creator<LiveChannelModelforsc> CREATOR = creator(LiveChannelModelforsc.class);

    private String programme_title;
    private String programme_desc;
    /**
     * Both times are plain longs; the class checks neither their unit nor that the end comes after
     * the start, and an unset time reads 0.
     */
    private long start_time;
    private long end_time;
    private String channelstatus;

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getChannelstatus() {
        return channelstatus;
    }

    public void setChannelstatus(String channelstatus) {
        this.channelstatus = channelstatus;
    }
}
