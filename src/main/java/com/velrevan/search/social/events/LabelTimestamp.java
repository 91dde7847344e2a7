/*
 * Pairs a text label with a boxed Long timestamp. Because the timestamp is a Long, getTimestamp
 * returns null if the object was built with null.
 */
package com.velrevan.search.social.events;

public class LabelTimestamp {
    private String label;
    private Long timestamp;

    public LabelTimestamp(String label, Long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
