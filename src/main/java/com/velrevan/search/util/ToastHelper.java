package com.velrevan.search.util;

import android.content.Context;

/**
 * The copy-link actions of the news and feed cards (the text is copied and a toast confirms it)
 * and the clear-memory setting.
 */
public class ToastHelper {

    public static void copyToClipboard(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void copyText(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void show(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void showToast(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void showMessage(Context context, String text) {
        ClipboardHelper.copyToClipboard(context, text);
    }

    public static void onClearMemoryClick() {
        ClearDataDialog.showClearDataDialog();
    }
}
