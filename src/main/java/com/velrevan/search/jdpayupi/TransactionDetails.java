/*
 * Record of one payment transaction as delivered in JSON: order and document ids, parties, amount,
 * status fields, payment method details and contact data, all kept as strings. Gson fills the
 * fields by their JSON keys, and the class travels between components as a Parcelable that writes
 * and reads twenty-seven strings in declaration order. Its only constructor is the protected one
 * that reads a Parcel.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionDetails implements Serializable, Parcelable {

    /**
     * There are only three getters; the other fields have package access, so same-package code
     * reads and changes them directly.
     */
    public String getAmount() {
        return amount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getType() {
        return type;
    }

    /**
     * Each JSON key maps to the field below it as written; for example, "compayname" fills
     * companyName and "mihpayid" fills mihpayId.
     */
    @SerializedName("orderid")
    @Expose
    String orderId;

    @SerializedName("docid")
    @Expose
    String docId;

    @SerializedName("compayname")
    @Expose
    String companyName;

    @SerializedName("updatedon")
    @Expose
    String updatedOn;

    @SerializedName("nickname")
    @Expose
    String nickname;

    @SerializedName("payment_status")
    @Expose
    String paymentStatus;

    @SerializedName("block_flag")
    @Expose
    String blockFlag;

    /**
     * amount is text and nothing here parses it, so values such as "0", "" or null pass through
     * unchanged.
     */
    @SerializedName("amount")
    @Expose
    String amount;

    @SerializedName("payment_date")
    @Expose
    String paymentDate;

    @SerializedName("card_type")
    @Expose
    String cardType;

    @SerializedName("bank_ref_no")
    @Expose
    String bankRefNo;

    @SerializedName("mihpayid")
    @Expose
    String mihpayId;

    @SerializedName("is_jadoo")
    @Expose
    String isJadoo;

    @SerializedName("payment_type")
    @Expose
    String paymentType;

    @SerializedName("payment_mode")
    @Expose
    String paymentMode;

    @SerializedName("user_name")
    @Expose
    String userName;

    @SerializedName("user_mobile")
    @Expose
    String userMobile;

    @SerializedName("user_email")
    @Expose
    String userEmail;

    @SerializedName("ft_trans_reason")
    @Expose
    String ftTransReason;

    @SerializedName("manual_trans_status")
    @Expose
    String manualTransStatus;

    @SerializedName("identifier")
    @Expose
    String identifier;

    @SerializedName("status_mode")
    @Expose
    String statusMode;

    @SerializedName("type")
    @Expose
    String type;

    @SerializedName("status_text")
    @Expose
    String statusText;

    @SerializedName("profile_image")
    @Expose
    String profileImage;

    @SerializedName("vendor_mobile")
    @Expose
    String vendorMobile;

    @SerializedName("account_no")
    @Expose
    String accountNo;

    /**
     * Android locates this public static CREATOR by name to unparcel; it only delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
        @SuppressWarnings({
                "unchecked"
        })
        public TransactionDetails createFromParcel(Parcel in) {
            return new TransactionDetails(in);
        }

        public TransactionDetails[] newArray(int size) {
            return (new TransactionDetails[size]);
        }

    };

    /**
     * Uses readString rather than readValue, so it must pair with writeString, which stores no
     * type tag. The twenty-seven reads must match the writes one to one, with orderId first and
     * accountNo last.
     */
    protected TransactionDetails(Parcel in) {
        // A null written by writeString reads back as null here, so absent JSON values survive
        // parcelling.
        this.orderId = in.readString();
        this.docId = in.readString();
        this.companyName = in.readString();
        this.updatedOn = in.readString();
        this.nickname = in.readString();
        this.paymentStatus = in.readString();
        this.blockFlag = in.readString();
        this.amount = in.readString();
        this.paymentDate = in.readString();
        this.cardType = in.readString();
        this.bankRefNo = in.readString();
        this.mihpayId = in.readString();
        this.isJadoo = in.readString();
        this.paymentType = in.readString();
        this.paymentMode = in.readString();
        this.userName = in.readString();
        this.userMobile = in.readString();
        this.userEmail = in.readString();
        this.ftTransReason = in.readString();
        this.manualTransStatus = in.readString();
        this.identifier = in.readString();
        this.statusMode = in.readString();
        this.type = in.readString();
        this.statusText = in.readString();
        this.profileImage = in.readString();
        this.vendorMobile = in.readString();
        this.accountNo = in.readString();
    }

    /**
     * Returns 0 because no file descriptor is written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order. A field must be written here and read in the constructor
     * at the same position; a read added without its matching write makes every later field take
     * its neighbour's value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(docId);
        dest.writeString(companyName);
        dest.writeString(updatedOn);
        dest.writeString(nickname);
        dest.writeString(paymentStatus);
        dest.writeString(blockFlag);
        dest.writeString(amount);
        dest.writeString(paymentDate);
        dest.writeString(cardType);
        dest.writeString(bankRefNo);
        dest.writeString(mihpayId);
        dest.writeString(isJadoo);
        dest.writeString(paymentType);
        dest.writeString(paymentMode);
        dest.writeString(userName);
        dest.writeString(userMobile);
        dest.writeString(userEmail);
        dest.writeString(ftTransReason);
        dest.writeString(manualTransStatus);
        dest.writeString(identifier);
        dest.writeString(statusMode);
        dest.writeString(type);
        dest.writeString(statusText);
        dest.writeString(profileImage);
        dest.writeString(vendorMobile);
        dest.writeString(accountNo);
    }
}
