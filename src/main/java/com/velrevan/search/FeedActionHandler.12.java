package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles feed actions through three callback interfaces. Only onLockEnable does work; the other
 * callbacks are no-ops.
 */
public class FeedActionHandler implements ResponseCallback,ResultCallback2,SecurityCallback{

	private Activity activity;

	@Override
	public void onResponseFailure(String errorString) {

	}

	@Override
	public void onCategoryClicked(String category, int position, String app,
			String sub_cat) {

	}



	@Override
	public void isCancelSecurity() {

	}

	@Override
	public void onLockEnable(Boolean isEnable) {
        // Users without a number go to login first, carrying the JDPay link so login can open it
        // afterwards.
        if (HomepageHelper.hasUserNumber()) {
			if (isEnable) {
				launchJdPay();
			} else {

				String link = "https://wap.velrevan.com/jdpay2/" + "?" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
				HomepageHelper.openUrl(activity, link, "JDPay");
				activity.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_static);

			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);

			// If a put fails, the extra is still sent, possibly without calledFrom or link.
			JSONObject jtemp = new JSONObject();
			try {
				String link = "https://wap.velrevan.com/jdpay2/" + "?hide_header=1" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
				jtemp.put("calledFrom","homejdpay");
				jtemp.put("link",link);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra(LoginActivity.verificationObjExtra, jtemp.toString());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_static);

		}
		// Runs on every branch, so the loading dialog never outlives this callback.
		dismissLoadingDialog();

	}
    
	public void callAllocate(String tcid, final ResultDetails item, final Activity activity) {

		// When offline, this skips the request and falls back to callNumbers straight away.
		if(ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

			LinkedHashMap<String, String> params = new LinkedHashMap<>();
			params.put("allocateid", tcid);
			params.put("is_verified", (HomepageHelper.hasUserNumber() ? "1" : "0"));
			HomepageHelper.addCommonParams(params);

			String url = "https://win.velrevan.com/01march2019/callallocate.php?";

			// Only the first pair follows the "?" directly, giving e.g.
			// "?allocateid=5&is_verified=1&...".
			int i = 0;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (i == 0) url = url + entry.getKey() + "=" + entry.getValue();
				else url = url + "&" + entry.getKey() + "=" + entry.getValue();
				i++;
			}


			JsonObjectRequest evlogrequest = new JsonObjectRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {


						@Override
						public void onResponse(JSONObject response) {
							// Errors while handling are only logged and do not fall back to
							// callNumbers.
							try {
								handleCallResponse(response, item, activity);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							error.printStackTrace();
							error.getMessage();

							// Any Volley error, including a timeout under the quick retry policy,
							// falls back to dialing.
							callNumbers(item, activity);

						}
					}
			) {
				/**
				 * Passing some request headers
				 */
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
					try {
						// The di header is optional, so if building it throws, the request goes
						// with Authorization alone.
						headers.put("di", HomepageHelper.deviceInfoJson());
					} catch (Exception ex) {
					}
					return headers;
				}
			};

			evlogrequest.setRetryPolicy(VectorApp.quickRetryPolicy);
			try {
				// Cancelling the "dynamicvn" tag leaves only this request in flight. Clearing the
				// queue's whole cache keeps a cached GET from being served.
				VectorApp.getInstance().cancelPendingRequests("dynamicvn");
				VectorApp.getInstance().getRequestQueue().getCache().clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

			VectorApp.getInstance().addToRequestQueue(evlogrequest, "dynamicvn");
		}else {
			callNumbers(item, activity);
		}
	}

}
