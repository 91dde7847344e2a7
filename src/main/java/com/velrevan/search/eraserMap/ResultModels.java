package com.velrevan.search.eraserMap;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Models of the map screens, nested: callers name them as ResultModels.X.
 */
public class ResultModels {

    /**
     * A place the user picked, handed to ServiceActionListener.onPlaceSelected; the same fields as
 * ondemandservice.LocationAddress.
     */
    public static class DirectionModel implements Serializable, Parcelable {
        private String street;
        private String area;
        private String city;
        private String state;
        private String country;
        private String pin;
        private String lat;
        private String lng;
        private String formattedAddress;
        private String dataCity;

        public DirectionModel() {
        }

        protected DirectionModel(Parcel in) {
            street = in.readString();
            area = in.readString();
            city = in.readString();
            state = in.readString();
            country = in.readString();
            pin = in.readString();
            lat = in.readString();
            lng = in.readString();
            formattedAddress = in.readString();
            dataCity = in.readString();
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        public String getDataCity() {
            return dataCity;
        }

        public void setDataCity(String dataCity) {
            this.dataCity = dataCity;
        }

        /** The postal code, as the pin. */
        public String getPincode() {
            return getPin();
        }

        /** The whole address as one line. */
        public String getAddress() {
            return getFormattedAddress();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(street);
            dest.writeString(area);
            dest.writeString(city);
            dest.writeString(state);
            dest.writeString(country);
            dest.writeString(pin);
            dest.writeString(lat);
            dest.writeString(lng);
            dest.writeString(formattedAddress);
            dest.writeString(dataCity);
        }

        public static final Creator<DirectionModel> CREATOR = new Creator<DirectionModel>() {
            @Override
            public DirectionModel createFromParcel(Parcel source) {
                return new DirectionModel(source);
            }

            @Override
            public DirectionModel[] newArray(int size) {
                return new DirectionModel[size];
            }
        };
    }

    public static class MapAnalytics {

        /** Map analytics, set up once at application start with the application context. */
        public static class MapAnalyticsTracker {

            static Context context;

            public static void init(Context context) {
                MapAnalyticsTracker.context = context.getApplicationContext();
            }
        }
    }
}
