package app.device;

/**
 * Process-wide state shared by the screens: the activity count and the cast session.
 */
public class CastManager {

    /** Incremented by every BaseActivity created. */
    public static int activityCount = 0;
}
