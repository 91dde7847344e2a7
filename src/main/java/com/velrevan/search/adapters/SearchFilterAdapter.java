/*
 * Filterable list of CountryEntry rows. items is the full list as given. filteredItems starts as a
 * copy of it, and the adapter shows and counts filteredItems. getFilter's performFiltering builds
 * a new list: all items for an empty query, otherwise those whose name joined to code contains the
 * trimmed query literally, ignoring case. publishResults then refills filteredItems and calls
 * notifyDataSetChanged. Tapping a row hands its entry to the ItemClickListener.
 */
package com.velrevan.search.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.util.CountryEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchFilterAdapter extends RecyclerView.Adapter<SearchFilterAdapter.SearchViewHolder> implements Filterable {
    private final ItemClickListener listener;
    private final List<CountryEntry> items;
    /**
     * Final, so publishResults replaces its contents rather than the list itself.
     */
    private final List<CountryEntry> filteredItems;
    private final boolean showSubtitle;

    public interface ItemClickListener {
        void onItemClick(CountryEntry city);
    }

    public SearchFilterAdapter(List<CountryEntry> items, boolean showSubtitle, ItemClickListener listener) {
        this.items = items;
        // A copy taken once. Changes to the passed list show up only after the next filter run,
        // since filtering reads items.
        this.filteredItems = new ArrayList<>(items);
        this.showSubtitle = showSubtitle;
        this.listener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.bind(filteredItems.get(position));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // A new list is built here and handed back as the results; publishResults copies
                // it into the shown list and notifies.
                List<CountryEntry> filtered = new ArrayList<>();
                FilterResults results = new FilterResults();
                // True for null or "". A query of only spaces is not empty here, but trims to "",
                // and an empty quoted pattern matches every item.
                if (TextUtils.isEmpty(query)) {
                    filtered.addAll(items);
                } else {
                    // literal, case-insensitive match against name followed by code
                    Pattern pattern = Pattern.compile(Pattern.quote(query.toString().trim()), Pattern.CASE_INSENSITIVE);
                    for (CountryEntry item : items) {
                        // For example, name "India" with code "IN" is tested as "IndiaIN", so the
                        // query "ain" matches across the join.
                        if (pattern.matcher(item.getName() + item.getCode()).find()) {
                            filtered.add(item);
                        }
                    }
                }
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Filter delivers publishResults on the main thread, so the shown list changes
                // there.
                filteredItems.clear();
                filteredItems.addAll((List<CountryEntry>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;

        private SearchViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131362924);
            subtitleView = itemView.findViewById(2131362918);
        }

        private void bind(CountryEntry item) {
            titleView.setText(item.getName());
            // When showSubtitle is false, the subtitle view is left with whatever text the layout
            // has.
            if (showSubtitle) {
                subtitleView.setText(item.getSubtitle());
            }
            // Re-attached on every bind so a recycled row reports the entry it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
