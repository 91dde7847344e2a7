/*
 * Abstract binding for a list panel with top and bottom dividers, an image, a progress bar, a
 * RecyclerView, an action button and a label. A subclass locates all of these and hands them in
 * through the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View dividerBottom;
    /**
     * Twelve views arrive by position. dividerTop and dividerBottom are both plain Views, and
     * three parameters are ConstraintLayouts, so swapped arguments in a subclass call still
     * compile.
     */
    protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ConstraintLayout contentLayout, View dividerTop,
        ImageView imageView, ProgressBar progressBar, RecyclerView recyclerList, Button actionButton,
        ConstraintLayout bottomLayout, TextView labelText, TextView button2Text, TextView bottomRightText,
        View dividerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        // rootLayout is its own parameter and is separate from the _root passed to super, which is
        // what getRoot() returns.
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.dividerTop = dividerTop;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerList = recyclerList;
        this.actionButton = actionButton;
        this.labelText = labelText;
        this.dividerBottom = dividerBottom;
    }
}
