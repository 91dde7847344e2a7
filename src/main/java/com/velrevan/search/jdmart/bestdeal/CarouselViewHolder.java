/*
 * Binds a horizontal carousel of secondary categories through JdMartTabListAdapter2. The layout
 * manager is created only on the first bind of each holder; the adapter is set on every bind.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.JdMartTabListAdapter2;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class CarouselViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;

    public CarouselViewHolder(@NonNull View itemView) {
        super(itemView);


        recyclerView = itemView.findViewById(R.id.rv_secondary_categories);
    }

    public void bind(Activity context, final JdmartTabListData data, HomeTabModel headerData) {

        try {
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
            }
            // Every bind sets a new adapter with the data and headerData passed now, so a
            // recycled holder shows the items of the row it is bound to.
            recyclerView.setAdapter(new JdMartTabListAdapter2(context, data, headerData));
        } catch (Exception e) {
        }
    }


}
