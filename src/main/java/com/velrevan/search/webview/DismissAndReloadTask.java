/*
 * Closes the progress dialog, then passes the barcode and result to handleUpiScan on the web
 * screen, reading all state from the dismisser.
 */
package com.velrevan.search.webview;

class DismissAndReloadTask implements Runnable {
    final DelayedDialogDismisser dismisser;

    DismissAndReloadTask(DelayedDialogDismisser dismisser) {
        this.dismisser = dismisser;
    }

    @Override
    public void run() {
        dismisser.dialog.dismiss();
        InternalWebview host = dismisser.handler.webview;
        host.handleUpiScan(host, dismisser.barcode, dismisser.result);
    }
}
