package com.velrevan.utility;

import android.media.ExifInterface;

/**
 * latitude and longitude stay null unless all four GPS EXIF tags are present.
 */
public class GeoDegree {

    public Float latitude;
    public Float longitude;

    private boolean hasCoordinates = false;

    public GeoDegree(ExifInterface exif, String sourcename) {
        String latstr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String latref = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        String lonstr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String lonref = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
        if ((latstr != null) &&
                (latref != null) &&
                (lonstr != null) &&
                (lonref != null)) {
            hasCoordinates = true;
            // Any reference other than "N" or "E" is treated as south or west and negated.
            if (latref.equals("N")) {
                latitude = convertToDegrees(latstr,sourcename);
            } else {
                latitude = 0f - convertToDegrees(latstr,sourcename);
            }
            if (lonref.equals("E")) {
                longitude = convertToDegrees(lonstr,sourcename);
            } else {
                longitude = 0f - convertToDegrees(lonstr,sourcename);
            }
        }
    }
    private static Float convertToDegrees(String str,String sourceName) {
        Double result = null;

        // EXIF stores degrees, minutes and seconds as rationals, for example "40/1,26/1,46/1",
        // which gives 40 + 26/60 + 46/3600 ≈ 40.4461.
        String[] DMS = str.split(",", 3);

        // A malformed degrees part is not caught here and propagates out of the constructor.
        String[] stringD = DMS[0].split("/", 2);
        Double d0 = new Double(stringD[0]);
        Double d1 = new Double(stringD[1]);
        if(!"jdgeocode".equals(sourceName)) {
            try {
                String[] stringM = DMS[1].split("/", 2);
                Double m0 = new Double(stringM[0]);
                Double m1 = new Double(stringM[1]);

                String[] stringS = DMS[2].split("/", 2);
                Double s0 = new Double(stringS[0]);
                Double s1 = new Double(stringS[1]);

                result = (d0 / d1) + (m0 / m1 / 60.0) + (s0 / s1 / 3600.0);
                return new Float(result);
            } catch (Throwable e) {
                // Malformed minutes or seconds are logged, and the value falls back to whole
                // degrees only.
                Constants.logError(e);
            }
        }
        // Fall back to the degrees part alone
        if (result == null) {
            result = (d0 / d1);
        }
        return  new Float(result);
    }
}
