/*
 * Keeps a services section's container, nested RecyclerView and divider so an adapter can fill the
 * list and show or hide the section; the heading text is found but not stored.
 */
package com.velrevan.search.shopfront.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class ServicesHolder extends RecyclerView.ViewHolder {

    public LinearLayout servicesLayout;
    public RecyclerView servicesList;
    public View divider;

    public ServicesHolder(View itemView) {
        super(itemView);

        TextView servicesText = itemView.findViewById(R.id.servicesText);
        servicesLayout = itemView.findViewById(R.id.servicesLayout);
        servicesList = itemView.findViewById(R.id.servicesList);
        divider = itemView.findViewById(R.id.divider);
    }
}
