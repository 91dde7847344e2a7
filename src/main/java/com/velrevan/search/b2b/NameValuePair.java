/*
 * Holds a name and a value as package-visible strings, with no accessors.
 */
package com.velrevan.search.b2b;

public class NameValuePair {
    String name;
    String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
