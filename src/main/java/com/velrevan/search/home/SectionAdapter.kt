/*
 * Feeds a RecyclerView whose first row shows a profile score and whose other rows show one
 * HomeItemData each, so adapter position p maps to items[p - 1]. getItemViewType tags row 0 as
 * type 1 and every other row as type 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Item rows load their icon through GlideImageListener and pass taps to
 * onItemClicked, which opens a link and reports event data to the callback. When scoreAnimating is
 * set and the score has risen, the score row runs a timed chain of animations that ends in
 * resetScoreViews clearing the flag.
 */
package com.velrevan.search.home

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.webview.PrefUtil
import com.visa.R

import pl.droidsonroids.gif.GifImageView

class SectionAdapter(
    activity: Activity,
    items: ArrayList<HomeItemData>?,
    section: BusinessSection,
    scoreAnimating: Boolean,
    callback: SearchActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val activity: Activity
    private val items: ArrayList<HomeItemData>?
    private val section: BusinessSection
    private val callback: SearchActionListener
    /**
     * Set from the constructor and cleared only by resetScoreViews, so the increase animation
     * plays only while it is still true when the score row is bound.
     */
    private var scoreAnimating: Boolean
    /**
     * Type code for item rows; ViewType below is the code for the score row at position 0.
     */
    private var viewType = 0
    private val ViewType = 1

    init {
        this.items = items
        this.activity = activity
        this.section = section
        this.scoreAnimating = scoreAnimating
        this.callback = callback
    }

    /**
     * One extra row for the score header; the !! throws if items is null.
     */
    override fun getItemCount(): Int {
        return items?.size!! + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ViewType else viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        if (holder is ItemViewHolder) {
            // A null or blank heading leaves whatever text the recycled view already shows.
            if (items?.get(position - 1)?.heading != null && !items?.get(position - 1)?.heading!!.trim().isEmpty()) {
                holder.title.text = items?.get(position - 1)?.heading
            }
            // The row layout's background must be a GradientDrawable for this cast, and parseColor
            // throws on a malformed color string; this branch has no catch.
            if (items?.get(position - 1)?.bgColor != null && !items?.get(position - 1)?.bgColor!!.trim().isEmpty()) {
                val coun1 = holder.mainLayout.background as GradientDrawable
                coun1.setColor(Color.parseColor(items?.get(position - 1)?.bgColor!!))
            }
            // The badge is hidden explicitly when the count is blank, so a recycled row does not
            // keep an earlier count.
            if (items?.get(position - 1)?.pendingCount != null && !items?.get(position - 1)?.pendingCount!!.trim().isEmpty()) {
                holder.pending.text = items?.get(position - 1)?.pendingCount!!
                holder.pending.visibility = View.VISIBLE
            } else {
                holder.pending.visibility = View.GONE

            }



            Glide.with(activity).load(items?.get(position - 1)?.icon).listener(GlideImageListener(holder)).into(holder.image)

            // The list index is captured at bind time, so a tap uses the index this view was last
            // bound to.
            holder.mainLayout.setOnClickListener {
                onItemClicked(position - 1, it)
            }
        } else if (holder is ScoreViewHolder) {
            // An exception here, such as a null score, a score not made of digits plus one
            // trailing character, or a bad color, is caught and logged; views updated before the
            // failure keep their new values.
            try {
                holder.title.text = section.profileScoreText
                holder.percentage.text = section.profileScore
                holder.title.setTextColor(Color.parseColor(section.profileScoreColor))
                holder.percentage.setTextColor(Color.parseColor(section.profileScoreColor))
                // The bar's progress drawable must be a layer-list holding a ClipDrawable with id
                // progress; only that layer is tinted.
                val layerDrawable = holder.progressBar
                    .progressDrawable as LayerDrawable
                val progressDrawable = layerDrawable.findDrawableByLayerId(R.id.progress) as ClipDrawable
                progressDrawable.setTint(Color.parseColor(section.profileScoreColor))
                // The score string loses its last character before parsing, e.g. "75%" becomes 75;
                // if getSelectedIndex() returns 60 the difference is 15, so the animated path runs
                // and reports an increase of 15%. A zero or negative difference takes the else
                // branch.
                if (scoreAnimating && section.profileScore!!.subSequence(0, section.profileScore!!.length - 1).toString().toInt() - callback.getSelectedIndex() > 0) {
                    holder.descriptionScore.text = "Your profile score has increased by " + (section.profileScore!!.subSequence(0, section.profileScore!!.length - 1).toString().toInt() - callback.getSelectedIndex()) + "%"
                    holder.description.visibility = View.GONE
                    holder.leadScoreGif.visibility = View.VISIBLE
                    holder.descriptionScore.visibility = View.VISIBLE

                    // Timeline from this bind: over 0–700 ms the increase text grows from 10 to 14
                    // sp, at 1400 ms it shrinks back over 700 ms, at 3500 ms the GIF is hidden,
                    // and at 7500 ms the plain description returns and scoreAnimating is cleared.
                    val animator = ValueAnimator.ofFloat(10F, 14F)
                    animator.duration = 700

                    animator.addUpdateListener { updateScoreTextSize(holder, animator) }

                    animator.start()

                    // Each Handler posts to the binding thread's looper; the !! throws if that
                    // thread has none.
                    android.os.Handler(Looper.myLooper()!!).postDelayed({
                        pulseScoreText(
                            14F,
                            10F,
                            700,
                            holder
                        )
                    }, 1400)

                    android.os.Handler(Looper.myLooper()!!).postDelayed({
                        hideScoreGif(holder)
                    }, 3500)

                    android.os.Handler(Looper.myLooper()!!).postDelayed({ resetScoreViews(holder) }, 7500)

                    // Fills the bar from 0 up to the parsed score over one second, where the else
                    // branch sets it at once.
                    val progressAnimator = ObjectAnimator.ofInt(
                        holder.progressBar, "progress", 0,
                        section.profileScore!!.subSequence(0, section
                            .profileScore!!
                            .length - 1)
                            .toString()
                            .toInt()
                    )
                    progressAnimator.duration = 1000
                    progressAnimator.start()
                    // Both branches pass the parsed score to onTabSelected.
                    callback.onTabSelected(section.profileScore!!.subSequence(0, section
                        .profileScore!!
                        .length - 1)
                        .toString()
                        .toInt())

                } else {
                    // Resting state: plain description shown, increase text and GIF hidden.
                    holder.descriptionScore.visibility = View.GONE
                    holder.description.visibility = View.VISIBLE
                    holder.leadScoreGif.visibility = View.GONE
                    holder.progressBar.setProgress(
                        section.profileScore!!.subSequence(
                            0,
                            section.profileScore!!.length - 1
                        ).toString().toInt()
                    )
                    callback.onTabSelected(section.profileScore!!.subSequence(0, section
                        .profileScore!!
                        .length - 1)
                        .toString()
                        .toInt())

                }
            } catch (WhatEver: Exception) {
                JdMartUtils.log("profile score exception $WhatEver")
            }

        }

    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        val pending: TextView = itemView.findViewById(R.id.pending)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainLay)
        val image: ImageView = itemView.findViewById(R.id.image)
    }

    inner class ScoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val title: TextView
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val description: TextView
        val descriptionScore: TextView
        val percentage: TextView
        val leadScoreGif: GifImageView


        init {
            this.title = itemView.findViewById(R.id.title)
            this.description = itemView.findViewById(R.id.des)
            this.descriptionScore = itemView.findViewById(R.id.des_score)
            this.percentage = itemView.findViewById(R.id.percentage)
            this.leadScoreGif = itemView.findViewById(R.id.leadscoregif)
        }
    }

    /**
     * viewType 1, produced only for position 0, gets the score layout; any other value gets the
     * item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var holder: RecyclerView.ViewHolder? = null

        if (viewType == ViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_score, parent, false)
            holder = ScoreViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_layout, parent, false)
            holder = ItemViewHolder(view)
        }

        return holder
    }


    /**
     * position is already the list index. Only a non-null redirectUrl opens anything: launchType
     * "1" opens a custom tab with the stored sid and jd_user_number appended after "&" (each empty
     * when unset), and any other value opens the internal web view. Event data is sent to the
     * callback whether or not a link opened.
     */
    private fun onItemClicked(position: Int, view: View) {
        if (items?.get(position)?.redirectUrl != null) {
            if ("1" == items?.get(position)?.launchType) {
                HomepageUtils.openInCustomTab(
                    activity,
                    items?.get(position)?.redirectUrl + "&sid=" + PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "sid",
                        ""
                    ) + "&mobile=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                )
            } else {
                HomepageUtils.launchInternalWebview(activity, items?.get(position)?.redirectUrl, "")
            }
        }

        if (items?.get(position)?.eventData != null)
            callback.onEntrySelected(items?.get(position)?.eventData!!)
    }


    /**
     * Applies the animator's current value as the text size; Kotlin's textSize setter takes the
     * value in sp.
     */
    private fun updateScoreTextSize(holder: RecyclerView.ViewHolder, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        (holder as ScoreViewHolder).descriptionScore.textSize = animatedValue
    }

    /**
     * Animates the increase text's size between the given sizes; used for the shrink step posted
     * 1400 ms after binding.
     */
    private fun pulseScoreText(fromSize: Float, toSize: Float, duration: Long, holder: RecyclerView.ViewHolder) {
        val animator = ValueAnimator.ofFloat(fromSize, toSize)
        animator.duration = duration
        animator.addUpdateListener { animation -> onTextSizeUpdate(holder, animation) }
        animator.start()
    }

    private fun onTextSizeUpdate(holder: RecyclerView.ViewHolder, animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val viewHolder = holder as ScoreViewHolder
        viewHolder.descriptionScore.textSize = value
    }

    /**
     * Scheduled 3500 ms after an animated bind.
     */
    private fun hideScoreGif(holder: RecyclerView.ViewHolder) {
        (holder as ScoreViewHolder).leadScoreGif.visibility = View.GONE
    }

    /**
     * Last step of the timeline: restores the plain description and clears scoreAnimating, so
     * later binds of the score row skip the animation.
     */
    private fun resetScoreViews(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ScoreViewHolder
        viewHolder.descriptionScore.visibility = View.GONE
        viewHolder.description.visibility = View.VISIBLE
        scoreAnimating = false
    }
}
