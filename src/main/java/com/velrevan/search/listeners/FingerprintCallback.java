/*
 * Fingerprint authentication callback for API 23 and later, adding one no-argument result method
 * to the inherited platform callbacks.
 */
package com.velrevan.search.listeners;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    public void onFingerprintResult() {
        throw null;
    }
}
