/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding and turns the plaintext bytes back
 * into a string. decrypt and decryptAes run the same steps, and the public secretKey field is a
 * key callers may pass in.
 */
package com.velrevan.search.webview;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    public static String secretKey = "YOUR_16_BYTE_KEY";

    static {
        new Random();
    }

    public static String decrypt(String value, String secretKey) {
        String result = "";
        byte[] original = null;
        try {
            // The key is the string's bytes in the platform charset, so AES accepts it only when
            // that comes to 16, 24 or 32 bytes.
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            original = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = new String(original);
        return result;
    }

    public static String decryptAes(String value, String secretKey) {
        String result = "";
        byte[] original = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            original = cipher.doFinal(Base64.decode(value, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = new String(original);
        return result;
    }

}
