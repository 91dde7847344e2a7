/*
 * Receives the IFSC entry or bank a user picks from search results.
 */
package com.velrevan.search.jdpayupi;

public interface SearchResultListener {

    void onIfscSelected(IfscDetails ifscDetails);

    void onBankSelected(BankListModel bankListModel);
}
