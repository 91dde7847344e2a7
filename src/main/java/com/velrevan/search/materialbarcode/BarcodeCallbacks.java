/*
 * Listener for callers that only want the decoded barcode, not its source.
 */
package com.velrevan.search.materialbarcode;

import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeCallbacks {

    public interface BarcodeResultListener {
        void onResult(Barcode barcode);
    }
}
