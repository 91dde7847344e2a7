/*
 * Holds one string, set at construction and read back through getValue.
 */
package com.velrevan.search.b2b;

public class ValueHolder {
    String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
