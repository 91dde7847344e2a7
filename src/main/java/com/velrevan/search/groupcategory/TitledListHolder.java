/*
 * Binds one tab entry as a titled, horizontally scrolling row, putting the entry's title in the
 * header and its items into a SkuSelectionAdapter.
 */
package com.velrevan.search.groupcategory;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.ondemandservice.SkuSelectionAdapter;
import com.velrevan.search.ondemandservice.TabListData;

public class TitledListHolder extends RecyclerView.ViewHolder {
    private RecyclerView itemList;
    private TextView titleText;
    public TitledListHolder(View itemView) {
        super(itemView);
        // title text view of the list header
        titleText  =  (TextView) itemView.findViewById(2131362912);
        itemList =  (RecyclerView) itemView.findViewById(R.id.innterList);
        LinearLayout titleContainer =  (LinearLayout) itemView.findViewById(R.id.titleContainer);
    }

    /**
     * A null entry changes nothing.
     */
    public void bindData(Activity activity, TabListData tabListData, String pageSource,String area ){
        try {
            if (tabListData != null) {
                // A blank or null title leaves the header with its existing text.
                if (tabListData.getTitle() != null && tabListData.getTitle().trim().length() > 0) {
                    titleText.setText(tabListData.getTitle());
                }

                // The list gets a new horizontal layout manager and adapter only when items exist.
                // If there are none, the list keeps its earlier state.
                if (tabListData.getItems() != null && tabListData.getItems().size() > 0) {
                    LinearLayoutManager horizontalLayoutManagaer
                            = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    itemList.setLayoutManager(horizontalLayoutManagaer);

                    SkuSelectionAdapter skuSelectionAdapter = new SkuSelectionAdapter(activity, tabListData, pageSource, area);
                    itemList.setAdapter(skuSelectionAdapter);
                }
            }
        }catch (Exception e){
            // Failures while binding are only printed.
            e.printStackTrace();
        }

    }

}
