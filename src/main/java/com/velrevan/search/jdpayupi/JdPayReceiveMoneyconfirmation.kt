/*
 * Lets the user request money from another person and then shows a receipt once the request is
 * accepted. The screen starts as an amount-and-note form. The payer's name or number, picture and
 * document id come from the launching Intent's extras. AmountTextWatcher keeps the amount text
 * formatted and calls refreshRequestButton, so the request button is enabled only when the terms
 * box is ticked and the amount is valid. The button posts the stripped amount through
 * ResultPageApi under the tag processrecievemoneyviajdpay, and the response comes back to
 * onResponseSuccess or onResponseFailure. A non-blank order id swaps the form for the confirmation
 * views, which the share button saves as an image and sends through a chooser.
 */
package com.velrevan.search.jdpayupi

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.bumptech.glide.Priority
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DampedCosineInterpolator
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Random

import org.json.JSONObject

/**
 * Implements ResponseListener so that ResultPageApi can hand the payment response straight back to
 * this activity. The lazy view fields resolve only after setContentView in onCreate has run, so
 * none of them may be touched before that call.
 */
class JdPayReceiveMoneyconfirmation : AppCompatActivity(), ResponseListener {

    private val sendDescTextView: TextView by lazy { findViewById(R.id.send_desc_text) }
    private val fromTextView: TextView by lazy { findViewById(R.id.from_text) }
    private val fromNameTextView: TextView by lazy { findViewById(R.id.from_name_text) }
    private val requestMoneyTextView: TextView by lazy { findViewById(R.id.send_money_text) }
    private val amountEditText: EditText by lazy { findViewById(R.id.amount_edittext) }
    /**
     * Stays null until onCreate looks it up, so every reader checks it or runs inside a try block.
     */
    private var noteEditText: AppCompatMultiAutoCompleteTextView? = null
    private val headerTextView: TextView by lazy { findViewById(R.id.header_text) }
    private val termsCheckBox: CheckBox by lazy { findViewById(R.id.terms_checkbox) }
    private val termsTextView: TextView by lazy { findViewById(R.id.terms_text) }
    private val fromImageView: ImageView by lazy { findViewById(R.id.from_image) }
    private val toImageView: ImageView by lazy { findViewById(R.id.to_image) }
    private val backImageView: ImageView by lazy { findViewById(R.id.back_image) }
    private val relLayout: RelativeLayout by lazy { findViewById(R.id.relLayout) }
    private val defaultTextView: TextView by lazy { findViewById(R.id.deafault_text) }
    private val mainScrollView: ScrollView by lazy { findViewById(R.id.scrollView) }
    private lateinit var helperTextView: TextView
    private lateinit var amountWatcher: TextWatcher
    private lateinit var closeImageView: AppCompatImageView
    private lateinit var shareImageView: AppCompatImageView
    private lateinit var statusImageView: AppCompatImageView
    private lateinit var pendingImageView: AppCompatImageView
    private lateinit var receiverAmountTextView: TextView
    private lateinit var successMessageTextView: TextView
    private lateinit var statusTextView: TextView
    private lateinit var orderIdTextView: TextView
    private lateinit var dateTextView: TextView
    private var statusIconCompat: AnimatedVectorDrawableCompat? = null
    private var statusIcon: AnimatedVectorDrawable? = null
    private lateinit var payerNameTextView: TextView
    private lateinit var fromLabelTextView: TextView
    private lateinit var toLabelTextView: TextView
    private lateinit var payerMobileTextView: TextView
    private lateinit var receiverNameTextView: TextView
    private lateinit var noteLabelTextView: TextView
    private lateinit var payerEmailTextView: TextView
    private lateinit var amountTextView: TextView
    private lateinit var receiptOrderIdTextView: TextView
    private lateinit var payeeLabelTextView: TextView
    private lateinit var receiptDateTextView: TextView
    private lateinit var noteTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var divider: View
    private lateinit var headerDivider: View
    private lateinit var bottomLayout: RelativeLayout
    private lateinit var shareLayout: RelativeLayout
    private val confirmationScrollView: ScrollView by lazy { findViewById(R.id.confirmation_scrollView) }
    private val confirmationRelLayout: RelativeLayout by lazy { findViewById(R.id.confirmation_layout) }
    private val confirmationShareScrollView: ScrollView by lazy { findViewById(R.id.confirmation_share_scrollView) }
    private val progressBar: CircularProgressIndicator by lazy { findViewById(R.id.progressBar) }
    private val loader: RelativeLayout by lazy { findViewById(R.id.loader) }
    /**
     * Drawable resource ids for the initials avatar; loadImagesAndTerms picks one of them at
     * random as the avatar background.
     */
    private val colors = JdPayActivity.iconIds
    private val random = Random()
    private var keyboardShown = false
    /**
     * Last height difference seen by the layout listener in addKeyboardListener, kept so that
     * repeated layout passes with no size change are ignored.
     */
    private var lastHeightDiff = 0
    /**
     * Loaded once when the activity is created and indexed by the zero-based Calendar.MONTH value,
     * so the array must hold twelve entries in calendar order.
     */
    private var monthNames = VectorApp.getInstance().resources.getStringArray(R.array.monthsFirstThree)
    /**
     * Caches views by resource id for findViewCached. A lookup that returns null is not stored, so
     * it is tried again on the next call.
     */
    var viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Enables the request button only when the terms box is checked and
     * HomepageUtils.isValidString accepts the amount text. It swaps the background drawable to
     * match. It is called from onCreate, from the checkbox listener and after each edit made by
     * AmountTextWatcher, so the button always follows both inputs.
     */
    private fun refreshRequestButton() {
        if (termsCheckBox.isChecked && amountEditText.text != null && HomepageUtils.isValidString(amountEditText.text.toString())) {
            requestMoneyTextView.isEnabled = true
            requestMoneyTextView.isClickable = true
            HomepageUtils.setViewBackground(VectorApp.getInstance(), requestMoneyTextView, R.drawable.upi_button_enabled_bg)
        } else {
            requestMoneyTextView.isEnabled = false
            requestMoneyTextView.isClickable = false
            HomepageUtils.setViewBackground(VectorApp.getInstance(), requestMoneyTextView, R.drawable.upi_button_disabled_bg)
        }
    }

    /**
     * Treats the keyboard as open when the window's visible frame ends more than 128 dp above the
     * root view's bottom. For example, at density 2.75 the threshold is 352 px, so a gap of 900 px
     * counts as shown. It then swaps the next button and the send bar through toggleKeyboardViews
     * before returning the result.
     */
    private fun isKeyboardShown(rootView: View): Boolean {
        val softKeyboardHeight = 128
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom
        val isShown = heightDiff > softKeyboardHeight * dm.density
        toggleKeyboardViews(isShown)
        val logString = "isKeyboardShown ? $isShown, heightDiff:$heightDiff, density:${dm.density}" +
                "root view height:${rootView.height}, rect:$r"
        return isShown
    }

    /**
     * Runs only for a non-blank order id. It hides the input form, fills both the on-screen
     * receipt and the shareable receipt with status, date, order id and amount, and then reveals
     * the confirmation views. Any exception is swallowed, so a failure part way through can leave
     * the form hidden and the receipt only partly filled.
     */
    private fun showSuccess(orderId: String?) {
        try {
            mainScrollView.visibility = LinearLayout.GONE
            if (orderId != null && orderId.trim().length > 0) {

                HomepageUtils.setImageResource(this, statusImageView, R.drawable.pending_icon)
                statusTextView.text = "Status : Request Sent"
                statusTextView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.upi_green_color))
                successMessageTextView.text = "Request Sent successfully"
                try {
                    pendingImageView.visibility = LinearLayout.GONE
                    statusImageView.visibility = LinearLayout.VISIBLE
                    // The spring animation and the animated-vector start run only on Lollipop and
                    // later. The drawable is started through whichever animated type it turns out
                    // to be at runtime.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val iconAnimation = AnimationUtils.loadAnimation(this, R.anim.icon_spring)
                        iconAnimation.interpolator = DampedCosineInterpolator(0.2, 20.0)
                        statusImageView.startAnimation(iconAnimation)
                        val icon: Drawable? = statusImageView.getDrawable()
                        if (icon is AnimatedVectorDrawableCompat) {
                            statusIconCompat = icon
                            (statusIconCompat)!!.start()
                        } else if (icon is AnimatedVectorDrawable) {
                            statusIcon = icon
                            (statusIcon)!!.start()
                        }
                    }
                } catch (_: Exception) {
                }
                val transactionsDateFormat = SimpleDateFormat(
                    "dd-MM-yyyy"
                )
                val date = Date()
                try {
                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    transactionsDateFormat.format(Date(calendar.timeInMillis))
                    // Hours and minutes are zero-padded by hand. For example, 9:05 becomes "09"
                    // and "05", and the 3rd day of the month gets the suffix "rd" from
                    // getDayOfMonthSuffix.
                    val hours = calendar[Calendar.HOUR_OF_DAY]
                    var minutesString = "" + calendar[Calendar.MINUTE]
                    var hoursString = "" + hours
                    if (calendar[Calendar.MINUTE] < 10) {
                        minutesString = "0" + calendar[Calendar.MINUTE]
                    }
                    if (calendar[Calendar.HOUR_OF_DAY] < 10) {
                        hoursString = "0$hours"
                    }
                    dateTextView.text =
                        "Date : " + calendar[Calendar.DAY_OF_MONTH] + getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH]) + " " + monthNames[calendar[Calendar.MONTH]] + " " + calendar[Calendar.YEAR] + ", " + hoursString + ":" + minutesString
                    receiptDateTextView.text =
                        "Date : " + calendar[Calendar.DAY_OF_MONTH] + getDayOfMonthSuffix(calendar[Calendar.DAY_OF_MONTH]) + " " + monthNames[calendar[Calendar.MONTH]] + " " + calendar[Calendar.YEAR] + ", " + hoursString + ":" + minutesString
                } catch (_: Exception) {
                }
                orderIdTextView.text = "JD Order ID : $orderId"
                receiptOrderIdTextView.text = "JD Order ID : $orderId"

                // Copies the amount exactly as displayed, so the receipt keeps the comma grouping
                // that AmountTextWatcher applied.
                receiverAmountTextView.text = amountEditText.text.toString().trim()
                amountTextView.text = amountEditText.text.toString().trim()

                // Hides the payer, payee and note rows, so the receipt shows only status, amount,
                // order id and date.
                payerNameTextView.visibility = TextView.GONE
                fromLabelTextView.visibility = TextView.GONE
                toLabelTextView.visibility = TextView.GONE
                payerMobileTextView.visibility = TextView.GONE
                receiverNameTextView.visibility = TextView.GONE
                payerEmailTextView.visibility = TextView.GONE
                divider.visibility = View.GONE
                noteLabelTextView.visibility = TextView.GONE
                payeeLabelTextView.visibility = TextView.GONE
                try {
                    if (noteEditText != null) {
                        if (noteEditText!!.text.toString().trim().length > 0) {
                            noteTextView.text = "Note : " + noteEditText!!.text
                        } else {
                            noteTextView.text = ""
                        }
                    } else {
                        noteTextView.text = ""
                    }
                } catch (_: Exception) {
                }
                // The note text is prepared above, but its view stays hidden on this receipt.
                noteTextView.visibility = TextView.GONE

                confirmationRelLayout.visibility = RelativeLayout.VISIBLE
                confirmationScrollView.visibility = ScrollView.VISIBLE
                confirmationShareScrollView.visibility = ScrollView.VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    private fun shareReceiptImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            confirmationShareScrollView.visibility = ScrollView.VISIBLE
            val share = Intent(android.content.Intent.ACTION_SEND)
            share.type = "image/*"
            share.putExtra(
                Intent.EXTRA_STREAM, JdPayActivity.saveViewImage(
                    confirmationShareScrollView, ""
                )
            )
            startActivity(Intent.createChooser(share, "Share Request Receipt"))

        } else {
            confirmationShareScrollView.visibility = ScrollView.VISIBLE
            val share = Intent(Intent.ACTION_SEND)
            share.type = "image/*"
            share.putExtra(
                Intent.EXTRA_STREAM, JdPayActivity.saveViewImage(
                    confirmationShareScrollView, ""
                )
            )
            startActivity(Intent.createChooser(share, "Share Request Receipt"))
        }
    }

    /**
     * Loads the user's own profile picture from preferences into the left image. For the other
     * party it tries three things in order: the frompic extra as an image, initials drawn on a
     * random coloured circle when only fromname is present, and the default placeholder when
     * neither is set. It then builds the terms line as spannable text.
     */
    private fun loadImagesAndTerms() {
        try {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                fromImageView,
                PrefUtil.getStringDefault(
                    VectorApp.getInstance(), "profile_image_bitmap", ""
                ),
                0, 0,
                ImageLoader.SCALE_BLUR,
                R.drawable.user_default_bg,
                Priority.HIGH
            )
            if ((null != intent) && (null != intent.getStringExtra("frompic"))
                && (!intent.getStringExtra("frompic")!!.trim()
                    .isEmpty())
            ) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    toImageView,
                    intent.getStringExtra("frompic"),
                    0, 0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.user_default_bg,
                    Priority.HIGH
                )
            } else if ((null != intent.getStringExtra("fromname")) && (!intent.getStringExtra("fromname")!!
                    .trim()
                    .isEmpty())
            ) {
                try {

                    toImageView.visibility = ImageView.GONE
                    relLayout.visibility =
                        RelativeLayout.VISIBLE

                    // Pick a random background for the initials avatar
                    try {
                        val min = 0
                        val max = colors.size - 1

                        // With max equal to colors.size - 1, nextInt(max + 1) yields an index from
                        // 0 to size - 1. For example, five colours give indices 0 to 4. An empty
                        // list makes nextInt throw, which the catch swallows, so the layout keeps
                        // its existing background.
                        val colorIndex = random.nextInt(max - min + 1) + min

                        relLayout.setBackgroundResource(colors[colorIndex])
                    } catch (_: Exception) {
                    }

                    if ((null != intent.getStringExtra("fromname")) && (!intent.getStringExtra("fromname")!!
                            .trim().isEmpty())
                    ) {
                        defaultTextView.text =
                            HomepageUtils.getNameInitials(intent.getStringExtra("fromname"))
                    } else {
                        defaultTextView.text = ""
                    }

                } catch (_: Exception) {
                }

            } else {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    toImageView,
                    "",
                    0, 0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.user_default_bg,
                    Priority.HIGH
                )
            }
            val termsText = VectorApp.getInstance().resources.getString(R.string.send_money_terms_of_use)
            // Splits the terms string on single spaces and rebuilds it word by word, adding a
            // space after each word, so the placeholder word can become a styled link in place.
            val strarr = termsText.split(" ")
            val ssb = SpannableStringBuilder()

            // The "####" token is replaced by a clickable terms-of-use link
            for (str in strarr) {
                // A word matches when "####" starts with it, ignoring case. The matched word is
                // replaced by the terms_of_use string carrying a font span, a click span and a
                // blue colour over its whole length.
                if ("####".startsWith(str, ignoreCase = true)) {
                    val boldclickablespan = object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            HomepageUtils.openWebPage(
                                this@JdPayReceiveMoneyconfirmation,
                                "https://wap.payapp.example/jdpay2/#/terms_conditions_user?backcall=jdext"
                            )

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.upi_blue_color
                            )
                            ds.isUnderlineText = false
                        }


                    }
                    val text = SpannableString(VectorApp.getInstance().resources.getString(R.string.terms_of_use) + " ")
                    text.setSpan(FontIndexSpan(3), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text.setSpan(
                        boldclickablespan,
                        0,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text.setSpan(
                        ForegroundColorSpan(
                            VectorApp.getInstance().resources.getColor(R.color.upi_blue_color)
                        ),
                        0,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.append(text)
                } else {
                    // Each ordinary word goes through Html.fromHtml, so HTML entities or tags in
                    // the resource string are rendered rather than shown literally. It is then
                    // coloured black.
                    val plainText = SpannableString(Html.fromHtml(str + " "))
                    plainText.setSpan(ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.upi_text_black)), 0, plainText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.append(plainText)
                }
            }
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan. Without
            // it the terms link would not respond.
            termsTextView.movementMethod = LinkMovementMethod.getInstance()
            termsTextView.setText(ssb, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Packs the form name, option and page type under the analytics key names and logs them as a
     * footer-page event.
     */
    fun trackFormEvent(formName: String, formOption: String, page_type: String) {
        val c = Bundle()
        c.putString(AnalyticsEvents.formName, formName)
        c.putString(AnalyticsEvents.formOption, formOption)
        c.putString(AnalyticsEvents.pageType, page_type)
        AnalyticsEvents.trackEvent(
            AnalyticsEvents.footerPage,
            c
        )
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns 0 when the
     * resource id is not found.
     */
    fun getNavigationBarHeight(): Int {
        var result = 0
        val resources: Resources = VectorApp.getInstance().resources
        val resourceId =
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Adds a global layout listener that compares the root view height with the visible frame
     * height. For example, a root of 2340 px with a visible frame of 0 to 1400 gives a difference
     * of 940. With no soft button bar and a 126 px navigation bar, the threshold is 100 + 0 + 126
     * = 226, so keyboardShown becomes true. The back button reads this flag to decide whether to
     * wait before leaving.
     */
    fun addKeyboardListener() {
        try {

            mainScrollView.getViewTreeObserver()
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val r =
                            Rect()

                        mainScrollView.getWindowVisibleDisplayFrame(r)
                        val screenHeight =
                            mainScrollView.getRootView().getHeight()
                        val heightDiff = screenHeight - (r.bottom - r.top)
                        if (lastHeightDiff == heightDiff) {
                            return  // there was no change to note
                        } else      // there was a change to note, so save it for the future
                        {
                            lastHeightDiff = heightDiff
                        }
                        val cc = "Height of soft buttons bar=== " + getSoftButtonsBarHeight()
                        if (heightDiff > 100 + getSoftButtonsBarHeight() + getNavigationBarHeight()) {
                            // if more than 100 pixels, its probably a keyboard...
                            keyboardShown = true
                        } else {
                            keyboardShown = false
                        }
                    }
                })
        } catch (_: Exception) {
        }

    }

    /**
     * Returns how much taller the real display is than the usable display. For example, a real
     * height of 2400 and a usable height of 2274 give 126. Before Jelly Bean MR1 it always returns
     * 0.
     */
    fun getSoftButtonsBarHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val usableHeight = metrics.heightPixels
            windowManager.defaultDisplay.getRealMetrics(metrics)
            val realHeight = metrics.heightPixels
            return if (realHeight > usableHeight) realHeight - usableHeight else 0
        }
        return 0
    }

    // Strips separators and the currency symbol, then re-formats the amount with commas and at most two decimals
    private class AmountTextWatcher(
        private val moneyconfirmation: JdPayReceiveMoneyconfirmation
    ) : TextWatcher {

        /**
         * Holds the amount as it was just before the current edit, stripped of commas, currency
         * symbol and spaces. afterTextChanged rolls back to this value when an edit is rejected.
         */
        private var previousText = ""
        /**
         * Detaches itself before calling setText and re-attaches at the end. Without this, the
         * rewrite would trigger this method again without end.
         */
        override fun afterTextChanged(editable: Editable) {
            moneyconfirmation.amountEditText.removeTextChangedListener(this)
            try {
                var originalString = editable.toString()
                if (originalString.contains(",")) {
                    originalString = originalString.replace(",", "")
                }
                if (originalString.contains(VectorApp.getInstance().resources.getString(R.string.rs))) {
                    originalString = originalString.replace(VectorApp.getInstance().resources.getString(R.string.rs).toRegex(), "")
                }
                if (originalString.contains(" ")) {
                    originalString = originalString.replace(" ", "")
                }
                var concatString: String? = ""
                if (HomepageUtils.isValidString(originalString)) {
                    try {
                        // Rejects a second decimal point. For example, if the previous text is
                        // 12.5 and the user types a dot, the count of dots reaches 2 and the text
                        // rolls back to 12.5.
                        if (previousText.contains(".") && originalString.last().toString() == ".") {
                            var count = 0
                            for (i in originalString.indices) {
                                if (originalString[i].toString() == ".") {
                                    count++
                                }
                            }
                            if (count > 1) {
                                originalString = previousText
                            }
                        }
                    } catch (_: Exception) {
                    }
                    try {
                        // At exactly 1000000, a trailing dot is refused, so the cap cannot be
                        // extended with decimals.
                        if (previousText == "1000000") {
                            if (originalString.last().toString() == ".") {
                                originalString = previousText
                            }
                        }
                    } catch (_: Exception) {
                    }
                    try {
                        // Zero or a negative value clears the field. For example, typing 0 leaves
                        // the field empty.
                        if (originalString.toDouble() > 0) {
                            // The limit is inclusive. Previous text 100000 followed by a typed 0
                            // gives 1000000 and is kept, while one more digit gives 10000000,
                            // shows the message and rolls back to 1000000.
                            if (originalString.toDouble() > 1000000) {
                                val cc = "originalString 123======$originalString $previousText"
                                HomepageUtils.showMessage(
                                    moneyconfirmation,
                                    "Payment Request must be at most " + VectorApp.getInstance().resources.getString(R.string.rs) + "10,00,000"
                                )
                                originalString = previousText
                            }
                            val longval: Double
                            longval = originalString.toDouble()

                            // The whole part is comma-grouped and the fraction is cut to two
                            // digits. For example, 1234.567 becomes numberToCommaString(1234.0) +
                            // ".56". A trailing dot, as in 1234., is kept so the user can go on
                            // typing decimals.
                            if (originalString.isNotEmpty() && originalString.contains(".")) {
                                if ((originalString != ".")) {
                                    val array = originalString.split(".")
                                    if (array[1].isNotEmpty()) {
                                        concatString = if (array[1].length > 2) {
                                            array[1].substring(0, 2)
                                        } else {
                                            array[1]
                                        }
                                        concatString = HomepageUtils.numberToCommaString(array[0].toDouble()) + "." + concatString
                                    } else {
                                        concatString = HomepageUtils.numberToCommaString(array[0].toDouble()) + "."
                                    }
                                }
                            } else {
                                concatString = HomepageUtils.numberToCommaString(longval)
                            }
                        } else {
                            concatString =  ""
                        }
                    } catch (_: NumberFormatException) {
                        // A lone dot cannot be parsed. It keeps concatString empty and so clears
                        // the field, while any other unparsable text is put back unchanged.
                        if ((originalString != ".")) {
                            concatString = editable.toString()
                        }
                    }
                } else {
                    concatString = ""
                }
                // Moves the cursor to the end after the rewrite, because the reformatted text can
                // be longer or shorter than what was typed.
                moneyconfirmation.amountEditText.setText(concatString)
                moneyconfirmation.amountEditText.setSelection(moneyconfirmation.amountEditText.text.length)

                moneyconfirmation.refreshRequestButton()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            moneyconfirmation.amountEditText.addTextChangedListener(this)
        }

        override fun beforeTextChanged(
            charSequence: CharSequence, i: Int, i1: Int, i2: Int
        ) {
            try {

                // Records the pre-edit text with the same stripping as afterTextChanged. A lone
                // dot is recorded as empty, so a rollback clears it.
                previousText = moneyconfirmation.amountEditText.text.toString()
                if (previousText.contains(",")) {
                    previousText = previousText.replace(",", "")
                }
                if (previousText.contains(VectorApp.getInstance().resources.getString(R.string.rs))) {
                    previousText = previousText.replace(VectorApp.getInstance().resources.getString(R.string.rs).toRegex(), "")
                }
                if (previousText.contains(" ")) {
                    previousText = previousText.replace(" ", "")
                }
                if (previousText == ".") {
                    previousText = ""
                }
            } catch (_: Exception) {
            }

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }
    }

    /**
     * Shows the blocking loader and spinner, and makes the button label transparent so only the
     * spinner is visible. hideLoader undoes all three.
     */
    fun showLoader() {
        try {
            loader.visibility = RelativeLayout.VISIBLE
            progressBar.visibility = CircularProgressIndicator.VISIBLE
            requestMoneyTextView.setTextColor(ContextCompat.getColor(this, R.color.transparent))

        } catch (ex: Exception) {
        }
    }

    /**
     * While the keyboard is up, the small next button replaces the send bar, and the reverse
     * happens when it is down. Lookups go through findViewCached, so repeated layout callbacks do
     * not search the view tree each time.
     */
    fun toggleKeyboardViews(show: Boolean) {
        try {
            val logString = "showHideOnKeyboard====$show"
            if (show) {
                (findViewCached(R.id.upi_next_button) as AppCompatImageView).visibility = AppCompatImageView.VISIBLE
                (findViewCached(R.id.sendmoneyRelativeLay) as RelativeLayout).visibility = RelativeLayout.GONE
            } else {
                (findViewCached(R.id.sendmoneyRelativeLay) as RelativeLayout).visibility = RelativeLayout.VISIBLE
                (findViewCached(R.id.upi_next_button) as AppCompatImageView).visibility = AppCompatImageView.GONE
            }
        } catch (ex: Exception) {
        }
    }

    fun hideLoader() {
        try {
            loader.visibility = RelativeLayout.GONE
            progressBar.visibility = CircularProgressIndicator.GONE
            requestMoneyTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )

        } catch (ex: Exception) {
        }
    }

    /**
     * Picks the English ordinal suffix. For example, 1, 21 and 31 give "st", 2 and 22 give "nd", 3
     * and 23 give "rd", and 11 to 13 give "th". Any value outside 1 to 31 returns an empty string.
     */
    fun getDayOfMonthSuffix(n: Int): String {
        if (n < 1 || n > 31) {
            return ""
        }

        return if (n >= 11 && n <= 13) "th"
        else when (n % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // This must run before any lazy view field or findViewById call below, because they all
        // resolve against this layout.
        setContentView(R.layout.receivemoney_confirmation_layout)

        sendDescTextView.visibility = TextView.GONE
        requestMoneyTextView.text = VectorApp.getInstance().resources.getString(R.string.request_jdpay)
        headerTextView.text = VectorApp.getInstance().resources.getString(R.string.request_jdpay)
        noteEditText = findViewById(R.id.notes_edittext)
        closeImageView = findViewById(R.id.close_image)
        shareImageView = findViewById(R.id.share_image)
        statusImageView = findViewById(R.id.status_image)
        pendingImageView = findViewById(R.id.pending_image)
        val receiptHeaderTextView: TextView? = findViewById(R.id.receipt_header_text)
        receiverAmountTextView = findViewById(R.id.receiver_amount_text)
        successMessageTextView = findViewById(R.id.receiver_msg_text)
        statusTextView = findViewById(R.id.status_msg_text)
        orderIdTextView = findViewById(R.id.order_id_text)
        dateTextView = findViewById(R.id.date_text)
        payerNameTextView = findViewById(R.id.payername_text)
        payerMobileTextView = findViewById(R.id.payermobile_text)
        receiverNameTextView = findViewById(R.id.receivername_text)
        noteLabelTextView = findViewById(R.id.note_title_text)
        payerEmailTextView = findViewById(R.id.payeremail_text)
        val contentText: LinearLayout? = findViewById(R.id.content)
        divider = findViewById(R.id.divider)
        val dashLine: AppCompatImageView? = findViewById(R.id.dash_line)
        helperTextView = findViewById(R.id.helper_text)
        helperTextView.visibility = TextView.GONE
        amountTextView = findViewById(R.id.amount_text)
        fromLabelTextView = findViewById(R.id.from_title_text)
        toLabelTextView = findViewById(R.id.to_title_text)
        receiptOrderIdTextView = findViewById(R.id.orderid_text)
        payeeLabelTextView = findViewById(R.id.payee_title_text)
        receiptDateTextView = findViewById(R.id.receipt_date_text)
        noteTextView = findViewById(R.id.note_text)
        titleTextView = findViewById(R.id.text_title)
        subtitleTextView = findViewById(R.id.text_subtitle)
        headerDivider = findViewById(R.id.header_divider)
        bottomLayout = findViewById(R.id.bottom_layout)
        shareLayout = findViewById(R.id.share_layout)
        titleTextView.text = "REQUEST RECEIPT"
        subtitleTextView.text = "Payment Request Successful"

        headerDivider.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        shareLayout.visibility = View.GONE
        (findViewCached(R.id.upi_next_button) as AppCompatImageView).viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rootView = (findViewCached(R.id.upi_next_button) as AppCompatImageView).rootView

                isKeyboardShown(rootView)
            }

        })

        if (null != intent) {
            try {
                // With a payer name, the header reads "request from" followed by the name.
                // Otherwise it reads "request to" followed by the fromnumber extra.
                if (null != intent.getStringExtra("fromname") && (!intent.getStringExtra("fromname")!!.trim().isEmpty())) {
                    fromTextView.text = HomepageUtils.formatDisplayText(VectorApp.getInstance().resources.getString(R.string.request_from))
                    fromNameTextView.text = HomepageUtils.formatDisplayText(intent.getStringExtra("fromname"))
                } else {
                    fromTextView.text = HomepageUtils.formatDisplayText(VectorApp.getInstance().resources.getString(R.string.request_to))
                    fromNameTextView.text = HomepageUtils.formatDisplayText(HomepageUtils.valueOrDefault(intent.getStringExtra("fromnumber"), intent.getStringExtra("fromnumber")))
                }
            } catch (_: Exception) {
            }
        }

        // The terms box starts ticked, and each change re-evaluates the button through
        // refreshRequestButton.
        termsCheckBox.isChecked = true
        termsCheckBox.setOnCheckedChangeListener { _, _ -> refreshRequestButton() }
        amountWatcher = AmountTextWatcher(this)
        amountEditText.addTextChangedListener(amountWatcher)


        // Long-click, selection and, from API 23, the insertion action mode are all turned off.
        // ActionModeCallback returns false from onCreateActionMode, so no paste menu can feed
        // unformatted text into the amount field.
        amountEditText.isLongClickable = false
        amountEditText.setTextIsSelectable(false)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            amountEditText.customInsertionActionModeCallback = ActionModeCallback()
        }
        requestMoneyTextView.setOnClickListener {
            try {
                HomepageUtils.hideKeyboard(this)
            } catch (_: Exception) {
            }
            try {
                HomepageUtils.hideSoftKeyboard(this)
            } catch (_: Exception) {
            }
            try {
                HomepageUtils.clearCurrentFocus(this)
            } catch (_: Exception) {
            }
            try {
                trackFormEvent("proceedtorequest", "jdpay_request", "JDPay Request sent")
            } catch (_: Exception) {
            }
            try {
                HomepageUtils.hideKeyboard(this)
            } catch (_: Exception) {
            }
            try {
                // Removes the same commas, currency symbol and spaces that AmountTextWatcher
                // handles, so a plain number such as 1234.56 is what gets posted.
                var str = amountEditText.text.toString().trim()
                if (str.contains(",")) {
                    str = str.replace(",", "")
                }
                if (str.contains(VectorApp.getInstance().resources.getString(R.string.rs))) {
                    str = str.replace(VectorApp.getInstance().resources.getString(R.string.rs).toRegex(), "")
                }
                if (str.contains(" ")) {
                    str = str.replace(" ", "")
                }
                sendPaymentRequest(str.trim())

            } catch (_: Exception) {
            }
        }
        (findViewCached(R.id.upi_next_button) as AppCompatImageView).setOnClickListener { v: View -> try {
            HomepageUtils.hideKeyboard(this)
        } catch (_: Exception) {} }
        // When the keyboard is open, it is hidden first and the back press waits 300 ms. Otherwise
        // the activity goes back at once.
        backImageView.setOnClickListener { v: View -> try {
            if (keyboardShown) {
                HomepageUtils.hideKeyboard(this)
                HomepageUtils.hideSoftKeyboard(this)
                Handler(Looper.getMainLooper()).postDelayed({ onBackPressed() }, 300)
            } else {
                onBackPressed()
            }
        } catch (_: Exception) {} }
        closeImageView.setOnClickListener { v: View -> onBackPressed() }
        shareImageView.setOnClickListener {
            try {
                println("Alex here set data qr code exception 12344 ")
                try {
                    AnalyticsTracker.getInstance().trackEvent("common", "sharereceipt")
                } catch (_: Exception) {
                }
                // The storage permission request uses code 9999. The receipt is then shared
                // straight away in the same click.
                AndroidMPermissionSupport.requestStoragePermissionsWithCode(this, 9999)
                shareReceiptImage()

            } catch (e: Exception) {
                println("Alex here set data qr code exception " + e.message)
            }
        }

        val keyboard = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open so the amount can be typed as soon as the screen appears.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        try {
            val files = arrayOfNulls<InputFilter>(1)
            // Caps the note at 25 characters.
            files[0] = InputFilter.LengthFilter(25)
            noteEditText!!.filters = files
        } catch (_: Exception) {
        }
        addKeyboardListener()


        refreshRequestButton()

        // The synthetic down and up events are placed at (0, 0) of the amount field and posted
        // after 200 ms, which lets the layout settle before the tap.
        amountEditText.requestFocus()
        // Simulate a tap so the amount field gets focus and shows the keyboard
        Handler(Looper.getMainLooper()).postDelayed({

            amountEditText.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 0f, 0f, 0
                )
            )
            amountEditText.dispatchTouchEvent(
                MotionEvent.obtain(
                    SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP, 0f, 0f, 0
                )
            )
        }, 200)

        loadImagesAndTerms()

        // An empty click listener makes the loader consume taps, so the form underneath cannot be
        // used while a request is in flight.
        loader.setOnClickListener { }
    }

    override fun onPause() {
        try {
            HomepageUtils.hideKeyboard(this)
        } catch (_: Exception) {
        }
        super.onPause()
    }

    /**
     * Always hides the loader, but shows the default error toast only for the payment-request tag.
     */
    override fun onResponseFailure(from: String?) {
        hideLoader()
        if (from != null) {
            if ("processrecievemoneyviajdpay" == from) {
                HomepageUtils.showToast(this, VectorApp.getInstance().resources.getString(R.string.jdpay_default))
            }
        }
    }

    /**
     * Passes only responses carrying the payment-request tag to handleResponse. Any other tag just
     * hides the loader.
     */
    override fun onResponseSuccess(data: JSONObject?, from: String?, pos: Int) {
        hideLoader()
        if ("processrecievemoneyviajdpay" == from) {
            handleResponse(data)
        }

    }

    override fun onStart() {
        super.onStart()
        try {
            HomepageUtils.applyStatusBarStyle(this)
        } catch (_: Exception) {
        }
    }

    /**
     * The request succeeds only when results.orderid is non-blank, and then the receipt is shown.
     * Otherwise a non-blank error.msg is toasted, and when there is none the default payment error
     * string is used. A null response also falls back to that default.
     */
    fun handleResponse(response: JSONObject?) {
        try {
            if (response != null) {

                val results: JSONObject? = response.optJSONObject("results")
                if (results != null) {
                    if (results.optString("orderid", "").trim().length > 0) {
                        val error: JSONObject? = response.optJSONObject("error")
                        showSuccess(results.optString("orderid", ""))
                    } else {
                        val error: JSONObject? = response.optJSONObject("error")
                        if (error != null) {
                            if (error.optString("msg", "").trim().length > 0) {
                                HomepageUtils.showToast(
                                    this,
                                    error.optString("msg", "")
                                )
                            } else {
                                HomepageUtils.showToast(this, VectorApp.getInstance().resources.getString(R.string.jdpay_default))
                            }
                        } else {
                            HomepageUtils.showToast(this, VectorApp.getInstance().resources.getString(R.string.jdpay_default))
                        }
                    }
                } else {
                    val error: JSONObject? = response.optJSONObject("error")
                    if (error != null) {
                        if (error.optString("msg", "").trim().length > 0) {
                            HomepageUtils.showToast(
                                this,
                                error.optString("msg", "")
                            )
                        } else {
                            HomepageUtils.showToast(this, VectorApp.getInstance().resources.getString(R.string.jdpay_default))
                        }
                    } else {
                        HomepageUtils.showToast(this, VectorApp.getInstance().resources.getString(R.string.jdpay_default))
                    }
                }
            } else {
                HomepageUtils.showToast(this, VectorApp.getInstance().resources.getString(R.string.jdpay_default))
            }
        } catch (_: Exception) {
        }
    }


    /**
     * Checks the network before anything else, so an offline tap shows a toast and never turns on
     * the loader. The payer's mobile and name come from the Intent extras, and the amount must
     * already be stripped of formatting.
     */
    fun sendPaymentRequest(amount: String) {
        val postParamsJson = LinkedHashMap<String, String?>()
        try {
            if (!NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                HomepageUtils.showToast(
                    this,
                    VectorApp.getInstance().resources.getString(R.string.network_error)
                )
                return
            }
            showLoader()

            postParamsJson["payer_mobile"] = intent.getStringExtra("fromnumber")
            postParamsJson["payer_name"] = intent.getStringExtra("fromname")
            postParamsJson["payer_email"] = ""
            postParamsJson["payer_amount"] = amount
        } catch (e: Exception) {
            return
        }

        try {
            // The note is sent trimmed, or as an empty string when the note field is missing or
            // blank.
            val title = if (noteEditText != null
                && noteEditText!!.text != null
                && noteEditText!!.text.toString().trim()
                    .isNotEmpty())
            {
                noteEditText!!.text.toString().trim()
            } else ""
            postParamsJson["payment_msg"] = title
        } catch (_: Exception) {
        }

        try {
            postParamsJson["qrorder"] = "0"
            postParamsJson["receiver_docid"] = intent.getStringExtra("docid")
            postParamsJson["server"] = "prod"

            // The tag given here is the one that onResponseSuccess and onResponseFailure check, so
            // both must change together.
            ResultPageApi.getInstance().fetchLoggedJson(
                HomepageUtils.getPaymentApiUrl(),
                postParamsJson,
                (this as ResponseListener?)!!,
                "processrecievemoneyviajdpay",
                -1
            )
        } catch (_: Exception) {
        }

    }

    /**
     * Returning false from every callback stops the text-insertion menu from appearing on the
     * amount field.
     */
    private class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }

    /**
     * Returns the cached view when one exists, and otherwise looks the view up and caches it only
     * if it was found.
     */
    fun findViewCached(resId: Int): View? {
        if (viewCache.get(resId) == null) {
            val view = this.findViewById<View>(resId)
            if (view != null) {
                viewCache.put(
                    resId,
                    view
                )
            }
        }
        return viewCache.get(resId)
    }
}
