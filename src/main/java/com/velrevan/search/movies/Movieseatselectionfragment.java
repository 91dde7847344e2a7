/*
 * Builds one date's page of show times and seat-class pickers for a movie schedule screen. The
 * schedule JSON comes from Movieseatselection.dateResults when it is cached under the
 * fragmentindex argument, and otherwise from the Volley request in loadSchedule. parseSchedule
 * turns it into parallel lists and a stack of views in seatRows, with three children for every
 * line of up to five times: child 3k holds the time buttons, 3k+1 a row of hidden markers and 3k+2
 * a slot for seat classes. Tapping a time either starts the booking_src "pvr" path or rebuilds
 * that group's slot through addSeatRow, which then restyles the times and markers. The chosen
 * schedule, class, quantity and amount are written into Movieseatselection's static lists at the
 * fragmentindex slot, and those entries are emptied on every reload, reparse or rebuild.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class Movieseatselectionfragment extends Fragment {

	ProgressBar progressBar;
	TextView retryButton,totalPriceText,summaryText;
	/**
	 * Root container for the stacked rows. Code that reads its children relies on the
	 * three-per-group order (times, markers, seat slot), so it uses child indexes such as group+2,
	 * rowId-1 and rowId-2.
	 */
	LinearLayout seatRows;
	/**
	 * Parallel lists with one entry per movieschedule element, in array order, so the same
	 * position reads the date, id, label, seat detail string and landing URL of one show.
	 * timeLabels keeps the raw display text, while timeValues keeps the trimmed copy that is
	 * matched against the comingtime argument.
	 */
	ArrayList<String> showDates=new ArrayList<String>(),scheduleIds=new ArrayList<String>(),timeLabels=new ArrayList<String>(),scheduleDetails=new ArrayList<String>(),timeValues=new ArrayList<String>(),landingUrls=new ArrayList<String>();

	/**
	 * One flag per show time, in the same order as the time buttons were built. highlightTimes
	 * walks it with a running counter, so it must have exactly one entry per button.
	 */
	ArrayList<Boolean> seatAvailable=new ArrayList<Boolean>();
	/**
	 * totalPrice and seatCount describe the seat class currently being counted. comingTimeIndex,
	 * comingRow and comingColumn locate the show time passed in the comingtime argument within the
	 * five-wide grid.
	 */
	int totalPrice=0,seatCount,comingTimeIndex=0,comingRow=0,comingColumn=0;
	/**
	 * Number of time buttons per line. The button width of displaywidth/5.4 and the screenWidth/5
	 * marker width are sized for this value of 5.
	 */
	int timesPerRow=5;

	/**
	 * Kept from onCreateView so that addSeatRow and the marker rows can inflate layouts later,
	 * from click handlers.
	 */
	private LayoutInflater layoutInflater;

	Context context;
	RetryPolicy retryPolicy;
	RequestQueue requestQueue;
	Dialog progressDialog;
	RelativeLayout retryLayout;

	/**
	 * Selection inside the open seat row. selectedIndex is the seat-class position, or -1 when no
	 * class has a count, and the plus and minus handlers use it to keep counting to a single
	 * class.
	 */
	String selectedScheduleId,selectedTypeId;
	int selectedIndex;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every per-schedule list is emptied here and again at the start of parseSchedule, which appends to them.
		showDates.clear();
		scheduleIds.clear();
		timeLabels.clear();
		scheduleDetails.clear();
		timeValues.clear();
		seatAvailable.clear();
		landingUrls.clear();
		movieIds.clear();
		theatreIds.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		layoutInflater=inflater;
		View movieparentview =inflater.inflate(R.layout.moviesearchfragment,container, false);
		// The base context is used for every view, toast, preference read and activity start in
		// this class, which is why the verification intent below needs FLAG_ACTIVITY_NEW_TASK.
		context=getActivity().getBaseContext();
		// 40 second timeout, one retry, and a backoff multiplier of 1.0, so the retry also waits
		// 40 seconds.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
		requestQueue= VectorApp.getInstance().getRequestQueue();
		// This dialog is not shown here; it is handed to requestPvrPage when a time is tapped.
		progressDialog= CustomProgressDialog.create(getActivity(), "Loading Please wait..");

		seatRows=(LinearLayout) movieparentview.findViewById(R.id.seatRows);
		progressBar=(ProgressBar) movieparentview.findViewById(R.id.Msearchprogressbar);
		retryLayout=(RelativeLayout) movieparentview.findViewById(R.id.retrylayout);
		retryButton=(TextView) movieparentview.findViewById(R.id.retrypvr);
		totalPriceText=(TextView) movieparentview.findViewById(R.id.textView4);
		summaryText=(TextView) movieparentview.findViewById(R.id.summary_price);

		try
		{
			// Reuses the response cached by an earlier loadSchedule for this page, but only when
			// the key exists, its value is non-null and it has at least one field. Every other
			// case goes to the network.
			if (Movieseatselection.dateResults.containsKey(getArguments().getString("fragmentindex")) && Movieseatselection.dateResults.get(getArguments().getString("fragmentindex"))!=null && Movieseatselection.dateResults.get(getArguments().getString("fragmentindex")).length()>0) {
				try {
					// parseSchedule wraps any failure in a RuntimeException, so a cached response
					// that no longer parses falls back to a fresh request.
					parseSchedule(Movieseatselection.dateResults.get(getArguments().getString("fragmentindex")));
				} catch (Exception e) {
					loadSchedule();
					e.printStackTrace();
				}
			}else {
				loadSchedule();
			}

		}catch (Exception e)
		{
			// Also covers missing arguments or an unset cache map, which would throw before the
			// branches above.
			loadSchedule();

		}

		return movieparentview;
	}


	/**
	 * Swaps the spinner for the retry panel and arms its button. It is called when there is no
	 * connection, when the request fails and when a response cannot be parsed.
	 */
	public void setupRetry()
	{
		progressBar.setVisibility(View.GONE);
		retryLayout.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Ignores taps that come less than 1000 ms after the previous accepted tap, so
					// a double tap starts only one request.
					if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000){
						return;
					}
					lastClickTime = SystemClock.elapsedRealtime();

					ConnectionDetector.getInstance();
					if (ConnectionDetector.isConnected()) {
						retryLayout.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						loadSchedule();
					} else {
						LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");

					}
				}catch (Exception e)
				{
					e.printStackTrace();
					LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");

				}

			}
		});

	}


	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);


	}
	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * Fetches this date's schedule and hands it to parseSchedule. It reads the fragmentindex,
	 * docid, city, date and movieid arguments. Any exception, such as a missing argument or a
	 * non-numeric fragmentindex, makes it return without showing the retry panel.
	 */
	public void  loadSchedule()
	{
		try {
			// Any earlier selection for this page is dropped before the request, so the four
			// shared lists never hold a choice from a stale schedule.
			Movieseatselection.scheduleIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			Movieseatselection.classIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			Movieseatselection.quantities.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			Movieseatselection.totalAmounts.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");

			ConnectionDetector.getInstance();
			if (ConnectionDetector.isConnected()) {
				// docid, city and the source list are URL-encoded. The date and movieid are
				// appended as given.
				String theatreapiurl=LocalList.baseUrl + getResources().getString(R.string.movietiming) + "?docid=" + Uri.encode(getArguments().getString("docid")) + "&case=movieschedule&city=" + Uri.encode(getArguments().getString("city")) + "&moviedate=" + getArguments().getString("date") + "&movieid=" + getArguments().getString("movieid") + "&native=1&version=" + LocalList.version+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc");

				LocalList.log("url fragment"+theatreapiurl);
				JsonObjectRequest theatretiming= new JsonObjectRequest(theatreapiurl, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							parseSchedule(response);
							// The response is cached only after parseSchedule succeeds, so a
							// response that cannot be parsed is never reused from dateResults.
							Movieseatselection.dateResults.put(getArguments().getString("fragmentindex"), response);

						} catch (Exception e) {
							// Parse failures and network errors both end at the retry panel.
							setupRetry();
							e.printStackTrace();

						}
					}
				},new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {

						setupRetry();
					}
				});
				theatretiming.setRetryPolicy(retryPolicy);
				try
				{
					// Cancels queued requests whose tag is this context before adding the new
					// request. A failure here is only logged, so the new request is still queued.
					requestQueue.cancelAll(getActivity().getBaseContext());
				}catch (Exception e)
				{
					e.printStackTrace();
				}
				requestQueue.add(theatretiming);
			}else {
				setupRetry();

			}
		}catch (Exception e)
		{
			return;
		}
	}
	/**
	 * Rebuilds everything from a schedule response. It expects results, then results[docid], then
	 * a non-empty movieschedule array. A response that fails this check leaves seatRows empty and
	 * the progress bar still showing. Any exception escaping the inner handlers is rethrown as a
	 * RuntimeException, so callers can fall back to loading or to the retry panel.
	 */
	public void   parseSchedule(final JSONObject response)
	{

		try
		{
			// The lists and views are cleared first because the loop below only appends. Without
			// this, a reparse would leave stale rows and shifted positions.
			seatRows.removeAllViews();
			seatRows.removeAllViewsInLayout();
			showDates.clear();scheduleIds.clear();timeLabels.clear();scheduleDetails.clear();timeValues.clear();
			seatAvailable.clear();landingUrls.clear();movieIds.clear();theatreIds.clear();
			// No time is considered open after a rebuild, so the next tap on any time builds its
			// seat row.
			selectedRow=-1;

			// The same reset as in loadSchedule, because this method is also entered directly from
			// the cache in onCreateView.
			Movieseatselection.scheduleIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			Movieseatselection.classIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			Movieseatselection.quantities.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			Movieseatselection.totalAmounts.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
			if(response.has("results") && response.get("results") instanceof JSONObject && response.optJSONObject("results")!=null && response.optJSONObject("results").length()>0 && response.optJSONObject("results").has(getArguments().getString("docid")) && response.optJSONObject("results").get(getArguments().getString("docid")) instanceof JSONObject && response.optJSONObject("results").optJSONObject(getArguments().getString("docid"))!=null && response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).length()>0 &&  response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).has("movieschedule") && response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).get("movieschedule") instanceof JSONArray && response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).optJSONArray("movieschedule").length()>0)
			{

				// One pass per schedule element. Each field is appended as its string value when
				// present and non-blank, and as "" otherwise.
				for ( int schedules=0;schedules<response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).optJSONArray("movieschedule").length();schedules++){
					JSONObject currenscheduleobject=response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).optJSONArray("movieschedule").optJSONObject(schedules);

					try {
						// The catch also appends "", so this list keeps one entry per element even
						// when reading the field throws.
						if (currenscheduleobject.has("showdate") && currenscheduleobject.get("showdate") instanceof String && currenscheduleobject.optString("showdate")!=null && currenscheduleobject.optString("showdate").trim().length()>0)
							showDates.add(currenscheduleobject.optString("showdate"));
						else
							showDates.add("");
					} catch (Exception e) {
						showDates.add("");

					}

					try {
						if (currenscheduleobject.has("scheduleid") && currenscheduleobject.get("scheduleid") instanceof String && currenscheduleobject.optString("scheduleid")!=null && currenscheduleobject.optString("scheduleid").trim().length()>0)
							scheduleIds.add(currenscheduleobject.optString("scheduleid"));
						else
							scheduleIds.add("");
					} catch (Exception e) {
						scheduleIds.add("");

					}

					try {
						// In these two blocks the catch only logs, unlike the other fields.
						if (currenscheduleobject.has("movieid") && currenscheduleobject.get("movieid") instanceof String && currenscheduleobject.optString("movieid")!=null && currenscheduleobject.optString("movieid").trim().length()>0)
							movieIds.add(currenscheduleobject.optString("movieid"));
						else
							movieIds.add("");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (currenscheduleobject.has("theatreid") && currenscheduleobject.get("theatreid") instanceof String && currenscheduleobject.optString("theatreid")!=null && currenscheduleobject.optString("theatreid").trim().length()>0)
							theatreIds.add(currenscheduleobject.optString("theatreid"));
						else
							theatreIds.add("");
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// Label and value are appended together, so both lists grow by one on
						// every path.
						if (currenscheduleobject.has("disTime") && currenscheduleobject.get("disTime") instanceof String && currenscheduleobject.optString("disTime")!=null && currenscheduleobject.optString("disTime").trim().length()>0)
						{timeLabels.add(currenscheduleobject.optString("disTime"));timeValues.add(currenscheduleobject.optString("disTime").trim());}
						else
						{timeLabels.add("");timeValues.add("");}
					} catch (Exception e) {
						timeLabels.add("");timeValues.add("");
					}

					try {
						if (currenscheduleobject.has("scheduleDtl") && currenscheduleobject.get("scheduleDtl") instanceof String && currenscheduleobject.optString("scheduleDtl")!=null && currenscheduleobject.optString("scheduleDtl").trim().length()>0)
							scheduleDetails.add(currenscheduleobject.optString("scheduleDtl"));
						else
							scheduleDetails.add("");
					} catch (Exception e) {
						scheduleDetails.add("");
					}

					try {
						if (currenscheduleobject.has("landingurl") && currenscheduleobject.get("landingurl") instanceof String && currenscheduleobject.optString("landingurl")!=null && currenscheduleobject.optString("landingurl").trim().length()>0)
							landingUrls.add(currenscheduleobject.optString("landingurl"));
						else
							landingUrls.add("");
					} catch (Exception e) {
						landingUrls.add("");

					}
				}
				int finalcount;

				// Number of time lines, rounded up. For 12 times, 12 % 5 = 2, so 12 / 5 = 2 plus 1
				// gives 3 lines. For 10 times it is exactly 2.
				double rowsforschedules=0;
				if (timeLabels.size()%timesPerRow==0)
					rowsforschedules=timeLabels.size()/timesPerRow;
				else
					rowsforschedules=(timeLabels.size()/timesPerRow)+1;

				// Three seatRows children per line, for example 3 lines give 9 children. The guard
				// above ensures there is at least one time, so this is at least 3.
				finalcount=(int) (3*rowsforschedules);

				// pos and pos1 are the next time index for the button line and for the marker
				// line. previouslimit and currentzeroflag are where each line stops.
				// currentdateflag becomes 1 once any time is bookable.
				int pos=0;
				int pos1=0;
				int currentdateflag=0;
				int previouslimit=0;
				try {

					// The time to open automatically is looked for only when the page's date
					// equals the comingdate argument, and only while
					// Movieseatselection.comingTimeShown is false.
					if (getArguments().getString("comingdate").trim().equalsIgnoreCase(getArguments().getString("date").trim()) && !Movieseatselection.comingTimeShown) {
						if (getArguments().getString("comingtime")!=null && getArguments().getString("comingtime").trim().length()>0) {
							// An index of -1 means the requested time is not in this schedule. In
							// that case comingTimeShown is set, so the code below skips the
							// automatic opening.
							comingTimeIndex=timeValues.indexOf(getArguments().getString("comingtime").trim());
							if (comingTimeIndex<0)
								Movieseatselection.comingTimeShown=true;

							// Grid position of that time. Index 7 gives row 7/5 = 1 and column 7 %
							// 5 = 2, so its seat slot is child 1*3+2 = 5.
							comingRow=Math.abs((int) Math.floor((double) comingTimeIndex/timesPerRow));
							comingColumn=Math.abs(comingTimeIndex%timesPerRow);
						}else
							Movieseatselection.comingTimeShown=true;
					}
				}catch (Exception e)
				{

				}
				// Screen width in pixels, used for the button width below. The marker widths use
				// Movieseatselection.screenWidth instead.
				int displaywidth=((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				int currentzeroflag=0;
				// Every group takes three rows: the show times, the hidden markers below them and the seat selection
				for ( int groups=0;groups<finalcount;groups++){

					// groups % 3 picks which of the three children is built: 0 for the time
					// buttons, 1 for the markers, 2 for the seat slot.
					if (groups%3==0) {

						LinearLayout schduleslinear = new LinearLayout(context);
						LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						linearParms.setMargins(0, (int) (10 * getResources().getDisplayMetrics().density), 0, 0);
						schduleslinear.setOrientation(LinearLayout.HORIZONTAL);
						schduleslinear.setLayoutParams(linearParms);
						// The last line holds only what is left. With 12 times and 3 lines that is
						// 12 - 5*2 = 2, so previouslimit goes 5, 10, 12.
						if (groups == finalcount - 3) {
							int remaingindex = Math.abs(timeLabels.size() - timesPerRow * ((int) rowsforschedules - 1));
							previouslimit = previouslimit + remaingindex;
						} else
							previouslimit = previouslimit + timesPerRow;
						// Time labels are parsed with a 12-hour pattern that uses a dot separator,
						// so ":" in a label is changed to "." before parsing.
						SimpleDateFormat localTime = new SimpleDateFormat("hh.mm aa",Locale.US);
						Date mdate = new Date();


						for (; pos < previouslimit; pos++) {

							final TextView timetext = new TextView(getActivity().getBaseContext());

							timetext.setText(timeLabels.get(pos));
							// Only when the curdate argument is set are show times checked against
							// the clock. On other dates every time is enabled.
							if (getArguments().getBoolean("curdate")) {
								String data = timeLabels.get(pos);
								if (timeLabels.get(pos).contains(":"))
									data = timeLabels.get(pos).replace(":", ".");
								Date cDate = localTime.parse(data);
								// The current time is formatted and parsed with the same pattern,
								// so both values carry only hour, minute and AM/PM on the same
								// default date and can be subtracted directly.
								Date currentDate = localTime.parse(localTime.format(mdate.getTime()));

								// minutes left until the show starts
								float diff = cDate.getTime() - currentDate.getTime();
								float daysBetween = (diff / (24 * 60 * 60 * 1000));
								int lasttime = (int) (daysBetween * 24 * 60);
								// Bookable only if the show starts at least 20 minutes from now.
								// For a 07:30 PM show, 7:05 PM gives 25 minutes and the time is
								// enabled, while 7:15 PM gives 15 minutes and it is disabled.
								if (lasttime >= 20) {
									currentdateflag = 1;
									seatAvailable.add(true);
									timetext.setTextColor(getResources().getColor(R.color.seat_selected));
									timetext.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time));
									timetext.setTextSize(12f);
									timetext.setGravity(Gravity.CENTER_HORIZONTAL);
									timetext.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));
									timetext.setWidth((int) (displaywidth / 5.4));
									// Copies the loop variables into finals for the click handler.
									// finalGroups is the child index of this time line, so the
									// seat slot to rebuild is at finalGroups + 2.
									final int finalGroups = groups;
									final int finalpos1 = pos;
									timetext.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {


											try {
												// A time with a non-blank landing URL, on a schedule
												// whose booking_src is "pvr", leaves this screen
												// instead of opening the seat-class row.
												if (landingUrls.get(finalpos1).toString() != null && landingUrls.get(finalpos1).toString().trim().length() > 0 && response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).optString("booking_src").equalsIgnoreCase("pvr")) {
													// The stored number is used directly only when
													// mobiVerified is true and a non-empty landline or
													// mobile is saved. Otherwise the verification
													// activity opens with the movie, theatre and
													// schedule details.
													if ((Prefs.contains(context, "mobiVerified") && Prefs.getBoolean(context, "mobiVerified")) && ((Prefs.contains(context, Prefs.KEY_LANDLINE) && Prefs.getString(context, Prefs.KEY_LANDLINE).length() > 0) || (Prefs.contains(context, Prefs.KEY_MOBILE) && Prefs.getString(context, Prefs.KEY_MOBILE).length() > 0))) {
														String contactNum = "";
														try {
															// A saved landline wins over the mobile number. If
															// neither is non-empty, the result stays "".
															contactNum = ((Prefs.contains(context, Prefs.KEY_LANDLINE) && Prefs.getString(context, Prefs.KEY_LANDLINE).length() > 0) ? Prefs.getString(context, Prefs.KEY_LANDLINE) : ((Prefs.contains(context, Prefs.KEY_MOBILE) && Prefs.getString(context, Prefs.KEY_MOBILE).length() > 0) ? Prefs.getString(context, Prefs.KEY_MOBILE) : ""));
														} catch (Exception e) {
														}

														new Movieapicall(context).requestPvrPage(scheduleIds.get(finalpos1), Prefs.getString(context, "JdName"), Prefs.getString(context, "UserMobile"), contactNum, context, progressDialog, movieIds.get(finalpos1).toString(), theatreIds.get(finalpos1).toString());
													} else {
														Intent pvrVerify = new Intent(context, Pvrsingleonverification.class);
														pvrVerify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
														pvrVerify.putExtra("Moviename", getArguments().getString("moviename"));
														pvrVerify.putExtra("movieid", movieIds.get(finalpos1).toString());
														pvrVerify.putExtra("theatreid", theatreIds.get(finalpos1).toString());
														pvrVerify.putExtra("Movieschdeuleid",scheduleIds.get(finalpos1));
														pvrVerify.putExtra("cinema_com_head_name",getArguments().getString("moviehallname"));
														pvrVerify.putExtra("cinema_com_head_verified",getArguments().getString("verified"));
														pvrVerify.putExtra("cinema_com_head_star",getArguments().getString("star"));
														pvrVerify.putExtra("cinema_com_head_rat",getArguments().getString("total"));
														context.startActivity(pvrVerify);
													}
												} else if (selectedRow < 0 || selectedRow != finalpos1) {
													selectedRow = finalpos1;
													for (int a = 0; a < seatRows.getChildCount(); a++) {
														// The old slot is removed and addSeatRow inserts the
														// new one at the same index a, so the child count
														// and the three-per-group order stay intact while
														// the loop continues.
														if (Math.abs(a % 3) == 2 && a == finalGroups + 2) {
															Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up_seatrows);
															seatRows.getChildAt(a).setVisibility(View.GONE);
															seatRows.getChildAt(a).setAnimation(slideUp);
															seatRows.removeViewAt(a);
															addSeatRow(finalpos1, a, true);
														} else if (Math.abs(a % 3) == 2) {
															seatRows.getChildAt(a).setVisibility(View.GONE);
														}
													}

												}

											} catch (Exception e) {
												e.printStackTrace();
											}


										}
									});


								} else {
									seatAvailable.add(false);

									timetext.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time_disabled));
									timetext.setTextColor(getResources().getColor(R.color.grey_strong));
									timetext.setTextSize(12f);
									timetext.setGravity(Gravity.CENTER_HORIZONTAL);
									timetext.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));
									timetext.setWidth((int) (displaywidth / 5.4));
									timetext.setClickable(false);
								}

							} else {
								// On dates that are not today every time is enabled, with the same
								// click behaviour as the enabled branch above.
								currentdateflag = 1;
								seatAvailable.add(true);
								timetext.setTextColor(getResources().getColor(R.color.seat_selected));
								timetext.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time));
								timetext.setTextSize(12f);
								timetext.setGravity(Gravity.CENTER_HORIZONTAL);
								timetext.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));
								timetext.setWidth((int) (displaywidth / 5.4));
								final int finalGroups1 = groups;
								final int finalpos = pos;
								timetext.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {


										try {
											if (landingUrls.get(finalpos).toString() != null && landingUrls.get(finalpos).toString().trim().length() > 0 && response.optJSONObject("results").optJSONObject(getArguments().getString("docid")).optString("booking_src").equalsIgnoreCase("pvr")) {
												if ((Prefs.contains(context, "mobiVerified") && Prefs.getBoolean(context, "mobiVerified")) && ((Prefs.contains(context, Prefs.KEY_LANDLINE) && Prefs.getString(context, Prefs.KEY_LANDLINE).length() > 0) || (Prefs.contains(context, Prefs.KEY_MOBILE) && Prefs.getString(context, Prefs.KEY_MOBILE).length() > 0))) {
													String contactNum = "";
													try {
														contactNum = ((Prefs.contains(context, Prefs.KEY_LANDLINE) && Prefs.getString(context, Prefs.KEY_LANDLINE).length() > 0) ? Prefs.getString(context, Prefs.KEY_LANDLINE) : ((Prefs.contains(context, Prefs.KEY_MOBILE) && Prefs.getString(context, Prefs.KEY_MOBILE).length() > 0) ? Prefs.getString(context, Prefs.KEY_MOBILE) : ""));
													} catch (Exception e) {
														e.printStackTrace();
													}

													new Movieapicall(context).requestPvrPage(scheduleIds.get(finalpos), Prefs.getString(context, "JdName"), Prefs.getString(context, "UserMobile"), contactNum, context, progressDialog, movieIds.get(finalpos).toString(), theatreIds.get(finalpos).toString());
												} else {
													Intent pvrVerify = new Intent(context, Pvrsingleonverification.class);
													pvrVerify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
													pvrVerify.putExtra("Moviename", getArguments().getString("moviename"));
													pvrVerify.putExtra("Movieschdeuleid", scheduleIds.get(finalpos));
													pvrVerify.putExtra("movieid",movieIds.get(finalpos).toString());
													pvrVerify.putExtra("theatreid",theatreIds.get(finalpos).toString());
													pvrVerify.putExtra("cinema_com_head_name",getArguments().getString("moviehallname"));
													pvrVerify.putExtra("cinema_com_head_verified",getArguments().getString("verified"));
													pvrVerify.putExtra("cinema_com_head_star",getArguments().getString("star"));
													pvrVerify.putExtra("cinema_com_head_rat",getArguments().getString("total"));
													context.startActivity(pvrVerify);
												}
											} else if (selectedRow < 0 || selectedRow != finalpos) {
												selectedRow = finalpos;

												for (int a = 0; a < seatRows.getChildCount(); a++) {
													if (Math.abs(a % 3) == 2 && a == finalGroups1 + 2) {
														Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up_seatrows);
														seatRows.getChildAt(a).setVisibility(View.GONE);
														seatRows.getChildAt(a).setAnimation(slideUp);
														seatRows.removeViewAt(a);
														addSeatRow(finalpos, a, true);
													} else if (Math.abs(a % 3) == 2) {
														seatRows.getChildAt(a).setVisibility(View.GONE);
													}
												}
											}

										} catch (Exception e) {
											e.printStackTrace();
										}


									}
								});

							}

							schduleslinear.addView(timetext);
						}
						// One line of times is finished. The first line added also reveals
						// seatRows and hides the progress bar.
						seatRows.addView(schduleslinear);
						seatRows.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}else if (groups%3==1){
						final LinearLayout emptyHolder = new LinearLayout(context);
						LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						emptyHolder.setOrientation(LinearLayout.HORIZONTAL);
						emptyHolder.setLayoutParams(noParams);
						// The last marker line takes only the leftover count, exactly as the time
						// line does, so the markers stay aligned with the times above them.
						if (groups==finalcount-2) {
							int remaingindex = Math.abs(timeLabels.size() - timesPerRow * ((int) rowsforschedules - 1));
							currentzeroflag = currentzeroflag + remaingindex;
						}else
							currentzeroflag = currentzeroflag + timesPerRow;

						RelativeLayout.LayoutParams paramsClear=new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						for (; pos1 < currentzeroflag; pos1++) {

							final View clearLayout=layoutInflater.inflate(R.layout.moveiseatingheader,emptyHolder,false);
							final RelativeLayout container =(RelativeLayout) clearLayout.findViewById(R.id.textcontainer);
							paramsClear.setMargins((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int)(5 * getResources().getDisplayMetrics().density), 0);
							// Each marker is about 90% of a fifth of the screen width, so it sits
							// under its time button.
							paramsClear.width = (int) ((Movieseatselection.screenWidth / 5f) *0.9);
							container.setLayoutParams(paramsClear);
							container.setVisibility(View.INVISIBLE);
							emptyHolder.addView(clearLayout);
						}
						seatRows.addView(emptyHolder);
					}else if (Math.abs(groups%3)==2){
						try {
							if (getArguments().getString("comingdate").trim().equalsIgnoreCase(getArguments().getString("date").trim()) && !Movieseatselection.comingTimeShown) {
								// When this is the requested time's group, its seat slot is filled
								// right away. addSeatRow is called with animated false, which
								// appends, and that lands at index groups because the children are
								// added in order.
								if (groups == comingRow * 3 + 2) {
									addSeatRow(comingTimeIndex, groups, false);
								} else {
									// Every other group gets an empty vertical holder, so that
									// child 3k+2 always exists for the click handlers to replace.
									final LinearLayout emptySeatHolder = new LinearLayout(context);
									LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									emptySeatHolder.setOrientation(LinearLayout.VERTICAL);
									emptySeatHolder.setLayoutParams(seatParams);
									seatRows.addView(emptySeatHolder);
								}
							}else {
								final LinearLayout emptySeatHolder = new LinearLayout(context);
								LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								emptySeatHolder.setOrientation(LinearLayout.VERTICAL);
								emptySeatHolder.setLayoutParams(seatParams);
								seatRows.addView(emptySeatHolder);

							}
						}catch (Exception e)
						{
							e.printStackTrace();

						}
					}

				}
				try {
					// After all rows exist, the requested time is styled as selected and its
					// marker is shown. comingTimeShown is then set, so it is opened only once
					// across rebuilds.
					if (getArguments().getString("comingdate").trim().equalsIgnoreCase(getArguments().getString("date").trim()) && !Movieseatselection.comingTimeShown) {
						Movieseatselection.comingTimeShown=true;
						highlightTimes(comingTimeIndex,comingRow*3+2);
						showSeatsForRow(comingTimeIndex,comingRow*3+2);
					}
				}catch (Exception e)
				{
					return;
				}




				// Tells the activity whether this date has any bookable time, using the same
				// fragmentindex key as the cache.
				if (currentdateflag==1) {
					try {
						Movieseatselection.dateEnabled.put(getArguments().getString("fragmentindex"), true);
					} catch (Exception e) {
					}
				} else {
					try {
						Movieseatselection.dateEnabled.put(getArguments().getString("fragmentindex"), false);
					} catch (Exception e) {
					}
				}

				try {
					// Only the first page, while it is the visible one and fragmnetpvr is not set,
					// enables or greys out the activity's bottom button, depending on whether any
					// time is bookable.
					if (Integer.parseInt(getArguments().getString("fragmentindex")) == 0 && Movieseatselection.viewPager.getCurrentItem() == 0 && !getArguments().getBoolean("fragmnetpvr",false)) {
						if (currentdateflag == 1) {
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setTextColor(getResources().getColor(R.color.white_strong));
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_orange));
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setClickable(true);
						}
						else {
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setTextColor(getResources().getColor(R.color.grey_new));
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setBackgroundDrawable(null);
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setBackgroundColor(getResources().getColor(R.color.grey_light));
							((Button) ((Movieseatselection) getActivity()).findViewById(R.id.finalmoviedounew)).setClickable(false);
						}
					}
				} catch (Exception e) {
					return;
				}
			}
		}catch (Exception e)
		{
			// Wrapping the error lets onCreateView fall back to loadSchedule and lets the response
			// listener fall back to setupRetry.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Builds the seat-class list for the time at scheduleTimingIndex as child rowId of seatRows.
	 * When animated is true the holder is inserted at rowId and the times and markers are
	 * restyled. Otherwise it is appended, which requires seatRows to hold exactly rowId children
	 * at that moment, as it does during the build loop in parseSchedule.
	 */
	public void addSeatRow(final int scheduleTimingIndex,final int rowId,boolean animated)
	{
		// A new row starts with nothing counted, and the page's shared entries are emptied to
		// match.
		selectedIndex=-1;
		selectedScheduleId="";
		selectedTypeId="";
		seatCount=0;

		Movieseatselection.scheduleIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
		Movieseatselection.classIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
		Movieseatselection.quantities.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
		Movieseatselection.totalAmounts.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");

		final LinearLayout emptySeatHolder = new LinearLayout(context);
		LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emptySeatHolder.setOrientation(LinearLayout.VERTICAL);
		emptySeatHolder.setLayoutParams(seatParams);

		// The detail string holds classes separated by "$$", each made of "#"-separated fields: 0
		// is the class id, 1 the price, 2 the name. For example, "A#150#Gold$$B#200#Silver" gives
		// two rows.
		int childRows=scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$").length;
		for ( int seatType=0; seatType<childRows;seatType++){
			final View typeView = layoutInflater.inflate(R.layout.moviseatlayout, emptySeatHolder, false);
			final TextView seatcost= (TextView) typeView.findViewById(R.id.seatcost);
			final TextView seatname= (TextView) typeView.findViewById(R.id.seatname);
			final TextView seatCountView= (TextView) typeView.findViewById(R.id.seatcount);
			final Button  minus= (Button) typeView.findViewById(R.id.minus);
			final Button  plus= (Button) typeView.findViewById(R.id.plus);
			String[] currentDetails=scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[seatType].split("\\#");
			String seatcostvalue=scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[seatType].split("\\#")[1];

			seatname.setText(scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[seatType].split("\\#")[2]);

			seatcost.setText(seatcostvalue);
			// The visible total goes back to 0 whenever a seat row is rebuilt.
			totalPriceText.setText("0");
			final int finalSeatType1 = seatType;
			plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Only one class can be counted at a time. Taps on another class are ignored
					// until its count returns to 0.
					if(selectedIndex>=0 && selectedIndex!=finalSeatType1)
						return;
					selectedIndex=finalSeatType1;

					int currentCount=Integer.parseInt(seatCountView.getText().toString());

					// The count stops at 6 seats, and a toast explains why.
					if (currentCount==6){
						LocalList.showToast(context,"You can select maximum 6 seats.");
						return;
					}
					currentCount++;

					seatCountView.setText(String.valueOf(currentCount));
					seatCountView.setText(String.valueOf(currentCount));
					summaryText.setVisibility(View.VISIBLE);
					totalPriceText.setVisibility(View.VISIBLE);
					// The cast binds to the parsed price before the multiply, so the price is
					// truncated first. A price of 150.5 with 2 seats gives 150 * 2 = 300.
					totalPrice=(int)Float.parseFloat(scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[finalSeatType1].split("\\#")[1])*currentCount;
					totalPriceText.setText(String.valueOf(totalPrice));
					// Looks up this seat row by rowId and greys the count boxes of every other
					// class, which shows that they are locked.
					LinearLayout rowFinder=(LinearLayout) seatRows.getChildAt(rowId);
					for (int d=0;d<rowFinder.getChildCount();d++){
						TextView zeroView=(TextView) ((RelativeLayout) rowFinder.getChildAt(d)).findViewById(R.id.seatcount);
						if (d!=finalSeatType1)
							zeroView.setBackgroundColor(getResources().getColor(R.color.grey_strong));
					}

					// Publishes the current choice both to this fragment's fields and to the
					// page's slot in Movieseatselection's lists.
					selectedScheduleId=scheduleIds.get(scheduleTimingIndex).toString();
					selectedTypeId=scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[finalSeatType1].split("\\#")[0];
					seatCount=currentCount;
					Movieseatselection.scheduleIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),scheduleIds.get(scheduleTimingIndex).toString());
					Movieseatselection.classIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[finalSeatType1].split("\\#")[0]);
					Movieseatselection.quantities.set(Integer.parseInt(getArguments().getString("fragmentindex")),String.valueOf(seatCount));
					Movieseatselection.totalAmounts.set(Integer.parseInt(getArguments().getString("fragmentindex")),String.valueOf(totalPrice));

				}
			});
			minus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Does nothing at zero or for a class other than the one being counted.
					int currentCount=Integer.parseInt(seatCountView.getText().toString());
					if (currentCount<=0)
						return;
					if(selectedIndex>=0 && selectedIndex!=finalSeatType1)
						return;

					currentCount--;
					// Reaching zero frees the lock and restores the outline on every count box, so
					// any class can be chosen again.
					if (currentCount==0){
						selectedIndex=-1;
						LinearLayout rowFinder=(LinearLayout) seatRows.getChildAt(rowId);
						for (int d=0;d<rowFinder.getChildCount();d++){
							TextView zeroView=(TextView) ((RelativeLayout) rowFinder.getChildAt(d)).findViewById(R.id.seatcount);
							zeroView.setBackgroundDrawable(getResources().getDrawable(R.drawable.grey_stroke));
						}
						selectedScheduleId="";
						selectedTypeId="";
						seatCount=0;
						Movieseatselection.scheduleIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
						Movieseatselection.classIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
						Movieseatselection.quantities.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
						Movieseatselection.totalAmounts.set(Integer.parseInt(getArguments().getString("fragmentindex")),"");
					}
					seatCountView.setText(String.valueOf(currentCount));
					totalPrice=(int)Float.parseFloat(scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[finalSeatType1].split("\\#")[1])*currentCount;
					totalPriceText.setText(String.valueOf(totalPrice));
					selectedScheduleId=scheduleIds.get(scheduleTimingIndex).toString();
					selectedTypeId=scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[finalSeatType1].split("\\#")[0];
					seatCount=currentCount;
					Movieseatselection.scheduleIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),scheduleIds.get(scheduleTimingIndex).toString());
					Movieseatselection.classIds.set(Integer.parseInt(getArguments().getString("fragmentindex")),scheduleDetails.get(scheduleTimingIndex).toString().split("\\$\\$")[finalSeatType1].split("\\#")[0]);
					Movieseatselection.quantities.set(Integer.parseInt(getArguments().getString("fragmentindex")),String.valueOf(seatCount));
					Movieseatselection.totalAmounts.set(Integer.parseInt(getArguments().getString("fragmentindex")),String.valueOf(totalPrice));
				}
			});

			emptySeatHolder.addView(typeView);
		}
		// Inserting at rowId keeps the slot between this group's markers and the next group's
		// times. The time is then styled as selected and its marker is shown.
		if (animated) {
			Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down_seatrows);
			seatRows.addView(emptySeatHolder, rowId);
			seatRows.getChildAt(rowId).setVisibility(View.VISIBLE);
			seatRows.getChildAt(rowId).setAnimation(slideDown);
			highlightTimes(scheduleTimingIndex,rowId);
			showSeatsForRow(scheduleTimingIndex,rowId);

		}else {
			seatRows.addView(emptySeatHolder);
			seatRows.getChildAt(rowId).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Restyles every time button. In the line at threerowsforgroup-2, the column
	 * currentselectedindex % 5 gets the selected style. All other buttons are styled as enabled or
	 * disabled from seatAvailable.
	 */
	private void highlightTimes(int currentselectedindex,int threerowsforgroup)
	{
		int seatavailableindex=0;
		// Visits only children 0, 3, 6 and so on, which are the time lines.
		for (int alltimingrows=0;alltimingrows<seatRows.getChildCount();alltimingrows=alltimingrows+3){
			if (alltimingrows==threerowsforgroup-2){
				LinearLayout timingrow= (LinearLayout) seatRows.getChildAt(alltimingrows);
				for ( int times=0;times<timingrow.getChildCount();times++){
					// With index 7 and threerowsforgroup 5, the line at child 3 has its third
					// button (column 2) selected.
					if (times==Math.abs(currentselectedindex%timesPerRow)){
						TextView onetimeview= (TextView) timingrow.getChildAt(times);
						onetimeview.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time_selected));
						onetimeview.setTextColor(getResources().getColor(R.color.white_strong));
						onetimeview.setTextSize(12f);
						onetimeview.setGravity(Gravity.CENTER_HORIZONTAL);
						onetimeview.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5* getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));
						onetimeview.setWidth((int) ((Movieseatselection.screenWidth / 5.0f) *0.9));
					}else if (seatAvailable.get(seatavailableindex)){
						TextView onetimeview= (TextView) timingrow.getChildAt(times);
						onetimeview.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time));
						onetimeview.setTextColor(getResources().getColor(R.color.seat_selected));
						onetimeview.setTextSize(12f);
						onetimeview.setGravity(Gravity.CENTER_HORIZONTAL);
						onetimeview.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));
						onetimeview.setWidth((int) ((Movieseatselection.screenWidth / 5.0f) *0.9));
					}else {

						TextView onetimeview= (TextView) timingrow.getChildAt(times);
						onetimeview.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time_disabled));
						onetimeview.setTextColor(getResources().getColor(R.color.grey_strong));
						onetimeview.setTextSize(12f);
						onetimeview.setGravity(Gravity.CENTER_HORIZONTAL);
						onetimeview.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));
						onetimeview.setWidth((int) ((Movieseatselection.screenWidth / 5.0f) *0.9));

					}
					// Advances for every button, including the selected one, so the counter stays
					// aligned with seatAvailable's order of times.
					seatavailableindex++;
				}
			}else {
				LinearLayout timingrow= (LinearLayout) seatRows.getChildAt(alltimingrows);
				for ( int times=0;times<timingrow.getChildCount();times++){
					if (seatAvailable.get(seatavailableindex)){
						TextView onetimeview= (TextView) timingrow.getChildAt(times);
						onetimeview.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time));
						onetimeview.setTextColor(getResources().getColor(R.color.seat_selected));
						onetimeview.setTextSize(12f);
						onetimeview.setGravity(Gravity.CENTER_HORIZONTAL);
						onetimeview.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));

						onetimeview.setWidth((int) ((Movieseatselection.screenWidth / 5.0f) *0.9));
					}else {

						TextView onetimeview= (TextView) timingrow.getChildAt(times);
						onetimeview.setBackgroundDrawable(getResources().getDrawable(R.drawable.movie_time_disabled));
						onetimeview.setTextColor(getResources().getColor(R.color.grey_strong));
						onetimeview.setTextSize(12f);
						onetimeview.setGravity(Gravity.CENTER_HORIZONTAL);
						onetimeview.setPadding((int) (4 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density), (int) (5 * getResources().getDisplayMetrics().density));

						onetimeview.setWidth((int) ((Movieseatselection.screenWidth / 5.0f) *0.9));

					}
					seatavailableindex++;
				}
			}
		}
	}

	/**
	 * In the marker line at threerowsforgroupindex-1, only the marker in column
	 * currentslectedindex % 5 is made visible. Every marker in every other line is hidden.
	 */
	private void showSeatsForRow(int currentslectedindex,int threerowsforgroupindex)
	{
		// Starts at 1 and steps by 3, so it visits only the marker lines.
		for (int timingshdeuleindex=1;timingshdeuleindex<seatRows.getChildCount();timingshdeuleindex=timingshdeuleindex+3){
			if (timingshdeuleindex==threerowsforgroupindex-1){
				LinearLayout seatsrow= (LinearLayout) seatRows.getChildAt(timingshdeuleindex);
				for ( int alltimes=0;alltimes<seatsrow.getChildCount();alltimes++){
					if (alltimes==Math.abs(currentslectedindex%timesPerRow)){
						RelativeLayout eachseatcontainer= (RelativeLayout) seatsrow.getChildAt(alltimes);
						eachseatcontainer.setVisibility(View.VISIBLE);
					}else {
						RelativeLayout eachseatcontainer= (RelativeLayout) seatsrow.getChildAt(alltimes);
						eachseatcontainer.setVisibility(View.INVISIBLE);
					}
				}
			}else {
				LinearLayout seatsrow= (LinearLayout) seatRows.getChildAt(timingshdeuleindex);
				for ( int alltimes=0;alltimes<seatsrow.getChildCount();alltimes++){
					RelativeLayout eachseatcontainer= (RelativeLayout) seatsrow.getChildAt(alltimes);
					eachseatcontainer.setVisibility(View.INVISIBLE);

				}
			}
		}
	}
	/**
	 * Time of the last accepted retry tap, in elapsedRealtime milliseconds.
	 */
	private long lastClickTime = 0;
	/**
	 * movieIds and theatreIds are filled in parseSchedule next to the other per-schedule lists and
	 * are read by position in the time click handlers.
	 */
	private ArrayList<String> movieIds=new ArrayList<String>();
	private ArrayList<String> theatreIds=new ArrayList<String>();

	/**
	 * Index of the time whose seat row is open, or -1 when none is open. The click handlers
	 * compare against it so that a repeated tap does not rebuild the row.
	 */
	int selectedRow=-1;
	private final String theatreIdKey="theatreid";
	private final String movieIdKey="movieid";
}
