/*
 * A write-review screen for one listing. onViewCreated binds the views and calls loadRatingData,
 * which asks the server either for the user's earlier review (edit mode, ratingMode 1) or for the
 * attributes that can be rated (ratingMode 2). renderRatings then builds one overall star bar plus
 * a bar per sub-rating. Photos come from the camera or gallery through onActivityResult into
 * imageLocations, and server photos the user closes go into deletedImageUrls. On submit,
 * onSubmitRating first sends pending deletions, then the review as a GET request, then a multipart
 * upload that shares the review's random id. The result returns to a target fragment or activity,
 * or through EventBus when a social feed entry is being edited.
 */
package com.velrevan.search.detailpage;

import android.Manifest;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.CursorLoader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.android.speechutils.prefs.PrefUtils;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.FilePathResolver;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactSyncCallback;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.SquareImageView;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.ExpandedFlag;
import com.velrevan.search.social.events.ReactionUpdateEvent;
import com.velrevan.search.social.events.SelectedFlag;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RatingFragment extends Fragment implements ContactSyncCallback {
    /**
     * Overall star value. It is seeded from the over_all_rating argument, may be replaced by
     * renderRatings, is changed by the overall bar's listener, and is sent as &rating. For rating
     * types 0 and 1 a value of 0 blocks submission.
     */
    private float rating;
    private ImageView addPhotoButton;
    private EditText reviewInput;
    private TextView titleView;
    private TextView areaView;
    private LinearLayout ratingContainer;
    private RelativeLayout rateLayout;
    private RelativeLayout loadingView;
    private HorizontalScrollView scrollView;
    private LinearLayout photoContainer;
    private DialogPlus dialog = null;
    private Uri imageUri = null;
    /**
     * Request code for the camera capture, matched in onActivityResult. The other codes used there
     * are 9001 (multi-select gallery), 3 (single pick), and 133 and 144 (return from the
     * permission rationale dialogs).
     */
    private int cameraRequestCode = 1888;
    /**
     * Gets one ShopInfo for each sub-rating row that renderRatings builds; rows from repeated
     * renders accumulate here.
     */
    private ArrayList<ShopInfo> reviewList = new ArrayList<>();
    private View.OnClickListener attachListener;
    private View.OnClickListener galleryListener;
    /**
     * Maps the local file path of each attached photo to its location, or to null, in insertion
     * order. Its keys become the file[] parts in uploadImages, and closing a local thumbnail
     * removes its key. Attaching the same path twice leaves a single entry.
     */
    private LinkedHashMap<String, Location> imageLocations = new LinkedHashMap<>();
    /**
     * Maps a sub-rating title to its star value as a string. It is filled only when the user moves
     * a sub-rating bar, so untouched rows are absent. On submit it is serialised into the &rate
     * parameter.
     */
    private HashMap<String, String> ratingsMap = new HashMap<>();
    /**
     * img_url values of server photos whose thumbnails the user closed. When non-empty, submit
     * calls deleteImages and the review request carries &edit=2 instead of &edit=1.
     */
    private ArrayList<String> deletedImageUrls = new ArrayList<>();
    /**
     * The last non-blank vname seen in ratingMode 2 rows, sent as &vtype. It stays empty when no
     * row carries one.
     */
    private String reviewType = "";
    /**
     * Evaluates to "ratingfragment_rating_type": the simple class name lower-cased plus a suffix.
     * The int stored under it selects the vertical: 0 for product, 1 for movies, and -1 when the
     * argument is absent.
     */
    public static final String RATING_TYPE_KEY = RatingFragment.class.getSimpleName().toLowerCase() + "_rating_type";
    /** The same key under the names the feed and movie screens use. */
    public static final String EXTRA_REVIEW_TYPE = RATING_TYPE_KEY;
    public static final String RATING_MODE_KEY = RATING_TYPE_KEY;
    public static final String RATING_TYPE = RATING_TYPE_KEY;

    View rootView;
    Context context;
    Activity activity;
    /**
     * At most one of the two targets is used. targetFragment wins when both are set (see
     * onRatingResponse).
     */
    Fragment targetFragment = null;
    Activity targetActivity = null;
    /**
     * Passed back as the requestCode of targetFragment.onActivityResult. The activity path ignores
     * it and uses result code 8.
     */
    int requestCode;
    /**
     * Set by loadRatingData just before each fetch and read by renderRatings when the response
     * arrives, so that each row is parsed in the shape that request returns. It is 0 only before
     * the first fetch.
     */
    int ratingMode = 0;
    /**
     * The "data" object of an edit-mode fetch. Its photos and rev prefill the screen, and its
     * photos array is reused on submit to compute which server photos remain.
     */
    public JSONObject ratingData;
    /**
     * Reused for every pause, so a ratingCount written by an earlier pause stays in it even if the
     * rating later becomes 0.
     */
    JSONObject ratingPayload = new JSONObject();
    /**
     * True from a submit tap until the next onResume, so the event posted in onPause tells whether
     * submit was tapped since the screen last resumed.
     */
    private boolean ratingSubmitted = false;

    /**
     * Appends the user and locale query parameters and returns the same builder so calls can be
     * chained. City, isdcode, email, name and ln are appended every time. City, email and name are
     * URL-encoded; the phone and sid values are not.
     */
    public static StringBuilder appendUserParams(StringBuilder builder, boolean includeRegion) {
        builder.append(HomepageHelper.areaParam);
        builder.append("&city=" + Uri.encode(SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city")));
        builder.append("&isdcode=" + HomepageHelper.getCountryDialCode(VectorApp.getInstance(), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        String userNumber = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", "");
        // With no stored user number, the sid, phone, mobile and login_mobile parameters are left
        // out entirely. Otherwise all four are added, with the number repeated under three names.
        if (userNumber.isEmpty()) {
        } else {
            builder.append("&sid=" + SharedPrefs.getString(VectorApp.getInstance(), "sid"));
            builder.append("&phone=" + userNumber);
            builder.append("&mobile=" + userNumber);
            builder.append("&login_mobile=" + userNumber);
        }
        builder.append("&email=" + Uri.encode(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), SharedPrefs.userMailIdKey, "")));
        // A null or empty app user name sends the literal name "User".
        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty())
            builder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
        else
            builder.append("&name=User");


        // A running country of "in" sends concode=in. Any other country sends scode and ccode only
        // when includeRegion is true; every caller in this class passes true.
        if (SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            builder.append("&concode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in"));
        } else if (includeRegion) {
            builder.append("&scode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "running_state", ""));
            builder.append("&ccode=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", ""));
        }
        builder.append("&ln=" + SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en"));
        return builder;
    }

    /**
     * Tells the image service to delete the given server photo URLs for docId. prevURL, when
     * given, is the list of photos that remain after the deletion. The response body is ignored
     * and errors are only logged.
     */
    public static void deleteImages(final String docId, ArrayList<String> delIds, final String deletedBy, final JSONArray prevURL) {
        final JSONArray deletedUrls = new JSONArray();
        try {
            for (int i = 0; i < delIds.size(); i++) {
                deletedUrls.put(delIds.get(i));
            }
        } catch (Exception e) {
        }

        // An empty deletion list sends nothing.
        if (deletedUrls.length() > 0) {

            StringBuilder newsBuilder = new StringBuilder("https://imageupload.example/common_upload/api/editImage.php");

            // Method 1 is Volley's POST, so the map from getParams travels as a form-encoded body.
            StringRequest mNewsJsonRequest = new StringRequest(1, newsBuilder.toString(), response -> {
            }, error -> VolleyLog.d("ImageDelete", "Error upload: " + error.getMessage())) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Every request sends a bearer token. The "di" device-info header is dropped
                    // silently if building it throws.
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {
                    }
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("docid", docId);
                    params.put("img_url", deletedUrls.toString());
                    params.put("content", "review");
                    params.put("process", "del");
                    params.put("deleted_by", deletedBy);
                    // pid repeats the document id sent as docid.
                    params.put("pid", docId);
                    try {
                        if (prevURL != null) {
                            params.put("prev_url", prevURL.toString());
                        }
                    } catch (Exception e) {
                    }
                    try {
                        params.put("prev_caption", new JSONArray().toString());
                    } catch (Exception e) {
                    }
                    params.put("source", "rating");
                    params.put("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                    params.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    params.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    return params;
                }
            };
            // Not cached, and queued on the default Volley queue rather than on a tagged one.
            mNewsJsonRequest.setShouldCache(false);
            VectorApp.getInstance().addToDefaultQueue(mNewsJsonRequest);
        }
    }


    @NonNull
    public static String getMimeType(@NonNull File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.toString());
        String mimeType = null;
        if (extension != null)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return mimeType == null ? "image/*" : mimeType;
    }

    /**
     * Resolves a content Uri by reading the MediaStore DATA column of the first row. A null cursor
     * falls back to the Uri's own path. An empty cursor or a missing column throws to the caller,
     * and the cursor is closed in every case.
     */
    public static String getPathFromUri(final Context context, final Uri uri) {

        final Cursor cursor = context.getContentResolver()
                .query(uri, null, null, null, null);
        String res = null;
        if (cursor == null) {
            res = uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                final int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }
        return res;

    }


    /**
     * Older-platform lookup. loadInBackground runs the query on the calling thread. A null cursor
     * yields null, and a missing DATA column throws from getColumnIndexOrThrow.
     */
    public static String getPathFromLegacyUri(final Context context, final Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                uri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            try {
                int column_index =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Handles a multi-select gallery result. Each item gets its path resolved, its EXIF location
     * read, and a thumbnail added. An exception on one item is printed and the loop moves on to
     * the next.
     */
    private void handleClipData(ClipData clipData) {
        // To select multiple image
        int len = clipData.getItemCount();
        for (int i = 0; i < len; i++) {
            Uri imageUri = clipData.getItemAt(i).getUri();
            try {
                String realPath = null;
                // Together the two SDK checks cover every version: KITKAT and newer use
                // FilePathResolver, older ones the MediaStore query.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    realPath = FilePathResolver.getPath(context, imageUri);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    realPath = getPathFromLegacyUri(context, imageUri);
                }
                Location imgLoc = null;
                try {
                    // A failure while reading EXIF only leaves the location null; the photo is
                    // still kept.
                    imgLoc = AppUtils.getExifLocation(realPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The thumbnail is added before the path check, so an item whose path could not be
                // resolved still appears (Glide loads it from the Uri) but is never uploaded.
                addImageView(imageUri, realPath);

                if (realPath != null && !realPath.isEmpty()) {

                    imageLocations.put(realPath, imgLoc);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-pick counterpart of handleClipData; the stored location is null. If
     * FilePathResolver or the legacy query throws, the path falls back to getPathFromUri. Any
     * exception after that ends in an "Internal error" toast.
     */
    private void handleSingleImage(Intent data) {
        Uri imageUri = null;

        try {
            imageUri = data.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String realPath = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {

                    realPath = FilePathResolver.getPath(context, imageUri);


                } catch (Exception e) {
                    e.printStackTrace();
                    realPath = getPathFromUri(context, imageUri);
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    realPath = getPathFromLegacyUri(context, imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    realPath = getPathFromUri(context, imageUri);
                }
            }
            addImageView(imageUri, realPath);

            if (realPath != null && !realPath.isEmpty()) {

                imageLocations.put(realPath, null);
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
                HomepageHelper.showToastLow(context, "Internal error");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shared error path for every loadRatingData request. It hides the spinner and re-enables the
     * text box that submit disabled, then shows the generic failure toast.
     */
    private void onRatingError(VolleyError error) {
        loadingView.setVisibility(View.GONE);
        reviewInput.setEnabled(true);
        HomepageHelper.showToastLow(context, VectorApp.getInstance()
                .getResources()
                .getString(R.string.api_failure_message));
    }
    /**
     * initalLoad true means a fetch for rendering. false means the reply to a submitted review: it
     * builds an updated_rating JSON, hands the result back, shows any server message, and
     * refreshes the host activity. The refresh happens even when the response is null.
     */
    private void onRatingResponse(boolean initalLoad, boolean isRatingFailed, JSONObject response) {
        loadingView.setVisibility(View.GONE);
        if (initalLoad) {
            // The edit_option argument decides whether the response is parsed as an existing
            // review or as a list of attributes.
            renderRatings(response, getArguments().getBoolean("edit_option", false), isRatingFailed);
            rootView.findViewById(R.id.nestedListView).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.relRating).setVisibility(View.VISIBLE);
        } else {

            if (response != null) {

                JSONObject jsonResults = response.optJSONObject("results");

                JSONObject jsonObj = new JSONObject();
                try {
                    // For example, a rating of 4.0f is stored as the string "4.0".
                    jsonObj.put("review_rate", String.valueOf(rating));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                String strMessage = jsonResults != null ? jsonResults.optString("message") : null;
                // The social path needs both edit_option and frmsocial. It posts a
                // ReactionUpdateEvent carrying the rating, the revid argument and the current
                // opinion text, instead of setting a result.
                if (getArguments().getBoolean("edit_option", false) && getArguments().getBoolean("frmsocial", false)) {
                    if (getArguments() != null && getArguments().get("SOCIAL_DATA") != null) {
                        try {
                            FeedItem feedBean = (FeedItem) getArguments().getParcelableArrayList("SOCIAL_DATA").get(0);
                            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                            intent.putExtra(SocialUtils.FEED_EDIT_ACTION, true);
                            ArrayList<FeedItem> dataList = new ArrayList<FeedItem>();
                            dataList.add(feedBean);
                            intent.putExtra("SOCIAL_DATA", dataList);
                            intent.putExtra("rating", String.valueOf(rating));
                            intent.putExtra("revid", getArguments().getString("revid"));
                            if (reviewInput.getText() != null)
                                intent.putExtra("opinion", reviewInput.getText().toString());
                            else
                                intent.putExtra("opinion", "");

                            intent.putExtra("frmrating", true);

                            if (reviewInput.getText() != null)
                                EventBus.getDefault().post(new ReactionUpdateEvent(String.valueOf(rating), getArguments().getString("revid"), reviewInput.getText().toString()));
                            else
                                EventBus.getDefault().post(new ReactionUpdateEvent(String.valueOf(rating), getArguments().getString("revid"), ""));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("updated_rating", jsonObj.toString());
                        // targetFragment receives the result directly with result code 8.
                        // Otherwise, if a target activity was registered, code 8 is set on the
                        // hosting activity; only the presence of targetActivity is checked.
                        if (targetFragment != null)
                            targetFragment.onActivityResult(requestCode, 8, resultIntent);
                        else {
                            if (targetActivity != null)
                                getActivity().setResult(8, resultIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A JSON null message comes back from optString as the text "null", so that text
                // and blank messages are not shown.
                if (strMessage != null && strMessage.trim().length() > 0 && !strMessage.equalsIgnoreCase("null")) {
                    HomepageHelper.showToastLow(context, strMessage);
                }
            }
            // After a submit response the screen is always refreshed, whichever result path ran.
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }

    /**
     * Removing the key takes this photo out of the next upload. A thumbnail whose path was null
     * removes nothing from the map.
     */
    private void removeLocalImage(View locImgView, String imgPath, View v) {
        photoContainer.removeView(locImgView);
        imageLocations.remove(imgPath);
    }

    /**
     * A server photo is only marked here; the delete request goes out on the next submit.
     */
    private void removeServerImage(View locImgView, JSONObject objImage, View v) {
        photoContainer.removeView(locImgView);
        deletedImageUrls.add(objImage.optString("img_url"));

    }

    private void onCloseClicked(View view) {
        VectorApp.getInstance().refreshActivity(getActivity());

    }

    private void onAddPhotoClicked(View view) {
        showPhotoDialog("Attach Photos");
    }

    /**
     * ACTION_DOWN returns early; every other touch action pulls focus to the review box. Returning
     * false lets the EditText still handle the touch itself.
     */
    private boolean onReviewTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }

        reviewInput.requestFocus();
        return false;
    }

    private void onLocationClicked(View view) {
        SideMenuAdapter.openNotifications(activity, 0, 1);
    }

    /**
     * Order of a submit: track the event, disable the text box, check the rating, send photo
     * deletions, then (only for a signed-in user) send the review and upload new photos. A
     * signed-out user gets the text box re-enabled and nothing is sent.
     */
    private void onSubmitRating(View view) {
        ratingSubmitted = true;
        try {
            AnalyticsTracker.getInstance().trackEvent("writerev_page", "rev_submit");
        } catch (Exception e) {
            e.printStackTrace();
        }
        reviewInput.setEnabled(false);
        // Types 0 and 1 refuse an overall rating of 0 and re-enable the text box. Other types may
        // submit 0.
        if (getArguments().getInt(RATING_TYPE_KEY, -1) == 0) {
            if (rating == 0) {
                HomepageHelper.showToastLow(context, VectorApp.getInstance()
                        .getResources().getString(R.string.pl_sel_rating));
                reviewInput.setEnabled(true);
                return;
            }
        } else if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
            if (rating == 0) {
                HomepageHelper.showToastLow(context, VectorApp.getInstance()
                        .getResources().getString(R.string.pl_sel_rating));
                reviewInput.setEnabled(true);
                return;
            }
        }
        if (deletedImageUrls != null && !deletedImageUrls.isEmpty()) {
            try {
                // Builds the photos that will remain. For example, with photos [a, b, c] and b
                // deleted, prev_url is [a, c]. If there is no photo list, or any step throws,
                // prev_url is left out.
                if (ratingData != null && ratingData.optJSONArray("photos") != null && ratingData.optJSONArray("photos").length() > 0) {
                    JSONArray photosArray = new JSONArray();
                    for (int pos = 0; pos < ratingData.optJSONArray("photos").length(); pos++) {
                        JSONObject object = ratingData.optJSONArray("photos").optJSONObject(pos);
                        if (!deletedImageUrls.contains(object.optString("img_url", "")))
                            photosArray.put(object.optString("img_url", ""));
                    }
                    deleteImages(getArguments().getString("doc_id"), deletedImageUrls, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), photosArray);
                } else {
                    deleteImages(getArguments().getString("doc_id"), deletedImageUrls, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), null);
                }
            } catch (Exception e) {
                deleteImages(getArguments().getString("doc_id"), deletedImageUrls, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), null);
            }
        }
        if (HomepageHelper.hasUserNumber()) {
            try {
                // The same id goes into the review request as &id and into the upload as ref_id,
                // which links the photos to this review.
                String uniqueID = String.valueOf(UUID.randomUUID());
                // Turns ratingsMap into a JSON object, for example {"f1":"4.0"} after one
                // sub-rating bar is moved.
                Iterator it = ratingsMap.entrySet().iterator();
                JSONObject jsonObjectRating = new JSONObject();

                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    String noteName = (String) pair.getValue();
                    jsonObjectRating.put((String) pair.getKey(), noteName);
                }
                if (ratingsMap == null && ratingsMap.isEmpty()) {
                    HomepageHelper.showToastLow(context, VectorApp.getInstance()
                            .getResources().getString(R.string.pl_sel_rating));
                } else {
                    // iRatingData false makes loadRatingData build the writereview request, and
                    // onRatingResponse then takes the post-submit path.
                    loadRatingData(getArguments().getString("doc_id"), false, jsonObjectRating, uniqueID, false);
                }
                // Connectivity gates only the photo upload. The review request above is already
                // queued either way.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                    if (imageLocations != null && imageLocations.size() > 0) {
                        uploadImages(uniqueID);
                    }
                } else {
                    HomepageHelper.showToastLow(context, VectorApp.getInstance()
                            .getResources().getString(R.string.ns_no_connection));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reviewInput.setEnabled(true);
        }
    }

    /**
     * Sets a sub-rating label to "<description> (<stars>)" and records the value. For example,
     * description "Service" and 3.5 stars show "Service (3.5)" and store the row's title mapped to
     * "3.5" in ratingsMap.
     */
    private void updateRatingText(final ShopInfo shopInfo, final TextView title, float stars) {
        String strLabelHeader = shopInfo.getDescription() + " ";

        SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
        labelBuilder.append(strLabelHeader);

        String strYellow = "(" + stars + ")";
        SpannableString orangeStr = new SpannableString(strYellow);
        orangeStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strYellow.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        labelBuilder.append(orangeStr);
        title.setText(labelBuilder);
        ratingsMap.put(shopInfo.getTitle(), String.valueOf(stars));
    }

    private void onCameraOption(View view) {
        // The option dialog is closed first, whichever way the permission check goes.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Request code 3 matches the camera branch of onRequestPermissionsResult.
        if (FeedActionHandler.requestCameraPermission(this, 3)) {
            openCamera();
        } else {
            FeedActionHandler.requestCameraPermission(this, 3);
        }
    }

    private void onGalleryOption(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (FeedActionHandler.requestStoragePermission(this)) {
            openGallery();
        } else {
            FeedActionHandler.requestStoragePermission(this);
        }

    }

    /**
     * Adds a thumbnail for a newly picked or captured photo. Its close button removes the
     * thumbnail and the path from imageLocations.
     */
    private void addImageView(Uri imageUri, final String realPath) {

        View locImgView = getLayoutInflater().inflate(R.layout.full_bleed_image_item, photoContainer, false);
        SquareImageView imageView = (SquareImageView) locImgView.findViewById(R.id.ratingAddImage);
        // The close-button container is found on the root view, so it is shared by all thumbnails
        // and is made visible by each one.
        View closeImgContainer = rootView.findViewById(R.id.closeImgContainer);
        final View closeImg = locImgView.findViewById(R.id.closeImg);
        closeImgContainer.setVisibility(View.VISIBLE);
        final DrawableRequestBuilder<Uri> thumbnailRequestBuilder = Glide.with(context).load(imageUri);
        // The thumbnail is 90 dp square in pixels; for example, density 2.0 gives 180 px.
        int imgPx = (int) (90 * getResources().getDisplayMetrics().density);
        thumbnailRequestBuilder.override(imgPx, imgPx);
        thumbnailRequestBuilder.into(imageView);

        closeImg.setOnClickListener(v -> removeLocalImage(locImgView, realPath, v));
        scrollView.setVisibility(View.VISIBLE);
        photoContainer.addView(locImgView);
    }


    /**
     * Shows the server photos of an existing review. A null array leaves the container as it is.
     * Otherwise every view is cleared first, including thumbnails of local photos, although their
     * paths stay in imageLocations.
     */
    private void loadImages(final JSONArray photosArray) {
        if (photosArray == null) return;

        photoContainer.removeAllViews();
        for (int l = 0; l < photosArray.length(); l++) {
            JSONObject objImage = photosArray.optJSONObject(l);
            if (objImage != null) {
                View locImgView = getLayoutInflater().inflate(R.layout.full_bleed_image_item, photoContainer, false);
                SquareImageView imageView = (SquareImageView) locImgView.findViewById(R.id.ratingAddImage);
                View closeImgContainer = rootView.findViewById(R.id.closeImgContainer);
                final View closeImg = locImgView.findViewById(R.id.closeImg);
                closeImgContainer.setVisibility(View.VISIBLE);
                DrawableRequestBuilder<String> thumbnailRequestBuilder = Glide.with(activity).load(objImage.optString("thumbnail"));

                int imgPx = (int) (90 * getResources().getDisplayMetrics().density);
                thumbnailRequestBuilder.override(imgPx, imgPx);
                thumbnailRequestBuilder.into(imageView);

                // Closing a server thumbnail marks its img_url for deletion and does not touch
                // imageLocations.
                closeImg.setOnClickListener(v -> removeServerImage(locImgView, objImage, v));
                if (scrollView != null)
                    scrollView.setVisibility(View.VISIBLE);
                photoContainer.addView(locImgView);
            }
        }
    }


    /**
     * Inserts an empty MediaStore image row and asks the camera to write into it. The Uri is kept
     * in the imageUri field because onActivityResult resolves the captured photo from that field
     * rather than from the result intent. A later call overwrites it.
     */
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
            imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(imageIntent, cameraRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * KITKAT and newer use a multi-select GET_CONTENT chooser under code 9001. Older versions use
     * a single-pick ACTION_PICK under code 3. Both codes are handled in onActivityResult.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent i = new Intent();
            i.setType("image/*");
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 9001);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, VectorApp.getInstance().getResources().getString(R.string.select_picture)), 3);
        }
    }

    /**
     * Parses two response shapes. In edit mode (unless isRatingFailed), "data" is an object
     * holding subRating, photos, rev and ratings. Otherwise "data" is an array of attribute rows.
     * It then rebuilds the overall bar and one bar per row. A null response renders nothing.
     */
    private void renderRatings(JSONObject jsonObj, boolean editMode, boolean isRatingFailed) {
        JSONArray jsonARRInstaArr = null;
        if (jsonObj != null) {
            if (editMode && !isRatingFailed) {

                try {
                    if (jsonObj.optJSONObject("data") != null) {
                        ratingData = jsonObj.optJSONObject("data");
                        jsonARRInstaArr = jsonObj.optJSONObject("data").optJSONArray("subRating");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (ratingData != null) {
                    loadImages(ratingData.optJSONArray("photos"));
                }
                // An edit-mode review with no sub-ratings triggers a second fetch with
                // isRatingFailed true. That fetch is a getattr request (ratingMode 2), and its
                // reply comes back here parsed as an array. The current pass still renders the
                // overall bar.
                if (jsonARRInstaArr == null || jsonARRInstaArr.length() == 0) {
                    loadRatingData(getArguments().getString("doc_id"), true, null, "", true);
                }
            } else {
                jsonARRInstaArr = jsonObj.optJSONArray("data");
            }
            try {
                ratingContainer.removeAllViews();
                LayoutInflater inflater = getLayoutInflater();

                View locRatingsView = inflater.inflate(R.layout.image_feedback_item, null);
                RatingBar locRatingBar = (RatingBar) locRatingsView.findViewById(R.id.rateOverallBar);
                if (jsonObj.optJSONObject("data") != null) {
                    // The over_all_rating argument wins; the server's "ratings" is only its
                    // default. For example, with no argument and ratings "3.5" the bar shows 3.5.
                    // A non-numeric value throws into the outer catch, and no bars are added at
                    // all.
                    rating = getArguments().getFloat("over_all_rating", Float.parseFloat(jsonObj.optJSONObject("data").optString("ratings", "0")));
                } else {
                    rating = getArguments().getFloat("over_all_rating", 0);
                }

                // Review text is prefilled from the earlier review's rev first. Failing that it
                // comes from the social feed item: the shared item's text when the owner's action
                // is SHARE, otherwise the owner's review text. Errors on the social path are
                // ignored.
                if (ratingData != null && ratingData.optString("rev", "").trim().length() > 0) {
                    String reviewDesc = ratingData.optString("rev", "");
                    reviewInput.setText(reviewDesc);
                    reviewInput.setSelection(reviewInput.getText().toString().length());
                } else if (getArguments() != null && getArguments().get("SOCIAL_DATA") != null) {
                    try {
                        FeedItem feedBean = (FeedItem) getArguments().getParcelableArrayList("SOCIAL_DATA").get(0);
                        if (feedBean.getOwner() != null && feedBean.getOwner().getActionType() != null && feedBean.getOwner().getActionType().trim().length() > 0 && feedBean.getOwner().getActionType().trim().equals("SHARE")) {
                            if (feedBean.getShareInfo().getSharedItem().getText() != null && feedBean.getShareInfo().getSharedItem().getText().trim().length() > 0) {
                                String reviewDesc = feedBean.getShareInfo().getSharedItem().getText();
                                reviewInput.setText(reviewDesc);
                                reviewInput.setSelection(reviewInput.getText().toString().length());
                            }
                        } else {
                            if (feedBean.getOwner().getReviewText() != null && feedBean.getOwner().getReviewText().trim().length() > 0) {
                                String reviewDesc = feedBean.getOwner().getReviewText();
                                reviewInput.setText(reviewDesc);
                                reviewInput.setSelection(reviewInput.getText().toString().length());
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                locRatingBar.setStar(rating);

                String strOverallRating = VectorApp.getInstance().getResources().getString(R.string.write_overall_rating) + " ";

                String strStar = "(" + rating + ")";
                final TextView locRatingText = (TextView) locRatingsView.findViewById(R.id.rateLabel);


                SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
                labelBuilder.append(strOverallRating);

                SpannableString star = new SpannableString(strStar);
                star.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strStar.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                labelBuilder.append(star);
                locRatingText.setText(labelBuilder);

                // The overall bar writes straight into the rating field and redraws its label as
                // "<overall text> (<stars>)". It never touches ratingsMap.
                locRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float stars) {
                        locRatingBar.setStar(stars);
                        rating = stars;
                        String strOverallRating = VectorApp.getInstance().getResources().getString(R.string.write_overall_rating) + " ";

                        String strStar = "(" + rating + ")";

                        SpannableStringBuilder labelBuilder = new SpannableStringBuilder();
                        labelBuilder.append(strOverallRating);

                        SpannableString star = new SpannableString(strStar);
                        star.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strStar.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        labelBuilder.append(star);
                        locRatingText.setText(labelBuilder);
                    }
                });
                ratingContainer.addView(locRatingsView);

                // With no rows, only the overall bar is shown.
                if (jsonARRInstaArr == null) {
                    return;
                }
                for (int l = 0; l < jsonARRInstaArr.length(); l++) {
                    final ShopInfo shopInfo = new ShopInfo();
                    JSONObject jsonObject = jsonARRInstaArr.optJSONObject(l);

                    // Mode 1 rows are flat objects. The rateType key gives the label, and each
                    // other key is a title whose value is the star count. For example
                    // {"rateType":"Food","f1":"4"} gives title f1, label Food and rating 4. An
                    // empty value gives 0, and when several keys exist the last one iterated sets
                    // the title.
                    if (ratingMode == 1) {
                        Iterator<?> keys = jsonObject.keys();

                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            if (key.equalsIgnoreCase("rateType")) {
                                shopInfo.setDescription(jsonObject.optString("rateType"));
                            } else {
                                shopInfo.setTitle(key);

                                if (jsonObject.optString(key) != null && jsonObject.optString(key).length() > 0) {
                                    shopInfo.setRating(Float.valueOf(jsonObject.optString(key)));
                                } else {
                                    shopInfo.setRating(0);
                                }
                            }
                        }
                    } else if (ratingMode == 2) {
                        shopInfo.setTitle(jsonObject.optString("_id"));
                        shopInfo.setSubtitle(jsonObject.optString("vname", ""));
                        if (shopInfo.getSubtitle() != null && shopInfo.getSubtitle() != null && shopInfo.getSubtitle().trim().length() > 0) {
                            reviewType = shopInfo.getSubtitle();
                        }
                        shopInfo.setDescription(jsonObject.optString("rateType"));
                        shopInfo.setNoOp(jsonObject.optString("created_at"));
                        shopInfo.setRating(0);
                    }

                    reviewList.add(shopInfo);

                    View ratingsView = inflater.inflate(R.layout.image_feedback_item, null);
                    RatingBar ratingBar = (RatingBar) ratingsView.findViewById(R.id.rateOverallBar);

                    final TextView title = (TextView) ratingsView.findViewById(R.id.rateLabel);

                    // Moving a row's bar records its value through updateRatingText. Rows never
                    // moved show only their description and are left out of &rate.
                    ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                        @Override
                        public void onRatingChange(float rating) {
                            updateRatingText(shopInfo, title, rating);

                        }
                    });

                    title.setText(shopInfo.getDescription());
                    ratingBar.setStar(shopInfo.getRating());
                    ratingContainer.addView(ratingsView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the app's current latitude and longitude (provider "exif") for the camera photo. If
     * either is null the photo is queued for upload with a null location.
     */
    private void addExifLocation(final String realPath) {
        try {
            if (VectorApp.getInstance().getLatitude() != null && VectorApp.getInstance().getLongitude() != null) {
                Location location = new Location("exif");
                location.setLatitude(VectorApp.getInstance().getLatitude());
                location.setLongitude(VectorApp.getInstance().getLongitude());
                imageLocations.put(realPath, location);
            } else {
                imageLocations.put(realPath, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends every path in imageLocations as a file[] part of one multipart POST, with fixed form
     * fields and the review id as ref_id. Only the map's keys are used; the form's latitude and
     * longitude are the fixed value "0".
     */
    private void uploadImages(String uniqueId) {

        String parentId = "";
        if (getArguments().getString("doc_id") != null && getArguments().getString("doc_id").length() > 0) {
            parentId = getArguments().getString("doc_id");
        }
        String businessName = "";
        if (getArguments().getString("business_name") != null && getArguments().getString("business_name").length() > 0) {
            businessName = getArguments().getString("business_name");
        }
        PreferenceManager.getDefaultSharedPreferences(context);

        MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
        multiPartBuilder.setType(MultipartBody.FORM);
        multiPartBuilder.addFormDataPart("insta", "1");
        multiPartBuilder.addFormDataPart("gallery", "1");
        multiPartBuilder.addFormDataPart("docid", parentId);

        multiPartBuilder.addFormDataPart("city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
        multiPartBuilder.addFormDataPart("is_owner", HomepageHelper.isOwnerInfoContains(parentId));
        multiPartBuilder.addFormDataPart("is_verified", "1");
        multiPartBuilder.addFormDataPart("module_type", "12");
        multiPartBuilder.addFormDataPart("platform", "1");
        multiPartBuilder.addFormDataPart("upload_by", SharedPrefs.getString(VectorApp.getInstance(), "jd_user_number"));

        multiPartBuilder.addFormDataPart("latitude", "0");
        multiPartBuilder.addFormDataPart("longitude", "0");
        multiPartBuilder.addFormDataPart("company_name", businessName);
        multiPartBuilder.addFormDataPart("product_desc[]", reviewInput.getText().toString());
        multiPartBuilder.addFormDataPart("sid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
        // Both branches send ref_id, img_source 11 and source "rating"; edit mode adds an empty
        // caption.
        if (getArguments().getBoolean("edit_option", false)) {
            Random rand = new Random();
            int randomNumber = rand.nextInt(100);
            multiPartBuilder.addFormDataPart("img_source", "11");
            multiPartBuilder.addFormDataPart("ref_id", uniqueId);
            multiPartBuilder.addFormDataPart("caption", "");
            multiPartBuilder.addFormDataPart("source", "rating");
        } else {
            multiPartBuilder.addFormDataPart("ref_id", uniqueId);
            multiPartBuilder.addFormDataPart("img_source", "11");
            multiPartBuilder.addFormDataPart("source", "rating");
        }

        // The LinkedHashMap keeps the files in the order they were attached.
        for (String imagePath : imageLocations.keySet()) {
            File image_file = new File(imagePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse(getMimeType(image_file)), image_file);
            multiPartBuilder.addFormDataPart("file[]",
                    image_file.getName(), fileBody);
        }

        MultipartBody uploadFileRequestBody = multiPartBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
        requestBuilder.url("https://imageupload.example/common_upload/upload.php");
        requestBuilder.post(uploadFileRequestBody);
        Request request = requestBuilder.build();


        OkHttpClient client = new OkHttpClient();
        // The callbacks run off the main thread, so toasts go through runOnUiThread. If the
        // activity is gone or finishing, the response is closed and nothing is shown.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (activity != null) {
                    try {
                        activity.runOnUiThread(() -> showUploadFailed());
                    } catch (Exception s) {
                        s.printStackTrace();
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> showUploadResponse(response));
                } else {
                    response.close();
                }
            }

            private void showUploadFailed() {
                HomepageHelper.showToastLow(context, VectorApp.getInstance()
                        .getResources()
                        .getString(R.string.photo_upload_failed_message));
            }

            private void showUploadResponse(Response response) {
                String bodyResponse;
                // Builds a response summary; reading the body consumes it
                try {
                    String responseInfo = "response: " + response.code() + " " + response.message() + " " + response.body().string();
                } catch (Exception e) {
                    String responseInfo = "response: " + response.code() + " " + response.message();
                }

                try {

                    bodyResponse = response.body().string();
                    String responseInfo = "response: " + response.code() + " " + response.message() + " " + response.body().string();
                } catch (Exception e) {

                    e.printStackTrace();
                }
                // The success toast is shown for any HTTP response, whatever its status code.
                HomepageHelper.showToastLow(context, VectorApp.getInstance()
                        .getResources()
                        .getString(R.string.photo_upload_message));
            }
        });

    }

    /**
     * Builds one of three GET requests. With iRatingData, edit mode fetches the earlier review
     * (getrating, ratingMode 1), and otherwise it fetches rateable attributes (getattr, ratingMode
     * 2). Without iRatingData it submits the review (writereview). The reply is routed to
     * onRatingResponse with the same flags. loadingView must already be bound.
     */
    public void loadRatingData(String docId, boolean iRatingData, JSONObject objRatingMap, String uniqueId, boolean isRatingFailed) {
        try {
            loadingView.setVisibility(View.VISIBLE);

            StringBuilder newsBuilder;

            if (iRatingData) {

                if (getArguments().getBoolean("edit_option", false) && !isRatingFailed) {
                    ratingMode = 1;
                    newsBuilder = new StringBuilder("https://ratings.example/01march2019/ratings.php?");
                    newsBuilder.append("docid=" + getArguments().getString("doc_id"));
                    newsBuilder.append("&mobile=" + SharedPrefs.getString(context, "jd_user_number"));
                    newsBuilder.append("&case=getrating");
                    appendUserParams(newsBuilder, true);
                } else {
                    ratingMode = 2;
                    newsBuilder = new StringBuilder("https://ratings.example/01march2019/addrating.php?");
                    newsBuilder.append("docid=" + docId);
                    newsBuilder.append("&case=getattr");
                    newsBuilder.append(AppUtils.queryParams);
                    appendUserParams(newsBuilder, true);
                }


            } else {

                // Submit parameters follow. The opinion text and the business name are
                // URL-encoded; the other values are appended as they are.
                String rev_text = reviewInput.getText().toString();

                if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
                    newsBuilder = new StringBuilder("https://ratings.example/01march2019/addratingnew.php?");
                } else {
                    newsBuilder = new StringBuilder("https://ratings.example/01march2019/addratingnew.php?");
                }
                // userId is the unique id PrefUtils keeps in the default shared preferences.
                String token = PrefUtils.getUniqueId(PreferenceManager.getDefaultSharedPreferences(context));

                newsBuilder.append("contractid=" + docId);

                newsBuilder.append("&case=writereview");

                newsBuilder.append("&status=1");

                newsBuilder.append("&userId=" + token);

                // The float is appended in Java's default form; for example 4.5f becomes "4.5".
                newsBuilder.append("&rating=" + rating);

                newsBuilder.append("&opinion=" + Uri.encode(rev_text));

                newsBuilder.append("&id=" + uniqueId);
                newsBuilder.append("&photo_counts=0");

                newsBuilder.append("&fb=0");

                // upload_date is the current epoch time in milliseconds.
                long currentTime = System.currentTimeMillis();

                newsBuilder.append("&upload_date=" + currentTime);
                newsBuilder.append("&vtype=" + reviewType);

                // The JSON object is appended through its toString without encoding. A null map
                // appends the text "null".
                newsBuilder.append("&rate=" + objRatingMap);
                newsBuilder.append("&catname=" + Uri.encode(getArguments().getString("business_name")));
                try {
                    // rtp=3 is added only when the caller passes frmnotification true.
                    if (getArguments() != null && getArguments().getBoolean("frmnotification", false)) {
                        newsBuilder.append("&rtp=3");
                    }
                } catch (Exception e) {
                }
                // Type 0 adds vertical=product with catid equal to the document id. Type 1 adds
                // vertical=movies and also the national_cat_id argument. Other types add no
                // vertical.
                if (getArguments().getInt(RATING_TYPE_KEY, -1) == 0) {
                    newsBuilder.append("&vertical=");
                    newsBuilder.append("product");
                    newsBuilder.append("&catid=");
                    newsBuilder.append(docId);
                } else if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
                    newsBuilder.append("&vertical=");
                    newsBuilder.append("movies");
                    newsBuilder.append("&catid=");
                    newsBuilder.append(docId);
                    newsBuilder.append("&national_catid=");
                    newsBuilder.append(getArguments().getString("national_cat_id"));
                }
                // Only edit mode sends &edit: 2 when server photos are pending deletion, otherwise
                // 1.
                if (getArguments().getBoolean("edit_option", false)) {
                    if (deletedImageUrls != null && !deletedImageUrls.isEmpty())
                        newsBuilder.append("&edit=2");
                    else
                        newsBuilder.append("&edit=1");
                }
                appendUserParams(newsBuilder, true);
            }

            // 40 s initial timeout and one retry. With backoff multiplier 1, Volley raises the
            // retry's timeout by 100%, to 80 s.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1);

            JsonObjectRequest mNewsJsonRequest = new JsonObjectRequest(0, newsBuilder.toString(), null,
                    response -> onRatingResponse(iRatingData, isRatingFailed, response),
                    error -> onRatingError(error)) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                    try {
                        headers.put("di", HomepageHelper.deviceInfoJson());
                    } catch (Exception ignored) {
                    }
                    return headers;
                }
            };

            mNewsJsonRequest.setRetryPolicy(retryPolicy);
            mNewsJsonRequest.setShouldCache(false);
            // Queued under the tag "business_rate_this".
            VectorApp.getInstance().addToRequestQueue(mNewsJsonRequest, "business_rate_this");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request only hides the spinner; no error toast is
            // shown.
            loadingView.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the MediaStore DATA path for the camera's Uri. Any failure, such as a null cursor or a
     * missing column, falls back to the Uri's own path. With a null Uri that fallback itself
     * throws, and the camera branch of onActivityResult catches it.
     */
    public String getRealPathFromUri(Uri uri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }
    }

    /**
     * Requests a short URL for the listing, or for the movie when the type is 1 (sent as movid).
     * The response is ignored and a failure shows a toast with the Volley error.
     */
    public void fetchShortUrl(String strDocId) {

        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,
                1, 1);

        StringBuilder newsBuilder = new StringBuilder();

        newsBuilder.append("https://ratings.example/01march2019/getshorturl.php?");

        if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
            newsBuilder.append("movid=" + strDocId);
        } else {
            newsBuilder.append("docid=" + strDocId);
        }
        newsBuilder.append("&city=" + SharedPrefs.getString(context, "jd_running_city"));
        newsBuilder.append(HomepageHelper.areaParam);


        JsonObjectRequest mNewsJsonRequest = new JsonObjectRequest(0, newsBuilder.toString(),
                null, response ->
        {
        }, error -> HomepageHelper.showToastLow(VectorApp.getInstance(), "Volley Error" + error.toString()));

        mNewsJsonRequest.setRetryPolicy(retryPolicy);

        // Requests under the tag "mFeedUpdatedCount" are cancelled through VectorApp before this
        // one is queued under that same tag.
        try {
            mNewsJsonRequest.setShouldCache(false);
            VectorApp.getInstance()
                    .cancelRequest("mFeedUpdatedCount");
        } catch (
                Exception e) {
            e.printStackTrace();
        }

        VectorApp.getInstance()

                .addToRequestQueue(mNewsJsonRequest, "mFeedUpdatedCount");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ADJUST_PAN is set here, but onResume runs later and sets ADJUST_RESIZE, which is what
        // stays in effect while the screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    /**
     * Results other than RESULT_OK are ignored. Codes 9001 and 3 are gallery picks; 9001 is
     * handled only above JELLY_BEAN, using clip data when present. cameraRequestCode is a capture.
     * 133 and 144 retry the camera or storage permission after the rationale dialog. Any other
     * code finishing with result "ratethis" shows a thanks toast and refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9001) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (data.getClipData() != null) {
                        handleClipData(data.getClipData());
                    } else {
                        handleSingleImage(data);
                    }
                }

            } else if (requestCode == 3) {

                handleSingleImage(data);
            } else if (requestCode == cameraRequestCode) {
                String realPath = null;
                try {
                    realPath = getRealPathFromUri(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The captured photo is stored with the app's current position only if fine
                // location is granted, and with null otherwise. The thumbnail is added even when
                // no path was resolved.
                if (realPath != null && realPath != null && !realPath.isEmpty()) {

                    if (FeedActionHandler.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        addExifLocation(realPath);
                    } else {
                        imageLocations.put(realPath, null);
                    }
                }
                addImageView(imageUri, realPath);

            } else if (requestCode == 133) {
                if (FeedActionHandler.requestCameraPermission(this, 3)) {
                    openCamera();
                }
            } else if (requestCode == 144) {
                if (FeedActionHandler.requestStoragePermission(this)) {
                    openGallery();
                }
            } else if (data.getStringExtra("result") != null && data.getStringExtra("result").equalsIgnoreCase("ratethis")) {
                HomepageHelper.showToastLow(context, VectorApp.getInstance()
                        .getResources().getString(R.string.write_feedback_message));
                VectorApp.getInstance().refreshActivity(getActivity());
            }
        }

    }

    /**
     * A root view that already exists is returned at once, so the inflated view and the fragment's
     * lists survive a back-stack return. onViewCreated still runs again on it, which rebinds
     * listeners and repeats the initial fetch.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.rating, container, false);
        }
        context = getContext();
        if (getActivity() != null) {
            activity = getActivity();
            // The cast means the host activity must be a FragmentActivity.
            GPSFinder.getInstance(context, (FragmentActivity) activity);
        }


        try {
            // HomeActivity hosts get SelectedFlag(true) and DefaultSearchTabActivity hosts get
            // ExpandedFlag(true). onStop posts the same flags with false.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(true));
            }
        } catch (Exception e) {

        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Every pause posts a JsonWrapper with ratingsubmit (whether submit was tapped since the last
     * resume) and, when the rating is non-zero, ratingCount.
     */
    @Override
    public void onPause() {
        super.onPause();

        try {
            ratingPayload.put("ratingsubmit", ratingSubmitted);
            if (rating != 0) {
                ratingPayload.put("ratingCount", rating);
            }

            JsonWrapper jsonWrapper = new JsonWrapper(ratingPayload);
            EventBus.getDefault().post(jsonWrapper);

        } catch (Exception e) {
        }
    }

    /**
     * Code 3 is the camera request and code 2 the storage request. The grant results are mapped by
     * permission name. If granted, the camera or gallery opens. If denied, a rationale dialog
     * opens with 133 or 144, which match the onActivityResult branches that retry. An empty grant
     * array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> perms = new HashMap<>();
        if (requestCode == 3) {

            perms.put(Manifest.permission.CAMERA, 0);

            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                    openCamera();

                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA))
                    {
                        AndroidMPermissionSupport.showPermissionRationaleDialog(activity,
                                "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                133, null);

                    } else
                    {

                        AndroidMPermissionSupport.showPermissionRationaleDialog(activity,
                                "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera",
                                133, null);

                    }

                }

            }
        } else if (requestCode == 2) {

            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

            // Fill with actual results from user
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();

                } else {

                    try {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            AndroidMPermissionSupport.showPermissionRationaleDialog(activity,
                                    "Your Storage permission is disable for LocalSearch, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                                    144, null);

                        } else
                        {

                            AndroidMPermissionSupport.showPermissionRationaleDialog(activity,
                                    "Your Storage permission is disable for LocalSearch, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                                    144, null);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(true));
            }
        } catch (Exception e) {

        }
        // Clearing the flag here starts a fresh count for the next onPause event.
        ratingSubmitted = false;
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new SelectedFlag(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new ExpandedFlag(false));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Binds the views and their click handlers, fills the title and area from the business_name
     * and business_area arguments, and seeds the rating. It then starts the first fetch and, when
     * applicable, the short-URL request. loadingView is bound before loadRatingData is called,
     * because that call shows it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reviewInput = view.findViewById(R.id.rate_opinion);
        titleView = view.findViewById(R.id.rateTitle);
        titleView.setText(getArguments().getString("business_name"));
        areaView = view.findViewById(R.id.rateDetailTitle);
        areaView.setText(getArguments().getString("business_area"));
        // Type 1 hides the area line.
        if (getArguments() != null && getArguments().getInt(RATING_TYPE_KEY, -1) == 1) {
            areaView.setVisibility(View.GONE);
        }
        ratingContainer = view.findViewById(R.id.ratingsContainer);
        addPhotoButton = view.findViewById(R.id.addPhotoImage);


        RelativeLayout headerContainer = view.findViewById(R.id.headercontainer);
        loadingView = view.findViewById(R.id.progressBaravailable);
        scrollView = view.findViewById(R.id.ratingScrollView);

        TextView textPageHeader = view.findViewById(R.id.txtpageheader);
        View addressContainer = view.findViewById(R.id.ln_addressLayout);
        addressContainer.setVisibility(View.GONE);
        textPageHeader.setText(getString(R.string.writerev_title));


        View closeBtn = view.findViewById(R.id.header_close_container);
        closeBtn.setOnClickListener(v -> onCloseClicked(v));

        addPhotoButton.setOnClickListener(v -> onAddPhotoClicked(v));

        photoContainer = view.findViewById(R.id.ratingPhotoContainer);

        reviewInput.setOnTouchListener((v, event) -> {
            return onReviewTouch(v, event);
        });

        rateLayout = view.findViewById(R.id.relLOcation);
        TextView locationTitleView = view.findViewById(R.id.tvRLocTitle);
        rateLayout.setOnClickListener(v -> onLocationClicked(v));


        rating = getArguments().getFloat("over_all_rating", 0);

        // Types 0 and 1 hide the add-photo button, so only other types can attach new photos.
        // Server photos in edit mode can still be removed.
        if (getArguments().getInt(RATING_TYPE_KEY, -1) == 1 || getArguments().getInt(RATING_TYPE_KEY, -1) == 0) {
            addPhotoButton.setVisibility(View.GONE);
        }

        loadRatingData(getArguments().getString("doc_id"), true, null, "", false);
        View submitBtn = view.findViewById(R.id.headerSubmitReview);
        submitBtn.setOnClickListener(v -> onSubmitRating(v));

        // The short URL is fetched only for a non-blank doc_id and a type other than 0.
        if (getArguments().getString("doc_id") != null && !getArguments().getString("doc_id").trim().isEmpty() && getArguments().getInt(RATING_TYPE_KEY, -1) != 0) {
            fetchShortUrl(getArguments().getString("doc_id"));
        }
    }

    /**
     * Registers the host for result code 8. The result is set on the fragment's own hosting
     * activity; only the presence of targetActivity is checked.
     */
    public void setTargetActivity(Activity targetActivity, int code) {
        this.targetActivity = targetActivity;
        requestCode = code;
    }

    /**
     * The fragment given here receives onActivityResult(code, 8, intent) after a submit.
     */
    public void setResultTargetFragment(Fragment targetFragment, int code) {
        this.targetFragment = targetFragment;
        requestCode = code;
    }

    /** The movie and listing screens' names for setResultTargetFragment. */
    public void setResultTarget(Fragment targetFragment, int code) {
        setResultTargetFragment(targetFragment, code);
    }

    public void setRatingTarget(Fragment targetFragment, int code) {
        setResultTargetFragment(targetFragment, code);
    }

    public void setTargetForResult(Fragment targetFragment, int code) {
        setResultTargetFragment(targetFragment, code);
    }

    /**
     * Opens a bottom DialogPlus sheet with camera and gallery options. The dialog is kept in a
     * field so that either option can dismiss it before asking for permission. The strTag argument
     * is not read.
     */
    public void showPhotoDialog(String strTag) {
        try {
            AnalyticsTracker.getInstance().trackEvent("writerev_page", "add_photo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            attachListener = v -> onCameraOption(v);

            galleryListener = v -> onGalleryOption(v);

            DialogPlusBuilder builder;
            PromptDialogHolder menuView = new PromptDialogHolder(R.layout.feedback_photo_popup,
                    attachListener, galleryListener, activity);
            getResources().getDisplayMetrics();

            builder = DialogPlus.newDialog(context);
            builder.setContentHolder(menuView);
            builder.setMargin(20, 0, 20, 20);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setExpanded(true);

            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four ContactSyncCallback methods are empty, so contact-sync outcomes have no effect on
     * this screen.
     */
    @Override
    public void onUploadFailure(String localNumberModel, String emailModel) {

    }

    @Override
    public void onRatingFailure(String localNumberModel, String emailModel) {

    }

    @Override
    public void onUdidFailure(String countryCode, String localNumber) {

    }

    @Override
    public void onUdidSuccess(String countryCode, String localNumber, String email) {

    }
}
