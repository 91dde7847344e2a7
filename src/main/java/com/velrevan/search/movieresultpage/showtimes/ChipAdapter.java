package com.velrevan.search.movieresultpage.showtimes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.model.CategoryItem;

import java.util.List;

/**
 * A row of category chips on the event page (top rated, nearby). A tapped chip opens the movie
 * results of its category for the current city.
 */
public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.ChipHolder> {

    private Activity activity;
    private List<CategoryItem> items;

    public ChipAdapter(Activity activity, List<CategoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ChipHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_filterlistitem, parent, false);
        return new ChipHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChipHolder holder, int position) {
        final CategoryItem item = items.get(position);
        holder.titleView.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.launchMovieResultPage(activity, "spcall", "category_chip", item.getName(),
                        item.getCatId(), item.getNid(), HomepageUtils.currentCity, HomepageUtils.currentArea, "");
            }
        });
    }

    static class ChipHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        ChipHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.filter_title);
        }
    }
}
