/*
 * Holds the views of a carousel row: a container, a RecyclerView and a ViewPager. The constructor
 * looks up the header views as well, but only these three are kept as final fields for callers.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;

/**
 * ViewHolder for carousel items, holding a ViewPager and a RecyclerView.
 */
public class CarouselViewHolder extends BaseViewHolder {

    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final ViewPager viewPager;

    /**
     * The inflated layout must contain these ids, or the matching fields stay null.
     */
    public CarouselViewHolder(View itemView) {
        super(itemView);
        TextView titleLabel = itemView.findViewById(R.id.header_title);
        TextView counterLabel = itemView.findViewById(R.id.counter);
        TextView actionLabel = itemView.findViewById(R.id.action_label);
        ImageView closeButton = itemView.findViewById(R.id.close_button);
        container = itemView.findViewById(R.id.carousel_container);
        recyclerView = itemView.findViewById(R.id.company_list);
        viewPager = itemView.findViewById(R.id.jd_emi_view_pager);
        LinearLayout headerContainer = itemView.findViewById(R.id.socialcompany_row);


    }
}
