/*
 * Null-safe emptiness check: null and "" count as empty, whitespace does not.
 */
package com.evrimex.base.util.common;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
