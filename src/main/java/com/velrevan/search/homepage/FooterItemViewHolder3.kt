/*
 * Binds one tile of a footer row and wires its click. The tile width comes from
 * HomepageHelper.calculateItemWidth, with the item count capped at 4. The card height follows the
 * section's aspect ratio, and it falls back to a square whenever the ratio is missing or cannot be
 * parsed. Title and subtitle each prefer the localized field over the plain one. The click
 * listener then opens the item's path or sends the user to login, and it records an analytics
 * event afterwards.
 */
package com.velrevan.search.homepage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.velrevan.search.R
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.resultpage.ImageLoader
import org.json.JSONException
import org.json.JSONObject

class FooterItemViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.home_hero_image_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.hero_sub_title)
    /**
     * Only the drawable's constant state is kept. Each bind can then build a fresh background, so
     * a tint set for an earlier item on this recycled holder does not carry over.
     */
    private val subtitleBackground = subtitleView.background?.constantState
    private val containerView: RelativeLayout = itemView.findViewById(R.id.image_container_layout)
    private val imageView: AppCompatImageView = itemView.findViewById(R.id.home_hero_image)
    private val cardView: CardView = itemView.findViewById(R.id.image_container_card_view)

    /**
     * Holds the value last computed by calculateItemWidth. bind writes it before reading it.
     */
    private var itemWidth: Int  = 0

    private fun calculateItemWidth(count: Int, activity: Activity?) {
        itemWidth = HomepageHelper.calculateItemWidth(activity, count, 20)
    }

    fun bind(
        activity: Activity?,
        source: String?,
        referrer: String?,
        mFooterElementItemList: HomeSectionItem,
        count: Int,
        footerElement: HomeSection
    ) {
        try {
            // Counts above 4 are treated as 4, so sections with many items size their tiles as if
            // four fit across.
            calculateItemWidth(if (count >= 4) 4 else count, activity)
            val layoutParams = containerView.layoutParams
            layoutParams.width = itemWidth
            containerView.layoutParams = layoutParams

            val imgLayoutParams = cardView.layoutParams as RelativeLayout.LayoutParams
            // The card is 10dp narrower than its container. This default stays in effect if the
            // aspect-ratio block below throws before its own assignment.
            imgLayoutParams.width = itemWidth - HomepageHelper.dpToPx(10f, activity).toInt()
            try {
                // Aspect ratio is read as "X:Y". With itemWidth 300 and 10dp converting to 30 px,
                // "16:9" gives width 270 and height 270 * 9 / 16 = 151.
                if (footerElement.aspRatio.trim { it <= ' ' }.isNotEmpty()) {
                    val aspectX = footerElement.aspRatio.split(":".toRegex())
                        .toTypedArray()[0].toFloat()
                    val aspectY = footerElement.aspRatio.split(":".toRegex())
                        .toTypedArray()[1].toFloat()
                    val displaymetrics = DisplayMetrics()
                    // A null activity throws here. The inner catch then gives the card the square
                    // height.
                    activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                    imgLayoutParams.width = itemWidth - HomepageHelper.dpToPx(10f, activity).toInt()
                    imgLayoutParams.height =
                        ((itemWidth - HomepageHelper.dpToPx(10f, activity).toInt()) * (aspectY / aspectX)).toInt()
                } else {
                    imgLayoutParams.height = itemWidth - HomepageHelper.dpToPx(10f, activity).toInt()
                }
            } catch (_: Exception) {
                imgLayoutParams.height = itemWidth - HomepageHelper.dpToPx(10f, activity).toInt()
            }
            cardView.layoutParams = imgLayoutParams
        } catch (_: Exception) {
        }

        // Load image
        if (HomepageHelper.isNotEmptyString(mFooterElementItemList.image)) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                imageView, mFooterElementItemList.image, 0, 0,
                ImageLoader.SCALE_NONE, 2131232743,
                Priority.HIGH
            )
        }

        // Set title
        if (HomepageHelper.isNotEmptyString(mFooterElementItemList.textLn)) {
            titleView.visibility = View.VISIBLE
            titleView.text = mFooterElementItemList.textLn
        } else if (HomepageHelper.isNotEmptyString(mFooterElementItemList.text)) {
            titleView.visibility = View.VISIBLE
            titleView.text = mFooterElementItemList.text
        } else {
            titleView.visibility = View.GONE
        }

        // Set subtitle
        subtitleView.background = subtitleBackground?.newDrawable(itemView.resources)
        if (HomepageHelper.isNotEmptyString(mFooterElementItemList.subtextLn)) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = mFooterElementItemList.subtextLn
            try {
                if (HomepageHelper.isNotEmptyString(mFooterElementItemList.subtextColour)) {
                    // mutate() is called so the colour change stays on this view's drawable. A
                    // non-GradientDrawable or a colour string that Color.parseColor rejects both
                    // fall into the empty catch, and the default background stays. Only the
                    // localized-subtitle branch applies a tint.
                    val background = subtitleView.background.current.mutate() as GradientDrawable
                    background.setColor(Color.parseColor(mFooterElementItemList.subtextColour))
                }
            } catch (_: Exception) {
            }
        } else if (HomepageHelper.isNotEmptyString(mFooterElementItemList.subtext)) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = mFooterElementItemList.subtext
        } else {
            subtitleView.visibility = View.GONE
        }

        cardView.setOnClickListener(
            FooterItemClickListener(
                mFooterElementItemList,
                activity,
                footerElement
            )
        )
    }

    /**
     * Captures the item, its section and the activity at bind time. Nothing happens on click,
     * tracking included, unless the item has a path.
     */
    private class FooterItemClickListener(
        private val footerItem: HomeSectionItem,
        private val activity: Activity?,
        private val footerElement: HomeSection
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (HomepageHelper.isNotEmptyString(footerItem.path)) {
                try {
                    // Items flagged "1" need a logged-in user. For type, "1" opens the trimmed
                    // path through openUrl, and anything else goes through
                    // AnalyticsTracker.openPath.
                    if ("1" == footerItem.loginRequired) {
                        if (HomepageHelper.isLoggedIn()) {
                            if ("1" == footerItem.type) {
                                HomepageHelper.openUrl(
                                    activity,
                                    footerItem.path.trim(),
                                    "ExampleApp"
                                )
                            } else AnalyticsTracker.getInstance().openPath(
                                activity,
                                footerItem.path.trim(),
                                null,
                                "home_footer_slide"
                            )
                        } else {
                            // Logged-out users are sent to LoginActivity with the item's type and
                            // untrimmed path packed as a JSON string extra.
                            val it = Intent(activity, LoginActivity::class.java)
                            val jsonObj = JSONObject()
                            try {
                                jsonObj.put("calledFrom", "fromjdcash")
                                jsonObj.put("type", footerItem.type)
                                jsonObj.put("url", footerItem.path)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            it.putExtra(LoginActivity.verificationObjExtra, jsonObj.toString())
                            // A null activity throws here. The catch below logs it, and
                            // tracking still runs.
                            activity!!.startActivityForResult(it, 997)
                        }
                    } else {
                        if ("1" == footerItem.type) {
                            HomepageHelper.openUrl(activity, footerItem.path.trim(), "ExampleApp")
                        } else AnalyticsTracker.getInstance().openPath(activity, footerItem.path.trim(), null, "home_footer_slide")
                    }
                } catch (e: Exception) {
                    Log.e("FooterItemClickListener", "Footer item click failed", e)
                }

                // Tracking runs after the try/catch, so it is recorded even when opening fails.
                // With displayType "grid", heading "Offers" and text "Deals", the label is
                // "fe_grid_Offers_Deals". Without a heading it is "fe_grid_Deals".
                val heading = if (footerElement.heading == null) "" else footerElement.heading
                if (heading.isBlank()) {
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge",
                        "fe_" + footerElement.displayType.trim() + "_" + footerItem.text.trim()
                    )
                } else {
                    // In this branch the item text is appended without trim, while the
                    // blank-heading branch trims it.
                    AnalyticsTracker.getInstance().trackEvent(
                        "hmpge", "fe_" + footerElement.displayType.trim() + "_"
                                + heading.trim() + "_" + footerItem.text
                    )
                }
            }
        }
    }
}
