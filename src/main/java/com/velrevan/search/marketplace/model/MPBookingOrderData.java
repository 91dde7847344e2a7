/*
 * Holds the data for one marketplace order: identifiers, the placement time and its text, status
 * strings, product and price fields, delivery location, and nested status and rating objects. Gson
 * fills it from the annotated JSON keys, and the object moves between Android components as a
 * Parcelable. writeToParcel emits twenty values in a fixed order, writing strings directly and the
 * two nested objects with writeParcelable. The protected constructor must read them back in
 * exactly that order.
 */
package com.velrevan.search.marketplace.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPBookingOrderData implements Parcelable, Serializable {
    @Expose
    @SerializedName("orderid")
    private String orderId;
    @Expose
    @SerializedName("order_placed_on")
    private String orderPlacedOn;
    @Expose
    @SerializedName("order_placed_on_txt")
    private String orderPlacedOnTxt;
    /**
     * orderStatus is a plain string, while status holds a nested MPBookingStatus. They are stored
     * independently, and nothing in this class keeps them consistent.
     */
    @Expose
    @SerializedName("order_status")
    private String orderStatus;
    @Expose
    @SerializedName("status")
    private MPBookingStatus status;
    @Expose
    @SerializedName("dc_pid")
    private String dcPid;
    @Expose
    @SerializedName("product_displayname")
    private String productDisplayname;
    @Expose
    @SerializedName("image_url")
    private String imageUrl;
    @Expose
    @SerializedName("psv_node_id")
    private String psvNodeId;
    @Expose
    @SerializedName("psv_node_name")
    private String psvNodeName;
    /**
     * The mrp, selling, total and shipping prices are all kept as strings and never parsed. This
     * class does not check that total_price equals selling_price times quantity or includes
     * shipping.
     */
    @Expose
    @SerializedName("mrp")
    private String mrp;
    /**
     * As a primitive, quantity defaults to 0 when the key is missing from the JSON.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;
    @Expose
    @SerializedName("selling_price")
    private String sellingPrice;
    @Expose
    @SerializedName("total_price")
    private String totalPrice;
    @Expose
    @SerializedName("shipping_price")
    private String shippingPrice;
    @Expose
    @SerializedName("shipping_type")
    private String shippingType;
    @Expose
    @SerializedName("delivery_pincode")
    private String deliveryPincode;
    @Expose
    @SerializedName("delivery_city")
    private String deliveryCity;
    @Expose
    @SerializedName("delivery_addressid")
    private String deliveryAddressid;
    @Expose
    @SerializedName("rating")
    private MPBookingRating rating;

    /**
     * Reads in the order writeToParcel writes: four strings, then status, then ten strings,
     * quantity as an int, seven more strings, and rating last. readParcelable is given each nested
     * class's loader so it can resolve the class name stored in the parcel. A null written for
     * status or rating reads back as null.
     */
    protected MPBookingOrderData(Parcel in) {
        orderId = in.readString();
        orderPlacedOn = in.readString();
        orderPlacedOnTxt = in.readString();
        orderStatus = in.readString();
        status = in.readParcelable(MPBookingStatus.class.getClassLoader());
        dcPid = in.readString();
        productDisplayname = in.readString();
        imageUrl = in.readString();
        psvNodeId = in.readString();
        psvNodeName = in.readString();
        mrp = in.readString();
        quantity = in.readInt();
        sellingPrice = in.readString();
        totalPrice = in.readString();
        shippingPrice = in.readString();
        shippingType = in.readString();
        deliveryPincode = in.readString();
        deliveryCity = in.readString();
        deliveryAddressid = in.readString();
        rating = in.readParcelable(MPBookingRating.class.getClassLoader());
    }

    /**
     * Android requires this field by this exact name to unparcel the order. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<MPBookingOrderData> CREATOR = new Creator<MPBookingOrderData>() {
        @Override
        public MPBookingOrderData createFromParcel(Parcel in) {
            return new MPBookingOrderData(in);
        }

        @Override
        public MPBookingOrderData[] newArray(int size) {
            return new MPBookingOrderData[size];
        }
    };

    public String getDcPid() {
        return this.dcPid;
    }

    public String getDeliveryAddressid() {
        return this.deliveryAddressid;
    }

    public String getDeliveryCity() {
        return this.deliveryCity;
    }

    public String getDeliveryPincode() {
        return this.deliveryPincode;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMrp() {
        return this.mrp;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOrderPlacedOn() {
        return this.orderPlacedOn;
    }

    public String getOrderPlacedOnTxt() {
        return this.orderPlacedOnTxt;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public String getProductDisplayname() {
        return this.productDisplayname;
    }

    public String getPsvNodeId() {
        return this.psvNodeId;
    }

    public String getPsvNodeName() {
        return this.psvNodeName;
    }

    /**
     * Returns 0 for an order whose JSON had no quantity key.
     */
    public int getQuantity() {
        return this.quantity;
    }

    public MPBookingRating getRating() {
        return this.rating;
    }

    public String getSellingPrice() {
        return this.sellingPrice;
    }

    public String getShippingPrice() {
        return this.shippingPrice;
    }

    public String getShippingType() {
        return this.shippingType;
    }

    public MPBookingStatus getStatus() {
        return this.status;
    }

    public String getTotalPrice() {
        return this.totalPrice;
    }

    public void setDcPid(String dcPid) {
        this.dcPid = dcPid;
    }

    public void setDeliveryAddressid(String deliveryAddressid) {
        this.deliveryAddressid = deliveryAddressid;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public void setDeliveryPincode(String deliveryPincode) {
        this.deliveryPincode = deliveryPincode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPlacedOn(String orderPlacedOn) {
        this.orderPlacedOn = orderPlacedOn;
    }

    public void setOrderPlacedOnTxt(String orderPlacedOnTxt) {
        this.orderPlacedOnTxt = orderPlacedOnTxt;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductDisplayname(String productDisplayname) {
        this.productDisplayname = productDisplayname;
    }

    public void setPsvNodeId(String psvNodeId) {
        this.psvNodeId = psvNodeId;
    }

    public void setPsvNodeName(String psvNodeName) {
        this.psvNodeName = psvNodeName;
    }

    /**
     * The setter stores any int, including 0 or a negative value. Nothing here checks it against
     * the prices.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRating(MPBookingRating rating) {
        this.rating = rating;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public void setStatus(MPBookingStatus status) {
        this.status = status;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each writeParcelable records the nested object's class name and then its contents, or a null
     * marker when the object is null. The same flags are passed on to status and rating so they
     * are written under the same conditions. Inserting a field anywhere in this sequence needs the
     * same insertion in the constructor; otherwise, for example, rating would be read from the
     * bytes meant for a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderPlacedOn);
        dest.writeString(orderPlacedOnTxt);
        dest.writeString(orderStatus);
        dest.writeParcelable(status,flags);
        dest.writeString(dcPid);
        dest.writeString(productDisplayname);
        dest.writeString(imageUrl);
        dest.writeString(psvNodeId);
        dest.writeString(psvNodeName);
        dest.writeString(mrp);
        dest.writeInt(quantity);
        dest.writeString(sellingPrice);
        dest.writeString(totalPrice);
        dest.writeString(shippingPrice);
        dest.writeString(shippingType);
        dest.writeString(deliveryPincode);
        dest.writeString(deliveryCity);
        dest.writeString(deliveryAddressid);
        dest.writeParcelable(rating,flags);
    }
}
