/*
 * Groups nested section objects, four strings and a list of InfoSection entries parsed by Gson
 * into one object that can move between Android components as a Parcelable or through Java
 * serialization. writeToParcel writes fifteen single values with writeValue and then the list
 * with writeList. The Parcel constructor reads them back in the same order, so any new field must
 * go in at the same position in both. Getters return the stored references, so a caller that
 * changes a returned section or list also changes this model.
 */
package com.velrevan.search.jdmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.jdmart.buyersflow.InfoSection;
import com.velrevan.search.jdmart.buyersflow.ImageInfoSection;
import com.velrevan.search.jdmart.buyersflow.LogisticInfo;
import com.velrevan.search.jdmart.buyersflow.OrderDetailsSection;
import com.velrevan.search.jdmart.buyersflow.OrderHeadingSection;
import com.velrevan.search.jdmart.buyersflow.OrderSection;
import com.velrevan.search.jdmart.buyersflow.OrderTrackingInfo;
import com.velrevan.search.jdmart.buyersflow.ProductInfo;
import com.velrevan.search.jdmart.buyersflow.AddressInfo;
import com.velrevan.search.jdmart.buyersflow.TextValueItem;
import com.velrevan.search.jdmart.orderdetails.CallInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailsModel implements Serializable, Parcelable {

    @Expose
    @SerializedName("tracking_detail")
    private OrderTrackingInfo trackingDetail;
    @Expose
    @SerializedName("product_detail")
    private ProductInfo productDetail;
    @Expose
    @SerializedName("invoice")
    private ImageInfoSection invoice;
    @Expose
    @SerializedName("delivery_detail")
    private LogisticInfo deliveryDetail;
    @Expose
    @SerializedName("shipping_detail")
    private AddressInfo shippingDetail;
    @Expose
    @SerializedName("jdpayascrow")
    private OrderDetailsSection jdpayascrow;
    @Expose
    @SerializedName("order_detail")
    private OrderSection orderDetail;
    @Expose
    @SerializedName("paymentpopup")
    private OrderHeadingSection paymentpopup;
    @Expose
    @SerializedName("callInfo")
    private CallInfo callInfo;
    @Expose
    @SerializedName("docid")
    private String docid;
    @Expose
    @SerializedName("pid")
    private String pid;
    @Expose
    @SerializedName("compname")
    private String compname;
    @Expose
    @SerializedName("wpurl")
    private String wpurl;
    @Expose
    @SerializedName("trackbutton")
    private TextValueItem trackbutton;
    @Expose
    @SerializedName("custData")
    private CustData custData;

    /**
     * After a parcel round trip this is never null, because the constructor always creates a list
     * before filling it.
     */
    @Expose
    @SerializedName("d_data")
    private List<InfoSection> d_data;

    /**
     * Fixed identifier for Java serialization; every nested section type held in a non-null field
     * must itself be Serializable, or serializing this object fails with NotSerializableException.
     */
    private final static long serialVersionUID = -6347023775001999381L;

    /**
     * Each readValue gets the field's own class loader so that nested Parcelable or Serializable
     * objects can be resolved. If the order here drifts from writeToParcel, a value of one type is
     * cast to another and a ClassCastException is thrown.
     */
    protected OrderDetailsModel(Parcel in) {
        this.trackingDetail = ((OrderTrackingInfo) in.readValue((OrderTrackingInfo.class.getClassLoader())));
        this.productDetail = ((ProductInfo) in.readValue((ProductInfo.class.getClassLoader())));
        this.invoice = ((ImageInfoSection) in.readValue((ImageInfoSection.class.getClassLoader())));
        this.deliveryDetail = ((LogisticInfo) in.readValue((LogisticInfo.class.getClassLoader())));
        this.shippingDetail = ((AddressInfo) in.readValue((AddressInfo.class.getClassLoader())));
        this.jdpayascrow = ((OrderDetailsSection) in.readValue((OrderDetailsSection.class.getClassLoader())));
        this.orderDetail = ((OrderSection) in.readValue((OrderSection.class.getClassLoader())));
        this.paymentpopup = ((OrderHeadingSection) in.readValue((OrderHeadingSection.class.getClassLoader())));
        this.callInfo = ((CallInfo) in.readValue((CallInfo.class.getClassLoader())));
        this.docid = ((String) in.readValue((String.class.getClassLoader())));
        this.pid = ((String) in.readValue((String.class.getClassLoader())));
        this.compname = ((String) in.readValue((String.class.getClassLoader())));
        this.wpurl = ((String) in.readValue((String.class.getClassLoader())));
        this.trackbutton = ((TextValueItem) in.readValue((TextValueItem.class.getClassLoader())));
        this.custData = ((CustData) in.readValue((CustData.class.getClassLoader())));
        // readList fills the given list, so it must exist first
        this.d_data = new ArrayList<>();
        // Example: if d_data was null when written, writeList records a length of -1 and readList
        // adds nothing, so the rebuilt model holds an empty list rather than null.
        in.readList(this.d_data, (InfoSection.class.getClassLoader()));
    }

    public OrderDetailsModel() {
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public String getCompname() {
        return compname;
    }

    /**
     * Returns the live list, not a copy; on a Gson-parsed object it is null when the "d_data" key
     * is missing.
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

    public CustData getCustData() {
        return custData;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts a nested object only if Parcel knows its type, such as Parcelable or
        // Serializable, and throws RuntimeException otherwise; null fields are written as a null
        // tag and read back as null.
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
        dest.writeValue(custData);
        // Written last so that the constructor reads the fifteen single values first; writeList
        // passes each element through writeValue in turn.
        dest.writeList(d_data);
    }

    /**
     * Android finds this field by name to rebuild the model from a Parcel, for example from an
     * Intent extra.
     */
    public static final Creator<OrderDetailsModel> CREATOR = new Creator<OrderDetailsModel>() {
        @Override
        public OrderDetailsModel createFromParcel(Parcel source) {
            return new OrderDetailsModel(source);
        }

        @Override
        public OrderDetailsModel[] newArray(int size) {
            return new OrderDetailsModel[size];
        }
    };
}
