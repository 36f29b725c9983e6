/*
 * A BaseModel with a row id, the connection it belongs to, a stream's id and type, and a time
 * stamp, each with a getter and setter. It is parcelled as Gson JSON through its CREATOR.
 */
package com.ixsalin.iptv.android.models;

/** One watched item of a connection (the history table). */
public class HistoryModel extends BaseModel {

    public static final Creator<HistoryModel> CREATOR = creator(HistoryModel.class);

    private long uid;
    private long connection_id;
    /**
     * stream_id is a String, as it is in LiveChannelModel.
     */
    private String stream_id;
    private String stream_type;
    /**
     * The time is kept as a String, so ordering or parsing it is left to callers.
     */
    private String timedate;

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

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStream_type() {
        return stream_type;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    public String getTimedate() {
        return timedate;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }
}
