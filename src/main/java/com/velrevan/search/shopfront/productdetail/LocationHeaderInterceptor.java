/*
 * Adds two headers to every outgoing OkHttp request, then passes it on down the chain.
 * Content-JD-Data is the string form of an object built from the app's current latitude and
 * longitude, the current time in milliseconds, and the app's location value, joined with '#'.
 * Accept-Language comes from the homepage's default language.
 */
package com.velrevan.search.shopfront.productdetail;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import android.location.Location;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.io.IOException;


/**
 * LocationHeaderInterceptor
 * It intercept the request to add header for request URL.
 */
final class LocationHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Location location = new Location("geocode");
        location.setLatitude(VectorApp.getInstance().getLatitude());
        location.setLongitude(VectorApp.getInstance().getLongitude());
        b_2 encoder = b_2.d(location);
        Request.Builder requestBuilder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already carries either header
        // ends up with both values.
        requestBuilder.addHeader("Content-JD-Data", encoder.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getLocation());
        requestBuilder.addHeader("Accept-Language", HomepageHelper.defaultLanguage);
        return chain.proceed(requestBuilder.build());
    }
}
