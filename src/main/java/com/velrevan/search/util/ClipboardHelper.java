package com.velrevan.search.util;

import android.content.Context;

import com.velrevan.search.social.ShareAdapter;

/**
 * Copies a text (a link, a code, an address) to the clipboard and confirms it with a toast; the
 * copy is ShareAdapter's.
 */
public class ClipboardHelper {

    public static void copyToClipboard(Context context, String text) {
        ShareAdapter.copyToClipboard(context, text, "");
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void showToast(Context context, String message) {
        ToastUtils.showToast(context, message);
    }
}
