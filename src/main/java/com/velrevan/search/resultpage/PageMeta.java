/*
 * Serializable holder for a single string value, read and replaced through its getter and setter.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

 public class PageMeta implements Serializable {

    private String value;

    public void notifyUpdate(String url) {

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
