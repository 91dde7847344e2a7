/*
 * Cycles the enclosing ShowModelList's shop grid through three view types on each click: 1, then
 * 2, then 3, then back to 1. Each step first writes the new viewType and sets the column count. It
 * then builds a fresh ShopModelAdapter from the activity's shared fields, so the grid renders with
 * the new type, and changes the switch button icon. A viewType outside 1 to 3 matches no branch,
 * so the click does nothing.
 */
package com.velrevan.search.shopfront;

import android.view.View;

import com.velrevan.search.R;

class ShowModelList$10 implements View.OnClickListener{

    /**
     * Enclosing activity whose fields this listener reads and writes.
     */
    final ShowModelList showModelList;

    ShowModelList$10(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public void onClick(View v) {

        // cycle list -> grid -> image -> list
        if (showModelList.viewType == 1) {

            // viewType is updated before the adapter is built because the constructor reads it;
            // type 2 lays shops out in two columns.
            showModelList.viewType = 2;
            showModelList.shopGrid.setNumColumns(2);

            showModelList.shopAdapter = new ShopModelAdapter(showModelList.context,
                    showModelList.displayedShops, showModelList.viewType,
                    showModelList.isVendorProfile, showModelList.searchKeyword, showModelList.asFlag,showModelList.imageDomain);

            // A new adapter starts without the vendor profile, so it is copied again from the
            // "vendorprofile" intent extra on every switch.
            if(showModelList.isVendorProfile) {
                showModelList.shopAdapter.vendorProfile = (ShopResultModel) showModelList.getIntent().getExtras().getParcelable("vendorprofile");
            }
            showModelList.shopGrid.setAdapter(showModelList.shopAdapter);
            showModelList.shopAdapter.notifyDataSetChanged();
            // The adapter is stored in its own adapter field after being attached to the grid.
            showModelList.shopAdapter.adapter = showModelList.shopAdapter;

            showModelList.viewSwitchButton.setImageResource(R.drawable.shopimageicon);
        } else if(showModelList.viewType == 2) {


            showModelList.viewType = 3;
            // Type 3 uses one column, like type 1, so only the adapter's view type tells the two
            // apart.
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


            showModelList.viewType = 1;
            // Returning to type 1 closes the cycle, with one column again.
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
