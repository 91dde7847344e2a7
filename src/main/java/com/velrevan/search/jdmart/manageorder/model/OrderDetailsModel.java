/*
 * Holds one order's details as Gson fills them from JSON, with each @SerializedName key mapped to
 * the field below it. @Expose only takes effect when Gson is built to exclude fields without it.
 * The object can be passed on in two ways: by Java serialization, under a fixed serialVersionUID,
 * or through an Android Parcel. For a Parcel, writeToParcel writes fourteen values and then the
 * d_data list, and the Parcel constructor reads them back in that same order. Getters and setters
 * read and replace fields with no checks, so any field is null when its JSON key was absent.
 */
package com.velrevan.search.jdmart.manageorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.jdmart.buyersflow.InfoSection;
import com.velrevan.search.jdmart.buyersflow.ImageInfoSection;
import com.velrevan.search.jdmart.buyersflow.LogisticInfo;
import com.velrevan.search.jdmart.buyersflow.AddressInfo;
import com.velrevan.search.jdmart.buyersflow.OrderDetailsSection;
import com.velrevan.search.jdmart.buyersflow.OrderHeadingSection;
import com.velrevan.search.jdmart.buyersflow.OrderSection;
import com.velrevan.search.jdmart.buyersflow.OrderTrackingInfo;
import com.velrevan.search.jdmart.buyersflow.ProductInfo;
import com.velrevan.search.jdmart.buyersflow.TextValueItem;
import com.velrevan.search.jdmart.orderdetails.CallInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * For Java serialization, every non-null nested object must itself be Serializable at run time, or
 * writing throws NotSerializableException. Parcel.writeValue likewise needs each nested value to
 * be Parcelable, Serializable or another type it can write.
 */
public class OrderDetailsModel implements Serializable, Parcelable {

    @SerializedName("tracking_detail")
    @Expose
    private OrderTrackingInfo trackingDetail;
    @SerializedName("product_detail")
    @Expose
    private ProductInfo productDetail;
    @SerializedName("invoice")
    @Expose
    private ImageInfoSection invoice;
    @SerializedName("delivery_detail")
    @Expose
    private LogisticInfo deliveryDetail;
    @SerializedName("shipping_detail")
    @Expose
    private AddressInfo shippingDetail;
    @SerializedName("jdpayascrow")
    @Expose
    private OrderDetailsSection jdpayascrow;
    @SerializedName("order_detail")
    @Expose
    private OrderSection orderDetail;
    @SerializedName("paymentpopup")
    @Expose
    private OrderHeadingSection paymentpopup;
    @SerializedName("callInfo")
    @Expose
    private CallInfo callInfo;
    @SerializedName("docid")
    @Expose
    private String docid;
    @SerializedName("pid")
    @Expose
    private String pid;
    @SerializedName("compname")
    @Expose
    private String compname;
    @SerializedName("wpurl")
    @Expose
    private String wpurl;
    @SerializedName("trackbutton")
    @Expose
    private TextValueItem trackbutton;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value and breaks the casts. Each readValue gets
     * the class loader of its field's type so that nested Parcelable or Serializable classes can
     * be resolved.
     */
    protected OrderDetailsModel(Parcel in) {
        trackingDetail = (OrderTrackingInfo) in.readValue(OrderTrackingInfo.class.getClassLoader());
        productDetail = (ProductInfo) in.readValue(ProductInfo.class.getClassLoader());
        invoice = (ImageInfoSection) in.readValue(ImageInfoSection.class.getClassLoader());
        deliveryDetail = (LogisticInfo) in.readValue(LogisticInfo.class.getClassLoader());
        shippingDetail = (AddressInfo) in.readValue(AddressInfo.class.getClassLoader());
        jdpayascrow = (OrderDetailsSection) in.readValue(OrderDetailsSection.class.getClassLoader());
        orderDetail = (OrderSection) in.readValue(OrderSection.class.getClassLoader());
        paymentpopup = (OrderHeadingSection) in.readValue(OrderHeadingSection.class.getClassLoader());
        callInfo = (CallInfo) in.readValue(CallInfo.class.getClassLoader());
        docid = (String) in.readValue(String.class.getClassLoader());
        pid = (String) in.readValue(String.class.getClassLoader());
        compname = (String) in.readValue(String.class.getClassLoader());
        wpurl = (String) in.readValue(String.class.getClassLoader());
        trackbutton = (TextValueItem) in.readValue(TextValueItem.class.getClassLoader());
        // readList adds into an existing list, so one must exist first
        d_data = new ArrayList<>();
        // When the writer's d_data was null, writeList stores a negative size and readList adds
        // nothing, so a null list arrives as an empty one.
        in.readList(d_data, InfoSection.class.getClassLoader());
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel,
     * so its name, modifiers and type must stay as they are.
     */
    public static final Creator<OrderDetailsModel> CREATOR = new Creator<OrderDetailsModel>() {
        @Override
        public OrderDetailsModel createFromParcel(Parcel in) {
            return new OrderDetailsModel(in);
        }

        @Override
        public OrderDetailsModel[] newArray(int size) {
            // Returns an array of the given size filled with nulls, which Parcel uses when reading
            // typed arrays.
            return new OrderDetailsModel[size];
        }
    };

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public String getCompname() {
        return compname;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller change this model.
     */
    public List<InfoSection> getD_data() {
        return d_data;
    }

    public LogisticInfo getDeliveryDetail() {
        return deliveryDetail;
    }

    public String getDocid() {
        return docid;
    }

    public ImageInfoSection getInvoice() {
        return invoice;
    }

    public OrderDetailsSection getJdpayascrow() {
        return jdpayascrow;
    }

    public OrderSection getOrderDetail() {
        return orderDetail;
    }

    public OrderHeadingSection getPaymentpopup() {
        return paymentpopup;
    }

    public String getPid() {
        return pid;
    }

    public ProductInfo getProductDetail() {
        return productDetail;
    }

    public AddressInfo getShippingDetail() {
        return shippingDetail;
    }

    public TextValueItem getTrackbutton() {
        return trackbutton;
    }

    public OrderTrackingInfo getTrackingDetail() {
        return trackingDetail;
    }

    public String getWpurl() {
        return wpurl;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public void setCompname(String compname) {
        this.compname = compname;
    }

    public void setD_data(List<InfoSection> d_data) {
        this.d_data = d_data;
    }

    public void setDeliveryDetail(LogisticInfo deliveryDetail) {
        this.deliveryDetail = deliveryDetail;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setInvoice(ImageInfoSection invoice) {
        this.invoice = invoice;
    }

    public void setJdpayascrow(OrderDetailsSection jdpayascrow) {
        this.jdpayascrow = jdpayascrow;
    }

    public void setOrderDetail(OrderSection orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setPaymentpopup(OrderHeadingSection paymentpopup) {
        this.paymentpopup = paymentpopup;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProductDetail(ProductInfo productDetail) {
        this.productDetail = productDetail;
    }

    public void setShippingDetail(AddressInfo shippingDetail) {
        this.shippingDetail = shippingDetail;
    }

    public void setTrackbutton(TextValueItem trackbutton) {
        this.trackbutton = trackbutton;
    }

    public void setTrackingDetail(OrderTrackingInfo trackingDetail) {
        this.trackingDetail = trackingDetail;
    }

    public void setWpurl(String wpurl) {
        this.wpurl = wpurl;
    }

    /**
     * Declared after the methods but bound by Gson like the other fields. It is the last item
     * written to and read from a Parcel.
     */
    @SerializedName("d_data")
    @Expose
    private List<InfoSection> d_data;
    /**
     * Java deserialization checks this value, so changing it makes data serialized under the old
     * value fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6347023775001999381L;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this
     * constructor is what new OrderDetailsModel() and Gson's constructor lookup use. Every field
     * starts null.
     */
    public OrderDetailsModel() {}

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its kind, so null fields are allowed. Each nested object
        // is written as Parcelable or Serializable, depending on what its class implements.
        dest.writeValue(trackingDetail);
        dest.writeValue(productDetail);
        dest.writeValue(invoice);
        dest.writeValue(deliveryDetail);
        dest.writeValue(shippingDetail);
        dest.writeValue(jdpayascrow);
        dest.writeValue(orderDetail);
        dest.writeValue(paymentpopup);
        dest.writeValue(callInfo);
        dest.writeValue(docid);
        dest.writeValue(pid);
        dest.writeValue(compname);
        dest.writeValue(wpurl);
        dest.writeValue(trackbutton);
        // writeList writes the size and then each element through writeValue, so every InfoSection
        // must be a type Parcel can write.
        dest.writeList(d_data);
    }
}
