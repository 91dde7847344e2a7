/*
 * Holds one product entry parsed from JSON by Gson and carried between Android components either
 * as a Parcelable or through Java serialization. Gson fills the annotated fields from the JSON
 * keys named in @SerializedName. Callers can also set fields through plain setters or the
 * chainable with methods, which change this same object and return it. The three quantity getters
 * never return null or empty and fall back to "0" instead. Parcel transport depends on
 * writeToParcel and the Parcel constructor walking the same fields in the same order, so the two
 * must always be edited together.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable,Parcelable
{

    @SerializedName("dc_pid")
    @Expose
    private String dcPid;
    @SerializedName("pb_pid")
    @Expose
    private String pbPid;
    @SerializedName("product_displayname")
    @Expose
    private String productDisplayname;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("rating")
    @Expose
    private String rating;
    @SerializedName("review")
    @Expose
    private String review;
    /**
     * Starts at "0" so an object built with the no-arg constructor, which Gson uses here, keeps
     * "0" when the JSON has no quantity key; an explicit JSON null, a setter or a parcel can still
     * make it null, which the getter covers.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity ="0";
    /**
     * Same "0" default as quantity, for the lower and upper limits.
     */
    @SerializedName("quantity_min")
    @Expose
    private String quantityMin = "0";
    @SerializedName("quantity_max")
    @Expose
    private String quantityMax = "0";
    @SerializedName("stock_tip")
    @Expose
    private String stockTip;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("is_available")
    @Expose
    private String isAvailable;
    @SerializedName("unavailable_key")
    @Expose
    private String unavailableKey;
    @SerializedName("unavailable_reason")
    @Expose
    private String unavailableReason;
    @SerializedName("product_tag")
    @Expose
    private String productTag;
    @SerializedName("price")
    @Expose
    private Price price;
    /**
     * Filled from the JSON key prodOffers; the explicit null start means a product without that
     * key has no list at all, not an empty one, so callers must check for null before iterating.
     */
    @SerializedName("prodOffers")
    @Expose
    private List<DatumMP> offers = null;
    @SerializedName("event_info")
    @Expose
    private EventInfo eventInfo;
    @SerializedName("logistics")
    @Expose
    private Logistics logistics;

    @SerializedName("change_notif")
    @Expose
    private List<String> changenotif;

    /**
     * Pins the Java serialization version; changing this number makes previously serialized
     * Product objects fail to deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = -874932848685603129L;

    public List<String> getChangenotif() {
        return changenotif;
    }

    public void setChangenotif(List<String> changenotif) {
        this.changenotif = changenotif;
    }

    public String getDcPid() {
        return dcPid;
    }

    public void setDcPid(String dcPid) {
        this.dcPid = dcPid;
    }

    public String getPbPid() {
        return pbPid;
    }

    public void setPbPid(String pbPid) {
        this.pbPid = pbPid;
    }

    public String getProductDisplayname() {
        return productDisplayname;
    }

    public void setProductDisplayname(String productDisplayname) {
        this.productDisplayname = productDisplayname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    /**
     * Returns "0" for null or empty, so callers can parse the result without a null check; for
     * example a quantity set to "" returns "0". A non-numeric value such as "abc" is returned
     * unchanged.
     */
    public String getQuantity() {

        if (quantity == null || quantity.isEmpty()) {
            return "0";
        }

        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Same fallback as getQuantity, applied to the minimum.
     */
    public String getQuantityMin() {
        if (quantityMin == null || quantityMin.isEmpty()) {
            return "0";
        }
        return quantityMin;
    }

    public void setQuantityMin(String quantityMin) {
        this.quantityMin = quantityMin;
    }

    /**
     * Same fallback as getQuantity, applied to the maximum.
     */
    public String getQuantityMax() {

        if (quantityMax == null || quantityMax.isEmpty()) {
            return "0";
        }
        return quantityMax;
    }

    public void setQuantityMax(String quantityMax) {
        this.quantityMax = quantityMax;
    }

    public String getStockTip() {
        return stockTip;
    }

    public void setStockTip(String stockTip) {
        this.stockTip = stockTip;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the raw string from the is_available key, not a boolean, so the caller decides which
     * values count as available; it is null when the key was absent.
     */
    public String isIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getUnavailableKey() {
        return unavailableKey;
    }

    public void setUnavailableKey(String unavailableKey) {
        this.unavailableKey = unavailableKey;
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }

    public void setUnavailableReason(String unavailableReason) {
        this.unavailableReason = unavailableReason;
    }

    public String getProductTag() {
        return productTag;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public List<DatumMP> getOffers() {
        return offers;
    }

    public void setOffers(List<DatumMP> offers) {
        this.offers = offers;
    }

    public EventInfo getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }


    /**
     * The with methods assign a field and return this instance rather than a copy, so a chain such
     * as new Product().withDcPid(a).withPrice(p) builds one object, and calling them on a shared
     * product changes it for every holder.
     */
    public Product withDcPid(String dcPid) {
        this.dcPid = dcPid;
        return this;
    }


    public Product withPbPid(String pbPid) {
        this.pbPid = pbPid;
        return this;
    }


    public Product withProductDisplayname(String productDisplayname) {
        this.productDisplayname = productDisplayname;
        return this;
    }


    public Product withUrl(String url) {
        this.url = url;
        return this;
    }


    public Product withRating(String rating) {
        this.rating = rating;
        return this;
    }


    public Product withReview(String review) {
        this.review = review;
        return this;
    }


    public Product withQuantity(String quantity) {
        this.quantity = quantity;
        return this;
    }


    public Product withQuantityMin(String quantityMin) {
        this.quantityMin = quantityMin;
        return this;
    }


    public Product withQuantityMax(String quantityMax) {
        this.quantityMax = quantityMax;
        return this;
    }


    public Product withStockTip(String stockTip) {
        this.stockTip = stockTip;
        return this;
    }


    public Product withImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }


    public Product withIsAvailable(String isAvailable) {
        this.isAvailable = isAvailable;
        return this;
    }


    public Product withUnavailableKey(String unavailableKey) {
        this.unavailableKey = unavailableKey;
        return this;
    }


    public Product withUnavailableReason(String unavailableReason) {
        this.unavailableReason = unavailableReason;
        return this;
    }


    public Product withProductTag(String productTag) {
        this.productTag = productTag;
        return this;
    }


    public Product withPrice(Price price) {
        this.price = price;
        return this;
    }


    public Product withOffers(List<DatumMP> offers) {
        this.offers = offers;
        return this;
    }


    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public Product withLogistics(Logistics logistics) {
        this.logistics = logistics;
        return this;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild Product objects from a
     * parcel; createFromParcel hands the parcel to the protected constructor and newArray supplies
     * typed arrays for parcelled arrays.
     */
    public final static Parcelable.Creator<Product> CREATOR = new Creator<Product>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Product createFromParcel(android.os.Parcel in) {
            return new Product(in);
        }

        public Product[] newArray(int size) {
            return (new Product[size]);
        }

    }
            ;

    /**
     * Reads the values in exactly the order writeToParcel writes them, pbPid first, then dcPid,
     * and so on to logistics. readValue returns whatever object the matching writeValue stored, so
     * reordering lines here without reordering them there puts values into the wrong fields or
     * fails a cast with ClassCastException. Field initializers run before this body, but a null
     * quantity that was written comes back null and replaces the "0" default.
     */
    @SuppressWarnings("unchecked")
    protected Product(android.os.Parcel in) {
        this.pbPid = ((String) in.readValue((String.class.getClassLoader())));
        this.dcPid = ((String) in.readValue((String.class.getClassLoader())));
        this.productDisplayname = ((String) in.readValue((String.class.getClassLoader())));
        this.url = ((String) in.readValue((String.class.getClassLoader())));
        this.rating = ((String) in.readValue((String.class.getClassLoader())));
        this.review = ((String) in.readValue((String.class.getClassLoader())));
        this.quantity = ((String) in.readValue((String.class.getClassLoader())));
        this.quantityMin = ((String) in.readValue((String.class.getClassLoader())));
        this.quantityMax = ((String) in.readValue((String.class.getClassLoader())));
        this.stockTip = ((String) in.readValue((String.class.getClassLoader())));
        this.imageUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.isAvailable = ((String) in.readValue((String.class.getClassLoader())));
        this.unavailableKey = ((String) in.readValue((String.class.getClassLoader())));
        this.unavailableReason = ((String) in.readValue((String.class.getClassLoader())));
        this.productTag = ((String) in.readValue((String.class.getClassLoader())));
        // lists are written with writeValue, so they are read back the same way
        this.changenotif = ((List<String>) in.readValue((String.class.getClassLoader())));
        // Price and Logistics are rebuilt through their own class loaders; writeValue can only
        // store them if they are Parcelable or Serializable, otherwise writeToParcel throws a
        // RuntimeException.
        this.price = ((Price) in.readValue((Price.class.getClassLoader())));
        this.offers = ((List<DatumMP>) in.readValue((DatumMP.class.getClassLoader())));
        this.eventInfo = ((EventInfo) in.readValue((EventInfo.class.getClassLoader())));
        this.logistics = ((Logistics) in.readValue((Logistics.class.getClassLoader())));
    }

    /**
     * Gson uses this constructor, so the field initializers run and the quantities start at "0".
     */
    public Product() {
    }

    /**
     * Returns 0 because nothing written contains a file descriptor.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * Each writeValue stores a type tag with the value, so null fields come back as null after the
     * round trip; this order is the read order of the Parcel constructor.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(pbPid);
        dest.writeValue(dcPid);
        dest.writeValue(productDisplayname);
        dest.writeValue(url);
        dest.writeValue(rating);
        dest.writeValue(review);
        dest.writeValue(quantity);
        dest.writeValue(quantityMin);
        dest.writeValue(quantityMax);
        dest.writeValue(stockTip);
        dest.writeValue(imageUrl);
        dest.writeValue(isAvailable);
        dest.writeValue(unavailableKey);
        dest.writeValue(unavailableReason);
        dest.writeValue(productTag);
        dest.writeValue(changenotif);
        dest.writeValue(price);
        dest.writeValue(offers);
        dest.writeValue(eventInfo);
        dest.writeValue(logistics);
    }

}
