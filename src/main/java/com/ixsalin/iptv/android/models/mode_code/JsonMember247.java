package com.ixsalin.iptv.android.models.mode_code;

/** The 24/7 channels server of a code login. */
public class JsonMember247 extends Livetv {
}
