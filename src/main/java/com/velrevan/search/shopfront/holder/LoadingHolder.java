/*
 * Bundles public references to a loading row's top, content, empty, progress and bottom views.
 * Nothing here assigns them, and the protected constructor limits creation to subclasses and this
 * package.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingHolder extends RecyclerView.ViewHolder {

    protected LoadingHolder() {
        super(null);

    }

    public RelativeLayout topLayout;
    public LinearLayout contentLayout;
    public View emptyView;
    public ProgressBar progressBar;
    public RelativeLayout bottomLayout;
}
