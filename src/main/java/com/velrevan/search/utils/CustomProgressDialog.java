package com.velrevan.search.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrevan.search.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class CustomProgressDialog
{
    /******
     * return Dialog object if you want to modify this further.
     **/
    public static Dialog createProgressDialog(Context context, String text)
    {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_view);
        // Touching outside does not dismiss it, but the back button can still cancel it (see
        // below).
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.Transparent);

        /**** Progress bar ****/
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progressBar1);

        // Animate the progress from 0 to 500
        ObjectAnimator animation = ObjectAnimator.ofInt(progress, "progress", new int[] { 0, 500 });
        animation.setDuration(5000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        /**** loading text ****/
        TextView txt = (TextView) dialog.findViewById(R.id.progressTitle);
        /***  Back button can still cancel the dialog ****/
        dialog.setCancelable(true);
        txt.setText(text);
        return dialog;
    }

    /** The names other screens call createProgressDialog by. */
    public static Dialog create(Context context, String text) {
        return createProgressDialog(context, text);
    }

    public static Dialog createDialog(Context context, String text) {
        return createProgressDialog(context, text);
    }
}
