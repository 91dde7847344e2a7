/*
 * Shows a paged list of movie or product reviews, ten per page, fetched with Volley. onCreate
 * fills the header from intent extras and stored ratings, then requests page 1. loadReviews builds
 * the request URL from stored preferences and extras, and its response handler passes the JSON to
 * showReviews or showFriendReviews depending on the "showFrRat" extra. Those methods append rows
 * to the shared reviews list that ReviewAdapter renders, set totalPages from the first page, and
 * clear isLoading. The scroll listener checks isLoading before it advances currentPage and loads
 * the next page.
 */
package com.velrevan.search.review;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.PrefKeys;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONObject;

public class ShowMoreReviewActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * One-based page number sent as "page"; the scroll listener advances it only when no request
     * is outstanding.
     */
    private int currentPage;
    private ListView listView;
    private RelativeLayout contentLayout5;
    private RelativeLayout headerLayout6;
    private RelativeLayout emptyLayout;
    private ArrayAdapter adapter;
    private ProgressBar footerProgress;
    private RelativeLayout loadMoreLayout;
    private RelativeLayout noMoreLayout;
    /**
     * Holds only the latest server response; both show methods read from it, and onDestroy sets it
     * to null.
     */
    private JSONObject responseJson = new JSONObject();
    /**
     * True while a request is outstanding and before the first page has rows; the scroll listener
     * requests another page only when it is false.
     */
    private boolean isLoading = true;
    /**
     * Collects rows across every loaded page; ReviewAdapter wraps this same list, so appended rows
     * appear after notifyDataSetChanged.
     */
    private ArrayList<JSONObject> reviews;
    /**
     * totalPages stays 0 until the first page's total count arrives, which keeps paging off;
     * friendPageIndex is sent as "fpage".
     */
    private int totalPages, friendPageIndex;
    private RetryPolicy retryPolicy;
    /**
     * Created by the ReviewAdapter constructor, so it exists only once an adapter has been built.
     */
    private LruCache<String, Bitmap> imageCache;

    public ShowMoreReviewActivity() {
        this.reviews = new ArrayList<JSONObject>();
    }

    private void clearReviews() {
        reviews.clear();
    }

    /**
     * Works depth-first: it detaches background drawables from their views and empties each view
     * group, so the tree holds no references after destruction. AdapterView children stay in place
     * because AdapterView rejects removeAllViews with UnsupportedOperationException. Any other
     * exception is only printed.
     */
    private void recycleViews(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (!(view instanceof ViewGroup) || view instanceof AdapterView) {
                return;
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the language stored under "user_lang", falling back to "en", before resources
        // are resolved, so every string loaded later uses that locale.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase,"user_lang","en")));
    }

    @Override
    public void onBackPressed() {
        finish();
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        loadingLayout.setVisibility(View.GONE);
        setContentView(R.layout.activity_show_more_review);
        // Sets a 40 s timeout, one retry and a backoff multiplier of 1.0, so the retry also waits
        // 40 s; every review request shares this policy.
        this.retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        this.contentLayout5 = findViewById(R.id.contentLayout5);
        this.headerLayout6 = findViewById(R.id.headerLayout6);
        this.listView = findViewById(R.id.listView);
        this.emptyLayout = findViewById(R.id.emptyLayout);
        // The footer holds a loading spinner, a load-more row and a no-more row. It is added
        // before any adapter is set, so it is present from the first page.
        View footerView = getLayoutInflater().inflate(R.layout.dummylayout, null);
        this.listView.addFooterView(footerView);
        Button btnReview = findViewById(R.id.btnReview);
        this.footerProgress = (ProgressBar) footerView.findViewById(R.id.footerProgress);
        this.noMoreLayout = (RelativeLayout) footerView.findViewById(R.id.noMoreLayout);
        this.loadMoreLayout = (RelativeLayout) footerView.findViewById(R.id.loadMoreLayout);
        // Starts the footer in the loading state for the first request.
        if (loadMoreLayout.getVisibility() == View.GONE) {
            loadMoreLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }

        clearReviews();
        TextView tvToolTip = (TextView) findViewById(R.id.toolTipTextView);
        findViewById(R.id.markButton).setVisibility(View.GONE);
        // The "showProdRev" extra switches the titles to product reviews and hides the movie
        // rating header; loadReviews also reads it to change the query.
        if (getIntent().getBooleanExtra("showProdRev",false)){
            tvToolTip.setText(VectorApp.getInstance().getResources().getString(R.string.product_reviews_ratings));
            btnReview.setText(VectorApp.getInstance().getResources().getString(R.string.give_product_review));
            contentLayout5.setVisibility(View.GONE);

        }
        else {
            tvToolTip.setText(VectorApp.getInstance().getResources().getString(R.string.movie_reviews_ratings));
        }
        findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                return;
            }
        });

        // Paging restarts at 1, and isLoading stays true until the first page renders, so the
        // scroll listener cannot request page 2 before page 1 arrives.
        this.currentPage = 1;
        this.friendPageIndex = 1;
        this.isLoading = true;
        loadReviews();
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                try {
                    // Paging is considered only while the no-more row is hidden and pages remain.
                    // For example, 23 reviews give totalPages 3, so pages 2 and 3 are fetched and
                    // the check fails once currentPage reaches 3.
                    if (noMoreLayout.getVisibility() == View.GONE) {
                        if (currentPage < totalPages) {
                            // Restores the loading footer if an earlier state hid it.
                            if (loadMoreLayout.getVisibility() == View.GONE) {
                                loadMoreLayout.setVisibility(View.VISIBLE);
                                footerProgress.setVisibility(View.VISIBLE);
                                noMoreLayout.setVisibility(View.GONE);
                            }
                            // Loads the next page when the last row, including the footer, is
                            // visible and no request is in flight. Offline, neither currentPage
                            // nor isLoading changes, so the same page is requested on a later
                            // scroll once connected.
                            if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                                if (ConnectivityChecker.getInstance().isConnected(ShowMoreReviewActivity.this)) {
                                    currentPage++;
                                    isLoading = true;
                                    loadReviews();
                                } else {
                                    isLoading = false;
                                }

                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Movie information

        TextView movieNametextView = (TextView) findViewById(R.id.movieTextview);
        RatingBar rbRatingBar = (RatingBar) findViewById(R.id.rbCompositeRating);
        TextView tvMvTxt = (TextView) findViewById(R.id.mvRatTxt);
        TextView tvUserRatingTxt = (TextView) findViewById(R.id.movieUserRatTxt);
        TextView tvLine = (TextView) findViewById(R.id.textViewLine);
        RatingBar userReviewBar = (RatingBar) findViewById(R.id.userRatingBar);

        // The header title comes from the "moviename" extra, which loadReviews also sends as "mn"
        // for movie reviews.
        if (getIntent().getStringExtra("moviename") != null) {
            movieNametextView.setText(getIntent().getStringExtra("moviename"));
        }

        try {

            // The composite star rating is shown only when the stored string parses to a value
            // above 0. An unparsable value jumps to the catch, so both views keep the visibility
            // the layout declares.
            if (SharedPrefs.contains2(this, "movie_com_head_star") && SharedPrefs.getString2(this, "movie_com_head_star").length() > 0 && (Float.parseFloat(SharedPrefs.getString2(this, "movie_com_head_star")) > 0)) {
                float rat = Float.parseFloat(SharedPrefs.getString2(this, "movie_com_head_star"));
                rbRatingBar.setRating(rat);
                tvMvTxt.setVisibility(View.VISIBLE);
                rbRatingBar.setVisibility(View.VISIBLE);
            } else {
                tvMvTxt.setVisibility(View.GONE);
                rbRatingBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // The user rating bar and its label follow the same rule, using
            // "movie_com_head_user_rating".
            if (SharedPrefs.contains2(this, "movie_com_head_user_rating") && SharedPrefs.getString2(this, "movie_com_head_user_rating").length() > 0 && (Float.parseFloat(SharedPrefs.getString2(this, "movie_com_head_user_rating")) > 0)) {
                userReviewBar.setRating(Float.parseFloat(SharedPrefs.getString2(this, "movie_com_head_user_rating")));
                try {
                    // The count must parse as an integer above 0; for example, 42 is shown as
                    // "(42)  ".
                    if (SharedPrefs.contains2(this, "movie_com_head_rat") && SharedPrefs.getString2(this, "movie_com_head_rat").length() > 0 && (Integer.parseInt(SharedPrefs.getString2(this, "movie_com_head_rat")) > 0)) {
                        tvLine.setText("(" + (Integer.parseInt(SharedPrefs.getString2(this, "movie_com_head_rat"))) + ")  ");
                        tvLine.setVisibility(View.VISIBLE);
                    } else {
                        tvLine.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvUserRatingTxt.setVisibility(View.VISIBLE);
                userReviewBar.setVisibility(View.VISIBLE);


                try {
                    // Move the user rating row below the header when it does not fit the screen width
                    ViewTreeObserver vto = contentLayout5.getViewTreeObserver();

                    if (vto.isAlive()) {

                        // Runs after layout so measured widths are known. The listener removes
                        // itself first, so the rearrangement happens only once.
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                contentLayout5.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Adds the composite bar's width twice plus three text widths,
                                // then compares the sum with the screen width less 30 dp; for
                                // example, 1080 px at density 2.0 leaves 1020 px.
                                int nTotalRightSide = (rbRatingBar.getMeasuredWidth() * 2) + tvLine.getMeasuredWidth() + tvUserRatingTxt.getMeasuredWidth() + tvMvTxt.getMeasuredWidth();
                                float xDensity = getWindowManager().getDefaultDisplay().getWidth() - 30 * getResources().getDisplayMetrics().density;

                                if (nTotalRightSide > xDensity) {
                                    // The views must be detached before they are re-added with new
                                    // rules, because addView throws IllegalStateException for a
                                    // child that still has a parent.
                                    contentLayout5.removeView(tvUserRatingTxt);
                                    contentLayout5.removeView(tvLine);
                                    contentLayout5.removeView(userReviewBar);

                                    // Rebuilds the row beneath tvMvTxt: the label at the left
                                    // edge, the count right of the label and the bar right of the
                                    // count.
                                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params3.addRule(RelativeLayout.BELOW, tvMvTxt.getId());
                                    params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params4.addRule(RelativeLayout.BELOW, tvMvTxt.getId());
                                    params4.addRule(RelativeLayout.RIGHT_OF, tvUserRatingTxt.getId());

                                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params5.addRule(RelativeLayout.BELOW, tvMvTxt.getId());
                                    params5.addRule(RelativeLayout.RIGHT_OF, tvLine.getId());


                                    contentLayout5.addView(tvUserRatingTxt, params3);
                                    contentLayout5.addView(tvLine, params4);
                                    contentLayout5.addView(userReviewBar, params5);
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                tvUserRatingTxt.setVisibility(View.GONE);
                userReviewBar.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Empties the shared list, drops the response and detaches the header views.
            reviews.clear();
            responseJson = null;
            recycleViews(headerLayout6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastInScreen = firstVisibleItem + visibleItemCount;

        try {
            if (ConnectivityChecker.getInstance().isConnected(this)) {
                if (lastInScreen == totalItemCount && !this.isLoading) {
                    this.currentPage++;
                    if (this.currentPage > this.totalPages) {
                        return;
                    }
                    this.isLoading = true;
                    if (this.loadMoreLayout.getVisibility() == View.GONE) {
                        this.loadMoreLayout.setVisibility(View.VISIBLE);
                        this.footerProgress.setVisibility(View.VISIBLE);
                    }
                    loadReviews();
                }
            } else {
                this.loadMoreLayout.setVisibility(View.GONE);
                this.footerProgress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    /**
     * Builds one GET request for currentPage and queues it. When offline it only shows a toast,
     * leaving currentPage and isLoading as the caller set them. The response replaces responseJson
     * and is rendered by the method that "showFrRat" selects.
     */
    public void loadReviews() {

        try {
            if (ConnectivityChecker.getInstance().isConnected(this)) {

                RequestQueue queue = VectorApp.getInstance().getRequestQueue();
                // For friend ratings "fpage" follows currentPage; otherwise it stays at 1 while
                // "page" advances.
                if (getIntent().getBooleanExtra("showFrRat", false)) {
                    this.friendPageIndex = this.currentPage;
                } else {
                    friendPageIndex = 1;
                }
                String catId = "";

                // catId is sent only in movie requests and stays empty unless the extra holds
                // non-blank text.
                if (getIntent().hasExtra("moviecatid") && getIntent().getStringExtra("moviecatid") != null && getIntent().getStringExtra("moviecatid").trim().length() > 0) {
                    catId = getIntent().getStringExtra("moviecatid");
                }
                StringBuilder urlBuilder = new StringBuilder();

                // The query carries city, fpage, page, mobile, max=10 as the page size, and udid.
                // City and names are URL-encoded; mobile and udid are appended as stored.
                urlBuilder.append("https://api.reviewhub.example/01march2019/").append("movie_review.php").append("?city=").append(Uri.encode(SharedPrefs.getString2(ShowMoreReviewActivity.this, "jd_running_city"))).append("&fpage=").
                        append(this.friendPageIndex).append("&page=").append(this.currentPage).append("&mobile=").append(SharedPrefs.getString2(this, "UserMobile")).append("&max=" + 10).
                        append("&udid=").append(SharedPrefs.getStringOrDefault(this,"Udid",""));

                // Product requests send prodName and productID with vertical=product, in place of
                // the movie name and catId.
                if (getIntent().getBooleanExtra("showProdRev",false)){
                    urlBuilder.append("&mn=").append(Uri.encode(getIntent().getStringExtra("prodName"))).append("&catid=").append(getIntent().getStringExtra("productID")).append("&vertical=product");
                }
                else {
                    urlBuilder.append("&mn=").append(Uri.encode(getIntent().getStringExtra("moviename"))).append("&catid=").append(catId);
                }
                urlBuilder.append(PrefKeys.areaParam);

                SpeechLogger.logMessage(ShowMoreReviewActivity.class.getSimpleName(), "movieReviewAPI:" + urlBuilder);
                // Method 0 is GET in Volley, and the null body sends no JSON payload.
                Request<JSONObject> jsObjRequest = new JsonObjectRequest(0, urlBuilder.toString(), null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Volley delivers responses on the main thread, so updating
                                    // views and the shared list here needs no locking.
                                    ShowMoreReviewActivity.this.responseJson = response;
                                    if (getIntent().getBooleanExtra("showFrRat", false)) {
                                        showFriendReviews(ShowMoreReviewActivity.this.currentPage);
                                    } else {
                                        showReviews(ShowMoreReviewActivity.this.currentPage);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the footer switches to the no-more row, which also stops the
                        // scroll listener from paging; isLoading stays true.
                        if (loadMoreLayout.getVisibility() == View.VISIBLE) {
                            loadMoreLayout.setVisibility(View.GONE);
                            footerProgress.setVisibility(View.GONE);
                            noMoreLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Every request carries a bearer token; the "di" device-info header is left out
                // without notice if building it throws.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + PrefKeys.buildAuthToken());
                try {
                    headers.put("di", PrefKeys.deviceInfoJson());
                } catch (Exception ignored) {
                }
                return headers;
            }
        };
            jsObjRequest.setRetryPolicy(retryPolicy);

            queue.add(jsObjRequest);

            }else{

                PrefKeys.showToastLow(ShowMoreReviewActivity.this,VectorApp.getInstance().getResources().getString(R.string.please_check_your_internet_connectivity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Renders friend ratings from responseJson. It reads "totfriendreviews" and, on page 1,
     * derives totalPages; for example, 23 gives ceil(2.3) = 3. It then appends each "fratings"
     * entry. Unlike showReviews, it sets totalPages before checking whether the page has rows. A
     * missing "fratings" array throws into the catch.
     */
    public void showFriendReviews(int pageIndex) {
        emptyLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        JSONArray ratings = null;

        try {
            int fratRatFlag = this.responseJson.optInt("totfriendreviews");
            String tottoalRatings = String.valueOf(fratRatFlag);
            // An empty response object skips everything and leaves isLoading true.
            if (this.responseJson.length() > 0) {
                ratings = this.responseJson.getJSONArray("fratings");
                if (pageIndex == 1) {
                    this.totalPages = (int) Math.ceil(Float.parseFloat(tottoalRatings) / Float.parseFloat("10"));
                }
                if (ratings.length() > 0) {
                    for (int i = 0; i < ratings.length(); i++) {
                        JSONObject json = ratings.optJSONObject(i);
                        this.reviews.add(json);

                    }
                    // On the last page the load-more row is hidden.
                    if (this.currentPage == this.totalPages) {
                        this.loadMoreLayout.setVisibility(View.GONE);
                    }
                    try {
                        // The adapter is created on the first page with rows; later pages only
                        // notify the existing adapter.
                        if (this.listView.getAdapter() == null) {
                            this.adapter = new ReviewAdapter(this, R.layout.entry_of_reviews, this.reviews);

                            this.listView.setAdapter(this.adapter);

                            this.adapter.notifyDataSetChanged();

                        } else {
                            this.adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Set false only here, after rows were appended. A page with no rows leaves it
                    // true, and no further page is requested.
                    this.isLoading = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            this.emptyLayout.setVisibility(View.GONE);
        }
        // The empty state depends only on the collected list, so rows from earlier pages stay
        // visible when a later page fails.
        this.emptyLayout.setVisibility(this.reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Same flow as showFriendReviews, using "totratings" and "ratings", except totalPages is set
     * only when page 1 has rows. optJSONArray returns null for a missing key, and calling length()
     * on it ends in the catch.
     */
    public void showReviews(int pageIndex) {
        emptyLayout.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);

        JSONArray ratings = null;

        try {
            int ratFlag = this.responseJson.optInt("totratings");
            String totalRating = String.valueOf(ratFlag);
            if (this.responseJson.length() > 0) {
                ratings = this.responseJson.optJSONArray("ratings");

                if (ratings.length() > 0) {

                    if (pageIndex == 1) {

                        this.totalPages = (int) Math.ceil(Float.parseFloat(totalRating) / Float.parseFloat("10"));
                    }
                    for (int i = 0; i < ratings.length(); i++) {

                        JSONObject json = ratings.optJSONObject(i);

                        this.reviews.add(json);

                    }

                    if (this.currentPage == this.totalPages) {
                        this.loadMoreLayout.setVisibility(View.GONE);
                    }
                    try {

                        if (this.listView.getAdapter() == null) {

                            this.adapter = new ReviewAdapter(this, R.layout.entry_of_reviews, this.reviews);

                            this.listView.setAdapter(this.adapter);

                            this.adapter.notifyDataSetChanged();

                        } else {
                            this.adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.isLoading = false;

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            this.emptyLayout.setVisibility(View.GONE);
        }
        this.emptyLayout.setVisibility(this.reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Caches each row's child views so recycled rows skip findViewById.
     */
    private static class ReviewViewHolder {
        private TextView hiddenText;
        private TextView nameText;
        private ImageViewRounded avatar;
        private TextView dateText;
        private TextView opinionText;
        private TextView ratingText;
        private RatingBar ratingBar;
    }

    /**
     * The element type and list are raw. getView reads rows from the activity's reviews list by
     * position, not through getItem.
     */
    public class ReviewAdapter extends ArrayAdapter<ArrayList> {

        public ReviewAdapter(Context context, int layoutResourceId, ArrayList data) {
            super(context, layoutResourceId, data);
            // Heap limit in KB, of which the cache gets one eighth; for example, a 256 MB limit
            // gives 32768 KB.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;
            imageCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {

                    return bitmap.getRowBytes() / 1024;
                }
            };
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ReviewViewHolder holder = null;

            JSONObject review = ShowMoreReviewActivity.this.reviews.get(position);
            LayoutInflater layoutInflater = ShowMoreReviewActivity.this.getLayoutInflater();

            // A holder is inflated and tagged only for new rows; recycled rows reuse the tagged
            // holder, so per-row values are set again below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.entry_of_reviews, parent, false);
                holder = new ReviewViewHolder();
                holder.nameText = convertView.findViewById(R.id.userTextView);
                holder.avatar = convertView.findViewById(R.id.userImageView);
                holder.dateText = convertView.findViewById(R.id.dateTextView);
                holder.opinionText = convertView.findViewById(R.id.opinionTextView);
                holder.ratingText = convertView.findViewById(R.id.ratingTextView);
                holder.hiddenText = convertView.findViewById(R.id.hiddenTextView);
                holder.hiddenText.setVisibility(View.GONE);
                holder.ratingBar = convertView.findViewById(R.id.ratingBar);
                convertView.setTag(holder);
            } else {
                holder = (ReviewViewHolder) convertView.getTag();
            }

            String imagestr = "";

            try {
                imagestr = review.optString("login_image", "");

            } catch (Exception e) {

            }

            Glide.with(VectorApp.getInstance()).load(imagestr).asBitmap().into(holder.avatar);

            try {

                String revName = review.optString("reviewer_name", "");
                String revPhn = review.optString("reviewer_phone", "");
                String curDate = review.optString("Cur_Date", "");
                String revStar = review.optString("star", "");
                String revOpinion = review.optString("final_opinion", "");
                String revEmail = review.optString("reviewer_email", "");
                String imageUrl = review.optString("login_image", "");

                // Requests the avatar again with the profile icon as a placeholder while it loads;
                // both requests target the same view.
                DrawableRequestBuilder<String> thumbnailRequest1 = Glide.with(VectorApp.getInstance()).load(imageUrl);
                thumbnailRequest1.placeholder(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.icon_loginprofile));
                thumbnailRequest1.into(holder.avatar);
                String shareDate = "";
                // A non-empty date gets a " | " prefix so it reads after the name; an empty date
                // shows nothing.
                if (curDate != null && !curDate.isEmpty() && curDate.length() > 0) {
                    shareDate = " | " + curDate;
                }

                holder.nameText.setText(revName);
                holder.dateText.setText(shareDate);
                // An empty opinion hides its text view, so the row collapses.
                if (revOpinion.equalsIgnoreCase("")) {
                    holder.opinionText.setVisibility(View.GONE);

                } else {
                    holder.opinionText.setVisibility(View.VISIBLE);
                    holder.opinionText.setText(revOpinion);
                }

                if (revEmail != null && !revEmail.isEmpty() && revEmail.length() > 0) {
                }

                try {
                    // A star value above 0 is shown as text, with ".0" added when it has no
                    // decimal point, so "4" becomes "4.0" and "3.5" stays. Zero, empty or
                    // unparsable values hide both the text and the bar.
                    if (revStar != null && revStar.length() > 0 && (Float.parseFloat(revStar) > 0)) {
                        if(revStar.contains(".")){
                            holder.ratingText.setText(revStar);
                        }
                        else{
                            holder.ratingText.setText(revStar+".0");
                        }

                        holder.ratingText.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating(Float.parseFloat(revStar));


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


            return convertView;
        }
    }


}
