package com.velrevan.search.social.video;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Used to move view
 */
public class ViewTranslator {

    /**
     * May be null. Each translate call then does nothing.
     */
    View view;

    /**
     * Constructor
     *
     * @param view view reference
     */
    public ViewTranslator(View view) {
        this.view = view;
    }

    /**
     * Return instance of viewTranslator
     *
     * @param view view reference
     * @return object reference to be operated upon
     */
    public static ViewTranslator of(View view) {
        return new ViewTranslator(view);
    }

    /**
     * Set the X translation of the view to x
     *
     * @param x x translation
     * @return this instance, for chaining
     */
    public ViewTranslator translateX(float x) {
        if (this.view != null) {
            ViewCompat.setTranslationX(this.view, x);
        }
        return this;

    }

    /**
     * Set the Y translation of the view to y
     *
     * @param y y translation
     * @return this instance, for chaining
     */
    public ViewTranslator translateY(float y) {
        if (this.view != null) {
            ViewCompat.setTranslationY(this.view, y);
        }
        return this;

    }
}
