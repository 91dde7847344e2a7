package com.velrevan.search.jdpayupi

/**
 * Choices made in the UPI selection dialogs and bank lists, reported back to the screen that
 * opened them (JdPayActivity, UpiLandingFragment, SendMoneyFragment, FastTagFragment,
 * AddAcoutActivity).
 */
interface BankSelectListener {
    /** A business was picked from the send-money list. */
    fun onBusinessSelected(business: MobileBusinessData)

    /** An action of the dialog was tapped; type names the action. */
    fun onSendMoneyAction(data: UpiPaymentResponse, type: String)

    /** The dialog closed with a choice; type names what was chosen. */
    fun onSendMoneyResult(data: UpiPaymentResponse, type: String)

    /** A bank account was picked. */
    fun onAccountSelected(account: BankAccount)

    /** A bank was picked from the bank list. */
    fun onBankSelected(bank: BankListModel)

    /** A bank of the FASTag/UPI bank list was picked. */
    fun onBankInfoSelected(bankInfo: BankInfo)
}
