/*
 * Shows a paged grid of product rows fetched from a search endpoint, with local name filtering,
 * sorting, filtering and a vendor-profile mode. onCreate reads intent extras and preferences into
 * query fields, wires every listener and calls loadShopModels, which starts a ModelListAPICall:
 * requestModelList builds a URL and stores the reply in apiResponse off the main thread, and
 * onPostExecute turns each row into a ShopListModel appended to both allShops and displayedShops
 * before binding or refreshing the adapter. Paging runs through pageNumber and canLoadMore: a
 * response sets canLoadMore false, and the scroll listener then bumps pageNumber and loads again
 * when the last item shows. Sort clicks, a keyboard search and a filter result reset the page to 1
 * and reload. onResume writes saved search, category and profile values back to preferences,
 * because other screens share the same keys.
 */
package com.velrevan.search.shopfront;

import com.velrevan.search.homepage.AutoSuggest;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.GridViewWithHeaderAndFooter;
import com.velrevan.search.utils.JdAlert;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.SearchTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowModelList extends NavigationDrawer {

	/**
	 * Static, so every instance shares one handler; each onCreate replaces it with a new Handler
	 * on the main looper, setMessageHandler can swap it, and a 999 activity result posts the
	 * returned position to it.
	 */
	public static Handler messageHandler;
	private LinearLayout popularProductsLayout, resultsContainer, cartLayout, headerLayout, vendorHeaderLayout, sortBar;
	LinearLayout loadingOverlay, keyboardHideLayout;
	private RelativeLayout vendorNameLayout, headerRelativeLayout, orderSummaryLayout, profileSearchLayout, retryLayout;
	RelativeLayout loadingLayout;
	TextView popSortView, priceAscView, priceDescView;
	private TextView categoryLabel, vendorNameView, retryButtonView, orderCountView, searchIconView, keywordView,
			emptyMessageView, ratingView, verifiedView, filterCountView, cartBadge;
	private EditText searchEditText;
	private HorizontalScrollView tabScrollView;
	/**
	 * Backing list handed to the adapter by reference, so adding rows and calling
	 * notifyDataSetChanged is enough to show them; the text filter rebuilds it from allShops.
	 */
	ArrayList<ShopListModel> displayedShops;
	/**
	 * Set from the "asearch" byte extra and left at 0 when it is absent; only the plain write-path
	 * URL sends it.
	 */
	private byte searchFlag;
	private ImageView emptyIconView;
	ImageButton viewSwitchButton;
	private ImageButton clearSearchButton, searchButton, filterButton, mapButton, listButton, backNavButton;
	/**
	 * Filter groups shown by FilterBy, kept sorted by their "si" value; passed on as a string to
	 * FilterBy and to a relaunch of this screen.
	 */
	JSONArray filterArray;
	ShopModelAdapter shopAdapter;
	private TextWatcher searchWatcher;
	private StringBuilder filterBuilder;
	/**
	 * filterPending is set by a keyboard search so that the first page of the new reply replaces
	 * filterArray, and every reply that holds both filter and results clears it again.
	 */
	private boolean fromPreviousList, filterPending;
	/**
	 * apiResponse is written on the background thread and read in onPostExecute; lastResponse
	 * holds the last reply that carried filter, results or popProds.
	 */
	private JSONObject apiResponse, lastResponse;
	Activity hostActivity;
	/**
	 * Every row loaded so far, over all pages; the text filter reads from it and never changes it.
	 */
	private ArrayList<ShopListModel> allShops;
	Context context;
	GridViewWithHeaderAndFooter shopGrid;
	private JSONParser jsonParser;
	private View footerView;
	ImageView shopImageView;
	private ProgressBar footerProgress;
	Dialog loadingDialog;
	/**
	 * Holds pop_desc, price_asc or price_desc; it is sent as sortby and picks which sort label
	 * gets the tick.
	 */
	String sortOrder;
	private final String resultsKey = "results", filterKey = "filter";
	/**
	 * Shared by the filter button, the order summary link set in onResume and the popular-products
	 * link, so a tap on any one of them blocks all three for 1000 ms.
	 */
	long lastClickTime = 0;
	private JdAlert alertDialog = new JdAlert();
	/**
	 * Replaced on every keystroke; cancelling the previous one drops its pending filter run, so
	 * only the last change within 200 ms filters the list.
	 */
	private Timer searchTimer = new Timer();
	/**
	 * 1 is one column with the grid icon, 2 is two columns with the image icon, 3 is one column
	 * with the list icon.
	 */
	byte viewType = 1;
	/**
	 * One-based page sent as pg_no; page 1 alone shows the loading dialog, reads header fields
	 * from the reply and shows the empty state.
	 */
	int pageNumber = 1;
	private String filterQuery = "", shopCategoryId = "", docId = "", categoryId = "",
			savedKeyword = "", savedCategoryId = "", profileName = "", profileStarValue = "",
			profileVerifiedValue = "", profileRatingValue = "";
	/**
	 * Copy of the "docid" preference: onCreate reads it, page 1 replaces it with the reply's
	 * catid, and onResume writes it back.
	 */
	String catIdParam = "";
	private String profileTitle = "", filterApplied = "", cityName = "", profileRatingText = "", profileStarText = "",
			profileVerifiedText = "", profileStreet = "", profileArea = "", profileDocId = "";
	String searchKeyword = "";
	private String caseParam = "", searchType = "";
	String asFlag = "";
	private String enFlag = "", enId = "", extraParam = "";
	String imageDomain = "";
	private String filterSelected = "";
	SearchTracker searchTracker = null;
	private boolean hasExtraParam = false;
	/**
	 * canLoadMore is true while a page is being requested and false once one has arrived; the
	 * scroll listener asks for the next page only while it is false.
	 */
	boolean canLoadMore = true, isVendorProfile = false;
	/**
	 * resultsAvailable turns false when a reply has no rows, which stops the scroll listener from
	 * asking for more pages; fromPopProducts selects both the popular URL and
	 * renderPopularProducts.
	 */
	private boolean fromPopProducts = false, resultsAvailable = true, fromShopFrontFilter = false;
	/**
	 * extraParamJson is parsed from the "extraparam" extra; extraParamResult collects brandSID,
	 * variantSID, modelSID and makeSID from matching filter entries on page 1.
	 */
	private JSONObject extraParamJson = null, extraParamResult = null;
	/**
	 * Indexes into allShops of names that contain the typed text without starting with it, kept so
	 * they can be added after the prefix matches.
	 */
	private ArrayList<Integer> matchIndexes = new ArrayList<Integer>();
	/**
	 * Registered on the "app_finish" action in onResume and unregistered in onDestroy; any such
	 * broadcast closes this screen.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	/**
	 * Maps a filter key to its chosen values; built from the reply's apply_filter, replaced by
	 * FilterBy's result and sent back to FilterBy as previous_map.
	 */
	HashMap<String, ArrayList<String>> checkedFilterMap = null;
	/**
	 * Registered on the "ShowModelList" action through activity in onResume and unregistered in
	 * onPause; a broadcast without a "message" extra throws, and the catch just logs it.
	 */
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Only the LocalList.UPDATE_MESSAGE value refreshes the badge; other messages are
				// ignored.
				if (intent.getStringExtra("message").equalsIgnoreCase(LocalList.UPDATE_MESSAGE)) {
					updatePostCountBadge();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);

		// The screen layout goes inside the drawer's content frame; the drawer's own toolbar and
		// action bar are hidden next.
		getLayoutInflater().inflate(R.layout.showmodel_ios, contentFrameLayout);
		toolbar.setVisibility(View.GONE);
		getSupportActionBar().hide();
		context = this;
		hostActivity = this;
		allShops = new ArrayList<ShopListModel>();
		displayedShops = new ArrayList<ShopListModel>();
		// Built on the main thread, so messages sent to it from onActivityResult run on the main
		// looper.
		messageHandler = new Handler();
		searchTracker = new SearchTracker(context);
		// Shown only for the first page in onPreExecute and dismissed in onPostExecute or onPause.
		loadingDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
		toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.explore));
		titleLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search, 0, 0, 0);
		shopGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.shopgridview);
		searchEditText = (EditText) findViewById(R.id.searchedittext);
		cartBadge = (TextView) findViewById(R.id.shopcartbadge);
		sortBar = (LinearLayout) findViewById(R.id.sortbylayout);
		clearSearchButton = (ImageButton) findViewById(R.id.searchcrossbtn);
		searchButton = (ImageButton) findViewById(R.id.search_btn);
		filterButton = (ImageButton) findViewById(R.id.filterby);
		viewSwitchButton = (ImageButton) findViewById(R.id.viewswitch);
		mapButton = (ImageButton) findViewById(R.id.map_btn);
		listButton = (ImageButton)findViewById(R.id.list_btn);
		backNavButton = (ImageButton) findViewById(R.id.back_imgbtn);
		shopImageView = (ImageView) findViewById(R.id.shop_image_imgview);
		searchIconView = (TextView) findViewById(R.id.search_icon_text);
		vendorNameView = (TextView)findViewById(R.id.vendorname);
		categoryLabel = (TextView) findViewById(R.id.category_label);
		orderCountView = (TextView) findViewById(R.id.order_count);
		popSortView = (TextView) findViewById(R.id.popularity_text_view);
		priceAscView = (TextView) findViewById(R.id.price_asc);
		priceDescView = (TextView) findViewById(R.id.price_desc);
		keywordView = (TextView) findViewById(R.id.search_label);
		emptyMessageView = (TextView) findViewById(R.id.nodataview);
		emptyIconView = (ImageView)findViewById(R.id.emptyicon);
		ratingView = (TextView)findViewById(R.id.rating);
		verifiedView = (TextView)findViewById(R.id.verified);
		filterCountView= (TextView)findViewById(R.id.filter_count);
		headerLayout = (LinearLayout) findViewById(R.id.headerlayout);
		keyboardHideLayout = (LinearLayout) findViewById(R.id.keyboardlayout);
		cartLayout = (LinearLayout) findViewById(R.id.carttab);
		loadingOverlay = (LinearLayout) findViewById(R.id.loadingoverlay);
		resultsContainer = (LinearLayout) findViewById(R.id.resultscontainer);
		popularProductsLayout = (LinearLayout)findViewById(R.id.verifiedlayout);
		vendorHeaderLayout = (LinearLayout) findViewById(R.id.vendorheaderlayout).findViewById(R.id.vendorheaderlayout);
		headerRelativeLayout = (RelativeLayout)findViewById(R.id.header_layout);
		profileSearchLayout = (RelativeLayout)findViewById(R.id.profilesearchlayout);
		vendorNameLayout = (RelativeLayout)findViewById(R.id.vendorname_layout);
		orderSummaryLayout = (RelativeLayout) findViewById(R.id.ordersummary);
		tabScrollView = (HorizontalScrollView) findViewById(R.id.scrollView1);

		// The footer carries the paging spinner and the retry link that the scroll listener, retry
		// click and onPostExecute show and hide.
		footerView = getLayoutInflater().inflate(R.layout.loadingfooter_new,null);
		shopGrid.addFooterView(footerView);

		footerProgress = (ProgressBar) this.footerView.findViewById(R.id.footerProgressBar);
		loadingLayout = (RelativeLayout) this.footerView.findViewById(R.id.footerprogresslayout);
		retryLayout = (RelativeLayout) this.footerView.findViewById(R.id.retry_footer_layout);
		retryButtonView = (TextView) this.footerView.findViewById(R.id.footer_retry_link);
		// A missing "asearch" extra leaves searchFlag at its default 0, and the else branch only
		// logs that.
		if (getIntent().hasExtra("asearch")) {
			searchFlag = getIntent().getByteExtra("asearch", (byte) 0);
			SystemLog.logDebug(this,"asearch:" + searchFlag);
		} else {
			SystemLog.logDebug(this,"asearch else:" + searchFlag);
		}
		// A non-empty "shopSearch" extra wins; otherwise the last keyword kept in the "search"
		// preference is used.
		if (getIntent().hasExtra("shopSearch") && getIntent().getStringExtra("shopSearch").length() > 0) {
			searchKeyword = getIntent().getStringExtra("shopSearch");
		} else {
			searchKeyword = Prefs.getString(context, "search");
		}
		// Popular-products mode hides the sort bar, since its request sends no sortby.
		if(getIntent().hasExtra("from_pop_prods") && getIntent().getBooleanExtra("from_pop_prods",false)) {
			fromPopProducts = true;
			sortBar.setVisibility(View.GONE);
		} else {
			sortBar.setVisibility(View.VISIBLE);
		}
		// These three extras feed only the shop-front filter URL in requestModelList.
		if(getIntent().hasExtra("filter_from_shop_front") && getIntent().getBooleanExtra("filter_from_shop_front",false)) {
			fromShopFrontFilter = true;
			filterApplied = getIntent().getStringExtra("filter_applied");
			filterSelected = getIntent().getStringExtra("filter_selected");
			cityName = getIntent().getStringExtra("city");
		}
		// Each of these five extras replaces its default "" only when present and not blank;
		// onResume runs the same checks again.
		if (getIntent().hasExtra(LocalList.EXTRA_CASE) && getIntent().getStringExtra(LocalList.EXTRA_CASE) != null && !getIntent().getStringExtra(LocalList.EXTRA_CASE).trim().isEmpty()) {
			caseParam = getIntent().getStringExtra(LocalList.EXTRA_CASE);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_STYPE) && getIntent().getStringExtra(LocalList.EXTRA_STYPE) != null && !getIntent().getStringExtra(LocalList.EXTRA_STYPE).trim().isEmpty()) {
			searchType = getIntent().getStringExtra(LocalList.EXTRA_STYPE);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_ASFLG) && getIntent().getStringExtra(LocalList.EXTRA_ASFLG) != null && !getIntent().getStringExtra(LocalList.EXTRA_ASFLG).trim().isEmpty()) {
			asFlag = getIntent().getStringExtra(LocalList.EXTRA_ASFLG);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_ENFLG) && getIntent().getStringExtra(LocalList.EXTRA_ENFLG) != null && !getIntent().getStringExtra(LocalList.EXTRA_ENFLG).trim().isEmpty()) {
			enFlag = getIntent().getStringExtra(LocalList.EXTRA_ENFLG);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_ENID) && getIntent().getStringExtra(LocalList.EXTRA_ENID) != null && !getIntent().getStringExtra(LocalList.EXTRA_ENID).trim().isEmpty()) {
			enId = getIntent().getStringExtra(LocalList.EXTRA_ENID);
		}
		// hasExtraParam is set before parsing, and it later selects the read-path URL and the
		// page-1 filter-query build.
		if (getIntent().hasExtra("extraparam") && getIntent().getStringExtra("extraparam") != null && !getIntent().getStringExtra("extraparam").trim().isEmpty()) {
			extraParam = getIntent().getStringExtra("extraparam");
			hasExtraParam = true;
			try {
				extraParamJson = new JSONObject(extraParam);
				extraParamResult = new JSONObject();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Profile mode copies the header preferences into fields so that onResume can write them
		// back after other screens have changed them.
		if(getIntent().hasExtra("fromProfile") && getIntent().getBooleanExtra("fromProfile",false)) {
			isVendorProfile = true;
			headerRelativeLayout.setPadding(0, 0, 0, 0);
			categoryLabel.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			profileTitle = Prefs.getString(context, "com_head_name");
			profileRatingText = Prefs.getString(context, "com_head_rat");
			profileStarText = Prefs.getString(context, "com_head_star");
			profileVerifiedText = Prefs.getString(context, "com_head_verified");
			profileStreet = Prefs.getString(context, "fromprofile_street");
			profileArea = Prefs.getString(context, "fromprofile_area");
			profileDocId = Prefs.getString(context, "com_docid");
		}
		// The extra is a string holding 1, 2 or 3; other numbers leave the column count and icon
		// as the layout set them.
		if(getIntent().hasExtra("filterby_switchView")) {
			viewType = Byte.parseByte(getIntent().getStringExtra("filterby_switchView"));
			if(viewType == 1) {
				viewSwitchButton.setImageResource(R.drawable.shopgridicon);
				shopGrid.setNumColumns(1);
			}
			else if(viewType == 2) {
				viewSwitchButton.setImageResource(R.drawable.shopimageicon);
				shopGrid.setNumColumns(2);
			}
			else if(viewType == 3) {
				viewSwitchButton.setImageResource(R.drawable.shoplisticon);
				shopGrid.setNumColumns(1);
			}
		}
		// The footer spinner starts shown for the first load.
		if (this.loadingLayout.getVisibility() == View.GONE) {
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.footerProgress.setVisibility(View.VISIBLE);
		}
		// True blocks the scroll listener from paging until the first reply has arrived.
		canLoadMore = true;
		filterPending = false;
		// Retry shows the spinner again and reloads the current pageNumber, which the scroll
		// listener already raised before it found no connection.
		this.retryButtonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {

					if (loadingLayout.getVisibility() == View.GONE) {
						retryLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.VISIBLE);
						footerProgress.setVisibility(View.VISIBLE);
					}
					loadShopModels();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Only a non-blank stored "docid" is taken, so catIdParam otherwise stays "".
		if (Prefs.contains(context, "docid") && Prefs.getString(context, "docid") != null
				&& !Prefs.getString(context, "docid").trim().isEmpty()) {
			catIdParam = Prefs.getString(context, "docid");
		}
		shopGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				// Paging stops while the retry link shows and after a reply with no rows.
				if (retryLayout.getVisibility() == View.GONE && resultsAvailable) {
					// On later pages the footer spinner comes back before the next request,
					// because a finished reply may have hidden it.
					if (loadingLayout.getVisibility() == View.GONE && pageNumber>1) {
						loadingLayout.setVisibility(View.VISIBLE);
						footerProgress.setVisibility(View.VISIBLE);
						retryLayout.setVisibility(View.GONE);
					}
					// Load the next page once the last item is visible
					if (i + i1 == i2 && canLoadMore == false) {
						// Example: first visible 12, visible 8, total 20 gives 12 + 8 == 20, so
						// pageNumber goes from 1 to 2. canLoadMore turns true in both branches so
						// later scroll events do not raise the page again until a reply arrives or
						// retry succeeds.
						pageNumber = pageNumber + 1;
						ConnectionDetector.getInstance();
						if (ConnectionDetector.isConnected()) {
							canLoadMore = true;
							loadShopModels();
						} else {
							canLoadMore = true;
							// With no connection the raised page is kept, and the retry link
							// reloads it.
							loadingLayout.setVisibility(View.GONE);
							footerProgress.setVisibility(View.GONE);
							retryLayout.setVisibility(View.VISIBLE);

						}
					}
				}
			}
		});
		filterArray= new JSONArray();

		sortOrder = "pop_desc";

		// A non-empty "shopCatID" extra wins; the stored value is used only in profile mode;
		// otherwise the shop category stays empty.
		if (getIntent().hasExtra("shopCatID") && !getIntent().getStringExtra("shopCatID").isEmpty()) {
			shopCategoryId = getIntent().getStringExtra("shopCatID");
		}
		else if(!Prefs.getString(context, "shopCatID").isEmpty() && getIntent().hasExtra("fromProfile") && getIntent().getBooleanExtra("fromProfile", false)) {
			shopCategoryId = Prefs.getString(context, "shopCatID");
		} else {
			shopCategoryId = "";
		}
		// Falls back to "modelListCatid", which onResume writes from savedCategoryId, so a screen
		// opened without the extra reuses the last category.
		if ((getIntent().getStringExtra("category_id") != null)
				&& (getIntent().getStringExtra("category_id").length() > 0)) {
			categoryId = getIntent().getStringExtra("category_id");
		} else if (!Prefs.getString(context, "modelListCatid").isEmpty()) {
			categoryId = Prefs.getString(context, "modelListCatid");
		} else {
			categoryId = "";
		}

		//setting Elements from Profile page
		if(getIntent().hasExtra("fromProfile") && getIntent().getBooleanExtra("fromProfile",false)) {
			//setting Shop Name
			try {
				// A stored shop name shows the name bar; without one, the vendor header layout
				// shows instead.
				if (Prefs.contains(context, "com_head_name") && Prefs.getString(context, "com_head_name").trim().length()>0) {
					vendorHeaderLayout.setVisibility(View.GONE);
					vendorNameLayout.setVisibility(View.VISIBLE);			
					vendorNameView.setText(Prefs.getString(context, "com_head_name"));
				} else {
					vendorNameLayout.setVisibility(View.GONE);
					vendorHeaderLayout.setVisibility(View.VISIBLE);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			profileName = Prefs.getStringWithDefault(context,"com_head_name", "");
			profileRatingValue = Prefs.getStringWithDefault(context, "com_head_rat", "");
			profileVerifiedValue = Prefs.getStringWithDefault(context,"com_head_verified", "0");
			profileStarValue = Prefs.getStringWithDefault(context,"com_head_star", "");
			if(Prefs.contains(context, "com_docid") && Prefs.getString(context, "com_docid")!=null) {
				docId = Prefs.getString(context, "com_docid");
			}
			// Profile mode drops the category and enId, so the request searches within the profile
			// by keyword.
			categoryId = "";
			profileSearchLayout.setVisibility(View.VISIBLE);
			enId = "";
			try {
				// Filled before searchWatcher is attached, so it does not start a local filter
				// run.
				searchEditText.setText("");
				searchEditText.append(Prefs.getString(context, "search"));
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			profileSearchLayout.setVisibility(View.GONE);
			// The category label is shown only when a non-blank category id was found.
			if (categoryId!=null && !categoryId.trim().isEmpty()) {
				categoryLabel.setVisibility(View.VISIBLE);
			}
		}
		clearShopLists();

		// Saved values that onResume restores to searchKeyword and to the "search" and
		// "modelListCatid" preferences.
		savedKeyword = searchKeyword;
		savedCategoryId = categoryId;
		// Popularity starts bold by default; a sortby extra then moves the tick and bold face to
		// its label.
		popSortView.setTypeface(null, Typeface.BOLD);
		if (getIntent().hasExtra("sortby") && getIntent().getStringExtra("sortby").equalsIgnoreCase("price_asc")) {
			sortOrder = "price_asc";
			highlightSortView(priceAscView);
			resetSortView(popSortView);
			resetSortView(priceDescView);
		} else if (getIntent().hasExtra("sortby") && getIntent().getStringExtra("sortby").equalsIgnoreCase("price_desc")) {
			sortOrder = "price_desc";
			highlightSortView(priceDescView);
			resetSortView(popSortView);
			resetSortView(priceAscView);
		} else if (getIntent().hasExtra("sortby") && getIntent().getStringExtra("sortby").equalsIgnoreCase("pop_desc")) {
			sortOrder = "pop_desc";
			highlightSortView(popSortView);
			resetSortView(priceAscView);
			resetSortView(priceDescView);
		}
		// The first request goes out before the remaining listeners are set; onPostExecute runs on
		// the main thread only after onCreate returns, so every listener is already in place when
		// rows arrive.
		loadShopModels();
		fromPreviousList = getIntent().getBooleanExtra( "fromMyPrevious",false);
		try {
			// A relaunch from this screen keeps the area; otherwise the area is cleared when the
			// chosen city differs from the area's city, unless the screen came from a previous
			// list.
			if(getIntent().hasExtra("fromModelListItself") && getIntent().getBooleanExtra("fromModelListItself",false)) {
				Prefs.putString(context, "area",Prefs.getString(context,"area"));
			} else {
				if (!Prefs.getString(context, Prefs.KEY_CITY).equalsIgnoreCase(Prefs.getString(context, Prefs.KEY_AREA_CITY)) && !fromPreviousList) {
					Prefs.putString(context, "area", "");
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}


		// The overlay hides itself, then the keyboard is hidden from the focused view's window;
		// with no focused view the call throws and the catch only logs it.
		keyboardHideLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				keyboardHideLayout.setVisibility(View.GONE);
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						try {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		keyboardHideLayout.setVisibility(View.GONE);
		clearSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only non-blank text is cleared, and clearing fires searchWatcher, which fills
				// displayedShops again from allShops.
				if (searchEditText.getText().toString().trim().length() > 0) {
					Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.fade_in);
					clearSearchButton.setAnimation(fadeOutAnimation);
					searchEditText.setText("");
				}
			}
		});
		searchEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The cross icon is looked up by name among this package's drawables.
				int imageResource = getResources().getIdentifier("cross", "drawable", "com.velrevan.search");
				clearSearchButton.setImageResource(imageResource);
			}
		});
		if (searchEditText.getText().toString().length() > 0) {
			int imageResource = getResources().getIdentifier("cross", "drawable", "com.velrevan.search");
			clearSearchButton.setImageResource(imageResource);
		}
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

				// GO starts a new server search instead of local filtering, and returning false
				// lets the keyboard's default handling run as well.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					try {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.post(new Runnable() {

							@Override
							public void run() {
								try {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						ConnectionDetector.getInstance();
						if (ConnectionDetector.isConnected()
								&& searchEditText.getText().toString().length() > 0) {
							shopGrid.setSelection(0);
							Prefs.putString(context, "search", searchEditText.getText()
									.toString().trim());
							// These two values apply only to this request, because onPostExecute
							// sets searchType back to "shopfront" after every reply.
							caseParam = "spcall";
							searchType = "shopfront_detail";
							searchKeyword = searchEditText.getText().toString()
									.trim();
							// The shop category is dropped so the keyword search is not tied to
							// it; the keyword is also saved for onResume.
							shopCategoryId = "";
							savedCategoryId = categoryId;
							savedKeyword = searchKeyword;
							clearShopLists();
							resultsContainer.removeAllViews();
							tabScrollView.setVisibility(View.GONE);
							searchButton.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.GONE);
							// Page 1 with filterPending true makes the reply's filter list replace
							// filterArray; canLoadMore true stops scroll paging until the reply
							// arrives.
							pageNumber = 1;
							filterPending = true;
							canLoadMore = true;
							loadShopModels();
						} else {
							alertDialog
							.showAlert(
									"Please enable internet connection",
									context);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});
		searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Debounce: each change cancels the pending run and schedules a new one 200 ms
				// later on a timer thread, which then hops to the UI thread to touch the lists and
				// views.
				try {
					shopGrid.setVisibility(View.VISIBLE);
					searchTimer.cancel();
					searchTimer.purge();

					searchTimer = new Timer();
					searchTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									String searchedKeyword = searchEditText
											.getText().toString().trim();
									try {
										searchedKeyword = searchedKeyword
												.toLowerCase(Locale.getDefault());
										displayedShops.clear();
										matchIndexes.clear();
										try {
											shopGrid.setSelection(0);
											// Typing before the first page arrives has no adapter
											// yet, so one is made here over the same
											// displayedShops list.
											if (shopGrid.getAdapter() == null) {
												shopAdapter = new ShopModelAdapter(
														context, displayedShops,
														viewType,isVendorProfile,searchKeyword,asFlag,imageDomain);
												if(isVendorProfile) {
													shopAdapter.vendorProfile = (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile");
												}
												shopGrid.setAdapter(shopAdapter);
												shopAdapter
												.notifyDataSetChanged();
												shopAdapter.adapter = shopAdapter;
											} else {
												if(isVendorProfile) {
													shopAdapter.vendorProfile = (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile");
												}
												shopAdapter
												.notifyDataSetChanged();
											}
										} catch (Exception e) { 
											e.printStackTrace();
										}

										// Empty text copies all loaded rows back, in load order.
										if (searchedKeyword.length() == 0) {
											for (int i = 0; i < allShops.size(); i++) {
												displayedShops.add(allShops
														.get(i));
											} 
											shopAdapter.notifyDataSetChanged();
											shopGrid.setSelection(0); 
										} else {
											// Prefix matches come first, other matches are appended after them
											for (int i = 0; i < allShops.size(); i++) {
												// Matching uses the display name in lower case for
												// the default locale. Example: typing "ga" over
												// "Galaxy" and "Mega" puts Galaxy first as a prefix
												// match and Mega after it as a contains match.
												String shopName = allShops.get(
														i).displayName;
												if (shopName
														.toLowerCase(
																Locale.getDefault())
																.startsWith(
																		searchedKeyword)
																		&& shopName
																		.toLowerCase(
																				Locale.getDefault())
																				.contains(
																						searchedKeyword)) {
													displayedShops
													.add(allShops.get(i));
												} else if (shopName
														.toLowerCase(
																Locale.getDefault())
																.contains(
																		searchedKeyword)) {
													matchIndexes.add(i);
												}
											}
											try {
												for (int i = 0; i < matchIndexes
														.size(); i++) {
													displayedShops.add(allShops
															.get(matchIndexes
																	.get(i)));
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											shopAdapter.notifyDataSetChanged();
											shopGrid.setSelection(0);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
					}, 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		searchEditText.addTextChangedListener(searchWatcher);


		try {
			// Only a verified mobile user gets an order count; the stored value is read under the
			// key equal to the "com_docid" preference.
			if(Prefs.contains(context, "mobiVerified") && Prefs.getBoolean(context, "mobiVerified")) {
				if(Prefs.contains(context, Prefs.getString(context, "com_docid")) && Prefs.getString(context, Prefs.getString(context, "com_docid")) != null) {
					// The value splits on ":" into order id, saved time in milliseconds and item
					// count. Example: "oid:T:3" with T under an hour ago shows 3 and opens the
					// summary for "oid". A value with no ":" throws at parts[1], and the outer
					// catch shows 0.
					String[] parts =  Prefs.getString(context, Prefs.getString(context, "com_docid")).split(":");
					if(parts.length > 0) {
						long value = Long.valueOf(parts[1]);
						// Stored order entries expire after one hour
						if(System.currentTimeMillis() - value > 3600000) {            
							SystemLog.logDebug("ShowModelList","DELETED DOCID", true);
							Prefs.remove(context, Prefs.getString(context, "com_docid"));
						}
						else {
							if (parts.length>2) {
								try {
									// A count that is empty or starts with "0" leaves the view and
									// link untouched.
									if(parts[2] != null && !parts[2].isEmpty() && !parts[2].startsWith("0", 0))	 {
										orderCountView.setText(parts[2]);
										orderSummaryLayout.setClickable(true);
										orderSummaryLayout.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												Intent intent = new Intent(context, Ordersummary.class);
												intent.putExtra("curOid", parts[0]);
												intent.putExtra(LocalList.EXTRA_ENID, enId);
												startActivity(intent);
												overridePendingTransition(R.anim.enter_bottom_no_alpha, R.anim.exit_bottom_no_alpha);
											}
										});
									}
								} catch(Exception e) { 
									e.printStackTrace();
								}
							} else {
								orderCountView.setText("0");
								orderSummaryLayout.setClickable(false);
							}
						}
					} 
				} else {
					orderCountView.setText("0");
					orderSummaryLayout.setClickable(false);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			orderCountView.setText("0");	
			orderSummaryLayout.setClickable(false);
		}

		viewSwitchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Outside profile mode the screen relaunches itself with its query state, filter
				// array, current view type and extraparam, and then finishes.
				if (!isVendorProfile) {
					Intent intent = new Intent(context,
							ShowModelList.class);
					intent.putExtra("sortby", sortOrder);
					intent.putExtra(LocalList.EXTRA_CASE, caseParam);
					intent.putExtra(LocalList.EXTRA_STYPE, searchType);
					intent.putExtra(LocalList.EXTRA_ASFLG, asFlag);
					intent.putExtra(LocalList.EXTRA_ENFLG, enFlag);
					intent.putExtra(LocalList.EXTRA_ENID, enId);
					intent.putExtra("shpcatid", shopCategoryId);
					intent.putExtra("docid", docId);
					intent.putExtra("catid", categoryId);

					intent.putExtra("keyword", searchKeyword);
					intent.putExtra("switchFilter", true);
					intent.putExtra("filterByObject", filterArray.toString());
					intent.putExtra("filterby_switchView", String.valueOf(viewType));
					intent.putExtra("extraparam", extraParam);
					startActivity(intent);
					overridePendingTransition(R.anim.enter_bottom_no_alpha, R.anim.exit_bottom_no_alpha);
					finish();
				} else {
					// In profile mode the view type cycles 1 to 2 to 3 to 1 in place, and the
					// adapter redraws the rows already loaded.
					if(viewType == 1) {
						viewType = 2;
						viewSwitchButton.setImageResource(R.drawable.shopimageicon);
						shopGrid.setNumColumns(2);
					} else if(viewType == 2) {
						viewType = 3;
						viewSwitchButton.setImageResource(R.drawable.shoplisticon);
						shopGrid.setNumColumns(1);
					} else if(viewType == 3) {
						viewType = 1;
						viewSwitchButton.setImageResource(R.drawable.shopgridicon);
						shopGrid.setNumColumns(1);
					}
					shopAdapter.notifyDataSetChanged();
				}

			}
		});
		headerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In profile mode the target is chosen from the string form of the inherited
				// activity field: names with "BuyProd" open AutoSuggest, review, question and
				// profile pages get the stored doc id, and any other name is started by
				// reflection.
				if(isVendorProfile) {
					if(activity!=null && !activity.toString().trim().isEmpty()) {
						final String activityName = activity.toString();
						Intent intent = null;
						try {
							if(activityName.contains("BuyProd")) {
								startActivity(new Intent(context, AutoSuggest.class));
							} else if( activityName.contains("ReviewPage") ||
									activityName.contains("ShopQuestion") ||
									activityName.contains("ProfilePage") ) {
								intent = new Intent(context,Class.forName(activityName));
								intent.putExtra("from_search_screen", true);
								intent.putExtra("docid", profileDocId);
								startActivity(intent);
							} else {
								startActivity(new Intent(context, Class.forName(activityName)));
							}
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						overridePendingTransition(R.anim.enter_bottom, R.anim.exit_bottom_noalpha);
						finish();
					} else {
						finish();
					}
				} else {
					finish();
					overridePendingTransition(R.anim.enter_bottom,R.anim.exit_bottom_noalpha);
				}
			}
		});
		filterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Taps within 1000 ms of the last accepted tap are ignored, so FilterBy is not
				// opened twice.
				if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
					lastClickTime = SystemClock.elapsedRealtime();
					Intent filterIntent = new Intent(context,FilterBy.class);
					filterIntent.putExtra("sortby", sortOrder);
					filterIntent.putExtra(LocalList.EXTRA_CASE, caseParam);
					filterIntent.putExtra(LocalList.EXTRA_STYPE, searchType);
					filterIntent.putExtra(LocalList.EXTRA_ASFLG, asFlag);
					filterIntent.putExtra(LocalList.EXTRA_ENFLG, enFlag);
					filterIntent.putExtra(LocalList.EXTRA_ENID, enId);
					filterIntent.putExtra("shpcatid", shopCategoryId);
					filterIntent.putExtra("docid", docId);
					filterIntent.putExtra("catid", categoryId);
					filterIntent.putExtra("keyword", searchKeyword);
					filterIntent.putExtra("extraparam", extraParam);
					filterIntent.putExtra("filterByObject",filterArray.toString());
					if(checkedFilterMap != null) {
						filterIntent.putExtra("previous_map", checkedFilterMap);
					}
					filterIntent.putExtra("use_last_view", true);
					if(isVendorProfile) {
						filterIntent.putExtra("fromProfile", true);
						filterIntent.putExtra("vendorprofile", (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));
					}
					// Request code 301 is the one onActivityResult reads for the chosen filter map
					// and count.
					activity.startActivityForResult(filterIntent, 301);
					overridePendingTransition(R.anim.enter_bottom, R.anim.exit_bottom);
					return;
				}
			}
		});
		try {
			titleLabel.setHint(searchKeyword);
			titleLabel.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A tap counts only when it ends within the width of the title's
						// right-hand drawable from the view's right edge.
						if (event.getRawX() >= (titleLabel.getRight()
								- titleLabel.getCompoundDrawables()[2]
										.getBounds().width())) {
							// With a category the keyword is kept for AutoSuggest; without one,
							// the search and manufacturer preferences are cleared first.
							if (categoryId != null
									&& !categoryId.trim().isEmpty()) {
								Prefs.putString(context, "shopCatID", shopCategoryId);
								Prefs.putString(context, "catId",categoryId);
								Prefs.putString(context, "search", searchKeyword);
								Prefs.putBoolean(context, "from_shop_search", true);
								startActivity(new Intent(context,AutoSuggest.class));
								overridePendingTransition(R.anim.enter_bottom,R.anim.exit_bottom);
							} else {
								Prefs.putString(context, "shopCatID", shopCategoryId);
								Prefs.putString(context, "catId",categoryId);
								Prefs.putString(context, "manfname", "");
								Prefs.putString(context, "search","");
								startActivity(new Intent(context,AutoSuggest.class));
								overridePendingTransition(R.anim.enter_bottom,R.anim.exit_bottom);
							}
						}
					}
					v.performClick();
					return false;
				}

			});
			menuButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleMenuOverlay();
				}
			});

		}catch(Exception e) {
			e.printStackTrace();
		}

		try {
			backNavButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A stored doc id removes the saved order entry under that key and opens the
					// company shop page; otherwise a profile-back flag relaunches this screen in
					// profile mode; the screen finishes either way.
					if (Prefs.contains(context, "com_docid")) {
						if(Prefs.getString(context, "com_docid") !=null && !Prefs.getString(context, "com_docid").trim().isEmpty()){
							Prefs.remove(context,Prefs.getString(context, "com_docid"));
							startActivity(new Intent(context,CompanyShopProductPage.class));
						}
					} else if (Prefs.contains(context, "fromprofile_back") && Prefs.getBoolean(context, "fromprofile_back")) {
						Prefs.putBoolean(context, "fromprofile_back", false);
						Intent intent = new Intent(context,
								ShowModelList.class);
						intent.putExtra("fromProfile", true);
						intent.putExtra("fromModelListItself", true);
						startActivity(intent);
					}
					overridePendingTransition(R.anim.enter_bottom,
							R.anim.exit_bottom_noalpha);
					finish();
				}
			});
			keywordView.setText(searchKeyword);
			mapButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			listButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The list button hides itself and shows the map button; the map button's
					// click does nothing.
					view.setVisibility(View.GONE);
					mapButton.setVisibility(View.VISIBLE);
				}
			});
			searchIconView.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// Same right-drawable hit test as the title label.
						if (event.getRawX() >= (searchIconView.getRight()
								- searchIconView.getCompoundDrawables()[2]
										.getBounds().width())) {
							v.performClick();
							// Profile mode reruns the search by relaunching this screen with the
							// keyword as "shopSearch" and "fromModelListItself", so the area
							// preference is kept.
							if (isVendorProfile) {
								Intent intent = new Intent(context,
										ShowModelList.class);
								intent.putExtra("sortby", sortOrder);
								intent.putExtra(LocalList.EXTRA_CASE, caseParam);
								intent.putExtra(LocalList.EXTRA_STYPE, searchType);
								intent.putExtra(LocalList.EXTRA_ASFLG, asFlag);
								intent.putExtra(LocalList.EXTRA_ENFLG, enFlag);
								intent.putExtra(LocalList.EXTRA_ENID, enId);
								intent.putExtra("shpcatid", shopCategoryId);
								intent.putExtra("docid", docId);
								intent.putExtra("catid", categoryId);

								intent.putExtra("shopSearch",
										searchKeyword);
								intent.putExtra("extraparam", extraParam);
								intent.putExtra("fromProfile",
										true);
								intent.putExtra("fromModelListItself",
										true);
								startActivity(intent);
								finish();
								overridePendingTransition(
										R.anim.enter_bottom,
										R.anim.exit_bottom_noalpha);
							} else if (categoryId != null
									&& !categoryId.trim().isEmpty()) {

								Prefs.putString(context, "shopCatID", shopCategoryId);
								Prefs.putString(context, "catId",categoryId);
								Prefs.putString(context, "search", searchKeyword);
								Prefs.putBoolean(context, "from_shop_search", true);
								Intent intent = new Intent();
								intent.setClass(context,AutoSuggest.class);
								startActivity(intent);
								overridePendingTransition(
										R.anim.enter_bottom,
										R.anim.exit_bottom_noalpha);
							} else {
								Prefs.putString(context, "shopCatID", shopCategoryId);
								Prefs.putString(context, "catId",categoryId);
								Prefs.putString(context, "manfname", "");
								Prefs.putString(context, "search", "");

								Intent intent = new Intent();
								intent.setClass(context,AutoSuggest.class);
								startActivity(intent);
								overridePendingTransition(
										R.anim.enter_bottom,
										R.anim.exit_bottom_noalpha);
							}
						}
					}
					return false;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// THIS IS FOR SORTING FUNCTION

		popSortView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each sort label clears both lists and restarts at page 1, so the reply's rows
				// replace the old ones instead of being appended.
				sortOrder = "pop_desc";
				clearShopLists();
				pageNumber = 1;
				highlightSortView(popSortView);
				resetSortView(priceAscView);
				resetSortView(priceDescView);
				loadShopModels();
			}
		});
		categoryLabel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		priceAscView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sortOrder = "price_asc";
				clearShopLists();
				pageNumber = 1;
				highlightSortView(priceAscView);
				resetSortView(popSortView);
				resetSortView(priceDescView);
				loadShopModels();
			}
		});
		priceDescView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				sortOrder = "price_desc";
				clearShopLists();
				pageNumber = 1;
				highlightSortView(priceDescView);
				resetSortView(popSortView);
				resetSortView(priceAscView);
				loadShopModels();
			}
		});

		cartLayout.setClickable(true);
		cartLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delegates to onCartClick, which checks the connection and login state.
				onCartClick(v);
			}
		});

	}
	// onCreate() ends here

	public static void setMessageHandler(Handler handler) {
		// Replaces the shared handler that receives positions from request code 999.
		ShowModelList.messageHandler = handler;

	}

	@Override
	public void onBackPressed() {

		// An open menu overlay is closed first, and the back press ends there.
		if (menuOverlay != null && menuOverlay.getVisibility() == View.VISIBLE) {
			hideMenuOverlay();
			return;
		}
		ActivityManager am = null;
		ActivityManager.RunningTaskInfo runningTaskInfo = null;
		String runningActivityName = null;
		int runningActivityNumber = 0;
		try {
			am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
			runningActivityName = getClass().getSimpleName();
			// numRunning of the top task; when the lookup throws, the name becomes null and the
			// default back handling runs.
			runningTaskInfo = am.getRunningTasks(1).get(0);
			runningActivityNumber = runningTaskInfo.numRunning;
		} catch (Exception e) {
			runningActivityName = null;
			e.printStackTrace();
			runningActivityNumber = 1;
		}

		// When this is the only activity in its task, back opens the home screen in a cleared
		// task, so the app is not closed.
		if (runningActivityName != null && !runningActivityName.trim().isEmpty()
				&& runningActivityName.contains("ShowModelList") && runningActivityNumber == 1) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
			finish();
		} else if (runningActivityName != null && !runningActivityName.trim().isEmpty()
				&& runningActivityName.contains("SplashScreen")) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		try {
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_out);
			// The loading overlay is hidden when the screen stops, so it is not seen on return.
			loadingOverlay.setVisibility(View.GONE);
			loadingOverlay.setAnimation(fadeOutAnimation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregistering a receiver that is not registered throws, and the catch only logs it.
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		try {
			// The timer is cancelled before the lists are cleared to null, so a pending filter run
			// does not reach them.
			searchTimer.cancel();
			allShops = null;
			displayedShops = null;
			filterArray = null;
			lastResponse = null;
			releaseViews(headerRelativeLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Walks the tree, dropping each background drawable's callback and removing children from
	 * plain view groups; adapter views are skipped because AdapterView does not support
	 * removeAllViews.
	 */
	private void releaseViews(View v) {
		if(v.getBackground() != null) {
			v.getBackground().setCallback(null);
		}

		if(v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				releaseViews(((ViewGroup)v).getChildAt(i));
			}
			((ViewGroup) v).removeAllViews();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// A dialog still showing from a page-1 load is dismissed before the screen leaves.
			if(loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			try {
				// Copies the current area to "mainarea", with "" when no area is stored.
				Prefs.putString(context, "mainarea", Prefs.getStringWithDefault(context,"area", ""));
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			// Pairs with the registration in onResume, so the receiver is active only while the
			// screen is in front.
			activity.unregisterReceiver(messageReceiver);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SystemLog.logError("ShowModelList", "onResume() called:",true);
		try {
			Util.getInstance();
			// The badge shows only for a positive cart count; zero or a failed count hides it.
			int cartItemCount = Util.getCartCount(activity);
			if (cartBadge != null && cartItemCount>0) {
				cartBadge.setVisibility(View.VISIBLE);
				cartBadge.setText(String.valueOf(cartItemCount));
			} else {
				cartBadge.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			SystemLog.logError("ShowModelList","onResume()-> Exception:",true);
		}
		// Restores values other screens may have overwritten in the shared "search" and
		// "modelListCatid" preferences.
		searchKeyword = savedKeyword;
		Prefs.putString(context, "search", searchKeyword);
		Prefs.putString(context, "modelListCatid", savedCategoryId);
		if (getIntent().hasExtra(LocalList.EXTRA_CASE) && getIntent().getStringExtra(LocalList.EXTRA_CASE) != null && !getIntent().getStringExtra(LocalList.EXTRA_CASE).trim().isEmpty()) {
			caseParam = getIntent().getStringExtra(LocalList.EXTRA_CASE);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_STYPE) && getIntent().getStringExtra(LocalList.EXTRA_STYPE) != null && !getIntent().getStringExtra(LocalList.EXTRA_STYPE).trim().isEmpty()) {
			searchType = getIntent().getStringExtra(LocalList.EXTRA_STYPE);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_ASFLG) && getIntent().getStringExtra(LocalList.EXTRA_ASFLG) != null && !getIntent().getStringExtra(LocalList.EXTRA_ASFLG).trim().isEmpty()) {
			asFlag = getIntent().getStringExtra(LocalList.EXTRA_ASFLG);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_ENFLG) && getIntent().getStringExtra(LocalList.EXTRA_ENFLG) != null && !getIntent().getStringExtra(LocalList.EXTRA_ENFLG).trim().isEmpty()) {
			enFlag = getIntent().getStringExtra(LocalList.EXTRA_ENFLG);
		}
		if (getIntent().hasExtra(LocalList.EXTRA_ENID) && getIntent().getStringExtra(LocalList.EXTRA_ENID) != null && !getIntent().getStringExtra(LocalList.EXTRA_ENID).trim().isEmpty()) {
			enId = getIntent().getStringExtra(LocalList.EXTRA_ENID);
		}
		// Profile header values captured in onCreate are written back, so a screen visited in
		// between cannot leave other values here.
		if(getIntent().hasExtra("fromProfile") && getIntent().getBooleanExtra("fromProfile",false)) {
			Prefs.putString(context, "com_head_name", profileTitle);
			Prefs.putString(context, "com_head_rat", profileRatingText);
			Prefs.putString(context, "com_head_star", profileStarText);
			Prefs.putString(context, "com_head_verified", profileVerifiedText);
			Prefs.putString(context, "fromprofile_street", profileStreet);
			Prefs.putString(context, "fromprofile_area", profileArea);
			Prefs.putString(context, "com_docid", profileDocId);
		}

		// Only non-blank saved values are written back, so empty fields never clear the stored
		// ones.
		if(catIdParam!=null && !catIdParam.trim().isEmpty()) {
			Prefs.putString(context, "docid", catIdParam);
		}
		if(profileName!=null && !profileName.trim().isEmpty()) {
			Prefs.putString(context, "com_head_name", profileName);
		}
		if(profileRatingValue!=null && !profileRatingValue.trim().isEmpty()) {
			Prefs.putString(context, "com_head_rat",profileRatingValue);
		}
		if(profileVerifiedValue!=null && !profileVerifiedValue.trim().isEmpty()) {
			Prefs.putString(context, "com_head_verified",profileVerifiedValue);
		}
		if(profileStarValue!=null && !profileStarValue.trim().isEmpty()) {
			Prefs.putString(context, "com_head_star",profileStarValue);
		}

		try {
			// Same stored order entry as in onCreate, with the same one-hour expiry; an expired
			// entry is removed and the count reset to 0.
			if (Prefs.contains(context, "mobiVerified") && Prefs.getBoolean(context, "mobiVerified")) {
				if(Prefs.contains(context, Prefs.getString(context, "com_docid")) && Prefs.getString(context, Prefs.getString(context, "com_docid")) != null) {
					String[] parts =  Prefs.getString(context, Prefs.getString(context, "com_docid")).split(":");
					if(parts.length > 0) {
						long value = Long.valueOf(parts[1]);
						// Stored order entries expire after one hour
						if(System.currentTimeMillis() - value > 3600000) {            
							SystemLog.logDebug("ShowModelList","DELETED DOCID", true);
							Prefs.remove(context, Prefs.getString(context, "com_docid"));
							orderCountView.setText("0");
							orderSummaryLayout.setClickable(false);
						} else {
							if (parts.length>2) {
								try {
									if(parts[2] !=null && !parts[2].isEmpty() && !parts[2].startsWith("0", 0))	 {
										orderCountView.setText(parts[2]);
										orderSummaryLayout.setClickable(true);
										// This listener replaces the one set in onCreate and adds
										// a 1000 ms tap debounce.
										orderSummaryLayout.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View arg0) {
												if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
													lastClickTime = SystemClock.elapsedRealtime();
													Intent intent = new Intent(context, Ordersummary.class);
													intent.putExtra("curOid", parts[0]);
													intent.putExtra(LocalList.EXTRA_ENID, enId);
													startActivity(intent);
													overridePendingTransition(R.anim.enter_bottom_no_alpha, R.anim.exit_bottom_no_alpha);
												}
											}
										});
									}
								} catch(Exception e) {
									e.printStackTrace();
								}
							} else {
								orderCountView.setText("0");
								orderSummaryLayout.setClickable(false);
							}
						}
					}
				} else {
					orderCountView.setText("0");
					orderSummaryLayout.setClickable(false);
				}
			}
			try {
				activity.registerReceiver(messageReceiver, new IntentFilter("ShowModelList"));
			}catch(Exception e) {
				e.printStackTrace();
			}
			// The badge is refreshed on every resume as well as on each update broadcast.
			updatePostCountBadge();
		} catch(Exception e) {
			e.printStackTrace();
			orderCountView.setText("0");
			orderSummaryLayout.setClickable(false);
		}

		try {

			// Registered on every resume and unregistered only in onDestroy.
			registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Starts one ModelListAPICall for the current pageNumber. Offline at the first check only
	 * shows a toast; offline at the second check also swaps the footer spinner for the retry link.
	 */
	public final void loadShopModels() {

		ConnectionDetector.getInstance();
		if (ConnectionDetector.isConnected()) {
			// A new parser is made for every request.
			jsonParser = new JSONParser(context);
			try {
				ConnectionDetector.getInstance();
				if (ConnectionDetector.isConnected()) {
					new ModelListAPICall().execute();
				} else {
					loadingLayout.setVisibility(View.GONE);
					footerProgress.setVisibility(View.GONE);
					retryLayout.setVisibility(View.VISIBLE);
					LocalList.showToast(context,
							"Your Internet connection is unstable, Please try again later.");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		} else {

			LocalList.showToast(context,
					"Your Internet connection is unstable, Please try again later.");
		}
	}
	/**
	 * doInBackground returns null; the reply travels through the apiResponse field, which
	 * onPostExecute reads on the main thread.
	 */
	public class ModelListAPICall extends AsyncTask<Object, Object, Object> {
		@Override
		protected Object doInBackground(Object... arg0) {
			return requestModelList();
		}
		@Override
		protected void onPostExecute(Object result) {
			try {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Rows count only when "results" is a non-empty JSONArray; anything else takes the
				// empty branch at the end.
				if (apiResponse.has(resultsKey) && apiResponse.get(resultsKey) instanceof JSONArray
						&& apiResponse.optJSONArray(resultsKey).length() > 0) {

					// Keyword label, view type, category id and filter query are read from page 1
					// only, so later pages cannot change them.
					if (pageNumber == 1) {
						if (apiResponse.has("keyword") && !apiResponse.optString("keyword").isEmpty()) {
							keywordView.setText(apiResponse.optString("keyword"));
						}
						if (apiResponse.has("view_flag")) {
							SystemLog.logError("ShowModelList","loadShopModel() called->has View Type:"+apiResponse.optInt("view_flag"),true);
							try {
								// The server's view_flag is zero-based: 0 gives type 1, and 1
								// gives type 2 with two columns. Other values still set viewType
								// but leave the columns and icon as they are.
								viewType = (byte) (apiResponse.optInt("view_flag")+1);
								if(viewType == 1) {
									viewSwitchButton.setImageResource(R.drawable.shopgridicon);
									shopGrid.setNumColumns(1);
								} else if(viewType == 2) {
									viewSwitchButton.setImageResource(R.drawable.shopimageicon);
									shopGrid.setNumColumns(2);
								} else if(viewType == 3) {
									viewSwitchButton.setImageResource(R.drawable.shoplisticon);
									shopGrid.setNumColumns(1);
								}
							}catch(NumberFormatException e) {
								SystemLog.logError("ShowModelList","loadShopModel() called->View Type Exception:"+e,true);
							}
						}
						// The reply's catid goes to the "docid" preference, and a reply without
						// one clears it.
						if(apiResponse != null && apiResponse.has("catid") && apiResponse.optString("catid") != null && !apiResponse.optString("catid").trim().isEmpty()) {
							catIdParam = apiResponse.optString("catid");
							Prefs.putString(context, "docid", catIdParam);
						} else {
							catIdParam = "";
							Prefs.putString(context, "docid", "");
						}
						// Returns the current filterQuery when the reply has no apply_filter
						// entries, so an earlier filter is kept.
						filterQuery = buildFilterQuery(apiResponse);
					}
					if(fromPopProducts) {
						renderPopularProducts(apiResponse);
					} else {
						JSONObject responseObject = apiResponse;
						try {
							// Both filter and results must be present; otherwise the reply is
							// treated as empty.
							if (responseObject.length() > 0 && responseObject.has("filter")
									&& responseObject.has("results")) {
								if (responseObject.has("keyword")
										&& responseObject.optString("keyword") != null
										&& !responseObject.optString("keyword").trim().isEmpty()) {
									searchKeyword = responseObject.optString("keyword");
									Prefs.putString(context, "search", searchKeyword);
								}
								lastResponse = responseObject;
								// The raw reply is also stored under "previousObject".
								Prefs.putString(context, "previousObject", lastResponse.toString());

								// A filter array passed in the intent wins, except after a
								// keyboard search; otherwise the reply's filter list is used when
								// none is held yet or when a keyboard search is waiting on page 1.
								if (getIntent().hasExtra("filterByObject") && !getIntent().getStringExtra("filterByObject").isEmpty()
										&& !searchType.trim().equalsIgnoreCase("shopfront_detail")) {
									filterArray = new JSONArray(getIntent().getStringExtra("filterByObject"));

								} else if (filterArray.length() <= 0
										|| filterPending && pageNumber == 1) {
									filterArray = responseObject.optJSONArray(filterKey);
								}
								filterPending = false;

								//Sorting the Filter variable array
								JSONArray sortedFilteredArray = new JSONArray();
								List<JSONObject> asJa = new ArrayList<JSONObject>();
								for(int i=0;i<filterArray.length();i++) {
									asJa.add(filterArray.getJSONObject(i));
								}
								Collections.sort( asJa, new Comparator<JSONObject>() {
									@Override
									public int compare(JSONObject a, JSONObject b) {
										Integer valA = 0, valB = 0;
										try {
											valA = a.optInt("si");
											valB = b.optInt("si");
										} catch (Exception e) {
										}
										return valA.compareTo(valB);
									} });
								for(int i=0; i<filterArray.length(); i++) {
									sortedFilteredArray.put(asJa.get(i));
								}
								filterArray = sortedFilteredArray;

								// Only on page 1 and not after a keyboard search, each filter
								// group with an sdname other than "null" is checked.
								if (filterArray.length() > 0 && !searchType.trim().equalsIgnoreCase("shopfront_detail") && pageNumber == 1) {
									for (int i = 0; i < filterArray.length(); i++) {
										if (filterArray.getJSONObject(i).has("sdname") && !filterArray.getJSONObject(i).optString("sdname").equalsIgnoreCase("null")) {
											if (hasExtraParam) {
												try {
													// Each value in the group's slist is compared,
													// ignoring case, with the extraparam's brands,
													// variant, model and make; a match stores the
													// group's sid under the matching key, and a later
													// match overwrites an earlier one.
													for (int j = 0; j < filterArray.getJSONObject(i).optJSONArray("slist").length(); j++) {
														if (filterArray.getJSONObject(i).optJSONArray("slist").optString(j).equalsIgnoreCase(extraParamJson.optString("brands"))) {
															extraParamResult.put("brandSID", filterArray.getJSONObject(i).optString("sid"));
														} else if (filterArray.getJSONObject(i).optJSONArray("slist").optString(j).equalsIgnoreCase(extraParamJson.optString("variant"))) {
															extraParamResult.put("variantSID", filterArray.getJSONObject(i).optString("sid"));
														} else if (filterArray.getJSONObject(i).optJSONArray("slist").optString(j).equalsIgnoreCase(extraParamJson.optString("model"))) {
															extraParamResult.put("modelSID", filterArray.getJSONObject(i).optString("sid"));
														} else if (filterArray.getJSONObject(i).optJSONArray("slist").optString(j).equalsIgnoreCase(extraParamJson.optString("make"))) {
															extraParamResult.put("makeSID", filterArray.getJSONObject(i).optString("sid"));
														}
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
											// Set once per qualifying group; the last one set is
											// the one that stays.
											popularProductsLayout.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View view) {
													// Opens this screen again with the keyword and
													// category, and without the filter state.
													if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
														lastClickTime = SystemClock.elapsedRealtime();
														Intent intent = new Intent(context, ShowModelList.class);
														intent.putExtra("extraparam", extraParam);
														intent.putExtra("vtype", asFlag);
														intent.putExtra("search", searchKeyword);
														intent.putExtra(LocalList.EXTRA_STYPE, searchType);
														intent.putExtra("category_id", getIntent()
																.getStringExtra("category_id"));
														intent.putExtra("category", categoryLabel.getText()
																.toString());

														if (isVendorProfile) {
															intent.putExtra("fromProfile", true);
															intent.putExtra("vendorprofile",
																	(ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile"));
														}

														startActivity(intent);
														overridePendingTransition(
																R.anim.enter_right, R.anim.slide_out_left);
														finish();
													}
												}
											});
										}
									}
								}


								// Builds "sid|@|value" pairs joined by "|~|" for brand, variant,
								// make and model, in that order. Example: brandSID 7 and brands
								// "X" start the string with "7|@|X|~|"; a sid that was never found
								// gives an empty part before "|@|".
								if (hasExtraParam && pageNumber == 1) {
									try {
										filterBuilder = new StringBuilder();
										filterBuilder.append(extraParamResult.optString("brandSID") + "|@|"
												+ extraParamJson.optString("brands") + "|~|");
										filterBuilder.append(
												extraParamResult.optString("variantSID") + "|@|" + extraParamJson.optString("variant") + "|~|");
										filterBuilder.append(extraParamResult.optString("makeSID") + "|@|"
												+ extraParamJson.optString("make") + "|~|");
										filterBuilder.append(
												extraParamResult.optString("modelSID") + "|@|" + extraParamJson.optString("model"));
										LocalList.logMessage("Sam mTyresBatteriesFilter : "+filterBuilder);
										filterQuery = filterBuilder.toString();
										// Clearing extraParam keeps later pages from sending it
										// again, while hasExtraParam still selects the read-path
										// URL.
										extraParam = "";
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								if (responseObject.getJSONArray(resultsKey).length() > 0) {

									if (responseObject.has("image_domain") && responseObject.optString("image_domain") != null
											&& !responseObject.optString("image_domain").trim().isEmpty()) {
										// Only a non-blank image domain replaces the one held, and
										// the adapter gets it only when it is created.
										imageDomain = responseObject.optString("image_domain");
									}
									resultsAvailable = true;
									int i;
									if (responseObject.has("shpcatid") && responseObject.optString("shpcatid") != null
											&& !responseObject.optString("shpcatid").trim().isEmpty()) {
										// A non-blank shpcatid from the reply replaces the shop
										// category used by later requests.
										shopCategoryId = responseObject.get("shpcatid").toString();
									}
									for (i = 0; i < responseObject.getJSONArray(resultsKey).length(); i++) {
										ShopListModel listModelTemp = new ShopListModel();
										JSONObject row = responseObject.getJSONArray(resultsKey).optJSONObject(i);

										// For each text field, a missing key, an empty value or
										// the literal "null" is stored as "".
										if (row.has("cname") && row.optString("cname") != null
												&& !row.optString("cname").isEmpty()
												&& !row.optString("cname").equalsIgnoreCase("null")
												&& row.optString("cname").length() > 0) {
											listModelTemp.categoryName = row.optString("cname");
										} else {
											listModelTemp.categoryName = "";
										}

										if (row.has("bname") && row.optString("bname") != null
												&& !row.optString("bname").isEmpty()
												&& !row.optString("bname").equalsIgnoreCase("null")
												&& row.optString("bname").length() > 0) {
											listModelTemp.brandName = row.optString("bname");
										} else {
											listModelTemp.brandName = "";
										}

										if (row.has("pname") && row.optString("pname") != null
												&& !row.optString("pname").isEmpty()
												&& !row.optString("pname").equalsIgnoreCase("null")
												&& row.optString("pname").length() > 0) {
											listModelTemp.productName = row.optString("pname");
										} else {
											listModelTemp.productName = "";
										}

										if (row.has("pdisp") && row.optString("pdisp") != null
												&& !row.optString("pdisp").isEmpty()
												&& !row.optString("pdisp").equalsIgnoreCase("null")
												&& row.optString("pdisp").length() > 0) {
											listModelTemp.displayName = row.optString("pdisp");
										} else {
											listModelTemp.displayName = "";
										}

										// The paimage_fs image is preferred over paimage; each
										// must be a non-empty string other than "null", else the
										// URL is "".
										if (row.has("paimage_fs") && row.get("paimage_fs") instanceof String
												&& row.optString("paimage_fs") != null
												&& !row.optString("paimage_fs").isEmpty()
												&& !row.optString("paimage_fs").equalsIgnoreCase("null")
												&& row.optString("paimage_fs").length() > 0) {
											listModelTemp.setImageUrl(row.optString("paimage_fs"));
										} else if (row.has("paimage") && row.get("paimage") instanceof String
												&& row.optString("paimage") != null
												&& !row.optString("paimage").isEmpty()
												&& !row.optString("paimage").equalsIgnoreCase("null")
												&& row.optString("paimage").length() > 0) {
											listModelTemp.setImageUrl(row.optString("paimage"));
										} else {
											listModelTemp.setImageUrl("");
										}

										// The guarantee price is skipped in profile mode, that is
										// whenever the fromProfile extra is true. Example: "249.6"
										// rounds to 250 and is stored as "250.0". A non-numeric
										// value throws, which ends parsing of this page, and rows
										// already added stay.
										if (row.has("jdguarantee_price") && row.optString("jdguarantee_price") != null && row.optString("jdguarantee_price").length() > 0
												&& !row.optString("jdguarantee_price").equalsIgnoreCase("0") 
												&& !row.optString("jdguarantee_price").equalsIgnoreCase("null")
												&& (!getIntent().hasExtra("fromProfile")
												|| !getIntent().getBooleanExtra("fromProfile",true))) {
											float val = Float.parseFloat(row.optString("jdguarantee_price"));
											listModelTemp.guaranteePrice = Float.toString(Math
													.round(val));
										} else {
											listModelTemp.guaranteePrice = "";
										}

										// "0" or empty gives ""; "1299.4" is stored as "1299.0".
										if (row.has("display_price") && row.optString("display_price").length() > 0 
												&& !row.optString("display_price").equalsIgnoreCase("0")) {
											float val = Float.parseFloat(row.optString("display_price"));
											listModelTemp.displayPrice = Float.toString(Math
													.round(val));
										} else {
											listModelTemp.displayPrice = "";
										}

										if (row.has("exclusive_flag") && (row.optString("exclusive_flag") != null)
												&& (row.optString("exclusive_flag").length() > 0)) {
											listModelTemp.exclusiveFlag = row.optString("exclusive_flag");
										} else {
											listModelTemp.exclusiveFlag = "";
										}

										if (row.has("wishlist")) {
											// optInt turns a non-numeric wishlist value into 0.
											listModelTemp.wishlist = Integer.toString(row.optInt("wishlist"));
										} else {
											listModelTemp.wishlist = "0";
										}

										// Same rounding as the prices: "3.6" is stored as "4.0".
										if (row.has("minq")
												&& (row.optString("minq").length() > 0)
												&& !row.optString("minq").equalsIgnoreCase("0")) {
											float val = Float.parseFloat(row.optString("minq"));
											listModelTemp.minQuote = Float
													.toString(Math.round(val));
										} else {
											listModelTemp.minQuote = "";
										}

										// optDouble gives NaN for a non-numeric value, and NaN > 0
										// is false, so it is stored as "". Example: 12.5 rounds to
										// 13 and is stored as "13.0".
										if (row.has("docid_pqt") 
												&& row.optDouble("docid_pqt") > 0) {

											double val = row.optDouble("docid_pqt");
											listModelTemp.docidPqt = Float.toString(Math.round(val));
										} else {
											listModelTemp.docidPqt = "";
										}
										if (row.has("pmrp") && row.optString("pmrp")!=null && !row.optString("pmrp").trim().isEmpty()) {
											listModelTemp.mrp = row.optString("pmrp");
										} else {
											listModelTemp.mrp = "";
										}
										if (row.has("rating") && row.optString("rating")!=null && !row.optString("rating").trim().isEmpty()) {
											listModelTemp.rating = row.optString("rating");
										} else {
											listModelTemp.rating = "";
										}
										if (row.has("numofrating") && row.optString("numofrating")!=null && !row.optString("numofrating").trim().isEmpty()) {
											listModelTemp.ratingCount = row.optString("numofrating");
										} else {
											listModelTemp.ratingCount = "";
										}		

										if (row.has("tot_quotes") && row.optString("tot_quotes")!=null && !row.optString("tot_quotes").trim().isEmpty()) {
											listModelTemp.totalQuotes = row.optString("tot_quotes");
										} else {
											listModelTemp.totalQuotes = "";
										}	

										if (row.has("pid") && row.optString("pid")!=null && !row.optString("pid").trim().isEmpty()) {
											listModelTemp.productId = row.optString("pid");
										} else {
											listModelTemp.productId = "";
										}

										if (row.has("national_catid") && row.optString("national_catid")!=null && !row.optString("national_catid").trim().isEmpty()) {
											listModelTemp.nationalCatId = row.getString("national_catid");
										} else {
											listModelTemp.nationalCatId = "";
										}

										// Each row is added to both lists, so the grid and the
										// filter source stay in step.
										allShops.add(listModelTemp);
										displayedShops.add(listModelTemp);
									}
									shopGrid.setVisibility(View.VISIBLE);
									// The adapter is made once over displayedShops; later pages
									// only notify it. The keyword, flags and image domain it gets
									// are fixed at that point.
									if (shopGrid.getAdapter() == null) {
										shopAdapter = new ShopModelAdapter(context, displayedShops, viewType,isVendorProfile,searchKeyword,asFlag,imageDomain);
										if(isVendorProfile) {
											shopAdapter.vendorProfile = (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile");
										}
										shopGrid.setAdapter(shopAdapter);
										shopAdapter.notifyDataSetChanged();
										shopAdapter.adapter = shopAdapter;
									} else {
										if(isVendorProfile) {
											shopAdapter.vendorProfile = (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile");
										}
										shopAdapter.notifyDataSetChanged();
									}

									// Marks the page as arrived, so the scroll listener may ask
									// for the next one.
									canLoadMore = false;
								} else {
									resultsAvailable = true;
									loadingLayout.setVisibility(View.GONE);
								}
								emptyMessageView.setVisibility(View.GONE);
								emptyIconView.setVisibility(View.GONE);
							} else {
								// A reply without filter and results stops paging; on page 1 the
								// grid is hidden and the empty message and icon are shown.
								resultsAvailable = false;
								loadingLayout.setVisibility(View.GONE);
								JSONArray sortedFilteredArray = new JSONArray();
								List<JSONObject> asJa = new ArrayList<JSONObject>();
								for(int i=0;lastResponse != null && lastResponse.optJSONArray(filterKey) != null && i<lastResponse.optJSONArray(filterKey).length();i++) {
									asJa.add(lastResponse.optJSONArray(filterKey).getJSONObject(i));
								}
								Collections.sort( asJa, new Comparator<JSONObject>() {
									@Override
									public int compare(JSONObject a, JSONObject b) {
										Integer valA = 0, valB =0;
										try {
											valA = a.optInt("si");
											valB = b.optInt("si");
										}
										catch (Exception e) {
										}
										return valA.compareTo(valB);
									} });
								for(int i=0; i<asJa.size();i++) {
									sortedFilteredArray.put(asJa.get(i));
								}
								if (pageNumber == 1) {
									shopGrid.setVisibility(View.GONE);
									SystemLog.logDebug(ShowModelList.this,"Visible called2");
									emptyMessageView.setVisibility(View.VISIBLE);
									emptyIconView.setVisibility(View.VISIBLE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// An empty or missing "results" array shows the empty state only on page 1; on
					// later pages the loaded rows stay and paging stops.
					if (pageNumber == 1) {
						emptyMessageView.setVisibility(View.VISIBLE);
						SystemLog.logDebug(ShowModelList.this,"Visible called");
						emptyIconView.setVisibility(View.VISIBLE);
					}
					resultsAvailable = false;
					loadingLayout.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after every reply, successful or not, so a keyboard search's "shopfront_detail"
			// lasts for one request.
			searchType = "shopfront";

		}

		@Override
		protected void onPreExecute() {
			// Later pages rely on the footer spinner instead of the dialog.
			if (!loadingDialog.isShowing() && pageNumber == 1)
				loadingDialog.show();
		}

		/**
		 * Builds one of four URLs, and the first match wins: popular products, filter from the
		 * shop front, plain search on the write path, or search with extraparam on the read path.
		 * Each asks for 20 rows of page pageNumber. This runs on the background thread and only
		 * sets apiResponse. A request that throws leaves apiResponse empty.
		 */
		private String requestModelList() {
			try {
				String modelListUriString = "";
				if(fromPopProducts) {
					modelListUriString = LocalList.apiPathWrite + "shop_home.php?city="
							+ Uri.encode(Prefs.getString(context, Prefs.KEY_CITY)) + "&mobtype=2&revised=1&max=20&pg_no="+pageNumber+"&case="+getIntent().getStringExtra("case")+"&qq_catid="+getIntent().getStringExtra("qq_catid")+LocalList.commonQueryParams;
				} else if(fromShopFrontFilter) {
					modelListUriString = LocalList.apiPathWrite + "searchziva.php?city=" + Uri.encode(cityName) + "&case="
							+ caseParam + "&stype=" + searchType + "&search=" + Uri.encode(searchKeyword) + "&area="
							+ Uri.encode(Prefs.getString(context, "area")) + "&max=20&pg_no=" + pageNumber
							+ "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&" + "login_mobile="
							+ Prefs.getString(context, "UserMobile") + "&asflg=" + asFlag + "&enflg=" + enFlag + "&enid="
							+ enId + "&sortby=" + sortOrder + "&shpcatid=" + shopCategoryId  +"&docid="+docId+"&catid="+categoryId+LocalList.commonQueryParams+"&filter_applied="+filterApplied+
							"&filter_selected="+filterSelected+"&help_choose=1&type=2&sf=1";
				} else if (!hasExtraParam) {
					modelListUriString = LocalList.apiPathWrite + "searchziva.php?city="
							+ Uri.encode(Prefs.getString(context, Prefs.KEY_CITY)) + "&case=" + caseParam + "&stype=" + searchType
							+ "&search=" + Uri.encode(searchKeyword) + "&area="
							+ Uri.encode(Prefs.getString(context, "area")) + "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691"
							+ "&login_mobile=" + Prefs.getString(context, "UserMobile") + "&asflg=" + asFlag + "&enflg="
							+ enFlag + "&enid=" + enId + "&sortby=" + sortOrder + "&shpfilter="
							+ Uri.encode(filterQuery) + "&shpcatid=" + shopCategoryId + "&docid=" + docId + "&catid="
							+ categoryId
							+ "&max=20&pg_no=" + pageNumber + ""+LocalList.commonQueryParams+"&asearch="
							+ searchFlag + "&sf=1";
				} else {
					modelListUriString = LocalList.apiPathRead + "searchziva.php?city="
							+ Uri.encode(Prefs.getString(context, Prefs.KEY_CITY)) + "&case=" + caseParam
							+ "&stype=" + searchType + "&search=" + Uri.encode(searchKeyword) + "&area="
							+ Uri.encode(Prefs.getString(context, "area")) + "&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691"
							+ "&login_mobile=" + Prefs.getString(context, "UserMobile") + "&asflg=" + asFlag + "&enflg="
							+ enFlag + "&enid=" + enId + "&sortby=" + sortOrder + "&shpfilter="
							+ Uri.encode(filterQuery) + "&shpcatid=" + shopCategoryId + "&docid=" + docId
							+ "&catid=" + categoryId + "&vtype=" + asFlag + "&extraparam=" + Uri.encode(extraParam)
							+ "&max=20&pg_no=" + pageNumber + ""+LocalList.commonQueryParams+"&sf=1";
				}
				SystemLog.logDebug("ShowModelList", "ModelListUri:" + modelListUriString,true);
				// The parser's result is turned back into text and parsed into a new JSONObject,
				// and this field is read in onPostExecute.
				apiResponse = new JSONObject(jsonParser.getJSONFromUrl(modelListUriString).toString());
			} catch (Exception e) {
				e.printStackTrace();
				apiResponse = new JSONObject();
			}
			return null;

		}
	}
	/**
	 * Joins apply_filter entries of exactly four items as "item3|@|item0" with "|~|" between them.
	 * Example: ["Red",a,b,"12"] and ["M",c,d,"15"] give "12|@|Red|~|15|@|M". Each entry also puts
	 * a one-value list under its key in checkedFilterMap.
	 */
	private String buildFilterQuery(JSONObject responseObject) {
		try {
			if (responseObject.has("apply_filter") && responseObject.get("apply_filter") instanceof JSONArray) {
				StringBuilder postData = new StringBuilder();
				if (responseObject.getJSONArray("apply_filter").length() > 0) {
					//ALLOCATING THE MAP OBJECT BASED ON THE API RESPONSE
					if(checkedFilterMap == null) {
						// The map is created once and kept, so keys from earlier replies remain
						// next to the new ones.
						checkedFilterMap = new HashMap<String, ArrayList<String>>();
					}
					for (int i = 0; i < responseObject.getJSONArray("apply_filter").length(); i++) {
						JSONArray jsonArray = responseObject.getJSONArray("apply_filter").getJSONArray(i);
						if (jsonArray.length() == 4) {
							postData.append(jsonArray.optString(3)).append("|@|").append(jsonArray.optString(0)).append("|~|");
							ArrayList<String> checkedSubFilterList = new ArrayList<String>();
							checkedSubFilterList.add(jsonArray.optString(0));
							checkedFilterMap.put(jsonArray.optString(3), checkedSubFilterList);
						}
					}
					// With no four-item entry the index is -1 and substring throws, so the catch
					// sets filterQuery to "".
					int trimmingPosition = postData.lastIndexOf("|~|");
					filterQuery = postData.substring(0, trimmingPosition);
				}
			}
		} catch (Exception e) {
			filterQuery = "";
		}
		return filterQuery;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
		Map<String, Integer> perms = new HashMap<String, Integer>();

		// CAMERA starts as granted in the map, and the reported results then overwrite it.
		perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

		if(grantResults.length>0){

			for (int i = 0; i < permissions.length; i++)
				perms.put(permissions[i], grantResults[i]);

			// Results for any other request code are ignored, but only when there are results; an
			// empty result array always reaches the dialog below.
			if (requestCode != 2002) {
				return;
			}
			if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				openBarcodeScanner();
				return;
			}
			// When the system would show a rationale, only a log line is written and no dialog
			// opens.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				Log.e(getClass().getSimpleName(), "Testing Map Deny  write storage & location services permission granted");
				return;
			}
			Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG).show();
		}
		DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivity(intent);
			}
		};
		DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};


		// Reached after the "enable permissions" toast or with empty results; the positive button
		// opens this app's settings page.
		new AlertDialog.Builder(activity).setTitle("Permission Denied").setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
				.setPositiveButton("setting", okClick).setNegativeButton("cancel", cancelClick).show();
	}
	public final void openBarcodeScanner() {
		try {
			// A failure to start the scanner is only logged.
			startActivity(new Intent(activity, ShopingBarcode.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Handles only the first back key press; repeats and other keys go to the default
		// handling.
		if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
				&& (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Close the menu overlay first when it is open
			if (menuOverlay != null && menuOverlay.getVisibility() == android.view.View.VISIBLE) {
				hideMenuOverlay();
				return true;
			}

			ActivityManager am = null;
			ActivityManager.RunningTaskInfo runningTaskInfo = null;
			String runningActivityName = null;
			int runningActivityNumber = 0;

			try {
				am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
				runningActivityName = this.getClass().getSimpleName();
				// Same task lookup as onBackPressed; when it throws, super.onBackPressed runs.
				runningTaskInfo = am.getRunningTasks(1).get(0);
				runningActivityNumber = runningTaskInfo.numRunning;
			} catch (Exception e) {
				runningActivityName = null;
				e.printStackTrace();
				runningActivityNumber = 1;
			}
			if (runningActivityName != null && !runningActivityName.trim().isEmpty()
					&& runningActivityName.contains("ShowModelList") && runningActivityNumber == 1) {
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
				finish();

			} else if (runningActivityName != null && !runningActivityName.trim().isEmpty()
					&& runningActivityName.contains("SplashScreen")) {
				Intent intent = new Intent(context, HomeActivity.class);
				// Unlike onBackPressed, this branch opens home with clear-top in the current task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.enter_right, R.anim.exit_right);
				finish();
			} else {
				super.onBackPressed();
				return true;
			}
		}
		else
		{
			return super.onKeyDown(keyCode,event);
		}

		// Returning true marks the key as handled, so the framework does not run its own back
		// handling as well.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 3003 opens the scanner once the camera permission check passes; a refused check
		// leads to onRequestPermissionsResult.
		if(requestCode == 3003) {

			if(AndroidMPermissionSupport.checkAndRequestCameraPermission(activity)) {

				openBarcodeScanner();
			}

		} else {
			switch (requestCode) {
				case 301:
					if (resultCode == RESULT_OK && data != null) {
						String filterMap = data.getStringExtra("filter_map");
						// The count badge shows only for a positive count; checkedFilterMap is
						// replaced even when the filter string is empty.
						int filterCount = data.getIntExtra("filter_count", 0);
						checkedFilterMap = (HashMap<String, ArrayList<String>>) data.getSerializableExtra("checked_filter_map");
						if (filterCount > 0) {
							filterCountView.setText(String.valueOf(filterCount));
							filterCountView.setVisibility(View.VISIBLE);
						} else {
							filterCountView.setVisibility(View.GONE);
						}
						// Only a non-blank filter string replaces filterQuery and reloads from
						// page 1 with empty lists.
						if (filterMap != null && !filterMap.trim().isEmpty()) {
							filterQuery = filterMap;
							allShops.clear();
							displayedShops.clear();
							pageNumber = 1;
							canLoadMore = true;
							loadShopModels();
						}
					}
					break;
				case 999:
					if (resultCode == RESULT_OK && data != null) {
						Message message = new Message();
						Bundle bundle = new Bundle();
						// A missing position arrives as -1.
						bundle.putInt("position", data.getIntExtra("position", -1));
						message.setData(bundle);
						messageHandler.sendMessage(message);
					}
					break;
				default:
					break;
			}
		}
	}
	public final void renderPopularProducts(JSONObject responseObject) {

		try {
			// The cart tab and popular-products link get empty listeners, so taps on them do
			// nothing in this mode.
			cartLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});
			popularProductsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

				}
			});
			categoryLabel.setVisibility(View.GONE);
			ratingView.setTextColor(ContextCompat.getColor(context, R.color.darkgrey));
			verifiedView.setTextColor(ContextCompat.getColor(context, R.color.darkgrey));
			// Rows come from results.popProds, which must be a non-empty array inside a "results"
			// object.
			if (responseObject.has(resultsKey) && responseObject.get(resultsKey) instanceof JSONObject
					&& responseObject.optJSONObject(resultsKey).has("popProds")
					&& responseObject.optJSONObject(resultsKey).get("popProds") instanceof JSONArray
					&& responseObject.getJSONObject(resultsKey).getJSONArray("popProds").length()>0) {
				resultsAvailable = true;
				Prefs.putString(context, "search", searchKeyword);
				lastResponse = responseObject;
				if (responseObject.has("image_domain") && responseObject.optString("image_domain") != null
						&& !responseObject.optString("image_domain").trim().isEmpty()) {
					imageDomain = responseObject.optString("image_domain");
				}
				int i;
				for (i = 0; i < responseObject.getJSONObject(resultsKey).getJSONArray("popProds").length(); i++) {
					ShopListModel listModelTemp = new ShopListModel();
					JSONObject row = responseObject.getJSONObject(resultsKey).getJSONArray("popProds").optJSONObject(i);
					if (row.has("cname") && row.optString("cname") != null
							&& !row.optString("cname").isEmpty()
							&& !row.optString("cname").equalsIgnoreCase("null")
							&& row.optString("cname").length() > 0) {
						listModelTemp.categoryName = row.optString("cname");
					} else {
						listModelTemp.categoryName = "";
					}

					if (row.has("bname") && row.optString("bname") != null
							&& !row.optString("bname").isEmpty()
							&& !row.optString("bname").equalsIgnoreCase("null")
							&& row.optString("bname").length() > 0) {
						listModelTemp.brandName = row.optString("bname");
					} else {
						listModelTemp.brandName = "";
					}

					if (row.has("pname") && row.optString("pname") != null
							&& !row.optString("pname").isEmpty()
							&& !row.optString("pname").equalsIgnoreCase("null")
							&& row.optString("pname").length() > 0) {
						listModelTemp.productName = row.optString("pname");
					} else {
						listModelTemp.productName = "";
					}

					if (row.has("pdisp") && row.optString("pdisp") != null
							&& !row.optString("pdisp").isEmpty()
							&& !row.optString("pdisp").equalsIgnoreCase("null")
							&& row.optString("pdisp").length() > 0) {
						listModelTemp.displayName = row.optString("pdisp");
					} else {
						listModelTemp.displayName = "";
					}

					if (row.has("paimage_fs") && row.get("paimage_fs") instanceof String
							&& row.optString("paimage_fs") != null
							&& !row.optString("paimage_fs").isEmpty()
							&& !row.optString("paimage_fs").equalsIgnoreCase("null")
							&& row.optString("paimage_fs").length() > 0) {
						listModelTemp.setImageUrl(row.optString("paimage_fs"));
					} else if (row.has("paimage") && row.get("paimage") instanceof String
							&& row.optString("paimage") != null
							&& !row.optString("paimage").isEmpty()
							&& !row.optString("paimage").equalsIgnoreCase("null")
							&& row.optString("paimage").length() > 0) {
						listModelTemp.setImageUrl(row.optString("paimage"));
					} else {
						listModelTemp.setImageUrl("");
					}

					// Same field rules as the main parse, except that the guarantee price is not
					// checked for "null" and a "null" minq is treated as absent.
					if (row.has("jdguarantee_price") && row.optString("jdguarantee_price").length() > 0 
							&& !row.optString("jdguarantee_price").equalsIgnoreCase("0")
							&& (!getIntent().hasExtra("fromProfile")
							|| !getIntent().getBooleanExtra("fromProfile",true))) {
						float val = Float.parseFloat(row.optString("jdguarantee_price"));
						listModelTemp.guaranteePrice = Float.toString(Math
								.round(val));
					} else {
						listModelTemp.guaranteePrice = "";
					}

					if (row.has("display_price") && row.optString("display_price").length() > 0 
							&& !row.optString("display_price").equalsIgnoreCase("0")) {
						float val = Float.parseFloat(row.optString("display_price"));
						listModelTemp.displayPrice = Float.toString(Math
								.round(val));
					} else {
						listModelTemp.displayPrice = "";
					}

					if (row.has("exclusive_flag") && (row.optString("exclusive_flag") != null)
							&& (row.optString("exclusive_flag").length() > 0)) {
						listModelTemp.exclusiveFlag = row.optString("exclusive_flag");
					} else {
						listModelTemp.exclusiveFlag = "";
					}

					if (row.has("wishlist")) {
						listModelTemp.wishlist = Integer.toString(row.optInt("wishlist"));
					} else {
						listModelTemp.wishlist = "0";
					}

					if (row.has("minq")
							&& !row.optString("minq").trim().isEmpty()
							&& !row.optString("minq").equalsIgnoreCase("0")
							&& row.optString("minq") != null && !row.optString("minq").trim().equalsIgnoreCase("null")) {
						float val = Float.parseFloat(row.optString("minq"));
						listModelTemp.minQuote = Float
								.toString(Math.round(val));
					} else {
						listModelTemp.minQuote = "";
					}

					if (row.has("docid_pqt")
							&& row.optDouble("docid_pqt") > 0) {

						double val = row.optDouble("docid_pqt");
						listModelTemp.docidPqt = Float.toString(Math.round(val));
					} else {
						listModelTemp.docidPqt = "";
					}
					if (row.has("pmrp") && row.optString("pmrp")!=null && !row.optString("pmrp").trim().isEmpty()) {
						listModelTemp.mrp = row.optString("pmrp");
					} else {
						listModelTemp.mrp = "";
					}
					if (row.has("rating") && row.optString("rating")!=null && !row.optString("rating").trim().isEmpty()) {
						listModelTemp.rating = row.optString("rating");
					} else {
						listModelTemp.rating = "";
					}
					if (row.has("numofrating") && row.optString("numofrating")!=null && !row.optString("numofrating").trim().isEmpty()) {
						listModelTemp.ratingCount = row.optString("numofrating");
					} else {
						listModelTemp.ratingCount = "";
					}		

					if (row.has("tot_quotes") && row.optString("tot_quotes")!=null && !row.optString("tot_quotes").trim().isEmpty()) {
						listModelTemp.totalQuotes = row.optString("tot_quotes");
					} else {
						listModelTemp.totalQuotes = "";
					}	

					if (row.has("pid") && row.optString("pid")!=null && !row.optString("pid").trim().isEmpty()) {
						listModelTemp.productId = row.optString("pid");
					} else {
						listModelTemp.productId = "";
					}

					if (row.has("national_catid") && row.optString("national_catid")!=null && !row.optString("national_catid").trim().isEmpty()) {
						listModelTemp.nationalCatId = row.getString("national_catid");
					} else {
						listModelTemp.nationalCatId = "";
					}

					allShops.add(listModelTemp);
					displayedShops.add(listModelTemp);
				}
				shopGrid.setVisibility(View.VISIBLE);
				if (shopGrid.getAdapter() == null) {
					shopAdapter = new ShopModelAdapter(context, displayedShops, viewType,isVendorProfile,searchKeyword,asFlag,imageDomain);
					if(isVendorProfile) {
						shopAdapter.vendorProfile = (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile");
					}
					shopGrid.setAdapter(shopAdapter);
					shopAdapter.notifyDataSetChanged();
					shopAdapter.adapter = shopAdapter;
				} else {
					if(isVendorProfile) {
						shopAdapter.vendorProfile = (ShopResultModel) getIntent().getExtras().getParcelable("vendorprofile");
					}
					shopAdapter.notifyDataSetChanged();
				}
				// Marks the page as arrived, the same as the main parse.
				canLoadMore = false;
				emptyMessageView.setVisibility(View.GONE);
				emptyIconView.setVisibility(View.GONE);
			} else {
				// An empty popular list stops paging and shows the empty state on page 1.
				resultsAvailable = false;
				loadingLayout.setVisibility(View.GONE);
				if (pageNumber == 1) {
					shopGrid.setVisibility(View.GONE);
					SystemLog.logDebug(ShowModelList.this,"Visible called1");
					emptyMessageView.setVisibility(View.VISIBLE);
					emptyIconView.setVisibility(View.VISIBLE);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}


	}

	public final void clearShopLists() {

		// Both lists are emptied without notifying the adapter, so callers start a reload right
		// after.
		allShops.clear();
		displayedShops.clear();
	}

	/** Paging restarts: the next page request may go out (callers set pageNumber themselves). */
	public final void resetPagination() {
		canLoadMore = true;
	}

	void highlightSortView(TextView view) {
		// The selected sort label gets the tick icon, bold text and the bold text colour;
		// resetSortView undoes all three.
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_tick, 0);
		view.setTypeface(null, Typeface.BOLD);
		view.setTextColor(ContextCompat.getColor(context, R.color.textbold));
	}

	void resetSortView(TextView view) {
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		view.setTypeface(null, Typeface.NORMAL);
		view.setTextColor(ContextCompat.getColor(context, R.color.sort_text));
	}

	public void onCartClick(View view) {
		SystemLog.logDebug("ShowModelList", "onCartClick() called",true);
		ConnectionDetector.getInstance();
		if (ConnectionDetector.isConnected()) {
			// A verified mobile user opens the cart; anyone else goes to registration with
			// returnTo set so the cart can follow.
			if (Prefs.contains(activity, "mobiVerified") && Prefs.getBoolean(activity,"mobiVerified")) {
				Intent intent = new Intent(activity, ShopingCartDetails.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_ordersummary,R.anim.new_hold);
			} else {
				Intent intent = new Intent(activity, RegisterPage.class);
				intent.putExtra("returnTo", "ShopingCartDetails");
				activity.startActivity(intent);
			}
		} else {
			// Without a connection only a toast is shown.
			LocalList.showToast(activity,"Your Internet connection is unstable, Please try again later.");
		}
	}
}
