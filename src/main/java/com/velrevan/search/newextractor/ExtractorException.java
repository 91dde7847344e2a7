package com.velrevan.search.newextractor;

/**
 * Signals that a Youtube Extractor error has occurred.
 */
public class ExtractorException extends Exception {
    /**
     * Checked exception, so callers must catch or declare it.
     */
    public ExtractorException(final String message) {
        super(message);
    }
}
