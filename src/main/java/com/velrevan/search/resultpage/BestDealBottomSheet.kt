/*
 * Shows a best-deal popup in a bottom sheet, built from BDPopupData. A logged-in user sees an icon
 * and a coloured button, and tapping it asks the callback to move to the popup's position. A
 * logged-out user sees phone inputs instead. PhoneNumberWatcher reports each change to
 * onPhoneNumberChanged, which enables the button only at 10 characters. Tapping the button then
 * launches the login screen with the number through the callback. The watcher is created in
 * onCreateView and released in onDestroy.
 */
package com.velrevan.search.resultpage

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.LoginActivityCustomNew
import com.velrevan.search.R
import com.velrevan.search.databinding.ContentFormBinding
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.login.PhoneNumberWatcher
import com.velrevan.search.login.ResultCallback2
import com.velrevan.search.newvoice.DebugLog
import org.json.JSONException
import org.json.JSONObject

/**
 * callback receives both the page change and the login launch, so the sheet never starts an
 * activity itself.
 */
class BestDealBottomSheet(private val bdPopupData: BDPopupData, private val callback: ResultPageView) :
    BottomSheetDialogFragment(), ResultCallback2 {
    lateinit var binding: ContentFormBinding
    /**
     * Assigned in onCreateView and released in onDestroy, so onDestroy relies on onCreateView
     * having run.
     */
    lateinit var mRegistrationPhoneNumberHandler: PhoneNumberWatcher
    
    
    override fun onPhoneNumberChanged(phoneNumber: String) {
        // The button is enabled only at exactly 10 characters. For example, 9 or 11 characters
        // disables it.
        if (phoneNumber.isNotEmpty() && phoneNumber.length == 10) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.content_form, container, false)
        // Any exception here is swallowed, such as parseColor on a malformed colour or a
        // background that is not a GradientDrawable. The rest of the block is skipped, but the
        // watcher and click listeners below are still attached.
        try {
            binding.subtitleText.text = bdPopupData.header
            binding.headerText.text = bdPopupData.desc
            binding.footerText.text = bdPopupData.bText
            // The image loads only when it is non-null and still non-empty after trimming
            // characters up to the space character.
            if (bdPopupData.image != null && bdPopupData.image.toString().trim { it <= ' ' }.isNotEmpty()) {
                ImageLoader.getInstance().loadImageWithDefaultListener(binding.actionIcon,
                    bdPopupData.image,
                    0,
                    0,
                    ImageLoader.SCALE_ROUNDED,
                    R.drawable.ic_info_blue,
                    Priority.HIGH)
            }
            binding.footerText.setTextColor(Color.parseColor(bdPopupData.btextcolor))
            val loggedIn = HomepageUtils.isLoggedIn()
            if (loggedIn) {
                binding.actionIcon.visibility = View.VISIBLE
                binding.container.visibility = View.GONE
                // The button's background drawable must be a GradientDrawable for this cast to
                // succeed.
                val gradientDrawable = binding.footerText.background as GradientDrawable
                gradientDrawable.setColor(Color.parseColor(bdPopupData.bbgcolor))
            } else {
                binding.actionIcon.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
                val gradientDrawable = binding.footerText.background as GradientDrawable
                // Logged out, the button starts in a fixed colour. enableSubmitButton and
                // disableSubmitButton later replace the whole background.
                gradientDrawable.setColor(Color.parseColor("#b1d6f2"))
            }
        } catch (e: Exception) {
        
        }
        
        // The watcher watches the two inputs and reports back to this sheet through
        // onPhoneNumberChanged.
        mRegistrationPhoneNumberHandler = PhoneNumberWatcher(
            requireActivity(), binding.secondInput, binding.firstInput, 2, 1245, this
        )
        
        binding.iconImage.setOnClickListener { onCloseClick(it) }
        binding.footerText.setOnClickListener { onBestDealClick(it) }
        
        return binding.root
    }
    
    private fun onCloseClick(view: View) {
        dismiss()
    }
    
    private fun onBestDealClick(view: View) {
        val loggedIn = HomepageUtils.isLoggedIn()
        if (loggedIn) {
            // position is a string parsed with toInt, so a non-numeric value throws
            // NumberFormatException.
            val position = bdPopupData.pos!!
            callback.onPageChanged(position.toInt(), true)
            dismiss()
        } else {
            // Logged out, a tap with 9 or fewer characters does nothing. With 10 or more, the
            // number and a calledFrom marker go to the login screen.
            if (binding.secondInput.text!!.length > 9) {
                DebugLog.logVerbose("login for best deal ")
                val mIntent = Intent(activity, LoginActivityCustomNew::class.java)
                val mdt = JSONObject()
                try {
                    mdt.put("calledFrom", "bestdealfromrow")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The bundle is empty and is passed only because startActivityWithExtras takes
                // one.
                val mlpBundle = Bundle()
                mIntent.putExtra("VERIFICATIONOBJ", mdt.toString())
                mIntent.putExtra("number", binding.secondInput.text!!.toString())
                callback.startActivityWithExtras(mIntent, mlpBundle)
                dismiss()
            }
        }
    }
    
    /**
     * The button is disabled and both the button and the container get their inactive drawables.
     */
    private fun disableSubmitButton() {
        binding.footerText.isEnabled = false
        binding.footerText.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.redinactbtn)
        binding.container.background =
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.rounded_corners_normal_red_btn_bg_nologobg_bestdeal
            )
    }
    
    /**
     * The button is enabled and both drawables are swapped for their active versions.
     */
    private fun enableSubmitButton() {
        binding.footerText.isEnabled = true
        binding.footerText.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.redactivebtn)
        binding.container.background = ContextCompat.getDrawable(
            requireActivity(), R.drawable.rounded_corners_normal_red_btn_bg_bestdeal
        )
    }
    
    override fun onDestroy() {
        super.onDestroy()
        mRegistrationPhoneNumberHandler.release()
    }
}
