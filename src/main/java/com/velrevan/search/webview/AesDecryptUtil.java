/*
 * Decrypts Base64 text with AES in ECB mode and PKCS5 padding, using the bytes of the second
 * argument as the key. decrypt and decryptAlt run identical steps.
 */
package com.velrevan.search.webview;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptUtil {
    public static String secretKey = "AES_KEY_16_CHARS";

    static {
        new Random();
    }

    public static String decrypt(String str, String str2) {
        byte[] bArr = null;
        try {
            // The bytes of str2, in the platform charset, must number 16, 24 or 32 to form an AES
            // key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(str2.getBytes(), "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, and Base64 flag 0 is DEFAULT.
            instance.init(2, secretKeySpec);
            bArr = instance.doFinal(Base64.decode(str, 0));
        } catch (Exception e) {
            // Any failure in building the key, decoding or decrypting is only printed, and bArr
            // stays null.
            e.printStackTrace();
        }
        return new String(bArr);
    }

    /**
     * Same steps as decrypt.
     */
    public static String decryptAlt(String str, String str2) {
        byte[] bArr = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(str2.getBytes(), "AES");
            Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
            instance.init(2, secretKeySpec);
            bArr = instance.doFinal(Base64.decode(str, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(bArr);
    }
}
