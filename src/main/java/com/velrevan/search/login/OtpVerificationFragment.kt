/*
 * Drives an OTP entry screen hosted by either LoginActivity or LoginActivityCustomNew.
 * onCreateView inflates the layout, fills in the phone number line, wires the OTP field, starts a
 * background progress animation and starts a 30-second resend countdown. A complete code, typed or
 * passed to onOtpReceived, goes through verifyOtp. verifyOtp stores the code in otpSent and
 * otpCode and forwards it to the host, or shows a Retry snackbar when offline. The resend link
 * stays disabled until the countdown finishes, and the host can restart or cancel the countdown
 * through the public methods.
 */
package com.velrevan.search.login

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.velrevan.search.LoginActivityCustomNew
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.BaseOtpBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.login.customotp.OTPView
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.util.NetworkUtils
import com.google.i18n.phonenumbers.PhoneNumberUtil

class OtpVerificationFragment : Fragment() {
    /**
     * The lateinit fields are assigned in onCreateView. Any method that touches them earlier
     * throws.
     */
    lateinit var binding: BaseOtpBinding
    lateinit var otpView: OTPView
    lateinit var resendTimerView: TextView
    lateinit var progressBar: ProgressBar

    private var snackbar: Snackbar? = null
    private var snackbarContainer: ConstraintLayout? = null

    /**
     * otpSent and otpCode hold the last code given to verifyOtp so onRetryClicked can submit it
     * again. They are cleared when the OTP field reports that it is no longer full.
     */
    private var otpSent = false
    private var otpCode = ""

    /**
     * The thread changes progress, and the handler, bound to the main looper, carries each update
     * back to the UI thread.
     */
    private var progressThread: Thread? = null
    private var progressHandler: Handler? = null
    private var progress = 0

    /**
     * Only startCountdown assigns this field; restartCountdown cancels the previous timer before
     * each call.
     */
    var countDownTimer: CountDownTimer? = null
        private set
    /**
     * A 30000 ms run with 1000 ms ticks gives about thirty onTick calls before onFinish.
     */
    private val timeoutMillis: Long = 30000
    private val tickMillis: Long = 1000

    fun cancelTimer() {
        countDownTimer?.cancel()
    }

    fun showLoader() {
        binding.otpInput.setLoading(true)
    }

    private fun setupOtpView() {
        binding.iconImage.setOnClickListener { oBackClicked(it) }

        // This fires with the full code once every field is filled, and the progress bar is shown
        // before verifyOtp runs.
        otpView.setOnFinishListener { otp: String ->
            binding.progressBar.visibility = View.VISIBLE
            verifyOtp(otp)
        }

        // A false flag, for example after one digit is deleted, discards the stored code so Retry
        // cannot submit a partial one. It also hides titleText, which showOtpView makes visible.
        otpView.setOnCharacterUpdatedListener { hasFilled: Boolean ->
            if (!hasFilled) {
                otpCode = ""
                otpSent = false
                binding.titleText.visibility = View.GONE
            }
        }

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Field widths come from the full display width in pixels, not from the container width.
        otpView.setFieldWidths(displayMetrics.widthPixels)
    }

    private fun oBackClicked(view: View) {
        // Any other host type ignores the click.
        when (val activity = activity) {
            is LoginActivity -> activity.onBackPressed()
            is LoginActivityCustomNew -> activity.onBackPressed()
        }
    }


        private fun showPhoneNumber() {
            var phoneText = ""

            arguments?.let { args ->
                if (args.containsKey("country_code")) {

                    val countryCode =
                        PhoneNumberUtil.getInstance().getCountryCodeForRegion(
                            args.getString("country_code", "")
                        )


                    // Only a positive return value is shown, followed by a space. For example, 91
                    // with contact_number "12345" gives "+91 12345", and a missing country_code
                    // key gives just "12345".
                    if (countryCode > 0) {
                        phoneText += "+$countryCode "
                    }
                }

                if (args.containsKey("contact_number")) {

                    phoneText += args.getString("contact_number", "")

                    AppLogger2.logMessage("LoginOTPVerification:: Number::${args.getString("contact_number", "")}")
                }
            }

            binding.firstText.text = phoneText

            // The resend listener is attached here. oResendClicked disables the link, and only the
            // countdown's onFinish enables it again.
            binding.secondText.setOnClickListener { oResendClicked(it) }
        }

    private fun oResendClicked(view: View) {
        // An exception in either branch is caught and ignored, so a failed resend leaves the link
        // in whatever state it had reached.
        try {
            when (val activity = activity) {

                is LoginActivity -> {

                   // The analytics event tells a repeated resend apart from the first one, using
                   // the activity's isResubmitting state, before the retry count is incremented.
                   if(activity.isResubmitting()){
                       AnalyticsTracker.getInstance().trackEvent(
                           "otp",
                           "reresendotp"
                       )
                   }else{
                       AnalyticsTracker.getInstance().trackEvent(
                           "otp",
                           "resendotp"
                       )
                   }

                    activity.onResendClick()

                    binding.secondText.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.textColorPrimaryDisabled
                        )
                    )
                    binding.secondText.isEnabled = false
                    binding.secondText.isClickable = false
                }

                is LoginActivityCustomNew -> {
                    // This host gets onResendRequested instead of the analytics and retry-count
                    // calls. Both branches then grey out and disable the link.
                    activity.onResendRequested()

                    binding.secondText.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.textColorPrimaryDisabled
                        )
                    )
                    binding.secondText.isEnabled = false
                    binding.secondText.isClickable = false
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun verifyOtp(otp: String) {

        // The code is stored before the connectivity check, so the offline snackbar's Retry action
        // can submit it later.
        otpSent = true
        otpCode = otp
        AppLogger2.logMessage("LoginOTP Verification sendOtp")
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
            // Hiding the timer text does not stop the countdown, so its onFinish still reveals the
            // resend link.
            resendTimerView.visibility = View.GONE
            when (val activity = activity) {
                is LoginActivity -> {
                    if (binding.progressBar != null) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    AppLogger2.logMessage("LoginOTP Verification call verify otp api")
                    activity.onOtpCodeEntered(otp)

                }

                is LoginActivityCustomNew -> {

                    if (binding.progressBar != null) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    AppLogger2.logMessage("LoginOTP Verification call verify otp api")
                    activity.submitOtp(otp)
                }
            }
        } else {

            showConnectivitySnackbar()
        }
    }

    private fun startProgressAnimation() {
        progressHandler = Handler(Looper.getMainLooper())
        // progressHandler is created first because runProgressLoop dereferences it with !! on its
        // first pass.
        progressThread = Thread { runProgressLoop() }
        progressThread?.start()
    }

    private fun runProgressLoop() {
        while (progress < 100) {
            progress++

            if (progress == 99) {
                // Resetting at 99 makes progress cycle through 1 to 98 and then 0. The loop
                // condition never turns false, so the loop keeps posting an update about every 16
                // ms until the thread is interrupted (onDestroyView).
                progress = 0
            }

            progressHandler!!.post { updateProgress() }
            try {
                Thread.sleep(16)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return
            }
        }
    }


    private fun updateProgress() {
        binding.progressBar.progress = progress
        // Secondary progress runs 40 ahead of the main progress. For example, 60 gives 100 and 98
        // gives 138.
        binding.progressBar.secondaryProgress = progress + 40
    }


    private fun startCountdown() {
        // Exceptions while the timer is built or started are swallowed, and resendTimerView stays
        // visible in that case.
        try {
            resendTimerView.visibility = View.VISIBLE
            countDownTimer = object : CountDownTimer(timeoutMillis, tickMillis) {
                // This recolours and re-enables the resend link that oResendClicked disabled or
                // resetResendTimer hid.
                override fun onFinish() {
                    binding.secondText.visibility = View.VISIBLE
                    binding.secondText.setTextColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.textColorPrimary
                        )
                    )
                    binding.secondText.isEnabled = true
                    binding.secondText.isClickable = true
                    resendTimerView.visibility = View.GONE
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the value, so 29400 ms shows 29. Below 1000 ms the
                    // result is 0, and the text keeps the previous number.
                    val secondsRemaining = millisUntilFinished / 1000
                    if (secondsRemaining.toInt() != 0) {
                        val countdownStr = secondsRemaining.toString()
                        resendTimerView.text = getString(R.string.resend_code_in_seconds, countdownStr)
                    } }
            }.start()
        } catch (e: Exception) {
        }
    }

    private fun onRetryClicked(view: View?) {
        // The code is resubmitted only when a full code was stored and the network is up.
        // Otherwise the snackbar is rebuilt and shown again.
        if (otpSent && otpCode.trim().isNotEmpty()
            && NetworkUtils.getInstance().isConnected(VectorApp.getInstance())
        ) {
            // snackbar is non-null here because this method is reached only from that snackbar's
            // Retry action.
            snackbar!!.dismiss()
            val activity = activity
            if (activity is LoginActivity) {
                activity.onOtpCodeEntered(otpCode)
            } else if (activity is LoginActivityCustomNew) {
                activity.submitOtp(otpCode)
            }

        } else {
            showConnectivitySnackbar()
        }
    }

    fun onOtpReceived(verificationCode: String) {
        AppLogger2.logMessage("LoginOTP Verification")

        // This removes every substring that matches OTPView's filter pattern.
        val sanitized =
            verificationCode.replace(
                OTPView.filterPattern().toRegex(),
                ""
            )

        // The result keeps at most six characters, so a sanitized "1234567" becomes "123456", and
        // a shorter result passes through unchanged.
        val finalOtp =
            if (sanitized.length > 6) sanitized.subSequence(0, 6).toString()
            else sanitized

        AppLogger2.logMessage("LoginOTP Verification")


        // The code is shown in the field and then submitted directly through verifyOtp.
        otpView.setTextForFullString(finalOtp)
        verifyOtp(finalOtp)
    }


    fun showOtpView() {
        binding.titleText.visibility = View.VISIBLE
    }

    fun restartCountdown() {
        countDownTimer?.cancel()
        startCountdown()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<BaseOtpBinding>(
            inflater,
            R.layout.base_otp,
            null,
            false
        )
        // These lookups must come before the calls below, which dereference the lateinit and
        // nullable view fields.
        otpView = binding.root.findViewById(R.id.otp_view)
        resendTimerView = binding.root.findViewById(R.id.tvTimer)
        snackbarContainer = binding.root.findViewById(R.id.base_container)
        progressBar = binding.root.findViewById(R.id.progressBar)
        showPhoneNumber()
        setupOtpView()
        startProgressAnimation()
        restartCountdown()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling here stops onTick and onFinish from touching views after they are destroyed.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        progressThread?.interrupt()
        progressHandler?.removeCallbacksAndMessages(null)
    }

    fun showConnectivitySnackbar() {
        // A visible snackbar is dismissed before a new indefinite one replaces the reference, so
        // only one stays on screen.
        if (snackbar != null) {
            if (snackbar!!.isShown) {
                snackbar!!.dismiss()
            }
        }
        snackbar = Snackbar.make(
            snackbarContainer!!,
            "Connectivity problem",
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar!!.setAction("Retry",
            View.OnClickListener { view: View? -> onRetryClicked(view) })
        if (snackbar != null) {
            val sbView = snackbar!!.view
            sbView.setBackgroundColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.textColorGrayDisabled
                )
            )
            snackbar!!.setActionTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            // snackbar_text is the Material Snackbar's own message TextView, restyled here to
            // white on grey.
            val textView: TextView = sbView.findViewById(R.id.snackbar_text)
            textView.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
            textView.setBackgroundColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.textColorGrayDisabled
                )
            )
            snackbar!!.show()
        }
    }

    fun resetResendTimer() {
        // Reset countdown timer
        binding.secondText.visibility = View.GONE
        // Cancelling first keeps the old timer's onFinish from showing the link again before the
        // new 30-second run ends.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        restartCountdown()
    }

}
