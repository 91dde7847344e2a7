/*
 * Holds the UPI mandate detail screen: its toolbar, the content container, the description and the
 * container that MandateDetailFragment fills with detail rows.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


public abstract class FragmentMandateDetailBinding extends ViewDataBinding {
    @NonNull
    public final UpiMandateToolbarBinding toolbarBinding;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final LinearLayout detailsContainer;

    protected FragmentMandateDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , UpiMandateToolbarBinding toolbarBinding
            , LinearLayout contentContainer
            , TextView tvDescription
            , LinearLayout detailsContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.contentContainer = contentContainer;
        this.tvDescription = tvDescription;
        this.detailsContainer = detailsContainer;
    }
}
