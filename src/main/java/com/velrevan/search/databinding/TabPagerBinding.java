/*
 * Holds the UPI mandates screen: its toolbar, the content container, and the tabs with their pager,
 * as MandateListFragment reads them.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
    @NonNull
    public final UpiMandateToolbarBinding toolbarBinding;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager pager;

    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , UpiMandateToolbarBinding toolbarBinding
            , LinearLayout contentContainer
            , TabLayout tabs
            , ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.contentContainer = contentContainer;
        this.tabs = tabs;
        this.pager = pager;
    }
}
