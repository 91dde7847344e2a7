/*
 * Holds text with an enabled flag, both set only in the constructor; unboxing a null Boolean there
 * throws NullPointerException.
 */
package com.velrevan.search.jdmart;

public class NullableTextFlag
{

    private boolean enabled = false;
    private String text;

    public NullableTextFlag(String text, Boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
