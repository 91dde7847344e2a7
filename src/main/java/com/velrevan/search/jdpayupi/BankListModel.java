/*
 * One bank of the bank-list reply, carried as an option of UpiPaymentResponse and read by Gson from
 * the reply's "result" array. BankAdapter and BankListAdapter show its name and logo; without a
 * logo URL they build one from the bank code. Its code is sent when the user picks the bank.
 * Serializable, as it travels inside UpiPaymentResponse.
 */
package com.velrevan.search.jdpayupi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankListModel implements Serializable {

    @Expose
    @SerializedName("bankname")
    private String bankName;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("logo")
    private String logoUrl;

    public String getBankName() {
        return bankName;
    }

    public String getCode() {
        return code;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
