package access;

import android.content.Context;

import com.ixsalin.iptv.android.MyApplication;

/**
 * Whether the dashboard may show content: only while a playlist is logged in (a completed download
 * logs it in, a logout ends it).
 */
public final class AccessChecker {

    private AccessChecker() {
    }

    public static boolean hasAccess(Context context) {
        // Read on every call, so a login or logout takes effect at the next check.
        return MyApplication.getInstance().getPrefManager().isLoggedIn();
    }
}
