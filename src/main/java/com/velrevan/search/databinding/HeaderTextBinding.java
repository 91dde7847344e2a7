/*
 * Abstract binding that exposes the header RelativeLayout and the title TextView as final fields,
 * set once by its constructor. Subclasses map the views and pass them in, and ViewDataBinding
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

    protected HeaderTextBinding(Object controller, View root, int localFieldCount, RelativeLayout headerLayout,
                                LinearLayout headerView
            , TextView titleText) {
        super(controller, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }
}
