/*
 * Serves as the ViewDataBinding base for one overlay layout and exposes no view fields; its
 * protected constructor forwards only the binding component, root and local field count to the
 * superclass.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding2 extends ViewDataBinding {

    protected OverlayBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView dragHandle,
                                TextView cashTabText,
                                TextView paywayTabText,
                                TextView paytmTabText,
                                TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
