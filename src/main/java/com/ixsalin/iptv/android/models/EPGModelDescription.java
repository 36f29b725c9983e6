package com.ixsalin.iptv.android.models;

/** One programme of a channel's EPG (times in ms). */
public class EPGModelDescription extends EPGModel {

    /**
     * Needed so this class unparcels as itself rather than as EPGModel.
     */
    public static final Creator<EPGModelDescription> CREATOR = creator(EPGModelDescription.class);
}
