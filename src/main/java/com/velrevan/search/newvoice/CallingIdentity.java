package com.velrevan.search.newvoice;

import android.app.PendingIntent;
import android.os.Bundle;

import com.velrevan.search.newvoice.util.BundleExtrasReader;

public class CallingIdentity {

    /**
     * The package making the request: the pending intent's target package, or the
     * "calling_package" extra when there is no pending intent.
     */
    private final String callingPackage;

    /**
     * The package provided in the request parameters. It is preferred over the
     * calling package.
     */
    private final String packageName;

    public CallingIdentity(PendingIntent pendingIntent, Bundle extras) {
        if (pendingIntent == null) {
            callingPackage = extras.getString("calling_package");
        } else {
            callingPackage = pendingIntent.getTargetPackage();
        }
        packageName = readPackageName(extras);
    }

    private static String readPackageName(Bundle extras) {
        Object packageName = BundleExtrasReader.getValue(extras, "packageName");
        if (packageName instanceof String) {
            return (String)packageName;
        } else {
            return null;
        }
    }

    public String getEffectivePackage() {
        return packageName != null ? packageName :
                (callingPackage != null ? callingPackage : "null");
    }

    @Override
    public String toString() {
        return callingPackage + '/' + packageName;
    }
}
