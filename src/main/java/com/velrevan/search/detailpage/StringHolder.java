/*
 * Wraps one String value that is set through the constructor.
 */
package com.velrevan.search.detailpage;

public class StringHolder {
    String value;
    public StringHolder(String value) {
        this.value = value;
    }
}
