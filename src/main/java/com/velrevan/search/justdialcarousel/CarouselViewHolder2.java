/*
 * Caches the views of one carousel row, found by ID once when the holder is built, so binding code
 * can reach the nested RecyclerView, heading, header, more button, three panels and footer
 * directly.
 */
package com.velrevan.search.justdialcarousel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.json.JSONObject;

public class CarouselViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Only these two are final; the other view fields are public and may be reassigned after
     * construction.
     */
    public final RecyclerView nestedRecycler;
    public final TextView titleView;

    public View headerView;
    public View moreButton;
    public View panelOne;
    public View panelTwo;
    public View panelThree;
    public LinearLayout footerLayout;
    public TextView footerText;

    /**
     * The constructor never sets payload, so it stays null until a caller assigns it.
     */
    public JSONObject payload;

    public CarouselViewHolder2(View itemView) {
        super(itemView);

        nestedRecycler = itemView.findViewById(R.id.rv);
        titleView = itemView.findViewById(R.id.carouselHeading);

        headerView = itemView.findViewById(R.id.headerLayout);
        moreButton = itemView.findViewById(R.id.btn_more);

        itemView.findViewById(2131367490);
        panelOne = itemView.findViewById(R.id.ss1);
        panelTwo = itemView.findViewById(R.id.ss2);
        panelThree = itemView.findViewById(R.id.ss3);
        footerLayout = itemView.findViewById(R.id.footerLayout);
        footerText = itemView.findViewById(R.id.speechFooterBtn);
    }

}
