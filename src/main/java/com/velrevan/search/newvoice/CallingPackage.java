/*
 * Works out which app asked for recognition. That is the target package of the caller's
 * PendingIntent when one exists, otherwise EXTRA_CALLING_PACKAGE from the extras, plus an optional
 * packageName extra. toString joins both as "caller/package".
 */
package com.velrevan.search.newvoice;

import android.app.PendingIntent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.velrevan.search.newvoice.extras.ExtrasReader;

public class CallingPackage {
    private final String callingPackage;
    private final String packageName;

    public CallingPackage(PendingIntent callingIntent, Bundle extras) {
        // extras is read directly when no PendingIntent is given, so it must be non-null in that
        // case.
        if (callingIntent == null) {
            // Without a pending intent the calling package is taken from the bundle
            callingPackage =
                    extras.getString(RecognizerIntent.EXTRA_CALLING_PACKAGE);
        } else {
            callingPackage = callingIntent.getTargetPackage();
        }

        packageName = extractPackageName(extras);
    }

    @Override
    public String toString() {
        return callingPackage + "/" + packageName;
    }

    public String getPackageName() {
        // Falls back to the calling package, and to "null" if that is missing too.
        return packageName != null ? packageName :
                callingPackage != null ? callingPackage : "null";
    }

    private static String extractPackageName(Bundle extras) {

        Object p = ExtrasReader.getExtra(extras, "packageName");
        // A packageName value of any other type is treated as absent.
        if (p instanceof String) {
            return (String) p;
        }
        return null;
    }
}
