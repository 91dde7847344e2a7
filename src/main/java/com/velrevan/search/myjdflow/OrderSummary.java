/*
 * Gson model for an order's totals and line items. Counts, prices and button texts are all kept as
 * strings exactly as the JSON supplies them, next to a list of OrderDetail lines. It passes
 * between Android components as a Parcel or by Java serialization. The Parcel constructor must
 * read the fields in the same order writeToParcel writes them, since a parcel holds only values.
 * Adding a field means adding it at the same position in both methods.
 */
package com.velrevan.search.myjdflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderSummary implements Serializable, Parcelable {

    public static final Creator<OrderSummary> CREATOR = new Creator<OrderSummary>() {
        @Override
        public OrderSummary createFromParcel(Parcel parcel) {
            return new OrderSummary(parcel);
        }

        @Override
        public OrderSummary[] newArray(int size) {
            return new OrderSummary[size];
        }
    };

    @SerializedName("cnt")
    @Expose
    private String cnt;
    @SerializedName("mainCnt")
    @Expose
    private String mainCnt;
    @SerializedName("addonCnt")
    @Expose
    private String addonCnt;
    @SerializedName("serviceFilter")
    @Expose
    private String serviceFilter;
    @SerializedName("totPrice")
    @Expose
    private String totPrice;
    @SerializedName("totPriceText")
    @Expose
    private String totPriceText;
    @SerializedName("totMainPrice")
    @Expose
    private String totMainPrice;
    @SerializedName("totAddOnPrice")
    @Expose
    private String totAddOnPrice;
    @SerializedName("btnText")
    @Expose
    private String btnText;
    @SerializedName("ncatid")
    @Expose
    private String ncatid;
    @SerializedName("oid")
    @Expose
    private String oid;
    /**
     * Left null when the JSON has no "orderDetails" key. writeTypedList and createTypedArrayList
     * carry that null through the parcel, so it comes back as null.
     */
    @SerializedName("orderDetails")
    @Expose
    private List<OrderDetail> orderDetails = null;
    /**
     * Boxed so an absent value stays distinct from 0. The parcel format below keeps that
     * distinction with a flag byte.
     */
    @SerializedName("proceed")
    @Expose
    private Integer proceed;
    @SerializedName("pageCnt")
    @Expose
    private String pageCnt;
    @SerializedName("pageTotalPriceText")
    @Expose
    private String pageTotalPriceText;
    @SerializedName("pageBtnText")
    @Expose
    private String pageBtnText;
    @SerializedName("nextPage")
    @Expose
    private String nextPage;

    protected OrderSummary(Parcel in) {
        cnt = in.readString();
        mainCnt = in.readString();
        addonCnt = in.readString();
        serviceFilter = in.readString();
        totPrice = in.readString();
        totPriceText = in.readString();
        totMainPrice = in.readString();
        totAddOnPrice = in.readString();
        btnText = in.readString();
        ncatid = in.readString();
        oid  = in.readString();
        // Rebuilds each element with OrderDetail.CREATOR, which reads the fields in OrderDetail's
        // own parcel order.
        orderDetails  = in.createTypedArrayList(OrderDetail.CREATOR);
        // A flag byte of 0 means proceed was null and no int follows. Any other value means the
        // next int is proceed.
        if (in.readByte() == 0) {
            proceed = null;
        } else {
            proceed = in.readInt();
        }
        pageCnt = in.readString();
        pageTotalPriceText = in.readString();
        pageBtnText = in.readString();
        nextPage = in.readString();
    }

    public String getBtnText() {
        return btnText;
    }

    public String getCnt() {
        return cnt;
    }

    public String getMainCnt() {
        return mainCnt;
    }

    public String getNcatid() {
        return ncatid;
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getOid() {
        return oid;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public String getPageTotalPriceText() {
        return pageTotalPriceText;
    }

    public Integer getProceed() {
        return proceed;
    }

    public String getTotMainPrice() {
        return totMainPrice;
    }

    public String getTotPrice() {
        return totPrice;
    }

    public String getTotPriceText() {
        return totPriceText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeString accepts null, so absent string fields come back as null rather than empty.
        dest.writeString(cnt);
        dest.writeString(mainCnt);
        dest.writeString(addonCnt);
        dest.writeString(serviceFilter);
        dest.writeString(totPrice);
        dest.writeString(totPriceText);
        dest.writeString(totMainPrice);
        dest.writeString(totAddOnPrice);
        dest.writeString(btnText);
        dest.writeString(ncatid);
        dest.writeString(oid);
        dest.writeTypedList(orderDetails);
        // For proceed 3 this writes byte 1 and then int 3. For null it writes only byte 0,
        // matching the reader, which skips readInt on 0.
        if (proceed == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(proceed);
        }
        dest.writeString(pageCnt);
        dest.writeString(pageTotalPriceText);
        dest.writeString(pageBtnText);
        dest.writeString(nextPage);
    }
}
