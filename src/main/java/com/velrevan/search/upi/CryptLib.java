/*
 * Crypto helpers for the UPI flows: hex and byte conversion, a SHA-256 digest given as lower-case
 * hex, and AES encryption of a text with raw key bytes (a 32-byte key gives AES-256).
 */
package com.velrevan.search.upi;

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
        byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Encrypts the text's UTF-8 bytes with AES under the given key (ECB mode, PKCS5 padding).
     */
    public byte[] encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
