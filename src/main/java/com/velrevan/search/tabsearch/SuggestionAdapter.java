/*
 * Binds a list of carousel items as tappable text rows and reports a tap to the
 * CategoryBottomSheet callback. Taps on an item the callback already reports as selected are
 * skipped.
 */
package com.velrevan.search.tabsearch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.justdialcarousel.CarouselItem2;

import java.util.ArrayList;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<CarouselItem2> suggestions = new ArrayList<>();
    private CategoryBottomSheet callback;

    public SuggestionAdapter(Activity activity, ArrayList<CarouselItem2> suggestions, CategoryBottomSheet callback) {
        this.activity = activity;
        // The caller's list is kept by reference, so later changes to it show up in getItemCount
        // and on the next bind.
        this.suggestions = suggestions;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestionViewHolder) {
            SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder)holder;
            final CarouselItem2 item = suggestions.get(position);

            // Uses the item's name line when HomepageHelper reports it non-empty, otherwise falls
            // back to the plain name.
            suggestionViewHolder.titleView.setText(HomepageHelper.isNotEmptyString(item.getNameLine())
                    ? item.getNameLine() : item.getName());
            suggestionViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are dropped while the activity is missing or finishing, and the early
                    // return stops repeated taps on the selected item from firing onItemSelected
                    // again.
                    if(activity != null && !activity.isFinishing()) {
                        if (callback.isSelected(item)) { return; }
                        callback.onItemSelected(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so rows are never recycled across positions, and
        // the int that onCreateViewHolder receives is this type, which it does not use.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.cat_rc_item_topic, parent, false);
        return new SuggestionViewHolder(view);
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public SuggestionViewHolder(View v) {
            super(v);
            titleView = v.findViewById(com.peldelia.R.id.text);
        }

    }
}
