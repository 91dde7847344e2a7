/*
 * Fills an order details screen from a held order Data object. setPreviousData shows the content
 * layout and copies the creation date, company name, product name, status and first button label
 * into their views. It also loads the product image. It needs mData and every view field assigned
 * first, because each access is non-null asserted and throws otherwise. manageOrder must be set
 * before it is read, and the shipping values start as empty strings.
 */
package com.velrevan.search.jdmart.orderdetails

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.jdmart.model.Data
import com.velrevan.search.jdmart.model.ManageOrder
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.resultpage.ImageLoader

// Order details screen: holds the view fields of the order and fills them
// from the order data, plus the manage-order and shipping values.
class OrderDetailsFragment : Fragment(), ResponseListener {
    private var mContentlay: LinearLayout? = null

    private var compname: TextView? = null
    private var order_submited_time: TextView? = null
    private var btnText: TextView? = null
    private var status: TextView? = null

    private var productimage: ImageView? = null
    private var productname: TextView? = null

    private var mData: Data? = null

    lateinit var manageOrder: ManageOrder

    var shipping_date: String = ""
    var shipping_preference: String = ""


    fun setPreviousData() {

        mContentlay!!.visibility = View.VISIBLE

        // Each text is set only for a non-null, non-empty value, so a missing field keeps whatever
        // text the view already held.
        if (mData!!.rs_creation_date != null && mData!!.rs_creation_date!!.isNotEmpty())
            order_submited_time!!.text = mData!!.rs_creation_date
        if (mData!!.compname != null && mData!!.compname!!.isNotEmpty())
            compname!!.text = mData!!.compname
        if (mData!!.pdname != null && mData!!.pdname!!.isNotEmpty())
            productname!!.text = mData!!.pdname


        // An empty or null image URL skips loading, leaving the image view unchanged.
        if (mData!!.pimg != null && mData!!.pimg!!.isNotEmpty()) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                productimage, mData!!.pimg,
                0, 0, ImageLoader.SCALE_ROUNDED,
                R.drawable.ic_placeholder_grey,
                Priority.HIGH
            )
        }



        if (mData!!.order_status != null && mData!!.order_status!!.isNotEmpty()) {
            status!!.text = mData!!.order_status
            status!!.visibility = View.VISIBLE
        } else
            status!!.visibility = View.VISIBLE


        // Only the first entry of button_data supplies the label; an empty list leaves the text
        // unchanged.
        if (mData!!.button_data != null && mData!!.button_data!!.size > 0) {
            btnText!!.text = mData!!.button_data!![0].text
            btnText!!.visibility = View.VISIBLE
        } else
            btnText!!.visibility = View.VISIBLE

    }


}
