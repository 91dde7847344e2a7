/*
 * Holds a text value with an enabled flag, both set only through the constructor and read back by
 * getters.
 */
package com.velrevan.search.jdmart;

public class TextFlag
{
    private boolean enabled = false;
    private String text;

    public TextFlag(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return this.text;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
