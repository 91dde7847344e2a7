/*
 * Runs the rate-and-review screen for one listing. The user gives a star rating, an optional
 * opinion and a name and mobile number, and can attach photos whose GPS position is read from EXIF
 * data or the device. Form values go into the static ratingParams map, which submitRating turns
 * into a Volley GET request. Each attached photo is posted by its own UploadFileToServer task, and
 * both carry the same random UUID. A user without a verified mobile is first sent to
 * OtpVerificationPage, and submission resumes in onActivityResult. After a successful submit the
 * review can also be shared to Facebook and posted as a tweet.
 */
package com.velrevan.search.forms;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.WindowManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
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
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.UserProfileAPI;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.local.ValidationForm;
import com.velrevan.search.movies.MovieProfilePage;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SquareImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.velrevan.search.VectorApp;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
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
 * Almost all behaviour is driven by the launching intent's extras. These are "docid", "compName",
 * "area", "previousRating", "fromWriteReview", "fromDetailPosition", "shopresultpage",
 * "movieRateBool", "prodRateBool", "shareurl", "paid_status" and the key held in twitterNodeKey.
 * Most lookups fall back to empty strings or false when an extra is absent.
 */
public class RateBusiness
        extends AppCompatActivity
{
    /**
     * Static, so it is shared by every instance and keeps its entries after the activity finishes.
     * A later screen can therefore still see the last run's name, contact or opinion until they
     * are overwritten. The keys used here are Ratethis_Rating, Ratethis_sender_name,
     * Ratethis_sender_contact, Ratethis_sender_email and Ratethis_opinion, and submitRating reads
     * them back to build its query.
     */
    public static LinkedHashMap<String, String> ratingParams = new LinkedHashMap<String, String>();
    public static String twitterNodeKey = "twitter_node";
    /** The link a caller hands over for the tweet; read under twitterNodeKey. */
    public static String SHARE_LINK_KEY = twitterNodeKey;
    private static final String logPrefix = RateBusiness.class.getSimpleName() + " ";
    EditText contactEditText;
    EditText countryCodeEditText;
    EditText nameEditText;
    EditText opinionEditText;
    RatingBar ratingBar;
    public String rating = "";
    public String docId = "";
    public String countryCode;
    public String opinion = "";
    private Button submitButton;
    Context context;
    String twitterConsumerKey = null;
    private String verifierValue = null;
    String verifierParam = null;
    String twitterCallbackUrl = null;
    String twitterConsumerSecret = null;
    /**
     * Stays at 0 while the opinion is blank and 1 once it has text. Because of this, the underline
     * drawable is swapped only when the state flips, not on every keystroke.
     */
    private int underlineState = 0;
    private DialogPlus dialogPlus = null;
    private boolean fromWriteReview = false;
    Twitter twitter = null;
    RequestToken requestToken = null;
    /**
     * Maps each local image path to its GPS Location, or to null when none was found. Its keys are
     * exactly the files uploadImages sends, and the close button on a thumbnail removes its key.
     * Its size becomes the photo_counts part, and the submit check rejects more than six entries.
     * Being a LinkedHashMap, it uploads in the order the photos were added.
     */
    private LinkedHashMap<String, Location> imageLocations = new LinkedHashMap<String, Location>();
    /**
     * Whole seconds since the epoch, taken once in onCreate. For example, 1700000000123 ms becomes
     * "1700000000". It is sent as an "id" part of each upload.
     */
    private String requestTimestamp = "";
    /**
     * Both are filled from the short-URL response in onCreate and stay empty until it arrives.
     * submitRating uses them as fallbacks when the intent carries no share URL or tweet text.
     */
    String twitterNode = "";
    String shareRating = "";
    /**
     * Registered in onResume for the "app_finish" action and unregistered in onDestroy. Any
     * broadcast with that action closes this screen.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            RateBusiness.this.finish();
        }
    };
    /**
     * Each request code is matched in onActivityResult. 1112 returns from OtpVerificationPage,
     * 1888 from the camera and 3 from the pre-KitKat gallery picker. The Twitter login uses 100
     * and the KitKat+ gallery uses 9001.
     */
    public int writeReviewRequestCode = 1112;
    private int DEFAULT_REQUEST_CODE = 1;
    private int CAMERA_REQUEST = 1888;
    private int SELECT_PICTURE = 3;
    private int pendingCount = 0;
    private String pendingText = "";
    private String imageSource = "";
    private ImageButton attachPhotoButton;
    private LinearLayout imageContainer;
    private RelativeLayout mobileLayout;
    private RelativeLayout nameLayout;
    /**
     * Set from the multipart entity's length just before the POST. The progress listener divides
     * the bytes sent by it to get a percentage.
     */
    private long totalUploadBytes = 0L;
    private RelativeLayout opinionUnderlineLayout;
    /**
     * Holds the MediaStore row that launchCamera creates as the camera's output target. The
     * CAMERA_REQUEST result reads the file path back from this URI, because it must survive until
     * that result arrives.
     */
    Uri cameraImageUri = null;
    private GPSFinder gps = new GPSFinder(context, this);
    private View.OnClickListener onCameraClick;
    private View.OnClickListener onGalleryClick;
    private TextView ratingText;
    /**
     * Becomes true in onCreate when the saved ownerInfoDocID array contains this docId. Each
     * upload then carries an extra is_owner=1 part.
     */
    private boolean isOwner = false;
    private TextView companyNameText;
    private TextView areaText;


    private CallbackManager facebookCallbackManager;
    private LoginManager facebookLoginManager;
    private CheckBox facebookCheckBox;
    private CheckBox twitterCheckBox;

    /**
     * Finds the views, then fills the form from intent extras and preferences. Next it starts up
     * to two background Volley requests, one for share links and one to prefill an earlier review.
     * Finally it wires the listeners. progressDialog and retryPolicy are assigned here, before the
     * requests that use them.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        setTheme(R.style.ToolbarColoredBackArrow16);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrate_my_business);

        SystemLog.logDebug(this, "onCreate() called:");
        this.context = getApplicationContext();
        // A 40 s first timeout, one retry and a backoff multiplier of 1.0. Volley adds timeout ×
        // multiplier on a retry, so the second attempt waits 80 s.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);

        HeaderFooter localHeaderFooter = (HeaderFooter)findViewById(R.id.footerForListFooterTab);
        // The same extra also sets fromWriteReview further down. The title here only decides
        // between the review and the rating wording.
        if (getIntent().hasExtra("fromWriteReview") && getIntent().getBooleanExtra("fromWriteReview", false))
        {
            localHeaderFooter.setTitleBar(this, "Write a Review");
        }
        else
        {
            localHeaderFooter.setTitleBar(this, "Rate This");
        }

        this.requestTimestamp = Long.valueOf(System.currentTimeMillis() / 1000L).toString();

        // HeaderFooter.searchBarView is a static view shared with other screens. This screen gives
        // it a white background and hides its search menu button.
        HeaderFooter.searchBarView.findViewById(R.id.custom_view).setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        ((ImageButton)HeaderFooter.searchBarView.findViewById(R.id.search_menu)).setVisibility(View.INVISIBLE);

        this.facebookCheckBox = ((CheckBox)findViewById(R.id.facebook_checkbox));
        this.twitterCheckBox = ((CheckBox)findViewById(R.id.twitter_checkbox));

        this.nameEditText = ((EditText)findViewById(R.id.edt_Name));
        this.contactEditText = ((EditText)findViewById(R.id.edt_Number));
        this.companyNameText = ((TextView)findViewById(R.id.txtRate1));
        this.areaText = ((TextView)findViewById(R.id.txtRate2));
        this.opinionEditText = ((EditText)findViewById(R.id.edt_Opion));
        this.submitButton = ((Button)findViewById(R.id.btn_submit));
        this.ratingBar = ((RatingBar)findViewById(R.id.ratingBar));
        this.progressDialog = CustomProgressDialog.createProgressDialog(this, "Loading please wait..");
        this.attachPhotoButton = ((ImageButton)findViewById(R.id.write_review_add_photo_button));
        this.countryCodeEditText = ((EditText)findViewById(R.id.edt_Code));
        this.companyNameText.setText(getIntent().getStringExtra("compName"));

        this.imageContainer = ((LinearLayout)findViewById(R.id.imageContainer));

        this.ratingText = ((TextView)findViewById(R.id.txtRate));
        this.mobileLayout = ((RelativeLayout)findViewById(R.id.number_layout));
        this.nameLayout = ((RelativeLayout)findViewById(R.id.layout_name));
        this.opinionUnderlineLayout = ((RelativeLayout)findViewById(R.id.opinion_underline_layout));

        if ((getIntent().hasExtra("fromWriteReview")) && (getIntent().getBooleanExtra("fromWriteReview", false))) {
            this.fromWriteReview = true;
        }

        // Only onTextChanged acts. Text counts as present only after trimming, so a run of spaces
        // keeps the plain underline.
        this.opinionEditText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if ((RateBusiness.this.opinionEditText.getText() != null) && (RateBusiness.this.opinionEditText.getText().toString().trim().length() > 0))
                {
                    if (RateBusiness.this.underlineState == 0)
                    {
                        RateBusiness.this.opinionUnderlineLayout.setBackgroundResource(R.drawable.jdblueunderline);
                        RateBusiness.this.underlineState = 1;
                    }

                }
                else if (RateBusiness.this.underlineState == 1)
                {
                    RateBusiness.this.opinionUnderlineLayout.setBackgroundResource(R.drawable.view_underline);
                    RateBusiness.this.underlineState = 0;
                }
            }
        });

        // The listener acts only when the box is ticked. Unticking does nothing, and the fb part
        // of each upload simply reads isChecked() at upload time.
        facebookCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    Log.e("Quill","FacebookSdk.isInitialized() ="+FacebookSdk.isInitialized());

                    // Both branches run the same login with publish_actions. The first runs when
                    // the SDK is not yet initialised, the second when it is initialised but no
                    // current access token exists. An already logged-in user therefore sees no
                    // login screen.
                    if(!FacebookSdk.isInitialized()){
                        FacebookSdk.sdkInitialize(getApplicationContext());
                        List<String> permissionNeeds = Arrays.asList("publish_actions");
                        facebookLoginManager = LoginManager.getInstance();
                        facebookLoginManager.logInWithPublishPermissions(RateBusiness.this, permissionNeeds);

                        // The callback manager is created after the login call is started.
                        // onActivityResult forwards results to it only once it is non-null.
                        facebookCallbackManager = CallbackManager.Factory.create();
                        Log.e("Quill", "FacebookSdk.isInitialized() =" + "loginManager=" + facebookLoginManager + "callbackManager=" + facebookCallbackManager);
                    }else {
                        if(!isFacebookLoggedIn()) {
                            FacebookSdk.sdkInitialize(getApplicationContext());
                            List<String> permissionNeeds = Arrays.asList("publish_actions");
                            facebookLoginManager = LoginManager.getInstance();
                            facebookLoginManager.logInWithPublishPermissions(RateBusiness.this, permissionNeeds);

                            facebookCallbackManager = CallbackManager.Factory.create();
                            Log.e("Quill", "FacebookSdk.isInitialized() =" + "loginManager=" + facebookLoginManager + "callbackManager=" + facebookCallbackManager);
                        }
                    }

                }
            }
        });
        // When ticked, this loads the consumer key and secret from string resources. PostTweet
        // reads these same fields later, so they are set only once this box has been ticked in the
        // current instance.
        twitterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    RateBusiness.this.twitterConsumerKey = RateBusiness.this.getResources().getString(R.string.twitter_consumer_key);
                    RateBusiness.this.twitterConsumerSecret = RateBusiness.this.getResources().getString(R.string.twitter_consumer_secret);
                    RateBusiness.this.verifierParam = "oauth_verifier";

                    if ((!TextUtils.isEmpty(RateBusiness.this.twitterConsumerKey)) && (!TextUtils.isEmpty(RateBusiness.this.twitterConsumerSecret)))
                    {
                        // An existing login is recognised only by the is_twitter_loggedin
                        // preference that saveTwitterUser writes. No token is checked here.
                        if (Prefs.getBoolean(RateBusiness.this, "is_twitter_loggedin", Boolean.valueOf(false)))
                        {
                            LocalList.showToast(RateBusiness.this.getApplicationContext(), "Success");
                        }
                        else
                        {
                            // This branch handles an intent whose data URI starts with
                            // twitterCallbackUrl. It takes the oauth_verifier query parameter,
                            // trades it together with the saved requestToken for an access token,
                            // and saves the user.
                            Uri localUri = RateBusiness.this.getIntent().getData();
                            if ((localUri != null) && (localUri.toString().startsWith(RateBusiness.this.twitterCallbackUrl)))
                            {
                                String str = localUri.getQueryParameter(RateBusiness.this.verifierParam);
                                try
                                {
                                    twitter4j.auth.AccessToken localAccessToken = RateBusiness.this.twitter.getOAuthAccessToken(RateBusiness.this.requestToken, str);
                                    RateBusiness.this.saveTwitterUser(localAccessToken);
                                    LocalList.showToast(RateBusiness.this.getApplicationContext(), "Success");
                                }
                                catch (Exception localException)
                                {
                                    LocalList.showToast(RateBusiness.this.getApplicationContext(), "Failed");
                                }
                            }
                        }
                    }
                    // This check runs again after the block above, so a login that just succeeded
                    // skips it. Otherwise a new Twitter instance gets a request token, and
                    // TwitterAuthenticationActivity opens its authentication URL under request
                    // code 100.
                    if (!Prefs.getBoolean(RateBusiness.this, "is_twitter_loggedin", Boolean.valueOf(false)))
                    {
                        ConfigurationBuilder localConfigurationBuilder = new ConfigurationBuilder();
                        localConfigurationBuilder.setOAuthConsumerKey(RateBusiness.this.twitterConsumerKey);
                        localConfigurationBuilder.setOAuthConsumerSecret(RateBusiness.this.twitterConsumerSecret);
                        Configuration localConfiguration = localConfigurationBuilder.build();
                        RateBusiness.this.twitter = new TwitterFactory(localConfiguration).getInstance();
                        try
                        {
                            RateBusiness.this.requestToken = RateBusiness.this.twitter.getOAuthRequestToken(RateBusiness.this.twitterCallbackUrl);
                            Intent localIntent = new Intent(RateBusiness.this, TwitterAuthenticationActivity.class);
                            localIntent.putExtra("extra_url", RateBusiness.this.requestToken.getAuthenticationURL());
                            RateBusiness.this.startActivityForResult(localIntent, 100);
                        }
                        catch (TwitterException localTwitterException)
                        {
                            localTwitterException.printStackTrace();
                        }
                    }
                }
            }
        });

        // The area line is shown only when the extra holds non-blank text. Otherwise it is hidden.
        if ((getIntent().hasExtra("area")) && (getIntent().getStringExtra("area") != null) && (getIntent().getStringExtra("area").trim().length() > 0))
        {
            this.areaText.setText(getIntent().getStringExtra("area"));
        }
        else
        {
            this.areaText.setVisibility(View.GONE);
        }
        // docId is kept only when it is non-blank. The owner check, the prefill request, the
        // rating URL and the uploads all read this field, so a missing extra leaves it at "".
        if ((getIntent().getStringExtra("docid") != null) && (!getIntent().getStringExtra("docid").trim().isEmpty())) {
            this.docId = getIntent().getStringExtra("docid");

            // Product ratings skip this request. For other ratings the short-URL address holds
            // movid or docid (by the movieRateBool flag), the selected city and fixed wap, source
            // and native flags, plus the API version.
            if (!getIntent().getBooleanExtra("prodRateBool", false)) {
                String shareDocId = getIntent().getStringExtra("docid");
                boolean isMoviePage = getIntent().getBooleanExtra("movieRateBool", false);
                StringBuilder shareDataUrl = new StringBuilder();
                shareDataUrl.append(LocalList.baseUrl);
                shareDataUrl.append(this.context.getResources().getString(R.string.getshorturl));
                if (isMoviePage)
                    shareDataUrl.append("movid=" + shareDocId);
                else
                    shareDataUrl.append("docid=" + shareDocId);
                shareDataUrl.append("&city=" + Prefs.getString(RateBusiness.this, Prefs.SELECTED_CITY));
                shareDataUrl.append("&wap=" + "1");
                shareDataUrl.append("&source=" + "1");
                shareDataUrl.append("&native=" + "1");
                shareDataUrl.append("&version=" + LocalList.apiVersion);
                Log.e("Quill=", "shareDataUrl=" + shareDataUrl);

                // A non-empty JSON reply supplies Sharerating and twitterNode. optString gives ""
                // for a missing key, so the fallbacks in submitRating then see an empty value.
                Request propertyAPI = new JsonObjectRequest(shareDataUrl.toString(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonobject) {
                        if (jsonobject != null) {
                            try {
                                if (jsonobject.length() > 0) {
                                    Log.e("Quill=", "shareDataUrl response=" + jsonobject);
                                    shareRating = jsonobject.optString("Sharerating");
                                    twitterNode = jsonobject.optString("twitterNode");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LocalList.showToast(context, "Volley Error" + volleyError.toString());
                    }
                });
                propertyAPI.setRetryPolicy(retryPolicy);

                // Requests already queued under the same tag are cancelled first. Reopening the
                // screen therefore leaves only one pending short-URL fetch.
                try {
                    propertyAPI.setShouldCache(false);
                    VectorApp.getInstance().cancelPendingRequests("mFeedUpdatedCount");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(propertyAPI, "mFeedUpdatedCount");
            }
        }
        try
        {
            // ownerInfoDocID holds a JSON array of ids. The comparison ignores case and stops at
            // the first match. Any parsing failure is printed and leaves isOwner false.
            if ((Prefs.contains(this.context, "ownerInfoDocID")) && (Prefs.getString(this.context, "ownerInfoDocID") != null) && (!Prefs.getString(this.context, "ownerInfoDocID").trim().isEmpty()))
            {
                String ownerDocIds = Prefs.getString(this.context, "ownerInfoDocID");
                JSONArray localJSONArray = new JSONArray(ownerDocIds);
                for (int i = 0; i < localJSONArray.length(); i++) {
                    if (localJSONArray.get(i).toString().equalsIgnoreCase(this.docId))
                    {
                        this.isOwner = true;
                        break;
                    }
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

        // Only a write-review launch by a user with a verified mobile asks getfrating.php for this
        // user's earlier rating of the listing. Its login_mobile, udid and city come from
        // preferences. Its error listener does nothing, so a failed fetch just leaves the form
        // empty.
        if (this.fromWriteReview)
        {
            String ratedDocId = this.docId;
            if ((Prefs.contains(this.context, "mobiVerified")) && (Prefs.getFlag(this.context, "mobiVerified")))
            {
                StringBuilder ratingUrl = new StringBuilder();
                ratingUrl.append(LocalList.apiPathWrite);
                ratingUrl.append("getfrating.php?");
                ratingUrl.append("login_mobile=" + Prefs.getStringWithDefault(this.context, "UserMobile", ""));
                ratingUrl.append("&docid=" + ratedDocId);
                ratingUrl.append("&udid=" + Prefs.getStringWithDefault(this.context, "Udid", ""));
                ratingUrl.append("&case=detail");
                ratingUrl.append("&isdcode=" + LocalList.isdCode);
                ratingUrl.append("&city=" + Prefs.getString(this.context, Prefs.SELECTED_CITY));
                ratingUrl.append(LocalList.commonQueryParams);

                LocalList.logMessage("Rate This Friend Rating API :  :  " + ratingUrl.toString());

                Request writeReviewRating = new JsonObjectRequest(ratingUrl.toString(), new Response.Listener<JSONObject>()
                {
                    public void onResponse(JSONObject response)
                    {
                        if (response != null)
                        {
                            try
                            {
                                // Each part of the chain guards the next. myrating must be a
                                // non-empty JSON object with a non-blank review_rate, so a missing
                                // object, an empty object or a blank rate never reaches
                                // parseFloat.
                                if ((response.length() > 0) && (response.has("myrating")) && ((response.get("myrating") instanceof JSONObject)) && (response.optJSONObject("myrating").length() > 0) && (response.optJSONObject("myrating").has("review_rate")) && (response.optJSONObject("myrating").optString("review_rate") != null) && (!response.optJSONObject("myrating").optString("review_rate").trim().isEmpty()))
                                {
                                    Float localFloat = Float.valueOf(Float.parseFloat(response.optJSONObject("myrating").optString("review_rate")));
                                    // Only a stored rating of at least 1 is put on the bar. A
                                    // value such as 0.5 is parsed but ignored.
                                    if (localFloat.floatValue() >= 1.0D) {
                                        RateBusiness.this.ratingBar.setRating(localFloat.floatValue());
                                    }
                                    if ((response.optJSONObject("myrating").has("review_text")) && (response.optJSONObject("myrating").optString("review_text") != null) && (!response.optJSONObject("myrating").optString("review_text").trim().isEmpty()))
                                    {
                                        // The field is cleared and then appended to, so the
                                        // earlier review text replaces whatever was typed.
                                        RateBusiness.this.opinionEditText.setText("");
                                        RateBusiness.this.opinionEditText.append(response.optJSONObject("myrating").optString("review_text"));
                                    }
                                }
                            }catch (Exception localException) {
                                localException.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener()
                {
                    public void onErrorResponse(VolleyError error) {}
                });
                writeReviewRating.setRetryPolicy(this.retryPolicy);
                try
                {
                    writeReviewRating.setShouldCache(false);
                    VectorApp.getInstance().cancelPendingRequests("writeReviewRating");
                }
                catch (Exception localException2)
                {
                    localException2.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(writeReviewRating, "writeReviewRating");
            }
        }
        // A non-blank previousRating sets the bar, mCurrentRating, the rating string and the
        // Ratethis_Rating entry together. The form can then be submitted without touching the bar.
        if ((getIntent().getStringExtra("previousRating") != null) && (!getIntent().getStringExtra("previousRating").trim().isEmpty()))
        {
            this.rating = getIntent().getStringExtra("previousRating");
            this.ratingBar.setRating(Float.valueOf(this.rating).floatValue());
            this.mCurrentRating = Float.valueOf(this.rating).floatValue();
            getRatingParams().put("Ratethis_Rating", this.rating);
        }
        try
        {
            if (LocalList.isdCode.equalsIgnoreCase("044")) {
                this.nameEditText.setHint("Eg. Anderson");
            }
        }
        catch (Exception localException1)
        {
            localException1.printStackTrace();
        }

        // The Ratethis_Rating entry and the rating string are refreshed on every change. For
        // example, 3.5 stars gives "3.5", and clearing the bar gives "0.0", which validateRating
        // rejects.
        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser)
            {
                // mCurrentRating is updated only for launches from a detail position or a shop
                // result page. Those are the callers that receive it back in the result-code-7
                // intent.
                if (RateBusiness.this.getIntent().hasExtra("fromDetailPosition"))
                {
                    RateBusiness.this.mCurrentRating = newRating;
                }
                else if (RateBusiness.this.getIntent().hasExtra("shopresultpage"))
                {
                    RateBusiness.this.mCurrentRating = newRating;
                }
                ratingBar.setRating(newRating);
                RateBusiness.getRatingParams().put("Ratethis_Rating", String.valueOf(newRating));
                RateBusiness.this.rating = String.valueOf(newRating);
                if (newRating == 0.0F) {
                    RateBusiness.this.ratingText.setText("Please rate your experience");
                } else {
                    RateBusiness.this.ratingText.setText("You Rated " + String.valueOf(newRating));
                }
            }
        });
        // The picker opens only when the helper reports camera and storage permission as granted.
        // Otherwise the helper is called again. The permission result for request code 3 opens the
        // picker once both are granted.
        this.attachPhotoButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(RateBusiness.this))
                    RateBusiness.this.showImagePicker();
                else {
                    AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(RateBusiness.this);
                }
            }
        });
        try
        {
            // For a verified user the name and mobile rows are hidden but still filled from the
            // JdName and UserMobile preferences. The validators on submit then check these stored
            // values.
            if ((Prefs.contains(this.context, "mobiVerified")) && (Prefs.getBoolean(this.context, "mobiVerified", Boolean.valueOf(false))))
            {
                this.nameLayout.setVisibility(View.GONE);
                this.mobileLayout.setVisibility(View.GONE);
                ((EditText)findViewById(R.id.edt_Name)).setText(Prefs.getStringWithDefault(this.context, "JdName", ""));
                ((EditText)findViewById(R.id.edt_Number)).setText(Prefs.getStringWithDefault(this.context, "UserMobile", ""));
                ((EditText)findViewById(R.id.edt_Number)).setEnabled(false);
                ((EditText)findViewById(R.id.edt_Number)).setTextColor(getResources().getColor(R.color.black_fifty_transparent));
            }
        }
        catch (Exception localException3)
        {
            localException3.printStackTrace();
        }
        try
        {
            // A verified user gets the stored verify_country_code, or +91 when it is empty, and
            // the field is locked. An unverified user starts from LocalList.isdPrefix and may edit
            // it.
            String dialCode = Prefs.getString(this.context, "verify_country_code");
            if (Prefs.getBoolean(this.context, "mobiVerified", Boolean.valueOf(false)))
            {
                if ((dialCode != null) && (!dialCode.isEmpty())) {
                    dialCode = Prefs.getString(this.context, "verify_country_code");
                } else {
                    dialCode = "+91";
                }
                this.countryCodeEditText.setEnabled(false);
            }
            else
            {
                dialCode = LocalList.isdPrefix;
                this.countryCodeEditText.setEnabled(true);
            }
            this.countryCodeEditText.setText(dialCode);
        }
        catch (Exception localException4)
        {
            localException4.printStackTrace();
        }
        Object localObject;
        // permitAll lifts the main-thread network check for this thread. The Twitter token calls
        // made from the checkbox listener and onActivityResult then run without StrictMode
        // throwing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            localObject = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy((StrictMode.ThreadPolicy)localObject);
        }
        // The steps run in order: hide the keyboard, check the photo count and connection, check
        // the country code, then the rating, then name and mobile. An early return leaves the
        // button clickable. Only a fully valid form disables it before submitting.
        this.submitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                RateBusiness.this.countryCode = RateBusiness.this.countryCodeEditText.getText().toString();
                try
                {
                    InputMethodManager localInputMethodManager = (InputMethodManager)RateBusiness.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    localInputMethodManager.hideSoftInputFromWindow(RateBusiness.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                catch (Exception localException1)
                {
                    localException1.printStackTrace();
                }
                SystemLog.logDebug(RateBusiness.this, "submit click");

                try
                {
                    // The limit counts imageLocations entries, not thumbnails. Seven picked photos
                    // are refused before any network work starts.
                    if ((RateBusiness.this.imageLocations == null) || (RateBusiness.this.imageLocations.size() > 6))
                    {
                        LocalList.showToast(RateBusiness.this, "You can upload maximum six photos");
                        return;
                    }
                    ConnectionDetector.getInstance();
                    // With no connection the click just returns, and nothing is shown here.
                    if (!ConnectionDetector.isConnected())
                    {
                        return;
                    }
                    String countryCode = RateBusiness.this.countryCodeEditText.getText().toString();

                    // Only +91, 0, +971, +44 and +1 are accepted after trimming. Any other code
                    // shows a toast and moves focus back to the code field.
                    if ((countryCode.trim().equalsIgnoreCase("+91")) || (countryCode.trim().equalsIgnoreCase("0")) || (countryCode.trim().equalsIgnoreCase("+971")) || (countryCode.trim().equalsIgnoreCase("+44")) || (countryCode.trim().equalsIgnoreCase("+1")))
                    {
                        if (RateBusiness.this.validateRating())
                            // both fields are validated so that each shows its own error
                            if (ValidationForm.validateName(RateBusiness.this.nameEditText) & ValidationForm.validateMobileForCode(RateBusiness.this.countryCodeEditText.getText().toString(), RateBusiness.this.contactEditText))
                            {
                                // The button is disabled to stop a double submit. It is enabled
                                // again by onResume, by the back key and by submitRating's error
                                // listener.
                                RateBusiness.this.submitButton.setClickable(false);
                                String userName = RateBusiness.this.nameEditText.getText().toString().trim();
                                String userMobile = RateBusiness.this.contactEditText.getText().toString().trim();
                                RateBusiness.this.opinion = RateBusiness.this.opinionEditText.getText().toString().trim();
                                try {
                                    RateBusiness.getRatingParams().put("Ratethis_sender_name", userName);
                                    RateBusiness.getRatingParams().put("Ratethis_sender_contact", userMobile);
                                    RateBusiness.getRatingParams().put("Ratethis_opinion", RateBusiness.this.opinion);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A verified user submits straight away. One random UUID is handed
                                // to both uploadImages and submitRating, so every photo and the
                                // rating carry the same id value.
                                if ((Prefs.contains(RateBusiness.this.context, "mobiVerified")) && (Prefs.getBoolean(RateBusiness.this.context, "mobiVerified", Boolean.valueOf(false)))) {
                                    RateBusiness.this.progressDialog.show();
                                    String randomUUIDString = String.valueOf(UUID.randomUUID());
                                    Log.d("Marlo", "Testing uploadFile uploadImages called");
                                    RateBusiness.this.uploadImages(randomUUIDString);
                                    RateBusiness.this.submitRating(randomUUIDString);
                                } else {
                                    // An unverified user is sent to OtpVerificationPage with the
                                    // form values and the listing flags. The rating is submitted
                                    // only after that page returns under writeReviewRequestCode
                                    // and the mobiVerified preference is true.
                                    String intentUserNumber = RateBusiness.this.contactEditText.getText().toString();
                                    String intentUserName = RateBusiness.this.nameEditText.getText().toString();

                                    try
                                    {
                                        String tempUserId = "";
                                        if ((!tempUserId.isEmpty()) && (tempUserId.length() > 0)) {
                                            Prefs.putString(RateBusiness.this.context, "tempUserId", "");
                                        }
                                    }
                                    catch (Exception localException4)
                                    {
                                        localException4.printStackTrace();
                                    }
                                    try
                                    {
                                        Intent localIntent = new Intent(RateBusiness.this, OtpVerificationPage.class);
                                        localIntent.putExtra("returnTo", "RateBusiness");
                                        localIntent.putExtra("Ratethisparentid", RateBusiness.this.docId);
                                        localIntent.putExtra("rateOpinion", RateBusiness.this.opinion);
                                        localIntent.putExtra("conCode", RateBusiness.this.countryCode);
                                        localIntent.putExtra("mobile_number", intentUserNumber);
                                        localIntent.putExtra("user_name", intentUserName);
                                        localIntent.putExtra("compName", RateBusiness.this.getIntent().getStringExtra("compName"));
                                        localIntent.putExtra("movieRateBool", RateBusiness.this.getIntent().getBooleanExtra("movieRateBool", false));
                                        localIntent.putExtra("prodRateBool", RateBusiness.this.getIntent().getBooleanExtra("prodRateBool", false));
                                        RateBusiness.this.startActivityForResult(localIntent, RateBusiness.this.writeReviewRequestCode);
                                        return;
                                    }
                                    catch (Exception localException2)
                                    {
                                        localException2.printStackTrace();
                                        return;
                                    }
                                }
                            }
                    }
                    else
                    {
                        LocalList.showToast(RateBusiness.this.context, "Please enter valid Extension Code");
                        RateBusiness.this.countryCodeEditText.requestFocus();
                    }
                }
                catch (Exception localException3)
                {
                    localException3.printStackTrace();
                }
            }
        });
    }

    /**
     * Any current access token counts as logged in, whatever its expiry or granted permissions. An
     * exception from the SDK is reported as not logged in.
     */
    public static boolean isFacebookLoggedIn() {
        boolean facebookLoggedIn = false;
        try {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();

            if (accessToken!=null) {
                facebookLoggedIn = true;
            }
        } catch (Exception e) {
            facebookLoggedIn = false;
        }
        return facebookLoggedIn;
    }

    /**
     * Makes a blocking showUser call to get the display name, then stores the token, secret, login
     * flag and name. is_twitter_loggedin is written only when that call succeeds. A
     * TwitterException is logged and nothing is saved.
     */
    final void saveTwitterUser(twitter4j.auth.AccessToken accessToken)
    {
        long userID = accessToken.getUserId();
        LocalList.logMessage(logPrefix + "userID=" + userID);
        try
        {
            User user = this.twitter.showUser(userID);
            LocalList.logMessage(logPrefix + "user=" + user);
            String username = user.getName();
            LocalList.logMessage(logPrefix + "username=" + username);
            Prefs.putString(this, "oauth_token", accessToken.getToken());
            Prefs.putString(this, "oauth_token_secret", accessToken.getTokenSecret());
            Prefs.putBoolean(this, "is_twitter_loggedin", Boolean.valueOf(true));
            Prefs.putString(this, "twitter_user_name", username);
        }
        catch (TwitterException localTwitterException)
        {
            LocalList.logMessage(logPrefix + localTwitterException.getMessage());
        }
    }

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        boolean bool = true;
        // Handles only the first back-key event, not auto-repeats. It routes through
        // onBackPressed, so the rating result is set, and it re-enables submit. Every other key
        // goes to the default handler.
        if ((Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
        {
            onBackPressed();
            this.submitButton.setClickable(true);
        }
        else
        {
            bool = super.onKeyDown(paramInt, paramKeyEvent);
        }
        return bool;
    }

    protected void onResume()
    {
        // The keyboard is kept hidden when the screen opens or resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
        try
        {
            // The receiver is registered on the application context, so onDestroy must unregister
            // it on that same context. Registering again on a later resume throws, and the catch
            // absorbs that.
            this.context.registerReceiver(this.finishReceiver, new IntentFilter("app_finish"));
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        try {
            this.submitButton.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onDestroy()
    {
        try
        {
            this.context.unregisterReceiver(this.finishReceiver);
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        // The image container is detached from its parent and emptied, which drops the inflated
        // thumbnail views.
        ViewGroup viewGroup = (ViewGroup)this.imageContainer.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.imageContainer);
        }
        this.imageContainer.removeAllViews();
        super.onDestroy();
    }

    public void onBackPressed()
    {
        SystemLog.log(logPrefix, "onBackPressed() called rating:" + String.valueOf(this.mCurrentRating) + " has detail:" + getIntent().hasExtra("fromDetailPosition") + " has result:" + getIntent().hasExtra("shopresultpage"), true);
        // A detail-page caller with a position of 0 or more gets result code 7 with the current
        // rating and the position. A shop-results caller gets code 7 with the rating only. Any
        // other caller gets no result before finish.
        if ((getIntent().hasExtra("fromDetailPosition")) && (getIntent().getIntExtra("fromDetailPosition", -1) >= 0))
        {
            Intent localIntent = new Intent();
            localIntent.putExtra("rating", String.valueOf(this.mCurrentRating));
            localIntent.putExtra("position", getIntent().getIntExtra("fromDetailPosition", 0));
            setResult(7, localIntent);
        }
        else if (getIntent().hasExtra("shopresultpage"))
        {
            Intent localIntent = new Intent();
            localIntent.putExtra("rating", String.valueOf(this.mCurrentRating));
            setResult(7, localIntent);
        }
        finish();
        overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }

    /**
     * mCurrentRating holds the value reported back to the calling screen. It changes from the bar
     * only for the detail and shop-result launches.
     */
    private Dialog progressDialog;
    private float mCurrentRating;
    private RetryPolicy retryPolicy;

    protected void onPause()
    {
        super.onPause();
        try
        {
            // The progress dialog is dismissed when the screen leaves the foreground, so it is not
            // left attached to a paused window.
            if (this.progressDialog.isShowing())
            {
                this.progressDialog.dismiss();
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
        } }

    /**
     * Builds one GET URL from ratingParams, preferences and intent extras, and queues it on the
     * app-wide Volley queue without caching. On success it may share the review, then reports back
     * and finishes. On failure it re-enables submit. reviewId must be the same UUID given to
     * uploadImages so the two match.
     */
    public final void submitRating(String reviewId)
    {
        StringBuilder sb = new StringBuilder();

        String strCityName = "Mumbai";

        // The city comes from searchCity when that preference exists and is non-null, otherwise it
        // is "". The initial default city remains only if reading preferences throws.
        try
        {
            if ((Prefs.contains(this.context, "searchCity")) && (Prefs.getString(this.context, "searchCity") != null)) {
                strCityName = Prefs.getString(this.context, "searchCity");
            } else {
                strCityName = "";
            }
        }catch (Exception localException) {}

        try
        {
            // The contact and email entries are created empty when absent. Each key the URL reads
            // then holds a string.
            if (!getRatingParams().containsKey("Ratethis_sender_contact")) {
                getRatingParams().put("Ratethis_sender_contact", "");
            }
            if (!getRatingParams().containsKey("Ratethis_sender_email")) {
                getRatingParams().put("Ratethis_sender_email", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Name, phone, email, city, opinion, company name and id go through Uri.encode. The docid,
        // rating and ISD code are appended unencoded.
        sb.append(LocalList.appUserIdUrl).append(getResources().getString(R.string.savesearchhistory));
        sb.append("?city=").append(Uri.encode(strCityName));
        sb.append("&parentid=").append(this.docId);
        sb.append("&name=").append(Uri.encode(getRatingParams().get("Ratethis_sender_name")));
        sb.append("&phone=").append(Uri.encode(getRatingParams().get("Ratethis_sender_contact")));
        sb.append("&email=").append(Uri.encode(getRatingParams().get("Ratethis_sender_email")));
        sb.append("&case=").append("writereview");
        sb.append("&status=").append("1");
        sb.append("&userId=").append(Prefs.getString(this.context, "deviceId"));
        sb.append("&rating=").append(getRatingParams().get("Ratethis_Rating"));
        sb.append("&isdcode=").append(LocalList.isdCode);
        sb.append("&concode=").append(LocalList.isdCode);
        sb.append("&opinion=").append(Uri.encode(getRatingParams().get("Ratethis_opinion")));
        sb.append("&catname=").append(Uri.encode(getIntent().getStringExtra("compName")));
        sb.append("&id=").append(Uri.encode(reviewId));
        sb.append("&photo_counts=").append("0");
        sb.append("&fb=").append("0");
        sb.append("&upload_date=").append(System.currentTimeMillis());
        // Movie ratings add vertical=moviereview and set MovieProfilePage's static pending flag
        // and value. Product ratings add vertical=product. Other ratings send no vertical.
        if (getIntent().getBooleanExtra("movieRateBool", false))
        {
            sb.append("&vertical=").append("moviereview");
            MovieProfilePage.ratingPending = true;
            MovieProfilePage.pendingRating = getRatingParams().get("Ratethis_Rating");
        }
        else if (getIntent().getBooleanExtra("prodRateBool", false))
        {
            sb.append("&vertical=").append("product");
        }
        sb.append(LocalList.commonQueryParams);

        LocalList.logMessage("Teo rateThisAPI : " + sb.toString());
        RequestQueue localRequestQueue = VectorApp.getInstance().getRequestQueue();
        DefaultRetryPolicy localDefaultRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        // Runs on the main thread when the server replies. It checks the connection again before
        // sharing, dismissing the dialog, storing any email and finishing. When offline, it only
        // shows a toast and the screen stays open.
        Response.Listener local6 = new Response.Listener<JSONObject>()
        {
            public void onResponse(JSONObject response) {
                try {
                    LocalList.logMessage(RateBusiness.logPrefix + "Testing getObj=" + response);
                    ConnectionDetector.getInstance();
                    if (ConnectionDetector.isConnected())
                    {
                        LocalList.logMessage(RateBusiness.logPrefix + "Testing Connection avaialable=" + response);
                        LocalList.logMessage(RateBusiness.logPrefix + "Testing isFacebookLoggedIn=" + RateBusiness.isFacebookLoggedIn());

                        LocalList.logMessage(RateBusiness.logPrefix + "isTwitterLoggedInAlready=" + Prefs.getBoolean(RateBusiness.this, "is_twitter_loggedin", Boolean.valueOf(false)));
                        LocalList.logMessage(RateBusiness.logPrefix + "Testing isTwitterLoggedInAlready=" + Prefs.getBoolean(RateBusiness.this, "is_twitter_loggedin", Boolean.valueOf(false)));
                        // A Facebook share happens only when a token exists and ShareDialog can
                        // show link content. The post title joins the company name with the rating
                        // out of 5.
                        if (RateBusiness.isFacebookLoggedIn() && ShareDialog.canShow(ShareLinkContent.class)) {
                            // The caller's shareurl is preferred. Otherwise the Sharerating link
                            // fetched in onCreate is used. With neither, a toast reports the
                            // failure and the rating is still treated as submitted.
                            if (RateBusiness.this.getIntent().hasExtra("shareurl") && RateBusiness.this.getIntent().getStringExtra("shareurl") != null && RateBusiness.this.getIntent().getStringExtra("shareurl").trim().length() > 0) {
                                Log.e("Quill", "user review =" + RateBusiness.getRatingParams().get("Ratethis_opinion"));
                                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                                builder.setContentTitle(RateBusiness.this.getIntent().getStringExtra("compName") + " | Rating " + RateBusiness.this.rating + "/5 | Listora");
                                builder.setContentDescription(getRatingParams().get("Ratethis_opinion"));
                                builder.setContentUrl(Uri.parse(RateBusiness.this.getIntent().getStringExtra("shareurl")));
                                ShareLinkContent shareLinkContent = builder.build();
                                ShareApi.share(shareLinkContent, new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(FacebookException error) {
                                        Log.e("Quill", "FacebookException error =" +error.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        Log.e("Quill", "result=" + result.toString());
                                    }
                                });

                            } else if (shareRating != null && !shareRating.isEmpty() && shareRating.length() > 0) {
                                Log.e("Quill", "user review mShareRating =" + shareRating);
                                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                                builder.setContentTitle(RateBusiness.this.getIntent().getStringExtra("compName") + " | Rating " + RateBusiness.this.rating + "/5 | Listora");
                                builder.setContentDescription(getRatingParams().get("Ratethis_opinion"));
                                builder.setContentUrl(Uri.parse(shareRating));
                                ShareLinkContent shareLinkContent = builder.build();
                                ShareApi.share(shareLinkContent, new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(FacebookException error) {
                                        Log.e("Quill", "FacebookException error =" +error.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        Log.e("Quill", "result=" + result.toString());
                                    }
                                });

                            } else {
                                LocalList.showToast(RateBusiness.this.context, "Error Occurred while posting on facebook");
                            }
                        }
                        LocalList.logMessage(RateBusiness.logPrefix + "isTwitterLoggedInAlready=" + Prefs.getBoolean(RateBusiness.this, "is_twitter_loggedin", Boolean.valueOf(false)));
                        // A tweet follows only when the login preference is set. Its text comes
                        // from the intent's twitter_node extra, else from the fetched twitterNode,
                        // else a toast reports the failure.
                        if (Prefs.getBoolean(RateBusiness.this, "is_twitter_loggedin", Boolean.valueOf(false)))
                        {
                            if ((RateBusiness.this.getIntent().hasExtra(RateBusiness.twitterNodeKey)) && (RateBusiness.this.getIntent().getStringExtra(RateBusiness.twitterNodeKey) != null) && (RateBusiness.this.getIntent().getStringExtra(RateBusiness.twitterNodeKey).trim().length() > 0))
                            {
                                RateBusiness.this.new PostTweet().execute(new String[] { RateBusiness.this.getIntent().getStringExtra(RateBusiness.twitterNodeKey) });
                            } else if (twitterNode != null && !twitterNode.isEmpty() && twitterNode.length() > 0) {
                                RateBusiness.this.new PostTweet().execute(new String[] { twitterNode });
                            } else {
                                LocalList.showToast(RateBusiness.this.context, "Error Occurred while posting on twitter");
                            }
                        }
                        if (RateBusiness.this.progressDialog.isShowing()) {
                            RateBusiness.this.progressDialog.dismiss();
                        }
                        // A non-empty email entry is copied into both email preferences and then
                        // sent to UserProfileAPI with the stored name and contact.
                        if (RateBusiness.getRatingParams().containsKey("Ratethis_sender_email") && (RateBusiness.getRatingParams().get("Ratethis_sender_email") != null) && (RateBusiness.getRatingParams().get("Ratethis_sender_email").length() > 0))
                        {
                            Prefs.putString(RateBusiness.this.context, Prefs.USER_EMAIL, RateBusiness.getRatingParams().get("Ratethis_sender_email").toString());
                            Prefs.putString(RateBusiness.this.context, Prefs.PROFILE_EMAIL, RateBusiness.getRatingParams().get("Ratethis_sender_email").toString());
                        }
                        try
                        {
                            if ((RateBusiness.getRatingParams().get("Ratethis_sender_email") != null) && (RateBusiness.getRatingParams().get("Ratethis_sender_email").length() > 0))
                            {
                                try {
                                    UserProfileAPI user = new UserProfileAPI(RateBusiness.this.context);
                                    user.updateProfileFields(RateBusiness.getRatingParams().get("Ratethis_sender_name"), RateBusiness.getRatingParams().get("Ratethis_sender_contact"), RateBusiness.getRatingParams().get("Ratethis_sender_email"));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        catch (Exception localException2)
                        {
                            localException2.printStackTrace();
                        }
                        LocalList.showToast(RateBusiness.this.context, "Rating successfully submitted.");
                        SystemLog.logDebug(RateBusiness.this, "from shop result:" + RateBusiness.this.getIntent().hasExtra("shopresultpage"));
                        // Shop-result callers get result code 7 with the rating. Both branches
                        // finish the screen.
                        if ((RateBusiness.this.getIntent() != null) && (RateBusiness.this.getIntent().hasExtra("shopresultpage")))
                        {
                            Intent localIntent = new Intent();
                            localIntent.putExtra("rating", String.valueOf(RateBusiness.this.mCurrentRating));
                            RateBusiness.this.setResult(7, localIntent);
                            RateBusiness.this.finish();
                        }
                        else
                        {
                            RateBusiness.this.finish();
                        }
                    }
                    else
                    {
                        LocalList.showToast(RateBusiness.this.getBaseContext(), "No Internet Connection");
                    }
                }catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        };
        // On a network or server error the dialog is dismissed and submit is re-enabled, so the
        // user can press it again. The uploads already started are not cancelled.
        Response.ErrorListener local7 = new Response.ErrorListener()
        {
            public void onErrorResponse(VolleyError error)
            {
                LocalList.logMessage(RateBusiness.logPrefix + "error=" + error.getMessage());
                if (RateBusiness.this.progressDialog.isShowing()) {
                    RateBusiness.this.progressDialog.dismiss();
                }
                RateBusiness.this.submitButton.setClickable(true);
                LocalList.showToast(RateBusiness.this.context, "Rating submission failed. Please try again.");
            }
        };
        JsonObjectRequest localJsonObjectRequest = new JsonObjectRequest(sb.toString(), local6, local7);
        localJsonObjectRequest.setRetryPolicy(localDefaultRetryPolicy);
        localJsonObjectRequest.setShouldCache(false);
        localRequestQueue.add(localJsonObjectRequest);
    }

    /**
     * Returns true only for a rating string that is non-null, not blank and not "0.0". For
     * example, "4.0" passes, while "", "  " and "0.0" show the dialog and return false.
     */
    public final boolean validateRating()
    {
        boolean bool = false;
        AlertDialog.Builder localBuilder;
        try
        {
            if ((this.rating != null) && (!this.rating.isEmpty()) && (!this.rating.trim().isEmpty()) && (!this.rating.equals("0.0"))) {
                bool = true;
            }
            else
            {
                localBuilder = new AlertDialog.Builder(this, R.style.Style_Dialog_Rating);
                localBuilder.setMessage("Please give rating");
                localBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                localBuilder.setIcon(R.drawable.back);
                localBuilder.show();
            }
        }
        catch (Exception localException) {
            // An exception while checking leads to the same prompt, and the method returns false.
            localBuilder = new AlertDialog.Builder(this, R.style.Style_Dialog_Rating);
            localBuilder.setMessage("Please give rating");
            localBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            localBuilder.setIcon(R.drawable.back);
            localBuilder.show();
        }
        return bool;
    }

    /**
     * Gives every caller the one shared static map, not a copy.
     */
    public static LinkedHashMap<String, String> getRatingParams()
    {
        return ratingParams;
    }

    protected void onPostResume()
    {
        super.onPostResume();
    }

    /**
     * Reads the four GPS EXIF tags of a local file and returns a Location with provider "exif". It
     * returns null when the file cannot be read or either coordinate does not parse below the 180
     * limit.
     */
    private static Location readExifLocation(String imagePath)
    {
        String latitude;
        String longitude;
        String latitudeRef;
        String longitudeRef;
        try
        {
            ExifInterface localExifInterface = new ExifInterface(imagePath);
            latitude = localExifInterface.getAttribute("GPSLatitude");
            longitude = localExifInterface.getAttribute("GPSLongitude");
            latitudeRef = localExifInterface.getAttribute("GPSLatitudeRef");
            longitudeRef = localExifInterface.getAttribute("GPSLongitudeRef");
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
            return null;
        }
        // values above 180 mean the coordinate could not be parsed
        double parsedLatitude = parseGpsCoordinate(latitude);
        Location localLocation;
        if (parsedLatitude > 180.0D)
        {
            localLocation = null;
        }
        else
        {
            double parsedLongitude = parseGpsCoordinate(longitude);
            if (parsedLongitude > 180.0D)
            {
                localLocation = null;
            }
            else
            {
                // The reference tags set the sign. For example, 33.86 with ref "S" becomes -33.86,
                // and 151.2 with ref "W" becomes -151.2.
                double signedLatitude = latitudeRef != null && latitudeRef.contains("S") ? -parsedLatitude : parsedLatitude;
                double signedLongitude = longitudeRef != null && longitudeRef.contains("W") ? -parsedLongitude : parsedLongitude;
                localLocation = new Location("exif");
                localLocation.setLatitude(signedLatitude);
                localLocation.setLongitude(signedLongitude);
                Log.d("Marlo", "Testing loc=" + localLocation);
            }
        }
        return localLocation;
    }

    /**
     * Turns an EXIF "deg/1,min/1,sec/100" rational triple into decimal degrees. For example,
     * "40/1,26/1,4650/100" gives 40 + 26/60 + 46.5/3600 = 40.44625. The start value 999 is
     * returned when the very first step fails, including for a null input.
     */
    private static double parseGpsCoordinate(String coordinate)
    {
        double d = 999.0D;
        try
        {
            String[] parts = coordinate.split(",", 3);

            String[] fraction = parts[0].split("/", 2);
            d = new Double(fraction[0]).doubleValue() / new Double(fraction[1]).doubleValue();

            fraction = parts[1].split("/", 2);
            d += new Double(fraction[0]).doubleValue() / new Double(fraction[1]).doubleValue() / 60.0D;

            fraction = parts[2].split("/", 2);
            d += new Double(fraction[0]).doubleValue() / new Double(fraction[1]).doubleValue() / 3600.0D;
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        return d;
    }

    /**
     * Adds one thumbnail with a close button to imageContainer and makes the photo section
     * visible. The view is added whether or not imagePath is usable. Only a non-empty path gets an
     * entry in imageLocations, so only such a photo is uploaded.
     */
    private void addImageThumbnail(Uri imageUri, final String imagePath)
    {
        final View localView = getLayoutInflater().inflate(R.layout.write_review_image_thumbnail, this.imageContainer, false);
        SquareImageView localSquareImageView = (SquareImageView)localView.findViewById(R.id.photo);
        View addPhotoLayout = findViewById(R.id.addPhotoMainLayout);

        View localView1 = localView.findViewById(R.id.image_close);
        addPhotoLayout.setVisibility(View.VISIBLE);

        // Glide decodes a square of 90 dp in pixels, so on a density-2.0 screen the bitmap is 180
        // × 180.
        Glide.with(this).load(imageUri)
                .override((int)(getResources().getDisplayMetrics().density * 90.0F), (int)(getResources().getDisplayMetrics().density * 90.0F))
                .into(localSquareImageView);

        localView1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Removing the path from imageLocations as well as the view keeps this photo out
                // of both the upload and the six-photo count.
                RateBusiness.this.imageContainer.removeView(localView);
                RateBusiness.this.imageLocations.remove(imagePath);
            }
        });
        this.imageContainer.addView(localView);
    }

    @SuppressLint("NewApi")
    private static String getDocumentImagePath(Context context, Uri uri)
    {
        String imageId = DocumentsContract.getDocumentId(uri).split(":")[1];
        String[] projection = { "_data" };

        Cursor localCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", new String[] { imageId }, null);

        int colIndex = localCursor.getColumnIndex(projection[0]);
        String imagePath = localCursor.moveToFirst() ? localCursor.getString(colIndex) : "";
        localCursor.close();
        return imagePath;
    }

    @SuppressLint("NewApi")
    private static String getCursorImagePath(Context context, Uri uri)
    {
        String[] projection = { "_data" };
        String imagePath = null;

        Cursor localCursor = new CursorLoader(context, uri, projection, null, null, null).loadInBackground();

        if (localCursor != null)
        {
            int columnIndex = localCursor.getColumnIndexOrThrow("_data");
            localCursor.moveToFirst();
            imagePath = localCursor.getString(columnIndex);
            localCursor.close();
        }
        return imagePath;
    }

    /**
     * Resolves one picked image to a file path, records its EXIF location and shows its thumbnail.
     * It also marks imageSource as a gallery pick.
     */
    private void handleSelectedImage(Intent data)
    {
        String completePath = null;
        this.imageSource = "SELECT_PICTURE";
        Uri selectedImageUri = null;

        try
        {
            selectedImageUri = data.getData();
            LocalList.logMessage(logPrefix + "Testing selectedImageUri=" + selectedImageUri);
        }
        catch (Exception localException1) {
            localException1.printStackTrace();
        }
        try
        {

            // KitKat and later try the document lookup first. Earlier versions use the cursor
            // query. Both fall back to LocalList.getPathFromUri when the lookup throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                try
                {
                    completePath = getDocumentImagePath(this, selectedImageUri);
                }
                catch (Exception localException2)
                {
                    localException2.printStackTrace();
                    completePath = LocalList.getPathFromUri(this, selectedImageUri);
                }
            }
            else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                try
                {
                    completePath = getCursorImagePath(this, selectedImageUri);
                }
                catch (Exception localException3)
                {
                    localException3.printStackTrace();
                    completePath = LocalList.getPathFromUri(this, selectedImageUri);
                }
            }
            LocalList.logMessage(logPrefix + "completePath=" + completePath);


            // The EXIF location is read before the path check, so a null path goes into
            // readExifLocation too.
            Location loc = readExifLocation(completePath);
            addImageThumbnail(selectedImageUri, completePath);
            if ((completePath != null) && (!completePath.isEmpty()))
            {
                this.imageLocations.put(completePath, loc);
            }
        }
        catch (Exception localException8) {
            try
            {
                LocalList.showToast(getApplicationContext(), "Internal error");
            }
            catch (Exception localException9)
            {
                localException9.printStackTrace();
            }
        }
    }
    /**
     * Uses managedQuery for the _data column of the camera output URI. Any failure falls back to
     * the URI's own path component.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String strImage = "";
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            strImage = cursor.getString(column_index);
        } catch (Exception e) {
            strImage = contentUri.getPath();
        }
        return strImage;
    }

    /**
     * Forwards results to Facebook, then dispatches on request code. The OTP (1112) and Twitter
     * (100) results are handled whatever the result code. Camera, gallery, settings and other
     * results are handled only on RESULT_OK.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (this.facebookCallbackManager != null)
            this.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);


        super.onActivityResult(requestCode, resultCode, data);

        // When code 1 comes back with result "editNumber", focus returns to the mobile field.
        if ((data != null) && (data.hasExtra("result")) && (data.getStringExtra("result").equals("editNumber")) && (requestCode == 1))
        {
            this.contactEditText.requestFocus();
        }

        // The OTP page only leads to a submit when it left the user verified. Submission then runs
        // as in the verified branch of the click handler, with a new UUID.
        if (requestCode == this.writeReviewRequestCode)
        {
            if (Prefs.getBoolean(this.context, "mobiVerified", Boolean.valueOf(false)))
            {
                String randomUUIDString = String.valueOf(UUID.randomUUID());
                uploadImages(randomUUIDString);
                submitRating(randomUUIDString);
            }
        }
        else if (requestCode == 100)
        {
            // The verifier comes back under oauth_verifier. It is traded with the requestToken
            // saved by the checkbox listener. These blocking calls run here on the main thread,
            // and any failure is only printed.
            if (data != null) {
                this.verifierValue = data.getExtras().getString(this.verifierParam);
            }
            try
            {
                twitter4j.auth.AccessToken accessToken = this.twitter.getOAuthAccessToken(this.requestToken, this.verifierValue);

                long userID = accessToken.getUserId();
                this.twitter.showUser(userID);
                saveTwitterUser(accessToken);
            }
            catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        else if (resultCode == RESULT_OK) {
            if (requestCode == 9001)
            {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                {
                    // With several images picked, each clip item is resolved, located and shown on
                    // its own. An exception skips only that item. A single pick comes through
                    // getData and goes to handleSelectedImage.
                    if (data.getClipData() != null)
                    {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++)
                        {
                            Uri resultUri = clipData.getItemAt(i).getUri();
                            try
                            {

                                String completePath = null;

                                Location loc = null;

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    completePath = getDocumentImagePath(this, resultUri);
                                }
                                else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    completePath = getCursorImagePath(this, resultUri);
                                }

                                loc = readExifLocation(completePath);
                                addImageThumbnail(resultUri, completePath);
                                if ((completePath != null) && (!completePath.isEmpty()))
                                {
                                    this.imageLocations.put(completePath, loc);
                                }
                            }
                            catch (Exception localException3) {
                                localException3.printStackTrace();
                            }
                        }
                    } else {
                        handleSelectedImage(data);
                    }
                }
            }
            else if (requestCode == this.SELECT_PICTURE) {
                handleSelectedImage(data);
            }
            else if (requestCode == this.CAMERA_REQUEST) {
                Log.d("Marlo", "Testing uploadFile mCapturedImageURI=" + this.cameraImageUri);
                // The captured file's path is read back from cameraImageUri, and its location
                // comes from LocalList.getLocationFromImage.
                this.imageSource = "CAMERA_REQUEST";

                String imagePath = null;
                try
                {
                    imagePath = getRealPathFromUri(this.cameraImageUri);
                    Log.d("Marlo", "Testing uploadFile imagePath=" + this.cameraImageUri);
                }
                catch (Exception localException6) {
                    localException6.printStackTrace();
                }
                if (imagePath != null)
                {
                    Location loc = LocalList.getLocationFromImage(imagePath);

                    Log.d("Marlo", "Testing uploadFile getLocation=" + loc);
                    if ((imagePath != null) && (!imagePath.isEmpty()))
                    {
                        Log.d("Marlo", "Testing uploadFile imagePath=" + imagePath);
                        // A missing location, or one with a latitude or longitude of exactly 0, is
                        // replaced by the device's current GPS position when location permission
                        // is held. The photo is still recorded with null when none is available.
                        if ((loc == null) || (loc.getLatitude() == 0.0D) || (loc.getLongitude() == 0.0D))
                        {
                            Log.d("Marlo", "Testing uploadFile gps.getLocationPermission()=");
                            if (this.gps.hasLocationPermission()) {
                                try
                                {
                                    Location currentLocation = this.gps.getLocation();
                                    if (currentLocation!= null) {

                                        this.imageLocations.put(imagePath, currentLocation);
                                    }
                                    else
                                    {
                                        this.imageLocations.put(imagePath, null);
                                    }
                                }
                                catch (Exception localException7) {
                                    this.imageLocations.put(imagePath, null);
                                }
                            }
                            else {
                                this.imageLocations.put(imagePath, null);
                            }
                        }
                        else
                        {
                            Log.d("Marlo", "Testing uploadFile getLocation=" + loc);
                            this.imageLocations.put(imagePath, loc);
                        }
                    }
                }
                addImageThumbnail(this.cameraImageUri, imagePath);
            }
            else if (requestCode == 133) {
                if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this)) {
                    launchCamera();
                }
            }
            else if (requestCode == 144) {
                if (AndroidMPermissionSupport.checkAndRequestStoragePermission(this)) {
                    launchGallery();
                }
            }
            else if ((data.getStringExtra("result") != null) && (data.getStringExtra("result").equalsIgnoreCase("ratethis")))
            {
                LocalList.showToast(this.context, "Rating successfully submitted.");
                finish();
            }
            else
            {
                try
                {
                    if ((RateBusiness.getRatingParams().get("Ratethis_sender_email") != null) && (RateBusiness.getRatingParams().get("Ratethis_sender_email").length() > 0)) {
                        try {
                            UserProfileAPI user = new UserProfileAPI(RateBusiness.this.context);
                            user.updateProfileFields(RateBusiness.getRatingParams().get("Ratethis_sender_name"), RateBusiness.getRatingParams().get("Ratethis_sender_contact"), RateBusiness.getRatingParams().get("Ratethis_sender_email"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                catch (Exception localException9)
                {
                    localException9.printStackTrace();
                }
            }
        }
    }

    /**
     * Inserts an empty MediaStore image row titled picture.jpg and passes its URI as the capture
     * intent's "output" extra. The camera writes the photo there, and cameraImageUri lets the
     * result handler find it.
     */
    private void launchCamera()
    {
        ContentValues localContentValues = new ContentValues();

        localContentValues.put("title", "picture.jpg");
        this.cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);

        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        localIntent.putExtra("output", this.cameraImageUri);

        startActivityForResult(localIntent, this.CAMERA_REQUEST);
    }

    /**
     * KitKat and later use GET_CONTENT with multiple selection allowed, returning under 9001.
     * Older versions use PICK for one image, returning under SELECT_PICTURE.
     */
    private void launchGallery()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            Intent localIntent = new Intent();
            localIntent.setType("image/*");
            localIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            localIntent.setAction("android.intent.action.GET_CONTENT");
            startActivityForResult(Intent.createChooser(localIntent, "Select Picture"), 9001);
        }
        else
        {
            Intent localIntent = new Intent("android.intent.action.PICK");
            localIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(localIntent, "Complete action using"), this.SELECT_PICTURE);
        }
    }

    /**
     * The message lists only permissions that are now permanently denied, meaning no rationale is
     * shown. For example, with both denied and openSettingForCamera true it reads "...Camera,
     * media,file,storage". OK opens app settings under 144 for gallery or 133 for camera.
     */
    private void showPermissionDialog(final boolean openSettingForCamera)
    {
        String strPermissionMsg = "Go to setting and enable permission of ";
        if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) && (openSettingForCamera)) {
            strPermissionMsg = strPermissionMsg + "Camera, ";
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            strPermissionMsg = strPermissionMsg + "media,file,storage";
        }
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this, R.style.Style_Dialog_Rating);

        localBuilder.setTitle("Listora");
        localBuilder.setMessage(strPermissionMsg);
        localBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                if (!openSettingForCamera)
                {
                    AndroidMPermissionSupport.openAppSettingsForResult(RateBusiness.this, 144);
                } else
                {
                    AndroidMPermissionSupport.openAppSettingsForResult(RateBusiness.this, 133);
                }
                dialog.dismiss();
            }
        });
        localBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();

            }

        });
        localBuilder.show();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both permissions start at 0, the granted value, and are then overwritten from the
        // result. A permission absent from this result therefore counts as granted.
        Map localMap = new HashMap();

        localMap.put("android.permission.CAMERA", Integer.valueOf(0));
        localMap.put("android.permission.WRITE_EXTERNAL_STORAGE", Integer.valueOf(0));

        int i = grantResults.length;
        if (i > 0) {
            for (int j = 0; j < permissions.length; j++) {
                localMap.put(permissions[j], Integer.valueOf(grantResults[j]));
            }
            // Request 3 needs camera and storage to open the picker. When both are permanently
            // denied, the user is pointed to settings. Request 2 needs storage only and opens the
            // gallery.
            if (requestCode == 3) {
                if ((((Integer)localMap.get("android.permission.CAMERA")).intValue() == 0) && (((Integer)localMap.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0))
                {
                    showImagePicker();
                } else if ((!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) && (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")))
                {
                    LocalList.showToast(this, "Go to settings and enable permissions");

                    showPermissionDialog(true);
                } else {
                    Log.d(getClass().getSimpleName(), "Testing Map Deny  write storage & location services permission granted");
                }
            } else if (requestCode == 2) {
                if (((Integer)localMap.get("android.permission.WRITE_EXTERNAL_STORAGE")).intValue() == 0) {
                    launchGallery();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Log.d(getClass().getSimpleName(), "Testing Map Deny  write storage & location services permission granted");
                }
                else {
                    LocalList.showToast(this, "Go to settings and enable permissions");
                    showPermissionDialog(false);
                }
            }
        }
    }

    /**
     * Starts one UploadFileToServer per recorded path, all with the same uploadId. Nothing starts
     * when offline or when no photos were added, and the rating request then runs alone.
     */
    private void uploadImages(String uploadId)
    {
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected())
        {
            Log.d("Marlo", "Testing uploadFile uploadImages=" + this.imageLocations);
            for (String imagePath : this.imageLocations.keySet())
            {
                Log.d("Marlo", "Testing uploadFile uploadImages");
                new UploadFileToServer().execute(new String[] { imagePath, uploadId });
            }
        }
    }

    /**
     * Builds the camera and gallery click handlers and shows them in a full-width bottom
     * DialogPlus. Each handler first closes the sheet, then opens its source only if the needed
     * permissions are granted, and otherwise asks for them.
     */
    public final void showImagePicker()
    {
        try
        {
            this.onCameraClick = new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    if (RateBusiness.this.dialogPlus != null) {
                        RateBusiness.this.dialogPlus.dismiss();
                    }
                    if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(RateBusiness.this)) {
                        RateBusiness.this.launchCamera();
                    } else {
                        AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(RateBusiness.this);
                    }
                }
            };
            this.onGalleryClick = new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    if (RateBusiness.this.dialogPlus != null) {
                        RateBusiness.this.dialogPlus.dismiss();
                    }
                    if (AndroidMPermissionSupport.checkAndRequestStoragePermission(RateBusiness.this)) {
                        RateBusiness.this.launchGallery();
                    } else {
                        AndroidMPermissionSupport.checkAndRequestStoragePermission(RateBusiness.this);
                    }
                }
            };
            RathethisDailog pickerDialog = new RathethisDailog(this.onCameraClick, this.onGalleryClick, this);
            int widthPixels = this.context.getResources().getDisplayMetrics().widthPixels;
            DialogPlusBuilder localBuilder = DialogPlus.newDialog(this);
            localBuilder.setContentHolder(pickerDialog);
            DialogPlusBuilder localBuilder1 = localBuilder.setContentWidth(widthPixels);
            localBuilder1.setCancelable(true);
            DialogPlusBuilder localBuilder2 = localBuilder1.setGravity(Gravity.BOTTOM);
            localBuilder2.setExpanded(true);
            this.dialogPlus = localBuilder2.create();
            this.dialogPlus.show();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    /**
     * Posts one image as a multipart request on a background thread, with the dialog shown around
     * it. When it ends, it reports the server message, sets the same result intent as
     * onBackPressed and finishes the activity. The first upload to complete therefore closes the
     * screen.
     */
    private class UploadFileToServer
            extends AsyncTask
    {
        String uploadUrl = "https://imageupload.example/rating/rating.php";

        private UploadFileToServer() {}

        /**
         * The parameters are the image path first and the upload id second, as uploadImages passes
         * them.
         */
        protected final Object doInBackground(Object[] paramArrayOfObject)
        {
            String[] params = (String[])paramArrayOfObject;
            LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile UploadFileToServer doInBackground");
            return uploadFile(params[0], params[1]);
        }

        protected final void onPostExecute(Object paramObject)
        {
            String result = (String)paramObject;
            LocalList.logMessage(RateBusiness.logPrefix + " UploadFileToServer onPostExecute");
            LocalList.logMessage(RateBusiness.logPrefix + " Testing uploadFile result : " + result);
            SystemLog.logDebug(RateBusiness.this, "onPostExecute() called");
            if ((RateBusiness.this.progressDialog != null) && (RateBusiness.this.progressDialog.isShowing())) {
                RateBusiness.this.progressDialog.dismiss();
            }
            try
            {
                if (result != null)
                {
                    // Only a JSON body shows its msg field. The "Error occurred!" text or an
                    // exception string throws JSONException, which is just printed, so no toast
                    // appears for those.
                    String message = new JSONObject(result).optString("msg");
                    LocalList.showToast(RateBusiness.this.context, message);
                }
                else
                {
                    LocalList.showToast(RateBusiness.this.context, "Image Upload Failed");
                }
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
            if ((RateBusiness.this.getIntent().hasExtra("fromDetailPosition")) && (RateBusiness.this.getIntent().getIntExtra("fromDetailPosition", -1) >= 0))
            {
                Intent localIntent = new Intent();
                localIntent.putExtra("rating", String.valueOf(RateBusiness.this.mCurrentRating));
                localIntent.putExtra("position", RateBusiness.this.getIntent().getIntExtra("fromDetailPosition", 0));
                RateBusiness.this.setResult(7, localIntent);
            }
            else if (RateBusiness.this.getIntent().hasExtra("shopresultpage"))
            {
                Intent localIntent = new Intent();
                localIntent.putExtra("rating", String.valueOf(RateBusiness.this.mCurrentRating));
                RateBusiness.this.setResult(7, localIntent);
            }
            RateBusiness.this.finish();
        }

        protected final void onPreExecute()
        {
            super.onPreExecute();
            LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile UploadFileToServer onPreExecute");
            // The dialog is shown only when it is not already visible, so several parallel uploads
            // share one dialog.
            if ((RateBusiness.this.progressDialog != null) && (!RateBusiness.this.progressDialog.isShowing())) {
                RateBusiness.this.progressDialog.show();
            }
        }

        /**
         * Builds the multipart body of the file, the listing, user and device fields, flags and an
         * optional position, then POSTs it with a fresh HttpClient. It returns the body on status
         * 200. Otherwise it returns an error text or the exception's string, never null.
         */
        private String uploadFile(String imagePath, String uploadId)
        {
            LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile uploadFile URL : " + this.uploadUrl);
            String photoCount = "" + RateBusiness.this.imageLocations.size();
            HttpClient localHttpClient = new DefaultHttpClient();
            HttpPost localHttpPost = new HttpPost(this.uploadUrl);
            String responseString;
            try
            {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener()
                {
                    public final void transferred(long num)
                    {
                        // Reports bytes sent as a percentage of totalUploadBytes. For example,
                        // 50,000 of 200,000 bytes gives 25.
                        UploadFileToServer.this.publishProgress(new Integer[] { Integer.valueOf((int)((float)num / RateBusiness.this.totalUploadBytes * 100.0F)) });
                    }
                });
                File sourceFile = new File(imagePath);
                LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile sourceFile=" + sourceFile);
                entity.addPart("image", new FileBody(sourceFile));
                String parentId;
                if ((RateBusiness.this.getIntent().hasExtra("docid")) && (RateBusiness.this.getIntent().getStringExtra("docid") != null) && (RateBusiness.this.getIntent().getStringExtra("docid").length() > 0)) {
                    parentId = RateBusiness.this.getIntent().getStringExtra("docid");
                } else {
                    parentId = "";
                }
                LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile parentId=" + parentId);
                // The checksum part is the MD5 hex of the docid followed by a fixed suffix. With
                // no docid, only the suffix is hashed.
                String checksum = UploadImages.md5Hex(parentId + "CHECKSUM_SALT_PLACEHOLDER");
                LocalList.logMessage(RateBusiness.logPrefix + "uploadFile md5=" + checksum);
                entity.addPart("checksum", new StringBody(checksum));
                String companyName = (RateBusiness.this.getIntent().hasExtra("compName")) && (RateBusiness.this.getIntent().getStringExtra("compName") != null) && (RateBusiness.this.getIntent().getStringExtra("compName").length() > 0)
                        ? RateBusiness.this.getIntent().getStringExtra("compName") : "";
                String paidStatus = (RateBusiness.this.getIntent().hasExtra("paid_status")) && (RateBusiness.this.getIntent().getStringExtra("paid_status") != null) && (RateBusiness.this.getIntent().getStringExtra("paid_status").length() > 0)
                        ? RateBusiness.this.getIntent().getStringExtra("paid_status") : "";
                entity.addPart("paid_status", new StringBody(paidStatus));
                entity.addPart("city", new StringBody(Prefs.getStringWithDefault(RateBusiness.this.context, "searchCity", "Mumbai")));
                entity.addPart("mobile", new StringBody(Prefs.getStringWithDefault(RateBusiness.this.context, "UserMobile", "")));
                entity.addPart("docid", new StringBody(parentId));
                entity.addPart("company_name", new StringBody(companyName));
                entity.addPart("source", new StringBody("2"));
                entity.addPart("userId", new StringBody(Prefs.getString(RateBusiness.this.context, "deviceId")));
                entity.addPart("country_code", new StringBody(LocalList.isdCode));
                entity.addPart("wap", new StringBody("1"));
                entity.addPart("id", new StringBody(RateBusiness.this.requestTimestamp));
                entity.addPart("id", new StringBody(uploadId));
                entity.addPart("photo_counts", new StringBody(photoCount));
                Log.d("Marlo", "Testing uploadFile entity=" + entity.toString());
                // is_owner is sent only for owners. is_verified and the verified mobile and name
                // are sent only when those preferences are non-empty.
                if (RateBusiness.this.isOwner) {
                    entity.addPart("is_owner", new StringBody("1"));
                }
                if ((Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_MOBILE) != null) && (!Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_MOBILE).isEmpty()) && (Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_MOBILE).length() > 0))
                {
                    entity.addPart("is_verified", new StringBody("1"));
                    entity.addPart("mobile", new StringBody(Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_MOBILE)));
                }
                if ((Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_NAME) != null) && (!Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_NAME).isEmpty()) && (Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_NAME).length() > 0)) {
                    entity.addPart("name", new StringBody(Prefs.getString(RateBusiness.this.context, Prefs.VERIFIED_NAME)));
                }
                // fb reflects the Facebook box at the moment of upload, as 1 or 0.
                if ((RateBusiness.this.facebookCheckBox != null) && (RateBusiness.this.facebookCheckBox.isChecked())) {
                    entity.addPart("fb", new StringBody("1"));
                } else {
                    entity.addPart("fb", new StringBody("0"));
                }
                entity.addPart("upload_date", new StringBody("" + System.currentTimeMillis()));
                // lat and lon are sent only for a stored Location whose latitude and longitude are
                // both non-zero.
                if ((RateBusiness.this.imageLocations.containsKey(imagePath)) && (RateBusiness.this.imageLocations.get(imagePath) != null))
                {
                    Location location = RateBusiness.this.imageLocations.get(imagePath);
                    if ((location != null) && (location.getLatitude() != 0.0D) && (location.getLongitude() != 0.0D))
                    {
                        entity.addPart("lat", new StringBody(String.valueOf(location.getLatitude())));
                        entity.addPart("lon", new StringBody(String.valueOf(location.getLongitude())));
                    }
                }
                // Computed after all parts are added and before the POST, so the progress listener
                // divides by the final size.
                RateBusiness.this.totalUploadBytes = entity.getContentLength();
                localHttpPost.setEntity(entity);
                HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
                LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile response=" + localHttpResponse);
                HttpEntity responseEntity = localHttpResponse.getEntity();
                int statusCode = localHttpResponse.getStatusLine().getStatusCode();
                LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile statusCode=" + statusCode);
                if (statusCode == 200)
                {
                    responseString = EntityUtils.toString(responseEntity);
                    LocalList.logMessage(RateBusiness.logPrefix + "Testing uploadFile=" + responseString);
                }
                else
                {
                    if (responseEntity != null) {
                        // On a non-200 status the body is read and discarded so the connection can
                        // be released. The status code goes into the returned text.
                        responseEntity.consumeContent();
                    }
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                }
            }
            catch (ClientProtocolException localClientProtocolException)
            {
                responseString = localClientProtocolException.toString();
            }
            catch (IOException localIOException)
            {
                responseString = localIOException.toString();
            }
            finally
            {
                // The client's connection manager is shut down on every path, because each upload
                // builds a new client.
                localHttpClient.getConnectionManager().shutdown();
            }
            return responseString;
        }
    }

    /**
     * Posts a tweet on a background thread. It uses the consumer key and secret fields with the
     * token and secret saved by saveTwitterUser. Nothing happens after it finishes.
     */
    class PostTweet
            extends AsyncTask
    {
        PostTweet() {}

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        private Void postTweet(String... status)
        {
            String tweet = status[0];

            ConfigurationBuilder localConfigurationBuilder = new ConfigurationBuilder();
            localConfigurationBuilder.setOAuthConsumerKey(RateBusiness.this.twitterConsumerKey);
            localConfigurationBuilder.setOAuthConsumerSecret(RateBusiness.this.twitterConsumerSecret);

            String token = Prefs.getStringWithDefault(RateBusiness.this, "oauth_token", "");
            String tokenSecret = Prefs.getStringWithDefault(RateBusiness.this, "oauth_token_secret", "");
            twitter4j.auth.AccessToken localAccessToken = new twitter4j.auth.AccessToken(token, tokenSecret);

            Twitter localTwitter = new TwitterFactory(localConfigurationBuilder.build()).getInstance(localAccessToken);
            try
            {
                // Only text under 139 characters is posted. A 138-character text goes out, while a
                // 139-character one is skipped silently. A TwitterException is printed and
                // ignored.
                if (tweet.length() < 139) {
                    StatusUpdate localStatusUpdate = new StatusUpdate(tweet);
                    localTwitter.updateStatus(localStatusUpdate);
                }
            }
            catch (TwitterException localTwitterException)
            {
                localTwitterException.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Object paramObject)
        {
        }

        protected Object doInBackground(Object[] paramArrayOfObject)
        {
            return postTweet((String[])paramArrayOfObject);
        }
    }

}
