/*
 * Holds six statistic text views, profile_stats_stat_1 to 6, and fills them in order from a
 * ProfileSummary.
 */
package com.velrevan.search.discovery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.social.profile.ProfileSummary;

public class ProfileStatsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up once per created view; final, so binds reuse the same six views.
     */
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView quaternaryText;
    public final TextView quinaryText;
    public final TextView senaryText;

    public ProfileStatsViewHolder(@NonNull View view) {
        super(view);
        primaryText = view.findViewById(R.id.profile_stats_stat_1);
        secondaryText = view.findViewById(R.id.profile_stats_stat_2);
        tertiaryText = view.findViewById(R.id.profile_stats_stat_3);
        quaternaryText = view.findViewById(R.id.profile_stats_stat_4);
        quinaryText = view.findViewById(R.id.profile_stats_stat_5);
        senaryText = view.findViewById(R.id.profile_stats_stat_6);
    }

    /**
     * A null summary leaves all six views untouched, so a recycled holder keeps the previous row's
     * text.
     */
    public void bind(Activity act, ProfileSummary profileSummary){
        if (profileSummary != null) {
            // Each getter maps to one view by position, primary to stat_1 through senary to
            // stat_6.
            primaryText.setText(profileSummary.getPrimaryText());
            secondaryText.setText(profileSummary.getSecondaryText());
            tertiaryText.setText(profileSummary.getTertiaryText());
            quaternaryText.setText(profileSummary.getQuaternaryText());
            quinaryText.setText(profileSummary.getQuinaryText());
            senaryText.setText(profileSummary.getSenaryText());
        }
    }
}
