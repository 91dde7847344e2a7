/*
 * Shows a restaurant landing screen: a list whose header holds a paged, auto-advancing banner, and
 * whose rows open filters, web pages, show-all pages or result pages. onCreate picks one of three
 * data sources from the launching Intent: a cuisine response, a restaurant response opened from a
 * banner, or the restaurant landing array. It then installs CuisinesGridViewAdapter or
 * RestaurantAdapter, and each adapter's constructor also installs the list's item-click listener.
 * Tapping a BannerAdapter page sends a Volley filter request, and the reply opens a new
 * RestaurantFilter or the result page. onResume starts a Timer whose ticks reach uiHandler to turn
 * the banner pager, registers receivers and clears the click locks that the row listeners set;
 * onPause stops the timer.
 */
package com.velrevan.search.restaurant;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newfilterdesign.LoadMoreFilterData;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.NavigationDrawer;
import com.velrevan.search.utils.RoundedTransformation;
import com.velrevan.search.utils.SearchTracker;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Timer;
import java.util.TimerTask;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestaurantFilter extends NavigationDrawer {
	/**
	 * Holds this activity; the inner adapters and listeners use it for Picasso, intents and
	 * colors.
	 */
	private Context context;
	/**
	 * The same instance as context, kept as an Activity for layout inflation, status-bar height
	 * and transitions.
	 */
	private Activity activity7;
	Dialog progressDialog;
	/**
	 * Display density, used to turn the dp sizes 50 and 250 into pixels for the toolbar and the
	 * scroll fade.
	 */
	private float density;
	/**
	 * Built in onCreate as DefaultRetryPolicy(40000, 1, 1.0f): a 40 second timeout, one retry, and
	 * a backoff multiplier of 1, so the retry also waits 40 seconds. Only the banner filter
	 * request uses it.
	 */
	private RetryPolicy retryPolicy;
	private RequestQueue requestQueue;
	ListView listView;
	View headerView;
	private View toolbarView;
	private TextView titleView;
	private ViewPager bannerPager;
	private BannerAdapter bannerAdapter;
	/**
	 * Element 3 of the landing array. It is filled only on the landing path and stays null on the
	 * cuisine and banner-response paths.
	 */
	private JSONArray bannerImages;
	/**
	 * Element 2 of the landing array. Its banner_path is the prefix that BannerAdapter puts in
	 * front of each banner image name.
	 */
	private JSONObject bannerConfig;

	private String city="";

	// for search overlay
	private ListView overlayList;
	private View overlayView;
	private String vid=null;

	private Boolean pendingFlag = false;

	private Timer bannerTimer = null;
	/**
	 * Index of the next banner page to show. uiHandler advances and wraps it; onResume does not
	 * reset it, so after a pause the rotation resumes where it stopped.
	 */
	private int bannerTick = 0;
	/**
	 * Set from bannerImages.length() on the landing path; uiHandler wraps bannerTick back to 0
	 * when it reaches this value.
	 */
	private int bannerCount=0;

	/**
	 * Set on the first non-header row click and cleared in onResume or when handling the click
	 * throws, so a second tap cannot start a second navigation.
	 */
	private boolean restaurantClickLocked = false;
	private boolean cuisineClickLocked = false;

	/**
	 * True only when element 1 of the landing array has clickable equal to "1"; it decides whether
	 * the list header gets a click listener.
	 */
	private boolean bannerClickable=false;

	/**
	 * Views of one list cell, stored in the cell's tag. Both list adapters share it because they
	 * inflate the same item layout.
	 */
	private static class restaurantViewHolder {
		private RelativeLayout itemLayout;
		private ImageView imageView;
		private TextView titleView;
		private TextView descriptionView;
		private TextView emptyView;
		private LinearLayout tagLayout;
	}

	/**
	 * Builds the screen in a fixed order: the header and toolbar views, the title chosen from
	 * Intent extras, the toolbar sizing, the progress dialog and the scroll fade, then the adapter
	 * for the chosen data source. The adapter goes last because its constructor uses
	 * progressDialog, listView and bannerPager.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set activity layout
		FrameLayout contentFrame = (FrameLayout) findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.activity_restaurant_filter,
				contentFrame);
		// The drawer's own toolbar is hidden; this screen uses its own toolbar inside header_bg,
		// which fades in as the list scrolls.
		toolbar.setVisibility(View.GONE);

		//get activity context
		context = this;
		activity7 = this;
		density = context.getResources().getDisplayMetrics().density;

		//initialize volly request queue
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
		requestQueue = VectorApp.getInstance().getRequestQueue();

		//get listview from layout
		listView = (ListView) findViewById(R.id.listView);



		// adding header
		headerView = activity7.getLayoutInflater().inflate(
				R.layout.rest_staggered_header, null);
		TextView bannerTitle = (TextView) headerView
				.findViewById(R.id.cuisines_grid_header);
		RelativeLayout viewHeader = (RelativeLayout) headerView.findViewById(R.id.banner_layout);
		bannerPager = (ViewPager) headerView
				.findViewById(R.id.restaurant_banner_holder);
		headerView.findViewById(R.id.indicator);

		// to change the color of header
		toolbarView = findViewById(R.id.header_bg);
		RelativeLayout toolBar = (RelativeLayout) findViewById(R.id.toolbar);
		ImageButton btn_backNavigation = (ImageButton) findViewById(R.id.btn_back_navigation);
		ImageButton btn_tollBarSearch = (ImageButton) findViewById(R.id.toolbar_search);
		titleView = (TextView) findViewById(R.id.heading_title);

		// back button listener
		btn_backNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).onBackPressed();
			}
		});

		// mstate only sets the title on the cuisine path: 1 gives "Cuisines", 2 gives "Howdy
		// Foodie" with its own banner caption, and any other value keeps the layout's default
		// text.
		int mstate = 0;
		if(getIntent().hasExtra("mstate")) {
			mstate = getIntent().getIntExtra("mstate", 0);
		}
		// The header takes list position 0, so both click listeners skip position 0 and read row
		// position - 1 from their JSON arrays.
		listView.addHeaderView(headerView);
		boolean is_come_from_cuisines = getIntent().getBooleanExtra("is_come_from_cuisines",false);
		if(is_come_from_cuisines){
			if(mstate == 1) {
				titleView.setText("Cuisines");
			}
			else if(mstate == 2) {
				titleView.setText("Howdy Foodie");
				if(LocalList.isdCode.equalsIgnoreCase("0091")) {
					bannerTitle.setText("Our special picks for you");
				}else{
					bannerTitle.setText("Our top picks");
				}
			}
		}
		else{
			if(getIntent().hasExtra("fromRestaurantBanner") && getIntent().getBooleanExtra("fromRestaurantBanner",false)){
				titleView.setText("Restaurants");
			}
			else {
				titleView.setText("Restaurants");
				// The landing extra is a JSON array: 0 is the restaurant rows, 1 is an object with
				// clickable, vmapid, catdname and img, 2 is the image config, and 3 is the banner
				// list. A parse failure leaves bannerImages null and bannerClickable false.
				try{
					String restaurantLanding = getIntent().getStringExtra("restaurant_landing_data");
					Log.d("Devon","Restaurants response-----------------------------------------"+restaurantLanding);
					JSONArray jsonArray = new JSONArray(restaurantLanding);
					JSONObject originalData = jsonArray.optJSONObject(1);
					bannerImages = jsonArray.optJSONArray(3);
					// Throws if element 3 is missing, which skips the clickable and config reads
					// below.
					bannerCount = bannerImages.length();
					if(originalData != null){
						String isClickable = originalData.optString("clickable");
						if(isClickable != null && isClickable.equalsIgnoreCase("1")){
							bannerClickable = true;
						}
					}
					bannerConfig = jsonArray.optJSONObject(2);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		}

		// The current title text is passed to the search screen, and the static flag tells
		// HotKeysUtil the search was opened from this screen.
		btn_tollBarSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HotKeysUtil.fromRestaurant=true;
				HotKeysUtil.openSearch((Activity) context,false,titleView.getText().toString(),false);
			}
		});

		// to adjust toolbar
		View statusbarView = findViewById(com.velrevan.search.R.id.header_bg2);
		RelativeLayout.LayoutParams layoutParamsStatusbarView = (RelativeLayout.LayoutParams) statusbarView
				.getLayoutParams();
		// The 50dp toolbar plus the status bar; at density 2 with a 48px status bar this is 100 +
		// 48 = 148px. The same height is used below for header_bg and as hideAt in the scroll
		// fade.
		layoutParamsStatusbarView.height = (int) (50 * density)
				+ LocalList.getStatusBarHeight(activity7);
		statusbarView.setLayoutParams(layoutParamsStatusbarView);

		RelativeLayout.LayoutParams layoutParamsToolBar = (RelativeLayout.LayoutParams) toolBar
				.getLayoutParams();
		// The toolbar is pushed down by the status-bar height so that it sits under the status bar
		// and not behind it.
		layoutParamsToolBar.setMargins(0,
				LocalList.getStatusBarHeight(activity7), 0, 0);
		toolBar.setLayoutParams(layoutParamsToolBar);

		RelativeLayout.LayoutParams layoutParamsToolBarView = (RelativeLayout.LayoutParams) toolbarView.getLayoutParams();
		layoutParamsToolBarView.height = (int) (50 * density) + LocalList.getStatusBarHeight(activity7);
		toolbarView.setLayoutParams(layoutParamsToolBarView);

		//get vicinity id
		vid=getIntent().getStringExtra("vid");
		// setup search overlay
		overlayList = (ListView) findViewById(R.id.search_overlay_listView);
		overlayView = findViewById(R.id.search_overlay_view);

		// setup progress dialog
		progressDialog = CustomProgressDialog.createProgressDialog(context,
				"Loading Please wait.. ");
		// The dialog cannot be dismissed by the user; the code closes it itself through cancel or
		// dismiss on success, on error, in onResume and in onPause.
		progressDialog.setCancelable(false);

		//get city
		city = Prefs.getDecryptedString(context,Prefs.searchCity);

		View headerView2 = LayoutInflater.from(this).inflate(
				R.layout.layout_restaurant_filter_header, null);
		LinearLayout relLayout = (LinearLayout) headerView2.findViewById(R.id.spinner_header_layout);
		relLayout.setVisibility(View.GONE);

		// on scroll listener: fades the toolbar in as the list header scrolls away
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				View header = toolbarView;
				View v = listView.getChildAt(0);
				// offset estimates how far the list has scrolled: -top of the first child, plus
				// the header height and firstVisiblePos row heights once the header is off screen.
				// With the header still first and its top at -176, offset is 176.
				int offset = 0;
				if (v != null) {
					int firstvisiblePos = listView.getFirstVisiblePosition();
					int top = v.getTop();
					if (firstvisiblePos > 0) offset = headerView.getHeight();
					offset += -top + firstvisiblePos * v.getHeight();
				}

				// The alpha reaches 1 once the header has scrolled (250dp - hideAt). At density 2
				// with hideAt 148 that is 500 - 148 = 352px, so an offset of 176 gives alpha 0.5,
				// and clamp01 keeps larger offsets at 1.
				int height = (int) (250 * density);
				int hideAt = ((int) (50 * density) + LocalList.getStatusBarHeight(activity7));
				float ratio = (float) offset / (height - hideAt);
				ratio = LocalList.clamp01(ratio);
				ViewHelper.setAlpha(header, ratio);

				// At full transparency the background is also made transparent; at any other alpha
				// it is white, and the alpha itself sets how much of it shows.
				if(toolbarView.getAlpha() == 0f){
					toolbarView.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
				}else{
					toolbarView.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
				}
			}
		});


		// Chooses the data source: cuisineResponse when opened from cuisines, restaurantResponse
		// when opened from a restaurant banner, and otherwise the landing array. A parse error
		// leaves the list without an adapter.
		try {
			if(is_come_from_cuisines){
				JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("cuisineResponse"));
				JSONArray jsonArray = jsonObject.getJSONArray("results");

				CuisinesGridViewAdapter adapter = new CuisinesGridViewAdapter(jsonArray, jsonObject);
				listView.setAdapter(adapter);
			}
			else{
				if(getIntent().hasExtra("fromRestaurantBanner") && getIntent().getBooleanExtra("fromRestaurantBanner",false)){
					JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("restaurantResponse"));
					JSONArray jsonArray = jsonObject.getJSONArray("results");
					CuisinesGridViewAdapter adapter = new CuisinesGridViewAdapter(jsonArray, jsonObject);
					listView.setAdapter(adapter);
				}
				else {
					String restaurantLanding = getIntent().getStringExtra("restaurant_landing_data");
					// The landing path builds the banner pager from the parsed banner list; the
					// other two paths build it in the CuisinesGridViewAdapter constructor.
					bannerAdapter = new BannerAdapter(this, bannerImages, bannerConfig, null);
					bannerPager.setAdapter(bannerAdapter);

					// The array is parsed again and kept final so the header click below can read
					// element 1 from it.
					final JSONArray jsonArray = new JSONArray(restaurantLanding);
					final RestaurantAdapter adapter = new RestaurantAdapter(jsonArray.optJSONArray(0), jsonArray.optJSONObject(2));
					listView.setAdapter(adapter);
					if(bannerClickable){
						viewHeader.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
									// When LocalList.isdCode is 0091, a header tap opens
									// HomeActivity's quick actions and does nothing else.
									if(LocalList.isdCode.equalsIgnoreCase("0091")){
										HomeActivity.addQuickActions(context);
									}else {
										if (progressDialog != null)
											progressDialog.show();
										try {
											new SearchTracker.ClickTracker().execute(SearchTracker.restPageLabel,jsonArray.optJSONObject(1).optString("catdname"),Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
										} catch (Exception e) {
											e.printStackTrace();
										}

										String vmapid=jsonArray.optJSONObject(1).optString("vmapid");
										if(vmapid!=null && !vmapid.isEmpty()){
											// The final argument 2 is the mode this header path
											// passes; the rows pass 0 or 1. The task gets
											// progressDialog so it can close the dialog once it
											// finishes.
											LoadMoreFilterData task=new LoadMoreFilterData(context,vmapid,vid,jsonArray.optJSONObject(1).optString("catdname"),jsonArray.optJSONObject(1).optString("img"),"1",2);
											task.dialog=progressDialog;
											task.execute(new String[0]);
										}else {
											// Without a vmapid nothing is started, so the dialog
											// shown above is closed here.
											if (progressDialog != null) {
												progressDialog.cancel();
											}
										}

									}

								}catch (Exception e){
									e.printStackTrace();
									if (progressDialog != null) {
										progressDialog.cancel();
									}
								}
							}
						});
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		//Hide search overlay on click
		overlayView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LocalList.hideKeyboard(context);
				overlayList.setVisibility(View.GONE);
				overlayView.setVisibility(View.GONE);
			}
		});
		// Runs last, after all layout changes above.
		setupStatusBar();
	}

	/**
	 * Cuisine rows from a results array, used both on the cuisine path and for a restaurant
	 * response opened from a banner. Each cell shows categoryDisplay, an optional description and
	 * an image.
	 */
	public class CuisinesGridViewAdapter extends BaseAdapter  {

		private JSONArray cuisines = null;
		private JSONObject config = null;

		/**
		 * Replaces the banner adapter with one built from config's banner and banner_path. On
		 * these paths bannerImages is null, so the pager shows one page loaded from that url.
		 * setupItemClicks sits in finally so the row listener is installed even if the banner
		 * setup throws.
		 */
		public CuisinesGridViewAdapter(JSONArray jsonArray, JSONObject object) {
			this.cuisines = jsonArray;
			this.config = object;
			try{
				String path = config.optString("banner_path");
				String url = LocalList.toImageUrl(config.optString("banner"),path);
				Log.e("Devon","Testing url----------------"+url);
				bannerAdapter = new BannerAdapter(RestaurantFilter.this, bannerImages, bannerConfig,url);
				bannerPager.setAdapter(bannerAdapter);

			}catch (Exception e){
				e.printStackTrace();
			}finally {
				setupItemClicks();
			}
		}

		/**
		 * With 5 results this reports 6 cells. For the sixth, optJSONObject returns null, the
		 * optString call throws, and getView's inner catch loads the placeholder image.
		 */
		@Override
		public int getCount() {
			// odd counts are padded by one cell so the grid stays even
			return cuisines.length() % 2 == 0 ? cuisines.length() : cuisines.length() + 1;
		}

		/**
		 * Items are looked up by position in cuisines, so the position itself is returned.
		 */
		@Override
		public Object getItem(int position) {
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A cell's object is cuisines[position] with no header offset, because adapter positions
		 * do not count the list header.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			restaurantViewHolder holder = null;
			try {

				LayoutInflater inflater = getLayoutInflater();
				// Views are reused: a recycled cell takes its holder from the tag and only has its
				// contents and visibility set again.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.layout_restaurant_staggered_item, parent, false);
					holder = new restaurantViewHolder();
					holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.staggered_item_layout);
					holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
					holder.descriptionView = (TextView) convertView.findViewById(R.id.item_description);
					holder.emptyView = (TextView) convertView.findViewById(R.id.emptyview);
					holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
					holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.item_tag_layout);
					convertView.setTag(holder);
				} else {
					holder = (restaurantViewHolder) convertView.getTag();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return convertView;
			}
			try {
				try {
					JSONObject object;
					object = cuisines.optJSONObject(position);
					String catId = object.optString("catId");
					// A catId of 777777777 shows only the empty view; any other value shows the
					// title, tags and image.
					if(catId!=null && !catId.equals("777777777") ){
						holder.emptyView.setVisibility(View.GONE);
						holder.tagLayout.setVisibility(View.VISIBLE);
						holder.imageView.setVisibility(View.VISIBLE);
						holder.titleView.setText(object.optString("categoryDisplay"));
						// The description shows only when it is present, not blank, and not the
						// literal text "null" in any case.
						if(object.has("description") && object.optString("description")!=null && !object.optString("description").trim().isEmpty() && !object.optString("description").trim().equalsIgnoreCase("null")){
							holder.descriptionView.setText(object.optString("description"));
							holder.descriptionView.setVisibility(View.VISIBLE);
						}else{
							holder.descriptionView.setVisibility(View.GONE);
						}
					}else{
						holder.tagLayout.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.GONE);
						holder.emptyView.setVisibility(View.VISIBLE);
					}
					// The row's image_path and the config's image_path are combined by
					// LocalList.toImageUrl; a null result leaves the image view as it was.
					String tempURL = object.optString("image_path");
					String url = LocalList.toImageUrl(tempURL, config.optString("image_path"));
					if (url != null) {
						Picasso.with(context).load(url)
								.placeholder(R.drawable.restaurant_noimage).error(R.drawable.restaurant_noimage).transform(new RoundedTransformation(24))
								.resizeDimen(R.dimen.cell_width, R.dimen.cell_width).centerCrop().into(holder.imageView, null);
					}
				} catch(Exception e) {
					// Any failure while filling the cell, including the padded cell with no
					// object, shows the rounded placeholder image.
					Picasso.with(context).load(R.drawable.restaurant_noimage)
							.transform(new RoundedTransformation(24)).resizeDimen(R.dimen.cell_width, R.dimen.cell_width)
							.centerCrop().into(holder.imageView, null);
				}
				holder.itemLayout.setVisibility(View.VISIBLE);
			} catch (Exception e2) {
				try {
					// The outer catch hides the whole cell; the inner try still guards against
					// holder being null.
					holder.itemLayout.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return convertView;
		}


		/**
		 * Replaces any earlier item-click listener on the list. Clicks are ignored while the
		 * dialog is showing, and the lock set below blocks repeats until onResume.
		 */
		private void setupItemClicks() {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(progressDialog!=null && !progressDialog.isShowing()){
						// Only one row click is handled per visit. The lock is cleared in onResume
						// or when handling the row fails, and clicks are also ignored while
						// progressDialog is showing or is null.
						if(!cuisineClickLocked) {
							// A header tap (position 0) sends only the tracker event and does not
							// set the lock.
							cuisineClickLocked = position != 0;
							try {
								new SearchTracker.ClickTracker().execute(SearchTracker.restPageLabel, SearchTracker.internalRestFilterLabel,Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
							} catch (Exception e) {
								e.printStackTrace();
							}
							// position 0 is the list header
							if (position != 0){
								JSONObject singleCuisine;
								try {
									// get, unlike optJSONObject, throws for an index out of range.
									// A tap on the padded cell therefore ends in the catch below,
									// which releases the lock.
									singleCuisine = (JSONObject) cuisines.get(position - 1);

									String catId = singleCuisine.optString("catId");
									if(catId!=null && !catId.equals("777777777") ){
										final String catId1 = singleCuisine.optString("catId");
										final String catName = singleCuisine.optString("nid");
										final String cat = singleCuisine.optString("Category");
										final String isLoadmoreEnabled = singleCuisine.optString("hasFilter");
										final String areaFlowType = singleCuisine.optString("area_flow_type", "0");
										if(progressDialog!=null)  progressDialog.show();
										// The dialog is shown first and handed to
										// LoadMoreFilterData, together with the category fields,
										// the hasFilter flag, the level and the area flow type,
										// which defaults to "0".
										new LoadMoreFilterData(activity, catName, catId1, vid, cat, isLoadmoreEnabled,singleCuisine.optString("level"),progressDialog,areaFlowType);

									}else {
										// A catId of 777777777 opens RestaurantsShowAll for that
										// category instead of a filter.
										Intent intent = new Intent(RestaurantFilter.this,RestaurantsShowAll.class);
										intent.putExtra("vid",vid);
										intent.putExtra("catid",catId);
										intent.putExtra("is_from_cuisines",true);
										startActivity(intent);
									}
								} catch (Exception e) {
									// Releasing the lock and closing the dialog let the user tap
									// again after a failure.
									cuisineClickLocked = false;
									if(progressDialog!=null) progressDialog.cancel();
									e.printStackTrace();
								}
							}
						}

					}
				}
			});
			// Closes any dialog left showing when the listener is reinstalled.
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.cancel();
			}
		}

	}


	/**
	 * Restaurant rows from element 0 of the landing array, with element 2 as config. A tap opens a
	 * web page, a filter, or the show-all page, and item clicks are handled in the constructor's
	 * listener.
	 */
	public class RestaurantAdapter extends BaseAdapter {

		private JSONArray restaurants = null;
		private JSONObject config = null;

		public RestaurantAdapter(JSONArray jsonArray, JSONObject object) {
			this.restaurants = jsonArray;
			this.config = object;
			// Installing this listener replaces the one from any earlier adapter, because the list
			// holds only one listener.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
										long arg3) {
					if(progressDialog!=null && !progressDialog.isShowing()){
						if(!restaurantClickLocked) {
							// Same per-visit lock as the cuisine listener: a header tap leaves it
							// unset, and onResume or a thrown exception clears it.
							restaurantClickLocked = position != 0;
							try {
								SystemLog.logDebug(RestaurantFilter.this, "mRestaurantListView() called");
								// position 0 is the list header
								if (position != 0) {
									// Position - 1 skips the list header; a null row throws, and
									// the catch closes the dialog.
									final JSONObject restaurant = restaurants .optJSONObject(position - 1);
									String vmapId = restaurant.optString("vmapid");
									String extended = restaurant.optString("grid_flag");
									String link = restaurant.optString("link");
									String category = restaurant.optString("catdname");

									try {
										new SearchTracker.ClickTracker().execute(SearchTracker.restPageLabel, category,Prefs.getStringOrDefault(activity,Prefs.searchCity,""));
									} catch (Exception e) {
										e.printStackTrace();
									}

									// Rows are checked in order: a non-empty link opens
									// InAppWebView, then a vmapid other than 777777777 opens a
									// filter, and anything else opens RestaurantsShowAll.
									if (link != null && !link.isEmpty()) {
										Intent intent = new Intent(activity, InAppWebView.class);
										// For isdCode 0091 the link gets the stored mobile number
										// and a URI-encoded name appended, as extra query
										// parameters.
										if(LocalList.isdCode.equalsIgnoreCase("0091")) link = link+"&mobile="+Prefs.getStringOrDefault(activity, "UserMobile", "")+"&name="+Uri.encode(Prefs.getStringOrDefault(activity,"JdName", ""));
										intent.putExtra("JD_URI", link);
										intent.putExtra("JD_URI_TITLE", category);
										activity.startActivity(intent);
										activity7.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
									}else if (vmapId != null && !vmapId.equals("777777777") ){
										boolean isMultiCat = false;
										// grid_flag "1" makes the task run with mode 1; any other
										// value gives mode 0.
										if(extended != null && extended.equals("1")) {
											isMultiCat = true;
										}
										if (progressDialog != null)
											progressDialog.show();
										// An empty vmapid passes the check above, so this test
										// keeps an empty id from starting the task and closes the
										// dialog shown above.
										if (vmapId != null && !vmapId.isEmpty()) {
											LoadMoreFilterData task = new LoadMoreFilterData(context, vmapId,vid,
													restaurant.optString("catdname"), restaurant.optString("img"), "1",isMultiCat?1:0);
											task.dialog = progressDialog;
											task.execute(new String[0]);
										} else {
											if (progressDialog != null) {
												progressDialog.cancel();
											}
										}
									}else{
										Intent intent = new Intent(RestaurantFilter.this,RestaurantsShowAll.class);
										intent.putExtra("v_map_id",vmapId);
										intent.putExtra("vid",vid);
										intent.putExtra("catid",vmapId);
										intent.putExtra("is_from_cuisines",false);
										startActivity(intent);
									}
								}
							} catch (Exception e) {
								// On failure only the dialog is closed; the lock stays set until
								// onResume.
								if(progressDialog!=null)  progressDialog.cancel();
								e.printStackTrace();
							}
						}

					}
				}
			});

			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.cancel();
			}
		}


		@Override
		public int getCount() {
			// A missing element 0 gives null here, so the list shows only its header.
			return this.restaurants == null ? 0 : this.restaurants.length();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String url = null;
			restaurantViewHolder holder = null;
			try {
				LayoutInflater inflater = getLayoutInflater();
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.layout_restaurant_staggered_item, parent, false);
					holder = new restaurantViewHolder();
					holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.staggered_item_layout);
					holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
					holder.descriptionView = (TextView) convertView.findViewById(R.id.item_description);
					holder.emptyView = (TextView) convertView.findViewById(R.id.emptyview);
					holder.imageView = (ImageView) convertView.findViewById(R.id.item_img);
					holder.tagLayout = (LinearLayout) convertView.findViewById(R.id.item_tag_layout);
					convertView.setTag(holder);
				} else {
					holder = (restaurantViewHolder) convertView.getTag();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return convertView;
			}
			try {
				try {
					JSONObject object;
					// The row is restaurants[position] with no header offset, as in the cuisine
					// adapter.
					object = restaurants.optJSONObject(position);
					String vmapId = object.optString("vmapid");
					// A vmapid of 777777777 shows only the empty view.
					if(vmapId!=null && !vmapId.equals("777777777")){
						holder.emptyView.setVisibility(View.GONE);
						holder.tagLayout.setVisibility(View.VISIBLE);
						holder.titleView.setText(object.optString("catdname"));
						if(object.has("description") && object.optString("description")!=null && !object.optString("description").trim().isEmpty() && !object.optString("description").trim().equalsIgnoreCase("null")){
							holder.descriptionView.setText(object.optString("description"));
							holder.descriptionView.setVisibility(View.VISIBLE);
						}else{
							holder.descriptionView.setVisibility(View.GONE);
						}
						String value = object.optString("img");
						String tempURL = object.optString("img");
						url = LocalList.toImageUrl(tempURL, config.optString("icon_path"));
						// Only icon_path is kept in url; the image name from img is appended when
						// the load is made.
						url = config.optString("icon_path");
						if(value != null && value.contains(".jpg")) {
							value.replaceAll(".jpg", "");
						}else {
							value.replaceAll(".png", "");
						}
						holder.imageView.setVisibility(View.VISIBLE);
						if (url != null && Uri.parse(url).getScheme() == null) {
							Picasso.with(context).load("http://"+url+value)
									.placeholder(R.drawable.restaurant_noimage).error(R.drawable.restaurant_noimage).transform(new RoundedTransformation(24))
									.resizeDimen(R.dimen.cell_width, R.dimen.cell_width).centerCrop().into(holder.imageView, null);
						} else {
							Picasso.with(context).load(url+value)
									.placeholder(R.drawable.restaurant_noimage).error(R.drawable.restaurant_noimage).transform(new RoundedTransformation(24))
									.resizeDimen(R.dimen.cell_width, R.dimen.cell_width).centerCrop().into(holder.imageView, null);
						}
					}else {
						holder.tagLayout.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.GONE);
						holder.emptyView.setVisibility(View.VISIBLE);
					}

				} catch(Exception e) {
					// If filling the cell fails, url holds whatever was set before the failure,
					// and the placeholder and error images cover a failed load.
					Picasso.with(context).load(url)
							.placeholder(R.drawable.restaurant_noimage).error(R.drawable.restaurant_noimage).transform(new RoundedTransformation(24))
							.resizeDimen(R.dimen.cell_width, R.dimen.cell_width).centerCrop().into(holder.imageView, null);
				}
				// The cell becomes visible only after filling it succeeds; the outer catch hides
				// it.
				holder.itemLayout.setVisibility(View.VISIBLE);
			} catch (Exception e2) {
				try {
					holder.itemLayout.setVisibility(View.GONE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return convertView;
		}
	}


	// in app pager adapter
	public class BannerAdapter extends PagerAdapter {

		private Context context = null;
		private LayoutInflater inflater = null;
		private JSONObject config = null;
		private JSONArray images = null;
		/**
		 * disabled, or a null images array, makes the pager show one page loaded from bannerUrl.
		 */
		private boolean disabled = false;
		private String bannerUrl;


		/**
		 * bannerUrl is null on the landing path, where images come from bannerImages; on the
		 * cuisine paths images is null and bannerUrl supplies the single page.
		 */
		public BannerAdapter(Context context, JSONArray images, JSONObject config,String bannerUrl) {
			// initialize utility
			this.context = context;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.config = config;
			this.images = images;
			this.disabled = false;
			this.bannerUrl = bannerUrl;
		}

		/**
		 * One page when disabled or without images; otherwise one page per banner entry.
		 */
		@Override
		public final int getCount() {
			return this.disabled || this.images == null ? 1 : this.images.length();
		}

		/**
		 * instantiateItem returns the inflated root as the page key, so comparing identity is
		 * enough. Both casts require that root to be a RelativeLayout.
		 */
		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == (RelativeLayout) object;
		}

		/**
		 * Inflates one banner page, sets its click handler and loads its image, then adds it to
		 * the pager. Any exception falls back to the default banner drawable.
		 */
		@Override
		public final Object instantiateItem(ViewGroup viewGroup, int position) {
			// inflate
			View view = this.inflater.inflate(R.layout.activity_detail_banner_pager, viewGroup, false);

			// initialize
			final ImageView bannerImage = (ImageView) view.findViewById(R.id.main_banner_image);
			try {
				if (!this.disabled && this.images != null) {
					JSONObject object = this.images.getJSONObject(position);
					Log.e("BannerAdapter","banner img: "+object.optString("img"));
					try {
						// vmapid is used as the filter key when it is not blank; otherwise n_catid
						// is used.
						final String titleCard = object.optString("vmapid");
						final String catId = object.optString("n_catid");
						final String catDName = object.optString("catdname");

						final String ORIGCHILD_PRESENT_CONSTANT = "orig_child_present";
						final String origChildPresent = object.optString(ORIGCHILD_PRESENT_CONSTANT);

						final String clickable= object.optString("clickable");
						bannerImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Without a connection the tap only shows a toast.
								final ConnectionDetector connectionDetector = ConnectionDetector.getInstance();
								if(connectionDetector.isConnected()) {
									final String vicinityId = vid;
									final String level = "1";
									final String source = "fromBanner";
									// A banner whose clickable is not "1" ignores taps.
									if (clickable!=null && clickable.equals("1")) {
										// orig_child_present "1" asks the server for a filter
										// first; any other value opens the result page directly.
										if(origChildPresent!=null && origChildPresent.equals("1"))
										{
											if (progressDialog != null) progressDialog.show();
											StringBuilder sb = new StringBuilder();
											// The query is either filter.php?vmapid=... or
											// filter.php?id=..., followed by vid, the URI-encoded
											// search text and city, level 1, page 1 with 20
											// results, and the common query parameters.
											if(titleCard!=null && !titleCard.trim().isEmpty()){
												sb.append(LocalList.apiPathRead).append("filter.php?vmapid=").append(titleCard).append("&vid=").append(vicinityId).append("&search=")
														.append(Uri.encode(catDName))
														.append("&level=").append(level).append("&city=").append(Uri.encode(Prefs.getDecryptedString(activity, Prefs.searchCity)))
														.append("&max=20&pg_no=1&filter=cur").append(LocalList.commonQueryParams);
											}
											else {
												sb.append(LocalList.apiPathRead).append("filter.php?id=").append(catId).append("&vid=").append(vicinityId).append("&search=")
														.append(Uri.encode(catDName)).append("&level=").append(level).append("&city=").append(Uri.encode(Prefs.getDecryptedString(activity, Prefs.searchCity)))
														.append("&max=20&pg_no=1&filter=cur").append(LocalList.commonQueryParams);
											}
											LocalList.logMessage(RestaurantFilter.this.getClass().getSimpleName() + " restaurantFilterAPI API : " + sb.toString());
											JsonObjectRequest otherMethodsDataRequest = new JsonObjectRequest(sb.toString(),new Response.Listener<JSONObject>() {
												@Override
												public final void onResponse(JSONObject response) {
													try {
														if(progressDialog!=null){
															progressDialog.cancel();
														}
														// optJSONArray returns null when results is absent;
														// length() then throws into the catch, so no page
														// opens after the dialog is closed.
														JSONObject jsonObject = response;
														// more than one result opens another filter page, otherwise the result page
														if(jsonObject.optJSONArray("results").length()>1){
															Intent intent = new Intent(activity, RestaurantFilter.class);
															intent.putExtra("vid", vicinityId);
															// source is always "fromBanner" here, so the new
															// screen gets fromRestaurantBanner and takes its
															// adapter from restaurantResponse.
															if(source != null && source.equalsIgnoreCase("fromBanner")){
																intent.putExtra("fromRestaurantBanner",true);
															}
															else{
																intent.putExtra("fromCuisinesFilter",true);
															}
															intent.putExtra("restaurantResponse", jsonObject.toString());
															activity.startActivity(intent);
															RestaurantFilter.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
														}else{
															openResultPage(catId,catDName);
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											}, new Response.ErrorListener() {
												@Override
												public final void onErrorResponse(VolleyError error) {
													// On a network error only the dialog is closed, and
													// the user stays on this page.
													if(progressDialog!=null)  progressDialog.cancel();
												}
											});
											// Uses the 40 second policy with one retry; the shared
											// queue comes from VectorApp.
											otherMethodsDataRequest.setRetryPolicy(retryPolicy);
											requestQueue.add(otherMethodsDataRequest);
										}
										else {
											openResultPage(catId,catDName);
										}

									}
								}else{
									LocalList.showToast(RestaurantFilter.this.context, "Your Internet connection is unstable, Please try again later.");
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

					// An image is loaded only when banner_path is non-empty and the entry has an
					// img; otherwise the page keeps its layout default. A null config throws here
					// and takes the fallback below.
					if (!this.config.optString("banner_path").equals("") && !object.optString("img").isEmpty()) {
						String value = this.config.optString("banner_path");
						String tempURL = (Uri.parse(value).getScheme() != null) ? value + object.optString("img") : "http://" + value + object.optString("img");
						Picasso.with(RestaurantFilter.this.context).load(tempURL).placeholder(R.drawable.default_banner_background).into(bannerImage, new Callback() {
							@Override
							public final void onSuccess() {

							}
							@Override
							public final void onError() {
								// On a failed load the default banner is set, unless the adapter
								// is disabled.
								if (!disabled) {
									bannerImage.setImageResource(R.drawable.default_banner_background);
								}
							}
						});
					}
				} else {
					RequestCreator creator = Picasso.with(RestaurantFilter.this.context).load(bannerUrl).placeholder(R.drawable.default_banner_background)
							.error(R.drawable.default_banner_background);
					// fit sizes the image to the view's measured bounds before it is placed into
					// bannerImage.
					creator.fit();
					creator.into(bannerImage,null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Picasso.with(RestaurantFilter.this.context).load(R.drawable.default_banner_background).into(bannerImage, null);
			}
			// The page must be added to the container before it is returned, because ViewPager
			// expects instantiateItem to attach it.
			viewGroup.addView(view);
			return view;
		}

		/**
		 * Removes the same root view that instantiateItem added and returned as the key.
		 */
		@Override
		public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
			viewGroup.removeView((RelativeLayout) object);
		}
	}

	/**
	 * Hides the search overlay, registers the refresh and finish receivers, refreshes the badge,
	 * restarts the banner timer, closes a leftover dialog, and clears both click locks so a row
	 * can be tapped again after coming back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		overlayView.setVisibility(View.GONE);
		try {
			if (pendingFlag) {
				pendingFlag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			activity.registerReceiver(refreshReceiver, new IntentFilter("RestaurantFilter"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Refreshes the badge now, since broadcasts sent while paused were not received.
		updatePostCountBadge();
		try {
			registerReceiver(finishReceiver,new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new Timer each resume: the first tick comes after 1 second and then one every 12
		// seconds. onPause cancels it, so only one runs at a time.
		bannerTimer = new Timer();
		bannerTimer.scheduleAtFixedRate(new UpdateTimeTask(), 1000L, 12000L);

		if(progressDialog!=null && progressDialog.isShowing()){ progressDialog.cancel(); }

		// Unlocking here is the normal way a row becomes tappable again after its navigation
		// returns.
		cuisineClickLocked=false;
		restaurantClickLocked=false;
	}


	/**
	 * Closes any showing dialog, stops refresh broadcasts, and cancels the banner timer;
	 * finishReceiver stays registered until onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try{
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		try {
			activity.unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A cancelled Timer cannot be reused, which is why onResume creates a new one.
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
	}


	/**
	 * Runs on the Timer's own thread, which may not touch views, so it only sends a message.
	 */
	class UpdateTimeTask extends TimerTask {
		@Override
		public void run() {
			// sending a tick message to trigger. Reading, advancing and wrapping bannerTick are
			// done by uiHandler on the main thread, not by this task.
			uiHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it is bound to the
	 * main looper and may move the pager.
	 */
	public Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// The page shown is the value before the increment, so bannerTick always points at the
			// next page.
			int time = bannerTick++;
			if(LocalList.isdCode.equalsIgnoreCase("0091")){
				// bannerTick is checked only after its current value is taken and it is
				// incremented. With bannerCount 3 the pager gets 0, 1, 2; the tick then reaches
				// 3, is reset here, and the next tick shows 0 again.
				if(bannerTick==bannerCount) {
					bannerTick=0;
				}
			}
			else{
				if(bannerTick==bannerCount) {
					bannerTick=0;
				}
			}

			// Guards against ticks arriving when no pager was found in the header.
			if(bannerPager!=null)
				bannerPager.setCurrentItem(time);
		}
	};



	/**
	 * Registered in onResume and unregistered in onPause; only a message equal to
	 * LocalList.gcmNotificationKey refreshes the badge, and a missing message throws into the
	 * catch.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String message = intent.getStringExtra("message");
				if(message.equalsIgnoreCase(LocalList.gcmNotificationKey)) {
					updatePostCountBadge();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Closes this screen when an app_finish broadcast arrives; it stays registered across pauses
	 * until onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Back closes the first open layer it finds: the menu overlay, then the drawer, then the
	 * search overlay. Otherwise it leaves the screen, going to HomeActivity when this screen is
	 * the only one in its task.
	 */
	@Override
	public void onBackPressed() {
		if(menuOverlay != null && menuOverlay.getVisibility() == View.VISIBLE){
			hideMenuOverlay();
		}else {
			String topActivity = null;
			int numRunning = 0;
			try {
				// Reads the base activity and activity count of the current task; any failure
				// leaves topActivity null, and the plain finish branch is taken.
				ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
				topActivity = am.getRunningTasks(1).get(0).baseActivity.getClassName();
				numRunning = am.getRunningTasks(1).get(0).numRunning;
			} catch (Exception e) {
				topActivity = null;
			}
			if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawers();
			} else if (overlayView.getVisibility() == View.VISIBLE) {
				overlayList.setVisibility(View.GONE);
				overlayView.setVisibility(View.GONE);
			} else if (topActivity != null && !topActivity.trim().isEmpty() && topActivity.contains("RestaurantFilter") && numRunning == 1) {
				// this screen is the only one in the task, so go back to home
				Intent intent = new Intent(activity, HomeActivity.class);
				// CLEAR_TOP reuses an existing HomeActivity in the task and closes the activities
				// above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				finish();
			} else {
				// The slide-down transition is used only on this branch.
				finish();
				overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
			}
		}

	}

	/**
	 * finishReceiver is removed here, not in onPause, so app_finish also closes a paused screen.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Opens ResultPageActivity as a what_where search for catDName, with banner "1" and catId as
	 * national_catid. The BannerAdapter click uses it when the filter request returns at most one
	 * result or when no child filter is present.
	 */
	public final void openResultPage(String catId, String catDName){
		Intent resultPage = new Intent(activity, ResultPageActivity.class);
		resultPage.putExtra("search", catDName);
		resultPage.putExtra("case", "what_where");
		resultPage.putExtra("stype", "what_where");
		resultPage.putExtra("banner", "1");
		resultPage.putExtra("national_catid", catId);
		activity.startActivity(resultPage);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
