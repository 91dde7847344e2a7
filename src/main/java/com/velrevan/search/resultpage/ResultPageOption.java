/*
 * Wraps one catalogue image path as an ImageOption: setValue and setText write the same text
 * field, and getValue, which implements the interface, returns it.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;

public class ResultPageOption implements Serializable, ImageOption {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** One "res" entry of a catalogue: the image path. */
    public void setValue(String value) {
        setText(value);
    }

    @Override
    public String getValue() {
        return getText();
    }


}
