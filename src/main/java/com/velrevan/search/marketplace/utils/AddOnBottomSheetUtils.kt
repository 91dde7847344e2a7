/*
 * Shows a bottom sheet of add-on products after an item goes into the cart, tracks which add-ons
 * the user actually sees, and leads into the cart screen through a snackbar or a button.
 * showAddOnBottomSheet builds the dialog and wires its header image, button and back key to
 * showPincodeSnackbar or goToCart. It also attaches a scroll listener that uses visibleAreaPercent
 * to gather visible add-ons and send them to the leads tracker. AppFlags.enabled is cleared when a
 * sheet opens and set by the first scroll callback, so the first impression batch goes out once
 * per sheet. sendAddToCartEvent and vibrate are standalone helpers.
 */
package com.velrevan.search.marketplace.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.activity.BaseActivity
import com.velrevan.search.marketplace.adapters.MarketPlaceCartFragment
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel
import com.velrevan.search.marketplace.productdetail.adapter.SearchResultCartAdapter
import com.velrevan.search.newvoice.AppLogger
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.peldelia.android.R
import org.json.JSONObject

object AddOnBottomSheetUtils {
    /**
     * Single scratch Rect shared by every call. visibleAreaPercent fills it, and the private
     * predicates below read it, so those predicates only mean something right after
     * getLocalVisibleRect has run.
     */
    private val visibleRect = Rect()

    /**
     * Returns how much of the view's height is on screen, from 0 to 100, using its local visible
     * rect. A null view counts as 0.
     */
    fun visibleAreaPercent(v: View?): Int {
        if (v == null) return 0
        v.getLocalVisibleRect(visibleRect)
        val area        = v.height
        return when {
            // Clipped at the top: the hidden part is visibleRect.top. Example: height 200 and top
            // 50 give (200 - 50) * 100 / 200 = 75.
            isPartiallyVisibleAtTop() -> (area - visibleRect.top) * 100 / area
            // Clipped at the bottom: visibleRect.bottom is the shown height. Example: bottom 80 of
            // 200 gives 40. If no earlier case matches and the view is not fully hidden, it counts
            // as fully shown.
            isPartiallyVisibleAtBottom(area) -> visibleRect.bottom * 100 / area
            isFullyHiddenVertically() -> 0
            else -> 100
        }
    }

    /**
     * Opens the cart fragment with the location in its arguments, after first dismissing the given
     * sheet. addOnToCart is passed on as "from_checkout". It is true from the snackbar action and
     * false from the sheet's button.
     */
    fun goToCart(
        bottomSheetDialog: BottomSheetDialog?,
        context: Activity,
        city: String,
        area: String,
        pincode: String,
        lat: String,
        long: String,
        addOnToCart: Boolean
    ) {
        val cartFragment = MarketPlaceCartFragment()
        val args = Bundle()
        try {
            args.putString("CITY", city)
            args.putString("AREA", area)
            args.putString("PINCODE", pincode)
            args.putString("LAT", lat)
            args.putString("LON", long)
            args.putBoolean("from_checkout", addOnToCart)
            bottomSheetDialog?.dismiss()
        } catch (e: Exception) {
            AppLogger.logInfo("Go To Cart -> Exception", e.message)
        }
        // Runs outside the try, so the cart screen still opens even if building the arguments or
        // dismissing the dialog threw. In that case the arguments may be incomplete.
        VectorApp.getInstance().openFragmentScreen(context, cartFragment, args, DeepLinkRouter.cartTag, JSONObject())
    }

    /**
     * Builds an add_to_cart analytics payload in INR holding a single item at index addOnPosition.
     * Any exception is swallowed, so a failed event never reaches the caller.
     */
    @JvmStatic
    fun sendAddToCartEvent(
        addToCartObject: org.json.JSONObject,
        addOnPosition: Int,
        mActivity: Activity,
        quantity: String,
        locationId: String?,
        pageLL: String
    ) {
        try {
            val firebaseEvent = org.json.JSONObject()
            firebaseEvent.put("currency", "INR")
            // The event value is the selling price, or the MRP when the selling price is empty or
            // missing. Example: selling_price "" and mrp "499" give value "499". The item's own
            // price below is always the MRP.
            if (addToCartObject.optString("selling_price", "").isEmpty()) {
                firebaseEvent.put("value", addToCartObject.optString("mrp", ""))
            } else {
                firebaseEvent.put("value", addToCartObject.optString("selling_price", ""))
            }
            val jsonArray = org.json.JSONArray()
            val json = org.json.JSONObject()
            json.put("item_id", addToCartObject.optString("pb_pid", ""))
            json.put("item_name", addToCartObject.optString("product_displayname", ""))
            json.put("currency", "INR")
            json.put("index", addOnPosition)
            json.put("item_category", "")
            json.put("item_list_id", pageLL)
            json.put("item_list_name", pageLL)
            json.put("location_id", locationId)
            json.put("price", addToCartObject.optString("mrp", ""))
            json.put("quantity", quantity)
            jsonArray.put(json)
            firebaseEvent.put("items", jsonArray)
            AppLogger2.logMessage("Firebase Event Log:: $firebaseEvent")
            AnalyticsEvents.logEvent(mActivity, "add_to_cart", firebaseEvent)
        } catch (ex: Exception) {
        }
    }

    /**
     * Builds, shows and returns the add-on sheet. Every exit path leads either to the snackbar or
     * to the cart screen.
     */
    fun showAddOnBottomSheet(
        footer: View,
        context: Activity,
        productName: String,
        mAddOnAdapter: SearchResultCartAdapter,
        city: String,
        area: String,
        pincode: String,
        cartSuccessMsg: String,
        addOnData: List<MarketPlaceResultPageListModel>,
        fromPage: String,
        mEventMap: LinkedHashMap<String, JSONObject>,
        lat: String,
        longitude: String
    ): BottomSheetDialog {
        println("pincode mismatch  4567 687987987 ")
        var behavior: BottomSheetBehavior<FrameLayout>? = null
        val dialog =
            BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme2)
        dialog.setContentView(R.layout.addon_bottom_sheet_popup)
        // Resets the shared flag so that the impression tracker's first scroll callback sends one
        // initial batch for this new sheet.
        AppFlags.enabled = false
        // Once shown, the sheet is forced fully expanded and made non-draggable, so it can only be
        // closed through the listeners below.
        dialog.setOnShowListener { _: DialogInterface? ->
            val bottomSheetDialog = dialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state =
                BottomSheetBehavior.STATE_EXPANDED
            behavior = BottomSheetBehavior.from(bottomSheet)
            behavior?.isDraggable = false
        }
        val rotate = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )

        // One full spin in a second at constant speed. No repeat count is set, so the header image
        // turns once.
        rotate.duration = 1000
        rotate.interpolator = LinearInterpolator()
        val headerImage = dialog.findViewById<ImageView>(R.id.headerImage)
        val bottomTitle = dialog.findViewById<TextView>(R.id.bottomTitle)
        val btnGoToCart = dialog.findViewById<TextView>(R.id.btnGoToCart)
        val MarkListAddOnRecyclerview =
            dialog.findViewById<RecyclerView>(R.id.MarkListAddOnRecyclerview)

        headerImage?.startAnimation(rotate)

        // Tapping the header image shows the success snackbar first and then cancels the sheet. A
        // failure in the snackbar is only printed, and the sheet still closes.
        headerImage?.setOnClickListener { v: View? ->

            println("pincode mismatch  4567")
            try {
                showPincodeSnackbar(context,footer, dialog,city, area, pincode, cartSuccessMsg, lat, longitude);
            } catch (ex: Exception) {
                println("pincode mismatch  4567 8978979 66576 8879879 "+ex.message)
            }
            dialog.cancel()


        }
        bottomTitle?.text = productName
        dialog.show()
        // Taps outside the sheet do not close it.
        dialog.setCanceledOnTouchOutside(false)
        // Refreshes the cart count on a BaseActivity host before opening the cart with addOnToCart
        // false.
        btnGoToCart?.setOnClickListener { v: View? ->
            try {
                if (context is BaseActivity) {
                    context.refreshCart();
                }
            } catch (ex: Exception) {
            }
            goToCart(dialog, context, city, area, pincode, lat, longitude, false)
        }
        // The layout manager must be a LinearLayoutManager and be set before
        // attachImpressionTracker, because the scroll listener casts to that type.
        MarkListAddOnRecyclerview?.layoutManager = LinearLayoutManager(context)
        MarkListAddOnRecyclerview?.adapter = mAddOnAdapter
        // Back dismisses the sheet and then shows the snackbar, the reverse of the header image's
        // order.
        dialog.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                try {


                    showPincodeSnackbar(context,footer, dialog,city, area, pincode, cartSuccessMsg, lat, longitude);

                } catch (ex: Exception) {
                    println("pincode mismatch  4567 8978979 66576 8879879 "+ex.message)
                }

            }
            // Returns true for every key code, so this listener consumes all key events while the
            // sheet is open.
            true
        }
        attachImpressionTracker(
            MarkListAddOnRecyclerview!!,
            pincode,
            city,
            area,
            addOnData,
            fromPage,
            mEventMap
        )
        return dialog
    }

    /**
     * Tracks impressions of the add-on items.
     *
     * While scrolling, every visible item that is more than 40% on screen and whose impression
     * status is "4" or "0" is collected by its pid, together with its list position.
     *
     * The collected items are sent once on the first scroll callback after the sheet is shown
     * (guarded by `AppFlags.enabled`) and again every time scrolling becomes idle.
     */

    private fun attachImpressionTracker(
        recycler: RecyclerView,
        pincode: String,
        city: String,
        area: String,
        mAddOnList: List<MarketPlaceResultPageListModel>,
        fromPage: String,
        eventMap: LinkedHashMap<String, JSONObject>
    ) {
        // Keyed by pid, so an item seen again is stored once. The map is never cleared, so each
        // idle send carries every item collected so far for this sheet.
        val localMap = LinkedHashMap<String, MarketPlaceResultPageListModel>()
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                try {
                    val lm = recycler.layoutManager as LinearLayoutManager
                    val first = lm.findFirstVisibleItemPosition()
                    val last  = (recycler.layoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition()
                    for (pos in first..last) {
                        // Adapter position p maps to add-on index p - 1, so adapter position 0 is
                        // never tracked.
                        val listPos = pos - 1
                        if (listPos < 0 || mAddOnList.isEmpty()) continue
                        val view = (recycler.layoutManager as LinearLayoutManager)
                            .findViewByPosition(pos)!!
                        // Only views more than 40% visible count. Exactly 40 is skipped.
                        if (visibleAreaPercent(view) <= 40) continue
                        val item = mAddOnList[listPos]
                        if (item.impressionjdtracstatus.equals("4") ||
                            item.impressionjdtracstatus.equals("0")) {
                            localMap[item.pid] = item
                            // Writes the index back onto the shared model, so the tracker can read
                            // the position from the item itself.
                            item.listPos = listPos
                            AppLogger.logInfo("impression -> mImpressionMap", localMap.toString())
                            AppLogger.logInfo("impression -> mEventMap", eventMap.toString())
                        }
                    }
                    // First callback after the sheet opens, which can be the one RecyclerView
                    // makes after layout with no scroll. The batch is sent once here, and the flag
                    // blocks repeats until the next sheet resets it.
                    if (!AppFlags.enabled) {
                        AppFlags.enabled = true
                        try {
                            val tracker = LeadsTracker.getInstance()
                            tracker.setPincode(pincode)
                            tracker.sendMarketplaceImpressions(
                                localMap, "", "", city, area, "impression_asc", fromPage, eventMap
                            )
                        } catch (ex: Exception) {
                            AppLogger.logPair("Exception ->", ex.toString())
                        }

                    }
                } catch (ex: Exception) {
                    AppLogger.logPair("Exception ->", ex.toString())
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // Every stop of scrolling resends the whole accumulated map with the same
                // parameters as the first send.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        val tracker = LeadsTracker.getInstance()
                        tracker.setPincode(pincode)
                        tracker.sendMarketplaceImpressions(
                            localMap, "", "", city, area, "impression_asc", fromPage, eventMap
                        )
                    } catch (ex: Exception) {
                        AppLogger.logPair("Exception ->", ex.toString())
                    }
                }
            }
        })
    }
   /**
    * visibleRect is in the view's local coordinates, so a positive top means rows above it are
    * clipped.
    */
   private fun isPartiallyVisibleAtTop() = visibleRect.top > 0
   /**
    * A bottom between 1 and height - 1 means the lower part is cut off.
    */
   private fun isPartiallyVisibleAtBottom(area: Int) = visibleRect.bottom in 1 until area
   /**
    * Both edges negative means the view has no visible part in its local coordinates, giving 0%.
    */
   private fun isFullyHiddenVertically() = visibleRect.bottom < 0 && visibleRect.top < 0

    /**
     * Gives a 200 ms vibration, using VibrationEffect on API 26 and up and the older millisecond
     * overload below it.
     */
    fun vibrate(context: Activity){
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(200);
        }

    }

    /**
     * Shows the added-to-cart snackbar anchored above footer. Its action opens the cart with
     * addOnToCart true and dismisses the given dialog if it is still around.
     */
    fun showPincodeSnackbar(context : Activity,footer: View, dialog: BottomSheetDialog?, city: String,
                            area: String,
                            pincode: String,
                            msg : String,
                            lat : String,
                            longitude : String) {
        println("pincode mismatch  4567 8978979")

        try {
            // Bumps the app-wide page counter and refreshes the cart on a BaseActivity host.
            // Failures here are ignored, so the snackbar always follows.
            VectorApp.getInstance().pageCount+=1
            if(context is BaseActivity){
                context.refreshCart();
            }
        } catch (ex : Exception) {

        }
        var mMessage=msg
        // An empty message falls back to the default added-to-cart string.
        if(msg.isEmpty()){
            mMessage=context.getResources().getString(R.string.message_added_to_cart_success)
        }

        val snackbar: Snackbar = Snackbar
            .make(context.findViewById(android.R.id.content), mMessage, Snackbar.LENGTH_LONG)
            .setAction(context.getResources().getString(R.string.button_goto_cart)) {

                    goToCart(dialog, context, city, area, pincode, lat, longitude, true)

                }
                .setBackgroundTint(ContextCompat.getColor(context, com.peldelia.R.color.black))
                .setActionTextColor(ContextCompat.getColor(context, `in`.juspay.hypersdk.R.color.white))

        snackbar.setActionTextColor(Color.WHITE)
        println("pincode mismatch  4567 8978979 66576 "+footer + " "+ context + " " + dialog)
        val snackbarText = snackbar.getView()
            .findViewById<View>(R.id.snackbar_text) as TextView
        snackbarText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_accept, 0, 0, 0);
        snackbarText.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.widget_12dp));

        snackbarText.isAllCaps =false
        snackbarText.setTypeface(null, Typeface.NORMAL)
        snackbarText.typeface= ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_semibold)


        val buttonView = snackbar.getView().findViewById<View>(R.id.snackbar_action) as TextView
        buttonView.isAllCaps =false
        buttonView.setTypeface(null, Typeface.BOLD)
        buttonView.typeface= ResourcesCompat.getFont(VectorApp.getInstance(), R.font.opensans_bold)

        // Anchoring keeps the snackbar above the footer view instead of over it.
        snackbar.setAnchorView(footer)




        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(10, 5, 50, 5)

// Update buttonView layout
        buttonView.layoutParams = layoutParams

// Align the action text to the end
        buttonView.gravity=Gravity.END
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)

// Adjust snackbarText layout
        snackbarText.setTypeface(null, Typeface.BOLD)
        val snackbarTextParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        snackbarTextParams.setMargins(130, 5, 10, 5)
        snackbarText.layoutParams = snackbarTextParams

// Adjust snackbarText text size

        snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)

        // Padding and a rounded background replace the default snackbar frame. The text and action
        // views were restyled above with fixed-pixel margins and a 12sp size.
        snackbar.view.setPadding(25,25,25,25)
        snackbar.view.setBackground(ContextCompat.getDrawable(context, R.drawable.background_round));

        snackbar.show()


    }

}
