/*
 * Shows one bowler's line in a scorecard, putting name, overs, maidens, runs, wickets and economy
 * rate into six labels in that order.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.social.cricket.Bowler;

public class ListingSummaryViewHolder extends RecyclerView.ViewHolder {

        public final TextView firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel;

        /**
         * Reads the same six ids as the batsman row, so one set of layout ids serves both.
         */
        public ListingSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            firstLabel = itemView.findViewById(R.id.first_tv);
            secondLabel = itemView.findViewById(R.id.second_tv);
            thirdLabel = itemView.findViewById(R.id.third_tv);
            fourthLabel = itemView.findViewById(R.id.fourth_tv);
            fifthLabel = itemView.findViewById(R.id.five_tv);
            sixthLabel = itemView.findViewById(R.id.six_tv);
        }

        /**
         * With a null bowler nothing is written and the labels keep their previous text.
         */
        public void bind(Activity activity, Bowler bowler) {

            if (bowler != null)

            {
                firstLabel.setText(bowler.getPlayerName());


                secondLabel.setText(bowler.getOvers());


                thirdLabel.setText(bowler.getMaidens());


                fourthLabel.setText(bowler.getRuns());


                fifthLabel.setText(bowler.getWickets());


                sixthLabel.setText(bowler.getEconomyRate());

            }
        }
}
