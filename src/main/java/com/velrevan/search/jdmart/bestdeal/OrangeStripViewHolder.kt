/*
 * Binds a dismissible promotional strip row in a RecyclerView, driven by the first item of a
 * JdmartTabListData. bind chooses between a full strip and a collapsed 1 dp row from the
 * tab-unseen state and a start time kept in preferences. The companion click handlers either
 * record a close, writing that start time and a per-strip flag that bind reads back, or open the
 * strip's link, routing through LoginActivity first when the item requires login. Every path reads
 * data.getData()[0], so the list must be non-empty.
 */
package com.velrevan.search.jdmart.bestdeal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdmartMainActivity
import com.velrevan.search.jdmart.model.HomeTabModel
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.webview.PrefUtil
import org.json.JSONException
import org.json.JSONObject

class OrangeStripViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var rootLayout: RelativeLayout? = itemView.findViewById(R.id.orangestriproot)
    private var linkLayout: RelativeLayout? = itemView.findViewById(R.id.orangestriplay)
    private var closeLayout: LinearLayout? = itemView.findViewById(R.id.orangeClose)
    private var crossImage: AppCompatImageView? = itemView.findViewById(R.id.orangeCloseImage)
    private var stripImage: AppCompatImageView? = itemView.findViewById(com.visa.R.id.image)

    /**
     * Every failure in bind is swallowed by the outer catch, including null data, an empty data
     * list or a missing view, and the row keeps whatever size and visibility it had before.
     */
    fun bind(activity: Activity?, data: JdmartTabListData?, model: HomeTabModel?) {
        try {


            //check how many days user can show the strip
            val currentTimestamp = System.currentTimeMillis()
            var daysAllowed: Long = 0

            // Stays true, leaving the strip eligible, when no start time is stored, when
            // no_of_days is null or blank, or when reading or parsing fails; it turns false only
            // while the elapsed whole days are below the no_of_days value.
            var hide = true
            try {
                // get stored timestamp
                val previousTimestamp = PrefUtil.getStringDefault(VectorApp.getInstance(), "orangestripstarttime", "0").toLong()

                if (previousTimestamp > 0) {
                    if (data!!.getData()[0].getNo_of_days() != null && data.getData()[0].getNo_of_days().trim().isNotEmpty()) {
                        daysAllowed = data.getData()[0].getNo_of_days().toLong()

                        // Elapsed milliseconds are cut to whole days before the comparison: a
                        // start of 1,000,000 and a current time of 433,000,000 give 5, so
                        // no_of_days "10" makes hide false and "3" leaves it true.
                        val daysDiff: Long = (
                                (currentTimestamp - previousTimestamp) / (1000L * 60 * 60 * 24))

                        if (daysDiff>=daysAllowed ) {
                            hide = true
                        } else {
                            hide = false
                        }
                    }
                }
            }catch (e:Exception){

            }

            // Both conditions must hold for the full strip; otherwise the else branch collapses
            // the row.
            if (VectorApp.getInstance().isTabUnseen(data!!.getData()[0].getOrange_strip_id()) && hide==true) {
                val params = rootLayout!!.layoutParams as RecyclerView.LayoutParams
                params.width = VectorApp.getInstance().resources.displayMetrics.widthPixels
                // Full height is 63 dp converted to pixels, for example 126 px at density 2.0.
                params.height = (63 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                rootLayout!!.layoutParams = params

                closeLayout!!.setOnClickListener { view -> onCloseClicked(data, this, view) }
                linkLayout!!.visibility = View.VISIBLE
                closeLayout!!.visibility = View.VISIBLE

                if (data.getData()[0].getCrossurl() != null && data.getData()[0].getCrossurl().trim().isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        crossImage, data.getData()[0].getCrossurl(), 0, 0,
                        ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH
                    )
                }

                // Set by onCloseClicked, this per-strip flag switches the strip to the getCimg
                // image after a close; without it, or with a blank cimg, the getImg image is
                // loaded through Glide instead.
                val showOnce = PrefUtil.getBooleanDefault(VectorApp.getInstance(), "orangestripcrossonce" + data.getData()[0].getOrange_strip_id(), false)

                if (showOnce && data.getData()[0].getCimg() != null && data.getData()[0].getCimg().trim().isNotEmpty()) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(
                        stripImage, data.getData()[0].getCimg(), 0, 0, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH
                    )
                } else if (data.getData()[0].getImg() != null && data.getData()[0].getImg().trim().isNotEmpty()) {
                    Glide.with(VectorApp.getInstance()).load(data.getData()[0].getImg()).dontAnimate().crossFade().fitCenter().error(0).thumbnail(0.1f).placeholder(0).into(stripImage!!)
                }

                linkLayout!!.setOnClickListener { view -> onStripClicked(data, activity, view) }
            } else {
                val params = rootLayout!!.layoutParams as RecyclerView.LayoutParams
                params.width = VectorApp.getInstance().resources.displayMetrics.widthPixels
                // The row is kept at 1 dp rather than removed from the adapter; toInt truncates,
                // so at density 0.75 the height becomes 0 px.
                params.height = (1 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
                rootLayout!!.layoutParams = params
                rootLayout!!.layoutParams = params
                linkLayout!!.visibility = View.GONE
                closeLayout!!.visibility = View.GONE
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        /**
         * Runs when the close area is tapped: it stores the current time that starts bind's
         * countdown, tracks the event, passes the strip id to markTabSeen and sets the crossonce
         * flag that selects the alternate image later. The row is collapsed through the holder
         * passed in, since a companion function has no holder of its own.
         */
        private fun onCloseClicked(data: JdmartTabListData?, holder: OrangeStripViewHolder, view: View) {
            try {
                PrefUtil.putString2(VectorApp.getInstance(), "orangestripstarttime", System.currentTimeMillis().toString())
            } catch (e: Exception) {
            }
            try {
                AnalyticsTracker.getInstance().trackEvent("orangestrip", "no")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            VectorApp.getInstance().markTabSeen((data!!.getData()[0] as JdMartTabListItemData).getOrange_strip_id())
            PrefUtil.putBoolean2(VectorApp.getInstance(), "orangestripcrossonce" + data.getData()[0].getOrange_strip_id(), true)
            val params = holder.rootLayout!!.layoutParams as RecyclerView.LayoutParams
            params.width = VectorApp.getInstance().resources.displayMetrics.widthPixels
            params.height = (1 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            holder.rootLayout!!.layoutParams = params
            holder.rootLayout!!.layoutParams = params
            holder.linkLayout!!.visibility = View.GONE
            holder.closeLayout!!.visibility = View.GONE
        }

        /**
         * Nothing happens when the link is null or blank. When getLogin is "1" and the user is not
         * logged in, LoginActivity starts with request code 990 and a JSON string holding the
         * origin tag, link and strip id; otherwise searchInTab runs if the host is a
         * JdmartMainActivity and DeepLinkRouter routes the link.
         */
        private fun onStripClicked(data: JdmartTabListData?, activity: Activity?, view: View) {
            try {
                AnalyticsTracker.getInstance().trackEvent("orangestrip", "yes")
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    return
                }
            }
            try {
                if (data!!.getData()[0].getLink() != null && data.getData()[0].getLink().trim().isNotEmpty()) {
                    // Any other value, including null, takes the no-login path below.
                    if ("1" == data.getData()[0].getLogin()) {
                        val isCompleted = HomepageUtils.isLoggedIn()
                        if (isCompleted) {
                            if (activity is JdmartMainActivity) {
                                activity.searchInTab((data.getData()[0] as JdMartTabListItemData).getOrange_strip_id())
                            }
                            DeepLinkRouter.getInstance().routeUrl(activity, data.getData()[0].getLink(), data.getData()[0])
                        } else {
                            val intent = Intent(activity, LoginActivity::class.java)
                            val jsonObject = JSONObject()
                            try {
                                jsonObject.put("calledFrom", "orangestrip")
                                jsonObject.put("url", data.getData()[0].getLink())
                                jsonObject.put("id", data.getData()[0].getOrange_strip_id())
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
                            // A null activity throws here and is absorbed by the outer catch, so
                            // no login screen opens.
                            activity!!.startActivityForResult(intent, 990)
                        }
                    } else {
                        if (activity is JdmartMainActivity) {
                            activity.searchInTab(((data.getData()[0] as JdMartTabListItemData)).getOrange_strip_id())
                        }
                        DeepLinkRouter.getInstance().routeUrl(activity, ((data.getData()[0] as JdMartTabListItemData)).getLink(), (data.getData()[0] as JdMartTabListItemData))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
