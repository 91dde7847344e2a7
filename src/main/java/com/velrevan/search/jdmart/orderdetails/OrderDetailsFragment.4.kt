/*
 * Shows the details of one order and turns taps on its tracking action button into the matching
 * next step. The loaded OrderDetailsModel in data drives everything. onActionClick reads the type
 * flag of the second tracking button and takes one of these steps: it opens the raise-dispute
 * screen, shows a confirm or cancel bottom sheet, shows a payment popup, opens the product screen
 * to update the order, or calls apiData with the button URL. The fragment passes itself to
 * ConfirmDeliveryDialog as the listener, so that dialog's results come back through its
 * ResponseListener role.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.orders.ui.ConfirmDeliveryDialog
import app.orders.ui.PaymentPopupDialog
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment
import com.velrevan.search.jdmart.ProductDetails.RaiseDisputeFragment
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.resultpage.ResultPageData
import org.json.JSONObject

/**
 * Implements ResponseListener so the fragment itself can be handed to dialogs as the callback for
 * their results.
 */
class OrderDetailsFragment : Fragment(), ResponseListener {

    /**
     * Order identifier passed to the dispute screen as txnId; it stays empty until assigned.
     */
    private var orderId=""
    /**
     * Order details that every branch of onActionClick reads through non-null assertions, so it
     * must be set before a click is handled.
     */
    private var data:OrderDetailsModel?=null

    // Routes the second tracking button to the dialog, screen or API call matching its type flag.
    private fun onActionClick(view: View) {
        // Any exception escaping a branch is caught here, such as a missing list index or a null
        // hit by !!, and the click then ends with nothing opened.
        try {

            // Branches are tested top to bottom and the first match wins. Each comparison ignores
            // case, and a null type flag matches none of them and reaches the else branch.
            when {
                data!!.trackingDetail!!.buttonData[1].typeflag?.equals("raisedispute",true)==true->{
                    val frag = RaiseDisputeFragment()
                    val bundle = Bundle()
                    bundle.putString("txnId",orderId)
                    // The third price entry is sent as the order amount, so priceList needs at
                    // least three items.
                    bundle.putString("orderamt",data!!.productDetail.priceList[2].value)
                    JdMartUtils.logDebug("Arjun here amtt ${data!!.productDetail.priceList[2].value}")
                    VectorApp.getInstance().openFragmentScreen(activity,frag,bundle,DeepLinkRouter.raiseDisputeFragment,JSONObject())

                }
                data!!.trackingDetail!!.buttonData[1].typeflag?.equals("confirmDelivery",true)==true->{
                    try {
                        val bottomSheetDialog=ConfirmDeliveryDialog()
                        // Passes the button URL and type flag along with this fragment as the
                        // listener, so the dialog can act on the URL and report back.
                        bottomSheetDialog.setArguments(data!!.trackingDetail!!.buttonData[1].url,this,data!!.trackingDetail!!.buttonData[1].typeflag)
                        bottomSheetDialog.isCancelable=true

                        // Fragment.activity is a FragmentActivity, so both branches use its
                        // supportFragmentManager. The else branch skips showing only when the
                        // fragment is detached and activity is null.
                        when(activity){
                            is AppCompatActivity ->{
                                bottomSheetDialog.show((activity as AppCompatActivity).supportFragmentManager, "canceldialog")
                            }
                            else ->{
                                if(activity != null){
                                    bottomSheetDialog.show((activity!!).supportFragmentManager, "canceldialog")
                                }
                            }
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                data!!.trackingDetail!!.buttonData[1].typeflag?.equals("paymentInfo",true)==true->{
                    try {
                        val paymentPopupDialog = PaymentPopupDialog()
                        // The popup content comes from the model's paymentpopup section, not from
                        // the button.
                        paymentPopupDialog.setPaymentData(data!!.paymentpopup)
                        paymentPopupDialog.isCancelable=true
                        when(activity){
                            is AppCompatActivity ->{
                                paymentPopupDialog.show((activity as AppCompatActivity).supportFragmentManager, "paymentdialog")
                            }
                            else ->{
                                if(activity != null){
                                    paymentPopupDialog.show((activity!!).supportFragmentManager, "paymentdialog")
                                }
                            }
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                data!!.trackingDetail!!.buttonData[1].typeflag?.equals("apicancel",true)==true->{
                    try {
                        // Uses the same dialog and tag as confirmDelivery; only the type flag
                        // passed in tells a cancel apart from a delivery confirmation.
                        val bottomSheetDialog=ConfirmDeliveryDialog()
                        bottomSheetDialog.setArguments(data!!.trackingDetail!!.buttonData[1].url,this,data!!.trackingDetail!!.buttonData[1].typeflag)
                        bottomSheetDialog.isCancelable=true
                        when(activity){
                            is AppCompatActivity ->{
                                bottomSheetDialog.show((activity as AppCompatActivity).supportFragmentManager, "canceldialog")
                            }
                            else ->{
                                if(activity != null){
                                    bottomSheetDialog.show((activity!!).supportFragmentManager, "canceldialog")
                                }
                            }
                        }

                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                data!!.trackingDetail!!.buttonData[1].typeflag?.equals("modify",true)==true->{
                    try {
                        val fragment = ProductDetailFragment()
                        val bundle = Bundle()
                        val vendorData = ResultPageData()
                        // The vendor object carries the docid as its title and the delivery
                        // subtext for the product screen.
                        vendorData.setTitle(data!!.docid)
                        vendorData.setSubtext(data!!.deliveryDetail!!.subtext)
                        bundle.putSerializable("vendor", vendorData)
                        val productdetail = ProductDetailModel()
                        productdetail.id = data!!.pid
                        productdetail.displayname = data!!.productDetail!!.name
                        productdetail.paimage = arrayListOf(data!!.productDetail!!.pimg)
                        val priceString =data!!.productDetail!!.pprice
                        // Parses pprice by position. jdPrice is the text from index 2 up to the
                        // first dot, and qty is everything from two characters after the first X.
                        // For a sample "AB100.00 X 3", the dot is at 5, giving "100", and X is at
                        // 9, so qty starts at 11 and gives "3".
                        val strB = priceString.indexOf("X", startIndex = 0)
                        val strD = priceString.indexOf(".", startIndex = 0)
                        priceString.substring(2, strD)
                        val strC=priceString.substring(2, strD)
                        productdetail.jdPrice=strC
                        productdetail.qty = priceString.substring(strB + 2)
                        bundle.putSerializable("productdetail", productdetail)
                        // Flags the screen as updating an existing order and forwards that order's
                        // id, time, address and shipping choices.
                        bundle.putBoolean("isUpdateOrder", true)
                        bundle.putString("address", data!!.shippingDetail!!.address)
                        // Relies on orderDetails holding the transaction id at index 0 and the
                        // time at index 1.
                        bundle.putString("trnsid", data!!.orderDetail!!.orderDetails[0].value)
                        bundle.putString("time", data!!.orderDetail!!.orderDetails[1].value)
                        bundle.putString("askmobile", "")
                        bundle.putString("docid", data!!.docid)
                        bundle.putString("pid", data!!.pid)
                        bundle.putString("smslink", "")
                        bundle.putString("image_path", "")
                        // The first two logistic entries supply the shipping preference and the
                        // shipping date.
                        bundle.putString(
                            "shipping_preference",
                            data!!.deliveryDetail!!.logistic[0].value
                        )
                        bundle.putString(
                            "shipping_date",
                            data!!.deliveryDetail!!.logistic[1].value
                        )
                        bundle.putBoolean("fromProductDetail", false)
                        // Opens the product detail fragment under the order summary tag, with an
                        // empty JSON object as the extra payload.
                        VectorApp.getInstance().openFragmentScreen(
                            activity,
                            fragment,
                            bundle,
                            HomepageUtils.orderSummaryFragmentTag,JSONObject()
                        )
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                else->{
                    // Any other type flag, including null, hands the button URL and flag to
                    // apiData with an empty third argument.
                    apiData(data!!.trackingDetail!!.buttonData[1].url,data!!.trackingDetail!!.buttonData[1].typeflag,"")
                }
            }


        }catch (e:Exception){
        }
    }

}
