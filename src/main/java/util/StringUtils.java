package util;

/** Small string checks. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String s) {
        // trim() drops every character up to the space, so "\t\n" counts as empty.
        return s == null || s.trim().isEmpty();
    }
}
