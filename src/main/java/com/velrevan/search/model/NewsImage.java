/*
 * Holds seventeen string fields read from JSON through the keys named in @SerializedName, and
 * moves them between Android components either by Java serialization or as a Parcelable. The
 * Parcel constructor and writeToParcel form a matched pair. writeToParcel writes every field in a
 * fixed order, and the constructor, reached through CREATOR, reads them back in that same order.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsImage implements Serializable, Parcelable {

    @SerializedName("redirection_type")
    @Expose
    private String redirectionType;
    @SerializedName("is_active")
    @Expose
    private String isActive;
    @SerializedName("txn_btn_txt")
    @Expose
    private String txnBtnTxt;
    @SerializedName("txn_url")
    @Expose
    private String txnUrl;
    @SerializedName("shortBy")
    @Expose
    private String shortBy;
    @SerializedName("pageLimit")
    @Expose
    private String pageLimit;
    @SerializedName("landingPage_type")
    @Expose
    private String landingPageType;
    @SerializedName("docid")
    @Expose
    private String docid;
    @SerializedName("txn_btn_url")
    @Expose
    private String txnBtnUrl;
    @SerializedName("vid")
    @Expose
    private String vid;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("vname")
    @Expose
    private String vname;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("categoryName")
    @Expose
    private String categoryName;
    @SerializedName("button")
    @Expose
    private String buttonText;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, because each readValue
     * consumes the next value. Moving or adding a field on only one side shifts every later field
     * into the wrong variable; for example, swapping docid and txnBtnUrl here would put the button
     * URL into docid. Values written as null come back as null.
     */
    protected NewsImage(Parcel in) {
        redirectionType = (String) in.readValue(String.class.getClassLoader());
        isActive = (String) in.readValue(String.class.getClassLoader());
        txnBtnTxt = (String) in.readValue(String.class.getClassLoader());
        txnUrl = (String) in.readValue(String.class.getClassLoader());
        shortBy = (String) in.readValue(String.class.getClassLoader());
        pageLimit = (String) in.readValue(String.class.getClassLoader());
        landingPageType = (String) in.readValue(String.class.getClassLoader());
        docid = (String) in.readValue(String.class.getClassLoader());
        txnBtnUrl = (String) in.readValue(String.class.getClassLoader());
        vid = (String) in.readValue(String.class.getClassLoader());
        productId = (String) in.readValue(String.class.getClassLoader());
        productName = (String) in.readValue(String.class.getClassLoader());
        vname = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        buttonText = (String) in.readValue(String.class.getClassLoader());
        imgUrl = (String) in.readValue(String.class.getClassLoader());
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDocid() {
        return docid;
    }
    public String getImgUrl() {
        return imgUrl;
    }



    /**
     * Gives Gson and other callers an empty instance whose fields all start as null.
     */
    public NewsImage() {
    }

    public String getIsActive() {
        return isActive;
    }

    public String getLandingPageType() {
        return landingPageType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRedirectionType() {
        return redirectionType;
    }

    public String getTxnBtnTxt() {
        return txnBtnTxt;
    }

    public String getTxnBtnUrl() {
        return txnBtnUrl;
    }

    public String getVid() {
        return vid;
    }

    public String getVname() {
        return vname;
    }

    /**
     * Fixes the stream version for Java serialization, so objects written before a compatible
     * change to the fields still read back; changing the number makes older serialized forms fail
     * to load.
     */
    private static final long serialVersionUID = 7870439155667093986L;

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses writeValue, which tags each value with its type and records nulls, so the constructor's
     * readValue calls restore the same values; the flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(redirectionType);
        dest.writeValue(isActive);
        dest.writeValue(txnBtnTxt);
        dest.writeValue(txnUrl);
        dest.writeValue(shortBy);
        dest.writeValue(pageLimit);
        dest.writeValue(landingPageType);
        dest.writeValue(docid);
        dest.writeValue(txnBtnUrl);
        dest.writeValue(vid);
        dest.writeValue(productId);
        dest.writeValue(productName);
        dest.writeValue(vname);
        dest.writeValue(categoryId);
        dest.writeValue(categoryName);
        dest.writeValue(buttonText);
        dest.writeValue(imgUrl);
    }

    /**
     * Android reads this static field to rebuild NewsImage objects from a parcel; newArray returns
     * an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<NewsImage> CREATOR = new Parcelable.Creator<NewsImage>() {
        @Override
        public NewsImage createFromParcel(Parcel in) {
            return new NewsImage(in);
        }

        @Override
        public NewsImage[] newArray(int size) {
            return new NewsImage[size];
        }
    };
}
