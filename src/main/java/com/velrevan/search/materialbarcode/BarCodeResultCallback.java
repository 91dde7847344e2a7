/*
 * Hears the decoded text of a scan, or that the scan gave no text.
 */
package com.velrevan.search.materialbarcode;

public interface BarCodeResultCallback {

    void onSuccess(BarcodeScanResult scanResult);

    void onFailed();
}
