/*
 * A generic class whose constructor creates a HashSet and a Handler on the main Looper.
 */
package com.velrevan.search;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class MainThreadHelper<T> {
    public MainThreadHelper() {
        new HashSet<>();
        new Handler(Looper.getMainLooper());
    }
}
