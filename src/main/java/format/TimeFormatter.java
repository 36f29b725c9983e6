package format;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Texts of the preview pane's "time left" line.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * A duration in milliseconds as hours and minutes, e.g. 3 900 000 gives "1 h 05 min" and 1 500 000
     * gives "25 min". A negative or missing duration counts as zero.
     */
    public static String formatDuration(Long millis) {
        long ms = millis == null || millis < 0 ? 0 : millis;
        // Truncated, not rounded: 119 999 ms shows "1 min" and 59 999 ms shows "0 min".
        long hours = TimeUnit.MILLISECONDS.toHours(ms);
        // Minutes after the whole hours, e.g. 3 900 000 ms is 65 min, so 65 − 60 = 5, shown as
        // "05".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms) - TimeUnit.HOURS.toMinutes(hours);
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d h %02d min", hours, minutes);
        }
        return String.format(Locale.ROOT, "%d min", minutes);
    }

    /**
     * The line with its time in bold: everything after the leading "~ " marker.
     */
    public static CharSequence formatText(String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // Only the exact "~ " prefix stays plain; without it the whole text is bold.
        int start = text.startsWith("~ ") ? 2 : 0;
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
