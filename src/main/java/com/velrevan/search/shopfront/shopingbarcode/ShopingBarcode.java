/*
 * Runs a barcode-to-product lookup screen that opens the camera scanner as soon as it is created
 * and hides its own content while scanning. The raw value read by the scanner goes to a Volley GET
 * request. A response whose "product_found" is "1" launches a search-tag screen built from the
 * response fields. Any other outcome shows a toast and brings back the content layout with its
 * scan, ok and cancel options. Two public static fields let other code reach the newest instance:
 * a bus whose Boolean event finishes the activity, and a close callback, reinstalled on each scan
 * start, that finishes it when the scanner reports being closed.
 */
package com.velrevan.search.shopfront.shopingbarcode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.vision.barcode.Barcode;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.drawer.SideMenuAdapter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.materialbarcode.BarcodeCallbacks;
import com.velrevan.search.materialbarcode.BarcodeScannerBuilder;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopingBarcode extends AppCompatActivity {
    /**
     * Each onCreate overwrites this with its own bus, so events posted here reach only the most
     * recently created instance.
     */
    public static Bus busRegistrar;
    /** Told (TRUE) when the shop scanner is closed with back before a code was read. */
    public static ScanCloseCallback scanCloseCallback;
    /**
     * This instance's own bus, kept so onDestroy unregisters from the bus it registered with even
     * after a newer instance has replaced busRegistrar.
     */
    private Bus registeredBus;
    /**
     * Last barcode delivered by the scanner; it stays null until a result arrives.
     */
    private Barcode barcode;
    /**
     * One policy shared by every lookup request; it is set in onCreate before any request can be
     * built.
     */
    private RetryPolicy retryPolicy;
    private LinearLayout contentLayout;
    private RelativeLayout progressLayout;
    private RelativeLayout emptyLayout;
    private TextView titleText;
    private TextView scanText;
    private TextView okText;
    private TextView cancelText;
    private ImageButton helpButton;
    private TextView notificationCountText;

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources resolve in the language saved under "user_lang", or "en" when none is saved,
        // because the base context is wrapped before onCreate inflates anything.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage
                (newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    /**
     * Otto dispatches by parameter type, so any Boolean posted on this bus finishes the activity,
     * whether it is true or false.
     */
    @Subscribe
    public void getMessage(final Boolean s) {
        finish();
    }

    /**
     * A posted Bitmap is received and ignored.
     */
    @Subscribe
    public void getMessage(final Bitmap s) {
    }

    /**
     * Routes a view click to normal back handling and swallows any exception thrown there.
     */
    public void onBackClick(View view) {
        try {
            onBackPressed();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Hides the action bar when the theme provides one and ignores any exception, so the
            // screen still opens.
            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception e) {
        }
        HomepageHelper.applyStatusBarStyle(ShopingBarcode.this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_barcode_layout);

        // ThreadEnforcer.ANY lets events be posted from any thread, and Otto runs the subscriber
        // on the posting thread.
        registeredBus = new Bus(ThreadEnforcer.ANY);
        busRegistrar = registeredBus;
        registeredBus.register(this);

        contentLayout = findViewById(R.id.content_layout);
        helpButton = findViewById(R.id.help_button);
        titleText = findViewById(R.id.title);
        scanText = findViewById(R.id.scan_text);
        okText = findViewById(R.id.ok_text);
        cancelText = findViewById(R.id.cancel_text);
        // INVISIBLE rather than GONE keeps the button's space in the header layout.
        helpButton.setVisibility(View.INVISIBLE);
        progressLayout = findViewById(R.id.progress_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        // Nothing in this class makes the progress and empty layouts visible again after this.
        progressLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        notificationCountText = findViewById(R.id.noti_cnt);


        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.custom_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SideMenuAdapter.openNotifications(ShopingBarcode.this, 0, 1);
            }
        });

        // The first attempt times out after 40 s. Volley grows the timeout by timeout ×
        // multiplier, so with 1f the single retry gets 80 s, which means up to about 120 s pass
        // before the error listener runs.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.sc_scan_barcode));
        // The three listeners are field initializers, so they are already assigned when onCreate
        // reaches these lines.
        scanText.setOnClickListener(scanClickListener);
        okText.setOnClickListener(yesClickListener);
        cancelText.setOnClickListener(noClickListener);

        // Scanning starts immediately, and the content layout stays hidden until a lookup fails.
        startBarcodeScan();

    }

    @Override
    public void onDestroy() {
        // Otto throws when unregistering an object from a bus it was never registered with, so
        // this must use this instance's own bus rather than the static one.
        registeredBus.unregister(this);
        // Only the instance whose bus is still published clears the static callback, so destroying
        // an older instance leaves a newer instance's callback in place.
        if (busRegistrar == registeredBus)
            scanCloseCallback = null;
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for any request code other than 2 are passed to the superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array counts as a denial, and only the first result is checked; a grant
        // restarts the scan.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startBarcodeScan();
        } else {
            // Only this button listener finishes the activity, so dismissing the dialog with back
            // leaves the screen open with its content hidden.
            DialogInterface.OnClickListener listener =
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    };

            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("no permission")
                    .setPositiveButton(android.R.string.ok, listener)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge count is read from a key built by concat from "NEW_NOTIFICATION_COUNT" and
        // this country code.
        String country_code = SharedPrefs.getString(VectorApp.getInstance(),
                "jd_running_country");

        try {
            // The notification badge is capped at "99+"
            if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country_code), "0")) > 99) {
                notificationCountText.setText("99+");
                notificationCountText.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                    HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country_code), "0")) > 0) {
                notificationCountText.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                        HomepageHelper.concat("NEW_NOTIFICATION_COUNT", country_code), "0"));
                notificationCountText.setVisibility(View.VISIBLE);
            } else {
                notificationCountText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the last barcode under "BARCODE"; this is null if nothing has been scanned yet.
        outState.putParcelable("BARCODE", barcode);
        super.onSaveInstanceState(outState);
    }


    private void startBarcodeScan() {
        // Content is hidden while the scanner is on top, so only a failed lookup or an error
        // brings it back.
        contentLayout.setVisibility(View.GONE);
        // Backing out of the scanner leaves nothing to show here, so this screen closes too.
        scanCloseCallback = new ScanCloseCallback() {
            @Override
            public void onResult(Boolean closed) {
                // Comparing against Boolean.TRUE makes a null or false argument do nothing.
                if (Boolean.TRUE.equals(closed)) {
                    finish();
                }
            }
        };
        // Configures the back camera with autofocus, a beep on detection, the scan-line and border
        // drawables, and the prompt text.
        BarcodeScannerBuilder scannerBuilder = new BarcodeScannerBuilder();
        scannerBuilder.withActivity(this);
        scannerBuilder.withEnableAutoFocus(true);
        scannerBuilder.withBleepEnabled(true);
        scannerBuilder.withBackfacingCamera();
        scannerBuilder.withTrackerResources(R.drawable.barcode_scan_line, R.drawable.barcode_border);
        scannerBuilder.withText(VectorApp.getInstance().getResources().getString(R.string.sc_scan_leave));
        scannerBuilder.withResultListener(new BarcodeCallbacks.BarcodeResultListener() {
            @Override
            public void onResult(final Barcode barcode) {
                // Keeps the whole Barcode for instance-state saving and passes only its rawValue
                // to the lookup.
                ShopingBarcode.this.barcode = barcode;
                fetchBarcodeResult(barcode.rawValue);
            }
        });
        scannerBuilder.build().startScan(true);
    }

    /**
     * Shows a loading dialog, builds the query URL, and queues a tagged GET request; both
     * listeners dismiss the dialog before acting on the result.
     */
    public void fetchBarcodeResult(String barcode) {

        final Dialog loadingDialog = LoadingDialog.createLoadingDialog(ShopingBarcode.this,
                VectorApp.getInstance().getResources().getString(R.string.cmn_progress_text));
        // A non-cancelable dialog cannot be dismissed by the user, so only the request listeners
        // close it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        StringBuilder builder = new StringBuilder();
        String city = SharedPrefs.getString(ShopingBarcode.this, "jd_running_city");
        builder.append("https://win.example/01march2019/shop_home.php?");
        // City and barcode are URI-encoded, so a barcode "12 34" is sent as "12%2034". The
        // language value is appended unencoded.
        builder.append("city=" + Uri.encode(city));
        builder.append("&case=bc");
        builder.append("&barcode=" + Uri.encode(barcode));
        builder.append("&ln=" + (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")));
        // Appends more parameters to the same builder, so it must run before toString below.
        HomepageHelper.appendUserParams(builder);


        final String url = builder.toString();
        // Method 0 is Volley's GET, and the body is null.
        Request<JSONObject> request = new JsonObjectRequest
                (0, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();

                                    // A missing or non-object "results" leaves object null, and
                                    // the next line then throws. The outer catch turns that into
                                    // the parsing-error toast and shows the content again.
                                    JSONObject object = response.optJSONObject("results");

                                    // The check is case-insensitive but untrimmed: "1" passes,
                                    // while " 1" passes the length check but fails equality. "0"
                                    // or an empty value goes to the message branch.
                                    if (object.optString("product_found", "").trim().length() > 0 &&
                                            object.optString("product_found", "").equalsIgnoreCase("1")) {

                                        try {
                                            // Fixed listing settings are combined with the
                                            // response's pdisp, pid and national_catid, and any
                                            // missing field becomes "".
                                            Bundle freeListBundle = new Bundle();
                                            freeListBundle.putString("sortByText", "top");
                                            freeListBundle.putString("nearMeLatitude", "");
                                            freeListBundle.putString("nearMeLongitude", "");
                                            freeListBundle.putString("shopCase", "spcall");
                                            freeListBundle.putString("shopSType", "category_list");
                                            freeListBundle.putString("shopDocId", SharedPrefs.getString(VectorApp.getInstance(), "docid"));
                                            freeListBundle.putString("shopUdid", (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "Udid", "")));
                                            freeListBundle.putString("shopAsFlag", "1");
                                            freeListBundle.putString("shopEnFlag", "1");
                                            freeListBundle.putBoolean("bestdeal_show_multi_cat", false);
                                            freeListBundle.putBoolean("mod_skipdealers", false);
                                            freeListBundle.putBoolean("vendorForm", false);
                                            freeListBundle.putString("national_catid", object.optString("national_catid", ""));
                                            freeListBundle.putString("productName", object.optString("pdisp", ""));
                                            freeListBundle.putString("shopSearch", object.optString("pdisp", ""));
                                            freeListBundle.putString("shopEnID", object.optString("pid", ""));
                                            freeListBundle.putBoolean("proRating", false);


                                            // Takes the name and id from the bundle, so the JSON
                                            // and the bundle carry the same values. A
                                            // JSONException here is only logged, and the launch
                                            // still follows.
                                            JSONObject contactObject = new JSONObject();
                                            try {
                                                contactObject.put
                                                        (HomeActivity.SEARCH_TEXT_KEY, freeListBundle.getString("productName", ""));
                                                contactObject.put
                                                        ("title", freeListBundle.getString("productName", ""));
                                                contactObject.put
                                                        ("searchterm", freeListBundle.getString("productName", ""));
                                                contactObject.put
                                                        ("frmhotkey", false);
                                                contactObject.put
                                                        ("pid", freeListBundle.getString("shopEnID", ""));
                                                contactObject.put
                                                        ("n_catid", object.optString("national_catid", ""));

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            JSONObject headerParams = new JSONObject();
                                            // If anything in this outer block throws, it is only
                                            // logged: no screen starts and the content layout
                                            // stays hidden.
                                            headerParams.put("header_type", "shop_detail");

                                            HomepageHelper.startSearchTagActivity(contactObject,
                                                    headerParams, ShopingBarcode.this, freeListBundle);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // Used when "msg" is absent or blank; optString returns ""
                                        // for a missing key.
                                        String error = "Invalid Barcode";
                                        if (object.has("msg") && object.optString("msg") != null &&
                                                object.optString("msg").trim().length() > 0) {
                                            error = object.optString("msg");
                                        }
                                        HomepageHelper.showToastLow(ShopingBarcode.this, error);
                                        // Reveals the scan, ok and cancel options so the user can
                                        // rescan or choose another path.
                                        contentLayout.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                    contentLayout.setVisibility(View.VISIBLE);
                                    e.printStackTrace();
                                    HomepageHelper.showToastLow(ShopingBarcode.this, VectorApp.getInstance().getResources().getString(R.string.data_parsing_err));
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();

                                contentLayout.setVisibility(View.VISIBLE);

                                HomepageHelper.showToastLow(ShopingBarcode.this, VectorApp.getInstance().getResources().getString(R.string.data_parsing_err));
                            }
                        }
                );
        request.setRetryPolicy(retryPolicy);
        try {
            // Caching is disabled, so each scan queries the server afresh.
            request.setShouldCache(false);
            // Drop any earlier barcode lookup still queued under the same tag
            VectorApp.getInstance().cancelPendingRequests("barCodeResult");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag must match the one cancelled above for a newer scan to drop this request.
        VectorApp.getInstance().addToRequestQueue(request, "barCodeResult");
    }


    /**
     * A rescan reinstalls the close callback and hides the content again.
     */
    private View.OnClickListener scanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startBarcodeScan();
        }
    };

    /**
     * The yes and no handlers differ only in the boolean passed to openAutoSuggest, and both close
     * this screen afterwards.
     */
    private View.OnClickListener yesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openAutoSuggest(ShopingBarcode.this, true, 1);
            finish();
        }
    };

    private View.OnClickListener noClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.openAutoSuggest(ShopingBarcode.this, false, 1);
            finish();
        }
    };

    /**
     * Implemented in startBarcodeScan; the static scanCloseCallback field holds whichever
     * implementation was installed last.
     */
    public interface ScanCloseCallback {
        void onResult(Boolean closed);
    }
}
