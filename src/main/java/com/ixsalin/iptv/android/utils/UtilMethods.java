package com.ixsalin.iptv.android.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

public class UtilMethods {

    public static void log(String tag, String message) {
        Log.e(tag, "" + message);
    }

    /** Keeps the screen on while a full-screen activity of the app is shown. */
    public static void setupActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The legal text goes with the privacy consent until the user has accepted it. */
    public static boolean shouldShowLegalMessage(Context context) {
        return !new PrefManager(context).isPrivacyAccepted();
    }
}
