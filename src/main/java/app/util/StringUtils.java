/*
 * Null-tolerant emptiness check; a string of spaces counts as not empty.
 */
package app.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
