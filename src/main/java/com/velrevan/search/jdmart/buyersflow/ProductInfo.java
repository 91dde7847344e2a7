/*
 * Gathers what a product summary shows: heading, subtext, image, name and price strings, a
 * StatusTag, and lists of PriceItem and PaymentItem rows, all filled by Gson from the keys in the
 * annotations. writeToParcel writes the five strings, then the status tag, then the price list and
 * the payment list, and the Parcel constructor reads them in that same sequence. The status tag
 * therefore sits between the strings and the lists, and any reordering must be mirrored on both
 * sides.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrevan.search.jdmart.model.StatusTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements Serializable, Parcelable
{

    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("subtext")
    @Expose
    private String subtext;
    @SerializedName("pimg")
    @Expose
    private String image;
    @SerializedName("pname")
    @Expose
    private String name;
    @SerializedName("pprice")
    @Expose
    private String price;
    @SerializedName("pricearr")
    @Expose
    private List<PriceItem> priceList = null;
    @SerializedName("paymentarr")
    @Expose
    private List<PaymentItem> paymentList = null;
    @SerializedName("status_tag")
    @Expose
    private StatusTag statusTag;
    private final static long serialVersionUID = -8872896008220659096L;

    protected ProductInfo(Parcel in) {
        this.heading = ((String) in.readValue((String.class.getClassLoader())));
        this.subtext = ((String) in.readValue((String.class.getClassLoader())));
        this.image = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.price = ((String) in.readValue((String.class.getClassLoader())));
        // Read before the lists because writeToParcel writes the tag before them; the StatusTag
        // class loader is passed so the nested object can be rebuilt.
        this.statusTag = ((StatusTag) in.readValue((StatusTag.class.getClassLoader())));
        // readList adds into the given lists, so they must exist first
        this.priceList = new ArrayList<PriceItem>();
        // After a parcel round trip a null list comes back empty, since writeList marks null with
        // a negative count and readList then adds nothing.
        in.readList(this.priceList, (PriceItem.class.getClassLoader()));
        this.paymentList = new ArrayList<PaymentItem>();
        in.readList(this.paymentList, (PaymentItem.class.getClassLoader()));
    }

    public ProductInfo() {
    }

    public String getHeading() {
        return heading;
    }

    public List<PaymentItem> getPaymentList()
    {
        return paymentList;
    }

    public String getImage()
    {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public List<PriceItem> getPriceList() {
        return priceList;
    }

    public StatusTag getStatusTag() {
        return statusTag;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(heading);
        // subtext is parceled even though no getter in this class exposes it.
        dest.writeValue(subtext);
        dest.writeValue(image);
        dest.writeValue(name);
        dest.writeValue(price);
        dest.writeValue(statusTag);
        dest.writeList(priceList);
        dest.writeList(paymentList);
    }

    public static final Parcelable.Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {


        @SuppressWarnings({
                "unchecked"
        })
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        public ProductInfo[] newArray(int size) {
            return (new ProductInfo[size]);
        }

    }
            ;

}
