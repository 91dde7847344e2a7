/*
 * Cycles the enclosing ShowModelList's shop grid through view types 1, 2 and 3 in a loop on each
 * click, logging the current type first. For every step, it sets viewType and the column count,
 * then creates a new ShopModelAdapter over displayedShops with the activity's shared fields. It
 * attaches that adapter to the grid and swaps the switch button icon. A viewType other than 1, 2
 * or 3 leaves everything unchanged.
 */
package com.velrevan.search.shopfront;

import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.SystemLog;

class ShowModelList$9 implements View.OnClickListener{

    /**
     * Enclosing activity whose view state this listener changes.
     */
    final ShowModelList showModelList;

    ShowModelList$9(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {

        // Logged before the switch, so the message shows the type being left, not the new one.
        SystemLog.logDebug("ShowModelList", "view type:" + (int)showModelList.viewType, true);

        // cycle list -> grid -> image -> list
        if (showModelList.viewType == 1) {

            // viewType is written before the adapter is created because the adapter takes it as a
            // constructor argument; type 2 uses two columns.
            showModelList.viewType = 2;
            showModelList.shopGrid.setNumColumns(2);

            showModelList.shopAdapter = new ShopModelAdapter(showModelList.context,
                    showModelList.displayedShops, showModelList.viewType,
                    showModelList.isVendorProfile, showModelList.searchKeyword, showModelList.asFlag,showModelList.imageDomain);
            // Each new adapter needs the vendor profile set again from the "vendorprofile" intent
            // extra, or it would lack it after a switch.
            if(showModelList.isVendorProfile) {
                showModelList.shopAdapter.vendorProfile = (ShopResultModel) showModelList.getIntent().getExtras().getParcelable("vendorprofile");
            }
            showModelList.shopGrid.setAdapter(showModelList.shopAdapter);
            showModelList.shopAdapter.notifyDataSetChanged();
            // After the adapter is attached, it is stored in its own adapter field.
            showModelList.shopAdapter.adapter = showModelList.shopAdapter;

            showModelList.viewSwitchButton.setImageResource(R.drawable.shopimageicon);
        } else if(showModelList.viewType == 2) {


            showModelList.viewType = 3;
            // Type 3 has one column, the same as type 1, so the adapter's view type alone makes
            // the difference.
            showModelList.shopGrid.setNumColumns(1);

            showModelList.shopAdapter = new ShopModelAdapter(showModelList.context,
                    showModelList.displayedShops, showModelList.viewType,
                    showModelList.isVendorProfile, showModelList.searchKeyword, showModelList.asFlag,showModelList.imageDomain);
            if(showModelList.isVendorProfile) {
                showModelList.shopAdapter.vendorProfile = (ShopResultModel) showModelList.getIntent().getExtras().getParcelable("vendorprofile");
            }
            showModelList.shopGrid.setAdapter(showModelList.shopAdapter);
            showModelList.shopAdapter.notifyDataSetChanged();
            showModelList.shopAdapter.adapter = showModelList.shopAdapter;

            showModelList.viewSwitchButton.setImageResource(R.drawable.shoplisticon);
        } else if(showModelList.viewType == 3) {


            // Type 3 wraps back to type 1, still with one column.
            showModelList.viewType = 1;
            showModelList.shopGrid.setNumColumns(1);

            showModelList.shopAdapter = new ShopModelAdapter(showModelList.context,
                    showModelList.displayedShops, showModelList.viewType,
                    showModelList.isVendorProfile, showModelList.searchKeyword, showModelList.asFlag,showModelList.imageDomain);

            if(showModelList.isVendorProfile) {
                showModelList.shopAdapter.vendorProfile = (ShopResultModel) showModelList.getIntent().getExtras().getParcelable("vendorprofile");
            }
            showModelList.shopGrid.setAdapter(showModelList.shopAdapter);
            showModelList.shopAdapter.notifyDataSetChanged();
            showModelList.shopAdapter.adapter = showModelList.shopAdapter;

            showModelList.viewSwitchButton.setImageResource(R.drawable.shopgridicon);
        }
    }
}
