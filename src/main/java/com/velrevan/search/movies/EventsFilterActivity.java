/*
 * Lets the user pick venue, area, tag and artist filters for an event list and sends the picks
 * back to the calling screen. onCreate reads the filter lists and any earlier picks from the
 * launching intent. A main list adapter, and a popup adapter made each time a popup opens, share
 * one SearchFilters object and the four selection maps, so a change made through one shows in the
 * other after a notify. Typing in the popup search box is delayed on a Timer, sent back to the
 * main thread and run through an Rx chain that swaps the shown list in filterData between the full
 * list and a filtered copy. Done puts the full lists back, and onApplyfilter returns the maps and
 * filterData with RESULT_OK.
 */
package com.velrevan.search.movies;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.R;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.EventsFilterAdapter;
import com.velrevan.search.movieresultpage.MovieFilterAdapter;
import com.velrevan.search.movieresultpage.model.CityEntry;
import com.velrevan.search.movieresultpage.model.Genre;
import com.velrevan.search.movieresultpage.model.Locality;
import com.velrevan.search.movieresultpage.model.NamedId;
import com.velrevan.search.movieresultpage.model.SearchFilters;
import com.velrevan.search.webview.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class EventsFilterActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language saved under "user_lang", or "en" if none is saved, is applied before
        // onCreate inflates anything, so strings and layouts load in that language.
        String lang = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, lang));
    }

    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private TextView clearButton;
    private ImageView backButton;
    /**
     * Shared with both adapters. Its four lists are swapped between the full lists and the
     * filtered copies below, so the list it holds right now is what the adapters draw and what
     * toggleFilterItem indexes into.
     */
    private SearchFilters filterData;

    /**
     * An item counts as picked while its key is in the map; the value is the item's position in
     * the list shown when it was picked. The venue and area maps are keyed by name, the tag and
     * artist maps by id. The maps come from the intent and are passed by reference to both
     * adapters and back in the result.
     */
    private HashMap<String, Integer> venueSelections;
    private HashMap<String, Integer> areaSelections;
    private HashMap<String, Integer> tagSelections;
    private HashMap<String, Integer> artistSelections;

    /**
     * Read from the intent and passed only to the main adapter; nothing else in this class reads
     * it.
     */
    private ArrayList<FilterGroup> filterTypes;

    private TextWatcher searchWatcher;

    private MovieFilterAdapter filterAdapter;
    private AppCompatImageView filterAnchor;


    CustomPopWindow filterPopup;


    /**
     * After a search, each filtered list is the very list that filterData holds, not a copy, so
     * clearing it empties the shown list until it is refilled. The plain lists keep the full data
     * so that a reset can restore it.
     */
    private List<Locality> filteredAreas = new ArrayList<>();
    private List<Locality> areas = new ArrayList<>();
    private List<Genre> filteredTags = new ArrayList<>();
    private List<Genre> tags = new ArrayList<>();
    private List<NamedId> filteredArtists = new ArrayList<>();
    private List<NamedId> artists = new ArrayList<>();
    private List<CityEntry> filteredVenues = new ArrayList<>();
    private List<CityEntry> venues = new ArrayList<>();

    /**
     * Replaced on each non-empty keystroke, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    Timer searchTimer = new Timer();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.fragment_m_p_detail_offers);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        recyclerView = findViewById(R.id.recycler_view);
        clearButton = findViewById(R.id.clear_button);
        backButton = findViewById(R.id.back_button);
        filterAnchor = findViewById(R.id.filter_anchor);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // filterData must be in the intent, since its getters are called below with no null check.
        // The selection maps are also used directly by the clear handlers.
        filterData = getIntent().getParcelableExtra("filter_data");
        filterTypes = (ArrayList<FilterGroup>) getIntent().getSerializableExtra("filter_type");
        venueSelections = (HashMap<String, Integer>) getIntent().getSerializableExtra("filter_venue");
        areaSelections = (HashMap<String, Integer>) getIntent().getSerializableExtra("filter_area");
        tagSelections = (HashMap<String, Integer>) getIntent().getSerializableExtra("filter_tag");
        artistSelections = (HashMap<String, Integer>) getIntent().getSerializableExtra("filter_artist");

        // Only non-null lists replace the empty defaults, so a missing list stays an empty
        // ArrayList and filtering over it gives an empty result.
        if(filterData.getAreas() !=null)
            areas =  filterData.getAreas();
        if(filterData.getArtists() !=null)
            artists =  filterData.getArtists();
        if(filterData.getTags() !=null)
            tags =  filterData.getTags();
        if(filterData.getVenues() !=null)
            venues =  filterData.getVenues();
        if (adapter == null) {
            // The main adapter gets the same filterData and maps that each popup adapter gets
            // later, which is why the Done handler notifies both adapters.
            adapter = new EventsFilterAdapter(this, filterData,
                    filterTypes, venueSelections, areaSelections,
                    tagSelections, artistSelections);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        HomepageHelper.applyStatusBarStyle(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each map is cleared only when its list exists, so a filter type missing from the
                // data keeps whatever picks the intent supplied. The notify then redraws the main
                // list with no picks.
                if (filterData.getAreas() != null) {
                    areaSelections.clear();
                }
                if (filterData.getVenues() != null) {
                    venueSelections.clear();
                }
                if (filterData.getTags() != null) {
                    tagSelections.clear();
                }
                if (filterData.getArtists() != null) {
                    artistSelections.clear();
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * One watcher is made for each popup that opens, and it is fixed to that popup's filter type,
     * so its searches change only that type's list in filterData. It replaces the activity's
     * single shared searchTimer.
     */
    class SearchTextWatcher implements TextWatcher {

        final EventsFilterActivity activity;
        final AppCompatImageView clearIcon;
        final int filterType;

        SearchTextWatcher(EventsFilterActivity activity, AppCompatImageView clearIcon, int filterType) {
            this.activity = activity;
            this.clearIcon = clearIcon;
            this.filterType = filterType;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {

                // Example: typing "p", "pa" and "par" within 200 ms cancels the first two tasks,
                // so only "par" is searched, 200 ms after the last key.
                if (s.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    if (s.length() > 0) {
                        // The text is copied now because the task reads it later on the timer
                        // thread, and by then the editable text may have changed.
                        StringBuilder stringBuilder = new StringBuilder(s.length()).append(s);
                        // restart the delay so the search runs 200 ms after the last change
                        searchTimer.cancel();
                        searchTimer.purge();
                        searchTimer = new Timer();
                        searchTimer.schedule(new SearchTask(this, stringBuilder), 200);
                    }
                } else {



                    // Empty text drops any pending delayed search, skips the delay and restores
                    // the full list (source 1).
                    searchTimer.cancel();
                    // The full list comes back at once, both when the clear icon empties the box
                    // and when the user deletes all the text. The cancelled timer stays in the
                    // field until the next non-empty text replaces it.
                    activity.search("",filterType,1);


                }

            } catch (Exception e) {
                // A failure is only logged, so typing never crashes the screen, but the list shown
                // before the failure stays in place.
                e.printStackTrace();


            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Runs on the Timer's background thread, so it does no filtering itself. It only posts the
         * search to the main thread, where filterData and the adapters are used.
         */
        class SearchTask extends TimerTask {
            final SearchTextWatcher watcher;
            final StringBuilder builder;

            SearchTask(SearchTextWatcher searchTextWatcher, StringBuilder stringBuilder) {
                this.watcher = searchTextWatcher;
                this.builder = stringBuilder;
            }

            @Override
            public void run() {
                watcher.activity.runOnUiThread(new SearchRunnable(this));
            }
            /**
             * Reads the query and filter type through the task and its watcher when it runs on the
             * main thread. It passes source 0, which asks for filtering rather than a reset.
             */
            class SearchRunnable implements Runnable {

                final EventsFilterActivity.SearchTextWatcher.SearchTask task;

                SearchRunnable(EventsFilterActivity.SearchTextWatcher.SearchTask searchTask) {
                    this.task = searchTask;
                }

                @Override
                public void run() {


                    task.watcher.activity.search(this.task.builder.toString(), task.watcher.filterType,0);



                }
            }
        }
    }


    /**
     * filters is the object filterItems returned, which is filterData itself. The notify redraws
     * the popup list with whatever list filterItems put in place, for any filter type.
     * filterAdapter is set by showFilterPopup, and searches start only from a popup's watcher.
     */
    private void applyFilterResult(SearchFilters filters) throws Exception {
        if (filters != null) {
            filterData.setAreas(filters.getAreas());
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Observable.just calls filterItems as soon as this method runs. Because searchAsync wraps it
     * in defer, that happens at subscription.
     */
    private ObservableSource buildSearchResult(String query, int filterType,int source) throws Exception {
        // Emits once the filterData object that filterItems has already changed, then completes.
        return Observable.just(filterItems(query, filterType,source));
    }

    // source 0 filters the list by query, any other value resets it
    private SearchFilters filterItems(String query,int filterType, int source) {


        // Matching lowercases both sides under the default locale and tests whether the name
        // contains the query. Example: the query "Park" over areas "Central park", "Parkside" and
        // "Lakeview" becomes "park" and keeps the first two. A filterType that matches none of the
        // four constants leaves filterData as it was, and the same object is returned either way.
        if(filterType==EventListFragment.FILTER_AREA) {
            if(source ==0) {
                filteredAreas.clear();
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            || areas.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredAreas.add(areas.get(i));


                    }
                }
                // From here on, filterData holds filteredAreas itself, so the next search's
                // clear() empties the shown list before refilling it.
                this.filterData.setAreas(this.filteredAreas);
            }
            else{
                filteredAreas.clear();
                filterData.setAreas(areas);

            }
        }
        else if(filterType==EventListFragment.FILTER_VENUE) {
            if(source ==0) {
                filteredVenues.clear();
                for (int i = 0; i < venues.size(); i++) {
                    if (venues.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                         || venues.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredVenues.add(venues.get(i));


                    }
                }
                this.filterData.setVenues(this.filteredVenues);
            }
            else{
                filteredVenues.clear();
                filterData.setVenues(venues);
            }
        }
        else if(filterType==EventListFragment.FILTER_TAG) {
            if(source ==0) {
                filteredTags.clear();
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                           || tags.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredTags.add(tags.get(i));


                    }
                }
                this.filterData.setTags(this.filteredTags);
            }
            else{
                filteredTags.clear();
                filterData.setTags(tags);
            }

        }
        else if(filterType==EventListFragment.FILTER_ARTIST){
            if(source ==0) {
                filteredArtists.clear();
                for (int i = 0; i < artists.size(); i++) {
                    if (artists.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            || artists.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredArtists.add(artists.get(i));


                    }
                }
                this.filterData.setArtists(this.filteredArtists);
            }
            else{
                filteredArtists.clear();
                filterData.setArtists(artists);
            }

        }
        return this.filterData;
    }

    public void search(String query,int filtertype, int source) {
        // The subscription is not kept, so it cannot be cancelled. Filtering and applying the
        // result both run on the calling (main) thread, so the shown lists change only there.
        searchAsync(query,filtertype,source).subscribeOn(Schedulers.trampoline()).observeOn(Schedulers.trampoline()).subscribe(new Consumer<SearchFilters>() {
            @Override
            public void accept(@NonNull SearchFilters searchFilters) throws Exception {
                // Runs before subscribe returns, because the trampoline scheduler stays on the
                // calling thread.
                applyFilterResult(searchFilters);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable sd) throws Exception {
                // search errors are ignored
            }
        });
    }

    public Observable<SearchFilters> searchAsync(final String query,final int filterType, final int source) {
        // defer delays building the result until subscription, so the filtering runs on the
        // subscribing scheduler.
        return Observable.defer(new Callable<ObservableSource<SearchFilters>>() {
            public ObservableSource<SearchFilters> call() throws Exception {
                return EventsFilterActivity.this.buildSearchResult(query,filterType,source);
            }
        });
    }


    /**
     * Builds and shows a popup for one filter type, with a header holding Done and Clear, a search
     * box, and a list driven by a new MovieFilterAdapter over the shared filterData and maps. Each
     * call inflates new views and a new watcher, and replaces filterAdapter and filterPopup, so
     * handlers that read those fields act on the latest popup.
     */
    public void showFilterPopup(View view, int filterType) {
        final int finalFilterType = filterType;

        View popupLayout = getLayoutInflater().inflate(R.layout.jd_footer_black, null);
        LinearLayout checkboxLayout = popupLayout.findViewById(R.id.layout_checkbox);
        AppCompatImageView triangle = popupLayout.findViewById(R.id.triangle);
        triangle.setVisibility(View.GONE);
        View popup = getLayoutInflater().inflate(R.layout.inforowone, null);
        LinearLayout popup_container = popup.findViewById(R.id.popup_container);

        View popuplist = getLayoutInflater().inflate(R.layout.instruction_row, null);

        View filterTitle = getLayoutInflater().inflate(R.layout.copy_right_upi, null);
        View searchView = getLayoutInflater().inflate(R.layout.country_autocomplete_textview, null);
        AppCompatMultiAutoCompleteTextView stv = searchView.findViewById(R.id.search_text_view);
        AppCompatImageView search_clear = searchView.findViewById(R.id.search_clear);

        popup_container.addView(filterTitle);
        popup_container.addView(searchView);

        final TextView done = filterTitle.findViewById(R.id.done_text);
        final TextView cleartext = filterTitle.findViewById(R.id.clear_text);


        popup_container.addView(popuplist);
        stv.requestFocus();

        RecyclerView recyclerView = popuplist.findViewById(R.id.langlay);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (recyclerView.getAdapter() == null) {
            filterAdapter = new MovieFilterAdapter(this,
                    filterData, filterType,
                    venueSelections, areaSelections, tagSelections,artistSelections);
            recyclerView.setAdapter(filterAdapter);
        }

        // The watcher is tied to filterType, so typing here filters only this type's list.
        this.searchWatcher = new SearchTextWatcher(this, search_clear, filterType);
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher's empty branch, which puts the full list
                // back.
                stv.setText("");
            }
        });
        stv.addTextChangedListener(searchWatcher);
        checkboxLayout.addView(popup);
        int[] location = new int[2];
        Point point = new Point();
        view.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1];

        CustomPopWindow.PopupWindowBuilder popupBuilder = new CustomPopWindow.PopupWindowBuilder(this);
        popupBuilder.setView(popupLayout);
        popupBuilder.setFocusable(true);
        // -1 and -2 are the Android layout values for match-parent width and wrap-content height.
        popupBuilder.size(-1, -2);
        popupBuilder.setOutsideTouchable(true);
        popupBuilder.setBgDarkAlpha(0.7f);
        popupBuilder.setAnimationStyle(2131951874);
        popupBuilder.enableBackgroundDark(true);

        CustomPopWindow popupWindow =popupBuilder.create();
        // The popup drops below filterAnchor with a 10 pixel vertical offset, not below the view
        // passed in.
        popupWindow.showAsDropDown(this.filterAnchor, 0, 10);
        filterPopup=popupWindow;


        done.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HomepageHelper.hideKeyboard(EventsFilterActivity.this);
                        CustomPopWindow shownPopup = EventsFilterActivity.this.filterPopup;
                        if (shownPopup != null) {
                            shownPopup.dissmiss();
                        }

                        // Puts the full lists back into filterData, so text left in the search box
                        // does not keep the lists narrowed after the popup closes. Both adapters
                        // are then redrawn from these lists. Picks made while a list was filtered
                        // stay in the maps, because the maps are keyed by name or id.
                        if(areas!=null)
                        filterData.setAreas(areas);

                        if(venues!=null)
                        filterData.setVenues(venues);

                        if(artists!=null)
                        filterData.setArtists(artists);

                        if(tags!=null)
                        filterData.setTags(tags);

                        if(EventsFilterActivity.this.filterAdapter!=null)
                        EventsFilterActivity.this.filterAdapter.notifyDataSetChanged();
                        if(adapter!=null)
                        adapter.notifyDataSetChanged();

                    }
                });
        cleartext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears only the map for this popup's filter type, read from the final
                        // copy captured when the popup was built, and redraws only the popup list.
                        if (finalFilterType == EventListFragment.FILTER_AREA) {
                            areaSelections.clear();
                        } else if (finalFilterType == EventListFragment.FILTER_VENUE) {
                            venueSelections.clear();
                        } else if (finalFilterType == EventListFragment.FILTER_TAG) {
                            tagSelections.clear();
                        } else if (finalFilterType == EventListFragment.FILTER_ARTIST) {
                            artistSelections.clear();
                        }

                        if (filterAdapter != null) {
                            filterAdapter.notifyDataSetChanged();
                        }

                    }
                });
    }


    /**
     * Adds one item to its selection map or removes it, and restyles the row to match. Here
     * filterType uses the codes 0 for venue, 1 for area, 2 for tag and 3 for artist, and position
     * indexes the list filterData holds now, which may be a filtered copy. Example: with areas
     * filtered to "Central park" and "Parkside", tapping position 1 stores "Parkside" with value
     * 1, its index in the filtered list rather than the full one. Any other filterType changes
     * nothing but still redraws the main list.
     */
    public void toggleFilterItem(int filterType, int position, TextView textView) {

        if (filterType == 0) {
            // An item counts as selected when its key (name, or id for tags and artists) is
            // stored in the map.
            if (!venueSelections.containsKey(filterData.getVenues().get(position).getName())) {
                // Picked and unpicked rows each use one background and text colour pair, and the
                // same two pairs appear in every branch.
                textView.setBackground(ContextCompat.getDrawable(this, 2131232848));
                textView.setTextColor(ContextCompat.getColor(this, 2131099971));
                venueSelections.put(filterData.getVenues().get(position).getName(), position);

            } else {
                venueSelections.remove(filterData.getVenues().get(position).getName());
                textView.setBackground(ContextCompat.getDrawable(this, 2131232679));
                textView.setTextColor(ContextCompat.getColor(this, 2131099690));
            }

        } else if (filterType == 1) {
            if (!areaSelections.containsKey(filterData.getAreas().get(position).getName())) {
                textView.setBackground(ContextCompat.getDrawable(this, 2131232848));
                textView.setTextColor(ContextCompat.getColor(this, 2131099971));
                areaSelections.put(filterData.getAreas().get(position).getName(), position);

            } else {
                areaSelections.remove(filterData.getAreas().get(position).getName());
                textView.setBackground(ContextCompat.getDrawable(this, 2131232679));
                textView.setTextColor(ContextCompat.getColor(this, 2131099690));
            }

        } else if (filterType == 2) {
            if (!tagSelections.containsKey(filterData.getTags().get(position).getId())) {
                textView.setBackground(ContextCompat.getDrawable(this, 2131232848));
                textView.setTextColor(ContextCompat.getColor(this, 2131099971));
                tagSelections.put(filterData.getTags().get(position).getId(), position);

            } else {
                tagSelections.remove(filterData.getTags().get(position).getId());
                textView.setBackground(ContextCompat.getDrawable(this, 2131232679));
                textView.setTextColor(ContextCompat.getColor(this, 2131099690));
            }

        } else if (filterType == 3) {
            if (!artistSelections.containsKey(filterData.getArtists().get(position).getId())) {
                textView.setBackground(ContextCompat.getDrawable(this, 2131232848));
                textView.setTextColor(ContextCompat.getColor(this, 2131099971));
                artistSelections.put(filterData.getArtists().get(position).getId(), position);

            } else {
                artistSelections.remove(filterData.getArtists().get(position).getId());
                textView.setBackground(ContextCompat.getDrawable(this, 2131232679));
                textView.setTextColor(ContextCompat.getColor(this, 2131099690));
            }
        }

        // Only the main list is notified, because the tapped popup row was already restyled
        // directly above.
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Returns the four maps under their intent keys and filterData under "filter_group", then
     * closes. filterData holds whichever lists were last put in it, which after Done are the full
     * lists. An exception before finish() is swallowed, leaving the screen open with no result
     * set.
     */
    public void onApplyfilter(View v) {
        try {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("filter_artist", artistSelections);
            resultIntent.putExtra("filter_tag", tagSelections);
            resultIntent.putExtra("filter_area", areaSelections);
            resultIntent.putExtra("filter_venue", venueSelections);
            resultIntent.putExtra("filter_group", (Parcelable) filterData);
            setResult(RESULT_OK, resultIntent);
            finish();
        } catch (Exception e) {

        }
    }
}
