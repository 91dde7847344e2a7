/*
 * Reacts to a brand checkbox being ticked or cleared by updating the activity's selected-brand
 * collection and its search box. It reaches the activity through the BrandCallback that built the
 * list, and it reads the brand name from the title inside the item layout it was given, not from
 * the checkbox. Ticking the All entry removes All from the brand list, copies the remaining brands
 * into the selection and checks every box. Clearing All empties the selection and unchecks the
 * boxes. Any other brand is added or removed under its own label.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BrandAllCheckListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Owner of the list; its activity field holds the brand list, the selection, the checkbox map
     * and the search box that this listener changes.
     */
    private final BrandCallback parent;
    private final RelativeLayout layout;

    public BrandAllCheckListener(BrandCallback brandCallback, RelativeLayout rl)
    {
        this.parent=brandCallback;
        this.layout=rl;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean b) {

        // The title is taken as the item layout's second child, so the tyresbattery_item layout
        // must keep that child order or this cast fails.
        TextView mTitile = (TextView) layout.getChildAt(1);
        try {
            if (b) {
                if (mTitile.getText().equals("All")) {
                    // All is dropped from brands first so that addAll below copies only the real
                    // brand names into the selection.
                    parent.activity.brands.remove("All");
                    Log.e("jordan", "mTypeBrandList checked change=" + parent.activity.brands);
                    parent.activity.selectedBrands.addAll(parent.activity.brands);
                    /**to show search box*/
                    if (parent.activity.selectedBrands != null && parent.activity.selectedBrands.size() > 0) {
                        parent.activity.searchBox.setVisibility(View.VISIBLE);
                    } else {
                        parent.activity.searchBox.setVisibility(View.GONE);
                    }//if//
                    parent.activity.searchBox.setFocusableInTouchMode(true);
                    parent.activity.searchBox.requestFocus();
                    TyresBatteriesActivity.setAllChecked(parent.activity.brandChecks, true);//check all list items
                } else {
                    // A single brand is added by its visible label, so the selection holds display
                    // names, not positions.
                    parent.activity.selectedBrands.add(mTitile.getText().toString());
                    /**to show search box*/
                    if (parent.activity.selectedBrands != null && parent.activity.selectedBrands.size() > 0) {
                        parent.activity.searchBox.setVisibility(View.VISIBLE);
                    } else {
                        parent.activity.searchBox.setVisibility(View.GONE);
                    }//if//
                    parent.activity.searchBox.setFocusableInTouchMode(true);
                    parent.activity.searchBox.requestFocus();
                }//else//
            } else {
                if (mTitile.getText().equals("All")) {
                    // Clearing All drops every selection, including brands that were ticked one by
                    // one.
                    parent.activity.selectedBrands.clear();
                    TyresBatteriesActivity.setAllChecked(parent.activity.brandChecks, false);//un check all list items
                } else {
                    // Removal goes by label text, so the exact string added when the box was
                    // ticked is the one taken out here.
                    parent.activity.selectedBrands.remove(mTitile.getText().toString());
                }//else//
            }//else
        } catch (Exception e) {
            // Errors are only logged, so a failed update leaves the selection and the boxes as
            // they were at that point.
            e.printStackTrace();
        }// catch//
    }
}//main class//
