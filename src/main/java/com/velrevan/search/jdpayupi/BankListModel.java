/*
 * One bank of the bank-list reply, carried as an option of UpiPaymentResponse. Its readers
 * (BankAdapter, BankListAdapter, UpiLandingFragment: name, code and logo URL) are not in the
 * build yet, so it has no members so far. Serializable, as it travels inside UpiPaymentResponse.
 */
package com.velrevan.search.jdpayupi;

import java.io.Serializable;

public class BankListModel implements Serializable {
}
