/*
 * Lets a user add food items to a movie booking within a five-minute countdown, then submits them
 * to the booking API. A single-page pager hosts a MovieAddFoodFragment, which reports quantity
 * changes back through onFoodQuantityChanged. The activity keeps running food and voucher totals
 * and the latest item list. Tapping the add-food bar turns items with a positive quantity into a
 * string and sends it with submitFoodDetails; its success, the refresh text and the no-food case
 * each lead to a new booking-details request through Movieapicall. The countdown is cancelled in
 * onPause and restarted in onResume with the paused time subtracted.
 */
package com.velrevan.search.movies;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.velrevan.search.VectorApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The intent extras moviepayment, transRefId, transReqId, ScheduelId and city are read throughout,
 * so the launching intent must supply them.
 */
public class MovieAddFoodAndvoucher extends AppCompatActivity implements MovieAddFoodFragmentAdapter.MovieAddFoodVoucherInterface {
	private ViewPager viewPager;
	Context context;
	private RelativeLayout addFoodLayout;
	private RelativeLayout bottomLayout;
	private ArrayList<MovieAddFoodDataModel> foodItems;
	private MovieAddFoodAndVoucherPagerAdapter pagerAdapter;
	private LinearLayout foodListLayout;
	private RequestQueue requestQueue;
	private RetryPolicy retryPolicy;
	private TextView foodCountView;
	private TextView voucherCountView;
	private TextView timerText;
	private TextView infoText;
	private TextView refreshText;
	private TextView pickupToggle;
	private TextView pickupBeforeShowOption;
	private TextView pickupIntervalOption;
	private ImageView timerIcon;

	// current added food
	private int foodCount = 0;
	private int voucherCount = 0;
	/**
	 * Countdown budget in milliseconds: 5*60*1000 = 300000. It is overwritten on every tick and
	 * reduced by paused time in onResume, so it holds what is left.
	 */
	public long timeLeft = 5*60*1000;
	public long tickInterval = 1000;//this is mills for countdown interval
	
	/**
	 * Wall-clock time of the last onPause; zero means the activity has not paused yet, so onResume
	 * subtracts nothing.
	 */
	private long pauseTime = 0;
	/**
	 * Set on the first tick and passed to each Movieapicall through setTimerStart.
	 */
	long startTime = 0;

	/**
	 * Accumulated angle of the timer icon in degrees; 300 one-second ticks at 1.2 degrees each add
	 * up to a full 360-degree turn over the five minutes.
	 */
	private float rotation = 0;
	private long resumeTime;
	/**
	 * Suffix appended to the food string in the add-food request; the two pickup options switch it
	 * between "$1" and "$2".
	 */
	private String pickupType = "$1";
	
	/**
	 * Filled by the pager adapter's getItem so onFoodQuantityChanged can reach the food fragment
	 * at position 0.
	 */
	private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
	//custom dialog
	Dialog progressDialog;
	private timeCounter timer;
	
	/**
	 * Called on every tick: advances the icon by 1.2 degrees and records the remaining time, so
	 * onPause and onResume can continue from it.
	 */
	private void rotateTimer(long millisUntilFinished) {
		rotation += 1.2f;
		timeLeft = millisUntilFinished;
		timerIcon.setRotation(rotation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme is set before super.onCreate so it applies when the content view is inflated.
		this.setTheme(R.style.AppThemeHolo);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movieaddfoodandvoucher);
		
		context = this;
		((HeaderFooter) findViewById(R.id.header)).setHeader(context);
		TextView titleTxt = (TextView) HeaderFooter.headerView.findViewById(R.id.search_msg);
		// Placeholder title, replaced below once the moviepayment JSON yields a movie name.
		titleTxt.setText("Book Movie Ticktes");

		requestQueue = VectorApp.getInstance().getRequestQueue();
		// 40000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
		retryPolicy = new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait..");
		
		viewPager = (ViewPager) findViewById(R.id.movie_add_food_and_voucher_viewpager);
		addFoodLayout = (RelativeLayout) findViewById(R.id.movie_book_ticket_add_food_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.movie_voucher_bottom_layout);
		foodListLayout = (LinearLayout) findViewById(R.id.movie_food_list_layout);
		foodCountView = (TextView) findViewById(R.id.movie_vouncher_food_count);
		voucherCountView = (TextView) findViewById(R.id.movie_vouncher_voucher_count);
		timerText = (TextView) findViewById(R.id.movie_toucher_bottom_timer);
		infoText = (TextView) findViewById(R.id.movie_toucher_bottom_info_text);
		timerIcon = (ImageView) findViewById(R.id.movie_toucher_bottom_timer_image);
		refreshText = (TextView) findViewById(R.id.movie_voucher_bottom_refresh_text);
		pickupToggle = (TextView) findViewById(R.id.movie_pickup_toggle);
		pickupBeforeShowOption = (TextView) findViewById(R.id.movie_pickup_before_show);
		pickupIntervalOption = (TextView) findViewById(R.id.movie_pickup_interval);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		pagerAdapter = new MovieAddFoodAndVoucherPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(1);
		foodCountView.setVisibility(View.GONE);
		voucherCountView.setVisibility(View.GONE);
		pickupToggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The toggle shows or hides the pickup option list with a slide animation and
				// flips the arrow icon to match.
				if(foodListLayout.getVisibility() == View.GONE) {
					pickupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_greyup16, 0);
					Animation rightSwipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_top);
					foodListLayout.setVisibility(View.VISIBLE);
					foodListLayout.setAnimation(rightSwipe);
				} else {
					pickupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_greydown16, 0);
					Animation rightSwipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_top);
					foodListLayout.setVisibility(View.GONE);
					foodListLayout.setAnimation(rightSwipe);
				}
			}
		});
		
		// Choosing a pickup option sets pickupType, moves the tick icon to the chosen option,
		// updates the toggle label and collapses the list.
		pickupBeforeShowOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickupType = "$1";
				pickupIntervalOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				pickupBeforeShowOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
				pickupToggle.setText("Pickup before Show");
				pickupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_greydown16, 0);
				Animation rightSwipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_top);
				foodListLayout.setVisibility(View.GONE);
				foodListLayout.setAnimation(rightSwipe);
			}
		});
		
		pickupIntervalOption.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pickupType = "$2";
				pickupBeforeShowOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				pickupIntervalOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
				pickupToggle.setText("Pickup in Interval");
				pickupToggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_greydown16, 0);
				Animation rightSwipe = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_top);
				foodListLayout.setVisibility(View.GONE);
				foodListLayout.setAnimation(rightSwipe);
			}
		});
		
		
		addFoodLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With at least one food item counted, the items are sent; otherwise booking
				// details are requested straight away and the add-food call is skipped.
				if(foodCount>0 && foodItems!=null) {
					String foodDetails = "";
					
					// Builds itemId|quantity pairs separated by commas and skips zero quantities;
					// for example, items A (2) and B (1) with pickupType "$1" give "A|2,B|1$1".
					for(int i=0;i<foodItems.size();i++) {
						MovieAddFoodDataModel model = foodItems.get(i);
						if(model.quantity>0) {
							if( foodDetails.trim().length() == 0 )
							{
								foodDetails = foodDetails + model.itemId + "|" + model.quantity;
							}
							else
							{
								foodDetails = foodDetails + "," + model.itemId + "|" + model.quantity;
							}
						}						
					}
					
					foodDetails = foodDetails + pickupType;
					// A new dialog with the updating text is created and shown only when the
					// existing one is not already showing.
					if(progressDialog!=null && !progressDialog.isShowing()){
						progressDialog = CustomProgressDialog.createProgressDialog(context, "updating Details..");
						progressDialog.show();
					}
					submitFoodDetails(foodDetails);
					
					LocalList.logMessage("alex fooddetails" + foodDetails);
				}else {
					Movieapicall obj=new Movieapicall(context);
					obj.isPvr=true;
					obj.setTimerStart(startTime);
					obj.requestBookingDetails(getIntent().getStringExtra("transRefId"), getIntent().getStringExtra("transReqId"), getIntent().getStringExtra("city"), false, false, getIntent().getStringExtra("ScheduelId"));
				}
			}
		});
		
		refreshText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Movieapicall obj=new Movieapicall(context);
				obj.isPvr=true;
				obj.setTimerStart(startTime);
				obj.requestBookingDetails(getIntent().getStringExtra("transRefId"), getIntent().getStringExtra("transReqId"), getIntent().getStringExtra("city"), false, false, getIntent().getStringExtra("ScheduelId"));
			
			}
		});
		
		
		// The title becomes "moviename | genre" when both keys exist, " | moviename" when genre is
		// absent, and the bare name if building the text throws. A JSONException from parsing
		// leaves the placeholder title.
		JSONObject jsonObj;
		try {
			jsonObj=new JSONObject(this.getIntent().getStringExtra("moviepayment"));
			if(jsonObj.has("moviedetails") && jsonObj.get("moviedetails") instanceof JSONObject && jsonObj.optString("moviedetails") != null ){
				if(jsonObj.optJSONObject("moviedetails").length()>0 && jsonObj.optJSONObject("moviedetails").has("moviename") && jsonObj.optJSONObject("moviedetails").optString("moviename") != null ){
					try{
						if(jsonObj.optJSONObject("moviedetails").has("genre") && jsonObj.optJSONObject("moviedetails").optString("genre") != null ){
							titleTxt.setText(jsonObj.optJSONObject("moviedetails").optString("moviename")+" | "+ jsonObj.optJSONObject("moviedetails").optString("genre"));
						}
						else{
							titleTxt.setText(" | "+ jsonObj.optJSONObject("moviedetails").optString("moviename"));
						}
					}
					catch(Exception e){
						titleTxt.setText(jsonObj.optJSONObject("moviedetails").optString("moviename"));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * food and voucher are changes, not totals: each call adds them to the running counts. For
	 * example, counts 2 and 0 with food=-1 and voucher=1 become 1 and 1, and a badge is hidden
	 * once its count is zero or below.
	 */
	@Override
	public final void onFoodQuantityChanged(int food, int voucher, ArrayList<MovieAddFoodDataModel> fooditems) {
		LocalList.logMessage("alex cart" + voucher + " " + voucherCount);
		foodItems = fooditems;
		
		foodCount = foodCount + food;
		voucherCount = voucherCount + voucher;
		
		if(foodCount>0) {
			foodCountView.setText(String.valueOf(foodCount));
			foodCountView.setVisibility(View.VISIBLE);
		}else {
			foodCountView.setVisibility(View.GONE);
		}
		
		if(voucherCount>0) {
			voucherCountView.setText(String.valueOf(voucherCount));
			voucherCountView.setVisibility(View.VISIBLE);
		}else {
			voucherCountView.setVisibility(View.GONE);
		}
		
		// The position-0 fragment is null until the pager has created it, so the list refresh is
		// skipped in that case.
		MovieAddFoodFragment f = (MovieAddFoodFragment) fragments.get(0);
		if (f != null && f.adapter!=null) {
			f.adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Always one page; each getItem creates a fresh MovieAddFoodFragment carrying the intent's
	 * booking extras and records it in fragments.
	 */
	class MovieAddFoodAndVoucherPagerAdapter extends FragmentStatePagerAdapter {

		public MovieAddFoodAndVoucherPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			Bundle data = new Bundle();
			data.putString("jsonObject", getIntent().getStringExtra("moviepayment"));
			data.putString("transReqId", getIntent().getStringExtra("transReqId"));
			data.putString("transRefId", getIntent().getStringExtra("transRefId"));
			data.putString("ScheduelId", getIntent().getStringExtra("ScheduelId"));
			data.putString("city", getIntent().getStringExtra("city"));
			
			Fragment fragment = new MovieAddFoodFragment();
			fragments.put(position, fragment);
			fragment.setArguments(data);
			
			return fragment;
			
		}

		@Override
		public final int getCount() {
			return 1;
		}
	}
	
	 /**
	  * Drives the on-screen countdown; a new one is created in each onResume with the remaining
	  * timeLeft.
	  */
	 public class timeCounter extends CountDownTimer {

		public timeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			timerText.setText("Times Up");
			// (360 - rotation) + rotation always equals 360, so the icon ends at a full turn.
			rotation = (360 - rotation) + rotation;
			timerIcon.setRotation(rotation);
			
			//final timeup
			showTimeUpAlert();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			rotateTimer(millisUntilFinished);
			
			// Splits the remaining time into whole minutes and leftover seconds: 125000 ms gives 2
			// and 125 - 120 = 5, shown as "02:05 mins", while 45000 ms shows "00:45 secs".
			long minute = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
			long sec =TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
			String time_min = String.valueOf(minute);
			String time_sec = String.valueOf(sec);
			
			// Records the wall-clock moment of the first tick only; later resumes keep the
			// original value.
			if(startTime==0){
				startTime=System.currentTimeMillis();
			}
			

			if(minute<10) {
				time_min = "0"+time_min;
			}
			if(sec<10) {
				time_sec = "0"+time_sec;
			}

            if(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)==0){
                timerText.setText(time_min + ":" + time_sec+" secs");
            }
            else{
                timerText.setText(time_min + ":" + time_sec+" mins");
            }

        }
	 }
	
	private void showTimeUpAlert() {
		JdAlert alert = new JdAlert();
		alert.showChoiceAlert(alert.sessionExpiredMessage, 0x01, context);
	}
	
	@Override
	public void onBackPressed() {
		// A back press does not leave directly; it shows a choice alert with cancelMessage
		// instead.
		JdAlert alert = new JdAlert();
		alert.showChoiceAlert(alert.cancelMessage, 0x02, context);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// Time spent paused is subtracted: with 200000 ms left and a 10000 ms pause, 190000 ms
		// remain and the icon advances 10000 * 360 / 300000 = 12 degrees, matching 1.2 degrees per
		// second.
		resumeTime = System.currentTimeMillis();
		if(pauseTime != 0) {
			timeLeft = timeLeft - (resumeTime - pauseTime);
		}
		
		// One second or less counts as expired: no timer is started and the time-up alert is
		// shown.
		if(timeLeft > 1000) {
			if(pauseTime != 0) {
				long timeDifference = resumeTime - pauseTime;
				rotation = rotation + (timeDifference * 360f/(300000f));
				timerIcon.setRotation(rotation);
			}
			timer = new timeCounter(timeLeft, tickInterval);
			timer.start();
		}else {
			rotation = (360 - rotation) + rotation;
			timerIcon.setRotation(rotation);
			timerText.setText("Times Up");
			//session expired
			showTimeUpAlert();
		}	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the timer here keeps ticks from running while paused; the elapsed pause is
		// accounted for on resume.
		timer.cancel();
		pauseTime = System.currentTimeMillis();
	}

	private void submitFoodDetails(final String foodDetails) {
		ConnectionDetector.getInstance();
		// When offline, no request is sent; the progress dialog is dismissed and a toast asks the
		// user to try later.
		if(ConnectionDetector.isConnected())
		{	
			// A GET on the moviebooking path with case=addfood, plus the shared LocalList
			// parameters.
			String url = LocalList.apiPathRead + context.getResources().getString(R.string.moviebooking)+ "?scheduleid=" + Uri.encode(getIntent().getStringExtra("ScheduelId")) + "&transReqId=" + getIntent().getStringExtra("transReqId") +"&case=addfood&foodDetails=" + foodDetails + "&booksrc=2" + LocalList.wapParam + LocalList.sourceParam
					+ LocalList.nativeParam + LocalList.versionParam;
			
			LocalList.logMessage("AddFoodAndVoucher url" + url);
			
			Request<?> request = new JsonObjectRequest(url, new Response.Listener() {
				@Override
				public void onResponse(final Object responsee) {
					JSONObject obj = (JSONObject) responsee;
					try {
						try {
							if(progressDialog!=null && progressDialog.isShowing()){
								progressDialog.dismiss();
							}
							
							// Success means msg equals "foods added" ignoring case, or ErrDesc
							// equals "0". It triggers a fresh booking-details request, and any
							// other response shows an error toast.
							if((obj!=null) && ((obj.has("msg") && obj.optString("msg")!=null && obj.getString("msg").equalsIgnoreCase("foods added"))||obj.optString("ErrDesc").equalsIgnoreCase("0"))) {
								//success refrech main call
								Movieapicall obj_refrech=new Movieapicall(context);
								obj_refrech.isPvr=true;
								obj_refrech.setTimerStart(startTime);
								obj_refrech.requestBookingDetails(getIntent().getStringExtra("transRefId"), getIntent().getStringExtra("transReqId"), getIntent().getStringExtra("city"), false, false, getIntent().getStringExtra("ScheduelId"));
							}
							else {
								LocalList.showToast(context, "Some error occurred please try again later");
							}
						}catch(Exception e) {
							e.printStackTrace();
							LocalList.showToast(context, "Some error occurred please try again later");
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}

			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Any Volley error, including a timeout after the retries, dismisses the
					// dialog and shows the generic error toast.
					if(progressDialog!=null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					LocalList.showToast(context, "Some error occurred please try again later");
				}
			});
			
			request.setRetryPolicy(retryPolicy);
			
			try {
				// Volley's cancelAll with a tag cancels queued requests tagged with this context
				// before the new one is added.
				requestQueue.cancelAll(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			requestQueue.add(request);

		}else {
			if(progressDialog!=null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
		}
		
		
	}

}
