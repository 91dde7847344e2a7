/*
 * Binds a category card: a header, a vertical item list driven by TopBrandAdapter, and an optional
 * view-all arrow. The constructor fixes the list's layout manager once, and bind sets a fresh
 * adapter on later calls. Tapping the view-all container sends a menu_click analytics bundle, a
 * lead and a tracker event. It then routes the view-all link through DeepLinkRouter together with
 * the first item.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.velrevan.search.jdmart.adapters.TopBrandAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class CategoryCardViewHolder  extends RecyclerView.ViewHolder {
    private TextView headerView;
    private TextView viewAllLabel;
    private RecyclerView itemsList;
    AppCompatImageView arrowIcon;
    RelativeLayout viewAllContainer;
    private int itemWidth;
    public CategoryCardViewHolder(@NonNull View itemView, Activity context) {
        super(itemView);

        headerView = itemView.findViewById(R.id.tab_header);
         viewAllLabel = itemView.findViewById(R.id.view_all_label);
        viewAllContainer = itemView.findViewById(R.id.view_all_container);
         itemsList = itemView.findViewById(R.id.items_list);
        arrowIcon = itemView.findViewById(R.id.view_all_arrow);

        // Half the screen width less 26dp: at 1080 px wide and density 3 this gives 540 - 78 = 462
        // px.
        int middleOfSearchBar = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;
        itemWidth = middleOfSearchBar - (int) (26 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        float densityMultiplier = VectorApp.getInstance().getResources().getDisplayMetrics().density;



        // Set once here, so bind never replaces the layout manager.
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        itemsList.setLayoutManager(manager);
    }

    public void bind(Activity context, JdmartTabListData data, HomeTabModel tabModel){
        try {
            headerView.setText(data.getHeader());

            // Every bind sets a new adapter built from the current data and tabModel.
            itemsList.setAdapter(new TopBrandAdapter(context, data, tabModel));

            // Disables nested scrolling so the inner list does not take part in the parent's
            // nested scroll.
            itemsList.setNestedScrollingEnabled(false);

            // View-all needs a non-blank link and more than three items: with 4 items the arrow
            // shows, with 3 it is hidden. The text label stays gone in both branches, so only the
            // arrow signals the action.
            if(data!=null && data.getViewall()!=null && data.getViewall().getLink()!=null && data.getViewall().getLink().trim().length()>0 && data.getData().size()>3) {
                viewAllLabel.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.VISIBLE);

                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Tracking runs in its own try, so a failure here does not stop the
                            // routing below.
                            sendMenuClickEvent(data.getHeader(), data.getHeader() + "_viewall", data.getFrompageGa());
                            JdMartUtils.log("ctid 9 type 1 =>" + data.getViewall().getLink());
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode(data.getPincode());
                            // The lead label joins ctid_9_, the ctid type and the view-all title
                            // with spaces turned into hyphens, with no separator between type and
                            // title. Type x with title Top Brands gives
                            // ctid_9_xTop-Brands_viewall.
                            leadsTracker.trackLead(
                                    "ctid_9_" + data.getCtidType() + data.getViewall().getCtitle().replace(" ", "-") + "_viewall",
                                    data.getll(), data.getCity(), data.getArea(), data.getSearchid(), "", "", data.getSearchrefferal(), 0
                            );
                            // Without a tab model, the event category is the bare prefix hmpge_.
                            if(tabModel != null){
                                AnalyticsTracker.getInstance().sendEvent("hmpge_"+tabModel.getLabel(),"ctid_9_viewall_"+data.getViewall().getLabel());

                            }else {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_","ctid_9_viewall_"+data.getViewall().getLabel());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Passing item 0 relies on the more-than-three check made at bind
                            // time. Routing errors are swallowed.
                            DeepLinkRouter.getInstance().routeUrl( context,    data.getViewall().getLink(),  data.getData().get(0));
                        } catch (Exception e) {
                        }
                    }
                });
            }else {
                viewAllLabel.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.GONE);
                viewAllContainer.setOnClickListener(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first argument, though named position, is stored as menu_header, and menu_position is
     * always the fixed value categorycard.
     */
    public void sendMenuClickEvent(String position, String menuName, String page_type) {
        Bundle bundle = new Bundle();

        bundle.putString("page_type", page_type);
        bundle.putString("menu_position", "categorycard");
        bundle.putString("menu_header", position);
        bundle.putString("menu_name", menuName);
        AppLogger2.logMessage("Firebase:: Bundle::"+bundle);
        AnalyticsEvents.trackEvent("menu_click", bundle);

    }
}
