/*
 * Runs on the UI thread and schedules a DismissAndReloadTask 400 ms later through a Handler tied
 * to that thread's looper. This keeps the progress dialog on screen briefly before the scan is
 * handled.
 */
package com.velrevan.search.webview;

import android.app.Dialog;
import android.os.Handler;

import com.google.android.gms.vision.barcode.Barcode;
import com.velrevan.search.materialbarcode.BarcodeResult;

class DelayedDialogDismisser implements Runnable {
    final BarcodeResultHandler handler;
    final Dialog dialog;
    final Barcode barcode;
    final BarcodeResult result;

    DelayedDialogDismisser(BarcodeResultHandler handler, Dialog dialog, Barcode barcode, BarcodeResult result) {
        this.handler = handler;
        this.dialog = dialog;
        this.barcode = barcode;
        this.result = result;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DismissAndReloadTask(this), 400);
    }
}
