/*
 * Stand-in for the maker's shared library (not its code), with only the member that VIS calls.
 */
package com.valdanix.common.util;

public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
