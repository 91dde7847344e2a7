/*
 * Hosts the payment web fragment full-screen and relays events to it: new-window requests,
 * progress, the Back key and OTP values all go to the fragment found by a fixed tag, and are
 * dropped while it is absent. onCreate builds the fragment once from the "json" extra and keeps an
 * optional "minkasujson" object. Between onStart and onStop an SMS consent receiver is registered.
 * A consent intent it delivers is launched for result, and on approval the first six-digit run in
 * the message goes to the fragment's OTP dialog. The saved language preference is applied to the
 * base context before creation.
 */
package com.velrevan.search.justpay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.velrevan.search.R;
import com.velrevan.search.SmsBroadcastReceiver;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.webview.WebChromeCallbacks;
import com.velrevan.search.webview.PrefUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletandOtherPaymentActivity extends AppCompatActivity implements WebChromeCallbacks {

    /**
     * A new receiver is created and registered in every onStart and unregistered in onStop, so
     * only one is live while the activity is visible.
     */
    SmsBroadcastReceiver smsReceiver;
    /**
     * The same code launches the consent screen and identifies its result in onActivityResult.
     */
    int smsRequestCode = 111;

    /**
     * onCreate adds the fragment under this tag, and every forwarding method looks it up by this
     * tag and does nothing when it is missing.
     */
    private static String fragmentTag = "WalletandOtherPaymentfragment";
    /**
     * Stays null when the "minkasujson" extra is missing or is not valid JSON.
     */
    public JSONObject minkasuJson = null;

    @Override
    public void onCloseWindow(int progress) {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, Uri fileUri) {


    }

    @Override
    public void openFileChooserLegacy(ValueCallback<Uri> filePathCallback, Uri fileUri) {

    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void hideCustomView() {

    }

    @Override
    public void createWindow(Message dest, int hitTestResultType) {
        // Passes the new-window message to the fragment so it can open the child window; the
        // message is ignored before the fragment is attached.
        PaymentWebFragment fragment = (PaymentWebFragment) getFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.createChildWindow(dest);
        }
    }

    public void updateProgress(int progress){
        try {
            // Any exception while forwarding progress is swallowed, so a progress update cannot
            // crash the screen.
            PaymentWebFragment fragment = (PaymentWebFragment) getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                fragment.revealWebView(progress);
            }
        }catch (Exception e){

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the consent screen's result is handled; a refusal or missing data leaves the OTP
        // field unchanged.
        if (requestCode == smsRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                fillOtpFromSms(data.getStringExtra(
                        "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
                ));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity from here; it only asks the
        // fragment to show its cancel dialog.
        PaymentWebFragment fragment = (PaymentWebFragment) getFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) {
            fragment.showCancelDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_webview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if(getIntent().getStringExtra("minkasujson")!=null) {
            try {
                minkasuJson = new JSONObject(getIntent().getStringExtra("minkasujson"));
            }catch (Exception e){

            }
        }
        try {
            HomepageUtils.setLightStatusBar(this);
            // After recreation the framework restores the tagged fragment, so adding it only when
            // it is missing avoids a second copy.
            if (getFragmentManager().findFragmentByTag(fragmentTag) == null) {
                // If the "json" extra is not valid JSON, the JSONException is swallowed and no
                // fragment is added.
                PaymentWebFragment fragment = PaymentWebFragment.newInstance(new JSONObject(getIntent().getStringExtra("json")));
                getFragmentManager().beginTransaction()
                        .add(R.id.activityLocalWebViewContainer, fragment, fragmentTag)
                        .commit();
            }
        } catch (JSONException e) {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        registerSmsReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsReceiver);
    }

    private void fillOtpFromSms(String sms) {
        // The empty alternative lets the pattern match anywhere, so it finds the first six
        // consecutive digits: "OTP 482913 valid" gives "482913", and "1234567" gives "123456".
        Pattern pat = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pat.matcher(sms);
        if (matcher.find()) {
            try {
                PaymentWebFragment fragment = (PaymentWebFragment) getFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    fragment.showOtpDialog(matcher.group(0));
                }
            } catch (Exception e) {
                //Nothing to do
            }
        }
    }


    private void registerSmsReceiver() {
        smsReceiver = new SmsBroadcastReceiver();
        // A consent intent opens the consent screen, and its result comes back through
        // onActivityResult under smsRequestCode; a timeout does nothing.
        smsReceiver.callback = new SmsBroadcastReceiver.SmsReceiverCallback() {
            @Override
            public void onConsentIntent(Intent consentIntent) {
                startActivityForResult(consentIntent, smsRequestCode);
            }

            @Override
            public void onConsentTimeout() {

            }
        };

        IntentFilter intentFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    /**
     * Adds listeners to the returned task that only show a long toast on success or failure; no
     * result is passed back.
     */
    public void requestPhoneHint() {
        SmsRetriever.getClient(this)
                .startSmsUserConsent(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                 Toast.makeText(getApplicationContext(), "On Success", Toast.LENGTH_LONG).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(getApplicationContext(), "On OnFailure", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes an OTP to the fragment's setOtpValue; it does nothing when the fragment is missing
     * and swallows any error.
     */
    public void setOtpText(String otp){
        try {
            PaymentWebFragment fragment = (PaymentWebFragment) getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                fragment.setOtpValue(otp);
            }
        } catch (Exception e) {
            //Nothing to do
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Reads "user_lang", defaulting to "en", and wraps the context before resources load, so
        // this screen's text uses that language.
        String appLanguage = PrefUtil.getStringDefault(newBase, "user_lang", "en");
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, appLanguage));
    }

}
