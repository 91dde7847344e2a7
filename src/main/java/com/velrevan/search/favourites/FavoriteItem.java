/*
 * Holds one saved listing as Gson maps it from JSON: its name in two forms, address, area,
 * pincode, city and data source. It also carries several kinds of phone numbers, assorted flags, a
 * review object, promo banners and card actions. Plain getters return the JSON values, and alias
 * getters such as getName or getContactNumbers forward to them under the names the favourites rows
 * use. Parcelling writes twenty fields in a fixed sequence that CREATOR reads back in the same
 * order, with the banners as a typed array and the review through writeValue.
 */
package com.velrevan.search.favourites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteItem implements Serializable, Parcelable {
    /**
     * Like the other flags, stored as the string the JSON sends; nothing in this class interprets
     * it.
     */
    @SerializedName("blockforvirtual")
    @Expose
    private String blockForVirtual;

    @SerializedName("sub_type_flag")
    @Expose
    private String subTypeFlag;

    @SerializedName("full_address")
    @Expose
    private String fullAddress;

    @SerializedName("extended_card")
    @Expose
    private String extendedCard;

    /**
     * Promo banners attached to the listing, parcelled as a typed array through
     * PromoBanner.CREATOR.
     */
    @SerializedName("vertical_data")
    @Expose
    private PromoBanner[] verticalData;

    @SerializedName("companyname")
    @Expose
    private String companyName;

    @SerializedName("website_type_flag")
    @Expose
    private String websiteTypeFlag;

    @SerializedName("pincode")
    @Expose
    private String pincode;

    @SerializedName("docid")
    @Expose
    private String docid;

    /**
     * Review data as a nested object rather than a string. It crosses a parcel through writeValue
     * and readValue.
     */
    @SerializedName("rate")
    @Expose
    private DocReview rate;

    @SerializedName("area")
    @Expose
    private String area;

    @SerializedName("type_flag")
    @Expose
    private String typeFlag;

    @SerializedName("data_city")
    @Expose
    private String dataCity;

    @SerializedName("data_src")
    @Expose
    private String dataSrc;

    /**
     * A second form of the company name, kept beside companyName and parcelled right after it.
     */
    @SerializedName("companynameln")
    @Expose
    private String companyNameLn;

    @SerializedName("iscab")
    @Expose
    private String isCab;

    @SerializedName("landline")
    @Expose
    private String landline;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("vnumber")
    @Expose
    private String vNumber;

    @SerializedName("isbookmovie")
    @Expose
    private String isBookMovie;

    @SerializedName("tollfree")
    @Expose
    private String tollFree;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("info")
    @Expose
    private String info;

    /**
     * Actions from the JSON. Unlike most fields they are not written to a parcel, so a parcelled
     * copy has none.
     */
    @SerializedName("actions")
    @Expose
    private CardActionPojo[] actions;

    @SerializedName("localFlag")
    @Expose
    private String localFlag;

    @SerializedName("actionFlag")
    @Expose
    private String actionFlag;

    public String getIsCab() {
        return isCab;
    }

    public String getIsBookMovie() {
        return isBookMovie;
    }

    public String getLandline() {
        return landline;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTollFree() {
        return tollFree;
    }

    public PromoBanner[] getVerticalData() {
        return verticalData;
    }

    public String getVNumber() {
        return vNumber;
    }

    @Override
    public String toString() {
        // Labels follow the JSON keys. Phone numbers, companynameln and the card fields are left
        // out, and the banner array prints as a reference rather than its entries.
        return "ClassPojo [blockforvirtual = " + blockForVirtual + ", sub_type_flag = " + subTypeFlag + ", full_address = " + fullAddress + ", extended_card = " + extendedCard + ", vertical_data = " + verticalData + ", companyname = " + companyName + ", website_type_flag = " + websiteTypeFlag + ", pincode = " + pincode + ", docid = " + docid + " rate = " + rate + ", area = " + area + ", type_flag = " + typeFlag + ", data_city = " + dataCity + ", data_src = " + dataSrc + "]";
    }

    public String getArea() {
        return area;
    }

    /** The listing's data source ("data_src"), passed on as the review tag source of the detail page. */
    public String getSourceTag() {
        return dataSrc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNameLn() {
        return companyNameLn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Twenty values are written in the exact order CREATOR reads them. Parcel keeps no field
        // names, so reordering or inserting one here without the same change there shifts every
        // later value. subtitle, info, actions, localFlag and actionFlag are not part of this
        // sequence and come back null.
        parcel.writeValue(blockForVirtual);
        parcel.writeValue(subTypeFlag);
        parcel.writeValue(fullAddress);
        parcel.writeValue(extendedCard);
        parcel.writeValue(companyName);
        parcel.writeValue(companyNameLn);
        parcel.writeValue(websiteTypeFlag);
        parcel.writeValue(pincode);
        parcel.writeValue(area);
        parcel.writeValue(typeFlag);
        parcel.writeValue(dataCity);
        parcel.writeValue(dataSrc);
        parcel.writeValue(isCab);
        parcel.writeValue(landline);
        parcel.writeValue(mobile);
        parcel.writeValue(vNumber);
        parcel.writeValue(isBookMovie);
        // The banner array sits between the strings and rate. A null array is written as a length
        // of -1 and read back as null.
        parcel.writeTypedArray(verticalData, 0);
        // writeValue picks its encoding from the runtime type of rate, and the creator casts the
        // result back to DocReview.
        parcel.writeValue(rate);
        parcel.writeValue(tollFree);
    }

    public String getDocid() {
        return docid;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public static final Creator<FavoriteItem> CREATOR = new Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(Parcel in) {
            FavoriteItem instance = new FavoriteItem();
            // Every read mirrors one write in writeToParcel, position for position. Null strings
            // come back null because writeValue tags them.
            instance.blockForVirtual = (String) in.readValue(String.class.getClassLoader());
            instance.subTypeFlag = (String) in.readValue(String.class.getClassLoader());
            instance.fullAddress = (String) in.readValue(String.class.getClassLoader());
            instance.extendedCard = (String) in.readValue(String.class.getClassLoader());
            instance.companyName = (String) in.readValue(String.class.getClassLoader());
            instance.companyNameLn = (String) in.readValue(String.class.getClassLoader());
            instance.websiteTypeFlag = (String) in.readValue(String.class.getClassLoader());
            instance.pincode = (String) in.readValue(String.class.getClassLoader());
            instance.area = (String) in.readValue(String.class.getClassLoader());
            instance.typeFlag = (String) in.readValue(String.class.getClassLoader());
            instance.dataCity = (String) in.readValue(String.class.getClassLoader());
            instance.dataSrc = (String) in.readValue(String.class.getClassLoader());
            instance.isCab = (String) in.readValue(String.class.getClassLoader());
            instance.landline = (String) in.readValue(String.class.getClassLoader());
            instance.mobile = (String) in.readValue(String.class.getClassLoader());
            instance.vNumber = (String) in.readValue(String.class.getClassLoader());
            instance.isBookMovie = (String) in.readValue(String.class.getClassLoader());
            instance.verticalData = in.createTypedArray(PromoBanner.CREATOR);
            // DocReview's class loader lets readValue find that class when rebuilding the review.
            instance.rate = (DocReview) in.readValue(DocReview.class.getClassLoader());
            instance.tollFree = (String) in.readValue(String.class.getClassLoader());
            return instance;
        }

        @Override
        public FavoriteItem[] newArray(int size) {
            // Used by Parcel to size arrays of items, as when FavoriteCategory reads its entries.
            return new FavoriteItem[size];
        }
    };

    /** The listing's name, which the favourites search matches against. */
    public String getName() {
        return getCompanyName();
    }

    /** The numbers of the listing, each string comma separated, as the favourites rows dial them. */
    public String getVNumbers() {
        return getVNumber();
    }

    /**
     * Returns the landline field under the name the favourites rows use. The mobile and toll-free
     * aliases below work the same way.
     */
    public String getContactNumbers() {
        return getLandline();
    }

    public String getMobileNumbers() {
        return getMobile();
    }

    public String getTollFreeNumbers() {
        return getTollFree();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getInfo() {
        return info;
    }

    /** The card's actions; the first one is the row's button. */
    public CardActionPojo[] getActions() {
        return actions;
    }

    /** "1" keeps an action out of the web view in India. */
    public String getLocalFlag() {
        return localFlag;
    }

    /** "1" shows the rate-us button. */
    public String getActionFlag() {
        return actionFlag;
    }
}
