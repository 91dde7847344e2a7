/*
 * Abstract holder that builds a LayoutInflater from the given Context at construction, so
 * subclasses can inflate their own view, then expose show, hide, scroll and offset hooks.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewHolderBase {

    protected LayoutInflater inflater;

    public ViewHolderBase(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract void show();

    public abstract void hide();

    public abstract View getView();

    public abstract void scrollTo(int offset);

    public abstract void setOffset(int offset);

}
