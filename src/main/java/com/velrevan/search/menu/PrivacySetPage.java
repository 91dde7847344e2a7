/*
 * Lets the user choose who can see their ratings: all ("A"), none ("N") or friends ("F"), shown as
 * three radio buttons. onCreate shows the stored choice from "UserPrivacy"; when none is stored it
 * checks "All" and loads the value with a GET request. The radio listener keeps the privacyCode
 * field in step with the selection. On submit, submitPrivacy compares privacyCode with the stored
 * value and, if it differs, sendPrivacyRequest sends it and stores it. onCreate must run first,
 * since it sets context, countryCode and retryPolicy, which both requests use.
 */
package com.velrevan.search.menu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.Map;

import org.json.JSONObject;

public class PrivacySetPage extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to a 40000 ms timeout, one retry and multiplier 1.0, so the retry waits
     * 40000 + 40000 × 1.0 = 80000 ms; both requests share it.
     */
    private RetryPolicy retryPolicy;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private String countryCode;
    private AlertDialogHelper messageToaster = new AlertDialogHelper();
    /**
     * Privacy code to submit. Starts as "A", is set from preferences in onCreate and is changed by
     * the radio listener; the success handler stores this field, not the request argument.
     */
    private String privacyCode = "A";
    private String serverMessage = "";
    private Dialog progressDialog;
    private Context context;
    /**
     * Finishes the activity when any broadcast reaches it; onDestroy unregisters it.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void submitPrivacy(final String privacyCode) {
        try {
            String privacyGet = PrefUtil.getStringDefault(context, "UserPrivacy", "A");
            // "Nothing To Change!" is shown only when a value is stored and it equals the current
            // selection, ignoring case; with no stored value the request is always attempted.
            if (PrefUtil.hasKey(context, "UserPrivacy") && privacyGet.equalsIgnoreCase(this.privacyCode)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        messageToaster.showDialog("Nothing To Change!", 1, context);
                    }
                });

            } else {
                // The progress dialog is created and shown before the connectivity check; it is
                // cancelled below when there is no connection, otherwise by the response and error
                // handlers of sendPrivacyRequest.
                progressDialog = DialogUtils.createProgressDialog(this, "Changing Your Privacy ...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                if (NetworkUtils.getInstance().isConnected(getBaseContext())) {
                    // The udid is read under "jd_user_udid" plus the country code, for example
                    // "jd_user_udidin" when countryCode is "in"; AppHelper.allParams is appended
                    // after the fixed parameters.
                    String urlForPrivacy = HomepageUtils.apiBaseUrl + "ChangePrivacy.php?privacy=" + privacyCode + "&udid=" + PrefUtil.getStringDefault(context, "jd_user_udid" + countryCode, "") + "&isdcode=" + HomepageUtils.getCountryCodePrefix(context, "jd_running_country") + "&mobtyp=2" + AppHelper.allParams;
                    sendPrivacyRequest(urlForPrivacy, privacyCode);
                } else {
                    progressDialog.cancel();
                    HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.no_internet));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the prepared GET with the shared retry policy and the headers from
     * HomepageUtils.getHeaderData, which are read on each attempt. Without a connection it shows a
     * toast and finishes the activity.
     */
    private void sendPrivacyRequest(final String urlForPrivacyHeader, final String priv) {

        RequestQueue queue = VectorApp.getInstance().getRequestQueue();

        if (NetworkUtils.getInstance().isConnected(this)) {
            Request<JSONObject> ob = new JsonObjectRequest(Request.Method.GET, urlForPrivacyHeader, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                    // The choice is stored only when the "m" text of the "message" object is
                    // "System Updated!" (any case), which also opens the dialog whose OK button
                    // finishes the activity; any other text keeps the page open with no feedback.
                    if (response != null) {
                        if (response.optJSONObject("message") != null) {
                            serverMessage = response.optJSONObject("message").optString("m");
                            if (serverMessage.equalsIgnoreCase("System Updated!")) {
                                PrefUtil.putString2(context, "UserPrivacy", privacyCode);
                                try {
                                    AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context, R.style.Theme_Dialog);
                                    dlgAlert.setTitle(VectorApp.getInstance().getResources().getString(R.string.app_name));
                                    dlgAlert.setMessage(VectorApp.getInstance().getResources().getString(R.string.privacy_set_successfully));
                                    dlgAlert.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    dlgAlert.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the dialog is cancelled and a failure toast is shown; the stored
                    // preference is left unchanged.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(),VectorApp.getInstance().getResources().getString(R.string.toast_show_fail_msg));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            ob.setRetryPolicy(retryPolicy);
            queue.add(ob);
        } else {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.no_internet));
            finish();
        }
    }

    @Override
    public void attachBaseContext(Context ctx) {
        // Applies the language stored under "user_lang", default "en", before resources load.
        super.attachBaseContext(LocaleHelper.setLocale(ctx, PrefUtil.getStringDefault(ctx, "user_lang", "en")));
    }

    /**
     * Maps a code to its radio button ignoring case; any unknown code checks "All". A null code
     * throws inside the try, and the exception is printed.
     */
    public void checkPrivacyOption(RadioGroup pt, String priv) {
        try {
            if (priv.equalsIgnoreCase("A")) {
                pt.check(R.id.rbtnPrivAll);
            } else if (priv.equalsIgnoreCase("N")) {
                pt.check(R.id.rbtnPrivNone);
            } else if (priv.equalsIgnoreCase("F")) {
                pt.check(R.id.rbtnPrivFriend);
            } else {
                pt.check(R.id.rbtnPrivAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgClose) {
            finish();
        } else if (id == R.id.btnSubmitPriv) {
            try {
                boolean isConnected = NetworkUtils.getInstance().isConnected(this);

                if (isConnected) {
                    // Progress is shown before submitPrivacy, which shows its own dialog or the
                    // "Nothing To Change!" message.
                    showProgress4();
                    submitPrivacy(privacyCode);
                } else {
                    HomepageUtils.showBottomToast(this, VectorApp.getInstance().getResources().getString(R.string.no_internet));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the window draws its own status bar background in the menu colour
        // instead of a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.menu_transparant_bg));
        }
        setContentView(R.layout.jd_rat_priv_setting);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        int version = Build.VERSION.SDK_INT;
        // On API levels above 9, the thread policy of the calling thread is replaced with one that
        // permits all operations.
        if (version > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }
        context = this;
        // Country code used to build the udid preference key for both requests; defaults to "in".
        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        progressBar = (ProgressBar) findViewById(R.id.riviewLoader);
        scrollView = (ScrollView) findViewById(R.id.priView);

        RadioGroup privRel = (RadioGroup) findViewById(R.id.rgPrivOpt);

        TextView privMessage = (TextView) findViewById(R.id.txtPrivMessage);

        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);

        RequestQueue queue = VectorApp.getInstance().getRequestQueue();
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0F);

        final String dataForBold = "Note: ";
        final String dataForBoldSecond = "Tagged friends will be able to see your ratings in friends ratings sections";
        final String dataAll = dataForBold + dataForBoldSecond;
        SpannableStringBuilder privNote = new SpannableStringBuilder(dataAll);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        // Bold covers indices 0–4, the text "Note:"; the span from 5 to 76 covers the space and
        // the sentence that follows. The full text is 81 characters.
        privNote.setSpan(boldSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privNote.setSpan(normalSpan, 5, 76, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privMessage.setText(privNote);
        imgClose.setOnClickListener(this);
        try {

            if (PrefUtil.hasKey(this, "UserPrivacy")) {
                checkPrivacyOption(privRel, PrefUtil.getStringDefault(this, "UserPrivacy", "A"));
                // Called twice with the same stored value; the second call also copies it into
                // privacyCode. This is needed because the radio listener is attached further down,
                // so the initial check does not update the field.
                checkPrivacyOption(privRel, privacyCode = PrefUtil.getStringDefault(this, "UserPrivacy", "A"));
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                // With no stored value the UI defaults to "All", matching privacyCode's initial
                // "A". The loader stays visible until the GET response arrives.
                privRel.check(R.id.rbtnPrivAll);

                String privacyURL = HomepageUtils.apiBaseUrl + "GetPrivacy.php?udid=" + PrefUtil.getString2(context, "jd_user_udid" + countryCode) + "&mobtyp=2&isdcode=" + HomepageUtils.getCountryCodePrefix(context, PrefUtil.getString2(context, "jd_running_country")) + "&wap=1&source=1";

                final Request<JSONObject> privacyREQ = new JsonObjectRequest(Request.Method.GET, privacyURL, null, new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject jsonObj) {

                        try {

                            JSONObject jsonArr = jsonObj;
                            String privacy;

                            // optString never returns null, so the first test always passes. A
                            // literal "null" stores "A", while a missing key yields an empty
                            // string, which is stored as it is. The radio selection then shows
                            // the stored value.
                            if (jsonArr.optString("privacy") != null
                                    && !jsonArr.optString("privacy").equalsIgnoreCase("null")) {
                                privacy = jsonArr.optString("privacy");
                                PrefUtil.putString2(context, "UserPrivacy", privacy);
                            } else {
                                PrefUtil.putString2(context, "UserPrivacy", "A");
                            }
                            checkPrivacyOption(privRel, PrefUtil.getStringDefault(context, "UserPrivacy", "A"));

                            progressBar.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    // On errors the loader is hidden, the options are shown and a failure toast
                    // is shown.
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.toast_show_fail_msg));
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                privacyREQ.setRetryPolicy(retryPolicy);
                queue.add(privacyREQ);
            }
            // The submit listener and radio listener are set only after the initial selection, so
            // that selection does not go through the listener.
            findViewById(R.id.btnSubmitPriv).setOnClickListener(this);
            privRel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    try {
                        switch (checkedId) {
                            case R.id.rbtnPrivAll:
                                privacyCode = "A";
                                break;
                            case R.id.rbtnPrivNone:
                                privacyCode = "N";
                                break;
                            case R.id.rbtnPrivFriend:
                                privacyCode = "F";
                                break;
                            default:
                                privacyCode = "A";
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onDestroy() {
        try {
            // Exceptions from unregistering are caught and printed so that super.onDestroy still
            // runs.
            context.unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of the back key (repeat count 0) goes to onBackPressed and is consumed.
        // Repeats and other keys go to the default handling.
        if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Hides progress when the page leaves the foreground; exceptions are printed and not
            // rethrown.
            hideProgress3();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
