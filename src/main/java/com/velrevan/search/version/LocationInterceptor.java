package com.velrevan.search.version;

import android.location.Location;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.io.IOException;

import e.e.a.b_2;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http interceptor that adds the encoded location and language headers to each request.
 */
final class LocationInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // The provider string is only a label. The real coordinates are copied in just below.
        Location location = new Location("geocode");

        // The position is read from VectorApp on every request, so the header always reflects the
        // latest stored coordinates.
        location.setLatitude(VectorApp.getInstance().getLatitude());
        location.setLongitude(VectorApp.getInstance().getLongitude());

        b_2 data = b_2.d(location);
        Request.Builder headers = chain.request().newBuilder();

        String geo = data.toString();

        // encoded coordinates, current time and app location, joined by '#'
        headers.addHeader("Content-JD-Data", geo + "#" + System.currentTimeMillis() +"#" + VectorApp.getInstance().getLocation());
        // The language is read on every request, so a change to defaultLanguage takes effect from
        // the next call.
        headers.addHeader("Accept-Language", HomepageHelper.defaultLanguage);
        return chain.proceed(headers.build());
    }
}
