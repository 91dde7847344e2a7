package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

/** The last tile of a titled carousel: "explore more" of the carousel's title. */
public class ExploreMoreViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public ExploreMoreViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.explore_more);
    }

    public void bind(Activity activity, String title) {
        titleView.setText(activity.getString(R.string.explore_more) + " " + title);
    }
}
