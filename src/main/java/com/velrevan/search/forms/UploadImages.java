/*
 * Lets the user pick a photo from the gallery or take one with the camera, shows a downscaled
 * preview, and posts the image file as a multipart form together with listing details from the
 * launching intent, stored preferences and, when known, a location. Picker and camera results come
 * back through onActivityResult. It records the source in imageSource, resolves a file path into
 * imagePath, reads any EXIF GPS position into latitude and longitude, and shows the preview. The
 * upload button decides whether a location must first be found from GPS or the city detector,
 * whose onCityDetected callback then starts the upload. UploadFileToServer reads imagePath and the
 * coordinates from the activity, shows the shared progress dialog, and closes the screen after the
 * server reply is shown as a toast. Permission results, the app-settings round trip and a finish
 * broadcast also lead back into opening the camera or gallery or into closing the screen.
 */
package com.velrevan.search.forms;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.GPSFinder;
import com.velrevan.search.utils.AndroidMPermissionSupport;
import com.velrevan.search.utils.CommonCityDetectionCall;
import com.velrevan.search.utils.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the city-detection callback so that onCityDetected can start an upload once a
 * location lookup finishes.
 */
public class UploadImages<ResolveInfo> extends AppCompatActivity implements CommonCityDetectionCall.GetCityInterface{
    private Bitmap bitmap;
    private ImageView imageView;
    private TextView clearImageView;
    private Button uploadButton;
    private Button cameraButton;
    private LinearLayout placeholderLayout;
    private Button galleryButton;

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. The gallery
     * route below KitKat uses galleryRequestCode, and later versions use pickRequestCode.
     */
    private int galleryRequestCode = 1;
    private int cameraRequestCode = 1888;
    private int cropRequestCode = 2;
    private int pickRequestCode = 3;
    /**
     * Set to 1 just before a validation dialog is shown, so that the dialog's OK button keeps the
     * screen open. It is reset to 0 when the upload button passes its checks.
     */
    private int errorState= 0;

    private String pendingMessage;
    /**
     * Base64 JPEG text written by encodeBitmapToBase64, which both stores and returns it. It
     * starts empty until an image has been decoded.
     */
    private String encodedImage = "";
    /**
     * File system path of the chosen image. The upload sends this file, not the scaled preview
     * bitmap, and uploadFile returns null when it is unset.
     */
    String imagePath;
    /**
     * One of SELECT_PICTURE, CAMERA_REQUEST, PIC_CROP or RESULT_CANCELED, set in onActivityResult.
     * The upload button uses it to decide whether a location lookup is needed first.
     */
    private String imageSource = "";
    /**
     * MediaStore URI created by openCamera and handed to the camera as its output target. The
     * camera branch of onActivityResult reads the photo back from here because it does not use the
     * result intent.
     */
    private Uri cameraImageUri;
    Context context;
    GPSFinder gpsFinder;
    /**
     * A value of 0.0 means no location. The upload adds lat and lon parts only when both values
     * are non-null and non-zero.
     */
    Double  latitude = 0.0, longitude = 0.0;
    private int retryCount=0;
    private boolean enabled = true;
    /**
     * Total multipart size, set just before the request runs. The progress callback divides by it
     * to get a percentage.
     */
    long contentLength = 0L;

    /**
     * Shared by onCreate, onPause and the upload task. The task swaps in a fresh dialog on each
     * run, so onPause and onPostExecute dismiss the one currently shown.
     */
    private Dialog progressDialog;

    CommonCityDetectionCall cityDetector;

    /**
     * Runs before onCreate, so the GPS helper is built before the context field is assigned; the
     * activity itself is passed as the second argument.
     */
    public UploadImages() {
        gpsFinder = new GPSFinder(context, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upload_images);
        context=this;
        HeaderFooter headerFooter = (HeaderFooter) findViewById(R.id.header_container);
        headerFooter.setHeader(context);
        // The header view is reached through HeaderFooter's static headerView, which is read after
        // setHeader has run on this screen's header.
        TextView headertitle = (TextView) HeaderFooter.headerView.findViewById(R.id.title_header);
        headertitle.setText("Upload Photos");
        imageView = (ImageView) findViewById(R.id.imageView1);
        uploadButton = (Button) findViewById(R.id.buttonUpload);
        placeholderLayout=(LinearLayout) findViewById(R.id.placeholderLayout);
        cameraButton = (Button) findViewById(R.id.cameraButton);
        galleryButton = (Button) findViewById(R.id.galleryButton);
        clearImageView=(TextView)findViewById(R.id.clearImageView);
        // Receives the activity, which implements GetCityInterface, as its argument.
        cityDetector = new CommonCityDetectionCall(this);

        // Starts with no location, so the camera path in the upload handler tries GPS or city
        // detection unless a result sets coordinates first.
        latitude = 0.0;
        longitude = 0.0;

        // Created here so that onPause can call isShowing even if no upload has run yet.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "uploading photo...");

        // Permit all operations (including network) on the main thread
        try {
            // The thread policy is changed only above API level 9, and any failure while changing
            // it is just logged.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                StrictMode.setThreadPolicy(policy);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Clearing removes the preview so that the upload button's empty-drawable check fails.
        // imagePath, imageSource and the coordinates stay as they were.
        clearImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clearImageView.setVisibility(View.INVISIBLE);
                imageView.setImageBitmap(null);
                imageView.setImageDrawable(null);
                placeholderLayout.setVisibility(View.VISIBLE);
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // When the check returns true the picker opens at once. Otherwise a grant that
                // arrives in onRequestPermissionsResult with code 2 opens it.
                if(AndroidMPermissionSupport.checkAndRequestStoragePermission(UploadImages.this)){
                    openGallery();
                }
                else {
                    AndroidMPermissionSupport.checkAndRequestStoragePermission(UploadImages.this);
                }

            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Needs both camera and storage access. A grant that arrives in
                // onRequestPermissionsResult with code 3 opens the camera.
                if(AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImages.this)){
                    openCamera();
                } else {
                    AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(UploadImages.this);
                }

            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {

                    // No preview means nothing was chosen or it was cleared. The message is posted
                    // to the main looper with errorState set to 1, so its OK button does not close
                    // the screen.
                    if (imageView.getDrawable() == null || imageView.getResources() == null) {
                        {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        errorState = 1;
                                        showMessageDialog("Please select any photo");
                                    }
                                });
                        }
                    }
                    else
                    {
                        // The upload starts only while a connection is reported; otherwise the tap
                        // does nothing.
                        if(ConnectionDetector.getInstance().isConnected())
                        {

                            errorState= 0;

                            // Gallery images upload straight away, using whatever EXIF position
                            // onActivityResult stored, or none.
                            if(imageSource.equalsIgnoreCase("SELECT_PICTURE"))
                            {
                                new UploadFileToServer().execute();
                            }
                            else if(imageSource.equalsIgnoreCase("CAMERA_REQUEST"))
                            {
                                // Camera photos with no EXIF position trigger a location lookup
                                // before uploading. Photos that already carry coordinates upload
                                // at once.
                                if(latitude == 0 || longitude == 0 || latitude == null || longitude == null)
                                {
                                    if(gpsFinder.hasLocationPermission()) {
                                        try {
                                            Location location = gpsFinder.getLocation();
                                            if (gpsFinder.canGetLocation()) {
                                                if (location != null) {
                                                    latitude = gpsFinder.getLatitude();
                                                    longitude = gpsFinder.getLongitude();
                                                    // Treats null, zero, or any value whose text starts
                                                    // with 0.0 (so 0.05 as well) as missing, and falls
                                                    // back to city detection.
                                                    if (latitude == null || longitude == null || latitude == 0 || longitude == 0 || String.valueOf(latitude).startsWith("0.0") || String.valueOf(longitude).startsWith("0.0") || String.valueOf(latitude).equalsIgnoreCase("0") || String.valueOf(longitude).equalsIgnoreCase("0")) {
                                                        // The upload is started later by onCityDetected
                                                        // rather than here.
                                                        cityDetector.detectCity(context);
                                                    } else {
                                                        new UploadFileToServer().execute();
                                                    }
                                                } else {
                                                    cityDetector.detectCity(context);
                                                }
                                            } else {
                                                // When the GPS helper reports that no location can
                                                // be obtained, the photo is uploaded without
                                                // coordinates.
                                                new UploadFileToServer().execute();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else {
                                        // Without location permission, the photo is uploaded
                                        // without coordinates instead of asking for permission.
                                        new UploadFileToServer().execute();
                                    }
                                }
                                else {
                                    new UploadFileToServer().execute();
                                }
                            }
                            else {
                                // Covers PIC_CROP, RESULT_CANCELED or an empty source, each of
                                // which uploads with the current coordinates.
                                new UploadFileToServer().execute();
                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Closes the progress dialog when the screen is paused so that it does not stay
            // attached to a window that is going away.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openGallery() {
        Intent intent;
        // Older versions use GET_CONTENT with galleryRequestCode, and newer ones use ACTION_PICK
        // with pickRequestCode. Both results go through the same decode steps in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), galleryRequestCode);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), pickRequestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, with no confirmation.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears any previous image's position so that only the new result's EXIF data, if any, is
        // used.
        latitude = 0.0;
        longitude = 0.0;
        LocalList.logMessage("Jordan "+requestCode);
        // The gallery result is handled only when it succeeded; a cancelled gallery result falls
        // through to the RESULT_CANCELED branch below.
        if ((requestCode == galleryRequestCode) && (resultCode == RESULT_OK)) {
            if (requestCode == galleryRequestCode) {
                imageSource= "SELECT_PICTURE";
                Uri filePath = null;

                try {
                    // A null intent throws here and is caught, which leaves filePath null. The
                    // getPath call below then throws, ending up in the Internal error toast and
                    // the invalid-file dialog.
                    filePath = data.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = null;
                try {
                    String path = filePath.getPath();
                    // Prefers the MediaStore file path over the raw URI path. getRealPath also
                    // decodes the file and refreshes encodedImage as a side effect.
                    String rePath = getRealPath(filePath);
                    if (rePath != null) {
                        imagePath = rePath;
                    } else if (path != null) {
                        imagePath = path;
                    } else {
                        LocalList.showToast(getApplicationContext(), "Unknown path");
                    }
                    Log.d("Alex", "mImagePath------------" + imagePath);

                    // A failed parse returns null, and the coordinates then stay at 0.0.
                    Location loc = readExifLocation(imagePath);
                    if(loc!=null) {
                        try {
                            latitude = loc.getLatitude();
                            longitude = loc.getLongitude();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (imagePath != null) {

                        // Decode image size
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        // First pass reads only the dimensions, without allocating pixels.
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, o);

                        // The new size we want to scale to
                        final int REQUIRED_SIZE = 512;

                        // Find the correct scale value. It should be the power of 2.
                        int width_tmp = o.outWidth, height_tmp = o.outHeight;
                        int scale = 1;
                        // Halves both sides until each is under 512. For example, 3000 by 2000
                        // becomes 1500 by 1000, then 750 by 500, then 375 by 250, giving scale 8.
                        // A failed bounds read leaves -1 sizes and scale 1.
                        while (true) {
                            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                                break;
                            }
                            width_tmp /= 2;
                            height_tmp /= 2;
                            scale *= 2;
                        }

                        // Decode with inSampleSize
                        BitmapFactory.Options o2 = new BitmapFactory.Options();
                        o2.inSampleSize = scale;
                        // The second pass decodes at 1/scale of each side, which keeps memory use
                        // bounded for large photos.
                        bitmap = BitmapFactory.decodeFile(imagePath, o2);

                    }
                } catch (Exception e) {
                    // Any failure in path lookup or decoding only shows a toast. The method
                    // returns early only if showing that toast also fails.
                    try{
                        LocalList.showToast(getApplicationContext(), "Internal error");
                    }catch (Exception e1){
                        e1.printStackTrace();
                        return;
                    }

                }
                try {
                    // A null bitmap means the file could not be decoded as an image, so the user
                    // is asked to pick again and the screen stays open.
                    if (bitmap != null) {
                        showScaledImage(bitmap);
                    } else {

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                errorState = 1;
                                showMessageDialog("Choose a valid file!");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else if ((requestCode == pickRequestCode) && (resultCode == RESULT_OK)) {
            // Handles results from the ACTION_PICK route with the same steps as the gallery
            // branch: real path, EXIF position, power-of-two sampling and preview.
            imageSource= "SELECT_PICTURE";
            Uri filePath = null;

            try {
                filePath = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap bitmap = null;
            try {
                String path = filePath.getPath();
                String rePath = getRealPath(filePath);
                if (rePath != null) {
                    imagePath = rePath;
                } else if (path != null) {
                    imagePath = path;
                } else {
                    LocalList.showToast(getApplicationContext(), "Unknown path");
                }

                Location loc = readExifLocation(imagePath);
                if(loc!=null) {
                    try {
                        latitude = loc.getLatitude();
                        longitude = loc.getLongitude();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (imagePath != null) {

                    // Decode image size
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, o);

                    // The new size we want to scale to
                    final int REQUIRED_SIZE = 512;

                    // Find the correct scale value. It should be the power of 2.
                    int width_tmp = o.outWidth, height_tmp = o.outHeight;
                    int scale = 1;
                    while (true) {
                        if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                            break;
                        }
                        width_tmp /= 2;
                        height_tmp /= 2;
                        scale *= 2;
                    }

                    // Decode with inSampleSize
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    o2.inSampleSize = scale;
                    bitmap = BitmapFactory.decodeFile(imagePath, o2);

                }
            } catch (Exception e) {
                try{
                    e.printStackTrace();
                    LocalList.showToast(getApplicationContext(), "Internal error");
                }catch (Exception e1){
                    e1.printStackTrace();
                    return;
                }

            }
            try {
                if (bitmap != null) {
                    showScaledImage(bitmap);
                } else {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            errorState = 1;
                            showMessageDialog("Choose a valid file!");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if ((requestCode == cameraRequestCode) && (resultCode == RESULT_OK)) {
            imageSource= "CAMERA_REQUEST";
            Uri filePath;
            String path = null;
            String rePath = null;
            try {
                // The camera writes to the URI passed as EXTRA_OUTPUT, so that URI is used instead
                // of the result intent's data.
                filePath = cameraImageUri;
            } catch (Exception e) {
                e.printStackTrace();
                filePath = null;
            }
            try {

                if (cameraImageUri != null)
                {
                    path = cameraImageUri.getPath();
                    rePath = getRealPath(filePath);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (rePath != null) {
                imagePath = rePath;
            } else if (path != null) {
                imagePath = path;
            } else {
                LocalList.showToast(getApplicationContext(), "Unknown path");
            }
            // A null imagePath reaches ExifInterface; that failure is caught by the surrounding
            // catch in readExifLocation or by the caller, depending on its type.
            Location loc = readExifLocation(imagePath);
            if(loc!=null) {
                try {
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Loads the full-size photo from MediaStore. showScaledImage then shrinks only the
                // preview copy, and the unscaled bitmap is what gets encoded.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cameraImageUri);
                showScaledImage(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                LocalList.showToast(getApplicationContext(), "Internal error");
            }
        } else if (requestCode == cropRequestCode) {
            // Handled without checking resultCode. The cropped bitmap comes from the data extra,
            // and if there are no extras the previously stored bitmap is shown again.
            imageSource= "PIC_CROP";
            Bundle extras = null;
            try {
                extras = data.getExtras();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(extras != null){
                Bitmap thePic = extras.getParcelable("data");
                showScaledImage(thePic);
            }
            else {
                showScaledImage(bitmap);
            }
        }
        else if (requestCode == 133) {
            LocalList.logMessage("Jordan "+AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this) );
            if(AndroidMPermissionSupport.checkAndRequestCameraAndStoragePermissions(this)){
                openCamera();
            }
        }
        else if (requestCode == 144) {
            if(AndroidMPermissionSupport.checkAndRequestStoragePermission(this)){
                openGallery();
            }
        }
        else if (resultCode == RESULT_CANCELED) {
            imageSource= "RESULT_CANCELED";
        }
    }

    /**
     * Returns a Location from the EXIF GPS tags, or null when the file cannot be read or either
     * coordinate fails to parse.
     */
    private static Location readExifLocation(String filename)
    {
        Log.d("Alex", "getExifData------------" + filename);
        Location loc = null;
        try
        {
            ExifInterface ef = new ExifInterface(filename);
            Log.d("Alex", "ef------------" + ef);
            String
            gpsLatitudeSTR = ef.getAttribute(ExifInterface.TAG_GPS_LATITUDE),
            gpsLongitudeSTR = ef.getAttribute(ExifInterface.TAG_GPS_LONGITUDE),
            gpsLatitudeREFSTR = ef.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF),
            gpsLongitudeREFSTR = ef.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            double latitude = parseExifCoordinate(gpsLatitudeSTR);
            // parseExifCoordinate returns 999 on any parse failure, including a missing tag, so a
            // value above 180 means no usable coordinate. The check runs before the sign is
            // applied.
            if(latitude>180) {
                return loc;
            }
            double longitude = parseExifCoordinate(gpsLongitudeSTR);
            if( longitude>180 )
            {
                return loc;
            }
            // EXIF stores magnitudes only, so the reference letter sets the sign. S makes the
            // latitude negative and W makes the longitude negative.
            if( gpsLatitudeREFSTR != null && gpsLatitudeREFSTR.contains("S") )
            {
                latitude = -latitude;
            }
            if( gpsLongitudeREFSTR != null && gpsLongitudeREFSTR.contains("W") )
            {
                longitude = -longitude;
            }
            loc = new Location("exif");
            loc.setLatitude(latitude);
            loc.setLongitude(longitude);
        } catch( IOException e )
        {
            e.printStackTrace();
        }
        return loc;

    }

    /**
     * Turns an EXIF degrees, minutes, seconds value of three rationals into decimal degrees. For
     * example, 40/1,26/1,4636/100 gives 40 + 26/60 + 46.36/3600, about 40.4462. It returns 999
     * when anything fails, but a failure after the first part has been read leaves that partial
     * value in place.
     */
    private static double parseExifCoordinate(String value) {
        double coordinate = 999;
        try {
            String dms[]=value.split(",",3);

            String sStart;
            sStart = dms[0];
            String[] sStartSplit = sStart.split("/",2);
            coordinate=(new Double(sStartSplit[0])/ new Double(sStartSplit[1]));

            sStart=dms[1];
            sStartSplit = sStart.split("/",2);
            coordinate+=(new Double(sStartSplit[0])/ new Double(sStartSplit[1]))/60;

            sStart=dms[2];
            sStartSplit = sStart.split("/",2);
            coordinate+=(new Double(sStartSplit[0])/ new Double(sStartSplit[1]))/(60*60);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return coordinate;
    }

    /**
     * Displays the image at 80 percent of the screen width with its aspect ratio kept, then
     * encodes the original unscaled bitmap. It returns the scaled copy, or null if anything
     * throws.
     */
    private Bitmap showScaledImage(Bitmap selectedImagePath) {
        Bitmap bitmap = null;
        try {
            int width = selectedImagePath.getWidth();
            int height = selectedImagePath.getHeight();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080-pixel-wide screen gives 864. A 512 by 384 image then gets a
            // height of 864 × 384 / 512 = 648.
            int calculatedWidth = (8 * (dm.widthPixels)) / 10;
            int calculatedHeight = (calculatedWidth * height) / width;
            Matrix matrix = new Matrix();
            matrix.postScale(calculatedWidth,calculatedHeight);
            bitmap = Bitmap.createScaledBitmap(selectedImagePath, calculatedWidth, calculatedHeight, false);
            imageView.setImageBitmap(bitmap);
            clearImageView.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.GONE);
            // Encodes the caller's full bitmap, not the preview copy, into encodedImage.
            encodeBitmapToBase64(selectedImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * Encodes the image as a JPEG at quality 100, stepping down to 50 and then 20 when the device
     * runs out of memory. It returns the encodedImage field, which keeps its previous value if a
     * non-memory error occurs on the first attempt.
     */
    private String encodeBitmapToBase64(Bitmap image) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

        } catch (OutOfMemoryError exception) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                byte[] b = baos.toByteArray();
                encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

            } catch (OutOfMemoryError ex) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                    byte[] b = baos.toByteArray();
                    encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                } catch (Exception ex1) {
                    // Only a failure at the lowest quality gives null. encodedImage is left as it
                    // was.
                    return null;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedImage;
    }

    @Override
    public void onCityDetected(JSONObject cityObject) {
        Log.e("Sam", "getcityjsonObect="+cityObject);
        try {
            if (cityObject.length() > 0) {
                String strCity = cityObject.optString("city");
                String xlat = cityObject.optString("xlat");
                String xlon = cityObject.optString("xlon");
                if(strCity != null && strCity.length() > 0) {
                    // A non-numeric xlat or xlon throws here, and the exception is caught below.
                    // The coordinates stay unchanged and the upload still runs.
                    latitude = Double.parseDouble(xlat);
                    longitude = Double.parseDouble(xlon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadFileToServer().execute();
    }

    @Override
    public void onCityLocated(JSONObject jsonObject, boolean error) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Both permissions start out as granted, so any permission missing from this result counts
        // as granted. Reported results then overwrite those defaults.
        Map<String, Integer> perms = new HashMap<>();
        perms.put(android.Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE , PackageManager.PERMISSION_GRANTED);
        if (grantResults.length > 0) {
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            // Code 3 is treated as the camera and storage request: the camera opens only when both
            // are granted.
            if (requestCode == 3) {
                if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Permission denied, but "never ask again" is not checked
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Log.e(getClass().getSimpleName(),"Testing Map Deny  write storage & location services permission granted");
                    } else {
                        // Permission denied and "never ask again" is checked
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                        // No rationale means the system will not ask again, so the dialog sends
                        // the user to app settings, passing true to include the camera.
                        showPermissionSettingsDialog(true);
                    }
                }
            }
            else if (requestCode == 2) {
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // Permission denied, but "never ask again" is not checked
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Log.e(getClass().getSimpleName(),"Testing Map Deny  write storage & location services permission granted");
                    } else {
                        // Permission denied and "never ask again" is checked
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                        showPermissionSettingsDialog(false);
                    }
                }
            }
        }
    }

    /**
     * Lists the permissions for which no rationale can be shown, with the camera included only
     * when flag is true. OK opens app settings using request code 133 for the camera route or 144
     * for the gallery route; onActivityResult then rechecks and continues.
     */
    private void showPermissionSettingsDialog(boolean flag){
        String permissionDialogText = "Go to setting and enable permission of ";
         if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)&&flag){
             permissionDialogText+="Camera, ";
        }

        if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permissionDialogText+="media,file,storage";
         }

        AlertDialog.Builder builder = new AlertDialog.Builder(UploadImages.this, R.style.MyAlertDialogStyle);
        builder.setTitle("Acme Listings");
        builder.setMessage(permissionDialogText);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(flag) {
                    AndroidMPermissionSupport.openAppSettingsForResult(UploadImages.this, 133);
                } else {
                    AndroidMPermissionSupport.openAppSettingsForResult(UploadImages.this, 144);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Reserves a new MediaStore image entry and has the camera write into it. The entry's URI is
     * kept in cameraImageUri for the result handler.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Asks the camera app for portrait orientation through an extra; camera apps may ignore
        // it.
        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Shows a single-button dialog with centred text and returns the message unchanged. Any
     * failure while building or showing it is caught and only logged.
     */
    public String showMessageDialog(String message) throws WindowManager.BadTokenException
    {

        {
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(UploadImages.this,R.style.MyAlertDialogStyle);
                builder.setMessage(message);


                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Compares by reference, so only the same String instance as
                        // pendingMessage reaches the clear-and-close path.
                        if(message==pendingMessage)
                        {
                            imageView.setImageBitmap(null);
                            // Validation messages set errorState to 1 and keep the screen open.
                            // Any other state resets it and finishes the activity.
                            if(errorState!=1)
                            {
                                errorState= 0;

                                finish();
                            }
                        }
                    }
                });
                AlertDialog alertbox = builder.show();

                // The message view is available only after show(), which is why the gravity is set
                // on the shown dialog.
                TextView messageText = (TextView)alertbox.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);

                alertbox.show();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * Builds and sends the multipart upload and reports the reply. It uses the app's own AsyncTask
     * class, so its threading is whatever that class provides.
     */
    private class UploadFileToServer extends AsyncTask {
        @Override
        protected void onPreExecute() {
            Log.e("sam","UploadFileToServer is called");
            super.onPreExecute();

            // Replaces the shared dialog so that onPause and onPostExecute dismiss the one shown
            // for this run.
            progressDialog = CustomProgressDialog.createProgressDialog(context, "uploading photo...");
            progressDialog.show();

        }
        @Override
        protected String doInBackground(Object[] params) {
            return uploadFile();
        }
        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            if (imagePath == null) {
                return responseString;
            }

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("https://imageupload.example/app/app_upload.php");

            try {
                AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                        new AndroidMultiPartEntity.ProgressListener() {

                            @Override
                            public void transferred(long progress) {
                                // Converts bytes written into a percentage. For example, 256000 of
                                // a 1024000-byte contentLength gives 25.
                                publishProgress((int) ((progress / (float) contentLength) * 100));
                            }
                        });

                // Adding file data to http body
                final File sourceFile = new File(imagePath);
                entity.addPart("image", new FileBody(sourceFile));

                Log.e("Sam", "sourceFile+" + sourceFile);
                StringBody parentid,countryCode;
                String docId;
                // The document id comes from the launching intent, and an empty string is used
                // when it is absent or blank.
                if(getIntent().hasExtra("docid") && getIntent().getStringExtra("docid") != null && getIntent().getStringExtra("docid").length() > 0){
                    docId = getIntent().getStringExtra("docid");
                }
                else{
                    docId = "";
                }
                parentid = new StringBody(docId);

                // The checksum is the MD5 hex of the document id followed by a fixed suffix, sent
                // as the checksum part.
                String checkSum = docId;

                checkSum += "YOUR_CHECKSUM_SALT";
                checkSum=md5Hex(checkSum);
                StringBody checkSumString = new StringBody(checkSum);
                entity.addPart("checksum",checkSumString);
                StringBody compname;
                StringBody paidStatus;

                if(getIntent().hasExtra("compName") && getIntent().getStringExtra("compName") != null && getIntent().getStringExtra("compName").length() > 0){
                    compname = new StringBody(getIntent().getStringExtra("compName"));
                }
                else {
                    compname = new StringBody("");
                }

                if(getIntent().hasExtra("paid_status") && getIntent().getStringExtra("paid_status") != null && getIntent().getStringExtra("paid_status").length() > 0){
                    paidStatus= new StringBody(getIntent().getStringExtra("paid_status"));
                }
                else {
                    paidStatus = new StringBody("");
                }

                entity.addPart("paid_status", paidStatus);
                // The search city preference falls back to a fixed default city. The mobile part
                // is empty when no number is stored.
                StringBody city = new StringBody(Prefs.getStringOrDefault(context, "searchCity","Mumbai"));
                StringBody mobile = new StringBody(Prefs.getStringOrDefault(context, "UserMobile",""));
                entity.addPart("city", city);
                entity.addPart("mobile", mobile);
                entity.addPart("parentid", parentid);
                entity.addPart("company_name", compname);
                // Fixed form values: source is 2 and country_code is taken from LocalList.isdCode.
                entity.addPart("source", new StringBody("2"));
                entity.addPart("userId", new StringBody(Prefs.getDecryptedString(context, "deviceId")));
                countryCode = new StringBody(LocalList.isdCode);
                entity.addPart("country_code", countryCode);

                // A stored, decrypted user mobile marks the upload as verified and adds a second
                // mobile part carrying that number.
                if(Prefs.getDecryptedString(context, Prefs.userMobile)!=null && !Prefs.getDecryptedString(context, Prefs.userMobile).isEmpty() && Prefs.getDecryptedString(context, Prefs.userMobile).length()>0){
                    entity.addPart("is_verified", new StringBody("1"));
                    entity.addPart("mobile", new StringBody(Prefs.getDecryptedString(context, Prefs.userMobile)));
                    Log.e("sam","response 1 mobile="+Prefs.getDecryptedString(context, Prefs.userMobile));
                }

                if(Prefs.getDecryptedString(context, Prefs.userName)!=null && !Prefs.getDecryptedString(context, Prefs.userName).isEmpty() && Prefs.getDecryptedString(context, Prefs.userName).length()>0) {
                    entity.addPart("name", new StringBody(Prefs.getDecryptedString(context, Prefs.userName)));
                    Log.e("sam","response 2 mobile="+Prefs.getDecryptedString(context, Prefs.userName));
                }

                // is_owner is sent only when the intent carries the owner flag set to true.
                if(getIntent().hasExtra(Prefs.isOwner) && getIntent().getBooleanExtra(Prefs.isOwner,false)) {
                    entity.addPart("is_owner", new StringBody("1"));
                    Log.e("sam","response 2 mobile="+getIntent().getBooleanExtra(Prefs.isOwner,false));
                }

                //Pass this extra wap
                entity.addPart("wap",new StringBody("1"));

                // Coordinates are sent only when both are known and non-zero. Null or 0.0 values
                // from every lookup path leave them out.
                if(latitude != null && longitude != null && latitude != 0 && longitude != 0) {
                    entity.addPart("lat", new StringBody(String.valueOf(latitude)));
                    entity.addPart("lon", new StringBody(String.valueOf(longitude)));
                }
                // Read before sending so that the progress callback has a denominator while the
                // body is written.
                contentLength = entity.getContentLength();
                httppost.setEntity(entity);

                // Making server call
                HttpResponse response = httpclient.execute(httppost);

                Log.e("sam", "response=" + response.getParams() + entity.toString());
                HttpEntity r_entity = response.getEntity();

                // Only a 200 reply has its body read. Any other status becomes a plain error
                // string, which fails JSON parsing in onPostExecute.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                }
                else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally {
                // Runs on success and on failure, so the client's connections are released after
                // every attempt.
                httpclient.getConnectionManager().shutdown();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(Object result) {
            String resultString = (String) result;

            if(progressDialog !=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            Log.e("response", "Response from server: " + resultString);
            if (resultString != null) {
                try{

                    // A reply that is not a JSON object, such as an error or exception string,
                    // throws here and produces the failure toast.
                    JSONObject jsonObject = new JSONObject(resultString);
                    String message = jsonObject.optString("msg");
                    LocalList.showToast(context, message);

                } catch (JSONException e) {
                    e.printStackTrace();
                    LocalList.showToast(context, "Image Upload Failed");
                }
            }
            else{
                LocalList.showToast(context,"Image Upload Failed");
            }

            finish();
        }

    }

    /**
     * Looks up the file path behind a content URI through MediaStore's DATA column. It returns
     * null when the query returns no cursor.
     */
    private String getRealPath(Uri contentUri) throws FileNotFoundException {

        int column_index;
        String[] imageProjection = { MediaStore.Images.Media.DATA };
        String imagePath = null;

        Cursor cursor = getContentResolver().query(contentUri, imageProjection, null, null, null);
        if (cursor != null) {
            try {
                // Throws IllegalArgumentException if the column is absent. The cursor is still
                // closed by the finally block, and the exception reaches the caller's catch.
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                // Side effect: decodes a sampled copy of the file and refreshes encodedImage
                // before the path is returned. A missing file throws FileNotFoundException to the
                // caller.
                Bitmap bitmap= loadSampledBitmap(cursor.getString(column_index));

                encodeBitmapToBase64(bitmap);

                imagePath = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }

        return imagePath;
    }

    /**
     * Decodes the file with a sample size of roughly the smaller of its two dimensions divided by
     * 100. The bounds pass ignores a missing file, but the decode pass throws
     * FileNotFoundException.
     */
    public static Bitmap loadSampledBitmap(String f) throws FileNotFoundException  {
        double scale = 100;

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try{
            FileInputStream boundsStream = new FileInputStream(new File(f));
            BitmapFactory.decodeStream(boundsStream, null, o);
            closeQuietly(boundsStream);
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }
        // For a 4000 by 3000 image, width holds 3000 and height holds 4000. That gives round(30)
        // and round(40), and the smaller value, 30, is used as inSampleSize.
        int width = o.outHeight;
        int height = o.outWidth;

        int nscale = 1;
        // Images no larger than 100 pixels on either side keep a sample size of 1.
        if (width > scale || height > scale) {
            nscale = (int) Math.round(width / scale);
            int tmpS= (int) Math.round(height / scale);
            if (nscale >= tmpS)
                nscale = tmpS;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = nscale;
        // Opened outside the try so that a missing file is thrown to the caller. Once opened, the
        // stream is closed by the finally block.
        FileInputStream sampleStream = new FileInputStream(new File(f));
        try {
            return BitmapFactory.decodeStream(sampleStream, null, o2);
        } finally {
            closeQuietly(sampleStream);
        }
    }

    /**
     * Closes a stream, logging rather than throwing any close failure.
     */
    private static void closeQuietly(FileInputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Listens for the app_finish broadcast so that another screen can close this one.
            // Registration happens on every resume, and failures are only logged.
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregisters before super.onDestroy. Unregistering a receiver that is not registered
            // throws IllegalArgumentException, which is caught here.
            unregisterReceiver(finishReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Closes this screen whenever the app_finish broadcast arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Returns the MD5 digest of the text's default-charset bytes as lowercase hex: 16 bytes give
     * 32 characters. It returns an empty string when MD5 is unavailable.
     */
    public static final String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] hash = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into ff instead of a
                // sign-extended value. The loop below pads single digits, so 0x0a becomes 0a.
                String hex = Integer.toHexString(0xFF & hash[i]);
                while (hex.length() < 2)
                    hex = "0" + hex;
                hexString.append(hex);
            }
            Log.e("Sam","hexString="+hexString);
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
