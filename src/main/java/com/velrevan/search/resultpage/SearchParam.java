/*
 * One button of a vertical's "actionurl": button_text as the key, button_url as the value and its
 * "val" list as the options. setLabel accepts a value but keeps nothing.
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
    private ArrayList<String> options;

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

    /** The button's "val" entries. */
    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    /** "button_text" */
    public void setButtonText(String buttonText) {
        setKey(buttonText);
    }

    /** "button_url" */
    public void setButtonUrl(String buttonUrl) {
        setValue(buttonUrl);
    }

    public void setValues(ArrayList<String> values) {
        setOptions(values);
    }
}
