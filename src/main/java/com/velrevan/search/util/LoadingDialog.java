/*
 * Builds a titleless dialog with a transparent window background, a message line, and a progress
 * bar animated from 0 to 500 over five seconds on a decelerating curve.
 */
package com.velrevan.search.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import com.peldelia.R;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.dialog_loading);
        // Outside taps leave the dialog open, while setCancelable(true) below still lets the back
        // key cancel it.
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The animation starts here at creation, so a dialog shown later finds part of the five
        // seconds already spent.
        ObjectAnimator animation = ObjectAnimator.ofInt((ProgressBar) loadingDialog.findViewById(R.id.item_spin)
                , "progress",0,500);
        animation.setDuration(5000L);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();


        TextView tipTextView = loadingDialog.findViewById(R.id.load_dialog_text);
        loadingDialog.setCancelable(true);

        tipTextView.setText(msg);

        return loadingDialog;
    }

    /** Builds the loading dialog with the message and shows it at once. */
    public static Dialog show(Context context, String msg) {
        Dialog loadingDialog = createLoadingDialog(context, msg);
        loadingDialog.show();
        return loadingDialog;
    }
}
