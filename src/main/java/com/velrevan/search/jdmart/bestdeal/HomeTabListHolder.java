/*
 * Binds a card with a header title above a horizontal row of product cards and an optional
 * view-all arrow. The constructor works out the arrow padding once from the display metrics. bind
 * sets the header, installs a new ProductCardAdapter2 over the list data and model, and wires the
 * view-all tap to route the link through DeepLinkRouter without sending any tracking events.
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
import com.velrevan.search.jdmart.adapters.ProductCardAdapter2;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdmartTabListData;

public class HomeTabListHolder extends RecyclerView.ViewHolder {

    RecyclerView itemRecycler;
    TextView headerText;

    TextView viewAllText;
    RelativeLayout viewAllLayout;
    AppCompatImageView viewAllArrow;
    private int arrowPaddingLeft,arrowPadding;

    public HomeTabListHolder(@NonNull View itemView) {
        super(itemView);
        LinearLayout baseLayout = itemView.findViewById(R.id.super_card_layout);
        itemRecycler = itemView.findViewById(R.id.item_recycler);
        headerText = itemView.findViewById(R.id.header_text);

        viewAllText = itemView.findViewById(R.id.view_more_text);
        viewAllLayout = itemView.findViewById(R.id.jd_viewall_layout);
        viewAllArrow = itemView.findViewById(R.id.jd_viewall_arrow);
        // The left padding is half the screen width minus 26dp, so 1080 px at density 3 gives 462
        // px; the other three sides get 10dp, which is 30 px at the same density.
        arrowPaddingLeft=VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels/2;

        arrowPaddingLeft=arrowPaddingLeft-(int)(VectorApp.getInstance().getResources().getDisplayMetrics().density*26);

        arrowPadding=(int)(VectorApp.getInstance().getResources().getDisplayMetrics().density*10);
    }

    public void bind(final Activity activity, final JdmartTabListData tabListData, final HomeTabModel homeTabModel) {
        try {
            // A null tabListData throws here, and the outer catch skips the rest of bind.
            headerText.setText(tabListData.getHeader());
            LinearLayoutManager layoutManager;
            // The layout manager and adapter are rebuilt on every bind, so a recycled holder shows
            // only this data.
            layoutManager =
                    new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            itemRecycler.setLayoutManager(layoutManager);
            ProductCardAdapter2 productCardAdapter = new ProductCardAdapter2(activity, tabListData, homeTabModel);
            itemRecycler.setAdapter(productCardAdapter);
            // The arrow appears only for a non-blank view-all link, and the view-all text is
            // hidden either way.
            if (tabListData == null || tabListData.getViewall() == null || tabListData.getViewall().getLink() == null || tabListData.getViewall().getLink().trim().length() <= 0) {
                viewAllText.setVisibility(View.GONE);
                viewAllArrow.setVisibility(View.GONE);
                viewAllLayout.setOnClickListener(null);
            } else {
                viewAllText.setVisibility(View.GONE);
                try {
                    viewAllArrow.setPadding(arrowPaddingLeft,arrowPadding,arrowPadding,arrowPadding);
                }catch (Exception e){}
                viewAllArrow.setVisibility(View.VISIBLE);
                viewAllLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any routing error is swallowed, so the tap then has no effect.
                            DeepLinkRouter.getInstance().routeUrl(activity, tabListData.getViewall().getLink(),null);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception ignore) {

        }
    }


}
