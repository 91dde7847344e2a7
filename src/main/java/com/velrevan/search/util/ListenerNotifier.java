/*
 * Process-wide singleton that delivers onNotify to a set of Logger listeners on the main thread.
 * getInstance creates it lazily with double-checked locking. notifyListeners posts the loop to the
 * main looper, so callbacks run later on that thread whatever the calling thread.
 */
package com.velrevan.search.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class ListenerNotifier {

    /**
     * volatile is what lets the double-checked locking publish a fully constructed instance.
     */
    private static volatile ListenerNotifier instance = null;
    private Set<Logger> listeners = new HashSet<>();
    private Handler handler;

    private ListenerNotifier() {
        new HashSet<String>();
        handler = new Handler(Looper.getMainLooper());
    }

    public static ListenerNotifier getInstance() {
        if (instance == null) {
            synchronized (ListenerNotifier.class) {
                if (instance == null) {
                    instance = new ListenerNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyListeners() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Logger listener : listeners) {
                    listener.onNotify();
                }
            }
        });
    }

}
