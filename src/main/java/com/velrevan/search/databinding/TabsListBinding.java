/*
 * Abstract binding for a tabbed list holding a TabLayout, a RecyclerView, a progress bar, a
 * divider and an included BaseCaptionBinding. The static inflate methods create it from
 * R.layout.se_layout_tabs_list_view and return the binding that data binding maps to that layout.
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

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;

public abstract class TabsListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final BaseCaptionBinding tabsInclude;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View divider;
    protected TabsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerList, BaseCaptionBinding tabsInclude, ProgressBar progressBar,
        TabLayout tabLayout, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
        this.tabsInclude = tabsInclude;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.divider = divider;
    }
    @NonNull
    public static TabsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component. Pass attachToRoot as false when a
        // parent such as a RecyclerView will add the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TabsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The generic argument is an unchecked cast of what inflateInternal returns for this
        // layout id, so that binding has to be a subclass of TabsListBinding.
        return ViewDataBinding.<TabsListBinding>inflateInternal(inflater, R.layout.se_layout_tabs_list_view, root, attachToRoot, component);
    }
}
