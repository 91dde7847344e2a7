/*
 * Abstract binding that exposes the header RelativeLayout, the title TextView and the retry button
 * as final fields, set once by its constructor. The header is the connection-error panel, which
 * callers show and hide as connectivity, errorLayout, errorContainer or errorView. Subclasses map the views and pass them in, and ViewDataBinding
 * keeps the root and the observed-field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderTextBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView retryButton;
    @NonNull
    public final RelativeLayout connectivity;
    @NonNull
    public final RelativeLayout errorLayout;
    @NonNull
    public final RelativeLayout errorContainer;
    @NonNull
    public final RelativeLayout errorView;

    @NonNull
    public final RelativeLayout noInternetContainer;

    protected HeaderTextBinding(Object controller, View root, int localFieldCount, RelativeLayout headerLayout,
                                LinearLayout headerView
            , TextView titleText, TextView retryButton) {
        super(controller, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.retryButton = retryButton;
        this.connectivity = headerLayout;
        this.errorLayout = headerLayout;
        this.errorContainer = headerLayout;
        this.errorView = headerLayout;
        this.noInternetContainer = headerLayout;
    }
}
