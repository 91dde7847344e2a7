/*
 * Shows a paged list of reviews for the document named by the DOCID extra, or friend ratings when
 * FRIEND_REVIEW is set, under a header filled from the COMPANY_* extras that slides away as the
 * list scrolls. fetchReviews requests 50 reviews per page, and onResponseSuccess passes the JSON
 * to parseReviews. parseReviews appends Review entries from Results.Reviews and creates or
 * refreshes the SimpleReviewAdapter. Scrolling to the end calls maybeLoadMore, guarded by
 * isLoading and requestPending. When a later page fails, page steps back and loadFailed is set, so
 * the next connectivity broadcast retries through reloadPage; a failed first page shows the error
 * layout with a retry action.
 */
package com.velrevan.search.ratingandreview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAllRating extends AppCompatActivity implements ResponseCallback {
  /**
   * Grows across pages: parseReviews appends each response's entries and then notifies the adapter
   * built with this list. Its size tells the failure and connectivity handlers whether any page
   * has loaded.
   */
  private ArrayList<Review> reviews = new ArrayList<>();
  /**
   * One-based page number, sent as pg_no. It is raised before each next-page request and lowered
   * when that request fails.
   */
  private int page = 1;
  /**
   * Set to ceil(total / 50) from the first non-empty response. While it is 1, the page < pageCount
   * check blocks paging.
   */
  private int pageCount = 1;
  private RecyclerView reviewsList;
  private SimpleReviewAdapter adapter;
  private RelativeLayout loadingLayout;
  private RelativeLayout errorLayout;
  private RelativeLayout retryLayout;
  private TextView retryText;
  private String city;
  private String docId;
  /**
   * Sent as case: friend_ratings when FRIEND_REVIEW is set, reviews otherwise.
   */
  private String reviewType;
  /**
   * Both flags start true, so scrolling requests nothing before the first page arrives.
   * parseReviews clears them on every non-empty response.
   */
  private boolean isLoading = true;
  private boolean requestPending = true;
  private LinearLayout headerLayout;
  /**
   * populateHeader reads this as 0 before layout, and the layout listener then replaces it with
   * the measured height. The adapter receives whatever value it holds when the adapter is created.
   */
  private int headerHeight;
  private int visibleCount;
  private int totalCount;
  private int firstVisiblePosition;
  private LinearLayoutManager layoutManager;
  /**
   * Limits the total-count read to the first non-empty response.
   */
  private boolean firstLoadDone = false;
  /**
   * Set when a later page fails. Only reloadPage clears it.
   */
  private boolean loadFailed = false;
  /**
   * Sent as max. The divisor of 50 in parseReviews matches it.
   */
  private String pageSize = "50";
  private float totalRating = 0;
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_view_all_reviews);

    if (getSupportActionBar() != null)
      getSupportActionBar().hide();

    reviewsList = findViewById(R.id.rv_review_page);
    loadingLayout = findViewById(R.id.rl_loading);
    errorLayout = findViewById(R.id.rl_error);
    retryLayout = findViewById(R.id.rl_click_retry);
    retryText = findViewById(R.id.tv_click_to_retry);
    headerLayout = findViewById(R.id.header);

    layoutManager = new LinearLayoutManager(this);
    reviewsList.setLayoutManager(layoutManager);

    city = getIntent().getStringExtra("CITY");
    getIntent().getStringExtra("AREA");
    // DOCID is sent as docid in every request.
    docId = getIntent().getStringExtra("DOCID");
    if (getIntent().getBooleanExtra("FRIEND_REVIEW", false)) {
      reviewType = "friend_ratings";
    } else {
      reviewType = "reviews";
    }
    findViewById(R.id.rl_castText).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // Registered here and unregistered in onDestroy. The receiver field is set during
    // construction, so it is non-null here.
    HomepageUtils.registerNotExportedReceiver(this, connectivityReceiver,
        new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));


    loadingLayout.setVisibility(View.VISIBLE);
    reviewsList.setVisibility(View.GONE);
    // The listener is added before the first layout pass, so headerHeight is measured once layout
    // runs.
    observeHeaderHeight();
    // Any of the four COMPANY_* extras may be null, and populateHeader checks each before use.
    populateHeader(getIntent().getStringExtra("COMPANY_NAME"), getIntent().getStringExtra("COMPANY_RATING"),
        getIntent().getStringExtra("COMPANY_STAR_RATING"),
        getIntent().getStringExtra("COMPANY_VERIFIED"));
    fetchReviews();
    setupScrollListener();
  }

  private void setupScrollListener() {
    reviewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleCount = recyclerView.getChildCount();
        totalCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        if (dy > 0) {
          // The header moves up by dy and is clamped at -headerHeight. Example: with headerHeight
          // 200, top -150 and dy 80, max(-230, -200) = -200.
          int top = ((int) headerLayout.getY()) - ((int) (getResources().getDisplayMetrics().density * 50));
          if (top != -headerHeight && dy != 0) {
            headerLayout.setTranslationY(Math.max(-dy + top, -headerHeight));
          }
        } else {
          // The header moves down by -dy and is clamped at 0. Example: top -50 with dy -20 gives
          // -30, and top -15 with dy -20 gives 0.
          int top = ((int) headerLayout.getY()) - ((int) (getResources().getDisplayMetrics().density * 50));
          if (top != 0 && dy != 0) {
            headerLayout.setTranslationY(Math.min(-dy + top, 0));
          }
        }
        // Runs after every scroll event, in either direction.
        maybeLoadMore(recyclerView, firstVisiblePosition, visibleCount, totalCount);
      }
    });
  }

  private void fetchReviews() {
    ResultPageApi2 rpApi = HomepageHelper.createDefaultDealsApi();
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("city", city);
    // case selects friend or all reviews, and friend requests also send graph=1. Both types page
    // through pg_no.
    params.put("case", reviewType);
    params.put("docid", docId);
    params.put("pg_no", String.valueOf(page));
    params.put("max", pageSize);
    if (getIntent().getBooleanExtra("FRIEND_REVIEW", false)) {
      params.put("graph", "1");
    }
    // The response callbacks use REVIEW_REQUESTTAG to pick out this request.
    ResultPageApi.getInstance().fetchWithCallback(rpApi, params,
        this,
        "REVIEW_REQUESTTAG", -1);
  }

  private void parseReviews(JSONObject reviewHeader) {
    try {

      // Hidden whatever arrives. If Results or its Reviews array is missing or empty, nothing else
      // changes, so the list stays hidden and the loading flags keep their values.
      loadingLayout.setVisibility(View.GONE);
      if (reviewHeader.optJSONObject("Results") != null && reviewHeader.optJSONObject("Results").optJSONArray("Reviews") != null && reviewHeader.optJSONObject("Results").optJSONArray("Reviews").length() > 0) {
        JSONArray rObjArray = reviewHeader.optJSONObject("Results").optJSONArray("Reviews");
        for (int i = 0; i < rObjArray.length(); i++) {
          JSONObject revObj = rObjArray.optJSONObject(i);
          Review review = new Review();
          review.setUserName(revObj.optString("reviewer_name", ""));
          review.setComment(revObj.optString("review_text", ""));
          review.setDate(revObj.optString("review_rate", ""));
          review.setRating(revObj.optString("time", ""));
          review.setEmail(revObj.optString("reviewer_mobile", ""));
          review.setImageUrl(revObj.optString("reviewer_email", ""));
          review.setMobile(revObj.optString("reviewer_photo", ""));
          review.doNothing(revObj.optString("act_time", ""));


          reviews.add(review);
        }
        if (!firstLoadDone) {
          // Read from Results.totJdReviews: 120 gives ceil(2.4) = 3 pages. A non-numeric total
          // throws into the empty catch, and the rows already appended stay in reviews without the
          // adapter being notified.
          totalRating = Float.parseFloat(reviewHeader.optJSONObject("Results").optString("totJdReviews", "0"));

          pageCount = (int) Math.ceil(totalRating / 50);
        }
        // Clearing both flags lets maybeLoadMore ask for the next page. A page sent by reloadPage
        // unblocks scrolling here once it succeeds.
        isLoading = false;
        requestPending = false;
        firstLoadDone = true;
        // The first page creates the adapter, and later pages only refresh it. The footer shows
        // while pages remain: page 1 of 3 shows it, page 3 of 3 hides it. The else branch can only
        // hide it.
        if (reviewsList.getAdapter() == null) {
          adapter = new SimpleReviewAdapter(this, reviews, reviewsList, headerHeight);
          if (page >= pageCount) {
            adapter.setShowFooter(false);
          } else {
            adapter.setShowFooter(true);
          }
          reviewsList.setAdapter(adapter);
        } else {
          if (page >= pageCount) {
            adapter.setShowFooter(false);
          }
          adapter.notifyDataSetChanged();
        }
        reviewsList.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
    }

  }

  /**
   * Removes itself after the first callback, so headerHeight is measured once.
   */
  private void observeHeaderHeight() {
    headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        headerHeight = headerLayout.getHeight();
      }
    });
  }

  private void populateHeader(String name, String overallRatings,
                              String overAllStarRating, String verified) {
    // Before the first layout pass, getHeight returns 0. The listener from observeHeaderHeight
    // overwrites this value later.
    headerHeight = headerLayout.getHeight();
    try {
      if (name != null && name.length() > 0) {
        ((TextView) findViewById(R.id.tv_name)).setText(name);
      }
      // The rating line needs a non-zero count and a star rating that does not start with 0: a
      // count of 12 with 4.3 passes, but 0.0 does not. A count that is not an integer throws to
      // the outer catch, which also skips the tick below.
      if (overallRatings != null && overallRatings.length() > 0 && Integer.parseInt(overallRatings) != 0 &&
          overAllStarRating != null && overAllStarRating.length() > 0 && overAllStarRating.startsWith("0") == false) {
          // A count of 1 uses the singular string and a count above 1 the plural, giving text such
          // as " | 12 " followed by the plural. A negative count sets no text, yet the view is
          // still made visible.
          if (Integer.parseInt(overallRatings) == 1) {
              ((TextView) findViewById(R.id.tv_ratings_num)).setText(" | " + overallRatings + " " + getResources().getString(R.string.rating));
          } else if (Integer.parseInt(overallRatings) > 1) {
              ((TextView) findViewById(R.id.tv_ratings_num)).setText(" | " + overallRatings + " " + getResources().getString(R.string.ratings));
          }
        findViewById(R.id.tv_ratings_num).setVisibility(View.VISIBLE);
        ((RatingBar) findViewById(R.id.rb_user)).setRating(Float.parseFloat(overAllStarRating));
        findViewById(R.id.rb_user).setVisibility(View.VISIBLE);
      }

      try {
        // Only the text 1 shows the tick, and any other value hides it. A null value throws into
        // the catch, which also hides it.
        if (verified.equalsIgnoreCase("1")) {
          findViewById(R.id.iv_tick).setVisibility(View.VISIBLE);
        } else {
          findViewById(R.id.iv_tick).setVisibility(View.GONE);
        }
      } catch (Exception e) {
        findViewById(R.id.iv_tick).setVisibility(View.GONE);
        e.printStackTrace();
      }


    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Asks for the next page once the last item is on screen (first + visible >= total). No request
   * may be in flight, at least one review must be loaded, page must be below pageCount, and the
   * device must be online. Example: first 40 + visible 10 >= total 50.
   */
  public void maybeLoadMore(RecyclerView recyclerView, int firstVisiblePosition, int visibleCount,
                            int totalCount) {
    int nextRefreshPoint = totalCount;
    if (recyclerView.getAdapter() != null &&
        ((firstVisiblePosition + visibleCount) >= nextRefreshPoint)
        && !isLoading && !requestPending && reviews.size() > 0
        && page < pageCount && ConnectivityChecker.getInstance().isConnected(this)) {
      // The flags are set before fetching, so later scroll events cannot request the same page
      // twice.
      isLoading = true;
      requestPending = true;
      page = page + 1;
      fetchReviews();
    }
  }
  @Override
  public void attachBaseContext(Context newBase) {
    // override the base context with our custom context
    String languageCode = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");
    // The locale comes from the user_lang preference, defaulting to en. It must wrap the context
    // before super.attachBaseContext so the activity's resources use that language.
    Context newContext = LocaleHelper.wrapWithSavedLanguage(newBase, languageCode);
    super.attachBaseContext(newContext);
  }
  /**
   * Steps page forward to the failed page before fetching again, after switching the adapter to
   * its loading row.
   */
  public void reloadPage() {
    // Does nothing while offline. loadFailed stays set, so the next connectivity broadcast tries
    // again. onConnectivityChanged calls this only after checking that adapter is non-null.
    if (ConnectivityChecker.getInstance().isConnected(this)) {
      adapter.setShowLoading(true);
      adapter.notifyDataSetChanged();
      requestPending = true;
      requestPending = true;
      // Cleared before fetching so a later broadcast does not send the same page again while this
      // request runs.
      loadFailed = false;
      page = page + 1;
      fetchReviews();
    }
  }


  public void onConnectivityChanged(boolean isNetworkAvailable) {
    // The decision rests on ConnectivityChecker, queried with the application instance.
    boolean isConnected = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
    if (isConnected) {
      // With no reviews yet, the first page is fetched again only if the error layout set up by
      // onResponseFailure is showing.
      if (reviews.size() == 0) {
        if (errorLayout.getVisibility() == View.VISIBLE) {
          loadingLayout.setVisibility(View.VISIBLE);
          errorLayout.setVisibility(View.GONE);
          fetchReviews();
        }
      } else if (reviews.size() > 0) {
        // With reviews loaded, the loading row is switched on, and a failed later page is
        // requested again.
        if (adapter != null) {
          adapter.setShowLoading(isConnected);
          adapter.notifyDataSetChanged();
          if (loadFailed) {
            reloadPage();
          }
        }
      }
    } else if (reviews.size() > 0) {
      // Offline with reviews loaded, the loading row is switched off, and no notify call follows.
      if (reviews != null)
        adapter.setShowLoading(isConnected);
    }
  }


  /**
   * Receives the CONNECTIVITY_RECEIVER_INTENT broadcasts registered in onCreate and passes their
   * flag to onConnectivityChanged.
   */
  private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      // Get extra data included in the Intent
      boolean isNetworkAvailable = intent.getBooleanExtra("IS_INTERNET_CONNECTED", false);
      onConnectivityChanged(isNetworkAvailable);
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, and
    // the empty catch ignores it.
    try {
      unregisterReceiver(connectivityReceiver);
    } catch (Exception e) {
    }
  }

  @Override
  public void onResponseFailure(String requestTag) {
    if (requestTag.equals("REVIEW_REQUESTTAG")) {
      // With no reviews, the error layout and retry action appear. The retry click fetches the
      // same page again only when online.
      if (reviews.size() == 0) {

        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (ConnectivityChecker.getInstance().isConnected(ViewAllRating.this)) {
              loadingLayout.setVisibility(View.VISIBLE);
              errorLayout.setVisibility(View.GONE);
              fetchReviews();
            }
          }
        });
      } else {
        // A later page failed, so page steps back and loadFailed is set. isLoading and
        // requestPending stay true, so scrolling cannot ask again, and only reloadPage, reached
        // from onConnectivityChanged, retries. Example: page 2 fails, page becomes 1, and
        // reloadPage sends page 2 again.
        page = page - 1;
        loadFailed = true;
      }
    }
  }

  @Override
  public void onResponseSuccess(JSONObject valueObject, String requestTag, int requestCode) {
    if (requestTag.equals("REVIEW_REQUESTTAG")) {
      parseReviews(valueObject);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
