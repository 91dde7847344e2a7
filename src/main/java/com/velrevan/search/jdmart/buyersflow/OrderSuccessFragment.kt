/*
 * A confirmation screen shown after an order is placed. It shows the order id from the "id"
 * argument and offers back, order-details and contact actions. The view is inflated once and
 * cached in rootView, so the fragment returns the same view and listeners whenever its view is
 * recreated. On resume it posts a visibility event through EventBus that matches the host
 * activity.
 */
package com.velrevan.search.jdmart.buyersflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class OrderSuccessFragment : Fragment() {
    private var rootView: View? = null
    private var backButton: AppCompatImageView? = null
    private var orderDetailsView: TextView? = null
    private var orderIdView: TextView? = null
    private var feedbackLayout: RelativeLayout? = null
    /**
     * Stays empty when no "id" argument is given, giving the text "Order id: " with nothing after
     * it.
     */
    private var orderId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An early return keeps the first inflated view, so arguments are read and listeners are
        // set only on the first call.
        rootView?.let { return it }

        rootView = inflater.inflate(R.layout.fragment_order_success, container, false)

        backButton = rootView!!.findViewById(R.id.backButton)
        feedbackLayout = rootView!!.findViewById(R.id.feedbackLayout)
        orderIdView = rootView!!.findViewById(R.id.orderIdView)
        orderDetailsView = rootView!!.findViewById(R.id.orderDetailsView)

        val args = arguments
        if (args != null) {
            args.getString("id")?.let { orderId = it }
        }

        orderIdView!!.text = "Order id: $orderId"

        backButton!!.setOnClickListener {
            onBackClick(it)
        }

        orderDetailsView!!.setOnClickListener {
            navigateToOrderDetails(it)
        }

        feedbackLayout!!.setOnClickListener {
            onContactClick(it)
        }

        return rootView
    }

    private fun navigateToOrderDetails(view: View) {
        val orderDetailsFragment = OrderDetailsFragment()
        val extras = Bundle()
        // The details screen receives the id under "orderId", not the "id" key this fragment was
        // given.
        extras.putString("orderId", orderId)
        orderDetailsFragment.arguments = extras

        // Pop this screen off the back stack
        fragmentManager!!.popBackStack()

        // The same bundle goes both into the fragment's arguments and to openFragmentScreen.
        VectorApp.getInstance()
            .openFragmentScreen(activity, orderDetailsFragment, extras, DeepLinkRouter.manageOrderDetailTag, JSONObject())
    }

    private fun onContactClick(view: View) {
        // Navigates with empty strings for the first two values and "success" as the third.
        DeepLinkRouter.getInstance().navigate(activity, "", "", "success", false)
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }

    override fun onResume() {
        // Exceptions are swallowed so that super.onResume below always runs.
        try {
            val activity = this.activity
            if (activity != null && !activity.isFinishing) {
                // Only HomeActivity and DefaultSearchTabActivity hosts get an event; other hosts
                // get nothing.
                if (activity is HomeActivity) {
                    EventBus.getDefault().post(HomeVisibilityEvent(true))
                } else if (activity is DefaultSearchTabActivity) {
                    EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
                }
            }
        } catch (e: Exception) {
        }
        super.onResume()
    }

    /**
     * rootView is not cleared here, so the cached view outlives view destruction and onCreateView
     * hands it back next time.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
