/*
 * Shows a paged three-column grid of events for the city and event category in the fragment
 * arguments, narrowed by venue, area, tag and artist selections. requestEvents and requestFilters
 * send GET requests through ResultPageApi with this fragment as callback. onResponseSuccess routes
 * the events response through parseEventsResponse to showEvents, and the filter response to
 * parseFilterResponse, which fills filterData and the tab row. Selections live in four id-to-index
 * maps; applying a popup or returning from EventsFilterActivity joins their keys into query
 * strings and reloads from page 1. State is mirrored into eventStateCache, and onCreateView
 * restores from a MovieResultsFragment's cached states instead of requesting when they exist.
 */
package com.velrevan.search.movies;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.grid.GridSpacingItemDecoration;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.movieresultpage.MovieFilterAdapter;
import com.velrevan.search.movieresultpage.model.CityEntry;
import com.velrevan.search.movieresultpage.model.Genre;
import com.velrevan.search.movieresultpage.model.Locality;
import com.velrevan.search.movieresultpage.model.NamedId;
import com.velrevan.search.movieresultpage.model.SearchFilters;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ResultPageApi as the ResponseCallback of both requests, and handed to each
 * EventGridAdapter it creates as its NextPageListener.
 */
public class EventListFragment extends Fragment implements ResponseCallback, EventGridAdapter.NextPageListener {

    /**
     * Type codes used by showFilterPopup, filterItemsBySearch, updateFilterTabStyle and
     * SearchWatcher to choose which of the four lists, maps, strings and tabs to act on; other
     * values skip the type-specific steps.
     */
    public static int FILTER_ARTIST = 1;
    public static int FILTER_VENUE = 2;
    public static int FILTER_TAG = 3;
    public static int FILTER_AREA = 4;
    GridLayoutManager gridLayoutManager;
    RecyclerView movieRecyclerView;
    /**
     * pageNo is the 1-based page last requested. It is raised before a next-page request and
     * lowered again in onResponseFailure if that request fails while items are shown. totalPages
     * comes from the first page's count; starting it at 1 means no further page is asked for
     * before a first response arrives.
     */
    int pageNo = 1, totalPages = 1;
    RelativeLayout errorLayout, errorContainer;
    TextView retryText, emptyText;
    LinearLayout filterContainer;
    /**
     * Kept as a float so totcnt / 9 in parseEventsResponse divides without truncation and
     * Math.ceil can round up; with int division, 20 / 9 would already be 2 before ceil.
     */
    float totalCount = 0;
    /**
     * Last add-event link taken from the response extras; openAddEventLink opens it and
     * eventStateCache keeps it through setSearchQuery.
     */
    String addEventLink = "";
    private boolean showHeader = true;
    private int firstVisiblePosition;
    private int visibleItemCount;
    private int totalItemCount;
    /**
     * isLoadingPage and isAwaitingResults both start true so scrolling cannot request page 2
     * before page 1 has been shown. The request paths set them, and showEvents clears them only
     * once it shows a non-empty list.
     */
    private boolean isLoadingPage = true, isAwaitingResults = true, hasDisplayedList = false;
    /**
     * Query values sent by requestEvents; an empty value means no filter of that kind. Area and
     * venue ids are joined with |@|, tag ids with !~! and artist ids with commas, all taken from
     * the keys of the matching selection map.
     */
    private String dateFilter = "",
            tagFilter = "",
            venueFilter = "",
            artistFilter = "",
            language = "",
            areaFilter = "";
    private EventGridAdapter adapter;
    private JSONArray dataArray;
    /**
     * Accumulates items across pages. requestEvents clears it when pageNo is 1, so page 1 replaces
     * the list and later pages append to it.
     */
    private ArrayList<EventItem> events = new ArrayList<>();
    private AppCompatTextView filterButton;
    private NavigationListener callback;
    /**
     * The results object of the latest response of either kind; each parser overwrites it only
     * when handed a non-null response.
     */
    private JSONObject resultsJson;
    /**
     * Selected filter items, keyed by id with the item's index in its list as value. They go to
     * MovieFilterAdapter, to EventsFilterActivity and back, and to eventStateCache. Because they
     * are HashMaps, the joined query strings follow hash order, not the order in which items were
     * picked.
     */
    private HashMap<String, Integer> venueMap = new HashMap<>();
    private HashMap<String, Integer> areaMap = new HashMap<>();
    private HashMap<String, Integer> tagMap = new HashMap<>();
    private HashMap<String, Integer> artistMap = new HashMap<>();
    /**
     * Each type has a full list from the filter response and a filtered list that
     * filterItemsBySearch refills from it while the user types in a popup.
     */
    private List<Locality> filteredAreaItems = new ArrayList<>();
    private List<Locality> areaItems = new ArrayList<>();
    private List<Genre> filteredTagItems = new ArrayList<>();
    private List<Genre> tagItems = new ArrayList<>();
    private List<NamedId> filteredArtistItems = new ArrayList<>();
    private List<NamedId> artistItems = new ArrayList<>();
    private List<CityEntry> filteredVenueItems = new ArrayList<>();
    private List<CityEntry> venueItems = new ArrayList<>();
    /**
     * Adapter of the popup shown last; showFilterPopup replaces it, and the search and clear paths
     * notify it.
     */
    private MovieFilterAdapter filterAdapter;
    /**
     * Snapshot of this fragment's state for a later restore. Its setters are used by position, not
     * by meaning: setGenreCounts holds areaMap, setLanguageCounts venueMap, setCityCounts tagMap,
     * setFormatCounts artistMap, setPageUrl areaFilter, setTitle tagFilter, and so on.
     * onCreateView reads each value back through the getter paired with the setter that stored it.
     */
    private MovieResultData eventStateCache = new MovieResultData();
    private SearchFilters filterData;
    /**
     * States handed over by a MovieResultsFragment and keyed by the eventtype argument; a non-null
     * value makes onCreateView restore instead of requesting.
     */
    private HashMap<String, MovieResultData> cachedStates;
    Iterator<Map.Entry<String, Integer>> areaIterator;
    Iterator<Map.Entry<String, Integer>> venueIterator;
    Iterator<Map.Entry<String, Integer>> tagIterator;
    Iterator<Map.Entry<String, Integer>> artistIterator;
    private LinearLayout tagFilterLayout, artistFilterLayout, venueFilterLayout, areaFilterLayout;
    private AppCompatImageView areaIcon, venueIcon, artistIcon, tagIcon;
    private TextView areaText, venueText, artistText, tagText;
    private View rootView;
    /**
     * Filter groups built by buildFilterCategories, one per non-empty type. They are passed to
     * EventsFilterActivity as filter_type and saved through setFeaturedMovies.
     */
    private ArrayList<FilterGroup> selectedFilters;
    /**
     * Request code that tells onActivityResult a result came from the EventsFilterActivity started
     * by openFilterScreen.
     */
    private int filterRequestCode = 100;
    /**
     * SearchFilters that the popup list shows. After parseFilterResponse, onActivityResult or a
     * restore it is the same object as filterData. The setAreas, setVenues, setTags and setArtists
     * calls in filterItemsBySearch and showFilterPopup therefore change filterData's lists too,
     * and the popup adapter built from filterData sees those changes.
     */
    private SearchFilters filterGroupFinal = new SearchFilters();
    /**
     * Tag id that onActivityResult adds to tagMap, matched without regard to case, when a result
     * arrives under adapter.fullSpan.
     */
    private String pendingTagId = "";

    /**
     * Public no-argument constructor, as the framework recreates fragments through it;
     * selectedFilters starts empty.
     */
    public EventListFragment() {
        super();
        selectedFilters = new ArrayList<>();
    }

    /**
     * Repaints the popup list after a search. The argument is only checked for null. The adapter
     * was built from filterData, which is the same object as filterGroupFinal once filter data has
     * loaded, so a notify is enough to show the lists filterItemsBySearch just set. filterAdapter
     * must already exist, which means a popup must have been shown.
     */
    private void refreshFilterAdapter(SearchFilters filterGroupFinal) throws Exception {
        if (filterGroupFinal != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    public ShimmerFrameLayout shimmerLayout;


    private TextWatcher searchWatcher = null;
    // Timer to start searching
    Timer searchTimer = new Timer();


    /**
     * Runs filterItemsBySearch at once and wraps its result in a one-item Observable;
     * searchFilterItemsObservable defers this call so the filtering happens only on subscription.
     */
    private ObservableSource createFilterObservable(final String query, final int type, final int i) throws Exception {
        return Observable.just(filterItemsBySearch(query, type, i));
    }

    /**
     * The popup shown last; its apply handler dismisses it.
     */
    CustomPopWindow popupWindow;

    private void requestEvents() {
        // A page-1 request is a reload, so the old items and the footer are removed first and the
        // response replaces the list instead of appending to it. This step is skipped until the
        // first grid adapter exists.
        if (pageNo == 1 && adapter != null) {
            events.clear();
            adapter.setShowFooter(false);
            adapter.notifyDataSetChanged();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "getevent");
        params.put("act", "filters");
        // Page size of 9. parseEventsResponse divides totcnt by the same 9, so the two values must
        // change together.
        params.put("max", "9");
        params.put("tags", tagFilter);
        params.put("lang", language);
        params.put("venue", venueFilter);
        // The artist value stays empty; selected artist ids go out as artist_id below.
        params.put("artist", "");
        // Only area and city pass through Uri.encode here; the other values are added as stored.
        params.put("area", Uri.encode(areaFilter));
        params.put("date", dateFilter);
        params.put("pgno", String.valueOf(pageNo));
        params.put("city", Uri.encode(getArguments().getString("CITY")));
        params.put("artist_id", artistFilter);
        params.put("event_catid", getArguments().getString("event_catid"));
        params.put("sponsorBanner", "1");
        params.put("m", "1");
        params.put("scrollFilter", "");
        params.put("external_api", "1");

        // The tag starts with EVENT_FILTER_REQUEST and carries the category id; onResponseSuccess
        // and onResponseFailure route on that prefix. The fragment arguments must be set, because
        // CITY and event_catid are read from them.
        ResultPageApi.getInstance().sendGetWithParamsS(
                "https://api.events.example/01march2019/entertainment.php?", params, this, "EVENT_FILTER_REQUEST" + getArguments().getString("event_catid"), -1);
    }

    /**
     * Asks for the filter lists of the same category, city and date. Its response reaches
     * parseFilterResponse through the FILTER_REQUEST tag, and onResponseFailure ignores a failure
     * of this request.
     */
    private void requestFilters() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "getfilter");
        params.put("event_catid", getArguments().getString("event_catid"));
        params.put("date", dateFilter);
        params.put("city", Uri.encode(getArguments().getString("CITY")));
        params.put("mode", "event");
        params.put("lang", "");
        params.put("end_date", "");
        params.put("nocat", "");
        params.put("external_api", "1");

        ResultPageApi.getInstance().sendGetWithParamsS("https://api.events.example/01march2019/entertainment.php?", params, this, "FILTER_REQUEST" + getArguments().getString("event_catid"), -1);
    }

    /**
     * With restToggle 0, refills the filtered list of the given type with items whose name
     * contains query, both lowercased in the default locale, and puts that list into
     * filterGroupFinal; an empty query matches every item. Any other restToggle puts the full list
     * back. Example: query park keeps Central Park and drops Riverside. Returns filterGroupFinal
     * itself, and an unknown type leaves it unchanged.
     */
    private SearchFilters filterItemsBySearch(String query, int filterType, int restToggle) {
        if (filterType == FILTER_AREA) {
            if (restToggle == 0) {
                filteredAreaItems.clear();
                for (int i = 0; i < areaItems.size(); i++) {
                    if (areaItems.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            || areaItems.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredAreaItems.add(areaItems.get(i));
                    }
                }
                filterGroupFinal.setAreas(filteredAreaItems);
            } else {
                filteredAreaItems.clear();
                filterGroupFinal.setAreas(areaItems);
            }
        } else if (filterType == FILTER_VENUE) {
            if (restToggle == 0) {
                filteredVenueItems.clear();
                for (int i = 0; i < venueItems.size(); i++) {
                    if (venueItems.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            || venueItems.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredVenueItems.add(venueItems.get(i));
                    }
                }
                filterGroupFinal.setVenues(filteredVenueItems);
            } else {
                filteredVenueItems.clear();
                filterGroupFinal.setVenues(venueItems);
            }
        } else if (filterType == FILTER_TAG) {
            if (restToggle == 0) {
                filteredTagItems.clear();
                for (int i = 0; i < tagItems.size(); i++) {
                    if (tagItems.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            || tagItems.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredTagItems.add(tagItems.get(i));
                    }
                }
                filterGroupFinal.setTags(filteredTagItems);
            } else {
                filteredTagItems.clear();
                filterGroupFinal.setTags(tagItems);
            }
        } else if (filterType == FILTER_ARTIST) {
            if (restToggle == 0) {
                filteredArtistItems.clear();
                for (int i = 0; i < artistItems.size(); i++) {
                    if (artistItems.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))
                            || artistItems.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault()))) {
                        filteredArtistItems.add(artistItems.get(i));
                    }
                }
                filterGroupFinal.setArtists(filteredArtistItems);
            } else {
                filteredArtistItems.clear();
                filterGroupFinal.setArtists(artistItems);
            }
        }
        return filterGroupFinal;
    }

    /**
     * Rebuilds the filter groups in the fixed order Venue, Area, Tag, Artist, one for each type
     * whose list is non-empty. The tab of each empty type is hidden; no tab is made visible here.
     * The filter button is hidden only when all four lists are empty. Needs filterData and its
     * area, venue and tag lists to be non-null.
     */
    private void buildFilterCategories() {
        // Cleared first so that repeated calls, from parseFilterResponse and from onCreateView, do
        // not add the same groups twice.
        selectedFilters.clear();

        if (filterData.getVenues().size() == 0) {
            venueFilterLayout.setVisibility(View.GONE);
        } else {
            FilterGroup group = new FilterGroup();
            group.setType("Venue");
            group.setTitle(VectorApp.getInstance().getResources().getString(R.string.venue));
            selectedFilters.add(group);
        }

        if (filterData.getAreas().size() == 0) {
            areaFilterLayout.setVisibility(View.GONE);
        } else {
            FilterGroup group = new FilterGroup();
            group.setType("Area");
            group.setTitle(VectorApp.getInstance().getResources().getString(R.string.area));
            selectedFilters.add(group);
        }

        if (filterData.getTags().size() == 0) {
            tagFilterLayout.setVisibility(View.GONE);
        } else {
            FilterGroup group = new FilterGroup();
            group.setType("Tag");
            group.setTitle(VectorApp.getInstance().getResources().getString(R.string.tag));
            selectedFilters.add(group);
        }

        if (filterData.getArtists() == null || filterData.getArtists().size() == 0) {
            artistFilterLayout.setVisibility(View.GONE);
        } else {
            FilterGroup group = new FilterGroup();
            group.setType("Artist");
            group.setTitle(VectorApp.getInstance().getResources().getString(R.string.artist));
            selectedFilters.add(group);
        }

        if ((filterData.getArtists() == null || filterData.getArtists().size() == 0) &&
                filterData.getTags().size() == 0 &&
                filterData.getAreas().size() == 0 &&
                filterData.getVenues().size() == 0) {
            filterButton.setVisibility(View.GONE);
        }
        // On a restore, onCreateView reads this list back into selectedFilters.
        eventStateCache.setFeaturedMovies(selectedFilters);
    }

    /**
     * Three cases by list size. With items, it stores the link, creates the grid adapter on first
     * use or else notifies it, and shows a footer only while pageNo is below totalPages. It then
     * shows the grid and clears the loading flags so scrolling can fetch more. An empty page 1
     * shows the empty text, and an empty list on a later page only stops the shimmer. Only the
     * first case stores a blank link; the other two keep the previous link unless the new one is
     * non-blank, and they leave the loading flags set.
     */
    private void showEvents(String addEventLink) {
        if (events.size() > 0) {

            emptyText.setVisibility(View.GONE);

            this.addEventLink = addEventLink;

            // The adapter is created once per RecyclerView, and later pages and reloads only
            // notify it. Footer example: pageNo 1 of 3 shows the footer, while pageNo 3 of 3 hides
            // it.
            if (movieRecyclerView.getAdapter() == null) {
                adapter = new EventGridAdapter(events, getActivity(), gridLayoutManager, this);
                if (showHeader) {
                    if (pageNo >= totalPages) {
                        adapter.setShowFooter(false);
                    } else {
                        adapter.setShowFooter(true);
                    }
                } else {
                    adapter.setShowFooter(false);
                }
                movieRecyclerView.setAdapter(adapter);
            } else {
                if (pageNo >= totalPages) {
                    adapter.setShowFooter(false);
                } else {
                    adapter.setShowFooter(true);
                }
                adapter.notifyDataSetChanged();
            }

            movieRecyclerView.setVisibility(View.VISIBLE);

            PrefKeys.hideKeyboardDelayed(getActivity());

            hasDisplayedList = true;
            isAwaitingResults = false;
            isLoadingPage = false;
        } else if (events.size() == 0 && pageNo == 1) {
            emptyText.setVisibility(View.VISIBLE);
            if (addEventLink != null) {
                if (addEventLink.length() > 0) {
                    this.addEventLink = addEventLink;
                }
            }
        } else {
            if (addEventLink != null) {
                if (addEventLink.length() > 0) {
                    this.addEventLink = addEventLink;
                }
            }


            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Feeds each scroll into loadNextPageIfNeeded with the grid's child count, total item count
     * and first visible position. onCreateView calls this once, on either the fresh path or the
     * restore path.
     */
    private void addScrollListener()

    {
        movieRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = gridLayoutManager.getItemCount();
                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                loadNextPageIfNeeded(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
            }
        });

    }

    /**
     * Maps each object in results.data to an EventItem with Gson, appends it to events, records
     * the list in eventStateCache and calls showEvents with the extras link. When there is no data
     * array, showEvents runs only if the link is non-blank; otherwise the list and the loading
     * flags are left as they were.
     */
    private void parseEventsResponse(JSONObject jsonObject) {
        if (jsonObject != null) {
            resultsJson = jsonObject.optJSONObject("results");
        }

        // Total pages come only from the first page, rounded up: 20 gives 3. loadNextPageIfNeeded
        // requests a further page only while pageNo is below totalPages.
        if (pageNo == 1 && resultsJson != null) {
            // A missing totcnt reads as 0, which makes totalPages 0, so no further page is
            // requested.
            totalCount = resultsJson.optInt("totcnt", 0);
            totalPages = (int) Math.ceil(totalCount / 9);
        }

        Gson mapper = new Gson();
        if (resultsJson != null) {
            dataArray = resultsJson.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject object = dataArray.optJSONObject(i);
                    EventItem event = mapper.fromJson(object.toString(), EventItem.class);
                    events.add(event);
                }
                eventStateCache.setAttachment(events);

                // The link is read from results.extras.add_event_link, so a response with data but
                // no extras object throws here. The link is cached through setSearchQuery only
                // when it is non-blank.
                if (jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link") != null &&
                        jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link").trim().length() > 0) {
                    showEvents(jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link"));
                    eventStateCache.setSearchQuery(jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link"));
                } else {
                    showEvents("");
                }
            } else {
                if (jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link") != null &&
                        jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link").trim().length() > 0) {
                    showEvents(jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link").trim());
                    eventStateCache.setSearchQuery(jsonObject.optJSONObject("results").optJSONObject("extras").optString("add_event_link"));
                }
            }
        }
    }

    /**
     * Uses the collapsed style when no filter string is set and the expanded style when any is
     * set; both styles use the same icon. It reads the applied strings, so selections not yet
     * applied do not change it.
     */
    private void updateFilterButtonStyle() {

        if (areaFilter.isEmpty() && venueFilter.isEmpty() && tagFilter.isEmpty() && artistFilter.isEmpty()) {
            filterButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_collapsed));
            filterButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_icon, 0, 0, 0);
        } else {
            filterButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_expanded));
            filterButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
            filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_icon, 0, 0, 0);
        }
    }

    /**
     * Styles one tab as collapsed or expanded from its applied filter string, not from its
     * selection map; an unknown type changes nothing.
     */
    private void updateFilterTabStyle(int filterType) {
        if (filterType == FILTER_AREA) {

            if (areaFilter.isEmpty()) {
                areaFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_collapsed));
                areaText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        areaIcon, R.drawable.collasped_tab_filter_down_icon);
            } else {
                areaFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_expanded));
                areaText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        areaIcon, R.drawable.expanded_tab_filter_down_icon);
            }

        } else if (filterType == FILTER_VENUE) {

            if (venueFilter.isEmpty()) {
                venueFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_collapsed));
                venueText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        venueIcon, R.drawable.collasped_tab_filter_down_icon);
            } else {
                venueFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_expanded));
                venueText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        venueIcon, R.drawable.expanded_tab_filter_down_icon);
            }

        } else if (filterType == FILTER_ARTIST) {

            if (artistFilter.isEmpty()) {
                artistFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_collapsed));
                artistText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        artistIcon, R.drawable.collasped_tab_filter_down_icon);
            } else {
                artistFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_expanded));
                artistText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        artistIcon, R.drawable.expanded_tab_filter_down_icon);
            }

        } else if (filterType == FILTER_TAG) {

            if (tagFilter.isEmpty()) {
                tagFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_collapsed));
                tagText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                PrefKeys.setIconDrawable(VectorApp.getInstance(),
                        tagIcon, R.drawable.collasped_tab_filter_down_icon);
            } else {
                tagFilterLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_filter_button_expanded));
                tagText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_white));
                PrefKeys.setIconDrawable(VectorApp.getInstance(), tagIcon, R.drawable.expanded_tab_filter_down_icon);
            }


        }
    }

    /**
     * Maps results to SearchFilters with Gson, shows the filter row and marks the tag named by the
     * tag argument as selected. It then builds the filter groups and copies the four item lists
     * from filterData into the fields and the cache. Any exception is printed and dropped, which
     * leaves whatever steps had already run; getTags, getAreas and getVenues must be non-null.
     */
    private void parseFilterResponse(JSONObject response) {
        if (response != null) {
            resultsJson = response.optJSONObject("results");
        }

        Gson mapper = new Gson();

        if (resultsJson != null) {
            try {
                filterData = mapper.fromJson(resultsJson.toString(), SearchFilters.class);
                if (filterData != null) {
                    // callback must be set through setCallbacks before this response arrives.
                    callback.onRefresh();
                    filterContainer.setVisibility(View.VISIBLE);
                    filterButton.setVisibility(View.VISIBLE);
                    // Selects the tag whose id equals tagFilter, ignoring case, and records it in
                    // tagMap under the tag_id argument with its index. Example: tag_id 12 and a
                    // tag with id 12 at index 4 give tagMap {12: 4}. A tagFilter that holds
                    // several joined ids matches no tag.
                    for (int i = 0; i < filterData.getTags().size(); i++) {
                        if (filterData.getTags().get(i).getId().equalsIgnoreCase(tagFilter)) {
                            tagMap.put(getArguments().getString("tag_id"), i);
                            filterData.getTags().get(i).setSelected(true);
                        }
                    }

                    // Runs after filterData is set, since it reads the lists from it, and before
                    // the item lists are copied below.
                    buildFilterCategories();

                    eventStateCache.setResultController(filterData);

                    // From here on this is the same object as filterData, not a copy; see
                    // filterGroupFinal.
                    filterGroupFinal = filterData;

                    areaItems = filterData.getAreas();
                    venueItems = filterData.getVenues();
                    tagItems = filterData.getTags();
                    // The response may omit artists; artistItems then keeps its earlier list and
                    // its cache entry is not updated here.
                    if (filterData.getArtists() != null) {
                        artistItems = filterData.getArtists();
                        eventStateCache.setGenres(artistItems);
                    }

                    eventStateCache.setCinemas(areaItems);
                    eventStateCache.setShowtimes(tagItems);
                    eventStateCache.setMovies(venueItems);
                } else {
                    filterContainer.setVisibility(View.GONE);
                    filterButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Retries only when load is true and the error layout is showing. It restarts the shimmer,
     * hides the error and requests the current pageNo again.
     */
    public void retryIfVisible(boolean load) {
        if (load && errorLayout.getVisibility() == View.VISIBLE) {
            if (shimmerLayout != null) {
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }
            errorLayout.setVisibility(View.GONE);
            requestEvents();
        }

    }

    /**
     * Opens the stored link through PrefKeys.openUrl only when it is non-blank, and otherwise does
     * nothing.
     */
    public void openAddEventLink() {
        if (addEventLink != null) {
            if (addEventLink.trim().length() > 0) {
                PrefKeys.openUrl(getActivity(), addEventLink, "");
            }
        }
    }

    /**
     * Does nothing until the filter response has set filterData. Sends the four selection maps,
     * the filter data and the group list to EventsFilterActivity, and onActivityResult reads the
     * result under filterRequestCode. SearchFilters must implement Parcelable for the cast to
     * succeed.
     */
    public void openFilterScreen() {
        if (filterData != null) {
            Intent intent = new Intent(getActivity(), EventsFilterActivity.class);
            intent.putExtra("filter_artist", artistMap);
            intent.putExtra("filter_tag", tagMap);
            intent.putExtra("filter_area", areaMap);
            intent.putExtra("filter_venue", venueMap);
            intent.putExtra("filter_data", (Parcelable) filterData);
            intent.putExtra("filter_type", selectedFilters);
            startActivityForResult(intent, filterRequestCode);
        }
    }

    /**
     * Fetches the next page only when all of these hold: the last visible item reaches the end of
     * the list, no page is in flight, the list is non-empty, pageNo is below totalPages, and
     * the device is online. Example: first visible 6 plus 3 visible is 9, which is >= 9 total.
     */
    public void loadNextPageIfNeeded(RecyclerView recyclerView, int firstVisibleItemPosition, int
            visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if ((firstVisibleItemPosition + visibleItemCount) >= totalItemCount) {
                if (!isLoadingPage && !isAwaitingResults) {
                    if (events.size() > 0) {
                        if (pageNo < totalPages) {
                            if (ConnectivityChecker.getInstance()
                                    .isConnected(getActivity())) {
                                // Both flags are set before the request, so further scroll events
                                // during the load do not start a second request; showEvents clears
                                // them when the page is shown.
                                isLoadingPage = true;
                                isAwaitingResults = true;
                                // pageNo is raised before the request. If the request then fails
                                // while items are shown, onResponseFailure lowers it again so the
                                // same page is asked for next time. The cache stores the new page,
                                // with totalPages as the page size.
                                eventStateCache.setCurrentPage(++pageNo);
                                eventStateCache.setPageSize(totalPages);
                                requestEvents();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a dropdown popup under the tapped tab for one filter type and shows it. The popup has
     * a header with apply and clear, a search field watched by SearchWatcher, and a list backed by
     * a new MovieFilterAdapter that is given filterData and the four maps. Apply builds that
     * type's filter string from its map and reloads page 1; clear empties only that type's map.
     */
    public void showFilterPopup(final View view, final int filterType) {
        View viewPop = getLayoutInflater().inflate(R.layout.hotels_popup_container, null);
        LinearLayout ll = (LinearLayout) viewPop.findViewById(R.id.contentView);
        AppCompatImageView triangle = (AppCompatImageView) viewPop.findViewById(com.google.android.material.R.id.triangle);

        View filterHostView = getLayoutInflater().inflate(R.layout.movie_container_extended, null);

        LinearLayout filterFullscreenContainer = (LinearLayout) filterHostView.findViewById(R.id.movie_filter_container);

        View moviHeader = getLayoutInflater().inflate(R.layout.movie_filter_header, null);
        View searchLayout = getLayoutInflater().inflate(R.layout.movie_search_layout, null);


        final AppCompatMultiAutoCompleteTextView searchField = (AppCompatMultiAutoCompleteTextView) searchLayout.findViewById(R.id.search_genre_field);
        AppCompatImageView clearText = (AppCompatImageView) searchLayout.findViewById(R.id.search_genre_clear);

        filterFullscreenContainer.addView(moviHeader);
        filterFullscreenContainer.addView(searchLayout);

        TextView applyText = (TextView) moviHeader.findViewById(R.id.apply_text);
        TextView clearFiltersText = (TextView) moviHeader.findViewById(com.google.android.material.R.id.clear_text);

        View contentContainer = getLayoutInflater().inflate(R.layout.movie_container, null);
        filterFullscreenContainer.addView(contentContainer);

        RecyclerView filterRecyclerView = (RecyclerView) contentContainer.findViewById(R.id.movie_filter_recycler_view);

        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The RecyclerView is freshly inflated and has no adapter yet, so each popup gets a new
        // MovieFilterAdapter that replaces filterAdapter. If the constructor throws, the list is
        // left without an adapter.
        if (filterRecyclerView.getAdapter() == null) {
            try {
                filterAdapter = new MovieFilterAdapter(getActivity(), filterData,
                        filterType, venueMap, areaMap, tagMap, artistMap);
                filterRecyclerView.setAdapter(filterAdapter);
            } catch (Exception e) {
                e.toString();
            }
        }

        // Each popup gets its own watcher, bound to its clear icon and its filter type; typing is
        // debounced into searchFilterItems.
        searchWatcher = new SearchWatcher(this, clearText, filterType);

        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field reaches SearchWatcher.onTextChanged with length 0, which
                // restores the full list of this type.
                searchField.setText("");

            }
        });


        searchField.addTextChangedListener(searchWatcher);
        PrefKeys.showKeyboard(getActivity());

        ll.addView(filterHostView);


        int[] location = new int[2];
        final Point point = new Point();

        // The tab's on-screen x offset moves the popup's triangle so it points at the tapped tab.
        view.getLocationOnScreen(location);

        point.x = location[0];
        point.y = location[1];

        triangle.setTranslationX(location[0]);

        CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(getActivity());
        builder.setView(viewPop);
        builder.setFocusable(true);
        builder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setOutsideTouchable(true);
        builder.setBgDarkAlpha(0.7F);
        builder.setAnimationStyle(R.style.Animation);
        builder.enableBackgroundDark(true);
        CustomPopWindow popup = builder.create();

        // Shown as a dropdown of the tapped tab, offset 10 downward.
        popup.showAsDropDown(view, 0, 10);
        this.popupWindow = popup;
        // Puts the full list of this type back before the user can type, so a list narrowed by an
        // earlier search is not carried into the new popup.
        if (filterType == FILTER_AREA) {
            filterGroupFinal.setAreas(areaItems);
        } else if (filterType == FILTER_VENUE) {
            filterGroupFinal.setVenues(venueItems);
        } else if (filterType == FILTER_TAG) {
            filterGroupFinal.setTags(tagItems);
        } else if (filterType == FILTER_ARTIST) {
            filterGroupFinal.setArtists(artistItems);
        }

        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }


        // Apply dismisses the popup, restores the full list of this type, rebuilds its filter
        // string from the keys of its map and restyles its tab. It then saves everything to the
        // cache and reloads from page 1. Example: areaMap keys a and b give areaFilter a|@|b or
        // b|@|a, as hash order decides.
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.clearComposingText();
                searchField.clearFocus();

                if (popupWindow != null) {
                    popupWindow.dissmiss();
                }

                if (filterType == FILTER_AREA) {
                    filterGroupFinal.setAreas(areaItems);
                    areaFilter = "";
                    areaIterator = areaMap.entrySet().iterator();
                    while (areaIterator.hasNext()) {
                        Map.Entry<String, Integer> entry = areaIterator.next();
                        // The first key starts the string and each later key is appended after the
                        // separator, so no separator appears at either end.
                        if (areaFilter.trim().length() == 0) {
                            areaFilter = entry.getKey();
                        } else {
                            areaFilter = areaFilter + "|@|" + entry.getKey();
                        }
                    }
                    updateFilterTabStyle(FILTER_AREA);
                } else if (filterType == FILTER_VENUE) {
                    filterGroupFinal.setVenues(venueItems);
                    venueFilter = "";
                    venueIterator = venueMap.entrySet().iterator();
                    while (venueIterator.hasNext()) {
                        Map.Entry<String, Integer> entry = venueIterator.next();
                        if (venueFilter.trim().length() == 0) {
                            venueFilter = entry.getKey();
                        } else {
                            venueFilter = venueFilter + "|@|" + entry.getKey();
                        }
                    }
                    updateFilterTabStyle(FILTER_VENUE);

                } else if (filterType == FILTER_TAG) {
                    filterGroupFinal.setTags(tagItems);
                    tagFilter = "";
                    tagIterator = tagMap.entrySet().iterator();
                    while (tagIterator.hasNext()) {
                        Map.Entry<String, Integer> entry = tagIterator.next();
                        if (tagFilter.trim().length() == 0) {
                            tagFilter = entry.getKey();
                        } else {
                            tagFilter = tagFilter + "!~!" + entry.getKey();
                        }
                    }
                    updateFilterTabStyle(FILTER_TAG);

                } else if (filterType == FILTER_ARTIST) {
                    filterGroupFinal.setArtists(artistItems);

                    artistFilter = "";
                    artistIterator = artistMap.entrySet().iterator();
                    while (artistIterator.hasNext()) {
                        Map.Entry<String, Integer> entry = artistIterator.next();
                        if (artistFilter.trim().length() == 0) {
                            artistFilter = entry.getKey();
                        } else {
                            artistFilter = artistFilter + "," + entry.getKey();
                        }
                    }
                    updateFilterTabStyle(FILTER_ARTIST);

                }

                eventStateCache.setResultController(filterData);
                eventStateCache.setGenreCounts(areaMap);
                eventStateCache.setLanguageCounts(venueMap);
                eventStateCache.setCityCounts(tagMap);
                eventStateCache.setFormatCounts(artistMap);
                eventStateCache.setPageUrl(areaFilter);
                eventStateCache.setSelectedFilter(venueFilter);
                eventStateCache.setTitle(tagFilter);
                eventStateCache.setSubtitle(artistFilter);

                updateFilterButtonStyle();
                PrefKeys.showKeyboard(getActivity());
                // Setting both flags and pageNo 1 blocks scroll paging until the new page 1 is
                // shown, and makes requestEvents clear the old items first.
                isLoadingPage = true;
                isAwaitingResults = true;
                pageNo = 1;
                requestEvents();
            }
        });

        // Clear empties only this type's map and restyles its tab; the filter string and the event
        // list stay as they are until apply rebuilds the string and reloads. The cache is updated
        // and the popup list is notified to redraw.
        clearFiltersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterType == FILTER_AREA) {
                    areaMap.clear();
                    updateFilterTabStyle(FILTER_AREA);
                } else if (filterType == FILTER_VENUE) {
                    venueMap.clear();
                    updateFilterTabStyle(FILTER_VENUE);
                } else if (filterType == FILTER_TAG) {
                    tagMap.clear();
                    updateFilterTabStyle(FILTER_TAG);
                } else if (filterType == FILTER_ARTIST) {
                    artistMap.clear();
                    updateFilterTabStyle(FILTER_ARTIST);
                }
                updateFilterButtonStyle();
                eventStateCache.setGenreCounts(areaMap);
                eventStateCache.setLanguageCounts(venueMap);
                eventStateCache.setCityCounts(tagMap);
                eventStateCache.setFormatCounts(artistMap);
                eventStateCache.setPageUrl(areaFilter);
                eventStateCache.setSelectedFilter(venueFilter);
                eventStateCache.setTitle(tagFilter);
                eventStateCache.setSubtitle(artistFilter);

                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * When online, asks for the next page: it switches the grid adapter to retry mode, raises
     * pageNo and requests that page. Offline it does nothing. The grid adapter must already exist.
     */
    public void loadNextPage() {

        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            adapter.setRetryMode(true);
            adapter.notifyDataSetChanged();
            isAwaitingResults = true;
            isAwaitingResults = true;
            pageNo++;
            requestEvents();
        }
    }

    /**
     * filterRequestCode: all four maps are replaced by the filter screen's result, every query
     * string is rebuilt and the list reloads from page 1. All four maps must be present in the
     * result. Under adapter.fullSpan, the tag matching pendingTagId is added to the selection and
     * the list reloads from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == filterRequestCode) {

            if (data != null) {
                // The returned SearchFilters replaces both fields, so they stay one object. The
                // four maps are replaced by the returned ones, not merged with them.
                filterGroupFinal = (SearchFilters) data.getParcelableExtra("filter_group");
                filterData = filterGroupFinal;
                venueMap = (HashMap) data.getSerializableExtra("filter_venue");
                artistMap = (HashMap) data.getSerializableExtra("filter_artist");
                tagMap = (HashMap) data.getSerializableExtra("filter_tag");
                areaMap = (HashMap) data.getSerializableExtra("filter_area");

                // Each of the four loops below joins one map's keys the same way apply does in
                // showFilterPopup, with the same separators.
                areaFilter = "";
                areaIterator = areaMap.entrySet().iterator();
                while (areaIterator.hasNext()) {
                    Map.Entry<String, Integer> entry = areaIterator.next();
                    if (areaFilter.trim().length() == 0) {
                        areaFilter = entry.getKey();
                    } else {
                        areaFilter = areaFilter + "|@|" + entry.getKey();
                    }
                }
                updateFilterTabStyle(FILTER_AREA);

                venueFilter = "";
                venueIterator = venueMap.entrySet().iterator();
                while (venueIterator.hasNext()) {
                    Map.Entry<String, Integer> entry = venueIterator.next();
                    if (venueFilter.trim().length() == 0) {
                        venueFilter = entry.getKey();
                    } else {
                        venueFilter = venueFilter + "|@|" + entry.getKey();
                    }
                }
                updateFilterTabStyle(FILTER_VENUE);

                tagFilter = "";
                tagIterator = tagMap.entrySet().iterator();
                while (tagIterator.hasNext()) {
                    Map.Entry<String, Integer> entry = tagIterator.next();
                    if (tagFilter.trim().length() == 0) {
                        tagFilter = entry.getKey();
                    } else {
                        tagFilter = tagFilter + "!~!" + entry.getKey();
                    }
                }
                updateFilterTabStyle(FILTER_TAG);

                artistFilter = "";
                artistIterator = artistMap.entrySet().iterator();
                while (artistIterator.hasNext()) {
                    Map.Entry<String, Integer> entry = artistIterator.next();
                    if (artistFilter.trim().length() == 0) {
                        artistFilter = entry.getKey();
                    } else {
                        artistFilter = artistFilter + "," + entry.getKey();
                    }
                }

                eventStateCache.setGenreCounts(areaMap);
                eventStateCache.setLanguageCounts(venueMap);
                eventStateCache.setCityCounts(tagMap);
                eventStateCache.setFormatCounts(artistMap);
                eventStateCache.setPageUrl(areaFilter);
                eventStateCache.setSelectedFilter(venueFilter);
                eventStateCache.setTitle(tagFilter);
                eventStateCache.setSubtitle(artistFilter);

                updateFilterTabStyle(FILTER_ARTIST);
                isLoadingPage = true;
                // The list is reset as for a fresh load: hasDisplayedList and both loading flags
                // are reset, and pageNo 1 makes requestEvents clear the old items.
                hasDisplayedList = false;
                isAwaitingResults = true;
                pageNo = 1;

                updateFilterButtonStyle();
                requestEvents();
            }
        } else if (requestCode == adapter.fullSpan && data != null) {
            // Needs filterData to be loaded. The matched tag is added to the current selection
            // rather than replacing it, and tagFilter is then rebuilt from all keys.
            for (int i = 0; i < filterData.getTags().size(); i++) {
                if (pendingTagId.equalsIgnoreCase(filterData.getTags().get(i).getId())) {
                    tagMap.put(pendingTagId, i);
                }
            }
            tagFilter = "";
            tagIterator = tagMap.entrySet().iterator();
            while (tagIterator.hasNext()) {
                Map.Entry<String, Integer> entry = tagIterator.next();
                if (tagFilter.trim().length() == 0) {
                    tagFilter = entry.getKey();
                } else {
                    tagFilter = tagFilter + "!~!" + entry.getKey();
                }
            }
            updateFilterTabStyle(FILTER_TAG);
            updateFilterButtonStyle();
            pageNo = 1;
            requestEvents();
        }
    }

    /**
     * Inflates the layout, finds the views and sets up the three-column grid. It then either
     * restores state from cachedStates or starts both requests, styles the filter row, writes the
     * current state into eventStateCache and wires each tab to its popup. setCallbacks must have
     * run first, since callback is used on both paths. Exceptions in the restore-or-request block
     * are printed, and the steps after it still run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.movie_fragment, container, false);

        shimmerLayout = (ShimmerFrameLayout)
                rootView.findViewById(R.id.shimmer_view_container);

        movieRecyclerView = (RecyclerView) rootView.findViewById(R.id.movie_recycler_view);

        tagFilterLayout = (LinearLayout) rootView.findViewById(R.id.tag_filter_layout);

        artistFilterLayout = (LinearLayout) rootView.findViewById(R.id.artist_filter_layout);

        venueFilterLayout = (LinearLayout) rootView.findViewById(R.id.venue_filter_layout);

        areaFilterLayout = (LinearLayout) rootView.findViewById(R.id.area_filter_layout);

        areaText = (TextView) rootView.findViewById(R.id.area_text);
        venueText = (TextView) rootView.findViewById(R.id.venue_text);
        artistText = (TextView) rootView.findViewById(R.id.artist_text);
        tagText = (TextView) rootView.findViewById(R.id.tag_text);

        areaIcon = (AppCompatImageView) rootView.findViewById(R.id.area_icon);
        venueIcon = (AppCompatImageView) rootView.findViewById(R.id.venue_icon);
        artistIcon = (AppCompatImageView) rootView.findViewById(R.id.artist_icon);
        tagIcon = (AppCompatImageView) rootView.findViewById(R.id.tag_icon);

        RelativeLayout progressLayout = (RelativeLayout) rootView.findViewById(R.id.progress_layout);

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        errorContainer = (RelativeLayout) rootView.findViewById(R.id.error_container);

        retryText = (TextView) rootView.findViewById(R.id.retry_button);

        filterContainer = (LinearLayout) rootView.findViewById(R.id.movie_filter_expanded_container);

        emptyText = (TextView) rootView.findViewById(R.id.empty_text);

        filterButton = (AppCompatTextView) rootView.findViewById(R.id.event_filter_button);

        // Three columns, so the 9 items per page that requestEvents asks for fill three rows.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        movieRecyclerView.setLayoutManager(gridLayoutManager);
        movieRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 12, false));

        try {
            // A non-blank tag_id argument becomes tagFilter before the first request, so page 1
            // already comes back filtered by that tag; parseFilterResponse later marks that tag as
            // selected. Errors here are ignored.
            if (getArguments() != null && getArguments().getString("tag_id", "").trim().length() > 0) {
                tagFilter = getArguments().getString("tag_id");
                events.clear();
            }
        } catch (Exception e) {

        }

        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Fragment currentFragment = getActivity()
                        .getSupportFragmentManager().findFragmentById(R.id.module_container_map);

                // Cached states are taken from the fragment in module_container_map only when it
                // is a MovieResultsFragment.
                if (currentFragment != null && currentFragment instanceof MovieResultsFragment) {
                    cachedStates = ((MovieResultsFragment) currentFragment).getFilterMap();
                }

                // Restore path: fields are read from the entry for the eventtype argument through
                // the getters paired with the setters that stored them, and no request is sent. If
                // there is no entry for that key, the code throws, the outer catch prints the
                // error and the list stays unloaded.
                if (cachedStates != null) {
                    MovieResultData tagRestoredState = cachedStates.get(
                            getArguments().getString("eventtype"));

                    events = (ArrayList<EventItem>) tagRestoredState.getAttachment();
                    totalPages = tagRestoredState.getPageSize();
                    pageNo = tagRestoredState.getCurrentPage();

                    filterGroupFinal = tagRestoredState.getResultController();
                    filterData = tagRestoredState.getResultController();

                    venueItems = tagRestoredState.getMovies();
                    selectedFilters = tagRestoredState.getFeaturedMovies();
                    areaItems = tagRestoredState.getCinemas();
                    tagItems = tagRestoredState.getShowtimes();
                    artistItems = tagRestoredState.getGenres();

                    venueMap = tagRestoredState.getLanguageCounts();
                    areaMap = tagRestoredState.getGenreCounts();
                    artistMap = tagRestoredState.getFormatCounts();
                    tagMap = tagRestoredState.getCityCounts();

                    areaFilter = tagRestoredState.getPageUrl();
                    venueFilter = tagRestoredState.getSelectedFilter();
                    tagFilter = tagRestoredState.getTitle();
                    artistFilter = tagRestoredState.getSubtitle();

                    addEventLink = tagRestoredState.getSearchQuery();
                    callback.onRefresh();
                } else {
                    // Fresh path: both requests are asynchronous and may answer in either order,
                    // and each response has its own parser.
                    requestEvents();
                    callback.onRefresh();
                    addScrollListener();
                    requestFilters();
                }

                try {

                    if (getArguments() != null && getArguments().getString("eventJson", "").trim().length() > 0) {
                        new JSONObject(getArguments().getString("eventJson", ""));
                    }
                } catch (Exception e) {

                }
            }

            // The filter container and button show here only when filter data is present, as on a
            // restore; otherwise parseFilterResponse makes them visible.
            if (filterGroupFinal != null) {
                filterContainer.setVisibility(filterData != null ? View.VISIBLE : View.GONE);
                filterButton.setVisibility(filterData != null ? View.VISIBLE : View.GONE);

                if (filterData != null) {
                    buildFilterCategories();
                }
                updateFilterButtonStyle();
                // All four tabs are styled to match the restored filter strings or the one set
                // from the tag argument.
                updateFilterTabStyle(FILTER_ARTIST);
                updateFilterTabStyle(FILTER_TAG);
                updateFilterTabStyle(FILTER_AREA);
                updateFilterTabStyle(FILTER_VENUE);
            }

            // Shows the cached list on a restore; a fresh load waits for its response.
            if (cachedStates != null) {
                showEvents(addEventLink);
                addScrollListener();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Writes the current state into the cache with the same setter pairing used elsewhere. On
        // a fresh load the lists still hold their empty or argument-set values, and the parsers
        // update the cache as responses arrive.
        eventStateCache.setAttachment(events);
        eventStateCache.setResultController(filterData);

        eventStateCache.setGenreCounts(areaMap);
        eventStateCache.setLanguageCounts(venueMap);
        eventStateCache.setCityCounts(tagMap);
        eventStateCache.setFormatCounts(artistMap);

        eventStateCache.setPageUrl(areaFilter);
        eventStateCache.setSelectedFilter(venueFilter);
        eventStateCache.setTitle(tagFilter);
        eventStateCache.setSubtitle(artistFilter);

        eventStateCache.setCinemas(areaItems);
        eventStateCache.setMovies(venueItems);
        eventStateCache.setGenres(artistItems);
        eventStateCache.setShowtimes(tagItems);

        // Each tab opens the popup for its own type, anchored at that tab.
        areaFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view, FILTER_AREA);
            }
        });

        tagFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view, FILTER_TAG);
            }
        });

        venueFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view, FILTER_VENUE);
            }
        });

        artistFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view, FILTER_ARTIST);
            }
        });

        return rootView;
    }

    /**
     * Stops and hides the loading shimmer whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // SearchWatcher stores a new Timer here on each keystroke, so this cancels the one that
        // may still hold a pending search.
        searchTimer.cancel();
        super.onDestroy();
    }


    /**
     * Only failures of the events request are handled; a failed filter request changes nothing.
     * With no items shown, it stops the shimmer and shows the error view with a retry that acts
     * only when online. With items shown, the failed next page is undone, so pageNo 3 goes back to
     * 2.
     */
    @Override
    public void onResponseFailure(String ttag) {
        if (ttag.contains("EVENT_FILTER_REQUEST")) {
            if (events.size() == 0) {
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.VISIBLE);
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).moreTabLayout.setVisibility(View.VISIBLE);
                            }
                            errorLayout.setVisibility(View.GONE);
                            requestEvents();
                        }
                    }
                });
            } else {
                pageNo--;
            }
        }
    }

    /**
     * Events tags are tested first because EVENT_FILTER_REQUEST also contains FILTER_REQUEST;
     * swapping the checks would send event responses to parseFilterResponse.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String ttag, int responseCode) throws JSONException {
        if (ttag.contains("EVENT_FILTER_REQUEST")) {

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            parseEventsResponse(response);
        } else if (ttag.contains("FILTER_REQUEST")) {
            parseFilterResponse(response);
        }
    }


    /**
     * Hides the shimmer on return if the grid is already visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (movieRecyclerView.getVisibility() == View.VISIBLE) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Must be called before onCreateView. The callback's onRefresh is invoked on a restore, on a
     * fresh load and when filter data arrives.
     */
    public void setCallbacks(NavigationListener listener) {
        this.callback = listener;
    }

    /**
     * Searches and refreshes the popup on the main thread, where the adapter reads the lists.
     * Errors are dropped.
     */
    public void searchFilterItems(final String s, int type, int siv) {
        searchFilterItemsObservable(s, type, siv)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> refreshFilterAdapter(data), i -> {
                });
    }

    /**
     * Observable.defer runs createFilterObservable only on subscription, so each subscription
     * filters the lists as they are at that moment, on the thread chosen by searchFilterItems.
     */
    public Observable<SearchFilters> searchFilterItemsObservable(final String s, final int type, final int i) {
        return Observable.defer(() -> createFilterObservable(s, type, i));
    }
}
