/*
 * Wraps a single label string given at construction.
 */
package com.velrevan.search.b2b;

public class LabelHolder {

    String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
