/*
 * Receives the SMS Retriever broadcast and, on a success status, strips the message down to digits
 * and dots before handing it to the OtpListener given in the constructor. Other actions and status
 * codes are ignored, and any exception is printed and dropped.
 */
package com.velrevan.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.velrevan.search.smsreceiver.OtpListener;

public class SmsRetriverBroadcastMainJd extends BroadcastReceiver {

    private OtpListener smsHandler;


    public SmsRetriverBroadcastMainJd(){

    }

    public SmsRetriverBroadcastMainJd(OtpListener smsHandler) {
        this.smsHandler = smsHandler;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try{

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        if (message != null && message.trim().length() > 0) {
                            // Keeps only digits and dots, so "Your code is 4821." becomes "4821.";
                            // blank messages never reach the listener.
                            message = message.replaceAll("[^\\d.]", "");

                            smsHandler.onOtpExtracted(message);
                        }
                        break;
                }
            }

        }catch(Exception e){
              e.printStackTrace();
        }
    }


}
