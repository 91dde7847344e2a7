/*
 * Defines a rating-and-review screen and three bottom sheets it can show: one asking whether to
 * leave, one with only a dismiss icon, and one offering a GPT review. Each sheet applies the same
 * theme in onCreate, inflates its data-binding layout in onCreateView, makes the window background
 * transparent so the layout's own shape shows, and then wires its buttons. The exit sheet and the
 * GPT sheet keep the activity they were given and call back into it for the launch bundle, the
 * tracking label, finishing and follow-up requests. They should therefore only be shown while that
 * activity is alive.
 */
package com.velrevan.search.reveiwnew

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.ServiceSearchListener
import com.velrevan.search.databinding.AbstractTwoTextBinding
import com.velrevan.search.databinding.BaseIconBinding
import com.velrevan.search.databinding.TextPairBinding
import com.velrevan.search.homepage.BaseActivity
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.ResponseListener
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.webview.PrefsUtils

class RatingAndReview() : BaseActivity(), ResponseListener,
    ServiceSearchListener {

    // --------------------------------------------------
    // State
    // --------------------------------------------------

    private var selectedTypeIndex = 0
    private val textWatcher: TextWatcher


    /* --------------------------------------------------
     * Exit Bottom Sheet
     * -------------------------------------------------- */
    class ExitDialog(
        private val activity: RatingAndReview,
        docID: String,
        isRatingRefreshCalled: Boolean
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // setStyle has to run here, before the dialog is built, or the bottom-sheet theme is
            // not applied to it.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

            val binding: AbstractTwoTextBinding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_dialog_exit, container, false)

            // The two !! assume the fragment was shown as a dialog, so its dialog and window
            // already exist when the view is created.
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )


            // The secondary button leaves the screen. If the launch bundle has fromseo set, the
            // business detail is requested first. A missing bundle or key counts as false.
            binding.secondaryText.setOnClickListener {
                if (activity.getBundle()?.getBoolean("fromseo", false) ?: false) {
                    activity.requestBusinessDetail()
                }
                activity.finish()
                // Called right after finish so the fade pair replaces the default exit animation.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                com.velrevan.search.homepage.AnalyticsTracker.getInstance()
                    .trackEvent(activity.getTrackingLabel(), "exitpopa_click")
            }

            // The primary button keeps the user on the screen. It only closes the sheet and
            // records the click.
            binding.primaryText.setOnClickListener {
                dismiss()
                com.velrevan.search.homepage.AnalyticsTracker.getInstance()
                    .trackEvent(activity.getTrackingLabel(), "exitpopb_click")
            }

            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }

    /* --------------------------------------------------
     * Close Bottom Sheet
     * -------------------------------------------------- */
    class CloseDialog(

        activity: RatingAndReview
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Same theme step as the other sheets, for the same reason.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val binding: BaseIconBinding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_popup_bg, container, false)

            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )


            // The icon is the only control on this sheet. It closes the sheet with no callback and
            // no tracking.
            binding.iconImage.setOnClickListener {
                dismiss()
            }
            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }

    /* --------------------------------------------------
     * AI Review Dialog
     * -------------------------------------------------- */
    class AiReviewExitDialog(

        private val activity: RatingAndReview
    ) : BottomSheetDialogFragment() {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Same theme step as the other sheets, for the same reason.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val binding: TextPairBinding = DataBindingUtil.inflate(inflater, R.layout.bottomsheet_dialog_gpt_reviews, container, false)

            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            // The primary button passes the activity to onRetryRequested before dismissing, then
            // logs gpt_pop_a_click.
            binding.primaryText.setOnClickListener {
                onRetryRequested(activity)
                dismiss()
                // The arguments are city, area, an empty field, category id, event name and label.
                // City and area are read from preferences. City falls back to a fixed default and
                // area to an empty string.
                LeadsTracker.getInstance().sendClickTrack(
                    PrefsUtils.getStringDefault(
                        activity,
                        "jd_user_city",
                        "Mumbai"
                    ),
                    PrefsUtils.getStringDefault(
                        activity,
                        "jd_user_area", ""
                    ),
                    "",
                    HomepageUtils.categoryId,
                    "gpt_pop_a_click",
                    activity.getTrackingLabel()
                )

            }

            // The secondary button asks the activity for a GPT review, closes the sheet, then logs
            // gpt_pop_b_click with the same arguments.
            binding.secondaryText.setOnClickListener {
                activity.requestGptReview()
                dismiss()
                LeadsTracker.getInstance().sendClickTrack(
                    PrefsUtils.getStringDefault(
                        activity,
                        "jd_user_city",
                        "Mumbai"
                    ),
                    PrefsUtils.getStringDefault(
                        activity,
                        "jd_user_area", ""
                    ),
                    "",
                    HomepageUtils.categoryId,
                    "gpt_pop_b_click",
                    activity.getTrackingLabel()
                )

            }

            // The view event is sent every time onCreateView runs. If the view is recreated, for
            // example after a configuration change, a second view is recorded for the same sheet.
            LeadsTracker.getInstance().sendClickTrack(
                PrefsUtils.getStringDefault(
                    activity,
                    "jd_user_city",
                    "Mumbai"
                ),
                PrefsUtils.getStringDefault(
                    activity,
                    "jd_user_area", ""
                ),
                "",
                HomepageUtils.categoryId,
                "gpt_pop_view",
                activity.getTrackingLabel()
            )


            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()

        }
    }
}
