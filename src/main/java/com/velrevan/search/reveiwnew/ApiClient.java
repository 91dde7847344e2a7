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

import m.b0;
import m.i0.a;
import m.w;
import m.z;

import o.a0.c.k_2;
import o.u;
import o.z.a.h_2;

public class ApiClient {
    public static u retrofit;

    // Adds location, session and user headers to every request
    public static w headerInterceptor = chain -> {
        Location location = new Location("geocode");
        location.setLatitude(VectorApp.getInstance().getLatitude2());
        location.setLongitude(VectorApp.getInstance().getLongitude2());
        b_2 data = b_2.d(location);
        b0.a aVar = chain.r().i();

        aVar.a("Content-Type", "application/json");
        // The value joins three parts with "#": the location-derived data, the current time in
        // milliseconds, and the app version.
        aVar.a("Content-JD-Data", data.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getAppVersion());
        aVar.a("Accept-Language", HomepageUtils.defaultLanguage);
        aVar.a("sid",
                Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")));
        aVar.a("di", HomepageUtils.buildDeviceInfoJson());

        aVar.a("sid", PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", ""));
        // The same stored user number is sent under both "mobile" and "number"; a missing number
        // sends an empty string rather than omitting the header.
        aVar.a("mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        aVar.a("number", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));


        return chain.a(aVar.b());
    };

    public static u createRetrofit(String baseUrl) {
        a aVar = new a();
        aVar.c(a.a_2.BODY);
        // A new client is built on each call, but it is used only when retrofit is still null.
        z client = createOkHttpClient();
        // The null check is not synchronized; RatingApiProvider wraps this call in a lock.
        if (retrofit == null) {
            u.b_2 builder = new u.b_2();
            builder.c(baseUrl);
            builder.g(client);
            builder.a(h_2.d());
            builder.b(k_2.a());
            builder.b(new JsonObjectConverterFactory());
            retrofit = builder.e();
        }
        return retrofit;
    }

    public static z createOkHttpClient() {
        z.a clientBuilder = new z.a();
        clientBuilder.a(headerInterceptor);
        // 120 * 1000 ms is 120 seconds, and each of the three timeouts gets this same value.
        clientBuilder.f(120 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.N(120 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.d0(120 * 1000, TimeUnit.MILLISECONDS);
        return clientBuilder.c();
    }


}
