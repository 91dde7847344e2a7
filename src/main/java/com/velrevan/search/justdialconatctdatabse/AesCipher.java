/*
 * Encrypts and decrypts strings with AES, with ciphertext carried as Base64 text. Each call first
 * turns the given passphrase into a key through setKey, which stores it in the static keySpec that
 * Cipher.init then reads, so setKey must run first. The overloads without a key pass defaultKey.
 * Any exception becomes a null return.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static byte[] keyBytes;
    private static String defaultKey = "YOUR_AES_KEY";
    private static SecretKeySpec keySpec;

    public static String decrypt(String data) {
        try {
            return (decryptWithKey(data, defaultKey));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptWithKey(String data, String privateKey) {
        try {
        	setKey(privateKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // The input is Base64-decoded before decryption, and the plaintext bytes become a
            // String in the platform default charset.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String data) {
        try {
            return (encryptWithKey(data, defaultKey));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptWithKey(String data, String privateKey) {
        try {
            setKey(privateKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // Plaintext is encoded as UTF-8 before encryption.
            byte[] encryptedData = cipher.doFinal(data.getBytes("UTF-8"));
            // Base64.DEFAULT output can contain line breaks, which Base64.decode in decryptWithKey
            // accepts.
            String returnStr = Base64.encodeToString(encryptedData, Base64.DEFAULT);
            return returnStr;
        } catch (Exception e) {
            return null;
        }
    }

    public static void setKey(String key) {
        MessageDigest sha = null;
        try {
            keyBytes = key.getBytes("UTF-8");
            sha = MessageDigest.getInstance("SHA-1");
            keyBytes = sha.digest(keyBytes);
            // SHA-1 yields 20 bytes, and keeping the first 16 gives a 128-bit AES key, so a
            // passphrase of any length maps to a key of the same size.
            keyBytes = Arrays.copyOf(keyBytes, 16);
            keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
