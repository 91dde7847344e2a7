/*
 * Lets the user choose a sort order, languages and genres from filter groups shown in a
 * RecyclerView, then returns those choices to the calling activity. The adapter reports taps
 * through onFilterTagClicked to toggleFilterItem, which flips the option's flag, restyles the
 * tapped TextView and records the choice in selectedLangs, selectedGenres or sortBy. onCreate
 * loads this state from intent extras. The reset button and onApplyfilter then work on that same
 * state: reset clears it in place, and apply sends it back with RESULT_OK.
 */
package com.velrevan.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.adapters.MovieFilterAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movies.FilterGroup;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MovieFilterActivity extends AppCompatActivity implements SelectionHolder{

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    private ImageView closeButton;
    private TextView resetButton;
    /**
     * Group positions as toggleFilterItem reads them: index 0 is the two-option sort group, index
     * 1 is languages and index 2 is genres.
     */
    private ArrayList<FilterGroup> filterGroups;
    /**
     * Either 0 or 1, matching the position of the selected option in sort group 0.
     */
    private int sortBy;

    /**
     * Maps a language option's slug to its position in group 1. The reset button uses that
     * position to find and unflag the option.
     */
    private HashMap<String, Integer> selectedLangs = new HashMap<>();
    /**
     * Maps a genre option's label to its position in group 2.
     */
    private HashMap<String, Integer> selectedGenres = new HashMap<>();
    private Iterator<Map.Entry<String, Integer>> langIterator;
    private Iterator<Map.Entry<String, Integer>> genreIterator;

    /** The filter tag adapter's name for toggleFilterItem. */
    public void onFilterTagClicked(int groupIndex, int position, TextView textView) {
        toggleFilterItem(groupIndex, position, textView);
    }

    public void toggleFilterItem(int groupIndex, int position, TextView textView) {
        /**
         * Toggle selection state for the clicked filter option
         */
        if (groupIndex == 1) {
            if (!filterGroups.get(groupIndex).getOptions().get(position).isSponsored()) {
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_selected));
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                filterGroups.get(groupIndex).getOptions().get(position).setSponsored(true);
                selectedLangs.put(filterGroups.get(groupIndex).getOptions().get(position).getSlug(), position);
            }else {
                filterGroups.get(groupIndex).getOptions().get(position).setSponsored(false);
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_wc_profile_active));
                textView.setTextColor(ContextCompat.getColor(this, R.color.wc_text_light));
                selectedLangs.remove(filterGroups.get(groupIndex).getOptions().get(position).getSlug());
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

        }else if (groupIndex == 2) {
            if (!filterGroups.get(groupIndex).getOptions().get(position).isFeatured()) {
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_selected));
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                filterGroups.get(groupIndex).getOptions().get(position).setFeatured(true);
                selectedGenres.put(filterGroups.get(groupIndex).getOptions().get(position).getLabel(), position);
            } else {
                filterGroups.get(groupIndex).getOptions().get(position).setFeatured(false);
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bd_wc_profile_active));
                textView.setTextColor(ContextCompat.getColor(this, R.color.wc_text_light));
                selectedGenres.remove(filterGroups.get(groupIndex).getOptions().get(position).getLabel());
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }else {
            if (!filterGroups.get(groupIndex).getOptions().get(position).isSponsored()) {
                filterGroups.get(groupIndex).getOptions().get(position).setSponsored(true);
                if (position == 0) {
                    filterGroups.get(groupIndex).getOptions().get(1).setSponsored(false);
                } else {
                    filterGroups.get(groupIndex).getOptions().get(0).setSponsored(false);
                }
                textView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button_selected));
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                sortBy = (position == 1) ? 1 : 0;
            }
            // The full refresh also redraws the option that was unselected, since only the tapped
            // TextView was restyled directly.
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses the saved "user_lang" preference, or "en" when none is stored. The context is
        // wrapped before super so this activity's resources load in that language.
        String langCode = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        Context ctx = LocaleHelper.wrapWithSavedLanguage(newBase, langCode);
        super.attachBaseContext(ctx);
    }

    /**
     * Returns the groups with their flags, both selection maps and sortBy to the caller. Closing
     * without this leaves the result unset, which reaches the caller as RESULT_CANCELED.
     */
    public void onApplyfilter(View v) {
        Intent intent = new Intent();
        intent.putExtra("filter_group", filterGroups);
        intent.putExtra("filter_lang", selectedLangs);
        intent.putExtra("filter_genre", selectedGenres);
        intent.putExtra("Sort_by", sortBy);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_filter);

        if(getSupportActionBar()!= null) {
            getSupportActionBar().hide();
        }
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview_movies_filter);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);

        // The groups arrive under "Filter" but are returned under "filter_group". These extras
        // replace the field initializers, so the maps already hold the caller's earlier
        // selections.
        filterGroups = (ArrayList<FilterGroup>) getIntent().getSerializableExtra("Filter");
        selectedGenres = (HashMap<String, Integer>) getIntent().getSerializableExtra("filter_genre");
        selectedLangs = (HashMap<String, Integer>) getIntent().getSerializableExtra("filter_lang");
        sortBy = getIntent().getIntExtra("Sort_by", 0);

        resetButton = findViewById(R.id.movies_filter_reset);
        closeButton = findViewById(R.id.movies_filter_closeBtn);

        if (this.adapter == null) {
            this.adapter = new MovieFilterAdapter(this, filterGroups, this);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }else{
            this.adapter.notifyDataSetChanged();
        }
        HomepageHelper.applyStatusBarStyle(this);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the stored positions so that only the flagged options are cleared, rather
                // than scanning every option.
                langIterator = selectedLangs.entrySet().iterator();
                genreIterator = selectedGenres.entrySet().iterator();

                while (langIterator.hasNext()) {
                    Map.Entry<String, Integer> item = langIterator.next();
                    Integer i = item.getValue();
                    filterGroups.get(1).getOptions().get(i).setSponsored(false);
                }

                while (genreIterator.hasNext()) {
                    Map.Entry<String, Integer> item = genreIterator.next();
                    Integer i = item.getValue();
                    filterGroups.get(2).getOptions().get(i).setFeatured(false);
                }

                // Resets the sort to option 0 only when option 1 was chosen. When sortBy is
                // already 0, option 0 is already selected.
                if (sortBy == 1) {
                    filterGroups.get(0).getOptions().get(1).setSponsored(false);
                    filterGroups.get(0).getOptions().get(0).setSponsored(true);
                    sortBy = 0;
                }

                selectedLangs.clear();
                selectedGenres.clear();
                // Also empties the list shared through SelectionHolder, which every implementer of
                // that interface sees.
                selectedItems.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without a result, so the caller keeps its own filters and drops any taps
                // made here.
                finish();
            }
        });
    }
}
