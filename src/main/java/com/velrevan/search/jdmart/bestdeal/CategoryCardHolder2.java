/*
 * Binds a category card: a header title over a horizontal strip filled by ProductStripAdapter,
 * plus an optional view-all arrow. bind rebuilds the layout manager and adapter every time. When
 * the view-all link is non-blank, it wires the arrow layout so a tap sends a lead impression, an
 * analytics event and a menu_click event through logMenuClick, then routes the link with
 * DeepLinkRouter. Lead and analytics tracking sits in its own try block, so a failure there does
 * not stop navigation.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.adapters.ProductStripAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class CategoryCardHolder2 extends RecyclerView.ViewHolder {

    RecyclerView itemRecycler;
    TextView headerText;

    TextView viewAllText;
    RelativeLayout viewAllLayout;
    AppCompatImageView viewAllArrow;
    private int arrowPaddingLeft;

    public CategoryCardHolder2(@NonNull View itemView) {
        super(itemView);
        LinearLayout baseLayout = itemView.findViewById(R.id.super_card_layout);
        itemRecycler = itemView.findViewById(R.id.item_recycler);
        headerText = itemView.findViewById(R.id.header_text);
        viewAllText = itemView.findViewById(R.id.view_more_text);
        viewAllLayout = itemView.findViewById(R.id.jd_viewall_layout);
        viewAllArrow = itemView.findViewById(R.id.jd_viewall_arrow);
        // Half the screen width minus 26dp, so 1080 px at density 3 gives 540 − 78 = 462 px.
        arrowPaddingLeft=VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;

        arrowPaddingLeft=arrowPaddingLeft-(int)(VectorApp.getInstance().getResources().getDisplayMetrics().density*26);

        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
    }

    public void bind(final Activity activity, final JdmartTabListData tabListData, final HomeTabModel homeTabModel) {
        try {


            // A null tabListData throws here, and the outer catch abandons the rest of bind.
            headerText.setText(tabListData.getHeader());
            LinearLayoutManager categoryStripLayoutManager;
            categoryStripLayoutManager =
                    new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            itemRecycler.setLayoutManager(categoryStripLayoutManager);
            ProductStripAdapter productCardAdapter = new ProductStripAdapter(activity, tabListData, homeTabModel);
            itemRecycler.setAdapter(productCardAdapter);
            // The arrow shows only for a non-blank view-all link, and the view-all text stays
            // hidden in both cases.
            if (tabListData == null || tabListData.getViewall() == null || tabListData.getViewall().getLink() == null || tabListData.getViewall().getLink().trim().length() <= 0) {
                viewAllText.setVisibility(View.GONE);
                viewAllArrow.setVisibility(View.GONE);
                viewAllLayout.setOnClickListener(null);
            } else {
                viewAllText.setVisibility(View.GONE);
                viewAllArrow.setVisibility(View.VISIBLE);
                viewAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JdMartUtils.log("link => "+tabListData.getViewall().getLink());

                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode(tabListData.getPincode());
                            // The tag joins the ctid type and the view-all title with spaces
                            // turned into hyphens, so type "2" and title "Top Deals" give
                            // "ctid_26_2_Top-Deals_viewall"; a null title throws before any event
                            // is sent.
                            String tag = "ctid_26_"+tabListData.getCtidType()+"_" + tabListData.getViewall().getCtitle().replace(" ", "-") + "_viewall";
                            JdMartUtils.log("li 26," + tabListData.getCtidType() + " =>" + tag);

                            // The tag goes in the first argument and the LL value in the second,
                            // while the two empty strings and the trailing 0 are passed as fixed
                            // values.
                            leadsTracker.sendViewAllImpression(tag, tabListData.getLL(), tabListData.getCity(), tabListData.getArea(), tabListData.getSearchid(), "", "", tabListData.getSearchrefferal(), 0);
                            // The category is "hmpge_" plus the model label, or just "hmpge_" when
                            // no model was passed in.
                            if (homeTabModel != null) {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_" + homeTabModel.getLabel(), "ctid_26_viewall_" + tabListData.getViewall().getCtitle());
                            } else {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_", "ctid_26_viewall_" + tabListData.getViewall().getCtitle());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // logMenuClick runs before routing inside the same try, so an
                            // exception from it also skips navigation. The menu name is the header
                            // with "_viewall" appended, so "Mobiles" becomes "Mobiles_viewall".
                            logMenuClick(tabListData.getHeader(),tabListData.getHeader()+"_viewall",tabListData.getFrompageGa());
                            DeepLinkRouter.getInstance().routeUrl(activity, tabListData.getViewall().getLink(),null);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception ignore) {

        }
    }
    /**
     * Builds the menu_click bundle from the given page type, header and name plus a fixed
     * menu_position of "categorycard", logs it, and then passes it to AnalyticsEvents.trackEvent.
     */
    public void logMenuClick(String menuHeader,String menuName,String pageType) {
        Bundle params = new Bundle();
        params.putString("page_type", pageType);
        params.putString("menu_position", "categorycard");
        params.putString("menu_header", menuHeader);
        params.putString("menu_name", menuName);

        AppLogger2.logMessage("Firebase:: Bundle::"+params);
        AnalyticsEvents.trackEvent("menu_click", params);
    }
}
