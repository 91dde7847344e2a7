/*
 * Runs a screen where the user rates a business or, when the rating-type extra is 1, a movie, with
 * an overall star bar, optional per-attribute bars, an opinion text and attached photos. onCreate
 * fires an initial request through submitRatingRequest, and onRatingResponse hands the reply to
 * populateRatings, which builds the bars into ratingsContainer; the bars write into overallRating
 * and ratingsMap. Camera and gallery picks flow through onActivityResult into photoLocations (file
 * path to optional Location) and the photo strip, while removed server photos collect in
 * photoUrls. The submit button (openLocationPicker) first deletes removed photos, then sends the
 * review and uploads new photos under one shared UUID. The submit reply either broadcasts a social
 * update or sets a result before finishing.
 */
package com.velrevan.search.detailpage;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.android.speechutils.preferences.PreferenceUtils;
import com.velrevan.search.FilePathResolver;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.SquareImageView;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.events.RatingEvent;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.JDCustomRatingBar;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class RateBusiness extends BaseActivity implements ContactsCallback {

    private static final String TAG = RateBusiness.class.getSimpleName();
    private TextView businessNameView;
    private TextView businessAreaView;
    private ImageView attachPhotoButton;
    private RelativeLayout locationButton;
    private TextView notificationBadge4;
    private View.OnClickListener cameraClickListener;
    private View.OnClickListener galleryClickListener;
    /**
     * Assigned 1888 in the constructor and compared against the request code in onActivityResult
     * to recognise the camera capture result.
     */
    private int CAMERA_REQUEST_CODE;
    /**
     * Public and read only by populateRatings, which, when it is non-null, takes the saved review
     * text from "rev" and the server photos from "photos".
     */
    public JSONObject reviewData;

    private LinearLayout photosContainer;
    private RelativeLayout progressView;
    private EditText opinionEditText;
    private LinearLayout ratingsContainer;
    /**
     * Holds the MediaStore row created by launchCamera, because onActivityResult must read the
     * captured photo back from this same Uri.
     */
    private Uri cameraImageUri;
    /**
     * Kept so the camera and gallery handlers can act on the dialog that opened them; it stays
     * null until showPhotoOptions has run once.
     */
    private DialogPlus photoOptionsDialog;

    /**
     * Zero means the user has not rated yet; for rating types 0 and 1 openLocationPicker refuses
     * to submit while it is zero, and its value is sent as the rating parameter.
     */
    private float overallRating;
    /**
     * Keys are local file paths of newly attached photos and values are optional locations that
     * may be null. Insertion order is kept, so uploadPhotos adds the files to the multipart body
     * in the order they were picked; a photo without a key here is shown but never uploaded.
     */
    private LinkedHashMap<String, Location> photoLocations;
    /**
     * Maps an attribute id to its rating as text, for example "a1" to "4.0"; it is filled only
     * when a per-attribute bar changes and is serialised into the rate parameter on submit.
     */
    private HashMap<String, String> ratingsMap;
    private ArrayList<ContactEntry> ratingItems;
     /**
      * Image URLs of server photos the user removed; when non-empty they are deleted on submit and
      * the review is marked edit=2 instead of edit=1.
      */
     private ArrayList<String> photoUrls;
    /**
     * Selects how populateRatings reads each rating row: 1 reads id, rateType and avgrat; 2 reads
     * vname and created_at and starts every bar at zero. Both initial-request paths in
     * submitRatingRequest set it to 1.
     */
    int mode;
    /**
     * Derived from the simple class name, so the key is "ratebusiness_rating_type"; 0 adds the
     * product vertical, 1 switches to movie behaviour, and -1 means the extra is absent.
     */
    public static final String RATING_TYPE_EXTRA = RateBusiness.class.getSimpleName().toLowerCase() + "_rating_type";
    /**
     * Empty until a mode 2 row carries a non-blank vname; it is then sent as the vtype parameter
     * of the review request.
     */
    private String reviewType;



    /**
     * Fields are set here rather than in onCreate, so the collections and the camera code already
     * exist before any lifecycle or network callback can touch them.
     */
    public RateBusiness() {
        GPSFinder.getInstance(this, this);

        cameraImageUri = null;
        CAMERA_REQUEST_CODE = 1888;
        photoOptionsDialog = null;
        ratingsContainer = null;
         mode = 0;
        ratingItems = new ArrayList<>();
        photoLocations = new LinkedHashMap<>();
        ratingsMap = new HashMap<>();
        photoUrls = new ArrayList<>();
        reviewType = "";

    }

    /**
     * Submit handler. The opinion field is disabled first; the missing-rating guard applies only
     * to rating types 0 and 1, and a submission with another or absent type skips the check
     * entirely.
     */
    private void openLocationPicker(View view) {
        opinionEditText.setEnabled(false);
        if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 0) {
            if (overallRating == 0) {
                HomepageUtils.showBottomToast(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.dir_rate));
                opinionEditText.setEnabled(true);
                return;
            }
        } else if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 1) {
            if (overallRating == 0) {
                HomepageUtils.showBottomToast(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.dir_rate));
                opinionEditText.setEnabled(true);
                return;
            }
        }



        // Deletion of removed server photos is sent before, and independently of, the profile
        // check, so it runs even when the review itself is not submitted.
        if (photoUrls != null && !photoUrls.isEmpty()) {
            deletePhotos(getIntent().getStringExtra("doc_id"), photoUrls, PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        }
        // With an incomplete profile nothing beyond the deletion happens and the opinion field
        // is enabled again.
        if (HomepageUtils.isUserProfileComplete()) {
            try {
                // One UUID ties the review (sent as id) to the uploaded photos (sent as ref_id),
                // so the server can link them.
                String id = String.valueOf(UUID.randomUUID());
                // Copies every attribute rating into a flat JSON object, for example
                // {"a1":"4.0","a2":"3.0"}; attributes the user never touched are absent because
                // ratingsMap is filled only by bar changes.
                Iterator<HashMap.Entry<String, String>> mapIterator = ratingsMap.entrySet().iterator();
                JSONObject jsonObject = new JSONObject();

                while (mapIterator.hasNext()) {
                    HashMap.Entry<String, String> pair = mapIterator.next();
                    String value = pair.getValue();
                    jsonObject.put(pair.getKey(), value);
                }
                if (ratingsMap == null || ratingsMap.isEmpty()) {
                    HomepageUtils.showBottomToast(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.dir_rate));
                    opinionEditText.setEnabled(true);
                    return;
                } else {
                    // callingRating false selects the writereview branch of submitRatingRequest;
                    // the Volley request is queued whatever the network state.
                    submitRatingRequest(getIntent().getStringExtra("doc_id"), false, jsonObject, id, false);
                }

                // The photo upload starts right after the review request is queued and does not
                // wait for its reply, so the two run concurrently and report through separate
                // toasts.
                if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                    if (photoLocations != null && photoLocations.size() > 0) {
                        uploadPhotos(id);
                    }

                } else {
                    HomepageUtils.showBottomToast(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.connct_Err));
                }

            } catch (Exception e5) {

                e5.printStackTrace();
            }
        } else {
            opinionEditText.setEnabled(true);
        }

    }



    /**
     * Removing a server photo takes its thumbnail off the strip and queues its img_url for
     * deletion at submit time; a missing URL is queued as an empty string.
     */
    private void removeUploadedPhoto(final View photoItemView, JSONObject serverPhotoObject, View view) {
        photosContainer.removeView(photoItemView);
        photoUrls.add(serverPhotoObject.optString("img_url", ""));

    }

    /**
     * Returning false in every case lets the EditText handle the touch itself; every action except
     * ACTION_DOWN also forces focus onto the opinion field.
     */
    private boolean onOpinionTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        opinionEditText.requestFocus();
        return false;
    }


    /**
     * Bound to the location button in onCreate; it only delegates to
     * DrawerMenuAdapter.openNotifications with this activity and the values 0 and 1.
     */
    private void openLocationPicker2(View view) {


        DrawerMenuAdapter.openNotifications(this, 0, 1);

    }

    /**
     * Called on each change of a per-attribute bar. The label becomes the rate type followed by
     * the value in brackets, for example "Service (3.5)", and the value is stored under the
     * attribute id, so later changes overwrite earlier ones and rows sharing an id, including the
     * empty default id, share one entry.
     */
    private void updateRatingLabel(ContactEntry contact, TextView textRating, float rating) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(contact.getRateType() + " ");

        String numberInBracket = "(" + rating + ")";
        Spannable blackSpannable = new SpannableString(numberInBracket);
        blackSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, numberInBracket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(blackSpannable);
        textRating.setText(builder);
        ratingsMap.put(contact.getId(), String.valueOf(rating));

    }


    /**
     * When the permission is already granted the camera opens at once; otherwise the permission
     * check runs with request code 3, whose outcome arrives in onRequestPermissionsResult.
     */
    private void onCameraClicked(View v) {
        if (photoOptionsDialog != null) {
            photoOptionsDialog.dismiss();
        }

        if (AndroidMPermissionSupport.requestCameraPermission(RateBusiness.this, 3)) {
            launchCamera();
        } else {
            AndroidMPermissionSupport.requestCameraPermission(RateBusiness.this, 3);
        }
    }

    /**
     * Mirrors onCameraClicked for the gallery: the picker opens only when storage permission is
     * already granted; otherwise the storage check is run again.
     */
    private void onGalleryClicked(View v) {
        if (photoOptionsDialog != null) {
            photoOptionsDialog.dismiss();
        }

        if (AndroidMPermissionSupport.requestStoragePermissions(RateBusiness.this)) {
            openGalleryPicker();
        } else {
            AndroidMPermissionSupport.requestStoragePermissions(RateBusiness.this);
        }
    }

    /**
     * Adds a local photo to the strip. The thumbnail is loaded by Glide at 90 density-independent
     * pixels square, so a density of 2.0 gives 180 by 180 pixels. The item_view and rash views are
     * looked up in the activity layout, not in the new item, and are made visible. filePath may be
     * null and is captured by the remove button.
     */
    private void addPhotoView(Uri imageFileUri, final String filePath) {
        View photoItemView = getLayoutInflater().inflate(R.layout.item_camera_image, photosContainer, false);

        SquareImageView imagePreview = photoItemView.findViewById(R.id.imagePreview);
        View itemView = findViewById(R.id.item_view);
        View removeButton = photoItemView.findViewById(R.id.removeButton);
        itemView.setVisibility(View.VISIBLE);
        DrawableRequestBuilder<Uri> drawableRequestBuilder = Glide.with(RateBusiness.this).load(imageFileUri);

        drawableRequestBuilder.override((int) (getResources().getDisplayMetrics().density * 90), (int) (getResources().getDisplayMetrics().density * 90));
        drawableRequestBuilder.into(imagePreview);
        // The remove button drops both the view and the photoLocations entry for this path, so a
        // removed photo is not uploaded.
        removeButton.setOnClickListener((view) -> removePhotoView(photoItemView, filePath, view));
        View rash = findViewById(R.id.rash);
        rash.setVisibility(View.VISIBLE);
        photosContainer.addView(photoItemView);
    }

    /**
     * Rebuilds the strip from the server photo array: all current views are cleared first, entries
     * that are not JSON objects are skipped, and a null array returns without clearing anything.
     */
    private void loadPhotosFromServer(JSONArray array) {
        if (array == null) {
            return;
        }

        String opinions = "#loadImageFromServer photosArray 123:" + array;


        photosContainer.removeAllViews();
        for (int i = 0; i < array.length(); i++) {
            final JSONObject serverPhotoObject = array.optJSONObject(i);
            opinions = "#loadImageFromServer photosArray:" + array;

            View photoItemView = getLayoutInflater().inflate(R.layout.item_camera_image, photosContainer, false);

            SquareImageView imagePreview = photoItemView.findViewById(R.id.imagePreview);
            View itemView = findViewById(R.id.item_view);
            View removeButton = photoItemView.findViewById(R.id.removeButton);

            if (serverPhotoObject != null) {
                itemView.setVisibility(View.VISIBLE);
                opinions = "#loadImageFromServer thumbnail:" + serverPhotoObject.optString("thumbnail");
                DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(RateBusiness.this).load(serverPhotoObject.optString("thumbnail"));

                drawableRequestBuilder.override((int) (getResources().getDisplayMetrics().density * 90), (int) (getResources().getDisplayMetrics().density * 90));
                drawableRequestBuilder.into(imagePreview);
                // Server photos get a different remove action from local ones: their URL is queued
                // for deletion instead of being removed from photoLocations.
                removeButton.setOnClickListener((view) -> removeUploadedPhoto(photoItemView, serverPhotoObject, view));
                View rash = findViewById(R.id.rash);
                rash.setVisibility(View.VISIBLE);

                photosContainer.addView(photoItemView);


            }
        }

    }

    /**
     * Inserts an empty MediaStore image row to obtain a content Uri and tells the camera to write
     * the full-size picture there via EXTRA_OUTPUT. The Uri is kept in a field because the capture
     * result intent does not need to carry the image.
     */
    private void launchCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * On API 19 and above GET_CONTENT allows multiple selection and returns under code 9001,
     * possibly as ClipData; older devices use a single-image ACTION_PICK under code 3.
     * onActivityResult handles both codes.
     */
    private void openGalleryPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9001);

        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(photoPickerIntent, VectorApp.getInstance().getResources().getString(R.string.amm_7)), 3);

        }
    }



    /**
     * Builds the rating UI from a server reply; a null reply leaves the screen unchanged.
     * frm_myrating is the edit_option extra and getratingcall is the frm_myrating flag of the
     * request that produced this reply.
     */
    private void populateRatings(JSONObject details, boolean frm_myrating, boolean getratingcall) {
        if (details != null) {

            JSONArray ratings = null;

            // Editing an existing review from the first (getrating) reply: ratings come from
            // "ratings" and saved photos from reviewData. If there are none, a second initial
            // request with frm_myrating true takes the getattr branch of submitRatingRequest, and
            // its reply re-enters here with getratingcall true and reads "data" instead.
            if (frm_myrating && !getratingcall) {
                try {
                    if (details.optJSONArray("ratings") != null) {
                        ratings = details.optJSONArray("ratings");
                    } else {
                        ratings = null;
                    }


                } catch (Exception serverPhotoObject) {
                    serverPhotoObject.printStackTrace();
                }

                if (reviewData != null) {

                    loadPhotosFromServer(reviewData.optJSONArray("photos"));

                }
                if (ratings == null || ratings.length() == 0) {
                    submitRatingRequest(getIntent().getStringExtra("doc_id"), true, null, "", true);
                }
            } else {

                ratings = details.optJSONArray("data");


            }


            int i;

            // The container is cleared so that the second reply in the edit flow replaces, not
            // duplicates, the rows drawn by the first.
            ratingsContainer.removeAllViews();

            LayoutInflater inflater = getLayoutInflater();
            View itemView;
            TextView textRating;
            JDCustomRatingBar ratingBar;

            itemView = inflater.inflate(R.layout.c6_rate1, null);
            ratingBar = itemView.findViewById(R.id.ratingBar);

            // An "over_all_rating" extra always wins. Without it the value is parsed from
            // data.ratings (default "0"); when "data" is an array optJSONObject returns null and
            // the fallback is 0. Float.parseFloat throws on a non-numeric string, and nothing in
            // this method catches it.
            if (details.optJSONObject("data") != null) {
                overallRating = getIntent().getFloatExtra("over_all_rating", Float.parseFloat(details.optJSONObject("data").optString("ratings", "0")));
            } else {
                overallRating = getIntent().getFloatExtra("over_all_rating", 0);
            }
            // Prefill order for the opinion: the saved review text from reviewData first;
            // otherwise, from the first social feed item, the original post's text for a SHARE
            // action or the post's own text. The cursor is moved to the end of the text.
            if (reviewData != null && reviewData.optString("rev", "").trim().length() > 0) {
                String rev = reviewData.optString("rev", "");
                opinionEditText.setText(rev);
                opinionEditText.setSelection(opinionEditText.getText().toString().length());
            } else if (getIntent() != null && getIntent().hasExtra("SOCIAL_DATA")) {
                try {


                    FeedItem mfeedItem = (FeedItem) getIntent().getParcelableArrayListExtra("SOCIAL_DATA").get(0);
                    if (mfeedItem.getPostData() != null && mfeedItem.getPostData().getActionType() != null && mfeedItem.getPostData().getActionType().trim().length() > 0 && mfeedItem.getPostData().getActionType().trim().equals("SHARE")) {

                        if (mfeedItem.getSharedInfo().getOriginalPost().getReviewText() != null && mfeedItem.getSharedInfo().getOriginalPost().getReviewText().trim().length() > 0) {
                            opinionEditText.setText(mfeedItem.getSharedInfo().getOriginalPost().getReviewText());
                            opinionEditText.setSelection(opinionEditText.getText().toString().length());
                        }
                    } else if (mfeedItem.getPostData().getReviewText() != null && mfeedItem.getPostData().getReviewText().trim().length() > 0) {
                        opinionEditText.setText(mfeedItem.getPostData().getReviewText());
                        opinionEditText.setSelection(opinionEditText.getText().toString().length());
                    }


                } catch (Exception e) {


                }


            }

            ratingBar.setStar(overallRating);

            textRating = itemView.findViewById(R.id.text_rating);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(VectorApp.getInstance().getResources().getString(R.string.abr_11) + " ");

            String numberInBracket = "(" + overallRating + ")";
            Spannable blackSpannable = new SpannableString(numberInBracket);
            blackSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, numberInBracket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(blackSpannable);
            textRating.setText(builder);
            // Changing the overall bar updates overallRating, which both unlocks submission and
            // becomes the rating parameter, and redraws the label with the new value.
            ratingBar.setOnRatingChangeListener(new JDCustomRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChanged(float rating) {
                    String value = "value:" + rating;

                    ratingBar.setStar(rating);
                    overallRating = rating;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(VectorApp.getInstance().getResources().getString(R.string.abr_11) + " ");
                    String numberInBracket = "(" + overallRating + ")";
                    Spannable blackSpannable = new SpannableString(numberInBracket);
                    blackSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, numberInBracket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(blackSpannable);
                    textRating.setText(builder);


                }
            });

            // The overall row is always the first child of the container; attribute rows follow in
            // server order.
            ratingsContainer.addView(itemView);


            if (ratings != null) {
                for (i = 0; i < ratings.length(); i++) {
                    ContactEntry contact = new ContactEntry();

                    final JSONObject serverPhotoObject = ratings.optJSONObject(i);
                    // In mode 1 avgrat seeds the bar, and Float.valueOf throws on a non-numeric
                    // value; a blank avgrat starts the bar at 0.
                    if (mode == 1) {
                        contact.setId(serverPhotoObject.optString("_id", ""));
                        contact.setRateType(serverPhotoObject.optString("rateType", ""));
                        if (serverPhotoObject.optString("avgrat", "").trim().length() > 0) {

                            contact.setRating(Float.valueOf(serverPhotoObject.optString("avgrat")));
                        } else {
                            contact.setRating(0);
                        }


                    } else if (mode == 2) {

                        contact.setId(serverPhotoObject.optString("_id", ""));
                        contact.setVname(serverPhotoObject.optString("vname", ""));
                        // The last row with a non-blank vname decides reviewType.
                        if (contact.getVname() != null && contact.getVname() != null && contact.getVname().trim().length() > 0) {
                            reviewType = contact.getVname();
                        }

                        contact.setRateType(serverPhotoObject.optString("rateType", ""));
                        contact.setCreatedAt(serverPhotoObject.optString("created_at", ""));
                        contact.setRating(0);


                    }


                    // Any mode other than 1 or 2 adds a ContactEntry with its default values.
                    ratingItems.add(contact);


                    View rowView = inflater.inflate(R.layout.c6_rate1, null);
                    JDCustomRatingBar rowRatingBar = rowView.findViewById(R.id.ratingBar);
                    TextView rowTextRating = rowView.findViewById(R.id.text_rating);


                    // Only this listener writes to ratingsMap, so a seeded avgrat is submitted
                    // only after the user moves that bar.
                    rowRatingBar.setOnRatingChangeListener((float rating) -> updateRatingLabel(contact, rowTextRating, rating));

                    rowTextRating.setText(contact.getRateType());

                    rowRatingBar.setStar(contact.getRating());

                    ratingsContainer.addView(rowView);
                }
            }
        }
    }

    /**
     * Uses the app's current latitude and longitude, not data read from the file, and tags the
     * Location with the provider name "exif". If either coordinate is null the entry's location is
     * null, so that photo is still uploaded.
     */
    private void recordExifLocation(String filePath) {
        try {


            if (VectorApp.getInstance().getLatitude2() != null && VectorApp.getInstance().getLongitude2() != null) {
                Location loc = new Location("exif");
                loc.setLatitude(VectorApp.getInstance().getLatitude2());
                loc.setLongitude(VectorApp.getInstance().getLongitude2());

                photoLocations.put(filePath, loc);


            } else {
                photoLocations.put(filePath, null);
            }
        } catch (Exception loc) {
        }


    }


    /**
     * Sends all photos in photoLocations as one multipart POST; only the map keys (file paths) are
     * used, and latitude and longitude are sent as "0" whatever the stored locations hold.
     */
    private void uploadPhotos(String uniqueid) {


        String parentID = "";
        // parentID stays empty unless the doc_id extra is a non-empty string, so docid is always a
        // non-null form value.
        if (getIntent().hasExtra("doc_id") && getIntent().getStringExtra("doc_id") != null && getIntent().getStringExtra("doc_id").length() > 0) {
            parentID = getIntent().getStringExtra("doc_id");
        }
        RateBusiness.this.getClass().getSimpleName();
        String value = "##UploadFile" + "parentId:" + parentID;


        String businessName = "";
        if (getIntent().hasExtra("business_name") && getIntent().getStringExtra("business_name") != null && getIntent().getStringExtra("business_name").length() > 0) {
            businessName = getIntent().getStringExtra("business_name");
        }
        RateBusiness.this.getClass().getSimpleName();
        String opinionstring = "##UploadFile" + "businessName:" + businessName;



        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final String imgKey = "imagePath:" + uniqueid + " uid:" + uniqueid + " doc_id:" + getIntent().getStringExtra("doc_id") + " sid:" + PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "");


        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("insta", "1");
        multipartBuilder.addFormDataPart("gallery", "1");
        multipartBuilder.addFormDataPart("docid", parentID);
        multipartBuilder.addFormDataPart("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        multipartBuilder.addFormDataPart("is_owner", HomepageUtils.isOwnerNumber(parentID));
        multipartBuilder.addFormDataPart("is_verified", "1");
        multipartBuilder.addFormDataPart("module_type", "12");
        multipartBuilder.addFormDataPart("platform", "1");
        multipartBuilder.addFormDataPart("upload_by", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number"));
        multipartBuilder.addFormDataPart("latitude", "0");
        multipartBuilder.addFormDataPart("longitude", "0");
        multipartBuilder.addFormDataPart("company_name", businessName);
        // The opinion text travels with the photos as product_desc[], read at upload time.
        multipartBuilder.addFormDataPart("product_desc[]", opinionEditText.getText().toString());

        RateBusiness.this.getClass().getSimpleName();
        String value1 = "##UploadFile" + "edit_option:" + getIntent().getBooleanExtra("edit_option", false);


        // Both branches send img_source 11, ref_id set to the review UUID and source "rating"; the
        // edit branch also sends an empty caption. Part order differs but the fields sent match.
        if (getIntent().getBooleanExtra("edit_option", false)) {
            int randomNumber = new Random().nextInt(100);
            multipartBuilder.addFormDataPart("img_source", "11");
            multipartBuilder.addFormDataPart("ref_id", uniqueid);

            multipartBuilder.addFormDataPart("caption", "");
            multipartBuilder.addFormDataPart("source", "rating");
            RateBusiness.this.getClass().getSimpleName();
            String value2 = "##UploadFile" + "randomNumber:" + randomNumber + " img_source:" + 11;
        } else {
            RateBusiness.this.getClass().getSimpleName();
            String value2 = "##UploadFile" + "edit_option 459489:" + multipartBuilder.toString() + " " + parentID + " " + PrefUtil.getString2(VectorApp.getInstance(), "jd_user_number");


            multipartBuilder.addFormDataPart("ref_id", uniqueid);

            multipartBuilder.addFormDataPart("img_source", "11");
            multipartBuilder.addFormDataPart("source", "rating");

        }


        // Each path becomes a file[] part named after the file, with its content type chosen by
        // getMimeType, for example image/jpeg for a .jpg path.
        Iterator<String> keySetIterator = photoLocations.keySet().iterator();
        while (keySetIterator.hasNext()) {
            String key = keySetIterator.next();

            File img_src = new File(key);

            RateBusiness.this.getClass().getSimpleName();
            String value2 = "##UploadFile" + "mime type:" + getMimeType(img_src);

            RequestBody body = RequestBody.create(MediaType.parse(RateBusiness.getMimeType(img_src)), img_src);
            multipartBuilder.addFormDataPart("file[]", img_src.getName(), body);


        }
        RateBusiness.this.getClass().getSimpleName();
        String value2 = "##UploadFile" + "edit_option:" + multipartBuilder.toString() + " " + parentID + " " + businessName;

        MultipartBody multipartBody = multipartBuilder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url("https://upload.example/common_upload/upload.php");
        requestBuilder.post(multipartBody);
        okhttp3.Request request = requestBuilder.build();
        // A new OkHttpClient is created per upload and the call is queued asynchronously; both
        // callbacks switch back to the UI thread before showing a toast.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                RateBusiness.this.runOnUiThread(() -> showUploadFailure());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                RateBusiness.this.runOnUiThread(() -> {


                    showUploadResponse(response);
                });
            }

            // Runs when the call fails without any HTTP response and shows the amm_18 message.
            private void showUploadFailure() {

                Toast.makeText(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.amm_18), Toast.LENGTH_SHORT).show();


            }

            // Any HTTP response, whatever its status, ends in the amm_17 toast; exceptions while
            // reading the response are printed and do not stop that toast.
            private void showUploadResponse(Response response) {


                try {
                    String value = "response: " + response.code() + " " + response.message() + " " + response.body().string();
                } catch (Exception opinionstring) {
                    String value2 = "response: " + response.code() + " " + response.message();
                }

                try {
                    String responseValue = response.body().string();
                    String value2 = "response: " + response.code() + " " + response.message() + " " + response.body().string();
                    String value3 = "response: " + responseValue;

                } catch (Exception ignored) {
                    ignored.printStackTrace();

                }


                Toast.makeText(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.amm_17), Toast.LENGTH_SHORT).show();


            }


        });


    }


    /**
     * Appends the shared query parameters to url in place and returns the same builder. City and
     * user name are URI-encoded, so a name "A B" becomes "A%20B", and an empty or null name is
     * sent as "User".
     */
    public static StringBuilder appendCommonParams(StringBuilder url, boolean withlangparams) {

        url.append(HomepageUtils.areaSuffix);
        url.append("&city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));
        url.append("&isdcode=" + HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));


        String currentNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
        if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
            String encodedValue = Uri.encode(VectorApp.getInstance().getUserName());
            url.append("&name=" + encodedValue);
        } else {
            url.append("&name=" + "User");
        }


        // When the running country is "in" only concode is added; for other countries scode and
        // ccode are added only when withlangparams is true, and otherwise no country parameter is
        // sent.
        if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {
            url.append("&concode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));

        } else {
            if (withlangparams) {
                url.append("&scode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));
                url.append("&ccode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", ""));
            }
        }
        return url;

    }


    /**
     * Asks the image API to delete the given server images with a form-encoded POST. The reply is
     * ignored and an error is only logged, so the caller never learns the outcome.
     */
    public static void deletePhotos(final String docID, ArrayList<String> urlList, final String deletedBy) {
        String value = "docID:" + docID + " urlList:" + urlList;


        StringBuilder urlBuilder = new StringBuilder("https://imageapi.example/common_upload/api/editImage.php");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlBuilder.toString(), response -> {
        }, error -> {
            VolleyLog.d(RateBusiness.class.getSimpleName(), "Error: " + error.getMessage());
            String opinionstring = error.getMessage() + "," + error.toString();

        }) {



            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("docid", docID);
                // The whole list goes in one field in List.toString() form, so two URLs u1 and u2
                // are sent as "[u1, u2]".
                params.put("img_url", urlList.toString());
                params.put("content", "rating");
                params.put("process", "del");
                params.put("deleted_by", deletedBy);
                params.put("pid", docID);
                params.put("source", "rating");
                String value1 = "getParams[]:" + params;

                return params;
            }


        };
        // Caching is off so a repeated deletion always reaches the server.
        stringRequest.setShouldCache(false);
        VectorApp.getInstance().addToDefaultQueue(stringRequest);

    }

    @NonNull
    public static String getMimeType(@NonNull File file) {
        String type = null;
        final String url = file.toString();
        final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (type == null) {
            type = "image/*";
        }
        return type;
    }




    /**
     * Resolves a content Uri by reading the DATA column of the first row. A null cursor falls back
     * to the Uri's own path. An empty cursor or a missing column makes getString throw, which
     * handlePickedImage turns into its "Internal error" toast.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String filePath;
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            filePath = contentUri.getPath();

        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                filePath = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }

        return filePath;
    }

    /**
     * loadInBackground is called directly, so the query runs synchronously on the calling thread.
     * The result is null when the cursor is null, and getColumnIndexOrThrow throws when DATA is
     * absent.
     */
    public static String getPathFromCursorLoader(Context context, Uri contentUri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String result = null;
        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;


    }

    /**
     * Bound to calling_view in onCreate; it only closes the screen without saving.
     */
    private void openCallScreen(View v) {
        finish();
    }

    /**
     * Handles a multi-select gallery result item by item. A failure on one item is printed and the
     * loop moves on. The preview is added even when no path was resolved, but only a non-empty
     * path enters photoLocations and so is uploaded.
     */
    private void handleClipData(ClipData clipData) {
        for (int i = 0; i < clipData.getItemCount(); i++) {
            final Uri imageFileUri = clipData.getItemAt(i).getUri();
            try {
                String filePath = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    filePath = FilePathResolver.getFilePath(RateBusiness.this, imageFileUri);


                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    filePath = getPathFromCursorLoader(RateBusiness.this, imageFileUri);
                }


                // A failed location read leaves loc null, and the photo is still attached.
                Location loc = null;
                try {
                     loc = AppHelper.readExifLocation(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }



                addPhotoView(imageFileUri, filePath);
                if (filePath != null && !filePath.isEmpty()) {

                    photoLocations.put(filePath, loc);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to the attach-photo button; it opens the camera or gallery choice sheet.
     */
    private void openFriendRatings(View v) {
        showPhotoOptions("Attach Photos");


    }

    /**
     * Handles a single picked image. A failure to read getData leaves the Uri null, and path
     * resolution falls back to getRealPathFromUri when the primary resolver throws.
     */
    private void handlePickedImage(Intent data) {
        Uri imageFileUri = null;
        try {
            imageFileUri = data.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

                String filePath = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        filePath = FilePathResolver.getFilePath(RateBusiness.this, imageFileUri);

                    } catch (Exception e) {
                        e.printStackTrace();
                        filePath = getRealPathFromUri(RateBusiness.this,imageFileUri);
                    }


                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        filePath = getPathFromCursorLoader(this, imageFileUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        filePath = getRealPathFromUri(this,imageFileUri);
                    }

                }


            addPhotoView(imageFileUri, filePath);
            if (filePath != null && !filePath.isEmpty()) {

                // Single picks never carry a location, unlike multi-select items.
                photoLocations.put(filePath, null);
            }


        } catch (Exception e) {
            // Any unexpected failure is reported to the user as "Internal error"; a failure of the
            // toast itself is also swallowed.
            try {
                e.printStackTrace();
                HomepageUtils.showBottomToast(RateBusiness.this, "Internal error");
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Hides the spinner and shows the restart message; the screen stays open, so the user can try
     * again.
     */
    private void onRatingError(VolleyError error) {

        progressView.setVisibility(View.GONE);
        opinionEditText.setEnabled(true);

        HomepageUtils.showBottomToast(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.restart));
    }

    /**
     * initialCall separates the attribute fetch, which builds the UI, from the review submit,
     * which reports and closes. The fetch passes edit_option as frm_myrating and the request's own
     * frm_myrating flag as getratingcall to populateRatings.
     */
    private void onRatingResponse(boolean initialCall, boolean frm_myrating, JSONObject response) {
        progressView.setVisibility(View.GONE);
        if (initialCall) {


            populateRatings(response, getIntent().getBooleanExtra("edit_option", false), frm_myrating);
            findViewById(R.id.rate_container).setVisibility(View.VISIBLE);
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);


        } else {

            // The rating echoed back is the local overallRating as text, for example 4.0 becomes
            // {"review_rate":"4.0"}, not a value read from the reply.
            if (response != null) {
                JSONObject categoryArray = response.optJSONObject("results");
                JSONObject serverResponse = new JSONObject();
                try {

                    serverResponse.put("review_rate", String.valueOf(overallRating));

                } catch (Exception data) {
                    data.printStackTrace();
                }

                String message = categoryArray.optString("message");


                // When editing from the social feed, listeners are updated through the
                // SOCIAL_RECEIVER_INTENT broadcast with the original feed item, rating, revid and
                // opinion, and through a RatingEvent holding the same three values.
                if (getIntent().getBooleanExtra("edit_option", false) && getIntent().getBooleanExtra("frmsocial", false)) {


                    if (getIntent()!=null && getIntent().hasExtra("SOCIAL_DATA")){
                        try {


                            FeedItem mfeedItem = (FeedItem) getIntent().getParcelableArrayListExtra("SOCIAL_DATA").get(0);


                            Intent intent = new Intent("SOCIAL_RECEIVER_INTENT");
                            intent.putExtra(SocialConstants.EXTRA_UPDATED, true);
                            ArrayList<FeedItem> mesgCollection = new ArrayList<>();
                            mesgCollection.add(mfeedItem);
                            intent.putExtra("SOCIAL_DATA", mesgCollection);
                            intent.putExtra("rating", String.valueOf(overallRating));
                            intent.putExtra("revid", getIntent().getStringExtra("revid"));
                            if (opinionEditText.getText() != null) {
                                intent.putExtra("opinion", opinionEditText.getText().toString());
                            }else {
                                intent.putExtra("opinion","");
                            }
                            intent.putExtra("frmrating",true);
                            sendBroadcast(intent);

                            if (opinionEditText.getText() != null) {
                                EventBus.getDefault().post(new RatingEvent(String.valueOf(overallRating), getIntent().getStringExtra("revid"),opinionEditText.getText().toString()));
                            }else {
                                EventBus.getDefault().post(new RatingEvent(String.valueOf(overallRating), getIntent().getStringExtra("revid"),""));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }




                } else {

                    // Otherwise the caller receives result code 8 with the rating JSON under
                    // "updated_rating".
                    Intent intent = new Intent();
                    intent.putExtra("updated_rating", serverResponse.toString());
                    setResult(8, intent);


                }

                HomepageUtils.showBottomToast(RateBusiness.this, message);


            }
            // The screen closes after a submit reply even when the reply is null.
            finish();
        }
    }

    /**
     * Removing a local photo also drops its path from photoLocations, so it will not be uploaded;
     * a null path removes the null key, if any.
     */
    private void removePhotoView(View photoItemView, String filePath, View view) {
        photosContainer.removeView(photoItemView);

        photoLocations.remove(filePath);

    }

    /**
     * Builds the bottom sheet with camera and gallery buttons; the listeners are also stored in
     * fields, and the dialog is kept in photoOptionsDialog for the button handlers. Any failure
     * while building it is printed and no sheet appears.
     */
    public void showPhotoOptions(String title) {
        try {
            View.OnClickListener cameraButtonListener = cameraClickListener = (view) -> onCameraClicked(view);
            View.OnClickListener galleryButtonListener = galleryClickListener = (view) -> onGalleryClicked(view);
            ButtonDialogHolder holder = new ButtonDialogHolder(R.layout.amm_20, cameraButtonListener, galleryButtonListener, RateBusiness.this);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(RateBusiness.this);
            dialogBuilder.setContentHolder(holder);
            dialogBuilder.setMargin(20, 0, 20, 20);
            dialogBuilder.setCancelable(true);
            dialogBuilder.setGravity(Gravity.BOTTOM);
            dialogBuilder.setExpanded(true);
            photoOptionsDialog = dialogBuilder.create();
            photoOptionsDialog.show();
        } catch (Exception e3) {
            e3.printStackTrace();
        }


    }


    /**
     * Wraps the base context with the user's saved language, defaulting to "en", so every string
     * resolved by this activity uses that locale.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String lang_code = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, lang_code));


    }

    /**
     * The ContactsCallback methods are implemented as no-ops; this screen reacts to none of them.
     */
    @Override
    public void onContactSelected(String contactName, String contactPhone, String photoThumbnail) {
    }

    public void onOtpRequested(String otpRequestTag, String message) {
    }

    public void onLatestPhoto(String latestPhotoUri, String message) {

    }

    public void onFolderSelected(String folderUri, String message) {

    }

    /**
     * Sends one of three GET requests. With callingRating true it fetches attributes: getrating
     * for an edit not reached from the my-rating flow, otherwise getattr. With callingRating false
     * it submits the review. The spinner shows until onRatingResponse or onRatingError hides it.
     */
    public void submitRatingRequest(String companyID, boolean callingRating, JSONObject blindData, String ids, boolean frm_myrating) {
        try {

            progressView.setVisibility(View.VISIBLE);

            String value = "rating map docID" + companyID + " isInitialCall:" + callingRating + " ids:" + blindData;

            StringBuilder ratingUrlBuilder = null;

            if (callingRating) {
                // The getrating URL uses the doc_id extra rather than companyID, though every
                // caller shown passes that same extra.
                if (getIntent().getBooleanExtra("edit_option", false) && !frm_myrating) {


                    mode = 1;
                    ratingUrlBuilder = new StringBuilder("https://api.example/01march2023/addrating.php?");
                    ratingUrlBuilder.append("docid=" + getIntent().getStringExtra("doc_id"));

                    ratingUrlBuilder.append("&case=getrating");
                    appendCommonParams(ratingUrlBuilder, true);
                } else {

                    mode = 1;
                    ratingUrlBuilder = new StringBuilder("https://api.example/01march2023/addrating.php?");
                    ratingUrlBuilder.append("docid=" + companyID);

                    ratingUrlBuilder.append("&case=getattr");
                    ratingUrlBuilder.append(AppHelper.allParams);

                    appendCommonParams(ratingUrlBuilder, true);
                }

            } else {
                String opinion = opinionEditText.getText().toString();

                // Movie ratings (type 1) use a different dated endpoint from all other
                // submissions.
                if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 1) {

                    ratingUrlBuilder = new StringBuilder("https://api.example/10aug2016/addratingnew.php?");

                } else {
                    ratingUrlBuilder = new StringBuilder("https://api.example/01march2023/addratingnew.php?");

                }


                // The userId parameter is a unique id kept in default shared preferences, created
                // on first use.
                final String phoneNumber = PreferenceUtils.getOrCreateUniqueId(PreferenceManager.getDefaultSharedPreferences(this));

                ratingUrlBuilder.append("contractid=" + companyID);
                ratingUrlBuilder.append("&case=writereview");
                ratingUrlBuilder.append("&status=1");
                ratingUrlBuilder.append("&userId=" + phoneNumber);
                ratingUrlBuilder.append("&rating=" + overallRating);
                ratingUrlBuilder.append("&opinion=" + Uri.encode(opinion));
                ratingUrlBuilder.append("&id=" + ids);
                ratingUrlBuilder.append("&photo_counts=0");
                ratingUrlBuilder.append("&fb=" + 0);
                ratingUrlBuilder.append("&upload_date=" + System.currentTimeMillis());
                ratingUrlBuilder.append("&vtype=" + reviewType);
                // The attribute JSON is URI-encoded like opinion and catname; a null object appends
                // the text "null".
                ratingUrlBuilder.append("&rate=" + Uri.encode(String.valueOf(blindData)));
                ratingUrlBuilder.append("&catname=" + Uri.encode(getIntent().getStringExtra("business_name")));

                // vertical and catid are added only for rating types 0 (product) and 1 (movies),
                // and both use companyID as catid.
                if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 0) {
                    ratingUrlBuilder.append("&vertical=");
                    ratingUrlBuilder.append("product");
                    ratingUrlBuilder.append("&catid=");
                    ratingUrlBuilder.append(companyID);
                } else if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 1) {
                    ratingUrlBuilder.append("&vertical=");
                    ratingUrlBuilder.append("movies");
                    ratingUrlBuilder.append("&catid=");
                    ratingUrlBuilder.append(companyID);
                }

                // In edit mode edit=2 signals that server photos were removed and edit=1 that none
                // were; new reviews send no edit flag.
                if (getIntent().getBooleanExtra("edit_option", false)) {
                    if (photoUrls != null && !photoUrls.isEmpty()) {
                        ratingUrlBuilder.append("&edit=2");
                    } else {
                        ratingUrlBuilder.append("&edit=1");
                    }
                }

                appendCommonParams(ratingUrlBuilder, true);
            }
            String opinionstring = "url:" + ratingUrlBuilder;
            // Timeout of 40 seconds, one retry and a backoff multiplier of 1.0, so the timeout
            // stays 40 seconds on the retry.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(40000, 1, 1.0f);

            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, ratingUrlBuilder.toString(), null, response -> onRatingResponse(callingRating, frm_myrating, response), error -> onRatingError(error)) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            stringRequest.setRetryPolicy(policy);
            stringRequest.setShouldCache(false);
            // Tagged so that requests of this screen can be grouped in the app's queue.
            VectorApp.getInstance().addToTaggedQueue(stringRequest, "business_rate_this");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the request hides the spinner, so the screen is not left
            // waiting.
            progressView.setVisibility(View.GONE);

        }
    }


    /**
     * Reads the file path of the camera Uri from MediaStore; any failure falls back to the Uri's
     * path, and a null Uri makes that fallback throw to the caller, which catches it.
     */
    public String getPathFromManagedQuery(Uri uri) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }

    }

    /**
     * Sends movid for movies and docid otherwise; the reply is ignored and only an error is shown.
     * onCreate calls this only for a non-blank doc_id and a rating type other than 0.
     */
    public void fetchShortUrl(final String docId) {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(40000, 1, 1.0f);

        StringBuilder sb = new StringBuilder();
        sb.append("https://api.example/01march2023/getshorturl.php?");

        if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 1) {
            sb.append("movid=" + docId);
        } else {
            sb.append("docid=" + docId);
        }
        sb.append("&city=" + PrefUtil.getString2(RateBusiness.this, "jd_running_city"));
        sb.append(HomepageUtils.areaSuffix);


        String value = "shareDataUrl=" + sb;


        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.GET,
                sb.toString(),
                null,
                response -> {
                },
                error -> {
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Volley Error" + error.toString());


                });
        stringRequest.setRetryPolicy(policy);

        try {
            stringRequest.setShouldCache(false);
            // The "mFeedUpdatedCount" event is published when the request is queued, not when it
            // completes.
            VectorApp.getInstance().publishEvent("mFeedUpdatedCount");
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(stringRequest, "mFeedUpdatedCount");


    }

    /**
     * Only successful results are handled; a cancelled pick or capture does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9001) {

                // On API 17 and above a multi-select result arrives as ClipData, while a single
                // choice may come only through getData.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {

                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        // Handling clip data
                        handleClipData(clipData);

                    } else {
                        handlePickedImage(data);
                    }
                }

            } else if (requestCode == 3) {
                handlePickedImage(data);

            } else if (requestCode == CAMERA_REQUEST_CODE) {

                String currentCameraPhotoFilePath = null;
                try {
                    currentCameraPhotoFilePath = getPathFromManagedQuery(cameraImageUri);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The captured photo is queued for upload only with a non-empty path; with
                // fine-location permission the current position is attached, otherwise the entry's
                // location is null.
                if (currentCameraPhotoFilePath != null && currentCameraPhotoFilePath != null && !currentCameraPhotoFilePath.isEmpty()) {

                    if (AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        recordExifLocation(currentCameraPhotoFilePath);
                    } else {
                        photoLocations.put(currentCameraPhotoFilePath, null);
                    }

                }
                // The preview is shown even when no path was found, in which case the photo is
                // visible but not uploaded.
                addPhotoView(cameraImageUri, currentCameraPhotoFilePath);


            } else if (requestCode == 133) {

                if (AndroidMPermissionSupport.requestCameraPermission(RateBusiness.this, 3)) {
                    launchCamera();
                }

            } else if (requestCode == 144) {
                if (AndroidMPermissionSupport.requestStoragePermissions(RateBusiness.this)) {
                    openGalleryPicker();
                }

            } else if (data.getStringExtra("result") != null && data.getStringExtra("result").equalsIgnoreCase("ratethis")) {
                HomepageUtils.showBottomToast(RateBusiness.this, VectorApp.getInstance().getResources().getString(R.string.stay));
                finish();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameLayout mainContainer = findViewById(R.id.content_frame);
        // The screen is inflated into the base activity's content_frame, and the inherited
        // add_business and search views are hidden.
        getLayoutInflater().inflate(R.layout.activity_rate_business, mainContainer);
        View addBusinessButton = findViewById(R.id.add_business);
        addBusinessButton.setVisibility(View.GONE);
        RelativeLayout headerLayout = findViewById(R.id.header);
        opinionEditText = findViewById(R.id.opinion_edit_text);
        businessNameView = findViewById(R.id.business_name);
        if (getIntent().hasExtra("business_name") && (getIntent().getStringExtra("business_name").trim().length() > 0)) {

            businessNameView.setText(getIntent().getStringExtra("business_name"));
        }
        businessAreaView = findViewById(R.id.business_area);
        businessAreaView.setText(getIntent().getStringExtra("business_area"));

        // Movie ratings hide the area line here and the attach-photo button below.
        if (getIntent()!=null && getIntent().getIntExtra(RATING_TYPE_EXTRA, -1)==1){
            businessAreaView.setVisibility(View.GONE);
        }
        ratingsContainer = findViewById(R.id.ratings_container);
        attachPhotoButton = findViewById(R.id.attach_photo_button);
        progressView = findViewById(R.id.progress_view);
        TextView titleView = findViewById(R.id.banner_title_id);
        View searchAndFilterContainer = findViewById(R.id.searchAndFilterContainer);
        searchAndFilterContainer.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.rateTheker));
        findViewById(R.id.calling_view).setOnClickListener((view) -> openCallScreen(view));
        attachPhotoButton.setOnClickListener((view) -> openFriendRatings(view));
        photosContainer = findViewById(R.id.photos_container);
        opinionEditText.setOnTouchListener((v, event) -> onOpinionTouch(v, event));
        locationButton = findViewById(R.id.location_btn);
        notificationBadge4 = findViewById(R.id.text_notification_badge);
        locationButton.setOnClickListener((v) -> openLocationPicker2(v));
        // Seeded from the extra so the overall bar can start with an existing rating before any
        // server reply.
        overallRating = getIntent().getFloatExtra("over_all_rating", 0);
        if (getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) == 1) {
            attachPhotoButton.setVisibility(View.GONE);
        }
        // The attribute fetch is asynchronous, so its reply reaches populateRatings only after
        // onCreate has wired every view.
        submitRatingRequest(getIntent().getStringExtra("doc_id"), true, null, "", false);
        findViewById(R.id.button_submit).setOnClickListener((v) -> openLocationPicker(v));


        if (getIntent().getStringExtra("doc_id") != null && !(getIntent().getStringExtra("doc_id").trim().isEmpty()) && getIntent().getIntExtra(RATING_TYPE_EXTRA, -1) != 0) {
            fetchShortUrl(getIntent().getStringExtra("doc_id"));
        }



        initCallbacks(this, this);


    }


    @Override
    protected void onPause() {


        HomepageUtils.hideKeyboardIfActive(RateBusiness.this);
        super.onPause();
    }


    /**
     * A pre-seeded GRANTED value is overwritten by the actual result when the permission appears
     * in the arrays. An empty grantResults, as after a cancelled request, does nothing. A denial
     * always shows the settings dialog with code 133 or 144, which returns through
     * onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map<String, Integer> perms = new HashMap<String, Integer>();
        if (requestCode == 3) {
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        AndroidMPermissionSupport.showPermissionDialog(RateBusiness.this, "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 133, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDialog(RateBusiness.this, "Please enable Camera permission to access this feature, Go to Settings ---> Permission ---> Camera", 133, null);
                    }
                }
            }
        } else if (requestCode == 2) {
            // On a granted storage request the code opens the gallery picker, the same action as
            // the settings return path.
            perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AndroidMPermissionSupport.showPermissionDialog(RateBusiness.this, "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 144, null);
                    } else {
                        AndroidMPermissionSupport.showPermissionDialog(RateBusiness.this, "Your Storage permission is disable for ExampleApp, please enable Storage permission , Go to Settings ---> Permission ---> Storage", 144, null);
                    }
                }
            }
        }
    }

    /**
     * Refreshes the notification badge from a per-country preference count: "150" shows "99+",
     * values from 1 to 99 are shown as they are, and 0 hides the badge. A non-numeric value throws
     * NumberFormatException, which is caught and leaves the badge unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String countryCode = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");

        try {
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                notificationBadge4.setText("99+");
                notificationBadge4.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                notificationBadge4.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                notificationBadge4.setVisibility(View.VISIBLE);
            } else {
                notificationBadge4.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
