// Stand-in for Firebase Crashlytics' CommonUtils, which no registry serves: only isRooted, which
// the app uses as its root check: a test-keys build, the Superuser app or an su binary on the
// device count as rooted.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class CommonUtils {

    public static boolean isRooted(Context context) {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        return new File("/system/app/Superuser.apk").exists() || new File("/system/xbin/su").exists();
    }
}
