package com.landevel.youqu.utils;

import java.util.Arrays;

/**
 * Puts the letters of a choice answer in order, so "CA" and "AC" compare equal.
 */
public class StringSort {

    public static String sort(String str) {
        char[] chars = str.toCharArray();
        // Sorted by char value: "CA" gives "AC", and capitals sort before lowercase.
        Arrays.sort(chars);
        return new String(chars);
    }
}
