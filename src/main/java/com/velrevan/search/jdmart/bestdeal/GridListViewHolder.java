/*
 * Binds a three-column label grid driven by JdMartLabelAdapter, plus a see-all button.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.JdMartLabelAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class GridListViewHolder extends RecyclerView.ViewHolder {

    RecyclerView itemsList;
    TextView seeAllButton;

    public GridListViewHolder(@NonNull View itemView) {
        super(itemView);
        // The header view is found but kept only as a local, so bind never sets header text.
        TextView headerView = itemView.findViewById(R.id.list_tab_header);
        itemsList = itemView.findViewById(R.id.grid_items_list);
        seeAllButton = itemView.findViewById(R.id.view_all_button);
    }

    public void bind(Activity context, JdmartTabListData data, HomeTabModel model){
        try {
            // A null data list skips everything. An empty list skips the grid setup, clears any
            // adapter from an earlier bind, and still sets the see-all listener.
            if (data.getData()!=null) {
                if (data.getData().size()>0) {
                    GridLayoutManager manager = new GridLayoutManager(context, 3);
                    itemsList.setLayoutManager(manager);

                    JdMartLabelAdapter adapter = new JdMartLabelAdapter(context, data, model);
                    itemsList.setAdapter(adapter);
                } else {
                    itemsList.setAdapter(null);
                }

                seeAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }


        } catch (Exception e) {
            // A null data argument throws at getData and is only printed.
            e.printStackTrace();
        }
    }
}
