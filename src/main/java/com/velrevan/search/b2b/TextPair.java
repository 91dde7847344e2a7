/*
 * Pairs a label with a value; outside code reads them through the two getters, and there are no
 * setters.
 */
package com.velrevan.search.b2b;

public class TextPair {
    String label;
    String value;

    public TextPair(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
