/*
 * Crypto helpers for the UPI flows: hex and byte conversion, a SHA-256 digest given as lower-case
 * hex, Base64 text decoding, and AES encryption of a text or bytes with raw key bytes (a 32-byte
 * key gives AES-256).
 */
package com.velrevan.search.upi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {

    /**
     * "0a1B" gives the bytes 0x0a and 0x1b; the string must have an even length.
     */
    public byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The SHA-256 digest of the text's UTF-8 bytes, as 64 lower-case hex digits.
     */
    public String SHA256(String text) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return bytesToHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The bytes as lower-case hex, two digits each: 0x0a and 0x1b give "0a1b".
     */
    public String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Decodes Base64 text to the UTF-8 text it carries, as the XML payload of a key list reply.
     */
    public String base64Decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Encrypts the text's UTF-8 bytes with AES under the given key (ECB mode, PKCS5 padding).
     */
    public byte[] encrypt(String text, byte[] key) throws Exception {
        return encrypt(text.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * Encrypts the bytes with AES under the given key (ECB mode, PKCS5 padding).
     */
    public byte[] encrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
