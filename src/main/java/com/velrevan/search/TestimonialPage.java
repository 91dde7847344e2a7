/*
 * Shows a paged list of user testimonials fetched as JSON over Volley, and lets the user open the
 * share form. onCreate builds the header, the footer and the scroll handling, then asks loadPage
 * for page 1. Each successful response appends its rows to seven parallel lists and creates or
 * refreshes TestiAdapter. Reaching the end of the list asks for the next page while isLoading is
 * false. getView fills each row from the lists at the same index and shows either a downloaded,
 * cached profile image or two-letter initials.
 */
package com.velrevan.search;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.forms.ShareYourViews;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.velrevan.search.utils.NavigationDrawer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestimonialPage extends NavigationDrawer implements AbsListView.OnScrollListener  {
	
	private TextView titleView;
	ListView listView;
	ArrayAdapter adapter;
	/**
	 * These lists are filled in the same loop, so index i in each list describes the same
	 * testimonial. getView relies on all seven having equal length, and only userNames is handed
	 * to the adapter to set the row count.
	 */
	ArrayList<String> userNames = new ArrayList<String>(); 
	ArrayList<String> feedbacks = new ArrayList<String>(); 
	ArrayList<String> dates = new ArrayList<String>();	
	ArrayList<String> emails = new ArrayList<String>();
	ArrayList<String> cities = new ArrayList<String>();
	ArrayList<String> states = new ArrayList<String>();
	ArrayList<String> imageUrls = new ArrayList<String>();	
	private ImageView backButton;
	private RelativeLayout headerLayout;
	private Button shareButton;
	private Context context;	
	private Dialog progressDialog;
	private RetryPolicy retryPolicy;
	private RequestQueue requestQueue;
	private ProgressBar progressBar;
	private RelativeLayout loadingLayout,endOfListLayout;
	View footerView;
	private Handler handler = new Handler();
	private Runnable showEndRunnable;
	/**
	 * currentPage counts the pages already requested, starting at 1. totalPages is the server's
	 * total divided by the page size of 20, rounded up.
	 */
	int currentPage,totalPages;
	/**
	 * Gate for scroll-driven loading: it is true while a request is outstanding and set false only
	 * after a page has been added. It stays true after a failure or a missing connection, so no
	 * further pages are asked for.
	 */
	boolean isLoading=true;
	/**
	 * Created by TestiAdapter's constructor, so getCachedBitmap must not run before the adapter
	 * exists.
	 */
	LruCache<String, Bitmap> bitmapCache = null;
	/**
	 * Closes this screen when an app_finish broadcast arrives while it is registered, from
	 * onResume until onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		final FrameLayout contentView = (FrameLayout) findViewById(R.id.content_wrapper);
	    getLayoutInflater().inflate(R.layout.testimonial_page, contentView);	    
	    toolbar.setVisibility(View.GONE);				
		getSupportActionBar().hide();
		// permitAll lifts StrictMode's thread checks, which lets getView open image connections on
		// the main thread without a StrictMode penalty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		context = TestimonialPage.this;
		listView = (ListView) findViewById(R.id.testimonial_listview);		
		titleView = (TextView) findViewById(R.id.categorytext);
		backButton = (ImageView) findViewById(R.id.profilebackbutton);	    
	    headerLayout = (RelativeLayout) findViewById(R.id.profileheader);
	    titleView.setText("Testimonials");
	    headerLayout.setVisibility(View.VISIBLE);	
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		requestQueue = VectorApp.getInstance().getRequestQueue();
			// 40 second timeout, one retry and no backoff growth; every page request shares this
			// policy.
			retryPolicy = new DefaultRetryPolicy(40 * 1000, 1, 1.0f);	
		
		progressDialog = CustomProgressDialog.createProgressDialog(context,"Loading Please wait..");
		progressDialog.show();
		userNames.clear();
		feedbacks.clear();
		emails.clear();
		dates.clear();
		cities.clear();
		states.clear();
		imageUrls.clear();		
		footerView=getLayoutInflater().inflate(R.layout.list_footer_view,null);		
		listView.addFooterView(footerView);
		progressBar=(ProgressBar)footerView.findViewById(R.id.footer_progressbar);
		loadingLayout=(RelativeLayout)footerView.findViewById(R.id.footer_loading_layout);
		endOfListLayout=(RelativeLayout)footerView.findViewById(R.id.footer_finished_layout);
	    currentPage=1;
	    isLoading=true;
	    // Posted two seconds after a load is skipped for lack of a connection; it replaces the
	    // spinner with the end-of-list view.
	    showEndRunnable = new Runnable() {
			public void run() {
				loadingLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				endOfListLayout.setVisibility(View.VISIBLE);
			}
		};
		// The first request; the progress dialog stays up until its response or error arrives.
		loadPage(currentPage);		
		listView.setOnScrollListener(this);
		// A later setOnScrollListener replaces the earlier one, so this anonymous listener drives
		// paging and the activity's own empty callbacks receive no calls.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

		    public void onScrollStateChanged(final AbsListView view, int scrollState) {		    		
		    }

		   @Override
		   public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						try {
							// Paging runs only while the finished view is hidden and more pages
							// remain; with totalPages 3 it stops once currentPage reaches 3.
							if ((endOfListLayout.getVisibility() == View.GONE) && (currentPage < totalPages)) {
								if (loadingLayout.getVisibility() == View.GONE) {
									loadingLayout.setVisibility(View.VISIBLE);
									progressBar.setVisibility(View.VISIBLE);
									endOfListLayout.setVisibility(View.GONE);
								}
								if (firstVisibleItem + visibleItemCount == totalItemCount) {	
									if (!isLoading) {
										// Incremented before the request, so loadPage and the
										// success handler's last-page check see the page being
										// fetched.
										currentPage++;
										ConnectionDetector.getInstance();
										if (ConnectionDetector.isConnected()) {
											isLoading=true;
											loadPage(currentPage);
										} else {
											// isLoading stays true here, so once the end-of-list
											// view appears no later scroll can start another load.
											isLoading=true;
											handler.postDelayed(showEndRunnable, 2000);
										}
									}
								} 				
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
		    }
		});		
		shareButton = (Button) findViewById(R.id.verifying);	
		shareButton.setOnClickListener(shareListener);				
	}
	/**
	 * When this screen is the task's base activity and the only one running, back opens
	 * HomeActivity in a fresh task instead of leaving the app. Any failure reading the task list
	 * falls back to normal back handling.
	 */
	@Override
	public void onBackPressed() {		
		String activityTopClassName = null;
		int runningtotalcounts = 0;
		try {
			ActivityManager activityManager = (ActivityManager) TestimonialPage.this
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityTopClassName = activityManager
					.getRunningTasks(1).get(0).baseActivity.getClassName();
			runningtotalcounts = activityManager.getRunningTasks(1).get(
					0).numRunning;
		} catch (Exception e) {
			activityTopClassName = null;
		}
		if (activityTopClassName != null
				&& activityTopClassName.trim().isEmpty() == false
				&& activityTopClassName.contains("TestimonialPage")
				&& runningtotalcounts == 1) {
			Intent intent = new Intent(TestimonialPage.this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			TestimonialPage.this.startActivity(intent);
			TestimonialPage.this.overridePendingTransition(R.anim.animate_slide_left_enter,
					R.anim.animate_slide_left_exit);
			TestimonialPage.this.finish();
		} else {
			super.onBackPressed();
		}
	}	
	/**
	 * Opens ShareYourViews with a slide-right transition; CLEAR_TOP clears any activities above an
	 * existing ShareYourViews in the task.
	 */
	View.OnClickListener shareListener = new View.OnClickListener() {		
			public void onClick(View v) {
				try {				
					Intent shareview = new Intent(TestimonialPage.this,ShareYourViews.class);
					shareview.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					TestimonialPage.this.startActivity(shareview);
					TestimonialPage.this.overridePendingTransition(R.anim.animate_slide_right_enter, R.anim.animate_slide_right_exit);	
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
	   };	  		
	/**
	 * Requests one page of 20 testimonials. The response handlers append to the shared lists and
	 * update totalPages, the footer and isLoading. Without a connection no request is sent: the
	 * dialog closes and the end-of-list view appears after two seconds.
	 */
	public final void loadPage(final int no) {	
		final String pageNo=String.valueOf(no);
		String uri = null;
		// The dialing code picks the endpoint: 0091 uses LocalList.apiPathRead and any other code
		// uses a fixed endpoint. Both ask for max=20, the same page size used to compute
		// totalPages.
		if (LocalList.isdCode.equalsIgnoreCase("0091")) {
			uri = LocalList.apiPathRead
					+ "testimonial.php?pg_no=" + pageNo+"&max=20"
					+ LocalList.commonQueryParams;
		} else {
			uri = "http://api.search.example/usa_api_read/26june2015/testimonial.php?pg_no="
					+ pageNo
					+ "&max=20"
					+ LocalList.commonQueryParams;
		}			
		LocalList.logMessage("testiUri : "+uri);
		try {
			ConnectionDetector.getInstance();
			if (ConnectionDetector.isConnected()) {
				Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {				
					@Override
					public void onResponse(JSONObject response) {						
						try {
							if(progressDialog.isShowing())
								progressDialog.dismiss();
							// A missing, blank or 0 total means there are no testimonials, so a
							// toast is shown and the screen closes.
							if (response.has("total") && response.optString("total")
											.trim().length() > 0
											&& !response.optString("total").trim().equalsIgnoreCase("0")) {
								try {
									// The page count is the total over 20, rounded up: a total of
									// 45 gives 2.25, so totalPages is 3.
									totalPages=(int) Math.ceil(Float.parseFloat(response.getString("total"))/Float.parseFloat("20"));
									try {
										JSONArray jsonArray = response.getJSONArray("results");
										// optString gives an empty string for a missing key, so
										// each list gets one entry per result even when fields are
										// absent.
										for (int i = 0; i < jsonArray.length(); i++) {
											userNames.add(jsonArray.getJSONObject(i).optString("user_name"));
											feedbacks.add(jsonArray.getJSONObject(i).optString("feedback"));
											dates.add(jsonArray.getJSONObject(i).optString("date"));
											emails.add(jsonArray.getJSONObject(i).optString("email"));
											cities.add(jsonArray.getJSONObject(i).optString("city"));
											states.add(jsonArray.getJSONObject(i).optString("state"));
											imageUrls.add(jsonArray.getJSONObject(i)
													.optString("user_img"));
										}	
										// On the last page the footer is removed, so no spinner
										// remains below the final rows.
										if(currentPage == totalPages){
											try{
												listView.removeFooterView(footerView);
											}catch (Exception e) {
												e.printStackTrace();
											}
										}
										try {
											// The adapter is built once, on the first page, around
											// userNames. Later pages only notify it, because the
											// list it wraps has grown in place.
											if(listView.getAdapter() == null){
												adapter = new TestiAdapter(TestimonialPage.this,userNames);
												listView.setAdapter(adapter);
												adapter.notifyDataSetChanged();
											}										
											else
												adapter.notifyDataSetChanged();	
										} catch (Exception e) {
											e.printStackTrace();
										}
										isLoading=false;            				
									} catch (Exception e) {
										e.printStackTrace();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								LocalList.showToast(context,"Testimonials not avaliable at this moment");
								finish();
							}											
							} catch (Exception e) {
								e.printStackTrace();
							}
					}					
				};
				// On failure the dialog closes, and a showing loading footer switches to the
				// end-of-list view. isLoading stays true, so paging stops.
				Response.ErrorListener errorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(progressDialog.isShowing())
							progressDialog.dismiss();
						
						if(loadingLayout.getVisibility() == View.VISIBLE){
							loadingLayout.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							endOfListLayout.setVisibility(View.VISIBLE);							
						}								
				}
				};					
		Request<?> movieReq = new JsonObjectRequest(uri,
		successListener, errorListener);
		movieReq.setRetryPolicy(retryPolicy);
		requestQueue.add(movieReq);
		}else {
		try {
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			// The same delayed switch to the end-of-list view that onScroll uses when offline.
			handler.postDelayed(showEndRunnable, 2000);
			} catch (Exception e) {
			e.printStackTrace();
			}
		}		
	} catch (Exception e) {
	e.printStackTrace();
}				
}
	/**
	 * The adapter uses userNames only for the row count; each row's content is read from the
	 * activity's parallel lists by position.
	 */
	public class TestiAdapter extends ArrayAdapter<ArrayList> {
		public TestiAdapter(Context context,ArrayList userDetails) {
			super(context, R.layout.testimonial_list, userDetails);
			// The cache budget is one eighth of the heap limit, in kilobytes: a 256 MB limit gives
			// 262144 KB and a 32768 KB cache.
			final int maxMemorys = (int) (Runtime.getRuntime().maxMemory() / 1024);
	        // Use 1/8th of the available memory for the bitmapCache.
	        final int cache = maxMemorys / 8;
	        bitmapCache = new LruCache<String, Bitmap>(cache) {
	            @Override
	            protected int sizeOf(String key, Bitmap bitmap) {
	                // The cache size will be measured in kilobytes rather than
	                // number of items.
	                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
	            }
	        };
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TestiHolder userDetailsHolder = null;
			View row = convertView;
			try {
				LayoutInflater userDetailInflator = (LayoutInflater) TestimonialPage.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
				// A recycled row carries its TestiHolder in its tag, so the lookups by id happen
				// only when a row is first inflated.
				if (row != null) {
					userDetailsHolder = (TestiHolder) row.getTag();
				} else {					
					row = userDetailInflator.inflate(R.layout.testimonial_list, parent, false);
					userDetailsHolder = new TestiHolder();
					userDetailsHolder.nameView = (TextView) row
							.findViewById(R.id.testimonial_person_name);
					userDetailsHolder.initialsView = (TextView) row.findViewById(R.id.customer_name_show);	
					userDetailsHolder.feedbackView = (TextView) row
							.findViewById(R.id.testimonial_Description);
					userDetailsHolder.locationView = (TextView) row.findViewById(R.id.testimonial_person_location);
					userDetailsHolder.profileImage = (ImageViewRounded) row.findViewById(R.id.testimonials_user_image);
					userDetailsHolder.quoteIcon = (ImageView) row.findViewById(R.id.left_quote);
					row.setTag(userDetailsHolder);					
				}				
				try{					
					// The initials background cycles through four drawables by position: rows 0, 4
					// and 8 get the first, rows 1, 5 and 9 the second, and so on.
					if(position % 4 == 0)
						userDetailsHolder.initialsView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile1));
					else if(position % 4 == 1)
						userDetailsHolder.initialsView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile2));
					else if(position % 4 == 2)
						userDetailsHolder.initialsView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile3));
					else if(position % 4 == 3)
						userDetailsHolder.initialsView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_profile4));
						
				if (userNames.get(position).toString() != null) {
					userDetailsHolder.nameView.setVisibility(View.VISIBLE);
					userDetailsHolder.nameView.setText(userNames.get(position).toString());
				} else {
					userDetailsHolder.nameView.setVisibility(View.VISIBLE);					
				}
				/* set the  feedback */
				if (feedbacks.get(position).toString() != null) {
						userDetailsHolder.feedbackView.setVisibility(View.VISIBLE);
						userDetailsHolder.quoteIcon.setVisibility(View.VISIBLE);
						userDetailsHolder.feedbackView.setText(feedbacks.get(position).toString());
					} else {
						userDetailsHolder.feedbackView.setVisibility(View.GONE);
					}
				/* set the email and date */
				if ((emails.get(position).toString() != null && !emails.get(position).isEmpty())
						|| (dates.get(position).toString() != null && !dates.get(position).isEmpty())) {
					userDetailsHolder.locationView.setVisibility(View.VISIBLE);
					// When both are present the row shows "email, date"; otherwise it shows
					// whichever one is non-empty, so an empty date shows only the email.
					if ((emails.get(position).toString() != null && !emails.get(position).isEmpty()) && (dates.get(position).toString() != null && !dates.get(position).isEmpty())) {
						userDetailsHolder.locationView.setText(emails.get(position).toString()+", "+dates.get(position).toString());			
					} else{
						if(emails.get(position).toString() != null && !emails.get(position).isEmpty()){
							userDetailsHolder.locationView.setText(emails.get(position).toString());
						}else {
							userDetailsHolder.locationView.setText(dates.get(position).toString());
						}
					}
					} else {
						userDetailsHolder.locationView.setVisibility(View.GONE);
					}
					try {
						// An empty value or the text null counts as no image, and the row falls
						// back to initials.
						if (imageUrls.get(position) != null && !imageUrls.get(position).equalsIgnoreCase("null") && imageUrls.get(position).length()>0) {
							userDetailsHolder.initialsView.setVisibility(View.GONE);
							userDetailsHolder.profileImage.setVisibility(View.VISIBLE);
							Bitmap bmp,bm;
							String url=null;
							// The cache key is the image path with its .png or .jpg extension
							// stripped, while the download URL below keeps the full path;
							// photo.png is cached under photo.
							String imageUrl=imageUrls.get(position);
							if(imageUrls.get(position).contains(".png")){
								imageUrl=imageUrls.get(position).replaceAll(".png","");								
							}else if(imageUrls.get(position).contains(".jpg")){
								imageUrl=imageUrls.get(position).replaceAll(".jpg","");									
							}
							bm = getCachedBitmap(imageUrl);							
				        	  /* Image is not cached so download it */
				              if (null == bm) {
				                 // On a cache miss the image is fetched synchronously on the
				                 // calling thread, decoded, shown and stored under the stripped
				                 // key. The stream is closed even if decoding throws.
				                 url = "http://images.cdn.example/"
											+ imageUrls.get(position).toString();
		                		 InputStream in = new URL(url).openConnection().getInputStream();
		                		 try {
		                			 bmp = BitmapFactory.decodeStream(in);
		                		 } finally {
		                			 in.close();
		                		 }
								 userDetailsHolder.profileImage.setImageBitmap(bmp);
		                		 /* Cache the downloaded image */
								  if (null == getCachedBitmap(imageUrl)) {
		                    		 bitmapCache.put(imageUrl,bmp);
		                 		  }
				              }
							/* Image available in the cache  */
		             		 else{
		            			 userDetailsHolder.profileImage.setImageBitmap(bm);
		            		 }
				         }else{
				        	 try{
					        	 // Initials come from the words HotKeysUtil.splitWords returns.
					        	 // Two or more words give each word's first letter (Alpha Beta
					        	 // gives AB). A single longer word gives its first two letters
					        	 // (Ann gives An), and a one-letter word gives that letter twice
					        	 // (A gives AA). Any exception leaves the initials blank.
					        	 String[] words=HotKeysUtil.splitWords(userNames.get(position).toString());
					        	 String initials= "";
					        	 if(words.length > 1){
					        		 initials = words[0].substring(0, 1)+words[1].substring(0, 1);
					        	 }else{
					        		 if(words[0].length() > 1){
					        			 initials = words[0].substring(0, 2);
					        		 }else{
					        			 initials = words[0].substring(0, 1)+words[0].substring(0, 1);
					        		 }	
					        	 }					        	
									userDetailsHolder.profileImage.setVisibility(View.GONE);
									userDetailsHolder.initialsView.setVisibility(View.VISIBLE);
									userDetailsHolder.initialsView.setText(initials);
								}catch (Exception e) {
									userDetailsHolder.profileImage.setVisibility(View.GONE);
									userDetailsHolder.initialsView.setVisibility(View.VISIBLE);
									userDetailsHolder.initialsView.setText("");
					    	 }
					       }
						} catch (Exception e) {
									e.printStackTrace();
						}	
				}catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return row;
		}		
	}
	public static class TestiHolder {
		private TextView nameView;
		private TextView feedbackView;
		private TextView locationView;
		private TextView initialsView;
		private ImageViewRounded profileImage;
		private ImageView quoteIcon;
	}
	/**
	 * Returns null on a miss.
	 */
	public final Bitmap getCachedBitmap(String url) {
	    return bitmapCache.get(url);
	  }
	/**
	 * These two callbacks receive no calls, because the listener set in onCreate replaces this
	 * activity as the list's scroll listener.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int abc) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	/**
	 * Registers for app_finish on each resume; the only unregister is in onDestroy, where its
	 * failure is caught.
	 */
	@Override
	public void onResume(){
		super.onResume();
		try {
		      registerReceiver(finishReceiver, new IntentFilter("app_finish"));
		 } catch (Exception e) {
		      e.printStackTrace();
		 }
	}
	@Override
	protected void onPause() {		
		super.onPause();
	}
	@Override
	public void onDestroy() {
		try {
                  unregisterReceiver(finishReceiver);
		} catch (Exception e) {
                  e.printStackTrace();
	        }
		super.onDestroy();	
	}
	
	 @Override
	    protected void onPostResume() {
	        super.onPostResume();         
	    }
}
