package com.velrevan.search.homepage;

import com.velrevan.search.JsonObjectConverterFactory;

import org.json.JSONObject;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The referral host's service for the install referrer, built like ReferBySmsDialog's referral
 * service.
 */
public class HomeHelper {

    public interface ApiService {
        /** Reports how the app was installed (referrer, device ids, model, user agent). */
        @GET("install_referrer.php")
        Call<JSONObject> sendInstallReferrer(@QueryMap LinkedHashMap<String, String> params);
    }

    public static ApiService getApiService() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.referral.example/");
        builder.addConverterFactory(new JsonObjectConverterFactory());
        builder.client(HomepageHelper.createHttpClient());
        return builder.build().create(ApiService.class);
    }
}
