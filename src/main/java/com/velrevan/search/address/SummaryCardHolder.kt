/*
 * Binds one summary card: a title, a nested list of cart rows and a coupon area whose state
 * depends on the summary model and the login state. bind picks the inner adapter by quote type and
 * shows either the apply-coupon layout or the applied-coupon layout. It also sets click handlers
 * that call back into OdsSummaryFragment to open coupons, ask for login or remove the applied
 * coupon. All of bind's steps run inside one try block, so an exception stops the remaining steps
 * and is only printed.
 */
package com.velrevan.search.address

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.coupons.CouponFragment
import com.velrevan.search.homepage.HomepageUtils.isLoggedIn
import com.velrevan.search.models.SummaryPage.SummaryPageModelKt
import com.velrevan.search.ondemandservice.OdsLandingActivity

class SummaryCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mainLayout: LinearLayout? = itemView.findViewById(R.id.parent_layout)
    private val titleView: TextView? = itemView.findViewById(R.id.title_view)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_view)
    private val couponLayout: RelativeLayout = itemView.findViewById(R.id.rel_coupon)
    private val applyCouponLayout: RelativeLayout = itemView.findViewById(R.id.rel_applied_coupon)
    private val removeText: TextView = itemView.findViewById(R.id.txt_remove)
    private val statusText: TextView = itemView.findViewById(R.id.txt_status)
    private val couponText: TextView = itemView.findViewById(R.id.txt_coupon)
    private val applyPromoText: TextView = itemView.findViewById(R.id.txt_apply_promo_code)

    /**
     * A logged-in user gets a CouponFragment opened with the order id under the key oid, but only
     * when the host is an OdsLandingActivity; any other host does nothing. A logged-out user is
     * sent to the fragment's cart login instead.
     */
    private fun onCouponClicked(fragment: OdsSummaryFragment, activity: Activity?, view: View) {
        val isLogin = isLoggedIn()
        if (isLogin) {
            var bundle = Bundle()
            bundle.putString("oid", fragment.orderId)
            if (activity is OdsLandingActivity) {
                activity.openFragment(CouponFragment(), bundle)
            }
        } else {
            fragment.openLoginForCart()
        }
    }

    private fun onRemoveClicked(fragment: OdsSummaryFragment, summaryRespModel: SummaryPageModelKt?, view: View) {
        val couponCode: String? = summaryRespModel?.coupon?.couponCode

        // The code is null when the model or its coupon is missing, and it is passed on unchanged.
        fragment.removeCoupon(couponCode)
    }

    fun bind(activity: Activity?, cartList: CartResponse?,
             quoteType: String?, fragment: OdsSummaryFragment, mOID: String,
             mNcatid: String, position: Int, summaryRespModel: SummaryPageModelKt?) {
        try {
            System.out.println("Alex card2 onbind : ")
            // trim with it <= ' ' drops spaces and control characters, so a header made only of
            // whitespace leaves the title text as it was.
            if (cartList?.getHeader() != null && cartList.getHeader()!!.trim { it <= ' ' }.length > 0) {
                titleView!!.text = cartList.getHeader()
            }

            // quoteType is compared without regard to case, and a null quoteType never equals
            // quote. So null or any other value uses SummaryCardAdapter, while QUOTE or quote uses
            // CartListAdapter. With no data, neither adapter is set.
            if (cartList?.getData()!=null && cartList.getData()!!.size > 0 && !quoteType.equals("quote", ignoreCase = true)) {
                // The layout manager is created only on the first bind and reused after that,
                // while a new adapter replaces the old one each time.
                if (recyclerView!!.layoutManager == null) {
                    val layoutManager: LinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    recyclerView.layoutManager = layoutManager
                }

                recyclerView.adapter =
                        SummaryCardAdapter(activity, cartList.getData(), fragment, mOID, mNcatid, position)
            } else if (cartList?.getData()!=null && cartList.getData()!!.size > 0 && quoteType.equals("quote", ignoreCase = true)) {
                if (recyclerView!!.layoutManager == null) {
                    val layoutManager: LinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    recyclerView.layoutManager = layoutManager
                }

                recyclerView.adapter = CartListAdapter(activity!!, cartList.getData())
            }

            // A null model makes this comparison false, which hides both coupon layouts.
            if (summaryRespModel?.showPromo.equals("1")) {
                var showCouponText = false
                if (summaryRespModel?.coupon != null) {
                    val couponCode: String? = summaryRespModel.coupon?.couponCode
                    if (summaryRespModel != null && summaryRespModel.coupon != null
                            && couponCode != null
                            && couponCode.isNotEmpty() && couponCode.length > 0) {

                        showCouponText = true
                    }
                }
                // With a non-empty coupon code, the applied layout shows its status text and the
                // code; otherwise the apply layout is offered.
                if (showCouponText) {
                    couponLayout.visibility = View.GONE
                    applyCouponLayout.visibility = View.VISIBLE
                    statusText.text = summaryRespModel?.coupon?.text
                    couponText.text = summaryRespModel?.coupon?.couponCode
                } else {
                    applyCouponLayout.visibility = View.GONE
                    couponLayout.visibility = View.VISIBLE
                }
            } else {
                couponLayout.visibility = View.GONE
                applyCouponLayout.visibility = View.GONE
            }


            val isLogin = isLoggedIn()
            if (isLogin) {
                applyPromoText.text = activity?.getString(R.string.apply_coupon_details)
            } else {
                applyPromoText.text = activity?.getString(R.string.apply_coupon)
            }

            // The listeners are replaced on every bind, so they capture this bind's fragment,
            // activity and model.
            couponLayout.setOnClickListener { view ->
                onCouponClicked(fragment, activity, view)
            }

            removeText.setOnClickListener { view ->
                onRemoveClicked(fragment, summaryRespModel, view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
