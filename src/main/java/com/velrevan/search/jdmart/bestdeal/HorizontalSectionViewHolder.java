/*
 * Binds a titled horizontal list of cards from JdMartCardAdapter. When the section has a non-blank
 * view-all link, it shows an arrow whose container logs an analytics click and then opens that
 * link. The arrow padding is computed once in the constructor and reused on every bind. The text
 * label is hidden in every case.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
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
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.adapters.JdMartCardAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class HorizontalSectionViewHolder extends RecyclerView.ViewHolder {
    RecyclerView itemList;
    TextView title;
    TextView viewAllLabel;
    RelativeLayout viewAllContainer;
    AppCompatImageView viewAllArrow;
    private int arrowPaddingLeft;
    private int arrowPadding;

    public HorizontalSectionViewHolder(@NonNull View itemView) {
        super(itemView);
        LinearLayout mainLayout = itemView.findViewById(R.id.main_layout);
        itemList= itemView.findViewById(R.id.item_list);
        title= itemView.findViewById(R.id.title);
        viewAllLabel= itemView.findViewById(R.id.view_all_label);
        viewAllContainer= itemView.findViewById(R.id.view_all_arrow_container);
        viewAllArrow= itemView.findViewById(R.id.view_all_arrow);

        // Left padding is half the screen width less 26 density-scaled pixels, and the other sides
        // get 10. For example, a 1080 px screen at density 3 gives 540 − 78 = 462 on the left and
        // 30 elsewhere.
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        arrowPaddingLeft = (screenWidth/2);
        arrowPaddingLeft = arrowPaddingLeft - (int) (26*VectorApp.getInstance().getResources().getDisplayMetrics().density);
        arrowPadding = (int) (10*VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }

    public void bind(final Activity context, final JdmartTabListData data, final HomeTabModel headerData){

        try {
            // Null data throws at this first call, and the outer catch leaves the holder as it
            // was.
            title.setText(data.getHeader());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            itemList.setLayoutManager(layoutManager);
            RecyclerView.Adapter adapter = new JdMartCardAdapter(context, data, headerData);
            itemList.setAdapter(adapter);
            // The view-all branch needs a link that is non-null and non-blank after trimming. The
            // title and list are bound either way.
            if (data != null && data.getViewall() != null && data.getViewall().getLink() != null
                    && data.getViewall().getLink().trim().length() > 0) {


                viewAllLabel.setVisibility(View.GONE);

                try {
                    viewAllArrow.setPadding(arrowPaddingLeft, arrowPadding, arrowPadding, arrowPadding);
                } catch (Exception e) {

                }


                viewAllArrow.setVisibility(View.VISIBLE);

                // open Link action
                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An analytics failure is caught on its own so the link still opens. The
                        // category uses the header label when header data is present, otherwise
                        // the bare prefix, and the view-all title is appended to the action.
                        try {

                            try {
                                if (headerData != null) {
                                    AnalyticsTracker.getInstance().trackClick("hmpge_" + headerData.getLabel(), "ctid_21_viewall_" + data.getViewall().getCtitle());
                                } else {
                                    AnalyticsTracker.getInstance().trackClick("hmpge_", "ctid_21_viewall_" + data.getViewall().getCtitle());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only the view-all link is routed, with no item passed.
                            DeepLinkRouter.getInstance().openLink(context, data.getViewall().getLink(), null);
                        }
                        catch (Exception e){

                        }
                    }
                });
            }
            else{
                // dont show viewall and arrow

                viewAllLabel.setVisibility(View.GONE);
                viewAllArrow.setVisibility(View.GONE);
                viewAllContainer.setOnClickListener(null);
            }
        }catch (Exception e){

        }
    }
}
