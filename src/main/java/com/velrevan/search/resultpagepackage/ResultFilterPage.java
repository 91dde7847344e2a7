/*
 * Builds a filter screen for search results and hands the chosen category id back to the calling
 * activity. onCreate wires the buttons and calls fetchFilters, which builds a request URL and
 * starts ShowAllTask. The task downloads the filter groups off the main thread, records which
 * items of the first two groups are selected, and passes the results array to populateFilters,
 * which draws one section of chips per group. Chip taps either start another request or redraw
 * from the cached resultArray, and they set the single, group and multi selection ids that the
 * apply button later reads. While the screen is resumed, an app_finish broadcast closes it.
 */
package com.velrevan.search.resultpagepackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.FlowLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFilterPage extends Activity {
	LinearLayout filterContainer = null;
	/**
	 * Items per group requested from the server: starts at 10, is raised to a group's cnt by the
	 * more button, and is set back to 10 by clear.
	 */
	int limit = 10;
	Context context = null;
	/**
	 * The apply button reads these three selection ids in this order: single, then group, then
	 * multi. An empty string means no choice in that mode.
	 */
	String singleSelectedId = "";
	String multiSelectedId = "";
	String groupSelectedId = "";
	String trendingId = "";
	/**
	 * Sent as national_catid in the non-trending request. It starts as the intent extra and is
	 * replaced by an eFlag 2 chip's nc when that chip is checked.
	 */
	String currentCatId = null;
	/**
	 * The latest results array from the server, kept so eFlag 3 taps can redraw the page without a
	 * new request.
	 */
	JSONArray resultArray;
	String lastSelectedId="";
	/**
	 * Written from pnc in getJSONfromURL on the background thread and read by the apply button on
	 * the UI thread.
	 */
	private int parentCatId;	
	private String requestUrl;
	private Button clearButton = null;
	private Button applyButton = null;
	
	String nationalCatId;
	String city;
	/**
	 * The mv of each group drawn. populateFilters appends to it on every redraw and it is never
	 * cleared, so index 0 holds the first group's mv from the first render.
	 */
	ArrayList<String> mvList = new ArrayList<String>();
	/**
	 * Holds at most the one eFlag 3 item currently checked; it is cleared before each add.
	 */
	ArrayList<JSONObject> selectedObjects = new ArrayList<JSONObject>();
	/**
	 * Selection flags for the items of results[0].d, taken from each item's s field and indexed by
	 * item position; eFlag 3 chips read and toggle it.
	 */
	ArrayList<Boolean> firstGroupChecked  = new ArrayList<Boolean>();
	/**
	 * Selection flags for the items of results[1].d, taken the same way; eFlag 2 chips toggle it
	 * by position.
	 */
	ArrayList<Boolean> secondGroupChecked  = new ArrayList<Boolean>();
	JSONObject selectedObject;
	View moreView;
	private Dialog progressDialog = null;
	/**
	 * Controls whether the more button is drawn. A tap on it sets this to false, and clear sets it
	 * back to true.
	 */
	boolean canShowMore = true;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_page_layout);
		try {
			context = this;
			HeaderFooter headerView = (HeaderFooter) findViewById(R.id.headerLayout); headerView.setHeader(context);
			TextView pageTiltle = (TextView) HeaderFooter.headerView.findViewById(R.id.id_title); pageTiltle.setText("Filters");

			filterContainer = (LinearLayout) findViewById(R.id.parents_container);
			clearButton = (Button) findViewById(R.id.restaurant_filter_head_clear);
			applyButton = (Button) findViewById(R.id.restaurant_filter_head_ok);
			progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait.. ");

			// The incoming id is kept twice: currentCatId may later be changed by taps, while
			// nationalCatId stays fixed for single-select requests.
			currentCatId = getIntent().getStringExtra("national_cat_id");
			nationalCatId = currentCatId;
			// Read once here; every request URL-encodes it.
			city = Prefs.getDecryptedString(context, Prefs.searchCity);

			progressDialog = CustomProgressDialog.createProgressDialog(this, "Loading please wait..");

			// Puts the first non-empty of singleSelectedId, groupSelectedId and multiSelectedId
			// under national_cat_id. A group choice also sends parentCatId as onational_catid, and
			// with no choice parentCatId fills both extras. Every branch returns RESULT_OK.
			applyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent result = new Intent();
					if (singleSelectedId != null && !singleSelectedId.isEmpty()) {
						result.putExtra("national_cat_id", singleSelectedId);
						setResult(RESULT_OK, result);
						finish();
					} 
					else if (groupSelectedId != null && !groupSelectedId.isEmpty()) {
						result.putExtra("national_cat_id", groupSelectedId);
						result.putExtra("onational_catid", "" + parentCatId);
						setResult(RESULT_OK, result);
						finish();
					} 
					else if (multiSelectedId != null && !multiSelectedId.isEmpty()) {
						result.putExtra("national_cat_id", multiSelectedId);
						setResult(RESULT_OK, result);
						finish();
					} 
					else {
						result.putExtra("national_cat_id", "" + parentCatId);
						result.putExtra("onational_catid", "" + parentCatId);
						setResult(RESULT_OK, result);
						finish();
					}
				}
			});

			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resets the query to the intent's id and the default limit, clears all three
					// selection ids and refetches. The checked lists are rebuilt from the fresh
					// response's s flags in onPostExecute.
					currentCatId = getIntent().getStringExtra("national_cat_id");
					canShowMore = true;
					limit = 10;
					singleSelectedId = "";
					multiSelectedId = "";
					groupSelectedId = "";
					fetchFilters();
				}
			});

			fetchFilters();
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * The receiver is registered in onResume. unregisterReceiver throws IllegalArgumentException
	 * for a receiver that is not registered, and the catch absorbs it.
	 */
	@Override protected void onDestroy() 
	{
		try
		{
			context.unregisterReceiver(finishReceiver);
		}
		catch (Exception e) 
		{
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
			// Registered on each resume, so the finish broadcast reaches this screen only after
			// its first onResume.
			context.registerReceiver(finishReceiver,new IntentFilter("app_finish"));
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Closes this activity when the app_finish broadcast arrives.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			finish();
		}
	};

	/**
	 * Refreshes the filters by fetching them from the server.
	 */
	final void fetchFilters() 
	{

		try {
			// A missing trending_flag reads as 0 and selects the plain request for currentCatId;
			// any other value builds a trending request.
			if (getIntent().getIntExtra("trending_flag", 0) == 0) 
			{
				requestUrl = LocalList.apiPathRead + "route.php?national_catid=" + currentCatId+"&city="+ Uri.encode(city) +"&limit=" + limit+"&nm=RelatedKeywords";
			} 
			else 
			{
				// The trending request queries trending_nid and passes the original
				// national_cat_id inside a values array of one object with keys mv and v. For
				// example, an id of 7 gives v as ["7"].
				trendingId = getIntent().getStringExtra("trending_nid");
				String nId = getIntent().getStringExtra("national_cat_id");
				JSONArray finalVal = new JSONArray();
				JSONObject jsonVal = new JSONObject();
				try {
					JSONArray valArray = new JSONArray();
					valArray.put(nId);

					jsonVal.put("mv", "10002");
					jsonVal.put("v", valArray);
				} catch (Exception e) {
				}
				finalVal.put(jsonVal);

				requestUrl = LocalList.apiPathRead + "route.php?national_catid=" + trendingId + "&values=" + Uri.encode(finalVal.toString())+"&city="+ Uri.encode(city)+ "&limit=" + limit+"&nm=RelatedKeywords";
			}

			LocalList.logMessage("mClearFilterApi : " + requestUrl);
			// The dialog is shown before the task starts and dismissed in onPostExecute.
			if (progressDialog != null) {
				progressDialog.show();
			}
			// A new task is created per call because an AsyncTask instance can be executed only
			// once.
			ShowAllTask restaurantFilter = new ShowAllTask(requestUrl, this);
			restaurantFilter.execute();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs one filter request on a background thread and renders the result on the UI thread. As
	 * an inner class, it can write the activity's fields and dismiss its dialog.
	 */
	public class ShowAllTask extends AsyncTask<Object, Integer, Object> 
	{
		private String taskUrl = null;
		private Context taskContext = null;

		public ShowAllTask(String showRequestUrl, Context context) 
		{
			taskUrl = showRequestUrl;
			taskContext = context;
		}

		/** {@inheritDoc} */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

		}

		/** {@inheritDoc} */
		@Override
		protected Object doInBackground(Object... params) 
		{
			// Returns the results array, or null when parsing failed or the response had no
			// results array.
			return getJSONfromURL();
		}

		/** {@inheritDoc} */
		@Override
		protected void onPostExecute(Object result) 
		{
			// The dialog is dismissed first, so it closes even when the result is null or
			// rendering throws.
			if (progressDialog != null) 
			{
				progressDialog.dismiss();
			}
			try 
			{

				// A null result leaves the filters already on screen unchanged.
				if (result != null) 
				{
					JSONArray jsonArray = (JSONArray) result;

					resultArray = jsonArray;
					int groupLength = resultArray.length();

					// If results is empty, optJSONObject(0) yields null. The exception from the
					// next call is caught below, and nothing is redrawn.
					JSONArray firstGroupJson = resultArray.optJSONObject(0).optJSONArray("d");
					// Both lists are emptied so their indexes match the items of the new response.
					firstGroupChecked.clear();
					secondGroupChecked.clear();

					for (int i = 0; i < firstGroupJson.length(); i++) 
					{
						JSONObject ob = firstGroupJson.optJSONObject(i);
						// optInt returns 0 when s is missing and converts a string "1" to 1, so
						// only a value of 1 marks an item as checked.
						int selected = ob.optInt("s");

						if (selected == 1) {
							firstGroupChecked.add(true);
						} else {
							firstGroupChecked.add(false);
						}
					}

					// The second group exists only when the server returns at least two groups;
					// otherwise secondGroupChecked stays empty.
					if (resultArray.length() > 1) {
						JSONArray secondGroupJson = resultArray.optJSONObject(1).optJSONArray("d");

						for (int i = 0; i < secondGroupJson.length(); i++) 
						{
							JSONObject ob = secondGroupJson.optJSONObject(i);
							int selected = ob.optInt("s");
							if (selected == 1) 
							{
								secondGroupChecked.add(true);
							} 
							else 
							{
								secondGroupChecked.add(false);
							}
						}
					}

					ResultFilterPage.populateFilters(ResultFilterPage.this, resultArray);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sets parentCatId from pnc as a side effect and returns the results array; a
		 * JSONException makes it return null.
		 */
		private JSONArray getJSONfromURL() 
		{
			JSONArray responseListFinal = null;
			JSONObject jRoot = null;
			JSONParser userFunctions = new JSONParser(taskContext);
			try 
			{
				String taskUrlVal = taskUrl;
				String jsonResponse = "";
				// Fetch the JSON response for the request URL
				JSONObject serverResponse = userFunctions.getJSONFromUrl(taskUrlVal);
				jsonResponse = serverResponse.toString();
				// try parse the string to a JSON object
				jRoot = new JSONObject(jsonResponse);
				// optInt gives 0 when pnc is absent.
				parentCatId = jRoot.optInt("pnc");
				// optJSONArray returns null when results is missing or is not an array, and
				// onPostExecute treats that as no result.
				responseListFinal = jRoot.optJSONArray("results");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			return responseListFinal;
		}
	}

	/**
	 * Dynamically populates the filter groups and their items.
	 */
	static void populateFilters( final ResultFilterPage  parentActivity, JSONArray results) 
	{
		
		// Clears the container and rebuilds every group: a header from mh, one chip per entry of
		// d, and an optional more button after the last chip. It is static and reaches all state
		// through parentActivity. It runs after each server response and also runs directly from
		// eFlag 3 taps.
		Resources re = parentActivity.context.getResources();  
		final DisplayMetrics metrics = re.getDisplayMetrics();  
		// Converts dp to pixels with rounding. At density 1.5, 8 dp gives 8*1.5+0.5 = 12.5, which
		// truncates to 12 px, and 4 dp gives 6.5, which truncates to 6 px.
		int  intValue = (int) (8 * metrics.density + 0.5f);  
		int halfvalue = (int) (4 * metrics.density + 0.5f);  
		// Old group views must go before the rebuild, or groups would be added twice.
		parentActivity.filterContainer.removeAllViewsInLayout();

		try {
			for (int i = 0; i < results.length(); i++) {

				// The view is inflated unattached so its children can be filled first; it is added
				// to the container at the end of the group.
				View viewItem = parentActivity.getLayoutInflater().inflate(R.layout.restaurant_expand_item, parentActivity.filterContainer, false);
				final FlowLayout childContainer = (FlowLayout) viewItem.findViewById(R.id.restaurant_child_container);
				final TextView groupName = (TextView) viewItem.findViewById(R.id.restaurant_group_name);

				final JSONObject sectionObject = results.getJSONObject( i);
				final String mh = sectionObject.optString("mh");
				final String mv = sectionObject.optString("mv");
				final String cnt = sectionObject.optString("cnt");
				parentActivity.mvList.add(mv);
				String nodeId = sectionObject.optString("nc");
				groupName.setTextSize(15);
				// mh may contain HTML markup, which fromHtml renders.
				groupName.setText(Html.fromHtml(mh));

				JSONArray d = sectionObject.getJSONArray("d");
				int length = d.length();
				String mttext = "";

				// The loop runs one step past the last item to place the more button. With three
				// items, j runs over 0, 1 and 2 for chips, and j = 3 handles the button.
				for (int j = 0; j < d.length() + 1; j++) 
				{
					if(j ==d.length()){
							// optString never returns null, so a missing cnt yields an empty
							// string and no more button.
							if (cnt != null) 
							{
								mttext = cnt;
							}

							final boolean show = !(mttext.isEmpty());

							// The single & evaluates both operands, and the button is drawn only
							// when cnt is non-empty and canShowMore is true.
							if (show & parentActivity.canShowMore) 
							{
								// This field is overwritten for each group, so after a render it
								// refers to the last group's button.
								parentActivity.moreView = parentActivity.getLayoutInflater().inflate(R.layout.restaurant_child_item, null,false);
								final RelativeLayout relativeLayout = (RelativeLayout) parentActivity.moreView.findViewById(R.id.restaurant_rel_lay);
								android.view.ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
								TextView childText = (TextView) parentActivity.moreView.findViewById(R.id.restaurant_child_text);
								childText.setVisibility(View.GONE);
								ImageButton checkBox = (ImageButton) parentActivity.moreView.findViewById(R.id.restaurant_checkBox);
								checkBox.setVisibility(View.VISIBLE);
								// Listener that reloads the filters with the full item count of this group
								checkBox.setOnClickListener(new View.OnClickListener() 
								{
									@Override
									public void onClick(View v) 
									{
										Log.e("Filter","onClick Called");
										// fetchFilters only starts an async task, so canShowMore
										// is already false when that response is redrawn, and the
										// button is gone after the expansion.
										parentActivity.limit = Integer.parseInt(cnt);
										parentActivity.fetchFilters();
										parentActivity.canShowMore = false;
									}
								});

								childContainer.addView(parentActivity.moreView);
							}
						}else{
				
							final JSONObject object = d.getJSONObject(j);
	
							final View childView = parentActivity.getLayoutInflater().inflate( R.layout.restaurant_child_item, null, false);
							final RelativeLayout relativeLayout = (RelativeLayout) childView.findViewById(R.id.restaurant_rel_lay);
							android.view.ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
							final TextView childText = (TextView) childView.findViewById(R.id.restaurant_child_text);
							ImageButton checkBox = (ImageButton) childView.findViewById(R.id.restaurant_checkBox);
							// Regular chips hide the image button and show only the text.
							checkBox.setVisibility(View.GONE);
	
							// Per item: s is the selected flag, f the enabled flag, v the value, e
							// the selection mode, d the label and nc the id.
							final String s = object.optString("s");
							String f = object.optString("f");
							String v = object.optString("v");
							String eFlag = object.optString("e");
							String niceName = object.optString("d");
							final String nc = object.optString("nc");	
	
							// A selected item gets the selected style; when its mode is e = 1, its
							// id is also recorded as lastSelectedId.
							if (s != null && s .equals("1")) {
									if (eFlag != null && eFlag.equals("1")) 
									{
										parentActivity.lastSelectedId=object.optString("nc");
									}
									childText.setBackgroundResource(R.drawable.restaurant_selected);
									childText.setTextColor(ContextCompat.getColor( parentActivity.context, R.color.filtertext));
									} else {
										childText.setBackgroundResource(R.drawable.restaurant_disabled);
										childText.setTextColor(ContextCompat.getColor( parentActivity.context, R.color.filtertextout));
									}
	
									// setOnClickListener below makes the view clickable again, so
									// for f other than 1 it is setEnabled(false) that keeps taps
									// from firing.
									if (f != null && f .equals("1"))
									{
										childView.setEnabled(true);
									} 
									else 
									{
										childView.setEnabled(false);
									}
	
									if (f != null && f .equals("1")) 
									{
										childView.setClickable(true);
									} 
									else
									{
										childText.setBackgroundResource(R.drawable.restaurant_light_grey);
										childText.setTextColor(ContextCompat.getColor( parentActivity.context, R.color.filtertextout_bg));
										childView.setClickable(false);
									}
	
									// group then we disable all child n when u select
									// any item then only that item selected
									if (eFlag != null && eFlag.equals("3")) 
									{
										// For eFlag 3 items, the style follows firstGroupChecked
										// at index j instead of s. The checked item becomes the
										// sole entry of selectedObjects and sets groupSelectedId,
										// which is how the redraw after a tap records the choice.
										if (parentActivity.firstGroupChecked.get(j)) 
										{
											parentActivity.selectedObjects.clear();
											parentActivity.selectedObject = object;
											parentActivity.groupSelectedId = parentActivity.selectedObject.optString("nc");
											parentActivity.selectedObjects.add( parentActivity.selectedObject);
	
											childText.setBackgroundResource(R.drawable.restaurant_selected);	
											childText.setTextColor(ContextCompat.getColor(parentActivity. context,
															R.color.filtertext));
								} 
										else
										{
											childText.setBackgroundResource(R.drawable.restaurant_disabled);
											childText.setTextColor(ContextCompat.getColor( parentActivity.context, R.color.filtertextout));
								}
			
										// Only an explicit f of "0" forces the grey style over the
										// checked or unchecked style.
										if (f != null && f .equals("0")) 
										{
										childText.setBackgroundResource(R.drawable.restaurant_light_grey);
										childText.setTextColor(ContextCompat.getColor( parentActivity.context, R.color.filtertextout_bg));
									}
								}
	
		// A group whose header starts with price, ignoring case, gets a currency icon above the
		// text when v is 1 to 4, with a smaller bottom padding. The isdCode value chooses the
		// rupee, dollar or pound drawables in the three branches. Any other v, or any other group,
		// gets no icon and even padding.
		if (mh != null && mh.toLowerCase().startsWith("price") && LocalList.isdCode.equalsIgnoreCase("0091")) 
		{
							childText.setPadding(intValue, intValue, intValue, halfvalue);
							if (v != null && v.equals("1"))
							 {
								childText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.filter_rupee1, 0,0);
							} else if (v != null && v .equals("2")) {
									childText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.filter_rupee2, 0,0);
							} else if (v != null && v .equals("3")) {
									childText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.filter_rupee3, 0,0);
							} else if (v != null && v .equals("4")) 
							{
									childText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.filter_rupee4,0, 0);
							} else 
							{
									childText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									childText.setPadding(intValue, intValue,intValue, intValue);
							}
							} 
		else if (mh != null && mh.toLowerCase().startsWith("price") && (LocalList.isdCode.equalsIgnoreCase("001")||LocalList.isdCode.equalsIgnoreCase("0001")||LocalList.isdCode.equalsIgnoreCase("0971")))
							{
							childText.setPadding(intValue, intValue, intValue,halfvalue);
							if (v != null && v.equals("1"))
										{
										childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_dollar1, 0, 0);
										} 
							else if (v != null && v.equals("2"))
										{
								childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_dollar2, 0, 0);
							} else if (v != null && v.equals("3"))
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_dollar3, 0, 0);
							} else if (v != null && v.equals("4")) 
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_dollar4, 0, 0);
							} else 
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
							childText.setPadding(intValue, intValue, intValue,intValue);
							}
							}
		else if (mh != null && mh.toLowerCase().startsWith("price") && LocalList.isdCode.equalsIgnoreCase("044")) 
							{
							childText.setPadding(intValue, intValue, intValue,halfvalue);
							if (v != null && v.equals("1")) 
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_pound1, 0, 0);
							} else if (v != null && v.equals("2"))
										{
							childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_pound2, 0, 0);
							} else if (v != null && v.equals("3")) 
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_pound3, 0, 0);
							}else if (v != null && v.equals("4")) 
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.filter_pound4, 0, 0);
							} 
							else 
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
							childText.setPadding(intValue, intValue, intValue,intValue);
							}
							} 
							else
							{
							childText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							childText.setPadding(intValue, intValue, intValue,intValue);
							}
								
							// The label may contain HTML markup, like the group header.
							childText.setText(Html.fromHtml(niceName));
							childContainer.addView(childView);
				
							// Copied into final locals so the click listener can use this chip's
							// index and id.
							final int position = j;
								final String nid = nc;
								childView.setOnClickListener(new View.OnClickListener() 
								{
								@Override
								public void onClick(View view) 
	
										{
									StringBuilder sb = new StringBuilder();
									final String d = object.optString("d");
									final String v = object.optString("v");
									Log.e("Filter ","nc="+nc);
									
									String eFlag = object.optString("e");
									final String nc = object.optString("nc");
									Log.e("Filter ","eFlag="+eFlag);
									Log.e("Filter ","mLastSelectedId="+ parentActivity.lastSelectedId);
											// Single-select mode: the first branch stores the
											// chip's id and requests the fixed nationalCatId with
											// a values array holding this group's mv and the id.
											// It also uses limit=5 and starts the task directly
											// without the progress dialog. The else branch clears
											// the single choice and reloads through fetchFilters.
											if (eFlag != null && eFlag .equals("1")) 
											{
											if (parentActivity.lastSelectedId.trim().isEmpty() || parentActivity.lastSelectedId != nc)
											{
											parentActivity.singleSelectedId = nid;
											parentActivity.lastSelectedId = nc;
											// We need to go to server
	
											JSONArray finalSelectedArray = new JSONArray();
											JSONArray selectedVal = new JSONArray();
											selectedVal.put(nid);
											JSONObject tempObject = new JSONObject();
											try 
											{
												tempObject.put("mv", mv);
												tempObject.put("v",selectedVal);
												finalSelectedArray.put(tempObject);
											} catch (JSONException e) 
											{
											Log.e("Filter ", "Exception="+ e.getMessage());
											}
	
		String fetchFiltersUrl = LocalList.apiPathRead+ "route.php?national_catid="+ parentActivity.nationalCatId+ "&city="+ Uri.encode(parentActivity.city)+ "&limit=5&values=" + Uri.encode(finalSelectedArray.toString()) + "&nm=RelatedKeywords";
	
											LocalList.logMessage("RestaurantFilterUrl = "+ fetchFiltersUrl);
											parentActivity.new ShowAllTask(fetchFiltersUrl, parentActivity.context).execute();
											// lastSelectedId is emptied once the request starts;
											// the next render sets it again from any item with s =
											// 1 and e = 1.
											parentActivity.lastSelectedId="";
											} 
	
											else 
											{
											parentActivity.singleSelectedId = "";
											parentActivity.fetchFilters();
											}
											} 
								else if (eFlag != null && eFlag .equals("2")) 
														{														
								// Multi mode toggles this chip's flag by position. Unchecking
								// restores the intent's category and refetches. Checking sets
								// currentCatId to the chip's id, so the next fetchFilters queries
								// that category, and styles the chip at once.
								boolean isIndexAvailable = parentActivity.secondGroupChecked.get(position);
								if (isIndexAvailable) {
								parentActivity.currentCatId = parentActivity.getIntent().getStringExtra("national_cat_id");
														parentActivity.multiSelectedId = "";
														parentActivity.secondGroupChecked.set(position, false);
														childText.setBackgroundColor(Color.TRANSPARENT);
                                                       parentActivity.fetchFilters();
		} else {
														parentActivity.multiSelectedId = nid;
														parentActivity.currentCatId = nid;
								parentActivity.trendingId = nid;
								parentActivity.secondGroupChecked.set(position, true);
		childText.setBackgroundResource(R.drawable.restaurant_selected);
		childText.setTextColor(ContextCompat.getColor( parentActivity.context, R.color.filtertext));
								sb.delete( 0,sb.length());
							// After a check, a refetch happens only when an eFlag 3 choice exists
							// in selectedObjects; otherwise only the chip's style changes.
							if (!(parentActivity.selectedObjects.isEmpty())) 
								{
								JSONArray finalSelectedArray1 = null;
								JSONArray selectedVal1 = null;
							finalSelectedArray1 = new JSONArray();
							selectedVal1 = new JSONArray();
							JSONObject obj = parentActivity.selectedObjects.get(0);
							String v1 = obj.optString("v");
							selectedVal1.put(v1);
							JSONObject tempObject = new JSONObject();
								try 
								{
								tempObject.put("mv", parentActivity.mvList.get(0));
								tempObject.put("v", selectedVal1);
								finalSelectedArray1.put(tempObject);
								parentActivity.fetchFilters();
								} catch (JSONException e) 																
								{
								}
								} 
								}
								} 
								else if (eFlag != null && eFlag .equals("3")) 
								{
								// Group mode keeps at most one checked item. For example, with
								// flags [false, true, false], a tap at 0 sets index 0 to true and
								// the loop clears index 1, which gives [true, false, false].
								boolean first = parentActivity.firstGroupChecked .get(position);
								if (first) 
								{
								parentActivity.groupSelectedId = "";
								parentActivity.firstGroupChecked.set(position,false);
								} else 
								{
								parentActivity.groupSelectedId = nc;
								parentActivity.firstGroupChecked.set(position,true);
								}
								for ( int i = 0; i< parentActivity.firstGroupChecked.size(); i++) 
								{	
								if (i != position) 
								{
								parentActivity.firstGroupChecked
								.set(i,false);
								}
								}
	if (!(parentActivity.firstGroupChecked.contains(true))) 
									{
									parentActivity.selectedObjects.clear();
									}
									// The redraw uses the cached array with no request. Its eFlag
									// 3 pass sets selectedObject and groupSelectedId from the
									// updated flags.
									ResultFilterPage.populateFilters(parentActivity, parentActivity.resultArray);
								}
								}
								});
						}
					}
				// Each group is added only after all of its chips and its more button are in
				// place.
				parentActivity.filterContainer.addView(viewItem);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	
}
