/*
 * Binds a section as a titled two-column grid whose cells come from JdMartItemAdapter, built from
 * the section data and header data.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.JdMartItemAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class GridSectionViewHolder extends RecyclerView.ViewHolder {
    RecyclerView itemList;
    TextView title;

    public GridSectionViewHolder(@NonNull View itemView) {
        super(itemView);
        LinearLayout mainLayout = itemView.findViewById(R.id.main_layout);
        itemList= itemView.findViewById(R.id.grid_item_list);
        title= itemView.findViewById(R.id.grid_title);



    }

    public void bind(Activity context, JdmartTabListData data, HomeTabModel headerData){

        try {
            title.setText(data.getHeader());
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            itemList.setLayoutManager(layoutManager);
            // A new adapter is created on every bind, so a recycled holder does not keep the
            // previous section's items. Any exception, such as null data, is swallowed.
            RecyclerView.Adapter adapter = new JdMartItemAdapter(context, data, headerData);
            itemList.setAdapter(adapter);
            // Nested scrolling is turned off so the grid does not take part in nested scrolling
            // with the outer list.
            itemList.setNestedScrollingEnabled(false);
        }catch (Exception e){

        }
    }

}
