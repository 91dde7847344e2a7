/*
 * Account details attached to a refund option, which Gson reads from the keys acc, bank,
 * cashfree_verified and verification_text. Being Serializable lets it travel inside a serialized
 * BuyerRefundModeOption.
 */
package com.velrevan.search.marketplace.model.cancelOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Info implements Serializable {
    @SerializedName("acc")
    @Expose
    private String acc;
    @SerializedName("bank")
    @Expose
    private String bank;
    /**
     * Kept as a String exactly as sent, not as a boolean, so any check on it compares text. The
     * Java name drops the underscore, while the annotation keeps the JSON key as it is.
     */
    @SerializedName("cashfree_verified")
    @Expose
    private String cashfreeverified;
    @SerializedName("verification_text")
    @Expose
    private String verificationtext;

    public String getAcc() {
        return acc;
    }

    public String getBank() {
        return bank;
    }

    public String getCashfreeverified() {
        return cashfreeverified;
    }

    public String getVerificationtext() {
        return verificationtext;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCashfreeverified(String cashfreeverified) {
        this.cashfreeverified = cashfreeverified;
    }

    public void setVerificationtext(String verificationtext) {
        this.verificationtext = verificationtext;
    }
}
