/*
 * Abstract binding that exposes a nested retry binding, a progress bar and a RecyclerView as final
 * fields filled by its constructor. Callers get an instance through inflate, which passes the
 * default DataBindingComponent to inflateWithComponent. That method inflates the layout by its
 * resource id through ViewDataBinding.inflateInternal and casts the result. For that cast to
 * succeed, the id must name a layout whose binding class extends this one.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;

public abstract class ProgressListBinding3 extends ViewDataBinding {

    @NonNull
    public final BaseCaptionBinding retryBinding;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;

    protected ProgressListBinding3(Object controller, View root, int localFieldCount, BaseCaptionBinding retryBinding
            , ProgressBar progressBar
            , RecyclerView recyclerView) {
        super(controller, root, localFieldCount);
        this.retryBinding = retryBinding;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ProgressListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProgressListBinding3 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If the layout's binding is of another type, the cast throws ClassCastException.
        return (ProgressListBinding3) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_details_tab_offer, root, attachToRoot, component);
    }
}
