/*
 * Builds and shows modal alert dialogs with a fixed title, the given message and one or two
 * buttons. The setbtns argument picks the buttons: above 1 adds a second, dismiss-only button.
 * showAlertAndFinish closes the calling Activity, and in single-button mode first sends refresh
 * broadcasts. Each call creates its own builder, keeps no state between calls, and prints and
 * swallows any exception.
 */
package com.velrevan.search.favourites;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velrevan.search.VectorApp;
import com.velrevan.search.movieresultpage.MoviePayment;
import com.peldelia.R;

public class DialogHelper {
    public static String sessionExpiredMessage = "Your session has expired, please select your seats again", cancelTransactionMessage = "Do you really want to cancel the transaction?";

    /**
     * The positive button only cancels the dialog, so the caller is told nothing about which
     * button was pressed.
     */
    public void showAlert(String message, int setbtns, Context activity) {

        try {

            // The second argument is a theme style resource id written as a literal; all three
            // methods pass the same value.
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity, 2131951933);

            builderSingle.setTitle(
                    "Localfind");
            builderSingle.setMessage(
                    message);

            // Button labels come from the application instance's resources, not from the passed
            // context.
            builderSingle.setPositiveButton(
                    VectorApp.getInstance().getResources().getString(R.string.address_postcode_invalid),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            if (setbtns > 1) {
                builderSingle.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
            }

            builderSingle.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same layout as showAlert, but the caller's listener handles the positive button, so any
     * follow-up work after confirmation belongs there.
     */
    public void showAlertWithListener(String message, int setbtns, final Context activity, DialogInterface.OnClickListener okOnclick) {

        try {

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity, 2131951933);

            builderSingle.setTitle(
                    "Localfind");
            builderSingle.setMessage(
                    message);

            builderSingle.setPositiveButton(
                    VectorApp.getInstance().getResources().getString(R.string.address_postcode_invalid),
                    okOnclick);

            if (setbtns > 1) {
                builderSingle.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
            }

            builderSingle.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The passed context must be an Activity, because both finishing buttons cast it. With setbtns
     * above 1 it asks Yes/No and Yes finishes; otherwise a single button broadcasts and then
     * finishes.
     */
    public void showAlertAndFinish(String message, int setbtns, final Context activity) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, 2131951933);

            builder.setTitle(
                    "Localfind");
            builder.setMessage(
                    message);

            if (setbtns > 1) {
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                                ((Activity) activity).finish();

                            }
                        });
            } else {
                builder.setPositiveButton(
                        VectorApp.getInstance().getResources().getString(R.string.address_postcode_invalid),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                // Both broadcasts go out before finish() while the context is
                                // still alive. From a MoviePayment two intents are sent; from any
                                // other activity only this refresh intent is sent.
                                Intent intent = new Intent("MOVIE_SEAT_LAYOUT_REFRESH_RECEIVER_INTENT");
                                activity.sendBroadcast(intent);
                                if (activity instanceof MoviePayment) {
                                    Intent summaryIntent = new Intent("MOVIE_BOOK_SUMMARY");
                                    activity.sendBroadcast(summaryIntent);
                                }
                                ((Activity) activity).finish();

                            }
                        });
            }

            if (setbtns > 1) {
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
            }

            // Only exactly 1 blocks dismissal by back press or outside touch. A setbtns of 0 or
            // below still gets the single broadcast-and-finish button but stays cancelable, so
            // that path can be skipped.
            if (setbtns == 1) {
                builder.setCancelable(false);
            }
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
