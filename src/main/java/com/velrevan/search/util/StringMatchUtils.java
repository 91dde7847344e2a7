/*
 * Tests whether the prefix occurs in the text starting where the first character equals the
 * prefix's first character; an empty prefix always matches.
 */
package com.velrevan.search.util;

public class StringMatchUtils {

    public static boolean matchesPrefix(String text, String prefix) {
        if (text == null || prefix == null) {
            return false;
        }

        if (prefix.length() > text.length()) {
            return false;
        }

        if (prefix.length() == 0) {
            return true;
        }

        int counter = 0;
        int matches = 0;

        // skip characters until the first one matches, then require a contiguous match
        do {
            if (prefix.charAt(counter) == text.charAt(matches)) {
                ++matches; ++counter;
            } else  if (counter > 0) {
                break;
            } else {
                ++matches;
            }

        } while (matches < text.length() && counter < prefix.length());

        // For text xyab and prefix ab the loop skips x and y and then matches both; for abcabd and
        // abd it stops at c and returns false.
        return counter == prefix.length();
    }
}
