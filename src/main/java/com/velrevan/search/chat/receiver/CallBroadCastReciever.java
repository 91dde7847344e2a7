/*
 * Silences an incoming in-app call when the screen turns off. If the shared CallTimer holds a call
 * model of incoming type, it stops the call sounds (HomeEvent) and the application's ringtone. Screen-on is
 * received but nothing is done with it.
 */
package com.velrevan.search.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrevan.search.VectorApp;
import com.velrevan.search.chat.CallManagerModel;
import com.velrevan.search.chat.HomeEvent;
import com.velrevan.search.chat.CallTimer;

public class CallBroadCastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

            // Screen turned off while an incoming call rings: silence it
            try {
                // Each link of the chain is null-checked, so with no timer or no current call
                // nothing is stopped. Any other exception, such as a null call type, is swallowed.
                if (CallTimer.getInstance()!=null && CallTimer.getInstance().getCallModel()!=null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_INCOMING)) {
                    HomeEvent.stopAllSounds();
                    if(VectorApp.getInstance()!=null && VectorApp.getInstance().ringtone!=null){
                        VectorApp.getInstance().ringtone.stop();
                    }
                }
            } catch (Exception e){

            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

        }
    }
}
