package com.velrevan.search.detailpage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;

import com.velrevan.search.R;

/**
 * The owner-action buttons of the b2b detail pages: a Material floating action button set up the
 * way those pages call it, with a size code (0 normal, 1 mini), normal, pressed and disabled
 * colours, a ripple and shadow colour, and a label that names the action.
 */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    private int colorNormal;
    private int colorPressed;
    private int colorDisabled;
    private String labelText = "";

    public FloatingActionButton(Context context) {
        super(context);
    }

    /** The size codes are Material's: SIZE_NORMAL (0) and SIZE_MINI (1). */
    public void setButtonSize(int size) {
        setSize(size);
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        applyColors();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        applyColors();
    }

    public void setColorDisabled(int color) {
        colorDisabled = color;
        applyColors();
    }

    public void setColorRipple(int color) {
        setRippleColor(color);
    }

    public void setShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
    }

    /** The action's name; it is also what accessibility services read for the button. */
    public void setLabelText(String text) {
        labelText = text;
        setContentDescription(text);
    }

    public String getLabelText() {
        return labelText;
    }

    /** The label view FloatingActionMenu shows beside this button (kept under R.id.fab_label). */
    public View getLabelView() {
        return (View) getTag(R.id.fab_label);
    }

    private void applyColors() {
        int[][] states = {
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}
        };
        setBackgroundTintList(new ColorStateList(states, new int[]{colorDisabled, colorPressed, colorNormal}));
    }
}
