// Stand-in for Google Mobile Vision's Tracker (play-services-vision, which no registry here
// serves): follows one detected item; subclasses draw or report it.
package com.google.android.gms.vision;

public class Tracker<T> {

    /** The item was first found, under this id. */
    public void onNewItem(int id, T item) {
    }

    /** The item was found again in a later frame. */
    public void onUpdate(Detector.Detections<T> detections, T item) {
    }

    /** The item was not found in the latest frame. */
    public void onMissing(Detector.Detections<T> detections) {
    }

    /** The item is gone for good. */
    public void onDone() {
    }
}
