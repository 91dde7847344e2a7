/*
 * Holds one string value, returned by getValue.
 */
package com.velrevan.search.social.events;

public class ValueHolder {
    String value;
    public ValueHolder(String text, String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
