/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.ExceptionReporter (gms analytics,
 * not served by Maven Central): an uncaught-exception handler that describes the crash with its
 * parser and then hands the crash on to the handler it replaced. Nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler originalHandler;
    private ExceptionParser exceptionParser;
    private String lastDescription;

    public ExceptionReporter(Thread.UncaughtExceptionHandler originalHandler) {
        this.originalHandler = originalHandler;
    }

    public void setExceptionParser(ExceptionParser exceptionParser) {
        this.exceptionParser = exceptionParser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (exceptionParser != null) {
            lastDescription = exceptionParser.getDescription(thread != null ? thread.getName() : null, throwable);
        }
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }
}
