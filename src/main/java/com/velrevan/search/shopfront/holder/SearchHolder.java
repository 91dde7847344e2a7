/*
 * Keeps the search input and its container for an adapter to bind. The clear text and search icon
 * are looked up in the constructor but not stored, so listeners on them have to be attached
 * through itemView.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class SearchHolder extends RecyclerView.ViewHolder {

    public EditText searchInput;
    public LinearLayout searchContainer;

    public SearchHolder(View itemView) {
        super(itemView);

        TextView clearText = itemView.findViewById(R.id.clearText);
        TextView searchIcon = itemView.findViewById(R.id.searchIcon);
        searchInput = itemView.findViewById(R.id.input);
        searchContainer = itemView.findViewById(R.id.searchContainer);
    }
}
