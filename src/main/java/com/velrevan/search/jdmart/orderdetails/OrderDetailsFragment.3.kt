/*
 * Updates an order's tracking progress views and handles taps on its tracking button. Each helper
 * takes the fragment instance explicitly as _this and works on its view fields. Two helpers paint
 * a connector image and its dot cyan, and one calls scaleView on mView. The tap handler reads the
 * first buttonData entry of data.trackingDetail and branches on its typeflag, ignoring case:
 * "track" opens TrackingSheet, "confirmDelivery" shows ConfirmDeliveryDialog, "review" starts
 * RatingAndReview, "deeplink" goes through AppNavigator, and anything else may call apiData. The
 * view fields and data must be set before these helpers run, because they are dereferenced with
 * !!.
 */
package com.velrevan.search.jdmart.orderdetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.order.track.TrackingSheet
import app.orders.ui.ConfirmDeliveryDialog
import com.velrevan.search.AppNavigator
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.buyersflow.TextValueItem
import com.velrevan.search.jdmart.model.OrderDetailsModel
import com.velrevan.search.reveiwnew.RatingAndReview

/*
 * Order details screen: updates the tracking progress views and handles the
 * tracking button.
 */
class OrderDetailsFragment : Fragment(), ResponseListener {

    /**
     * Tapped button label; the request branch recolors it after a "Remind" request.
     */
    private var btnText: TextView? = null
    /**
     * das1 and das2 are connector images that setDataLambda22 and setDataLambda24 paint cyan.
     */
    private var das1: AppCompatImageView? = null
    private var das2: AppCompatImageView? = null
    /**
     * Order payload that every branch of the tap handler reads. It must be non-null before a tap.
     */
    private var data: OrderDetailsModel? = null
    /**
     * dot3 and dot4 are dot images that are painted cyan together with das1 and das2.
     */
    private var dot3: AppCompatImageView? = null
    private var dot4: AppCompatImageView? = null
    private var mView: View? = null
    private var text: TextView? = null
    private var text1: TextView? = null
    /**
     * Starts empty. It is sent as "orderid" to the tracking sheet and as "oid" to the review
     * screen.
     */
    private var orderId = ""
    /**
     * Tap counter for the request branch. It only rises after a request whose text contains
     * "Remind", so later taps on that button send nothing.
     */
    private var count: Int? = 0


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
        // The caller supplies sdkVersion. Below 16 the dot gets the drawable as its background,
        // and otherwise as its image content.
        if (sdkVersion < 16) {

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

        if (sdkVersion < 16) {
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
                // Opens the button's url with empty strings for the last two arguments.
                AppNavigator.getInstance().openDeepLink(
                    _this.activity,
                    _this.data!!.trackingDetail!!.buttonData[0].url,
                    "",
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

}
