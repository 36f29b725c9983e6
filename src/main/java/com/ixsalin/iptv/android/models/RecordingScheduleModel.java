/*
 * Holds one recording job in plain fields with accessors: ids that tie it to a connection and a
 * stream, the channel and programme names, the source URL, the output file name and path, start,
 * end and duration as longs, and a status string. No setter checks or links its value to any other
 * field.
 */
package com.ixsalin.iptv.android.models;

/** A scheduled recording, handed to the recording plugin as JSON. */
public class RecordingScheduleModel extends BaseModel {

    public static final Creator<RecordingScheduleModel> CREATOR = creator(RecordingScheduleModel.class);

    private long uid;
    private long connection_id;
    private String channel_name;
    /**
     * stream_id is text while connection_id is a long, so matching a job needs equals for one and
     * == for the other.
     */
    private String stream_id;
    private String programme_title;
    private String url;
    private String file_name;
    private String path;
    private long start_time;
    private long end_time;
    /**
     * duration is stored apart from start_time and end_time; nothing here derives it from them or
     * keeps the three consistent, so a caller that changes one time must update duration as well.
     */
    private long duration;
    /**
     * status is free text, and this class enforces no fixed set of values for it.
     */
    private String status;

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

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
