/*
 * Shows a paged list of user reviews for a movie or, when the showProdRev extra is set, for a
 * product, under a header of aggregate star ratings read from Prefs. onCreate builds the views and
 * calls loadReviews for page 1. Each Volley response appends one entry per review to seven
 * parallel lists and refreshes MovieMoreAdapter, which renders a row from the same index in every
 * list. Reaching the end of the list raises currentPage and calls loadReviews again while pages
 * remain and isLoading is false. The list footer switches between a loading spinner and an error
 * view, and an app_finish broadcast closes the screen.
 */
package com.velrevan.search.progress;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State is shared through fields between onCreate, loadReviews, its asynchronous response
 * callbacks and the adapter. The seven lists, the paging counters and the footer views are fields
 * so that callbacks arriving later on the main thread can still reach them.
 */
public class MovieMoreReviewPage extends ReuseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Holds the last response body. onResponse stores it here before reading the review array back
     * from this field, and onDestroy sets it to null.
     */
    JSONObject response = new JSONObject();
    ListView reviewList;
    @SuppressLint("UseSparseArrays")
    public static LinkedHashMap<String, String> paramsMap = new LinkedHashMap<String, String>();
    /**
     * Number of pages of ten reviews. It is set from the total count only while the page-1
     * response is handled: a total of 23 gives ceil(23 / 10) = ceil(2.3) = 3. It stays 0 until
     * then, and currentPage 1 < 0 is false, so the scroll listener cannot page before the first
     * response.
     */
    int totalPages;
    /**
     * One-based page number sent as the page parameter. The scroll listener increments it before
     * calling loadReviews and decrements it again when the device is offline, so a refused page is
     * retried on the next scroll.
     */
    int currentPage;
    /**
     * Raw ArrayAdapter. It is created once, on the first response that holds at least one review;
     * later pages only call notifyDataSetChanged on it.
     */
    ArrayAdapter adapter;
    /**
     * True while a page request is outstanding, and also from onCreate until the first page's
     * reviews are parsed. It goes back to false only after a response that holds at least one
     * review. An empty page, a parse failure or a failed request leaves it true, which blocks
     * further paging.
     */
    boolean isLoading = true;
    Context context;
    /**
     * The seven lists are parallel. Every parsed review appends exactly one entry to each list,
     * using an empty string when the field is missing, blank, the text null, or when reading it
     * throws. So index i describes the same review in all seven lists, and getView can index any
     * of them by row position. names also backs the adapter, so its size is the row count.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> dates = new ArrayList<String>();
    ArrayList<String> opinions = new ArrayList<String>();
    ArrayList<String> stars = new ArrayList<String>();
    ArrayList<String> phones = new ArrayList<String>();
    ArrayList<String> emails = new ArrayList<String>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Full-screen progress view. It is hidden by the first response, by a parse failure and by a
     * request error, and the list is shown in its place.
     */
    RelativeLayout progressLayout;
    /**
     * Footer container for the spinner. It is hidden once currentPage equals totalPages, and on a
     * request error while it was showing.
     */
    RelativeLayout loadingLayout;
    /**
     * Created in the MovieMoreAdapter constructor, so it stays null until the first adapter
     * exists, and getCachedBitmap must not run before then. Keys are image URLs with the image
     * extension removed.
     */
    LruCache<String, Bitmap> bitmapCache = null;
    private ProgressBar progressBar;
    private RetryPolicy retryPolicy;
    private RequestQueue requestQueue;
    private RelativeLayout ratingsLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout rootLayout;
    /**
     * Sent as the fpage parameter. It tracks currentPage in friend-review mode (the showFrRat
     * extra) and is fixed at 1 otherwise.
     */
    private int friendPage;
    /**
     * Closes the screen on an app_finish broadcast. It is registered in onResume and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver finishReceiver18 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moviereviewpage);
        context = MovieMoreReviewPage.this;
        // Each attempt of every page request waits up to 40 seconds. Volley's default retry count
        // and backoff multiplier are used, and the same policy object is applied to each request
        // in loadReviews.
        retryPolicy = new DefaultRetryPolicy(40 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        ratingsLayout = (RelativeLayout) findViewById(R.id.ratings_layout_main);
        rootLayout = (RelativeLayout) findViewById(R.id.mor_rev_main_layout);
        reviewList = (ListView) findViewById(R.id.lvReview);
        LayoutInflater inflater = getLayoutInflater();
        progressLayout = (RelativeLayout) findViewById(R.id.netProgress);
        Button rateBtn = (Button) findViewById(R.id.rate_btn);
        // Page requests and avatar image requests both go through this application-wide Volley
        // queue. Their callbacks arrive on the main thread, where they update views.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        HeaderFooter header = (HeaderFooter) findViewById(R.id.moreRevHeader);
        header.setHeader(context);
        TextView heading = (TextView) HeaderFooter.headerView
                .findViewById(2131689707);
        // The footer holds the spinner and the error view. It is inflated without a parent and
        // added to the list here, before any adapter is set, because older ListView versions
        // accept footers only before setAdapter. The adapter is set later, inside onResponse.
        View view = inflater.inflate(R.layout.listiso, null);
        reviewList.addFooterView(view);
        progressBar = (ProgressBar) view.findViewById(R.id.moreProgressBar);
        errorLayout = (RelativeLayout) view
                .findViewById(R.id.more_adapter_error);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.moreProgresS);
        // The footer starts in the loading state, so the first page shows a spinner at the end of
        // the list until the response arrives.
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
        // Clearing the lists makes page 1's entries start at index 0 in all seven lists, which
        // keeps them aligned with the adapter's row positions.
        names.clear();
        dates.clear();
        opinions.clear();
        stars.clear();
        phones.clear();
        emails.clear();
        imageUrls.clear();
        // Product mode changes the heading and button text, shows the profile header, and hides
        // the whole aggregate rating block. In that mode the Prefs-driven rating views below are
        // filled in but never seen.
        if (getIntent().getBooleanExtra("showProdRev", false)) {
            heading.setText("Ratings");
            rateBtn.setText("Rate This Product");
            HeaderFooter header_vertical = (HeaderFooter) findViewById(R.id.scrollheader);
            header_vertical.setProfileHeader(context);
            header_vertical.setVisibility(View.VISIBLE);
            ratingsLayout.setVisibility(View.GONE);
        } else {
            heading.setText("Movie Ratings");
        }
        // Paging state is reset before the first request. isLoading stays true, so scroll events
        // fired during the first layout cannot request page 2 before page 1 has returned.
        currentPage = 1;
        friendPage = 1;
        isLoading = true;
        loadReviews();
        // This listener is installed on reviewList and drives all paging from scrolling. It reads
        // and writes currentPage and isLoading, the same fields that loadReviews and its callbacks
        // use.
        reviewList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                try {
                    // Paging pauses while the error view is showing. After a failed request the
                    // error view stays visible, so scrolling asks for no further pages.
                    if (errorLayout.getVisibility() == View.GONE) {


                        if (currentPage < totalPages) {
                            // While pages remain, the footer spinner is shown again if something
                            // hid it, and the error view is kept hidden.
                            if (loadingLayout.getVisibility() == View.GONE) {
                                loadingLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.VISIBLE);
                                errorLayout.setVisibility(View.GONE);
                            }
                            // The end is reached when firstVisibleItem + visibleItemCount equals
                            // totalItemCount, counting the footer. Example: totalPages 3, page 1
                            // loaded, the user scrolls to the bottom. currentPage becomes 2 and
                            // loadReviews asks for page 2. If the device is offline, currentPage
                            // goes back to 1, so the next scroll tries page 2 again.
                            if (firstVisibleItem + visibleItemCount == totalItemCount
                                    && !isLoading) {
                                currentPage++;
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    isLoading = true;
                                    loadReviews();
                                } else {
                                    currentPage--;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens RateBusiness for the item on screen. compName and docid come from the productName
        // and productID extras in product mode, and from moviename and movieid otherwise;
        // movieRateBool is set in both cases.
        rateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent nextScreen = new Intent(context,
                            RateBusiness.class);
                    if (getIntent().getBooleanExtra("showProdRev", false)) {
                        nextScreen.putExtra("compName",
                                getIntent().getStringExtra("productName"));
                        nextScreen.putExtra("docid",
                                getIntent().getStringExtra("productID"));
                    } else {
                        nextScreen.putExtra("compName", getIntent()
                                .getStringExtra("moviename"));
                        nextScreen.putExtra("docid", getIntent()
                                .getStringExtra("movieid"));
                        nextScreen.putExtra("showProdRev", false);
                    }
                    nextScreen.putExtra("movieRateBool", true);
                    // CLEAR_TOP together with NEW_TASK brings an existing RateBusiness instance
                    // forward and closes the activities above it, instead of stacking a second
                    // copy.
                    nextScreen
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(nextScreen);
                    overridePendingTransition(R.anim.xml_enter1,
                            R.anim.xml_enter2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        final TextView comName = (TextView) findViewById(R.id.movie_rating_com_name);
        final RatingBar comRateStar = (RatingBar) findViewById(R.id.movie_rating_star);
        final TextView comStarCount = (TextView) findViewById(R.id.movie_rating_votes_count);
        final TextView userRatingLabel = (TextView) findViewById(R.id.movie_rating_text);
        final TextView userCountRating = (TextView) findViewById(R.id.movie_vote_rating_count);
        final RatingBar userRatingBar = (RatingBar) findViewById(R.id.movie_vote_rating_star);
        // The movie name is set only when the extra is present; otherwise the layout's own text
        // stays.
        if (getIntent().getStringExtra("moviename") != null)
            comName.setText(getIntent().getStringExtra("moviename"));
        try {
            // Aggregate star rating stored in Prefs. The bar and its count are shown only when the
            // stored value parses to a float above 0: 3.5 sets the bar to 3.5, while 0 or an empty
            // string hides both. A value that does not parse throws into the catch, which leaves
            // both views as inflated.
            if (Prefs.hasKey(context, "movie_com_head_star")
                    && Prefs.getDecryptedString(context, "movie_com_head_star")
                    .length() > 0
                    && Float.parseFloat(Prefs.getDecryptedString(context,
                    "movie_com_head_star")) > 0) {
                comRateStar
                        .setRating(Float.parseFloat(Prefs.getDecryptedString(
                                context, "movie_com_head_star")));
                comStarCount.setVisibility(View.VISIBLE);
                comRateStar.setVisibility(View.VISIBLE);
            } else {
                comStarCount.setVisibility(View.GONE);
                comRateStar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // User rating block: the same rule as the aggregate rating. A positive stored value
            // fills the bar and shows the label; zero, empty or negative hides the label, the bar
            // and the count together.
            if (Prefs.hasKey(context, "movie_com_head_user_rating")
                    && Prefs.getDecryptedString(context,
                    "movie_com_head_user_rating").length() > 0
                    && Float.parseFloat(Prefs.getDecryptedString(context,
                    "movie_com_head_user_rating")) > 0) {
                userRatingBar.setRating(Float.parseFloat(Prefs
                        .getDecryptedString(context,
                                "movie_com_head_user_rating")));
                try {
                    // The vote count must parse as an integer above 0. For example, a stored 12
                    // shows "(12)  ". A value such as 12.5 throws, and its own catch keeps that
                    // failure from hiding the user rating bar.
                    if (Prefs.hasKey(context, "movie_com_head_rat")
                            && Prefs.getDecryptedString(context,
                            "movie_com_head_rat").length() > 0
                            && Integer.parseInt(Prefs.getDecryptedString(context,
                            "movie_com_head_rat")) > 0) {
                        userCountRating.setText("("
                                + Integer.parseInt(Prefs.getDecryptedString(
                                context, "movie_com_head_rat")) + ")  ");
                        userCountRating.setVisibility(View.VISIBLE);
                    } else {
                        userCountRating.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userRatingLabel.setVisibility(View.VISIBLE);
                userRatingBar.setVisibility(View.VISIBLE);
                // move the user rating views to a second row when they do not fit
                try {
                    // Measured widths exist only after layout, so the fit check runs in a global
                    // layout listener. The listener removes itself on its first call, so the views
                    // are moved at most once.
                    final ViewTreeObserver vto = ratingsLayout
                            .getViewTreeObserver();
                    if(vto.isAlive())
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // run only once
                                ratingsLayout.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                                // Full display width in pixels. The content width is compared
                                // against it, not against the width of ratingsLayout.
                                int screen_width = getWindowManager()
                                        .getDefaultDisplay().getWidth();
                                // The margin is 30dp converted to pixels. At density 2.0 that is
                                // 60 px, so on a 720 px wide display the limit is 660 px. The
                                // header bar's width is counted twice, and the user bar's own
                                // width is not read.
                                float top_width = 30 * MovieMoreReviewPage.this
                                        .getResources().getDisplayMetrics().density;
                                int content_width = comStarCount.getMeasuredWidth()
                                        + comRateStar.getMeasuredWidth() * 2
                                        + userCountRating.getMeasuredWidth()
                                        + userRatingLabel.getMeasuredWidth();
                                // When the row is too wide, the three user views are moved below
                                // comStarCount: the label goes to the left edge, the count to its
                                // right, and the bar to the count's right. Each view is removed
                                // first, because addView throws for a view that still has a
                                // parent.
                                if (content_width > (screen_width - top_width)) {
                                    ratingsLayout.removeView(userRatingLabel);
                                    ratingsLayout.removeView(userCountRating);
                                    ratingsLayout.removeView(userRatingBar);
                                    RelativeLayout.LayoutParams firstLayout = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    firstLayout.addRule(
                                            RelativeLayout.BELOW, comStarCount
                                                    .getId());
                                    firstLayout.addRule(
                                            RelativeLayout.ALIGN_PARENT_LEFT);
                                    RelativeLayout.LayoutParams secondLayout = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    secondLayout.addRule(
                                            RelativeLayout.BELOW, comStarCount
                                                    .getId());
                                    secondLayout.addRule(
                                            RelativeLayout.RIGHT_OF,
                                            userRatingLabel.getId());
                                    RelativeLayout.LayoutParams thridLayout = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    thridLayout
                                            .addRule(
                                                    RelativeLayout.BELOW,
                                                    comStarCount
                                                            .getId());
                                    thridLayout
                                            .addRule(
                                                    RelativeLayout.RIGHT_OF,
                                                    userCountRating.getId());
                                    ratingsLayout.addView(userRatingLabel,
                                            firstLayout);
                                    ratingsLayout.addView(userCountRating,
                                            secondLayout);
                                    ratingsLayout.addView(userRatingBar,
                                            thridLayout);
                                }
                            }
                        });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When there is no positive user rating, the label, the bar and the count are
                // hidden together, so no empty block remains.
                userRatingLabel.setVisibility(View.GONE);
                userRatingBar.setVisibility(View.GONE);
                userCountRating.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders one review row from the activity's parallel lists. The row count comes from the
     * names list passed to the constructor, which ArrayAdapter keeps as its data. Appending to
     * names in onResponse and then calling notifyDataSetChanged therefore adds rows without
     * building a new adapter.
     */
    @SuppressWarnings("rawtypes")
    public class MovieMoreAdapter extends ArrayAdapter<ArrayList> {

        /**
         * The constructor also creates the activity's bitmapCache, replacing any earlier one.
         * onResponse builds the adapter only when the list has none, so this happens once per
         * screen.
         */
        public MovieMoreAdapter(Context context, ArrayList names) {
            super(context, R.layout.morereviewcard, names);

            // Get the Max memory for the cache

            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for the cache

            final int cacheSize = maxMemory / 8;

            // The cache budget is an eighth of the heap limit, measured in KB. With a 256 MB limit
            // that is 262144 KB / 8 = 32768 KB. The LruCache evicts the least recently used
            // bitmaps when the total size of its entries goes over this budget.
            bitmapCache = new LruCache<String, Bitmap>(cacheSize) {

                @Override
                protected int sizeOf(String key, Bitmap bitmap) {

                    // Entries are sized in KB to match the budget's unit. For example, a 100x100
                    // ARGB_8888 bitmap has 400 row bytes, and 400 * 100 / 1024 = 39 KB after
                    // integer division.
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;

                }
            };
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            MovieMoreRevHolder holder;
            // Child views are inflated and looked up only for a new row. A recycled row reuses the
            // holder stored in its tag, so every view below is set again on each call to overwrite
            // what the previous row showed.
            if (view == null) {
                view = inflater.inflate(R.layout.morereviewcard, parent, false);
                holder = new MovieMoreRevHolder();
                holder.nameView = (TextView) view.findViewById(R.id.user_name);
                holder.profileImage = (ImageViewRounded) view.findViewById(R.id.user_image);
                holder.initialView = (TextView) view.findViewById(R.id.user_name_short);
                holder.dateView = (TextView) view.findViewById(R.id.date_txt);
                holder.opinionView = (TextView) view.findViewById(R.id.review_comment);
                holder.ratingText = (TextView) view.findViewById(2131691014);
                holder.phoneView = (TextView) view.findViewById(R.id.mobile_txt);
                holder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
                view.setTag(holder);

            } else {
                holder = (MovieMoreRevHolder) view.getTag();
            }
            // The badge background cycles with the row position: rows 0, 4 and 8 use
            // rounded_profile1, and row 5 uses rounded_profile2 because 5 % 4 = 1.
            if (position % 4 == 0)
                holder.initialView.setBackgroundDrawable(ContextCompat.getDrawable(
                        context, R.drawable.rounded_profile1));
            else if (position % 4 == 1)
                holder.initialView.setBackgroundDrawable(ContextCompat.getDrawable(
                        context, R.drawable.rounded_profile2));
            else if (position % 4 == 2)
                holder.initialView.setBackgroundDrawable(ContextCompat.getDrawable(
                        context, R.drawable.rounded_profile3));
            else if (position % 4 == 3) {
                holder.initialView.setBackgroundDrawable(ContextCompat.getDrawable(
                        context, R.drawable.rounded_profile4));
            }
            try {
                // The seven lists always have the same length, so a position the adapter asks for
                // reads a valid entry from each of them.
                String name = names.get(position);
                String phone = phones.get(position);
                String date = dates.get(position);
                String mStar = stars.get(position);
                String opinion = opinions.get(position);
                String email = emails.get(position);
                try {
                    // A photo is used when the URL is non-null, non-empty and not the text null in
                    // any case. Otherwise the initials badge is shown and the image view is
                    // hidden.
                    if (imageUrls.get(position) != null
                            && !imageUrls.get(position).equalsIgnoreCase("null")
                            && imageUrls.get(position).length() > 0) {
                        holder.initialView.setVisibility(View.GONE);
                        holder.profileImage.setVisibility(View.VISIBLE);
                        String imageName = imageUrls.get(position);
                        // The cache key is the URL with a .png, .jpg or .gif extension removed,
                        // tested in that order. Only the first extension found is removed, and a
                        // URL with none of the three keeps its full text as the key.
                        if (imageUrls.get(position).contains(".png")) {
                            imageName = imageUrls.get(position).replaceAll(
                                    ".png", "");
                        } else {
                            if (imageUrls.get(position).contains(".jpg")) {
                                imageName = imageUrls.get(position).replaceAll(
                                        ".jpg", "");
                            } else {
                                if (imageUrls.get(position).contains(".gif")) {
                                    imageName = imageUrls.get(position)
                                            .replaceAll(".gif", "");
                                }
                            }
                        }
                        Bitmap bitmap = getCachedBitmap(imageName);
                        // The URL goes into the view's tag before any request, so a recycled row
                        // always carries the URL it is meant to show. The response callback
                        // compares against this tag.
                        holder.profileImage.setTag(imageUrls.get(position));
                        if (bitmap == null) {
                            // The photo is fetched off the main thread and set only if the row
                            // still shows the same URL when it arrives.
                            final ImageViewRounded target = holder.profileImage;
                            final String url = imageUrls.get(position);
                            final String key = imageName;
                            // The old bitmap is cleared so that a recycled row does not show
                            // another reviewer's photo while the download is pending.
                            target.setImageBitmap(null);
                            // A maximum width and height of 0 ask Volley for the image at its full
                            // decoded size, without scaling, in ARGB_8888.
                            requestQueue.add(new ImageRequest(url,
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap roundedBitmap) {
                                            // Only the first result for a key is stored. If the
                                            // same photo was requested twice, for example by two
                                            // rows, the later download does not replace the cached
                                            // bitmap.
                                            if (getCachedBitmap(key) == null) {
                                                bitmapCache.put(key, roundedBitmap);
                                            }
                                            if (url.equals(target.getTag())) {
                                                target.setImageBitmap(roundedBitmap);
                                            }
                                        }
                                    }, 0, 0, Bitmap.Config.ARGB_8888,
                                    new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // On a failed download the image view stays cleared.
                                            // Nothing falls back to the initials badge, and the
                                            // next getView for that row requests the image again.
                                            error.printStackTrace();
                                        }
                                    }));
                        } else {

                            holder.profileImage.setImageBitmap(bitmap);

                        }
                    } else {
                        holder.initialView.setVisibility(View.VISIBLE);
                        holder.profileImage.setVisibility(View.GONE);
                        String nme = name;
                        String alphabet = "";
                        // Initials come from the first letters of the first two words, so "Ab Cd"
                        // gives "AC". A one-word name gives its first two characters, so "Abc"
                        // gives "Ab". A one-character name makes substring throw, which sends
                        // control to the fallback below.
                        String[] words = HotKeysUtil.splitWords(nme);
                        if (words.length > 1) {
                            alphabet = words[0].substring(0, 1)
                                    + words[1].substring(0, 1);
                        } else {
                            alphabet = words[0].substring(0, 2);
                        }
                        holder.initialView.setText("" + alphabet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        holder.initialView.setVisibility(View.VISIBLE);
                        holder.profileImage.setVisibility(View.GONE);
                        // The fallback strips the listed punctuation and splits on spaces, e.g.
                        // "Ab-c De" becomes "Abc De" and gives "AD". A name still shorter than two
                        // characters throws again, and the badge is left blank.
                        String nme = "" + name;
                        nme = nme.replaceAll("[-+.^:,)(@#$!&*]", "");
                        String alphabet = "";
                        String[] words = nme.split(" ");
                        if (words.length > 1) {
                            alphabet = words[0].substring(0, 1)
                                    + words[1].substring(0, 1);
                        } else {
                            alphabet = words[0].substring(0, 2);
                        }
                        holder.initialView.setText("" + alphabet);
                    } catch (Exception e2) {
                        holder.initialView.setText("");
                        e2.printStackTrace();
                    }
                }
                // A date that is not empty gets a leading " | " separator so it reads as a suffix
                // after the name. The parser stores "" for a missing date, which shows nothing
                // here.
                if (date != null && !date.isEmpty() && date.length() > 0) {
                    date = " | " + date;
                } else {
                    date = "";
                }
                // Concatenating with "" turns a null name into the text null instead of throwing.
                holder.nameView.setText("" + name);
                holder.dateView.setText("" + date);
                // The parser stores "" for a missing, blank or null opinion, so such a review
                // shows no comment line at all.
                if (opinion.equalsIgnoreCase("")) {
                    holder.opinionView.setVisibility(View.GONE);
                } else {
                    holder.opinionView.setVisibility(View.VISIBLE);
                    holder.opinionView.setText(opinion);
                }
                // mask the middle digits of the phone number
                if (email != null && !email.isEmpty() && email.length() > 0) {
                    // The unmasked text is set first. Unless the stored value already contains
                    // "**", it is then replaced by characters 0–1, five asterisks and characters
                    // 7–9: "0123456789" shows as "01*****789". A value shorter than ten characters
                    // throws in substring, and the catch keeps the text set just before. Here the
                    // unmasked form shows the email in lower case, the masked form as stored.
                    holder.phoneView.setText(phone + " | "
                            + email.toLowerCase());
                    try {
                        if (!phone.contains("**"))
                            holder.phoneView.setText(phone.substring(0, 2)
                                    + "*****" + phone.substring(7, 10) + " | "
                                    + email);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The same masking applies without an email: the text set first is kept only
                    // when the value already contains "**" or is too short to slice.
                    holder.phoneView.setText(phone);
                    try {
                        if (!phone.contains("**"))
                            holder.phoneView.setText(phone.substring(0, 2)
                                    + "*****" + phone.substring(7, 10));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // Star text that contains a dot is shown as is, and a whole number gets ".0":
                    // "4" shows "4.0" and sets the bar to 4.0. An empty, zero or negative value
                    // hides both views, and one that does not parse throws into the catch, which
                    // also hides both.
                    if (mStar != null && mStar.length() > 0
                            && Float.parseFloat(mStar) > 0) {
                        if (mStar.contains(".")) {
                            holder.ratingText.setText(mStar);
                        } else {
                            holder.ratingText.setText(mStar + ".0");
                        }
                        holder.ratingText.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating(Float.parseFloat(mStar));
                        holder.ratingBar.setVisibility(View.VISIBLE);
                    } else {
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.ratingText.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.ratingBar.setVisibility(View.GONE);
                    holder.ratingText.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Requests page currentPage of reviews and appends them to the parallel lists when the
     * response arrives. Callers set currentPage and isLoading before calling, and this method
     * never changes either of them itself. When the device is offline it only shows a toast, and
     * isLoading stays as the caller left it.
     */
    public final void loadReviews() {
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                if (getIntent().getBooleanExtra("showFrRat", false)) {
                    // In friend mode, fpage follows the page number; otherwise fpage is always 1
                    // while page advances.
                    friendPage = currentPage;
                } else {
                    friendPage = 1;
                }
                // The city and movie name are URL-encoded before they are placed in the query. The
                // mobile and udid values are inserted as stored.
                String city = Uri.encode(Prefs.getDecryptedString(context,
                        "searchCity"));
                // max=10 is the page size, the same 10 that the totalPages calculation in
                // onResponse divides by. The two must change together.
                String reviewUrl = LocalList.apiPathWrite
                        + getResources().getString(R.string.moviereviewrat)
                        + "?city=" + city + "&fpage=" + friendPage + "&page="
                        + currentPage + "&mobile="
                        + Prefs.getDecryptedString(context, "UserMobile")
                        + "&max=10&udid="+ Prefs.getStringOrDefault(context, "Udid","");
                String id = "";
                // The category id comes from the moviecatid extra when it is present and
                // non-blank; otherwise the docid entry of RateBusiness.getRatingParams() is used.
                if (getIntent().hasExtra("moviecatid") && getIntent().getStringExtra("moviecatid") != null
                        && getIntent().getStringExtra("moviecatid").trim().length() > 0)
                    id = getIntent().getStringExtra("moviecatid");
                else
                    id = RateBusiness.getRatingParams().get("docid");
                // Product mode sends prodName as mn, productID as catid and vertical=product.
                // Movie mode sends moviename and the category id chosen above.
                if (getIntent().getBooleanExtra("showProdRev", false)) {
                    reviewUrl += "&mn="
                            + Uri.encode(getIntent()
                            .getStringExtra("prodName"))
                            + "&catid="
                            + getIntent().getStringExtra("productID")
                            + "&vertical=product";
                } else {
                    reviewUrl += "&mn="
                            + Uri.encode(getIntent()
                            .getStringExtra("moviename"))
                            + "&catid=" + id;
                }
                reviewUrl += LocalList.commonQueryParams;

                LocalList.logMessage("movieReviewAPI : " + reviewUrl);

                // With only a URL and listeners, Volley's JsonObjectRequest sends a GET request.
                // Both callbacks run on the main thread, so they may update views and the shared
                // lists directly.
                JsonObjectRequest request = new JsonObjectRequest(reviewUrl,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    MovieMoreReviewPage.this.response = response;
                                    // Friend mode reads the fratings array and the
                                    // totfriendreviews count; the other branch reads ratings and
                                    // totratings. optInt gives 0 for a missing count, which makes
                                    // totalPages 0.
                                    if (getIntent().getBooleanExtra("showFrRat", false)) {
                                        progressLayout
                                                .setVisibility(View.GONE);
                                        reviewList.setVisibility(View.VISIBLE);
                                        try {
                                            String friends_count = ""
                                                    + response.optInt("totfriendreviews");
                                            if (MovieMoreReviewPage.this.response
                                                    .length() > 0) {
                                                JSONArray reviewArray = MovieMoreReviewPage.this.response
                                                        .getJSONArray("fratings");
                                                // Friend mode sets totalPages on page 1 before
                                                // checking whether the array has entries. Zero
                                                // friend reviews therefore gives 0 pages, and 25
                                                // gives ceil(2.5) = 3.
                                                if (currentPage == 1) {
                                                    totalPages = (int) Math
                                                            .ceil(Float
                                                                    .parseFloat(friends_count)
                                                                    / Float.parseFloat("10"));
                                                }
                                                // When a page is empty, nothing is appended, the
                                                // adapter is not touched and isLoading stays true,
                                                // so scrolling requests no further pages.
                                                if (reviewArray.length() > 0) {
                                                    for (int i = 0; i < reviewArray
                                                            .length(); i++) {
                                                        // A field's value is kept only when its key exists
                                                        // and the value is neither blank nor the text null
                                                        // in any case. Every path, including the catch, adds
                                                        // exactly one entry, so the seven lists stay the
                                                        // same length. The same rule repeats for star,
                                                        // opinion, phone, email, date and image.
                                                        try {
                                                            if (reviewArray
                                                                    .getJSONObject(
                                                                            i)
                                                                    .has("reviewer_name")
                                                                    && reviewArray
                                                                    .getJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_name") != null
                                                                    && !reviewArray
                                                                    .getJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_name")
                                                                    .equalsIgnoreCase(
                                                                            "null")
                                                                    && !reviewArray
                                                                    .getJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_name")
                                                                    .trim().isEmpty()) {
                                                                names.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "reviewer_name"));
                                                            } else {
                                                                names.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            names.add("");
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("star")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "star") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "star")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "star")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                stars.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "star"));
                                                            } else {
                                                                stars.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            stars.add("");
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("final_opinion")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "final_opinion") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "final_opinion")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "final_opinion")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                opinions.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "final_opinion"));
                                                            } else {
                                                                opinions.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            opinions.add("");
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("reviewer_phone")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_phone") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_phone")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_phone")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                phones.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "reviewer_phone"));
                                                            } else {
                                                                phones.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            phones.add("");
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("reviewer_email")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_email") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_email")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_email")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                emails.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "reviewer_email"));
                                                            } else {
                                                                emails.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            emails.add("");
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("Cur_Date")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "Cur_Date") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "Cur_Date")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "Cur_Date")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                dates.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "Cur_Date"));
                                                            } else {
                                                                dates.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            dates.add("");
                                                            e.printStackTrace();
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("login_image")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "login_image") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "login_image")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "login_image")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                imageUrls.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "login_image"));
                                                            } else {
                                                                imageUrls.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            imageUrls.add("");
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    // After the last page, for example page 3 of
                                                    // totalPages 3, the footer spinner is hidden for
                                                    // good.
                                                    if (currentPage == totalPages)
                                                        loadingLayout
                                                                .setVisibility(View.GONE);
                                                    try {
                                                        // The first non-empty page creates the adapter over
                                                        // names and sets it. Once it is set, getAdapter is
                                                        // never null again, so later pages only notify the
                                                        // same adapter after their entries are appended.
                                                        if (reviewList.getAdapter() == null) {
                                                            adapter = new MovieMoreAdapter(
                                                                    context, names);
                                                            reviewList
                                                                    .setAdapter(adapter);
                                                            adapter.notifyDataSetChanged();
                                                        } else {

                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Paging is unblocked only here, after this page's
                                                    // entries are in the lists and the adapter has been
                                                    // notified.
                                                    isLoading = false;
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failure while reading the body, such as a missing
                                            // array, hides the full-screen progress but leaves
                                            // isLoading true.
                                            e.printStackTrace();
                                            progressLayout
                                                    .setVisibility(View.GONE);
                                        }
                                    } else {
                                        progressLayout
                                                .setVisibility(View.GONE);
                                        reviewList.setVisibility(View.VISIBLE);
                                        try {
                                            String total_count = ""
                                                    + response.optInt("totratings");
                                            if (MovieMoreReviewPage.this.response
                                                    .length() > 0) {
                                                JSONArray reviewArray = MovieMoreReviewPage.this.response
                                                        .getJSONArray("ratings");
                                                if (reviewArray.length() > 0) {
                                                    // This branch sets totalPages only when page 1 has
                                                    // entries; an empty first page leaves it at its
                                                    // earlier value. For example, totratings 10 gives
                                                    // exactly 1 page.
                                                    if (currentPage == 1) {
                                                        totalPages = (int) Math
                                                                .ceil(Float
                                                                        .parseFloat(total_count)
                                                                        / Float.parseFloat("10"));
                                                    }
                                                    // The same per-field rules as friend mode apply, in
                                                    // a different field order and without logging
                                                    // failures. The order does not affect alignment,
                                                    // because each list still gets one entry per review.
                                                    for (int i = 0; i < reviewArray
                                                            .length(); i++) {
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("reviewer_name")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_name") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_name")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_name")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                names.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "reviewer_name"));
                                                            } else {
                                                                names.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            names.add("");
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("reviewer_phone")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_phone") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_phone")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_phone")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                phones.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "reviewer_phone"));
                                                            } else {
                                                                phones.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            phones.add("");
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("Cur_Date")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "Cur_Date") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "Cur_Date")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "Cur_Date")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                dates.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "Cur_Date"));
                                                            } else {
                                                                dates.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            dates.add("");
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("star")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "star") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "star")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "star")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                stars.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "star"));
                                                            } else {
                                                                stars.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            stars.add("");
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("final_opinion")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "final_opinion") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "final_opinion")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "final_opinion")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                opinions.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "final_opinion"));
                                                            } else {
                                                                opinions.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            opinions.add("");
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("reviewer_email")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_email") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_email")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "reviewer_email")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                emails.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "reviewer_email"));
                                                            } else {
                                                                emails.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            emails.add("");
                                                        }
                                                        try {
                                                            if (reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .has("login_image")
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "login_image") != null
                                                                    && reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "login_image")
                                                                    .trim()
                                                                    .length() > 0
                                                                    && !reviewArray
                                                                    .optJSONObject(
                                                                            i)
                                                                    .optString(
                                                                            "login_image")
                                                                    .equalsIgnoreCase(
                                                                            "null")) {
                                                                imageUrls.add(reviewArray
                                                                        .getJSONObject(
                                                                                i)
                                                                        .optString(
                                                                                "login_image"));
                                                            } else {
                                                                imageUrls.add("");
                                                            }
                                                        } catch (Exception e) {
                                                            imageUrls.add("");
                                                        }
                                                    }
                                                    // After the last page the footer spinner is hidden.
                                                    // With totratings 0 and totalPages 0 this equality
                                                    // never holds.
                                                    if (currentPage == totalPages)
                                                        loadingLayout
                                                                .setVisibility(View.GONE);
                                                    try {
                                                        if (reviewList.getAdapter() == null) {
                                                            adapter = new MovieMoreAdapter(
                                                                    context, names);
                                                            reviewList
                                                                    .setAdapter(adapter);
                                                            adapter.notifyDataSetChanged();
                                                        } else {

                                                            adapter.notifyDataSetChanged();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    isLoading = false;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            progressLayout
                                                    .setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    // Hides the full-screen progress and shows the list. If the footer was
                    // loading, it switches to the error view, which stops the scroll listener from
                    // paging. isLoading is left true.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressLayout.setVisibility(View.GONE);
                        reviewList.setVisibility(View.VISIBLE);
                        if (loadingLayout.getVisibility() == View.VISIBLE) {
                            loadingLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The 40-second policy from onCreate is applied before queueing, so each page
                // request gets the same timeout and retries.
                request.setRetryPolicy(retryPolicy);
                requestQueue.add(request);
            } else {
                // Offline, no request is made. currentPage and isLoading keep the values the
                // caller set.
                LocalList
                        .showToast(
                                context,
                                "Your Internet connection is unstable, Please try again later.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes this screen directly with finish() rather than through the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example when onResume never ran. The try keeps that from stopping the rest of
            // onDestroy.
            unregisterReceiver(finishReceiver18);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {

            // After the lists are set to null, a Volley response that arrives later fails when it
            // appends, and that failure ends in the catch blocks around the parsing.
            names = null;
            dates = null;
            opinions = null;
            stars = null;
            phones = null;
            emails = null;
            imageUrls = null;
            response = null;
            // Detaches the whole view tree from rootLayout down so that its background drawables
            // no longer hold callbacks to the views.
            releaseViews(rootLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the tree depth first: it clears each background drawable's callback and empties each
     * ViewGroup after its children have been visited. AdapterViews such as the ListView are
     * skipped, because AdapterView throws UnsupportedOperationException for removeAllViews; their
     * children are not visited either.
     */
    private void releaseViews(View v) {
        try {
            Drawable d = v.getBackground();
            if (d != null) {
                d.setCallback(null);
            }
            if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    releaseViews(((ViewGroup) v).getChildAt(i));
                }
                ((ViewGroup) v).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Row view cache stored in each row's tag, so findViewById runs once per inflated row rather
     * than once per getView call.
     */
    private static class MovieMoreRevHolder {
        private TextView nameView;
        private TextView dateView;
        private TextView opinionView;
        private TextView ratingText;
        private RatingBar ratingBar;
        private TextView phoneView;
        private ImageViewRounded profileImage;
        private TextView initialView;
    }

    /**
     * Checks connectivity first, then increments currentPage at the end of the list and loads only
     * if the new page is at most totalPages. The increment is not undone: with totalPages 2 and
     * page 2 loaded, currentPage becomes 3 and nothing loads. Offline, it hides the footer
     * spinner. It does not look at the error view.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        int count = firstVisibleItem + visibleItemCount;
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                if (count == totalItemCount && !isLoading) {
                    currentPage++;
                    if (currentPage <= totalPages) {
                        isLoading = true;
                        if (loadingLayout.getVisibility() == View.GONE) {
                            loadingLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        loadReviews();
                    }
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The receiver is registered on every resume for the app_finish action, and
            // unregistered only in onDestroy.
            registerReceiver(finishReceiver18, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the key is absent or has been evicted. The adapter must already exist,
     * because it is what creates bitmapCache.
     */
    public final Bitmap getCachedBitmap(String key) {
        return bitmapCache.get(key);
    }
}
