/*
 * Drives a screen where the user picks a star rating, writes an optional or required review and
 * submits it, with exit, tips and permission dialogs around that flow. initViews reads the launch
 * extras to choose between a business-details layout and the tag/rating layout, then wires every
 * click, scroll, touch and focus listener to handlers in this class. validateReview is the shared
 * gate: it refreshes the placeholder, the character counter and the submit button colour from the
 * current text, and its Boolean result says whether submission may proceed. mBinding and the
 * lateinit settings must be assigned before any of these helpers run, or they throw.
 */
package com.velrevan.search.reveiwnew

import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.VectorApp
import com.velrevan.search.databinding.ListingFragmentBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.AndroidMPermissionSupport

class RatingAndReview : BaseActivity(), ResponseListener, ServiceSearchListener {

    /**
     * Set from the isFirstRate extra in initViews and passed to ExitDialog when that dialog is
     * first built.
     */
    private var isFirstRate = false
    private lateinit var nonAlphanumericRegex: Regex
    /**
     * Created lazily by showTipsDialog and reused, so repeated taps show the same CloseDialog
     * instance.
     */
    private var reviewTextSheet: CloseDialog? = null
    /**
     * Built once on first use, so the doc_id and isFirstRate it captured at that moment stay fixed
     * for later shows.
     */
    private var exitDialog: ExitDialog? = null
    private lateinit var mBinding: ListingFragmentBinding

    /**
     * Set true for the business-details launch and for the isTabToRate or frmnotification extras.
     */
    private var fromSearch = false
    private var rating = 0f
    private var ratingLabels = hashMapOf<Int, String>()
    private lateinit var thankYouEventTag: String
    private lateinit var exitScreenName: String
    /**
     * Minimum count of kept characters (regex-matched characters and spaces removed) that a review
     * needs under the modes in revMandatory.
     */
    private var minChar: Int = 0
    /**
     * Validation mode read by validateReview: 1 requires minChar characters, 2 requires them only
     * once any text is typed, 3 accepts selected tags or minChar characters, any other value never
     * blocks.
     */
    private var revMandatory: Int = 0
    private lateinit var reviewTextWatcher: TextWatcher
    /**
     * Reset to false by validateReview whenever the review box becomes empty.
     */
    private var awaitingAiReview = false
    private var aiExitDialog: AiReviewExitDialog? = null
    private var selectedTypeIndex = 0
    private lateinit var pageTitle: String
    private var scrollToPosition = false


    private fun showAiReviewExit() {
        // Creates the AI exit dialog once and reuses it afterwards.
        if (aiExitDialog == null) aiExitDialog = AiReviewExitDialog(this)
        aiExitDialog!!.show(supportFragmentManager, "aiReviewExit")
    }

    /**
     * Returns true when the review text satisfies revMandatory and paints the action button green;
     * otherwise paints it red and returns false. The counter and input styling are refreshed on
     * every call, whatever the result. With showMessage true, a failing call also shows a toast
     * and scrolls the input into focus.
     */
    private fun validateReview(showMessage: Boolean): Boolean {
        val fullText = mBinding.footerSection.reviewInput.text.toString()

        // Show / hide placeholder
        if (fullText.isNotEmpty()) {
            mBinding.footerSection.placeholderText.visibility = View.GONE
        } else {
            awaitingAiReview = false
            mBinding.footerSection.placeholderText.visibility = View.VISIBLE
        }

        // Remove the characters matched by the regex and all spaces before counting
        val clnTxt = nonAlphanumericRegex.replace(fullText, "").replace(" ", "")

        // Modes 1 to 3 always show the counter, including minChar; other modes show a bare count
        // only while text exists.
        when (revMandatory) {
            1, 2, 3 -> {
                mBinding.footerSection.charCountText.visibility = View.VISIBLE
                if (clnTxt.length > 1) {
                    mBinding.footerSection.charCountText.text =
                        this.getString(
                            R.string.feedback_enter_rev_label,
                            clnTxt.length,
                            minChar
                        )
                    HomepageUtils.applyBackground(
                        this,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                } else if (clnTxt.length == 1) {
                    mBinding.footerSection.charCountText.text =
                        this.getString(R.string.enter_rev_label, clnTxt.length, minChar)
                    HomepageUtils.applyBackground(
                        this,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                } else {
                    // Empty text under a mandatory mode shows only the minimum-length hint and
                    // leaves the input background unchanged.
                    mBinding.footerSection.charCountText.text = this.getString(R.string.add_min_lbl, minChar)
                }
            }

            else -> {
                if (clnTxt.isNotEmpty()) {
                    mBinding.footerSection.charCountText.visibility = View.VISIBLE
                    HomepageUtils.applyBackground(
                        this,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                    if (clnTxt.length > 1) {
                        mBinding.footerSection.charCountText.text =
                            this.getString(R.string.feedback_enter_minimum_characters, clnTxt.length)
                    } else if (clnTxt.length == 1) {
                        mBinding.footerSection.charCountText.text =
                            this.getString(R.string.enter_more_character, clnTxt.length)
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the counter's space so the layout does not
                    // jump.
                    mBinding.footerSection.charCountText.visibility = View.INVISIBLE
                }
            }
        }

        // Validation
        if ((revMandatory == 1 && clnTxt.length < minChar && showMessage) ||
            (revMandatory == 2 && clnTxt.isNotEmpty() && clnTxt.length < minChar && showMessage)
        ) {
            HomepageUtils.showToastWithYOffset(
                VectorApp.getInstance(),
                this.getString(R.string.char_total_write_review_err_msg, minChar),
                mBinding.promoContainer.height
            )
            // The red border replaces the selected background set above, marking the input as the
            // cause.
            HomepageUtils.applyBackground(this, mBinding.footerSection.reviewInput, R.drawable.corner_edittext_red)

            // The 200 ms delay lets the toast appear first; requestChildFocus scrolls the
            // container so the input is visible before it takes focus.
            mBinding.scrollContainer.postDelayed({
                mBinding.scrollContainer.requestChildFocus(
                    mBinding.footerSection.reviewInput,
                    mBinding.footerSection.reviewInput
                )
                mBinding.footerSection.reviewInput.requestFocus()
            }, 200)

            return false
        } else if ((revMandatory == 1 && clnTxt.length < minChar) ||
            (revMandatory == 2 && clnTxt.isNotEmpty() && clnTxt.length < minChar)
        ) {
            HomepageUtils.applyBackground(this, mBinding.actionButton, R.drawable.red_btn)
            return false
        } else if (revMandatory == 3 && !hasSelectedTags() && clnTxt.length < minChar) {
            HomepageUtils.applyBackground(this, mBinding.actionButton, R.drawable.red_btn)
            if (showMessage) {
                HomepageUtils.showToastWithYOffset(
                    VectorApp.getInstance(),
                    this.getString(R.string.rev_tag_mandatory, minChar),
                    mBinding.promoContainer.height
                )

                mBinding.scrollContainer.postDelayed({
                    mBinding.scrollContainer.requestChildFocus(
                        mBinding.footerSection.reviewInput,
                        mBinding.footerSection.reviewInput
                    )
                    mBinding.footerSection.reviewInput.requestFocus()
                }, 200)
            }
            return false
        }

        // Reached only when no rule above failed, including every mode outside 1 to 3.
        HomepageUtils.applyBackground(this, mBinding.actionButton, R.drawable.ui2_green_button_bg)
        return true
    }


    private fun showExitDialog() {
        if (exitDialog == null) {
            // Requires a doc_id extra; the !! throws if the bundle lacks it.
            exitDialog = ExitDialog(this, bundle.getString("doc_id")!!, isFirstRate)
        }
        exitDialog!!.show(supportFragmentManager, "exitDialog")
        // The view event is tracked on every show, not just the first.
        AnalyticsTracker.getInstance().track(exitScreenName, "exit_pop_view")
    }

    /**
     * isOpenSetting picks which request code (1 or 2) is passed to openAppSettings on OK; cancel
     * only dismisses.
     */
    private fun showConfirmDialog(msg: String, isOpenSetting: Boolean) {
        val alertDialog =
            AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
        alertDialog.setTitle("Findwell")
        alertDialog.setMessage(msg)
        alertDialog.setPositiveButton(VectorApp.getInstance().resources.getString(R.string.ok)) { dialog, _ ->
            if (isOpenSetting) {
                AndroidMPermissionSupport.openAppSettings(this, 1)
            } else {
                AndroidMPermissionSupport.openAppSettings(this, 2)
            }
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(VectorApp.getInstance().resources.getString(com.peldelia.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Hides the rating and review areas and shows the loading animation; the action button becomes
     * OK.
     */
    private fun showThankYouView() {
        mBinding.tagContainer.visibility = View.GONE
        mBinding.contentLayout.visibility = View.GONE
        mBinding.scrollContainer.visibility = View.GONE
        mBinding.loadingGif.visibility = View.VISIBLE
        mBinding.actionButton.text = getString(R.string.d_ok)
        AnalyticsTracker.getInstance().track(thankYouEventTag, "thanku_view")
    }

    /**
     * Same as showThankYouView, but reveals bottomLayout instead of the loading animation and logs
     * the same thank-you event.
     */
    private fun showSuccessView() {
        mBinding.tagContainer.visibility = View.GONE
        mBinding.contentLayout.visibility = View.GONE
        mBinding.scrollContainer.visibility = View.GONE
        mBinding.bottomLayout.visibility = View.VISIBLE
        mBinding.actionButton.text = getString(R.string.d_ok)
        AnalyticsTracker.getInstance().track(thankYouEventTag, "thanku_view")
    }

    private fun showTipsDialog() {
        if (reviewTextSheet == null) reviewTextSheet = CloseDialog(this)
        reviewTextSheet!!.show(supportFragmentManager, "tipsDialog")

    }

    private fun initViews() {
        // The base activity's own top bar and footer are hidden because this screen draws its own
        // header.
        this.findViewById<View>(R.id.top_bar_layout).visibility = View.GONE
        footer.visibility = View.GONE
        mBinding.headerSection.headerTitle.text = this.getString(R.string.txt_your_rating)
        mBinding.headerSection.secondaryLabel.visibility = View.GONE
        try {
            // The fromseo launch shows business name, city and image, and hides the promo and
            // review scroll areas.
            if (bundle != null && bundle.getBoolean("fromseo", false)) {
                mBinding.contentLayout.visibility = View.VISIBLE
                mBinding.tagContainer.visibility = View.GONE
                mBinding.subtitleText.text = bundle.getString("business_name")
                mBinding.titleText.text = bundle.getString("CITY")
                mBinding.shareIcon.setOnClickListener { onBackClicked(it) }
                fromSearch = true
                mBinding.promoContainer.visibility = View.GONE
                mBinding.scrollContainer.visibility = View.GONE

                val compimage = bundle.getString("compimage")
                // Values of length 0 or 1 are skipped, so no image load is attempted for them.
                if (compimage != null && compimage.length > 1) {
                    Glide.with(VectorApp.getInstance()).load(compimage).into(mBinding.photoImage)
                }

                HomepageUtils.setLightStatusBarGrey(this)

            } else {
                if (bundle.getBoolean("isFirstRate", false)) isFirstRate = true
                if (bundle.getBoolean("isTabToRate", false) || bundle.getBoolean("frmnotification", false)) {
                    fromSearch = true
                }
                mBinding.contentLayout.visibility = View.GONE
                mBinding.tagContainer.visibility = View.VISIBLE
                HomepageUtils.setLightStatusBar(this)
            }
        } catch (_: Exception) {
            // no-op
        }

        mBinding.ratingBar.setOnRatingChangeListener { stars -> onStarsChanged(stars) }

        mBinding.actionButton.setOnClickListener { onSubmitClick(it) }

        mBinding.headerSection.backButton.setOnClickListener { onBackClick(it) }
        mBinding.closeIcon.setOnClickListener { onAttachPhotosClick(it) }
        mBinding.footerSection.tipsButton.setOnClickListener { onTipsClick(it) }


        mBinding.scrollContainer.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onReviewScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })

        mBinding.footerSection.reviewInput.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Counted once per focus gain: taps on an input that already has focus are not
                // tracked.
                if (event.action == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    AnalyticsTracker.getInstance().track(trackingLabel, "rbox_click")
                }
                // Returning false leaves the touch to the EditText, so cursor placement and the
                // keyboard still work.
                return false
            }
        })

        mBinding.footerSection.reviewInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    HomepageUtils.applyBackground(
                        this@RatingAndReview,
                        mBinding.footerSection.reviewInput,
                        R.drawable.review_bg_selected
                    )
                } else {
                    // Text that remains keeps its current background (selected or red) after focus
                    // leaves.
                    if (mBinding.footerSection.reviewInput.text.toString().isEmpty()) {
                        HomepageUtils.applyBackground(
                            this@RatingAndReview,
                            mBinding.footerSection.reviewInput,
                            R.drawable.review_bg
                        )
                    }
                }
            }
        }

        mBinding.footerSection.secondSubmitButton.setOnClickListener { onSubmitClick2(it) }

        //scroll to bottom
        AppLogger2.logMessage("isScrollToPosition=>${scrollToPosition}")
        // The scroll runs one second later on the main looper, only when scrollToPosition is true
        // at this point.
        if (scrollToPosition) {
            Handler(Looper.getMainLooper()).postDelayed(
                ::scrollToBottom,
                1000
            )
        }

        // The footer has its own submit, second-submit and retry buttons, each routed to a
        // separate handler.
        mBinding.footerSection.submitButton.setOnClickListener {
            onRateSubmitClick(it)

        }

        mBinding.footerSection.retryButton.setOnClickListener {
            onRetryClick(it)
        }
    }


}
