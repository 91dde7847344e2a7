/*
 * Shows a schedule's food and beverage items in a list. On view creation it requests them from the
 * movie booking API with Volley. If the response holds a non-empty DATA array, each priced entry
 * becomes a MovieAddFoodDataModel and the shared list goes to MovieAddFoodFragmentAdapter.
 * Failures, empty results and lack of connectivity all lead to showRetry, which shows an error
 * layout whose button calls fetchFoodItems again. The views, request queue, dataList and adapter
 * are fields set up in onCreateView and reused by every later fetch, so onCreateView must run
 * before any fetch or retry.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;

import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieAddFoodFragment extends Fragment {

	private Activity activity;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private RelativeLayout errorLayout;
	private TextView retryButton;
	/**
	 * Items parsed from every successful response. Each fetch appends to this list, and the
	 * adapter receives this same list object.
	 */
	private ArrayList<MovieAddFoodDataModel> dataList;
	private Context context;
	private RetryPolicy retryPolicy;
	private RequestQueue requestQueue;
	private LayoutInflater layoutInflater;
	/**
	 * Time of the last accepted retry tap, from SystemClock.elapsedRealtime, shared by every click
	 * on the retry button; the starting value 0 lets the first tap through.
	 */
	private long lastClickTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		layoutInflater = inflater;
		View view = layoutInflater.inflate(R.layout.movie_services_fragment, container, false);

		activity = getActivity();
		// Base context of the host activity, used for resources, toasts and the adapter's image
		// loading.
		context = getActivity().getBaseContext();

		// 40000 ms initial timeout, one retry and backoff multiplier 1, applied to each food
		// request in fetchFoodItems.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
		requestQueue = VectorApp.getInstance().getRequestQueue();

		recyclerView = (RecyclerView) view.findViewById(R.id.movie_services_recycler_view);
		progressBar = (ProgressBar) view.findViewById(R.id.movie_services_progress_bar);
		errorLayout = (RelativeLayout) view.findViewById(R.id.movie_services_retry_layout);
		retryButton = (TextView) view.findViewById(R.id.movie_services_retry_button);

		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new RecentFrRatingDividerItemDecoration(activity));

		// Created before the first fetch because the response listener appends to it.
		dataList = new ArrayList<MovieAddFoodDataModel>();

		// Loading starts as soon as the view exists; results arrive later on the response
		// listener.
		fetchFoodItems();

		return view;
	}

	/**
	 * Switches to the error state and installs the retry listener. It is reached from the
	 * response, error and no-connection paths, so it may run several times, each time replacing
	 * the listener.
	 */
	public final void showRetry() {
		progressBar.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// ignore taps that come within a second of the previous one
					if ((SystemClock.elapsedRealtime() - lastClickTime) >= 1000) {
						// The time is recorded before the connection check, so a tap while offline
						// also starts a new one-second window; e.g. taps at 5000 ms and 5600 ms:
						// the second is ignored, and one at 6100 ms is handled.
						lastClickTime = SystemClock
								.elapsedRealtime();
						ConnectionDetector.getInstance();
						if (ConnectionDetector.isConnected()) {
							// The error layout is hidden and progress shown before fetching, so a
							// new failure brings the error layout back through showRetry.
							errorLayout.setVisibility(View.GONE);
							progressBar.setVisibility(View.VISIBLE);
							fetchFoodItems();
						} else {
							LocalList.showToast(context,
									"Your Internet connection is unstable, Please try again later.");
						}
					}
				} catch (Exception e) {
					// Any exception on the retry path is reported with the same
					// unstable-connection toast.
					e.printStackTrace();
					LocalList.showToast(context,
							"Your Internet connection is unstable, Please try again later.");
				}
			}
		});
	}

	/**
	 * Builds the getfood URL from LocalList.apiPathRead, the moviebooking string resource, the
	 * ScheduelId argument and fixed query parameters, then queues one JsonObjectRequest; without
	 * connectivity it goes straight to showRetry. It needs an arguments bundle, since
	 * getArguments() returns null when none was set and the call then throws.
	 */
	private void fetchFoodItems() {

		ConnectionDetector.getInstance();
		if (ConnectionDetector.isConnected()) {
			final String url = LocalList.apiPathRead + context.getResources().getString(R.string.moviebooking) +
								"?scheduleid=" + getArguments().getString("ScheduelId") +
								"&case=getfood" +
								"&booksrc=2&wap=1" +
								"&source=2&native=1&version=" + LocalList.apiVersion;

			LocalList.logMessage("alex url" + url);

			JsonObjectRequest request = new JsonObjectRequest(url,
					  new Response.Listener<JSONObject>() {
						  @Override
						  public final void onResponse(JSONObject response) {
							  try {
								  // Only a non-empty JSONArray under DATA counts as success; a
								  // missing key, another type or an empty array shows the retry
								  // layout.
								  if ((response != null) && response.has("DATA") && (response.get("DATA") instanceof JSONArray) && (response.getJSONArray("DATA") != null) && (response.getJSONArray("DATA").length() > 0)) {
									  progressBar.setVisibility( View.GONE );
									  recyclerView.setVisibility(View.VISIBLE);
									  // Each entry is read on its own, and an exception from one
									  // entry is swallowed so the rest are still parsed.
									  for ( int i = 0; i < response.getJSONArray( "DATA" ).length(); i++ )
									  {
										  JSONObject jsonObject = response.getJSONArray( "DATA" ).optJSONObject( i );
										  // optInt reads numeric strings as numbers and yields 0
										  // for absent or non-numeric values, so a price of "120"
										  // is kept while "abc" or 0 is skipped by the check
										  // below.
										  try
										  {
											  // only items with a positive price are listed
											  if ( jsonObject.has( "itemPrice" ) && jsonObject.optInt( "itemPrice" ) > 0 )
											  {
												  MovieAddFoodDataModel movieAddFoodDataModel = new MovieAddFoodDataModel();
												  // Fields are filled from these exact keys: itemName,
												  // itemType, itemCode and itemDescription take
												  // cinemaCode, itemMasterCode, itemDescription and
												  // itemImage. The adapter shows itemCode as the row
												  // text and loads itemDescription as the image URL.
												  movieAddFoodDataModel.itemName = jsonObject.optString( "cinemaCode" );
												  movieAddFoodDataModel.itemId = jsonObject.optString( "itemId" );
												  movieAddFoodDataModel.itemType = jsonObject.optString( "itemMasterCode" );
												  movieAddFoodDataModel.itemCode = jsonObject.optString( "itemDescription" );
												  try
												  {
													  movieAddFoodDataModel.itemDescription = jsonObject.optString( "itemImage" );
												  }
												  catch ( Exception e )
												  {
													  movieAddFoodDataModel.itemDescription = "";
												  }
												  movieAddFoodDataModel.price = jsonObject.optInt( "itemPrice" );
												  // Every item starts unselected; the adapter's plus
												  // and minus buttons change this count.
												  movieAddFoodDataModel.quantity = 0;
												  dataList.add( movieAddFoodDataModel );
											  }
										  }
										  catch ( Exception ignored )
										  {
										  }
									  }
									  // The adapter is created only while none exists. It wraps
									  // dataList itself, so later fetches add to the list it
									  // already reads instead of building a new adapter.
									  if(adapter == null){
										  LocalList.logMessage("Alex here adapter");
										  adapter = new MovieAddFoodFragmentAdapter(context, activity, dataList);
										  recyclerView.setAdapter(adapter);
										  adapter.notifyDataSetChanged();
									  }
								  } else {
									  showRetry();
								  }
							  }catch (Exception ignored) {
							  }
						  }
					  },
					  new Response.ErrorListener() {
						  @Override
						  public final void onErrorResponse(VolleyError volleyError) {
							  // Network failures, and timeouts once the retry policy is used up,
							  // reach here.
							  showRetry();
						  }
					  });
			request.setRetryPolicy(retryPolicy);
			try {
				// Cancels queued requests tagged with this base context before the new one is
				// added; a failure here is only logged, so the request is still added.
				requestQueue.cancelAll(getActivity().getBaseContext());
			}catch (Exception e){
				e.printStackTrace();
			}
			requestQueue.add(request);
		} else {
			showRetry();
		}
	}

	/**
	 * Vertical list layout set on the RecyclerView in onCreateView.
	 */
	private LinearLayoutManager layoutManager;

	/**
	 * Null until the first non-empty response arrives.
	 */
	MovieAddFoodFragmentAdapter adapter;

	/**
	 * Divider under each row, using the line_divider drawable's intrinsic height both for the
	 * reserved gap and for the drawn line.
	 */
	public class RecentFrRatingDividerItemDecoration extends RecyclerView.ItemDecoration {

		private Drawable divider;

		public RecentFrRatingDividerItemDecoration(Context context) {
			divider = context.getResources().getDrawable(R.drawable.line_divider);
		}

		// draws the divider below each child
		@Override
		public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			int childCount = parent.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// E.g. a child ending at 200 px with a 4 px bottom margin and a 2 px divider gets
				// bounds from 204 to 206, spanning the padded width.
				int top = child.getBottom() + params.bottomMargin;
				int bottom = top + divider.getIntrinsicHeight();

				divider.setBounds(left, top, right, bottom);
				divider.draw(c);
			}
		}

		// leaves room for the divider below each item
		@Override
		public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.set(0, 0, 0, divider.getIntrinsicHeight());
		}
	}
}
