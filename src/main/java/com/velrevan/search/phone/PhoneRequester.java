/*
 * Sends call-details requests through a shared singleton. It fills the caller's filter map with
 * city, area, common parameters and ids read from shared preferences, then enqueues the request.
 * The outcome is reported to the supplied ResponseCallback together with the caller's tag and
 * position. createService builds the Retrofit API that requestPhone expects. The class also
 * implements ResponseCallback itself and only inspects the CALL_REQUEST_CODE tag.
 */
package com.velrevan.search.phone;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PhoneRequester implements ResponseCallback {
    private static PhoneRequester instance;

    public static String CALL_REQUEST_CODE = "call_requestcode";

    /**
     * Synchronised, so concurrent first calls still create a single instance.
     */
    public static synchronized PhoneRequester getInstance() {
        if (instance == null) {
            instance = new PhoneRequester();
        }

        return instance;
    }

    /**
     * Each call builds a new Retrofit instance, with response bodies converted to JSONObject and
     * the HTTP client taken from HomepageHelper.
     */
    public static ResultPageApi2 createService() {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.service.example/php/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(HomepageHelper.createHttpClient());

        return builder.build().create(ResultPageApi2.class);

    }

    /**
     * The caller's map is modified in place. Existing keys are overwritten and keep their original
     * place in the LinkedHashMap order.
     */
    public void requestPhone(ResultPageApi2 api, LinkedHashMap<String, String> filters,
                             final ResponseCallback listener, final String tag, final int position) {

        // If reading city throws, area is skipped as well and the request still goes out.
        try {
            filters.put("city", SharedPrefs.getStringOrDefault(
                    VectorApp.getInstance(), "jd_user_city", ""));
            filters.put("area", SharedPrefs.getStringOrDefault(
                    VectorApp.getInstance(), "jd_user_area", ""));
        } catch (Exception e) {
        }

        HomepageHelper.addCommonParams(filters);

        // The same stored sid value is sent under three keys.
        filters.put("jduid", SharedPrefs.getStringOrDefault(
                VectorApp.getInstance(), "sid", ""));
        filters.put("udid", SharedPrefs.getStringOrDefault(
                VectorApp.getInstance(), "sid", ""));
        filters.put("sid", SharedPrefs.getStringOrDefault(
                VectorApp.getInstance(), "sid", ""));
        // The user id is stored under a key suffixed with the running country
        filters.put("userId", SharedPrefs.getStringOrDefault(
                VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid",
                        SharedPrefs.getStringOrDefault(VectorApp.getInstance(),
                                "jd_running_country",
                                "in")), ""));

        // enqueue is asynchronous: the method returns at once, and the result reaches the listener
        // later.
        api.getCallDetails(filters).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                // A non-2xx reply is reported only by tag; the position is not passed on.
                if (!response.isSuccessful()) {
                    listener.onResponseFailure(tag);
                    return;
                }

                try {
                    // A JSONException from the listener is printed and swallowed, and no failure
                    // callback follows.
                    listener.onResponseSuccess(response.body(), tag, position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Transport errors such as no network are reported in the same way as an
                // unsuccessful reply.
                listener.onResponseFailure(tag);
            }

        });

    }

    @Override
    public void onResponseSuccess(JSONObject object, String tag, int position) throws JSONException {

        // Responses with any other tag are ignored.
        if (tag.equals(CALL_REQUEST_CODE)) {
            String json = "json===" + object;
        }

    }

    /**
     * Failures are ignored when this instance is the listener.
     */
    @Override
    public void onResponseFailure(String tag) {

    }

}
