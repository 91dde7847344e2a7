/*
 * Shows a bottom-sheet input dialog. When its hint text is tapped with more than nine characters
 * entered, it hands a login intent carrying the entered number to the owning ResultPageView
 * and closes itself.
 */
package com.velrevan.search.resultpage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.LoginActivityCustomNew
import com.velrevan.search.databinding.BaseInputDialogBinding
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.R

import org.json.JSONException
import org.json.JSONObject

/**
 * callback receives the login intent; the fragment never starts the activity itself.
 */
class LoginBottomSheetFragment(private val callback: ResultPageView) : BottomSheetDialogFragment() {

    lateinit var binding: BaseInputDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run in onCreate, before the dialog is created, for the bottom-sheet theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.base_input_dialog, container, false)

        binding.hintText.setOnClickListener {

            // Requires at least ten characters: a 10-digit number passes and a 9-digit one does
            // nothing. text!! assumes the field's Editable is non-null.
            if(binding.inputField.text!!.length>9){
                DebugLog.logVerbose("login for best deal ")
                val loginActivity = Intent(activity, LoginActivityCustomNew::class.java)
                val obj = JSONObject()
                try {
                    obj.put("calledFrom", "fromhotleads")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val bundle = Bundle()

                // VERIFICATIONOBJ carries the JSON {"calledFrom":"fromhotleads"} as a string, and
                // the bundle passed alongside is empty.
                loginActivity.putExtra("VERIFICATIONOBJ", obj.toString())
                loginActivity.putExtra("number", binding.inputField.text!!.toString())

                callback.startActivityWithExtras(loginActivity, bundle)
                dismiss()
            }

        }

        return  binding.root
    }

}
