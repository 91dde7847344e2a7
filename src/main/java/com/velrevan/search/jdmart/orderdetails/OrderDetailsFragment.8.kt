/*
 * Fills an order-details screen from one OrderDetailsModel by copying its sections into view
 * references held in nullable fields. setData walks the model from top to bottom: footer contact
 * actions, order number, up to three action rows, delivery and logistics, remark, the jdpayascrow
 * card, submission time, shipping, a four-step tracking strip with timed highlights, up to three
 * buttons, product and price rows, and a floating call card. Taps go out through
 * WriteMessageActivity, callIntent, fbutton and getCallIntent, using values read from data when
 * the tap happens. Missing sections hide their views, while null or empty fields inside a present
 * section leave the view's existing text.
 */
package com.velrevan.search.jdmart.orderdetails

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Priority
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.VectorApp
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.resultpage.ImageLoader

/**
 * Holds the parsed order in data and every view setData writes to. setData dereferences all of
 * these fields with !!, so data and every view it touches must be assigned before it runs, or it
 * throws a NullPointerException.
 */
class OrderDetailsFragment : Fragment(), ResponseListener {
    /**
     * Model read by setData and read again by the click lambdas when they fire, so replacing it
     * after setData changes what later taps send.
     */
    private var data: OrderDetailsModel? = null
    /**
     * Empty until setData copies the first orderDetails value into it.
     */
    private var orderId = ""

    /**
     * Gets a click listener only when the order number is non-empty; a tap copies that number to
     * the clipboard as plain text.
     */
    private var copy: AppCompatImageView? = null
    private var order_submited_time: TextView? = null
    private var orderNumber: TextView? = null
    private var status: TextView? = null
    private var statusdetail: TextView? = null
    private var mShippingaddr: TextView? = null
    /**
     * mTrack1 to mTrack4 show the tags of trackStatus entries 0 to 3 and get the highlight colour
     * when their step counts as reached.
     */
    private var mTrack1: TextView? = null
    private var mTrack2: TextView? = null
    private var mTrack3: TextView? = null
    private var mTrack4: TextView? = null
    /**
     * Footer row whose behaviour depends on whether trackbutton has a value: it opens the message
     * screen in that case, otherwise mFooterlay1 and mFootertext place a call.
     */
    private var mFooterlay: LinearLayout? = null
    private var mCallicn: AppCompatImageView? = null
    private var mFooterlay1: LinearLayout? = null
    private var mFootertext: TextView? = null
    private var mLinearlay: LinearLayout? = null
    private var icon: AppCompatImageView? = null
    private var text: TextView? = null
    /**
     * mView is used only by the tracking strip, while mView1 and mView2 are made visible with
     * action rows 1 and 2 and are later recoloured by tracking steps 2 and 3, so both sections
     * share them.
     */
    private var mView: View? = null
    private var mView1: View? = null
    private var mView2: View? = null
    private var mView3: View? = null
    private var mLinearlay1: LinearLayout? = null
    private var icon1: AppCompatImageView? = null
    private var text1: TextView? = null
    private var mLinearlay2: LinearLayout? = null
    private var icon2: AppCompatImageView? = null
    private var text2: TextView? = null
    private var mDeliveryheading: TextView? = null
    private var name: TextView? = null
    private var address: TextView? = null
    private var mLoictxt: TextView? = null
    private var mLoic: TextView? = null
    private var mDelivtxt: TextView? = null
    private var mDeliv: TextView? = null
    private var mTracktxt: TextView? = null
    private var mTrack: TextView? = null
    private var remark: TextView? = null
    private var mHeadimg: ImageView? = null
    private var mEscrowhead: TextView? = null
    private var mEscrowtxt1: TextView? = null
    private var mEscrowtxt2: TextView? = null
    /**
     * btnText, btnChngS and btnChngS1 mirror buttonData entries 0, 1 and 2, and each passes its
     * own index to fbutton on click.
     */
    private var btnText: TextView? = null
    private var btnChngS: TextView? = null
    private var btnChngS1: TextView? = null
    private var mContentlay: LinearLayout? = null
    private var mActionlay: LinearLayout? = null
    private var mDeliverydatelay: RelativeLayout? = null
    private var mLogisticlay: RelativeLayout? = null
    private var mTracklay: RelativeLayout? = null
    private var mTrackdetaillay: RelativeLayout? = null
    private var mModifiedTag: TextView? = null
    private var mModifiedText: TextView? = null
    private var productname: TextView? = null
    /**
     * Single view whose background is reassigned at every reached tracking step; the last
     * assignment to run decides what it shows.
     */
    private var dot1: AppCompatImageView? = null
    private var productimage: ImageView? = null
    /**
     * priceList entries 0 to 2 fill pricetxt/priceAmt, pricetxt1/priceAmt1 and
     * pricetxt2/priceTotAmt; paymentList entries 0 and 1 fill pricetxt3/priceamt2 and
     * pricetxt4/priceamt3.
     */
    private var priceAmt: TextView? = null
    private var pricetxt: TextView? = null
    private var priceAmt1: TextView? = null
    private var pricetxt1: TextView? = null
    private var pricetxt2: TextView? = null
    private var pricetxt3: TextView? = null
    private var pricetxt4: TextView? = null
    private var priceamt2: TextView? = null
    private var priceamt3: TextView? = null
    private var priceTotAmt: TextView? = null
    private var compname: TextView? = null
    /**
     * Receives productDetail.price, not a separate quantity field.
     */
    private var qunatity: TextView? = null
    private var mJdescrowlay: RelativeLayout? = null

    private var mProductheading: TextView? = null
    /**
     * Floating card shown only when wpurl is non-empty; tapping it starts the intent built by
     * getCallIntent from wpurl.
     */
    private var call_float_layout: CardView? = null

    /**
     * Writes the whole model into the views in one pass. Handler() binds to the calling thread's
     * Looper, so this must run on a thread that has one, normally the main thread. Each call
     * attaches listeners again and queues another set of delayed tracking updates.
     */
    fun setData() {
        System.out.println("Alex here data $data")
        // The content container is shown before any section is filled, so sections that are
        // skipped still appear with their default text.
        mContentlay!!.visibility = View.VISIBLE
        // Captured once and reused by the drawable-setting branches, including those inside
        // delayed posts.
        val sdk = Build.VERSION.SDK_INT

        //trackbutton
        if (data!!.trackbutton!!.value != null) {
            // A non-null trackbutton.value selects message mode: the call icon is hidden,
            // mFooterlay opens WriteMessageActivity and mFooterlay1 sends a CHAT request.
            // trackbutton itself must be non-null in both branches.
            mFooterlay!!.visibility = View.VISIBLE
            mCallicn!!.visibility = View.GONE
            mFooterlay!!.setOnClickListener { v ->
                val intent = Intent(activity, WriteMessageActivity::class.java)
                // The seller's supFirmId and the fixed flag "DATA" are the only extras the message
                // screen receives.
                intent.putExtra("supFirmId", data!!.custData.supFirmId)
                intent.putExtra("flag", "DATA")
                startActivity(intent)
            }
            // subvalue and supFirmId are read when the tap happens, not when the listener is
            // attached.
            mFooterlay1!!.setOnClickListener { v -> callIntent(activity, data!!.trackbutton.subvalue, JdMartConstants.SellerData.CHAT, data!!.custData.supFirmId) }
        } else {
            JdMartUtils.log("Sam here click0")
            // Call mode: the label is replaced, and both mFooterlay1 and the label itself send the
            // same CALL request.
            mFootertext!!.text = "Call Supplier"
            mFooterlay1!!.setOnClickListener { v -> callIntent(activity, data!!.trackbutton.subvalue, JdMartConstants.SellerData.CALL, data!!.custData.supFirmId) }
            mFootertext!!.setOnClickListener { v -> callIntent(activity, data!!.trackbutton.subvalue, JdMartConstants.SellerData.CALL, data!!.custData.supFirmId) }
        }
        if (data!!.orderDetail!!.orderDetails != null) {
            // orderDetails entry 0 holds the order number; entry 1 is read later as the submission
            // time.
            orderId = data!!.orderDetail!!.orderDetails!![0].value
            // With an empty value the number view keeps its default text and copy gets no
            // listener.
            if (data!!.orderDetail!!.orderDetails!![0].value != null && data!!.orderDetail!!.orderDetails!![0].value.length > 0) {
                orderNumber!!.text = data!!.orderDetail!!.orderDetails!![0].value
                copy!!.setOnClickListener { v ->
                    val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                    // Reads the value again at tap time, so it copies whatever data holds then.
                    val clip = ClipData.newPlainText("label", data!!.orderDetail.orderDetails[0].value)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }

        //action items
        if (data!!.d_data != null && data!!.d_data.size > 0) {
            // The action container and its top separator are shown only when d_data has at least
            // one entry.
            mActionlay!!.visibility = View.VISIBLE
            mView3!!.visibility = View.VISIBLE
            System.out.println("sam here data " + data!!.d_data.size.toFloat())
            // Row 0 is filled in place. The icon loads only for a non-blank headingImg and the
            // text is set only for a non-blank heading, but the row is made visible either way.
            if (data!!.d_data[0] != null) {
                if (data!!.d_data[0].headingImg != null && data!!.d_data[0].headingImg.trim().toString().length > 0) {
                    System.out.println("sam here data 1" + data!!.d_data[0].headingImg)
                                                  ImageLoader.getInstance().loadImageWithDefaultListener(icon, data!!.d_data[0].headingImg, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL)
                    System.out.println("sam here data 10im" + data!!.d_data[0].headingImg)
                }
                if (data!!.d_data[0].heading != null && data!!.d_data[0].heading.trim().toString().length > 0) {
                    System.out.println("sam here data 2" + data!!.d_data[0].heading)
                    text!!.text = data!!.d_data[0].heading
                }
                mLinearlay!!.setOnClickListener {  }
                mLinearlay!!.visibility = View.VISIBLE
                System.out.println("sam here data 3" + mLinearlay!!.visibility)
            }
            // The rows nest by size. For example, a list of size 2 fills rows 0 and 1 with
            // separator mView1, and row 2 with mView2 stays at its default visibility.
            if (data!!.d_data.size > 1) {
                System.out.println("sam here data 3")
                if (data!!.d_data[1] != null) {
                    if (data!!.d_data[1].headingImg != null && data!!.d_data[1].headingImg.trim().toString().length > 0) {
                                                                      ImageLoader.getInstance().loadImageWithDefaultListener(icon1, data!!.d_data[1].headingImg, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL)
                    }
                    if (data!!.d_data[1].heading != null && data!!.d_data[1].heading.trim().toString().length > 0) {
                        text1!!.text = data!!.d_data[1].heading
                    }
                    mLinearlay1!!.setOnClickListener {  }
                    mLinearlay1!!.visibility = View.VISIBLE
                    mView1!!.visibility = View.VISIBLE
                }
                if (data!!.d_data.size > 2) {
                    if (data!!.d_data[2] != null) {
                        if (data!!.d_data[2].headingImg != null && data!!.d_data[2].headingImg.trim().toString().length > 0) {
                                                                          ImageLoader.getInstance().loadImageWithDefaultListener(icon2, data!!.d_data[2].headingImg, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL)
                        }
                        if (data!!.d_data[2].heading != null && data!!.d_data[2].heading.trim().toString().length > 0) {
                            text2!!.text = data!!.d_data[2].heading
                        }
                        mLinearlay2!!.setOnClickListener {  }
                        mLinearlay2!!.visibility = View.VISIBLE
                        mView2!!.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Only the container is hidden; the rows and mView3 keep whatever visibility they had.
            mActionlay!!.visibility = View.GONE
        }

        //delivery details
        if (data!!.deliveryDetail != null) {
            // Name, address and heading are all gated on a non-empty subtext, so a missing name
            // leaves all three at their defaults.
            if (data!!.deliveryDetail!!.subtext != null && data!!.deliveryDetail!!.subtext.length > 0) {
                name!!.text = data!!.deliveryDetail!!.subtext
                if (data!!.deliveryDetail!!.addr != null && data!!.deliveryDetail!!.addr.length > 0) {
                    address!!.text = data!!.deliveryDetail!!.addr
                }
                if (data!!.deliveryDetail!!.heading != null && data!!.deliveryDetail!!.heading.length > 0) {
                    mDeliveryheading!!.text = data!!.deliveryDetail!!.heading
                }
            }
            // logistic entries map by position: 0 fills mLoictxt/mLoic, 1 fills mDelivtxt/mDeliv,
            // and 2 fills mTrack/mTracktxt.
            if (data!!.deliveryDetail!!.logistic != null && data!!.deliveryDetail!!.logistic.size > 0) {
                if (data!!.deliveryDetail!!.logistic!![0] != null) {
                    if (data!!.deliveryDetail!!.logistic!![0].text != null && data!!.deliveryDetail!!.logistic[0].text.trim().toString().length > 0) {
                        mLoictxt!!.text = data!!.deliveryDetail!!.logistic!![0].text
                    }
                    if (data!!.deliveryDetail!!.logistic!![0].value != null && data!!.deliveryDetail!!.logistic[0].value.trim().toString().length > 0) {
                        mLoic!!.text = data!!.deliveryDetail!!.logistic!![0].value
                    }
                    if (data!!.deliveryDetail!!.logistic!![0].text != null && data!!.deliveryDetail!!.logistic[0].text.trim().toString().length > 0) {
                        mLoictxt!!.text = data!!.deliveryDetail!!.logistic!![0].text
                    }
                    if (data!!.deliveryDetail!!.logistic.size > 1) {
                        if (data!!.deliveryDetail!!.logistic!![1].value != null && data!!.deliveryDetail!!.logistic[1].value.trim().toString().length > 0) {
                            mDeliv!!.text = data!!.deliveryDetail!!.logistic!![1].value
                        }
                        if (data!!.deliveryDetail!!.logistic!![1].text != null && data!!.deliveryDetail!!.logistic[1].text.trim().toString().length > 0) {
                            mDelivtxt!!.text = data!!.deliveryDetail!!.logistic!![1].text
                        }
                        if (data!!.deliveryDetail!!.logistic.size > 2) {
                            if (data!!.deliveryDetail!!.logistic!![2].value != null && data!!.deliveryDetail!!.logistic[2].value.trim().toString().length > 0) {
                                // A plain substring test: any value containing "http" is tinted
                                // with the same colour resource used for reached tracking steps.
                                if (data!!.deliveryDetail!!.logistic!![2].value!!.contains("http")) {
                                    mTracktxt!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                                }
                                mTracktxt!!.text = data!!.deliveryDetail!!.logistic!![2].value
                            }
                            if (data!!.deliveryDetail!!.logistic!![2].text != null && data!!.deliveryDetail!!.logistic[2].text.trim().toString().length > 0) {
                                mTrack!!.text = data!!.deliveryDetail!!.logistic!![2].text
                            }
                            mTracktxt!!.setOnClickListener {  }
                        }
                    }
                }
            } else {
                // A null or empty logistic list hides all four logistic rows. A list with one or
                // two entries leaves the unfilled rows visible with their default text.
                mTracklay!!.visibility = View.GONE
                mLogisticlay!!.visibility = View.GONE
                mDeliverydatelay!!.visibility = View.GONE
                mTrackdetaillay!!.visibility = View.GONE
            }
            if (data!!.deliveryDetail!!.remark != null && data!!.deliveryDetail!!.remark.trim().toString().length > 0) {
                try {
                    val span1 = SpannableStringBuilder()
                    // The label gets FontIndexSpan(3) and the remark body gets FontIndexSpan(1),
                    // and both are appended into one builder so a single TextView shows both
                    // styles.
                    val txt1 = SpannableString(Html.fromHtml("Remarks : "))
                    txt1.setSpan(FontIndexSpan(3), 0, txt1.length, 0)
                    span1.append(txt1)

                    // The remark is parsed as HTML, so tags in it are rendered and entities are
                    // decoded.
                    val txt2 = SpannableString(Html.fromHtml(data!!.deliveryDetail!!.remark))
                    txt2.setSpan(FontIndexSpan(1), 0, txt2.length, 0)
                    span1.append(txt2)

                    // If building the spans throws, the catch swallows the exception and the
                    // remark view keeps its previous text and visibility.
                    remark!!.setText(span1, TextView.BufferType.SPANNABLE)
                    remark!!.visibility = View.VISIBLE

                } catch (e: Exception) {
                }

            } else {
                // A blank remark (only whitespace) hides the view.
                remark!!.visibility = View.GONE
            }
        }
        //escrow data
        if (data!!.jdpayascrow != null) {
            // The card is shown whenever jdpayascrow exists, even if every field inside it is
            // empty.
            mJdescrowlay!!.visibility = View.VISIBLE
            mJdescrowlay!!.setOnClickListener {  }
            if (data!!.jdpayascrow!!.headingImg != null && data!!.jdpayascrow!!.headingImg.length > 0) {
                                              ImageLoader.getInstance().loadImageWithDefaultListener(mHeadimg, data!!.jdpayascrow!!.headingImg, 0, 2, ImageLoader.SCALE_NONE, 2131689482, Priority.NORMAL)
            }
            if (data!!.jdpayascrow!!.heading != null && data!!.jdpayascrow!!.heading.trim().toString().length > 0) {
                mEscrowhead!!.text = data!!.jdpayascrow!!.heading
            }
            // An empty orderDtl list leaves both texts at their defaults. A list with exactly one
            // entry hides mEscrowtxt2.
            if (data!!.jdpayascrow!!.orderDtl != null && data!!.jdpayascrow!!.orderDtl.size > 0) {
                if (data!!.jdpayascrow!!.orderDtl[0].text != null && data!!.jdpayascrow!!.orderDtl[0].text.trim().toString().length > 0) {
                    mEscrowtxt1!!.text = data!!.jdpayascrow!!.orderDtl[0].text
                }
                if (data!!.jdpayascrow!!.orderDtl.size > 1) {
                    if (data!!.jdpayascrow!!.orderDtl[1] != null && data!!.jdpayascrow!!.orderDtl[1].text != null && data!!.jdpayascrow!!.orderDtl[1].text.trim().toString().length > 0) {
                        mEscrowtxt2!!.text = data!!.jdpayascrow!!.orderDtl[1].text
                    }
                } else {
                    mEscrowtxt2!!.visibility = View.GONE
                }
            }
        } else {
            mJdescrowlay!!.visibility = View.GONE
        }
        // Reads orderDetails[1] outside the earlier null check, so orderDetail must be non-null
        // here and hold at least two entries.
        if (data!!.orderDetail!!.orderDetails[1].value != null && data!!.orderDetail!!.orderDetails[1].value!!.length > 0) {
            order_submited_time!!.text = data!!.orderDetail!!.orderDetails[1].value
        }
        //shipping data
        if (data!!.shippingDetail!!.address != null && data!!.shippingDetail!!.address.length > 0) {
            // shippingDetail is dereferenced with !!, so it must be present. The address and
            // subtext fill mShippingaddr and compname only when they are non-empty.
            mShippingaddr!!.text = data!!.shippingDetail!!.address
        }
        if (data!!.shippingDetail!!.subtext != null && data!!.shippingDetail!!.subtext.length > 0) {
            compname!!.text = data!!.shippingDetail!!.subtext
        }
        //tracking data
        if (data!!.trackingDetail != null) {
            // An empty status or status text hides its view instead of leaving the default text.
            if (data!!.trackingDetail.orderStatus != null && data!!.trackingDetail.orderStatus!!.length > 0) {
                status!!.text = data!!.trackingDetail.orderStatus
            } else {
                status!!.visibility = View.GONE
            }
            if (data!!.trackingDetail.statusText != null && data!!.trackingDetail.statusText!!.length > 0) {
                statusdetail!!.text = data!!.trackingDetail.statusText
            } else {
                statusdetail!!.visibility = View.GONE
            }
            // Once the list is non-empty, entries 0 to 3 are read by index, so it must hold at
            // least four entries.
            if (data!!.trackingDetail!!.trackStatus != null && data!!.trackingDetail!!.trackStatus.size > 0) {
                if (data!!.trackingDetail!!.trackStatus[0] != null) {
                    if (data!!.trackingDetail!!.trackStatus[0].tag != null) {
                        mTrack1!!.text = data!!.trackingDetail!!.trackStatus[0].tag
                    }
                }
                if (data!!.trackingDetail!!.trackStatus[1] != null) {
                    if (data!!.trackingDetail!!.trackStatus[1].tag != null) {
                        mTrack2!!.text = data!!.trackingDetail!!.trackStatus[1].tag
                    }
                }
                if (data!!.trackingDetail!!.trackStatus[2] != null) {
                    if (data!!.trackingDetail!!.trackStatus[2].tag != null) {
                        mTrack3!!.text = data!!.trackingDetail!!.trackStatus[2].tag
                    }
                }
                if (data!!.trackingDetail!!.trackStatus[3] != null) {
                    if (data!!.trackingDetail!!.trackStatus[3].tag != null) {
                        mTrack4!!.text = data!!.trackingDetail!!.trackStatus[3].tag
                    }
                }
                // Steps are highlighted only when isActive is exactly "1". For statuses
                // "1","1","1","0": mTrack1 to mTrack3 are coloured at once, mView is coloured and
                // scaled at once, mView1 is coloured at 2000 ms, and dot1 is reassigned at 0, 2000
                // and 4000 ms.
                if (data!!.trackingDetail!!.isActive.equals("1")) {
                    if (data!!.trackingDetail!!.trackStatus[0] != null) {
                        if (data!!.trackingDetail!!.trackStatus[0].status != null) {
                            if (data!!.trackingDetail!!.trackStatus[0].status != "0") {
                                // API 16 is JELLY_BEAN. Older versions use the deprecated
                                // setBackgroundDrawable, and newer ones use the background
                                // property.
                                if (sdk < 16) {
                                    dot1!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                } else {
                                    dot1!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
                                }
                                mTrack1!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                            }
                        }
                    }
                    if (data!!.trackingDetail!!.trackStatus[1] != null) {
                        if (data!!.trackingDetail!!.trackStatus[1].status != null) {
                            if (data!!.trackingDetail!!.trackStatus[1].status != "0") {
                                System.out.println("Sam here track")
                                mView!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                                // mView is scaled twice: now with 0.0f and 1.2f, and again with
                                // 1.0f and 2.0f inside the 2000 ms post.
                                scaleView(mView, 0.0f, 1.2f)
                                // Each reached step queues its dot update one 2000 ms stage later
                                // than the step before it, which staggers the strip over time.
                                Handler().postDelayed({
                                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                        dot1!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                    } else {
                                        dot1!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
                                    }
                                    scaleView(mView!!, 1.0f, 2.0f)
                                }, 2000)
                                mTrack2!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                            }
                        }
                    }
                    if (data!!.trackingDetail!!.trackStatus[2] != null) {
                        if (data!!.trackingDetail!!.trackStatus[2].status != null) {
                            if (data!!.trackingDetail!!.trackStatus[2].status != "0") {
                                System.out.println("Sam here track1")
                                // The connector before step 2 is coloured at 2000 ms, and the dot
                                // follows at 4000 ms.
                                Handler().postDelayed({ mView1!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764)) }, 2000)
                                Handler().postDelayed({
                                    if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                        dot1!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                    } else {
                                        dot1!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
                                    }
                                }, 4000)
                                mTrack3!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                            }
                        }
                    }
                    if (data!!.trackingDetail!!.trackStatus[3] != null) {
                        if (data!!.trackingDetail!!.trackStatus[3].status != null) {
                            if (data!!.trackingDetail!!.trackStatus[3].status != "0") {
                                // Step 3 needs a status other than both "0" and "1", unlike steps
                                // 0 to 2, which only need a status other than "0".
                                if (data!!.trackingDetail!!.trackStatus[3].status != "1") {
                                    Handler().postDelayed({ mView2!!.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764)) }, 4000)
                                    Handler().postDelayed({
                                        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                                            dot1!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                        } else {
                                            dot1!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
                                        }
                                    }, 6000)
                                    mTrack4!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                                }
                            }
                        }
                    }
                }
            }
        }
        //button data
        if (data!!.trackingDetail != null && data!!.trackingDetail!!.buttonData != null && data!!.trackingDetail!!.buttonData.size > 0) {
            if (data!!.trackingDetail!!.buttonData[0] != null) {
                JdMartUtils.log("Alex here data enter e")
                if (data!!.trackingDetail!!.buttonData[0].text != null && data!!.trackingDetail!!.buttonData[0].text!!.length > 0) {
                    btnText!!.text = data!!.trackingDetail!!.buttonData[0].text
                }
                if (data!!.trackingDetail!!.buttonData[0].bgcolour != null && data!!.trackingDetail!!.buttonData[0].bgcolour!!.length > 0) {
                    // An exact, case-sensitive comparison. "#ffffff" therefore goes through
                    // Color.parseColor, and only "#FFFFFF" reaches the drawable choices below.
                    if (data!!.trackingDetail!!.buttonData[0].bgcolour != "#FFFFFF") {
                        btnText!!.setBackgroundColor(Color.parseColor(data!!.trackingDetail!!.buttonData[0].bgcolour))
                    } else {
                        // For a white background, text containing "Remind" picks one of two
                        // drawables by isActive. Otherwise the typeflags confirmDelivery and
                        // disputedetail (any case) get the active drawable, and any other flag
                        // keeps the existing background.
                        if (data!!.trackingDetail!!.buttonData[0].text != null && data!!.trackingDetail!!.buttonData[0].text.contains("Remind")) {
                            if (data!!.trackingDetail!!.buttonData[0].isActive.equals("1")) {
                                btnText!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231209)
                            } else {
                                btnText!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231811)
                            }
                        } else if (data!!.trackingDetail!!.buttonData[0].typeflag != null && data!!.trackingDetail!!.buttonData[0].typeflag.equals("confirmDelivery", ignoreCase = true)) {
                            btnText!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231209)
                        } else if (data!!.trackingDetail!!.buttonData[0].typeflag != null && data!!.trackingDetail!!.buttonData[0].typeflag.equals("disputedetail", ignoreCase = true)) {
                            btnText!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231209)
                        }
                    }
                }
                if (data!!.trackingDetail!!.buttonData[0].textcolour != null && data!!.trackingDetail!!.buttonData[0].textcolour!!.length > 0) {
                    // The server text colour applies only when isActive is "1"; otherwise a fixed
                    // colour resource is used.
                    if (data!!.trackingDetail!!.buttonData[0].isActive.equals("1")) {
                        btnText!!.setTextColor(Color.parseColor(data!!.trackingDetail!!.buttonData[0].textcolour))
                    } else {
                        btnText!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099820))
                    }
                }
                btnText!!.setOnClickListener {
                    // fbutton receives the index of the buttonData entry, not the entry itself.
                    fbutton(0)
                }
            } else {
                btnText!!.visibility = View.GONE
            }
            if (data!!.trackingDetail!!.buttonData!!.size > 1) {
                if (data!!.trackingDetail!!.buttonData[1] != null) {
                    JdMartUtils.log("Alex here data enter f")
                    if (data!!.trackingDetail!!.buttonData[1].text != null && data!!.trackingDetail!!.buttonData[1].text!!.length > 0) {
                        btnChngS!!.text = data!!.trackingDetail!!.buttonData[1].text
                    }
                    if (data!!.trackingDetail!!.buttonData[1].bgcolour != null && data!!.trackingDetail!!.buttonData[1].bgcolour!!.length > 0) {
                        // "modify" is matched case-sensitively here, unlike "raisedispute" below.
                        // It replaces the server background and text colour with fixed resources.
                        if (data!!.trackingDetail!!.buttonData[1].typeflag != null && data!!.trackingDetail!!.buttonData[1].typeflag.equals("modify")) {
                            btnChngS!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231209)
                            btnChngS!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                        } else {
                            btnChngS!!.setBackgroundColor(Color.parseColor(data!!.trackingDetail!!.buttonData[1].bgcolour))
                        }
                    }
                    // This runs after the background branch, so raisedispute overrides whatever
                    // background and text colour were set just above.
                    if (data!!.trackingDetail!!.buttonData[1].typeflag != null && data!!.trackingDetail!!.buttonData[1].typeflag.equals("raisedispute", ignoreCase = true)) {
                        btnChngS!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231209)
                        btnChngS!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                    }
                    if (data!!.trackingDetail!!.buttonData[1].textcolour != null && data!!.trackingDetail!!.buttonData[1].textcolour!!.length > 0) {
                        // For "modify", the fixed colour wins over the server textcolour, matching
                        // the colour set with the background.
                        if (data!!.trackingDetail!!.buttonData[1].typeflag != null && data!!.trackingDetail!!.buttonData[1].typeflag.equals("modify")) {
                            btnChngS!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                        } else {
                            btnChngS!!.setTextColor(Color.parseColor(data!!.trackingDetail!!.buttonData[1].textcolour))
                        }
                    }
                    btnChngS!!.setOnClickListener {
                        fbutton(1)
                    }
                } else {
                    btnChngS!!.visibility = View.GONE
                }
            } else {
                btnChngS!!.visibility = View.GONE
            }
            // Entry 2 uses the server colours directly. A raisedispute flag then overrides both
            // with fixed resources.
            if (data!!.trackingDetail!!.buttonData!!.size > 2) {
                if (data!!.trackingDetail!!.buttonData[2] != null) {
                    if (data!!.trackingDetail!!.buttonData[2].text != null && data!!.trackingDetail!!.buttonData[2].text!!.length > 0) {
                        btnChngS1!!.text = data!!.trackingDetail!!.buttonData[2].text
                    }
                    if (data!!.trackingDetail!!.buttonData[2].bgcolour != null && data!!.trackingDetail!!.buttonData[2].bgcolour!!.length > 0) {
                        btnChngS1!!.setBackgroundColor(Color.parseColor(data!!.trackingDetail!!.buttonData[2].bgcolour))
                    }
                    if (data!!.trackingDetail!!.buttonData[2].textcolour != null && data!!.trackingDetail!!.buttonData[2].textcolour!!.length > 0) {
                        btnChngS1!!.setTextColor(Color.parseColor(data!!.trackingDetail!!.buttonData[2].textcolour))
                    }
                    if (data!!.trackingDetail!!.buttonData[2].typeflag != null && data!!.trackingDetail!!.buttonData[2].typeflag.equals("raisedispute", ignoreCase = true)) {
                        btnChngS1!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131231209)
                        btnChngS1!!.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099764))
                    }
                    btnChngS1!!.setOnClickListener {
                        fbutton(2)
                    }
                } else {
                    btnChngS1!!.visibility = View.GONE
                }
            } else {
                btnChngS1!!.visibility = View.GONE
            }
        } else {
            // This else also catches a null trackingDetail, which hides every button.
            btnChngS1!!.visibility = View.GONE
            btnChngS!!.visibility = View.GONE
            btnText!!.visibility = View.GONE
        }

        //productdetail
        if (data!!.productDetail != null) {
            if (data!!.productDetail!!.heading != null && data!!.productDetail!!.heading.length > 0) {
                mProductheading!!.text = data!!.productDetail!!.heading
            }
            // When a tag is shown, tcolour and bgcolour go straight to Color.parseColor, which
            // throws IllegalArgumentException for an unparseable string, so both must be valid
            // colour strings.
            if (data!!.productDetail!!.statusTag != null) {
                if (data!!.productDetail!!.statusTag!!.tag != null && data!!.productDetail!!.statusTag!!.tag!!.trim().toString().length > 0) {
                    mModifiedTag!!.text = data!!.productDetail!!.statusTag!!.tag
                    mModifiedTag!!.setTextColor(Color.parseColor(data!!.productDetail!!.statusTag!!.tcolour))
                    mModifiedTag!!.setBackgroundColor(Color.parseColor(data!!.productDetail!!.statusTag!!.bgcolour))
                } else {
                    mModifiedTag!!.visibility = View.GONE
                }
                if (data!!.productDetail!!.statusTag!!.tagstring != null && data!!.productDetail!!.statusTag!!.tagstring!!.trim().toString().length > 0) {
                    // tagstring is prefixed with a bullet and a space and shares the tag's text
                    // colour.
                    mModifiedText!!.text = "\u2022 " + data!!.productDetail!!.statusTag!!.tagstring
                    mModifiedText!!.setTextColor(Color.parseColor(data!!.productDetail!!.statusTag!!.tcolour))
                } else {
                    mModifiedText!!.visibility = View.GONE
                }
            } else {
                mModifiedTag!!.visibility = View.GONE
                mModifiedText!!.visibility = View.GONE
            }
            if (data!!.productDetail!!.name != null && data!!.productDetail!!.name.length > 0) {
                productname!!.text = data!!.productDetail!!.name
            }
            if (data!!.productDetail!!.image != null && data!!.productDetail!!.image.length > 0) {
                                              // The product image uses Priority.HIGH, while the
                                              // other images in this method load at NORMAL.
                                              ImageLoader.getInstance().loadImageWithDefaultListener(productimage, data!!.productDetail!!.image, 0, 2, ImageLoader.SCALE_NONE, 2131689482, Priority.HIGH)
            }
            if (data!!.productDetail!!.price != null && data!!.productDetail!!.price.length > 0) {
                qunatity!!.text = data!!.productDetail!!.price
            }
            // Once the list is non-empty, entries 0 to 2 are read by index, so priceList needs at
            // least three entries.
            if (data!!.productDetail!!.priceList != null && data!!.productDetail!!.priceList!!.size > 0) {
                if (data!!.productDetail!!.priceList[0].text != null && data!!.productDetail!!.priceList[0].text!!.trim().toString().length > 0) {
                    pricetxt!!.text = data!!.productDetail!!.priceList[0].text
                }
                if (data!!.productDetail!!.priceList[0].value != null && data!!.productDetail!!.priceList[0].value!!.trim().toString().length > 0) {
                    priceAmt!!.text = data!!.productDetail!!.priceList[0].value
                }
                if (data!!.productDetail!!.priceList[1].text != null && data!!.productDetail!!.priceList[1].text!!.trim().toString().length > 0) {
                    pricetxt1!!.text = data!!.productDetail!!.priceList[1].text
                }
                if (data!!.productDetail!!.priceList[1].value != null && data!!.productDetail!!.priceList[1].value!!.trim().toString().length > 0) {
                    priceAmt1!!.text = data!!.productDetail!!.priceList[1].value
                }
                if (data!!.productDetail!!.priceList[2].text != null && data!!.productDetail!!.priceList[2].text!!.trim().toString().length > 0) {
                    pricetxt2!!.text = data!!.productDetail!!.priceList[2].text
                }
                if (data!!.productDetail!!.priceList[2].value != null && data!!.productDetail!!.priceList[2].value!!.trim().toString().length > 0) {
                    priceTotAmt!!.text = data!!.productDetail!!.priceList[2].value
                }
            }
            if (data!!.productDetail!!.paymentList != null && data!!.productDetail!!.paymentList.size > 0) {
                // A null first entry hides the first payment pair. An empty paymentList skips both
                // pairs and leaves them visible.
                if (data!!.productDetail!!.paymentList[0] != null) {
                    if (data!!.productDetail!!.paymentList[0].text != null && data!!.productDetail!!.paymentList[0].text!!.trim().toString().length > 0) {
                        pricetxt3!!.text = data!!.productDetail!!.paymentList[0].text
                    }
                    if (data!!.productDetail!!.paymentList[0].colour != null && data!!.productDetail!!.paymentList[0].colour.trim().toString().length > 0) {
                        // colour goes to Color.parseColor, so it must be a valid colour string
                        // whenever it is non-blank.
                        pricetxt3!!.setTextColor(Color.parseColor(data!!.productDetail!!.paymentList[0].colour))
                    }
                    if (data!!.productDetail!!.paymentList[0].value != null && data!!.productDetail!!.paymentList[0].value!!.trim().toString().length > 0) {
                        priceamt2!!.text = data!!.productDetail!!.paymentList[0].value
                    }
                } else {
                    pricetxt3!!.visibility = View.GONE
                    priceamt2!!.visibility = View.GONE
                }
                if (data!!.productDetail!!.paymentList.size > 1) {
                    if (data!!.productDetail!!.paymentList[1].value != null && data!!.productDetail!!.paymentList[1].value!!.trim().toString().length > 0) {
                        pricetxt4!!.text = data!!.productDetail!!.paymentList[1].text
                    }
                    if (data!!.productDetail!!.paymentList[1].colour != null && data!!.productDetail!!.paymentList[1].colour.trim().toString().length > 0) {
                        pricetxt4!!.setTextColor(Color.parseColor(data!!.productDetail!!.paymentList[1].colour))
                    }
                    if (data!!.productDetail!!.paymentList[1].value != null && data!!.productDetail!!.paymentList[1].value!!.trim().toString().length > 0) {
                        priceamt3!!.text = data!!.productDetail!!.paymentList[1].value
                    }
                } else {
                    pricetxt4!!.visibility = View.GONE
                    priceamt3!!.visibility = View.GONE
                }
            }
        }

        //callicon
        if (data!!.wpurl != null && data!!.wpurl.length > 0) {
            try {
                // The offsets scale dp by screen density. At density 2.0, px is 82 and topby is
                // 40, so the card starts 82 px right of its place and is then panned with -40,
                // height, -82, height.
                val px = (VectorApp.getInstance().resources.displayMetrics.density * 41).toInt()
                val topby = (VectorApp.getInstance().resources.displayMetrics.density * 20).toInt()
                // Before the card has been laid out its height is 0, so the starting Y offset is
                // 0.
                val height = call_float_layout!!.height.toFloat()
                call_float_layout!!.translationX = px.toFloat()
                call_float_layout!!.translationY = height
                animateDiagonalPan(call_float_layout!!, -topby.toFloat(),
                        height, (-px).toFloat(), height)
            } catch (e: Exception) {
            }

            // The card is shown even when the animation setup throws, because the catch swallows
            // the exception.
            call_float_layout!!.visibility = View.VISIBLE
        } else {
            call_float_layout!!.visibility = View.GONE
        }
        // The listener is attached even when the card is hidden. Taps are ignored while VectorApp
        // reports the floating bar as moving, and wpurl is read at tap time.
        call_float_layout!!.setOnClickListener {
            if (VectorApp.isFloatingBarMoving()) {
                return@setOnClickListener
            }
            startActivity(getCallIntent(data!!.wpurl, activity))
        }
    }
}
