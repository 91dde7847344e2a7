/*
 * Holds shop-front state in one lazily created, process-wide instance: a mutable parameter map, a
 * label and an optional dialog. The cart count is not cached here; it is read from shared
 * preferences on each call. The dialog methods act only from the opposite visibility state. They
 * catch any exception and pass it to the logging helpers, which emit nothing.
 */
package com.velrevan.search.shopfront.util;

import android.app.Dialog;
import android.content.Context;

import com.velrevan.search.webview.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

public class ShopFrontState {

    /**
     * getParams hands out this map itself, so callers read and change the shared state in place.
     */
    private Map<String, String> params = new HashMap<String, String>();

    private static ShopFrontState instance;

    private String label;
    private Dialog dialog;

    public int getCartCount(Context context) {
        return SharedPrefs.getInt2(context, "cartcount");
    }

    public Map<String, String> getParams() {
        return params;
    }

    private ShopFrontState() {
    }

    /**
     * synchronized makes the null check and creation one step, so concurrent first callers all
     * receive the same instance.
     */
    public static synchronized ShopFrontState getInstance() {
        if (instance == null) {
            instance = new ShopFrontState();
        }
        return instance;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void showDialog2() {
        try {
            // Skipping show when already visible avoids a second show call. An exception thrown by
            // show() is caught, so callers never see it.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.logInfo("Util", "showDialog():Exception:" + e,true);
        }
    }

    public void stopDialog2() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            LogUtil.logInfo("Util", "stopDialog():Exception:" + e,true);
        }
    }

}
