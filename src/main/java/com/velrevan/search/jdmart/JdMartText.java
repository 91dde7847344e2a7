/*
 * Wraps a single string; a null constructor argument replaces the empty default.
 */
package com.velrevan.search.jdmart;

public class JdMartText {

    private String value = "";

    public JdMartText(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
