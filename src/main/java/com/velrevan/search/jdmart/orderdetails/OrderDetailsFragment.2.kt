/*
 * Binds the order-detail screen's views to actions that read a loaded OrderDetailsModel. Tracking
 * buttons either open an in-app web view or show a TrackingSheet dialog built with order and
 * logistics arguments. Invoice buttons either show a PaymentPopupDialog or open a PDF or web link.
 * setData only registers listeners, and each listener reads mView and data when it fires, so both
 * must be set before the first click. It also adds a layout listener that calls scaleView and a
 * scroll listener that swaps the das0 and dot2 indicator drawables.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.OrderDetailsModel
import app.order.track.TrackingSheet
import app.orders.ui.PaymentPopupDialog
import kotlinx.android.synthetic.main.fragment_order_details.view.*

// Click handlers that setData wires to the order detail views: track buttons,
// call list, clipboard copy, payment popups and PDF or web links.
class OrderDetailsFragment : Fragment(), ResponseListener {
    // Root view of the screen; it must be assigned before setData runs, or lateinit access throws
    // UninitializedPropertyAccessException.
    private lateinit var mView: View
    // Every listener dereferences this with !!, so a click before the model is assigned throws
    // NullPointerException.
    private var data: OrderDetailsModel? = null
    // Sent as the "orderid" argument to both TrackingSheet launches; it stays empty unless
    // assigned elsewhere.
    private var orderId = ""
    // The scroll listener uses das0 and dot2 with !!, so both must be non-null before anything in
    // the window scrolls.
    private var das0: AppCompatImageView? = null
    private var dot2: AppCompatImageView? = null

    // setOnClickListener replaces any earlier click listener, but the layout and scroll listeners
    // are added again on every call.
    private fun setData() {
        mView.track_btn.setOnClickListener {
            // A null, empty or whitespace-only value makes the click do nothing; for example, "  "
            // trims to length 0.
            if (data!!.trackbutton.value != null && data!!.trackbutton.value.trim().length > 0) {
                if (data!!.trackbutton.value.contains("http")) {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        data!!.trackbutton.value,
                        ""
                    )
                } else {
                    try {
                        // logistic[0] is read inside the try, so an empty logistic list or a
                        // failed cast is caught and printed, and no sheet appears.
                        val dialog = TrackingSheet()
                        val bundle = Bundle()
                        bundle.putString("orderid", orderId)
                        bundle.putString("docid", data!!.docid)
                        bundle.putString("logcomp", data!!.deliveryDetail.logistic.get(0).text)
                        bundle.putString("logvalue", data!!.deliveryDetail.logistic.get(0).value)
                        bundle.putString("trackvalue", data!!.trackbutton.value)

                        dialog.arguments = bundle
                        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)
                        dialog.isCancelable = true
                        // This path requires the host to be a DefaultSearchTabActivity; any other
                        // host throws ClassCastException, which the catch swallows.
                        dialog.show(
                            (activity as DefaultSearchTabActivity).supportFragmentManager,
                            "trackstatus"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }


        }
        // The COD image and the call label pass the same arguments to openCallList; activity!!
        // throws if the fragment is detached.
        mView.cod_image.setOnClickListener {
            JdMartUtils.log("Sam here click")
            openCallList(activity!!, data!!)
        }
        mView.codcall.setOnClickListener {
            JdMartUtils.log("Sam here click1")
            openCallList(activity!!, data!!)
        }
        // orderDetails must hold at least one entry, because index 0 is read outside any try.
        mView.taxpanlayout.setOnClickListener {
            setClipboard(
                activity!!,
                data!!.orderDetail.orderDetails.get(0).value,
                activity!!.resources.getString(R.string.copied_to_clipboard_str)
            )
        }
        // Button 1 uses d_data[0], button 2 uses d_data[1] and button 3 uses d_data[2]; each index
        // must exist when its button is clicked.
        mView.orderinvoicelytbtn1.setOnClickListener {
            // A "paymentInfo" flag takes priority over the link list, and the return at the end of
            // this branch skips the link handling.
            if (data!!.d_data.get(0).typeFlag != null && data!!.d_data.get(0).typeFlag
                == "paymentInfo"
            ) {
                try {

                    val paymentpopup = PaymentPopupDialog()
                    paymentpopup.setPaymentData(data!!.paymentpopup)
                    paymentpopup.isCancelable = true
                    // It prefers the AppCompatActivity's fragment manager and otherwise uses
                    // requireActivity's; a detached fragment shows nothing.
                    if (activity is AppCompatActivity) {
                        paymentpopup.show(
                            (activity as AppCompatActivity).supportFragmentManager,
                            "paymentdialog"
                        )
                    } else if (activity != null) {
                        paymentpopup.show(requireActivity().supportFragmentManager, "paymentdialog")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                return@setOnClickListener
            }

            // Only the first URL in the entry's data list is used; an empty or null list makes the
            // click do nothing.
            if (data!!.d_data.get(0).data != null && data!!.d_data.get(0).data.size > 0) {
                // The check is a substring test, so "invoice.pdf?id=7" goes to openPDF while
                // "invoice.PDF" opens the web view.
                if (data!!.d_data.get(0).data.get(0).contains(".pdf")) {
                    openPDF(data!!.d_data.get(0).data.get(0))
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        data!!.d_data.get(0).data.get(0),
                        ""
                    )
                }
            }
        }
        // This handler mirrors button 1 but uses d_data[1].
        mView.orderinvoicelytbtn2.setOnClickListener {
            if (data!!.d_data.get(1).typeFlag != null && data!!.d_data.get(1).typeFlag
                == "paymentInfo"
            ) {
                try {

                    val paymentpopup = PaymentPopupDialog()
                    paymentpopup.setPaymentData(data!!.paymentpopup)
                    paymentpopup.isCancelable = true
                    if (activity is AppCompatActivity) {
                        paymentpopup.show(
                            (activity as AppCompatActivity).supportFragmentManager,
                            "paymentdialog"
                        )
                    } else if (activity != null) {
                        paymentpopup.show(requireActivity().supportFragmentManager, "paymentdialog")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return@setOnClickListener
            }
            if (data!!.d_data.get(1).data != null && data!!.d_data.get(1).data.size > 0) {
                if (data!!.d_data.get(1).data.get(0).contains(".pdf")) {
                    openPDF(data!!.d_data.get(1).data.get(0))
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        data!!.d_data.get(1).data.get(0),
                        ""
                    )
                }
            }
        }
        // This handler mirrors button 1 but uses d_data[2].
        mView.orderinvoicelytbtn3.setOnClickListener {
            if (data!!.d_data.get(2).typeFlag != null && data!!.d_data.get(2).typeFlag
                == "paymentInfo"
            ) {
                try {

                    val paymentpopup = PaymentPopupDialog()
                    paymentpopup.setPaymentData(data!!.paymentpopup)
                    paymentpopup.isCancelable = true
                    if (activity is AppCompatActivity) {
                        paymentpopup.show(
                            (activity as AppCompatActivity).supportFragmentManager,
                            "paymentdialog"
                        )
                    } else if (activity != null) {
                        paymentpopup.show(requireActivity().supportFragmentManager, "paymentdialog")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return@setOnClickListener
            }
            if (data!!.d_data.get(2).data != null && data!!.d_data.get(2).data.size > 0) {
                if (data!!.d_data.get(2).data.get(0).contains(".pdf")) {
                    openPDF(data!!.d_data.get(2).data.get(0))
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        data!!.d_data.get(2).data.get(0),
                        ""
                    )
                }
            }
        }


        // logistic must hold at least three entries, because index 2 is read here outside the try.
        mView.cartlayout2.setOnClickListener {
            if (data!!.deliveryDetail.logistic[2].value != null && data!!.deliveryDetail.logistic[2].value.trim().length > 0) {

                // Unlike track_btn, this path sends logistic[2].value as logvalue, takes the
                // carrier text from logistic[0] and puts no trackvalue key.
                if (data!!.deliveryDetail.logistic[2].value.contains("http")) {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        data!!.deliveryDetail.logistic[2].value,
                        ""
                    )
                } else {
                    try {
                        val dialog = TrackingSheet()
                        val bundle = Bundle()
                        bundle.putString("orderid", orderId)
                        bundle.putString("docid", data!!.docid)
                        bundle.putString("logcomp", data!!.deliveryDetail.logistic.get(0).text)
                        bundle.putString("logvalue", data!!.deliveryDetail.logistic.get(2).value)

                        dialog.arguments = bundle
                        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)
                        dialog.isCancelable = true
                        // This launch casts the host to MainActivity, while track_btn casts to
                        // DefaultSearchTabActivity; a mismatch throws ClassCastException, which is
                        // caught.
                        dialog.show(
                            (activity as MainActivity).supportFragmentManager,
                            "trackstatus"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // Opens a fixed escrow page with header-hiding query flags in the internal web view.
        mView.escrow_btn.setOnClickListener {
            HomepageUtils.launchInternalWebview(
                activity,
                "https://www.shop.example/escrow?hide_header=1&source=1&wap=1",
                ""
            )
        }


        // A global layout listener fires on every layout pass of the tree and is never removed, so
        // scaleView runs with 1.2 and 2.4 again after each relayout.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            println("Sam here track12")
            scaleView(mView, 1.2.toFloat(), 2.4.toFloat())
        }
        mView.orderdetailscrollview.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)


        // The item count is read once, when setData runs, so later adapter changes do not update
        // it; the layout manager must be a LinearLayoutManager or the cast throws.
        val count =
            (mView.productlist_recview.layoutManager as LinearLayoutManager).itemCount
        // The view tree's scroll-changed callback fires for any scroll in the window, not only
        // this list, and it always sets das0 to the solid dot.
        mView.productlist_recview.viewTreeObserver.addOnScrollChangedListener {
            das0!!.setImageDrawable(
                ContextCompat.getDrawable(
                    VectorApp.getInstance(),
                    R.drawable.dot_solid
                )
            )
            // Both branches give dot2 the same dot drawable as background; count only decides
            // which setter is called, for example 12 items uses setBackgroundDrawable.
            if (count < 16)
                dot2!!.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        VectorApp.getInstance(),
                        R.drawable.dot
                    )
                )
            else
                dot2!!.background = ContextCompat.getDrawable(
                    VectorApp.getInstance(),
                    R.drawable.dot
                )
        }

    }

}
