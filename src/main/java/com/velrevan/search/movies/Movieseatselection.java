/*
 * Lets the user pick a show date and then a seat option for one movie hall. The comma-separated
 * "bookingdates" extra becomes a horizontal strip of date cells (three greyed padding days on each
 * side) and a ViewPager with one Movieseatselectionfragment per booking date. Strip and pager
 * follow each other: tapping or snapping a cell changes the page, and selecting a page scrolls the
 * strip and restyles the cells. Per-page choices live in static lists and maps indexed by page
 * position. The book button checks the current page's entries and calls checkSeatAvailability,
 * which may query twice (second time with step=2) before opening Movietktbookingweb with the
 * server's JSON.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

public class Movieseatselection extends ReuseActivity{

	/**
	 * Static, so code outside this activity can reach the pager; it is reassigned on every
	 * onCreate.
	 */
	public static ViewPager viewPager;
	/**
	 * Time of the last accepted book-button tap, from SystemClock.elapsedRealtime, used to ignore
	 * taps less than 1000 ms apart.
	 */
	private long lastClickTime = 0;
	private Context context;
	/**
	 * Points at the newest instance from the end of onCreate; onDestroy clears it only if it still
	 * points at the instance being destroyed.
	 */
	public static Activity currentActivity;
	private ImageView backButton;
	private Button bookButton;
	private TextView hallNameView, movieNameView;
	private Dialog progressDialog;
	private RequestQueue requestQueue;
	private RetryPolicy retryPolicy;
	/**
	 * Every seat request is tagged with this, so onPause, onStop and the progress dialog's cancel,
	 * dismiss and back-key handlers can drop pending requests with one cancelAll.
	 */
	private String requestTag = "seattag";
	private RelativeLayout pvrBanner;

	/**
	 * Registered in onResume for the "app_finish" action and unregistered in onDestroy; any
	 * matching broadcast closes this screen.
	 */
	private BroadcastReceiver finishReceiver13 = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Movieseatselection.this.finish();  
		}
	};

	/**
	 * The four lists run in parallel and are indexed by page position. The layout listener fills
	 * them with one empty string per booking date, so get(currentIndex) stays in range. An empty
	 * entry means nothing was chosen for that date.
	 */
	public static ArrayList<String> scheduleIds = new ArrayList<String>();
	public static ArrayList<String> classIds = new ArrayList<String>();
	public static ArrayList<String> quantities = new ArrayList<String>();
	public static ArrayList<String> totalAmounts = new ArrayList<String>();
	/**
	 * Keyed by page position as a string. At build time only the opening date's entry is filled,
	 * from the "datejson" extra, and only when that JSON has a "results" object.
	 */
	public static HashMap<String, JSONObject> dateResults = new HashMap<String, JSONObject>();
	/**
	 * Keyed by page position as a string. onPageSelected reads it to style the book button; a page
	 * with no entry leaves the button as it was.
	 */
	public static HashMap<String, Boolean> dateEnabled = new HashMap<String, Boolean>();
	private RelativeLayout dateLayout;
	public static float screenWidth;
	/**
	 * Number of booking dates. It is also the pager's page count.
	 */
	int bookingDateCount;
	/**
	 * bookingDateCount plus six padding cells. With 4 dates this is 10: cells 0-2 come before the
	 * first date, 3-6 are the dates and 7-9 come after the last date.
	 */
	int cellCount;
	private LinearLayout dateContainer;
	CustomHorizontalScrollView dateScroll;
	/**
	 * dateValues, dayNames, monthNames, dayNumbers and isToday are parallel lists indexed by cell
	 * position. Page p reads cell p + 3.
	 */
	ArrayList<String> dateValues = new ArrayList<String>();
	ArrayList<String> dayNames = new ArrayList<String>();
	ArrayList<String> monthNames = new ArrayList<String>();
	ArrayList<String> dayNumbers = new ArrayList<String>();
	ArrayList<Boolean> isToday = new ArrayList<Boolean>();
	/**
	 * Measured width of the date strip. Each cell is a fifth of it, so the middle cell of five
	 * visible ones starts at 2/5 of this width.
	 */
	private int layoutWidth;
	/**
	 * Page index of the date in the "date" extra. It stays 0 when that date is not among the
	 * booking dates.
	 */
	int initialIndex = 0;
	/**
	 * The page currently shown. It selects which entries of the static lists the book button and
	 * the step-two request use.
	 */
	int currentIndex = 0;
	private boolean loaded;
	private boolean ready;
	public static boolean seatsSelected = false;
	/**
	 * Set once a page has preselected the time the screen was opened with, so no later page does
	 * it again. Reset in onCreate.
	 */
	public static boolean comingTimeShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviespopup);
		context = this;
		requestQueue = VectorApp.getInstance().getRequestQueue();
		// 40 second timeout, one retry, backoff multiplier 1.0, so the retry also waits 40
		// seconds.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
		progressDialog = CustomProgressDialog.createProgressDialog(context,"Loading Please wait..");
		bookButton = (Button) findViewById(R.id.buttonbooking);
		hallNameView = (TextView) findViewById(R.id.moviehallname);
		movieNameView = (TextView) findViewById(R.id.moviename);
		backButton = (ImageView) findViewById(R.id.backimagefrommovie);
		dateContainer = (LinearLayout) findViewById(R.id.datecontainer);
		pvrBanner = (RelativeLayout) findViewById(R.id.pvr_banner);
		dateLayout = (RelativeLayout) findViewById(R.id.rel_datecontainer);
		dateScroll = (CustomHorizontalScrollView) findViewById(R.id.hori_datecontainer);
		viewPager = (ViewPager) findViewById(R.id.vpager);
		try {
			movieNameView.setText(getIntent().getStringExtra("Moviename"));
			// The line count is only known after layout. The listener removes itself first,
			// because the setText below triggers another layout.
			movieNameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					movieNameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

					// Cuts the title to two lines. getLineEnd(1) is the end of the second line;
					// three characters are dropped to make room for "...". If the second line ends
					// at character 40, the title becomes the first 37 characters plus "...".
					if (movieNameView.getLineCount() > 2) {
						int lineEndIndex = movieNameView.getLayout().getLineEnd(1);
						String text = movieNameView.getText().subSequence(0, lineEndIndex - 3) + "...";
						movieNameView.setText(text);
					}
				}
			});
		} catch (Exception e) {
		}
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		try {
			hallNameView.setText(getIntent().getStringExtra("Moviehallname"));
		} catch (Exception e) {
		}

		ready = false;
		loaded = false;

		// These statics outlive the activity, so each new screen starts with no seats chosen and
		// no opening time applied.
		seatsSelected = false;
		comingTimeShown = false;

		try {
			// Clears choices and cached JSON left by an earlier instance before the layout
			// listener adds fresh placeholders.
			scheduleIds.clear();
			classIds.clear();
			quantities.clear();
			totalAmounts.clear();
			dateResults.clear();
			dateEnabled.clear();
		} catch (Exception e) {
		}

		// Screen width in pixels from the default display. It is stored in a static for other code
		// to read.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		RelativeLayout rel_dates = (RelativeLayout) findViewById(R.id.rel_datecontainer);
		// The strip is built here rather than directly in onCreate because cell widths need the
		// measured width. rel_dates and dateLayout come from the same id, so the listener removes
		// itself from the view it was added to and runs once.
		rel_dates.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				dateLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				layoutWidth = dateLayout.getMeasuredWidth();

				String[] dayNamesArray = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
				String[] monthsArray = { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE","JULY", "AUGUST", "SEPTEMBER", "OCTOBER","NOVEMBER", "DECEMBER" };
				long currentTimeMillis = System.currentTimeMillis();
				Time time = new Time();
				time.set(currentTimeMillis);
				// Uses the same yyyy-MM-dd shape as the SimpleDateFormat below, so today can be
				// matched by comparing strings.
				String todayDate = time.format("%Y-%m-%d");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					bookingDateCount = getIntent().getStringExtra("bookingdates").split(",").length;
					// three padding cells before and three after the booking dates
					cellCount = getIntent().getStringExtra("bookingdates").split(",").length + 6;
					// The index length - bookingDateCount is always 0, so this is the first
					// booking date; lastDate is the final entry.
					String firstDate = getIntent().getStringExtra("bookingdates").split(",")[getIntent().getStringExtra("bookingdates").split(",").length - bookingDateCount];
					String lastDate = getIntent().getStringExtra("bookingdates").split(",")[getIntent().getStringExtra("bookingdates").split(",").length - 1];
					for (int i = 0; i < cellCount; i++) {
						if (i < 3) {
							Calendar c = Calendar.getInstance();
							c.setTime(sdf.parse(firstDate));
							// Leading padding: cell 0 is three days before the first booking date,
							// cell 1 two days before, cell 2 one day before.
							c.add(Calendar.DATE, -(3 - i));
							String resultDate = sdf.format(c.getTime());
							Date newDate = sdf.parse(resultDate);
							// Date.getDay counts from 0 for Sunday and getMonth from 0 for
							// January, matching the order of the two name arrays.
							dayNames.add(dayNamesArray[newDate.getDay()]);
							monthNames.add(monthsArray[newDate.getMonth()]);
							dayNumbers.add(String.valueOf(newDate.getDate()));
							dateValues.add(resultDate);
							if (resultDate.equalsIgnoreCase(todayDate)) {
								isToday.add(true);
							} else {
								isToday.add(false);
							}
						} else if (i >= 3 && i < (bookingDateCount + 3)) {
							Date newDate = sdf.parse(getIntent().getStringExtra("bookingdates").split(",")[(i - 3)]);
							dayNames.add(dayNamesArray[newDate.getDay()]);
							monthNames.add(monthsArray[newDate.getMonth()]);
							dayNumbers.add(String.valueOf(newDate.getDate()));
							dateValues.add(getIntent().getStringExtra("bookingdates").split(",")[(i - 3)]);
							if (getIntent().getStringExtra("bookingdates").split(",")[(i - 3)].equalsIgnoreCase(todayDate)) {
								isToday.add(true);
							} else {
								isToday.add(false);
							}
							// Remembers which page holds the date the screen was opened with, so
							// the pager starts there.
							if (getIntent().getStringExtra("bookingdates").split(",")[(i - 3)].equalsIgnoreCase(getIntent().getStringExtra("date"))) {
								initialIndex = i - 3;
							}
						} else {
							Calendar c = Calendar.getInstance();
							c.setTime(sdf.parse(lastDate));
							// Trailing padding: the offset is i - (bookingDateCount + 3) + 1. With
							// 4 dates, cell 7 is one day after the last date and cell 9 is three
							// days after.
							c.add(Calendar.DATE, i - (bookingDateCount + 3) + 1);
							String resultDate = sdf.format(c.getTime());
							Date newDate = sdf.parse(resultDate);
							dayNames.add(dayNamesArray[newDate.getDay()]);
							monthNames.add(monthsArray[newDate.getMonth()]);
							dayNumbers.add(String.valueOf(newDate.getDate()));
							dateValues.add(resultDate);
							if (resultDate.equalsIgnoreCase(todayDate)) {
								isToday.add(true);
							} else {
								isToday.add(false);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// One empty placeholder per booking date in each list. The book button treats
					// an empty entry as "not chosen".
					for (int i = 0; i < getIntent().getStringExtra("bookingdates").split(",").length; i++) {
						scheduleIds.add("");
						classIds.add("");
						quantities.add("");
						totalAmounts.add("");
					}
				} catch (Exception e){}

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int i = 0; i < cellCount; i++) {
					final View v = inflater.inflate(R.layout.movie_datecell, dateContainer, false);
					final TextView dayName = (TextView) v.findViewById(R.id.moviedate_dayname);
					final TextView dayNum = (TextView) v.findViewById(R.id.moviedate_number);
					final RelativeLayout cellLayout = (RelativeLayout) v.findViewById(R.id.moviedatelayout);
					LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(cellLayout.getLayoutParams());
					// Five cells fill the strip's width.
					rparams.width = layoutWidth / 5;
					dayName.setText(dayNames.get(i).substring(0, 3));
					try {
						// Pads single-digit days with a zero, so "7" shows as "07".
						if (dayNumbers.get(i).length() == 1) {
							dayNum.setText("0" + dayNumbers.get(i));
						} else {
							dayNum.setText(dayNumbers.get(i));
						}
					} catch (Exception e) {}
					// Cells before and after the booking range get the disabled look. Cell 3, the
					// first booking date, gets the selected look here whatever the initial page
					// is; onPageSelected later restyles only the texts.
					if (i < 3) {// days before the booking range are disabled
						cellLayout.setBackgroundResource(R.drawable.movie_date_disabled);
						dayName.setTextColor(getResources().getColor(R.color.textviewcolorgrey));
						dayNum.setTextColor(getResources().getColor(R.color.textviewcolorgrey));
						dayName.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
						dayNum.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
					} else if (i == 3) {
						cellLayout.setBackgroundResource(R.drawable.movie_date_selected);
						dayName.setTextColor(getResources().getColor(R.color.textcolorwhite));
						dayNum.setTextColor(getResources().getColor(R.color.textcolorwhite));
						dayName.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
						dayNum.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
					} else if (i > 3 && i < (getIntent().getStringExtra("bookingdates").split(",").length + 3)) {
						cellLayout.setBackgroundResource(R.drawable.movie_date_enabled);
						dayName.setTextColor(getResources().getColor(R.color.dark_grey));
						dayNum.setTextColor(getResources().getColor(R.color.dark_grey));
						dayName.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
						dayNum.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
					} else {
						cellLayout.setBackgroundResource(R.drawable.movie_date_disabled);
						dayName.setTextColor(getResources().getColor(R.color.textviewcolorgrey));
						dayNum.setTextColor(getResources().getColor(R.color.textviewcolorgrey));
						dayName.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
						dayNum.setShadowLayer(1.5f, 1, 0, getResources().getColor(R.color.black_gray_trans));
					}
					cellLayout.setLayoutParams(rparams);
					dateContainer.addView(v);
					final int position = i;
					cellLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							try {
								// Only booking cells react to a tap. The strip scrolls so the
								// tapped cell sits in the middle slot, and the pager moves to
								// position - 3; tapping cell 5 shows page 2.
								if (position == 3) {
									int x = (int) (cellLayout.getX() - layoutWidth * 2 / 5);
									dateScroll.smoothScrollTo(x, 0);
									viewPager.setCurrentItem(position - 3);
								} else if (position > 3 && position < (getIntent().getStringExtra("bookingdates").split(",").length + 3)) {
									int x = (int) (cellLayout.getX() - layoutWidth * 2 / 5);
									dateScroll.smoothScrollTo(x, 0);
									viewPager.setCurrentItem(position - 3);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// ready becomes true only after every cell has been added.
				ready = true;
				currentIndex = initialIndex;
				try {
					// If the caller passed JSON for the opening date, it is cached under
					// initialIndex. The loop only confirms that the "date" extra is one of the
					// booking dates.
					if (getIntent().hasExtra("datejson") && getIntent().getStringExtra("datejson") != null && getIntent().getStringExtra("datejson").trim().length() > 0) {
						for (int i = 0; i < bookingDateCount; i++) {
							if (getIntent().getStringExtra("bookingdates").split(",")[i].equalsIgnoreCase(getIntent().getStringExtra("date"))) {
								JSONObject json = new JSONObject(getIntent().getStringExtra("datejson"));
								if (json.has("results") && json.optJSONObject("results") != null) {
									dateResults.put(String.valueOf(initialIndex), json);
								}
								break;
							}
						}
					}
				} catch (Exception e) {}
				FragmentManager fm = getSupportFragmentManager();
				// The adapter is set only now because getItem reads dateValues and isToday at
				// position + 3, which must already be filled.
				viewPager.setAdapter(new Myadapter(fm));
				viewPager.setCurrentItem(initialIndex);

				dateScroll.startScrollCheck();
			}
		});
		// Each finger lift calls startScrollCheck again. Returning false lets the scroll view
		// still handle the touch itself.
		dateScroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					dateScroll.startScrollCheck();
					break;
				}
				return false;
			}
		});
		dateScroll.setOnScrollStoppedListener(new CustomHorizontalScrollView.OnScrollStoppedListener() {

			@Override
			public final void onScrollStopped() {
				// Walks the cells left to right and stops at the first one with a positive
				// on-screen x whose centre is within half a cell of the strip's middle. With
				// layoutWidth 500, cells are 100 wide and the middle is 250; a cell whose left
				// edge is at 210 has its centre at 260, and |250 - 260| = 10 is at most 50, so
				// that cell is chosen.
				Boolean found = false;
				int[] point = { 0, 0 };
				for (int i = 0; !found; i++) {
					// find the date cell whose centre lies near the middle and snap to it
					View view = ((LinearLayout) dateScroll.getChildAt(0)).getChildAt(i);
					view.getLocationOnScreen(point);
					float mid = layoutWidth / 2;
					float midLeft = Math.abs(point[0] + layoutWidth / 10);
					float absMid = Math.abs(mid - midLeft);
					if (point[0] > 0) {
						if (absMid <= layoutWidth / 10) {
							found = true;
							int reqWidth = layoutWidth;
							// Landing on trailing padding snaps back to the last booking cell,
							// index bookingDateCount + 2, and shows the last page.
							if (i > getIntent().getStringExtra("bookingdates").split(",").length + 3 - 1) {
								View pastView = ((LinearLayout) dateScroll.getChildAt(0)).getChildAt(getIntent().getStringExtra("bookingdates").split(",").length + 3 - 1);
								float getAbsX = pastView.getX();
								int useX = (int) (getAbsX - reqWidth * 2 / 5);
								dateScroll.scrollTo(useX, 0);
								viewPager.setCurrentItem(getIntent()
										.getStringExtra("bookingdates").split(",").length - 1);
							} else if (i < 3) {
								View normalView = ((LinearLayout) dateScroll.getChildAt(0)).getChildAt(3);
								float getAbsX = normalView.getX();
								int useX = (int) (getAbsX - reqWidth * 2 / 5);
								dateScroll.scrollTo(useX, 0);
								viewPager.setCurrentItem(0);
							} else {
								final int index = i;
								final int width = layoutWidth;
								// For a booking cell the pager is switched at once, while the
								// strip scroll waits 200 ms on the main thread. onPageSelected
								// also scrolls the strip to the same cell.
								new Handler(Looper.getMainLooper())
								.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										float getAbsX = ((LinearLayout) dateScroll.getChildAt(0)).getChildAt(index).getX();
										int useX = (int) (getAbsX - width * 2 / 5);
										dateScroll.scrollTo(useX, 0);
									}
								}, 200l);
								viewPager.setCurrentItem(i - 3);
							}
							break;
						}
					}
				}
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public final void onPageSelected(final int page) {
				// Each page change keeps currentIndex in step, scrolls cell page + 3 into the
				// middle slot and recolours every booking cell so only the current one is
				// highlighted.
				currentIndex = page;
				int normalWidth = layoutWidth;
				final int normalItem = page + 3;
				float normalAbsX = ((LinearLayout) dateScroll.getChildAt(0)).getChildAt(normalItem).getX();
				int normalUseX = (int) (normalAbsX - normalWidth * 2 / 5);
				dateScroll.scrollTo(normalUseX, 0);
				try {
					for (int i = 0; i < bookingDateCount; i++) {
						// Casts each booking cell and its first two children to RelativeLayout and
						// TextView. Any failing cast or lookup is swallowed by the catch around
						// the loop.
						RelativeLayout normalLayout = (RelativeLayout) ((LinearLayout) dateScroll.getChildAt(0)).getChildAt(i + 3);
						if (i == page) {
							((TextView) normalLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.textcolorwhite));
							((TextView) normalLayout.getChildAt(1)).setTextColor(getResources().getColor(R.color.textcolorwhite));
							((TextView) normalLayout.getChildAt(0)).setBackgroundColor(getResources().getColor(R.color.textcolorblack_with_alpha_40));
							((TextView) normalLayout.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.textcolorblack_with_alpha_39));
						} else {
							((TextView) normalLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.dark_grey));
							((TextView) normalLayout.getChildAt(1)).setTextColor(getResources().getColor(R.color.dark_grey));
							((TextView) normalLayout.getChildAt(0)).setBackgroundColor(getResources().getColor(R.color.textcolorwhite));
							((TextView) normalLayout.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.textcolorwhite));
						}
					}
				} catch (Exception e){}
				try {
					// In pvr mode the button is left as onCreate set it. Otherwise it turns orange
					// and clickable when dateEnabled is true for this page, and grey and
					// unclickable when it is false.
					if (dateEnabled.containsKey(String.valueOf(page)) && dateEnabled.get(String.valueOf(page)) && !getIntent().getBooleanExtra("pvr", false)) {
						bookButton.setTextColor(getResources().getColor(R.color.textcolorwhite));
						bookButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_orange));
						bookButton.setClickable(true);
					} else if (dateEnabled.containsKey(String.valueOf(page)) && !dateEnabled.get(String.valueOf(page)) && !getIntent().getBooleanExtra("pvr", false)) {
						bookButton.setTextColor(getResources().getColor(R.color.bold_grey));
						bookButton.setBackgroundDrawable(null);
						bookButton.setBackgroundColor(getResources().getColor(R.color.grey));
						bookButton.setClickable(false);
					}
				} catch (Exception e){}
			}

			@Override
			public final void onPageScrollStateChanged(int state) {
			}

			@Override
			public final void onPageScrolled(int position, float offset,int offsetPixels) {
			}
		});
		bookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps less than 1000 ms after the last accepted one are ignored, so one double
				// tap cannot start two requests.
				if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
					lastClickTime = SystemClock.elapsedRealtime();
					// In pvr mode a tap does nothing.
					if (!getIntent().getBooleanExtra("pvr", false)) {
						// All four entries for the current page must be non-empty and the quantity
						// must not be "0"; otherwise only the toast at the else branch is shown.
						if (scheduleIds.get(currentIndex).toString() != null && scheduleIds.get(currentIndex).toString().length() != 0 && classIds.get(currentIndex).toString() != null
						    && classIds.get(currentIndex).toString().length() != 0 && quantities.get(currentIndex).toString() != null && quantities.get(currentIndex).toString().length() != 0
						    && !quantities.get(currentIndex).toString().equalsIgnoreCase("0") && totalAmounts.get(currentIndex).toString() != null
						    && totalAmounts.get(currentIndex).toString().length() != 0) {
							// A new dialog replaces the field on each accepted tap. Its cancel,
							// dismiss and back-key handlers all cancel requests under requestTag.
							progressDialog = CustomProgressDialog.createProgressDialog(context, "Checking Seat Availability ");
							progressDialog.show();
							try {
								progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										try {
											if (requestQueue != null) {
												requestQueue.cancelAll(requestTag);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							} catch (Exception e) {}
							try {
								progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										try {
											if (requestQueue != null) {
												requestQueue.cancelAll(requestTag);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
										try {
											if (keyCode == KeyEvent.KEYCODE_BACK) {
												if (requestQueue != null) {
													requestQueue.cancelAll(requestTag);
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										// Returning false lets the dialog still handle the key
										// itself, so back also cancels it.
										return false;
									}
								});
							} catch (Exception e){}
							checkSeatAvailability(classIds.get(currentIndex).toString(),scheduleIds.get(currentIndex).toString(),quantities.get(currentIndex).toString(),totalAmounts.get(currentIndex).toString(), false);
						} else {
							LocalList.showToast(context, "Please select time and seats details");
						}
					}
				}
			}
		});
		// In pvr mode booking is not possible from this screen and the banner is hidden.
		if (getIntent().getBooleanExtra("pvr", false)) {
			bookButton.setClickable(false);
			pvrBanner.setVisibility(View.GONE);
		}
		// Armed on each onCreate. The first successful seat response uses it to finish the booking
		// screen referenced by Movietktbookingweb.activity, then clears it.
		LocalList.adsEnabled = true;
		currentActivity = this;
	}

	@Override
	protected void onDestroy() {
		try {
			// Wrapped in try because unregistering a receiver that is not registered throws.
			this.context.unregisterReceiver(finishReceiver13);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (currentActivity == this) {
			currentActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Registers on each resume for the "app_finish" broadcast.
			this.context.registerReceiver(finishReceiver13, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Cancelling tagged requests means their listeners are not called while the screen is
			// paused, and any open progress dialog is closed.
			if (this.requestQueue != null) {
				this.requestQueue.cancelAll(this.requestTag);
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Cancels again on stop, in case a request was queued after onPause.
			if (this.requestQueue != null) {
				this.requestQueue.cancelAll(this.requestTag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Supplies one fragment per booking date; the count is bookingDateCount.
	 */
	class Myadapter extends FragmentStatePagerAdapter {
		public Myadapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public final int getCount() {
			return bookingDateCount;
		}
		@Override
		public final Fragment getItem(int position) {
			// comingdate and comingtime are the date and time the screen was opened with. date and
			// curdate come from cell position + 3. fragmentindex is the page position as a string,
			// the same form used as keys in dateResults and dateEnabled. The "frmbookbtn" extra
			// chooses a branch, and both branches put the same keys.
			Bundle args = new Bundle();
			Fragment fragment = null;
			if (getIntent().getBooleanExtra("frmbookbtn", false)) {
				args.putString("docid", getIntent().getStringExtra("moviedocid"));
				args.putString("movieid", getIntent().getStringExtra("movieid"));
				args.putString("comingdate", getIntent().getStringExtra("date"));
				args.putString("comingtime", getIntent().getStringExtra("time"));
				args.putString("date", dateValues.get(position + 3));
				args.putBoolean("curdate", isToday.get(position + 3));
				args.putString("fragmentindex", String.valueOf(position));
				args.putString("moviename", getIntent().getStringExtra("Moviename"));
				args.putString("moviehallname", getIntent().getStringExtra("Moviehallname"));
				args.putString("total", getIntent().getStringExtra("total"));
				args.putString("star", getIntent().getStringExtra("star"));
				args.putString("verified", getIntent().getStringExtra("verified"));
				args.putString("city", getIntent().getStringExtra("city"));
				args.putBoolean("fragmnetpvr", getIntent().getBooleanExtra("pvr", false));
				fragment = new Movieseatselectionfragment();
				fragment.setArguments(args);
			} else {
				args.putString("docid", getIntent().getStringExtra("moviedocid"));
				args.putString("movieid", getIntent().getStringExtra("movieid"));
				args.putString("comingdate", getIntent().getStringExtra("date"));
				args.putString("comingtime", getIntent().getStringExtra("time"));
				args.putString("date", dateValues.get(position + 3));
				args.putBoolean("curdate", isToday.get(position + 3));
				args.putString("fragmentindex", String.valueOf(position));
				args.putString("moviename", getIntent().getStringExtra("Moviename"));
				args.putString("moviehallname", getIntent().getStringExtra("Moviehallname"));
				args.putString("total", getIntent().getStringExtra("total"));
				args.putString("star", getIntent().getStringExtra("star"));
				args.putString("verified", getIntent().getStringExtra("verified"));
				args.putString("city", getIntent().getStringExtra("city"));
				args.putBoolean("fragmnetpvr", getIntent().getBooleanExtra("pvr", false));
				fragment = new Movieseatselectionfragment();
				fragment.setArguments(args);
			}
			return fragment;
		}
	}

	/**
	 * Asks the server whether the chosen seats are available. Step one has no step parameter; a
	 * "List found" reply triggers a second call with stepTwo true. Pending seat requests are
	 * cancelled before each send, so only the newest one can answer.
	 */
	public final void checkSeatAvailability(final String classId, final String scheduleId, final String quantity, final String totalAmount, final boolean stepTwo) {
		if (ConnectionDetector.getInstance().isConnected()) {
			// Fixed parameters are added without encoding. The quantity is also added without
			// encoding, while class id, city, schedule id, name, mobile and email pass through
			// Uri.encode. Name and mobile come from Prefs.getDecryptedString; a missing email
			// becomes an empty value.
			String url = LocalList.apiPathRead
					+ getResources().getString(R.string.moviebooking) 
					+ "?classid" + "="+ Uri.encode(classId) 
					+ "&" + "case" + "=" + "seatlayout" 
					+ "&"+ "city" + "="+ Uri.encode(getIntent().getStringExtra("city")) 
					+ "&" + "scheduleid" + "=" + Uri.encode(scheduleId) 
					+ "&" + "qty" + "=" + quantity 
					+ "&" + "name" + "=" + Uri.encode(Prefs.getDecryptedString(context, "JdName")) 
					+ "&" + "mobile" + "=" + Uri.encode(Prefs.getDecryptedString(context, "UserMobile")) 
					+ "&" + "email" + "=" + Uri.encode(Prefs.getStringOrDefault(context, Prefs.userMailId, "")) 
					+ "&" + "loginid=&booksrc=6&wap=1&source=1&native=1&version" + "="+ LocalList.apiVersion;
			if (stepTwo) {
				url += "&step=2";
			}
			LocalList.logMessage("movireresulturi" + " " + url);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(url,
				new Response.Listener<JSONObject>() {

					@Override
					public final void onResponse(JSONObject response) {
						try {
							// Success means ErrDesc is the string "0" and msg is a non-empty
							// string other than "List found". The reply JSON is then passed whole
							// to Movietktbookingweb.
							if (response != null && response.has("ErrDesc") && response.get("ErrDesc") instanceof String && response.optString("ErrDesc") != null
							    && response.optString("ErrDesc").trim().length() > 0 && response.optString("ErrDesc").trim().equalsIgnoreCase("0") && response.has("msg")
							    && response.get("msg") instanceof String && response.getString("msg") != null && response.getString("msg").trim().length() > 0
							    && !response.getString("msg").equalsIgnoreCase("List found")) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								try {
									// Finishes the booking screen referenced by
									// Movietktbookingweb.activity at most once per opening of this
									// screen; any exception, for example when there is no such
									// screen, is ignored.
									if (LocalList.adsEnabled) {
										Movietktbookingweb.activity.finish();
										LocalList.adsEnabled = false;
									}
								} catch (Exception e) {}
								Intent intent = new Intent(context, Movietktbookingweb.class);
								// FLAG_ACTIVITY_NEW_TASK is combined with CLEAR_TOP, so the
								// booking screen starts even though context is this activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("moviename", getIntent().getStringExtra("Moviename"));
								intent.putExtra("classid", classId);
								intent.putExtra("scheduleid", scheduleId);
								intent.putExtra("qty", quantity);
								intent.putExtra("totalamt", totalAmount);
								intent.putExtra("movieseatjson", response.toString());
								intent.putExtra("city", getIntent().getStringExtra("city"));
								intent.putExtra("steptwo", stepTwo);
								startActivity(intent);
							} else if (response != null && response.has("ErrDesc") && response.get("ErrDesc") instanceof String && response.optString("ErrDesc") != null
							    && response.optString("ErrDesc").trim().length() > 0 && response.optString("ErrDesc").trim().equalsIgnoreCase("0") && response.has("msg")
							    && response.get("msg") instanceof String && response.getString("msg") != null && response.getString("msg").trim().length() > 0
							    && response.getString("msg").equalsIgnoreCase("List found")) {
								// Same ErrDesc "0" but msg "List found": the request repeats with
								// step=2. The values are read again from the static lists at
								// currentIndex, not taken from the parameters. The progress dialog
								// stays open during this second call.
								checkSeatAvailability(classIds.get(currentIndex).toString(), scheduleIds.get(currentIndex).toString(), quantities.get(currentIndex).toString(),totalAmounts.get(currentIndex).toString(), true);
							} else {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								// Any other reply, including a non-zero ErrDesc or missing fields,
								// closes the dialog and reports no seats.
								LocalList.showToast(context, "No seat avaible for particular date and time");
							}
						} catch (Exception e) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
							e.printStackTrace();
						}
					}
				}, 
				new Response.ErrorListener() {

					@Override
					public final void onErrorResponse(VolleyError error) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
					}
				});
			// Uses the shared 40 second, single-retry policy from onCreate.
			jsObjRequest.setRetryPolicy(retryPolicy);
			try {
				if (this.requestQueue != null) {
					// Drops any earlier seat request and anything tagged with this context before
					// adding the new one.
					this.requestQueue.cancelAll(this.requestTag);
				}
				this.requestQueue.cancelAll(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			jsObjRequest.setTag(requestTag);
			this.requestQueue.add(jsObjRequest);
		} else {
			// With no connection, no request is made; the dialog is closed and a toast is shown.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			LocalList.showToast(context,
					"Your Internet connection is unstable, Please try again later.");
		}
	}
}
