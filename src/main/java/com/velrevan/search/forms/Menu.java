/*
 * Activity that loads a categorised item menu from the server and lets the user browse, filter and
 * search it. onCreate builds the screen, shows a progress dialog and queues one Volley JSON
 * request. Its listener, MenuResponseListener, fills categoryContainer with a header at child 2i
 * and an item table at 2i + 1 for each category, then attaches the spinner and search listeners.
 * Those helper classes read and write the package-private fields here directly, so menuCategories,
 * categoryTitles, arrowImages and the container must exist before any of them run.
 * applySearchFilter, fed by typed or spoken text, is the shared filtering routine.
 */
package com.velrevan.search.forms;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.R;
import com.velrevan.search.Verticalsvoicecall;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.NavigationDrawer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class Menu extends NavigationDrawer implements View.OnClickListener{

	public HeaderFooter headerFooter;

	/**
	 * Set to this activity in onCreate; the helper listeners use it for system services and for
	 * posting to the UI thread.
	 */
	Context context;
	TextView noResultsView;
	/**
	 * One title per category, where index i matches the header at container child 2i; its text is
	 * what both filters compare against.
	 */
	TextView[] categoryTitles;
	/**
	 * Tells the pending layout listener from a header click whether to scroll to the tapped
	 * category; applySearchFilter clears it whenever search text is present.
	 */
	boolean scrollToCategory = false;
	ScrollView scrollView;
	/**
	 * Ends this screen on an "app_finish" broadcast; it is registered in onResume and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	AutoCompleteTextView searchBox;
	LinearLayout.LayoutParams categoryLayoutParams;
	RelativeLayout.LayoutParams relativeLayoutParams;
	/**
	 * Holds two children per category: the clickable header at index 2i and its TableLayout of
	 * item rows at 2i + 1.
	 */
	LinearLayout categoryContainer;
	private RetryPolicy retryPolicy;
	private RequestQueue requestQueue;
	LinearLayout[] categoryLayouts;
	/**
	 * One arrow icon per category, switched between open_arrow and close_arrow to mirror whether
	 * its table is shown.
	 */
	ImageView[] arrowImages;
	Spinner categorySpinner;
	String[] spinnerItems;
	ArrayAdapter<String> spinnerAdapter;
	/**
	 * Full spinner list from the response ("select an item", "ALL", then every category name),
	 * restored when the search text is emptied.
	 */
	ArrayList<String> spinnerItemList;
	JSONObject menuResponse = new JSONObject();
	JSONArray menuCategories;
	JSONArray itemDetails;
	TableLayout[] itemTables;
	Dialog progressDialog;
	/**
	 * False until the first applySearchFilter call, which sets the clear button's cross icon once.
	 */
	boolean filterInitialized = false;
	private Button voiceSearchButton;
	/**
	 * Results arriving with this request code are treated as speech-recognition output in
	 * onActivityResult.
	 */
	private final int voiceRequestCode = 1;
	/**
	 * Lowercased search text with all whitespace removed, as last computed by applySearchFilter.
	 */
	String searchText;
	int screenWidth;
	/**
	 * Debounce timer for typing; SearchTextWatcher cancels and replaces it on every change.
	 */
	Timer searchTimer  = new Timer();
	/**
	 * True when at least one category or item is visible for the current filter;
	 * CategorySpinnerListener ignores selections while it is false.
	 */
	boolean hasResults;
	public static LinkedHashMap<String, String> categoryItemMap = new LinkedHashMap<>();
	Button clearSearchButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = (FrameLayout) findViewById(R.id.container);
		getLayoutInflater().inflate(R.layout.menulayout, container);
		toolbar.setVisibility(View.GONE);
		getSupportActionBar().hide();
		
		context = this;
		((HeaderFooter) findViewById(R.id.headerFooterLayout)).setHeader(context);
		((TextView) HeaderFooter.headerView.findViewById(R.id.headerbarTitle)).setText("Menu");
		// Volley's DefaultRetryPolicy arguments: a 40 000 ms initial timeout, one retry and a
		// backoff multiplier of 1.0.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
		requestQueue = VectorApp.getInstance().getRequestQueue();
		// Stays on screen until the response listener or onPause dismisses it.
		progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
		progressDialog.show();
		// Screen width in pixels, used by MenuResponseListener to size the title and description
		// views.
		screenWidth	= getWindowManager().getDefaultDisplay().getWidth();
		scrollView = (ScrollView) findViewById(R.id.menuLayoutScrollView);
		searchBox = (AutoCompleteTextView) findViewById(R.id.menuitemSearchBox);
		
		headerFooter = (HeaderFooter)findViewById(R.id.header);
		clearSearchButton = (Button) findViewById(R.id.cancelSearchButtonMenuSearchBox);
		voiceSearchButton = (Button) findViewById(R.id.voiceSearch);
		headerFooter.setRatingInfoWithVerified(getIntent().getStringExtra("compName"), getIntent().getStringExtra("totalRating"), getIntent().getStringExtra("starRating"),getIntent().getStringExtra("verfied"));
		noResultsView = (TextView) findViewById(R.id.filterNoResultsLayout);
		
		TextView mandatoryTextView = (TextView)findViewById(R.id.menuMandatoryText);
		mandatoryTextView.setText(Html.fromHtml(getString(R.string.menupagemandatoryname)));
		
		categoryContainer = (LinearLayout) findViewById(R.id.categoryList);
		categorySpinner = (Spinner) findViewById(R.id.categoryFilterSpinner);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
		{
			// Lifts StrictMode's thread checks for this thread on API levels above Gingerbread.
			ThreadPolicy policy = new ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		filterInitialized = false;
		scrollToCategory = false;
		String subUrl = getResources().getString(R.string.menu);
		// pid stays empty when the docId extra is missing, null or empty, and is then sent as an
		// empty parameter.
		String pid = "";
		if(getIntent().hasExtra("docId") && getIntent().getStringExtra("docId")!=null && getIntent().getStringExtra("docId").length()>0)
		{
			pid = getIntent().getStringExtra("docId");
		}
		String url;
		// The "0091" ISD code selects one endpoint with a pid query; every other code uses
		// menu.php with docId and newmenu=1.
		if(LocalList.isdCode.equalsIgnoreCase("0091"))
		{
			url = LocalList.appUserIdUrlAlt+subUrl+"?pid="+pid;
		}
		else
		{
			url = LocalList.apiPathRead+"menu.php?docId="+pid+"&newmenu=1";
		}
		LocalList.logMessage(url);
		ConnectionDetector.getInstance();
		// Without a connection only a toast is shown, and no request is queued.
		if (ConnectionDetector.isConnected()) 
		{
				try {
					// A successful response goes to MenuResponseListener, which builds the list,
					// and a failure goes to MenuErrorListener.
					JsonObjectRequest menuObjectRequest = new JsonObjectRequest(url, new MenuResponseListener(Menu.this), new MenuErrorListener(Menu.this));
					menuObjectRequest.setRetryPolicy(retryPolicy);
					requestQueue.add(menuObjectRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		else
		{
				LocalList.showToast(context, "No Internet Connection");
		}
		
		
		voiceSearchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					Verticalsvoicecall voiceSearch = new Verticalsvoicecall(Menu.this);
					voiceSearch.startSpeechRecognition();
				} catch (Exception e) {
					e.printStackTrace();
				}
			
				
			}
		});
		
		// Clearing the text fires SearchTextWatcher, which hides this button and reruns the filter
		// with empty text, restoring the full list.
		clearSearchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				searchBox.getText().clear();
			}
		});
	}
	
	@Override
	public void onClick(View view) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try
		{
		// Dismissed here so the dialog does not outlive the visible screen; any exception is
		// ignored.
		if(progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		}
		catch(Exception e)
		{
		}
	}
	
	@Override
	protected void onDestroy() {
		try
		{
		context.unregisterReceiver(finishReceiver);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
		// Both this registration and the matching unregistration in onDestroy print and swallow
		// any exception.
		context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	// Shows only the categories and items matching the search text and rebuilds the spinner entries
	static void applySearchFilter(Menu activitycontext) {
		// Any exception inside is swallowed, leaving the views as far as the pass got.
		try {
			ArrayList<String> tempSpinnerItemList = new ArrayList<>();
			int currentSpinnerItemListCount = 2;
			// Reset on each pass and set again by any category or item match.
			activitycontext.hasResults = false;
			if (!activitycontext.filterInitialized) {
				// The cross drawable is looked up by name in the app package, and only on the
				// first call.
				int cross = activitycontext.getResources().getIdentifier("cross", "drawable","com.velrevan.search");
				Drawable cancelDrawable = activitycontext.getResources().getDrawable(cross);
				activitycontext.clearSearchButton.setBackgroundDrawable(cancelDrawable);
			}
			activitycontext.filterInitialized = true;
			// Lowercased in the default locale with every whitespace run removed, so "Paneer
			// Tikka" becomes "paneertikka"; titles get the same treatment before the contains
			// test.
			activitycontext.searchText = activitycontext.searchBox.getText().toString().toLowerCase(Locale.getDefault());
			activitycontext.searchText = activitycontext.searchText.replaceAll("\\s+","");

			if (activitycontext.searchText.length() > 0) {
				// Clearing the flag stops a pending header-click layout listener from scrolling
				// while results are being filtered.
				activitycontext.scrollToCategory = false;
				tempSpinnerItemList.add(0, "select a value");
				tempSpinnerItemList.add(1, "ALL");
				// Walks header indices 0, 2, …, 2n-2; with no categories the bound is -2 and the
				// loop does not run.
				for (int i = 0; i <= ((activitycontext.menuCategories.length() * 2) - 2); i += 2) {
					boolean updateCategorySpinner = false;
					String matchValue = String.valueOf(activitycontext.categoryTitles[i / 2].getText());
					matchValue = matchValue.replaceAll("\\s+","");
					matchValue = matchValue.toLowerCase().trim();
					// A category whose title contains the text shows all its rows, including rows
					// hidden by an earlier search.
					if (matchValue.contains(activitycontext.searchText)) {
						updateCategorySpinner = true;
						activitycontext.hasResults = true;
						TableLayout table = (TableLayout) activitycontext.categoryContainer.getChildAt(i + 1);
						int childCount = table.getChildCount();
						for (int j = 0; j < childCount; j++) {
							TableRow itemRow = (TableRow) table.getChildAt(j);
							if (itemRow.getVisibility() == View.GONE) {
								itemRow.setVisibility(View.VISIBLE);
							}

						}
					} else {
						// Otherwise each row is kept only if its item title contains the text; the
						// title is read from the row's first child, then that view's first child,
						// then its second child, matching the inflated item layout.
						TableLayout table = (TableLayout) activitycontext.categoryContainer.getChildAt(i + 1);
						int childCount = table.getChildCount();
						for (int j = 0; j < childCount; j++) {
							TableRow itemRow = (TableRow) table.getChildAt(j);
							RelativeLayout item = (RelativeLayout) itemRow.getChildAt(0);
							RelativeLayout itemlayout = (RelativeLayout) item.getChildAt(0);
							TextView textTite = (TextView) itemlayout.getChildAt(1);
							CharSequence itemtext = textTite.getText();
							String str = itemtext.toString();
							String temp = str.replaceAll("\\s+","");
							temp = temp.toLowerCase().trim();
							if (temp.contains(activitycontext.searchText)) {
								activitycontext.hasResults = true;
								updateCategorySpinner = true;
								if (itemRow.getVisibility() == View.GONE) {
									itemRow.setVisibility(View.VISIBLE);
								}
							} else {
								itemRow.setVisibility(View.GONE);
							}
						}
					}
					// A category with any match gets its header and table shown, an open arrow and
					// a spinner entry after "select a value" and "ALL", in list order; for
					// example, matches in categories 1 and 3 become entries 2 and 3.
					if (updateCategorySpinner) {
						activitycontext.categoryContainer.getChildAt(i + 1).setVisibility(View.VISIBLE);
						activitycontext.arrowImages[i / 2].setBackgroundResource(R.drawable.open_arrow);
						tempSpinnerItemList.add(currentSpinnerItemListCount,String.valueOf(activitycontext.categoryTitles[i / 2].getText()));
						currentSpinnerItemListCount++;
						activitycontext.categoryContainer.getChildAt(i).setVisibility(View.VISIBLE);
					} else {
						activitycontext.categoryContainer.getChildAt(i + 1).setVisibility(View.GONE);
						activitycontext.categoryContainer.getChildAt(i).setVisibility(View.GONE);
					}
				}
				activitycontext.spinnerAdapter = new ArrayAdapter<>(activitycontext,
						android.R.layout.simple_spinner_item, tempSpinnerItemList);
				activitycontext.spinnerAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activitycontext.spinnerAdapter.notifyDataSetChanged();
				activitycontext.categorySpinner.setAdapter(activitycontext.spinnerAdapter);
				// The no-results label appears only when nothing matched and it is currently
				// hidden, and it is hidden again as soon as something matches.
				if (!activitycontext.hasResults
						&& activitycontext.noResultsView.getVisibility() == View.GONE) {
					activitycontext.noResultsView.setVisibility(View.VISIBLE);
				} else if (activitycontext.hasResults) {
					activitycontext.noResultsView.setVisibility(View.GONE);
				}
			} else {
				// Empty text restores the original spinner list and the loaded look of the list:
				// every row and header visible, and every table collapsed with a closed arrow.
				activitycontext.spinnerAdapter = new ArrayAdapter<>(activitycontext,
						android.R.layout.simple_spinner_item, activitycontext.spinnerItemList);
				activitycontext.spinnerAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				activitycontext.spinnerAdapter.notifyDataSetChanged();
				activitycontext.categorySpinner.setAdapter(activitycontext.spinnerAdapter);
				activitycontext.hasResults = true;
				activitycontext.noResultsView.setVisibility(View.GONE);
				// Here i runs over all 2n children: odd i are tables whose rows are unhidden, and
				// (i - 1) / 2 maps table i back to its category, so child 5 maps to arrow 2.
				for (int i = 0; i < (activitycontext.menuCategories.length() * 2); i++) {
					if (i % 2 != 0) {
						TableLayout itemTable = (TableLayout) activitycontext.categoryContainer.getChildAt(i);
						int childCount = itemTable.getChildCount();
						for (int j = 0; j < childCount; j++) {
							TableRow itemRow = (TableRow) itemTable.getChildAt(j);
							itemRow.setVisibility(View.VISIBLE);
						}
					}
					if (i % 2 == 0) {
						activitycontext.categoryContainer.getChildAt(i).setVisibility(View.VISIBLE);
					} else {
						activitycontext.categoryContainer.getChildAt(i).setVisibility(View.GONE);
						activitycontext.arrowImages[(i - 1) / 2].setBackgroundResource(R.drawable.close_arrow);
					}
				}
			}
		}catch(Exception ex){}
	}


	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Build.VERSION.SDK is the API level as a string. Above Eclair, a first back press (repeat
		// count 0) is routed to onBackPressed and consumed, while repeats and other keys go to the
		// default handling.
		if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
				&& keycode == KeyEvent.KEYCODE_BACK
				&& e.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keycode, e);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case voiceRequestCode:

			// Only a successful result that carries data is used; the first recognised phrase
			// replaces the search text and the cursor moves to its end.
			if (resultCode == RESULT_OK) {
				if (null != data) {

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					try
					{
						// Setting the text triggers SearchTextWatcher, so the filter runs as if
						// the phrase were typed; an empty or null result list throws, and the
						// exception is printed.
						searchBox.setText(result.get(0));
						searchBox.setSelection(result.get(0).length());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

	}
}
