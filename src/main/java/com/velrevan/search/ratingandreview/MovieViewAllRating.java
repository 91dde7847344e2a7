/*
 * Shows a paged list of movie reviews, or friend reviews when the FRIEND_REVIEW extra is set,
 * under a header that slides away as the list scrolls. fetchReviews sends one request per page,
 * and onResponseSuccess passes the JSON to parseReviews. parseReviews appends MovieReview entries
 * to reviews and creates or refreshes the ReviewAdapter. Scrolling to the end calls maybeLoadMore,
 * which advances page while isLoading and requestPending keep requests from overlapping. A failed
 * later page steps page back and sets lastPageFailed so a connectivity broadcast can call
 * reloadPage; a failed first page shows the error layout with a retry action.
 */
package com.velrevan.search.ratingandreview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieViewAllRating extends AppCompatActivity implements ResponseCallback, PlaybackOptionsListener {
  /**
   * Grows across pages: parseReviews appends each response's entries and then notifies the
   * adapter, which was constructed with this list. Its size tells the failure and connectivity
   * handlers whether any page has loaded.
   */
  private ArrayList<MovieReview> reviews = new ArrayList<>();
  /**
   * One-based number of the page requested most recently. It is raised before each next-page
   * request and lowered again when that request fails.
   */
  private int page = 1;
  /**
   * Set from the first non-empty response as ceil(total / 10). Until then it stays 1, so the page
   * < pageCount check blocks paging before data arrives.
   */
  private int pageCount = 1;
  /**
   * ratingsKey names the JSON array of reviews and totalKey names the total-count field. onCreate
   * picks either the friend-review pair or the all-review pair.
   */
  private String ratingsKey;
  private String totalKey;
  private RecyclerView reviewsList;
  private ReviewAdapter adapter;
  private RelativeLayout loadingLayout;
  private RelativeLayout errorLayout;
  private RelativeLayout retryLayout;
  private TextView retryText;
  private String city;
  private String categoryId;
  private String movieName;
  /**
   * Both flags start true so the scroll listener cannot ask for a second page before the first
   * response arrives. parseReviews clears them when it receives at least one review, and a
   * failed next-page request clears them too.
   */
  private boolean isLoading = true;
  private boolean requestPending = true;
  /**
   * Cleared at the start of every fetch and set when a next-page request fails. While it is set,
   * onConnectivityChanged retries through reloadPage.
   */
  private boolean lastPageFailed = false;
  private RelativeLayout headerLayout;
  /**
   * Measured once, after the first layout pass. It bounds how far the header can slide up and is
   * handed to the adapter when the adapter is created.
   */
  private int headerHeight;
  private int visibleCount;
  private int totalCount;
  private int firstVisiblePosition;
  private LinearLayoutManager layoutManager;
  /**
   * Limits the total-count read in parseReviews to the first non-empty response.
   */
  private boolean firstLoadDone = false;
  /**
   * Sent as max. The divisor of 10 in parseReviews matches it, so the two change together.
   */
  private String pageSize = "10";
  private float totalRating = 0;
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_review_page);

    if (getSupportActionBar() != null)
      getSupportActionBar().hide();

    reviewsList = findViewById(R.id.rv_review_page);
    loadingLayout = findViewById(R.id.rl_loading);
    errorLayout = findViewById(R.id.rl_error);
    retryLayout = findViewById(R.id.rl_click_retry);
    retryText = findViewById(R.id.tv_click_to_retry);
    headerLayout = findViewById(R.id.rating_header);

    layoutManager = new LinearLayoutManager(this);
    reviewsList.setLayoutManager(layoutManager);

    // CITY and CATID go into every request. name is both the header title and the encoded mn
    // parameter.
    city = getIntent().getStringExtra("CITY");
    getIntent().getStringExtra("AREA");
    categoryId = getIntent().getStringExtra("CATID");
    movieName = getIntent().getStringExtra("name");
    // fetchReviews reads the same FRIEND_REVIEW flag again to choose which page parameter
    // advances.
    if (getIntent().getBooleanExtra("FRIEND_REVIEW", false)) {
      ratingsKey = "fratings";
      totalKey = "totfriendreviews";
    } else {
      ratingsKey = "ratings";
      totalKey = "totratings";
    }
    findViewById(R.id.rl_castText).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    // Registered here and unregistered in onDestroy. The receiver field is initialised during
    // construction, so it is non-null at this point.
    HomepageUtils.registerNotExportedReceiver(this, connectivityReceiver,
        new IntentFilter("CONNECTIVITY_RECEIVER_INTENT"));


    // The list stays hidden behind the loading layout until parseReviews receives at least one
    // review.
    loadingLayout.setVisibility(View.VISIBLE);
    reviewsList.setVisibility(View.GONE);
    // The layout listener is added before the first layout pass, so headerHeight holds the
    // measured height once layout runs.
    observeHeaderHeight();
    populateHeader();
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
          // top is the header's y minus 50dp. The new translation moves by -dy and is clamped at
          // -headerHeight. Example: with headerHeight 300, top -280 and dy 40, max(-320, -300) =
          // -300, so the header is fully hidden.
          int top = ((int) headerLayout.getY()) - ((int) (getResources().getDisplayMetrics().density * 50));
          if (top != -headerHeight && dy != 0) {
            headerLayout.setTranslationY(Math.max(-dy + top, -headerHeight));
          }
        } else {
          // Scrolling back moves the header down, clamped at 0. Example: top -100 with dy -30
          // gives min(-70, 0) = -70, and top -10 with dy -30 gives 0.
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
    // onResponseFailure sets this again if the request fails.
    lastPageFailed = false;
    ResultPageApi2 rpApi = HomepageHelper.createDefaultDealsApi();
    // LinkedHashMap keeps the parameters in the order they are put.
    LinkedHashMap<String, String> params = new LinkedHashMap<>();
    params.put("city", city);
    params.put("mn", Uri.encode(movieName));
    params.put("nid", categoryId);
    params.put("max", pageSize);

    // Friend reviews page through fpage with page fixed at 1. Other reviews page through page with
    // fpage fixed at 1.
    if (getIntent().getBooleanExtra("FRIEND_REVIEW", false)) {
      params.put("fpage", String.valueOf(page));
      params.put("page", "1");
    } else {
      params.put("fpage", "1");
      params.put("page", String.valueOf(page));
    }

    if (getIntent().getBooleanExtra("SHOP_REVIEW", false)) {
      params.put("vertical", "product");
    }

    // onResponseSuccess and onResponseFailure use the REVIEW_REQUESTTAG tag to recognise this
    // request.
    ResultPageApi.getInstance().fetchWithCallbackV2(rpApi, params, this, "REVIEW_REQUESTTAG", -1);
  }

  private void parseReviews(JSONObject reviewHeader) {
    try {

      // Hidden whatever the response holds. If the array is missing or empty, nothing else
      // changes: the list stays hidden and isLoading and requestPending keep their values.
      loadingLayout.setVisibility(View.GONE);
      if (reviewHeader.optJSONArray(ratingsKey) != null && reviewHeader.optJSONArray(ratingsKey).length() > 0) {
        JSONArray rObjArray = reviewHeader.optJSONArray(ratingsKey);
        for (int i = 0; i < rObjArray.length(); i++) {
          JSONObject revObj = rObjArray.optJSONObject(i);
          MovieReview review = new MovieReview();
          review.setMovieName(revObj.optString("movie_name", ""));
          review.setReviewerName(revObj.optString("reviewer_name", ""));
          review.setFinalOpinion(revObj.optString("final_opinion", ""));
          review.setStar(revObj.optString("star", ""));
          review.setImageCaption(revObj.optString("image_cation", ""));
          review.setDate(revObj.optString("Cur_Date", ""));
          review.setEmail(revObj.optString("reviewer_email", ""));
          review.setPhone(revObj.optString("reviewer_phone", ""));
          review.setEntryCount(revObj.optString("entrycnt", ""));
          review.setLoginImage(revObj.optString("login_image", ""));
          review.setShareRating(revObj.optString("shareRating", ""));
          review.setLiked(false);
          review.setDisliked(false);
          // Overwrites the reviewer name with what resolveContactName returns for the phone and
          // the name the server sent.
          review.setReviewerName(HomepageHelper.resolveContactName(review.getPhone(), review.getReviewerName()));

          reviews.add(review);
        }
        if (!firstLoadDone) {
          // Example: a total of 23 gives ceil(2.3) = 3 pages. A total that is not a number throws,
          // and the empty catch skips the rest of this method, so the rows just appended stay in
          // reviews without the adapter being notified.
          totalRating = Float.parseFloat(reviewHeader.optString(totalKey, "0"));
          pageCount = (int) Math.ceil(totalRating / 10);
        }

        // Clearing both flags lets maybeLoadMore ask for the next page.
        isLoading = false;
        requestPending = false;
        firstLoadDone = true;
        // The first successful page creates the adapter, and later pages only refresh it. The
        // footer shows while pages remain: page 1 of 3 shows it, page 3 of 3 hides it. The else
        // branch can only hide it.
        if (reviewsList.getAdapter() == null) {
          adapter = new ReviewAdapter(this, reviews, reviewsList, headerHeight, this);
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
   * Removes itself on the first callback, so later layout passes do not change headerHeight.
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
  private void populateHeader() {
    ((TextView) findViewById(R.id.tv_movie_name)).setText(movieName);
    // Ratings come from the criticrating and jduserrating extras as text, and blank values are
    // skipped. A value that is not a number throws into the empty catch, and a bad critic rating
    // also skips the user rating.
    try {
      if (getIntent().hasExtra("criticrating") && getIntent().getStringExtra("criticrating").trim().length() > 0)
        ((RatingBar) findViewById(R.id.rb_critic_rating)).setRating(Float.parseFloat(getIntent().getStringExtra("criticrating")));
      if (getIntent().hasExtra("jduserrating") && getIntent().getStringExtra("jduserrating").trim().length() > 0)
        ((RatingBar) findViewById(R.id.rb_user_rating)).setRating(Float.parseFloat(getIntent().getStringExtra("jduserrating")));
    } catch (Exception e) {

    }
  }

  /**
   * Asks for the next page once the last item is on screen (first + visible >= total). No request
   * may be in flight, at least one review must be loaded, page must be below pageCount, and the
   * device must be online. Example: first 5 + visible 5 >= total 10. Setting the flags before
   * fetching blocks repeats from later scroll events.
   */
  public void maybeLoadMore(RecyclerView recyclerView, int firstVisiblePosition, int visibleCount,
                            int totalCount) {
    int nextRefreshPoint = totalCount;
    if (recyclerView.getAdapter() != null &&
        ((firstVisiblePosition + visibleCount) >= nextRefreshPoint)
        && !isLoading && !requestPending && reviews.size() > 0
        && page < pageCount && ConnectivityChecker.getInstance().isConnected(this)) {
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
   * Steps page forward by one to request the failed page again. The adapter switches to its loading row first.
   */
  public void reloadPage() {
    // Does nothing while offline. lastPageFailed stays set, so the next connectivity broadcast
    // tries again. onConnectivityChanged calls this only after checking that adapter is non-null.
    if (ConnectivityChecker.getInstance().isConnected(this)) {
      adapter.setShowLoading(true);
      adapter.notifyDataSetChanged();
      requestPending = true;
      isLoading = true;
      // Example: page 3 fails, onResponseFailure sets page to 2, and this line sends page 3 again.
      page = page + 1;
      fetchReviews();
    }
  }


  @Override
  public void onPlaybackOptionsChanged(int pos, boolean isDislike, boolean isLike, boolean isDrop, boolean isScrolling, int movie_id) {
    // pos indexes reviews. The matching adapter row is pos + 1, one past the list index.
    MovieReview mr = reviews.get(pos);
    mr.setDisliked(isDislike);
    mr.setLiked(isLike);
    adapter.notifyItemChanged(pos + 1);
  }

  public void onConnectivityChanged(boolean isNetworkAvailable) {
    // The decision rests on ConnectivityChecker, queried with the application instance.
    boolean isConnected = ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance());
    if (isConnected) {
      // With no reviews yet, the first page is fetched again only if the error layout is showing,
      // which onResponseFailure sets up.
      if (reviews.size() == 0) {
        if (errorLayout.getVisibility() == View.VISIBLE) {
          loadingLayout.setVisibility(View.VISIBLE);
          errorLayout.setVisibility(View.GONE);
          fetchReviews();
        }
      } else if (reviews.size() > 0) {
        // With reviews loaded, the adapter's loading row is switched on and a failed next page is
        // requested again.
        if (adapter != null) {
          adapter.setShowLoading(isConnected);
          adapter.notifyDataSetChanged();
          if (lastPageFailed) {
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
      // same page again only when online and does nothing otherwise.
      if (reviews.size() == 0) {

        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (ConnectivityChecker.getInstance().isConnected(MovieViewAllRating.this)) {
              loadingLayout.setVisibility(View.VISIBLE);
              errorLayout.setVisibility(View.GONE);
              fetchReviews();
            }
          }
        });
      } else {
        // A later page failed, so page steps back to the last loaded page and both flags clear.
        // The next scroll to the end can then ask again, and lastPageFailed lets a connectivity
        // broadcast retry through reloadPage.
        page = page - 1;
        isLoading = false;
        requestPending = false;
        lastPageFailed = true;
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
