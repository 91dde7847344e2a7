/*
 * AES helpers that turn text into Base64 ciphertext and back, plus a random 16-character string
 * generator. Each encrypt method runs AES/ECB/PKCS5Padding over the text's default-charset bytes.
 * It uses the key string's bytes directly as the AES key and Base64-encodes the result, and each
 * decrypt method reverses those steps. encrypt and encryptText share one body, as do decrypt and
 * decryptText.
 */
package com.velrevan.search.utils;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Security {
  public static String secretKey = "YOUR_16_BYTE_KEY";
  static Random random = new SecureRandom();

  public static String encrypt(String testKey, String secretKey) {
    SecretKeySpec sksEn = null;
    Cipher cipherEn = null;
    byte[] encryptedStr = null;
    try {
      // AES accepts only keys of 16, 24 or 32 bytes; any other length makes init throw, which is
      // caught and printed here.
      sksEn = new SecretKeySpec(secretKey.getBytes(), "AES");
      cipherEn = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipherEn.init(Cipher.ENCRYPT_MODE, sksEn);
      encryptedStr = cipherEn.doFinal(testKey.getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Flag 0 is Base64.DEFAULT, which wraps lines at 76 characters and ends with a newline;
    // decoding with the same flag accepts that form.
    return new String(Base64.encodeToString(encryptedStr, 0));

  }

  public static String decrypt(String encryptedString, String secretKey) {
    SecretKeySpec sksDe = null;
    Cipher cipherDe = null;
    byte[] decrypted = null;
    try {
      sksDe = new SecretKeySpec(secretKey.getBytes(), "AES");
      cipherDe = Cipher.getInstance("AES/ECB/PKCS5Padding");

      // decrypt data

      cipherDe.init(Cipher.DECRYPT_MODE, sksDe);

      decrypted = cipherDe.doFinal(Base64.decode(encryptedString, 0));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return new String(decrypted);

  }

  public static String encryptText(String testKey, String secretKey) {
    SecretKeySpec sksEn = null;
    Cipher cipherEn = null;
    byte[] encryptedStr = null;
    try {
      sksEn = new SecretKeySpec(secretKey.getBytes(), "AES");
      cipherEn = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipherEn.init(Cipher.ENCRYPT_MODE, sksEn);
      encryptedStr = cipherEn.doFinal(testKey.getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return new String(Base64.encodeToString(encryptedStr, 0));

  }

  public static String decryptText(String encryptedString, String secretKey) {
    SecretKeySpec sksDe = null;
    Cipher cipherDe = null;
    byte[] decrypted = null;
    try {
      sksDe = new SecretKeySpec(secretKey.getBytes(), "AES");
      cipherDe = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipherDe.init(Cipher.DECRYPT_MODE, sksDe);
      decrypted = cipherDe.doFinal(Base64.decode(encryptedString, 0));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return new String(decrypted);

  }

  public static String generateRandomString() {
    StringBuilder saltOut = new StringBuilder(16);
    // The set has 71 characters, so nextInt(71) reaches every index from 0 to 70; '@' and '%' each
    // appear twice and so come up twice as often as the others.
    String saltChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ%^&$#@@%*abcdefghijklmnopqrstuvwxyz";
    for (int i = 0; i < 16; i++)
      saltOut.append(saltChars.charAt(random.nextInt(71)));

    return saltOut.toString();
  }

}
