/*
 * Holds the state that the Commoncall$ listeners and request reach through this$0: the context, a
 * progress dialog, a retry policy and the app-wide request queue.
 */
package com.velrevan.search;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.velrevan.search.utils.CustomProgressDialog;

import com.velrevan.search.VectorApp;

public class Commoncall {
    public Context context;
    public Dialog progressDialog;
    public RetryPolicy retryPolicy;
    public RequestQueue requestQueue;

    public Commoncall(Context context) {
        this.context = context;
        // Initial timeout 40000 ms, at most one retry, backoff multiplier 1.0.
        retryPolicy = new DefaultRetryPolicy(
                40000,
                1,
                1.0F);
        requestQueue= VectorApp.getInstance().getRequestQueue();

        // Commoncall$1 dismisses this dialog if it is showing when a response arrives.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
    }
}
