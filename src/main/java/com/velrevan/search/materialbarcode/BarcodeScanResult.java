/*
 * The decoded text of one scan, handed to a BarCodeResultCallback.
 */
package com.velrevan.search.materialbarcode;

public class BarcodeScanResult {

    private final String content;

    public BarcodeScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
