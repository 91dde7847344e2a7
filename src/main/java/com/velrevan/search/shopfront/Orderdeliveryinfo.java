/*
 * Shows the user's saved delivery addresses as a radio list and lets the user pick, add, modify or
 * delete one. The chosen address is then turned into an order id through a GET request before the
 * order summary screen opens. Addresses arrive as the "json" intent extra, and populateAddresses
 * inflates one row per entry of its "results" array. Each row's radio, modify panel and view id
 * share the entry's index. Both order buttons copy the picked address into Prefs, then either
 * reuse an order id cached under curDocId for up to an hour (updateOrderId2) or request a new one
 * (requestOrderId). DeliveryInfo reports saves back through SaveClicKCallback, and an "app_finish"
 * broadcast closes the screen.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.widget.CompoundButtonCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.util.APIObserver;
import com.velrevan.search.shopfront.util.AddressUpdateCallback;
import com.velrevan.search.shopfront.util.ShopFrontConstants;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.CustomProgressDialog;

import java.util.Arrays;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RestAdapter;

/**
 * Most of the state here is kept in parallel arrays indexed by an address's position in the
 * "results" array. Rows, radios, modify panels and the static selectedAddressIndex all use that
 * same position.
 */
public class Orderdeliveryinfo extends ReuseActivity {

    /**
     * Holds one modify panel per address row, at the same index as its radio in addressRadios.
     * updateSelection shows or hides these panels by index.
     */
    private LinearLayout[] addressLayouts;
    private TextView addAddressButton;
    /**
     * A tap on this container starts the order flow for the row currently recorded in
     * selectedAddressIndex.
     */
    LinearLayout selectAddressLayout;
    /**
     * Runs the same order flow as selectAddressLayout, but it reads pendingAddressIndex, which
     * only the select-address handler assigns. Until that handler has run once, the value is -1
     * and the "Please select address" toast branch runs.
     */
    private TextView proceedTextView;
    /**
     * Checked radios are tinted blue (53,129,182) and all others grey (116,116,116). The list is
     * built once in onCreate and applied to every row's radio.
     */
    private ColorStateList radioTintList;
    /**
     * Copy of the selection taken when the select-address container is tapped. -1 means none has
     * been taken yet.
     */
    private int pendingAddressIndex = -1;
    /**
     * Shared by the add-address and row-modify handlers to ignore a second tap within 1000 ms of
     * elapsedRealtime. For example, taps at 5000 ms and 5600 ms run only the first, while a tap at
     * 6100 ms runs again.
     */
    private long lastClickTime = 0;
    /**
     * Reloaded from intentJson's "results" before each order request. If intentJson is null, this
     * initial empty array is what the request reads.
     */
    private JSONArray resultsArray = new JSONArray();
    /**
     * Set true by SaveClicKCallback and cleared in onResume. While it is true, a successful order
     * response also sends an insertadd request for the selected address.
     */
    boolean isNewAddress;
    /**
     * The address object of the order being sent. The response callbacks read this field again to
     * build the insertadd URL, so a later call that reassigns it changes what an earlier pending
     * response sends.
     */
    JSONObject selectedAddress = new JSONObject();
    private JSONObject intentJson = null;
    /**
     * Static, so it survives across instances of this activity. onCreate rechecks it against the
     * new radio count, onResume turns -1 into 0 when rows exist, and updateSelection and the
     * delete handler change it. -1 means no row is selected.
     */
    public static int selectedAddressIndex = -1;
    /**
     * Set true when a row's modify option opens DeliveryInfo, and false when the add-address
     * button does.
     */
    private boolean editingAddress;
    /**
     * buildingName, landmarkName and streetAddress are recomputed from selectedAddress by both
     * order methods, and their response callbacks reuse them in the insertadd URL.
     */
    String buildingName = "";
    String landmarkName = "";
    String streetAddress = "";
    /**
     * Holds the order id from the latest updateOrderId2 response.
     */
    String orderId = "";
    /**
     * Set by populateAddresses to the same object as intentJson. The click handlers read their
     * address from its "results" array, and the order methods read theirs from intentJson, so both
     * see the same entries.
     */
    private JSONObject addressResponse;
    /**
     * The app-wide Volley queue, taken from VectorApp in onCreate. Every order and insertadd
     * request in this activity goes through it.
     */
    RequestQueue requestQueue;
    RetryPolicy retryPolicy;
    /**
     * The quantity sent as qty, but only in the jdbuyvalue branch of requestOrderId.
     */
    private String quantity;
    /**
     * Held in a field so the same instance can be passed to DeliveryInfo in onCreate, which is
     * cleared again in onDestroy.
     */
    private SaveClicKCallback saveCallback;
    /**
     * Stays null until populateAddresses finds at least one result. That is why onCreate and
     * onResume test it for null before indexing.
     */
    private RadioButton[] addressRadios = null;
    /**
     * Row position of the last modify tap, narrowed to a byte.
     */
    private byte editIndex = -1;
    Context context;
    public static String selectedDocId;

    /**
     * Handed to APIObserver just before a delete request is sent, and detached from it in
     * onDestroy.
     */
    private AddressAPIListner addressListener = new AddressAPIListner();
    Dialog progressDialog;
    /**
     * Static reference set to whichever instance ran onCreate most recently.
     */
    public static Activity currentActivity;

    /**
     * Sets up the header, progress dialog and radio tint, then parses the "json" extra into rows
     * before wiring the buttons. The parsing has to come first because the selection restore
     * further down needs addressRadios to be filled.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.shop_front_deliveryinfo);
        context = this;
        ((HeaderFooter) findViewById(R.id.headerfooter)).setHeader(context);
        ((TextView) HeaderFooter.headerView
                .findViewById(R.id.viewsubcat_title)).setText("Delivery Address");
        ((TextView) HeaderFooter.headerView
                .findViewById(R.id.viewsubcat_title)).setGravity(Gravity.LEFT);
        HeaderFooter.headerView
                .findViewById(R.id.homeimage).setVisibility(View.VISIBLE);
        HeaderFooter.headerView
                .findViewById(R.id.searchimage).setVisibility(View.GONE);
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
        proceedTextView = (TextView) findViewById(R.id.proceedText);
        this.addAddressButton = (TextView) findViewById(R.id.addAddress);
        selectAddressLayout = (LinearLayout) findViewById(R.id.selectAddress);
        // A state list is matched in order. The first entry applies to checked radios, and the
        // empty state set matches anything, so it has to stay last or it would hide the checked
        // colour.
        radioTintList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                },
                new int[]{
                        Color.rgb(53, 129, 182),
                        Color.rgb(116, 116, 116)
                }
        );
        currentActivity = this;
        requestQueue = VectorApp.getInstance().getRequestQueue();
        // In Volley terms this is a 40000 ms initial timeout, one retry and a backoff multiplier
        // of 1, so the retry also waits 40000 ms.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1);

        // If the "json" extra is missing or is not a JSON object, this throws and is only logged.
        // addressRadios then stays null and no rows are shown.
        try {
            String json = getIntent().getStringExtra("json");
            this.intentJson = new JSONObject(json);
            this.populateAddresses(this.intentJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Registering with DeliveryInfo lets that screen set isNewAddress here when the user
            // saves an address. onDestroy registers null in its place.
            saveCallback = new SaveClicKCallback();
            DeliveryInfo.setSaveClickCallback(saveCallback);
            addAddressButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    editingAddress = false;
                    // Ignores a second tap within one second, so a double tap cannot start
                    // DeliveryInfo twice.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // When offline, the tap does nothing: no dialog and no message.
                    if (ConnectionDetector.getInstance().isConnected()) {
                        progressDialog.show();
                        Intent intent = new Intent(context, DeliveryInfo.class);
                        try {
                            // Passes jdbuyvalue on only when it is set, so DeliveryInfo runs in
                            // the same mode as this screen.
                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                intent.putExtra("jdbuyvalue", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("titleaddress", "Add New Address");
                        // curDocId and curPid are forwarded unchanged. The order methods later use
                        // curDocId as the Prefs key for the cached order id.
                        intent.putExtra("curDocId", getIntent().getStringExtra("curDocId"));
                        intent.putExtra("curPid", getIntent().getStringExtra("curPid"));
                        intent.putExtra("enternewaddress", true);
                        // REORDER_TO_FRONT brings an existing DeliveryInfo forward instead of
                        // stacking a new copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                }
            });


            SystemLog.logDebug(this, " selected address:" + selectedAddressIndex);

            // Restores the static selection for the new rows. For example, with 3 radios an index
            // of 2 checks the third row, an index of 3 is reset to -1, and -1 is left for onResume
            // to turn into 0.
            if (addressRadios != null && selectedAddressIndex >= 0 && selectedAddressIndex < addressRadios.length) {
                final RadioButton cb = addressRadios[selectedAddressIndex];
                cb.setChecked(true);
            } else if (addressRadios != null && selectedAddressIndex >= addressRadios.length) {
                selectedAddressIndex = -1;
            }
            selectAddressLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    
                    SystemLog.logDebug(Orderdeliveryinfo.this, "selectedAddress:" + selectedAddressIndex);
                    // -1 means no row is chosen. A snackbar asks the user to pick or add an
                    // address, and no request is made.
                    if (selectedAddressIndex == -1) {
                        Snackbar.make(v, "Please select an address or add a new address", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                        return;
                    }
                    // Copies the selection so the proceed button, which reads pendingAddressIndex,
                    // can repeat this order later.
                    pendingAddressIndex = selectedAddressIndex;
                    try {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        if (pendingAddressIndex >= 0) {
                            // Reads from addressResponse, which populateAddresses set, so the
                            // entry matches the row the user sees at this index.
                            JSONArray results = addressResponse.optJSONArray("results");
                            JSONObject result = results.optJSONObject(pendingAddressIndex);
                            try {
                                // Each field is copied to its edit pref. optString gives an empty
                                // string for an absent key, so the trim().isEmpty() test is what
                                // sends absent or blank values to the single-space placeholder.
                                if (result.optString("name") != null && !result.optString("name").trim().isEmpty()) {
                                    Prefs.putString2(context, "editnameaddress", result.optString("name"));
                                } else {
                                    Prefs.putString2(context, "editnameaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editnameaddress", " ");
                            }
                            try {
                                if (result.optString("bldg") != null && !result.optString("bldg").trim().isEmpty()) {
                                    Prefs.putString2(context, "editbuildingaddress", result.optString("bldg"));
                                } else {
                                    Prefs.putString2(context, "editbuildingaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editbuildingaddress", " ");
                            }
                            // The street is also written to fullAddress. Unlike most fields,
                            // fullAddress falls back to an empty string rather than a single
                            // space.
                            try {
                                if (result.optString("street") != null && !result.optString("street").trim().isEmpty()) {
                                    Prefs.putString2(context, "editstreetaddress", result.optString("street"));
                                    Prefs.putString2(context, "fullAddress", result.optString("street"));
                                } else {
                                    Prefs.putString2(context, "editstreetaddress", " ");
                                    Prefs.putString2(context, "fullAddress", "");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editstreetaddress", " ");
                                Prefs.putString2(context, "fullAddress", "");
                            }
                            // The landmark is written under two keys with different fallbacks.
                            // editlandmark gets an empty string here, and editlandmarkaddress gets
                            // a single space further down.
                            try {
                                if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                    Prefs.putString2(context, "editlandmark", result.optString("landmark"));
                                } else {
                                    Prefs.putString2(context, "editlandmark", "");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editlandmark", "");
                            }
                            try {
                                if (result.optString("area") != null && !result.optString("area").trim().isEmpty()) {
                                    Prefs.putString2(context, "editareaaddress", result.optString("area"));
                                } else {
                                    Prefs.putString2(context, "editareaaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editareaaddress", " ");
                            }
                            try {
                                if (result.optString("city") != null && !result.optString("city").trim().isEmpty()) {
                                    Prefs.putString2(context, "editcityaddress", result.optString("city"));
                                } else {
                                    Prefs.putString2(context, "editcityaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editcityaddress", " ");
                            }
                            try {
                                if (result.optString("pincode") != null && !result.optString("pincode").trim().isEmpty()) {
                                    Prefs.putString2(context, "editpincodeaddress", result.optString("pincode"));
                                } else {
                                    Prefs.putString2(context, "editpincodeaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editpincodeaddress", " ");
                            }
                            try {
                                if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                    Prefs.putString2(context, "editlandmarkaddress", result.optString("landmark"));
                                } else {
                                    Prefs.putString2(context, "editlandmarkaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editlandmarkaddress", " ");
                            }
                            // emailId takes priority over email. When either is present, it is
                            // written to three prefs, including the user mail id that the order
                            // URL sends as uemail. When neither is present, only editEmailAddress
                            // is reset and the stored user mail id is kept.
                            try {
                                if ((result.has("emailId")) && result.optString("emailId") != null && !result.optString("emailId").trim().isEmpty()) {
                                    Prefs.putString2(context, "editemailaddress", result.optString("emailId"));
                                    Prefs.putString2(context, Prefs.userMailId, result.optString("emailId"));
                                    Prefs.putString2(context, Prefs.editEmailAddress, result.optString("emailId"));
                                } else if (result.has("email") && result.optString("email") != null && !result.optString("email").trim().isEmpty()) {
                                    Prefs.putString2(context, "editemailaddress", result.optString("email"));
                                    Prefs.putString2(context, Prefs.userMailId, result.optString("email"));
                                    Prefs.putString2(context, Prefs.editEmailAddress, result.optString("email"));
                                } else {
                                    Prefs.putString2(context, Prefs.editEmailAddress, " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, Prefs.editEmailAddress, " ");
                            }
                            // Clears the address pref before the request starts.
                            Prefs.putString2(context, "address", "");
                            String curDocId = getIntent().getStringExtra("curDocId");
                            String curPid = getIntent().getStringExtra("curPid");

                            // Stored as "orderId:timestamp:flag"; an order id younger than an hour is reused
                            if (curDocId != null && curDocId.length() > 0 && Prefs.hasKey(context, curDocId) 
                                    && Prefs.getDecryptedString(context, curDocId) != null &&
                                    Prefs.getDecryptedString(context, curDocId).length() > 0) {
                                // For example, a stored value of "ORD9:1000000:0" splits into the
                                // order id, the save time in milliseconds and a flag.
                                String[] aver = Prefs.getDecryptedString(context, curDocId).split(":");
                                long obtainedTime = Long.valueOf(aver[1]);
                                long currentTime = System.currentTimeMillis();
                                long diff = currentTime - obtainedTime;
                                // 60*60*1000 is 3,600,000 ms, one hour. A save at 1,000,000
                                // checked at 3,000,000 gives a gap of 2,000,000, so the stored id
                                // is updated with this address through updateOrderId2. Checked at
                                // 5,000,000, the gap is 4,000,000 and a fresh id is requested
                                // instead.
                                if (diff <= 60 * 60 * 1000) {
                                    updateOrderId2(curDocId, curPid, pendingAddressIndex, aver[0]);
                                    return;
                                }
                            }
                            // Reached when there is no curDocId, no stored value, or a stored
                            // value older than an hour.
                            requestOrderId(curDocId, curPid, pendingAddressIndex);
						} else {
                            // Only reachable when pendingAddressIndex is negative. The dialog
                            // shown above is closed again.
                            LocalList.showToast(context, "Please select address");
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Performs the same Prefs copy and order-id decision as the select-address handler. It
            // starts straight from pendingAddressIndex, so there is no -1 snackbar, only the toast
            // branch.
            proceedTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    SystemLog.logDebug(Orderdeliveryinfo.this, "orderDeliveryProceed:" + selectedAddressIndex);
                    try {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        // pendingAddressIndex keeps whatever the select-address handler last
                        // stored, even if the radio selection has changed since then.
                        if (pendingAddressIndex >= 0) {
                            JSONArray results = addressResponse.optJSONArray("results");
                            JSONObject result = results.optJSONObject(pendingAddressIndex);
                            try {
                                if (result.optString("name") != null && !result.optString("name").trim().isEmpty()) {
                                    Prefs.putString2(context, "editnameaddress", result.optString("name"));
                                } else {
                                    Prefs.putString2(context, "editnameaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editnameaddress", " ");
                            }
                            try {
                                if (result.optString("bldg") != null && !result.optString("bldg").trim().isEmpty()) {
                                    Prefs.putString2(context, "editbuildingaddress", result.optString("bldg"));
                                } else {
                                    Prefs.putString2(context, "editbuildingaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editbuildingaddress", " ");
                            }
                            try {
                                if (result.optString("street") != null && !result.optString("street").trim().isEmpty()) {
                                    Prefs.putString2(context, "editstreetaddress", result.optString("street"));
                                    Prefs.putString2(context, "fullAddress", result.optString("street"));
                                } else {
                                    Prefs.putString2(context, "editstreetaddress", " ");
                                    Prefs.putString2(context, "fullAddress", "");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editstreetaddress", " ");
                                Prefs.putString2(context, "fullAddress", "");
                            }
                            try {
                                if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                    Prefs.putString2(context, "editlandmark", result.optString("landmark"));
                                } else {
                                    Prefs.putString2(context, "editlandmark", "");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editlandmark", "");
                            }
                            try {
                                if (result.optString("area") != null && !result.optString("area").trim().isEmpty()) {
                                    Prefs.putString2(context, "editareaaddress", result.optString("area"));
                                } else {
                                    Prefs.putString2(context, "editareaaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editareaaddress", " ");
                            }
                            try {
                                if (result.optString("city") != null && !result.optString("city").trim().isEmpty()) {
                                    Prefs.putString2(context, "editcityaddress", result.optString("city"));
                                } else {
                                    Prefs.putString2(context, "editcityaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editcityaddress", " ");
                            }
                            try {
                                if (result.optString("pincode") != null && !result.optString("pincode").trim().isEmpty()) {
                                    Prefs.putString2(context, "editpincodeaddress", result.optString("pincode"));
                                } else {
                                    Prefs.putString2(context, "editpincodeaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editpincodeaddress", " ");
                            }
                            try {
                                if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                    Prefs.putString2(context, "editlandmarkaddress", result.optString("landmark"));
                                } else {
                                    Prefs.putString2(context, "editlandmarkaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editlandmarkaddress", " ");
                            }
                            // Here too, emailId takes priority over email, and only
                            // editEmailAddress is reset when both are blank.
                            try {
                                if ((result.has("emailId")) && result.optString("emailId") != null && !result.optString("emailId").trim().isEmpty()) {
                                    Prefs.putString2(context, "editemailaddress", result.optString("emailId"));
                                    Prefs.putString2(context, Prefs.userMailId, result.optString("emailId"));
                                    Prefs.putString2(context, Prefs.editEmailAddress, result.optString("emailId"));
                                } else if (result.has("email") && result.optString("email") != null && !result.optString("email").trim().isEmpty()) {
                                    Prefs.putString2(context, "editemailaddress", result.optString("email"));
                                    Prefs.putString2(context, Prefs.userMailId, result.optString("email"));
                                    Prefs.putString2(context, Prefs.editEmailAddress, result.optString("email"));
                                } else {
                                    Prefs.putString2(context, Prefs.editEmailAddress, " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, Prefs.editEmailAddress, " ");
                            }
                            Prefs.putString2(context, "address", "");
                            String curDocId = getIntent().getStringExtra("curDocId");
                            String curPid = getIntent().getStringExtra("curPid");

                            // Stored as "orderId:timestamp:flag"; an order id younger than an hour is reused
                            if (curDocId != null && curDocId.length() > 0 && Prefs.hasKey(context, curDocId) 
                                    && Prefs.getDecryptedString(context, curDocId) != null &&
                                    Prefs.getDecryptedString(context, curDocId).length() > 0) {
                                String[] aver = Prefs.getDecryptedString(context, curDocId).split(":");
                                long obtainedTime = Long.valueOf(aver[1]);
                                long currentTime = System.currentTimeMillis();
                                long diff = currentTime - obtainedTime;
                                // Uses the same one-hour window as the select-address handler.
                                // Within it, the cached order id is updated rather than replaced.
                                if (diff <= 60 * 60 * 1000) {
                                    updateOrderId2(curDocId, curPid, pendingAddressIndex, aver[0]);
                                    return;
                                }
                            }
                            requestOrderId(curDocId, curPid, pendingAddressIndex);
						} else {
                            LocalList.showToast(context, "Please select address");
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // This flag is set only after every listener is wired. An exception earlier in this
            // block skips it.
            LocalList.locationReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    /**
     * Dismisses the dialog on pause. Each launch of DeliveryInfo or Ordersummary shows the dialog
     * first, and it would otherwise stay up when the user comes back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches everything this activity handed to shared objects before the superclass call.
     */
    @Override
    public void onDestroy() {
        SystemLog.logDebug(this, "onDestroy() called");
        try {
            // Clearing the observer's reference stops a late delete callback from reaching this
            // destroyed screen.
            APIObserver.getInstance().addressListener = null;
            addressListener = null;
        } catch (Exception e) {
            SystemLog.logError("OrderDeliveryInfo", "onDestroy() called:" + e, true);
        }
        try {
            DeliveryInfo.setSaveClickCallback((DeliveryInfo.ISaveClicKCallback) null);
            // Unregistering throws if the receiver is not registered. The catch only logs that
            // case.
            context.unregisterReceiver(finishReceiver26);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass is called last, after the listeners and receiver are removed.
        super.onDestroy();
    }

    /**
     * Each time the screen returns, it defaults the selection to the first row if none is set,
     * clears the new-address flag and listens for the finish broadcast.
     */
    @Override
    public void onResume() {
        super.onResume();
        SystemLog.logDebug(this, "onResume() called" + " isNewAddress:" + isNewAddress);

        try {
            // For example, with 3 rows and selectedAddressIndex at -1, the first radio is checked
            // and the index becomes 0. When no rows exist, the index stays -1.
            if (addressRadios != null && addressRadios.length > 0 && selectedAddressIndex == -1) {
                selectedAddressIndex = 0;
                final int index = selectedAddressIndex;
                final RadioButton cb = addressRadios[index];
                cb.setChecked(true);
            }
            // Any flag set by SaveClicKCallback while DeliveryInfo was in front is reset here on
            // return.
            isNewAddress = false;
            // When an "app_finish" broadcast arrives, finishReceiver26 closes this activity.
            context.registerReceiver(finishReceiver26, new IntentFilter("app_finish"));            
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Sends the new-order GET for the address at the given position. On success it caches the
     * returned order id under curDocId, bumps the cart count once per id, optionally inserts the
     * address, and opens Ordersummary. The selectedAddressIndex parameter shadows the static
     * field.
     */
    public final void requestOrderId(final String curDocId , final String curPid, final int selectedAddressIndex) {
        SystemLog.logDebug(this, "getOrderId() called");

        // Only when coming from the edit-address flow is the quantity taken from the "updatedqty"
        // extra. Otherwise it is "1".
        if (getIntent().getBooleanExtra("frmeditaddress", false)) {
            quantity = getIntent().getStringExtra("updatedqty");
        } else {
            quantity = "1";
        }
        
        try {
            // Reads from the intent JSON, which is the same object populateAddresses shows, so a
            // given index points at the same address as its row.
            if (intentJson != null) {
                resultsArray = intentJson.optJSONArray("results");
            }
            // These fields are reset first so values from a previous order cannot leak into this
            // URL.
            buildingName = "";
            streetAddress = "";
            landmarkName = "";
            // An index outside the array gives null here. The address lookups below then throw
            // into the outer catch, and no request is sent.
            selectedAddress = resultsArray.optJSONObject(selectedAddressIndex);
            try {
                // The building is used only when it is a non-blank string. For example, bldg "A-4"
                // and street "Hill Rd" give the street "A-4,Hill Rd". Without a building, the
                // street field is used as it is.
                if (selectedAddress.has("bldg") && selectedAddress.get("bldg") instanceof String && selectedAddress.optString("bldg") != null && !selectedAddress.optString("bldg").trim().isEmpty()) {
                    buildingName = selectedAddress.optString("bldg");
                    streetAddress = selectedAddress.optString("bldg") + ","
                            + selectedAddress.optString("street");
                } else {
                    buildingName = "";
                    streetAddress = selectedAddress.optString("street");
                }
            } catch (Exception e) {
                buildingName = "";
                streetAddress = selectedAddress.optString("street");
            }
            try {
                // A non-blank landmark is appended to the street. For example, "A-4,Hill Rd" with
                // landmark "Gate" becomes "A-4,Hill Rd,Gate", and the landmark is also sent
                // separately.
                if (selectedAddress.has("landmark") && selectedAddress.get("landmark") instanceof String && selectedAddress.optString("landmark") != null && !selectedAddress.optString("landmark").trim().isEmpty()) {
                    landmarkName = selectedAddress.optString("landmark");
                    streetAddress += "," + selectedAddress.optString("landmark");
                } else {
                    landmarkName = "";                            
                }
            } catch (Exception e) {
                landmarkName = "";
                e.printStackTrace();
            }
            String url = "";
            try {
                // The two branches differ in a few parameters. The jdbuyvalue branch sends an
                // empty docid, the City parameter, jdguarantee=1 and the computed quantity. The
                // other branch sends curDocId and a fixed qty=1.
                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                    // Free-text fields go through Uri.encode. The email has every space removed
                    // first.
                    url = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                            + "?type=1" + "&state=" + "&ddate=" + "&dcharge=" + "&numproduct=" + "&uname=" + Uri.encode(Prefs.getDecryptedString(context, "JdName")) + "&umobile="
                            + Prefs.getDecryptedString(context, "UserMobile") + "&uemail="
                            + Prefs.getDecryptedString(context, Prefs.userMailId)
                            + "&rname=" + Uri.encode(selectedAddress.optString("name")) + "&rmobile=" 
                            + selectedAddress.optString("phone") + "&remail=" 
                            + Uri.encode(selectedAddress.optString("emailId").trim().replaceAll(" ", "")) + "&case=aorder&dcity=" 
                            + Uri.encode(selectedAddress.optString("city")) + "&daddress=" 
                            + Uri.encode(selectedAddress.optString("fullAddr")) + "&bldg=" 
                            + Uri.encode(buildingName) + "&street=" 
                            + Uri.encode(streetAddress) + "&pincode=" 
                            + Uri.encode(selectedAddress.optString("pincode")) + "&landmark=" 
                            + Uri.encode(landmarkName) + "&docid=" + "&pid=" + curPid + "&addflag=1" + "&City=" + Uri.encode(selectedAddress.optString("city")) + "&qty=" + quantity + "&jdguarantee=1&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                    SystemLog.logDebug(this," getOrderId : jdbuyvalue - true " + url);
				} else {
                    // The user name, the address name, email, city, full address, building,
                    // street, pincode and landmark are passed through Uri.encode. The mobile
                    // numbers and sid are appended as they are.
                    url = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                            + "?type=1" + "&state=" + "&ddate=" + "&dcharge=" + "&numproduct=" + "&uname=" + Uri.encode(Prefs.getDecryptedString(context, "JdName")) + "&umobile="
                            + Prefs.getDecryptedString(context, "UserMobile") + "&uemail="
                            + Prefs.getDecryptedString(context, Prefs.userMailId)
                            + "&rname=" + Uri.encode(selectedAddress.optString("name")) + "&rmobile=" 
                            + selectedAddress.optString("phone") + "&remail=" 
                            + Uri.encode(selectedAddress.optString("emailId").trim().replaceAll(" ", "")) + "&case=aorder&dcity=" 
                            + Uri.encode(selectedAddress.optString("city")) + "&daddress=" 
                            + Uri.encode(selectedAddress.optString("fullAddr")) + "&bldg=" 
                            + Uri.encode(buildingName) + "&street=" 
                            + Uri.encode(streetAddress) + "&pincode=" 
                            + Uri.encode(selectedAddress.optString("pincode")) + "&landmark=" 
                            + Uri.encode(landmarkName) + "&docid=" + curDocId + "&pid=" + curPid + "&addflag=1&qty=1&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                    SystemLog.logDebug(this," getOrderId : jdbuyvalue - false " + url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // JsonObjectRequest with only a URL issues a GET. The listener runs on the main
            // thread, so it can start activities directly.
            Request request = new JsonObjectRequest(url,
                                                    new Response.Listener < JSONObject > () {
                                                        @Override
                                                        public final void onResponse(JSONObject jsonObject) {
                                                            try {
                                                                // The response must contain a non-empty "results"
                                                                // object. Any other shape skips straight to
                                                                // dismissing the dialog.
                                                                if (jsonObject.length() > 0 && jsonObject.optJSONObject("results") != null) {
                                                                    JSONObject results = jsonObject.optJSONObject("results");
                                                                    if (results.length() > 0 && results.optString("orderid") != null) {
                                                                        String oId = results.optString("orderid");
                                                                        String date = String.valueOf(System.currentTimeMillis());
                                                                        // Saves the value as "orderId:now:0" under curDocId.
                                                                        // This is the format the order buttons split and
                                                                        // age-check, so a repeat order within an hour
                                                                        // updates this id instead of creating a new one.
                                                                        String assign1 = oId + ":" + date + ":0";
                                                                        Prefs.putString2(context, curDocId, assign1);
                                                                        SystemLog.logDebug(Orderdeliveryinfo.this, "order id:" + oId);
                                                                        try {
                                                                            int cartcount = Util.getInstance().getCartCount(context);
                                                                            SystemLog.logDebug(Orderdeliveryinfo.this, "updating cart count:" + cartcount);
                                                                            // The Util cache records order ids already counted,
                                                                            // so the same id never raises cartcount twice. For
                                                                            // example, a count of 2 becomes 3 only the first
                                                                            // time a given id is seen.
                                                                            if (!Util.getInstance().cache.containsKey(oId)) {
                                                                                Prefs.putInt2(context, "cartcount", cartcount + 1);
                                                                                Util.getInstance().cache.put(oId, "1");
                                                                            }
                                                                            SystemLog.logDebug(Orderdeliveryinfo.this, "Util.getInstance().getCartMap():" + Util.getInstance().cache + "size:" + Util.getInstance().cache.size());
                                                                        } catch (Exception e) {
                                                                            SystemLog.logDebug(Orderdeliveryinfo.this, "updating cart count exception:" + e);
                                                                        }
                                                                        // When DeliveryInfo reported a save, the address is
                                                                        // also sent as an insertadd request tied to the new
                                                                        // order id. Its response is ignored, and a failure
                                                                        // only shows a toast.
                                                                        if (isNewAddress) {
                                                                            String inserturl = LocalList.apiPathWrite + getResources().getString(R.string.jshop) + "?name=" + Uri.encode(selectedAddress.optString("name")) + "&mobile=" + Prefs.getDecryptedString(context, "UserMobile") + "&email=" + Uri.encode(selectedAddress.optString("emailId").trim().replaceAll(" ", "")) + "&case=insertadd&city=" + Uri.encode(selectedAddress.optString("city")) + "&bldg=" + Uri.encode(buildingName) + "&street=" + Uri.encode(streetAddress) + "&pincode=" + Uri.encode(selectedAddress.optString("pincode")) + "&landmark=" + Uri.encode(landmarkName) + "&orderId=" + oId + "&addflag=1&addr_type=" + selectedAddress.optString("address_type", "") + "&addr_tag=" + Uri.encode(selectedAddress.optString("addrTag", "")) + "&altmob=" + selectedAddress.optString("phone") + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                                                                            SystemLog.logDebug(Orderdeliveryinfo.this," orderID : Insert OrderedId " + inserturl);
                                                                            Request insertaddress = new JsonObjectRequest(inserturl,
                                                                                                                           new Response.Listener < JSONObject > () {
                                                                                                                               @Override
                                                                                                                               public final void onResponse(JSONObject jsonObject) {
                                                                                                                               }
                                                                                                                           }, new Response.ErrorListener() {
                                                                                                                               @Override
                                                                                                                               public final void onErrorResponse(VolleyError volleyError) {
                                                                                                                                   LocalList.showToast(context, "Error in network");
                                                                                                                               }
                                                                                                                           }

                                                                            );
                                                                            insertaddress.setRetryPolicy(retryPolicy);
                                                                            requestQueue.add(insertaddress);
                                                                        }
                                                                        // The summary receives the new order id as curOid,
                                                                        // plus the original curDocId and curPid extras.
                                                                        Intent summaryIntent = new Intent(context, Ordersummary.class);
                                                                        summaryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                        try {
                                                                            // In jdbuyvalue mode the flag is forwarded.
                                                                            // Otherwise the shop id extra under
                                                                            // LocalList.shopEnIdKey is forwarded instead.
                                                                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                                                summaryIntent.putExtra("jdbuyvalue", true);
                                                                            } else {
                                                                                summaryIntent.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));
                                                                            }
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        summaryIntent.putExtra("curDocId", getIntent().getStringExtra("curDocId"));
                                                                        summaryIntent.putExtra("curPid", getIntent().getStringExtra("curPid"));
                                                                        summaryIntent.putExtra("curOid", oId);
                                                                        summaryIntent.putExtra("fromorderdeliverinfo", true);
                                                                        startActivity(summaryIntent);
                                                                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_left);
                                                                        if (progressDialog.isShowing()) {
                                                                            progressDialog.dismiss();
                                                                        }
                                                                    }
                                                                }
                                                                // Also covers responses without an order id, which
                                                                // otherwise leave the dialog showing.
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public final void onErrorResponse(VolleyError volleyError) {
                                                            // Only a toast is shown. The dialog stays until
                                                            // onPause or another path dismisses it.
                                                            LocalList.showToast(context, "Error in network");
                                                        }
                                                    });
            // Uses the shared 40 s, single-retry policy set in onCreate.
            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
            // The dialog is shown again in case the caller's dialog was dismissed by a pause in
            // between.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
    /**
     * Inflates one row per address and fills the parallel arrays. Each row gets handlers for
     * select (modify), delete, edit and a plain row tap. The handlers capture the row's position
     * and use it to index the shared arrays and the results array.
     */
    private void populateAddresses(final JSONObject response) {
        this.addressResponse = response;
        final JSONArray results = response.optJSONArray("results");
        // With no results, the arrays stay null and no rows are added.
        if (results != null && results.length() > 0) {
            this.addressRadios = new RadioButton[results.length()];
            this.addressLayouts = new LinearLayout[results.length()];
            int index = 0;
            LinearLayout ll = null;
            while (index < results.length()) {
                final JSONObject result = results.optJSONObject(index);
                LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                );
                // The parent is passed only so the layout params resolve; attaching is false
                // because addView does it later, after the handlers are set.
                View addressRow = inflater.inflate(R.layout.shop_front_deliveryinfo_addresslist_item, (LinearLayout) findViewById(R.id.childAddress), false);
                addressRow.findViewById(R.id.location_Address);
                final ImageView deleteAddress = (ImageView) addressRow.findViewById(R.id.deleteaddress);
                TextView usernameAddress = (TextView) addressRow.findViewById(R.id.userName);
                TextView addressType = (TextView) addressRow.findViewById(R.id.addressType);
                TextView Address = (TextView) addressRow.findViewById(R.id.Address);
                TextView mobileNumber = (TextView) addressRow.findViewById(R.id.mobile);
                TextView emailaddress = (TextView) addressRow.findViewById(R.id.emailaddress);
                ImageView edit = (ImageView) addressRow.findViewById(R.id.edit);
                addressRow.findViewById(R.id.view1);
                final RadioButton radio_Address = (RadioButton) addressRow.findViewById(R.id.account_Address_customize_list_row_address_radiobutton);
                // CompoundButtonCompat applies the tint on older platform versions too.
                CompoundButtonCompat.setButtonTintList(radio_Address, radioTintList); 
                // The radio does not take taps itself. Row taps go through updateSelection, which
                // keeps exactly one radio checked.
                radio_Address.setClickable(false);
                addressRadios[index] = radio_Address;
                final LinearLayout modify = (LinearLayout) addressRow.findViewById(R.id.modify);
                final int position = index;
                final TextView select = (TextView) addressRow.findViewById(R.id.select);
                final TextView delete = (TextView) addressRow.findViewById(R.id.delete);
                addressLayouts[index] = modify;
                try {
                    // emailId is preferred over email. The email line is hidden when both are
                    // empty.
                    if (result.has("emailId") && result.optString("emailId").length() > 0) {
                        emailaddress.setText(result.optString("emailId"));
                        emailaddress.setVisibility(View.VISIBLE);
                    } else if (result.has("email") && result.optString("email").length() > 0) {
                        emailaddress.setText(result.optString("email"));
                        emailaddress.setVisibility(View.VISIBLE);
                    } else {
                        emailaddress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    emailaddress.setVisibility(View.GONE);
                }
                String au = "";
                try {                        
                    // Each space-separated word of the name gets an upper-case first letter, so
                    // "asha rao" shows as "Asha Rao". Any exception here drops to the outer catch,
                    // which shows the name and fullAddr.
                    String fullName = result.optString("name");
                    String s = "";
                    String[] names = fullName.split(" ");
                    // Capitalise the first letter of each word of the name
                    for (int i = 0; i < names.length; i++) {
                        String name = names[i];
                        if (i > 0) {
                            s += " ";
                        }
                        s += Character.toUpperCase(name.charAt(0)) + name.substring(1);
                        usernameAddress.setText(s);
                    }
                    
                    try {
                        // Type "1" shows Home, "2" shows Office, and "3" shows the custom addrTag.
                        // Any other or blank type shows "Edit to Tag".
                        if (result.optString("address_type") != null && !result.optString("address_type").trim().isEmpty() && result.optString("address_type").trim().length() > 0) {
                            String addressTypeCode = result.getString("address_type");
                            if (addressTypeCode.equalsIgnoreCase("1")) {
                               
                                addressType.setText("Home");
                                addressType.setVisibility(View.VISIBLE);

                            } else if (addressTypeCode.equalsIgnoreCase("2")) {                               
                                addressType.setText("Office");
                                addressType.setVisibility(View.VISIBLE);
                            } else if (addressTypeCode.equalsIgnoreCase("3")) {
                                
                                addressType.setText(result.optString("addrTag", ""));
                                addressType.setVisibility(View.VISIBLE);
                            } else {
                                addressType.setText("Edit to Tag");
                            }
                        } else {
                            addressType.setText("Edit to Tag");
                        }
                        // Covers type "3" with an empty addrTag, which would otherwise leave a
                        // blank label.
                        if (!(addressType.getText().toString().length() > 0)) {
                            addressType.setText("Edit to Tag");
                        }
                    } catch (Exception e) {
                        
                        e.printStackTrace();
                    }
                    // The text is built only when a city is present. For example, street "12 Hill
                    // Rd", landmark "Gate", city "Pune" and pincode "411001" give "12 Hill Rd,
                    // Near Gate,\nPune 411001". Without a city, the server's fullAddr is shown
                    // instead.
                    StringBuilder sb = new StringBuilder();
                    try {
                        if (result.optString("city") != null && result.optString("city").length() > 0 && !result.optString("city").isEmpty()) {
                            au = result.optString("landmark");
                            if (result.optString("street") != null && !result.optString("street").trim().isEmpty()) {
                                sb.append(result.optString("street").trim()).append(", ");
                            }
                            if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                sb.append("Near ").append(result.optString("landmark").trim()).append(",\n");
                            }
                            sb.append(result.optString("city"));
                            if (result.optString("pincode") != null && !result.optString("pincode").trim().isEmpty()) {
                                sb.append(" ").append(result.optString("pincode"));
                            }
                            au = sb.toString();
							
                        } else {
                                au = result.optString("fullAddr");
                            }
                    } catch (Exception e) {
                        au = result.optString("fullAddr");
                    }
                } catch (Exception e) {
                    au = result.optString("name") + "\n" +
                            result.optString("fullAddr");
                    e.printStackTrace();
                }
                Address.setText(au);
                // The phone number is shown as it comes from the entry, with no formatting.
                mobileNumber.setText(result.optString("phone"));                        
                
                // Opens DeliveryInfo in edit mode for this row after copying its fields into the
                // edit prefs that the form reads.
                select.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // The panel is hidden before the debounce check, so even an ignored tap
                        // closes it.
                        modify.setVisibility(View.GONE);
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        editingAddress = true;
                        editIndex = (byte) position;                            
                        lastClickTime = SystemClock.elapsedRealtime();
                        if (ConnectionDetector.getInstance().isConnected()) {
                            // Reads the entry fresh from addressResponse at the captured position.
                            final JSONObject result = addressResponse.optJSONArray("results").optJSONObject(position);
                            progressDialog.show();
                            try {
                                if (result.optString("name") != null && !result.optString("name").trim().isEmpty()) {
                                    Prefs.putString2(context, "editnameaddress", result.optString("name"));
                                } else {
                                    Prefs.putString2(context, "editnameaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editnameaddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                if (result.optString("bldg") != null && !result.optString("bldg").trim().isEmpty()) {
                                    Prefs.putString2(context, "editbuildingaddress", result.optString("bldg"));
                                } else {
                                    Prefs.putString2(context, "editbuildingaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editbuildingaddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                if (result.optString("street") != null && !result.optString("street").trim().isEmpty()) {
                                    Prefs.putString2(context, "editstreetaddress", result.optString("street"));
                                    Prefs.putString2(context, "fullAddress", result.optString("street"));
                                } else {
                                    Prefs.putString2(context, "editstreetaddress", " ");
                                    // In this handler, missing street and landmark are stored as a
                                    // single space, not the empty string the order buttons use.
                                    Prefs.putString2(context, "fullAddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editstreetaddress", " ");
                                Prefs.putString2(context, "fullAddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                    Prefs.putString2(context, "editlandmark", result.optString("landmark"));
                                } else {
                                    Prefs.putString2(context, "editlandmark", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editlandmark", " ");
                                e.printStackTrace();
                            }
                            SystemLog.logDebug(Orderdeliveryinfo.this, "stdcode checking:");
                            // The standard code and landline are copied without any blank check.
                            // An absent key stores an empty string.
                            if (result != null) {
                                SystemLog.logDebug(Orderdeliveryinfo.this, "stdcode has:");
                                Prefs.putString2(context, "stdcode", result.optString("stdcode"));
                                SystemLog.logDebug(Orderdeliveryinfo.this, "landline has:");
                                Prefs.putString2(context, "landline", result.optString("landline"));
                            }
                            try {
                                if (result.optString("area") != null && !result.optString("area").trim().isEmpty()) {
                                    
                                    
                                    Prefs.putString2(context, "editareaaddress", result.optString("area"));
                                } else {
                                    Prefs.putString2(context, "editareaaddress", " ");
                                }
                            } catch (Exception e) {
                                
                                Prefs.putString2(context, "editareaaddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                if (result.optString("city") != null && !result.optString("city").trim().isEmpty()) {
                                    Prefs.putString2(context, "editcityaddress", result.optString("city"));
                                } else {
                                    Prefs.putString2(context, "editcityaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editcityaddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                if (result.optString("pincode") != null && !result.optString("pincode").trim().isEmpty()) {
                                    Prefs.putString2(context, "editpincodeaddress", result.optString("pincode"));
                                } else {
                                    Prefs.putString2(context, "editpincodeaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editpincodeaddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                if (result.optString("landmark") != null && !result.optString("landmark").trim().isEmpty()) {
                                    Prefs.putString2(context, "editlandmarkaddress", result.optString("landmark"));
                                } else {
                                    Prefs.putString2(context, "editlandmarkaddress", " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, "editlandmarkaddress", " ");
                                e.printStackTrace();
                            }
                            try {
                                // emailId takes priority over email, as in the order buttons.
                                if ((result.has("emailId")) && result.optString("emailId") != null && !result.optString("emailId").trim().isEmpty()) {
                                    Prefs.putString2(context, "editemailaddress", result.optString("emailId"));
                                    Prefs.putString2(context, Prefs.userMailId, result.optString("emailId"));
                                    Prefs.putString2(context, Prefs.editEmailAddress, result.optString("emailId"));
                                } else if (result.has("email") && result.optString("email") != null && !result.optString("email").trim().isEmpty()) {
                                    Prefs.putString2(context, "editemailaddress", result.optString("email"));
                                    Prefs.putString2(context, Prefs.userMailId, result.optString("email"));
                                    Prefs.putString2(context, Prefs.editEmailAddress, result.optString("email"));
                                } else {
                                    Prefs.putString2(context, Prefs.editEmailAddress, " ");
                                }
                            } catch (Exception e) {
                                Prefs.putString2(context, Prefs.editEmailAddress, " ");
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(context, DeliveryInfo.class);
                            intent.putExtra("titleaddress", "Modify Address");
                            // In jdbuyvalue mode the incoming curDocId is forwarded. Otherwise the
                            // doc id saved under "com_docid" is sent.
                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                intent.putExtra("curDocId", getIntent().getStringExtra("curDocId"));
                            } else {
                                intent.putExtra("curDocId", Prefs.getDecryptedString(context, "com_docid"));
                            }
                            try {
                                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                    intent.putExtra("jdbuyvalue", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("editAddress", true);
                            try {
                                // The form receives the server's addressId so the edit targets the
                                // existing record. An absent id is sent as an empty string.
                                intent.putExtra("addressId", results.getJSONObject(position).optString("addressId",""));
                                LocalList.logMessage("ADDREESS ID : "+results.getJSONObject(position).optString("addressId",""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("editAddressMobile", result.optString("phone"));
                            intent.putExtra("curPid", getIntent().getStringExtra("curPid"));
                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            );
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_right);
                        }
                    }
                });                        
                
                // Sends a deleteadd request through the Retrofit API with the user's mobile number
                // and the address id. The row is then removed from the screen at once, without
                // waiting for the reply.
                delete.setOnClickListener(new View.OnClickListener() {
                    
                    public void onClick(final View v) {
                        // The listener is attached before the call so that APIObserver can report
                        // the result to this screen.
                        APIObserver.getInstance().addressListener = addressListener;
                        try {
                            String mobileNumber = Prefs.getDecryptedString(context, "UserMobile");
                            short addressId = (short) results.getJSONObject(position).optInt("addressId");
                            APIObserver observer = APIObserver.getInstance();
                            SystemLog.logDebug("APIObserver", "updateAddress() called:", true);
                            APIObserver.APIAddress addressApi = new RestAdapter.Builder()
                                    .setEndpoint("https://win.example/10aug2016/").build()
                                    .create(APIObserver.APIAddress.class);
                            Map params = ShopFrontConstants.buildTypedParams(9);
                            params.put("mobile", String.valueOf(mobileNumber));
                            params.put("case", "deleteadd");
                            params.put("addressId", String.valueOf(addressId));
                            // The request is asynchronous. AddressUpdateCallback passes the
                            // outcome to APIObserver, and the screen updates below run straight
                            // away.
                            addressApi.getParameters(params, new AddressUpdateCallback(observer));
                            SystemLog.logDebug("OrderDeliveryInfo", "delete address id:" + addressId + " index:" + position, true);
                            modify.setVisibility(View.GONE);
                            // Rows were given view ids equal to their positions, so
                            // findViewById(position) finds this row inside the activity layout.
                            final View childView = findViewById(position);
                            final LinearLayout parent = (LinearLayout) findViewById(R.id.childAddress);
                            parent.removeView(childView);
                            // Both arrays are shortened by one so their length matches the rows
                            // left on screen.
                            addressLayouts = Arrays.copyOf(addressLayouts, addressLayouts.length - 1);
                            addressRadios = Arrays.copyOf(addressRadios, addressRadios.length - 1);
                            // The static selection moves back one place, and the radio at the new
                            // index is checked.
                            selectedAddressIndex--;
                            final RadioButton cb = addressRadios[selectedAddressIndex];
                            cb.setChecked(true);
                        } catch (Exception e) {
                            SystemLog.logError("OrderDeliveryInfo", "Exception in delete address:" + e, true);
                        }
                    }
                });                        
                
                // Marks this row as selected and shows its modify panel on top. updateSelection
                // with showModify set hides the panels of all other rows.
                edit.setOnClickListener(new View.OnClickListener() {
                    
                    public void onClick(final View v) {
                        SystemLog.logDebug(Orderdeliveryinfo.this, "editAddress click called");                        
                        updateSelection(position, addressRadios, addressLayouts, true);
                        modify.setVisibility(View.VISIBLE);
                        modify.bringToFront();
                    }
                });                        
                // The view id is the row position, which the delete handlers use to find this row
                // again.
                addressRow.setId(index);
                ll = (LinearLayout) findViewById(R.id.childAddress);
                ll.addView(addressRow);
                // The delete icon only removes the row from the screen. It sends no request and
                // leaves the arrays and selection unchanged.
                deleteAddress.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final View childView = findViewById(position);
                        final LinearLayout parent = (LinearLayout) findViewById(R.id.childAddress);
                        parent.removeView(childView);
                    }
                });               
                // A plain row tap selects the row and hides every modify panel, because showModify
                // is false.
                addressRow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SystemLog.logDebug(Orderdeliveryinfo.this, "childViews click called index:" + position);                        
                        updateSelection(position, addressRadios, addressLayouts, false);
                    }
                });
                index++;
            }
        }
    }

    /**
     * Updates an order id cached less than an hour ago with the address at the given position,
     * sending the same fields as requestOrderId plus oid. On success it refreshes the cached
     * timestamp, optionally inserts the address and opens Ordersummary.
     */
    public final void updateOrderId2(final String curDocId , final String curPid, final int selectedAddressIndex, final String oId) {
        SystemLog.logDebug(this, "updateOrderId() called:" + isNewAddress);
        try {
            if (intentJson != null) {
                resultsArray = intentJson.optJSONArray("results");
            }
            // An out-of-range index gives null here, and the first lookup then throws into the
            // outer catch, so nothing is sent.
            selectedAddress = resultsArray.optJSONObject(selectedAddressIndex);
            String url = "";
            try {
                // The street is built the same way as in requestOrderId: the building is prefixed
                // only when it is a non-blank string, and the landmark is appended when present.
                if (selectedAddress.has("bldg") && selectedAddress.get("bldg") instanceof String && selectedAddress.optString("bldg") != null && !selectedAddress.optString("bldg").trim().isEmpty()) {
                    buildingName = selectedAddress.optString("bldg");
                    streetAddress = selectedAddress.optString("bldg") + "," + selectedAddress.optString("street");
                } else {
                    buildingName = "";
				streetAddress = selectedAddress.optString("street");
                }
            } catch (Exception e) {
                buildingName = "";
				streetAddress = selectedAddress.optString("street");
            }
            try {
                if (selectedAddress.has("landmark") && selectedAddress.get("landmark") instanceof String && selectedAddress.optString("landmark") != null && !selectedAddress.optString("landmark").trim().isEmpty()) {
                    landmarkName = selectedAddress.optString("landmark");
                    streetAddress += "," + selectedAddress.optString("landmark");
                } else {
                    landmarkName = "";
				}
            } catch (Exception e) {
                landmarkName = "";
                
            }
            StringBuilder builder = new StringBuilder(LocalList.apiPathWrite);
            try {
                // Both branches add oid. The jdbuyvalue branch leaves docid empty and adds
                // jdguarantee=1 and City. The other branch sends curDocId as docid.
                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
					builder.append(getResources().getString(R.string.jshop))
                            .append("?type=1").append("&state=")
                            .append("&ddate=").append("&dcharge=").append("&numproduct=")
                            .append("&uname=").append(Uri.encode(Prefs.getDecryptedString(context, "JdName"))).append("&umobile=")
							.append(Prefs.getDecryptedString(context, "UserMobile"))
                            .append("&uemail=")
                            .append(Prefs.getDecryptedString(context, Prefs.userMailId)).append("&rname=")
                            .append(Uri.encode(selectedAddress.optString("name")))
                            .append("&rmobile=").append(selectedAddress.optString("phone"))
                            .append("&remail=")
                            .append(Uri.encode(selectedAddress.optString("emailId").trim().replaceAll(" ", "")))
                            .append("&case=aorder&dcity=")
                            .append(Uri.encode(selectedAddress.optString("city"))).append("&daddress=")
                            .append(Uri.encode(selectedAddress.optString("fullAddr"))).append("&bldg=")
                            .append(Uri.encode(buildingName)).append("&street=")
                            .append(Uri.encode(streetAddress)).append("&pincode=")
                            .append(Uri.encode(selectedAddress.optString("pincode"))).append("&landmark=")
                            .append(Uri.encode(landmarkName)).append("&docid=").append("&oid=").append(oId)
                            .append("&pid=").append(curPid).append("&jdguarantee=1")
                            .append("&City=").append(Uri.encode(selectedAddress.optString("city"))).append("&addflag=1&qty=1&sid=").append(Prefs.getDecryptedString(context, "sid")).append(LocalList.commonQueryParams);
					url = builder.toString();
                    LocalList.logMessage(" updatedOrderId : jdbuyvalue - true "+ url);
				} else {
                    builder.append(getResources().getString(R.string.jshop))
                            .append("?type=1").append("&state=").append("&ddate=")
                            .append("&dcharge=").append("&numproduct=").append("&uname=")
                            .append(Uri.encode(Prefs.getDecryptedString(context, "JdName"))).append("&umobile=")
                            .append(Prefs.getDecryptedString(context, "UserMobile")).append("&uemail=")
                            .append(Prefs.getDecryptedString(context, Prefs.userMailId)).append("&rname=")
                            .append(Uri.encode(selectedAddress.optString("name"))).append("&rmobile=")
                            .append(selectedAddress.optString("phone")).append("&remail=")
                            .append(Uri.encode(selectedAddress.optString("emailId").trim().replaceAll(" ", "")))
                            .append("&case=aorder&dcity=").append(Uri.encode(selectedAddress.optString("city")))
							.append("&daddress=").append(Uri.encode(selectedAddress.optString("fullAddr")))
							.append("&bldg=").append(Uri.encode(buildingName)).append("&street=")
                            .append(Uri.encode(streetAddress)).append("&pincode=")
                            .append(Uri.encode(selectedAddress.optString("pincode")))
							.append("&landmark=").append(Uri.encode(landmarkName)).append("&docid=")
                            .append(curDocId).append("&oid=").append(oId).append("&pid=").append(curPid)
                            .append("&addflag=1&qty=1&sid=").append(Prefs.getDecryptedString(context, "sid")).append(LocalList.commonQueryParams);
                    url = builder.toString();
                    LocalList.logMessage(" updatedOrderId : jdbuyvalue - false "+ url);
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
            Request request = new JsonObjectRequest(url,
                                                    new Response.Listener < JSONObject > () {
                                                        @Override
                                                        public final void onResponse(JSONObject jsonObject) {
                                                            try {
                                                                if (jsonObject.length() > 0 && jsonObject.optJSONObject("results") != null) {
                                                                    JSONObject results = jsonObject.optJSONObject("results");
                                                                    if (results.length() > 0 && results.optString("orderid") != null) {
                                                                        // The returned id replaces orderId even when it
                                                                        // matches the cached one.
                                                                        orderId = results.optString("orderid");
                                                                        try {
                                                                            SystemLog.logDebug(Orderdeliveryinfo.this, "saving cart count");
                                                                            // The cart count changes only when the response
                                                                            // reports success "1". The Util cache still stops an
                                                                            // already-counted id from adding to cartcount again.
                                                                            if (results.optString("success") != null && !results.optString("success").isEmpty() && results.optString("success").equalsIgnoreCase("1")) {
                                                                                SystemLog.logDebug(Orderdeliveryinfo.this, "saving cart count success:" + Util.getInstance().getCartCount(context));
                                                                                int cartCount = Util.getInstance().getCartCount(context);
                                                                                if (!Util.getInstance().cache.containsKey(orderId)){
																				Prefs.putInt2(context, "cartcount", cartCount + 1);
                                                                                    Util.getInstance().cache.put(orderId, "1");
                                                                                }
                                                                                SystemLog.logDebug(Orderdeliveryinfo.this, "Util.getInstance().getCartMap():" + Util.getInstance().cache + "size:" + Util.getInstance().cache.size());
                                                                            }
                                                                        } catch (Exception e) {
                                                                            SystemLog.logError(Orderdeliveryinfo.this, "Exception in Orderdeliveryinfo to get cart item:" + e);
                                                                        }
                                                                        try {
                                                                            // The cache is rewritten only outside jdbuyvalue
                                                                            // mode. An existing entry keeps its third field and
                                                                            // gets a new timestamp, so "ORD9:1000000:0" becomes
                                                                            // "ORD9:<now>:0". A missing entry is created with
                                                                            // the flag 1.
                                                                            if (!getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                                                if (Prefs.hasKey(context, curDocId)) {
                                                                                    String[] aver = Prefs.getDecryptedString(context, curDocId).split(":");
                                                                                    String date = String.valueOf(System.currentTimeMillis());
                                                                                    String assign1 = orderId + ":" + date + ":" + aver[2];
                                                                                    Prefs.putString2(context, curDocId, assign1);
                                                                                } else {
                                                                                    String date = String.valueOf(System.currentTimeMillis());
                                                                                    String assign1 = orderId + ":" + date + ":1";
                                                                                    Prefs.putString2(context, curDocId, assign1);
                                                                                }
                                                                            }
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }                                      
                                                                        String oid = orderId;
                                                                        // When a save was reported, the address is inserted
                                                                        // against this order id, as in requestOrderId. The
                                                                        // response is ignored.
                                                                        if (isNewAddress) {
                                                                            StringBuilder builder = new StringBuilder(LocalList.apiPathWrite);
                                                                            SystemLog.logDebug(Orderdeliveryinfo.this, "isNewAddresscheckcalled:" + isNewAddress);                                                    
                                                                            builder.append(getResources().getString(R.string.jshop))
                                                                                    .append("?name=")
                                                                                    .append(Uri.encode(selectedAddress.optString("name"))).append("&mobile=")
                                                                                    .append(Prefs.getDecryptedString(context, "UserMobile"))
                                                                                    .append("&email=")
                                                                                    .append(Uri.encode(selectedAddress.optString("emailId").trim().replaceAll(" ", "")))
                                                                                    .append("&case=insertadd&city=")
                                                                                    .append(Uri.encode(selectedAddress.optString("city"))).append("&bldg=")
                                                                                    .append(Uri.encode(buildingName)).append("&street=").append(Uri.encode(streetAddress))
                                                                                    .append("&pincode=").append(Uri.encode(selectedAddress.optString("pincode")))
                                                                                    .append("&landmark=").append(Uri.encode(landmarkName))
                                                                                    .append("&orderId=")
                                                                                    .append(orderId).append("&addflag=1&addr_type=").append(selectedAddress.optString("address_type", ""))
                                                                                    .append("&addr_tag=").append(Uri.encode(selectedAddress.optString("addrTag", "")))
                                                                                    .append("&altmob=").append(selectedAddress.optString("phone"))
                                                                                    .append("&sid=").append(Prefs.getDecryptedString(context, "sid"))
                                                                                    .append(LocalList.commonQueryParams);
                                                                            String inserturl = builder.toString();
                                                                            LocalList.logMessage(" InsertorderId :  "+inserturl);
                                                                            Request insertaddress = new JsonObjectRequest(inserturl,
                                                                                                                           new Response.Listener < JSONObject > () {
                                                                                                                               @Override
                                                                                                                               public final void onResponse(JSONObject jsonObject) {
                                                                                                                               }
                                                                                                                           }, new Response.ErrorListener() {
                                                                                                                               @Override
                                                                                                                               public final void onErrorResponse(VolleyError volleyError) {
                                                                                                                                   LocalList.showToast(context, "Error in network");
                                                                                                                               }
                                                                                                                           }

                                                                            );
                                                                            insertaddress.setRetryPolicy(retryPolicy);
                                                                            requestQueue.add(insertaddress);
                                                                        }
                                                                        // Opens the summary with the same extras as
                                                                        // requestOrderId, using the id this response
                                                                        // returned.
                                                                        Intent summaryIntent = new Intent(context, Ordersummary.class);
                                                                        summaryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                        try {
                                                                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                                                summaryIntent.putExtra("jdbuyvalue", true);
                                                                            } else {
                                                                                summaryIntent.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));
                                                                            }
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        summaryIntent.putExtra("curDocId", getIntent().getStringExtra("curDocId"));
                                                                        summaryIntent.putExtra("curPid", getIntent().getStringExtra("curPid"));
                                                                        summaryIntent.putExtra("curOid", oid);                                                
                                                                        summaryIntent.putExtra("fromorderdeliverinfo", true);
                                                                        startActivity(summaryIntent);
                                                                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_left);
                                                                        if (progressDialog.isShowing()) {
                                                                            progressDialog.dismiss();
                                                                        }
                                                                    }
                                                                }
                                                                // Dismisses the dialog even when the response had no
                                                                // usable order id.
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public final void onErrorResponse(VolleyError volleyError) {
                                                            // Only a toast is shown on error.
                                                            LocalList.showToast(context, "Error in network");
                                                        }
                                                    });
            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends a first back-key press to onBackPressed and consumes it. Repeated presses from a held
     * key, and any other key, go to the superclass.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            this.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Sets the static selection to index and makes that row's radio the only checked one. When
     * showModify is true, only that row's panel is visible; when false, all panels are hidden. For
     * example, index 1 of 3 with showModify true checks radio 1, shows panel 1, and hides panels 0
     * and 2.
     */
    static void updateSelection(final int index,
                                        final RadioButton[] addressRadios,
                                        final LinearLayout[] modifyViews,
                                        final boolean showModify) {
        Orderdeliveryinfo.selectedAddressIndex = index;
        for (int i = 0; i < addressRadios.length; i++) {
            if (showModify) {
                if (i == index) {
                    modifyViews[i].setVisibility(View.VISIBLE);
                }
            } else {
                modifyViews[i].setVisibility(View.GONE);
            }            
            if (i != index) {
                addressRadios[i].setChecked(false);
                modifyViews[i].setVisibility(View.GONE);
            } else {
                addressRadios[i].setChecked(true);
            }
        }
    }
    
    /**
     * Calls finish when an "app_finish" broadcast arrives, while registered from onResume.
     */
    private BroadcastReceiver finishReceiver26 = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            finish();
        }
    };
    
    /**
     * Receives delete results from APIObserver and only logs the message.
     */
    private class AddressAPIListner implements APIObserver.IAddressAPIListner {
        @Override
        public void onAddressMessage(final String message) {
            SystemLog.logDebug("OrderDeliveryInfo", "onLoadFinish() called" + " message:" + message, true);
        }
    }
    
    /**
     * DeliveryInfo calls onSaveClick when an address is saved. This sets isNewAddress, so the next
     * successful order response also sends insertadd.
     */
    class SaveClicKCallback implements DeliveryInfo.ISaveClicKCallback {
        @Override
        public void onSaveClick() {
            SystemLog.logDebug(Orderdeliveryinfo.this, "isNewAddress() called flag:true");
            isNewAddress = true;
        }
    }

}
