/*
 * Builds styled text for marketplace labels and sizes a notification count badge. The two text
 * helpers wrap their input in a SpannableString and apply a style span whose flags come from a
 * bundled font; the last-word helper also applies a fixed pixel size. Any failure in either helper
 * falls back to the unstyled input. The badge helper reads the app-wide count held by VectorApp
 * and switches the badge between hidden, a square shape and a wider shape.
 */
package com.velrevan.search.marketplace.utils

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils

object MarketplaceUiUtils {
    // Styles and resizes the last word of the trimmed input (the whole text when it is a single word).
    fun applyLastWordStyle(input: String, mActivity: Activity): SpannableString {
        return try {
            if (input.isNotEmpty()) {
                val finalInput = input.trim()
                val list = finalInput.split(" ")
                // A single word takes the else branch, which styles the whole trimmed string from
                // index 0.
                if (list.size > 1) {
                    var starting_index = 0
                    // Adds each earlier word's length plus one separating space, so for "Buy new
                    // shoes" the index is 3+1+3+1 = 8 and the span covers "shoes". Consecutive spaces
                    // produce empty items that still add 1 each, which keeps the index aligned with
                    // the text.
                    for (i in list.indices) {
                        if (i != list.size - 1) {
                            starting_index = starting_index + list[i].length + 1
                        }
                    }
                    val spannableString = SpannableString(finalInput)
                    // Only the font's style flags reach StyleSpan, not the font face. A null font
                    // makes the non-null assertion throw, and the catch returns the plain input.
                    val typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.montserrat_semi_bold)!!
                    spannableString.setSpan(StyleSpan(typeface.style), starting_index, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // The size is already in pixels from getDimensionPixelSize, so dip is false.
                    spannableString.setSpan(AbsoluteSizeSpan(mActivity.resources.getDimensionPixelSize(R.dimen.dimen_14dp), false), starting_index, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString
                } else {
                    val spannableString = SpannableString(finalInput)
                    val typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.montserrat_semi_bold)!!
                    spannableString.setSpan(StyleSpan(typeface.style), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(AbsoluteSizeSpan(mActivity.resources.getDimensionPixelSize(R.dimen.dimen_14dp), false), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    spannableString
                }
            } else {
                SpannableString(input)
            }
        } catch (e: Exception) {
            // The fallback keeps the untrimmed input.
            SpannableString(input)
        }
    }

    // Styles the text that precedes the first rupee sign.
    fun applyRupeeStyle(input: String): SpannableString {
        return try {
            if (input.isNotEmpty() && input.contains("₹")) {
                val list = input.split("₹")
                if (list.size > 1) {
                    val spannableString = SpannableString(input)
                    val typeface = ResourcesCompat.getFont(VectorApp.getInstance(), R.font.montserrat_bold)!!
                    // For "Price ₹50", list[0] is "Price " (6 characters), so the span covers indices
                    // 0 to 5, which is "Price" without the trailing space. When the text starts with
                    // ₹, the end is -1, setSpan throws and the catch returns unstyled text.
                    spannableString.setSpan(StyleSpan(typeface.style), 0, list[0].length - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    spannableString
                } else {
                    SpannableString(input)
                }
            } else {
                SpannableString(input)
            }
        } catch (e: Exception) {
            SpannableString(input)
        }
    }

    /**
     * Hides the badge when the count is zero or negative. Otherwise it shows the count and resizes and
     * repaints the badge, with one size for counts of 10 and above and another for counts below 10.
     * Either view may be null.
     */
    fun updateNotifBadge(rlAllNotif: RelativeLayout?, tvItemCount: TextView?) {
        try {
            if (VectorApp.getInstance().activeCount <= 0) {
                if (rlAllNotif == null) return
                rlAllNotif.visibility = View.GONE
            } else {
                rlAllNotif?.visibility = View.VISIBLE
                tvItemCount?.text = VectorApp.getInstance().activeCount.toString()
                if (VectorApp.getInstance().activeCount >= 10) {
                    try {
                        // The cast throws when the view is null or its layout params are not
                        // RelativeLayout.LayoutParams. The inner catch skips only the resize, and the
                        // background is still applied.
                        val llP = rlAllNotif?.layoutParams as RelativeLayout.LayoutParams
                        // Sizes are in dp and are converted with the screen density, so at density 2.0
                        // the badge becomes 36 by 28 pixels.
                        llP.width = (18 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        llP.height = (14 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        rlAllNotif?.layoutParams = llP
                    } catch (ignore: Exception) { }
                    try { HomepageUtils.applyBackground(VectorApp.getInstance(), rlAllNotif, R.drawable.bg_notif_counter_2) } catch (ignore: Exception) { }
                } else {
                    try {
                        val llP = rlAllNotif?.layoutParams as RelativeLayout.LayoutParams
                        llP.width = (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        llP.height = (16 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                        rlAllNotif?.layoutParams = llP
                    } catch (ignore: Exception) { }
                    try { HomepageUtils.applyBackground(VectorApp.getInstance(), rlAllNotif, R.drawable.bg_all_cat_count) } catch (ignore: Exception) { }
                }
            }
        } catch (ignore: Exception) { }
    }
}
