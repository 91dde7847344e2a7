/*
 * Plays a short pop effect on cart buttons. Each function builds a 200 ms scale-up to 120% and a
 * matching scale-back, both pivoted on the view's centre, and chains them through animation
 * listeners with a 20 ms main-thread delay between them. Two of the functions also turn the text
 * white for the pop and restore the button text colour once the scale-back ends. The third instead
 * slides a separate label in from the bottom and hides it when that slide finishes. All of them
 * touch views, so they must be called on the main thread.
 */
package com.velrevan.search.marketplace.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrevan.search.R
import com.velrevan.search.databinding.BaseDetailBinding
import com.velrevan.search.databinding.CartButtonBinding

object CartAnimations {
    /**
     * Pops binding.ctaButton and recolours that same button's text. The text turns white when the
     * scale-up starts and goes back to cta_button_txt when the scale-back ends, so a full run takes
     * about 200 + 20 + 200 = 420 ms.
     */
    fun playCartAnimationWithItemBinding(binding: BaseDetailBinding, activity: Activity) {
        // Scale-up animation (enlarge)
        val scaleUp = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            // fillAfter holds the view at 1.2x after the 200 ms. Without it the button would snap back
            // to normal size during the 20 ms gap before scaleBack starts.
            fillAfter = true
        }

        // Scale-down animation (shrink back)
        val scaleBack = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }

        // The listener is attached after startAnimation and still receives onAnimationStart, because
        // the animation only begins on a later draw pass, after this function returns.
        binding.ctaButton.startAnimation(scaleUp)

        scaleUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.ctaButton.setTextColor(ContextCompat.getColor(activity, R.color.white_color))
            }

            override fun onAnimationEnd(animation: Animation?) {
                // A new main-looper Handler starts the scale-back 20 ms later, so scaleBack begins
                // from the 1.2x frame that fillAfter holds.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.ctaButton.startAnimation(scaleBack)
                }, 20)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        scaleBack.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Restoring the colour only after scaleBack ends keeps the text white for the whole
                // pop.
                binding.ctaButton.setTextColor(ContextCompat.getColor(activity, R.color.cta_button_txt))
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })
    }

    /**
     * Same pop as the function above, but the scaled view (tvAddToCartBtn) and the recoloured view
     * (binding.cartText) are separate, so the caller must pass the matching pair.
     */
    fun playCartAnimationWithBinding(tvAddToCartBtn: TextView, binding: CartButtonBinding, activity: Activity) {
        // Scale-up animation (enlarge)
        val scaleUp = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }

        // Scale-down animation (shrink back)
        val scaleBack = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }

        tvAddToCartBtn.startAnimation(scaleUp)

        scaleUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                binding.cartText.setTextColor(ContextCompat.getColor(activity, R.color.white_color))
            }

            override fun onAnimationEnd(animation: Animation?) {
                Handler(Looper.getMainLooper()).postDelayed({
                    tvAddToCartBtn.startAnimation(scaleBack)
                }, 20)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        scaleBack.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                binding.cartText.setTextColor(ContextCompat.getColor(activity, R.color.cta_button_txt))
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })
    }

    /**
     * Pops tvAddToCartBtn while addToCartRectHI plays slide_in_from_bottom at the same moment. The two
     * chains run independently, and no text colour is changed.
     */
    fun playAddToCartAnimation(tvAddToCartBtn: TextView, addToCartRectHI: TextView, mActivity: Activity) {
        // Scale-up animation (enlarge)
        val scaleUp = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }

        // Scale-down animation (shrink back)
        val scaleBack = ScaleAnimation(
            1.2f, 1.0f, 1.2f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 200
            fillAfter = true
        }

        val mAddToCartAnimation = AnimationUtils.loadAnimation(mActivity, com.velrevan.search.R.anim.slide_in_from_bottom)

        // Pop out and pop in the button
        // and animate the Add to Cart text view at the same time
        tvAddToCartBtn.startAnimation(scaleUp)
        addToCartRectHI.startAnimation(mAddToCartAnimation)

        mAddToCartAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

                // The label becomes visible only when its slide begins and is set to GONE when the
                // slide ends. It is therefore shown just for that animation and takes no layout space
                // afterwards.
                addToCartRectHI.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                addToCartRectHI.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })


        scaleUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                Handler(Looper.getMainLooper()).postDelayed({
                    tvAddToCartBtn.startAnimation(scaleBack)
                }, 20)
            }
            override fun onAnimationRepeat(animation: Animation?) {}

        })
    }
}
