package com.velrevan.search.version;

import android.location.Location;

import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;

import java.io.IOException;

import t.e0;
import t.g0;
import t.z;

/**
 * Http interceptor that adds the encoded location and language headers to each request.
 */
final class LocationInterceptor implements z {

    @Override
    public g0 intercept(z.a chain) throws IOException {

        // The provider string is only a label. The real coordinates are copied in just below.
        Location location = new Location("geocode");

        // The position is read from VectorApp on every request, so the header always reflects the
        // latest stored coordinates.
        location.setLatitude(VectorApp.getInstance().getLatitude());
        location.setLongitude(VectorApp.getInstance().getLongitude());

        k.d.a.b data = k.d.a.b.d(location);
        e0.a headers = chain.t().i();

        String geo = data.toString();

        // encoded coordinates, current time and app location, joined by '#'
        headers.a("Content-JD-Data", geo + "#" + System.currentTimeMillis() +"#" + VectorApp.getInstance().getLocation());
        // The language is read on every request, so a change to defaultLanguage takes effect from
        // the next call.
        headers.a("Accept-Language", HomepageHelper.defaultLanguage);
        return chain.a(headers.b());
    }
}
