package com.ixsalin.iptv.android.models.mode_code;

/** The movies server of a code login. */
public class Movie extends Livetv {
}
