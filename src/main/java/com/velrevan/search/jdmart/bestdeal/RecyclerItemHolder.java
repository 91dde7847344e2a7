/*
 * Holds references to a horizontal RecyclerView and a LinearLayout container, looked up once from
 * the item view. Callers fill them.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class RecyclerItemHolder extends RecyclerView.ViewHolder {

    public RecyclerView recyclerView;
    public LinearLayout container;

    public RecyclerItemHolder(@NonNull View itemView, String pageSource, int screenWidth) {
        super(itemView);
        // The constructor's page source and width arguments are accepted but not stored.
        recyclerView = itemView.findViewById(R.id.card_main_horizontal);

        container = itemView.findViewById(R.id.dynamicImgLinearLayout);
    }

}
