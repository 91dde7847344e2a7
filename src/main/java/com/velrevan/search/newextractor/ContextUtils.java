/*
 * Keeps one app-wide Context in a static field, set by init, and uses it to copy text to the
 * clipboard and show a short toast.
 */
package com.velrevan.search.newextractor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ContextUtils {
    public static Context context;

    public static void init(Context appContext){
        context = appContext;
    }


    /**
     * Requires init first, because it reads the static context.
     */
    public static void CopytoClip(String id) {
        final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("clipboard", id);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
    }

}
