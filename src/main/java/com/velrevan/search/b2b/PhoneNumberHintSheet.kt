/*
 * Shows a bottom sheet that collects a phone number, offers the Google Play services phone hint
 * picker, checks the number and passes it to LoginActivityCustomNew for OTP verification. The host
 * must call setVerificationArgs before the view is built, because onCreateView reads fromPage for
 * the title and launchOtpVerification forwards all three values. PhoneNumberWatcher watches the
 * two edit texts and calls onPhoneNumberChanged, which turns the login button on or off. The first
 * tap on an empty field opens the hint picker, and its result comes back to onActivityResult to
 * fill the field. Submitting checks the network and the number, then starts verification from the
 * host activity and dismisses the sheet.
 */
package com.velrevan.search.b2b

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.velrevan.search.LoginActivityCustomNew
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.databinding.LoginPhoneNumberDialogBinding
import com.velrevan.search.login.PhoneNumberWatcher
import com.velrevan.search.login.ResultCallback2
import com.velrevan.search.util.ContactMatchUtils
import com.velrevan.search.util.NetworkUtils
import com.velrevan.search.util.AppLogger2

import org.json.JSONObject

/**
 * Implements ResultCallback2 so the watcher created in onCreateView can report each edited number
 * through onPhoneNumberChanged.
 */
class PhoneNumberHintSheet : BottomSheetDialogFragment(), ResultCallback2 {

    lateinit var binding: LoginPhoneNumberDialogBinding

    lateinit var progressBarLayout: RelativeLayout
    lateinit var phoneNumberLayout: LinearLayout
    lateinit var phoneNumberEditText: AppCompatEditText
    lateinit var countryCodeEditText: AppCompatEditText
    lateinit var loginButton: TextView
    /**
     * Created in onCreateView and released in onDestroy. submitPhoneNumber reads its formatted
     * number and country code, so the watcher must exist before any submit.
     */
    private var phoneNumberHandler: PhoneNumberWatcher? = null
    /**
     * Region passed to the watcher's setNumber when the view is built.
     */
    private val defaultCountry: String = "IN"
    /**
     * Set on the first touch of an empty field and after every hint result, so the picker opens on
     * its own at most once per sheet instance.
     */
    private var hintAttempted = false
    /**
     * Stops a second picker from starting while one is open. It is cleared on every hint result
     * and on any launch failure.
     */
    private var hintInProgress = false
    /**
     * Request code for the picker launch. onActivityResult handles only results that carry this
     * code.
     */
    private val HINT_REQUEST_CODE = 1001

    /**
     * Holds the client built for the hint request. enableAutoManage ties its connection to the
     * host activity's lifecycle.
     */
    private var credentialsClient: GoogleApiClient? = null

    private var fromPage: String = ""
    private var verificationJson: JSONObject = JSONObject()
    /**
     * Request code the host activity uses to start the verification screen, so the result goes to
     * the host's own onActivityResult.
     */
    private var activityRequestCode: Int = 0

    /**
     * Must be called before the sheet's view is created. The title is chosen from fromPage in
     * onCreateView, while the JSON and request code are read only at launch.
     */
    fun setVerificationArgs(fromPage: String, verificationJson: JSONObject, activityRequestCode: Int) {
        this.fromPage = fromPage
        this.verificationJson = verificationJson
        this.activityRequestCode = activityRequestCode
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expands the sheet fully each time it is shown, so the field and button are visible
        // without dragging the sheet up from its peek height.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheetInternal = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // design_bottom_sheet is the container the Material dialog wraps the content in. The
            // non-null assertion relies on that view existing once the dialog is shown.
            BottomSheetBehavior.from(bottomSheetInternal!!).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_phone_number_dialog, container, false)

        // Lets the back key and taps outside the sheet dismiss it.
        isCancelable = true

        progressBarLayout = binding.root.findViewById(R.id.progressLayout)
        phoneNumberLayout = binding.root.findViewById(R.id.registeration_phone_number)
        phoneNumberEditText = binding.root.findViewById(R.id.registeration_phone_number_value)
        countryCodeEditText = binding.root.findViewById(R.id.registeration_phone_number_country)

        // Set dynamic title based on fromPage
        if (fromPage == "pdp_ask_price") {
            binding.titleText.text = getString(R.string.sendthebusinessdetailsTitle)
        } else if (fromPage == "pdp_chat") {
            binding.titleText.text = getString(R.string.connecttitle)
        }

        // Binds the watcher to both fields with this sheet as its callback. The numeric arguments
        // are passed as they stand.
        phoneNumberHandler = PhoneNumberWatcher(
            requireActivity(), phoneNumberEditText, countryCodeEditText, 2, 1245, this
        )
        phoneNumberHandler!!.setNumber(defaultCountry)

        loginButton = binding.root.findViewById(R.id.tvLoginWithOtp)

        // The Done key submits only when the button is enabled, which means the last callback saw
        // exactly 10 characters. The key is consumed either way.
        phoneNumberEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (loginButton.isEnabled) {
                        submitPhoneNumber(phoneNumberEditText)
                    }
                    return true
                }
                return false
            }
        })

        // Intercepts the first press on an empty field: it opens the hint picker instead of the
        // keyboard and consumes the event. Later presses, or presses on a non-empty field, request
        // focus and return false so normal touch handling still runs.
        phoneNumberEditText.setOnTouchListener { v, event ->
            AppLogger2.logMessage("LoginPhoneNUmber:: inside on touch")
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (phoneNumberEditText.text != null) {
                    if (phoneNumberEditText.text!!.isEmpty() && !hintAttempted) {
                        hintAttempted = true
                        if (!hintInProgress) {
                            requestPhoneHint()
                            hintInProgress = true
                        }
                        return@setOnTouchListener true
                    }
                }
                try {
                    phoneNumberEditText.requestFocus()
                } catch (ignored: Exception) {
                }
            }
            false
        }

        loginButton.setOnClickListener {
            submitPhoneNumber(phoneNumberEditText)
        }

        binding.iconView.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    /**
     * Sends the national number without its country prefix, with the country code in a separate
     * extra. Starting from the host activity sends the result there rather than to this sheet,
     * which dismisses itself right after.
     */
    private fun launchOtpVerification() {
        val intent = Intent(activity, LoginActivityCustomNew::class.java)
        val phoneNumber = phoneNumberHandler?.phoneNumber?.nationalNumber.toString()
        val countryCode = phoneNumberHandler?.countryCode
        intent.putExtra("number", phoneNumber)
        intent.putExtra("countrycode", countryCode)
        intent.putExtra("frompage", fromPage)
        intent.putExtra("VERIFICATIONOBJ", verificationJson.toString())
        activity?.startActivityForResult(intent, activityRequestCode)
        dismiss()
    }

    /**
     * Sets the progress text and shows the overlay before the picker opens. A delayed main-thread
     * post hides it after 1000 ms, whether or not the picker is still open.
     */
    private fun requestPhoneHint() {
        val tvToastText: TextView = binding.root.findViewById(R.id.progressText)
        tvToastText.text = VectorApp.getInstance().resources.getString(R.string.phone_hint)

        val credentialsOptions = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()

        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build()
            )
            .setPhoneNumberIdentifierSupported(true)
            .build()

        // The empty lambda ignores connection failures that cannot be resolved.
        val googleApiClientBuilder = GoogleApiClient.Builder(activity!!)
            .addApi(Auth.CREDENTIALS_API, credentialsOptions)
            .enableAutoManage(activity!!) { }

        val mGoogleApiClient = googleApiClientBuilder.build()
        credentialsClient = mGoogleApiClient

        try {
            // Launched through the fragment rather than the activity, so the result comes back to
            // this sheet's onActivityResult under HINT_REQUEST_CODE.
            val intent = Auth.CredentialsApi.getHintPickerIntent(mGoogleApiClient, hintRequest)
            if (intent.intentSender != null) {
                progressBarLayout.visibility = View.VISIBLE
                try {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        try {
                            progressBarLayout.visibility = View.GONE
                        } catch (ignored: Exception) {
                        }
                    }, 1000)
                } catch (ignored: Exception) {
                }
                // The two calls differ only in the flags mask argument:
                // PendingIntent.FLAG_IMMUTABLE from Android 12 on, and 0 before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    startIntentSenderForResult(
                        intent.intentSender, HINT_REQUEST_CODE,
                        activity!!.parentActivityIntent,
                        0, PendingIntent.FLAG_IMMUTABLE,
                        0, null
                    )
                } else startIntentSenderForResult(
                    intent.intentSender, HINT_REQUEST_CODE,
                    activity!!.parentActivityIntent, 0, 0, 0, null
                )
            }
        } catch (ignored: Exception) {
            // If building or launching the picker fails, the flags are set so no retry happens and
            // focus moves to the field for typing.
            try {
                hintInProgress = false
                progressBarLayout.visibility = View.GONE
                hintAttempted = true
                phoneNumberEditText.isCursorVisible = true
                phoneNumberEditText.requestFocus()
                ignored.printStackTrace()
            } catch (exception: Exception) {
            }
        }
    }

    private fun disableLoginButton() {
        loginButton.isEnabled = false
        loginButton.background = ContextCompat.getDrawable(activity!!, R.drawable.disable_button_bg)
        phoneNumberLayout.background = ContextCompat.getDrawable(
            activity!!, R.drawable.login_disable_bg
        )
    }

    private fun enableLoginButton() {
        loginButton.isEnabled = true
        loginButton.background = ContextCompat.getDrawable(activity!!, R.drawable.button_bg)
        phoneNumberLayout.background = ContextCompat.getDrawable(
            activity!!, R.drawable.custom_rounded_corner_borders_login_form_data
        )
    }

    /**
     * Has three outcomes: no network shows a bottom toast, empty or blank text shows the
     * enter-number toast, and any other text is checked before verification is launched.
     */
    fun submitPhoneNumber(editText: AppCompatEditText) {
        val isConnected = NetworkUtils.getInstance().isConnected(activity)
        if (isConnected) {
            val phone = editText.text

            if (phone != null && !phone.toString().trim().isEmpty()) {
                // Takes the watcher's formatted number rather than the raw field text, with all
                // whitespace removed. For example, "98765 43210" becomes "9876543210".
                var phoneNumber = phoneNumberHandler!!.formattedNumber.replace("\\s+".toRegex(), "")
                val countrycode = phoneNumberHandler?.countryCode

                // The number is rejected only when both checks fail. One check uses the region's
                // dialing code with the E.164 form; the other is ContactMatchUtils with the region
                // and E.164 form. Passing either one is enough to continue.
                if (!HomepageUtils.isValidPhoneNumber(
                        PhoneNumberUtil.getInstance().getCountryCodeForRegion(countrycode)
                            .toString(), HomepageUtils.formatPhoneNumberE164(phoneNumber)
                    ) && !ContactMatchUtils.isValidNumber(
                        VectorApp.getInstance(), countrycode,
                        HomepageUtils.formatPhoneNumberE164(phoneNumber)
                    )
                ) {
                    Toast.makeText(
                        VectorApp.getInstance(),
                        VectorApp.getInstance().resources.getString(R.string.invalid_number),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    launchOtpVerification()
                }
            } else {
                Toast.makeText(
                    VectorApp.getInstance(),
                    VectorApp.getInstance().resources.getString(R.string.enter_phnumber),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            HomepageUtils.showBottomToast(
                activity,
                VectorApp.getInstance().resources.getString(R.string.internet_missing)
            )
        }
    }

    /**
     * The watcher calls this on each edit. Exactly 10 characters enables the button, while "98765"
     * (5 characters) or an 11-character string disables it.
     */
    override fun onPhoneNumberChanged(number: String) {
        if (number.isNotEmpty() && number.length == 10) {
            enableLoginButton()
        } else {
            disableLoginButton()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, intent: Intent?
    ) {
        // A successful pick that returns data fills the field. Any other result for the hint code,
        // including a cancel, only restores focus for manual typing.
        if (requestCode == HINT_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null) {
            hintInProgress = false
            progressBarLayout.visibility = View.GONE
            hintAttempted = true
            val credential: Credential? = intent.getParcelableExtra(Credential.EXTRA_KEY)
            if (credential != null) {
                var number = credential.id

                try {
                    if (credential.id != null) {
                        if (credential.id.contains("+")) {
                            // A number containing a plus sign is parsed with an empty default
                            // region, because the plus carries the country code. For example, "+91
                            // 9876543210" becomes "9876543210". If parsing fails, the raw id is
                            // kept.
                            number = PhoneNumberUtil.getInstance().parse(credential.id, "").nationalNumber.toString()
                        }
                    }
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                }

                phoneNumberEditText.setText(number)
                // Puts the cursor after the last character so further typing appends.
                phoneNumberEditText.setSelection(phoneNumberEditText.text.toString().length)
            } else {
                // An OK result with no credential makes the field focusable and focused for manual
                // entry.
                phoneNumberEditText.isCursorVisible = true
                phoneNumberEditText.isFocusableInTouchMode = true
                phoneNumberEditText.requestFocus()
            }
        } else if (requestCode == HINT_REQUEST_CODE) {
            hintInProgress = false
            progressBarLayout.visibility = View.GONE
            phoneNumberEditText.isCursorVisible = true
            phoneNumberEditText.requestFocus()
            hintAttempted = true
            // Also resets the host window's soft-input mode through HomepageUtils after the picker
            // closes without a number.
            HomepageUtils.setAdjustResizeMode(requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before onCreateDialog builds the dialog, so the sheet theme
        // applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the watcher created in onCreateView once the fragment itself is destroyed.
        phoneNumberHandler?.release()
        // Hands the client back so the host activity can manage a new one for a later sheet.
        activity?.let { credentialsClient?.stopAutoManage(it) }
        credentialsClient = null
    }
}
