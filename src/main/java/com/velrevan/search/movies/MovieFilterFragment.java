/*
 * Shows a paged three-column grid of movies from a filter endpoint and lets the user narrow it
 * with four language chips, a full filter screen and a search box with live suggestions. Every
 * network call goes through ResultPageApi with this fragment as the ResponseCallback, and
 * onResponseSuccess routes each reply by its request tag to one handler: movie pages, friend
 * ratings, suggestions or a free-text search. Filter state lives in shared fields: pageNumber,
 * selectedLanguages, selectedGenres, sortOrder and filterGroups, whose indexes 0, 1 and 2 hold the
 * sort, language and genre groups once the first page is built. A filter change resets pageNumber
 * to 1 and calls requestMovies, while the isRefreshing and isLoadingMore flags hold back scroll
 * paging until a page lands. setListener must be called before the view is created, because
 * onCreateView and onResume call the listener.
 */
package com.velrevan.search.movies;

import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.MovieFilterActivity;
import com.velrevan.search.grid.GridSpacingItemDecoration;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultSummary;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieFilterFragment extends Fragment implements ResponseCallback {

    /**
     * Host activity, stored by both onAttach overloads. Chip and button styling resolves drawables
     * and colours against it, so those calls only work while the fragment is attached.
     */
    private Activity activity;
    private Context context;
    private View rootView;
    private RecyclerView movieList;
    private View dimOverlay;
    private RelativeLayout suggestionsContainer;
    private AppCompatMultiAutoCompleteTextView searchInput;
    /**
     * Kept in a field so openSuggestion and onSuggestionClicked can detach it while they set the
     * input text from code. Without that, the new text would fire onTextChanged and start another
     * suggestion request.
     */
    private TextWatcher searchTextWatcher;
    private Button applyButton;
    private RecyclerView chipList;
    private RecyclerView suggestionList;
    /**
     * Placeholder animation. It is started for page-1 requests and in onResume, and stopped when
     * results arrive, on pause and on a failed first load.
     */
    public ShimmerFrameLayout shimmerLayout;
    private FrameLayout loadingOverlay;
    private ImageView clearButton;
    private RelativeLayout emptyView;
    private RelativeLayout errorView;
    private TextView retryText;
    private TextView noResultsText;
    private TextView searchToggle;
    /**
     * 1-based page number sent as pg_no. Filter changes reset it to 1 and paging adds one. A
     * failed later page subtracts one again, so the next scroll asks for that same page.
     */
    private int pageNumber = 1;
    /**
     * Sent as max on every movie request, and used as the divisor when handleMovieResults derives
     * totalPages from the result count.
     */
    private int pageSize = 18;
    /**
     * Comma-joined language slugs sent as lang, for example "a,b". Empty means no language filter.
     * The chip handlers, the apply button, buildLanguageFilter and onActivityResult each rebuild
     * it.
     */
    private String selectedLanguages = "";
    /**
     * Sent as sort. It stays empty until onActivityResult sets it to "Popularity" or "alpha", and
     * updateFilterButton treats only "alpha" as an active choice.
     */
    private String sortOrder = "";
    /**
     * Comma-joined genre labels sent as genre. Only onActivityResult writes it, from the genre
     * options the filter screen marked as featured.
     */
    private String selectedGenres = "";
    /**
     * Backing list handed to MovieListAdapter. A page-1 response clears it before filling it, and
     * later pages append to it, so the adapter sees the same list object throughout.
     */
    private ArrayList<MovieItem> movies = new ArrayList<>();
    /**
     * Backing list for RatingListAdapter. The position passed to onSuggestionClicked indexes into
     * it, so it must not change between display and click.
     */
    private ArrayList<MovieItem> suggestions = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private MovieListAdapter movieAdapter;
    private RatingListAdapter suggestionAdapter;
    /**
     * Receives onRefresh and onNavigateBack. It is dereferenced without a null test in
     * onCreateView and onResume.
     */
    private NavigationListener listener;
    /**
     * Scroll metrics refreshed on every onScrolled call and passed straight into checkLoadMore.
     */
    private int visibleItemCount = 0;
    private int firstVisiblePosition = 0;
    private int totalItemCount = 0;
    /**
     * Movies keyed by vid, in insertion order. applyFriendRatings walks its keys to match the vids
     * in the rating reply. Entries stay after page-1 reloads clear movies, so every vid seen so
     * far is checked.
     */
    private LinkedHashMap<String, MovieItem> movieMap = new LinkedHashMap<>();
    private AppCompatTextView filterButton;
    private TextView sortByButton;
    private RecyclerView suggestionsRecycler;
    /**
     * The same list object becomes the options of the LANGUAGES group. Flag changes made through
     * filterGroups.get(1) therefore show up here too, until onActivityResult swaps in the groups
     * returned by the filter screen.
     */
    private ArrayList<MovieFilterState> languageOptions = new ArrayList<>();
    private Dialog progressDialog;
    /**
     * Filter groups in build order: sort at 0, languages at 1, genres at 2. Every chip handler and
     * onActivityResult index into it by those positions, so that order must be kept.
     */
    private ArrayList<FilterGroup> filterGroups = new ArrayList<>();
    private ArrayList<MovieFilterState> genreOptions = new ArrayList<>();
    private ArrayList<MovieFilterState> sortOptions = new ArrayList<>();
    /**
     * Language slugs picked on the filter screen, or taken from the LANG argument. The chip
     * handlers merge them back into selectedLanguages with appendLanguage, which skips duplicates.
     */
    private ArrayList<String> selectedLanguageList = new ArrayList<>();
    private ArrayList<String> selectedGenreList = new ArrayList<>();
    /**
     * Maps a language slug to its option index. It is passed to the filter screen as filter_lang,
     * and buildLanguageFilter pre-marks any option whose slug is already a key.
     */
    private HashMap<String, Integer> languageIndexMap = new HashMap<>();
    private HashMap<String, Integer> genreIndexMap = new HashMap<>();
    /**
     * Snapshots taken at the last apply tap. lastLanguages holds sortOrder, not languages. The
     * apply button reloads only when either snapshot differs from the current value.
     */
    private String lastLanguages = "";
    private String appliedLanguages = "";
    /**
     * Comma-joined vids of the movies parsed from the latest page. The delayed friend-rating call
     * reads it when it runs, not when it is posted.
     */
    private String movieIds = "";
    private Timer debounceTimer = new Timer();
    private Timer refreshTimer = new Timer();
    /**
     * Right padding of the search input, captured the first time the clear button hides. -1 means
     * not yet captured, and the text watcher then leaves the padding alone when the clear button
     * returns.
     */
    private int searchPaddingRight = -1;
    /**
     * Paging guards. checkLoadMore refuses to fetch while either flag is set. Filter changes and
     * paging raise both flags, and a successful page or a failed later page clears them.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = true;
    /**
     * False while a filter-driven reload is pending. showEmptyState uses it to tell an empty
     * filtered result apart from an empty first load.
     */
    private boolean isResultsShown = true;
    /**
     * Derived on each page-1 response as ceil(totalResults / pageSize). Paging stops once
     * pageNumber reaches it.
     */
    private int totalPages = 1;
    /**
     * Held as a float so the division in handleMovieResults is not truncated before Math.ceil.
     * With 40 results and pageSize 18, 40 / 18 = 2.22, which rounds up to 3 pages.
     */
    private float totalResults = 0;
    /**
     * JSON key holding the movie array: "results", or "new_format" when the response carries that
     * key.
     */
    private String resultsKey = "results";
    /**
     * When false, requestMovies adds mterm with the SEARCH argument, and a new adapter reports no
     * further pages.
     */
    private boolean hasMorePages = true;
    /**
     * Country code read from preferences, defaulting to "in", and passed to
     * HomepageHelper.getMovieFilterUrl for every movie request.
     */
    private String country = "";
    /**
     * Request code used by openFilterScreen. onActivityResult ignores results carrying any other
     * code.
     */
    private int filterRequestCode = 1001;
    /**
     * Counts page-1 responses that carried results. The filter groups and chips are built only
     * when it is still 0, so later reloads keep the groups the user has already edited.
     */
    private int loadedPages = 0;
    /**
     * Sort index handed to the filter screen as Sort_by and read back from its result. This class
     * only passes it through.
     */
    private int sortBy = 0;
    /**
     * Four chips mirroring options 0 to 3 of the language group. A chip is blue when that option's
     * sponsored flag is set, which is how this class marks a language as selected.
     */
    private TextView firstChip;
    private TextView secondChip;

    private TextView thirdChip;
    private TextView fourthChip;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment. Inputs such as
     * CITY, SEARCH, VID, LEVEL, AREA and LANG arrive through getArguments().
     */
    public MovieFilterFragment() {
    }


    /**
     * Flips the selection of language option 2. Selecting appends its slug to selectedLanguages,
     * records its index and turns both the chip and filterButton blue. Deselecting rebuilds
     * selectedLanguages from scratch. Both paths reset paging and reload page 1. It assumes
     * filterGroups holds the language group at index 1 with at least three options.
     */
    private void toggleThirdChip(View view) {
        if (!filterGroups.get(1).getOptions().get(2).isSponsored()) {
            thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
            thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            filterButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
            filterButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            filterGroups.get(1).getOptions().get(2).setSponsored(true);
            languageIndexMap.put(filterGroups.get(1).getOptions().get(2).getSlug(), 2);
            if (selectedLanguages.isEmpty()) {
                selectedLanguages += filterGroups.get(1).getOptions().get(2).getSlug();
            } else {
                selectedLanguages += "," + filterGroups.get(1).getOptions().get(2).getSlug();
            }
            isRefreshing = true;
            isLoadingMore = true;
            isResultsShown = false;
            pageNumber = 1;
            updateFilterButton();
            requestMovies();
        } else {
            thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
            thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
            filterGroups.get(1).getOptions().get(2).setSponsored(false);
            languageIndexMap.remove(filterGroups.get(1).getOptions().get(2).getSlug());
            selectedLanguageList.remove(filterGroups.get(1).getOptions().get(2).getSlug());
            selectedLanguages = "";
            // The condition i != 4 stops the scan after index 3, so only chip-backed options 0 to
            // 3 are read. With options 0 and 3 selected, selectedLanguages becomes "slug0,slug3".
            for (int i = 0; i < languageOptions.size() && i != 4; i++) {
                if (filterGroups.get(1).getOptions().get(i).isSponsored()) {
                    if (selectedLanguages.isEmpty()) {
                        selectedLanguages += filterGroups.get(1).getOptions().get(i).getSlug();
                    } else {
                        selectedLanguages += "," + filterGroups.get(1).getOptions().get(i).getSlug();
                    }
                }
            }
            // Languages chosen on the filter screen that have no chip are appended next.
            // appendLanguage skips any slug already present, so a chip slug also kept in the list
            // isn't sent twice.
            for (int i = 0; i < selectedLanguageList.size(); i++) {
                selectedLanguages = appendLanguage(selectedLanguages, selectedLanguageList.get(i));

            }
            isRefreshing = true;
            isLoadingMore = true;
            isResultsShown = false;
            pageNumber = 1;
            requestMovies();
            updateFilterButton();
        }
    }

    /**
     * Same select and deselect flow as toggleThirdChip, applied to language option 3 and
     * fourthChip. It needs at least four options in the language group.
     */
    private void toggleFourthChip(View view) {
        if (!filterGroups.get(1).getOptions().get(3).isSponsored()) {
            fourthChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
            fourthChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            filterButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
            filterButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            filterGroups.get(1).getOptions().get(3).setSponsored(true);
            languageIndexMap.put(filterGroups.get(1).getOptions().get(3).getSlug(), 3);
            if (selectedLanguages.isEmpty()) {
                selectedLanguages += filterGroups.get(1).getOptions().get(3).getSlug();
            } else {
                selectedLanguages += "," + filterGroups.get(1).getOptions().get(3).getSlug();
            }
            isRefreshing = true;
            isLoadingMore = true;
            isResultsShown = false;
            pageNumber = 1;
            updateFilterButton();
            requestMovies();
        } else {
            fourthChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
            fourthChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
            filterGroups.get(1).getOptions().get(3).setSponsored(false);
            languageIndexMap.remove(filterGroups.get(1).getOptions().get(3).getSlug());
            selectedLanguageList.remove(filterGroups.get(1).getOptions().get(3).getSlug());
            selectedLanguages = "";
            for (int i = 0; i < languageOptions.size() && i != 4; i++) {
                if (filterGroups.get(1).getOptions().get(i).isSponsored()) {
                    if (selectedLanguages.isEmpty()) {
                        selectedLanguages += filterGroups.get(1).getOptions().get(i).getSlug();
                    } else {
                        selectedLanguages += "," + filterGroups.get(1).getOptions().get(i).getSlug();
                    }
                }
            }
            for (int i = 0; i < selectedLanguageList.size(); i++) {
                selectedLanguages = appendLanguage(selectedLanguages, selectedLanguageList.get(i));

            }
            isRefreshing = true;
            isLoadingMore = true;
            isResultsShown = false;
            pageNumber = 1;
            requestMovies();
            updateFilterButton();
        }
    }

    /**
     * Returns list with lang appended unless lang already appears as a whole item. Wrapping both
     * sides in commas avoids partial matches: "en,hi" with "hi" tests ",en,hi," for ",hi," and
     * returns "en,hi" unchanged, while "ta" gives "en,hi,ta". An empty list returns lang alone.
     */
    private String appendLanguage(String list, String lang) {
        if (("," + list + ",").contains("," + lang + ",")) {
            return list;
        }
        return list.isEmpty() ? lang : list + "," + lang;
    }

    /**
     * Posts the comma-joined vids as docid to the result URL to fetch friend ratings. The tag is
     * the ids followed by "loadFriendRating", which onResponseSuccess matches with contains and
     * sends on to applyFriendRatings.
     */
    private void loadFriendRatings(String itemIds) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "result");
        params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        params.put("udid", "");
        params.put("docid", itemIds);
        ResultPageApi.getInstance().postRequest(HomepageHelper.getResultUrl(), params, this, itemIds + "loadFriendRating", 0);
    }

    /** The list from its first page again, as a filter change starts it. */
    void reloadFirstPage() {
        isRefreshing = true;
        isLoadingMore = true;
        isResultsShown = false;
        pageNumber = 1;
        // isResultsShown is false at this point, so an empty reply makes showEmptyState take its
        // filtered-empty branch.
        requestMovies();
    }

    /**
     * Builds the movie-page request from the fragment arguments and the current filter strings,
     * using the page in pageNumber, and sends it tagged MOVIE_FILTER_REQUESTTAG. Arguments must be
     * set, since getArguments() is dereferenced directly. The reply arrives in onResponseSuccess
     * or onResponseFailure.
     */
    private void requestMovies() {
        // The shimmer only covers a fresh list. Later pages rely on the adapter's own loading
        // state instead.
        if (pageNumber == 1 && shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        noResultsText.setVisibility(View.GONE);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("filter", "cur");
        params.put("city", getArguments().getString("CITY"));
        params.put("search", getArguments().getString("SEARCH"));
        params.put("vid", getArguments().getString("VID"));
        params.put("pg_no", String.valueOf(pageNumber));
        params.put("max", String.valueOf(pageSize));
        params.put("level", getArguments().getString("LEVEL"));
        params.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
        params.put("tid", "");
        params.put("lang", selectedLanguages);
        params.put("genre", selectedGenres);
        params.put("sort", sortOrder);
        params.put("poplogic", "1");
        if (!hasMorePages) {
            params.put("mterm", getArguments().getString("SEARCH"));
        }
        if (sortOrder != null && sortOrder.trim().length() > 0 || (selectedLanguages != null && selectedLanguages.trim().length() > 0)) {
            ResultPageApi.getInstance().fetchFilters(HomepageHelper.getMovieFilterUrl(country), params, this, "MOVIE_FILTER_REQUESTTAG", 0);
        } else {
            ResultPageApi.getInstance().fetchFilters(HomepageHelper.getMovieFilterUrl(country), params, this, "MOVIE_FILTER_REQUESTTAG", 0);
        }

    }

    /**
     * Requests up to 15 movie suggestions for the typed text. The text is appended to the tag
     * after a '$' so onResponseSuccess can hand each reply the text it was made for.
     */
    private void requestSearchSuggestions(String text) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", getArguments().getString("CITY"));
        params.put("search", "Movies");
        params.put("vid", getArguments().getString("VID"));
        params.put("level", "1");
        params.put("pg_no", "1");
        params.put("max", "15");
        params.put("srchtxt", text);
        ResultPageApi.getInstance().sendRequest(HomepageHelper.getResultUrl(), params, this, "MOVIE_FILTER_SEARCH_REQUESTTAG$" + text, 0);
    }

    /**
     * Runs a search for the typed text and opens the first movie it finds. With no connection it
     * only shows a toast. Otherwise a modal loading dialog stays up until either callback cancels
     * it.
     */
    private void runFreeTextSearch(String text) {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            progressDialog = LoadingDialog.createLoadingDialog(getActivity(), "Searching movie ...");

            // Not cancelable, so the user can't dismiss the dialog before a success or failure
            // callback closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("city", getArguments().getString("CITY"));
            params.put("search", "Movies");
            params.put("vid", getArguments().getString("VID"));
            params.put("level", "1");
            params.put("pg_no", "1");
            params.put("max", "15");
            params.put("srchtxt", text);
            ResultPageApi.getInstance().sendRequest(HomepageHelper.getResultUrl(), params, this, "MOVIE_FILTER_FREE_TEXT_SEARCH_REQUESTTAG", 0);

        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_connection));
        }
    }

    private void handleFreeTextResult(JSONObject response) {

        try {

            // Only the first result is used. If it is not flagged isMovie "1", a toast reports it
            // instead of opening anything. An empty or missing results array does nothing, and
            // parse errors are swallowed.
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0) {
                JSONArray results = response.getJSONArray("results");
                if (results != null && results.length() > 0) {
                    JSONObject firstMovie = results.optJSONObject(0);
                    if (firstMovie != null && firstMovie.optString("isMovie", "0").equals("1")) {
                        MovieItem item = parseMovie(firstMovie);
                        openSuggestion(item);

                    } else {
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_movie));
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shows one chip per language option, up to four, labelled with the option's slug and coloured
     * by its sponsored flag. Three options, for example, fill and show chips 1 to 3. With no
     * options all four hide. Exceptions are swallowed so a chip failure can't break result
     * handling.
     */
    private void updateChips() {
        try {
            if (languageOptions.size() == 1) {
                firstChip.setText(languageOptions.get(0).getSlug());
                firstChip.setVisibility(View.VISIBLE);
                if (languageOptions.get(0).isSponsored()) {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
            } else if (languageOptions.size() == 2) {
                firstChip.setText(languageOptions.get(0).getSlug());
                secondChip.setText(languageOptions.get(1).getSlug());

                if (languageOptions.get(0).isSponsored()) {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.white));

                }
                if (languageOptions.get(1).isSponsored()) {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.white));

                }

                firstChip.setVisibility(View.VISIBLE);
                secondChip.setVisibility(View.VISIBLE);

            } else if (languageOptions.size() == 3) {
                firstChip.setText(languageOptions.get(0).getSlug());
                secondChip.setText(languageOptions.get(1).getSlug());
                thirdChip.setText(languageOptions.get(2).getSlug());
                if (languageOptions.get(0).isSponsored()) {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                if (languageOptions.get(1).isSponsored()) {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.white));

                }
                if (languageOptions.get(2).isSponsored()) {
                    thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.white));

                }
                firstChip.setVisibility(View.VISIBLE);
                secondChip.setVisibility(View.VISIBLE);
                thirdChip.setVisibility(View.VISIBLE);

            } else if (languageOptions.size() > 3) {
                firstChip.setText(languageOptions.get(0).getSlug());
                secondChip.setText(languageOptions.get(1).getSlug());
                thirdChip.setText(languageOptions.get(2).getSlug());
                fourthChip.setText(languageOptions.get(3).getSlug());
                if (languageOptions.get(0).isSponsored()) {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                if (languageOptions.get(1).isSponsored()) {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                if (languageOptions.get(2).isSponsored()) {
                    thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                if (languageOptions.get(3).isSponsored()) {
                    fourthChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    fourthChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                } else {
                    fourthChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    fourthChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                }
                firstChip.setVisibility(View.VISIBLE);
                secondChip.setVisibility(View.VISIBLE);
                thirdChip.setVisibility(View.VISIBLE);
                fourthChip.setVisibility(View.VISIBLE);
            } else {
                firstChip.setVisibility(View.GONE);
                secondChip.setVisibility(View.GONE);
                thirdChip.setVisibility(View.GONE);
                fourthChip.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Renders a movie page. Page 1 first clears the list, then each entry flagged isMovie "1" is
     * parsed, appended and indexed by vid. The first page also sets totalPages and, on the first
     * such load, builds the filter groups and chips. Finally the adapter is created or refreshed
     * with a has-more flag. Any exception is swallowed, which leaves the busy flags as they were.
     */
    private void handleMovieResults(JSONObject response) {
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            // Clearing before appending makes a filter change replace the grid instead of
            // extending it. The has-more footer is dropped until the new page count is known.
            if ((pageNumber == 1)) {
                if (movieAdapter != null) {
                    movies.clear();
                    movieAdapter.setHasMore(false);
                    movieAdapter.notifyDataSetChanged();
                }
            }
            emptyView.setVisibility(View.GONE);
            noResultsText.setVisibility(View.GONE);
            resultsKey = "results";
            // Replies that carry "new_format" take their movie array from that key instead of
            // "results".
            if (response.has("new_format")) {
                resultsKey = "new_format";
            }

            if (response != null && response.optJSONArray(resultsKey) != null && response.optJSONArray(resultsKey).length() > 0) {
                boolean isMovie = false;
                JSONArray results = response.getJSONArray(resultsKey);
                // Reset per page so the friend-rating call covers only the movies in this
                // response.
                movieIds = "";

                for (int i = 0; i < results.length(); i++) {

                    JSONObject movie = results.optJSONObject(i);
                    isMovie=false;
                    if (movie != null && movie.optString("isMovie", "0").equals("1")) {
                        isMovie = true;
                    }
                    if (isMovie) {

                        MovieItem item = parseMovie(movie);
                        movieMap.put(item.getVid(), item);
                        if (item != null) {
                            movies.add(item);
                            if ("".equals(movieIds)) {
                                movieIds = item.getVid();
                            } else {
                                movieIds += "," + item.getVid();
                            }
                        }
                    }

                }
                // The rating request goes out 200 ms after this page is rendered, as a separate
                // call whose reply updates the same items through movieMap.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadFriendRatings(movieIds);
                    }
                }, 200);
                if (pageNumber == 1) {
                    totalResults = Float.parseFloat(response.optString("totalNumberofResults", "0"));
                    // The page count is derived only from page-1 replies and kept for later pages.
                    // With 40 results and 18 per page, ceil(2.22) gives 3, so pages 2 and 3 can
                    // still be fetched.
                    totalPages = (int) Math.ceil(totalResults / pageSize);
                    // Build order puts sort at index 0, languages at 1 and genres at 2, matching
                    // the indexes the chip handlers and onActivityResult use. After this build the
                    // sort button shows and the filter button stays hidden.
                    if(loadedPages==0){
                        buildSortFilter();
                        buildLanguageFilter(response.optJSONArray("languages"), response.optJSONArray("languages_ln"));
                        buildGenreFilter(response.optJSONArray("genres"), response.optJSONArray("genres_ln"));
                        updateChips();
                        sortByButton.setVisibility(View.VISIBLE);
                        filterButton.setVisibility(View.GONE);
                    }
                    loadedPages++;
                }
                if (movies.size() > 0) {
                    if (movieList.getAdapter() == null) {
                        movieAdapter = new MovieListAdapter(getActivity(), gridLayoutManager, movies, getArguments().getString("CITY"), getArguments().getString("AREA"), getArguments().getString("VID"), this);
                        // The footer shows while more pages remain. On page 1 of 3 setHasMore is
                        // true, and on page 3 of 3 it is false.
                        if(hasMorePages){
                            if (pageNumber >= totalPages) {
                                movieAdapter.setHasMore(false);

                            } else {
                                movieAdapter.setHasMore(true);

                            }
                        }else{
                            movieAdapter.setHasMore(false);
                        }

                        movieList.setAdapter(movieAdapter);
                    } else {
                        if (pageNumber >= totalPages) {
                            movieAdapter.setHasMore(false);
                        } else {
                            movieAdapter.setHasMore(true);
                        }
                        movieAdapter.notifyDataSetChanged();
                    }
                    movieList.setVisibility(View.VISIBLE);
                    // After a reload the grid jumps back to the top, so the new first page is in
                    // view.
                    if (pageNumber == 1) {
                        movieList.scrollToPosition(0);
                    }

                    emptyView.setVisibility(View.GONE);
                    // Clearing both busy flags here is what lets checkLoadMore fetch the next page
                    // on a later scroll.
                    isResultsShown = true;
                    isLoadingMore = false;
                    isRefreshing = false;
                } else {
                    showEmptyState();
                }
            } else {
                // An empty or missing array on a later page leaves the grid as it is. Only an
                // empty first page shows the no-results state.
                if ((pageNumber == 1)) {
                    showEmptyState();
                }
            }

        } catch (Exception e) {
        }

    }

    /**
     * Fills the suggestion dropdown with movie entries from the reply, but drops them if
     * searchText was blank or the input has been emptied since the request went out. The adapter
     * is created on the first non-empty result and reused afterwards.
     */
    private void handleSuggestionResults(JSONObject response, String searchText) {

        try {
            if (suggestionAdapter != null) {
                suggestions.clear();
            }
            if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() > 0 && searchText.trim().length() > 0) {
                JSONArray results = response.getJSONArray("results");

                for (int k = 0; k < results.length(); k++) {
                    JSONObject rating = results.optJSONObject(k);
                    if (rating != null && rating.optString("isMovie", "0").equals("1")) {
                        MovieItem item = parseMovie(rating);
                        if (item != null) {
                            suggestions.add(item);
                        }
                    }

                }
                // A reply can arrive after the user has cleared the box, so the live input text is
                // checked again before the list is shown.
                if (searchInput.getText().toString().trim().length() > 0) {
                    if (suggestionList.getAdapter() == null) {
                        suggestionAdapter = new RatingListAdapter(getActivity(), suggestions, getArguments().getString("CITY"), getArguments().getString("AREA"), getArguments().getString("VID"), suggestionList, this);
                        suggestionList.setAdapter(suggestionAdapter);
                    } else {
                        suggestionAdapter.notifyDataSetChanged();
                    }
                    suggestionList.setVisibility(View.VISIBLE);
                } else {
                    if (suggestionAdapter != null) {
                        suggestions.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        suggestionList.setVisibility(View.GONE);
                    }
                }

            } else {
                if (suggestionAdapter != null) {
                    suggestions.clear();
                    suggestionAdapter.notifyDataSetChanged();
                    suggestionList.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }

    }

    /**
     * Rebinds the grid from movies already held in memory, without a network call. It creates the
     * adapter if the list has none yet, and shows the empty state when no movies are held.
     */
    private void showExistingMovies() {
        if (movies.size() > 0) {
            if (movieList.getAdapter() == null) {
                movieAdapter = new MovieListAdapter(getActivity(), gridLayoutManager, movies, getArguments().getString("CITY"), getArguments().getString("AREA"), getArguments().getString("VID"), this);
                if(hasMorePages){
                    if (pageNumber >= totalPages) {
                        movieAdapter.setHasMore(false);

                    } else {
                        movieAdapter.setHasMore(false);

                    }
                }else{
                    movieAdapter.setHasMore(false);
                }

                movieList.setAdapter(movieAdapter);

            } else {
                if (pageNumber >= totalPages) {
                    movieAdapter.setHasMore(false);
                } else {
                    movieAdapter.setHasMore(true);
                }

                movieAdapter.notifyDataSetChanged();
            }
            movieList.setVisibility(View.VISIBLE);

            loadingOverlay.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            isResultsShown = true;
            isLoadingMore = false;
            isRefreshing = false;
        } else {
            showEmptyState();
        }


    }

    /**
     * Opens or closes the search panel, its container and the dim overlay together with a fade,
     * based on whether the panel is currently hidden. It always hides the suggestion dropdown
     * first.
     */
    private void toggleSearchPanel() {
        suggestionList.setVisibility(View.GONE);
        if (suggestionsRecycler.getVisibility() == View.GONE) {
            Animation fadeIn = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.fade_in);
            dimOverlay.setVisibility(View.VISIBLE);
            dimOverlay.setAnimation(fadeIn);
            suggestionsRecycler.setVisibility(View.VISIBLE);
            suggestionsRecycler.setAnimation(fadeIn);
            suggestionsContainer.setVisibility(View.VISIBLE);
        } else {
            Animation fadeOut = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.exit);

            dimOverlay.setVisibility(View.GONE);
            dimOverlay.setAnimation(fadeOut);
            suggestionsRecycler.setVisibility(View.GONE);
            suggestionsRecycler.setAnimation(fadeOut);
            suggestionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the chosen movie's title in the search box, closes all search overlays and opens the
     * movie. Category "1" goes to the movie result page. Any other category goes through
     * handleDeepLink with the title stripped of "(P)" and a JSON naming the social tab.
     */
    private void openSuggestion(MovieItem item) {

        Animation fadeOut = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.exit);
        // The watcher is detached around setText so filling in the title does not start a new
        // suggestion request, then reattached for later typing.
        searchInput.removeTextChangedListener(searchTextWatcher);
        searchInput.setText(item.getSearch());
        searchInput.setSelection(searchInput.getText().length());
        searchInput.addTextChangedListener(searchTextWatcher);
        suggestionList.setVisibility(View.GONE);
        dimOverlay.setVisibility(View.GONE);
        dimOverlay.setAnimation(fadeOut);
        suggestionsRecycler.setVisibility(View.GONE);
        suggestionsRecycler.setAnimation(fadeOut);
        suggestionsContainer.setVisibility(View.GONE);

        if (item.getCategory().equals("1")) {
            HomepageHelper.openMovieResult(activity, "spcall", "category_list", getArguments().getString("CITY"), getArguments().getString("AREA"), "", item);
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put(HomeActivity.currentTabKey, HomeActivity.socialTabName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HomepageHelper.handleDeepLink(activity, "spcall", "category_list", item.getSearch().replace("(P)", ""), item.getVid(), item.getDocId(), item.getEventJson(), item.getTagId(), getArguments().getString("CITY"), getArguments().getString("AREA"), "-1", "mvflt", json);

        }
    }

    /**
     * Shows the no-results text and hides the grid. The first branch covers a filter reload that
     * found nothing, the second an empty first page. Both post a scrolltotop event on the
     * EventBus. The adapter's has-more footer is turned off in every case.
     */
    private void showEmptyState() {
        if (!isResultsShown) {
            searchToggle.setVisibility(View.GONE);
            noResultsText.setVisibility(View.VISIBLE);
            movieList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("scrolltotop", true);
                // A JsonHolder carrying scrolltotop true is posted to the default EventBus for
                // whichever subscriber handles scrolling the host screen.
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {

            }
        } else if (movies.size() == 0 && (pageNumber == 1)) {
            searchToggle.setVisibility(View.GONE);
            movieList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            noResultsText.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("scrolltotop", true);
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {

            }
        }
        if(movieAdapter!=null){
            movieAdapter.setHasMore(false);
            movieAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Attaches friend-rating summaries to loaded movies. For each vid in movieMap that appears in
     * the frating object, it builds a ResultSummary from that entry's ratings object and total,
     * stores it on the item and then refreshes the grid once.
     */
    private void applyFriendRatings(JSONObject response) {
        if (response != null && response.has("frating")) {
            if (response.optJSONObject("frating") != null) {
                JSONObject ratings = response.optJSONObject("frating");
                Iterator<?> movieIds = movieMap.keySet().iterator();
                while (movieIds.hasNext()) {
                    String vid = (String) movieIds.next();
                    if (ratings.has(vid)) {
                        JSONObject ratingData = ratings.optJSONObject(vid);
                        JSONObject latestRating = ratingData.optJSONObject("ratings");
                        ratingData.optJSONObject("blc");
                        ResultSummary result = new ResultSummary();
                        result.setReviewerName(latestRating.optString("reviewer_name", ""));
                        result.setReviewerMobile(latestRating.optString("reviewer_mobile", ""));
                        result.setReviewRate(latestRating.optString("review_rate", ""));
                        result.setReviewerName(HomepageHelper.getDisplayName(result.getReviewerName(), result.getReviewerMobile()));
                        // total is parsed when present and non-blank: "3" sets 3, a non-numeric
                        // value falls back to 1, and a missing or blank total leaves it unset.
                        if (ratingData.optString("total", "").trim().length() > 0) {
                            try {
                                result.setTotal(Integer.parseInt(ratingData.optString("total")));
                            } catch (Exception ex) {
                                result.setTotal(1);
                            }
                        }
                        movieMap.get(vid).setExtraInfo(result);
                    }
                }
                if (movieAdapter != null) {
                    movieAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Builds the GENRE group from parallel arrays: genre names, plus localized labels at the same
     * index when the second array exists. Options are filled only while genreOptions is empty, but
     * a group is appended on every call, which relies on callers running it once.
     */
    private void buildGenreFilter(JSONArray genre, JSONArray rank) {

        try {
            if (genre != null && genre.length() > 0 && genreOptions.size() == 0) {
                for (int i = 0; i < genre.length(); i++) {
                    MovieFilterState state = new MovieFilterState();
                    state.setLabel(genre.optString(i));
                    if (rank != null) {
                        state.setLocalizedLabel(rank.optString(i));
                    }
                    state.setFeatured(false);
                    genreOptions.add(state);
                }
            }
            // The group is appended even when no genres arrived, which keeps it at index 2, where
            // onActivityResult looks for it.
            FilterGroup group = new FilterGroup();
            group.setType("GENRE");
            group.setTitle(VectorApp.getInstance().getResources().getString(R.string.genres));
            group.setOptions(genreOptions);
            filterGroups.add(group);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the LANGUAGES group from parallel slug and localized arrays, pre-selecting any slug
     * already in languageIndexMap. It then selects the option whose slug equals the LANG argument,
     * ignoring case. A LANG value holding several comma-joined slugs matches none of them.
     */
    private void buildLanguageFilter(JSONArray languages, JSONArray rank) {
        try {
            if (languages != null && languages.length() > 0 && languageOptions.size() == 0) {
                for (int i = 0; i < languages.length(); i++) {
                    MovieFilterState state = new MovieFilterState();
                    state.setSlug(languages.optString(i));
                    if (rank != null) {
                        state.setLocalizedSlug(rank.optString(i));
                    }
                    if (languageIndexMap != null && languageIndexMap.containsKey(languages.optString(i))) {
                        state.setSponsored(true);
                    } else {
                        state.setSponsored(false);
                    }

                    languageOptions.add(state);
                }
            }
            FilterGroup group = new FilterGroup();
            group.setType("LANGUAGES");
            group.setTitle(VectorApp.getInstance().getResources().getString(R.string.lang));
            group.setOptions(languageOptions);
            filterGroups.add(group);
            // selectedLanguages is overwritten with the LANG argument here, so chip picks made
            // before the first results arrive are replaced.
            selectedLanguages = getArguments().getString("LANG", "");
            for (int i = 0; i < filterGroups.get(1).getOptions().size(); i++) {
                if (filterGroups.get(1).getOptions().get(i).getSlug().equalsIgnoreCase(selectedLanguages)) {
                    languageIndexMap.put(filterGroups.get(1).getOptions().get(i).getSlug(), i);
                    filterGroups.get(1).getOptions().get(i).setSponsored(true);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps one result JSON object to a MovieItem, field by field, with a default for every missing
     * key: "" for text, "0" or "1" for flag strings and 0 for integers. Gson turns each popdata
     * object into a ResultGroup for the item's reviews.
     */
    private MovieItem parseMovie(JSONObject movieJson) {
        MovieItem item = new MovieItem();

        item.setDocId(movieJson.optString("catId", ""));
        item.setCategoryDisplay(movieJson.optString("categoryDisplay", ""));
        item.setName(movieJson.optString("Category", ""));
        item.setHasFilter(movieJson.optString("hasFilter", "0"));
        item.setTagId(movieJson.optString("nid", ""));
        item.setLevel(movieJson.optString("level", "1"));
        item.setMovRating(movieJson.optString("movRating", ""));
        item.setJdUserRating(movieJson.optString("jdRatings", ""));

        item.setCriticRating(movieJson.optString("usrRatings", ""));
        item.setIsMovie(movieJson.optString("isMovie", "0"));
        item.setAsFlag(movieJson.optInt("asflg", 0));
        item.setEnFlag(movieJson.optInt("enflg", 0));

        item.setEnId(movieJson.optInt("enid", 0));
        item.setAreaFlowType(movieJson.optString("area_flow_type", ""));
        item.setSearchFlowType(movieJson.optString("search_flow_type", ""));
        item.setUrl(movieJson.optString("url", ""));
        item.setImagePath(movieJson.optString("image_path", ""));
        item.setSkipVerif(movieJson.optString("skipVerif", ""));
        item.setResSrc(movieJson.optInt("res_src", 0));
        item.setFavFlag(movieJson.optString("favflg", "0"));
        item.setShareRating(movieJson.optString("Sharerating", ""));
        item.setPosterUrl(movieJson.optString("thumbnail", ""));
        item.setImageUrl(movieJson.optString("thumbnail_new", ""));
        item.setLanguage(movieJson.optString("language", ""));
        item.setMyRatings(movieJson.optString("myRatings", ""));
        item.setTotalFriendRatings(movieJson.optString("totalNoOfFrdRatings", ""));
        item.setGenre(movieJson.optString("Genre", ""));
        item.setCertificate(movieJson.optString("Certificate", ""));
        // Each popdata element goes through toString and Gson, so ResultGroup must match that JSON
        // shape. A non-object element would give a null groupData and throw here.
        if(movieJson.optJSONArray("popdata")!=null){
            JSONArray popdata = movieJson.optJSONArray("popdata");
            Gson parser = new Gson();
            ArrayList<ResultGroup> groups = new ArrayList<>();
            for (int i = 0; i < popdata.length(); i++) {
                JSONObject groupData = popdata.optJSONObject(i);
                ResultGroup group = parser.fromJson(groupData.toString(), ResultGroup.class);
                groups.add(group);
            }
            item.setReviews(groups);
        }


        if (movieJson.optJSONArray("frdRatingsDtl") != null && movieJson.optJSONArray("frdRatingsDtl").length() > 0) {
            ArrayList<FilterChoice> friendRatings = new ArrayList<>();
            for (int j = 0; j < movieJson.optJSONArray("frdRatingsDtl").length(); j++) {

                JSONObject rating = movieJson.optJSONArray("frdRatingsDtl").optJSONObject(j);
                if (rating != null) {
                    FilterChoice friendRating = new FilterChoice();
                    friendRating.setName(rating.optString("name", ""));
                    friendRating.setStar(rating.optString("star", ""));
                    friendRating.setMobile(rating.optString("mobile", ""));
                    friendRating.setName(HomepageHelper.getDisplayName(friendRating.getName(), friendRating.getMobile()));
                    friendRatings.add(friendRating);
                }

            }
        }
        return item;

    }

    /**
     * Wires the search box: the clear button, the dim overlay, taps on the input, the Go key and a
     * text watcher that debounces suggestion requests. It must run after onCreateView has found
     * the views it uses.
     */
    private void setupListeners() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, whose short-text branch hides the
                // suggestions and resizes the padding. Focus is then requested so the user can
                // type again at once.
                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                clearButton.setVisibility(View.GONE);
                clearButton.setAnimation(fadeIn);
                searchInput.getText().clear();
                searchInput.requestFocus();
            }
        });

        // Tapping the dimmed background closes every search overlay and hides the keyboard.
        dimOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomepageHelper.hideKeyboard(getActivity());
                dimOverlay.setVisibility(View.GONE);
                suggestionsRecycler.setVisibility(View.GONE);
                suggestionsContainer.setVisibility(View.GONE);
                suggestionList.setVisibility(View.GONE);
            }
        });

        // A tap shows the dim overlay. If the search panel is already open, it closes the panel
        // and the overlay again, so a tap toggles it shut.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    dimOverlay.setVisibility(View.VISIBLE);
                    if (suggestionsRecycler.getVisibility() == View.VISIBLE) {
                        suggestionsRecycler.setVisibility(View.GONE);
                        dimOverlay.setVisibility(View.GONE);
                        suggestionsContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Only the Go action runs a free-text search. Returning false for every action lets the
        // framework carry on with its default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    try {
                        HomepageHelper.hideKeyboard(getActivity());
                        runSearchFromInput();
                    } catch (Exception e) {

                    }

                    return false;
                }
                return false;
            }
        });

        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    // Offline typing does nothing at all: no suggestions and no change to the
                    // clear button.
                    if (!ConnectivityChecker.getInstance().isConnected(context)) {
                        return;
                    }
                    // Two or more non-blank characters show the clear button and schedule a
                    // suggestion request. Shorter input hides both. For example, "a" clears the
                    // dropdown, while "ab" starts the 200 ms timer.
                    if (searchInput.getText().toString().trim().length() > 1) {
                        if (searchInput.getText().toString().trim().length() > 1) {
                            clearButton.setVisibility(View.VISIBLE);
                            if (searchPaddingRight >= 0) {
                                searchInput.setPadding(searchInput.getPaddingLeft(), searchInput.getPaddingTop(), searchPaddingRight, searchInput.getPaddingBottom());
                            }
                        }
                        // Debounce: restart the timer so suggestions are requested only after typing pauses
                        debounceTimer.cancel();
                        // A cancelled Timer can't schedule again, so a fresh Timer is created for
                        // every keystroke. Typing "abc" quickly sends one request, for "abc".
                        debounceTimer.purge();
                        debounceTimer = new Timer();
                        debounceTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // The task runs on the Timer's own thread. It checks that the
                                    // activity is still present and not finishing, then moves the
                                    // view work onto the UI thread.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The text is read again when the task fires, so the
                                                // request uses what is in the box after the pause,
                                                // not the text that started the timer.
                                                if (searchInput.getText().toString().trim().length() > 0) {
                                                    requestSearchSuggestions(searchInput.getText().toString());
                                                } else {
                                                    if (suggestionAdapter != null) {
                                                        suggestions.clear();
                                                        suggestionAdapter.notifyDataSetChanged();
                                                        suggestionList.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }, 200);

                    } else {
                        try {

                            if (suggestionAdapter != null) {
                                suggestions.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionList.setVisibility(View.GONE);
                            }
                            if (clearButton.getVisibility() == View.VISIBLE) {
                                clearButton.setVisibility(View.GONE);
                                // The original right padding is captured the first time the clear
                                // button hides, then reduced to two thirds. With 48 px it becomes
                                // round(48 / 1.5) = 32 px, and it returns to 48 when the clear
                                // button shows again.
                                if (searchPaddingRight < 0) {
                                    searchPaddingRight = searchInput.getPaddingRight();
                                }
                                searchInput.setPadding(searchInput.getPaddingLeft(), searchInput.getPaddingTop(), (int) Math.round(searchPaddingRight / 1.5), searchInput.getPaddingBottom());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        searchInput.addTextChangedListener(searchTextWatcher);
    }

    /**
     * Appends the SORT BY group at index 0 with two options: Popularity, selected by default, and
     * A-Z. onActivityResult later reads the selected option's slug from this group.
     */
    private void buildSortFilter() {
        MovieFilterState sortByPopularity = new MovieFilterState();
        FilterGroup group1 = new FilterGroup();
        sortByPopularity.setSlug("Popularity");
        sortByPopularity.setLocalizedSlug(VectorApp.getInstance().getResources().getString(R.string.sortpop));
        sortByPopularity.setSponsored(true);
        sortOptions.add(sortByPopularity);
        MovieFilterState sortByAlpha = new MovieFilterState();
        sortByAlpha.setSlug("A-Z");
        sortByAlpha.setSponsored(false);
        sortOptions.add(sortByAlpha);
        group1.setType("SORT BY");
        group1.setTitle(VectorApp.getInstance().getResources().getString(R.string.sortby));
        group1.setOptions(sortOptions);
        filterGroups.add(group1);

    }

    /**
     * Recomputes the visible and total item counts on every scroll and lets checkLoadMore decide
     * whether to fetch the next page.
     */
    private void attachScrollListener() {
        movieList.addOnScrollListener(new RecyclerView.OnScrollListener() {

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
                checkLoadMore(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
            }
        });
    }


    /**
     * Keeps the filter button neutral only while no language is set, no genre is chosen and
     * sortOrder isn't "alpha". Any one of those turns it blue.
     */
    private void updateFilterButton() {
        if (selectedLanguages.isEmpty() && selectedGenreList.isEmpty() && (sortOrder.compareToIgnoreCase("alpha")) != 0) {
            filterButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
            filterButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
            filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_16_24dp, 0, 0, 0);
        } else {
            filterButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
            filterButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_16_24dp, 0, 0, 0);
        }

    }

    private void runSearchFromInput() {
        runFreeTextSearch(searchInput.getText().toString());
    }

    /**
     * Same select and deselect flow as toggleThirdChip, applied to language option 0 and
     * firstChip. On select it leaves filterButton's colour to updateFilterButton rather than
     * setting blue directly.
     */
    private void toggleFirstChip(View view) {
        if (!filterGroups.get(1).getOptions().get(0).isSponsored()) {
            firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
            firstChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            filterGroups.get(1).getOptions().get(0).setSponsored(true);
            languageIndexMap.put(filterGroups.get(1).getOptions().get(0).getSlug(), 0);
            if (selectedLanguages.isEmpty()) {
                selectedLanguages += filterGroups.get(1).getOptions().get(0).getSlug();
            } else {
                selectedLanguages += "," + filterGroups.get(1).getOptions().get(0).getSlug();
            }
            isRefreshing = true;
            isLoadingMore = true;
            isResultsShown = false;
            pageNumber = 1;
            updateFilterButton();
            requestMovies();
        } else {

            firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
            firstChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
            filterGroups.get(1).getOptions().get(0).setSponsored(false);
            languageIndexMap.remove(filterGroups.get(1).getOptions().get(0).getSlug());
            selectedLanguageList.remove(filterGroups.get(1).getOptions().get(0).getSlug());
            selectedLanguages = "";
            for (int i = 0; i < languageOptions.size() && i != 4; i++) {
                if (filterGroups.get(1).getOptions().get(i).isSponsored()) {
                    if (selectedLanguages.isEmpty()) {
                        selectedLanguages += filterGroups.get(1).getOptions().get(i).getSlug();
                    } else {
                        selectedLanguages += "," + filterGroups.get(1).getOptions().get(i).getSlug();
                    }
                }
            }
            for (int i = 0; i < selectedLanguageList.size(); i++) {
                selectedLanguages = appendLanguage(selectedLanguages, selectedLanguageList.get(i));

            }
            isRefreshing = true;
            isLoadingMore = true;
            isResultsShown = false;
            pageNumber = 1;
            requestMovies();
            updateFilterButton();
        }

    }

    /**
     * Called with a position in the suggestion list. It hides the keyboard on the main thread,
     * writes the suggestion's title into the box with the watcher detached, closes the overlays
     * and opens the movie the same way openSuggestion does. position must be within suggestions.
     */
    public void onSuggestionClicked(int position) {

        try {
            // Posting to the main looper lets the keyboard hide safely even when this method is
            // entered off the UI thread. Any failure, such as no focused view, is only logged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (suggestions.get(position) != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.exit);
            searchInput.removeTextChangedListener(searchTextWatcher);
            searchInput.setText(suggestions.get(position).getSearch());
            searchInput.addTextChangedListener(searchTextWatcher);
            suggestionList.setVisibility(View.GONE);
            dimOverlay.setVisibility(View.GONE);
            dimOverlay.setAnimation(fadeOut);
            suggestionsRecycler.setVisibility(View.GONE);
            suggestionsRecycler.setAnimation(fadeOut);
            suggestionsContainer.setVisibility(View.GONE);
            if (suggestions.get(position).getCategory().equals("1")) {
                HomepageHelper.openMovieResult(activity, "spcall", "category_list", getArguments().getString("CITY"), getArguments().getString("AREA"), "", suggestions.get(position));
            } else {
                JSONObject json = new JSONObject();
                try {
                    json.put(HomeActivity.currentTabKey, HomeActivity.socialTabName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomepageHelper.handleDeepLink(activity, "spcall", "category_list", suggestions.get(position).getSearch().replace("(P)", ""), suggestions.get(position).getVid(), suggestions.get(position).getDocId(), suggestions.get(position).getEventJson(), suggestions.get(position).getTagId(), getArguments().getString("CITY"), getArguments().getString("AREA"), "-1", "mvflt", json);

            }
        }
    }

    /**
     * With loadingStart true and no movies, it retries the first page, but only if the error view
     * is showing. With movies, it shows the adapter's loading state and fetches the next page.
     * With false it only clears the adapter's loading state.
     */
    public void setLoadingState(boolean loadingStart) {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
        if (loadingStart) {
            if (movies.size() == 0) {
                if (emptyView.getVisibility() == View.VISIBLE) {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        if (shimmerLayout != null) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                    }
                    emptyView.setVisibility(View.GONE);

                    requestMovies();
                }
            } else if (movies.size() > 0) {
                if (movieAdapter != null) {
                    movieAdapter.setLoading(loadingStart);
                    movieAdapter.notifyDataSetChanged();
                    loadNextPage();
                }
            }
        } else {
            if (movies.size() > 0 && movies != null) {
                movieAdapter.setLoading(loadingStart);
            }
        }

    }

    public void checkLoadMore(final RecyclerView recyclerView, final int pastVisibleItems, final int visibleItemCount, final int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            // Paging fires when the last child reaches the end of the list. With 15 first visible,
            // 6 children and 21 items, 15 + 6 >= 21 and the next page is requested. It also needs
            // both busy flags clear, at least one movie, pageNumber < totalPages and a live
            // connection.
            if ((pastVisibleItems + visibleItemCount) >= totalItemCount && (!isRefreshing) && (!isLoadingMore) && movies.size() > 0
                    && (pageNumber < totalPages) && ConnectivityChecker.getInstance().isConnected(getActivity())) {
                // Both flags are raised before the request, because onScrolled fires many times
                // during one fling. Without them the same page would be requested repeatedly until
                // handleMovieResults clears them.
                isRefreshing = true;
                isLoadingMore = true;
                pageNumber = pageNumber + 1;
                requestMovies();


            }
        }
    }

    /**
     * Advances one page and requests it while connected. The totalPages and busy-flag tests live
     * in checkLoadMore, not here.
     */
    public void loadNextPage() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

            movieAdapter.setLoading(true);
            movieAdapter.notifyDataSetChanged();
            isLoadingMore = true;
            isLoadingMore = true;
            pageNumber = pageNumber + 1;
            requestMovies();

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Applies the filter screen's result. It reads the returned groups and index maps, rebuilds
     * the language, genre and sort selections, restyles the chips and buttons, then reloads from
     * page 1. Results with another request code or no data are ignored, and any failure is
     * swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == filterRequestCode) {
            if (data != null) {
                try {
                    // The whole groups list is replaced by the copy returned under filter_group.
                    // From here on, languageOptions and filterGroups.get(1) no longer share their
                    // option objects.
                    filterGroups = (ArrayList<FilterGroup>) data.getExtras().getSerializable("filter_group");
                    selectedLanguageList.clear();
                    languageIndexMap = (HashMap<String, Integer>) data.getSerializableExtra("filter_lang");
                    genreIndexMap = (HashMap<String, Integer>) data.getSerializableExtra("filter_genre");
                    sortBy = data.getIntExtra("Sort_by", 0);
                    selectedGenreList.clear();
                    if (filterGroups != null && filterGroups.size() > 0) {
                        // Every selected language goes into selectedLanguageList, while only
                        // positions 0 to 3 have chips to restyle. A selected option at index 6,
                        // for example, is sent to the server but changes no chip.
                        for (int i = 0; i < filterGroups.get(1).getOptions().size(); i++) {
                            if (filterGroups.get(1).getOptions().get(i).isSponsored()) {
                                selectedLanguageList.add(filterGroups.get(1).getOptions().get(i).getSlug());
                                if (i < 4) {
                                    if (i == 0) {
                                        firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                                        firstChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                                    } else if (i == 1) {
                                        secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                                        secondChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                                    } else if (i == 2) {
                                        thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                                        thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                                    } else {
                                        fourthChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                                        fourthChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                                    }
                                }
                            } else {
                                if (i == 0) {
                                    firstChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                                    firstChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                } else if (i == 1) {
                                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                } else if (i == 2) {
                                    thirdChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                                    thirdChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                } else if (i == 3) {
                                    fourthChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                                    fourthChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                                }
                            }
                        }
                        // Genres use the featured flag as their selected marker, and the label,
                        // not the slug, is collected.
                        for (int i = 0; i < filterGroups.get(2).getOptions().size(); i++) {
                            if (filterGroups.get(2).getOptions().get(i).isFeatured()) {
                                selectedGenreList.add(filterGroups.get(2).getOptions().get(i).getLabel());
                            }
                        }

                        String langs = "";
                        String genres = "";

                        for (int i = 0; i < selectedLanguageList.size(); i++) {
                            if(i==0){
                                langs = selectedLanguageList.get(i);
                            }else{
                                langs += "," + selectedLanguageList.get(i);
                            }
                        }

                        for (int i = 0; i < selectedGenreList.size(); i++) {
                            if(i==0){
                                genres = selectedGenreList.get(i);
                            }else{
                                genres += "," + selectedGenreList.get(i);
                            }

                        }

                        // The last selected sort option wins. Any slug other than Popularity, in
                        // any case, is then sent as "alpha".
                        for (int i = 0; i < filterGroups.get(0).getOptions().size(); i++) {
                            if (filterGroups.get(0).getOptions().get(i).isSponsored()) {
                                sortOrder = filterGroups.get(0).getOptions().get(i).getSlug();
                            }
                        }
                        if(sortOrder.compareToIgnoreCase("Popularity")!=0){
                            sortOrder = "alpha";
                        }
                        // The filter button stays neutral only with no languages, no genres and
                        // Popularity sort, while the sort button turns blue only for Popularity.
                        if (selectedLanguageList.isEmpty() && selectedGenreList.isEmpty() && (sortOrder.compareToIgnoreCase("Popularity")) == 0) {
                            filterButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                            filterButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                            filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_16_24dp, 0, 0, 0);
                        } else {
                            filterButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                            filterButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                            filterButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_settings_16_24dp, 0, 0, 0);
                        }
                        if((sortOrder.compareToIgnoreCase("Popularity"))==0){
                            sortByButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                            sortByButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                        }else{
                            sortByButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                            sortByButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
                        }
                        selectedGenres = genres;
                        selectedLanguages = langs;
                        // isResultsShown false means an empty reply shows the filtered no-results
                        // state instead of the stale grid.
                        isRefreshing = true;
                        isLoadingMore = true;
                        isResultsShown = false;
                        pageNumber = 1;
                        requestMovies();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Stores the host as both activity and context for later styling and lookups. The cast
     * requires the context to be an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (Activity) context;
            this.context = context;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onInAppFragmnetCallBackInterface");
        }
    }

    /**
     * Builds the screen once. A cached rootView is returned as it is, so views, listeners and
     * loaded data survive the view being recreated. On a first build it looks up the views, sets
     * up the grid and search lists, and wires the chips, the apply button and the search box. It
     * then loads page 1, or shows movies already in memory.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning the cached view skips every setup step below, including listener wiring and
        // the first request, so none of them run twice.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.layout_movie_filter_result, container, false);
        context = getActivity();
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_search_result);
        searchToggle = (TextView) rootView.findViewById(R.id.tv_search_toggle);
        chipList = (RecyclerView) rootView.findViewById(R.id.rv_chip_list);
        movieList = (RecyclerView) rootView.findViewById(R.id.rv_movies);
        suggestionsRecycler = (RecyclerView) rootView.findViewById(R.id.rl_suggestions);
        suggestionList = (RecyclerView) rootView.findViewById(R.id.rv_suggestions);
        dimOverlay = rootView.findViewById(R.id.dim_overlay);
        RelativeLayout loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_overlay);
        suggestionsContainer = (RelativeLayout) rootView.findViewById(R.id.rl_suggestions_container);
        applyButton = (Button) rootView.findViewById(R.id.btn_apply);
        searchInput = (AppCompatMultiAutoCompleteTextView) rootView.findViewById(R.id.et_search_movie);
        RelativeLayout searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_movie);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.no_results_layout);
        errorView = (RelativeLayout) rootView.findViewById(R.id.error_layout);
        retryText = (TextView) rootView.findViewById(R.id.tv_retry);
        noResultsText = (TextView) rootView.findViewById(R.id.tv_no_results);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_clear_search);


        searchInput.setSelected(false);
        suggestionsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Three columns, matching the three passed to GridSpacingItemDecoration with zero spacing.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        movieList.setLayoutManager(gridLayoutManager);
        movieList.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        suggestionList.setLayoutManager(new LinearLayoutManager(getActivity()));

        chipList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The running country is read once per view build and used in every movie filter URL.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        firstChip = (TextView) rootView.findViewById(R.id.tv_filter_one);
        secondChip = (TextView) rootView.findViewById(R.id.tv_filter_two);
        thirdChip = (TextView) rootView.findViewById(R.id.tv_filter_three);
        fourthChip = (TextView) rootView.findViewById(R.id.tv_filter_four);
        filterButton = (AppCompatTextView) rootView.findViewById(R.id.tv_filter);
        sortByButton = (TextView) rootView.findViewById(R.id.tv_sort);
        sortByButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
        sortByButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));

        filterButton.setVisibility(View.GONE);

        searchToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomepageHelper.hideKeyboard(getActivity());

                toggleSearchPanel();

            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Apply sends only the languages picked on the filter screen, rebuilt from
                // selectedLanguageList. Chip picks not in that list are dropped from
                // selectedLanguages here.
                String localselectedLanguages = "";
                for (int i = 0; i < selectedLanguageList.size(); i++) {
                    if (i == 0) {
                        localselectedLanguages += selectedLanguageList.get(i);

                    } else {
                        localselectedLanguages += "," + selectedLanguageList.get(i);

                    }

                }
                selectedLanguages = localselectedLanguages;
                Animation fadeOut = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.exit);
                dimOverlay.setVisibility(View.GONE);
                dimOverlay.setAnimation(fadeOut);
                suggestionsRecycler.setVisibility(View.GONE);
                suggestionsRecycler.setAnimation(fadeOut);
                suggestionsContainer.setVisibility(View.GONE);
                noResultsText.setVisibility(View.GONE);
                // A reload happens only when languages or sort changed since the previous apply.
                // The grid hides until the new page arrives.
                if (!appliedLanguages.equals(selectedLanguages) || !lastLanguages.equals(sortOrder)) {
                    isResultsShown = false;
                    pageNumber = 1;
                    movieList.setVisibility(View.GONE);
                    requestMovies();

                }
                appliedLanguages = selectedLanguages;
                lastLanguages = sortOrder;
            }
        });

        // Paging stays blocked until the first page lands, so the initial layout's scroll
        // callbacks can't request page 2 early.
        isRefreshing = true;
        isLoadingMore = true;

        sortByButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);

        firstChip.setOnClickListener((View v) -> toggleFirstChip(v));
        // Same select and deselect flow as toggleThirdChip, written inline for language option 1
        // and secondChip. On select it requests before updating the filter button.
        secondChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!filterGroups.get(1).getOptions().get(1).isSponsored()) {
                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_blue));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.blue));
                    filterGroups.get(1).getOptions().get(1).setSponsored(true);
                    languageIndexMap.put(filterGroups.get(1).getOptions().get(1).getSlug(), 1);
                    if (selectedLanguages.isEmpty()) {
                        selectedLanguages += filterGroups.get(1).getOptions().get(1).getSlug();
                    } else {
                        selectedLanguages += "," + filterGroups.get(1).getOptions().get(1).getSlug();
                    }
                    isRefreshing = true;
                    isLoadingMore = true;
                    isResultsShown = false;
                    pageNumber = 1;
                    requestMovies();
                    updateFilterButton();
                } else {

                    secondChip.setBackground(ContextCompat.getDrawable(activity, R.drawable.chip_bg));
                    secondChip.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    filterGroups.get(1).getOptions().get(1).setSponsored(false);
                    languageIndexMap.remove(filterGroups.get(1).getOptions().get(1).getSlug());
                    selectedLanguageList.remove(filterGroups.get(1).getOptions().get(1).getSlug());
                    selectedLanguages = "";
                    for (int i = 0; i < languageOptions.size() && i != 4; i++) {
                        if (filterGroups.get(1).getOptions().get(i).isSponsored()) {
                            if (selectedLanguages.isEmpty()) {
                                selectedLanguages += filterGroups.get(1).getOptions().get(i).getSlug();
                            } else {
                                selectedLanguages += "," + filterGroups.get(1).getOptions().get(i).getSlug();
                            }
                        }
                    }
                    for (int i = 0; i < selectedLanguageList.size(); i++) {
                        selectedLanguages = appendLanguage(selectedLanguages, selectedLanguageList.get(i));

                    }
                    isRefreshing = true;
                    isLoadingMore = true;
                    isResultsShown = false;
                    pageNumber = 1;
                    requestMovies();
                    updateFilterButton();
                }
            }
        });

        thirdChip.setOnClickListener((View v) -> toggleThirdChip(v));
        fourthChip.setOnClickListener((View v) -> toggleFourthChip(v));
        setupListeners();
        hasMorePages = true;

        // An empty movie list means a first load: apply the LANG argument, request page 1, notify
        // the listener and attach paging. Otherwise the held movies are rebound. The try block
        // absorbs any failure while filterGroups has no language group yet.
        if (movies.isEmpty()) {
            try {
                String selectedLang = getArguments().getString("LANG", "");
                if (selectedLang.trim().length() > 0) {
                    selectedLanguageList.add(getArguments().getString("LANG", ""));
                    selectedLanguages = getArguments().getString("LANG", "");
                    for (int i = 0; i < filterGroups.get(1).getOptions().size(); i++) {
                        filterGroups.get(1).getOptions().get(i).getSlug().equalsIgnoreCase(selectedLanguages);
                        languageIndexMap.put(filterGroups.get(1).getOptions().get(i).getSlug(), i);
                        filterGroups.get(1).getOptions().get(i).setSponsored(true);

                    }
                }
            } catch (Exception e) {

            }
            // listener must already be set by setListener, since it is called here without a null
            // test.
            requestMovies();
            listener.onRefresh();
            attachScrollListener();
        } else {
            showExistingMovies();
        }

        return rootView;
    }

    /**
     * Stops the placeholder animation while the screen is paused. onResume starts it again.
     */
    @Override
    public void onPause() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        super.onPause();
    }

    /**
     * Handles a failed request. A failed movie request with no movies shows the error view and a
     * retry that re-requests the same page. A failed later page rolls pageNumber back and clears
     * the busy flags so scrolling can retry. A failed free-text search shows a connection toast.
     * Any loading dialog is cancelled first.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (requestTag.equals("MOVIE_FILTER_REQUESTTAG")) {
            if (movies.size() == 0) {

                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);

                // The retry listener is set again on each failure. It re-requests only while
                // connected and keeps the current pageNumber.
                retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                if (shimmerLayout != null) {
                                    shimmerLayout.startShimmer();
                                    shimmerLayout.setVisibility(View.GONE);
                                }
                            }
                            emptyView.setVisibility(View.GONE);
                            requestMovies();
                        }
                    }
                });
            } else {
                // Page 3 failing, for example, puts pageNumber back to 2, so the next scroll to
                // the end asks for page 3 again.
                pageNumber = pageNumber - 1;
                isRefreshing = false;
                isLoadingMore = false;
            }
            ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
        } else if (requestTag.equals("MOVIE_FILTER_FREE_TEXT_SEARCH_REQUESTTAG")) {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_connection));
        }
    }

    /**
     * Routes each reply by tag: the exact movie tag, a tag containing loadFriendRating, a tag
     * containing the suggestion marker, or the exact free-text tag. A tag matching none is
     * ignored. The loading dialog is cancelled for every reply.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tagId, int seqId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (tagId.equals("MOVIE_FILTER_REQUESTTAG")) {
            handleMovieResults(jsonObject);
        } else if (tagId.contains("loadFriendRating")) {
            applyFriendRatings(jsonObject);
        } else if (tagId.contains("MOVIE_FILTER_SEARCH_REQUESTTAG")) {
            // The suggestion tag has the form MOVIE_FILTER_SEARCH_REQUESTTAG$text. A tag with no
            // text part passes an empty string, and handleSuggestionResults then clears the
            // dropdown.
            String[] splitTag = tagId.split("\\$");
            if (splitTag.length > 1) {
                handleSuggestionResults(jsonObject, splitTag[1]);
            } else {
                handleSuggestionResults(jsonObject, "");
            }
        } else if (tagId.equals("MOVIE_FILTER_FREE_TEXT_SEARCH_REQUESTTAG")) {
            handleFreeTextResult(jsonObject);
        }

    }

    /**
     * Restarts the shimmer, then either posts a scrolltotop event when no movies are loaded or
     * calls listener.onRefresh when some are, so listener must be set.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
        if (movies.size() == 0) {
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("scrolltotop", true);
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {

            }
        } else {
            listener.onRefresh();
        }

    }

    /**
     * Saves the loaded movies under movie_data as a parcelable list, which requires MovieItem to
     * be Parcelable.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelableArrayList("movie_data", movies);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Back closes the innermost open layer first: the search panel, then the suggestion dropdown.
     * Only when neither is open does it pass the back press to the listener.
     */
    public void handleBackPress() {
        if (suggestionsRecycler.getVisibility() == View.VISIBLE) {
            Animation fadeOut = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.exit);
            dimOverlay.setVisibility(View.GONE);
            dimOverlay.setAnimation(fadeOut);
            suggestionsRecycler.setVisibility(View.GONE);
            suggestionsRecycler.setAnimation(fadeOut);
            suggestionsContainer.setVisibility(View.GONE);
        } else if (suggestionList.getVisibility() == View.VISIBLE) {
            suggestionList.setVisibility(View.GONE);
            dimOverlay.setVisibility(View.GONE);
        } else {
            if (listener != null) {
                listener.onNavigateBack();
            }
        }
    }

    /**
     * Must be called before onCreateView and onResume run, because both call the listener without
     * a null test.
     */
    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Logs an analytics event, then opens MovieFilterActivity with the current groups, language
     * and genre index maps and sort index. The result comes back through onActivityResult with
     * filterRequestCode.
     */
    public void openFilterScreen() {
        try {
            AnalyticsTracker.getInstance().trackEvent("category_filter", "movie_filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing opens until the first results have built the filter groups, so an early tap
        // after only logging does nothing.
        if (filterGroups != null && filterGroups.size() > 0) {
            Intent intent = new Intent(getActivity(), MovieFilterActivity.class);
            intent.putExtra("Filter", filterGroups);
            intent.putExtra("filter_lang", languageIndexMap);
            intent.putExtra("filter_genre", genreIndexMap);
            intent.putExtra("Sort_by",sortBy);
            startActivityForResult(intent, filterRequestCode);
        }


    }

    /**
     * Stores the same two fields as onAttach(Context), so whichever overload the framework calls,
     * activity and context are both set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.activity = activity;
            context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onInAppFragmnetCallBackInterface");
        }
    }
}
