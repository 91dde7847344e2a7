/*
 * Caches the three text views of a postal address row (display name, postal code and city) so the
 * adapter in this package can set them on bind without repeated lookups.
 */
package com.velrevan.search.tabsearch.cards;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;

public class PostalAddressViewHolder extends RecyclerView.ViewHolder {
    JdCustomTextView displayNameView;
    JdCustomTextView pcodeView;
    JdCustomTextView cityView;

    public PostalAddressViewHolder(@NonNull View itemView) {
        super(itemView);
        displayNameView = itemView.findViewById(R.id.displayName);
        pcodeView = itemView.findViewById(R.id.pcode);
        cityView = itemView.findViewById(R.id.city);
    }
}
