/*
 * Binds a titled two-column grid of category cards from CategoryCardAdapter. When the section has
 * a non-blank view-all link, it shows an arrow whose container records a lead and a menu_click
 * analytics event before opening that link. trackMenuClick builds and sends the event bundle.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.adapters.CategoryCardAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;

public class GridCategoryViewHolder extends RecyclerView.ViewHolder {
    RecyclerView itemList;
    TextView title;

    ConstraintLayout viewAllContainer;
    ImageView viewAllArrow;

    public GridCategoryViewHolder(@NonNull View itemView) {
        super(itemView);
        itemList= itemView.findViewById(R.id.item_list);
        title= itemView.findViewById(R.id.category_title);
        viewAllContainer= itemView.findViewById(R.id.category_view_all_container);
        viewAllArrow= itemView.findViewById(R.id.category_view_all_arrow);
    }

    public void bind(Activity context, final JdmartTabListData data, HomeTabModel headerData, int headerCount){



            // The grid setup runs outside any try, so null data throws at getHeader out to the
            // caller.
            title.setText(data.getHeader());
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            itemList.setLayoutManager(layoutManager);
            RecyclerView.Adapter adapter = new CategoryCardAdapter(context, data);
            itemList.setAdapter(adapter);


        if (data != null && data.getViewall() != null && data.getViewall().getLink() != null
                && data.getViewall().getLink().trim().length() > 0) {



            viewAllArrow.setVisibility(View.VISIBLE);

            // open Link action
            try {
                // The listener is set only in this branch. The else branch hides the arrow and
                // clears the container's listener.
                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Lead tracking and the analytics event have their own try, so the
                            // link is still opened if tracking throws.
                            try {
                                // The menu position joins a fixed prefix, the header with spaces
                                // turned into hyphens, and a suffix. For example, the header "Top
                                // Picks" gives "ctid_35_2_Top-Picks_viewall".
                                String menu_position = "ctid_35_2_" + data.getHeader().replace(" ","-") + "_viewall";
                                JdMartUtils.log("li 35,2=> " + menu_position);
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                tracker.setPincode(data.getPincode());
                                tracker.trackLead(menu_position, data.getLL(), data.getCity(),data.getArea(),data.getSearchid(),
                                        "","",data.getSearchrefferal(),0);
                                trackMenuClick(data.getHeader(), data.getHeader() + "_viewall", data.getFrompageGa());
                            } catch (Exception e) {
                                AppLogger2.logMessage("view all tracking error: " + e);
                            }
                            DeepLinkRouter.getInstance().openLink(context, data.getViewall().getLink(), null);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else {
            // dont show viewall and arrow


            viewAllArrow.setVisibility(View.GONE);
            viewAllContainer.setOnClickListener(null);
        }

    }


    /**
     * The bundle carries page_type, a fixed menu_position of "categorycard", the header and the
     * menu name. It is written to AppLogger2 before the menu_click event is sent.
     */
    public void trackMenuClick(String menuHeader, String menuName, String page_type) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", page_type);
        bundle.putString("menu_position", "categorycard");
        bundle.putString("menu_header", menuHeader);
        bundle.putString("menu_name", menuName);

        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);

        AnalyticsEvents.trackEvent("menu_click", bundle);
    }
}
