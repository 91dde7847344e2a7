/*
 * Holds one payment record with ids, two status strings, two error code and message pairs, payer
 * and payee account details, the amount and timestamps, every value kept as a String. Gson fills
 * the fields from snake_case keys plus one camelCase "txnStatus". Only some fields are readable
 * through getters. The whole record can be parceled or Java-serialized, and the Parcel constructor
 * and writeToParcel walk the same thirty fields in the same order.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionStatus implements Serializable, Parcelable {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("unique_id")
    @Expose
    private String uniqueId;
    @SerializedName("trans_type")
    @Expose
    private String transType;
    /**
     * "transaction_status" and "txnStatus" are separate JSON keys kept in separate fields. Only
     * this one has a getter, so getTransactionStatus never reflects txnStatus.
     */
    @SerializedName("transaction_status")
    @Expose
    private String transactionStatus;
    /**
     * "error_code"/"error_msg" and "txn_error_code"/"txn_error_msg" are also distinct pairs; only
     * txnErrorMsg is readable through a getter.
     */
    @SerializedName("error_code")
    @Expose
    private String errorCode;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;
    @SerializedName("txn_error_code")
    @Expose
    private String txnErrorCode;
    @SerializedName("txn_error_msg")
    @Expose
    private String txnErrorMsg;
    @SerializedName("dispute_id")
    @Expose
    private String disputeId;
    @SerializedName("transaction_remarks")
    @Expose
    private String transactionRemarks;
    @SerializedName("transaction_date")
    @Expose
    private String transactionDate;
    /**
     * "npci_trxn_id" and "npci_conf_trxn_id" are separate ids; only npciTrxnId has a getter.
     */
    @SerializedName("npci_trxn_id")
    @Expose
    private String npciTrxnId;
    @SerializedName("npci_conf_trxn_id")
    @Expose
    private String npciConfTrxnId;
    @SerializedName("upi_txn_ref_no")
    @Expose
    private String upiTxnRefNo;
    @SerializedName("cust_ref_num")
    @Expose
    private String custRefNum;
    /**
     * Kept as text and never parsed. Gson's String adapter also accepts a JSON number here and
     * stores its written form, so 250.5 becomes "250.5".
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("payer_ac_no")
    @Expose
    private String payerAcNo;
    @SerializedName("payer_ifsc_code")
    @Expose
    private String payerIfscCode;
    @SerializedName("payer_name")
    @Expose
    private String payerName;
    @SerializedName("payer_mobile")
    @Expose
    private String payerMobile;
    @SerializedName("payer_virtual_address")
    @Expose
    private String payerVirtualAddress;
    @SerializedName("payee_ac_no")
    @Expose
    private String payeeAcNo;
    @SerializedName("payee_virtual_address")
    @Expose
    private String payeeVirtualAddress;
    @SerializedName("payee_ac_name")
    @Expose
    private String payeeAcName;
    @SerializedName("txnStatus")
    @Expose
    private String txnStatus;
    @SerializedName("payee_mobile")
    @Expose
    private String payeeMobile;
    @SerializedName("payee_ifsc_code")
    @Expose
    private String payeeIfscCode;
    @SerializedName("pay_type")
    @Expose
    private String payType;
    /**
     * "createdon", "updatedon" and "transaction_date" are all held as raw strings with no date
     * parsing.
     */
    @SerializedName("createdon")
    @Expose
    private String createdOn;
    @SerializedName("updatedon")
    @Expose
    private String updatedOn;
    /**
     * Ties Java serialization to this field layout; a different value makes copies serialized
     * earlier fail to load with InvalidClassException.
     */
    private final static long serialVersionUID = 4104416124964278677L;

    /**
     * Reads all thirty values with readValue in the exact order writeToParcel writes them, from
     * orderId first to updatedOn last. Inserting a field in one method without the same spot in
     * the other shifts every later value. Since every field is a String, a null written on one
     * side comes back as null.
     */
    protected TransactionStatus(Parcel in) {
        this.orderId = ((String) in.readValue((String.class.getClassLoader())));
        this.uniqueId = ((String) in.readValue((String.class.getClassLoader())));
        this.transType = ((String) in.readValue((String.class.getClassLoader())));
        this.transactionStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.errorCode = ((String) in.readValue((String.class.getClassLoader())));
        this.errorMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.txnErrorCode = ((String) in.readValue((String.class.getClassLoader())));
        this.txnErrorMsg = ((String) in.readValue((String.class.getClassLoader())));
        this.disputeId = ((String) in.readValue((String.class.getClassLoader())));
        this.transactionRemarks = ((String) in.readValue((String.class.getClassLoader())));
        this.transactionDate = ((String) in.readValue((String.class.getClassLoader())));
        this.npciTrxnId = ((String) in.readValue((String.class.getClassLoader())));
        this.npciConfTrxnId = ((String) in.readValue((String.class.getClassLoader())));
        this.upiTxnRefNo = ((String) in.readValue((String.class.getClassLoader())));
        this.custRefNum = ((String) in.readValue((String.class.getClassLoader())));
        this.amount = ((String) in.readValue((String.class.getClassLoader())));
        this.payerAcNo = ((String) in.readValue((String.class.getClassLoader())));
        this.payerIfscCode = ((String) in.readValue((String.class.getClassLoader())));
        this.payerName = ((String) in.readValue((String.class.getClassLoader())));
        this.payerMobile = ((String) in.readValue((String.class.getClassLoader())));
        this.payerVirtualAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.payeeAcNo = ((String) in.readValue((String.class.getClassLoader())));
        this.payeeVirtualAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.payeeAcName = ((String) in.readValue((String.class.getClassLoader())));
        // txnStatus sits between payeeAcName and payeeMobile here, matching its place in
        // writeToParcel rather than the order of the getters.
        this.txnStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.payeeMobile = ((String) in.readValue((String.class.getClassLoader())));
        this.payeeIfscCode = ((String) in.readValue((String.class.getClassLoader())));
        this.payType = ((String) in.readValue((String.class.getClassLoader())));
        this.createdOn = ((String) in.readValue((String.class.getClassLoader())));
        this.updatedOn = ((String) in.readValue((String.class.getClassLoader())));
    }

    public TransactionStatus() {
    }

    /**
     * Returns the amount exactly as received, with no number conversion, so any arithmetic has to
     * parse it first.
     */
    public String getAmount() {
        return amount;
    }

    public String getCustRefNum() {
        return custRefNum;
    }

    public String getNpciTrxnId() {
        return npciTrxnId;
    }


    public String getPayeeAcName() {
        return payeeAcName;
    }


    public String getPayeeVirtualAddress() {
        return payeeVirtualAddress;
    }


    public String getPayerName() {
        return payerName;
    }


    public String getPayerVirtualAddress() {
        return payerVirtualAddress;
    }


    public String getTransactionDate() {
        return transactionDate;
    }


    public String getTransactionRemarks() {
        return transactionRemarks;
    }


    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTxnErrorMsg() {
        return txnErrorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(orderId);
        dest.writeValue(uniqueId);
        dest.writeValue(transType);
        dest.writeValue(transactionStatus);
        dest.writeValue(errorCode);
        dest.writeValue(errorMsg);
        dest.writeValue(txnErrorCode);
        dest.writeValue(txnErrorMsg);
        dest.writeValue(disputeId);
        dest.writeValue(transactionRemarks);
        dest.writeValue(transactionDate);
        dest.writeValue(npciTrxnId);
        dest.writeValue(npciConfTrxnId);
        dest.writeValue(upiTxnRefNo);
        dest.writeValue(custRefNum);
        dest.writeValue(amount);
        dest.writeValue(payerAcNo);
        dest.writeValue(payerIfscCode);
        dest.writeValue(payerName);
        dest.writeValue(payerMobile);
        dest.writeValue(payerVirtualAddress);
        dest.writeValue(payeeAcNo);
        dest.writeValue(payeeVirtualAddress);
        dest.writeValue(payeeAcName);
        dest.writeValue(txnStatus);
        dest.writeValue(payeeMobile);
        dest.writeValue(payeeIfscCode);
        dest.writeValue(payType);
        dest.writeValue(createdOn);
        dest.writeValue(updatedOn);
    }

    /**
     * The framework calls createFromParcel when rebuilding from a Parcel and newArray when it
     * needs a typed array; both only delegate.
     */
    public static final Creator<TransactionStatus> CREATOR = new Creator<TransactionStatus>() {
        @Override
        public TransactionStatus createFromParcel(Parcel in) {
            return new TransactionStatus(in);
        }

        @Override
        public TransactionStatus[] newArray(int size) {
            return new TransactionStatus[size];
        }
    };

}
