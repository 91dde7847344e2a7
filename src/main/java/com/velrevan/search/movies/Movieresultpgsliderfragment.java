/*
 * Shows one page of a pager of movie showtime results: a ListView of venues under a 318dp list
 * header, filled 20 results at a time from the searchziva.php endpoint, while scrolling moves and
 * fades views that belong to the host Movieresultpgslider activity. onCreateView wires the views
 * and then either parses the first-page JSON cached in Movieresultpgslider.movieJsonCache or calls
 * fetchMovies. fetchMovies hands each response to parseResults, which appends MovieTimingListModel
 * rows to timingList and refreshes the movietadapter. The scroll listener drives the header motion
 * and, once the last row is visible, bumps pageNumber and fetches the next page, guarded by the
 * loading flag and bounded by totalPages. Each row turns its comma-separated showtimes into chips
 * that open a booking flow, a web page or a detail lookup, and one shared lastClickTime debounces
 * taps across all these handlers.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.newdetailpage.MyClickableSpan;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.FlowLayout;
import com.payu.custombrowser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads its settings from the arguments bundle: fragmentindex, city, case, stype, search, docid,
 * nearme, date, moviecatid, moviename and curdate. The host activity must be a Movieresultpgslider
 * that also implements Movieresultpgsliderfragmentlistner, because the scroll, header and title
 * code casts getActivity() to that class and calls the listener.
 */
public class Movieresultpgsliderfragment extends Fragment{
	/**
	 * Both fields are first set to the attaching activity in onAttach; onCreateView then points
	 * context at the activity's base context, which is what the later resource lookups,
	 * preferences and toasts use.
	 */
	private Activity activity;
	private Context context;
	/**
	 * The host activity, cast in onAttach; getHeaderHeight feeds the header and title arithmetic,
	 * and onItemScrolled is called when this page's list comes to rest.
	 */
	private Movieresultpgsliderfragmentlistner pagerListener;
	ListView listView;
	private LayoutInflater layoutInflater;
	View headerView;
	Dialog progressDialog;
	private Handler handler;
	private Runnable retryRunnable;
	/**
	 * One-based page that was last requested; it is sent as pg_no, compared with totalPages to
	 * stop paging, and reset to 1 whenever the fragment or its view is created.
	 */
	private int pageNumber = 1;
	/**
	 * Page count derived from totalNumberofResults at 20 per page; it stays 0 until a response or
	 * cached JSON is parsed, so the pagination check in onScroll is false before then.
	 */
	int totalPages;
	/**
	 * True while a page request is outstanding so the scroll listener does not start a second one;
	 * cleared at the end of a successful parseResults and in onPause.
	 */
	private Boolean loading;
	private RequestQueue requestQueue;
	private RetryPolicy retryPolicy;
	
	/**
	 * Layout params of the host's view 2131691291, captured in onAttach and put back on that view
	 * when the title leaves its compact single-line form.
	 */
	private ViewGroup.MarginLayoutParams titleLayoutParams;
	/**
	 * Lowest translationY the host's view 2131691285 may reach while the list scrolls; computed in
	 * onCreateView from two dimension resources and the listener's header height.
	 */
	private int headerTranslationLimit;
	/**
	 * titleWidth is the width of view 2131691291 and availableTitleWidth is the screen width minus
	 * the widths of image buttons 2131691289 and 2131691290, both read once in onAttach; the
	 * compact title form is used only while titleWidth exceeds availableTitleWidth.
	 */
	private int titleWidth, availableTitleWidth;
	
	/**
	 * Created once in parseResults for the first batch and afterwards only told that timingList
	 * changed.
	 */
	private ArrayAdapter adapter;
	
	private ProgressBar footerProgress;
	private ProgressBar progressBar;
	private RelativeLayout footerLoader;
	private RelativeLayout footerRetry;
	private RelativeLayout emptyLayout;
	/**
	 * Y of the host's view 2131691285 as recorded at the end of the last onScroll; scrollToTop
	 * skips scrolling when the header is still at this position.
	 */
	private int scrollY = 0;
	private RelativeLayout snackbarContainer;
	private View.OnClickListener snackbarActionListener;
	private TextView retryText;
	
	/**
	 * Implemented by the host activity; getHeaderHeight is read as pixels and also divided by
	 * density to get a dp value used in the title motion.
	 */
	public interface Movieresultpgsliderfragmentlistner{
	    public void onItemScrolled(int position);
	    public int getHeaderHeight();
	}


	/**
	 * JSON keys read from each result object; other keys such as city, fandango and distance are
	 * written inline in parseResults.
	 */
	private final String resultsKey = "results";
	private final String addressKey = "address";
	private final String nameKey = "name";
	private final String showKey = "show";
	private final String bookMovieKey = "isbookmovie";
	private final String bookingSourceKey = "moviebookingSrc";
	private final String scheduleKey = "movieschedule";



	/**
	 * Elapsed-realtime of the last accepted tap; every debounced handler in this class reads and
	 * writes this one field, so a tap on any of them blocks taps on the others for one second.
	 */
	private long lastClickTime = 0;
	
	/**
	 * Stores the activity and listener and measures the title area; any exception in this block,
	 * including a failed cast or a missing view, is rethrown as a ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    try {
	    	this.activity = activity;
        	context = activity;
	    	pagerListener = (Movieresultpgsliderfragmentlistner) activity;
	    
		    // The views are found through the host activity, so they must already exist in its
		    // layout when the fragment attaches.
		    titleLayoutParams = (ViewGroup.MarginLayoutParams) ((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).getLayoutParams();
	    	// Example: a 1080px wide screen with two 144px buttons leaves 1080 - 144 - 144 = 792px
	    	// for the title.
	    	availableTitleWidth = this.activity.getWindowManager().getDefaultDisplay().getWidth() - ((ImageButton) ((Movieresultpgslider) getActivity()).findViewById(2131691289)).getWidth() - ((ImageButton) ((Movieresultpgslider) getActivity()).findViewById(2131691290)).getWidth();
			titleWidth = ((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).getWidth();
	    	
	    } catch (Exception e) {
	        throw new ClassCastException(activity.toString()
	                + " must implement OnHeadlineSelectedListener");
	    }
	}

	/**
	 * Starts every new instance with an empty timingList and page 1 before any view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		timingList.clear();
		pageNumber =1;
	}
	
	/**
	 * Builds the list with its footer and header, sets the first page loading, loads from cache or
	 * network, and installs the retry and scroll handlers; the cache or network load runs before
	 * those handlers are set.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(2130968796, container, false); 
    	layoutInflater = inflater;
    	context = this.getActivity().getBaseContext();
		activity = this.getActivity();
		// 40000 ms socket timeout, one retry and a backoff multiplier of 1.0, shared by the list
		// requests and the detail lookups made from rows.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        requestQueue = VectorApp.getInstance().getRequestQueue();
		progressDialog=CustomProgressDialog.createProgressDialog(getActivity(), "Loading Please wait..");
    	
    	listView = (ListView) v.findViewById(2131691153);
		progressBar = (ProgressBar) v.findViewById(2131690851);
		emptyLayout = (RelativeLayout) v.findViewById(2131691154);
		retryText = (TextView) v.findViewById(2131691156);
		snackbarContainer = (RelativeLayout) v.findViewById(2131691151);
		
		// The footer holds two alternative states, a spinner (footerLoader) and a retry prompt
		// (footerRetry); the code switches between them and never shows both on purpose.
		View footer = layoutInflater.inflate(2130968754, null, false);
		listView.addFooterView(footer);
		footerProgress =  (ProgressBar) footer.findViewById(2131690851);
	    footerLoader = (RelativeLayout) footer.findViewById(2131690850);
	    footerRetry = (RelativeLayout) footer.findViewById(2131690852);
	    // This local TextView is the footer's retry prompt; the retryText field is a different
	    // view in the empty layout, wired up in showErrorState.
	    TextView retryText = (TextView) footer.findViewById(2131690854);
	    
    	// The header is added before any adapter is set, so list position 0 is the header and data
    	// rows start at 1.
    	headerView = inflater.inflate(2130968971, null, false);
    	LinearLayout headerLayout = (LinearLayout) headerView.findViewById(R.id.header);
    	listView.addHeaderView(headerView);
    	
    	AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);	    	
		// 318dp converted to pixels; with density 2.0 the header is (int)(318 * 2.0) = 636px tall.
		layoutParams.height = (int) (318 * context.getResources().getDisplayMetrics().density);
		headerLayout.setLayoutParams(layoutParams);
    	
    	final int toolBarHeight = getResources().getDimensionPixelSize(2131361987);
    	// Example: a toolbar dimension of 112px, a second dimension of 48px and a header height of
    	// 200px give -112 + 48 + 200 = 136.
    	headerTranslationLimit = -(toolBarHeight) + getResources().getDimensionPixelSize(2131361973) + pagerListener.getHeaderHeight();

		LocalList.logMessage("Alex here "+toolBarHeight+" "+getResources().getDimensionPixelSize(2131361973)+" "+(int) (pagerListener.getHeaderHeight()/getResources().getDisplayMetrics().density));

		// The footer spinner is shown at once because the first page is being loaded.
		if(footerLoader.getVisibility() == View.GONE){
			
			footerLoader.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
		}
    	// Marks the first page as in flight so scrolling during the load does not trigger a second
    	// request.
    	loading = true;
    	timingList.clear();
    	pageNumber = 1;

    	try{
			// Uses the cached first-page JSON for this pager index only when it exists and has at
			// least one key (JSONObject.length counts keys); any exception here, such as missing
			// arguments, falls through to a network fetch.
			if((Movieresultpgslider.movieJsonCache.containsKey(getArguments().getString("fragmentindex")))&&(Movieresultpgslider.movieJsonCache.get(getArguments().getString("fragmentindex"))!=null)&&(Movieresultpgslider.movieJsonCache.get(getArguments().getString("fragmentindex")).length()>0)){

				try {
					// A cached JSON that fails to parse is replaced by a fresh network fetch
					// rather than an error screen.
					parseResults(Movieresultpgslider.movieJsonCache.get(getArguments().getString("fragmentindex")));
				}
				catch (Exception e) {
					fetchMovies();
					e.printStackTrace();
				}
			}else {
				fetchMovies();

			}
		}catch(Exception e){


			fetchMovies();
		}
		// Created on the main thread, so retryRunnable later runs there and may touch views.
		handler = new Handler();
		
	    // Turns the footer from spinner into retry prompt; posted two seconds after an offline
	    // next-page attempt.
	    retryRunnable = new Runnable() {
	        public void run() {
	            footerLoader.setVisibility(View.GONE);
	    		footerProgress.setVisibility(View.GONE);
	    		footerRetry.setVisibility(View.VISIBLE);
	        }
	    };
	    
	    // Retrying re-fetches the same pageNumber, which onScroll already advanced before it found
	    // no connection.
	    retryText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Taps within 1000 ms of the last accepted tap anywhere in this fragment are
					// ignored.
					if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
		        		
		        		return;
		        	}
		         	lastClickTime = SystemClock.elapsedRealtime();
		        	
					// Restores the footer spinner in place of the retry prompt before fetching
					// again.
					if(footerLoader.getVisibility() == View.GONE){
						footerRetry.setVisibility(View.GONE);
						footerLoader.setVisibility(View.VISIBLE);
						footerProgress.setVisibility(View.VISIBLE);
					} 
					fetchMovies();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    	// Handles two jobs on every scroll: moving the host's header and title views, and deciding
    	// when to request the next page.
    	listView.setOnScrollListener(new AbsListView.OnScrollListener() 
        { 
            @Override 
            public void onScrollStateChanged(AbsListView view, int scrollState) { 
                switch (scrollState) { 
                // When scrolling stops, only the fragment whose fragmentindex equals the pager's
                // current item reports to the listener, so off-screen pages stay silent.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                	if((Movieresultpgslider) getActivity()!=null){
                    	int currentPage = ((ViewPager)((Movieresultpgslider) getActivity()).findViewById(2131691284)).getCurrentItem();
                        if(currentPage == Integer.parseInt(getArguments().getString("fragmentindex"))){
                            pagerListener.onItemScrolled(currentPage);
                        }
	                }
                }
            }
            @Override 
            public void onScroll(AbsListView view, int firstVisibleItem,    int visibleItemCount, int totalItemCount) {
            	if((Movieresultpgslider) getActivity()!=null){
                	int currentPage = ((ViewPager)((Movieresultpgslider) getActivity()).findViewById(2131691284)).getCurrentItem();
                    // The header and title belong to the host activity and are shared by all
                    // pages, so only the page on screen may move them.
                    if(currentPage == Integer.parseInt(getArguments().getString("fragmentindex"))){
                    	View c = listView.getChildAt(0);
                        // Approximate scroll distance in pixels, assuming every row is as tall as
                        // the first visible child. Example: first visible position 0 with top -120
                        // gives 120; position 2 with child height 300 and top -50 gives 2 * 300 +
                        // 50 = 650, plus the header height because the header has scrolled out.
                        int scrollYParallax = c == null ? 0 : (listView.getFirstVisiblePosition() * c.getHeight() - c.getTop()) + (listView.getFirstVisiblePosition() > 0 ? headerView.getHeight() : 0);

                    	float density = context.getResources().getDisplayMetrics().density;
                    	// Half of the title width plus 16dp, so that title centre minus half width
                    	// can be compared with the screen centre below.
                    	float titleWidth = (((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).getWidth() + 16 * density)/2;
                    	// Integer division happens before the float conversion, so an odd width
                    	// loses half a pixel.
                    	float screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth()/2;
	                	
                    	((RelativeLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691285)).setTranslationY(Math.max(-scrollYParallax, headerTranslationLimit));
                    	// Views faded below 0.1 alpha are made INVISIBLE, so they take no touches
                    	// while nearly transparent.
                    	if(((LinearLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691118)).getAlpha() < 0.1){
                    		((LinearLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691118)).setVisibility(View.INVISIBLE);
                    	}else{
                    		((LinearLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691118)).setVisibility(View.VISIBLE);
                    	}
                    	((LinearLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691118)).setAlpha(1 - Math.min(1, scrollYParallax/(200 * density)));
                    	((LinearLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691292)).setAlpha(1 - Math.min(1, scrollYParallax/(80 * density)));
                    	((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setTranslationY(Math.max(-scrollYParallax, -((200 - (int) (pagerListener.getHeaderHeight()/context.getResources().getDisplayMetrics().density)) * density)) * 38 / (200 - (int) (pagerListener.getHeaderHeight()/context.getResources().getDisplayMetrics().density)));
                    	// Uses the compact form when the title has risen above the header height
                    	// plus 50dp, less the button's Y, and the text width measured in onAttach
                    	// does not fit between the two buttons.
                    	if(((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).getY() < (pagerListener.getHeaderHeight() + 50 * density - ((ImageButton) ((Movieresultpgslider) getActivity()).findViewById(2131691289)).getY()) && Movieresultpgsliderfragment.this.titleWidth > availableTitleWidth){
                    		ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) ((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).getLayoutParams();
                    		// Compact form: a single line with margins of one button width plus
                    		// 3dp on each side, so the text sits between the buttons.
                    		titleParams.setMargins((int)(((ImageButton) ((Movieresultpgslider) getActivity()).findViewById(2131691289)).getWidth() + 3 * density), 0, (int) (((Movieresultpgslider) getActivity()).findViewById(2131691289).getWidth() + 3 * density), 0);
		            		((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setSingleLine(true);
                    		((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setLayoutParams(titleParams);
                    	}
                    	else{
                    		ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) ((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).getLayoutParams();
		            		// Expanded form: an 8dp left margin, then the params saved in onAttach
		            		// if there are any, with the title allowed to wrap again.
		            		titleParams.setMargins((int)(8 * density), 0, 0, 0);
		            		((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setLayoutParams(titleParams);
		            		if(titleLayoutParams != null){
			            		((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setLayoutParams(titleLayoutParams);
		            		}
		            		((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setSingleLine(false);
                    		((TextView) ((Movieresultpgslider) getActivity()).findViewById(2131691291)).setTranslationX(-(Math.max(-scrollYParallax, -((200 - (int) (pagerListener.getHeaderHeight()/context.getResources().getDisplayMetrics().density)) * density)) * 38) / (200 - (int) (pagerListener.getHeaderHeight()/context.getResources().getDisplayMetrics().density)) * (screenWidth - titleWidth) / (38 * density));
                    	}
            		}
                    // Recorded on every scroll while attached, whether or not this is the visible
                    // page; scrollToTop compares against it.
                    scrollY = (int) ((RelativeLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691285)).getY();
            	}
            	// Paging is paused while the retry prompt is showing; only a retry tap brings the
            	// spinner back.
            	if(footerRetry.getVisibility() == View.GONE){
            		if(pageNumber < totalPages){
	            		if(footerLoader.getVisibility() == View.GONE){
	            			footerLoader.setVisibility(View.VISIBLE);
	            			footerProgress.setVisibility(View.VISIBLE);
	            			footerRetry.setVisibility(View.GONE);
	            		}
	            		
		                // True when the last adapter item, which is the footer, is on screen.
		                // Example: first visible 10, 5 visible and 15 total gives 10 + 5 == 15.
		                if( (firstVisibleItem + visibleItemCount == totalItemCount) && !loading){
		                	// The page number is advanced before the connection check, so a later
		                	// retry requests this same new page.
		                	pageNumber += 1;

							ConnectionDetector.getInstance();
							if(ConnectionDetector.isConnected()){
								loading = true;
								fetchMovies();
							}else{
								// Loading stays true while offline, so further scrolling cannot
								// queue more pages until the retry prompt is tapped.
								loading = true;
								handler.postDelayed(retryRunnable, 2000);
							}
		                }
	            	}
            	}
            } 
        }); 
    	
        return v;
    } 

    /**
     * Clears the in-flight flag when the fragment pauses, so the next scroll can request a page
     * again.
     */
    @Override
	public void onPause() {
    	super.onPause();
    	loading = false;
	}
    
    /**
     * Aligns this list with the shared header when the header has moved since this page last
     * scrolled, by placing row 0 at the header's current Y.
     */
    public final void scrollToTop(){
    	if((Movieresultpgslider) getActivity()!=null){
    		int currentHeaderPosition = (int) ((RelativeLayout) ((Movieresultpgslider) getActivity()).findViewById(2131691285)).getY();
    		// Skips the scroll when the header is at 0 or still where this page's last onScroll
    		// left it.
    		if(currentHeaderPosition!=0&&currentHeaderPosition!=scrollY)
    		listView.smoothScrollToPositionFromTop(0,currentHeaderPosition);
    	}
    }
    

    
    /**
     * For the first page, the spinner is swapped for the empty layout with a retry tap; for later
     * pages, the footer spinner is swapped for the footer retry prompt.
     */
    public final void showErrorState(){
    	
    	if(pageNumber == 1){
			progressBar.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			
			// The listener is attached each time page 1 fails, replacing any earlier one on the
			// same view.
			retryText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			        		
			        		return;
			        	}
			         	lastClickTime = SystemClock.elapsedRealtime();
			        	ConnectionDetector.getInstance();
						// Retries only when a connection is reported; otherwise the empty layout
						// stays and a toast is shown.
						if(ConnectionDetector.isConnected()){
							emptyLayout.setVisibility(View.GONE);
							progressBar.setVisibility(View.VISIBLE);
							fetchMovies();
						}else{
							LocalList.showToast(context, "Your Internet connection is unstable, Please try again later."); 
						}
					} catch (Exception e) {
						e.printStackTrace();
						LocalList.showToast(context, "Your Internet connection is unstable, Please try again later."); 
					}
				}
			});
		}else{
			// Only switches when the spinner is showing, so repeated failures do not toggle the
			// footer back.
			if(footerLoader.getVisibility() == View.VISIBLE){
				footerLoader.setVisibility(View.GONE);
				footerProgress.setVisibility(View.GONE);
				footerRetry.setVisibility(View.VISIBLE);
				
			}
    	}
    	
    }

    
    
	/**
	 * Requests page pageNumber when a connection is reported; the response goes to parseResults
	 * and failures go to showErrorState. With no connection, or any exception while building the
	 * request, showErrorState runs at once.
	 */
	public final void fetchMovies(){
		try{
			String profileUri = "";
			ConnectionDetector.getInstance();
			if(ConnectionDetector.isConnected()){
				// max=20 matches the 20-per-page arithmetic used for totalPages; text arguments
				// are URI-encoded, while case, stype, nearme and date are inserted as they are.
				profileUri = LocalList.apiPathRead+"searchziva.php?city="+Uri.encode(getArguments().getString("city"))+"&state=&case="+getArguments().getString("case")+"&stype="+getArguments().getString("stype")+"&max=20&search="+Uri.encode(getArguments().getString("search"))+"&docid="+Uri.encode(getArguments().getString("docid"))+"&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&basedon=&nearme="+getArguments().getString("nearme")
						+"&udid="+Prefs.getStringOrDefault(context,"Udid","")+"&isdcode="+LocalList.isdCode+"&login_mobile="+Prefs.getStringOrDefault(context,"UserMobile","")+"&moviedate="+getArguments().getString("date")+"&area="+Uri.encode(Prefs.getStringOrDefault(context,"area",""))+"&pg_no="+pageNumber+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")+LocalList.commonQueryParams;


				// The same query as profileUri but without pg_no, kept in the baseUrl field.
				baseUrl =LocalList.apiPathRead+"searchziva.php?city="+Uri.encode(getArguments().getString("city"))+"&state=&case="+getArguments().getString("case")+"&stype="+getArguments().getString("stype")+"&max=20&search="+Uri.encode(getArguments().getString("search"))+"&docid="+Uri.encode(getArguments().getString("docid"))+"&rnd1=0.53161&rnd2=0.13827&rnd3=0.96691&basedon=&nearme="+getArguments().getString("nearme")
						+"&udid="+Prefs.getStringOrDefault(context,"Udid","")+"&isdcode="+LocalList.isdCode+"&login_mobile="+Prefs.getStringOrDefault(context,"UserMobile","")+"&moviedate="+getArguments().getString("date")+"&area="+Uri.encode(Prefs.getStringOrDefault(context,"area",""))+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")+LocalList.commonQueryParams;
				LocalList.logMessage("url " +profileUri);
				Request profileReq = new JsonObjectRequest(profileUri, new Response.Listener() {
				    @Override
				    public void onResponse(Object response) {

						JSONObject jResponse = (JSONObject) response;
						try{

							// The result count must be present and non-blank before it is used;
							// the two blank checks are equivalent after trim.
							if((jResponse.has("totalNumberofResults"))&&(jResponse.optString("totalNumberofResults")!=null)&&(jResponse.optString("totalNumberofResults").trim().length()>0)&&(!jResponse.optString("totalNumberofResults").trim().isEmpty())){

								if(pageNumber==1)
								{
									// Only the first page is cached, keyed by pager index, so a
									// recreated view of this page can skip the first request.
									Movieresultpgslider.movieJsonCache.put(getArguments().getString("fragmentindex"),jResponse);
									progressBar.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								}
								// Ceiling division by 20: 45 results gives 45 / 20 + 1 = 3 pages,
								// and 40 gives exactly 2.
								if(Integer.parseInt(jResponse.getString("totalNumberofResults"))%20==0){
									totalPages = Integer.parseInt(jResponse.getString("totalNumberofResults"))/20;
								}else{
									totalPages = Integer.parseInt(jResponse.getString("totalNumberofResults"))/20 + 1;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Parsing runs even when the count was missing, so the results array is
						// still added to the list.
						try {
							parseResults(jResponse);
						}
						catch (Exception e) {

							e.printStackTrace();
							showErrorState();
						}

				    }
				}, new Response.ErrorListener() {
				    @Override
				    public void onErrorResponse(VolleyError error) {
						showErrorState();
				    }
				});
				
				// The 40-second, one-retry policy from onCreateView applies here.
				profileReq.setRetryPolicy(retryPolicy);
		        try{
                    // cancelAll is called with the base context as its tag just before this
                    // request is queued.
                    requestQueue.cancelAll(this.getActivity().getBaseContext());
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
		        requestQueue.add(profileReq);

				
				
			}
			else{
				// No connection: the page is treated as failed right away.
				showErrorState();
			}
		}catch(Exception e){


			showErrorState();
		}
		
	}

	/**
	 * Row views looked up once per inflated row and kept in the row's tag for reuse when the
	 * ListView recycles it.
	 */
	private class ResAccessoriesViewHolder {

		private TextView titleView;
		private ImageButton bookButton, directionsButton;
		private FlowLayout timesLayout;
		private TextView distanceView;
	}

	/**
	 * Holds the last list query without its page number; written in fetchMovies.
	 */
	String baseUrl="";


	/**
	 * Rows behind the adapter, in the order received; the adapter reads it directly by position.
	 */
	ArrayList<MovieTimingListModel> timingList = new ArrayList<>();


	/**
	 * Turns one page of JSON, from the network or the cache, into MovieTimingListModel rows. For
	 * the first page it also reveals the list, sets totalPages and calls scrollToTop. Each field
	 * is read in its own try block, so one malformed value gives a default for that field only.
	 */
	public final void parseResults(JSONObject jsonObject){

		try{
			if(pageNumber==1)
			{
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				try{
					// Computes totalPages here as well because the cached path does not go through
					// fetchMovies, which is where the network path sets it.
					if((jsonObject.has("totalNumberofResults"))&&(jsonObject.optString("totalNumberofResults")!=null)&&(jsonObject.optString("totalNumberofResults").trim().length()>0)&&(!jsonObject.optString("totalNumberofResults").trim().isEmpty())){

						if(pageNumber==1)
						{
							progressBar.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						if(Integer.parseInt(jsonObject.getString("totalNumberofResults"))%20==0){
							totalPages = Integer.parseInt(jsonObject.getString("totalNumberofResults"))/20;
						}else{
							totalPages = Integer.parseInt(jsonObject.getString("totalNumberofResults"))/20 + 1;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Aligns a freshly loaded first page with wherever the shared header currently
				// sits.
				scrollToTop();
			}

			// nothing more is done when the page carries no results
			if(jsonObject == null || !jsonObject.has(resultsKey) || !(jsonObject.get(resultsKey) instanceof JSONArray) || (jsonObject.optJSONArray(resultsKey).length() <= 0)){
				return;
			}

			// Results are appended, never replaced; timingList is cleared only in onCreate and onCreateView.
			for(int i=0;i<jsonObject.optJSONArray(resultsKey).length(); i++){
				MovieTimingListModel bean = new MovieTimingListModel();

				JSONObject json =  jsonObject.optJSONArray(resultsKey).optJSONObject(i);
				// Keeps the whole result object as text alongside the parsed fields.
				bean.rawJson=json.toString();
				try {
					// A result without its own city gets the saved searchCity preference.
					if( (json.has("city")) && (json.optString("city")!=null)&&(json.optString("city").length() > 0)){
						bean.city = json.optString("city");
					}else{
						bean.city = Prefs.getStringOrDefault(context, "searchCity", "");
					}
					if( (json.has(nameKey)) && (json.optString(nameKey)!=null)&&(json.optString(nameKey).length() > 0)&&(!json.optString(nameKey).trim().isEmpty())){
						bean.name = json.optString(nameKey);
					}else{
						bean.name = "";
					}
				} catch (Exception e) {

					bean.name = "";
				}
				try {
					if( (json.has(showKey)) && (json.optString(showKey)!=null)&&(json.optString(showKey).length() > 0)&&(!json.optString(showKey).trim().isEmpty())){
						bean.showTimes = json.optString(showKey);
					}else{
						bean.showTimes = "";
					}
				} catch (Exception e) {

					bean.showTimes = "";
				}


				try {
					// Booking flags: a non-empty string fandango other than "-1" sets isFandango
					// and bookMovie "1"; otherwise isbookmovie equal to "1" as text or 1 as a
					// number sets bookMovie "1"; anything else gives "0". Example: {"isbookmovie":
					// 1} gives bookMovie "1" and isFandango false.
					if( (json.has("fandango")) && ((json.get("fandango") instanceof String)) && (json.optString("fandango")!=null)&&(json.optString("fandango").length() > 0)&&(!json.optString("fandango").trim().isEmpty()&&!json.optString("fandango").equalsIgnoreCase("-1"))){
						bean.isFandango = true;
						bean.fandango = json.optString("fandango");
						bean.bookMovie = "1";
					}else if( (json.has(bookMovieKey)) && ((json.get(bookMovieKey) instanceof String)) && (json.optString(bookMovieKey)!=null)&&(json.optString(bookMovieKey).length() > 0)&&(!json.optString(bookMovieKey).trim().isEmpty()&&json.optString(bookMovieKey).trim().equalsIgnoreCase("1"))){
						bean.isFandango = false;
						bean.fandango= "";
						bean.bookMovie = "1";
					}else if( (json.has(bookMovieKey)) && ((json.get(bookMovieKey) instanceof Integer)) && (json.has(bookMovieKey))  && (json.optInt(bookMovieKey) == 1)){
						bean.isFandango= false;
						bean.fandango="";
						bean.bookMovie = "1";
					}else{
						bean.isFandango= false;
						bean.fandango="";
						bean.bookMovie = "0";
					}
				} catch (Exception e) {

					bean.isFandango = false;
					bean.fandango = "";
					bean.bookMovie = "1";
				}
				try {
					// A non-empty landingurl makes booking taps open it in InAppWebView, unless
					// isFandango is set.
					if( (json.has("landingurl")) && ((json.get("landingurl") instanceof String)) && (json.optString("landingurl")!=null)&&(json.optString("landingurl").length() > 0)&&(!json.optString("landingurl").trim().isEmpty())){
						bean.landingUrl = json.getString("landingurl");
					}else{
						bean.landingUrl= "";
					}
				} catch (Exception e) {

					bean.landingUrl = "";
				}
				try {
					if( (json.has(bookingSourceKey)) && ((json.get(bookingSourceKey) instanceof String)) && (json.optString(bookingSourceKey)!=null)&&(json.optString(bookingSourceKey).length() > 0)&&(!json.optString(bookingSourceKey).trim().isEmpty())){
						bean.bookingSource = json.getString(bookingSourceKey);
					}else{
						bean.bookingSource= "";
					}
				} catch (Exception e) {

					bean.bookingSource = "";
				}
				try {
					// The schedule array is kept as JSON text and passed unchanged to
					// Movieapicall.openMovieBooking.
					if( (json.has(scheduleKey)) &&((json.get(scheduleKey) instanceof JSONArray)) &&(json.optJSONArray(scheduleKey)!=null)&&(json.optJSONArray(scheduleKey).length() > 0)){
						bean.movieSchedule = json.optJSONArray(scheduleKey).toString();
					}else{
						bean.movieSchedule= "";
					}
				} catch (Exception e) {

					bean.movieSchedule = "";
				}
				try {
					if( (json.has("docId")) && ((json.get("docId") instanceof String)) && (json.optString("docId")!=null)&&(json.optString("docId").length() > 0)){
						bean.docId = json.optString("docId");
					}else{
						bean.docId= "";
					}
				} catch (Exception e) {

					bean.docId = "";
				}
				try {
					if( (json.has(addressKey)) && ((json.get(addressKey) instanceof String)) && (json.optString(addressKey)!=null)&&(json.optString(addressKey).length() > 0)){
						// Takes the second-to-last comma-separated part of the address, e.g. "A,
						// B, C" gives " B". An address without a comma indexes -1 and throws,
						// which the catch turns into an empty area.
						bean.area=json.optString(addressKey).split(",")[(json.optString(addressKey).split(",").length)-2];
					}else{
						bean.area= "";
					}
				} catch (Exception e) {

					bean.area = "";
				}
				try {
					if( (json.has("verified")) && ((json.get("verified") instanceof String)) && (json.optString("verified")!=null)&&(json.optString("verified").length() > 0)){
						bean.verified = json.optString("verified");
					}else{
						bean.verified= "";
					}
				} catch (Exception e) {

					bean.verified = "";
				}
				try {
					// Any non-empty string is kept as it is, a number is accepted only when it
					// equals 1, and everything else becomes "0"; the adapter treats only "1" as a
					// detail-page row.
					if( (json.has("detailpg")) &&(json.get("detailpg") instanceof String)&& (json.optString("detailpg")!=null)&&(json.optString("detailpg").length() > 0)){
						bean.detailPage = json.optString("detailpg");
					}else if((json.has("detailpg")) &&(json.get("detailpg") instanceof Integer)&& (json.has("detailpg"))  && (json.optInt("detailpg") == 1)){
						bean.detailPage= "1";
					}else{
						bean.detailPage= "0";
					}
				} catch (Exception e) {

					bean.detailPage = "0";
				}
				try {

					// Contact number priority: VNumber as given, then the first entry of contact,
					// then the first entry of an.t, an.m or an.l in that order, else empty.
					if( (json.has("VNumber"))&& (json.optString("VNumber")!=null)&&(!json.optString("VNumber").trim().isEmpty())){
						bean.contactNumber=json.optString("VNumber");
					}else if( (json.has("contact")) &&(json.optString("contact")!=null)&&(!json.optString("contact").trim().isEmpty())) {
						// Keeps only the first number in a comma-separated list, e.g. "111,222"
						// gives "111".
						bean.contactNumber = new ArrayList<String>(Arrays.asList(json.optString("contact").split(","))).get(0);
					}else if(json.has("an") && (json.get("an") instanceof JSONObject) && (json.optJSONObject("an")!=null)&&(json.optJSONObject("an").length() > 0)){
						if((json.optJSONObject("an").has("t"))&&(json.optJSONObject("an").optString("t")!=null)&&(!json.optJSONObject("an").optString("t").trim().isEmpty())){
							bean.contactNumber = new ArrayList<String>(Arrays.asList(json.optJSONObject("an").optString("t").split(","))).get(0);
						}else if(json.optJSONObject("an").has("m") && (json.optJSONObject("an").optString("m")!=null)&&(!json.optJSONObject("an").optString("m").trim().isEmpty())){
							bean.contactNumber = new ArrayList<String>(Arrays.asList(json.optJSONObject("an").optString("m").split(","))).get(0);
						}else if(json.optJSONObject("an").has("l") && (json.optJSONObject("an").optString("l")!=null)&&(!json.optJSONObject("an").optString("l").trim().isEmpty())){
							bean.contactNumber = new ArrayList<String>(Arrays.asList(json.optJSONObject("an").optString("l").split(","))).get(0);
						}
						else{
							bean.contactNumber = "";
						}
					}else{
						bean.contactNumber = "";
					}
				} catch (Exception e) {

					bean.contactNumber = "";
				}
				try {
					if( (json.has("distance")) && ((json.get("distance") instanceof String)) && (json.optString("distance")!=null)&&(json.optString("distance").length() > 0)){
						bean.distance = json.optString("distance");
					}else{
						bean.distance= "";
					}
				} catch (Exception e) {

					bean.distance = "";
				}

				try {
					if( (json.has("compRating")) && ((json.get("compRating") instanceof String)) && (json.optString("compRating")!=null)&&(json.optString("compRating").length() > 0)){
						bean.compRating = json.optString("compRating");
					}else{
						bean.compRating = "";
					}
				} catch (Exception e) {

					bean.compRating= "";
				}

				try {
					if( (json.has("totalReviews")) && ((json.get("totalReviews") instanceof String)) && (json.optString("totalReviews")!=null)&&(json.optString("totalReviews").length() > 0)){
						bean.totalReviews = json.optString("totalReviews");
					}else{
						bean.totalReviews = "";
					}
				} catch (Exception e) {

					bean.totalReviews = "";
				}



				bean.paidStatus = LocalList.optValidString(json,"paidStatus");
				bean.address = LocalList.optValidString(json,addressKey);
				timingList.add(bean);

			}

			// On the last page the footer spinner is hidden, leaving only the list.
			if(pageNumber == totalPages){
				try {
					footerLoader.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
			
			try {
				// With header and footer added, getAdapter returns null only until setAdapter has
				// been called on this ListView, so a recreated view gets a new adapter over the
				// same list.
				if(listView.getAdapter()==null){
					adapter = new movietadapter(getActivity().getBaseContext(), timingList);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					adapter.notifyDataSetChanged();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Re-enables paging only after a page has been added and the adapter told of it.
			loading = false; 

		}catch(Exception e){
			e.printStackTrace();


		}

	}


	/**
	 * Binds each MovieTimingListModel in timingList to a row with a title, distance, call button,
	 * book button and showtime chips.
	 */
	public class movietadapter extends ArrayAdapter<ArrayList> {

		public movietadapter(Context context, ArrayList timingList) {
			// The layout id given to super is not used for rows; getView inflates its own layout.
			super(context, 2130968888,timingList);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ResAccessoriesViewHolder holder = null;
			View rowView = convertView;

			try {
				// A recycled row brings its holder in its tag; a new row is inflated and its
				// holder stored.
				if (convertView != null) {
					rowView = convertView;
					holder = (ResAccessoriesViewHolder) convertView.getTag();
				} else {
					rowView = layoutInflater.inflate(2130968795, parent, false);

					holder = new ResAccessoriesViewHolder();

					holder.bookButton = (ImageButton) rowView.findViewById(2131691148);
					holder.directionsButton = (ImageButton) rowView.findViewById(2131691145);
					holder.titleView =  ((TextView) rowView.findViewById(2131691146));
					holder.distanceView = (TextView) rowView.findViewById(2131691149);
					holder.timesLayout = (FlowLayout) rowView.findViewById(2131691150);


					rowView.setTag(holder);
				}
				
				
				
				try {
					// A verified value containing "1" adds the blue_verified drawable on the left;
					// otherwise the drawable is cleared so recycled rows lose it.
					if((timingList.get(position).verified != null) && (!timingList.get(position).verified.trim().isEmpty()) && timingList.get(position).verified.trim().contains("1")){
						
						if((timingList.get(position).area != null) && (!timingList.get(position).area.trim().isEmpty()) && (timingList.get(position).area.trim().length() > 0)){
							// The title reads "name, area" when an area was parsed and just the
							// name otherwise.
							holder.titleView.setText(timingList.get(position).name.trim() + ", " + timingList.get(position).area.trim());
						}else{
							holder.titleView.setText(timingList.get(position).name);
						}
						
						holder.titleView.setCompoundDrawablesWithIntrinsicBounds(com.velrevan.search.R.drawable.blue_verified, 0, 0, 0);
					}else{
						if((timingList.get(position).area != null) && (!timingList.get(position).area.trim().isEmpty()) && (timingList.get(position).area.trim().length() > 0)){
							holder.titleView.setText(timingList.get(position).name + ", " + timingList.get(position).area.trim());
						}else{
							holder.titleView.setText(timingList.get(position).name);
						}
						
						holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					}	
				} catch (Exception e) {
					holder.titleView.setText(timingList.get(position).name);
					holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				
				

				try {
					// Distance text is shown only when non-blank and hidden with GONE otherwise.
					if((timingList.get(position).distance != null) && (!timingList.get(position).distance.trim().isEmpty())) {
						holder.distanceView.setText(timingList.get(position).distance);
						holder.distanceView.setVisibility(View.VISIBLE);
					}else{
						holder.distanceView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					holder.distanceView.setVisibility(View.GONE);
				}
				
				try {
					// The button appears only when a contact number was parsed; tapping it dials
					// that number through MyClickableSpan.
					if((timingList.get(position).contactNumber != null) && (!timingList.get(position).contactNumber.trim().isEmpty())) {
						LocalList.logMessage("Alex here "+timingList.get(position).contactNumber);
						holder.directionsButton.setVisibility(View.VISIBLE);

						holder.directionsButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MyClickableSpan callingClickableSpan = new MyClickableSpan(timingList.get(position).contactNumber,context);
								callingClickableSpan.dial();
							}
						});
					}else{
						// INVISIBLE keeps the button's space in the row, and the empty listener
						// replaces whatever a recycled row held.
						holder.directionsButton.setVisibility(View.INVISIBLE);
						holder.directionsButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
					}
				} catch (Exception e) {
					holder.directionsButton.setVisibility(View.INVISIBLE);
					holder.directionsButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

				}

				// Opens the detail view for the tapped row: it debounces, shows the progress
				// dialog, logs the search in the background, requests case=detail and hands the
				// JSON to Movieapicall.openSearchResults.
				final View.OnClickListener titleClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SystemClock.elapsedRealtime() - lastClickTime < 1000){

							return;
						}
						lastClickTime = SystemClock.elapsedRealtime();
						// the list header takes the first position
						int position = listView.getPositionForView((View)v.getParent())-1;

						final String moviecatid, docId, city, title, date;


						// The movie id, city and date come from the fragment arguments, the
						// document id and title from the row.
						moviecatid = getArguments().getString("moviecatid");
						docId = timingList.get(position).docId;
						city = getArguments().getString("city");
						title = timingList.get(position).name;
						date = getArguments().getString("date");

						// The dialog is dismissed here only on failure paths.
						if(!progressDialog.isShowing()){
							progressDialog.show();
						}

						try {

							// Unlike fetchMovies, docid and moviecatid are inserted without URI
							// encoding.
							String profileUri = LocalList.apiPathRead+"searchziva.php?search="+Uri.encode(title)+"&docid="+docId+"&case=detail&city="+Uri.encode(city)+"&login_mobile="+Prefs.getStringOrDefault(context,"UserMobile","")+"&moviecatid="+moviecatid+"&udid="+Prefs.getStringOrDefault(context,"Udid","")+"&isdcode="+LocalList.isdCode+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")+LocalList.commonQueryParams;

							LocalList.logMessage("profileUri "+profileUri);
							ConnectionDetector.getInstance();
							if(ConnectionDetector.isConnected()){
								try {
									ConnectionDetector.getInstance();
									if(ConnectionDetector.isConnected()){
										// Records the lookup through detailsearchTracker on a
										// background thread; its failure does not stop the detail
										// request.
										new detailsearchTracker().execute(new String[] {docId, "", "detail","6"});
									}
								}catch (Exception e){
									e.printStackTrace();

								}
								Request profileReq = new JsonObjectRequest(profileUri, new Response.Listener() {
									@Override
									public void onResponse(Object response) {
										try{
											Movieapicall movieapicall = new Movieapicall(context);
											// A non-JSONObject response or any exception from
											// openSearchResults closes the dialog and shows a
											// toast.
											movieapicall.openSearchResults(title, docId, (JSONObject) response, date, getActivity(), city, false);
										}catch(Exception e){
											e.printStackTrace();
											if(progressDialog.isShowing()){
												progressDialog.dismiss();
											}
											LocalList.showToast(context, "Movie Booking API is not working, Please try in another movie");
										}
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										if(progressDialog.isShowing()){
											progressDialog.dismiss();
										}
										LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
									}
								});

								profileReq.setRetryPolicy(retryPolicy);
								try{
									profileReq.setShouldCache(false);
									// Any pending request under the same tag is cancelled first,
									// so only the latest detail lookup from this screen completes.
									VectorApp.getInstance().cancelPendingRequests("movie result to date");
								}catch(Exception e){
									e.printStackTrace();
								}
								VectorApp.getInstance().addToRequestQueue(profileReq, "movie result to date");


							}else{
								if(progressDialog.isShowing()){
									progressDialog.dismiss();
								}
								LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
							}

						}catch(Exception e){
							e.printStackTrace();
						}
					}
				};


				// Shown when the book button itself is tapped: a long snackbar asking to pick a
				// showtime, with an OK action that closes it.
				final View.OnClickListener noShowSelectedListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (SystemClock.elapsedRealtime() - lastClickTime < 1000){

							return;
						}
						lastClickTime = SystemClock.elapsedRealtime();


						final Snackbar snackbar = Snackbar.make(snackbarContainer, "Please select show timing", Snackbar.LENGTH_LONG);
						snackbarActionListener = new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								snackbar.dismiss();
							}
						};
						snackbar.setAction("OK", snackbarActionListener);
						// The action text and the message text get the same colour over a custom
						// background colour.
						int actionColor = ContextCompat.getColor(context,2131624200);
						((TextView) snackbar.getView().findViewById(R.id.snackbar_action)).setTextColor(actionColor);
						View view = snackbar.getView();
						view.setBackgroundColor(ContextCompat.getColor(context,2131624192));
						((TextView) view.findViewById(2131690136)).setTextColor(ContextCompat.getColor(context,2131624200));
						snackbar.show();

					}
				};

				try {

					context.getSystemService(Context.WINDOW_SERVICE);
					// Clears the layout's click state left by a recycled non-bookable row; only
					// the plain branch sets it again.
					holder.timesLayout.setOnClickListener(null);
					holder.timesLayout.setClickable(false);


					// Three row kinds: bookable (bookMovie "1" or isFandango), detail-page rows
					// (detailpg "1"), and plain rows whose times are only shown.
					if(((timingList.get(position).bookMovie != null) && (timingList.get(position).bookMovie.length() > 0) && (!timingList.get(position).bookMovie.trim().isEmpty()) && timingList.get(position).bookMovie.trim().equalsIgnoreCase("1")) || (timingList.get(position).isFandango)){
						holder.bookButton.setVisibility(View.VISIBLE);
						
						if((timingList.get(position).showTimes != null)&&(timingList.get(position).showTimes.length() > 0)&&(!timingList.get(position).showTimes.trim().isEmpty())) {
							SimpleDateFormat format;
							// isFandango rows, and any isdCode other than "0091", parse times as
							// 24-hour "HH.mm"; otherwise as "hh.mm aa" with an AM/PM marker.
							if(timingList.get(position).isFandango || !LocalList.isdCode.equalsIgnoreCase("0091")){
								format = new SimpleDateFormat("HH.mm", Locale.US);
							}else{
								format = new SimpleDateFormat("hh.mm aa", Locale.US);
							}
							Date currentDateTime = new Date();
							String[] timeArray = timingList.get(position).showTimes.split(",");
							// Chips from a recycled row are removed before this row's chips are
							// added.
							holder.timesLayout.removeAllViews();
							for(int i = 0; i < timeArray.length ; i++) {
								final TextView timeView = new TextView(getActivity().getBaseContext());

								timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
			            		timeView.setText(timeArray[i]);
			            		// The chip's position in the showtime list, passed to
			            		// openMovieBooking with its text.
			            		final int index = i;
			            		final String time;
		            			// Colons become dots to match the pattern, e.g. "6:30 PM" becomes
		            			// "6.30 PM".
		            			if(timeArray[i].contains(":")){
									time = timeArray[i].replace(":",".");
								}
								else {
									time = timeArray[i];
								}
		            			Date selectedTime = format.parse(time.trim());
			            		// Formatting and reparsing the current time drops the date, so
			            		// both values are times of day on the same base day and can be
			            		// subtracted.
			            		Date currentTime = format.parse(format.format(currentDateTime.getTime()));
			            		
			            		// difference in minutes
			            		int timeDiff =  (int)((selectedTime.getTime() - currentTime.getTime()) / 8.64E07F * 24.0F * 60.0F);
			            		// When curdate is true, only times at least 20 minutes ahead are
			            		// tappable. Example: 18.30 against 18.00 gives 1,800,000 ms /
			            		// 86,400,000 * 1440 = 30 minutes, so the chip is active; 18.10
			            		// gives 10 and is greyed.
			            		if(getArguments().getBoolean("curdate")){
			            			if(timeDiff >= 20){
			 		            		timeView.setTextColor(ContextCompat.getColor(context,2131624129));
			 		            		timeView.setBackgroundDrawable(ContextCompat.getDrawable(context,com.velrevan.search.R.drawable.movie_time));
			 		            		timeView.setTextSize(13);
			 		             		timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
				            		timeView.setClickable(true);
				            		
				            		timeView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
								        		
								        		return;
								        	}
								         	lastClickTime = SystemClock.elapsedRealtime();
							                ConnectionDetector.getInstance();
											if(ConnectionDetector.isConnected()){
												// A non-empty landing URL on a row without
												// isFandango opens that page in InAppWebView instead
												// of the booking flow.
												if((timingList.get(position).landingUrl != null) && (timingList.get(position).landingUrl.trim().length() > 0) && (!timingList.get(position).isFandango)){
        	    									Intent in = new Intent(context, InAppWebView.class);
        	    	    								if(timingList.get(position).landingUrl.toLowerCase().trim().contains("http")){
        	    	    									in.putExtra("JD_URI", timingList.get(position).landingUrl);
        	    	    								}else{
        	    	    									in.putExtra("JD_URI", "http://"+timingList.get(position).landingUrl);
        	    	    								}
        	    	    								in.putExtra("JD_URI_TITLE", timingList.get(position).name);
        	    	    								in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	    	    								startActivity(in);
        	    	    								// Applies the enter and exit animations given by the
        	    	    								// two resource ids to the activity transition.
        	    	    								activity.overridePendingTransition(2131034178, 2131034179);
        	    	    							}else{
													Movieapicall movieapicall = new Movieapicall(context);
													try {
														// Saves the theatre name for the booking flow: the
														// search argument when non-blank, otherwise this
														// row's name, which is also used if reading the
														// argument throws.
														if(getArguments().containsKey("search") && (getArguments().getString("search") != null) && (getArguments().getString("search").trim().length() > 0)){
															Prefs.putString2(context, "com_theatre_name", getArguments().getString("search"));
														}else{
															Prefs.putString2(context, "com_theatre_name", timingList.get(position).name);
														}
													} catch (Exception e) {
														Prefs.putString2(context, "com_theatre_name", timingList.get(position).name);
													}
													timingList.get(position);
													// Hands the date, booking source, schedule JSON,
													// chip text and index, row details and fragment
													// arguments to Movieapicall, with the shared
													// progressDialog.
													movieapicall.openMovieBooking(getArguments().getString("date"), timingList.get(position).bookingSource, timingList.get(position).movieSchedule, timeView.getText().toString(), index, context, timingList.get(position).name, timingList.get(position).docId.trim(), getArguments().getString("moviename"), getArguments().getString("moviecatid"), progressDialog,timingList.get(position).verified,timingList.get(position).compRating,timingList.get(position).totalReviews,getArguments().getString("city"),timingList.get(position).isFandango,timingList.get(position).fandango,Boolean.valueOf(false),"");
												}
											}else{
        	    								
        	    								LocalList.showToast(context, "Your Internet connection is unstable, Please try again later."); 
        	    							}
										}
									});
		            			}else{
		            				// Past or near times get a grey disabled style and no click
		            				// handler.
		            				timeView.setTextColor(Color.parseColor("#a4a4a4"));
		            				timeView.setBackgroundDrawable(ContextCompat.getDrawable(context,com.velrevan.search.R.drawable.movie_time_disabled));
		            				timeView.setTextSize(13);
		            				timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
		            				timeView.setClickable(false);
		            				
		            			}
			            		}else{
			            			
			            			// For any other date every time is tappable, whatever the
			            			// clock says.
			            			timeView.setTextColor(ContextCompat.getColor(context,2131624129));
		            				timeView.setBackgroundDrawable(ContextCompat.getDrawable(context,com.velrevan.search.R.drawable.movie_time));
		            				timeView.setTextSize(13);
		            				timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
				            		timeView.setClickable(true);
				            		
				            		timeView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
								        		
								        		return;
								        	}
								         	lastClickTime = SystemClock.elapsedRealtime();
							                ConnectionDetector.getInstance();
											if(ConnectionDetector.isConnected()){
												if((timingList.get(position).landingUrl != null) && (timingList.get(position).landingUrl.trim().length() > 0) && (!timingList.get(position).isFandango)){
        	    									Intent in = new Intent(context, InAppWebView.class);
        	    	    								if(timingList.get(position).landingUrl.toLowerCase().trim().contains("http")){
        	    	    									in.putExtra("JD_URI", timingList.get(position).landingUrl);
        	    	    								}else{
        	    	    									in.putExtra("JD_URI", "http://"+timingList.get(position).landingUrl);
        	    	    								}
        	    	    								in.putExtra("JD_URI_TITLE", timingList.get(position).name);
        	    	    								in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	    	    								startActivity(in);
        	    	    								activity.overridePendingTransition(2131034178, 2131034179);
        	    	    							}else{
													Movieapicall movieapicall = new Movieapicall(context);
													try {
														if(getArguments().containsKey("search") && (getArguments().getString("search") != null) && (getArguments().getString("search").trim().length() > 0)){
															Prefs.putString2(context, "com_theatre_name", getArguments().getString("search"));
														}else{
															Prefs.putString2(context, "com_theatre_name", timingList.get(position).name);
														}
													} catch (Exception e) {
														Prefs.putString2(context, "com_theatre_name", timingList.get(position).name);
													}
													timingList.get(position);
													movieapicall.openMovieBooking(getArguments().getString("date"), timingList.get(position).bookingSource, timingList.get(position).movieSchedule, timeView.getText().toString(), index, context, timingList.get(position).name, timingList.get(position).docId.trim(), getArguments().getString("moviename"), getArguments().getString("moviecatid"), progressDialog ,timingList.get(position).verified,timingList.get(position).compRating,timingList.get(position).totalReviews,getArguments().getString("city"),timingList.get(position).isFandango,timingList.get(position).fandango,Boolean.valueOf(false),"");
												}
											}else{
        	    								
        	    								LocalList.showToast(context, "Your Internet connection is unstable, Please try again later."); 
        	    							}
										}
									});
				            		
		            			}
			            		holder.timesLayout.addView(timeView);
							}
			        		holder.timesLayout.setVisibility(View.VISIBLE);
			        	
					}else{
						holder.timesLayout.setVisibility(View.GONE);
					}
				
					}else if((timingList.get(position).detailPage != null) && (timingList.get(position).detailPage.length() > 0) && (!timingList.get(position).detailPage.trim().isEmpty()) && timingList.get(position).detailPage.equalsIgnoreCase("1")){
					
					// Detail-page rows hide the book button, and their chips open the same detail
					// lookup as a title tap.
					holder.bookButton.setVisibility(View.GONE);
					if((timingList.get(position).showTimes != null)&&(timingList.get(position).showTimes.length() > 0)&&(!timingList.get(position).showTimes.trim().isEmpty())) {
						SimpleDateFormat format;
						// Unlike the bookable branch, only isdCode decides the time pattern here,
						// since these rows are not isFandango rows.
						if(!LocalList.isdCode.equalsIgnoreCase("0091")){
							format = new SimpleDateFormat("HH.mm", Locale.US);
						}else{
							format = new SimpleDateFormat("hh.mm aa", Locale.US);
						}
						Date currentDateTime = new Date();
						String[] timeArray = timingList.get(position).showTimes.split(",");
						holder.timesLayout.removeAllViews();
						for(int i = 0; i < timeArray.length ; i++) {
							final TextView timeView = new TextView(getActivity().getBaseContext());

							timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
							timeView.setText(timeArray[i]);
							final String time;
							if(timeArray[i].contains(":")){
								time = timeArray[i].replace(":",".");
							}
							else {
								time = timeArray[i];
							}
							Date selectedTime = format.parse(time.trim());
							Date currentTime = format.parse(format.format(currentDateTime.getTime()));

							// difference in minutes
							int timeDiff =  (int)((selectedTime.getTime() - currentTime.getTime()) / 8.64E07F * 24.0F * 60.0F);
							if(getArguments().getBoolean("curdate")){
								// Same 20-minute rule as the bookable branch, but the tap runs the
								// detail lookup and is not debounced.
								if(timeDiff >= 20){
									timeView.setTextColor(ContextCompat.getColor(context,2131624129));
									timeView.setBackgroundDrawable(ContextCompat.getDrawable(context,com.velrevan.search.R.drawable.movie_time));
									timeView.setTextSize(13);
									timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
									timeView.setClickable(true);

									timeView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {

											String moviecatid, docId, city, title, date;


											moviecatid = getArguments().getString("moviecatid");
											docId = timingList.get(position).docId;
											city = getArguments().getString("city");
											title = timingList.get(position).name;
											date = getArguments().getString("date");

											if(!progressDialog.isShowing()){
												progressDialog.show();
											}

											try {

												String profileUri = LocalList.apiPathRead+"searchziva.php?search="+Uri.encode(title)+"&docid="+docId+"&case=detail&city="+Uri.encode(city)+"&login_mobile="+Prefs.getStringOrDefault(context,"UserMobile","")+"&moviecatid="+moviecatid+"&udid="+Prefs.getStringOrDefault(context,"Udid","")+"&isdcode="+LocalList.isdCode+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")+LocalList.commonQueryParams;

												LocalList.logMessage("profileUri "+profileUri);
												ConnectionDetector.getInstance();
												if(ConnectionDetector.isConnected()){
													try {
														ConnectionDetector.getInstance();
														if(ConnectionDetector.isConnected()){
															new detailsearchTracker().execute(new String[] {docId, "", "detail","6"});
														}
													}catch (Exception e){
														e.printStackTrace();

													}
													Request profileReq = new JsonObjectRequest(profileUri, new Response.Listener() {
														@Override
														public void onResponse(Object response) {
															try{
																Movieapicall movieapicall = new Movieapicall(context);
																movieapicall.openSearchResults(title, docId, (JSONObject) response, date, getActivity(), city, false);
															}catch(Exception e){
																e.printStackTrace();
																if(progressDialog.isShowing()){
																	progressDialog.dismiss();
																}
																LocalList.showToast(context, "Movie Booking API is not working, Please try in another movie");
															}
														}
													}, new Response.ErrorListener() {
														@Override
														public void onErrorResponse(VolleyError error) {
															if(progressDialog.isShowing()){
																progressDialog.dismiss();
															}
															LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
														}
													});

													profileReq.setRetryPolicy(retryPolicy);
													try{
														profileReq.setShouldCache(false);
														VectorApp.getInstance().cancelPendingRequests("movie result to date");
													}catch(Exception e){
														e.printStackTrace();
													}
													VectorApp.getInstance().addToRequestQueue(profileReq, "movie result to date");


												}else{
													if(progressDialog.isShowing()){
														progressDialog.dismiss();
													}
													LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
												}

											}catch(Exception e){
												e.printStackTrace();
											}
										}
									});
								}else{
									timeView.setTextColor(Color.parseColor("#a4a4a4"));
									timeView.setBackgroundDrawable(ContextCompat.getDrawable(context,com.velrevan.search.R.drawable.movie_time_disabled));
									timeView.setTextSize(13);
									timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
									timeView.setClickable(false);

								}
							}else{

								timeView.setTextColor(ContextCompat.getColor(context,2131624129));
								timeView.setBackgroundDrawable(ContextCompat.getDrawable(context,com.velrevan.search.R.drawable.movie_time));
								timeView.setTextSize(13);
								timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
								timeView.setClickable(true);

								timeView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {


										String moviecatid, docId, city, title, date;


										moviecatid = getArguments().getString("moviecatid");
										docId = timingList.get(position).docId;
										city = getArguments().getString("city");
										title = timingList.get(position).name;
										date = getArguments().getString("date");

										if(!progressDialog.isShowing()){
											progressDialog.show();
										}

										try {

											String profileUri = LocalList.apiPathRead+"searchziva.php?search="+Uri.encode(title)+"&docid="+docId+"&case=detail&city="+Uri.encode(city)+"&login_mobile="+Prefs.getStringOrDefault(context,"UserMobile","")+"&moviecatid="+moviecatid+"&udid="+Prefs.getStringOrDefault(context,"Udid","")+"&isdcode="+LocalList.isdCode+"&mvbksrc="+Uri.encode("ft,pvr,cinemax,fc")+LocalList.commonQueryParams;

											LocalList.logMessage("profileUri "+profileUri);
											ConnectionDetector.getInstance();
											if(ConnectionDetector.isConnected()){
												try {
													ConnectionDetector.getInstance();
													if(ConnectionDetector.isConnected()){
														new detailsearchTracker().execute(new String[] {docId, "", "detail","6"});
													}
												}catch (Exception e){
													e.printStackTrace();

												}
												Request profileReq = new JsonObjectRequest(profileUri, new Response.Listener() {
													@Override
													public void onResponse(Object response) {
														try{
															Movieapicall movieapicall = new Movieapicall(context);
															movieapicall.openSearchResults(title, docId, (JSONObject) response, date, getActivity(), city, false);
															}catch(Exception e){
															e.printStackTrace();
															if(progressDialog.isShowing()){
																progressDialog.dismiss();
															}
															LocalList.showToast(context, "Movie Booking API is not working, Please try in another movie");
														}
													}
												}, new Response.ErrorListener() {
													@Override
													public void onErrorResponse(VolleyError error) {
														if(progressDialog.isShowing()){
															progressDialog.dismiss();
														}
														LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
													}
												});

												profileReq.setRetryPolicy(retryPolicy);
												try{
													profileReq.setShouldCache(false);
													VectorApp.getInstance().cancelPendingRequests("movie result to date");
												}catch(Exception e){
													e.printStackTrace();
												}
												VectorApp.getInstance().addToRequestQueue(profileReq, "movie result to date");


											}else{
												if(progressDialog.isShowing()){
													progressDialog.dismiss();
												}
												LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
											}

										}catch(Exception e){
											e.printStackTrace();
										}

									}
								});

							}
							// Sets the same text as when the chip was created, just before the
							// chip is added.
							timeView.setText(timeArray[i]);
							holder.timesLayout.addView(timeView);
						}
						holder.timesLayout.setVisibility(View.VISIBLE);

					}else{
						holder.timesLayout.setVisibility(View.GONE);
					}
					
				}else{
					// Plain rows hide the book button and show greyed chips with no handlers; a
					// tap on the chip area opens the detail view through titleClickListener.
					holder.bookButton.setVisibility(View.GONE);
					if((timingList.get(position).showTimes != null)&&(timingList.get(position).showTimes.length() > 0)&&(!timingList.get(position).showTimes.trim().isEmpty())){
						String[] timeArray = timingList.get(position).showTimes.split(",");
						holder.timesLayout.removeAllViews();
						for(int i = 0; i < timeArray.length ; i++) {
							TextView timeView = new TextView(getActivity().getBaseContext());
							// Only these chips set a typeface; the other branches keep the
							// default.
							timeView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
							timeView.setTextColor(Color.parseColor("#a4a4a4"));
							timeView.setBackgroundDrawable(ContextCompat.getDrawable(context, com.velrevan.search.R.drawable.movie_time_disabled));
		            		timeView.setTextSize(13);
		            		if(i == 0){
		            			timeView.setPadding((int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
		            		}else{
		            			timeView.setPadding((int)(8 * getResources().getDisplayMetrics().density), (int)(12 * getResources().getDisplayMetrics().density), (int)(8 * context.getResources().getDisplayMetrics().density), (int)(12 * context.getResources().getDisplayMetrics().density));
		            		}
		            		timeView.setText(timeArray[i]);
		            		timeView.setClickable(false);
		            		
		        			holder.timesLayout.addView(timeView);
						}
		        		holder.timesLayout.setVisibility(View.VISIBLE);
		        		// The layout takes the click, so taps on the inert chips open the detail
		        		// view; the other branches clear this listener when a row is rebound.
		        		holder.timesLayout.setOnClickListener(titleClickListener);
		        	}else{
		        		holder.timesLayout.setVisibility(View.GONE);
		        	}
				}
				} catch (Exception e) {
					// A showtime that does not parse throws ParseException and lands here, so the
					// row keeps only the chips built so far and hides the book button.
					e.printStackTrace();
					holder.bookButton.setVisibility(View.GONE);
				}

				// Set after the branches above, so the book button always prompts for a showtime
				// rather than booking directly.
				holder.bookButton.setOnClickListener(noShowSelectedListener);
				// Title taps open the detail view for every row kind.
				holder.titleView.setOnClickListener(titleClickListener);
		
			} catch (Exception e) {
				e.printStackTrace();
			}

			return rowView;
		}
	}
	
	/**
	 * Runs saveSearchHistory off the main thread; callers pass what, where, case and previouspage
	 * in that order.
	 */
	public class detailsearchTracker extends AsyncTask<String,Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			
			return saveSearchHistory(params);
		}
		
		/**
		 * Builds the save-search-history URL from appUserIdUrl, a string resource and the four
		 * parameters plus stored device, login, city and location values, then calls it through
		 * JSONParser.fetchUrl.
		 */
		private String saveSearchHistory(String[] verId) {

			try {
				new JSONParser(context);
				// what and where are URI-encoded, while case and previouspage are appended as they
				// are.
				String url = LocalList.appUserIdUrl + context.getResources().getString(com.velrevan.search.R.string.savesearchhistory)+"?userId="+Prefs.getDecryptedString(context,"deviceId")+"&loginId="+Prefs.getStringOrDefault(context,"UserMobile","")+"&loginid="+Prefs.getStringOrDefault(context,"UserMobile","")+"&what="+Uri.encode(verId[0])+"&nType=&where="+Uri.encode(verId[1])+"&city="+Uri.encode(Prefs.getDecryptedString(context,"searchCity"))+"&lat="+Prefs.getStringOrDefault(context,"lat","")+"&lon="+Prefs.getStringOrDefault(context,"lng","")+"&case="+verId[2]+"&previouspage="+verId[3]+"&isdcode="+LocalList.isdCode+LocalList.commonQueryParams;
				JSONParser.fetchUrl(url);
				LocalList.logMessage(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is not used; any failure is only printed.
			return null;
		}
		
		
	}

}
