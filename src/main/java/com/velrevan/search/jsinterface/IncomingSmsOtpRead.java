/*
 * Receives incoming SMS broadcasts, decodes each PDU into a message, and passes its body to an
 * OtpListener when the sender matches a known list. The list depends on LocalList.isdCode: for
 * "0091" it comes from ReadMessages.getSenderIds(), otherwise from ReadMessages.getShortCodes().
 * Only the one-argument constructor sets a listener; the no-argument constructor leaves it null.
 */
package com.velrevan.search.jsinterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.ReadMessages;

import java.util.ArrayList;

public class IncomingSmsOtpRead extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();
    private OtpListener listener;

    public IncomingSmsOtpRead() {
    }

    public IncomingSmsOtpRead(OtpListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();
        final Object[] pdusObj;
        try {
            if (bundle != null) {

                // Each entry is one raw PDU. A message split into several parts is handled part by
                // part, so each matching part reaches the listener separately.
                pdusObj = (Object[]) bundle.get("pdus");

                for (int i = 0; i < pdusObj.length; i++) {

                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();

                    String senderNum = phoneNumber;
                    String message = currentMessage.getDisplayMessageBody();

                    Log.i(getClass().getSimpleName(), "message received");


                    ArrayList<String> senderListIndia = new ArrayList<>();
                    ArrayList<String> senderlistOther = ReadMessages.getShortCodes();

                    ArrayList<String> senderIdToRead = new ArrayList<>();
                    senderIdToRead = ReadMessages.getSenderIds();


                    if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                        Log.e("Nila ", "Testing" + senderIdToRead);
                        for (int j = 0; j < senderIdToRead.size(); j++) {
                            Log.e("Nila ", "Testing j" + senderIdToRead.get(j));
                            // Matching is a case-insensitive substring test, so a sender of
                            // AD-SHOPX matches an id of shopx. The break limits each PDU to one
                            // callback even when several ids match.
                            if (senderNum.toLowerCase().contains(senderIdToRead.get(j).toLowerCase())) {
                                Log.e("Nila ", "Testing senderListIndia.get(j)" + senderIdToRead.get(j));
                                listener.onOtpReceived(message);
                                break;
                            }
                        }
                        } else if (!LocalList.isdCode.equalsIgnoreCase("0091")) {
                            for (int j = 0; j < senderlistOther.size(); j++) {
                                if (senderNum.toLowerCase().contains(senderlistOther.get(j).toLowerCase())) {
                                    listener.onOtpReceived(message);
                                    break;
                                }
                            }
                        }
                }
            }

        } catch (Exception e) {
            // Any failure while decoding or matching, including one thrown by the listener, is
            // logged here, and the broadcast is otherwise ignored.
            Log.e("SmsReceiver", "Exception smsReceiver" + e);

        }
    }


}
