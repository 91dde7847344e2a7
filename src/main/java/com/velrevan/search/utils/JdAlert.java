package com.velrevan.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.velrevan.search.R;

/**
 * Common class to handle various alerts showing in the application
 **/

public class JdAlert {
	
	public static String cancelMessage ="Do you really want to cancel the transaction?";
	public static String sessionExpiredMessage ="Your session has expired, please select your seats again";
	
	/**
	 * Method to show simple Alert
	 * @param message - Message to show in the alert
	 * @param context - context to show alert
	 */
	/** The name the friends' pages call showAlert by. */
	public final void show(String message, final Context context) {
		showAlert(message, context);
	}

	public final void showAlert(String message,final Context context) {

		// Any exception while building or showing the dialog is printed and swallowed. No dialog
		// appears and the caller is not told.
		try {

			AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.Custom_design);
			builder1.setTitle("CityFinder");
			builder1.setMessage(message)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Only closes the dialog.
									dialog.cancel();
									
									
								}
							});

			builder1.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * @param message - Message to show in the alert
	 * @param mode - Description depends on the mode
	 *  mode==1 - Alert cannot be cancelled; on click of OK, closes the activity
	 *  mode>1 - On click of Yes, closes the activity; on click of No, just closes the alert
	 * @param context
	 */
	public final void showChoiceAlert(String message, final int mode,final Context context) {

		try {

			AlertDialog.Builder builder1 = new AlertDialog.Builder(context, R.style.Custom_design);
			builder1.setTitle("CityFinder");
			builder1.setMessage(message)
					.setPositiveButton(mode>1?"Yes":"OK",
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									((Activity)context).finish();									
								}
							});
			// mode 0 or below gets the single OK button that finishes the activity, without the
			// extra call that mode 1 makes.
			if(mode>1){
				
			builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int id) {
																		dialog.cancel();
									
								}
							});
			
			}
			if(mode==1)
			builder1.setCancelable(false);
			
			builder1.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
