// Stand-in for Google Mobile Vision's Barcode (play-services-vision, which no registry here serves):
// a detected barcode's values and, by its value format, its parsed contents.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int CONTACT_INFO = 1;
    public static final int EMAIL = 2;
    public static final int ISBN = 3;
    public static final int PHONE = 4;
    public static final int PRODUCT = 5;
    public static final int SMS = 6;
    public static final int TEXT = 7;
    public static final int URL = 8;
    public static final int WIFI = 9;
    public static final int GEO = 10;

    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public ContactInfo contactInfo;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public GeoPoint geoPoint;

    public static class ContactInfo {
        public String title;
    }

    public static class Phone {
        public String number;
    }

    public static class Sms {
        public String message;
    }

    public static class WiFi {
        public String ssid;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }
}
