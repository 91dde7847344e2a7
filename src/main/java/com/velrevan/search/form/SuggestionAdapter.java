package com.velrevan.search.form;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RatingFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The businesses that SearchSuggestionFragment finds, each with its rating; a tap opens the rating
 * screen for it, as RateBusinessAdapter does for its rows (the list is the fragment's own, so its
 * later additions show on notifyDataSetChanged).
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder> {
    private final Activity activity;
    private final ArrayList<SearchSuggestion> items;

    public SuggestionAdapter(Activity activity, ArrayList<SearchSuggestion> items, boolean fromEditListing, SearchSuggestionFragment fragment) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuggestionHolder(activity.getLayoutInflater().inflate(R.layout.rate_business_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SuggestionHolder holder, int position) {
        final SearchSuggestion item = items.get(position);
        holder.businessNameView.setText(Html.fromHtml(item.getCompanyName()));
        holder.businessAreaView.setText(item.getAddress());
        float rating = 0;
        try {
            rating = Float.parseFloat(item.getRate());
        } catch (Exception ignored) {
        }
        holder.ratingBar.setRating(rating);
        final float overAllRating = rating;
        holder.businessPanel.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putString("doc_id", item.getDocId());
            extras.putString("business_name", item.getCompanyName());
            extras.putString("business_area", item.getAddress());
            extras.putFloat("over_all_rating", overAllRating);
            VectorApp.getInstance().openFragmentActivity(activity, new RatingFragment(), extras, "rateBusiness", new JSONObject());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SuggestionHolder extends RecyclerView.ViewHolder {
        private final TextView businessNameView;
        private final TextView businessAreaView;
        private final RatingBar ratingBar;
        private final LinearLayout businessPanel;

        SuggestionHolder(View itemView) {
            super(itemView);
            businessNameView = itemView.findViewById(R.id.business_name);
            businessAreaView = itemView.findViewById(R.id.business_area);
            ratingBar = itemView.findViewById(R.id.over_all_rating);
            businessPanel = itemView.findViewById(R.id.business_panel);
        }
    }
}
