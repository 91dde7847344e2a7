// Stand-in for Google Mobile Vision's BarcodeDetector (play-services-vision, which no registry here
// serves). The detector's native part comes with Google Play services, which are not here: the
// detector is never operational and finds no barcodes.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int barcodeFormats;

    private BarcodeDetector(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        return new SparseArray<>();
    }

    @Override
    public boolean isOperational() {
        return false;
    }

    public static class Builder {

        private int barcodeFormats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            barcodeFormats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(barcodeFormats);
        }
    }
}
