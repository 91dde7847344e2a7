package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

/**
 * Helpers of the call and payment screens under the names they use; the work is done by
 * HomepageUtils, HomepageHelper and PrefKeys.
 */
public class AppUtils {

    /** Extra keys of a payment's result, the same as PrefKeys'. */
    public static String verticalPaymentWallet = PrefKeys.VERTICAL_PAYMENT_WALLET;
    public static String paymentSuccessWallet = PrefKeys.PAYMENT_SUCCESS_WALLET;
    public static String paymentCancelWallet = PrefKeys.PAYMENT_CANCEL_WALLET;
    public static String verticalThankYouUrl = PrefKeys.VERTICAL_THANK_YOU_URL;
    public static String mainAppVerticalPayment = PrefKeys.MAIN_APP_VERTICAL_PAYMENT;
    public static String paymentSuccessJus = PrefKeys.PAYMENT_SUCCESS_JUS;
    public static String paymentCancelJus = PrefKeys.PAYMENT_CANCEL_JUS;

    public static void applyStatusBarStyle(Activity activity) {
        HomepageHelper.applyStatusBarStyle(activity);
    }

    public static Map<String, String> getRequestHeaders() {
        return HomepageUtils.getRequestHeaders();
    }

    public static String getDisplayName(String number, String name) {
        return HomepageUtils.getContactDisplayName(number, name);
    }

    public static boolean isDeviceLocked(Context context) {
        return HomepageUtils.isDeviceLocked(context);
    }

    public static boolean isServiceRunning(String serviceClassName) {
        return HomepageUtils.isServiceRunning(serviceClassName);
    }

    public static void setVectorDrawable(Context context, ImageView imageView, int resId) {
        HomepageUtils.setImageResourceCompat(context, imageView, resId);
    }

    public static void applyBackground(Context context, View view, int resId) {
        HomepageUtils.applyBackground(context, view, resId);
    }

    public static void showToastSafely(Context context, String message) {
        HomepageUtils.showToastSafely(context, message);
    }
}
