/*
 * Shows one order to the buyer: it fetches the order's manage-order data, falls back to a retry
 * screen when offline, and lets the user call the seller or open a PDF. getManageOderdata sends
 * the request with this fragment as the ResponseListener under the tag "MANAGE_ORDER", and
 * onConnectionError loops back into it through the retry button. The call flow runs
 * onCallButtonClicked, then openCallList and then getCalMap, reading the loaded OrderDetailsModel
 * in data, so data must be assigned before the call button is used. orderId and the tracker
 * key/value pair are shared state that every fetch and retry reuses.
 */
package com.velrevan.search.jdmart.orderdetails

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.velrevan.search.PdfViewActivity
import com.velrevan.search.VectorApp
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.manageorder.model.Data
import com.velrevan.search.jdmart.model.ManageOrder
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import java.io.File
import org.json.JSONObject
import android.os.Bundle
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrevan.search.R
import com.velrevan.search.defaultseach.DefaultSearchTabActivity
import com.velrevan.search.eraserMap.controller.MainActivity
import app.order.track.TrackingSheet
import app.orders.ui.PaymentPopupDialog
import app.orders.ui.ConfirmDeliveryDialog
import com.velrevan.search.jdmart.buyersflow.TextValueItem
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.jdmart.ProductDetails.ProductDetailFragment
import com.velrevan.search.jdmart.ProductDetails.RaiseDisputeFragment
import com.velrevan.search.jdmart.ProductDetails.HorizontalDottedProgress
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailModel
import com.velrevan.search.resultpage.ResultPageData
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.jdmart.buyersflow.PriceItem
import java.net.URL
import java.net.URLDecoder
import java.util.LinkedHashMap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import app.orders.ui.DisputeDetailsDialog
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.jdmart.buyersflow.PurchaseOrderUploadDialog
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent
import com.velrevan.search.social.events.HomeVisibilityEvent
import org.greenrobot.eventbus.EventBus
import android.graphics.Color
import android.os.Handler
import com.bumptech.glide.Priority
import com.velrevan.search.resultpage.ImageLoader
import android.net.Uri

// Order details screen: holds the view and data fields, builds the request parameters,
// fetches the manage-order data, handles connection errors and opens the call list and PDFs.
class OrderDetailsFragment : Fragment(), ResponseListener {
    // FIELDS / MEMBERS
    private var rootlayout: ConstraintLayout? = null
    private var mbackView: AppCompatImageView? = null
    private var mCallicn: AppCompatImageView? = null
    /**
     * Floating card shown only when wpurl is non-empty; tapping it starts the intent built by
     * getCallIntent from wpurl.
     */
    private var call_float_layout: CardView? = null
    /**
     * Gets a click listener only when the order number is non-empty; a tap copies that number to
     * the clipboard as plain text.
     */
    private var copy: AppCompatImageView? = null
    private var store: AppCompatImageView? = null
    /**
     * text, icon and mLinearlay are bound to the download row, and text1, icon1 and mLinearlay1 to
     * the share row.
     */
    private var text: TextView? = null
    private var order_submited_time: TextView? = null
    private var orderNumber: TextView? = null
    private var compname: TextView? = null
    private var name: TextView? = null
    private var address: TextView? = null
    private var mShippingaddr: TextView? = null
    private var status: TextView? = null
    private var statusdetail: TextView? = null
    private var pricetxt: TextView? = null
    /**
     * priceList entries 0 to 2 fill pricetxt/priceAmt, pricetxt1/priceAmt1 and
     * pricetxt2/priceTotAmt; paymentList entries 0 and 1 fill pricetxt3/priceamt2 and
     * pricetxt4/priceamt3.
     */
    private var priceAmt: TextView? = null
    private var mModifiedTag: TextView? = null
    private var mModifiedText: TextView? = null
    private var mEscrowhead: TextView? = null
    private var mEscrowtxt1: TextView? = null
    private var mEscrowtxt2: TextView? = null
    private var mProtectiontxt: TextView? = null
    private var mTracktxt: TextView? = null
    /**
     * mTrack holds txt_tracking, which is a different view from mTrack2 (text_tracking). Its label
     * counterpart mTracktxt holds tracking.
     */
    private var mTrack: TextView? = null
    /**
     * mTrack1 to mTrack4 show the tags of trackStatus entries 0 to 3 and get the highlight colour
     * when their step counts as reached.
     */
    private var mTrack1: TextView? = null
    private var mTrack2: TextView? = null
    private var mTrack3: TextView? = null
    /**
     * mTrack1 to mTrack4 are bound in order to text_t, text_tracking, text_accepted and
     * text_dispatched.
     */
    private var mTrack4: TextView? = null
    private var pricetxt1: TextView? = null
    private var priceAmt1: TextView? = null
    private var priceamt2: TextView? = null
    private var pricetxt2: TextView? = null
    private var das0: AppCompatImageView? = null
    /**
     * das1 and das2 are connector images that setDataLambda22 and setDataLambda24 paint cyan.
     */
    private var das1: AppCompatImageView? = null
    private var icon: AppCompatImageView? = null
    private var text1: TextView? = null
    private var pricetxt3: TextView? = null
    /**
     * text2, icon2 and mLinearlay2 are bound to the report row (layout_report, imageViewreport,
     * txtreport) in onCreateView.
     */
    private var text2: TextView? = null
    private var das2: AppCompatImageView? = null
    private var icon1: AppCompatImageView? = null
    private var priceamt3: TextView? = null
    private var pricetxt4: TextView? = null
    private var icon2: AppCompatImageView? = null
    private var priceTotAmt: TextView? = null
    private var mDeliveryheading: TextView? = null
    private var mDeliv: TextView? = null
    private var mDelivtxt: TextView? = null
    /**
     * Follows the same pairing as mTrack and mTracktxt: mLoic is bound to txt_logistics and
     * mLoictxt to logistics.
     */
    private var mLoic: TextView? = null
    private var mLoictxt: TextView? = null
    private var mPaycomtxt: TextView? = null
    /**
     * Go by the ids, not the field names: mPaycomamt holds the view with id paycomledgerlay,
     * mPaycomplay holds paycomledgertitle and mPaycomtxt holds paycomledgeramt.
     */
    private var mPaycomamt: TextView? = null
    /**
     * Starts at 0 and is changed only by code outside this section.
     */
    private var trackstatus: Int = 0
    private var mHeadimg: ImageView? = null
    private var mLinearlay: LinearLayout? = null
    private var header: RelativeLayout? = null
    private var mRootview: View? = null
    private var mContentlay: LinearLayout? = null
    private var mJdescrowlay: RelativeLayout? = null
    private var mLinearlay1: LinearLayout? = null
    private var mLinearlay2: LinearLayout? = null
    private var mTracklay: RelativeLayout? = null
    private var mDeliverydatelay: RelativeLayout? = null
    private var mPaycomplay: RelativeLayout? = null
    private var mLogisticlay: RelativeLayout? = null
    private var mTrackdetaillay: RelativeLayout? = null
    private var mProductheading: TextView? = null
    private var mConnectionLay: RelativeLayout? = null
    private var mConnection: RelativeLayout? = null
    private var mNoResultFound: RelativeLayout? = null
    private var mRetry: TextView? = null
    private var mActionlay: LinearLayout? = null
    /**
     * Both views are dereferenced with !!: a null `price` is absorbed by setPriceLay's catch and
     * leaves the text unchanged, while a null `mProtectiontxt` throws out of setProtectiontxt.
     */
    private var price: TextView? = null
    private var mFooterlay1: LinearLayout? = null
    /**
     * Footer row whose behaviour depends on whether trackbutton has a value: it opens the message
     * screen in that case, otherwise mFooterlay1 and mFootertext place a call.
     */
    private var mFooterlay: LinearLayout? = null
    private var mFootertext: TextView? = null
    private var mDownloadlay: LinearLayout? = null
    /**
     * mDownload and mDownloadimg are looked up with the same ids as text and icon (txtdown and
     * imageViewdown), so each pair refers to the same view object, and a change made through one
     * field shows through the other.
     */
    private var mDownload: TextView? = null
    private var mDownloadimg: AppCompatImageView? = null
    /**
     * Tapped button label; the request branch recolors it after a "Remind" request.
     */
    private var btnText: TextView? = null
    private var btnChngS: TextView? = null
    private var btnChngS1: TextView? = null
    /**
     * Sent as "transid" on every fetch; the retry button re-reads it, so it must be set before the
     * first request.
     */
    private var orderId: String = ""
    /**
     * Set by apiData to the type of the most recent button action, but only when the network is
     * connected, and before the code branches on that type.
     */
    private var mType: String = ""
    /**
     * Receives productDetail.price, not a separate quantity field.
     */
    private var qunatity: TextView? = null
    private var productimage: ImageView? = null
    private var productname: TextView? = null
    private var remark: TextView? = null
    private var order_time: TextView? = null
    /**
     * Loaded order model; onCallButtonClicked dereferences it with !!, so a tap before it is
     * assigned throws.
     */
    private var data: OrderDetailsModel? = null
    private var mData: Data? = null
    private var footerLayout: CardView? = null
    /**
     * dot1 to dot4 are bound to imageView_dot5 to imageView_dot8, and das0 to das2 to
     * imageView_dota, imageView_das1 and imageView_das2.
     */
    private var dot1: AppCompatImageView? = null
    private var dot2: AppCompatImageView? = null
    /**
     * dot3 and dot4 are dot images that are painted cyan together with das1 and das2.
     */
    private var dot3: AppCompatImageView? = null
    private var dot4: AppCompatImageView? = null
    /**
     * mView is used only by the tracking strip, while mView1 and mView2 are made visible with
     * action rows 1 and 2 and are later recoloured by tracking steps 2 and 3, so both sections
     * share them.
     */
    private var mView: View? = null
    private var mView1: View? = null
    private var mView2: View? = null
    private var mView3: View? = null
    /**
     * Tap counter for the request branch. It only rises after a request whose text contains
     * "Remind", so later taps on that button send nothing.
     */
    private var count: Int? = 0
    private var file: File? = null
    private var shipping_date: String = ""
    private var shipping_preference: String = ""
    /**
     * An empty key means no tracker parameter is added to the manage-order request.
     */
    private var jdTrackerKey: String = ""
    private var jdTrackerValue: String = ""
    /**
     * lateinit: reading it before it is assigned throws UninitializedPropertyAccessException
     * instead of yielding null.
     */
    lateinit var manageOrder: ManageOrder

    /**
     * Runs a one-second linear animation of the view's translationX from startX to paramX; the
     * AnimatorSet plays only that single X animator.
     */
    private fun animateDiagonalPan(view: View, paramX: Float, paramY: Float, startX: Float, startY: Float) {
        val animatorSet = AnimatorSet()

        val animatorX = ObjectAnimator.ofFloat(view, "translationX", startX, paramX)
        animatorSet.play(animatorX)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.duration = 1000
        animatorSet.start()
    }

    /**
     * Builds the fixed part of the call-tracking request, which openCallList merges into its own
     * map; LinkedHashMap keeps the keys in insertion order.
     */
    private fun getCalMap(data: OrderDetailsModel): LinkedHashMap<String, String> {
        val calMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

        calMap.put("ll", "rsltpge")

        calMap.put("frmpg", "manageorder")

        calMap.put("bd", "2")
        // Reads the first btnval entry without a bounds check, so an empty btnval list throws
        // here.
        calMap.put("pstatus", data.callInfo.btnval[0].paid)
        // City, name and country code come from saved preferences; the first two default to empty
        // strings, and the country code defaults to "+91".
        calMap.put("city", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city", ""))

        calMap.put("wap", "1")

        calMap.put("isdcode", "isdcode")

        calMap.put("mobtyp", "2")

        calMap.put("source", "2")

        calMap.put("native", "1")

        calMap.put("version", "1309")

        calMap.put("concode", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_running_country", "+91"))

        calMap.put("name", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_name", ""))


        return calMap
    }

    /**
     * Runs only when a network is available, otherwise it shows the connection-error screen; the
     * result arrives later through the ResponseListener callbacks, not as a return value.
     */
    private fun getManageOderdata(orderId: String) {
        JdMartUtils.log("sam here api call ")
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val reqparam: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
            reqparam.put("caller", "buyer")

            // Sent empty; this request identifies the order only by transid.
            reqparam.put("docid", "")

            reqparam.put("transid", orderId)

            // The tracker pair is appended only when a key is set, so its value is never sent
            // under an empty key.
            if (jdTrackerKey.length > 0) {
                reqparam.put(jdTrackerKey, jdTrackerValue)
            }
            JdMartApiManager.getInstance().fetchResultDetails(
                HomepageUtils.buildWinApiService(),
                reqparam,
                this,
                "MANAGE_ORDER",
                -1
            )
        } else {
            // Showing messages
            onConnectionError()
        }
    }

    /**
     * Swaps the content for the connection-error layout and arms the retry button; any failure,
     * such as a view not yet bound making a !! throw, is swallowed and leaves the screen as it
     * was.
     */
    private fun onConnectionError() {
        try {
            mContentlay!!.visibility = View.GONE
            mConnectionLay!!.visibility = View.VISIBLE
            mConnection!!.visibility = View.VISIBLE

            // setOnClickListener replaces the previous listener, so repeated connection errors
            // never stack several retry handlers.
            mRetry!!.setOnClickListener(View.OnClickListener { view ->
                val manager = NetworkUtils.getInstance()
                val isNetwork = manager.isNetworkAvailable(getActivity())
                // When the device is still offline, the tap does nothing and the error layout
                // stays visible; a successful recheck hides it and fetches again with the current
                // orderId.
                if (isNetwork) {
                    mConnectionLay!!.visibility = View.GONE
                    getManageOderdata(orderId)
                }
            })
        } catch (e1: Exception) {

        }
    }

    /**
     * Hands back navigation to the host activity; when the fragment is detached, getActivity() is
     * null, the !! throws and the exception is swallowed.
     */
    private fun onBackClicked(view: View) {
        try {
            getActivity()!!.onBackPressed()
        } catch (e1: Exception) {

        }
    }

    /**
     * Gathers phone numbers from the first btnval entry's t, l and m fields, each a
     * comma-separated list, and tags them toll-free, contact and mobile in that order. Exactly one
     * number is dialled at once and reported to the call API; two or more open a bottom sheet;
     * none does nothing.
     */
    private fun openCallList(activity: Activity, data: OrderDetailsModel) {
        JdMartUtils.log("sam here call 1")
        try {
            val option = JSONObject()
            option.put("disablepause", true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each non-null, non-blank field is parsed by the same split-and-filter loop.
        if (data.callInfo.btnval != null) {
            JdMartUtils.log("sam here call 2")
            val numbers: MutableList<PhoneNumberData> = ArrayList<PhoneNumberData>()

            if (data.callInfo.btnval[0].t != null) {
                // The trim predicate drops every character up to and including space, so strings
                // made only of spaces or control characters count as blank.
                if (data.callInfo.btnval[0].t.trim({ it <= ' ' }).length > 0) {
                    // Splitting "123, ,456" gives "123", " " and "456"; the middle piece is
                    // skipped below, and " 456" is stored with its leading space because the
                    // number is not trimmed.
                    val tollFreeNumbers: Array<String> = data.callInfo.btnval[0].t.split(",".toRegex())
                        .toTypedArray()
                    if (tollFreeNumbers.size > 0) {
                        var i = 0
                        while (i < tollFreeNumbers.size) {
                            if (tollFreeNumbers[i].trim({ it <= ' ' }).length > 0) {
                                val aTollNumber: PhoneNumberData = PhoneNumberData()
                                aTollNumber.setNumber(tollFreeNumbers.get(i))
                                aTollNumber.setRegion(PhoneNumberData.tollFreeType)
                                // Every number carries the order's docid and company name, which
                                // the single-number path later sends as contractid and
                                // companyName.
                                aTollNumber.setContractId(data.docid)
                                aTollNumber.setContractName(data.compname)
                                numbers.add(aTollNumber)
                            }
                            ++i
                        }
                    }
                }
            }
            if (data.callInfo.btnval[0].l != null) {
                if (data.callInfo.btnval[0].l.trim({ it <= ' ' }).length > 0) {
                    val contactNumbers: Array<String> = data.callInfo.btnval[0].l.split(",".toRegex())
                        .toTypedArray()
                    if (contactNumbers.size > 0) {
                        var i = 0
                        while (i < contactNumbers.size) {
                            if (contactNumbers[i].trim({ it <= ' ' }).length > 0) {
                                val aContactNumber: PhoneNumberData = PhoneNumberData()
                                aContactNumber.setNumber(contactNumbers.get(i))
                                aContactNumber.setRegion(PhoneNumberData.contactType)
                                aContactNumber.setContractId(data.docid)
                                aContactNumber.setContractName(data.compname)
                                numbers.add(aContactNumber)
                            }
                            ++i
                        }
                    }
                }
            }
            if (data.callInfo.btnval[0].m != null) {
                if (data.callInfo.btnval[0].m.trim({ it <= ' ' }).length > 0) {
                    val prefixNumbers: Array<String> = data.callInfo.btnval[0].m.split(",".toRegex())
                        .toTypedArray()
                    if (prefixNumbers.size > 0) {
                        var i = 0
                        while (i < prefixNumbers.size) {
                            if (prefixNumbers[i].trim({ it <= ' ' }).length > 0) {
                                val aPrefixNumber: PhoneNumberData = PhoneNumberData()
                                aPrefixNumber.setNumber(prefixNumbers.get(i))
                                aPrefixNumber.setRegion(PhoneNumberData.mobileType)
                                aPrefixNumber.setContractId(data.docid)
                                aPrefixNumber.setContractName(data.compname)
                                numbers.add(aPrefixNumber)
                            }
                            ++i
                        }
                    }
                }
            }
            // The list order (toll-free, contact, mobile) decides which number is the single one
            // and the order of rows in the bottom sheet.
            if (numbers.size == 1) {
                JdMartUtils.log("sam here call 3")
                // The dial starts before the tracking request, so a failure while building or
                // posting the request does not stop the call.
                LeadsTracker.getInstance().callNumber(activity, numbers[0].number)
                try {
                    val calMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

                    calMap.put("contractid", numbers[0].contractId)

                    calMap.put("companyName", numbers[0].contractName)

                    calMap.put("phoneNo", numbers[0].number)

                    calMap.put(
                        "city", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city", "")
                    )

                    calMap.put("b2b", "1")

                    calMap.put("vid", "311")
                    // "1" only when the number's region equals VNUMBER_TYPE, otherwise "0".
                    calMap.put("vnumber", if (numbers[0].region != PhoneNumberData.vNumberType) "0" else "1")
                    // putAll runs last, so the shared keys from getCalMap overwrite same-named
                    // keys here; "city" is replaced with the same preference value.
                    calMap.putAll(getCalMap(data))
                    // The tracking request uses CallApiClient itself as the listener, under its
                    // call request code.
                    CallApiClient.getInstance().postCallApi(
                        CallApiClient.createService(),
                        calMap,
                        CallApiClient.getInstance(),
                        CallApiClient.CALL_REQUEST_CODE,
                        -1
                    )
                } catch (e: Exception) {

                }
            } else if (numbers.size > 0) {
                // The screen's pixel width and height are read so the bottom sheet can be sized to
                // the display; getActivity()!! throws if the fragment is detached.
                val displayMetrics = DisplayMetrics()
                val windowManager = getActivity()!!.getWindowManager()
                val display = windowManager.getDefaultDisplay()
                display.getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels
                val height = displayMetrics.heightPixels

                // The cast holds because numbers was created as an ArrayList; the two empty
                // JSONObjects and the empty string are passed as they stand.
                DialogManager.getInstance()
                    .showBottomSheetSized(
                        getActivity(),
                        numbers as ArrayList<PhoneNumberData>?,
                        height,
                        width,
                        data.docid,
                        "orderdetails",
                        "",
                        JSONObject(),
                        JSONObject()
                    )
            }
        }
    }

    /**
     * Opens the PDF viewer activity, passing the file path in "filetosendpath" and setting the
     * "pdf" flag to true; it throws if the fragment has no activity.
     */
    private fun openPDF(targetPdf: String) {
        val intent = Intent(getActivity(), PdfViewActivity::class.java)
        intent.putExtra("pdf", true)
        intent.putExtra("filetosendpath", targetPdf)
        getActivity()!!.startActivity(intent)
    }

    /**
     * Requires both an attached activity and loaded order data; either missing makes a !! throw
     * here.
     */
    private fun onCallButtonClicked(view: View) {
        openCallList(getActivity()!!, data!!)
    }


    /**
     * Marks the next tracking step as reached by painting das1 and then dot3 cyan.
     */
    private fun setDataLambda22(
        _this: OrderDetailsFragment,
        sdkVersion: Int
    ) {
        _this.das1!!.setImageDrawable(
            ContextCompat.getDrawable(
                VectorApp.getInstance(),
                R.drawable.tracking_bg_cyan
            )
        )


        System.out.println("Dana here track2")
        // The caller supplies sdkVersion. Below JELLY_BEAN the dot gets the drawable as its background,
        // and otherwise as its image content.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {

            _this.dot3!!.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    VectorApp.getInstance(),
                    R.drawable.dot_cyan_new
                )
            )
        } else {
            System.out.println("Dana here track21")
            _this.dot3!!.setImageDrawable(
                ContextCompat.getDrawable(
                    VectorApp.getInstance(),
                    R.drawable.dot_cyan_new
                )
            )
        }
    }

    /**
     * Calls scaleView on the fragment's root view with the factors 2.4f and 3.6f.
     */
    private fun setDataLambda23(_this: OrderDetailsFragment) {


                _this.scaleView(_this.mView, 2.4f, 3.6f)
    }

    /**
     * Same as setDataLambda22 but for das2 and dot4, which is the following step.
     */
    private fun setDataLambda24(_this: OrderDetailsFragment, sdkVersion: Int) {
        _this.das2!!.setImageDrawable(
            ContextCompat.getDrawable(
                VectorApp.getInstance(),
                R.drawable.tracking_bg_cyan
            )
        )

        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            _this.dot4!!.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    VectorApp.getInstance(),
                    R.drawable.dot_cyan_new
                )
            )
        } else {

            _this.dot4!!.setImageDrawable(
                ContextCompat.getDrawable(
                    VectorApp.getInstance(),
                    R.drawable.dot_cyan_new
                )
            )
        }
    }

    private fun setDataLambda25(_this: OrderDetailsFragment, view: View) {
        // Every branch reads buttonData[0], so the list must hold at least one entry. This index
        // is read outside any try block. A null typeflag skips the four named cases and falls
        // through to the final else.
        if (_this.data!!.trackingDetail!!.buttonData[0].typeflag != null && _this.data!!.trackingDetail!!.buttonData[0].typeflag!!.equals(
                "track",
                ignoreCase = true
            )
        ) {
            // Any failure while building the arguments or showing the sheet is printed, and no
            // sheet appears.
            try {
                val bottomSheetFragment = TrackingSheet()
                val bundle = Bundle()
                bundle.putString("orderid", _this.orderId)
                bundle.putString("docid", _this.data!!.docid)
                // The first logistic entry is cast to TextValueItem. If the cast or the index
                // fails, the catch below handles it.
                bundle.putString(
                    "logcomp",
                    (_this.data!!.deliveryDetail!!.logistic[0] as TextValueItem).text
                )

                bundle.putString(
                    "logvalue",
                    (_this.data!!.deliveryDetail!!.logistic[0] as TextValueItem).value
                )
                bottomSheetFragment.arguments = bundle
                bottomSheetFragment.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.AppBottomSheetDialogTheme
                )
                // The sheet can be dismissed by back press or by tapping outside it.
                bottomSheetFragment.isCancelable = true
                // The host must be MainActivity. Any other host throws ClassCastException, which
                // is caught.
                bottomSheetFragment.show(
                    (_this.activity as MainActivity).supportFragmentManager,
                    "trackstatus"
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (_this.data!!.trackingDetail!!.buttonData[0].typeflag != null && _this.data!!.trackingDetail!!.buttonData[0].typeflag!!.equals(
                "confirmDelivery",
                ignoreCase = true
            )
        ) {
            try {
                val confirmDelivery = ConfirmDeliveryDialog()
                // Passes the button's url, this fragment and the typeflag to the dialog.
                confirmDelivery.setArguments(
                    _this.data!!.trackingDetail!!.buttonData[0].url,
                    _this,
                    _this.data!!.trackingDetail!!.buttonData[0].typeflag
                )
                confirmDelivery.isCancelable = true
                // Both branches show the dialog on the host's support fragment manager. If the
                // activity is null, nothing is shown.
                if (_this.activity is AppCompatActivity) {
                    confirmDelivery.show(
                        (_this.activity as AppCompatActivity).supportFragmentManager,
                        "canceldialog"
                    )
                } else if (_this.activity != null) {
                    confirmDelivery.show(
                        (_this.activity!!).supportFragmentManager,
                        "canceldialog"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (_this.data!!.trackingDetail!!.buttonData[0].typeflag != null && _this.data!!.trackingDetail!!.buttonData[0].typeflag!!.equals(
                "review",
                ignoreCase = true
            )
        ) {
            try {
                // Arguments for the review screen are wrapped in one bundle under the extra
                // "bundle".
                val bundle = Bundle()
                bundle.putString("doc_id", _this.data!!.docid)
                bundle.putString("business_name", _this.data!!.compname)
                // The review screen is opened with an overall rating of 0.0f.
                bundle.putFloat("over_all_rating", 0.0f)
                bundle.putString("oid",_this.orderId)
                val intent = Intent(_this.activity!!, RatingAndReview::class.java)
                intent.putExtra("bundle", bundle)
                _this.startActivity(intent)
                // Called right after startActivity so the scale animations apply to this
                // transition.
                _this.activity!!.overridePendingTransition(
                    R.anim.activity_open_scale,
                    R.anim.activity_close_scale
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (_this.data!!.trackingDetail!!.buttonData[0].typeflag != null && _this.data!!.trackingDetail!!.buttonData[0].typeflag!!.equals(
                "deeplink",
                ignoreCase = true
            )
        ) {
            try {
                // Opens the button's url with an empty shared url.
                DeepLinkRouter.getInstance().openDeepLink(
                    _this.activity,
                    _this.data!!.trackingDetail!!.buttonData[0].url,
                    ""
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Only an isActive value of exactly "1" acts on the tap. Any other value ignores it.
            if (_this.data!!.trackingDetail!!.buttonData[0].isActive.equals("1")) {
                // Only the first tap sends the request
                if (_this.count == 0) {
                    // Sends the button's url, typeflag and text. Both !! assertions need typeflag
                    // and text to be non-null here.
                    _this.apiData(
                        _this.data!!.trackingDetail!!.buttonData[0].url,
                        _this.data!!.trackingDetail!!.buttonData[0].typeflag!!,
                        _this.data!!.trackingDetail!!.buttonData[0].text!!
                    )

                    // The match is case-sensitive. For example, the text "Remind seller" moves
                    // count from 0 to 1 and turns the button green. Text without "Remind" leaves
                    // count at 0, so every tap resends the request.
                    if (_this.data!!.trackingDetail!!.buttonData[0].text!!.contains("Remind")) {
                        _this.count = _this.count!! + 1
                        _this.btnText!!.background =
                            ContextCompat.getDrawable(
                                VectorApp.getInstance(),
                                R.drawable.button_color_green
                            )
                        _this.btnText!!.setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.cardview_light_background
                            )
                        )
                    }


                }
            }

        }
    }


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
                        productdetail.paimage = arrayListOf(data!!.productDetail!!.image)
                        val priceString =data!!.productDetail!!.price
                        // Parses pprice by position. jdPrice is the text from index 2 up to the
                        // first dot, and qty is everything from two characters after the first X.
                        // For a sample "AB100.00 X 3", the dot is at 5, giving "100", and X is at
                        // 9, so qty starts at 11 and gives "3".
                        val strB = priceString.indexOf("X", startIndex = 0)
                        val strD = priceString.indexOf(".", startIndex = 0)
                        priceString.substring(2, strD)
                        val strC=priceString.substring(2, strD)
                        productdetail.setJdPrice(strC)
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

                    // Rebuild the link on the whatsapp:// scheme with the query parameters encoded again
                    strWPUrl = "whatsapp://send?"
                    // The counter only keeps "&" off the first pair.
                    var count = 0
                    for ((key, value) in siparams) {
                        if (count == 0) {
                            strWPUrl += Uri.encode(key) + "=" + Uri.encode(value)
                        } else {
                            strWPUrl += "&" + Uri.encode(key) + "=" + Uri.encode(value)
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
                            JdMartApiManager.getInstance().sendGetRequest(
                                    s3.toString(),
                                    (this),
                                    "button",
                                    LinkedHashMap<String, String>()
                            )
                        } else {

                            val s3 = StringBuilder()
                            s3.append(url)
                            HomepageUtils.appendCommonParams(s3, false)
                            JdMartApiManager.getInstance().sendGetRequest(
                                    s3.toString(),
                                    (this),
                                    "buttonpay",
                                    LinkedHashMap<String, String>()
                            )
                        }
                    } else {

                        val s3 = StringBuilder()
                        s3.append(url)
                        HomepageUtils.appendCommonParams(s3, false)
                        JdMartApiManager.getInstance().sendGetRequest(
                                s3.toString(),
                                (this),
                                "button",
                                LinkedHashMap<String, String>()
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
            onBackClicked(it)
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

    private var mProgBar: HorizontalDottedProgress? = null

    override fun onResponseFailure(requestTag: String) {
        JdMartUtils.log("Ritesh here footerhide 8278728732 f")
    }

    /**
     * Dispatches on requestTag; a tag that matches none of the branches is ignored without any
     * feedback.
     */
    override fun onResponseSuccess(
        json: JSONObject?,
        requestTag: String,
        callMap: LinkedHashMap<String, String>?
    ) {
        println("ravi catalogue api 1: " + json)
        if (requestTag == "MANAGE_ORDER") {
            println("Ritesh here footerhide 8278728732 " + json)
            if (json != null) {
                // The whole reply is parsed into ManageOrder and stored before its "results" part
                // is handled, so it is kept even if the details parse below fails.
                val manageOrder: ManageOrder = VectorApp.getInstance().formParams.fromJson(
                    json.toString(), ManageOrder::class.java
                )
                this.manageOrder = manageOrder
                try {
                    // Only the "results" object becomes OrderDetailsModel; when it is missing, the
                    // layout is left as it was.
                    if (json.optJSONObject("results") != null) {
                        val data = json.optJSONObject("results")
                        println("Ritesh here footerhide 8278728732 12390890831" + data)
                        this.data = VectorApp.getInstance().formParams.fromJson(
                            data.toString(), OrderDetailsModel::class.java
                        )
                        // If Gson yields null, the content view is hidden and the empty-result
                        // view shown; both views must already be bound, or the !! throws into the
                        // catch below.
                        if (this.data != null) {
                            setData()
                        } else {
                            mContentlay!!.visibility = View.GONE
                            mNoResultFound!!.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestTag == "ORDER_CREATION_PAY") {

            // The raw reply is handed to the upload dialog as it is, together with the current
            // order id.
            try {
                val fragment =
                    PurchaseOrderUploadDialog()
                fragment.setOrderDetails(json)
                fragment.setOrderId(orderId)
                fragment.setCancelable(true)
                // Uses the host's support fragment manager when it is an AppCompatActivity,
                // otherwise requireActivity; when detached from an activity, nothing is shown.
                if (activity is AppCompatActivity) fragment.show(
                    (activity as AppCompatActivity).getSupportFragmentManager(),
                    "termsdilog"
                ) else if (activity != null) fragment.show(requireActivity().getSupportFragmentManager(), "termsdilog")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestTag == "button") {

            val message = "here type$mType"
            // Checked before the plain "api" prefix because "apicancel" also starts with "api";
            // for example "apicancel1" shows a toast and then reloads the order.
            if (mType.startsWith("apicancel")) {
                // The message is read from results.msg here, while the confirmDelivery and api
                // branches read a top-level msg.
                if (json != null && json.optJSONObject("results") != null && json.optJSONObject("results")
                        .optString("msg") != null
                ) {

                    HomepageUtils.showBottomToast(
                        activity,
                        json.optJSONObject("results").optString("msg")
                    )
                }
                getManageOderdata(orderId)
            } else if (mType.startsWith("confirmDelivery")) {
                JdMartUtils.log("ravi here confrim ")
                if (json != null && json.optString("msg") != null) {
                    HomepageUtils.showBottomToast(activity, json.optString("msg"))
                }
                getManageOderdata(orderId)
            } else if (mType.startsWith("api")) {
                if (json != null && json.optString("msg") != null) {

                    HomepageUtils.showBottomToast(activity, json.optString("msg"))
                }
            } else if (mType.startsWith("purchase")) {

                val dataMessage = "here type data$json"
                if (json != null) {
                    try {
                        val fragment =
                            PurchaseOrderUploadDialog()
                        fragment.setOrderDetails(json)
                        fragment.setOrderId(orderId)
                        fragment.setCancelable(true)
                        if (activity is AppCompatActivity) fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "termsdilog"
                        ) else if (activity != null) fragment.show(
                            requireActivity().getSupportFragmentManager(),
                            "termsdilog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (mType.startsWith("apiredirect")) {

                val dataMessage = "here type data$json"
                if (json != null) {
                    try {
                        val fragment =
                            PurchaseOrderUploadDialog()
                        fragment.setOrderDetails(json)
                        fragment.setOrderId(orderId)
                        fragment.setCancelable(true)
                        if (activity is AppCompatActivity) fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "termsdilog"
                        ) else if (activity != null) fragment.show(
                            requireActivity().getSupportFragmentManager(),
                            "termsdilog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (mType.contains("track")) {

                val dataMessage = "here type data$json"
                if (json != null) {
                    try {
                        val fragment =
                            TrackingSheet()
                        val args = Bundle()
                        args.putString("orderid", orderId)
                        // Needs data already loaded and the first logistic entry to be a
                        // TextValueItem; a null, an empty list or a failed cast throws, the catch
                        // below handles it, and no sheet appears.
                        args.putString("docid", data!!.docid)
                        args.putString(
                            "logcomp",
                            data!!.deliveryDetail!!.logistic[0]!!.text
                        )
                        args.putString(
                            "logvalue",
                            data!!.deliveryDetail!!.logistic[0]!!.value
                        )
                        fragment.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            2131951895
                        )
                        fragment.setCancelable(true)
                        // Casts the host to MainActivity; under any other host the cast throws and
                        // the sheet is not shown.
                        fragment.show(
                            (activity as MainActivity?)!!.getSupportFragmentManager(),
                            "trackstatus"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (mType == "disputedetail") {

                if (json != null) {
                    try {
                        val fragment =
                            DisputeDetailsDialog()
                        fragment.loadResults(json)
                        fragment.setCancelable(true)
                        if (activity is AppCompatActivity) fragment.show(
                            (activity as AppCompatActivity).getSupportFragmentManager(),
                            "disputedialog"
                        ) else if (activity != null) fragment.show(
                            requireActivity().getSupportFragmentManager(),
                            "disputedialog"
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (requestTag == "buttonpay") {

            val dataMessage = "here type data1$json"
            if (json != null) {
                try {
                    val data = JSONObject()
                    // Appends hide_header as an extra query parameter, so the URL must already
                    // carry a query; for example a pgurl ending in "?id=7" becomes
                    // "?id=7&hide_header=1".
                    if (json.optJSONObject("results").optString("pgurl").isNotEmpty()) {
                        val url = StringBuilder(
                            json.optJSONObject("results").optString("pgurl")
                        ).append("&hide_header=1")
                        HomepageUtils.launchInternalWebview(activity, url.toString(), "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The reload runs before super.onResume, so it is requested on every return to the screen, not
     * only on first display.
     */
    override fun onResume() {
        try {
            getManageOderdata(orderId)
            // Only HomeActivity and DefaultSearchTabActivity hosts get a visibility event; a
            // finishing host gets none.
            if (activity != null && !activity!!.isFinishing && activity is HomeActivity) {
                EventBus.getDefault().post(HomeVisibilityEvent(true))
            } else if (activity != null && !activity!!.isFinishing && activity is DefaultSearchTabActivity) {
                EventBus.getDefault().post(DefaultSearchVisibilityEvent(true))
            }
        } catch (e: Exception) {
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Scales X from startScale to endScale while Y stays fixed at 1.5, over 2000 ms; v must be
     * non-null, or the !! throws.
     */
    fun scaleView(v: View?, startScale: Float, endScale: Float) {
        val anim: Animation = ScaleAnimation(
            startScale, endScale,  // Start and end values for the X axis scaling
            1.5f, 1.5f,  // Start and end values for the Y axis scaling
            Animation.ABSOLUTE, 0.1f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1.2f
        ) // Pivot point of Y scaling
        // Printed on every call, with the target X scale.
        println("Ravi here track123 " + endScale)
        anim.fillAfter = true // Needed to keep the result of the animation
        anim.duration = 2000

        v!!.startAnimation(anim)
    }

    fun setClipboard(context: Context, text: String?, label: String?) {
        // Below HONEYCOMB only the legacy text clipboard exists, so the label is dropped there;
        // newer devices store a labelled plain-text ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.text = text
        } else {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
        }
        // The toast uses the application instance, not the passed context, so it shows even when
        // that context is gone.
        Toast.makeText(
            VectorApp.getInstance(),
            VectorApp.getInstance().getResources().getString(R.string.copy_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Restores the fixed bottom bars only when the matching back-press flags on VectorApp are set;
     * any exception is swallowed so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            // Goes through a fresh MgaBaseActivity object just to call fixedBottomManage on the
            // current host.
            if (VectorApp.prevBackPressOn) {
                val obj = MgaBaseActivity()
                obj.fixedBottomManage(activity, false)
            }
            if (VectorApp.prevHomeBackPressOn) {
                HomepageUtils.showHomeFixedBottomV1(activity, false)
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Class simple name kept as a log tag.
         */
        private val TAG: String = OrderDetailsFragment::class.java.simpleName
    }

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
                                              ImageLoader.getInstance().loadImageWithDefaultListener(mHeadimg, data!!.jdpayascrow!!.headingImg, 0, 2, ImageLoader.SCALE_NONE, R.mipmap.no_image, Priority.NORMAL)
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
                // scaled at once, mView1 is coloured at 2000 ms, and dot1, dot2 and dot3 are set at
                // 0, 2000 and 4000 ms.
                if (data!!.trackingDetail!!.isActive.equals("1")) {
                    if (data!!.trackingDetail!!.trackStatus[0] != null) {
                        if (data!!.trackingDetail!!.trackStatus[0].status != null) {
                            if (data!!.trackingDetail!!.trackStatus[0].status != "0") {
                                // Older versions use the deprecated
                                // setBackgroundDrawable, and newer ones use the background
                                // property.
                                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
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
                                        dot2!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                    } else {
                                        dot2!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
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
                                        dot3!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                    } else {
                                        dot3!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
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
                                            dot4!!.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268))
                                        } else {
                                            dot4!!.background = ContextCompat.getDrawable(VectorApp.getInstance(), 2131232268)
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
                    // Each button runs the handler of its buttonData entry (0, 1, 2).
                    setDataLambda25(this, it)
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
                        onActionClick(it)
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
                        onSetDataButtonClick(this, it)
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
                                              ImageLoader.getInstance().loadImageWithDefaultListener(productimage, data!!.productDetail!!.image, 0, 2, ImageLoader.SCALE_NONE, R.mipmap.no_image, Priority.HIGH)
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
                    if (data!!.productDetail!!.paymentList[1].text != null && data!!.productDetail!!.paymentList[1].text!!.trim().toString().length > 0) {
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

    /**
     * Reaches the seller: CALL dials the number in value; CHAT opens the chat link in value for
     * the supplier firm supFirmId.
     */
    private fun callIntent(activity: Activity?, value: String?, type: String, supFirmId: String?) {
        if (activity == null || value.isNullOrEmpty()) {
            return
        }
        try {
            if (type == JdMartConstants.SellerData.CALL) {
                activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value.trim())))
            } else {
                HomepageUtils.openUrl(activity, value + (if (value.contains("?")) "&" else "?") + "supfirmid=" + Uri.encode(supFirmId ?: ""), "")
            }
        } catch (e: Exception) {
        }
    }

    /** The intent that opens the order's WhatsApp link. */
    private fun getCallIntent(url: String, activity: Activity?): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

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
