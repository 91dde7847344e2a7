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
import com.velrevan.search.jdmart.model.Data
import com.velrevan.search.jdmart.model.ManageOrder
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.PrefUtil
import java.io.File
import org.json.JSONObject

// Order details screen: holds the view and data fields, builds the request parameters,
// fetches the manage-order data, handles connection errors and opens the call list and PDFs.
class OrderDetailsFragment : Fragment(), ResponseListener {
    // FIELDS / MEMBERS
    private var rootlayout: ConstraintLayout? = null
    private var mbackView: AppCompatImageView? = null
    private var mCallicn: AppCompatImageView? = null
    private var call_float_layout: CardView? = null
    private var copy: AppCompatImageView? = null
    private var store: AppCompatImageView? = null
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
    private var priceAmt: TextView? = null
    private var mModifiedTag: TextView? = null
    private var mModifiedText: TextView? = null
    private var mEscrowhead: TextView? = null
    private var mEscrowtxt1: TextView? = null
    private var mEscrowtxt2: TextView? = null
    private var mProtectiontxt: TextView? = null
    private var mTracktxt: TextView? = null
    private var mTrack: TextView? = null
    private var mTrack1: TextView? = null
    private var mTrack2: TextView? = null
    private var mTrack3: TextView? = null
    private var mTrack4: TextView? = null
    private var pricetxt1: TextView? = null
    private var priceAmt1: TextView? = null
    private var priceamt2: TextView? = null
    private var pricetxt2: TextView? = null
    private var das0: AppCompatImageView? = null
    private var das1: AppCompatImageView? = null
    private var icon: AppCompatImageView? = null
    private var text1: TextView? = null
    private var pricetxt3: TextView? = null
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
    private var mLoic: TextView? = null
    private var mLoictxt: TextView? = null
    private var mPaycomtxt: TextView? = null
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
    private var price: TextView? = null
    private var mFooterlay1: LinearLayout? = null
    private var mFooterlay: LinearLayout? = null
    private var mFootertext: TextView? = null
    private var mDownloadlay: LinearLayout? = null
    private var mDownload: TextView? = null
    private var mDownloadimg: AppCompatImageView? = null
    private var btnText: TextView? = null
    private var btnChngS: TextView? = null
    private var btnChngS1: TextView? = null
    /**
     * Sent as "transid" on every fetch; the retry button re-reads it, so it must be set before the
     * first request.
     */
    private var orderId: String = ""
    private var mType: String = ""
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
    private var dot1: AppCompatImageView? = null
    private var dot2: AppCompatImageView? = null
    private var dot3: AppCompatImageView? = null
    private var dot4: AppCompatImageView? = null
    private var mView: View? = null
    private var mView1: View? = null
    private var mView2: View? = null
    private var mView3: View? = null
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
                                aTollNumber.setPhoneNumber(tollFreeNumbers.get(i))
                                aTollNumber.setRegion(PhoneNumberData.TOLL_FREE_TYPE)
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
                                aContactNumber.setPhoneNumber(contactNumbers.get(i))
                                aContactNumber.setRegion(PhoneNumberData.CONTACT_TYPE)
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
                                aPrefixNumber.setPhoneNumber(prefixNumbers.get(i))
                                aPrefixNumber.setRegion(PhoneNumberData.MOBILE_TYPE)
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
                LeadsTracker.getInstance().callNumber(activity, numbers[0].phoneNumber)
                try {
                    val calMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()

                    calMap.put("contractid", numbers[0].contractId)

                    calMap.put("companyName", numbers[0].contractName)

                    calMap.put("phoneNo", numbers[0].phoneNumber)

                    calMap.put(
                        "city", PrefUtil.getStrPref(VectorApp.getInstance(), "jd_user_city", "")
                    )

                    calMap.put("b2b", "1")

                    calMap.put("vid", "311")
                    // "1" only when the number's region equals VNUMBER_TYPE, otherwise "0".
                    calMap.put("vnumber", if (numbers[0].region != PhoneNumberData.VNUMBER_TYPE) "0" else "1")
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
}
