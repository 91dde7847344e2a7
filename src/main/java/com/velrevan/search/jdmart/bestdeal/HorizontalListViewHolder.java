/*
 * Binds a header and a horizontal image row driven by JdMartImageAdapter, rebuilding the layout
 * manager and adapter on every bind.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.JdMartImageAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class HorizontalListViewHolder extends RecyclerView.ViewHolder{

    TextView headerView;
    RecyclerView itemsList;

    public HorizontalListViewHolder(@NonNull View itemView) {
        super(itemView);
        itemsList = itemView.findViewById(R.id.image_items_list);
        headerView = itemView.findViewById(R.id.list_tab_header);

        LinearLayout parent = itemView.findViewById(R.id.tab_header_container);

    }

    public void bind(Activity context, JdmartTabListData data, HomeTabModel model){
        try {
            headerView.setText(data.getHeader());

            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            itemsList.setLayoutManager(manager);

            JdMartImageAdapter adapter = new JdMartImageAdapter(context, data, model);
            itemsList.setAdapter(adapter);
            // The row opts out of nested scrolling, leaving scroll handling to the parent list.
            itemsList.setNestedScrollingEnabled(false);

        } catch (Exception e) {
            // A null data argument or any binding failure is printed and stops the bind part-way.
            e.printStackTrace();
        }
    }
}
