/*
 * Decides whether the device looks rooted by combining independent checks. These cover known
 * root-management and superuser packages, su and busybox files at known paths, a debuggable system
 * property, a writable protected mount, test-keys build tags, and a constant-false hook. Two
 * checks run the shell commands mount and getprop and parse their text. If a command fails or
 * prints nothing, that check reports false.
 */
package com.velrevan.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootDetector {
    /**
     * The context is taken once from VectorApp.getInstance() and is used only to reach its
     * PackageManager.
     */
    private final Context context = VectorApp.getInstance();

    public boolean isDeviceRooted() {
        // The checks are joined with ||, so evaluation stops at the first positive. Later checks,
        // including the ones that spawn processes, are then skipped.
        if (hasRootManagementApps() || hasSuperUserApps() || hasSuBinaryIn("su") ||
                hasSuBinaryIn("busybox") || hasDebuggableProp() || hasWritableSystemMount() ||
                isTestBuild() || hasSuExists()) {
            return true;
        }
        return false;
    }

    /**
     * Walks every entry in RootSignatures.SU_PATHS without stopping early. The result only ever
     * flips from false to true, so one existing file is enough.
     */
    private boolean hasSuBinaryIn(String binary) {
        boolean result = false;
        for (String location : RootSignatures.SU_PATHS) {
            location += binary;
            File file = new File(location);
            if (file.exists()) {
                result = true;
            }
        }
        return result;
    }

    private boolean hasWritableSystemMount() {
        // A null from readMountOutput, meaning the command failed or printed nothing, counts as
        // not writable.
        String[] lines = readMountOutput();
        if (lines == null) return false;

        boolean writeableSystem = false;
        for (String line : lines) {
            // Splits each line on single spaces, taking the second field as the mount point and
            // the fourth as the comma-separated flags. For example, dev /system ext4 rw,seclabel 0
            // 0 gives mountPoint /system and flags rw,seclabel. That line counts as writable when
            // /system is listed in WRITE_PROTECTED_PATHS.
            String[] words = line.split(" ");
            if (words.length < 4) continue;
            String mountPoint = words[1];
            String flags = words[3];

            for (String point : RootSignatures.WRITE_PROTECTED_PATHS) {
                if (mountPoint.equalsIgnoreCase(point)) {
                    for (String flag : flags.split(",")) {
                        if (flag.equalsIgnoreCase("rw")) {
                            writeableSystem = true;
                            // This break leaves only the flag loop. Other lines are still scanned,
                            // but nothing can reset the result to false.
                            break;
                        }
                    }
                }
            }
        }

        return writeableSystem;
    }

    private boolean hasRootManagementApps() {
        List<String> packageNames = new ArrayList<>();
        packageNames.addAll(Arrays.asList(RootSignatures.ROOT_MANAGEMENT_PACKAGES));

        return isAnyPackageInstalled(packageNames);
    }

    private boolean hasSuperUserApps() {
        List<String> packageNames = new ArrayList<>();
        packageNames.addAll(Arrays.asList(RootSignatures.SUPERUSER_PACKAGES));

        return isAnyPackageInstalled(packageNames);
    }

    /**
     * Returns a constant false, so it never changes the answer of isDeviceRooted.
     */
    public boolean hasSuExists() {
        return false;
    }

    private boolean isTestBuild() {
        String buildTags = Build.TAGS;
        // Build.TAGS is checked for null before calling contains.
        return buildTags != null && buildTags.contains("test-keys");
    }

    public boolean hasDebuggableProp() {
        HashMap<String, String> debuggableProps = new HashMap<>();
        debuggableProps.put("ro.debuggable", "1");

        String[] lines = readPropOutput();

        if (lines == null) return false;
        String data;
        boolean debuggableMode = false;

        for (String line : lines) {
            for (Object key : debuggableProps.keySet()) {
                // getprop prints lines such as [ro.debuggable]: [1]. A line matches when it
                // contains both the key and the bracketed value, so that example sets the result
                // to true.
                data = "[" + debuggableProps.get(key) + "]";
                if (line.contains((String) key) && line.contains(data)) {
                    debuggableMode = true;
                }
            }
        }

        return debuggableMode;
    }

    private boolean isAnyPackageInstalled(List<String> packageNames) {
        PackageManager packageManager = context.getPackageManager();
        boolean packagesFound = false;
        for (String packageName : packageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed.
                // The exception is caught so every remaining name is still checked.
                packageManager.getPackageInfo(packageName, 0);
                packagesFound = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packagesFound;
    }

    private String[] readMountOutput() {
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("mount");
            InputStream is = proc.getInputStream();

            if (is != null) {
                // The \A delimiter makes next() return the whole stream as one token. Empty output
                // throws NoSuchElementException, which is caught and turns into a null result.
                Scanner scanner = new Scanner(is);
                try {
                    String s = scanner.useDelimiter("\\A").next();
                    return s.split(System.lineSeparator());
                } finally {
                    scanner.close();
                }
            }
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } finally {
            if (proc != null) proc.destroy();
        }

        return null;
    }

    private String[] readPropOutput() {
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec("getprop");
            InputStream is = proc.getInputStream();

            if (is != null) {
                // Reads all of getprop's output the same way as readMountOutput. Failures return
                // null without logging.
                Scanner scanner = new Scanner(is);
                try {
                    String s = scanner.useDelimiter("\\A").next();
                    return s.split(System.lineSeparator());
                } finally {
                    scanner.close();
                }
            }
        } catch (IOException | NoSuchElementException e) {
        } finally {
            if (proc != null) proc.destroy();
        }

        return null;
    }



}
