/*
 * A process-wide singleton that records the last started activity, a count of started activities
 * and the last configuration handed to it. Start and stop calls need to come in pairs for the
 * count to stay right.
 */
package manager;

import android.app.Activity;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;

/**
 * Knows which activity of the app is in the foreground and the last configuration seen.
 */
public class ActivityStateManager {

    private static ActivityStateManager instance;

    /**
     * A weak reference, so remembering the last activity does not stop it from being
     * garbage-collected.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private int startedCount;
    private Configuration configuration;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ActivityStateManager getInstance() {
        if (instance == null) {
            instance = new ActivityStateManager();
        }
        return instance;
    }

    public void onActivityStarted(Activity activity) {
        startedCount++;
        // The newest started activity replaces the previous one, and stopping does not clear it.
        currentActivity = new WeakReference<>(activity);
    }

    public void onActivityStopped() {
        // The count never drops below zero, even when stop is reported more often than start.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }
}
