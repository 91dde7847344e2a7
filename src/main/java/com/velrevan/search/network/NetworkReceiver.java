/*
 * Reacts to connectivity broadcasts by recording whether a network is up and a short label for its
 * kind. Both values live in static fields that the rest of the app can read. When online, it may
 * also replay the app's resume hook on the foreground activity while a check recorded in
 * preferences is incomplete. Every broadcast, online or not, ends with the new state being passed
 * on as a CONNECTIVITY_RECEIVER_INTENT broadcast and as a RefreshEvent2 on EventBus.
 */
package com.velrevan.search.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.velrevan.search.VectorApp;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.social.events.RefreshEvent2;
import com.velrevan.search.webview.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NetworkReceiver extends BroadcastReceiver implements ResultCallback2 {

    /**
     * Shared process-wide and overwritten on every broadcast, so other code can read connectivity
     * without listening itself.
     */
    public static boolean connected;
    /**
     * Holds "wifi" until the first broadcast is handled, then whatever label onReceive last chose.
     */
    public static String networkType = "wifi";
    /**
     * Returns the static value, so every instance reports the same label.
     */
    public String getNetworkType(){
        return networkType;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // A network that is still connecting already counts as online.
        boolean isOnline = (activeNetInfo != null && activeNetInfo
                .isConnectedOrConnecting());

        if (isOnline) {
            connected = true;
            NetworkInfo info = activeNetInfo;

            info.isRoaming();

            // get the different network types
            int netType = info.getType();
            int netSubtype = info.getSubtype();

            // Only Wi-Fi and mobile types set a label. Any other connected type keeps the previous
            // value.
            if (netType == ConnectivityManager.TYPE_WIFI) {
                networkType ="wifi";
            }
            else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // Some subtypes map to generation labels: LTE gives "4G", HSPAP gives "3G" and
                // IDEN gives "2G". The rest keep their radio name, and an unlisted subtype gives
                // "unknown".
                switch (netSubtype) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = "EVDO_B";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = "EVDO_A";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = "HSPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = "EVDO_0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = "CDMA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = "UMTS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = "1xRTT";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = "EDGE";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = "GPRS";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                         networkType = "HSDPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = "HSUPA";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = "EHRPD";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3G";
                        break;
                    default:
                        networkType = "unknown";
                }
            }

            try {
                // The foreground activity's onActivityResumed2 is replayed unless
                // safetyNetCalledOnceKey is true and safetyNetVerifyKey is stored. Each new
                // connection therefore runs it again until both are recorded. Nothing happens if
                // no activity is in the foreground.
                if (PrefUtil.getBooleanDefault(VectorApp.getInstance(),PrefUtil.safetyNetCalledOnceKey,false)
                        && PrefUtil.hasKey(VectorApp.getInstance(),PrefUtil.safetyNetVerifyKey)){
                    //safety net already called, skip
                }
                else {
                    if (VectorApp.getInstance().getForegroundActivity() != null) {
                        VectorApp.getInstance().onActivityResumed2(VectorApp.getInstance().getForegroundActivity());
                    }
                }
            }
            catch (Exception e){

            }
        }
        else {
            // Going offline sets a fixed label, so readers can tell no network from an unknown
            // one.
            networkType = "notconnected";
            connected = false;
        }

        try {
            // Sent after either branch, so listeners hear about both losing and regaining a
            // connection. IS_INTERNET_CONNECTED carries the flag just set.
            Intent internetTaskCompletedIntent = new Intent("CONNECTIVITY_RECEIVER_INTENT");
            internetTaskCompletedIntent.putExtra("IS_INTERNET_CONNECTED", connected);
            context.sendBroadcast(internetTaskCompletedIntent);
        } catch (Exception e) {

        }

        try {
            // The same flag also goes to the default EventBus as RefreshEvent2. Each notification
            // has its own try, so one failing does not stop the other.
            EventBus.getDefault().post(new RefreshEvent2(connected));
        } catch (Exception e) {

        }
        }


    @Override
    public void onResponseSuccess(JSONObject jObj, String URL, int type) {

    }

    @Override
    public void onResponseFailure(String errorMsg) {
    }
}
