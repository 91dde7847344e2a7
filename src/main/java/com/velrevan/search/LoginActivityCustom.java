/*
 * Runs a phone-number login that uses a one-time code. On creation it asks the server to send a
 * code to the number in the launching intent. Once the server confirms the send, it shows a
 * full-screen code-entry dialog and checks the typed or auto-filled code with a second request to
 * the same endpoint. A successful check writes the returned identity fields into preferences and
 * registers the account. It then usually fetches the full profile, announces the login and
 * finishes with result code 7. The pause flags decide whether the dialog appears at once or on the
 * next fragment resume.
 */
package com.velrevan.search;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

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
import com.velrevan.search.accountsync.AccountSyncHelper;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.smsreceiver.OtpListener;
import com.velrevan.search.social.SocialRefreshEvent;
import com.velrevan.search.social.events.BusinessListEvent;
import com.velrevan.search.social.events.CommentRefreshEvent;
import com.velrevan.search.social.events.ContactsSyncEvent;
import com.velrevan.search.social.events.FriendTaggingEvent;
import com.velrevan.search.social.events.LoginSuccessEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent2;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both requests read the "number" and "name" extras from the launching intent on every call, so
 * those extras must be present for the whole life of the activity. The activity itself is handed
 * to the SMS receiver, and as an OtpListener it receives auto-read codes through onOtpExtracted.
 */
public class LoginActivityCustom extends AppCompatActivity implements OtpListener {

    /**
     * Full-screen overlay shown while the code request is in flight; both request callbacks hide
     * it again before doing anything else.
     */
    private RelativeLayout progressOverlay;
    /**
     * Kept so that onDestroy can unregister it; startSmsRetriever replaces it with a new instance
     * each time it runs.
     */
    private SmsRetriverBroadcastMainJd smsReceiver;
    /**
     * Stays null until the first successful send response is handled, and is reused for every
     * later resend; the error and timer views used below are read straight from it.
     */
    public VerificationCodeDialog otpDialog;
    /**
     * Starts at 0 for the first request and is incremented by onResendClicked before each resend.
     * verifyOtp also sends it, so after two resends both the resend and the verify URLs carry
     * resend=2.
     */
    private int resendCount = 0;
    /**
     * Only its non-null state is used, as the gate in showOtpDialog; the stored JSON itself is
     * never read back.
     */
    private JSONObject pendingOtpResponse = null;
    /**
     * Built fresh by showLoadingDialog just before the profile request is queued.
     */
    private Dialog loadingDialog;

    /**
     * True from onPause until onResumeFragments. Showing a DialogFragment after the activity state
     * has been saved throws IllegalStateException, so the dialog is deferred while this is set.
     */
    boolean isPaused = false;
    /**
     * Set when a send response arrives while paused; onResumeFragments consumes it exactly once
     * and then shows the dialog.
     */
    boolean showOtpOnResume = false;


    /**
     * Ends every successful login path: it clears this app's notifications, returns result code 7
     * and closes the activity. The result and finish always happen even if clearing the
     * notifications fails.
     */
    private void cancelNotificationsAndFinish(boolean isLogin,String verifying)
    {
        try {
            // Wrapped in its own try so that a failure to cancel notifications can never stop the
            // result being set and the activity finishing.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(LoginActivityCustom.this);

            // Cancel all active notifications started from this application
            notificationManager.cancelAll();
        } catch (Exception ignored) {}

        // An empty intent is returned with the result; the caller gets the result code and no
        // extras.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same result code as dismissOtpAndFinish, so the caller sees success and
        // verification failure alike by the code alone.
        setResult(7, intent);
        finish();
    }

    /**
     * Called only when the server reports vcodesent == 1. On the first send the dialog is still
     * null: the response is stored and the dialog is shown now, or after resume if the activity is
     * paused. On a resend the existing dialog is shown again if hidden and its state reset, so the
     * user gets a clean entry field for the new code.
     */
    private void handleOtpResponse(JSONObject responseObj) {
        if (otpDialog != null) {
            // Dialog is already constructed
            if (!otpDialog.isVisible()) {
                // Only show it if it's not already showing
                Bundle bundle = new Bundle();
                // The contact number is passed exactly as the intent extra holds it, keeping any
                // plus sign, unlike the request URLs, which strip it.
                bundle.putString("contact_number", getIntent().getStringExtra("number"));
                otpDialog.setArguments(bundle);
                otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.otp_dialog_fullscreen);
                otpDialog.setCancelable(false);
                otpDialog.show(getSupportFragmentManager(), "otp_verification_dialog");
            }

            // Always reset the dialog state
            otpDialog.resetState();

        } else {
            // Not constructed yet
            pendingOtpResponse = responseObj;
            // Deferring here avoids a fragment transaction after onSaveInstanceState;
            // onResumeFragments later calls showOtpDialog when showOtpOnResume is set.
            if (isPaused) {
                showOtpOnResume = true;
            } else {
                showOtpDialog();
            }
        }
    }

    /**
     * Registers a receiver for SmsRetriever.SMS_RETRIEVED_ACTION and then asks Google Play
     * services to start listening. The receiver is registered first so that a message delivered as
     * soon as listening starts still has somewhere to go. This runs again on every resend.
     */
    private void startSmsRetriever() {
        if (smsReceiver != null) {
            try {
                unregisterReceiver(smsReceiver);
            } catch (Exception ignored) {}
        }
        smsReceiver = new SmsRetriverBroadcastMainJd(LoginActivityCustom.this);
        IntentFilter smsFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The previous receiver is unregistered above, so only the instance held last stays
        // registered and onDestroy unregisters it.
        registerReceiver(smsReceiver, smsFilter);

        // Returns at once; the Task reports later whether listening actually started.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        // The success outcome is not acted on; the receiver alone delivers any code that arrives.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // SMS retriever started successfully
            }
        });

        // The failure outcome is ignored, so if the retriever cannot start the code has to be
        // typed by hand and nothing is shown to the user.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Builds a new full-screen dialog that cannot be cancelled, but only when a send response is
     * pending. It is reached both directly from handleOtpResponse and from onResumeFragments after
     * a deferral.
     */
    private void showOtpDialog() {
        if (pendingOtpResponse != null) {
            otpDialog = new VerificationCodeDialog();
            Bundle bundle = new Bundle();
            // Same argument key and value as the reshow path in handleOtpResponse, so the dialog
            // shows the number the same way in both cases.
            bundle.putString("contact_number", getIntent().getStringExtra("number"));
            otpDialog.setArguments(bundle);
            otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.otp_dialog_fullscreen);
            // Back and outside taps cannot close the dialog; the user leaves it only through
            // verification, which finishes the activity.
            otpDialog.setCancelable(false);
            otpDialog.show(getSupportFragmentManager(), "otp_verification_dialog");
        }
    }

    /**
     * Paired with hideProgress; the overlay's empty click listener from onCreate is what blocks
     * touches while it is visible.
     */
    private void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }


    /**
     * Requests a code for the intent number, passing resend as the given count: 0 from onCreate, n
     * from the n-th resend. When offline it only shows a toast. Otherwise it shows the overlay,
     * starts SMS listening and queues a GET request. A reply with vcodesent == 1 opens or
     * refreshes the dialog and toasts; any other reply or an error only toasts and leaves the
     * activity open.
     */
    private void sendOtpRequest(int resendCount)
    {

        // The connectivity check comes before any UI change, so when offline neither the overlay
        // nor the SMS receiver is touched.
        if (NetworkUtils.getInstance().isConnected(LoginActivityCustom.this)) {

            showProgress();
            try {


                // Listening starts before the request is sent, so the code message cannot arrive
                // before the receiver exists.
                startSmsRetriever();
                // Prefixing with an empty string makes the value a String even before the plus
                // sign is removed below.
                String mobile = "" + getIntent().getStringExtra("number");

                // Only the plus sign is removed; for example "+12345" becomes "12345". This
                // stripped form goes into the "mobile" header, not into the URL.
                mobile = mobile.replace("+", "");
                StringBuilder sb = new StringBuilder();
                // Base path followed directly by the static device id; every query field below is
                // appended in this fixed order.
                sb.append("https://api.localsearch.example/01march2023/" + VectorApp.homeDeviceCode);
                // The name is percent-encoded so that spaces or '&' in it cannot split the query
                // into extra fields.
                sb.append("fname=" + Uri.encode(getIntent().getStringExtra("name")));
                sb.append("&wap=1");
                sb.append("&source=1");
                sb.append("&native=1");
                sb.append("&version=1309");
                // Carries the caller's count, so the server can tell the first request (resend=0)
                // from later ones.
                sb.append("&resend=" + resendCount);
                sb.append("&country=" +"91");
                // The stored language preference is used, falling back to "en" when nothing has
                // been saved.
                sb.append("&ln=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
                // refid is appended only when the stored referral id is non-blank after trimming;
                // a value of only spaces adds nothing, while a real value is appended untrimmed.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0) {
                    sb.append("&refid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, ""));

                }
                String lg_url = sb.toString();
                // 40,000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
                // waits 40 s. In the worst case about 80 s pass before the error listener runs.
                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                Request<JSONObject> jsonObjReq;

                // An effectively final copy of the stripped number, so the anonymous getHeaders
                // override can capture it.
                String finalMobile = mobile;
                jsonObjReq = new JsonObjectRequest(Request.Method.GET, lg_url, null,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try
                                {
                                    // The overlay is hidden first, so it disappears whatever the
                                    // reply contains, even if later steps throw.
                                    hideProgress();
                                    if (response != null) {

                                        // optInt defaults to 0, so a missing or non-numeric
                                        // vcodesent counts as "not sent" and only the failure
                                        // toast is shown.
                                        if (response.optInt("vcodesent",0) == 1) {
                                            // The dialog is shown or reset before the toast, so
                                            // the toast appears over the dialog.
                                            handleOtpResponse(response);

                                            // A non-blank server "result" message is preferred; a
                                            // blank or missing one falls back to the built-in
                                            // "code sent" string.
                                            if(!response.optString("result","").trim().isEmpty()) {
                                                HomepageUtils.showToast2(VectorApp.getInstance(), response.optString("result", VectorApp.getInstance().getResources().getString(R.string.otp_has_been_sent)));
                                            }
                                            else HomepageUtils.showToast2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.otp_has_been_sent));
                                        }
                                        else HomepageUtils.showToast2(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured));



                                    }
                                }
                                catch(Exception e)
                                {
                                    // Exceptions are only logged; the overlay was already hidden,
                                    // so the screen is not left blocked.
                                    e.printStackTrace();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                        // On a network error the overlay is hidden and a generic toast is shown;
                        // the activity stays open and no dialog is created.
                        hideProgress();
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured));
                        error.printStackTrace();
                    }
                })
                {
                    /**
                     * Passing some request headers
                     * */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError

                    {
                        // The headers are the shared set from HomepageUtils.getHeaderData plus the
                        // stripped mobile number.
                        Map<String, String> headers = new HashMap<String, String>();
                        headers = HomepageUtils.getHeaderData();
                        // The number goes in a header, not in the URL; the URL carries only name,
                        // flags, counters, language and referral.
                        headers.put("mobile", finalMobile);
                        return headers;
                    }
                };
                // Adding request to request queue
                jsonObjReq.setRetryPolicy(retryPolicy);
                // Caching is off, so every send or resend really reaches the server instead of
                // being answered from Volley's cache.
                jsonObjReq.setShouldCache(false);
                // The verify request is queued under the same "sendotp" tag.
                VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "sendotp");
            }
            catch (Exception e) {
                hideProgress();
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured));
                e.printStackTrace();
            }



        }
        else
        {
            // Offline case: only a toast is shown. No request is made and the dialog is not
            // opened, so on first launch the user sees just the overlay-free layout.
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_connect_network));
        }
    }

    /**
     * Pass-through kept apart from sendOtpRequest; the count always comes from the resendCount
     * field via onResendClicked.
     */
    private void resendOtp(int resendCount) {
        sendOtpRequest(resendCount);
    }

    /**
     * Shows the dialog's error state with a visible error view and an error-coloured underline. It
     * does nothing before the dialog exists.
     */
    private void showOtpError() {
        if (otpDialog != null) {
            otpDialog.errorText.setVisibility(View.VISIBLE); // show error
            otpDialog.codeInput.setUnderlineBaseColor(ContextCompat.getColor(LoginActivityCustom.this, R.color.error_text_color)); // error color
        }
    }


    /**
     * Checks the entered code against the server. An empty code only shows the dialog error.
     * Otherwise it sends the same query as the send request plus vcode. If profile_detail has
     * non-blank full_name, mobile and sid, the session is stored and the account added. Then
     * either login finishes at once or the profile is fetched. Any other reply, a null reply or a
     * network error closes the activity with a toast.
     */
    private void verifyOtp(String otp)
    {

        try
        {
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the network.
            if (TextUtils.isEmpty(otp)) {
                showOtpError();
                return;
            }

            // The number is stripped of its plus sign exactly as in sendOtpRequest, so both
            // requests send the same mobile header.
            String mobile = "" + getIntent().getStringExtra("number");

            mobile = mobile.replace("+", "");
            StringBuilder sb = new StringBuilder();
            sb.append("https://api.localsearch.example/01march2023/" + VectorApp.homeDeviceCode);
            sb.append("fname=" + Uri.encode(getIntent().getStringExtra("name")));
            sb.append("&wap=1");
            sb.append("&source=1");
            sb.append("&native=1");
            sb.append("&version=1309");
            // The code is appended as received from the dialog or the SMS callback.
            sb.append("&vcode=" +otp);
            // Uses the current field value; for example, after one resend the verify URL carries
            // resend=1, the same as the last send.
            sb.append("&resend=" + resendCount);
            sb.append("&country=" +"91");
            sb.append("&ln=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));

            if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0) {
                sb.append("&refid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, ""));

            }
            String lg_url = sb.toString();

            // Same 40 s timeout with one retry as the send request, so a stalled verify can take
            // about 80 s before the error path finishes the activity.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,
                    1,
                    1.0f);
            String finalMobile = mobile;
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, lg_url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response1) {

                            // A null reply skips all parsing and goes to the close-with-toast path
                            // below.
                            if (response1 != null) {
                                try {
                                    // Without a profile_detail object the reply is treated as a
                                    // failed verification, even if it carries other fields.
                                    if (response1.optJSONObject("profile_detail") != null) {
                                        JSONObject mInner = response1.optJSONObject("profile_detail");
                                        // All three of full_name, mobile and sid must be non-blank
                                        // after trimming. For example, sid "  " sends the reply to
                                        // the failure branch, which finishes the activity.
                                        if (mInner.optString("full_name", "").trim().length() > 0 && mInner.optString("mobile", "").trim().length() > 0 && mInner.optString("sid", "").trim().length() > 0) {
                                            // sid is written first; everything below depends on
                                            // the three-field check above, so a failed check
                                            // writes nothing.
                                            PrefUtil.putString2(VectorApp.getInstance(), "sid", mInner.optString("sid", ""));

                                            // Marks this login as made through this screen; it is
                                            // set before any optional field is parsed.
                                            PrefUtil.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);

                                            // Provisional value from profile_detail; it may be
                                            // overwritten below by the top-level mobile before the
                                            // profile fetch reads it.
                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_number", mInner.optString("mobile", ""));
                                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_name", mInner.optString("full_name", ""));
                                            try {
                                                // The login value, when present, is written under
                                                // two keys: "jd_user_email" and
                                                // PrefUtil.userMailIdKey.
                                                if (mInner.optString("login", "").trim().length() > 0) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_user_email", mInner.optString("login", ""));
                                                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.userMailIdKey, mInner.optString("login", ""));
                                                }
                                            } catch (Exception e) {

                                            }
                                            try {
                                                // Written only when non-blank, so an earlier stored
                                                // value survives a reply without user_id.
                                                if (mInner.has("user_id") && mInner.optString("user_id") != null && !mInner.optString("user_id").trim().isEmpty()) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "userlogid", mInner.optString("user_id"));
                                                }
                                            } catch (Exception e) {

                                            }
                                            // The social ids come from the top level of the reply,
                                            // not from profile_detail, and are kept only when
                                            // non-blank.
                                            if (response1.optString("socialuid", "").trim().length() > 0) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "user_social_id", response1.optString("socialuid", ""));
                                            }
                                            if (response1.optString("socialid", "").trim().length() > 0) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "user_social_unique_id", response1.optString("socialid", ""));
                                            }
                                            // Written with no check. optString without a default
                                            // yields an empty string when authid is missing, so a
                                            // previous auth id is then replaced by "".
                                            PrefUtil.putString2(VectorApp.getInstance(), "auth_id", response1.optString("authid"));
                                            try {
                                                // Stored only when businessids is a non-empty JSON
                                                // array, and kept as its JSON text; for example
                                                // ["a","b"] is saved as the string ["a","b"].
                                                if (mInner.has("businessids") && mInner.get("businessids") instanceof JSONArray && mInner.optJSONArray("businessids") != null && mInner.optJSONArray("businessids").length() > 0) {
                                                    JSONArray arrayValues = mInner.optJSONArray("businessids");
                                                    PrefUtil.putString2(VectorApp.getInstance(), "ownerInfoDocID", arrayValues.toString());

                                                }
                                            } catch (Exception ignored) {

                                            }
                                            try {
                                                // lmeimage and pimage write the same key one after
                                                // the other, so when both are non-blank the pimage
                                                // value wins because it is written last.
                                                if (mInner.has("lmeimage") && mInner.optString("lmeimage") != null && !mInner.optString("lmeimage").trim().isEmpty()) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", mInner.optString("lmeimage"));
                                                }
                                            } catch (Exception ignored) {
                                            }
                                            try {
                                                if (mInner.has("pimage") && mInner.optString("pimage") != null && !mInner.optString("pimage").trim().isEmpty()) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", mInner.optString("pimage"));
                                                }
                                            } catch (Exception ignored) {
                                            }

                                            try {
                                                if (mInner.has("cimage") && mInner.optString("cimage") != null && !mInner.optString("cimage").trim().isEmpty()) {
                                                    // The cover image has its own key and is left
                                                    // unchanged when cimage is missing or blank.
                                                    PrefUtil.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", mInner.optString("cimage"));
                                                }
                                            } catch (Exception ignored) {
                                            }
                                            try {
                                                // Same non-empty-array rule as businessids, stored
                                                // as JSON text under "edit_business_ids".
                                                if (mInner.has("bizedit") && mInner.get("bizedit") instanceof JSONArray && mInner.optJSONArray("bizedit") != null && mInner.optJSONArray("bizedit").length() > 0) {
                                                    JSONArray arrayValues = mInner.optJSONArray("bizedit");
                                                    PrefUtil.putString2(VectorApp.getInstance(), "edit_business_ids", arrayValues.toString());
                                                }
                                                // jde is written only when non-blank here, whereas
                                                // fetchUserProfile writes it unconditionally.
                                                if (mInner.optString("jde", "").trim().length() > 0) {
                                                    String jdVal = mInner.optString("jde", "");
                                                    String val = "Testing one jde:" + jdVal;
                                                    PrefUtil.putString2(VectorApp.getInstance(), "jde", jdVal);
                                                }
                                                // plan_url is written only when non-blank; the
                                                // profile fetch later overwrites it even with "".
                                                if (mInner.optString("planurl", "").trim().length() > 0) {
                                                    String planUrl = mInner.optString("planurl", "");
                                                    PrefUtil.putString2(VectorApp.getInstance(), "plan_url", planUrl);
                                                }
                                                try {
                                                    // analytic_url is read from the top level of the
                                                    // reply, not from profile_detail.
                                                    if (response1.optString("analytic_url", "").trim().length() > 0) {
                                                        if (response1.optString("analytic_url", "").trim().length() > 0) {
                                                            PrefUtil.putString2(VectorApp.getInstance(), "analytics_url", response1.optString("analytic_url"));
                                                        }
                                                    }
                                                } catch (Exception ignored) {

                                                }
                                                try {
                                                    // Only a JSON object is accepted; it is stored as
                                                    // its JSON text, and any other type leaves the old
                                                    // value.
                                                    JSONObject planNid = mInner.optJSONObject("plan_nid");
                                                    if (planNid != null) {
                                                        PrefUtil.putString2(VectorApp.getInstance(), "plan_nid", planNid.toString());
                                                    }
                                                } catch (Exception ignored) {

                                                }
                                                // These steps share one try, so an exception in any
                                                // earlier step skips the rest, including this
                                                // country code write.
                                                PrefUtil.putString2(LoginActivityCustom.this, "jd_user_country_code_jadoo", "91");
                                                // Add countrycode
                                            } catch (Exception ignored) {

                                            }
                                            try
                                            {
                                                // A successful verify stops the dialog's resend
                                                // countdown and hides it, so it cannot run on while
                                                // the account is set up and the profile loads.
                                                if (otpDialog != null) {
                                                    if (otpDialog.resendTimer != null) {
                                                        otpDialog.countdownText.setVisibility(View.GONE);
                                                        otpDialog.resendTimer.cancel();
                                                    }
                                                }

                                                try {
                                                    // A missing view makes findViewById return null; the
                                                    // resulting exception is caught here, so the login
                                                    // continues.
                                                    findViewById(R.id.phone_number_layout).setVisibility(View.GONE);
                                                }
                                                catch (Exception e)
                                                {

                                                }
                                                // "ccode" is added to the reply before it is handed
                                                // over; put can throw JSONException, which the
                                                // enclosing catch turns into a silent return.
                                                response1.put("ccode","91");
                                                // Registers the device account from the reply, now
                                                // including ccode, with an empty options Bundle.
                                                AccountSyncHelper.addAccount(LoginActivityCustom.this,new Bundle(),response1);


                                                // optString with a default never returns null, so
                                                // only the blank check matters. When the top-level
                                                // mobile is missing or blank, login completes right
                                                // here without the profile fetch; a non-blank value
                                                // leads to the profile fetch instead.
                                                if (response1.optString("mobile", "") == null || response1.optString("mobile", "").trim().length() <= 0) {
                                                    try {
                                                        // Both flags are reset before the login events are
                                                        // raised, so anything reacting to them already sees
                                                        // the logged-in state.
                                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                                        // A LoginSuccessEvent is handed to
                                                        // EventBus.getDefault().post first, ahead of
                                                        // the broadcast and the refresh events below.
                                                        EventBus.getDefault().post(new LoginSuccessEvent());
                                                        try {

                                                            // Sent as an implicit broadcast with action
                                                            // "OnLoginSuccess" and no target package; a failure
                                                            // to send is ignored.
                                                            Intent p = new Intent("OnLoginSuccess");
                                                            sendBroadcast(p);
                                                        } catch (Exception e) {
                                                        }
                                                        // The same six events, in the same order, are raised
                                                        // on every login-completion path in this class.
                                                        EventBus.getDefault().post(new FriendTaggingEvent());
                                                        EventBus.getDefault().post(new CommentRefreshEvent());
                                                        EventBus.getDefault().post(new SocialRefreshEvent());
                                                        EventBus.getDefault().post(new BusinessListEvent());
                                                        EventBus.getDefault().post(new ContactsSyncEvent());
                                                        EventBus.getDefault().post(new ProfileRefreshEvent2());
                                                    } catch (Exception ignored) {
                                                    }
                                                    // The counter under the key built by concatStrings
                                                    // is reset to 0 before finishing.
                                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                                    // The arguments are not read by
                                                    // cancelNotificationsAndFinish, which always clears
                                                    // notifications and returns result code 7.
                                                    cancelNotificationsAndFinish(true,"Verifying");
                                                    // The return skips the top-level mobile write and
                                                    // the profile fetch below.
                                                    return;
                                                }
                                                // This top-level mobile replaces the profile_detail
                                                // value written earlier and is the number read back
                                                // for the profile fetch.
                                                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_number", response1.optString("mobile", ""));
                                            }
                                            catch (Exception e)
                                            {
                                                // Any exception in this block logs and returns. The
                                                // preferences written so far are kept, and the
                                                // activity neither finishes nor fetches the profile.
                                                e.printStackTrace();
                                                return;
                                            }

                                            try
                                            {


                                                // The number is read back from preferences rather
                                                // than from the reply, so it is the value written
                                                // just above.
                                                fetchUserProfile(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                            }
                                            catch(Exception e)
                                            {

                                            }
                                        }
                                        else
                                        {
                                            try {
                                                // Verification failure: the timer is stopped and the
                                                // activity finishes before the toast. The toast uses
                                                // the application context, so it still shows after
                                                // the activity closes.
                                                dismissOtpAndFinish();
                                                try
                                                {

                                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), response1.optString("result", VectorApp.getInstance().getResources().getString(R.string.some_problem_occured))); // Show server result
                                                }
                                                catch(Exception e)
                                                {
                                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured)); // fallback generic message

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    else
                                    {
                                        try {
                                            // Reached when profile_detail is missing; it ends the
                                            // same way as a failed three-field check.
                                            dismissOtpAndFinish();
                                            try
                                            {

                                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), response1.optString("result", VectorApp.getInstance().getResources().getString(R.string.some_problem_occured))); // Show server result
                                            }
                                            catch(Exception e)
                                            {
                                                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured)); // fallback generic message

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } catch (Exception e) {
                                    // An exception thrown while parsing the reply is only logged,
                                    // which leaves the activity open with the dialog showing.
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                try {
                                    // A null reply is treated as a failure: the activity closes
                                    // and the generic message is shown.
                                    dismissOtpAndFinish();
                                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured)); // Generic fallback
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A network error during verify also closes the login screen instead of
                        // letting the user try the same code again.
                        dismissOtpAndFinish();
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.some_problem_occured)); // Generic fallback
                    } catch (Exception e1) {
                    }
                }
            })
            {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError

                {
                    // Same header set as the send request, including the stripped mobile number.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers = HomepageUtils.getHeaderData();
                    headers.put("mobile", finalMobile);
                    return headers;
                }


            };

            // Adding request to request queue
            jsonObjReq.setRetryPolicy(retryPolicy);
            // Caching is off, so each verify attempt reaches the server.
            jsonObjReq.setShouldCache(false);
            VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "sendotp");
        }
        catch (Exception ignored) {
        }

    }


    /**
     * Safe to call more than once; fetchUserProfile calls it both before queuing and again in its
     * callbacks.
     */
    private void hideProgress() {
        progressOverlay.setVisibility(View.GONE);
    }

    /**
     * Failure counterpart of cancelNotificationsAndFinish. It stops the dialog's timer and returns
     * the same result code 7, but leaves notifications in place.
     */
    private void dismissOtpAndFinish() {
        try {
            if (otpDialog != null) {
                // The check inside the try lets this run even when no dialog was ever built.
                otpDialog.stopOtpTimer();
            }
        } catch (Exception ignored) {}

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setResult(7, intent);
        finish();
    }


    /**
     * Public entry point for a resend. The count is raised before sending, so the first resend
     * sends resend=1 and verify then also sends 1.
     */
    public void onResendClicked() {
        resendCount++;
        resendOtp(resendCount);
    }

    /**
     * Loads the full profile after a successful verify. It swaps the overlay for a loading dialog
     * and queues a GET with only the shared headers. A reply with status "401" or flogout "1" logs
     * the user out and removes the account. Any other reply stores profile fields and finishes the
     * login. A network error still finishes the login, using what verify already stored.
     */
    public void fetchUserProfile(String mNumber) {


        try {

            // The send overlay may still be visible from the send request, so it is hidden before
            // the loading dialog replaces it.
            hideProgress();
            showLoadingDialog();
            // Profile URL built from the base path plus the shared AppHelper query fragments; no
            // number or device id is added here.
            String url = "https://api.localsearch.example/01march2023/" + "profile.php?case=load&ownerinfo=1&ownerinfo=1"+ AppHelper.wapParam+ AppHelper.sourceParam+AppHelper.nativeParam;


            // Creating volley request obj
            Request<JSONObject> jsonObjReq;
            // Same 40 s timeout with one retry, so the loading dialog can remain for about 80 s
            // before the error path runs.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,
                    1,
                    1.0f);
            jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try
                            {
                                // The overlay is hidden again because hiding is idempotent; the
                                // loading dialog is not touched in this callback.
                                hideProgress();
                                // Forced-logout case: either signal is enough. For example, status
                                // "200" with flogout "1" still logs out. This branch shows a
                                // bottom toast and does not finish the activity.
                                if(response != null && (response.optString("status","").equals("401") || response.optString("flogout","").equals("1")))
                                {
                                    try {
                                        // Logout runs against whatever activity VectorApp reports
                                        // in the foreground, then the device account is removed.
                                        AppSessionUtils.logoutUser(VectorApp.getInstance().getForegroundActivity(), true);
                                        AccountSyncHelper.removeAccount(VectorApp.getInstance());
                                        HomepageUtils.showBottomToast(LoginActivityCustom.this,"Credential Mismatch");
                                    } catch (Exception e) {

                                    }
                                }
                                else {
                                    // The whole reply is stored as raw JSON text before any field
                                    // is taken from it.
                                    PrefUtil.putString2(VectorApp.getInstance(), "user_profile_data", response.toString());
                                    // Field extraction only happens when "data" is a JSON object;
                                    // otherwise the raw copy above is all that is saved before the
                                    // login events.
                                    if (response.has("data") && response.get("data") instanceof JSONObject) {
                                        JSONObject jsonObject = response.optJSONObject("data");


                                        // The login email is accepted only when it is a non-blank
                                        // string; numbers or objects under "login" are skipped.
                                        if (jsonObject.has("login") && jsonObject.get("login") instanceof String && jsonObject.optString("login") != null && !jsonObject.optString("login").trim().isEmpty()) {
                                            PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.userMailIdKey, jsonObject.optString("login"));
                                        }
                                        // pimage is preferred; image is used only when pimage is
                                        // missing or blank. For example, with both set, the pimage
                                        // value is stored.
                                        if (jsonObject.has("pimage") && jsonObject.optString("pimage") != null && !jsonObject.optString("pimage").trim().isEmpty()) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", jsonObject.optString("pimage"));
                                        } else if (jsonObject.has("image") && jsonObject.optString("image") != null && !jsonObject.optString("image").trim().isEmpty()) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "profile_image_bitmap", jsonObject.optString("image"));
                                        }
                                        // The cover image key is updated only for a non-blank
                                        // cimage, so an older value stays otherwise.
                                        if (jsonObject.optString("cimage", "").trim().length() > 0) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", jsonObject.optString("cimage"));
                                        }


                                        // Overwrites the business id list stored during verify,
                                        // under the same non-empty-array rule.
                                        if (jsonObject.has("businessids") && jsonObject.get("businessids") instanceof JSONArray && jsonObject.optJSONArray("businessids") != null && jsonObject.optJSONArray("businessids").length() > 0) {
                                            JSONArray arrayValues = jsonObject.optJSONArray("businessids");
                                            PrefUtil.putString2(VectorApp.getInstance(), "ownerInfoDocID", arrayValues.toString());

                                        }
                                        if (jsonObject.has("bizedit") && jsonObject.get("bizedit") instanceof JSONArray && jsonObject.optJSONArray("bizedit") != null && jsonObject.optJSONArray("bizedit").length() > 0) {
                                            JSONArray arrayValues = jsonObject.optJSONArray("bizedit");
                                            PrefUtil.putString2(VectorApp.getInstance(), "edit_business_ids", arrayValues.toString());

                                        }
                                        // A third id array stored as JSON text under
                                        // "edit_business_url", again only when it is non-empty.
                                        if (jsonObject.has("urlbizeit") && jsonObject.get("urlbizeit") instanceof JSONArray && jsonObject.optJSONArray("urlbizeit") != null && jsonObject.optJSONArray("urlbizeit").length() > 0) {
                                            JSONArray arrayValues = jsonObject.optJSONArray("urlbizeit");
                                            PrefUtil.putString2(VectorApp.getInstance(), "edit_business_url", arrayValues.toString());
                                        }

                                        try {
                                            // Non-empty pdocid is stored under the key "pdcoids",
                                            // spelled as it stands.
                                            if (jsonObject.has("pdocid") && jsonObject.optString("pdocid") != null && jsonObject.optString("pdocid").length() > 0) {
                                                String arrayval2 = jsonObject.optString("pdocid");
                                                PrefUtil.putString2(VectorApp.getInstance(), "pdcoids", arrayval2.toString());
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            // Same non-blank rule for user_id as in verify; a
                                            // blank value leaves the stored one.
                                            if (jsonObject.has("user_id") && jsonObject.optString("user_id") != null && !jsonObject.optString("user_id").trim().isEmpty()) {
                                                PrefUtil.putString2(VectorApp.getInstance(), "userlogid", jsonObject.optString("user_id"));
                                            }
                                        } catch (Exception e) {

                                        }

                                        // From here the values come from the top level of the
                                        // reply, not from "data", and are written even when
                                        // missing. For example, a reply without "params" stores
                                        // "".
                                        String params = response.optString("params", "");
                                        PrefUtil.putString2(VectorApp.getInstance(), "profile_params", params);

                                        String clinicEncoded = response.optString("myclinic", "");
                                        PrefUtil.putString2(VectorApp.getInstance(), "my_clinic", clinicEncoded);

                                        // Unlike verify, jde is written unconditionally here, so a
                                        // profile reply without jde clears the value verify
                                        // stored.
                                        String jdVal = response.optString("jde", "");
                                        String val = "Testing one jde:" + jdVal;
                                        PrefUtil.putString2(VectorApp.getInstance(), "jde", jdVal);

                                        // plan_url is also written unconditionally, replacing
                                        // verify's value with "" when planurl is absent.
                                        String planurl = response.optString("planurl", "");
                                        PrefUtil.putString2(VectorApp.getInstance(), "plan_url", planurl);


                                        // plan_nid is read here but stored only further down, and
                                        // only when it is a JSON object.
                                        JSONObject planNid = response.optJSONObject("plan_nid");
                                        try {
                                            if (response.optString("analytic_url", "").trim().length() > 0) {
                                                if (response.optString("analytic_url", "").trim().length() > 0) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "analytics_url", response.optString("analytic_url"));
                                                }

                                            }
                                        } catch (Exception ignored) {

                                        }
                                        try {
                                            // jd_rating is kept only when it is non-blank.
                                            if (response.optString("jd_rating", "").trim().length() > 0) {
                                                if (response.optString("jd_rating", "").trim().length() > 0) {
                                                    PrefUtil.putString2(VectorApp.getInstance(), "jd_rating", response.optString("jd_rating"));
                                                }

                                            }
                                        } catch (Exception ignored) {

                                        }
                                        if (planNid != null) {
                                            PrefUtil.putString2(VectorApp.getInstance(), "plan_nid", planNid.toString());
                                        }

                                        // The home tab array is stored as JSON text only when it
                                        // is present and non-empty, so an empty array keeps the
                                        // previous tabs.
                                        if(response.optJSONArray("hmtb") != null && response.optJSONArray("hmtb").length() >0)
                                        {
                                            PrefUtil.putString2(VectorApp.getInstance(), "home_page_tab_array_data",response.optJSONArray("hmtb").toString());
                                        }


                                    }



                                    // Login announcement, identical to the early-finish path in
                                    // verifyOtp: the flags are reset, then the events and the
                                    // broadcast are raised.
                                    try {

                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                        EventBus.getDefault().post(new LoginSuccessEvent());
                                        try {

                                            Intent p = new Intent("OnLoginSuccess");
                                            sendBroadcast(p);
                                        } catch (Exception e) {
                                        }

                                        EventBus.getDefault().post(new FriendTaggingEvent());
                                        EventBus.getDefault().post(new CommentRefreshEvent());
                                        EventBus.getDefault().post(new SocialRefreshEvent());
                                        EventBus.getDefault().post(new BusinessListEvent());
                                        EventBus.getDefault().post(new ContactsSyncEvent());
                                        EventBus.getDefault().post(new ProfileRefreshEvent2());
                                    } catch (Exception ignored) {}
                                    try {
                                        PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                        PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                        PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                        PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                        PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                        // Runs inside the try after the counter resets, so an
                                        // exception there would leave the activity open.
                                        cancelNotificationsAndFinish(true,"Verifying");
                                    } catch (Exception ignored) {}
                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }


                        }
                    }, new Response.ErrorListener() {
                // A failed profile fetch does not undo the login. The identity stored by verify
                // stays, and the same announcement and finish run as on success.
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                        try {

                                // The loading dialog from showLoadingDialog is not touched in this
                                // path; only the overlay is hidden.
                                hideProgress();

                                    try {
                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                        PrefUtil.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                        EventBus.getDefault().post(new LoginSuccessEvent());
                                        try {

                                            Intent p = new Intent("OnLoginSuccess");
                                            sendBroadcast(p);
                                        } catch (Exception ignored) {
                                        }

                                        EventBus.getDefault().post(new FriendTaggingEvent());
                                        EventBus.getDefault().post(new CommentRefreshEvent());
                                        EventBus.getDefault().post(new SocialRefreshEvent());
                                        EventBus.getDefault().post(new BusinessListEvent());
                                        EventBus.getDefault().post(new ContactsSyncEvent());
                                        EventBus.getDefault().post(new ProfileRefreshEvent2());
                                    } catch (Exception ignored) {}
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    PrefUtil.putInt2(VectorApp.getInstance(), HomepageUtils.concatStrings("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);
                                    // Reached even after a network error, so the caller gets
                                    // result code 7 whether or not the profile loaded.
                                    cancelNotificationsAndFinish(true,"Verifying");

                        } catch (Exception ignored) {
                        }



                }
            })
            {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError

                {

                    // Only the shared headers are sent; unlike the code requests, no "mobile"
                    // header is added.
                    Map<String, String> headers = HomepageUtils.getHeaderData();

                    return headers;
                }

            };

            // Adding request to request queue
            jsonObjReq.setRetryPolicy(retryPolicy);
            jsonObjReq.setShouldCache(false);

            // Queued under its own "user_profile" tag, separate from the "sendotp" tag of the code
            // requests.
            VectorApp.getInstance().addToTaggedQueue(jsonObjReq, "user_profile");
        }
        catch (Exception ignored)
        {
            // An exception while building the request is only logged; the loading dialog already
            // shown stays up.
            ignored.printStackTrace();
        }

    }

    /**
     * Creates a new progress dialog on every call and shows it only when the new instance is not
     * already showing. A failure to create or show it is ignored.
     */
    public void showLoadingDialog() {

        try {

            loadingDialog = DialogUtils.createProgressDialog(LoginActivityCustom.this, "Loading...");

            if (loadingDialog != null && !loadingDialog.isShowing()) {

                loadingDialog.show();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Public entry point for a submitted code; the empty-code check happens inside verifyOtp.
     */
    public void onOtpEntered(String otp) {
        verifyOtp(otp);
    }


    /**
     * Inflates the layout, wires the overlay and immediately sends the first code request with
     * resendCount 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_login_acitivity_custom);

        progressOverlay = findViewById(R.id.progress_overlay);
        // An empty click listener makes the overlay consume taps, so views beneath it cannot be
        // used while a request is in flight.
        progressOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume touch, do nothing
            }
        });
        // The first request runs here, with resendCount still 0.
        sendOtpRequest(resendCount);
    }

    /**
     * Only the most recently created receiver is unregistered. The try absorbs the
     * IllegalArgumentException Android throws when a receiver is not registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {}
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Marks the window during which the dialog must not be shown; see handleOtpResponse.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * No resume work is done here; the pause flag is cleared in onResumeFragments instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears the pause flag at the point where fragment transactions are allowed again, then shows
     * a deferred dialog. The flag is reset before showing so the dialog appears only once.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        isPaused = false;
        if (showOtpOnResume) {
            showOtpOnResume = false;
            showOtpDialog();
        }
    }

    /**
     * Places an auto-read code into the dialog's code view and focuses it. The code is ignored if
     * it arrives before the dialog has been built.
     */
    @Override
    public void onOtpExtracted(String otp) {
        if (otpDialog != null) {
            otpDialog.codeInput.requestFocus();
            otpDialog.codeInput.setCode(otp);
        }
    }
}
