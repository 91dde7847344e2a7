/*
 * Renders one "get best price" banner card in a recycler list and turns the user's quantity and
 * unit into a lead request. onBindData sizes the banner and category image from the screen width
 * and the item's aspect ratio, fills texts and colours, and wires every listener. A valid tap on
 * the action button ends in submitLinkAction, which builds the final URL and hands it to
 * DeepLinkRouter. A free-text unit first goes to JdMartApiManager.verifyText, whose answer returns
 * through onResponseSuccess. The keyboard, spinner and text callbacks share the keyboardOpen flag
 * to decide when to stop or restart the owning BannerViewHolder's auto-scroll timer.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.util.NDSpinner
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.IndustryMarketTab
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.adapters.CustomUnitDropDownType4Adapter
import com.velrevan.search.jdmart.filter.HomeAllTabFragment
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.utils.CustomEditText
import com.velrevan.search.marketplace.utils.ImeBackListener
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import org.json.JSONObject

/**
 * ViewHolder for a "get best price" banner card: a banner image, a category image,
 * a quantity field with a unit spinner (or a free-text unit) and an action button.
 */
class JdmartTabItemHolder(
    itemView: View,
    private val activity: Activity?,
    val holder: BannerViewHolder,
    private val fragment: Fragment?
) : RecyclerView.ViewHolder(itemView),
    ResponseListener,
    ImeBackListener,
    NDSpinner.SpinnerEventsListener {

    // ── Views ────────────────────────────────────────────────────────────────
    private val textPersonalized: TextView = itemView.findViewById(R.id.txt_user_name)
    /**
     * Root of the card; its RecyclerView.LayoutParams get the computed banner width and height in
     * onBindData, so the parent must be a RecyclerView item.
     */
    private val rlParent: RelativeLayout = itemView.findViewById(R.id.parentlay)
    private val rlEditText: LinearLayout = itemView.findViewById(R.id.lin_qty)
    private val imgBanner: ImageView = itemView.findViewById(R.id.imageview)
    private val imgTab: ImageView = itemView.findViewById(R.id.img_cat)
    private val tvLeadText: TextView = itemView.findViewById(R.id.txt_cat)
    private val tvTabQty: TextView = itemView.findViewById(R.id.txt_quantity)
    /**
     * Quantity input; an empty value, "0" or any value starting with "0" such as "05" blocks
     * submission.
     */
    private val edtTabQty: CustomEditText = itemView.findViewById(R.id.edt_qty)
    /**
     * Free-text unit field, shown only when the "others" unit is picked; its text takes priority
     * over the spinner unit and is sent for word verification before submitting.
     */
    private val edtOthers: CustomEditText = itemView.findViewById(R.id.edt_others)
    private val btnGetQuote: TextView = itemView.findViewById(R.id.txt_button)
    private val cardEditText: CardView = itemView.findViewById(R.id.card_edit)
    private val cardDropdown: CardView = itemView.findViewById(R.id.rel_units)
    private val imgDropdown: ImageView = itemView.findViewById(R.id.img_drop_down)
    private val rlForQty: RelativeLayout = itemView.findViewById(R.id.rel_quantity)
    /**
     * Shimmer overlay started on every bind with a highlight-only effect.
     */
    private val shimmerViewcontainer: ShimmerFrameLayout = itemView.findViewById(R.id.shimmerContainer)
    private val fl_action: FrameLayout = itemView.findViewById(R.id.actionRoot)
    private val actionWeight = (fl_action.layoutParams as LinearLayout.LayoutParams).weight

    /**
     * Container of the category image; it is made square, with its side derived from the banner
     * height.
     */
    private val shapeView: RelativeLayout = itemView.findViewById(R.id.rel_cat)

    /**
     * Receives a rounded border whose stroke uses the button colour at reduced alpha.
     */
    private val checkBorderView: View = itemView.findViewById(R.id.imageCheckBorder)

    // ── State ────────────────────────────────────────────────────────────────
    lateinit var spinnerAdapter: CustomUnitDropDownType4Adapter
    /**
     * Set at the start of every onBindData; the click, tracking and verify-response paths read
     * it.
     */
    lateinit var mSectionData: JdmartTabListData
    private var isClicked = false
    private var qtyWatcher: TextWatcher? = null
    private var othersWatcher: TextWatcher? = null
    /**
     * Copied from the section data on bind and used as the middle part of every tracking position
     * string.
     */
    var ctidType = 0
        private set
    /**
     * Unit answer to send; starts as the first unit after setupUnitSpinner and is emptied when
     * "others" is chosen, which forces the free-text path.
     */
    var selectedSpinnerItem: String = ""
    /**
     * Free-text unit captured in submitLinkAction and cleared when edtOthers becomes blank.
     */
    var strOthers: String = ""
    /**
     * Question id paired with the chosen unit and sent as "qid" in the jdans JSON.
     */
    var selectedQID: String = ""

    /**
     * Spinner whose open and close events arrive through the SpinnerEventsListener methods below,
     * pausing and resuming the banner auto-scroll.
     */
    private val unitSpinner: NDSpinner = itemView.findViewById(R.id.spinner_units)
    private val rlspinner: RelativeLayout = itemView.findViewById(R.id.rel_spinner)
    /**
     * True while the quantity or others field is being edited; auto-scroll only resumes when it is
     * false and both fields are blank.
     */
    var keyboardOpen = false
        private set
    /**
     * Banner height in pixels, reused right after to size the category image; it keeps the
     * screen-based width when the aspect ratio cannot be parsed.
     */
    private var height1 = 0
    /**
     * Raw answer of the last spinner pick, unlike selectedSpinnerItem it keeps the value "others"
     * so the dropdown arrow knows the free-text mode is active.
     */
    var selectedOption = ""
    /**
     * Binds one item and wires all listeners; every step runs inside a try so any exception is
     * only logged and the card stays partly bound.
     */
    fun onBindData(
        activity: Activity, tabListItemData: JdMartTabListItemData?,
        offerDisplayName: String?, tabInfo: HomeTabModel?,
        tabListData: JdmartTabListData, pos: Int
    ) {
        try {
            // Routes the keyboard back key on both inputs to onImeBack, which clears keyboardOpen
            // and may restart auto-scroll.
            edtTabQty.setOnEditTextImeBackListener(this)
            edtOthers.setOnEditTextImeBackListener(this@JdmartTabItemHolder)
            JdMartUtils.logDebug("device width=>"+com.velrevan.search.VectorApp.getInstance().resources.displayMetrics.widthPixels)
            mSectionData = tabListData
            height1 = com.velrevan.search.VectorApp.getInstance().resources.displayMetrics.widthPixels - 30.dp
            // Banner sizing and loading happen only when the item has a non-blank background
            // image.
            if (tabListItemData != null && tabListItemData.getBg_image() != null && !tabListItemData.getBg_image().trim { it <= ' ' }.isEmpty()) {

                ctidType = tabListData.getCtidType()
                JdMartUtils.logDebug("banner data single=>${tabListItemData.getLbl()}")

                // Expected in "width:height" form, for example "2:1".
                var aspectratio = tabListItemData.getAspratio()
                JdMartUtils.logDebug("banner data aspectratio=>$aspectratio")
                val imageLayourParams = rlParent.layoutParams as RecyclerView.LayoutParams
                val width =
                    com.velrevan.search.VectorApp.getInstance().resources?.displayMetrics?.widthPixels!!
                JdMartUtils.logDebug("start width=>$width")
                // Card width is the screen width minus 30 dp; with 1080 px and density 3 that is
                // 1080 - 90 = 990 px.
                var windowwidth = width - 30.dp
                JdMartUtils.logDebug("start width1=>$windowwidth")
                // A null or malformed ratio throws here and is swallowed, leaving height1 at the
                // window width and the layout height unchanged.
                try {
                    val imageWidth = aspectratio!!.split(":")[0].toFloat()

                    val imageHeight = aspectratio.split(":")[1].toFloat()
                    // Height keeps the ratio: 990 * (1 / 2) = 495 px for "2:1".
                    height1 = (windowwidth * (imageHeight / imageWidth)).toInt()
                    JdMartUtils.logDebug("banner height=>$height1")

                    imageLayourParams.height = height1
                } catch (e: Exception) {

                }
                imageLayourParams.width = windowwidth
                JdMartUtils.logDebug("layout width=>$windowwidth")

                JdMartUtils.logDebug("banner image url=>${tabListItemData.getBg_image()}")

                // Spinner open and close events are delivered to onSpinnerOpened and
                // onSpinnerClosed of this holder.
                unitSpinner.setSpinnerEventsListener(this)
                ImageLoader.getInstance()
                    .loadImageWithScale(
                        imgBanner,
                        tabListItemData.getBg_image(),
                        0,
                        0,
                        ImageLoader.SCALE_NONE,
                        R.drawable.box_category,
                        0,
                        windowwidth,
                        Priority.HIGH
                    )
            }

            var imgBase = tabListData.getImgBasePath()
            // A null item makes the interpolated path end in the text "null".
            var imageurl = "$imgBase${tabListItemData?.getImg()}"
            JdMartUtils.logDebug("category image url=>$imageurl")
            val rounded = 6.dp
            val imageLayourParams1 = shapeView.layoutParams as ConstraintLayout.LayoutParams
            // Category side is the banner height less 108 dp; for 495 px at density 3 that gives
            // 495 - 324 = 171 px, used for both width and height.
            height1 = height1 - 108.dp
            JdMartUtils.logDebug("banner height cat=>$height1")

            imageLayourParams1.width = height1
            imageLayourParams1.height = height1

            // Clipping to the outline keeps the rounded 6 dp corners from ImageLoader visible on
            // the view edge.
            imgTab.clipToOutline = true

            JdMartUtils.logDebug("scale none called")
            ImageLoader.getInstance().loadImageWithScale(
                imgTab,
                imageurl,
                0,
                rounded,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.packaged_foods,
                height1,
                height1,
                Priority.HIGH
            )

            if (tabListItemData != null && tabListItemData.getPersonalizedText() != null && !tabListItemData.getPersonalizedText().isNullOrEmpty()) {
                textPersonalized.visibility = View.VISIBLE
                JdMartUtils.logDebug("personalized text=>${tabListItemData.getPersonalizedText()}")

                // Encoded spaces are decoded, so "Hello%20there" shows as "Hello there".
                textPersonalized.text = tabListItemData.getPersonalizedText().replace("%20"," ")
            } else {
                textPersonalized.visibility = View.GONE
            }

            if (tabListItemData != null && tabListItemData.getLbl() != null && !tabListItemData.getLbl().isNullOrEmpty()) {
                tvLeadText.visibility = View.VISIBLE
                tvLeadText.text = tabListItemData.getLbl()
            } else {
                tvLeadText.visibility = View.GONE
            }
            // A null item sets the button text to null.
            btnGetQuote.text=tabListItemData?.getBtnText()

            // With at least one unit the quantity box, unit card and label are shown; a single
            // unit hides the dropdown arrow because there is nothing to choose.
            if (tabListItemData != null && tabListItemData.unit != null && !tabListItemData.unit.isEmpty()) {
                cardEditText.visibility = View.VISIBLE
                cardDropdown.visibility = View.VISIBLE
                tvTabQty.visibility = View.VISIBLE
                // Weight sum of 3 splits the row between the quantity card, unit card and action
                // frame.
                rlEditText.weightSum = 3f
                val actionLp = fl_action.layoutParams as LinearLayout.LayoutParams
                actionLp.weight = actionWeight
                fl_action.layoutParams = actionLp
                if (tabListItemData.unit.size > 1) {
                    imgDropdown.visibility = View.VISIBLE
                } else imgDropdown.visibility = View.GONE
                setupUnitSpinner(tabListItemData, activity)
            } else {
                cardEditText.visibility = View.GONE
                cardDropdown.visibility = View.GONE
                // Without units the action frame takes the full weight of 3 so the button fills
                // the row.
                val lp = fl_action.layoutParams as LinearLayout.LayoutParams
                lp.weight = 3.0f
                fl_action.layoutParams = lp

                tvTabQty.visibility = View.GONE
            }

            // Submission path: track the tap, then either validate quantity and unit or, for items
            // without units, submit the link directly.
            btnGetQuote.setOnClickListener {
                // Stored so onResponseSuccess can submit the same link after text verification; a
                // null link becomes the text "null".
                this.actionUrl = tabListItemData?.getLink().toString()
                JdMartUtils.logDebug("link 2"+tabListItemData?.getLink())
                // Button text with spaces turned to hyphens becomes the tracking suffix, for
                // example "Get Best Price" gives "Get-Best-Price".
                if (tabListItemData != null) {
                    tabListItemData.getBtnText()?.replace(" ","-")?.let { it1 ->
                        trackBestDealEvent(
                            ctidType, mSectionData,
                            it1
                        )
                    }
                }
                // Validation order: quantity first, then a typed unit (verified remotely), then a
                // spinner unit, else an error on the unit box.
                if (tabListItemData != null && tabListItemData.unit != null && !tabListItemData.unit.isEmpty()) {
                    val strQty = edtTabQty.text.toString()

                    // Stops auto-scroll, marks the quantity box red and schedules a check after
                    // 20000 ms that resumes scrolling only if the fields are still blank and the
                    // keyboard is closed.
                    if (strQty.isEmpty() || strQty == "0" || strQty.startsWith("0")) {
                        holder.clearTimer()
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ hideKeyboardIfEmpty(activity) }, 20000)
                        rlForQty.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_edittext_shape_error))
                        HomepageUtils.showToastMessage(activity, "Please enter the quantity")
                    } else {
                        AppLogger2.logMessage("strSelectedSpinnerItem=>$selectedSpinnerItem")

                        // A typed unit goes through verifyText; submission continues only in
                        // onResponseSuccess when the word is allowed.
                        if (edtOthers.text?.trim().toString().isNotEmpty()) {
                            verifyText(edtOthers.text.toString())

                        } else if (!selectedSpinnerItem.isEmpty()) {
                            // A chosen spinner unit submits at once with the item's link.
                            JdMartUtils.logDebug("link 1"+tabListItemData.getLink())
                            submitLinkAction(mSectionData,tabListData.getCtidType(),activity,tabListItemData.getLink())
                        } else {
                            // Reached when "others" was picked but nothing was typed, because
                            // picking "others" empties selectedSpinnerItem.
                            rlspinner.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_edittext_shape_error))
                            HomepageUtils.showToastMessage(activity, "Please enter the unit")
                        }
                    }
                } else {
                    // Items without units skip validation; nothing happens if the link is null.
                    tabListItemData?.getLink()?.let { it2 ->
                        JdMartUtils.logDebug("link 3"+tabListItemData.getLink())
                        submitLinkAction(mSectionData,tabListData.getCtidType(),activity,
                            it2
                        )
                    }
                }
            }
            // Arrow tap reopens the unit list; in "others" mode it first hides the selected row,
            // closes the keyboard and shows the spinner again.
            imgDropdown.setOnClickListener {
                AppLogger2.logMessage("isClicked=>$isClicked")
                trackEvent(ctidType, mSectionData,"edit-select-unit")
                if (selectedOption.trim().equals("others", ignoreCase = true)) {
                    // The lateinit view is set only after a first spinner selection, so it is
                    // checked before use.
                    if (::selectedItemView.isInitialized) {
                        selectedItemView.visibility = View.GONE
                    }
                    closeKeyboard()
                    imgDropdown.setImageResource(R.drawable.ic_arrow_down_conv)
                    edtOthers.visibility = View.VISIBLE
                    unitSpinner.visibility = View.VISIBLE
                }
                // Opens the dropdown programmatically, which also triggers onSpinnerOpened.
                unitSpinner.performClick()
            }
            edtTabQty.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                AppLogger2.logMessage("clicked on done")
                // Enter key or Done closes the keyboard and puts the list's bottom padding back.
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyboard()
                    restoreBottomPadding()
                }
                // Returning false lets the default editor action handling continue.
                false
            })

            qtyWatcher?.let { edtTabQty.removeTextChangedListener(it) }
            qtyWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Any edit removes the red error background set by a failed submission.
                    rlForQty.setBackground(null)
                    JdMartUtils.logDebug("edtqty setup timer called1")

                    JdMartUtils.logDebug("iskeybordvalue=>"+keyboardOpen+" "+edtOthers.text+" "+edtTabQty.text)

                    // Resume the banner auto-scroll once both inputs are empty and the keyboard is closed
                    if (edtTabQty.text?.isBlank() == true && !keyboardOpen && edtOthers.text?.isBlank() == true) {
                        JdMartUtils.logDebug("edtqty setup timer called2")

                        holder.startAutoScroll(activity)
                    }
                }
            }
            qtyWatcher?.let { edtTabQty.addTextChangedListener(it) }
            // Gaining focus pauses auto-scroll and drops the list's bottom padding while the
            // keyboard is up.
            edtTabQty.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    resetBottomPadding()
                    JdMartUtils.logDebug("keyboard open")

                    trackEvent(ctidType, mSectionData,"edit-quantity")
                    keyboardOpen = true
                    holder.clearTimer()
                }
            }
            // A tap also counts as keyboard open, covering a field that already has focus and so
            // gets no focus change.
            edtTabQty.setOnClickListener{
                keyboardOpen = true
                trackEvent(ctidType, mSectionData,"edit-quantity")
                JdMartUtils.logDebug("click called")
                resetBottomPadding()
            }
            edtOthers.setOnClickListener{
                JdMartUtils.logDebug("click called")
                resetBottomPadding()
            }
            // Typing in the unit field clears its error, shows the button and, 2000 ms later,
            // restarts auto-scroll if both fields are blank and the keyboard is closed.
            othersWatcher?.let { edtOthers.removeTextChangedListener(it) }
            othersWatcher = object : TextWatcher {
                // Only every second change is handled
                private var toggleFlag = false
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (toggleFlag) {
                        // Blank text also clears the stored free-text unit so an older value is
                        // not sent.
                        if (s.toString().trim().isEmpty()) {
                            strOthers =""
                        }
                        rlspinner.setBackground(null)
                        btnGetQuote.visibility = View.VISIBLE
                        // Local helper so the delayed check reads the field states at the time it
                        // runs, not when the text changed.
                        fun checkOthersAndDelay() {
                            JdMartUtils.logDebug("iskeybordvalueothers=>"+keyboardOpen+" "+edtOthers.text+" "+edtTabQty.text)

                            if (edtTabQty.text?.isBlank() == true && !keyboardOpen && edtOthers.text?.isBlank() == true) {
                                JdMartUtils.logDebug("edtothers setup timer called2")

                                holder.startAutoScroll(activity)
                            }
                        }
                        val handler1 = Handler(Looper.getMainLooper())
                        handler1.postDelayed(
                            { checkOthersAndDelay() }, 2000
                        )
                    }
                    toggleFlag = !toggleFlag
                }
            }
            othersWatcher?.let { edtOthers.addTextChangedListener(it) }


            // Keeps selectedOption, selectedSpinnerItem and selectedQID in step with the chosen
            // row and switches between spinner and free-text mode.
            unitSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Kept so the arrow handler can hide this row when going back from
                        // "others" mode.
                        if (view != null) selectedItemView = view
                        if (tabListItemData != null) {
                            // Index into the same unit list the adapter was built from, so
                            // positions match.
                            selectedOption = tabListItemData.unit[position].getAns()
                            selectedSpinnerItem =
                                tabListItemData.unit[position].getAns()
                            selectedQID =
                                tabListItemData.unit[position].qid
                        }
                        AppLogger2.logMessage("spinner selected item ques and ans =>$selectedSpinnerItem $selectedQID")
                        // The match ignores case and surrounding spaces, so " Others " also
                        // switches to free-text input.
                        if (selectedSpinnerItem.trim().equals("others", ignoreCase = true)) {
                            trackEvent(ctidType, mSectionData,"edit-select-unit")
                            JdMartUtils.logDebug("inside others")
                            // Emptied so submission must use the typed text; the arrow turns up
                            // and the free-text field replaces the spinner.
                            selectedSpinnerItem = ""
                            imgDropdown.setImageResource(R.drawable.ic_arrow_up)
                            unitSpinner.setVisibility(View.GONE)
                            edtOthers.setVisibility(View.VISIBLE)
                            // Pops the keyboard on the newly shown field and pauses auto-scroll.
                            openKeyboard()

                        } else {
                            JdMartUtils.logDebug("outside others")

                            // A normal unit hides and empties the free-text field, which also
                            // clears any earlier typed unit.
                            unitSpinner.setVisibility(View.VISIBLE)
                            edtOthers.setVisibility(View.GONE)
                            edtOthers.setText("")
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            val headerColor = tabListItemData?.getHeaderColor()
            if (tabListItemData != null) {
                if (!headerColor.isNullOrEmpty()) {
                    JdMartUtils.logDebug("heder color=>${tabListItemData.getLbl()} ${tabListItemData.getHeaderColor()}")

                    // Header colour "1" gives black button text; any other non-empty value gives
                    // white.
                    if (tabListItemData.getHeaderColor() == "1") {
                        btnGetQuote.setTextColor(
                            Color.parseColor("#000000")
                        )
                    } else {
                        btnGetQuote.setTextColor(
                            Color.parseColor("#ffffff")
                        )
                    }
                }
            }
            // Button colour may come with or without "#"; a value that does not parse throws and
            // is only logged, leaving the old colours.
            try {
                val buttonColor = tabListItemData?.getButton_color()
                if (tabListItemData != null && !buttonColor.isNullOrEmpty()) {
                    JdMartUtils.logDebug("button color=>${tabListItemData.getLbl()} ${tabListItemData.getButton_color()}")

                    if (tabListItemData.getButton_color().startsWith("#")) {
                        applyButtonColor(tabListItemData.getButton_color())

                        applyButtonBorder(activity, tabListItemData.getButton_color())
                    } else {
                        applyButtonColor("#" + tabListItemData.getButton_color())

                        applyButtonBorder(activity, "#" + tabListItemData.getButton_color())
                    }
                }
            } catch (e: Exception) {
                JdMartUtils.logDebug("color exception button=>${e.message}")
            }

            // Applies the item text colour to the label, personalised text and quantity label,
            // adding "#" when missing.
            try {
                val textColor = tabListItemData?.getTextColor()
                try {
                    if (tabListItemData != null && !textColor.isNullOrEmpty()) {
                        if (tabListItemData.getTextColor().startsWith("#")) {
                            tvLeadText.setTextColor(Color.parseColor(tabListItemData.getTextColor()))
                            textPersonalized.setTextColor(Color.parseColor(tabListItemData.getTextColor()))
                            tvTabQty.setTextColor(Color.parseColor(tabListItemData.getTextColor()))

                        } else {
                            tvLeadText.setTextColor(Color.parseColor("#" + tabListItemData.getTextColor()))
                            textPersonalized.setTextColor(Color.parseColor("#" + tabListItemData.getTextColor()))
                            tvTabQty.setTextColor(Color.parseColor("#" + tabListItemData.getTextColor()))
                        }
                    }
                }catch (e :Exception){
                    JdMartUtils.logDebug("color exception text=>${e.message}")
                }

                try {
                    // Base alpha 0 shows only the moving highlight, repeated 20 times.
                    val shimmer = Shimmer.ColorHighlightBuilder()
                        .setHighlightColor(activity.resources.getColor(R.color.scratchcardgradient))
                        .setHighlightAlpha(0.3f)
                        .setRepeatCount(20)
                        .setBaseAlpha(0f)
                        .build()
                    shimmerViewcontainer.setShimmer(shimmer)
                    shimmerViewcontainer.startShimmer()
                    JdMartUtils.logDebug("shimmer code executed")
                }catch (ex :Exception)
                {
                    JdMartUtils.logDebug("Exception=>"+ex.message)
                }
                JdMartUtils.logDebug("line executed")
                val spinnerReference = rlspinner

                // If the spinner row already has a valid layout its width is used now; otherwise a
                // one-shot layout listener waits for it.
                if (ViewCompat.isLaidOut(spinnerReference) && !spinnerReference.isLayoutRequested) {
                    rlspinner.measuredWidth
                    rlspinner.measuredHeight
                    JdMartUtils.logDebug("spinner width=>${spinnerReference.measuredWidth}")
                    // Dropdown is 20 px narrower than the measured row.
                    unitSpinner.dropDownWidth = spinnerReference.measuredWidth - 20

                } else {
                    spinnerReference.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // Removed on first call so the width is set once per bind and
                            // listeners do not pile up.
                            v.removeOnLayoutChangeListener(this)
                            v.measuredWidth
                            v.measuredHeight
                            JdMartUtils.logDebug("spinner width=>${v.measuredWidth}")
                            unitSpinner.dropDownWidth = v.measuredWidth - 20
                        }
                    })
                }
            } catch (e: Exception){
                JdMartUtils.logDebug("exception=>${e.message}")
            }
        } catch (e: Exception) {
            JdMartUtils.logDebug("exception=>${e.message}")
        }

    }

    /**
     * Run 20000 ms after an empty-quantity submission; resumes auto-scroll only if both inputs are
     * still blank and the keyboard is not open.
     */
    private fun hideKeyboardIfEmpty(activity: Activity) {
        if (edtTabQty.text?.isBlank() == true && !keyboardOpen) {
            if (edtOthers.text?.isBlank() == true) {
                holder.startAutoScroll(activity)
            }
        }
    }

    // Restores the list's bottom padding after the keyboard closes
    private fun restoreBottomPadding() {
        // The home tab fragment gets 82 dp of bottom padding; otherwise an IndustryMarketTab
        // activity gets 70 dp on its recycler.
        if (fragment is HomeAllTabFragment) {
            val margin = 82.dp
            fragment.listContainer.setPadding(0, 0, 0, margin)
        } else if (activity is IndustryMarketTab) {
            val margin = 70.dp
            (activity as IndustryMarketTab).recycler.setPadding(0, 0, 0, margin)
        }
    }

    /**
     * Read on each use from the application resources.
     */
    private val density: Float
        get() = com.velrevan.search.VectorApp.getInstance().resources.displayMetrics.density
    /**
     * Converts dp to pixels and truncates, for example 30 at density 2.75 gives 82.
     */
    private val Int.dp get() = (this * density).toInt()

    /**
     * Used while the keyboard is up: the home tab container loses its bottom padding and the
     * market tab recycler is set to 70 dp; errors are only logged.
     */
    private fun resetBottomPadding() {
        try {
            if (fragment is HomeAllTabFragment) fragment.listContainer.setPadding(
                0,
                0,
                0,
                0
            ) else if (activity is IndustryMarketTab) {
                (activity as IndustryMarketTab).recycler.setPadding(0, 0, 0, 70.dp)
            }
        } catch (e: Exception) {
            JdMartUtils.logDebug("margin exception=>${e.message}")

        }
    }

    /**
     * Shows the keyboard on the free-text field by faking a tap, after pausing auto-scroll and
     * marking the keyboard open.
     */
    private fun openKeyboard() {
        resetBottomPadding()
        AppLogger2.logMessage("open keyboard")

        holder.clearTimer()
        keyboardOpen = true

        val handler = Handler(Looper.getMainLooper())

        // The 100 ms delay makes the synthetic down and up events run after the field has been
        // made visible; both are at point 0,0 of the field.
        handler.postDelayed({
            // Use dispatchTouchEvent to simulate a touch event on the EditText
            edtOthers.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN,
                    0F,
                    0F,
                    0
                )
            )
            edtOthers.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    0F,
                    0F,
                    0
                )
            )

        }, 100)
    }

    /**
     * Clears the flag before hiding so later checks can resume auto-scroll.
     */
    private fun closeKeyboard() {
        JdMartUtils.logDebug("close keyboard called")
        keyboardOpen = false
        HomepageUtils.hideKeyboard(activity)
    }

    /**
     * Restores the list padding after 1000 ms and routes the link with the section's first data
     * item, so the section data must not be empty.
     */
    private fun sendBestDealRequest(link: String, jdmartTabListData: JdmartTabListData, activity: Activity) {
        val handler = Handler(Looper.getMainLooper())

        handler.postDelayed({resetBottomPaddingDelayed()}, 1000)

        DeepLinkRouter.getInstance().routeUrl(
            activity,
            link,
            jdmartTabListData.data[0],
            jdmartTabListData
        )
    }
    private fun resetBottomPaddingDelayed() {
        restoreBottomPadding()
    }

    /**
     * Holds the raw link between the button tap and the verification response, then the full lead
     * URL once submitLinkAction has built it.
     */
    private var actionUrl = ""
    lateinit var selectedItemView: View
    /**
     * Builds the lead URL: link plus page, lead type and position parameters, plus a jdans JSON of
     * qid and answer when a quantity exists, then logs the CTA and routes it.
     */
    private fun submitLinkAction(
        jdmartTabListData: JdmartTabListData,
        ctidType: Int,
        activity: Activity,
        link: String
    ) {
        AppLogger2.logMessage("101 link=> $link")

        logCtaClick(btnGetQuote.text.toString())

        actionUrl = link
        val jsonObject = JSONObject()
        // Answer text starts as the raw quantity.
        var strQty = edtTabQty.text.toString()
        if (strQty.isEmpty()) {
            strQty = ""
        }

        // A typed unit is stored so it can follow the quantity.
        if (edtOthers.text.toString().isNotEmpty())
            strOthers = edtOthers.text.toString()
        // The spinner unit wins over the typed one: quantity "5" with unit "kg" gives "5 kg"; with
        // no spinner unit and typed "box" it gives "5 box".
        if (selectedSpinnerItem.isNotEmpty() || strOthers.isNotEmpty()) {
            if (strQty.isNotEmpty() && selectedSpinnerItem.isNotEmpty())
                strQty += " $selectedSpinnerItem"
            else if (strQty.isNotEmpty() && strOthers.isNotEmpty())
                strQty += " $strOthers"
        }
        if (strQty.isNotEmpty()) {
            jsonObject.put("qid", selectedQID)
            jsonObject.put("ans", strQty)
        }
        // Position has the form "<LL>_ctid_<ctid>" from the section data.
        actionUrl += "&pagename=b2b_hmpge&leadtype=get_best_price&position=${jdmartTabListData.getLL()}_ctid_${jdmartTabListData.getCtid()}"
        // The JSON is appended as its plain string, for example jdans={"qid":"q1","ans":"5 kg"}.
        if (jsonObject.length() > 0) {
            actionUrl = "$actionUrl&jdans=$jsonObject"
            AppLogger2.logMessage("best deal action url1=>$actionUrl")
        }
        sendBestDealRequest(actionUrl, jdmartTabListData,activity)
    }

    /**
     * Recolours only the inner rounded layer of the button background, so the background must be a
     * LayerDrawable with that layer id; an empty colour falls back to a fixed blue.
     */
    private fun applyButtonColor(colorHex: String) {
        val backgroundDrawable = btnGetQuote.background as LayerDrawable
        val inner = backgroundDrawable.findDrawableByLayerId(R.id.inner_rounded_corner) as GradientDrawable
        if (colorHex.isNotEmpty()) inner.setColor(Color.parseColor(colorHex))
        else inner.setColor(Color.parseColor("#0076d7"))
    }
    /**
     * Strips "#" and prefixes alpha 0x33, so "0076d7" becomes "#330076d7", a faint stroke 1 dp
     * wide with 6 dp corners.
     */
    private fun applyButtonBorder(activity: Activity, button_color1: String) {
        var currentColor = button_color1
        if (currentColor.contains("#"))
            currentColor = button_color1.replace("#", "")
        // Border drawable with a translucent stroke of the button colour
        val strokeDrawable = GradientDrawable()
        strokeDrawable.shape = GradientDrawable.RECTANGLE
        strokeDrawable.setStroke(1 * VectorApp.getInstance().resources.displayMetrics.density.toInt(),
            Color.parseColor("#33" + currentColor))
        strokeDrawable.cornerRadius = 6 * VectorApp.getInstance().resources.displayMetrics.density
        checkBorderView.background = strokeDrawable
    }

    /**
     * Builds the unit adapter and preselects the first unit and its qid, so a submit without
     * touching the spinner still has a unit.
     */
    private fun setupUnitSpinner(tabListItemData: JdMartTabListItemData, activity: Activity) {
        AppLogger2.logMessage("units=>${tabListItemData.unit}")
        if (tabListItemData.unit != null && tabListItemData.unit.size > 0) {
            spinnerAdapter = CustomUnitDropDownType4Adapter(
                activity,
                tabListItemData.unit
            )
            selectedSpinnerItem = tabListItemData.unit[0].ans
            selectedQID = tabListItemData.unit[0].qid
            unitSpinner.adapter = spinnerAdapter
        }
    }

    /**
     * Sends the typed unit to the text check with tag "VERIFY_TEXT"; the answer returns to
     * onResponseSuccess or onResponseFailure of this holder, and offline only a toast is shown.
     */
    private fun verifyText(text: String) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params["text"] = text
            JdMartApiManager.getInstance().verifyText(params, this, "VERIFY_TEXT")
        } else {
            HomepageUtils.showToast(
                VectorApp.getInstance(),
                VectorApp.getInstance().resources.getString(R.string.no_internet_connection)
            )
        }
    }

    /**
     * Logs a cta_click analytics event with the b2b home page type and the button label.
     */
    fun logCtaClick(ctaName: String) {
        val bundle = Bundle()
        bundle.putString("page_type", AnalyticsEvents.b2bHomePage)
        bundle.putString("cta_name", ctaName)
        AppLogger2.logMessage("Firebase:: Bundle::$bundle")
        AnalyticsEvents.trackEvent("cta_click", bundle)
    }
    /**
     * Sends a lead-click track for input interactions; ctidType 3 with "edit-quantity" gives the
     * position "ctid_10_3_edit-quantity". It reads the first data item, so the section data must
     * not be empty.
     */
    private fun trackEvent(ctidType:Int,sectionData: JdmartTabListData, stringsLeads: String) {
        val trackPosition = "ctid_10_" + ctidType + "_" + stringsLeads
        AppLogger2.logMessage("li 10=> $trackPosition")
        val leadsTracker: LeadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.getPincode())
        leadsTracker.sendJdMartB2bLeadClick(
            sectionData,
            sectionData.data[0],
            "",
            0,
            trackPosition,
            sectionData.getLL(),
            sectionData.getCity(),
            sectionData.getArea(),
            sectionData.data[0].getEventData()
        )

    }
    /**
     * Same position format as trackEvent but reports through sendB2bLeadClick with the
     * get_best_price lead type, the "<LL>_ctid_<ctid>" position and the b2b_hmpge page name.
     */
    private fun trackBestDealEvent(ctidType:Int,sectionData: JdmartTabListData,stringsLeads: String) {
        val trackPosition = "ctid_10_" + ctidType + "_" + stringsLeads
        AppLogger2.logMessage("li 10=> $trackPosition")
        val leadsTracker: LeadsTracker = LeadsTracker.getInstance()
        leadsTracker.setPincode(sectionData.getPincode())
        leadsTracker.sendB2bLeadClick(sectionData, sectionData.data[0], "", 0,
            trackPosition, sectionData.getLL(),
            sectionData.getCity(), sectionData.getArea(),
            sectionData.data[0].getEventData(),"get_best_price",
            "${sectionData.getLL()}_ctid_${sectionData.getCtid()}","b2b_hmpge")


    }

    /**
     * Back key while typing: marks the keyboard closed, restores padding and, if both fields are
     * blank, restarts auto-scroll after 2000 ms.
     */
    override fun onImeBack(ctrl: CustomEditText?, text: String?) {
        JdMartUtils.logDebug("keyboard closed=>$text")
        keyboardOpen = false

        restoreBottomPadding()
        if (edtTabQty.text?.isBlank() == true && edtOthers.text?.isBlank() == true && !keyboardOpen) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                this.activity?.let { holder.startAutoScroll(it) }
            }, 2000)
        }
    }

    /**
     * Closing the dropdown restarts auto-scroll after 2000 ms only when nothing has been typed and
     * the keyboard is closed.
     */
    override fun onSpinnerClosed(p0: Spinner?) {
        JdMartUtils.logDebug("spinner closed")
        if (edtTabQty.text?.isBlank() == true && edtOthers.text?.isBlank() == true && !keyboardOpen){
            val handler = Handler(Looper.getMainLooper())

            handler.postDelayed({
                this.activity?.let { holder.startAutoScroll(it) }
            }, 2000)
        }
    }

    /**
     * Opening the dropdown always pauses auto-scroll.
     */
    override fun onSpinnerOpened(p0: Spinner?) {
        JdMartUtils.logDebug("spinner opened")

        JdMartUtils.logDebug("iskeyboard opened=>$keyboardOpen")

        holder.clearTimer()
    }

    /**
     * A failed verification is only logged, so the user gets no feedback and nothing is submitted.
     */
    override fun onResponseFailure(requestTag: String?) {
        AppLogger2.logMessage("response error")
    }

    /**
     * Handles the verifyText answer: an allowed word submits the stored link, a restricted one
     * marks the unit box red and shows a toast; an empty or null response does nothing.
     */
    override fun onResponseSuccess(
        json: JSONObject?,
        requestTag: String?,
        callMap: LinkedHashMap<String, String>?
    ) {
        if (json != null && json.length() > 0) {
            AppLogger2.logMessage("text verified response=>$json")

            // A response without "isBadWord" counts as "0", so the lead is submitted.
            val isBadWord = json.optString("isBadWord", "0")
            if (isBadWord == "0") {
                JdMartUtils.logDebug("link 4=>$actionUrl")

                this.activity?.let { submitLinkAction(mSectionData,ctidType, it, actionUrl) }
            } else {
                rlspinner.setBackground(this.activity?.let {
                    ContextCompat.getDrawable(
                        it, R.drawable.ic_edittext_shape_error
                    )
                })

                HomepageUtils.showToastMessage(
                    this.activity, "The term used is restricted, kindly change the text"
                )
            }
        }
    }


}
