// Stand-in for PayU's PayuUtils (com.payu.india.Payu), which no registry serves: keeps a card
// token's one-click merchant hash in the app's preferences; device analytics are not sent (no PayU
// server).
package com.payu.india.Payu;

import android.content.Context;

public class PayuUtils {

    private static final String PREFS = "com.payu.india.payu_one_click";

    public void storeInSharedPreferences(Context context, String cardToken, String merchantHash) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(cardToken, merchantHash).apply();
    }

    /** PayU's servers can't be reached: nothing is sent. */
    public void deviceAnalytics(Context context, String merchantKey, String txnId) {
    }
}
