/*
 * Null-safe check: true only for a non-null string of one or more characters.
 */
package common.util.core.core;

public final class StringUtil {
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
