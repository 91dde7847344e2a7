/*
 * Runs a send-money screen where the user pays a payee either from launch extras (compname,
 * areaname, docid, comppic) or from an order looked up by the "oid" extra, with a login detour
 * first when the user is logged out. Proceeding opens a gateway page directly when the order
 * lookup returned pg_url. Otherwise submitPayment posts the amount and note, and
 * onProcessTransactionResult builds the gateway page from the returned order id. Both routes open
 * InternalWebview under paymentRequestCode, and onActivityResult either finishes or switches to a
 * pending receipt that polls a success endpoint. Network replies come back through
 * onResponseSuccess and onResponseFailure, which are routed by request tag. Shared flags steer the
 * screen: paymentFailed locks the proceed button, and paymentState (0 idle, 1 success check in
 * flight, 2 success shown) gates the back key.
 */
package com.velrevan.search.jdpayupi

import android.annotation.SuppressLint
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
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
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
import androidx.transition.Slide
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.android.volley.Response
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.CircleTransformation
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.resultpage.ResultPageApi
import com.velrevan.search.social.events.PaymentRefreshEvent
import com.velrevan.search.util.DampedCosineInterpolator
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.webview.AndroidMPermissionSupport
import com.velrevan.search.webview.InternalWebview
import com.velrevan.search.webview.PrefUtil

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class JdPaySendMoneyConfirmationActivity : AppCompatActivity(), ResponseListener {
    /**
     * Three-letter month names read from application resources when the activity is constructed,
     * indexed directly by Calendar.MONTH, so index 0 is the first month.
     */
    private val monthNames: Array<String> =
        VectorApp.getInstance().resources.getStringArray(R.array.monthsFirstThree)

    /**
     * Set only by fetchPaymentSuccess from the pending URL's oid; it is then shown as "OrderId" on
     * the receipt and sent as oid in the tagging page URL.
     */
    private var orderId: String? = ""
    /**
     * 0 means idle, 1 means a success check is in flight and onBackPressed ignores the key, and 2
     * means the success response arrived; a failed success request puts it back to 0.
     */
    private var paymentState: Int = 0
    /**
     * Filled from the order-details response's pg_url, where optString yields "" when the key is
     * missing. When it is non-blank, the proceed button opens this page directly instead of
     * calling submitPayment.
     */
    private var pgUrl: String = ""
    var note: String? = ""

    /**
     * Order id returned by the processjdpaypayment request. onActivityResult compares the
     * webview's returned "orderid" against it, ignoring case, to decide whether to simply finish.
     */
    private var pendingOrderId: String = ""
    /**
     * Becomes "1" only in setupHeader when the qrcode extra is exactly "1"; submitPayment forwards
     * it as qrorder, so order mode always sends "0".
     */
    private var qrFlag: String = "0"
    /**
     * Used only to pick a random placeholder background from backgroundResIds.
     */
    private val random: Random = Random()
    /**
     * Background drawables for the initials placeholder, shared with JdPayActivity.iconIds.
     */
    val backgroundResIds: IntArray = JdPayActivity.iconIds
    /**
     * Request code for the gateway webview, kept distinct from 997, which is used for the login
     * screen.
     */
    private val paymentRequestCode: Int = 1117
    /**
     * Last height difference measured by setupKeyboardListener; an unchanged value makes the
     * layout callback return early.
     */
    private var keyboardHeight: Int = 0
    /**
     * Written by setupKeyboardListener and read by the backImage click handler to decide whether
     * to hide the keyboard and delay the back action.
     */
    private var keyboardShown: Boolean = false

    // Views
    private lateinit var backImage: ImageView
    private lateinit var proceedButton: TextView
    private lateinit var descriptionText: TextView
    private lateinit var termsText: TextView
    private lateinit var termsCheckBox: CheckBox
    private lateinit var amountEdit: EditText
    private lateinit var titleText: TextView
    private lateinit var companyImage: ImageView
    private lateinit var profileImage: ImageView
    private lateinit var backButton: AppCompatImageView
    private lateinit var shareButton: AppCompatImageView
    /**
     * Set to true only when the order lookup reports an error, and nothing shown resets it. It
     * makes proceed clicks do nothing and keeps updateProceedButton forcing the gray, disabled
     * state.
     */
    private var paymentFailed: Boolean = false
    private lateinit var amountText: TextView
    private lateinit var statusMessageText: TextView
    private lateinit var noteLabelText: TextView
    private lateinit var statusText: TextView
    private lateinit var dateText: TextView
    private lateinit var fromText: TextView
    private lateinit var toText: TextView
    private lateinit var orderIdText: TextView
    private lateinit var referenceText: TextView
    private lateinit var tagButton: TextView
    /**
     * Nullable, unlike the other views, so every use checks or asserts it; initViews limits it to
     * 25 characters.
     */
    private var noteEdit: AppCompatMultiAutoCompleteTextView? = null
    private lateinit var amountReceiptText: TextView
    private lateinit var toReceiptText: TextView
    private lateinit var fromReceiptText: TextView
    private lateinit var orderIdReceiptText: TextView
    private lateinit var referenceReceiptText: TextView
    private lateinit var dateReceiptText: TextView
    private lateinit var noteReceiptText: TextView
    private lateinit var dividerView: View
    /**
     * Kept as a field so showOrderDetails can detach it before writing the server amount, which
     * stops the watcher from reformatting that value.
     */
    private lateinit var amountWatcher: TextWatcher
    private lateinit var successImage: AppCompatImageView
    private lateinit var pendingImage: AppCompatImageView
    /**
     * Hold whichever animated vector type the success image drawable turns out to be, so its
     * animation can be started; at most one of the two is set.
     */
    private var animatedVectorCompat: AnimatedVectorDrawableCompat? = null
    private var animatedVector: AnimatedVectorDrawable? = null

    // findViewById properties
    private val toNameView: TextView by lazy { findViewById(R.id.jdPaySendMoneyToName) }
    private val contentLayout: RelativeLayout by lazy { findViewById(R.id.contentLayout) }
    private val defaultTextView: TextView by lazy { findViewById(R.id.default_initials_text) }
    private val progressLayout: RelativeLayout by lazy { findViewById(R.id.progressLay) }
    private val mainScroll: ScrollView by lazy { findViewById(R.id.jdPaySendMoneyMainLay) }
    /**
     * The confirmation scroll shows the on-screen pending or success details, while shareScroll
     * holds the receipt copy that shareReceipt renders to an image.
     */
    private val confirmationScroll: ScrollView by lazy { findViewById(R.id.usendmoneyconfirmationscroll) }
    private val confirmationLayout: RelativeLayout by lazy { findViewById(R.id.usendmoneyconfirmationLayout) }
    private val shareScroll: ScrollView by lazy { findViewById(R.id.usendmoneyshareScroll) }
    private val progressBar: CircularProgressIndicator by lazy { findViewById(R.id.roundProgressBar) }
    private val loaderLayout: RelativeLayout by lazy { findViewById(R.id.loader) }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // initViews must run before setupListeners, because setupListeners reads lateinit views
        // that initViews assigns after setContentView.
        super.onCreate(savedInstanceState)
        initViews()
        setupListeners()

        // A non-blank oid extra puts the screen in order mode. The form is hidden behind the
        // progress layout until showOrderDetails runs, which needs either a logged-in user or a
        // login round trip first.
        var isLoading = false
        // The trim removes spaces and control characters, so an oid made only of whitespace counts
        // as absent; initViews repeats this exact test.
        if (intent != null && intent.getStringExtra("oid") != null && intent.getStringExtra("oid")!!.trim { it <= ' ' }.isNotEmpty()) {
            mainScroll.visibility = View.GONE
            progressLayout.visibility = View.VISIBLE
            val isLoggedIn = HomepageUtils.isLoggedIn()
            if (isLoggedIn) {
                fetchOrderDetails()
            } else {
                val loginIntent = Intent(this, LoginActivity::class.java)
                // The calledFrom marker travels through the login screen inside VERIFICATIONOBJ,
                // and onActivityResult only fetches order details when it comes back as
                // "fromjdpaysendmoney".
                val json = JSONObject()
                try {
                    json.put("calledFrom", "fromjdpaysendmoney")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                loginIntent.putExtra("VERIFICATIONOBJ", json.toString())
                startActivityForResult(loginIntent, 997)
            }
            isLoading = true
        }

        // Direct mode shows the form immediately and lets setupHeader draw the payee image and
        // terms text; in order mode showOrderDetails does that drawing.
        if (!isLoading) {
            mainScroll.visibility = View.VISIBLE
            progressLayout.visibility = View.GONE
            setupHeader()
        }

        // On every layout pass, isKeyboardShown measures the window and swaps the next button with
        // the bottom bar. This detector is separate from setupKeyboardListener, which alone sets
        // keyboardShown.
        val obs = findViewById<AppCompatImageView>(R.id.upi_next_button).viewTreeObserver
        obs.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rootView = findViewById<AppCompatImageView>(R.id.upi_next_button).rootView
                isKeyboardShown(rootView)
            }
        })
        // Attaching any click listener makes the loader layout clickable, which is what lets it
        // consume taps; the body stays empty on purpose.
        loaderLayout.setOnClickListener {
            // Swallows clicks while the loader is shown
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // The action bar is hidden and the layout inflated here first, because every lookup below
        // and all lazy view properties depend on this content view.
        supportActionBar?.hide()
        setContentView(R.layout.jdpaywithupisendmoney)

        val sendHeaderText = findViewById<TextView>(R.id.jdPaySendMoneyHeaderText)
        backButton = findViewById(R.id.jdPaySendMoneyBack)
        shareButton = findViewById(R.id.jdPaySendMoneyShare)
        profileImage = findViewById(R.id.jdPaySendMoneyProfileImage)
        companyImage = findViewById(R.id.jdPaySendMoneyCompanyImage)
        titleText = findViewById(R.id.jdPaySendMoneyToTitle)
        amountEdit = findViewById(R.id.jdPaySendMoneyAmountEdit)
        termsCheckBox = findViewById(R.id.jdPaySendMoneyAgreeCheckBox)
        termsText = findViewById(R.id.jdPaySendMoneyAgreeText)
        descriptionText = findViewById(R.id.jdPaySendMoneyDescription)
        proceedButton = findViewById(R.id.jdPaySendMoneyButton)
        backImage = findViewById(R.id.backButtonImage)
        noteEdit = findViewById<AppCompatMultiAutoCompleteTextView>(R.id.jdPaySendMoneyMessage)
        successImage = findViewById(R.id.paymentSuccessImage)
        pendingImage = findViewById(R.id.paymentPendingImage)

        val confirmImageText = findViewById<TextView>(R.id.paymentStatusImageText)
        amountText = findViewById(R.id.usendmoneyamountText)
        statusMessageText = findViewById(R.id.usendmoneyamountStatus)
        noteLabelText = findViewById(R.id.usendmoneynotetext)
        statusText = findViewById(R.id.usendmoneystatusTitletext)
        dateText = findViewById(R.id.usendmoneydateTitletext)
        fromText = findViewById(R.id.usendmoneyfromTitletext)
        toText = findViewById(R.id.usendmoneytoTitletext)
        orderIdText = findViewById(R.id.usendmoneyorderidTitletext)
        referenceText = findViewById(R.id.usendmoneytxnidTitletext)
        val sharetitle = findViewById<TextView>(R.id.usendmoneyShareTitletext)
        val viewtext = findViewById<TextView>(R.id.dotsString)
        val content = findViewById<LinearLayout>(R.id.content)
        dividerView = findViewById(R.id.redDivider)
        val jdLogo = findViewById<AppCompatImageView>(R.id.usendmoneyjdlogo)
        tagButton = findViewById(R.id.Tagyourorder)

        amountReceiptText = findViewById(R.id.sharereceiptamount)
        toReceiptText = findViewById(R.id.sharereceiptto)
        fromReceiptText = findViewById(R.id.sharereceiptfrom)
        orderIdReceiptText = findViewById(R.id.sharereceiptorderid)
        referenceReceiptText = findViewById(R.id.sharereceipttxnid)
        dateReceiptText = findViewById(R.id.sharereceiptdate)
        noteReceiptText = findViewById(R.id.sharereceiptnote)

        sendHeaderText.text = VectorApp.getInstance().resources.getString(R.string.upi_send_money_title)
        // Registered after setContentView, because it reads the lazy mainScroll.
        setupKeyboardListener()

        if (intent != null) {
            var hasOrderId = false
            // Same test as in onCreate: the payee header is filled from the compname and areaname
            // extras only when no order id was passed.
            if (intent != null && intent.getStringExtra("oid") != null && intent.getStringExtra("oid")!!.trim { it <= ' ' }.isNotEmpty()) {
                hasOrderId = true
            }
            if (!hasOrderId) {
                try {
                    var isNoneEmpty = false
                    // Both compname and areaname must be non-blank to use the combined form. For
                    // example, compname "Shop" with areaname " East " gives "Shop (East)", because
                    // only the area is trimmed. Otherwise just compname is shown. An absent
                    // compname makes the !! throw, and the catch below ends the header setup.
                    if (intent.getStringExtra("compname") != null && intent.getStringExtra("compname")!!.trim { it <= ' ' }.isNotEmpty() && intent.getStringExtra("areaname") != null && intent.getStringExtra("areaname")!!.trim { it <= ' ' }.isNotEmpty()) {
                        isNoneEmpty = true
                    }
                    if (isNoneEmpty) {
                        titleText.text = VectorApp.getInstance().resources.getString(R.string.upi_to_title)
                        toNameView.text = intent.getStringExtra("compname") + " (" + intent.getStringExtra("areaname")!!.trim { it <= ' ' } + ")"
                        // The "####" placeholder in send_money_desc is replaced by the raw
                        // compname extra.
                        val description = VectorApp.getInstance().resources.getString(R.string.send_money_desc).replace("####", intent.getStringExtra("compname")!!)
                        descriptionText.text = description
                    } else {
                        titleText.text = VectorApp.getInstance().resources.getString(R.string.upi_to_title)
                        toNameView.text = intent.getStringExtra("compname")
                        val description = VectorApp.getInstance().resources.getString(R.string.send_money_desc).replace("####", intent.getStringExtra("compname")!!)
                        descriptionText.text = description
                    }
                } catch (e: Exception) {
                    // Ignored
                }

                // Focus is given at once, and after 200 ms a synthetic down/up pair at (0,0) is
                // sent so the amount field reacts as if tapped and brings up the soft keyboard
                // once the layout has settled.
                amountEdit.requestFocus()
                Handler(Looper.getMainLooper()).postDelayed({
                    amountEdit.dispatchTouchEvent(
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0
                        )
                    )
                    amountEdit.dispatchTouchEvent(
                        MotionEvent.obtain(
                            SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_UP, 0.0f, 0.0f, 0
                        )
                    )
                }, 200)
            }

            backButton.setOnClickListener { onBackPressed() }
            shareButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {
                        println("Arjun here set data qr code exception 12344 ")
                        try {
                            AnalyticsTracker.getInstance().trackEvent("common", "sharereceipt")
                        } catch (exception: Exception) {
                            // Ignored
                        }
                        // Storage permission is requested with code 9999, and shareReceipt is then
                        // called in the same click, right after the request is issued.
                        AndroidMPermissionSupport.requestStoragePermissionsWithCode(this@JdPaySendMoneyConfirmationActivity, 9999)
                        shareReceipt()
                    } catch (e: Exception) {
                        println("Arjun here set data qr code exception " + e.message)
                    }
                }
            })
        }

        try {
            // Assigning the array replaces any filters set in the layout, leaving a single
            // 25-character cap on the note.
            val FilterArray = arrayOfNulls<InputFilter>(1)
            FilterArray[0] = InputFilter.LengthFilter(25)
            noteEdit!!.filters = FilterArray
        } catch (e: Exception) {
            // Ignored
        }

        try {
            if (noteEdit != null) {
                // On the IME "next" action, three separate keyboard helpers run, each in its own
                // try so that one failing does not skip the others. Returning false leaves the
                // action unconsumed.
                noteEdit!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        try {
                            HomepageUtils.hideKeyboardDelayed(this@JdPaySendMoneyConfirmationActivity)
                        } catch (e: Exception) {
                            // Ignored
                        }

                        try {
                            HomepageUtils.hideKeyboardIfActive(this@JdPaySendMoneyConfirmationActivity)
                        } catch (e: Exception) {
                            // Ignored
                        }

                        try {
                            HomepageUtils.toggleKeyboard(this@JdPaySendMoneyConfirmationActivity)
                        } catch (e: Exception) {
                            // Ignored
                        }

                    }
                    false
                })
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    /**
     * Replies are routed by tag: processjdpaypayment opens the gateway, getorderiddetails fills
     * the form, and paymentSuccessJdPay marks state 2 and draws the receipt. Any other tag is
     * ignored and the loader stays as it was.
     */
    override fun onResponseSuccess(JtData: JSONObject?, requestTag: String?, networkTime: Int) {
        if (requestTag != null && "processjdpaypayment" == requestTag) {
            onProcessTransactionResult(JtData)
            hideLoading()
        } else if (requestTag != null && "getorderiddetails" == requestTag) {
            hideLoading()
            showOrderDetails(JtData)
        } else if (requestTag != null && "paymentSuccessJdPay" == requestTag) {
            hideLoading()
            paymentState = 2
            showPaymentSuccess(JtData)
        }
    }

    /**
     * The loader is hidden for every failing tag. Only the payment request shows a retry toast,
     * and a failed success check returns paymentState to 0 so the back key works again.
     */
    override fun onResponseFailure(requestTag: String?) {
        hideLoading()
        if (requestTag != null && "processjdpaypayment" == requestTag) {
            HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.try_later))
        } else if (requestTag != null && "paymentSuccessJdPay" == requestTag) {
            paymentState = 0
        }
    }

    // Payment logic

    private fun setupHeader() {
        try {
            // This is the only place qrFlag is set, and setupHeader runs only in direct mode.
            if (intent != null && "1" == intent.getStringExtra("qrcode")) {
                qrFlag = "1"
            }
            // Both header paths load the user's own picture from the "profile_image_bitmap"
            // preference, passing "" when it is unset, with a blur scale and the default profile
            // drawable.
            ImageLoader.getInstance().loadImageWithDefaultListener(
                profileImage,
                PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_image_bitmap", ""),
                0, 0,
                ImageLoader.SCALE_BLUR,
                R.drawable.ic_default_profile_update,
                Priority.HIGH
            )

            var loaded = false
            // Non-blank comppic is loaded through the Glide chain into companyImage. The
            // listener's onException swaps in the same initials placeholder as the branch
            // below, and both overrides return false.
            if (intent != null && intent.getStringExtra("comppic") != null && intent.getStringExtra("comppic")!!.trim { it <= ' ' }.isNotEmpty()) {
                Glide.with(VectorApp.getInstance()).load(intent.getStringExtra("comppic"))
                    .dontAnimate().crossFade().bitmapTransform(CircleTransformation(VectorApp.getInstance()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_default_profile_update)
                    .listener(object : RequestListener<String, GlideDrawable?> {
                        override fun onException(e: Exception, model: String?, target: Target<GlideDrawable?>, isFirstResource: Boolean): Boolean {
                            try {
                                companyImage.visibility = View.GONE
                                contentLayout.visibility = View.VISIBLE
                                try {
                                    // The expression reduces to random.nextInt(size), giving an
                                    // index from 0 to size - 1, so a size of 5 gives 0 to 4. An
                                    // empty array makes nextInt throw, and the catch leaves the
                                    // background unchanged.
                                    val index = 0 + random.nextInt(backgroundResIds.size - 1 - 0 + 1)
                                    contentLayout.setBackgroundResource(backgroundResIds[index])
                                } catch (exception: Exception) {
                                    // Ignored
                                }

                                if (intent.getStringExtra("compname") != null && intent.getStringExtra("compname")!!.trim { it <= ' ' }.isNotEmpty()) {
                                    // The placeholder text is HomepageUtils.firstLetterUpper
                                    // applied to compname; a blank or absent name leaves it empty.
                                    defaultTextView.text = HomepageUtils.firstLetterUpper(intent.getStringExtra("compname"))
                                } else {
                                    defaultTextView.text = ""
                                }
                            } catch (exception: Exception) {
                                // Ignored
                            }

                            return false
                        }

                        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable?>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    })
                    .into(companyImage)
                // This only records that the image request was issued; if the load fails, the
                // listener above handles the fallback.
                loaded = true
            }

            if (!loaded) {
                try {
                    companyImage.visibility = View.GONE
                    contentLayout.visibility = View.VISIBLE
                    try {
                        val index = 0 + random.nextInt(backgroundResIds.size - 1 - 0 + 1)
                        contentLayout.setBackgroundResource(backgroundResIds[index])
                    } catch (exception: Exception) {
                        // Ignored
                    }

                    if (intent.getStringExtra("compname") != null && intent.getStringExtra("compname")!!.trim { it <= ' ' }.isNotEmpty()) {
                        defaultTextView.text = HomepageUtils.firstLetterUpper(intent.getStringExtra("compname"))
                    } else {
                        defaultTextView.text = ""
                    }
                } catch (exception: Exception) {
                    // Ignored
                }

            }

            // Terms text
            val termsString = VectorApp.getInstance().resources.getString(R.string.send_money_terms_of_use)
            val titlesArray = termsString.split(" ")
            val stringBuilder = SpannableStringBuilder()
            for (title in titlesArray) {
                if ("####".equals(title, ignoreCase = true)) {
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Tapping the link opens the user terms page in the app's internal
                            // webview.
                            HomepageUtils.openInternalWebview(this@JdPaySendMoneyConfirmationActivity, "https://wap.findbook.example/jdpay2/#/terms_conditions_user?backcall=jdext")
                        }

                        // Overriding the draw state keeps the link in header_red without the
                        // default underline that ClickableSpan applies.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(VectorApp.getInstance(), R.color.header_red)
                            ds.isUnderlineText = false
                        }
                    }

                    val stringWithSpace = VectorApp.getInstance().resources.getString(R.string.terms_of_use) + " "
                    val spannableString = SpannableString(stringWithSpace)
                    // FontIndexSpan(3), the click span and the color span all cover the whole link
                    // text, including its trailing space.
                    spannableString.setSpan(FontIndexSpan(3), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(clickableSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(
                        ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.header_red)),
                        0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringBuilder.append(spannableString)
                    continue
                }
                val spannableString = SpannableString(Html.fromHtml("$title "))
                spannableString.setSpan(
                    ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.black_75)),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilder.append(spannableString)
            }

            // Without LinkMovementMethod, the ClickableSpan would never receive taps.
            termsText.movementMethod = LinkMovementMethod.getInstance()
            termsText.setText(stringBuilder, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setupListeners() {
        try {
            val imageButton = findViewById<AppCompatImageView>(R.id.upi_next_button)
            // The floating next button only dismisses the keyboard; it does not submit anything.
            imageButton.setOnClickListener {
                try {
                    HomepageUtils.hideKeyboardDelayed(this@JdPaySendMoneyConfirmationActivity)
                } catch (e: Exception) {
                    // Ignored
                }
            }

            // When keyboardShown is true, the keyboard is hidden first and the back action waits
            // 300 ms, then runs only if the activity is not already finishing.
            backImage.setOnClickListener {
                try {
                    if (keyboardShown) {
                        HomepageUtils.hideKeyboardDelayed(this@JdPaySendMoneyConfirmationActivity)
                        HomepageUtils.hideKeyboardIfActive(this@JdPaySendMoneyConfirmationActivity)
                        Handler(Looper.getMainLooper()).postDelayed({
                            try {
                                if (!isFinishing) {
                                    onBackPressed()
                                }
                            } catch (e: Exception) {
                                // Ignored
                            }
                        }, 300L)
                    } else if (!isFinishing) {
                        onBackPressed()
                    }
                } catch (e: Exception) {
                    // Ignored
                }
            }

            // Each step runs in its own try so that a keyboard or analytics failure cannot block
            // the payment step. Once paymentFailed is set, a click only hides the keyboard and
            // tracks the event.
            proceedButton.setOnClickListener {
                try {
                    HomepageUtils.hideKeyboardDelayed(this@JdPaySendMoneyConfirmationActivity)
                } catch (e: Exception) {
                    // Ignored
                }

                try {
                    trackFormEvent("proceedtopg", "jdpay_send business", "JDPay Proceed to Pg")
                } catch (e: Exception) {
                    // Ignored
                }

                try {
                    if (!paymentFailed) {
                        if (pgUrl.trim { it <= ' ' }.isNotEmpty()) {
                            // The flags are appended to pgUrl as stored, so pgUrl is expected to
                            // already hold a query string. displayUrl drops "&hide_header=1" and
                            // then every "?" and "&". For example, "p?id=5" becomes
                            // "p?id=5&hide_header=1&backcall=1", and the display value becomes
                            // "pid=5backcall=1".
                            val urlWithParams = pgUrl + "&hide_header=1&backcall=1"
                            val updatedUrl = HomepageUtils.addJdliteAndVersion(urlWithParams, this@JdPaySendMoneyConfirmationActivity)
                            val intent = Intent(this@JdPaySendMoneyConfirmationActivity, InternalWebview::class.java)
                            val displayUrl = urlWithParams.replace("&hide_header=1", "")
                                .replace("?&hide_header=1", "")
                                .replace("?", "")
                                .replace("&", "")
                            intent.putExtra("originalUrl", displayUrl)
                            intent.putExtra("url", updatedUrl)
                            intent.putExtra("header", "Findbook")
                            intent.putExtra("fromjdpaysendmoney", true)
                            // The gateway outcome comes back in onActivityResult under
                            // paymentRequestCode.
                            startActivityForResult(intent, paymentRequestCode)
                        } else {
                            // The displayed amount carries grouping commas, the R.string.rs text
                            // and spaces, and all of these are stripped before sending. For
                            // example, "12,345" is submitted as "12345". Note that the rs text is
                            // compiled as a regex pattern.
                            var amount = amountEdit.text.toString().trim { it <= ' ' }
                            if (amount.contains(",")) {
                                val pattern = Pattern.compile(",")
                                val matcher = pattern.matcher(amount)
                                amount = matcher.replaceAll("")
                            }
                            val rupeeSymbol = VectorApp.getInstance().resources.getString(R.string.rs)
                            if (amount.contains(rupeeSymbol)) {
                                val pattern = Pattern.compile(rupeeSymbol)
                                val matcher = pattern.matcher(amount)
                                amount = matcher.replaceAll("")
                            }
                            if (amount.contains(" ")) {
                                val pattern = Pattern.compile(" ")
                                val matcher = pattern.matcher(amount)
                                amount = matcher.replaceAll("")
                            }
                            submitPayment(amount.trim { it <= ' ' })
                        }
                    }
                } catch (e: Exception) {
                    // Ignored
                }
            }

            // The checkbox starts checked, and every toggle re-evaluates the proceed button.
            termsCheckBox.isChecked = true
            termsCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                updateProceedButton()
            }

            // Captured by the watcher below, this holds the last text it wrote itself, so the
            // re-entrant call caused by its own setText is skipped.
            var previousText = ""

            amountWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Typing "12345" cleans to "12345", parses to 12345.0 and formats under en-IN to
                // "12,345". Writing that text fires this method again, but the text now equals
                // previousText, so nothing is reformatted. The cursor is then moved to the end.
                override fun afterTextChanged(s: Editable) {
                    try {
                        // Dots are removed together with commas, so typing "12.5" becomes 125 and
                        // is redisplayed as "125".
                        val cleanString = s.toString().replace("[,.]".toRegex(), "")
                        // An emptied field is never formatted and previousText keeps its old
                        // value; updateProceedButton then sees the empty text and disables the
                        // button.
                        if (s.toString() != previousText && !s.isEmpty()) {
                            val parsed = cleanString.toDouble()
                            val formatted = NumberFormat.getInstance(Locale("en", "IN")).format(parsed)
                            previousText = formatted
                            amountEdit.setText(formatted)
                            amountEdit.setSelection(formatted.length)
                        }
                    } catch (e: Exception) {
                        // Ignored
                    }

                    updateProceedButton()
                }
            }
            amountEdit.addTextChangedListener(amountWatcher)


            // Long-press and selection are turned off, and on API 23+ the insertion handle gets
            // ActionModeCallback, whose onCreateActionMode returns false so no paste toolbar can
            // appear.
            amountEdit.setLongClickable(false)
            amountEdit.setTextIsSelectable(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                amountEdit.setCustomInsertionActionModeCallback(ActionModeCallback())
            }

            // Runs once at startup with the checkbox checked and an empty amount, so the button
            // starts disabled.
            updateProceedButton()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun submitPayment(amount: String) {
        // LinkedHashMap keeps the parameters in insertion order: receiver_docid, payment_flag,
        // payment_msg, qrorder, amount, server.
        val query = LinkedHashMap<String, String?>()
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                // The loader appears only once connectivity is confirmed, and onResponseSuccess or
                // onResponseFailure hides it. When offline, a toast is shown and nothing is sent.
                showLoading()
                query["receiver_docid"] = intent.getStringExtra("docid")
                query["payment_flag"] = "send"
            } else {
                HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.check4Internet))
                return
            }
        } catch (e: Exception) {
            // If the connectivity check throws, no request is made and no loader is shown.
            return
        }

        try {
            // A note that is blank after trimming is sent as an empty payment_msg rather than
            // omitted.
            if (noteEdit != null && noteEdit!!.text != null && noteEdit!!.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                query["payment_msg"] = noteEdit!!.text.toString().trim { it <= ' ' }
            } else {
                query["payment_msg"] = ""
            }
        } catch (e: Exception) {
            // Ignored
        }

        try {
            if ("1" == qrFlag) {
                query["qrorder"] = "1"
            } else {
                query["qrorder"] = "0"
            }
            query["amount"] = amount
            query["server"] = "prod"
            // The "processjdpaypayment" tag routes the reply to onProcessTransactionResult.
            ResultPageApi.getInstance().fetchWithUrlLogAlt(HomepageUtils.createJdPayApiFromApp(), query, this, "processjdpaypayment", -1)
        } catch (e: Exception) {
            // Ignored
        }

    }

    private fun fetchOrderDetails() {
        try {
            if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                // Only the order id and the server flag are sent; the reply arrives under the tag
                // "getorderiddetails".
                val query = LinkedHashMap<String, String?>()
                query["oid"] = intent.getStringExtra("oid")
                query["server"] = "prod"
                ResultPageApi.getInstance().loadPageWithIndex(HomepageUtils.createJdPayApiFromApp(), query, this, "getorderiddetails", -1)
            } else {
                HomepageUtils.showBottomToast(this, VectorApp.getInstance().resources.getString(R.string.check4Internet))
            }
        } catch (e: Exception) {
            // Ignored
        }

    }

    @SuppressLint("SetTextI18n")
    private fun showOrderDetails(response: JSONObject?) {
        // Declared outside the first try so the later steps can still read whatever results object
        // was parsed.
        var resultsJson: JSONObject? = null

        try {
            // The form is revealed before parsing, so a null response throws at the !! below, the
            // catch returns early, and the form stays visible without payee details.
            mainScroll.visibility = View.VISIBLE
            progressLayout.visibility = View.GONE

            var errorMessage = "Something went wrong"
            val errorJson = response!!.optJSONObject("error")
            resultsJson = response.optJSONObject("results")
            pgUrl = response.optString("pg_url")
            // A non-blank server amount is shown as sent and locked. The watcher is detached
            // first, so the value is neither reformatted nor checked again by updateProceedButton.
            if (resultsJson != null && resultsJson.optString("amount") != null && resultsJson.optString("amount").trim { it <= ' ' }.isNotEmpty()) {
                amountEdit.isEnabled = false
                amountEdit.removeTextChangedListener(amountWatcher)
                amountEdit.setText(resultsJson.optString("amount"))
            }
            // Only an error code of "0" enables the button, and it does so without checking the
            // terms checkbox; a later toggle runs updateProceedButton.
            if (errorJson != null && "0".equals(errorJson.optString("code"), ignoreCase = true)) {
                proceedButton.isEnabled = true
                HomepageUtils.applyBackground(VectorApp.getInstance(), proceedButton, R.drawable.upi_round_red)
            } else {
                // A non-blank error msg replaces the default "Something went wrong" text.
                if (errorJson != null && errorJson.optString("msg") != null && errorJson.optString("msg").trim { it <= ' ' }.isNotEmpty()) {
                    errorMessage = errorJson.optString("msg")
                }

                try {
                    // MessageBottomSheet receives the text under "message", with slide transitions
                    // on API 21+. The timestamp in the tag gives each sheet a distinct fragment
                    // tag.
                    val msg = MessageBottomSheet()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        msg.setEnterTransition(Slide(Gravity.LEFT))
                        msg.setExitTransition(Slide(Gravity.RIGHT))
                    }
                    val args = Bundle()
                    args.putString("message", errorMessage)
                    msg.setArguments(args)
                    msg.show(supportFragmentManager, "paymentdiscard" + System.currentTimeMillis())
                } catch (exception: Exception) {
                    // Ignored
                }

                // From here on, the proceed button stays gray and disabled, because
                // updateProceedButton checks this flag first.
                paymentFailed = true
                proceedButton.isEnabled = false
                HomepageUtils.applyBackground(VectorApp.getInstance(), proceedButton, R.drawable.upi_round_gray)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }

        try {
            // In order mode, the payee name comes from results.company_name with no area suffix,
            // and the same "####" placeholder in send_money_desc is filled with it.
            if (resultsJson != null && resultsJson.optString("company_name") != null && resultsJson.optString("company_name").trim { it <= ' ' }.isNotEmpty()) {
                titleText.text = VectorApp.getInstance().resources.getString(R.string.upi_to_title)
                toNameView.text = resultsJson.optString("company_name")
                val description = VectorApp.getInstance().resources.getString(R.string.send_money_desc).replace("####", resultsJson.optString("company_name"))
                descriptionText.text = description
            }
        } catch (exception: Exception) {
            // Ignored
        }

        try {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                profileImage,
                PrefUtil.getStringDefault(VectorApp.getInstance(), "profile_image_bitmap", ""),
                0, 0,
                ImageLoader.SCALE_BLUR,
                R.drawable.ic_default_profile_update,
                Priority.HIGH
            )
            var loaded = false
            // Unlike setupHeader, the business picture is loaded through ImageLoader with no
            // failure listener, so the initials fallback applies only when profile_pic_business is
            // blank.
            if (resultsJson != null && resultsJson.optString("profile_pic_business") != null && resultsJson.optString("profile_pic_business").trim { it <= ' ' }.isNotEmpty()) {
                ImageLoader.getInstance().loadImageWithDefaultListener(
                    companyImage,
                    resultsJson.optString("profile_pic_business"),
                    0, 0,
                    ImageLoader.SCALE_BLUR,
                    R.drawable.ic_default_profile_update,
                    Priority.HIGH
                )
                loaded = true
            }

            if (!loaded) {
                try {
                    companyImage.visibility = View.GONE
                    contentLayout.visibility = View.VISIBLE
                    try {
                        val index = 0 + random.nextInt(backgroundResIds.size - 1 - 0 + 1)
                        contentLayout.setBackgroundResource(backgroundResIds[index])
                    } catch (exception: Exception) {
                        // Ignored
                    }

                    if (resultsJson != null && resultsJson.optString("company_name") != null && resultsJson.optString("company_name").trim { it <= ' ' }.isNotEmpty()) {
                        defaultTextView.text = HomepageUtils.firstLetterUpper(resultsJson.optString("company_name"))
                    } else {
                        defaultTextView.text = ""
                    }
                } catch (exception: Exception) {
                    // Ignored
                }

            }

            // Terms text
            val termsString = VectorApp.getInstance().resources.getString(R.string.send_money_terms_of_use)
            // This builds the same terms text as setupHeader, except that ordinary words use the
            // black4 color instead of black_75.
            val titlesArray = termsString.split(" ")
            val stringBuilder = SpannableStringBuilder()
            for (title in titlesArray) {
                if ("####".equals(title, ignoreCase = true)) {
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            HomepageUtils.openInternalWebview(this@JdPaySendMoneyConfirmationActivity, "https://wap.findbook.example/jdpay2/#/terms_conditions_user?backcall=jdext")
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(VectorApp.getInstance(), R.color.header_red)
                            ds.isUnderlineText = false
                        }
                    }

                    val stringWithSpace = VectorApp.getInstance().resources.getString(R.string.terms_of_use) + " "
                    val spannableString = SpannableString(stringWithSpace)
                    spannableString.setSpan(FontIndexSpan(3), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(clickableSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(
                        ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.header_red)),
                        0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    stringBuilder.append(spannableString)
                    continue
                }
                val spannableString = SpannableString(Html.fromHtml("$title "))
                spannableString.setSpan(
                    ForegroundColorSpan(VectorApp.getInstance().resources.getColor(R.color.black4)),
                    0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilder.append(spannableString)
            }

            termsText.movementMethod = LinkMovementMethod.getInstance()
            termsText.setText(stringBuilder, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun submitPaymentSuccess(url: String) {
        // The reply goes to UploadResponseListener with this URL and activity. The error listener
        // reports failure under the tag "paymentSuccessJdPay", so onResponseFailure hides the
        // loader and returns paymentState to 0.
        val responseListener = UploadResponseListener(url, this@JdPaySendMoneyConfirmationActivity)
        val errorListener = Response.ErrorListener { error ->
            println("Arjun here allsearch carousel fail jdpayfooter -1 " + error.message)
            error.printStackTrace()
            error.message
            onResponseFailure("paymentSuccessJdPay")
        }

        val stringRequest = AuthorizedRequest(url, responseListener, errorListener)
        // Uses the app's long retry policy, because this call is waiting for a payment outcome.
        stringRequest.setRetryPolicy(VectorApp.longRetryPolicy)
        try {
            // The Volley cache is cleared before queueing, so this check and later requests are
            // not answered from stored responses.
            VectorApp.getInstance().publishEvent("paymentSuccessJdPay")
            VectorApp.getInstance().requestQueue.cache.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The queue tag matches the "paymentSuccessJdPay" case that onResponseSuccess handles.
        VectorApp.getInstance().addToTaggedQueue(stringRequest, "paymentSuccessJdPay")
    }

    private fun showPaymentSuccess(response: JSONObject?) {
        try {
            // The share receipt is made visible first, but every other view is filled only when
            // results.payment_status is exactly "success"; any other status leaves them unchanged.
            shareScroll.visibility = View.VISIBLE
            val jsonResults = response!!.optJSONObject("results")

            if (jsonResults != null && "success" == jsonResults.optString("payment_status", "")) {
                // Both the on-screen views and their share-receipt copies are filled, so the
                // shared image matches what the user sees.
                HomepageUtils.setImageResourceCompat(this, successImage, R.drawable.paymentsuccessgif)
                statusText.text = "Status : Payment Successful"
                statusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.green2))
                statusMessageText.text = "Your payment is successfully done"

                try {
                    pendingImage.visibility = View.GONE
                    successImage.visibility = View.VISIBLE
                    // On API 21+, the success image plays scale_once with a
                    // DampedCosineInterpolator(0.2, 20.0), and its drawable's animation is started
                    // under whichever animated vector type it has.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_once)
                        scaleAnimation.interpolator = DampedCosineInterpolator(0.2, 20.0)
                        successImage.startAnimation(scaleAnimation)
                        val drawable = successImage.drawable
                        if (drawable is AnimatedVectorDrawableCompat) {
                            animatedVectorCompat = drawable
                            animatedVectorCompat!!.start()
                        } else if (drawable is AnimatedVectorDrawable) {
                            animatedVector = drawable
                            animatedVector!!.start()
                        }
                    }
                } catch (e: Exception) {
                    // Ignored
                }

                @SuppressLint("SimpleDateFormat")
                val sdf = SimpleDateFormat("dd-MM-yyyy")
                val date = Date()
                try {
                    // Both date views use the current device time, not a server time. Day 22 at
                    // 9:05 gives "22nd", then monthNames for that month, the year, and "09:05".
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    sdf.format(Date(calendar.timeInMillis))
                    val hoursInt = calendar.get(Calendar.HOUR_OF_DAY)
                    val minutesInt = calendar.get(Calendar.MINUTE)
                    var minutes = minutesInt.toString() + ""
                    var hours = hoursInt.toString() + ""
                    // Hours and minutes below 10 are padded with a leading zero, so the clock
                    // always has two digits on each side of the colon.
                    if (calendar.get(Calendar.MINUTE) < 10) {
                        minutes = "0$minutesInt"
                    }
                    if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
                        hours = "0$hoursInt"
                    }
                    dateText.text = "Date : " + calendar.get(Calendar.DAY_OF_MONTH) + dayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + " " + monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR) + ", " + hours + ":" + minutes
                    dateReceiptText.text = "Date : " + calendar.get(Calendar.DAY_OF_MONTH) + dayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + " " + monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR) + ", " + hours + ":" + minutes
                } catch (e: Exception) {
                    // Ignored
                }

                // The server's payable_amount is preferred; when it is blank, the formatted text
                // still in the amount field is used.
                if (jsonResults.optString("payable_amount", "").trim { it <= ' ' }.isNotEmpty()) {
                    amountText.text = jsonResults.optString("payable_amount", "")
                    amountReceiptText.text = jsonResults.optString("payable_amount", "")
                } else {
                    amountText.text = amountEdit.text.toString().trim { it <= ' ' }
                    amountReceiptText.text = amountEdit.text.toString().trim { it <= ' ' }
                }

                // "From" shows the "jd_user_number" preference and "To" shows the compname extra,
                // or the payee name on screen when that extra is absent.
                fromText.text = "From : " + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                toText.text = "To : " + (intent.getStringExtra("compname") ?: toNameView.text)
                toReceiptText.text = "To : " + (intent.getStringExtra("compname") ?: toNameView.text)
                fromReceiptText.text = "From : " + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")

                // orderId was set by fetchPaymentSuccess just before this response, and the order
                // id line is left untouched when it is blank.
                if (orderId != null && orderId!!.trim { it <= ' ' }.isNotEmpty()) {
                    orderIdText.text = "OrderId : $orderId"
                    orderIdReceiptText.text = "OrderId : $orderId"
                }

                if (jsonResults.optString("bank_ref_num", "").trim { it <= ' ' }.isNotEmpty()) {
                    referenceText.text = "Reference Number : " + jsonResults.optString("bank_ref_num", "")
                    referenceReceiptText.text = "Reference Number : " + jsonResults.optString("bank_ref_num", "")
                }

                try {
                    // A blank note hides both note views instead of showing an empty "Note :"
                    // label.
                    if (noteEdit != null && noteEdit!!.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        noteReceiptText.text = "Note : " + noteEdit!!.text
                        noteLabelText.text = "Note : " + noteEdit!!.text
                    } else {
                        noteReceiptText.text = ""
                        noteLabelText.visibility = View.GONE
                        noteReceiptText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Ignored
                }

                // The tag button appears only after a confirmed success. It opens the tagging page
                // with the docid extra, orderId and the response field "compayname" as name,
                // titled "Tag Payment".
                tagButton.visibility = View.VISIBLE
                tagButton.setOnClickListener {
                    try {
                        val vendorParam = "vendor_docid=" + this@JdPaySendMoneyConfirmationActivity.intent.getStringExtra("docid")
                        val orderParam = "&oid=" + orderId
                        val nameParam = "&name=" + jsonResults.optString("compayname", "")
                        val finalUrl = "https://wap.findbook.example/jdpay2/?" + vendorParam + "&taggingtype=2&page=tagging" + orderParam + "&server=prod&hide_header=1&notupi=1&vertical=1" + nameParam
                        HomepageUtils.launchInternalWebview(this@JdPaySendMoneyConfirmationActivity, finalUrl, "Tag Payment")
                    } catch (exception: Exception) {
                        // Ignored
                    }
                }
            }
        } catch (e: Exception) {
            // Ignored
        }

    }

    private fun showPaymentPending(webviewResultUrl: String) {
        try {
            // Removing "/#" turns a fragment route into a plain query string that parseQueryParams
            // can read. For example, "…/#/status?oid=7" becomes "…/status?oid=7".
            val processedUrl = webviewResultUrl.replace("/#", "")
            val queryParams = DeepLinkRouter.getInstance().parseQueryParams(this, processedUrl)
            // The form is hidden and the pending animation shown, with a yellow status; only the
            // on-screen views are filled here, not the share receipt.
            mainScroll.visibility = View.GONE
            Glide.with(VectorApp.getInstance()).load(R.raw.paymentpendingend).asGif().into(pendingImage)
            pendingImage.visibility = View.VISIBLE

            statusText.text = "Status : Payment Pending"
            statusText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.color_yellow))
            statusMessageText.text = "Your payment is processing..."

            @SuppressLint("SimpleDateFormat")
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            val date = Date()
            try {
                val calendar = Calendar.getInstance()
                calendar.time = date
                sdf.format(Date(calendar.timeInMillis))
                val hoursInt = calendar.get(Calendar.HOUR_OF_DAY)
                val minutesInt = calendar.get(Calendar.MINUTE)
                var minutes = minutesInt.toString() + ""
                var hours = hoursInt.toString() + ""
                if (calendar.get(Calendar.MINUTE) < 10) {
                    minutes = "0$minutesInt"
                }
                if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
                    hours = "0$hoursInt"
                }
                dateText.text = "Date : " + calendar.get(Calendar.DAY_OF_MONTH) + dayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + " " + monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR) + ", " + hours + ":" + minutes
            } catch (e: Exception) {
                // Ignored
            }

            // The amount comes from the formatted field text, because the pending URL is only read
            // for oid.
            amountText.text = amountEdit.text.toString().trim { it <= ' ' }
            fromText.text = "From : " + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
            toText.text = "To : " + (intent.getStringExtra("compname") ?: toNameView.text)

            if (queryParams != null && queryParams["oid"] != null && queryParams["oid"].toString().trim { it <= ' ' }.isNotEmpty()) {
                orderIdText.text = "OrderId : " + queryParams["oid"].toString()
            }

            // Both confirmation containers are shown before the success check starts.
            confirmationLayout.visibility = View.VISIBLE
            confirmationScroll.visibility = View.VISIBLE

            // After 300 ms, the success check runs with the oid parsed from the returned URL.
            Handler().postDelayed({ (queryParams?.get("oid") as? String)?.let { fetchPaymentSuccess(it) } }, 300)
        } catch (e: Exception) {
            // Ignored
        }

    }

    private fun fetchPaymentSuccess(oId: String?) {
        try {
            // Stored first so that showPaymentSuccess can print it later.
            orderId = oId
            val isConnected = NetworkUtils.getInstance().isConnected(VectorApp.getInstance())
            if (isConnected) {
                // Set only when a request will actually be made, so the back key is blocked only
                // while a check is really pending.
                paymentState = 1

                // The oid is inserted as given. type and server are fixed, and
                // HomepageUtils.appendLocationParams then appends to the builder before the
                // request is queued.
                val params = "https://wap.findbook.example/jdpay2/ajax.php?" +
                    "/services/passbook/paymentsuccess_orderdetails&" +
                    "pagecall=success" +
                    "&oid=" + oId +
                    "&type=receiveflow" +
                    "&server=prod"
                val request = StringBuilder(params)
                HomepageUtils.appendLocationParams(request, false)

                submitPaymentSuccess(request.toString())
            } else {
                HomepageUtils.showBottomToast(this@JdPaySendMoneyConfirmationActivity, VectorApp.getInstance().resources.getString(R.string.check4Internet))
            }
        } catch (e: Exception) {
            // Ignored
        }

    }

    private fun shareReceipt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            shareScroll.visibility = View.VISIBLE
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            val screenshotUri = JdPayActivity.saveViewImage(shareScroll, "")
            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri)
            startActivity(Intent.createChooser(shareIntent, "Share Payment Receipt"))
        } else {
            shareScroll.visibility = View.VISIBLE
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            val screenshotUri = JdPayActivity.saveViewImage(shareScroll, "")
            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri)
            startActivity(Intent.createChooser(shareIntent, "Share Payment Receipt"))
        }
    }

    fun onProcessTransactionResult(responseJson: JSONObject?) {
        try {
            if (responseJson != null) {
                val results = responseJson.optJSONObject("results")
                // Only a non-blank orderid opens the gateway; any other reply shows the error msg,
                // or try_later when there is none.
                if (results != null && results.optString("orderid", "").trim { it <= ' ' }.isNotEmpty()) {
                    pendingOrderId = results.optString("orderid", "")

                    // This local pgUrl shadows the field, so this path leaves the order-lookup
                    // pgUrl unchanged.
                    val pgUrl = "https://securepg.findbook.example/processTransaction?id=" + results.optString("orderid", "") + "&hide_header=1&backcall=1"
                    val finalUrl = HomepageUtils.addJdliteAndVersion(pgUrl, this@JdPaySendMoneyConfirmationActivity)
                    val intent = Intent(this@JdPaySendMoneyConfirmationActivity, InternalWebview::class.java)
                    // The same stripping as the direct pgUrl path, so only the webview's display
                    // value loses its ? and & characters.
                    val displayUrl = pgUrl.replace("&hide_header=1", "")
                        .replace("?&hide_header=1", "")
                        .replace("?", "")
                        .replace("&", "")
                    intent.putExtra("originalUrl", displayUrl)
                    intent.putExtra("url", finalUrl)
                    intent.putExtra("header", "Findbook")
                    intent.putExtra("fromjdpaysendmoney", true)
                    // Stored in pendingOrderId above, so onActivityResult can recognise this order
                    // when the webview returns.
                    startActivityForResult(intent, paymentRequestCode)
                } else {
                    val errorJson = responseJson.optJSONObject("error")
                    if (errorJson != null) {
                        if (errorJson.optString("msg", "").trim { it <= ' ' }.isNotEmpty()) {
                            HomepageUtils.showBottomToast(this@JdPaySendMoneyConfirmationActivity, errorJson.optString("msg", ""))
                        } else {
                            HomepageUtils.showBottomToast(this@JdPaySendMoneyConfirmationActivity, VectorApp.getInstance().resources.getString(R.string.try_later))
                        }
                    } else {
                        HomepageUtils.showBottomToast(this@JdPaySendMoneyConfirmationActivity, VectorApp.getInstance().resources.getString(R.string.try_later))
                    }
                }
            } else {
                HomepageUtils.showBottomToast(this@JdPaySendMoneyConfirmationActivity, VectorApp.getInstance().resources.getString(R.string.try_later))
            }
        } catch (e: Exception) {
            // Ignored
        }

    }

    // Tracking logic

    fun trackFormEvent(formName: String, formOption: String, page_type: String) {
        // The form name, option and page type are stored under keys supplied by AnalyticsEvents
        // and sent as one footer-page event.
        val bundle = Bundle()
        bundle.putString(AnalyticsEvents.formName, formName)
        bundle.putString(AnalyticsEvents.formOption, formOption)
        bundle.putString(AnalyticsEvents.pageType, page_type)
        AnalyticsEvents.trackEvent(AnalyticsEvents.footerPage, bundle)
    }

    fun showLoading() {
        try {
            // The loader overlay blocks taps, and the proceed text is made transparent so only the
            // spinner shows; hideLoading restores white text.
            loaderLayout.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            proceedButton.setTextColor(ContextCompat.getColor(this, R.color.transparent))
        } catch (e: Exception) {
            // Ignored
        }

    }

    fun hideLoading() {
        try {
            loaderLayout.visibility = View.GONE
            progressBar.visibility = View.GONE
            proceedButton.setTextColor(ContextCompat.getColor(this, R.color.white))
        } catch (e: Exception) {
            // Ignored
        }

    }

    // Keyboard logic

    fun setupKeyboardListener() {
        try {
            // heightDiff is the root height minus the visible frame height. A repeated value
            // returns early. The keyboard counts as shown when the difference exceeds
            // softButtonsHeight + 100 + navigationBarHeight pixels. For example, root 2400 and
            // visible 1500 give 900, which is above 0 + 100 + 126 = 226.
            mainScroll.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    mainScroll.getWindowVisibleDisplayFrame(r)
                    val heightDiff = mainScroll.rootView.height - (r.bottom - r.top)
                    if (keyboardHeight == heightDiff) return
                    keyboardHeight = heightDiff
                    if (heightDiff > softButtonsHeight + 100 + navigationBarHeight) {
                        keyboardShown = true
                    } else {
                        keyboardShown = false
                    }
                }
            })
        } catch (e: Exception) {
            // Ignored
        }

    }

    private fun updateProceedButton() {
        // A failed order always wins. Otherwise, the button is red only when the terms box is
        // checked and HomepageUtils.isNonEmpty accepts the amount text.
        if (paymentFailed) {
            proceedButton.isEnabled = false
            HomepageUtils.applyBackground(VectorApp.getInstance(), proceedButton, R.drawable.upi_round_gray)
        } else {
            if (termsCheckBox.isChecked && amountEdit.text != null && HomepageUtils.isNonEmpty(amountEdit.text.toString())) {
                proceedButton.isEnabled = true
                HomepageUtils.applyBackground(VectorApp.getInstance(), proceedButton, R.drawable.upi_round_red)
            } else {
                proceedButton.isEnabled = false
                HomepageUtils.applyBackground(VectorApp.getInstance(), proceedButton, R.drawable.upi_round_gray)
            }
        }
    }

    /**
     * The real display height minus the usable height, or 0 when they match or on API levels below
     * 17. For example, real 2400 and usable 2274 give 126.
     */
    val softButtonsHeight: Int
        get() {
            var height = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                val usableHeight = metrics.heightPixels
                windowManager.defaultDisplay.getRealMetrics(metrics)
                val realHeight = metrics.heightPixels
                height = if (realHeight > usableHeight) realHeight - usableHeight else 0
                return height
            } else {
                return height
            }
        }

    /**
     * Looks up the platform dimen "navigation_bar_height"; getIdentifier returns 0 when it is not
     * found, so the result then stays 0.
     */
    val navigationBarHeight: Int
        get() {
            var result = 0
            val resources = VectorApp.getInstance().resources
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

    // Lifecycle callbacks

    override fun onStart() {
        // The light status bar is applied on every start, so it is restored after returning from
        // the webview or login screens.
        super.onStart()
        try {
            HomepageUtils.setLightStatusBar(this)
        } catch (exception: Exception) {
            // Ignored
        }

    }

    override fun onBackPressed() {
        try {
            // While the success check is in flight, the back key is ignored so the pending result
            // can arrive.
            if (paymentState == 1) {
                return
            }
            super.onBackPressed()
        } catch (e: Exception) {
            // Ignored
        }

    }

    override fun onPause() {
        super.onPause()
        try {
            // The keyboard is hidden whenever the screen pauses, for example when the gateway
            // webview opens.
            HomepageUtils.hideKeyboardDelayed(this@JdPaySendMoneyConfirmationActivity)
        } catch (e: Exception) {
            // Ignored
        }

    }

    // Utility functions

    fun dayOfMonthSuffix(day: Int): String {
        // Values outside 1 to 31 give "". 11 to 13 give "th", and otherwise the last digit
        // decides: 1 gives "st", 2 "nd", 3 "rd", the rest "th". So 1 is "st", 12 "th", 22 "nd", 23
        // "rd", 31 "st".
        var extend = ""
        if (day < 1 || day > 31) return extend
        extend = "th"
        if (day in 11..13) return extend
        return when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> extend
        }
    }

    private fun isKeyboardShown(rootView: View): Boolean {
        // The threshold is 128 dp converted to pixels. The gap is measured between the root view's
        // bottom and the visible frame's bottom, so at density 3 a gap over 384 px counts as the
        // keyboard being up.
        val softKeyboardHeight = 128
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = rootView.bottom - r.bottom

        val isShown = heightDiff > softKeyboardHeight * dm.density
        toggleKeyboardViews(isShown)
        return isShown
    }

    fun toggleKeyboardViews(showHideOnKeyboard: Boolean) {
        try {
            // With the keyboard up, only the floating next button shows; with it down, the bottom
            // layout sendmoneyRelativeLay returns and the button hides. The views are looked up
            // again on every call.
            if (showHideOnKeyboard) {
                findViewById<AppCompatImageView>(R.id.upi_next_button).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.sendmoneyRelativeLay).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.sendmoneyRelativeLay).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.upi_next_button).visibility = View.GONE
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    // Activity result

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // After login, order details load only when the returned VERIFICATIONOBJ carries the
            // matching calledFrom marker. A user who is still logged out ends the screen.
            if (requestCode == 997) {
                val isLoggedIn = HomepageUtils.isLoggedIn()
                if (isLoggedIn) {
                    if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ")!!.trim { it <= ' ' }.isNotEmpty()) {
                        val json = JSONObject(data.getStringExtra("VERIFICATIONOBJ"))
                        val calledFrom = json.optString("calledFrom", "")
                        if ("fromjdpaysendmoney".equals(calledFrom, ignoreCase = true)) {
                            fetchOrderDetails()
                        }
                    }
                } else {
                    finish()
                }
            } else if (requestCode == paymentRequestCode) {
                // A returned orderid matching pendingOrderId (any case) refreshes listeners
                // through EventBus and closes the screen. Otherwise, a non-blank returned url
                // switches to the pending receipt. With neither, nothing changes.
                if (data != null && data.getStringExtra("orderid") != null && data.getStringExtra("orderid").equals(pendingOrderId, ignoreCase = true)) {
                    EventBus.getDefault().post(PaymentRefreshEvent())
                    finish()
                } else if (data != null && data.getStringExtra("url") != null && data.getStringExtra("url")!!.trim { it <= ' ' }.isNotEmpty()) {
                    EventBus.getDefault().post(PaymentRefreshEvent())
                    showPaymentPending(data.getStringExtra("url")!!)
                }
            }
        } catch (exception: Exception) {
            // Ignored
        }

    }

    // Inner class

    private class ActionModeCallback : ActionMode.Callback {
        /**
         * Returning false here cancels the action mode, so the amount field never shows a cut,
         * copy or paste toolbar.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
        }
    }
}
