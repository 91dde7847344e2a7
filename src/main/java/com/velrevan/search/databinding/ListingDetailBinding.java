/*
 * Base of the order-summary shimmer layout that the order summary includes; callers only hold it
 * as an included binding.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListingDetailBinding extends ViewDataBinding {
    protected ListingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
