/*
 * Where a scan result came from: source type 1 for a live camera hit, 2 for a barcode read from a
 * picked image.
 */
package com.velrevan.search.materialbarcode;

public class BarcodeResult {

    private int sourceType;

    public int getSource() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
