/*
 * Builds a Base64 string from CryptLib's SHA256 of mdata, encrypted with the hex-decoded key.
 */
package com.velrevan.search.upi;

import android.util.Base64;

public class TrustCreator {

    public static String createTrust(String mdata, String key) {
        String trust = null;
        try {
            CryptLib cryptLib = new CryptLib();
            byte[] keyByteArray = cryptLib.hexStringToByteArray(key);
            String xdata = cryptLib.SHA256(mdata);
            byte[] encryptedBytes = cryptLib.encrypt(xdata, keyByteArray);
            // NO_WRAP keeps the output on one line with no newlines.
            String userAuthData = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
            trust = userAuthData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trust;
    }
}
