/*
 * Exposes the views of a list page as public final fields and inflates the page layout through
 * data binding. The fields are the list, an empty view, a loading view and a retry button. The
 * subclass locates the views, and inflate forwards to ViewDataBinding.inflateInternal with one
 * fixed layout id and casts the result to this type.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;

public abstract class AbstractListPageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View emptyView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.Button retryButton;
    @NonNull
    public final View loadingView;

    /**
     * Arguments are matched by position, so emptyView and loadingView, both plain View, must come
     * in this order or they end up swapped without a compile error.
     */
    protected AbstractListPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View emptyView
            , RecyclerView list
            , ProgressBar loadingAnimation
            , Button retryButton
            , ConstraintLayout unexpectedError
            , View loadingView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.list = list;
        this.retryButton = retryButton;
        this.loadingView = loadingView;
    }

    @NonNull
    public static AbstractListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                  @Nullable Object bindingComponent) {
        return (AbstractListPageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_upload_image_preview, root,
                attachToRoot, bindingComponent);
    }
}
