/*
 * Holds a price summary: shipping fee, order amount and total paid as numbers, each with a
 * dp-prefixed String twin, plus a product count and a list of PaymentMode entries. Values come in
 * through setters or the Parcel constructor and go out through getters, writeToParcel or Java
 * serialization. writeToParcel and the Parcel constructor are one protocol that writes and reads
 * the same eight values in the same order, so adding, removing or reordering a field means
 * changing both together.
 */
package com.velrevan.search.marketplace.model.orderDetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSummaryPrice implements Serializable, Parcelable
{

    @SerializedName("shipping_fee")
    @Expose
    private long shippingFee;
    @SerializedName("dp_shipping_fee")
    @Expose
    private String dpShippingFee;
    @SerializedName("order_amount")
    @Expose
    private float orderAmount;
    @SerializedName("dp_order_amount")
    @Expose
    private String dpOrderAmount;
    @SerializedName("total_paid")
    @Expose
    private float totalPaid;
    @SerializedName("dp_total_paid")
    @Expose
    private String dpTotalPaid;
    @SerializedName("product_count")
    @Expose
    private long productCount;
    @SerializedName("payment_modes")
    @Expose
    private List<PaymentMode> paymentModes = null;
    /**
     * This is fixed so stored serialized instances still match after the class is edited; changing
     * it makes earlier serialized forms unreadable.
     */
    private final static long serialVersionUID = 3210186608724545337L;

    /**
     * Android rebuilds instances from a Parcel through this CREATOR; newArray only allocates an
     * array of nulls.
     */
    public final static Parcelable.Creator<OrderSummaryPrice> CREATOR = new Creator<OrderSummaryPrice>() {


        public OrderSummaryPrice createFromParcel(Parcel in) {
            return new OrderSummaryPrice(in);
        }

        public OrderSummaryPrice[] newArray(int size) {
            return (new OrderSummaryPrice[size]);
        }

    }
            ;

    protected OrderSummaryPrice(Parcel in) {
        // readValue returns an Object and the cast unboxes it, so a null or differently boxed
        // value at this position throws instead of giving 0. The order of these reads must follow
        // writeToParcel, with shippingFee first and paymentModes last.
        this.shippingFee = ((long) in.readValue((long.class.getClassLoader())));
        this.dpShippingFee = ((String) in.readValue((String.class.getClassLoader())));
        this.orderAmount = ((float) in.readValue((float.class.getClassLoader())));
        this.dpOrderAmount = ((String) in.readValue((String.class.getClassLoader())));
        this.totalPaid = ((float) in.readValue((float.class.getClassLoader())));
        this.dpTotalPaid = ((String) in.readValue((String.class.getClassLoader())));
        this.productCount = ((long) in.readValue((long.class.getClassLoader())));
        // readList fills an existing list, so one has to be there first
        this.paymentModes = new ArrayList<>();
        in.readList(this.paymentModes, (PaymentMode.class.getClassLoader()));
    }

    public OrderSummaryPrice() {
    }

    public long getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(long shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getDpShippingFee() {
        return dpShippingFee;
    }

    public void setDpShippingFee(String dpShippingFee) {
        this.dpShippingFee = dpShippingFee;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getDpOrderAmount() {
        return dpOrderAmount;
    }

    public void setDpOrderAmount(String dpOrderAmount) {
        this.dpOrderAmount = dpOrderAmount;
    }

    public float getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(float totalPaid) {
        this.totalPaid = totalPaid;
    }

    public String getDpTotalPaid() {
        return dpTotalPaid;
    }

    public void setDpTotalPaid(String dpTotalPaid) {
        this.dpTotalPaid = dpTotalPaid;
    }

    public long getProductCount() {
        return productCount;
    }

    public void setProductCount(long productCount) {
        this.productCount = productCount;
    }

    public List<PaymentMode> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(List<PaymentMode> paymentModes) {
        this.paymentModes = paymentModes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // writeValue boxes each primitive, and the casts in the Parcel constructor depend on that
        // boxed type, so changing a field from long or float means editing both sides.
        dest.writeValue(shippingFee);
        dest.writeValue(dpShippingFee);
        dest.writeValue(orderAmount);
        dest.writeValue(dpOrderAmount);
        dest.writeValue(totalPaid);
        dest.writeValue(dpTotalPaid);
        dest.writeValue(productCount);
        // This is written last to match readList in the Parcel constructor. Its elements are
        // PaymentMode objects, which are themselves Parcelable.
        dest.writeList(paymentModes);
    }
}
