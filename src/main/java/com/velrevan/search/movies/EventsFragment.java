/*
 * Shows a paged grid of events for one category and city, narrowed by area, venue, tag and artist
 * filters that are sent with each server query. onCreateView either restores state from a
 * MovieResultData cached by the parent MovieResultsFragment, or requests events and filter options,
 * whose responses onResponseSuccess routes by request tag. Choices made in a per-type popup or in
 * EventsFilterActivity are joined into filter strings, paging resets to 1 and events are fetched
 * again. Scrolling to the end loads the next page of nine, and filterState mirrors the current
 * lists, maps, strings and paging after each change.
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
import android.widget.ImageView;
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
import com.velrevan.search.social.imageAndVideoUploading.GridSpacingDecoration;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MovieFilterAdapter;
import com.velrevan.search.movieresultpage.model.Locality;
import com.velrevan.search.movieresultpage.model.NamedId;
import com.velrevan.search.movieresultpage.model.SearchFilters;
import com.velrevan.search.movieresultpage.model.Genre;
import com.velrevan.search.movieresultpage.model.CityEntry;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;

import com.google.gson.Gson;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends Fragment implements ResponseListener, EventGridAdapter.NextPageListener
{
    /**
     * The "results" object of the latest response, shared by both response handlers; a null
     * response leaves the previous value in place.
     */
    private JSONObject results;
    private JSONArray dataArray;
    private RecyclerView recyclerView;
    private EventGridAdapter adapter;
    private EventsListener listener;
    private TextView emptyText;
    /**
     * One-based page number sent as "pgno"; when it is 1, requestEvents empties the list before
     * asking.
     */
    private int page = 1;

    private RelativeLayout errorLayout;
    private TextView retryView;
    private LinearLayout filterContainer;
    private AppCompatTextView filterButton;
    private View rootView;
    private int visibleCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Filter type codes used across the popup code; the switch statements in showFilterPopup use
     * the literal values 1 to 4, so changing a value here means changing the matching case too.
     */
    public static int TYPE_TAG = 3;
    public static int TYPE_VENUE = 2;
    public static int TYPE_AREA = 4;
    public static int TYPE_ARTIST = 1;



    /**
     * One chip per filter category that has options, built by updateFilterChips and passed to
     * EventsFilterActivity as "filter_type".
     */
    private ArrayList<FilterGroup> chips = new ArrayList<>();
    /**
     * Map taken from the parent MovieResultsFragment and keyed by the "eventtype" argument; when
     * it is non-null, onCreateView restores from it instead of sending requests.
     */
    private HashMap<String, MovieResultData> cachedFilters;
    /**
     * Snapshot of lists, selection maps, filter strings and paging, in the same MovieResultData form
     * that the restore path reads back.
     */
    private MovieResultData filterState = new MovieResultData();
    /**
     * Both flags start true and are cleared only by showResults when the list is non-empty, so
     * onScroll cannot ask for another page before the first results appear.
     */
    private boolean isLoading = true;
    private boolean isRequestPending = true;
    private RelativeLayout retryLayout;
    private boolean hasLoadedResults = false;
    /**
     * Holds the popup currently open so that its Done handler can dismiss it.
     */
    CustomPopWindow popupWindow;
    private TextView venueText;
    private AppCompatImageView venueIcon;
    private AppCompatImageView areaIcon;
    private TextView areaText;
    private LinearLayout venueContainer;
    private LinearLayout areaContainer;
    /**
     * Selection maps keyed by option id; only the keys are joined into the filter strings, and
     * tagMap values are indexes into the tag list. They are handed to MovieFilterAdapter and
     * EventsFilterActivity.
     */
    private HashMap<String,Integer> venueMap = new HashMap<>();
    private HashMap<String,Integer> areaMap = new HashMap<>();
    private HashMap<String,Integer> tagMap = new HashMap<>();
    private HashMap<String,Integer> artistMap = new HashMap<>();
    private GridLayoutManager layoutManager;
    /**
     * Each type keeps its full option list and a filtered list; filterByQuery points filterGroup
     * at one or the other.
     */
    private List<Locality> filteredAreas = new ArrayList<>();
    private List<Locality> areas = new ArrayList<>();
    private  List<Genre> filteredTags = new ArrayList<>();
    private List<Genre> tags = new ArrayList<>();
    private  List<NamedId> filteredArtists = new ArrayList<>();
    private List<NamedId> artists = new ArrayList<>();
    private  List<CityEntry> filteredVenues = new ArrayList<>();
    private List<CityEntry> venues = new ArrayList<>();
    private TextView tagText;
    private TextView artistText;
    private AppCompatImageView artistIcon;
    private AppCompatImageView tagIcon;
    private LinearLayout artistContainer;
    private LinearLayout tagContainer;
    /**
     * Highest page that onScroll may request, derived from totcnt when page 1 arrives.
     */
    private int maxPage = 1;

    private MovieFilterAdapter filterAdapter;
    /**
     * filterData holds the parsed filter options; filterGroup is the object the popup search
     * edits, and after a filters response both refer to the same object.
     */
    private SearchFilters filterData;
    private SearchFilters filterGroup = new SearchFilters();
    /**
     * Placeholder animation shown while the first page loads; it is stopped on any events
     * response, on a first-page failure, on pause, and on resume once the list is visible.
     */
    public ShimmerFrameLayout shimmerLayout;
    private Iterator<Map.Entry<String, Integer>> venueIterator, areaIterator,
            tagIterator, artistIterator;
    /**
     * Joined values sent with each events request; an empty string means no filter of that kind
     * and also selects the plain styling in updateFilterState and updateFilterButton.
     */
    private String venueFilter = "", areaFilter = "", tagFilter = "", artistFilter = "", date = "", language = "";
    /**
     * Request code for EventsFilterActivity; onActivityResult compares against it.
     */
    private int requestCode = 100;
    private ArrayList<EventItem> events = new ArrayList<>();
    /**
     * The totcnt value from page 1, used to derive maxPage.
     */
    private float totalCount = 0;
    /**
     * Tag id looked up among filterData's tags when the adapter's tag request returns.
     */
    private String pendingTagName = "";
    /**
     * Watcher for the popup search box; a new one is made each time a popup opens.
     */
    private TextWatcher searchWatcher = null;

    /**
     * Retries only while the error layout is visible, which happens only after a failure with an
     * empty list; the shimmer is restarted as the loading placeholder before the request.
     */
    public void reloadEvents(boolean isConnected) {

        if(isConnected)
        {
            if(errorLayout.getVisibility() == View.VISIBLE)
            {
                if(shimmerLayout != null)
                {
                    shimmerLayout.startShimmer();
                    shimmerLayout.setVisibility(View.VISIBLE);
                }
                errorLayout.setVisibility(View.GONE);
                requestEvents();
            }
        }
    }

    /**
     * searchText holds the add-event link from the last response, so this opens that link in the
     * internal webview; nothing happens while it is blank.
     */
    public void shareSearch() {
        if(searchText != null && searchText.trim().length() > 0)
        {
            HomepageUtils.launchInternalWebview(getActivity(), searchText, "");
        }
    }

    /**
     * Does nothing until a filters response has produced filterData; current selections and chips
     * are sent along so the activity opens with them, and its result comes back to
     * onActivityResult under requestCode.
     */
    public void openFilters() {
        if(filterData != null)
        {
            Intent filterIntent = new Intent(getActivity(), EventsFilterActivity.class);
            filterIntent.putExtra("filter_artist", artistMap);
            filterIntent.putExtra("filter_tag", tagMap);
            filterIntent.putExtra("filter_area", areaMap);
            filterIntent.putExtra("filter_venue", venueMap);
            filterIntent.putExtra("filter_data", (Parcelable) filterData);
            filterIntent.putExtra("filter_type", chips );
            startActivityForResult(filterIntent, requestCode);
        }
    }

    /**
     * Add-event link taken from the latest response and used by shareSearch; it is not the popup's
     * search text.
     */
    String searchText = "";
    private boolean pagingEnabled = true;

    /**
     * Debounce timer for the popup search; SearchTextWatcher cancels and replaces it on every
     * keystroke.
     */
    Timer searchTimer = new Timer();

    /**
     * Builds the events query from the current filter strings and page. On page 1 the held list is
     * emptied and the adapter refreshed first, so items from earlier filters do not remain while
     * the new page loads. Each page asks for at most 9 items; area and city are URI-encoded, while
     * the other filter strings are sent as they are. The request tag embeds event_catid and
     * contains "EVENT_FILTER_REQUEST", which both response callbacks test for.
     */
    private void requestEvents() {
        if(page == 1)
        {
            if(adapter != null)
            {
                events.clear();
                adapter.setShowFooter(false);
                adapter.notifyDataSetChanged();
            }
        }
        LinkedHashMap<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("case", "getevent");
        paramsMap.put("act", "filters");
        paramsMap.put("max", "9");
        paramsMap.put("tags", tagFilter);
        paramsMap.put("lang", language);
        paramsMap.put("venue", venueFilter);
        // The artist selection travels as "artist_id"; this "artist" field is always sent empty.
        paramsMap.put("artist", "");
        paramsMap.put("area", Uri.encode(areaFilter));
        paramsMap.put("date", date);
        paramsMap.put("pgno", String.valueOf(page));
        paramsMap.put("city", Uri.encode(getArguments().getString("CITY")));
        paramsMap.put("artist_id", artistFilter);
        paramsMap.put("event_catid", getArguments().getString("event_catid"));
        paramsMap.put("sponsorBanner", "1");
        paramsMap.put("m", "1");
        paramsMap.put("scrollFilter", "");
        paramsMap.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams("https://win.eventlistings.example/01march2019/entertainment.php?", paramsMap, this, "EVENT_FILTER_REQUEST" + getArguments().getString("event_catid"), -1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Narrows one option list by query, case-insensitively under the default locale. Mode 0
     * rebuilds the filtered list from the names containing the query and installs it in
     * filterGroup; any other mode clears the filtered list and installs the full one. It returns
     * filterGroup itself, so callers see the change through that shared object. Example: query
     * "PARK" against areas "Park Street" and "Hill Road" leaves only "Park Street".
     */
    private SearchFilters filterByQuery(String query, int type, int mode) {

        if(type == TYPE_AREA)
        {
            if (mode == 0) {
                filteredAreas.clear();
                for (int i = 0; i < areas.size(); i++) {

                    if (areas.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())) || areas.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault())))
                    {
                        filteredAreas.add(areas.get(i));
                    }
                }
                // The same filteredAreas object is installed on every search, so filterGroup sees
                // each clear and refill of it.
                filterGroup.setAreas(filteredAreas);
            } else {
                filteredAreas.clear();
                filterGroup.setAreas(areas);
            }
        }

        else if(type == TYPE_VENUE)
        {
            // Venue branch, same rules as areas.
            if (mode == 0) {
                filteredVenues.clear();
                for (int i = 0; i < venues.size(); i++) {

                    if (venues.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())) || venues.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault())))
                    {
                        filteredVenues.add(venues.get(i));
                    }
                }
                filterGroup.setVenues(filteredVenues);
            } else {
                filteredVenues.clear();
                filterGroup.setVenues(venues);
            }
        }
        else if(type == TYPE_TAG)
        {
            // Tag branch, same rules as areas.
            if (mode == 0) {
                filteredTags.clear();
                for (int i = 0; i< tags.size(); i++) {

                    if (tags.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())) || tags.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault())))
                    {
                        filteredTags.add(tags.get(i));
                    }
                }
                filterGroup.setTags(filteredTags);
            } else {
                filteredTags.clear();
                filterGroup.setTags(tags);
            }
        }
        else if(type == TYPE_ARTIST)
        {
            // Artist branch, same rules as areas.
            if (mode == 0) {
                filteredArtists.clear();
                for (int i = 0; i < artists.size(); i++) {

                    if (artists.get(i).getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())) || artists.get(i).getName().toLowerCase(Locale.getDefault()).startsWith(query.toLowerCase(Locale.getDefault())))
                    {
                        filteredArtists.add(artists.get(i));
                    }
                }
                filterGroup.setArtists(filteredArtists);

            } else {
                filteredArtists.clear();
                filterGroup.setArtists(artists);
            }
        }
        return filterGroup;
    }

    /**
     * Asks for the filter options for this category, city and date. Its tag contains
     * "FILTER_REQUEST" but not "EVENT_", so onResponseSuccess sends it to handleFiltersResponse.
     */
    private void requestFilters()
    {
        LinkedHashMap<String,String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("case", "getfilter");
        paramsMap.put("event_catid", getArguments().getString("event_catid"));
        paramsMap.put("date", date);
        paramsMap.put("city", Uri.encode(getArguments().getString("CITY")));
        paramsMap.put("mode", "event");
        paramsMap.put("lang", "");
        paramsMap.put("end_date", "");
        paramsMap.put("nocat", "");
        paramsMap.put("external_api", "1");
        ResultPageApi.getInstance().fetchUrlWithParams("https://win.eventlistings.example/01march2019/entertainment.php?", paramsMap, this, "FILTER_REQUEST" + getArguments().getString("event_catid"), -1);
    }

    @Override
    public void onResponseFailure(String tag)
    {
        // Only events requests are handled here; a failed filters request leaves the filter bar
        // hidden.
        if (tag.contains("EVENT_FILTER_REQUEST"))
        {
            // With nothing shown yet, the error and retry views replace the shimmer; the retry
            // click re-requests only when a network connection is present.
            if(events.size() == 0)
            {
                if(shimmerLayout != null)
                {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                errorLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(NetworkUtils.getInstance().isConnected(getActivity())){

                            // Shows the hosting BaseActivity's city layout again before retrying.
                            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).cityLayout.setVisibility(View.VISIBLE);
                            }

                            errorLayout.setVisibility(View.GONE);
                            requestEvents();
                        }
                    }
                });
            }
            else
            {
                // With items already shown, the failure came from a next-page request, so page
                // steps back to the last page that loaded; retry steps it forward again to fetch
                // the same page.
                page--;
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int requestCode) throws JSONException {

        // This check must come first, because "EVENT_FILTER_REQUEST" also contains
        // "FILTER_REQUEST"; in the other order, events responses would go to the filters parser.
        if (tag.contains("EVENT_FILTER_REQUEST"))
        {
            if(shimmerLayout != null)
            {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            handleEventsResponse(response);
        }
        else if(tag.contains("FILTER_REQUEST"))
        {
            handleFiltersResponse(response);
        }
    }

    /**
     * Appends one page of events to the held list. On page 1, maxPage is totcnt divided by 9,
     * rounded up, so totcnt 25 gives 3 and totcnt 8 gives 1. Each element of "data" is
     * converted by the mapper into an Event and appended, then showResults refreshes the list and
     * footer. A non-blank extras "add_event_link" is passed to showResults and stored in
     * filterState.
     */
    private void handleEventsResponse(JSONObject response) {
        if(response != null)
        {
            // When the response is null, results keeps the object from the previous call.
            results = response.optJSONObject("results");
        }
        if(page == 1 && results != null)
        {
            totalCount = results.optInt("totcnt", 0);
            maxPage = (int) Math.ceil(totalCount / 9);
        }
        Gson mapper = new Gson();
        if(results != null)
        {
            dataArray = results.optJSONArray("data");
           if(dataArray != null)
           {

               // The loop appends to events rather than replacing it, so later pages grow the
               // list; only requestEvents on page 1 clears it.
               for (int i = 0; i < dataArray.length(); i++)
               {
                   EventItem event = mapper.fromJson(dataArray.optJSONObject(i).toString(), EventItem.class);
                   events.add(event);
               }
               // filterState receives the events list object itself, not a copy.
               filterState.setAttachment(events);
               // org.json optString does not return null, so in practice only the trimmed length
               // decides which branch runs.
               if(response.optJSONObject("results").optJSONObject("extras").optString("add_event_link") != null && response.optJSONObject("results").optJSONObject("extras").optString("add_event_link").trim().length() > 0)
               {
                   showResults(response.optJSONObject("results").optJSONObject("extras").optString("add_event_link"));
                   filterState.setSearchQuery(response.optJSONObject("results").optJSONObject("extras").optString("add_event_link"));
               }
               else
               {
                   showResults("");
               }
           }
           else if(response.optJSONObject("results").optJSONObject("extras").optString("add_event_link") != null && response.optJSONObject("results").optJSONObject("extras").optString("add_event_link").trim().length() > 0)
           {
               // When the page carries no data array, only the link is updated, and showResults
               // then takes one of its empty-list branches.
               showResults(response.optJSONObject("results").optJSONObject("extras").optString("add_event_link").trim());
               filterState.setSearchQuery(response.optJSONObject("results").optJSONObject("extras").optString("add_event_link"));
           }
        }
    }

    /**
     * Rebuilds the chips in the fixed order Venue, Area, Tag, Artist. A chip is added only for a
     * category with options, and the bar entry of any empty category is hidden. When all four are
     * empty, the filter button is hidden as well. filterData must be set before this is called.
     */
    private void updateFilterChips()
    {
        chips.clear();
        if(filterData.getVenues().size() == 0)
        {
            venueContainer.setVisibility(View.GONE);
        }
        else
        {
            FilterGroup chip = new FilterGroup();
            chip.setType("Venue");
            chip.setTitle(VectorApp.getInstance().getResources().getString(R.string.venue));
            chips.add(chip);
        }

        if(filterData.getAreas().size() == 0)
        {
            areaContainer.setVisibility(View.GONE);
        }
        else
        {
            FilterGroup chip = new FilterGroup();
            chip.setType("Area");
            chip.setTitle(VectorApp.getInstance().getResources().getString(R.string.area));
            chips.add(chip);
        }

        if(filterData.getTags().size() == 0)
        {
            tagContainer.setVisibility(View.GONE);
        }
        else
        {
            FilterGroup chip = new FilterGroup();
            chip.setType("Tag");
            chip.setTitle(VectorApp.getInstance().getResources().getString(R.string.tag));
            chips.add(chip);
        }

        if(filterData.getArtists() == null || filterData.getArtists().size() == 0)
        {
            artistContainer.setVisibility(View.GONE);
        }
        else
        {
            FilterGroup chip = new FilterGroup();
            chip.setType("Artist");
            chip.setTitle(VectorApp.getInstance().getResources().getString(R.string.artist));
            chips.add(chip);
        }

        // The four size checks repeat those above; together they decide whether the filter button
        // stays.
        if((filterData.getArtists() == null || filterData.getArtists().size() == 0) && filterData.getTags().size() == 0 && filterData.getAreas().size() == 0 && filterData.getVenues().size() == 0)
        {
            filterButton.setVisibility(View.GONE);
        }

        // filterState gets the same chips list that openFilters sends out.
        filterState.setFeaturedMovies(chips);
    }

    /**
     * Shows the held events. The adapter is created once with the events list and is only notified
     * afterwards. The footer shows while page is below maxPage: page 1 with maxPage 2 shows it,
     * page 2 hides it. Only a non-empty list clears isLoading and isRequestPending, which lets
     * onScroll page again. An empty first page shows the empty text, and an empty later page only
     * stops the shimmer.
     */
    private void showResults(String addEventLink) {
        if(events.size() > 0)
        {
            emptyText.setVisibility(View.GONE);
            // Here searchText is replaced even by a blank link, unlike the two branches below,
            // which keep the old link in that case.
            searchText = addEventLink;
            if(recyclerView.getAdapter() == null)
            {
                adapter = new EventGridAdapter(events, getActivity(), layoutManager, this);
                // pagingEnabled applies only when the adapter is first created; later refreshes
                // decide the footer from page and maxPage alone.
                if(pagingEnabled)
                {
                    if(page >= maxPage)
                    {
                        adapter.setShowFooter(false);
                    }
                    else
                    {
                        adapter.setShowFooter(true);
                    }
                }
                else
                {
                    adapter.setShowFooter(false);
                }
                recyclerView.setAdapter(adapter);
            }
            else
            {
                if(page >= maxPage)
                {
                    adapter.setShowFooter(false);
                }
                else
                {
                    adapter.setShowFooter(true);
                }
                adapter.notifyDataSetChanged();
            }

            recyclerView.setVisibility(View.VISIBLE);
            // Hides the keyboard shortly after results appear, since a popup search may have
            // opened it.
            HomepageUtils.hideKeyboardDelayed(getActivity());
            hasLoadedResults = true;
            isRequestPending = false;
            isLoading = false;
        }
        else if(events.size() == 0 && page == 1)
        {
            // Only page 1 can show the empty message; an empty later page keeps the earlier items
            // visible.
            emptyText.setVisibility(View.VISIBLE);
            if(addEventLink != null && addEventLink.length() > 0)
            {
                searchText = addEventLink;
            }
        }
        else
        {
            if(addEventLink != null && addEventLink.length() > 0)
            {
                searchText = addEventLink;
            }
            if(shimmerLayout != null)
            {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On every scroll event, passes the visible child count, total item count and first visible
     * position to onScroll, which decides whether to load the next page.
     */
    private void attachScrollListener()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                onScroll(recyclerView, firstVisibleItem, visibleCount, totalItemCount);
            }
        });
    }

    /**
     * Binds the views and sets up a three-column grid. A non-blank "tag_id" argument becomes the
     * initial tag filter, which is later marked selected when the filter options arrive. State
     * then comes either from the parent's cached MovieResultData for this "eventtype", or from fresh
     * events and filters requests. setEventsListener must have been called first, since both paths
     * call listener.onEventsLoaded. After that, filterState is filled in and the four filter
     * entries are wired to their popups.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.events, container, false);
        shimmerLayout = rootView.findViewById(R.id.events_shimmer_view_container);
        recyclerView = rootView.findViewById(R.id.events_list_container);
        tagContainer = rootView.findViewById(R.id.tagContainer);
        artistContainer = rootView.findViewById(R.id.artistContainer);
        venueContainer = rootView.findViewById(R.id.venueContainer);
        areaContainer = rootView.findViewById(R.id.areaContainer);
        areaText = rootView.findViewById(R.id.areaText);
        venueText = rootView.findViewById(R.id.venueText);
        artistText = rootView.findViewById(R.id.artistText);
        tagText = rootView.findViewById(R.id.tagText);
        areaIcon = rootView.findViewById(R.id.areaIcon);
        venueIcon = rootView.findViewById(R.id.venueIcon);
        artistIcon = rootView.findViewById(R.id.artistIcon);
        tagIcon = rootView.findViewById(R.id.tagIcon);

        RelativeLayout mainView = rootView.findViewById(R.id.events_main_view);
        errorLayout = rootView.findViewById(R.id.events_error_layout);
        retryLayout = rootView.findViewById(R.id.events_retry_layout);
        retryView = rootView.findViewById(R.id.event_retry_text);
        filterContainer = rootView.findViewById(R.id.filterContainer);
        emptyText = rootView.findViewById(R.id.events_empty);
        filterButton = rootView.findViewById(R.id.filterButton);
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // The grid has 3 columns with 12 spacing, matching the layout manager's span count.
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 12, false));
        try {
            // Any exception while reading the argument is swallowed, so a bad bundle only means no
            // initial tag.
            if(getArguments() != null && getArguments().getString("tag_id", "").trim().length() > 0)
            {
                tagFilter = getArguments().getString("tag_id");
                events.clear();
            }
        } catch (Exception e) {
        }

        try {
            if(getActivity() != null && !getActivity().isFinishing())
            {
                // The cache is read only when the fragment in root_container is a
                // MovieResultsFragment.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.root_container);
                if(fragment != null)
                {
                    if(fragment instanceof MovieResultsFragment)
                    {
                        cachedFilters = ((MovieResultsFragment) fragment).getFilterMap();
                    }
                }

                // Restore the previous state from the parent's cache, or load it fresh.
                if(cachedFilters != null)
                {
                    // The map must hold an entry for this "eventtype"; the restored lists, maps
                    // and strings are used as they are, with no new request.
                    MovieResultData filterItem = cachedFilters.get(getArguments().getString("eventtype"));
                    events = (ArrayList<EventItem>) filterItem.getAttachment();
                    maxPage = filterItem.getPageSize();
                    page = filterItem.getCurrentPage();
                    filterGroup = filterItem.getResultController();
                    filterData = filterItem.getResultController();
                    venues = filterItem.getMovies();
                    chips = filterItem.getFeaturedMovies();
                    areas = filterItem.getCinemas();
                    tags = filterItem.getShowtimes();
                    artists = filterItem.getGenres();
                    venueMap = filterItem.getLanguageCounts();
                    areaMap = filterItem.getGenreCounts();
                    artistMap = filterItem.getFormatCounts();
                    tagMap = filterItem.getCityCounts();
                    areaFilter = filterItem.getPageUrl();
                    venueFilter = filterItem.getSelectedFilter();
                    tagFilter = filterItem.getTitle();
                    artistFilter = filterItem.getSubtitle();
                    searchText = filterItem.getSearchQuery();

                    listener.onEventsLoaded();
                }
                else {
                    // Fresh path: events and filter options are requested one after the other, and
                    // their responses may arrive in either order.
                    requestEvents();
                    listener.onEventsLoaded();
                    attachScrollListener();
                    requestFilters();
                }

                try {
                    if(getArguments() != null && getArguments().getString("eventJson", "").trim().length() > 0)
                    {
                        JSONObject jsonObject = new JSONObject(getArguments().getString("eventJson", ""));

                    }
                } catch (Exception e) {
                }

            }
            // The filter bar and button stay hidden here, and handleFiltersResponse shows them
            // once options are parsed; the chips (when options are already held) and the four
            // highlight states are brought in line with the current filter strings.
            if(filterGroup != null)
            {
                filterContainer.setVisibility(View.GONE);
                filterButton.setVisibility(View.GONE);
                if(filterData != null)
                {
                    updateFilterChips();
                }
                updateFilterButton();
                updateFilterState(TYPE_ARTIST);
                updateFilterState(TYPE_TAG);
                updateFilterState(TYPE_AREA);
                updateFilterState(TYPE_VENUE);
            }
            // Redraws the events already held on the restore path (the cached list); a fresh load
            // waits for its response.
            if(cachedFilters != null)
            {
                showResults(searchText);
                attachScrollListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mirrors the current lists, maps and filter strings into filterState, whether they were
        // restored or are fresh defaults.
        filterState.setAttachment(events);
        filterState.setResultController(filterData);
        filterState.setGenreCounts(areaMap);
        filterState.setLanguageCounts(venueMap);
        filterState.setCityCounts(tagMap);
        filterState.setFormatCounts(artistMap);
        filterState.setPageUrl(areaFilter);
        filterState.setSelectedFilter(venueFilter);
        filterState.setTitle(tagFilter);
        filterState.setSubtitle(artistFilter);
        filterState.setCinemas(areas);
        filterState.setMovies(venues);
        filterState.setGenres(artists);
        filterState.setShowtimes(tags);

        // Each filter entry opens the popup for its own type.
        tagContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                showFilterPopup(view, TYPE_TAG);
            }
        });

        artistContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showFilterPopup(view, TYPE_ARTIST);
            }
        });

        venueContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showFilterPopup(view, TYPE_VENUE);
            }
        });

        areaContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup(view, TYPE_AREA);

            }
        });
        return rootView;
    }

    /**
     * Builds a dropdown popup under the tapped filter entry, holding a header with done and clear
     * actions, a search field and an option list for this type. Typing runs a debounced search
     * through SearchTextWatcher. Done joins the selection map into the filter string, resets
     * paging and requests events again; clear empties the selection map.
     */
    public void showFilterPopup(View view, int type) {

        final View headerView = getLayoutInflater().inflate(R.layout.eventfilterdone, null);
        View mainView = getLayoutInflater().inflate(R.layout.resultfilterpopuplay, null);
        LinearLayout mainLayout = mainView.findViewById(R.id.mainContainer);

        ImageView triangle = mainView.findViewById(com.google.android.material.R.id.triangle);

        View contentView = getLayoutInflater().inflate(R.layout.popuplinearlay, null);
        LinearLayout contentLayout = contentView.findViewById(R.id.popupContainer);

        final View popupRecycler = getLayoutInflater().inflate(R.layout.popuprecycler, null);
        final View popupSearchContainer = getLayoutInflater().inflate(R.layout.eventfiltersearch, null);
        final AppCompatMultiAutoCompleteTextView searchEditText = popupSearchContainer.findViewById(R.id.search_text);
        final AppCompatImageView clearButton = popupSearchContainer.findViewById(R.id.event_search_clear);
        // The addView order sets the popup layout: header, then search field, then option list.
        contentLayout.addView(headerView);
        contentLayout.addView(popupSearchContainer);

        final TextView doneText = headerView.findViewById(R.id.header_ok);
        TextView clearText = headerView.findViewById(in.juspay.hypersdk.R.id.clear_text);

        contentLayout.addView(popupRecycler);
        RecyclerView popupList = popupRecycler.findViewById(R.id.popup_list_container);
        popupList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A freshly inflated list never has an adapter, so a new MovieFilterAdapter is built each time
        // the popup opens; it is given filterData and the four selection maps.
        if (popupList.getAdapter() == null) {
            try {
                filterAdapter = new MovieFilterAdapter(getActivity(), filterData, type, venueMap,areaMap, tagMap,artistMap);
                popupList.setAdapter(filterAdapter);
            } catch (Exception e) {
                e.toString();
            }
        }

        // The watcher keeps the fragment and type so the deferred search knows which list to
        // filter.
        searchWatcher = new SearchTextWatcher(EventsFragment.this,clearButton,type);
        final AppCompatMultiAutoCompleteTextView searchText = searchEditText;
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setText("");
            }
        });

        searchEditText.addTextChangedListener(searchWatcher);
        HomepageUtils.toggleKeyboard(getActivity());
        mainLayout.addView(contentView);
        final AppCompatMultiAutoCompleteTextView searchTextView = searchEditText;
        CustomPopWindow.PopupWindowBuilder popBuilder = new CustomPopWindow.PopupWindowBuilder(getActivity());
        popBuilder.setView(mainView);
        popBuilder.setFocusable(true);
        popBuilder.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popBuilder.setOutsideTouchable(true);
        popBuilder.setBgDarkAlpha(.7f);
        popBuilder.setAnimationStyle(2131951891);
        popBuilder.enableBackgroundDark(true);
        CustomPopWindow popupWindow = popBuilder.create();
        Point point = new Point();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1];
        // Moves the popup's pointer to the anchor's on-screen x position so it points at the
        // tapped entry.
        triangle.setTranslationX(point.x);
        // The popup opens 10 pixels below the anchor.
        popupWindow.showAsDropDown(view, 0, 10);
        // Stored in the field so the Done handler can dismiss this popup.
        this.popupWindow = popupWindow;
       // Opening restores the full option list for this type, so a search left over from an
       // earlier popup does not narrow the new one.
       if(type == TYPE_AREA)
       {
           filterGroup.setAreas(areas);
       }
       else if(type == TYPE_VENUE)
       {
           filterGroup.setVenues(venues);
       }
       else if(type == TYPE_TAG)
       {
           filterGroup.setTags(tags);
       }
       else if(type == TYPE_ARTIST)
       {
           filterGroup.setArtists(artists);
       }
       if(filterAdapter != null)
       {
           filterAdapter.notifyDataSetChanged();
       }

       doneText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // The search field is cleared of composing text and focus before the popup closes.
               searchTextView.clearComposingText();
               searchTextView.clearFocus();
               if(EventsFragment.this.popupWindow != null)
               {
                   EventsFragment.this.popupWindow.dissmiss();
               }
               // The cases are the literal TYPE_ values: 3 tag, 2 venue, 1 artist, 4 area. Each
               // one restores the full list, then joins the selected keys: tags with "!~!", venue
               // and area with "|@|", and artist with ",". Example: tag keys "12" and "40" give
               // "12!~!40", in HashMap iteration order, which is not fixed.
               switch (type)
               {
                   case 3:
                       filterGroup.setTags(tags);
                       tagFilter = "";
                       tagIterator = tagMap.entrySet().iterator();
                       while (tagIterator.hasNext())
                       {
                           HashMap.Entry<String, Integer> pair = tagIterator.next();
                           if (tagFilter.trim().length() == 0)
                           {
                               tagFilter =  pair.getKey();
                           }
                           else
                           {
                               tagFilter =  tagFilter+"!~!"+pair.getKey();
                           }
                       }
                       updateFilterState(TYPE_TAG);
                       break;

                   case 2:
                       filterGroup.setVenues(venues);
                       venueFilter = "";
                       venueIterator = venueMap.entrySet().iterator();
                       while (venueIterator.hasNext())
                       {
                           HashMap.Entry<String, Integer> pair = venueIterator.next();
                           if (venueFilter.trim().length() == 0)
                           {
                               venueFilter =  pair.getKey();
                           }
                           else
                           {
                               venueFilter =  venueFilter+"|@|"+pair.getKey();
                           }
                       }
                       updateFilterState(TYPE_VENUE);
                       break;

                   case 1:
                       filterGroup.setArtists(artists);
                       artistFilter = "";
                       artistIterator = artistMap.entrySet().iterator();
                       while (artistIterator.hasNext())
                       {
                           HashMap.Entry<String, Integer> pair = artistIterator.next();
                           if (artistFilter.trim().length() == 0)
                           {
                               artistFilter =  pair.getKey();
                           }
                           else
                           {
                               artistFilter =  artistFilter+","+pair.getKey();
                           }
                       }
                       updateFilterState(TYPE_ARTIST);
                       break;

                   case 4:

                       filterGroup.setAreas(areas);
                       areaFilter = "";
                       areaIterator = areaMap.entrySet().iterator();
                       while (areaIterator.hasNext()) {
                           HashMap.Entry<String, Integer> pair = areaIterator.next();
                           if (areaFilter.trim().length() == 0)
                           {
                               areaFilter =  pair.getKey();
                           }
                           else
                           {
                               areaFilter =  areaFilter+"|@|"+pair.getKey();
                           }
                       }
                       updateFilterState(TYPE_AREA);
                       break;
               }
               filterState.setResultController(filterData);
               filterState.setGenreCounts(areaMap);
               filterState.setLanguageCounts(venueMap);
               filterState.setCityCounts(tagMap);
               filterState.setFormatCounts(artistMap);
               filterState.setPageUrl(areaFilter);
               filterState.setSelectedFilter(venueFilter);
               filterState.setTitle(tagFilter);
               filterState.setSubtitle(artistFilter);
               // After the filter string changes, the button style is updated and the keyboard
               // toggled; page 1 makes requestEvents clear the old list, and both flags stay true
               // until showResults gets a non-empty list.
               updateFilterButton();
               HomepageUtils.toggleKeyboard(getActivity());
               isLoading = true;
               isRequestPending = true;
               page = 1;
               requestEvents();
           }
       });

       clearText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view)
           {
               // Only this type's selection map is emptied here; the joined filter string is
               // rebuilt from the map when Done is pressed.
               switch (type)
               {
                   case 3:
                       tagMap.clear();
                       updateFilterState(TYPE_TAG);
                       break;

                   case 2:
                       venueMap.clear();
                       updateFilterState(TYPE_VENUE);
                       break;

                   case 1:
                       artistMap.clear();
                       updateFilterState(TYPE_ARTIST);
                       break;

                   case 4:
                       areaMap.clear();
                       updateFilterState(TYPE_AREA);
                       break;
               }

               // Every filter string is copied into filterState, not only the one for this type.
               updateFilterButton();
               filterState.setGenreCounts(areaMap);
               filterState.setLanguageCounts(venueMap);
               filterState.setCityCounts(tagMap);
               filterState.setFormatCounts(artistMap);
               filterState.setPageUrl(areaFilter);
               filterState.setSelectedFilter(venueFilter);
               filterState.setTitle(tagFilter);
               filterState.setSubtitle(artistFilter);
               // Refreshes the list so that the cleared selections show.
               if(filterAdapter != null)
               {
                   filterAdapter.notifyDataSetChanged();
               }
           }
       });

    }

    /**
     * Uses the highlighted background and text colour when any of the four filter strings is
     * non-empty, and the plain ones when all are empty; the left icon is the same in both cases.
     */
    private void updateFilterButton() {
        if(areaFilter.isEmpty() && venueFilter.isEmpty() && tagFilter.isEmpty() && artistFilter.isEmpty()) {
                filterButton.setBackground(ContextCompat.getDrawable(getActivity(), 2131233644));
                filterButton.setTextColor(ContextCompat.getColor(getActivity(), 2131099797));
                filterButton.setCompoundDrawablesWithIntrinsicBounds(2131232300, 0, 0, 0);
        }
        else
            {
                filterButton.setBackground(ContextCompat.getDrawable(getActivity(), 2131233916));
                filterButton.setTextColor(ContextCompat.getColor(getActivity(), 2131100048));
                filterButton.setCompoundDrawablesWithIntrinsicBounds(2131232300, 0, 0, 0);
                }
    }
    /**
     * Styles one type's filter entry from its filter string: an empty string gives the plain
     * background, text colour and icon, and a non-empty one gives the highlighted set. An unknown
     * type changes nothing.
     */
    private void updateFilterState(int type)
    {
        if(type == TYPE_AREA)
        {
            if(areaFilter.isEmpty())
            {
                areaContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233644));
                areaText.setTextColor(ContextCompat.getColor(getActivity(), 2131099797));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), areaIcon,  2131231923);
            }
            else
            {
                areaContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233916));
                areaText.setTextColor(ContextCompat.getColor(getActivity(), 2131100048));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), areaIcon,  2131231918);
            }
        }
        else if(type == TYPE_VENUE)
        {
            if(venueFilter.isEmpty())
            {
                venueContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233644));
                venueText.setTextColor(ContextCompat.getColor(getActivity(), 2131099797));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), venueIcon,  2131231923);
            }
            else
            {
                venueContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233916));
                venueText.setTextColor(ContextCompat.getColor(getActivity(), 2131100048));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), venueIcon,  2131231918);
            }
        }
        else if(type == TYPE_ARTIST)
        {
            if(artistFilter.isEmpty())
            {
                artistContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233644));
                artistText.setTextColor(ContextCompat.getColor(getActivity(), 2131099797));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), artistIcon,  2131231923);
            }
            else
            {
                artistContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233916));
                artistText.setTextColor(ContextCompat.getColor(getActivity(), 2131100048));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), artistIcon,  2131231918);
            }
        }
        else if(type == TYPE_TAG)
        {
            if(tagFilter.isEmpty())
            {
                tagContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233644));
                tagText.setTextColor(ContextCompat.getColor(getActivity(), 2131099797));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tagIcon,  2131231923);
            }
            else
            {
                tagContainer.setBackground(ContextCompat.getDrawable(getActivity(), 2131233916));
                tagText.setTextColor(ContextCompat.getColor(getActivity(), 2131100048));
                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), tagIcon,  2131231918);
            }
        }
    }

    /**
     * Parses the options response into filterData. On success the filter bar and button appear,
     * the tag matching the initial tagFilter is marked selected and put in tagMap with its index,
     * the chips are rebuilt, and the full per-type lists switch to filterData's lists, with
     * filterGroup becoming filterData itself. When parsing fails, the error is printed and the
     * earlier state stays.
     */
    private void handleFiltersResponse(JSONObject response) {
        if(response != null)
        {
            results = response.optJSONObject("results");
        }
        Gson mapper = new Gson();
         if(results != null)
         {
             try
             {
                 filterData = mapper.fromJson(results.toString(), SearchFilters.class);

                 if(filterData != null)
                 {
                     // onEventsLoaded fires here as well as in onCreateView, so the listener may
                     // be called twice for one load.
                     listener.onEventsLoaded();
                     filterContainer.setVisibility(View.VISIBLE);
                     filterButton.setVisibility(View.VISIBLE);

                     // Preselect the tag passed in through the arguments.
                     for (int i = 0; i < filterData.getTags().size(); i++)
                     {
                         // The id comparison ignores case, and the key stored is the raw "tag_id"
                         // argument.
                         if(filterData.getTags().get(i).getId().equalsIgnoreCase(tagFilter))
                         {
                             tagMap.put(getArguments().getString("tag_id"), i);
                             filterData.getTags().get(i).setSelected(true);
                         }
                     }

                     updateFilterChips();
                     filterState.setResultController(filterData);
                     filterGroup = filterData;
                     areas = filterData.getAreas();
                     venues = filterData.getVenues();
                     tags = filterData.getTags();
                     // A response without artists keeps the previous artists list, and filterState
                     // is updated only in that case.
                     if(filterData.getArtists() != null)
                     {
                         artists = filterData.getArtists();
                         filterState.setGenres(artists);
                     }

                     filterState.setCinemas(areas);
                     filterState.setShowtimes(tags);
                     filterState.setMovies(venues);
                 }
                 else
                 {
                     filterContainer.setVisibility(View.GONE);
                     filterButton.setVisibility(View.GONE);
                 }
             } catch (Exception e)
             {
                 e.printStackTrace();
             }
         }
    }

    /**
     * Runs filterByQuery on the main thread, where the adapter reads the lists, and then
     * refreshes the popup list.
     */
    public void searchFilters(String query, int type,int mode)
    {
        deferFilterSearch(query,type,mode)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> refreshFilterAdapter(result), throwable -> {

                });
    }

    /**
     * Only notifies the adapter: the data has already changed through filterGroup, which after a
     * filters response is the same object as the filterData the adapter was built with.
     */
    private void refreshFilterAdapter(SearchFilters result) throws Exception
    {

        if (result != null)
        {
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * defer delays filterByQuery until subscription, so with subscribeOn it runs on the main
     * thread rather than on the caller's thread.
     */
    public Observable<SearchFilters> deferFilterSearch(String filter, int type,int mode)
    {
        return Observable.defer(() -> buildFilterObservable(filter,type,mode));
    }

    /**
     * Wraps the group returned by filterByQuery; because defer calls this at subscription time,
     * the filtering happens then.
     */
    private ObservableSource buildFilterObservable(String filter, int type, int mode) throws Exception
    {
        return Observable.just(filterByQuery(filter,type,mode));
    }

    /**
     * A visible list on return means loading has finished, so the shimmer is stopped.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(recyclerView.getVisibility() == View.VISIBLE)
        {
            if(shimmerLayout != null)
            {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles two sources. EventsFilterActivity returns under requestCode with the edited filter
     * group and all four selection maps, which are joined into new strings before page 1 is
     * requested. The adapter's tag request adds the pending tag to tagMap and rebuilds only the
     * tag string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == this.requestCode)
        {
            if(data != null)
            {
                // The returned maps replace the fragment's maps outright, so later popups build
                // their MovieFilterAdapter from these.
                filterGroup = data.getParcelableExtra("filter_group");
                filterData = filterGroup;
                venueMap = (HashMap<String, Integer>) data.getSerializableExtra("filter_venue");
                artistMap = (HashMap<String, Integer>) data.getSerializableExtra("filter_artist");
                tagMap = (HashMap<String, Integer>) data.getSerializableExtra("filter_tag");
                areaMap = (HashMap<String, Integer>) data.getSerializableExtra("filter_area");

                // These are the same joins as the popup's Done: area and venue use "|@|", tag uses
                // "!~!", and artist uses ",".
                areaFilter= "";
                areaIterator = areaMap.entrySet().iterator();
                while (areaIterator.hasNext())
                {
                    HashMap.Entry<String, Integer> pair = areaIterator.next();
                    if (areaFilter.trim().length() == 0)
                    {
                        areaFilter =  pair.getKey();
                    }
                    else
                    {
                        areaFilter =  areaFilter+"|@|"+pair.getKey();
                    }
                }
                updateFilterState(TYPE_AREA);

                venueFilter = "";
                venueIterator = venueMap.entrySet().iterator();
                while (venueIterator.hasNext())
                {
                    HashMap.Entry<String, Integer> pair = venueIterator.next();
                    if (venueFilter.trim().length() == 0)
                    {
                        venueFilter =  pair.getKey();
                    }
                    else
                    {
                        venueFilter =  venueFilter+"|@|"+pair.getKey();
                    }
                }
                updateFilterState(TYPE_VENUE);

                tagFilter= "";
                tagIterator = tagMap.entrySet().iterator();
                while (tagIterator.hasNext())
                {
                    HashMap.Entry<String, Integer> pair = tagIterator.next();
                    if (tagFilter.trim().length() == 0)
                    {
                        tagFilter =  pair.getKey();
                    }
                    else
                    {
                        tagFilter =  tagFilter+"!~!"+pair.getKey();
                    }
                }
                updateFilterState(TYPE_TAG);


                artistFilter = "";
                artistIterator = artistMap.entrySet().iterator();
                while (artistIterator.hasNext())
                {
                    HashMap.Entry<String, Integer> pair = artistIterator.next();
                    if (artistFilter.trim().length() == 0)
                    {
                        artistFilter =  pair.getKey();
                    }
                    else
                    {
                        artistFilter =  artistFilter+","+pair.getKey();
                    }
                }
                filterState.setGenreCounts(areaMap);
                filterState.setLanguageCounts(venueMap);
                filterState.setCityCounts(tagMap);
                filterState.setFormatCounts(artistMap);
                filterState.setPageUrl(areaFilter);
                filterState.setSelectedFilter(venueFilter);
                filterState.setTitle(tagFilter);
                filterState.setSubtitle(artistFilter);
                updateFilterState(TYPE_ARTIST);
                // Full reset to page 1 so that requestEvents clears the list; hasLoadedResults is
                // cleared here as well.
                isLoading = true;
                hasLoadedResults = false;
                isRequestPending = true;
                page = 1;


                updateFilterButton();
                requestEvents();
            }

        }
       else if(requestCode == adapter.fullSpan)
       {
          if(data != null)
          {
              // When the pending tag's id matches, it is recorded in tagMap with its index in the
              // tag list, then the whole tag string is rebuilt from tagMap.
              for (int i = 0; i < filterData.getTags().size(); i++)
              {
                  if(pendingTagName.equalsIgnoreCase(filterData.getTags().get(i).getId()))
                  {
                      tagMap.put(pendingTagName, i);
                  }
              }

              tagFilter = "";
              tagIterator = tagMap.entrySet().iterator();
              while (tagIterator.hasNext())
              {
                  HashMap.Entry<String, Integer> pair = tagIterator.next();
                  if (tagFilter.trim().length() == 0)
                  {
                      tagFilter =  pair.getKey();
                  }
                  else
                  {
                      tagFilter =  tagFilter+"!~!"+pair.getKey();
                  }
              }
              updateFilterState(TYPE_TAG);
              updateFilterButton();
              page = 1;
              requestEvents();
          }
       }
    }

    /**
     * The shimmer is stopped before pausing, so it does not keep running off screen.
     */
    @Override
    public void onPause() {
        if(shimmerLayout != null)
        {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        super.onPause();

    }

    @Override
    public void onDestroy() {
        searchTimer.cancel();
        super.onDestroy();
    }

    /**
     * Loads the next page once the last visible row reaches the end. Example: first visible 6, 3
     * visible and 9 items gives 6 + 3 >= 9, which triggers. The guard requires no load in
     * progress, no pending request, at least one event, page below maxPage, and a connection.
     */
    public void onScroll(final RecyclerView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (absListView.getAdapter() != null) {

            // With a 3-column grid, visibleItemCount is a count of child views, so a partly shown
            // last row also counts.
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (!isLoading && !isRequestPending && events.size() > 0 && page < maxPage && NetworkUtils.getInstance().isConnected(getActivity())) {
                    isLoading = true;
                    isRequestPending = true;

                    // Both flags are set before the increment, so further scroll events during the
                    // request do nothing; page and maxPage are recorded in filterState.
                    page++;
                    filterState.setCurrentPage(page);
                    filterState.setPageSize(maxPage);

                    requestEvents();
                } else {
                    return;
                }

            } else {
                return;
            }

        } else {
            return;
        }

    }

    /** The grid footer's retry: the same as retry. */
    @Override
    public void loadNextPage() {
        retry();
    }

    /**
     * When connected, tells the adapter the connection is back, then steps page forward and
     * requests it again; together with the page-- in onResponseFailure, this fetches the page that
     * failed.
     */
    public void retry() {
        if(NetworkUtils.getInstance().isConnected(VectorApp.getInstance()))
        {
            adapter.setRetryMode(true);
            adapter.notifyDataSetChanged();
            isRequestPending = true;
            isRequestPending = true;
            page++;
            requestEvents();
        }
    }

    /**
     * Must be called before the view is created, because onCreateView calls the listener
     * unconditionally.
     */
    public void setEventsListener(EventsListener eventsListener)
    {
        this.listener = eventsListener;
    }
}
