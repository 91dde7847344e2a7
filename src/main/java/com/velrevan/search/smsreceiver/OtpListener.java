package com.velrevan.search.smsreceiver;

/**
 * Receives the extracted code, which may still contain dots.
 */
public interface OtpListener {
    void onOtpExtracted(String otp);
}
