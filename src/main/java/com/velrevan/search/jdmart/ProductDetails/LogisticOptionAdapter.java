/*
 * Shows courier options as collapsible rows, each with a logo, a price range and a nested list of
 * its services. One selectedPosition is shared by all rows, and only the row whose position equals
 * it is expanded. Clicking a header either collapses the open row (setting -1) or opens the
 * clicked one, then redraws everything so the previously open row closes. Each bind creates a new
 * LogisticServiceAdapter for the nested list.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.ProductDetails.model.LogisticOptionModel;
import com.velrevan.search.resultpage.ImageLoader;

import java.util.List;

public class LogisticOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<LogisticOptionModel> options;
    Activity activity;
    /**
     * -1 means no row is expanded; the constructor always overwrites it with the caller's index.
     */
    int selectedPosition = -1;

    public LogisticOptionAdapter(List<LogisticOptionModel> options, Activity activity, int selectedIndex) {
        this.options = options;
        this.activity = activity;
        this.selectedPosition = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // options.size() is called directly, so the list must not be null.
        return options.size();
    }

    /**
     * Every holder comes from onCreateViewHolder as a LogisticOptionViewHolder, so the cast always
     * holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LogisticOptionViewHolder)holder).bind(options.get(position), activity, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.jdmart_logistic_option_item, parent, false);

        return new LogisticOptionViewHolder(view);
    }

    private class LogisticOptionViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout header;
        ImageView arrowIcon;
        RecyclerView servicesList;
        TextView priceText;
        AppCompatImageView toggleIcon;
        View divider;

        public LogisticOptionViewHolder(@NonNull View itemView) {
            super(itemView);

            header = itemView.findViewById(R.id.logistic_header);
            arrowIcon = itemView.findViewById(R.id.courier_icon);
            priceText = itemView.findViewById(R.id.logistic_price_text);
            servicesList = itemView.findViewById(R.id.logistic_services_list);
            toggleIcon = itemView.findViewById(R.id.logistic_toggle_icon);
            divider = itemView.findViewById(R.id.bottom_divider);
        }

        public void bind(final LogisticOptionModel option, Activity activity, final int position) {
            // With no image URL, the icon is cleared so the recycled row shows no earlier logo.
            if (option.getCourierImg() != null) {
                ImageLoader.getInstance().loadImageWithDefaultListener(arrowIcon, option.getCourierImg(), 0, 0,
                        ImageLoader.SCALE_NONE, 0, Priority.NORMAL);
            } else {
                Glide.clear(arrowIcon);
                arrowIcon.setImageDrawable(null);
            }

            // The nested list gets a fresh vertical manager and adapter on every bind, so a
            // recycled row shows only this option's services.
            servicesList.setLayoutManager(null);
            servicesList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            servicesList.setAdapter(new LogisticServiceAdapter(option.getServices()));

            // The expanded state shows the up arrow, the services and the divider; the collapsed
            // state hides both with GONE so they take no space.
            if (selectedPosition == position) {
                toggleIcon.setImageDrawable(VectorApp.getInstance().getResources().getDrawable(R.drawable.ic_arrow_up_default_24dp));
                servicesList.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                toggleIcon.setImageDrawable(VectorApp.getInstance().getResources().getDrawable(R.drawable.ic_arrow_down_default_24dp));
                servicesList.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The nested list's visibility decides the toggle: clicking the open row 2
                    // sets -1 and collapses it, while clicking the closed row 3 sets 3 and row 2
                    // closes on redraw.
                    if (servicesList.getVisibility() == View.VISIBLE) {
                        selectedPosition = -1;
                        notifyDataSetChanged();
                    } else {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });

            // A null or empty range clears the text view's previous text.
            if (option.getPriceRange() != null && option.getPriceRange().length() > 0)
                priceText.setText(option.getPriceRange());
            else
                priceText.setText("");
        }
    }
}
