/*
 * Drives a movie detail screen. On first view creation it reads its arguments, wires the header
 * views and sends a movie details request. The details reply fills the shared FilterAdapter model
 * and then sends two more requests, one for format options and one for the result page. The
 * result-page reply builds the pager adapter, hooks up the tab clicks and page-change handling,
 * and pushes the model into the info, reviews and showtimes tab fragments. All replies arrive
 * through onResponseSuccess and are routed by request tag. The nationalCatId and catId fields can
 * be overwritten by replies and are then reused by later requests and by the review screens.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.ReviewListFragment;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.movieresultpage.model.ArtistGroup;
import com.velrevan.search.movieresultpage.model.Artist;
import com.velrevan.search.movieresultpage.review.FilterAdapter;
import com.velrevan.search.movieresultpage.model.MovieDetails;
import com.velrevan.search.movieresultpage.review.ProviderItem;
import com.velrevan.search.movieresultpage.review.RatingUpdate;
import com.velrevan.search.movieresultpage.review.ShowDateGroup;
import com.velrevan.search.movieresultpage.review.ShowTimeEntry;
import com.velrevan.search.movieresultpage.showtimes.InfoTabFragment;
import com.velrevan.search.movieresultpage.showtimes.MovieReviewFragment;
import com.velrevan.search.movieresultpage.showtimes.ShowtimesTabFragment;
import com.velrevan.search.movies.MovieFilterData;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.reveiwnew.RatingAndReview;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles at once: listener for its own network requests, position listener for review
 * items, and the MovieResultCallback through which tab fragments read doc ids and names and open
 * critic reviews.
 */
public class MovieResultPageFragment extends Fragment implements ResponseListener, OnPositionSelectedListener, MovieResultCallback, MovieResultDataSource {

    /**
     * Tags that onResponseSuccess and onResponseFailure compare against. REQTAG marks the movie
     * details request and REQTAG1 marks the result page request.
     */
    private static final String REQTAG = "MOVIE_DETAILS_REQUESTTAG";
    private static final String REQTAG1 = "RESULT_PAGE_REQUESTTAG";

    /**
     * Tags the format-options request. popupGroups collects the groups parsed from every reply to
     * it and is only ever appended to.
     */
    private static final String popuptag = "MOVIE_OPTIONS_POPUP";
    ArrayList<ShowDateGroup> popupGroups = new ArrayList<>();

    /**
     * Starts as the N_CATID argument but is replaced by the details reply when that reply carries
     * a non-empty national_catid.
     */
    public String nationalCatId;
    public String movieName;
    public String searchTerm;
    /**
     * Starts as the CATID argument and is replaced by the result-page reply when that reply has a
     * non-blank catid. It is later sent as the rating doc id.
     */
    public String catId;

    private String popupName = "";

    /**
     * Read from preferences in onCreateView, defaulting to "in". requestMovieDetails uses it to
     * pick the API service.
     */
    public String runningCountry = "";


    public String searchType;
    public String specialCall;
    public String area;
    public String city;


    private int thirdTabIndex = 2;

    private TextView ticketsTab, reviewsTab, videosTab, topStoriesTab, synopsisTab;
    private AppCompatImageView menuButton, shareButton;
    private View rootView;
    private NonSwipeableViewPager viewPager;
    private TabLayout tabLayout;
    private HorizontalScrollView topScrollView, tabScrollView;

    private MovieTabAdapter tabAdapter;
    private TextView notificationCount;

    private RelativeLayout loadingLayout, trailerLayout;
    private LinearLayout dotsContainer;


    /**
     * Static field, so it holds whatever instance the latest inflating onCreateView built. That
     * call registers this fragment with register(this), and onDestroy calls unregister(this) on the
     * same field.
     */
    public static Bus busRegistrar;

    /**
     * Pager position of the MovieReviewFragment. onActivityResult and refreshReviewsTab cast the
     * fragment at this index.
     */
    private int secondTabIndex = 1;

    /**
     * Both popup data fields are copied from the movie_pop_data argument in onCreateView.
     */
    private String popupDataSource;
    private String popupData = "";
    private Activity hostActivity;

    /**
     * Defaults to "others" and is appended to the referrer after a "|" separator.
     */
    private String fromPage = "others";
    private String referrer = "";
    private String randomQuery = "";

    /**
     * Date sent with the result-page request, either the comingdate argument or today's date as
     * year-month-day. It also serves as the key under which that reply is cached.
     */
    private String movieDate = "";
    private String bookingDates = "";

    private int datePickerHeight;

    /**
     * Counts refreshReviewsTab calls that found the reviews fragment. Only the first such call
     * hands the model over.
     */
    private int countCalls = 0;
    /**
     * Result-page replies keyed by the movieDate they were requested for. getCachedResult reads
     * from this map.
     */
    private HashMap<String, JSONObject> responseCache = new HashMap<>();
    /**
     * Taken from the result-page "footer" integer, or 0 when that key is absent.
     */
    int footerHeight = 0;

    /**
     * Raw details reply. movieResult is the model built from it and shared by reference with the
     * tab fragments and the search host.
     */
    JSONObject movieDetailsJson;
    FilterAdapter movieResult = new FilterAdapter();

    private TextView popupText;
    private TabSearchCallback tabSearchHost;


    /**
     * First element of the movie_filter_data argument list. When it is set, tapping popupText
     * opens the filter dialog instead of the list dialog.
     */
    private MovieFilterData movieFilter;

    /**
     * Text shown on popupText. It starts as "name data" from the arguments and is replaced by
     * buildPopupText once format options arrive.
     */
    private String popupMessage = "";



    @Override
    public String getDocId() {
        return nationalCatId;
    }

    @Override
    public String getBusinessName() {
        return searchTerm;
    }

    @Override
    public String getArea() {
        return area;
    }

    /**
     * Works only when the model has critic ratings flagged and nationalCatId is non-blank. It
     * stores the calling activity in hostActivity, which onActivityResult later uses to start the
     * rating screen, and opens the review list in "cr" mode at position 0.
     */
    @Override
    public void openOwnProvider(Activity actCallback) {
        if (movieResult.hasCriticRatings()) {
            hostActivity = actCallback;
            String nationalCatId = this.nationalCatId;
            if (nationalCatId != null && nationalCatId.trim().length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("DOCID", this.nationalCatId);
                bundle.putString("smode", "cr");
                bundle.putInt("pos", 0);
                try {
                    // Long.valueOf throws on a non-numeric count, so fcount is simply left out of
                    // the bundle in that case.
                    bundle.putLong("fcount", Long.valueOf(movieResult.getFriendReviewCount()));
                } catch (Exception e) {
                }
                bundle.putString("gdocids", "");
                bundle.putString("name", movieResult.getMovieDetails().getName());
                bundle.putString("area", area);
                bundle.putString(AllReviews.REVIEW_TYPE_KEY, "1");
                if (getActivity() != null) {
                    ReviewListFragment allreviewfragment = new ReviewListFragment();
                    VectorApp.getInstance().openFragmentScreen(getActivity(), allreviewfragment, bundle, "allreview", new JSONObject());
                }
            }
        }
    }

    @Override
    public String getRatingDocId() {
        return catId;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Only request codes 990 and 108 are examined. For 990, result code 8 carries an updated
     * rating and result code 7 carries a verification object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 990) {
            if (resultCode == 8) {
                if (data != null) {
                    try {
                        // The updated_rating extra is JSON text. Its review_rate string becomes
                        // the new myRating, replacing the old one, and the reviews tab is
                        // refreshed through updateData when its fragment exists.
                        JSONObject updatedObject = new JSONObject(data.getStringExtra("updated_rating"));
                        String rating = updatedObject.optString("review_rate");
                        if (rating != null && rating.trim().length() > 0) {
                            float ratingUpdated = Float.parseFloat(rating);
                        }
                        RatingUpdate ratingUpdate = new RatingUpdate();
                        ratingUpdate.setStar(rating);
                        movieResult.setMyRating(ratingUpdate);
                        if (tabAdapter.getFragment(secondTabIndex) != null) {
                            ((MovieReviewFragment) tabAdapter.getFragment(secondTabIndex)).updateData(movieResult);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            else if (resultCode == 7 && data != null) {

                try {
                    // The verification object leads to the rating screen only when calledFrom is
                    // exactly "ratings". The bundle describes the movie as a business of type
                    // MOVIE.
                    JSONObject object = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (object.optString("calledFrom", "").equals("ratings")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 1);
                        bundle.putString("doc_id", catId);
                        bundle.putString("national_cat_id", nationalCatId);
                        bundle.putString("business_name", movieResult.getMovieDetails().getName());
                        // The area sent here comes from the jd_running_area preference, not from
                        // the area argument.
                        bundle.putString("business_area", PrefUtil.getString2(getContext(), "jd_running_area"));
                        bundle.putString("paid_status", "");
                        bundle.putString("vType", "MOVIE");
                        // A missing key yields "0", which parses to 0.0. An unparsable value
                        // leaves over_all_rating out of the bundle.
                        String overAllRating = object.optString("over_all_rating", "0");
                        try {
                            float rating = Float.parseFloat(overAllRating);
                            bundle.putFloat("over_all_rating", rating);
                        } catch (Exception e) {
                        }

                        // Relies on hostActivity having been set by openOwnProvider. If it is
                        // null, the resulting exception is absorbed by the outer catch and nothing
                        // opens.
                        Intent it = new Intent(hostActivity, RatingAndReview.class);
                        it.putExtra("bundle", bundle);
                        hostActivity.startActivity(it);
                        hostActivity.overridePendingTransition(R.anim.push_up_in, R.anim.no_animation);

                    }

                } catch (Exception e) {

                }

            }
        } else if (requestCode == 108) {
            try {
                if (data != null) {
                    JSONObject object = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                    if (object.optString("calledFrom", "").equalsIgnoreCase("movie_book")) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen tracking is wrapped in a try block so an analytics failure cannot stop the
        // fragment from being created.
        try {
            VectorApp.getInstance().trackScreen(getActivity(), this.getClass().getSimpleName(), this.getClass().getSimpleName());
        } catch (Exception e) {

        }

    }


    /**
     * Builds the query for page 1 of movie listings, 10 per page, for movieDate. It uses a
     * LinkedHashMap so the parameters keep the order in which they are inserted.
     */
    private void requestResultPage() {

        long time = System.currentTimeMillis();
        Time t = new Time();
        t.set(time);
        // A non-blank comingdate argument wins. Otherwise Time formats the current moment as a
        // four-digit year, month and day joined by hyphens.
        if (getArguments().getString("comingdate") != null && getArguments().getString("comingdate").trim().length() > 0) {
            movieDate = getArguments().getString("comingdate");
        } else {
            movieDate = t.format("%Y-%m-%d");

        }

        try {
            randomQuery = "";
            randomQuery = HomepageUtils.buildRandomQuery(VectorApp.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinkedHashMap<String, String> args = new LinkedHashMap<String, String>();
        args.put("city", city);
        args.put("state", "");
        args.put("case", specialCall);
        args.put("stype", searchType);
        args.put("search", movieName);

        args.put("docid", catId);
        args.put("national_catid", nationalCatId);

        args.put("lat", "");
        args.put("long", "");
        args.put("area", area);
        args.put("pg_no", "1");
        args.put("max", "10");

        args.put("ismovie", "1");
        args.put("moviedate", movieDate);
        args.put("mvbksrc", "ft,pvr,cinemax,fc");

        // randomQuery must split on "&" into at least four parts, and parts 1 to 3 must each
        // contain "=", otherwise the indexing throws. For a string shaped like
        // "p&rnd1=a&rnd2=b&rnd3=c", the values a, b and c become rnd1, rnd2 and rnd3.
        String[] arry = randomQuery.split("&");
        String rnd1 = arry[1];
        String rnd2 = arry[2];
        String rnd3 = arry[3];
        String rndW = "3";
        String rndQ = "1.0";

        String[] rn1 = rnd1.split("=");
        String[] rn2 = rnd2.split("=");
        String[] rn3 = rnd3.split("=");

        args.put("rnd1", rn1[1]);
        args.put("rnd2", rn2[1]);
        args.put("rnd3", rn3[1]);
        args.put("wap", rndW);
        args.put("sver", rndQ);

        // The referrer was built in onCreateView as the category id, then "|", then fromPage.
        if (referrer != null && referrer.trim().length() > 0) {
            args.put("searchReferrer", referrer);
        }


        ResultPageApi2 resultPageApi = (HomepageUtils.createApiService());
        // Tagged REQTAG1, so the reply is routed to handleResultPage.
        ResultPageApi.getInstance().requestCatExample(resultPageApi, this, args, REQTAG1, 0);
    }


    /**
     * Sends nid and city. ln is added only when the stored user_lang is not "en" (ignoring case).
     * The reply, tagged popuptag, goes to handlePopupOptions.
     */
    private void requestMovieOptions() {
        LinkedHashMap<String, String> args = new LinkedHashMap<>();
        args.put("nid", nationalCatId);
        args.put("city", city);
        if (!PrefUtil.getString2(VectorApp.getInstance(), "user_lang").equalsIgnoreCase("en")) {
            args.put("ln", PrefUtil.getString2(VectorApp.getInstance(), "user_lang"));
        }
        ResultPageApi.getInstance().fetchUrlWithParams("https://win.movies.example/01march2019/movie_variant.php?", args, MovieResultPageFragment.this, popuptag, -1);
    }


    /**
     * The view argument is ignored. The host activity is handed to refreshActivity.
     */
    private void openSideMenu(View view) {
        if (getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    /**
     * Tab labels map to pager pages 0 to 4. Tickets also scrolls the label strip fully left, and
     * synopsis scrolls it fully right, so the end labels come into view.
     */
    private void onTicketsTabClick(View view) {

        tabScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        viewPager.setCurrentItem(0);

    }

    private void onVideosTabClick(View view) {

        viewPager.setCurrentItem(2);
    }

    private void onReviewsTabClick(View view) {

        viewPager.setCurrentItem(1);
    }

    private void onTopStoriesTabClick(View view) {

        viewPager.setCurrentItem(3);
    }

    private void onSynopsisTabClick(View view) {
        try {
            AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "synopsis");
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        viewPager.setCurrentItem(4);
    }

    /**
     * Sends the options and result-page requests before parsing anything. Both are built while
     * nationalCatId still holds its earlier value, and their replies can arrive at any point
     * afterwards.
     */
    private void handleMovieDetails(JSONObject response) {
        requestMovieOptions();
        requestResultPage();

        movieDetailsJson = response;
        DebugLog.logPair("Manish", "movie details response : " + nationalCatId + " " + movieDetailsJson);
        // The server's national_catid replaces the argument value only when it is non-empty, so
        // later review and popup lookups use the server's id.
        if (movieDetailsJson != null && movieDetailsJson.optString("national_catid", "").length() > 0) {
            nationalCatId = movieDetailsJson.optString("national_catid");
        }
        if (response != null) {


            // One mapper instance is shared by every conversion in this method.
            Gson mapper = new Gson();


            movieResult.setNationalCatId(nationalCatId);
            movieResult.setTrailerImage(movieDetailsJson.optString("trailerimg_new", ""));
            movieResult.setTrailerId(movieDetailsJson.optString("trailer_id", ""));
            movieResult.setRateThis(movieDetailsJson.optString("rateThis", ""));
            movieResult.setMovieUrl(movieDetailsJson.optString("movie_url", ""));
            movieResult.setShareText(movieDetailsJson.optString("share_text", ""));
            movieResult.setShareDetailUrl(movieDetailsJson.optString("sharedt_url", ""));


            movieResult.setSiteRating(movieDetailsJson.optString("jd_rating", ""));
            movieResult.setUserRating(movieDetailsJson.optString("user_rating", ""));
            movieResult.setTotalRatings(movieDetailsJson.optString("totratings", ""));

            movieResult.setStar(movieDetailsJson.optString("star", ""));
            movieResult.setOverallRating(movieDetailsJson.optString("overallrating", ""));
            movieResult.setOvertimeRating(movieDetailsJson.optString("overtimerating", ""));
            movieResult.setFriendReviewCount(movieDetailsJson.optString("totfriendreviews", ""));


            // The critic flag is only ever set here, never cleared, so a later reply without
            // critic ratings leaves it true.
            if (movieDetailsJson.optString("criticsratings", "") != null && !movieDetailsJson.optString("criticsratings", "").isEmpty()) {
                movieResult.setHasCriticRatings(true);
            }


            // Each non-null object in fratings is handed to the mapper as JSON text with
            // RatingUpdate.class. Any exception drops the whole new list, and the model keeps its
            // previous friend ratings.
            JSONArray fArray = response.optJSONArray("fratings");
            if (fArray != null && fArray.length() > 0) {

                try {
                    List<RatingUpdate> fReviewList = new ArrayList<>();
                    for (int i = 0; i < fArray.length(); i++) {

                        JSONObject object = fArray.optJSONObject(i);
                        if (object != null) {
                            RatingUpdate result = mapper.fromJson(object.toString(), RatingUpdate.class);
                            fReviewList.add(result);
                        }

                    }
                    movieResult.setFriendRatings(fReviewList);
                } catch (Exception e) {

                }
            }

            // The same pattern as fratings, applied to the public ratings list.
            JSONArray array = response.optJSONArray("ratings");
            if (array != null && array.length() > 0) {

                try {
                    List<RatingUpdate> reviewList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            RatingUpdate result = mapper.fromJson(object.toString(), RatingUpdate.class);
                            reviewList.add(result);
                        }

                    }
                    movieResult.setRatings(reviewList);
                } catch (Exception e) {

                }
            }

            try {


                // myrating is used only when it is a JSON object. Other forms such as a string or
                // an array are ignored. The has check keeps get from throwing on a missing key.
                if (response.has("myrating")) {
                    Object jsonObject = response.get("myrating");
                    if (jsonObject instanceof JSONObject) {
                        if (response.optJSONObject("myrating") != null) {
                            RatingUpdate objectResult = mapper.fromJson(response.optJSONObject("myrating").toString(), RatingUpdate.class);
                            movieResult.setMyRating(objectResult);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //movieDetails
            JSONObject moviedetailsJson = response.optJSONObject("moviedetails");
            if (moviedetailsJson != null) {

                MovieDetails details = new MovieDetails();
                details.setName(moviedetailsJson.optString("Name", ""));
                details.setLocalName(moviedetailsJson.optString("Name_ln", ""));
                details.setSynopsis(moviedetailsJson.optString("Synopsis", ""));

                details.setCertificate(moviedetailsJson.optString("Certificate", ""));
                details.setLanguage(moviedetailsJson.optString("Language", ""));
                details.setDirector(moviedetailsJson.optString("Director", ""));

                details.setGenre(moviedetailsJson.optString("Genre", ""));
                details.setCastAndCrew(moviedetailsJson.optString("Cast & Crew", ""));
                details.setWriter(moviedetailsJson.optString("Writer", ""));
                details.setRunTime(moviedetailsJson.optString("Run Time", ""));

                details.setReleaseDate(moviedetailsJson.optString("Release Date", ""));

                details.setScreenplay(moviedetailsJson.optString("Screenplay", ""));
                // Each key whose value is a non-empty array becomes an ArtistGroup titled by that
                // key. Groups follow the key iteration order, except Cast, which is inserted at
                // index 0. So an iteration of Director, Cast, Writer yields Cast, Director,
                // Writer.
                if (moviedetailsJson.optJSONObject("artist_info") != null) {

                    ArrayList<ArtistGroup> artistGroup = new ArrayList<>();
                    JSONObject artistObj = moviedetailsJson.optJSONObject("artist_info");


                    Iterator<?> keys = artistObj.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        try {
                            Object jsonObject = artistObj.get(key);
                            if (jsonObject instanceof JSONArray) {
                                JSONArray artistInfo = artistObj.optJSONArray(key);
                                if (artistInfo != null && artistInfo.length() > 0) {
                                    ArtistGroup artist = new ArtistGroup();
                                    artist.setTitle(key);
                                    List<Artist> list = new ArrayList<>();
                                    for (int i = 0; i < artistInfo.length(); i++) {
                                        Artist info = mapper.fromJson(artistInfo.optJSONObject(i).toString(), Artist.class);
                                        list.add(info);
                                    }

                                    artist.setArtists(list);

                                    // the cast group always comes first
                                    if (key.equals("Cast"))
                                        artistGroup.add(0, artist);
                                    else artistGroup.add(artist);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    details.setArtistInfo(artistGroup);
                }


                movieResult.setMovieDetails(details);

                // tabAdapter exists only after handleResultPage has run, so on a details reply
                // that arrives first it is still null and no refresh happens.
                if (tabAdapter != null) {
                    tabAdapter.notifyDataSetChanged();
                }

            }

            // movie TopRating
            {
                // Top ratings are always replaced, with an empty list when top_ratings is absent.
                List<ProviderItem> list = new ArrayList<>();
                JSONArray topRatingArray = response.optJSONArray("top_ratings");
                if (topRatingArray != null) {
                    for (int i = 0; i < topRatingArray.length(); i++) {
                        ProviderItem item = mapper.fromJson(topRatingArray.optJSONObject(i).toString(), ProviderItem.class);
                        list.add(item);
                    }
                }

                movieResult.setTopRatings(list);
            }

            // Pushes the finished model to the search host and shows the popup label when there is
            // text for it.
            updatePopupText();


        }
    }


    /**
     * The movie name is URI-encoded, and nationalCatId is sent as both nid and catid. The reply,
     * tagged REQTAG, goes to handleMovieDetails, and every failure reissues this request from
     * onResponseFailure.
     */
    private void requestMovieDetails() {
        LinkedHashMap<String, String> args = new LinkedHashMap<String, String>();

        args.put("case", "detail");
        args.put("mn", Uri.encode(movieName));
        args.put("nid", nationalCatId);
        args.put("catid", nationalCatId);

        // Every branch adds the same city value. The country only matters in choosing the service
        // passed to fetchMovieDetails2.
        if (!runningCountry.equalsIgnoreCase("in")) {
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", "").trim().length() > 0) {
                args.put("city", city);
            } else {
                args.put("city", city);
            }
        } else {
            args.put("city", city);
        }

        ResultPageApi.getInstance().fetchMovieDetails2(HomepageUtils.buildApiService(runningCountry), args, MovieResultPageFragment.this, REQTAG, 0);
    }

    /**
     * Stores catid, the booking dates and the footer height, and caches the reply under movieDate.
     * It then builds a fresh tab adapter and passes it a JSON bundle whose upper-case keys mirror
     * the arguments read in onCreateView.
     */
    private void handleResultPage(JSONObject response) {
        if (response != null) {
            if (response.optString("catid", "") != null && response.optString("catid", "").trim().length() > 0) {
                catId = response.optString("catid", "");//store catId from resultPage response
            }

            bookingDates = response.optString("bookingdates", "");//store dates from resultPage response

            footerHeight = response.optInt("footer", 0);
            JSONArray seatCapacityLabels = response.optJSONArray("seatCapacityLabels");

            responseCache.put(movieDate, response);


        }


        // Without an attached activity the adapter is not rebuilt. The try block below then fails
        // at setShowtimeData, and only the refresh calls after it still run.
        if (getActivity() != null) {
            tabAdapter = new MovieTabAdapter(getActivity().getSupportFragmentManager());
        }
        try {
            JSONObject showtimeData = new JSONObject();


            showtimeData.put("CITY", city);
            showtimeData.put("AREA", area);
            showtimeData.put("SPCALL", specialCall);
            showtimeData.put("STYPE", searchType);
            showtimeData.put("CITY", city);
            showtimeData.put("N_CATID", nationalCatId);
            showtimeData.put("CATID", catId);
            showtimeData.put("moviename", movieName);
            showtimeData.put("bookingdates", bookingDates);
            showtimeData.put("comingdate", movieDate);
            showtimeData.put("datepickerheight", datePickerHeight);
            if (popupMessage != null) {
                showtimeData.put("movie_pop", popupMessage);
            }

            // A limit of 5 keeps all five pages alive, so getFragment can return the info, reviews
            // and showtimes fragments.
            viewPager.setOffscreenPageLimit(5);
            tabAdapter.setShowtimeData(showtimeData);
            viewPager.setAdapter(tabAdapter);
            setupTabs();

            ticketsTab.setOnClickListener(view -> onTicketsTabClick(view));
            videosTab.setOnClickListener(view -> onVideosTabClick(view));
            reviewsTab.setOnClickListener(view -> onReviewsTabClick(view));
            topStoriesTab.setOnClickListener(view -> onTopStoriesTabClick(view));
            synopsisTab.setOnClickListener(view -> onSynopsisTabClick(view));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Restyles the indicator labels in dotsContainer. The label at the selected
                    // index gets the filled pink style and every other label gets the hollow
                    // subtext style. Indices without a child view are skipped.
                    for (int i = 0; i < tabAdapter.getCount(); i++) {

                        TextView tabItem = (TextView) dotsContainer.getChildAt(i);

                        if (tabItem != null) {
                            if (i == position) {
                                tabItem.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.filled_rounded_rectangle));
                                tabItem.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_zomato_pink));
                            } else {
                                tabItem.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.hollow_rounded_rectangle));
                                tabItem.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_subtext));
                            }
                        }
                    }

                    // Each of positions 0 to 3 logs its own analytics event. Every branch,
                    // including position 4, hides topScrollView.
                    if (position == 0) {

                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "Tickets");

                        topScrollView.setVisibility(View.GONE);
                    } else if (position == 1) {

                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "Reviews");

                        topScrollView.setVisibility(View.GONE);
                    } else if (position == 2) {

                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "Videos");

                        topScrollView.setVisibility(View.GONE);
                    } else if (position == 3) {

                        AnalyticsTracker.getInstance().trackEvent("movie_dtpg", "Top Stories");

                        topScrollView.setVisibility(View.GONE);
                    } else {
                        topScrollView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {

        }

        refreshInfoTab();

        refreshReviewsTab();

        // Position 4 is cast to ShowtimesTabFragment and given the model only when that page has
        // been created.
        if (tabAdapter != null && tabAdapter.getFragment(4) != null && movieResult != null) {
            ((ShowtimesTabFragment) tabAdapter.getFragment(4)).setMovieData(movieResult);
        }

    }

    /**
     * Does nothing until the model has a share URL. Otherwise the URL is passed to ShareManager
     * with fixed remaining arguments.
     */
    private void shareMovie() {
        if (movieResult.getShareUrl() == null) {
            return;
        }


        ShareManager.getInstance().share(getActivity(), movieResult.getShareUrl(), "", "", "1", null, false);

    }

    /**
     * Returns the retained rootView when it already exists, so arguments are not re-read, the bus
     * is not re-registered and no new requests are sent on view recreation. getArguments must be
     * non-null because it is dereferenced directly.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_movie_result_page, container, false);


        /* Read country code. */
        runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");


        /* Register the bus instance. */
        busRegistrar = new Bus(ThreadEnforcer.ANY);
        busRegistrar.register(this);


        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        specialCall = getArguments().getString("SPCALL");
        searchType = getArguments().getString("STYPE");
        nationalCatId = getArguments().getString("N_CATID");
        movieName = getArguments().getString("SEARCH");
        catId = getArguments().getString("CATID");
        // Only the first MovieFilterData in the list is kept.
        if (getArguments().<MovieFilterData>getParcelableArrayList("movie_filter_data") != null) {
            movieFilter = (getArguments().<MovieFilterData>getParcelableArrayList("movie_filter_data")).get(0);
        }


        // Runs when either popup argument is present. String concatenation renders a missing part
        // as "null", so a name of "3D" with no data gives "3D null".
        if (getArguments().getString("movie_pop_data") != null || getArguments().getString("movie_pop_up_name") != null) {
            popupData = popupDataSource = getArguments().getString("movie_pop_data");
            popupName = getArguments().getString("movie_pop_up_name");

            popupMessage = popupName + " " + popupData;

            DebugLog.logPair("Manish", "mPopText intent : " + popupMessage);
        }


        // Starts from HomepageUtils.categoryId and, when fromPage is non-blank, gains "|" and
        // fromPage. A category of "12" with the default fromPage gives "12|others".
        referrer = HomepageUtils.categoryId;


        if (getArguments() != null && getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
        }

        try {
            if (fromPage != null && fromPage.trim().length() > 0) {
                referrer = referrer + "|" + fromPage;
            }
        } catch (Exception e) {

        }


        searchTerm = movieName;
        viewPager = rootView.findViewById(R.id.tab_pager);


        RelativeLayout basicDetailLayout = rootView.findViewById(R.id.basicDetailLayout);
        ImageView Lquant = rootView.findViewById(R.id.Lquant);
        AppCompatImageView leftArrow = rootView.findViewById(R.id.leftArrow);
        TextView movieSearchTxt = rootView.findViewById(R.id.movieSearchTxt);
        TextView moviedate = rootView.findViewById(R.id.moviedate);
        popupText = rootView.findViewById(R.id.popupText);
        TextView language = rootView.findViewById(R.id.languageText);
        LinearLayout movieCateg = rootView.findViewById(R.id.movie_categ);
        RelativeLayout movieInfo = rootView.findViewById(R.id.movieinfo);
        RelativeLayout lytCasting = rootView.findViewById(R.id.lyt_casting);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        RelativeLayout share = rootView.findViewById(R.id.share);
        TextView ratingTotal = rootView.findViewById(R.id.ratingTotal);
        TextView userRatingValue = rootView.findViewById(R.id.userRatingValue);
        TextView applyFil = rootView.findViewById(R.id.applyfilter);
        TextView rate_it = rootView.findViewById(R.id.RateIt);
        menuButton = rootView.findViewById(R.id.menu);
        shareButton = rootView.findViewById(R.id.sharebutton);
        topScrollView = rootView.findViewById(R.id.top_scroll);
        notificationCount = rootView.findViewById(R.id.notifCount);

        LinearLayout glance_showtime = rootView.findViewById(R.id.glance_showtime);
        AppCompatImageView glance_share = rootView.findViewById(R.id.glance_share);
        tabLayout = rootView.findViewById(R.id.tabs);
        TextView movie_date_str = rootView.findViewById(R.id.movie_date_str);
        TextView movie_date__ = rootView.findViewById(R.id.movie_date__);
        TextView movieSearchTxt_x = rootView.findViewById(R.id.movieSearchTxt_x);
        ImageView arrowLeft = rootView.findViewById(R.id.leftquant);
        ImageView arrowRight = rootView.findViewById(R.id.rightquant);
        trailerLayout = rootView.findViewById(R.id.trailer_icon);
        ticketsTab = rootView.findViewById(R.id.txt_tickets_m);
        reviewsTab = rootView.findViewById(R.id.txt_reviews_m);
        videosTab = rootView.findViewById(R.id.txt_videos_m);
        topStoriesTab = rootView.findViewById(R.id.txt_top_stories_m);
        synopsisTab = rootView.findViewById(R.id.txt_synopsis_m);
        dotsContainer = rootView.findViewById(R.id.pager_dot_images);
        tabScrollView = rootView.findViewById(R.id.tab_scroll);
        // These four tabs are replaced by the adapter's page titles once setupTabs links tabLayout
        // to the pager.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.movie_tickets)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.synopsis)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.reviews)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.movie_trailer)));


        // The trailer icon is shown only when the image argument equals "1", ignoring case.
        if (getArguments().getString("image") != null && getArguments().getString("image").equalsIgnoreCase("1")) {
            trailerLayout.setVisibility(View.VISIBLE);
        }
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        // Starts the request chain. loadingLayout stays visible until the first successful reply
        // of any kind.
        requestMovieDetails();
        // This local variable shadows the field and is read without a default. It forms part of
        // the preference key for the notification count.
        String runningCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");


        try {
            // A stored count above 99 is shown as "99+", a count from 1 to 99 is shown as stored,
            // and zero or less hides the badge. A non-numeric value throws, is caught, and leaves
            // the badge as laid out.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 99) {//if count greater than 99 then static set to 99+
                notificationCount.setText("99+");
                notificationCount.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0")) > 0) {//show the stored count
                notificationCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", runningCountry), "0"));
                notificationCount.setVisibility(View.VISIBLE);
            } else {
                notificationCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View notificationLayout = rootView.findViewById(R.id.lyt_notifications_m);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.logVerbose("movie notif click");
                try {
                    // Opening notifications resets the stored count to "0" under the
                    // running-country key, which defaults to "in" here, then hides the badge.
                    PrefUtil.putString2(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");//when click on notification then set update count 0
                    notificationCount.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                if (getActivity() != null) {
                    DebugLog.logVerbose("movie notif click ");
                    NotificationFragment notificationFragment = new NotificationFragment();
                    Bundle bundle = new Bundle();
                    VectorApp.getInstance().openFragmentScreen(getActivity(), notificationFragment, bundle, "notification", new JSONObject());
                    DebugLog.logVerbose("movie notif click1 " + getActivity());
                }
            }
        });
        menuButton.setOnClickListener(view -> openSideMenu(view));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareMovie();
            }
        });


        popupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter dialog opens only when movieFilter has data. Without a filter, the
                // list dialog opens only after format options have filled popupGroups.
                if (movieFilter != null) {
                    if (movieFilter.getData() != null) {
                        DialogManager.showMovieDialog(getActivity(), movieFilter, city, area, "");
                    }
                } else {
                    if (popupGroups.size() > 0) {
                        DialogManager.showMovieListDialog(getActivity(), popupGroups, city, area);
                    }
                }

            }
        });


        return rootView;
    }


    /**
     * Selected tabs show pink text and indicator and the others show subtext colour. Linking to
     * the pager requires the adapter to be set first.
     */
    private void setupTabs() {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color_zomato_pink));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), R.color.color_subtext), ContextCompat.getColor(getContext(), R.color.color_zomato_pink));
        viewPager.setOffscreenPageLimit(5); //Disable recreation of the fragments
    }


    /**
     * The host receives pause and resume notices, title updates and the model from
     * updatePopupText.
     */
    public void setSearchHost(TabSearchCallback searchHost) {
        this.tabSearchHost = searchHost;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception, for example when busRegistrar was never set, is ignored so
            // destruction continues.
            busRegistrar.unregister(this);
        } catch (Exception e) {

        }

    }

    /**
     * Tells the host the fragment paused, then posts a DisablePauseEvent with scrollenteralways
     * true. onResume posts the same event with false.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            if (tabSearchHost != null) {
                tabSearchHost.onFragmentPaused();
            }

            JSONObject object = new JSONObject();
            object.put("changescroll", true);
            object.put("scrollenteralways", true);
            EventBus.getDefault().post(new DisablePauseEvent(object));
        } catch (Exception e) {

        }

    }

    /**
     * Only the details request is retried, and it is retried on every failure. Failures of the
     * result-page and options requests are ignored.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        if (requestTag.equals(REQTAG)) {
            requestMovieDetails();
        }
    }

    /**
     * Any successful reply hides the loading layout before it is routed by tag. The popup tag is
     * compared ignoring case.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int id) {
        loadingLayout.setVisibility(View.GONE);

        if (requestTag.equals(REQTAG)) {
            handleMovieDetails(response);

        } else if (requestTag.equals(REQTAG1)) {

            handleResultPage(response);


        } else if (requestTag.equalsIgnoreCase(popuptag)) {


            handlePopupOptions(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (tabSearchHost != null) {
                tabSearchHost.onFragmentResumed();
                JSONObject object = new JSONObject();
                // The title and searchterm arguments default to empty strings. A JSONException
                // returns early and skips the scroll event below.
                object.put("title", getArguments().getString("title", ""));
                object.put("searchterm", getArguments().getString("searchterm", ""));
                tabSearchHost.updateTitle(object);
            }
        } catch (JSONException e) {
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("changescroll", true);
            object.put("scrollenteralways", false);
            EventBus.getDefault().post(new DisablePauseEvent(object));
        } catch (Exception e) {

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * The position is ignored. It opens the review list in friend mode "fr" with the critic and
     * user ratings. The model must already hold movie details for getName to be reached.
     */
    @Override
    public void onPositionSelected(int position) {
        Bundle bundle_ = new Bundle();
        bundle_.putString("DOCID", nationalCatId);
        bundle_.putString("smode", "fr");
        bundle_.putInt("pos", 0);
        bundle_.putString("gdocids", "");
        try {
            bundle_.putLong("fcount", Long.valueOf(movieResult.getFriendReviewCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle_.putString("name", movieResult.getMovieDetails().getName());
        bundle_.putString(AllReviews.REVIEW_TYPE_KEY, "1");

        bundle_.putString("name", movieResult.getMovieDetails().getName());
        bundle_.putString("criticrating", movieResult.getCriticRating());
        bundle_.putString("jduserrating", movieResult.getUserRating());

        if (getActivity() != null) {
            ReviewListFragment allreviewfragment = new ReviewListFragment();
            VectorApp.getInstance().openFragmentScreen(getActivity(), allreviewfragment, bundle_, "allreview", new JSONObject());
        }
    }


    /**
     * A blank name at the first matching entry breaks only the inner loop, so scanning continues
     * with the next group. For groups [3D: {id X, Hindi}] and nationalCatId "x", the result is "3D
     * Hindi". With no usable match the text falls back to "Change Format".
     */
    public String buildPopupText(ArrayList<ShowDateGroup> list) {
        // Finds the entry matching the current movie and builds "title name" from it.
        for (int i = 0; i < list.size(); i++) {
            ShowDateGroup dateGroup = list.get(i);
            String popupTitle = dateGroup.getTitle();
            List<ShowTimeEntry> showTimeList = dateGroup.getEntries();
            for (int j = 0; j < showTimeList.size(); j++) {
                ShowTimeEntry entry = showTimeList.get(j);
                if (entry.getNationalCatId().equalsIgnoreCase(nationalCatId)) {
                    String entryName = entry.getName();
                    if (entryName.trim().length() > 0) {
                        return popupTitle + " " + entryName;
                    } else {
                        break;
                    }
                }
            }
        }
        return "Change Format";
    }

    /**
     * Returns the live list, so callers see any groups appended later.
     */
    public ArrayList<ShowDateGroup> getPopupGroups() {
        return this.popupGroups;
    }

    /**
     * Label updates happen only from handleMovieDetails. A popupMessage rebuilt by options that
     * arrive after the details reply is not shown here.
     */
    private void updatePopupText() {
        if (movieResult != null) {

            if (tabSearchHost != null) {
                tabSearchHost.applyMovieFilter(movieResult);
            }

            if (popupMessage.trim().length() > 0) {
                if (popupMessage != null && popupMessage.trim().length() > 0) {
                    popupText.setVisibility(View.VISIBLE);
                    popupText.setText(popupMessage);
                }
            }
        }
    }

    public String getShareUrl() {
        return movieResult.getShareUrl();
    }

    /**
     * Returns null for any date whose result-page reply has not been cached.
     */
    public JSONObject getCachedResult(String dateSelected) {
        if (responseCache.containsKey(dateSelected)) {
            return responseCache.get(dateSelected);
        }
        return null;
    }



  /**
   * Expects a results array of objects. Each element is handed to the mapper with
   * ShowDateGroup.class and appended. Repeated replies keep appending, and the message is rebuilt
   * from the whole accumulated list.
   */
  public void handlePopupOptions(JSONObject response) {

        JSONArray results = response.optJSONArray("results");

        Gson mapper = new Gson();

        for (int i = 0; i < results.length(); i++) {
            JSONObject jsonObject = results.optJSONObject(i);
            ShowDateGroup group = mapper.fromJson(jsonObject.toString(), ShowDateGroup.class);
            DebugLog.logPair("Ravi", "Popup data : " + jsonObject);
            popupGroups.add(group);
        }
        if (popupGroups.size() > 0) {
            popupMessage = buildPopupText(popupGroups);
        }
    }

    /**
     * The reviews fragment gets setData only on the first call that finds it. Later calls only
     * raise the counter, and later rating changes reach it through updateData in onActivityResult.
     */
    public void refreshReviewsTab() {
        try {
            if (tabAdapter.getFragment(secondTabIndex) != null) {
                if (countCalls == 0) {
                    DebugLog.logVerbose("count call  ");
                    ((MovieReviewFragment) tabAdapter.getFragment(secondTabIndex)).setData(movieResult, this);
                }
                countCalls++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 is cast to InfoTabFragment. A missing adapter or a different fragment type is
     * caught and logged.
     */
    public void refreshInfoTab() {
        try {
            ((InfoTabFragment) tabAdapter.getFragment(0)).setMovieData(movieResult, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** What the host's share button shares: the movie's share URL. */
    public String getShareData() {
        return getShareUrl();
    }
}
