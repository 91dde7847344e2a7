/*
 * Binds a titled horizontal list backed by JdMartTabListAdapter. When the section carries a
 * non-blank view-all link, it shows an arrow whose container opens that link directly, with no
 * tracking. The arrow's padding is computed once per holder from the screen metrics and reapplied
 * on each bind.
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
import com.velrevan.search.jdmart.adapters.JdMartTabListAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class HorizontalListViewHolder2 extends RecyclerView.ViewHolder {
    RecyclerView itemList;
    TextView title;
    TextView viewAllLabel;
    RelativeLayout viewAllContainer;
    AppCompatImageView viewAllArrow;
    private int arrowPaddingLeft;
    private int arrowPadding;

    public HorizontalListViewHolder2(@NonNull View itemView) {
        super(itemView);
        LinearLayout mainLayout = itemView.findViewById(R.id.main_layout);
        itemList= itemView.findViewById(R.id.item_list);
        title= itemView.findViewById(R.id.title);
        viewAllLabel= itemView.findViewById(R.id.view_all_label);
        viewAllContainer= itemView.findViewById(R.id.view_all_arrow_container);
        viewAllArrow= itemView.findViewById(R.id.view_all_arrow);

        // For example, a screen 720 px wide at density 2 gives a left padding of 360 − 52 = 308
        // and 20 on the other sides.
        int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        arrowPaddingLeft = (screenWidth/2);
        arrowPaddingLeft = arrowPaddingLeft - (int) (26*VectorApp.getInstance().getResources().getDisplayMetrics().density);
        arrowPadding = (int) (10*VectorApp.getInstance().getResources().getDisplayMetrics().density);

    }

    public void bind(final Activity context, final JdmartTabListData data, final HomeTabModel headerData){

        try {
            // Null data throws here, so the outer catch leaves the title, list and arrow as they
            // were.
            title.setText(data.getHeader());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            itemList.setLayoutManager(layoutManager);
            RecyclerView.Adapter adapter = new JdMartTabListAdapter(context, data, headerData);
            itemList.setAdapter(adapter);
            // Both branches hide the text label. Only the arrow's visibility depends on the link
            // being non-null and non-blank after trimming.
            if (data != null && data.getViewall() != null && data.getViewall().getLink() != null
                    && data.getViewall().getLink().trim().length() > 0) {


                viewAllLabel.setVisibility(View.GONE);

                try {
                    // A padding failure is swallowed, so the arrow is still made visible.
                    viewAllArrow.setPadding(arrowPaddingLeft, arrowPadding, arrowPadding, arrowPadding);
                } catch (Exception e) {

                }


                viewAllArrow.setVisibility(View.VISIBLE);

                // open Link action
                viewAllContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the link is routed, with no item, and a routing failure is silently
                        // dropped.
                        try{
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
                // With no link the arrow is gone and the container's listener is cleared.
                viewAllArrow.setVisibility(View.GONE);
                viewAllContainer.setOnClickListener(null);
            }
        }catch (Exception e){

        }
    }
}
