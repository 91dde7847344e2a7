/*
 * Shows a full-screen dialog where a buyer confirms a return for an order, picks one of up to two
 * refund modes from the Results model and submits the request. onCreateView fills the reason and
 * date labels and wires the two mode rows. Each row stores the chosen option's key in
 * selectedRefundMode and enables or greys the submit button by that option's verification flag. A
 * link button opens a web page for verification. submitReturnProcess and checkReturnStatus send
 * form maps through JdMartApiManager with this dialog as the callback, and onResponse2 hands each
 * reply to handleResponse, which routes by request id 2 or 3.
 */
package com.velrevan.search.marketplace

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.ImageActionCallback
import com.velrevan.search.databinding.ProfileBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.marketplace.callback.RefreshListener
import com.velrevan.search.marketplace.model.cancelOrder.BuyerRefundModeOption
import com.velrevan.search.marketplace.model.cancelOrder.CancelReason
import com.velrevan.search.marketplace.model.cancelOrder.Results
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.InternalWebview
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject

/**
 * reasonIndex must be a valid index into resultModel.returnReasons, because onCreateView and
 * submitReturnProcess both read that entry directly. dateSelectedKey is what gets sent to the
 * server, while selectedDateTime is only displayed.
 */
class RefundRequestDialog(
    context: Context,
    private val orderId: String,
    private var resultModel: Results,
    private val reasonIndex: Int,
    private val feedbackMsg: String,
    private val dateSelectedKey: String,
    private val selectedDateTime: String,
    private val dialogueCloseListener: RefreshListener
) : DialogFragment(), ImageActionCallback {

    /**
     * Holds the key (field k) of the refund mode last tapped. It stays empty until a mode row is
     * clicked, and the submit handler refuses to send while it is empty.
     */
    private var selectedRefundMode: String = ""
    lateinit var binding: ProfileBinding

    /**
     * Request code 110 matches the startActivityForResult call in the verification button handler,
     * so this runs when the user returns from the web page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 110) {
            try {
                // Only a result whose extras carry isJobDone true re-fetches the return status. A
                // null Intent throws at data!! and the catch drops it, so nothing happens.
                if (data!!.extras != null) {
                    val fromVerify = data.getBooleanExtra("isJobDone", false)
                    if (fromVerify) {
                        checkReturnStatus()
                    }
                }
            } catch (_: Exception) {

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_refund_request, container, false)
        // The submit button starts in the same colour used for an unverified mode. If its
        // background is not a GradientDrawable, the cast fails and the colour step is skipped.
        try {
            (binding.p.background as GradientDrawable).setColor(Color.parseColor("#cccccc"))
        } catch (_: Exception) {

        }
        // The reason label reads the d field of the chosen return reason. This read is not inside
        // a try block, so reasonIndex must be in range.
        binding.l.text = resultModel.returnReasons[reasonIndex].d.toString()
        binding.m.text = selectedDateTime
        binding.h.setOnClickListener {
            dismiss()
        }

        // Row labels use field h when there is a single option and field k when there are two or
        // more. The second row container a is hidden here when there is only one option.
        if (resultModel.buyerRefundModeOptions != null && resultModel.buyerRefundModeOptions.size > 0) {
            binding.n.text =  resultModel.buyerRefundModeOptions[0].h
            binding.a.visibility = if (resultModel.buyerRefundModeOptions.size > 1) View.VISIBLE else View.GONE
            // With exactly one option, option 0's bank and account are shown, along with its
            // button text. A null btn aborts the rest through the catch, after bank and account
            // are already set.
            if (resultModel.buyerRefundModeOptions.size == 1) {
                try {
                    if(resultModel.buyerRefundModeOptions[0].info != null) {
                        binding.d.visibility = View.VISIBLE
                        binding.b.visibility = View.VISIBLE
                        binding.d.text = resultModel.buyerRefundModeOptions[0].info.bank
                        binding.b.text = resultModel.buyerRefundModeOptions[0].info.acc
                        binding.c.text = resultModel.buyerRefundModeOptions[0].btn.txt
                    }
                } catch (_: Exception) {
                }
            }

            // With two or more options, the bank, account and button text come from option 1, not
            // option 0.
            if (resultModel.buyerRefundModeOptions.size > 1) {
                binding.n.text = resultModel.buyerRefundModeOptions[0].k
                binding.o.text = resultModel.buyerRefundModeOptions[1].k
                try {
                    if (resultModel.buyerRefundModeOptions[1].info != null) {
                        binding.d.visibility = View.VISIBLE
                        binding.b.visibility = View.VISIBLE
                        binding.d.text = resultModel.buyerRefundModeOptions[1].info.bank
                        binding.b.text = resultModel.buyerRefundModeOptions[1].info.acc
                        binding.c.text = resultModel.buyerRefundModeOptions[1].btn.txt
                    }
                } catch (_: Exception) {
                }
            }
        }

        // Selecting the first mode records its key and bolds its label. It shows its description
        // in k while hiding f, and swaps the checkbox icons. Submit is enabled only when
        // info.cashfreeverified equals "1". Otherwise any non-blank verificationtext is toasted,
        // and the button is greyed and made non-clickable. Any missing field, such as a null info,
        // silently skips the remaining steps through the catch.
        binding.j.setOnClickListener {
            try {
                selectedRefundMode = resultModel.buyerRefundModeOptions[0].k
                binding.n.setTypeface(binding.n.typeface, Typeface.BOLD)
                binding.o.setTypeface(Typeface.create(binding.o.typeface, Typeface.NORMAL))
                binding.k.visibility = View.VISIBLE
                binding.f.visibility = View.GONE
                binding.n.text = resultModel.buyerRefundModeOptions[0].h
                binding.k.text = resultModel.buyerRefundModeOptions[0].d

                val submitButtonDrawable = binding.p.background as GradientDrawable
                if (!resultModel.buyerRefundModeOptions[0].info.cashfreeverified.equals("1")) {
                    if(resultModel.buyerRefundModeOptions[0].info.verificationtext != null) {
                        val verificationText = resultModel.buyerRefundModeOptions[0].info.verificationtext
                        if(verificationText.trim { it <= ' ' }.isNotEmpty()) Toast.makeText(
                            activity,
                            resultModel.buyerRefundModeOptions[0].info.verificationtext,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    submitButtonDrawable.setColor(Color.parseColor("#cccccc"))
                    binding.p.isClickable = false
                } else {
                    submitButtonDrawable.setColor(Color.parseColor("#0076d7"))
                    binding.p.isClickable = true
                }

                binding.i.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_box_active))
                binding.e.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_box_pending))

            } catch (_: Exception) {
            }
        }

        // Selecting the second mode does nothing unless at least two options exist. An unverified
        // option toasts its verificationtext and greys the button colour, leaving clickability as
        // the earlier selection set it. A verified option restores the colour and clickability.
        binding.a.setOnClickListener {
            try {
                if (resultModel.buyerRefundModeOptions.size > 1) {
                    selectedRefundMode = resultModel.buyerRefundModeOptions[1].k
                    binding.n.setTypeface(Typeface.create(binding.n.typeface, Typeface.NORMAL))
                    binding.o.setTypeface(binding.o.typeface, Typeface.BOLD)
                    binding.k.visibility = View.GONE
                    binding.f.visibility = View.VISIBLE
                    binding.o.text = resultModel.buyerRefundModeOptions[1].h
                    binding.f.text = resultModel.buyerRefundModeOptions[1].d

                    val submitButtonDrawable = binding.p.background as GradientDrawable
                    if (!resultModel.buyerRefundModeOptions[1].info.cashfreeverified.equals("1")) {
                        Toast.makeText(activity, resultModel.buyerRefundModeOptions[1].info.verificationtext,Toast.LENGTH_LONG).show()
                        submitButtonDrawable.setColor(Color.parseColor("#cccccc"))
                    } else {
                        submitButtonDrawable.setColor(Color.parseColor("#0076d7"))
                        binding.p.isClickable = true
                    }

                    binding.i.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_box_pending))
                    binding.e.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.check_box_active))
                }
            } catch (_: Exception) {
            }
        }

        // An empty selectedRefundMode means no row was tapped yet, so a prompt is shown instead of
        // sending.
        binding.p.setOnClickListener {
            if (selectedRefundMode == "") Toast.makeText(activity, "Please Select Refund Method", Toast.LENGTH_LONG).show() else {
                submitReturnProcess(selectedRefundMode)
            }
        }

        // The verification link always comes from option 0's btn, even when two options exist. A
        // null list, an empty list, a null btn or a blank url leaves the click with no effect.
        binding.c.setOnClickListener {
            try {
                if (resultModel.buyerRefundModeOptions != null && resultModel.buyerRefundModeOptions.size > 0 && resultModel.buyerRefundModeOptions[0].btn != null) {
                    val btnLink = resultModel.buyerRefundModeOptions[0].btn.url
                    if(btnLink.trim { it <= ' ' }.isNotEmpty()) {
                        val storedUserPhoneNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                        var registeredNumber = ""
                        if (storedUserPhoneNumber.isNotEmpty()) {
                            registeredNumber = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                        }
                        val sessionId = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")

                        // Adds the hide_header, backcall and source flags to the link.
                        // HomepageUtils then appends app parameters, so originalUrl and url carry
                        // the two different forms.
                        val url = "${resultModel.buyerRefundModeOptions[0].btn.url}&hide_header=1&backcall=1&source=1"
                        val updatedUrl = HomepageUtils.appendAppParams(url, activity)
                        val i = Intent(activity, InternalWebview::class.java)
                        i.putExtra("originalUrl", url)
                        i.putExtra("url", updatedUrl)
                        i.putExtra("header", "Justdial")
                        i.putExtra("frommarketplace", true)
                        // The result returns to onActivityResult under code 110.
                        startActivityForResult(i, 110)
                        activity!!.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up)

                    }
                }
            } catch (_: Exception) {
            }
        }
        return binding.root
    }
    /**
     * Acts only when the reply has an error object. An error.code of 0 means success, and any
     * other code toasts error.msg. For request 2 (submit), success with results.return_status
     * equal to 1 toasts, calls onRefresh so the caller can reload, and closes the dialog; other
     * statuses do nothing. For request 3 (status check), results is parsed into a new Results
     * through formParams, replacing resultModel, and option 0's bank, account and button text are
     * redisplayed. JSON errors, such as a non-object error field, are swallowed.
     */
    private fun handleResponse(response: JSONObject?, requestId: Int) {
        try {
            if (response != null && response.has("error") && response.getJSONObject("error") != null) {
                when (requestId) {
                    2 -> if (response.getJSONObject("error").optInt("code") == 0) {
                        if (response.has("results") && response.optJSONObject("results") != null) {
                            if (response.optJSONObject("results").getInt("return_status") == 1) {
                                Toast.makeText(context, "Successfully scheduled", Toast.LENGTH_LONG).show()
                                dialogueCloseListener.onRefresh()
                                dismiss()
                            }
                        }
                    } else {
                        val msg = response.getJSONObject("error").optString("msg")
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                    }

                    3 -> if (response.getJSONObject("error").optInt("code") == 0) {
                        val jobs_results = response.optJSONObject("results")
                        val model = VectorApp.getInstance().formParams.fromJson(jobs_results.toString(), Results::class.java)
                        if (model != null) {
                            resultModel = model
                            if(resultModel.buyerRefundModeOptions[0].info != null) {
                                binding.d.visibility = View.VISIBLE
                                binding.b.visibility = View.VISIBLE
                                binding.d.text = resultModel.buyerRefundModeOptions[0].info.bank
                                binding.b.text = resultModel.buyerRefundModeOptions[0].info.acc
                                binding.c.text = resultModel.buyerRefundModeOptions[0].btn.txt
                            }
                        }
                    } else {
                        val error = response.getJSONObject("error").optString("msg")
                        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
                    }
                }

            }
        } catch (_: Exception) {
        }
    }
    /**
     * Asks the server for the current return state of this order under request id 3. This
     * refreshes the bank details after the user finishes verification on the web page.
     */
    private fun checkReturnStatus() {
        // LinkedHashMap keeps the form parameters in insertion order.
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        params["cart_action"] = "returncheck"
        params["orderid"] = orderId

        val mNetworkUtils: NetworkUtils = NetworkUtils.getInstance()
        // Without a network, nothing is sent and onConnectionError runs instead.
        if (mNetworkUtils.isNetworkAvailable(VectorApp.getInstance())) {
            JdMartApiManager.getInstance().fetchWishlistThird(params, this, 3)
        } else {
            onConnectionError()
        }
    }

    /**
     * Builds the returnprocess form from the same returnReasons entry shown on screen, the
     * free-text feedback, the date key and selectedRefundMode. It sends the form as request id 2,
     * whose reply closes the dialog on success.
     */
    fun submitReturnProcess(optionSelected: String) {
        val params: LinkedHashMap<String, String> = LinkedHashMap()
        params["cart_action"] = "returnprocess"
        params["orderid"] = orderId
        params["reason_key"] = resultModel.returnReasons[reasonIndex].k.toString()
        params["oth_txt"] = feedbackMsg
        params["date"] = dateSelectedKey
        params["refund_mode"] = selectedRefundMode

        val mNetworkUtils: NetworkUtils = NetworkUtils.getInstance()
        if (mNetworkUtils.isNetworkAvailable(VectorApp.getInstance())) {
            JdMartApiManager.getInstance().fetchWishlistThird(params, this, 2)
        } else {
            onConnectionError()
        }
    }

    private fun onConnectionError() {
    }

    override fun onItemSelected(position: Int) {

    }

    /**
     * requestId is matched in handleResponse against the ids 2 and 3 used by the two senders.
     */
    override fun onResponse2(responseJson: JSONObject?, requestId: Int) {
        handleResponse(responseJson, requestId)
    }

    /**
     * Makes the dialog use the full-screen style.
     */
    override fun getTheme(): Int {
        return R.style.Jd_FullDialogStyle
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }
}
