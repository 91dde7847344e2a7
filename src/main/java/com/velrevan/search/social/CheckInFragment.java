/*
 * Shows a full-screen "Been Here" dialog for one business, lets the user check in there through a
 * network request, and can share the check-in on Facebook and Twitter. All business details arrive
 * as entries in the arguments bundle, and onCreateView copies them into the inflated views and
 * attaches listeners to the two share checkboxes and the check-in button. Ticking a checkbox
 * starts that service's login. For Twitter, the client and request token are kept in fields until
 * onActivityResult exchanges them for an access token, which is then stored in preferences. When
 * the check-in succeeds, the host's CheckInCallback is told for detail-page launches, a link share
 * and a tweet follow if the user is logged in, and the fragment removes itself.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Priority;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.velrevan.commonInterface.CheckInCallback;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.downloadhelpers.GlideImageDownloadHelper;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.forms.TwitterAuthenticationActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.BlueBarRating;

import java.util.Arrays;
import java.util.List;

import com.velrevan.search.VectorApp;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter OAuth state is kept in instance fields because the login starts in the checkbox listener
 * and finishes later in onActivityResult, so both must run on the same fragment instance.
 */
public class CheckInFragment extends DialogFragment {

    /**
     * The consumer key and secret are read from string resources only inside the Twitter checkbox
     * listener. PostTweet builds its client from these fields as well.
     */
    String twitterConsumerKey = null;
    /**
     * Filled in onActivityResult from the login activity's result extras and passed with
     * requestToken to exchange for an access token; when the result Intent is null it keeps its
     * previous value.
     */
    private String oauthVerifier = null;
    /**
     * Passed as the callback to getOAuthRequestToken and used as the prefix test on the launching
     * intent's data URI; that URI test runs only while this is non-null.
     */
    String twitterCallbackUrl = null;
    String twitterConsumerSecret = null;
    /**
     * Serves both as the query parameter read from a callback URI and as the extra key read from
     * the login activity's result Intent.
     */
    String oauthVerifierParam = null;
    /**
     * Built each time a Twitter login starts; onActivityResult and saveTwitterAccessToken both
     * call through it, so they depend on a login having been started first.
     */
    Twitter twitter = null;
    /**
     * Request token for OAuth
     */
    RequestToken requestToken = null;
    /**
     * Set in onAttach only when the host activity implements CheckInCallback; otherwise the failed
     * cast is caught and this stays null.
     */
    CheckInCallback callback;
    /**
     * Together with position, copied from the arguments when the "fromDetailPageCheckIn" key is
     * present; only a true value makes a successful check-in call callback.onCheckIn(position).
     */
    boolean fromDetailPage = false;
    int position;
    /**
     * Created whenever a Facebook login is started; onActivityResult forwards results to it only
     * after it exists.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;

    /**
     * An empty Bundle is attached so getArguments() is never null. Callers add keys such as
     * "companyName", "docId" and "shareUrl" to it before the dialog is shown; a missing key reads
     * as null or false and its view is left as inflated.
     */
    public static CheckInFragment newInstance() {
        CheckInFragment frag = new CheckInFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement CheckInCallback throws ClassCastException here; it is
            // only logged, so attaching still succeeds.
            callback = (CheckInCallback) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment later installs the view returned by onCreateView as the dialog's content,
        // so this empty layout is only a placeholder.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        // The title feature has to be removed before setContentView, because window features
        // cannot be requested once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.been_here, container, false);
        TextView txtBeenHereMsg = (TextView) view.findViewById(R.id.txtBeenHereMsg);
        TextView txtBusinesName = (TextView) view.findViewById(R.id.txtBusinesName);
        TextView txtRating = (TextView) view.findViewById(R.id.ratingTxt);
        TextView txtStarRating = (TextView) view.findViewById(R.id.starRatingTxt);
        TextView txtAddress = (TextView) view.findViewById(R.id.txtAddress);
        RatingBar ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        ImageView imageBanner = (ImageView) view.findViewById(R.id.imageBanner);
        ImageView jdVerified = (ImageView) view.findViewById(R.id.jdVerified);
        CheckBox fbChkBox = (CheckBox) view.findViewById(R.id.fbChkBox);
        CheckBox twitterChkBox = (CheckBox) view.findViewById(R.id.twitterChkBox);
        Button btnCheckin = (Button) view.findViewById(R.id.btnCheckin);
        ImageButton cancelBtn = (ImageButton) view.findViewById(R.id.cancelbutton);
        TextView clickMessage = (TextView) view.findViewById(R.id.ab_title);
        RelativeLayout ratingCrdntor = (RelativeLayout) view.findViewById(R.id.ratingCrdntor);
        TextView rateTxt = (TextView) view.findViewById(R.id.rateTxt);
        clickMessage.setText("Been Here");
        // Detail-page launches pass a flag and a list position; other launches leave
        // fromDetailPage false and position 0.
        if (getArguments().containsKey("fromDetailPageCheckIn")) {
            fromDetailPage = getArguments().getBoolean("fromDetailPageCheckIn");
            position = getArguments().getInt("fromDetailPagePosition");
        }
        if (getArguments().getString("companyName") != null && getArguments().getString("companyName").length() > 0) {
            String name = getArguments().getString("companyName");
            // The name is set twice: in bold inside a sentence with a grey prefix and a dark name,
            // and as plain text in the title view.
            txtBeenHereMsg.setText(Html.fromHtml("<b><font color='#747474'>" + "You have been to " + "</font><font color='#222222'>" + name + "</font></b>"));
            txtBusinesName.setText(name);
        }
        if (getArguments().getString("compRating") != null && getArguments().getString("compRating").length() > 0) {
            String rating = getArguments().getString("compRating");
            // Only the exact string "1" takes the singular, so "1" gives "1 Rating" and "12" gives
            // "12 Ratings".
            if (rating.equalsIgnoreCase("1")) {
                txtRating.setText(rating + " Rating");
            } else {
                txtRating.setText(rating + " Ratings");
            }
        }
        if (getArguments().getString("compStar") != null && getArguments().getString("compStar").length() > 0) {
            String star = getArguments().getString("compStar");
            // compStar must be numeric text. Float.parseFloat throws NumberFormatException for
            // anything else, and nothing in this method catches it.
            ratingbar.setRating(Float.parseFloat(star));
            txtStarRating.setText(star);
        }
        if (getArguments().getString("compAddress") != null && getArguments().getString("compAddress").length() > 0) {
            txtAddress.setText(getArguments().getString("compAddress"));
        }
        // The reviewer line stays visible only when privacy allows it, "frating" is a non-empty
        // object, its "total" is neither empty nor "0", and its "ratings" is a non-empty object;
        // every other case hides ratingCrdntor. Unparseable ratingData is only logged and the
        // container stays as laid out.
        if (getArguments().getString("ratingData") != null && !getArguments().getString("ratingData").isEmpty() && getArguments().getString("ratingData").length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(getArguments().getString("ratingData"));
                try {
                    // When the "UserPrivacy" preference is missing, the default "A" counts as not
                    // opted out; only "N", in any case, hides the rating.
                    if (!Prefs.getStringOrDefault(getActivity(), "UserPrivacy", "A").equalsIgnoreCase("N")) {

                        if (jsonObject.has("frating") && jsonObject.get("frating") instanceof JSONObject && jsonObject.optJSONObject("frating").length() > 0) {
                            JSONObject ratingObject = jsonObject.optJSONObject("frating");
                            if (ratingObject.has("total") && !ratingObject.optString("total").isEmpty() && !ratingObject.optString("total").equalsIgnoreCase("0")) {
                                if (ratingObject.has("ratings") && ratingObject.get("ratings") instanceof JSONObject && ratingObject.optJSONObject("ratings") != null && ratingObject.optJSONObject("ratings").length() > 0) {
                                    String reviewerName = ratingObject.optJSONObject("ratings").optString("reviewer_name");
                                    String reviewRate = ratingObject.optJSONObject("ratings").optString("review_rate");
                                    // The alternate mobile and review are passed as empty strings,
                                    // so only the reviewer's mobile lookup in showRatingInfo can
                                    // rename the reviewer.
                                    showRatingInfo(rateTxt, ratingCrdntor, reviewerName, ratingObject.optJSONObject("ratings").optString("reviewer_mobile"), reviewRate, "", "", ratingObject.optString("total"));
                                } else {
                                    ratingCrdntor.setVisibility(View.GONE);
                                }
                            } else {
                                ratingCrdntor.setVisibility(View.GONE);
                            }
                        } else {
                            ratingCrdntor.setVisibility(View.GONE);
                        }
                    } else {
                        ratingCrdntor.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ratingCrdntor.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Both branches give the helper the same placeholder and error drawables at high priority;
        // with no banner URL an empty string is passed in place of a link.
        if (getArguments().getString("banner") != null && getArguments().getString("banner").length() > 0) {
            String banner = getArguments().getString("banner");
            GlideImageDownloadHelper.getInstance();
            GlideImageDownloadHelper.loadImage(getActivity(), imageBanner, banner, R.drawable.default_banner_background, R.drawable.default_banner_background, Priority.HIGH, false);
        } else {
            GlideImageDownloadHelper.getInstance();
            GlideImageDownloadHelper.loadImage(getActivity(), imageBanner, "", R.drawable.default_banner_background, R.drawable.default_banner_background, Priority.HIGH, false);
        }

        // The key is read exactly as spelled; when it is absent getBoolean returns false and the
        // badge is hidden.
        if (getArguments().getBoolean("jdVerfied")) {
            jdVerified.setVisibility(View.VISIBLE);
        } else {
            jdVerified.setVisibility(View.GONE);
        }

        // Only checking the box does anything, and unchecking has no effect. Whether a check-in is
        // later shared on Facebook depends on isFacebookLoggedIn(), not on this box's state.
        fbChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The SDK is initialised with the application context before any login. The
                    // login result comes back through onActivityResult, which hands it to
                    // callbackManager.
                    if (!FacebookSdk.isInitialized()) {
                        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                        List<String> permissionNeeds = Arrays.asList("publish_actions");
                        loginManager = LoginManager.getInstance();
                        loginManager.logInWithPublishPermissions(getActivity(), permissionNeeds);
                        callbackManager = CallbackManager.Factory.create();
                    } else {
                        // If the SDK is already initialised and an access token exists, ticking
                        // the box starts no new login.
                        if (!isFacebookLoggedIn()) {
                            FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
                            List<String> permissionNeeds = Arrays.asList("publish_actions");
                            loginManager = LoginManager.getInstance();
                            loginManager.logInWithPublishPermissions(getActivity(), permissionNeeds);
                            callbackManager = CallbackManager.Factory.create();
                            Log.e("devuser", "FacebookSdk.isInitialized() =loginManager=" + loginManager + "callbackManager=" + callbackManager);
                        }
                    }
                }
            }
        });
        // A tick first checks the stored login flag, then a callback URI on the launching
        // activity, and last starts a fresh OAuth login in TwitterAuthenticationActivity.
        twitterChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    twitterConsumerKey = getResources().getString(R.string.twitter_consumer_key);
                    twitterConsumerSecret = getResources().getString(R.string.twitter_consumer_secret);
                    oauthVerifierParam = "oauth_verifier";

                    // Only this URI-based token exchange needs both consumer credentials to be
                    // present; the login start below does not check them.
                    if (!TextUtils.isEmpty(twitterConsumerKey) && !TextUtils.isEmpty(twitterConsumerSecret)) {

                        // Check if user has already logged in or not
                        if (Prefs.getBooleanOrDefault(getActivity(), "is_twitter_loggedin", false)) {
                            LocalList.showToast(FacebookSdk.getApplicationContext(), "Success");
                        } else {

                            // Check for oauth verifier param, which will be
                            // available as a query parameter in callback url if user
                            // has already logged in
                            Uri uri = getActivity().getIntent().getData();

                            // The exchange runs only when the launching activity's data URI begins
                            // with the callback URL, meaning it came back from the authorisation
                            // page with a verifier.
                            if (uri != null && twitterCallbackUrl != null
                                    && uri.toString().startsWith(twitterCallbackUrl)) {

                                // oAuth verifier
                                String verifier = uri
                                        .getQueryParameter(oauthVerifierParam);

                                // saveTwitterAccessToken catches its own TwitterException. Other
                                // failures here, such as twitter or requestToken not yet set, are
                                // caught and shown as "Failed".
                                try {
                                    // Get the access token
                                    twitter4j.auth.AccessToken accessToken = twitter
                                            .getOAuthAccessToken(
                                                    requestToken, verifier);

                                    // Storing oAuth tokens to shared
                                    // preferences
                                    saveTwitterAccessToken(accessToken);

                                    LocalList.showToast(FacebookSdk.getApplicationContext(), "Success");
                                } catch (Exception e) {
                                    LocalList.showToast(FacebookSdk.getApplicationContext(), "Failed");
                                }
                            }
                        }
                    }

                    // Start the twitter login if the user has not logged in yet
                    if (!Prefs.getBooleanOrDefault(getActivity(), "is_twitter_loggedin", false)) {
                        ConfigurationBuilder builder = new ConfigurationBuilder();
                        builder.setOAuthConsumerKey(twitterConsumerKey);
                        builder.setOAuthConsumerSecret(twitterConsumerSecret);
                        Configuration configuration = builder.build();
                        // A new client replaces any earlier one, and requestToken is kept in a
                        // field so onActivityResult can exchange it with the verifier.
                        twitter = new TwitterFactory(configuration).getInstance();
                        try {
                            requestToken = twitter
                                    .getOAuthRequestToken(twitterCallbackUrl);
                            Intent intent = new Intent(getActivity(), TwitterAuthenticationActivity.class);
                            intent.putExtra("extra_url",
                                    requestToken.getAuthenticationURL());
                            // Starting from the fragment sends the result to this fragment's
                            // onActivityResult, where request code 100 selects the Twitter branch.
                            CheckInFragment.this.startActivityForResult(intent, 100);
                        } catch (TwitterException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        btnCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionDetector.getInstance();
                // With no connection, only a toast is shown and nothing is sent.
                if (ConnectionDetector.isConnected()) {
                    // The "mobiVerified" key must exist and be true. Otherwise the user is sent to
                    // RegisterPage, with "checkInFragmentRegister" as the return marker and the
                    // stored city map.
                    if (Prefs.hasKey(getActivity(), "mobiVerified") && Prefs.getBooleanValue(getActivity(), "mobiVerified")) {
                        String docid = "";
                        String cityName = "";
                        String getBusinesName = "";
                        // With no "docId" argument the click does nothing: no request, no toast
                        // and no dismissal.
                        if (getArguments().getString("docId") != null && getArguments().getString("docId").length() > 0) {
                            docid = getArguments().getString("docId");
                            if (getArguments().getString("city") != null && !getArguments().getString("city").isEmpty() && getArguments().getString("city").length() > 0) {
                                cityName = getArguments().getString("city");
                            }
                            if (getArguments().getString("companyName") != null && !getArguments().getString("companyName").isEmpty() && getArguments().getString("companyName").length() > 0) {
                                getBusinesName = getArguments().getString("companyName");
                            }

                            try {
                                // The timeout is 40 seconds with one retry and backoff multiplier
                                // 1.0; Volley adds timeout × multiplier per retry, so the retry
                                // waits 40000 + 40000 = 80000 ms.
                                DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
                                // docid, business name and city are URI-encoded; the decrypted
                                // mobile and the ISD prefix plus code are appended as they are.
                                String apiPrice = "https://checkin.example/php/pen/Checkin.php?" + "docid=" + Uri.encode(docid) + "&mobile=" + Prefs.getDecryptedString(getActivity(), "UserMobile")
                                        + "&isdcode=" + LocalList.isdPrefix + LocalList.isdCode + ("&bname=" + Uri.encode(getBusinesName)) + ("&city=" + Uri.encode(cityName));
                                LocalList.log("Detail Check In API : docid=" + docid);
                                Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public final void onResponse(JSONObject jsonObject) {
                                        // Success requires an "errorCode" field equal to "0". Any
                                        // other response shows the server's "message" text as a
                                        // toast.
                                        if (jsonObject.has("errorCode") && jsonObject.optString("errorCode").equalsIgnoreCase("0")) {
                                            LocalList.showToast(getActivity(), "Successfully checked in");

                                            if (fromDetailPage) {
                                                jsonObject.optString("message");
                                                callback.onCheckIn(position);
                                            }

                                            // Sharing is gated on a current Facebook token, so a
                                            // login left over from an earlier session also causes
                                            // a post.
                                            if (isFacebookLoggedIn()) {
                                                postOnFacebook();
                                            }

                                            // A tweet is sent only when the stored login flag is
                                            // set and the "twitterNode" argument is not blank
                                            // after trimming.
                                            if (Prefs.getBooleanOrDefault(getActivity(), "is_twitter_loggedin", false)) {
                                                if (getArguments().getString("twitterNode") != null && getArguments().getString("twitterNode").trim().length() > 0) {
                                                    PostTweet postTweet = new PostTweet();
                                                    postTweet.execute(getArguments().getString("twitterNode"));
                                                }
                                            }
                                        } else {

                                            LocalList.showToast(getActivity(), jsonObject.optString("message"));
                                        }
                                        // Every parsed response removes the dialog, successful or
                                        // not. The error listener below only logs, so a failed
                                        // request leaves the dialog open.
                                        getActivity().getSupportFragmentManager().beginTransaction().remove(CheckInFragment.this).commit();
                                    }
                                };
                                Response.ErrorListener errorListener = new Response.ErrorListener() {
                                    @Override
                                    public final void onErrorResponse(VolleyError volleyError) {
                                        volleyError.printStackTrace();
                                    }
                                };
                                JsonObjectRequest request = new JsonObjectRequest(apiPrice, listener, errorListener);
                                request.setRetryPolicy(retryPolicy);
                                // Caching is turned off, and earlier requests under the same tag
                                // are cancelled, so repeated taps leave only the newest check-in
                                // pending. The whole shared Volley cache is cleared, not only this
                                // request's entry.
                                try {
                                    request.setShouldCache(false);
                                    VectorApp.getInstance().cancelPendingRequests("checkin Fragment");
                                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The tag matches the one cancelled above, which is what lets the
                                // next tap cancel this request.
                                VectorApp.getInstance().addToRequestQueue(request, "checkin Fragment");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Registration is opened with startActivity rather than for a result, so
                        // this fragment is not told when verification finishes.
                        Intent callapp = new Intent(getActivity(), RegisterPage.class);
                        callapp.putExtra("returnTo", "checkInFragmentRegister");
                        callapp.putExtra("position", 0);
                        callapp.putExtra("citymap", Prefs.getStringOrDefault(getActivity(), Prefs.CITY_MAP, ""));
                        getActivity().startActivity(callapp);
                    }
                } else {
                    LocalList.showToast(getActivity(), "Your Internet connection is unstable, Please try again later.");
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling removes the fragment through a new transaction, the same way a
                // completed check-in does.
                getActivity().getSupportFragmentManager().beginTransaction().remove(CheckInFragment.this).commit();
            }
        });

        return view;
    }

    /**
     * Turns a reviewer's mobile into a display name using two comma-separated preference lists,
     * "jdNames" and "jdNumbers", matched by index. The name is cut at "(" and shortened when long,
     * and BlueBarRating is asked to show it with the rate and count. A count of zero, or one that
     * is not numeric, hides tv.
     */
    private void showRatingInfo(TextView tv, RelativeLayout rl, String rname, String rmob, String rbr, String armob, String rreview, String count) {
        String rownm = rname;
        String arownm = "";
        try {
            if (Prefs.hasKey(getActivity(), "jdNames") && !rmob.isEmpty()) {
                String[] jdNmArrs = Prefs.getStringOrDefault(getActivity(), "jdNames", "").split(",");
                String[] jdNumArrs = Prefs.getStringOrDefault(getActivity(), "jdNumbers", "").split(",");
                // The loop is bounded by the names list and skips any index the numbers list does
                // not reach, so lists of unequal length cannot index out of range.
                int size = jdNmArrs.length;
                for (int i = 0; i < size; i++) {
                    if (jdNumArrs.length > i) {
                        if (jdNumArrs[i].equalsIgnoreCase(rmob)) {
                            rownm = jdNmArrs[i];
                            // A stored name such as "Guest (home)" becomes "Guest ", with the
                            // trailing space kept, because only the text before "(" is taken.
                            if (rownm.contains("(")) {
                                rownm = rownm.substring(0, rownm.indexOf("("));
                            }
                            // The length is tested on the trimmed name but cut from the untrimmed
                            // one; a 25-character name becomes its first 19 characters plus "..",
                            // 21 in total.
                            if (rownm.trim().length() > 21) {
                                rownm = rownm.substring(0, 19) + "..";
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Same lookup for the alternate mobile; the only caller passes an empty string, so
            // this block is skipped.
            if (Prefs.hasKey(getActivity(), "jdNames") && !armob.isEmpty()) {
                String[] jdNmArrs1 = Prefs.getStringOrDefault(getActivity(), "jdNames", "").split(",");
                String[] jdNumArrs1 = Prefs.getStringOrDefault(getActivity(), "jdNumbers", "").split(",");
                int size1 = jdNmArrs1.length;
                for (int i = 0; i < size1; i++) {
                    if (jdNumArrs1.length > i) {
                        if (jdNumArrs1[i].equalsIgnoreCase(armob)) {
                            arownm = jdNmArrs1[i];
                            if (arownm.contains("(")) {
                                arownm = arownm.substring(0, arownm.indexOf("("));
                            }
                            if (arownm.trim().length() > 21) {
                                arownm = arownm.substring(0, 19) + "..";
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty rate falls back to "0" before it is passed to BlueBarRating.
        String br = "0";
        try {
            br = rbr;
            if (br == null || br.isEmpty() || br.length() < 0) {
                br = "0";
            }
        } catch (Exception e) {
            br = "0";
        }

        try {
            if (!rreview.isEmpty()) {
                rreview.length();
            }
        } catch (Exception e) {
        }

        // The same fallback applies to the count, so a missing count gives "0" and hides the
        // rating text.
        String t = "0";
        try {
            t = count;
            if (t == null || t.isEmpty() || t.length() < 0) {
                t = "0";
            }
        } catch (Exception e) {
            t = "0";
        }
        try {
            // A non-numeric count, or any exception from setCompactRatingText, hides tv; rl is
            // left as it is.
            if (Integer.parseInt(t) > 0) {
                BlueBarRating.setCompactRatingText(getActivity(), tv, rl, rownm, br, Integer.parseInt(t));
            } else {
                tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true whenever the SDK holds a current access token, whatever permissions it grants;
     * any exception while reading it gives false.
     */
    public static  boolean isFacebookLoggedIn(){
        boolean isLoggedInAS = false;
        try {
             AccessToken accessToken= AccessToken.getCurrentAccessToken();
            Log.e("devuser","isFacebookLoggedIn accessToken="+accessToken);
            isLoggedInAS=accessToken != null;

        }catch (Exception e){
            e.printStackTrace();
        }
        return isLoggedInAS;
    }

    /**
     * Shares the business link on Facebook
     */
    void postOnFacebook() {
        // Posts only when ShareDialog reports that link content can be shown and "shareUrl" is not
        // blank. ShareApi posts directly without showing a dialog, and every outcome is only
        // logged.
        Log.e("devuser", "Share Url=" + getArguments().getString("shareUrl"));
        Log.e("devuser", "postOnFacebook is called" + ShareDialog.canShow(ShareLinkContent.class));
        if (ShareDialog.canShow(ShareLinkContent.class) && getArguments().getString("shareUrl") != null
                && getArguments().getString("shareUrl").trim().length() > 0) {
            Log.e("devuser", "Share Url 11111=" + getArguments().getString("shareUrl"));
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            // The title is the "companyName" argument as given, so it may be null; the description
            // is always empty.
            builder.setContentTitle(getArguments().getString("companyName"));
            builder.setContentDescription("");
            builder.setContentUrl(Uri.parse(getArguments().getString("shareUrl")));
            ShareLinkContent linkContent = builder.build();
            Log.e("devuser", "linkContent 11111=" + linkContent.getContentTitle() + " & " + linkContent.getContentDescription() + " & " + linkContent.getContentUrl());
            ShareApi.share(linkContent, new FacebookCallback<Sharer.Result>() {
                @Override
                public final void onSuccess(Sharer.Result result) {
                    Log.e("devuser", "Sharer.Result =" + result.toString());
                }

                @Override
                public final void onCancel() {
                    Log.e("devuser", "Sharer.Result onCancel=");
                }

                @Override
                public final void onError(FacebookException error) {
                    Log.e("devuser", "Sharer.Result =" + error.toString());
                }
            });
        }
    }

    /**
     * Function to update status
     */
    class PostTweet extends AsyncTask<String, String, String> {

        /**
         * Builds a client from the consumer fields plus the token and secret stored by
         * saveTwitterAccessToken, then posts strings[0] as a status. Text of 139 or more
         * characters is skipped without notice; a 150-character node, for example, is never
         * posted. TwitterException is only logged, and the null result is ignored by
         * onPostExecute.
         */
        @Override
        protected final String doInBackground(String[] strings) {
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(twitterConsumerKey);
            builder.setOAuthConsumerSecret(twitterConsumerSecret);

            // Access Token
            String access_token = Prefs.getStringOrDefault(getActivity(), "oauth_token", "");
            // Access Token Secret
            String access_token_secret = Prefs.getStringOrDefault(getActivity(), "oauth_token_secret", "");

            twitter4j.auth.AccessToken accessToken = new twitter4j.auth.AccessToken(access_token, access_token_secret);
            Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);

            try {
                if (strings[0].length() < 139) {
                    StatusUpdate status = new StatusUpdate(strings[0]);
                    twitter.updateStatus(status);
                }
            } catch (TwitterException e) {
                // Error in updating status
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected final void onPostExecute(String s) {

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Looks up the user through the shared twitter client before storing anything. If showUser
     * throws TwitterException, nothing is saved, so "is_twitter_loggedin" stays false and the next
     * tick starts a new login.
     */
    void saveTwitterAccessToken(twitter4j.auth.AccessToken accessToken) {
        long userID = accessToken.getUserId();
        try {
            User user = twitter.showUser(userID);
            String username = user.getName();

            // Save Access to SharedPreferences
            Prefs.putString2(getActivity(), "oauth_token", accessToken.getToken());
            Prefs.putString2(getActivity(), "oauth_token_secret",
                    accessToken.getTokenSecret());
            // This flag is what the checkbox listener and the success listener read to decide
            // whether a Twitter login exists.
            Prefs.putBoolean2(getActivity(), "is_twitter_loggedin", true);
            // Store User Name in SharedPref
            Prefs.putString2(getActivity(), "twitter_user_name", username);
        } catch (TwitterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the dialog starts: the window is stretched to full screen and its background
     * made transparent, so only the inflated layout's own background shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getWindow().setLayout(width, height);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callbackManager first, when one exists, before the
        // Twitter request code is checked.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        // Logic to login with twitter
        if (requestCode == 100) {
            if (data != null) {
                // The verifier is read from the result extras under the "oauth_verifier" key that
                // the listener stored in oauthVerifierParam.
                oauthVerifier = data.getExtras().getString(
                        oauthVerifierParam);
            }
            try {

                // The exchange uses the twitter client and requestToken from the checkbox
                // listener. Any failure, including those fields being unset or the verifier being
                // missing, is caught and logged, and nothing is saved.
                twitter4j.auth.AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
                // Getting user details from twitter
                long userID = accessToken.getUserId();
                twitter.showUser(userID);
                saveTwitterAccessToken(accessToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
