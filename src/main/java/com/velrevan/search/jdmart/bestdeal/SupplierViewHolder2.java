package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;

/**
 * The supplier card of the JD Mart product list (ProductListAdapter3's supplier mode): a
 * SupplierViewHolder made from the list's category context. The category name is the search
 * keyword, the city code the city, the sub-category the keyword id, the product type the source id
 * and the page name the page tag; the area comes with each bind.
 */
public class SupplierViewHolder2 extends SupplierViewHolder {

    public SupplierViewHolder2(@NonNull View itemView, String categoryName, String productType, String subCategory,
                               String cityCode, String sectionTitle, String pageName, String source) {
        super(itemView, categoryName, cityCode, subCategory, "", source, productType, false, pageName);
    }

    public void bind(ResultPageData data, Activity activity, ResultPageView pageView,
                     OnPositionSelectedListener listener, int position, String city, String area) {
        bindSupplier(data, activity, pageView, listener, position, city, area);
    }

    /** The host fragment, for the tracking the card's taps do. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
