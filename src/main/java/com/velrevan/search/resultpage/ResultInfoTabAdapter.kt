/*
 * Binds the info-tab entries of a ResultPageModel into a RecyclerView of pill buttons, each with a
 * Glide-loaded icon, a label, and a stroke and fill coloured from the entry. A click is forwarded
 * to the owning row holder, which must be a ResultPageViewHolder or a ResultPageViewHolder2,
 * together with the five search keys. Two flags set from outside, callEnabled and reviewEnabled,
 * make each bind post delayed tooltip work: the call nudge only for the entry with id 1, and the
 * review nudge for every entry. Both setters call notifyDataSetChanged, so turning a flag on
 * rebinds every visible row and schedules its tooltips.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.util.AppLogger2
import com.visa.R

import android.graphics.Bitmap

/**
 * callback is typed as a plain ViewHolder, but only its two concrete row types are acted on, so
 * any other holder makes clicks and review scheduling do nothing. inforecyler is read only to
 * place the review tooltip vertically.
 */
class ResultInfoTabAdapter(private val mActivity: Activity,
                        private val resultPageListModel: ResultPageModel,
                        tabIndex: Int,
                        private val callback: RecyclerView.ViewHolder,
                        private val searchKey: String?,
                        private val cityKey: String?,
                        private val categoryKey: String?,
                        private val locationKey: String?,
                        private val sourceKey: String?,
                        private val inforecyler: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caches the three views of adapter_for_info_tab so binding does no lookups. detailInfoButton
     * must have a GradientDrawable background, because onBindViewHolder casts it to one.
     */
    class InfoTabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.icon)
        val buttonName: TextView = view.findViewById(R.id.buttonName)
        val detailInfoButton: LinearLayout = view.findViewById(R.id.detailinfobutton)
    }

    /**
     * Shows the icon view only once a bitmap arrives and hides it on failure, so a row with a
     * broken icon URL collapses to its text. Both methods return false, which lets Glide go on
     * with its default handling of the target.
     */
    class GlideImageListener(private val imageView: AppCompatImageView) : RequestListener<String, Bitmap> {

        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            imageView.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            imageView.visibility = View.VISIBLE
            return false
        }
    }

    override fun getItemCount(): Int {
        return resultPageListModel.tabs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InfoTabViewHolder) {
            // The cast throws if infotab holds anything other than TabInfoData.
            val trendingData = resultPageListModel.tabs[position] as TabInfoData
            loadIcon(holder.icon, trendingData.icon)
            holder.buttonName.text = trendingData.tagText
            // tagTextColor and bgcolor must be strings that Color.parseColor accepts, such as
            // "#RRGGBB"; any other value throws here and aborts the bind.
            holder.buttonName.setTextColor(Color.parseColor(trendingData.tagTextColor))
            // mutate() gives this row its own drawable state, so recolouring one pill does not
            // recolour others that share the same background resource.
            val background = holder.detailInfoButton.background.mutate() as GradientDrawable
            background.setStroke(2, Color.parseColor(trendingData.tagTextColor))
            background.setColor(Color.parseColor(trendingData.bgcolor))
            val id = (resultPageListModel.tabs[position] as TabInfoData).id
            if (id != null && id == 1) {
                holder.buttonName.contentDescription = "Company call"
            } else {
                holder.buttonName.contentDescription = null
            }
            // The listener reads infotab again at the bound position when clicked. All five keys
            // must be non-null at that moment, because each is asserted with !!.
            holder.detailInfoButton.setOnClickListener {
                if(callback is ResultPageViewHolder2){
                    callback.handleTabAction(resultPageListModel.tabs[position] as TabInfoData,resultPageListModel,mActivity,position,searchKey!!, categoryKey!!, cityKey!!, locationKey!!,sourceKey!!)

                }
                else if(callback is ResultPageViewHolder){
                    callback.handleTabAction(resultPageListModel.tabs[position] as TabInfoData,resultPageListModel,mActivity,position,searchKey!!, categoryKey!!, cityKey!!, locationKey!!,sourceKey!!)

                }
            }

            val id2 = (resultPageListModel.tabs[position] as TabInfoData).id
            // Handler(Looper.myLooper()!!) requires binding on a looper thread. The call nudge is
            // tried one second after the bind, and only for the id-1 entry while callEnabled is
            // true.
            if (id2 != null && id2 == 1 && callEnabled) {
                Handler(Looper.myLooper()!!).postDelayed({
                    showCallTooltip(mActivity,holder)
                }, 1000)
            }

            // Runs for every entry on every bind while reviewEnabled is true, so a list of three
            // tabs schedules the review work three times per rebind.
            if(reviewEnabled){
                Handler(Looper.myLooper()!!).postDelayed({
                    showReviewTooltip(mActivity,holder)
                }, 10)
            }

            AppLogger2.logMessage("holder is intilized "  )
        }
    }

    /**
     * Loads url as a bitmap into Image with the visibility listener attached. Any exception thrown
     * while building the request is swallowed, leaving the icon as it was.
     */
    fun loadIcon(Image: AppCompatImageView, url: String?) {
        try {
            val requestBuilder = Glide.with(mActivity).load(url).asBitmap()
            requestBuilder.listener(GlideImageListener(Image))
            requestBuilder.into(Image)
        } catch (e: Exception) {
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mActivity).inflate( R.layout.adapter_for_info_tab, parent, false)
        return InfoTabViewHolder(view)
    }

    /**
     * Does nothing if the button is not visible when the delayed task runs; otherwise it queues
     * the measurement and the nudge on the button's own message queue.
     */
    private fun showCallTooltip(activity: Activity, holder: InfoTabViewHolder) {
        try {
            if (holder.detailInfoButton.visibility == View.VISIBLE) {
                AppLogger2.logMessage("call visible")
                holder.detailInfoButton.post {
                    showCallTooltipNow(holder, activity)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Off by default, and only setCallEnabled changes it.
     */
    private var callEnabled = false

    fun setCallEnabled(enabled: Boolean) {
        AppLogger2.logMessage("call adapter called")
        this.callEnabled = enabled
        notifyDataSetChanged()
    }

    fun setReviewEnabled(enabled: Boolean) {
        this.reviewEnabled = enabled
        notifyDataSetChanged()
    }

    private var reviewEnabled = false

    /**
     * First asks the row holder to run its own scheduling, scheduleReviewVisibility or
     * scheduleDelayedActions depending on its concrete type. Then, if the button is visible, it
     * shows the review nudge 10 ms later.
     */
    private fun showReviewTooltip(activity: Activity, holder: InfoTabViewHolder) {


        if(callback is ResultPageViewHolder){
            callback.scheduleReviewVisibility()

        }
        else if(callback is ResultPageViewHolder2){
            callback.scheduleDelayedActions()

        }


        try {
            if (holder.detailInfoButton.visibility == View.VISIBLE) {
                holder.detailInfoButton.postDelayed({
                    showReviewTooltipNow(this,activity,holder)
                }, 10)
            }
        } catch (e: Exception) {
            AppLogger2.logMessage("review visible e $e")
            }
    }

    companion object {
        /**
         * Anchors the call nudge relative to the button's top-left screen corner. location holds
         * the on-screen x and y, and the offsets of 5 dp right and 55 dp up are converted by
         * HomepageUtils.dpToPx before truncation to Int.
         */
        private fun showCallTooltipNow(holder: InfoTabViewHolder, activity: Activity) {
            val location = IntArray(2)
            holder.detailInfoButton.getLocationOnScreen(location)

            val x = location[0] + HomepageUtils.dpToPx(5f,activity)
            val y = location[1] - HomepageUtils.dpToPx(55f,activity)

            HomepageUtils.showNudgeOncePerDay(
                activity,
                R.layout.calling_tooltip,
                holder.detailInfoButton,
                activity.getString(R.string.tooltip_call),
                "ResultInfoTabAdapter", x.toInt(), y.toInt(), false,0,false
            )
        }

        private fun showReviewTooltipNow(
            adapter: ResultInfoTabAdapter,
            activity: Activity,
            holder: InfoTabViewHolder
        ) {
            val location = IntArray(2)
            adapter.inforecyler.getLocationOnScreen(location)

            // Places the review nudge 30 dp in from the right screen edge and 55 dp above the top
            // of inforecyler, not of the button. For a 1080 px wide screen at density 3, margin is
            // 90 and x is 990.
            val metrics = DisplayMetrics()
            adapter.mActivity.windowManager.defaultDisplay.getMetrics(metrics)
            val screenWidth = metrics.widthPixels
            val margin = (30 * metrics.density).toInt()
            val x = screenWidth - margin
            val y = location[1] - HomepageUtils.dpToPx(55f,activity)

            AppLogger2.logMessage("review visible00")
            // Passes a different tag string than the call nudge does, together with the review
            // layout and text.
            HomepageUtils.showNudgeOncePerDay(
                activity,
                R.layout.reviews_tag_tooltip,
                holder.detailInfoButton,
                activity.getString(R.string.tooltip_review),
                "ResultInfoTabAdapterReview", x.toInt(), y.toInt(),false,0,false

            )
            AppLogger2.logMessage("review visible000")
        }
    }
}
