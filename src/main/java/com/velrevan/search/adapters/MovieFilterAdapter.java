/*
 * Lays out movie filter sections. Each row is a FilterGroup that shows a title and a FlowLayout of
 * chips, one chip per option. On every bind the chip container is cleared and fresh chips are
 * inflated. Label and highlight rules depend on the section's position: position 1 uses code or
 * slug and position 2 uses value or label, each chosen by whether "user_lang" is "en"; other
 * positions prefer code over slug. Highlighted options get the selected background and color:
 * isFeatured in section 2, isSponsored elsewhere. Each chip click calls
 * MovieFilterActivity.toggleFilterItem, so the activity passed in must be a MovieFilterActivity.
 */
package com.velrevan.search.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.MovieFilterActivity;
import com.velrevan.search.activity.SelectionHolder;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movies.FilterGroup;
import com.velrevan.search.movies.MovieFilterState;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

public class MovieFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Held by reference; each entry is one row and one chip group.
     */
    private ArrayList<FilterGroup> sections;


    public MovieFilterAdapter(Activity activity, ArrayList<FilterGroup> sections, SelectionHolder selectionHolder) {
        this.activity = activity;
        this.sections = sections;
        this.inflater = LayoutInflater.from(activity);

    }


    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterSectionViewHolder) {
            FilterSectionViewHolder container = (FilterSectionViewHolder) holder;
            // The section title prefers the code when it is non-empty, otherwise the title.
            container.title.setText(HomepageHelper.isNotEmptyString(sections.get(position).getCode()) ? sections.get(position).getCode() : sections.get(position).getTitle());
            // A recycled holder still holds the chips of the section it showed before. Without
            // this, chips would pile up across binds.
            container.chipContainer.removeAllViews();

            for (int i = 0; i < sections.get(position).getOptions().size(); i++) {

                // Inflated with no parent, so the layout_ attributes on the chip's root are not
                // applied at inflation.
                View view = inflater.inflate(R.layout.layout_movie_filter_item_child, null);
                TextView text = (TextView) view.findViewById(R.id.chip);


                // Sections 1 and 2 are picked by fixed index, so reordering the list changes which
                // rules apply to which group.
                if(position==1) {

                    // Compared ignoring case, so "EN" counts as English. Any other value, e.g.
                    // "hi", shows getCode instead of getSlug.
                    if(!SharedPrefs.getString2(VectorApp.getInstance(),"user_lang").equalsIgnoreCase("en")) {
                        text.setText(sections.get(position).getOptions().get(i).getCode());
                    }else {
                        text.setText(sections.get(position).getOptions().get(i).getSlug());
                    }
                    // Chips here are freshly inflated, so those that are not highlighted keep the
                    // layout's default style; no reset is needed.
                    container.chipContainer.addView(view);

                    if (sections.get(position).getOptions().get(i).isSponsored()) {
                        text.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_filter_item_selected));
                        text.setTextColor(ContextCompat.getColor(activity, 2131099971));
                    }
                    // Effectively final copy of the loop index, captured by the click listener.
                    int currentPostion=i;
                    // The chip's TextView is passed along so the activity can restyle that chip
                    // when it toggles.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MovieFilterActivity) activity).toggleFilterItem(position, currentPostion, text);
                        }
                    });
                }else if(position==2) {

                    // Same language rule as section 1: non-English shows getValue, English shows
                    // getLabel.
                    if(!SharedPrefs.getString2(VectorApp.getInstance(),"user_lang").equalsIgnoreCase("en")) {
                        text.setText(sections.get(position).getOptions().get(i).getValue());
                    }else {
                        text.setText(sections.get(position).getOptions().get(i).getLabel());
                    }
                    container.chipContainer.addView(view);

                    // Section 2 highlights by isFeatured rather than isSponsored.
                    if (sections.get(position).getOptions().get(i).isFeatured()) {
                        text.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_filter_item_selected));
                        text.setTextColor(ContextCompat.getColor(activity, 2131099971));
                    }
                    int currentPostion=i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((MovieFilterActivity) activity).toggleFilterItem(position, currentPostion, text);
                        }
                    });
                }else {

                    // Other sections ignore the language: code is shown when non-empty, else slug.
                    text.setText(HomepageHelper.isNotEmptyString(sections.get(position).getOptions().get(i).getCode()) ? sections.get(position).getOptions().get(i).getCode() : sections.get(position).getOptions().get(i).getSlug());


                    container.chipContainer.addView(view);
                    if (sections.get(position).getOptions().get(i).isSponsored()) {
                        text.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_filter_item_selected));
                        text.setTextColor(ContextCompat.getColor(activity, 2131099971));
                    } else {
                        text.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_filter_item));
                        text.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    }
                    int currentPostion=i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ((MovieFilterActivity) activity).toggleFilterItem(position, currentPostion, text);
                        }
                    });

                    if (sections.get(position).getOptions().get(i).isSponsored()) {

                    } else {
                        text.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_filter_item));
                        text.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    }
                }

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder type serves every section. Chips are rebuilt in onBindViewHolder, not here.
        View view = inflater.inflate(R.layout.layout_movie_filter_child, parent, false);
        return new FilterSectionViewHolder(view);
    }

    private static class FilterSectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public FlowLayout chipContainer;

        public FilterSectionViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.duration_text_view);
            chipContainer = (FlowLayout) v.findViewById(R.id.chip_container);
        }
    }

}
