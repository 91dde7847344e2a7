/*
 * Callback contract that reports a newly chosen scan type as an int.
 */
package com.velrevan.search.materialbarcode;

public interface ScanTypeListener {
    void onScanTypeChanged(int type);
}
