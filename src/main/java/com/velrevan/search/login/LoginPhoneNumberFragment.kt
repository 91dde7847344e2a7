/*
 * Collects the user's phone number for login inside a LoginActivity. onCreateView looks up the
 * input views and shows or hides the alternate login options based on the host's social-login
 * flag. It attaches a PhoneNumberWatcher that calls back into onPhoneNumberChanged, which enables
 * the login button only at ten characters. When the field is still empty it opens Google's
 * phone-number hint picker, whose result comes back in onActivityResult and fills the field. The
 * button, the keyboard's done action and the WhatsApp option all hand off to LoginActivity.
 * hintAttempted and hintInProgress are shared by the creation path, the touch listener and the
 * result handler, so the picker is requested at most once per fragment instance.
 */
package com.velrevan.search.login

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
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
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.SearchFormBase
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Implementing ResultCallback2 lets the PhoneNumberWatcher built in onCreateView report edits
 * through onPhoneNumberChanged.
 */
class LoginPhoneNumberFragment : Fragment(), ResultCallback2 {
    lateinit var mBinding: SearchFormBase
    lateinit var registerationPhoneNumberLayout: LinearLayout
    lateinit var mRegistrationPhoneNumber: AppCompatEditText
    /**
     * Created in onCreateView and released in onDestroy, so it is null only before the view is
     * built.
     */
    private var phoneNumberWatcher: PhoneNumberWatcher? = null
    lateinit var mRegistrationCountryCode: AppCompatEditText
    /**
     * Region code passed to the watcher's setNumber right after the watcher is created.
     */
    private val defaultRegion = "IN"
    lateinit var mProgressBarLayout: RelativeLayout
    /**
     * Set when the touch listener launches the picker, and cleared when a result arrives or the
     * launch throws.
     */
    private var hintInProgress = false
    /**
     * Kept in a field so onPause can stop auto-management and disconnect the client built in
     * requestPhoneHint.
     */
    private var googleApiClient: GoogleApiClient? = null
    lateinit var mLoginButton: TextView
    /**
     * Stays empty unless the "user_name" argument is present, and is forwarded on every
     * validatePhoneAndProceed call.
     */
    private var userName = ""
    /**
     * Tags the hint picker launch so onActivityResult can recognise its result.
     */
    private val credentialRequestCode = 1001

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.login_phone_number, null, false)
        registerationPhoneNumberLayout = mBinding.getRoot().findViewById(R.id.registeration_phone_number)
        mRegistrationPhoneNumber = mBinding.getRoot().findViewById(R.id.registration_phone_number_value)
        mRegistrationCountryCode = mBinding.getRoot().findViewById(R.id.registration_phone_number_country)
        mProgressBarLayout = mBinding.getRoot().findViewById<View>(R.id.progressLayout) as RelativeLayout
        mLoginButton = mBinding.getRoot().findViewById(R.id.tvLoginWithOtp)

        // This cast requires the host to be a LoginActivity. In social-login mode the email-OTP
        // label, the more-options link and the WhatsApp button are hidden.
        if ((activity as LoginActivity).shouldHideSocialLogin()) {
            mBinding.lblOtpEmail.setVisibility(View.GONE)
            mBinding.moreLoginOptions.setVisibility(View.GONE)
            mBinding.whatsappLogin.setVisibility(View.GONE)
        } else {
            mBinding.lblOtpEmail.setVisibility(View.VISIBLE)
            mBinding.moreLoginOptions.setVisibility(View.VISIBLE)
            mBinding.whatsappLogin.setVisibility(View.VISIBLE)
        }


        // Both calls rely on the view fields assigned above. readArguments may prefill the number,
        // and the empty-field check at the end then skips the hint picker.
        setupClickListeners()
        readArguments()
        // The analytics event is sent on every tap. The login record is inserted only if either
        // WhatsApp package is installed; otherwise a toast is shown.
        mBinding.whatsappLogin.setOnClickListener(View.OnClickListener {
            AnalyticsTracker.getInstance().trackEvent("app", "whatsapp_login")
            if (!isPackageInstalled("com.whatsapp") && !isPackageInstalled("com.whatsapp.w4b")) Toast.makeText(activity, getString(R.string.whats_app_not_installed), Toast.LENGTH_SHORT).show() else {
                if (activity is LoginActivity) (activity as LoginActivity).insertLoginRecord()
            }
        })
        // This fragment is the watcher's callback, and the host activity receives the same watcher
        // instance so both work on one number state.
        phoneNumberWatcher = PhoneNumberWatcher(activity!!, mRegistrationPhoneNumber, mRegistrationCountryCode, 2, 1245, this)
        phoneNumberWatcher!!.setNumber(defaultRegion)
        if (activity is LoginActivity) (activity as LoginActivity).setRegistrationPhoneNumberHandler(phoneNumberWatcher!!)
        mRegistrationPhoneNumber.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    if (activity is LoginActivity) {
                    }
                }
            }
        })

        // The done action is always consumed, but it submits only while the login button is
        // enabled, that is, at exactly ten characters.
        mRegistrationPhoneNumber.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mLoginButton.isEnabled() && activity is LoginActivity) (activity as LoginActivity).validatePhoneAndProceed(mRegistrationPhoneNumber, userName)
                    return true
                }
                return false
            }
        })
        // On the first build with an empty field, the picker opens at once. A prefilled or
        // already-attempted field skips it.
        if (mRegistrationPhoneNumber.getText() != null && mRegistrationPhoneNumber.getText()!!.length <= 0) if (!hintAttempted) {
            hintAttempted = true
            requestPhoneHint()
        }
        return mBinding.getRoot()
    }

    private fun setupClickListeners() {
        mLoginButton.setOnClickListener(View.OnClickListener { v ->
            if (activity is LoginActivity) (activity as LoginActivity).validatePhoneAndProceed(mRegistrationPhoneNumber, userName)
        })
        mBinding.moreLoginOptions.setOnClickListener(View.OnClickListener { v ->
            if (activity is LoginActivity) (activity as LoginActivity).showMoreLoginOptions()
        })
        // The first ACTION_DOWN on an empty field opens the picker and returns true, so the touch
        // does not reach the field. Other touches request focus and return false so normal editing
        // proceeds.
        mRegistrationPhoneNumber.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                AppLogger.logMessage("LoginPhoneNUmber:: inside on touch")
                if (event.action == MotionEvent.ACTION_DOWN) {
                    if ((mRegistrationPhoneNumber.getText() != null) && (mRegistrationPhoneNumber.getText()!!.length <= 0)) if (!hintAttempted) {
                        hintAttempted = true
                        if (!hintInProgress) {
                            requestPhoneHint()
                            hintInProgress = true
                        }
                        return true
                    }
                    try {
                        mRegistrationPhoneNumber.requestFocus()
                    } catch (ignore: java.lang.Exception) {
                    }
                }
                return false
            }
        })
    }

    /**
     * The result depends only on whether getPackageInfo throws NameNotFoundException for the given
     * package.
     */
    private fun isPackageInstalled(packagename: String): Boolean {
        try {
            if (activity != null && activity!!.getPackageManager() != null) activity!!.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * Never reset to false in this class, so once set, neither the creation path nor the touch
     * listener opens the picker again.
     */
    private var hintAttempted = false
    private fun requestPhoneHint() {
        mBinding.getRoot().findViewById<TextView>(R.id.progressText).setText(VectorApp.getInstance().getResources().getString(R.string.phone_hint_info))
        val credentialsOptions: CredentialsOptions = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()
        // enableAutoManage ties the client to the activity's lifecycle, and onPause undoes it
        // through the field assigned below.
        var googleApiClient: GoogleApiClient? = GoogleApiClient.Builder(activity!!).addApi(Auth.CREDENTIALS_API, credentialsOptions)
                .enableAutoManage(activity!!) { }
                .build()
        val hintRequest: HintRequest = HintRequest.Builder()
                .setHintPickerConfig(CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setPhoneNumberIdentifierSupported(true)
                .build()
        this.googleApiClient = googleApiClient
        try {
            val intent: PendingIntent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient!!,
                    hintRequest)
            // The progress overlay shows for 1000 ms and is then hidden by the posted runnable,
            // whether or not the picker has appeared.
            if (intent.getIntentSender() != null) {
                mProgressBarLayout.setVisibility(View.VISIBLE)
                try {
                    Handler(Looper.getMainLooper()).postDelayed({
                        try {
                            mProgressBarLayout.setVisibility(View.GONE)
                        } catch (ignore: java.lang.Exception) {
                        }
                    }, 1000)
                } catch (e2: java.lang.Exception) {
                }
                // On API 31 and above FLAG_ACTIVITY_CLEAR_TOP goes in the flags mask; otherwise no
                // flags are set. Either way, the result returns to this fragment under
                // credentialRequestCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    startIntentSenderForResult(intent.getIntentSender(),
                            credentialRequestCode, activity!!.getParentActivityIntent(), 0, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            0, null)
                }else{
                    startIntentSenderForResult(intent.getIntentSender(),
                        credentialRequestCode, activity!!.getParentActivityIntent(), 0, 0,
                        0, null)}
            }
        } catch (e: java.lang.Exception) {
            try {
                hintInProgress = false
                mProgressBarLayout.setVisibility(View.GONE)
                hintAttempted = true
                mRegistrationPhoneNumber.setCursorVisible(true)
                mRegistrationPhoneNumber.requestFocus()
                e.printStackTrace()
            } catch (ex: java.lang.Exception) {
            }
        }
    }

    /**
     * Arguments are optional, and each key is applied only when present.
     */
    private fun readArguments() {
        if (getArguments() != null) {
            if (getArguments()!!.containsKey("phone_number")) mRegistrationPhoneNumber.setText(getArguments()!!.getString("phone_number"))
            if (getArguments()!!.containsKey("user_name")) userName = getArguments()!!.getString("user_name")!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (phoneNumberWatcher != null) phoneNumberWatcher!!.release()
    }

    /**
     * Every pause stops auto-management on the host activity and disconnects the client.
     */
    override fun onPause() {
        super.onPause()
        if (googleApiClient != null) {
            if (googleApiClient != null) {
                googleApiClient!!.stopAutoManage(activity!!)
            }
            if (googleApiClient != null) googleApiClient!!.disconnect()
        }
    }

    /**
     * Only the number field is disabled; the login button keeps its current state.
     */
    fun disableInput() {
        mRegistrationPhoneNumber.setEnabled(false)
    }

    /**
     * Only a length of exactly 10 enables login. For example, "123456789" (9) and "12345678901"
     * (11) both leave the button disabled, while "1234567890" enables it.
     */
    override fun onPhoneNumberChanged(phoneNumber: String) {
        if (phoneNumber.length > 0 && phoneNumber.length == 10) enableLoginButton() else disableLoginButton()
    }

    /**
     * Greys out the button and switches the number layout to its underline-only background.
     */
    private fun disableLoginButton() {
        mLoginButton.setEnabled(false)
        mLoginButton.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.no_border_grey_btn))
        registerationPhoneNumberLayout.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.no_border_with_line))
    }

    /**
     * Restores the active button background and gives the number layout its bordered look.
     */
    private fun enableLoginButton() {
        mLoginButton.setEnabled(true)
        mLoginButton.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.login_btn_border))
        registerationPhoneNumberLayout.setBackground(ContextCompat.getDrawable(activity!!, R.drawable.border_layout))
    }

    /**
     * Focuses the field, then fakes a tap at (0,0) after 200 ms and moves the cursor to the end
     * after 500 ms. The fake ACTION_DOWN passes through the touch listener, so on an empty,
     * not-yet-attempted field it opens the hint picker.
     */
    fun focusPhoneField() {
        mRegistrationPhoneNumber.requestFocus()
        Handler(Looper.getMainLooper()).postDelayed({ mRegistrationPhoneNumber.setSelection(mRegistrationPhoneNumber.getText().toString().length) }, 500)
        Handler(Looper.getMainLooper()).postDelayed({ // Simulate a tap on the field
            val downTime: Long = SystemClock.uptimeMillis()
            val eventTime: Long = SystemClock.uptimeMillis()
            val x: Float = 0.0f
            val y: Float = 0.0f
            val metaState = 0
            var motionEvent: MotionEvent = MotionEvent.obtain(
                    downTime,
                    eventTime,
                    MotionEvent.ACTION_DOWN,
                    x,
                    y,
                    metaState
            )
            mRegistrationPhoneNumber.dispatchTouchEvent(motionEvent)
            motionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    x,
                    y,
                    metaState
            )
            mRegistrationPhoneNumber.dispatchTouchEvent(motionEvent)
        }, 200)
    }

    /**
     * Only results tagged with credentialRequestCode are handled. A successful result with data
     * fills the field; anything else, such as a cancelled picker, falls back to manual entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == credentialRequestCode) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            hintInProgress = false
            mProgressBarLayout.setVisibility(View.GONE)
            hintAttempted = true
            val credential: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
            if (credential != null) {
                var number: String = credential.getId()
                try {
                    // An id containing "+" is replaced by its national number. If that
                    // throws, the raw id is kept.
                    if ((credential.getId() != null) && credential.getId()!!.contains("+")) {
                        number = PhoneNumberUtil.getInstance().parse(credential.getId(), "").nationalNumber.toString()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                mRegistrationPhoneNumber.setText(number)
                mRegistrationPhoneNumber.setSelection(mRegistrationPhoneNumber.getText().toString().length)
                // A non-null credential.getName() is passed to the host through setPendingValue.
                if ((credential.getName() != null) && (activity is LoginActivity)) (activity as LoginActivity).setPendingValue(credential.getName()!!)
            } else {
                // With no credential in the result, the field is made touch-focusable and focused
                // for typing.
                mRegistrationPhoneNumber.setCursorVisible(true)
                mRegistrationPhoneNumber.setFocusableInTouchMode(true)
                mRegistrationPhoneNumber.requestFocus()
            }
        } else if (requestCode == credentialRequestCode) {
            hintInProgress = false
            mProgressBarLayout.setVisibility(View.GONE)
            mRegistrationPhoneNumber.setCursorVisible(true)
            mRegistrationPhoneNumber.requestFocus()
            hintAttempted = true
            HomepageUtils.setAdjustResizeMode(requireActivity())
        }
    }
}
