/*
 * Wraps a layout whose only exposed widget is a RecyclerView, and offers static inflate methods
 * that build the binding from a layout resource through the data binding runtime.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;

public abstract class ResultListBinding2 extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final RecyclerView itemList;

    protected ResultListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  RecyclerView itemlist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemlist;
    }

    @NonNull
    public static ResultListBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container, boolean attachToParent) {
        // Uses the process-wide default component from DataBindingUtil, which is null unless one
        // was set.
        return inflate(inflater, container, attachToParent,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ResultListBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container, boolean attachToParent,
                                              @Nullable Object component) {
        // inflateInternal inflates the resource and returns its binding; the cast holds only if
        // that layout's binding class extends ResultListBinding2, and with attachToParent true the
        // view is added to container.
        return (ResultListBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_detail_quick_info, container,
                attachToParent, component);
    }
}
