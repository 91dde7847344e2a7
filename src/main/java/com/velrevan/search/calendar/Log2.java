/*
 * Every message is dropped, but logFormatted still formats its arguments first.
 */
package com.velrevan.search.calendar;

final class Log2 {

  public static void log(String message) {
    // Logging is disabled.
  }

  public static void logFormatted(String format, Object... args) {
    log(String.format(format, args));
  }
}
