/*
 * Extends the platform fingerprint authentication callback and may be used only on API 23
 * (Marshmallow) and above, as its annotation requires.
 */
package com.velrevan.search.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public void onAuthSuccess() {
        throw null;
    }
}
