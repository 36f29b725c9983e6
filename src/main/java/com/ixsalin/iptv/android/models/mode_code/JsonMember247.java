package com.ixsalin.iptv.android.models.mode_code;

/** The 24/7 channels server of a code login; its callers read the status as isStatus. */
public class JsonMember247 extends Livetv {

    public boolean isStatus() {
        return getStatus();
    }
}
