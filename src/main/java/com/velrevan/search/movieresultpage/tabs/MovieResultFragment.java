/*
 * Shows a paged list of movie results in a RecyclerView and fetches the pages from the result-page
 * API. onCreateView reads the search parameters from the arguments, then either parses json_data
 * passed in or requests the first page. Each response comes through onResponseSuccess into
 * parseMovieResults, which turns column-indexed rows into ResultPageItem objects, appends them to
 * the movies list and creates or refreshes MovieResultAdapter. Scrolling calls checkLoadMore,
 * which uses isLoadingMore, canLoadMore and pageNo to ask for the next page through loadMore. A
 * failed request either shows the error layout with a retry button or rolls the page number back.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.model.ColorText;
import com.velrevan.search.movieresultpage.model.ShowTime;
import com.velrevan.search.movieresultpage.model.Studio;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.homepage.Refreshable;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieResultFragment extends Fragment implements ResponseCallback, Refreshable {

    private View rootView;
    private RecyclerView recyclerView;
    private RelativeLayout contentLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout errorFooter;
    private RelativeLayout emptyLayout;
    private TextView retryText;
    private String city;
    private String spcall;
    private String stype;
    /**
     * Every accepted row is appended here and the adapter is built over this list; its size
     * decides between the empty state and the footer, and how many results remain.
     */
    private ArrayList<ResultPageItem> movies = new ArrayList<>();
    private MovieResultAdapter adapter;
    private String queryString = "";
    private String search;
    private String catId;
    private boolean currentDate = false;
    /**
     * The page asked for next: it starts at 1, loadMore raises it and a failed later-page request
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * totalResults comes from totalNumberofResults in the response; remainingResults is
     * totalResults minus the rows loaded, e.g. 25 minus 20 gives 5, so another page is requested.
     */
    private float totalResults = 0, remainingResults = 0;
    /**
     * checkLoadMore starts a new page only when this flag and canLoadMore are both false; it sets
     * both true so no second request starts until a response or failure clears them.
     */
    private boolean isLoadingMore = true;
    private boolean canLoadMore = true;
    /**
     * Maps each item's getMovieKey to the item; a repeated key replaces the earlier entry, while
     * movies still keeps both rows.
     */
    private LinkedHashMap<String, ResultPageItem> movieById;
    private String country = "";
    private String nationalCatId;
    private String area;

    public MovieResultFragment() {
        movieById = new LinkedHashMap<String, ResultPageItem>();
        new ArrayList();
    }

    private LinearLayoutManager layoutManager;
    private int childCount, itemCount, firstVisibleItem;

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                childCount = recyclerView.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Passes the first visible position, the number of attached children and the
                // adapter's item count; checkLoadMore adds the first two to see whether the list
                // end is on screen.
                checkLoadMore(recyclerView, firstVisibleItem, childCount, itemCount);
            }
        });
    }

    private void loadMore() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // Compares the expected total with the rows held, not with pageNo, so a short page
            // still counts toward the total.
            remainingResults = totalResults - movies.size();
            if (remainingResults > 0) {
                pageNo++;
                requestResults("");
            } else {
                if (adapter != null) {
                    adapter.setShowFooter(false);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Offline, both flags are cleared so the next scroll to the end tries again; pageNo
            // stays as it was.
            isLoadingMore = false;
            canLoadMore = false;
        }
    }

    private void parseMovieResults(JSONObject json) {
        try {
            // A response is accepted only if results is a JSON object holding non-empty columns
            // and data arrays; anything else counts as no more results.
            if ((json == null) || (!json.has("results")) || (!(json.get("results") instanceof JSONObject)) || (json.optJSONObject("results") == null) ||
                    ((json.optJSONObject("results").optJSONArray("columns") == null)) || (json.optJSONObject("results").optJSONArray("columns").length() <= 0) || (json.optJSONObject("results").optJSONArray("data") == null) || (json.optJSONObject("results").optJSONArray("data").length() <= 0)) {
                // With nothing loaded yet the empty layout replaces the list; if earlier pages are
                // shown they stay and only the footer is hidden.
                if (movies.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else if (adapter != null) {
                    adapter.setShowFooter(false);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if ((movies.size() == 0) && (json.optString("national_catid", "").trim().length() > 0) && (getActivity() != null)) {
                    getActivity().isFinishing();
                }
                JSONArray results = json.optJSONArray("results");

                JSONArray columns = json.optJSONObject("results").optJSONArray("columns");
                JSONArray data = json.optJSONObject("results").optJSONArray("data");
                // Column names in order, so each field's position in a data row is found with
                // indexOf; a missing column gives -1, and optString(-1) returns an empty string,
                // so that field becomes "".
                ArrayList<String> cols = new ArrayList<>();
                ResultPageItem item;
                for (int i = 0; i < columns.length(); i++) {
                    cols.add(columns.optString(i));
                }

                for (int r = 0; r < data.length(); r++) {
                    // Each data entry is an array of values aligned with the columns; a non-array
                    // entry makes arr null, and the resulting exception ends parsing through the
                    // outer catch with earlier rows kept.
                    JSONArray arr = data.optJSONArray(r);
                    item = new ResultPageItem();
                    item.setName(arr.optString(cols.indexOf("name")));
                    item.setNameLn(arr.optString(cols.indexOf("nameln")));
                    item.setDocId(arr.optString(cols.indexOf("docid")));
                    item.setDistance(arr.optString(cols.indexOf("distance")));
                    item.setAddress(arr.optString(cols.indexOf("NewAddress")));
                    item.setAddressLn(arr.optString(cols.indexOf("NewAddressln")));
                    item.setCity(arr.optString(cols.indexOf("city")));
                    item.setArea(arr.optString(cols.indexOf("area")));
                    item.setVerticalName(arr.optString(cols.indexOf("vertical_name")));
                    // Only rows whose vertical value is a JSON object go further; other rows are
                    // skipped and leave the paging state below untouched.
                    if ((arr.opt(cols.indexOf("vertical")) != null) && ((arr.opt(cols.indexOf("vertical")) instanceof JSONObject)) && (arr.optJSONObject(cols.indexOf("vertical")) != null)) {
                        JSONObject jsonObject = arr.optJSONObject(cols.indexOf("vertical"));
                        // Uses the entry keyed by the item's getVerticalKey inside the vertical
                        // object; if that entry is absent the row is not added, but the paging
                        // state below is still updated.
                        jsonObject = jsonObject.optJSONObject(item.getVerticalKey());
                        if (jsonObject != null) {
                            // A row is added only when show is non-blank; otherwise it is dropped
                            // and, if nothing is loaded yet, the empty layout is shown.
                            if (jsonObject.optString("show", "").trim().length() > 0) {
                                item.setShow(jsonObject.optString("show", ""));

                                try {
                                    // Booking is decided in order. A non-blank fandango string
                                    // other than -1 turns booking on with that URL. Otherwise
                                    // isbookmovie equal to "1" as a string, or 1 as an integer,
                                    // sets booking type 1 with booking off. Anything else gives
                                    // type 0. For example, fandango "-1" with isbookmovie as the
                                    // integer 1 gives bookMovie false and type "1".
                                    if ((!jsonObject.has("fandango")) || (!(jsonObject.get("fandango") instanceof String)) || (jsonObject.optString("fandango") == null) || (!(jsonObject.optString("fandango").length() > 0)) || (jsonObject.optString("fandango").trim().isEmpty()) || (jsonObject.optString("fandango").equalsIgnoreCase("-1"))) {
                                        if ((!jsonObject.has("isbookmovie")) || (!(jsonObject.get("isbookmovie") instanceof String)) || (jsonObject.optString("isbookmovie") == null) || (!(jsonObject.optString("isbookmovie").length() > 0)) || (jsonObject.optString("isbookmovie").trim().isEmpty()) || (!jsonObject.optString("isbookmovie").trim().equalsIgnoreCase("1"))) {
                                            if ((!jsonObject.has("isbookmovie")) || (!(jsonObject.get("isbookmovie") instanceof Integer)) || (!jsonObject.has("isbookmovie")) || (jsonObject.optInt("isbookmovie") != 1)) {
                                                item.setBookMovie(false);
                                                item.setFandangoUrl("");
                                                item.setBookingType("0");
                                            } else {
                                                item.setBookMovie(false);
                                                item.setFandangoUrl("");
                                                item.setBookingType("1");
                                            }
                                        } else {
                                            item.setBookMovie(false);
                                            item.setFandangoUrl("");
                                            item.setBookingType("1");
                                        }
                                    } else {
                                        item.setBookMovie(true);
                                        item.setFandangoUrl(jsonObject.optString("fandango"));
                                        item.setBookingType("1");
                                    }
                                } catch (Exception ex) {
                                    item.setBookMovie(false);
                                    item.setFandangoUrl("");
                                    item.setBookingType("0");
                                }

                                try {
                                    // Each schedule entry that is a JSON object becomes a
                                    // ShowTime; entries that are not objects are skipped.
                                    if ((jsonObject.has("movieschedule")) && ((jsonObject.get("movieschedule") instanceof JSONArray)) && (jsonObject.optJSONArray("movieschedule") != null) && (jsonObject.optJSONArray("movieschedule").length() > 0)) {
                                        JSONArray array = jsonObject.optJSONArray("movieschedule");
                                        List<ShowTime> list = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject obj = array.optJSONObject(i);
                                            if (obj != null) {
                                                ShowTime showTime = new ShowTime();
                                                showTime.setShowDate(obj.optString("showdate", ""));
                                                showTime.setUnixShowTime(obj.optString("unixShowTime", ""));
                                                showTime.setScheduleId(obj.optString("scheduleid", ""));
                                                showTime.setTheatreId(obj.optString("theatreid", ""));
                                                showTime.setMovieId(obj.optString("movieid", ""));
                                                showTime.setDisTime(obj.optString("disTime", ""));
                                                showTime.setLandingUrl(obj.optString("landingurl", ""));
                                                JSONArray subArray = new JSONArray();
                                                subArray = obj.optJSONArray("aggregators");
                                                // The Studio list is set only when aggregators is
                                                // present and non-empty; an entry in it that is not
                                                // an object throws, and the surrounding catch then
                                                // leaves the schedule empty for the whole item.
                                                if ((subArray != null) && (subArray.length() > 0)) {
                                                    List<Studio> subList = new ArrayList<>();
                                                    for (int j = 0; j < subArray.length(); j++) {
                                                        Studio studio = new Studio();
                                                        studio.setName(subArray.optJSONObject(j).optString("name"));
                                                        studio.setLogo(subArray.optJSONObject(j).optString("logo"));
                                                        studio.setUrl(subArray.optJSONObject(j).optString("url"));
                                                        subList.add(studio);
                                                    }
                                                    showTime.setAggregators(subList);
                                                }

                                                // The capacity label is optional, and errors while
                                                // reading it are ignored so the show time is still
                                                // added.
                                                try {
                                                    JSONObject capacityLabel = obj.optJSONObject("totalCapacityLabel");
                                                    if (capacityLabel != null) {
                                                        ColorText colorText = new ColorText();
                                                        colorText.setText(capacityLabel.optString("text", ""));
                                                        colorText.setColor(capacityLabel.optString("color", ""));
                                                        showTime.setCapacityLabel(colorText);
                                                    }
                                                } catch (Exception ex) {

                                                }
                                                list.add(showTime);
                                            }
                                        }
                                        item.setShowList(list);
                                        // The raw schedule JSON text is kept next to the parsed
                                        // ShowTime list.
                                        item.setSchedule(jsonObject.optJSONArray("movieschedule").toString());
                                    } else {
                                        item.setSchedule("");
                                    }
                                } catch (Exception ex) {
                                    // After a schedule error the schedule is empty, and the show
                                    // list is set only if the loop had already finished.
                                    item.setSchedule("");
                                }

                                item.setMovieBookingSrc(jsonObject.optString("moviebookingSrc", ""));
                                item.setLandingUrl(jsonObject.optString("landingurl", ""));
                                item.setBookingSrcId(jsonObject.optString("booksrc_id", ""));
                                item.setHasSso(jsonObject.optBoolean("hasSso", false));
                                // The optional an column, when it holds an object, becomes the
                                // item's filter, with t as the code, m as the label and l as the
                                // title.
                                if ((arr.opt(cols.indexOf("an")) != null) && ((arr.opt(cols.indexOf("an")) instanceof JSONObject)) && (arr.optJSONObject(cols.indexOf("an")) != null)) {
                                    FilterOption filterOption = new FilterOption();
                                    JSONObject an = arr.optJSONObject(cols.indexOf("an"));
                                    filterOption.setCode(an.optString("t", ""));
                                    filterOption.setLabel(an.optString("m", ""));
                                    filterOption.setTitle(an.optString("l", ""));
                                    item.setFilter(filterOption);
                                }
                                // Each accepted item is stored in the key map and in the display
                                // list together.
                                movieById.put(item.getMovieKey(), item);
                                movies.add(item);
                            } else {
                                if (movies.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    contentLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // list and paging state are refreshed after every row with a vertical
                        totalResults = Float.parseFloat(json.optString("totalNumberofResults", "0"));
                        // Page count at 20 results per page, e.g. 45 results gives 2.25, which
                        // rounds up to 3; a totalNumberofResults that is not a number throws in
                        // parseFloat and ends parsing through the outer catch.
                        float pages = totalResults / 20;
                        int totalPages = (int) Math.ceil(pages);

                        // Clearing both flags lets checkLoadMore start the next page on the next
                        // scroll to the end.
                        isLoadingMore = false;
                        canLoadMore = false;

                        // The adapter is created on the first accepted row only, over the movies
                        // list, with the datepickerheight and date arguments; later rows and pages
                        // only notify it.
                        if (recyclerView.getAdapter() == null) {
                            adapter = new MovieResultAdapter(getActivity(), movies, currentDate, getArguments().getInt("datepickerheight"), search, this, country, nationalCatId, getArguments().getString("date"));
                            recyclerView.setAdapter(adapter);
                            contentLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setShowFooter(true);
                        } else {
                            adapter.setShowFooter(true);
                            adapter.notifyDataSetChanged();
                        }

                        // Requests ask for at most 10 rows, so 10 or more rows means more pages
                        // may follow and the footer stays; fewer rows marks the last page and
                        // hides it. Because this runs for each row, a 7-row page hides the footer
                        // again after every row.
                        if (data.length() >= 10) {
                            isLoadingMore = false;
                            canLoadMore = false;
                        } else {
                            // get on last page only
                            if (adapter != null) {
                                adapter.setShowFooter(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception ex) {
            // a malformed response stops parsing silently
        }

    }

    private void requestResults(String nextDocid) {
        // A LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> parameter = new LinkedHashMap<>();
        if (!country.equalsIgnoreCase("in")) {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                parameter.put("city", city);
            } else {
                parameter.put("city", city);
            }
        } else {
            parameter.put("city", city);
        }
        parameter.put("state", "");
        parameter.put("case", spcall);
        parameter.put("stype", stype);
        parameter.put("search", search);
        parameter.put("docid", catId);
        parameter.put("national_catid", nationalCatId);
        parameter.put("lat", "");
        parameter.put("long", "");
        parameter.put("area", area);
        parameter.put("pg_no", String.valueOf(pageNo));
        // At most 10 rows per page, which matches the 10-row check in parseMovieResults.
        parameter.put("max", "10");
        parameter.put("ismovie", "1");
        parameter.put("moviedate", getArguments().getString("date"));
        parameter.put("mvbksrc", "ft,pvr,cinemax,fc");

        // queryString must hold at least four &-separated key=value parts; the values of the
        // second, third and fourth parts become rnd1 to rnd3. For example "a=0&b=1&c=2&d=3" gives
        // rnd1 "1", rnd2 "2" and rnd3 "3". An empty or shorter string makes the indexing below
        // throw ArrayIndexOutOfBoundsException.
        String[] str1 = queryString.split("&");

        String[] str = str1[1].split("=");
        String random1 = str[1];
        str = str1[2].split("=");
        String random2 = str[1];
        str = str1[3].split("=");
        String random3 = str[1];

        parameter.put("rnd1", random1);
        parameter.put("rnd2", random2);
        parameter.put("rnd3", random3);
        parameter.put("wap", "1");
        parameter.put("login_mobile", "");
        parameter.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
        parameter.put("sver", "1.0");

        // nextdocid is sent only when it is non-blank.
        if (nextDocid != null && nextDocid.trim().length() > 0) {
            parameter.put("nextdocid", nextDocid);
        }

        ResultPageApi2 request = HomepageHelper.createDefaultDealsApi();
        // The answer comes back to this fragment's onResponseSuccess or onResponseFailure under
        // RESULT_PAGE_REQUESTTAG, the tag both methods check.
        ResultPageApi.getInstance().fetchCallbackV1(request, MovieResultFragment.this, parameter, "RESULT_PAGE_REQUESTTAG", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view when the fragment's view is recreated keeps the loaded list and
        // skips another request or parse.
        if (rootView != null) {

            return rootView;
        }

        rootView = inflater.inflate(R.layout.frag_movie_search, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.content_lists);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        errorFooter = (RelativeLayout) rootView.findViewById(R.id.error_frag_layout);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        retryText = (TextView) rootView.findViewById(R.id.error_frag_retrybtn);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Arguments must be set before the view is created; a missing key gives null here, which
        // is then sent as that request parameter.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        spcall = getArguments().getString("SPCALL");
        stype = getArguments().getString("STYPE");
        nationalCatId = getArguments().getString("N_CATID");
        search = getArguments().getString("SEARCH");
        catId = getArguments().getString("CATID");

        // Falls back to "in" when no running country is stored.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");


        contentLayout.setVisibility(View.VISIBLE);
        currentDate = getArguments().getBoolean("curdate");

        // queryString has to be built before any requestResults call; if building fails it stays
        // empty.
        try {
            queryString = "";
            queryString = HomepageHelper.buildRandomParams(VectorApp.getInstance());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // When json_data is passed it is parsed directly and no network request is made; a parse
        // failure is only logged and the content layout stays visible.
        if (getArguments().getString("json_data") != null) {
            try {
                parseMovieResults(new JSONObject(getArguments().getString("json_data")));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            requestResults("");
        }

        // The scroll listener is added after the first load has started, so paging begins only
        // after the view is set up.
        setupScrollListener();
        return rootView;
    }

    /**
     * The adapter must already exist. The request reuses the current pageNo rather than page 1,
     * and canLoadMore set to true blocks scroll paging until the response clears it.
     */
    public void refresh() {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            adapter.setShowLoader(true);
            adapter.notifyDataSetChanged();
            canLoadMore = true;
            canLoadMore = true;
            requestResults("");
        }
    }

    /**
     * Triggers when the last visible row reaches the item count, e.g. first 15 plus 5 visible
     * against 20 items gives 20, which is at least 20.
     */
    public void checkLoadMore(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() == null) {
            return;
        }

        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            if (!isLoadingMore && !canLoadMore) {
                // Paging starts only after at least one row is loaded; both flags are set true
                // first so further scroll events do not start a second request.
                if (movies.size() > 0) {
                    isLoadingMore = true;
                    canLoadMore = true;
                    loadMore();
                }
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject json, String tag, int statusCode) {
        // Responses under any other tag are ignored.
        if (tag.equals("RESULT_PAGE_REQUESTTAG")) {
            parseMovieResults(json);
        }
    }

    @Override
    public void onResponseFailure(String tag) {
        if (tag.equals("RESULT_PAGE_REQUESTTAG")) {
            // If the first page fails, the error layout and footer replace the content and the
            // retry button sends the request again.
            if (movies.size() == 0) {
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorFooter.setVisibility(View.VISIBLE);
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry does nothing while offline, so the error layout stays.
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            contentLayout.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);
                            requestResults("");
                        }
                    }
                });
            } else {
                // If a later page fails, the page number is stepped back and both flags are
                // cleared, so the next scroll to the end asks for the same page again.
                pageNo--;
                isLoadingMore = false;
                canLoadMore = false;
            }
        }
    }
}
