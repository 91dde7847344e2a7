/*
 * Binds one promotional deal card in a recycler list. bind takes the first item of a section, and
 * applyBackground, bindItem and bindUnits fill the images, texts, button and unit picker before
 * the click, text and spinner listeners are attached. The quantity and unit the user picks are
 * kept in holder fields (selectedAns, othersText, qid) and read back when the button is tapped.
 * Typed custom unit text is first sent for a word check, with the holder as the response listener,
 * and a passing reply calls submitAnswer, which appends the answer to the item's link, routes it
 * and records analytics. A time animator loops a clip-drawable fill on the optional tag badge.
 */
package com.velrevan.search.jdmart.bestdeal

import android.annotation.SuppressLint
import android.animation.TimeAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.util.NDSpinner
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartApiManager
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.jdmart.adapters.CustomUnitDropDownAdapter
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils

import java.util.LinkedHashMap

import org.json.JSONObject

/**
 * The holder is both the animator's time listener for the tag fill and the network response
 * listener for the custom-unit check, so both callbacks land on the instance whose fields they
 * read.
 */
class BestDealViewHolder2(private val activity: Activity, itemView: View) :
    RecyclerView.ViewHolder(itemView), TimeAnimator.TimeListener, ResponseListener {
    private val mainLayout: ConstraintLayout = itemView.findViewById(R.id.const_main_layout)

    private val backgroundBanner: ImageView =
        itemView.findViewById(R.id.backgroundBanner)

    private val cardBackgroundBanner: ImageView =
        itemView.findViewById(R.id.card_background_Banner)

    private val cardBack: ConstraintLayout =
        itemView.findViewById(R.id.card_back)

    private val cardBackDefault = cardBack.background?.constantState

    private val imgBestDeal: ImageView =
        itemView.findViewById(R.id.img_best_deal)

    private val txtTitle: TextView =
        itemView.findViewById(R.id.txt_title)

    private val txtDescription: TextView =
        itemView.findViewById(R.id.txt_discription)

    private val txtTitle3: TextView =
        itemView.findViewById(R.id.txt_title3)

    private val txtTitle4: TextView =
        itemView.findViewById(R.id.txt_title4)

    private val relBack: ConstraintLayout =
        itemView.findViewById(R.id.rel_back)

    private val txtSeller: TextView =
        itemView.findViewById(R.id.txt_seller)

    private val imgArrow: ImageView =
        itemView.findViewById(R.id.img_arrow)

    private val includeExplore: View =
        itemView.findViewById(R.id.include_explore)

    private val relTag: RelativeLayout =
        itemView.findViewById(R.id.rel_tag)

    private val txtTag: TextView =
        itemView.findViewById(R.id.txt_tag)

    private val linQty: LinearLayout =
        itemView.findViewById(R.id.lin_qty)

    private val edtQty: EditText =
        itemView.findViewById(R.id.edt_qty)

    val spinnerUnits: NDSpinner =
        itemView.findViewById(R.id.spinner_units)

    val edtOthers: EditText =
        itemView.findViewById(R.id.edt_others)

    val imgDropDown: ImageView =
        itemView.findViewById(R.id.img_drop_down)

    val relQuantity: RelativeLayout =
        itemView.findViewById(R.id.rel_quantity)

    val relSpinner: RelativeLayout =
        itemView.findViewById(R.id.rel_spinner)


    val txtVerified: TextView =
        itemView.findViewById(R.id.txt_verified)

    /**
     * Built in bindUnits only when the item has units, and left uninitialised otherwise.
     */
    lateinit var spinnerAdapter: CustomUnitDropDownAdapter

    /**
     * Unit answer to send. It starts as the first unit from bindUnits and is replaced on each
     * spinner selection. It is set to empty when "Others" is chosen, so the typed text is used
     * instead.
     */
    var selectedAns: String = ""
    /**
     * Last non-empty text of the custom-unit field; it is reset to empty only when that field is
     * cleared to blank.
     */
    var othersText: String = ""
    /**
     * Question id sent with the answer, taken from the first unit in bindUnits and then from each
     * spinner selection.
     */
    var qid: String = ""
    /**
     * sectionData and sectionPosition are kept so the asynchronous verify reply can call submitAnswer
     * with the same section and index.
     */
    lateinit var sectionData: JdmartTabListData
    var sectionPosition = 0
    var singleItem: JdMartTabListItemData = JdMartTabListItemData()
    /**
     * Raw answer of the selected unit, kept even when selectedAns is blanked for "Others", so the
     * drop-down arrow can tell that "Others" is showing.
     */
    var selectedText: String = ""

    // time animator
    lateinit var clipDrawable: ClipDrawable
    lateinit var animator: TimeAnimator
    /**
     * ClipDrawable level from 0 to 10000, advanced by 200 on each animator update.
     */
    private var animationLevel = 0

    // click
    private var isClicked = false

    private var qtyWatcher: TextWatcher? = null
    private var othersWatcher: TextWatcher? = null
    private var verifyItem: JdMartTabListItemData? = null

    /**
     * Row view of the last spinner selection. It is lateinit and checked with isInitialized before
     * use because no selection may have happened yet.
     */
    lateinit var selectedItemView: View

    /**
     * Stores the section and position for later callbacks, fills the views, then wires the
     * listeners, all inside one try, so a failure at any step skips every step after it.
     */
    @SuppressLint("SetTextI18n")
    fun bind(activity: Activity, data: JdmartTabListData, position: Int) {
        try {

            sectionData = data
            this.sectionPosition = position
            // A null or empty data list throws here; the catch below logs it and none of the
            // listeners are attached for this bind.
            singleItem = data.data!![0]
            AppLogger2.logMessage("102 response=>" + Gson().toJson(singleItem))

            applyBackground(data)
            bindItem(singleItem, data)
            bindUnits(singleItem)

            relBack.setOnClickListener {
                // Items without units skip all validation and submit straight away. With units,
                // the quantity must be non-empty and must not start with "0", so "0" and "05" are
                // both rejected with a red border. Typed custom text then takes priority and is
                // verified remotely; otherwise a chosen unit submits directly, and with neither
                // the spinner gets a red border.
                if (singleItem.unit != null && singleItem.unit!!.size > 0) {
                    if (edtQty.text.toString().isNotEmpty() && edtQty.text.toString() != "0" && !edtQty.text.toString().startsWith("0")) {
                        AppLogger2.logMessage("strSelectedSpinnerItem=>$selectedAns")
                        if (edtOthers.text.trim().isNotEmpty()) {
                            // Submission is asynchronous on this path: it happens only in
                            // onResponseSuccess, when the reply does not flag a bad word.
                            verifyText(edtOthers.text.toString())
                        } else if (selectedAns.isNotEmpty()) {
                            submitAnswer(data, position)
                        } else {
                            relSpinner.background = ContextCompat.getDrawable(activity, R.drawable.border_red)
                            HomepageUtils.showToast(activity, "Please enter the unit")
                        }
                    } else {
                        relQuantity.background = ContextCompat.getDrawable(activity, R.drawable.border_red)
                        HomepageUtils.showToast(activity, "Please enter the quantity")
                    }
                } else {
                    submitAnswer(data, position)
                }
            }


            imgDropDown.setOnClickListener {
                AppLogger2.logMessage("isClicked=>$isClicked")
                // While "Others" is active the spinner is hidden. Tapping the arrow hides the
                // previously selected row view and the keyboard, resets the arrow icon and shows
                // the spinner again before opening its list.
                if (selectedText.trim().equals("Others", ignoreCase = true)) {
                    if (::selectedItemView.isInitialized) {
                        selectedItemView.visibility = View.GONE
                    }
                    hideKeyboard() // Close the keyboard for Others

                    imgDropDown.setImageResource(R.drawable.ic_dropdown)
                    edtOthers.visibility = View.VISIBLE
                    spinnerUnits.visibility = View.VISIBLE
                }
                // Opens the spinner's list as if the spinner itself had been tapped, whichever
                // unit is selected.
                spinnerUnits.performClick()
            }


            // hide keyboard
            edtQty.setOnEditorActionListener { _, actionId, event ->
                AppLogger2.logMessage("clicked on done")
                // Either a hardware Enter key event or the IME Done action closes the keyboard.
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyboard()
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return@setOnEditorActionListener false
            }

            // quantity edittext change listener
            qtyWatcher?.let { edtQty.removeTextChangedListener(it) }
            val newQtyWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Any edit clears the red error border set by the submit validation.
                    relQuantity.background = null
                }
            }
            qtyWatcher = newQtyWatcher
            edtQty.addTextChangedListener(newQtyWatcher)

            // others edittext change listener
            othersWatcher?.let { edtOthers.removeTextChangedListener(it) }
            val newOthersWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // othersText keeps its last value until the field is blanked, so submitAnswer
                    // does not send old text after the user deletes it.
                    if (s.toString().trim().isEmpty()) {
                        othersText = ""
                    }
                    relSpinner.background = null
                    // Editing also hides the bad-word notice shown by onResponseSuccess and clears
                    // the spinner's error border.
                    txtVerified.visibility = View.GONE

                }
            }
            othersWatcher = newOthersWatcher
            edtOthers.addTextChangedListener(newOthersWatcher)

            // spinner response
            spinnerUnits.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    selectedItemView = view
                    // The position indexes the item's unit list directly, so the adapter order
                    // must match singleItem.unit; a null ans or qid throws here.
                    selectedText = singleItem.unit!![position].ans!!
                    selectedAns = singleItem.unit!![position].ans!!
                    qid = singleItem.unit!![position].qid!!
                    AppLogger2.logMessage("spinner selected item ques and ans =>$selectedAns $qid")

                    // Choosing "Others" (in any case, with surrounding spaces ignored) blanks
                    // selectedAns, so a submit then needs typed text. It also swaps the spinner
                    // for the text field and opens the keyboard.
                    if (selectedAns.trim().equals("Others", ignoreCase = true)) {
                        selectedAns = ""
                        imgDropDown.visibility = View.VISIBLE
                        imgDropDown.setImageResource(R.drawable.ic_chevron_up)
                        spinnerUnits.visibility = View.GONE
                        edtOthers.visibility = View.VISIBLE
                        openKeyboard()
                    } else {
                        imgDropDown.visibility = View.VISIBLE
                        spinnerUnits.visibility = View.VISIBLE
                        edtOthers.visibility = View.GONE
                        // Clearing the field for a normal unit also fires its watcher, which
                        // resets othersText to empty.
                        edtOthers.setText("")
                    }
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            AppLogger2.logMessage("Binding Exception=> " + e.message)
        }
    }


    private fun openKeyboard() {
        AppLogger2.logMessage("open keyboard")
        // Posted 100 ms later, so it runs after the selection callback has returned. The synthetic
        // down and up touches at (0, 0) make the field react as if it had been tapped.
        Handler(Looper.getMainLooper()).postDelayed({
            edtOthers.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0));
            edtOthers.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
        }, 100)
    }


    private fun openLink(deepLink: String, data: JdmartTabListData) {
        // Routing always receives the section's first item together with the whole section.
        DeepLinkRouter.getInstance().routeUrl(activity, deepLink, data.data!![0], data)
    }

    private fun submitAnswer(data: JdmartTabListData, position: Int) {
        AppLogger2.logMessage("101 link=> ${singleItem.link}")

        // analytics
        val strSelectedText: String = txtSeller.text.toString()
        trackCtaClick(strSelectedText)

        // Example: link "...?a=1", quantity "5", unit answer "Kg" and qid "q7" give ans "5 Kg" and
        // the link "...?a=1&jdans={"qid":"q7","ans":"5 Kg"}".
        var mLink = singleItem.link
        val ansJson = JSONObject()
        var edt = edtQty.text.toString()


        if (edt.isEmpty()) {
            edt = ""
        }

        if (edtOthers.text.toString().isNotEmpty()) {
            othersText = edtOthers.text.toString()
        }

        // A chosen unit wins over typed text, and the unit is appended only when a quantity
        // exists, so a unit without a quantity adds nothing.
        if (selectedAns.isNotEmpty() || othersText.isNotEmpty()) {
            if (edt.isNotEmpty() && selectedAns.isNotEmpty()) {
                edt += " $selectedAns"
            } else if (edt.isNotEmpty() && othersText.isNotEmpty()) {
                edt += " $othersText"
            }
        }

        // With no quantity the JSON stays empty and the link opens unchanged, which is the path
        // taken for items without units.
        if (edt.isNotEmpty()) {
            ansJson.put("qid", qid)
            ansJson.put("ans", edt)
        }

        if (ansJson.length() > 0) {
            mLink += "&jdans=$ansJson"
            AppLogger2.logMessage("best deal action url1=>$mLink")
        }
        openLink(mLink, data)

        // analytics
        trackAnalytics(position, data)

    }

    private fun applyBackground(data: JdmartTabListData) {
        try {
            // Absolute https URLs are loaded as given; any other value is treated as a path
            // relative to the section's image base path.
            if (data.bg_image != null && data.bg_image!!.isNotEmpty()) {
                backgroundBanner.visibility = View.VISIBLE
                if (data.bg_image!!.startsWith("https")) {
                    ImageLoader.loadImage(data.bg_image, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.place_placeholder)
                } else {
                    ImageLoader.loadImage(data.imgBasePath + data.bg_image, backgroundBanner, 0, ImageLoader.SCALE_ROUNDED, R.drawable.place_placeholder)
                }
            } else {
                backgroundBanner.visibility = View.GONE
            }


            // The plain colour applies only when bg_image is present but empty; a null bg_image
            // falls to the default transparent row with a white layout. A malformed colour string
            // makes parseColor throw, and the catch logs it while the earlier steps stay applied.
            if (data.bg_image != null && data.bg_image!!.isEmpty() && data.bg_color != null && data.bg_color!!.isNotEmpty()) {
                itemView.setBackgroundColor(Color.parseColor(data.bg_color))
                mainLayout.setBackgroundColor(Color.parseColor(data.bg_color))
            } else {
                itemView.setBackgroundColor(ContextCompat.getColor(activity, com.peldelia.R.color.transparent))
                mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("set background Exception=> " + e.message)
        }
    }

    /**
     * Shows the quantity row only when the item has at least one unit.
     */
    private fun bindUnits(singleItem: JdMartTabListItemData) {
        AppLogger2.logMessage("units=>" + singleItem.unit)
        if (singleItem.unit != null && singleItem.unit!!.size > 0) {
            linQty.visibility = View.VISIBLE
            spinnerAdapter = CustomUnitDropDownAdapter(activity, singleItem.unit!!)
            // The first unit is preselected, so a valid answer and qid exist before the user
            // touches the spinner.
            selectedAns = singleItem.unit!![0].ans!!
            qid = singleItem.unit!![0].qid!!

            spinnerUnits.adapter = spinnerAdapter
        } else {
            linQty.visibility = View.GONE
        }
    }

    @SuppressLint("Range")
    private fun bindItem(
        singleItem: JdMartTabListItemData,
        data: JdmartTabListData
    ) {
        if (singleItem.tab_image != null && singleItem.tab_image!!.isNotEmpty()) {
            cardBackgroundBanner.visibility = View.VISIBLE
            val radiusDp = 10
            // Converts 10 dp to pixels for the card image's corner radius; for example, a density
            // of 3.0 gives 30 px.
            val radiusPixels = (radiusDp * VectorApp.getInstance().resources.displayMetrics.density).toInt()

            ImageLoader.loadImage(singleItem.tab_image, cardBackgroundBanner, radiusPixels, ImageLoader.SCALE_ROUNDED, R.drawable.place_placeholder)
        } else {
            cardBackgroundBanner.visibility = View.GONE
            cardBack.background = cardBackDefault?.newDrawable()
            // The tab colour is used only when tab_image is an empty string, not when it is null.
            if (singleItem.tab_image != null && singleItem.tab_color != null && singleItem.tab_color!!.isNotEmpty()) {
                cardBack.setBackgroundColor(Color.parseColor(singleItem.tab_color))
            }
        }

        val strImagePath = data.imgBasePath + singleItem.img
        AppLogger2.logMessage("imageBasePath=> $strImagePath")
        imgBestDeal.clipToOutline = true
        ImageLoader.loadImage(strImagePath, imgBestDeal, 0, ImageLoader.SCALE_NONE, R.drawable.default_image)

        // Each of the four text lines is shown only when its text is non-empty, so the card
        // collapses unused rows.
        if (singleItem.text1.length > 0) {
            txtTitle.visibility = View.VISIBLE
            txtTitle.text = singleItem.text1
        } else {
            txtTitle.visibility = View.GONE
        }

        if (singleItem.text2.length > 0) {
            txtDescription.visibility = View.VISIBLE
            txtDescription.text = singleItem.text2
        } else {
            txtDescription.visibility = View.GONE
        }

        if (singleItem.text3.length > 0) {
            txtTitle3.visibility = View.VISIBLE
            txtTitle3.text = singleItem.text3
        } else {
            txtTitle3.visibility = View.GONE
        }

        if (singleItem.text4.length > 0) {
            txtTitle4.visibility = View.VISIBLE
            txtTitle4.text = singleItem.text4
        } else {
            txtTitle4.visibility = View.GONE
        }

        if (singleItem.btnColor.length > 0) {
            setButtonColor(singleItem.btnColor)
        }

        txtSeller.text = singleItem.btnText
        val strArrowGif = singleItem.arrowsGif
        AppLogger2.logMessage("arrow gif=>$strArrowGif")
        Glide.with(activity).load(strArrowGif).asGif()
            .into(imgArrow)

        // The tag badge's background must be a LayerDrawable with a foregroundProgress
        // ClipDrawable layer; otherwise the cast throws and bind's catch logs it.
        if (data.newTag != null && data.newTag!!.length > 0) {
            includeExplore.visibility = View.VISIBLE
            txtTag.text = data.newTag

            val background = itemView.findViewById<View>(R.id.rel_tag).background
            val layerDrawable = background as LayerDrawable
            startProgressAnimation(relTag, layerDrawable)
        } else {
            includeExplore.visibility = View.GONE
        }
    }

    private fun hideKeyboard() {
        HomepageUtils.hideKeyboard(activity)
    }

    fun setButtonColor(bgColor: String) {
        // Create a new GradientDrawable
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor(bgColor))
        drawable.shape = GradientDrawable.RECTANGLE

        // Convert dp to pixels for setting corner radius
        val cornerRadiusPx = 17 * VectorApp.getInstance().resources.displayMetrics.density
        drawable.cornerRadius = cornerRadiusPx

        // Set the GradientDrawable as the background
        relBack.background = drawable
    }

    fun trackCtaClick(ctaName: String) {
        // Records a "cta_click" event with the home-page type and the button text as the CTA name.
        val bundle = Bundle().apply {
            putString("page_type", AnalyticsEvents.b2bHomePage)
            putString("cta_name", ctaName)
        }
        AppLogger2.logMessage("Firebase:: Bundle::$bundle")
        AnalyticsEvents.trackEvent("cta_click", bundle)
    }

    private fun startProgressAnimation(
        relProgress: RelativeLayout,
        layerDrawable: LayerDrawable
    ) {
        // Each bind creates a new animator and attaches this holder as its listener, and the first
        // run starts one second later.
        val progress = layerDrawable.findDrawableByLayerId(R.id.foregroundProgress)
        if (::animator.isInitialized) {
            animator.cancel()
        }
        clipDrawable = progress as ClipDrawable
        animator = TimeAnimator()
        animator.setTimeListener(this)
        Handler(Looper.getMainLooper()).postDelayed({
            // Start the animation
            startAnimation(relProgress)
        }, 1000)
    }


    fun startAnimation(relProgress: View?) {
        // The guard stops a running animator from being restarted and its level from being reset.
        if (!animator.isRunning) {
            animationLevel = 0
            AppLogger2.logMessage("animation start=>")
            animator.start()
        }
    }

    /**
     * A failed verify request only logs; nothing is submitted and no error is shown.
     */
    override fun onResponseFailure(requestType: String?) {
        AppLogger2.logMessage("response error")
    }

    override fun onResponseSuccess(
        response: JSONObject?,
        requestType: String?,
        param: LinkedHashMap<String, String>?
    ) {
        // Null or empty replies are ignored, and a missing isBadWord key defaults to "0", which
        // counts as accepted. The request type is not checked, so any reply to this holder is
        // treated as the verify result.
        if (response != null && response.length() > 0 && verifyItem === singleItem) {
            AppLogger2.logMessage("text verified response=>$response")
            if (response.optString("isBadWord", "0") == "0") {
                submitAnswer(sectionData, sectionPosition)
            } else {
                relSpinner.background = ContextCompat.getDrawable(activity, R.drawable.border_red)
                txtVerified.visibility = View.VISIBLE
            }
        }
    }

    override fun onTimeUpdate(animation: TimeAnimator?, totalTime: Long, deltaTime: Long) {
        // The level is applied before it is advanced, so starting from 0 the fill reaches 10000 on
        // the 51st update (50 steps of 200).
        clipDrawable.level = animationLevel

        // After a full fill is shown, the level drops back to 0, so the next update clears the
        // clip and the sweep repeats.
        if (animationLevel >= 10000) {
            // Reset animation and start again
            animationLevel = 0
            animator.start()
        } else {
            // coerceAtMost keeps the level within ClipDrawable's 0 to 10000 range even when a step
            // would overshoot.
            animationLevel = (animationLevel + 200).coerceAtMost(10000)
        }
    }

    // jd mart tracking
    private fun trackAnalytics(position: Int, singleSection: JdmartTabListData) {

        val btnText =
            (singleSection.data!![0] as JdMartTabListItemData).btnText.replace(" ", "-")
        // Example: position 3 and button text "Get Best Price" give "ctid_101_3_Get-Best-Price",
        // with spaces turned into hyphens.
        val listingPosition = "ctid_101_$position" + "_${btnText}"
        AppLogger2.logMessage("li 101=> $listingPosition")


        val leadsTracker = LeadsTracker.getInstance()
        // The pincode is set on the shared tracker before the lead click is sent.
        leadsTracker.setPincode(singleSection.pincode)
        leadsTracker.sendJdMartB2bLeadClick(
            singleSection,
            singleSection.data!![0] as JdMartTabListItemData,
            "",
            0,
            listingPosition,
            singleSection.ll,
            singleSection.city,
            singleSection.area,
            (singleSection.data!![0] as JdMartTabListItemData).eventData
        )
    }


    // verify the text
    private fun verifyText(text: String) {
        // Without a network the custom unit cannot be checked, so nothing is submitted and a
        // message is shown instead.
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            val params = LinkedHashMap<String, String>()
            params["text"] = text
            verifyItem = singleItem

            // The reply arrives in this holder's onResponseSuccess or onResponseFailure; a failure
            // only logs and leaves the card unsubmitted.
            JdMartApiManager.getInstance().verifyText(
                params,
                this,
                "VERIFY_TEXT"
            )
        } else {
            HomepageUtils.showMessage(VectorApp.getInstance(), VectorApp.getInstance().resources.getString(R.string.alert_string_18))
        }
    }
}
