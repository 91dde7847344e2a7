/*
 * Shows a business's reviews in a paged list, fetching up to 50 reviews per page as JSON through
 * Volley and appending each review's fields to eight parallel string lists that ReviewAdapter
 * renders row by row. onCreate wires the footer spinner and retry row, the rate button and a
 * scroll listener, then requests page 1. Reaching the last row raises pageNo and calls loadReviews
 * again, and the loading flag blocks overlapping requests. The response handler works out
 * totalPages from the total review count, adds a "You" header card for the user's own rating on
 * page 1, and creates the adapter or notifies it. The "showFrRev" extra selects the friend-ratings
 * request, contact-name lookup and masked mobile numbers.
 */
package com.velrevan.search.progress;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.FriendsRatingPage;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreReviewPage extends ReuseActivity implements AbsListView.OnScrollListener {

	ListView reviewList;
	/**
	 * Holds the most recent successful JSON response and is replaced on each callback.
	 */
	JSONObject response = new JSONObject();
	ProgressBar loadingBar;
	private View footerView;
	private ProgressBar footerProgress;
	RelativeLayout footerLoader;
	Context context;
	private RelativeLayout retryLayout;
	private TextView retryText;
	private RequestQueue requestQueue;
	private RetryPolicy retryPolicy;
	/**
	 * Starts true so that scroll events before the first response cannot start a fetch. It is
	 * cleared only after a page's rows are appended, and set again before each further request.
	 */
	boolean loading = true;
	ArrayAdapter reviewAdapter;
	/**
	 * Works out to ceil(totJdReviews / 50) on each populated response. It stays 0 until then, so
	 * the onCreate scroll listener's pageNo < totalPages test fails before the first page arrives.
	 */
	int totalPages;
	float pageCount;
	/**
	 * One-based page index sent as pg_no, set to 1 in onCreate.
	 */
	int pageNo = 0;
	/**
	 * Stays null until a ReviewAdapter is constructed, because the adapter constructor creates it.
	 */
	LruCache<String, Bitmap> imageCache = null;
	/**
	 * These eight lists run in parallel: index i in each describes the same review, and getView
	 * reads the same position from all of them, so every appended review must add to each list.
	 */
	ArrayList<String> names = new ArrayList<String>();
	ArrayList<String> times = new ArrayList<String>();
	ArrayList<String> reviewTexts = new ArrayList<String>();
	ArrayList<String> ratings = new ArrayList<String>();
	ArrayList<String> placeholders = new ArrayList<String>();
	ArrayList<String> mobiles = new ArrayList<String>();
	ArrayList<String> emails = new ArrayList<String>();
	ArrayList<String> photoUrls = new ArrayList<String>();
	public static LinkedHashMap<String, String> headerValues = new LinkedHashMap<String, String>();
	private Handler handler;
	private Button rateButton;
	/**
	 * Finishes this screen when the "app_finish" broadcast arrives; it is registered in onResume
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver17 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MoreReviewPage.this.finish();
		}
	};
	/**
	 * Swaps the footer spinner for the retry row; posted with a delay when there is no connection.
	 */
	private Runnable showRetryRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadmore_review_layout);
		context = this;
		// Volley's DefaultRetryPolicy arguments are initial timeout in milliseconds, retry count
		// and backoff multiplier, so each request waits 40 seconds and is retried once with the
		// same timeout.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1);
		((HeaderFooter) findViewById(R.id.footer)).setHeader(context);
		TextView headerText = (TextView) HeaderFooter.headerView
				.findViewById(R.id.headerName);
		headerText.setText("Reviews & Ratings");

		((HeaderFooter) findViewById(R.id.rateTxt)).setRatingInfoWithVerified(
				getIntent().getStringExtra("compName"), getIntent()
						.getStringExtra("totalRating"), getIntent()
						.getStringExtra("starRating"), getIntent()
						.getStringExtra("verfied"));
		reviewList = (ListView) findViewById(R.id.reviewsList);
		rateButton = (Button) findViewById(R.id.rateAction);
		loadingBar = (ProgressBar) findViewById(R.id.loaderBar);
		requestQueue = VectorApp.getInstance().getRequestQueue();
		// The footer is attached before any adapter is set; on older platform versions
		// addFooterView must precede setAdapter, and here the adapter is only set inside the
		// response callback.
		footerView = getLayoutInflater().inflate(R.layout.loadmore_layout, null);
		reviewList.addFooterView(footerView);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footerProgressBar);
		footerLoader = (RelativeLayout) footerView
				.findViewById(R.id.footerViewLayout);
		retryLayout = (RelativeLayout) footerView
				.findViewById(R.id.footerRetryLayout);
		retryText = (TextView) footerView.findViewById(R.id.retryTextView);

		// Makes sure the footer spinner shows while page 1 is requested.
		if (footerLoader.getVisibility() == View.GONE) {
			footerLoader.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
		}
		// Starts every new instance with empty lists, so indexes line up with the rows from page
		// 1.
		try {
			names.clear();
			times.clear();
			reviewTexts.clear();
			ratings.clear();
			placeholders.clear();
			mobiles.clear();
			emails.clear();
			photoUrls.clear();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		pageNo = 1;

		// Opens RateBusiness with docid and compName, and forwards shareurl and area only when
		// they are non-blank.
		rateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				Intent intentRateBusiness = new Intent(MoreReviewPage.this,
						RateBusiness.class);
				intentRateBusiness.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if (getIntent().getStringExtra("shareurl") != null
						&& getIntent().getStringExtra("shareurl").trim()
								.length() > 0) {
					intentRateBusiness.putExtra("shareurl", getIntent()
							.getStringExtra("shareurl"));
				}
				intentRateBusiness.putExtra("docid", getIntent()
						.getStringExtra("docid"));
				intentRateBusiness.putExtra("compName", getIntent()
						.getStringExtra("compName"));
				if (getIntent().hasExtra("area")
						&& getIntent().getStringExtra("area") != null
						&& getIntent().getStringExtra("area").trim().length() > 0) {
					intentRateBusiness.putExtra("area", getIntent()
							.getStringExtra("area"));
				}
				startActivity(intentRateBusiness);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left_finish);
			}
		});
		handler = new Handler();
		// Runs on the handler made above, which is tied to the main thread's looper because
		// onCreate runs there, so it can touch the views.
		showRetryRunnable = new Runnable() {
			@Override
			public void run() {
				footerLoader.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				retryLayout.setVisibility(View.VISIBLE);

			}
		};
		loadReviews();
		// Retrying brings back the spinner and requests the current pageNo again; pageNo was
		// already raised before the failed attempt, so the same page is fetched.
		retryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (footerLoader.getVisibility() == View.GONE) {
						retryLayout.setVisibility(View.GONE);
						footerLoader.setVisibility(View.VISIBLE);
						footerProgress.setVisibility(View.VISIBLE);
					}
					loadReviews();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Fetches the next page only while the retry row is hidden and pages remain. For example,
		// with totalPages 3 it can advance pageNo from 1 to 2 and from 2 to 3, and then stops.
		reviewList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				try {
					if (retryLayout.getVisibility() == View.GONE
							&& (pageNo < totalPages)) {
						if (footerLoader.getVisibility() == View.GONE) {
							footerLoader.setVisibility(View.VISIBLE);
							footerProgress.setVisibility(View.VISIBLE);
							retryLayout.setVisibility(View.GONE);
						}
						// load the next page once the last row is visible
						if (firstVisibleItem + visibleItemCount == totalItemCount
								&& loading == false) {
							// pageNo is raised before the connectivity check. When offline,
							// loading stays true, so scrolling cannot start another fetch until
							// the retry row is shown after 2 seconds and tapped.
							pageNo++;
							ConnectionDetector.getInstance();
							if (ConnectionDetector.isConnected()) {
								loading = true;
								loadReviews();

							} else {
								loading = true;
								handler.postDelayed(showRetryRunnable, 2000);

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		try {
			// A closed-down business hides the rate button.
			if (getIntent().getBooleanExtra("closeddown_flag", false)) {
				rateButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Walks the view tree, detaching background drawable callbacks and emptying each ViewGroup.
	 * AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
	 */
	private void releaseViews(View v) {
		try {
			if (v.getBackground() != null)
				v.getBackground().setCallback(null);
			if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					View childView = ((ViewGroup) v).getChildAt(i);
					releaseViews(childView);
				}
				((ViewGroup) v).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, so the call is guarded.
			unregisterReceiver(finishReceiver17);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		super.onDestroy();

		try {
			// Drops the list and response references after the activity is destroyed, then
			// releases the root layout's views.
			names = null;
			times = null;
			reviewTexts = null;
			ratings = null;
			placeholders = null;
			mobiles = null;
			emails = null;
			photoUrls = null;
			response = null;
			releaseViews((RelativeLayout) findViewById(R.id.moreReviewLayout));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition must follow finish so that the back-slide animation applies to
		// this closing activity.
		this.finish();
		overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
	}

	/**
	 * Builds the request URL for the current pageNo and queues it, or schedules the retry row when
	 * offline. Success appends rows; failure swaps the spinner for the retry row.
	 */
	public void loadReviews() {

		try {
			String url = "";
			ConnectionDetector.getInstance();
			if (ConnectionDetector.isConnected()) {
				// The friend-ratings request adds the user's mobile, udid, paid_status, version
				// and graph parameters; both variants ask for max=50, matching the divisor used
				// for totalPages.
				if (getIntent().getBooleanExtra("showFrRev", false) == true) {
					url = LocalList.apiPathWrite
							+ getResources().getString(R.string.reviewrat)
							+ "?city="
							+ Uri.encode(Prefs.getDecryptedString(context,
									"searchCity"))
							+ "&case=friend_ratings&docid="
							+ getIntent().getStringExtra("docId") + "&mobile="
							+ Prefs.getStringOrDefault(context, "UserMobile", "")
							+ "&pg_no=" + pageNo + "&paid_status=0&max=50"
							+ "&wap=1&source=2"
							+ "&version=" + LocalList.apiVersion + "&graph=1"
							+ "&udid="
							+ Prefs.getStringOrDefault(context, "Udid", "");
				} else if (getIntent().getBooleanExtra("showFrRev", true) == false) {
					// The second test uses a default of true, so this branch matches only when the
					// extra was explicitly passed as false.
					url = LocalList.apiPathWrite + getResources().getString(R.string.reviewrat) + "?city="
							+ Uri.encode(Prefs.getDecryptedString(context, "searchCity")) + "&case=reviews&docid="
							+ getIntent().getStringExtra("docId") + "&pg_no=" + pageNo + "&max=50&wap=1";
				}
				LocalList.logMessage(url);
				// Volley delivers both callbacks on the main thread, which is why they can update
				// views directly.
				final JsonObjectRequest jsObjRequest = new JsonObjectRequest(
						url, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(final JSONObject response) {
								try {
									MoreReviewPage.this.response = response;
									MoreReviewPage.this.reviewList
											.setVisibility(View.VISIBLE);
									try {
										LayoutInflater mInflater = (LayoutInflater) MoreReviewPage.this
												.getSystemService(LAYOUT_INFLATER_SERVICE);
										JSONObject resList = MoreReviewPage.this.response
												.getJSONObject("Results");
										View scard = null;
										// An empty "Results" object adds nothing; only the initial
										// loading bar is hidden further down.
										if (resList.length() > 0) {
											JSONArray ratingArr = resList
													.optJSONArray("Reviews");
											// The total review count drives the page count. If it
											// is not a number, parseFloat throws and the outer
											// catch ends handling of that response without adding
											// rows.
											String starRatingCount = "";

											try {
												starRatingCount = LocalList
														.optValidString(
																resList,
																"totJdReviews");
											} catch (Exception e) {

											}

											String age = "";

											try {
												if (resList
														.optJSONObject("myratings") != null
														&& resList
																.optJSONObject(
																		"myratings")
																.length() > 0) {
													// The user's own rating card reuses the row layout,
													// with "You" as the name and a masked mobile; for
													// example, "9876543210" shows as "98*****210". A
													// failure anywhere in the card is caught here,
													// leaving the card partly filled.
													scard = mInflater
															.inflate(
																	R.layout.moreuser_list,
																	null);
													// optDouble falls back to 0, so a missing
													// reviewer_rate shows an empty rating bar rather
													// than failing parseFloat.
													String myRateStr = String
															.valueOf(resList
																	.getJSONObject(
																			"myratings")
																	.optDouble(
																			"reviewer_rate",
																			0));
													String myReviewStr = LocalList
															.optValidString(
																	resList.getJSONObject("myratings"),
																	"reviewer_review");
													int timestamp = 0;
													try {
														timestamp = resList
																.optJSONObject(
																		"myratings")
																.optInt("reviewer_age");
														// Only a positive reviewer_age produces a time-ago
														// label.
														if (timestamp > 0)
															age = LocalList.getTimeAgo(Long
																	.valueOf(timestamp), true);
													} catch (Exception e) {
													}
													if (age != null
															&& !age.isEmpty()
															&& age.length() > 0) {
														// The " | " prefix matches how getView formats row
														// times, so the label reads after the name.
														age = " | "
																+ age;
													}
													((TextView) scard
															.findViewById(R.id.authorName))
															.setText("You");
													((TextView) scard
															.findViewById(R.id.honorif))
															.setText(age);
													if (!myReviewStr
															.equalsIgnoreCase("")) {
														((TextView) scard
																.findViewById(R.id.reviewText))
																.setVisibility(View.VISIBLE);
														((TextView) scard
																.findViewById(R.id.reviewText))
																.setText(myReviewStr);
													} else {
														((TextView) scard
																.findViewById(R.id.reviewText))
																.setVisibility(View.GONE);
													}
													// show only the first two and last three digits of the user's mobile
													((TextView) scard
															.findViewById(R.id.mobileVal))
															.setText(Prefs.getDecryptedString(
																			context,
																			"UserMobile").substring(
																			0, 2)
																	+ "*****"
																	+ Prefs.getDecryptedString(
																			context,
																			"UserMobile")
																			.substring(
																					Prefs.getDecryptedString(
																							context,
																							"UserMobile")
																							.length() - 3,
																					Prefs.getDecryptedString(
																							context,
																							"UserMobile")
																							.length()));
													((RatingBar) scard
															.findViewById(R.id.ratingBar))
															.setRating(Float
																	.parseFloat(myRateStr));
												}
											} catch (Exception e4) {
												e4.printStackTrace();
											}
											// Rows are appended only when the Reviews array exists
											// and has entries; otherwise the else branch at the
											// end closes the list.
											if (resList.optJSONArray("Reviews") != null
													&& ratingArr.length() > 0) {
												if ((getIntent()
														.getBooleanExtra(
																"showFrRev",
																false) == true)) {
													// With UserPrivacy "N", friend reviews are not
													// appended. The footer is hidden, the header card is
													// added on page 1, and the current reviewAdapter is
													// set; it is null unless an earlier page created it.
													// loading stays true here.
													if (Prefs.getStringOrDefault(
															context,
															"UserPrivacy",
															"A").equalsIgnoreCase(
															"N")) {

														footerLoader
																.setVisibility(View.GONE);
														if (pageNo == 1) {
															if (resList
																	.optJSONObject("myratings") != null
																	&& resList
																			.optJSONObject(
																					"myratings")
																			.length() > 0) {
																reviewList
																		.addHeaderView(scard);
															}
														}

														reviewList
																.setAdapter(reviewAdapter);

													} else {
														// With totJdReviews "120", 120 / 50 = 2.4, and ceil
														// gives 3 pages.
														pageCount = Float.parseFloat(starRatingCount)
																/ Float.parseFloat(""+ 50);
														totalPages = (int) Math
																.ceil(pageCount);

														try {
															for (int i = 0; i < ratingArr.length(); i++) {

																names.add(LocalList.optValidString(ratingArr.getJSONObject(i),"reviewer_name"));
																ratings.add(
																		ratingArr
																				.getJSONObject(
																						i)
																				.optString(
																						"review_rate"));
																placeholders
																		.add("");
																reviewTexts
																		.add(LocalList.optValidString(ratingArr.getJSONObject(i),"review_text"));
																times.add(LocalList.optValidString(ratingArr.getJSONObject(i),"time"));
																mobiles.add(LocalList.optValidString(ratingArr.getJSONObject(i), "reviewer_mobile"));
																// Emails are lowercased before they are stored.
																emails.add(LocalList.optValidString(ratingArr.getJSONObject(i), "reviewer_email").toLowerCase());
																photoUrls.add(LocalList.optValidString(ratingArr.getJSONObject(i),"reviewer_photo"));
															}
														} catch (Exception e) {
															e.printStackTrace();
														}

														// The header card is added only on page 1, so later
														// pages do not add it again. On page 1 it is added
														// before the adapter is first set.
														if (pageNo == 1) {
															if (resList
																	.optJSONObject("myratings") != null
																	&& resList
																			.optJSONObject(
																					"myratings")
																			.length() > 0) {
																reviewList
																		.addHeaderView(scard);
															}

														}
														// On the last page the footer spinner is hidden,
														// because no further request will follow.
														if (pageNo == totalPages) {
															footerLoader
																	.setVisibility(View.GONE);
														}
														try {
															// The first populated page creates the adapter over
															// the names list itself. Later pages append to that
															// same list, so notifyDataSetChanged is enough to
															// show them.
															if (reviewList
																	.getAdapter() == null) {

																reviewAdapter = new ReviewAdapter(
																		context,
																		names);
																reviewList
																		.setAdapter(reviewAdapter);
																reviewAdapter
																		.notifyDataSetChanged();
															} else {
																reviewAdapter
																		.notifyDataSetChanged();
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
														// Allows the next scroll to the bottom to request
														// another page.
														loading = false;

													}
												} else {
													// The non-friend path repeats the same page count,
													// append, header and adapter steps.
													pageCount = Float.parseFloat(starRatingCount)
															/ Float.parseFloat("50");
													totalPages = (int) Math
															.ceil(pageCount);

													try {
														for (int i = 0; i < ratingArr.length(); i++) {
															names.add(LocalList.optValidString(
																	ratingArr.getJSONObject(i), "reviewer_name"));
															ratings.add(ratingArr
																	.getJSONObject(
																			i)
																	.optString(
																			"review_rate"));
															placeholders
																	.add("");
															reviewTexts
																	.add(LocalList.optValidString(
																			ratingArr.getJSONObject(i), "review_text"));
															times.add(LocalList.optValidString(
																	ratingArr.getJSONObject(i), "time"));
															mobiles.add(LocalList.optValidString(
																	ratingArr
																			.getJSONObject(
																					i),
																	"reviewer_mobile"));
															emails.add(LocalList.optValidString(
																			ratingArr
																					.getJSONObject(
																							i),
																			"reviewer_email").toLowerCase());
															photoUrls
																	.add(LocalList.optValidString(
																			ratingArr
																					.getJSONObject(
																							i),
																			"reviewer_photo"));

														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													if (pageNo == 1) {
														if (resList
																.optJSONObject("myratings") != null
																&& resList
																		.optJSONObject(
																				"myratings")
																		.length() > 0) {
															reviewList
																	.addHeaderView(scard);
														}

													}
													if (pageNo == totalPages) {
														footerLoader
																.setVisibility(View.GONE);
													}
													try {
														if (reviewList
																.getAdapter() == null) {
															reviewAdapter = new ReviewAdapter(
																	context,
																	names);
															reviewList
																	.setAdapter(reviewAdapter);
															reviewAdapter
																	.notifyDataSetChanged();
														} else {
															reviewAdapter
																	.notifyDataSetChanged();
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													loading = false;

												}
											} else {
												// With no reviews, the footer is hidden and the list
												// is closed off with the header card on page 1. The
												// adapter is set to whatever reviewAdapter holds,
												// which is null if no earlier page created it.
												footerLoader
														.setVisibility(View.GONE);

												if (pageNo == 1) {
													if (resList
															.optJSONObject("myratings") != null
															&& resList
																	.optJSONObject(
																			"myratings")
																	.length() > 0) {
														reviewList
																.addHeaderView(scard);
													}

												}

												reviewList
														.setAdapter(reviewAdapter);

											}

										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The initial loading bar is hidden after any successful
									// response, even one that fails to parse.
									if (MoreReviewPage.this.loadingBar
											.getVisibility() == View.VISIBLE) {
										MoreReviewPage.this.loadingBar
												.setVisibility(View.GONE);
									}
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(final VolleyError error) {

								// The retry row replaces the spinner only while the spinner is
								// showing. loading stays true, so only a retry tap can start
								// another request.
								if (footerLoader.getVisibility() == View.VISIBLE) {
									footerLoader.setVisibility(View.GONE);
									footerProgress.setVisibility(View.GONE);
									retryLayout.setVisibility(View.VISIBLE);

								}
							}
						});
				jsObjRequest.setRetryPolicy(retryPolicy);
				requestQueue.add(jsObjRequest);
			} else {
				// When offline, a toast shows at once and the retry row appears after 10 seconds;
				// pageNo is left unchanged.
				handler.postDelayed(showRetryRunnable, 10000);
				Toast.makeText(context, "No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The last row is in view when the first visible index plus the visible count reaches the
		// total, a count that includes header and footer rows.
		final int lastItem = firstVisibleItem + visibleItemCount;
		ConnectionDetector.getInstance();
		if (ConnectionDetector.isConnected()) {
			if (lastItem == totalItemCount) {
				if (loading == false) {
					// Here the page is checked after the increment. With totalPages 3 and pageNo
					// 3, the next call makes pageNo 4 and requests nothing, and loading stays
					// false.
					pageNo += 1;
					if (pageNo <= totalPages) {
						loading = true;

						if (footerLoader.getVisibility() == View.GONE) {
							footerLoader.setVisibility(View.VISIBLE);
							footerProgress.setVisibility(View.VISIBLE);
						}

						loadReviews();

					}
				}
			}
		} else {
			// When offline, the footer spinner is hidden instead of showing the retry row.
			footerLoader.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Shows the contact name stored for the reviewer's mobile number, if any,
	 * otherwise the name sent by the server.
	 */
	public String setReviewerName(String reviewer_mobile, String reviewer_name,
			TextView name) {
		String apiName;
		apiName = reviewer_name;
		try {
			// jdNames and jdNumbers are stored as comma-separated lists in which the same index
			// pairs a contact name with its number.
			if (Prefs.hasKey(context, "jdNames") && !reviewer_mobile.isEmpty()
					&& reviewer_mobile != null) {
				String[] jdNames = Prefs.getDecryptedString(context, "jdNames")
						.split(",");
				String[] jdNumbers = Prefs.getDecryptedString(context,
						"jdNumbers").split(",");

				for (int i = 0; i < jdNames.length; i++) {
					// The length check keeps a shorter number list from overrunning while names
					// are scanned.
					if (jdNumbers.length > i
							&& jdNumbers[i]
									.equalsIgnoreCase(reviewer_mobile)) {
						apiName = jdNames[i];
						// Anything from the first "(" onward is dropped from the contact name.
						if (apiName.contains("(")) {
							apiName = apiName.substring(0,
									apiName.indexOf("("));
						}
						// Long names are cut to 21 characters plus "..". For example, a
						// 30-character name becomes 23 characters, while a 24-character name is
						// left alone.
						if (apiName.trim().length() > 24) {
							apiName = apiName.substring(0, 21) + "..";
						}
						break;
					}
				}
			}

			// The view is set in every case, falling back to the server's name when no stored
			// number matches.
			name.setText(apiName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiName;
	}

	/**
	 * Keys are photo URLs with their extension removed, as built in getView.
	 */
	public android.graphics.Bitmap getCachedBitmap(String imgKey) {
		return imageCache.get(imgKey);
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private class MoreRevHolder {
		private TextView nameView;
		private TextView initialsView;
		private TextView timeView;
		private TextView reviewText;
		private TextView contactView;
		private TextView ratingText;
		private RatingBar ratingBar;
		private ImageViewRounded photoView;
	}

	/**
	 * Its row count comes from the names list, so the other seven lists must hold at least as many
	 * entries for getView's lookups to succeed.
	 */
	public class ReviewAdapter extends ArrayAdapter<ArrayList> {

		public ReviewAdapter(Context mContext, ArrayList names) {
			super(mContext, R.layout.moreuser_list, names);

			// The cache budget is one eighth of the maximum heap, in kilobytes; a 256 MB heap
			// gives 262144 / 8 = 32768. Each entry is counted as getRowBytes() / 1024.
			final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

			imageCache = new LruCache<String, android.graphics.Bitmap>(
					cacheSize) {
				@Override
				protected int sizeOf(String key, android.graphics.Bitmap value) {
					return value.getRowBytes() / 1024;
				}
			};

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final MoreRevHolder holder;
			LayoutInflater inflator = getLayoutInflater();
			View view = convertView;
			// A new row inflates the layout and builds a holder; a recycled row reuses the holder
			// saved in its tag.
			if (view == null) {
				view = inflator.inflate(R.layout.moreuser_list, parent, false);
				holder = new MoreRevHolder();
				holder.nameView = (TextView) view
						.findViewById(R.id.authorName);
				holder.initialsView = (TextView) view
						.findViewById(R.id.authorNamePlaceHold);
				holder.timeView = (TextView) view.findViewById(R.id.honorif);
				holder.reviewText = (TextView) view
						.findViewById(R.id.reviewText);
				holder.contactView = (TextView) view
						.findViewById(R.id.mobileVal);
				holder.ratingText = (TextView) view
						.findViewById(R.id.textRatingBar);
				holder.ratingBar = (RatingBar) view
						.findViewById(R.id.ratingBar);
				holder.photoView = (ImageViewRounded) view
						.findViewById(R.id.reviewImagePlaceHold);

				view.setTag(holder);
			} else {
				holder = (MoreRevHolder) view.getTag();
			}

			// Rotates through four avatar backgrounds by position; for example, position 6 gives 6
			// % 4 = 2 and rounded_profile3.
			if (position % 4 == 0) {
				holder.initialsView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.rounded_profile1));
			} else if (position % 4 == 1) {
				holder.initialsView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.rounded_profile2));
			} else if (position % 4 == 2) {
				holder.initialsView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.rounded_profile3));
			} else if (position % 4 == 3) {
				holder.initialsView.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.rounded_profile4));
			}

			String s;

			android.graphics.Bitmap bitm;
			try {
				// ListView passes data positions that already exclude the header, so position
				// indexes the parallel lists directly. A literal "null" string counts as no photo.
				if (photoUrls.get(position) != null
						&& !photoUrls.get(position).toString()
								.equalsIgnoreCase("null")
						&& photoUrls.get(position).toString().length() > 0) {
					holder.initialsView.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.VISIBLE);
					s = "";

					// the cache key is the photo url without its extension
					if (photoUrls.get(position).contains(".png")) {
						s = photoUrls.get(position).replaceAll(".png", "");

					} else if (photoUrls.get(position).contains(".jpg")) {
						s = photoUrls.get(position).replaceAll(".jpg", "");

					} else if (photoUrls.get(position).contains(".gif")) {
						s = photoUrls.get(position).replaceAll(".gif", "");

					}
					bitm = getCachedBitmap(s);
					if (bitm == null) {

						// On a cache miss, the image is downloaded and decoded here, shown, and
						// stored under the extension-less key. Any exception falls through to the
						// initials fallback below.
						URL url = new URL(photoUrls.get(position)
								.toString());
						InputStream iStream = url.openConnection()
								.getInputStream();
						bitm = BitmapFactory.decodeStream(iStream);
						holder.photoView.setImageBitmap(bitm);
						if (getCachedBitmap(s) == null) {
							imageCache.put(s, bitm);
						}
					} else {
						holder.photoView.setImageBitmap(bitm);
					}
				} else {
					holder.initialsView.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.GONE);
					String nameStr = names.get(position).toString();
					// Two or more words give the first letter of each of the first two words, so
					// "Blue Sky" becomes "BS". One word gives its first two letters, so "Sam"
					// becomes "Sa".
					String[] str = HotKeysUtil.splitWords(nameStr);
					String initials = "";
					if (str.length > 1) {
						initials = str[0].substring(0, 1)
								+ str[1].substring(0, 1);
					} else {
						initials = str[0].substring(0, 2);
					}
					holder.initialsView.setText(initials);
				}
			} catch (Exception e) {

				try {
					holder.initialsView.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.GONE);
					s=names.get(position).toString();

					// The fallback strips common punctuation and splits on single spaces before
					// taking initials the same way; a one-letter name makes substring throw, which
					// is swallowed and leaves the initials unchanged.
					String nameStr = s.replaceAll("[-+.^:,)(@#$!&*]", "");
					String[] str = nameStr.split(" ");
					String initials = "";
					if (str.length > 1) {
						initials = str[0].substring(0, 1)
								+ str[1].substring(0, 1);
					} else {
						initials = str[0].substring(0, 2);
					}

					holder.initialsView.setText(initials);

				} catch (Exception ex) {
				}

			}
			try {
				try {
					// An empty review text hides the text view instead of leaving a blank line.
					if (!reviewTexts.get(position).equalsIgnoreCase("")) {
						holder.reviewText.setText(reviewTexts.get(position));
						holder.reviewText.setVisibility(View.VISIBLE);

					} else {
						holder.reviewText.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					holder.reviewText.setVisibility(View.GONE);
				}
				try {
					// A non-empty time is shown after a " | " separator, matching the header card.
					if (times.get(position) != null
							&& !times.get(position).isEmpty()
							&& times.get(position).length() > 0) {
						String timeString = " | " + times.get(position);
						holder.timeView.setText(timeString);
					} else {
						holder.timeView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					holder.timeView.setVisibility(View.GONE);
				}
				try {
					// In friends mode, the stored contact name replaces the server name when a
					// stored number matches.
					if (getIntent().getBooleanExtra("showFrRev", false) == true) {
						setReviewerName(
								mobiles.get(position), names.get(position),
								holder.nameView);
					} else {
						holder.nameView.setText(names.get(position));
					}
				} catch (Exception e) {
					e.printStackTrace();
					holder.nameView.setText(names.get(position));
				}
				if (getIntent().getBooleanExtra("showFrRev", false) == true) {
					// Tapping a friend's name opens FriendsRatingPage with that friend's displayed
					// name and mobile, but only while connected.
					holder.nameView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View view) {
							// list positions include header rows, the data lists do not
							int clickedPosition = reviewList.getPositionForView((View) view
									.getParent()) - reviewList.getHeaderViewsCount();
							final MoreReviewPage context1 = MoreReviewPage.this;
							String friendName = holder.nameView.getText().toString();
							// clickedPosition is a data index after the header count is
							// subtracted, so it addresses mobiles directly.
							String frNum = mobiles.get(clickedPosition).toString();

							try {
								ConnectionDetector.getInstance();
								if (ConnectionDetector.isConnected()) {
									Intent intentFrRating = new Intent(context1,
											FriendsRatingPage.class);
									intentFrRating.putExtra("friendName", friendName);
									intentFrRating.putExtra("frNum", frNum);
									intentFrRating.putExtra("nodeid", "");
									intentFrRating.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context1.startActivity(intentFrRating);
									context1.overridePendingTransition(
											2131034178,
											2131034179);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				if (emails.get(position) != null
						&& !emails.get(position).isEmpty()
						&& emails.get(position).length() > 0) {
					if (getIntent().getBooleanExtra("showFrRev", false) == true) {
						holder.contactView.setText(mobiles.get(position)
								.substring(0, 2)
								+ "*****"
								+ mobiles
										.get(position)
										.substring(
												mobiles.get(position).length() - 3,
												mobiles.get(position).length())
								+ " | " + emails.get(position));
					} else {
						holder.contactView.setText(mobiles.get(position)
								+ " | " + emails.get(position));
					}

				} else if (getIntent().getBooleanExtra("showFrRev", false) == true) {
					holder.contactView.setText(mobiles
							.get(position)
							.substring(0, 2)
							+ "*****"
							+ mobiles
									.get(position)
									.substring(
											mobiles.get(position).length() - 3,
											mobiles.get(position).length()));
				} else {
					holder.contactView.setText(mobiles.get(position));
				}
				// The bar takes the parsed rating. The label adds ".0" to whole values, so "4"
				// shows "4.0" and "3.5" stays as it is. A rating that cannot be parsed ends the
				// row setup through the catch below.
				holder.ratingBar.setRating(Float.parseFloat(ratings
						.get(position)));
				if (ratings.get(position).contains(".")) {
					holder.ratingText.setText(ratings.get(position));
				} else {
					holder.ratingText.setText(ratings.get(position) + ".0");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The receiver is registered on every resume; registering can throw, so the call is
			// guarded.
			registerReceiver(finishReceiver17, new IntentFilter("app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
