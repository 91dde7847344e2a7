package com.velrevan.search;

import android.os.Build;

import java.io.File;

/**
 * Root checks that the launcher runs before it goes on: the su binary or Superuser app in their
 * usual places, and a build signed with test keys.
 */
public class RootCheck {

    private static final String[] ROOT_FILES = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isRootedByFile() {
        for (String path : ROOT_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRootedByTags() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }
}
