/*
 * Holds one vendor offer that Gson reads from JSON and that can travel between Android components
 * as a Parcelable or through Java serialization. Gson fills the fields by their @SerializedName
 * keys and uses the public no-argument constructor, so the three list fields start as empty
 * ArrayLists when a key is missing. writeToParcel and the protected Parcel constructor must handle
 * the same fields in the same order, and CREATOR joins the two. Getters and setters hand values
 * and list references straight through, so callers share the lists held here.
 */
package com.velrevan.search.detailpage.detailsbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailsVendorOfferData implements Serializable,Parcelable {

    /**
     * Fixed serialization id, so instances written by Java serialization still read back after
     * compatible changes to the fields.
     */
    private final static long serialVersionUID = 3765302282157657238L;


    /**
     * Starts as an empty list, not null, because the Parcel constructor appends into the existing
     * list with readList instead of creating one. An explicit JSON null for this key still
     * replaces it with null.
     */
    @Expose
    @SerializedName("terms")
    private List<String> terms = new ArrayList<String>();

    @Expose
    @SerializedName("img_array")
    private List<String> img_array = new ArrayList<String>();

    @Expose
    @SerializedName("desc_array")
    private List<String> desc_array = new ArrayList<String>();

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("heading")
    private String heading;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("status_color")
    private String statusColor;

    @Expose
    @SerializedName("inapp")
    private String inapp;

    @Expose
    @SerializedName("offerid")
    private String offerid;

    @Expose
    @SerializedName("parent_id")
    private String parent_id;


    @Expose
    @SerializedName("redirection_url")
    private String redirection_url;

    @Expose
    @SerializedName("discount")
    private String discount;

    @Expose
    @SerializedName("discount_txt")
    private String discount_txt;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("product_price")
    private String product_price;

    @Expose
    @SerializedName("button_text")
    private String button_text;

    /**
     * Primitive int, so it reads as 0 when the key is absent. It is parceled as a boxed Integer
     * through writeValue.
     */
    @Expose
    @SerializedName("cartCount")
    private int cartCount;

    @Expose
    @SerializedName("imgtext")
    private String imgtext;

    @Expose
    @SerializedName("final_amount")
    private String final_amount;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("discounted_price")
    private String discounted_price;

    @Expose
    @SerializedName("discount_percentage")
    private String discount_percentage;

    private String eventData;

    private String impressionjdtracstatus;


    /**
     * Rebuilds an offer in exactly the order writeToParcel wrote it: 22 single values, then the
     * three lists. Each readValue returns the next value no matter which field it was written for.
     * Adding, removing or reordering a field on one side only shifts every later value into the
     * wrong field and can make a cast fail.
     */
    protected DetailsVendorOfferData(Parcel in) {
        img = (String) in.readValue(String.class.getClassLoader());
        heading = (String) in.readValue(String.class.getClassLoader());
        desc = (String) in.readValue(String.class.getClassLoader());
        date = (String) in.readValue(String.class.getClassLoader());
        source = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        statusColor = (String) in.readValue(String.class.getClassLoader());
        inapp= (String) in.readValue(String.class.getClassLoader());
        offerid = (String) in.readValue(String.class.getClassLoader());
        parent_id = (String) in.readValue(String.class.getClassLoader());
        redirection_url= (String) in.readValue(String.class.getClassLoader());
        discount= (String) in.readValue(String.class.getClassLoader());
        discount_txt= (String) in.readValue(String.class.getClassLoader());
        amount = (String) in.readValue(String.class.getClassLoader());
        product_price = (String) in.readValue(String.class.getClassLoader());
        button_text = (String) in.readValue(String.class.getClassLoader());
        // writeValue stored cartCount as an Integer, so this cast unboxes it. The class loader
        // argument plays no part for a boxed value.
        cartCount = (int) in.readValue(String.class.getClassLoader());
        imgtext = (String) in.readValue(String.class.getClassLoader());
        final_amount = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        discounted_price = (String) in.readValue(String.class.getClassLoader());
        discount_percentage = (String) in.readValue(String.class.getClassLoader());
        // readList adds into the lists already created by the field initializers, which run before
        // this constructor body. Those initializers must stay non-null, because readList on a null
        // list throws.
        in.readList(terms, String.class.getClassLoader());
        in.readList(img_array, String.class.getClassLoader());
        in.readList(desc_array, String.class.getClassLoader());

    }

    /**
     * Used by Gson and by callers that fill the offer through setters. Every non-list field starts
     * null or 0.
     */
    public DetailsVendorOfferData() {
    }


    /**
     * Android uses CREATOR to rebuild offers from a Parcel, and newArray lets it allocate typed
     * arrays of them.
     */
    public static final Creator<DetailsVendorOfferData> CREATOR = new Creator<DetailsVendorOfferData>() {
        @Override
        public DetailsVendorOfferData createFromParcel(Parcel in) {
            return new DetailsVendorOfferData(in);
        }

        @Override
        public DetailsVendorOfferData[] newArray(int size) {
            return new DetailsVendorOfferData[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getButton_text() {
        return button_text;
    }

    public int getCartCount() {
        return cartCount;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the held list itself, so edits made by the caller show in this offer and in anything
     * later parceled from it.
     */
    public List<String> getDesc_array() {
        return desc_array;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_percentage() {
        return discount_percentage;
    }

    public String getDiscount_txt() {
        return discount_txt;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public String getEventData() {
        return eventData;
    }

    public String getFinal_amount() {
        return final_amount;
    }

    public String getHeading() {
        return heading;
    }

    public String getImg() {
        return img;
    }

    public List<String> getImg_array() {
        return img_array;
    }

    public String getImgtext() {
        return imgtext;
    }

    public String getImpressionjdtracstatus() {
        return impressionjdtracstatus;
    }

    public String getInapp() {
        return inapp;
    }

    public String getOfferid() {
        return offerid;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getRedirection_url() {
        return redirection_url;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public List<String> getTerms() {
        return terms;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the given reference as is, without copying, so later edits to the caller's list show
     * here.
     */
    public void setDesc_array(List<String> desc_array) {
        this.desc_array = desc_array;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_percentage(String discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public void setDiscount_txt(String discount_txt) {
        this.discount_txt = discount_txt;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setFinal_amount(String final_amount) {
        this.final_amount = final_amount;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_array(List<String> img_array) {
        this.img_array = img_array;
    }

    public void setImgtext(String imgtext) {
        this.imgtext = imgtext;
    }

    public void setImpressionjdtracstatus(String impressionjdtracstatus) {
        this.impressionjdtracstatus = impressionjdtracstatus;
    }

    public void setInapp(String inapp) {
        this.inapp = inapp;
    }

    public void setOfferid(String offerid) {
        this.offerid = offerid;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setRedirection_url(String redirection_url) {
        this.redirection_url = redirection_url;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public void setTerms(List<String> terms) {
        this.terms = terms;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 22 single values and then the three lists, in the order the Parcel constructor
     * reads them; eventData and impressionjdtracstatus are left out. Any change here needs the
     * same change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(img);
        dest.writeValue(heading);
        dest.writeValue(desc);
        dest.writeValue(date);
        dest.writeValue(source);
        dest.writeValue(status);
        dest.writeValue(statusColor);
        dest.writeValue(inapp);
        dest.writeValue(offerid);
        dest.writeValue(parent_id);
        dest.writeValue(redirection_url);
        dest.writeValue(discount);
        dest.writeValue(discount_txt);
        dest.writeValue(amount);
        dest.writeValue(product_price);
        dest.writeValue(button_text);
        // Auto-boxed to Integer by writeValue, which is why the reader casts the result back to
        // int.
        dest.writeValue(cartCount);
        dest.writeValue(imgtext);
        dest.writeValue(final_amount);
        dest.writeValue(price);
        dest.writeValue(discounted_price);
        dest.writeValue(discount_percentage);
        dest.writeList(terms);
        dest.writeList(img_array);
        dest.writeList(desc_array);
    }
}
