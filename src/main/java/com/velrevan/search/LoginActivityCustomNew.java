/*
 * Runs login by one-time code for the phone number passed in the launching intent. onCreate binds
 * the views, requests a code, and starts listening for the SMS through the SMS Retriever API. When
 * the server confirms the code was sent, the code-entry fragment appears. A submitted or auto-read
 * code goes to a verify request; a reply with a complete profile is saved to preferences and to an
 * account. Usually a profile-load request then stores more fields, posts login events and finishes
 * with result code 7. resendCount, resendInProgress, smsReceiver and the loading views are shared
 * across these steps, and the views must be bound before any request runs because every failure
 * path calls hideLoading.
 */
package com.velrevan.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.velrevan.search.accountsync.AccountSyncHelper;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.login.BlurUtils;
import com.velrevan.search.login.OtpVerificationFragment;
import com.velrevan.search.model.RneResponse;
import com.velrevan.search.smsreceiver.OtpListener;
import com.velrevan.search.social.SocialRefreshEvent;
import com.velrevan.search.social.events.BusinessListEvent;
import com.velrevan.search.social.events.CommentRefreshEvent;
import com.velrevan.search.social.events.ContactsSyncEvent;
import com.velrevan.search.social.events.FriendTaggingEvent;
import com.velrevan.search.social.events.LoginSuccessEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent2;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.RequestParams;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OtpListener so the SMS receiver, which is handed this activity, can pass text back
 * through onOtpExtracted. It reads the number, name, countrycode and VERIFICATIONOBJ extras from
 * the launching intent; of these, only number feeds the mobile header of the send and verify
 * requests.
 */
public class LoginActivityCustomNew extends AppCompatActivity implements OtpListener {

    /**
     * Number of resend requests so far. It is 0 for the first send from onCreate and is raised by
     * onResendRequested before each resend. Both the send and the verify requests send it as the
     * resend parameter, so a code verified after two resends carries resend=2.
     */
    private int resendCount = 0;
    /**
     * Shown by showOtpViews together with loadingLayout and coverImage once the code-entry
     * fragment is displayed; setLogoImage fills it with a blurred copy of the logo.
     */
    private ImageView logoImage;
    /**
     * Full-screen loading overlay. showLoadingLayout makes it visible during the first code
     * request and hideLoading hides it. Its empty click listener from onCreate absorbs taps so
     * views beneath it cannot be touched while it shows.
     */
    private RelativeLayout topLayout;
    /**
     * The same view as R.id.container, where showFragment places the fragment;
     * adjustContainerMargin changes only its top margin.
     */
    private FrameLayout otpContainer;
    /**
     * Holds only the most recent dialog from showProgressDialog, so hideLoading can dismiss just
     * that one instance.
     */
    private Dialog progressDialog;
    private RelativeLayout loadingLayout;
    private ImageView coverImage;
    /**
     * At most one receiver is registered at a time: registerSmsReceiver unregisters the previous
     * one before creating a new one, and onDestroy unregisters the last one and clears this field.
     */
    private SmsRetriverBroadcastMainJd smsReceiver;
    /**
     * Set by onResendRequested so sendOtpRequest skips the full-screen overlay on resends. Once
     * true it stays true for the life of the activity, so every later send also leaves the overlay
     * hidden.
     */
    private boolean resendInProgress;

    /**
     * Success exit used after login. It first cancels every notification this app has shown, with
     * any failure ignored, then returns result code 7. The VERIFICATIONOBJ extra from the
     * launching intent is copied into the result only when the caller supplied it.
     */
    private void setResultAndFinish(boolean isVerificationSuccess, String message) {
        try {
            NotificationManagerCompat.from(this).cancelAll();
        } catch (Exception ignored) {
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes the caller's VERIFICATIONOBJ string straight back, so the caller can match the
        // result to the request it made.
        if (getIntent().getStringExtra("VERIFICATIONOBJ") != null) {
            intent.putExtra("VERIFICATIONOBJ", getIntent().getStringExtra("VERIFICATIONOBJ").toString());
            AppLogger2.logMessage("Result page data00 " + getIntent().getStringExtra("VERIFICATIONOBJ").toString());
        }
        // Result code 7 is the only code this activity sets, both here and in
        // returnVerificationResult. A back press finishes without calling setResult, so the caller
        // then receives RESULT_CANCELED.
        setResult(7, intent);
        finish();
    }

    /**
     * Decodes the logo drawable, blurs it with BlurUtils, and sets the blurred bitmap on
     * logoImage. Any exception, such as a failed decode or blur, is swallowed and the image view
     * keeps whatever the layout gave it.
     */
    private void setLogoImage() {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jd_logo);
            Bitmap blurredBitmap = BlurUtils.blurBitmap(this, bitmap);
            Drawable logoImageDrawableGreen = new BitmapDrawable(getResources(), blurredBitmap);
            logoImage.setImageDrawable(logoImageDrawableGreen);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the arguments on the fragment when given, then replaces the contents of R.id.container
     * with it and records the transaction on the back stack under the tag. Callers pass the
     * fragment's simple class name as the tag and later find it again with findFragmentByTag. A
     * commit that throws, for example after the activity state has been saved, is swallowed and no
     * fragment appears.
     */
    private void showFragment(Fragment fragment, Bundle args, String tag, Boolean addToBackStack) {
        try {
            if (args != null) {
                fragment.setArguments(args);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (addToBackStack) {
            }
            fragmentTransaction.replace(R.id.container, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } catch (Exception ex) {
        }
    }

    /**
     * The order matters: first set the margin, then reveal the logo, progress and cover views,
     * then add the fragment, and only then hide the overlay so the fragment is never hidden behind
     * it.
     */
    private void showOtpFragment(Bundle args) {
        adjustContainerMargin();
        showOtpViews();
        showFragment(new OtpVerificationFragment(), args, OtpVerificationFragment.class.getSimpleName(), true);
        hideLoading();
    }

    /**
     * Converts a dp value from resources into pixels for the container's top margin and applies
     * it. If the conversion throws, the existing margin is written back unchanged.
     */
    private void adjustContainerMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) otpContainer.getLayoutParams();
        try {
            // The integer resource is multiplied by the screen density and cast to int, which
            // truncates. For example, 25 at density 2.75 gives 68.75, which becomes 68 px.
            layoutParams.topMargin = (int) (getResources().getInteger(R.integer.jd_login_screen_progress_image_margin_top_bottom) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        } catch (Exception e) {
        }
        otpContainer.setLayoutParams(layoutParams);
    }

    /**
     * Called only when the send reply has vcodesent equal to 1. On the first success there is no
     * fragment yet, so one is created with the number and optional country code. On later
     * successes, which are resends, the existing fragment only restarts its resend timer.
     */
    private void handleOtpSentResponse(JSONObject jsonObject) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
        if (fragment == null) {
            Bundle bundle = new Bundle();
            AppLogger2.logMessage("LoginOTPVerification:: Number in activity::" + getIntent().getStringExtra("number"));
            // Prefers the mobile value echoed in the server reply and falls back to the number
            // extra from the intent when the reply lacks that key.
            bundle.putString("contact_number", jsonObject.optString("mobile", getIntent().getStringExtra("number")));
            // The countrycode extra reaches only the fragment's arguments; the send and verify
            // requests always use their own fixed countryCode literal.
            if (getIntent().hasExtra("countrycode")) {
                bundle.putString("country_code", getIntent().getStringExtra("countrycode"));
            }
            openOtpFragment("otp_fragment", bundle);
        } else {
            // The timer is reset only when the fragment is currently visible; a fragment that
            // exists but is not visible is left untouched.
            if (fragment instanceof OtpVerificationFragment && fragment.isVisible()) {
                OtpVerificationFragment otpFragment = (OtpVerificationFragment) fragment;
                otpFragment.resetResendTimer();
            }
        }
    }

    /**
     * Called before every send, including resends. It replaces the previous receiver so duplicates
     * do not pile up, then asks Play services to start the SMS Retriever, which watches for one
     * matching message for a limited time. Starting it again on each send restarts that watch.
     */
    private void registerSmsReceiver() {
        if (smsReceiver != null) {
            try {
                // A receiver that is already unregistered makes unregisterReceiver throw
                // IllegalArgumentException; the exception is ignored so a fresh receiver can still
                // be registered.
                unregisterReceiver(smsReceiver);
            } catch (Exception ignored) {
            }
        }
        smsReceiver = new SmsRetriverBroadcastMainJd(this);
        // Only the SMS_RETRIEVED_ACTION broadcast from the retriever reaches the receiver;
        // ordinary SMS broadcasts are not matched.
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsReceiver, intentFilter);
        // The success and failure listeners do nothing. If the retriever fails to start, typing
        // the code by hand is the only way to submit it.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Shows the overlay that hideLoading hides again on every failure path and when the fragment
     * appears.
     */
    private void showLoadingLayout() {
        topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These three views appear together with the code-entry fragment in showOtpFragment.
     */
    private void showOtpViews() {
        logoImage.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a one-time code for the intent's number and routes the reply into
     * handleOtpSentResponse. onCreate calls it with 0 and resends call it with the current
     * resendCount. Without a network it only shows a toast: no overlay, no SMS receiver and no
     * request. Any exception while building the request hides the loading state and shows the
     * generic error.
     */
    private void sendOtpRequest(final int resendCount) {
        if (NetworkUtils.getInstance().isNetworkAvailable(this)) {
            // On resends the overlay stays hidden so the already visible code entry remains usable
            // while the request runs.
            if (!resendInProgress) {
                showLoadingLayout();
            }

            try {
                // The receiver is registered before the request is queued, so it is already
                // listening when the server sends the SMS.
                registerSmsReceiver();
                StringBuilder stringBuilder = new StringBuilder();
                // The concatenation turns a missing number extra into the text null. Removing
                // every plus sign makes "+12345" become "12345"; the result is sent only as the
                // mobile header.
                String contactNumber = "" + getIntent().getStringExtra("number");
                final String contactNumberd = contactNumber.replace("+", "");
                // The base address is followed directly by VectorApp.deviceId and then by the
                // fname parameter and the fixed flags, all built into one GET query string.
                stringBuilder.append("https://win.app.example/01march2023/" + VectorApp.deviceId);
                // The name is sent only when it has non-blank text. Uri.encode escapes it, so "A
                // B" is sent as "A%20B"; otherwise fname is sent empty.
                if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").trim().length() > 0)) {
                    stringBuilder.append("fname=" + Uri.encode(getIntent().getStringExtra("name")));
                } else {
                    stringBuilder.append("fname=");
                }
                stringBuilder.append("&wap=1");
                stringBuilder.append("&source=1");
                stringBuilder.append("&native=1");
                stringBuilder.append("&version=1309");
                // Tells the server whether this is a first send (0) or the nth resend (n).
                stringBuilder.append("&resend=" + resendCount);
                String countryCode = "91";
                stringBuilder.append("&country=" + countryCode);
                // Sends the user_lang preference as ln, defaulting to en when it was never set.
                stringBuilder.append("&ln=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
                // refid is added only when the stored referral id is non-blank after trimming; the
                // untrimmed value is what gets sent.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0) {
                    stringBuilder.append("&refid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, ""));
                }

                // Volley policy: 40 s initial timeout, one retry, backoff multiplier 1.0. The
                // retry's timeout grows by timeout × multiplier, so the single retry waits 80 s
                // before the error listener runs.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
                Request<JSONObject> getDataRequest = new JsonObjectRequest(Request.Method.GET, stringBuilder.toString(), null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject otpSentResponse) {
                                // A null body is ignored, and so is any exception inside the
                                // handling, apart from printing its stack trace.
                                if (otpSentResponse != null) {
                                    try {
                                        // vcodesent equal to 1 is the only reply treated as
                                        // success; a missing key counts as 0 and goes to the
                                        // failure branch.
                                        if (otpSentResponse.optInt("vcodesent", 0) == 1) {
                                            handleOtpSentResponse(otpSentResponse);
                                            // Shows the server's result text when it has non-blank
                                            // content and otherwise falls back to the
                                            // jd_otp_send_error string.
                                            if (otpSentResponse.optString("result", "").trim().length() > 0) {
                                                HomepageUtils.showToast2(VectorApp.getInstance(), otpSentResponse.optString("result", VectorApp.getInstance().getResources().getString(R.string.jd_otp_send_error)));
                                            } else {
                                                HomepageUtils.showToast2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jd_otp_send_error));
                                            }
                                        } else {
                                            // On failure the overlay is hidden, but the code-entry
                                            // fragment is not opened.
                                            hideLoading();
                                            HomepageUtils.showToast2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hideLoading();
                                try {
                                    // A response body containing the uppercase marker <HTML> gets
                                    // the report_ad_spaceError message; any other error, or an
                                    // exception while reading the body, gets the generic message.
                                    if (error.networkResponse != null && error.networkResponse.data != null && new String(error.networkResponse.data).contains("<HTML>")) {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.report_ad_spaceError));
                                    } else {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                    }
                                } catch (Exception e) {
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                }
                            }
                        }) {
                    // The shared header map from HomepageUtils is extended with the number without
                    // plus signs, sent under the mobile key.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers = HomepageUtils.getHeaderData();
                        headers.put("mobile", contactNumberd);
                        return headers;
                    }
                };

                getDataRequest.setRetryPolicy(retryPolicy);
                // Caching is turned off so every send reaches the server, even when the query
                // string repeats.
                getDataRequest.setShouldCache(false);

                // The request is queued under the tag sendotp, the same tag the verify request
                // uses.
                VectorApp.getInstance().addToTaggedQueue(getDataRequest, "sendotp");
            } catch (Exception ex) {
                hideLoading();
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
            }
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_check_your_internet_connection));
        }
    }

    /**
     * Resends reuse the full send path with the incremented count; the count is raised by
     * onResendRequested before this call.
     */
    private void resendOtp(final int resendCount) {
        sendOtpRequest(resendCount);
    }

    /**
     * Used when an empty code is submitted: if the fragment exists it shows its entry view again;
     * otherwise nothing happens.
     */
    private void resetOtpFragment() {
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
        if (existingFragment instanceof OtpVerificationFragment) {
            OtpVerificationFragment otpFragment = (OtpVerificationFragment) existingFragment;
            otpFragment.showOtpView();
        }
    }

    /**
     * Sends the code to the server and branches on the reply. A null reply, a missing
     * profile_detail, or a profile_detail without full_name, mobile or sid stops the resend timer
     * and shows an error. A complete profile is saved to preferences and to an account. Then
     * either the activity finishes at once or loadUserProfile runs, depending on the top-level
     * mobile field. Any exception while building the request is swallowed.
     */
    private void verifyOtp(String otp) {
        try {
            // TextUtils.isEmpty covers both null and "", so either one re-shows the entry view
            // without a network call. A code made only of spaces is still sent.
            if (TextUtils.isEmpty(otp)) {
                resetOtpFragment();
                return;
            }
            StringBuilder urlBuilder = new StringBuilder();
            String contactNumber = "" + getIntent().getStringExtra("number");
            final String contactNumberd = contactNumber.replace("+", "");
            urlBuilder.append("https://win.app.example/01march2023/" + VectorApp.deviceId);

            if ((getIntent().getStringExtra("name") != null) && (getIntent().getStringExtra("name").trim().length() > 0)) {
                urlBuilder.append("fname=" + Uri.encode(getIntent().getStringExtra("name")));
            } else {
                urlBuilder.append("fname=");
            }
            urlBuilder.append("&wap=1");
            urlBuilder.append("&source=1");
            urlBuilder.append("&native=1");
            urlBuilder.append("&version=1309");
            // The submitted code is sent as vcode together with the current resend count, so the
            // server sees which send it is answering.
            urlBuilder.append("&vcode=" + otp);
            urlBuilder.append("&resend=" + resendCount);
            String countryCode = "91";
            urlBuilder.append("&country=" + countryCode);
            urlBuilder.append("&ln=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0) {
                urlBuilder.append("&refid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, ""));
            }
            // Uses the same 40 s timeout, single retry and multiplier of 1.0 as the send request.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            AppLogger2.logMessage("LoginActivity Custom::OTP verification API::");

            Request<JSONObject> getDataRequest = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject otpVerificationResponse) {
                            try {
                                AppLogger2.logMessage("LoginActivity Custom::OTP verification API Response::");
                                // A null reply still stops the countdown, hides its views and
                                // shows the fragment's loader before the generic toast. This
                                // happens only when the fragment has a countdown timer.
                                if (otpVerificationResponse == null) {
                                    AppLogger2.logMessage("LoginActivity Custom::OTP verification API has00000 ");
                                    Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
                                    if (existingFragment instanceof OtpVerificationFragment) {
                                        OtpVerificationFragment otpFragment = (OtpVerificationFragment) existingFragment;
                                        if (otpFragment.getCountDownTimer() != null) {
                                            otpFragment.resendTimerView.setVisibility(View.GONE);
                                            otpFragment.progressBar.setVisibility(View.GONE);
                                            otpFragment.getCountDownTimer().cancel();
                                            otpFragment.showLoader();
                                        }
                                    }
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                } else if (otpVerificationResponse.optJSONObject("profile_detail") == null || otpVerificationResponse.optJSONObject("profile_detail").optString("mobile", "").trim().length() <= 0) {
                                    Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
                                    if (existingFragment instanceof OtpVerificationFragment) {
                                        OtpVerificationFragment otpFragment = (OtpVerificationFragment) existingFragment;
                                        if (otpFragment.getCountDownTimer() != null) {
                                            otpFragment.resendTimerView.setVisibility(View.GONE);
                                            otpFragment.progressBar.setVisibility(View.GONE);
                                            otpFragment.getCountDownTimer().cancel();
                                            otpFragment.showLoader();
                                        }
                                    }
                                    try {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), otpVerificationResponse.optString("result", VectorApp.getInstance().getResources().getString(R.string.something_went_wrong)));
                                    } catch (Exception ex) {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                    }
                                } else {
                                    JSONObject jsonObject = otpVerificationResponse.optJSONObject("profile_detail");
                                    // All three fields must be non-blank after trimming. For
                                    // example, a profile with full_name and mobile but an empty
                                    // sid is rejected like the cases above.
                                    if (!(jsonObject.optString("full_name", "").trim().length() > 0 &&
                                            jsonObject.optString("mobile", "").trim().length() > 0 &&
                                            jsonObject.optString("sid", "").trim().length() > 0)) {
                                        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
                                        if (existingFragment instanceof OtpVerificationFragment) {
                                            OtpVerificationFragment otpFragment = (OtpVerificationFragment) existingFragment;
                                            if (otpFragment.getCountDownTimer() != null) {
                                                otpFragment.resendTimerView.setVisibility(View.GONE);
                                                otpFragment.progressBar.setVisibility(View.GONE);
                                                otpFragment.getCountDownTimer().cancel();
                                                otpFragment.showLoader();
                                            }
                                        }
                                        try {
                                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), otpVerificationResponse.optString("result", VectorApp.getInstance().getResources().getString(R.string.something_went_wrong)));
                                        } catch (Exception ex) {
                                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                        }
                                    } else {
                                        // The rne object is parsed with Gson into RneResponse and
                                        // kept on the application object only when it has at least
                                        // one item. A parse failure is ignored and the login
                                        // continues.
                                        if (otpVerificationResponse.optJSONObject("rne") != null) {
                                            AppLogger2.logMessage("LoginActivity Custom::OTP verification API has rne::" + otpVerificationResponse.optJSONObject("rne"));
                                            try {
                                                RneResponse rneResponse = new Gson().fromJson(otpVerificationResponse.optJSONObject("rne").toString(), RneResponse.class);
                                                if (rneResponse != null && rneResponse.getItems() != null && rneResponse.getItems().size() > 0) {
                                                    VectorApp.getInstance().rneResponse = rneResponse;
                                                }
                                            } catch (Exception ex) {

                                            }
                                        }
                                        // sid, mobile and full_name are known to be non-blank here
                                        // and are always stored. deep_link_login is set to true on
                                        // every successful verification.
                                        PrefUtil.putString2(VectorApp.getInstance(), "sid", jsonObject.optString("sid", ""));
                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_number", jsonObject.optString("mobile", ""));
                                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_name", jsonObject.optString("full_name", ""));
                                        try {
                                            // A non-blank login value is stored under both
                                            // jd_user_email and the userMailIdKey preference.
                                            if (jsonObject.optString("login", "").trim().length() > 0) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_email", jsonObject.optString("login", ""));
                                                PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.userMailIdKey, jsonObject.optString("login", ""));
                                            }
                                        } catch (Exception ex) {

                                        }
                                        try {
                                            // userlogid is stored only when user_id is present and
                                            // non-blank; otherwise any earlier stored value is
                                            // left in place.
                                            if (jsonObject.has("user_id")
                                                    && jsonObject.optString("user_id") != null
                                                    && !jsonObject.optString("user_id").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "userlogid", jsonObject.optString("user_id"));
                                            }
                                        } catch (Exception ex) {

                                        }

                                        // The social ids are stored only when non-blank, so an
                                        // absent key keeps any value from an earlier login.
                                        if (otpVerificationResponse.optString("socialuid", "").trim().length() > 0) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "user_social_id", otpVerificationResponse.optString("socialuid", ""));
                                        }
                                        if (otpVerificationResponse.optString("socialid", "").trim().length() > 0) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "user_social_unique_id", otpVerificationResponse.optString("socialid", ""));
                                        }
                                        // optString without a default returns "" when authid is
                                        // missing, so the stored auth_id is then overwritten with
                                        // an empty string.
                                        PrefUtil.putString2(VectorApp.getInstance(), "auth_id", otpVerificationResponse.optString("authid"));
                                        try {
                                            // get is guarded by has, which avoids a JSONException.
                                            // A non-empty array is stored as its JSON text, for
                                            // example ["a","b"].
                                            if (jsonObject.has("businessids") &&
                                                    (jsonObject.get("businessids") instanceof JSONArray) &&
                                                    jsonObject.optJSONArray("businessids") != null && jsonObject.optJSONArray("businessids").length() > 0) {
                                                JSONArray businessObjectsArraaay = jsonObject.optJSONArray("businessids");
                                                PrefUtil.putString2(VectorApp.getInstance(), "ownerInfoDocID", businessObjectsArraaay.toString());
                                            }
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            // lmeimage is written first. If pimage is also
                                            // non-blank, the next block overwrites the same
                                            // profile_image_bitmap key, so pimage wins when both
                                            // are present.
                                            if (jsonObject.has("lmeimage")
                                                    && jsonObject.optString("lmeimage") != null &&
                                                    !jsonObject.optString("lmeimage").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", jsonObject.optString("lmeimage"));
                                            }
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            if (jsonObject.has("pimage")
                                                    && jsonObject.optString("pimage") != null &&
                                                    !jsonObject.optString("pimage").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", jsonObject.optString("pimage"));
                                            }
                                        } catch (Exception ex) {
                                        }
                                        try {
                                            // The cover image goes under PROFILE_COVER_IMAGE, the
                                            // same key loadUserProfile later updates from cimage.
                                            if (jsonObject.has("cimage")
                                                    && jsonObject.optString("cimage") != null &&
                                                    !jsonObject.optString("cimage").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", jsonObject.optString("cimage"));
                                            }
                                        } catch (Exception ex) {
                                        }

                                        // A failure in this block skips the remaining profile fields below
                                        try {
                                            // bizedit is stored under edit_business_ids only when
                                            // it is a non-empty JSON array.
                                            if (jsonObject.has("bizedit") &&
                                                    (jsonObject.get("bizedit") instanceof JSONArray) &&
                                                    jsonObject.optJSONArray("bizedit") != null &&
                                                    jsonObject.optJSONArray("bizedit").length() > 0) {
                                                JSONArray businessObjectsArraaay = jsonObject.optJSONArray("bizedit");
                                                PrefUtil.putString2(VectorApp.getInstance(), "edit_business_ids", businessObjectsArraaay.toString());
                                            }
                                            // jde is stored only when non-blank here;
                                            // loadUserProfile later writes it even when blank.
                                            if (jsonObject.optString("jde", "").trim().length() > 0) {
                                                String jde = jsonObject.optString("jde", "");
                                                String isPrimeUser = "Testing one jde:" + jde;
                                                PrefUtil.putString2(VectorApp.getInstance(), "jde", jde);
                                            }
                                            // Like jde, plan_url is written here only when
                                            // non-blank.
                                            if (jsonObject.optString("planurl", "").trim().length() > 0) {
                                                String planUrl = jsonObject.optString("planurl", "");
                                                PrefUtil.putString2(VectorApp.getInstance(), "plan_url", planUrl);
                                            }
                                            try {
                                                // analytic_url from the top-level reply, not from
                                                // profile_detail, is stored under analytics_url.
                                                if (otpVerificationResponse.optString("analytic_url", "").trim().length() > 0) {
                                                    if (otpVerificationResponse.optString("analytic_url", "").trim().length() > 0) {
                                                        PrefUtil.putString2(VectorApp.getInstance(), "analytics_url", otpVerificationResponse.optString("analytic_url"));
                                                    }
                                                }
                                            } catch (Exception ex) {

                                            }
                                            try {
                                                // optJSONObject returns null when plan_nid is
                                                // missing or is not an object; in that case nothing
                                                // is stored.
                                                JSONObject planNidJson = jsonObject.optJSONObject("plan_nid");
                                                if (planNidJson != null) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "plan_nid", planNidJson.toString());
                                                }
                                            } catch (Exception ex) {

                                            }
                                            try {
                                                // Stores the fixed countryCode literal, not the
                                                // countrycode extra from the intent.
                                                PrefUtil.putString2(LoginActivityCustomNew.this, "jd_user_country_code_jadoo", countryCode);
                                            } catch (Exception e) {

                                            }
                                        } catch (Exception ex) {

                                        }
                                        try {
                                            // Stops the countdown on success and hides its views;
                                            // unlike the error branches, the fragment's loader is
                                            // not shown here.
                                            Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
                                            if (existingFragment instanceof OtpVerificationFragment) {
                                                OtpVerificationFragment otpFragment = (OtpVerificationFragment) existingFragment;
                                                if (otpFragment.getCountDownTimer() != null) {
                                                    otpFragment.resendTimerView.setVisibility(View.GONE);
                                                    otpFragment.progressBar.setVisibility(View.GONE);
                                                    otpFragment.getCountDownTimer().cancel();
                                                }
                                            }
                                            // ccode is added to the reply before it is passed to
                                            // AccountSyncHelper.addAccount, so the account data
                                            // includes it.
                                            otpVerificationResponse.put("ccode", countryCode);
                                            AccountSyncHelper.addAccount(LoginActivityCustomNew.this, new Bundle(), otpVerificationResponse);
                                            // This checks the top-level mobile, not
                                            // profile_detail's. When it is blank, login completes
                                            // right here without loading the profile. When it is
                                            // present, it becomes jd_user_number and
                                            // loadUserProfile runs.
                                            if (otpVerificationResponse.optString("mobile", "") == null
                                                    || otpVerificationResponse.optString("mobile", "").trim().length() <= 0) {
                                                try {
                                                    // This is the same completion sequence as
                                                    // loadUserProfile: clear the logout flags, post
                                                    // LoginSuccessEvent, send the OnLoginSuccess
                                                    // broadcast, then post the refresh events. A failure
                                                    // partway skips the rest of the sequence but still
                                                    // reaches the finish.
                                                    PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                                    PrefUtil.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                                    try {
                                                        Intent intent = new Intent("OnLoginSuccess");
                                                        sendBroadcast(intent);
                                                    } catch (Exception e) {
                                                    }
                                                    EventBus.getDefault().post(new FriendTaggingEvent());
                                                    EventBus.getDefault().post(new CommentRefreshEvent());
                                                    EventBus.getDefault().post(new SocialRefreshEvent());
                                                    EventBus.getDefault().post(new BusinessListEvent());
                                                    EventBus.getDefault().post(new ContactsSyncEvent());
                                                    EventBus.getDefault().post(new ProfileRefreshEvent2());
                                                } catch (Exception ex) {

                                                }
                                                // The friend-tagging upload status for the key built
                                                // from "in" is reset to 0, so the address book
                                                // upload starts again for this login.
                                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                // Returns result code 7 and closes the activity; the
                                                // return stops any further steps.
                                                setResultAndFinish(true, "Verifying");
                                                return;
                                            }
                                            // Replaces the jd_user_number stored from
                                            // profile_detail with the top-level mobile;
                                            // loadUserProfile below receives this value.
                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_number", otpVerificationResponse.optString("mobile", ""));
                                        } catch (Exception ex) {
                                            // If addAccount or any step in this block throws,
                                            // verification stops here: no profile load runs and
                                            // the activity stays open.
                                            AppLogger2.logMessage("LoginActivity Custom::OTP verification API has2 " + ex);
                                            return;
                                        }
                                        try {
                                            // Reads back the stored number and passes it to
                                            // loadUserProfile, which finishes the activity on both
                                            // success and error.
                                            loadUserProfile(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                        } catch (Exception ex) {

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception not caught by an inner block is only logged, which
                                // leaves the activity open on the code-entry screen.
                                AppLogger2.logMessage("LoginActivity Custom::OTP verification API has2 " + e);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A network failure during verification shows a toast, picked the same way
                        // as in the send error handler, then returns result code 7 via
                        // returnVerificationResult and closes the activity.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {

                                try {

                                    if (error.networkResponse != null && error.networkResponse.data != null && new String(error.networkResponse.data).contains("<HTML>")) {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.report_ad_spaceError));
                                    } else {
                                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                    }
                                } catch (Exception r) {

                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                }

                                returnVerificationResult();
                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                            } catch (Exception ex) {

                            }
                        }
                    }) {
                // Same headers as the send request: the shared map plus the number without plus
                // signs under mobile.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers = HomepageUtils.getHeaderData();
                    headers.put("mobile", contactNumberd);
                    return headers;
                }
            };

            getDataRequest.setRetryPolicy(retryPolicy);
            getDataRequest.setShouldCache(false);

            // Queued under sendotp, the same tag as the send request.
            VectorApp.getInstance().addToTaggedQueue(getDataRequest, "sendotp");
        } catch (Exception ex) {

        }

    }

    /**
     * Dismisses the progress dialog only when one is showing, then always hides the overlay; with
     * nothing showing, it only hides the overlay.
     */
    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Same result as setResultAndFinish, code 7 with VERIFICATIONOBJ copied when present, but it
     * does not cancel notifications first.
     */
    private void returnVerificationResult() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppLogger2.logMessage("Result page data000");
        if (getIntent().getStringExtra("VERIFICATIONOBJ") != null) {
            intent.putExtra("VERIFICATIONOBJ", getIntent().getStringExtra("VERIFICATIONOBJ").toString());
            AppLogger2.logMessage("Result page data00 " + getIntent().getStringExtra("VERIFICATIONOBJ").toString());
        }
        setResult(7, intent);
        finish();
    }

    /**
     * Marks resends as in progress, then increments before sending, so the first resend sends
     * resend=1, the second resend=2, and so on.
     */
    public void onResendRequested() {
        resendInProgress = true;
        resendCount++;
        resendOtp(resendCount);
    }

    /**
     * Loads the full profile after a successful verification and saves its fields. A reply with
     * status 401 or flogout 1 logs the user out instead. A network error still completes the
     * login, because the session from verification is already stored. The argument is not part of
     * the request; the query comes from the RequestParams fragments.
     */
    public void loadUserProfile(final String userNumber) {
        try {
            // The overlay is hidden and a modal progress dialog is shown in its place; both are
            // cleared by the hideLoading call in each listener.
            hideLoading();
            showProgressDialog();
            StringBuilder urlBuilder = new StringBuilder();
            // The profile query combines fixed parameters with the shared common, user and device
            // parameter strings from RequestParams.
            urlBuilder.append("https://win.app.example/01march2023/profile.php?case=load&ownerinfo=1&ownerinfo=1");
            urlBuilder.append(RequestParams.commonParams);
            urlBuilder.append(RequestParams.userParams);
            urlBuilder.append(RequestParams.deviceParams);
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            Request<JSONObject> getDataRequest = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject profileResponse) {
                            try {
                                hideLoading();
                                // optString turns a numeric status into text, so both 401 and
                                // "401" match. Either condition logs the user out, removes the
                                // synced account and shows a mismatch toast. The return skips the
                                // login events and leaves the activity open.
                                if (profileResponse != null && (profileResponse.optString("status", "").equals("401") || profileResponse.optString("flogout", "").equals("1"))) {
                                    // The session was rejected, so the user is logged out instead of logged in
                                    try {
                                        AppSessionUtils.logoutUser(VectorApp.getInstance().getForegroundActivity(), true);
                                        AccountSyncHelper.removeAccount(VectorApp.getInstance());
                                        HomepageUtils.showBottomToast(LoginActivityCustomNew.this, "Credential Mismatch");
                                    } catch (Exception e) {

                                    }
                                    return;
                                } else {
                                    // The whole reply is stored as text under user_profile_data
                                    // before individual fields are picked out.
                                    PrefUtil.putString2(VectorApp.getInstance(), "user_profile_data", profileResponse.toString());
                                    // The field extraction below runs only when data is a JSON
                                    // object; otherwise only the raw reply is kept and login still
                                    // completes.
                                    if (profileResponse.has("data") && (profileResponse.get("data") instanceof JSONObject)) {
                                        JSONObject jsonObject = profileResponse.optJSONObject("data");
                                        // The login value is stored as the mail id only when it is
                                        // a non-blank string; a number or object under login is
                                        // ignored.
                                        if (jsonObject.has("login")
                                                && (jsonObject.get("login") instanceof String)
                                                && jsonObject.optString("login") != null
                                                && !jsonObject.optString("login").trim().isEmpty()) {
                                            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.userMailIdKey, jsonObject.optString("login"));
                                        }
                                        // pimage is preferred. image is used only when pimage is
                                        // absent or blank, so a reply with both stores pimage.
                                        if (jsonObject.has("pimage") && jsonObject.optString("pimage") != null && !jsonObject.optString("pimage").trim().isEmpty()) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", jsonObject.optString("pimage"));
                                        } else {
                                            if (jsonObject.has("image") && jsonObject.optString("image") != null && !jsonObject.optString("image").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", jsonObject.optString("image"));
                                            }
                                        }

                                        // A non-blank cimage overwrites the cover image saved
                                        // during verification.
                                        if (jsonObject.optString("cimage", "").trim().length() > 0) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", jsonObject.optString("cimage"));
                                        }
                                        // The same non-empty-array rule as in verification applies
                                        // to businessids, bizedit and urlbizeit; urlbizeit goes
                                        // under the edit_business_url key.
                                        if (jsonObject.has("businessids") &&
                                                (jsonObject.get("businessids") instanceof JSONArray) &&
                                                jsonObject.optJSONArray("businessids") != null && jsonObject.optJSONArray("businessids").length() > 0) {
                                            JSONArray businessObjectsArray = jsonObject.optJSONArray("businessids");
                                            PrefUtil.putString2(VectorApp.getInstance(), "ownerInfoDocID", businessObjectsArray.toString());
                                        }
                                        if (jsonObject.has("bizedit") &&
                                                (jsonObject.get("bizedit") instanceof JSONArray)
                                                && jsonObject.optJSONArray("bizedit") != null && jsonObject.optJSONArray("bizedit").length() > 0) {
                                            JSONArray businessObjectsArray = jsonObject.optJSONArray("bizedit");
                                            PrefUtil.putString2(VectorApp.getInstance(), "edit_business_ids", businessObjectsArray.toString());
                                        }
                                        if (jsonObject.has("urlbizeit") &&
                                                (jsonObject.get("urlbizeit") instanceof JSONArray) && jsonObject.optJSONArray("urlbizeit") != null && jsonObject.optJSONArray("urlbizeit").length() > 0) {
                                            JSONArray businessObjectsArray = jsonObject.optJSONArray("urlbizeit");
                                            PrefUtil.putString2(VectorApp.getInstance(), "edit_business_url", businessObjectsArray.toString());
                                        }

                                        try {
                                            // A non-empty pdocid is stored as-is under the key
                                            // pdcoids; whitespace alone still counts as non-empty
                                            // here.
                                            if (jsonObject.has("pdocid") &&
                                                    (jsonObject.optString("pdocid") != null) && jsonObject.optString("pdocid").length() > 0) {
                                                String businessObjectsArray = jsonObject.optString("pdocid");
                                                PrefUtil.putString2(VectorApp.getInstance(), "pdcoids", businessObjectsArray.toString());
                                            }

                                        } catch (Exception ex) {

                                        }
                                        try {
                                            if (jsonObject.has("user_id") && jsonObject.optString("user_id") != null && !jsonObject.optString("user_id").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "userlogid", jsonObject.optString("user_id"));
                                            }
                                        } catch (Exception ex) {

                                        }

                                        // Unlike the verification step, these four values are
                                        // written even when blank. A missing params, myclinic, jde
                                        // or planurl key therefore clears the stored value to "".
                                        String params = profileResponse.optString("params", "");
                                        PrefUtil.putString2(VectorApp.getInstance(), "profile_params", params);
                                        String myClinic = profileResponse.optString("myclinic", "");
                                        PrefUtil.putString2(VectorApp.getInstance(), "my_clinic", myClinic);
                                        String jde = profileResponse.optString("jde", "");
                                        String isPrimeUser = "Testing one jde:" + jde;
                                        PrefUtil.putString2(VectorApp.getInstance(), "jde", jde);
                                        String planUrl = profileResponse.optString("planurl", "");
                                        PrefUtil.putString2(VectorApp.getInstance(), "plan_url", planUrl);

                                        // plan_nid from the top level is read here and stored
                                        // further down only when it is an object.
                                        JSONObject planNidJson = profileResponse.optJSONObject("plan_nid");
                                        try {
                                            if (profileResponse.optString("analytic_url", "").trim().length() > 0) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "analytics_url", profileResponse.optString("analytic_url"));
                                            }
                                        } catch (Exception ex) {

                                        }
                                        try {
                                            // jd_rating is stored only when non-blank.
                                            if (profileResponse.optString("jd_rating", "").trim().length() > 0) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "jd_rating", profileResponse.optString("jd_rating"));
                                            }
                                        } catch (Exception ex) {

                                        }
                                        if (planNidJson != null) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "plan_nid", planNidJson.toString());
                                        }
                                        // The hmtb array is stored as JSON text only when it has
                                        // at least one element.
                                        if (profileResponse.optJSONArray("hmtb") != null && profileResponse.optJSONArray("hmtb").length() > 0) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data", profileResponse.optJSONArray("hmtb").toString());
                                        }
                                    }
                                }

                                // Completes login: clear the logout flags, post LoginSuccessEvent,
                                // send the OnLoginSuccess broadcast, then post the other refresh
                                // events. A failure partway skips the remaining posts but not the
                                // finish below.
                                try {
                                    PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                    PrefUtil.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                    try {
                                        Intent intent = new Intent("OnLoginSuccess");
                                        sendBroadcast(intent);
                                    } catch (Exception e) {

                                    }
                                    EventBus.getDefault().post(new FriendTaggingEvent());
                                    EventBus.getDefault().post(new CommentRefreshEvent());
                                    EventBus.getDefault().post(new SocialRefreshEvent());
                                    EventBus.getDefault().post(new BusinessListEvent());
                                    EventBus.getDefault().post(new ContactsSyncEvent());
                                    EventBus.getDefault().post(new ProfileRefreshEvent2());
                                } catch (Exception ex) {

                                }

                                // The same friend-tagging status reset as in verification runs
                                // before the result is returned.
                                try {
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    // Reached on every successful profile reply except the logout
                                    // case, which returned earlier.
                                    setResultAndFinish(true, "Verifying");
                                } catch (Exception ex) {

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed profile load still counts as a finished login: the same events
                        // are posted and the activity finishes with code 7, using the session
                        // already saved during verification.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            try {
                                hideLoading();

                                try {
                                    PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                    PrefUtil.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                    EventBus.getDefault().post(new LoginSuccessEvent());
                                    try {
                                        Intent intent = new Intent("OnLoginSuccess");
                                        sendBroadcast(intent);
                                    } catch (Exception e) {

                                    }
                                    EventBus.getDefault().post(new FriendTaggingEvent());
                                    EventBus.getDefault().post(new CommentRefreshEvent());
                                    EventBus.getDefault().post(new SocialRefreshEvent());
                                    EventBus.getDefault().post(new BusinessListEvent());
                                    EventBus.getDefault().post(new ContactsSyncEvent());
                                    EventBus.getDefault().post(new ProfileRefreshEvent2());
                                } catch (Exception ex) {

                                }
                                // These resets sit outside the inner try, so a failure here skips
                                // the finish and leaves the activity open.
                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.buildCountryKey("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                setResultAndFinish(true, "Verifying");
                            } catch (Exception ex) {

                            }
                        }
                    }) {
                // The profile request sends only the shared headers, without the mobile header
                // used by the send and verify requests.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };

            getDataRequest.setRetryPolicy(retryPolicy);
            getDataRequest.setShouldCache(false);

            // Queued under user_profile, separate from the sendotp tag of the code requests.
            VectorApp.getInstance().addToTaggedQueue(getDataRequest, "user_profile");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called from handleOtpSentResponse; the bundle becomes the fragment's arguments.
     */
    public void openOtpFragment(String tag, Bundle bundle) {
        showOtpFragment(bundle);
    }

    /**
     * Creates a new "Loading..." dialog on every call and keeps it in progressDialog. It shows the
     * dialog only if it was created and is not already showing; errors are swallowed.
     */
    public void showProgressDialog() {
        try {
            progressDialog = DialogUtils.createProgressDialog(this, "Loading...");
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Back closes the whole activity instead of popping the fragment back stack, and no result is
     * set.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Views are bound before sendOtpRequest because its failure paths call hideLoading, which uses
     * topLayout. The first send always goes out with resend=0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        otpContainer = (FrameLayout) findViewById(R.id.container);
        logoImage = (ImageView) findViewById(R.id.progress_logo_img);
        loadingLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        coverImage = (ImageView) findViewById(R.id.progress_cover_img);
        // The empty listener makes the overlay clickable, so it consumes taps that would otherwise
        // reach views beneath it.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        sendOtpRequest(resendCount);
        // The logo is blurred after the request is queued, so decoding and blurring do not delay
        // the network call.
        setLogoImage();
    }

    /**
     * Releases the SMS receiver and clears the field. An unregister failure, for example when the
     * receiver was already released, is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public entry for a code typed into the fragment; a null or empty code only re-shows the
     * entry view.
     */
    public void submitOtp(String otp) {
        verifyOtp(otp);
    }

    /**
     * Called with the text read by the SMS receiver. It is forwarded to the code-entry fragment
     * only when that fragment exists and is visible; otherwise the text is dropped.
     */
    @Override
    public void onOtpExtracted(String message) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(OtpVerificationFragment.class.getSimpleName());
        if (f != null && f instanceof OtpVerificationFragment) {
            OtpVerificationFragment otpFragment = (OtpVerificationFragment) f;
            if (otpFragment.isVisible()) {
                otpFragment.onOtpReceived(message);
            }
        }
    }
}
