/*
 * One bank of the bank-list reply ("result" array), read by Gson: its name, its code and the URL
 * of its logo. Serializable, as it travels inside UpiPaymentResponse through fragment arguments.
 */
package com.velrevan.search.jdpayupi;

import java.io.Serializable;

public class BankListModel implements Serializable {

    private String bankName;
    private String code;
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
