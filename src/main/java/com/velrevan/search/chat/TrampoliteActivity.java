/*
 * Acts as a short-lived relay between call notifications and call screens, after parsing the
 * "callobj" and "channelobj" extras. When the boolean extra "1" is set, it accepts the incoming
 * call: it either broadcasts to a call screen already in the foreground or replaces any existing
 * screen with a fresh one, then starts CallNotificationService with action "1". When extra "5" is
 * set instead, it reopens the screen of the call held by CallTimer. The screen chosen depends on
 * the hasVideo flag, the calltype number, the call direction and the Android version, and both
 * branches finish this activity.
 */
package com.velrevan.search.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import org.json.JSONException;
import org.json.JSONObject;

public class TrampoliteActivity extends AppCompatActivity {

    /**
     * Each stays null when its extra can't be parsed as JSON. Both are forwarded as strings to the
     * call screens.
     */
    private JSONObject callObject, channelObject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trampolite_activity);
        // Hiding the action bar is best effort; any failure is ignored.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception ex) {
        }

        try {
            callObject = new JSONObject(getIntent().getStringExtra("callobj"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            channelObject = new JSONObject(getIntent().getStringExtra("channelobj"));
        } catch (Exception ex) {
        }

        // "1": accept the incoming call from the notification
        if (getIntent() != null && getIntent().getBooleanExtra("1", false)) {

            // A do-while(false) block lets break skip the remaining launch logic once the call is
            // handed off. The service start and finish after the loop still run.
            do {
                // hasVideo defaults to false, so a call object without it takes the voice path.
                if (callObject == null || !callObject.optBoolean("hasVideo", false)) {
                    try {
                        // Both rtctoken and channelName must be non-blank after trimming.
                        // Otherwise no screen is started or notified, though the service still
                        // starts and this activity still finishes.
                        if (channelObject != null && channelObject.optString("rtctoken", "").trim().length() > 0
                                && channelObject.optString("channelName", "").trim().length() > 0) {
                            // If the voice call screen is already in front, a CALL_RECEIVER_INTENT
                            // broadcast with acceptedcall tells it to accept in place instead of
                            // opening a second screen.
                            if (VectorApp.getInstance() != null && VectorApp.getInstance().getForegroundActivity() != null
                                    && VectorApp.getInstance().getForegroundActivity() instanceof IncomingCall) {
                                Intent incomingCallReceiverIntent = new Intent("CALL_RECEIVER_INTENT");
                                incomingCallReceiverIntent.putExtra("acceptedcall", true);
                                sendBroadcast(incomingCallReceiverIntent);
                                break;
                            } else {
                                try {
                                    // Any earlier IncomingCall instance is finished first, so only
                                    // the new screen remains.
                                    if (IncomingCall.currentActivity != null) {
                                        IncomingCall.currentActivity.finish();
                                    }
                                } catch (Exception ignored) {
                                }
                                // NEW_TASK is needed because the launch uses the application
                                // context. toaccept and acceptfrmnotif mark the call as accepted
                                // from the notification.
                                Intent mainIntent = new Intent(VectorApp.getInstance(), IncomingCall.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainIntent.putExtra("callobj", callObject.toString());
                                mainIntent.putExtra("channelobj", channelObject.toString());
                                mainIntent.putExtra("toaccept", true);
                                mainIntent.putExtra("acceptfrmnotif", true);
                                startActivity(mainIntent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (channelObject != null && channelObject.optString("rtctoken", "").trim().length() > 0
                                && channelObject.optString("channelName", "").trim().length() > 0) {
                            // Either video screen class in front gets the same broadcast, with
                            // acceptedvideo set.
                            if (VectorApp.getInstance() != null && VectorApp.getInstance().getForegroundActivity() != null
                                    && VectorApp.getInstance().getForegroundActivity() instanceof InComingVideoCall) {
                                Intent incomingCallReceiverIntent = new Intent("CALL_RECEIVER_INTENT");
                                incomingCallReceiverIntent.putExtra("acceptedvideo", true);
                                sendBroadcast(incomingCallReceiverIntent);
                            } else if (VectorApp.getInstance() != null && VectorApp.getInstance().getForegroundActivity() != null
                                    && VectorApp.getInstance().getForegroundActivity() instanceof IncomingVideoCallNugget) {
                                Intent incomingCallReceiverIntent = new Intent("CALL_RECEIVER_INTENT");
                                incomingCallReceiverIntent.putExtra("acceptedvideo", true);
                                sendBroadcast(incomingCallReceiverIntent);
                            } else {
                                try {
                                    // Both static video screen instances are finished before a new
                                    // one starts, so at most one stays open.
                                    if (InComingVideoCall.instance != null) {
                                        InComingVideoCall.instance.finish();
                                    }
                                } catch (Exception ignored) {
                                }
                                try {
                                    if (IncomingVideoCallNugget.instance != null) {
                                        IncomingVideoCallNugget.instance.finish();
                                    }
                                } catch (Exception ignored) {
                                }

                                // Below API 26 (Android O) IncomingVideoCallNugget is used, and
                                // from API 26 on InComingVideoCall; for example, API 25 gets
                                // IncomingVideoCallNugget.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    Intent mainIntent = new Intent(VectorApp.getInstance(), IncomingVideoCallNugget.class);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mainIntent.putExtra("callobj", callObject.toString());
                                    mainIntent.putExtra("channelobj", channelObject.toString());
                                    mainIntent.putExtra("toaccept", true);
                                    mainIntent.putExtra("acceptfrmnotif", true);
                                    startActivity(mainIntent);
                                    break;
                                } else {
                                    try {
                                        Intent mainIntent = new Intent(VectorApp.getInstance(), InComingVideoCall.class);
                                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mainIntent.putExtra("callobj", callObject.toString());
                                        mainIntent.putExtra("channelobj", channelObject.toString());
                                        mainIntent.putExtra("toaccept", true);
                                        mainIntent.putExtra("acceptfrmnotif", true);
                                        startActivity(mainIntent);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } while (false);

            // Runs after every accept attempt, whether or not it was handed off, and tells the
            // notification service to act on action "1".
            Intent intent = new Intent(this, CallNotificationService.class);
            intent.setAction("1");

            // The test is strictly greater than O: API 27 and later use startForegroundService,
            // while API 26 and earlier use startService.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            finish();
        // "5": return to the ongoing call screen
        } else if (getIntent() != null && getIntent().getBooleanExtra("5", false)) {
            try {
                // Needs a live call model in CallTimer; with none, neither direction matches and
                // nothing is reopened. Incoming calls need calltype 1, and outgoing calls need
                // calltype 2.
                if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_INCOMING)) {
                    if (!callObject.optBoolean("hasVideo", false)) {
                        if (callObject.optInt("calltype") == 1) {
                            Intent incomingCall = new Intent(this, IncomingCall.class);
                            // BROUGHT_TO_FRONT with NEW_TASK reopens the running screen.
                            // ongoingcalldata carries the CallTimer model, and activecall marks
                            // the call as already in progress.
                            incomingCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            incomingCall.putExtra("ongoingcalldata", CallTimer.getInstance().getCallModel());
                            incomingCall.putExtra("callobj", callObject.toString());
                            incomingCall.putExtra("channelobj", channelObject.toString());
                            incomingCall.putExtra("activecall", true);
                            startActivity(incomingCall);
                        }
                    } else {
                        if (CallTimer.getInstance().getCallModel() != null && callObject.optInt("calltype") == 1) {
                            // Same version split as the accept path: API 26 and later get
                            // InComingVideoCall, and older versions get IncomingVideoCallNugget.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent outgoingCall = new Intent(this, InComingVideoCall.class);
                                outgoingCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                outgoingCall.putExtra("ongoingcalldata", CallTimer.getInstance().getCallModel());
                                outgoingCall.putExtra("callobj", callObject.toString());
                                outgoingCall.putExtra("channelobj", channelObject.toString());
                                outgoingCall.putExtra("activecall", true);
                                startActivity(outgoingCall);
                            } else {
                                Intent outgoingCall = new Intent(this, IncomingVideoCallNugget.class);
                                outgoingCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                outgoingCall.putExtra("ongoingcalldata", CallTimer.getInstance().getCallModel());
                                outgoingCall.putExtra("callobj", callObject.toString());
                                outgoingCall.putExtra("channelobj", channelObject.toString());
                                outgoingCall.putExtra("activecall", true);
                                startActivity(outgoingCall);
                            }
                        }
                    }
                } else if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getCallType().equals(CallManagerModel.CALL_TYPE_OUTGOING)) {
                    if (!callObject.optBoolean("hasVideo", false)) {
                        if (callObject.optInt("calltype") == 2) {
                            // Outgoing screens receive callobj but no channelobj.
                            Intent outgoingCall = new Intent(this, VoiceChatViewActivity.class);
                            outgoingCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            outgoingCall.putExtra("ongoingcalldata", CallTimer.getInstance().getCallModel());
                            outgoingCall.putExtra("callobj", callObject.toString());
                            outgoingCall.putExtra("activecall", true);
                            startActivity(outgoingCall);
                        }
                    } else {
                        // An outgoing video call also needs a positive uid in the call model
                        // before its screen is reopened.
                        if (CallTimer.getInstance().getCallModel() != null && CallTimer.getInstance().getCallModel().getUid() > 0 && callObject.optInt("calltype") == 2) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent outgoingCall = new Intent(this, VideoChatViewActivity.class);
                                outgoingCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                outgoingCall.putExtra("ongoingcalldata", CallTimer.getInstance().getCallModel());
                                outgoingCall.putExtra("callobj", callObject.toString());
                                outgoingCall.putExtra("activecall", true);
                                startActivity(outgoingCall);
                            } else {
                                Intent outgoingCall = new Intent(this, VideoChatViewNuggetActivity.class);
                                outgoingCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                outgoingCall.putExtra("ongoingcalldata", CallTimer.getInstance().getCallModel());
                                outgoingCall.putExtra("callobj", callObject.toString());
                                outgoingCall.putExtra("activecall", true);
                                startActivity(outgoingCall);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
            // Any error while choosing a screen is swallowed, and the activity finishes whether or
            // not a screen was opened.
            finish();
        }
    }
}
