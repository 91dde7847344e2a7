/*
 * Sends call-details requests. postCallApi adds location and user fields to the caller's map, then
 * passes the reply to the caller's listener with its tag and request code. createService builds
 * the service object these requests go through, using a fixed base path, a JSON converter and the
 * shared HTTP client. The class is also a lazily created singleton that implements
 * ResponseListener itself.
 */
package com.velrevan.search.call;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

public class CallApiClient implements ResponseListener {

    public static String CALL_REQUEST_CODE = "call_requestcode";

    private static CallApiClient instance;

    /**
     * The method is synchronized, so concurrent first calls all get the same instance.
     */
    public static synchronized CallApiClient getInstance() {
        if (instance == null) {
            instance = new CallApiClient();
        }
        return instance;
    }

    /**
     * A new service object is built on every call, and nothing here caches it.
     */
    public static ResultPageApi2 createService() {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("https://t.example/php/");
        retrofitBuilder.addConverterFactory(new JsonObjectConverterFactory()); // Json
        retrofitBuilder.client(HomepageUtils.buildHttpClient());
        ResultPageApi2 service = retrofitBuilder.build().create(ResultPageApi2.class);

        return service;
    }

    /**
     * The params map is changed in place, so after the call the caller's map also holds the city,
     * area, common fields and userId.
     */
    public void postCallApi(ResultPageApi2 service, final LinkedHashMap<String, String> params,
                            final ResponseListener listener, final String requestTag, final int requestCode) {


        // If reading the city and area preferences fails, the error is ignored and the request
        // goes on without those entries.
        try {
            params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
            String area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
            params.put("area", area);

        }catch (Exception e){
        }

        HomepageUtils.addCommonParams(params);

        String runCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        String user_udid = HomepageUtils.concatStrings("jd_user_udid", runCountry);

        // userId uses the same udid preference key as the notification settings screen:
        // jd_user_udid combined with the running country.
        String udid = PrefUtil.getStringDefault(VectorApp.getInstance(), user_udid, "");
        params.put("userId", udid);

        AppLogger2.logMessage("Alex here postCallApi onFailure: "+ params);

        service.getCallDetails(params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (!response.isSuccessful()) {
                    listener.onResponseFailure(requestTag);
                    return;
                }
                final String responseUrl = response.raw().request().url().toString();
                final String url = "response url:" + responseUrl;
                try {
                    AppLogger2.logMessage("callDetails api response=>" + response.raw().request().url());
                    AppLogger2.logMessage("call details hashmap=>" + String.valueOf(params));
                    // A JSONException thrown by the listener is caught here, so onResponseFailure
                    // is not called for it.
                    listener.onResponseSuccess(response.body(), requestTag, requestCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable th) {
                AppLogger2.logMessage("Alex here postCallApi onFailure: "+call.request().url());
                // A transport failure reports only the tag; the request code is not passed back.
                listener.onResponseFailure(requestTag);
            }
        });


    }

    @Override
    public void onResponseSuccess(JSONObject response, String requestTag, int id) throws JSONException {
        // The tag is matched exactly and is case-sensitive.
        if (requestTag.equals(CALL_REQUEST_CODE)) {
            String responseMessage = "json===" + response;
        }
    }

    @Override
    public void onResponseFailure(String requestTag) {

    }
}
