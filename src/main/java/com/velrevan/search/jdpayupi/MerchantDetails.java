/*
 * Holds one merchant's record as Gson reads it from JSON through the @SerializedName keys, and
 * passes it between Android components either by Java serialization or as a Parcel. Only the
 * address, company name and KYC status have getters; the other fields are carried along but
 * nothing here reads them. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so adding or moving a field means changing both methods together.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantDetails implements java.io.Serializable, Parcelable {

    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("mobile_display")
    private String mobileDisplay;
    @Expose
    @SerializedName("email_display")
    private String emailDisplay;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("kyc_status")
    private int kycStatus;
    /**
     * Fixed value, so Java-serialized copies stay compatible as long as the field set does not
     * change.
     */
    private final static long serialVersionUID = -7393310390915577574L;


    public String getAddress() {
        return address;
    }
    
    public String getCompanyName() {
        return companyName;
    }
    
    public int getKycStatus() {
        return kycStatus;
    }
    
    public static final Creator<MerchantDetails> CREATOR = new Creator<MerchantDetails>() {
        
        
        public MerchantDetails createFromParcel(Parcel in) {
            return new MerchantDetails(in);
        }
        
        public MerchantDetails[] newArray(int size) {
            return (new MerchantDetails[size]);
        }
        
    };
    
    protected MerchantDetails(Parcel in) {
        this.docId = ((String) in.readValue((String.class.getClassLoader())));
        this.companyName = ((String) in.readValue((String.class.getClassLoader())));
        this.mobileDisplay = ((String) in.readValue((String.class.getClassLoader())));
        this.emailDisplay = ((String) in.readValue((String.class.getClassLoader())));
        this.address = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue boxes kycStatus to an Integer and this cast unboxes it again. A JSON response
        // without kyc_status leaves it at 0, and that 0 round-trips through the parcel as 0.
        this.kycStatus = ((int) in.readValue((int.class.getClassLoader())));
    }
    
    public MerchantDetails() {
    }
    
    public int describeContents() {
        return  0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(docId);
        dest.writeValue(companyName);
        dest.writeValue(mobileDisplay);
        dest.writeValue(emailDisplay);
        dest.writeValue(address);
        dest.writeValue(kycStatus);
    }
}
