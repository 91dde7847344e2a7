// Stand-in for Google Mobile Vision's Barcode (play-services-vision, which no registry here serves):
// a detected barcode's values and, by its value format, its parsed contents.
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.graphics.Rect;

public class Barcode implements Parcelable {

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
    public static final int CALENDAR_EVENT = 11;
    public static final int DRIVER_LICENSE = 12;

    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public int format;
    public Point[] cornerPoints;
    public ContactInfo contactInfo;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public DriverLicense driverLicense;

    /** The smallest rectangle around the corner points. */
    public Rect getBoundingBox() {
        Rect box = new Rect();
        if (cornerPoints == null || cornerPoints.length == 0) {
            return box;
        }
        box.set(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
        for (Point point : cornerPoints) {
            box.union(point.x, point.y);
        }
        return box;
    }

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

    public static class CalendarEvent {
        public String description;
    }

    public static class DriverLicense {
        public String licenseNumber;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }

    /** Parcelled as the real one is, for a screen's saved state: the values and both formats. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(rawValue);
        out.writeString(displayValue);
        out.writeInt(valueFormat);
        out.writeInt(format);
    }

    public static final Parcelable.Creator<Barcode> CREATOR = new Parcelable.Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            Barcode barcode = new Barcode();
            barcode.rawValue = in.readString();
            barcode.displayValue = in.readString();
            barcode.valueFormat = in.readInt();
            barcode.format = in.readInt();
            return barcode;
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };
}
