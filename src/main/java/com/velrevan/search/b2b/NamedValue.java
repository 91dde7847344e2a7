/*
 * Wraps one string, which the constructor sets and getValue returns.
 */
package com.velrevan.search.b2b;

public class NamedValue {
    String value;

    public NamedValue(String name) {
        this.value = name;
    }

    public String getValue() {
        return value;
    }
}
