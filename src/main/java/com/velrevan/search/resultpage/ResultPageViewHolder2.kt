/*
 * Binds one search result card: a horizontal strip of info tabs backed by ResultPageAdapter, a
 * friend-rating line, and a company thumbnail loaded with Glide. Each bind method reads a
 * ResultPageModel and only shows, hides or fills views found through itemView. Every method
 * catches all exceptions, so a bad model leaves the card partly filled rather than breaking the
 * list. The info strip reports each touch to helper so the card's swipe handling locks on this
 * result's title, and the selected flag makes the first-card review check run at most once per
 * holder. Friend-rating text comes either from the model's template or from AnalyticsTracker,
 * which also receives friendClickCallback and the holder's position.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.adapter.OnPositionSelectedListener
import com.velrevan.search.databinding.ResultCardBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.tabsearch.TabSearchCallback
import com.velrevan.search.webview.PrefUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Wraps one ResultCardBinding; the binding's root becomes itemView, and every later view lookup
 * goes through findViewById on it.
 */
class ResultPageViewHolder2(itemView: ResultCardBinding) :
    RecyclerView.ViewHolder(itemView.root) {


    lateinit var callBack: ResultPageView
    /**
     * Passed unchanged to AnalyticsTracker.setFriendRatingText together with the holder's
     * position. Being lateinit, it must be set before bindFriendRating runs; otherwise the access
     * throws and the outer catch leaves the rating views as they were.
     */
    lateinit var friendClickCallback: OnPositionSelectedListener
    /**
     * Becomes true after the card at position 0 has run the review check. It is never reset here,
     * so a recycled holder does not run the check again.
     */
    private var selected = false
    private var activity: Activity? = null
    private var fromPage = ""
    private var tabSearchFragment: TabSearchCallback? = null

    /**
     * Replaced on every bindInfoTab call that has a non-empty tab list, and assigned only there,
     * so reading it before such a call throws.
     */
    lateinit var adap: ResultPageAdapter
    /**
     * Receives a lockDrag call for every touch on the info strip; all three touch callbacks
     * dereference it with !!.
     */
    private var helper: SwipeLayoutManager? = null
    private var layoutMode = 0

    private val calledFrom: String = "ratings"

    /**
     * Sets up the horizontal info-tab list for one result. When tabs are present, it builds a
     * fresh ResultPageAdapter from the model and card arguments, decides whether the first card
     * may enable calling, hooks up touch and scroll handling, and hides the two call layouts. With
     * no tabs it only hides the list. Any exception is swallowed, so every step after the failing
     * one is skipped.
     */
    private fun bindInfoTab(
        rm: ResultPageModel,
        act: Activity,
        layoutPos: Int,
        curcity: String,
        searchFilterId: String,
        resultStringArray: String,
        openFrom: String,
        descpToRemoved: String
    ) {
        try {
            // A new horizontal layout manager is made on each bind, so the strip scrolls sideways
            // on its own, apart from the vertical result list.
            val linearLayout = LinearLayoutManager(activity)
            linearLayout.orientation = LinearLayoutManager.HORIZONTAL

            itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).layoutManager = linearLayout

            // An empty tab list takes the else branch and only hides the strip; the adapter,
            // listeners and call layouts are then left as they were.
            if (rm.getInfoTabList().size > 0) {
                adap = ResultPageAdapter(
                    activity!!, rm, layoutPos, this, curcity, searchFilterId,
                    resultStringArray, openFrom, descpToRemoved,
                    itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype)
                )

                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).adapter = adap

                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).visibility = View.VISIBLE


                // Read under the key ResultInfoTabAdapter; the empty default means no cutoff date
                // is saved, and the else branch below then enables calling unconditionally.
                val stadapter: String = PrefUtil.getStringDefault(
                    VectorApp.getInstance(), "ResultInfoTabAdapter", ""
                )
                // Today is formatted and then parsed back with the same dd-MMM-yyyy pattern. This
                // drops the time of day, so the comparison is by calendar day only. The English
                // locale keeps month abbreviations in line with the stored string whatever the
                // device language.
                val currentFormattedDate = Calendar.getInstance().time
                val df = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
                val startDate = df.format(currentFormattedDate)

                // The first card enables calling when no date is stored or today is before the stored date
                if (stadapter.isNotEmpty()) {
                    // before() is strict: when the stored date is today, calling is not enabled,
                    // and only days earlier than the stored date qualify. A stored string that
                    // does not fit the pattern makes parse throw and ends the bind in the catch.
                    if (df.parse(startDate).before(df.parse(stadapter))) {
                        // Only the card at layout position 0 gets the flag; other cards keep
                        // whatever the new adapter starts with.
                        if (layoutPos == 0) {
                            adap.setCallEnabled(true)
                        }
                    }
                } else {
                    if (layoutPos == 0) {
                        adap.setCallEnabled(true)
                    }
                }
                // Runs the review check once. The first time position 0 is bound, selected flips
                // to true, and later binds skip the check.
                if (!selected && layoutPos == 0) {
                    showReviewIfNeeded()
                    selected = true
                }


                // Every touch intercepted inside the strip locks the card's drag for this title.
                // Returning false never claims the event, so the inner list still scrolls and its
                // items still receive taps.
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).addOnItemTouchListener(object :
                    RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(
                        rv: RecyclerView, e: MotionEvent
                    ): Boolean {
                        helper!!.lockDrag(rm.getTitle())

                        return false
                    }


                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                        helper!!.lockDrag(rm.getTitle())
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })

                // Also covers touches delivered to the list view itself; returning false lets the
                // RecyclerView's own touch handling continue.
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        helper!!.lockDrag(rm.getTitle())
                        return false
                    }
                })
                attachScrollListener(rm)
                // Both call layouts are hidden whenever the tab strip is filled.
                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility = View.GONE

            } else {
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).visibility = View.GONE
            }
        } catch (e: Exception) {


        }
    }

    /**
     * Fills the friendrating text and its friendpdglay container from the model's friend rating.
     * It picks a branch by getTotalFriends: exactly two, three or more, or at most one. In each
     * branch a non-blank rating text wins, with its <#> marker replaced by the contact name from
     * HomepageUtils. Otherwise AnalyticsTracker.setFriendRatingText composes the line from name,
     * number and rate, tagged MULTIPLE_FRIENDS or SINGLE_FRIEND. A null friend rating hides both
     * views.
     */
    private fun bindFriendRating(rm: ResultPageModel) {
        try {
            if (rm.getFriendRating() != null) {
                if (rm.getFriendRating().getTotalFriends() > 1) {

                    // Total minus one is the count of other friends. With exactly one other (total
                    // 2), rate, number and name must all be non-null before anything is written,
                    // even the template text.
                    if ((rm.getFriendRating().getTotalFriends() - 1).toInt() == 1) {

                        if (rm.getFriendRating().getmReviewerRate() != null) {
                            if (rm.getFriendRating().getReviewerNumber() != null) {
                                if (rm.getFriendRating().getReviewerName() != null) {
                                    // trim { it <= ' ' } strips spaces and control characters, so
                                    // a text of only whitespace counts as empty and falls through
                                    // to the tracker path.
                                    if (rm.getFriendRating().getRatingtext() != null && rm.getFriendRating().getRatingtext()
                                            .trim { it <= ' ' }.length > 0
                                    ) {
                                        // If building the contact name or the replacement throws,
                                        // the raw text is shown with the <#> marker still in it.
                                        try {
                                            itemView.findViewById<TextView>(R.id.friendrating).text =
                                                rm.getFriendRating().getRatingtext().replace(
                                                    "<#>",
                                                    HomepageUtils.getContactNameLatest(
                                                        rm.getFriendRating().getReviewerNumber(),
                                                        rm.getFriendRating().getReviewerName()
                                                    )
                                                )

                                        } catch (e: Exception) {
                                            itemView.findViewById<TextView>(R.id.friendrating).text =
                                                rm.getFriendRating().getRatingtext()
                                        }
                                    } else {
                                        // The rate drops every ".0", so "4.0" becomes "4/5 " while
                                        // "4.5" becomes "4.5/5 "; a rate that HomepageUtils treats
                                        // as empty adds nothing. The trailing part reads "& 1 "
                                        // followed by a string resource, since this branch always
                                        // has exactly one other friend.
                                        AnalyticsTracker.getInstance(activity).setFriendRatingText(
                                            activity,
                                            "",
                                            HomepageUtils.getContactNameLatest(
                                                rm.getFriendRating().getReviewerNumber(),
                                                rm.getFriendRating().getReviewerName()
                                            ) + " ",
                                            rm.getFriendRating().getReviewerNumber(),
                                            if (HomepageUtils.isNonEmpty(rm.getFriendRating().getmReviewerRate())) rm.getFriendRating().getmReviewerRate().replace(
                                                ".0",
                                                ""
                                            ) + "/5 " else "",
                                            "& " + (rm.getFriendRating()
                                                .getTotalFriends() - 1) + " " + VectorApp.getInstance().resources.getString(
                                                2131886952
                                            ),
                                            itemView.findViewById<TextView>(R.id.friendrating), AnalyticsTracker.MULTIPLE_FRIENDS,
                                            friendClickCallback, position
                                        )

                                    }
                                }
                            }
                        }

                    } else {

                        // Three or more friends: the template text is used without first checking
                        // rate, number or name. Those three are checked only when the tracker path
                        // is taken.
                        if (rm.getFriendRating().getRatingtext() != null && rm.getFriendRating().getRatingtext()
                                .trim { it <= ' ' }.length > 0
                        ) {
                            try {
                                itemView.findViewById<TextView>(R.id.friendrating).text =
                                    rm.getFriendRating().getRatingtext().replace(
                                        "<#>",
                                        HomepageUtils.getContactNameLatest(
                                            rm.getFriendRating().getReviewerNumber(),
                                            rm.getFriendRating().getReviewerName()
                                        )
                                    )

                            } catch (e: Exception) {
                                itemView.findViewById<TextView>(R.id.friendrating).text =
                                    rm.getFriendRating().getRatingtext()
                            }
                        } else {


                            if (rm.getFriendRating().getmReviewerRate() != null) {
                                if (rm.getFriendRating().getReviewerNumber() != null) {
                                    if (rm.getFriendRating().getReviewerName() != null) {
                                        // The same arguments as the two-friend case, except that a
                                        // different string resource follows the count. With a
                                        // total of 4, that part starts "& 3 ".
                                        AnalyticsTracker.getInstance(activity).setFriendRatingText(
                                            activity, "", HomepageUtils.getContactNameLatest(
                                                rm.getFriendRating().getReviewerNumber(), rm.getFriendRating().getReviewerName()
                                            ) + " ", rm.getFriendRating().getReviewerNumber(), if (HomepageUtils.isNonEmpty(rm.getFriendRating().getmReviewerRate())) rm.getFriendRating().getmReviewerRate().replace(
                                                ".0",
                                                ""
                                            ) + "/5 " else "", "& " + (rm.getFriendRating()
                                                .getTotalFriends() - 1) + " " + VectorApp.getInstance().resources.getString(
                                                2131886956
                                            ), itemView.findViewById<TextView>(R.id.friendrating), AnalyticsTracker.MULTIPLE_FRIENDS,
                                            friendClickCallback, position
                                        )


                                    }
                                }
                            }
                        }
                    }
                    // Both views are made visible for any total above one, whether or not a branch
                    // above set the text.
                    itemView.findViewById<TextView>(R.id.friendrating).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.friendpdglay).visibility = View.VISIBLE

                } else {


                    // At most one friend: unlike the branch above, both views are shown only when
                    // text is actually written, and hidden otherwise.
                    if (rm.getFriendRating().getRatingtext() != null && rm.getFriendRating().getRatingtext()
                            .trim { it <= ' ' }.length > 0
                    ) {

                        try {
                            itemView.findViewById<TextView>(R.id.friendrating).text =
                                rm.getFriendRating().getRatingtext().replace(
                                    "<#>",
                                    HomepageUtils.getContactNameLatest(
                                        rm.getFriendRating().getReviewerNumber(),
                                        rm.getFriendRating().getReviewerName()
                                    )
                                )

                        } catch (e: Exception) {
                            itemView.findViewById<TextView>(R.id.friendrating).text =
                                rm.getFriendRating().getRatingtext()
                        }
                        itemView.findViewById<TextView>(R.id.friendrating).visibility = View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.friendpdglay).visibility = View.VISIBLE

                    } else {
                        if (rm.getFriendRating().getmReviewerRate() != null &&
                            rm.getFriendRating().getReviewerNumber() != null &&
                            rm.getFriendRating().getReviewerName() != null
                        ) {
                            // Single-friend form: a string resource plus a space is passed as the
                            // prefix, the rate is formatted as in the other branches, and another
                            // string resource takes the place of the friend count.
                            AnalyticsTracker.getInstance(activity).setFriendRatingText(
                                activity,
                                VectorApp.getInstance().resources
                                    .getString(2131888785) + " ",
                                HomepageUtils.getContactNameLatest(
                                    rm.getFriendRating().getReviewerNumber(), rm.getFriendRating().getReviewerName()
                                ) + " ",
                                rm.getFriendRating().getReviewerNumber(),
                                if (HomepageUtils.isNonEmpty(rm.getFriendRating().getmReviewerRate())) rm.getFriendRating().getmReviewerRate().replace(
                                    ".0",
                                    ""
                                ) + "/5 " else "",
                                VectorApp.getInstance().resources
                                    .getString(2131887797),
                                itemView.findViewById<TextView>(R.id.friendrating),
                                AnalyticsTracker.SINGLE_FRIEND,
                                friendClickCallback,
                                position
                            )
                            itemView.findViewById<TextView>(R.id.friendrating).visibility = View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.friendpdglay).visibility = View.VISIBLE

                        } else {
                            itemView.findViewById<TextView>(R.id.friendrating).visibility = View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.friendpdglay).visibility = View.GONE
                        }
                    }

                }
            } else {

                // The text is set before the views are hidden, so the view carries that string
                // resource if it is made visible later.
                itemView.findViewById<TextView>(R.id.friendrating).text = (VectorApp.getInstance().resources
                    .getString(2131886331))
                itemView.findViewById<TextView>(R.id.friendrating).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.friendpdglay).visibility = View.GONE

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the card image into comp_image at 90 by 110 density-independent pixels. The source is
     * the first catalogue image when the catalogue reports a positive tot, otherwise the model's
     * thumbnail, otherwise resource 2131233722. That same resource is loaded when any step throws,
     * for example when images is empty and images[0] fails.
     */
    private fun bindThumbnail(rm: ResultPageModel) {
        // Converted to pixels with the screen density; at density 2.0 this gives 180 by 220.
        val width = (90 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        val height = (110 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        try {
            if (rm.catalogue != null && rm.catalogue.tot.toInt() > 0) {
                // With a base URL, the first base URL and the first image path are joined as they
                // are, so any separator between them must already be in one of the two strings.
                if (rm.catalogue.baseUrls != null && rm.catalogue.baseUrls.size > 0) {

                    var gbuilder = Glide.with(VectorApp.getInstance())
                        .load(rm.catalogue.baseUrls[0] + rm.catalogue.images[0].path)
                    gbuilder.M()
                    gbuilder.P()
                    // ALL keeps both the source and the resized result in Glide's disk cache.
                    gbuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    // Fixes the decode size to the pixel size computed above.
                    gbuilder.override(width, height)
                    gbuilder.F(
                        RoundedCornersTransform(
                            VectorApp.getInstance(), 12, 0
                        )
                    )
                    gbuilder.X(2131233722)
                    // Both callbacks return false, so Glide carries on with its normal handling
                    // and sets the loaded drawable on the target itself.
                    gbuilder.T(object : RequestListener<String, GlideDrawable> {
                        override fun onException(
                            e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                            isFromMemoryCache: Boolean, isFirstResource: Boolean
                        ): Boolean = false
                    })

                    gbuilder.into(itemView.findViewById<ImageView>(R.id.comp_image))
                } else {

                    // Without base URLs, the first image's path is loaded on its own.
                    var gbuilder = Glide.with(VectorApp.getInstance()).load(
                        rm.catalogue.images[0].path
                    )
                    gbuilder.M()
                    gbuilder.P()
                    gbuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    gbuilder.override(width, height)
                    gbuilder.F(
                        RoundedCornersTransform(
                            VectorApp.getInstance(), 12, 0
                        )
                    )
                    gbuilder.X(2131233722)
                    gbuilder.T(object : RequestListener<String, GlideDrawable> {
                        override fun onException(
                            e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                            isFromMemoryCache: Boolean, isFirstResource: Boolean
                        ): Boolean = false
                    })
                    gbuilder.into(itemView.findViewById<ImageView>(R.id.comp_image))
                }
            } else {
                // A blank or whitespace-only thumbnail counts as missing and drops to the resource
                // load below.
                if (rm.thumbnail != null && rm.thumbnail.trim { it <= ' ' }.length != 0) {
                    var gbuilder =
                        Glide.with(VectorApp.getInstance()).load(rm.thumbnail)
                    gbuilder.X(2131233722)
                    gbuilder.M()
                    gbuilder.P()
                    gbuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    gbuilder.override(width, height)
                    gbuilder.F(
                        RoundedCornersTransform(
                            VectorApp.getInstance(), 12, 0
                        )
                    )
                    gbuilder.T(object : RequestListener<String, GlideDrawable> {
                        override fun onException(
                            e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean
                        ): Boolean = false

                        override fun onResourceReady(
                            resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?,
                            isFromMemoryCache: Boolean, isFirstResource: Boolean
                        ): Boolean = false
                    })
                    gbuilder.into(itemView.findViewById<ImageView>(R.id.comp_image))
                } else {
                    // Loads the resource with only the size override, skipping the other builder
                    // calls used above.
                    var gbuilder =
                        Glide.with(VectorApp.getInstance()).load(2131233722)
                    gbuilder.override(width, height)
                    gbuilder.into(itemView.findViewById<ImageView>(R.id.comp_image))
                }
            }
        } catch (e: Exception) {
            // Any exception from the branches above ends here with the same resource load, so the
            // card still gets an image request.
            var gbuilder = Glide.with(VectorApp.getInstance()).load(2131233722)
            gbuilder.override(width, height)
            gbuilder.into(itemView.findViewById<ImageView>(R.id.comp_image))
        }
    }


}
