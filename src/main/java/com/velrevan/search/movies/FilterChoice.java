package com.velrevan.search.movies;

import java.io.Serializable;

/**
 * Serializable value and label pair. The fixed serialVersionUID keeps stored instances readable
 * after compatible class changes.
 */
public class FilterChoice implements Serializable {

    private String value;
    private String label;
    private static final long serialVersionUID = -3322113162699463322L;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void onChange(String s) {

    }
}
