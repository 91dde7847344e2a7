/*
 * Shows a bottom-sheet call prompt styled from the details page's CallPopData and turns a tap on
 * it into a call. onCreateDialog makes the sheet open fully expanded; onCreateView inflates
 * card_item3, takes the NewDetailsPojo from the hosting DetailActivity, fills the texts, applies
 * the colours and schedules a one-time card animation. The fragment must be hosted by
 * DetailActivity, whose details must carry callPopData, or onCreateView throws. A tap calls
 * initiateCall with the page name plus "_pop" and closes the sheet.
 */
package com.velrevan.search.detailpage

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrevan.search.R
import com.velrevan.search.databinding.CardItemBinding3
import com.velrevan.search.detailpage.detailsbean.CallPopData
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo

class CallPopDialogFragment :BottomSheetDialogFragment() {
    lateinit var mBinding: CardItemBinding3
    private var mDetailsPojo: NewDetailsPojo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the sheet uses
        // AppBottomSheetDialogTheme_Verify.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme_Verify)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expanding in the show listener, once design_bottom_sheet exists, opens the sheet at full
        // height instead of the collapsed peek.
        dialog.setOnShowListener { dialog1 ->
            val d = dialog1 as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as View
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.card_item3, container, false)
        // The cast throws if any other activity hosts this fragment.
        mDetailsPojo = (activity as DetailActivity).getDetailsPojo()
        bindCallPopText()

        applyCallPopStyle(mDetailsPojo!!.results.callPopData!!)


        val animFadein =AnimationUtils.loadAnimation(activity, R.anim.call_animation)
        // Shake the call card once, one second after the sheet opens
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            mBinding.card.startAnimation(animFadein)
        }, 1000)

        // The whole tap is inside a try: if bText is null, the !! throws before initiateCall and
        // the sheet stays open.
        mBinding.card.setOnClickListener {
            try {
                (activity as DetailActivity).initiateCall((activity as DetailActivity).pageName + "_pop",mDetailsPojo?.results?.callPopData?.getbText()!!)
                dismiss()
            } catch (e: Exception) {
            }
        }


        return mBinding.root
    }

    private fun bindCallPopText() {
        // Texts are set only when bText is non-empty; badge and subtitle are then filled together,
        // and a failure leaves their layout defaults.
        if(mDetailsPojo?.results?.callPopData?.getbText()!=null && (mDetailsPojo?.results?.callPopData?.getbText()!!.isNotEmpty())){
            mBinding.title.text=mDetailsPojo?.results?.callPopData?.getbText()
            try {
                mBinding.badge.text=mDetailsPojo?.results?.callPopData?.header
                mBinding.subtitle.text=mDetailsPojo?.results?.callPopData?.desc
            }
            catch (e:Exception){}
        }
    }

    /**
     * Tints the icon and title with btextcolor and fills the call layout's background with
     * bbgcolor, picking the setter by the drawable's runtime type; a LayerDrawable has only its
     * border_shape layer recoloured, and other drawable types are left unchanged.
     */
    private fun applyCallPopStyle(comboOffer: CallPopData) {
        try {
            val background = mBinding.container.background

            mBinding.icon.visibility = View.VISIBLE
            try {
                mBinding.icon.setColorFilter(Color.parseColor(comboOffer.btextcolor))
            } catch (e: Exception) {
            }
            // Only the icon tint has its own catch; a btextcolor or bbgcolor that Color.parseColor
            // rejects ends the method through the outer catch, skipping the steps after it.
            mBinding.title.setTextColor(Color.parseColor(comboOffer.btextcolor))
            when (background) {
                is LayerDrawable -> {
                    // cast to 'LayerDrawable'
                    val shapeDrawable =
                            background.findDrawableByLayerId(com.velrevan.search.R.id.border_shape) as GradientDrawable
                    shapeDrawable.setColor(Color.parseColor(comboOffer.bbgcolor))
                }
                is ShapeDrawable -> {
                    // cast to 'ShapeDrawable'
                    val shapeDrawable = background as ShapeDrawable
                    shapeDrawable.paint.color = Color.parseColor(comboOffer.bbgcolor)
                }
                is GradientDrawable -> {
                    // cast to 'GradientDrawable'
                    val gradientDrawable = background as GradientDrawable
                    gradientDrawable.setColor(Color.parseColor(comboOffer.bbgcolor))
                }
                is ColorDrawable -> {
                    val colorDrawable = background as ColorDrawable
                    colorDrawable.setColor(Color.parseColor(comboOffer.bbgcolor))
                }
            }
        } catch (e: Exception) {

        }

    }
}
