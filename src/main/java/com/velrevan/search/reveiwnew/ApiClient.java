/*
 * Builds a shared client for the rating API whose interceptor stamps every request with location,
 * session, language, device and user-number headers. createRetrofit caches one instance in the
 * static field retrofit. Only the first call's baseUrl takes effect, and every later call returns
 * that same instance. createOkHttpClient attaches headerInterceptor and sets three 120-second
 * timeouts on the client builder.
 */
package com.velrevan.search.reveiwnew;

import android.location.Location;
import android.net.Uri;

import com.velrevan.search.JsonObjectConverterFactory;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.PrefUtil;

import e.e.a.b_2;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    public static Retrofit retrofit;

    // Adds location, session and user headers to every request
    public static Interceptor headerInterceptor = chain -> {
        Location location = new Location("geocode");
        location.setLatitude(VectorApp.getInstance().getLatitude2());
        location.setLongitude(VectorApp.getInstance().getLongitude2());
        b_2 data = b_2.d(location);
        Request.Builder aVar = chain.request().newBuilder();

        aVar.addHeader("Content-Type", "application/json");
        // The value joins three parts with "#": the location-derived data, the current time in
        // milliseconds, and the app version.
        aVar.addHeader("Content-JD-Data", data.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getAppVersion());
        aVar.addHeader("Accept-Language", HomepageUtils.defaultLanguage);
        aVar.addHeader("sid",
                Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")));
        aVar.addHeader("di", HomepageUtils.buildDeviceInfoJson());

        aVar.header("sid", Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")));
        // The same stored user number is sent under both "mobile" and "number"; a missing number
        // sends an empty string rather than omitting the header.
        aVar.addHeader("mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        aVar.addHeader("number", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));


        return chain.proceed(aVar.build());
    };

    public static Retrofit createRetrofit(String baseUrl) {
        HttpLoggingInterceptor aVar = new HttpLoggingInterceptor();
        aVar.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A new client is built on each call, but it is used only when retrofit is still null.
        OkHttpClient client = createOkHttpClient();
        // The null check is not synchronized; RatingApiProvider wraps this call in a lock.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.client(client);
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addConverterFactory(new JsonObjectConverterFactory());
            retrofit = builder.build();
        }
        return retrofit;
    }

    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(headerInterceptor);
        // 120 * 1000 ms is 120 seconds, and each of the three timeouts gets this same value.
        clientBuilder.connectTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        return clientBuilder.build();
    }


}
