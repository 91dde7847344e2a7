/*
 * Describes one tab of the reactions screen by its label text, icon resource and reaction code,
 * where code 0 is the All tab; it is Serializable so it can travel in a fragment's Bundle.
 */
package com.velrevan.search.social.socialreaction;

import java.io.Serializable;

public class ReactionTab implements Serializable {
    private int iconRes;
    private String label;
    private int emoType;

    public int getIconRes() {
        return iconRes;
    }
    public String getLabel() {
        return label;
    }

    public int getEmoType() {
        return emoType;
    }


    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEmoType(int emoType) {
        this.emoType = emoType;
    }
}
