/*
 * Holds one shipping service of a delivery option, with ten text fields that Gson fills from the
 * JSON keys in the SerializedName annotations. No value is parsed or checked, so each field is the
 * raw string from the response, or null when its key is absent. LogisticOptionModel carries a list
 * of these objects, and its parcel code writes and reads them through this class's writeToParcel
 * and CREATOR. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and Serializable lets the same object go through Java serialization.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogisticServiceModel implements Serializable, Parcelable
    {
        /**
         * Changing this number breaks deserialization of objects serialized under the old value.
         */
        private final static long serialVersionUID = -2204652617211223691L;
        @SerializedName("service_name")
        @Expose
        private String serviceName;
        /**
         * Gson accepts either a JSON string or a JSON number for this field and stores a number as
         * its text, so callers must parse it before doing any arithmetic.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("subtotal")
        @Expose
        private String subtotal;
        @SerializedName("tax")
        @Expose
        private String tax;
        @SerializedName("cod_price")
        @Expose
        private String codPrice;
        @SerializedName("cod_percentage")
        @Expose
        private String codPercentage;
        @SerializedName("estimate_date")
        @Expose
        private String estimateDate;
        @SerializedName("service_type")
        @Expose
        private String serviceType;
        @SerializedName("disp_price")
        @Expose
        private String dispPrice;
        @SerializedName("del_days")
        @Expose
        private String delDays;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(String subtotal) {
            this.subtotal = subtotal;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getCodPrice() {
            return codPrice;
        }

        public void setCodPrice(String codPrice) {
            this.codPrice = codPrice;
        }

        public String getCodPercentage() {
            return codPercentage;
        }

        public void setCodPercentage(String codPercentage) {
            this.codPercentage = codPercentage;
        }

        public String getEstimateDate() {
            return estimateDate;
        }

        public void setEstimateDate(String estimateDate) {
            this.estimateDate = estimateDate;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getDispPrice() {
            return dispPrice;
        }

        public void setDispPrice(String dispPrice) {
            this.dispPrice = dispPrice;
        }

        public String getDelDays() {
            return delDays;
        }

        public void setDelDays(String delDays) {
            this.delDays = delDays;
        }

        /**
         * Android looks up this exact public static field named CREATOR to rebuild the object from
         * a Parcel; newArray only allocates an empty array of the given size.
         */
        public static final Creator<LogisticServiceModel> CREATOR = new Creator<LogisticServiceModel>() {
            @Override
            public LogisticServiceModel createFromParcel(Parcel in) {
                return new LogisticServiceModel(in);
            }

            @Override
            public LogisticServiceModel[] newArray(int size) {
                return new LogisticServiceModel[size];
            }
        };

        /**
         * Each readValue returns the next tagged value, so a null written by writeToParcel comes
         * back as null and the cast to String still succeeds.
         */
        protected LogisticServiceModel(Parcel in) {
            serviceName = ((String) in.readValue((String.class.getClassLoader())));
            price = ((String) in.readValue((String.class.getClassLoader())));
            subtotal = ((String) in.readValue((String.class.getClassLoader())));
            tax = ((String) in.readValue((String.class.getClassLoader())));
            codPrice = ((String) in.readValue((String.class.getClassLoader())));
            codPercentage = ((String) in.readValue((String.class.getClassLoader())));
            estimateDate = ((String) in.readValue((String.class.getClassLoader())));
            serviceType = ((String) in.readValue((String.class.getClassLoader())));
            dispPrice = ((String) in.readValue((String.class.getClassLoader())));
            delDays = ((String) in.readValue((String.class.getClassLoader())));
        }

        /**
         * Zero declares that the parcel holds no file descriptors, which is true here since only
         * strings are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Adding or reordering a field needs the same change in the Parcel constructor, or
            // every later field is read into the wrong variable.
            parcel.writeValue(serviceName);
            parcel.writeValue(price);
            parcel.writeValue(subtotal);
            parcel.writeValue(tax);
            parcel.writeValue(codPrice);
            parcel.writeValue(codPercentage);
            parcel.writeValue(estimateDate);
            parcel.writeValue(serviceType);
            parcel.writeValue(dispPrice);
            parcel.writeValue(delDays);
        }

        /**
         * Gson uses this no-argument constructor when building instances from JSON, leaving every
         * field null until a matching key is read.
         */
        public LogisticServiceModel() {
        }

    }
