/*
 * Shows a list of orders in a RecyclerView, one row per Data item, plus an optional footer row at
 * the end. getItemViewType returns each row's own position as its view type, and onBindViewHolder
 * fills each row and the footer. Each row shows order
 * text, an image, status tags, a styled price line built by setPriceLay and an action button. A
 * button click either calls the fragment's apiData or opens an order detail screen. The count
 * field is shared by all rows and limits active Remind clicks, while footerEnabled and connected
 * are set from outside and read when rows are counted and the footer is built.
 */
package com.velrevan.search.jdmart.orderdetails

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.jdmart.manageorder.model.Data
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil

import `in`.juspay.hypersdk.R

import java.util.ArrayList
import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * Takes the activity, the list of orders it reads by position, and the fragment that receives
 * button actions and binds the footer.
 */
class ManageOrderAdapter(
    private val context: Activity,
    private val modelArrayList: ArrayList<Data>,
    manageOrderListFragment: ManageOrderFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The same Activity object as context, used to open detail screens and to start calls.
     */
    private val activity: Activity = context
    private val VIEW_TYPE_LIST = 2
    /**
     * A footer type of -1 can never clash with a list row, because list rows use their position,
     * which is 0 or more, as their type.
     */
    private val VIEW_TYPE_FOOTER = -1
    /**
     * Set once in init; apiData calls and footer binding go through it.
     */
    private var fragment: ManageOrderFragment? = null
    /**
     * Read by getItemCount and getItemViewType, so changing it changes whether one extra row
     * exists after the data.
     */
    private var footerEnabled = false
    /**
     * Passed to the footer holder each time it is bound.
     */
    private var connected = true
    /**
     * Shared by every row; once an active Remind click increments it, later clicks on active
     * Remind buttons in any row take no action.
     */
    private var count = 0

    init {
        this.fragment = manageOrderListFragment
    }

    /**
     * Holds one order row's views, and onBind fills them from modelArrayList at a given index.
     */
    inner class ManageOrderViewHolder(layoutView: View) : RecyclerView.ViewHolder(layoutView) {
        var rootlayout: ConstraintLayout
        val compname: TextView
        var store: AppCompatImageView
        var order_time: TextView
        var productname: TextView
        var qunatity: TextView
        var productimage: AppCompatImageView
        var price: TextView
        var status: TextView
        var modify: TextView
        var modifyitem: TextView
        var pricedet: TextView
        var devider1: View
        var actiontxt: TextView
        var callicn: AppCompatImageView


        init {
            rootlayout = layoutView.findViewById<View>(R.id.rootlayout) as ConstraintLayout
            compname = layoutView.findViewById<View>(R.id.compname) as TextView
            store = layoutView.findViewById(R.id.store) as AppCompatImageView
            order_time = layoutView.findViewById<View>(R.id.order_time) as TextView
            productname = layoutView.findViewById<View>(R.id.productname) as TextView
            qunatity = layoutView.findViewById<View>(R.id.qunatity) as TextView
            productimage = layoutView.findViewById(R.id.productimage) as AppCompatImageView
            price = layoutView.findViewById(R.id.price)
            status = layoutView.findViewById<View>(R.id.status) as TextView
            callicn = layoutView.findViewById(R.id.call_float_icon) as AppCompatImageView
            modify = layoutView.findViewById(R.id.modified) as TextView
            modifyitem = layoutView.findViewById(R.id.modifiedthing) as TextView

            pricedet = layoutView.findViewById(R.id.pricedet)
            devider1 = layoutView.findViewById(R.id.devider1)
            actiontxt = layoutView.findViewById(R.id.actionbtn)

        }

        /**
         * The position is an index into modelArrayList; everything after the data lookup is inside
         * one try, so the first step that throws skips all later steps for the row.
         */
        fun onBind(position: Int) {
            val data: Data = modelArrayList[position]
            try {
                // Null or empty fields are skipped, so the view keeps the text it was inflated
                // with rather than being cleared.
                if (data.creation_date != null && data.creation_date.isNotEmpty()) order_time.text =
                    data.creation_date
                if (data.compname != null && data.compname.isNotEmpty()) compname.text =
                    data.compname
                if (data.pdname != null && data.pdname.isNotEmpty()) productname.text =
                    data.pdname
                if (data.pimg != null && data.pimg.isNotEmpty()) ImageLoader.getInstance()
                    .loadImageWithDefaultListener(
                        productimage, data.pimg, 0, 0, ImageLoader.SCALE_ROUNDED,
                        R.mipmap.no_image,
                        Priority.HIGH
                    )
                // Needs both values to be non-empty; for example, price "250" and quantity "2"
                // show "250 X 2".
                if (data.quantity != null && data.quantity.isNotEmpty() && data.price != null && data.price.isNotEmpty()) qunatity.text =
                    data.price + " X " + data.quantity
                println("sam here data " + data.order_status + " " + data.button_data)
                // The status view is hidden rather than left blank when no order status is given.
                if (data.order_status != null && data.order_status.isNotEmpty()) {
                    status.text = data.order_status
                    status.visibility = View.VISIBLE
                } else status.visibility = View.GONE


                // If paymentstring or its heading is null, pricedet's visibility is left as the
                // layout set it; it is hidden only when the heading exists but the text is empty.
                if (data.paymentstring != null && data.paymentstring.heading != null) {
                    if (data.paymentstring.text != null && data.paymentstring.text!!.length > 0) {
                        // The heading and text are styled separately, with font index 3 for the
                        // heading and 1 for the text, and a newline keeps them on two lines.
                        val builder = SpannableStringBuilder()
                        val spannable: Spannable =
                            SpannableString(data.paymentstring.heading + "\n")
                        spannable.setSpan(
                            FontIndexSpan(3), 0, spannable.length,
                            0
                        )
                        builder.append(spannable)

                        val likeComment: Spannable =
                            SpannableString(data.paymentstring.text)
                        likeComment.setSpan(
                            FontIndexSpan(1), 0, likeComment.length,
                            0
                        )
                        builder.append(likeComment)

                        // Without a link movement method, clickable spans inside the text would
                        // not respond to taps.
                        pricedet.movementMethod = LinkMovementMethod.getInstance()
                        pricedet.setText(builder, TextView.BufferType.SPANNABLE)

                        pricedet.visibility = View.VISIBLE
                    } else {
                        pricedet.visibility = View.GONE
                    }
                }

                if (data.status_tag != null) {

                    if (data.status_tag.tag != null && data.status_tag.tag!!.trim()
                            .isNotEmpty()
                    ) {
                        modify.text = data.status_tag.tag
                        // Color.parseColor throws on a malformed string, and the outer catch then
                        // ends binding for this row, so the later views are not set.
                        modify.setTextColor(Color.parseColor(data.status_tag.tcolour))
                        modify.setBackgroundColor(Color.parseColor(data.status_tag.bgcolour))
                        modify.visibility = View.VISIBLE
                    } else {
                        modify.visibility = View.GONE
                    }

                    // Uses the same text colour as the tag and puts a bullet before the tag
                    // string.
                    if (data.status_tag.tagstring != null && data.status_tag.tagstring!!.trim().isNotEmpty()) {
                        modifyitem.text = "\u2022 " + data.status_tag.tagstring
                        modifyitem.visibility = View.VISIBLE
                        modifyitem.setTextColor(Color.parseColor(data.status_tag.tcolour))
                    } else {
                        modifyitem.visibility = View.GONE
                    }

                }
                // Only the first entry of button_data drives the button's text, style and click.
                if (data.button_data != null && data.button_data.size > 0) {
                    actiontxt.setText(data.button_data[0].text)
                    actiontxt.visibility = View.VISIBLE
                    // The check is a case-sensitive substring match on the button text; an active
                    // Remind button gets one drawable with colorPrimary, and an inactive one gets
                    // the other drawable and colour.
                    if (data.button_data[0].text.contains("Remind")) {
                        if (data.button_data[0].isActive.equals("1")) {
                            actiontxt.background = ContextCompat.getDrawable(
                                VectorApp.getInstance(), 2131231813
                            )
                            actiontxt.setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(), R.color.colorPrimary
                                )
                            )
                        } else {
                            actiontxt.background = ContextCompat.getDrawable(
                                VectorApp.getInstance(), 2131231811
                            )
                            actiontxt.setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    2131099820
                                )
                            )

                        }
                    } else {

                        // A white background string gets the same look as an active Remind button;
                        // any other value is parsed as the background colour, with textcolour as
                        // the text colour.
                        if (data.button_data[0].bgcolour.contains("#FFFFFF")) {
                            actiontxt.background = ContextCompat.getDrawable(
                                VectorApp.getInstance(), 2131231813
                            )
                            actiontxt.setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(), R.color.colorPrimary
                                )
                            )
                        } else {
                            actiontxt.setBackgroundColor(Color.parseColor(data.button_data[0].bgcolour))
                            actiontxt.setTextColor(Color.parseColor(data.button_data[0].textcolour))
                        }
                    }

                    // The handler reads button_data[0] when tapped, and its own try keeps a
                    // failure inside the click from reaching the caller.
                    actiontxt.setOnClickListener {
                        try {
                            if (data.button_data[0].isActive.equals("1")) {

                                // Active Remind clicks run only while the shared count is still zero.
                                if (count == 0 || !data.button_data[0].text.contains("Remind")) {
                                    if (data.button_data[0].text.contains("Remind")) {
                                        // The increment comes before the call, and afterwards the
                                        // button switches to the inactive Remind look, so the same
                                        // reminder is not sent twice; the flag keeps that look
                                        // when the row is bound again.
                                        count++
                                        data.button_data[0].isActive = "0"
                                        fragment!!.apiData(
                                            data.button_data[0].url, data.button_data[0].typeflag
                                            , data.button_data[0].text
                                        )
                                        actiontxt.background = ContextCompat.getDrawable(
                                            VectorApp.getInstance(), 2131231811
                                        )
                                        actiontxt.setTextColor(
                                            ContextCompat.getColor(
                                                VectorApp.getInstance(), 2131099820
                                            )
                                        )


                                    } else if (data.button_data[0].text.contains("Pay") || data.button_data[0].typeflag.equals(
                                            "purchase"
                                        )
                                    ) {

                                        // Pay or purchase clicks do not increment count, so they
                                        // can be repeated.
                                        fragment!!.apiData(
                                            data.button_data[0].url, data.button_data[0].typeflag
                                            , data.button_data[0].text
                                        )

                                    } else {
                                        val bundle = Bundle()
                                        bundle.putSerializable("data", data)
                                        bundle.putString("orderId", data.id)
                                        println("sam here click ")
                                    }
                                }


                            } else {
                                // disable action


                                if (!data.button_data[0].text.contains("Remind")) {
                                    val fragment = OrderDetailsFragment()
                                    val bundle = Bundle()
                                    bundle.putSerializable("data", data)
                                    bundle.putString("orderId", data.id)
                                    fragment.arguments = bundle
                                    println("sam here click ")
                                    VectorApp.getInstance().openFragmentScreen(
                                        activity, fragment, bundle, "ManageOrderDetailPage", JSONObject()
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                } else {
                    actiontxt.visibility = View.GONE
                }



                // The call icon is shown only when wpurl is non-empty, although the click then
                // reads callInfo rather than wpurl.
                if (data.wpurl != null && data.wpurl.length > 0) {
                    callicn.visibility = View.VISIBLE
                    callicn.setOnClickListener {
                        openCallList(activity, data)
                    }
                } else {
                    callicn.visibility = View.GONE
                }

                // Price layout failures are caught here and inside setPriceLay, so they never end
                // binding of the row.
                try {
                    setPriceLay(data, activity, this)
                } catch (e: java.lang.Exception) {
                }

                // A tap on the row itself opens the same detail screen but passes only orderId,
                // not the serialized Data.
                rootlayout.setOnClickListener {
                    val fragment = OrderDetailsFragment()
                    val bundle = Bundle()
                    bundle.putString("orderId", data.id)
                    fragment.arguments = bundle
                    println("sam here click ")
                    VectorApp.getInstance().openFragmentScreen(
                        activity, fragment, bundle, "ManageOrderDetailPage", JSONObject()
                    )

                }
            } catch (e: Exception) {
                // Any failure in binding is only printed, so the row stays partly filled.
                println("sam here err $e")
            }

        }


    }


    /**
     * Builds call tracking parameters from the order's call info; with exactly one number it dials
     * and posts them, and with several it reads the display metrics.
     */
    private fun openCallList(context: Activity, data: Data) {
        var extraInfo: JSONObject? = null
        try {
            extraInfo = JSONObject()
            extraInfo.put("disablepause", true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // The whole call path depends on callInfo.btnval being non-null.
        if (data.callInfo.btnval != null) {
            val phoneNumberDataList = ArrayList<PhoneNumberData>()

            if (phoneNumberDataList.size == 1) {
                LeadsTracker.getInstance().callNumber(context, phoneNumberDataList[0].number)

                try {
                    // LinkedHashMap keeps the keys in insertion order when the map is posted.
                    val calMap: LinkedHashMap<String, String> =
                        LinkedHashMap<String, String>()
                    calMap["contractid"] = phoneNumberDataList[0].contractId
                    calMap["companyName"] = phoneNumberDataList[0].contractName
                    calMap["phoneNo"] = phoneNumberDataList[0].number
                    calMap["city"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(), "jd_user_city",
                        ""
                    )
                    calMap["b2b"] = "1"
                    calMap["vid"] = "311"
                    // "1" marks a virtual number, and any other number type sends "0".
                    calMap["vnumber"] = if (phoneNumberDataList[0].region == PhoneNumberData.vNumberType) {
                        "1"
                    } else {
                        "0"
                    }
                    // putAll runs last, so keys from getCalMap replace any earlier value with the
                    // same key; "city" is set in both maps from the same preference.
                    calMap.putAll(getCalMap(data))
                    CallApiClient.getInstance().postCallApi(
                        CallApiClient.createService(), calMap,
                        CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1
                    )
                } catch (e: Exception) {
                }
            } else if (phoneNumberDataList.size > 0) {
                val displayMetrics = DisplayMetrics()
                context.windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
        }
    }

    /**
     * Returns fixed request values plus three that vary: the paid flag of the first btnval entry,
     * the stored user city (default empty) and the running country code (default "+91").
     */
    private fun getCalMap(data: Data): LinkedHashMap<String, String> {
        val calMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()


        calMap["ll"] = "rsltpge"
        calMap["frmpg"] = "manageorder"
        calMap["bd"] = "2"
        calMap["pstatus"] = data.callInfo.btnval[0].paid


        calMap["city"] = PrefUtil.getStringDefault(
            VectorApp.getInstance(), "jd_user_city",
            ""
        )
        calMap["wap"] = "1"
        calMap["isdcode"] = "isdcode"
        calMap["mobtyp"] = "2"
        calMap["source"] = "2"
        calMap["native"] = "1"
        calMap["version"] = "1309"
        calMap["concode"] = PrefUtil.getStringDefault(
            VectorApp.getInstance(), "jd_running_country",
            "+91"
        )


        return calMap
    }

    /**
     * Does the same thing as enableFooter; either one sets whether the footer row is counted.
     */
    fun setFooterEnabled(isFooterEnabled: Boolean) {
        footerEnabled = isFooterEnabled
    }

    fun enableFooter(isEnabled: Boolean) {
        footerEnabled = isEnabled
    }

    /**
     * Example: with 10 orders and the footer on, positions 0 to 9 return their own index and
     * position 10 returns VIEW_TYPE_FOOTER.
     */
    override fun getItemViewType(position: Int): Int {
        if (isFooterEnabled() && position >= modelArrayList.size) {
            AppLogger2.logMessage("sam here more data pro " + position + " " + modelArrayList.size)
            return VIEW_TYPE_FOOTER
        }
        AppLogger2.logMessage("sam here more data 1 pro " + position + " " + modelArrayList.size)
        return position
    }

    /**
     * Writes into the holder's price view a leading styled space followed by final_amount rendered
     * as HTML; any exception is swallowed and the view keeps its previous text.
     */
    private fun setPriceLay(
        data: Data,
        context: Activity,
        viewHolderOrder: ManageOrderViewHolder
    ) {
        try {
            val builder = SpannableStringBuilder()
            // The single space carries font index 1, a fixed size and a colour, and it is always
            // added, even when there is no amount.
            val ss: Spannable = SpannableString(" ")
            ss.setSpan(
                FontIndexSpan(1), 0, ss.length,
                0
            )
            // Converts 14 into pixels using the screen density; for example, a density of 2.0
            // gives 28 pixels.
            ss.setSpan(
                AbsoluteSizeSpan((14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()),
                0,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        2131099821
                    )
                ),
                0,
                ss.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(ss)
            if (data.final_amount != null) {
                val input: CharSequence = data.final_amount
                // strips characters <= ' ' from both ends
                var st = 0
                var et = input.length - 1
                var startFound = false
                while (st <= et) {
                    val startIsWhitespace = input[if (!startFound) st else et] <= ' '
                    if (!startFound) {
                        if (!startIsWhitespace) {
                            startFound = true
                        } else {
                            st++
                        }
                    } else {
                        if (!startIsWhitespace) {
                            break
                        }
                        et--
                    }
                }

                val returnVal = input.subSequence(st, et + 1).toString()

                // The trimmed value only decides whether to append; an amount made only of spaces
                // or control characters adds nothing after the leading space.
                if (returnVal.length > 0) {
                    val ss1: Spannable =
                        SpannableString(Html.fromHtml("" + data.final_amount))
                    ss1.setSpan(
                        FontIndexSpan(9), 0, ss1.length,
                        0
                    )
                    ss1.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(context, 2131099797)),
                        0,
                        ss1.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.append(ss1)
                }
            }

            // The link movement method lets any links produced by the HTML respond to taps.
            viewHolderOrder.price.setMovementMethod(LinkMovementMethod.getInstance())
            viewHolderOrder.price.setText(builder, TextView.BufferType.SPANNABLE)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * The footer, when enabled, adds exactly one row after the data.
     */
    override fun getItemCount(): Int {
        return if (isFooterEnabled()) {
            modelArrayList.size + 1
        } else modelArrayList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Footer rows are inflated with the application context, and list rows with the parent's
        // context.
        val viewHolder = if (viewType == VIEW_TYPE_FOOTER) {
            val view = LayoutInflater.from(VectorApp.getInstance())
                .inflate(R.layout.load_more_data, parent, false)
            FooterHolder2(view)
        } else {
            val view = LayoutInflater.from(
                parent.context
            )
                .inflate(R.layout.manage_order_row, parent, false)
            ManageOrderViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Refills list rows from the current data, so reused holders show the order at their position,
     * and the footer from the current connected value.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ManageOrderViewHolder) holder.onBind(position)
        else if (holder is FooterHolder2 && fragment != null) holder.onBind(connected, fragment!!)
    }

    fun isFooterEnabled(): Boolean {
        return footerEnabled
    }

    /**
     * Stores the value that the footer shows when it is next bound.
     */
    fun isConnected(isConnected: Boolean) {
        connected = isConnected
    }

}
