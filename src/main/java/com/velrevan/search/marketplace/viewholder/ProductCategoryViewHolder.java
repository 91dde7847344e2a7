/*
 * The product-category section of a marketplace page (ctid 240, layout recent_view_product_cat):
 * the section header with a view-all arrow over a horizontal list of the section's items, drawn by
 * SectionAdapter. Tapping the header sends the lead and opens the section's view-all link, as
 * SectionViewHolder3 does for its sections.
 */
package com.velrevan.search.marketplace.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.marketplace.adapters.SectionAdapter;
import com.velrevan.search.tracking.LeadsTracker;

public class ProductCategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView headerText;
    private final View viewAllArrow;
    private final RecyclerView categoryList;

    public ProductCategoryViewHolder(Activity activity, View itemView) {
        super(itemView);
        headerText = itemView.findViewById(R.id.txt_category_header);
        viewAllArrow = itemView.findViewById(R.id.view_all_arrow);
        categoryList = itemView.findViewById(R.id.category_Recycler_view);
    }

    public void bind(Activity activity, JdmartTabListData sectionData) {
        if (sectionData.getHeader() != null && !TextUtils.isEmpty(sectionData.getHeader())) {
            headerText.setText(sectionData.getHeader());
            headerText.setVisibility(View.VISIBLE);
        } else {
            headerText.setVisibility(View.GONE);
        }
        boolean hasViewAll = sectionData.getViewall() != null && !TextUtils.isEmpty(sectionData.getViewall().getLink());
        viewAllArrow.setVisibility(hasViewAll ? View.VISIBLE : View.GONE);
        if (categoryList.getLayoutManager() == null) {
            categoryList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
        categoryList.swapAdapter(new SectionAdapter(activity, sectionData), false);
        headerText.setOnClickListener(v -> {
            if (!hasViewAll) {
                return;
            }
            String type = "hmpge".equals(sectionData.getFrompage()) ? "shophome" : sectionData.getLL();
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(sectionData.getPincode());
            tracker.sendNewLeadsCall(type, sectionData.getHeader() + "_sidearrow", sectionData.getCity(), sectionData.getArea(),
                    sectionData.getSearchid(), "", "", sectionData.getSearchrefferal(), 0);
            DeepLinkRouter.getInstance().routeUrl(activity, sectionData.getViewall().getLink(), null, sectionData);
        });
    }
}
