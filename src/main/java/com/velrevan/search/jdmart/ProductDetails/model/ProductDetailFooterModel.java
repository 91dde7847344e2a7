/*
 * Holds ten text values that Gson reads from the JSON keys named in the SerializedName
 * annotations, with no parsing or checking, so each field is the raw string from the response or
 * null when its key is missing. The object travels between Android components as a Parcelable:
 * writeToParcel writes the fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order. Serializable is also implemented, and since
 * every field is a String, the whole object serializes with no further requirements.
 */
package com.velrevan.search.jdmart.ProductDetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDetailFooterModel implements Serializable, Parcelable
    {
        /**
         * Keeps Java serialization compatible while the fields do not change incompatibly;
         * altering the number makes older serialized instances unreadable.
         */
        private final static long serialVersionUID = 5911246981895284074L;
        @SerializedName("txtclr")
        @Expose
        private String txtclr;
        @SerializedName("bgclr")
        @Expose
        private String bgclr;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("bdrclr")
        @Expose
        private String bdrclr;
        /**
         * Gson also accepts a JSON number for any of these String fields and keeps its text, so
         * any numeric use needs parsing by the caller first.
         */
        @SerializedName("bdrWdth")
        @Expose
        private String bdrWdth;
        @SerializedName("txt")
        @Expose
        private String txt;
        @SerializedName("crnrRadius")
        @Expose
        private String crnrRadius;
        @SerializedName("fontSize")
        @Expose
        private String fontSize;
        @SerializedName("font")
        @Expose
        private String font;
        @SerializedName("weight")
        @Expose
        private String weight;

        public String getTxtclr() {
            return txtclr;
        }

        public void setTxtclr(String txtclr) {
            this.txtclr = txtclr;
        }

        public String getBgclr() {
            return bgclr;
        }

        public void setBgclr(String bgclr) {
            this.bgclr = bgclr;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBdrclr() {
            return bdrclr;
        }

        public void setBdrclr(String bdrclr) {
            this.bdrclr = bdrclr;
        }

        public String getBdrWdth() {
            return bdrWdth;
        }

        public void setBdrWdth(String bdrWdth) {
            this.bdrWdth = bdrWdth;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getCrnrRadius() {
            return crnrRadius;
        }

        public void setCrnrRadius(String crnrRadius) {
            this.crnrRadius = crnrRadius;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Android requires this public static field named CREATOR to rebuild instances; newArray
         * returns an array of nulls of the requested size.
         */
        public static final Creator<ProductDetailFooterModel> CREATOR = new Creator<ProductDetailFooterModel>() {
            @Override
            public ProductDetailFooterModel createFromParcel(Parcel in) {
                return new ProductDetailFooterModel(in);
            }

            @Override
            public ProductDetailFooterModel[] newArray(int size) {
                return new ProductDetailFooterModel[size];
            }
        };

        /**
         * The reading order must stay identical to writeToParcel; one field out of place shifts
         * every later value into the wrong variable with no error, because all ten are Strings and
         * every cast succeeds.
         */
        protected ProductDetailFooterModel(Parcel in) {
            txtclr = ((String) in.readValue((String.class.getClassLoader())));
            bgclr = ((String) in.readValue((String.class.getClassLoader())));
            icon = ((String) in.readValue((String.class.getClassLoader())));
            bdrclr = ((String) in.readValue((String.class.getClassLoader())));
            bdrWdth = ((String) in.readValue((String.class.getClassLoader())));
            txt = ((String) in.readValue((String.class.getClassLoader())));
            crnrRadius = ((String) in.readValue((String.class.getClassLoader())));
            fontSize = ((String) in.readValue((String.class.getClassLoader())));
            font = ((String) in.readValue((String.class.getClassLoader())));
            weight = ((String) in.readValue((String.class.getClassLoader())));
        }

        /**
         * Zero, since no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeValue stores a type tag before each value, which lets null fields be written
            // and read back as null.
            parcel.writeValue(txtclr);
            parcel.writeValue(bgclr);
            parcel.writeValue(icon);
            parcel.writeValue(bdrclr);
            parcel.writeValue(bdrWdth);
            parcel.writeValue(txt);
            parcel.writeValue(crnrRadius);
            parcel.writeValue(fontSize);
            parcel.writeValue(font);
            parcel.writeValue(weight);
        }

        /**
         * Gson uses this no-argument constructor to create instances from JSON, so all fields stay
         * null until matching keys are read.
         */
        public ProductDetailFooterModel() {
        }
    }
