/*
 * Handles a change on the right-hand checkbox of a brand row, using the same rules as the
 * left-hand listener. Ticking All removes it from the brand list, selects the remaining brands and
 * checks every box. Clearing All empties the selection and unchecks the boxes. Any other brand is
 * added to or removed from the activity's selection by its label. The search box is shown and
 * focused whenever something is ticked and the selection is not empty.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BrandCheckListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Gives access to the activity whose brand list, selection, checkbox map and search box are
     * changed here.
     */
    private final BrandCallback parent;
    private final  int i;
    /**
     * Item layout of the right cell; the brand name is read from it, not from the checkbox.
     */
    private final RelativeLayout layout;

    public BrandCheckListener(BrandCallback brandCallback, int i, RelativeLayout rl2)
    {
        this.parent=brandCallback;
        this.i=i;
        this.layout=rl2;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean b) {

        // Relies on the title being the second child of the item layout; another child order makes
        // this cast fail.
        TextView mTitile = (TextView) layout.getChildAt(1);

        try {
            if (b) {
                if (mTitile.getText().equals("All")) {
                    // Removing All before addAll keeps the label All itself out of the selection.
                    parent.activity.brands.remove("All");
                    Log.e("jordan", "mTypeBrandList checked change=" + parent.activity.brands);
                    parent.activity.selectedBrands.addAll(parent.activity.brands);
                    if (parent.activity.selectedBrands != null && parent.activity.selectedBrands.size() > 0) {
                        parent.activity.searchBox.setVisibility(View.VISIBLE);
                    } else {
                        parent.activity.searchBox.setVisibility(View.GONE);
                    }//if//
                    parent.activity.searchBox.setFocusableInTouchMode(true);
                    parent.activity.searchBox.requestFocus();
                    TyresBatteriesActivity.setAllChecked(parent.activity.brandChecks, true);//check all list items
                } else {
                    // The label text is stored, matching the removal by text in the unchecked
                    // branch.
                    parent.activity.selectedBrands.add(mTitile.getText().toString());
                    if (parent.activity.selectedBrands != null && parent.activity.selectedBrands.size() > 0) {
                        parent.activity.searchBox.setVisibility(View.VISIBLE);
                    } else {
                        parent.activity.searchBox.setVisibility(View.GONE);
                    }//if//
                    parent.activity.searchBox.setFocusableInTouchMode(true);
                    parent.activity.searchBox.requestFocus();
                }//else//
            } else {
                // Unchecking All resets the whole selection as well as every box in the map.
                if (mTitile.getText().equals("All")) {
                    parent.activity.selectedBrands.clear(); //to clear all selected brand
                    TyresBatteriesActivity.setAllChecked(parent.activity.brandChecks, false);//un check all list items
                } else {
                    parent.activity.selectedBrands.remove(mTitile.getText().toString());
                }//else//
            }//else
        } catch (Exception e) {
            // A failure is only logged, and the selection keeps whatever was changed before it.
            e.printStackTrace();
        }//catch//
    }
}//main class//
