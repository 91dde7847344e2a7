/*
 * Handles sign-in through three routes: a name plus phone number confirmed by a one-time code,
 * Google sign-in, and Facebook sign-in. The Google and Facebook routes are first exchanged for a
 * Firebase user, and every route then reaches the app's server through a Volley GET request. A
 * successful reply is written into SharedPrefs and into a sync account through AccountHelper; then
 * fetchUserProfile loads the full profile or the login is finished at once, and in both cases
 * completeLogin decides between asking for a mobile number and calling navigateAfterLogin. State
 * shared across callbacks includes loginMode, resendCount, the lazily created otpFragment with its
 * pendingResponse, isPaused and pendingOtpDialog hand-off, and the layouts switched between the
 * social screen, the mobile form and the continue-as fragment. onCreate builds the sign-in
 * clients, the Otto bus, the phone watcher and the view references that the other methods read.
 */
package com.velrevan.search.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.auth.AuthResult;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.LoginWelcomeFragment;
import com.velrevan.search.login.PhoneNumberWatcher;
import com.velrevan.search.R;
import com.velrevan.search.SmsRetriverBroadcastMainJd;
import com.velrevan.search.VectorApp;
import com.velrevan.search.accountsync.AccountHelper;
import com.velrevan.search.fragments.OtpDialogFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.smsreceiver.OtpListener;
import com.velrevan.search.social.SocialPlaceholder;
import com.velrevan.search.social.events.DetailRecord;
import com.velrevan.search.social.events.FooterRecord;
import com.velrevan.search.social.events.HeaderRecord;
import com.velrevan.search.social.events.MetaRecord;
import com.velrevan.search.social.events.ResultRecord;
import com.velrevan.search.social.events.SummaryRecord;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.login.LoginMoreFragment;
import com.velrevan.search.util.CountryUtils;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.util.PhoneValidator;
import com.velrevan.search.version.VersionChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.AesDecryptUtil;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements OtpListener, ResponseCallback {



    /**
     * Otto bus created anew in each onCreate and registered with this activity, so getMessage
     * receives Boolean posts made on it. ThreadEnforcer.ANY lets those posts come from any thread;
     * onDestroy unregisters this activity from whatever bus the field holds at that moment.
     */
    public static Bus eventBus;
    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Extra key set to true on every HomeActivity intent built in this activity, whether the user
     * skipped, was already logged in, or accepted the terms.
     */
    public static String firstTimeExtra = "firsttime";
    /**
     * Extra key for the JSON string a caller may pass in. onCreate copies it into verificationObj,
     * its calledFrom field steers completeLogin, shouldHideSocialLogin and the skip actions, and
     * the string is passed on in the OTP fragment's arguments and in navigateAfterLogin's intent.
     */
    public static String verificationObjExtra = "VERIFICATIONOBJ";
    /**
     * Result code (7) that both skip actions return when the verification JSON's calledFrom is
     * "gotologin"; the JSON travels back in the result intent under verificationObjExtra.
     */
    public static int RESULT_GO_TO_LOGIN = 7;
    /**
     * Tags compared in onResponseSuccess and onResponseFailure to tell which ResponseCallback
     * request has answered; the version-check tag currently leads to no action on success.
     */
    public static String tempoCallForRegistration = "TEMPO_CALL_FOR_REGSITRATION";
    public static String tempoCallForVersionCheck = "TEMPO_CALL_FOR_VERSION_CHECK";
    /**
     * Watcher bound in onCreate to the phone and country-code fields. It supplies the parsed
     * national number and country code that the OTP URLs use, and the value passed to
     * getCountryCodeForRegion during validation; setRegistrationPhoneNumberHandler can swap in a
     * fragment's watcher.
     */
    private PhoneNumberWatcher countryCodePicker;
    private AppCompatEditText phoneInput;
    private AppCompatAutoCompleteTextView nameInput;
    private AppCompatEditText countryCodeInput;
    private TextView skipButton;
    private Dialog loadingDialog;
    /**
     * Trimmed name captured by validateRegistration. It is sent as fname with both the OTP request
     * and the verification request, and navigateAfterLogin passes it on as
     * "LoginActivity.registeredName".
     */
    public String userName;
    private AlertDialog alertDialog;
    /**
     * Created by showOtpFragment on the first OTP reply and reused by showOtpDialog for every
     * later one. Verification results reach into its timer, error text, code view and loading
     * overlay, so each access is guarded by a null check.
     */
    public OtpDialogFragment otpFragment;
    /**
     * Verification JSON copied from the launch extras. It becomes null when the extra is absent,
     * and the skip actions check for both null and blank before parsing it.
     */
    public String verificationObj = "";
    /**
     * Dialog used only by showSendingDialog and closed by dismissDialogs. It is kept apart from
     * loadingDialog, so dismissLoading does not touch it.
     */
    private Dialog verifyingDialog = null;

    /**
     * Screen mode. 2 (LOGIN_MODE) is the entry form, where the back key closes the activity and
     * startPhoneVerification goes on to request an OTP. resetOtpState and resetToLoginForm restore
     * 2, a restored state without a saved mode yields 1, and onDestroy sets 0.
     */
    private int loginMode = 2;
    /**
     * Launch flags and strings read from the extras in onCreate. navigateAfterLogin copies them
     * into the routed intent; calledFrom falls back to the calledFrom field of the verification
     * JSON when the extra itself is missing.
     */
    private boolean fromWebview = false;
    private boolean fromVectorHome = false;
    private boolean fromVectorUtils = false;
    private String fromWebviewUrl = "";
    private String fromWebviewHeader = "";
    private String calledFrom = "";

    /**
     * Copied from the "type", "revId", "docId" and "jsonObject" extras in onCreate and forwarded
     * unchanged by navigateAfterLogin.
     */
    private String loginType = "";
    private String revId = "";
    private String docId = "";
    private String jsonObjectExtra = "";

    private RelativeLayout facebookButtonLayout;
    private RelativeLayout googleButtonLayout;
    private LinearLayout socialLoginLayout;
    private LinearLayout footerLayout;

    /**
     * Request code for the phone-number hint picker. onActivityResult matches it and fills the
     * phone and name fields from the returned credential.
     */
    private int credentialRequestCode = 1001;
    private ImageView hintIcon;
    /**
     * Set once the picker has returned data. After that, touching an empty phone field focuses it
     * instead of opening the picker again.
     */
    private boolean hintShown = false;

    private GoogleSignInClient googleSignInClient;
    private FirebaseAuth firebaseAuth;

    /**
     * Welcome fragment placed in R.id.loginwelome by showContinueAsFragment. Because it goes on
     * the back stack, popOtpFragment and showMobileLogin remove it by popping the stack.
     */
    LoginWelcomeFragment continueFragment;
    /**
     * Stored account payload from getStoredAccountProfile, loaded only when the launch intent has
     * extras. While it is null, showContinueAsOption does nothing and the mobile form stays as it
     * is.
     */
    private JSONObject profileJson;
    /**
     * Facebook callback manager. onActivityResult hands every result to it before any other check,
     * so the callback registered in facebookLogin fires even for results with no data.
     */
    private CallbackManager callbackManager;
    private RelativeLayout mobileLoginLayout;
    private RelativeLayout credentialLayout;
    /**
     * Name given to the app-index entry and to the view actions started in onStart and ended in
     * onStop.
     */
    private String appName = "SearchApp";
    /**
     * Number of resend taps, starting at 0. onResendClick raises it before requesting, and
     * requestOtp (through resendCurrentOtp) and verifyOtp both send it as the resend parameter.
     */
    private int resendCount;
    /**
     * Set by checkLoginState when a user number is already stored. onCreate then opens
     * HomeActivity and finishes this screen.
     */
    private boolean alreadyLoggedIn = false;

    /**
     * SMS retriever receiver. startSmsRetriever registers it at most once, and onDestroy
     * unregisters it and clears the field.
     */
    private SmsRetriverBroadcastMainJd smsReceiver;

    /**
     * Shows the progress row and hides the status text, the reverse of showStatusMessage. The
     * reset methods and a failed 316 result call it to leave the verification overlay.
     */
    private void showLoginForm() {
        loadingView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
    }


    /**
     * Opens Google's sign-in screen under request code 9001. onActivityResult reads the account
     * under that code and passes it to firebaseAuthWithGoogle. The analytics call comes after the
     * launch and swallows its own errors, so it cannot block sign-in.
     */
    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 9001);
        try {
            AnalyticsTracker.getInstance().trackEvent("app", "google_login");
        } catch (Exception e) {
        }
    }

    /**
     * Sends a signed-in Firebase user's details to the server and, on a reply carrying ln.sid,
     * stores the session and profile and finishes the login. oai is the provider's account id, oat
     * is the provider label ("google" or "fb") sent as oau, and the Firebase uid is sent as oat.
     * accessToken is non-null only on the Facebook path.
     */
    private void sendSocialLoginRequest(final FirebaseUser user, final String oai, final String oat, final AccessToken accessToken) {
        try {
            String eml = user.getEmail();
            // When the Firebase user's own email is null or blank, the first provider entry with a
            // non-null email is used instead. If no entry has one, eml keeps its original value.
            if ((eml == null || eml.trim().length() == 0) && user.getProviderData() != null && user.getProviderData().size() > 0) {
                for (int i = 0; i < user.getProviderData().size(); i++) {
                    if (user.getProviderData().get(i).getEmail() != null) {
                        eml = user.getProviderData().get(i).getEmail();
                        break;
                    }
                }
            }
            StringBuilder urlBuilder = new StringBuilder();
            // Parameters follow the VectorApp value directly, with no separator added here. fnm
            // and fullname both carry the display name, while lnm and dob go out empty.
            urlBuilder.append("https://api.example/01march2019/" + VectorApp.searchQuery);
            urlBuilder.append("fnm=" + Uri.encode(user.getDisplayName()));
            urlBuilder.append("&lnm=");
            urlBuilder.append("&fullname=" + Uri.encode(user.getDisplayName()));
            urlBuilder.append("&eml=" + Uri.encode(eml));
            urlBuilder.append("&dob=");
            urlBuilder.append("&oac=email,user_friends,public_profile");
            // The provider label is sent as oau, so a Google login sends oau=google and a Facebook
            // login sends oau=fb.
            urlBuilder.append("&oau=" + oat);
            try {
                // Facebook photos get the access token and type=large appended without encoding.
                // Google photos get "?type=large" appended and the whole URL percent-encoded. In
                // the Google branch a null photo URL throws, and the catch leaves pic out while
                // the rest of the request is still sent.
                if (accessToken != null) {
                    urlBuilder.append("&pic=" + user.getPhotoUrl() + "?access_token=" + accessToken.getToken() + "&type=large");
                } else {
                    urlBuilder.append("&pic=" + Uri.encode(user.getPhotoUrl().toString() + "?type=large"));
                }
            } catch (Exception e) {
            }

            urlBuilder.append("&oai=" + oai);
            urlBuilder.append("&oam=mobile");
            urlBuilder.append("&oat=" + user.getUid());
            urlBuilder.append("&wap=1");
            urlBuilder.append("&source=1");
            urlBuilder.append("&native=1");
            urlBuilder.append("&version=762");
            // A non-blank stored referral id is added as refid. The same check appears in the OTP
            // and verification URLs.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0) {
                urlBuilder.append("&refid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""));
            }

            // Volley retry policy: 40 s initial timeout, one retry, backoff multiplier 1.0. Volley
            // adds timeout × multiplier on each retry, so the single retry waits up to 80 s.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,1,1.0f);

            // Method 0 is Volley's GET, so all data travels in the URL and the request body is
            // null.
            Request<JSONObject> requestAPICall = new JsonObjectRequest(0, urlBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Closes the Verifying dialog that onSocialLoginSuccess opened.
                                // Both share loadingDialog, so this single call covers it before
                                // any check on the reply.
                                dismissLoading();
                                // The reply counts as a login only when its ln object exists, is
                                // non-empty and holds a non-empty sid. Anything else resets the
                                // screen to the form, shows a generic error and returns, so no
                                // analytics event is sent.
                                if (response == null || response.optJSONObject("ln") == null || response.optJSONObject("ln").length() <= 0 || response.optJSONObject("ln").optString("sid", "") == null || response.optJSONObject("ln").optString("sid", "").length() <= 0) {
                                    resetOtpState();
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                    return;
                                } else {
                                    // The session id is stored first; the OTP, verification and
                                    // profile requests later read it back from "sid".
                                    SharedPrefs.putString2(VectorApp.getInstance(), "sid", response.optJSONObject("ln").optString("sid", ""));
                                    if (user.getPhotoUrl() != null && user.getPhotoUrl().toString().length() > 0) {
                                        // The provider photo URL is cached with ?type=large. The
                                        // cached value, which may come from an earlier login when
                                        // there is no photo now, is then copied into the reply as
                                        // profilepic so the account payload carries it.
                                        SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", user.getPhotoUrl().toString() + "?type=large");
                                    }
                                    response.put("profilepic", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "profile_image_bitmap", ""));
                                    // The display name is cached only when non-empty. The reply's
                                    // profilename then holds the current or previously cached
                                    // name, or "" when neither exists.
                                    if (user.getDisplayName() != null && user.getDisplayName().length() > 0) {
                                        SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", user.getDisplayName());
                                    }
                                    response.put("profilename", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));

                                    if (response.optString("socialuid", "") != null && response.optString("socialuid", "").trim().length() > 0) {
                                        SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", response.optString("socialuid", ""));
                                    }
                                    // The sociallogin flag lets getStoredAccountProfile accept
                                    // this payload later even though it has no profile_detail
                                    // object.
                                    response.put("sociallogin", "1");
                                    // The enriched reply is written into the sync account before
                                    // any navigation or profile fetch starts.
                                    AccountHelper.registerPersonData(LoginActivity.this, new Bundle(), response);

                                    try {
                                        // Country code from the reply, defaulting to "91" when the
                                        // key is absent.
                                        SharedPrefs.putString2(LoginActivity.this, "jd_user_country_code_jadoo", response.optString("ccode", "91"));
                                    } catch (Exception e) {
                                    }
                                    // With this flag set, the agree-and-continue handler in
                                    // checkLoginState goes straight home whenever cityId is
                                    // neither 1 nor 2.
                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                                    // A mobile number in the reply leads to a full profile load.
                                    // fetchUserProfile completes the login itself, so this branch
                                    // does not call completeLogin.
                                    if (response.optString("mobile", "") != null && response.optString("mobile", "").trim().length() > 0) {
                                        SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", response.optString("mobile", ""));
                                        try {
                                            fetchUserProfile(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        try {
                                            // A campaign value of "0" removes both stored referral
                                            // keys, so later requests stop adding refid.
                                            if (response.optString("campaign", "") != null && response.optString("campaign", "").trim().length() > 0) {
                                                if ("0".equalsIgnoreCase(response.optString("campaign", ""))) {
                                                    SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralIdKey);
                                                    SharedPrefs.remove2(VectorApp.getInstance(), SharedPrefs.referralShortcodeIdKey);

                                                }

                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            // Marks the user as logged in, clears the
                                            // registration-sync flag, and notifies listeners
                                            // through EventBus posts and the "OnLoginSuccess"
                                            // broadcast. The broadcast has its own try, so a
                                            // failure there does not skip the posts that follow
                                            // it.
                                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                            EventBus.getDefault().post(new ResultRecord());
                                            try {
                                                Intent logout = new Intent("OnLoginSuccess");
                                                LoginActivity.this.sendBroadcast(logout);
                                            }catch (Exception e){

                                            }
                                            EventBus.getDefault().post(new SummaryRecord());
                                            EventBus.getDefault().post(new DetailRecord());
                                            EventBus.getDefault().post(new SocialPlaceholder());
                                            EventBus.getDefault().post(new FooterRecord());
                                            EventBus.getDefault().post(new MetaRecord());
                                            EventBus.getDefault().post(new HeaderRecord());

                                        } catch (Exception e) {
                                        }
                                        try {

                                            // Resets the address-book upload status to 0 for the
                                            // five country keys (in, us, uk, uae, ca), then
                                            // completes the login with isVerified true.
                                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);

                                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "us"), 0);

                                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uk"), 0);
                                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uae"), 0);
                                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "ca"), 0);

                                            completeLogin(true,"Verifying");

                                        } catch (Exception e) {

                                        }

                                    }

                                }
                            } catch (Exception e) {
                                // A failure while handling the reply returns here, so the Logged_
                                // event is skipped.
                                e.printStackTrace();
                                return;
                            }
                            try {
                                // Tracked as "Logged_" plus the provider label, for example
                                // "Logged_google", only for replies that passed the sid check and
                                // were handled without an exception.
                                AnalyticsTracker.getInstance().trackEvent("app", "Logged_" + oat);
                            } catch (Exception e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // Runs on an HTTP error or after the retry times out. It returns
                                // the screen to the entry form with a generic error so the user
                                // can try again.
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                resetOtpState();
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                            } catch (Exception e) {
                            }
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // Every request sends a bearer token and a device-info header. If building the
                    // device info throws, the request goes out with the Authorization header
                    // alone.
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }
                    return headers;
                }
            };
            // Caching is turned off so a repeated login never receives a stored reply.
            requestAPICall.setRetryPolicy(retryPolicy);
            requestAPICall.setShouldCache(false);
            // Queued under the tag "sendotp", the same tag the OTP send and verification requests
            // use.
            VectorApp.getInstance().addToRequestQueue(requestAPICall, "sendotp");
        } catch (Exception e) {

        }
    }

    /**
     * Entry check for the form's proceed action and the hint icon. It needs connectivity and both
     * fields, validates the number for its region, then starts verification. Each failure ends in
     * a toast, and no request is sent.
     */
    private void validateAndProceed() {
        if (ConnectivityChecker.getInstance().isConnected(LoginActivity.this)) {
            // Both fields must be non-blank. A name made only of digits, such as "12345", is
            // refused here, while "12 34" gets past this test because of the space.
            if (phoneInput.getText() != null && phoneInput.getText().toString().trim().length() > 0 && nameInput.getText() != null && nameInput.getText().toString().trim().length() > 0) {
                if(nameInput.getText().toString().matches("[0-9]+")){
                    Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enter_valid_name), Toast.LENGTH_SHORT).show();
                }
                else {
                    // All whitespace is removed from the number, so "98 76 5" becomes "98765"
                    // before it is checked.
                    String phoneNumber = phoneInput.getText().toString().replaceAll("\\s+", "");
                    String LOG = "phoneNumber:" + phoneNumber;
                    // The watcher's getFullNumber value is passed to libphonenumber as a region. A
                    // region such as "IN" gives 91, and a region the library does not know gives
                    // 0.
                    String countryCode = countryCodePicker.getFullNumber();
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    int t_CountryCode  = phoneUtil.getCountryCodeForRegion(countryCode);
                    String LOG1 = "t_CountryCode:" + t_CountryCode;
                    String tempoCountryCode = String.valueOf(t_CountryCode);
                    // PhoneValidator runs only when HomepageHelper.verifySignature returns false
                    // for the code and the normalised number. When it returns true, the validity
                    // check is skipped and verification goes ahead.
                    if (!HomepageHelper.verifySignature(String.valueOf(t_CountryCode), HomepageHelper.normalizePhoneNumber(phoneNumber))) {
                        boolean isValid = PhoneValidator.isValidPhoneNumber(VectorApp.getInstance(), countryCode, HomepageHelper.normalizePhoneNumber(phoneNumber));
                        String LOG2 = "isValid:" + isValid;
                        if (!isValid) {
                            android.widget.Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_enter_a_valid_number_t), android.widget.Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Clears isPaused so that an OTP reply arriving before the next onPause shows
                    // the fragment at once instead of being deferred to onResumeFragments.
                    isPaused = false;
                    startPhoneVerification();
                }

            } else if (nameInput.getText() != null && nameInput.getText().toString().trim().length() != 0) {
                if (phoneInput.getText() == null || phoneInput.getText().toString().trim().length() == 0) {
                    android.widget.Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enter_code), Toast.LENGTH_SHORT).show();
                }
            } else {
                android.widget.Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_enter_your_name), android.widget.Toast.LENGTH_SHORT).show();
            }

        } else {
            HomepageHelper.showToastLow(LoginActivity.this, VectorApp.getInstance().getResources().getString(R.string.slow_or_no_internet));
        }
    }


    /**
     * Asks the server to send a one-time code to the parsed number. resend is 0 on the first send
     * and the resend count after that. When the reply has vcodesent equal to 1, the OTP dialog
     * opens and a toast shows the server's result text or a default message.
     */
    private void requestOtp(final int resend) {
        if (ConnectivityChecker.getInstance().isConnected(LoginActivity.this)) {
            // showProgress puts a new dialog into loadingDialog; dismissLoading in both listeners
            // closes it.
            showProgress();
            try {
                String phonewithoutPlus = countryCodePicker.getParsedNumber().getNationalNumber() + "";
                phonewithoutPlus = phonewithoutPlus.replace("+", "");
                StringBuilder buildPhone = new StringBuilder();
                buildPhone.append("https://api.example/01march2019/" + VectorApp.homeDeviceCode);
                // Only the national part of the number is sent; the country goes separately as the
                // upper-cased getFullNumber value, or empty when that is null. For example, a
                // parsed +44 7700 900123 is sent as mobile=7700900123.
                buildPhone.append("mobile=" + countryCodePicker.getParsedNumber().getNationalNumber());
                buildPhone.append("&fname=" + Uri.encode(userName));
                buildPhone.append("&wap=1");
                buildPhone.append("&source=1");
                buildPhone.append("&native=1");
                buildPhone.append("&version=762");
                buildPhone.append("&resend=" + resend);
                buildPhone.append("&country=" + (countryCodePicker.getFullNumber() == null ? "" : countryCodePicker.getFullNumber().toUpperCase()));
                // Language defaults to "en". The session id is empty for a user who has not logged
                // in before.
                buildPhone.append("&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
                buildPhone.append("&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0) {
                    buildPhone.append("&refid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""));
                }


                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,1,1.0f);
                Request<JSONObject> requestAPICall = new JsonObjectRequest(0, buildPhone.toString(), null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    dismissLoading();
                                    // A null reply only closes the dialog. A reply with vcodesent
                                    // other than 1 shows the generic error and leaves the form in
                                    // place for another try.
                                    if (response != null) {
                                        if (response.optInt("vcodesent", 0) == 1) {
                                            showOtpDialog(response);
                                            if (response.optString("result", "").trim().length() > 0) {
                                                HomepageHelper.showToastLow(VectorApp.getInstance(), response.optString("result", VectorApp.getInstance().getResources().getString(R.string.otp_sent_call_lead)));
                                            } else {
                                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.otp_sent_call_lead));
                                            }
                                        } else {
                                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or HTTP failure the dialog closes and the form
                                // stays as it was, so the user can submit again.
                                dismissLoading();
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                error.printStackTrace();
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception e) {

                        }
                        return headers;
                    }
                };
                requestAPICall.setRetryPolicy(retryPolicy);
                requestAPICall.setShouldCache(false);
                VectorApp.getInstance().addToRequestQueue(requestAPICall, "sendotp");
            } catch (Exception e) {

            }
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
        }

    }

    /**
     * Single route into requestOtp, used for the first send (through resendCurrentOtp) and for
     * resends (onResendClick), always with the counter value the caller passes.
     */
    private void requestOtpForCount(int count) {
        requestOtp(count);
    }

    /**
     * Opens the Verifying dialog in loadingDialog before the request, so the reply handler's
     * dismissLoading closes it. An exception here is swallowed and leaves the screen unchanged.
     */
    private void onSocialLoginSuccess(final FirebaseUser user, final String id, final String oat, final AccessToken accessToken) {
        try {
            showVerifyingDialog();
            sendSocialLoginRequest(user, id, oat, accessToken);
        } catch (Exception e) {
        }
    }


    /**
     * Shows the OTP fragment's error text and recolours the code underline. Nothing happens while
     * the fragment has not yet been created.
     */
    private void showOtpInvalid() {
        if (otpFragment != null) {
            otpFragment.errorText.setVisibility(View.VISIBLE);
            otpFragment.editCodeView.setUnderlineBaseColor(ContextCompat.getColor(LoginActivity.this,R.color.color_ffc100));
        }
    }


    /**
     * Sends the entered code with the same identity parameters as requestOtp, plus vcode. When
     * profile_detail is complete, it stores the profile and moves on to finishing the login. An
     * empty code is marked invalid and never reaches the server.
     */
    private void verifyOtp(String otp) {
        try {
            if (TextUtils.isEmpty(otp)) {
                showOtpInvalid();
                return;
            }
            // If the watcher cannot parse the number, the exception is swallowed by the outer
            // catch and no verification request is sent.
            String phonewithoutPlus = countryCodePicker.getParsedNumber().getNationalNumber() + "";
            phonewithoutPlus = phonewithoutPlus.replace("+", "");
            StringBuilder buildPhone = new StringBuilder();
            buildPhone.append("https://api.example/01march2019/" + VectorApp.homeDeviceCode);
            buildPhone.append("mobile=" + countryCodePicker.getParsedNumber().getNationalNumber());
            buildPhone.append("&fname=" + Uri.encode(userName));
            buildPhone.append("&wap=1");
            buildPhone.append("&source=1");
            buildPhone.append("&native=1");
            buildPhone.append("&version=762");
            buildPhone.append("&vcode=" + otp);
            // The current resend counter is sent as resend: 0 until the first resend, then the
            // number of resends so far.
            buildPhone.append("&resend=" + resendCount);
            buildPhone.append("&country=" + (countryCodePicker.getFullNumber() == null ? "" : countryCodePicker.getFullNumber().toUpperCase()));
            buildPhone.append("&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
            buildPhone.append("&sid=" + (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "")));
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, "").trim().length() > 0) {
                buildPhone.append("&refid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.referralIdKey, ""));
            }

            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,1,1.0f);
            Request<JSONObject> requestAPICall = new JsonObjectRequest(0, buildPhone.toString(), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response != null) {
                                    // The reply counts as verified only when profile_detail exists
                                    // and its full_name, mobile and sid are all non-blank.
                                    // Otherwise the form is restored and the server's result text,
                                    // or the generic error, is shown.
                                    if (response.optJSONObject("profile_detail") != null ) {

                                        JSONObject profile_detail = response.optJSONObject("profile_detail");

                                        if(profile_detail.optString("full_name","").trim().length() <= 0 ||
                                                profile_detail.optString("mobile","").trim().length() <= 0 ||
                                                profile_detail.optString("sid","").trim().length() <= 0){

                                            try {
                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                                resetOtpState();
                                                try {
                                                    HomepageHelper.showToastLow(VectorApp.getInstance(), response.optString("result", VectorApp.getInstance().getResources().getString(R.string.something_went_wrong)));
                                                }catch (Exception e){
                                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                                }
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }

                                        }
                                        else {
                                            // Session, login flag, number and name all come from
                                            // profile_detail. The email in its login field is
                                            // stored under two keys, and only when it is
                                            // non-blank.
                                            SharedPrefs.putString2(VectorApp.getInstance(), "sid", profile_detail.optString("sid",""));

                                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);

                                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", profile_detail.optString("mobile",""));
                                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", profile_detail.optString("full_name", ""));

                                            try {
                                                if (profile_detail.optString("login", "").trim().length() > 0) {
                                                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_email", profile_detail.optString("login", ""));
                                                    SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.userMailIdKey, profile_detail.optString("login", ""));
                                                }
                                            } catch (Exception e) {
                                            }

                                            // Social ids are stored only when non-blank. auth_id
                                            // is always written, as "" when authid is absent,
                                            // because optString returns an empty string.
                                            if (response.optString("socialuid", "").trim().length() > 0) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", response.optString("socialuid", ""));
                                            }

                                            if (response.optString("socialid", "").trim().length() > 0) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_unique_id", response.optString("socialid", ""));
                                            }
                                            SharedPrefs.putString2(VectorApp.getInstance(), "auth_id", response.optString("authid"));
                                            try {
                                                // businessids is stored as JSON text only when it is
                                                // a non-empty array. A string value or an empty
                                                // array leaves the previously stored list in place.
                                                if (profile_detail.has("businessids")) {

                                                    if (profile_detail.get("businessids") instanceof JSONArray) {
                                                        if (profile_detail.optJSONArray("businessids") != null && profile_detail.optJSONArray("businessids").length() > 0) {

                                                            JSONArray jsonArray = profile_detail.optJSONArray("businessids");

                                                            SharedPrefs.putString2(VectorApp.getInstance(), "ownerInfoDocID", jsonArray.toString());

                                                        }
                                                    }

                                                }
                                            } catch (Exception e) {
                                            }

                                            try{
                                                // lmeimage and pimage both go to
                                                // profile_image_bitmap. pimage is written second, so
                                                // when both are present pimage is the one kept.
                                                if(profile_detail.has("lmeimage")){

                                                    if(profile_detail.optString("lmeimage") != null && !profile_detail.optString("lmeimage").trim().isEmpty()){
                                                        SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap",profile_detail.optString("lmeimage") );

                                                    }
                                                }
                                            }catch (Exception e){
                                            }
                                            try{
                                                if(profile_detail.has("pimage")){

                                                    if(profile_detail.optString("pimage") != null && !profile_detail.optString("pimage").trim().isEmpty()){
                                                        SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap",profile_detail.optString("pimage"));

                                                    }
                                                }
                                            }catch (Exception e){
                                            }

                                            try{
                                                if(profile_detail.has("cimage")){
                                                    if(profile_detail.optString("cimage") != null && !profile_detail.optString("cimage").trim().isEmpty()){
                                                        SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE",profile_detail.optString("cimage") );

                                                    }
                                                }
                                            }catch (Exception e){
                                            }



                                            try {
                                                // bizedit follows the same rule as businessids:
                                                // stored only as a non-empty array.
                                                if (profile_detail.has("bizedit")) {

                                                    if (profile_detail.get("bizedit") instanceof JSONArray) {
                                                        if (profile_detail.optJSONArray("bizedit") != null && profile_detail.optJSONArray("bizedit").length() > 0) {

                                                            JSONArray jsonArray = profile_detail.optJSONArray("bizedit");

                                                            SharedPrefs.putString2(VectorApp.getInstance(), "edit_business_ids", jsonArray.toString());

                                                        }
                                                    }

                                                }
                                                // jde and planurl are stored only when non-blank.
                                                // All steps down to the country code share one try,
                                                // so a failure in an earlier step skips the later
                                                // ones.
                                                if (profile_detail.optString("jde", "").trim().length() > 0) {
                                                    String jde = profile_detail.optString("jde", "");
                                                    String TESTING1 = "Testing one jde:" + jde;
                                                    SharedPrefs.putString2(VectorApp.getInstance(), "jde", jde);
                                                }

                                                if (profile_detail.optString("planurl", "").trim().length() > 0) {
                                                    String planurl = profile_detail.optString("planurl", "");
                                                    SharedPrefs.putString2(VectorApp.getInstance(), "plan_url", planurl);
                                                }

                                                try {
                                                    // The analytics URL from the top level of the reply
                                                    // is stored under "analytics_url".
                                                    if (response.optString("analytic_url", "").trim().length() > 0 && response.optString("analytic_url", "").trim().length() > 0) {
                                                        SharedPrefs.putString2(VectorApp.getInstance(), "analytics_url", response.optString("analytic_url"));
                                                    }
                                                } catch (Exception e) {
                                                }

                                                try {
                                                    JSONObject plan_nidJson = profile_detail.optJSONObject("plan_nid");
                                                    if (plan_nidJson != null) {
                                                        SharedPrefs.putString2(VectorApp.getInstance(), "plan_nid", plan_nidJson.toString());
                                                    }
                                                } catch (Exception e) {

                                                }

                                                // The country code here is the numeric code from the
                                                // parsed number, for example 91, not the reply's
                                                // ccode.
                                                SharedPrefs.putString2(LoginActivity.this, "jd_user_country_code_jadoo", countryCodePicker.getParsedNumber().getCountryCode() + "");
                                            } catch (Exception e) {
                                            }
                                            // Once the code is accepted, the resend countdown is
                                            // stopped and its timer hidden, so it cannot tick on
                                            // behind the overlay.
                                            if (otpFragment != null) {
                                                if (otpFragment.countDownTimer != null) {
                                                    otpFragment.timerText.setVisibility(View.GONE);
                                                    otpFragment.countDownTimer.cancel();
                                                }
                                            }
                                            try {
                                                // Switches the screen to the overlay with an empty
                                                // status, the same change onVerificationSuccess
                                                // makes.
                                                if (alertDialog != null) {
                                                    alertDialog.dismiss();
                                                }
                                                setOverlayVisible(true);
                                                showStatusMessage("");
                                                hintIcon.setVisibility(View.GONE);
                                                findViewById(R.id.mobileorname).setVisibility(View.GONE);

                                            }catch (Exception e){
                                            }

                                            // The numeric country code is added to the reply
                                            // before the account is registered, so the stored
                                            // payload carries it.
                                            response.put("ccode", String.valueOf(countryCodePicker.getParsedNumber().getCountryCode()));
                                            AccountHelper.registerPersonData(LoginActivity.this, new Bundle(), response);

                                            // This test reads mobile from the top level of the
                                            // reply, not from profile_detail. Only a top-level
                                            // mobile leads to fetchUserProfile; otherwise the
                                            // login is finished here.
                                            if (response.optString("mobile", "") != null && response.optString("mobile", "").trim().length() > 0) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", response.optString("mobile", ""));
                                                try {
                                                    fetchUserProfile(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                                                } catch (Exception e) {
                                                }
                                            } else {
                                                try {
                                                    // When there is no calledFrom and an owner list is
                                                    // stored, clearOwnerInfo runs before the login
                                                    // events are sent.
                                                    if ((calledFrom == null || calledFrom.trim().length() == 0) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                                                        VectorApp.getInstance().clearOwnerInfo();
                                                    }
                                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                                    EventBus.getDefault().post(new ResultRecord());
                                                    try {
                                                        Intent logout = new Intent("OnLoginSuccess");
                                                        LoginActivity.this.sendBroadcast(logout);
                                                    }catch (Exception e){

                                                    }
                                                    EventBus.getDefault().post(new SummaryRecord());
                                                    EventBus.getDefault().post(new DetailRecord());
                                                    EventBus.getDefault().post(new SocialPlaceholder());
                                                    EventBus.getDefault().post(new FooterRecord());
                                                    EventBus.getDefault().post(new MetaRecord());
                                                    EventBus.getDefault().post(new HeaderRecord());

                                                } catch (Exception e) {
                                                }

                                                // Resets the five address-book upload keys and
                                                // completes the login, as the social path does.
                                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);

                                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "us"), 0);

                                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uk"), 0);
                                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uae"), 0);
                                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "ca"), 0);
                                                completeLogin(true,"Verifying");

                                            }
                                        }

                                    }
                                    else{
                                        // Runs when the reply has no profile_detail: the form is
                                        // restored and the server's result text or the generic
                                        // error is shown.
                                        try {
                                            if (alertDialog != null) {
                                                alertDialog.dismiss();
                                            }
                                            resetOtpState();
                                            try {
                                                HomepageHelper.showToastLow(VectorApp.getInstance(), response.optString("result", VectorApp.getInstance().getResources().getString(R.string.something_went_wrong)));
                                            }catch (Exception e){
                                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    // Runs when the reply is null: the form is restored and the
                                    // generic error is shown.
                                    try {
                                        if (alertDialog != null) {
                                            alertDialog.dismiss();
                                        }
                                        resetOtpState();
                                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                if (alertDialog != null) {
                                    alertDialog.dismiss();
                                }
                                resetOtpState();
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                            } catch (Exception e) {
                            }
                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }
                    return headers;
                }
            };
            requestAPICall.setRetryPolicy(retryPolicy);
            requestAPICall.setShouldCache(false);
            VectorApp.getInstance().addToRequestQueue(requestAPICall, "sendotp");
        } catch (Exception e) {

        }
    }


    /**
     * Chooses the first screen for launches without the login-flow extras. The choices are:
     * straight home after an earlier skip, a form rebuilt from an older stored mobile, the social
     * screen with its terms and agree actions, or, when a number is already stored, the user
     * screen with alreadyLoggedIn set.
     */
    private void checkLoginState() {
        if (!HomepageHelper.hasUserNumber()) {


            // The SKIP flag is set by the skip actions. The user goes home, and a widget launch
            // forwards its click and url extras.
            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SKIP", false)) {
                Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
                try {
                    if (getIntent().getBooleanExtra("widget", false)) {
                        eventHomeActivity.putExtra("click", getIntent().getStringExtra("click"));
                        eventHomeActivity.putExtra("widget", true);
                        eventHomeActivity.putExtra("url", getIntent().getStringExtra("url"));
                    }
                } catch (Exception e) {

                }
                eventHomeActivity.putExtra(firstTimeExtra, true);
                startActivity(eventHomeActivity);
                overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            } else if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "UserMobile", "").trim().length() > 0 && (SharedPrefs.contains2(VectorApp.getInstance(), "jd_user_number") ||
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() == 0)) {
                // Reached whenever UserMobile is non-blank: a missing jd_user_number reads as
                // blank, so the second half of the test holds either way. The stored mobile is
                // decrypted with a stored secretKey, itself decrypted first, when one is present,
                // and with AesDecryptUtil's built-in key otherwise.
                String _mobile = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "UserMobile", "");
                String _decrypt = "";
                if(SharedPrefs.contains2(VectorApp.getInstance(), "secretKey") && SharedPrefs.getString2(VectorApp.getInstance(), "secretKey")!= null && SharedPrefs.getString2(VectorApp.getInstance(), "secretKey").length()>0){
                    String theKey = AesDecryptUtil.decryptAlt(SharedPrefs.getString2(VectorApp.getInstance(), "secretKey"), AesDecryptUtil.secretKey);
                    _decrypt = AesDecryptUtil.decrypt(_mobile, theKey);
                }
                else{
                    _decrypt = AesDecryptUtil.decrypt(_mobile, AesDecryptUtil.secretKey);
                }


                // The decrypted number and the older stored name become the current user's number
                // and name. They also prefill the form, which is shown in place of the social
                // screen.
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", _decrypt);
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "JdName", ""));
                showContinueAsOption();
                socialLoginLayout.setVisibility(View.GONE);
                mobileLoginLayout.setVisibility(View.VISIBLE);

                phoneInput.setText(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
                nameInput.setText(SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));

            } else {
                // First launch without a stored number: the social screen is shown, and its terms
                // link and agree button get their handlers here.
                socialLoginLayout.setVisibility(View.VISIBLE);
                mobileLoginLayout.setVisibility(View.GONE);

                findViewById(R.id.termslabel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The terms page opens in InternalWebview after HomepageHelper.decorateUrl
                        // has processed the URL; frmlogin tells that screen it was opened from
                        // login.
                        String url = "https://web.example/MobileTC?source=1&wap=1&native=1&version=762";
                        url = HomepageHelper.decorateUrl(url, LoginActivity.this);
                        Intent _intent = new Intent(LoginActivity.this, InternalWebview.class);
                        _intent.putExtra("url", url);
                        _intent.putExtra("header", "Terms and conditions ");
                        _intent.putExtra("frmlogin", true);
                        LoginActivity.this.startActivity(_intent);
                        LoginActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    }
                });

                findViewById(R.id.agreeandcontinue).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acceptance is recorded first, because getMessage goes home only when
                        // this flag is set.
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "termsandconditionaccepted", true);
                        // cityId 1 only shows the Verifying dialog. A Boolean true later posted on
                        // eventBus makes getMessage close it and go home. cityId 2 goes home at
                        // once.
                        if(VectorApp.getInstance().cityId == 1){
                            showVerifyingDialog();
                        }
                        else if (VectorApp.getInstance().cityId == 2) {
                            Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
                            eventHomeActivity.putExtra(firstTimeExtra, true);
                            LoginActivity.this.startActivity(eventHomeActivity);
                            LoginActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                            finish();
                        } else {
                            // For any other cityId, an earlier login flagged with deep_link_login
                            // goes home. Otherwise the continue-as fragment or the mobile form is
                            // shown.
                            if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "deep_link_login", false)) {
                                Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
                                eventHomeActivity.putExtra(firstTimeExtra, true);
                                LoginActivity.this.startActivity(eventHomeActivity);
                                LoginActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                                finish();
                            } else {
                                showContinueAsOption();
                                socialLoginLayout.setVisibility(View.GONE);
                                mobileLoginLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
            }

        } else {
            // A number is already stored: the user screen is shown and alreadyLoggedIn is set,
            // which makes onCreate go straight to HomeActivity.
            mobileLoginLayout.setVisibility(View.GONE);
            findViewById(R.id.userscreen).setVisibility(View.VISIBLE);
            alreadyLoggedIn = true;
        }
    }

    /**
     * Overlay, status text, progress row and message view, all looked up in onCreate and switched
     * by showLoginForm, showStatusMessage and setOverlayVisible.
     */
    private RelativeLayout overlayLayout;
    private TextView statusText;
    private View loadingView;
    private View messageView;

    /**
     * Shows or hides the create-account overlay. Its empty click listener, set in onCreate, takes
     * the taps so the form beneath cannot be used while it is up.
     */
    private void setOverlayVisible(boolean isVisible) {
        updateLoginMode(!isVisible);
        if (overlayLayout != null) {
            overlayLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns from a failed verification or a failed social login to the entry form. It hides the
     * OTP fragment's loading overlay if the fragment exists, brings back the progress row, hides
     * the overlay and sets mode 2.
     */
    private void resetOtpState() {

        try {
            if(otpFragment != null){
                otpFragment.hideLoadingOverlay();
            }
        }
        catch (Exception e){}

        loadingView.setVisibility(View.VISIBLE);
        showLoginForm();
        setOverlayVisible(false);
        loginMode = 2;
    }

    /**
     * Returns to the login form and resets the mode.
     */
    private void resetToLoginForm() {
        // Same steps as resetOtpState without touching the OTP fragment. onKeyDown calls it after
        // resetting the phone watcher.
        loadingView.setVisibility(View.VISIBLE);
        showLoginForm();
        setOverlayVisible(false);
        loginMode = 2;
    }


    /**
     * Exchanges the Google ID token for a Firebase credential (the access-token argument is null)
     * and signs in. On success the Firebase user goes to onSocialLoginSuccess with the Google
     * account id and the label "google". A failed sign-in shows nothing.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount acct) {
        String LOG = "firebaseAuthWithGoogle:" + acct.getId();

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            onSocialLoginSuccess(user, acct.getId(), "google", null);
                        } else {
                            task.getException();
                        }

                    }
                });
    }

    /**
     * Reads the stored login payload from the app's sync accounts.
     */
    private JSONObject getStoredAccountProfile() {
        // Checks the first account of each of two sync account types in order. A persondata
        // payload is returned when it has a profile_detail object or sociallogin "1". Any
        // exception, including new JSONObject receiving a null payload, ends in null.
        try {
            AccountManager am = AccountManager.get(LoginActivity.this);
            Account[] jds = am.getAccountsByType("com.velrevan.search.accountsync.contacts");
            Account[] jdm = am.getAccountsByType("com.jdmart.android.accountsync.contacts");

            if (jds != null && jds.length > 0) {

                String pd = am.getUserData(jds[0], "persondata");
                if(pd != null) {
                    JSONObject _pdata = new JSONObject(pd);
                    if(_pdata.optJSONObject("profile_detail") != null)
                    {
                        JSONObject _profileDetail = _pdata.optJSONObject("profile_detail");

                        return _pdata;
                    }
                    else if("1".equalsIgnoreCase(_pdata.optString("sociallogin"))){

                        return _pdata;
                    }
                }
                else{
                    // The first type's account has no payload, so the second type's first account
                    // is tried here. If its payload qualifies under neither test, it is checked a
                    // second time below.
                    if(jdm!= null && jdm.length > 0){

                        String pd2 = am.getUserData(jdm[0], "persondata");
                        JSONObject _pdata = new JSONObject(pd2);
                        if(_pdata.optJSONObject("profile_detail") != null)
                        {
                            JSONObject _profileDetail = _pdata.optJSONObject("profile_detail");

                            return _pdata;
                        }
                        else if("1".equalsIgnoreCase(_pdata.optString("sociallogin"))){

                            return _pdata;
                        }
                    }
                }
            }
            // Reached when the first type has no account or when its payload passed neither test.
            if(jdm!= null && jdm.length > 0){

                String pd=am.getUserData(jdm[0], "persondata");
                JSONObject _pdata = new JSONObject(pd);
                if(_pdata.optJSONObject("profile_detail") != null)
                {
                    JSONObject _profileDetail = _pdata.optJSONObject("profile_detail");

                    return _pdata;
                }
                else if("1".equalsIgnoreCase(_pdata.optString("sociallogin"))){

                    return _pdata;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Routes the user to the correct screen once the verification attempt completes.
     */
    private void navigateAfterLogin(boolean isVerified, String calledFromWhere) {
        try {
            // All of the app's notifications are cleared first; a failure there does not stop the
            // routing.
            NotificationManagerCompat.from(LoginActivity.this).cancelAll();
        } catch (Exception ignore) {
        }

        try {
            // The intent carries the registered name, the webview URL and header, the launch
            // flags, the verification JSON and the copied identifiers. putExtras then copies every
            // launch extra, so a launch extra with the same key replaces the value set here.
            Intent _intent = new Intent();
            if (userName != null) {
                _intent.putExtra("LoginActivity.registeredName", userName);
            }
            _intent.putExtra("jdhome", true);
            if (fromWebviewUrl != null) {
                _intent.putExtra("fromLoginActivityURL", fromWebviewUrl);
            }
            if (fromWebviewHeader != null) {
                _intent.putExtra("fromLoginActivityHEADER", fromWebviewHeader);
            }

            _intent.putExtra("verifiedUSER", fromWebview);
            _intent.putExtra("fromVectorUtils", fromVectorUtils);
            _intent.putExtra("calledFrom", calledFrom);
            _intent.putExtra(verificationObjExtra, verificationObj);
            _intent.putExtra("type", loginType);
            _intent.putExtra("revId", revId);
            _intent.putExtra("docId", docId);
            _intent.putExtra("jsonObject", jsonObjectExtra);

            if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").trim().length() > 0) {
                _intent.putExtra("url", getIntent().getStringExtra("url"));
            }
            // jdhome ends up false for launches from VectorHome and true otherwise, unless a
            // launch extra named jdhome overwrites it.
            if (fromVectorHome) {
                _intent.putExtra("jdhome", false);
            } else {
                _intent.putExtra("jdhome", true);
            }
            try {
                if (_intent.hasExtra("ratetoprompt")) {
                    _intent.putExtra("ratetoprompt", getIntent().getSerializableExtra("ratetoprompt"));
                }
            } catch (Exception e) {
            }
            try {
                if (_intent.hasExtra("pricebundle")) {
                    _intent.putExtra("pricebundle", getIntent().getBundleExtra("pricebundle"));
                }
            } catch (Exception e) {
            }
            Bundle extras = null;
            if (getIntent() != null) {
                extras = getIntent().getExtras();

            }
            if (extras != null) {
                _intent.putExtras(extras);
            }
            // Third-party launches forward the type (together with the third-party flag), the
            // search term and the id, each only when non-blank.
            if (getIntent().getBooleanExtra(HomepageHelper.thirdPartyKey, false)) {
                if (getIntent().hasExtra(HomepageHelper.typeKey) && getIntent().getStringExtra(HomepageHelper.typeKey) != null && getIntent().getStringExtra(HomepageHelper.typeKey).trim().length() > 0) {
                    _intent.putExtra(HomepageHelper.thirdPartyKey, true);
                    _intent.putExtra(HomepageHelper.typeKey, getIntent().getStringExtra(HomepageHelper.typeKey));
                }
                if (getIntent().hasExtra(HomepageHelper.searchTermKey) && getIntent().getStringExtra(HomepageHelper.searchTermKey) != null && getIntent().getStringExtra(HomepageHelper.searchTermKey).trim().length() > 0) {
                    _intent.putExtra(HomepageHelper.searchTermKey, getIntent().getStringExtra(HomepageHelper.searchTermKey));
                }
                if (getIntent().hasExtra(HomepageHelper.idKey) && getIntent().getStringExtra(HomepageHelper.idKey) != null && getIntent().getStringExtra(HomepageHelper.idKey).trim().length() > 0) {
                    _intent.putExtra(HomepageHelper.idKey, getIntent().getStringExtra(HomepageHelper.idKey));
                }
            }
            // With FLAG_ACTIVITY_FORWARD_RESULT, an activity started from this intent answers the
            // caller of this activity instead of this one.
            _intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            // The intent, the verified flag and the caller label go to IntentRouter, which does
            // the routing from here on.
            new IntentRouter(LoginActivity.this, _intent, isVerified, calledFromWhere).start();

        } catch (Exception e) {

        }
    }

    /**
     * Continues after login, asking for a mobile number first when the caller needs one.
     */
    private void completeLogin(boolean isVerified, String calledFromWhere) {
        // When the launch intent holds a verification JSON, login continues only if its calledFrom
        // is "sign_in_profile" or a number is already stored; otherwise showMobileLogin asks for a
        // number first. Without that JSON, navigateAfterLogin runs at once. A JSON that fails to
        // parse is swallowed, and nothing happens.
        try {
            if (getIntent() != null && getIntent().getStringExtra(verificationObjExtra) != null && getIntent().getStringExtra(verificationObjExtra).trim().length() > 0) {
            JSONObject jdata = new JSONObject(getIntent().getStringExtra(verificationObjExtra));
                String from = jdata.optString("calledFrom", "");
                if("sign_in_profile".equalsIgnoreCase(from)) {
                    navigateAfterLogin(isVerified, calledFromWhere);
                }
                else{
                    if(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        navigateAfterLogin(isVerified, calledFromWhere);
                    }
                    else{
                        showMobileLogin();
                    }
                }

            } else {


                navigateAfterLogin(isVerified, calledFromWhere);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors firebaseAuthWithGoogle with the Facebook access token. On success it passes the
     * Facebook user id, the label "fb" and the token, which sendSocialLoginRequest adds to the
     * photo URL. A failed sign-in shows a toast.
     */
    private void firebaseAuthWithFacebook(final AccessToken token) {

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            onSocialLoginSuccess(user, token.getUserId(), "fb", token);
                        } else {
                            Toast.makeText(LoginActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Swaps the progress row for the status text and hides the message view. Callers pass "" to
     * show the overlay with no status line.
     */
    private void showStatusMessage(String text) {
        loadingView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(text);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Re-requests an OTP with the current resend counter value.
     */
    private void resendCurrentOtp() {
        // Sends with the counter as it stands: 0 on a first send, or the last resend number if the
        // user comes back to the form after resending.
        requestOtpForCount(resendCount);
    }

    /**
     * Decides whether the Google and Facebook buttons and the footer are hidden. A stored sid
     * hides them. calledFrom "sign_in_profile" shows them, and any other non-empty calledFrom
     * hides them. With no calledFrom, a verification JSON that parses hides them; otherwise they
     * are shown.
     */
    public boolean shouldHideSocialLogin() {

        JSONObject jdata = null;
        try {
            // When the extra is missing, new JSONObject receives null and throws; the catch leaves
            // jdata null.
            jdata = new JSONObject(getIntent().getStringExtra(verificationObjExtra));
        } catch (Exception e) {
        }

        if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "").trim().length() > 0) {
            return true;
        } else

        if (calledFrom != null && calledFrom.length() > 0) {
            if ("sign_in_profile".equalsIgnoreCase(calledFrom)) {
                return false;
            } else {
                return true;
            }
        } else {
            if (jdata != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts Google sign-in.
     */
    private void onGoogleLoginClick(View view) {
        // Wired to the Google button in onCreate; the view argument is not read.
        startGoogleSignIn();
    }

    /**
     * Starts Facebook sign-in.
     */
    private void onFacebookLoginClick(View view) {
        // Wired to the Facebook button in onCreate; the view argument is not read.
        facebookLogin();
    }

    /**
     * Needs profileJson to be non-null for its toString; showContinueAsOption checks that before
     * calling. The fragment replaces the welcome container and goes on the back stack under its
     * tag, so popBackStackImmediate in popOtpFragment or showMobileLogin removes it.
     */
    private void showContinueAsFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        continueFragment = new LoginWelcomeFragment();
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString("logindata", profileJson.toString());
        // The fragment gets the same social-button decision as the main screen.
        fragmentArguments.putBoolean("hidegooglefacebooklogin", shouldHideSocialLogin());
        continueFragment.setArguments(fragmentArguments);
        fragmentTransaction.replace(R.id.loginwelome, continueFragment, "continueasfragmeny").addToBackStack("continueasfragmeny");
        fragmentTransaction.commit();
        findViewById(R.id.loginwelome).setVisibility(View.VISIBLE);
    }


    /**
     * Starts either registration or resend depending on the current screen state.
     */
    private void startPhoneVerification() {

        // The SMS retriever is started before the OTP request, so a code arriving right after the
        // send is still caught. Mode 2 validates the name and requests the OTP, mode 1 only shows
        // the overlay, and any other mode resets to the form and mode 2 without sending.
        startSmsRetriever();
        if (loginMode == 2) {
            validateRegistration(true);
        } else if (loginMode == 1) {
            setOverlayVisible(true);
        } else {
            showLoginForm();
            loginMode = 2;
        }
    }

    /**
     * When the fragment exists it is reused: shown again if it is not visible, and its countdown
     * is restarted on every call, including resends. contact_number is the reply's mobile, or the
     * watcher's country name when the reply has no mobile.
     */
    private void showOtpDialog(final JSONObject response) {
        if (otpFragment != null) {
            if (!otpFragment.isVisible()) {
                Bundle bundle = new Bundle();
                bundle.putString("contact_number", response.optString("mobile",countryCodePicker.getCountryName()));
                bundle.putString(verificationObjExtra, verificationObj);
                otpFragment.setArguments(bundle);
                otpFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Mview_VectorFinUtilityDialog);
                otpFragment.setCancelable(false);
                otpFragment.show(getSupportFragmentManager(), "otp_verification_dialog");

            }

            otpFragment.restartCountdown();


        } else {
            // On the first reply the response is kept for showOtpFragment. While the activity is
            // paused, showing is deferred to onResumeFragments, because showing a DialogFragment
            // after the state has been saved throws.
            pendingResponse = response;
            if (isPaused) {
                pendingOtpDialog = true;
            } else {
                showOtpFragment();
            }
        }
    }

    /**
     * Reply that showOtpFragment builds the new fragment from; it is set on the first OTP reply
     * and not cleared afterwards.
     */
    private JSONObject pendingResponse = null;
    /**
     * Set in onPause and cleared when the user proceeds, when a picker result returns and after a
     * permission result. showOtpDialog reads it to decide whether showing must wait.
     */
    boolean isPaused = false;


    /**
     * Set when the first OTP dialog had to wait for resume; onResumeFragments clears it and shows
     * the dialog once.
     */
    boolean pendingOtpDialog = false;
    /**
     * Checks the entered name when asked to, then requests the OTP.
     */
    private void validateRegistration(boolean isNumberTaskInitiated) {

        String LOG = "## onRegisterClick(): IN - checkRegistrationValues=" +  isNumberTaskInitiated;
        String countryName = countryCodePicker.getCountryName();

        {
            // mandatory field
            userName = nameInput.getText().toString().trim();
            // The name checks run only when isNumberTaskInitiated is true, as it is from
            // startPhoneVerification. Allowed characters are letters, digits, spaces, dot, hyphen
            // and underscore, case-insensitive: "Ann-Marie J." passes, while "O'Neil" fails on the
            // apostrophe.
            if (isNumberTaskInitiated) {
                if (TextUtils.isEmpty(userName)) {
                    android.widget.Toast.makeText(LoginActivity.this.getApplicationContext(), LoginActivity.this.getString(R.string.invalid_name_entered), Toast.LENGTH_SHORT).show();
                    return;
                }
                String nameStringregex = "^[a-z 0-9.\\-_]+$";
                Pattern pattern = Pattern.compile((nameStringregex), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(userName);
                if (!matcher.matches()) {
                    android.widget.Toast.makeText(LoginActivity.this.getApplicationContext(), LoginActivity.this.getString(R.string.invalid_name_entered), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // With a valid name the OTP is requested at the current resend count, 0 on a first send.
        resendCurrentOtp();


    }

    /**
     * Registers the receiver for the SMS_RETRIEVED action, then calls startSmsRetriever() on the
     * client with empty success and failure listeners. If that call fails, the code has to be typed
     * by hand.
     */
    private void startSmsRetriever() {
        // The receiver is registered only once per activity; later calls only restart the
        // retriever client.
        if (smsReceiver == null) {
            smsReceiver = new SmsRetriverBroadcastMainJd(this);
            IntentFilter _filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, _filter);
        }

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
     * Opens the phone-number hint picker with a cancel button and shows credentialLayout while it
     * is open. onActivityResult hides the layout again under credentialRequestCode. If building or
     * launching the picker fails, the error is printed and nothing is shown.
     */
    private void showPhoneHintPicker() {
        TextView textSmartLockHeader = (TextView) LoginActivity.this.findViewById(R.id.smart_lock_header);
        textSmartLockHeader.setText(VectorApp.getInstance().getResources().getString(R.string.smart_lock_header_txt));
        CredentialsOptions.Builder options_builder = new CredentialsOptions.Builder();
        options_builder.forceEnableSaveDialog();

        CredentialsOptions options = options_builder.build();
        HintRequest.Builder requestOptions = new HintRequest.Builder();
        CredentialPickerConfig.Builder configBuilder = new CredentialPickerConfig.Builder();
        configBuilder.setShowCancelButton(true);
        CredentialPickerConfig config = configBuilder.build();
        requestOptions.setHintPickerConfig(config);
        requestOptions.setPhoneNumberIdentifierSupported(true);
        HintRequest hintRequest = requestOptions.build();
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(LoginActivity.this);
        builder.addApi(Auth.CREDENTIALS_API, options);
        GoogleApiClient mCredentialsApiClient = builder.build();
        try {
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(mCredentialsApiClient, hintRequest);
            if (intent.getIntentSender() != null) {
                credentialLayout.setVisibility(View.VISIBLE);
                startIntentSenderForResult(intent.getIntentSender(), credentialRequestCode, getParentActivityIntent(), 0, 0, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the name and the mode; a bundle without a saved mode gives mode 1. It runs from
     * both onCreate and onRestoreInstanceState, so on recreation the same values are applied
     * twice.
     */
    private void restoreSavedState(Bundle bundle) {

        if(bundle != null) {
            nameInput.setText(bundle.getString("SAVED_CREATION_USER_NAME"));
            loginMode = bundle.getInt("SAVED_MODE", 1);
        }
    }

    /**
     * Modes compared in onKeyDown: 2 closes the activity on back, 5 resets the watcher and form.
     */
    private static final int LOGIN_MODE = 2;
    private static final int NUMBER_VERIFY_MODE = 5;

    private void updateLoginMode(boolean isNumberTaskInitiated) {

        if (!isNumberTaskInitiated) {
            int currentMode = loginMode;
        }
        if (!isNumberTaskInitiated) {
            int currentMode = loginMode;
        }

    }

    /**
     * setFilters replaces all filters on the name field with the single one from HomepageHelper,
     * so any filter set earlier, such as a maximum length from the layout, is dropped.
     */
    private void applyInputFilters() {
        AppCompatAutoCompleteTextView userInput = nameInput;
        InputFilter userNameFilter = HomepageHelper.makeAlphaSpaceFilter(userInput);
        userInput.setFilters(new InputFilter[]{userNameFilter});
    }



    /**
     * Builds a new OTP fragment from pendingResponse and shows it as a non-cancelable dialog, so
     * back cannot dismiss it. Nothing happens when no reply is pending.
     */
    private void showOtpFragment() {
        if (pendingResponse != null) {
            otpFragment = new OtpDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contact_number", pendingResponse.optString("mobile", countryCodePicker.getCountryName()));
            bundle.putString(verificationObjExtra, verificationObj);
            otpFragment.setArguments(bundle);
            otpFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Mview_VectorFinUtilityDialog);
            otpFragment.setCancelable(false);
            otpFragment.show(getSupportFragmentManager(), "otp_verification_dialog");
        }
    }

    /**
     * Each of the three show methods creates a new dialog and stores it in loadingDialog, so only
     * the one created last can be closed by dismissLoading. That is why fetchUserProfile calls
     * dismissLoading before showLoading.
     */
    public void showProgress() {

        try {
            loadingDialog = LoadingDialog.createLoadingDialog(LoginActivity.this, VectorApp.getInstance().getResources().getString(R.string.wallet_processing));
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void showLoading() {
        try {
            loadingDialog = LoadingDialog.createLoadingDialog(LoginActivity.this, "Loading...");
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void showVerifyingDialog() {
        try {
            loadingDialog = LoadingDialog.createLoadingDialog(LoginActivity.this, "Verifying...");
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }



    /**
     * Called with the code the user typed; the code goes straight to verifyOtp, which handles the
     * empty case.
     */
    public void onOtpCodeEntered(String otp) {
        verifyOtp(otp);
    }

    /**
     * Replaces the form with the overlay and an empty status, and hides the hint icon and the
     * mobileorname view. It is called for a successful 316 result and for a successful
     * registration response.
     */
    public void onVerificationSuccess() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        setOverlayVisible(true);
        showStatusMessage("");
        hintIcon.setVisibility(View.GONE);
        findViewById(R.id.mobileorname).setVisibility(View.GONE);
    }

    /**
     * Pops the top back-stack entry whenever the welcome container is visible. That entry is the
     * continue-as fragment, the only fragment this activity adds to the back stack.
     */
    public void popOtpFragment() {
        try {
            if (findViewById(R.id.loginwelome).getVisibility() == View.VISIBLE) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
        catch (Exception ex){}
    }

    /**
     * Closes the OTP fragment and the sending dialog; onDestroy calls it so neither outlives the
     * activity.
     */
    public void dismissDialogs() {
        try {
            if (otpFragment != null) {
                otpFragment.dismiss();
            }
            if (verifyingDialog != null && verifyingDialog.isShowing()) {
                verifyingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes only the dialog held in loadingDialog, if it is showing; any earlier dialog replaced
     * in that field is left alone.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts Facebook login for email and public_profile and registers the callback on the shared
     * callbackManager. The result arrives through onActivityResult's forwarding. Success leads to
     * firebaseAuthWithFacebook, a cancel does nothing, and an authorization error with a current
     * token logs out, so the next attempt starts without that token.
     */
    public void facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                firebaseAuthWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }

            }
        });
        try {
            AnalyticsTracker.getInstance().trackEvent("app", "facebook_login");
        } catch (Exception e) {
        }
    }

    /**
     * True once the OTP has been sent again at least once.
     */
    public boolean isResubmitting() {
        return resendCount > 0;
    }

    /**
     * Requests the OTP again with an incremented resend counter.
     */
    public void onResendClick() {
        // The counter rises before the request, so the first resend sends resend=1 and the second
        // resend=2; verifyOtp then sends the same value with the code.
        resendCount++;
        requestOtpForCount(resendCount);
    }




    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped in the saved language ("en" by default) before super, so
        // resources loaded from onCreate onward use that language.
        String SELECTED_LANGUAGE = SharedPrefs.getStringOrDefault(newBase, "user_lang", "en");

        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SELECTED_LANGUAGE));
    }

    /**
     * Otto subscriber for Boolean posts on eventBus. It always closes loadingDialog, and a true
     * value goes home only after the terms have been accepted.
     */
    @Subscribe
    public void getMessage(Boolean message) {
        dismissLoading();
        if (message && SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "termsandconditionaccepted", false)) {
            Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
            eventHomeActivity.putExtra(firstTimeExtra, true);
            LoginActivity.this.startActivity(eventHomeActivity);
            LoginActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }
    }


    /**
     * Shown by completeLogin when a number is still needed. It switches to the mobile form, sets
     * the social buttons from shouldHideSocialLogin, and pops the continue-as fragment when its
     * container is visible.
     */
    public void showMobileLogin() {
        try {
            socialLoginLayout.setVisibility(View.GONE);
            mobileLoginLayout.setVisibility(View.VISIBLE);
            if (!shouldHideSocialLogin()) {
                googleButtonLayout.setVisibility(View.VISIBLE);
                facebookButtonLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                googleButtonLayout.setVisibility(View.GONE);
                facebookButtonLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);

            }
            if (findViewById(R.id.loginwelome).getVisibility() == View.VISIBLE) {
                getSupportFragmentManager().popBackStackImmediate();
                findViewById(R.id.loginwelome).setVisibility(View.GONE);
            }
        }
        catch (Exception ec){

        }
    }

    /** Checks the fragment's number with the given name and requests the OTP, as the form does. */
    public void validatePhoneAndProceed(AppCompatEditText phone, String name) {
        // The phoneInput field is replaced by the fragment's view, so every later read of the
        // number, including the hint-picker fill, uses that view. countryCodePicker keeps whatever
        // watcher it had.
        phoneInput = phone;
        nameInput.setText(name);
        validateAndProceed();
    }

    /** Checks the name typed on the username screen and goes on with the number entered. */
    public void validateUsername(AppCompatAutoCompleteTextView input, int caseType) {
        // The name is copied into nameInput and the full form check runs, so the number must
        // already be in phoneInput.
        nameInput.setText(input.getText());
        validateAndProceed();
    }

    /** The name that the phone-number hint picker returned, as onActivityResult fills it. */
    public void setPendingValue(String name) {
        nameInput.setText(name);
    }

    /** Opens the Google and Facebook sign-in sheet. */
    /**
     * The registration fragment's number watcher: the country picked under request code 1245 and
     * the number read when proceeding come from the same watcher the fragment uses.
     */
    public void setRegistrationPhoneNumberHandler(PhoneNumberWatcher watcher) {
        // The previous watcher is replaced without being detached; onDestroy detaches only the
        // watcher held at that time.
        countryCodePicker = watcher;
    }

    /** WhatsApp login: opens the installed WhatsApp (or WhatsApp Business) to send the login message. */
    public void insertLoginRecord() {
        // Tries the first package's launch intent, then the second one. When neither app is
        // installed, nothing happens and no message is shown.
        Intent whatsApp = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        if (whatsApp == null) {
            whatsApp = getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        }
        if (whatsApp != null) {
            startActivity(whatsApp);
        }
    }

    public void showMoreLoginOptions() {
        // Shows LoginMoreFragment as a dialog under the tag "loginmore".
        new LoginMoreFragment().show(getSupportFragmentManager(), "loginmore");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook gets every result first, before the null-data check, so its callback also runs
        // for results that carry no data.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        String log = "## onActivityResult(): IN - requestCode=" + requestCode + " resultCode=" + resultCode + " " + data;

        // Results without a data intent stop here, so the failure branches for 316 and 315 run
        // only when a data intent came back.
        if (data == null) {
            return;
        }
        // Hint-picker result: the picker layout is hidden and hintShown is set, so later touches
        // will not reopen the picker. A number in international form is reduced to its national
        // part, for example "+15550100000" to 5550100000; the empty region works because the
        // number carries its own country code.
        if (requestCode == credentialRequestCode) {
            isPaused = false;
            credentialLayout.setVisibility(View.GONE);
            hintShown = true;

            Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
            if (credential != null) {
                String newPhoneNumber = credential.getId();
                try {
                    if (credential.getId() != null && credential.getId().contains("+")) {
                        newPhoneNumber = String.valueOf(PhoneNumberUtil.getInstance().parse(credential.getId(), "").getNationalNumber());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When parsing fails, the raw id stays in the field and the hint icon is
                    // shown.
                    hintIcon.setVisibility(View.VISIBLE);
                }
                String msgData = "## onActivityResult(): IN - requestCode=" + requestCode + " resultCode=" + resultCode + " " + newPhoneNumber + "  data==" + data;
                phoneInput.setText(newPhoneNumber);
                // The credential's name fills the name field only when one was returned.
                if(credential.getName()!=null) nameInput.setText(credential.getName());

            } else {
                hintIcon.setVisibility(View.VISIBLE);
            }
        }
        // The country picker opened by the watcher returns under 1245, and its code is passed to
        // the watcher.
        if (resultCode == RESULT_OK && requestCode == 1245) {
            if (data != null && data.hasExtra("EXTRA_OUT_COUNTRY_CODE"))
                if (countryCodePicker != null) {
                    countryCodePicker.setNumber(data.getStringExtra("EXTRA_OUT_COUNTRY_CODE"));
                }
        } else if (resultCode == RESULT_OK && requestCode == 5678) {
            // This result needs no handling here.
        }
        else if (316 == requestCode) {

            // Request 316: success switches to the verification overlay; any other result goes
            // back to the form.
            if(resultCode == RESULT_OK) {
                String envelope = data.getStringExtra("response");
                onVerificationSuccess();
            }
            else {
                showLoginForm();
                setOverlayVisible(false);
            }



        }
        else if (314 == requestCode || 315 == requestCode) {
            // Requests 314 and 315: success finishes the login through completeLogin.
            if(resultCode == RESULT_OK){
                completeLogin(true,"Verifying");
            }
            else if(resultCode == RESULT_CANCELED && 315 == requestCode) {
                    updateLoginMode(false);
            }

        }
        else if (requestCode == 9001){
            // Google sign-in result: getResult throws ApiException on failure or cancel, and the
            // exception is swallowed, so the user stays on this screen.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);

            } catch (ApiException e) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after super as well, so the activity closes on back even where
        // super.onBackPressed would not finish it.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null) {
            String msg = "## onCreate(): IN with flags " + Integer.toHexString(getIntent().getFlags());
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The ID token is requested for the web client id because firebaseAuthWithGoogle builds
        // its Firebase credential from it; email is requested as well.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsoBuilder.requestEmail();
        GoogleSignInOptions gso = gsoBuilder.build();

        googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);
        firebaseAuth = FirebaseAuth.getInstance();
        callbackManager = CallbackManager.Factory.create();
        SessionHelper.clearRestartFlag(LoginActivity.this);



        Intent myIntent = this.getIntent();

        Bundle extras = null;
        if(myIntent != null) {
            extras = this.getIntent().getExtras();
        }

        try {
            // With null extras, containsKey throws and the catch skips this step. Otherwise a
            // login-flow key together with a stored number hides both entry screens and shows
            // headinghome.
            if ((extras.containsKey("calledFrom") || extras.containsKey("fromwebview") || extras.containsKey(verificationObjExtra)) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                findViewById(R.id.mobilenumberscreen).setVisibility(View.GONE);
                findViewById(R.id.homepage2).setVisibility(View.GONE);

                findViewById(R.id.headinghome).setVisibility(View.VISIBLE);

            }
        } catch (Exception ec) {

        }
        HomepageHelper.applyStatusBarStyle(this);

        googleButtonLayout = findViewById(R.id.google_button_rl);
        facebookButtonLayout = findViewById(R.id.facebook_button_rl);
        footerLayout = findViewById(R.id.footerlayout);
        socialLoginLayout = findViewById(R.id.homepage2);
        mobileLoginLayout = findViewById(R.id.mobilenumberscreen);
        LoadingDialog.createLoadingDialog(LoginActivity.this, "");

        overlayLayout = findViewById(R.id.create_account_layout);
        nameInput = (AppCompatAutoCompleteTextView)findViewById(R.id.registrationCustomerName);
        phoneInput = (AppCompatEditText)findViewById(R.id.registrationCustomerPhone);
        countryCodeInput = (AppCompatEditText) findViewById(R.id.registrationcountycode);
        skipButton = (TextView)findViewById(R.id.lsion);
        hintIcon = findViewById(R.id.hints_img_btn);
        statusText = findViewById(R.id.create_account_status_message);
        loadingView = findViewById(R.id.linearLayoutForPross);
        messageView = findViewById(R.id.create_account_message);
        credentialLayout = findViewById(R.id.credential_layout);


        // Saved name and mode are restored before the touch handlers and flags below are set up.
        if (savedInstanceState != null) {
            restoreSavedState(savedInstanceState);
        }
        hintIcon.setVisibility(View.VISIBLE);


        // On ACTION_DOWN with an empty field and no picker shown yet, the hint picker opens.
        // Otherwise the field is focused and adjustResize is set. Returning true takes the touch,
        // so the field's own touch handling does not run, which is why focus is requested here.
        phoneInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    String log_ = "numberNotPresent===" + hintShown;
                    if (phoneInput.getText() != null && phoneInput.getText().length() <= 0 && !hintShown) {

                        showPhoneHintPicker();
                    } else {
                        try {
                            phoneInput.requestFocus();
                            HomepageHelper.setAdjustResize(LoginActivity.this);

                        } catch (Exception e) {
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // The empty listener takes clicks on the overlay so they do not reach the form beneath.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Do nothing here.
            }
        });


        // The hint icon runs the same form check as the proceed action.
        hintIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndProceed();
            }
        });

        // With a verification JSON, "fromreferallogin" fetches the referral campaign and finishes,
        // "gotologin" returns RESULT_GO_TO_LOGIN with the JSON, and any other value or unreadable
        // JSON just finishes. Without one, SKIP is set, so checkLoginState sends later launches
        // home, and HomeActivity opens with any widget extras.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(verificationObj!=null && verificationObj.trim().length()>0) {
                    try {
                        JSONObject jdata = new JSONObject(verificationObj);
                        if("fromreferallogin".equalsIgnoreCase(jdata.optString("calledFrom"))){
                            FeedActionHandler.getInstance().fetchReferralCampaign();
                            }
                        else if("gotologin".equalsIgnoreCase(jdata.optString("calledFrom"))){

                            Intent returnIntent = new Intent();
                            returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            returnIntent.putExtra(verificationObjExtra, verificationObj);
                            setResult(RESULT_GO_TO_LOGIN,returnIntent);
                            finish();
                            return;
                        }
                   } catch (Exception ex) {
                   }
                    finish();
                }
                else {
                    FeedActionHandler.getInstance().fetchReferralCampaign();
                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "SKIP", true);
                    Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
                    eventHomeActivity.putExtra(firstTimeExtra, true);
                    try {
                        if (getIntent().getBooleanExtra("widget", false)) {
                            eventHomeActivity.putExtra("click", myIntent.getStringExtra("click"));
                            eventHomeActivity.putExtra("widget", true);
                            eventHomeActivity.putExtra("url", myIntent.getStringExtra("url"));
                        }
                    } catch (Exception e) {
                    }
                    LoginActivity.this.startActivity(eventHomeActivity);
                    LoginActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    finish();
                }

            }
        });

        googleButtonLayout.setOnClickListener(view -> onGoogleLoginClick(view));
        facebookButtonLayout.setOnClickListener(view -> onFacebookLoginClick(view));

        // A new bus is created and registered on every onCreate, so getMessage only hears posts
        // made on the bus held in this field.
        eventBus = new Bus(ThreadEnforcer.ANY);
        eventBus.register(this);

        if (extras != null) {
            fromWebview = extras.getBoolean("fromwebview");
            fromWebviewUrl = extras.getString("fromwebviewURL");
            fromWebviewHeader = extras.getString("fromwebviewHEADER");
            fromVectorHome = extras.getBoolean("fromVectorHome");
            boolean fromVectorRoom = extras.getBoolean("fromVectorRoom");
            fromVectorUtils = extras.getBoolean("fromVectorUtils");
            calledFrom = extras.getString("calledFrom");

            // calledFrom falls back to the calledFrom field of the verification JSON, so a caller
            // that only passes the JSON still controls shouldHideSocialLogin and the owner-info
            // clearing.
            if(calledFrom == null) {
                try {
                    if (myIntent.hasExtra(verificationObjExtra) && myIntent.getStringExtra(verificationObjExtra) != null && myIntent.getStringExtra(verificationObjExtra).trim().length() > 0) {
                        JSONObject jdata = new JSONObject(myIntent.getStringExtra(verificationObjExtra));
                        calledFrom = jdata.optString("calledFrom", "");
                    }
                } catch (Exception e) {

                }

            }

            loginType = extras.getString("type");
            revId = extras.getString("revId");
            docId = extras.getString("docId");
            jsonObjectExtra = extras.getString("jsonObject");
            verificationObj = extras.getString(verificationObjExtra);
            // The stored account payload is loaded here only, before any branch that may call
            // showContinueAsOption.
            profileJson = getStoredAccountProfile();
            // The "abdlogin" caller prefills the form with the number and name passed in its
            // extras.
            if(extras.containsKey("calledFrom") && extras.getString("calledFrom").equalsIgnoreCase("abdlogin")){
                phoneInput.setText(extras.getString("number"));
                nameInput.setText(extras.getString("name"));

            }
            else if(extras.containsKey("calledFrom") || extras.containsKey("fromwebview") || extras.containsKey(verificationObjExtra)){

                // Other login-flow launches prefill the stored number and name, show the form, and
                // offer the continue-as fragment unless the caller is a referral.
                String cph = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
                String cnm = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", "");

                phoneInput.setText(cph);
                nameInput.setText(cnm);

                mobileLoginLayout.setVisibility(View.VISIBLE);

                // The caller counts as a referral when calledFrom is "referral" or
                // "fromreferallogin"; a JSON that fails to parse counts as not a referral.
                boolean isCalledFromReferral = false;
                try{
                    JSONObject jdata = new JSONObject(extras.getString(verificationObjExtra));
                    isCalledFromReferral = "referral".equalsIgnoreCase(jdata.optString("calledFrom"));
                    if ("fromreferallogin".equalsIgnoreCase(jdata.optString("calledFrom"))) {
                        isCalledFromReferral = true;
                    }
                }
                catch (Exception ec){}

                if(!isCalledFromReferral) {
                    showContinueAsOption();
                }
                // Both API-level branches do the same: with a stored number, the entry screens are
                // hidden, the heading is shown and both fields are locked.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0){
                        findViewById(R.id.mobilenumberscreen).setVisibility(View.GONE);
                        findViewById(R.id.homepage2).setVisibility(View.GONE);
                        findViewById(R.id.headinghome).setVisibility(View.VISIBLE);
                        phoneInput.setEnabled(false);
                        nameInput.setEnabled(false);
                    }
                }
                else{
                    if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length() > 0) {
                        findViewById(R.id.mobilenumberscreen).setVisibility(View.GONE);
                        findViewById(R.id.homepage2).setVisibility(View.GONE);
                        findViewById(R.id.headinghome).setVisibility(View.VISIBLE);
                        phoneInput.setEnabled(false);
                        nameInput.setEnabled(false);
                    }
                }
            }
            else{
                // Launches with extras but none of the login-flow keys choose their screen the
                // same way as launches without extras.
                checkLoginState();
            }

        } else {
            checkLoginState();
        }

        // A number stored before this launch, which checkLoginState reported through
        // alreadyLoggedIn, sends the user home and forwards any widget extras.
        if (HomepageHelper.hasUserNumber() && alreadyLoggedIn) {
            Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
            try {
                if (getIntent().getBooleanExtra("widget", false)) {
                    eventHomeActivity.putExtra("click", myIntent.getStringExtra("click"));
                    eventHomeActivity.putExtra("widget", true);
                    eventHomeActivity.putExtra("url", myIntent.getStringExtra("url"));
                }
            } catch (Exception e) {

            }
            eventHomeActivity.putExtra(firstTimeExtra, true);
            startActivity(eventHomeActivity);
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            finish();
        }


        // The name filter is applied after routing, so it does not affect the prefilled values set
        // above.
        applyInputFilters();

        String log1 = "mRegistrationCountryCode:" + countryCodeInput.getText().toString();
        // The watcher is built on the current phone and country fields with request code 1245,
        // which onActivityResult matches for the country picker; CountryUtils gives the starting
        // country.
        countryCodePicker = new PhoneNumberWatcher(LoginActivity.this, phoneInput, countryCodeInput, 1, 1245);
        countryCodePicker.setNumber(CountryUtils.getCountryCode(LoginActivity.this));
        SessionHelper.showBadgeNotification(LoginActivity.this, 0);

        try{
            if(extras.containsKey("calledFrom") || extras.containsKey("fromwebview") || extras.containsKey(verificationObjExtra)) {
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "").trim().length();
            }
        }catch (Exception ec){}

        try {
            // The referral download starts on every launch, and its errors are swallowed.
            VectorApp.getInstance().startReferralDownload("");
        } catch (Exception e) {
        }

        // The social buttons and footer follow shouldHideSocialLogin, the same rule
        // showMobileLogin applies.
        if (!shouldHideSocialLogin()) {
            googleButtonLayout.setVisibility(View.VISIBLE);
            facebookButtonLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            googleButtonLayout.setVisibility(View.GONE);
            facebookButtonLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onDestroy() {

        // The continue-as fragment is popped before the bus and receiver are unregistered. The
        // watcher is detached and open dialogs are closed before super.onDestroy.
        popOtpFragment();

        try {
            eventBus.unregister(this);
            if(smsReceiver != null){
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
        }
        if (countryCodePicker != null) {
            countryCodePicker.detach();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        dismissDialogs();

        super.onDestroy();
        // Mode 0 matches neither back-key case in onKeyDown.
        loginMode = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in mode 2 closes the activity. Back in mode 5 resets the watcher and returns to the
        // form without closing. Any other mode gets the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LOGIN_MODE == loginMode  ) {
                finish();
                return true;
            } else if (NUMBER_VERIFY_MODE == loginMode) {
                countryCodePicker.reset();
                resetToLoginForm();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From now on showOtpDialog defers a first OTP dialog until onResumeFragments.
        isPaused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isPaused =false;
        // Request 3184 needs no action. For request 1000, a granted READ_SMS permission restarts
        // the retriever; otherwise the user is told to type the code.
        if (requestCode == 3184) {

        }
        else if (requestCode == 1000){

            if (AndroidMPermissionSupport.isPermissionGranted(LoginActivity.this, "android.permission.READ_SMS")) {

                startSmsRetriever();
            }
            else{
                HomepageHelper.showToastLow(LoginActivity.this, VectorApp.getInstance().getResources().getString(in.juspay.godel.R.string.enter_otp_manually));
            }

        }
    }

    @Override
    public void onResponseFailure(String tag) {

        // A failed registration call hides the OTP fragment's loading overlay and asks the user to
        // confirm the message. A failed "request_token" call resets to the form with the generic
        // error.
        if(tag.equalsIgnoreCase(tempoCallForRegistration) ){
            if (otpFragment != null) {
                RelativeLayout loadingOverlay1 = otpFragment.loadingOverlay;
                if (loadingOverlay1 != null) {
                    loadingOverlay1.setVisibility(View.GONE);
                }
            }
            HomepageHelper.showToastLow(LoginActivity.this, getString(R.string.enter_message_confirmation));
        }


        else if (tag.equalsIgnoreCase("request_token")) {
            try {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                resetOtpState();
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int isNearBy) {
        // A registration reply must contain homeserver; optString returns "" when it is missing,
        // so a missing value counts as empty. The URL is stored under two keys with the bot id,
        // then the overlay is shown and the reply goes to VersionChecker.
        if(tag.equalsIgnoreCase(tempoCallForRegistration) && response != null){
            try {
                String homeServerUrl = response.optString("homeserver");
                if(homeServerUrl.isEmpty()){
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                    return;
                }
                SharedPrefs.putString2(LoginActivity.this, "jadoo_urls", homeServerUrl);
                SharedPrefs.putString2(LoginActivity.this, "jadoo_home_server_url", homeServerUrl);
                String botUserID = response.optString("bot_user_id");
                String THE_URL = "Testing3214 ##getTempoApiCall homeServerUrl:" + homeServerUrl + " botUserID:" + botUserID;
                    SharedPrefs.putString2(LoginActivity.this, "bot_id", botUserID);
                    onVerificationSuccess();
                VersionChecker.checkVersion(response);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if(tag.equalsIgnoreCase(tempoCallForVersionCheck)) {

         }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreSavedState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs once fragments can be shown again after a pause, and shows the OTP dialog deferred
        // by showOtpDialog only once.
        if(pendingOtpDialog){
            pendingOtpDialog = false;
            showOtpFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            // The name is saved only when non-blank, while the mode is always saved, so a restore
            // reads the real mode rather than the default 1.
            if(!TextUtils.isEmpty(nameInput.getText().toString().trim()))
                savedInstanceState.putString("SAVED_CREATION_USER_NAME", nameInput.getText().toString().trim());

            savedInstanceState.putInt("SAVED_MODE", loginMode);

        } catch (Exception e) {
        }
    }

    private String appIndexPath22;
    @Override
    protected void onStart() {
        super.onStart();

        // When appIndexPath22 is set, a link URL is built from it, an Indexable named appName is
        // sent to Firebase App Indexing, and a view action is started. The listeners only build
        // log strings.
        if(appIndexPath22 != null){
            String APP_URL = Uri.parse("https://links.example/").buildUpon()
                    .appendPath(appIndexPath22)
                    .build().toString();

            Indexable.Builder actionBuilder = new Indexable.Builder();
            actionBuilder.setName(appName);
            actionBuilder.setUrl(APP_URL);
            Indexable viewAction = actionBuilder.build();

            Task<Void> task = FirebaseAppIndex.getInstance().update(viewAction);
            task.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    String LOG = "App Indexing API: Successfully added " + appName + " to index";
                }
            });
            task.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    String LOG = "App Indexing API: Failed to add " + appName + " to index. " + e.getMessage();
                }
            });

            String APP_URL2 = APP_URL;
            Task<Void> t_view2 = FirebaseUserActions.getInstance().start(Actions.newView(appName, APP_URL2));
            t_view2.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    String LOG = "App Indexing API: Successfully started view action on " + appName;
                }
            });
            t_view2.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    String LOG = "App Indexing API: Failed to start view action on " + appName + ". " + e.getMessage();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Ends the view action for the same URL that onStart started, so the two calls bracket the
        // time the screen is visible.
        if(appIndexPath22 != null) {
            String APP_URL = Uri.parse("https://links.example/").buildUpon()
                    .appendPath(appIndexPath22)
                    .build().toString();

            String APP_URL2 = APP_URL;
            Task<Void> t_view2 = FirebaseUserActions.getInstance().end(Actions.newView(appName, APP_URL2));
            t_view2.addOnSuccessListener(this, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {
                    String LOG = "App Indexing API: Successfully ended view action on " + appName;
                }
            });
            t_view2.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    String LOG = "App Indexing API: Failed to end view action on " + appName + ". " + e.getMessage();
                }
            });
        }
    }

    /**
     * Makes the same choices as the skip button, and also forwards a non-blank launch url to
     * HomeActivity. For a widget launch, the url put in the widget block replaces that earlier
     * value.
     */
    public void skipToHome() {
        try {
            if ((verificationObj != null && verificationObj.trim().length() > 0)) {
                try {
                    JSONObject jdata = new JSONObject(verificationObj);
                    if ("fromreferallogin".equalsIgnoreCase(jdata.optString("calledFrom"))) {
                        FeedActionHandler.getInstance().fetchReferralCampaign();
                    } else if ("gotologin".equalsIgnoreCase(jdata.optString("calledFrom"))) {

                        Intent returnIntent = new Intent();
                        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        returnIntent.putExtra(verificationObjExtra, verificationObj);
                        setResult(RESULT_GO_TO_LOGIN, returnIntent);
                        finish();
                        return;
                    }
                } catch (Exception ex) {
                }
                finish();
            } else {
                FeedActionHandler.getInstance().fetchReferralCampaign();
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "SKIP", true);
                Intent eventHomeActivity = new Intent(LoginActivity.this, HomeActivity.class);
                if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").trim().length() > 0) {
                    eventHomeActivity.putExtra("url", getIntent().getStringExtra("url"));
                }
                eventHomeActivity.putExtra(firstTimeExtra, true);
                try {
                    if (getIntent().getBooleanExtra("widget", false)) {
                        eventHomeActivity.putExtra("click", getIntent().getStringExtra("click"));
                        eventHomeActivity.putExtra("widget", true);
                        eventHomeActivity.putExtra("url", getIntent().getStringExtra("url"));
                    }
                } catch (Exception e) {

                }
                LoginActivity.this.startActivity(eventHomeActivity);
                LoginActivity.this.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles a server reply that already carries profilepic and profilename. It uses the same
     * ln.sid test as sendSocialLoginRequest, stores the session and profile, marks the payload
     * sociallogin, then either fetches the profile for a returned mobile or finishes the login.
     */
    public void onSocialLoginResponse(JSONObject response) {
        try {
            if (response != null && response.optJSONObject("ln") != null && response.optJSONObject("ln").length() > 0 && response.optJSONObject("ln").optString("sid", "") != null && response.optJSONObject("ln").optString("sid", "").length() > 0) {
            SharedPrefs.putString2(VectorApp.getInstance(), "sid", response.optJSONObject("ln").optString("sid", ""));

            if (response.optString("profilepic", "").trim().length() > 0) {
                SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", response.optString("profilepic", ""));

            }
            // The cached picture and name, new or from an earlier login, are written back into the
            // reply before the account is registered.
            response.put("profilepic", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "profile_image_bitmap", ""));

            if (response.optString("profilename", "").trim().length() > 0) {
                SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", response.optString("profilename", ""));

            }
            response.put("profilename", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_name"));

            if (response.optString("socialuid", "") != null && response.optString("socialuid", "").trim().length() > 0) {
                SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", response.optString("socialuid", ""));
            }
            try {
                if (response.optString("authid", "").trim().length() > 0) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "auth_id", response.optString("authid"));
                }
            }catch(Exception e){

            }

            // Country code from the reply is stored only when non-blank here.
            if (response.optString("ccode", "") != null && response.optString("ccode", "").trim().length() > 0) {
                try {
                    SharedPrefs.putString2(LoginActivity.this, "jd_user_country_code_jadoo", response.optString("ccode", "91"));
                } catch (Exception e) {
                }
            }

            // The sociallogin flag lets getStoredAccountProfile accept this payload, which has no
            // profile_detail.
            response.put("sociallogin", "1");
            AccountHelper.registerPersonData(LoginActivity.this, new Bundle(), response);


                if (response.optString("socialuid", "") != null && response.optString("socialuid", "").trim().length() > 0) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", response.optString("socialuid", ""));
                }
                try {
                    SharedPrefs.putString2(LoginActivity.this, "jd_user_country_code_jadoo", response.optString("ccode", "91"));
                } catch (Exception e) {
                }
                SharedPrefs.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                // A returned mobile hands completion to fetchUserProfile. Without one, the login
                // events are sent, the address-book keys are reset, and the login is finished
                // here.
                if (response.optString("mobile", "") != null && response.optString("mobile", "").trim().length() > 0) {
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", response.optString("mobile",""));
                    fetchUserProfile(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                } else {
                    try {

                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                        EventBus.getDefault().post(new ResultRecord());

                        try {
                            Intent logout = new Intent("OnLoginSuccess");
                            LoginActivity.this.sendBroadcast(logout);
                        }catch (Exception e){

                        }
                        EventBus.getDefault().post(new SummaryRecord());
                        EventBus.getDefault().post(new DetailRecord());
                        EventBus.getDefault().post(new SocialPlaceholder());
                        EventBus.getDefault().post(new FooterRecord());
                        EventBus.getDefault().post(new MetaRecord());
                        EventBus.getDefault().post(new HeaderRecord());

                    } catch (Exception e) {
                    }

                    try {

                        SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);

                        SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "us"), 0);

                        SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uk"), 0);
                        SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uae"), 0);
                        SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "ca"), 0);

                        completeLogin(true,"Verifying");

                    } catch (Exception e) {

                    }
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Handles a verification-style reply in the same way as verifyOtp's success path. The
     * difference is that the stored country code comes from the reply's ccode, "in" when absent,
     * rather than from the parsed number.
     */
    public void onProfileDetailResponse(JSONObject response) {
        try {
            if (response != null && response.optJSONObject("profile_detail") != null ) {

                JSONObject profile_detail = response.optJSONObject("profile_detail");

                // Each of full_name, mobile and sid must be non-blank; a missing one restores the
                // form and shows the server's text or the generic error.
                if(profile_detail.optString("full_name","").trim().length() <= 0 ||
                        profile_detail.optString("mobile","").trim().length() <= 0 ||
                        profile_detail.optString("sid","").trim().length() <= 0){

                    try {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        resetOtpState();
                        try {
                            HomepageHelper.showToastLow(VectorApp.getInstance(), response.optString("result", VectorApp.getInstance().getResources().getString(R.string.something_went_wrong)));
                        }catch (Exception e){
                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
                        }
                    }catch (Exception e){
                    }

                }
                else {
                    SharedPrefs.putString2(VectorApp.getInstance(), "sid", profile_detail.optString("sid", ""));

                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);

                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", profile_detail.optString("mobile", ""));
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_name", profile_detail.optString("full_name", ""));

                    try {
                        if (profile_detail.optString("login", "").trim().length() > 0) {
                            SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_email", profile_detail.optString("login", ""));
                            SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.userMailIdKey, profile_detail.optString("login", ""));
                        }
                    } catch (Exception e) {
                    }

                    if (response.optString("socialuid", "").trim().length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), "user_social_id", response.optString("socialuid", ""));
                    }

                    if (response.optString("socialid", "").trim().length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), "user_social_unique_id", response.optString("socialid", ""));
                    }
                    SharedPrefs.putString2(VectorApp.getInstance(), "auth_id", response.optString("authid"));
                    try {
                        if (profile_detail.has("businessids")) {

                            if (profile_detail.get("businessids") instanceof JSONArray) {
                                if (profile_detail.optJSONArray("businessids") != null && profile_detail.optJSONArray("businessids").length() > 0) {

                                    JSONArray jsonArray = profile_detail.optJSONArray("businessids");

                                    SharedPrefs.putString2(VectorApp.getInstance(), "ownerInfoDocID", jsonArray.toString());

                                }
                            }

                        }
                    } catch (Exception e) {
                    }

                    try{
                        if(profile_detail.has("lmeimage")){

                            if(profile_detail.optString("lmeimage") != null && !profile_detail.optString("lmeimage").trim().isEmpty()){
                                SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap",profile_detail.optString("lmeimage") );

                            }
                        }
                    }catch (Exception e){
                        }
                    try{
                        if(profile_detail.has("pimage")){

                            if(profile_detail.optString("pimage") != null && !profile_detail.optString("pimage").trim().isEmpty()){
                                SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap",profile_detail.optString("pimage"));

                            }
                        }
                    }catch (Exception e){

                    }

                    try{
                        if(profile_detail.has("cimage")){
                            if(profile_detail.optString("cimage") != null && !profile_detail.optString("cimage").trim().isEmpty()){
                                SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE",profile_detail.optString("cimage") );

                            }
                        }
                    }catch (Exception e){

                    }



                    try {
                        if (profile_detail.has("bizedit")) {

                            if (profile_detail.get("bizedit") instanceof JSONArray) {
                                if (profile_detail.optJSONArray("bizedit") != null && profile_detail.optJSONArray("bizedit").length() > 0) {

                                    JSONArray jsonArray = profile_detail.optJSONArray("bizedit");

                                    SharedPrefs.putString2(VectorApp.getInstance(), "edit_business_ids", jsonArray.toString());

                                }
                            }

                        }
                        if (profile_detail.optString("jde", "").trim().length() > 0) {
                            String jde = profile_detail.optString("jde", "");
                            String TESTING1 = "Testing one jde:" + jde;

                            SharedPrefs.putString2(VectorApp.getInstance(), "jde", jde);
                        }
                        if (profile_detail.optString("planurl", "").trim().length() > 0) {
                            String planurl = profile_detail.optString("planurl", "");
                            SharedPrefs.putString2(VectorApp.getInstance(), "plan_url", planurl);
                        }



                        try {
                            if (response.optString("analytic_url", "").trim().length() > 0 && response.optString("analytic_url", "").trim().length() > 0) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "analytics_url", response.optString("analytic_url"));
                            }
                        }catch (Exception e){
                        }

                        try {
                            JSONObject plan_nidJson = profile_detail.optJSONObject("plan_nid");
                            if (plan_nidJson != null) {
                                SharedPrefs.putString2(VectorApp.getInstance(), "plan_nid", plan_nidJson.toString());
                            }
                        } catch (Exception e) {

                        }


                        SharedPrefs.putString2(LoginActivity.this, "jd_user_country_code_jadoo", response.optString("ccode","in"));
                    } catch (Exception e) {
                    }
                    // The resend countdown is stopped once the profile is accepted.
                    if (otpFragment != null) {
                        if (otpFragment.countDownTimer != null) {
                            otpFragment.timerText.setVisibility(View.GONE);
                            otpFragment.countDownTimer.cancel();
                        }
                    }
                    try {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        setOverlayVisible(true);
                        showStatusMessage("");
                        hintIcon.setVisibility(View.GONE);
                        findViewById(R.id.mobileorname).setVisibility(View.GONE);

                    }catch (Exception e){
                    }

                    // ccode is written back into the reply, using "in" when it was absent, so the
                    // registered account payload always has the key.
                    response.put("ccode", response.optString("ccode","in"));
                    AccountHelper.registerPersonData(LoginActivity.this, new Bundle(), response);

                    // As in verifyOtp, a top-level mobile leads to fetchUserProfile; otherwise the
                    // login is finished directly.
                    if (response.optString("mobile", "") != null && response.optString("mobile", "").trim().length() > 0) {
                        SharedPrefs.putString2(VectorApp.getInstance(), "jd_user_number", response.optString("mobile", ""));
                        fetchUserProfile(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    } else {
                        try {
                            if ((calledFrom == null || calledFrom.trim().length() == 0) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                                VectorApp.getInstance().clearOwnerInfo();
                            }
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                            EventBus.getDefault().post(new ResultRecord());

                            try {
                                Intent logout = new Intent("OnLoginSuccess");
                                LoginActivity.this.sendBroadcast(logout);
                            }catch (Exception e){

                            }
                            EventBus.getDefault().post(new SummaryRecord());
                            EventBus.getDefault().post(new DetailRecord());
                            EventBus.getDefault().post(new SocialPlaceholder());
                            EventBus.getDefault().post(new FooterRecord());
                            EventBus.getDefault().post(new MetaRecord());
                            EventBus.getDefault().post(new HeaderRecord());

                        } catch (Exception e) {
                        }
                        try {

                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);

                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "us"), 0);

                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uk"), 0);
                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uae"), 0);
                            SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "ca"), 0);
                            completeLogin(true,"Verifying");

                        } catch (Exception e) {

                        }

                    }
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Replaces both entry screens with the continue-as fragment, but only when a stored account
     * payload was found.
     */
    public void showContinueAsOption() {
        if (profileJson != null) {
            socialLoginLayout.setVisibility(View.GONE);
            mobileLoginLayout.setVisibility(View.GONE);
            showContinueAsFragment();
        }
    }

    /**
     * Uses verifyingDialog rather than loadingDialog, so only dismissDialogs closes it.
     */
    public void showSendingDialog() {
        verifyingDialog = LoadingDialog.createLoadingDialog(LoginActivity.this, VectorApp.getInstance().getResources().getString(R.string.sending));
        verifyingDialog.show();
    }

    @Override
    public void onOtpExtracted(String code) {
        String LOG = "Testing123:" + code;
        if (otpFragment != null) {
            otpFragment.editCodeView.requestFocus();
            otpFragment.editCodeView.setCode(code);
        }
    }

    /**
     * Loads the full profile for a number using the stored sid. The earlier loading dialog is
     * closed first, because showLoading replaces the field that holds it.
     */
    public void fetchUserProfile(String number) {
        try{
            dismissLoading();
            showLoading();
            String url = "https://api.example/01march2019/profile.php?case=load&mobile=" + number + "&ownerinfo=1" + "&sid=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", "") + "&ownerinfo=1" + AppUtils.wapParam + AppUtils.sourceParam + AppUtils.nativeParam;

            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,1,1.0f);
            Request<JSONObject> requestAPICall = new JsonObjectRequest(
                    0, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                dismissLoading();
                                // A status of "401" or flogout "1" logs the user out, removes the
                                // sync account and shows a toast. It returns without completing
                                // the login.
                                if (response != null && (response.optString("status", "").equals("401") || response.optString("flogout", "").equals("1"))) {
                                    try {
                                        SessionHelper.logoutAndNotify(VectorApp.getInstance().getResumedActivity(), true);
                                        AccountHelper.removeAccount(VectorApp.getInstance());
                                        HomepageHelper.showToastLow(LoginActivity.this, "Credential Mismatch");
                                    } catch (Exception e) {
                                    }
                                    return;
                                }
                                // The whole reply is stored as user_profile_data before any field
                                // is parsed.
                                SharedPrefs.putString2(VectorApp.getInstance(), "user_profile_data", response.toString());
                                if (response.has("data")) {

                                    if (response.get("data") instanceof JSONObject) {
                                        JSONObject jobj = response.optJSONObject("data");

                                        // The login email is stored only when it is a non-blank
                                        // string.
                                        if (jobj.has("login")) {

                                            if (jobj.get("login") instanceof String) {
                                                if (jobj.optString("login") != null && !jobj.optString("login").trim().isEmpty()) {
                                                    SharedPrefs.putString2(VectorApp.getInstance(), SharedPrefs.userMailIdKey, jobj.optString("login"));
                                                }
                                            }

                                        }

                                        // pimage is preferred; image is used only when pimage is
                                        // missing or blank.
                                        if (jobj.has("pimage") && jobj.optString("pimage") != null && !jobj.optString("pimage").trim().isEmpty()) {
                                            SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", jobj.optString("pimage"));
                                        } else {
                                            if (jobj.has("image") && jobj.optString("image") != null && !jobj.optString("image").trim().isEmpty()) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "profile_image_bitmap", jobj.optString("image"));
                                            }
                                        }

                                        if (jobj.optString("cimage", "").trim().length() > 0) {
                                            SharedPrefs.putString2(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", jobj.optString("cimage"));
                                        }

                                        // businessids, bizedit and urlbizeit are each stored as
                                        // JSON text only when they are non-empty arrays.
                                        if (jobj.has("businessids")) {

                                            if (jobj.get("businessids") instanceof JSONArray) {
                                                if (jobj.optJSONArray("businessids") != null && jobj.optJSONArray("businessids").length() > 0) {

                                                    JSONArray jsonArray = jobj.optJSONArray("businessids");

                                                    SharedPrefs.putString2(VectorApp.getInstance(), "ownerInfoDocID", jsonArray.toString());

                                                }
                                            }

                                        }

                                        if (jobj.has("bizedit")) {

                                            if (jobj.get("bizedit") instanceof JSONArray) {
                                                if (jobj.optJSONArray("bizedit") != null && jobj.optJSONArray("bizedit").length() > 0) {

                                                    JSONArray jsonArray = jobj.optJSONArray("bizedit");

                                                    SharedPrefs.putString2(VectorApp.getInstance(), "edit_business_ids", jsonArray.toString());

                                                }
                                            }

                                        }

                                        if (jobj.has("urlbizeit")) {

                                            if (jobj.get("urlbizeit") instanceof JSONArray) {
                                                if (jobj.optJSONArray("urlbizeit") != null && jobj.optJSONArray("urlbizeit").length() > 0) {

                                                    JSONArray jsonArray = jobj.optJSONArray("urlbizeit");

                                                    SharedPrefs.putString2(VectorApp.getInstance(), "edit_business_url", jsonArray.toString());

                                                }
                                            }

                                        }
                                        try {
                                            // pdocid is stored under the key "pdcoids" when it is
                                            // non-blank.
                                            if (jobj.optString("pdocid", "").trim().length() > 0) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "pdcoids", jobj.optString("pdocid"));
                                            }
                                        } catch (Exception e) {
                                        }

                                        // Unlike the fields above, jde and planurl are written
                                        // even when blank, so a missing key stores an empty
                                        // string.
                                        String jde = response.optString("jde", "");
                                        String TESTING1 = "Testing one jde:" + jde;
                                        SharedPrefs.putString2(VectorApp.getInstance(), "jde", jde);

                                        String planurl = response.optString("planurl", "");
                                        SharedPrefs.putString2(VectorApp.getInstance(), "plan_url", planurl);
                                        JSONObject plan_nidJson = response.optJSONObject("plan_nid");

                                        try {
                                            if (response.optString("analytic_url", "").trim().length() > 0) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "analytics_url", response.optString("analytic_url"));
                                            }
                                        } catch (Exception e) {
                                        }


                                        try {
                                            if (response.optString("jd_rating", "").trim().length() > 0) {
                                                SharedPrefs.putString2(VectorApp.getInstance(), "jd_rating", response.optString("jd_rating"));
                                            }
                                        } catch (Exception e) {
                                        }

                                        if (plan_nidJson != null) {
                                            SharedPrefs.putString2(VectorApp.getInstance(), "plan_nid", plan_nidJson.toString());

                                        }

                                    }
                                }
                                // With no calledFrom and a stored owner list, clearOwnerInfo runs.
                                // The check happens after businessids above has been written, so a
                                // list from this reply counts.
                                if ((calledFrom == null || calledFrom.trim().length() == 0) && SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "ownerInfoDocID", "").trim().length() > 0) {
                                    VectorApp.getInstance().clearOwnerInfo();
                                }


                                } catch (Exception e) {
                                    // An exception while handling the reply returns here, so
                                    // neither the login flags nor completeLogin run.
                                    e.printStackTrace();
                                    return;
                                }
                                // A handled reply sends the login events, resets the five
                                // address-book keys and completes the login.
                                try {

                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                    EventBus.getDefault().post(new ResultRecord());
                                    try {
                                        Intent logout = new Intent("OnLoginSuccess");
                                        LoginActivity.this.sendBroadcast(logout);
                                    }catch (Exception e){

                                    }
                                    EventBus.getDefault().post(new SummaryRecord());
                                    EventBus.getDefault().post(new DetailRecord());
                                    EventBus.getDefault().post(new SocialPlaceholder());
                                    EventBus.getDefault().post(new FooterRecord());
                                    EventBus.getDefault().post(new MetaRecord());
                                    EventBus.getDefault().post(new HeaderRecord());

                                } catch (Exception e) {
                                }
                                try{
                                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);

                                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "us"), 0);

                                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uk"), 0);
                                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uae"), 0);
                                    SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "ca"), 0);
                                    completeLogin(true,"Verifying");
                                }
                                catch (Exception e){}

                            }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed profile request still completes the login with the values
                            // already stored, so an unreachable profile does not block login.
                            error.printStackTrace();
                            try {
                                dismissLoading();
                                try {
                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "user_logout", false);
                                    SharedPrefs.putBoolean2(VectorApp.getInstance(), "update_regid_registered_on_server", false);
                                    EventBus.getDefault().post(new ResultRecord());
                                    try {
                                        Intent logout = new Intent("OnLoginSuccess");
                                        LoginActivity.this.sendBroadcast(logout);
                                    }catch (Exception e){

                                    }
                                    EventBus.getDefault().post(new SummaryRecord());
                                    EventBus.getDefault().post(new DetailRecord());
                                    EventBus.getDefault().post(new SocialPlaceholder());
                                    EventBus.getDefault().post(new FooterRecord());
                                    EventBus.getDefault().post(new MetaRecord());
                                    EventBus.getDefault().post(new HeaderRecord());

                                } catch (Exception e) {
                                }
                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "in"), 0);

                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "us"), 0);

                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uk"), 0);
                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "uae"), 0);
                                SharedPrefs.putInt2(VectorApp.getInstance(), HomepageHelper.concat("FRIEND_TAGGING_UPLOAD_ADDRESS_BOOK_STATUS", "ca"), 0);
                                completeLogin(true,"Verifying");
                            }catch (Exception e){}

                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception e) {

                    }
                    return headers;
                }
            };
            requestAPICall.setRetryPolicy(retryPolicy);
            requestAPICall.setShouldCache(false);
            // Queued under "user_profile", apart from the "sendotp" tag the login requests use.
            VectorApp.getInstance().addToRequestQueue(requestAPICall, "user_profile");
        }catch (Exception e){e.printStackTrace();}
    }

}
