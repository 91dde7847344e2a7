/*
 * Makes a card clickable. Each bind replaces the card's click listener with one that opens the
 * given URL through HomepageHelper under a fixed source name, so a recycled card always follows
 * its newest URL.
 */
package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;

public class CardViewHolder extends RecyclerView.ViewHolder {

    private final CardView card;

    public CardViewHolder(View view) {

        super(view);

        card = itemView.findViewById(R.id.card);

    }

    public void bind(Activity activity,String url) {

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from opening the URL is swallowed, and the tap then has no visible
                // effect.
                try {
                    HomepageHelper.openUrl(activity, url, "Cityfinder");
                } catch (Exception e) {
                }

            }
        });

    }
}
