/*
 * Shows one batsman's line in a scorecard, putting name, runs, balls, fours, sixes and strike rate
 * into six labels in that order.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.social.cricket.Batsman;

public class ListingDetailViewHolder extends RecyclerView.ViewHolder {

        public final TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel;

        /**
         * The six labels map to fixed ids first_tv through six_tv, the same ids the bowler row
         * reads.
         */
        public ListingDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            firstLabel = itemView.findViewById(R.id.first_tv);
            secondLabel = itemView.findViewById(R.id.second_tv);
            thirdLabel = itemView.findViewById(R.id.third_tv);
            fourthLabel = itemView.findViewById(R.id.fourth_tv);
            fifthLabel = itemView.findViewById(R.id.five_tv);
            sixthLabel = itemView.findViewById(R.id.six_tv);
        }

        /**
         * A null batsman leaves the labels untouched, so a recycled row keeps whatever text it
         * showed before.
         */
        public void bind(Activity activity, Batsman batsman) {

            if (batsman != null)

            {
                firstLabel.setText(batsman.getPlayerName());


                secondLabel.setText(batsman.getRuns());


                thirdLabel.setText(batsman.getBalls());


                fourthLabel.setText(batsman.getFours());


                fifthLabel.setText(batsman.getSixes());


                sixthLabel.setText(batsman.getStrikeRate());

            }
        }
    }
