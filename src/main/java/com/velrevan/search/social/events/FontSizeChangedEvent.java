package com.velrevan.search.social.events;

/**
 * Posted when the user changes the text size: the old and the new size code ("S", "N", "L"...).
 */
public class FontSizeChangedEvent {

    private final String oldFontSize;
    private final String fontSize;

    public FontSizeChangedEvent(String oldFontSize, String fontSize) {
        this.oldFontSize = oldFontSize;
        this.fontSize = fontSize;
    }

    public String getFontSize() {
        return fontSize;
    }
}
