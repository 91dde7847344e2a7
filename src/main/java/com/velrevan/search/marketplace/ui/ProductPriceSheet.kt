/*
 * Shows a product's price breakdown in a bottom sheet that opens fully expanded and cannot be
 * dragged, with one inflated row for each entry of productDetail.price_details and a rupee total
 * that follows the user's choices. onCreateView fills the header, the city line and the footer
 * button from the hosting MPProductDetailActivity, then calls populatePriceRows to build the rows
 * and wire their listeners. Each row's `selected` field is the shared state between the methods.
 * Option pickers store the chosen option index in it, checkboxes store 0 or 1 in it, and
 * updateTotal reads it back to compute the sum. The options popup is held in its row's tag, so
 * that a second tap on a row's expander reaches the popup that the first tap opened. The info
 * popup closes on any tap outside it, which also clears its icon's selected state.
 */
package com.velrevan.search.marketplace.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.example.zhouwei.library.CustomPopWindow
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.SearchResultsBase
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity
import com.velrevan.search.marketplace.productdetail.model.Exshowrrom
import com.velrevan.search.marketplace.productdetail.model.Opt
import com.velrevan.search.marketplace.productdetail.model.ProductDetail
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.resultpage.ResultPageModel
import com.peldelia.android.R

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Bottom sheet showing the price breakdown of a product with selectable options,
 * info popups, a running total and the vendor footer button.
 */
class ProductPriceSheet(
    private val productDetail: ProductDetail,
    private val mActivity: Activity
) : BottomSheetDialogFragment() {

    /**
     * Assigned first thing in onCreateView. populatePriceRows, updateTotal and setFooterButton all
     * write into these views, so none of them may run before the view is created.
     */
    lateinit var binding: SearchResultsBase
    /**
     * The most recent popup opened by showInfoPopup, replaced on every call. The info icons of all
     * rows share it.
     */
    private var infoPopup: CustomPopWindow? = null

    /**
     * setStyle only takes effect when it is called before onCreateDialog, which is why it sits in
     * onCreate rather than later in the lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            2131951886
        )
    }

    /**
     * The sheet's container only exists once the dialog is shown, so the lookup runs in the show
     * listener. It forces the expanded state and then disables dragging. This makes the sheet open
     * at full height and stops it from being swiped into a half-open or hidden state.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val bottomSheet: FrameLayout?
            bottomSheet = dialog.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout?

            BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!).setState(BottomSheetBehavior.STATE_EXPANDED)
            val behavior = BottomSheetBehavior.from<FrameLayout?>(bottomSheet)
            behavior.setDraggable(false)
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate<SearchResultsBase>(inflater, R.layout.dialog_price_details,
            container,
            false
        )

        // Icon close
        binding.iconImage.setOnClickListener(View.OnClickListener { view: View? ->
            dismiss()
        })

        // Only a non-blank product name replaces the text the layout starts with.
        if (productDetail.name != null && !productDetail.name.trim().isEmpty()) {
            binding.addressText.setText(productDetail.name)
        }

        // The cast of the host happens when the city text is set. If the host is not an
        // MPProductDetailActivity, the exception is swallowed and the city text keeps its layout
        // default.
        try {
            // Tapping the city line records an "address" event, asks the host activity to choose a
            // location, then closes this sheet.
            binding.countText.setOnClickListener(View.OnClickListener { view: View? ->
                (mActivity as MPProductDetailActivity?)!!.trackEvent("address")
                (mActivity as MPProductDetailActivity?)!!.selectLocation(false, true)
                dismiss()
            })
            binding.countText
                .setText((mActivity as MPProductDetailActivity?)!!.city)
        } catch (e: Exception) {
        }

        // The on-road label is only written when both the price object and its label are present.
        // Otherwise the subtitle keeps its layout text.
        if (productDetail.on_road_price != null) {
            DebugLog.logPair("On Road price ", "here price")
            if (productDetail.on_road_price.lbl != null) {
                binding.subtitleText.setText(productDetail.on_road_price.lbl)
            }
            DebugLog.logPair("On Road price ", "here price1")
        }
        
        // Vendor data is read once here, when the view is created. Nothing in this class observes
        // it, so a later change does not update the footer.
        try {
            // Render the footer button from the vendor data
            val mpVendor = (mActivity as MPProductDetailActivity?)!!.productDetailViewModel.vendorData
                .value
            if (mpVendor != null) {
                run {
                    if (mpVendor.resultPageList != null && !mpVendor.resultPageList.isEmpty()) {
                        // Footer type 2 shows the server-supplied footertext. Any other type shows
                        // a string resource. Both calls pass false for isFirstButton, so the
                        // footer always gets the outlined style from setFooterButton.
                        if ((mpVendor.resultPageList.get(0) as ResultPageModel).footerType == 2) {
                            setFooterButton(
                                (mpVendor.resultPageList.get(0) as ResultPageModel).footer,
                                false,
                                false
                            )
                        } else {
                            setFooterButton(
                                getString(R.string.buy_now),
                                false,
                                false
                            )
                        }
                    }
                }

                // The click handler captures mpVendor and checks the list again at tap time. A tap
                // does nothing when the first result has no footerAction.
                binding.priceText.setOnClickListener(View.OnClickListener { view: View? ->
                    if (mpVendor.resultPageList != null && !mpVendor.resultPageList.isEmpty()) {
                        if ((mpVendor.resultPageList.get(0) as ResultPageModel).gbpData != null) {
                            // Logged-in users go straight to the action URL in an internal
                            // webview. Everyone else is sent to login, with the same URL carried
                            // along as the redirect target.
                            val isLoggedIn: Boolean = HomepageUtils.isLoggedIn()
                            if (isLoggedIn) {
                                HomepageUtils.launchInternalWebview(
                                    mActivity,
                                    (mpVendor.resultPageList.get(0) as ResultPageModel).gbpData.getActionUrl(),
                                    "Justdial"
                                )
                            } else {
                                val loginIntent = Intent(mActivity, LoginActivity::class.java)
                                // If a put fails, the trace is printed and the JSON is still sent
                                // with whatever keys were added before the failure.
                                val verificationJob = JSONObject()
                                try {
                                    verificationJob.put("calledFrom", "mp_get_best_deal")
                                    verificationJob.put(
                                        "redirectlink",
                                        (mpVendor.resultPageList.get(0) as ResultPageModel)
                                            .gbpData.getActionUrl()
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                // The JSON object travels as a plain string extra, so the
                                // receiving screen must parse it back.
                                loginIntent.putExtra("VERIFICATIONOBJ", verificationJob.toString())
                                startActivityForResult(loginIntent, 1209)
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
        }


        // Rows are built after the header and footer, so the updateTotal call at the end of
        // populatePriceRows finds the bound total views ready.
        populatePriceRows()
        return binding.getRoot()
    }

    /**
     * Rebuilds every price row from price_details. Each row gets its label and amount, an optional
     * expander for picking among options, an optional checkbox for optional charges, and an
     * optional info icon. The total is computed once the defaults are set. Any exception stops the
     * loop: rows added so far stay, the total is not refreshed, and the error is only logged.
     */
    fun populatePriceRows() {
        try {
            // Clearing first means a repeat call replaces the rows instead of adding a second copy
            // of each one.
            binding.footerLayout.removeAllViews()

            for (i in productDetail.price_details.indices) {
                val convertView: View
                // Inflated without a parent and appended to footerLayout at the end of the
                // iteration. Child order therefore matches price_details order.
                convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.price_detail_pdp,
                    null
                )

                val optionNameText: TextView = convertView.findViewById(R.id.label)
                val optionAmtText: TextView = convertView.findViewById(2131362151)
                val optionCheck: CheckBox = convertView.findViewById(2131366899)
                val expandIcon: AppCompatImageView =
                    convertView.findViewById(2131364940)
                val infoIcon: AppCompatImageView = convertView.findViewById(2131364941)

                // The row first shows the entry's own label and amount, not the selected option's
                // values. The text only changes after the user opens and closes the picker.
                optionNameText
                    .setText((productDetail.price_details.get(i) as Exshowrrom?)!!.lbl)
                optionAmtText
                    .setText((productDetail.price_details.get(i) as Exshowrrom?)!!.damt)


                // The expander appears only when there are at least two options and the first
                // option has a non-blank label. An entry with exactly one option gets no expander,
                // but updateTotal still prices it from opt[selected].
                if ((productDetail.price_details.get(i) as Exshowrrom?)!!.opt != null) {
                    if ((productDetail.price_details.get(i) as Exshowrrom?)!!.opt!!
                            .size > 1 && (productDetail.price_details.get(i) as Exshowrrom?)?.opt!!
                            .get(0).lbl != null && !(productDetail.price_details.get(i) as Exshowrrom?)!!.opt!!
                            .get(0).lbl!!.trim().isEmpty()
                    ) {
                        expandIcon.visibility = View.VISIBLE
                        expandIcon.isSelected = false
                        // The icon's selected state records whether the picker is open. The icon
                        // is rotated 180 degrees while open and back to 0 when closed.
                        expandIcon.setOnClickListener(View.OnClickListener { view: View? ->
                            if (!expandIcon.isSelected()) {
                                // Open options
                                expandIcon.setSelected(true)
                                expandIcon.setRotation(180f)
                                showOptionsPopup(
                                    convertView,
                                    (productDetail.price_details.get(i) as Exshowrrom?)!!.opt!!,
                                    i
                                )
                            } else {
                                // Close options
                                expandIcon.setRotation(0f)
                                // Closing with a second tap copies the selected option's label and
                                // amount into the row, then recomputes the total.
                                optionNameText.setText(
                                    (productDetail.price_details.get(i) as Exshowrrom?)!!
                                        .opt!!
                                        .get((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!).lbl
                                )
                                optionAmtText.setText(
                                    (productDetail.price_details.get(i) as Exshowrrom?)!!
                                        .opt!!
                                        .get((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!).damt
                                )
                                (convertView.tag as CustomPopWindow?)!!.dissmiss()
                                expandIcon.setSelected(false)
                                updateTotal()
                            }
                        })
                    }
                }

                // Flag "0" hides the checkbox; "1" and "2" make the row optional, unchecked or checked by default
                if ((productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag != null) {
                    if (!(productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag!!.trim()
                            .isEmpty()) {
                        if ((productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                                .equals("0")
                        ) {
                            optionCheck.visibility = View.GONE
                        } else if ((productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                                .equals("1")
                        ) {
                            // Flag "1" resets selected to 0 every time the rows are built, and
                            // flag "2" sets it to 1. For these rows selected acts as a 0/1
                            // inclusion flag, not an option index. A rebuild therefore discards
                            // the user's earlier ticks.
                            optionCheck.visibility = View.VISIBLE
                            optionCheck.isChecked = false
                            (productDetail.price_details.get(i) as Exshowrrom?)!!.selected = 0
                        } else if ((productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                                .equals("2")
                        ) {
                            optionCheck.visibility = View.VISIBLE
                            optionCheck.isChecked = true
                            (productDetail.price_details.get(i) as Exshowrrom?)!!.selected = 1
                        }

                        if ((productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                                .equals("1") || (productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                                .equals("2")
                        ) {
                            // Tapping the label flips the checkbox, which fires the change
                            // listener registered just below.
                            optionNameText.setOnClickListener(View.OnClickListener { view: View? ->
                                if (!optionCheck.isChecked) optionCheck.isChecked = true
                                else optionCheck.isChecked = false
                            })

                            // CompoundButton only notifies listeners when the state actually
                            // changes, so setting isChecked to the value it already has does not
                            // re-enter this listener. Rows whose flag is "0", blank or null never
                            // get this listener, and updateTotal always counts them.
                            optionCheck.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                                if (b) {
                                    compoundButton.isChecked = true
                                    (productDetail.price_details.get(i) as Exshowrrom?)!!.selected = 1
                                    updateTotal()
                                } else if (!b) {
                                    compoundButton.isChecked = false
                                    (productDetail.price_details.get(i) as Exshowrrom?)!!.selected = 0
                                    updateTotal()
                                }
                            }
                        }
                    }
                }


                // When options exist, the info text comes from the currently selected option.
                // Otherwise it comes from the entry itself. Visibility is decided at build time,
                // but the text is read again at tap time, so it follows later selections.
                if ((productDetail.price_details.get(i) as Exshowrrom?)!!
                        .opt != null && (productDetail.price_details.get(i) as Exshowrrom?)!!
                        .opt!!.size > 0
                ) {
                    if ((productDetail.price_details.get(i) as Exshowrrom?)!!
                            .opt!!
                            .get((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!).info != null
                    ) {
                        if (!(productDetail.price_details.get(i) as Exshowrrom?)!!
                                .opt!!
                                .get((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!).info!!
                                .trim().isEmpty()
                        ) {
                            infoIcon.visibility = View.VISIBLE
                            // The icon's selected state tracks whether its info popup is showing.
                            // The first tap opens the popup, and a tap outside it closes it.
                            infoIcon.setOnClickListener(View.OnClickListener { view: View? ->
                                if (!infoIcon.isSelected()) {
                                    infoIcon.isSelected = true
                                    val info: String =
                                        (productDetail.price_details.get(i) as Exshowrrom?)!!
                                            .opt!!
                                            .get((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!)
                                            .info!!
                                    showInfoPopup(infoIcon, info, "opt")
                                } else {
                                    infoPopup!!.dissmiss()
                                    infoIcon.isSelected = false
                                }
                            })
                        }
                    }
                } else {
                    if ((productDetail.price_details.get(i) as Exshowrrom?)!!.info != null) {
                        if (!(productDetail.price_details.get(i) as Exshowrrom?)!!.info!!.trim()
                                .isEmpty()) {
                            infoIcon.visibility = View.VISIBLE
                            infoIcon.setOnClickListener(View.OnClickListener { view: View? ->
                                if (!infoIcon.isSelected()) {
                                    infoIcon.isSelected = true
                                    val info: String = (productDetail.price_details
                                            .get(i) as Exshowrrom?)!!.info!!
                                    showInfoPopup(infoIcon, info, "show")
                                } else {
                                    infoPopup!!.dissmiss()
                                    infoIcon.isSelected = false
                                }
                            })
                        }
                    }
                }

                // Appending in loop order keeps child index i aligned with price_details index i.
                binding.footerLayout.addView(convertView)
            }
            DebugLog.logVerbose("price err -1")
            // Runs after every row has its default selected value, so the first total already
            // reflects the default inclusion of rows flagged "2".
            updateTotal()
        } catch (e: Exception) {
            DebugLog.logVerbose("price err -1 $e")
        }
    }

    /**
     * Sums the price rows into an Int and writes the result into both total views. Rows flagged
     * "1" or "2" add their own amt only when selected is 1. Other rows add the amt of
     * opt[selected] when they have options, and their own amt when they have none. For example,
     * take a base row of 500000 with no options, a flag-"2" row of 30000 with selected 1, and a
     * flag-"1" row of 5000 with selected 0. The total is 530000. On an exception the previous
     * texts stay in place and the error is only logged.
     */
    fun updateTotal() {
        try {
            var total = 0

            DebugLog.logVerbose("price err " + "0")
            for (i in productDetail.price_details.indices) {
                // Optional rows only count when selected; other rows use the chosen option or the row amount
                if ((productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                        .equals("1") || (productDetail.price_details.get(i) as Exshowrrom?)!!.mandatoryOptionalFlag
                        .equals("2")
                ) {
                    if ((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!
                        == 1
                    ) {
                        total += (productDetail.price_details.get(i) as Exshowrrom?)!!.amt!!
                        DebugLog.logVerbose("price  " + total + " " + i)
                    }
                } else {
                    // The empty-list check falls back to the row's own amt, so an entry whose
                    // options list is empty is priced like one without options.
                    if ((productDetail.price_details.get(i) as Exshowrrom?)!!.opt
                            != null
                    ) {
                        if ((productDetail.price_details.get(i) as Exshowrrom?)!!.opt!!
                                .size > 0
                        ) {
                            total += (productDetail.price_details.get(i) as Exshowrrom?)!!.opt!!
                                .get((productDetail.price_details.get(i) as Exshowrrom?)!!.selected!!).amt!!
                            DebugLog.logVerbose("price  " + total + " " + i)
                        } else {
                            total += (productDetail.price_details.get(i) as Exshowrrom?)!!.amt!!
                            DebugLog.logVerbose("price  " + total + " " + i)
                        }
                    } else {
                        total += (productDetail.price_details.get(i) as Exshowrrom?)!!.amt!!
                        DebugLog.logVerbose("price  " + total + " " + i)
                    }
                }
            }
            // The total is formatted with the en-IN number format and prefixed with the rupee
            // sign. The same string goes to both titleText and ratingText.
            binding.titleText.setText(
                "₹ " + java.text.NumberFormat.getNumberInstance(
                    java.util.Locale(
                        "en",
                        "IN"
                    )
                ).format(total)
            )
            binding.ratingText.setText(
                "₹ " + java.text.NumberFormat.getNumberInstance(
                    java.util.Locale(
                        "en",
                        "IN"
                    )
                ).format(total)
            )
        } catch (e: Exception) {
            DebugLog.logVerbose("price err " + e)
        }
    }

    /**
     * Builds a fresh rounded rectangle for the footer button on every call. isFirstButton chooses
     * between a plain solid fill and a different fill with a one-dp outline.
     */
    private fun setFooterButton(
        buttonText: String?,
        isRectangular: Boolean,
        isFirstButton: Boolean
    ) {
        binding.priceText?.setText(buttonText)
        val backgroundShape = GradientDrawable()
        backgroundShape.setShape(GradientDrawable.RECTANGLE)
        if (isFirstButton) {
            backgroundShape.setColor(
                ContextCompat.getColor(
                    mActivity,
                    2131099764
                )
            )
        } else {
            backgroundShape.setColor(
                ContextCompat.getColor(
                    mActivity,
                    2131099931
                )
            )
            // The one-dp width is converted to pixels and truncated. At density 2.75 that gives 1
            // × 2.75 = 2.75, which becomes 2 px.
            backgroundShape.setStroke(
                (1 * VectorApp.getInstance().getResources()
                    .getDisplayMetrics().density
                        ).toInt(),
                ContextCompat.getColor(
                    mActivity,
                    2131099894
                )
            )
        }
        // The radius stays a float in pixels. At density 3 it is 6 × 3 = 18 px.
        backgroundShape.setCornerRadius(
            6 * VectorApp.getInstance().getResources().getDisplayMetrics().density
        )
        binding.priceText?.setBackground(backgroundShape)
    }

    /**
     * Builds a full-width drop-down under the row view v with one line per option. It checks and
     * highlights the line whose index equals the entry's current selected value. Picking a line
     * calls selectOption, which updates the model, the row and the total. The new popup is stored
     * in v's tag only after it is shown. Any exception is swallowed and no popup appears.
     */
    fun showOptionsPopup(v: View, opt: ArrayList<Opt>, index: Int) {
        val linearLayoutToRemove = mActivity.getLayoutInflater().inflate(
            R.layout.price_pdp_popup,
            null
        )
        val orientationLinearLayout = linearLayoutToRemove.findViewById<View>(
            2131367215
        ) as LinearLayout
        try {
            val selectedValue = (productDetail.price_details.get(index) as Exshowrrom?)!!.selected
            for (i in opt.indices) {
                val view =
                    LayoutInflater.from(mActivity).inflate(R.layout.pricepopup_row, null)
                val optionNameLayout = view.findViewById<RelativeLayout>(R.id.rowlay)
                val optionNameText = view.findViewById<TextView>(R.id.label)
                val optionCheck = view.findViewById<CheckBox>(2131366891)

                optionNameText.setText(opt.get(i)!!.lbl)
                if (selectedValue == i) {
                    optionCheck.setChecked(true)
                    optionNameText.setTextColor(Color.parseColor("#0076d7"))
                } else {
                    optionNameText.setTextColor(Color.parseColor("#111111"))
                    optionCheck.setChecked(false)
                }

                // Tapping the whole line can only check it, never uncheck it. Tapping the option
                // that is already chosen therefore fires nothing.
                optionNameLayout.setOnClickListener(View.OnClickListener { view: View? ->
                    if (!optionCheck.isChecked) optionCheck.setChecked(true)
                })
                // Only the change to checked acts. The unchecks that selectOption makes on the
                // other lines reach this listener with false and are ignored.
                optionCheck.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
                    if (b) {
                        compoundButton.setChecked(true)
                        selectOption(orientationLinearLayout, i, v, index)
                        (v.tag as CustomPopWindow?)!!.dissmiss()
                    }
                }
                orientationLinearLayout.addView(view)
            }

            val windowObj = VectorApp.getInstance().getResources().getDisplayMetrics()
            // The margin is zero, so the popup width equals the full screen width in pixels.
            val margins = (0 * windowObj.density).toInt()
            val width = windowObj.widthPixels - margins

            val builder: CustomPopWindow.PopupWindowBuilder =
                CustomPopWindow.PopupWindowBuilder(mActivity)
            builder.setView(linearLayoutToRemove).setFocusable(false)
                .size(width, WindowManager.LayoutParams.WRAP_CONTENT).setOutsideTouchable(false)
                .setBgDarkAlpha(0.7f).setAnimationStyle(2131951891).enableBackgroundDark(true)
            val popup = builder.create()

            popup.showAsDropDown(v, 0, 0)
            v.tag = popup
        } catch (e: Exception) {
        }
    }

    /**
     * Stores position as the selected option index of the entry at productDetailPosition. It then
     * updates every option line so that only the chosen one stays checked and blue. Finally it
     * copies that option's label and amount into the price row vie, marks the row's expander
     * closed and recomputes the total.
     */
    fun selectOption(
        layout: LinearLayout,
        position: Int,
        vie: View,
        productDetailPosition: Int
    ) {
        (productDetail.price_details.get(productDetailPosition) as Exshowrrom?)!!.selected =
            position
        val selectedView = vie
        val orientationLinearLayout = layout
        for (i in 0..<orientationLinearLayout.getChildCount()) {
            if (position != i) {
                orientationLinearLayout.getChildAt(i).findViewById<CheckBox>(2131366891)
                    .setChecked(false)
                (orientationLinearLayout.getChildAt(i).findViewById<View?>(
                    R.id.label
                ) as TextView).setTextColor(Color.parseColor("#111111"))
            } else {
                (orientationLinearLayout.getChildAt(i).findViewById<View?>(
                    R.id.label
                ) as TextView).setTextColor(Color.parseColor("#0076d7"))
            }
        }
        val optionNameText = selectedView.findViewById<TextView>(R.id.label)
        val optionAmtText = selectedView.findViewById<TextView>(2131362151)
        val optionCheck = selectedView.findViewById<CheckBox>(2131366899)
        val expandIcon = selectedView.findViewById<AppCompatImageView>(2131364940)
        optionNameText
            .setText(
                (productDetail.price_details.get(productDetailPosition) as Exshowrrom?)!!.opt!!
                    .get(position).lbl
            )
        optionAmtText
            .setText(
                (productDetail.price_details.get(productDetailPosition) as Exshowrrom?)!!.opt!!
                    .get(position).damt
            )
        // Resetting the selected state and rotation means the row's next expander tap takes the
        // open branch instead of the close branch.
        expandIcon.setSelected(false)
        expandIcon.setRotation(0f)
        updateTotal()
    }

    /**
     * Shows a speech-bubble popup with the info text just above the tapped icon v. Its triangle is
     * shifted horizontally to the icon's screen x so it points at the icon. The popup is stored in
     * infoPopup, and closing it clears the icon's selected state.
     */
    fun showInfoPopup(v: View, text: String, from: String) {
        val linearLayoutToRemove = mActivity.getLayoutInflater().inflate(
            R.layout.include_pricedetail_info,
            null
        )
        val triangleBackground = linearLayoutToRemove.findViewById<ImageView>(com.google.android.material.R.id.triangle)
        val infoData = linearLayoutToRemove.findViewById<TextView>(R.id.text_message)
        val orientationLinearLayout = linearLayoutToRemove.findViewById<LinearLayout>(
            2131369436
        )

        val data2 = IntArray(2)
        val position = Point()
        // getLocationOnScreen fills the array with absolute x and y. Only x is used to place the
        // triangle.
        v.getLocationOnScreen(data2)
        position.x = data2[0]
        position.y = data2[1]
        triangleBackground.setTranslationX(position.x.toFloat())


        val windowObj = VectorApp.getInstance().getResources().getDisplayMetrics()
        // A 20 dp margin is taken off the screen width. At density 3 on a 1080 px wide screen, the
        // popup is 1080 − 60 = 1020 px wide.
        val margins = (20 * windowObj.density).toInt()
        val width = windowObj.widthPixels - margins

        infoData.setText(text)

        val builder: CustomPopWindow.PopupWindowBuilder =
            CustomPopWindow.PopupWindowBuilder(mActivity)
        builder.setView(linearLayoutToRemove).setFocusable(true)
            .size(width, WindowManager.LayoutParams.WRAP_CONTENT).setOutsideTouchable(true)
            .setBgDarkAlpha(0.7f).setAnimationStyle(2131951891).enableBackgroundDark(false)
        infoPopup = builder.create()
        infoPopup!!.popupWindow.setOnDismissListener { v.isSelected = false }

        // The popup has not been laid out yet, so its height is unknown. Measuring with
        // UNSPECIFIED gives the height the content wants without constraints.
        orientationLinearLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // The negative y offset lifts the popup above the anchor. A measured height of 120 px
        // gives −120 − 50 = −170, so it sits above the icon instead of covering the row below.
        infoPopup!!.showAsDropDown(
            v, 0,
            -orientationLinearLayout.getMeasuredHeight() - (50)
        )

        // Logs the measured and laid-out heights next to the icon's y position for layout checks
        // only. Nothing reads these values back.
        DebugLog.logPair(
            "Text ",
            "height " + orientationLinearLayout.getHeight() + " " + (data2[1] * VectorApp.getInstance().getResources()
                .getDisplayMetrics().density).toInt() + " " + orientationLinearLayout.getLayoutParams().height + " " + orientationLinearLayout.getMeasuredHeight()
        )
    }
}
