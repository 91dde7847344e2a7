/*
 * Polls a server to learn whether friend tagging for this device has finished, and notifies a
 * listener when it has. checkIfTagged sends one GET request. A reply whose flag is 1 records sync
 * flags in Prefs and calls onTaggingFinished. Any other reply waits three seconds and starts a new
 * task that carries the accumulated retryDelay forward. Once that budget is spent, a toast is
 * shown instead.
 */
package com.velrevan.search.tagfriend;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import com.velrevan.search.VectorApp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CheckFriendsTaggingTask {

    Activity activity = null;
    FriendsTaggedListener listener;
    /**
     * Holds the milliseconds of waiting used so far. It starts at 0 and grows by 3000 per failed
     * poll. Success sets it to 21001, past the retry limit.
     */
    Integer retryDelay = 0;

    public CheckFriendsTaggingTask(Activity activity, FriendsTaggedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Builds the URL from stored udid and mobile values plus fixed mobtyp, wap and source
     * parameters. None of these values are URL-encoded.
     */
    public final void checkIfTagged() {
        StringBuilder url = new StringBuilder();
        url.append("https://api.example/php/pen/");
        url.append(activity.getResources().getString(R.string.istagged));

        String udid = Prefs.getStringOrDefault(activity, "Udid", "");
        url.append("?udid=" + udid);
        url.append("&isdcode=" + LocalList.isdCode);
        url.append("&mobile=" + Prefs.getStringOrDefault(activity, "UserMobile", ""));
        url.append("&mobtyp=" + 2);
        url.append("&wap=" + 1);
        url.append("&source=" + 2);

        Log.d("FriendsTagging", "CheckFriendsTaggingTask doInBackground=" + url.toString());

        String strUrl = url.toString();

        try {
            Log.d("FriendsTagging", "CheckFriendsTaggingTask for is tagged" + strUrl);


            Request stringRequest = new StringRequest(Request.Method.GET, strUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("FriendsTagging", "CheckFriendsTaggingTask for is response" + response);

                    // A reply that is not valid JSON throws inside the outer try, which only logs
                    // the stack trace; no retry and no toast follow.
                    if (response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            Log.d("FriendsTagging", "triggerVolleyGetRequest for is jsonObject" + jsonObject);

                            // optInt yields 0 when flag is missing, so a reply without the key
                            // counts as not yet tagged.
                            Integer integer = jsonObject.optInt("flag");
                            Log.d("FriendsTagging", "CheckFriendsTaggingTask integer=" + integer);
                            try {
                                if (integer == 1) {
                                    // udidfirstSyncDone is always set on success.
                                    // mobifirstSyncDone is set only when mobiVerified is both
                                    // present and true.
                                    Prefs.putBoolean2(activity, "udidfirstSyncDone", true);
                                    if(Prefs.hasKey(activity, "mobiVerified")&& Prefs.getBooleanOrDefault2(activity, "mobiVerified", false)){
                                        Prefs.putBoolean2(activity, "mobifirstSyncDone", true);
                                    }
                                    retryDelay = 21001;
                                    listener.onTaggingFinished();
                                } else {
                                    // The three-second pause comes before the next attempt is
                                    // started.
                                    Thread.sleep(3000);

                                    // Trace: a task at 0 retries with 3000, and a task at 21000
                                    // retries with 24000. A task at 24000 shows the toast. That
                                    // makes at most nine requests: the first and eight retries.
                                    if (retryDelay <= 21000) {
                                        retryDelay += 3000;
                                        // the next attempt continues from the delay reached so far
                                        CheckFriendsTaggingTask retryTask = new CheckFriendsTaggingTask(activity, listener);
                                        // The new task inherits the delay, so the limit applies
                                        // across the whole chain and not per task.
                                        retryTask.retryDelay = retryDelay;
                                        retryTask.checkIfTagged();
                                    } else {
                                        LocalList.showToast(activity, "Something went wrong, Please try again later");
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception during the sleep, the Prefs writes, the listener
                                // call or the retry shows the same toast.
                                LocalList.showToast(activity, "Something went wrong, Please try again later");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // errors are ignored
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The Authorization header is always added, even when app_auth_node is empty.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    String uploadImageStr = Prefs.getStringOrDefault(activity, "app_auth_node", "");
                    Log.d("FriendsTagging", "CheckFriendsTaggingTask authorization header set");
                    headers.put("Authorization", uploadImageStr);
                    return headers;
                }
            };
            // 10000 ms timeout with one Volley retry, separate from the flag-based polling above.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            stringRequest.setShouldCache(false);
            // The request is not tagged, so successive polls are not cancelled by one another.
            VectorApp.getInstance().addToDefaultQueue(stringRequest);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
