/*
 * Looks for signs that the app runs under a hooking framework (Xposed, Substrate, Frida): their
 * manager apps installed, their classes loadable in this process, or their libraries mapped into
 * it. DeepLinkRouter.checkDeviceSecurity runs it beside RootDetector's root checks.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceSecurityChecker {

    private static final String[] HOOK_PACKAGES = {
            "de.robv.android.xposed.installer", "org.meowcat.edxposed.manager", "org.lsposed.manager",
            "com.saurik.substrate", "io.va.exposed"};
    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS$2"};
    private static final String[] HOOK_LIBRARIES = {"frida", "XposedBridge", "substrate"};

    private final Context context;

    public DeviceSecurityChecker(Context context) {
        this.context = context;
    }

    public boolean isCompromised() {
        return hasHookPackage() || hasHookClass() || hasHookLibrary();
    }

    private boolean hasHookPackage() {
        PackageManager pm = context.getPackageManager();
        for (String name : HOOK_PACKAGES) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    private boolean hasHookClass() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        return false;
    }

    // A process whose memory map can't be read counts as clean.
    private boolean hasHookLibrary() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String lib : HOOK_LIBRARIES) {
                    if (line.contains(lib)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
