/*
 * Runs the screen on which the user asks another UPI address to pay them: it shows that payer,
 * formats the typed amount, attaches one of the user's bank accounts, sends a collect request and
 * then replaces its own layout with a receipt. onCreate binds the form, starts the account-list
 * call and reads the payer JSON from the launching intent. Both network replies come back through
 * onResponseSuccess, which routes them by request tag to handleAccountList or showReceiptResult.
 * The chosen account is kept in selectedAccount, which is filled from the fetched list or from a
 * sticky bus event, and requestMoney combines it with validVpaJson and stored preferences to build
 * the request. A global-layout listener hides the bottom controls while the soft keyboard is open,
 * and the finished receipt can be shared as an image.
 */
package com.velrevan.search.jdpayupi

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.AnimatedVectorDrawable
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
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.AnimationUtils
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
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.util.DampedCosineInterpolator
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.PrefUtil

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own ResponseListener: fetchPayeeInfo and requestMoney pass this activity to the API
 * layer, and the request tag each call carries decides which handler receives the reply.
 */
class UpiReceiveMoneyActivity : AppCompatActivity(), ResponseListener {

    /**
     * Each lazy lookup runs findViewById on first access and keeps that result, so it stays bound
     * to whatever layout was current at that moment. amountEditText is first read in onCreate,
     * which is why showReceiptResult can still copy the typed amount after it has replaced the
     * layout.
     */
    private val sendDescTextView: TextView by lazy { findViewById(R.id.sendDescTextView) }
    private val fromTextView: TextView by lazy { findViewById(R.id.fromTextView) }
    private val requestMoneyTextView: TextView by lazy { findViewById(R.id.requestMoneyTextView) }
    private val amountEditText: EditText by lazy { findViewById(R.id.amountEditText) }
    private val headerText: TextView by lazy { findViewById(R.id.headerText) }
    private val termsTextView: TextView by lazy { findViewById(R.id.termsTextView) }
    private val vpaText: TextView by lazy { findViewById(R.id.vpaText) }
    private val fromImageView: ImageView by lazy { findViewById(R.id.fromImageView) }
    private val toImageView: ImageView by lazy { findViewById(R.id.toImageView) }
    private val backImageView: ImageView by lazy { findViewById(R.id.backImageView) }
    private val payeeImageLayout: RelativeLayout by lazy { findViewById(R.id.payeeImageLayout) }
    private val defaultNameText: TextView by lazy { findViewById(R.id.defaultNameText) }
    private val progressIndicator: CircularProgressIndicator by lazy { findViewById(R.id.progressIndicator) }
    /**
     * Drawable resource ids; loadPayeeDetails picks one at random as the background of the
     * initials badge shown when the payer has no picture.
     */
    private val backgroundColors = JdPayActivity.iconIds
    private val random = Random()

    /**
     * First read only in showReceiptResult after the receipt layout is set, so the lazy lookup
     * binds it to the receipt's scroll view. shareReceipt renders this view into the shared image
     * and therefore depends on the receipt having been shown first.
     */
    private val confirmationShareLayout: ScrollView by lazy { findViewById(R.id.confirmation_share_lay) }
    private val bankAccTypeText: TextView by lazy { findViewById(R.id.bankAccTypeText) }
    private val upiNextButton: AppCompatImageView by lazy { findViewById(R.id.upiNextButton) }
    private val sendMoneyLayout: RelativeLayout by lazy { findViewById(R.id.sendMoneyLayout) }
    private val footerCopyrightLayout: RelativeLayout by lazy { findViewById(R.id.footerCopyrightLayout) }
    private val bottomBankLayout: LinearLayout by lazy { findViewById(R.id.bottomBankLayout) }
    /**
     * Receipt views assigned only in showReceiptResult; reading any of them before the receipt
     * layout exists throws, because they are lateinit.
     */
    private lateinit var closeButton: AppCompatImageView
    private lateinit var statusImage: AppCompatImageView
    private lateinit var shareButton: AppCompatImageView
    private lateinit var amountText: TextView
    private lateinit var referenceText: TextView
    private lateinit var dateText: TextView
    private lateinit var statusText: TextView
    private lateinit var noteText: TextView
    private lateinit var detailText: TextView
    /**
     * At most one of these two is assigned, depending on whether the status image's drawable is
     * the support-library or the platform animated vector type.
     */
    private lateinit var animatedIconCompat: AnimatedVectorDrawableCompat
    private lateinit var animatedIconPlatform: AnimatedVectorDrawable
    private lateinit var receiptAmountText: TextView
    private lateinit var hiddenNoteText: TextView
    private lateinit var hiddenDetailText: TextView
    private lateinit var referenceTextBottom: TextView
    private lateinit var hiddenDateText: TextView
    private lateinit var dateTextBottom: TextView
    private lateinit var noteTextBottom: TextView
    private lateinit var requestReceiptText: TextView
    private lateinit var bottomStatusText: TextView
    private lateinit var bottomStatusIcon: AppCompatImageView
    private lateinit var hiddenTopLayout: RelativeLayout
    private lateinit var hiddenBottomLayout: RelativeLayout
    /**
     * Last account-list reply; handleAccountList also writes it to preferences under
     * "accountdata".
     */
    private lateinit var accountListJson: JSONObject
    /**
     * Set from the bank-picker event; when true, handleAccountList keeps an already chosen
     * non-empty account instead of falling back to the first account in the list.
     */
    private var fromSelectBank: Boolean = false
    /**
     * Account object whose "accId", "bankName", "accNo", "accountType" and "bankCode" fill the
     * bank row and the request; onRequestClick sends nothing until it holds a non-blank "accId".
     */
    private var selectedAccount: JSONObject? = null
    private lateinit var amountWatcher: TextWatcher
    /**
     * Payer details parsed from the intent extra: top-level "username", "usermobile" and
     * "userpic", plus a "results" object holding "vpa", "name" and "image".
     */
    private var validVpaJson: JSONObject? = null
    /**
     * These form views are assigned in onCreate after setContentView; resetViews, showProgress and
     * onEvent wrap their access in try blocks, so a call made before assignment is silently
     * dropped.
     */
    private lateinit var retryLayout: RelativeLayout
    private lateinit var bankIconImage: AppCompatImageView
    private lateinit var bankNameText: TextView
    private lateinit var bankSelectLayout: RelativeLayout
    private lateinit var noteInput: AppCompatMultiAutoCompleteTextView

    companion object {
        /**
         * Request tag of the collect call made in requestMoney; onResponseSuccess compares
         * incoming tags against it to send that reply to showReceiptResult.
         */
        private val emptyLayout = "upi_collect"
    }

    /**
     * Stores the account-list reply, picks the account to show and wires the bank row to the
     * account picker. The list arrives as a JSON string at index 1 of data.response and is parsed
     * a second time, so a response array such as ["…", "[{…},{…}]"] yields two accounts.
     */
    private fun handleAccountList(accountJson: JSONObject) {
        try {
            // The raw reply is cached before anything else; a preference failure is swallowed so
            // the bank row is still filled.
            PrefUtil.putString2(VectorApp.getInstance(), "accountdata", accountJson.toString())
        } catch (_: Exception) {
        }

        this@UpiReceiveMoneyActivity.accountListJson = accountJson
        try {
            var response: String = this@UpiReceiveMoneyActivity.accountListJson.optJSONObject("data").optJSONArray("response").optString(1)
            var jSONArray = JSONArray(response)
           // Keeps selectedAccount only when the picker flagged the selection and that object has
           // at least one key; in every other case the first account is used. If the list is
           // empty, optJSONObject(0) yields null and the non-null assertion below throws into the
           // catch, leaving the bank row text as it was.
           if(this@UpiReceiveMoneyActivity.fromSelectBank == true){
               if(this@UpiReceiveMoneyActivity.selectedAccount !=null){
                   if (this@UpiReceiveMoneyActivity.selectedAccount!!.length() >0){
                       this@UpiReceiveMoneyActivity.selectedAccount = this@UpiReceiveMoneyActivity.selectedAccount
                   }
                   else {
                       this@UpiReceiveMoneyActivity.selectedAccount = jSONArray.optJSONObject(0)
                   }
               }
               else{
                   this@UpiReceiveMoneyActivity.selectedAccount = jSONArray.optJSONObject(0)
               }
           }
           else{
                this@UpiReceiveMoneyActivity.selectedAccount = jSONArray.optJSONObject(0)
            }
            try {
                this@UpiReceiveMoneyActivity.bankNameText.setText(this@UpiReceiveMoneyActivity.selectedAccount!!.optString("bankName") + " " + this@UpiReceiveMoneyActivity.selectedAccount!!.optString("accNo"))
                this@UpiReceiveMoneyActivity.bankAccTypeText.setText(this@UpiReceiveMoneyActivity.selectedAccount!!.optString("accountType", ""))
                // Builds the bank icon location from the account's "bankCode" plus a fixed suffix;
                // ImageLoader is also handed the default_bank drawable resource.
                var bankCode = "https://akam.cdn.jdmagicbox.com/images/icontent/payment_getway/" + this@UpiReceiveMoneyActivity.selectedAccount!!.optString("bankCode") + "_ic.png"
                ImageLoader.getInstance().loadImageWithDefaultListener(this@UpiReceiveMoneyActivity.bankIconImage, bankCode, 0, 0, ImageLoader.SCALE_NONE, R.drawable.default_bank, Priority.NORMAL)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reassigned on every account-list reply. The picker is started with the select-bank
            // extra set to true and without asking for a result; this screen learns of a new
            // choice only through onEvent.
            bankSelectLayout.setOnClickListener {
                try {
                    var intent = Intent(this@UpiReceiveMoneyActivity, SelfTransferActivity::class.java)
                    intent.putExtra(UpiSendMoneyActivity.getSelectBankKey(), true)
                    startActivity(intent)
                    overridePendingTransition(
                        R.anim.slide_in_up, R.anim.slide_out_up
                    )
                } catch (e: java.lang.Exception) {

                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Replaces the form with the receipt layout, binds its views and fills them from data.response
     * of the collect reply: key "2" is the status code, "1" the customer reference number, "date"
     * the date and "3" an optional detail message. The typed amount and note are copied from the
     * form views, which the lazy delegates and lateinit fields still hold even though they are no
     * longer on screen.
     */
    private fun showReceiptResult(json: JSONObject) {
        try {
            // Runs before the layout swap, so the retry overlay and spinner on the form are hidden
            // and the request text colour is restored.
            resetViews()
            setContentView(R.layout.activity_upi_receipt)
            // This is the first read of confirmationShareLayout, and it comes after setContentView
            // so the lazy lookup binds to the receipt layout's view.
            confirmationShareLayout.visibility = View.VISIBLE
            statusImage = findViewById(R.id.status_image)
            closeButton = findViewById(R.id.close_button)
            shareButton = findViewById(R.id.share_button)
            amountText = findViewById(R.id.amount_text)
            referenceText = findViewById(R.id.reference_text)
            dateText = findViewById(R.id.date_text)
            detailText = findViewById(R.id.detail_text)

            var contentLayout =
                findViewById<LinearLayout>(com.peldelia.R.id.content)
            var shareableLayout = findViewById<ScrollView>(R.id.shareable_layout)
            var requestReceiptLayout = findViewById<RelativeLayout>(R.id.reqest_receipt_layout)

            statusText = findViewById(R.id.status_text)
            noteText = findViewById(R.id.note_text)
            hiddenTopLayout = findViewById(R.id.topheaderlayout)
            // The hidden header and footer blocks and the duplicate note, detail and date texts
            // start GONE; their bottom counterparts below are filled with the same values as the
            // visible ones.
            hiddenTopLayout.visibility = View.GONE
            hiddenBottomLayout = findViewById(R.id.bottomheaderlayout)
            hiddenBottomLayout.visibility = View.GONE
            receiptAmountText = findViewById(R.id.amount_text_receipt)
            hiddenNoteText = findViewById(R.id.note_text_hidden)
            hiddenNoteText.visibility = View.GONE
            hiddenDetailText = findViewById(R.id.detail_text_hidden)
            hiddenDetailText.visibility = View.GONE
            referenceTextBottom = findViewById(R.id.reference_text_bottom)
            hiddenDateText = findViewById(R.id.date_text_hidden)
            hiddenDateText.visibility = View.GONE
            dateTextBottom = findViewById(R.id.date_text_bottom)
            noteTextBottom = findViewById(R.id.note_text_bottom)
            requestReceiptText = findViewById(R.id.request_receipt)
            bottomStatusText = findViewById(R.id.detail_text_status)
            bottomStatusIcon = findViewById(R.id.status_image_bottom)

            requestReceiptText.text = "REQUEST RECEIPT"
            hiddenNoteText.visibility = View.GONE
            hiddenDetailText.visibility = View.GONE
            // Copies the amount exactly as displayed, commas included, e.g. "1,500.50"; each
            // status branch later copies it again without trimming.
            amountText.text = amountEditText.text.toString().trim()
            receiptAmountText.text = amountEditText.text.toString().trim()
            hiddenNoteText.visibility = View.GONE
            hiddenDetailText.visibility = View.GONE
            hiddenDateText.visibility = View.GONE
            confirmationShareLayout.visibility = View.VISIBLE
            closeButton.setOnClickListener { closeScreen(closeButton) }
            if (json != null
            ) {

                try {
                    // The note row appears only when the user typed one; an empty note collapses
                    // both the top and the bottom note rows.
                    if (noteInput.text.toString().length > 0) {
                        noteTextBottom.text = "Note : " + noteInput.text
                        noteText.text = "Note : " + noteInput.text
                    } else {
                        noteTextBottom.visibility = View.GONE
                        noteText.visibility = View.GONE
                    }
                } catch (_: Exception) {

                }

                var response = json.optJSONObject("data").optJSONObject("response")
                // The status comparison ignores case, so "s" and "S" both count as success and "f"
                // and "F" as failure; any other value, including a missing key read as an empty
                // string, falls through to the pending branch.
                if (response.optString("2").equals("S", ignoreCase = true)) {
                    // Success
                    HomepageUtils.setImageResourceCompat(
                        this@UpiReceiveMoneyActivity,
                        statusImage,
                        R.drawable.success
                    )
                    HomepageUtils.setImageResourceCompat(
                        this@UpiReceiveMoneyActivity,
                        bottomStatusIcon,
                        R.drawable.success
                    )
                    statusText.text = "Status: Request Sent"
                    statusText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.upi_success_color
                        )
                    )
                    detailText.text = "Request Sent successfully"
                    amountText.text = amountEditText.text.toString()
                    // "date" and "1" are read straight from the reply; a missing key becomes an
                    // empty string after the fixed label.
                    dateText.text = "Date : " + json.optJSONObject("data")
                        .optJSONObject("response")
                        .optString("date")
                    referenceText.text = "Customer Reference Number : " + json.optJSONObject("data")
                        .optJSONObject("response")
                        .optString("1")
                    receiptAmountText.text = amountEditText.text.toString()
                    dateTextBottom.text = "Date : " + json.optJSONObject("data")
                        .optJSONObject("response")
                        .optString("date")
                    referenceTextBottom.text = "Customer Reference Number : " + json.optJSONObject(
                        "data"
                    )
                        .optJSONObject("response")
                        .optString("1")
                    bottomStatusText.text = "Request Sent successfully"
                } else if (json.optJSONObject("data").optJSONObject("response").optString("2")
                        .equals("F", ignoreCase = true)
                ) {
                    amountText.text = amountEditText.text.toString()

                    // Failed
                    HomepageUtils.setImageResourceCompat(
                        this@UpiReceiveMoneyActivity,
                        statusImage,
                        R.drawable.failed_transaction
                    )
                    statusText.text = "Status: Request Failed"
                    statusText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.upi_fail_status
                        )
                    )
                    HomepageUtils.setImageResourceCompat(
                        this@UpiReceiveMoneyActivity,
                        bottomStatusIcon,
                        R.drawable.failed_transaction
                    )
                    dateText.text =
                        "Date : " + json.optJSONObject("data").optJSONObject("response").optString("date")
                    receiptAmountText.text = amountEditText.text.toString()
                    dateTextBottom.text =
                        "Date : " + json.optJSONObject("data").optJSONObject("response")
                            .optString("date")
                    referenceTextBottom.text =
                        "Customer Reference Number : " + json.optJSONObject("data")
                            .optJSONObject("response").optString("1")
                    // The failure detail uses key "3" when it has visible characters after
                    // trimming everything at or below a space, so "  " counts as empty and the
                    // generic text is used; the bottom status line always shows the generic text.
                    try {
                        if (json.optJSONObject("data").optJSONObject("response")
                                .optString("3", "")
                                .trim { it <= ' ' }.length > 0
                        ) {
                            detailText.text = json.optJSONObject("data").optJSONObject("response")
                                .optString("3", "")
                        } else {
                            detailText.text = "Request Failed"
                        }

                        bottomStatusText.text = "Request Failed"
                    } catch (e: Exception) {
                        detailText.text = "Request Failed"
                        bottomStatusText.text = "Request Failed"
                    }
                } else {
                    // Reached for any status other than S or F: shows the pending drawable and
                    // pending colour, and fills the detail line by the same key "3" rule as the
                    // failure branch.
                    amountText.text = amountEditText.text.toString()

                    // Default/Pending
                    HomepageUtils.setImageResourceCompat(
                        this@UpiReceiveMoneyActivity,
                        statusImage,
                        R.drawable.pending_transaction
                    )
                    HomepageUtils.setImageResourceCompat(
                        this@UpiReceiveMoneyActivity,
                        bottomStatusIcon,
                        R.drawable.pending_transaction
                    )
                    dateText.text =
                        "Date : " + json.optJSONObject("data").optJSONObject("response").optString("date")
                    statusText.text = "Status: Request Pending"
                    statusText.setTextColor(
                        ContextCompat.getColor(
                            VectorApp.getInstance(),
                            R.color.upi_pending_status
                        )
                    )
                    receiptAmountText.text = amountEditText.text.toString()
                    dateTextBottom.text =
                        "Date : " + json.optJSONObject("data").optJSONObject("response")
                            .optString("date")
                    referenceTextBottom.text =
                        "Customer Reference Number : " + json.optJSONObject("data")
                            .optJSONObject("response").optString("1")

                    try {
                        if (json.optJSONObject("data").optJSONObject("response")
                                .optString("3", "")
                                .trim { it <= ' ' }.length > 0
                        ) {
                            detailText.text = json.optJSONObject("data").optJSONObject("response")
                                .optString("3", "")
                        } else {
                            detailText.text = "Request Pending"
                        }

                        bottomStatusText.text = "Request Pending"
                    } catch (e: Exception) {
                        detailText.text = "Request Pending"
                        bottomStatusText.text = "Request Pending"
                    }
                }

                // Records a share analytics event, asks for storage permission under request code
                // 9999 and calls shareReceipt straight away; onRequestPermissionsResult, keyed on
                // the same code, calls shareReceipt again when the permission is held.
                shareButton.setOnClickListener {
                    try {
                        System.out.println("Alex here set data qr code exception 12344 ")
                        try {
                            AnalyticsTracker.getInstance().trackEvent("common", "sharereceipt")
                        } catch (_: Exception) {

                        }
                        AndroidMPermissionSupport.requestStoragePermissionsWithCode(
                            this@UpiReceiveMoneyActivity,
                            9999
                        )
                        shareReceipt()

                    } catch (e: Exception) {
                        System.out.println("Alex here set data qr code exception " + e.message)
                    }
                }

                try {
                    statusImage.visibility = View.VISIBLE

                    // The shake and the drawable animation run only from Lollipop on; below that
                    // the status image is shown without motion.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val shakeAnimation = AnimationUtils.loadAnimation(
                            this@UpiReceiveMoneyActivity,
                            R.anim.shake_success
                        )
                        // The shake uses DampedCosineInterpolator with the two given arguments in
                        // place of the animation resource's own interpolator.
                        shakeAnimation.interpolator =
                            DampedCosineInterpolator(
                                0.2,
                                20.0
                            )
                        statusImage.startAnimation(shakeAnimation)
                        val drawable = statusImage.drawable
                        // Starts the drawable only if it is an animated vector of either the
                        // support-library or the platform type; any other drawable stays still
                        // while the view shakes.
                        if (drawable is AnimatedVectorDrawableCompat) {
                            animatedIconCompat = drawable
                            animatedIconCompat.start()
                        } else if (drawable is AnimatedVectorDrawable) {
                            animatedIconPlatform = drawable
                            animatedIconPlatform.start()
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Treats the soft keyboard as open when more than 128 dp of the root view lie below the
     * visible window frame. With density 3.0 the threshold is 384 px, so a root bottom of 2200 and
     * a visible bottom of 1300 give 900 and count as open. Every call also applies the result to
     * the layout through showHideOnKeyboard.
     */
    private fun isKeyboardShown(root: View): Boolean {
        val r = Rect()
        root.getWindowVisibleDisplayFrame(r)
        val dm = root.resources.displayMetrics
        val heightDiff = root.bottom - r.bottom
        val isVisible = heightDiff > 128 * dm.density
        showHideOnKeyboard(isVisible)
        return isVisible
    }

    /**
     * While the keyboard is open, the bank row, the bottom bank section, the send area and the
     * footer are hidden and upiNextButton, which dismisses the keyboard, is shown; when it closes,
     * the reverse is applied 200 ms later on the main looper.
     */
    private fun showHideOnKeyboard(ishow: Boolean) {
        try {
            if (ishow) {
                bottomBankLayout.visibility = View.GONE
                upiNextButton.visibility = View.VISIBLE
                bankSelectLayout.visibility = View.GONE
                sendMoneyLayout.visibility = View.GONE
                footerCopyrightLayout.visibility = View.GONE
            } else {
                // onGlobalLayout calls this on every layout pass, so each pass with the keyboard
                // closed queues its own delayed restore, and each one writes the same
                // visibilities.
                Handler(Looper.getMainLooper()).postDelayed({
                    bottomBankLayout.visibility = View.VISIBLE
                    bankSelectLayout.visibility = View.VISIBLE
                    sendMoneyLayout.visibility = View.VISIBLE
                    footerCopyrightLayout.visibility = View.VISIBLE
                    upiNextButton.visibility = View.GONE
                }, 200)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun shareReceipt() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            confirmationShareLayout.visibility = View.VISIBLE
            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "image/*" // For sharing the screenshot

            // Add the image URI to the intent
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                JdPayActivity.saveViewImage(confirmationShareLayout, "")
            )

            // Start the share chooser
            startActivity(Intent.createChooser(shareIntent, "Share Request Receipt"))
        } else {
            confirmationShareLayout.visibility = View.VISIBLE
            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "image/*" // For sharing the screenshot

            // Add the image URI to the intent
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                JdPayActivity.saveViewImage(confirmationShareLayout, "")
            )

            // Start the share chooser
            startActivity(Intent.createChooser(shareIntent, "Share Request Receipt"))
        }
    }

    /**
     * Enables the request button only when the amount field holds text that
     * HomepageUtils.isNonEmpty accepts; both other paths disable it and apply the disabled
     * background. The amount watcher calls this after every rewrite, so the button follows each
     * keystroke.
     */
    private fun updateRequestButton() {
        if (amountEditText.text != null && amountEditText.text.toString().length > 0) {
            if (HomepageUtils.isNonEmpty(amountEditText.text.toString())) {
                requestMoneyTextView.isEnabled = true
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    requestMoneyTextView,
                    R.drawable.enabled_buttonn_new
                )
            } else {
                requestMoneyTextView.isEnabled = false
                HomepageUtils.applyBackground(
                    VectorApp.getInstance(),
                    requestMoneyTextView,
                    R.drawable.disabled_button
                )
            }
        } else {
            requestMoneyTextView.isEnabled = false
            HomepageUtils.applyBackground(
                VectorApp.getInstance(),
                requestMoneyTextView,
                R.drawable.disabled_button
            )
        }
    }

    /**
     * Undoes showProgress: hides the retry overlay and spinner and turns the request text back to
     * white. Exceptions are swallowed, so a call made before retryLayout is assigned changes
     * nothing.
     */
    fun resetViews() {
        try {
            retryLayout.visibility = View.GONE
            progressIndicator.visibility = View.GONE
            requestMoneyTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    `in`.juspay.hypersdk.R.color.white
                )
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Shows the spinner over the request button and makes the button text transparent so only the
     * spinner is seen. Giving the retry overlay a click listener makes it clickable, so taps on it
     * are consumed instead of reaching the views underneath.
     */
    fun showProgress() {
        try {
            retryLayout.visibility = View.VISIBLE
            retryLayout.setOnClickListener { onEmptyClick(it) }
            progressIndicator.visibility = View.VISIBLE
            requestMoneyTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.peldelia.R.color.transparent
                )
            )
        } catch (_: Exception) {

        }

    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays while the activity
     * is started; onStop clears it again.
     */
    override fun onStart() {
        super.onStart()
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
            HomepageUtils.setLightStatusBar(this@UpiReceiveMoneyActivity)
        } catch (_: Exception) {

        }
    }

    /**
     * Click handler for the retry overlay; its body is empty, so a tap there has no effect beyond
     * being consumed.
     */
    private fun onEmptyClick(activity: View) {
    }

    /**
     * Hides the keyboard with both helpers, then waits 300 ms before going back, so the keyboard
     * is dismissed before the activity starts closing.
     */
    private fun onBackButtonClick(activity: View) {
        try {
            HomepageUtils.hideKeyboard(this@UpiReceiveMoneyActivity)
            HomepageUtils.hideKeyboardForced(this@UpiReceiveMoneyActivity)
            Handler(
                Looper.getMainLooper()
            ).also {
                it.postDelayed({
                    onBackPressed()
                }, 300)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Order matters here: the bus registration comes first, the layout must be set before any lazy
     * view or lateinit field is touched, and validVpaJson is read before loadPayeeDetails uses it.
     * The outer try has only a finally block, so an exception thrown here still propagates out of
     * onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            try {
                // Registering a sticky subscriber delivers the last posted ToggleState at once on
                // the main thread. The bank views are not assigned yet, so onEvent stores
                // selectedAccount and fromSelectBank and then its view update throws into its own
                // catch; the later account-list reply then shows that stored account.
                EventBus.getDefault().register(this@UpiReceiveMoneyActivity)
            } catch (_: Exception) {
            }
            setContentView(R.layout.activity_upi_receive_money)
            supportActionBar!!.hide()

            // The listener fires on every layout pass, so keyboard visibility is rechecked
            // whenever the window resizes.
            upiNextButton.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    isKeyboardShown(upiNextButton.rootView)
                }
            })

            sendDescTextView.visibility = View.GONE
            requestMoneyTextView.text =
                VectorApp.getInstance().resources.getString(R.string.request)
            headerText.text = "UPI Request Money"
            headerText.setTextColor(resources.getColor(R.color.jd_pay_text_color, theme))
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

            fromImageView.visibility = View.GONE

            // These must be assigned before handleAccountList or onEvent update the bank row; the
            // account-list reply arrives later than this point.
            retryLayout = findViewById(R.id.retryLayout)
            bankIconImage = findViewById(R.id.bankIcon)
            bankNameText = findViewById(R.id.bankNameText)
            bankSelectLayout = findViewById(R.id.bankSelectLayout)
            noteInput = findViewById(R.id.note_input)


            try {
                // Caps the note at 25 characters; requestMoney sends it as the message.
                val filterArray: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(25))
                this@UpiReceiveMoneyActivity.noteInput.filters = filterArray
            } catch (_: Exception) {

            }
            // Focuses the amount field, then 200 ms later feeds it a synthetic press and release
            // at its top-left corner, as a tap would, so the soft keyboard opens without the user
            // touching the field.
            this@UpiReceiveMoneyActivity.amountEditText.requestFocus()
            Handler(Looper.getMainLooper()).postDelayed({
                amountEditText.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN,
                        0f,
                        0f,
                        0
                    )
                )
                amountEditText.dispatchTouchEvent(
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP,
                        0f,
                        0f,
                        0
                    )
                )
            }, 200)
            // The account list is fetched asynchronously; its reply reaches handleAccountList
            // through onResponseSuccess.
            this@UpiReceiveMoneyActivity.fetchPayeeInfo()
            if (this@UpiReceiveMoneyActivity.intent != null) {
                // The payer JSON comes from the intent extra under
                // SendMoneyFragment.markerKey().
                this@UpiReceiveMoneyActivity.validVpaJson =
                    JSONObject(this@UpiReceiveMoneyActivity.intent.getStringExtra(SendMoneyFragment.markerKey()))
                try {
                    if (this@UpiReceiveMoneyActivity.validVpaJson != null) {
                        // The displayed payer name is the top-level "username" when it has visible
                        // characters, otherwise results.name.
                        if (this@UpiReceiveMoneyActivity.validVpaJson!!.optString("username", "")
                                .trim { it <= ' ' }.length > 0
                        ) {
                            this@UpiReceiveMoneyActivity.fromTextView.text =
                                this@UpiReceiveMoneyActivity.validVpaJson!!.optString("username", "")
                        } else {
                            this@UpiReceiveMoneyActivity.fromTextView.text = this@UpiReceiveMoneyActivity.validVpaJson!!.getJSONObject("results")
                                .optString("name")
                        }
                    } else {
                        this@UpiReceiveMoneyActivity.fromTextView.text = this@UpiReceiveMoneyActivity.validVpaJson!!.getJSONObject("results")
                            .optString("name")
                    }
                } catch (_: Exception) {
                }
            }
            HomepageUtils.getAmountFilter(0)
            // Reformats the amount on every edit. beforeTextChanged saves the previous value with
            // commas, the R.string.rs text and spaces removed; afterTextChanged strips the same
            // characters from the new text, applies the limits and rewrites the field with the
            // grouped form from HomepageUtils.numberToCommaString and at most two decimals.
            this@UpiReceiveMoneyActivity.amountWatcher =
                object : TextWatcher {

                    // Amount before the current edit in bare form, e.g. "1,250" is saved as
                    // "1250", and a lone "." is saved as empty; it is written back when an edit is
                    // refused.
                    private var previousText: String = ""
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        try {

                            previousText = this@UpiReceiveMoneyActivity.amountEditText.text.toString()
                            if (previousText.contains(",")) {
                                previousText = previousText.replace(",".toRegex(), "")
                            }
                            if (previousText.contains(VectorApp.getInstance().resources.getString(R.string.rs))) {
                                previousText = previousText.replace(
                                    VectorApp.getInstance().resources.getString(R.string.rs).toRegex(),
                                    ""
                                )
                            }
                            if (previousText.contains(" ")) {
                                previousText = previousText.replace(" ".toRegex(), "")
                            }
                            if (previousText == ".") {
                                previousText = ""
                            }
                        } catch (_: Exception) {
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Do nothing
                    }

                    override fun afterTextChanged(s: Editable) {
                        // Detached while rewriting because setText would otherwise call this
                        // watcher again; it is reattached at the end even if an exception was
                        // caught.
                        this@UpiReceiveMoneyActivity.amountEditText.removeTextChangedListener(this)
                        try {
                            var originalString = s.toString()
                            var formattedString = ""
                            if (originalString.contains(",")) {
                                originalString = originalString.replace(",".toRegex(), "")
                            }
                            if (originalString.contains(
                                    VectorApp.getInstance().resources.getString(R.string.rs)
                                )
                            ) {
                                originalString = originalString.replace(
                                    VectorApp.getInstance().resources.getString(R.string.rs).toRegex(),
                                    ""
                                )
                            }
                            if (originalString.contains(" ")) {
                                originalString = originalString.replace(" ".toRegex(), "")
                            }
                            // Input that HomepageUtils.isNonEmpty rejects leaves formattedString
                            // empty, so the field is cleared.
                            if (HomepageUtils.isNonEmpty(originalString)) {
                                try {
                                    // Refuses a second decimal point: if the previous value had
                                    // one and the edit ends in "." with more than one dot in
                                    // total, the previous value is restored, e.g. "12.5" then
                                    // "12.5." goes back to "12.5".
                                    if (previousText.contains(".") && originalString.last().toString() == ".") {
                                        val count = originalString.length
                                        var repeated = 0
                                        for (i in 0 until count) {
                                            if (originalString[i].toString() == ".") {
                                                repeated++
                                            }
                                        }
                                        if (repeated > 1) {
                                            originalString = previousText
                                        }
                                    }
                                } catch (_: Exception) {
                                }
                                try {
                                    // At exactly 100000 a trailing "." is refused, so no decimals
                                    // can be added at the limit.
                                    if (previousText == "100000" && originalString.last().toString() == ".") {
                                        originalString = previousText
                                    }
                                } catch (_: Exception) {

                                }
                                try {
                                    originalString.toDouble()
                                    // Values above 100000 show a toast and restore the previous
                                    // value, e.g. "10000" followed by another "1" gives "100001",
                                    // which is turned back into "10000".
                                    if (originalString.toDouble() > 100000.0) {
                                        HomepageUtils.showToastSafely(
                                            this@UpiReceiveMoneyActivity,
                                            "Payment must be at most " + VectorApp.getInstance().resources.getString(
                                                R.string.rs
                                            ) + "1,00,000"
                                        )
                                        originalString = previousText
                                    }
                                    // Only positive values are formatted; "0" or "0.0" leaves
                                    // formattedString empty, so the field is cleared as soon as it
                                    // parses to zero.
                                    if (originalString.toDouble() > 0) {
                                        if (originalString.length > 0 && originalString.contains(".")) {
                                            if (originalString == ".") {

                                            } else {
                                                // The integer part is grouped by numberToCommaString
                                                // and the fraction is cut to two digits, so
                                                // "1234.567" becomes the grouped form of 1234
                                                // followed by ".56"; a trailing dot, as in "1234.",
                                                // is kept as the grouped number plus ".".
                                                val split =
                                                    originalString.split(".")
                                                if (split[1].length > 0) {
                                                    formattedString =
                                                        HomepageUtils.numberToCommaString(split[0].toDouble()) + "." + (if (split[1].length > 2) split[1].substring(
                                                            0,
                                                            2
                                                        ) else split[1])
                                                } else {
                                                    formattedString =
                                                        HomepageUtils.numberToCommaString(split[0].toDouble()) + "."
                                                }
                                            }
                                        } else {
                                            formattedString =
                                                HomepageUtils.numberToCommaString(originalString.toDouble())
                                        }
                                    }
                                } catch (nfe: NumberFormatException) {
                                    // For text that does not parse as a number, a lone "." clears
                                    // the field and anything else is written back unchanged,
                                    // exactly as typed.
                                    if (originalString == ".") {

                                    } else {
                                        formattedString = s.toString()
                                    }
                                }
                            }
                            // The field's input filters are removed before the rewrite, because
                            // setText would otherwise pass the formatted text through them.
                            this@UpiReceiveMoneyActivity.amountEditText.filters = emptyArray()
                            this@UpiReceiveMoneyActivity.amountEditText.setText(formattedString)
                            // Puts the cursor after the last character of the rewritten text.
                            this@UpiReceiveMoneyActivity.amountEditText.setSelection(this@UpiReceiveMoneyActivity.amountEditText.text.length)
                            this@UpiReceiveMoneyActivity.updateRequestButton()
                        } catch (_: Exception) {
                        }
                        this@UpiReceiveMoneyActivity.amountEditText.addTextChangedListener(this)
                    }
                }

            // Long press and text selection are turned off on the amount field, and from
            // Marshmallow on its insertion action mode uses
            // UpiSendMoneyActivity.DisabledActionModeCallback.
            this@UpiReceiveMoneyActivity.amountEditText.isLongClickable = false
            this@UpiReceiveMoneyActivity.amountEditText.setTextIsSelectable(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this@UpiReceiveMoneyActivity.amountEditText.customInsertionActionModeCallback =
                    UpiSendMoneyActivity.DisabledActionModeCallback()
            }
            this@UpiReceiveMoneyActivity.amountEditText
                .addTextChangedListener(this@UpiReceiveMoneyActivity.amountWatcher)
            // upiNextButton is visible only while the keyboard is open and just hides it; the
            // keyboard listener then brings back the bottom controls.
            upiNextButton.setOnClickListener {
                hideKeyboardOnClick(it)
            }
            requestMoneyTextView.setOnClickListener {
                onRequestClick(it)
            }
            backImageView.setOnClickListener {
                onBackButtonClick(it)
            }
            // Runs after validVpaJson is read, since it fills the payer row from it.
            this@UpiReceiveMoneyActivity.loadPayeeDetails()
        } finally {
        }
    }

    /**
     * Hides the soft keyboard; the layout listener notices the change and restores the bottom
     * controls.
     */
    private fun hideKeyboardOnClick(view: View) {
        try {
            HomepageUtils.hideKeyboard(this@UpiReceiveMoneyActivity)
        } catch (_: Exception) {
        }
    }

    /**
     * Sticky main-thread subscriber for the bank picker's ToggleState. The event's source is
     * turned into JSON text by formParams.toJson and parsed into a JSONObject that replaces
     * selectedAccount, and the bank row is refreshed the same way handleAccountList does it.
     * Because the event is sticky, the last one posted is also delivered when onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(selectbankEvent: ToggleState) {
        try {
            this@UpiReceiveMoneyActivity.selectedAccount =
                JSONObject(VectorApp.getInstance().formParams.toJson(selectbankEvent.getSource()))
            this@UpiReceiveMoneyActivity.fromSelectBank = selectbankEvent.enabled
            this@UpiReceiveMoneyActivity.bankNameText.setText(
                this@UpiReceiveMoneyActivity.selectedAccount!!.optString("bankName") + " " + this@UpiReceiveMoneyActivity.selectedAccount!!.optString(
                    "accNo"
                )
            )
            this@UpiReceiveMoneyActivity.bankAccTypeText.setText(this@UpiReceiveMoneyActivity.selectedAccount!!.optString("accountType", ""))
            val bankCode =
                "https://akam.cdn.jdmagicbox.com/images/icontent/payment_getway/" + this@UpiReceiveMoneyActivity.selectedAccount!!.optString(
                    "bankCode"
                ) + "_ic.png"
            ImageLoader.getInstance().loadImageWithDefaultListener(
                this@UpiReceiveMoneyActivity.bankIconImage,
                bankCode,
                0,
                0,
                ImageLoader.SCALE_NONE,
                R.drawable.default_bank,
                Priority.NORMAL
            )
        } catch (_: Exception) {
        }

    }

    /**
     * Closing ends the whole activity, since the receipt is this activity's own layout rather than
     * a separate screen.
     */
    private fun closeScreen(view: View) {
        finish()
    }

    /**
     * Span for the terms link: a tap only shows a short toast, and it is drawn in the blue
     * selection colour without the default underline.
     */
    private class TermsClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Terms click")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color =
                ContextCompat.getColor(VectorApp.getInstance(), R.color.upi_selected_blue)
            ds.isUnderlineText = false
        }
    }

    /**
     * Hides the keyboard whenever the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        try {
            HomepageUtils.hideKeyboard(this)
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Unregisters from the bus joined in onCreate, so sticky events stop reaching this destroyed
     * activity.
     */
    override fun onDestroy() {

        super.onDestroy()
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
    }

    /**
     * Drops the FLAG_SECURE set in onStart.
     */
    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Routes replies by tag: a tag contained in the account-list tag goes to handleAccountList, an
     * exact match of emptyLayout goes to showReceiptResult, and other tags are ignored. Because
     * the first test uses contains, a tag that is only part of the account-list tag also matches.
     */
    override fun onResponseSuccess(response: JSONObject?, requestTag: String?, requestCode: Int) {
        if (requestTag != null && CheckBalanceActivity.getAccountListTag().contains(requestTag)) {
            this@UpiReceiveMoneyActivity.handleAccountList(response!!)
        } else if (requestTag != null && UpiReceiveMoneyActivity.emptyLayout.equals(requestTag)) {
            this@UpiReceiveMoneyActivity.showReceiptResult(response!!)
        }
    }

    override fun onResponseFailure(requestTag: String?) {

    }

    /**
     * Requests the user's bank accounts with only the common base parameters, tagged with the
     * account-list tag so the reply goes to handleAccountList; -1 is passed as the request code.
     */
    fun fetchPayeeInfo() {
        val params =
            LinkedHashMap<String, String>()
        params.putAll(
            HomepageUtils.addCommonParams(
                HomepageUtils.getBaseParams(
                    this
                ), this
            )
        )
        ResultPageApi.getInstance().fetchOffers(
            HomepageUtils.getUpiBaseUrl(),
            params,
            this,
            CheckBalanceActivity.getAccountListTag(),
            -1
        )
    }

    /**
     * Checks before sending: a payer whose results.vpa equals the user's own stored VPA, ignoring
     * case, is refused, and an empty amount or exactly "0", "0.0" or "0.00" shows a minimum-amount
     * toast. With a selected account that has a non-blank "accId", the amount is sent with commas
     * removed, e.g. "1,500.50" as "1500.50", and the progress overlay is shown.
     */
    private fun onRequestClick(view: View) {
        try {
            val vpa = PrefUtil.getStringDefault(VectorApp.getInstance(), "justdial_vpa", "")
            if (this@UpiReceiveMoneyActivity.validVpaJson != null && this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results").optString("vpa", "") != null && (vpa.equals(
                    this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results").optString(
                        "vpa", ""
                    ), ignoreCase = true
                ))
            ) {
                HomepageUtils.showToastSafely(
                    this@UpiReceiveMoneyActivity, "You cannot send request to own number"
                )
            } else if (this@UpiReceiveMoneyActivity.amountEditText.getText().toString()
                    .isNotEmpty() && this@UpiReceiveMoneyActivity.amountEditText.getText()
                    .toString().length > 0) {
                if (this@UpiReceiveMoneyActivity.amountEditText.getText()
                        .toString() == "0" || this@UpiReceiveMoneyActivity.amountEditText.getText()
                        .toString() == "0.0" || this@UpiReceiveMoneyActivity.amountEditText.getText()
                        .toString() == "0.00"
                ) {
                    HomepageUtils.showToastSafely(
                        this@UpiReceiveMoneyActivity,
                        "Payment must be at least " + VectorApp.getInstance().resources.getString(
                            R.string.rs
                        ) + " 1"
                    )
                    return
                }
                try {
                    HomepageUtils.hideKeyboard(this@UpiReceiveMoneyActivity)
                } catch ( f: Exception) {
                    f.printStackTrace()
                }
                // With no selected account, or one without "accId", nothing is sent and no message
                // is shown; an account arrives only with the account-list reply or the picker
                // event.
                if (this@UpiReceiveMoneyActivity.selectedAccount == null || this@UpiReceiveMoneyActivity.selectedAccount!!.optString("accId")
                        .length <= 0
                ) {
                } else {
                    this@UpiReceiveMoneyActivity.requestMoney(
                        this@UpiReceiveMoneyActivity.amountEditText.getText().toString().trim()
                            .replace(",", "")
                    )
                    this@UpiReceiveMoneyActivity.showProgress()
                }
            } else {
                HomepageUtils.showToastSafely(
                    this@UpiReceiveMoneyActivity,
                    "Payment must be at least " + VectorApp.getInstance().resources.getString(
                        R.string.rs
                    ) + " 1"
                )
            }
        } catch ( e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the collect request: the user is the payee, identified by the stored VPA, name and
     * mobile and by the selected account's "accId", while the payer comes from validVpaJson. The
     * call is tagged with emptyLayout, so its reply is routed to showReceiptResult.
     */
    private fun requestMoney(amount: String) {
        try {
            val params = LinkedHashMap<String, String>()
            params["amount"] = amount
            params["payee_virtual_address"] = PrefUtil.getString2(
                VectorApp.getInstance(), "justdial_vpa"
            )
            // The payer VPA is results.vpa with surrounding whitespace trimmed.
            params["payer_virtual_address"] = this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results")
                .optString("vpa").trim()
            params["payee_vpa_type"] = "VA"
            params["payee_account_id"] = this@UpiReceiveMoneyActivity.selectedAccount!!.optString("accId")
            params["payee_name"] = PrefUtil.getString2(
                VectorApp.getInstance(), "jd_user_name"
            )
            params["payee_mobile"] = PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            )
            params["payer_mobile"] = this@UpiReceiveMoneyActivity.validVpaJson!!.optString("usermobile")
            params["payer_number"] = this@UpiReceiveMoneyActivity.validVpaJson!!.optString("usermobile")
            params["payer_name"] = this@UpiReceiveMoneyActivity.validVpaJson!!.optString("username")
            params["capability"] = "CAPABILITY"
            // The note is sent as the message, or an empty string when none was typed.
            if (this@UpiReceiveMoneyActivity.noteInput.getText() == null || this@UpiReceiveMoneyActivity.noteInput.getText().length <= 0) {
                params["message"] = ""
            } else {
                params["message"] = this@UpiReceiveMoneyActivity.noteInput.getText().toString()
            }
            params["senders_mobile"] = PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_number", ""
            )
            params["register_vpa"] = PrefUtil.getString2(
                VectorApp.getInstance(), "justdial_vpa"
            )
            params["payer_account_id"] = this@UpiReceiveMoneyActivity.selectedAccount!!.optString("accId")
            params["payee_ifsc"] = ""
            params["expiry_time"] = "60"

            // The common parameters are added last; putAll replaces the value of any key already
            // set above, so a shared key ends up with the common value.
            params.putAll(HomepageUtils.addCommonParams(HomepageUtils.getBaseParams(this@UpiReceiveMoneyActivity), this@UpiReceiveMoneyActivity))
            ResultPageApi.getInstance().fetchCoupons(HomepageUtils.getUpiBaseUrl(), params, this@UpiReceiveMoneyActivity, emptyLayout, -1)
        } catch ( ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Fills the payer row: the VPA text, the user's own picture in fromImageView, and the payer
     * picture from "userpic", else results.image, else a coloured initials badge. It then builds
     * the terms line, replacing the "####" placeholder word in the terms string with the clickable
     * terms text.
     */
    private fun loadPayeeDetails() {
        try {
            // The VPA row shows results.vpa when validVpaJson exists; otherwise the row is hidden.
            if (this@UpiReceiveMoneyActivity.validVpaJson != null && this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results").optString("vpa", "") != null) {
                this@UpiReceiveMoneyActivity.vpaText.setText(this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results").optString("vpa", ""))
            } else {
                this@UpiReceiveMoneyActivity.vpaText.setVisibility(View.GONE)
            }
            ImageLoader.getInstance().loadImageWithDefaultListener(
                this@UpiReceiveMoneyActivity.fromImageView,
                PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "profile_image_bitmap",
                    ""
                ),
                0,
                0,
                ImageLoader.SCALE_BLUR,
                R.drawable.blank_payy,
                Priority.HIGH
            )
            // Picture choice: top-level "userpic" wins when it has visible characters, then
            // results.image; with neither, the picture view is hidden and the initials badge is
            // shown.
            if (this@UpiReceiveMoneyActivity.validVpaJson != null && this@UpiReceiveMoneyActivity.validVpaJson!!.optString(
                    "userpic",
                    ""
                ).trim { it <= ' ' }.length > 0
            ) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    this@UpiReceiveMoneyActivity.toImageView,
                    this@UpiReceiveMoneyActivity.validVpaJson!!.optString("userpic", ""),
                    0,
                    0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.blank_payy,
                    Priority.HIGH
                )
            } else if (this@UpiReceiveMoneyActivity.validVpaJson != null && this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results")
                    .optString("image") != null && this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results")
                    .optString("image").trim { it <= ' ' }.length > 0
            ) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    this@UpiReceiveMoneyActivity.toImageView,
                    this@UpiReceiveMoneyActivity.validVpaJson!!.optJSONObject("results").optString(
                        "image"
                    ),
                    0,
                    0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.blank_payy,
                    Priority.HIGH
                )
            } else {
                this@UpiReceiveMoneyActivity.toImageView.setVisibility(View.GONE)
                this@UpiReceiveMoneyActivity.payeeImageLayout.setVisibility(View.VISIBLE)
                try {
                    // Picks an index from 0 to size - 1 inclusive, e.g. six colours give 0 to 5;
                    // an empty array makes nextInt throw, which is caught, and the badge keeps its
                    // layout background.
                    val rnd = this@UpiReceiveMoneyActivity.random.nextInt(
                        this@UpiReceiveMoneyActivity.backgroundColors.size - 1 - 0 + 1
                    ) + 0
                    this@UpiReceiveMoneyActivity.payeeImageLayout
                        .setBackgroundResource(this@UpiReceiveMoneyActivity.backgroundColors[rnd])
                } catch ( ex23: Exception) {
                }
                try {
                    // The badge text comes from "username" when non-blank, else results.name,
                    // passed through HomepageUtils.firstLetterUpper; with neither, the badge text
                    // is emptied.
                    if (this@UpiReceiveMoneyActivity.validVpaJson != null && this@UpiReceiveMoneyActivity.validVpaJson!!.optString(
                            "username",
                            ""
                        ).trim { it <= ' ' }.length > 0
                    ) {
                        this@UpiReceiveMoneyActivity.defaultNameText.setText(
                            HomepageUtils.firstLetterUpper(
                                this@UpiReceiveMoneyActivity.validVpaJson!!.optString(
                                    "username",
                                    ""
                                )
                            )
                        )
                    } else if (this@UpiReceiveMoneyActivity.validVpaJson!!.getJSONObject("results")
                            .optString("name", "").trim { it <= ' ' }.length > 0) {
                        this@UpiReceiveMoneyActivity.defaultNameText.setText(
                            HomepageUtils.firstLetterUpper(
                                this@UpiReceiveMoneyActivity.validVpaJson!!.getJSONObject("results")
                                    .optString(
                                        "name",
                                        ""
                                    )
                            )
                        )
                    } else {
                        this@UpiReceiveMoneyActivity.defaultNameText.setText("")
                    }
                } catch ( ex: Exception) {
                }
            }
            val termsStr = VectorApp.getInstance().resources.getString(R.string.send_money_terms_of_use)
            // Splitting on single spaces turns each word into its own span with a space appended,
            // so the rebuilt text ends with one trailing space.
            val words = termsStr.split(" ")
            val ssb = SpannableStringBuilder()
            for (word in words) {
                // The placeholder word is matched ignoring case and replaced with the terms text
                // plus a space, which carries a FontIndexSpan, the click span and a blue colour
                // over its whole length.
                if ("####".equals(word, ignoreCase = true)) {
                    val clickableSpan = TermsClickableSpan()
                    val clickableText = VectorApp.getInstance().resources.getString(
                        R.string.terms_of_use
                    ) + " "
                    val linkWithSpace = SpannableString(clickableText)
                    linkWithSpace.setSpan(
                        FontIndexSpan(3),
                        0,
                        linkWithSpace.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    linkWithSpace.setSpan(
                        clickableSpan,
                        0,
                        linkWithSpace.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    linkWithSpace.setSpan(
                        ForegroundColorSpan(
                            VectorApp.getInstance().resources.getColor(
                                R.color.upi_selected_blue
                            )
                        ), 0, linkWithSpace.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.append(linkWithSpace)
                } else {
                    val htmlText = word + " "
                    // Each ordinary word is parsed with Html.fromHtml on its own and then coloured
                    // with the terms text colour.
                    val span = SpannableString(Html.fromHtml(htmlText))
                    span.setSpan(
                        ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.jd_pay_terms_text_color)),
                        0,
                        span.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ssb.append(span)
                }
            }
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the terms
            // link would not respond.
            this@UpiReceiveMoneyActivity.termsTextView.setMovementMethod(LinkMovementMethod.getInstance())
            this@UpiReceiveMoneyActivity.termsTextView.setText(ssb, TextView.BufferType.SPANNABLE)
        } catch ( e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the storage request made from the share button: with permission the receipt is
     * shared, when the permission is permanently denied a settings dialog is shown with code 3333,
     * and a plain denial does nothing further.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val data = HashMap<String, String>()
        when (requestCode) {
            9999 -> {
                if (AndroidMPermissionSupport.hasStoragePermissions(this@UpiReceiveMoneyActivity)) {
                    shareReceipt()
                } else if (AndroidMPermissionSupport.isStoragePermanentlyDenied(this@UpiReceiveMoneyActivity)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(
                        this@UpiReceiveMoneyActivity,
                        "Your Storage permission is disable for Justdial, please enable Storage permission , Go to Settings ---> Permission ---> Storage",
                        3333,
                        null
                    )
                }
            }
        }
    }
}
