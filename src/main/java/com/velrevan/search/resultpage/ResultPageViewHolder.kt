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
import androidx.databinding.DataBindingUtil
import com.velrevan.search.databinding.SearchResultsBinding
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.jdmart.VideoTabActivity
import com.velrevan.search.social.Container
import com.velrevan.search.social.PlayerSelector
import com.velrevan.search.tabsearch.TabSearchCallback
import java.util.ArrayList
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.velrevan.search.FontIndexSpan
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Priority
import com.velrevan.search.jdmart.FontSpan
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.builder.AnimateGifMode
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.Manifest
import android.content.Intent
import android.net.Uri
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean
import com.velrevan.search.webview.AndroidMPermissionSupport
import java.util.LinkedHashMap
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.widget.AppCompatImageView
import android.os.Bundle
import com.velrevan.search.SendEnquiryByMail
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.b2b.CatalogueFragment2
import com.velrevan.search.detailpage.detailsbean.TabInfoData
import com.velrevan.search.social.events.DisablePauseEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import com.velrevan.search.homepage.AutoSuggest
import com.velrevan.search.homepage.HomeActivity
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.reveiwnew.RatingAndReview
import com.velrevan.search.tabsearch.TabSearchFragment
import com.velrevan.search.detailpage.DetailPageFragment
import com.velrevan.search.activity.AppSessionUtils
import com.velrevan.search.jdpayupi.BillPayActivity
import com.velrevan.search.social.ShareManager
import android.util.DisplayMetrics
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.model2.CallRequest
import android.os.Handler
import android.os.Looper
import com.velrevan.search.detailpage.BestDealFragment
import android.view.Gravity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Views are looked up by id through itemView on each bind, not through the binding's fields.
 */
class ResultPageViewHolder(itemView: SearchResultsBinding) : RecyclerView.ViewHolder(itemView.root) {

    @JvmField
    var adapter: ResultInfoTabAdapter? = null
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    @JvmField
    var listener: OnPositionSelectedListener? = null
    /**
     * Supplies title, dealId, sortOrder, subCategory, cityId and countryCode, and starts
     * activities; reading it before assignment throws UninitializedPropertyAccessException.
     * Supplies the search context (title, city id, location, request params) and starts
     * activities; because it is lateinit, calling either method before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callBack: ResultPageView
    /**
     * Nullable and null until assigned; bindButtons does not read it.
     * Chooses the detail route: when null, a new landing screen is started; when non-null, the
     * listing JSON is handed to its openDetailPage.
     * When non-null, taps outside MainActivity hand a fully built header object to showAdResponse
     * instead of starting a landing activity. The later !! relies on the null check made just
     * before it.
     * When non-null, a plain detail click (not tab, not map) is handed to its showAdResponse
     * instead of starting a landing activity.
     */
    private var tabSearch: TabSearchCallback? = null
    /**
     * Source label sent by openDirections when it is non-empty; null or empty falls back to
     * map_rsltpge or rsltpge, depending on the host.
     * Leads source tag: when empty, impressions fall back to "rsltpge" or "map_rsltpge", and when
     * it contains "sf" openTabDetail sends from_page "shp_dtl".
     * Empty means the lead-impression source is chosen from the host type. When it contains "sf",
     * "from_page" becomes "shp_dtl" instead of "lst".
     * Empty by default. A non-empty value is sent as the leads-impression source and, when it
     * contains "sf", switches from_page to "shp_dtl".
     * When non-empty, this becomes the lead-impression source, and if it contains "sf" the detail
     * request gets from_page "shp_dtl" instead of "lst".
     * A non-empty value replaces the default page tag in the WhatsApp lead; null or "" falls back
     * to the default.
     */
    private var fromPage = ""
    /**
     * The image binder dereferences this with !!, so a null here stops that binding inside its
     * catch.
     * Read with !! only in the node1 branch, for the linefive bullet colour; it is separate from
     * the activity parameter that bindAttrText takes.
     * Inflation context for the tag and info loops; bindInfoItems inflates with this field, not
     * with its own activity parameter.
     * Host used only by openDirections to start the navigation intent and check permission;
     * handleTabClick works from its own activity argument instead.
     * bindButtons takes its own activity parameter, and inside that method the name refers to the
     * parameter, not to this field.
     * Host used for the layout manager, the adapter, the MainActivity checks and intents; the
     * activity parameters of bindInfoTabs and sendEnquiry's caller are not what these paths read,
     * and the !! uses throw while it is null.
     * Used only by openWriteReview; handleResultClick takes its own activity parameter, which
     * shadows this field inside that method.
     * Used only by launchDialog and shareResult; handleCardClick and openJdCashPayment take their
     * own activity parameter, which shadows this field.
     * Drives the MainActivity/CompanyResultPage type checks and view lookups; when null, the
     * WhatsApp lead takes the non-map branch.
     */
    private var activity: Activity? = null

    /**
     * Titles of results whose name got the wide 90dp right margin. The list lives as long as this
     * holder, so it grows over every row the holder has shown, and any later row with a matching
     * title keeps the wide margin.
     */
    private var companyIds = ArrayList<String>()

    private val calledFrom = "ratings"
    /**
     * Written as "msgmodelpos" into the login verification object built by sendEnquiry.
     * Used as the scroll target after collapsing and sent as msgmodelpos in the login verification
     * object.
     * Position from the most recent bind. It is overwritten on each call.
     */
    private var lastPosition: Int = 0
    /**
     * Becomes true after row 0 shows the review prompt, so binding row 0 again on this holder does
     * not show it a second time.
     * Read when each delayed task runs, not when it is scheduled: when true, the task hides
     * container and shows result_site.
     */
    private var expanded = false

    // Fills the friend-rating line, or hides it when the result carries no friend rating.
    private fun bindFriendRating(model: ResultPageModel) {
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
                                AnalyticsTracker.getInstance(activity).setFriendRatingText(activity, "", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()) + " ", model.getFriendRating().getReviewerNumber(), (if (HomepageUtils.isNonEmpty(model.getFriendRating().getmReviewerRate())) model.getFriendRating().getmReviewerRate().replace(".0", "") + "/5 " else ""), "& " + (model.getFriendRating().getFriendCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friend_rated_this), itemView.findViewById<TextView>(R.id.ifriendrating), AnalyticsTracker.FRIEND_RATING_MULTIPLE, listener, position)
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
                            AnalyticsTracker.getInstance(activity).setFriendRatingText(activity, "", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()) + " ", model.getFriendRating().getReviewerNumber(), (if (HomepageUtils.isNonEmpty(model.getFriendRating().getmReviewerRate())) model.getFriendRating().getmReviewerRate().replace(".0", "") + "/5 " else ""), "& " + (model.getFriendRating().getFriendCount() - 1) + " " + VectorApp.getInstance().getResources().getString(R.string.friends_rated_this), itemView.findViewById<TextView>(R.id.ifriendrating), AnalyticsTracker.FRIEND_RATING_MULTIPLE, listener, position)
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
                    AnalyticsTracker.getInstance(activity).setFriendRatingText(activity, VectorApp.getInstance().getResources().getString(R.string.your_friend) + " ", HomepageUtils.resolveContactName2(model.getFriendRating().getReviewerNumber(), model.getFriendRating().getReviewerName()) + " ", model.getFriendRating().getReviewerNumber(), (if (HomepageUtils.isNonEmpty(model.getFriendRating().getmReviewerRate())) model.getFriendRating().getmReviewerRate().replace(".0", "") + "/5 " else ""), VectorApp.getInstance().getResources().getString(R.string.rated_this), itemView.findViewById<TextView>(R.id.ifriendrating), AnalyticsTracker.FRIEND_RATING_SINGLE, listener, position)
                    itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.VISIBLE
                    itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.GONE
                    itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.GONE
                }
            } else {
                // The text is replaced even though the views are then hidden, so no earlier friend
                // text stays in this row.
                itemView.findViewById<TextView>(R.id.ifriendrating).text = VectorApp.getInstance().getResources().getString(R.string.be_the_first)
                itemView.findViewById<TextView>(R.id.ifriendrating).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.ifriendpdglay).visibility = View.GONE
            }
        } catch (ex: Exception) {}
    }

    // Binds the horizontal image strip; the strip autoplays when the video value is not blank.
    private fun bindImageRecycler(position: Int, activity: Activity?, model: ResultPageModel, recentsearchkey: String, recentcity: String, recentarea_data: String, recentcat_marker_img: String, searmsg: String) {

        // Exceptions, including one from this.activity!!, are discarded, and the strip keeps
        // whatever adapter it already had.
        try {
            // Without an image list nothing is touched, so the strip keeps its previous layout
            // manager and adapter.
            if (model.getmImagelist() != null) {
                // PlayerSelector.DEFAULT is handed to the Container as its player selector below.
                var playerSelector = PlayerSelector.DEFAULT
                // Runs before the layout manager and adapter are attached.
                setupImageScrollListener()

                // The context is the holder's activity field, not the activity parameter, and the
                // layout is horizontal and not reversed.
                itemView.findViewById<Container>(R.id.comp_image_recycler).layoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
                itemView.findViewById<Container>(R.id.comp_image_recycler).setPlayerSelector(playerSelector)

                // A video URL that is not blank picks the adapter with the last flag set to true;
                // a null or whitespace-only URL falls through to the plain adapter.
                if (model.getVideoDetails().getUrl() != null) {
                    var mes = model.getVideoDetails().getUrl()!!
                    if (mes.trim().isNotEmpty()) {
                        JdMartUtils.log("Intermediate player start01 ")
                        val imageAdapter = ResultPageAdapter2(this.activity!!, model.getmImagelist(), model, recentsearchkey, recentcity, recentarea_data, recentcat_marker_img, searmsg, this, position, callBack, true)
                        // On the video path the cache manager is attached before the adapter, and
                        // the return stops the plain adapter below from replacing it.
                        itemView.findViewById<Container>(R.id.comp_image_recycler).setCacheManager(imageAdapter)
                        itemView.findViewById<Container>(R.id.comp_image_recycler).setAdapter(imageAdapter)
                        return
                    }
                }
                // Same arguments with false as the last flag; here the adapter is set first, then
                // the cache manager.
                val imageAdapter = ResultPageAdapter2(this.activity!!, model.getmImagelist(), model, recentsearchkey, recentcity, recentarea_data, recentcat_marker_img, searmsg, this, position, callBack, false)
                itemView.findViewById<Container>(R.id.comp_image_recycler).setAdapter(imageAdapter)
                itemView.findViewById<Container>(R.id.comp_image_recycler).setCacheManager(imageAdapter)
            }
        } catch (ex: java.lang.Exception) {
        }
    }


    /*
     * Builds one result row's attribute line in the inode1 TextView from the model's node1, node2 and
     * linefive texts. Each non-blank part is parsed from HTML, copied into a SpannableString, given a
     * colour and a click span, and appended to one SpannableStringBuilder. A tap on a linefive or
     * node2-led span calls handleResultClick, and a tap on the view calls onBestDealClick; both receive the
     * row position and the best-deal strings passed into bindAttrText. The activity field must be set
     * before binding a row whose node1 and linefive are both present, because that branch reads the
     * field and not the parameter.
     *
     * Fields belong to the holder, not the row, so a recycled holder keeps whatever values an earlier
     * bind left in them until they are reassigned.
     */


    private var tabSearchCallback: TabSearchCallback? = null
    private var flag = false
    private var stringList = ArrayList<String>()

    // Builds the row's attribute line from node1, node2 and linefive, each coloured and tappable.
    private fun bindAttrText(position: Int, activity: Activity, resultPageModel: ResultPageModel, bestDealOriginText: String, bestDealText: String, bestDeal: String, bdMsg: String, bdCaption: String) {
        // Looked up on every bind and reused across recycled rows. Each visible branch reassigns
        // its text, movement method and visibility, while the empty case changes only visibility.
        val inode1 = itemView.findViewById<TextView>(R.id.inode1)
        val ssb = SpannableStringBuilder()
        // The branch order fixes the layout. Non-blank node1 leads, followed by optional node2 and
        // linefive; failing that, node2 leads with optional linefive; failing that, linefive
        // stands alone. Because of trim, a value of only spaces counts as absent; for example,
        // node1 = "  " with node2 = "Open now" takes the second branch.
        if (resultPageModel.attrData.node1?.trim()?.isNotEmpty() == true) {
            // The trailing space keeps a gap between node1's text and the two spaces and bullet
            // that node2 or linefive bring.
            val spanned: Spanned = (Html.fromHtml(resultPageModel.attrData.node1 + " ") as? Spanned)!!
            // Copied into a SpannableString because Spanned has no setSpan, and every later step
            // adds spans over the full length.
            val span1: Spannable = SpannableString(spanned)

            if (resultPageModel.attrData.pageMeta?.colour?.trim()?.isNotEmpty() == true) {
                try {
                    // A string that parseColor rejects, such as "#12", throws and lands in the
                    // catch below, which applies the fallback colour resource 2131099777 instead.
                    val color = Color.parseColor(resultPageModel.attrData.pageMeta?.colour!!)
                    span1.setSpan(ForegroundColorSpan(color), 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    span1.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                activity,
                                2131099777
                            )
                        ), 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // A blank nodeColor gets the same fallback colour as an unparsable one, so node1
                // is always coloured.
                span1.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)),
                    0,
                    span1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Covers the same full range as the colour span, so the whole of node1's text,
            // trailing space included, responds to taps.
            val other = ColoredClickableSpan(resultPageModel)
            span1.setSpan(other, 0, span1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(span1)
            // Checked only after node1 is appended, so in this branch node2 always follows node1
            // and is never first.
            if (resultPageModel.attrData.node2?.trim()?.isNotEmpty() == true) {
                val node2: Spanned =
                    (Html.fromHtml("  \u2022 " + resultPageModel.attrData.node2) as? Spanned)!!
                val span2n: Spannable = SpannableString(node2)
                span2n.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)),
                    0,
                    span2n.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val end = DefaultColorClickableSpan()
                // Applied to the full node2 text, including its leading spaces and bullet, just as
                // for linefive below.
                span2n.setSpan(FontIndexSpan(14), 0, span2n.length, 0)
                span2n.setSpan(end, 0, span2n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(span2n)
            }
            if (resultPageModel.linefive?.trim()?.isNotEmpty() == true) {
                val node5: Spanned = (Html.fromHtml("  \u2022 " + resultPageModel.linefive) as? Spanned)!!
                val spanNode5: Spannable = SpannableString(node5)
                // Taken from the activity field with !!, so a null field throws here even though
                // the activity parameter is non-null.
                val linkColor = this.activity!!.resources.getColor(2131100176)
                spanNode5.setSpan(BulletSpan(4, linkColor), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                try {
                    // Wrapped in try so that a malformed linefivecolor, such as "blue-ish", falls
                    // back to resource 2131099777 and does not abort the bind.
                    if (resultPageModel.linefivecolor?.trim()?.isNotEmpty() == true) {
                        val lineFiveColor = Color.parseColor(resultPageModel.linefivecolor)
                        spanNode5.setSpan(ForegroundColorSpan(lineFiveColor), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        spanNode5.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } catch (e: Exception){
                    spanNode5.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // All three linefive click handlers make the same handleResultClick call, with 0 as the
                // second argument and the row's origImageTag, so a tap behaves the same whichever
                // branch built it.
                val linefive = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        handleResultClick(position, 0, resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption)
                    }
                    // ClickableSpan's default drawing would underline the text and use the link
                    // colour. This override removes the underline and repeats the null, blank and
                    // parse checks, so linefive draws in linefivecolor or, failing that, in
                    // resource 2131099777.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        if (resultPageModel.linefivecolor != null) {
                            if (resultPageModel.linefivecolor!!.trim().isNotEmpty()) {
                                try {
                                    ds.color = Color.parseColor(resultPageModel.linefivecolor)
                                } catch (e: Exception) {
                                    ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                                }
                            } else {
                                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                            }
                        } else {
                            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                        }
                    }
                }
                spanNode5.setSpan(FontIndexSpan(14), 0, spanNode5.length, 0)
                spanNode5.setSpan(linefive, 0, spanNode5.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(spanNode5)
            }
            // Without LinkMovementMethod, touches never reach the ClickableSpans and their onClick
            // would not fire.
            inode1.movementMethod = LinkMovementMethod.getInstance()
            // The SPANNABLE buffer type keeps the attached spans when the text is stored in the
            // view.
            inode1.setText(ssb, TextView.BufferType.SPANNABLE)
            inode1.visibility = View.VISIBLE

        } else if (resultPageModel.attrData.node2?.trim()?.isNotEmpty() == true) {
            // No trailing space here because node2 starts the line; linefive, if present, still
            // brings its own two spaces and bullet.
            val spanned: Spanned = (Html.fromHtml(resultPageModel.attrData.node2) as? Spanned)!!
            val span: Spannable = SpannableString(spanned)
            span.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)),
                0,
                span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val other = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    handleResultClick(
                        position,
                        0,
                        resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption
                    )
                }

                // In this branch node2 draws without underline and in resource 2131099799, a
                // different id from the 2131099777 fallback used for its ForegroundColorSpan.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color =
                        VectorApp.getInstance().resources.getColor(2131099799)
                }
            }
            span.setSpan(other, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(span)
            // This linefive handling matches the first branch except that no BulletSpan is added,
            // so only the literal bullet character appears.
            if (resultPageModel.linefive?.trim()?.isNotEmpty() == true) {
                val node5n: Spanned = (Html.fromHtml("  \u2022 " + resultPageModel.linefive) as? Spanned)!!
                val span5n: Spannable = SpannableString(node5n)
                try {
                    if (resultPageModel.linefivecolor?.trim()?.isNotEmpty() == true) {
                        val lineFiveColor = Color.parseColor(resultPageModel.linefivecolor)
                        span5n.setSpan(ForegroundColorSpan(lineFiveColor), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } catch (e: Exception){
                    span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val linefive = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        handleResultClick(position, 0, resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption)
                    }
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        if (resultPageModel.linefivecolor != null) {
                            if (resultPageModel.linefivecolor!!.trim().isNotEmpty()) {
                                try {
                                    ds.color = Color.parseColor(resultPageModel.linefivecolor)
                                } catch (e: Exception) {
                                    ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                                }
                            } else {
                                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                            }
                        } else {
                            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                        }
                    }
                }
                span5n.setSpan(FontIndexSpan(14), 0, span5n.length, 0)
                span5n.setSpan(linefive, 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(span5n)
            }
            inode1.movementMethod = LinkMovementMethod.getInstance()
            inode1.setText(ssb, TextView.BufferType.SPANNABLE)
            inode1.visibility = View.VISIBLE
        } else if (resultPageModel.linefive?.trim()?.isNotEmpty() == true) {
            // With linefive alone, a single leading space takes the place of the two spaces and
            // bullet, since no part comes before it.
            val node5nx: Spanned = (Html.fromHtml(" " + resultPageModel.linefive) as? Spanned)!!
            val span5n: Spannable = SpannableString(node5nx)
            try {
                if (resultPageModel.linefivecolor?.trim()?.isNotEmpty() == true) {
                    val lineFiveColor = Color.parseColor(resultPageModel.linefivecolor)
                    span5n.setSpan(ForegroundColorSpan(lineFiveColor), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception){
                span5n.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val linefive = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    handleResultClick(position, 0, resultPageModel.origImageTag, resultPageModel, activity,bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption)
                }
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    if (resultPageModel.linefivecolor != null) {
                        if (resultPageModel.linefivecolor!!.trim().isNotEmpty()) {
                            try {
                                ds.color = Color.parseColor(resultPageModel.linefivecolor)
                            } catch (e: Exception) {
                                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                            }
                        } else {
                            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                        }
                    } else {
                        ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                    }
                }
            }
            span5n.setSpan(FontIndexSpan(14), 0, span5n.length, 0)
            span5n.setSpan(linefive, 0, span5n.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(span5n)
            inode1.movementMethod = LinkMovementMethod.getInstance()
            inode1.setText(ssb, TextView.BufferType.SPANNABLE)
            inode1.visibility = View.VISIBLE
        } else {
            // When node1, node2 and linefive are all blank or null, the view is hidden but keeps
            // any text from an earlier bind; the listener below is still attached.
            inode1.visibility = View.GONE
        }

        // Set after the branches on every bind, replacing the previous listener so that a recycled
        // view reports this row's position and model.
        inode1.setOnClickListener {
            onBestDealClick(this, position, resultPageModel, activity, bestDealOriginText, bestDealText, bestDeal, bdMsg, bdCaption, it)
        }
    }



    /*
     * Binds one search result row: it fills the quick-info chip strip, the address line, the result
     * tag strip and the info list inside the item view from a ResultPageModel, inflating one child
     * layout per list entry. Each bind method first clears its container, because the holder is reused
     * across positions, then adds children and shows the container. When the list is null or empty it
     * hides the container instead. Clicks on the address and info lines go to the holder's handleResultClick
     * through the companion helpers or ResultClickListener, carrying the best-deal strings passed into
     * the bind calls. Each section runs inside a try block, so an exception mid-loop keeps the
     * children already added and skips the rest.
     */

    /**
     * Builds one chip per quick-info tag, each with its text and an optional icon, in the
     * iquickinfotags strip. A null or empty list hides the strip.
     */
    private fun bindQuickInfoTags(model: ResultPageModel) {
        val quickInfoTags = model.quickInfoTaglist
        if (quickInfoTags != null && quickInfoTags.size >= 1) {
            try {
                // Old chips from the position this holder showed before are dropped first, or they
                // would pile up alongside the new ones.
                itemView.findViewById<LinearLayout>(R.id.iquickinfotags).removeAllViews()
                val qtlength = quickInfoTags.size
                for (i in 0 until qtlength) {
                    val ftv =
                        LayoutInflater.from(activity).inflate(R.layout.iquick_tag_item, itemView.findViewById<LinearLayout>(R.id.iquickinfotags), false)
                    val tv_quick = ftv.findViewById<TextView>(R.id.iquick_text)
                    val iv_quick = ftv.findViewById<ImageView>(R.id.iquick_img)
                    tv_quick.text = quickInfoTags[i].quickText
                    // Only chips at index 2 and later get the start margin of 11; the first two
                    // keep the layout's own spacing.
                    if (i > 1)
                        (ftv.layoutParams as android.view.ViewGroup.MarginLayoutParams).marginStart = 11
                    // The icon loads only when it is non-null and not blank after trimming spaces
                    // and control characters; otherwise the image view stays as inflated.
                    if (quickInfoTags[i].icon != null && quickInfoTags[i].icon!!.trim { it <= ' ' }.isNotEmpty()) {
                        ImageLoader.getInstance().loadImageOrGif(
                            iv_quick, quickInfoTags[i].icon, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                        )
                    }
                    itemView.findViewById<LinearLayout>(R.id.iquickinfotags).addView(ftv)
                    // The strip is shown inside the loop, so it becomes visible as soon as the
                    // first chip is added.
                    itemView.findViewById<LinearLayout>(R.id.iquickinfotags).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
            }

        } else {
            // Hiding the strip here also covers a recycled holder whose previous row had chips.
            itemView.findViewById<LinearLayout>(R.id.iquickinfotags).visibility = View.GONE
        }
    }

    /**
     * Shows the best available address, with an optional " - prefix" suffix, as a tinted clickable
     * line. A click opens the detail screen with the given position and best-deal strings.
     */
    private fun bindAddress(
        position: Int,
        activity: Activity,
        model: ResultPageModel,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String,
        bd_msg: String,
        bd_caption: String
    ) {
        try {
            // Picks the first valid value in order primary, secondary, then plain address. For
            // example, an invalid primaryAddress and a valid secondaryAddress gives the secondary
            // one, and the plain address is used without a validity check.
            val address = when {
                HomepageUtils.isValidString(model.primaryAddress) ->
                    model.primaryAddress
                HomepageUtils.isValidString(model.secondaryAddress) ->
                    model.secondaryAddress
                else ->
                    model.address
            }

            if (HomepageUtils.isValidString(address)) {
                val ssb = SpannableStringBuilder()
                // The address is parsed as HTML, so markup in it renders as styled text; the
                // trailing space separates it from the prefix appended next.
                val ss = SpannableString(Html.fromHtml("$address "))
                val fcs = ForegroundColorSpan(ContextCompat.getColor(activity, R.color.publicProfile_secondarty))
                ss.setSpan(fcs, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The secondary colour and the clickable span both cover the whole address, so
                // touching any part of it counts as a tap on the span.
                ss.setSpan(AltColorClickableSpan(), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(ss)
                // The prefix is appended only when it is non-blank after trimming, e.g. "Near
                // Park" becomes " - Near Park " after the address text.
                val searchPrefix = model.searchPrefix!!.trim { it <= ' ' }
                if (searchPrefix.isNotEmpty()) {
                    val ssPref = SpannableString(" - $searchPrefix ")
                    ssb.append(ssPref)
                }
                // LinkMovementMethod lets the clickable span inside the text receive touch events;
                // without it the span would not react.
                itemView.findViewById<TextView>(R.id.icomp_address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.icomp_address).setText(ssb, TextView.BufferType.SPANNABLE)
                itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.VISIBLE
            } else if (model.searchPrefix != null && model.searchPrefix?.trim()?.isNotEmpty() == true) {
                // No valid address: the line shows only the " - prefix " part, built the same way
                // as in the branch above.
                val searchPrefixCus = model.searchPrefix!!.trim { it <= ' ' }
                val ssb = SpannableStringBuilder()
                if (searchPrefixCus.isNotEmpty()) {
                    val ssPref = SpannableString(" - $searchPrefixCus ")
                    ssb.append(ssPref)
                }
                itemView.findViewById<TextView>(R.id.icomp_address).movementMethod = LinkMovementMethod.getInstance()
                itemView.findViewById<TextView>(R.id.icomp_address).setText(ssb, TextView.BufferType.SPANNABLE)
                itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.GONE
            }
            // The listener is set whichever branch ran, including when the view was hidden, and it
            // always calls onAddressClick with this bind's arguments.
            itemView.findViewById<TextView>(R.id.icomp_address).setOnClickListener {
                onAddressClick(
                    this, position, model, activity, bestDealOriginText,
                    bestDealText, bestdeal, bd_msg, bd_caption, it
                )
            }
        } catch (ignored: Exception) {
            // Any exception during binding hides the address line, so no partly built text is left
            // visible.
            itemView.findViewById<TextView>(R.id.icomp_address).visibility = View.GONE
        }

    }

    /**
     * Builds one coloured label per result tag in the resulttagi strip. A tag with an image shows
     * the image instead of its text label.
     */
    private fun bindResultTags(model: ResultPageModel) {
        val tagList = model.tag
        if (tagList != null && tagList.size >= 1) {
            try {
                val tag2 = "here tag2 $tagList"
                // Cleared first so tags from the row this holder showed earlier do not remain.
                itemView.findViewById<LinearLayout>(R.id.resulttagi).removeAllViews()
                val qtlength = tagList.size
                for (i in 0 until qtlength) {
                    val tag21 = "here tag21 $i " + tagList[i].tagName
                    val ftv =
                        LayoutInflater.from(activity).inflate(R.layout.ires_tag_item, null)
                    val tv_quick = ftv.findViewById<TextView>(R.id.tag_text)
                    val tag_img = ftv.findViewById<ImageView>(R.id.tag_img)
                    // Each label gets a fresh copy of the rounded background, tinted with the
                    // tag's bgColour. Color.parseColor throws on a malformed value, and the catch
                    // then stops the remaining tags.
                    tv_quick.setBackgroundResource(R.drawable.icomp_holo_tag)
                    (tv_quick.background as GradientDrawable).setColor(Color.parseColor(tagList[i].bgColour))
                    tv_quick.setTextColor(Color.parseColor(tagList[i].txtColour))
                    tv_quick.text = tagList[i].tagName
                    if (tagList[i].tagImage != null
                        && tagList[i].tagImage!!.trim { it <= ' ' }.isNotEmpty()
                    ) {
                        // URLs containing ".gif" are played once through Ion; other images go
                        // through the shared loader with rounded scaling.
                        if (tagList[i].tagImage!!.contains(".gif")) {
                            Ion.with(tag_img).error(0).animateGif(AnimateGifMode.ANIMATE_ONCE)
                                .load(tagList[i].tagImage)
                                .withBitmapInfo()
                        } else {
                            ImageLoader.getInstance().loadImageOrGif(tag_img, tagList[i].tagImage, 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL)
                        }
                        // When an image is present, the text label is hidden so only the image
                        // represents the tag.
                        tv_quick.visibility = View.GONE
                    }
                    itemView.findViewById<LinearLayout>(R.id.resulttagi).addView(ftv)
                    itemView.findViewById<LinearLayout>(R.id.resulttagi).visibility = View.VISIBLE
                    // The enclosing inode3lay is made visible too, because the tag strip sits
                    // inside it.
                    itemView.findViewById<LinearLayout>(R.id.inode3lay).visibility = View.VISIBLE
                }

            } catch (ignored: Exception) {
            }
        } else {
            // Only the tag strip is hidden here; inode3lay keeps whatever visibility it had.
            itemView.findViewById<LinearLayout>(R.id.resulttagi).visibility = View.GONE
        }
    }

    /**
     * Adds one row per info item to iinfolay. Depending on which of tagText and desc are present,
     * a row shows a styled title plus description in one two-line text, the description alone, or
     * the title alone. Every row's title text opens the detail screen through ResultClickListener.
     */
    private fun bindInfoItems(
        position: Int, activity: Activity, model: ResultPageModel, bestDealOriginText: String,
        bestDealText: String, bestdeal: String, bd_msg: String, bd_caption: String
    ) {
        val infotitem = model.infoArrayList
        if (infotitem != null && infotitem.size >= 1) {
            val herer_data = "heere data $infotitem"
            try {
                // One builder is shared by all iterations and cleared at the end of each, so it
                // holds only the current item's title and description.
                val ssb = SpannableStringBuilder()
                ssb.clear()
                itemView.findViewById<LinearLayout>(R.id.iinfolay).removeAllViews()
                val qtlengthei = infotitem.size
                for (i in 0 until qtlengthei) {
                    val ftv =
                        LayoutInflater.from(this.activity).inflate(R.layout.iinfo_item, null)
                    val tv_info = ftv.findViewById<TextView>(R.id.iquick_text)
                    val iv_info = ftv.findViewById<ImageView>(R.id.iquick_img)
                    val tv_info_desc = ftv.findViewById<TextView>(R.id.iquick_desc)

                    // The title gets a 12dp size converted to pixels with the display density,
                    // e.g. density 2.0 gives a 24px span, plus a font span and an optional colour
                    // from tagTextColor.
                    if (infotitem[i].tagText != null && infotitem[i].tagText?.trim()?.isNotEmpty() == true) {
                        val ss = SpannableString(infotitem[i].tagText + " ")

                        ss.setSpan(
                            AbsoluteSizeSpan((12 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()),
                            0,
                            ss.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        ss.setSpan(
                            com.velrevan.search.jdmart.FontSpan(13),
                            0,
                            ss.length,
                            0
                        );
                        if (infotitem[i].tagTextColor != null && infotitem[i].tagTextColor?.trim()?.isNotEmpty() == true) {
                            ss.setSpan(
                                ForegroundColorSpan(Color.parseColor(infotitem[i].tagTextColor)),
                                0,
                                ss.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        ssb.append(ss)
                    }
                    // With both title and description, the description (11dp, HTML-parsed) is
                    // appended to the title so both flow in tv_info, which is capped at 2 lines
                    // with an end ellipsis.
                    if (infotitem[i].tagText != null && infotitem[i].tagText?.trim()?.isNotEmpty() == true &&
                        infotitem[i].desc != null && infotitem[i].desc?.trim()?.isNotEmpty() == true
                    ) {
                        // quotes equal to "1" wraps the description in double quotes before HTML
                        // parsing; any other value, or none, leaves it unquoted.
                        val ss = if (infotitem[i].quotes != null && infotitem[i].quotes?.trim()?.isNotEmpty() == true) {
                            if (infotitem[i].quotes == "1") {
                                SpannableString(Html.fromHtml("\"" + infotitem[i].desc + "\""))
                            } else {
                                SpannableString(Html.fromHtml("" + infotitem[i].desc))
                            }
                        } else {
                            SpannableString(Html.fromHtml("" + infotitem[i].desc))
                        }
                        ss.setSpan(
                            AbsoluteSizeSpan((11 * VectorApp.getInstance().getResources().getDisplayMetrics().density).toInt()),
                            0,
                            ss.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        ss.setSpan(FontSpan(14), 0, ss.length, 0)
                        ssb.append(ss)
                        tv_info.movementMethod = LinkMovementMethod.getInstance()
                        tv_info.setText(ssb, TextView.BufferType.SPANNABLE)
                        tv_info.maxLines = 2
                        tv_info.ellipsize = TextUtils.TruncateAt.END
                        tv_info_desc.visibility = View.GONE
                    } else if (infotitem[i].desc != null && infotitem[i].desc?.trim()?.isNotEmpty() == true) {
                        // Description only: it goes into tv_info_desc as plain text, not parsed as
                        // HTML, and the title view is hidden.
                        if (infotitem[i].quotes != null && infotitem[i].quotes?.trim()?.isNotEmpty() == true) {
                            if (infotitem[i].quotes == "1") {
                                tv_info_desc.text = infotitem[i].desc

                                // Only quoted descriptions get the layout listener, which is given
                                // the model and the item index i.
                                tv_info_desc.viewTreeObserver.addOnGlobalLayoutListener(
                                    EllipsizeTextListener(tv_info_desc, model, i)
                                )

                                tv_info_desc.visibility = View.VISIBLE
                                tv_info.visibility = View.GONE
                            } else {
                                tv_info_desc.text = infotitem[i].desc
                                tv_info_desc.visibility = View.VISIBLE
                                tv_info.visibility = View.GONE
                            }
                        } else {
                            tv_info_desc.text = infotitem[i].desc
                            tv_info_desc.visibility = View.VISIBLE
                            tv_info.visibility = View.GONE
                        }
                    } else {
                        //here item title
                        tv_info.movementMethod = LinkMovementMethod.getInstance()
                        // No description: tv_info shows the builder, which holds the styled title
                        // when tagText is non-blank and is empty otherwise.
                        tv_info.setText(ssb, TextView.BufferType.SPANNABLE)
                        tv_info.visibility = View.VISIBLE
                        tv_info_desc.visibility = View.GONE
                    }
                    // Clearing here keeps this item's spans out of the next row; the TextView
                    // keeps its own copy from setText with BufferType.SPANNABLE.
                    ssb.clear()

                    if (infotitem[i].icon != null && infotitem[i].icon!!.trim { it <= ' ' }.isNotEmpty()) {
                        ImageLoader.getInstance().loadImageOrGif(
                            iv_info, infotitem[i].icon, 0, 0, ImageLoader.SCALE_NONE, 0, Priority.NORMAL
                        )
                    }
                    // Each row gets its own listener instance carrying this bind's position, model
                    // and best-deal strings.
                    tv_info.setOnClickListener { view ->
                        onAddressClick(this, position, model, activity, bestDealOriginText,
                            bestDealText, bestdeal, bd_msg, bd_caption, view)
                    }

                    itemView.findViewById<LinearLayout>(R.id.iinfolay).addView(ftv)
                    itemView.findViewById<LinearLayout>(R.id.iinfolay).visibility = View.VISIBLE
                }
            } catch (ignored: Exception) {
                val herer_data3 = "heere data 3 $ignored"
            }
        } else {
            // A null or empty info list hides the whole info block for this row.
            itemView.findViewById<LinearLayout>(R.id.iinfolay).visibility = View.GONE
        }
    }

    /**
     * Click helpers shared by all holders; each receives the holder explicitly and forwards to its
     * handleResultClick.
     */
    companion object {
        /**
         * Opens the detail screen for the row, passing 0 as the second argument and the model's
         * orig_image_tag. The clicked view is accepted but not used.
         */
        private fun onAddressClick(
            holder: ResultPageViewHolder,
            position: Int,
            resultPageModel: ResultPageModel,
            activity: Activity,
            bestDealOriginText: String,
            bestDealText: String,
            bestdeal: String,
            bd_msg: String,
            bd_caption: String,
            view: View
        ) {
            holder.handleResultClick(
                position,
                0,
                resultPageModel.orig_image_tag,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestdeal,
                bd_msg,
                bd_caption
            )
        }

        /**
         * Forwards to handleResultClick with exactly the same arguments as onAddressClick, so a tag tap
         * opens the same detail screen.
         */
        private fun onTagClick(
            holder: ResultPageViewHolder,
            position: Int,
            resultPageModel: ResultPageModel,
            activity: Activity,
            bestDealOriginText: String,
            bestDealText: String,
            bestdeal: String,
            bd_msg: String,
            bd_caption: String,
            view: View
        ) {
            holder.handleResultClick(
                position,
                0,
                resultPageModel.orig_image_tag,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestdeal,
                bd_msg,
                bd_caption
            )
        }

        /**
         * Also forwards to handleResultClick with the same arguments, so the best-deal strings reach the
         * detail screen unchanged.
         */
        private fun onBestDealClick(
            holder: ResultPageViewHolder,
            position: Int,
            resultPageModel: ResultPageModel,
            activity: Activity,
            bestDealOriginText: String,
            bestDealText: String,
            bestdeal: String,
            bd_msg: String,
            bd_caption: String,
            view: View
        ) {
            holder.handleResultClick(
                position,
                0,
                resultPageModel.orig_image_tag,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestdeal,
                bd_msg,
                bd_caption
            )
        }
    
        /**
         * Helpers that smooth-scroll the holder's inner tab list, which they find by id in its item
         * view, to a fixed adapter position.
         */
        private fun scrollToThirdTab(holder: ResultPageViewHolder) {
            val recyclerView: RecyclerView = holder.itemView.findViewById(R.id.infoTabRecyclerimagetype)
            // Adapter positions start at zero, so 3 targets the fourth item of the tab list.
            recyclerView.smoothScrollToPosition(3)
        }

        private fun scrollToFirstTab(holder: ResultPageViewHolder) {
            val recyclerView: RecyclerView = holder.itemView.findViewById(R.id.infoTabRecyclerimagetype)
            recyclerView.smoothScrollToPosition(0)
        }
    }


    /*
     * Decides when a result row may offer a review prompt, using dates saved in preferences, and
     * handles taps on a result's main button. A tap first logs an analytics event and a lead. It then
     * reads the first vertical entry's button fields and, when there are several button URLs, builds
     * one JSON option per URL. Finally it routes the tap to a chooser dialog, a transaction deep link,
     * a payment flow or an internal web view. Each stage has its own try block, so failed logging or
     * list building never blocks navigation; only a failure while reading the button fields cancels
     * the tap.
     *
     * This excerpt of the view holder shows part of its class. It covers the review prompt
     * check and the handling of a result button click. The members it uses from other parts
     * are listed below, each as a signature.
     * 
     * fun openJdCashPayment(resultPageModel: ResultPageModel, activity: Activity)
     * fun getAdapter(): ResultInfoTabAdapter
     * fun callBack: ResultPageView
     */


    /**
     * Enables review on the adapter only when the "ResultInfoTabAdapter" preference holds today's
     * date in the "dd-MMM-yyyy" pattern with English month names.
     */
    private fun showReviewPrompt() {
        AppLogger2.logMessage("show review called")
        val mResultTabAdapterDate = PrefUtil.getString(
            VectorApp.getInstance(),
            "ResultInfoTabAdapter",
            ""
        )
        // Today is formatted and then parsed again, which drops the time of day. Both sides of the
        // == check are therefore midnight Date values that compare equal on the same calendar day.
        val today = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale("en"))
        val todaydate = dateFormat.format(today)
        // The emptiness check comes first because parsing the empty default with SimpleDateFormat
        // would throw ParseException.
        if (mResultTabAdapterDate.isNotEmpty() && dateFormat.parse(todaydate) == dateFormat.parse(
                mResultTabAdapterDate
            )
        ) {
            val mResultTabAdapterReviewDate = PrefUtil.getString(
                VectorApp.getInstance(),
                "ResultInfoTabAdapterReview",
                ""
            )

            // A missing review date, stored as the empty default, is enough to enable the prompt.
            if (mResultTabAdapterReviewDate.isEmpty()) {
                adapter!!.setReviewEnabled(true)
            } else if (dateFormat.parse(todaydate).before(dateFormat.parse(mResultTabAdapterReviewDate))) {
                adapter!!.setReviewEnabled(true)
            }

        }
    }

    /**
     * pos is copied into every option object as "position"; nothing else here reads it.
     */
    private fun onButtonClick(resultPageModel: ResultPageModel, activity: Activity, pos: Int) {
        try {
            val eventProps = LinkedHashMap<String, String>()
            // The key value and the event name both join "results_page" and the button text with
            // no separator, so button text "Book" gives "results_pageBook". If verticalData is
            // empty, indexing it throws, and the catch ends only this logging step.
            eventProps["click"] =
                "results_page" + resultPageModel.verticalData[0].button_text
            VectorApp.getInstance().logAnalyticsEvent(
                activity,
                eventProps,
                "results_page" + resultPageModel.verticalData[0].button_text
            )
        } catch (e: Exception) {
        }
        try {
            // The two branches differ only in the source label, "map_rsltpge" inside MainActivity
            // and "rsltpge" elsewhere. relatedSearchId must parse as a JSON object string; if it
            // does not, the constructor throws and no lead is sent.
            if (activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(resultPageModel.leadSource)
                val extraData = JSONObject(resultPageModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.title,
                    resultPageModel.leadName,
                    resultPageModel.searchId,
                    resultPageModel.searchReferral,
                    resultPageModel.city,
                    resultPageModel.address,
                    resultPageModel.verticalData[0].li,
                    "map_rsltpge",
                    extraData,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setLeadSource(resultPageModel.leadSource)
                val extraData = JSONObject(resultPageModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.title,
                    resultPageModel.leadName,
                    resultPageModel.searchId,
                    resultPageModel.searchReferral,
                    resultPageModel.city,
                    resultPageModel.address,
                    resultPageModel.verticalData[0].li,
                    "rsltpge",
                    extraData,
                    "2"
                )
            }
        } catch (e: Exception) {
        }
        // These vals are assigned inside the next try. Because the catch returns early, they are
        // always assigned before they are used below.
        val url: String?
        val inappurl: String?
        val tp: String?
        val aggregatorCall: String?
        val jsonArray: ArrayList<JSONObject>
        // If this step fails, for example because button_url is empty, the tap ends with no
        // navigation.
        try {
            AnalyticsTracker.getInstance()
                .logButtonClick("rsltpge", resultPageModel.verticalData[0].button_text)

            url = resultPageModel.verticalData[0].button_url[0].url
            inappurl = resultPageModel.verticalData[0].inapp
            tp = resultPageModel.verticalData[0].tp
            aggregatorCall =
                resultPageModel.verticalData[0].aggregatorCall
            jsonArray = ArrayList()
        } catch (e: Exception) {
            return
        }
        try {
            // Options are built only when there are two or more URLs. Each option copies one
            // button entry plus the listing context, with ll and li fixed. If a put throws
            // partway, the objects already added stay in the list.
            if (resultPageModel.verticalData[0].button_url.size > 1) {
                for (i in resultPageModel.verticalData[0].button_url.indices) {
                    val jsonObject = JSONObject()
                    jsonObject.put(
                        "text",
                        resultPageModel.verticalData[0].button_url[i].text
                    )
                    jsonObject.put(
                        "dsc",
                        resultPageModel.verticalData[0].button_url[i].dsc
                    )
                    jsonObject.put(
                        "url",
                        resultPageModel.verticalData[0].button_url[i].url
                    )
                    jsonObject.put(
                        "img",
                        resultPageModel.verticalData[0].button_url[i].img
                    )
                    jsonObject.put("city", resultPageModel.city)
                    jsonObject.put("area", resultPageModel.address)
                    jsonObject.put("paidstatus", resultPageModel.paidStatus)
                    jsonObject.put("searchid", resultPageModel.searchId)
                    jsonObject.put(
                        "searchrefferal",
                        resultPageModel.searchReferral
                    )
                    jsonObject.put("docid", resultPageModel.title)
                    jsonObject.put("cname", resultPageModel.cname)
                    jsonObject.put("position", pos)
                    jsonObject.put("ds", resultPageModel.ds)
                    jsonObject.put("ll", "rsltpge")
                    jsonObject.put("li", "website_redirection")
                    jsonArray.add(jsonObject)
                }
            }
        } catch (e: Exception) {
        }
        try {
            // An aggregator entry with at least two options shows a chooser; for example, three
            // button_url entries give three objects and open the dialog. With a single URL,
            // jsonArray stays empty and the first URL goes to openTransactionLink instead.
            if (aggregatorCall != null && aggregatorCall == "1") {
                if (jsonArray.size > 1) {
                    DialogManager.showResultsDialog(
                        activity,
                        jsonArray,
                        ArrayList(),
                        inappurl,
                        tp,
                        aggregatorCall,
                        resultPageModel.title
                    )
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(
                        activity,
                        url,
                        resultPageModel.verticalData[0].button_text,
                        inappurl,
                        tp,
                        jsonArray
                    )
                }
            } else {
                // Non-aggregator entries go to the payment flow when jdcash is "1"; any other
                // value opens the first button URL in the internal web view under the button text.
                if ("1" == resultPageModel.verticalData[0].jdcash) {
                    openJdCashPayment(resultPageModel, activity)
                } else {
                    HomepageUtils.launchInternalWebview(
                        activity,
                        resultPageModel.verticalData[0].button_url[0].url,
                        resultPageModel.verticalData[0].button_text
                    )
                }
            }
        } catch (e: Exception) {
        }
    }




    /*
     * Handles the two user actions on one result-page listing: tapping one of its tabs and asking for
     * directions. A tab tap logs an analytics event and a leads impression through shared tracker
     * singletons. It then reads the tapped tab's button URL and flags, and builds a list of JSON
     * button entries and a phone list without repeats. With these it shows a call dialog, opens a
     * transaction link or launches an internal web view. Directions log an impression and start a
     * navigation intent, falling back to a dialog or a location permission request. The directions
     * path reads the activity and fromPage fields stored on the holder.
     *
     * Holds a single result page listing and handles its tab and direction actions.
     */

    /**
     * Runs the whole tab-click flow for the tab at position in the model's tab list. Tracking and
     * every action step sit in their own try blocks, so an exception there is caught and ignored
     * and the flow carries on. Only a failure while reading the tab's first button URL or its
     * flags ends the method before any navigation.
     */
    private fun handleTabClick(model: ResultPageModel, activity: Activity?, position: Int) {
        try {
            // The event key value and the event name are the same string; for example, a tab
            // tagged Menu gives results_pageMenu.
            val eventProps: Map<String, String> = LinkedHashMap()
            (eventProps as LinkedHashMap<String, String>)["click"] =
                "results_page" + model.getTabs()!!.get(position).getTagText()
            VectorApp.getInstance().logAnalyticsEvent(
                activity,
                eventProps,
                "results_page" + model.getTabs()!!.get(position).getTagText()
            )
        } catch (e: java.lang.Exception) {
        }
        // The impression source depends on the host: a MainActivity reports map_rsltpge, and any
        // other activity or a null one reports rsltpge. The lead info always comes from the first
        // vertical data entry of the model.
        if (activity != null) {
            try {
                if (activity is MainActivity) {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setDataCity(model.getAreaName())
                    // getRelatedSearchId must hold a JSON object string; otherwise the constructor
                    // throws and that impression is skipped.
                    val jsonObject = JSONObject(model.getRelatedSearchId())
                    leadsTracker.sendLeadsImpression(
                        callBack.getTitle(),
                        model.getCatId(),
                        model.getSearchId(),
                        model.getSearchReferral(),
                        model.getCity(), model.getAddress(),
                        (model?.getVerticalData()?.get(0) as VerticalDataBean).getLi(),
                        "map_rsltpge",
                        jsonObject, "2"
                    )
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setDataCity(model.getAreaName())
                    val jsonObject = JSONObject(model.getRelatedSearchId())
                    leadsTracker.sendLeadsImpression(
                        callBack.getTitle(),
                        model.getCatId(),
                        model.getSearchId(),
                        model.getSearchReferral(),
                        model.getCity(), model.getAddress(),
                        (model?.getVerticalData()?.get(0) as VerticalDataBean).getLi(),
                        "rsltpge",
                        jsonObject, "2"
                    )
                }
            } catch (e: java.lang.Exception) {
            }
        } else {
            try {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(model.getAreaName());
                val jsonObject = JSONObject(model.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    model.getCatId(),
                    model.getSearchId(),
                    model.getSearchReferral(),
                    model.getCity(), model.getAddress(),
                    (model?.getVerticalData()?.get(0) as VerticalDataBean).getLi(),
                    "rsltpge",
                    jsonObject, "2"
                )

            } catch (e: java.lang.Exception) {
            }
        }
        // Nullable holders filled inside the try below, so that a tab missing any of these values
        // ends the click early.
        var url: String? = null
        var inapp: String? = null
        var tp: String? = null
        var aggcall: String? = null

        try {
            AnalyticsTracker.getInstance().trackEvent("rsltpge", model.getTabs()!!.get(position).getTagText())
            // The !! throws when the tab has no button list, and get(0) throws when the list is
            // empty; either case returns from the method.
            url = model?.getTabs()?.get(position)?.getButton_url()!!.get(0).getUrl()
            inapp = model?.getTabs()?.get(position)?.getInapp()
            tp = model?.getTabs()?.get(position)?.getTp()
            aggcall = model?.getTabs()?.get(position)?.getAggregatorCall()
        } catch (e: java.lang.Exception) {
            return
        }

        // One entry per button of the tab, carrying that button's text, description, URL and image
        // together with listing context. The ll and li values are fixed to rsltpge and
        // website_redirection. If an exception stops the loop partway, the entries already added
        // are kept.
        var jsonArray: ArrayList<JSONObject> = ArrayList()
        try {
            val urlArray = model?.getTabs()?.get(position)?.getButton_url()
            if (urlArray!!.size > 0) {
                for (i in 0 until urlArray.size) {
                    val jsonTempObject = JSONObject()
                    jsonTempObject.put("text", urlArray!!.get(i).getText())
                    jsonTempObject.put("dsc", urlArray!!.get(i).getDsc())
                    jsonTempObject.put("url", urlArray!!.get(i).getUrl())
                    jsonTempObject.put("img", urlArray!!.get(i).getImg())
                    jsonTempObject.put("city", model?.getCity())
                    jsonTempObject.put("area", model?.getAddress())
                    jsonTempObject.put("paidstatus", model?.getPaidStatus())
                    jsonTempObject.put("searchid", model?.getSearchId())
                    jsonTempObject.put("searchrefferal", model?.getSearchReferral())
                    jsonTempObject.put("docid", model?.getTitle())
                    jsonTempObject.put("cname", model?.getCompanyName())
                    jsonTempObject.put("position", position)
                    jsonTempObject.put("ds", model?.getDs())
                    jsonTempObject.put("ll", "rsltpge")
                    jsonTempObject.put("li", "website_redirection")
                    jsonArray.add(jsonTempObject)
                }
            }

        } catch (e: Exception) {
        }

        // phoneNumberList is passed to the call dialog; contactList holds the raw number strings
        // seen so far and is used only for the repeat check.
        val phoneNumberList: ArrayList<PhoneNumberData> = ArrayList()
        val contactList = ArrayList<String>()

        try {
            // Order matters: v numbers are added first without a repeat check, then toll-free,
            // contact and mobile numbers skip any string already present. For example, v as 123
            // and m as 123,456 give two entries: 123 from v and 456 from m. The check compares the
            // untrimmed piece, so " 123" counts as a new number.
            if (model.getAn() != null) {
                val an = model.getAn()
                addPhoneNumbers(an?.value, PhoneNumberData.vNumberType, model, phoneNumberList, contactList, false)
                addPhoneNumbers(an?.title, PhoneNumberData.tollFreeType, model, phoneNumberList, contactList, true)
                addPhoneNumbers(an?.label, PhoneNumberData.contactType, model, phoneNumberList, contactList, true)
                addPhoneNumbers(an?.message, PhoneNumberData.mobileType, model, phoneNumberList, contactList, true)
            }
        } catch (e: Exception) {
        }

        try {
            // With aggcall equal to "1", the call dialog opens when button entries exist, and
            // otherwise the first button URL opens as a transaction link. Any other aggcall value
            // opens the first button URL in the internal web view.
            if (aggcall == "1") {
                if (jsonArray.size > 0) {
                    DialogManager.showResultsDialogForHolder(
                        activity,
                        jsonArray,
                        phoneNumberList,
                        inapp,
                        tp,
                        aggcall,
                        model.getTitle(),
                        model as ResultPageData, position, this
                    )
                } else {
                    DeepLinkRouter.getInstance().openTransactionLink(activity, url, model!!.getTabs()?.get(position)?.getTagText(), inapp, tp, jsonArray);
                }
            } else {
                HomepageUtils.launchInternalWebview(activity, model.getTabs()?.get(position)?.getButton_url()!![0].getUrl(), model?.getTabs()?.get(position)?.getTagText())
            }
        } catch (e: Exception) {}
    }

    // Adds each comma separated number that is not blank; when checkDuplicate is set, numbers already added are skipped.
    private fun addPhoneNumbers(
        numberStr: String?,
        numberType: String,
        model: ResultPageModel,
        phoneNumberList: ArrayList<PhoneNumberData>,
        contactList: ArrayList<String>, checkDuplicate: Boolean
    ) {
        numberStr?.let {
            // A null string adds nothing. The trim treats every character at or below a space as
            // blank, so a string of only spaces or control characters also adds nothing.
            if (it.trim { ch -> ch <= ' ' }.equals("")) return
            it.split(",").forEach { number: String ->
                if (number.trim { ch -> ch <= ' ' }.equals("")) return@forEach
                if (checkDuplicate && contactList.contains(number)) return@forEach
                // Fields are filled exactly as assigned here: the number piece goes in extra, the
                // type in region, the listing title in name and the company name in number.
                val data = PhoneNumberData()
                data.extra = number
                data.region = numberType
                data.name = model.getTitle()
                data.number = model.getCompanyName()
                phoneNumberList.add(data)
                // The number is recorded even when checkDuplicate is false, so later calls that
                // use the check will skip it.
                contactList.add(number)
            }
        }
    }

    /**
     * Logs a Directions lead impression and then tries to open turn-by-turn navigation. This path
     * needs the activity field set: a null activity makes startActivity throw, which sends control
     * to the permission fallback.
     */
    private fun openDirections(model: ResultPageModel) {
        try {
            // The source is fromPage when it is non-empty, otherwise map_rsltpge for a
            // MainActivity host and rsltpge for any other host.
            if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(model.getAreaName())
                val jsonObject = JSONObject(model.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    model.getCatId(),
                    model.getSearchId(),
                    model.getSearchReferral(),
                    model.getCity(), model.getAddress(), "Directions",
                    if (!fromPage.isNullOrEmpty()) fromPage else "map_rsltpge", jsonObject, "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(model.getAreaName())
                val jsonObject = JSONObject(model.getRelatedSearchId())
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    model.getCatId(),
                    model.getSearchId(),
                    model.getSearchReferral(),
                    model.getCity(), model.getAddress(), "Directions",
                    if (!fromPage.isNullOrEmpty()) fromPage else "rsltpge", jsonObject, "2"
                )
            }
        } catch (e: java.lang.Exception) {

        }
        var intent: Intent? = null
        try {
            // Builds a navigation URI of the form google.navigation:q=a,b from two model values
            // and limits the intent to a fixed maps package. If no activity can handle it,
            // startActivity throws and the catch below runs.
            val gmmIntentUri = Uri.parse("google.navigation:q=${model.getImageUrl()},${model.getLongitude()}")
            intent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.google.android.apps.maps")
            activity!!.startActivity(intent)

        } catch (ex: Exception) {
            // Maps navigation could not be started
            val locationPermission =
                AndroidMPermissionSupport.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            // With fine location already granted, launchDialog is shown; without it, the
            // permission is requested with a fixed request code.
            if (locationPermission) {
                launchDialog()
            } else {
                DeepLinkRouter.requestLocationPermission(activity, 7777)
            }
        }
    }


    /*
     * Builds the action-button row of one search-result item in a RecyclerView. It clears the row,
     * resets the two button backgrounds, then recolors them from callBack.sponsoredItems. It then
     * chooses which buttons appear using resultPageModel.flag, the texts of resultPageModel.an,
     * resultPageModel.verticalData and callBack's best-price fields. Clicks are wired to dialCallAction,
     * onButtonClick or onBestPriceClick. Because a ViewHolder's itemView is reused for other rows, each
     * path sets visibility, text and click listeners explicitly rather than relying on what the
     * previous bind left behind.
     *
     * Holds one result row's views; bindButtons looks every view up again by id from itemView on each
     * call instead of caching them.
     */


    /**
     * Has three stages: hide the row and reset colors, apply colors from callBack.sponsoredItems,
     * then choose a layout. In the layout, icalllaychild1 is the left button (call, or vertical
     * CTA) and icalllaychild2 the right one (vertical CTA or best price). The whole body sits in
     * one try, so any exception stops the remaining steps silently and leaves the row as far as it
     * got.
     */
    private fun bindButtons(resultPageModel: ResultPageModel, activity: Activity, position: Int) {
        val marginValue = 11f
        val displayMetrics = VectorApp.getInstance().resources.displayMetrics
        // Turns the 11dp gap into pixels. At density 2.0 that is 22f, so rightMargin becomes 22.
        // At density 2.75 it is 30.25f, and toInt() truncates it to 30.
        val px = marginValue * (displayMetrics.density)
        try {

            // Everything starts hidden so a recycled row never shows buttons from the item it
            // displayed before; the branches below make visible only what this item needs.
            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility = View.GONE
            // Resets the fill of the inneritem layer in icalllaychild1 to "#FFFFFF". A color
            // applied for an earlier item therefore does not carry over when this item has no
            // spec. The local try means a background that is not a LayerDrawable, or a layer that
            // is not a GradientDrawable, only skips the reset.
            try {
                val calltabwhite = itemView.findViewById<RelativeLayout>(R.id.icalllaychild1)
                val calldrawablewhite = calltabwhite.background as LayerDrawable

                val redcolorwhite = calldrawablewhite.findDrawableByLayerId(R.id.inneritem) as GradientDrawable

                redcolorwhite.setColor(Color.parseColor("#FFFFFF"))
            } catch (e: Exception) {
            }

            // Does the same reset for icalllaychild2, in its own try so a failure on one button
            // does not block the other.
            try {
                val calltab = itemView.findViewById<RelativeLayout>(R.id.icalllaychild2)
                val calldrawable = calltab.background as LayerDrawable

                val redcolor = calldrawable.findDrawableByLayerId(R.id.inneritem) as GradientDrawable

                redcolor.setColor(Color.parseColor("#FFFFFF"))

            } catch (e: Exception) {
            }
            // The spec only recolors the buttons and never changes which ones are shown. An empty
            // or null list keeps the reset colors.
            if (callBack.sponsoredItems != null && callBack.sponsoredItems.size > 0) {
                if (callBack.sponsoredItems[0] != null) {
                    // The first spec entry targets the left button only when its extra equals
                    // "call". Any other value makes it color the right button instead.
                    if (callBack.sponsoredItems[0].extra.equals("call")) {
                        val debugText = "here data21 " + callBack.sponsoredItems[0].bgColor
                        // A blank bgColor skips the entry entirely, so its textColor is ignored
                        // too.
                        if (callBack.sponsoredItems[0].bgColor != null && callBack.sponsoredItems[0].bgColor.trim().length > 0) {
                            try {
                                val calltabwhite = itemView.findViewById<RelativeLayout>(R.id.icalllaychild1)
                                val calldrawablewhite = calltabwhite.background as LayerDrawable
                                val redcolorwhite = calldrawablewhite.findDrawableByLayerId(R.id.inneritem) as GradientDrawable
                                // Background, then label color, then icon tint. If
                                // Color.parseColor throws on textColor, the background already set
                                // stays and the two text tints keep their previous values.
                                redcolorwhite.setColor(Color.parseColor(callBack.sponsoredItems[0].bgColor))
                                itemView.findViewById<TextView>(R.id.icalltextnew).setTextColor(Color.parseColor(callBack.sponsoredItems[0].textColor))
                                itemView.findViewById<AppCompatImageView>(R.id.icallnew).setColorFilter(Color.parseColor(callBack.sponsoredItems[0].textColor))
                            } catch (e: Exception) {
                                val errorText = "here data211 " + e
                            }
                        }
                    } else {
                        val debugText = "here data21 " + callBack.sponsoredItems[0].bgColor
                        // With a non-"call" first entry, the right button's background and the
                        // igetprice label take its colors, and the left button keeps the reset
                        // fill.
                        if (callBack.sponsoredItems[0].bgColor != null && callBack.sponsoredItems[0].bgColor.trim().length > 0) {
                            try {
                                val calltab = itemView.findViewById<RelativeLayout>(R.id.icalllaychild2)
                                val calldrawable = calltab.background as LayerDrawable
                                val redcolor = calldrawable.findDrawableByLayerId(R.id.inneritem) as GradientDrawable
                                redcolor.setColor(Color.parseColor(callBack.sponsoredItems[0].bgColor))
                                itemView.findViewById<TextView>(R.id.igetprice).setTextColor(Color.parseColor(callBack.sponsoredItems[0].textColor))
                            } catch (e: Exception) {
                                val errorText = "here data0211 " + e
                            }
                        }
                    }
                }

                // Runs after the first entry, so when both entries carry a color the second one's
                // colors are the ones left on the right button.
                if (callBack.sponsoredItems.size > 1 && callBack.sponsoredItems[1] != null && callBack.sponsoredItems[1].bgColor != null && callBack.sponsoredItems[1].bgColor.trim().length > 0) {
                    try {
                        val calltab = itemView.findViewById<RelativeLayout>(R.id.icalllaychild2)
                        val calldrawable = calltab.background as LayerDrawable
                        val redcolor = calldrawable.findDrawableByLayerId(R.id.inneritem) as GradientDrawable
                        redcolor.setColor(Color.parseColor(callBack.sponsoredItems[1].bgColor))
                        itemView.findViewById<TextView>(R.id.igetprice).setTextColor(Color.parseColor(callBack.sponsoredItems[1].textColor))
                    } catch (e: Exception) {
                        val errorText = "here data311 " + e
                    }
                }
            }
            // Hides the row again so that each branch below starts from a known state and decides
            // for itself whether to show it.
            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
            // The call button can appear only when flag is exactly "1", an is non-null, and at
            // least one of its three texts is non-blank. Otherwise the code falls through to
            // branches that offer only the vertical and best-price buttons.
            if (resultPageModel.flag != null && resultPageModel.flag == "1") {
                if (resultPageModel.an != null) {
                    // For example, a title of "  " with a label "Call now" passes, because trim() empties
                    // only the first.
                    if (resultPageModel.an.title.trim().length > 0 || resultPageModel.an.label.trim().length > 0 || resultPageModel.an.message.trim().length > 0) {
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility = View.VISIBLE
                        // Only the first row of the list runs the connect-seller prompt check.
                        // Every other row hides that view explicitly, since a recycled row may
                        // previously have been row 0.
                        if (position == 0) {
                            HomepageUtils.checkDailyPrompt(itemView.findViewById<TextView>(R.id.text_message),
                                    itemView.findViewById<View>(R.id.iinclude_connect_seller),
                                    activity.getString(R.string.connect_seller_txt),
                                    "ResultPageNormalType")
                        } else
                            itemView.findViewById<View>(R.id.iinclude_connect_seller).visibility = View.GONE

                        // The label is replaced only when callText is non-blank; otherwise
                        // icalltextnew keeps whatever text it already shows.
                        if (callBack != null && callBack.areaName != null) {
                            if (callBack.areaName.trim().length > 0) {
                                itemView.findViewById<TextView>(R.id.icalltextnew).text = callBack.areaName
                            }
                        }
                        // When the item has vertical data, its first entry's button_text fills the
                        // right button, which sits beside the call button.
                        if (resultPageModel.verticalData!=null&&resultPageModel.verticalData.size>0){
                            itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            // weightSum follows the number of visible buttons in this row: 2f with
                            // both buttons, 1f with one.
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                            // The lambda captures this bind's resultPageModel, and setting it
                            // replaces any listener from an earlier bind.
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                onButtonClick(resultPageModel, activity, position)
                            }
                            // The gap between the two buttons is a right margin on the left
                            // button. It is written back through layoutParams so the view requests
                            // a new layout, and a parent that does not supply
                            // LinearLayout.LayoutParams only skips the margin.
                            try {
                                var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                lp.rightMargin=px.toInt()
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                            } catch (e: Exception) {
                            }
                        }else{
                            // Best price is offered only when callBack is non-null, its categoryId
                            // equals "1" and bestPriceText is non-blank. The same three-part test
                            // recurs in every branch below.
                            if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                                itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    onBestPriceClick(resultPageModel, activity, callBack.source, position)
                                }
                                try {
                                    var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                    lp.rightMargin=px.toInt()
                                    itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                                } catch (e: Exception) {
                                }
                            }
                            else{
                                // With nothing to pair, the call button fills the row alone.
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.GONE
                                // The right button's listener is removed here, so an earlier
                                // item's handler cannot fire from a hidden view.
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener(null)
                                try {
                                    var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                    // Setting the margin back to 0 undoes the gap a previous
                                    // two-button bind may have left on this recycled view.
                                    lp.rightMargin=0
                                    itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                                } catch (e: Exception) {
                                }
                            }
                        }

                        // Set after all the sub-branches, so in this path the left button always
                        // places the call, whichever right button was chosen.
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                            dialCallAction(this, resultPageModel, activity, position, it)
                        }
                    } else {
                        // Neither text is set: only the vertical and best price buttons are offered
                        if (resultPageModel.verticalData != null && resultPageModel.verticalData.size > 0) {
                            // The same test decides whether the vertical CTA and best price share
                            // the row, or whether one of them shows alone on the right.
                            if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                                // No call button is offered here, so the left button's
                                // icalltextnew label is reused for the vertical CTA text and its
                                // click opens that CTA instead of calling.
                                itemView.findViewById<TextView>(R.id.icalltextnew).text = resultPageModel.verticalData[0].button_text
                                itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    onBestPriceClick(resultPageModel, activity, callBack.source, position)
                                }
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                                    onButtonClick(resultPageModel, activity, position)
                                }
                                // Unlike the call path, this cast has no local try, so a
                                // ClassCastException ends the whole bind through the outer catch.
                                var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                                lp.rightMargin=px.toInt()
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                            } else {
                                // A lone vertical CTA is always shown on the right button, with
                                // the left one gone and the weightSum at 1f.
                                itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    onButtonClick(resultPageModel, activity, position)
                                }
                            }
                        } else {
                            // Without vertical data, only the best-price button can appear, alone
                            // on the right.
                            if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                                itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                                itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                    onBestPriceClick(resultPageModel, activity, callBack.source, position)
                                }
                            }
                            else{
                                // No call, vertical or best-price content leaves the whole row
                                // hidden.
                                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                            }
                        }
                    }
                } else {
                    // flag is "1" but an is null: the choice below matches the branch taken when
                    // flag is not "1".
                    if (resultPageModel.verticalData != null && resultPageModel.verticalData.size>0){
                        if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                            itemView.findViewById<TextView>(R.id.icalltextnew).text = resultPageModel.verticalData[0].button_text
                            itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                onBestPriceClick(resultPageModel, activity, callBack.source, position)
                            }
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                                onButtonClick(resultPageModel, activity, position)
                            }
                            var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                            lp.rightMargin=px.toInt()
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                        } else {
                            itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE

                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                onButtonClick(resultPageModel, activity, position)
                            }
                        }
                    } else {
                        // A best-price-only row again shows only the right button.
                        if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                            itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                            itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                                onBestPriceClick(resultPageModel, activity, callBack.source, position)
                            }
                        }
                        else{
                            // Neither vertical data nor best price is available, so the row stays
                            // hidden.
                            itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                        }
                    }
                }
            } else {
                // flag is null or not "1": no call button is offered. Vertical data with best
                // price gives two buttons, and either one alone sits on the right.
                if (resultPageModel.verticalData != null && resultPageModel.verticalData.size>0){
                    if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                        itemView.findViewById<TextView>(R.id.icalltextnew).text = resultPageModel.verticalData[0].button_text
                        itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 2f
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                            onBestPriceClick(resultPageModel, activity, callBack.source, position)
                        }
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).setOnClickListener {
                            onButtonClick(resultPageModel, activity, position)
                        }
                        var lp=  itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams as LinearLayout.LayoutParams
                        lp.rightMargin=px.toInt()
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).layoutParams=lp
                    } else {
                        itemView.findViewById<TextView>(R.id.igetprice).text = resultPageModel.verticalData[0].button_text
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE

                        // The lone right button opens the vertical CTA labelled with
                        // verticalData[0].button_text.
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                            onButtonClick(resultPageModel, activity, position)
                        }
                    }
                } else {
                    // Only best price is left to offer, shown on the right at weightSum 1f.
                    if (callBack != null && callBack.categoryId == "1" && callBack.source != null && callBack.source.trim().length > 0) {
                        itemView.findViewById<TextView>(R.id.igetprice).text = callBack.source
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility =View.VISIBLE
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).weightSum = 1f
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility =View.GONE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).visibility =View.VISIBLE
                        itemView.findViewById<RelativeLayout>(R.id.icalllaychild2).setOnClickListener {
                            onBestPriceClick(resultPageModel, activity, callBack.source, position)
                        }
                    }
                    else{
                        // Nothing to show for this item, so the row stays gone.
                        itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
        }
    }



    /*
     * Binds the horizontal info-tab strip of a search-result card and routes taps on its actions:
     * calls, enquiries, catalogue detail, sharing, reviews, directions and best price. bindInfoTabs
     * installs a ResultInfoTabAdapter and uses a stored date to decide whether the first row's call
     * option is on. handleTabAction sends a tapped TabInfoData, chosen by its numeric id, to the
     * matching handler. Many small handlers first post a DisablePauseEvent on the default EventBus and
     * then hand off to onButtonClick or onBestPriceClick, so the pause signal goes out before the next
     * screen opens. The fields activity, fromPage and expanded carry state between binds and taps.
     *
     * Members used here and declared in other parts of the class:
     * private fun showReviewPrompt()
     * private fun onButtonClick(model: ResultPageModel, activity: Activity, position: Int)
     * private fun handleTabClick(model: ResultPageModel, activity: Activity?, position: Int)
     * private fun openDirections(model: ResultPageModel)
     * fun openWriteReview(model: ResultPageModel)
     * fun openImage(position: Int, imageIndex: Int, imageTag: String, model: ResultPageModel, activity: Activity, bestDealOriginText: String, bestDealText: String, bestDeal: String, bdMsg: String, bdCaption: String)
     * fun handleCardClick(position: Int, imageIndex: Int, imageTag: String, model: ResultPageModel, activity: Activity?, bestDealOriginText: String, bestDealText: String, bestDeal: String, bdMsg: String, bdCaption: String, tab: TabInfoData)
     * fun shareResult(model: ResultPageModel)
     * fun handleCall(model: ResultPageModel, activity: Activity?, from: String, tag: String, position: Int)
     * fun shareToWhatsApp(model: ResultPageModel, position: Int, cta: String)
     * fun setAdapter2(adapter: ResultInfoTabAdapter)
     * fun onBestPriceClick(model: ResultPageModel, activity: Activity?, source: String, position: Int)
     * val adapter: ResultInfoTabAdapter
     * val callBack: ResultPageView
     */

    /**
     * Every key must be non-null. A null key throws at its !!, the catch discards the error, and
     * the strip keeps whatever adapter and visibility it had before.
     */
    private fun bindInfoTabs(model: ResultPageModel, activity: Activity, position: Int, searchKey: String?, cityKey: String?, categoryKey: String?, sourceKey: String?, referralKey: String?) {
        try {
            val mlayoutManager = LinearLayoutManager(this.activity)
            mlayoutManager.orientation = RecyclerView.HORIZONTAL
            itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).layoutManager = mlayoutManager
            if (model.tabs.size > 0) {
                // The new adapter is stored first, and the next line reads it back through the
                // adapter property.
                adapter = ResultInfoTabAdapter(this.activity!!, model, position, this, searchKey!!, cityKey!!, categoryKey!!, sourceKey!!, referralKey!!, itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype))
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).adapter = adapter
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).visibility = View.VISIBLE
                // An empty default means no date has been stored; a stored value must be in the
                // same dd-MMM-yyyy form, or df.parse throws and the rest of the bind is skipped.
                val oldTBTRefreshDate = PrefUtil.getStringDefault(VectorApp.getInstance(), "ResultInfoTabAdapter", "")
                val cal = Calendar.getInstance()
                val currentDateTime = cal.time
                val cur_locale = Locale("en")
                // An English locale keeps the month abbreviations the same on every device, so a
                // string written under one system language still parses under another.
                val df = SimpleDateFormat("dd-MMM-yyyy", cur_locale)
                val curntDate = df.format(currentDateTime)
                // On the first row, enable the call option when no date is stored or today is before the stored date
                if (oldTBTRefreshDate.isNotEmpty()) {
                    // Today is formatted and then parsed back, so both dates fall at midnight and
                    // before() compares whole days. A stored date equal to today gives false and
                    // leaves the call flag off; only a stored date at least one day later turns it
                    // on.
                    val currentDatePass = df.parse(curntDate)
                    val oldDate = df.parse(oldTBTRefreshDate)
                    val isBefore = currentDatePass.before(oldDate)
                    if (isBefore) {
                        if (position == 0) {
                            adapter!!.setCallEnabled(true)
                        }
                    }
                } else {
                    if (position == 0) {
                        adapter!!.setCallEnabled(true)
                    }
                }
                // The prompt is tied to the top row only, and the flag stops repeat prompts when
                // the holder is rebound.
                if (!expanded && position == 0) {
                    showReviewPrompt()
                    expanded = true
                }

                // When tabs are present the older call layouts are hidden, so the tab strip
                // replaces them.
                itemView.findViewById<LinearLayout>(R.id.icallnewlinear).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.icalllaychild1).visibility = View.GONE
            } else {
                // With no tabs the strip is hidden entirely; the call layouts keep their previous
                // visibility.
                itemView.findViewById<RecyclerView>(R.id.infoTabRecyclerimagetype).visibility = View.GONE
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Always opens image index 0, using the model's original image tag, and passes the deal texts
     * through unchanged.
     */
    private fun openImageView(holder: ResultPageViewHolder, position: Int, model: ResultPageModel, activity: Activity, bestDealOriginText: String, bestDealText: String, bestDeal: String, bampmsg: String, bannerCaption: String, view: View) {
        val imageTag = model.orig_image_tag
        holder.handleResultClick(position, 0, imageTag, model, activity, bestDealOriginText, bestDealText, bestDeal, bampmsg, bannerCaption)
    }

    /**
     * Forwards to onButtonClick and discards any exception it throws, so a failed open leaves the
     * user on the list.
     */
    private fun openDetailQuietly(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * The callback must be non-null, because !! throws otherwise and nothing here catches it. It
     * asks the callback to remove this model from the results.
     */
    private fun notifyItemSelected(cb: ResultPageView?, model: ResultPageModel, view: View) {
        cb!!.removeResultItem(model)
    }

    /**
     * Click target of the cash badge when it has no redirection URL: the tap is taken and nothing
     * opens.
     */
    private fun ignoreClick(view: View) {
    }

    /**
     * Does the same as openDetailQuietly: onButtonClick with any exception discarded.
     */
    private fun openGalleryQuietly(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Does the same as openDetailQuietly: onButtonClick with any exception discarded.
     */
    private fun openPhotosQuietly(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * The pause event is posted first and a failure there is only printed; onButtonClick still
     * runs in its own try, so the open does not depend on the post.
     */
    private fun openDirectionsLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Trimming drops every character up to a space, so control characters go too. For example, "
     * Call Now " becomes the tag "Call Now", while a text made only of spaces falls through to
     * "call".
     */
    private fun dialCallAction(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        // Use the trimmed call text as the tag when it is not blank, else "call"
        if (holder.callBack != null && holder.callBack.areaName != null) {
            if (holder.callBack.areaName.trim { it <= ' ' }.length > 0) {
                holder.handleCall(model, activity, holder.fromPage, holder.callBack.areaName.trim { it <= ' ' }, position)
                return
            }
        }
        holder.handleCall(model, activity, holder.fromPage, "call", position)
    }

    /**
     * Pause event first, with failures printed, then onButtonClick in a separate try that discards
     * errors.
     */
    private fun pauseThenOpenDetailLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * After the pause event, onBestPriceClick runs outside any try, so its exceptions reach the
     * caller.
     */
    private fun pauseThenOpenMenu(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * The post and onButtonClick share one try, so a failure while posting skips the open, and
     * both kinds of error are discarded.
     */
    private fun pauseThenOpenDetail(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Same sequence as pauseThenOpenMenu: pause event, then an unguarded onBestPriceClick with the
     * callback's source.
     */
    private fun pauseThenOpenMap(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event with failures printed, then onButtonClick with any exception discarded.
     */
    private fun pauseThenOpenPhotos(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            holder.onButtonClick(model, activity, position)
        } catch (_: Exception) {
        }
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenMenuLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenCoupons(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenGalleryLogged(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Pause event, then onBestPriceClick with the callback's source; exceptions from the latter
     * propagate.
     */
    private fun pauseThenOpenReviews(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        holder.onBestPriceClick(model, activity, holder.callBack.source, position)
    }

    /**
     * Only JSONException is caught. A failing put skips onBestPriceClick, and any other exception,
     * from the post or the click, propagates.
     */
    private fun pauseThenOpenListing(holder: ResultPageViewHolder, model: ResultPageModel, activity: Activity, position: Int, view: View) {
        try {
            val dataMap = JSONObject()
            dataMap.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(dataMap))
            holder.onBestPriceClick(model, activity, holder.callBack.source, position)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * The analytics failure is ignored, so the catalogue screen opens even if logging throws. The
     * bundle maps model.title to "docid" and always sets "bd" to "1".
     */
    public fun openTabDetail(activity: Activity?, model: ResultPageModel, position: Int, tab: TabInfoData?) {
        try {
            val map = LinkedHashMap<String, String>()
            map.put("click", "results_page_listing")
            VectorApp.getInstance().logAnalyticsEvent(activity, map, "results_page_listing")
        } catch (e: Exception) {
        }

        try {
            val catalogue = CatalogueFragment2()
            catalogue.setTabSearchHost(null)
            val bundle = Bundle()
            bundle.putString("docid".toString(), model.title)
            bundle.putString("name".toString(), model.name)
            bundle.putString("rating".toString(), model.rating)
            bundle.putString("area".toString(), model.address)
            bundle.putString("image".toString(), model.image)
            bundle.putString("totalRate".toString(), model.totalRate)
            bundle.putString("bd".toString(), "1".toString())

            try {
                // Both searchId and searchreferral must be non-null for the referral to be reused.
                // "abc" becomes "abc|list", while a referral that already contains "|list" is
                // replaced by "gen|list" rather than extended.
                if (model.searchId != null && model.searchreferral != null
                ) {
                    val lastString = model.searchreferral
                    if (!lastString.contains("|list")) {
                        bundle.putString("SEARCH_REFERRAL_TYPE", model.searchreferral + "|list")
                    } else {
                        bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list".toString())
                    }
                } else {
                    bundle.putString("SEARCH_REFERRAL_TYPE", "gen|list".toString())
                }

            } catch (ne: Exception) {
                // If building the referral throws, the raw searchreferral is stored as it is.
                bundle.putString("SEARCH_REFERRAL_TYPE", model.searchreferral)
            }
            if (this.fromPage.isNotEmpty() && this.fromPage.contains("sf".toString())
            ) {
                bundle.putString("from_page".toString(), "shp_dtl".toString())
            } else {
                bundle.putString("from_page".toString(), "lst".toString())
            }

            // The tab's params go into the bundle only when they are not blank after trimming; an
            // error reading them is ignored, and the screen opens without a tab.
            if (tab != null) {
                try {
                    if (tab.params.trim().length > 0) {
                        bundle.putString("tab", tab.params)
                    }
                } catch (e: Exception) {
                }

            }
            // The catalogue screen is opened with an empty JSON object as its extra data.
            VectorApp.getInstance().openFragmentScreen(activity, catalogue, bundle, DeepLinkRouter.catalogueScreen, JSONObject())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A pos of -1 skips the leads impression but still continues to the enquiry or login step. A
     * relatedSearchId that is not valid JSON makes the JSONObject constructor throw, and the
     * impression is then silently skipped.
     */
    public fun sendEnquiry(resultPageModel: ResultPageModel, pos: Int) {
        if (pos != -1) {
            try {
                if (activity != null && activity is MainActivity
                ) {
                    LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                    val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                    LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "sendenquiry", if (this.fromPage.length > 0) this.fromPage else "map_rsltpge", relatedSearchJson, "2")

                } else {
                    LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                    val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                    LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "sendenquiry", if (this.fromPage.length > 0) this.fromPage else "rsltpge", relatedSearchJson, "2")
                }

            } catch (e: Exception) {
            }

        }

        // A logged-in user goes straight to the mail enquiry screen; otherwise login starts with a
        // verification object that records this enquiry.
        val iscomplete = com.velrevan.search.homepage.HomepageUtils.isLoggedIn()
        if (iscomplete) {
            val intent = Intent(this.activity, SendEnquiryByMail::class.java)
            // ContractName falls back to the listing name when isNonEmpty rejects contractName.
            intent.putExtra("ContractName", if (com.velrevan.search.homepage.HomepageUtils.isNonEmpty(resultPageModel.contractName)) resultPageModel.contractName else resultPageModel.name)
            intent.putExtra("ContractAddress", resultPageModel.address)
            intent.putExtra("DocID", resultPageModel.title)
            intent.putExtra("City", resultPageModel.city)
            this.activity!!.startActivity(intent)
        } else {

            // The bundle passed along is empty; the callback starts the login activity, and the
            // verification JSON travels as a string extra.
            val intent = Intent(this.activity!!, LoginActivity::class.java)
            val bundle = Bundle()
            val verificationObj = JSONObject()
            verificationObj.put("calledFrom", "enquiry");
            verificationObj.put("pagefrom", AnalyticsEvents.nctPages);
            verificationObj.put("msgmodelpos", lastPosition);

            intent.putExtra("VERIFICATIONOBJ", verificationObj.toString())
            callBack.startActivityWithExtras(intent, bundle)
        }
    }

    /**
     * Dispatches on the tab's numeric id, and an id with no branch does nothing. Ids 3 and 1 pass
     * the tab's tagText on as the share or call tag.
     */
    public fun handleTabAction(tabInfoData: TabInfoData, resultPageModel: ResultPageModel, activity: Activity?, position: Int, bestDealOriginText: String, bestDealText: String, bestdeal: String, bd_msg: String, bd_caption: String) {

        when (tabInfoData.id) {
            20 -> {
                // Like openImageView, the card click always starts at image index 0 with the
                // original image tag, and it also passes the tapped tab.
                val imageTag = resultPageModel.orig_image_tag
                handleCardClick(position, 0, imageTag, resultPageModel, activity, bestDealOriginText, bestDealText, bestdeal, bd_msg, bd_caption, tabInfoData)
            }
            100 -> handleTabClick(resultPageModel, activity, position)
            50 -> onBestPriceClick(resultPageModel, activity, callBack.source, position)
            9 -> sendEnquiry(resultPageModel, position)
            5 -> openDirections(resultPageModel)
            4 -> {
                // Sharing happens first; the "share" leads impression that follows is best-effort,
                // and its errors are discarded. The MainActivity check reads the stored activity
                // field, not the activity parameter.
                shareResult(resultPageModel)
                try {
                    if (this.activity != null && this.activity is MainActivity
                    ) {
                        LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                        val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                        LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "share", if (this.fromPage.length > 0) this.fromPage else "map_rsltpge", relatedSearchJson, "2")

                    } else {
                        LeadsTracker.getInstance().setCatalogueId(resultPageModel.catalogueId)
                        val relatedSearchJson = JSONObject(resultPageModel.relatedSearchId)
                        LeadsTracker.getInstance().sendLeadsImpression(callBack.title, resultPageModel.searchQuery, resultPageModel.searchId, resultPageModel.searchreferral, resultPageModel.city, resultPageModel.address, "share", if (this.fromPage.length > 0) this.fromPage else "rsltpge", relatedSearchJson, "2")
                    }

                } catch (e: Exception) {
                }

            }
            3 -> shareToWhatsApp(resultPageModel, position, tabInfoData.tagText)
            2 -> openWriteReview(resultPageModel)
            1 -> handleCall(resultPageModel, activity, fromPage, tabInfoData.tagText, position)
        }
    }


    /*
     * Turns a tap on a search-result listing, or a tap on its write-review action, into analytics
     * events, a lead impression and navigation. handleResultClick first sends three independent
     * tracking calls, each in its own try block, and then picks one destination from the listing's
     * flags: an edit-business web page, a booking link, a tab detail, or a detail screen. The detail
     * screen opens through the landing helpers, or through an attached TabSearchCallback when one is
     * set. Both methods read shared search context (national category id, sort order, label, check-in
     * data) from callBack, so that context must be in place before a click is handled.
     *
     * Holds per-row navigation context; the fields below are read but never assigned in the code shown
     * here, so whatever sets them must do so before a click arrives.
     */

    constructor(itemView: View) : this(DataBindingUtil.bind<SearchResultsBinding>(itemView)!!)

    /**
     * Opens the write review screen for the given listing.
     */
    fun openWriteReview(resultPageModel: ResultPageModel) {
        // verified mirrors the login state, so the review screen opens only for a logged-in user;
        // every other user goes to verification instead.
        val isLoggedin = HomepageUtils.isLoggedIn()
        val verified = isLoggedin
        if (verified) {
            val args = Bundle()
            args.putBoolean("isTabToRate", true)
            // Tracking failures are swallowed so that the review screen still opens if the
            // analytics tracker throws.
            try {
                AnalyticsTracker.getInstance()
                    .trackEvent("Dtlpg", "Write_rev_btn_click")
            } catch (e: Exception) {
            }

            // The model's title is sent as doc_id; handleResultClick uses the same value as the
            // listing "id".
            args.putString("doc_id", resultPageModel.title)
            args.putString("business_name", resultPageModel.businessName)
            args.putString("business_area", resultPageModel.address)
            args.putString("paid_status", resultPageModel.paidStatus)
            args.putString("ds", resultPageModel.ds)
            args.putString("searchreferal", resultPageModel.searchReferral)
            args.putString("search_id", resultPageModel.searchId)
            // The category id comes from the shared search context in callBack, not from the
            // listing model.
            args.putString("national_cat_id", callBack.title)
            args.putBoolean("limitUpload", true)

            // All arguments travel nested in one Bundle under the "bundle" extra, so the receiving
            // screen must unpack them from that key.
            val i = Intent(activity, RatingAndReview::class.java)
            i.putExtra("bundle", args)
            // Requires the activity field to be set; the non-null assertion throws otherwise.
            activity!!.startActivity(i)
            // The transition override applies to the activity just started, so it has to come
            // right after startActivity.
            activity!!.overridePendingTransition(R.anim.slideindown, R.anim.no_slide)
        } else {
            // Reached only when not logged in, so this check always passes and verification starts
            // for the same listing.
            if (!HomepageUtils.isLoggedIn()) {
                startVerification(resultPageModel)
            }
        }
    }

    /**
     * Handles a tap on one listing. position is only forwarded to openTabDetail, and img_tag and
     * imagetype only reach the tab-search payload. bestDealOriginText is the category-name
     * fallback when the sort order is empty. bestDealText, bd_msg and bd_caption are included only
     * when bstdeal is non-blank.
     */
    fun handleResultClick(position: Int, imagetype: Int, img_tag: String, resultPageListModel: ResultPageModel, activity: Activity?, bestDealOriginText: String, bestDealText: String, bstdeal: String?, bd_msg: String, bd_caption: String) {
        // Each of the three tracking blocks is isolated, so a failure in one skips neither the
        // others nor the navigation that follows.
        try {
            val parameters = LinkedHashMap<String, String>()
            parameters.put("click", "results_page_listing")
            VectorApp.getInstance().logAnalyticsEvent(activity, parameters, "results_page_listing")
        } catch (e: Exception) {
        }

        try {
            val bundleEvent = Bundle()
            bundleEvent.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundleEvent.putString(AnalyticsEvents.interactionType, "card_click")
            bundleEvent.putString(AnalyticsEvents.interactionHeader, callBack.sortOrder)
            bundleEvent.putString(AnalyticsEvents.interactionText, resultPageListModel.businessName)
            println("Sam here applyFilter 2" + bundleEvent)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundleEvent)
        } catch (e: Exception) {
        }

        // Picks the impression source in priority order. A non-empty fromPage is sent as is, a
        // MainActivity host sends "map_rsltpge", and anything else sends "rsltpge"; for example,
        // fromPage "" in a MainActivity host gives "map_rsltpge".
        try {
            if (fromPage != null && !fromPage.isEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.areaName)
                // The JSONObject constructor throws on a null or malformed relatedSearchId; the
                // catch then drops the impression without any error.
                val searchIDJson = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(callBack.title, resultPageListModel.leadId, resultPageListModel.searchId, resultPageListModel.searchReferral, resultPageListModel.city, resultPageListModel.address, "listing", fromPage, searchIDJson, "2")
            } else if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.areaName)
                val searchIDJson = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(callBack.title, resultPageListModel.leadId, resultPageListModel.searchId, resultPageListModel.searchReferral, resultPageListModel.city, resultPageListModel.address, "listing", "map_rsltpge", searchIDJson, "2")
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setDataCity(resultPageListModel.areaName)
                val searchIDJson = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(callBack.title, resultPageListModel.leadId, resultPageListModel.searchId, resultPageListModel.searchReferral, resultPageListModel.city, resultPageListModel.address, "listing", "rsltpge", searchIDJson, "2")
            }
        } catch (ex: Exception) {
        }

        // Navigation needs a live host. A null or finishing activity makes the whole click do
        // nothing beyond tracking.
        if (activity != null && !activity.isFinishing) {
            // Destinations are checked in a fixed order: editable business, owner flag, rate flag,
            // then the detail screen. Only the first match runs.
            val edit = HomepageUtils.hasEditBusinessId(resultPageListModel.title)
            // The edit id must equal "1", ignoring case, so "1" qualifies and "0" or "" fall
            // through to the owner-flag check.
            if (edit != null && edit.length > 0 && edit.equals("1", true)) {
                var webUrl = HomepageUtils.findEditBusinessUrl(resultPageListModel.title)
                // When no stored edit URL exists, one is built by joining the business name and
                // title as query values.
                if (webUrl == null || webUrl.length <= 0) {
                    webUrl = "https://wap.listings.example/edit_list/index.php?cont=" + Uri.encode(resultPageListModel.businessName) + "&docid=" + resultPageListModel.title + "&owner=1&hide_header=1"
                }
                // App parameters are appended to whichever URL was chosen before the internal
                // webview loads it.
                HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(webUrl, activity), "")
                return
            } else if ("1" == resultPageListModel.ownerFlag) {
                if ("1" == resultPageListModel.premiumFlag) {
                    AnalyticsTracker.getInstance().trackLink(activity, resultPageListModel.bookingUrl, null, HomepageUtils.categoryId)
                } else {
                    HomepageUtils.launchInternalWebview(activity, resultPageListModel.bookingUrl, "")
                }
                return
            } else if ("1" == resultPageListModel.rateFlag) {
                openTabDetail(activity, resultPageListModel, position, null)
            } else {
                // activity is a parameter, so this check smart-casts it and allows the
                // MainActivity-only getters below.
                if (activity is MainActivity) {
                    val mDataObjectfinal = JSONObject()
                    // Any exception while building the payload or opening the landing tab ends the
                    // click silently, with no screen opened.
                    try {
                        mDataObjectfinal.put("selectedarea", resultPageListModel.selectedArea)
                        mDataObjectfinal.put(HomeActivity.valueKey, resultPageListModel.businessName)
                        mDataObjectfinal.put("id", resultPageListModel.title)
                        mDataObjectfinal.put(HomeActivity.dvalueKey, resultPageListModel.nameln)
                        mDataObjectfinal.put("CITY", resultPageListModel.city)
                        mDataObjectfinal.put("AREA", resultPageListModel.address)
                        mDataObjectfinal.put("AREALN", resultPageListModel.arealn)
                        mDataObjectfinal.put("searchrefferal", HomepageUtils.categoryId)
                        // Rating fields sit in their own try, so a failure there still leaves the
                        // identity and location keys in the payload.
                        try {
                            mDataObjectfinal.put("RATING", resultPageListModel.rating)
                            mDataObjectfinal.put("RATECOUNT", resultPageListModel.rateCount)
                            mDataObjectfinal.put("VERIFIED", resultPageListModel.verified)
                            mDataObjectfinal.put("RATECOLOR", resultPageListModel.rateColor)
                        } catch (e: Exception) {
                        }

                        // For example, fromPage "sf_list" gives "shp_dtl", while "" or "rsltpge"
                        // give "lst".
                        if (fromPage != null && !fromPage.isEmpty() && fromPage.contains("sf")) {
                            mDataObjectfinal.put("from_page", "shp_dtl")
                        } else {
                            mDataObjectfinal.put("from_page", "lst")
                        }
                        mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                        // When the search context's label is "1", the payload is flagged "abd" and
                        // carries a category id plus an "abdsearch" value, taken from the
                        // MainActivity host when present.
                        if (callBack != null && "1" == callBack.abdFlag) {
                            mDataObjectfinal.put("abd", true)
                            if (activity is MainActivity) {
                                mDataObjectfinal.put("N_CATID", activity.getNationalCatId())
                                mDataObjectfinal.put("abdsearch", activity.getENQUIRY_REQUEST_CODE())
                            } else {
                                mDataObjectfinal.put("N_CATID", callBack.title)
                                mDataObjectfinal.put("abdsearch", callBack.sortOrder)
                            }
                        }
                        // The second JSON object only sets the header type, so the landing tab
                        // opens with a detail header.
                        HomepageUtils.openLandingTab(mDataObjectfinal, JSONObject().apply {
                            put("header_type", "detail")
                        }, activity)
                    } catch (e: Exception) {
                    }

                } else {
                    try {
                        // With no tab-search host attached, a new landing screen is started and
                        // the method returns without touching tabSearch.
                        if (tabSearch == null) {

                            val mDataObjectfinal = JSONObject()
                            try {
                                // The display name prefers nameln when it is non-blank. For
                                // example, nameln "  " falls back to businessName.
                                if (resultPageListModel.nameln != null && resultPageListModel.nameln!!.trim().length > 0) {
                                    mDataObjectfinal.put(HomeActivity.valueKey, resultPageListModel.nameln)
                                } else {
                                    mDataObjectfinal.put(HomeActivity.valueKey, resultPageListModel.businessName)
                                }
                                mDataObjectfinal.put("id", resultPageListModel.title)
                                if (bstdeal != null) {
                                    // The trim removes every character at or below a space, so a
                                    // bstdeal of "\t " counts as empty and no best-deal keys are
                                    // added.
                                    val message = bstdeal.trim { it <= ' ' }
                                    if (message.length > 0) {
                                        mDataObjectfinal.put("bestdeal", bstdeal)
                                        mDataObjectfinal.put(DetailPageFragment.bdTextKey, bestDealText)
                                        mDataObjectfinal.put(DetailPageFragment.bdMsgKey, bd_msg)
                                        mDataObjectfinal.put(DetailPageFragment.bdCaptionKey, bd_caption)
                                    }
                                }

                                // The category name and id come from the MainActivity host when
                                // there is one, and otherwise from the shared search context.
                                if (activity is MainActivity) {
                                    mDataObjectfinal.put("category_name", activity.getSortOrder())
                                    mDataObjectfinal.put("nationalCatId", activity.getNationalCatId())
                                } else {
                                    // An empty or null sort order falls back to
                                    // bestDealOriginText; for example, sortOrder "" with origin
                                    // text "Pizza" sends "Pizza".
                                    mDataObjectfinal.put("category_name", if (callBack.sortOrder != null && callBack.sortOrder!!.length > 0) callBack.sortOrder else bestDealOriginText)
                                    mDataObjectfinal.put("nationalCatId", callBack.title)
                                }

                                mDataObjectfinal.put(DetailPageFragment.comingFromListPageKey, true)
                                mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                                val ii12 = JSONObject()
                                ii12.put("header_type", "detail")
                                val mLocalBundle = Bundle()
                                // The search context's baseActivity is passed as a Serializable
                                // extra under the header-tab key, alongside the JSON payload.
                                mLocalBundle.putSerializable(TabSearchFragment.Companion.getHeaderTabDataKey(), callBack.baseActivity)
                                // Unlike the MainActivity branch, this path also requires
                                // headerInfo to be non-null before adding the "abd" keys.
                                if (callBack != null && ("1" == callBack.abdFlag) && (callBack.headerInfo != null)) {
                                    mDataObjectfinal.put("abd", true)
                                    if (activity is MainActivity) {
                                        mDataObjectfinal.put("N_CATID", activity.getNationalCatId())
                                        mDataObjectfinal.put("abdsearch", activity.getENQUIRY_REQUEST_CODE())
                                    } else {
                                        mDataObjectfinal.put("N_CATID", callBack.title)
                                        mDataObjectfinal.put("abdsearch", callBack.sortOrder)
                                    }
                                    mDataObjectfinal.put("N_CATID", callBack.title)
                                }
                                HomepageUtils.startLandingActivity(mDataObjectfinal, ii12, activity, mLocalBundle)
                            } catch (e1: Exception) {
                                // On any failure the same object is refilled with a minimal set of
                                // keys and the landing screen is still started; keys put before
                                // the failure stay in the object.
                                mDataObjectfinal.put(HomeActivity.valueKey, resultPageListModel.businessName)
                                mDataObjectfinal.put("id", resultPageListModel.title)
                                mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                                val ii12 = JSONObject()
                                ii12.put("header_type", "detail")
                                val mLocalBundle = Bundle()
                                mLocalBundle.putSerializable(TabSearchFragment.Companion.getHeaderTabDataKey(), callBack.baseActivity)
                                HomepageUtils.startLandingActivity(mDataObjectfinal, ii12, activity, mLocalBundle)
                                e1.printStackTrace()
                            }
                            // This return keeps the tab-search handoff below from running when no
                            // host is attached.
                            return
                        }
                    } catch (e: Exception) {
                        // Any exception on the no-host path also ends the click, so the handoff
                        // below runs only after the null check has found a host.
                        return
                    }

                    // A tab search host is attached: hand the listing data to it instead of opening a new screen.
                    val mDataObjectfinal = JSONObject()
                    // A failure part-way through building the payload is swallowed, and the partly
                    // filled object is still passed to openDetailPage.
                    try {
                        mDataObjectfinal.put("selectedarea", resultPageListModel.selectedArea)
                        if (resultPageListModel.nameln != null && resultPageListModel.nameln!!.trim().length > 0) {
                            mDataObjectfinal.put(HomeActivity.valueKey, resultPageListModel.nameln)
                        } else {
                            mDataObjectfinal.put(HomeActivity.valueKey, resultPageListModel.businessName)
                        }
                        mDataObjectfinal.put(HomeActivity.dvalueKey, resultPageListModel.nameln)
                        mDataObjectfinal.put("id", resultPageListModel.title)
                        mDataObjectfinal.put("CITY", resultPageListModel.city)
                        mDataObjectfinal.put("AREA", resultPageListModel.address)
                        mDataObjectfinal.put("AREALN", resultPageListModel.arealn)
                        mDataObjectfinal.put("IMAGE", resultPageListModel.image)
                        // The tapped image tag and the image type travel with the payload, so the
                        // detail page can show the image that was tapped.
                        mDataObjectfinal.put("IMAGE_SELECTED", img_tag)
                        try {
                            mDataObjectfinal.put("RATING", resultPageListModel.rating)
                            mDataObjectfinal.put("RATECOUNT", resultPageListModel.rateCount)
                            mDataObjectfinal.put("VERIFIED", resultPageListModel.verified)
                            mDataObjectfinal.put("RATECOLOR", resultPageListModel.rateColor)
                        } catch (e: Exception) {
                        }
                        mDataObjectfinal.put(DetailPageFragment.imageTypeKey, imagetype)
                        mDataObjectfinal.put("fromlistpage", true)
                        mDataObjectfinal.put(DetailPageFragment.comingFromListPageKey, true)
                        mDataObjectfinal.put("searchrefferal", HomepageUtils.categoryId)
                        mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                        // Uses the same fromPage rule as the MainActivity branch: "sf" anywhere in
                        // fromPage gives "shp_dtl", otherwise "lst".
                        if (fromPage != null && !fromPage.isEmpty() && fromPage.contains("sf")) {
                            mDataObjectfinal.put("from_page", "shp_dtl")
                        } else {
                            mDataObjectfinal.put("from_page", "lst")
                        }
                        // "bestdeal" is written whatever its value, while the three best-deal text
                        // keys are added only when bstdeal has non-blank content.
                        mDataObjectfinal.put("bestdeal", bstdeal)
                        if (bstdeal != null) {
                            val message = bstdeal.trim { it <= ' ' }
                            if (message.length > 0) {
                                mDataObjectfinal.put(DetailPageFragment.bdTextKey, bestDealText)
                                mDataObjectfinal.put(DetailPageFragment.bdMsgKey, bd_msg)
                                mDataObjectfinal.put(DetailPageFragment.bdCaptionKey, bd_caption)
                            }
                        }
                        if (activity is MainActivity) {
                            mDataObjectfinal.put("category_name", activity.getSortOrder())
                            mDataObjectfinal.put("nationalCatId", activity.getNationalCatId())
                        } else {
                            mDataObjectfinal.put("category_name", if (callBack.sortOrder != null && callBack.sortOrder!!.length > 0) callBack.sortOrder else bestDealOriginText)
                            mDataObjectfinal.put("nationalCatId", callBack.title)
                        }
                        // Hotel-style results add stay dates. For example, resultType 1 with
                        // checkIn "12/03" adds checkin, checkout and resutType 1, while an empty
                        // checkIn adds none of them.
                        if (callBack.pageNumber == 1 && callBack.checkIn != null && callBack.checkIn!!.length > 0) {
                            mDataObjectfinal.put("checkin", callBack.checkIn)
                            mDataObjectfinal.put("checkout", callBack.checkOut)
                            mDataObjectfinal.put("resutType", 1)
                            DebugLog.logPair("alex", "result checkin ==" + callBack.checkIn + "checkout== " + callBack.checkOut)
                        }
                        DebugLog.logPair("alex", "result checkinmCallBack ==" + callBack.baseActivity)
                        // putOpt leaves the key out when baseActivity is null, instead of storing
                        // a null.
                        mDataObjectfinal.putOpt(TabSearchFragment.Companion.getHeaderTabDataKey(), callBack.baseActivity)
                        try {
                            mDataObjectfinal.put("RATING", resultPageListModel.rating)
                            mDataObjectfinal.put("RATECOUNT", resultPageListModel.rateCount)
                            mDataObjectfinal.put("VERIFIED", resultPageListModel.verified)
                        } catch (e: Exception) {
                        }
                        mDataObjectfinal.put("type", "detail")
                        mDataObjectfinal.put("defaulttype", "detail")
                        mDataObjectfinal.put("mcatflg", resultPageListModel.mcatFlag)
                        // Marks the search source, as the Java listing holder does.
                        mDataObjectfinal.put(HomeActivity.KEY_SEARCH_SOURCE, HomeActivity.SEARCH_SOURCE_VALUE)
                        // Here, too, the "abd" keys need label "1" and a non-null headerInfo.
                        if (callBack != null && ("1" == callBack.abdFlag) && (callBack.headerInfo != null)) {
                            mDataObjectfinal.put("abd", true)
                            if (activity is MainActivity) {
                                mDataObjectfinal.put("N_CATID", activity.getNationalCatId())
                                mDataObjectfinal.put("abdsearch", activity.getENQUIRY_REQUEST_CODE())
                            } else {
                                mDataObjectfinal.put("N_CATID", callBack.title)
                                mDataObjectfinal.put("abdsearch", callBack.sortOrder)
                            }
                            mDataObjectfinal.put("N_CATID", callBack.title)
                        }
                    } catch (e: Exception) {
                    }
                    try {
                        // Exceptions thrown by the host's detail opener are swallowed, so a failed
                        // handoff leaves the user on the result page.
                        tabSearch!!.showAdResponse(mDataObjectfinal)
                    } catch (e: Exception) {
                    }

                }
            }
        }
    }



    /*
     * Handles a tap on a search-result card by first sending tracking events and then opening the
     * screen the listing asks for. Each of the three tracking steps sits in its own try/catch, so a
     * failure in one never stops the others or the navigation. The destination is picked in a fixed
     * order: the edit-business flag, then web redirection, then tab redirection, and finally a detail
     * page. That detail page opens as a landing tab when hosted by MainActivity, through the tabSearch
     * callback when it is set, and as a landing activity otherwise. The fields tabSearch and fromPage
     * decide which detail route runs and which source tags are sent.
     */

    // Handles a tap on a result card and opens the matching screen.
    fun onCardClick(position: Int, imageIndex: Int, redirectionType: Int, img_tag: String, resultPageListModel: ResultPageModel, activity: Activity?, bestDealOriginText: String, bestDealText: String, bestDeal: String?, bd_msg: String, bd_caption: String) {

        // The listing click is logged first and swallows every exception, so analytics problems
        // never block the rest of the handler.
        try {
            val analyticsParams = LinkedHashMap<String, String>()
            analyticsParams["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, analyticsParams, "results_page_listing")
        } catch (e: Exception) {

        }

        // list page interaction event
        try {
            // Records a card_click interaction on the results page. The header is the callback's
            // sort order and the text is the listing name.
            val params = Bundle()
            params.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            params.putString(AnalyticsEvents.interactionType, "card_click")
            params.putString(AnalyticsEvents.interactionHeader, callBack.getSortOrder())
            params.putString(AnalyticsEvents.interactionText, resultPageListModel.getName())

            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, params)
        } catch (ignore: Exception) {

        }

        // Send leads impression data
        try {
            // The impression source is chosen by priority. For example, fromPage "sf_home" is sent
            // as is; an empty fromPage under MainActivity sends "map_rsltpge"; an empty fromPage
            // anywhere else sends "rsltpge".
            val currentFromPage = fromPage
            if (currentFromPage != null && currentFromPage.length > 0) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setTrackingData(resultPageListModel.getTrackingData())
                // JSONObject throws on extra data that is not valid JSON, and the catch below then
                // skips the impression without affecting navigation.
                val extradata = JSONObject(resultPageListModel.getExtraData())
                leadsTracker.sendLeadsImpression(callBack.getTitle(), resultPageListModel.getLeadId(), resultPageListModel.getLeadType(), resultPageListModel.getLeadSubType(), resultPageListModel.getLeadInfo(), resultPageListModel.getAddress(), "listing", fromPage, extradata, "2")
            } else {
                if (activity != null && activity is MainActivity) {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageListModel.getTrackingData())
                    val extradata = JSONObject(resultPageListModel.getExtraData())
                    leadsTracker.sendLeadsImpression(callBack.getTitle(), resultPageListModel.getLeadId(), resultPageListModel.getLeadType(), resultPageListModel.getLeadSubType(), resultPageListModel.getLeadInfo(), resultPageListModel.getAddress(), "listing", "map_rsltpge", extradata, "2")
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setTrackingData(resultPageListModel.getTrackingData())
                    val extradata = JSONObject(resultPageListModel.getExtraData())
                    leadsTracker.sendLeadsImpression(callBack.getTitle(), resultPageListModel.getLeadId(), resultPageListModel.getLeadType(), resultPageListModel.getLeadSubType(), resultPageListModel.getLeadInfo(), resultPageListModel.getAddress(), "listing", "rsltpge", extradata, "2")
                }
            }
        } catch (ex: Exception) {

        }

        // Navigation is skipped entirely for a null or finishing activity, so no screen is started
        // on a dying host.
        if (activity != null && !activity.isFinishing) {

            // When the edit-business check on the item's title yields "1", an internal webview
            // opens at the URL returned by findEditBusinessUrl. If that URL is null or empty, the
            // code builds one from the listing name and title instead. The URL passes through
            // appendAppParams before it is loaded.
            if (HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()) != null && HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()).length > 0 && HomepageUtils.hasEditBusinessId(resultPageListModel.getTitle()).equals("1", ignoreCase = true)) {
                HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(if (HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()) != null && HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()).length > 0) HomepageUtils.findEditBusinessUrl(resultPageListModel.getTitle()) else "https://wap.directory.example/edit_list/index.php?cont=" + Uri.encode(resultPageListModel.getName()) + "&docid=" + resultPageListModel.getTitle() + "&owner=1&hide_header=1", activity), "")
                // Returning here stops the web, tab and detail routes from also firing for the
                // same tap.
                return
            }

            // Web redirection takes precedence over tab redirection. The external flag decides
            // between opening the redirect URL outside the app and loading it in the internal
            // webview.
            if ("1" == resultPageListModel.getWebRedirection()) {
                // open in web
                if ("1" == resultPageListModel.getExternalWebRedirection()) {
                    AnalyticsTracker.getInstance().openExternalUrl(activity, resultPageListModel.getRedirectUrl(), null, HomepageUtils.categoryId)
                } else {
                    HomepageUtils.launchInternalWebview(activity, resultPageListModel.getRedirectUrl(), "")
                }
            } else {
                if ("1" == resultPageListModel.getTabRedirection()) {
                    // Tab-redirected listings go to openTabDetail with a null last argument; no
                    // header object is built on this path.
                    openTabDetail(activity, resultPageListModel, position, null)
                } else {
                    // Under MainActivity the detail page opens as a landing tab inside the current
                    // activity, rather than through the tabSearch callback or a new activity.
                    if (activity is MainActivity) {
                        try {
                            val headerInfo = JSONObject()
                            headerInfo.put("selectedarea", resultPageListModel.getSelectedArea())

                            // A non-blank localized name wins for valueKey; for example, a
                            // localized name of "  " trims to empty, so the plain name is used.
                            // dvalueKey always gets the localized value as is.
                            if (resultPageListModel.getNameln() != null && resultPageListModel.getNameln().trim().length > 0) {
                                headerInfo.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                            } else {
                                headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                            }
                            headerInfo.put("id", resultPageListModel.getTitle())
                            headerInfo.put(HomeActivity.dvalueKey, resultPageListModel.getNameln())

                            headerInfo.put("AREALN", resultPageListModel.getAreaLn())
                            headerInfo.put("searchrefferal", HomepageUtils.categoryId)

                            val currentFromPage = fromPage
                            // For example, fromPage "sf" or "x_sf_y" gives "shp_dtl", while "" or
                            // "list" gives "lst".
                            if (currentFromPage != null && currentFromPage.length > 0 && currentFromPage.contains("sf")) {
                                headerInfo.put("from_page", "shp_dtl")
                            } else {
                                headerInfo.put("from_page", "lst")
                            }
                            // Rating fields are wrapped separately, so a failing getter leaves
                            // them out but still opens the landing tab.
                            try {
                                headerInfo.put("RATING", resultPageListModel.getRating())
                                headerInfo.put("RATECOUNT", resultPageListModel.getRateCount())
                                headerInfo.put("VERIFIED", resultPageListModel.getVerified())
                                headerInfo.put("RATECOLOR", resultPageListModel.getRateColor())
                            } catch (e: Exception) {

                            }

                            // When the callback label is "1", the abd flag and the category fields
                            // are added, from the MainActivity host.
                            if (callBack != null && "1" == callBack.getAbdFlag()) {
                                headerInfo.put("abd", true)
                                if (activity is MainActivity) {
                                    headerInfo.put("N_CATID", activity.getNationalCatId())
                                    headerInfo.put("abdsearch", activity.getAbdSearch())
                                } else {
                                    headerInfo.put("N_CATID", callBack.getTitle())
                                    headerInfo.put("abdsearch", callBack.getSortOrder())
                                }
                            }

                            // tabInfo only carries the header type. Landing-tab and
                            // landing-activity routes both pass "detail" here.
                            val tabInfo = JSONObject()
                            tabInfo.put("header_type", "detail")

                            // Any exception while building the header lands in the catch below, so
                            // the tap then does nothing visible.
                            HomepageUtils.openLandingTab(headerInfo, tabInfo, activity)
                        } catch (ignore: Exception) {

                        }

                    } else {
                        try {
                            // The callback route gets a richer header than the landing-activity
                            // route, including area, image, rating and redirection details.
                            if (tabSearch != null) {
                                val headerInfo = JSONObject()
                                try {
                                    headerInfo.put("selectedarea", resultPageListModel.getSelectedArea())
                                    if (resultPageListModel.getNameln() != null && resultPageListModel.getNameln().trim().length > 0) {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                                    } else {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                                    }
                                    headerInfo.put(HomeActivity.dvalueKey, resultPageListModel.getNameln())

                                    headerInfo.put("id", resultPageListModel.getTitle())
                                    headerInfo.put("AREA", resultPageListModel.getAddress())
                                    headerInfo.put("AREALN", resultPageListModel.getAreaLn())
                                    try {
                                        // An imageIndex outside the image list throws here. The
                                        // catch then drops both IMAGE and IMAGE_SELECTED, and the
                                        // remaining keys are still added.
                                        headerInfo.put("IMAGE", resultPageListModel.getImageList().get(imageIndex))
                                        try {
                                            headerInfo.put("IMAGE_SELECTED", img_tag)
                                        } catch (ignore: Exception) {

                                        }
                                    } catch (ignore: Exception) {

                                    }
                                    try {
                                        headerInfo.put("RATING", resultPageListModel.getRating())
                                        headerInfo.put("RATECOUNT", resultPageListModel.getRateCount())
                                        headerInfo.put("VERIFIED", resultPageListModel.getVerified())
                                        headerInfo.put("RATECOLOR", resultPageListModel.getRateColor())
                                    } catch (e: Exception) {

                                    }

                                    // Passes the caller's redirectionType and list-page markers
                                    // through, so the detail page can tell that it was opened from
                                    // a list card.
                                    headerInfo.put(DetailPageFragment.redirectionTypeKey, redirectionType)
                                    headerInfo.put("fromlistpage", true)
                                    headerInfo.put(DetailPageFragment.comingFromListPageKey, true)
                                    headerInfo.put("searchrefferal", HomepageUtils.categoryId)
                                    val currentFromPage = fromPage
                                    if (currentFromPage != null && currentFromPage.length > 0 && currentFromPage.contains("sf")) {
                                        headerInfo.put("from_page", "shp_dtl")
                                    } else {
                                        headerInfo.put("from_page", "lst")
                                    }

                                    // bestdeal is always put on this path. The text, message and
                                    // caption keys are added only when bestDeal has non-blank
                                    // content; for example, "  " adds none of them.
                                    headerInfo.put("bestdeal", bestDeal)

                                    if (bestDeal != null && bestDeal.trim().length > 0)
                                    {
                                        headerInfo.put(DetailPageFragment.bdTextKey, bestDealText)
                                        headerInfo.put(DetailPageFragment.bdMsgKey, bd_msg)
                                        headerInfo.put(DetailPageFragment.bdCaptionKey, bd_caption)
                                    }

                                    if (activity is MainActivity) {
                                        headerInfo.put("category_name", activity.getSortOrder())
                                        headerInfo.put("nationalCatId", activity.getNationalCatId())
                                    } else {
                                        // The category name is the callback's sort order when it
                                        // is non-empty, otherwise the best-deal origin text.
                                        headerInfo.put("category_name", if (callBack.getSortOrder() != null && callBack.getSortOrder().length > 0) callBack.getSortOrder() else bestDealOriginText)
                                        headerInfo.put("nationalCatId", callBack.getTitle())
                                    }

                                    // check-in and check-out are sent only for the first page
                                    if (callBack.getPageNumber() == 1 && callBack.getCheckIn() != null && callBack.getCheckIn().length > 0) {
                                        headerInfo.put("checkin", callBack.getCheckIn())
                                        headerInfo.put("checkout", callBack.getCheckOut())
                                        headerInfo.put("resutType", 1)
                                        DebugLog.logPair("resultcard", "result checkin ==" + callBack.getCheckIn() + "checkout== " + callBack.getCheckOut())
                                    }

                                    DebugLog.logPair("resultcard", "result checkinmCallBack ==" + callBack.getBaseActivity())
                                    // putOpt adds nothing when the callback's base-activity value
                                    // is null, so the header tab data key is simply absent in that
                                    // case.
                                    headerInfo.putOpt(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())
                                    headerInfo.put("type", "detail")
                                    headerInfo.put("defaulttype", "detail")

                                    // Marks the search tab as current, so the detail page is
                                    // opened in the context of the search tab.
                                    headerInfo.put(HomeActivity.currentTabKey, AutoSuggest.SEARCH_TAG)
                                    if (callBack != null && "1" == callBack.getAbdFlag()) {

                                        // Unlike the MainActivity route, this path also requires
                                        // the callback's header info to be non-null before any abd
                                        // keys are added. The final N_CATID is again the callback
                                        // title.
                                        if (callBack.getHeaderInfo() != null) {
                                            headerInfo.put("abd", true)
                                            if (activity is MainActivity) {
                                                headerInfo.put("N_CATID", activity.getNationalCatId())
                                                headerInfo.put("abdsearch", activity.getAbdSearch())
                                            } else {
                                                headerInfo.put("N_CATID", callBack.getTitle())
                                                headerInfo.put("abdsearch", callBack.getSortOrder())
                                            }

                                            headerInfo.put("N_CATID", callBack.getTitle())
                                        }
                                    }

                                } catch (ignore: Exception) {

                                }

                                // Runs even when the try above stopped partway, so the callback
                                // may receive a header holding only the keys added before the
                                // exception.
                                tabSearch!!.showAdResponse(headerInfo)

                            } else {

                                // Without a callback, the detail page starts as a new landing
                                // activity. This header is smaller and carries no area, image,
                                // rating or check-in keys.
                                val headerInfo = JSONObject()
                                try {

                                    if (resultPageListModel.getNameln() != null && resultPageListModel.getNameln().trim().length > 0) {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getNameln())
                                    } else {
                                        headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                                    }

                                    headerInfo.put("id", resultPageListModel.getTitle())
                                    // On this path bestdeal itself is also added only for
                                    // non-blank content, together with its text, message and
                                    // caption.
                                    if (bestDeal != null && bestDeal.trim().length > 0)
                                    {
                                        headerInfo.put("bestdeal", bestDeal)
                                        headerInfo.put(DetailPageFragment.bdTextKey, bestDealText)
                                        headerInfo.put(DetailPageFragment.bdMsgKey, bd_msg)
                                        headerInfo.put(DetailPageFragment.bdCaptionKey, bd_caption)
                                    }
                                    if (activity is MainActivity) {
                                        headerInfo.put("category_name", activity.getSortOrder())
                                        headerInfo.put("nationalCatId", activity.getNationalCatId())
                                    } else {
                                        headerInfo.put("category_name", if (callBack.getSortOrder() != null && callBack.getSortOrder().length > 0) callBack.getSortOrder() else bestDealOriginText)
                                        headerInfo.put("nationalCatId", callBack.getTitle())
                                    }

                                    headerInfo.put(DetailPageFragment.comingFromListPageKey, true)

                                    val tabInfo = JSONObject()
                                    tabInfo.put("header_type", "detail")

                                    // The callback's base-activity value travels in the Bundle as
                                    // a Serializable, not inside the JSON header.
                                    val bundle = Bundle()
                                    bundle.putSerializable(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())

                                    // The same abd rule as the callback route applies: the label
                                    // must be "1" and the header info must be non-null.
                                    if (callBack != null && "1" == callBack.getAbdFlag()) {

                                        if (callBack.getHeaderInfo() != null) {
                                            headerInfo.put("abd", true)
                                            if (activity is MainActivity) {
                                                headerInfo.put("N_CATID", activity.getNationalCatId())
                                                headerInfo.put("abdsearch", activity.getAbdSearch())
                                            } else {
                                                headerInfo.put("N_CATID", callBack.getTitle())
                                                headerInfo.put("abdsearch", callBack.getSortOrder())
                                            }

                                            headerInfo.put("N_CATID", callBack.getTitle())
                                        }
                                    }

                                    HomepageUtils.startLandingActivity(headerInfo, tabInfo, activity, bundle)
                                } catch (ex: Exception) {
                                    // On any failure, the landing activity is retried with only
                                    // the name, id, tab type and bundle. If this retry throws as
                                    // well, the outer catch swallows it and no screen opens.
                                    headerInfo.put(HomeActivity.valueKey, resultPageListModel.getName())
                                    headerInfo.put("id", resultPageListModel.getTitle())
                                    val tabInfo = JSONObject()
                                    tabInfo.put("header_type", "detail")

                                    val bundle = Bundle()
                                    bundle.putSerializable(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())

                                    HomepageUtils.startLandingActivity(headerInfo, tabInfo, activity, bundle)
                                    ex.printStackTrace()
                                }
                            }
                        } catch (ignore: Exception) {

                        }

                    }
                }
            }
        }
    }


    /*
     * Turns a tap on a result-list card into analytics events, a lead impression and then exactly one
     * navigation. The possible targets are an edit-business web page, a payment link, a tab detail, a
     * map landing tab, a tab-search callback or a landing activity. handleCardClick does all tracking
     * first, each step in its own try block so a tracking failure never blocks navigation. It then
     * tests flags in a fixed order and stops at the first match. The page-origin string, tab-search
     * callback and activity fields are shared state that decide branches and targets.
     * openJdCashPayment sends the user to bill payment or, when logged out, to login carrying the same
     * merchant data; shareResult shares the card's link and logs the share.
     *
     * Handles card taps on the result list and sends the chosen result to the tracking, landing,
     * detail and payment screens.
     */

    /**
     * Tracks the click and then routes it, with this precedence: edit business, then payment flag,
     * then tab flag, then map activity, then tab search, then landing activity. Each branch
     * returns or ends the method, so at most one screen opens per tap.
     */
    fun handleCardClick(
        position: Int,
        redirectionType: Int,
        img_tag: String,
        resultPageListModel: ResultPageModel,
        activity: Activity?,
        bestDealOriginText: String,
        bestDealText: String,
        bestdeal: String?,
        bd_msg: String,
        bd_caption: String,
        tab: TabInfoData
    ) {
        // Logs the tab info and tab flag so tab routing can be traced in the log.
        AppLogger2.logMessage("tabinfo 1" + tab + " " + resultPageListModel.tabFlag)
        try {
            // Generic click event for the app analytics; any exception is swallowed so tracking
            // cannot stop the click.
            val eventParams = LinkedHashMap<String, String>()
            eventParams["click"] = "results_page_listing"
            VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "results_page_listing")
        } catch (e: Exception) {
        }

        try {

            // The list-interaction event carries the callback's sort order as header and the
            // company name as text, so the same card can be reported differently per sort.
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundle.putString(AnalyticsEvents.interactionType, "card_click")
            bundle.putString(AnalyticsEvents.interactionHeader, callBack.getSortOrder())
            bundle.putString(AnalyticsEvents.interactionText, resultPageListModel.companyName)
            println("Sam here applyFilter 2" + bundle)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
        } catch (e: Exception) {
        }
        // The lead source is fromPage when set, otherwise "map_rsltpge" inside MainActivity,
        // otherwise "rsltpge"; the other arguments are identical in all three branches.
        try {
            if (!fromPage.isNullOrEmpty()) {
                val leadsTracker = LeadsTracker.getInstance()
                // The position is set on the shared tracker instance immediately before the
                // impression is sent from it.
                leadsTracker.setPosition(resultPageListModel.position)
                // relatedSearchId must be a JSON object string; if parsing throws, the catch below
                // drops the impression but the click still navigates.
                val array = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.companyId,
                    resultPageListModel.categoryName,
                    resultPageListModel.subCategory,
                    resultPageListModel.city,
                    resultPageListModel.address,
                    tab.tagText,
                    fromPage,
                    array,
                    "2"
                )
            } else if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPosition(resultPageListModel.position)
                val array = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.companyId,
                    resultPageListModel.categoryName,
                    resultPageListModel.subCategory,
                    resultPageListModel.city,
                    resultPageListModel.address,
                    tab.tagText,
                    "map_rsltpge",
                    array,
                    "2"
                )
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPosition(resultPageListModel.position)
                val array = JSONObject(resultPageListModel.relatedSearchId)
                leadsTracker.sendLeadsImpression(
                    callBack.getTitle(),
                    resultPageListModel.companyId,
                    resultPageListModel.categoryName,
                    resultPageListModel.subCategory,
                    resultPageListModel.city,
                    resultPageListModel.address,
                    tab.tagText,
                    "rsltpge",
                    array,
                    "2"
                )
            }
        } catch (e: Exception) {
        }

        // Tracking above runs even with a null or finishing activity; only navigation needs a live
        // activity, so the method stops here.
        if (activity == null || activity.isFinishing) {
            return
        }

        // Edit Business flow
        var editBiz: String? = null

        // The title field is what the rest of this method sends as "id" and "DOCID", so the
        // edit-business lookup keys on it too.
        editBiz = HomepageUtils.hasEditBusinessId(resultPageListModel.title)

        // Only the exact value "1", compared case-insensitively, enters the edit-business flow.
        if (editBiz != null && editBiz.length > 0 && editBiz.equals("1", ignoreCase = true)) {
            var redirectionUrl: String? = ""
            redirectionUrl =
                HomepageUtils.findEditBusinessUrl(resultPageListModel.title)

            val url: String?
            url = if ((redirectionUrl != null && redirectionUrl.length > 0)) {
                redirectionUrl
            } else {
                "https://wap.listings.example/edit_list/index.php?cont=" + Uri.encode(resultPageListModel.companyName) + "&docid=" + resultPageListModel.title + "&owner=1&hide_header=1"
            }
            // App parameters are appended before the in-app web view opens, and the method returns
            // so no detail page opens as well.
            HomepageUtils.launchInternalWebview(activity, HomepageUtils.appendAppParams(url, activity), "")
            return
        }

        // Open as fullpage webview ecom/fp web view
        if ("1" == resultPageListModel.paymentFlag) {
            if ("1" == resultPageListModel.directPayFlag) {
                AnalyticsTracker.getInstance().openLink(activity, resultPageListModel.getSharedt_url(), null, HomepageUtils.categoryId)
            } else {
                HomepageUtils.launchInternalWebview(activity, resultPageListModel.getSharedt_url(), "")
            }
            return
        }

        // Tab Detail Page Click
        if ("1" == resultPageListModel.tabFlag) {
            AppLogger2.logMessage("tabinfo 3" + tab + " " + resultPageListModel.tabFlag)
            // Tab cards go to openTabDetail with the list position and the tapped tab, and nothing
            // else in this method runs.
            openTabDetail(activity, resultPageListModel, position, tab)

        } else if (activity is MainActivity) {
            // Map Page Click
            val jsonRequest = JSONObject()
            try {
                jsonRequest.put("selectedarea", resultPageListModel.selectedArea)
                jsonRequest.put(HomeActivity.valueKey, resultPageListModel.companyName)
                jsonRequest.put("id", resultPageListModel.title)
                jsonRequest.put(HomeActivity.dvalueKey, resultPageListModel.nameln)
                jsonRequest.put("CITY", resultPageListModel.city)
                jsonRequest.put("AREA", resultPageListModel.address)
                jsonRequest.put("AREALN", resultPageListModel.areaLn)
                jsonRequest.put("searchrefferal", HomepageUtils.categoryId)

                // The rating fields sit in their own try block so a failure there still leaves the
                // rest of the request intact.
                try {
                    jsonRequest.put("RATING", resultPageListModel.rating)
                    jsonRequest.put("RATECOUNT", resultPageListModel.rateCount)
                    jsonRequest.put("VERIFIED", resultPageListModel.verified)
                    jsonRequest.put("RATECOLOR", resultPageListModel.rateColor)
                } catch (e: Exception) {
                }

                // Example: fromPage "sf_list" gives "shp_dtl"; an empty or null fromPage gives
                // "lst".
                if (!fromPage.isNullOrEmpty() && fromPage!!.contains("sf")) {
                    jsonRequest.put("from_page", "shp_dtl")
                } else {
                    jsonRequest.put("from_page", "lst")
                }


                jsonRequest.put("mcatflg", resultPageListModel.mcatFlag)
                // Adds the abd flag with category id and search taken from MainActivity when the
                // callback's label is "1".
                if (callBack != null && "1" == callBack.getAbdFlag()) {
                    jsonRequest.put("abd", true)
                    if (activity is MainActivity) {
                        jsonRequest.put("N_CATID", activity.categoryId)
                        jsonRequest.put("abdsearch", activity.abdSearch)
                    } else {
                        jsonRequest.put("N_CATID", callBack.getTitle())
                        jsonRequest.put("abdsearch", callBack.getSortOrder())
                    }
                }

                // header_type "detail" tells the landing screen which header to show.
                val jsonUrlList = JSONObject()
                jsonUrlList.put("header_type", "detail")
                HomepageUtils.openLandingTab(jsonRequest, jsonUrlList, activity)
            } catch (ex: Exception) {
            }
        } else {
            try {
                // With a tab-search callback, the full detail request is built here and passed to
                // it instead of launching a screen.
                if (tabSearch != null) {
                    // Detail Page Click From TabSearch Page

                    val data = JSONObject()
                    try {
                        data.put("selectedarea", resultPageListModel.selectedArea)
                        // The display value is the localized name when it is non-blank, otherwise
                        // the company name, while the d-value key always receives the localized
                        // name.
                        if (resultPageListModel.nameln != null && resultPageListModel.nameln.trim().length > 0) data.put(HomeActivity.valueKey, resultPageListModel.nameln) else data.put(HomeActivity.valueKey, resultPageListModel.companyName)
                        data.put(HomeActivity.dvalueKey, resultPageListModel.nameln)
                        data.put("id", resultPageListModel.title)
                        data.put("CITY", resultPageListModel.city)
                        data.put("AREA", resultPageListModel.address)
                        data.put("AREALN", resultPageListModel.areaLn)
                        data.put("IMAGE", resultPageListModel.image)
                        // IMAGE_SELECTED carries the tapped image tag so the detail view can start
                        // on that image.
                        data.put("IMAGE_SELECTED", img_tag)

                        try {
                            data.put("RATING", resultPageListModel.rating)
                            data.put("RATECOUNT", resultPageListModel.rateCount)
                            data.put("VERIFIED", resultPageListModel.verified)
                            data.put("RATECOLOR", resultPageListModel.rateColor)
                        } catch (e: Exception) {
                        }

                        // The redirection type and both from-list flags let the detail page know
                        // it was opened from this list.
                        data.put(DetailPageFragment.redirectionTypeKey, redirectionType)
                        data.put("fromlistpage", true)
                        data.put(DetailPageFragment.comingFromListPageKey, true)
                        data.put("searchrefferal", HomepageUtils.categoryId)
                        data.put("mcatflg", resultPageListModel.mcatFlag)


                        if (!fromPage.isNullOrEmpty() && fromPage!!.contains("sf")) {
                            data.put("from_page", "shp_dtl")
                        } else {
                            data.put("from_page", "lst")
                        }

                        // With org.json, putting a null value removes the key, so "bestdeal" is
                        // present only when non-null; the three best-deal texts need it to be
                        // non-blank after trimming spaces and control characters.
                        data.put("bestdeal", bestdeal)
                        if (bestdeal != null && bestdeal.trim { it <= ' ' }.length > 0) {
                            data.put(DetailPageFragment.bdTextKey, bestDealText)
                            data.put(DetailPageFragment.bdMsgKey, bd_msg)
                            data.put(DetailPageFragment.bdCaptionKey, bd_caption)
                        }
                        // The category name comes from MainActivity, or from the callback's sort
                        // order, falling back to bestDealOriginText when that order is empty.
                        if (activity is MainActivity) {
                            data.put("category_name", activity.sortOrder)
                            data.put("nationalCatId", activity.categoryId)
                        } else {
                            data.put(
                                "category_name",
                                if (callBack.getSortOrder() != null && callBack.getSortOrder().length > 0) callBack.getSortOrder() else bestDealOriginText
                            )
                            data.put("nationalCatId", callBack.getTitle())
                        }

                        // Check-in and check-out values are added only for the first page and only
                        // when the search id is non-empty; "resutType" is the key spelled as it
                        // stands.
                        if (callBack.getPageNumber() == 1 && callBack.getCheckIn() != null && callBack.getCheckIn().length > 0) {
                            data.put("checkin", callBack.getCheckIn())
                            data.put("checkout", callBack.getCheckOut())
                            data.put("resutType", 1);
                            DebugLog.logPair(
                                "manu",
                                "result checkin ==" + callBack.getCheckIn() + "checkout== " + callBack.getCheckOut()
                            )
                        }
                        DebugLog.logPair("manu", "result checkinmCallBack ==" + callBack.getBaseActivity())
                        // putOpt skips the key when the base activity value is null.
                        data.putOpt(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())

                        try {
                            data.put("RATING", resultPageListModel.rating)
                            data.put("RATECOUNT", resultPageListModel.rateCount)
                            data.put("VERIFIED", resultPageListModel.verified)
                            // The tab's params are sent only when they are non-blank after
                            // trimming.
                            if (tab.params.trim().length > 0) {
                                data.put("tab", tab.params)
                            }
                        } catch (e: Exception) {
                        }


                        // The request is tagged as a detail type, and the current tab is set to
                        // the search tag.
                        data.put("type", "detail")
                        data.put("defaulttype", "detail")
                        data.put("mcatflg", resultPageListModel.mcatFlag)
                        data.put(HomeActivity.currentTabKey, AutoSuggest.SEARCH_TAG)
                        // Here the abd flag also needs non-null header info, a condition the map
                        // branch does not check.
                        if (callBack != null && "1" == callBack.getAbdFlag() && callBack.getHeaderInfo() != null) {
                            data.put("abd", true)

                            if (activity is MainActivity) {
                                data.put("N_CATID", activity.categoryId)
                                data.put("abdsearch", activity.abdSearch)
                            } else {
                                data.put("N_CATID", callBack.getTitle())
                                data.put("abdsearch", callBack.getSortOrder())
                            }
                            data.put("N_CATID", callBack.getTitle())
                        }
                    } catch (ex: Exception) {
                    }
                    // Called even if building the data threw part way; the callback then receives
                    // whatever keys were added before the failure.
                    tabSearch!!.showAdResponse(data)

                } else {
                    // Detail Page Click From Result Page

                    val data = JSONObject()
                    try {
                        // Same display-name rule as the tab-search branch: the non-blank localized
                        // name first, otherwise the company name.
                        if (resultPageListModel.nameln != null && resultPageListModel.nameln.trim().length > 0) data.put(HomeActivity.valueKey, resultPageListModel.nameln) else data.put(HomeActivity.valueKey, resultPageListModel.companyName)
                        data.put("id", resultPageListModel.title)
                        if (bestdeal != null && bestdeal.trim { it <= ' ' }.length > 0) {
                            data.put("bestdeal", bestdeal)
                            data.put(DetailPageFragment.bdTextKey, bestDealText)
                            data.put(DetailPageFragment.bdMsgKey, bd_msg)
                            data.put(DetailPageFragment.bdCaptionKey, bd_caption)
                        }
                        if (activity is MainActivity) {
                            data.put("category_name", activity.sortOrder)
                            data.put("nationalCatId", activity.categoryId)
                        } else {
                            data.put(
                                "category_name",
                                if (callBack.getSortOrder() != null && callBack.getSortOrder().length > 0) callBack.getSortOrder() else bestDealOriginText
                            )
                            data.put("nationalCatId", callBack.getTitle())
                        }

                        if (tab.params.trim().length > 0) {
                            data.put("tab", tab.params)
                        }
                        data.put(DetailPageFragment.comingFromListPageKey, true)
                        data.put("mcatflg", resultPageListModel.mcatFlag)
                        val jsonUrlList = JSONObject()
                        jsonUrlList.put("header_type", "detail")

                        // The base activity value travels as a serializable extra under the
                        // header-tab key, separate from the JSON request.
                        val extras = Bundle()
                        extras.putSerializable(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())

                        if (callBack != null && "1" == callBack.getAbdFlag() && callBack.getHeaderInfo() != null) {
                            data.put("abd", true)
                            if (activity is MainActivity) {
                                data.put("N_CATID", activity.categoryId)
                                data.put("abdsearch", activity.abdSearch)
                            } else {
                                data.put("N_CATID", callBack.getTitle())
                                data.put("abdsearch", callBack.getSortOrder())
                            }
                            data.put("N_CATID", callBack.getTitle())
                        }
                        // Starts the landing activity with the request, the header-type object and
                        // the extras.
                        HomepageUtils.startLandingActivity(data, jsonUrlList, activity, extras)
                    } catch (ex: Exception) {
                        // If building the full request fails, the same object is reused with only
                        // name, id and mcat flag overwritten, and the landing activity is still
                        // started. A failure here is swallowed by the outer catch.
                        data.put(HomeActivity.valueKey, resultPageListModel.companyName)
                        data.put("id", resultPageListModel.title)
                        data.put("mcatflg", resultPageListModel.mcatFlag)
                        val jsonUrlList = JSONObject()
                        jsonUrlList.put("header_type", "detail")
                        val extras = Bundle()
                        extras.putSerializable(TabSearchFragment.headerTabDataKey, callBack.getBaseActivity())
                        HomepageUtils.startLandingActivity(data, jsonUrlList, activity, extras)
                        ex.printStackTrace()
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Requests location through the shared session helper, using this holder's activity field, a
     * fresh ResultPageFragment instance and the fragment's permission request code.
     */
    fun launchDialog() {
        AppSessionUtils.requestLocationFromActivity(
            activity,
            ResultPageFragment.LOCATION_PERMISSION_REQUEST_CODE,
            ResultPageFragment()
        )
    }

    /**
     * Logged-in users go straight to bill payment with merchant details as intent extras.
     * Otherwise the same details are packed into JSON for the login screen, which is opened for a
     * result.
     */
    fun openJdCashPayment(resultPageModel: ResultPageModel, activity: Activity?) {
        try {
            if (HomepageUtils.isLoggedIn()) {
                val intent = Intent(activity, BillPayActivity::class.java)
                intent.putExtra("compname", resultPageModel.companyName)
                intent.putExtra("compaddress", resultPageModel.fullAddress)
                intent.putExtra("comparea", resultPageModel.address)
                intent.putExtra("compcity", resultPageModel.city)
                // Both paths send qrorder "0" together with the company name, full address, area
                // and city.
                intent.putExtra("qrorder", "0")
                try {
                    // Image rule: when the catalogue total is above zero, use the first image plus
                    // the first item's suffix, or the suffix alone if there are no images.
                    // Otherwise use the thumbnail when it is non-blank. Example: image "a/" with
                    // suffix "b.jpg" gives "a/b.jpg".
                    val catalogue = resultPageModel.catalogue
                    // A non-numeric total throws here; the inner catch then leaves compimage out
                    // but still opens the screen.
                    if (catalogue != null && catalogue.count.toInt() > 0) {
                        if (catalogue.prefixes != null && catalogue.prefixes.size > 0) intent.putExtra(
                            "compimage",
                            (catalogue.prefixes.get(0) as String) + (catalogue.items.get(0) as CatalogueItem).imageSuffix
                        ) else intent.putExtra(
                            "compimage",
                            (catalogue.items.get(0) as CatalogueItem).imageSuffix
                        )
                    } else {
                        val fileName = resultPageModel.thumbnail
                        if (fileName != null && fileName.trim { it <= ' ' }.length != 0) intent.putExtra(
                            "compimage",
                            fileName
                        )
                    }
                } catch (e: Exception) {
                }
                // DOCID is the card's title, the same value used as "id" in the detail requests.
                intent.putExtra("DOCID", resultPageModel.title)
                // With a null activity this throws, the outer catch swallows it, and nothing
                // opens.
                activity!!.startActivity(intent)
                // Slides the new screen in from the right, then toggles the keyboard.
                activity.overridePendingTransition(R.anim.slidein_from_right, R.anim.slideout_to_left)
                HomepageUtils.toggleKeyboard(activity)
            } else {
                // Logged-out path: calledFrom and pagefrom tell the login screen where the request
                // came from, and the merchant fields are repeated so payment can resume
                // afterwards.
                val bynow = Intent(activity, LoginActivity::class.java)
                val data = JSONObject()
                try {
                    data.put("calledFrom", "fromjdcash")
                    data.put("pagefrom", AnalyticsEvents.nctPages)
                    data.put("compname", resultPageModel.companyName)
                    data.put("compaddress", resultPageModel.fullAddress)
                    data.put("comparea", resultPageModel.address)
                    data.put("compcity", resultPageModel.city)
                    data.put("qrorder", "0")
                    try {
                        val catalogue = resultPageModel.catalogue
                        if (catalogue != null && catalogue.count.toInt() > 0) {
                            if (catalogue.prefixes != null && catalogue.prefixes.size > 0) data.put(
                                "compimage",
                                (catalogue.prefixes.get(0) as String) + (catalogue.items.get(0) as CatalogueItem).imageSuffix
                            ) else data.put(
                                "compimage",
                                (catalogue.items.get(0) as CatalogueItem).imageSuffix
                            )
                        } else {
                            val thumbnail = resultPageModel.thumbnail
                            if (thumbnail != null && thumbnail.trim { it <= ' ' }.length != 0) data.put(
                                "compimage",
                                thumbnail
                            )
                        }
                    } catch (e: Exception) {
                    }
                    // A JSONException anywhere in this block is printed, and the partly filled
                    // object is still sent.
                    data.put("DOCID", resultPageModel.title)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The JSON travels as a string extra and the screen is started for a result with
                // request code 1003, so the result arrives in that activity's onActivityResult.
                bynow.putExtra("VERIFICATIONOBJ", data.toString())
                activity!!.startActivityForResult(bynow, 1003)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Shares only when the share URL is non-blank, and always through this holder's activity
     * field.
     */
    fun shareResult(resultpagelist: ResultPageModel) {
        try {
            if (resultpagelist.getSharedt_url() != null && resultpagelist.getSharedt_url().trim().length > 0) {
                ShareManager.getInstance()
                    .shareUrl(activity, resultpagelist.getSharedt_url(), "", "", "", null, false)
            }

        } catch (e: Exception) {
        }
        // The share event is logged even when nothing was shared; unlike the card click, its
        // header is the company id rather than the sort order.
        try {
            val bundle = Bundle()
            bundle.putString(AnalyticsEvents.pageType, AnalyticsEvents.resultsPage)
            bundle.putString(AnalyticsEvents.interactionType, "share_click")
            bundle.putString(AnalyticsEvents.interactionHeader, resultpagelist.companyId)
            bundle.putString(AnalyticsEvents.interactionText, resultpagelist.companyName)
            AnalyticsEvents.trackEvent(AnalyticsEvents.listPageInteraction, bundle)
        } catch (e: Exception) {
        }
    }


    /*
     * Turns a tap on a result card's call control into tracking plus a call. Analytics and a
     * pause-disabling event always go out first, and then the model's callalocation decides the route.
     * A non-blank callalocation fills a CallRequest and hands it to DeepLinkRouter. Otherwise the
     * comma-separated strings under resultPageModel.an are flattened into a PhoneNumberData list: a
     * single entry is dialed at once and reported to the call API and analytics, while several open
     * DialogManager's sized bottom sheet with a prebuilt lead. The callBack object supplies title,
     * sortOrder and requestParams on every route, and a position of -1 suppresses lead sending
     * throughout.
     *
     * ViewHolder for one result card; it keeps no state of its own, so handleCall works purely from
     * its arguments and callBack.
     */


    // Call action of a result card: lead tracking and analytics, then either an allocated call,
    // a direct call to the single number or the number list bottom sheet.
    fun handleCall(resultPageModel: ResultPageModel, activity: Activity?, fromPage: String?, text: String, position: Int) {
        // The first analytics event is sent before any validation, so it is logged even when the
        // model has neither a callalocation nor an, and no call happens.
        try {
            val viewGACall = LinkedHashMap<String, String>()
            viewGACall["click"] = "results_page_dial"
            VectorApp.getInstance().logAnalyticsEvent(activity, viewGACall, "results_page_dial")
        } catch (e2: Exception) {

        }

        // Click-tracker map: LL is the caller's fromPage as given (null is stored as null), and LI
        // is always "call" on this first send.
        try {
            val res = HashMap<String, String?>()
            res[AnalyticsTracker.LL] = fromPage
            res[AnalyticsTracker.LI] = "call"
            // Only a defaultCount whose first character is "1" adds the CLICKTRACKER_VID entry.
            // For example, "12" adds it, while "21", an empty string or null do not.
            if (resultPageModel.defaultCount != null && resultPageModel.defaultCount.isNotEmpty() && resultPageModel.defaultCount.startsWith("1", true)) {
                res[AnalyticsTracker.CLICKTRACKER_VID] = "71"
            }
            AnalyticsTracker.getInstance().sendClickTracker(res)
        } catch (e: Exception) {

        }


        // The DisablePauseEvent is posted on the default EventBus before any routing. It therefore
        // goes out on every tap, including taps that end without dialing or showing a sheet.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("disablepause", true)
            EventBus.getDefault().post(DisablePauseEvent(jsonObject))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The dialer tag is computed once and reused as the position argument of sendLeadImpressionWithPosition. For
        // example, text "pop_x" with position 5 gives "pop_call_5", and text "3" gives
        // "listing_3".
        val dialer: String = if (text.contains("pop")) {
            "pop_call_$position"
        } else {
            "listing_$text"
        }

        // The route is chosen here. A callalocation that is non-blank after trimming takes
        // precedence over any numbers in an. If callalocation is blank and an is null, nothing
        // beyond the tracking above runs.
        if (resultPageModel.callalocation != null && resultPageModel.callalocation.trim { it <= ' ' }.isNotEmpty()) {
            // A position of -1 skips lead sending on this route, but the allocated call below
            // still proceeds.
            if (position != -1) {
                try {
                    // Both branches send an identical lead, including the "map_rsltpge" fallback
                    // when fromPage is null or empty. Whether activity is a MainActivity makes no
                    // difference on this route.
                    if (activity != null && activity is MainActivity) {

                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                        // relatedSearchId must be valid JSON text. Otherwise the JSONObject
                        // constructor throws, the catch below swallows it, and no lead is sent,
                        // although the call still proceeds.
                        val json = JSONObject(resultPageModel.relatedSearchId)
                        leadsTracker
                            .sendLeadImpressionWithPosition(
                                callBack.title, resultPageModel.docid,
                                resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                            )

                    } else {

                        val leadsTracker = LeadsTracker.getInstance()
                        leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                        val json = JSONObject(resultPageModel.relatedSearchId)
                        leadsTracker
                            .sendLeadImpressionWithPosition(
                                callBack.title, resultPageModel.docid,
                                resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                            )

                    }
                } catch (e: Exception) {
                }
            }

            // The CallRequest is filled field by field from the model, then passed whole to
            // DeepLinkRouter.allocateCall together with callalocation.
            val callRequest = CallRequest()

            callRequest.setActionInfo(resultPageModel.an)

            callRequest.setTitle(resultPageModel.title)


            callRequest.setCompanyName(resultPageModel.companyName)

            callRequest.setPstatus(resultPageModel.pstatus)

            callRequest.setDefaultCount(resultPageModel.defaultCount)

            // This try keeps a failure while reading callBack from aborting the call path. Null
            // title or sortOrder values are simply left unset.
            try {
                if (callBack.title != null) {
                    // callBack.title is stored as the ncatid, just as it is passed first to
                    // sendLeadImpressionWithPosition and put under "ncatid" in the direct-call map.
                    callRequest.setNcatid(callBack.title)
                }
                if (callBack.sortOrder != null) {
                    callRequest.setSortOrder(callBack.sortOrder)
                }
            } catch (e: Exception) {
            }

            try {
                callRequest.setNativeCall("1")
            } catch (e: Exception) {
            }

            callRequest.setAskMobile(resultPageModel.askMobile)
            callRequest.setSmsEmailLink(resultPageModel.smsEmailLink)

            // fromPage must be non-null on this route. The !! is outside any try, so a null
            // fromPage throws out of handleCall before the call is allocated. An empty fromPage
            // becomes "map_rsltpge" inside MainActivity and "rsltpge" elsewhere.
            if (activity != null && activity is MainActivity) {
                callRequest.setFromPage(if (fromPage!!.isEmpty()) "map_rsltpge" else fromPage)
            } else {
                callRequest.setFromPage(if (fromPage!!.isEmpty()) "rsltpge" else fromPage)
            }
            callRequest.setPageName("rsltpge")
            callRequest.setLeadType("call")

            // The position uses the same rule as dialer above, giving "pop_call_<position>" or
            // "listing_<text>".
            if (text.contains("pop")) {
                callRequest.setPosition("pop_call_$position")
            } else {
                callRequest.setPosition("listing_$text")
            }

            callRequest.setSearchReferral(resultPageModel.searchreferral)
            callRequest.setSearchId(resultPageModel.searchid)

            // bd params are attached only when non-blank after trimming. A null or whitespace-only
            // bd_paramsObject leaves the request without them.
            var cpJson: String? = resultPageModel.bd_paramsObject
            if (cpJson != null && cpJson.trim().isNotEmpty()) {
                callRequest.setBdParams(cpJson)
            }

            // requestParams is copied only when both callBack and its requestParams are non-null.
            if (callBack != null && callBack.requestParams != null)
                callRequest.setRequestParams(callBack.requestParams)

            // Control leaves this method here for the allocated route. Everything after this line
            // belongs to the else-if branch.
            DeepLinkRouter
                .getInstance().allocateCall(resultPageModel.callalocation, callRequest, activity)

        } else if (resultPageModel.an != null) {
            // dataList holds the entries offered to the user, and mobList records every raw number
            // already seen, so later categories can skip repeats.
            val dataList = java.util.ArrayList<PhoneNumberData>()
            val mobList = java.util.ArrayList<String>()
            var data: PhoneNumberData

            // Numbers from an.value are added without checking mobList. A number repeated within this
            // first string therefore appears more than once in dataList.
            if (resultPageModel.an.value != null) {
                val numbers = resultPageModel.an.value
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    // Each piece is kept exactly as split, and only the blank check trims. For
                    // example, "111, 222" yields "111" and " 222", and the leading space stays in
                    // extra and in mobList.
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            // extra carries the dialable number. name receives the model's title
                            // and number receives its companyName, and later code reads them back
                            // in exactly that mapping.
                            data.extra = number
                            data.region = PhoneNumberData.vNumberType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            dataList.add(data)
                            mobList.add(number)
                        }
                    }
                }
            }
            // From an.title onward, a number already in mobList is skipped. For example, v="111,222"
            // and t="222,333" give entries 111 and 222 as vNumberType plus 333 as tollFreeType.
            // The comparison is on untrimmed strings, so "222" and " 222" count as different.
            if (resultPageModel.an.title != null) {
                val numbers = resultPageModel.an.title
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            data.extra = number
                            data.region = PhoneNumberData.tollFreeType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            if (!mobList.contains(number))
                                dataList.add(data)
                            // The number is recorded in mobList even when it was skipped, which
                            // has no effect because it was already present.
                            mobList.add(number)
                        }
                    }
                }
            }
            // an.label is handled with the same skip-if-seen rule and tagged contactType.
            if (resultPageModel.an.label != null) {
                val numbers = resultPageModel.an.label
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            data.extra = number
                            data.region = PhoneNumberData.contactType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            if (!mobList.contains(number))
                                dataList.add(data)
                            mobList.add(number)
                        }
                    }
                }
            }
            // an.message comes last under the same rule and is tagged mobileType. A number that is in
            // both l and m therefore keeps the contactType tag.
            if (resultPageModel.an.message != null) {
                val numbers = resultPageModel.an.message
                if (numbers != null && numbers.trim { it <= ' ' }.isNotEmpty()) {
                    for (number in numbers.split(",")) {
                        if (number.trim { it <= ' ' }.isNotEmpty()) {
                            data = PhoneNumberData()
                            data.extra = number
                            data.region = PhoneNumberData.mobileType
                            data.name = resultPageModel.title
                            data.number = resultPageModel.companyName
                            if (!mobList.contains(number))
                                dataList.add(data)
                            mobList.add(number)
                        }
                    }
                }
            }

            // Exactly one entry is dialed directly, and more than one opens the bottom sheet. If
            // every string was null or blank, dataList is empty and the method ends after the
            // tracking at the top.
            if (dataList.size == 1) {
                // Lead sending on this route mirrors the allocated route, including the -1 skip
                // and the "map_rsltpge" fallback in both branches.
                if (position != -1) {
                    try {
                        if (activity != null && activity is MainActivity) {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLeadImpressionWithPosition(
                                    callBack.title, resultPageModel.docid,
                                    resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                                )
                        } else {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLeadImpressionWithPosition(
                                    callBack.title, resultPageModel.docid,
                                    resultPageModel.searchid, resultPageModel.searchreferral, resultPageModel.area, resultPageModel.address, "call", if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge", json, "2", "call", dialer, "rsltpge"
                                )
                        }
                    } catch (e: Exception) {
                    }
                }

                // The phone number comes from extra, which holds the raw split piece, including
                // any surrounding spaces.
                val phone = dataList[0].extra

                // The number is dialed before the analytics and call-API work below, so a failure
                // in that later work cannot stop the dial.
                LeadsTracker.getInstance().callNumber(activity,phone)


                // This second click tracker has the same fields as the one at the top of
                // handleCall, so this route sends it twice.
                try {
                val res = HashMap<String, String?>()
                res[AnalyticsTracker.LL] = fromPage
                res[AnalyticsTracker.LI] = "call"
                if (resultPageModel.defaultCount != null && resultPageModel.defaultCount.isNotEmpty() && resultPageModel.defaultCount.startsWith("1", true)) {
                    res[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                }
                AnalyticsTracker.getInstance().sendClickTracker(res)
                } catch (e: Exception) {
                }

                // The outer try covers building the whole map and the postCallApi call. Any
                // uncaught exception while filling the map skips the API post, and the stack trace
                // is printed.
                try {
                    val map = LinkedHashMap<String, String?>()

                    map["ll"] = fromPage
                    map["frmpg"] = "result"
                    map["pstatus"] = resultPageModel.pstatus

                    // Because of the mapping made while building the list, contractid carries the
                    // model's title and companyName carries the model's companyName.
                    map["contractid"] = dataList[0].name
                    map["companyName"] = dataList[0].number
                    map["phoneNo"] = dataList[0].extra

                    try {
                        val data = resultPageModel.bd_paramsObject
                        if (data != null) {
                            // The first and last characters of bd_paramsObject are dropped before
                            // conversion; for example, "{a:1}" becomes "a:1". A string shorter
                            // than two characters throws here, and the inner catch then leaves
                            // bcity and barea unset.
                            val string = resultPageModel.bd_paramsObject.substring(1, resultPageModel.bd_paramsObject.length - 1)
                            val result2 = convertParamsToJson(string)
                            val json = JSONObject(result2)
                            AppLogger2.logMessage("alex here data path $json")

                            // optString returns an empty string for a missing key, so bcity and
                            // barea are always present once the parse succeeds.
                            map["bcity"] = json.optString("bcity")
                            map["barea"] = json.optString("barea")
                        }
                    } catch (e: Exception) {

                    }

                    // city and area come from stored preferences and fall back to an empty string
                    // when unset.
                    map["city"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")

                    // vnumber is "1" only when the single entry came from the an.value list, matching
                    // the calltype choice below.
                    map["vnumber"] = if (dataList[0].region == PhoneNumberData.vNumberType) "1" else "0"

                    try {

                    if (callBack.title != null) {
                        map["ncatid"] = callBack.title
                    }
                    }catch (e: Exception) {}

                    try {
                        map["area"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                        map["bd"] = "1"
                        map["ask_mobile"] = resultPageModel.askMobile
                    } catch (e: Exception) {
                    }

                    // These keys are fixed constants that are sent unchanged on every direct call.
                    map["wap"] = "1"
                    map["isdcode"] = "isdcode"
                    map["mobtyp"] = "2"
                    map["source"] = "2"
                    map["native"] = "1"
                    map["version"] = "1309"



                    // loginid, mobile and login_mobile all read the same preference, and jduid and
                    // udid both read "sid". concode falls back to "+91" when no running country is
                    // stored.
                    map["loginid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    map["concode"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91")

                    map["name"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "")
                    map["mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    map["login_mobile"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")
                    map["jduid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                    map["udid"] = PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")


                    // searchReferrer and search_id are added only when non-blank, so the API
                    // receives no empty values for them.
                    if (resultPageModel.searchreferral != null && resultPageModel.searchreferral.trim { it <= ' ' }.isNotEmpty()) {
                        map["searchReferrer"] = resultPageModel.searchreferral
                    }
                    if (resultPageModel.searchid != null && resultPageModel.searchid.trim { it <= ' ' }.isNotEmpty()) {
                        map["search_id"] = resultPageModel.searchid
                    }

                    map["pagename"] = "rsltpge"
                    map["leadtype"] = "call"

                    // The position follows the same rule as dialer, recomputed from text and
                    // position.
                    if (text.contains("pop")) {
                        map["position"] = "pop_call_$position"
                    } else {
                        map["position"] = "listing_$text"
                    }
                    if (dataList[0].region == PhoneNumberData.vNumberType) {
                        map["calltype"] = "vn"
                    } else {
                        map["calltype"] = "an"
                    }

                    // The analytics event name is "VN_Calls" or "Non_VN_Calls", with "_" plus
                    // jdtracker appended when jdtracker is non-blank. For example, jdtracker "abc"
                    // gives "VN_Calls_abc".
                    try {
                        val new_map = LinkedHashMap<String, String?>()
                        val url = if (dataList[0].region == PhoneNumberData.vNumberType) "VN_Calls" else "Non_VN_Calls"
                        var actual = url
                        val searchKey = VectorApp.getInstance().areaName
                        if (searchKey != null && searchKey.trim { it <= ' ' }.isNotEmpty()) {
                            actual = "$url" + "_" + VectorApp.getInstance().areaName
                        }
                        new_map["event"] = actual

                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral.trim { it <= ' ' }.isNotEmpty()) {
                            new_map["referrer"] = resultPageModel.searchreferral
                        }

                        // calltype here is "VN" or "Actual", while the API map above uses "vn" or
                        // "an" for the same choice.
                        try {
                            new_map["ll"] = fromPage
                            if (dataList[0].region == PhoneNumberData.vNumberType) {
                                new_map["calltype"] = "VN"
                            } else {
                                new_map["calltype"] = "Actual"
                            }

                            // Common parameters are added by HomepageUtils just before logging, so
                            // they are included alongside event, referrer, ll and calltype.
                            HomepageUtils.addCommonParams(new_map)
                            VectorApp.getInstance().logAnalyticsEvent(activity, new_map, actual)
                        } catch (e3: Exception) {
                        }

                    } catch (e4: Exception) {
                    }

                    // The call API receives the finished map with CALL_REQUEST_CODE and -1, and
                    // CallApiClient's own instance is passed as the third argument.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map, CallApiClient.getInstance(),
                            CallApiClient.CALL_REQUEST_CODE, -1)


                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The SMS-link log is sent only when askMobile is exactly "1". Any other value,
                // including null, skips it.
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val jsonLogSms = JSONObject()
                        jsonLogSms.put("magicname", "bdcall")

                        // is_verified is added only for a logged-in user, and the key is omitted
                        // otherwise.
                        val user = HomepageUtils.isLoggedIn()
                        if (user) {
                            jsonLogSms.put("is_verified", "1")
                        }
                        // This inner try lets a failure on sms_email_link or on the position and
                        // calltype fields still reach the remaining steps.
                        try {
                            jsonLogSms.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {
                        }
                        try {
                            jsonLogSms.put("pagename", "rsltpge")
                            jsonLogSms.put("leadtype", "call")
                            if (text.contains("pop")) {
                                jsonLogSms.put("position", "pop_call_$position")
                            } else {
                                jsonLogSms.put("position", "listing_$text")
                            }
                            if (dataList[0].region == PhoneNumberData.vNumberType) {
                                jsonLogSms.put("calltype", "vn")
                            } else {
                                jsonLogSms.put("calltype", "an")
                            }
                        } catch (e: Exception) {
                        }
                        jsonLogSms.put("frmpg", fromPage)
                        if (resultPageModel.searchreferral != null && resultPageModel.searchreferral.trim { it <= ' ' }.isNotEmpty()) {
                            jsonLogSms.put("searchReferrer", resultPageModel.searchreferral)
                        }
                        // bd_paramsObject must be non-null and at least two characters long here.
                        // Otherwise the outer catch prints the trace and logSmsLink is never
                        // called.
                        val string = resultPageModel.bd_paramsObject.substring(1, resultPageModel.bd_paramsObject.length - 1)
                        val result2 = convertParamsToJson(string)
                        val digitList = JSONObject(result2)
                        // Both digitList and callBack.requestParams are passed to getbdJSonObject
                        // with jsonLogSms as the first argument, digitList first and then
                        // requestParams.
                        HomepageUtils.getbdJSonObject(jsonLogSms, digitList)
                        HomepageUtils.getbdJSonObject(jsonLogSms, callBack.requestParams)

                        HomepageUtils.logSmsLink(jsonLogSms)
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }

                }
            } else if (dataList.size > 0) {

                // The screen width and height are read only to size the bottom sheet. activity
                // must be non-null on this route, because the !! is outside any try.
                val displayMetrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay
                    .getMetrics(displayMetrics)
                val width = displayMetrics.widthPixels
                val height = displayMetrics.heightPixels
                try {
                    val res = HashMap<String, String?>()
                    // On this route the click tracker uses the fixed LL "rstpg" and the LI
                    // "numberlist" instead of fromPage and "call".
                    res[AnalyticsTracker.LL] = "rstpg"
                    res[AnalyticsTracker.LI] = "numberlist"
                    if (resultPageModel.defaultCount != null && resultPageModel.defaultCount.isNotEmpty() && resultPageModel.defaultCount.startsWith("1", true)) {
                        res[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().sendClickTracker(res)
                } catch (e: Exception) {

                }




                // The leads sent here use the lead type "number_list", and outside MainActivity
                // fromPage falls back to "rsltpge" instead of "map_rsltpge".
                if (position != -1) {
                    try {
                        if (activity != null && activity is MainActivity) {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLeadImpressionWithPosition(
                                    callBack.title,
                                    resultPageModel.docid,
                                    resultPageModel.searchid,
                                    resultPageModel.searchreferral,
                                    resultPageModel.area,
                                    resultPageModel.address,
                                    "number_list",
                                    if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                                    json,
                                    "2",
                                    "call",
                                    dialer,
                                    "rsltpge"
                                )

                        } else {

                            val leadsTracker = LeadsTracker.getInstance()
                            leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                            val json = JSONObject(resultPageModel.relatedSearchId)
                            leadsTracker
                                .sendLeadImpressionWithPosition(
                                    callBack.title,
                                    resultPageModel.docid,
                                    resultPageModel.searchid,
                                    resultPageModel.searchreferral,
                                    resultPageModel.area,
                                    resultPageModel.address,
                                    "number_list",
                                    if (fromPage != null && fromPage.isNotEmpty()) fromPage else "rsltpge",
                                    json,
                                    "2",
                                    "call",
                                    dialer,
                                    "rsltpge"
                                )

                        }
                    } catch (e: Exception) {
                    }
                }


                // content is a lead built but not sent here, and it travels with the sheet. This
                // block has no try, so a relatedSearchId that is not valid JSON throws out of
                // handleCall before any sheet is shown.
                var content: JSONObject
                // activity is known to be non-null here, so this check only picks the variant.
                // MainActivity builds a "call" lead, and other activities build a "number_list"
                // lead. Both use "listing_<text>" as the position even for pop taps.
                if(activity is MainActivity){
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                    val json = JSONObject(resultPageModel.relatedSearchId)
                    content = leadsTracker
                        .buildLeadsParams(
                            callBack.title,
                            resultPageModel.docid,
                            resultPageModel.searchid,
                            resultPageModel.searchreferral,
                            resultPageModel.area,
                            resultPageModel.address,
                            "call",
                            if (fromPage != null && fromPage.isNotEmpty()) fromPage else "map_rsltpge",
                            json,
                            "2",
                            "call",
                            "listing_$text",
                            "rsltpge"
                        )
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setLeadInfo(resultPageModel.leadInfo)
                    val json = JSONObject(resultPageModel.relatedSearchId)
                    content = leadsTracker
                        .buildLeadsParams(
                            callBack.title,
                            resultPageModel.docid,
                            resultPageModel.searchid,
                            resultPageModel.searchreferral,
                            resultPageModel.area,
                            resultPageModel.address,
                            "number_list",
                            if (fromPage != null && fromPage.isNotEmpty()) fromPage else "rsltpge",
                            json,
                            "2",
                            "call",
                            "listing_$text",
                            "rsltpge"
                        )
                }


                // With askMobile "1", the sheet payload is enriched with bd parameters,
                // requestParams, magicname and the SMS link. Without it, the simpler payload built
                // in the else branch is used.
                if ("1" == resultPageModel.askMobile) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("pagename", "rsltpge")
                        jsonObject.put("leadtype", "call")
                        if (text.contains("pop")) {
                            jsonObject.put("position", "pop_call_$position")
                        } else {
                            jsonObject.put("position", "listing_$text")
                        }

                        jsonObject.put("search_id", resultPageModel.searchid)

                        // A failure inside this inner try leaves whatever fields were already
                        // added and still lets the sheet open. For example, a null bd_paramsObject
                        // stops the enrichment after sms_email_link.
                        try {
                            jsonObject.put("sms_email_link", resultPageModel.smsEmailLink)
                            val string = resultPageModel.bd_paramsObject.substring(1, resultPageModel.bd_paramsObject.length - 1)
                            val result2 = convertParamsToJson(string)
                            val digitList = JSONObject(result2)
                            HomepageUtils.getbdJSonObject(jsonObject, digitList)
                            HomepageUtils.getbdJSonObject(jsonObject, callBack.requestParams)
                            jsonObject.put("magicname", "bdcall")
                            jsonObject.put("sms_email_link", resultPageModel.smsEmailLink)
                        } catch (e: Exception) {
                        }

                        try {
                            jsonObject.put("frmpg", fromPage)

                            // The sheet receives the de-duplicated list, the screen size, the
                            // title, the "result" source, the model's pstatus, the payload and the
                            // prebuilt lead.
                            DialogManager.getInstance().showBottomSheetSized(
                                activity, dataList,
                                height,
                                width, resultPageModel.title, "result", resultPageModel.pstatus, jsonObject, content


                            )

                            // Returning here is what stops the fallback below from opening a
                            // second sheet after a successful show.
                            return
                        } catch (e: Exception) {
                        }

                    } catch (e2: Exception) {
                    }

                    // This fallback runs only when the enriched attempt threw. It rebuilds a plain
                    // payload outside any try and shows the sheet again with the same arguments.
                    val jsonObject = JSONObject()
                    jsonObject.put("pagename", "rsltpge")
                    jsonObject.put("leadtype", "call")
                    if (text.contains("pop")) {
                        jsonObject.put("position", "pop_call_$position")
                    } else {
                        jsonObject.put("position", "listing_$text")
                    }

                    jsonObject.put("search_id", resultPageModel.searchid)

                    DialogManager.getInstance().showBottomSheetSized(
                        activity, dataList,
                        height,
                        width, resultPageModel.title, "result", resultPageModel.pstatus, jsonObject, content


                    )

                } else {

                    // Without askMobile, the payload carries only pagename, leadtype, position and
                    // search_id before the sheet is shown.
                    val jsonObjects = JSONObject()
                    jsonObjects.put("pagename", "rsltpge")
                    jsonObjects.put("leadtype", "call")
                    if (text.contains("pop")) {
                        jsonObjects.put("position", "pop_call_$position")
                    } else {
                        jsonObjects.put("position", "listing_$text")
                    }

                    jsonObjects.put("search_id", resultPageModel.searchid)

                    DialogManager.getInstance().showBottomSheetSized(
                        activity, dataList,
                        height,
                        width, resultPageModel.title, "result", resultPageModel.pstatus, jsonObjects, content


                    )

                }

            }
        }
    }




    /*
     * Handles one result-page row's WhatsApp-share and best-price actions, plus delayed collapsing of
     * the row's expanded area. Each action first records a lead through LeadsTracker, using fields of
     * ResultPageModel and values from callBack. The lead's page tag depends on whether the host is
     * MainActivity. It then branches on login state: logged-in users go on to the best-deal screen,
     * and others are sent to LoginActivity with a JSON object that says where the request came from.
     * callBack must be assigned before any action runs, and most steps sit in empty catch blocks, so a
     * failure skips only that step.
     *
     * Uses lateinit wiring plus nullable host references; nothing here assigns activity, container or
     * lastPosition, so they keep their defaults unless set elsewhere in the class.
     */
    private var container: LinearLayout? = null

    private var imageScrollListener: RecyclerView.OnScrollListener? = null


    /**
     * A PagePos of -1 skips only lead tracking; the login check and what follows still run.
     */
    fun shareToWhatsApp(resultPageModel: ResultPageModel, PagePos: Int, cta: String) {
        if (PagePos != -1) {
            try {
                // A MainActivity host defaults the page tag to "map_rsltpge", any other host to
                // "rsltpge"; the rest of the lead arguments are the same in both branches.
                if (activity != null && activity is MainActivity) {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(resultPageModel.pincode)
                    // getRelatedSearchId must return JSON object text; if parsing throws, the
                    // catch drops the lead for this tap without any sign.
                    val jsonObj = JSONObject(resultPageModel.getRelatedSearchId())
                    leadsTracker.sendLeadImpressionWithPosition(callBack.title,
                            resultPageModel.businessName,
                            resultPageModel.searchCategory,
                            resultPageModel.searchReferrer,
                            resultPageModel.city,
                            resultPageModel.address,
                            "whatsapp",
                            if (!fromPage.isNullOrEmpty()) fromPage else "map_rsltpge",
                            jsonObj,
                            "2", "whatsapp", "listing_" + cta, "rsltpge")
                } else {
                    val leadsTracker = LeadsTracker.getInstance()
                    leadsTracker.setPincode(resultPageModel.pincode)
                    val jsonObj = JSONObject(resultPageModel.getRelatedSearchId())
                    leadsTracker.sendLeadImpressionWithPosition(callBack.title,
                            resultPageModel.businessName,
                            resultPageModel.searchCategory,
                            resultPageModel.searchReferrer,
                            resultPageModel.city,
                            resultPageModel.address,
                            "whatsapp",
                            if (!fromPage.isNullOrEmpty()) fromPage else "rsltpge",
                            jsonObj,
                            "2", "whatsapp", "listing_" + cta, "rsltpge")
                }
            } catch (e: Exception) {
            }
        }
        // When logged in, the best-deal screen opens only if the model has at least one image;
        // with none, the tap does nothing further.
        if (HomepageUtils.isLoggedIn()) {
            try {
                if (resultPageModel.imageList.size > 0) {
                    openBestDeal(resultPageModel, cta)
                }
            } catch (e: Exception) {
            }

        } else {
            // No try surrounds this branch, so a null activity makes !! throw out of the method.
            val resultIntent = Intent(activity!!, LoginActivity::class.java)
            val bundle = Bundle()
            val jsonMobileVerification = JSONObject()
            jsonMobileVerification.put("calledFrom", "whats_app")
            jsonMobileVerification.put("cta", cta)
            jsonMobileVerification.put("pagefrom", AnalyticsEvents.nctPages)
            // Together with calledFrom "whats_app" and cta, this tells the login flow which row
            // and action started it.
            jsonMobileVerification.put("msgmodelpos", lastPosition)

            resultIntent.putExtra("VERIFICATIONOBJ", jsonMobileVerification.toString())

            // The bundle passed here is empty; everything the login screen needs travels in
            // VERIFICATIONOBJ.
            callBack.startActivityWithExtras(resultIntent, bundle)
        }
    }

    // Turns a "key=value&key2=value2" string into a JSON object string; returns "" on failure.
    fun convertParamsToJson(paramIn: String): String {
        var jsonText = ""
        try {
            var paramsText = Regex("=").replace(paramIn, "\":\"")
            paramsText = Regex("&").replace(paramsText, "\",\"")
            jsonText = "{\"$paramsText\"}"
        } catch (e: Exception) {
        }

        return jsonText
    }

    /**
     * Posts the same collapse task twice, at 1500 ms and 2000 ms; both run on the main thread, and
     * each checks expanded afresh, so the second task repeats the collapse if expanded is still
     * true or became true after the first.
     */
    fun scheduleReviewVisibility() {
        AppLogger2.logMessage("review visible 3 " + lastPosition)
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (expanded) {
                    // A null container or activity throws here, and the catch also skips hiding
                    // the share view below for that run.
                    container!!.visibility = android.view.View.GONE
                    activity!!.findViewById<View>(R.id.result_site).visibility = android.view.View.VISIBLE
                    // The scroll call depends on the host type: MainActivity uses
                    // scrollToPosition2, CompanyResultPage uses scrollToPosition; any other host
                    // only gets the visibility changes.
                    if (activity is MainActivity) (activity as MainActivity).scrollToPosition2(lastPosition)
                    if (activity is VideoTabActivity) (activity as VideoTabActivity).scrollToPosition(lastPosition)
                }
                val shareMsgId = itemView.findViewById<TextView>(R.id.share_to_whatsapp)
                // findViewById returns null when the row has no share_to_whatsapp view; the type
                // check guards that case.
                if (shareMsgId is TextView) {
                    shareMsgId.visibility = android.view.View.GONE
                }
            } catch (e: Exception) {
            }
        }, 1500)
        AppLogger2.logMessage("review visible 4")
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                if (expanded) {
                    container!!.visibility = android.view.View.GONE
                    activity!!.findViewById<View>(R.id.result_site).visibility = android.view.View.VISIBLE
                    if (activity is MainActivity) (activity as MainActivity).scrollToPosition2(lastPosition)
                    if (activity is VideoTabActivity) (activity as VideoTabActivity).scrollToPosition(lastPosition)
                }
                val shareMsgId = itemView.findViewById<TextView>(R.id.share_to_whatsapp)
                if (shareMsgId is TextView) {

                    shareMsgId.visibility = android.view.View.GONE
                }
            } catch (e: Exception) {
            }
        }, 2000)
    }

    /**
     * The cast requires comp_image_recycler to be a Container; any other view type throws
     * ClassCastException out of this method.
     */
    fun setupImageScrollListener() {
        val recyclerView = this.itemView.findViewById(R.id.comp_image_recycler) as Container
        imageScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        imageScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // onScrolled fires for every scroll step, and RecyclerView also calls it with dx = dy
            // = 0 after layout, so the filter callback is reported many times per swipe.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                callBack.onFilterApplied("image_swipe", "listing")
            }
        }
        recyclerView.addOnScrollListener(imageScrollListener!!)
    }

    /**
     * Uses the activity parameter, not the field, for analytics, the lead branch and screen
     * launches. Order: analytics event, lead, page view, then either the label shortcut, the
     * best-deal fragment, or login.
     */
    fun onBestPriceClick(
        resultPageListModel: ResultPageModel,
        activity: Activity?,
        mediaType: String?,
        PagePos: Int
    ) {
        AppLogger2.logMessage("alex here click12 ")

        try {
            val bd_map = LinkedHashMap<String, String>()
            bd_map["click"] = "results_page_bestprice"
            VectorApp.getInstance().logAnalyticsEvent(activity, bd_map, "results_page_bestprice")
        } catch (e: Exception) {
        }

        var jsonObj: JSONObject
        try {
            // Mirrors shareToWhatsApp's lead, but the lead type is "bd_submit", callBack.dealId
            // takes the channel slot, and fromPage is not consulted.
            if (activity != null && activity is MainActivity) {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(resultPageListModel.pincode)
                leadsTracker.setPincode(resultPageListModel.pincode)
                jsonObj = JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadImpressionWithPosition(callBack.title,
                        resultPageListModel.businessName,
                        resultPageListModel.searchCategory,
                        resultPageListModel.searchReferrer,
                        resultPageListModel.city,
                        resultPageListModel.address,
                        callBack.dealId,
                        "map_rsltpge",
                        jsonObj,
                        "2", "bd_submit", "listing_" + mediaType, "rsltpge")
            } else {
                val leadsTracker = LeadsTracker.getInstance()
                leadsTracker.setPincode(resultPageListModel.pincode)
                jsonObj = JSONObject(resultPageListModel.getRelatedSearchId())
                leadsTracker.sendLeadImpressionWithPosition(callBack.title,
                        resultPageListModel.businessName,
                        resultPageListModel.searchCategory,
                        resultPageListModel.searchReferrer,
                        resultPageListModel.city,
                        resultPageListModel.address,
                        callBack.dealId,
                        "rsltpge",
                        jsonObj,
                        "2", "bd_submit", "listing_" + mediaType, "rsltpge")
            }
        } catch (e: Exception) {
        }

        try {
            AnalyticsTracker.getInstance().trackPageView("rsltpge", callBack.source)
            if (callBack != null) {
                // A label of "1" only sets the search query to the model title and returns,
                // skipping both the best-deal screen and login.
                if ("1" == callBack.abdFlag) {
                    callBack.setSearchQuery(resultPageListModel.title)
                    return
                }
            }
            if (HomepageUtils.isLoggedIn()) {
                // Both branches build the same keys; magicname is added just before the fragment
                // opens here, but is set directly in the logged-out bundle.
                val newFragment = BestDealFragment()
                val bestDealArgs = Bundle()
                bestDealArgs.putString("docid", resultPageListModel.title)
                bestDealArgs.putString("paidstatus", resultPageListModel.paidStatus)
                bestDealArgs.putString("category_name", callBack.sortOrder)
                if (HomepageUtils.isNonEmpty(resultPageListModel.companyName)) {
                    bestDealArgs.putString("comp_name", resultPageListModel.companyName)
                } else {
                    bestDealArgs.putString("comp_name", resultPageListModel.brandName)
                }
                bestDealArgs.putString("comp_address", resultPageListModel.address)
                bestDealArgs.putString("nationalCatId", callBack.title)
                bestDealArgs.putString("BD_DETAIL_CITY", resultPageListModel.city)
                bestDealArgs.putString("bd_text", callBack.subCategory)
                bestDealArgs.putString("bd_text_ln", callBack.bdTextLn)
                bestDealArgs.putString("data_city", resultPageListModel.city)
                bestDealArgs.putString("data_area", resultPageListModel.address)
                bestDealArgs.putString("bdtextdata", callBack.getLocationName())
                bestDealArgs.putString("bestDeal", callBack.countryCode)
                bestDealArgs.putString("sub_header_text", callBack.countryCode)
                bestDealArgs.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                bestDealArgs.putString("searchReferrer", resultPageListModel.searchReferrer)
                bestDealArgs.putString("pagename", "rsltpge")
                bestDealArgs.putString("leadtype", "bd_submit")
                bestDealArgs.putString("position", "listing_" + callBack.subCategory)

                try {
                    val paramsLog = "bd call params===" + resultPageListModel.bd_paramsObject
                    val jsonObject = callBack.getRequestParams()
                    // Drops the first and last characters, keeping indices 1 through length-2; a
                    // string shorter than 2 throws, so bd_api_object is left out while the rest of
                    // the bundle is still used.
                    val paramsText = resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1)
                    val jsonText = convertParamsToJson(paramsText)
                    val tempJSONObj = JSONObject(jsonText)
                    HomepageUtils.mergeJsonParams(jsonObject, tempJSONObj)
                    // Stores jsonObject as it stands after the mergeJsonParams call, so the
                    // fragment receives callBack's request params together with this row's parsed
                    // values.
                    bestDealArgs.putString("bd_api_object", jsonObject.toString())
                } catch (e: Exception) {
                }

                try {
                    bestDealArgs.putBoolean("magicname", true)
                    // Opens BestDealFragment under the tag "bestdealfragment"; a failure here is
                    // swallowed and the tap has no visible effect.
                    VectorApp.getInstance().openFragmentScreen(activity, newFragment, bestDealArgs, "bestdealfragment", JSONObject())
                } catch (e: Exception) {
                }

            } else {
                // The logged-out path stores the best-deal arguments so the flow can continue
                // after login: calledFrom "getbestpriceresult" names the origin, and the bundle
                // rides along as "pricebundle".
                val resultIntent = Intent(activity, LoginActivity::class.java)
                val jsonMobileVerification = JSONObject()
                try {
                    jsonMobileVerification.put("calledFrom", "getbestpriceresult")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val bundle = Bundle()
                bundle.putString("docid", resultPageListModel.title)
                bundle.putString("paidstatus", resultPageListModel.paidStatus)
                bundle.putString("category_name", callBack.sortOrder)
                if (HomepageUtils.isNonEmpty(resultPageListModel.companyName)) {
                    bundle.putString("comp_name", resultPageListModel.companyName)
                } else {
                    bundle.putString("comp_name", resultPageListModel.brandName)
                }
                bundle.putString("comp_address", resultPageListModel.address)
                bundle.putString("nationalCatId", callBack.title)
                bundle.putString("BD_DETAIL_CITY", resultPageListModel.city)
                bundle.putString("bd_text", callBack.subCategory)
                bundle.putString("bd_text_ln", callBack.bdTextLn)
                bundle.putString("data_city", resultPageListModel.city)
                bundle.putString("data_area", resultPageListModel.address)
                bundle.putString("bdtextdata", callBack.getLocationName())
                bundle.putString("bestDeal", callBack.countryCode)
                bundle.putString("sub_header_text", callBack.countryCode)
                bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
                bundle.putBoolean("magicname", true)
                bundle.putString("pagename", "rsltpge")
                bundle.putString("leadtype", "bd_submit")
                bundle.putString("position", "listing_" + callBack.subCategory)
                // bd_api_object is added to this bundle only after it is attached here, but the
                // same bundle object is also passed straight to startActivityWithExtras below.
                resultIntent.putExtra("pricebundle", bundle)
                resultIntent.putExtra("VERIFICATIONOBJ", jsonMobileVerification.toString())

                try {
                    val paramsLog = "bd call params===" + resultPageListModel.bd_paramsObject
                    val jsonObject = callBack.getRequestParams()
                    val paramsText = resultPageListModel.bd_paramsObject.substring(1, resultPageListModel.bd_paramsObject.length - 1)
                    val jsonText = convertParamsToJson(paramsText)
                    val tempJSONObj = JSONObject(jsonText)
                    HomepageUtils.mergeJsonParams(jsonObject, tempJSONObj)
                    bundle.putString("bd_api_object", jsonObject.toString())
                } catch (e: Exception) {
                }

                try {
                    if (callBack != null) {
                        // Receives both the intent, carrying pricebundle and VERIFICATIONOBJ, and
                        // the bundle, which by now may include bd_api_object.
                        callBack.startActivityWithExtras(resultIntent, bundle)
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }



    /*
     * Binds one search-result card inside a RecyclerView list, reading a ResultPageModel and setting
     * the visibility, text, colors and images of the card's views. bind walks the card from top to
     * bottom: the top margin, the verified, trusted and cash badges, the rating, the price, the tag
     * badge, the name and the opening status. Part of the work is handed to helper binders that
     * receive the same best-deal strings, the activity and the position. Later steps read views set by
     * earlier ones: the badge row is decided only after the badges and result tags are bound, and the
     * name's right margin depends on that decision and on the tag badge. The holder keeps its own
     * state across binds, because RecyclerView reuses it for different rows.
     *
     * Holder for one result card: binds the verified, trusted and cash badges, rating, price,
     * tag, name and opening status views, then the name margins and the click listener.
     */

    /**
     * Must be called for every row the holder shows. A recycled view still carries the previous
     * row's visibility, listeners and layout params, so each section either sets or hides its
     * views. The order matters: the badge-row check near the end reads the visibility left by the
     * badge blocks and by bindResultTags.
     */
    fun bind(
        resultPageModel: ResultPageModel,
        activity: Activity,
        position: Int,
        callback: OnPositionSelectedListener,
        bestDealOriginText: String,
        bestDealText: String,
        bestDeal: String,
        bdMsg: String,
        bdCaption: String,
        resultPageView: ResultPageView,
        tabCallback: TabSearchCallback,
        From: String
    ) {
        callBack = resultPageView
        listener = callback
        fromPage = From
        // A blank or whitespace-only From falls back to "rsltpge". The predicate trim strips every
        // character up to and including the space, control characters too.
        if (fromPage.trim { it <= ' ' }.isEmpty()) {
            fromPage = "rsltpge"
        }
        this.tabSearch = tabCallback
        this.activity = activity
        lastPosition = position
        // The first card gets a 5dp top margin and every other card gets 18dp, converted to pixels
        // through the display density. For example, at density 2.0 this gives 10px and 36px. The
        // existing layout params object is changed in place.
        if (position == 0) {
            val proparams =
                itemView.findViewById<View>(R.id.isublay).layoutParams as RelativeLayout.LayoutParams
            proparams.setMargins(
                0,
                (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                0,
                0
            )
        } else {
            val proparams =
                itemView.findViewById<View>(R.id.isublay).layoutParams as RelativeLayout.LayoutParams
            proparams.setMargins(
                0,
                (18 * VectorApp.getInstance().resources.displayMetrics.density).toInt(),
                0,
                0
            )
        }

        // The verified badge is shown only when attrData has a non-blank image URL. Glide loads it
        // as a bitmap with disk caching for all variants, and NoOpBitmapListener receives the
        // load result. inode3lay is made visible here, but the final badge-row check near the end
        // of bind settles its visibility again.
        if (resultPageModel.attrData != null && resultPageModel.attrData!!.iconUrl != null && !resultPageModel.attrData!!.iconUrl!!.trim { it <= ' ' }
                .isEmpty()) {
            try {
                itemView.findViewById<View>(R.id.iveifiedlay).visibility = View.VISIBLE

                val requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData!!.iconUrl)
                    .asBitmap()
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.listener(NoOpBitmapListener())
                requestBuilder.into(itemView.findViewById<View>(R.id.iveifiedlay) as ImageView)

                itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE

            } catch (ee: Exception) {

            }

        } else {
            itemView.findViewById<View>(R.id.iveifiedlay).visibility = View.GONE
        }

        // Uses the same pattern as the verified badge, with the trusted image URL and
        // NoOpBitmapListener2.
        if (resultPageModel.attrData != null && resultPageModel.attrData!!.headerText != null && !resultPageModel.attrData!!.headerText!!.trim { it <= ' ' }
                .isEmpty()) {
            try {
                itemView.findViewById<View>(R.id.ijdtrustedlay).visibility = View.VISIBLE

                val requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(resultPageModel.attrData!!.headerText)
                    .asBitmap()
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                requestBuilder.listener(NoOpBitmapListener2())
                requestBuilder.into(itemView.findViewById<View>(R.id.ijdtrustedlay) as ImageView)

                itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE


            } catch (ex: Exception) {

            }

        } else {
            itemView.findViewById<View>(R.id.ijdtrustedlay).visibility = View.GONE
        }


        // The outer catch hides the cash badge when reading jdpayObj itself fails. The inner try
        // covers only the loading and click wiring.
        try {
            if (resultPageModel.jdpayObj != null && resultPageModel.jdpayObj!!.imageUrl != null && !resultPageModel.jdpayObj!!.imageUrl!!.trim { it <= ' ' }
                    .isEmpty()) {
                // Failures while showing the badge leave it as it is
                try {
                    itemView.findViewById<View>(R.id.ijdcash).visibility = View.VISIBLE

                    val requestBuilder =
                        Glide.with(VectorApp.getInstance()).load(resultPageModel.jdpayObj!!.imageUrl).asBitmap()
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                    requestBuilder.listener(NoOpBitmapListener3())

                    requestBuilder.into(itemView.findViewById<View>(R.id.ijdcash) as ImageView)


                    // The listener is replaced on every bind, so a recycled view never keeps the
                    // previous row's click target. A non-blank redirection URL routes taps to
                    // notifyItemSelected, and anything else goes to ignoreClick.
                    if (resultPageModel.jdpayObj!!.redirectionUrl != null && !resultPageModel.jdpayObj!!.redirectionUrl!!.trim { it <= ' ' }
                            .isEmpty()) {
                        itemView.findViewById<View>(R.id.ijdcash).setOnClickListener { view ->
                            notifyItemSelected(
                                resultPageView, resultPageModel, view
                            )
                        }
                    } else {
                        itemView.findViewById<View>(R.id.ijdcash).setOnClickListener { view ->
                            ignoreClick(
                                view
                            )
                        }
                    }

                    itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE
                } catch (ex: Exception) {
                }

            } else {
                itemView.findViewById<View>(R.id.ijdcash).visibility = View.GONE
            }
        } catch (ee: Exception) {
            itemView.findViewById<View>(R.id.ijdcash).visibility = View.GONE
        }

        // Only the exact string "1" shows the company verified mark. Null, "true" and " 1" all
        // hide it.
        if (resultPageModel.compVerified == "1") {
            itemView.findViewById<View>(R.id.icomp_image_verified).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.icomp_image_verified).visibility = View.GONE
        }

        try {
            // The conditions are checked in order and stop at the first failure, so "0" is
            // rejected before any parsing. A value such as "0.0" passes the string checks but
            // parses to 0f, and it takes the no-rating branch. A non-numeric value makes toFloat
            // throw, and the outer catch then leaves the rating views as they were.
            if (resultPageModel.compRating != null && !resultPageModel.compRating!!.trim { it <= ' ' }
                    .isEmpty() && resultPageModel.compRating!!.trim { it <= ' ' } != "0" && resultPageModel.compRating!!
                    .toFloat() != 0f) {
                itemView.findViewById<View>(R.id.iratingvaluelay).visibility = View.VISIBLE

                itemView.findViewById<View>(R.id.iratinglay).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.ino_ratestar).visibility = View.GONE

                // A one-character rating gets ".0" appended, so "4" is shown as "4.0". Longer
                // values such as "4.5" or "10" are shown unchanged.
                if (resultPageModel.compRating!!.length == 1) {
                    (itemView.findViewById<View>(R.id.iratingvalue) as TextView).text =
                        resultPageModel.compRating + ".0"
                } else {
                    (itemView.findViewById<View>(R.id.iratingvalue) as TextView).text =
                        resultPageModel.compRating
                }

                // The rating badge background is tinted with rateColor. An unparseable color, or a
                // background that is not a GradientDrawable, is caught and leaves the old tint in
                // place.
                if (resultPageModel.rateColor != null && !resultPageModel.rateColor!!.trim().isEmpty()) {
                    try {
                        val shape = itemView.findViewById<View>(R.id.iratinglay).background
                        (shape as GradientDrawable)
                            .setColor(Color.parseColor(resultPageModel.rateColor))
                    } catch (e: Exception) {

                    }
                }

                (itemView.findViewById<View>(R.id.iratingvalue) as TextView).gravity =
                    Gravity.CENTER
                if (resultPageModel.totalReviews != null && !resultPageModel.totalReviews!!.trim { it <= ' ' }
                        .isEmpty()) {
                    // One string resource is used only when totalReviews is exactly "1". Every
                    // other count, including "11" or "21", gets the other resource.
                    if (resultPageModel.totalReviews!!.contains("1") && resultPageModel.totalReviews!!.length == 1) {
                        (itemView.findViewById<View>(R.id.iratingtext) as TextView).text =
                            resultPageModel.totalReviews + " " + VectorApp.getInstance().resources.getString(
                                R.string.rating
                            )
                    } else {
                        (itemView.findViewById<View>(R.id.iratingtext) as TextView).text =
                            resultPageModel.totalReviews + " " + VectorApp.getInstance().resources.getString(
                                R.string.ratings
                            )
                    }
                    (itemView.findViewById<View>(R.id.iratingtext) as TextView).visibility =
                        View.VISIBLE
                } else {
                    (itemView.findViewById<View>(R.id.iratingtext) as TextView).visibility =
                        View.GONE
                }

            } else {
                (itemView.findViewById<View>(R.id.iratingtext) as TextView).text =
                    VectorApp.getInstance().resources.getString(R.string.noratings)
                // With no usable rating, the rating text is still filled, while the value badge is
                // hidden and the no-rate star is shown instead.
                itemView.findViewById<View>(R.id.iratinglay).visibility = View.GONE
                itemView.findViewById<View>(R.id.ino_ratestar).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.iratingvaluelay).visibility = View.GONE
            }
        } catch (e: Exception) {

        }

        bindAddress(
            position,
            activity,
            resultPageModel,
            bestDealOriginText,
            bestDealText,
            bestDeal,
            bdMsg,
            bdCaption
        )

        // Only the first hotel detail's price is used, and it is interpreted as HTML. When
        // getmHoteldetails is null, this block does not touch priceLay.
        if (resultPageModel.getmHoteldetails() != null && resultPageModel.getmHoteldetails()!!.size > 0) {
            if (resultPageModel.getmHoteldetails()!![0].getPrice() != null && !resultPageModel.getmHoteldetails()!![0].getPrice()!!.trim { it <= ' ' }
                    .isEmpty()) {
                (itemView.findViewById<View>(R.id.pricehotel) as TextView).setText(
                    Html.fromHtml(
                        resultPageModel.getmHoteldetails()!![0].getPrice()!!.trim { it <= ' ' })
                )
                itemView.findViewById<View>(R.id.priceLay).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.priceLay).visibility = View.GONE
            }
        }

        (itemView.findViewById<View>(R.id.comp_image_recycler) as Container).adapter = null

        // The Container's adapter is cleared just before this call, so the previous row's images
        // are dropped before this row's images are bound.
        bindImageRecycler(
            position,
            activity,
            resultPageModel,
            bestDealOriginText,
            bestDealText,
            bestDeal,
            bdMsg,
            bdCaption
        )

        // Exactly one of the two binders runs: info tabs when the model has at least one tag, and
        // buttons otherwise.
        if (resultPageModel.tagList != null && resultPageModel.tagList!!.size > 0) {
            bindInfoTabs(
                resultPageModel, activity, position, bestDealOriginText, bestDealText, bestDeal,
                bdMsg, bdCaption
            )

        } else {
            bindButtons(resultPageModel, activity, position)
        }

        // The tag badge prefers an image over text. A non-blank tag_image shows the image and
        // hides the text. Otherwise a non-blank tagName shows a colored text badge, and with
        // neither the whole tag area is hidden.
        try {
            if (resultPageModel.sptag != null) {
                val tagImageText = "here tag pp " + resultPageModel.sptag!!.tagImage

                if (resultPageModel.sptag!!.tagImage != null && !resultPageModel.sptag!!.tagImage!!.trim { it <= ' ' }
                        .isEmpty()) {

                    // The suffix test is case-sensitive, so ".GIF" goes through ImageLoader. The
                    // Ion path plays the GIF once and uses 0 as its error resource.
                    if (resultPageModel.sptag!!.tagImage!!.endsWith(".gif")) {
                        Ion.with(itemView.findViewById<View>(R.id.itagimg) as ImageView)
                            .error(0)
                            .animateGif(AnimateGifMode.ANIMATE_ONCE)
                            .load(resultPageModel.sptag!!.tagImage)
                            .withBitmapInfo()

                    } else {

                        val loadingText = "here tag pp " + resultPageModel.sptag!!.tagImage
                        // Non-GIF images go through ImageLoader with rounded scaling at normal
                        // Glide priority.
                        ImageLoader.getInstance().loadImageOrGif(
                            itemView.findViewById<View>(R.id.itagimg) as ImageView,
                            resultPageModel.sptag!!.tagImage,
                            0,
                            2,
                            ImageLoader.SCALE_ROUNDED,
                            0,
                            Priority.NORMAL
                        )
                        val loadedText = "here tag pp " + resultPageModel.sptag!!.tagImage

                    }

                    (itemView.findViewById<View>(R.id.itagtext) as TextView).visibility =
                        View.GONE

                    itemView.findViewById<View>(R.id.itagimg).visibility = View.VISIBLE

                    itemView.findViewById<View>(R.id.itaglay).visibility = View.VISIBLE

                } else {
                    // Both colors go through Color.parseColor, which throws
                    // IllegalArgumentException for an unrecognised color string. The catch below
                    // then skips the remaining steps, so itaglay keeps whatever visibility it had.
                    if (resultPageModel.sptag!!.tagName != null && !resultPageModel.sptag!!.tagName!!.trim()
                            .isEmpty()) {
                        val tagNameText = "here tag pp1 " + resultPageModel.sptag!!.tagName


                        (itemView.findViewById<View>(R.id.itagtext) as TextView).setBackgroundResource(
                            R.drawable.tag_drawable
                        )
                        ((itemView.findViewById<View>(R.id.itagtext) as TextView).background as GradientDrawable).setColor(
                            Color.parseColor(resultPageModel.sptag!!.bgColour)
                        )

                        (itemView.findViewById<View>(R.id.itagtext) as TextView).setTextColor(
                            Color.parseColor(resultPageModel.sptag!!.txtColour)
                        )


                        (itemView.findViewById<View>(R.id.itagtext) as TextView).setText(resultPageModel.sptag!!.tagName)
                        (itemView.findViewById<View>(R.id.itagtext) as TextView).visibility =
                            View.VISIBLE


                        itemView.findViewById<View>(R.id.itagimg).visibility = View.GONE
                        itemView.findViewById<View>(R.id.itaglay).visibility = View.VISIBLE


                    } else {
                        itemView.findViewById<View>(R.id.itaglay).visibility = View.GONE
                    }

                }


            } else {
                itemView.findViewById<View>(R.id.itaglay).visibility = View.GONE
            }
        } catch (ee: Exception) {
            val tagErrorText = "here tag ppe " + ee
        }


        // The name comes from nameln when it is non-blank, and from name otherwise.
        if (resultPageModel.nameln != null && !resultPageModel.nameln!!.trim { it <= ' ' }
                .isEmpty()) {
            try {
                if (!activity.isFinishing && resultPageView.tags != null && resultPageView.tags!!.contains(resultPageModel.title)) {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.nameln
                    )
                } else {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.nameln
                    )
                }
            } catch (ee: Exception) {
                (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                    resultPageModel.nameln
                )
            }

        } else {
            try {
                if (!activity.isFinishing && resultPageView.tags != null && resultPageView.tags!!.contains(resultPageModel.title)) {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.name
                    )
                } else {
                    (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                        resultPageModel.name
                    )
                }
            } catch (ee: Exception) {
                (itemView.findViewById<View>(R.id.icomp_name) as TextView).setText(
                    resultPageModel.name
                )
            }

        }

        // Status text gets a trailing space and is recolored only when a color is given. The
        // description is set whether or not a status exists. ioplay is hidden only when opStringde
        // is null, so a present object with a blank status leaves ioplay's visibility unchanged.
        if (resultPageModel.opStringde != null) {
            if (resultPageModel.opStringde!!.status != null && !resultPageModel.opStringde!!.status!!.trim()
                    .isEmpty()) {
                (itemView.findViewById<View>(R.id.ioptext) as TextView).text =
                    resultPageModel.opStringde!!.status + " "

                itemView.findViewById<View>(R.id.ioplay).visibility = View.VISIBLE

                if (resultPageModel.opStringde!!.statusColor != null) {
                    try {
                        (itemView.findViewById<View>(R.id.ioptext) as TextView).setTextColor(
                            Color.parseColor(
                                resultPageModel.opStringde!!.statusColor
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            if (resultPageModel.opStringde!!.timing != null) {
                (itemView.findViewById<View>(R.id.iopdes) as TextView).text =
                    resultPageModel.opStringde!!.timing + " "
            }
        } else {
            itemView.findViewById<View>(R.id.ioplay).visibility = View.GONE
        }

        // When attrData is null, its section inode1 is hidden instead of bound.
        if (resultPageModel.attrData != null) {
            bindAttrText(
                position,
                activity,
                resultPageModel,
                bestDealOriginText,
                bestDealText,
                bestDeal,
                bdMsg,
                bdCaption
            )
        } else {
            itemView.findViewById<View>(R.id.inode1).visibility = View.GONE
        }



        bindInfoItems(
            position,
            activity,
            resultPageModel,
            bestDealOriginText,
            bestDealText,
            bestDeal,
            bdMsg,
            bdCaption
        )

        bindQuickInfoTags(resultPageModel)

        bindFriendRating(resultPageModel)

        // This must run before the badge-row check below, because that check reads the visibility
        // of resulttagi.
        bindResultTags(resultPageModel)

        try {


            // The badge row is shown only when at least one of the verified, trusted, cash or
            // result-tag views is visible. This overrides the VISIBLE values set in the badge
            // blocks above.
            if (itemView.findViewById<View>(R.id.iveifiedlay).visibility != View.VISIBLE && itemView.findViewById<View>(
                    R.id.ijdtrustedlay
                ).visibility != View.VISIBLE
                && itemView.findViewById<View>(R.id.ijdcash).visibility != View.VISIBLE &&
                itemView.findViewById<View>(R.id.resulttagi).visibility != View.VISIBLE
            ) {
                itemView.findViewById<View>(R.id.inode3lay).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.inode3lay).visibility = View.VISIBLE
            }

            // Leave room on the right of the name for the tag when the badge row is hidden
            if (itemView.findViewById<View>(R.id.inode3lay).visibility == View.GONE && itemView.findViewById<View>(
                    R.id.itaglay
                ).visibility == View.VISIBLE
            ) {
                // When the badge row is hidden but the tag badge is shown, the name gets a 90dp
                // right margin, and its title is remembered in companyIds. For example, at density
                // 3.0 this is 270px of right margin, against 30px for the default 10dp.
                companyIds.add(resultPageModel.title)
                var params = (itemView.findViewById<View>(R.id.icomp_name)).layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, (90 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                ( itemView.findViewById<View>(R.id.icomp_name)).layoutParams = params

            } else if (companyIds.contains(resultPageModel.title)) {

                // A title recorded on an earlier bind keeps the 90dp margin even when the current
                // layout would otherwise get 10dp.
                var params = (itemView.findViewById<View>(R.id.icomp_name)).layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, (90 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                ( itemView.findViewById<View>(R.id.icomp_name)).layoutParams = params

            } else {
                // The default right margin is 10dp.
                var params = (itemView.findViewById<View>(R.id.icomp_name)).layoutParams as LinearLayout.LayoutParams
                params.setMargins(0, 0, (10 * VectorApp.getInstance().resources.displayMetrics.density).toInt(), 0)
                ( itemView.findViewById<View>(R.id.icomp_name)).layoutParams = params
            }
        } catch (e: Exception) {
            val marginErrorText = "check margin01 $e"
        }

        // Tapping the whole card calls openImageView with this holder and the values captured from
        // this bind. The next bind replaces the listener, so a tap always uses the row currently
        // shown.
        itemView.findViewById<View>(R.id.isuper_lay).setOnClickListener(View.OnClickListener { view ->
            openImageView(this@ResultPageViewHolder,
                position,
                resultPageModel,
                activity,
                bestDealOriginText,
                bestDealText,
                bestDeal,
                bdMsg,
                bdCaption,
                view
            )
        })

    }



    /*
     * Builds the hand-offs from one search result row to two screens: a best-deal fragment and a
     * verification flow in LoginActivity. Both methods read row data from a ResultPageModel and the
     * current search context from callBack. callBack must therefore be assigned before either method
     * is called. openBestDeal packs the values into a Bundle, tries to attach merged request
     * parameters, and opens the fragment through VectorApp. startVerification serializes a JSONObject
     * into an Intent extra and launches it through callBack.
     */
    lateinit var friendClickCallback : OnPositionSelectedListener

    /**
     * Every step sits inside one try whose catch is empty, so any exception ends the method
     * quietly and no fragment is opened; cta only changes the position value, for example "call"
     * becomes "listing_call".
     */
    fun openBestDeal(resultPageListModel: ResultPageModel, cta : String) {
        var fragment: BestDealFragment? = null
        try {
            fragment = BestDealFragment()
            val bundle = Bundle()
            bundle.putString("docid", resultPageListModel.title)
            bundle.putString("paidstatus", resultPageListModel.paidStatus)
            bundle.putString("category_name", callBack.getSortOrder())
            // Uses companyName only when HomepageUtils reports it non-empty; otherwise it falls
            // back to businessName.
            bundle.putString(
                "comp_name",
                if (HomepageUtils.isNonEmpty(resultPageListModel.companyName)) resultPageListModel.companyName else resultPageListModel.businessName
            )
            bundle.putString("comp_address", resultPageListModel.address)
            bundle.putString("nationalCatId", callBack.getTitle())
            bundle.putString("BD_DETAIL_CITY", resultPageListModel.city)
            bundle.putString("bd_text", callBack.getSubCategory())
            bundle.putString("bd_text_ln", callBack.getBdTextLn())
            bundle.putString("data_city", resultPageListModel.city)
            bundle.putString("data_area", resultPageListModel.address)
            bundle.putString("bdtextdata", callBack.getLocationName())
            bundle.putString("bestDeal", callBack.getCountryCode())
            bundle.putString("sub_header_text", callBack.getCountryCode())
            bundle.putBoolean("IS_FROM_RESULT_PAGE_ROW", true)
            bundle.putString("searchReferrer", resultPageListModel.searchReferral)
            bundle.putString("pagename", "rsltpge")
            bundle.putString("leadtype", "whatsapp")
            bundle.putString("position", "listing_" + cta)
            bundle.putBoolean("frommsg", true)
            bundle.putString("magic_name", "&magicname=bdmsg")
            bundle.putSerializable("message_list", resultPageListModel.messageList)

            // This inner try is separate so that a failure while handling bd_paramsObject only
            // leaves bd_api_object unset; the fragment still opens.
            try {
                // The substring call drops the first and last characters, so "{a=1}" becomes
                // "a=1". A string shorter than two characters makes substring throw, which the
                // inner catch absorbs.
                val bdCallParams = "bd call params===" + resultPageListModel.bd_paramsObject + " " + convertParamsToJson(resultPageListModel.bd_paramsObject.substring(
                    1, resultPageListModel.bd_paramsObject.length - 1))
                val requestParams = callBack.getRequestParams()
                HomepageUtils.mergeJsonParams(requestParams,
                    JSONObject(convertParamsToJson(resultPageListModel.bd_paramsObject.substring(
                        1, resultPageListModel.bd_paramsObject.length - 1))))
                // requestParams is serialized after mergeJsonParams has run, so it holds whatever
                // state that call leaves it in.
                bundle.putString(
                    "bd_api_object",
                    requestParams.toString()
                )
            } catch (e: Exception) {
            }

            bundle.putBoolean("magicname", true)
            // The fragment is opened under the tag "bestdealfragment", with an empty JSONObject as
            // the last argument.
            VectorApp.getInstance().openFragmentScreen(
                activity,
                fragment,
                bundle,
                "bestdealfragment",
                JSONObject()
            )
        } catch (ce: Exception) {
        }
    }

    /**
     * Unlike openBestDeal, nothing here is wrapped except the calledFrom put, so exceptions
     * propagate to the caller.
     */
    fun startVerification(resultPageModel: ResultPageModel) {
        val verificationIntent = Intent(activity, LoginActivity::class.java)
        val verificationObj = JSONObject()
        val bundle = Bundle()
        verificationObj.put("doc_id", resultPageModel.title)
        verificationObj.put("business_name", resultPageModel.businessName)
        verificationObj.put("business_area", resultPageModel.address)
        verificationObj.put("paid_status", resultPageModel.paidStatus)
        verificationObj.put("ds", resultPageModel.ds)
        verificationObj.put("searchreferal", resultPageModel.searchReferral)
        verificationObj.put("search_id", resultPageModel.searchId)
        verificationObj.put("national_cat_id", callBack.getTitle())
        verificationObj.put("limitUpload", true)
        try {
            verificationObj.put("calledFrom",calledFrom)
        } catch (e : JSONException) {
            e.printStackTrace()
        }
        // The receiver gets the object as a single JSON string under the "VERIFICATIONOBJ" extra,
        // not as separate extras.
        verificationIntent.putExtra("VERIFICATIONOBJ",verificationObj.toString())
        // The bundle passed here is always empty, since nothing is put into it above.
        callBack.startActivityWithExtras(verificationIntent,bundle)
    }
}
