/*
 * Hosts a WebView that loads the app's index page from the server and exposes a JavaScript bridge
 * named "Android", through which the page reads static values, uses StorageManager as key-value
 * storage, rotates a captured image and moves to other screens. The static fields are filled from
 * Constants when the activity object is constructed, and the bridge getters return them as they
 * are. Several Constants fields act as shared state between the page, this screen and the static
 * rotateImage2. The back key is handed to the page, and an "app_finish" broadcast closes the
 * screen.
 */
package com.velrevan.activity;

import com.velrevan.search.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.ReuseActivity;
import com.velrevan.utility.Constants;
import com.velrevan.utility.DialogueBuilder;
import com.velrevan.utility.ProgressLoader;
import com.velrevan.utility.StorageManager;
import com.velrevan.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

public class IndexActivity extends ReuseActivity {
    WebView webView;
    ProgressLoader progressLoader;
    /**
     * Static, so the values are shared by every instance and can be set by the static rotateImage2
     * as well as by the constructor.
     */
    static private String imageUri = null;
    static private String latitude = null;
    static private String longitude = null;
    static private String gpsSource = null;
    static private String mobileNo = null;

    static private String base64Image = null;
    private Context activityContext;


    /**
     * Runs when the object is created, before onCreate, so these fields take the Constants values
     * present at that moment.
     */
    public IndexActivity() {
        this.latitude = Constants.userName;
        this.longitude = Constants.phoneNumber;
        this.gpsSource = Constants.searchQuery;
        this.mobileNo = Constants.userId;
        this.base64Image = Constants.cityName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loader dialog opens before the page starts loading and stays up until the page calls
        // dismissLoader on the bridge.
        progressLoader = new ProgressLoader(IndexActivity.this);
        progressLoader.execute();
        super.onCreate(savedInstanceState);
        // Any Throwable during setup is logged and swallowed, so a failure can leave the screen
        // partly built with no page loaded.
        try {
            setContentView(R.layout.activity_index);
            activityContext = this;
            overridePendingTransition(R.anim.enter, R.anim.exit);

            webView = (WebView) findViewById(R.id.web_view);

            HeaderFooter headerFooter = (HeaderFooter) findViewById(R.id.header);
            headerFooter.setHeader(this);
            TextView textView = (TextView) HeaderFooter.headerView.findViewById(R.id.headertext);
            textView.setText("Click & Earn");

            // Registered before loadUrl so that window.Android already exists when the page's
            // scripts first run.
            webView.addJavascriptInterface(new WebAppInterface(this), "Android");
            webView.getSettings().setJavaScriptEnabled(true);

            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            Utility.configureWebView(this, webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Utility.loadErrorPage(webView);
                }

                // Keep only the app's own pages inside this view; open other links in the browser
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return Utility.openOutsideLinksInBrowser(IndexActivity.this, url);
                }

                @Override
                @SuppressLint("NewApi")
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // URLs containing ".local", ".ttf" or "mediaWidth" are answered by
                    // Utility.getAssetResponse, so a request such as ".../fonts/a.ttf" never
                    // reaches the network. All other URLs get default handling.
                    return (url.contains(".local") || url.contains(".ttf") || url.contains("mediaWidth")) ? Utility.getAssetResponse(url) : super.shouldInterceptRequest(view, url);
                }
            });

            webView.loadUrl(Constants.baseUrl + "/web/www/" + Constants.indexPage);
        } catch (Throwable e) {
            Constants.logError(e);
        }
    }

    public class WebAppInterface {
        Context context;

        WebAppInterface(Context ct) {
            context = ct;
        }

        @JavascriptInterface
        public String getImageUri() {
            return imageUri;
        }

        @JavascriptInterface
        public String getLatitude() {
            return latitude;
        }

        @JavascriptInterface
        public String getLongitude() {
            return longitude;
        }

        @JavascriptInterface
        public String getGpsSource() {
            return gpsSource;
        }

        /**
         * Sends the user back to CameraCaptureActivity and finishes this screen, so a new photo
         * can be taken.
         */
        @JavascriptInterface
        public void onDiscardImage() {
            try {
                startActivity(new Intent(IndexActivity.this,CameraCaptureActivity.class));
                finish();
            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

        /**
         * Reads Constants.cityName directly, so after rotateImage2 it returns the Base64 of the
         * rotated bitmap.
         */
        @JavascriptInterface
        public String getBase64Image() {
            return Constants.cityName;
        }

        @JavascriptInterface
        public String getMobileNo() {
            return mobileNo;
        }

        @JavascriptInterface
        public String getAPIBaseUrl() {
            return Constants.baseUrl + "/web/reseller_api.php";
        }

        /**
         * pendingMessage is cleared before finishing, as navigateToAppLoader and onDestroy also
         * do.
         */
        @JavascriptInterface
        public void exitApplication(){
            Constants.pendingMessage = null;
            finish();
        }

        /**
         * Returns null if StorageManager throws; the error is logged, not passed to the page.
         */
        @JavascriptInterface
        public String getStorage(String key) {
            String value = null;
            try {
                value = StorageManager.getProperty(key);
            } catch (Throwable e) {
                Constants.logError(e);
            }
            return value;
        }

        @JavascriptInterface
        public void setStorage(String key, String value) {
            try {
                StorageManager.setProperty(key, value);
            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

        /**
         * Returns 0 if StorageManager.size throws.
         */
        @JavascriptInterface
        public int getStorageLength() {
            int length = 0;
            try {
                length = StorageManager.size();
            } catch (Throwable e) {
                Constants.logError(e);
            }
            return length;
        }

        @JavascriptInterface
        public void removeElement(String key) {
            try {
                StorageManager.removeProperty(key);
            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

        /**
         * Read-once value: it is cleared after reading, so a second call returns null until
         * Constants.addressText is set again.
         */
        @JavascriptInterface
        public String getPageID() {
            String value = Constants.addressText;
            Constants.addressText = null;
            return value;
        }

        /**
         * Turns the StorageManager key enumeration into a JSON array string, e.g. keys "a" and "b"
         * give ["a","b"].
         */
        @JavascriptInterface
        public String getKeys() {
            JSONArray json = null;
            try {
                ArrayList keysList = Collections.list(StorageManager.keys());
                json = new JSONArray(keysList);
            } catch (Throwable e) {
                Constants.logError(e);
            }
            return json.toString();
        }

        @JavascriptInterface
        public void openAppLoad() {
            navigateToAppLoader();
        }

        @JavascriptInterface
        public void rotateImage(final int degree){
            rotateImage2(degree);
        }

        @JavascriptInterface
        public void dismissLoader(){
            // Closes the dialog that onCreate started, ending the loading indicator.
            progressLoader.dialog.dismiss();
        }

        @JavascriptInterface
        public void reloadPage(){
            // The bridge runs on a background thread and WebView must be used from the UI thread,
            // so the reload is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void goToHomePage(){
            // Navigates only when the connection check passes; otherwise the call does nothing.
            if(Utility.checkInternetConnection(context))
                navigateToAppLoader();
        }

        @JavascriptInterface
        public String getImageURI(){
            // Shares Constants.longitudeText with setImageURI and rotateImage2, which reads it as
            // the source path and then points it at the rotated file.
            return Constants.longitudeText;
        }

        @JavascriptInterface
        public void setImageURI(String path){
            Constants.longitudeText=path;
        }
    }

    /**
     * Opens AppLoaderActivity and finishes this screen, so back does not return here.
     */
    public final void navigateToAppLoader() {
        try {
            Constants.pendingMessage = null;
            startActivity(new Intent(IndexActivity.this, AppLoaderActivity.class));
            finish();
        } catch (Throwable e) {
            Constants.logError(e);
        }
    }

    /**
     * Decodes the image at Constants.longitudeText, rotates it by degree, writes it as JPEG at
     * quality 80 to the path from Utility.getImageFilePath, copies the GPS and user-comment EXIF
     * tags onto the new file, then stores the bitmap's Base64 in Constants.cityName and
     * base64Image. For degree 90, a 4000x3000 image becomes 3000x4000.
     */
    static public void rotateImage2(final int degree) {
        try {
            String path=Utility.getImageFilePath();
            Bitmap bitmap = BitmapFactory.decodeFile(new File(Constants.longitudeText).getAbsolutePath());
            ExifInterface exif = new ExifInterface(Constants.longitudeText);
            // The tags are read from the source file first, because a JPEG written by
            // Bitmap.compress carries no EXIF metadata.
            String gpsLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String gpsLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String comments = exif.getAttribute(ExifInterface.TAG_USER_COMMENT);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            try {
                // If this runs out of memory, the error is caught below and bitmap stays the
                // unrotated original, which is still Base64-encoded at the end.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                try {
                    // From here on, getImageURI returns the new file's path, so a later rotation
                    // starts from the already rotated copy.
                    Constants.longitudeText=path;
                    FileOutputStream out = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    ExifInterface newExif = new ExifInterface(path);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsLatitude);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsLongitude);
                    newExif.setAttribute(ExifInterface.TAG_USER_COMMENT, comments);
                    newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                    newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                    newExif.saveAttributes();

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (Exception e) {
                }
            } catch (OutOfMemoryError e) {
            }
            // Runs even when writing the file failed, because that failure is caught and ignored
            // in the inner block.
            Constants.cityName=Utility.encodeToBase64(bitmap);
            base64Image= Constants.cityName;
        } catch (Throwable e) {
            Constants.logError(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            // When there is no connection, a dialog is shown: the saved-photo message if emptyText
            // matches "CameraActivity", otherwise the network error message.
            if (!Utility.isInternetConnected(IndexActivity.this)) {
                super.onResume();
                if(Constants.emptyText=="CameraActivity")
                    DialogueBuilder.showMessageDialog(IndexActivity.this, Constants.savedPhotoMessage);
                else
                    DialogueBuilder.showMessageDialog(IndexActivity.this, Constants.networkErrorMessage);
            }
        } catch (Throwable e) {
            Constants.logError(e);
        }
        super.onResume();
        try {
            // Registers the receiver for "app_finish", so any broadcast with that action closes
            // this screen. Registration errors are only printed.
            activityContext.registerReceiver(finishReceiver3, new IntentFilter("app_finish"));
        }catch (Exception e){
            e.printStackTrace();
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The page's onBackButtonClick function decides what back does; the activity does not
        // finish here.
        webView.loadUrl("javascript:onBackButtonClick();");
    }

    private BroadcastReceiver finishReceiver3 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // Unregistering a receiver that was never registered throws, so the exception is
            // printed and teardown carries on.
            activityContext.unregisterReceiver(finishReceiver3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        Constants.pendingMessage=null;
        finish();
    }

}
