/*
 * Holds four discount amounts for the marketplace model and moves them between Android components
 * as a Parcelable or through Java serialization. Gson fills the fields from the JSON keys named in
 * the annotations and keeps each value as the raw string it receives. The parcel constructor and
 * writeToParcel mirror each other, so the four fields must be written and read in the same order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscountBreakup implements Serializable, Parcelable
{

    /**
     * Nothing in this class parses or checks the discount strings, so a key missing from the JSON
     * leaves its field null.
     */
    @SerializedName("dpsp_discount")
    @Expose
    private String spDiscount;
    @SerializedName("dpproduct_discount")
    @Expose
    private String productDiscount;
    @SerializedName("dpstore_discount")
    @Expose
    private String storeDiscount;
    @SerializedName("platform_discount")
    @Expose
    private String platformDiscount;
    /**
     * A fixed value lets a serialized instance read back after compatible changes to the class.
     * Gson skips it because it is static.
     */
    private final static long serialVersionUID = 6519683004043672863L;

    /**
     * Reads in the same order writeToParcel writes: sp, product, store, platform. Each readValue
     * consumes the type tag that writeValue wrote first, so a null field comes back as null
     * without shifting the fields after it.
     */
    protected DiscountBreakup(Parcel in) {
        this.spDiscount = ((String) in.readValue((String.class.getClassLoader())));
        this.productDiscount = ((String) in.readValue((String.class.getClassLoader())));
        this.storeDiscount = ((String) in.readValue((String.class.getClassLoader())));
        this.platformDiscount = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public DiscountBreakup() {
    }

    /**
     * 
     * @return
     *     The platformDiscount
     */
    public String getPlatformDiscount() {
        return platformDiscount;
    }

    /**
     * 
     * @param platformDiscount
     *     The platform_discount
     */
    public void setPlatformDiscount(String platformDiscount) {
        this.platformDiscount = platformDiscount;
    }

    /**
     * 
     * @return
     *     The productDiscount
     */
    public String getProductDiscount() {
        return productDiscount;
    }

    /**
     * 
     * @param productDiscount
     *     The dpproduct_discount
     */
    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    /**
     * 
     * @return
     *     The spDiscount
     */
    public String getSpDiscount() {
        return spDiscount;
    }

    /**
     * 
     * @param spDiscount
     *     The dpsp_discount
     */
    public void setSpDiscount(String spDiscount) {
        this.spDiscount = spDiscount;
    }

    /**
     * 
     * @return
     *     The storeDiscount
     */
    public String getStoreDiscount() {
        return storeDiscount;
    }

    /**
     * 
     * @param storeDiscount
     *     The dpstore_discount
     */
    public void setStoreDiscount(String storeDiscount) {
        this.storeDiscount = storeDiscount;
    }

    /**
     * Each with-method sets one field and returns the same instance, so calls can be chained, as
     * in new DiscountBreakup().withSpDiscount(a).withStoreDiscount(b).
     */
    public DiscountBreakup withPlatformDiscount(String platformDiscount) {
        this.platformDiscount = platformDiscount;
        return this;
    }

    public DiscountBreakup withProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
        return this;
    }

    public DiscountBreakup withSpDiscount(String spDiscount) {
        this.spDiscount = spDiscount;
        return this;
    }

    public DiscountBreakup withStoreDiscount(String storeDiscount) {
        this.storeDiscount = storeDiscount;
        return this;
    }

    /**
     * Android looks up this field by the exact name CREATOR to rebuild instances from a parcel.
     * newArray only allocates an array of the given size, with every slot null.
     */
    public static final Creator<DiscountBreakup> CREATOR = new Creator<DiscountBreakup>() {


        @Override
        public DiscountBreakup createFromParcel(Parcel in) {
            return new DiscountBreakup(in);
        }

        @Override
        public DiscountBreakup[] newArray(int size) {
            return (new DiscountBreakup[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If a field is added or reordered here, the parcel constructor needs the same change;
     * otherwise later values would land in the wrong fields. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(spDiscount);
        dest.writeValue(productDiscount);
        dest.writeValue(storeDiscount);
        dest.writeValue(platformDiscount);
    }

}
