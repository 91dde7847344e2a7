/*
 * Stand-in for the location-encoding library class that the app's request-header interceptors
 * reach under its obfuscated name e.e.a.b_2 (the library can't be told from the code, so it
 * can't be had): d(Location) encodes the coordinates, and toString() gives the text that goes
 * first in the Content-JD-Data header. Written from its callers: the text is the 12-character
 * geohash of the location.
 */
package e.e.a;

import android.location.Location;

public class b_2 {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private final String hash;

    private b_2(String hash) {
        this.hash = hash;
    }

    public static b_2 d(Location location) {
        double[] lat = {-90, 90};
        double[] lon = {-180, 180};
        StringBuilder out = new StringBuilder();
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (out.length() < 12) {
            double[] range = even ? lon : lat;
            double value = even ? location.getLongitude() : location.getLatitude();
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                out.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return new b_2(out.toString());
    }

    @Override
    public String toString() {
        return hash;
    }
}
