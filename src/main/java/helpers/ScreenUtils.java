/*
 * Converts between pixels and density-independent pixels using the display density, rounding to
 * the nearest whole number.
 */
package helpers;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp and dp to pixel conversion.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1920 px at density 2.0 gives 960 dp.
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static int dpToPx(Context context, int dp) {
        // For example, 16 dp at density 1.5 gives 24 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
