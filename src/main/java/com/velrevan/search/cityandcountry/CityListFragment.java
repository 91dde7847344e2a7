/*
 * Shows a paged list of city names from the autosuggest API, twenty per page, with a footer that
 * switches between a spinner and a retry button. Pages load only from the scroll listener, the
 * retry button or the refresh handler set in onResume. Each of these calls fetchCities, whose
 * Volley response goes to handleResponse, which appends to cityList (the list the adapter shows)
 * and sets maxPage. An error whose text contains EOFException falls back to Citysuggestonerror,
 * which fetches through JSONParser off the main thread and also ends in handleResponse. The
 * loading flag, currentPage, maxPage and hasMore are shared by these paths and keep scrolling from
 * stacking requests.
 */
package com.velrevan.search.cityandcountry;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.CityPage;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;

import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListFragment extends Fragment
{
	/**
	 * False until the first page is handled; while it is false the scroll listener may fetch even
	 * though maxPage is still 0.
	 */
	private boolean hasMore;
	private RequestQueue requestQueue;
	private RetryPolicy retryPolicy;
	private Context context;
	private ListView listView;
	/**
	 * Written on Citysuggestonerror's background thread and read in its onPostExecute; it stays
	 * null when that fetch fails.
	 */
	private JSONObject lastResponse;
	private boolean loading = true;
	private ArrayList<String> cityList = new ArrayList<String>();
	private CityPageAdapter adapter;
	/**
	 * currentPage is the last page requested; maxPage is derived from the server's total result
	 * count.
	 */
	private int currentPage,maxPage;
	private float totalPages=0.0f;
	private View footerView;
	private ProgressBar progressBar;
	private RelativeLayout loadingLayout, errorLayout;
	private TextView retryButton;
	private Handler handler;
	private Runnable hideLoaderRunnable;
	private Dialog progressDialog;
	private String isdCode;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.citypagefragment, container, false);
		listView = (ListView) rootView.findViewById(R.id.cityList);
		footerView = getActivity().getLayoutInflater().inflate(R.layout.row_progress,null);
		progressBar = (ProgressBar)footerView.findViewById(R.id.progressBuz);
		loadingLayout = (RelativeLayout)footerView.findViewById(R.id.loading_layout);
		errorLayout = (RelativeLayout)footerView.findViewById(R.id.error_layout);
		retryButton = (TextView)footerView.findViewById(R.id.buttonRetry);
		// 40-second initial timeout with Volley's default retry count and backoff multiplier.
		retryPolicy = new DefaultRetryPolicy(40000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		requestQueue  = VectorApp.getInstance().getRequestQueue();
		context = getActivity().getBaseContext();
		progressDialog = CustomProgressDialog.createProgressDialog(getActivity(), "Loading Please wait.. ");
		listView.addFooterView(footerView);
		
		if(loadingLayout.getVisibility()==View.GONE)
		{
			loadingLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
		// Kept true while the adapter is set up and cleared at the end of this method, so the
		// scroll listener cannot fetch earlier.
		loading = true;
		// Starts at 0 because the scroll listener increments before fetching, so the first request
		// asks for page 1.
		currentPage = 0;
		handler = new Handler();
		// Swaps the footer to its error state; it runs after 2 seconds when offline and at once
		// when a response cannot be parsed.
		hideLoaderRunnable = new Runnable() {
			@Override
			public void run() {
				loadingLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		};
		// Retries currentPage as it stands; the offline path has already incremented it, so the
		// failed page is requested again rather than skipped.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(loadingLayout.getVisibility()==View.GONE)
					{
						errorLayout.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.VISIBLE);
					}
					fetchCities();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		isdCode = LocalList.isdCode;

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				try {
					if(errorLayout.getVisibility() == View.GONE) {
						// Example: a first response of 45 results sets maxPage to 3, so pages 2
						// and 3 are fetched on later scrolls; once currentPage reaches 3 and
						// hasMore is true, scrolling fetches nothing more.
						if(currentPage < maxPage || !hasMore) {
							if(loadingLayout.getVisibility()==View.GONE)
							{
								loadingLayout.setVisibility(View.VISIBLE);
								progressBar.setVisibility(View.VISIBLE);
								errorLayout.setVisibility(View.GONE);
							}
							// Fires only when the last row, footer included, is on screen and no
							// request is in flight.
							if(firstVisibleItem+visibleItemCount == totalItemCount && !loading)
							{
								currentPage ++;
								ConnectionDetector.getInstance();
								if(ConnectionDetector.isConnected())
								{
									loading = true;
									fetchCities();
								} else  {
									// loading stays true offline, and the error footer shown after
									// the delay stops this listener until retry is tapped.
									loading = true;
									handler.postDelayed(hideLoaderRunnable,2000);
								}
							}
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});

		hasMore = false;
		LocalList.logMessage("ISDCODE : "+ LocalList.isdCode);
		cityList.clear();
		// The adapter shares cityList, so appending to it and calling notifyDataSetChanged shows
		// new rows; because an adapter is set here, handleResponse takes its update branch instead
		// of building a new adapter.
		adapter = new CityPageAdapter(getActivity(), R.layout.row_city_page, getActivity(), cityList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();	
		loading = false;
		return rootView;
	}


	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Registered on each resume so CityPage can ask for a reload with a new ISD code; the list
		// is cleared and page 1 is fetched directly, while maxPage keeps its old value until that
		// response arrives.
		CityPage.setRefreshHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bundle bundle = msg.getData();
				boolean updateTab = bundle.getBoolean("updateTab"); //whether to update the current tab
				if(updateTab) {
					cityList.clear();
					loading = true;
					currentPage = 1;
					isdCode = msg.getData().getString("isdcode");
					fetchCities();
				}
			}
		});
	}

	/**
	 * Fallback fetch used after an EOFException: the network call runs in doInBackground, and the
	 * result is handled in onPostExecute on the main thread, with lastResponse carrying it between
	 * the two.
	 */
	public class Citysuggestonerror extends AsyncTask<Void,Void,Long>{

		@Override
		protected Long doInBackground(Void... params) {
			return fetchCitySuggestions();

		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			try {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				handleResponse(lastResponse);
			}catch(Exception e) {
				LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
			}
		}

		/**
		 * Always returns null, so the result only marks completion; unlike fetchCities, the URL
		 * adds version=5.0 and none of the LocalList parameters.
		 */
		private Long fetchCitySuggestions() {

			try {
				// Rewrites the shared CityPage.apiBaseUrl in place, so every later request built
				// from it sees the change; fetchCities does the same.
				CityPage.apiBaseUrl = CityPage.apiBaseUrl.replaceAll("10feb2015", "26june2015");
			} catch(Exception ex) {}

			String cityAutoSuggestUri = "";
			lastResponse = null;
			try {
				// Reads currentPage when the background work runs, so it requests whatever page is
				// current at that moment.
				cityAutoSuggestUri= CityPage.apiBaseUrl + getResources().getString(R.string.autosuggest)+ "?case=city&search=&max=20&page="+ currentPage+"&version=5.0";
				LocalList.logMessage("cityAutoSuggestUri : "+cityAutoSuggestUri);
				JSONParser jSONParser = new JSONParser(getActivity());
				// If this fails, lastResponse stays null.
				lastResponse = new JSONObject(jSONParser.getJsonFromUrl(cityAutoSuggestUri).toString());
			}catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Enqueues one request for currentPage and returns at once, with results arriving on Volley's
	 * main-thread listeners; when offline nothing is sent and the error footer appears after 2
	 * seconds.
	 */
	public void fetchCities() {
		try {
			ConnectionDetector.getInstance();
			if(ConnectionDetector.isConnected()){	
				String cityAutoSuggestUri = "";
				try {
					CityPage.apiBaseUrl = CityPage.apiBaseUrl.replaceAll("10feb2015", "26june2015");
				} catch(Exception ex) {}
				cityAutoSuggestUri= CityPage.apiBaseUrl + getResources().getString(R.string.autosuggest)+ "?case=city&search=&max=20&page="+ currentPage;
				// LocalList's parameter strings are appended as they stand, with no separator
				// added here.
				cityAutoSuggestUri = cityAutoSuggestUri + LocalList.sourceParam + LocalList.wapParam + LocalList.versionParam + LocalList.nativeParam;
				LocalList.logMessage("city page Uri "+cityAutoSuggestUri);
				JsonObjectRequest categoryBackupRequest = new JsonObjectRequest(cityAutoSuggestUri,new Response.Listener<JSONObject>() {
					@Override
					public final void onResponse(JSONObject response) {
						JSONObject categoryBackupObject = response;
						try	{
							handleResponse(categoryBackupObject);
						} catch (Exception e)	{
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public final void onErrorResponse(VolleyError error) {
						// Only an error whose text names EOFException gets the JSONParser
						// fallback; any other error shows the retry footer straight away.
						if(error.toString().contains("EOFException")) {
							try {
								Citysuggestonerror  citysuggestonerror = new Citysuggestonerror();
								citysuggestonerror.execute();

							}
							catch(Exception e)
							{
								if(loadingLayout.getVisibility()==View.VISIBLE)
								{
									loadingLayout.setVisibility(View.GONE);
									progressBar.setVisibility(View.GONE);
									errorLayout.setVisibility(View.VISIBLE);
								}
							}


						}
						else
						{
							if(loadingLayout.getVisibility()==View.VISIBLE)
							{
								loadingLayout.setVisibility(View.GONE);
								progressBar.setVisibility(View.GONE);
								errorLayout.setVisibility(View.VISIBLE);
							}
						}
						if(progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}

						try {
							if(progressDialog.isShowing())
							{
								progressDialog.dismiss();
							}
						}catch (Exception ex){
						}
					}
				});
				categoryBackupRequest.setRetryPolicy(retryPolicy);
				requestQueue.add(categoryBackupRequest);
			} else {
				
				try {
					handler.postDelayed(hideLoaderRunnable,2000);
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		} catch (Exception e) {
		}	
		// Runs right after enqueueing rather than after the response, so any dialog that is
		// showing is gone before data arrives.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}
	public void handleResponse(JSONObject response) {
		try {
			JSONArray resultsArray = response.getJSONArray("results");
			// Example: 45 results give 45/20 = 2.25, so maxPage is 3. A missing count yields "",
			// parseFloat throws, nothing is appended and the retry footer shows.
			float total = Float.parseFloat(response.optString("totalNumberofResults"));
			// Matches max=20 in the request URL.
			float perPage = Float.parseFloat("20");
			totalPages = total/perPage;
			maxPage = (int)Math.ceil(totalPages);

			// Each entry's citystate is appended in server order; a missing key still adds a row
			// through optString's default.
			for(int i=0;i<resultsArray.length();i++){
				JSONObject city =resultsArray.getJSONObject(i);
				cityList.add(city.optString("citystate"));

			}
			try {
				// The spinner is hidden once the page just loaded reaches maxPage.
				if(currentPage >= maxPage)
				{
					loadingLayout.setVisibility(View.GONE);
				}

				try {
					if(listView.getAdapter() == null) {
						CityPageAdapter cityPageAdapter = new CityPageAdapter(getActivity(), R.layout.row_city, getActivity(), cityList);
						cityPageAdapter.isdCode = isdCode;
						listView.setAdapter(cityPageAdapter);
						cityPageAdapter.notifyDataSetChanged();
					}
					else
					{
						adapter.isdCode = isdCode;
						adapter.notifyDataSetChanged();
					}

				} catch(Exception ex) {
					ex.printStackTrace();
				}
				// Re-enables the scroll listener and marks the first page as done, so the maxPage
				// bound now applies.
				loading = false;
				hasMore = true;
			} catch(Exception ex){
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Shows the retry footer while loading stays true, so only the retry button or the
			// refresh handler can fetch again.
			hideLoaderRunnable.run();
		}
		try {
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}catch (Exception ex){
			//do nothing;
		}
	}
}
