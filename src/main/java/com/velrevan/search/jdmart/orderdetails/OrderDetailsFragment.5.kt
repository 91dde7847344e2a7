/*
 * Drives an order-details screen: it routes the order's action button to a dispute screen, a
 * confirmation dialog or a network request, renders the total price and a user-protection notice
 * as styled text, and opens a WhatsApp chat once the user is logged in. The click handlers read
 * everything from `data`, so it must be loaded before any button is tapped. `price` and
 * `mProtectiontxt` must be bound before the text setters run. Requests go through JdMartApiManager
 * with this fragment as the ResponseListener, tagged "button" or "buttonpay". Login runs through
 * LoginActivity with request code 997, and the result comes back in onActivityResult carrying the
 * same VERIFICATIONOBJ extra.
 */
package com.velrevan.search.jdmart.orderdetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.orders.ui.ConfirmDeliveryDialog
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ProductDetails.RaiseDisputeFragment
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.buyersflow.PriceItem
import com.velrevan.search.jdmart.model.Data
import com.velrevan.search.jdmart.model.ManageOrder
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.util.NetworkUtils
import java.net.URL
import java.net.URLDecoder
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * Implements ResponseListener because apiData passes `this` to JdMartApiManager.sendRequest as the
 * callback for each request.
 */
class OrderDetailsFragment : Fragment(),ResponseListener {
    /**
     * Being lateinit, reading it before it is assigned throws UninitializedPropertyAccessException
     * instead of yielding null.
     */
    lateinit var manageOrder: ManageOrder
    private var orderId: String = ""
    /**
     * Set by apiData to the type of the most recent button action, but only when the network is
     * connected, and before the code branches on that type.
     */
    private var mType: String = ""
    var shipping_date: String = ""

    var shipping_preference: String = ""

    /**
     * Both views are dereferenced with !!: a null `price` is absorbed by setPriceLay's catch and
     * leaves the text unchanged, while a null `mProtectiontxt` throws out of setProtectiontxt.
     */
    private var price: TextView? = null
    private var mProtectiontxt: TextView? = null

    /**
     * Every click path dereferences this with !!, so while it is null onSetDataButtonClick does
     * nothing and onWhatsAppClick throws.
     */
    private var data: OrderDetailsModel? = null

    /*********** COBBUTTON CLICK */
    private fun onSetDataButtonClick(thisView: OrderDetailsFragment, v: View) {
        // The action is chosen only from the third button entry (index 2): "raisedispute" opens
        // the dispute screen, "apicancel" shows the confirm dialog, and anything else goes to
        // apiData. Case is ignored in the comparison. If the list has fewer than three entries or
        // a needed field is null, the outer catch drops the tap with no feedback.
        try {
            if (thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag != null
                && thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag.equals("raisedispute", ignoreCase = true)
            ) {
                val disputeFragment = RaiseDisputeFragment()
                val bundle = Bundle()
                bundle.putString("txnId", thisView.orderId)
                // The amount is the third price entry cast to PriceItem; a shorter list or another
                // element type throws and ends in the outer catch.
                bundle.putString("orderamt", (thisView.data!!.productDetail.priceList.get(2) as PriceItem).value)
                JdMartUtils.log("Alex here amt")
                // Opens the dispute screen with txnId and orderamt in its arguments, the
                // raise-dispute route key and an empty JSONObject.
                VectorApp.getInstance().openFragmentScreen(
                        thisView.activity,
                        disputeFragment,
                        bundle,
                        DeepLinkRouter.raiseDisputeFragment,
                        JSONObject()
                )
            } else if (thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag != null
                && thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag.equals("apicancel", ignoreCase = true)
            ) {
                try {
                    val cnfDelvDialog = ConfirmDeliveryDialog()
                    // The dialog receives this entry's url, this fragment and the same typeflag
                    // ("apicancel").
                    cnfDelvDialog.setArguments(
                            thisView.data!!.trackingDetail!!.buttonData.get(2).url,
                            thisView,
                            thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag
                    )
                    // Cancelable lets back or an outside tap dismiss the dialog without taking any
                    // action.
                    cnfDelvDialog.isCancelable = true

                    val act = thisView.activity
                    // Both branches show the dialog under the tag "canceldialog". While the
                    // fragment is detached `activity` is null, so nothing is shown.
                    if (act is AppCompatActivity) {
                        cnfDelvDialog.show(act.supportFragmentManager, "canceldialog")
                    } else if (act != null) {
                        cnfDelvDialog.show(act.supportFragmentManager, "canceldialog")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag != null
                && thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag.equals("apicancel", ignoreCase = true)
            ) {
                if (thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag != null
                    && thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag.equals("apicancel", ignoreCase = true)
                ) {
                    try {
                        val cnfDelvDialog = ConfirmDeliveryDialog()
                        cnfDelvDialog.setArguments(
                                thisView.data!!.trackingDetail!!.buttonData.get(1).url,
                                thisView,
                                thisView.data!!.trackingDetail!!.buttonData.get(1).typeflag
                        )
                        cnfDelvDialog.isCancelable = true

                        val act = thisView.activity
                        if (act is AppCompatActivity) {
                            cnfDelvDialog.show(act.supportFragmentManager, "canceldialog")
                        } else if (act != null) {
                            cnfDelvDialog.show(act.supportFragmentManager, "canceldialog")
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            } else {
                // Text is always "", so apiData never takes its "Pay Now" branch from here, and
                // these calls are always tagged "button" unless the type is "redirecturl".
                thisView.apiData(
                        thisView.data!!.trackingDetail!!.buttonData.get(2).url,
                        thisView.data!!.trackingDetail!!.buttonData.get(2).typeflag,
                        ""
                )
            }
        } catch (e: Exception) {
        }

    }

    /*********** WHATASPP */
    private fun onWhatsAppClick(thisView: OrderDetailsFragment, v: View) {
        // No catch here, so a null `data` throws NullPointerException out of the click.
        thisView.callWhatsAppAfterLogin(thisView.data!!)
    }

    /**
     * Builds "Total: " in grey at a size of 14 × display density pixels, then appends `total_amt`
     * rendered from HTML in white. If the amount is null or blank, only the label is shown.
     * mActivityReference is used only to resolve colours.
     */
    private fun setPriceLay(
            data: Data,
            mActivityReference: Activity
    ) {
        try {
            val s = "Total: "
            val str =  SpannableStringBuilder()

            val stotal = SpannableString(s)
            stotal.setSpan(FontIndexSpan(1), 0, stotal.length, 0)
            // AbsoluteSizeSpan takes pixels, so 14 dp is converted by hand and truncated: a
            // density of 2.75 gives 38.5, which becomes 38 px.
            stotal.setSpan(
                    AbsoluteSizeSpan(
                            (14 * (VectorApp.getInstance()
                                    .getResources()).getDisplayMetrics().density).toInt()
                    ), 0, stotal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            stotal.setSpan(
                    ForegroundColorSpan(
                            ContextCompat.getColor(
                                    mActivityReference,
                                    R.color.jdm_grey
                            )
                    ), 0, stotal.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            str.append(stotal)

            val totalAmt = data.total_amt
            if (totalAmt != null) {
                // trim { it <= ' ' } strips spaces and control characters, so an amount of "  "
                // counts as empty and is skipped.
                if (totalAmt.trim { it <= ' ' }.length > 0) {
                    // Html.fromHtml resolves markup and entities first, so the spans below cover
                    // the rendered characters rather than the raw source length.
                    val stotalRs: Spannable = SpannableString(
                            Html.fromHtml("" + data.total_amt)
                    )
                    stotalRs.setSpan(FontIndexSpan(9), 0, stotalRs.length, 0)
                    stotalRs.setSpan(
                            ForegroundColorSpan(
                                    ContextCompat.getColor(
                                            mActivityReference,
                                            R.color.jdm_white
                                    )
                            ), 0, stotalRs.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    str.append(stotalRs)
                }
            }

            // LinkMovementMethod makes any link spans that came from the HTML amount respond to
            // taps.
            price!!.setMovementMethod(LinkMovementMethod.getInstance())
            price!!.setText(str, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
        }

    }


    /**
     * Joins a fixed lead-in styled with FontIndexSpan(3) to a fixed body styled with
     * FontIndexSpan(1); there is no catch, so an unbound view throws.
     */
    private fun setProtectiontxt() {
        val str = SpannableStringBuilder()
        val stotal = SpannableString("For user protection, ")
        stotal.setSpan(FontIndexSpan(3), 0, stotal.length, 0)
        str.append(stotal)
        val stotalRs =
                SpannableString("it is always advisable to pay via JdPay Escrow. JdMart will not be responsible for order fulfilment if any direct payments made to sellers.")
        stotalRs.setSpan(FontIndexSpan(1), 0, stotalRs.length, 0)
        str.append(stotalRs)
        mProtectiontxt!!.movementMethod = LinkMovementMethod.getInstance()
        mProtectiontxt!!.setText(str, TextView.BufferType.SPANNABLE)

    }


    private fun startWhatsAppBusinessChat(wptrackingData: OrderDetailsModel) {
        var strWPUrl: String? = wptrackingData.wpurl
        if (strWPUrl != null)
            try {
                if (strWPUrl.trim { it <= ' ' }.length > 0) {
                    val siparams = LinkedHashMap<String, String>()
                    // A malformed URL throws here, and a URL with no query yields null, which
                    // makes split throw. Either way the catch keeps the original link.
                    val query = URL(strWPUrl).getQuery()
                    val piece = query.split("&".toRegex()).toTypedArray()

                    for (f in piece) {
                        // A piece with no "=" gives indexOf -1, so substring throws and the
                        // rewrite is abandoned. A repeated name keeps its first position but takes
                        // the last value, because put on an existing key leaves LinkedHashMap
                        // order unchanged.
                        val nameha: String = URLDecoder.decode(f.substring(0, f.indexOf("=")), "UTF-8")
                        val valueha: String = URLDecoder.decode(f.substring(f.indexOf("=") + 1), "UTF-8")
                        siparams.put(nameha, valueha)
                    }

                    // Rebuild the link on the whatsapp:// scheme with the decoded query parameters
                    strWPUrl = "whatsapp://send?"
                    // The counter only keeps "&" off the first pair.
                    var count = 0
                    for ((key, value) in siparams) {
                        if (count == 0) {
                            strWPUrl += key + "=" + value
                        } else {
                            strWPUrl += "&" + key + "=" + value
                        }
                        count++
                    }

                }
            } catch (e: Exception) {

            }


        // Runs even when `wpurl` was null or the rewrite failed. Any exception, including from a
        // null or unparsable link, is swallowed and nothing opens.
        try {
            val whatsAppBusinessChatIntent = Intent.parseUri(strWPUrl, Intent.URI_ANDROID_APP_SCHEME)
            // Adding BROWSABLE and clearing the component and selector means the parsed intent
            // resolves only by its action, data and categories.
            whatsAppBusinessChatIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            whatsAppBusinessChatIntent.component = null
            whatsAppBusinessChatIntent.selector = null
            // ANDing with the inverted mask clears just the four URI-grant bits and keeps every
            // other flag.
            whatsAppBusinessChatIntent.flags = whatsAppBusinessChatIntent.flags and
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            // When no installed app handles the intent, nothing happens and the user sees nothing.
            if (whatsAppBusinessChatIntent.resolveActivity(activity!!.packageManager) != null) {
                activity!!.startActivity(whatsAppBusinessChatIntent)


            }


        } catch (e: Exception) {

        }
    }

    /**********CALL BUTTON API */

    fun apiData(url: String, type: String, text: String) {
        // Does nothing while offline. "redirecturl" opens the url directly, and every other type
        // sends a request with this fragment as the listener. The tag is "buttonpay" only when
        // text is "Pay Now" and the first payment value is not "-". Example: "Pay Now" with the
        // value "-" is tagged "button".
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            try {

                mType = type
                if (type == "redirecturl") {
                    HomepageUtils.openUrl(activity, url, "")

                } else {
                    if (text == "Pay Now") {
                        // A null or empty paymentList throws here, so the stack trace is printed
                        // and no request is sent.
                        if (data!!.productDetail.paymentList!!.get(0).value
                            == "-"
                        ) {

                            val s3 = StringBuilder()
                            s3.append(url)
                            // appendCommonParams writes extra parameters onto the builder in
                            // place, after the button's url.
                            HomepageUtils.appendCommonParams(s3, false)
                            JdMartApiManager.getInstance().sendRequest(
                                    s3.toString(),
                                    (this),
                                    "button",
                                    LinkedHashMap()
                            )
                        } else {

                            val s3 = StringBuilder()
                            s3.append(url)
                            HomepageUtils.appendCommonParams(s3, false)
                            JdMartApiManager.getInstance().sendRequest(
                                    s3.toString(),
                                    (this),
                                    "buttonpay",
                                    LinkedHashMap()
                            )
                        }
                    } else {

                        val s3 = StringBuilder()
                        s3.append(url)
                        HomepageUtils.appendCommonParams(s3, false)
                        JdMartApiManager.getInstance().sendRequest(
                                s3.toString(),
                                (this),
                                "button",
                                LinkedHashMap()
                        )
                    }


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    ///////////////////////////////////LOGIN CALL/////////////////////////////////////
    fun callWhatsAppAfterLogin(data: OrderDetailsModel) {

        // A logged-in user goes straight to the chat. Otherwise LoginActivity starts with
        // {"calledFrom":"whats_app"} in VERIFICATIONOBJ and request code 997.
        // startActivityFromFragment routes the result back to this fragment's onActivityResult.
        val isLoggedIn = HomepageUtils.isLoggedIn()
        if (isLoggedIn) {
            startWhatsAppBusinessChat(data)
        } else {
            try {


                val intent = Intent(activity, LoginActivity::class.java)
                val verificationObj = JSONObject()
                verificationObj.put("calledFrom", "whats_app")
                intent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
                activity!!.startActivityFromFragment(this, intent, 997)
            } catch (e: Exception) {
            }

        }
    }


    /**
     * requestCode and resultCode are not examined. A result whose intent or extra is missing or is
     * not valid JSON ends in the empty catch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {


            val strAllData = data!!.getStringExtra("VERIFICATIONOBJ")
            val jsonObject = JSONObject(strAllData)
            val isLoggedIn = HomepageUtils.isLoggedIn()
           if(isLoggedIn) {
               val onbdItem = jsonObject.optString("calledFrom", "")
               if (onbdItem == "whats_app") {
                   // No follow-up action here after a login started from the WhatsApp button.
               }
           }
        } catch (e: Exception) {
        }


    }


}
