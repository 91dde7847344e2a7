/*
 * Shows a product detail page inside a fragment and keeps it in step with the screens it launches.
 * The first onCreateView inflates the layout once and caches it. It then either renders the
 * product JSON passed in the arguments or requests details by shopDocId, in both cases after a 300
 * ms delay. onActivityResult is the hub for returning screens: it opens or refreshes the rating
 * flow, reloads another product in place, and restores the image pager position. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, so the sticky SocialShare
 * subscriber can update review counts while the fragment exists.
 */
package com.velrevan.search.shopfront.productdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewFeedAdapter;
import com.velrevan.search.allreview.ReviewTab;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.allreview.Review;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.product.adapter.VendorDetailAdapter;
import com.velrevan.search.social.ReviewItem;
import com.velrevan.search.social.event.SocialShare;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that it can be passed as the listener to the fetch
 * helpers below and to the screens it opens.
 */
public class ProductDetailFragment extends Fragment implements  ProductImageGallery.ImageTouchCallback, ResponseListener, ReviewTabListener, ResultPageView, JdMartListener {

	static final String TAG = ProductDetailFragment.class
			.getSimpleName();
	TextView rateThisButton;
	private Dialog progressDialog;
	private Activity activity;
	private View emptyView;
	private android.widget.RatingBar ratingBar3;

	/**
	 * Stays null until a rating result with request code 7777 and result code 8 sets it from
	 * "review_rate". It is then passed as "over_all_rating" whenever the rating page is reopened.
	 */
	private Float averageRating;
	private RelativeLayout contentLayout;
	private LinearLayout bottomLayout;
	/**
	 * Despite their names, these hold layout heights in dp set by measureLayoutHeights, not rating
	 * values.
	 */
	private Float overallRating, rating;

	private TextView priceText;
	private TextView nameText;
	private com.hedgehog.ratingbar.RatingBar ratingBar2;

	/**
	 * Passed unchanged as the first argument of every requestProductDetails call in this class.
	 */
	private int requestType = 1;
	private RecyclerView recyclerView;
	private VendorDetailAdapter adapter;

	public String shopEnIdSuffix;
	public String shopDocId = "";
	public String nearMeLatitude = "";
	public String searchQuery = "";
	public String categoryName = "";
	// national category id
	public String nationalCatId = "";
	// type of page
	public String pageUrl;
	public String shopSType = "";
	public String sortKey;
	public String shopEnId = "";
	private LinearLayout ratingLayout;
	private JSONObject detailJson3;
	private String countryCode;
	private Context context;

	private ViewPager imagePager;
	/**
	 * Holds the rating string returned under request code 7, and is cleared when another product
	 * is loaded under 1001.
	 */
	private String myRating = "";

	private Drawable placeholderDrawable = null;
	private Drawable errorDrawable = null;
	private ArrayList<String> imageUrls = new ArrayList<>();
	/**
	 * Both lists are cleared each time the view is built; the size of bannerUrls decides whether
	 * an image position returned under 7766 is applied.
	 */
	private ArrayList<String> bannerUrls = new ArrayList<>();
	String categoryId;
	private ShimmerFrameLayout shimmerLayout;
	private TabSearchCallback reviewImageLoader;
	private Boolean isRatingEnabled;


	private int scrollOffset = 0;
	/**
	 * Adapter position of the rating section, with -1 meaning there is none; the ratingLayout
	 * click handler scrolls to it.
	 */
	private int mapPosition;

	public LinearLayoutManager layoutManager2;
	private LinearLayoutManager layoutManager;
	public JSONObject dataObject;
	public RelativeLayout topLayout;
	public NestedScrollView scrollView;
	private ArrayList<ReviewTab> reviewTabs;
	JSONArray competitorsJson;
	String fromPage;
	int currentPosition;

	public class StateHolder {
		public StateHolder() {
			new ArrayList<>();
			new HashMap<>();
		}
	}

	/**
	 * Current image pager page, set from results with request codes 6 and 7766.
	 */
	private volatile int activePage = 0;
	private boolean isRefreshing = false;

	/**
	 * Set to true only when a different product is loaded in place through request code 1001.
	 */
	private boolean forceShowPrice = false;

	// Measures the content and bottom layouts (in dp) once laid out and hands them to the adapter
	public void measureLayoutHeights() {
		// The listener removes itself on its first call, so the heights are measured once, after
		// the first layout pass. Dividing pixels by density gives dp: 900 px at density 3 is 300
		// dp. The bottom height also loses (int)(2 × density), so 180 px at density 3 gives 60 − 6
		// = 54.
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						try {
							contentLayout.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							overallRating = contentLayout.getHeight()
									/ getResources().getDisplayMetrics().density;
							rating = bottomLayout.getHeight()
									/ getResources().getDisplayMetrics().density
									- (int) (2 * context.getResources()
									.getDisplayMetrics().density);

							// The adapter may not exist yet when layout completes; in that case
							// the heights stay only in the fields.
							if (adapter != null) {
								adapter.setContentHeight(overallRating);

								adapter.setBottomHeight(rating);
							}
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				});
	}

	/**
	 * Stops the shimmer animation and removes the view from layout; it does nothing if the shimmer
	 * was never bound.
	 */
	public void hideProgressBar() {
		if (shimmerLayout != null) {
			shimmerLayout.stopShimmer();
			shimmerLayout.setVisibility(View.GONE);
		}
	}

	private ArrayList<Review> reviewItems;
	private ReviewFeedAdapter reviewAdapter;

	@Override
	public void onFilterApplied(int first, boolean first2, boolean second2, boolean fifth, boolean sixth, int pos) {
		if (reviewItems != null && reviewItems.get(first) != null) {
			reviewItems.get(first).setLiked(first2);
			reviewItems.get(first).setFollowing(second2);
			if (reviewAdapter != null) {
				reviewAdapter.notifyItemChanged(first + 1);
			}
		}
	}

	public void loadFeaturedIn(ResponseListener caller, String urlAppendable) {
		// Tagged "featuredin$"; the other loaders follow the same pattern with "notifyalert$" and
		// "ratingandreview$". The -1 is passed through as the last fetch argument.
		ResultPageApi.getInstance().fetch(urlAppendable, null, caller, "featuredin$", -1);
	}

	@Override
	public void removeResultItem(ResultPageData data) {
		try {
			Intent browserintent = new Intent(getActivity(), UpiDeepLinking.class);
			browserintent.putExtra("url", data.getSortOrder2().getUrl());
			browserintent.putExtra("frmlaunchinternal", true);
			getActivity().startActivity(browserintent);
		} catch (Exception e) {

		}
	}

	public void loadNotifyAlert(ResponseListener caller, String urlAppendable) {
		String logLine = "Alex notify alert api call :" + urlAppendable + " ";

		ResultPageApi.getInstance().fetch(urlAppendable, null, caller, "notifyalert$", -1);
	}

	/**
	 * Requires a "rating" object in the JSON: optJSONObject returns null when it is absent, and
	 * the chained optString then throws. The LinkedHashMap keeps the parameter order pid, star
	 * rating, ln, and ln falls back to "en" when no "user_lang" preference is stored.
	 */
	public void loadRatingSites(ResponseListener caller, JSONObject jsonObject1) {
		String logLine = "Alex Rating sites api called " + jsonObject1.toString();
		LinkedHashMap<String, String> paramHashmap2 = new LinkedHashMap<String, String>();
		paramHashmap2.put("pid", jsonObject1.optString("id"));
		paramHashmap2.put("Justdial", jsonObject1.optJSONObject("rating").optString("star"));
		paramHashmap2.put("ln", PrefUtil.getString(VectorApp.getInstance(), "user_lang", "en"));
		String logLine1 = "Alex Rating sites " + (jsonObject1.toString());
		String logLine2 = "Alex Rating sites " + (jsonObject1.optJSONObject("rating").optString("star")) + "   " + jsonObject1.optString("pid");
		ResultPageApi.getInstance().fetchWithParams("https://win.shop.example/21may2018/prorating.php?", paramHashmap2, caller, "ratingandreview$", -1);
	}

	/**
	 * Reads the productId field, so it should be called after productId is set; otherwise the
	 * string concatenation produces "sh-null". The share URL is percent-encoded with Uri.encode
	 * before it goes into the map.
	 */
	public LinkedHashMap<String, String> buildShareParams() {
		LinkedHashMap<String, String> paramHashmap = new LinkedHashMap<String, String>();

		try {

			String urlForWhatsAppShare = "http://short.example/sh-" + productId;
			paramHashmap.put("case", "insert");
			paramHashmap.put("name", PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
			paramHashmap.put("wap", "1");
			paramHashmap.put("url", Uri.encode(urlForWhatsAppShare));
			String msg = "Share map : " + paramHashmap;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramHashmap;
	}

	final Rect visibleRect;

	/**
	 * Fills visibleRect from the scroll view, then returns whether any part of the view is on
	 * screen. A null view gives false.
	 */
	public boolean isViewVisible(View view, int adapterPos) {
		if (view != null) {
			scrollView.getHitRect(visibleRect);

			return view.getLocalVisibleRect(visibleRect);
		}
		return false;
	}

	boolean impressionSent;
	/**
	 * Both are reset when another product is loaded under request code 1001.
	 */
	LinkedHashMap<String, ResultPageData> impressionMap;

	/**
	 * onDown returns true so the detector goes on to deliver fling and scroll events. Fling and
	 * scroll are forwarded to the review handlers and return false, leaving the events unconsumed.
	 */
	public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			flingReviews((int) velocityX, velocityY);
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			scrollReviews(e1, e2);
			return false;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Loads the rating page only when the device is online, the user is logged in, and the
		// returned VERIFICATIONOBJ JSON has "calledFrom" equal to "ratings".
		if (requestCode == 994) {
			if (NetworkUtils.getInstance().isConnected(getActivity())) {
				if (HomepageUtils.isLoggedIn()) {
					String logLine = "On activity Result data : " + data;

					if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
						try {
							JSONObject madata = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
							boolean isRatingEnabled = madata.optString("calledFrom", "").equals("ratings");
							if (isRatingEnabled) {
								String logLine2 = "##onActivityResult called obj:" + madata;

								Bundle b = new Bundle();
								RateBusinessFragment enterRatingFragment = new RateBusinessFragment();
								b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
								b.putString("doc_id", madata.optString("doc_id"));
								b.putString("national_cat_id", madata.optString("national_cat_id"));
								b.putString("shareurl", madata.optString("shareurl"));
								b.putString("business_name", madata.optString("business_name"));
								b.putBoolean("prodRateBool", madata.optBoolean("prodRateBool"));
								// The rating string defaults to "0.0"; a non-numeric value throws
								// NumberFormatException, which the catch below logs, so no rating
								// page opens.
								b.putFloat("over_all_rating", Float.parseFloat(madata.optString("over_all_rating", "0.0")));
								b.putInt("shopresultpage", madata.optInt("shopresultpage"));
								b.putInt("paid_status", madata.optInt("paid_status"));
								b.putString("fid", fid);
								b.putSerializable("requesCode", 7777);
								// Registers this fragment as the target with code 7777, the code
								// handled by the branches below.
								enterRatingFragment.setRequestTarget(ProductDetailFragment.this, 7777);

								VectorApp.getInstance().openFragment(getActivity(), enterRatingFragment, b, "rateBusiness", new JSONObject());

							}
						} catch (Exception e) {
							e.printStackTrace();

						}

					}


				}
			}
		}

		// Result code 8 carries "updated_rating" JSON whose "review_rate" becomes the new average
		// and the star bar value. Any other 7777 result reopens the rating page.
		if (requestCode == 7777 && resultCode == 8) {
			if (data != null) {
				{
					String logLine = "Updated rating ratebusiness data" + data.getStringExtra("updated_rating");

					try {
						JSONObject odata = new JSONObject(data.getStringExtra("updated_rating"));
						averageRating = Float.parseFloat(odata.optString("review_rate"));
						ratingBar2.setStar(averageRating);
						String logline2 = "Updated rating ratebusiness data JSON" + odata;
					} catch (Exception e) {
						String logline2 = "Updated rating ratebusiness data JSON exception " + e.toString();
					}
				}
			}
		} else if (requestCode == 7777) {
			try {
				RateBusinessFragment enterRatingFragment = new RateBusinessFragment();
				Bundle b = new Bundle();
				b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
				String logLine = "productDetailsJson:" + productDetailsJson;
				// productDetailsJson must hold a "productDetail" object; otherwise the lookup
				// throws and the catch logs it without opening the page.
				b.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
				b.putString("national_cat_id", nationalCatId);
				b.putString("shareurl", "https://short.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
				b.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
				b.putBoolean("prodRateBool", true);
				b.putFloat("over_all_rating", averageRating);
				b.putInt("shopresultpage", 0);
				b.putString("paid_status", "");
				b.putSerializable("requesCode", 7777);
				b.putString("fid", fid);
				enterRatingFragment.setRequestTarget(ProductDetailFragment.this, 7777);

				VectorApp.getInstance().openFragment(getActivity(), enterRatingFragment, b, "rateBusiness", new JSONObject());
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else if (requestCode == 7754) {
			try {
				ratingBar3.setRating(0.0f);
				RateBusinessFragment enterRatingFragment = new RateBusinessFragment();
				Bundle b = new Bundle();
				b.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
				String logLine = "productDetailsJson:" + productDetailsJson;
				b.putString("doc_id", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id", ""));
				b.putString("national_cat_id", nationalCatId);
				b.putString("shareurl", "https://short.example/sh-" + new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("id"));
				b.putString("business_name", new JSONObject(productDetailsJson).optJSONObject("productDetail").optString("displayname"));
				b.putBoolean("prodRateBool", true);
				b.putFloat("over_all_rating", averageRating);
				b.putInt("shopresultpage", 0);
				b.putString("paid_status", "");
				b.putSerializable("requesCode", 7777);
				b.putString("fid", fid);
				enterRatingFragment.setRequestTarget(ProductDetailFragment.this, 7777);

				VectorApp.getInstance().openFragment(getActivity(), enterRatingFragment, b, "rateBusiness", new JSONObject());
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		if (requestCode == 6) {
			if (data != null) {
				// Restores the image page, defaulting to 0 when the extra is missing.
				activePage = data.getIntExtra("imgPosition", 0);
				isRefreshing = false;
			}
		} else if (requestCode == 7) {
			if (data != null) {
				if (data.hasExtra("rating")) {
					// myRating is stored even when ratingBar3 has not been bound.
					myRating = data.getStringExtra("rating");
					if (ratingBar3 != null) {
						String rating = data.getStringExtra("rating");
						ratingBar3.setRating(Float.parseFloat(rating));
					}
				}
			}
		} else if (requestCode == 1001) {
			if (data != null) {
				if (data.hasExtra("shopDocId")) {
					impressionMap.clear();
					impressionSent = false;
					showProgressBar();
					recyclerView.setVisibility(View.GONE);
					forceShowPrice = true;
					myRating = "";
					searchQuery = data.getStringExtra("pdisp");
					if (nameText != null && searchQuery != null) {
						nameText.setText(searchQuery);
					}
					if (itemList != null) {
						itemList.clear();
						if (recyclerView != null && recyclerView.getAdapter() != null) {
							recyclerView.getAdapter().notifyDataSetChanged();
						}
					}
					if (adapter2 != null) {
						adapter2.setLoadingMore(false);
					}
					shopEnId = data.getStringExtra("product_id");
					dataObject = null;
					competitorsJson = new JSONArray();


					priceText.setText("");
					priceText.setVisibility(View.GONE);
					requestProductDetails(requestType, "", "", ""
							, ""
							, "",
							data
									.getStringExtra("shopDocId"));
				}
			}
		} else if (requestCode == 7766) {

			try {
				String msg = "product detail image : " + data;
				if (data != null) {
					// -1 means no position was returned. With fewer than 2 banners the method
					// returns early and skips the paging. Otherwise the indicators, pager page and
					// auto-slide timer are all moved to the returned page.
					if (data.getIntExtra("imageposition", -1) != -1) {
						if (imagePager != null && imagePager.getAdapter() != null) {
							if (bannerUrls.size() < 2) return;
							activePage = data.getIntExtra("imageposition", -1);
							updateIndicators(activePage);
							imagePager.setCurrentItem(activePage);
							scheduleSlide();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		if (requestCode == 1004) {
			String msg = "inside onactivity result : " + data;



		}

	}

	public String fid;
	public String productDetailsJson = "";
	private LayoutInflater layoutInflater;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// Loads the image placeholder and error drawables once the fragment is attached, so
			// getActivity() is available.
			placeholderDrawable = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.image_place, null);
			errorDrawable = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.svgicon_default_logo_250, null);

		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement ShopResultPageInterface");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Registration lets the sticky SocialShare subscriber below receive the most recently
			// posted event at once. Errors are swallowed, including EventBus's exception when the
			// same object is registered twice.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
		}

		try {
			VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
		} catch (Exception ex) {

		}
	}

	public String shopEnIdText;
	public String cityNameText = "";

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Returns the cached view when the fragment's view is created again, keeping its state
		// without reloading data.
		if (emptyView != null) {
			return emptyView;
		}

		layoutInflater = inflater;
		context = getActivity();
		activity = getActivity();
		countryCode = HomepageUtils.getCountryCode(getActivity(), PrefUtil.getValue(getActivity(), "jd_running_country"));


		if (emptyView == null) {
			emptyView = layoutInflater.inflate(R.layout.product_details_layout, container, false);
		}


		try {
			if (reviewImageLoader != null) {

				reviewImageLoader.hideSearchBar();
				reviewImageLoader.hideTabs();
				AppLogger2.log("sam here hide");
			}
		} catch (Exception e) {
		}

		itemList = new ArrayList<>();
		progressDialog = DialogUtils.createProgressDialog(context, VectorApp.getInstance().getResources().getString(R.string.progress_message));
		cityNameText = HomepageUtils.getCityName(context);

		imageUrls.clear();
		bannerUrls.clear();
		categoryId = HomepageUtils.categoryId;
		try {
			// from_page is read from "tab_json" inside the "json" argument; a missing key or bad
			// JSON is ignored.
			if (getArguments() != null && getArguments().getString("json") != null && getArguments().getString("json").length() > 0) {
				fromPage =
						new JSONObject(getArguments().getString("json")).optJSONObject("tab_json").optString("from_page");


			}
		} catch (Exception ex) {

		}
		if (fromPage != null && fromPage.trim().length() > 0) {
			// For example, categoryId "123" with fromPage "home" becomes "123|home".
			categoryId = categoryId + "|" + fromPage;
		}
		// The listener setup below uses ratingLayout and rateThisButton, so both must be bound by
		// this point.
		initViews(emptyView);
		bindProductHeader();

		ratingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String msg = "Product rate click : " + mapPosition;
					// Scrolls only when the rating row exists: with mapPosition 3, the layout
					// manager needs at least 4 items.
					if (mapPosition == -1 || recyclerView.getLayoutManager() == null || recyclerView.getLayoutManager().getItemCount() < mapPosition + 1)
						return;
					String msg2 = "Product rate click 1 : " + recyclerView.getLayoutManager().getItemCount();
					// getChildAt takes a child index, not an adapter position. The target is that
					// child's Y plus 300 dp.
					float scrollPos = recyclerView.getChildAt(mapPosition).getY() + HomepageUtils.dpToPx(300.0F, getActivity());
					String msg3 = "Product rate click scroll : " + scrollPos;
					scrollView.post(new Runnable() {
						public void run() {

							// Posting runs the scroll after the current frame, and fling(0) halts
							// any ongoing fling so the smooth scroll is not overridden.
							scrollView.fling(0);
							scrollView.smoothScrollTo(0, (int) scrollPos);

						}
					});
				} catch (Exception e) {
					String msg = "Product rate click error : " + e.toString();
					e.printStackTrace();
				}
			}
		});
		rateThisButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					AnalyticsTracker.getInstance().trackEvent("sfdetailspage", "ratethis");
					openRatingPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {

			showProgressBar();
			// If the "json" argument carries a productDetail object, the page is rendered from it;
			// otherwise details are fetched by shopDocId. With no arguments at all the check
			// throws, the outer catch logs it, and the shimmer stays visible with no load started.
			if (getArguments().getString("json") != null && getArguments().getString("json").trim().length() > 0 && new JSONObject(getArguments().getString("json")).has("productDetail") && new JSONObject(getArguments().getString("json")).optJSONObject("productDetail") != null) {

				final JSONObject detail = new JSONObject(getArguments().getString("json"));
				productDetailsJson = detail.toString();

				productId = detail.optJSONObject("productDetail").optString("id");
				// cityName holds the product's display name and searchText holds its
				// "exclusive_flag" value.
				cityName = detail.optJSONObject("productDetail").optString("displayname", "");
				searchText = detail.optJSONObject("productDetail").optString("exclusive_flag");
				String msg = "Exclusive flag value :  " + searchText + " " + isRatingEnabled;
				pageUrl = "top";
				try {
					// Both branches wait 300 ms on the main thread before loading. If posting
					// fails, the work runs at once instead.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							handleProductResponse(detail);
						}
					}, 300);
				} catch (Exception e) {
					handleProductResponse(detail);
					e.printStackTrace();
				}


			} else {
				try {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							requestProductDetails(requestType, "", "", ""
									, ""
									, "", shopDocId);
						}
					}, 300);

				} catch (Exception ex) {
					requestProductDetails(requestType, "", "", ""
							, ""
							, "", shopDocId);
					ex.printStackTrace();
				}
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setupClickListeners();
		return emptyView;
	}

	private ShopFrontAdapter adapter2;
	String productId;
	ArrayList<ResultPageData> itemList;
	private String cityName;
	private String searchText;

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// Pairs with the registration in onCreate; errors such as unregistering an object that
			// was never registered are swallowed.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Sticky and on the main thread, so the latest share event is applied as soon as the fragment
	 * registers.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(SocialShare event) {
		try {
			boolean updated = false;
			if (reviewItems != null) {
				for (int index = 0; index < reviewItems.size(); index++) {
					// Matches a review by comparing the event's review id string with
					// String.valueOf of the item's id; only the first match is updated.
					if (event != null && event.getPost() != null && event.getPost().getReview() != null
							&& event.getPost().getReview().getId() != null
							&& event.getPost().getReview().getId().equals(String.valueOf(reviewItems.get(index).getId()))) {
						reviewItems.get(index).setLikeCount(event.getPost().getStats().getLikeCount());
						reviewItems.get(index).setCommentCount(event.getPost().getStats().getCommentCount());
						// The share count is copied only for reviews that have share info.
						if (reviewItems.get(index).getShareInfo() != null) {
							reviewItems.get(index).setShareCount(event.getPost().getStats().getShareCount());
						}
						try {
							List<ReviewItem> comments = event.getPost().getComments();
							if (comments != null && comments.size() > 0) {
								// The first comment in the event's list becomes the review's
								// latest comment.
								ReviewItem comment = comments.get(0);
								reviewItems.get(index).setLatestComment(comment.getText());
							}
						} catch (Exception e) {
						}
						updated = true;
						break;
					}
				}
			}
			if (updated) {
				// Only adapter2 is refreshed after a match; no change leaves the list untouched.
				if (adapter2 != null) {
					adapter2.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}
}
