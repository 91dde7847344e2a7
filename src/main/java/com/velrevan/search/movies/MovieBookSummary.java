/*
 * Runs a ticket booking summary screen with a five-minute countdown, collects the buyer's name,
 * mobile and email, and hands the order on to payment. onCreate fills the views from the JSON in
 * the moviepayment extra through populateSummary, pre-fills contact fields from Prefs, and takes
 * off the time already spent since the mMilliSecondTimerStart extra. onResume and onPause share
 * remainingMillis, pauseTime and circleRotation: each resume subtracts the paused time and starts
 * a fresh timeCounter, each pause cancels it, and the circle image turns one full turn over the
 * whole window. The proceed button validates the fields, then either calls submitBooking, which
 * sends the contact details with Volley and opens MoviePayment on success, or opens
 * OtpVerificationPage when the mobile is not yet verified. watchKeyboard hides the proceed bar
 * while the soft keyboard takes screen space.
 */
package com.velrevan.search.movies;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.OtpVerificationPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the lifecycle callbacks, the countdown timer, the click
 * handlers and the Volley callbacks, all of which run on the main thread.
 */
public class MovieBookSummary extends ReuseActivity {
	
	private TextView movieNameText,theatreDetailsText,dateText,seatText,priceText,theatreNameText,subtotalText,convenienceText,totalText,termsText,offerText,criticalText,counterText,counterCriticalText,discountText,discountLabel;
	private Button proceedButton;
	private RelativeLayout proceedLayout;
	EditText nameEdit,emailEdit,mobileEdit;
	private ImageView backButton,timerIcon,timerCircle;
	private LinearLayout foodList;
	private RequestQueue requestQueue;
	private RetryPolicy retryPolicy;
	/**
	 * Last measured gap between the root view height and the visible frame, so the layout listener
	 * reacts only when the gap changes.
	 */
	private int lastHeightDiff = 0;
	/**
	 * Stays true until the layout listener has handled its first change, so that first change
	 * never makes the proceed bar visible.
	 */
	private boolean firstLayout = true;
	/**
	 * Set once the layout listener is attached, so watchKeyboard adds it at most once.
	 */
	private boolean keyboardWatched = false;
	/**
	 * Uptime of the last accepted proceed tap, compared against SystemClock.elapsedRealtime for
	 * the one-second guard.
	 */
	private long lastClickTime = 0;
	/**
	 * Tag given to the booking request and used by every cancelAll call in submitBooking and its
	 * dialog listeners.
	 */
	private String requestTag = "";
	/**
	 * Milliseconds left in the booking window, starting at 300000 (five minutes); onCreate,
	 * onResume and timeCounter.onTick all lower it.
	 */
	public long remainingMillis = 300000;
	/**
	 * Timer tick period in milliseconds; onTick's 1.2 degree step assumes this is 1000.
	 */
	public long tickInterval = 1000;
	Context mContext;
	Dialog progressDialog;
	/**
	 * Wall-clock time of the last onPause; zero means the screen has not been paused yet, so
	 * onResume skips the pause deduction.
	 */
	private long pauseTime = 0;
	/**
	 * Angle in degrees of timerCircle, growing from 0 to 360 over the five-minute window.
	 */
	private float circleRotation = 0;
	private long resumeTime;
	/**
	 * Null until onResume first finds more than one second left, which is why onPause checks it
	 * before cancelling.
	 */
	private timeCounter countDown;
	/**
	 * Closes this screen when a broadcast with action app_finish arrives; it is registered in
	 * onResume and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
	/**
	 * Views must be bound before populateSummary runs because it writes into them; the timer
	 * offset is worked out here, but the timer itself starts in onResume, which runs after
	 * onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_book_summary);
		mContext = this;
		
		requestQueue = VectorApp.getInstance().getRequestQueue();
		// 40 second timeout, one retry, backoff multiplier 1.0; submitBooking builds the same
		// policy again before sending.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
		
		// movie moviename
		movieNameText = (TextView) findViewById(R.id.mbookSumtext3);

		// movie theatre details
		theatreDetailsText = (TextView) findViewById(R.id.mbookSumtext5);

		// date and time
		dateText = (TextView) findViewById(R.id.mbookSumtext6);

		// movie seat details
		seatText = (TextView) findViewById(R.id.mbookSumtext8);

		// movie price details
		priceText = (TextView) findViewById(R.id.mbookSumtext10);

		// theatre name ,location and screen name
		theatreNameText = (TextView) findViewById(R.id.mBookSumText2);

		subtotalText = (TextView) findViewById(R.id.mbooksumtext13);

		// convenience charges
		convenienceText = (TextView) findViewById(R.id.mbooksumtext15);

		// total amount
		totalText = (TextView) findViewById(R.id.mbooksumtext19);

		criticalText = (TextView) findViewById(R.id.mbooksumtextcritical);

		// terms and condition
		termsText = (TextView) findViewById(R.id.mbookSumtext25);

		offerText = (TextView) findViewById(R.id.mbooksumtextoff);


		// discount
		discountText = (TextView) findViewById(R.id.jdmoviedisc);
		discountLabel = (TextView) findViewById(R.id.mbooksumtext21);


		// back button
		backButton = (ImageView) findViewById(R.id.backmovbook);

		// name editText
		nameEdit = (EditText) findViewById(R.id.mbookSumEditText2);

		// email editText
		emailEdit = (EditText) findViewById(R.id.mbookSumEditText5);

		// mobile number editText
		mobileEdit = (EditText) findViewById(R.id.mbookSumEditText4);

		// proceed button
		proceedButton = (Button) findViewById(R.id.mbookSumButton4);

		proceedLayout = (RelativeLayout) findViewById(R.id.mbooksumlay1);

		// food list
		foodList = (LinearLayout) findViewById(R.id.food_list);

		timerIcon = (ImageView) findViewById(R.id.timer);
		counterText = (TextView) findViewById(R.id.mbookSumCounter);
		counterCriticalText = (TextView) findViewById(R.id.mbookSumCounterCritical);
		timerCircle = (ImageView) findViewById(R.id.timercircle);
		
		// The ispvr extra only hides the timer icon; the countdown still runs and can still
		// expire.
		if (getIntent().getBooleanExtra("ispvr", false)) {
			timerIcon.setVisibility(View.GONE);
        } else {
			timerIcon.setVisibility(View.VISIBLE);
        }


		// Placeholder dialog; submitBooking dismisses it and replaces it with its own.
		progressDialog = CustomProgressDialog.createProgressDialog(mContext, "Loading please wait..");
		
		termsText.setText(Html.fromHtml("By clicking 'Proceed to payment' you agree to the" + "<font color='#1274C0'>Terms & Conditions</font>"));
		
		termsText.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(mContext,InAppWebView.class);
				i.putExtra("JD_URI_TITLE","Terms & Conditions");
				// booksrc is 2 when ispvr is set and 6 otherwise, the same split used for the
				// booking and payment URLs in submitBooking.
				if(getIntent().getBooleanExtra("ispvr", false))
				i.putExtra("JD_URI","http://wap.moviebooking.example/bookmovie.php?action=terms&source=1&m=1&old=1&booksrc=2");
				else
					i.putExtra("JD_URI","http://wap.moviebooking.example/bookmovie.php?action=terms&source=1&m=1&old=1&booksrc=6");
					
				
				startActivity(i);
				// startingActivity animation
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		
		
		try
		{
			// A verified mobile pre-fills name, mobile and email from Prefs; otherwise only a
			// stored email is filled in. Any failure reading Prefs is logged and leaves the fields
			// empty.
			if(Prefs.hasKey(mContext, "mobiVerified") && Prefs.getBooleanValue(mContext, "mobiVerified"))
			{
				nameEdit.setText(Prefs.getDecryptedString(mContext, Prefs.jdName));
				mobileEdit.setText(Prefs.getDecryptedString(mContext, Prefs.userMobile));
				if(Prefs.hasKey(mContext, Prefs.userMailId))
					emailEdit.setText(Prefs.getDecryptedString(mContext, Prefs.userMailId));
				
			}
			 else
			 {
				 if(Prefs.hasKey(mContext, Prefs.userMailId))
					 emailEdit.setText(Prefs.getDecryptedString(mContext, Prefs.userMailId));
				
			 }
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		try 
		{
			// A non-blank stored UserMobile overrides the mobile field and locks it: greyed text,
			// no key listener, disabled and not clickable.
			if(Prefs.hasKey(mContext, "UserMobile") && Prefs.getDecryptedString(mContext, "UserMobile")!=null && Prefs.getDecryptedString(mContext, "UserMobile").trim().length()>0)
			{
				mobileEdit.setText(Prefs.getDecryptedString(mContext, "UserMobile"));
				mobileEdit.setTextColor(getResources().getColor(R.color.trans_black_dark));
				mobileEdit.setKeyListener(null);
				mobileEdit.setEnabled(false);
				mobileEdit.setClickable(false);
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		
		
		// Each focus change only arms watchKeyboard; the first one attaches the layout listener
		// and later calls return at once.
		emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
				watchKeyboard();
			}
		});
		
		nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
				watchKeyboard();
			}
		});
		
		mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			public void onFocusChange(View v, boolean hasFocus) 
			{
				watchKeyboard();
			}
		});
		
		// Order of checks: hide the keyboard, drop repeat taps, require a connection, validate all
		// three fields, then choose between direct submission and OTP verification.
		proceedButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// With no focused view getCurrentFocus() is null,
					// and the catch keeps the tap going.
					inputManager.hideSoftInputFromWindow(MovieBookSummary.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// ignore repeated taps within one second
				if (SystemClock.elapsedRealtime() - (lastClickTime) < 1000)
					return;
				
				// The tap time is recorded before the connection check, so an offline tap also
				// blocks taps for the next second.
				lastClickTime = SystemClock.elapsedRealtime();
				try 
				{
					ConnectionDetector.getInstance();
					// When offline the tap just ends; this handler shows no message itself.
					if (!ConnectionDetector.isConnected()) {
						return;
					}

					// to validate name
					boolean checks = ValidationForm.validateName(nameEdit);

					// to validate mobile number
					checks = ValidationForm.validateMobileForCountry(mContext, mobileEdit) ? checks : false;

					// to validate email
					checks = ValidationForm.validateEmail(emailEdit) ? checks : false;

					// Each validator above runs even after an earlier one fails, because the
					// ternary calls it before looking at checks; checks ends false if any one
					// failed.
					if (!checks) {
						return;
					}
					
					// Only a stored mobiVerified flag set to true skips OTP and submits straight
					// away, passing the transReqId extra on to the booking request.
					if(Prefs.hasKey(mContext, "mobiVerified") && Prefs.getBooleanValue(mContext, "mobiVerified"))
					{
						submitBooking(mContext,mobileEdit.getText().toString(),
								emailEdit.getText().toString(), nameEdit.getText().toString(),
								getIntent().getStringExtra("transReqId"));
					}
					else
					{
						ConnectionDetector.getInstance();
						if (!ConnectionDetector.isConnected()) 
						{
							return;
						}
						
						try
						{

							String mobile_b =mobileEdit.getText().toString();
							String name_b =nameEdit.getText().toString();
							String email_b = emailEdit.getText().toString().trim();
							// The trimmed email is saved under tempUserId only when it is not
							// blank, so an empty field leaves any earlier value in place.
							if(null != email_b && !email_b.trim().isEmpty())
							{
								Prefs.putString2(mContext,"tempUserId",email_b);
							}
							// OtpVerificationPage is started for a result with request code 1;
							// mobile and name are sent twice, under two keys each.
							Intent i = new Intent(MovieBookSummary.this, OtpVerificationPage.class);
							i.putExtra("returnTo", "MoviePaymentPg");
							i.putExtra("mobile", mobileEdit.getText().toString());
							i.putExtra("email", emailEdit.getText().toString());
							i.putExtra("name", nameEdit.getText().toString());
							i.putExtra("transReqId", getIntent().getStringExtra("transReqId"));
							i.putExtra("mobile_number",mobile_b);
							i.putExtra("user_name",name_b);
							MovieBookSummary.this.startActivityForResult(i, 1);

							if (progressDialog.isShowing()) 
							{
								progressDialog.dismiss();
							}
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}           
		});
		
		try
		{
			// The summary comes from the moviepayment extra parsed as JSON; a parse failure is
			// logged and leaves the views as inflated.
			populateSummary(new JSONObject(getIntent().getStringExtra("moviepayment")));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		// When the previous screen passed a non-zero wall-clock start time, the time since then is
		// taken off the five-minute window.
		if(getIntent().hasExtra("mMilliSecondTimerStart") && getIntent().getLongExtra("mMilliSecondTimerStart",0) != 0)
		{
			long mMilliSecondTimerEnd = System.currentTimeMillis();
			
			// For example, a start time 60000 ms ago leaves remainingMillis at 240000.
			remainingMillis-=(mMilliSecondTimerEnd-getIntent().getLongExtra("mMilliSecondTimerStart",mMilliSecondTimerEnd));
			
			if(remainingMillis > 0)
			{
				// The circle turns in step with time used: 60000 ms spent gives 360 * 60000 /
				// 300000 = 72 degrees. When no time is left the angle is not touched and onResume
				// shows the time-up alert.
				circleRotation+= (360)*(((mMilliSecondTimerEnd-getIntent().getLongExtra("mMilliSecondTimerStart", mMilliSecondTimerEnd)))/(float)300000);
				timerCircle.setRotation(circleRotation);
			}
		}
	}
	
	/**
	 * One instance is created per onResume from the current remainingMillis; onPause cancels it,
	 * so at most one ticks at a time.
	 */
	public class timeCounter extends CountDownTimer
	{

		public timeCounter(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() 
		{
			counterText.setText("Times Up");
			
			// Adding 360 minus the current angle sets the angle to exactly 360, whatever the ticks
			// had reached.
			circleRotation+= (360-circleRotation);
			
			timerCircle.setRotation(circleRotation);
			showTimeUpAlert();

		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			// 1.2 degrees per one-second tick makes 360 degrees over 300 ticks, the full 300000 ms
			// window; remainingMillis is kept current so the next onResume starts from it.
			circleRotation += 1.2f;
			remainingMillis = millisUntilFinished;				
			timerCircle.setRotation(circleRotation);

			// Whole minutes and leftover seconds: 125000 ms gives 2 and 125 - 120 = 5, shown as
			// 02:05mins.
			long val = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
			long val2 = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));

			String minutes = String.valueOf(val);
			String secs = String.valueOf(val2);

			if(val < 10)
			{
				minutes = "0"+minutes;
			}
			if(val2 < 10)
			{
				secs = "0"+secs;
			}

			// Under a minute the suffix switches, so 45000 ms shows 00:45secs.
			if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 0) 
			{
				counterText.setText(minutes+":"+secs+"secs");
			}
			else
				counterText.setText(minutes+":"+secs+"mins");

		}

	}
	
	/**
	 * Alert type 1 with the session expired message; the choices it offers are decided inside
	 * JdAlert.
	 */
	private void showTimeUpAlert() 
	{
		new JdAlert().showChoiceAlert(JdAlert.sessionExpiredMessage,1,mContext);
	}
	
	
	/**
	 * Back does not close the screen directly; it shows the cancel alert, type 2, and the back
	 * arrow in the header goes through here too.
	 */
	@Override
	public void onBackPressed() 
	{
		new JdAlert().showChoiceAlert(JdAlert.cancelMessage,2,mContext);
	}
	
	/**
	 * Any exception from unregistering is logged and the rest of destruction still runs.
	 */
	@Override
	protected void onDestroy() {
		try {
			mContext.unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	/**
	 * Runs after onCreate and after every return to this screen, so the receiver, the mobile lock
	 * and the timer are set up again each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			IntentFilter intentFilter = new IntentFilter("app_finish");
			mContext.registerReceiver(finishReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try 
		{
			// Repeated from onCreate so that a mobile number stored while this screen was in the
			// background shows up locked on return.
			if(Prefs.hasKey(mContext, "UserMobile") && Prefs.getDecryptedString(mContext, "UserMobile")!=null && Prefs.getDecryptedString(mContext, "UserMobile").trim().length()>0)
			{
				mobileEdit.setText(Prefs.getDecryptedString(mContext, "UserMobile"));
				mobileEdit.setTextColor(getResources().getColor(R.color.trans_black_dark));
				mobileEdit.setKeyListener(null);
				mobileEdit.setEnabled(false);
				mobileEdit.setClickable(false);
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
		}
		
		resumeTime = System.currentTimeMillis();
		
		// Time spent paused counts against the window; for example, a 30000 ms pause takes 30000
		// off remainingMillis.
		if(pauseTime != 0)
			remainingMillis-=(resumeTime-pauseTime);
		
		// With one second or less left no timer is started; the circle is completed and the
		// time-up alert shown at once.
		if(remainingMillis>1000)
		{
		
			if(pauseTime != 0)
			{
				// The same 30000 ms pause turns the circle by 360 * 30000 / 300000 = 36 degrees,
				// matching 30 missed ticks of 1.2.
				circleRotation+= (360)*((resumeTime-pauseTime)/(float)300000);
				
				timerCircle.setRotation(circleRotation);
			}
			
			// A CountDownTimer cannot be restarted from a new point, so a fresh one is built from
			// the reduced remainingMillis.
			countDown = new timeCounter(remainingMillis,tickInterval);
			
			countDown.start();
		}
		else
		{
			circleRotation+= (360-circleRotation);
			
			timerCircle.setRotation(circleRotation);
			
			counterText.setText("Times Up");
			showTimeUpAlert();
		}

	}
	
	/**
	 * Dismissing the dialog here also fires the dismiss listener set in submitBooking, which
	 * cancels the tagged booking request.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		try
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// the timer is never started when the time was already up on resume
		if(countDown != null)
			countDown.cancel();
		// Saved so the next onResume can deduct the time spent away.
		pauseTime = System.currentTimeMillis();

	}
	
	/** Base size of the theatre name line; the span below draws the location after it at 75%. */
	private void n_setTextSizePlaceholder() {
		theatreNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	/**
	 * Three separate try blocks handle moviedetails, results and foodDetails, so a failure in one
	 * section still lets the others be filled in.
	 */
	private void populateSummary(JSONObject js) 
	{
		try
		{
			// A genre of a or (a), in any case and after trimming, shows criticalText; offerText
			// is hidden in both branches.
			if(js.optJSONObject("moviedetails").has("genre") && js.optJSONObject("moviedetails").optString("genre")!=null && (js.optJSONObject("moviedetails").optString("genre").trim().equalsIgnoreCase("a")||js.optJSONObject("moviedetails").optString("genre").trim().equalsIgnoreCase("(a)")))
			{
				offerText.setVisibility(View.GONE);
				criticalText.setVisibility(View.VISIBLE);
			}
			else
			{
				criticalText.setVisibility(View.GONE);
				offerText.setVisibility(View.GONE);
			}
			
		
			if (js.has("moviedetails") && js.get("moviedetails") instanceof JSONObject && js.optString("moviedetails")!=null && js.optJSONObject("moviedetails").length()>0) 
			{
				if(js.optJSONObject("moviedetails").has("moviename") && js.optJSONObject("moviedetails").optString("moviename")!=null)
				{
					try 
					{
						// With a genre the line reads name | genre | , for example Hero | Drama |
						// .
						if(js.optJSONObject("moviedetails").has("genre") && js.optJSONObject("moviedetails").optString("genre")!=null)
							movieNameText.setText(js.optJSONObject("moviedetails").optString("moviename") + " | " + js.optJSONObject("moviedetails").optString("genre") + " | ");
						else
							movieNameText.setText(js.optJSONObject("moviedetails").optString("moviename"));
						
					} catch (Exception e) {
						movieNameText.setText(js.optJSONObject("moviedetails").optString("moviename"));
					}
				
				}

				// Runs when either theatrename or location is present; optString gives an empty
				// string for the one that is missing.
				if((js.optJSONObject("moviedetails").has("theatrename") && js.optJSONObject("moviedetails").optString("theatrename")!=null) || (js.optJSONObject("moviedetails").has("location") && js.optJSONObject("moviedetails").optString("location")!=null))
				{

					String theatreNAme = js.optJSONObject("moviedetails")
							.optString("theatrename")+" - "+js.optJSONObject("moviedetails").optString("location");

					// The span starts right after the theatre name, so for Royal - Downtown
					// characters 5 to the end, " - Downtown", are drawn at 75% size.
					int theage_len = js.optJSONObject("moviedetails")
							.optString("theatrename").length();

					n_setTextSizePlaceholder();
					Spannable span = new SpannableString(theatreNAme);
					span.setSpan(new RelativeSizeSpan(0.75f), theage_len, theatreNAme.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					theatreNameText.setText(span);



					// The details line adds the screen name when present: Royal, Downtown | Screen
					// 1 | .
					if(js.optJSONObject("moviedetails").has("screenname") && js.optJSONObject("moviedetails").optString("screenname")!=null)
					{
						
						theatreDetailsText.setText(js.optJSONObject("moviedetails").optString("theatrename")+", "+js.optJSONObject("moviedetails").optString("location")+" | "+js.optJSONObject("moviedetails").optString("screenname")+" | ");
					}
					else
					{
						theatreDetailsText.setText(js.optJSONObject("moviedetails").optString("theatrename")+", "+js.optJSONObject("moviedetails").optString("location"));
					}

				}
				else if(js.optJSONObject("moviedetails").has("theatrename") && js.optJSONObject("moviedetails").optString("theatrename")!=null)
				{
					theatreNameText.setText(js.optJSONObject("moviedetails").optString("theatrename"));
				}
				
			
				
				// The input must match year-month-day with 24-hour time and seconds; the output
				// shows short weekday, day, short month, year and 12-hour time with an AM or PM
				// marker, in the device's default locale.
				if(js.optJSONObject("moviedetails").has("moviedate") && js.optJSONObject("moviedetails").optString("moviedate")!=null)
				{
					try
					{
						// The input uses HH, the 24-hour hour field. If parsing fails, the raw
						// moviedate string is shown instead.
						Date date = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").parse(js
								.optJSONObject("moviedetails").optString(
										"moviedate"));
						
						SimpleDateFormat thdf = new SimpleDateFormat(
								"E',' dd MMM yyyy',' hh:mm a");
						dateText.setText(thdf.format(date));
					}
					catch (Exception e)
					{
						dateText.setText(js.optJSONObject("moviedetails").optString("moviedate"));
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
				
		try
		{
			
			// Runs only when results is a non-empty JSON object.
			if (js.has("results") && js.get("results") instanceof JSONObject && js.optString("results")!=null && js.optJSONObject("results").length()>0) 
			{
				
				if(js.optJSONObject("results").has("qty") && js.optJSONObject("results").optString("qty")!=null && js.optJSONObject("results").has("seatDetails") && js.optJSONObject("results").optString("seatDetails")!=null)
				{
					// qty is read as a float and cut to an int: 2 gives the Seat(s) label, while 1
					// or 1.9 gives Seat.
					if((int) Float.parseFloat(js
                                                .optJSONObject("results").optString(
                                                        "qty"))>1)
                                        	seatText.setText("Seat(s) : "+ js.optJSONObject("results").optString("seatDetails") + " (Qty-"+ js.optJSONObject("results").optString("qty")+")");			
					else
						seatText.setText("Seat : "+ js.optJSONObject("results").optString("seatDetails") + " (Qty-"+ js.optJSONObject("results").optString("qty")+")");
				}
					
				
				
				if(js.optJSONObject("results").has("price") && js.optJSONObject("results").optString("price")!=null)
					priceText.setText(js.optJSONObject("results").optString("price"));
				
				// Both qty and price must be present before the subtotal is computed.
				if(js.optJSONObject("results").has("qty") && js.optJSONObject("results").optString("qty")!=null && js.optJSONObject("results").has("price") && js.optJSONObject("results").optString("price")!=null)
				{
					String qty = js.optJSONObject("results").optString("qty") + "x";
					String price = js.optJSONObject("results").optString("price") + " = ";
					// qty and price are multiplied as floats and formatted with two decimals. For
					// example, "2" and "150.75" give "301.50".
					String total = String.format(Locale.US, "%.2f", Float.parseFloat(js.optJSONObject("results").optString("qty")) * Float.parseFloat(js.optJSONObject("results").optString("price")));
				
					
					Html.ImageGetter imgRes = new Html.ImageGetter() {

		                @Override

		                public Drawable getDrawable(String source) {

		                    Drawable drawable = null;

		                    drawable = getResources().getDrawable(R.drawable.rupee_big_movie);

		                    drawable.setBounds(0,-(drawable.getIntrinsicHeight()/4 +drawable.getIntrinsicHeight()),drawable.getIntrinsicWidth(),-1);
		                    
		                    return drawable;
		                }
		        	};

					String src = "<html><body>"+qty+" <img style=\"vertical-align: middle\"  />"+price+" <img style=\"vertical-align: middle\"/> "+total+"</body></html>";					
					
					// Only the computed total reaches the subtotal view.
					subtotalText.setText(total);
				
				}
				
				if(js.optJSONObject("results").has("convenienceCharges") && js.optJSONObject("results").optString("convenienceCharges")!=null)
					convenienceText.setText(js.optJSONObject("results").optString("convenienceCharges"));
				
				if(js.optJSONObject("results").has("totalAmount") && js.optJSONObject("results").optString("totalAmount")!=null)
					totalText.setText(js.optJSONObject("results").optString("totalAmount"));
				
				// The discount and its label are hidden together unless jd_discount is present and
				// is not the text 0.
				if(js.optJSONObject("results").has("jd_discount") && js.optJSONObject("results").optString("jd_discount")!=null && !js.optJSONObject("results").optString("jd_discount").equalsIgnoreCase("0"))
					discountText.setText(js.optJSONObject("results").optString("jd_discount"));
				else
				{
					discountText.setVisibility(View.GONE);
					discountLabel.setVisibility(View.GONE);
				}
				
			}
		
		}	
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		
		try
		{
			// Rows are added only when results.foodDetails is an object whose foodData is a
			// non-empty array; any failure here is logged without affecting the sections above.
			if (js.optJSONObject("results").has("foodDetails") && js.optJSONObject("results").get("foodDetails") instanceof JSONObject && js.optJSONObject("results").getJSONObject("foodDetails")!=null && js.optJSONObject("results").getJSONObject("foodDetails").has("foodData") && js.optJSONObject("results").getJSONObject("foodDetails").get("foodData") instanceof JSONArray && js.optJSONObject("results").getJSONObject("foodDetails").getJSONArray("foodData").length() > 0)
			{
				foodList.setVisibility(View.VISIBLE);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				for (int counter = 0; counter < js
						.optJSONObject("results").getJSONObject("foodDetails")
						.getJSONArray("foodData").length(); counter++) 
				{
					JSONObject foodItem = js.optJSONObject("results")
							.getJSONObject("foodDetails")
							.getJSONArray("foodData").getJSONObject(counter);
	
					
					// Inflated with the list as parent for layout params but not attached, then
					// added explicitly below.
					View customView = inflater.inflate(R.layout.fab_list, foodList,
							false);
	
					TextView si_text = (TextView) customView
							.findViewById(R.id.si_text);
	
					TextView price = (TextView) customView
							.findViewById(R.id.price);
	
					// Each row reads like Popcorn(2 Qty); getString throws when either key is
					// missing, which ends the loop through the catch below.
					si_text.setText(foodItem.getString("itemDescription")+ "("+foodItem.getString("itemQty") + " Qty)");
					
	
					
					// Integer division runs first, so a 1080 pixel wide display gives 540 * 1.5 =
					// 810, three quarters of the width.
					si_text.setWidth((int)(getWindowManager().getDefaultDisplay().getWidth()/2*1.5));
	
					
					// optInt yields 0 when itemTotal is absent.
					price.setText(String.valueOf(foodItem.optInt("itemTotal")));
	
					foodList.addView(customView);
				}
	
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Sends the contact details for transReqId and, on success, opens MoviePayment and finishes
	 * this screen.
	 */
	public final void submitBooking(final Context context,final String mobile,final String email,final String name,final String transReqId) 
	{
		try 
		{
			if(progressDialog.isShowing())
				progressDialog.dismiss();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// A new dialog replaces the old one, so the listeners below are attached to the dialog
		// that is actually showing.
		progressDialog = CustomProgressDialog.createProgressDialog(context, "Process To Payment..");

		progressDialog.show();
		
		try 
		{
			// Cancel, dismiss and the back key all cancel requests carrying requestTag, so closing
			// the dialog in any way stops the booking call.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
			{
	        	@Override
	            public void onCancel(DialogInterface dialog) 
	            {
	        		try
	        		{
	        			if (requestQueue != null) 
	        			{
	        				requestQueue.cancelAll(requestTag);
	        			}
	        		}
	        		catch(Exception e) 
	        		{
	        			e.printStackTrace();
	        		}
	            }
	        }); 
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		
		
		try 
		{
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
	        	@Override
	            public void onDismiss(DialogInterface dialog) 
	            {
	        		try 
	        		{
	        			if (requestQueue != null) 
	        			{
	        				requestQueue.cancelAll(requestTag);
	        			}
	        		} 
	        		catch(Exception e) 
	        		{
	        			e.printStackTrace();
	        		}
	            }
	        });
			
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
			{
		        @Override
		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
		        {
		        	try 
		        	{
				          
						// Returning false leaves the dialog's own back handling in place after the
						// request is cancelled.
						if (keyCode == KeyEvent.KEYCODE_BACK && requestQueue != null) 
						{
						requestQueue.cancelAll(requestTag);
						}
					} 
		        	catch (Exception e) 
					{
						e.printStackTrace();
					}

		            return false;
		        }
		    }); 
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		
		// transReqId is added as given, while mobile, email and name are percent-encoded with
		// Uri.encode; the LocalList parameters are appended straight after loginid=.
		String submitBookUrl = LocalList.apiPathRead
				+ context.getResources().getString(R.string.moviebooking)
				+ "?transReqId="
				+ transReqId
				+ "&case=updateuser&mobile="
				+ Uri.encode(mobile)
				+ "&email="
				+ Uri.encode(email)
				+ "&name="
				+ Uri.encode(name)
				+ "&loginid="
				+ LocalList.wapParam
				+ LocalList.sourceParam
				+ LocalList.versionParam
				+ LocalList.nativeParam;

        if(getIntent().getBooleanExtra("ispvr", false))
			submitBookUrl=submitBookUrl+"&booksrc=2";
		else
		submitBookUrl=submitBookUrl+"&booksrc=6";
		LocalList.logMessage("movireresulturi " + submitBookUrl);
				

		requestQueue = VectorApp.getInstance().getRequestQueue();
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);

		// A null request body makes this a GET request; the response body is not read, so any
		// successful response moves on to payment.
		final JsonObjectRequest reqFullBookingApi = new JsonObjectRequest(
				submitBookUrl, null, new Response.Listener<JSONObject>() 
				{

					@Override
					public void onResponse(JSONObject js) 
					{
						try 
						{
							if (progressDialog.isShowing()) 
							{
								progressDialog.cancel();
								progressDialog.dismiss();
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						try 
						{
							
							// The payment URL carries transReqId, the transRefId extra as orderid,
							// the encoded city extra and the stored UserMobile as mid, or an empty
							// value when none is stored.
							String moviesPaymentUrl = LocalList.moviesUrl + "?wap=1" + LocalList.source1Param + LocalList.versionParam+LocalList.nativeParam+"&transReqId="+transReqId+
									"&orderid="+getIntent().getStringExtra("transRefId")+"&city="+Uri.encode(getIntent().getStringExtra("city"))
									+"&mid="+Uri.encode(Prefs.getStringOrDefault(context, "UserMobile", ""));
							if(getIntent().getBooleanExtra("ispvr", false))
							moviesPaymentUrl=moviesPaymentUrl+"&booksrc=2";
							else

						    moviesPaymentUrl=moviesPaymentUrl+"&booksrc=6";
							
							LocalList.logMessage("moviepaymenturl : "	+ moviesPaymentUrl);

							try
							{
								// When LocalList.gpsEnabled is set, an open MoviePayment is finished and
								// the flag is cleared before a new one starts; if that screen is already
								// gone, the field is null and the catch below leaves the flag set.
								if(LocalList.gpsEnabled)
								{
									MoviePayment.currentActivity.finish();
									LocalList.gpsEnabled = false;
								}
							} 
							catch (Exception e) 
							{
								e.printStackTrace();
							}

							// NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP
							// reuses an existing MoviePayment in the task instead of stacking
							// another.
							Intent intent = new Intent(context,MoviePayment.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("JD_URI", moviesPaymentUrl);
							context.startActivity(intent);
							
							finish();

						} catch (Exception e) 
						{
							// An exception while building the URL or starting the payment screen
							// is shown with the same unstable-connection toast as a network error.
							if (progressDialog.isShowing()) 
							{
								progressDialog.dismiss();
							}
							LocalList.showToast(
									context,
									"Your Internet connection is unstable, Please try again later.");
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() 
					{
						@Override
						public void onErrorResponse(VolleyError error) 
						{
							// Volley calls this after the timeout and the single retry fail, or on
							// an error status.
							if (progressDialog.isShowing()) 
							{
								progressDialog.dismiss();
							}
							LocalList.showToast(context,"Your Internet connection is unstable, Please try again later.");
						}
					});

		// Set before the request is queued so the retry policy applies to the first attempt.
		reqFullBookingApi.setRetryPolicy(retryPolicy);

		try 
		{
			
			// Any earlier request with this tag, or tagged with the context object, is cancelled
			// first, so repeated submissions leave only one in flight.
			if (requestQueue != null) 
			{
				requestQueue.cancelAll(requestTag);
				requestQueue.cancelAll(context);
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}

		reqFullBookingApi.setTag(requestTag);
		requestQueue.add(reqFullBookingApi);
	}
	
	
	/**
	 * Attaches one global layout listener that toggles the proceed bar when the visible window
	 * height changes.
	 */
	public final void watchKeyboard()
	{
		if (keyboardWatched)
			return;
		try
		{
			final RelativeLayout crouton = (RelativeLayout) findViewById(R.id.mbookSumRel9);
			
			final RelativeLayout rootLayout = crouton;
			// Marked before the listener is attached, so even if attaching throws the method does
			// not try again.
			keyboardWatched = true;

	        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
	        {
	            @Override
	            public void onGlobalLayout() 
	            {
	                final Rect r = new Rect();

	                rootLayout.getWindowVisibleDisplayFrame(r);
	                final int screenHeight = rootLayout.getRootView().getHeight();
	                // height hidden from the window, large when the soft keyboard is open
	                final int heightDiff = screenHeight - (r.bottom - r.top);

	                // Layout passes that do not change the hidden height do nothing, which keeps
	                // visibility calls to real changes.
	                if (lastHeightDiff != heightDiff)
	                {
	                	lastHeightDiff = heightDiff;

	    		        // A gap over 100 pixels counts as the keyboard being open: a 1920 pixel
	    		        // root with a visible frame from 0 to 1200 gives 720 and hides the bar,
	    		        // while a 72 pixel status bar alone keeps it shown.
	    		        if (heightDiff > 100) 
	    		        {
	    		        		proceedLayout.setVisibility(View.GONE);
	    		        	

	    		        } else 
	    		        {
	    		            if(!firstLayout)
	    		            {
	    		            		proceedLayout.setVisibility(View.VISIBLE);
	    		            }
	    		        }
	    		        // Cleared after the first change, so only that first small-gap change
	    		        // skips making the proceed bar visible.
	    		        firstLayout = false;
	                }
	                
	            }
	        });
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

}
