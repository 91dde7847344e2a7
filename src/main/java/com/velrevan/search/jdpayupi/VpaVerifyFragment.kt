package com.velrevan.search.jdpayupi

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.upi.Upi
import com.velrevan.search.util.DialogUtils
import com.velrevan.search.util.NetworkUtils
import org.json.JSONObject

/**
 * Lets the user enter a FASTag car number, validates the VPA built from it
 * and starts a UPI payment to that VPA when it is valid.
 */
class VpaVerifyFragment : Fragment(), ResponseListener {

    /**
     * Cached so that a recreated view reuses the same hierarchy, along with its listeners and bank
     * data.
     */
    private var rootView: View? = null
    private var numberInput: AppCompatMultiAutoCompleteTextView? = null
    private var clearButton: AppCompatImageView? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var verifyButton: Button? = null
    private var layoutContainer: RelativeLayout? = null
    private var textWatcher: TextWatcher? = null
    private var bankModel: BankInfo? = null
    private var progressDialog: Dialog? = null

    /**
     * Callers use getArgKey to store the BankInfo under the same key that onCreateView reads back.
     */
    companion object {
        private const val argKey = "data"

        fun getArgKey(): String = argKey
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A cached view is returned as is, so the arguments are not read again and no second
        // watcher is added.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.f_vpa_verify, container, false)
        numberInput = rootView!!.findViewById(R.id.ac_car_number)
        clearButton = rootView!!.findViewById(R.id.clear_button)
        backButton = rootView!!.findViewById(R.id.back_button)
        titleText = rootView!!.findViewById(R.id.title_text)
        verifyButton = rootView!!.findViewById(R.id.verify_btn)
        layoutContainer = rootView!!.findViewById(R.id.layout_container)
        
        val bundle = arguments
        // Precondition: the arguments must hold a BankInfo under argKey. Otherwise the !! or the
        // cast throws out of onCreateView, since nothing here catches it.
        bankModel = bundle!!.getSerializable(argKey) as BankInfo
        titleText!!.text = "${bankModel!!.bankName} FASTag"
        
        backButton!!.setOnClickListener { view -> onBackClick(view) }
        verifyButton!!.setOnClickListener { view -> onVerifyClick(view) }
        clearButton!!.setOnClickListener { view -> onClearClick(view) }
        layoutContainer!!.setOnClickListener { view -> onLayoutClick(view) }
        
        // The field takes focus and the soft keyboard is forced open, so typing can start
        // immediately.
        numberInput!!.requestFocus()
        setupInput()
        
        activity!!.window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        
        return rootView
    }
    
    private fun onBackClick(view: View) {
        try {
            // Hides the keyboard opened in onCreateView before leaving.
            HomepageUtils.hideKeyboardDelayed(activity)
            activity?.onBackPressed()
        } catch (e: Exception) {
            
        }
    }
    
    private fun onVerifyClick(view: View) {
        try {
            // Only an untrimmed length of exactly 10 continues; any other length does nothing and
            // shows no message.
            if (numberInput?.text.toString().length == 10) {
                val vpa = numberInput?.text.toString().trim()
                // For example, the input "AB12CD3456" with the bank handle "h" gives
                // "netc.AB12CD3456@h".
                validateVpa("netc.$vpa@${bankModel!!.upiCode}")
            }
        } catch (e: Exception) {
            
        }
    }
    
    private fun onClearClick(view: View) {
        numberInput!!.setText("")
    }
    
    // An empty listener keeps taps from reaching the views behind this layout
    private fun onLayoutClick(view: View) {
        
    }

    private fun setupInput() {
        // Replaces any existing filters with the single alphanumeric one.
        numberInput!!.filters = arrayOf<InputFilter>(HomepageUtils.alphanumericFilter())
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    if (s.isNotEmpty()) {
                        clearButton?.visibility = View.VISIBLE
                    } else {
                        clearButton?.visibility = View.GONE
                    }
                    // If 11 characters are pasted, this toast shows and afterTextChanged then cuts
                    // the text back to the first 10.
                    if (s.length > 10) {
                        HomepageUtils.showBottomToast(activity, "Car Number must be 10  digit")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                try {
                    // Detach while trimming the text so the change doesn't re-trigger this watcher
                    numberInput?.removeTextChangedListener(this)
                    val text = editable.toString()
                    if (editable.length > 10) {
                        // Twelve characters, for example, become the first ten.
                        val truncated = text.substring(0, 10)
                        numberInput?.setText(truncated)
                    }
                    // setText resets the cursor, so it is moved back to the end each time,
                    // including when no trimming happened.
                    numberInput?.setSelection(numberInput?.text?.length ?: 0)
                    numberInput?.addTextChangedListener(this)
                } catch (e: Exception) {
                    
                }
            }
        }
        numberInput!!.addTextChangedListener(textWatcher)
    }

    fun onValidateResponse(response: JSONObject?) {
        try {
            // A null reply or a missing "results" object shows the "invalid vpa" toast.
            if (response == null || response.optJSONObject("results") == null) {
                HomepageUtils.showBottomToast(activity, "invalid vpa ")
                return
            }
            // Only an isvalid value of the string "0" takes the payment path. Any other value
            // reaches the recheck toast below.
            if ("0" == response.optJSONObject("results").optString("isvalid")) {
                val searchModel = SendMoneySearchModel()
                val vpaDetails = VectorApp.getInstance().formParams.fromJson(response.optJSONObject("results").toString(), VpaDetails::class.java) as VpaDetails
                searchModel.setValidateVpaModel(vpaDetails)
                // The vpa, name and image all go through Uri.encode; the vpa keeps its "@".
                val url = "upi://pay?pa=" + Uri.encode(vpaDetails.vpa, "@") + "&pn=" + Uri.encode(vpaDetails.name) + "&vmobile=&img=" + Uri.encode(vpaDetails.image) + "&vpa=1"
                Upi.getInstance().upiSendMoney(activity, url)
                return
            }
            HomepageUtils.showBottomToast(activity, "Invalid car number or issuing bank, please recheck details entered")
        } catch (e: Exception) {
            
        }
    }

    fun showProgress() {
        try {
            // The dialog is created once and reused on later verifications.
            if (progressDialog == null) {
                progressDialog = DialogUtils.createProgressDialog(activity, "Verifying car number ...")
            }
            // Showing it only when it is hidden keeps repeated verify taps from calling show
            // again.
            if (progressDialog != null && !progressDialog!!.isShowing()) {
                progressDialog?.show()
            }
        } catch (e: Exception) {
            
        }
    }

    fun hideProgress() {
        try {
            if (progressDialog != null && progressDialog!!.isShowing()) {
                progressDialog?.dismiss()
            }
        } catch (e: Exception) {
            // No-op
        }
    }

    fun validateVpa(vpa: String?) {
        // When offline, the disconnected toast shows and neither the dialog nor the request
        // starts.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            showProgress()
            val params = LinkedHashMap<String, String?>()
            params["upi_vpa"] = vpa
            // The tag passed here must equal the one onResponseSuccess checks, and that comparison
            // is case-sensitive.
            ResultPageApi.getInstance().fetchPlainData(HomepageUtils.createSecurePaymentApi2(), params, this, "validatevpa", -1)
        } else {
            HomepageUtils.showBottomToast(activity, VectorApp.getInstance().resources.getString(R.string.disconnected_msg))
        }
    }


    /**
     * A failure only closes the dialog, so the user sees no message.
     */
    override fun onResponseFailure(requestTag: String?) {
        hideProgress()
    }


    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {
        // The dialog is closed before the tag is checked, so a reply with any tag clears it.
        hideProgress()
        if ("validatevpa" == requestTag) {
            onValidateResponse(json)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Hides the keyboard forced open in onCreateView.
            HomepageUtils.hideKeyboardDelayed(activity)
        } catch (e: Exception) {
            // No-op
        }
    }
}
