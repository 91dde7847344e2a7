/*
 * The selection sheet as JdPayActivity and SendMoneyFragment open it: the same dialog as
 * SelectionDialog, with the argument keys, modes and actions under the names those screens use.
 */
package com.velrevan.search.jdpayupi

class SendMoneySelectBankDialog : SelectionDialog() {

    companion object {
        val afDataKey = SelectionDialog.dataKey
        val labelKey = SelectionDialog.typeKey
        val labelValue = SelectionDialog.TYPE_BUSINESSES

        /** Actions of onSendMoneyAction. */
        val upiLandingKey = "upilanding"
        val bankPayKey = SelectionDialog.BANK_PAY
        val selectionKey = SelectionDialog.SHOW_CONTACTS
        val noneKey = "none"
        val otherKey = "other"

        /** Results of onSendMoneyResult. */
        val primaryKey = "primary"
        val inviteKey = "invite"
        val secondaryKey = "secondary"

        fun argDataKey() = afDataKey
        fun argTypeKey() = labelKey
        fun typeContacts() = labelValue
        fun typeBusinesses() = labelValue
        fun typeAccountDetails() = SelectionDialog.TYPE_ACCOUNT_DETAILS

        fun actionShowContacts() = selectionKey
        fun actionCancel() = SelectionDialog.CANCEL
        fun actionDismiss() = "dismiss"
        fun actionRequestMoney() = "requestmoney"
        fun actionChangeVpa() = "changevpa"
        fun actionUpdateVpa() = "updatevpa"
        fun actionBankOnboarding() = "bankonboarding"
    }
}
