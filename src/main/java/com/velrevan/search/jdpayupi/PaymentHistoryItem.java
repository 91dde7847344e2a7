/*
 * Represents one entry in a payment history list. Eleven fields come from JSON through Gson keys,
 * while remark and statusCode have no annotations and are set through setters. Several setters let
 * callers replace display fields such as company name, doc id, data type and profile picture after
 * parsing. The item can travel by Java serialization or as a Parcel, and all fourteen fields are
 * written and read in one fixed order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentHistoryItem implements java.io.Serializable, Parcelable {
    
    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    /**
     * The amount is kept as the JSON string, so no numeric parsing happens in this class.
     */
    @Expose
    @SerializedName("payable_amount")
    private String payableAmount;
    @Expose
    @SerializedName("payment_date")
    private String paymentDate;
    @Expose
    @SerializedName("is_jadoo")
    private String isJadoo;
    @Expose
    @SerializedName("vendor_mobile")
    private String vendorMobile;
    @Expose
    @SerializedName("profile_pic")
    private String profilePic;
    @Expose
    @SerializedName("datatype")
    private String dataType;
    @Expose
    @SerializedName("txn_upi_id")
    private String txnUpiId;
    @Expose
    @SerializedName("account_no")
    private String accountNo;
    private String remark = "";
    private int statusCode = 0;
    /** Name shown for the payee, resolved on the device from the contacts; not part of the JSON. */
    private String localName;
    private final static long serialVersionUID = -4512272959575960658L;
    
    public String getAccountNo() {
        return accountNo;
    }
    
    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getCompanyName() {
        return companyName;
    }
    
    public String getDataType() {
        return dataType;
    }
    
    public String getDocId() {
        return docId;
    }
    
    public int getStatusCode() {
        return statusCode;
    }
    
    public String getIsJadoo() {
        return isJadoo;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public String getProfilePic() {
        return profilePic;
    }
    
    public String getTxnUpiId() {
        return txnUpiId;
    }
    
    public String getVendorMobile() {
        return vendorMobile;
    }
    
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
    
    public void setDocId(String docId) {
        this.docId = docId;
    }
    
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
    
    public static final Creator<PaymentHistoryItem> CREATOR = new Creator<PaymentHistoryItem>() {
        
        
        public PaymentHistoryItem createFromParcel(Parcel in) {
            return new PaymentHistoryItem(in);
        }
        
        public PaymentHistoryItem[] newArray(int size) {
            return (new PaymentHistoryItem[size]);
        }
        
    };
    
    /**
     * The order must match writeToParcel exactly: docId through accountNo in declaration order,
     * then remark, then statusCode, then localName.
     */
    protected PaymentHistoryItem(Parcel in) {
        this.docId = ((String) in.readValue((String.class.getClassLoader())));
        this.orderId = ((String) in.readValue((String.class.getClassLoader())));
        this.companyName = ((String) in.readValue((String.class.getClassLoader())));
        this.payableAmount = ((String) in.readValue((String.class.getClassLoader())));
        this.paymentDate = ((String) in.readValue((String.class.getClassLoader())));
        this.isJadoo = ((String) in.readValue((String.class.getClassLoader())));
        this.vendorMobile = ((String) in.readValue((String.class.getClassLoader())));
        this.profilePic = ((String) in.readValue((String.class.getClassLoader())));
        this.dataType = ((String) in.readValue((String.class.getClassLoader())));
        this.txnUpiId = ((String) in.readValue((String.class.getClassLoader())));
        this.accountNo = ((String) in.readValue((String.class.getClassLoader())));
        this.remark = ((String) in.readValue((String.class.getClassLoader())));
        // writeValue(int) boxes statusCode to an Integer, readValue returns that Integer, and the
        // cast unboxes it. It cannot be null here, because the writer always writes a primitive.
        this.statusCode = ((int) in.readValue((int.class.getClassLoader())));
        this.localName = ((String) in.readValue((String.class.getClassLoader())));
    }
    
    public PaymentHistoryItem() {
    }
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Each field is written with writeValue, which tags the value with its type so that readValue
     * can restore the Strings and the Integer.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(docId);
        dest.writeValue(orderId);
        dest.writeValue(companyName);
        dest.writeValue(payableAmount);
        dest.writeValue(paymentDate);
        dest.writeValue(isJadoo);
        dest.writeValue(vendorMobile);
        dest.writeValue(profilePic);
        dest.writeValue(dataType);
        dest.writeValue(txnUpiId);
        dest.writeValue(accountNo);
        // remark is written even when it is "", which keeps the reader's positions aligned. A null
        // remark also works, because writeValue records null explicitly.
        dest.writeValue(remark);
        dest.writeValue(statusCode);
        dest.writeValue(localName);
    }
    
}
