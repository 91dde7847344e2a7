package com.velrevan.search.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.velrevan.search.R;
import com.velrevan.search.jdpayupi.PaymentActionCallback;
import com.velrevan.search.utils.CustomProgressDialog;

/**
 * Builders for the app's progress and loading dialogs. The create* methods return the dialog
 * without showing it; the show* methods show it as well.
 */
public class DialogUtils {

    public static Dialog createProgressDialog(Context context, String message) {
        return CustomProgressDialog.createProgressDialog(context, message);
    }

    public static Dialog createProgressDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = createProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** A progress dialog of a payment step: cancelling it (back) cancels the payment. */
    public static Dialog createProgressDialog(Context context, PaymentActionCallback callback) {
        Dialog dialog = createProgressDialog(context, context.getString(R.string.action_processing));
        dialog.setOnCancelListener(d -> callback.onPaymentCancelled());
        return dialog;
    }

    /** Asks the user to retry or cancel a payment step that is still processing. */
    public static Dialog createProcessingDialog(Context context, PaymentActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.action_processing);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.retry, (d, which) -> callback.onPaymentRetry());
        builder.setNegativeButton(R.string.cancel, (d, which) -> callback.onPaymentCancelled());
        return builder.create();
    }

    public static Dialog createLoadingDialog(Context context, String message) {
        return LoadingDialog.createLoadingDialog(context, message);
    }

    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        Dialog dialog = createLoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static Dialog createDialog(Context context, String message) {
        return createProgressDialog(context, message);
    }

    public static Dialog showProgressDialog(Context context, String message) {
        Dialog dialog = createProgressDialog(context, message);
        dialog.show();
        return dialog;
    }

    public static Dialog showProgress(Context context, String message) {
        return showProgressDialog(context, message);
    }

    public static Dialog showLoadingDialog(Context context, String message) {
        Dialog dialog = createLoadingDialog(context, message);
        dialog.show();
        return dialog;
    }

    public static Dialog showLoading(Context context, String message) {
        return showLoadingDialog(context, message);
    }
}
