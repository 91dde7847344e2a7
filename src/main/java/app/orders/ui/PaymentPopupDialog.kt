/*
 * Shows an order's payment breakdown in a full-screen dialog, listing its rows vertically through
 * PaymentRowAdapter, with a close button. setPaymentData must be called before the view is
 * created, because onCreateView hands paymentData to the adapter at that moment. Unlike the other
 * dialogs in this package, the view is inflated again on every onCreateView call.
 */
package app.orders.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.jdmart.buyersflow.OrderHeadingSection

class PaymentPopupDialog : DialogFragment() {
    private var rootView: View? = null
    private var itemsRecycler: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: PaymentRowAdapter? = null
    private var closeButton: AppCompatImageView? = null
    private var paymentData: OrderHeadingSection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.payment_popup, container, false)
        itemsRecycler = rootView!!.findViewById(R.id.items_recycler)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        itemsRecycler!!.setLayoutManager(layoutManager)
        // With no attached activity or no payment data the adapter is null and the list stays empty.
        adapter = if (activity != null && paymentData != null) PaymentRowAdapter(
            activity!!,
            paymentData
        ) else null
        itemsRecycler!!.setAdapter(adapter)
        closeButton = rootView!!.findViewById(R.id.dialog_cancel)
        closeButton!!.setOnClickListener { dismiss() }
        return rootView
    }

    /**
     * Stored only in a field, so the data is lost if the system recreates the fragment, and it
     * must be set before onCreateView runs.
     */
    fun setPaymentData(paymentdata: OrderHeadingSection) {
        paymentData = paymentdata
    }
}
