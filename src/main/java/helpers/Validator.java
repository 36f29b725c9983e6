package helpers;

/**
 * Checks on text the user or a server gave.
 */
public class Validator {

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String value) {
        // trim() drops characters up to U+0020, so text of only tabs and newlines counts as empty.
        return value == null || value.trim().isEmpty();
    }
}
