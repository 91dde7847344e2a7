package com.velrevan.search.justdialconatctdatabse;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherUtil {

    private static String defaultKey = "YOUR_AES_KEY";
    private static byte[] keyBytes;
    private static SecretKeySpec keySpec;


    /**
     * Decrypts the string passed, uses default key
     *
     * @param encryptedString
     */
    public static String decrypt(String encryptedString) {
        try {
            return decryptWithKey(encryptedString, defaultKey);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts the string passed, with given key
     *
     * @param encryptedString
     */
    public static String decryptWithKey(String encryptedString, String key) {

        try {
            setKey(key);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            c.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(c.doFinal(Base64.decode(encryptedString, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts the string passed, uses default key
     *
     * @param stringToEncrypt
     */
    public static String encrypt(String stringToEncrypt) {
        try {
            return encryptWithKey(stringToEncrypt, defaultKey);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encrypts the string passed, uses the given key
     *
     * @param stringToEncrypt
     * @param key
     */
    public static String encryptWithKey(String stringToEncrypt, String key) {
        try {
            setKey(key);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, keySpec);
            return Base64.encodeToString(c.doFinal(stringToEncrypt.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Derives the AES key from the given string (SHA-1, first 16 bytes)
     *
     * @param myKey
     */
    public static void setKey(String myKey) {
        MessageDigest sha = null;
        try {
            keyBytes = myKey.getBytes("UTF-8");
            sha = MessageDigest.getInstance("SHA-1");
            keyBytes = sha.digest(keyBytes);
            keyBytes = Arrays.copyOf(keyBytes, 16);
            keySpec = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
