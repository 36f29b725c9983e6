/*
 * Sets a view's horizontal and vertical scale separately and at once, with no animation.
 */
package helpers;

import android.view.View;

/**
 * Grows and shrinks focused tiles.
 */
public class FocusScaleHelper {

    public static void scaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void scaleY(View view, float scale) {
        view.setScaleY(scale);
    }
}
