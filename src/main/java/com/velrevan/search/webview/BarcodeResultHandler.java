/*
 * Takes a barcode scan result for the web screen and shows a non-cancelable progress dialog. It
 * then posts a runnable to the UI thread carrying the dialog, barcode and result, and that
 * runnable later closes the dialog and passes the scan on.
 */
package com.velrevan.search.webview;

import android.app.Dialog;

import com.google.android.gms.vision.barcode.Barcode;
import com.velrevan.search.materialbarcode.BarcodeResult;
import com.velrevan.search.materialbarcode.BarcodeScanStarter;
import com.velrevan.search.util.DialogUtils;

class BarcodeResultHandler implements BarcodeScanStarter.ResultCallback2 {
    final InternalWebview webview;

    BarcodeResultHandler(InternalWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onResult(Barcode barcode, BarcodeResult result) {
        try {
            // Does nothing when the screen is gone or closing, so no dialog is shown on a dying
            // activity.
            if (webview == null || webview.isFinishing()) {
                return;
            }
            Dialog progress = DialogUtils.createProgressDialog(webview, "", false);
            progress.show();
            webview.runOnUiThread(new DelayedDialogDismisser(this, progress, barcode, result));
        } catch (Exception ignored) {
        }
    }
}
