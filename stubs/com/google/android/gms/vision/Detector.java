// Stand-in for Google Mobile Vision's Detector (play-services-vision, which no registry here
// serves): finds items in frames and hands them to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    public interface Processor<T> {
    }

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public abstract boolean isOperational();

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }
}
