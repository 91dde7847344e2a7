/*
 * Reports whether query appears as a contiguous run of characters in input; null arguments or a
 * query longer than input give false, and an empty query gives true.
 */
package com.velrevan.search.utils;

public class StringMatcher {

  public static boolean matches(String input, String query) {

    int queryMatched = 0;
    int i = 0;
    boolean result = false;

    if (input == null || query == null || query.length() > input.length()) {
      return result;
    }

    if (query.isEmpty()) {
      return true;
    }

    do {

      if (query.charAt(queryMatched) == input.charAt(i)) {

        queryMatched++;

        i++;

      } else {
        if (queryMatched > 0) {
          // Restarts one past where the failed partial match began: input "aab" with query "ab"
          // fails at index 1 after one match, so the scan retries at index 1, where "ab" then
          // matches.
          i = i - queryMatched + 1;
          queryMatched = 0;
        } else {
          i++;
        }
      }

      if (i >= input.length()) {
        break;
      }

      if (queryMatched >= query.length()) {
        break;
      }

    } while (true);


    if (queryMatched == query.length()) {
      result = true;
    }
    return result;
  }
}
