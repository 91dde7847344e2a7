/*
 * Drives a screen where the user gives an overall rating, optional sub-ratings, a written review
 * and photos for a business, product, movie or seller, then submits them over HTTP. onViewCreated
 * reads the argument Bundle, binds the views and calls submitRating in fetch mode, and
 * onRatingResponse passes the reply to populateRatings, which builds one rating-bar row per
 * attribute. Photos picked from the camera or gallery come back through onActivityResult and are
 * stored in imageLocations, keyed by file path. onSubmitClick sends pending server-photo
 * deletions, calls submitRating in write mode and calls uploadImages with the same random id, so
 * the server can link the photos to the review. Arguments such as fromMPOrders, edit_option and
 * the rating-type key pick which branch runs at almost every step.
 */
package com.velrevan.search.detailpage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.android.speechutils.prefs.PrefUtils;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FilePathResolver;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.JDCustomEditText;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.events.AnalyticsEvent;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.marketplace.productdetail.RatingHolder;
import com.velrevan.search.marketplace.ui.MPDeliveryRatingActivity;
import com.velrevan.search.resultpage.SquareImageView;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.util.JDCustomRatingBar;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Almost every method reads getArguments() and assumes it is non-null, so the fragment must be
 * created with an argument Bundle. Fetch and write requests both end in onRatingResponse, and the
 * boolean passed through from submitRating says which kind of reply arrived. None of the
 * ContactsCallback methods does anything here.
 */
public class RateBusinessFragment extends Fragment implements ContactsCallback {

    private HorizontalScrollView photoScroll;
    private RelativeLayout drawerButtonLayout;

    /**
     * Created on the first showProgressDialog call and reused after that, and
     * dismissProgressDialog only acts when it exists and is showing.
     */
    private Dialog progressDialog;
    private JDCustomEditText reviewEditText;
    private LinearLayout photoContainer;
    private ImageView addPhotoButton;
    private TextView clearView;
    private View orderView;
    private RelativeLayout orderLayout;

    private TextView businessNameView;
    /**
     * Value of the overall (first) rating bar. onViewCreated seeds it from the "over_all_rating"
     * argument, populateRatings and the overall bar listener overwrite it, and submitRating sends
     * it as the rating parameter. For rating types 0 and 1, a value of 0 blocks submission.
     */
    private float overallRating;
    /**
     * The "data" object from an edit-mode getrating reply. Its "photos" array feeds
     * loadServerImages and the kept-URL list built in onSubmitClick, and its "rev" text prefills
     * the review box.
     */
    public JSONObject ratingData;

    /**
     * Set in onCreateView, and used by the upload callbacks to post work back to the UI thread and
     * as the parent for permission and photo dialogs.
     */
    Activity hostActivity;

    View rootView ;
    Context appContext ;

    private ImageView productImage;
    private TextView areaView;

    /**
     * Argument key for the rating type, built from the lowercased simple class name plus
     * "_rating_type". The code treats 0 as product, 1 as movies and 5 as seller, and -1 is the
     * default when the key is absent.
     */
    public static final String RATING_TYPE_KEY = RateBusinessFragment.class.getSimpleName().toLowerCase() + "_rating_type";

    /** The rating type key under the name the seller rating screen passes it (5, seller). */
    public static final String OPEN_TYPE = RATING_TYPE_KEY;
    /** The same key under the names the feed and product screens use. */
    public static final String EXTRA_RATING_TYPE = RATING_TYPE_KEY;
    public static final String RATE_TYPE_KEY = RATING_TYPE_KEY;
    public static final String ARG_RATE_MODE = RATING_TYPE_KEY;

    private RelativeLayout loadingLayout;
    private LinearLayout ratingsContainer = null;
    /**
     * Built fresh by showAddPhotoDialog on each call, and kept here so that onCameraClick and
     * onGalleryClick can call its dismiss() before they go on.
     */
    private DialogPlus dialogPlus = null;

    /**
     * MediaStore row that openCamera inserts for the capture to write into. The
     * CAMERA_REQUEST_CODE branch of onActivityResult reads the file path back from this Uri.
     */
    private Uri cameraUri = null;

    /**
     * Request codes in use: 1888 for camera capture, 9001 for the multi-select gallery, 3 for the
     * older picker, 190 for the delivery-rating screen, and 133 and 144 for returns from the
     * permission-denied dialogs. Code 3 is also the camera permission code, but that arrives
     * through onRequestPermissionsResult, not onActivityResult.
     */
    public int CAMERA_REQUEST_CODE = 1888;
    String reviewText = "";

    /**
     * One entry is appended for each sub-rating row that populateRatings builds.
     */
    private ArrayList<ContactEntry> ratingItems = new ArrayList<ContactEntry>();
    /**
     * Photos chosen locally, in the order they were added, mapped from file path to a Location
     * that may be null. The key set is how duplicates are caught, the size is what is checked
     * against maxImages, and the iteration order is the order of the file[] parts in uploadImages.
     * Removing a key means that photo is not uploaded.
     */
    private LinkedHashMap<String, Location> imageLocations = new LinkedHashMap<String, Location>();
    /**
     * Sub-rating id mapped to the rating as a string, for example "12" to "4.0".
     * onSubRatingChanged fills it, and onSubmitClick turns it into the rate JSON.
     */
    private HashMap<String, String> ratingValues = new HashMap<String, String>();
    /**
     * img_url values of server photos removed in edit mode. At submit time they go to
     * deleteReviewImages, and when the list is non-empty the write request carries edit=2 instead
     * of 1.
     */
    private ArrayList<String> deletedImageUrls = new ArrayList<String>();

    /**
     * Sent as the vtype parameter. It comes from the RatingHolder key argument in onViewCreated,
     * or from a non-blank vname while parsing attributes in mode 2.
     */
    private String ratingType = "";
    /**
     * targetActivity, requestCode and targetFragment are set by setResultActivity or
     * setResultFragment and read after a write reply to return the updated rating. targetFragment
     * is checked first.
     */
    Activity targetActivity = null;
    int requestCode;
    Fragment targetFragment = null;

    /**
     * Set by submitRating before the fetch request goes out. 1 means the reply holds the user's
     * own sub-ratings as key/value objects, and 2 means it holds attribute objects with _id and
     * vname. populateRatings parses rows according to this value.
     */
    int ratingMode = 0;
    JSONObject analyticsData = new JSONObject();
    private boolean ratingSubmitted = false;
    private boolean submitClicked = false;

    private View.OnClickListener cameraListener, galleryListener;

    /**
     * Upper bound on imageLocations entries, checked only when the "limitUpload" argument is true.
     */
    private int maxImages = 5;

    /**
     * Two-step latch for the marketplace delivery screen. Whichever finishes second, the write
     * reply or the photo upload callback, starts MPDeliveryRatingActivity, and the first one only
     * sets this flag.
     */
    private boolean deliveryRatingShown = false;

    /**
     * Tags a camera photo with the app's last known coordinates rather than EXIF data. The path is
     * recorded with a null Location when either coordinate is null, and any exception is swallowed.
     */
    private void addCurrentLocation(String path) {
        try {
            if (VectorApp.getInstance().getLatitude2() != null && VectorApp.getInstance().getLongitude2() != null) {
                Location imageLocation = new Location("exif");
                imageLocation.setLatitude(VectorApp.getInstance().getLatitude2());
                imageLocation.setLongitude(VectorApp.getInstance().getLongitude2());
                imageLocations.put(path, imageLocation);
            } else {
                imageLocations.put(path, null);
            }
        } catch (Exception e) {}
    }

    /**
     * Appends the query parameters that every rating request shares: area suffix, city, ISD code,
     * user name and language. The name falls back to "User" when it is null or empty. When the
     * running country is "in", only concode is added. For any other country, scode and ccode are
     * added, but only if includeMobile is true. The same builder is returned for chaining.
     */
    public static StringBuilder appendCommonParams(StringBuilder builder, boolean includeMobile) {
        builder.append(HomepageUtils.areaSuffix);
        builder.append("&city=" + Uri.encode(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")));
        builder.append("&isdcode=" + HomepageUtils.getIsdCode(VectorApp.getInstance(), PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_user_number", "");
        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
            builder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
        } else {
            builder.append("&name=User");
        }
        if (PrefUtil.getString(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            builder.append("&concode=" + PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        } else if (includeMobile) {
            builder.append("&scode=" + PrefUtil.getStringWithDefault(VectorApp.getInstance(), "running_state", ""));
            builder.append("&ccode=" + PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_running_country", ""));
        }
        builder.append("&ln=" + PrefUtil.getStringWithDefault(VectorApp.getInstance(), "user_lang", "en"));
        return builder;
    }

    /**
     * Second half of the deliveryRatingShown latch, reached from the upload callbacks. It acts
     * only in the marketplace flow when the delivery rating is still "false". If the flag is
     * already set, the write reply came first, so it starts the delivery screen for result 190.
     * Otherwise it sets the flag so that onRatingResponse starts the screen later. The progress
     * dialog is dismissed in both cases.
     */
    private void startDeliveryRatingIfNeeded() {
        try {
            Bundle bundle = getArguments();
            if (bundle.getBoolean("fromMPOrders", false)) {
                if ("false".equalsIgnoreCase(bundle.getString("mp_rate_delivery_completed", ""))) {
                    dismissProgressDialog();
                    if (deliveryRatingShown) {
                        Intent intent = new Intent(getActivity(), MPDeliveryRatingActivity.class);
                        intent.putExtra("order_id", bundle.getString("oid", ""));
                        intent.putExtra("doc_id", bundle.getString("doc_id", ""));
                        intent.putExtra("business_name", bundle.getString("business_name", ""));
                        startActivityForResult(intent, 190);
                        getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.nochange_animation);
                    } else {
                        deliveryRatingShown = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the form's views: every row's bar, including the overall row at index 0, goes back to
     * zero stars and its value label is hidden. The review text is also emptied. In the
     * marketplace flow the review box is hidden again, matching onViewCreated, where it stays
     * hidden until a rating is given.
     */
    private void resetForm() {
        try {
            if (ratingsContainer.getChildCount() > 0) {
                // Each child is cast to RelativeLayout, so the rows inflated from rating_item_mini
                // must keep that root type.
                for (int i = 0; i < ratingsContainer.getChildCount(); i++) {
                    RelativeLayout ratingView = (RelativeLayout)ratingsContainer.getChildAt(i);
                    JDCustomRatingBar ratingBar = (JDCustomRatingBar)ratingView.findViewById(R.id.rating_bar_mini);
                    ratingBar.setStar(0.0f);
                    try {
                        TextView ratingValueView = (TextView)ratingView.findViewById(R.id.rating_value);
                        ratingValueView.setVisibility(View.GONE);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }

            reviewEditText.getText().clear();

            // onclick_clear marks the form as reset. resetRatingTextColor sets it back to grey
            // when a rating changes.
            clearView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.onclick_clear));

            try {
                Bundle bundle = getArguments();
                if (bundle.getBoolean("fromMPOrders", false)) {
                    reviewEditText.setVisibility(View.GONE);
                }
            } catch (Exception e) { e.printStackTrace(); }
        } catch (Exception e) {}
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until dismissProgressDialog runs,
     * for example from startDeliveryRatingIfNeeded.
     */
    private void showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.loading_txt));
                progressDialog.setCancelable(false);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Asks the image server to delete review photos with a form POST. Nothing is sent when the
     * list is empty. prev_url carries the URLs that remain, when given, and prev_caption is always
     * an empty JSON array. The reply is ignored and errors are only logged.
     */
    public static void deleteReviewImages(final String docId, final ArrayList<String> deletedImageUrls, final String userId, JSONArray previousImageUrlsJson) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < deletedImageUrls.size(); i++) {
                jsonArray.put(deletedImageUrls.get(i));
            }
        } catch (Exception e) { }

        // Copied into a final local so the anonymous request's getParams can read it when the
        // queue calls it later.
        final JSONArray imgUrlsGlobal = jsonArray;

        if (imgUrlsGlobal.length() > 0) {
            StringBuilder urlBuilder = new StringBuilder("https://imageupload.findly.example/common_upload/api/editImage.php");
            final Request<String> postRequest = new StringRequest(Request.Method.POST, urlBuilder.toString(),
                    imgUrl -> { },
                    error -> VolleyLog.d("Alex", "Error upload: " + error.getMessage())) {
                @Override
                public Map<String, String> getHeaders() {
                    return HomepageUtils.getApiHeaders();
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("docid", docId);
                    params.put("img_url", imgUrlsGlobal.toString());
                    params.put("content", "review");
                    params.put("process", "del");
                    params.put("deleted_by", userId);
                    params.put("pid", docId);
                    try {
                        if (previousImageUrlsJson != null) {
                            params.put("prev_url", previousImageUrlsJson.toString());
                        }
                    } catch (Exception e) { }
                    try {
                        JSONArray previousCaptionsJson = new JSONArray();
                        params.put("prev_caption", previousCaptionsJson.toString());
                    } catch (Exception e) { }
                    params.put("source", "rating");
                    return params;
                }
            };
            // Caching is turned off so that a repeated delete is never answered from a cached
            // response.
            postRequest.setShouldCache(false);
            VectorApp.getInstance().addToDefaultQueue(postRequest);
        }
    }

    /**
     * Shows a short toast built from the simple_toast layout, placed at the bottom with a 70-pixel
     * offset. If inflating or showing it throws, a plain toast with the same text is tried. A null
     * activity shows nothing.
     */
    public static void showToast(Activity activity, String message) {
        if (activity != null) {
            try {
                LayoutInflater inflater = activity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.simple_toast, null);
                TextView text = (TextView) layout.findViewById(R.id.toast_text);
                text.setText(message);
                Toast toast = new Toast(VectorApp.getInstance());
                toast.setGravity(Gravity.BOTTOM, 0, 70);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
            } catch (Exception e) {
                try {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e1) { e.printStackTrace(); }
            }
        }
    }

    @NonNull
    public static String getMimeType(@NonNull File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        String mimeType = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (mimeType == null) return "image/*";
        return mimeType;
    }

    /**
     * Uploads every path in imageLocations as a multipart form. id becomes ref_id, the same value
     * sent as the id parameter of the write request, which ties the photos to that review.
     * latitude and longitude are sent as "0" whatever the stored Locations hold. The call is
     * queued on OkHttp, so both callbacks run off the main thread and post their work through
     * hostActivity.
     */
    private void uploadImages(String id) {
        String parentId = "";
        if (getArguments().getString("doc_id") != null && getArguments().getString("doc_id").length() > 0) {
            parentId = getArguments().getString("doc_id");
        }

        String businessName = "";
        if (getArguments().getString("business_name") != null && getArguments().getString("business_name").length() > 0) {
            businessName = getArguments().getString("business_name");
        }
        String uid = id;
        PreferenceManager.getDefaultSharedPreferences(appContext);

        final MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        mBuilder.setType(MultipartBody.FORM);
        mBuilder.addFormDataPart("insta", "1");
        mBuilder.addFormDataPart("gallery", "1");
        mBuilder.addFormDataPart("docid", parentId);
        mBuilder.addFormDataPart("city", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
        mBuilder.addFormDataPart("is_owner", HomepageUtils.getOwnerFlag(parentId));
        mBuilder.addFormDataPart("is_verified", "1");
        mBuilder.addFormDataPart("module_type", "12");
        mBuilder.addFormDataPart("platform", "1");
        mBuilder.addFormDataPart("upload_by", PrefUtil.getString(VectorApp.getInstance(), "jd_user_number"));
        mBuilder.addFormDataPart("latitude", "0");
        mBuilder.addFormDataPart("longitude", "0");
        mBuilder.addFormDataPart("company_name", businessName);
        mBuilder.addFormDataPart("product_desc[]", reviewEditText.getText().toString());
        // Both branches send ref_id, img_source 11 and source "rating", and edit mode adds an
        // empty caption.
        if (getArguments().getBoolean("edit_option", false)) {
            Random rand = new Random();
            rand.nextInt(100);
            mBuilder.addFormDataPart("img_source", "11");
            mBuilder.addFormDataPart("ref_id", uid);
            mBuilder.addFormDataPart("caption", "");
            mBuilder.addFormDataPart("source", "rating");
        } else {
            mBuilder.addFormDataPart("ref_id", uid);
            mBuilder.addFormDataPart("img_source", "11");
            mBuilder.addFormDataPart("source", "rating");
        }
        // Files are added in insertion order, one file[] part each, with the file name and the
        // MIME type from getMimeType.
        Iterator<String> it = imageLocations.keySet().iterator();
        while (it.hasNext()) {
            String path = it.next();
            File imgFile = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(imgFile)), imgFile);
            mBuilder.addFormDataPart("file[]", imgFile.getName(), fileBody);
        }
        MultipartBody requestBody = mBuilder.build();
        // The request carries a bearer token plus the sid and user-number headers read from
        // preferences.
        okhttp3.Request.Builder req = new okhttp3.Request.Builder();
        req.addHeader("Authorization", "Bearer " + HomepageUtils.getAuthToken());
        req.addHeader("sid", PrefUtil.getStringWithDefault(VectorApp.getInstance(), "sid", ""));
        req.addHeader("mobile", PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_user_number", ""));
        req.addHeader("number", PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_user_number", ""));
        req.url("https://imageupload.findly.example/common_upload/upload.php");
        req.post(requestBody);
        okhttp3.Request builtRequest = req.build();
        OkHttpClient httpClient = new OkHttpClient();
        Call call = httpClient.newCall(builtRequest);
        call.enqueue(new Callback() {
            // On failure it still shows a message and calls startDeliveryRatingIfNeeded, so the
            // delivery latch moves forward whether or not the upload worked. Nothing happens if
            // hostActivity is null.
            @Override
            public void onFailure(Call call, IOException e) {
                if (hostActivity != null) {
                    try {
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HomepageUtils.showMessage(appContext, VectorApp.getInstance().getResources().getString(R.string.photo_upload_failed_connect_to_internet));
                                try {
                                    startDeliveryRatingIfNeeded();
                                } catch (Exception e) { e.printStackTrace(); }
                            }
                        });
                    } catch (Exception e1) { e1.printStackTrace(); }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A finishing or missing activity means there is no UI left to update, so the
                // reply is dropped.
                if (hostActivity == null || hostActivity.isFinishing()) {
                    response.close();
                    return;
                }
                String bodyText = null;
                try {
                    ResponseBody responseBody = response.body();
                    bodyText = responseBody.string();
                } catch (Exception e) { e.printStackTrace(); } finally { response.close(); }
                final String body = bodyText;
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The body is parsed as JSON and its "msg" is shown as a toast, and then
                        // the delivery latch runs. A parse failure is logged and does not stop the
                        // latch.
                        try {
                            final JSONObject jsonObject = new JSONObject(body);
                            Toast.makeText(appContext, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) { e.printStackTrace(); }
                        try {
                            startDeliveryRatingIfNeeded();
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                });
            }
        });
    }

    /**
     * Turns a content Uri into a file path by reading the DATA column of the first row. When the
     * resolver returns no cursor, it returns the Uri's own path. It is used as the fallback when
     * FilePathResolver or the loader throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        String path = null;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                path = cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * loadInBackground runs the query on the calling thread here, so this blocks until the cursor
     * is ready. It returns null when no cursor comes back.
     */
    public static String getRealPathWithLoader(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        String result = null;
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    /**
     * Adds each selected item from a multi-select result. The path is resolved, an EXIF location
     * is read where possible, and then the limit and duplicate checks run. For example, with 3
     * photos held, a limit of 5 and 4 items picked, the first two are added, the limit toast shows
     * on the third, and the loop stops. Duplicates are skipped quietly and reported with one toast
     * after the loop.
     */
    private void handleMultipleImages(ClipData data) {
        String path;
        Uri contentUri;
        Location imageLocation;
        boolean alreadySelected = false;
        for (int i = 0; i < data.getItemCount(); i++) {
            ClipData.Item item = data.getItemAt(i);
            contentUri = item.getUri();
            try {
                path = null;
                imageLocation = null;
                // The two conditions together cover every SDK level: from KITKAT up the resolver
                // is used, and below that the CursorLoader query is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = FilePathResolver.getRealPath(appContext, contentUri);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    path = getRealPathWithLoader(appContext, contentUri);
                }
                // A failed EXIF read leaves the location null, and the image is still added.
                try {
                    imageLocation = AppHelper.readExifLocation(path);
                } catch (Exception e) { e.printStackTrace(); }
                if (path != null && !path.isEmpty()) {
                    if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
                        showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
                        break;
                    } else {
                        if (imageLocations.containsKey(path)) {
                            alreadySelected = true;
                        } else {
                            imageLocations.put(path, imageLocation);
                            addImageThumbnail(contentUri, path);
                        }
                    }
                }

            } catch (Exception e) { e.printStackTrace(); }
        }
        if (alreadySelected) {
            showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.already_choosed_images));
        }
    }

    /**
     * Adds one image from a picker result. If the resolver or loader throws, getRealPathFromUri is
     * tried instead. No EXIF location is read on this path, so the stored value is always null. An
     * exception outside the inner fallbacks shows an "Internal error" message.
     */
    private void handleSingleImage(Intent data) {
        String path = null;
        Uri contentUri = null;
        try {
            contentUri = data.getData();
            AppLogger2.logMessage("sam here rbs "+contentUri);
        } catch (Exception e) { e.printStackTrace(); }

        Location imageLocation = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    path = FilePathResolver.getRealPath(appContext, contentUri);
                } catch (Exception e) {e.printStackTrace();path=getRealPathFromUri(appContext,contentUri);}
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    path = getRealPathWithLoader(appContext, contentUri);
                } catch (Exception e) { e.printStackTrace();path=getRealPathFromUri(appContext,contentUri); }
            }
            if (path != null && !path.isEmpty()) {
                if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
                    showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
                } else {
                    if (imageLocations.containsKey(path)) {
                        showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.already_choosed_image));
                    } else {
                        imageLocations.put(path, imageLocation);
                        addImageThumbnail(contentUri, path);
                    }
                }
            }
        } catch (Exception e) { try { e.printStackTrace();HomepageUtils.showMessage(appContext, "Internal error"); }catch (Exception e1){e1.printStackTrace();} }
    }

    /**
     * Only a dialog that exists and is showing is closed, so calling this when nothing is open is
     * harmless.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to both kinds of request. When showRatingRefresh is true, the reply is a
     * fetch of attributes or an existing rating, and it is passed to populateRatings. Otherwise it
     * is the reply to a write, and the result is routed in this order: social-feed edit, then
     * fromRateYourPurchase, then targetFragment, then targetActivity, then the marketplace order
     * flow. The server message is shown, and the host activity is refreshed unless a branch
     * returned first.
     */
    private void onRatingResponse(boolean showRatingRefresh, boolean justRate, JSONObject response) {
        AppLogger2.logMessage("Alex rating call response : " + response);
        loadingLayout.setVisibility(View.GONE);
        if (showRatingRefresh) {
            populateRatings(response, getArguments().getBoolean("edit_option", false), justRate);
            rootView.findViewById(R.id.offers_button_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.review_image_label).setVisibility(View.VISIBLE);
        } else {
            // For a write reply, the updated rating goes back as a JSON string under
            // "review_rate", for example {"review_rate":"4.0"}.
            if(response!=null){
                JSONObject responseObject = response.optJSONObject("results");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("review_rate", String.valueOf(overallRating));
                } catch (Exception e) { e.printStackTrace(); }
                String message = responseObject.optString("message");
                // In a social edit, the new rating, revid and opinion are posted on the EventBus
                // as a RatingEvent for the feed to pick up.
                if (getArguments().getBoolean("edit_option", false) && getArguments().getBoolean("frmsocial", false)) {
                    if (getArguments() != null && getArguments().get("SOCIAL_DATA") != null) {
                        try {
                            FeedItem feedItem = (FeedItem) getArguments().getParcelableArrayList("SOCIAL_DATA").get(0);
                            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                            intent.putExtra(SocialConstants.KEY_RATING_UPDATED, true);
                            ArrayList<FeedItem> feedArray = new ArrayList<FeedItem>();
                            feedArray.add(feedItem);
                            intent.putExtra("SOCIAL_DATA", feedArray);
                            intent.putExtra("rating", String.valueOf(overallRating));
                            intent.putExtra("revid", getArguments().getString("revid"));
                            if (reviewEditText.getText() != null) {
                                intent.putExtra("opinion", reviewEditText.getText().toString());
                            } else {
                                intent.putExtra("opinion", "");
                            }
                            intent.putExtra("frmrating", true);
                            if (reviewEditText.getText() != null) {
                                EventBus.getDefault().post(new RatingEvent(String.valueOf(overallRating), getArguments().getString("revid"), reviewEditText.getText().toString()));
                            } else {
                                EventBus.getDefault().post(new RatingEvent(String.valueOf(overallRating), getArguments().getString("revid"), ""));
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("updated_rating", jsonObject.toString());
                        AppLogger2.logMessage("RateBusinessFragment::after response");
                        // Screens opened from a purchase always get RESULT_OK and close right
                        // away, without showing the message or refreshing.
                        if (getArguments() != null && getArguments().getBoolean("fromRateYourPurchase", false)) {
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            return;
                        }
                        if (targetFragment != null) {
                            // Result code 8 is how a write reply is reported back to an attached
                            // fragment or activity.
                            targetFragment.onActivityResult(requestCode, 8, intent);
                        } else if (targetActivity != null) {
                            getActivity().setResult(8, intent);
                        } else if (getArguments().getBoolean("fromMPOrders", false)) {
                            if ("false".equalsIgnoreCase(getArguments().getString("mp_rate_delivery_completed", ""))) {
                                if (message != null && message.trim().length() > 0 && !message.equalsIgnoreCase("null")) {
                                    HomepageUtils.showMessage(appContext, message);
                                }
                                if(NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    if(imageLocations!=null && imageLocations.size()>0){
                                        if (deliveryRatingShown) {
                                            Intent intentRate = new Intent(getActivity(), MPDeliveryRatingActivity.class);
                                            intentRate.putExtra("order_id", getArguments().getString("oid", ""));
                                            intentRate.putExtra("doc_id", getArguments().getString("doc_id", ""));
                                            intentRate.putExtra("business_name", getArguments().getString("business_name", ""));
                                            startActivityForResult(intentRate, 190);
                                            getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.nochange_animation);
                                            return;
                                        }
                                        deliveryRatingShown = true;
                                        showProgressDialog();
                                        return;
                                    }
                                }
                                // With no photos or no connection there is nothing to wait for, so
                                // the delivery screen opens at once.
                                Intent intentRate = new Intent(getActivity(), MPDeliveryRatingActivity.class);
                                intentRate.putExtra("order_id", getArguments().getString("oid", ""));
                                intentRate.putExtra("doc_id", getArguments().getString("doc_id", ""));
                                intentRate.putExtra("business_name", getArguments().getString("business_name", ""));
                                startActivityForResult(intentRate, 190);
                                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.nochange_animation);
                                return;
                            }
                            // The delivery rating is already done, so the order id, list position
                            // and any opinion are added to the result, and the host finishes with
                            // RESULT_OK.
                            if (message != null && message.trim().length() > 0 && !message.equalsIgnoreCase("null")) {
                                HomepageUtils.showMessage(appContext, message);
                            }
                            jsonObject.put("mp_orderid", getArguments().getString("mp_orderid", ""));
                            jsonObject.put("mp_pos", getArguments().getInt("mp_pos", -1));
                            if (reviewEditText.getText() != null && HomepageUtils.isNotEmpty(reviewEditText.getText().toString())) {
                                jsonObject.put("opinion", reviewEditText.getText().toString());
                            }
                            intent.putExtra("updated_rating", jsonObject.toString());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (message != null && message.trim().length() > 0 && !message.equalsIgnoreCase("null")) {
                    HomepageUtils.showMessage(appContext, message);
                }
            }
            // Refreshes the host after a write reply, including one with a null response, unless
            // an earlier branch returned.
            VectorApp.getInstance().refreshActivity(getActivity());

        }
    }

    /**
     * Used for both fetch and write failures. It only hides the spinner and shows a generic
     * message, so the form keeps its state. After a write failure the review box stays disabled,
     * because onSubmitClick disabled it.
     */
    private void onRatingError(VolleyError error) {
        loadingLayout.setVisibility(View.GONE);
        reviewEditText.setEnabled(true);
        String errorMsg = VectorApp.getInstance().getResources().getString(R.string.something_went_wrong_txt);
        HomepageUtils.showMessage(appContext, errorMsg);
    }

    /**
     * Dropping the key from imageLocations is what stops the photo from being uploaded. The button
     * parameter is not used.
     */
    private void removeImage(View container, String path, View button) {
        photoContainer.removeView(container);
        imageLocations.remove(path);
    }

    /**
     * Deletion on the server waits until submit, when onSubmitClick sends everything collected in
     * deletedImageUrls.
     */
    private void removeServerImage(View container, JSONObject dataObj, View button) {
        photoContainer.removeView(container);
        deletedImageUrls.add(dataObj.optString("img_url"));

    }

    /**
     * Back-button handler. It hides the keyboard, clears focus, and refreshes the host activity
     * after 200 ms on a new main-thread Handler.
     */
    private void refreshLocation(View v) {
        try {
            HomepageUtils.hideKeyboard(getActivity());
            HomepageUtils.clearFocus(getActivity());
            android.os.Handler mhandler =new Handler();
            mhandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VectorApp.getInstance().refreshActivity(getActivity());
                }
            }, 200L);
        } catch (Exception e) {}
    }

    private void onAddPhotoClick(View v) {
        showAddPhotoDialog("Attach Photos");
    }

    /**
     * Always returns false so the EditText still gets the event. It requests focus on every action
     * other than ACTION_DOWN, for example on ACTION_UP.
     */
    private boolean onReviewTouch(View v, MotionEvent m) {
        int action = m.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            return false;
        }
        reviewEditText.requestFocus();
        return false;
    }

    private void onDrawerClick(View v) {
        DrawerMenuAdapter.openNotifications(hostActivity, 0, 1);
    }



    /**
     * Submit flow, in this order: analytics, lead tracking chosen by type, disabling the review
     * box, a zero-rating check for types 0 and 1, which re-enables the box and stops, then sending
     * deletions, and finally the write request and photo upload if HomepageUtils.isSubmitAllowed()
     * is true. Deletions are sent before that check, so they go out even when the write does not.
     */
    private void onSubmitClick(View v) {
        submitClicked = true;
        ratingSubmitted = true;
        try {
            AnalyticsTracker.getInstance().trackEvent("writerev_page", "rev_submit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marketplace screens use trackLead (the click record), type 5 uses the seller tracker, and
            // every other type uses the detail-page tracker. Tracking failures are swallowed.
            if (getArguments().getBoolean("market_place")) {
                LeadsTracker leadsCustom = LeadsTracker.getInstance();
                leadsCustom.setPincode(getArguments().getString("pincode"));
                leadsCustom.trackLead("rate_submit", DeepLinkRouter.MARKETPLACE_SOURCE, getArguments().getString("city"), getArguments().getString("area"), getArguments().getString("search_id"), getArguments().getString("business_name"), "", getArguments().getString("searchreferal"), 0);
            } else if (getArguments().getInt(RATING_TYPE_KEY, -1) == 5) {
                LeadsTracker leadsCustom = LeadsTracker.getInstance();
                leadsCustom.sendLeadClick("rate_submit", DeepLinkRouter.SELLER_SOURCE, Uri.encode(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")), getArguments().getString("business_area"), getArguments().getString("search_id"), getArguments().getString("paid_status", ""), getArguments().getString("doc_id"), getArguments().getString("business_name"), getArguments().getString("ds"), getArguments().getString("searchreferal"), 0);
            } else {
                LeadsTracker leadsCustom = LeadsTracker.getInstance();
                leadsCustom.trackDetailEvent("rate_submit", "dtlpg", Uri.encode(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")), getArguments().getString("business_area"), getArguments().getString("search_id"), getArguments().getString("paid_status", ""), getArguments().getString("doc_id"), getArguments().getString("business_name"), getArguments().getString("ds"), getArguments().getString("searchreferal"), 0);
            }
        } catch (Exception e) {
        }
        reviewEditText.setEnabled(false);
        if (getArguments().getInt(RATING_TYPE_KEY, -1) == 0) {
            if (overallRating == 0) {
                String errorMsg = VectorApp.getInstance().getResources().getString(R.string.give_rating_to_submit);
                HomepageUtils.showMessage(appContext, errorMsg);
                reviewEditText.setEnabled(true);
                return;
            }
        } else if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
            if (overallRating == 0) {
                String errorMsg = VectorApp.getInstance().getResources().getString(R.string.give_rating_to_submit);
                HomepageUtils.showMessage(appContext, errorMsg);
                reviewEditText.setEnabled(true);
                return;
            }
        }

        // Builds the list of server photos to keep, namely those whose img_url is not in
        // deletedImageUrls. For example, photos [a, b, c] with [b] deleted send prev_url
        // ["a","c"]. When ratingData has no photos, or building the list throws, null is passed
        // instead.
        if (deletedImageUrls != null && !deletedImageUrls.isEmpty()) {
            try {
                if (ratingData != null && ratingData.optJSONArray("photos") != null && ratingData.optJSONArray("photos").length() > 0) {
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < ratingData.optJSONArray("photos").length(); i++) {
                        JSONObject imageObject = ratingData.optJSONArray("photos").optJSONObject(i);
                        if (!deletedImageUrls.contains(imageObject.optString("img_url", ""))) {
                            arr.put(imageObject.optString("img_url", ""));
                        }
                    }
                    deleteReviewImages(getArguments().getString("doc_id"), deletedImageUrls, PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_user_number", ""), arr);
                } else {
                    deleteReviewImages(getArguments().getString("doc_id"), deletedImageUrls, PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_user_number", ""), null);
                }
            } catch (Exception e) {
                deleteReviewImages(getArguments().getString("doc_id"), deletedImageUrls, PrefUtil.getStringWithDefault(VectorApp.getInstance(), "jd_user_number", ""), null);
            }
        }
        if (HomepageUtils.isSubmitAllowed()) {
            try {
                // The same random id goes into the write request as id and into the upload as
                // ref_id, which links the two on the server.
                final String id = String.valueOf(UUID.randomUUID());
                // Turns ratingValues into a flat JSON object such as {"12":"4.0","15":"3.5"},
                // which submitRating sends as the rate parameter.
                Iterator it = ratingValues.entrySet().iterator();
                JSONObject ids = new JSONObject();
                while (it.hasNext()) {
                    Map.Entry<String, String> pair = (Map.Entry) it.next();
                    String rate = "";
                    rate = pair.getValue();
                    ids.put(pair.getKey(), rate);
                }
                if (ratingValues == null && ratingValues.isEmpty()) {
                    String errorMsg = VectorApp.getInstance().getResources().getString(R.string.give_rating_to_submit);
                    HomepageUtils.showMessage(appContext, errorMsg);
                } else {
                    submitRating(getArguments().getString("doc_id"), false, ids, id, false);
                }
                // Photos are uploaded only when there is a connection and at least one is held.
                // Offline, the rating request has still been queued, and a message says the photo
                // upload failed.
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                    if (imageLocations != null && imageLocations.size() > 0) {
                        uploadImages(id);
                    }
                } else {
                    String errorMsgUploadFailed = VectorApp.getInstance().getResources().getString(R.string.photo_upload_failed_connect_to_internet);
                    HomepageUtils.showMessage(appContext, errorMsgUploadFailed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reviewEditText.setEnabled(true);
        }
    }

    private void onClearClick(View v) {
        resetForm();
    }

    /**
     * Called when a sub-rating bar changes. The row label becomes the title followed by the value,
     * for example "Service (3.5)", and ratingValues[id] is overwritten with "3.5". Only the last
     * value per id is kept.
     */
    private void onSubRatingChanged(ContactEntry entry, TextView textView, float rating) {
        resetRatingTextColor();
        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        textBuilder.append(entry.getTitle() + " ");
        String ratingText = "(" + rating + ")";
        Spannable spannable = new SpannableString(ratingText);
        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ratingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.append(spannable);
        textView.setText(textBuilder);
        ratingValues.put(entry.getId(), String.valueOf(rating));
    }

    /**
     * Opens the camera right away when permission is already held. Request code 3 matches the
     * CAMERA branch of onRequestPermissionsResult, which calls openCamera once access is granted.
     */
    private void onCameraClick(View v) {
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
        if (DeepLinkRouter.checkCameraPermission(this, 3)) {
            openCamera();
        } else {
            DeepLinkRouter.checkCameraPermission(this, 3);
        }
    }

    /**
     * The storage permission result comes back through the requestCode 2 branch of
     * onRequestPermissionsResult, which calls openGallery once access is granted.
     */
    private void onGalleryClick(View v) {
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
        if (DeepLinkRouter.checkStoragePermission(this)) {
            openGallery();
        } else {
            DeepLinkRouter.checkStoragePermission(this);
        }
    }

    /**
     * Adds a thumbnail for a local photo. The image is loaded from the content Uri at 90 dp
     * square, which is 270 px at a density of 3.0. The remove button captures this path so that
     * removing the thumbnail also drops the file from imageLocations.
     */
    private void addImageThumbnail(Uri uri, String path) {
        AppLogger2.logMessage("sam here rbs- "+uri);
        View container = getLayoutInflater().inflate(R.layout.photo_item_rating, photoContainer, false);
        SquareImageView photoView = container.findViewById(R.id.photo);
        View hScrollLayout = rootView.findViewById(R.id.scroll_layout);
        View removeButton = container.findViewById(R.id.remove_photo);
        hScrollLayout.setVisibility(View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        DrawableRequestBuilder glideTarget = Glide.with(appContext).load(uri);
        glideTarget.override((int)(density * 90), (int)(density * 90));
        glideTarget.into(photoView);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage(container, path, v);
            }
        });
        photoScroll.setVisibility(View.VISIBLE);
        photoContainer.addView(container);
    }

    /**
     * Replaces every thumbnail with the server photos from an existing review, loading each one's
     * "thumbnail" URL. Null entries are skipped, and each remove button passes its JSON object to
     * removeServerImage so its img_url can be queued for deletion.
     */
    private void loadServerImages(JSONArray photoArray) {
        if (photoArray == null) {
            return;
        }
        photoContainer.removeAllViews();
        for (int i = 0; i < photoArray.length(); i++) {
            final JSONObject dataObj = photoArray.optJSONObject(i);
            View container = getLayoutInflater().inflate(R.layout.photo_item_rating, photoContainer, false);
            SquareImageView photoView = container.findViewById(R.id.photo);
            View hScrollLayout = rootView.findViewById(R.id.scroll_layout);
            View removeButton = container.findViewById(R.id.remove_photo);
            if (dataObj != null) {
                hScrollLayout.setVisibility(View.VISIBLE);
                float density = getResources().getDisplayMetrics().density;
                DrawableRequestBuilder glideTarget = Glide.with(hostActivity).load(dataObj.optString("thumbnail"));
                glideTarget.override((int) (density * 90), (int) (density * 90));
                glideTarget.into(photoView);
                removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeServerImage(container, dataObj, v);
                    }
                });
                if (photoScroll != null) {
                    photoScroll.setVisibility(View.VISIBLE);
                }
                photoContainer.addView(container);
            }
        }
    }

    /**
     * Inserts an empty MediaStore image row, so the camera writes a full-size file to a known Uri.
     * That Uri is kept in cameraUri for the CAMERA_REQUEST_CODE branch. Nothing opens when the
     * limit is already reached.
     */
    private void openCamera() {
        if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
            showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
        } else {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
                cameraUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * From KITKAT up it uses ACTION_GET_CONTENT, which allows multiple selection and only JPEG and
     * PNG types, and returns under code 9001. Older devices use ACTION_PICK and return under code
     * 3. Both answers are read in onActivityResult.
     */
    private void openGallery() {
        if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
            showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9001);
            } else {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(photoPickerIntent, VectorApp.getInstance().getResources().getString(R.string.lbl_complete_action_using)), 3);
            }
        }
    }

    /**
     * Builds the rating rows from a fetch reply. In edit mode without justRate, "data" is an
     * object whose subRating array and photos are used. If it has no sub-ratings, a getattr fetch
     * is started that comes back here with justRate true. Otherwise "data" is read as an array of
     * attributes. Row 0 is always the overall bar, followed by one row per array entry, parsed
     * according to ratingMode.
     */
    private void populateRatings(JSONObject jsonObject, boolean edit_option, boolean sendCatname) {
        if (jsonObject != null) {
            JSONArray jsonArray = null;
            if (edit_option && !sendCatname) {
                try {
                    if (jsonObject.optJSONObject("data") != null) {
                        ratingData = jsonObject.optJSONObject("data");
                        jsonArray = jsonObject.optJSONObject("data").optJSONArray("subRating");
                    }
                } catch (Exception e) { e.printStackTrace(); }
                if (ratingData != null) {
                    loadServerImages(ratingData.optJSONArray("photos"));
                }
                if (jsonArray == null || jsonArray.length() == 0) {
                    // Falls back to the attribute list, so an edited review that has no stored
                    // sub-ratings still shows rows to fill in.
                    submitRating(getArguments().getString("doc_id"), true, null, "", true);
                }
            } else {
                jsonArray = jsonObject.optJSONArray("data");
            }
            try {
                ratingsContainer.removeAllViews();
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.rating_item_mini, null);
                final JDCustomRatingBar ratingBar = (JDCustomRatingBar) view.findViewById(R.id.rating_bar_mini);
                final TextView ratingValue = (TextView) view.findViewById(R.id.rating_value);
                // The "over_all_rating" argument wins, and data.ratings is only the default. When
                // "data" is an array, the argument's value is used, with 0 as the default.
                if (jsonObject.optJSONObject("data") != null) {
                    overallRating = getArguments().getFloat("over_all_rating", Float.parseFloat(jsonObject.optJSONObject("data").optString("ratings", "0")));
                } else {
                    overallRating = getArguments().getFloat("over_all_rating", 0.0f);
                }
                // Prefill order: first the stored review text, then the social feed item. A SHARE
                // feed item uses its original post's text, and any other uses its own text.
                if (ratingData != null && ratingData.optString("rev", "").trim().length() > 0) {
                    String rev = ratingData.optString("rev", "");
                    reviewEditText.setText(rev);
                    reviewEditText.setSelection(reviewEditText.getText().toString().length());
                } else if (getArguments() != null && getArguments().get("SOCIAL_DATA") != null) {
                    try {
                        FeedItem feedItem = (FeedItem) getArguments().getParcelableArrayList("SOCIAL_DATA").get(0);
                        if (feedItem.getFeedData() != null && feedItem.getFeedData().getAction() != null && feedItem.getFeedData().getAction().trim().length() > 0 && feedItem.getFeedData().getAction().trim().equals("SHARE")) {
                            if (feedItem.getShareData().getOriginal().getText() != null && feedItem.getShareData().getOriginal().getText().trim().length() > 0) {
                                reviewEditText.setText(feedItem.getShareData().getOriginal().getText());
                                reviewEditText.setSelection(reviewEditText.getText().toString().length());
                            }
                        } else {
                            if (feedItem.getFeedData().getText() != null && feedItem.getFeedData().getText().trim().length() > 0) {
                                reviewEditText.setText(feedItem.getFeedData().getText());
                                reviewEditText.setSelection(reviewEditText.getText().toString().length());
                            }
                        }
                    } catch (Exception e) {}
                }
                ratingBar.setStar(overallRating);
                final TextView ratingTotalText = (TextView) view.findViewById(R.id.rating_text);


                SpannableStringBuilder textBuilder = new SpannableStringBuilder();
                textBuilder.append(VectorApp.getInstance().getResources().getString(R.string.total_rating_txt) + " ");
                // The value in brackets is added only for a positive rating, so an unrated screen
                // shows just the label.
                if (overallRating > 0) {
                    String ratingText = "(" + overallRating + ")";
                    Spannable spannable = new SpannableString(ratingText);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ratingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textBuilder.append(spannable);
                }

                Bundle arguments = getArguments();
                // Marketplace orders show a verdict: hidden at 0, the "minus one" text in red for
                // 3 or less, and the "one" text otherwise. For example, 3.0 is red and 3.5 is not.
                if (arguments.getBoolean("fromMPOrders", false)) {
                    if (overallRating == 0) {
                        ratingValue.setVisibility(View.GONE);
                    } else if (overallRating <= 3) {
                        ratingValue.setVisibility(View.VISIBLE);
                        ratingValue.setText(VectorApp.getInstance().getResources().getString(R.string.delivery_rating_minus_one));
                        ratingValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.rating_item_color_red));
                    } else {
                        ratingValue.setVisibility(View.VISIBLE);
                        ratingValue.setText(VectorApp.getInstance().getResources().getString(R.string.delivery_rating_one));
                        ratingValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.rating_item_color));
                    }
                } else {
                    ratingValue.setVisibility(View.GONE);
                }

                ratingTotalText.setText(textBuilder);

                // Changing the overall bar updates overallRating and the label, and repeats the
                // marketplace verdict from above. It also makes the review box visible in the
                // marketplace flow and sets ratingSubmitted.
                ratingBar.setOnRatingChangeListener(new JDCustomRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChanged(float rating) {
                        resetRatingTextColor();
                        ratingBar.setStar(rating);
                        overallRating = rating;
                        SpannableStringBuilder textBuilder1 = new SpannableStringBuilder();
                        textBuilder1.append(VectorApp.getInstance().getResources().getString(R.string.total_rating_txt) + " ");
                        String ratingText = "(" + overallRating + ")";
                        Spannable spannable = new SpannableString(ratingText);
                        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ratingText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textBuilder1.append(spannable);
                        ratingTotalText.setText(textBuilder1);
                        try {
                            Bundle bundle = getArguments();
                            if (bundle.getBoolean("fromMPOrders", false)) {
                                reviewEditText.setVisibility(View.VISIBLE);
                                if (rating == 0) {
                                    ratingValue.setVisibility(View.GONE);
                                } else if (rating <= 3) {
                                    ratingValue.setVisibility(View.VISIBLE);
                                    ratingValue.setText(VectorApp.getInstance().getResources().getString(R.string.delivery_rating_minus_one));
                                    ratingValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.rating_item_color_red));
                                } else {
                                    ratingValue.setVisibility(View.VISIBLE);
                                    ratingValue.setText(VectorApp.getInstance().getResources().getString(R.string.delivery_rating_one));
                                    ratingValue.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.rating_item_color));
                                }
                            } else {
                                ratingValue.setVisibility(View.GONE);
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                        ratingSubmitted = true;
                        try {
                            if (getArguments().getString("doc_id") != null) {
                                getArguments().getString("doc_id").trim().length();
                            }
                        } catch (Exception e) { }
                    }
                });

                ratingsContainer.addView(view);

                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final ContactEntry ratingItem = new ContactEntry();
                        JSONObject ratingJsonObject = jsonArray.optJSONObject(i);
                        // Mode 1 objects map a sub-rating id to its value, plus a "rateType" key.
                        // For example {"rateType":"x","service":"4"} gives id "service" and rating
                        // 4.0. If an object has more than one other key, the last one iterated
                        // sets the id and rating. A value that is not a number makes Float.valueOf
                        // throw, and the outer catch then stops the remaining rows.
                        if(ratingMode==1) {
                            Iterator rt = ratingJsonObject.keys();
                            while (rt.hasNext()) {
                                String catName = (String) rt.next();
                                if(catName.equalsIgnoreCase("rateType")){
                                    ratingItem.setRateType(ratingJsonObject.optString("rateType"));
                                    continue;
                                }
                                ratingItem.setId(catName);
                                if (ratingJsonObject.optString(catName) != null && ratingJsonObject.optString(catName).length() > 0) {
                                    ratingItem.setRating(Float.valueOf(ratingJsonObject.optString(catName)));
                                } else {
                                    ratingItem.setRating(0.0f);
                                }
                            }
                        } else if(ratingMode==2){
                            ratingItem.setId(ratingJsonObject.optString("_id"));
                            ratingItem.setVname(ratingJsonObject.optString("vname",""));
                            if (ratingItem.getVname() != null && ratingItem.getVname() != null && ratingItem.getVname().trim().length() > 0) {
                                ratingType = ratingItem.getVname();
                            }
                            ratingItem.setRateType(ratingJsonObject.optString("rateType"));
                            ratingItem.setCreatedAt(ratingJsonObject.optString("created_at"));
                            ratingItem.setRating(0.0f);
                        }
                        ratingItems.add(ratingItem);
                        View customView = inflater.inflate(R.layout.rating_item_mini, null);
                        JDCustomRatingBar customRatingBar = (JDCustomRatingBar) customView.findViewById(R.id.rating_bar_mini);
                        try {
                            TextView ratingValueView = (TextView)customView.findViewById(R.id.rating_value);
                            ratingValueView.setVisibility(View.GONE);
                        } catch (Exception e) { e.printStackTrace(); }
                        TextView customTextView = (TextView) customView.findViewById(R.id.rating_text);
                        // Each row's listener captures its own ContactEntry and label, so a change
                        // updates only that entry's id in ratingValues.
                        customRatingBar.setOnRatingChangeListener(new JDCustomRatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChanged(float rating) {
                                onSubRatingChanged(ratingItem, customTextView, rating);
                            }
                        });
                        customTextView.setText(ratingItem.getTitle());
                        customRatingBar.setStar(ratingItem.getRating());
                        ratingsContainer.addView(customView);

                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Any rating change turns the clear link grey, and resetForm turns it back to its
     * onclick_clear color.
     */
    private void resetRatingTextColor() {
        clearView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.new_color_grey_6));
    }

    /**
     * Tracks the tap, and for marketplace screens records a lead event. Then it either shows the
     * limit toast or builds a bottom dialog with camera and gallery buttons. Both listeners are
     * created again on every call, and the new dialog replaces dialogPlus.
     */
    /**
     * The screen that gets the updated rating back after a write: an activity, or a fragment,
     * which is preferred when both are set.
     */
    public void setTargetActivity(Activity targetActivity, int code) {
        this.targetActivity = targetActivity;
        requestCode = code;
    }

    public void setCaller(Activity targetActivity, int code) {
        setTargetActivity(targetActivity, code);
    }

    public void setResultTarget(Fragment targetFragment, int code) {
        this.targetFragment = targetFragment;
        requestCode = code;
    }

    public void setRequestTarget(Fragment targetFragment, int code) {
        setResultTarget(targetFragment, code);
    }

    public void showAddPhotoDialog(String title) {
        try {
            AnalyticsTracker.getInstance().trackEvent("writerev_page", "add_photo");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (getArguments().getBoolean("market_place")) {
            try {

                LeadsTracker leadsCustom = LeadsTracker.getInstance();
                leadsCustom.setPincode(getArguments().getString("pincode"));
                leadsCustom.trackLead("review photo", DeepLinkRouter.MARKETPLACE_SOURCE, getArguments().getString("city"), getArguments().getString("area"), getArguments().getString("search_id"), getArguments().getString("business_name"), "", getArguments().getString("searchreferal"), 0);
            } catch (Exception e) {
            }
        }
        if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
            showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
        } else {
            try {
                cameraListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCameraClick(v);
                    }
                };
                galleryListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGalleryClick(v);
                    }
                };
                ButtonDialogHolder buttonHolder = new ButtonDialogHolder(R.layout.layout_choose_photo, cameraListener, galleryListener, hostActivity);
                getResources().getDisplayMetrics();
                DialogPlusBuilder builder = DialogPlus.newDialog(appContext);
                builder.setContentHolder(buttonHolder);
                builder.setMargin(20, 0, 20, 20);
                builder.setCancelable(true);
                builder.setGravity(Gravity.BOTTOM);
                builder.setExpanded(true);
                dialogPlus = builder.create();
                dialogPlus.show();
            } catch (Exception e) { e.printStackTrace(); }
        }

    }

    /**
     * Sends one GET request in one of three forms. In fetch mode with edit_option and without
     * justRate, it asks for the existing rating with case getrating (mode 1). In any other fetch,
     * it asks for attributes with case getattr (mode 2). A write sends case writereview with the
     * rating, opinion, image id and sub-ratings. The reply goes to onRatingResponse, and a failure
     * goes to onRatingError.
     */
    public void submitRating(String docId, boolean showRatingView, JSONObject ids, String imgUID, boolean justRate) {
        try {
            loadingLayout.setVisibility(View.VISIBLE);
            // The review text is taken now, so later edits are not included in this request.
            reviewText = reviewEditText.getText().toString();
            StringBuilder builder;
            if (showRatingView) {
                if(getArguments().getBoolean("edit_option", false) && !justRate) {
                    ratingMode=1;
                    builder = new StringBuilder("https://win.findly.example/01march2023/ratings.php?");
                    // This branch reads doc_id from the arguments rather than the docId parameter.
                    // The getattr branch below uses the parameter.
                    builder.append("docid="+getArguments().getString("doc_id"));
                    builder.append("&case=" + "getrating");
                    builder.append("&vtype="+ratingType);
                    builder = RateBusinessFragment.appendCommonParams(builder, true);
                } else {
                    ratingMode=2;
                    builder = new StringBuilder("https://win.findly.example/01march2023/addrating.php?");
                    builder.append("docid="+docId);
                    builder.append("&case=" + "getattr");
                    builder.append(AppHelper.allParams);
                    builder.append("&vtype="+ratingType);
                    builder = RateBusinessFragment.appendCommonParams(builder, true);
                }
            } else {
                if(getArguments().getInt(RATING_TYPE_KEY, -1)== 1){
                    builder = new StringBuilder("https://win.findly.example/01march2023/addratingnew.php?");
                } else {
                    builder = new StringBuilder("https://win.findly.example/01march2023/addratingnew.php?");
                }
                // The user id sent is a stable per-install id kept in default shared preferences.
                String unique_id = PrefUtils.getUniqueId(PreferenceManager.getDefaultSharedPreferences(appContext));
                builder.append("contractid=" + docId);
                builder.append("&case=" + "writereview");
                builder.append("&status=" + "1");
                builder.append("&userId=" + unique_id);
                // overallRating goes in as Java prints a float, for example 4.0f becomes
                // "&rating=4.0". rate carries the JSON text of ids, for example {"12":"4.0"}.
                builder.append("&rating=" + overallRating);
                builder.append("&opinion=" + Uri.encode(reviewText));
                builder.append("&id=" + imgUID);
                builder.append("&photo_counts=" + "0");
                builder.append("&fb=" + "0");
                builder.append("&upload_date="+System.currentTimeMillis());
                builder.append("&vtype="+ratingType);
                builder.append("&rate="+ids);
                builder.append("&catname=" + Uri.encode(getArguments().getString("business_name")));
                try {
                    if (getArguments() != null && getArguments().getBoolean("frmnotification", false)) {
                        builder.append("&rtp=3");
                    }
                } catch (Exception e) {}
                // Type 0 is sent as vertical "product" and type 1 as "movies" with a national
                // category id. Both use docId as catid, and other types send no vertical.
                if (getArguments().getInt(RATING_TYPE_KEY, -1) == 0) {
                    builder.append("&vertical=");
                    builder.append("product");
                    builder.append("&catid=");
                    builder.append(docId);
                } else if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1){
                    builder.append("&vertical=");
                    builder.append("movies");
                    builder.append("&catid=");
                    builder.append(docId);
                    builder.append("&national_catid=");
                    builder.append(getArguments().getString("national_cat_id"));
                }
                if(getArguments().getString("oid")!=null){
                    builder.append("&oid="+getArguments().getString("oid"));
                }



                // In edit mode, edit=1 means the photos are unchanged and edit=2 means some server
                // photos were deleted.
                if (getArguments().getBoolean("edit_option", false)) {
                    if (deletedImageUrls == null || deletedImageUrls.isEmpty()) {
                        builder.append("&edit=" + "1");
                    } else {
                        builder.append("&edit=" + "2");
                    }
                }
                builder = RateBusinessFragment.appendCommonParams(builder, true);
            }
            // Screens opened with fromODS add myjd=1 and, when they are not blank, oid and ncatid.
            if(getArguments() != null && getArguments().getBoolean("fromODS", false)){
                builder.append("&myjd=1");
                if(getArguments().getString("oid", "").trim().length() > 0){
                    builder.append("&oid="+getArguments().getString("oid", ""));
                }
                if(getArguments().getString("ncatid", "").trim().length() > 0){
                    builder.append("&ncatid="+getArguments().getString("ncatid", ""));
                }

            }

            // 40-second timeout, one retry and a backoff multiplier of 1.0. The request is queued
            // under the "business_rate_this" tag, with caching off so that a fetch or write always
            // reaches the server.
            DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                    response -> onRatingResponse(showRatingView, justRate, response),
                    error -> onRatingError(error)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getApiHeaders();
                }

            };
            req.setRetryPolicy(mRetryPolicy);
            req.setShouldCache(false);
            VectorApp.getInstance().addToTaggedQueue(req, "business_rate_this");
        } catch (Exception e) {
            e.printStackTrace();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void checkDocId() {
        try {
            if (getArguments().getString("doc_id") != null) {
                getArguments().getString("doc_id").trim().length();
            }
        } catch (Exception e) { }
    }

    @Override
    public void onContactSelected(String name, String number, String id) {

    }

    @Override
    public void onContactAdded(String name, String number) {

    }

    @Override
    public void onContactRemoved(String name, String number) {

    }

    @Override
    public void onContactUpdated(String name, String number) {

    }

    /**
     * Reads the DATA column for the camera Uri through the activity's managed query. If anything
     * fails, the Uri's own path is returned instead.
     */
    public String getRealPathManagedQuery(Uri uri) {
        String result;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = hostActivity.managedQuery(uri, proj, null, null, null);//Data Present
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e) {
            result = uri.getPath();//Data Absent
        }
        return result;
    }

    /**
     * Requests a short URL for the item, using movid for movies and docid otherwise. The reply is
     * ignored, and only errors are shown. The "mFeedUpdatedCount" event is published before the
     * request is queued under that same tag.
     */
    public void fetchShortUrl(String contractId) {
        DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);
        StringBuilder builder = new StringBuilder();
        builder.append("https://win.findly.example/01march2023/getshorturl.php?");
        if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
            builder.append("movid=" + contractId);
        } else {
            builder.append("docid=" + contractId);
        }
        builder.append("&city=" + PrefUtil.getString(appContext, "jd_running_city"))
                .append(HomepageUtils.areaSuffix);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                response -> { },
                error -> HomepageUtils.showMessage(VectorApp.getInstance(), "Volley Error" + error.toString()));
        req.setRetryPolicy(mRetryPolicy);

        try {
            req.setShouldCache(false);
            VectorApp.getInstance().publishEvent("mFeedUpdatedCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(req, "mFeedUpdatedCount");
    }

    /**
     * Pan mode is set when the activity is created, and onResume switches to resize mode.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    /**
     * Request 190 comes first and does not depend on resultCode. The host always finishes with
     * RESULT_OK, and delivery_rating_completed records whether the delivery screen returned OK.
     * Every other branch runs only on RESULT_OK and routes by request code to the gallery, legacy
     * picker, camera or permission-retry handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(190==requestCode){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("review_rate", String.valueOf(overallRating));
                jsonObject.put("mp_orderid", getArguments().getString("mp_orderid", ""));
                jsonObject.put("mp_pos", getArguments().getInt("mp_pos", -1));
                if (reviewEditText.getText() != null && HomepageUtils.isNotEmpty(reviewEditText.getText().toString())) {
                    jsonObject.put("opinion", reviewEditText.getText().toString());
                }
                if (Activity.RESULT_OK == resultCode) {
                    jsonObject.put("delivery_rating_completed", true);
                } else {
                    jsonObject.put("delivery_rating_completed", false);
                }
            } catch (Exception e) { e.printStackTrace(); }
            Intent intent = new Intent();
            intent.putExtra("updated_rating", jsonObject.toString());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9001) {
                // On these SDK levels a multi-select comes back as ClipData and a single pick
                // comes back as getData(). The limit is checked again before a single pick is
                // handled.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    ClipData data2 = null;
                    if (data.getClipData() != null) {
                        ClipData data1 = data.getClipData();
                        data2 = data1;
                        handleMultipleImages(data2);
                    } else {
                        if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
                            showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
                            return;
                        } else {
                            handleSingleImage(data);
                        }
                    }
                }
            } else if (requestCode == 3) {
                if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
                    showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
                    return;
                } else {
                    handleSingleImage(data);
                }

            } else if (requestCode == CAMERA_REQUEST_CODE) {
                if (getArguments().getBoolean("limitUpload", false) == true && imageLocations.size() >= maxImages) {
                    showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.maximum_images_you_can_upload_is_increased).replace("####", String.valueOf(maxImages)));
                    return;
                } else {

                    String path = null;
                    Location imageLocation = null;
                    try {
                        path = getRealPathManagedQuery(cameraUri);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // A camera photo gets the device's last known location only when fine-location
                    // permission is held, and otherwise it is stored with a null Location. A null
                    // or empty path adds nothing.
                    if (imageLocations.containsKey(path)) {
                        showToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.already_choosed_image));
                    } else {
                        if (path != null && path != null && !path.isEmpty()) {
                            if (DeepLinkRouter.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                addCurrentLocation(path);
                                addImageThumbnail(cameraUri, path);
                            } else {
                                imageLocations.put(path, imageLocation);
                                addImageThumbnail(cameraUri, path);
                            }

                        }
                    }
                }
            } else if (requestCode == 133) {
                if (DeepLinkRouter.checkCameraPermission(this, 3)) {
                    openCamera();
                }
            } else if (requestCode == 144) {
                if (DeepLinkRouter.checkStoragePermission(this)) {
                    openGallery();
                }
            } else if (data.getStringExtra("result") != null) {
                if ((data.getStringExtra("result")).equalsIgnoreCase("ratethis")) {
                    HomepageUtils.showMessage(appContext, VectorApp.getInstance().getResources().getString(R.string.rating_given_successfully));
                    VectorApp.getInstance().refreshActivity(getActivity());
                }
            }
        }
    }

    /**
     * The inflated view is cached and returned again when the view is recreated, so entered text
     * and thumbnails survive. onViewCreated still runs again each time and binds the views and
     * fetches a second time. Tells the home or default-search host that it is visible.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(rootView!=null){
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.activity_rating_revamp, container, false);
            appContext = getContext();
            if(getActivity()!=null) {
                FragmentActivity activity = getActivity();
                hostActivity = activity;
                GPSFinder.getInstance(appContext, activity);
            }
            try {
                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                    EventBus.getDefault().post(new HomeVisibilityEvent(true));
                } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                    EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
                }
            } catch (Exception e) {}
        }

        return rootView;
    }

    /** Called by the host when this page is closed: drops the progress dialog and the keyboard. */
    public void closeRating() {
        dismissProgressDialog();
        HomepageUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Every pause posts an AnalyticsEvent with ratingsubmit set to true, and ratingCount when the
     * overall rating is nonzero. analyticsData is reused, so keys from earlier pauses stay in it.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            analyticsData.put("ratingsubmit",true);
            if(overallRating!=0){
                analyticsData.put("ratingCount",overallRating);

            }
            AnalyticsEvent evt = new AnalyticsEvent(analyticsData);
            EventBus.getDefault().post(evt);
        }catch (Exception e){
        }
    }

    /**
     * Copies the results into a map so each permission can be looked up by name. Code 3 is the
     * camera and opens it when granted, and code 2 is storage and opens the gallery when granted.
     * A denial shows a dialog whose request code, 133 or 144, later returns through
     * onActivityResult to retry. An empty grantResults, which happens when the request is
     * interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> perms = new HashMap<String, Integer>();

        if (requestCode == 3) {

            perms.put(Manifest.permission.CAMERA, 0);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(hostActivity, "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 133, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDeniedDialog(hostActivity, "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 133, null);
                    }
                }
            }
        } else if (requestCode == 2) {
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    try {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AndroidMPermissionSupport.showPermissionDeniedDialog(hostActivity,"Your Storage permission is disable for Findly, please enable Storage permission , Go to Settings ---> Permission ---> Storage",144,null);
                        } else {
                            AndroidMPermissionSupport.showPermissionDeniedDialog(hostActivity,"Your Storage permission is disable for Findly, please enable Storage permission , Go to Settings ---> Permission ---> Storage",144,null);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts the visibility event again, clears ratingSubmitted and switches the keyboard to resize
     * mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            }else if (getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {
        }
        ratingSubmitted = false;
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The matching hidden event is posted here, except when the activity is finishing.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));

            }else if (getActivity()!=null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));

            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views and sets titles and visibility by rating type: 0 shows "Rate Product"
     * without clear or area, 5 shows "Rate Seller", and 1 hides the area and the add-photo button.
     * It then starts the first fetch and wires submit and clear. A short URL is requested whenever
     * doc_id is set and the type is not 0. In the marketplace flow the review box stays hidden
     * until a rating above 0 exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout fragmentLayout = view.findViewById(R.id.activity_rating);
        reviewEditText = (JDCustomEditText) view.findViewById(R.id.edit_text_review);
        businessNameView = (TextView) view.findViewById(R.id.biz_name);
        businessNameView.setText(getArguments().getString("business_name"));
        orderView = view.findViewById(R.id.line_above_offers_btn);
        orderLayout = (RelativeLayout) view.findViewById(R.id.rate_your_purchase);
        areaView = (TextView) view.findViewById(R.id.biz_area);
        productImage = (ImageView) view.findViewById(R.id.product_image);
        areaView.setText(getArguments().getString("business_area"));
        if (getArguments() != null && getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
            areaView.setVisibility(View.GONE);
        }
        ratingsContainer = (LinearLayout) view.findViewById(R.id.rating_container);

        addPhotoButton = (ImageView) view.findViewById(R.id.add_photo_btn);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.ticket_detail_progress_bar);

        clearView = (TextView) view.findViewById(R.id.clear_all);
        clearView.setVisibility(View.GONE);
        photoScroll = (HorizontalScrollView) view.findViewById(R.id.photoScroll);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        ImageView imageView=(ImageView) view.findViewById(R.id.icon_dp);
        imageView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.code_lbl_write_review_m));
        view.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLocation(v);
            }
        });

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 onAddPhotoClick(v);
             }
         });
        photoContainer = (LinearLayout) view.findViewById(R.id.container);
        reviewEditText.setOnTouchListener(new View.OnTouchListener() {
             public boolean onTouch(View v, MotionEvent m) {
                 return onReviewTouch(v, m);
             }
         });
         drawerButtonLayout = (RelativeLayout) view.findViewById(R.id.drawer_btn);
         TextView drawerTxt = (TextView) view.findViewById(R.id.drawer_txt);
         drawerButtonLayout.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {
                 onDrawerClick(v);
             }
         });
        // The seed rating shown before the fetch reply comes back, which populateRatings may
        // replace.
        overallRating = getArguments().getFloat("over_all_rating", 0);

        // ratingType must be set before the submitRating call below, because that request sends it
        // as vtype.
        if(getArguments()!=null){
            String vtype = getArguments().getString(RatingHolder.Companion.getKey());
            String ratingTypeLog = vtype;
            if ((ratingTypeLog) != null && (ratingTypeLog).length() > 0) {
                ratingType = getArguments().getString(RatingHolder.Companion.getKey());
            }
        }

        if (getArguments().getInt(RATING_TYPE_KEY, -1)==0) {
            titleView.setText("Rate Product");
            clearView.setVisibility(View.GONE);
            areaView.setVisibility(View.GONE);
        }
        if(getArguments().getBoolean("hideClear", false)) {
            clearView.setVisibility(View.GONE);
        }
        if(getArguments().getInt(RATING_TYPE_KEY, -1)== 5){
            titleView.setText("Rate Seller");
        }
        if(getArguments().getInt(RATING_TYPE_KEY, -1) == 1){
            addPhotoButton.setVisibility(View.GONE);
        }

        if (getArguments() != null && getArguments().getString("oid") != null && getArguments().getString("oid").trim().length() > 0) {
            orderLayout.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }

        if (getArguments() != null && getArguments().getString("imgproduct") != null && getArguments().getString("imgproduct").trim().length() > 0) {
            ImageLoader.getInstance().loadImageWithDefaultListener(productImage, getArguments().getString("imgproduct"),0,18, ImageLoader.SCALE_ROUNDED, R.drawable.product_rating_icon,Priority.NORMAL);
        } else {
            productImage.setVisibility(View.GONE);
        }

        // The first fetch. With edit_option it loads the user's existing rating, and without it it
        // loads the attribute list.
        submitRating(getArguments().getString("doc_id"), true, null, "", false);

        view.findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearClick(v);
            }
        });
        if (getArguments().getString("doc_id") != null && !getArguments().getString("doc_id").trim().isEmpty() && getArguments().getInt(RATING_TYPE_KEY, -1)!=0) {

            fetchShortUrl(getArguments().getString("doc_id"));
        }
        try {
            Bundle bundle = getArguments();
            if (bundle.getBoolean("fromMPOrders", false)) {
                if(overallRating>0){
                    reviewEditText.setVisibility(View.VISIBLE);
                } else {
                    reviewEditText.setVisibility(View.GONE);
                }
            } else {
                reviewEditText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) { e.printStackTrace(); }

    }

    /**
     * Must be called before submit for the result to reach this activity, which then receives
     * result code 8. It shares requestCode with setResultFragment, and a set targetFragment is
     * used first.
     */
    public void setResultActivity(Activity activity, int requestCode) {
        targetActivity = activity;
        this.requestCode = requestCode;
    }

    /**
     * The fragment's onActivityResult is called directly with this requestCode and result code 8
     * when a write reply arrives.
     */
    public void setResultFragment(Fragment fragment, int requestCode) {
        targetFragment = fragment;
        this.requestCode = requestCode;
    }

}
