package com.velrevan.activity;

import com.velrevan.search.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.ReuseActivity;
import com.velrevan.utility.Constants;
import com.velrevan.utility.DialogueBuilder;
import com.velrevan.utility.ProgressLoader;
import com.velrevan.utility.StorageManager;
import com.velrevan.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLoaderActivity extends ReuseActivity {

    WebView webView;
    ProgressLoader loader;
    public static LocationManager networkManager;
    public static LocationManager gpsManager;
    private static Location networkLocation;
    private static Location gpsLocation;
    public static Context appContext;
    private static String longitude = null;
    private static String latitude = null;
    Location bestLocation = null;


    private final LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            try {
                networkLocation = location;
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());

            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String provider) {

        }

        public void onProviderDisabled(String provider) {

        }

    };

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            gpsLocation = location;

        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String provider) {

        }

        public void onProviderDisabled(String provider) {

        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            loader = new ProgressLoader(AppLoaderActivity.this);
            AppLoaderActivity.appContext = getApplicationContext();
            loader.execute();
            overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_from_top);
            setContentView(R.layout.activity_apploaderactivity);


            webView = (WebView) findViewById(R.id.webview);

            Constants.userId = Prefs.getStringOrDefault(AppLoaderActivity.this, "UserMobile", "");

            HeaderFooter banner = (HeaderFooter) findViewById(R.id.HeaderView);
            banner.setHeader(AppLoaderActivity.this);
            TextView mTItle = (TextView) HeaderFooter.headerView.findViewById(R.id.headerText);
            mTItle.setText("Click & Earn");
            webView.addJavascriptInterface(new WebAppInterface(this), "Android");

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
            });

            Utility.configureWebView(this, webView);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
            });

            webView.setWebViewClient(new WebViewClient() {
                // Serve local assets, fonts and media-width requests from the app
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return url.contains(".local") || url.contains(".ttf") || url.contains("mediaWidth") ? Utility.getAssetResponse(url) : super.shouldInterceptRequest(view, url);
                }

                // Keep only the app's own pages inside this view; open other links in the browser
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return Utility.openOutsideLinksInBrowser(AppLoaderActivity.this, url);
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Utility.loadErrorPage(webView);
                }

            });


            //WEBVIEW URL
            webView.loadUrl(Constants.baseUrl + "/web/www/" + Constants.appLoadPage);
            networkManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    300000L, 100.0F, networkListener);
            gpsManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    300000L, 100.0F, gpsListener);


        } catch (Throwable e) {
            Constants.logError(e);
        }

    }

    private Location pickBestLocation() {

        bestLocation = null;
        Location locationN = networkManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location locationGPS = networkManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        List<Location> locations = new ArrayList<>();

        if (gpsLocation != null)
            locations.add(gpsLocation);
        if (networkLocation != null)
            locations.add(networkLocation);
        if (locationGPS != null)
            locations.add(locationGPS);
        if (locationN != null)
            locations.add(locationN);

        Date date = new Date();
        long currentTime = date.getTime();
        long delta = Constants.maxRetryCount * 60 * 1000;

        for (Location location : locations) {
            long mCurrentTime = currentTime - location.getTime();
            if (mCurrentTime <= delta) {
                delta = mCurrentTime;
                bestLocation = location;
            }
        }

        return bestLocation;
    }

    private Location acquireLocation() {

        try {
            Location location = pickBestLocation();
            int i = 0;
            while (i < 3) {
                if (location == null) {
                    networkManager.removeUpdates(networkListener);
                    gpsManager.removeUpdates(gpsListener);
                    networkManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            300000L, 100.0F, networkListener);
                    gpsManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            300000L, 100.0F, gpsListener);
                    location = pickBestLocation();
                }
                i++;
            }
        } catch (Throwable e) {
            Constants.logError(e);
        }
        return bestLocation;
    }


    protected void onResume() {

        try {
            super.onResume();
        } catch (Throwable e) {
            Constants.logError(e);
            super.onResume();
        }

        try {
            appContext.registerReceiver(finishReceiver2, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {


        super.onPause();
    }

    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void setInitParameters(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                Map<String, String> parameterMap = new HashMap<String, String>();
                parameterMap = Utility.toMap(jsonObject);

                Constants.maxRetryCount = Integer.parseInt(parameterMap.get("MAX_LAST_LOCATION_TIME_DIFF"));
                Constants.baseUrl = parameterMap.get("BASE_URL");
                Constants.logTag = parameterMap.get("APP_NAME");
                Constants.appName = parameterMap.get("APK_NAME");
                Constants.maxImageHeight = Float.parseFloat(parameterMap.get("COMPRESSED_IMAGE_MAX_HEIGHT"));
                Constants.maxImageWidth = Float.parseFloat(parameterMap.get("COMPRESSED_IMAGE_MAX_WIDTH"));
                Constants.capturePhotoPage = parameterMap.get("CAMERA_WEBVIEW_PAGE");
                Constants.appLoadPage = parameterMap.get("APP_LOAD_WEBVIEW_PAGE");
                Constants.indexPage = parameterMap.get("INDEX_WEBVIEW_PAGE");
                Constants.galleryFolder = parameterMap.get("GEOCODE_PHOTOS_DIR");
                Constants.locationFetchErrorMessage = parameterMap.get("COULD_NOT_FETCH_LOCATION_INFO");
                Constants.captureErrorMessage = parameterMap.get("ERROR_CAPTURING_IMAGE");
                Constants.noGeocodeErrorMessage = parameterMap.get("NO_LOCATION_INFO_IN_SELECTED_IMAGE");
                Constants.gpsDisabledMessage = parameterMap.get("GPS_DISABLED");
                Constants.exitConfirmMessage = parameterMap.get("DO_YOU_WANT_TO_EXIT");
                Constants.gpsSettingsMessage = parameterMap.get("GO_TO_GPS_PAGE_BUTTON_TEXT");
                Constants.savedPhotoMessage = parameterMap.get("PHOTO_NO_INTERNET");
                Constants.problematicDevices = parameterMap.get("PHONE_CAMERA_ISSUE").split(",");

            } catch (Throwable e) {
                Constants.logError(e);
            }
        }


        @JavascriptInterface
        private boolean isGPSTurnedOn() {
            boolean isGpsEnabled = false;

            if ((!gpsManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) || (!gpsManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
                DialogueBuilder.showLocationSettingsDialog(AppLoaderActivity.this, Constants.gpsDisabledMessage, Constants.gpsSettingsMessage);
            } else {
                isGpsEnabled = true;
            }
            return isGpsEnabled;

        }

        @JavascriptInterface
        public boolean getGeoLocation() {
            boolean isLocated = false;

            if (isGPSTurnedOn()) {
                Location location = acquireLocation();

                if (location != null && String.valueOf(location.getLatitude()) != null && String.valueOf(location.getLongitude()) != null) {
                    latitude = String.valueOf(Location.convert(location.getLatitude(), Location.FORMAT_DEGREES));
                    longitude = String.valueOf(Location.convert(location.getLongitude(), Location.FORMAT_DEGREES));

                    isLocated = true;
                } else {
                    DialogueBuilder.showMessageDialog(AppLoaderActivity.this, Constants.locationFetchErrorMessage);
                }
            }
            return isLocated;
        }

        @JavascriptInterface
        public void openCameraActivity() {
            try {

                Intent intent = new Intent(AppLoaderActivity.this, CameraCaptureActivity.class);
                //DEACTIVATE UPDATE LISTENERS
                networkManager.removeUpdates(networkListener);
                gpsManager.removeUpdates(gpsListener);
                startActivity(intent);
                AppLoaderActivity.this.finish();

            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

        @JavascriptInterface
        public void openIndexActivity(String text) {
            Constants.addressText = text;

            try {

                Intent intent = new Intent(AppLoaderActivity.this, IndexActivity.class);
                //DEACTIVATE UPDATE LISTENERS
                networkManager.removeUpdates(networkListener);
                gpsManager.removeUpdates(gpsListener);
                Constants.emptyText = "AppLoaderActivity";
                startActivity(intent);
                AppLoaderActivity.this.finish();

            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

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

        @JavascriptInterface
        public int getStorageLength() {

            int size = 0;
            try {
                size = StorageManager.size();

            } catch (Throwable e) {
                Constants.logError(e);
            }

            return size;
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
        public String getKeys() {
            JSONArray jsonArray = null;
            try {
                ArrayList<?> keysList = Collections.list(StorageManager.keys());
                jsonArray = new JSONArray(keysList);

            } catch (Throwable e) {
                Constants.logError(e);
            }

            return jsonArray.toString();
        }

        @JavascriptInterface
        public String getMobileNo() {
            return Constants.userId;
        }

        @JavascriptInterface
        public int getVersion() {
            return 6;
        }

        @JavascriptInterface
        public void setSectionId(String page) {
            Constants.pendingMessage = page;
        }

        @JavascriptInterface
        public String getSectionId() {
            return Constants.pendingMessage;
        }

        @JavascriptInterface
        public void dismissLoader() {
            try {
                loader.dialog.dismiss();
            } catch (Throwable e) {
                Constants.logError(e);
            }
        }

        @JavascriptInterface
        public void reloadPage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void goToHomePage() {

            // Reload the start page only when online
            if (Utility.checkInternetConnection(mContext)) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                            webView.loadUrl(Constants.baseUrl + "/web/www/" + Constants.appLoadPage);
                        }
                    });

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void finishActivity() {

            Constants.pendingMessage = "landingPage";
            networkManager.removeUpdates(networkListener);
            gpsManager.removeUpdates(gpsListener);
            AppLoaderActivity.this.finish();
        }

    }


    private BroadcastReceiver finishReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLoaderActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        try {
            AppLoaderActivity.appContext.unregisterReceiver(finishReceiver2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            networkManager.removeUpdates(networkListener);
            gpsManager.removeUpdates(gpsListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        Constants.pendingMessage = null;
        AppLoaderActivity.this.finish();
    }


    @Override
    public void onBackPressed() {
        try {
            loader.dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Constants.pendingMessage = "busiSrchPage";
        webView.loadUrl("javascript:onBackButtonClick();");
    }


}
