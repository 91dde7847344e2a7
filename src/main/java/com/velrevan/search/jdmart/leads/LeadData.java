/*
 * Holds one lead record as Gson maps it from JSON keys such as transaction_id and user_data, and
 * lets it move between components through Java serialization or an Android Parcel. writeToParcel
 * writes the nine fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order. The nested LeadUserData travels as its own Parcelable.
 * nationalCatId, productId and imageBasePath have no getters, so they are filled only by Gson or
 * by the Parcel constructor.
 */
package com.velrevan.search.jdmart.leads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeadData implements Serializable, Parcelable
{

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    @Expose
    @SerializedName("national_catid")
    private String nationalCatId;
    @Expose
    @SerializedName("product_id")
    private String productId;
    @Expose
    @SerializedName("user_data")
    private LeadUserData userData;
    @Expose
    @SerializedName("lead_date")
    private String leadDate;
    @Expose
    @SerializedName("leadcount")
    private long leadCount;
    @Expose
    @SerializedName("pname")
    private String productName;
    @Expose
    @SerializedName("pimage")
    private String productImage;
    @Expose
    @SerializedName("imgBasePath")
    private String imageBasePath;
    /**
     * Fixed version id for Java serialization; being static, it is never carried by Gson or the
     * Parcel.
     */
    private final static long serialVersionUID = 3913784016141156055L;

    public String getLeadDate() {
        return leadDate;
    }

    public long getLeadCount() {
        return leadCount;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public LeadUserData getUserData() {
        return userData;
    }

    /**
     * Rebuilds the object from a Parcel. Each readValue must match the position and type of the
     * writeValue in writeToParcel, so adding or reordering a field means changing both methods
     * together, or every later field is read from the wrong slot.
     */
    protected LeadData(Parcel in) {
        this.transactionId = ((String) in.readValue((String.class.getClassLoader())));
        this.nationalCatId = ((String) in.readValue((String.class.getClassLoader())));
        this.productId = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue wrote the nested object as a Parcelable, so readValue rebuilds it through
        // LeadUserData's own CREATOR.
        this.userData = ((LeadUserData) in.readValue((LeadUserData.class.getClassLoader())));
        this.leadDate = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue boxed leadCount as a Long, and this cast unboxes it, so the slot must hold a
        // Long for the cast to succeed.
        this.leadCount = ((long) in.readValue((long.class.getClassLoader())));
        this.productName = ((String) in.readValue((String.class.getClassLoader())));
        this.productImage = ((String) in.readValue((String.class.getClassLoader())));
        this.imageBasePath = ((String) in.readValue((String.class.getClassLoader())));
    }

    public LeadData() {
    }


    /**
     * Factory the Android framework uses to recreate LeadData from a Parcel and to allocate arrays
     * of it.
     */
    public static final Parcelable.Creator<LeadData> CREATOR = new Parcelable.Creator<LeadData>() {

        public LeadData createFromParcel(Parcel in) {
            return new LeadData(in);
        }

        public LeadData[] newArray(int size) {
            return (new LeadData[size]);
        }

    };

    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(transactionId);
        dest.writeValue(nationalCatId);
        dest.writeValue(productId);
        dest.writeValue(userData);
        dest.writeValue(leadDate);
        dest.writeValue(leadCount);
        dest.writeValue(productName);
        dest.writeValue(productImage);
        dest.writeValue(imageBasePath);
    }
}
