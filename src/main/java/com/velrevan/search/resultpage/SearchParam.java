/*
 * Serializable key/value pair; setLabel and setOptions accept values but keep nothing, so only key
 * and value are stored and serialized.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchParam implements Serializable
{

    private static final long serialVersionUID = -2041152986442819966L;
    private String key;
    private String value;

    public SearchParam() {
        new HashMap<>();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOptions(ArrayList<String> options) {
    }
}
