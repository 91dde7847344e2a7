package com.velrevan.utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * An {@code AsyncTask} that shows an indeterminate, non-cancelable
 * {@code ProgressDialog} when it starts executing.
 */

public class ProgressLoader extends AsyncTask<Object, Object, Object>{
	
	public ProgressDialog dialog;

	public ProgressLoader(Context mainAppContext) {
		dialog=new ProgressDialog(mainAppContext);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPreExecute() {
		dialog.setMessage("Loading....");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object doInBackground(Object... arg0) {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}
