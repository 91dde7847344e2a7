/*
 * Binds one search result card: a horizontal strip of info tabs backed by ResultInfoTabAdapter, a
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
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.Priority
import com.velrevan.search.FontIndexSpan
import com.velrevan.search.util.AppLogger2
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import com.velrevan.search.jdmart.FontSpan
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import java.text.ParseException
import java.util.Date
import android.os.Bundle
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.detailpage.DetailPageFragment
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.social.ShareManager
import com.velrevan.search.tabsearch.TabSearchFragment
import org.json.JSONObject
import android.Manifest
import android.content.Intent
import android.net.Uri
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.webview.AndroidMPermissionSupport
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.widget.AppCompatImageView
import com.velrevan.search.SendEnquiryByMail
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.social.events.DisablePauseEvent
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import android.util.DisplayMetrics
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.social.events.MediaControlEvent
import com.velrevan.search.util.LogUtil
import android.os.Handler
import android.os.Looper
import com.velrevan.search.detailpage.BestDealFragment
import android.view.Gravity
import com.bumptech.glide.signature.StringSignature
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.jdpayupi.BillPayActivity

/**
 * Wraps one ResultCardBinding; the binding's root becomes itemView, and every later view lookup
 * goes through findViewById on it.
 */
class ResultPageViewHolder2(itemView: ResultCardBinding) :
    RecyclerView.ViewHolder(itemView.root) {


    /**
     * Page-level host for navigation and search context; it is lateinit, so calling a click
     * handler before it is assigned throws UninitializedPropertyAccessException.
     * If callBack is unassigned, reading it throws. sendBestDealMessage swallows that error in its
     * outer catch, but startVerification lets it propagate.
     */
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
    /**
     * bindResultText shadows this field with its own parameter, so assigning the field does not
     * change which Activity resolves colours there.
     * Serves as the inflater context in bindTags and, through this.activity, in bindInfo. It is
     * separate from the activity parameter that bindAddress and bindInfo pass on to click
     * handlers, and it stays null until assigned.
     * Read by shareResult; onCardClick and openButtonAction take their own activity parameter,
     * which shadows this field.
     * Host screen. It is used to launch intents and dialogs, and its type picks the lead source
     * label.
     * bindCallButtons takes its own activity parameter and its click lambdas use
     * that parameter, not this field.
     * Context for shareOnWhatsApp's login intent and its MainActivity check; onBestDealClick takes
     * its own activity parameter, which shadows this field.
     */
    private var activity: Activity? = null
    /**
     * A non-empty value becomes the lead source label, and when it contains "sf" the detail
     * payloads send from_page "shp_dtl"; null or empty falls back to labels chosen from the
     * activity type.
     * Source label for direction leads. When it is empty, a default chosen by the host type is
     * used.
     * Page tag for where the card is shown. When non-empty it replaces the default lead source,
     * and when it contains "sf" openBusinessDetail sends from_page "shp_dtl".
     * Page name for lead tracking; when it is null or empty, shareOnWhatsApp falls back to
     * map_rsltpge or rsltpge.
     */
    private var fromPage = ""
    /**
     * When non-null, onCardClick hands the finished detail JSON to it through showAdResponse
     * instead of starting a landing activity.
     */
    private var tabSearchFragment: TabSearchCallback? = null

    /**
     * Replaced on every bindInfoTab call that has a non-empty tab list, and assigned only there,
     * so reading it before such a call throws.
     */
    lateinit var adap: ResultInfoTabAdapter
    /**
     * Receives a lockDrag call for every touch on the info strip; all three touch callbacks
     * dereference it with !!.
     * bindSwipeLayout asserts this is non-null with !!, so it must be assigned before that binder
     * runs or a NullPointerException is thrown.
     * Swipe helper reached through getScrollTracker. The scroll listener dereferences it with !!.
     */
    private var helper: SwipeLayoutManager? = null
    private var infoTouchListener: RecyclerView.OnItemTouchListener? = null
    private var infoScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Sent to the login screen as msgmodelpos when an enquiry needs verification first.
     * Sent as msgmodelpos in the login verification JSON; nothing in this holder changes it from
     * 0.
     */
    private var layoutMode = 0
    /**
     * Caller tag. bind replaces a blank value with a default before use.
     * Starts as an empty string until something assigns it.
     */
    private var calledFrom: String = ""

    /**
     * Sets up the horizontal info-tab list for one result. When tabs are present, it builds a
     * fresh ResultInfoTabAdapter from the model and card arguments, decides whether the first card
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
            if (rm.tabs.size > 0) {
                adap = ResultInfoTabAdapter(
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
                infoTouchListener?.let { itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).removeOnItemTouchListener(it) }
                infoTouchListener = object :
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
                }
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerlisttype).addOnItemTouchListener(infoTouchListener!!)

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
                                                R.string.friend_rated_this
                                            ),
                                            itemView.findViewById<TextView>(R.id.friendrating), AnalyticsTracker.FRIEND_RATING_MULTIPLE,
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
                                                R.string.friends_rated_this
                                            ), itemView.findViewById<TextView>(R.id.friendrating), AnalyticsTracker.FRIEND_RATING_MULTIPLE,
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
                                    .getString(R.string.your_friend) + " ",
                                HomepageUtils.getContactNameLatest(
                                    rm.getFriendRating().getReviewerNumber(), rm.getFriendRating().getReviewerName()
                                ) + " ",
                                rm.getFriendRating().getReviewerNumber(),
                                if (HomepageUtils.isNonEmpty(rm.getFriendRating().getmReviewerRate())) rm.getFriendRating().getmReviewerRate().replace(
                                    ".0",
                                    ""
                                ) + "/5 " else "",
                                VectorApp.getInstance().resources
                                    .getString(R.string.rated_this),
                                itemView.findViewById<TextView>(R.id.friendrating),
                                AnalyticsTracker.FRIEND_RATING_SINGLE,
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
                    .getString(R.string.be_the_first))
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
            if (rm.catalogue != null && rm.catalogue.count.toInt() > 0) {
                // With a base URL, the first base URL and the first image path are joined as they
                // are, so any separator between them must already be in one of the two strings.
                if (rm.catalogue.prefixes != null && rm.catalogue.prefixes.size > 0) {

                    var gbuilder = Glide.with(VectorApp.getInstance())
                        .load(rm.catalogue.prefixes[0] + rm.catalogue.items[0].path)
                    gbuilder.crossFade()
                    gbuilder.dontTransform()
                    // ALL keeps both the source and the resized result in Glide's disk cache.
                    gbuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    // Fixes the decode size to the pixel size computed above.
                    gbuilder.override(width, height)
                    gbuilder.transform(
                        RoundedCornersTransform(
                            VectorApp.getInstance(), 12, 0
                        )
                    )
                    gbuilder.placeholder(2131233722)
                    // Both callbacks return false, so Glide carries on with its normal handling
                    // and sets the loaded drawable on the target itself.
                    gbuilder.listener(object : RequestListener<String, GlideDrawable> {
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
                        rm.catalogue.items[0].path
                    )
                    gbuilder.crossFade()
                    gbuilder.dontTransform()
                    gbuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    gbuilder.override(width, height)
                    gbuilder.transform(
                        RoundedCornersTransform(
                            VectorApp.getInstance(), 12, 0
                        )
                    )
                    gbuilder.placeholder(2131233722)
                    gbuilder.listener(object : RequestListener<String, GlideDrawable> {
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
                    gbuilder.placeholder(2131233722)
                    gbuilder.crossFade()
                    gbuilder.dontTransform()
                    gbuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    gbuilder.override(width, height)
                    gbuilder.transform(
                        RoundedCornersTransform(
                            VectorApp.getInstance(), 12, 0
                        )
                    )
                    gbuilder.listener(object : RequestListener<String, GlideDrawable> {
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




    /*
     * Fills parts of a search result row from a ResultPageModel. bindResultText builds one styled
     * string from the model's node1, node2 and linefive values, picks one of four layouts by which
     * values are non-blank, and puts the result in the node1 text view. bindQuickInfoTags rebuilds the
     * quickinfotags container with one inflated row per tag. Both write into views found under
     * itemView, so each bind replaces what an earlier item left there when the holder is recycled. The
     * activity field must be assigned before bindQuickInfoTags runs, because it inflates rows with it;
     * bindResultText takes its Activity as a parameter instead.
     *
     * RecyclerView binds each instance many times as rows are reused, which is why both bind methods
     * set visibility in every branch rather than relying on the inflated default.
     */



    /**
     * Has no default value, so whoever creates the holder must assign it before it is read, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var onPositionSelectedListener: OnPositionSelectedListener

    // Joins node1, node2 and linefive (whichever are non-blank) into the node1 text view.
    private fun bindResultText(position: Int, activity: Activity, v: ResultPageModel, bestDealOriginText: String, bestDealText: String, bestdeal: String, bdMsg: String, bdCaption: String) {
        // Starts empty. Each branch below appends segments in display order, and nothing is shown
        // unless a branch appends something.
        val spannableStringBuilder = SpannableStringBuilder()
        // Branch order decides the layout: a present node1 wins, then node2 alone, then linefive
        // alone, and otherwise the view is hidden. A value counts as present only if it is
        // non-null and still non-empty after trimming, and trim drops leading and trailing
        // characters up to and including the space, so "   " is treated as absent.
        if (v.attrData.node1 != null && v.attrData.node1!!.trim { it <= ' ' }.length > 0) {

            AppLogger2.logMessage("alex here data " + v.revId + " " + v.attrData)
            // The trailing space keeps node1 apart from any bullet segment appended after it.
            // Html.fromHtml turns markup in node1 into styled text before colouring.
            val s3: Spannable = SpannableString(Html.fromHtml(v.attrData.node1 + " "))

            // A custom colour is used only when the node1 colour (pageMeta) and its colour are both
            // present and non-blank; otherwise the fallback resource colour applies.
            if (v.attrData.pageMeta != null && v.attrData.pageMeta!!.colour != null && v.attrData.pageMeta!!.colour!!.trim { it <= ' ' }.length > 0) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot read,
                // such as "xyz", so the catch falls back to the same resource colour as the else
                // branch. A value of "#FF0000" would parse and colour the whole segment red.
                try {
                    s3.setSpan(ForegroundColorSpan(Color.parseColor(v.attrData.pageMeta!!.colour)), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    val color = ContextCompat.getColor(activity, 2131099777)
                    s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                val color = ContextCompat.getColor(activity, 2131099777)
                s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Every span covers the whole segment, from 0 to its length. All spans are set before
            // the segment is appended, so they carry over into the builder with it.
            s3.setSpan(FontIndexSpan(13), 0, s3.length, 0)
            val n = AttrColorSpan(v)
            s3.setSpan(n, 0, s3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(s3)

            // Here node2 is only added as a bullet-prefixed extra after node1, and it always uses
            // a fixed resource colour with no per-item override.
            if (v.attrData.node2 != null && v.attrData.node2!!.trim { it <= ' ' }.isNotEmpty()) {
                val s4: Spannable = SpannableString(Html.fromHtml("  • " + v.attrData.node2))
                val color = ContextCompat.getColor(activity, 2131099799)
                s4.setSpan(ForegroundColorSpan(color), 0, s4.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                val n2 = PlainClickableSpan()
                s4.setSpan(FontIndexSpan(14), 0, s4.length, 0)
                s4.setSpan(n2, 0, s4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(s4)

                AppLogger2.logMessage("alex here data 1" + v.revId + " " + v.attrData)
            }

            // Follows the same colour rule as node1 but reads linefivecolor: both a parse failure
            // and a blank value fall back to the resource colour.
            if (v.linefive != null && v.linefive!!.trim { it <= ' ' }.length > 0) {
                AppLogger2.logMessage("alex here data 2" + v.revId + " " + v.attrData)
                val cutomText: Spannable = SpannableString(Html.fromHtml("  • " + v.linefive))
                try {
                    if (v.linefivecolor != null && v.linefivecolor!!.trim { it <= ' ' }.length > 0) {
                        cutomText.setSpan(ForegroundColorSpan(Color.parseColor(v.linefivecolor)), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        val color = ContextCompat.getColor(activity, 2131099777)
                        cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                } catch (e: Exception) {

                    val color = ContextCompat.getColor(activity, 2131099777)
                    cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                val k1: LineFiveColorSpan = LineFiveColorSpan(v)
                cutomText.setSpan(FontIndexSpan(14), 0, cutomText.length, 0)
                cutomText.setSpan(k1, 0, cutomText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(cutomText)


            }
            // LinkMovementMethod routes taps on the text to any ClickableSpan it contains; without
            // it, such spans would not respond.
            itemView.findViewById<TextView>(R.id.node1).setMovementMethod(LinkMovementMethod.getInstance())
            (itemView.findViewById<TextView>(R.id.node1)).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
            AppLogger2.logMessage("alex here data 2- " + v.revId + " " + v.attrData)
            (itemView.findViewById<TextView>(R.id.node1)).visibility = View.VISIBLE
        } else if (v.attrData.node2 != null && v.attrData.node2!!.trim { it <= ' ' }.isNotEmpty()) {
            val s4: Spannable = SpannableString(Html.fromHtml(v.attrData.node2))
            val color = ContextCompat.getColor(activity, 2131099777)
            s4.setSpan(ForegroundColorSpan(color), 0, s4.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            s4.setSpan(DefaultColorSpan(), 0, s4.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(s4)

            // Line five keeps its bullet here because it follows node2, and it takes
            // LineFiveColorSpan2 in place of the first branch's LineFiveColorSpan.
            if (v.linefive != null && v.linefive!!.trim { it <= ' ' }.length > 0) {
                val cutomText: Spannable = SpannableString(Html.fromHtml("  • " + v.linefive))
                try {
                    if (v.linefivecolor != null && v.linefivecolor!!.trim { it <= ' ' }.length > 0) {
                        cutomText.setSpan(ForegroundColorSpan(Color.parseColor(v.linefivecolor)), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        val color = ContextCompat.getColor(activity, 2131099777)
                        cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                } catch (e: Exception) {
                    val color = ContextCompat.getColor(activity, 2131099777)
                    cutomText.setSpan(ForegroundColorSpan(color), 0, cutomText.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val k2: LineFiveColorSpan2 = LineFiveColorSpan2(v)
                cutomText.setSpan(FontIndexSpan(14), 0, cutomText.length, 0)
                cutomText.setSpan(k2, 0, cutomText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(cutomText)
            }
            itemView.findViewById<TextView>(R.id.node1).setMovementMethod(LinkMovementMethod.getInstance())
            (itemView.findViewById<TextView>(R.id.node1)).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

            AppLogger2.logMessage("alex here data 2 " + v.revId + " " + v.attrData)

            itemView.findViewById<TextView>(R.id.node1).visibility = View.VISIBLE
        } else if (v.linefive != null && v.linefive!!.trim { it <= ' ' }.length > 0) {
            val s3: Spannable = SpannableString(Html.fromHtml("  • " + v.linefive!!))
            try {
                if (v.linefivecolor != null && v.linefivecolor!!.trim { it <= ' ' }.length > 0) {
                    s3.setSpan(ForegroundColorSpan(Color.parseColor(v.linefivecolor)), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val color = ContextCompat.getColor(activity, 2131099777)
                    s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            } catch (e: Exception) {
                val color = ContextCompat.getColor(activity, 2131099777)
                s3.setSpan(ForegroundColorSpan(color), 0, s3.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val k3: LineFiveColorSpan3 = LineFiveColorSpan3(v)
            s3.setSpan(FontIndexSpan(14), 0, s3.length, 0)
            s3.setSpan(k3, 0, s3.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.append(s3)

            itemView.findViewById<TextView>(R.id.node1).setMovementMethod(LinkMovementMethod.getInstance())
            (itemView.findViewById<TextView>(R.id.node1)).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

            AppLogger2.logMessage("alex here data 3 " + v.revId + " " + v.attrData)

            itemView.findViewById<TextView>(R.id.node1).visibility = View.VISIBLE
        } else {
            // With nothing to show, hiding the view stops text from an earlier bound item from
            // appearing in this row.
            AppLogger2.logMessage("alex here data 4 " + v.revId + " " + v.attrData)
            itemView.findViewById<TextView>(R.id.node1).visibility = View.GONE
        }
        // Set on every bind, whichever branch ran, so a recycled holder always forwards taps with
        // this item's position and deal strings. The second argument is always 0.
        itemView.findViewById<TextView>(R.id.node1).setOnClickListener { onCardClick(position, 0, v, activity, bestDealOriginText, bestDealText, bestdeal, bdMsg, bdCaption) }
    }


    /**
     * Rebuilds the tag strip for this item, or hides the strip when the list is empty.
     */
    private fun bindQuickInfoTags(v: ResultPageModel) {
        if (v.quickInfoTaglist != null && v.quickInfoTaglist.size >= 1) {
            // Any exception ends the loop without being reported. Rows added before it stay, and
            // the strip stays visible if at least one row was added.
            try {
                // Cleared first because the holder is reused; without this, tags from earlier
                // items would stay in front of the new ones.
                itemView.findViewById<LinearLayout>(R.id.quickinfotags).removeAllViews()
                val len: Int = v.quickInfoTaglist.size
                for (ij in 0..<len) {
                    // Each tag gets a freshly inflated row, so an icon from an earlier tag never
                    // carries over. A tag without a non-blank icon keeps the layout's default
                    // image.
                    val view = LayoutInflater.from(activity).inflate(R.layout.inforowone, null)
                    val txtQiTag = view.findViewById<TextView>(R.id.tv_quickinfotag)
                    val img_qi_tag_icon = view.findViewById<ImageView>(R.id.img_quickinfotag_icon)
                    txtQiTag.text = v.quickInfoTaglist.get(ij).quickText
                    if ((v.quickInfoTaglist.get(ij).icon != null) && (v.quickInfoTaglist.get(ij).icon!!.trim {
                            it <= ' '
                        }.isNotEmpty())) {
                        ImageLoader.getInstance().loadImageOrGif(img_qi_tag_icon, v.quickInfoTaglist.get(ij).icon, 0, 0, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL)
                    }
                    itemView.findViewById<LinearLayout>(R.id.quickinfotags).addView(view)
                    // Set inside the loop, so the strip becomes visible as soon as one row has
                    // been added.
                    itemView.findViewById<LinearLayout>(R.id.quickinfotags).visibility = View.VISIBLE

                }
            } catch (e: Exception) {

            }
        } else {
            // Needed on reuse: without it, a strip filled by an earlier item would stay on screen
            // for an item that has no tags.
            itemView.findViewById<LinearLayout>(R.id.quickinfotags).visibility = View.GONE
        }
    }




    /*
     * Binds one search-result card. Each bind step reads a ResultPageModel and fills, shows or hides
     * one section of the holder's view. The tag and highlight sections are cleared and rebuilt from
     * freshly inflated rows on every bind. Clicks on the address area and on highlight titles go to
     * onCardClick or ItemClickListener, carrying the same position and best-deal strings. The activity
     * and helper fields start null and must be assigned before the binders that read them run. A
     * separate check compares today's date with a date stored in preferences to decide whether the
     * adapter enables reviews.
     *
     * Card holder that binds the address, swipe, tag, info and review parts of a result and wires their clicks.
     */

    /**
     * Picks the first non-empty of the display, alternate and plain addresses and shows it, with
     * the trimmed search prefix appended in the distance view. If there is no address but a
     * non-blank prefix, only the prefix is shown. If both are missing, the address row is hidden.
     * The click listener is attached in every case.
     */
    private fun bindAddress(
        position: Int,
        activity: Activity,
        model: ResultPageModel,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bdMsg: String,
        bestDealCaption: String
    ) {
        // Any exception is swallowed, so a failure partway through leaves the address views as far
        // as they were updated.
        try {
            var address = ""
            // Order of precedence, for example: display address "" and alternate "MG Road" give
            // "MG Road". The plain address is used even when it is empty too, and the emptiness
            // check below handles that.
            if (HomepageUtils.isNonEmpty(model.getDisplayAddress())) {
                address = model.getDisplayAddress()
            } else if (HomepageUtils.isNonEmpty(model.getAlternateAddress())) {
                address = model.getAlternateAddress()
            } else {
                address = model.getAddress()
            }
            if (HomepageUtils.isNonEmpty(address)) {
                itemView.findViewById<TextView>(R.id.comp_address).setText(address)
                // trim with it <= ' ' strips spaces and control characters from both ends. A null
                // prefix becomes "", so the distance text stays empty.
                itemView.findViewById<TextView>(R.id.comp_distance).setText("")
                var srn = (model.getSearchPrefix() ?: "").trim { it <= ' ' }
                if (srn.length != 0) {
                    // Example: the prefix " 2.3 km " becomes " - 2.3 km", which sits after the
                    // address text.
                    srn = " - $srn"
                    itemView.findViewById<TextView>(R.id.comp_distance).setText(srn)
                }
                itemView.findViewById<RelativeLayout>(R.id.comp_addresslay)
                    .setVisibility(View.VISIBLE)
            } else if (model.getSearchPrefix() != null && model.getSearchPrefix().trim({ it <= ' ' }).isNotEmpty()) {
                var srn = model.getSearchPrefix().trim { it <= ' ' }
                if (srn.length != 0) {
                    srn = " - $srn"
                    itemView.findViewById<TextView>(R.id.comp_distance).setText(srn)
                }
                itemView.findViewById<RelativeLayout>(R.id.comp_addresslay)
                    .setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.comp_addresslay).setVisibility(View.GONE)
            }
            // Attached whatever the row's visibility. It forwards the position and the best-deal
            // strings to onCardClick, with 0 as the second argument.
            itemView.findViewById<RelativeLayout>(R.id.comp_addresslay)
                .setOnClickListener(
                    View.OnClickListener {
                        onCardClick(
                            position,
                            0,
                            model,
                            activity,
                            bestDealOriginText,
                            bestDealText,
                            bestdeal,
                            bdMsg,
                            bestDealCaption
                        )
                    })
        } catch (e: Exception) {
        }

    }

    /**
     * Passes the card's swipe layout and its title to helper. It then wires the share button,
     * which reports a "share" / "listing_swipe" action to the filter state and then calls
     * shareResult for this model.
     */
    private fun bindSwipeLayout(model: ResultPageModel, filterState: ResultPageView?) {
        helper!!.registerLayout(
            itemView.findViewById<SwipeRevealLayout>(R.id.swipe_layout),
            model.getTitle()
        )
        itemView.findViewById<RelativeLayout>(R.id.share_layout)
            .setOnClickListener(
                View.OnClickListener {
                    // The !! on filterState is evaluated only when the button is tapped, so a null
                    // state fails at click time rather than at bind time.
                    filterState!!.onFilterApplied("share", "listing_swipe")
                    shareResult(model)
                })
    }

    /**
     * For each tag, inflates one item_resulttag row, applies its colours and name or replaces the
     * name with an image, and appends the row to resulttag. A null or empty tag list hides the
     * container.
     */
    private fun bindTags(model: ResultPageModel) {
        if (model.getTag() != null && model.getTag().size >= 1) {
            try {
                var layoutInflater: LayoutInflater
                // Clearing first keeps a recycled holder from showing the previous result's tags
                // alongside the new ones.
                itemView.findViewById<LinearLayout>(R.id.resulttag).removeAllViews()

                for (i in 0 until model.getTag().size) {
                    layoutInflater =
                        LayoutInflater.from(activity)
                    // Inflating with a null parent ignores the row root's layout params. The row
                    // takes the container's defaults when it is added.
                    val tagView = layoutInflater.inflate(R.layout.item_resulttag, null)
                    val tagtxt = tagView.findViewById<View>(R.id.res_tag_text) as TextView

                    val tagimg = tagView.findViewById<View>(R.id.res_tag_image) as ImageView
                    // The background is set before the cast below, which needs round_res_tag to
                    // inflate as a GradientDrawable. Any other drawable type throws into the catch
                    // and ends tag binding.
                    tagtxt.setBackgroundResource(R.drawable.round_res_tag)
                    if ((model.getTag().get(i) as ResultTag).getBgColour() != null && (model.getTag()
                            .get(i) as ResultTag
                            ).getBgColour().trim { it <= ' ' }.isNotEmpty()
                    ) {
                        val shape = tagtxt.getBackground() as GradientDrawable
                        shape.setColor(
                            Color.parseColor(
                                (model.getTag().get(i) as ResultTag
                                        ).getBgColour()
                            )
                        )
                    }
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A null or
                    // malformed text colour throws, the outer catch stops the loop, and no later
                    // tags are added.
                    tagtxt.setTextColor(
                        Color.parseColor(
                            (model.getTag().get(i) as ResultTag)
                                .getTxtColour()
                        )
                    )
                    tagtxt.setText((model.getTag().get(i) as ResultTag).getTagName())
                    if ((model.getTag().get(i) as ResultTag).getTagImage() != null) {
                        if ((model.getTag().get(i) as ResultTag).getTagImage()
                                .trim { it <= ' ' }.length > 0
                        ) {
                            // When a non-blank image URL is present, the text label is hidden and
                            // the image stands in for it.
                            tagtxt.setVisibility(View.GONE)
                            val url = (model.getTag().get(i) as ResultTag).getTagImage()
                            // Any URL containing ".gif" goes through Ion, animated once, with 0
                            // passed as the error resource. Other URLs go through Glide with every
                            // disk cache strategy and a RoundedCornersTransform built with 2 and
                            // 0.
                            if (url.contains(".gif")) {
                                Ion.with(tagimg).error(0)
                                    .animateGif(AnimateGifMode.ANIMATE_ONCE)
                                    .load((model.getTag().get(i) as ResultTag).getTagImage())
                                    .withBitmapInfo()
                            } else {
                                Glide.with(VectorApp.getInstance())
                                    .load((model.getTag().get(i) as ResultTag).getTagImage())
                                    .crossFade()
                                    .dontTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(RoundedCornersTransform(VectorApp.getInstance(), 2, 0))
                                    .into(tagimg)
                            }

                        }
                    }
                    // The row is added and both containers are made visible on every iteration.
                    // Only the first time has any effect on visibility.
                    itemView.findViewById<LinearLayout>(R.id.resulttag).addView(tagView)
                    itemView.findViewById<LinearLayout>(R.id.resulttag)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
            }

        } else {
            // Only the tag container is hidden here; node3lay keeps whatever visibility it had
            // before.
            itemView.findViewById<LinearLayout>(R.id.resulttag).setVisibility(View.GONE)
        }
    }

    /**
     * For each highlight, inflates a resulttaginfolayout row. When a row has both tag text and a
     * description, the title shows styled tag text followed by an HTML description. When it has
     * only a description, the info view shows the plain text. When it has only tag text, the title
     * shows that. Each row gets an optional icon and a title click handler.
     */
    private fun bindInfo(
        position: Int,
        activity: Activity,
        model: ResultPageModel,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bdMsg: String,
        bestDealCaption: String
    ) {
        if (model.getInfoArrayList() != null && model.getInfoArrayList().size >= 1) {

            try {
                var layoutInflater: LayoutInflater
                var string: SpannableString
                var spannable: Spannable
                val spanbuilder: SpannableStringBuilder
                // One builder is shared by all rows. It is cleared after each row so that one
                // highlight's text never carries into the next.
                spanbuilder = SpannableStringBuilder()
                spanbuilder.clear()
                itemView.findViewById<LinearLayout>(R.id.infolay).removeAllViews()
                for (i in 0 until model.getInfoArrayList().size) {
                    layoutInflater =
                        LayoutInflater.from(this.activity)
                    val infoView = layoutInflater.inflate(R.layout.resulttaginfolayout, null)
                    val title = infoView.findViewById<View>(R.id.titletxt) as TextView
                    val icon = infoView.findViewById<View>(R.id.info_image) as ImageView
                    val info = infoView.findViewById<View>(R.id.info) as TextView
                    if ((model.getInfoArrayList().get(i) as ResultHighlight).getTagText() != null && (model.getInfoArrayList()
                            .get(i) as ResultHighlight
                            ).getTagText().trim { it <= ' ' }.isNotEmpty()
                    ) {
                        // The trailing space keeps the tag text apart from the description
                        // appended after it.
                        spannable = SpannableString(
                            (model.getInfoArrayList().get(i) as ResultHighlight)
                                .getTagText() + " "
                        )
                        // The size is 12 times the display density, in pixels, so it matches 12dp.
                        // toInt truncates: density 2.0 gives 24 px, and density 1.33 gives 15.96,
                        // which becomes 15.
                        spannable.setSpan(
                            AbsoluteSizeSpan((12 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()),
                            0,
                            spannable.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(FontSpan(13), 0, spannable.length, 0)
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getTagTextColor() != null && (model.getInfoArrayList()
                                .get(i) as ResultHighlight
                                ).getTagTextColor().trim { it <= ' ' }.isNotEmpty()
                        ) {
                            spannable.setSpan(
                                ForegroundColorSpan(
                                    Color.parseColor(
                                        (model.getInfoArrayList().get(i) as ResultHighlight)
                                            .getTagTextColor()
                                    )
                                ),
                                0,
                                spannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        spanbuilder.append(spannable)
                    }

                    // Both tag text and description are non-blank: the title shows tag plus
                    // description and the info view is hidden.
                    if (model.getInfoArrayList().get(i) != null && (model.getInfoArrayList().get(i) as ResultHighlight).getTagText() != null && (model.getInfoArrayList()
                            .get(i) as ResultHighlight
                            ).getTagText().trim { it <= ' ' }.isNotEmpty() && (model.getInfoArrayList().get(i) as ResultHighlight).getDesc() != null && (model.getInfoArrayList()
                            .get(i) as ResultHighlight
                            ).getDesc().trim { it <= ' ' }.isNotEmpty()
                    ) {
                        // A quotes value of "1" wraps the description in double quotes. Any other
                        // non-blank value and a blank value both lead to the same unquoted result.
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes() != null && (model.getInfoArrayList()
                                .get(i) as ResultHighlight
                                ).getQuotes().trim { it <= ' ' }.isNotEmpty()
                        ) {
                            if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes()
                                    .equals("1")
                            ) {
                                // The quotes are added outside the markup before Html.fromHtml
                                // parses it. A description of "<b>Great</b>" therefore shows as
                                // bold Great between literal quote marks.
                                string = SpannableString(
                                    Html.fromHtml(
                                        "\"" + (model.getInfoArrayList().get(i) as ResultHighlight)
                                            .getDesc() + "\""
                                    )
                                )
                            } else {
                                string = SpannableString(
                                    Html.fromHtml(
                                        (model.getInfoArrayList().get(i) as ResultHighlight)
                                            .getDesc()
                                    )
                                )
                            }
                            // Descriptions use 11 times the density: density 3.0 gives 33 px, a
                            // little smaller than the 12dp tag text.
                            string.setSpan(
                                AbsoluteSizeSpan((11 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()),
                                0,
                                string.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            string.setSpan(
                                FontSpan(14),
                                0,
                                string.length,
                                0
                            )
                            spanbuilder.append(string)
                            // LinkMovementMethod makes link spans produced by Html.fromHtml
                            // respond to taps inside the title.
                            title.setMovementMethod(LinkMovementMethod.getInstance())
                            title.setText(spanbuilder, TextView.BufferType.SPANNABLE)
                            // The combined text is capped at two lines, with an ellipsis at the
                            // end when it overflows.
                            title.setMaxLines(2)
                            title.setEllipsize(TextUtils.TruncateAt.END)
                            info.setVisibility(View.GONE)
                        } else {
                            string = SpannableString(
                                Html.fromHtml(
                                    (model.getInfoArrayList().get(i) as ResultHighlight)
                                        .getDesc()
                                )
                            )
                            string.setSpan(
                                AbsoluteSizeSpan((11 * VectorApp.getInstance().getResources().displayMetrics.density).toInt()),
                                0,
                                string.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            string.setSpan(
                                FontSpan(14),
                                0,
                                string.length,
                                0
                            )
                            spanbuilder.append(string)
                            title.setMovementMethod(LinkMovementMethod.getInstance())
                            title.setText(spanbuilder, TextView.BufferType.SPANNABLE)
                            title.setMaxLines(2)
                            title.setEllipsize(TextUtils.TruncateAt.END)
                            info.setVisibility(View.GONE)
                        }
                    } else {

                        // There is no tag text but there is a description: the raw description
                        // goes to the info view without HTML parsing, and the title is hidden.
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getDesc() != null && (model.getInfoArrayList()
                                .get(i) as ResultHighlight
                                ).getDesc().trim { it <= ' ' }.isNotEmpty()
                        ) {

                            if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes() != null && (model.getInfoArrayList().get(i) as ResultHighlight).getQuotes().trim { it <= ' ' }.isNotEmpty()) {

                                if ((model.getInfoArrayList().get(i) as ResultHighlight).getQuotes().equals("1")) {
                                    info.setText((model.getInfoArrayList().get(i) as ResultHighlight).getDesc())
                                    // Only quoted descriptions get an EllipsizeTextListener, which
                                    // receives the row index. It is registered on the view tree's
                                    // global layout events.
                                    info.getViewTreeObserver()
                                        .addOnGlobalLayoutListener(
                                            EllipsizeTextListener(
                                                info,
                                                model,
                                                i
                                            )
                                        )
                                    info.setVisibility(View.VISIBLE)
                                    title.setVisibility(View.GONE)
                                } else {
                                    info.setText((model.getInfoArrayList().get(i) as ResultHighlight).getDesc())
                                    info.setVisibility(View.VISIBLE)
                                    title.setVisibility(View.GONE)
                                }

                            } else {
                                info.setText((model.getInfoArrayList().get(i) as ResultHighlight).getDesc())
                                info.setVisibility(View.VISIBLE)
                                title.setVisibility(View.GONE)
                            }
                        } else {
                            // Reached when the description is blank. The title shows the builder,
                            // which holds the styled tag text, or is empty if there was no tag
                            // text either.
                            title.setMovementMethod(LinkMovementMethod.getInstance())
                            title.setText(spanbuilder, TextView.BufferType.SPANNABLE)
                            title.setVisibility(View.VISIBLE)
                            info.setVisibility(View.GONE)
                        }
                    }
                    // Resets the shared builder before the next row, whichever branch ran above.
                    spanbuilder.clear()
                    if ((model.getInfoArrayList().get(i) as ResultHighlight).getIcon() != null) {
                        if ((model.getInfoArrayList().get(i) as ResultHighlight).getIcon()
                                .trim { it <= ' ' }.length > 0
                        ) {
                            // Loads non-blank icon URLs through ImageLoader with rounded scaling,
                            // zeros for the other numeric arguments, and normal priority.
                            ImageLoader.getInstance()
                                .loadImageOrGif(
                                    icon,
                                    (model.getInfoArrayList().get(i) as ResultHighlight).getIcon(),
                                    0, 0, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL
                                )
                        }
                    }
                    // Gives the title the same click as the address: onCardClick with this
                    // position, activity and best-deal arguments.
                    title.setOnClickListener {
                        onCardClick(
                            position,
                            0,
                            model,
                            activity,
                            bestDealOriginText,
                            bestDealText,
                            bestdeal,
                            bdMsg,
                            bestDealCaption
                        )
                    }
                    itemView.findViewById<LinearLayout>(R.id.infolay).addView(infoView)
                    itemView.findViewById<LinearLayout>(R.id.infolay).setVisibility(View.VISIBLE)
                }
            } catch (e: Exception) {
            }

        } else {
            // A null or empty highlight list hides the whole info container.
            itemView.findViewById<LinearLayout>(R.id.infolay).setVisibility(View.GONE)

        }
    }

    /**
     * Reads a saved date string, formats today with the same pattern, and parses both back to
     * dates. When they match and no review-name preference is stored, it enables reviews on the
     * adapter. If there is no saved date, nothing changes.
     */
    @Throws(ParseException::class)
    private fun showReviewIfNeeded() {
        AppLogger2.logMessage("show review called")

        val saved_date = PrefUtil.getStringDefault(
            VectorApp.getInstance(),
            "ResultInfoTabAdapter",
            ""
        );
        val currentDate = Calendar.getInstance().time
        // The English locale pins the month to a three-letter English abbreviation, so the stored
        // text and today's text parse the same way on any device language.
        val formatter = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
        val dateString = formatter.format(currentDate)

        var dateSaved: Date? = null
        var dateCurrent: Date? = null
        // An empty saved string, which is the default when the preference is absent, skips the
        // whole check.
        if (saved_date.length > 0) {
            // Formatting today and parsing it back drops the time of day, so the comparison works
            // by calendar day.
            dateCurrent = formatter.parse(dateString)
            // A saved string that does not match the pattern throws ParseException, which the
            // @Throws declaration passes to callers.
            dateSaved = formatter.parse(saved_date)
            if (dateCurrent.compareTo(dateSaved) == 0) {
                val ar_name = PrefUtil.getStringDefault(
                    VectorApp.getInstance(),
                    "ResultInfoTabAdapterReview",
                    ""
                );
                // Same day and an empty review-name preference: reviews are enabled on the
                // adapter.
                if (ar_name.length == 0) {
                    AppLogger2.logMessage("review visible -1");
                    adap.setReviewEnabled(true);
                } else if (formatter.parse(dateString).before(formatter.parse(ar_name))) {
                    AppLogger2.logMessage("review visible -2");
                    adap.setReviewEnabled(true);
                }
            }
        }
    }



    /*
     * Handles taps on one result-page listing card: the card itself, its share action and its first
     * vertical action button. Each handler first records analytics and a lead impression inside its
     * own swallowed try block, so a tracking failure never stops the navigation that follows. The card
     * handler then picks exactly one destination in a fixed order: an edit-business webview, an owner
     * webview or event, a business detail, a landing page for a MainActivity host, a detail payload
     * handed to tabSearchFragment, or a landing activity. The holder's fields and callBack's values
     * decide the lead label, the JSON keys and the category fields sent along.
     */

    /**
     * Runs on a card tap: logs a click event, a list-page interaction and a lead impression, then
     * routes to one screen. typeFrom is stored as the redirection type, and catid is the category
     * used when callBack's sortOrder is empty. The best-deal texts are forwarded only when BdData
     * has non-blank text.
     */
    private fun onCardClick(
        position: Int,
        typeFrom: Int,
        model: ResultPageModel,
        activity: Activity?,
        catid: String?,
        bdTitle: String?,
        BdData: String?,
        BdMsg: String?,
        bdCaption: String?
    ) {
        // Each tracking step has its own try, so a failure in one does not skip the next step or
        // the navigation below.
        try {
            val signUp = LinkedHashMap<String, String>()
            signUp["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, signUp, "results_page_listing")
        } catch (ignored: java.lang.Exception) {
        }

        try {
            val params = Bundle()
            params.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            params.putString(AnalyticsEvents.interactionType, "card_click")
            // callBack!! throws when callBack is null; the catch then drops only this interaction
            // event.
            params.putString(
                AnalyticsEvents.interactionHeader,
                callBack!!.sortOrder
            )
            params.putString(
                AnalyticsEvents.interactionText,
                model.companyName
            )
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, params)
        } catch (e: Exception) {
        }

        try {
            // Lead label: a non-empty fromPage wins, else a MainActivity host gives "map_rsltpge",
            // else "rsltpge"; e.g. fromPage "abc" sends "abc" whatever the host is.
            if (fromPage != null && fromPage!!.isNotEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                // relatedSearchId must parse as a JSON object; a parse error or a null callBack
                // skips the impression without affecting navigation.
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    "listing",
                    fromPage,
                    `object`,
                    "2"
                )
            } else if (activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    "listing",
                    "map_rsltpge",
                    `object`,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    "listing",
                    "rsltpge",
                    `object`,
                    "2"
                )
            }
        } catch (ignored: java.lang.Exception) {
        }

        // Navigation only happens for a live activity; a null or finishing activity ends the
        // method after tracking.
        if (activity != null && !activity.isFinishing) {
            // The edit-business check runs first and returns, so owner and priority flags are
            // never looked at for such titles; the flag must equal "1", ignoring case.
            if (HomepageUtils.hasEditBusinessId(model.title) != null && HomepageUtils.hasEditBusinessId(
                    model.title
                ).isNotEmpty() && HomepageUtils.hasEditBusinessId(model.title)
                    .equals("1", ignoreCase = true)
            ) {
                // Uses the URL from findEditBusinessUrl when it is non-empty, otherwise builds an
                // edit-listing URL from companyName and title as docid; appendAppParams is applied
                // to either one before launch.
                HomepageUtils.launchInternalWebview(
                    activity, HomepageUtils.appendAppParams(
                        if (HomepageUtils.findEditBusinessUrl(model.title) != null && HomepageUtils.findEditBusinessUrl(
                                model.title
                            ).isNotEmpty()
                        ) {
                            HomepageUtils.findEditBusinessUrl(model.title)
                        } else {
                            "https://wap.directory.example/edit_list/index.php?cont=" + Uri.encode(model.companyName) + "&docid=" + model.title + "&owner=1&hide_header=1"
                        }, activity
                    ), ""
                )
                return
            }
            // Owner listings stop here: directBookFlag "1" sends an event carrying sharedUrl and
            // the category id, any other value opens sharedUrl in the internal webview.
            if ("1" == model.ownerFlag) {
                if ("1" == model.directBookFlag) {
                    AnalyticsTracker.getInstance()
                        .sendEvent(activity, model.shareUrl, null, HomepageUtils.categoryId)
                } else {
                    HomepageUtils.launchInternalWebview(activity, model.shareUrl, "")
                }
                return
            }
            // Remaining order: priority listings open business detail, a MainActivity host opens a
            // landing page, and any other host goes to the tab fragment or a landing activity.
            if ("1" == model.priorityFlag) {
                openBusinessDetail(activity, model, position, null)
            } else if (activity is MainActivity) {
                val urlJSON = JSONObject()
                // A JSON error anywhere in this try skips openLandingPage, so the tap then does
                // nothing visible.
                try {
                    urlJSON.put("selectedarea", model.selectedArea)
                    // trim with it <= ' ' strips spaces and control characters, so a name made
                    // only of whitespace counts as empty and companyName is used instead.
                    if (model.nameLn != null && model.nameLn.trim { it <= ' ' }.isNotEmpty()) {
                        urlJSON.put(HomeActivity.valueKey, model.nameLn)
                    } else {
                        urlJSON.put(HomeActivity.valueKey, model.companyName)
                    }
                    urlJSON.put("id", model.title)
                    urlJSON.put(HomeActivity.dvalueKey, model.nameLn)
                    urlJSON.put("CITY", model.cityName)
                    urlJSON.put("AREA", model.address)
                    urlJSON.put("AREALN", model.areaLn)
                    urlJSON.put("searchrefferal", HomepageUtils.categoryId)
                    // Rating fields sit in an inner try so that a failure there still lets the
                    // rest of the payload be built.
                    try {
                        urlJSON.put("RATING", model.rating)
                        urlJSON.put("RATECOUNT", model.rateCount)
                        urlJSON.put("VERIFIED", model.verified)
                        urlJSON.put("RATECOLOR", model.rateColor)
                    } catch (e: Exception) {
                    }

                    // from_page is "shp_dtl" only when fromPage contains "sf"; e.g. "xsfy" gives
                    // "shp_dtl", while "" or null gives "lst".
                    if (fromPage != null && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                        urlJSON.put("from_page", "shp_dtl")
                    } else {
                        urlJSON.put("from_page", "lst")
                    }
                    // A label of "1" marks an abd search; abdsearch and N_CATID come from the
                    // MainActivity host.
                    if (callBack != null && "1" == callBack.abdFlag) {
                        urlJSON.put("abd", true)
                        if (activity is MainActivity) {
                            urlJSON.put("N_CATID", activity.nationalCatId)
                            urlJSON.put("abdsearch", activity.abdSearch)
                        } else {
                            urlJSON.put("N_CATID", callBack.title)
                            urlJSON.put("abdsearch", callBack.sortOrder)
                        }
                    }
                    val paramObj = JSONObject()
                    paramObj.put("header_type", "detail")
                    HomepageUtils.openLandingPage(urlJSON, paramObj, activity)
                } catch (ignored: java.lang.Exception) {
                }
            } else {
                // This outer try swallows failures from both routes below, including a null
                // callBack reached in the fallback path.
                try {
                    if (tabSearchFragment != null) {
                        // The tab payload adds the image, redirection type, list-page markers and
                        // best-deal fields on top of the fields the map payload carries.
                        val urlJSON = JSONObject()
                        try {
                            urlJSON.put("selectedarea", model.selectedArea)
                            if (model.nameLn != null && model.nameLn.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put(HomeActivity.valueKey, model.nameLn)
                            } else {
                                urlJSON.put(HomeActivity.valueKey, model.companyName)
                            }
                            urlJSON.put(HomeActivity.dvalueKey, model.nameLn)
                            urlJSON.put("id", model.title)
                            urlJSON.put("CITY", model.cityName)
                            urlJSON.put("AREA", model.address)
                            urlJSON.put("AREALN", model.areaLn)
                            urlJSON.put("IMAGE", model.image)
                            urlJSON.put(DetailPageFragment.redirectionTypeKey, typeFrom)
                            urlJSON.put("fromlistpage", true)
                            urlJSON.put(DetailPageFragment.comingFromListPageKey, true)
                            urlJSON.put("searchrefferal", HomepageUtils.categoryId)
                            urlJSON.put(
                                "mcatflg",
                                model.mcatFlag
                            )
                            try {
                                urlJSON.put("RATING", model.rating)
                                urlJSON.put("RATECOUNT", model.rateCount)
                                urlJSON.put("VERIFIED", model.verified)
                                urlJSON.put("RATECOLOR", model.rateColor)
                            } catch (e: Exception) {
                            }
                            if (fromPage != null && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                                urlJSON.put("from_page", "shp_dtl")
                            } else {
                                urlJSON.put("from_page", "lst")
                            }
                            // bestdeal is put even when BdData is null, and Android's
                            // JSONObject.put removes the key for a null value; title, message and
                            // caption follow only for non-blank BdData.
                            urlJSON.put("bestdeal", BdData)

                            if (BdData != null && BdData.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put(DetailPageFragment.bdTextKey, bdTitle)
                                urlJSON.put(DetailPageFragment.bdMsgKey, BdMsg)
                                urlJSON.put(DetailPageFragment.bdCaptionKey, bdCaption)
                            } // cat name

                            // category_name prefers the MainActivity host's sortOrder, then
                            // callBack.sortOrder when non-empty, then catid; e.g. an empty
                            // sortOrder with catid "10" gives "10".
                            if (activity is MainActivity) {
                                urlJSON.put("category_name", activity.sortOrder)
                                urlJSON.put("nationalCatId", activity.nationalCatId)
                            } else {
                                urlJSON.put(
                                    "category_name",
                                    if (callBack!!.sortOrder != null && callBack.sortOrder.isNotEmpty()) callBack.sortOrder else catid
                                )
                                urlJSON.put("nationalCatId", callBack.title)
                            }

                            // checkin, checkout and resutType 1 are added only on the first
                            // results page with a non-empty searchId, which supplies checkin while
                            // query2 supplies checkout.
                            if (callBack!!.pageNumber == 1 && callBack.checkIn != null && callBack.checkIn.isNotEmpty()) {
                                urlJSON.put("checkin", callBack.checkIn)
                                urlJSON.put("checkout", callBack.checkOut)
                                urlJSON.put(
                                    "resutType",
                                    1
                                )
                                DebugLog.logPair(
                                    "manu",
                                    "result checkin ==" + callBack.checkIn + "checkout== " + callBack.checkOut
                                )
                            }
                            DebugLog.logPair(
                                "manu",
                                "result checkinmCallBack ==" + callBack!!.baseActivity
                            )
                            // putOpt leaves the key out when baseActivity is null instead of
                            // failing.
                            urlJSON.putOpt(
                                TabSearchFragment.headerTabDataKey,
                                callBack.baseActivity
                            )
                            urlJSON.put("type", "detail")
                            urlJSON.put("defaulttype", "detail")
                            urlJSON.put(
                                HomeActivity.currentTabKey,
                                AutoSuggest.SEARCH_TAG
                            )
                            // Same abd handling as the map branch but also needs a non-null
                            // headerInfo; N_CATID again ends as callBack.title.
                            if (callBack != null && "1" == callBack!!.abdFlag && callBack!!.headerInfo != null) {
                                urlJSON.put("abd", true)
                                if (activity is MainActivity) {
                                    urlJSON.put("N_CATID", activity.nationalCatId)
                                    urlJSON.put("abdsearch", activity.abdSearch)
                                } else {
                                    urlJSON.put("N_CATID", callBack!!.title)
                                    urlJSON.put("abdsearch", callBack.sortOrder)
                                }
                                urlJSON.put("N_CATID", callBack!!.title)
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                        // Runs even when the inner try stopped part way, so the fragment may
                        // receive a payload holding only the keys put before the error.
                        tabSearchFragment!!.showAdResponse(urlJSON)
                    } else {
                        // Without a tab fragment, a smaller payload is built and a landing
                        // activity started, with baseActivity passed as a serializable header
                        // extra.
                        val urlJSON = JSONObject()
                        try {
                            if (model.nameLn != null && model.nameLn.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put(HomeActivity.valueKey, model.nameLn)
                            } else {
                                urlJSON.put(HomeActivity.valueKey, model.companyName)
                            }
                            urlJSON.put("id", model.title)
                            try {
                                urlJSON.put("RATING", model.rating)
                                urlJSON.put("RATECOUNT", model.rateCount)
                                urlJSON.put("VERIFIED", model.verified)
                            } catch (e: Exception) {
                            }
                            // Here bestdeal and its three texts are added together, and only for
                            // non-blank BdData.
                            if (BdData != null && BdData.trim { it <= ' ' }.isNotEmpty()) {
                                urlJSON.put("bestdeal", BdData)
                                urlJSON.put(DetailPageFragment.bdTextKey, bdTitle)
                                urlJSON.put(DetailPageFragment.bdMsgKey, BdMsg)
                                urlJSON.put(DetailPageFragment.bdCaptionKey, bdCaption)
                            } // cat name
                            if (activity is MainActivity) {
                                urlJSON.put("category_name", activity.sortOrder)
                                urlJSON.put("nationalCatId", activity.nationalCatId)
                            } else {
                                urlJSON.put(
                                    "category_name",
                                    if (callBack!!.sortOrder != null && callBack.sortOrder.isNotEmpty()) callBack.sortOrder else catid
                                )
                                urlJSON.put("nationalCatId", callBack.title)
                            }
                            urlJSON.put(
                                DetailPageFragment.comingFromListPageKey,
                                true
                            )
                            urlJSON.put("mcatflg", model.mcatFlag)
                            val paramObj = JSONObject()
                            paramObj.put("header_type", "detail")
                            val headerParams = Bundle()
                            // A null callBack throws here, before startLandingActivity, and sends
                            // control to the fallback in the catch.
                            headerParams.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                callBack!!.baseActivity
                            )
                            if (callBack != null && "1" == callBack.abdFlag && callBack.headerInfo != null) {
                                urlJSON.put("abd", true)
                                if (activity is MainActivity) {
                                    urlJSON.put("N_CATID", activity.nationalCatId)
                                    urlJSON.put("abdsearch", activity.abdSearch)
                                } else {
                                    urlJSON.put("N_CATID", callBack.title)
                                    urlJSON.put("abdsearch", callBack.sortOrder)
                                }
                                urlJSON.put("N_CATID", callBack.title)
                            }
                            // Starts the landing activity with the payload, the detail header type
                            // and the header bundle.
                            HomepageUtils.startLandingActivity(
                                urlJSON, paramObj, activity,
                                headerParams
                            )
                        } catch (e: Exception) {
                            // Fallback after any error above: urlJSON keeps the keys already put,
                            // defaultKey is reset to companyName, id and mcatflg are set, and the
                            // landing activity still starts; a null callBack throws again here and
                            // the outer catch swallows it.
                            urlJSON.put(HomeActivity.valueKey, model.companyName)
                            urlJSON.put("id", model.title)
                            urlJSON.put("mcatflg", model.mcatFlag)
                            val paramObj = JSONObject()
                            paramObj.put("header_type", "detail")
                            val headerParams = Bundle()
                            headerParams.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                callBack!!.baseActivity
                            )
                            HomepageUtils.startLandingActivity(
                                urlJSON, paramObj, activity,
                                headerParams
                            )
                            e.printStackTrace()
                        }
                    }
                } catch (ignored: java.lang.Exception) {
                }
            }
        }
    }

    /**
     * Shares the listing's sharedUrl through ShareManager using the activity field, then tracks a
     * share_click carrying the category and company name.
     */
    private fun shareResult(model: ResultPageModel?) {
        try {
            // A null model or blank sharedUrl skips sharing but tracking below still runs; with a
            // null model, model!! throws there and the catch drops the event.
            if (model != null && model.shareUrl != null && model.shareUrl.trim { it <= ' ' }
                    .isNotEmpty()) {
                ShareManager.getInstance().shareContent(activity, model.shareUrl, "", "", "", null, false)
            }
        } catch (ignored: java.lang.Exception) {
        }
        try {
            val params = Bundle()
            params.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            params.putString(AnalyticsEvents.interactionType, "share_click")
            params.putString(AnalyticsEvents.interactionHeader, model!!.categoryName)
            params.putString(AnalyticsEvents.interactionText, model.companyName)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, params)
        } catch (e: Exception) {
        }
    }

    /**
     * Handles the card's first vertical button: logs a click, sends a lead impression with the
     * bean's li, then opens a call dialog, a transaction link, bill pay or a webview. Every step
     * reads verticalData[0] as a VerticalDataBean, so an empty list or another type throws and
     * that step is skipped.
     */
    private fun openButtonAction(model: ResultPageModel, activity: Activity?, position: Int) {
        try {
            val signUp: LinkedHashMap<String, String> =
                LinkedHashMap()
            // The event name is "results_page" joined directly to button_text; e.g. "Book" gives
            // "results_pageBook" with no separator.
            signUp["click"] =
                "results_page" + (model.verticalData[0] as VerticalDataBean).button_text
            VectorApp.getInstance().logAnalyticsEvent(activity, signUp, "results_page" + (model.verticalData[0] as VerticalDataBean).button_text)
        } catch (ignored: java.lang.Exception) {
        }

        try {
            // Unlike the card tap, fromPage is not consulted; only the host type picks
            // "map_rsltpge" or "rsltpge".
            if (activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    (model.verticalData[0] as VerticalDataBean).li,
                    "map_rsltpge",
                    `object`,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(model.leadSource)
                val `object` = JSONObject(model.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack!!.title,
                    model.categoryName,
                    model.searchIdValue,
                    model.searchReferral,
                    model.cityName,
                    model.address,
                    (model.verticalData[0] as VerticalDataBean).li,
                    "rsltpge",
                    `object`,
                    "2"
                )
            }
        } catch (ignored: java.lang.Exception) {
        }

        var urlF: String? = null
        var inAppCall: String? = null
        var tp: String? = null
        var aggregatorCall: String? = null
        // Filled only when the button has more than one URL; with a single URL it stays empty.
        val buttonJsonList: MutableList<JSONObject> = ArrayList()
        try {
            // An exception anywhere from here on skips navigation entirely, since the closing
            // catch is empty.
            AnalyticsTracker.getInstance()
                .trackClick("rsltpge", (model.verticalData[0] as VerticalDataBean).button_text)
            urlF =
                ((model.verticalData[0] as VerticalDataBean).button_url[0] as VerticalDataBean.ButtonUrlBean).url
            inAppCall = (model.verticalData[0] as VerticalDataBean).inapp
            tp = (model.verticalData[0] as VerticalDataBean).tp
            aggregatorCall = (model.verticalData[0] as VerticalDataBean).aggregatorCall
            try {
                // Each option copies its button fields plus listing, search and position data, and
                // every option gets the same fixed ll and li values.
                if ((model.verticalData[0] as VerticalDataBean).button_url.size > 1) {
                    for (i in (model.verticalData[0] as VerticalDataBean).button_url.indices) {
                        val `object` = JSONObject()
                        `object`.put("text", (model.verticalData[0] as VerticalDataBean).button_url[i].text)
                        `object`.put("dsc", (model.verticalData[0] as VerticalDataBean).button_url[i].dsc)
                        `object`.put("url", (model.verticalData[0] as VerticalDataBean).button_url[i].url)
                        `object`.put("img", (model.verticalData[0] as VerticalDataBean).button_url[i].img)
                        `object`.put("city", model.cityName)
                        `object`.put("area", model.address)
                        `object`.put("paidstatus", model.paidStatus)
                        `object`.put("searchid", model.searchIdValue)
                        `object`.put("searchrefferal", model.searchReferral)
                        `object`.put("docid", model.title)
                        `object`.put("cname", model.companyName)
                        // position is the card position passed in by the caller, copied unchanged
                        // into every option.
                        `object`.put("position", position)
                        `object`.put("ds", model.ds)
                        `object`.put("ll", "rsltpge")
                        `object`.put("li", "website_redirection")
                        buttonJsonList.add(`object`)
                    }
                }
            } catch (e: java.lang.Exception) {
            }
            // aggregatorCall "1" with two or more options shows the call dialog, passing this
            // holder as its callback; with fewer, the first URL opens as a transaction link, and
            // the list passed along is empty or only partly filled if the loop threw.
            if (aggregatorCall != null && aggregatorCall == "1") {
                if (buttonJsonList.size > 1) {
                    DialogManager.showResultsDialogForHolder(
                        activity,
                        buttonJsonList,
                        ArrayList(),
                        inAppCall,
                        tp,
                        aggregatorCall,
                        model.title,
                        model as ResultPageData,
                        position,
                        this
                    )
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(
                        activity,
                        urlF,
                        (model.verticalData[0] as VerticalDataBean).button_text,
                        inAppCall,
                        tp,
                        buttonJsonList
                    )
                }
            } else {
                // Without the aggregator flag, a jdcash of "1" opens bill pay; anything else opens
                // the first button URL in the internal webview titled with button_text.
                if ("1" == (model.verticalData[0] as VerticalDataBean).jdcash) {
                    openBillPay(model, activity)
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        ((model.verticalData[0] as VerticalDataBean).button_url[0] as VerticalDataBean.ButtonUrlBean).url,
                        (model.verticalData[0] as VerticalDataBean).button_text
                    )
                }
            }
        } catch (e: Exception) {
        }
    }


    /*
     * Backs one row of the search results list, turning taps on that row into actions and lead
     * records. For directions, it logs a lead and then launches a navigation intent; if that intent
     * fails, it falls back to a popup or a location permission request. For a tab tap, it logs
     * analytics and a lead, then reads the tab's button and phone data from the model. Depending on
     * the tab's aggregator status, it then opens a results dialog, a transaction link or an internal
     * webview. A scroll listener on the row's inner tab list locks the swipe helper's drag while that
     * list moves and unlocks it when the list settles.
     *
     * The lead logging and launch calls below read the activity, fromPage and helper fields, so those
     * must be set before the handlers run.
     */


    var adapter2: ResultInfoTabAdapter? = null

    /**
     * Logs a lead first, then tries to navigate, so that a failed launch still leaves a lead
     * record.
     */
    private fun openDirections(tiModel: ResultPageModel) {
        try {
            // Inside MainActivity an empty fromPage is logged as "map_rsltpge", elsewhere as
            // "rsltpge". A non-empty fromPage, such as "x", is used unchanged in both cases.
            if (activity is MainActivity) {
                LeadsTracker.getInstance().setDataCity(tiModel.areaName)
                LeadsTracker.getInstance().sendLeadsImpression(callBack.title, tiModel.leadId, tiModel.searchId, tiModel.searchReferral, tiModel.city, tiModel.address, "Directions", if (fromPage.isNotEmpty()) fromPage else "map_rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            } else {
                LeadsTracker.getInstance().setDataCity(tiModel.areaName)
                LeadsTracker.getInstance().sendLeadsImpression(callBack.title, tiModel.leadId, tiModel.searchId, tiModel.searchReferral, tiModel.city, tiModel.address, "Directions", if (fromPage.isNotEmpty()) fromPage else "rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            }
        } catch (je: Exception) {

        }
        // Kept in its own try because any failure in lead logging, including parsing
        // relatedSearchId as JSON, is swallowed above and must not block navigation.
        try {
            val intent: Intent?
            val gmmIntentUri: Uri?
            gmmIntentUri = Uri.parse(
                "google.navigation:q=" + tiModel.latitude +
                        "," +
                        tiModel.longitude
            )
            intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            // The flag lets the activity start in a new task, as requested by the ACTION_VIEW
            // intent.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Binding the intent to one package makes startActivity throw if that app is absent,
            // which routes control to the fallback below.
            intent!!.setPackage("com.google.android.apps.maps")
            activity!!.startActivity(intent)

        } catch (je: Exception) {
            // Maps app could not be opened: show the popup or ask for location access
            if (AndroidMPermissionSupport.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Location access is already granted, so the popup is shown instead of asking
                // again.
                showPopup()
            } else {
                // Permission is missing, so the router is asked to request it with this request
                // code. The matching result handling lives with the activity.
                DeepLinkRouter.requestLocationPermission(activity, 7777)
            }
        }


    }

    /**
     * Runs in a fixed order: analytics, lead, reading tab data, building the lists, and then
     * exactly one launch path. Each step has its own try, so an earlier failure does not stop
     * later steps, except where a step returns.
     */
    private fun openTabResult(tiModel: ResultPageModel, activity: Activity?, index: Int) {

        // A failure here, such as an index outside tabInfo, is swallowed. The same index is read
        // again at the next guarded step.
        try {
            var track = LinkedHashMap<String, String>();
            track.put("click", "results_page" + tiModel.tabs[index].getTagText());
            VectorApp.getInstance().logAnalyticsEvent(activity, track, "results_page" + tiModel.tabs[index].getTagText());
        } catch (e: Exception) {

        }

        if (activity is MainActivity) {
            try {
                LeadsTracker.getInstance().setDataCity(tiModel.areaName)
                // Logs the first vertical entry's li value as the lead action, with a source label
                // that depends on the host type.
                LeadsTracker.getInstance().sendLeadsImpression(callBack.title, tiModel.leadId, tiModel.searchId, tiModel.searchReferral, tiModel.city, tiModel.address, tiModel.verticalData.get(0).getLi(), "map_rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            } catch (je: Exception) {

            }

        } else {

            try {
                LeadsTracker.getInstance().setDataCity(tiModel.areaName)
                LeadsTracker.getInstance().sendLeadsImpression(callBack.title, tiModel.leadId, tiModel.searchId, tiModel.searchReferral, tiModel.city, tiModel.address, tiModel.verticalData.get(0).getLi(), "rsltpge", JSONObject(tiModel.relatedSearchId), "2")
            } catch (je: Exception) {

            }
        }

        // These start empty. They are replaced by tab values only if every read in the next block
        // succeeds.
        var url: String? = ""
        var inapp: String? = ""
        var tp: String? = ""
        var aggregatorCallStatus: String? = ""
        // list holds the button entries for the dialog. listPNB holds the phone entries, and
        // listPNS holds their raw strings for the duplicate check.
        val list = ArrayList<JSONObject>()
        val listPNB = ArrayList<PhoneNumberData>()
        val listPNS = ArrayList<String>()


        // Reading button_url()[0] throws when the tab has no buttons. That case, like a bad index,
        // returns below before anything is opened.
        try {
            AnalyticsTracker.getInstance().logTabClick("rsltpge", tiModel.tabs[index].getTagText())
            url = tiModel.tabs[index].getButton_url()[0].getUrl()
            inapp = tiModel.tabs[index].getInapp()
            tp = tiModel.tabs[index].getTp()
            aggregatorCallStatus = tiModel.tabs[index].getAggregatorCall()
        } catch (ne: Exception) {
            // Returning here means no dialog, link or webview opens. The analytics event and lead
            // have already been logged at this point.
            return
        }

        try {

            var jo: JSONObject
            // Each button becomes one JSON entry carrying the row's city, area, search ids and tab
            // position for the dialog.
            if (tiModel.tabs[index].getButton_url().size > 0) {
                for (i in 0 until tiModel.tabs[index].getButton_url().size) {
                    jo = JSONObject()
                    jo.put("text", tiModel.tabs[index].getButton_url().get(i).getText())
                    jo.put("dsc", tiModel.tabs[index].getButton_url().get(i).getDsc())
                    jo.put("url", tiModel.tabs[index].getButton_url().get(i).getUrl())
                    jo.put("img", tiModel.tabs[index].getButton_url().get(i).getImg())
                    jo.put("city", tiModel.city)
                    jo.put("area", tiModel.address)
                    jo.put("paidstatus", tiModel.paidStatus)
                    jo.put("searchid", tiModel.searchId)
                    jo.put("searchrefferal", tiModel.searchReferral)
                    jo.put("docid", tiModel.title)
                    jo.put("cname", tiModel.companyName)
                    jo.put("position", index)
                    jo.put("ds", tiModel.ds)
                    jo.put("ll", "rsltpge")
                    jo.put("li", "website_redirection")
                    list.add(jo)
                }
            }
        } catch (jEXPe: Exception) {

        }

        // Collect the comma separated numbers of each kind, skipping ones already added
        try {
            // Numbers are added in a fixed order: virtual, toll-free, contact and then mobile. An
            // exception anywhere ends collection and keeps what was added so far.
            if (tiModel.phoneNumbers!=null)
            {
                if (tiModel.phoneNumbers!!.virtualNumbers!=null) {
                    if (tiModel.phoneNumbers?.virtualNumbers!!.trim { it <= ' ' }.isNotEmpty()) {
                        // For the input "111, ,222", splitting gives "111", " " and "222". The
                        // blank middle item is skipped, and each kept item is stored untrimmed.
                        for (contact in tiModel.phoneNumbers?.virtualNumbers?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.vNumberType)
                                phoneNumberData.setName(tiModel.title)
                                phoneNumberData.setNumber(tiModel.companyName)
                                listPNB.add(phoneNumberData)
                                listPNS.add(contact)
                            }
                        }
                    }
                }

                if (tiModel.phoneNumbers?.tollFreeNumbers != null) {
                    if (tiModel.phoneNumbers?.tollFreeNumbers!!.trim { it <= ' ' }.isNotEmpty()) {
                        for (contact in tiModel.phoneNumbers?.tollFreeNumbers?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.tollFreeType)
                                phoneNumberData.setName(tiModel.title)
                                phoneNumberData.setNumber(tiModel.companyName)
                                // Virtual numbers skip this check, so a number repeated within
                                // that field is added twice. Later kinds skip any exact string
                                // already present, so "222" and " 222" count as different numbers.
                                if (!listPNS.contains(contact)) {
                                    listPNB.add(phoneNumberData)
                                    listPNS.add(contact)
                                }
                            }
                        }
                    }
                }

                if (tiModel.phoneNumbers?.contactNumbers != null) {
                    if (tiModel.phoneNumbers?.contactNumbers!!.trim { it <= ' ' }.isNotEmpty()) {
                        for (contact in tiModel.phoneNumbers?.contactNumbers?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.contactType)
                                phoneNumberData.setName(tiModel.title)
                                phoneNumberData.setNumber(tiModel.companyName)
                                if (!listPNS.contains(contact)) {
                                    listPNB.add(phoneNumberData)
                                    listPNS.add(contact)
                                }
                            }
                        }
                    }
                }

                if (tiModel.phoneNumbers?.mobileNumbers != null) {
                    if (tiModel.phoneNumbers?.mobileNumbers!!.trim { it <= ' ' }.isNotEmpty()) {
                        for (contact in tiModel.phoneNumbers?.mobileNumbers?.split(",")!!) {
                            if (contact.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberData = PhoneNumberData()
                                phoneNumberData.setExtra(contact)
                                phoneNumberData.setRegion(PhoneNumberData.mobileType)
                                phoneNumberData.setName(tiModel.title)
                                phoneNumberData.setNumber(tiModel.companyName)
                                if (!listPNS.contains(contact)) {
                                    listPNB.add(phoneNumberData)
                                    listPNS.add(contact)
                                }
                            }
                        }
                    }
                }
            }

        } catch (w: Exception) {}

        // A null status falls through to the webview path.
        if(aggregatorCallStatus!=null)
        {
            try {
                // Only the exact string "1" takes the aggregator path. Any other value, such as
                // "0", falls through to the webview.
                if(aggregatorCallStatus.equals("1"))
                {
                    // An empty button list has already returned earlier, so list is empty here
                    // only when building its entries threw.
                    if(list.size > 0) {
                        DialogManager.showResultsDialog(
                            activity,
                            list,
                            listPNB,
                            inapp,
                            tp,
                            aggregatorCallStatus,
                            tiModel.title
                        )
                    }
                    else {
                        // Without button entries, the tab's first URL, label and flags go straight
                        // to the router.
                        DeepLinkRouter.getInstance().openTransactionLink(
                            activity,
                            url,
                            tiModel.tabs.get(index).getTagText(),
                            inapp,
                            tp,
                            list
                        )
                    }
                    // Returns so the webview below is not opened as well.
                    return
                }
            }
            catch (we: Exception)
            {
                // A failure in the dialog or link call ends the tap here with no webview fallback.
                return
            }
        }

        // Default path: the tab's first button URL opens in an internal webview titled with the
        // tab label.
        try {
            HomepageUtils.launchInternalWebview(
                activity,
                tiModel.tabs.get(index).getButton_url()[0].getUrl(),
                tiModel.tabs.get(index).getTagText()
            )
        }
        catch (we: Exception)
        {

        }

    }


    companion object {

        /**
         * Smooth-scrolls the holder's inner tab list so that adapter position 3 comes into view.
         */
        private fun scrollToThirdTab(Achild_ViewHolder: ResultPageViewHolder2) {
            val infotab = Achild_ViewHolder.itemView.findViewById(R.id.infoTabRecyclerlisttype) as RecyclerView
            infotab.smoothScrollToPosition(3)
        }

        private fun scrollToStart(Achild_ViewHolder: ResultPageViewHolder2) {
            val infotab = Achild_ViewHolder.itemView.findViewById(R.id.infoTabRecyclerlisttype) as RecyclerView
            infotab.smoothScrollToPosition(0)
        }

        /**
         * Lets the anonymous scroll listener reach the private helper field of its holder.
         */
        fun getScrollTracker(w: ResultPageViewHolder2): SwipeLayoutManager? {
            return w.helper
        }
    
        // Click handlers bound to the buttons of a result card.
        /**
         * Posts the pause-disabling event, then opens through openButtonAction. Both steps share
         * one try with an empty catch, so if the post throws, the open is skipped silently.
         */
        private fun onPauseOpenClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            position: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
                holder.openButtonAction(resultPageModel, activity, position)
            } catch (e: Exception) {

            }

        }

        /**
         * Posts the same event, then routes to onBestDealClick with the callback's source. Only
         * JSONException is caught here, so any other exception, including one from
         * onBestDealClick, propagates to the caller.
         */
        private fun onPauseCallClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            position: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
                holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), position)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Removes this card's data from the result view; the holder plays no part.
         */
        private fun onNotifyClick(
            resultPageView: ResultPageView,
            resultPageModel: ResultPageModel,
            view: View
        ) {
            resultPageView.removeResultItem(resultPageModel)
        }

        /**
         * Click target of the cash badge when it has no redirect URL: the tap is taken and nothing
         * opens.
         */
        private fun noOp(view: View) {
        }

        /**
         * Chooses the label passed to handleCallClick. When the callback and its call text are
         * non-null, the text is used after leading and trailing spaces and control characters are
         * trimmed; otherwise, or when it trims to empty, the literal "call" is used. Example: "
         * Call Now " becomes "Call Now", while "   " becomes "call".
         */
        private fun onCallTextClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            position: Int,
            view: View
        ) {
            if ((holder.callBack != null) && (holder.callBack.getCallButtonText() != null)) {
                if (holder.callBack.getCallButtonText().trim { it <= ' ' }.isNotEmpty()) {
                    holder.handleCallClick(resultPageModel, activity, holder.fromPage, holder.callBack.getCallButtonText().trim { it <= ' ' }, position)
                } else {
                    holder.handleCallClick(resultPageModel, activity, holder.fromPage,"call", position)
                }
            } else {
                holder.handleCallClick(resultPageModel, activity, holder.fromPage,"call", position)
            }
        }


        /**
         * Unlike onPauseOpenClick, the event post has its own try, so a failed post is only logged
         * and onBestDealClick still runs. Exceptions thrown by onBestDealClick itself are not
         * caught.
         */
        private fun onPauseDetailClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            position: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), position)
        }

        /**
         * Forwards its values to onCardClick with 0 inserted as the second argument; the view
         * parameter is not read.
         */
        private fun onBestDealClick2(
            holder: ResultPageViewHolder2,
            i1: Int,
            v: ResultPageModel,
            activity: Activity,
            s: String,
            str2: String,
            str3: String,
            str4: String,
            str5: String,
            view: View
        ) {
            holder.onCardClick(i1, 0, v, activity, s, str2, str3, str4, str5)
        }

        /**
         * Opens without posting the pause event; any exception from openButtonAction is swallowed.
         */
        private fun onOpenClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {

                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Posts the event and opens in separate try blocks, so the open still runs when the post
         * fails. The early return is reached only if printing the stack trace itself throws.
         */
        private fun onPauseOpenSafeClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)

                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    return
                }
            }
            try {
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same flow as onPauseDetailClick: event post in its own try, then an uncaught call to
         * onBestDealClick with the callback's source.
         */
        private fun onPauseLaunchClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), i1)
        }

        /**
         * Same flow as onPauseDetailClick, ending in onBestDealClick rather than any share screen.
         */
        private fun onPauseShareClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), i1)
        }

        /**
         * Same behaviour as onOpenClick: no event post, and open failures are swallowed.
         */
        private fun onOpenQuietClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {

                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same two-step flow as onPauseOpenSafeClick: an independent event post, then a guarded
         * open.
         */
        private fun onPauseOpenQuietClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)

                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    return
                }
            }
            try {
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same flow as onPauseDetailClick, ending in onBestDealClick with the callback's source.
         */
        private fun onPauseRateClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), i1)
        }

        /**
         * Same flow as onPauseDetailClick; the enquiry path in sendEnquiry is not used here.
         */
        private fun onPauseEnquireClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), i1)
        }

        /**
         * Same behaviour as onOpenClick.
         */
        private fun onOpenSilentClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {

                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same two-step flow as onPauseOpenSafeClick.
         */
        private fun onPauseOpenSilentClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)

                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (e1: Exception) {
                    return
                }
            }
            try {
                holder.openButtonAction(resultPageModel, activity, i1)
            } catch (e: Exception) {

            }

        }

        /**
         * Same flow as onPauseDetailClick; directions are not opened here, unlike tab id 5 in
         * handleTabAction.
         */
        private fun onPauseMapClick(
            holder: ResultPageViewHolder2,
            resultPageModel: ResultPageModel,
            activity: Activity,
            i1: Int,
            view: View
        ) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("disablepause", true)
                EventBus.getDefault().post(
                    DisablePauseEvent(jsonObject)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.onBestDealClick(resultPageModel, activity, holder.callBack.getSource(), i1)
        }

    }


    /**
     * Each call replaces the listener added by the previous call, so only the latest model's
     * title is locked and unlocked.
     */
    private fun attachScrollListener(tiModel: ResultPageModel) {
        val infotab = itemView.findViewById(R.id.infoTabRecyclerlisttype) as RecyclerView
        infoScrollListener?.let { infotab.removeOnScrollListener(it) }
        infoScrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    // The idle state releases the drag lock that onScrolled set for this row's
                    // title.
                    RecyclerView.SCROLL_STATE_IDLE -> getScrollTracker(this@ResultPageViewHolder2)!!.unlockDrag(tiModel.title)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only vertical movement, where dy is not 0, locks drag. A purely horizontal
                // scroll such as dx 40 with dy 0 leaves drag untouched.
                if (dy != 0) {
                    getScrollTracker(this@ResultPageViewHolder2)!!.lockDrag(tiModel.title)
                }
            }
        }
        infotab.addOnScrollListener(infoScrollListener!!)
    }




    /*
     * Lays out the pair of action buttons at the bottom of one search-result row and wires each button
     * to a click handler. bindCallButtons first resets both buttons to hidden with white backgrounds,
     * then recolours them from the shared sponsored items, then picks one of several layouts. The
     * choice depends on the row model's call status, its announcement texts and its vertical data, and
     * on the category id, source and area name of callBack. Each layout sets the container's
     * visibility, its weightSum, which children are visible, their texts, the first button's right
     * margin and the listeners. Any exception thrown while binding is swallowed, so the row keeps
     * whatever state was set before the failure.
     *
     * Holds one result row's item view; its binding code finds every child view with findViewById on
     * each bind rather than caching the views.
     */
    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     * Must be assigned before first use; reading it earlier throws
     * UninitializedPropertyAccessException.
     * Assigned from bind's myAdapter, which is asserted non-null.
     */
    lateinit var adapter: OnPositionSelectedListener

    // Sets up the call and price buttons of a result row and attaches their click handlers.
    private fun bindCallButtons(v: ResultPageModel, activity: Activity, i: Int) {

        // Converts dp to pixels for the gap between the two buttons; the density comes from the
        // application instance, not from the row's context.
        val scale = VectorApp.getInstance().resources.displayMetrics.density

        try {
            // The gap is 11 dp truncated to whole pixels, for example a density of 2.75 gives
            // 30.25, stored as 30 px.
            val margin = (11 * scale).toInt()

            // RecyclerView reuses holders, so the container and both buttons are hidden first;
            // each branch below then shows only what its row needs and no state leaks from the
            // previously bound row.
            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility = View.GONE

            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility = View.GONE

            // Resets the first button's background layer to white before any sponsored colour is
            // applied; if the background is not a LayerDrawable holding a GradientDrawable under
            // that layer id, the cast throws and the reset is skipped.
            try {
                val callMyLay1 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                val shapesMyLay1 = callMyLay1.background as LayerDrawable
                val gradientDrawableMyLay1 = shapesMyLay1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                gradientDrawableMyLay1.setColor(Color.parseColor("#FFFFFF"))
            }catch (e: Exception)
            {

            }

            // Same white reset for the second button, in its own try so a failure on the first
            // button does not prevent it.
            try {
                val callMyLay1 = itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                val shapesMyLay1 = callMyLay1.background as LayerDrawable
                val gradientDrawableMyLay1 = shapesMyLay1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                gradientDrawableMyLay1.setColor(Color.parseColor("#FFFFFF"))
            }catch (e: Exception)
            {

            }

            // The first sponsored item decides which button it colours: an extra of "call" targets
            // the first button, anything else (including null extra) targets the second.
            if (callBack.sponsoredItems != null && callBack.sponsoredItems.size > 0) {


                if (callBack.sponsoredItems[0] != null) {
                    if (callBack.sponsoredItems[0].extra.equals("call")) {
                        // A null or blank bgColor leaves the white reset in place; textColor is
                        // not checked, so an unparseable textColor makes parseColor throw after
                        // the background has already changed, leaving a coloured background with
                        // the old text colour.
                        if (callBack.sponsoredItems[0].bgColor != null && callBack.sponsoredItems[0].bgColor.trim().isNotEmpty()) {

                            try {
                                val callMy11 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                val shapesMy1 = callMy11.background as LayerDrawable
                                val gradientDrawableMy1 = shapesMy1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                                gradientDrawableMy1.setColor(Color.parseColor(callBack.sponsoredItems[0].bgColor))
                                itemView.findViewById<TextView>(R.id.calltextnew).setTextColor(
                                    Color.parseColor(callBack.sponsoredItems[0].textColor)
                                )

                                // In the call case the phone icon is tinted with the same text
                                // colour so icon and label match.
                                itemView.findViewById<AppCompatImageView>(R.id.callnew).setColorFilter(
                                    Color.parseColor(callBack.sponsoredItems[0].textColor)
                                )
                            }catch (e: Exception)
                            {

                            }


                        }
                    } else {
                        // Non-call first item colours the second button's background and the
                        // getprice label instead.
                        if (callBack.sponsoredItems[0].bgColor != null && callBack.sponsoredItems[0].bgColor.trim().isNotEmpty()) {

                            try {
                                val callMy11 = itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                val shapesMy1 = callMy11.background as LayerDrawable
                                val gradientDrawableMy1 = shapesMy1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                                gradientDrawableMy1.setColor(Color.parseColor(callBack.sponsoredItems[0].bgColor))
                                itemView.findViewById<TextView>(R.id.getprice).setTextColor(
                                    Color.parseColor(callBack.sponsoredItems[0].textColor)
                                )
                            }catch (e: Exception)
                            {

                            }


                        }
                    }



                }



                // A second sponsored item always recolours the second button; when the first item
                // was not "call" both write the same views and the second item wins, e.g. items
                // [price-red, price-blue] leave the second button blue.
                if (callBack.sponsoredItems.size > 1) {
                    if (callBack.sponsoredItems[1] != null) {
                        if (callBack.sponsoredItems[1].bgColor != null && callBack.sponsoredItems[1].bgColor.trim().isNotEmpty()) {

                            try {
                                val callMy11 = itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                val shapesMy1 = callMy11.background as LayerDrawable
                                val gradientDrawableMy1 = shapesMy1.findDrawableByLayerId(R.id.shape_ratingMyJd) as GradientDrawable
                                gradientDrawableMy1.setColor(Color.parseColor(callBack.sponsoredItems[1].bgColor))
                                itemView.findViewById<TextView>(R.id.getprice).setTextColor(
                                    Color.parseColor(callBack.sponsoredItems[1].textColor)
                                )
                            }catch (e: Exception)
                            {

                            }


                        }
                    }
                }

            }

            // Call status "1" selects the branch that can show an announcement-driven layout; any
            // other value, including null, falls to the final else.
            if (v.getCallStatus() != null && v.getCallStatus() == "1") {
                if (v.getAnnouncement() != null) {
                    // Only when all three announcement texts are blank after trimming does the row
                    // use the same vertical-data layouts as the no-announcement case, with their
                    // own handlers.
                    if (v.getAnnouncement().getText().trim()
                            .isNullOrEmpty() && v.getAnnouncement().getMiddleText().trim()
                            .isNullOrEmpty() && v.getAnnouncement().getLowerText().trim()
                            .isNullOrEmpty()
                    ) {
                        // Vertical data present means its first entry supplies a button label; the
                        // entry is cast to VerticalDataBean, and a different type throws
                        // ClassCastException, caught by the outer try with the buttons still
                        // hidden from the reset.
                        if (v.getVerticalData() != null && v.getVerticalData().size > 0) {
                            // This category-and-source test recurs in every branch: category id
                            // "1" plus a non-blank source adds a source-labelled button; otherwise
                            // at most one button is shown.
                            if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                                // With both pieces available the first button shows the vertical
                                // label and the second shows the source text.
                                itemView.findViewById<TextView>(R.id.calltextnew).text =
                                    (v.getVerticalData()[0] as VerticalDataBean).getButton_text()
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    callBack.getSource()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                // weightSum 2 goes with both children visible and 1 with a single
                                // visible child, so the visible buttons fill the row together.
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    2.0f

                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                // Each layout attaches its own handler pair; the handlers receive
                                // this holder, the model, the activity and the adapter position i.
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view -> onPauseDetailClick(this, v, activity, i, view) }
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    .setOnClickListener { view ->
                                        onOpenClick(this, v, activity, i, view)
                                    }

                                // The right margin on the first button is the gap between the two;
                                // this one is outside a nested try, so a LayoutParams that is not
                                // LinearLayout.LayoutParams aborts the rest of the bind through
                                // the outer catch.
                                val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                val params = data22.layoutParams as LinearLayout.LayoutParams
                                params.rightMargin = margin
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    .layoutParams = params


                            } else {


                                // Without a usable source only the second button is shown,
                                // labelled with the vertical text, and the first stays GONE.
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    1.0f
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view -> onPauseOpenSafeClick(this, v, activity, i, view) }
                            }
                        } else {


                            // No vertical data: the source, if present, becomes the single visible
                            // button's label.
                            if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    callBack.getSource()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    1.0f


                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view -> onPauseLaunchClick(this, v, activity, i, view) }
                            } else {

                                // Neither vertical data nor a source means no buttons at all, so
                                // the whole container is hidden.
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.GONE

                            }


                        }
                    } else {


                        // A non-blank announcement always shows the first button; the second
                        // depends on vertical data or source below.
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.VISIBLE
                        // The daily prompt is checked only for the row at position 0, passing the
                        // message view, the connect-seller include and the no_calculate_visit
                        // string.
                        if (i==0) {
                            HomepageUtils.checkDailyPrompt(
                                itemView.findViewById<TextView>(R.id.text_message),
                                itemView.findViewById<View>(R.id.include_connect_seller),
                                activity.getString(R.string.no_calculate_visit), "ResultPageNormalType"
                            )
                        }
                        else
                        {
                            // Other positions hide the connect-seller include explicitly, because
                            // a recycled holder may still show it from position 0.
                            itemView.findViewById<View>(R.id.include_connect_seller).visibility=View.GONE
                        }
                        // A non-blank area name replaces the first button's text; otherwise the
                        // first button keeps whatever text it already had.
                        if (callBack != null && callBack.getCallButtonText() != null && !callBack.getCallButtonText()
                                .trim().isNullOrEmpty()
                        ) {


                            itemView.findViewById<TextView>(R.id.calltextnew).text =
                                callBack.getCallButtonText()
                        }

                        // Vertical data adds the second button labelled with the first entry's
                        // button text beside the area button.
                        if (v.getVerticalData() != null && v.getVerticalData().size > 0) {


                            itemView.findViewById<TextView>(R.id.getprice).text =
                                (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                2.0f
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseOpenClick(this, v, activity, i, view)
                                }
                            // Here the margin update is wrapped, so a LayoutParams cast failure
                            // only skips the gap and the listeners are still bound.
                            try {
                                val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                val params = data22.layoutParams as LinearLayout.LayoutParams
                                params.rightMargin = margin
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    .layoutParams = params
                            } catch (e: java.lang.Exception) {

                            }
                        } else {
                            // Without vertical data, a category "1" source fills the second button
                            // instead, again with a two-button layout.
                            if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                                itemView.findViewById<TextView>(R.id.getprice).text =
                                    callBack.getSource()

                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    2.0f


                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener { view ->
                                        onPauseCallClick(
                                            this,
                                            v,
                                            activity,
                                            i,
                                            view
                                        )
                                    }
                                try {
                                    val data22 =
                                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    val params = data22.layoutParams as LinearLayout.LayoutParams
                                    params.rightMargin = margin
                                    itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                        .layoutParams = params
                                } catch (e: java.lang.Exception) {

                                }
                            } else {


                                // Only the area button remains: the container is kept visible with
                                // weightSum 1 and the second button is hidden.
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                    View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                    1.0f
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                    View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                    View.GONE
                                // The listener is cleared because a recycled holder could
                                // otherwise keep a handler bound to an earlier row's model.
                                itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                    .setOnClickListener(null)
                                try {
                                    val data22 =
                                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                    val params = data22.layoutParams as LinearLayout.LayoutParams
                                    // Margin 0 because there is no neighbouring button to separate
                                    // from, and a recycled holder may carry the 11 dp gap from a
                                    // previous bind.
                                    params.rightMargin = 0
                                    itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                        .layoutParams = params

                                } catch (e: java.lang.Exception) {

                                }
                            }


                        }


                        // In every announcement layout the first button's click goes to
                        // onCallTextClick; it is set after the inner branches so it applies
                        // regardless of which one ran.
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).setOnClickListener { view ->

                            onCallTextClick(this, v, activity, i, view)

                        }
                    }
                } else {


                    // A null announcement repeats the same three-way choice as the
                    // blank-announcement case, with a different set of handlers.
                    if (v.getVerticalData() != null && v.getVerticalData().size > 0) {



                        // Two-button form: vertical label on the first button, source on the
                        // second, with the 11 dp gap.
                        if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                            itemView.findViewById<TextView>(R.id.calltextnew).text =
                                (v.getVerticalData()[0] as VerticalDataBean).getButton_text()
                            itemView.findViewById<TextView>(R.id.getprice).text =
                                callBack.getSource()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                2.0f

                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseShareClick(this, v, activity, i, view)
                                }

                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                                .setOnClickListener { view ->

                                    onOpenQuietClick(this, v, activity, i, view)
                                }

                            val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                            val params = data22.layoutParams as LinearLayout.LayoutParams
                            params.rightMargin = margin
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).layoutParams =
                                params


                        } else {

                            // Single button from vertical data when no usable source exists.
                            itemView.findViewById<TextView>(R.id.getprice).text =
                                (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                1.0f
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseOpenQuietClick(this, v, activity, i, view)
                                }
                        }
                    } else {


                        // Source-only single button when there is no vertical data.
                        if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()
                        ) {
                            itemView.findViewById<TextView>(R.id.getprice).text =
                                callBack.getSource()

                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                                1.0f
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                                View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                                View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                                .setOnClickListener { view ->
                                    onPauseRateClick(this, v, activity, i, view)
                                }
                        } else {
                            // Nothing to show, so the container stays hidden as the reset left it,
                            // set again here explicitly.
                            itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                                View.GONE
                        }


                    }
                }
            } else {


                // Any call status other than "1" uses the same choice once more, ignoring the
                // announcement, with its own handler set.
                if (v.getVerticalData() != null && v.getVerticalData().size > 0) {



                    // Two-button form with the vertical label and the source text.
                    if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.calltextnew).text =
                            (v.getVerticalData()[0] as VerticalDataBean).getButton_text()
                        itemView.findViewById<TextView>(R.id.getprice).text =
                            callBack.getSource()

                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                            2.0f

                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                            .setOnClickListener { view ->
                                onPauseEnquireClick(this, v, activity, i, view)
                            }

                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                            .setOnClickListener { view ->

                                onOpenSilentClick(this, v, activity, i, view)
                            }

                        // Gap applied outside a nested try here too, so a cast failure ends
                        // binding through the outer catch.
                        val data22 = itemView.findViewById<RelativeLayout>(R.id.calllaychild1)
                        val params = data22.layoutParams as LinearLayout.LayoutParams
                        params.rightMargin = margin
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).layoutParams =
                            params


                    } else {

                        // Single vertical-data button when the category is not "1" or the source
                        // is blank.
                        itemView.findViewById<TextView>(R.id.getprice).text =
                            (v.getVerticalData()[0] as VerticalDataBean).getButton_text()

                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                            1.0f
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                            .setOnClickListener { view ->
                                onPauseOpenSilentClick(this, v, activity, i, view)
                            }
                    }
                } else {


                    // Source-only single button when there is no vertical data.
                    if (callBack != null && callBack.getCategoryId() == "1" && callBack.getSource() != null && !callBack.getSource() .trim().isNullOrEmpty()
                    ) {
                        itemView.findViewById<TextView>(R.id.getprice).text =
                            callBack.getSource()

                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).weightSum =
                            1.0f
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild1).visibility =
                            View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2).visibility =
                            View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.calllaychild2)
                            .setOnClickListener { view ->
                                onPauseMapClick(this, v, activity, i, view)
                            }
                    } else {
                        // Neither is available, so the buttons container is hidden; any exception
                        // anywhere above ends up in the outer catch and is dropped silently.
                        itemView.findViewById<LinearLayout>(R.id.callnewlinear).visibility =
                            View.GONE
                    }


                }
            }

        } catch (e: java.lang.Exception) {

        }
    }



    /*
     * Binds the actions on a search-result card to navigation, lead tracking and login flows. The
     * click handlers in the companion take the holder as an explicit argument. Most of them first post
     * a DisablePauseEvent carrying {"disablepause": true} on the default EventBus, then hand off to
     * the holder's openButtonAction or onBestDealClick. handleTabAction is the central dispatcher: it
     * maps a tab id to a call, a review, a share, directions, an enquiry or a detail screen. The
     * holder's hostActivity, fromPage and layoutMode fields are shared state read by these flows, and
     * HomepageUtils login state decides whether enquiry and review screens open directly or go through
     * login first.
     *
     * Holds one result row. The int i1 passed through its methods is forwarded to every downstream
     * action, and sendEnquiry treats -1 as the signal to skip lead tracking.
     */
    /**
     * Activity used to build and start intents. sendEnquiry's logged-in path and
     * openRatingAndReview dereference it with !!, so it must be non-null there. When it is a
     * MainActivity, the default lead source becomes "map_rsltpge".
     */
    private var hostActivity: Activity? = null

    /**
     * Opens the catalogue detail screen for a result. The analytics log sits in its own try, so a
     * logging failure never blocks navigation.
     */
    fun openBusinessDetail(
        activity: Activity?,
        model: ResultPageModel,
        i1: Int,
        data: TabInfoData?
    ) {
        try {
            val paisaScreenMap = LinkedHashMap<String, String>()
            paisaScreenMap["click"] = "results_page_listing"

            VectorApp.getInstance().logAnalyticsEvent(
                activity, paisaScreenMap,
                "results_page_listing"
            )
        } catch (e: Exception) {

        }
        try {
            val catalogueFragment = CatalogueFragment2()
            catalogueFragment.setTabSearchHost(null)
            val bundle = Bundle()
            // The docid extra carries getTitle(), the same value sent as DocID and doc_id
            // elsewhere in this class.
            bundle.putString("docid", model.getTitle())
            bundle.putString("name", model.getName())
            bundle.putString("rating", model.getRating())
            bundle.putString("area", model.getAddress())
            bundle.putString("image", model.getImage())
            bundle.putString("totalRate", model.getTotalRating())
            bundle.putString("bd", "1")
            // The tab extra is added only when the tab's params are non-blank, so null data or "
            // " params leave it unset.
            if (data != null) {
                try {
                    val params = data.getParams()
                    if (params.trim().isNotEmpty()) {

                        bundle.putString("tab", data?.getParams())
                    }

                } catch (e: Exception) {

                }
            }

            try {
                // Builds the referral type. A non-null referral without "|list", such as "abc",
                // becomes "abc|list". A null search id or null referral falls back to "gen|list".
                if ((model.getSearchId() != null) && (model.getSearchreferral() != null)) {
                    if (!model.getSearchreferral().contains("|list")) {
                        bundle.putString(
                            "SEARCH_REFERRAL_TYPE",
                            model.getSearchreferral() + "|list"
                        )
                    } else {
                        bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list")

                    }
                } else {
                    bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list")
                }
            } catch (e: Exception) {
                // If the checks above throw, the raw referral is stored unchanged.
                bundle.putString("SEARCH_REFERRAL_TYPE", model.getSearchreferral())
            }


            // Example: fromPage "sf_home" gives "shp_dtl", while "" or "home" gives "lst".
            if (fromPage.isNotEmpty() and fromPage.contains("sf"))
                bundle.putString("from_page", "shp_dtl")
            else
                bundle.putString("from_page", "lst")
            // Passes an empty JSONObject as the extra payload alongside the catalogue deep-link
            // route.
            VectorApp.getInstance().openFragmentScreen(activity,
                catalogueFragment,
                bundle,
                DeepLinkRouter.catalogueFragment,
                JSONObject()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records an enquiry lead, then opens the enquiry form or the login screen. Tracking runs only
     * for a position other than -1. It sits in a try, so a tracking failure, such as
     * getRelatedSearchId() not parsing as a JSON object, never blocks the enquiry.
     */
    fun sendEnquiry(resultPageModel: ResultPageModel, position: Int) {
        if (position != -1) {
            try {
                if (hostActivity != null && hostActivity is MainActivity) {

                    // Both branches send the same lead with action "sendenquiry" and "2" as the
                    // last argument. They differ only in the source used when fromPage is empty:
                    // "map_rsltpge" on MainActivity and "rsltpge" otherwise.
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "sendenquiry",if(fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"
                    )

                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "sendenquiry",if(fromPage.isNotEmpty()) fromPage else "rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"

                    )

                }


            } catch (e: Exception) {

            }
        }

        // Login is checked after tracking, so the lead is recorded whether or not the user must
        // sign in first.
        val loggedIn = HomepageUtils.isLoggedIn()

        if (loggedIn) {
            val intent = Intent(
                hostActivity,
                SendEnquiryByMail::class.java
            )
            // Uses the contract name when it is non-empty, otherwise the listing name.
            intent.putExtra(
                "ContractName",
                if (HomepageUtils.isNonEmpty(resultPageModel.getContractName())) resultPageModel.getContractName() else resultPageModel.getName()
            )
            intent.putExtra("ContractAddress", resultPageModel.getAddress())
            intent.putExtra("DocID", resultPageModel.getTitle())
            intent.putExtra("City", resultPageModel.getCity())
            hostActivity!!.startActivity(intent)

        } else {
            // The login screen receives a VERIFICATIONOBJ JSON string naming enquiry as the
            // caller, together with the current pages and layoutMode. It is launched through the
            // callback with an empty bundle, not directly through hostActivity.
            val intent = Intent(hostActivity!!, LoginActivity::class.java)
            val bundle = Bundle()
            val jsonObject = JSONObject()
            jsonObject.put("calledFrom", "enquiry");
            jsonObject.put("pagefrom", AnalyticsEvents.nctPages)
            jsonObject.put("msgmodelpos", layoutMode)
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString())
            callBack.startActivityWithExtras(intent, bundle)
        }
    }

    /**
     * Dispatches a tab tap by tab id. Example: id 4 shares the result and then records a "share"
     * lead; id 20 opens the result with the best-deal texts and the tab itself; an unlisted id
     * such as 7 does nothing. Only ids 1 and 3 use the tab's tag text.
     */
    fun handleTabAction(
        tabInfoData: TabInfoData,
        resultPageModel: ResultPageModel,
        activity: Activity?,
        i1: Int,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bd_msg: String,
        bd_caption: String
    ) {
        when (tabInfoData.getId()) {
            1 -> {
                handleCallClick(resultPageModel, activity, fromPage, tabInfoData.getTagText(),i1)
            }
            2 -> {
                openRatingAndReview(resultPageModel, i1)
            }
            3 -> {
                shareOnWhatsApp(resultPageModel, i1, tabInfoData.getTagText())
            }
            4 -> {
                // Sharing runs before the tracking try, so a failed lead never cancels the share.
                shareResult(resultPageModel)

                try {
                // Same source rule as sendEnquiry: a non-empty fromPage wins; otherwise the source
                // is "map_rsltpge" on MainActivity and "rsltpge" elsewhere.
                if (hostActivity != null && hostActivity is MainActivity) {

                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "share",if(fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"

                    )

                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageModel.getTrackingData())
                    leadsTracker.sendLeadsImpression(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getSearchId(),
                        resultPageModel.getSearchreferral(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "share",if(fromPage.isNotEmpty()) fromPage else "rsltpge",
                        JSONObject(resultPageModel.getRelatedSearchId()),"2"

                    )

                }
                }catch (e:Exception){

                }
            }
            5 -> {
                openDirections(resultPageModel)
            }
            9 -> {
                sendEnquiry(resultPageModel, i1)
            }
            100 -> {
                openTabResult(resultPageModel, activity, i1)
            }
            20 -> {
                // Logs the tab's string form before opening the result.
                AppLogger2.logMessage("tabinfo $tabInfoData");

                onResultClick(
                    i1,
                    0,
                    resultPageModel,
                    activity,
                    bestDealOriginText,
                    bestDealText,
                    bestdeal,
                    bd_msg,
                    bd_caption,
                    tabInfoData
                )
            }
            50 -> {
                onBestDealClick(resultPageModel, activity, callBack.getSource(), i1)
            }
            else -> {

            }
        }
    }

    /**
     * Opens the review screen for signed-in users and sends everyone else to startVerification
     * with the same result.
     */
    fun openRatingAndReview(
        resultPageModel: ResultPageModel,
        i1: Int
    ) {
        val loggedIn = HomepageUtils.isLoggedIn()

        if (loggedIn) {
            val bundle = Bundle()
            // isTabToRate and limitUpload are always set true for reviews started from a result
            // card.
            bundle.putBoolean("isTabToRate", true)
            bundle.putString("doc_id", resultPageModel.getTitle())
            bundle.putString("business_name", resultPageModel.getName())
            bundle.putString("business_area", resultPageModel.getAddress())
            bundle.putString("paid_status", resultPageModel.getPaidStatus())
            bundle.putString("ds", resultPageModel.getDs())
            bundle.putString("searchreferal", resultPageModel.getSearchreferral())
            bundle.putString("search_id", resultPageModel.getSearchId())
            // national_cat_id takes the callback's title, the same value sent as the first lead
            // argument in sendEnquiry.
            bundle.putString("national_cat_id", callBack.getTitle())
            bundle.putBoolean("limitUpload", true)
            val intent = Intent(hostActivity, RatingAndReview::class.java)
            // The whole bundle travels as one extra named "bundle", so the receiver reads it from
            // there rather than from top-level extras.
            intent.putExtra("bundle", bundle)
            hostActivity!!.startActivity(intent)
            // Applies a custom enter and exit animation, given as raw resource ids, right after
            // starting the review screen.
            hostActivity!!.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out)

        } else if (!HomepageUtils.isLoggedIn()) {
            startVerification(resultPageModel)
        }
    }



    /*
     * Turns a tap on a search result's call button into tracking events and then a call. The handler
     * first logs an analytics event, sends a click-tracker map and posts a MediaControlEvent on the
     * default EventBus. It then takes one of three routes. If the result has a non-blank
     * callalocation, it fills a CallRequest and passes it to DeepLinkRouter.allocateCall. Otherwise it
     * collects the result's numbers into a de-duplicated PhoneNumberData list: one number is dialled
     * through LeadsTracker and reported to the call API, several open a DialogManager bottom sheet, and
     * none ends the flow after the tracking calls. Values read from callBack (title, sortOrder,
     * requestParams) are used on every route.
     *
     * Row holder whose only shown behaviour is handleCallClick; everything that method uses arrives as
     * a parameter or through callBack.
     */


    // Handles the call click on a result: sends the click and lead events, then opens the call flow
    // or the number list for the result's numbers.
    fun handleCallClick(resultPageModel: ResultPageModel, activity: Activity?, fromPage: String?, text: String, index: Int) {
        // Each tracking step is wrapped in its own try with an empty catch, so a failing tracker
        // never stops the call flow that follows.
        try {
            val map = linkedMapOf<String, String>()
            map["click"] = "results_page_dial"
            VectorApp.getInstance().LogAnalyticsEvent(activity, map, "results_page_dial")
        } catch (e: Exception) {
        }
        // Click-tracker map keyed by AnalyticsTracker constants; fromPage may be null here because
        // the map allows null values.
        try {
            val map = hashMapOf<String, String?>()
            map[AnalyticsTracker.LL] = fromPage
            map[AnalyticsTracker.LI] = "call"
            // CLICKTRACKER_VID is added only when defaultCount is "1", compared ignoring case;
            // null or empty defaultCount leaves it out.
            if (resultPageModel.defaultCount != null && resultPageModel.defaultCount!!.isNotEmpty() && resultPageModel.defaultCount!!.equals("1", ignoreCase = true)) {
                map[AnalyticsTracker.CLICKTRACKER_VID] = "71"
            }
            AnalyticsTracker.getInstance().sendClickTracker(map)
        } catch (e: Exception) {
        }
        // The event is posted before any dialling starts, with disablepause set to true; a failure
        // here is only printed.
        try {
            val json = JSONObject()
            json.put("disablepause", true)
            EventBus.getDefault().post(MediaControlEvent(json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val callLocationLog = "callalocation: " + resultPageModel.callalocation
        // Route choice: a callalocation that is non-blank after trimming sends the request through
        // call allocation and skips number-list building entirely.
        if (resultPageModel.callalocation != null && resultPageModel.callalocation!!.trim { it <= ' ' }.isNotEmpty()) {
            // An index of -1 skips the lead impression but still places the call.
            if (index != -1) {
                try {
                    if (activity is MainActivity) {
                        val leadManager = LeadsTracker.getInstance()
                        leadManager.setLeadInfo(resultPageModel.sourceTag)
                        // An empty or null fromPage falls back to "map_rsltpge" here and to
                        // "rsltpge" in the other branch. If relatedSearchId is not valid
                        // JSON, JSONObject throws, the catch swallows it, and no impression is
                        // sent.
                        leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                    } else {
                        val leadManager = LeadsTracker.getInstance()
                        leadManager.setLeadInfo(resultPageModel.sourceTag)
                        leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                    }
                } catch (e: Exception) {
                }
            }
            // The CallRequest carries the raw number source (an), the title as docId, the display
            // number and the status flags that allocateCall needs.
            val cRequest = CallRequest()
            cRequest.actionInfo = resultPageModel.an
            cRequest.docId = resultPageModel.title
            cRequest.number = resultPageModel.displayNumber
            cRequest.pStatus = resultPageModel.pstatus
            cRequest.defaultCount = resultPageModel.defaultCount
            // A null callBack throws here and leaves categoryId and sortOrder unset instead of
            // aborting the call.
            try {
                if (callBack!!.title != null) cRequest.categoryId = callBack!!.title!!
                if (callBack!!.sortOrder != null) cRequest.sortOrder = callBack!!.sortOrder!!
            } catch (e: Exception) {
            }
            try {
                cRequest.verifiedFlag = "1"
            } catch (e: Exception) {
            }
            cRequest.askMobile = resultPageModel.askMobile
            cRequest.smsEmailLink = resultPageModel.smsEmailLink
            // fromPage is force-unwrapped here, so this route needs a non-null fromPage. An empty
            // string falls back to "map_rsltpge" on MainActivity and "rsltpge" elsewhere.
            if (activity is MainActivity) {
                cRequest.pageName = if (fromPage!!.length > 0) fromPage else "map_rsltpge"
            } else {
                cRequest.pageName = if (fromPage!!.length > 0) fromPage else "rsltpge"
            }
            cRequest.leadSource = resultPageModel.searchreferral
            cRequest.searchId = resultPageModel.searchId
            // bdParams is copied only when the string is non-blank after trimming.
            if (resultPageModel.bd_paramsObject != null && resultPageModel.bd_paramsObject!!.trim().isNotEmpty()) {
                cRequest.bdParams = resultPageModel.bd_paramsObject
            }
            // requestParams is copied only when both callBack and its requestParams are present.
            if (callBack != null && callBack!!.requestParams != null) {
                cRequest.requestParams = callBack!!.requestParams!!
            }
            cRequest.pageSource = "rsltpge"
            cRequest.leadType = "call"
            cRequest.position = "listing_" + text
            // This is the end of the allocation route; the number-list branch below does not run
            // for this result.
            DeepLinkRouter.getInstance().allocateCall(resultPageModel.callalocation, cRequest, activity)
        } else {
            // vContact holds every number string already added, so later groups can skip numbers
            // that an earlier group already supplied.
            val vContact = ArrayList<String>()
            val phoneNumberObjectsList = ArrayList<PhoneNumberData>()
            // With a null an, the list stays empty and none of the three outcomes below applies.
            if (resultPageModel.an != null) {
                if (resultPageModel.an?.value != null && resultPageModel.an?.value?.trim { it <= ' ' }!!.isNotEmpty()) {
                    // Splitting on commas can give blank pieces, for example "123,,456"; the trim
                    // test below drops them. Entries are stored untrimmed.
                    val vArray = resultPageModel.an!!.value!!.split(",").toTypedArray()
                    if (vArray.size > 0) {
                        for (vNumber in vArray) {
                            // Entries from v are added without a duplicate check and tagged
                            // vNumberType; only the later groups check vContact.
                            if (vNumber.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = vNumber
                                phoneNumberObj.region = PhoneNumberData.vNumberType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                phoneNumberObjectsList.add(phoneNumberObj)
                                vContact.add(vNumber)
                            }
                        }
                    }
                }
                // Entries from t are tagged tollFreeType and added only if the same string is not
                // already in vContact.
                if (resultPageModel.an?.title != null && resultPageModel.an?.title?.trim { it <= ' ' }!!.isNotEmpty()) {
                    val tollFreeArray = resultPageModel.an!!.title!!.split(",").toTypedArray()
                    if (tollFreeArray.size > 0) {
                        for (tollFree in tollFreeArray) {
                            if (tollFree.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = tollFree
                                phoneNumberObj.region = PhoneNumberData.tollFreeType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                // Duplicates are matched on exact, untrimmed strings, so the first
                                // group to list a number decides its region. Example: v="111,222"
                                // and t="222,333" give 111(v), 222(v), 333(t).
                                if (!vContact.contains(tollFree)) {
                                    phoneNumberObjectsList.add(phoneNumberObj)
                                    vContact.add(tollFree)
                                }
                            }
                        }
                    }
                }
                // Entries from l are tagged contactType and are deduplicated against everything
                // gathered from v and t.
                if (resultPageModel.an?.label != null && resultPageModel.an?.label!!.trim { it <= ' ' }.isNotEmpty()) {
                    val landLineArray = resultPageModel.an!!.label!!.split(",").toTypedArray()
                    if (landLineArray.size > 0) {
                        for (landline in landLineArray) {
                            if (landline.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = landline
                                phoneNumberObj.region = PhoneNumberData.contactType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                if (!vContact.contains(landline)) {
                                    phoneNumberObjectsList.add(phoneNumberObj)
                                    vContact.add(landline)
                                }
                            }
                        }
                    }
                }
                // Entries from m are tagged mobileType and checked last, so a number that also
                // appears in an earlier group keeps that group's tag.
                if (resultPageModel.an?.message != null && resultPageModel.an?.message!!.trim { it <= ' ' }.isNotEmpty()) {
                    val landLineArray = resultPageModel.an!!.message!!.split(",").toTypedArray()
                    if (landLineArray.size > 0) {
                        for (mobile in landLineArray) {
                            if (mobile.trim { it <= ' ' }.isNotEmpty()) {
                                val phoneNumberObj = PhoneNumberData()
                                phoneNumberObj.extra = mobile
                                phoneNumberObj.region = PhoneNumberData.mobileType
                                phoneNumberObj.name = resultPageModel.title
                                phoneNumberObj.number = resultPageModel.displayNumber
                                if (!vContact.contains(mobile)) {
                                    phoneNumberObjectsList.add(phoneNumberObj)
                                    vContact.add(mobile)
                                }
                            }
                        }
                    }
                }
            }

            // Exactly one collected number means a direct dial with no chooser; two or more open
            // the bottom sheet instead.
            if (phoneNumberObjectsList.size == 1) {
                // Same impression rules as the allocation route: index -1 skips it, and a failure
                // is swallowed.
                if (index != -1) {
                    try {
                        if (activity is MainActivity) {
                            val leadManager = LeadsTracker.getInstance()
                            leadManager.setLeadInfo(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        } else {
                            val leadManager = LeadsTracker.getInstance()
                            leadManager.setLeadInfo(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        }
                    } catch (e: Exception) {
                    }
                }
                val callLog = "mSmsLink call " + resultPageModel.displayNumber + " " + resultPageModel.askMobile
                // Dials the one stored string (extra) directly; the tracking and call-API work
                // below runs after the dial has been requested.
                LeadsTracker.getInstance().callNumber(activity, phoneNumberObjectsList[0].extra)
                try {
                    val map = hashMapOf<String, String?>()
                    map[AnalyticsTracker.LL] = fromPage
                    map[AnalyticsTracker.LI] = "call"
                    if (resultPageModel.defaultCount != null && resultPageModel.defaultCount!!.isNotEmpty() && resultPageModel.defaultCount!!.equals("1", ignoreCase = true)) {
                        map[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().sendClickTracker(map)
                } catch (e: Exception) {
                }
                // m becomes the parameter map for postCallApi. The whole build sits in one try, so
                // an exception here skips the API post and is only logged.
                try {
                    val m = linkedMapOf<String, String?>()
                    m["ll"] = fromPage
                    m["frmpg"] = fromPage
                    m["pstatus"] = resultPageModel.pstatus
                    // contractid receives the entry's name (the result title) and companyName its
                    // number (the displayNumber), as set while the list was built.
                    m["contractid"] = phoneNumberObjectsList[0].name
                    m["companyName"] = phoneNumberObjectsList[0].number
                    m["phoneNo"] = phoneNumberObjectsList[0].extra
                    // City, area, login and id values come from stored app preferences, with empty
                    // defaults; concode defaults to "+91".
                    m["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")
                    // The vnumber flag, calltype and the event name below all test whether the
                    // single entry was tagged vNumberType.
                    m["vnumber"] = if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) "1" else "0"
                    try {
                        if (callBack!!.title != null) m["ncatid"] = callBack!!.title!!
                    } catch (e: Exception) {
                    }
                    try {
                        m["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                        m["bd"] = "1"
                        m["ask_mobile"] = resultPageModel.askMobile
                    } catch (e: Exception) {
                    }
                    m["wap"] = "1"
                    m["isdcode"] = "isdcode"
                    m["mobtyp"] = "2"
                    m["source"] = "2"
                    m["native"] = "1"
                    m["version"] = "1309"
                    m["loginid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    m["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")
                    try {
                        if (resultPageModel.bd_paramsObject != null) {
                            // substring drops the first and last characters of bd_paramsObject
                            // before wrapping and parsing. A value shorter than two characters, or
                            // one that does not parse, is caught and only logged, so bcity and
                            // barea are left out.
                            val params = resultPageModel.bd_paramsObject!!.substring(1, resultPageModel.bd_paramsObject!!.length - 1)
                            val bdParamsJson = JSONObject(wrapParamsAsJson(params))
                            m["bcity"] = bdParamsJson.optString("bcity")
                            m["barea"] = bdParamsJson.optString("barea")
                        }
                    } catch (e: Exception) {
                        LogUtil.logMessage("alex here data path e $e")
                    }
                    m["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    m["mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    m["login_mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    m["jduid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                    m["udid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                    // searchReferrer is sent only when searchreferral is non-blank after trimming.
                    if (resultPageModel.searchreferral != null && resultPageModel.searchreferral!!.trim { it <= ' ' }.isNotEmpty()) {
                        m["searchReferrer"] = resultPageModel.searchreferral
                    }
                    m["pagename"] = "rsltpge"
                    m["leadtype"] = "call"
                    m["position"] = "listing_" + text
                    m["search_id"] = resultPageModel.searchId
                    if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) {
                        m["calltype"] = "vn"
                    } else {
                        m["calltype"] = "an"
                    }
                    try {
                        val map = linkedMapOf<String, String?>()
                        // Event name example: a VN entry with jdtracker "abc" gives
                        // "VN_Calls_abc"; a non-VN entry with a blank jdtracker stays
                        // "Non_VN_Calls".
                        var Event = if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) "VN_Calls" else "Non_VN_Calls"
                        val sCalgoSearchValue = VectorApp.getInstance().areaName
                        // The suffix is added only when jdtracker is non-null and non-blank.
                        if (sCalgoSearchValue != null && sCalgoSearchValue.trim { it <= ' ' }.isNotEmpty()) Event = Event +
                                "_" + sCalgoSearchValue
                        map["event"] = Event
                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral!!.trim { it <= ' ' }.isNotEmpty()) {
                            map["referrer"] = resultPageModel.searchreferral
                        }
                        map["ll"] = fromPage
                        if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) {
                            map["calltype"] = "VN"
                        } else {
                            map["calltype"] = "Actual"
                        }
                        // Common parameters are merged into map before logging; a failure skips
                        // only this analytics event, not the call-API post.
                        HomepageUtils.addCommonParams(map)
                        VectorApp.getInstance().LogAnalyticsEvent(activity, map, Event)
                    } catch (e: Exception) {
                    }
                    // Posts m with CallApiClient as its own callback, using CALL_REQUEST_CODE and
                    // -1.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), m, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1)
                } catch (e: Exception) {
                    LogUtil.logMessage("sam here opencalllist start exception : $e")
                    e.printStackTrace()
                }
                val smsLinkLog = "mSmsLink call " + resultPageModel.displayNumber + " " + resultPageModel.askMobile
                val askMobileLog = "ask_mobile: " + resultPageModel.askMobile
                // The SMS-link payload is built only when askMobile is exactly "1".
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val j = JSONObject()
                        j.put("magicname", "bdcall")
                        j.put("ll", fromPage)
                        j.put("frmpg", fromPage)
                        // is_verified is added only for logged-in users; otherwise the key is left
                        // out.
                        val isLoggedIn = HomepageUtils.isLoggedIn()

                        if (isLoggedIn) {
                            j.put("is_verified", "1")
                        }

                        j.put("docid", resultPageModel.title)
                        j.put("ask_mobile", "1")
                        try {
                            if (resultPageModel.smsEmailLink != null) j.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {
                        }
                        try {
                            j.put("pagename", "rsltpge")
                            j.put("leadtype", "call")
                            j.put("position", "listing_" + text)
                            if (phoneNumberObjectsList[0].region == PhoneNumberData.vNumberType) {
                                j.put("calltype", "vn")
                            } else {
                                j.put("calltype", "an")
                            }
                        } catch (e: Exception) {
                        }
                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral!!.trim { it <= ' ' }.isNotEmpty()) {
                            j.put("searchReferrer", resultPageModel.searchreferral)
                        }
                        // bd_paramsObject is force-unwrapped here. A null or too-short value
                        // throws into the outer catch, so neither the bd and request parameters
                        // nor logSmsLink are applied.
                        val params = resultPageModel.bd_paramsObject!!.substring(1, resultPageModel.bd_paramsObject!!.length - 1)
                        val bdParamsJson = JSONObject(wrapParamsAsJson(params))
                        HomepageUtils.getbdJSonObject(j, bdParamsJson)
                        // Merges bd parameters first and then callBack's requestParams into the
                        // same object, before the SMS link is logged.
                        HomepageUtils.getbdJSonObject(j, callBack!!.requestParams)
                        HomepageUtils.logSmsLink(j)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (phoneNumberObjectsList.size > 0) {
                // Screen size is read from the activity's default display and passed to the bottom
                // sheet. This route force-unwraps activity, so it needs a non-null activity.
                val displaymetrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                val screenWidth = displaymetrics.widthPixels
                val screenHeight = displaymetrics.heightPixels
                try {
                    val map2 = hashMapOf<String, String>()
                    map2[AnalyticsTracker.LL] = "rstpg"
                    map2[AnalyticsTracker.LI] = "numberlist"
                    if (resultPageModel.defaultCount != null && resultPageModel.defaultCount!!.isNotEmpty() && resultPageModel.defaultCount!!.equals("1", ignoreCase = true)) {
                        map2[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().send(map2)
                } catch (e: Exception) {
                }

                // Impression action is "number_list" here. The fallback page is "map_rsltpge" on
                // MainActivity and "rsltpge" elsewhere.
                if (index != -1) {
                    try {
                        if (activity is MainActivity) {
                            val leadManager = LeadsTracker.getInstance()
                            leadManager.setLeadInfo(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "number_list", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        } else {
                            val leadManager = LeadsTracker.getInstance()
                            leadManager.setLeadInfo(resultPageModel.sourceTag)
                            leadManager.sendLeadImpressionWithPosition(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "number_list", if (fromPage != null && fromPage.length > 0) fromPage else "rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                        }
                    } catch (e: Exception) {
                    }
                }
                // This payload is built outside any try. If relatedSearchId does not parse, the
                // exception leaves the method before the sheet is shown. On MainActivity its
                // action is "call"; elsewhere it is "number_list".
                var jsonObjectss: JSONObject
                if (activity is MainActivity) {
                    val leadManager = LeadsTracker.getInstance()
                    leadManager.setLeadInfo(resultPageModel.sourceTag)
                    jsonObjectss = leadManager.buildLeadsParams(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "call", if (fromPage != null && fromPage.length > 0) fromPage else "map_rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                } else {
                    val leadManager = LeadsTracker.getInstance()
                    leadManager.setLeadInfo(resultPageModel.sourceTag)
                    jsonObjectss = leadManager.buildLeadsParams(callBack!!.title, resultPageModel.contractId, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.listingId, resultPageModel.address, "number_list", if (fromPage != null && fromPage.length > 0) fromPage else "rsltpge", JSONObject(resultPageModel.relatedSearchId), "2", "call", "listing_" + text, "rsltpge")
                }
                // With askMobile "1", the sheet gets a payload extended with bd parameters and the
                // magicname; otherwise it gets only page, lead type, position and search id.
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val java = JSONObject()
                        java.put("frmpg", fromPage)
                        java.put("pagename", "rsltpge")
                        java.put("leadtype", "call")
                        java.put("position", "listing_" + text)
                        java.put("search_id", resultPageModel.searchId)
                        try {
                            java.put("sms_email_link", resultPageModel.smsEmailLink)
                            // A missing or unparsable bd_paramsObject is caught here. The sheet
                            // still opens with the fields already put, possibly without
                            // sms_email_link.
                            val params = resultPageModel.bd_paramsObject!!.substring(1, resultPageModel.bd_paramsObject!!.length - 1)
                            val bdParamsJson = JSONObject(wrapParamsAsJson(params))
                            HomepageUtils.getbdJSonObject(java, bdParamsJson)
                            HomepageUtils.getbdJSonObject(java, callBack!!.requestParams)
                            java.put("magicname", "bdcall")
                            java.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {

                        }
                        // Passes the list, screen size, title, "result" and pStatus, plus both
                        // payloads, to the bottom sheet.
                        DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberObjectsList, screenHeight, screenWidth, resultPageModel.title, "result", resultPageModel.pstatus, java, jsonObjectss)
                    } catch (e: Exception) {
                        // If building the extended payload or showing the sheet throws, the sheet
                        // is shown again with the plain four-field payload.
                        val jj = JSONObject()
                        jj.put("pagename", "rsltpge")
                        jj.put("leadtype", "call")
                        jj.put("position", "listing_" + text)
                        jj.put("search_id", resultPageModel.searchId)
                        DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberObjectsList, screenHeight, screenWidth, resultPageModel.title, "result", resultPageModel.pstatus, jj, jsonObjectss)
                    }
                } else {
                    // Plain payload for results that do not ask for a mobile number: the same four
                    // fields as the fallback above.
                    val jj = JSONObject()
                    jj.put("pagename", "rsltpge")
                    jj.put("leadtype", "call")
                    jj.put("position", "listing_" + text)
                    jj.put("search_id", resultPageModel.searchId)
                    DialogManager.getInstance().showBottomSheetSized(activity, phoneNumberObjectsList, screenHeight, screenWidth, resultPageModel.title, "result", resultPageModel.pstatus, jj, jsonObjectss)
                }
            }
        }
    }


    /*
     * Handles taps from one search-result row: a WhatsApp share action and a best-price action. Each
     * action first records a lead impression through LeadsTracker, then either sends the user to
     * LoginActivity or continues with the logged-in flow. Navigation goes through the ResultPageView
     * callback, which supplies page-level title, area, category and request parameters that are
     * combined with the row's ResultPageModel. The best-price path turns the row's bd_paramsObject
     * query string into JSON with wrapParamsAsJson and merges it into the callback's request
     * parameters. Tracking failures are swallowed so they never block navigation.
     */


    /**
     * Records a WhatsApp lead only when whatsapp_number is not -1, then either sends the best-deal
     * message for logged-in users or routes to login; cta becomes the lead position listing_<cta>.
     */
    fun shareOnWhatsApp(resultPageModel: ResultPageModel, whatsapp_number: Int, cta: String) {
        if (whatsapp_number != -1) {
            try {
                // The branches differ only in the fallback page name: map_rsltpge inside
                // MainActivity, rsltpge elsewhere. A non-empty fromPage overrides both.
                if (activity != null && activity is MainActivity) {
                    val leadImp = LeadsTracker.getInstance()
                    leadImp.setSourceParams(resultPageModel.getTrackingSource())
                    // JSONObject throws on a malformed related-search id; the catch below absorbs
                    // it, so the share flow still continues.
                    leadImp.sendLeadImpressionWithPosition(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getCategoryName(),
                        resultPageModel.getSearchReferrer(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "whatsapp",
                        if (fromPage.isNullOrEmpty()) "map_rsltpge" else fromPage,
                        JSONObject(resultPageModel.getRelatedSearchId()),
                        "2",
                        "whatsapp",
                        "listing_" + cta,
                        "rsltpge"
                    )
                } else {
                    val leadImp = LeadsTracker.getInstance()
                    leadImp.setSourceParams(resultPageModel.getTrackingSource())
                    leadImp.sendLeadImpressionWithPosition(
                        callBack.getTitle(),
                        resultPageModel.getDocId(),
                        resultPageModel.getCategoryName(),
                        resultPageModel.getSearchReferrer(),
                        resultPageModel.getCity(),
                        resultPageModel.getAddress(),
                        "whatsapp",
                        if (fromPage.isNullOrEmpty()) "rsltpge" else fromPage,
                        JSONObject(resultPageModel.getRelatedSearchId()),
                        "2",
                        "whatsapp",
                        "listing_" + cta,
                        "rsltpge"
                    )
                }
            } catch (ignored: Exception) {
            }
        }
        // The login check runs whatever whatsapp_number is, so -1 skips only the tracking, not the
        // send or the login redirect.
        if (HomepageUtils.isLoggedIn()) {
            try {
                // A row with no phone numbers sends nothing, and exceptions from
                // sendBestDealMessage are dropped.
                val phones = resultPageModel.getPhoneNumbers()
                if (phones != null && (!phones.getTollFreeNumbers().isNullOrBlank() || !phones.getMobileNumbers().isNullOrBlank() || !phones.getContactNumbers().isNullOrBlank())) {
                    sendBestDealMessage(resultPageModel, cta)
                }
            } catch (ignore: Exception) {
            }
        } else {
            // Guest path: LoginActivity receives a VERIFICATIONOBJ JSON string with calledFrom set
            // to whats_app, the nct pages and layoutMode. The extras bundle passed alongside stays
            // empty.
            val intent_whatsapp = Intent(activity!!, LoginActivity::class.java)
            val whatsappBundle = Bundle()
            val verification = JSONObject()
            verification.put("calledFrom", "whats_app")
            verification.put("pagefrom", AnalyticsEvents.nctPages)
            verification.put("msgmodelpos", layoutMode)
            intent_whatsapp.putExtra("VERIFICATIONOBJ", verification.toString())
            callBack.startActivityWithExtras(intent_whatsapp, whatsappBundle)
        }
    }

    // Turns a query string such as a=b&c=d into a JSON object string.
    fun wrapParamsAsJson(paramIn: String): String {
        return try {
            var param = paramIn
            // Trace for a=b&c=d: this step gives a":"b&c":"d, and the next line swaps each & and
            // adds the outer braces, giving {"a":"b","c":"d"}.
            param = Regex("=").replace(param, "\":\"")
            // An empty input becomes {""}, which the JSONObject constructor in onBestDealClick
            // rejects, so that caller's catch leaves bd_api_object unset.
            param = "{\"" + Regex("&").replace(param, "\",\"") + "\"}"
            param
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Posts two one-shot main-thread tasks timed from the same moment: scrollToThirdTab after 1500
     * ms and scrollToStart at 2000 ms. The third-tab scroll therefore always runs 500 ms before
     * the scroll to start, and nothing here cancels either task.
     */
    fun scheduleDelayedActions() {
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToThirdTab(this@ResultPageViewHolder2)
        }, 1500)
        Handler(Looper.getMainLooper()).postDelayed({
            scrollToStart(this@ResultPageViewHolder2)
        }, 2000)
    }

    /**
     * Best-price tap: logs an analytics click and records a bd_click lead. Then, depending on the
     * case, it puts the title in the search box (label 1), launches login carrying the price
     * bundle, or opens BestDealFragment when the user is logged in. position becomes
     * listing_<position> in both the lead and the bundle; pos is not read.
     */
    fun onBestDealClick(resultPageListModel: ResultPageModel, activity: Activity?, position: String?, pos: Int) {
        AppLogger2.logMessage("alex here click12 ")
        try {
            val wb1 = LinkedHashMap<String, String>()
            wb1.put("click", "results_page_bestprice")
            VectorApp.getInstance().logAnalyticsEvent(activity, wb1, "results_page_bestprice")
        } catch (e: Exception) {
        }
        try {
            // Checks the activity parameter, not the field; the area name goes in the slot where
            // shareOnWhatsApp passes whatsapp.
            if (activity != null && activity is MainActivity) {
                val leadImp = LeadsTracker.getInstance()
                leadImp.setSourceParams(resultPageListModel.getTrackingSource())
                leadImp.sendLeadImpressionWithPosition(
                    callBack.getTitle(),
                    resultPageListModel.getDocId(),
                    resultPageListModel.getCategoryName(),
                    resultPageListModel.getSearchReferrer(),
                    resultPageListModel.getCity(),
                    resultPageListModel.getAddress(),
                    callBack.getCallButtonText(),
                    "map_rsltpge",
                    JSONObject(resultPageListModel.getRelatedSearchId()),
                    "2",
                    "bd_click",
                    "listing_" + position,
                    "rsltpge"
                )
            } else {
                val leadImp = LeadsTracker.getInstance()
                leadImp.setSourceParams(resultPageListModel.getTrackingSource())
                leadImp.sendLeadImpressionWithPosition(
                    callBack.getTitle(),
                    resultPageListModel.getDocId(),
                    resultPageListModel.getCategoryName(),
                    resultPageListModel.getSearchReferrer(),
                    resultPageListModel.getCity(),
                    resultPageListModel.getAddress(),
                    callBack.getCallButtonText(),
                    "rsltpge",
                    JSONObject(resultPageListModel.getRelatedSearchId()),
                    "2",
                    "bd_click",
                    "listing_" + position,
                    "rsltpge"
                )
            }
        } catch (ignored: Exception) {
        }
        // These are assigned only in the guest branch. The logged-in branch and every exception
        // return early, so the code after this try always sees both assigned.
        var li: Intent
        var b: Bundle
        try {
            AnalyticsTracker.getTracker()
                .trackScreenAction("rsltpge", callBack.getSource())
            // Label 1 turns the tap into a search for the row's title and skips all navigation.
            if (callBack != null && "1" == callBack.getAbdFlag()) {
                callBack.setSearchQuery(resultPageListModel.getTitle())
                return
            }
            if (!HomepageUtils.isLoggedIn()) {
                // The guest branch builds the same bundle as the logged-in one plus magicname,
                // nests it in the intent as pricebundle, and sets the verification source to
                // getbestpriceresult; bd_api_object is added after this try.
                li = Intent(activity, LoginActivity::class.java)
                val verificationObj = JSONObject()
                try {
                    verificationObj.put("calledFrom", "getbestpriceresult")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                b = Bundle()
                // docid holds the row title, category_name the sort order and nationalCatId the
                // page title; bestDeal and sub_header_text both get the country code.
                b.putString("docid", resultPageListModel.getTitle())
                b.putString("paidstatus", resultPageListModel.getPaidStatus())
                b.putString("category_name", callBack.getSortOrder())
                if (HomepageUtils.isNonEmpty(resultPageListModel.getCompanyName())) {
                    b.putString("comp_name", resultPageListModel.getCompanyName())
                } else {
                    b.putString("comp_name", resultPageListModel.getAlternateName())
                }
                b.putString("comp_address", resultPageListModel.getAddress())
                b.putString("nationalCatId", callBack.getTitle())
                b.putString("BD_DETAIL_CITY", resultPageListModel.getCity())
                b.putString("bd_text", callBack.getSubCategory())
                b.putString("bd_text_ln", callBack.getBdTextLn())
                b.putString("data_city", resultPageListModel.getCity())
                b.putString("data_area", resultPageListModel.getAddress())
                b.putString("bdtextdata", callBack.getLocationName())
                b.putString("bestDeal", callBack.getCountryCode())
                b.putString("sub_header_text", callBack.getCountryCode())
                b.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                b.putBoolean("magicname", true)
                b.putString("searchReferrer", resultPageListModel.getSearchReferrer())
                b.putString("pagename", "rsltpge")
                b.putString("leadtype", "bd_submit")
                b.putString("position", "listing_" + position)
                li.putExtra("pricebundle", b)
                li.putExtra("VERIFICATIONOBJ", verificationObj.toString())
            } else {
                // The logged-in branch opens BestDealFragment inside the current screen instead of
                // starting an activity, so there is no login round trip.
                val fragment_res = BestDealFragment()
                b = Bundle()
                b.putString("docid", resultPageListModel.getTitle())
                b.putString("paidstatus", resultPageListModel.getPaidStatus())
                b.putString("category_name", callBack.getSortOrder())
                if (HomepageUtils.isNonEmpty(resultPageListModel.getCompanyName())) {
                    b.putString("comp_name", resultPageListModel.getCompanyName())
                } else {
                    b.putString("comp_name", resultPageListModel.getAlternateName())
                }
                b.putString("comp_address", resultPageListModel.getAddress())
                b.putString("nationalCatId", callBack.getTitle())
                b.putString("BD_DETAIL_CITY", resultPageListModel.getCity())
                b.putString("bd_text", callBack.getSubCategory())
                b.putString("bd_text_ln", callBack.getBdTextLn())
                b.putString("data_city", resultPageListModel.getCity())
                b.putString("data_area", resultPageListModel.getAddress())
                b.putString("bdtextdata", callBack.getLocationName())
                b.putString("bestDeal", callBack.getCountryCode())
                b.putString("sub_header_text", callBack.getCountryCode())
                b.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                b.putString("searchReferrer", resultPageListModel.getSearchReferrer())
                b.putString("pagename", "rsltpge")
                b.putString("leadtype", "bd_submit")
                b.putString("position", "listing_" + position)
                try {
                    // substring(1, length - 1) drops the first and last characters, so (x=1&y=2)
                    // becomes x=1&y=2 and then {"x":"1","y":"2"}. A value shorter than two
                    // characters throws, and the catch leaves bd_api_object out of the bundle.
                    val apicat = "bd call params===" + resultPageListModel.bd_paramsObject + " " + wrapParamsAsJson(
                        resultPageListModel.bd_paramsObject.substring(
                            1,
                            resultPageListModel.bd_paramsObject.length - 1
                        )
                    )
                    // The row's parameters are passed to mergeJsonParams together with the
                    // callback's request parameters, and params_1 is then stored in the bundle as
                    // a string.
                    val params_1 = callBack.getRequestParams()
                    HomepageUtils.mergeJsonParams(
                        params_1,
                        JSONObject(
                            wrapParamsAsJson(
                                resultPageListModel.bd_paramsObject.substring(
                                    1,
                                    resultPageListModel.bd_paramsObject.length - 1
                                )
                            )
                        )
                    )
                    b.putString("bd_api_object", params_1.toString())
                } catch (e: Exception) {
                }
                try {
                    // If openFragmentScreen throws, the tap does nothing visible.
                    b.putBoolean("magicname", true)
                    VectorApp.getInstance()
                        .openFragmentScreen(activity, fragment_res, b, "bestdealfragment", JSONObject())
                } catch (ignored: Exception) {
                }
                return
            }
        } catch (e: Exception) {
            return
        }
        // Reached only from the guest branch. It adds bd_api_object to b after b was already
        // attached to li as pricebundle, then passes b again as the launch extras.
        try {
            val apicat = "bd call params===" + resultPageListModel.bd_paramsObject
            val params_1 = callBack.getRequestParams()
            HomepageUtils.mergeJsonParams(
                params_1, JSONObject(
                    wrapParamsAsJson(
                        resultPageListModel.bd_paramsObject.substring(
                            1,
                            resultPageListModel.bd_paramsObject.length - 1
                        )
                    )
                )
            )
            b.putString("bd_api_object", params_1.toString())
        } catch (ignored: Exception) {
        }
        try {
            if (callBack != null) {
                callBack.startActivityWithExtras(li, b)
            }
        } catch (ignored: Exception) {
        }
    }


    /*
     * Fills one search-result row of a RecyclerView from a ResultPageModel. bind first stores the
     * filter state, listener, swipe manager and caller tag in fields. It then walks the model block by
     * block, setting each optional view's text, image, colour and visibility, and hands the remaining
     * sections to the bindAddress, bindThumbnail, bindResultText, bindInfoTab or bindCallButtons,
     * bindSwipeLayout, bindInfo and tag/rating helpers before wiring the row click. Remote images go
     * through Glide with full disk caching, or through Ion when the URL ends in gif so it animates.
     * Most blocks sit in try/catch that swallow the error, so one bad colour or URL leaves only that
     * block in its prior state.
     *
     * Each view is looked up by id with findViewById on every bind, and no references are cached.
     * Because rows are recycled, each block has to set its views both on and off, or a row keeps what
     * the previous row showed.
     */

    /**
     * Set on every bind and asserted non-null. It is read by the name block's tag check and passed
     * to the cash-image click and to bindSwipeLayout.
     */
    lateinit var model: ResultPageView
    /**
     * Kept nullable because bind accepts a null fragment and stores it unchanged.
     */
    private var fragment: TabSearchCallback? = null
    /**
     * lateinit, so reading it before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeLayoutManager: SwipeLayoutManager
    /**
     * Widget type from bind. Zero selects the small top margin, and any other value selects the
     * large one.
     */
    private var viewType = 0

    private var NotifyData = false

    private val defaultRowMinHeight = this.itemView.findViewById<RelativeLayout>(R.id.linearrel).minimumHeight

    /**
     * Most parameters are declared nullable, but resultPageModel, model, myAdapter,
     * swipeLayoutManager2, callm, mActivity and the five search strings are all dereferenced with
     * !! somewhere in the body. A null in any of them throws NullPointerException, leaving the row
     * partly updated.
     */
    fun bind(resultPageModel: ResultPageModel?, mActivity: Activity?, mWidgetType: Int, myAdapter: OnPositionSelectedListener?,
             mSearchTextLData: String?, mselploc: String?, mpstnm: String?, mcitnm: String?,
             mterm: String?, model: ResultPageView?, mfragment: TabSearchCallback?, swipeLayoutManager2: SwipeLayoutManager?, callm: String?) {
        this.model = model!!
        this.adapter = myAdapter!!
        this.swipeLayoutManager = swipeLayoutManager2!!
        this.calledFrom = callm!!
        // A tag that is empty or only whitespace counts as missing, so "  " is replaced just as ""
        // is.
        if (calledFrom.trim().isEmpty()) {
            calledFrom = "rsltpge"
        }
        var msg = "here ll " + calledFrom

        this.fragment = mfragment
        // the row's swipe, tap and tab handlers read them under these names
        this.helper = swipeLayoutManager2
        this.callBack = model
        this.tabSearchFragment = mfragment
        this.activity = mActivity
        this.hostActivity = mActivity
        this.viewType = mWidgetType
        // Margins are given in pixels, computed as dp × density and truncated. At density 3.0,
        // viewType 0 gets a 6 px top margin and every other type gets 48 px. The layout params
        // object is changed in place rather than replaced.
        if (viewType == 0) {
            val params = itemView.findViewById<RelativeLayout>(R.id.sublay)
                .getLayoutParams() as RelativeLayout.LayoutParams
            params.setMargins(
                0, (2 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                0, 0
            )
        } else {
            val params = itemView.findViewById<RelativeLayout>(R.id.sublay)
                .getLayoutParams() as RelativeLayout.LayoutParams
            params.setMargins(
                0, (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt(),
                0, 0
            )

        }
        // node31 shows only for non-blank text. Both null and whitespace-only values hide it.
        if (resultPageModel!!.attrData.subtitle != null) {
            if (resultPageModel.attrData.subtitle.trim().isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.node31).setText(resultPageModel.attrData.subtitle)
                itemView.findViewById<TextView>(R.id.node31).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.node31).setVisibility(View.GONE)
            }
        } else {
            itemView.findViewById<TextView>(R.id.node31).setVisibility(View.GONE)
        }
        // Records that the image path was taken, so the text path below is skipped for node34.
        var nodeimg = false;
        if (resultPageModel.attrData.footer != null && resultPageModel.attrData.footer
                .trim().isNotEmpty()&& resultPageModel.attrData.footer.startsWith("https://")
        ) {
            // An https node is shown as an image; the text form is skipped even if loading fails
            nodeimg=true
            try {
                var url= resultPageModel.attrData.footer
                // The extension test ignores case, so both ".gif" and ".GIF" go to Ion for looping
                // animation. Anything else, including a null extension, is loaded as a static
                // bitmap through Glide.
                val ext = ImageLoaderHelper.getExtension(url)
                if (ext != null && ext!!.endsWith("gif", ignoreCase = true)) {
                    // Ion loads straight into the node34image view. ANIMATE keeps the GIF looping,
                    // unlike the tag image further down, which plays only once.
                    Ion.with(itemView.findViewById<ImageView>(R.id.node34image))
                        .error(0)
                        .animateGif(AnimateGifMode.ANIMATE)
                        .load(url)
                        .withBitmapInfo()
                } else {
                    // The request is built on the application instance, so its lifecycle is the
                    // application's and not the hosting activity's.
                    val request1 = Glide.with(VectorApp.getInstance())
                        .load(url)
                        .asBitmap()
                    // The user-status string becomes part of the cache key. The same URL under a
                    // different status is therefore fetched and cached as a separate entry instead
                    // of being served from disk.
                    val signature = StringSignature(
                        VectorApp.getInstance().getUserStatus()
                    )
                    request1.signature(signature)
                    request1.diskCacheStrategy(DiskCacheStrategy.ALL)
                    request1.listener(NoOpBitmapListener4())
                    request1.into(itemView.findViewById<ImageView>(R.id.node34image))

                }
                // Visibility changes only after the load calls return. If anything above throws,
                // the catch leaves these views as the previous bind set them, and nodeimg stays
                // true, so no text fallback is shown either.
                itemView.findViewById<TextView>(R.id.node34).setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.node34image).setVisibility(View.VISIBLE)
            } catch (e: Exception) {
            }
        }
        // Text path, reached when the value is not an https URL.
        if(!nodeimg)
        {
            if (resultPageModel.attrData.footer != null && resultPageModel.attrData.footer
                    .trim().isNotEmpty()
            ) {
                try {
                    // Only the first two bullet-separated parts are used. For "A•B•C", A gets the
                    // node colour, " • B" gets the default colour, and C is dropped. A value with
                    // no bullet yields one element and takes the plain-text branch.
                    val proarr: Array<String> =
                        resultPageModel.attrData.footer.split("•").toTypedArray()
                    if (proarr.size > 1) {
                        var builder = SpannableStringBuilder()
                        // Each part goes through Html.fromHtml, so markup inside the segment
                        // becomes styled spans.
                        var firstPart: Spannable =
                            SpannableString(Html.fromHtml("" + proarr[0]))
                        // The custom colour applies only when node details exist and nodeColor is
                        // non-blank. Otherwise the first part uses the default tag border colour.
                        if (resultPageModel.attrData.pageMeta != null
                            && resultPageModel.attrData.pageMeta.colour != null
                            && resultPageModel.attrData.pageMeta.colour.trim().isNotEmpty()
                        ) {
                            // Color.parseColor throws for strings it cannot read, such as an
                            // unknown colour name. The catch then paints the first part in the
                            // default colour instead.
                            try {
                                firstPart.setSpan(
                                    ForegroundColorSpan(Color.parseColor(resultPageModel.attrData.pageMeta.colour)),
                                    0,
                                    firstPart.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            } catch (e: Exception) {
                                firstPart.setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            mActivity!!,
                                            R.color.tagbordercolor
                                        )
                                    ),
                                    0,
                                    firstPart.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }

                        } else
                            firstPart.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        mActivity!!,
                                        R.color.tagbordercolor
                                    )
                                ),
                                0,
                                firstPart.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        // The second part always uses the default colour, whatever nodeColor
                        // holds.
                        var secondPart: Spannable =
                            SpannableString(Html.fromHtml(" \u2022 " + proarr[1]))
                        secondPart.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    mActivity!!,
                                    R.color.tagbordercolor
                                )
                            ),
                            0,
                            secondPart.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        builder.append(firstPart)
                        builder.append(secondPart)

                        // LinkMovementMethod makes any link spans that came from the HTML tappable
                        // inside the TextView.
                        itemView.findViewById<TextView>(R.id.node34).movementMethod =
                            LinkMovementMethod.getInstance()
                        itemView.findViewById<TextView>(R.id.node34)
                            .setText(builder, TextView.BufferType.SPANNABLE);
                    } else {
                        // A single segment is set as raw text with no HTML parsing, and the whole
                        // view is coloured.
                        itemView.findViewById<TextView>(R.id.node34)
                            .setText(resultPageModel.attrData.footer)

                        // A bad nodeColor fails in parseColor, and this catch falls back to the
                        // default colour. The application instance is used as the context here,
                        // not the activity.
                        try {
                            if (resultPageModel.attrData.pageMeta != null && resultPageModel.attrData.pageMeta.colour != null && resultPageModel.attrData.pageMeta.colour.trim().isNotEmpty()) {
                                itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                    Color.parseColor(
                                        resultPageModel.attrData.pageMeta.colour
                                    )
                                )

                            } else {
                                itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                    ContextCompat.getColor(
                                        VectorApp.getInstance(),
                                        R.color.tagbordercolor
                                    )
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.tagbordercolor
                                )
                            )
                        }
                    }
                } catch (e: Exception) {

                    // Reached when the spannable path throws, for example from a null activity at
                    // its !! checks. The plain text and colour are then applied as in the
                    // single-segment branch.
                    itemView.findViewById<TextView>(R.id.node34)
                        .setText(resultPageModel.attrData.footer)

                    try {
                        if (resultPageModel.attrData.pageMeta != null && resultPageModel.attrData.pageMeta.colour != null && resultPageModel.attrData.pageMeta.colour.trim().isNotEmpty()) {
                            itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                Color.parseColor(
                                    resultPageModel.attrData.pageMeta.colour
                                )
                            )

                        } else {
                            itemView.findViewById<TextView>(R.id.node34).setTextColor(
                                ContextCompat.getColor(
                                    VectorApp.getInstance(),
                                    R.color.tagbordercolor
                                )
                            )
                        }
                    } catch (e: java.lang.Exception) {
                        itemView.findViewById<TextView>(R.id.node34).setTextColor(
                            ContextCompat.getColor(
                                VectorApp.getInstance(),
                                R.color.tagbordercolor
                            )
                        )
                    }

                }

                // Both text outcomes end with the text shown and the image hidden, the reverse of
                // the image path.
                itemView.findViewById<TextView>(R.id.node34).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                itemView.findViewById<ImageView>(R.id.node34image).setVisibility(View.GONE)
            } else {
                // With no node34 value, both its text and image are hidden. node3lay is left
                // unchanged, because other blocks may have shown it.
                itemView.findViewById<TextView>(R.id.node34).setVisibility(View.GONE)
                itemView.findViewById<ImageView>(R.id.node34image).setVisibility(View.GONE)

            }
        }

        // Verification badge. The view is made visible before the Glide load starts, so a load
        // that fails inside Glide still leaves the view visible.
        if (resultPageModel != null && resultPageModel.attrData != null && resultPageModel.attrData.iconUrl != null
            && resultPageModel.attrData.iconUrl.trim().isNotEmpty()
        ) {
            try {
                itemView.findViewById<ImageView>(R.id.veifiedlay).setVisibility(View.VISIBLE)
                val request = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData.iconUrl)
                    .asBitmap()
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
                request.listener(NoOpBitmapListener())
                request.into(itemView.findViewById<ImageView>(R.id.veifiedlay))
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
            } catch (e: Exception) {
            }
        } else {
            itemView.findViewById<ImageView>(R.id.veifiedlay).setVisibility(View.GONE)
        }

        // Same pattern as the badge above, for the trusted-badge image (headerText) in jdtrustedlay.
        if (resultPageModel != null && resultPageModel.attrData != null && resultPageModel.attrData.headerText != null
            && resultPageModel.attrData.headerText.trim().isNotEmpty()
        ) {
            try {
                itemView.findViewById<ImageView>(R.id.jdtrustedlay).setVisibility(View.VISIBLE)
                val request = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData.headerText)
                    .asBitmap()
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
                request.listener(NoOpBitmapListener2())
                request.into(itemView.findViewById<ImageView>(R.id.jdtrustedlay))
                itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)

            } catch (e: Exception) {
            }
        } else {
            itemView.findViewById<ImageView>(R.id.jdtrustedlay).setVisibility(View.GONE)
        }
        // The outer catch hides the image when reading jdpayObj itself throws. The inner catch
        // swallows load and listener errors after the view has already been made visible.
        try {
            if (resultPageModel.jdpayObj == null || resultPageModel.jdpayObj.getImageUrl() == null
                || resultPageModel.jdpayObj.getImageUrl().trim().isEmpty()
            ) {
                itemView.findViewById<ImageView>(R.id.jdcash).setVisibility(View.GONE)
            } else {
                try {
                    itemView.findViewById<ImageView>(R.id.jdcash).setVisibility(View.VISIBLE)
                    val request = Glide.with(VectorApp.getInstance())
                        .load(resultPageModel.jdpayObj.getImageUrl())
                        .asBitmap()
                    request.diskCacheStrategy(DiskCacheStrategy.ALL)
                    request.listener(NoOpBitmapListener3())
                    request.into(itemView.findViewById<ImageView>(R.id.jdcash))
                    // A non-blank redirect URL makes a tap call onNotifyClick with the filter
                    // state, the model and the tapped view. Otherwise the tap goes to noOp. A
                    // listener is set in both cases, so a recycled row never keeps the previous
                    // row's handler. The lambda's itemView parameter shadows the holder property,
                    // so it is the tapped view that gets passed.
                    if (resultPageModel.jdpayObj.getRedirectionUrl() != null
                        && resultPageModel.jdpayObj.getRedirectionUrl().trim().length > 0
                    ) {
                        itemView.findViewById<ImageView>(R.id.jdcash).setOnClickListener(View.OnClickListener { itemView ->
                            onNotifyClick(
                                model,
                                resultPageModel,
                                itemView
                            )
                        })
                    } else {
                        itemView.findViewById<ImageView>(R.id.jdcash).setOnClickListener(View.OnClickListener { itemView ->
                            noOp(
                                itemView
                            )
                        })
                    }
                    itemView.findViewById<LinearLayout>(R.id.node3lay).setVisibility(View.VISIBLE)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            itemView.findViewById<ImageView>(R.id.jdcash).setVisibility(View.GONE)

        }
        // The displayed name is getNameln when non-blank, otherwise companyName. The tag and
        // activity checks do not change which text is set.
        if (resultPageModel.getNameln() != null && resultPageModel.getNameln().trim().isNotEmpty()) {
            try {
                if (mActivity != null && !mActivity.isFinishing() && model.getTags() != null && model.getTags().contains(
                        resultPageModel.getTitle()
                    )
                ) {
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.getNameln())
                } else {
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.getNameln())
                }
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.comp_name).setText(resultPageModel.getNameln())
            }
        } else {
            try {
                if (mActivity != null && !mActivity.isFinishing() && model.getTags() != null && model.getTags().contains(
                        resultPageModel.getTitle()
                    )
                ) {
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.companyName)
                } else
                    itemView.findViewById<TextView>(R.id.comp_name)
                        .setText(resultPageModel.companyName)
            } catch (e: Exception) {
                itemView.findViewById<TextView>(R.id.comp_name).setText(resultPageModel.companyName)
            }
        }
        // The verified icon shows only for the exact string "1". "true", " 1" or null all hide it.
        if (resultPageModel.getCompVerified() != null && resultPageModel.getCompVerified().equals(
                "1"
            )
        ) {
            itemView.findViewById<AppCompatImageView>(R.id.comp_image_verified)
                .setVisibility(View.VISIBLE)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.comp_image_verified)
                .setVisibility(View.GONE)
        }
        try {
            // A rating shows only when it is non-blank, not "0", and parses to a non-zero float,
            // so "0.0" is treated as no rating. A non-numeric value such as "abc" throws in
            // toFloat, and the outer catch leaves the rating views untouched.
            if (resultPageModel.getCompRating() != null && resultPageModel.getCompRating()
                    .trim().isNotEmpty() && resultPageModel.getCompRating()
                    .trim() != "0" && resultPageModel.getCompRating()
                    .toFloat() != 0f
            ) {
                itemView.findViewById<LinearLayout>(R.id.ratingvaluelay).setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.ratinglay).setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.no_ratestar)
                    .setVisibility(View.GONE)
                // A one-character rating gains a decimal, so "4" shows as "4.0". "4.5" is shown as
                // given.
                if (resultPageModel.getCompRating().length == 1) {
                    itemView.findViewById<TextView>(R.id.ratingvalue)
                        .setText(resultPageModel.getCompRating() + ".0")

                } else {
                    itemView.findViewById<TextView>(R.id.ratingvalue)
                        .setText(resultPageModel.getCompRating())
                }
                // The badge colour is changed only when the background is a GradientDrawable and
                // the colour parses. Either failure is swallowed, and the background keeps its
                // earlier colour.
                if (resultPageModel.getRateColor() != null) {
                    if (resultPageModel.getRateColor().trim().isNotEmpty()) {
                        try {
                            (itemView.findViewById<LinearLayout>(R.id.ratinglay)
                                .getBackground() as GradientDrawable).setColor(
                                Color.parseColor(
                                    resultPageModel.getRateColor()
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                itemView.findViewById<TextView>(R.id.ratingvalue).setGravity(Gravity.CENTER)
                // The review count text is shown only when present. A blank count hides ratingtext
                // even though a rating is shown.
                if (resultPageModel.getTotalReviews() != null && resultPageModel.getTotalReviews()
                        .trim().isNotEmpty()
                ) {
                    // Singular wording applies only to exactly "1". "10" starts with 1 but has
                    // length 2, so it takes the plural.
                    if (resultPageModel.getTotalReviews()
                            .startsWith("1") && resultPageModel.getTotalReviews().length == 1
                    ) {
                        itemView.findViewById<TextView>(R.id.ratingtext).setText(
                            resultPageModel.getTotalReviews() + " " + VectorApp.getInstance()
                                .getResources().getString(R.string.Review)
                        )
                    } else {
                        itemView.findViewById<TextView>(R.id.ratingtext).setText(
                            resultPageModel.getTotalReviews() + " " + VectorApp.getInstance()
                                .getResources().getString(R.string.Reviews)
                        )
                    }
                    itemView.findViewById<TextView>(R.id.ratingtext).setVisibility(View.VISIBLE)
                } else {
                    itemView.findViewById<TextView>(R.id.ratingtext).setVisibility(View.GONE)
                }

            } else {
                // No-rating state: the empty star and the value container are shown, the coloured
                // badge is hidden, and ratingtext gets the no-rating string. The visibility of
                // ratingtext is not set in this branch.
                itemView.findViewById<TextView>(R.id.ratingtext).setText(
                    VectorApp.getInstance().getResources().getString(R.string.norating)
                )
                itemView.findViewById<LinearLayout>(R.id.ratinglay).setVisibility(View.GONE)
                itemView.findViewById<AppCompatImageView>(R.id.no_ratestar)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<LinearLayout>(R.id.ratingvaluelay).setVisibility(View.VISIBLE)

            }
        } catch (e: Exception) {

        }

        // Only the first hotel-details entry is read. Its price goes through Html.fromHtml, so
        // markup such as entities or bold renders.
        if (resultPageModel.getmHoteldetails() != null && resultPageModel.getmHoteldetails().size > 0) {
            if (resultPageModel.getmHoteldetails().get(0).getPrice() != null
                && resultPageModel.getmHoteldetails().get(0).getPrice().trim().isNotEmpty()
            ) {
                var price = resultPageModel.getmHoteldetails().get(0).getPrice()
                itemView.findViewById<TextView>(R.id.ipricehotel).setText(Html.fromHtml(price.trim()))
                itemView.findViewById<RelativeLayout>(R.id.ipriceLay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.ipriceLay).setVisibility(View.GONE)
            }
        }

        // The search strings are asserted non-null here, so a null in any of them ends the bind
        // before the thumbnail and the later blocks.
        bindAddress(
            mWidgetType, mActivity!!, resultPageModel, mSearchTextLData!!, mselploc!!, mpstnm!!,
            mcitnm!!, mterm!!
        )
        AppLogger2.logMessage("milo here dataop11 " + resultPageModel.companyName + " " + resultPageModel.sortOrder2)

        // The thumbnail is bound after the address and before the tag block.
        bindThumbnail(resultPageModel)
        AppLogger2.logMessage("milo here dataop1 " + resultPageModel.companyName + " " + resultPageModel.sortOrder2)
        // Special tag. Setting its minimum height to 130 dp reserves room for it, so at density
        // 2.0 the row is at least 260 px tall.
        if (resultPageModel.sptag != null) {
            try {
                AppLogger2.logMessage("milo here dataops " + resultPageModel.companyName + " " + resultPageModel.sptag)
                itemView.findViewById<RelativeLayout>(R.id.taglay).setVisibility(View.VISIBLE)
                itemView.findViewById<RelativeLayout>(R.id.linearrel).minimumHeight =
                    (130 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()
                if (resultPageModel.sptag.tagImage != null && resultPageModel.sptag.tagImage.trim()
                        .isNotEmpty()
                ) {
                    // Unlike the node34 check, this test is case-sensitive and requires ".gif".
                    // Matching URLs animate once through Ion, and other URLs go through
                    // ImageLoaderHelper with rounded scaling at normal priority.
                    if (resultPageModel.sptag.tagImage.endsWith(".gif")) {
                        Ion.with(itemView.findViewById<ImageView>(R.id.tagimg))
                            .error(0)
                            .animateGif(AnimateGifMode.ANIMATE_ONCE)
                            .load(resultPageModel.sptag.tagImage)
                            .withBitmapInfo()
                    } else {
                        ImageLoaderHelper.getInstance().loadImageOrGif(
                            itemView.findViewById<ImageView>(R.id.tagimg),
                            resultPageModel.sptag.tagImage,
                            0,
                            0, ImageLoaderHelper.SCALE_ROUNDED, 0,
                            Priority.NORMAL
                        )
                    }
                    itemView.findViewById<TextView>(R.id.tagtext).setVisibility(View.GONE)
                    itemView.findViewById<ImageView>(R.id.tagimg).setVisibility(View.VISIBLE)
                } else {
                    // Text tag. Re-applying the shape resource before recolouring gives this view
                    // a drawable to colour. A missing or bad colour string throws in parseColor,
                    // and the catch below leaves taglay visible in whatever partial state was
                    // reached.
                    itemView.findViewById<TextView>(R.id.tagtext)
                        .setBackgroundResource(R.drawable.rating_shape_4)
                    (itemView.findViewById<TextView>(R.id.tagtext).getBackground() as GradientDrawable)
                        .setColor(Color.parseColor(resultPageModel.sptag.bgColour)) // Will change the shape color
                    itemView.findViewById<TextView>(R.id.tagtext)
                        .setTextColor(Color.parseColor(resultPageModel.sptag.txtColour))

                    itemView.findViewById<TextView>(R.id.tagtext)
                        .setText(resultPageModel.sptag.tagName)
                    itemView.findViewById<TextView>(R.id.tagtext).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(R.id.tagimg).setVisibility(View.GONE)

                }

                itemView.findViewById<RelativeLayout>(R.id.taglay).setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                var ser = "here tag ppe " + e
            }
        } else {
            itemView.findViewById<RelativeLayout>(R.id.taglay).setVisibility(View.GONE)
            itemView.findViewById<RelativeLayout>(R.id.linearrel).minimumHeight = defaultRowMinHeight
        }
        AppLogger2.logMessage("milo here dataop000 " + resultPageModel.companyName + " " + resultPageModel.opStringde)
        // The opening status is shown with a trailing space and its optional colour. A null or
        // blank status hides the status container.
        if (resultPageModel.opStringde != null) {
            if (resultPageModel.opStringde.status != null && resultPageModel.opStringde.status.trim()
                    .isNotEmpty()
            ) {
                itemView.findViewById<TextView>(R.id.optext).setText(resultPageModel.opStringde.status + " ")
                if (resultPageModel.opStringde.statusColor != null) {
                    try {
                        itemView.findViewById<TextView>(R.id.optext)
                            .setTextColor(Color.parseColor(resultPageModel.opStringde.statusColor))
                    } catch (e: Exception) {
                    }
                }
                itemView.findViewById<LinearLayout>(R.id.oplay).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<LinearLayout>(R.id.oplay).setVisibility(View.GONE)
            }
            // The description gets a trailing space like the status. A null description hides
            // opdes.
            if (resultPageModel.opStringde.getTiming() != null) {
                itemView.findViewById<TextView>(R.id.opdes)
                    .setText(resultPageModel.opStringde.getTiming() + " ")
                itemView.findViewById<TextView>(R.id.opdes).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.opdes).setVisibility(View.GONE)
            }
            AppLogger2.logMessage("milo here dataop2 " + resultPageModel.companyName + " " + resultPageModel.opStringde)

        } else {
            itemView.findViewById<LinearLayout>(R.id.oplay).setVisibility(View.GONE)
        }
        // bindResultText needs both attribute data and an activity. node1 is hidden only when
        // attribute data is missing.
        if (resultPageModel.attrData != null) {
            if (mActivity != null) {
                bindResultText(
                    mWidgetType,
                    mActivity,
                    resultPageModel,
                    mSearchTextLData,
                    mselploc,
                    mpstnm,
                    mcitnm,
                    mterm
                )
            }
        } else {
            itemView.findViewById<TextView>(R.id.node1).setVisibility(View.GONE)
        }
        // Info tabs and call buttons are alternatives. A model with at least one tab gets
        // bindInfoTab and no call buttons. An empty tab list gets bindCallButtons.
        if (resultPageModel.tabs.size > 0) {
            if (mActivity != null) {
                bindInfoTab(
                    resultPageModel,
                    mActivity,
                    mWidgetType,
                    mSearchTextLData,
                    mselploc,
                    mpstnm,
                    mcitnm,
                    mterm
                )
            }
        } else {
            if (mActivity != null) {
                bindCallButtons(resultPageModel, mActivity, mWidgetType)
            }
        }

        // Runs for every row, using the filter state stored above.
        bindSwipeLayout(resultPageModel, model)

        if (mActivity != null) {
            bindInfo(
                mWidgetType,
                mActivity,
                resultPageModel,
                mSearchTextLData,
                mselploc,
                mpstnm,
                mcitnm,
                mterm
            )
        }

        // These three helpers run unconditionally on every bind, whatever the earlier blocks
        // showed.
        bindQuickInfoTags(resultPageModel)
        bindTags(resultPageModel)
        bindFriendRating(resultPageModel)
        // The row click is re-set on every bind, so a tap always targets the model bound last. It
        // passes the widget type, the search strings and the tapped view to onBestDealClick2.
        itemView.findViewById<RelativeLayout>(R.id.super_lay).setOnClickListener { view ->
            onBestDealClick2(
                this,
                mWidgetType,
                resultPageModel, mActivity, mSearchTextLData, mselploc, mpstnm, mcitnm, mterm,
                view
            )
            true
        }

    }



    /*
     * Builds the actions behind a result-page row: opening the best-deal message screen, and starting
     * the login activity for verification. Both methods read the row's ResultPageModel together with
     * values from callBack, so callBack must be assigned before either one is called.
     * sendBestDealMessage packs these values into a Bundle and opens BestDealFragment through
     * VectorApp. startVerification packs them into a JSONObject and hands an Intent to callBack to
     * launch.
     */


    /**
     * Any exception while the bundle is built or the fragment is opened is caught and ignored, so
     * a failure simply means no screen appears.
     */
    fun sendBestDealMessage(resultPageListModel: ResultPageModel, cta: String) {
        try {
            val bestDealFragment = BestDealFragment()
            val bundle = Bundle()
            bundle.putString("docid", resultPageListModel.title)
            bundle.putString("paidstatus", resultPageListModel.paidStatus)
            bundle.putString("category_name", callBack.getSortOrder())
            // The display name is used when HomepageUtils.isNonEmpty accepts it; otherwise the
            // company name is sent.
            bundle.putString(
                "comp_name",
                if (HomepageUtils.isNonEmpty(resultPageListModel.displayName)) resultPageListModel.displayName else resultPageListModel
                    .companyName
            )

            bundle.putString("comp_address", resultPageListModel.address)
            bundle.putString("nationalCatId", callBack.getTitle())
            bundle.putString("BD_DETAIL_CITY", resultPageListModel.dataCity)
            bundle.putString("bd_text", callBack.getSubCategory())
            bundle.putString("bd_text_ln", callBack.getBdTextLn())
            bundle.putString("data_city", resultPageListModel.dataCity)
            bundle.putString("data_area", resultPageListModel.address)
            bundle.putString("bdtextdata", callBack.getLocationName())

            bundle.putString("bestDeal", callBack.getCountryCode())
            bundle.putString("sub_header_text", callBack.getCountryCode())
            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
            bundle.putString("searchReferrer", resultPageListModel.searchReferrer)
            bundle.putString("pagename", "rsltpge")
            bundle.putString("leadtype", "whatsapp")
            // The cta argument is appended to a fixed prefix; for example, a cta of "chat" gives
            // "listing_chat".
            bundle.putString("position", "listing_$cta")
            bundle.putBoolean("frommsg", true)
            bundle.putString("magic_name", "&magicname=bdmsg")


            bundle.putSerializable("message_list", resultPageListModel.messageList)
            try {
                // substring(1, length - 1) strips the outer bracket characters. A bd_paramsObject
                // shorter than two characters makes it throw. The inner catch then leaves
                // "bd_api_object" out of the bundle, while the fragment still opens.
                val paramsLog = "bd call params===${resultPageListModel.bd_paramsObject} ${wrapParamsAsJson(resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1))}"


                val bd_api_obj = callBack.getRequestParams()

                // Merge the listing's own params (outer brackets stripped) into the request params
                HomepageUtils.mergeJsonParams(
                    bd_api_obj,
                    JSONObject(
                        wrapParamsAsJson(
                            resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1)
                        )
                    )
                )


                // The request params, after the merge, are sent to the fragment as one JSON
                // string.
                bundle.putString("bd_api_object", bd_api_obj.toString())
            } catch (e: Exception) {
            }



            bundle.putBoolean("magicname", true)
            VectorApp.getInstance().openFragmentScreen(activity, bestDealFragment, bundle, "bestdealfragment", JSONObject())
        } catch (e: Exception) {
        }
    }

    /**
     * The row's identifiers and the callback's title go into one JSON object, which travels as the
     * "VERIFICATIONOBJ" string extra.
     */
    fun startVerification(resultPageModel: ResultPageModel) {
        val intent =
            Intent(activity, LoginActivity::class.java)
        val verification = JSONObject()

        val verificationDetails = Bundle()

        verification.put("doc_id", resultPageModel.title)
        verification.put("business_name", resultPageModel.companyName)
        verification.put("business_area", resultPageModel.address)
        verification.put("paid_status", resultPageModel.paidStatus)
        verification.put("ds", resultPageModel.ds)
        verification.put("searchreferal", resultPageModel.searchReferrer)
        verification.put("search_id", resultPageModel.searchId)
        verification.put("national_cat_id", callBack.getTitle())
        verification.put("limitUpload", true)
        try {
            // calledFrom is always the empty string in this class.
            verification.put("calledFrom", calledFrom)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        intent.putExtra("VERIFICATIONOBJ", verification.toString())

        // verificationDetails is passed still empty, so the row data reaches LoginActivity only
        // through the intent extra.
        callBack.startActivityWithExtras(intent, verificationDetails)
    }

    /**
     * Only the position, tab and booking details are passed on, and only in the booking branch.
     * The best-deal strings reach the detail payload only in the two non-map fallback branches. A
     * null or finishing activity still gets the tracking calls but no navigation.
     */
    fun onResultClick(
        pos: Int, tabSearch: Int,
        resultPageListModel: ResultPageModel, activity: Activity?,
        bestDealOriginText: String,
        bestDealText: String,
        bestDealSub: String?,
        bd_msg: String,
        bd_caption: String,
        tab: TabInfoData
    ) {
        // Swallowing every exception keeps a logging failure from stopping the click.
        try {
            val trackMap = LinkedHashMap<String, String>()
            trackMap["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, trackMap, "results_page_listing")
        } catch (ignore: Exception) {
        }

        // Records the card click as a list-page interaction, using callBack.getSortOrder() as
        // the header and the business name as the text.
        try {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundle.putString(AnalyticsEvents.interactionType, "card_click")
            bundle.putString(AnalyticsEvents.interactionHeader, callBack.getSortOrder())
            bundle.putString(AnalyticsEvents.interactionText, resultPageListModel.getBusinessName())
            println("Alex here applyFilter 2$bundle")
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
        } catch (ignore: Exception) {
        }

        // Exactly one lead impression is sent, and only its source label differs. A non-empty
        // fromPage is used as is, a MainActivity host gives "map_rsltpge", and anything else gives
        // "rsltpge".
        try {
            // fromPage is re-read with !! because Kotlin cannot smart-cast a mutable property.
            if (null != fromPage && fromPage!!.isNotEmpty() && fromPage!!.isNotEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.getDataCity())
                // getRelatedSearchId() must hold a JSON object string. Otherwise the constructor
                // throws JSONException, the outer catch swallows it, and no impression is sent.
                val relatedSearches =
                    JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.getCategoryTag(),
                    resultPageListModel.getPincode(), resultPageListModel.getLocality(), resultPageListModel.getCity(),
                    resultPageListModel.getAddress(), tab.getTagText(), fromPage,
                    relatedSearches, "2"
                )
            } else if (activity is MainActivity) {
                // Used when the host is the map screen and fromPage is empty.
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.getDataCity())
                val relatedSearches =
                    JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(), resultPageListModel.getCategoryTag(),
                    resultPageListModel.getPincode(), resultPageListModel.getLocality(), resultPageListModel.getCity(),
                    resultPageListModel.getAddress(), tab.getTagText(), "map_rsltpge",
                    relatedSearches, "2"
                )
            } else {
                // Default source for an ordinary result list.
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.getDataCity())
                val relatedSearches =
                    JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(), resultPageListModel.getCategoryTag(),
                    resultPageListModel.getPincode(), resultPageListModel.getLocality(), resultPageListModel.getCity(),
                    resultPageListModel.getAddress(), tab.getTagText(), "rsltpge",
                    relatedSearches, "2"
                )
            }
        } catch (ignore: Exception) {
        }
        // Navigation is skipped entirely for a null activity or one already finishing, so nothing
        // is launched on a dying screen.
        if (activity != null && !activity.isFinishing) {
            // hasEditBusinessId is checked for non-null, non-empty and a case-insensitive "1", so
            // "1" in any case opens the edit flow. This branch wins over every other flag.
            if (HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()) != null && HomepageUtils.hasEditBusinessId(
                    resultPageListModel.getTitle()
                )!!.isNotEmpty() && HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle())!!.equals(
                    "1", ignoreCase = true
                )
            ) {
                // Prefers the URL from findEditBusinessUrl when it is non-empty. Otherwise it
                // builds one from the business name and getTitle() as docid, with owner and
                // hide_header set to 1. appendAppParams then decorates the result.
                HomepageUtils.launchInternalWebview(
                    activity, HomepageUtils.appendAppParams(
                        if (HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()) != null && HomepageUtils.findEditBusinessUrl(
                                resultPageListModel.getTitle()
                            )!!.isNotEmpty()
                        ) HomepageUtils.findEditBusinessUrl(
                            resultPageListModel.getTitle()
                        ) else "https://wap.directory.example/edit_list/index.php" + "?cont=" + Uri.encode(resultPageListModel.getBusinessName()) + "&docid=" + resultPageListModel.getTitle() + "&owner=1&hide_header=1",
                        activity
                    ), ""
                )
            } else if ("1" == resultPageListModel.getPremiumFlag()) {
                // Premium listings always open getJdpayUrl(). The catalogue flag only decides
                // whether the open goes through AnalyticsTracker with the category id or straight
                // into the internal webview.
                if ("1" == resultPageListModel.getCatalogueFlag()) {
                    AnalyticsTracker.getInstance().trackAndOpen(
                        activity, resultPageListModel.getJdpayUrl(),
                        null, HomepageUtils.categoryId
                    )
                } else {
                    HomepageUtils.launchInternalWebview(activity, resultPageListModel.getJdpayUrl(), "")
                }
            } else if ("1" == resultPageListModel.getBookingFlag()) {
                // Booking listings skip the payload building below and go to the detail opener,
                // which receives the position and tab.
                openBusinessDetail(activity, resultPageListModel, pos, tab)
            } else if (activity is MainActivity) {
                // Map host path: the payload is opened as a landing tab inside the current
                // activity instead of starting a new one.
                val inlineDetail = JSONObject()
                try {
                    inlineDetail.put("selectedarea", resultPageListModel.getSelectedArea())
                    inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                    inlineDetail.put("id", resultPageListModel.getTitle())
                    inlineDetail.put(
                        HomeActivity.dvalueKey,
                        resultPageListModel.getNameln()
                    )

                    inlineDetail.put("CITY", resultPageListModel.getCity())
                    inlineDetail.put("AREA", resultPageListModel.getAddress())
                    inlineDetail.put("AREALN", resultPageListModel.getAreaLn())
                    inlineDetail.put(
                        "searchrefferal",
                        HomepageUtils.categoryId
                    )

                    // The rating fields and tab are optional. A failure here drops only the fields
                    // after the failing put, and the payload is still opened.
                    try {
                        inlineDetail.put("RATING", resultPageListModel.getRating())
                        inlineDetail.put("RATECOUNT", resultPageListModel.getReviewCount())
                        inlineDetail.put("VERIFIED", resultPageListModel.isVerified())
                        inlineDetail.put("RATECOLOR", resultPageListModel.getRateColor())
                        // The tab key is added only when getParams() has non-blank text. For
                        // example, "  " is skipped and "offers" is kept.
                        val tag = tab.getParams()
                        if (tag.trim().length > 0)
                            inlineDetail.put("tab", tab.getParams())
                    } catch (ignore: Exception) {
                    }
                    // Example: a fromPage of "sf_list" gives from_page "shp_dtl", while an empty
                    // or null fromPage gives "lst".
                    if (null != fromPage && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                        inlineDetail.put("from_page", "shp_dtl")
                    } else {
                        inlineDetail.put("from_page", "lst")
                    }
                    inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())

                    // A label of "1" marks the payload with abd and adds N_CATID and abdsearch.
                    // The host is known to be MainActivity in this branch, so its nationalCatId
                    // and abdSearchText are used.
                    if (null != callBack && "1" == callBack.getAbdFlag()) {
                        inlineDetail.put("abd", true)
                        if (activity is MainActivity) {
                            inlineDetail.put("N_CATID", activity.nationalCatId)
                            inlineDetail.put("abdsearch", activity.abdSearchText)
                        } else {
                            inlineDetail.put("N_CATID", callBack.getTitle())
                            inlineDetail.put("abdsearch", callBack.getSortOrder())
                        }
                    }

                    // Any exception thrown while building the payload lands in the catch below, so
                    // this openLandingTab call is then skipped and the click does nothing.
                    val configurationData = JSONObject()
                    configurationData.put("header_type", "detail")
                    HomepageUtils.openLandingTab(inlineDetail, configurationData, activity)

                } catch (ignore: Exception) {
                }

            } else {
                try {
                    // Fragment path: the full payload goes to showAdResponse. Even if building it
                    // fails part-way, the partially filled object is still delivered, because the
                    // call sits after the inner catch.
                    if (null != tabSearchFragment) {
                        val inlineDetail = JSONObject()
                        try {
                            inlineDetail.put("selectedarea", resultPageListModel.getSelectedArea())
                            // The localised name becomes the display value when it has non-blank
                            // text, with the business name as fallback. The raw getNameln() is
                            // still stored under dvalueKey.
                            if (null != resultPageListModel.getNameln() && resultPageListModel.getNameln().trim().length > 0) {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                            } else {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                            }
                            inlineDetail.put(
                                HomeActivity.dvalueKey,
                                resultPageListModel.getNameln()
                            )
                            inlineDetail.put("id", resultPageListModel.getTitle())
                            inlineDetail.put("CITY", resultPageListModel.getCity())
                            inlineDetail.put("AREA", resultPageListModel.getAddress())
                            inlineDetail.put("AREALN", resultPageListModel.getAreaLn())
                            inlineDetail.put("IMAGE", resultPageListModel.getImageUrl())
                            try {
                                inlineDetail.put("RATING", resultPageListModel.getRating())
                                inlineDetail.put("RATECOUNT", resultPageListModel.getReviewCount())
                                inlineDetail.put("VERIFIED", resultPageListModel.isVerified())
                                inlineDetail.put("RATECOLOR", resultPageListModel.getRateColor())
                            } catch (ignore: Exception) {
                            }


                            // tabSearch is copied through unchanged as the redirection type. Both
                            // fromlistpage and comingFromListPageKey mark the origin.
                            inlineDetail.put(
                                DetailPageFragment.redirectionTypeKey,
                                tabSearch
                            )
                            inlineDetail.put("fromlistpage", true)
                            inlineDetail.put(
                                DetailPageFragment.comingFromListPageKey,
                                true
                            )
                            inlineDetail.put(
                                "searchrefferal",
                                HomepageUtils.categoryId
                            )

                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())
                            if (null != fromPage && fromPage!!.isNotEmpty() && fromPage!!.contains("sf")) {
                                inlineDetail.put("from_page", "shp_dtl")
                            } else {
                                inlineDetail.put("from_page", "lst")
                            }

                            // With a null bestDealSub, org.json's put removes the key rather than
                            // storing null. The three best-deal texts are added only when the
                            // subtitle has non-whitespace characters.
                            inlineDetail.put("bestdeal", bestDealSub)
                            if (bestDealSub != null && bestDealSub.trim { it <= ' ' }.length > 0) {
                                inlineDetail.put(
                                    DetailPageFragment.bdTextKey,
                                    bestDealText
                                )
                                inlineDetail.put(
                                    DetailPageFragment.bdMsgKey,
                                    bd_msg
                                )
                                inlineDetail.put(
                                    DetailPageFragment.bdCaptionKey,
                                    bd_caption
                                )
                            }
                            // The category comes from the map activity when hosting there.
                            // Otherwise it is callBack.getSortOrder(), or bestDealOriginText
                            // when that is null or empty.
                            if (activity is MainActivity) {
                                inlineDetail.put("category_name", activity.sortOrder)
                                inlineDetail.put("nationalCatId", activity.nationalCatId)
                            } else {
                                if (callBack.getSortOrder() != null &&
                                    callBack.getSortOrder()!!.isNotEmpty()
                                ) {
                                    inlineDetail.put("category_name", callBack.getSortOrder())
                                } else {
                                    inlineDetail.put("category_name", bestDealOriginText)
                                }
                                inlineDetail.put("nationalCatId", callBack.getTitle())
                            }

                            // Check-in and check-out values are attached only for page 1 with a
                            // non-empty getSearchId(), and resutType is then set to 1. Later pages
                            // carry no dates.
                            if (callBack.getPageNumber() == 1) {
                                if (null != callBack.getCheckIn() && callBack
                                        .getCheckIn()!!.isNotEmpty()
                                ) {
                                    inlineDetail.put("checkin", callBack.getCheckIn())
                                    inlineDetail.put("checkout", callBack.getCheckOut())
                                    inlineDetail.put("resutType", 1)
                                    DebugLog.logPair(
                                        "manu", "result checkin ==" + callBack
                                            .getCheckIn() + "checkout== " + callBack
                                            .getCheckOut()
                                    )
                                }
                            }

                            DebugLog.logPair(
                                "manu",
                                "result checkinmCallBack ==" + callBack.getBaseActivity()
                            )

                            // putOpt skips the entry when the value is null, so a missing
                            // getBaseActivity() leaves the key absent instead of throwing.
                            inlineDetail.putOpt(
                                TabSearchFragment.headerTabDataKey,
                                callBack.getBaseActivity()
                            )
                            // Puts the rating values again and adds tab when getParams() is
                            // non-blank. A failure here is swallowed without affecting the keys
                            // already set.
                            try {
                                inlineDetail.put("RATING", resultPageListModel.getRating())
                                inlineDetail.put("RATECOUNT", resultPageListModel.getReviewCount())
                                inlineDetail.put("VERIFIED", resultPageListModel.isVerified())

                                val tag = tab.getParams()
                                if (tag.trim().length > 0)
                                    inlineDetail.put("tab", tab.getParams())
                            } catch (ignore: Exception) {
                            }

                            // Fixes the landing type to detail and the current tab to
                            // AutoSuggest.SEARCH_TAG, so the receiving screen opens the detail
                            // view under the search tab.
                            inlineDetail.put("type", "detail")
                            inlineDetail.put("defaulttype", "detail")
                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())
                            inlineDetail.put(HomeActivity.currentTabKey, AutoSuggest.SEARCH_TAG)
                            if (null != callBack) {
                                // Unlike the map branch, the abd marker here also needs
                                // getHeaderInfo() to be non-null.
                                if ("1" == callBack.getAbdFlag() && callBack.getHeaderInfo()!= null) {
                                    inlineDetail.put("abd", true)

                                    if (activity is MainActivity) {
                                        inlineDetail.put("N_CATID", activity.nationalCatId)
                                        inlineDetail.put("abdsearch", activity.abdSearchText)
                                    } else {
                                        inlineDetail.put("N_CATID", callBack.getTitle())
                                        inlineDetail.put("abdsearch", callBack.getSortOrder())
                                    }
                                    inlineDetail.put("N_CATID", callBack.getTitle())
                                }
                            }
                        } catch (ignore: Exception) {
                        }

                        tabSearchFragment!!.showAdResponse(inlineDetail)

                    } else {

                        // New-activity path: a smaller payload than the fragment path, without
                        // area, rating or check-in fields.
                        val inlineDetail = JSONObject()
                        try {

                            // Same display-name rule as the fragment path: a non-blank localised
                            // name first, else the business name.
                            if (null != resultPageListModel.getNameln() && resultPageListModel.getNameln().trim().length > 0) {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                            } else {
                                inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                            }
                            inlineDetail.put("id", resultPageListModel.getTitle())

                            // Here bestdeal is written only alongside the other best-deal texts,
                            // never alone.
                            if (bestDealSub != null && bestDealSub.trim { it <= ' ' }.isNotEmpty()) {
                                inlineDetail.put("bestdeal", bestDealSub)
                                inlineDetail.put(DetailPageFragment.bdTextKey, bestDealText)
                                inlineDetail.put(DetailPageFragment.bdMsgKey, bd_msg)
                                inlineDetail.put(DetailPageFragment.bdCaptionKey, bd_caption)
                            }

                            if (activity is MainActivity) {
                                inlineDetail.put("category_name", activity.sortOrder)
                                inlineDetail.put("nationalCatId", activity.nationalCatId)
                            } else {
                                if (callBack.getSortOrder() != null && callBack
                                        .getSortOrder()!!.isNotEmpty()
                                ) {
                                    inlineDetail.put("category_name", callBack.getSortOrder())
                                } else {
                                    inlineDetail.put("category_name", bestDealOriginText)
                                }
                                inlineDetail.put("nationalCatId", callBack.getTitle())
                            }

                            // Unlike the other branches, this tab check is not inside its own try,
                            // so a failure here falls to the catch fallback below.
                            val tag = tab.getParams()
                            if (tag.trim().isNotEmpty())
                                inlineDetail.put("tab", tab.getParams())

                            inlineDetail.put(DetailPageFragment.comingFromListPageKey, true)
                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())


                            val configurationData = JSONObject()
                            configurationData.put("header_type", "detail")

                            // The header tab data travels as a Serializable in the launch Bundle
                            // rather than inside the JSON payload.
                            var args: Bundle? = null
                            args = Bundle()
                            args.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                callBack.getBaseActivity()
                            )

                            // Same abd rule as the fragment path: label "1" plus non-null header
                            // info.
                            if(callBack!= null){
                                if ("1"== (callBack.getAbdFlag()) && callBack.getHeaderInfo()!= null) {
                                    inlineDetail.put("abd", true)

                                    if (activity is MainActivity) {
                                        inlineDetail.put("N_CATID", activity.nationalCatId)
                                        inlineDetail.put("abdsearch", activity.abdSearchText)
                                    } else {
                                        inlineDetail.put("N_CATID", callBack.getTitle())
                                        inlineDetail.put("abdsearch", callBack.getSortOrder())
                                    }
                                    inlineDetail.put("N_CATID", callBack.getTitle())
                                }
                            }

                            // Starts the landing activity with the payload, the detail header
                            // configuration and the bundle.
                            HomepageUtils.startLandingActivity(
                                inlineDetail,
                                configurationData,
                                activity,
                                args
                            )
                        } catch (e: Exception) {
                            // Fallback after any failure above. The object may already hold some
                            // keys, so these puts overwrite only value, id and mcatflg, with the
                            // business name always used as the value. The landing activity is then
                            // started from this minimal payload.
                            inlineDetail.put(HomeActivity.valueKey, resultPageListModel.getBusinessName())
                            inlineDetail.put("id", resultPageListModel.getTitle())
                            inlineDetail.put("mcatflg", resultPageListModel.getMcatFlag())

                            val configurationData = JSONObject()
                            configurationData.put("header_type", "detail")

                            var args: Bundle? = null
                            args = Bundle()
                            args.putSerializable(
                                TabSearchFragment.headerTabDataKey,
                                callBack.getBaseActivity()
                            )
                            // If this retry also throws, the outer catch swallows it and nothing
                            // opens.
                            HomepageUtils.startLandingActivity(
                                inlineDetail,
                                configurationData,
                                activity,
                                args
                            )


                            e.printStackTrace()
                        }

                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Asks for location permission through AppSessionUtils, passing a newly created
     * ResultPageFragment and that fragment's request code.
     */
    fun showPopup() {
        AppSessionUtils.requestLocationFromActivity(
            activity,
            ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE, ResultPageFragment()
        )
    }

    /**
     * Both branches gather the same business name, address, area, city, qrorder "0", optional
     * image and DOCID. Logged-in users receive them as intent extras; otherwise they go as one
     * JSON string to LoginActivity. The outer catch means any failure, including a null activity
     * hitting !!, simply does nothing.
     */
    fun openBillPay(resultPageModel: ResultPageModel, activity: Activity?) {
        try {
            // The login state alone picks between opening bill pay directly and going to login
            // first.
            val isLoggedIn = HomepageUtils.isLoggedIn()
            if (isLoggedIn) {

                val intent = Intent(activity, BillPayActivity::class.java)
                intent.putExtra("compname", resultPageModel.getBusinessName())
                intent.putExtra("compaddress", resultPageModel.getFullAddress())
                intent.putExtra("comparea", resultPageModel.getAddress())
                intent.putExtra("compcity", resultPageModel.getCity())
                intent.putExtra("qrorder", "0")
                // Image choice: with a catalogue and a total above 0, the first image prefix is
                // joined to the first item's URL, or the item URL is used alone when there are no
                // images. Otherwise a non-blank thumbnail is used. Example: prefix "p/" and item
                // "a.jpg" give "p/a.jpg".
                try {
                    val catalogueData = resultPageModel.getCatalogue()
                    if (null != catalogueData) {
                        // An empty items list or a failed conversion throws here. The catch leaves
                        // compimage unset and the intent is still launched.
                        if (catalogueData.getCount().toInt() > 0) {
                            if (null != catalogueData.getPrefixes() && catalogueData.getPrefixes().size > 0) {
                                intent.putExtra(
                                    "compimage",
                                    catalogueData.getPrefixes()[0] + catalogueData.getItems()[0].getPath()
                                )
                            } else {
                                intent.putExtra(
                                    "compimage",
                                    catalogueData.getItems()[0].getPath()
                                )
                            }
                        } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                                .trim { it <= ' ' }.length != 0
                        ) {
                            intent.putExtra("compimage", resultPageModel.getThumbnail())
                        }
                    } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                            .trim { it <= ' ' }.length != 0
                    ) {
                        intent.putExtra("compimage", resultPageModel.getThumbnail())
                    }
                } catch (e: Exception) {
                }
                // getTitle() is sent as the document id, matching its use as id in the detail
                // payloads.
                intent.putExtra("DOCID", resultPageModel.getTitle())
                // Navigation is followed by a slide-up transition and a keyboard toggle. Both
                // apply only after startActivity succeeds.
                activity!!.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_up, R.anim.stay)
                HomepageUtils.toggleKeyboard(activity)
            } else {

                val intent = Intent(activity, LoginActivity::class.java)
                // Carries the bill-pay details through login as a JSON string, so the flow can
                // continue after verification. calledFrom and pagefrom tell the login screen where
                // it was opened from.
                val verificationDetail = JSONObject()
                try {
                    verificationDetail.put("calledFrom", "fromjdcash")
                    verificationDetail.put("pagefrom", AnalyticsEvents.nctPages)
                    verificationDetail.put("compname", resultPageModel.getBusinessName())
                    verificationDetail.put("compaddress", resultPageModel.getFullAddress())
                    verificationDetail.put("comparea", resultPageModel.getAddress())
                    verificationDetail.put("compcity", resultPageModel.getCity())
                    verificationDetail.put("qrorder", "0")
                    // Same image rule as the logged-in branch. Errors leave compimage out but keep
                    // the other fields.
                    try {
                        val catalogueData = resultPageModel.getCatalogue()
                        if (null != catalogueData) {
                            if (catalogueData.getCount().toInt() > 0) {
                                if (null != catalogueData.getPrefixes() && catalogueData.getPrefixes().size > 0) {
                                    verificationDetail.put(
                                        "compimage",
                                        catalogueData.getPrefixes()[0] + catalogueData.getItems()[0].getPath()
                                    )
                                } else {
                                    verificationDetail.put(
                                        "compimage",
                                        catalogueData.getItems()[0].getPath()
                                    )
                                }
                            } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                                    .trim { it <= ' ' }.length != 0
                            ) {
                                verificationDetail.put("compimage", resultPageModel.getThumbnail())
                            }
                        } else if (null != resultPageModel.getThumbnail() && resultPageModel.getThumbnail()
                                .trim { it <= ' ' }.length != 0
                        ) {
                            verificationDetail.put("compimage", resultPageModel.getThumbnail())
                        }
                    } catch (e: Exception) {

                    }
                    verificationDetail.put("DOCID", resultPageModel.getTitle())
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }

                // toString() is always called, so a JSONException caught above still sends
                // whatever keys were added before it.
                intent.putExtra("VERIFICATIONOBJ", verificationDetail.toString())
                // The result goes back to the host activity's onActivityResult under request code
                // 1003. openBillPay itself does not continue the bill-pay flow.
                activity!!.startActivityForResult(intent, 1003)
            }
        } catch (e: Exception) {

        }

    }
}
