/*
 * Fills a row of two travel tiles from a list of TravelItem objects. With two or more items, the
 * first two fill slots one and two, and any further items are not shown. With exactly one item,
 * slot one is filled and slot two is emptied. With null or an empty list nothing is touched, so a
 * recycled row keeps its previous content. Tapping a filled slot records an analytics event and
 * then opens that item's action URL.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;

import java.util.ArrayList;

public class TravelViewHolder extends RecyclerView.ViewHolder {

    private JdCustomTextView titleOne;

    private JdCustomTextView titleTwo;

    private ImageView imageOne;

    private ImageView imageTwo;

    private RelativeLayout containerOne;

    private RelativeLayout containerTwo;

    public TravelViewHolder(@NonNull View itemView) {
        super(itemView);

        this.titleOne = itemView.findViewById(R.id.text);

        this.titleTwo = itemView.findViewById(R.id.text_two);

        this.imageOne = itemView.findViewById(R.id.image);

        this.imageTwo = itemView.findViewById(R.id.image_two);

        this.containerOne = itemView.findViewById(R.id.container);

        this.containerTwo = itemView.findViewById(R.id.container_two);

    }

    public void bind(Activity activity, ArrayList<TravelItem> travelItems) {

        // The size picks the branch: a list of three uses items 0 and 1, and a list of one goes to
        // the else branch below.
        if (travelItems != null && travelItems.size() > 1) {

            titleOne.setText(travelItems.get(0).getTabDisplay());

            titleTwo.setText(travelItems.get(1).getTabDisplay());


            // With a blank image URL no load is started, so the ImageView keeps whatever it showed
            // last.
            if (travelItems.get(0).getImage() != null && travelItems.get(0).getImage().trim().length() > 0) {

                Glide.with(activity)
                        .load(travelItems.get(0).getImage())
                        .into(imageOne);

            }

            // The lambda holds the list itself, so later changes to that list affect what a tap
            // opens.
            containerOne.setOnClickListener(v -> {

                try {
                    // The event is "travelStatus_" plus the label, for example
                    // "travelStatus_Flights". A failure here is printed, and the URL still opens.
                    AnalyticsTracker.getInstance().trackEvent("travelflt","travelStatus_"+travelItems.get(0).getTabDisplay());
                } catch (Exception e) { e.printStackTrace(); }

                // The tile's label is passed to openUrl as the second argument, alongside the URL.
                HomepageHelper.openUrl(activity, travelItems.get(0).getActionUrl(), travelItems.get(0).getTabDisplay());

            });


            if (travelItems.get(1).getImage() != null && travelItems.get(1).getImage().trim().length() > 0) {

                Glide.with(activity)
                        .load(travelItems.get(1).getImage())
                        .into(imageTwo);

            }

            containerTwo.setOnClickListener(v -> {

                try {
                    AnalyticsTracker.getInstance().trackEvent("travelflt","travelStatus_"+travelItems.get(1).getTabDisplay());
                } catch (Exception e) { e.printStackTrace(); }

                HomepageHelper.openUrl(activity, travelItems.get(1).getActionUrl(), travelItems.get(1).getTabDisplay());

            });

        } else if (travelItems != null && travelItems.size() > 0) {

            titleOne.setText(travelItems.get(0).getTabDisplay());

            // Slot two's text, image and click listener are all reset, so a recycled row shows no
            // stale second tile.
            titleTwo.setText("");

            Glide.clear(imageTwo);

            containerTwo.setOnClickListener(null);

            if (travelItems.get(0).getImage() != null && travelItems.get(0).getImage().trim().length() > 0) {

                Glide.with(activity)
                        .load(travelItems.get(0).getImage())
                        .into(imageOne);

            }

            containerOne.setOnClickListener(v -> {

                try {
                    AnalyticsTracker.getInstance().trackEvent("travelflt","travelStatus_"+travelItems.get(0).getTabDisplay());
                } catch (Exception e) { e.printStackTrace(); }

                HomepageHelper.openUrl(activity, travelItems.get(0).getActionUrl(), travelItems.get(0).getTabDisplay());

            });


        }

    }

}
