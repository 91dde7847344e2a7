/*
 * Reads the phone-state extra from call-state broadcasts and branches on ringing, off-hook and
 * idle. Every branch is empty, so no state changes; only failures are logged.
 */
package com.velrevan.search.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A broadcast without the state extra gives null here. The equals call then throws,
            // and the exception is printed instead of propagating.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)){
            }else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
                //Receiver or Initiate call started

            }else if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
                //End

            } else if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
