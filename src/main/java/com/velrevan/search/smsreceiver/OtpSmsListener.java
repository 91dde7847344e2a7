package com.velrevan.search.smsreceiver;

/**
 * The login screens' name for OtpListener: SmsRetriverBroadcastMainJd hands them the code
 * through onOtpExtracted.
 */
public interface OtpSmsListener extends OtpListener {
}
