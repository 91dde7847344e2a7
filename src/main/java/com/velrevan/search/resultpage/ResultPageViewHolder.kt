/*
 * Binds one search-result row: a friend-rating line built from the result's friend-rating data,
 * and a horizontal image strip built from its image list. Both binders are private and read the
 * holder's activity field, so that field must be assigned before they run. Each binder catches and
 * discards any exception, so a failure leaves that part of the row showing whatever it last held.
 * The image strip gets a ResultPageAdapter2 that receives this holder and the callback, so the
 * adapter can reach back through them.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.databinding.SearchResultsBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.social.Container
import com.velrevan.search.social.e3
import com.velrevan.search.tabsearch.TabSearchCallback
import java.util.ArrayList

/**
 * Views are looked up by id through itemView on each bind, not through the binding's fields.
 */
class ResultPageViewHolder(itemView: SearchResultsBinding) : RecyclerView.ViewHolder(itemView.root) {

    @JvmField
    var adapter: ResultPageAdapter? = null
    @JvmField
    var listener: OnPositionSelectedListener? = null
    @JvmField
    var callBack: ResultPageView? = null
    private var tabSearch: TabSearchCallback? = null
    private var fromPage = ""
    /**
     * The image binder dereferences this with !!, so a null here stops that binding inside its
     * catch.
     */
    private var activity: Activity? = null

    private var companyIds = ArrayList<String>()

    private val calledFrom = "ratings"
    private var lastPosition: Int = 0
    private var expanded = false

    // Fills the friend-rating line, or hides it when the result carries no friend rating.
    private fun bindFriendRating(model: ResultPageData) {
        // Any exception from the getters or the analytics calls is swallowed, leaving the friend
        // views in whatever state they had reached.
        try {
            // A null friend rating takes the final else, which hides the line and its container.
            if (model.getFriendRating() != null) {
                // A count above one mentions the other friends; one or less shows a single
                // reviewer.
                if (model.getFriendRating().getFriendCount() > 1) {
                    // Exactly two friends (count minus one equals one): the tail reads '& 1' and
                    // uses a different resource string than the branch for larger counts.
                    if (model.getFriendRating().getFriendCount() - 1 == 1) {
                        // All three reviewer fields must be non-null; when any is null no text is
                        // set in this branch, and the line is still made visible below.
                        if (model.getFriendRating().getmReviewerRate() != null && model.getFriendRating().getReviewerNumber() != null && model.getFriendRating().getReviewerName() != null) {
                            // A supplied rating text is used instead of the composed one when it
                            // holds any character above a space; trim { it <= ' ' } strips
                            // whitespace and control characters.
                            if (model.getFriendRating().getRatingtext() != null && !model.getFriendRating().getRatingtext().trim { it <= ' ' }.isEmpty()) {
                                try {
                                    // <#> is replaced by the name resolved from the reviewer's
                                    // number and name; if resolving throws, the raw text is shown
                                    // unchanged.
                                    var ratingText = model.getFriendRating().getRatingtext().replace("<#>", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()))
                                    itemView.findViewById<TextView>(R.id.ifriendrating).text = ratingText
                                } catch (ex: Exception) {
                                    itemView.findViewById<TextView>(R.id.ifriendrating).text = model.getFriendRating().getRatingtext()
                                }
                            } else {
                                // Composes the line from an empty prefix, the resolved name plus a
                                // space, the rate with '.0' removed and '/5 ' appended ("4.0"
                                // gives "4/5 ", a blank rate gives ""), and '& ' plus the
                                // other-friend count and a resource string, with the multiple tag,
                                // a click callback and the holder's position property.
                                AnalyticsTracker.getInstance(activity).setFriendRatingText(activity, "", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()) + " ", model.getFriendRating().getReviewerNumber(), (if (HomepageUtils.isNonEmpty(model.getFriendRating().getmReviewerRate())) model.getFriendRating().getmReviewerRate().replace(".0", "") + "/5 " else ""), "& " + (model.getFriendRating().getFriendCount() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886952), itemView.findViewById<TextView>(R.id.ifriendrating), AnalyticsTracker.FRIEND_RATING_MULTIPLE, getFriendClickCallback(), position)
                            }
                        }
                    } else {
                        // Three or more friends: the supplied text still comes first, and the
                        // composed form runs only when all three reviewer fields are present.
                        if (model.getFriendRating().getRatingtext() != null && !model.getFriendRating().getRatingtext().trim { it <= ' ' }.isEmpty()) {
                            try {
                                var ratingText = model.getFriendRating().getRatingtext().replace("<#>", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()))
                                itemView.findViewById<TextView>(R.id.ifriendrating).text = ratingText
                            } catch (ex: Exception) {
                                itemView.findViewById<TextView>(R.id.ifriendrating).text = model.getFriendRating().getRatingtext()
                            }
                        } else if (model.getFriendRating().getmReviewerRate() != null && model.getFriendRating().getReviewerNumber() != null && model.getFriendRating().getReviewerName() != null) {
                            // Same composition as the two-friend case with its own resource
                            // string; a count of 4 makes the tail begin '& 3 '.
                            AnalyticsTracker.getInstance(activity).setFriendRatingText(activity, "", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()) + " ", model.getFriendRating().getReviewerNumber(), (if (HomepageUtils.isNonEmpty(model.getFriendRating().getmReviewerRate())) model.getFriendRating().getmReviewerRate().replace(".0", "") + "/5 " else ""), "& " + (model.getFriendRating().getFriendCount() - 1) + " " + VectorApp.getInstance().getResources().getString(2131886956), itemView.findViewById<TextView>(R.id.ifriendrating), AnalyticsTracker.FRIEND_RATING_MULTIPLE, getFriendClickCallback(), position)
                        }
                    }
                    // Reached for every count above one, whichever inner branch ran.
                    itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.VISIBLE
                } else if (model.getFriendRating().getRatingtext() != null && !model.getFriendRating().getRatingtext().trim { it <= ' ' }.isEmpty()) {
                    try {
                        var ratingText = model.getFriendRating().getRatingtext().replace("<#>", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()))
                        itemView.findViewById<TextView>(R.id.ifriendrating).text = ratingText
                    } catch (ex: Exception) {
                        itemView.findViewById<TextView>(R.id.ifriendrating).text = model.getFriendRating().getRatingtext()
                    }
                    itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.VISIBLE
                } else if (model.getFriendRating().getmReviewerRate() != null && model.getFriendRating().getReviewerNumber() != null && model.getFriendRating().getReviewerName() != null) {
                    // Single-reviewer form: resource strings before and after the name and rate,
                    // tagged single.
                    AnalyticsTracker.getInstance(activity).setFriendRatingText(activity, VectorApp.getInstance().getResources().getString(2131888785) + " ", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()) + " ", model.getFriendRating().getReviewerNumber(), (if (HomepageUtils.isNonEmpty(model.getFriendRating().getmReviewerRate())) model.getFriendRating().getmReviewerRate().replace(".0", "") + "/5 " else ""), VectorApp.getInstance().getResources().getString(2131887797), itemView.findViewById<TextView>(R.id.ifriendrating), AnalyticsTracker.FRIEND_RATING_SINGLE, getFriendClickCallback(), position)
                    itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.GONE
                }
            } else {
                // The text is replaced even though the views are then hidden, so no earlier friend
                // text stays in this row.
                itemView.findViewById<TextView>(R.id.ifriendrating).text = VectorApp.getInstance().getResources().getString(2131886331)
                itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.GONE
            }
        } catch (ex: Exception) {}
    }

    // Binds the horizontal image strip; the strip autoplays when the video value is not blank.
    private fun bindImageRecycler(position: Int, activity: Activity?, model: ResultPageData, recentsearchkey: String, recentcity: String, recentarea_data: String, recentcat_marker_img: String, searmsg: String) {

        // Exceptions, including one from this.activity!!, are discarded, and the strip keeps
        // whatever adapter it already had.
        try {
            // Without an image list nothing is touched, so the strip keeps its previous layout
            // manager and adapter.
            if (model.getmImagelist() != null) {
                // e3.a is handed to the Container as its player selector below.
                var playerSelector = e3.a
                // Runs before the layout manager and adapter are attached.
                setupImageScrollListener()

                // The context is the holder's activity field, not the activity parameter, and the
                // layout is horizontal and not reversed.
                itemView.findViewById<Container>(R.id.comp_image_recycler).layoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
                itemView.findViewById<Container>(R.id.comp_image_recycler).setPlayerSelector(playerSelector)

                // A video URL that is not blank picks the adapter with the last flag set to true;
                // a null or whitespace-only URL falls through to the plain adapter.
                if (model.getVideoDetails().getVideoUrl() != null) {
                    var mes = model.getVideoDetails().getVideoUrl()!!
                    if (mes.trim().isNotEmpty()) {
                        JdMartUtils.log("Intermediate player start01 ")
                        val imageAdapter = ResultPageAdapter2(this.activity!!, model.getmImagelist(), model, recentsearchkey, recentcity, recentarea_data, recentcat_marker_img, searmsg, this, position, getCallBack(), true)
                        // On the video path the cache manager is attached before the adapter, and
                        // the return stops the plain adapter below from replacing it.
                        itemView.findViewById<Container>(R.id.comp_image_recycler).setCacheManager(imageAdapter)
                        itemView.findViewById<Container>(R.id.comp_image_recycler).setAdapter(imageAdapter)
                        return
                    }
                }
                // Same arguments with false as the last flag; here the adapter is set first, then
                // the cache manager.
                val imageAdapter = ResultPageAdapter2(this.activity!!, model.getmImagelist(), model, recentsearchkey, recentcity, recentarea_data, recentcat_marker_img, searmsg, this, position, getCallBack(), false)
                itemView.findViewById<Container>(R.id.comp_image_recycler).setAdapter(imageAdapter)
                itemView.findViewById<Container>(R.id.comp_image_recycler).setCacheManager(imageAdapter)
            }
        } catch (ex: java.lang.Exception) {
        }
    }
}
