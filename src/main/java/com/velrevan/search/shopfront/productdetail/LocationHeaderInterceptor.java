package com.velrevan.search.shopfront.productdetail;

import android.location.Location;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.io.IOException;

import t.e0;
import t.g0;
import t.z;

/**
 * LocationHeaderInterceptor
 * It intercept the request to add header for request URL.
 */
final class LocationHeaderInterceptor implements z {

    @Override
    public g0 intercept(z.a chain) throws IOException {
        // A new Location is built for every request, so the header carries the app's coordinates
        // at the moment the request is sent.
        final Location location = new Location("geocode");
        location.setLatitude(VectorApp.getInstance().getLatitude());
        location.setLongitude(VectorApp.getInstance().getLongitude());
        k.d.a.b encoder = k.d.a.b.d(location);
        e0.a requestBuilder = chain.t().i();
        // The header value joins three parts with '#': the encoder's string, the current time in
        // milliseconds, and the app's location value.
        requestBuilder.a("Content-JD-Data", encoder.toString() + "#" + System.currentTimeMillis() + "#" + VectorApp.getInstance().getLocation());
        requestBuilder.a("Accept-Language", HomepageHelper.defaultLanguage);
        return chain.a(requestBuilder.b());
    }
}
