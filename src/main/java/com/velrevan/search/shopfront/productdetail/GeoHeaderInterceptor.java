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

import m.b0;
import m.d0;
import m.w;

class GeoHeaderInterceptor implements w {
        @Override
        public d0 intercept(w.a chain) throws IOException {
            Location cLat = new Location("geocode");
            cLat.setLatitude(VectorApp.getInstance().getLatitude2());
            cLat.setLongitude(VectorApp.getInstance().getLongitude2());

            e.e.a.b_2 res = e.e.a.b_2.d(cLat);

            b0.a builder = chain.r().i();
            // The value is three fields joined by '#', e.g. <location text>#<epoch millis>#<app
            // version>, so it differs on every request.
            builder.a("Content-JD-Data", res.toString() + "#" + System.currentTimeMillis() + "#" +
                    VectorApp.getInstance().getAppVersion());
            builder.a("Accept-Language", HomepageUtils.defaultLanguage);
            return chain.a(builder.b());
        }
    }
