/*
 * Follows one barcode across camera frames: reports it to the listener when it first appears, and
 * keeps its box on the overlay while it stays in view.
 */
package com.velrevan.search.materialbarcode;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeGraphicTracker extends Tracker<Barcode> {

    /** Hears each newly detected barcode; called on the detector's thread. */
    public interface DetectionListener {
        void onBarcodeDetected(Barcode barcode);
    }

    private final GraphicOverlay<BarcodeGraphic> overlay;
    private final BarcodeGraphic graphic;
    private final DetectionListener listener;

    public BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, DetectionListener listener) {
        this.overlay = overlay;
        this.graphic = graphic;
        this.listener = listener;
    }

    public void onNewItem(int id, Barcode item) {
        graphic.setId(id);
        listener.onBarcodeDetected(item);
    }

    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode item) {
        overlay.add(graphic);
        graphic.updateItem(item);
    }

    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        overlay.remove(graphic);
    }

    public void onDone() {
        overlay.remove(graphic);
    }
}
