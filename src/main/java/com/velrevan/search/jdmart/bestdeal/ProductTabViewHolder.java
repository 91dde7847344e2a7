/*
 * Binds a product tab: a header and a horizontal product row whose ProductTabAdapter receives this
 * holder itself. The action button and its divider remain only when there are more than four
 * items.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.jdmart.adapters.ProductTabAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;

import java.util.List;

public class ProductTabViewHolder extends RecyclerView.ViewHolder {

    View divider;
    /**
     * Views are public so code holding this holder, such as the adapter created in bind, can reach
     * them.
     */
    public TextView headerView;
    public TextView actionButton;

    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public RecyclerView itemsList;
    public RelativeLayout footerContainer;

    public ProductTabViewHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.img_icon);
        titleView = itemView.findViewById(R.id.product_title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        priceView = itemView.findViewById(R.id.tv_price);

        itemsList = itemView.findViewById(R.id.product_items_list);
        actionButton = itemView.findViewById(R.id.btn_add_remove_options);
        headerView = itemView.findViewById(R.id.tab_header);

        divider = itemView.findViewById(R.id.view_divider_options);
        RelativeLayout parent = itemView.findViewById(R.id.tab_header_container);
        footerContainer = itemView.findViewById(R.id.product_tab_footer_container);
    }

    public void bind(Activity context, JdmartTabListData data, HomeTabModel model){
        try {
            List<JdMartTabListItemData> items = data.getData();

            headerView.setText(data.getHeader());

            LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            itemsList.setLayoutManager(manager);

            // The adapter is given this holder alongside the data. A new adapter and layout
            // manager replace the old ones on every bind.
            ProductTabAdapter adapter = new ProductTabAdapter(context, data, this);
            itemsList.setAdapter(adapter);
            itemsList.setNestedScrollingEnabled(false);
            try {
                // With five or more items the button keeps a click listener; with four or fewer,
                // both the button and the divider are hidden. A null item list throws here and is
                // only printed.
                if(items.size()>4){
                    actionButton.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }else {
                    actionButton.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        } catch (Exception e) {
            // Failures from getData or getHeader, for example a null data argument, end up here
            // and leave the holder partly bound.
            e.printStackTrace();
        }
    }
}
