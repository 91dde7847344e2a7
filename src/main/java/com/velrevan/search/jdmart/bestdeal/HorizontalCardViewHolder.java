/*
 * Binds a horizontally scrolling card: a header, an item row driven by TabListAdapter2, and an
 * optional view-all arrow. Each bind builds a fresh layout manager and adapter and resets the
 * paddings, so the list never reuses an adapter from an earlier bind. The view-all tap records a
 * lead and a tracker event. It then sends a menu_click bundle and routes the link through
 * DeepLinkRouter.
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
import com.velrevan.search.jdmart.adapters.TabListAdapter2;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class HorizontalCardViewHolder extends RecyclerView.ViewHolder {

    TextView headerView, viewAllLabel;
    RecyclerView itemsList;
    AppCompatImageView arrowIcon;
    RelativeLayout viewAllContainer;
    private int itemWidth;
    public HorizontalCardViewHolder(@NonNull View itemView) {
        super(itemView);

        LinearLayout parent = itemView.findViewById(R.id.tab_header_container);
        itemsList = itemView.findViewById(R.id.horizontal_items_list);
        headerView = itemView.findViewById(R.id.horizontal_tab_header);
        viewAllLabel = itemView.findViewById(R.id.view_all_label);
        viewAllContainer = itemView.findViewById(R.id.view_all_container);

        arrowIcon = itemView.findViewById(R.id.view_all_arrow);

        // Half the screen width minus 26dp: at 720 px and density 2 this is 360 - 52 = 308 px.
        int middleOfSearchBar = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;
        itemWidth = middleOfSearchBar - (int) (26 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

        float densityMultiplier = VectorApp.getInstance().getResources().getDisplayMetrics().density;
    }

    public void bind(Activity activity, JdmartTabListData data, HomeTabModel model){
        try {
            headerView.setText(data.getHeader());

            // Unlike the category card, the layout manager and adapter are created anew on every
            // bind.
            LinearLayoutManager manager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            itemsList.setLayoutManager(manager);

            TabListAdapter2 adapter = new TabListAdapter2(activity, data, model);
            itemsList.setAdapter(adapter);


            // Converts dp to px by density: 20/15/20/10 dp for left/top/right/bottom, so at
            // density 2 the container gets 40, 30, 40 and 20 px.
            viewAllContainer.setPadding((int) (20* VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (15* VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (20* VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (10* VectorApp.getInstance().getResources().getDisplayMetrics().density));
            // The item row gets 15dp of horizontal padding on each side and none vertically.
            itemsList.setPadding((int) (15* VectorApp.getInstance().getResources().getDisplayMetrics().density), 0, (int) (15* VectorApp.getInstance().getResources().getDisplayMetrics().density), 0);

            // Unlike the category card, there is no minimum item count: a non-blank link alone
            // shows the arrow.
            if(data!=null && data.getViewall()!=null && data.getViewall().getLink()!=null && data.getViewall().getLink().trim().length()>0) {
                viewAllLabel.setVisibility(View.GONE);
                arrowIcon.setVisibility(View.VISIBLE);
                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JdMartUtils.log("link=>"+data.getViewall().getLink());
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode( data.getPincode());
                            // This lead label keeps an underscore between ctid type and title.
                            // Type x with title New Arrivals gives ctid_3_x_New-Arrivals, then
                            // ctid_3_x_New-Arrivals_viewall.
                            String li_1 = "ctid_3_"+data.getCtidType()+"_"+data.getViewall().getCtitle().replace(" ", "-");
                            String li=li_1+"_viewall";
                            JdMartUtils.log("li 3"+li);
                            leadsTracker.trackLead(li, data.getLL(), data.getCity(), data.getArea(), data.getSearchid(), "", "", data.getSearchrefferal(),0);
                            if(model != null){
                                // The tracker event uses the view-all title, and a null model
                                // leaves the category as hmpge_ alone.
                                AnalyticsTracker.getInstance().sendEvent("hmpge_"+model.getLabel(),"ctid_3_viewall_"+data.getViewall().getCtitle());

                            }else {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_","ctid_3_viewall_"+data.getViewall().getCtitle());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The menu_click event shares a try with routing, so if it throws the link
                        // is never opened. Routing is passed null instead of an item.
                        try {
                            sendMenuClickEvent(data.getHeader(), data.getHeader()+ "_viewall", data.getFrompageGa());
                            DeepLinkRouter.getInstance().routeUrl( activity, data.getViewall().getLink(), null);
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
     * Builds the same bundle as the other cards, including menu_position categorycard. The header
     * arrives in the parameter named position.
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
