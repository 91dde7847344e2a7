/*
 * Generic class with only a no-argument constructor; T appears in no member, and instances carry
 * no fields.
 */
package com.velrevan.search;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class MainThreadHolder<T> {

    public MainThreadHolder() {
        // The set and the main-thread handler are created but not kept.
        new HashSet<>();
        new Handler(Looper.getMainLooper());
    }
}
