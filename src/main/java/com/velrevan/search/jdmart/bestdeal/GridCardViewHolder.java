/*
 * Binds a category grid card: a header, a three-column grid driven by JdMartCategoryAdapter, and
 * an optional view-all arrow. The constructor sets the grid manager and derives the arrow padding
 * from screen width, and bind sets a fresh adapter on later calls. Tapping view-all sends
 * menu_click analytics, a lead and a tracker event. It then routes the link through
 * DeepLinkRouter.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.adapters.JdMartCategoryAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class GridCardViewHolder extends RecyclerView.ViewHolder {

    private TextView headerView, viewAllLabel;
    private RecyclerView itemsList;
    AppCompatImageView arrowIcon;
    RelativeLayout viewAllContainer;
    private int itemWidth;
    private int padding;
    public GridCardViewHolder(@NonNull View itemView, Activity context) {
        super(itemView);

        headerView = itemView.findViewById(R.id.tab_header);
        viewAllLabel = itemView.findViewById(R.id.view_all_label);
        viewAllContainer = itemView.findViewById(R.id.view_all_container);
        itemsList = itemView.findViewById(R.id.items_list);
        arrowIcon = itemView.findViewById(R.id.view_all_arrow);


        // itemWidth is half the screen width less 26dp: 1080 px at density 3 gives 540 - 78 = 462
        // px. It is used as the arrow's left padding.
        int middleOfSearchBar = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;
        itemWidth = middleOfSearchBar - (int) (26 * VectorApp.getInstance().getResources().getDisplayMetrics().density);



        // 10dp in pixels, for example 30 px at density 3, used for the arrow's other three sides.
        padding = (int) (10* VectorApp.getInstance().getResources().getDisplayMetrics().density);

        // Three columns, fixed once for the holder's lifetime.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        itemsList.setLayoutManager(manager);
    }

    public void bind(Activity activity, JdmartTabListData data, HomeTabModel tabModel){
        try {
            headerView.setText(data.getHeader());

            // Every bind sets a new adapter built from the current data and tabModel.
            itemsList.setAdapter(new JdMartCategoryAdapter(activity, data, tabModel));

            itemsList.setNestedScrollingEnabled(false);

            // A non-blank view-all link alone shows the arrow; the item count is not checked here.
            if(data!=null && data.getViewall()!=null && data.getViewall().getLink()!=null && data.getViewall().getLink().trim().length()>0) {
                viewAllLabel.setVisibility(View.GONE);
                try {
                    // The large left padding pushes the icon's content to the right. A failure is
                    // ignored, and the arrow is still shown.
                    arrowIcon.setPadding(itemWidth, padding, padding, padding);
                } catch (Exception e) {
                }
                arrowIcon.setVisibility(View.VISIBLE);
                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The menu event, lead and tracker event share one try, so an
                            // exception in any of them stops the ones after it but not the
                            // routing.
                            sendMenuClickEvent(data.getHeader(), data.getHeader()+ "_viewall", data.getFrompageGa());
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode( data.getPincode());
                            // Lead label: ctid_28_, the ctid type and the title with spaces as
                            // hyphens, with no separator. Type x with title Home Decor gives
                            // ctid_28_xHome-Decor_viewall.
                            leadsTracker.trackLead(
                                    "ctid_28_"+data.getCtidType()+data.getViewall().getCtitle().replace(" ", "-")+"_viewall",
                                    data.getll(), data.getCity(), data.getArea(), data.getSearchid(), "", "" ,data.getSearchrefferal(),0
                            );
                            if(tabModel != null){
                                AnalyticsTracker.getInstance().sendEvent("hmpge_"+tabModel.getLabel(),"ctid_28_viewall_"+data.getViewall().getCtitle());

                            }else {
                                AnalyticsTracker.getInstance().sendEvent("hmpge_","ctid_28_viewall_"+data.getViewall().getCtitle());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Routing gets no item, and its failures are ignored.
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
     * Identical to the other cards' helper: a fixed menu_position of categorycard, with the header
     * passed in as position.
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
