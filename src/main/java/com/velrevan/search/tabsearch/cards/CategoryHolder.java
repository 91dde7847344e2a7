/*
 * Holds the title, nested RecyclerView and container of a category section, looked up by id when
 * the view is created.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class CategoryHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;
    public RecyclerView recyclerView;
    public TextView titleView;

    public CategoryHolder(View v) {
        super(v);
        titleView      = v.findViewById(R.id.categoryTitle);
        recyclerView   = v.findViewById(R.id.categoryRecycler);
        container      = v.findViewById(R.id.container);

        // The title is set to this fixed label once, so code that binds this holder must overwrite
        // it to show any other title.
        titleView.setText("Acme Categories");
    }
}
