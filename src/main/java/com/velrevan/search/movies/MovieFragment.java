/*
 * Shows a paged list of movie results, starting with a JSON page passed in the fragment arguments
 * and loading further pages over Volley when the user scrolls to the last row. parseResults turns
 * each result into one entry in a set of parallel lists, and FilterAdapter binds each row by
 * reading those lists at the row's position. A footer under the list shows either a spinner or a
 * retry row, and the error paths switch it from one to the other. onAttach must store the host
 * callback before onCreateView parses the first page, because parsing page 1 calls onFilterReady
 * on that callback. The loading flag and pageNo are shared by the scroll listener, the retry row
 * and the response handlers, and they decide which page is fetched next.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RateBusiness;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.IndexableListView;
import com.velrevan.search.utils.StringMatcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that builds the movie result list and handles paging, the retry footer and row clicks;
 * its base class supplies setRatingFromLabel, showMovieRating, loadMovieDetail and Movieapicall.
 */
public class MovieFragment extends CommonFragmentClass {

    public Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * True while a page request is pending, so the scroll listener does not start a second one; it
     * goes back to false only after parseResults has appended a non-empty page.
     */
    public Boolean loading = true;

    public ProgressBar progressBar;
    public IndexableListView listView;

    private TextView emptyText;
    public RelativeLayout footerLoader;
    private View footerView;
    private ProgressBar footerProgress;
    private RelativeLayout errorLayout;
    private TextView retryText;

    /**
     * Number of pages to expect, worked out in onCreateView as the ceiling of totalNumberofResults
     * divided by 20, or 1 when that count cannot be read.
     */
    public Integer totalPages;

    /**
     * Created near the end of onCreateView, so showErrorDelayed and the offline branches may only
     * run after the view exists.
     */
    private Handler handler;
    /**
     * Hides the footer spinner and shows the retry row; it is always posted with a 2 second delay.
     */
    private Runnable showErrorRunnable;
    public FilterAdapter adapter;

    /**
     * Written on the AsyncTask's background thread by fetchFilterJson and read in onPostExecute on
     * the UI thread; it is reset to null before each fetch.
     */
    private JSONObject retryJson;
    /**
     * Only read by the skip-first-entry check in parseResults, and set to true on each
     * onCreateView.
     */
    public Boolean firstPageFlag = true;
    /**
     * Makes sure the filter hint and onFilterReady run only once for each created view.
     */
    private Boolean filterHintShown = false;
    /**
     * Set to false by the movienotremovefirstpos argument; when false, no scroll listener is
     * installed and only the first page is shown.
     */
    private Boolean pagingEnabled = true;
    /**
     * When true, requestFilterPage sends sort=alpha.
     */
    public Boolean alphaSort = false;

    /**
     * Parallel result lists: for each parsed result, parseResults appends an entry to these lists,
     * using an empty string or 0 when a field is missing, so index i across the lists describes
     * list row i.
     */
    private ArrayList<String> names = new ArrayList<String>();
    private ArrayList<String> genres = new ArrayList<String>();
    private ArrayList<String> shareRatings = new ArrayList<String>();
    private ArrayList<String> userRatings = new ArrayList<String>();
    private ArrayList<String> jdRatings = new ArrayList<String>();
    private ArrayList<String> isMovieFlags = new ArrayList<String>();
    private ArrayList<String> levels = new ArrayList<String>();
    private ArrayList<String> categories = new ArrayList<String>();
    private ArrayList<String> nids = new ArrayList<String>();
    private ArrayList<String> vids = new ArrayList<String>();
    private ArrayList<String> hasFilters = new ArrayList<String>();
    private ArrayList<String> catIds = new ArrayList<String>();
    private ArrayList<Integer> asflgs = new ArrayList<Integer>();
    private ArrayList<Integer> enflgs = new ArrayList<Integer>();
    private ArrayList<Integer> enids = new ArrayList<Integer>();
    private ArrayList<String> urls = new ArrayList<String>();
    private ArrayList<String> thumbnails = new ArrayList<String>();
    private ArrayList<String> placeholders = new ArrayList<String>();

    /**
     * Friend rating data for each result; only the first two entries of frdRatingsDtl are kept, in
     * the first and second lists.
     */
    private ArrayList<String> friendRatingTotals = new ArrayList<String>();
    private ArrayList<String> myRatings = new ArrayList<String>();
    private ArrayList<String> friendNames = new ArrayList<String>();
    private ArrayList<String> secondFriendNames = new ArrayList<String>();
    private ArrayList<String> friendStars = new ArrayList<String>();
    private ArrayList<String> secondFriendStars = new ArrayList<String>();
    private ArrayList<String> friendMobiles = new ArrayList<String>();
    private ArrayList<String> secondFriendMobiles = new ArrayList<String>();

    /**
     * Which array of the response is read, either "results" or "new_format". parseResults switches
     * it and it keeps its value between calls.
     */
    private String resultsKey = "results";
    private final String catIdKey = "catId";
    private final String categoryKey = "Category";
    private final String categoryDisplayKey = "categoryDisplay";
    private final String hasFilterKey = "hasFilter";
    private final String nidKey = "nid";
    private final String levelKey = "level";
    private final String enidKey = "enid";
    private final String jdRatingsKey = "jdRatings";
    private final String usrRatingsKey = "usrRatings";
    private final String isMovieKey = "isMovie";
    private final String totalResultsKey = "totalNumberofResults";
    private final String asflgKey = "asflg";
    private final String enflgKey = "enflg";

    /**
     * Shared Volley queue taken from the application singleton.
     */
    private RequestQueue requestQueue;

    /**
     * Built as a 40 second initial timeout, one retry and a backoff multiplier of 1.0, and applied
     * to every page request.
     */
    private RetryPolicy retryPolicy;
    private Dialog progressDialog2;
    /**
     * The most recent page URL. The EOF fallback task fetches this same URL again.
     */
    private String filterUrl = "";

    private String searchTerm = "Movies";
    /**
     * Current page number, starting at 1. The scroll listener increments it before the request is
     * made, so a retry asks for the same, already incremented page.
     */
    public Integer pageNo;
    private String nodeId = "";
    private String filterType = "cur";
    private String level;
    private String city = "";
    /**
     * Sent as max. The page count worked out in onCreateView assumes this same size of 20.
     */
    private String pageSize = "20";
    private String listingId = "";
    public String language = "";
    /**
     * Shared by all three row click listeners, so a tap on any of them blocks the others for one
     * second.
     */
    private long lastClickTime = 0;
    private OnMovieFragmentInterFace listener;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
	this.inflater = inflater;
	View filterLayout = inflater.inflate(R.layout.tab_filter_layout, container, false);
	context = getActivity();
	activity = getActivity();
	requestQueue = VectorApp.getInstance().getRequestQueue();
	// Timeout of 40000 ms, one retry, and a backoff multiplier of 1.0, which keeps the timeout at
	// 40 s for the retry.
	retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
	progressDialog2 = CustomProgressDialog.createProgressDialog(getActivity(), "Loading ");
	emptyText = (TextView) filterLayout.findViewById(R.id.empty);
	listView = (IndexableListView) filterLayout.findViewById(R.id.listView);
	progressBar = (ProgressBar) filterLayout.findViewById(R.id.progressBar);

	// The footer is added before any adapter is set, which older ListView versions require.
	footerView =  this.inflater.inflate(R.layout.loading_footer, null, false);
	listView.addFooterView(footerView);
	footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
	footerLoader = (RelativeLayout) footerView.findViewById(R.id.loading);
	errorLayout = (RelativeLayout) footerView.findViewById(R.id.error_layout);
	retryText = (TextView) footerView.findViewById(R.id.retry_text);
	// The footer begins as a visible spinner, on the assumption that more pages will follow.
	if(footerLoader.getVisibility() == View.GONE)
	{
	    footerLoader.setVisibility(View.VISIBLE);
	    footerProgress.setVisibility(View.VISIBLE);
	}
	pageNo = 1;
	// Fetch parameters that requestFilterPage later builds into the page URL.
	listingId = getArguments().getString("vid");		
	searchTerm = getArguments().getString("search");		
	nodeId = getArguments().getString("nid");	
	level = getArguments().getString("level");	
	city = getArguments().getString("city");	
	loading = true;
	firstPageFlag = true;
	filterHintShown = false;
	pagingEnabled = true;
	alphaSort = false;
	listView.setVisibility(View.VISIBLE);	
	if(getArguments().getBoolean("movienotremovefirstpos", false))
	{
	    pagingEnabled = false;	   	 
	}
	// Ceiling division: 45 results gives 45/20 = 2 plus 1 = 3 pages, while 40 gives exactly 2. A
	// missing, non-numeric or unparseable count throws, and the catch falls back to 1 page.
	try {
	    if(Integer.parseInt(new JSONObject(getArguments().getString("filterjson")).optString("totalNumberofResults"))%20==0)
	    {
		totalPages = Integer.parseInt(new JSONObject(getArguments().getString("filterjson")).optString("totalNumberofResults"))/20;
	    }
	    else
	    {
		totalPages = (Integer.parseInt(new JSONObject(getArguments().getString("filterjson")).optString("totalNumberofResults"))/20)+1;
	    }
	} catch (Exception e) {			
	    totalPages = 1;
	    e.printStackTrace();
	}
	try {
	    // Lists are cleared before the first page is parsed, so reopening the view does not add
	    // rows on top of old ones. Invalid filterjson leaves the lists empty.
	    clearLists();
	    parseResults(new JSONObject(getArguments().getString("filterjson")));
	} catch (JSONException e1) {			
	    e1.printStackTrace();
	}
	if(pagingEnabled)
	{
	    listView.setOnScrollListener(new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view,int scrollState){}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		    // While the retry row is showing, scrolling does nothing; only a tap on retry resumes
		    // paging.
		    if(errorLayout.getVisibility() == View.GONE)
		    {
			// Once pageNo reaches totalPages, no more fetches happen on scroll.
			if(pageNo<totalPages)
			{	
			    if(footerLoader.getVisibility() == View.GONE)
			    {  					
				footerLoader.setVisibility(View.VISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			    }

			    // last row reached: load the next page
			    if ((firstVisibleItem + visibleItemCount == totalItemCount) && (!loading)) {
				pageNo++;					
				ConnectionDetector.getInstance();
				if(ConnectionDetector.isConnected())
				{
				    loading = true;
				    requestFilterPage();
				}
				else
				{
				    // loading is set to true even when offline, so further scroll events do not
				    // queue more error posts until retry is tapped.
				    loading = true;
				    handler.postDelayed(showErrorRunnable, 2000);								
				}
			    }
			}
		    }	    				
		}
	    });
	}
	else
	{					
	    try {
		// With paging off, the spinner is hidden at once because no further page will load.
		footerLoader.setVisibility(View.GONE);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	// Creating the handler after the listener is fine, because the listener only runs on later
	// scroll events.
	handler = new Handler();
	showErrorRunnable = new Runnable() {

	    @Override
	    public void run() {			
		footerLoader.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	    }
	};
	// Retry requests the current pageNo again. If the spinner is hidden, the retry row is swapped
	// back to the spinner first.
	retryText.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View arg0) {	
		try {
		    if(footerLoader.getVisibility() == View.GONE)
		    {
			errorLayout.setVisibility(View.GONE);
			footerLoader.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
		    }
		    requestFilterPage();
		} catch (Exception e) {
		    e.printStackTrace();
		}				
	    }
	});
	return filterLayout;
    }

    @Override
    public void onAttach(Activity activity) {			
	super.onAttach(activity);		
	try {
	    this.activity = activity;			
	    this.context = activity;	
	    listener = (OnMovieFragmentInterFace) activity;				
	} catch (ClassCastException e) {
	    throw new ClassCastException(activity.toString()+ " must implement OnMovieFragmentInterFace");
	}
    }

    /**
     * Empties the parsed lists. The adapter wraps the names list itself, so the visible list is
     * emptied as well at the next change notification.
     */
    public final void clearLists() {

	names.clear();
	genres.clear();
	shareRatings.clear();
	userRatings.clear();
	jdRatings.clear();
	isMovieFlags.clear();
	asflgs.clear();
	enflgs.clear();
	enids.clear();
	urls.clear();
	levels.clear();
	categories.clear();
	nids.clear();
	vids.clear();
	hasFilters.clear();
	catIds.clear();	
	friendRatingTotals.clear();
	myRatings.clear();
	friendNames.clear();
	friendStars.clear();
	friendMobiles.clear();
	secondFriendNames.clear();
	secondFriendStars.clear();
	secondFriendMobiles.clear();
	thumbnails.clear();
    }

    /**
     * Appends one page of results to the parallel lists and refreshes the adapter. On page 1 it
     * also sets the filter hint and notifies the host. If the page has no results, only the
     * visibility of the list and the empty text changes.
     */
    public final void parseResults(JSONObject filterObject)
    {
	try {
	    progressBar.setVisibility(View.GONE);
	    listView.setVisibility(View.VISIBLE);
	    // A page is accepted when "results" is a non-empty array, or when the moviefreetext
	    // argument is true and "new_format" is a non-empty array.
	    if(((filterObject.has("results") && filterObject.get("results") instanceof JSONArray && filterObject.optJSONArray("results")!=null && filterObject.optJSONArray("results").length()>0))||(getArguments().containsKey("moviefreetext") && getArguments().getBoolean("moviefreetext",false) && filterObject.has("new_format") && filterObject.get("new_format") instanceof JSONArray && filterObject.optJSONArray("new_format")!=null && filterObject.optJSONArray("new_format").length()>0))
	    {						
		Log.e("Sam ", "filterObject="+filterObject);

		// At this point resultsKey still holds the value left by the previous call, which is
		// "results" on the first call. Any failure, such as fewer than two results or a host that
		// is not MovieFilterPage, is swallowed and leaves the hint as it was.
		if(pageNo==1 && !filterHintShown)
		{	
		    try {
			((EditText)((MovieFilterPage)getActivity()).findViewById(R.id.filter_text)).setHint("What ? e.g "+filterObject.getJSONArray(resultsKey).getJSONObject(1).optString(categoryDisplayKey));				
		    } catch(Exception e) {			    	
		    }
		    filterHintShown = true;
		    // onFilterReady runs just after filterHintShown is set, so it fires once for each
		    // created view.
		    listener.onFilterReady();
		}	

		int i = 0;
		// on the first page of the 0091 region the first entry is skipped
		if(firstPageFlag && pageNo==1 && !getArguments().getBoolean("movienotremovefirstpos",false) && LocalList.isdCode.equalsIgnoreCase("0091"))
		{
		    i = 1;	    	  
		}	
		// A non-empty "new_format" array is read in preference to "results", even when the
		// moviefreetext argument is absent.
		if(filterObject.has("new_format") && filterObject.get("new_format") instanceof JSONArray && filterObject.getJSONArray("new_format").length()>0)
		{
		    resultsKey = "new_format";
		}
		else
		{
		    resultsKey = "results";
		}

		// Each field has its own try or check, so a bad field falls back to "" or 0 for that row
		// instead of dropping the row.
		for(; i<filterObject.getJSONArray(resultsKey).length(); i++){

		    names.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(categoryDisplayKey));
		    // A genre that is empty, only whitespace, or the literal text "null" is stored as "".
		    if(filterObject.getJSONArray(resultsKey).getJSONObject(i).has("Genre") && filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Genre")!=null && !filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Genre").trim().isEmpty() && !filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Genre").trim().equalsIgnoreCase("null"))
		    {	
			genres.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Genre"));
		    }
		    else
		    {
			genres.add("");
		    }
		    if(filterObject.getJSONArray(resultsKey).getJSONObject(i).has("Sharerating") && filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Sharerating")!=null && !filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Sharerating").trim().isEmpty())
		    {		           
			shareRatings.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString("Sharerating"));
		    }
		    else
		    {
			shareRatings.add("");
		    }
		    // optString returns "" for a missing key; only the literal text "null" is mapped to ""
		    // here.
		    if(!filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(usrRatingsKey).equalsIgnoreCase("null"))
		    {
			userRatings.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(usrRatingsKey));	
		    }
		    else
		    {
			userRatings.add("");	
		    }                   
		    try {
			jdRatings.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(jdRatingsKey));
		    } catch (Exception e) {
			jdRatings.add("");
		    }
		    try {
			isMovieFlags.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(isMovieKey));
		    } catch (Exception e) {
			isMovieFlags.add("");
		    }
		    try {
			nids.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(nidKey));
		    } catch (Exception e) {
			nids.add("");					                    
		    }
		    try {
			// The same stored preference value is appended for every row.
			vids.add(Prefs.getDecryptedString(context,"vid"));
		    } catch (Exception e) {					                    
		    }
		    try {
			hasFilters.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(hasFilterKey));
		    } catch (Exception e) {
			hasFilters.add("");
		    }
		    try {
			levels.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(levelKey));
		    } catch (Exception e) {
			levels.add("");
		    }
		    try {
			categories.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(categoryKey));
		    } catch (Exception e) {	
			categories.add("");
		    }
		    try {
			catIds.add(filterObject.getJSONArray(resultsKey).getJSONObject(i).optString(catIdKey));
		    } catch (Exception e) {
			catIds.add("");
		    }
		    try {
			filterObject.getJSONArray(resultsKey).getJSONObject(0).optString(categoryKey);	      
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    // The current result, used directly for the friend, own-rating, flag, url and
		    // thumbnail fields.
		    JSONObject object = filterObject.getJSONArray(resultsKey).getJSONObject(i);
		    try {
			// totalNoOfFrdRatings is only used when it is a JSON string other than "" and "0". A
			// numeric value falls into the else branch and is stored as "0".
			if(object.has("totalNoOfFrdRatings") && object.get("totalNoOfFrdRatings") instanceof String && object.optString("totalNoOfFrdRatings") != null && !object.optString("totalNoOfFrdRatings").isEmpty() && object.getString("totalNoOfFrdRatings").length() > 0 && !object.getString("totalNoOfFrdRatings").equalsIgnoreCase("0"))
			{					                    	
			    friendRatingTotals.add(object.optString("totalNoOfFrdRatings"));
			    // When frdRatingsDtl has only one entry, optJSONObject(1) gives null, the call on
			    // it throws, and the catch stores empty second-friend fields.
			    if(object.has("frdRatingsDtl") && object.get("frdRatingsDtl") instanceof JSONArray && object.optJSONArray("frdRatingsDtl").length() > 0)
			    {
				try {	
				    friendNames.add(object.optJSONArray("frdRatingsDtl").optJSONObject(0).optString("name"));
				    friendStars.add(object.optJSONArray("frdRatingsDtl").optJSONObject(0).optString("star"));
				    friendMobiles.add(object.optJSONArray("frdRatingsDtl").optJSONObject(0).optString("mobile"));
				} catch (Exception e) {
				    friendNames.add("");
				    friendStars.add("");
				    friendMobiles.add("");
				}
				try {	
				    secondFriendNames.add(object.optJSONArray("frdRatingsDtl").optJSONObject(1).optString("name"));
				    secondFriendStars.add(object.optJSONArray("frdRatingsDtl").optJSONObject(1).optString("star"));
				    secondFriendMobiles.add(object.optJSONArray("frdRatingsDtl").optJSONObject(1).optString("mobile"));
				} catch (Exception e) {
				    secondFriendNames.add("");
				    secondFriendStars.add("");
				    secondFriendMobiles.add("");
				}

			    }
			    else
			    {
				friendNames.add("");
				friendStars.add("");
				friendMobiles.add("");
				secondFriendNames.add("");
				secondFriendStars.add("");
				secondFriendMobiles.add("");
			    }
			}
			else
			{			                    			    
			    friendNames.add("");
			    friendStars.add("");
			    friendMobiles.add("");
			    secondFriendNames.add("");
			    secondFriendStars.add("");
			    secondFriendMobiles.add("");
			    friendRatingTotals.add("0");
			}
		    } catch (Exception e) {
			friendNames.add("");
			friendStars.add("");
			friendMobiles.add("");
			secondFriendNames.add("");
			secondFriendStars.add("");
			secondFriendMobiles.add("");				                       				                    		
			friendRatingTotals.add("0");
			e.printStackTrace();
		    }
		    try {
			// Same rule as the friend total: only a non-empty string other than "0" is kept;
			// anything else is stored as "0".
			if(object.has("myRating") && object.get("myRating") instanceof String && object.optString("myRating") != null && !object.optString("myRating").isEmpty() && object.getString("myRating").length() > 0 && !object.getString("myRating").equalsIgnoreCase("0"))
			{
			    myRatings.add(object.optString("myRating"));
			}
			else
			{
			    myRatings.add("0");
			}
		    } catch (Exception e) {
			myRatings.add("0");
			e.printStackTrace();
		    }

		    try {
			// optInt gives 0 for a missing or unparseable value, and this branch also turns
			// negative values into 0.
			if(object.optInt(asflgKey) > 0)
			{
			    asflgs.add(object.optInt(asflgKey));
			}
			else
			{
			    asflgs.add(0);
			}
		    } catch (Exception e) {
			e.printStackTrace();
			asflgs.add(0);
		    }
		    try {
			if(object.optInt(enflgKey) > 0)
			{
			    enflgs.add(object.optInt(enflgKey));
			}
			else
			{
			    enflgs.add(0);
			}
		    } catch (Exception e) {
			enflgs.add(0);
			e.printStackTrace();
		    }
		    try {
			if(object.optInt(enidKey) > 0)
			{
			    enids.add(object.optInt(enidKey));
			}
			else
			{
			    enids.add(0);
			}
		    } catch (Exception e) {
			enids.add(0);
			e.printStackTrace();
		    }   
		    try {
			// A url that is missing, empty, or the literal "null" is stored as "".
			if(object.has("url") && object.optString("url") != null && !object.getString("url").isEmpty() && !object.getString("url").equalsIgnoreCase("null") && object.getString("url").length() > 0)
			{	                    
			    urls.add(object.getString("url"));
			}
			else
			{
			    urls.add("");
			}

		    } catch (Exception e) {
			urls.add("");
		    }
		    try {
			// Thumbnails follow the url rule. getView shows a placeholder image for "".
			if(object.has("thumbnail") && object.optString("thumbnail") != null && !object.getString("thumbnail").isEmpty() && !object.getString("thumbnail").equalsIgnoreCase("null") && object.getString("thumbnail").length() > 0)
			{	                    
			    thumbnails.add(object.optString("thumbnail"));                        			    
			}
			else
			{	                    
			    thumbnails.add("");                        			    
			}

		    } catch (Exception e) {
			thumbnails.add("");
		    }
		}

		try {
		    listView.setVisibility(View.VISIBLE);
		    emptyText.setVisibility(View.GONE);	          
		} catch (Exception e) {
		}	                

		// The footer spinner is hidden once the last expected page has been parsed.
		if(pageNo==totalPages)
		{	    		
		    try {
			footerLoader.setVisibility(View.GONE);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}

		try {
		    // The adapter is created once and wraps the names list, so pages appended later appear
		    // after notifyDataSetChanged.
		    if(listView.getAdapter() == null)
		    {	                   			
			adapter = new FilterAdapter(getActivity(), names);	                    
			listView.setAdapter(adapter);	               
			adapter.notifyDataSetChanged();
		    }
		    else
		    {	                    
			adapter.notifyDataSetChanged();    
		    }    	                    		                    
		} catch (Exception e) {
		}	                
		// Paging is re-enabled only here, so a page with no results after page 1 leaves loading
		// true and no further page is requested on scroll.
		loading = false;
	    }
	    else
	    {	              
		// Page 1 with no results shows the empty text; a later empty page leaves the rows already
		// shown.
		if(pageNo ==1)
		{
		    listView.setVisibility(View.GONE);
		    emptyText.setVisibility(View.VISIBLE);	  
		}
		else
		{
		    listView.setVisibility(View.VISIBLE);
		    emptyText.setVisibility(View.GONE);	  
		}
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	    // Any exception while parsing replaces a visible spinner with the retry row.
	    if(footerLoader.getVisibility() == View.VISIBLE)
	    {
		footerLoader.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	    }                
	}	
    }

    /**
     * Shows the retry row after 2 seconds; the handler set up in onCreateView must already exist.
     */
    public final void showErrorDelayed()
    {
	handler.postDelayed(showErrorRunnable, 2000);
    }

    /**
     * Builds the page URL from the fragment's fields and stored preferences and queues a Volley
     * request for it; the response goes to parseResults. When offline it only posts the retry row
     * after 2 seconds.
     */
    public final void requestFilterPage()
    {
	ConnectionDetector.getInstance();
	if(ConnectionDetector.isConnected())
	{  
	    String filterRepl = context.getResources().getString(R.string.filter);
	    try{  
		filterUrl = 
			LocalList.apiPathRead + filterRepl + 
			"?id=" + nodeId +
			"&vid=" + listingId +
			"&search=" + Uri.encode(searchTerm) +
			"&level=" + level +
			"&city=" + Uri.encode(city)+
			"&area=" + Uri.encode(Prefs.getDecryptedString(context,"area")) +
			"&udid=" + Prefs.getStringOrDefault(context,"Udid", "") +
			"&mobile=" + Prefs.getStringOrDefault(context,"UserMobile", "") +
			"&fratinglimit=" + "5" +
			"&wap=" + "1" +
			"&max=" + pageSize +
			"&pg_no=" + pageNo +
			"&filter=" + filterType +
			"&newlogic=" + 6 +
			"&native=" + 1 +
			"&version=" + LocalList.apiVersion;

		// A non-blank language switches to the URL that includes lang.
		if(!language.trim().isEmpty())
		{
		    filterUrl = 
			    LocalList.apiPathRead + filterRepl + 
			    "?id=" + nodeId +
			    "&vid=" + listingId +
			    "&search=" + Uri.encode(searchTerm) +
			    "&level=" + level +
			    "&city=" + Uri.encode(city)+
			    "&area=" + Uri.encode(Prefs.getDecryptedString(context,"area")) +
			    "&udid=" + Prefs.getStringOrDefault(context,"Udid", "") +
			    "&mobile=" + Prefs.getStringOrDefault(context,"UserMobile", "") +
			    "&fratinglimit=" + "5" +
			    "&wap=" + "1" +
			    "&max=" + pageSize +
			    "&lang=" + Uri.encode(language) +
			    "&pg_no=" + pageNo +
			    "&filter=" + filterType +
			    "&newlogic=" + 6 +
			    "&native=1" + 
			    "&version=" + LocalList.apiVersion;
		}

		// alphaSort replaces either earlier URL; this one always carries lang, encoding an empty
		// language when none is set.
		if(alphaSort)
		{
		    filterUrl = 
			    LocalList.apiPathRead + filterRepl + 
			    "?id=" + nodeId +
			    "&vid=" + listingId +
			    "&search=" + Uri.encode(searchTerm) +
			    "&level=" + level +
			    "&city=" + Uri.encode(city)+
			    "&area=" + Uri.encode(Prefs.getDecryptedString(context,"area")) +
			    "&udid=" + Prefs.getStringOrDefault(context,"Udid", "") +
			    "&mobile=" + Prefs.getStringOrDefault(context,"UserMobile", "") +
			    "&fratinglimit=" + "5" +
			    "&wap=" + "1" +
			    "&max=" + pageSize +
			    "&lang=" + Uri.encode(language) +
			    "&sort=alpha" +
			    "&pg_no=" + pageNo +
			    "&filter=" + filterType +
			    "&newlogic=" + 6 +
			    "&native=1" + 
			    "&version=" + LocalList.apiVersion;
		}
		LocalList.logMessage("_filterUri : " + filterUrl);	

		JsonObjectRequest filterRequest = new JsonObjectRequest(filterUrl,

			new Response.Listener<JSONObject>() {

			    @Override
			    public void onResponse(JSONObject filterObject) {								
				try{		     	  		
				    if(progressDialog2.isShowing())
					progressDialog2.dismiss();

				    listView.setVisibility(View.VISIBLE);						    
				    parseResults(filterObject);

				}catch(Exception e){
				    e.printStackTrace();				    	
				}    
			    }
			},
			new Response.ErrorListener() {

			    @Override
			    public void onErrorResponse(VolleyError error) {
				// an EOF error is retried once through a direct fetch
				if((error.toString().contains("NoConnectionError: java.io.EOFException") || error.toString().contains("java.io.EOFException")))
				{
				    try {
					new loadmorefilterjsononerror().execute();
				    } catch (Exception e) {
					e.printStackTrace();  
				    }
				}
				else if(footerLoader.getVisibility() == View.VISIBLE)
				{
				    footerLoader.setVisibility(View.GONE);
				    footerProgress.setVisibility(View.GONE);
				    errorLayout.setVisibility(View.VISIBLE);      
				}           		           	
			    }
			});	


		filterRequest.setRetryPolicy(retryPolicy);				
		try{
		    // Cancels queued requests tagged with this context before the new request is added.
		    requestQueue.cancelAll(context);
		}catch(Exception e){
		    e.printStackTrace();
		}

		requestQueue.add(filterRequest);
	    }
	    catch(Exception e)
	    {
		e.printStackTrace();
	    }
	}
	else{
	    handler.postDelayed(showErrorRunnable, 2000);
	}
    }

    /**
     * Second attempt after an EOF error: fetches filterUrl on a background thread with JSONParser,
     * then parses the result on the UI thread.
     */
    public class loadmorefilterjsononerror extends AsyncTask<Void, Void, Long>{

	@Override
	protected Long doInBackground(Void... params) {
	    return fetchFilterJson();
	}

	/**
	 * Only a response with a non-empty "results" array is parsed. A response that has only
	 * "new_format", a null retryJson, or any exception shows the retry row instead.
	 */
	protected void onPostExecute(Long result) {
	    super.onPostExecute(result);
	    try {
		if(progressDialog2.isShowing())
		    progressDialog2.dismiss();
		try {
		    if(retryJson != null && retryJson.has("results") && retryJson.get("results") instanceof JSONArray && retryJson.optJSONArray("results").length() > 0)
		    {
			listView.setVisibility(View.VISIBLE);
			parseResults(retryJson);					
		    }
		    else
		    {
			if(footerLoader.getVisibility() == View.VISIBLE)
			{
			    footerLoader.setVisibility(View.GONE);
			    footerProgress.setVisibility(View.GONE);
			    errorLayout.setVisibility(View.VISIBLE);      
			}
		    }
		} catch (Exception e) {
		    if(footerLoader.getVisibility() == View.VISIBLE)
		    {
			footerLoader.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);      
		    }
		}
	    } catch (Exception e) {
		if(footerLoader.getVisibility() == View.VISIBLE)
		{
		    footerLoader.setVisibility(View.GONE);
		    footerProgress.setVisibility(View.GONE);
		    errorLayout.setVisibility(View.VISIBLE);      
		}                
	    }
	}

	/**
	 * retryJson is set to null first, so a failed fetch leaves null for onPostExecute to reject.
	 * The return value is always null and is not used.
	 */
	private Long fetchFilterJson()
	{        	
	    try{        		
		try {
		    retryJson = null;
		    JSONParser jParser = new JSONParser(context);
		    retryJson =  new JSONObject(jParser.getJSONFromUrl(filterUrl).toString());

		} catch (JSONException e){
		    e.printStackTrace();	          
		}           
	    }catch(Exception e){}
	    return null;
	}
    }

    /**
     * ArrayAdapter over names that binds each row from the parallel lists at the same index, and
     * provides a "#A–Z" section index for fast scrolling.
     */
    public class FilterAdapter extends ArrayAdapter<String> implements SectionIndexer{

	/**
	 * Section 0, "#", stands for names that start with a digit; sections 1 to 26 are the letters.
	 */
	private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	String[] sections;

	public FilterAdapter(Context context, List<String> names) {
	    super(context, R.layout.colorstar_detail_row, names);
	    // Builds 27 single-character section labels from the alphabet string.
	    sections = new String[alphabet.length()];
	    for (int i = 0; i < alphabet.length(); i++)
		sections[i] = String.valueOf(alphabet.charAt(i));
	}

	@Override
	public Object[] getSections() {
	    return sections;
	}

	@Override
	public int getPositionForSection(int section) {
	    for (int i=section; i>=0; i--) {
		for (int j=0; j<getCount(); j++) {
		    if (i == 0) {
			for (int k=0; k<=9; k++) {
			    if (StringMatcher.matches(String.valueOf(getItem(j).charAt(0)), String.valueOf(k))){
				return j;
			    }
			}
		    } else {
			if (StringMatcher.matches(String.valueOf(getItem(j).charAt(0)), String.valueOf(alphabet.charAt(i)))){
			    return j;
			}
		    }
		}
	    }
	    return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
	    return 0;
	}
	@Override
	public View getView(final int i, View view, ViewGroup group) {
	    View row = view;
	    try {   
		Boolean reviewAdded = false;
		final AccessoriesViewHolder viewHolder;
		if (row == null){
		    row = inflater.inflate(R.layout.filter_list_item, group, false);
		    viewHolder = new AccessoriesViewHolder();	            		
		    viewHolder.rowLayout = (RelativeLayout) row.findViewById(R.id.row_layout);
		    viewHolder.detailLayout = (RelativeLayout) row.findViewById(R.id.movie_detail_layout);
		    // Padding is scaled only when the row is first inflated, so recycled rows are not
		    // scaled twice: 1.5 times for a noOfRows of 5 or 6, and 2 times above 6.
		    if(Prefs.hasKey(getContext(), "noOfRows") && Prefs.getInt2(getContext(), "noOfRows")!= 0)
		    {
			if(Prefs.getInt2(getContext(), "noOfRows") == 5 || Prefs.getInt2(getContext(), "noOfRows") == 6)
			{
			    viewHolder.rowLayout.setPadding((int)(viewHolder.rowLayout.getPaddingLeft()*1.5), (int)(viewHolder.rowLayout.getPaddingTop()*1.5), (int)(viewHolder.rowLayout.getPaddingRight()*1.5), (int)(viewHolder.rowLayout.getPaddingBottom()*1.5));
			}
			else if(Prefs.getInt2(getContext(), "noOfRows") > 6)
			{
			    viewHolder.rowLayout.setPadding(2*viewHolder.rowLayout.getPaddingLeft(), 2*viewHolder.rowLayout.getPaddingTop(), 2*viewHolder.rowLayout.getPaddingRight(), 2*viewHolder.rowLayout.getPaddingBottom());
			}
		    }
		    viewHolder.titleView = (TextView) row.findViewById(R.id.movie_name);
		    viewHolder.genreView = (TextView) row.findViewById(R.id.genre_text);
		    viewHolder.friendsLabel = (TextView) row.findViewById(R.id.friends_label);
		    viewHolder.jdRatingLabel = (TextView) row.findViewById(R.id.jd_rating_label);
		    viewHolder.userRatingLabel = (TextView) row.findViewById(R.id.user_rating_label);   
		    viewHolder.jdPercent = (TextView) row.findViewById(R.id.jdpercent_text); 
		    viewHolder.jdLabel = (TextView) row.findViewById(R.id.jd_label); 
		    viewHolder.jdRatingIcon = (ImageView) row.findViewById(R.id.jd_rating_icon);  
		    viewHolder.userPercent = (TextView) row.findViewById(R.id.userpercent_text); 
		    viewHolder.userLabel = (TextView) row.findViewById(R.id.user_label); 
		    viewHolder.userRatingIcon = (ImageView) row.findViewById(R.id.user_rating_icon);
		    viewHolder.ratingBar = (RatingBar) row.findViewById(R.id.ratingBar);
		    viewHolder.usaRatingBar = (RatingBar) row.findViewById(R.id.usa_ratingbar);	     
		    viewHolder.rating044Bar = (RatingBar) row.findViewById(R.id.rating_044bar);
		    viewHolder.jdRatingBar = (RatingBar) row.findViewById(R.id.jd_ratingBar);
		    viewHolder.userRatingBar = (RatingBar) row.findViewById(R.id.user_ratingBar);
		    viewHolder.posterView = (ImageView) row.findViewById(R.id.movie_image);
		    viewHolder.badgeIcon = (ImageView) row.findViewById(R.id.badge_icon);
		    viewHolder.actionText = (TextView) row.findViewById(R.id.spcall_text);
		    viewHolder.friendsLayout = (RelativeLayout) row.findViewById(R.id.friends_layout);	            	           		            	            
		    row.setTag(viewHolder);
		}else{
		    viewHolder = (AccessoriesViewHolder) row.getTag();
		}

		try {
		    // Picks which of the three rating bars to hand to setRatingFromLabel: the isdCode
		    // "044" case, then the USA preference, then the default bar.
		    if(LocalList.isdCode.equalsIgnoreCase("044"))
		    {
			setRatingFromLabel(viewHolder.rating044Bar, names.get(i).toString(), viewHolder.titleView);
		    }
		    else if(Prefs.getBooleanValue(context, "USA"))
		    {                            
			setRatingFromLabel(viewHolder.usaRatingBar, names.get(i).toString(), viewHolder.titleView);
		    }
		    else
		    {
			setRatingFromLabel(viewHolder.ratingBar, names.get(i).toString(), viewHolder.titleView);
		    }
		    if(genres.get(i).toString() != null && !genres.get(i).toString().trim().isEmpty())
		    {
			viewHolder.genreView.setVisibility(View.VISIBLE);
			viewHolder.genreView.setText(genres.get(i).toString());	
		    }
		    else
		    {
			viewHolder.genreView.setVisibility(View.GONE);	
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    return row;
		}
		try{
		    // Screens with a density below 1.5 get a smaller action text.
		    if(context.getResources().getDisplayMetrics().density < 1.5)
			viewHolder.actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f); 	            	
		}catch(Exception e)
		{
		}

		try {
		    viewHolder.badgeIcon.setVisibility(View.GONE);
		    // The rating is out of 5 and is shown as a percentage truncated to an int, so 3.5
		    // shows 70% and 4.33 gives 86.6 and shows 86%. A value that is not a number throws and
		    // hides the percent, label and icon.
		    if(userRatings.get(i).toString() != null && userRatings.get(i).toString()!="0" && userRatings.get(i).length() > 0 && !userRatings.get(i).toString().equalsIgnoreCase("0.0") && Float.parseFloat(userRatings.get(i).toString()) > 0f)
		    {
			float percent = (Float.parseFloat(userRatings.get(i).toString())*100f)/5;		                    
			viewHolder.userPercent.setText((int)percent+"%");	                    	            		
			viewHolder.userLabel.setVisibility(View.VISIBLE);
			viewHolder.userPercent.setVisibility(View.VISIBLE);
			viewHolder.userRatingIcon.setVisibility(View.VISIBLE);
			viewHolder.userRatingBar.setRating(Float.parseFloat(userRatings.get(i).toString()));
			viewHolder.userRatingBar.setVisibility(View.VISIBLE);
			viewHolder.userRatingLabel.setVisibility(View.VISIBLE);	     
			try {
			    if(context.getResources().getDisplayMetrics().density < 1.5 )
			    {
				viewHolder.userRatingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			    }
			} catch (Exception e) {
			    e.printStackTrace();	
			}
		    }else
		    {
			viewHolder.userRatingBar.setVisibility(View.GONE);
			viewHolder.userRatingLabel.setVisibility(View.GONE);
			// INVISIBLE keeps the space for the percent, label and icon so rows stay aligned,
			// while the bar and its label are removed with GONE.
			viewHolder.userLabel.setVisibility(View.INVISIBLE);
			viewHolder.userPercent.setVisibility(View.INVISIBLE);	
			viewHolder.userRatingIcon.setVisibility(View.INVISIBLE);	
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    viewHolder.userLabel.setVisibility(View.INVISIBLE);
		    viewHolder.userPercent.setVisibility(View.INVISIBLE);	
		    viewHolder.userRatingIcon.setVisibility(View.INVISIBLE);	
		}                   
		try {
		    // The jdRatings value follows the same rule out of 5: 4.0 shows 80%. A failure here
		    // returns the row without binding the poster or the friend section.
		    if(jdRatings.get(i).toString() != null && jdRatings.get(i).length() > 0 &&  !jdRatings.get(i).toString().equalsIgnoreCase("0.0") && jdRatings.get(i).toString()!="0" && Float.parseFloat(jdRatings.get(i).toString()) > 0f)
		    {
			viewHolder.jdRatingLabel.setVisibility(View.VISIBLE);	
			LocalList.logMessage("density "+getResources().getDisplayMetrics().density);
			try {
			    if(context.getResources().getDisplayMetrics().density < 1.5 )
			    {
				viewHolder.jdRatingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			    }
			} catch (Exception e) {
			}
			float percent = (Float.parseFloat(jdRatings.get(i).toString())*100f)/5; 
			viewHolder.jdPercent.setText((int)percent+"%");
			viewHolder.jdPercent.setVisibility(View.VISIBLE);
			viewHolder.jdLabel.setVisibility(View.VISIBLE);
			viewHolder.jdRatingIcon.setVisibility(View.VISIBLE);
			viewHolder.jdRatingBar.setRating(Float.parseFloat(jdRatings.get(i).toString()));
			viewHolder.jdRatingBar.setVisibility(View.VISIBLE);                	            
		    }
		    else
		    {
			viewHolder.jdPercent.setVisibility(View.INVISIBLE);	
			viewHolder.jdLabel.setVisibility(View.INVISIBLE);
			viewHolder.jdRatingIcon.setVisibility(View.INVISIBLE);
			viewHolder.jdRatingBar.setVisibility(View.GONE);
			viewHolder.jdRatingLabel.setVisibility(View.GONE);     	                	
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		    return row;
		}

		try {
		    // Poster height is a third of the screen height; a width of 0 tells Picasso to keep
		    // the aspect ratio.
		    Display display = getActivity().getWindowManager().getDefaultDisplay();
		    DisplayMetrics outMetrics = new DisplayMetrics ();
		    display.getMetrics(outMetrics);
		    if(thumbnails.get(i) != null && !thumbnails.get(i).trim().isEmpty() && thumbnails.get(i).length() > 0 && !thumbnails.get(i).equalsIgnoreCase("null"))
		    {	                    
			Picasso.with(context)
			.load(thumbnails.get(i))			
			.placeholder(R.drawable.imageunavailable)
			.error(R.drawable.imageunavailable)
			.resize(0, outMetrics.heightPixels/3)
			.into(viewHolder.posterView, null);
			viewHolder.posterView.setBackgroundColor(context.getResources().getColor(R.color.grey_light));
			viewHolder.posterView.setVisibility(View.VISIBLE);
			viewHolder.posterView.setOnClickListener(videoClickListener);
		    }
		    else
		    {	   
			// With no usable thumbnail, the placeholder drawable is loaded to fit the view, and it
			// stays clickable through the video listener.
			viewHolder.posterView.setBackgroundColor(context.getResources().getColor(R.color.grey_light));
			RequestCreator creator = Picasso.with(context)
			.load(R.drawable.imageunavailable);
			creator.noFade();
			creator.fit()
			.into(viewHolder.posterView, null);
			viewHolder.posterView.setVisibility(View.VISIBLE);
			viewHolder.posterView.setOnClickListener(videoClickListener);
		    }

		} catch (Exception e) {
		    // A failure in the poster binding falls back to the same placeholder load.
		    try {
			viewHolder.posterView.setBackgroundColor(context.getResources().getColor(R.color.grey_light));
			RequestCreator creator = Picasso.with(context)
			.load(R.drawable.imageunavailable);
			creator.noFade();
			creator.fit()
			.into(viewHolder.posterView, null);
			viewHolder.posterView.setVisibility(View.VISIBLE);
			viewHolder.posterView.setOnClickListener(videoClickListener);

		    } catch (Exception e1) {
			e1.printStackTrace();
			return row;
		    }	 
		}
		try {
		    // Rows whose name is "null" or contains "Forthcoming" get no friend section.
		    if((names.get(i).toString() != null && (!names.get(i).toString().equalsIgnoreCase("null") && !names.get(i).toString().contains("Forthcoming")))){
			viewHolder.actionText.setVisibility(View.VISIBLE);	            		
			try {
			    if(!friendRatingTotals.get(i).toString().isEmpty() && !friendRatingTotals.get(i).toString().equalsIgnoreCase("0"))
			    {
				reviewAdded = false;
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}  
			try {
			    if(Float.parseFloat(myRatings.get(i).toString()) > 0)
			    {
				reviewAdded = true;	
			    }
			} catch (Exception e) {
			    e.printStackTrace();	
			}	                    
			try {
			    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));		                       
			    // Reading the second-friend list first means a list that is shorter than the row
			    // index throws before showMovieRating runs, and the catch only sets the title
			    // colour.
			    secondFriendNames.get(i).toString();
			    showMovieRating(friendNames.get(i).toString(),friendMobiles.get(i).toString(),secondFriendMobiles.get(i).toString(), friendStars.get(i).toString(), secondFriendStars.get(i).toString(), friendRatingTotals.get(i).toString(), myRatings.get(i).toString(), viewHolder.friendsLabel, viewHolder.friendsLayout, context);
			} catch (Exception e) {
			    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.black));
			}
			// The friend area opens reviews or the rating form; both the whole row and the action
			// text trigger the listing search.
			viewHolder.friendsLayout.setOnClickListener(reviewClickListener);               		            	
		    }
		    else
		    {
			viewHolder.friendsLayout.setVisibility(View.GONE);	
		    }
		} catch (Exception e) {
		    viewHolder.actionText.setVisibility(View.GONE);
		    viewHolder.friendsLayout.setVisibility(View.GONE);
		}
		viewHolder.rowLayout.setOnClickListener(spcallClickListener);	
		viewHolder.actionText.setOnClickListener(spcallClickListener);

	    } catch (Exception e) {
		e.printStackTrace();
	    }   
	    return row;
	}

	/**
	 * Opens friend reviews when there are friend ratings or the user has rated this movie;
	 * otherwise opens the rating form.
	 */
	private View.OnClickListener reviewClickListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// ignore clicks within a second of the previous one
		if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000L) {
		    return;
		}
		lastClickTime = SystemClock.elapsedRealtime();		
		// The list has a footer but no header, so the position found from the clicked view's
		// parent matches the index into the parallel lists.
		int position = listView.getPositionForView((View) v.getParent());
		try {
		    // This groups as (friend total non-empty and not "0") or (own rating above 0): a movie
		    // with no friend ratings but an own rating of 3 still opens the reviews.
		    if(!friendRatingTotals.get(position).toString().isEmpty() &&
			    !friendRatingTotals.get(position).toString().equalsIgnoreCase("0") ||
			    Float.parseFloat(myRatings.get(position).toString()) > 0)
		    {		
			ConnectionDetector.getInstance();
			if(ConnectionDetector.isConnected())
			{			    						    		            	
			    loadMovieDetail(catIds.get(position), names.get(position), city, "frReview", context, activity);						    		            		
			}
			else
			{
			    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
			}	

		    }
		    else
		    {                		              	
			try {
			    // The docid is also placed in RateBusiness's shared rating parameters before the
			    // form starts.
			    RateBusiness.getRatingParams().put("docid", catIds.get(position));
			} catch (Exception e) {
			    e.printStackTrace();
			}		                		               
			Intent i = new Intent(getActivity().getBaseContext(), RateBusiness.class);
			i.putExtra("compName", names.get(position));
			i.putExtra("docid", catIds.get(position));
			i.putExtra("movieRateBool", true);
			try {                    			    
			    // The share URL is passed both as shareurl and under RateBusiness.twitterNodeKey,
			    // and only when it is non-blank.
			    if(shareRatings.get(position)!=null && !shareRatings.get(position).trim().isEmpty())
			    {		    			    	    		    			   			
				i.putExtra("shareurl", shareRatings.get(position));
				i.putExtra(RateBusiness.twitterNodeKey, shareRatings.get(position));			    			    						    		        					  
			    }
			} catch (Exception e1) {
			    e1.printStackTrace();
			}
			// NEW_TASK with CLEAR_TOP brings an existing RateBusiness to the front instead of
			// stacking a new one on top of it.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(i);
			getActivity().overridePendingTransition(R.anim.activity_in_2,R.anim.activity_out_2);	 
		    }         		        		                		        		            	
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	};

	/**
	 * Starts a listing search for the row's category, with "(P)" removed from its text, using
	 * today's date and the fragment's city.
	 */
	private View.OnClickListener spcallClickListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000L) {
		    return;
		}
		lastClickTime = SystemClock.elapsedRealtime();		
		int position = listView.getPositionForView((View) v.getParent());
		ConnectionDetector.getInstance();
		if(ConnectionDetector.isConnected())
		{			    						    		            	
		    String dname = categories.get(position);
		    if(dname.contains("(P)"))
		    {
			dname = dname.replace("(P)", "");
		    }
		    String date = "";
		    try {
			long date2 = System.currentTimeMillis();
			Time time2 = new Time();
			time2.set(date2);
			// The date is formatted as year-month-day; if formatting fails, an empty date is sent.
			date = time2.format("%Y-%m-%d");													
		    } catch (Exception e) {
			e.printStackTrace();
		    }

		    new Movieapicall(getActivity()).requestMovieResults(dname, catIds.get(position), date, city, "spcall",
			    "category_list", false, false);												    		            	

		}
		else
		{
		    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
		}	            		                		               		                		        		           
	    }
	};

	/**
	 * Opens the movie detail screen in "video" mode for the poster's row.
	 */
	private View.OnClickListener videoClickListener = new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000L) {
		    return;
		}
		lastClickTime = SystemClock.elapsedRealtime();		
		int position = listView.getPositionForView((View) v.getParent());
		ConnectionDetector.getInstance();
		if(ConnectionDetector.isConnected())
		{			    						    		            	
		    loadMovieDetail(catIds.get(position), names.get(position), city, "video", context, activity);					    		            						    						    		            		
		}
		else
		{
		    LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
		}	
	    }
	};

    }

    /**
     * Holds the views that getView looks up once when a row is inflated and reuses when the row is
     * recycled.
     */
    private static class AccessoriesViewHolder {
	TextView titleView;
	TextView genreView;
	TextView friendsLabel;
	TextView userRatingLabel;
	TextView jdRatingLabel;
	RatingBar ratingBar;
	RatingBar usaRatingBar;	
	RatingBar rating044Bar;
	public RatingBar jdRatingBar;
	public RatingBar userRatingBar;
	public RelativeLayout rowLayout;
	public RelativeLayout detailLayout;	
	public ImageView posterView;
	public ImageView badgeIcon;
	public TextView actionText;
	public TextView jdPercent;
	public TextView jdLabel;
	public ImageView jdRatingIcon;
	public TextView userPercent;
	public TextView userLabel;
	public ImageView userRatingIcon;	
	public RelativeLayout friendsLayout;	
    }

    /**
     * Callback the host activity must implement; onFilterReady runs once, when the first page with
     * results has been parsed.
     */
    public interface OnMovieFragmentInterFace
    {
	public void onFilterReady();
    }
}
