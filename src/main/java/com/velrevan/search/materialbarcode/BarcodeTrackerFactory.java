/*
 * Makes a tracker with its own box graphic for each barcode the detector finds.
 */
package com.velrevan.search.materialbarcode;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphicTracker.DetectionListener listener;
    private final int trackerColor;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphicTracker.DetectionListener listener, int trackerColor) {
        this.overlay = overlay;
        this.listener = listener;
        this.trackerColor = trackerColor;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(overlay, trackerColor);
        return new BarcodeGraphicTracker(overlay, graphic, listener);
    }
}
