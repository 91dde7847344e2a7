/*
 * Builds an order-details screen. onCreateView inflates the layout, binds dozens of nullable view
 * fields, reads the order id and two tracker strings from the fragment arguments, hides the
 * content area and then calls getManageOderdata with the order id. Every view field stays null
 * until onCreateView has run, so any code that dereferences them with !! depends on that call
 * having happened first.
 */
package com.velrevan.search.jdmart.orderdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener

/**
 * Fragment for one order that also implements ResponseListener. Its view references are held in
 * nullable fields rather than a binding object, and all of them are filled in one pass inside
 * onCreateView.
 */
class OrderDetailsFragment : Fragment(), ResponseListener {

    /**
     * text2, icon2 and mLinearlay2 are bound to the report row (layout_report, imageViewreport,
     * txtreport) in onCreateView.
     */
    private var text2: TextView? = null
    private var text1: TextView? = null
    private var icon2: AppCompatImageView? = null
    private var mLinearlay2: LinearLayout? = null
    /**
     * text, icon and mLinearlay are bound to the download row, and text1, icon1 and mLinearlay1 to
     * the share row.
     */
    private var text: TextView? = null
    private var mLinearlay1: LinearLayout? = null
    private var icon1: AppCompatImageView? = null
    private var icon: AppCompatImageView? = null
    private var mLinearlay: LinearLayout? = null
    private var mActionlay: LinearLayout? = null
    private var mModifiedText: TextView? = null
    private var mModifiedTag: TextView? = null
    private var mDeliv: TextView? = null
    private var mDelivtxt: TextView? = null
    private var mHeadimg: ImageView? = null
    private var mEscrowtxt2: TextView? = null
    private var mEscrowtxt1: TextView? = null
    private var mEscrowhead: TextView? = null
    /**
     * mDownload and mDownloadimg are looked up with the same ids as text and icon (txtdown and
     * imageViewdown), so each pair refers to the same view object, and a change made through one
     * field shows through the other.
     */
    private var mDownload: TextView? = null
    private var mDownloadimg: AppCompatImageView? = null
    private var footerLayout: CardView? = null
    /**
     * mTrack1 to mTrack4 are bound in order to text_t, text_tracking, text_accepted and
     * text_dispatched.
     */
    private var mTrack4: TextView? = null
    private var mTrack3: TextView? = null
    private var mTrack2: TextView? = null
    private var mTrack1: TextView? = null
    private var mProductheading: TextView? = null
    private var mDeliveryheading: TextView? = null
    private var pricetxt3: TextView? = null
    private var pricetxt2: TextView? = null
    private var pricetxt1: TextView? = null
    private var pricetxt: TextView? = null
    private var priceTotAmt: TextView? = null
    private var priceAmt: TextView? = null
    private var pricetxt4: TextView? = null
    private var priceamt3: TextView? = null
    private var priceamt2: TextView? = null
    private var priceAmt1: TextView? = null
    private var call_float_layout: CardView? = null
    private var qunatity: TextView? = null
    private var mShippingaddr: TextView? = null
    private var statusdetail: TextView? = null
    private var status: TextView? = null
    private var compname: TextView? = null
    private var btnChngS1: TextView? = null
    private var btnChngS: TextView? = null
    private var btnText: TextView? = null
    private var header: RelativeLayout? = null
    private var mbackView: AppCompatImageView? = null
    private var mTrackdetaillay: RelativeLayout? = null
    private var mTracktxt: TextView? = null
    private var remark: TextView? = null
    private var mJdescrowlay: RelativeLayout? = null
    private var mDeliverydatelay: RelativeLayout? = null
    private var mLogisticlay: RelativeLayout? = null


    /**
     * mTrack holds txt_tracking, which is a different view from mTrack2 (text_tracking). Its label
     * counterpart mTracktxt holds tracking.
     */
    private var mTrack: TextView? = null

    private var mTracklay: RelativeLayout? = null
    private var mContentlay: LinearLayout? = null

    /**
     * Follows the same pairing as mTrack and mTracktxt: mLoic is bound to txt_logistics and
     * mLoictxt to logistics.
     */
    private var mLoic: TextView? = null
    private var mLoictxt: TextView? = null

    private var order_submited_time: TextView? = null
    private var orderNumber: TextView? = null
    private var productimage: ImageView? = null
    private var productname: TextView? = null
    private var mNoResultFound: RelativeLayout? = null
    private var copy: AppCompatImageView? = null
    private var name: TextView? = null
    private var address: TextView? = null
    private var mConnection: RelativeLayout? = null
    private var mConnectionLay: RelativeLayout? = null
    private var mRetry: TextView? = null
    private var mRootview: View? = null
    /**
     * Stays empty when the arguments lack "orderId" or when reading them throws, and in that case
     * the empty string is what getManageOderdata receives.
     */
    private var orderId = ""
    /**
     * Public and empty by default. It and jdTrackerValue are filled only when the arguments
     * contain the HomepageUtils.trackerName key.
     */
    var jdTrackerKey = ""
    var jdTrackerValue = ""

    private var mView: View? = null
    private var mView1: View? = null
    private var mView2: View? = null
    private var mView3: View? = null
    /**
     * Go by the ids, not the field names: mPaycomamt holds the view with id paycomledgerlay,
     * mPaycomplay holds paycomledgertitle and mPaycomtxt holds paycomledgeramt.
     */
    private var mPaycomamt: TextView? = null
    private var mPaycomplay: RelativeLayout? = null
    private var mPaycomtxt: TextView? = null


    private var mFooterlay: LinearLayout? = null
    private var mFooterlay1: LinearLayout? = null
    private var mCallicn: AppCompatImageView? = null
    private var mFootertext: TextView? = null
    private var mProtectiontxt: TextView? = null

    /**
     * dot1 to dot4 are bound to imageView_dot5 to imageView_dot8, and das0 to das2 to
     * imageView_dota, imageView_das1 and imageView_das2.
     */
    private var dot1: AppCompatImageView? = null
    private var dot2: AppCompatImageView? = null
    private var dot3: AppCompatImageView? = null
    private var dot4: AppCompatImageView? = null
    private var das0: AppCompatImageView? = null
    private var das1: AppCompatImageView? = null
    private var das2: AppCompatImageView? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the inflated view is returned from this method and the
        // fragment framework attaches it to the container. Inflating it here with true would add
        // it twice.
        mRootview = inflater.inflate(R.layout.fragment_orderdetails, container, false)
        // Each findViewById result is stored as-is. If the layout lacks an id, the field stays
        // null without any error, and the failure appears only later where the field is
        // dereferenced with !!.
        mbackView = mRootview!!.findViewById(R.id.backimg)
        mConnectionLay = mRootview!!.findViewById(R.id.no_connection_layout)
        mConnection = mRootview!!.findViewById(R.id.no_connection)
        mRetry = mRootview!!.findViewById(R.id.retry)
        mNoResultFound = mRootview!!.findViewById(R.id.no_result_found)
        mContentlay = mRootview!!.findViewById(R.id.content_lay)
        productname = mRootview!!.findViewById(R.id.product_name)
        productimage = mRootview!!.findViewById(R.id.product_image)
        orderNumber = mRootview!!.findViewById(R.id.order_no)
        order_submited_time = mRootview!!.findViewById(R.id.tv_order_submited_time)
        address = mRootview!!.findViewById(R.id.addressss)
        name = mRootview!!.findViewById(R.id.name)
        btnText = mRootview!!.findViewById(R.id.btn_od)
        btnChngS = mRootview!!.findViewById(R.id.btn_manage_order)
        btnChngS1 = mRootview!!.findViewById(R.id.btn1)
        compname = mRootview!!.findViewById(R.id.compname)
        status = mRootview!!.findViewById(R.id.status)
        statusdetail = mRootview!!.findViewById(R.id.statusdetail)
        mShippingaddr = mRootview!!.findViewById(R.id.shippingaddrtxt)
        copy = mRootview!!.findViewById(R.id.copy)
        qunatity = mRootview!!.findViewById(R.id.quantity_value)
        call_float_layout = mRootview!!.findViewById(R.id.call_float_layout)
        priceAmt = mRootview!!.findViewById(R.id.priceamt)
        priceTotAmt = mRootview!!.findViewById(R.id.pricetotleamt)
        pricetxt = mRootview!!.findViewById(R.id.pricetxt)
        pricetxt1 = mRootview!!.findViewById(R.id.pricetxt1)
        pricetxt2 = mRootview!!.findViewById(R.id.pricetxt2)
        pricetxt3 = mRootview!!.findViewById(R.id.pricetxt3)
        priceAmt1 = mRootview!!.findViewById(R.id.priceamt1)
        priceamt3 = mRootview!!.findViewById(R.id.priceamt3)
        pricetxt4 = mRootview!!.findViewById(R.id.pricetxt4)
        priceamt2 = mRootview!!.findViewById(R.id.priceamt2)
        mDeliveryheading = mRootview!!.findViewById(R.id.deliveryheading)
        mProductheading = mRootview!!.findViewById(R.id.productheading)
        // Bound as a plain View, like mView1 to mView3, so only generic properties such as
        // visibility are available through it.
        mView = mRootview!!.findViewById(R.id.view)
        dot1=mRootview!!.findViewById(R.id.imageView_dot5)
        dot2=mRootview!!.findViewById(R.id.imageView_dot6)
        dot3=mRootview!!.findViewById(R.id.imageView_dot7)
        dot4=mRootview!!.findViewById(R.id.imageView_dot8)
        mTrack1= mRootview!!.findViewById(R.id.text_t)
        mTrack2= mRootview!!.findViewById(R.id.text_tracking)
        mTrack3= mRootview!!.findViewById(R.id.text_accepted)
        mTrack4= mRootview!!.findViewById(R.id.text_dispatched)

        footerLayout = mRootview!!.findViewById(R.id.footer_layout)
        mDownload = mRootview!!.findViewById(R.id.txtdown)
        mDownloadimg = mRootview!!.findViewById(R.id.imageViewdown)
        mHeadimg = mRootview!!.findViewById(R.id.icon)

        mEscrowhead = mRootview!!.findViewById(R.id.txt1)
        mEscrowtxt1 = mRootview!!.findViewById(R.id.txt2)
        mEscrowtxt2 = mRootview!!.findViewById(R.id.txt3)

        mModifiedTag = mRootview!!.findViewById(R.id.txt4)
        mModifiedText = mRootview!!.findViewById(R.id.txt5)

        mActionlay = mRootview!!.findViewById(R.id.ticket_layout)
        mLinearlay = mRootview!!.findViewById(R.id.layout_download)
        // Repeats the txtdown and imageViewdown lookups already used for mDownload and
        // mDownloadimg, so the same views are bound a second time under new field names.
        icon = mRootview!!.findViewById(R.id.imageViewdown)
        text = mRootview!!.findViewById(R.id.txtdown)
        mLinearlay1 = mRootview!!.findViewById(R.id.layout_share)
        icon1 = mRootview!!.findViewById(R.id.imageViewshare)
        text1 = mRootview!!.findViewById(R.id.txtshare)
        mLinearlay2 = mRootview!!.findViewById(R.id.layout_report)
        icon2 = mRootview!!.findViewById(R.id.imageViewreport)
        text2 = mRootview!!.findViewById(R.id.txtreport)

        mLogisticlay = mRootview!!.findViewById(R.id.logisticslay)
        mDeliverydatelay = mRootview!!.findViewById(R.id.deliverydatelay)
        mTrackdetaillay = mRootview!!.findViewById(R.id.trackdetaillay)

        mLoictxt = mRootview!!.findViewById(R.id.logistics)
        mLoic = mRootview!!.findViewById(R.id.txt_logistics)
        mTracktxt = mRootview!!.findViewById(R.id.tracking)
        mTrack = mRootview!!.findViewById(R.id.txt_tracking)
        mDelivtxt = mRootview!!.findViewById(R.id.deliverytxtheading)
        mDeliv = mRootview!!.findViewById(R.id.txt_deliverytxt)
        mJdescrowlay = mRootview!!.findViewById(R.id.jdescrowlay)
        remark = mRootview!!.findViewById(R.id.deliveryremark)

        mTracklay = mRootview!!.findViewById(R.id.traking_lay)
        mFooterlay = mRootview!!.findViewById(R.id.footer_lay)
        mFooterlay1 = mRootview!!.findViewById(R.id.footerlayout)
        mCallicn = mRootview!!.findViewById(R.id.img_footer1)
        mFootertext = mRootview!!.findViewById(R.id.text_footer)
        mProtectiontxt = mRootview!!.findViewById(R.id.protectionss)

        mView1 = mRootview!!.findViewById(R.id.v1)
        mView2 = mRootview!!.findViewById(R.id.v2)
        mPaycomamt = mRootview!!.findViewById(R.id.paycomledgerlay)
        mPaycomplay = mRootview!!.findViewById(R.id.paycomledgertitle)
        mPaycomtxt = mRootview!!.findViewById(R.id.paycomledgeramt)
        mView3 = mRootview!!.findViewById(R.id.view3)
        das0 = mRootview!!.findViewById(R.id.imageView_dota)
        das1 = mRootview!!.findViewById(R.id.imageView_das1)
        das2 = mRootview!!.findViewById(R.id.imageView_das2)

        // The content area starts hidden, so the partly bound screen is never shown before loading
        // begins.
        mContentlay!!.visibility = View.GONE

        // Runs after every field above has been bound and before the arguments are read.
        setProtectiontxt()



        // All argument reading sits in one try block with an empty catch. Any failure leaves
        // whatever fields were already assigned and keeps the empty defaults for the rest.
        try {
            // arguments!! throws when the fragment was created without a bundle. The catch absorbs
            // it, and orderId stays "". The default "" also covers a bundle that has no "orderId"
            // key.
            orderId = arguments!!.getString("orderId", "")

            // Only the trackerName key is checked. shareTitle is assumed to be present whenever
            // trackerName is.
            if (arguments != null && arguments!!.containsKey(
                    HomepageUtils.trackerName
                )
            ) {
                // jdTrackerKey is assigned before jdTrackerValue is read. For example, a bundle
                // with trackerName = "x" but no shareTitle sets jdTrackerKey to "x", then
                // getString returns null and !! throws, so jdTrackerValue stays "".
                jdTrackerKey =
                    arguments?.getString(HomepageUtils.trackerName)!!
                jdTrackerValue =
                    arguments?.getString(HomepageUtils.shareTitle)!!
            }

        } catch (e: Exception) {

        }

        mbackView!!.setOnClickListener {
            this@OrderDetailsFragment.onDestroy()
        }


        // header is bound only after the arguments are read, unlike every other view field, but
        // still before the data request.
        header = mRootview!!.findViewById(R.id.headerLayout)
        // Hides the content area again right before the request, so whatever setProtectiontxt or
        // the argument handling did, the screen shows no content until the load result is applied.
        mContentlay!!.visibility = View.GONE
        // Builds a string from the order id that nothing in this method reads afterward.
        val orderIdLog = ""+" orderId"+"====3"+orderId
        // Starts loading with whatever orderId was resolved above, which may be an empty string.
        getManageOderdata(orderId)
        // Returns the same root view that every field was bound from, and the fragment framework
        // then uses it as this fragment's view.
        return mRootview
    }

}
