/*
 * Binds the section header of an auto-suggest list, showing either a recent-searches header with a
 * clear button or a suggested header.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.model.AutoSuggestModel;

public class AutoSuggestViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView recentButton;

    public AutoSuggestViewHolder(@NonNull View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.title);
        recentButton = itemView.findViewById(R.id.clear_recent_button);
    }

    public void bind(Activity context, AutoSuggestModel model, int position, JdMartAutoSuggest autoSuggest){

        // The constant-first equals sends a null recent flag to the suggested branch. Only the
        // value "1" marks a recent row.
        if (("1").equals(model.getRecent())){
            titleView.setText("Recent");
            recentButton.setVisibility(View.VISIBLE);
            recentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing goes through the owning JdMartAutoSuggest, using this model and the
                    // adapter position captured at bind time.
                    autoSuggest.clearRecentSearchForModel(model, position);
                }
            });
        } else {
            titleView.setText(VectorApp.getInstance().getString(R.string.suggested));
            recentButton.setVisibility(View.GONE);
            // The listener is cleared too, so a recycled holder never keeps a clear action from an
            // earlier recent row.
            recentButton.setOnClickListener(null);
        }
    }
}
