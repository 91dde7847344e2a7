/*
 * Shows a list of SuggestionItem rows, each with a title, a secondary line and a star rating, and
 * reacts when a row is tapped. The hosting Activity inflates each row. On a tap that activity is
 * finished before anything else runs. In select mode the tap goes to handleItemClick. Otherwise
 * the row's values are packed into a Bundle and handed, with a new RatingFragment, to
 * VectorApp.openFragmentActivity.
 */
package com.velrevan.search.form;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

public class RateBusinessAdapter extends RecyclerView.Adapter<RateBusinessAdapter.RateBusinessViewHolder> {

    private Activity activity;
    private ArrayList<SuggestionItem> items;
    private boolean selectMode=false;

    public RateBusinessAdapter(Activity activity, ArrayList<SuggestionItem> items, boolean selectMode, Fragment fragment) {
        this.activity = activity;
        this.items = items;
        this.selectMode=selectMode;
    }

    /**
     * Every position reports type 1, so onCreateViewHolder always takes its inflate branch.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RateBusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = activity.getLayoutInflater().inflate(R.layout.rate_business_row, parent, false);
        return new RateBusinessViewHolder(view);
        } else return null;
    }

    @Override
    public void onBindViewHolder(RateBusinessViewHolder holder, int position) {
        if (holder instanceof RateBusinessViewHolder) {
            final SuggestionItem item = items.get(position);
            // The title comes from getAddress parsed as HTML, so markup in that string is rendered
            // rather than shown as plain text; the second line shows getDocId.
            holder.businessNameView.setText(Html.fromHtml(item.getAddress()));
            holder.businessAreaView.setText(item.getDocId());
            // getStar must hold a number string; a null or non-numeric value throws here and stops
            // the bind.
            holder.ratingBar.setRating(Float.parseFloat(item.getStar()));

            holder.businessPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The host activity is finished before the click branches, so it closes in
                    // both select mode and normal mode.
                    if (activity!=null)  activity.finish();

                    if (selectMode) handleItemClick(item);
                    else {
                        RatingFragment fragment = new RatingFragment();
                        Bundle extras = new Bundle();

                        // These keys are what RatingFragment receives: doc_id takes getName,
                        // business_area takes getDocId, and the rating is parsed again from
                        // getStar under the same number rule as the bind.
                        extras.putString("doc_id", item.getName());
                        extras.putString("business_name", item.getDisplayName());
                        extras.putString("business_area", item.getDocId());
                        extras.putFloat("over_all_rating", Float.valueOf(item.getStar()));


                        // The activity passed here is the one finished at the top of the click,
                        // and "rateBusiness" and an empty JSONObject go along with the fragment
                        // and extras.
                        VectorApp.getInstance().openFragmentActivity(activity,fragment, extras,"rateBusiness",new JSONObject());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void handleItemClick(SuggestionItem item) {
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in");
    }


    public class RateBusinessViewHolder extends RecyclerView.ViewHolder {

        private TextView businessNameView;
        private TextView businessAreaView;
        private RatingBar ratingBar;
        private LinearLayout businessPanel;

        private RateBusinessViewHolder(View itemView) {
            super(itemView);
            businessNameView = (TextView) itemView.findViewById(R.id.business_name);
            businessAreaView = (TextView) itemView.findViewById(R.id.business_area);
            ratingBar = (RatingBar) itemView.findViewById(R.id.over_all_rating);
            businessPanel=(LinearLayout)itemView.findViewById(R.id.business_panel);
        }
    }
}
