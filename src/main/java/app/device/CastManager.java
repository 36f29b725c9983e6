package app.device;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Process-wide state shared by the screens: the activity count and the cast session.
 */
public class CastManager {

    /** Incremented by every BaseActivity created. */
    public static int activityCount = 0;

    /** Package (or package prefix) of the recording plugin app. */
    public static String RECORDING_PLUGIN_PACKAGE = "com.ixsalin.iptv.recordingplugin";

    /** The current CastSession, set and cleared by the detail screen's session listener; null when not casting. */
    public static CastSession castSession;

    /** The YouTube apps a trailer may open in, TV first. */
    public static String[] YOUTUBE_PACKAGES = {
            "com.google.android.youtube.tv",
            "com.google.android.youtube",
            "com.google.android.youtube.googletv",
            "com.amazon.firetv.youtube"
    };
}
