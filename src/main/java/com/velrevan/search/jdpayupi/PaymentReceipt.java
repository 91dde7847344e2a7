/*
 * Holds the details of one completed payment as parsed from JSON: order and doc ids, company,
 * amount, date, car number, bank name and bank icon. Getters cover the bank name, car number,
 * company, doc id and icon. The amount, date and order id are reached only through the parcel or
 * serialization. Parcel reading and writing share one eight-field order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentReceipt implements java.io.Serializable, Parcelable {
    
    @Expose
    @SerializedName("order_id")
    private String orderId;
    @Expose
    @SerializedName("docid")
    private String docId;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    /**
     * A boxed Long, unlike the String amount in PaymentHistoryItem. Gson therefore expects a JSON
     * number or a numeric string here, and a missing key leaves the field null.
     */
    @Expose
    @SerializedName("payable_amount")
    private Long payableAmount;
    @Expose
    @SerializedName("payment_date")
    private String paymentDate;
    @Expose
    @SerializedName("car_number")
    private String carNumber;
    @Expose
    @SerializedName("bank_name")
    private String bankName;
    @Expose
    @SerializedName("icon")
    private String icon;
    private final static long serialVersionUID = 67249151224307561L;
    
    
    public String getBankName() {
        return bankName;
    }
    
    public String getCarNumber() {
        return carNumber;
    }
    
    public String getCompanyName() {
        return companyName;
    }
    
    public String getDocId() {
        return docId;
    }
    
    public String getIcon() {
        return icon;
    }
    
    public static final Creator<PaymentReceipt> CREATOR = new Creator<PaymentReceipt>() {
        
        
        public PaymentReceipt createFromParcel(Parcel in) {
            return new PaymentReceipt(in);
        }
        
        public PaymentReceipt[] newArray(int size) {
            return (new PaymentReceipt[size]);
        }
        
    };
    
    protected PaymentReceipt(Parcel in) {
        this.orderId = ((String) in.readValue((String.class.getClassLoader())));
        this.docId = ((String) in.readValue((String.class.getClassLoader())));
        this.companyName = ((String) in.readValue((String.class.getClassLoader())));
        // The cast is to Long because writeValue keeps the boxed type. A null amount comes back as
        // null rather than 0.
        this.payableAmount = ((Long) in.readValue((Long.class.getClassLoader())));
        this.paymentDate = ((String) in.readValue((String.class.getClassLoader())));
        this.carNumber = ((String) in.readValue((String.class.getClassLoader())));
        this.bankName = ((String) in.readValue((String.class.getClassLoader())));
        this.icon = ((String) in.readValue((String.class.getClassLoader())));
    }
    
    public PaymentReceipt() {
    }
    
    public int describeContents() {
        return 0;
    }
    
    /**
     * Any new field must be added here and read at the same position in the Parcel constructor.
     * Otherwise every later value shifts into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(orderId);
        dest.writeValue(docId);
        dest.writeValue(companyName);
        dest.writeValue(payableAmount);
        dest.writeValue(paymentDate);
        dest.writeValue(carNumber);
        dest.writeValue(bankName);
        dest.writeValue(icon);
    }
    
}
