/*
 * Hosts the shopfront home screen inside BaseActivity's content frame, with a header for search,
 * cart, share, barcode, notifications and a drawer, and hands category, offer and popular-product
 * browsing to a ProductHomeFragment2. Header views are looked up in onCreate and passed to the
 * fragment so it can change them, while the click handlers here switch the header between home and
 * browsing modes. onBackPressed restores the home header and the shared cart state (Util) before popping or
 * finishing. The share button posts a request whose reply comes back through onResponseSuccess,
 * and the cart badge is fed by CartManager through CartCountUpdater and the "cartcount"
 * preference.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.Manifest;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.cart.ShopingCartDetails;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment2;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.shopfront.util.CartCountManager;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductHomeActivity extends BaseActivity implements ContactsCallback, ResponseListener {

    private static final String TAG = "ProductHomeActivity";
    /**
     * Passed to every SystemLog call in this class, except those that pass true directly, so it
     * controls whether they log.
     */
    private boolean logEnabled = true;

    public DrawerLayout drawerLayout2;
    private AppCompatImageView offerIndicator;
    private CartCountManager cartManager;
    private TextView titleView, cartCountView, feedbackBadge;
    public RelativeLayout resultContainer;
    private ImageButton closeButton;
    private Context context;
    private ProductHomeFragment2 resultFragment;
    private AppCompatImageView voiceSearchButton, shareButton;
    private TextView micTouchView;
    /**
     * Set when categoryOnClick or offerOnClick hides a visible notification badge; onBackPressed
     * checks it and clears it.
     */
    public Boolean badgeHidden = false;
    private TextView notificationBadge11;
    private RelativeLayout locationLayout, drawerToggle;

    /**
     * Read once in onCreate from "jd_running_city" and "jd_running_area", falling back to "" when
     * missing or empty, and used only as the city and area query values of the share URL.
     */
    private String runningCity;
    private String runningArea;

    /**
     * Called from onResponseSuccess with the reply to the share-URL request; it reads share_text
     * and share_url from results.data and passes them to ShareManager, and any exception from
     * sharing is dropped so a failed share has no visible effect.
     */
    private void shareResult(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject data = results != null ? results.optJSONObject("data") : null;
            if (data != null && data.length() > 0) {
                String share_text = data.optString("share_text");
                String share_url = data.optString("share_url");
                try {
                    ShareManager shareMgr = ShareManager.getInstance();
                    shareMgr.share(this, share_url, share_text, "", "3", null, false);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in the locale stored under "user_lang", defaulting to "en", so
        // resources load in that language before any view is created.
        String language = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.setLocale(newBase, language));
    }

    /**
     * Switches the header into browsing mode for categories; without a connection only a toast is
     * shown and nothing changes. Any exception, such as one from a view that failed to load in
     * onCreate, is logged and the rest of the switch is skipped.
     */
    public void categoryOnClick(View view) {
        SystemLog.logDebug(TAG, "categoryButtonClick() called", logEnabled);
        try {
            if (NetworkUtils.getInstance().isConnected(context)) {
                resultFragment.openCategories();
                drawerToggle.setVisibility(View.GONE);
                offerIndicator.setVisibility(View.GONE);
                // Only a badge that is currently visible is hidden and recorded in badgeHidden, so
                // onBackPressed knows this click changed it.
                if (notificationBadge11.getVisibility() == View.VISIBLE) {
                    notificationBadge11.setVisibility(View.GONE);
                    badgeHidden = true;
                }
                // The cross icon is the way back to the home header; its listener calls
                // onBackPressed.
                findViewById(R.id.cross_ic).setVisibility(View.VISIBLE);
            } else {
                HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.network_isnot_available));
            }
        } catch (Exception e) {
            SystemLog.logError(TAG, "categoryOnClick() called", logEnabled);
        }
    }

    /**
     * Opens the barcode scan screen; callers first make sure camera permission is held.
     */
    public void openBarcodeScanner() {
        try {
            Intent intent = new Intent(context, ShopingBarcode.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown when camera access was refused for good; the settings button opens the app settings
     * page with request code 3003, and onActivityResult checks the permission again when the user
     * comes back.
     */
    public void showCameraPermissionDialog() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(ProductHomeActivity.this, 3003);

            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        AlertDialog.Builder builder1 = new AlertDialog.Builder(ProductHomeActivity.this);
        builder1.setTitle(VectorApp.getInstance().getResources().getString(R.string.permission_needed));
        builder1.setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera");
        builder1.setPositiveButton("setting", dialogClickListener);
        builder1.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), cancelListener);

        builder1.show();
    }

    /**
     * Same header switch as categoryOnClick, but shows offerIndicator so the user can tell offers
     * are open.
     */
    public void offerOnClick(View view) {
        SystemLog.logDebug(TAG, "offerOnClick() called", logEnabled);
        try {
            if (NetworkUtils.getInstance().isConnected(context)) {
                resultFragment.openOffers();
                drawerToggle.setVisibility(View.GONE);
                offerIndicator.setVisibility(View.VISIBLE);
                if (notificationBadge11.getVisibility() == View.VISIBLE) {
                    notificationBadge11.setVisibility(View.GONE);
                    badgeHidden = true;
                }
                findViewById(R.id.cross_ic).setVisibility(View.VISIBLE);
                SystemLog.logDebug(TAG, "offerOnClick() called 1", logEnabled);
            } else {
                HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.network_isnot_available));
            }
        } catch (Exception e) {
            // Returning here also skips the analytics event below, so an "offers" event is sent
            // only when the first block finished without an exception.
            e.printStackTrace();
            return;
        }

        try {
            AnalyticsTracker.getInstance().trackEvent("shopping_hmpg", "offers");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 3003 is the code used when the settings page is opened from
            // showCameraPermissionDialog.
            case 3003:

                // When requestCameraPermission returns true after the user comes back from
                // settings, the scanner opens right away; otherwise its result arrives in
                // onRequestPermissionsResult under 2002.
                if (AndroidMPermissionSupport.requestCameraPermission(this, 2002)) {
                    openBarcodeScanner();
                }
                break;
        }
    }

    public void onBackClick(View view) {
        try {
            onBackPressed();
        } catch (Exception e) {
            SystemLog.logDebug(TAG, "onBackClick() called", true);
        }
    }

    /**
     * An open drawer takes the first back press and nothing else happens. Otherwise the shared cart map (Util) is
     * reset and the home header is restored, then the back press either pops the fragment back
     * stack or finishes the activity.
     */
    @Override
    public void onBackPressed() {

        try {
            if (drawerLayout2 != null && drawerLayout2.isDrawerOpen(GravityCompat.START)) {
                drawerLayout2.closeDrawer(GravityCompat.START);
                return;
            } else {

                Util.getInstance().cache.clear();
                resultContainer.setVisibility(View.VISIBLE);
                titleView.setText(VectorApp.getInstance().getResources().getString(R.string.searchfor_item_service));
                drawerToggle.setVisibility(View.VISIBLE);
                offerIndicator.setVisibility(View.GONE);
                // Clears the flag set by categoryOnClick or offerOnClick now that browsing mode is
                // left.
                if (badgeHidden) {
                    notificationBadge11.setVisibility(View.GONE);
                    badgeHidden = false;
                }
                findViewById(R.id.cross_ic).setVisibility(View.GONE);
                int cartItemCount = Util.getCartCount(context);
                SystemLog.logDebug(TAG, "onBackPressed():cartItemCount" + cartItemCount + " mCartTextView:" + cartCountView, logEnabled);
                // Example: a cart count of 3 shows "3" on the badge; a count of 0 hides it but
                // keeps its space (INVISIBLE).
                if (cartCountView != null && cartItemCount > 0) {
                    cartCountView.setVisibility(View.VISIBLE);
                    cartCountView.setText(String.valueOf(cartItemCount));
                }
                else
                    cartCountView.setVisibility(View.INVISIBLE);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // onCreate commits one back-stack entry, so a count above 1 means a later entry exists to
        // pop; at 1 or less the activity finishes with the exit animation.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_exit_activity_prev, R.anim.anim_exit_activity_next);
        }

    }

    /**
     * Opens the cart only when online and the "jd_user_number" preference exists and reads true
     * through getBoolean2; if online but that check fails, the click does nothing.
     */
    public void onCartClick(View view) {
        SystemLog.logDebug(TAG, "onCartClick() called", true);
        if (NetworkUtils.getInstance().isConnected(context)) {
            if (PrefUtil.hasKey(context, "jd_user_number") && PrefUtil.getBoolean2(context, "jd_user_number")) {
                Intent intent = new Intent(context, ShopingCartDetails.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.exit_fade_out, R.anim.exit_fade_out_next);
            }
        } else {
            HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.network_isnot_available));
        }
    }

    /**
     * Inflates the shopfront layout into BaseActivity's content_frame, wires header click
     * handlers, loads the cart count and creates the result fragment. The later steps are wrapped
     * in try blocks, so one failing step stops only the rest of its own block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_product_home_page, contentFrameLayout);
        // searchBoxLayout belongs to BaseActivity; it is hidden here because this layout has its
        // own search row.
        searchBoxLayout.setVisibility(View.GONE);

        HomepageUtils.setLightStatusBar(this);

        context = this;

        drawerLayout2 = (DrawerLayout) findViewById(R.id.drawer_layout2);
        drawerToggle = (RelativeLayout) findViewById(R.id.search_menu_ic);
        drawerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout2 != null && !drawerLayout2.isDrawerOpen(GravityCompat.START))
                    drawerLayout2.openDrawer(GravityCompat.START);
            }
        });

        shareButton = (AppCompatImageView) findViewById(R.id.share_ic);
        feedbackBadge = (TextView) findViewById(R.id.feedback_badge);
        locationLayout = (RelativeLayout) findViewById(R.id.notification_menu_ic);

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notification list at index 0 through DrawerMenuAdapter.
                int indexNotification = 0;
                DrawerMenuAdapter.openNotifications(ProductHomeActivity.this, indexNotification, 1);
            }
        });

        findViewById(R.id.medical_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.hideKeyboardIfActive(ProductHomeActivity.this);
                Intent intent = new Intent(ProductHomeActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK starts HomeActivity as the only activity in a fresh
                // task, so this screen and anything below it are gone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                overridePendingTransition(R.anim.exit_fade_in, R.anim.exit_fade_in_next);
                startActivity(intent);
            }
        });

        runningCity = PrefUtil.getString2(this, "jd_running_city") != null && PrefUtil.getString2(this, "jd_running_city").length() > 0 ?  PrefUtil.getString2(this, "jd_running_city") : "";
        runningArea = PrefUtil.getString2(this, "jd_running_area") != null && PrefUtil.getString2(this, "jd_running_area").length() > 0 ? PrefUtil.getString2(this, "jd_running_area") : "";

        shareButton.setVisibility(View.VISIBLE);

        // The share button does not share directly: it posts the page URL to the API, and the
        // reply, tagged SHARE_URL_REQUEST, reaches onResponseSuccess, which passes it to
        // shareResult.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String urlForShare = "https://www.shopfront.example/Shop-Online" + "?city=" + runningCity + "&area=" + runningArea;
                    LinkedHashMap<String, String> tempParams = new LinkedHashMap<String, String>();
                    tempParams.put("case", "insert");
                    tempParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    tempParams.put("wap", "1");
                    // The whole URL, including its own query string, is Uri-encoded so it travels
                    // as one parameter value.
                    tempParams.put("url", Uri.encode(urlForShare));

                    AnalyticsTracker.getInstance().postRequest(HomepageUtils.buildApiClientMarch2023(), tempParams, ResultPageFragment.SHARE_URL_REQUEST, ProductHomeActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        try {
            // Stores a cart count of 0 the first time, so onResume always finds a value under
            // "cartcount".
            if (!PrefUtil.hasKey(context, "cartcount")) {
                SystemLog.logDebug(TAG, "Cartcount Preference is not available", true);
                PrefUtil.putInt2(context, "cartcount", 0);
            }

            cartManager = CartCountManager.getInstance();
            // cartCountView is still unassigned at this point, so the badge view is looked up
            // directly; the updater keeps whatever reference it receives here.
            cartManager.setListener(new CartCountUpdater(context, (TextView) findViewById(R.id.cart_count)));
            // With no stored number the "" default fails to parse, the catch runs, and the cart
            // count is not loaded.
            long user_number = Long.parseLong(PrefUtil.getStringDefault(context, "jd_user_number", ""));
            cartManager.fetchCartCount(user_number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            initDrawerMenu(this, this);
            try {
                // Kept in its own try so a failure here does not skip the rest of the view setup.
                Util.getInstance().title = PrefUtil.getString2(this, "jd_running_city");
            } catch (Exception e) {
                e.printStackTrace();
            }

            findViewById(R.id.cross_ic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            offerIndicator = (AppCompatImageView) findViewById(R.id.offer_indicator);
            notificationBadge11 = (TextView) findViewById(R.id.notific_badge);

            resultContainer = (RelativeLayout) findViewById(R.id.result_content);
            // Returning false leaves touches unconsumed, so the container's child views still
            // receive them.
            resultContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
            titleView = (TextView) findViewById(R.id.result_title);
            closeButton = (ImageButton) findViewById(R.id.result_close);
            resultContainer.setVisibility(View.VISIBLE);

            cartCountView = (TextView) findViewById(R.id.cart_count);

            // The fragment gets the header views and the context before use; openCategories,
            // openOffers and openPopularProducts are later called on this same instance.
            resultFragment = new ProductHomeFragment2();
            resultFragment.setFilterViews(resultContainer, titleView, closeButton, cartCountView);
            closeButton.setVisibility(View.GONE);
            resultFragment.setContext(context);
            // The transaction only adds a back-stack entry; onBackPressed compares the back-stack
            // count against this entry.
            FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
            localFragmentTransaction.addToBackStack(null);
            localFragmentTransaction.commit();

            // the barcode scanner is only offered for the "0091" country code
            if (!HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")).equalsIgnoreCase("0091"))
                findViewById(R.id.barcode_ic).setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            try {
                findViewById(R.id.barcode_ic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 2002 is the code that onRequestPermissionsResult matches to decide
                        // whether to open the scanner.
                        if (AndroidMPermissionSupport.requestCameraPermission(ProductHomeActivity.this, 2002)) {

                            openBarcodeScanner();
                        }
                    }
                });
                voiceSearchButton = (AppCompatImageView) findViewById(R.id.voice_ic);
                voiceSearchButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.getInstance().trackEvent("sflpg", "SF_Voicesearch");
                        // The true flag opens auto-suggest in voice mode; the text field below
                        // opens it with false.
                        AppHelper.openAutoSuggest(ProductHomeActivity.this, true, 1);
                    }
                });

                findViewById(R.id.edit_search_layout).setVisibility(View.VISIBLE);

                micTouchView = (TextView) findViewById(R.id.search_edit_text);
                micTouchView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming ACTION_DOWN opens auto-suggest on the first touch, and the
                        // text view's own touch handling does not get that event.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            AppHelper.openAutoSuggest(ProductHomeActivity.this, false, 1);
                            return true;
                        }
                        return false;
                    }
                });
            } catch (Exception e) {
                SystemLog.logError(TAG, "onCreate() Exception:" + e, logEnabled);
            }

        } catch (Exception e) {
            SystemLog.logError(TAG, "onCreate() Exception:" + e, logEnabled);
        }
        HomepageUtils.setLightStatusBar(this);
        AnalyticsTracker.getInstance().trackEvent("Home_Page","sfhome");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (micTouchView != null) micTouchView.setOnClickListener(null);
        if (voiceSearchButton != null) voiceSearchButton.setOnClickListener(null);
        // Removing the listener means CartCountManager no longer holds the updater or the views it
        // refers to after this activity is destroyed.
        if (cartManager != null) cartManager.setListener(null);
        cartManager = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Starts with CAMERA mapped to 0, the value Android uses for PERMISSION_GRANTED, then
     * overwrites it with the real results. Example: permissions [CAMERA] with results [-1] gives
     * CAMERA=-1, which counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Map<String, Integer> params = new HashMap();
        params.put("android.permission.CAMERA", 0);
        // Empty results, as when the request is interrupted, are treated as a refusal and the
        // settings dialog is shown.
        if (grantResults.length <= 0) {
            showCameraPermissionDialog();
        } else {

            // Assumes permissions and grantResults are the same length, as Android supplies them.
            for (int i = 0; i < permissions.length; i++) {
                params.put(permissions[i], grantResults[i]);

            }
            if (requestCode == 2002) {
                // If CAMERA is missing from the results of a 2002 request, the default 0 counts as
                // granted and the scanner opens.
                if (params.get("android.permission.CAMERA") != 0) {
                    // Permission Denied
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        // nothing to do while a rationale can still be shown
                    } else {
                        // Reached only when the rationale can no longer be shown, which is the
                        // case after the user has refused for good.
                        Toast.makeText(ProductHomeActivity.this, VectorApp.getInstance().getResources().getString(R.string.unfortunately_app_crashed), Toast.LENGTH_LONG).show();
                        showCameraPermissionDialog();
                    }
                } else {
                    openBarcodeScanner();
                }
            }
        }
    }

    /**
     * Only the share-URL reply is handled; replies with any other requestType are ignored.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String requestType, int pageNo) throws JSONException {

        if (requestType.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST)) {
            shareResult(response);
        }

    }

    /**
     * Failed requests, including the share request, are ignored with no message to the user.
     */
    @Override
    public void onResponseFailure(String msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The soft keyboard is hidden 500 ms after resume rather than at once.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) ProductHomeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jdCurrentCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // The count is stored per country under "NEW_NOTIFICATION_COUNT" combined with the
            // running country. Example: "150" sets the text to "99+", "5" sets "5", and non-numeric
            // text throws and is caught; every branch leaves the badge hidden.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", jdCurrentCountry), "0")) > 99) {
                notificationBadge11.setText("99+");
                notificationBadge11.setVisibility(View.GONE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", jdCurrentCountry), "0")) > 0) {
                String notificationCount = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", jdCurrentCountry), "0");

                notificationBadge11.setText(notificationCount);
                notificationBadge11.setVisibility(View.GONE);
            } else {
                notificationBadge11.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (cartCountView != null) {
                int itemCount = PrefUtil.getInt2(context, "cartcount");
                SystemLog.logDebug(TAG, "onResume() called itemCount:" + itemCount, logEnabled);
                // Only a positive count changes the text, and the badge's visibility is not
                // changed here.
                if (itemCount > 0) {
                    cartCountView.setText(String.valueOf(itemCount));
                }
            }
        } catch (Exception e) {
            SystemLog.logDebug(TAG, "onResume() Exception:" + e, logEnabled);
        }

        try {
            // The "" default makes Integer.valueOf throw when no feedback count is stored; the
            // catch then leaves the badge as it was.
            String string = PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_FEEDBACK_COUNT", jdCurrentCountry), "");
            if (Integer.valueOf(string) > 0)
                feedbackBadge.setVisibility(View.VISIBLE);
            else
                feedbackBadge.setVisibility(View.GONE);
        }catch (Exception e){

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Opens popular products in the fragment when online, otherwise shows the no-network toast.
     */
    public void showMoreOnClick(View view) {
        SystemLog.logDebug(TAG, "showMoreButtonClick() called", logEnabled);
        try {
            if (NetworkUtils.getInstance().isConnected(context)) {
                resultFragment.openPopularProducts();
            } else {
                HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.network_isnot_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These cart and plan callbacks are left empty, so this activity ignores them.
     */
    public void onCartCategory(String cartHashKeyC45, String catNameE45) {

    }

    public void onCartDeviceInfo(String cartHashKeyC20, String androidIdE20, String appVersionM20) {

    }

    public void onPlanTitle(String idHashKeyC49, String planTitleE49) {

    }

    public void onCartTelephone(String cartHashKeyC, String telHashKeyE) {

    }

    /**
     * Receives cart-count results from CartManager, saves them to the "cartcount" preference and
     * updates the badge view it was given.
     */
    public static class CartCountUpdater implements CartCountManager.CartCountListener {
        private Context context;
        private TextView cartTextView;

        public CartCountUpdater(Context context, TextView mCartTextView) {
            this.context = context;
            this.cartTextView = mCartTextView;
        }

        @Override
        public void onCountLoaded(int total) {
            SystemLog.logDebug(TAG, "onLoadFinish() called: total_cart_count:" + total, true);
            String totalCount = String.valueOf(total);
            try {
                PrefUtil.putInt2(context, "cartcount", total);
                // A total of 0 is saved but leaves the view as it is; any exception, such as one
                // from a null view, is logged after the save has already happened.
                if (total > 0) {
                    cartTextView.setVisibility(View.VISIBLE);
                    cartTextView.setText(totalCount);
                }
            } catch (Exception e) {
                SystemLog.logError(TAG, "onLoadFinish()->total_cart_count exception:", true);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            throwable.printStackTrace();
            HomepageUtils.showToastLowOffset(context, VectorApp.getInstance().getResources().getString(R.string.error_fetching_cart_count_try_logout_login));
        }

    }
}
