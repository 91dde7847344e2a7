/*
 * Stand-in for the SIM-info library that the app reaches under several obfuscated names
 * (g.a.a.a.c_2, simcard.utils.core.info.SimInfoProvider, sim.util.telephony.info.SimInfoProvider,
 * telephony.sim.info.helper.MovieDetailsModel); no registry serves it. Built on Android's
 * SubscriptionManager and TelephonyManager: it gives what the device reports about its active SIMs.
 * Without READ_PHONE_STATE the device reports nothing, so the list is empty and the ICCID null.
 */
package sim.util.telephony.info;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class SimInfoProvider {

    private final Context context;

    public SimInfoProvider(Context context) {
        this.context = context;
    }

    /** The active subscriptions, one for each SIM in use, in slot order. */
    public List<SubscriptionInfo> getSubscriptionInfoList() {
        List<SubscriptionInfo> list = null;
        try {
            list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            // no READ_PHONE_STATE: the device reports no subscription
        }
        return list != null ? list : new ArrayList<>();
    }

    public List<SubscriptionInfo> getSubscriptionList() {
        return getSubscriptionInfoList();
    }

    /** The serial number (ICCID) of the SIM, or null when the device doesn't give it. */
    public String getIccId() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null ? telephonyManager.getSimSerialNumber() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** True when more than one SIM is active. */
    public boolean isDualSim() {
        return getSubscriptionInfoList().size() > 1;
    }
}
