/*
 * Holds one delivery option that Gson reads from JSON, filling each field from the key named in
 * its SerializedName annotation and turning the services key into a list of LogisticServiceModel
 * entries. The object can travel between Android components as a Parcelable. writeToParcel writes
 * the three strings, the service list and the price range in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. It also implements
 * Serializable, which works only while every element of the services list is serializable, as
 * LogisticServiceModel is.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogisticOptionModel implements Serializable, Parcelable
    {

        /**
         * Fixed version number for Java serialization; changing it makes objects serialized under
         * the old value fail to deserialize.
         */
        private final static long serialVersionUID = -6428819686443168379L;
        @SerializedName("courier_id")
        @Expose
        private String courierId;
        @SerializedName("courier_name")
        @Expose
        private String courierName;
        @SerializedName("courier_img")
        @Expose
        private String courierImg;
        @SerializedName("services")
        @Expose
        private List<LogisticServiceModel> services = null;
        @SerializedName("price_range")
        @Expose
        private String priceRange;

        public String getCourierId() {
            return courierId;
        }

        public void setCourierId(String courierId) {
            this.courierId = courierId;
        }

        public String getCourierName() {
            return courierName;
        }

        public void setCourierName(String courierName) {
            this.courierName = courierName;
        }

        public String getCourierImg() {
            return courierImg;
        }

        public void setCourierImg(String courierImg) {
            this.courierImg = courierImg;
        }

        public List<LogisticServiceModel> getServices() {
            return services;
        }

        public void setServices(List<LogisticServiceModel> services) {
            this.services = services;
        }

        public String getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(String priceRange) {
            this.priceRange = priceRange;
        }

        public static final Creator<LogisticOptionModel> CREATOR = new Creator<LogisticOptionModel>() {
            @Override
            public LogisticOptionModel createFromParcel(Parcel in) {
                return new LogisticOptionModel(in);
            }

            @Override
            public LogisticOptionModel[] newArray(int size) {
                return new LogisticOptionModel[size];
            }
        };

        protected LogisticOptionModel(Parcel in) {
            courierId = ((String) in.readValue((String.class.getClassLoader())));
            courierName = ((String) in.readValue((String.class.getClassLoader())));
            courierImg = ((String) in.readValue((String.class.getClassLoader())));
            // readList fills an existing list, so it must not be null
            this.services = new ArrayList<>();
            // A null list written by writeList is read back here as an empty list, not as null.
            in.readList(this.services, (LogisticServiceModel.class.getClassLoader()));
            priceRange = ((String) in.readValue((String.class.getClassLoader())));
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The order must match the Parcel constructor exactly; writeValue tags each string, so
            // null fields survive the round trip.
            parcel.writeValue(courierId);
            parcel.writeValue(courierName);
            parcel.writeValue(courierImg);
            parcel.writeList(services);
            parcel.writeValue(priceRange);
        }

        public LogisticOptionModel() {
        }
    }
