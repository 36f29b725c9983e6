package com.ixsalin.iptv.android.models.mode_code;

/** The series server of a code login. */
public class Show extends Livetv {
}
