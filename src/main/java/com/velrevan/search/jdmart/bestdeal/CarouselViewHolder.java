/*
 * Binds a horizontal carousel of secondary categories through JdMartTabListAdapter2. The layout
 * manager and adapter are created only on the first bind of each holder.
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
            // On later binds the existing adapter is only told to refresh. The data and headerData
            // passed now are not handed to it, so it keeps what it got on the first bind.
            if (recyclerView.getAdapter() == null) {
                JdMartTabListAdapter2 adapter = new JdMartTabListAdapter2(context, data, headerData);
                recyclerView.setAdapter(adapter);
            } else {

                // Any exception here is swallowed and the carousel stays as it was.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


}
