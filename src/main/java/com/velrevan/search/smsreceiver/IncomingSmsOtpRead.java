package com.velrevan.search.smsreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

/**
 * Turns each incoming SMS into a digits-only string and passes it to the OtpListener when the
 * sender matches a known entry.
 */
public class IncomingSmsOtpRead extends BroadcastReceiver
{
    private static final String TAG = IncomingSmsOtpRead.class.getSimpleName();
    private OtpListener otpListener;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                Object[] pdu = (Object[]) bundle.get("pdus");
                // Each PDU is handled as its own message, so one broadcast can fire the listener
                // once per matching PDU.
                for(int i=0; i<pdu.length; i++){
                    SmsMessage sms = SmsMessage.createFromPdu((byte[])pdu[i]);
                    String senderNo = sms.getDisplayOriginatingAddress();
                    // Keeps only digits and dots, e.g. "OTP 4821 valid" becomes "4821".
                    String message = sms.getDisplayMessageBody().replaceAll("[^\\d.]", "");
                    ArrayList<String> senderSmsIdList = HomepageHelper.getPromoIds();
                    ArrayList<String> senderNameList = HomepageHelper.getSourceLabels();
                    String country_dial = SharedPrefs.getStringOrDefault(context, "jd_running_country", "0091");
                    country_dial = HomepageHelper.getCountryDialCode(context, country_dial);
                    // Senders are checked against source labels for the "0091" dial code and
                    // against promo IDs otherwise. Matching is a case-insensitive substring test.
                    if (country_dial.equalsIgnoreCase("0091")){
                        for (int j = 0; j < senderNameList.size(); j++){
                            if(senderNo.toLowerCase().contains(senderNameList.get(j).toLowerCase())){
                                    otpListener.onOtpExtracted(message);
                                // Stops after the first match, so a PDU fires at most one
                                // callback.
                                break;
                            }
                        }
                    }else {
                        for (int j = 0; j < senderSmsIdList.size(); j++) {
                            if (senderNo.toLowerCase().contains(senderSmsIdList.get(j).toLowerCase())) {
                                    otpListener.onOtpExtracted(message);
                                break;
                            }
                        }
                    }
                }
            } catch(Exception e) {
                // Any exception ends handling of the remaining PDUs in this broadcast.
                e.printStackTrace();
                String exception = "Exception smsReceiver" + e;
            }
        }
    }
}
