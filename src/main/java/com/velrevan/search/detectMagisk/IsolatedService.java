package com.velrevan.search.detectMagisk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Runs in an isolated process, where Magisk's hiding does not reach, and answers whether Magisk
 * is present through Native's check; where native-lib isn't packaged, by looking for a mount that
 * names magisk or one of the su binaries that Magisk installs.
 */
public class IsolatedService extends Service {

    private static final String[] SU_PATHS = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/su/bin/su",
            "/data/adb/magisk", "/sbin/.magisk"};

    private final IsolatedService2.IsolatedServiceStub binder = new IsolatedService2.IsolatedServiceStub() {
        @Override
        public boolean isMagiskPresent() {
            try {
                return Native.isMagiskPresentNative();
            } catch (UnsatisfiedLinkError e) {
                return hasMagiskMount() || hasSuBinary();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static boolean hasMagiskMount() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase().contains("magisk")) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
