/*
 * Asks a server how many new posts exist after a given age and reports the answer through two
 * callbacks. fetchNewPostCount builds a GET URL from stored user values and the caller's
 * arguments, then queues a JSON request under a shared tag. The response goes whole to
 * SocialCountInterface together with the caller's position. Each element's npcount then goes to
 * UpdatedPostCountInterface and is saved in Prefs. Network errors are dropped, so on failure
 * neither callback fires.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;

import java.util.HashMap;
import java.util.Map;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialCountCall {

    /**
     * Receives the full response; it is called before any element is read.
     */
    public SocialCountInterface countListener;
    /**
     * Receives each element's npcount as a string.
     */
    public UpdatedPostCountInterface postCountListener;

    public SocialCountCall(SocialCountInterface countListener, UpdatedPostCountInterface postCountListener) {
        this.countListener = countListener;
        this.postCountListener = postCountListener;
    }

    /**
     * 40000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 40000
     * ms.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);

    public final void fetchNewPostCount(final Context context, final String afterAge, final String removeRevIds, final int position) {

        StringBuilder countUrl = new StringBuilder();
        // The udid is appended as read, while the mobile, isdcode, after_age and remove_revids
        // values go through Uri.encode.
        final String udid = Prefs.getDecryptedString(context, "Udid");

        Log.d(getClass().getSimpleName(), "Testing getCount after_age" + afterAge);
        Log.d(getClass().getSimpleName(), "Testing getCount remove_revids=" + removeRevIds);

        countUrl.append("https://api.example/php/pen/" + context.getResources().getString(R.string.GetNewPostsCount) + "?");
        countUrl.append("mobile=" + Uri.encode(Prefs.getStringOrDefault(context, "UserMobile", "")));
        countUrl.append("&udid=" + udid);
        countUrl.append("&isdcode=" + Uri.encode(LocalList.isdCode));
        countUrl.append("&after_age=" + Uri.encode(afterAge));
        countUrl.append("&remove_revids=" + Uri.encode(removeRevIds));

        Log.d(getClass().getSimpleName(), "Testing getCount countUrl=" + countUrl);

        Request responseRequest = new JsonObjectRequest(countUrl.toString(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject objResponse) {
                try {
                    // Runs first, so the caller gets the response even when the element loop below
                    // fails.
                    countListener.onCountReceived(objResponse, position);

                    try {
                        // optJSONArray returns null when "elements" is missing or is not an array,
                        // and the loop is then skipped.
                        JSONArray jArr = objResponse.optJSONArray("elements");

                        if (jArr != null) {
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject countObject = jArr.getJSONObject(i);
                                Log.d(getClass().getSimpleName(), "feedCounturl countObject =" + countObject);

                                // getJSONArray throws when internal_revids is absent. The inner
                                // catch then ends the loop, and later elements are not reported.
                                // The array itself is only logged.
                                JSONArray revIdArray = countObject.getJSONArray("internal_revids");
                                Log.d(getClass().getSimpleName(), "feedCounturl revIdArray =" + revIdArray);

                                // optInt gives 0 when npcount is missing. Each element overwrites
                                // "new_post_count", so with two elements holding 3 and 5 the
                                // stored value ends as "5".
                                int npCount = countObject.optInt("npcount");
                                postCountListener.onPostCountUpdated(String.valueOf(npCount));
                                Prefs.putString2(context, "new_post_count", String.valueOf(npCount));
                                Log.e("PostCount", "npCount  home page" + npCount);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // errors are ignored
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // handle the secure api
                HashMap<String, String> headers = new HashMap<>();
                String authenticationNode = Prefs.getStringOrDefault(context, "app_auth_node", "");
                if (authenticationNode != null && !authenticationNode.isEmpty())
                    headers.put("Authorization", authenticationNode);
                return headers;
            }
        };
        responseRequest.setRetryPolicy(retryPolicy);
        try {
            // Caching is off, so each count reflects a fresh server reply.
            responseRequest.setShouldCache(false);
            // Pending requests are cancelled under the same tag this request is queued with below.
            VectorApp.getInstance().cancelPendingRequests("mFeedUpdatedCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToRequestQueue(responseRequest, "mFeedUpdatedCount");
    }

    public interface SocialCountInterface {
        void onCountReceived(JSONObject countObject, int position);
    }

    public interface UpdatedPostCountInterface {
        void onPostCountUpdated(String countStr);
    }
}
