/*
 * Binds one horizontally scrolling category card inside a RecyclerView. The constructor looks up
 * the card's views once, and bind fills the header, attaches a fresh horizontal list adapter for
 * the card's items and wires an optional view-all tap. A tap on view-all records a lead through
 * the shared LeadsTracker, sends a menu_click analytics event through logMenuClick, then routes
 * the view-all link through DeepLinkRouter.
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
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.adapters.JdMartTabAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class CategoryCardHolder extends RecyclerView.ViewHolder {
    RelativeLayout viewAllContainer;
    TextView viewAllLabel;
    TextView headerView;
    RecyclerView recyclerView;
    /**
     * Half the screen width minus 26dp, in pixels; for example, a 1080px-wide screen at density 3
     * gives 540 - 78 = 462.
     */
    private int itemWidth;
    AppCompatImageView arrowIcon;
    /**
     * Views are looked up once per holder so that bind can reuse them each time the row is
     * recycled.
     */
    public CategoryCardHolder(@NonNull View itemview){
        super(itemview);
        LinearLayout parentll = itemview.findViewById(R.id.category_card_parent);
        recyclerView = itemview.findViewById(R.id.recycler_item_list);
        headerView = itemview.findViewById(R.id.category_left_header);
        viewAllLabel = itemview.findViewById(R.id.view_all);
        viewAllContainer = itemview.findViewById(R.id.view_all_container);
        arrowIcon = itemview.findViewById(R.id.jdmart_category_arrow_forward);
        // it will calculate screen width
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Half of the screen width
        itemWidth = screenWidth / 2;
        // Minus 26dp of padding
        itemWidth = itemWidth - (int)(26 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        float  density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

    }
    public void bind(Activity context, JdmartTabListData data, HomeTabModel tab, int position){
        // Any exception during binding is caught and ignored, so the card keeps whatever state it
        // reached before the failure.
        try {
            this.headerView.setText(data.getHeader());
            // A new layout manager and adapter are built on every bind, so a recycled holder shows
            // the new row's items rather than the previous row's.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            JdMartTabAdapter adapter = new JdMartTabAdapter(context, data, tab);
            recyclerView.setAdapter(adapter);
            // The cast expects the list's parent to be a LinearLayout, and the 15dp side margins
            // become pixels, for example 30px at density 2.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins((int)(15 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, (int)(15 * VectorApp.getInstance().getResources().getDisplayMetrics().density), 0);
            recyclerView.setPadding(0,0,0,0);
            // View-all is enabled only when a non-blank link exists; the text label stays hidden
            // in both branches, and only the arrow shows that the card is tappable.
            if (data != null &&
                    data.getViewall()!= null &&
                    data.getViewall().getLink() != null &&
                    data.getViewall().getLink().trim().length() > 0) {
                viewAllLabel.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.VISIBLE);
                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            JdMartUtils.log("li 35,1=> ctid_35_" + position + "_" + data.getHeader().replace(" ","-") + "_viewall");
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setPincode(data.getPincode());
                            // The lead id is built from the row position and the view-all title
                            // with spaces as hyphens, so position 2 and "Top Deals" give
                            // ctid_35_2_Top-Deals_viewall. The pincode is set on the shared
                            // tracker before the lead is tracked.
                            tracker.trackLead("ctid_35_" + position + "_" + data.getViewall().getCtitle().replace(" ","-") + "_viewall",data.getLL(),data.getCity(),data.getArea(),data.getSearchid(),"","",data.getSearchrefferal(),0);
                            logMenuClick(data.getHeader(), data.getHeader() + "_viewall", data.getFrompageGa());
                        } catch (Exception ex) {
                            AppLogger2.logMessage("CategoryCardHolder view-all tracking failed: " + ex);
                        }
                        // Routing runs last, after the lead and the analytics event have been
                        // recorded, and still runs if recording them failed.
                        DeepLinkRouter.getInstance().routeUrl(context, data.getViewall().getLink(), null);
                    }
                });
            } else {
                viewAllLabel.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
                viewAllContainer.setOnClickListener(null);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends a menu_click event whose menu_position is always categorycard, and logs the bundle
     * before tracking it.
     */
    public void logMenuClick(String menuHeader, String menuName, String pageType){
        String eventName = "menu_click";
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        String menuPosition = "categorycard";
        bundle.putString("menu_position", menuPosition);
        bundle.putString("menu_header", menuHeader);
        bundle.putString("menu_name", menuName);
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent(eventName, bundle);
    }
}
