/*
 * Holds six count text views, profile_stats_stat_1 to 6 (the same IDs the stats holder uses), and
 * fills them in order from ProfileDetails.
 */
package com.velrevan.search.discovery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.social.profile.ProfileDetails;

public class ProfileCountsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Resolved once per created view; final, so every bind writes to the same six views.
     */
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final TextView quaternaryText;
    public final TextView quinaryText;
    public final TextView senaryText;

    public ProfileCountsViewHolder(@NonNull View view) {
        super(view);
        primaryText = view.findViewById(R.id.profile_stats_stat_1);
        secondaryText = view.findViewById(R.id.profile_stats_stat_2);
        tertiaryText = view.findViewById(R.id.profile_stats_stat_3);
        quaternaryText = view.findViewById(R.id.profile_stats_stat_4);
        quinaryText = view.findViewById(R.id.profile_stats_stat_5);
        senaryText = view.findViewById(R.id.profile_stats_stat_6);
    }

    /**
     * A null ProfileDetails skips all updates, leaving whatever text a recycled holder already
     * had.
     */
    public void bind(Activity act, ProfileDetails profileDetails){
        if (profileDetails != null) {
            // Getter order matches view order, primary to stat_1 through senary to stat_6.
            primaryText.setText(profileDetails.getPrimaryText());
            secondaryText.setText(profileDetails.getSecondaryText());
            tertiaryText.setText(profileDetails.getTertiaryText());
            quaternaryText.setText(profileDetails.getQuaternaryText());
            quinaryText.setText(profileDetails.getQuinaryText());
            senaryText.setText(profileDetails.getSenaryText());
        }
    }
}
