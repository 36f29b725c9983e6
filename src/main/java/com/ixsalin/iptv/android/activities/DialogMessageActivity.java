package com.ixsalin.iptv.android.activities;

import androidx.appcompat.app.AppCompatActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Message screen of the recordings; the app uses its recording date format.
 */
public class DialogMessageActivity extends AppCompatActivity {

    /** Date and time stamped into recording file names (no characters a file name can't hold). */
    public static Format getRecordingDateFormat() {
        // Each call builds a new format, since SimpleDateFormat keeps state between calls.
        // Locale.US keeps the digits ASCII, and hyphens and an underscore stand where colons and a
        // space would be.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    }
}
