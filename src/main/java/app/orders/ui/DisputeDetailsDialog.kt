/*
 * Displays one dispute or refund in a full-screen dialog: id, time, refund and amount text, a
 * coloured tag, an optional reason, message and team reply, and a sideways strip of evidence
 * files. loadResults must run before the view is created, because it converts the response's
 * "results" object into the RefundDetails held in disputeData, which onCreateView then reads. The
 * view is inflated and filled only once. Evidence entries are shown by EvidenceAdapter, which
 * receives this dialog so it can dismiss it before opening a file.
 */
package app.orders.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.buyersflow.RefundDetails
import org.json.JSONObject
import java.util.Locale

class DisputeDetailsDialog : DialogFragment() {

    private var rootView: View? = null
    /**
     * Starts as an empty object and is replaced in loadResults by the nested "results" object, or
     * by null when that key is absent.
     */
    private var results: JSONObject? = JSONObject()
    private var amountText: TextView? = null
    private var statusText: TextView? = null
    private var dateText: TextView? = null
    private var customerText: TextView? = null
    private var tagText: TextView? = null
    private var reasonText: TextView? = null
    private var reasonLabel: TextView? = null
    private var teamRevertText: TextView? = null
    private var messageLabel: TextView? = null
    private var messageText: TextView? = null
    private var evidenceRecycler: RecyclerView? = null
    private var closeButton: AppCompatImageView? = null
    private var disputeData: RefundDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning the cached view keeps the values and visibility changes made on the first
        // pass.
        if (rootView != null) {
            return rootView
        }
        rootView = inflater.inflate(R.layout.dispute_details_layout, container, false)
        val orderIdText = rootView!!.findViewById<TextView>(R.id.amountKey)
        amountText = rootView!!.findViewById(R.id.amountValue)
        val statusKey = rootView!!.findViewById<TextView>(R.id.statusKey)
        statusText = rootView!!.findViewById(R.id.statusValue)
        val dateKey = rootView!!.findViewById<TextView>(R.id.disp2)
        dateText = rootView!!.findViewById(R.id.dateValue)
        val customerKey = rootView!!.findViewById<TextView>(R.id.disp2)
        customerText = rootView!!.findViewById(R.id.customerValue)
        tagText = rootView!!.findViewById(R.id.disputeTag)
        reasonText = rootView!!.findViewById(R.id.reasonText)
        reasonLabel = rootView!!.findViewById(R.id.reasonLabel)
        teamRevertText = rootView!!.findViewById(R.id.teamRevertText)
        messageLabel = rootView!!.findViewById(R.id.messageLabel)
        messageText = rootView!!.findViewById(R.id.messageText)
        val evidenceLabel = rootView!!.findViewById<TextView>(R.id.evidenceLabel)
        evidenceRecycler = rootView!!.findViewById(R.id.evidenceRecycler)
        closeButton = rootView!!.findViewById(R.id.dialog_cancel)
        // Evidence items scroll horizontally in a single row.
        evidenceRecycler!!.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        // Filling is wrapped so that a null disputeData or tag, or a colour string that
        // Color.parseColor rejects, lands in the empty catch; views set before the failure keep
        // their new text and the rest keep their layout defaults.
        try {
            disputeData!!.id
            // Values are placed by position: id into amountValue, time into statusValue, refund
            // into dateValue and amount into customerValue.
            amountText!!.text = disputeData!!.id.toString()
            if (disputeData!!.time != null) {
                statusText!!.text = disputeData!!.time
            }
            dateText!!.text = disputeData!!.refund
            customerText!!.text = disputeData!!.amount
            // The tag text is upper-cased with the device locale, and textColour and bgColour must
            // be strings Color.parseColor accepts, such as "#RRGGBB".
            tagText!!.text = disputeData!!.tag!!.text.uppercase(Locale.getDefault())
            tagText!!.setTextColor(Color.parseColor(disputeData!!.tag!!.textColour))
            tagText!!.setBackgroundColor(Color.parseColor(disputeData!!.tag!!.bgColour))
            // A reason that is null or whitespace only, such as " " which trims to length 0, hides
            // both its label and its text.
            if (disputeData!!.reason != null && disputeData!!.reason!!.trim().length > 0) {
                reasonText!!.text = disputeData!!.reason
            } else {
                reasonLabel!!.setVisibility(View.GONE)
                reasonText!!.setVisibility(View.GONE)
            }
            if (disputeData!!.msg != null && disputeData!!.msg!!.trim().length > 0) {
                messageText!!.text = disputeData!!.msg
            } else {
                messageLabel!!.setVisibility(View.GONE)
                messageText!!.visibility = View.GONE
            }
            // Unlike reason and message, an empty team reply hides nothing and leaves the layout's
            // own text in place.
            if (disputeData!!.teamRevert != null && disputeData!!.teamRevert!!.trim().length > 0) {
                teamRevertText!!.text = disputeData!!.teamRevert
            }
            // No adapter is set when there is no evidence or no attached activity, so the strip
            // stays empty.
            if (disputeData!!.evidence != null && disputeData!!.evidence!!.size > 0) {
                evidenceRecycler!!.setAdapter(if (activity != null) EvidenceAdapter(activity!!, disputeData!!.evidence!!, this) else null)
            }
        } catch (e: Exception) {
            // Missing or malformed dispute data is ignored
        }
        // Set outside the try so the close button works even when filling the data failed.
        closeButton!!.setOnClickListener { dismiss() }
        return rootView
    }

    /**
     * Throws NullPointerException on a null argument. When "results" is missing, results is null
     * and Kotlin's toString on null yields the text "null", which is what formParams.fromJson then
     * receives.
     */
    fun loadResults( jsonObject: JSONObject?) {
        results = jsonObject!!.optJSONObject("results")
        disputeData = VectorApp.getInstance().formParams.fromJson(
            results.toString(),
            RefundDetails::class.java
        )
    }
}
