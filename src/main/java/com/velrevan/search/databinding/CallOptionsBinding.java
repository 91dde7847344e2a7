/*
 * Holds the call-options sheet: its options list and call-now row.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CallOptionsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView optionsRecyclerView;

    @NonNull
    public final RelativeLayout callNowButton;

    protected CallOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView optionsRecyclerView
            , RelativeLayout callNowButton
            , AppCompatImageView icon
            , TextView view3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionsRecyclerView = optionsRecyclerView;
        this.callNowButton = callNowButton;
    }
}
