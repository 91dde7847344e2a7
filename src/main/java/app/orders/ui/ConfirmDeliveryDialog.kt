/*
 * Shows a full-screen confirmation dialog for an order action and, on confirm, hands the order id
 * and action type back to the order details screen. setArguments must be called before the view is
 * created, because onCreateView reads actionType to pick the layout and the confirm listener reads
 * all three fields. The view is built once and returned again on later onCreateView calls.
 */
package app.orders.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velrevan.search.R
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment

class ConfirmDeliveryDialog : DialogFragment() {

    private var rootView: View? = null
    private var cancelBtn: TextView? = null
    private var confirmBtn: TextView? = null
    private var ordersFragment: OrderDetailsFragment? = null
    private var orderId: String? = null
    private var actionType: String? = null

    /**
     * Overloads the Fragment setArguments name but only stores plain fields, not a Bundle, so
     * these values are not restored if the system recreates the fragment.
     */
    fun setArguments(id: String?, frg: OrderDetailsFragment, type: String?) {
        orderId = id
        ordersFragment = frg
        actionType = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView != null) {
            return rootView
        }
        // Any other actionType, including null, inflates the cancel-order layout, because equals
        // on a null String receiver returns false.
        if (actionType.equals("confirmDelivery")) {
            rootView = inflater.inflate(R.layout.confirm_delivery_dialog, container, false)
        } else {
            rootView = inflater.inflate(R.layout.cancel_order_dialog, container, false)
        }
        cancelBtn = rootView!!.findViewById(R.id.dialog_cancel)
        confirmBtn = rootView!!.findViewById(R.id.dialog_confirm)
        cancelBtn!!.setOnClickListener { dismiss() }
        confirmBtn!!.setOnClickListener {
            // When the id or type is missing nothing is sent, but the dialog is still dismissed;
            // the third argument passed is always "confirmDelivery" whatever actionType holds.
            if (orderId != null && actionType != null) {
                ordersFragment!!.apiData(orderId!!, actionType!!, "confirmDelivery")
            }
            dismiss()
        }
        return rootView
    }
}
