/*
 * Shows a full-screen, transparent, cancelable reward dialog built from a serialized RneResponse
 * passed under the "data" argument. onCreateView reads the model, fills five styled text slots,
 * starts the star, coin and scale-in animations and plays a sound. Both buttons simply dismiss the
 * dialog. onDismiss then clears the app-wide rneResponse, dismisses and nulls HomeActivity's
 * cashRewardDialog when that is the host, and finishes the host when it is a TransparentActivity.
 */
package com.velrevan.search

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.velrevan.search.databinding.EarnDialogBinding
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.model.RneResponse
import com.velrevan.search.reveiwnew.TransparentActivity
import com.velrevan.search.util.DampedCosineInterpolator

class EarnDialogFragment : DialogFragment() {
    lateinit var binding: EarnDialogBinding
    private var earnModel: RneResponse? = null

    /**
     * Slots are read by fixed index: 0 to 3 fill the four text lines, and 4 fills the action
     * button. The size check rejects a list with fewer than five entries, leaving the layout text.
     */
    private fun bindEarnModel() {

        if(earnModel == null) return
        if( earnModel!!.a() == null) return
        if(earnModel!!.a().size < 5) return

        binding.firstLineText.text = earnModel!!.a().get(0).b()
        try {
            // Each entry gives its text through b() and a colour string through c(), for example
            // "#FF0000". A blank colour skips styling, and an unparseable one makes
            // Color.parseColor throw; that is caught, leaving the layout's default colour.
            if ( earnModel!!.a().get(0).c() != null && TextUtils.getTrimmedLength(earnModel!!.a().get(0).c()) > 0) binding.firstLineText.setTextColor(Color.parseColor(earnModel!!.a().get(0).c()))
        } catch (e: Exception) {
        }
        binding.secondLineText.text = earnModel!!.a().get(1).b()
        try {
            if ( earnModel!!.a().get(1).c() != null && TextUtils.getTrimmedLength(earnModel!!.a().get(1).c()) > 0) binding.secondLineText.setTextColor(Color.parseColor(earnModel!!.a().get(1).c()))
        } catch (e: Exception) {
        }
        binding.thirdLineText.text = earnModel!!.a().get(2).b()
        try {
            if ( earnModel!!.a().get(2).c() != null && TextUtils.getTrimmedLength(earnModel!!.a().get(2).c()) > 0) binding.thirdLineText.setTextColor(Color.parseColor(earnModel!!.a().get(2).c()))
        } catch (e: Exception) {
        }
        binding.fourthLineText.text = earnModel!!.a().get(3).b()
        try {
            if ( earnModel!!.a().get(3).c() != null && TextUtils.getTrimmedLength(earnModel!!.a().get(3).c()) > 0) binding.fourthLineText.setTextColor(Color.parseColor(earnModel!!.a().get(3).c()))
        } catch (e: Exception) {
        }
        try {
            // Only entry 3 also supplies a() as a background colour, applied to the whole
            // fourth-line layout.
            if ( earnModel!!.a().get(3).a() != null && TextUtils.getTrimmedLength(earnModel!!.a().get(3).a()) > 0) binding.fourthLineLayout.setBackgroundColor(Color.parseColor(earnModel!!.a().get(3).a()))
        } catch (e: Exception) {
        }
        binding.actionButton.text = earnModel!!.a().get(4).b()
        try {
            if ( earnModel!!.a().get(4).c() != null && TextUtils.getTrimmedLength(earnModel!!.a().get(4).c()) > 0) binding.actionButton.setTextColor(Color.parseColor(earnModel!!.a().get(4).c()))
        } catch (ex: Exception) {
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the no-title transparent
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_black_transparent)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.earn_dialog, container, false)

        // The dialog already exists when onCreateView runs, because DialogFragment builds it while
        // obtaining the layout inflater.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.isCancelable = true
        try {
            // If the arguments are missing or hold another type, earnModel stays null,
            // bindEarnModel returns at once, and the views keep their layout text.
            earnModel = arguments!!.getSerializable("data") as RneResponse
        } catch (ex: Exception) {
        }
        bindEarnModel()

        binding.starAnimation.setAnimation(R.raw.tailstar)
        binding.coinAnimation.setAnimation(R.raw.coinfly)
        // The listener passed here hides the star view once its animation ends; the other
        // callbacks do nothing.
        binding.starAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding.starAnimation.setVisibility(View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        val anim: Animation =
            AnimationUtils.loadAnimation(activity, R.anim.scale_center)
        val interp = DampedCosineInterpolator(0.1, 10.0)
        anim.interpolator = interp
        // The attached listener has empty callbacks, so the scale animation triggers no follow-up
        // work.
        anim.setAnimationListener(AnimationListener())
        binding.contentLayout.startAnimation(anim)
        binding.contentLayout.setVisibility(View.VISIBLE)
        binding.actionButton.setOnClickListener { v: View ->
            if (dialog != null) dialog!!.dismiss()
        }
        binding.closeButton.setOnClickListener { v: View ->
            if (dialog != null) dialog!!.dismiss()
        }
        // MediaPlayer.create returns null when the sound cannot be prepared, hence the safe call.
        val mp = MediaPlayer.create(context, R.raw.snowman)
        mp?.setOnCompletionListener { it.release() }
        mp?.start()
        return binding.root
    }

    /**
     * No-op Animation.AnimationListener, kept as a nested class so it holds no reference to the
     * fragment.
     */
    class AnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, whether from a button, back press or outside touch, since the
        // fragment is cancelable.
        VectorApp.getInstance().rneResponse = null
        try {
            val activity = activity
            if (activity != null && activity is HomeActivity) {
                try {
                    // A failure while dismissing is ignored so that the field is still cleared on
                    // the next line.
                    activity.cashRewardDialog.dismiss()
                } catch (ex: Exception) {
                }
                activity.cashRewardDialog = null
            }
        } catch (ex: Exception) {
        }
        val gamification: TransparentActivity?
        try {
            // If the host is not a TransparentActivity the cast throws, and a null host throws on
            // !!; both are caught, so only that host type is finished.
            gamification = activity as TransparentActivity?
            gamification!!.finish()
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
