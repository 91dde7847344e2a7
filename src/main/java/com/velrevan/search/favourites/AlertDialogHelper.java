/*
 * Builds and shows modal alert dialogs that share one theme. Each method fills an
 * AlertDialog.Builder, attaches button listeners, then creates and shows the dialog in one call.
 * The numberOfButtons argument picks between a lone positive button and a positive plus negative
 * pair. Every method catches any exception thrown while building or showing and only prints its
 * stack trace, so callers never see a failure. The two public static strings are message texts
 * that callers can pass in.
 */
package com.velrevan.search.favourites;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MoviePayment;
import com.peldelia.R;

public class AlertDialogHelper {
	/**
	 * Public, static and not final, so any class can read or replace this text; it is never used
	 * inside this class.
	 */
	public static String cancelTransactionMessage = "Do you really want to cancel the transaction?";
	public static String sessionExpiredMessage = "Your session has expired, please select your seats again";
	
	/**
	 * Shows a dialog whose buttons only dismiss it. Any value above 1 adds a cancel button, while
	 * 0, 1 or a negative value gives just the positive button. Both handlers only call
	 * dialog.cancel().
	 */
	public void showDialog(String message, int numberOfButtons, final Context context) {
			try {
				// The second argument is a theme resource id; every method here passes the same
				// one, so all these dialogs are styled alike.
				final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 2131951971);
				alertDialogBuilder.setTitle("Justdial");
				// set dialog message
				alertDialogBuilder.setMessage(message);
				alertDialogBuilder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.alertactionbuttontextok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});

				if (numberOfButtons > 1) {
					alertDialogBuilder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
				}
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/** The shop-front pages' names for showDialog. */
	public void showToast(String message, int numberOfButtons, Context context) {
		showDialog(message, numberOfButtons, context);
	}

	public void showMessage(String message, int numberOfButtons, Context context) {
		showDialog(message, numberOfButtons, context);
	}

	/**
	 * Same layout as showDialog, but the positive button runs the caller's listener instead of a
	 * built-in cancel, so that listener alone decides what the click does.
	 */
	public void showDialogWithListener(String message, int numberOfButtons, final Context context, DialogInterface.OnClickListener onOkClickListener) {
		try {
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 2131951971);
			alertDialogBuilder.setTitle("Justdial");
			// set dialog message
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.alertactionbuttontextok),onOkClickListener);

			if (numberOfButtons > 1) {
				alertDialogBuilder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.cancel();
							}
						});
			}
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows a dialog that ends the hosting activity. With more than one button it asks Yes/No: Yes
	 * cancels the dialog and finishes the activity, and No only cancels. Otherwise the single
	 * positive button sends broadcasts and then finishes. The context must be an Activity, because
	 * every finishing click casts it, and that cast runs inside the click handler, outside this
	 * method's try.
	 */
	public void showFinishDialog(String message, int numberOfButtons, final Context context) {
			try {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 2131951971);
				alertDialogBuilder.setTitle("Justdial");
				// set dialog message
				alertDialogBuilder.setMessage(message);
				if (numberOfButtons > 1) {
					alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
							((Activity) context).finish();
						}
					});
				} else {
					alertDialogBuilder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.alertactionbuttontextok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
							Intent intent = new Intent("MOVIE_SEAT_LAYOUT_REFRESH_RECEIVER_INTENT");
							context.sendBroadcast(intent);
							// Only a MoviePayment context also sends the booking-summary
							// broadcast; any other context sends the seat-layout refresh alone.
							if(context instanceof MoviePayment){
								Intent summaryIntent = new Intent("MOVIE_BOOK_SUMMARY");
								context.sendBroadcast(summaryIntent);
							}
							((Activity) context).finish();
						}
					});
				}
				if (numberOfButtons > 1) {
					alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});
				}
				// With exactly one button, back presses and outside taps cannot close the dialog,
				// so the only way out is the button, which always broadcasts and finishes. With 0
				// or fewer buttons the dialog stays cancelable.
				if (numberOfButtons == 1) {
					alertDialogBuilder.setCancelable(false);
				}
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * Confirms before the user leaves for an external page: cancel only dismisses, while the
	 * positive button opens url in a custom tab through HomepageUtils. The title is deliberately
	 * empty.
	 */
	public void showWarningDialog(final String url,String message, final Activity context) {
		try {
			final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 2131951971);
			alertDialogBuilder.setTitle("");
			// set dialog message
			alertDialogBuilder.setMessage(message);

			alertDialogBuilder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int id) {
							dialog.cancel();
						}
					});

			// The tab is opened before the dialog is cancelled, using the Activity captured by the
			// lambda.
			alertDialogBuilder.setPositiveButton("Ok, i understand", (dialog, which) -> {
				HomepageUtils.openInCustomTab(context, url);
				dialog.cancel();
			});
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
