package com.velrevan.search.resultpage;

import com.velrevan.search.homepage.PrefKeys;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the flight and testimonial requests of ResultPageApi2 and reports each outcome to the
 * callback with the caller's tag and code, as ResultPageApi does for the other calls.
 */
public class RequestManager2 {
    private static RequestManager2 instance;

    public static synchronized RequestManager2 getInstance() {
        if (instance == null) {
            instance = new RequestManager2();
        }
        return instance;
    }

    /** Cities matching the typed term (flightcity.php). */
    public void fetchCities(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback callback, String tag, int code) {
        PrefKeys.addCommonParams(params);
        enqueue(api.getFlightCities(params), callback, tag, code);
    }

    /** Fares per day between two cities (flightcalendar.php). */
    public void fetchFareCalendar(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback callback, String tag, int code) {
        PrefKeys.addCommonParams(params);
        enqueue(api.getFlightCalendar(params), callback, tag, code);
    }

    /** Travel cities matching the typed term (travelcitysearch.php). */
    public void fetchTravelCity(ResultPageApi2 api, LinkedHashMap<String, String> params, ResponseCallback callback, String tag, int code) {
        PrefKeys.addCommonParams(params);
        enqueue(api.searchTravelCity(params), callback, tag, code);
    }

    /** One page of testimonials (testimonial.php). */
    public void fetchCallbackD2(ResultPageApi2 api, ResponseCallback callback, LinkedHashMap<String, String> params, String tag, int code) {
        PrefKeys.addCommonParams(params);
        enqueue(api.getTestimonials(params), callback, tag, code);
    }

    private void enqueue(Call<JSONObject> call, ResponseCallback callback, String tag, int code) {
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                callback.onResponseFailure(tag);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    callback.onResponseSuccess(response.body(), tag, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResponseFailure(tag);
                }
            }
        });
    }
}
