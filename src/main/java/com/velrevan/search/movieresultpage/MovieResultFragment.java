/*
 * Shows a movie's result page. On first view creation it requests the movie's details; when that
 * response arrives it requests the format options and the showtime result page. All three
 * responses come back through onResponseSuccess, which routes them by request tag. They fill the
 * shared movieRatings model, the popup text and a five-page view pager whose tab fragments are
 * bound only once the result-page response has built the pager adapter. Header buttons open
 * notifications, sharing, a refresh and format dialogs. Results returning from the rating and
 * login screens update the reviews page or reopen the rating screen.
 */
package com.velrevan.search.movieresultpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviewFragment;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.model.ArtistGroup;
import com.velrevan.search.movieresultpage.model.Artist;
import com.velrevan.search.movieresultpage.model.CategoryItem;
import com.velrevan.search.movieresultpage.model.MovieDetails;
import com.velrevan.search.movieresultpage.model.MovieRatings;
import com.velrevan.search.movieresultpage.model.MovieReview;
import com.velrevan.search.movieresultpage.model.RatingEntry;
import com.velrevan.search.movieresultpage.model.ResultGroup;
import com.velrevan.search.movieresultpage.tabs.MovieInfoFragment;
import com.velrevan.search.movieresultpage.tabs.NewsImage;
import com.velrevan.search.movieresultpage.tabs.NativeBridge;
import com.velrevan.search.movies.MovieItem;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the network callback for all three requests and as the reviews tab's selection
 * listener. It also passes itself to the tickets and reviews tab fragments in their bind calls,
 * and exposes share values through the interface getters near the end.
 */
public class MovieResultFragment extends Fragment implements ResponseCallback, SelectionListener, MovieInfoProvider, MovieResultDataSource {

    /**
     * Holds the five tab pages; pages change through the tab text views' click handlers and
     * through the TabLayout linked in setupTabs.
     */
    private NonSwipeableViewPager viewPager;
    private HorizontalScrollView tabScrollView,contentScrollView;
    /**
     * Showtime date sent as moviedate, in year-month-day form; taken from the comingdate argument
     * or today, and also the key under which the result-page response is cached.
     */
    private String comingDate = "";
    /**
     * First item of the movie_filter_data argument list, if present; when set, tapping the popup
     * text opens the single-movie dialog instead of the format list.
     */
    private MovieItem movieFilter;
    /**
     * Booking dates from the result-page response, forwarded to the pages in the pager arguments.
     */
    private String bookingDates = "";
    int footerValue = 0;
    /**
     * Result-page responses keyed by comingDate; filled only by handleResultPage and read through
     * getCachedResult.
     */
    private HashMap<String, JSONObject> resultCache = new HashMap<>();
    private int datePickerHeight;
    private AppCompatImageView shareButton;
    private JdCustomTextView reviewsTab,ticketsTab,synopsisTab, videosTab;
    /**
     * Raw details response kept after parsing; parseMovieDetails reads its fields into
     * movieRatings.
     */
    JSONObject movieDetails;
    /**
     * Model shared with every tab fragment; it exists from construction, so the tab binders and
     * share getters can be called before any response, with its fields still unset.
     */
    MovieRatings movieRatings = new MovieRatings();
    private TabSearchListener tabSearchListener;
    /**
     * Static, so building a second instance's view replaces the bus the first one registered on;
     * onDestroy unregisters through whatever reference is current.
     */
    public static Bus dataLoader;
    private MovieResultPagerAdapter pagerAdapter;
    private JdCustomTextView popupText;
    private AppCompatImageView menuButton;
    public String country ="";
    private JdCustomTextView topStoriesTab;
    /**
     * Argument text for the popup; moviePopInfo copies it and popText joins the popup name and
     * this text with a space.
     */
    private String moviePopData;
    private String moviePopInfo = "",popUpName = "",popText="";
    /**
     * Counts refreshReviewsTab calls made while the reviews page existed; only the first such call
     * binds it.
     */
    private int ratingCallCount =0;
    private RelativeLayout loadingLayout,posterLayout;
    public String searchKeyword;
    private JdCustomTextView notificationBadge;
    private TabLayout tabLayout;

    /**
     * Format groups parsed from the options response; appended to and never cleared, so a second
     * response adds its groups after the first.
     */
    ArrayList<ResultGroup> popupItems = new ArrayList<>();


    /**
     * Request parameters read from the arguments; catId and nationalCatId may later be overwritten
     * by values from the responses.
     */
    public String searchTerm;
    public   String catId;
    public String nationalCatId;
    public String cityName;
    public String area;
    public String specialCall;
    public String searchType;

    private int defaultTabIndex = 1;
    private int secondTabIndex = 2;
    /**
     * Random key=value query rebuilt on each loadResultPage; its second to fourth values become
     * rnd1 to rnd3.
     */
    private String randomQuery = "";

    /**
     * Cached so that a later onCreateView returns the same view instead of inflating and wiring a
     * new one.
     */
    private View rootView;
    private LinearLayout pageIndicatorLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports the screen to analytics under the class's simple name; any failure there is
        // ignored so creation continues.
        super.onCreate(savedInstanceState);
        try {
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 990 is the request code this class passes to setRatingTarget, so this branch receives
        // the rating screen's results.
        if (requestCode == 990) {

            // Result code 8 carries the updated rating as JSON text in the updated_rating extra.
            if(resultCode == 8) {
                if(data!=null) {
                    try {
                        JSONObject InnerJsonObj = new JSONObject(data.getStringExtra("updated_rating"));

                        // optString gives an empty string when review_rate is missing, so the
                        // featured review's star can be blank.
                        String rating = InnerJsonObj.optString("review_rate");
                        if(rating!=null&&rating.trim().length()>0)
                            Float.parseFloat(rating);
                        // A fresh review holding only the star replaces any featured review parsed
                        // earlier from myrating, and the reviews page at index 1 is refreshed with
                        // the changed model.
                        MovieReview reviews = new MovieReview();
                        reviews.setStar(rating);
                        movieRatings.setFeaturedReview(reviews);
                        if(pagerAdapter.getFragment(1)!=null) {
                            ((NewsImage) pagerAdapter.getFragment(1)).refreshAdapter(movieRatings);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }else if(resultCode==7)
            {
                // Result code 7 carries the login verification object; only a calledFrom of
                // "ratings" reopens the rating screen, and any other value does nothing.
                if(data!=null)
                {

                    try {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                        String calledFrom = jsonObject.optString("calledFrom", "");
                        if (calledFrom.equals("ratings")) {
                            Bundle bundle = new Bundle();
                            RatingFragment ratingFragment = new RatingFragment();
                            bundle.putInt(RatingFragment.RATING_TYPE_KEY, 1);
                            bundle.putString("doc_id", catId);
                            bundle.putString("national_cat_id", nationalCatId);
                            // Reads the movie name from the details model, so this branch expects
                            // the details response to have been parsed already; any exception here
                            // is swallowed and no screen opens.
                            bundle.putString("business_name", movieRatings.getMovieDetails().getName());
                            bundle.putString("business_area", SharedPrefs.getString2(getContext(), "jd_running_area"));
                            bundle.putString("paid_status", "");

                            // over_all_rating defaults to "0"; a non-numeric value fails
                            // parseFloat and the bundle is sent without the float.
                            String over_all_rating = jsonObject.optString("over_all_rating", "0");


                            try {
                                bundle.putFloat("over_all_rating", Float.parseFloat(over_all_rating));
                            } catch (Exception r) {

                            }
                            // Targeting this fragment with 990 makes the rating screen's result
                            // come back to the 990 branch above.
                            ratingFragment.setRatingTarget(this, 990);

                            VectorApp.getInstance().openFragmentActivity(getActivity(), ratingFragment, bundle, "rateBusiness", new JSONObject());
                        }

                    } catch (Exception e) {

                    }





                }
            }
        }else if(requestCode==108)
        {
            // A malformed verification extra is printed and otherwise ignored.
            if(data!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                    String calledFrom = jsonObject.optString("calledFrom", "");
                    if (calledFrom.equalsIgnoreCase("movie_book")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the pager, the listeners and the requests from being
        // rebuilt, and keeps the bus from being registered a second time.
        if (null != rootView) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_movie_main, container, false);

        // Country defaults to "in"; it selects the search API for the details request.
        country = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // ThreadEnforcer.ANY lets events be posted to this bus from any thread.
        dataLoader = new Bus(ThreadEnforcer.ANY);
        dataLoader.register(this);

        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly here and again in loadResultPage and onResume.
        cityName = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        specialCall = getArguments().getString("SPCALL");
        searchType = getArguments().getString("STYPE");
        nationalCatId = getArguments().getString("N_CATID");
        searchTerm = getArguments().getString("SEARCH");
        catId = getArguments().getString("CATID");

        if (getArguments().<MovieItem>getParcelableArrayList("movie_filter_data") != null) {
            movieFilter = (
                    MovieItem) getArguments().getParcelableArrayList("movie_filter_data").get(0);
        }

        // Either argument alone sets popText; a missing one appears as "null" in the
        // concatenation, so a name "IMAX" with no data gives "IMAX null".
        if (getArguments().getString("movie_pop_data") != null || getArguments().getString("movie_pop_up_name") != null) {

            moviePopData = getArguments().getString("movie_pop_data");
            moviePopInfo = moviePopData;
            popUpName = getArguments().getString("movie_pop_up_name");
            popText =popUpName+" "+moviePopInfo;
            SpeechLogger.logWarning("Alex","mPopText intent : "+popText);
        }

        // searchKeyword is what getShareText returns.
        searchKeyword =searchTerm;
        viewPager = (NonSwipeableViewPager) rootView.findViewById(R.id.viewpager_movies);
        final RelativeLayout resultHeaderLayout = rootView.findViewById(R.id.headerLayout);
        ImageView dateIcon = rootView.findViewById(R.id.showtimesCompletionView);
        AppCompatImageView calendarIcon = rootView.findViewById(R.id.changeCity);
        JdCustomTextView movieTitle = rootView.findViewById(R.id.movieTitle);
        JdCustomTextView movieExtraInfo = rootView.findViewById(R.id.movieExtraInfo);
        popupText = rootView.findViewById(R.id.popupText);
         posterLayout = rootView.findViewById(R.id.poster_layout);
        final JdCustomTextView movieTitle2 = rootView.findViewById(R.id.movieTitle2);
        final LinearLayout filterLayout = (LinearLayout) rootView.findViewById(R.id.filterLayout);
        final RelativeLayout movieLayout = (RelativeLayout) rootView.findViewById(R.id.movieLayout);
        final RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.topLayout);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loadingLayout);
        RelativeLayout otherTop = (RelativeLayout) rootView.findViewById(R.id.top2);
        JdCustomTextView mvName = (JdCustomTextView) rootView.findViewById(R.id.mvName);
        JdCustomTextView tagLine = (JdCustomTextView) rootView.findViewById(R.id.tagLine);
        JdCustomTextView dateName = (JdCustomTextView) rootView.findViewById(R.id.dateName);
        JdCustomTextView timeName = (JdCustomTextView) rootView.findViewById(R.id.timeName);
        menuButton = rootView.findViewById(R.id.menu);
        shareButton = rootView.findViewById(R.id.share);
        contentScrollView = rootView.findViewById(R.id.tab_scrollview2);
        notificationBadge =   rootView.findViewById(R.id.notificationCountBadge);
        LinearLayout linearlayout = (LinearLayout) rootView.findViewById(R.id.linearlayout);
        AppCompatImageView reservedIcon = (AppCompatImageView) rootView.findViewById(R.id.reservedIcon);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        JdCustomTextView backButtonHeader = (JdCustomTextView) rootView.findViewById(R.id.backButtonHeader);
        JdCustomTextView progressText = (JdCustomTextView) rootView.findViewById(R.id.pg_text);
        JdCustomTextView colorCode = (JdCustomTextView) rootView.findViewById(R.id.colorCode);
        ImageView movieRating = (ImageView) rootView.findViewById(R.id.movieRating);
        ImageView trailerPlay = (ImageView) rootView.findViewById(R.id.trailerPlay);
        reviewsTab = rootView.findViewById(R.id.reviewsTab);
        videosTab = rootView.findViewById(R.id.videosTab);
        topStoriesTab = rootView.findViewById(R.id.topStoriesTab);
        synopsisTab = rootView.findViewById(R.id.synopsisTab);
        pageIndicatorLayout = rootView.findViewById(R.id.pageIndicator);
        tabScrollView = rootView.findViewById(R.id.scrollLayout);
        ticketsTab =  rootView.findViewById(R.id.ticketsTab);

        // These four tabs are placeholders until setupTabs links the TabLayout to the pager, which
        // rebuilds the tabs from the adapter's page titles.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_showtimes)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_videos)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_review)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_synopsis)));


        // Only the exact value "1", ignoring case, shows the poster; otherwise the poster keeps
        // its layout visibility.
        if(getArguments().getString("image")!=null&&  getArguments().getString("image").equalsIgnoreCase("1"))
        {
            posterLayout.setVisibility(View.VISIBLE);
        }

        float metrics = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        // Starts the request chain; everything else on the page waits for its response.
        loadMovieDetails();

        // The badge key is built from the running country, so each country keeps its own unread
        // count.
        String jd_prefix = SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country");
        try {
            // Count above 99 shows "99+", 1 to 99 shows the stored string as-is, and 0 or less
            // hides the badge. For example, "150" shows "99+" and "42" shows "42". A non-numeric
            // value throws, is caught, and leaves the badge as laid out. The key is per country.
            if(Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT",jd_prefix), "0"))>99) {
                notificationBadge.setText("99+");
                notificationBadge.setVisibility(View.VISIBLE);
            }else if(Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT",jd_prefix), "0"))>0)
            {
                notificationBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT",jd_prefix), "0"));
                notificationBadge.setVisibility(View.VISIBLE);
            }else {
                notificationBadge.setVisibility(View.GONE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // Tapping resets the stored count for the current country to "0" and hides the badge
        // before opening the notification screen; the reset happens even when the fragment has no
        // activity.
        rootView.findViewById(R.id.notificationLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SharedPrefs.putString2(VectorApp.getInstance(), PrefKeys.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");

                    notificationBadge.setVisibility(View.GONE);
                } catch (Exception e) {

                }
                if(getActivity()!=null)
                {
                    NotificationFragment notificationFragment = new NotificationFragment();
                    Bundle bundle = new Bundle();

                    VectorApp.getInstance().openFragmentActivity(getActivity(),notificationFragment,bundle,"notification",new JSONObject());
                }

            }
        });


        // The menu button reloads the host activity rather than opening a menu.
        menuButton.setOnClickListener(view -> {

            openLocation(view);
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMovie();


            }
        });

        // A movie filter takes priority; when one exists without reviews, nothing opens even if
        // format groups were loaded.
        popupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (movieFilter != null) {
                    if (movieFilter.getReviews() != null) {

                        DialogHelper.showMovieDialog(getActivity(), movieFilter, cityName, area);
                    }
                }else
                {
                    if(popupItems.size()>0){
                        DialogHelper.showMovieListDialog(getActivity(), popupItems, cityName, area);

                    }

                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void openLocation(View view) {

        // Does nothing while detached, since there is no activity to refresh.
        if(getActivity()!=null) {
            VectorApp.getInstance().refreshActivity(getActivity());

        }
    }



    /**
     * Page indices must match the pager adapter: 0 tickets, 1 reviews, 2 videos, 3 top stories, 4
     * synopsis. getFragment(1) is cast to NewsImage and getFragment(4) to
     * MovieInfoFragment elsewhere in this class.
     */
    private void selectTicketsTab(View view)
    {
        // Scrolls the tab strip fully left so the first tab is in view when jumping to page 0.
        tabScrollView.fullScroll(View.FOCUS_LEFT);
        viewPager.setCurrentItem(0);
    }

    private void selectVideosTab(View view)
    {
        viewPager.setCurrentItem(2);
    }

    private void selectReviewsTab(View view)
    {
        viewPager.setCurrentItem(1);
    }

    private void selectTopStoriesTab(View view)
    {
        viewPager.setCurrentItem(3);
    }

    private void selectSynopsisTab(View view)
    {
        try {
            // Only the synopsis page sends its analytics event from the click handler; the
            // page-change listener sends none for page 4.
            AnalyticsTracker.getInstance().sendEvent("movie_dtpg", "synopsis");
        } catch (Exception r) {
            r.printStackTrace();
        }
        // Scrolls the tab strip fully right so the last tab is in view when jumping to page 4.
        tabScrollView.fullScroll(View.FOCUS_RIGHT);
        viewPager.setCurrentItem(4);
    }


    private void parseMovieDetails(JSONObject response) {
        // Both follow-up requests go out before the response is checked, so they are sent even
        // when it is null, and they use nationalCatId as it stands before this response can
        // replace it.
        loadMovieOptions();
        loadResultPage();
        this.movieDetails = response;
        SpeechLogger.logWarning("Alex", "movie details response : "+nationalCatId+" "+movieDetails);
        if (movieDetails != null) {
            // A non-empty national_catid replaces the field, which later feeds the review screens,
            // the share getter and buildPopupText.
            if (movieDetails.optString("national_catid", "").length() > 0) {
                nationalCatId = movieDetails.optString("national_catid");
            }
        }

        if (response != null) {

            Gson jsonMapper = new Gson();

            // Each scalar field defaults to an empty string when absent, so the model never holds
            // a missing key as null from here.
            movieRatings.setNationalCatId(nationalCatId);
            movieRatings.setTrailerImage(movieDetails.optString("trailerimg_new", ""));
            movieRatings.setTrailerId(movieDetails.optString("trailer_id", ""));
            movieRatings.setRateThis(movieDetails.optString("rateThis",""));
            movieRatings.setMovieUrl(movieDetails.optString("movie_url",""));
            movieRatings.setShareText(movieDetails.optString("share_text",""));
            movieRatings.setShareUrl(movieDetails.optString("sharedt_url",""));
            movieRatings.setJdRating(movieDetails.optString("jd_rating",""));
            movieRatings.setUserRating(movieDetails.optString("user_rating",""));
            movieRatings.setTotalRatings(movieDetails.optString("totratings",""));
            movieRatings.setStarRating(movieDetails.optString("star",""));
            movieRatings.setOverallRating(movieDetails.optString("overallrating",""));
            movieRatings.setOvertimeRating(movieDetails.optString("overtimerating",""));
            movieRatings.setTotalFriendReviews(movieDetails.optString("totfriendreviews",""));
            // The loaded flag is set only when criticsratings is non-empty; the override that
            // opens the critic review list checks it before doing anything.
            if(movieDetails.optString("criticsratings","")!=null&&!movieDetails.optString("criticsratings","").isEmpty())
            {
                movieRatings.setLoaded(true);
            }


            // Friend reviews: non-object entries are skipped, and a mapping failure drops the
            // whole list silently, leaving whatever list the model held before.
            JSONArray fratings = response.optJSONArray("fratings");

            if(fratings!=null&&fratings.length()>0) {
                try {
                    ArrayList<MovieReview> reviews = new ArrayList<>();
                    for(int i =  0; i <  fratings.length(); i++)
                    {
                        JSONObject item  = fratings.optJSONObject(i);
                        if(item!=null)
                        {
                            MovieReview reviews1 = jsonMapper.fromJson(item.toString(), MovieReview.class);
                            reviews.add(reviews1);
                        }
                    }
                    movieRatings.setFriendReviews(reviews);
                }catch (Exception e)
                {
                }
            }




            // Other users' reviews, parsed the same way as the friend reviews above.
            JSONArray ratings = response.optJSONArray("ratings");

            if(ratings!=null&&ratings.length()>0) {
                try {
                    ArrayList<MovieReview> reviews = new ArrayList<>();
                    for(int i =  0; i <  ratings.length(); i++)
                    {
                        JSONObject item  = ratings.optJSONObject(i);
                        if(item!=null)
                        {
                            MovieReview reviews1 = jsonMapper.fromJson(item.toString(), MovieReview.class);
                            reviews.add(reviews1);
                        }
                    }
                    movieRatings.setOtherReviews(reviews);
                }catch (Exception e)
                {
                }
            }


            try {
                // myrating is used only when it is a JSON object; a string or other value leaves
                // the featured review unchanged.
                if (response.has("myrating")) {
                    if (response.get("myrating") instanceof JSONObject) {
                        if (response.optJSONObject("myrating") != null) {
                            MovieReview movieReview = jsonMapper.fromJson(response.optJSONObject("myrating").toString(), MovieReview.class);
                            movieRatings.setFeaturedReview(movieReview);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The detail keys are read exactly as the server sends them, including spaces and the
            // ampersand in "Cast & Crew".
            JSONObject details = response.optJSONObject("moviedetails");
            if(details!=null)
            {
                MovieDetails movieDetails  = new MovieDetails();
                String name = details.optString("Name","");
                movieDetails.setName(name);
                String localName = details.optString("Name_ln","");
                movieDetails.setLocalName(localName);
                String synopsis = details.optString("Synopsis","");
                movieDetails.setSynopsis(synopsis);
                String certificate = details.optString("Certificate","");
                movieDetails.setCertificate(certificate);
                String language = details.optString("Language","");
                movieDetails.setLanguage(language);
                String director = details.optString("Director","");
                movieDetails.setDirector(director);
                String genre = details.optString("Genre","");
                movieDetails.setGenre(genre);
                String castCrew =details.optString("Cast & Crew","");
                movieDetails.setCastAndCrew(castCrew);
                String writer =details.optString("Writer","");
                movieDetails.setWriter(writer);
                String runTime =details.optString("Run Time","");
                movieDetails.setRunTime(runTime);
                String releaseDate =details.optString("Release Date","");
                movieDetails.setReleaseDate(releaseDate);
                String screenplay =details.optString("Screenplay","");
                movieDetails.setScreenplay(screenplay);

                // Each key of artist_info whose value is a non-empty array becomes one group
                // titled by that key; other values are skipped.
                if(details.optJSONObject("artist_info")!=null)
                {
                    ArrayList<ArtistGroup> artistGroups = new ArrayList<>();
                    JSONObject artistInfo = details.optJSONObject("artist_info");
                    Iterator<String> iterator = artistInfo.keys();
                    // Groups are appended in the order keys() returns them, except Cast, which is
                    // inserted at the front; keys Director, Cast, Music would give Cast, Director,
                    // Music.
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        try {
                            Object type = artistInfo.get(key);
                            if (type instanceof JSONArray) {
                                JSONArray array = artistInfo.optJSONArray(key);
                                if(array!=null&&array.length()>0) {

                                    ArtistGroup group = new ArtistGroup();
                                    group.setTitle(key);
                                    List<Artist> artists = new ArrayList<>();

                                    for(int j = 0; j < array.length(); j++)
                                    {
                                        Artist artist = jsonMapper.fromJson(array.optJSONObject(j).toString(), Artist.class);
                                        artists.add(artist);
                                    }
                                    group.setArtists(artists);

                                    // the cast group is always shown first
                                    if(key.equals("Cast"))
                                    {
                                        artistGroups.add(0,group);
                                    }else
                                    {
                                        artistGroups.add(group);
                                    }


                                }
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }

                    movieDetails.setArtistInfo(artistGroups);

                }


                movieRatings.setMovieDetails(movieDetails);
                // If the result-page response has already built the adapter, its pages are told to
                // refresh; otherwise handleResultPage binds movieRatings to the pages when it
                // creates them.
                if(pagerAdapter!=null)
                {
                    pagerAdapter.notifyDataSetChanged();
                }


            }


            // Filled from top_ratings and set on every parse, so the list is replaced and is empty
            // when the key is absent.
            List<RatingEntry> showtimes  = new ArrayList<>();
            JSONArray shows  = response.optJSONArray("top_ratings");

            if(shows!=null)
            {
                for(int i = 0; i < shows.length(); i++)
                {
                    RatingEntry ratingEntry = jsonMapper.fromJson(shows.optJSONObject(i).toString(), RatingEntry.class);
                    showtimes.add(ratingEntry);
                }
            }
            movieRatings.setShowtimes(showtimes);
            // Pushes the updated model to the header listener and shows the popup text.
            refreshHeader();
        }
    }



    private  void loadMovieDetails() {

        LinkedHashMap<String, String> fixedParams = new LinkedHashMap<>();
        // The search term is URI-encoded before it is sent as mn.
        String s = Uri.encode(searchTerm);
        fixedParams.put("case","detail");
        fixedParams.put("mn",s);

        // nid and catid both carry the national category id.
        fixedParams.put("nid",nationalCatId);
        fixedParams.put("catid",nationalCatId);
        if(!country.equalsIgnoreCase("in")) {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                fixedParams.put("city", cityName);

            } else {
                fixedParams.put("city", cityName);
            }
        }else
        {
            fixedParams.put("city", cityName);
        }
        fixedParams.put("mobile",SharedPrefs.getString2(VectorApp.getInstance(),"jd_user_number"));
        // The tag routes the response to parseMovieDetails and a failure back to this method
        // through onResponseFailure.
        ResultPageApi.getInstance().fetchWithCallbackV2(PrefKeys.createDefaultSearchApi(country),fixedParams, this, "MOVIE_DETAILS_REQUESTTAG", 0);
    }

    private void loadResultPage() {

        long currentTime = System.currentTimeMillis();
        Time time = new Time();
        time.set(currentTime);
        // A non-blank comingdate argument wins; otherwise today's date in local time is used.
        if (getArguments().getString("comingdate") != null && getArguments().getString("comingdate").trim().length() > 0)
        {
            comingDate = getArguments().getString("comingdate");
        }else {
            comingDate = time.format("%Y-%m-%d");
        }

        try {
            randomQuery = "";
            // buildRandomParams must return at least four &-separated key=value pairs, because
            // indexes 1 to 3 are read below.
            randomQuery = PrefKeys.buildRandomParams(VectorApp.getInstance());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> fixedParams = new LinkedHashMap<>();
        fixedParams.put("city", cityName);
        fixedParams.put("state", "");
        fixedParams.put("case", specialCall);
        fixedParams.put("stype", searchType);
        fixedParams.put("search", searchTerm);
        fixedParams.put("docid", catId);
        fixedParams.put("national_catid", nationalCatId);
        fixedParams.put("lat", "");
        fixedParams.put("long", "");
        fixedParams.put("area", area);
        fixedParams.put("pg_no", "1");
        fixedParams.put("max", "10");
        fixedParams.put("ismovie", "1");
        fixedParams.put("moviedate",comingDate);
        fixedParams.put("mvbksrc","ft,pvr,cinemax,fc");
        // rnd1..rnd3 are the values of the 2nd to 4th "key=value" pairs of the random query
        String [] parts = randomQuery.split("&");
        // For a query "a=1&b=2&c=3&d=4" this yields rnd1 2, rnd2 3 and rnd3 4.
        String [] rand = parts[1].split("=");
        String [] rand1 = parts[2].split("=");
        String [] rand2 = parts[3].split("=");
        fixedParams.put("rnd1",rand[1]);
        fixedParams.put("rnd2",rand1[1]);
        fixedParams.put("rnd3",rand2[1]);
        fixedParams.put("wap","3");

        fixedParams.put("login_mobile","");
        fixedParams.put("sid", SharedPrefs.getString2(VectorApp.getInstance(), "sid"));
        fixedParams.put("sver","1.0");

        ResultPageApi2 api = PrefKeys.createDefaultDealsApi();
        // The tag routes the response to handleResultPage; a failure of this request is not
        // retried.
        ResultPageApi.getInstance().fetchCallbackV1(api, this, fixedParams, "RESULT_PAGE_REQUESTTAG", 0);
    }

    private void loadMovieOptions() {

        LinkedHashMap<String, String> fixedParams = new LinkedHashMap<>();
        fixedParams.put("nid", nationalCatId);
        fixedParams.put("city", cityName);
        // The language parameter is sent only for languages other than English.
        if(!SharedPrefs.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en"))
        {
            fixedParams.put("ln", SharedPrefs.getString2(VectorApp.getInstance(), "user_lang"));
        }
        // Method -1 with this tag makes the response come back to parsePopupOptions; a failure of
        // this request is not retried.
        ResultPageApi.getInstance().sendGetWithParamsS("https://win.ticketapp.example/01march2019/movie_variant.php?", fixedParams, this, "MOVIE_OPTIONS_POPUP", -1);

    }

    private void handleResultPage(JSONObject response) {

        if (response != null) {

            // A non-blank catid in the response replaces the one from the arguments before it is
            // passed to the pages.
            if(response.optString("catid","")!=null&&response.optString("catid","").trim().length()>0)
            {
                catId = response.optString("catid","");
            }
            bookingDates = response.optString("bookingdates", "");
            footerValue = response.optInt("footer", 0);
            response.optJSONArray("seatCapacityLabels");

            // The response is cached under the date it was requested for, so getCachedResult can
            // serve that date without a new request.
            resultCache.put(comingDate, response);
        }

        if(getActivity()!=null) {
            // A new adapter is created on every result-page response, using the activity's
            // fragment manager.
            pagerAdapter = new MovieResultPagerAdapter(getActivity().getSupportFragmentManager());
        }



        try {
            // Page arguments as JSON; the keys mirror the fragment's own argument names, plus the
            // booking dates and showtime date from this response.
            JSONObject arguments = new JSONObject();
            arguments.put("CITY", cityName);
            arguments.put("AREA", area);

            arguments.put("SPCALL", specialCall);
            arguments.put("STYPE", searchType);
            arguments.put("CITY", cityName);
            arguments.put("N_CATID", nationalCatId);
            arguments.put("CATID", catId);
            arguments.put("moviename",searchTerm);
            arguments.put("bookingdates",bookingDates);
            arguments.put("comingdate",comingDate);
            arguments.put("datepickerheight",datePickerHeight);
            // movie_pop holds whichever popText is current: the argument text, or the options text
            // if that response arrived first.
            if(popText!=null) {
                arguments.put("movie_pop", popText);
            }
            // A limit of 5 keeps all five pages alive, which is what lets getFragment(0), (1) and
            // (4) return their fragments for binding.
            viewPager.setOffscreenPageLimit(5);
            pagerAdapter.setMovieDetails(arguments);

            // The page arguments are handed over before the pager is attached to the adapter.
            viewPager.setAdapter(pagerAdapter);


            setupTabs();

            ticketsTab.setOnClickListener(this::selectTicketsTab);


            videosTab.setOnClickListener(this::selectVideosTab);

            reviewsTab.setOnClickListener(this::selectReviewsTab);
            topStoriesTab.setOnClickListener(this::selectTopStoriesTab);

            synopsisTab.setOnClickListener(this::selectSynopsisTab);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Child i of the indicator layout marks page i: the selected one gets the red
                    // background and white text, the rest the unselected look; missing children
                    // are skipped.
                    for(int iloop = 0; iloop < pagerAdapter.getCount(); iloop++)
                    {
                        JdCustomTextView adultLabel = (JdCustomTextView) pageIndicatorLayout.getChildAt(iloop);
                        if(adultLabel!=null)
                        {
                            if(iloop==position)
                            {
                                adultLabel.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.tab_selected_bg_red));
                                adultLabel.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.white));
                            }else
                            {
                                adultLabel.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(),R.drawable.tab_unselected_bg_red));
                                adultLabel.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),R.color.black01));
                            }
                        }
                    }


                    // Pages 0 to 3 each send their own analytics event, and every branch hides the
                    // second tab scroll view.
                    if(position == 0)
                    {
                        AnalyticsTracker.getInstance().sendEvent("movie_dtpg", "Tickets");
                        contentScrollView.setVisibility(View.GONE);
                        if(footerValue == 0)
                        {
                        }
                    }else if(position == 1)
                    {
                        AnalyticsTracker.getInstance().sendEvent("movie_dtpg", "Reviews");
                        contentScrollView.setVisibility(View.GONE);
                    }else if(position==2)
                    {
                        AnalyticsTracker.getInstance().sendEvent("movie_dtpg", "Videos");
                        contentScrollView.setVisibility(View.GONE);
                    }else if(position==3)
                    {
                        AnalyticsTracker.getInstance().sendEvent("movie_dtpg", "Top Stories");
                        contentScrollView.setVisibility(View.GONE);
                    }else
                    {
                        contentScrollView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

        }catch (Exception r)
        {

        }
        // Binds the tickets and reviews pages, then page 4 receives the details model.
        refreshTicketsTab();

        refreshReviewsTab();
        if(pagerAdapter!=null) {
            if(pagerAdapter.getFragment(4)!=null)
            {
                if(movieRatings!=null) {
                    ((MovieInfoFragment) pagerAdapter.getFragment(4)).bindDetails(movieRatings);
                }
            }
        }

    }




    private void shareMovie() {


        // Nothing is shared until the details response has set a share URL.
        if (movieRatings.getShareUrl() == null)
            return;
        SocialCardBinder.getInstance().shareWithAppList(getActivity(), movieRatings.getShareUrl(),"","","1",null,false);
    }

    private void refreshHeader() {

        if (movieRatings != null) {

            // The header listener is optional; without one only the popup text is updated.
            if (tabSearchListener != null) {


                tabSearchListener.showMovieDetails(movieRatings);

            }

            if(popText.trim().length()>0)
            {
                if(popText != null && popText.trim().length()>0) {
                    popupText.setVisibility(View.VISIBLE);
                    popupText.setText(popText);
                }
            }

        }
    }


    public void refreshReviewsTab() {

        try {
            // Any exception, including the null adapter before the result page arrives or a page
            // of another type, is caught and printed.
            if (pagerAdapter.getFragment(1) != null) {
                // the reviews tab is bound only on the first call
                if(ratingCallCount==0)
                {
                    SpeechLogger.logError("count call  ");
                    ((NewsImage) pagerAdapter.getFragment(1)).bindData(movieRatings,this);
                }
                ratingCallCount++;
            }
        }catch (Exception r)
        {
            r.printStackTrace();
        }
    }




    public void refreshTicketsTab() {

        // A null adapter or a page 0 that is not NativeBridge throws, and the exception is caught
        // and printed, so nothing is bound.
        try {
            ((NativeBridge) pagerAdapter.getFragment(0)).bindMovieData(movieRatings,this);


        }catch (Exception r)
        {
            r.printStackTrace();
        }
    }

    private void setupTabs()
    {

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // Linking the TabLayout keeps tab selection and pager position in step in both directions.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(),R.color.black01), ContextCompat.getColor(getContext(),R.color.white));

        viewPager.setOffscreenPageLimit(5);
    }

    public void setTabSearchListener(TabSearchListener tabSearchListener) {
        this.tabSearchListener = tabSearchListener;
    }

    public JSONObject getCachedResult(String date) {
        // Returns null for any date whose result page has not been received.
        if(resultCache.containsKey(date))
        {
            return resultCache.get(date);
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Leaving the page shows the listener's sort options and posts a scroll event with
            // scrollenteralways true; onResume posts the same event with false.
            if (tabSearchListener != null) {
                tabSearchListener.showSortOptions();
            }
            JSONObject data = new JSONObject();
            data.put("changescroll", true);
            data.put("scrollenteralways", true);
            EventBus.getDefault().post(new JsonHolder(data));
        }catch (Exception r)
        {

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Otto throws when this object is not registered, for example when the view was never
            // created; the exception is ignored.
            dataLoader.unregister(this);
        }catch (Exception r)
        {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restores the header from the title and searchterm arguments, which default to empty
            // strings.
            if (tabSearchListener != null) {

                tabSearchListener.hideProgress();
                JSONObject datas = new JSONObject();
                datas.put("title", getArguments().getString("title", ""));
                datas.put("searchterm", getArguments().getString("searchterm", ""));
                tabSearchListener.showSearchResponse(datas);

            }
        }catch (JSONException r)
        {
            // A JSON error here returns early, so the scroll event below is not posted.
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("changescroll", true);
            data.put("scrollenteralways", false);

            EventBus.getDefault().post(new JsonHolder(data));

        }catch (Exception r)
        {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int method) {

        // Any successful response hides the loading layout, whichever request it answers.
        loadingLayout.setVisibility(View.GONE);
        // The two main tags are matched exactly, while the options tag is matched ignoring case.
        if (requestTag.equals("MOVIE_DETAILS_REQUESTTAG")) {
            parseMovieDetails(response);
        } else if (requestTag.equals("RESULT_PAGE_REQUESTTAG")) {
            handleResultPage(response);
        }
        else if(requestTag.equalsIgnoreCase("MOVIE_OPTIONS_POPUP"))
        {
            parsePopupOptions(response);
        }

    }

    /**
     * Finds the first result whose nid matches nationalCatId, ignoring case, and returns the group
     * name and that result's label joined by a space.
     */
    public String buildPopupText(ArrayList<ResultGroup>  popupItems)
    {

        for(int i=0;i<popupItems.size();i++)
        {
            ResultGroup popupItem  = popupItems.get(i);
            String title = popupItem.getName();
            List<CategoryItem> item  = popupItem.getResults();
            for(int j =0;j<item.size();j++)
            {
                CategoryItem categoryItem = item.get(j);

                // Groups "2D" and "IMAX", where IMAX holds a result with the current nid and label
                // "3D", give "IMAX 3D".
                if(categoryItem.getNid().equalsIgnoreCase(nationalCatId))
                {
                    String headerLabel = categoryItem.getLabel();
                    if(headerLabel.trim().length()>0)
                    {
                        return title+" "+headerLabel;
                    }
                    // A matching result with a blank label ends the search in that group only; the
                    // next group is still checked.
                    break;
                }
            }

        }

        // Returned when no result matches or every match has a blank label.
        return "Change Format";
    }

    @Override
    public void onResponseFailure(String requestTag) {

        // Only the details request is retried, and it is retried at once on each failure, with no
        // limit.
        if (requestTag.equals("MOVIE_DETAILS_REQUESTTAG")) {

            loadMovieDetails();
        }

    }

    @Override
    public String getShareText() {
        return searchKeyword;
    }

    public ArrayList<ResultGroup> getPopupItems() {
        return popupItems;
    }

    /**
     * The share URL parsed from the details response, unlike getShareUrl below.
     */
    public String getShareUrl2() {
        return movieRatings.getShareUrl();
    }

    @Override
    public String getShareUrl() {
        // The share getters return request fields: getShareUrl gives nationalCatId,
        // getShareImageUrl catId and getShareSubject the area.
        return nationalCatId;
    }

    @Override
    public String getShareImageUrl() {
        return catId;
    }

    @Override
    public String getShareSubject() {
        return area;
    }

    public void parsePopupOptions(JSONObject response)
    {

        // Each object in results becomes one format group; a missing array leaves the groups and
        // popText unchanged.
        JSONArray poptionArray = response.optJSONArray("results");
        Gson mapper =new Gson();
        if(poptionArray==null)
        {
            return;
        }

        for(int iloop=0;iloop<poptionArray.length();iloop++)
        {
            JSONObject root = poptionArray.optJSONObject(iloop);
            if(root==null)
            {
                continue;
            }
            ResultGroup  resultGroup = mapper.fromJson(root.toString(),ResultGroup.class);
            SpeechLogger.logWarning("Sam", "Popup data : "+root);


            popupItems.add(resultGroup);
        }


        // popText is rebuilt from all groups received so far and replaces any argument text.
        if(popupItems.size()>0)
        {
            // The field is set and the popup text view is updated right away.
            popText =buildPopupText(popupItems);
            popupText.setVisibility(View.VISIBLE);
            popupText.setText(popText);
        }

    }

    @Override
    public void openJustdialPromo(Activity activity) {

        // Opens the critic review list only after the details response has set the loaded flag and
        // a non-blank national category id is known.
        if(movieRatings.isLoaded()) {

            if (nationalCatId != null && nationalCatId.trim().length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("DOCID", nationalCatId);
                bundle.putString("smode", "cr");
                bundle.putInt("pos", 0);
                try {
                    // The friend review count is sent only when totfriendreviews parses as a whole
                    // number; otherwise fcount is left out.
                    bundle.putLong("fcount", Long.valueOf(movieRatings.getTotalFriendReviews()));
                } catch (Exception r) {

                }
                bundle.putString("gdocids", "");
                bundle.putString("name", movieRatings.getMovieDetails().getName());
                bundle.putString("area", area);
                bundle.putString(AllReviews.REVIEW_TYPE_KEY, "1");
                if (getActivity() != null) {
                    AllReviewFragment allReviewFragment  = new AllReviewFragment();
                    VectorApp.getInstance().openFragmentActivity(getActivity(),allReviewFragment,bundle,"allreview",new JSONObject());
                }
            }

        }

    }

    @Override
    public void onSelected(int type) {

        // The selection type is not read; every selection opens the friend review list, with the
        // critic and user ratings from the details response.
        Bundle bundle = new Bundle();
        bundle.putString("DOCID", nationalCatId);
        bundle.putString("smode", "fr");
        bundle.putInt("pos", 0);
        bundle.putString("gdocids", "");
        try{
            bundle.putLong("fcount",Long.valueOf(movieRatings.getTotalFriendReviews()));
        }catch (Exception r)
        {
            r.printStackTrace();
        }
        bundle.putString("name",movieRatings.getMovieDetails().getName());

        bundle.putString(AllReviews.REVIEW_TYPE_KEY, "1");
        bundle.putString("name",movieRatings.getMovieDetails().getName());
        bundle.putString("criticrating",movieRatings.getJdRating());
        bundle.putString("jduserrating",movieRatings.getUserRating());

        if (getActivity() != null) {
            AllReviewFragment allReviewFragment =  new AllReviewFragment();
            VectorApp.getInstance().openFragmentActivity(getActivity(),allReviewFragment,bundle,"allreview",new JSONObject());
        }
    }
}
