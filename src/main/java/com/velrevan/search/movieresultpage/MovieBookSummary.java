/*
 * Shows a movie booking summary screen that fills movie, venue, seat and price details from a JSON
 * extra, collects name, email and mobile, and holds a five-minute seat countdown. The countdown
 * starts at 300000 ms minus any time since a start stamp passed in the intent, stops in onPause
 * and restarts in onResume, turning a ring image in step with the time left and showing an expiry
 * alert at the end. Proceeding first makes sure an email is known, loading the user profile
 * through the shared response callback when it is not, then sends an update request whose success
 * builds the payment address and opens the payment screen. Responses are routed by tag string in
 * onResponseSuccess and onResponseFailure, and a broadcast can finish this screen.
 */
package com.velrevan.search.movieresultpage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.favourites.DialogHelper;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the response callback so that profile loads and the update request report back here,
 * told apart by their tag strings.
 */
public class MovieBookSummary extends AppCompatActivity implements ResponseCallback {


    /**
     * Set to the activity itself in onCreate and used as the context for dialogs, preferences,
     * connectivity checks and requests.
     */
    private Context appContext;
    private RelativeLayout bottomBar;
    private Button proceedButton;
    private EditText nameInput, emailInput, mobileInput;
    /**
     * Replaced by a new loading dialog before each proceed-flow request, so the dismiss calls in
     * the callbacks and in onPause act on the latest one.
     */
    private Dialog progressDialog;

    /**
     * Last keyboard height seen by the layout listeners, in pixels; a pass that measures the same
     * height returns early.
     */
    private int lastKeyboardHeight = 0;
    /**
     * True until the first layout pass that sees a changed height has run; the hidden-keyboard
     * branch is skipped on that pass.
     */
    private boolean firstLayout = true;
    /**
     * Time of the last accepted proceed tap, taken from elapsedRealtime, used to drop taps less
     * than one second apart.
     */
    private long lastClickTime = 0;

    /**
     * Value of the BOOK_SRC extra, sent as booksrc in both the update request and the payment
     * address.
     */
    private String bookSource;

    private TextView movieNameText, venueText, dateText, seatText, priceText;
    private TextView ticketTotalText, convenienceText, totalAmountText, termsText;
    private TextView uaBadge, adultBadge, discountText, discountLabel, theatreText;
    private ImageView pvrImage;
    private ImageView timerRing;
    private TextView timerText;
    private SeatTimer seatTimer;
    /**
     * Wall-clock time of the latest onResume, used with pausedAt to work out the time spent away.
     */
    private long resumeTime;
    private AppCompatImageView backButton;
    private RelativeLayout navLayout;
    private TextView notificationCount;

    /**
     * Time left on the seat hold, starting at 300000 ms, five minutes. onCreate subtracts the time
     * since the start stamp, onTick keeps it in step, and onResume subtracts the time spent
     * paused.
     */
    public long remainingMillis = 300000;
    /**
     * Tick length for each new SeatTimer; onTick turns the ring a fixed 1.2 degrees per tick
     * whatever this is set to.
     */
    public long tickInterval = 1000;
    /**
     * Wall-clock time of the last onPause; zero means the screen has not yet paused, so onResume
     * subtracts nothing.
     */
    private long pausedAt = 0;
    /**
     * Total ring angle in degrees, only ever increased and never wrapped, so a full hold adds up
     * to 360.
     */
    private float ringRotation = 0f;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the language saved under user_lang, falling back to en,
        // before any resources are loaded.
        super.attachBaseContext(
                LocaleHelper.wrapWithSavedLanguage(newBase,
                        SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_book_summary);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        appContext = this;

        // --- Movie info ---
        movieNameText  = findViewById(R.id.moviename_tv);
        venueText      = findViewById(R.id.venue_tv);
        dateText       = findViewById(R.id.date_tv);
        seatText       = findViewById(R.id.seat_tv);
        priceText      = findViewById(R.id.price_tv);

        // --- Pricing ---
        ticketTotalText = findViewById(R.id.tickettotal_tv);
        convenienceText = findViewById(R.id.convenience_tv);
        totalAmountText = findViewById(R.id.ttlamt_tv);
        termsText       = findViewById(R.id.open_tc_pp_tv);

        // --- Badges and discount ---
        uaBadge       = findViewById(R.id.ua_tv);
        adultBadge    = findViewById(R.id.a_tv);
        discountText  = findViewById(R.id.offerdel);
        discountLabel = findViewById(R.id.ttloffertext);
        theatreText   = findViewById(R.id.toolbartxt);

        // --- Back button ---
        backButton = findViewById(R.id.backii);

        // --- User input fields ---
        nameInput   = findViewById(R.id.usernam_edt_txt);
        emailInput  = findViewById(R.id.usrmail_edt_txt);
        mobileInput = findViewById(R.id.mobtnum_edt_txt);
        proceedButton  = findViewById(R.id.ticketproceed);
        bottomBar   = findViewById(R.id.proceedrel);

        LinearLayout topSection = findViewById(R.id.header_linear);

        pvrImage  = findViewById(R.id.movie_imv);
        timerText = findViewById(R.id.timerval_txt);

        TextView timerLabel = findViewById(R.id.timer_txt);
        timerRing = findViewById(R.id.timer_imv);

        HomepageHelper.applyStatusBarStyle(this);


        navLayout  = findViewById(R.id.nav_linear);
        notificationCount = findViewById(R.id.notificationcount_txt);

        navLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SideMenuAdapter.openNotifications(MovieBookSummary.this, 0,1);

            }
        });




        // ✅ Set a click listener on the close button
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();  // 🔙 Triggers the system back action
            }
        });



        bookSource = getIntent().getStringExtra("BOOK_SRC");


        // When the IS_PVR flag is true the image is hidden; a missing extra counts as false, so
        // the image shows.
        if (getIntent().getBooleanExtra("IS_PVR", false)) {
            pvrImage.setVisibility(View.GONE);
        } else {
            pvrImage.setVisibility(View.VISIBLE);
        }

        // Creates an initial loading dialog so onPause has one to check; the proceed flow replaces
        // it later.
        progressDialog = LoadingDialog.createLoadingDialog(appContext, VectorApp.getInstance().getResources().getString(R.string.fetching_details));


        // The font tag colours only the Terms & Conditions part, and Html.fromHtml turns the
        // markup into styled text.
        String fullText = "By clicking 'Proceed to payment' you agree to the<font color='#1274C0'>Terms & Conditions</font>";
        termsText.setText(Html.fromHtml(fullText));

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page in the in-app web view; the two addresses differ only in
                // their booksrc value, picked by the same IS_PVR flag that hides the image.
                if (getIntent().getBooleanExtra("IS_PVR", false)) {
                    String termsUrl = "https://movies.example/bookmovie.php?action=terms&source=1&m=1&old=1&booksrc=2";
                    HomepageHelper.openUrlInWebview(MovieBookSummary.this, termsUrl, "Terms & Conditions");
                } else {
                    String termsUrl = "https://movies.example/bookmovie.php?action=terms&source=1&m=1&old=1&booksrc=6";
                    HomepageHelper.openUrlInWebview(MovieBookSummary.this, termsUrl, "Terms & Conditions");
                }

            }
        });


        // Both this button and the close icon go through onBackPressed, so each sends the seat
        // layout refresh broadcast.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });



        // Prefills the name only when the app has a non-blank user name.
        if (VectorApp.getInstance().getUserName() != null && VectorApp.getInstance().getUserName().trim().length() > 0) {
            nameInput.setText(VectorApp.getInstance().getUserName());
        }
        // Uses a stored email when there is a non-blank one; otherwise asks for the user profile
        // with tag getemail, and onResponseSuccess then copies the stored email into the field.
        if (SharedPrefs.getStringOrDefault(appContext, SharedPrefs.userMailIdKey, "").trim().length() > 0) {
            emailInput.setText(SharedPrefs.getString2(appContext, SharedPrefs.userMailIdKey));
        } else {
            VectorApp.loadUserProfile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), MovieBookSummary.this, "getemail");
        }


        try {
            // Any exception while reading the stored number is caught here, leaving the mobile
            // field editable.
            if (SharedPrefs.getStringOrDefault(appContext, "jd_user_number", "").trim().length() > 0) {
                // A non-blank stored number is shown greyed and locked so it cannot be edited;
                // onResume repeats this.
                mobileInput.setText(SharedPrefs.getString2(appContext, "jd_user_number"));
                mobileInput.setTextColor(getResources().getColor(R.color.colorGray));
                mobileInput.setKeyListener(null); // makes it non-editable and unselectable
                mobileInput.setEnabled(false);    // disables interaction
                mobileInput.setClickable(false);
            }
        } catch (Exception e) {e.printStackTrace();}


        // Each focus change on the three fields calls adjustForKeyboard, which registers another
        // layout listener on every call.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                adjustForKeyboard();
            }
        });
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                adjustForKeyboard();

            }
        });
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                adjustForKeyboard();

            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first; with no focused view getCurrentFocus returns null, the
                // exception is caught and the tap still goes on.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Taps within 1000 ms of the last accepted one are dropped before any check. For
                // example, taps at 5000 and 5600 ms of uptime are 600 ms apart, so the second
                // returns here.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Returns quietly when offline or when any field fails validation;
                    // lastClickTime is already set, so the next tap must still wait a second.
                    if (!ConnectivityChecker.getInstance().isConnected(appContext)) return;

                    if (!validateInputs()) return;
                    // With a stored email the field is overwritten by it and the request goes out
                    // at once; otherwise a processing dialog is shown and the profile load tagged
                    // getemailtoprocess carries the flow on in onResponseSuccess.
                    if (SharedPrefs.getStringOrDefault(appContext, SharedPrefs.userMailIdKey, "").trim().length() > 0) {
                        emailInput.setText(SharedPrefs.getString2(appContext, SharedPrefs.userMailIdKey));
                        submitUserDetails(mobileInput.getText().toString(), emailInput.getText().toString(), nameInput.getText().toString());
                    } else {
                        progressDialog = LoadingDialog.createLoadingDialog(appContext, VectorApp.getInstance().getResources().getString(R.string.processing));
                        progressDialog.show();
                        VectorApp.loadUserProfile(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"), MovieBookSummary.this, "getemailtoprocess");

                    }



                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        try {
            // The summary JSON comes from the moviepayment extra; a malformed string stops only
            // the fill, and the catch logs it.
            JSONObject summaryData = new JSONObject(getIntent().getStringExtra("moviepayment"));
            populateSummary(summaryData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The start stamp is a wall-clock time in ms. The elapsed time is taken off the five
        // minutes and the ring is turned to match: a stamp 90000 ms old leaves 210000 ms and turns
        // the ring 90000 × 360 / 300000 = 108 degrees.
        if (getIntent().hasExtra("mMilliSecondTimerStart") && getIntent().getLongExtra("mMilliSecondTimerStart", 0) != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - getIntent().getLongExtra("mMilliSecondTimerStart", currentTimeMillis);
            remainingMillis = remainingMillis - elapsed;
            // When no time is left the ring is not turned here; onResume then sees 1000 ms or less
            // and shows the expiry.
            if (remainingMillis > 0) {
                float rotation = elapsed * 360f / (5 * 60 * 1000);
                ringRotation = ringRotation + rotation;
                timerRing.setRotation(ringRotation);
            }
        }
        // Registered last, so any broadcast with action MOVIE_BOOK_SUMMARY finishes this screen;
        // onDestroy unregisters it.
        registerReceiver(finishReceiver, new IntentFilter("MOVIE_BOOK_SUMMARY"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, so the exception is
        // swallowed.
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception ignored) {}
    }

    /**
     * Finishes this screen on any broadcast it receives; it is registered only for the
     * MOVIE_BOOK_SUMMARY action.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };



    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dismisses a showing loading dialog when the screen is left; errors are logged.
            if(progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) { e.printStackTrace(); }
        // Stops the countdown while away and records the time, so onResume can take the gap off
        // remainingMillis.
        if (seatTimer != null) {
            seatTimer.cancel();
        }
        pausedAt = System.currentTimeMillis();
    }
    @Override
    public void onBackPressed() {
        // Sends the seat layout refresh broadcast before the normal back handling finishes this
        // screen.
        sendBroadcast(new Intent("MOVIE_SEAT_LAYOUT_REFRESH_RECEIVER_INTENT"));
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The notification badge reads a count stored under a key built from
        // NEW_NOTIFICATION_COUNT and the running country, defaulting to 0.
        String runningCountry = SharedPrefs.getString2(VectorApp.getInstance(),
                "jd_running_country");

        try {
            int count = Integer.parseInt(
                    SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(),
                            HomepageHelper.concat("NEW_NOTIFICATION_COUNT", runningCountry),
                            "0"
                    )
            );

            // Counts above 99 show as 99+, counts from 1 to 99 show the stored string, and zero or
            // less hides the badge. A non-numeric value makes parseInt throw, which is logged and
            // leaves the badge as it was.
            if (count > 99) {
                notificationCount.setText("99+");
                notificationCount.setVisibility(View.VISIBLE);
            }
            else if (count > 0) {
                notificationCount.setText(
                        SharedPrefs.getStringOrDefault(
                                VectorApp.getInstance(),
                                HomepageHelper.concat("NEW_NOTIFICATION_COUNT", runningCountry),
                                "0"
                        )
                );
                notificationCount.setVisibility(View.VISIBLE);
            }
            else {
                notificationCount.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Repeats the mobile lock from onCreate on every resume, so a number stored after the
            // screen was created also locks the field.
            if (SharedPrefs.contains2(appContext, "jd_user_number") && SharedPrefs.getString2(appContext, "jd_user_number") != null
                    && SharedPrefs.getStringOrDefault(appContext, "jd_user_number", "").trim().length() > 0) {
                mobileInput.setText(SharedPrefs.getString2(appContext, "jd_user_number"));
                mobileInput.setTextColor(getResources().getColor(R.color.colorGray));
                mobileInput.setKeyListener(null); // makes it non-editable and unselectable
                mobileInput.setEnabled(false);    // disables interaction
                mobileInput.setClickable(false);
            }
        } catch (Exception e) {e.printStackTrace();}

        // Time spent paused is taken off the hold. For example, pausing with 200000 ms left and
        // coming back 30000 ms later leaves 170000 ms.
        resumeTime = System.currentTimeMillis();
        if (pausedAt != 0) {
            remainingMillis -= resumeTime - pausedAt;
        }

        // With more than one second left, the ring catches up on the paused gap (30000 ms gives 36
        // degrees) and a new SeatTimer starts from remainingMillis, since the old one was
        // cancelled in onPause.
        if (remainingMillis > 1000) {
            if (pausedAt != 0) {
                long elapsed = resumeTime - pausedAt;
                float rotation = elapsed * 360f / (5 * 60 * 1000);
                ringRotation += rotation;
                timerRing.setRotation(ringRotation);
            }
            seatTimer = new SeatTimer(remainingMillis, tickInterval);
            seatTimer.start();
        } else {
            // Otherwise the ring is turned to exactly 360 by adding what is missing, the expiry
            // text is shown and the expiry alert opens.
            float remainingRotation = 360f - ringRotation;
            ringRotation += remainingRotation;
            timerRing.setRotation(ringRotation);
            timerText.setText(VectorApp.getInstance().getResources().getString(R.string.time_exp));
            onSessionExpired();
        }
    }

    /**
     * Counts down the seat hold, turning the ring and updating the label on each tick and ending
     * with the expiry flow; its callbacks work on the activity's views and fields directly.
     */
    public class SeatTimer extends CountDownTimer {

        public SeatTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Tops the ring up to a full 360 degrees whatever the ticks reached, then shows the
            // expiry alert.
            timerText.setText(getResources().getString(R.string.time_exp));
            float finalRotation = 360f - ringRotation;
            ringRotation += finalRotation;
            timerRing.setRotation(ringRotation);
            onSessionExpired();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A 300th of a full turn, 1.2 degrees, per tick; with the default 1000 ms tick, 300
            // ticks over five minutes make one turn.
            float rotationStep = 360f / 300;
            updateTimerProgress(millisUntilFinished, rotationStep);

            // Splits the time into whole minutes and the seconds left over: 125000 ms gives 2 and
            // 125 - 120 = 5, shown as 02:05mins, while 45000 ms shows 00:45secs, since the suffix
            // is secs only when the whole minutes are zero.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
            String minText = String.valueOf(minutes);
            String secText = String.valueOf(seconds);
            if (minutes < 10) minText = "0" + minText;
            if (seconds < 10) secText = "0" + secText;

            if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) == 0)
                timerText.setText(minText + ":" + secText + "secs");
            else
                timerText.setText(minText + ":" + secText + "mins");
        }
    }

    /**
     * Adds one step to the ring and stores the time left, which onPause and onResume rely on to
     * restart from the right point.
     */
    private void updateTimerProgress(long millis, float rotationStep) {
        ringRotation += rotationStep;
        remainingMillis = millis;
        timerRing.setRotation(ringRotation);
    }

    /**
     * Shows DialogHelper's session expired message with the activity as context.
     */
    private void onSessionExpired() {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showAlert(DialogHelper.sessionExpiredMessage, 1, appContext);
    }

    /**
     * Shows a loading dialog and posts the update request; the LinkedHashMap keeps the parameters
     * in insertion order, case first. The tag routes the reply to the booking branch of the
     * callbacks, which dismisses this dialog.
     */
    private void submitUserDetails(String phone, String email, String name) {
        progressDialog = LoadingDialog.createLoadingDialog(appContext, "Process To Payment..");
        progressDialog.show();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "updateuser");
        // transReqId comes from the TRANSREQID extra and is sent again in the payment address.
        params.put("transReqId", getIntent().getStringExtra("TRANSREQID"));
        params.put("mobile", phone);
        params.put("email", email);
        params.put("name", name);
        params.put("booksrc", bookSource);

        ResultPageApi.getInstance().fetchCallbackRequest(HomepageHelper.createDefaultDealsApi(), params,
                this, "MOVIE_SEAT_BOOKING_REQUESTTAG", 0);
    }


    /**
     * Runs every check even after one fails, so all three fields are checked on one tap; the
     * result is true only when all three pass.
     */
    public boolean validateInputs() {
        boolean isValid = true;

        //  Validate user name
        if (!FormValidator.validateName(nameInput, true)) {
            isValid = false;
        }

        //  Validate mobile number
        if (!FormValidator.validatePhone(appContext, mobileInput, true)) {
            isValid = false;
        }

        //  Validate email
        if (!FormValidator.validateEmail(emailInput, true)) {
            isValid = false;
        }

        return isValid;
    }






    /**
     * Fills the summary views from the payload's moviedetails and results objects, then swaps
     * progress_layout in for rveal_layout. The moviedetails parts sit in their own catches, so an
     * error there does not stop the results part.
     */
    public void populateSummary(JSONObject payload) {
        try {
          try {
              String genre = null;
              // A missing moviedetails makes optJSONObject return null and the call throw, which
              // this inner catch logs.
              if (payload.optJSONObject("moviedetails").has("genre") && payload.optJSONObject("moviedetails").optString("genre") != null) {
                  genre = payload.optJSONObject("moviedetails").optString("genre").trim();
                  // After trimming, a genre of a or (a) in any case shows the adult badge; every
                  // other genre, or none, hides both badges.
                  if (genre.equalsIgnoreCase("a") || payload.optJSONObject("moviedetails").optString("genre").trim().equalsIgnoreCase("(a)")) {
                      uaBadge.setVisibility(View.GONE);
                      adultBadge.setVisibility(View.VISIBLE);
                  } else {
                      adultBadge.setVisibility(View.GONE);
                      uaBadge.setVisibility(View.GONE);
                  }
              } else {
                  adultBadge.setVisibility(View.GONE);
                  uaBadge.setVisibility(View.GONE);
              }
          }catch (Exception e){
              e.printStackTrace();
          }

            // ── Parse JSONs ───────────────────────────────
            try {
            // The instanceof check skips a moviedetails given as a string or array rather than an
            // object.
            if (payload.has("moviedetails") && (payload.get("moviedetails") instanceof JSONObject)) {
                if(payload.optString("moviedetails")!= null && payload.optJSONObject("moviedetails").length() > 0) {
                    if (payload.optJSONObject("moviedetails").has("moviename") && payload.optJSONObject("moviedetails").optString("moviename") != null) {

                        try {
                            if(payload.optJSONObject("moviedetails").has("genre")&& payload.optJSONObject("moviedetails").optString("genre") != null){
                                // With a genre the title reads name | genre | ; without the genre
                                // key it is the name alone.
                                movieNameText.setText(payload.optJSONObject("moviedetails").optString("moviename") + " | " + payload.optJSONObject("moviedetails").optString("genre") + " | ");
                            }else{
                                movieNameText.setText(payload.optJSONObject("moviedetails").optString("moviename"));
                            }
                        }catch (Exception e){
                            movieNameText.setText(payload.optJSONObject("moviedetails").optString("moviename"));
                        }

                    }
                    if ((payload.optJSONObject("moviedetails").has("theatrename") && payload.optJSONObject("moviedetails").optString("theatrename") != null) ||
                            (payload.optJSONObject("moviedetails").has("location") && payload.optJSONObject("moviedetails").optString("location") != null)) {

                        // Builds theatre - location and shrinks everything from the end of the
                        // theatre name to 75%. For example, theatre Lumen (5 chars) and location
                        // Park give Lumen - Park, and chars 5 to 12, the dash and the location,
                        // are drawn at 18dip × 0.75.
                        String fullText=payload.optJSONObject("moviedetails").optString("theatrename") + " - " + payload.optJSONObject("moviedetails").optString("location");
                        int splitIndex = payload.optJSONObject("moviedetails").optString("theatrename").length();


                        theatreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                        Spannable spannable = new SpannableString(fullText);
                        spannable.setSpan(
                                new RelativeSizeSpan(0.75f), // 75% size
                                splitIndex,
                                fullText.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        );

                        theatreText.setText(spannable);
                        // The venue line adds | screen | only when screenname is present.
                        if (payload.optJSONObject("moviedetails").has("screenname") && payload.optJSONObject("moviedetails").optString("screenname") != null) {
                            venueText.setText(payload.optJSONObject("moviedetails").optString("theatrename") + ", " + payload.optJSONObject("moviedetails").optString("location") + " | " + payload.optJSONObject("moviedetails").optString("screenname") + " | ");
                        } else {
                            venueText.setText(payload.optJSONObject("moviedetails").optString("theatrename") + ", " + payload.optJSONObject("moviedetails").optString("location"));
                        }
                    }else {
                        if (payload.optJSONObject("moviedetails").has("theatrename") && payload.optJSONObject("moviedetails").optString("theatrename") != null) {
                            theatreText.setText(payload.optJSONObject("moviedetails").optString("theatrename"));
                        }

                    }
                    if (payload.optJSONObject("moviedetails").has("moviedate") && payload.optJSONObject("moviedetails").optString("moviedate") != null) {

                        try {
                            // HH is the 24-hour field. The parsed value is re-shown as weekday,
                            // day, month, year and 12-hour time with AM/PM. If parsing fails, the
                            // raw string is shown instead.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = inputFormat.parse(payload.optJSONObject("moviedetails").optString("moviedate"));
                            SimpleDateFormat outputFormat = new SimpleDateFormat("E',' dd MMM yyyy',' hh:mm a");
                            dateText.setText(outputFormat.format(date));
                        } catch (Exception e) {
                            dateText.setText(payload.optJSONObject("moviedetails").optString("moviedate"));
                            e.printStackTrace();
                        }
                    }
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The results block is outside the inner catches; a JSONException here jumps to the
            // outer catch and skips the layout switch at the end.
            if (payload.has("results") && (payload.get("results") instanceof JSONObject)) {
                if(payload.optString("results")!= null && payload.optJSONObject("results").length() > 0) {
                    if (payload.optJSONObject("results").has("qty") && payload.optJSONObject("results").optString("qty") != null && payload.optJSONObject("results").has("seatDetails") && payload.optJSONObject("results").optString("seatDetails") != null) {
                        // qty is parsed as a float and cut to int, so 2.0 counts as 2 and picks
                        // the plural label, while the raw qty string is still shown.
                        int seatCount = (int) Float.parseFloat(payload.optJSONObject("results").optString("qty"));

                        if (seatCount > 1) {
                            seatText.setText("Seat(s) : " + payload.optJSONObject("results").optString("seatDetails") + " (Qty-" + payload.optJSONObject("results").optString("qty") + ")");
                        } else {
                            seatText.setText("Seat : " + payload.optJSONObject("results").optString("seatDetails") + " (Qty-" + payload.optJSONObject("results").optString("qty") + ")");
                        }
                    }

                    if (payload.optJSONObject("results").has("price") && payload.optJSONObject("results").optString("price") != null) {
                        priceText.setText(payload.optJSONObject("results").optString("price"));
                    }
                    if (payload.optJSONObject("results").has("qty") && payload.optJSONObject("results").optString("qty") != null && payload.optJSONObject("results").has("price") && payload.optJSONObject("results").optString("price") != null) {
                        String qtyPart = payload.optJSONObject("results").optString("qty") + "x";
                        String perPart = payload.optJSONObject("results").optString("price") + " = ";
                        // The product is formatted with two decimals. For example, qty 2 and
                        // price 150.75 give 301.5, then "301.50". Non-numeric
                        // qty or price throws NumberFormatException out of this method.
                        String totalPart = String.format(Locale.US, "%.2f", Float.parseFloat(payload.optJSONObject("results").optString("qty")) * Float.parseFloat(payload.optJSONObject("results").optString("price")));
                        String imgTag = "<img style=\"vertical-align: middle\"  />";

                        String htmlCombined = "<html><body>" + qtyPart + " " + imgTag + perPart + " <img style=\"vertical-align: middle\"/> " + totalPart + "</body></html>";

                        ticketTotalText.setText(totalPart);
                    }
                    // Convenience charges and the total are shown as the raw strings from the
                    // payload, not recomputed.
                    if (payload.optJSONObject("results").has("convenienceCharges") && payload.optJSONObject("results").optString("convenienceCharges") != null) {
                        convenienceText.setText(payload.optJSONObject("results").optString("convenienceCharges"));
                    }
                    if (payload.optJSONObject("results").has("totalAmount") && payload.optJSONObject("results").optString("totalAmount") != null) {
                        totalAmountText.setText(payload.optJSONObject("results").optString("totalAmount"));
                    }
                    // The discount and its label are hidden when the key is missing or the value
                    // is exactly 0; a value such as 0.00 does not match and is shown.
                    if (payload.optJSONObject("results").has("jd_discount") && payload.optJSONObject("results").optString("jd_discount") != null && !payload.optJSONObject("results").optString("jd_discount").equalsIgnoreCase("0")) {
                        discountText.setText(payload.optJSONObject("results").optString("jd_discount"));
                    } else {
                        discountText.setVisibility(View.GONE);
                        discountLabel.setVisibility(View.GONE);
                    }
                }
            }

            // Reached only when nothing above threw out of the method.
            findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.rveal_layout).setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a global layout listener to the container that measures the keyboard as the gap between
     * the root view height and the visible window frame. Listeners from earlier calls stay
     * registered and share lastKeyboardHeight.
     */
    public void adjustForKeyboard() {
        try {
            RelativeLayout rootLayout = findViewById(R.id.container);
            ViewTreeObserver observer = rootLayout.getViewTreeObserver();

            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visibleFrame = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(visibleFrame);
                    // For example, a 2200 px root with a 1400 px visible frame gives 800 px, above
                    // the 100 px threshold, so the keyboard counts as shown; a gap of 60 px counts
                    // as hidden.
                    int visibleHeight = visibleFrame.bottom - visibleFrame.top;
                    int fullHeight = rootLayout.getRootView().getHeight();
                    int keyboardHeight = fullHeight - visibleHeight;

                    // A height unchanged since the last pass, whether this listener or another one
                    // recorded it, returns at once.
                    if (lastKeyboardHeight == keyboardHeight) return;

                    lastKeyboardHeight = keyboardHeight;
                    boolean keyboardVisible = keyboardHeight > 100;

                    // The bar is made visible when the keyboard shows, and also when it hides on
                    // any pass after the first.
                    if (keyboardVisible) {
                        bottomBar.setVisibility(View.VISIBLE);
                    } else if (!firstLayout) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                    firstLayout = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponseSuccess(JSONObject response, String tag, int respCode) {


        // Posts to the UI thread to copy the now stored email into the field.
        if (tag.equals("getemail")) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emailInput.setText(SharedPrefs.getString2(appContext, SharedPrefs.userMailIdKey));
                    }
                });

            } catch (Exception ignored) {
            }
        } else if (tag.equals("getemailtoprocess")) {
            // Closes the processing dialog, fills the email and goes on to the update request,
            // which opens its own dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        emailInput.setText(SharedPrefs.getString2(appContext, SharedPrefs.userMailIdKey));
                    }
                });
                submitUserDetails(mobileInput.getText().toString(), emailInput.getText().toString(), nameInput.getText().toString());
            } catch (Exception ignored) {
            }
        } else if (tag.equals("MOVIE_SEAT_BOOKING_REQUESTTAG")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            
            // The payment address is the country code, ?wap=1 and two API parts from
            // HomepageHelper, then transReqId, orderid from TRANSREFID, city and mid from the
            // stored number, both percent-encoded by Uri.encode, and booksrc; it passes through
            // decorateUrl before it is handed to MoviePayment as MOVIE_PAYMENT_URL.
            String countryCode = HomepageHelper.countryCode;
            String baseUrl = countryCode + "?wap=1" + HomepageHelper.apiUrl + HomepageHelper.apiBaseUrl;

            String mPaymentURL = baseUrl;
            mPaymentURL += "&transReqId=" + getIntent().getStringExtra("TRANSREQID");
            mPaymentURL += "&orderid=" + getIntent().getStringExtra("TRANSREFID") +
                    "&city=" + Uri.encode(getIntent().getStringExtra("CITY")) +
                    "&mid=" + Uri.encode(SharedPrefs.getStringOrDefault(appContext, "jd_user_number", ""));
            mPaymentURL += "&booksrc=" + bookSource;
            mPaymentURL = HomepageHelper.decorateUrl(mPaymentURL, appContext);


            Intent paymentIntent = new Intent(appContext, MoviePayment.class);
            paymentIntent.putExtra("MOVIE_PAYMENT_URL", mPaymentURL);
            startActivity(paymentIntent);


        }
    }



    @Override
    public void onResponseFailure(String tag) {


        // Only a getemailtoprocess failure shows a try-again toast; a failed update request just
        // closes its dialog, and a failed getemail does nothing, leaving the field as it was.
        if (tag.equals("getemailtoprocess")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.try_again_later));

        } else if (tag.equals("MOVIE_SEAT_BOOKING_REQUESTTAG")) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }
    }

}
