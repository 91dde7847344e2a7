/*
 * Lets a user pick business photos from the camera or gallery, caption them, and send them all in
 * one upload. Picks start from the attach area or the adapter's add-photo footer, pass through
 * permission checks and the picker dialog, and come back in onActivityResult, where each image's
 * file path is resolved and its coordinates are recorded. addPhotoToList appends to selectedPhotos
 * and refreshes PhotoAdapter, whose callbacks edit captions or remove entries. selectedPhotos and
 * photoLocations are the shared state: the upload pairs the i-th photo with the i-th location
 * entry, so both must grow and shrink together. Request codes tie permission prompts, settings
 * screens and pickers back to the right follow-up step.
 */
package com.velrevan.search.detailpage;

import android.Manifest;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.FilePathResolver;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.NamedValue;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements PhotoAdapter.PhotoListener to react to list edits. The ContactsCallback upload hooks
 * are left empty because the upload reports through its own callback in uploadPhotos.
 */
public class UploadBusinessPhotos extends BaseActivity implements PhotoAdapter.PhotoListener, ContactsCallback {
    private AppCompatImageView backButton8;
    private PhotoAdapter photoAdapter;
    private RecyclerView photoList;
    private LinearLayoutManager layoutManager;
    private ArrayList<ImageItem> selectedPhotos;
    private RelativeLayout attachLayout;
    private Button uploadButton;
    private Context context;
    private TextView badgeText2;
    private RelativeLayout notificationLayout;
    /**
     * pickRequestCode marks the single-image gallery result on older platforms and
     * cameraRequestCode marks the capture result. The value 3 is also a permission request code,
     * but it cannot collide because activity results and permission results arrive through
     * different callbacks.
     */
    private int pickRequestCode = 3, cameraRequestCode = 1888;
    /**
     * Maps a resolved file path to its coordinates, or to null when none are known. Insertion
     * order is kept so uploadPhotos can read the entries in the same order as selectedPhotos.
     * Adding the same path twice leaves a single entry.
     */
    private LinkedHashMap<String, Location> photoLocations = new LinkedHashMap<>();
    private boolean isVendorLoggedIn = false;

    /**
     * Holds the latest picker dialog so the camera and gallery listeners can close it before
     * moving on. It is replaced each time showImagePickerDialog runs.
     */
    private DialogPlus imagePickerDialog = null;
    private View.OnClickListener cameraClickListener, galleryClickListener;
    /**
     * Holds the MediaStore row created by launchCamera. The capture result handler reads the image
     * from this field, not from the returned intent.
     */
    private Uri cameraImageUri = null;

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the catalogue event and the
        // exit animation are applied.
        super.onBackPressed();
        if (getIntent().getStringExtra("ll").equals("b2bcatalogue")) {
            try {
                EventBus.getDefault().post(new NamedValue("addphoto_more"));
            } catch (Exception ex) {
            }
        }
        try {
            // Replaces the default exit transition. Failures here are ignored because they only
            // affect the animation.
            overridePendingTransition(R.anim.stay,R.anim.scale_down);
        } catch (Exception ex) { }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the inherited layout is inflated with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // The page content goes into the content_frame supplied by BaseActivity. Its top bar and
        // hamburger list are then hidden, and its drawer is locked closed further down.
        getLayoutInflater().inflate(R.layout.activity_upload_images, frameLayout);

        findViewById(R.id.top_view).setVisibility(View.GONE);
        hamburgerListView.setVisibility(View.GONE);
        HomepageUtils.setupActivity(UploadBusinessPhotos.this);
        context = this;
        badgeText2 = (TextView) findViewById(R.id.badge_text2);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_layout);
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.openNotifications(badgeText2,notificationLayout,UploadBusinessPhotos.this);
            }
        });

        backButton8 = (AppCompatImageView) findViewById(R.id.back_button8);
        uploadButton = (Button) findViewById(R.id.upload_button);
        attachLayout = (RelativeLayout) findViewById(R.id.attach_layout);
        photoList = (RecyclerView) findViewById(R.id.photo_list);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(layoutManager);

        selectedPhotos = new ArrayList<>();
        // The flag is set only when the extra is present and true; a missing extra leaves it
        // false.
        if (getIntent().hasExtra("mIsVendorLoggedIn") && getIntent().getBooleanExtra("mIsVendorLoggedIn", false)) {
            isVendorLoggedIn = true;
        }
        boolean vendorLoggedIn = isVendorLoggedIn;
        // Location is requested at startup. For a camera photo that carries no coordinates,
        // setExifLocation later reads the app's last known latitude and longitude.
        GPSFinder.getInstance(context, this);
        attachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 7 sends a pending or denied prompt to onRequestPermissionsResult,
                // which reopens the dialog once camera and storage are both granted.
                if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(UploadBusinessPhotos.this, 7))
                    showImagePickerDialog("Attach Photos");
            }
        });
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        backButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepts 1 to 24 photos: 0 shows the at-least-one toast, and 25 or more falls
                // through to the limit toast. On success the upload starts and the activity
                // finishes at once, so the response is reported with application-context toasts.
                if (selectedPhotos.size() > 0 && selectedPhotos.size() < 25) {
                    if (getIntent().getStringExtra("ll").equals("b2bcatalogue")) {
                        try {
                            EventBus.getDefault().post(new NamedValue(getIntent().getStringExtra("li")));
                        } catch (Exception ex) {
                        }
                    }
                    uploadPhotos(selectedPhotos);
                    finish();
                } else if (selectedPhotos.size() == 0) {
                    HomepageUtils.showToast(UploadBusinessPhotos.this, VectorApp.getInstance().getResources().getString(R.string.atleast_one));
                } else
                    HomepageUtils.showToast(UploadBusinessPhotos.this, VectorApp.getInstance().getResources().getString(R.string.max6).replace("####", "6"));

                // Lead tracking runs whichever branch above was taken, including the rejected
                // ones. sf_catalogue sources use the catalogue-specific call and every other
                // source uses the generic one, with the same intent extras.
                try {
                    if (getIntent().getStringExtra("ll").equalsIgnoreCase("sf_catalogue"))
                        LeadsTracker.getInstance().sendLeadClickWithContracts(getIntent().getStringExtra("li"), getIntent().getStringExtra("ll"), getIntent().getStringExtra("city"), getIntent().getStringExtra("area"),
                                getIntent().getStringExtra("searchid"),
                                getIntent().getStringExtra("paid_status"),
                                getIntent().getStringExtra("docid"), getIntent().getStringExtra("compName"), getIntent().getStringExtra("ds"),
                                getIntent().getStringExtra("searchreferal"), 0);
                    else LeadsTracker.getInstance().trackEvent(getIntent().getStringExtra("li"), getIntent().getStringExtra("ll"), getIntent().getStringExtra("city"),
                            getIntent().getStringExtra("area"),
                            getIntent().getStringExtra("searchid"),
                            getIntent().getStringExtra("paid_status"),
                            getIntent().getStringExtra("docid"), getIntent().getStringExtra("compName"), getIntent().getStringExtra("ds"),
                            getIntent().getStringExtra("searchreferal"), 0);
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void onPhotoSelected(String photoId, String photoUrl) {

    }

    @Override
    public void onPhotoDeselected(String photoId, String photoUrl) {

    }

    /**
     * Handles a tap on the adapter's footer. Permissions are not checked here; the dialog's camera
     * and gallery listeners check them.
     */
    @Override
    public void onAddPhotoClicked() {
        if (getIntent().getStringExtra("ll").equals("b2bcatalogue")) {
            try {
                EventBus.getDefault().post(new NamedValue("addphoto_more"));
            } catch (Exception ex) {
            }
        }

        showImagePickerDialog("Attach Photos");
    }

    @Override
    public void onPhotoRemoved(int position, String removeImageCaption) {
        // Removing by position shifts every later photo down by one. Dropping below 25 photos
        // turns the add footer back on.
        selectedPhotos.remove(position);
        photoAdapter.setItems(selectedPhotos);
        if (selectedPhotos.size() < 25)
            photoAdapter.setFooterVisible(true);
        photoAdapter.notifyDataSetChanged();
        // The caption argument is used as the photoLocations key, so coordinates are dropped only
        // when it matches the stored path. When the list empties, the map is cleared anyway so
        // leftover entries cannot be paired with the next upload.
        photoLocations.remove(removeImageCaption);
        if (selectedPhotos.size() == 0) {
            photoLocations.clear();
            photoList.removeAllViews();
            photoList.setVisibility(View.GONE);
            // With nothing to send, the upload button is greyed out and made unclickable until
            // addPhotoToList enables it again.
            uploadButton.setTextColor(ContextCompat.getColor(UploadBusinessPhotos.this, R.color.disabled_selection_color));
            uploadButton.setClickable(false);
        }
    }

    @Override
    public void onPhotoCaptionChanged(int position, String text) {
        // The ImageItem is edited in place and written back at the same index, then the adapter is
        // given the list again.
        ImageItem image = selectedPhotos.get(position);
        image.setCaption(text);
        selectedPhotos.set(position, image);
        photoAdapter.setItems(selectedPhotos);
    }

    /**
     * Looks up the file path in the MediaStore DATA column for a content URI. Any failure, such as
     * a null cursor or a URI without that column, falls back to the URI's own path component, so a
     * file URI still yields a usable path.
     */
    public String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled picker, camera or settings screen adds
        // nothing and starts no follow-up step.
        if (resultCode == RESULT_OK) {
            // 9001 is the multi-select gallery result. Several images arrive as ClipData, and a
            // single one arrives as the intent's data URI.
            if (requestCode == 9001) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        addClipDataPhotos(mClipData);
                    } else {
                        addPhotoFromIntent(data);
                    }
                }
            } else if (requestCode == pickRequestCode) {
                addPhotoFromIntent(data);
            } else if (requestCode == cameraRequestCode) {
                // For captures the path comes from cameraImageUri, which launchCamera set before
                // the camera started.
                String mImgUrl = null;
                try {
                    mImgUrl = getRealPathFromUri(cameraImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mImgUrl != null) {
                    Location location = AppHelper.readExifLocation(mImgUrl);
                    if (mImgUrl != null && !mImgUrl.isEmpty()) {
                        photoLocations.put(mImgUrl, null);
                        // A coordinate of exactly 0 on either axis counts as missing. Example:
                        // EXIF values of 19.07 and 0.0 are ignored. The code then uses the app
                        // location if fine location is granted; otherwise it stores a null entry,
                        // which uploads as 0.0.
                        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0)
                            photoLocations.put(mImgUrl, location);
                        else {
                            try {
                                boolean isAppLocationEnabled = AndroidMPermissionSupport.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
                                if (isAppLocationEnabled) setExifLocation(mImgUrl);
                                else photoLocations.put(mImgUrl, null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The photo is listed only when a path was found, so it always has a map
                        // entry.
                        addPhotoToList(cameraImageUri, mImgUrl);
                    }
                }
            } else if (requestCode == 133) {
                try {
                    if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(UploadBusinessPhotos.this, 3)) {
                        launchCamera();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else
            {
                try {
                    if (requestCode == 144) {
                        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(UploadBusinessPhotos.this, 2)) {
                            openGallery();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Resolves a single picked image to a file path: FilePathResolver on API 19 and later, the
     * pre-KitKat helper otherwise, and getFallbackPath when the first resolver throws. The path
     * goes into photoLocations, and the photo is listed, only when the path is non-empty. Any
     * other failure shows an internal error message.
     */
    private void addPhotoFromIntent(Intent data) {
        Uri cameraUri = null;
        try {
            cameraUri = data.getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String pathStr = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    pathStr = FilePathResolver.getPath(UploadBusinessPhotos.this, cameraUri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    pathStr = AppHelper.getRealPathFromUri(UploadBusinessPhotos.this, cameraUri);
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    pathStr = AppHelper.getPathFromUriLoader(UploadBusinessPhotos.this, cameraUri);
                } catch (Exception ex) {
                    pathStr = AppHelper.getRealPathFromUri(UploadBusinessPhotos.this, cameraUri);
                    ex.printStackTrace();
                }
            }
            Location location = AppHelper.readExifLocation(pathStr);
            if (pathStr != null && !pathStr.isEmpty()) {
                photoLocations.put(pathStr, location);
                addPhotoToList(cameraUri, pathStr);
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                HomepageUtils.showMessage(getApplicationContext(), "Internal error");
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Each clip item is resolved and listed on its own. An exception for one item is logged and
     * skips only that item, so the rest are still added. Unlike addPhotoFromIntent, there is no
     * fallback path resolver here.
     */
    private void addClipDataPhotos(ClipData mClipData) {
        for (int i = 0; i < mClipData.getItemCount(); i++) {
            ClipData.Item item = mClipData.getItemAt(i);
            Uri mImageUri = item.getUri();
            String path = null;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = FilePathResolver.getPath(UploadBusinessPhotos.this, mImageUri);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    path = AppHelper.getPathFromUriLoader(UploadBusinessPhotos.this, mImageUri);
                }
                Location location = AppHelper.readExifLocation(path);
                if (path != null && !path.isEmpty()) {
                    photoLocations.put(path, location);
                    addPhotoToList(mImageUri, path);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * An empty MediaStore image row is inserted first and passed as EXTRA_OUTPUT. Its URI is kept
     * in cameraImageUri for the capture result.
     */
    private void launchCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
        cameraImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    private void openGallery() {
        // From API 19 the system chooser allows several JPEG or PNG images and returns under 9001.
        // Older versions use ACTION_PICK for one image under pickRequestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9001);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, VectorApp.getInstance().getResources().getString(R.string.select)), pickRequestCode);
        }
    }

    /**
     * Appends the item with an empty caption. The first photo creates the adapter with the add
     * footer shown; later photos refresh it and, at 25 or more, hide the footer and show the limit
     * message. The first-photo branch skips that check, so the cap depends on the footer being
     * hidden and on the upload button's size check.
     */
    private void addPhotoToList(Uri sourceUri, String newPath) {
        ImageItem imageItem = new ImageItem();
        imageItem.setUri(sourceUri);
        imageItem.setPath(newPath);
        imageItem.setCaption("");
        selectedPhotos.add(imageItem);
        if (photoList.getAdapter() == null) {
            photoAdapter = new PhotoAdapter(UploadBusinessPhotos.this, selectedPhotos);
            photoAdapter.setFooterVisible(true);
            photoList.setAdapter(photoAdapter);
        } else {
            if (selectedPhotos.size() >= 25) {
                photoAdapter.setFooterVisible(false);
                HomepageUtils.showToast(UploadBusinessPhotos.this, VectorApp.getInstance().getResources().getString(R.string.max6).replace("####", "25"));
            }
            photoAdapter.setItems(selectedPhotos);
            photoAdapter.notifyDataSetChanged();
        }
        photoList.setVisibility(View.VISIBLE);
        uploadButton.setTextColor(ContextCompat.getColor(UploadBusinessPhotos.this, in.juspay.hypersdk.R.color.white));
        uploadButton.setClickable(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are seeded with 0, which equals PERMISSION_GRANTED. A permission absent
        // from this result therefore counts as granted in the checks below.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.CAMERA, 0);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);

        // An empty result array leaves every branch untaken, so nothing happens.
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // Code 7 came from the attach area, 3 from the camera option and 2 from the gallery
            // option. Only storage matters for 2.
            if (requestCode == 7) {
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerDialog("Attach Photos");
                } else {
                    HomepageUtils.showToast(UploadBusinessPhotos.this, VectorApp.getInstance().getResources().getString(R.string.need_access_camera));
                    showPermissionDeniedDialog(true);
                }
            } else if (requestCode == 3) {

                // If either permission can still show a rationale, nothing is done and the user
                // can tap again. The settings dialog is offered only when the system would no
                // longer ask.
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    launchCamera();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                } else {
                    HomepageUtils.showToast(UploadBusinessPhotos.this, VectorApp.getInstance().getResources().getString(R.string.need_access_camera));
                    showPermissionDeniedDialog(true);
                }
            } else if (requestCode == 2) {
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                } else {
                    HomepageUtils.showToast(UploadBusinessPhotos.this, VectorApp.getInstance().getResources().getString(R.string.need_access_camera));
                    showPermissionDeniedDialog(false);
                }
            }
        }
    }

    /**
     * Builds the list of permanently denied permissions that fills the #### placeholder. Example:
     * with status true and neither camera nor storage still asking, the text becomes the camera
     * string, a comma and space, then the storage string; with status false only storage can
     * appear. status is passed on to choose the settings return code.
     */
    private void showPermissionDeniedDialog(boolean status) {
        String message = VectorApp.getInstance().getResources().getString(R.string.permission_denied_again_2);
        String permissionTitle = "";
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) && status)
            permissionTitle = VectorApp.getInstance().getResources().getString(R.string.camera) + ", ";
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionTitle += VectorApp.getInstance().getResources().getString(R.string.storage);
        message = message.replace("####", permissionTitle);
        showPermissionRationale(message, status);
    }

    /**
     * The positive button opens app settings with 133 for the camera flow and 144 for the gallery
     * flow, so onActivityResult knows which action to retry.
     */
    private void showPermissionRationale(String message, final boolean permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.rate_dialog_theme);
        builder.setTitle("Localfinder");
        builder.setMessage(message);
        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.open_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (permission) {
                    AndroidMPermissionSupport.openAppSettings(UploadBusinessPhotos.this, 133);
                } else {
                    AndroidMPermissionSupport.openAppSettings(UploadBusinessPhotos.this, 144);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Stores the app's last known coordinates for a camera photo that has no usable EXIF data. If
     * either value is null, the path keeps the null entry the camera result gave it.
     */
    private void setExifLocation(String path) {
        try {
            if (VectorApp.getInstance().getLastLatitude() != null && VectorApp.getInstance().getLastLongitude() != null) {
                Location location = new Location("exif");
                location.setLatitude(VectorApp.getInstance().getLastLatitude());
                location.setLongitude(VectorApp.getInstance().getLastLongitude());
                photoLocations.put(path, location);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is stored per running country. Example: a stored 150 shows 99+, 7 shows
        // 7, and 0 hides the badge. A non-numeric value throws, is logged, and leaves the badge as
        // it was.
        String country = PrefUtil.getValue(VectorApp.getInstance(), "jd_running_country");
        try {
            if (Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 99) {
                badgeText2.setText("99+");
                badgeText2.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0")) > 0) {
                badgeText2.setText(PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.getCountryKey("NEW_NOTIFICATION_COUNT", country), "0"));
                badgeText2.setVisibility(View.VISIBLE);
            } else badgeText2.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUploadSuccess(String jsonResponse, String docid) {

    }

    @Override
    public void onUploadError(String message, String docid, String requestType) {

    }


    /**
     * The dialog and both listeners are rebuilt on every call. Each listener closes the current
     * dialog, then checks permissions with its own request code, 3 for camera and 2 for gallery,
     * so a prompt resumes in onRequestPermissionsResult.
     */
    public void showImagePickerDialog(String dialogTitle) {
        try {
            cameraClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePickerDialog != null) imagePickerDialog.dismiss();
                    if(AndroidMPermissionSupport.requestCameraAndStoragePermissions(UploadBusinessPhotos.this,3)) launchCamera();
                }
            };

            galleryClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePickerDialog != null) imagePickerDialog.dismiss();
                    if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(UploadBusinessPhotos.this,2))
                        openGallery();
                }
            };
            CustomDialogHolder holder = new CustomDialogHolder(R.layout.attach_photo_diaog_with_gallery_camera_b2b,
                    cameraClickListener,
                    galleryClickListener,
                    UploadBusinessPhotos.this);

            // Any exception while building or showing the dialog is only logged, so the tap
            // appears to do nothing.
            DialogPlusBuilder builder = DialogPlus.newDialog(UploadBusinessPhotos.this);
            builder.setContentHolder(holder);
            builder.setMargin(20, 0, 20, 20);
            builder.setCancelable(true);
            builder.setGravity(Gravity.BOTTOM);
            builder.setExpanded(true);

            imagePickerDialog = builder.create();

            imagePickerDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports a detail-page interaction, with the given CTA name and business name as bundle
     * values.
     */
    public void sendAnalyticsEvent(String ctaName, String businessName) {
        Bundle eventValue = new Bundle();
        eventValue.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getDetailPage());
        eventValue.putString(AnalyticsEvents.getCtaName(), ctaName);
        eventValue.putString(AnalyticsEvents.getBusinessName(), businessName);
        com.velrevan.search.analytics.AnalyticsEvents.trackEvent(com.velrevan.search.analytics.AnalyticsEvents.getBzdetPageInteraction(), eventValue);
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in the saved user_lang locale, defaulting to en, so resources
        // load in that language.
        super.attachBaseContext(LocaleHelper.setLocale(base, PrefUtil.getString(base, "user_lang", "en")));
    }

    /**
     * Builds one request holding every selected photo and sends it without waiting for the result.
     */
    private void uploadPhotos(ArrayList<ImageItem> mUploadImagesArray) {

        ArrayList<String> latList = new ArrayList<>();
        ArrayList<String> longList = new ArrayList<>();

        // Coordinates are taken in photoLocations insertion order, with null ones becoming 0.0
        // strings. Index a of these lists is paired with photo a below, which lines up only when
        // each listed photo added exactly one distinct map entry.
        if (photoLocations != null && !photoLocations.isEmpty()) {
            for (Map.Entry<String, Location> mapLocation : photoLocations.entrySet()) {
                Location value = mapLocation.getValue();
                if (value != null) {
                    latList.add(String.valueOf(value.getLatitude()));
                    longList.add(String.valueOf(value.getLongitude()));
                } else {
                    latList.add("0.0");
                    longList.add("0.0");
                }
            }
        }

        final String compName = getIntent().hasExtra("compName") && getIntent().getStringExtra("compName") != null && getIntent().getStringExtra("compName").length() > 0 ? getIntent().getStringExtra("compName") : "";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        // Fixed fields come first, followed by the document id, running city, owner flag and
        // uploader number read from the intent and preferences.
        bodyBuilder.addFormDataPart("insta", "1");
        bodyBuilder.addFormDataPart("source", "catalogue");
        bodyBuilder.addFormDataPart("gallery", "1");
        bodyBuilder.addFormDataPart("docid", getIntent().getStringExtra("docid"));
        bodyBuilder.addFormDataPart("city", PrefUtil.getValue(getApplicationContext(), "jd_running_city"));
        bodyBuilder.addFormDataPart("is_owner", HomepageUtils.getIsOwner(getIntent().getStringExtra("docid")));
        bodyBuilder.addFormDataPart("is_verified", "1");
        bodyBuilder.addFormDataPart("module_type", "12");
        bodyBuilder.addFormDataPart("platform", "1");
        bodyBuilder.addFormDataPart("upload_by", PrefUtil.getValue(getApplicationContext(), "jd_user_number"));
        bodyBuilder.addFormDataPart("product_name", "");

        // For each photo, the caption, the file, and the latitude and longitude at the same index
        // are added as repeated array fields. When the coordinate lists are shorter than the photo
        // list, the lookup throws and empty strings are sent for that photo. Example: three photos
        // with two map entries send blanks for the third.
        for (int a = 0; a < mUploadImagesArray.size(); a++) {
            ImageItem item = mUploadImagesArray.get(a);
            File file = new File(item.getPath());
            RequestBody uploadfile = RequestBody.create(MediaType.parse(RateBusinessFragment.getMimeType(file)),
                    file);
            bodyBuilder.addFormDataPart("product_desc[]", item.getCaption());
            bodyBuilder.addFormDataPart("file[]", file.getName(), uploadfile);

            try {
                String lat = latList.get(a);
                String lon = longList.get(a);
                bodyBuilder.addFormDataPart("latitude[]", lat);
                bodyBuilder.addFormDataPart("longitude[]", lon);
            } catch (Exception ex) {
                bodyBuilder.addFormDataPart("latitude[]", "");
                bodyBuilder.addFormDataPart("longitude[]", "");
            }
        }

        MultipartBody requestBody = bodyBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // Headers carry the bearer token, the session id and the user's number twice, all read
        // from preferences with empty defaults.
        requestBuilder.addHeader("Authorization", "Bearer " + HomepageUtils.getAuthToken());
        requestBuilder.addHeader("sid", PrefUtil.getString(VectorApp.getInstance(), "sid", ""));
        requestBuilder.addHeader("mobile", PrefUtil.getString(VectorApp.getInstance(), "jd_user_number", ""));
        requestBuilder.addHeader("number", PrefUtil.getString(VectorApp.getInstance(), "jd_user_number", ""));
        requestBuilder.url("https://imageupload.example/common_upload/upload.php");
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // A failure only shows a retry toast. The selected photos are not kept, because the
            // activity has already finished.
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), VectorApp.getInstance().getResources().getString(R.string.upload_failed_please_try_again), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                // On any response the dtlpg analytics event is sent, then the body is parsed as
                // JSON and its msg field is shown as a toast. A non-JSON body is only logged, so
                // no message appears.
                ResponseBody responseBody = response.body();
                String bodyText = null;
                try {
                    bodyText = responseBody.string();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                final String responseText = bodyText;
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (getIntent().getStringExtra("ll").equals("dtlpg"))
                                sendAnalyticsEvent("photo_uploaded", getIntent().getStringExtra("compName"));
                        } catch (Exception ex) {
                        }
                        try {

                            JSONObject object = new JSONObject(responseText);
                            Toast.makeText(getApplicationContext(), object.optString("msg"), Toast.LENGTH_SHORT).show();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                });
            }
        });

    }

}
