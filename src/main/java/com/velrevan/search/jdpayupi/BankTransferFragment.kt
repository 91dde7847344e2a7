/*
 * Sends money to a bank account by account number and IFSC: the payee's UPI address is the
 * account's NPCI address ACCOUNT@IFSC.ifsc.npci, and the payment itself runs in
 * UpiSendMoneyActivity.
 */
package com.velrevan.search.jdpayupi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils

class BankTransferFragment : Fragment() {

    private lateinit var accountNumberField: EditText
    private lateinit var confirmAccountField: EditText
    private lateinit var ifscField: EditText
    private lateinit var nameField: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bank_transfer, container, false)
        accountNumberField = view.findViewById(R.id.account_number)
        confirmAccountField = view.findViewById(R.id.confirm_account_number)
        ifscField = view.findViewById(R.id.ifsc_code)
        nameField = view.findViewById(R.id.account_holder_name)
        view.findViewById<View>(R.id.back).setOnClickListener { activity?.onBackPressed() }
        view.findViewById<TextView>(R.id.proceed).setOnClickListener { proceed() }
        return view
    }

    private fun proceed() {
        val account = accountNumberField.text.toString().trim()
        val ifsc = ifscField.text.toString().trim().uppercase()
        val name = nameField.text.toString().trim()
        if (account.isEmpty() || account != confirmAccountField.text.toString().trim()) {
            HomepageUtils.showToastSafely(activity, "Account numbers don't match")
            return
        }
        // An IFSC is 4 letters, a 0 and 6 letters or digits.
        if (!ifsc.matches(Regex("[A-Z]{4}0[A-Z0-9]{6}"))) {
            HomepageUtils.showToastSafely(activity, "Please enter a valid IFSC")
            return
        }
        if (name.isEmpty()) {
            HomepageUtils.showToastSafely(activity, "Please enter the account holder's name")
            return
        }
        val upiUrl = "upi://pay?pa=" + Uri.encode("$account@$ifsc.ifsc.npci") + "&pn=" + Uri.encode(name)
        val intent = Intent(activity, UpiSendMoneyActivity::class.java)
        intent.putExtra("upiurl", upiUrl)
        intent.putExtra("payee_vpa_type", "AC")
        startActivity(intent)
    }
}
