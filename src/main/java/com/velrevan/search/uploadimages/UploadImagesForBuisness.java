/*
 * Lets a user choose up to six photos from the camera or gallery, caption them, and upload each
 * one as a multipart POST tied to the business named in the launching intent. Picked images arrive
 * through onActivityResult and processPickedIntent and reach addImage, which appends an
 * UploadImagesModel to the shared images list and refreshes the adapter. Alongside that list,
 * locationsByPath maps each file path to an EXIF or GPS location, or to null. The adapter calls
 * back through onCaptionChanged, onAddImage and onRemoveImage to edit the list. Submit starts one
 * UploadFileToServer task per image, and each task builds its request from intent extras,
 * preferences and locationsByPath.
 */
package com.velrevan.search.uploadimages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.AndroidMultiPartEntity;
import com.velrevan.search.forms.RathethisDailog;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadImagesForBuisness extends AppCompatActivity implements UploadImagesAdapter.UploadImagesAdapterInterface {
    private static final String TAG = UploadImagesForBuisness.class.getSimpleName();
    private Context context;
    private Button submitButton;
    private ImageButton backButton;
    private RelativeLayout uploadLayout;
    private RecyclerView recyclerView;
    /**
     * Single source of truth for the selected photos; the adapter is handed this same list and
     * every callback indexes into it by adapter position.
     */
    private ArrayList<UploadImagesModel> images;
    private UploadImagesAdapter adapter;
    private LinearLayoutManager layoutManager;
    private int pickMode = 1;
    /**
     * Request code for the capture intent started in openCamera; onActivityResult uses it to read
     * the photo back from cameraImageUri.
     */
    private int cameraRequestCode = 1888;
    /**
     * Request code for the single-pick ACTION_PICK path used before KitKat; the multi-select path
     * uses 9001 instead.
     */
    private int galleryRequestCode = 3;
    /**
     * Keyed by resolved file path; a null value means the path is known but has no location.
     * Uploads look up their own path here to decide whether to send lat and lon.
     */
    private LinkedHashMap<String, Location> locationsByPath = new LinkedHashMap<>();
    long contentLength = 0;
    private boolean isOwner = false;
    private GPSFinder gpsFinder;
    /**
     * Closes this screen when an "app_finish" broadcast arrives while it is registered.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult, so it must
     * survive until the result comes in.
     */
    Uri cameraImageUri = null;
    /**
     * Kept as a field so the camera and gallery listeners can dismiss the sheet that opened them.
     */
    DialogPlus dialog = null;
    private View.OnClickListener cameraListener;
    private View.OnClickListener galleryListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ThemeAppCompatDefaultActivity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_images_layout);


        context = this;
        backButton = (ImageButton) findViewById(R.id.cancelButton);
        submitButton = (Button) findViewById(R.id.submitButton);

        uploadLayout = (RelativeLayout) findViewById(R.id.uploadLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        images = new ArrayList<>();

        // The owner flag is read only when the extra is present; a missing extra leaves isOwner
        // false.
        if (getIntent().hasExtra("isOwner")) {
            if (getIntent().getBooleanExtra("isOwner", false) == true) {
                isOwner = true;

            }
        }

        gpsFinder = new GPSFinder(context,this);

        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper returns true only when the permissions are already granted; otherwise
                // it requests them, and onRequestPermissionsResult reopens the source dialog once
                // they are granted.
                if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImagesForBuisness.this)) {
                    showImageSourceDialog();
                } else {
                    AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImagesForBuisness.this);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accepts one to six images. For example, 3 images start 3 independent upload
                // tasks, while 0 or 7 images only show a toast.
                if (images.size() > 0 && images.size() <= 6) {
                    Log.d("Alex", "Testing Upload Images mUploadImagesArray=" + images);


                    for (int i = 0; i < images.size(); i++) {
                        UploadImagesModel uploadImagesModel = images.get(i);
                        Log.d("Alex", "Testing Upload Images UploadImagesModel=" + uploadImagesModel);
                        new UploadFileToServer().execute(new String[]{uploadImagesModel.imagePath, uploadImagesModel.caption});
                    }
                    // The activity finishes right after the tasks are started; each task shows its
                    // own toast when its upload completes.
                    finish();

                } else if (images.size() == 0) {
                    LocalList.showToast(UploadImagesForBuisness.this, "Please select at least one photo");
                } else {
                    LocalList.showToast(UploadImagesForBuisness.this, "You can upload maximum six photos");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Exceptions are caught and only logged, so a failed registration does not crash the
            // screen; it is undone in onDestroy.
            context.registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws, so the catch keeps onDestroy
            // from failing in that case.
            context.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a single picked image URI to a file path, records its EXIF location when a path was
     * found, and adds the image to the list. Any failure shows an "Internal error" toast instead.
     */
    private void processPickedIntent(Intent data) {
        Uri uri = null;
        try {
            // If the intent is null this throws, the exception is logged, and uri stays null for
            // the steps below.
            uri = data.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String completePath = null;
            // KitKat is API 19 and JELLY_BEAN_MR2 is API 18, so these two branches cover every
            // version. Each tries a version-specific resolver first and falls back to
            // getPathFromUri on an exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    completePath = LocalList.getImagePathFromDocument(UploadImagesForBuisness.this, uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    completePath = LocalList.getPathFromUri(UploadImagesForBuisness.this, uri);
                }

            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    completePath = LocalList.getDataPath(UploadImagesForBuisness.this, uri);
                } catch (Exception e) {
                    completePath = LocalList.getPathFromUri(UploadImagesForBuisness.this, uri);
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "completePath=" + completePath);
            Location loc = LocalList.readExifLocation(completePath);

            // A null or empty path gets no map entry, but the image is still added below, so it
            // shows in the list even without a usable path.
            if (completePath != null && !completePath.isEmpty()) {

                locationsByPath.put(completePath, loc);
            }
            addImage(uri, completePath);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                LocalList.showToast(getApplicationContext(), "Internal error");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Appends a model with an empty caption, then creates the adapter on the first call or
     * refreshes it on later calls. In both cases the list is shown and submit is enabled.
     */
    private void addImage(Uri imageUri, String completePath) {
        UploadImagesModel uploadImagesModel = new UploadImagesModel();
        uploadImagesModel.imageUri = imageUri;
        uploadImagesModel.imagePath = completePath;
        uploadImagesModel.caption = "";
        images.add(uploadImagesModel);
        if (recyclerView.getAdapter() == null) {
            adapter = new UploadImagesAdapter(UploadImagesForBuisness.this, images);
            // The footer is the "add more" row, and it is shown while there is room for more
            // photos.
            adapter.hasFooter = true;
            recyclerView.setAdapter(adapter);
        } else {
            // The limit is checked only when the adapter already exists. For example, adding the
            // 6th image hides the footer and shows the maximum toast, yet that image is still
            // kept.
            if (images.size() >= 6) {
                adapter.hasFooter = false;
                LocalList.showToast(UploadImagesForBuisness.this, "You can upload maximum six photos");
            }
            adapter.images = images;
            adapter.notifyDataSetChanged();

        }
        recyclerView.setVisibility(View.VISIBLE);
        submitButton.setTextColor(ContextCompat.getColor(UploadImagesForBuisness.this, R.color.blue_dark));
        submitButton.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 9001 is the multi-select gallery request from openGallery. getClipData needs an API
            // level above JELLY_BEAN, so on older devices this result is ignored.
            if (requestCode == 9001) {
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // Clip data is present when several items are chosen; a single selection comes
                    // back through getData and is handled by processPickedIntent.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            try {
                                String completePath = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    completePath = LocalList.getImagePathFromDocument(UploadImagesForBuisness.this, uri);
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    completePath = LocalList.getDataPath(UploadImagesForBuisness.this, uri);
                                }
                                Location loc = LocalList.readExifLocation(completePath);

                                if (completePath != null && !completePath.isEmpty()) {
                                    // Unlike processPickedIntent, this path has no getPathFromUri
                                    // fallback; an exception skips only the current item, and the
                                    // loop continues with the next one.
                                    locationsByPath.put(completePath, loc);//add null location obj if does't have loc
                                }
                                addImage(uri, completePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        processPickedIntent(data);
                    }
                }
            } else if (requestCode == galleryRequestCode) {
                processPickedIntent(data);
            } else if (requestCode == cameraRequestCode) {
                String cameraPath = null;
                try {
                    // The camera wrote into cameraImageUri; a failed lookup leaves cameraPath
                    // null, and the image is then added without a path or location.
                    cameraPath = getRealPathFromUri(cameraImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cameraPath != null) {
                    Location imageLocation = LocalList.readExifLocation(cameraPath);
                    if (cameraPath != null && !cameraPath.isEmpty()) {
                        // A latitude or longitude of exactly 0 counts as "no location", so EXIF
                        // coordinates such as (0, 12.5) also fall back to GPS.
                        if (imageLocation != null && imageLocation.getLatitude() != 0 && imageLocation.getLongitude() != 0) {
                        locationsByPath.put(cameraPath, imageLocation);
                        }else{
                            // no location in the image; fall back to the current GPS position
                            if(gpsFinder.hasLocationPermission()){
                                try{
                                Location gpsLocation = gpsFinder.getLocation();
                                if(gpsLocation!=null){
                                    locationsByPath.put(cameraPath, gpsLocation);
                                }
                                }catch(Exception e){

                                }
                            }else{
                                // Without location permission the path is stored with a null
                                // location, so the upload sends no lat or lon.
                                locationsByPath.put(cameraPath,null);
                            }
                        }
                    }
                }

                addImage(cameraImageUri, cameraPath);
            } else if (requestCode == 133) {
                if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImagesForBuisness.this)) {
                    openCamera();
                }
            } else if (requestCode == 144) {
                if (AndroidMPermissionSupport.checkAndRequestStoragePermission(UploadImagesForBuisness.this)) {
                    openGallery();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both entries start as granted, so a permission that was not part of this request does
        // not block the check. For example, a storage-only request leaves CAMERA counted as
        // granted.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        if (grantResults.length > 0) {
            // Indexes grantResults by position in permissions, relying on the two arrays matching
            // in length and order.
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }

            // Code 3 is handled as the camera-plus-storage request and code 2 as the storage-only
            // request.
            if (requestCode == 3) {
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                } else if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) && !(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

                    LocalList.showToast(this, "Go to settings and enable permissions");
                    showPermissionSettingsDialog(true);
                } else {

                    Log.d(TAG, "Testing Map Deny  write storage & location services permission granted");

                }
            } else if (requestCode == 2) {
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    LocalList.showToast(this, "Go to settings and enable permissions");
                    showPermissionSettingsDialog(false);
                } else {

                    Log.d(TAG, "Testing Map Deny  write storage & location services permission granted");

                }
            }
        }
    }

    /**
     * Builds a message listing only the permissions that no longer show a rationale. Camera is
     * included only for the camera flow. OK opens app settings with 133 or 144 so that
     * onActivityResult can retry the right source.
     */
    private void showPermissionSettingsDialog(final boolean isCameraSelected) {
        String message = "Go to setting and enable permission of ";

        if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) && isCameraSelected) {
            message = message + "Camera" + ", ";
        }
        if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            message = message + "media,file,storage";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme1);
        builder.setTitle("PhotoShare");
        builder.setMessage(message);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isCameraSelected) {
                    AndroidMPermissionSupport.openAppSettingsForResult(UploadImagesForBuisness.this, 133);
                } else {
                    AndroidMPermissionSupport.openAppSettingsForResult(UploadImagesForBuisness.this, 144);
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Inserts an empty MediaStore image row to get a content URI, and tells the camera to write
     * the photo there. The URI is kept in cameraImageUri for onActivityResult.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Reads the MediaStore DATA column for the URI. On any failure, such as a missing column or
     * cursor, it returns the URI's own path component. A null URI makes that fallback throw to the
     * caller.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String path;
        try {
            Cursor cursor = managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
            path = contentUri.getPath();
        }
        return path;
    }

    private void openGallery() {
        // From KitKat on, it uses ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE under code 9001, so
        // several images can come back as clip data. Older versions pick a single image under
        // galleryRequestCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9001);
        } else {
            Intent getMultiPicIntent = new Intent(Intent.ACTION_PICK);
            getMultiPicIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(getMultiPicIntent, "Complete action using"), galleryRequestCode);
        }
    }

    /**
     * Shows a bottom sheet as wide as the screen with camera and gallery choices. Each choice
     * first dismisses the sheet and then checks or requests the permissions its source needs. Any
     * failure while building the sheet is only logged.
     */
    public final void showImageSourceDialog() {
        try {
            // The listeners are rebuilt on each call and passed to RathethisDailog, which receives
            // them as the sheet's content.
            cameraListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    if (AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImagesForBuisness.this)) {
                        openCamera();
                    } else {
                        AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImagesForBuisness.this);
                    }
                }
            };

            galleryListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) dialog.dismiss();
                    if (AndroidMPermissionSupport.checkAndRequestStoragePermission(UploadImagesForBuisness.this)) {
                        openGallery();
                    } else {
                        AndroidMPermissionSupport.checkAndRequestStoragePermission(UploadImagesForBuisness.this);
                    }
                }
            };

            RathethisDailog rathethisDailog = new RathethisDailog(cameraListener, galleryListener, UploadImagesForBuisness.this);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(UploadImagesForBuisness.this);
            dialogBuilder.setContentHolder(rathethisDailog);
            dialogBuilder = dialogBuilder.setContentWidth(screenWidth);
            dialogBuilder.setCancelable(true);
            dialogBuilder = dialogBuilder.setGravity(Gravity.BOTTOM);
            dialogBuilder.setExpanded(true);
            dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one upload per instance. doInBackground takes a two-element String array of file path
     * and caption, uploadFile performs the POST, and onPostExecute turns the returned string into
     * a toast.
     */
    private class UploadFileToServer extends AsyncTask {
        private String filePath;
        private String caption;
        @Override
        protected final Object doInBackground(Object[] params) {
            String[] strings = (String[]) params;
            filePath = strings[0];
            caption = strings[1];
            return uploadFile();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The result is null when there was no file path. A non-200 status or an exception
            // yields plain text that JSONObject cannot parse, so both of those cases end in the
            // "Image Upload Failed" toast. A JSON reply shows its "msg" field, or an empty toast
            // if that field is absent.
            String response = (String) result;
            Log.d(TAG, "Response from server: " + response);


            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    LocalList.showToast(getApplicationContext(), msg);
                } else {
                    LocalList.showToast(getApplicationContext(), "Image Upload Failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LocalList.showToast(getApplicationContext(), "Image Upload Failed");
            }
        }

        @Override
        protected final void onPreExecute() {
            Log.d("Alex", "Testing Upload Images onPreExecute called");
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {

            String responseString = null;
            if (filePath == null) {
                return responseString;
            }

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("https://imageupload.example/app/app_upload.php");

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public final void transferred(long progress) {
                            }
                        });

                File sourceFile = new File(filePath);

                FileBody filebody = new FileBody(sourceFile);
                entity.addPart("image", filebody);
                Log.d(TAG, "sourceFile+" + sourceFile);
                Log.d("Alex", "Testing Upload Images sourceFile=" + sourceFile);


                String intentDocId ="";
                // Extras that are missing, null or empty all leave the default empty string. The
                // same pattern is used for compName and paid_status below.
                if (getIntent().hasExtra("docid") && getIntent().getStringExtra("docid") != null && getIntent().getStringExtra("docid").length() > 0) {
                    intentDocId = getIntent().getStringExtra("docid");
                }

                // checksum is the MD5 of the document id and a shared salt
                String cheSum = md5Hash(intentDocId + "YOUR_CHECKSUM_SALT");
                entity.addPart("checksum", new StringBody(cheSum));
                String compName = "";
                if (getIntent().hasExtra("compName") && getIntent().getStringExtra("compName") != null && getIntent().getStringExtra("compName").length() > 0) {
                    compName = getIntent().getStringExtra("compName");
                }
                String preference = "";
                if (getIntent().hasExtra("paid_status") && getIntent().getStringExtra("paid_status") != null && getIntent().getStringExtra("paid_status").length() > 0) {
                    preference = getIntent().getStringExtra("paid_status");
                }

                entity.addPart("paid_status", new StringBody(preference));
                // The city falls back to "Mumbai" and the mobile to an empty string when those
                // preferences are not set.
                entity.addPart("city", new StringBody(Prefs.getStringOrDefault(getApplicationContext(),"searchCity","Mumbai")));
                entity.addPart("mobile", new StringBody(Prefs.getStringOrDefault(getApplicationContext(),"UserMobile","")));
                entity.addPart("parentid", new StringBody(intentDocId));
                entity.addPart("company_name", new StringBody(compName));
                entity.addPart("source", new StringBody("2"));
                entity.addPart("userId", new StringBody(Prefs.getDecryptedString(getApplicationContext(),"deviceId")));
                entity.addPart("country_code", new StringBody(LocalList.isdCode));
                entity.addPart("wap", new StringBody("1"));
                entity.addPart("caption", new StringBody(caption));
                entity.addPart("is_verified", new StringBody("1"));

                // When a decrypted stored mobile exists, it is added as another mobile part
                // together with another is_verified part; the earlier mobile part is still sent.
                if(Prefs.getDecryptedString(context,Prefs.userMobile)!=null && !Prefs.getDecryptedString(context,Prefs.userMobile).isEmpty() && Prefs.getDecryptedString(context,Prefs.userMobile).length()>0){

                    entity.addPart("is_verified",new StringBody("1"));
                    entity.addPart("mobile",new StringBody(Prefs.getDecryptedString(context,Prefs.userMobile)));

                    Log.e("Sam", "response 1 mobile=" + Prefs.getDecryptedString(context,Prefs.userMobile));

                }

                if(Prefs.getDecryptedString(context,Prefs.jdName)!=null && !Prefs.getDecryptedString(context, Prefs.jdName).isEmpty() && Prefs.getDecryptedString(context, Prefs.jdName).length()>0){

                    entity.addPart("name",new StringBody(Prefs.getDecryptedString(context,Prefs.jdName)));
                    Log.e("Sam", "response 2 mobile=" + Prefs.getDecryptedString(context,Prefs.jdName));


                }

                // Owner status comes straight from the intent here under the Prefs.isOwner key,
                // not from the isOwner field set in onCreate.
                if(getIntent().hasExtra(Prefs.isOwner) && getIntent().getBooleanExtra(Prefs.isOwner,false)){
                    entity.addPart("is_owner",new StringBody("1"));
                    Log.e("Sam", "response 2 mobile=" + getIntent().getBooleanExtra(Prefs.isOwner,false));
                }

                // Coordinates are sent only for a path with a stored location whose latitude and
                // longitude are both non-zero.
                if (locationsByPath.containsKey(filePath) && locationsByPath.get(filePath) != null) {
                    Location loc = locationsByPath.get(filePath);
                    if(loc != null && loc.getLatitude() != 0 && loc.getLongitude() != 0){
                    entity.addPart("lat", new StringBody(String.valueOf(loc.getLatitude())));
                    entity.addPart("lon", new StringBody(String.valueOf(loc.getLongitude())));
                    }
                }
                // The entity length is recorded before sending into the activity-level
                // contentLength field.
                contentLength = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                Log.d("Alex", "Testing Upload Images response=" + response);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(httpEntity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // The connection manager is shut down on every path after the request has been
                // built, so each task uses its own client once.
                httpclient.getConnectionManager().shutdown();
            }

            return responseString;

        }
    }

    /**
     * Returns the MD5 of the string's default-charset bytes as 32 lowercase hex characters. It
     * returns an empty string if MD5 is unavailable.
     */
    public static final String md5Hash(String secretKey) {
        MessageDigest md5;
        String hexString = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(secretKey.getBytes());
            byte byteData[] = md5.digest();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Masking with 0xff turns negative bytes into 0 to 255, so -1 becomes "ff". The
                // loop then pads single digits, so the byte 10 becomes "0a" rather than "a".
                String hex = Integer.toHexString(0xff & byteData[i]);
                while (hex.length() < 2)
                    hex = "0" + hex;

                sb.append(hex);
            }
            Log.d(TAG, "hexString=" + sb);
            hexString = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString;
    }


    @Override
    public final void onCaptionChanged(int position, String textToSet) {
        UploadImagesModel uploadImagesModel = images.get(position);
        uploadImagesModel.caption = textToSet;
        images.set(position, uploadImagesModel);
        adapter.images = images;
    }

    @Override
    public final void onAddImage() {
        showImageSourceDialog();
    }

    @Override
    public final void onRemoveImage(int position, String completeImagePath) {
        images.remove(position);
        adapter.images = images;
        if (images.size() < 6) {
            adapter.hasFooter = true;
        }
        adapter.notifyDataSetChanged();

        if (locationsByPath.containsKey(completeImagePath)) {
            locationsByPath.remove(completeImagePath);
        }
        if (images.size() == 0) {
            locationsByPath.clear();
            recyclerView.removeAllViews();
            recyclerView.setVisibility(View.GONE);
            submitButton.setTextColor(ContextCompat.getColor(UploadImagesForBuisness.this, R.color.text_grey_light));
            submitButton.setClickable(false);
        }
    }
}
