/*
 * Turns a list of tab items into icon-and-label buttons in a RecyclerView, and uses a single
 * layout for every row, picked by the constructor's type rather than by position. A tap passes the
 * item and its icon view back to the hosting DetailActivity's onTabClicked, with a flag that tells
 * which layout the tap came from. In the review layout, binding keeps the holder at position 2. A
 * later onReviewUpdated uses that holder to scroll the tab list to position 3, scroll back to 0
 * after two seconds, and show a review tooltip above it. setCallEnabled rebinds every row so that
 * the id 1 row can show its own tooltip.
 */
package com.velrevan.search.detailpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2

/**
 * type 1 gives every row the ButtonViewHolder layout, and any other value gives every row the
 * ReviewViewHolder layout.
 */
class DetailInfoAdapter(
    private var activity: DetailActivity,
    detailsPojo: NewDetailsPojo,
    data: ArrayList<TabInfoData>,
    private val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list object itself, so the caller's later changes show up here after a
     * notify call.
     */
    private var tabInfoList: ArrayList<TabInfoData> = data

    /**
     * Stays false until setCallEnabled is called, and is read only when an id 1 row binds in the
     * review layout.
     */
    private var callEnabled: Boolean = false

    override fun getItemCount(): Int = tabInfoList.size

    /**
     * Set only when a ReviewViewHolder binds at position 2, and replaced whenever that position
     * binds again. With type 1 it is never set, so onReviewUpdated does nothing.
     */
    lateinit var thirdHolder: ReviewViewHolder

    fun onReviewUpdated(hasReview: Boolean) {
        AppLogger2.logMessage("review adapter called")

        // Reading thirdHolder before position 2 has bound would throw
        // UninitializedPropertyAccessException, so the call is skipped instead.
        if (hasReview && ::thirdHolder.isInitialized && thirdHolder.layoutPosition == 2) {
            scheduleTooltips(activity, thirdHolder)
        }

    }

    fun setCallEnabled(enabled: Boolean) {
        AppLogger2.logMessage("call adapter called")
        callEnabled = enabled
        // Every row binds again, and while callEnabled stays true, each later bind of the id 1 row
        // repeats the tooltip request.
        notifyDataSetChanged() // rebind so the call tooltip can show
    }

    companion object {

        /**
         * Finds the RecyclerView by id inside the activity binding's content on every call instead
         * of keeping a reference.
         */
        private fun scrollToThirdTab(adapter: DetailInfoAdapter) {
            val recyclerView =
                adapter.activity.binding.content.findViewById<RecyclerView>(R.id.infoTabRecycler)
            recyclerView.smoothScrollToPosition(3)
        }

        private fun postScrollToStart(adapter: DetailInfoAdapter) {
            val recyclerView =
                adapter.activity.binding.content.findViewById<RecyclerView>(R.id.infoTabRecycler)
            // Posting puts the scroll back on the view's message queue, so it runs only after the
            // messages already waiting there.
            recyclerView.post {
                scrollToStart(adapter)
            }
        }

        private fun scrollToStart(adapter: DetailInfoAdapter) {
            val recyclerView =
                adapter.activity.binding.content.findViewById<RecyclerView>(R.id.infoTabRecycler)
            recyclerView.smoothScrollToPosition(0)
        }

        private fun showReviewTooltip(mReviewHolder: ReviewViewHolder, activity: Activity) {

            val location = intArrayOf(0, 0)
            // getLocationOnScreen writes absolute screen pixels into the array, which is why
            // callers run this from a post after layout.
            mReviewHolder.buttonLayout.getLocationOnScreen(location)

            // Moves the tooltip left and upward from the button's corner. For example, if the
            // corner is at (400, 1200) and dpToPx returns -50 for -25dp and 180 for 90dp, then
            // marginX is 350 and margiy is 1020.
            val marginX = (location[0] + com.velrevan.search.homepage.HomepageUtils.dpToPx(-25f, activity)).toInt()

            val margiy = (location[1] - com.velrevan.search.homepage.HomepageUtils.dpToPx(90f, activity)).toInt()

            // The key "DetailInfoAdapterReview" is separate from the detail tooltip's key, so the
            // helper tracks each nudge on its own.
            HomepageUtils.showNudgeOncePerDay(
                activity,
                R.layout.tooltip_layout,
                mReviewHolder.buttonLayout,
                activity.getString(R.string.detail_page_review),
                "DetailInfoAdapterReview",
                marginX,
                margiy, false,
                0,
                false
            )
        }

        private fun showDetailTooltip(mReviewHolder: ReviewViewHolder, activity: Activity) {


            val location = intArrayOf(0, 0)
            mReviewHolder.buttonLayout.getLocationOnScreen(location)

            // Uses the same steps as the review tooltip but with +5dp and -59dp, a different
            // layout and a different key.
            val marginX = (location[0] + com.velrevan.search.homepage.HomepageUtils.dpToPx(5f, activity)).toInt()

            val margiy = (location[1] - com.velrevan.search.homepage.HomepageUtils.dpToPx(59f, activity)).toInt()

            HomepageUtils.showNudgeOncePerDay(
                activity,
                R.layout.tooltip_layout_new,
                mReviewHolder.buttonLayout,
                activity.getString(R.string.detail_page_text),
                "DetailInfoAdapter",
                marginX,
                margiy, false,
                0,
                false
            )

        }

        private fun onCallTabClick(
            adapter: DetailInfoAdapter,
            tabInfoData: TabInfoData,
            holder: RecyclerView.ViewHolder,
            view: View
        ) {
            AppLogger2.logMessage("Calldata " + 1.toString())

            // The cast holds because this is only wired from review-layout binding, and false
            // marks the tap as coming from that layout.
            adapter.activity.onTabClicked(
                tabInfoData,
                (holder as ReviewViewHolder).iconView,
                false
            )
        }

        private fun onButtonTabClick(
            adapter: DetailInfoAdapter,
            tabInfoData: TabInfoData,
            holder: RecyclerView.ViewHolder,
            view: View
        ) {
            // true marks the tap as coming from the ButtonViewHolder layout.
            adapter.activity.onTabClicked(
                tabInfoData,
                (holder as ButtonViewHolder).iconView,
                true
            )
        }

    }

    private fun showDetailTooltipIfVisible(activity: Activity, mReviewHolder: ReviewViewHolder) {
        // Any exception from the visibility check or the post is swallowed, so the tooltip simply
        // doesn't appear.
        try {
            if (mReviewHolder.buttonLayout.visibility == View.VISIBLE) {
                AppLogger2.logMessage("call visible")
                mReviewHolder.buttonLayout.post {
                    showDetailTooltip(mReviewHolder, activity)
                }
            }
        } catch (_: Exception) {
        }
    }

    private fun scheduleTooltips(activity: Activity, reviewHolder: ReviewViewHolder) {

        activity.let {
            // scroll to 4th tab immediately
            val recyclerView =
                this.activity.binding.content.findViewById<RecyclerView>(R.id.infoTabRecycler)
            recyclerView.post {
                scrollToThirdTab(this)
            }

            // after 2s scroll back to start
            Handler(Looper.getMainLooper()).postDelayed({
                postScrollToStart(this)
            }, 2000)

            // tooltips
            if (reviewHolder.buttonLayout.visibility == View.VISIBLE) {
                AppLogger2.logMessage("review visible")
                reviewHolder.buttonLayout.post {
                    showReviewTooltip(reviewHolder, activity)
                }
            }
        }
    }


    /* -------------------- bind -------------------- */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // All holders come from the same layout because onCreateViewHolder picks by type, so only
        // one branch ever runs for a given adapter.
        if (holder is ReviewViewHolder) {
            val item = tabInfoList[position]

            activity.loadImageInto(holder.iconView, item.icon)

            holder.buttonNameView.text = item.tagText
            // Color.parseColor throws on a string it can't parse, and that aborts the bind.
            holder.buttonNameView.setTextColor(Color.parseColor(item.tagTextColor))
            // mutate() keeps the stroke and fill changes off other views that share the same
            // drawable state. The cast requires the layout's background to be a GradientDrawable.
            val bgDrawable = holder.buttonLayout.background.mutate() as GradientDrawable
            // The stroke width is 2 pixels and uses the same colour as the label text.
            bgDrawable.setStroke(2, Color.parseColor(item.tagTextColor))
            bgDrawable.setColor(Color.parseColor(item.bgcolor))
            holder.buttonLayout.setOnClickListener {
                onCallTabClick(this, item, holder, it)
            }

            // Only the id 1 row can trigger the detail tooltip, and only after
            // setCallEnabled(true).
            if (item.id == 1) {
                if (callEnabled) {
                    showDetailTooltipIfVisible(activity, holder)
                }
            }

            // Position 2 is the third row, and onReviewUpdated anchors its tooltip there.
            if (position == 2) {
                thirdHolder = holder
                AppLogger2.logMessage("holder is intilized")
            }

        } else if (holder is ButtonViewHolder) {
            val item = tabInfoList[position]

            // Load Icon
            if (item.id == 6) {
                val details = activity.detailsPojo
                if (details?.results?.favactive == "1") {
                    holder.iconView.setImageDrawable(
                        activity.resources.getDrawable(R.drawable.ic_favourite_filled_24)
                    )
                } else if (details != null) {
                    holder.iconView.setImageDrawable(
                        activity.resources.getDrawable(R.drawable.ic_favorite_regular)

                    )
                }
            } else {
                activity.loadImageInto(holder.iconView, item.icon)
            }

            holder.buttonNameView.text = item.tagText
            holder.buttonNameView.setTextColor(Color.parseColor(item.tagTextColor))

            holder.buttonLayout.setOnClickListener {
                onButtonTabClick(this, item, holder, it)
            }
        }
    }


    /* -------------------- viewHolders -------------------- */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // viewType is ignored, and every holder follows the adapter-wide type.
        return when (type) {
            1 -> {
                val view =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.info_button_layout_first, parent, false)
                ButtonViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.info_review_layout, parent, false)
                ReviewViewHolder(view)
            }
        }
    }

    /**
     * findViewById runs once per holder, so info_review_layout must contain all three ids.
     */
    class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: AppCompatImageView = view.findViewById(R.id.icon)
        val buttonNameView: TextView = view.findViewById(R.id.buttonName)
        val buttonLayout: LinearLayout = view.findViewById(R.id.detailinfobutton)
    }

    /**
     * Uses the same view ids as ReviewViewHolder, so info_button_layout_first must contain them
     * too.
     */
    class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: AppCompatImageView = view.findViewById(R.id.icon)
        val buttonNameView: TextView = view.findViewById(R.id.buttonName)
        val buttonLayout: LinearLayout = view.findViewById(R.id.detailinfobutton)
    }
}
