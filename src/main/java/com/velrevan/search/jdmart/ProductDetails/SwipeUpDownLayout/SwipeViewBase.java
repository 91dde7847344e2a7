/*
 * Same contract as ViewHolderBase: the constructor caches a LayoutInflater for the given Context,
 * and subclasses supply the view plus show, hide, scroll and offset handling.
 */
package com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class SwipeViewBase {

    protected LayoutInflater inflater;

    public SwipeViewBase(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public abstract View getView();

    public abstract void show();

    public abstract void hide();

    public abstract void scrollTo(int offset);

    public abstract void setOffset(int offset);

}
