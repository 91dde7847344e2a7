package com.velrevan.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Handles SMS User Consent broadcasts: a received message comes as the consent screen's intent,
 * which the callback starts; a wait that runs out is reported as a timeout.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    public interface SmsReceiverCallback {
        void onConsentIntent(Intent consentIntent);

        void onConsentTimeout();
    }

    public SmsReceiverCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || callback == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                callback.onConsentIntent(consentIntent);
                break;
            case CommonStatusCodes.TIMEOUT:
                callback.onConsentTimeout();
                break;
        }
    }
}
