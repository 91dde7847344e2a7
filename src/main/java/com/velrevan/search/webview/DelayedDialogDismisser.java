package com.velrevan.search.webview;

import android.app.Dialog;
import android.os.Handler;

import com.google.android.gms.vision.e.a;
import com.velrevan.search.materialbarcode.BarcodeResult;

class DelayedDialogDismisser implements Runnable {
    final BarcodeResultHandler handler;
    final Dialog dialog;
    final a barcode;
    final BarcodeResult result;

    DelayedDialogDismisser(BarcodeResultHandler handler, Dialog dialog, a barcode, BarcodeResult result) {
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
