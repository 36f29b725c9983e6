package tracking;

import android.app.Activity;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one analytics wrapper: hands its events to AppCenter Analytics.
 */
public class EventTracker {

    private static EventTracker instance;

    /**
     * Synchronized so concurrent first calls still create just one instance.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /** An event named by its category, with the value as its one property. */
    public void logEvent(String category, String value) {
        Map<String, String> properties = new HashMap<>();
        properties.put("value", value);
        // The category is trimmed, so " VOD " and "VOD" log under one event name.
        Analytics.trackEvent(category.trim(), properties);
    }

    /** A screen shown by an activity. */
    public static void trackScreen(String screenName, Activity activity) {
        Map<String, String> properties = new HashMap<>();
        properties.put("screen", screenName);
        // The activity's simple class name tells which activity showed the screen.
        properties.put("activity", activity.getClass().getSimpleName());
        Analytics.trackEvent("SCREEN", properties);
    }

    /** A successful login, with the kind of login used. */
    public void trackLogin(String method) {
        Map<String, String> properties = new HashMap<>();
        properties.put("method", method);
        Analytics.trackEvent("LOGIN", properties);
    }
}
