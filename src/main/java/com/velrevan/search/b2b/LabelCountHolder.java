/*
 * Pairs a label given at construction with a public count, which starts at 0 and is set directly
 * by callers.
 */
package com.velrevan.search.b2b;

public class LabelCountHolder {

    String label;

    public int count;

    public LabelCountHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
