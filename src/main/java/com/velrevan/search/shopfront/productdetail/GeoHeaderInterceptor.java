/*
 * Intercepts each request in the chain and attaches two values before passing it on: a
 * location-derived value joined with the current time and app version, and the app's default
 * language.
 */
package com.velrevan.search.shopfront.productdetail;

import android.location.Location;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;

import java.io.IOException;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class GeoHeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Location cLat = new Location("geocode");
            cLat.setLatitude(VectorApp.getInstance().getLatitude2());
            cLat.setLongitude(VectorApp.getInstance().getLongitude2());

            b_2 res = b_2.d(cLat);

            Request.Builder builder = chain.request().newBuilder();
            // The value is three fields joined by '#', e.g. <location text>#<epoch millis>#<app
            // version>, so it differs on every request.
            builder.addHeader("Content-JD-Data", res.toString() + "#" + System.currentTimeMillis() + "#" +
                    VectorApp.getInstance().getAppVersion());
            builder.addHeader("Accept-Language", HomepageUtils.defaultLanguage);
            return chain.proceed(builder.build());
        }
    }
