/*
 * Drives a repeating banner strip on result pages. Each bound item is a ResultPageBannerModel2,
 * chosen by wrapping the adapter position around the list, and it is drawn either as a full-image
 * card or as an image-with-text card whose colours, rating and button come from the model. Three
 * click targets share that model: the whole card opens the banner URL and records a lead
 * impression, while the button row and the image-button either open the URL or, for a Call label,
 * hand off to handleCallAction. handleCallAction does one of three things: it routes the call
 * through DeepLinkRouter.allocateCall, dials a single collected number and posts a call API
 * payload, or shows a bottom sheet listing several numbers. fromPage is checked throughout to
 * switch between labels for the two DeepLinkRouter page tags and the default result page.
 */
package com.velrevan.search.resultpage

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.DrawableRequestBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.analytics.AnalyticsEvents
import com.velrevan.search.call.CallApiClient
import com.velrevan.search.call.PhoneNumberData
import com.velrevan.search.detailpage.DialogManager
import com.velrevan.search.eraserMap.controller.MainActivity
import com.velrevan.search.homepage.AnalyticsTracker
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.JdMartUtils
import com.velrevan.search.model2.CallRequest
import com.velrevan.search.newvoice.DebugLog
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.velrevan.search.webview.PrefUtil
import com.visa.R

import org.json.JSONObject

/**
 * Takes three values. activity is used for opening links, dialling and showing dialogs; the banner
 * list is read by index on every bind and click; fromPage selects the tracking labels.
 * handleCallAction writes extraNote back into list entries, so the same model objects must stay in
 * the list while the adapter is attached.
 */
class BannerAdapter(private val activity : Activity, private val resultpagebannerlist: ArrayList<ResultPageBannerModel2>,private  val fromPage: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single banner gives exactly one item, so it does not repeat. Any other size reports
     * Int.MAX_VALUE items, so the strip can be scrolled almost without end, and onBindViewHolder
     * maps each adapter position back into the list.
     */
    override fun getItemCount(): Int {
        if (resultpagebannerlist.size == 1) {
            return 1
        } else {
            // Binding relies on the list being non-empty on this path, since every adapter
            // position is reduced modulo the list size.
            return Int.MAX_VALUE
        }
    }

    /**
     * Fills one banner card and wires its three click targets. Only BannerViewHolder instances are
     * handled, and those are the only holders onCreateViewHolder creates.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        if (viewHolder is BannerViewHolder) {
            DebugLog.logVerbose("sam here pagetype " + fromPage)
            // Maps the virtual adapter position onto a real list index. With 3 banners, adapter
            // position 7 gives 7 rem 3 = 1, so the second banner is shown. The listeners below
            // capture this index, not pos.
            val position = pos.rem(resultpagebannerlist.size)
            DebugLog.logVerbose("sam here impress0123 $position")
            val holder = viewHolder as BannerViewHolder

            val params: RecyclerView.LayoutParams =
                holder.mainLayout.layoutParams as RecyclerView.LayoutParams
            // Sizes each card to the full screen width minus 30 dp, read from the application's
            // display metrics rather than from the parent. For a 1080 px wide screen at density
            // 3.0, the card is 1080 - (30 * 3.0).toInt() = 990 px wide.
            params.width = VectorApp.getInstance().resources.displayMetrics.widthPixels - (30 *
                    VectorApp.getInstance().resources.displayMetrics.density).toInt()
            holder.mainLayout.layoutParams = params


            // The image field takes priority: when it is non-blank, the full-image card
            // (bannerMainLayout) is shown and the banner_Image views are hidden. If neither image
            // field is set, no visibility is changed here, so a recycled holder keeps whatever
            // layout its previous banner used.
            if (resultpagebannerlist.get(position).image != null && resultpagebannerlist[position].image.trim()
                    .isNotEmpty()
            ) {
                // Loads image with DiskCacheStrategy.ALL, RoundedCornersTransform with both
                // numeric arguments 0, and image_place_holder passed in the chain.
                // BannerImageListener returns false from both callbacks, so Glide's own handling
                // of the result is kept.
                val thumbRequest: DrawableRequestBuilder<String> =
                    Glide.with(VectorApp.getInstance()).load(resultpagebannerlist.get(position).image)
                        .crossFade().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(
                            RoundedCornersTransform(VectorApp.getInstance(),0,0)
                        ).placeholder(R.drawable.image_place_holder)
                        .listener(BannerImageListener())
                thumbRequest.into(holder.image)
                holder.imageBanner.visibility = View.GONE
                holder.imageBannerLayout.visibility = View.GONE
                holder.btnImage.visibility = View.GONE
                holder.bannerMainLayout.visibility = View.VISIBLE
            } else if (resultpagebannerlist.get(position).bannerImage != null && resultpagebannerlist[position].bannerImage.trim()
                    .isNotEmpty()
            ) {
                // Used when image is blank: banner_Image is loaded into imageBanner with
                // RoundedCornersTransform(…, 4, 0). The image-button and its card are shown, and
                // the full-image card is hidden.
                val thumbRequest =
                    Glide.with(VectorApp.getInstance()).load(resultpagebannerlist.get(position).bannerImage)
                        .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).transform(
                            RoundedCornersTransform(VectorApp.getInstance(), 4, 0)
                        ).placeholder(R.drawable.image_place_holder).listener(
                            BannerThumbListener()
                        )
                thumbRequest.into(holder.imageBanner)
                holder.imageBanner.visibility = View.VISIBLE
                holder.btnImage.visibility = View.VISIBLE
                holder.imageBannerLayout.visibility = View.VISIBLE
                holder.bannerMainLayout.visibility = View.GONE
            }


            // Colours the text panel, the button text and the call icon from bgColor.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each step falls back to the fixed colour #004d8d used throughout this block.
            if (resultpagebannerlist.get(position).bgColor != null && resultpagebannerlist[position].bgColor.trim()
                    .isNotEmpty()
            ) {
                try {
                    // The icon has its own try, so an unparsable bgColor still lets the outer
                    // block attempt the panel colour. In that case the panel parse also throws,
                    // and the outer catch applies the fixed colour.
                    try {
                        holder.buttonIcon.setColorFilter(Color.parseColor(resultpagebannerlist.get(position).bgColor))
                    } catch (e: Exception) {
                        holder.buttonIcon.setColorFilter(Color.parseColor("#004d8d"))
                    }
                    DebugLog.logPair(
                        "kim ",
                        "here bg color " + position + " " + resultpagebannerlist.get(position).bgColor
                    )
                    (holder.bannerTextLayout.background as GradientDrawable).setColor(
                        Color.parseColor(resultpagebannerlist.get(position).bgColor)
                    )
                    holder.button.setTextColor(Color.parseColor(resultpagebannerlist.get(position).bgColor))

                    DebugLog.logPair(
                        "kim ",
                        "here bg color1 " + position + " " + resultpagebannerlist.get(position).bgColor
                    )
                } catch (e: Exception) {
                    // Reached when bgColor cannot be parsed, or when bannerTextLayout's background
                    // is not a GradientDrawable and the cast throws ClassCastException. The inner
                    // try has already set the icon filter, so only the panel and the button text
                    // get the fixed colour here.
                    DebugLog.logPair(
                        "kim ",
                        "here bg color4 " + position + " " + resultpagebannerlist.get(position).bgColor
                    )
                    (holder.bannerTextLayout.background as GradientDrawable).setColor(
                        Color.parseColor("#004d8d")
                    )
                    holder.button.setTextColor(Color.parseColor("#004d8d"))
                }
            } else {
                // With no bgColor, every coloured view gets the fixed colour. The catch only logs,
                // so a failure here leaves the holder's earlier colours in place.
                try {
                    try {
                        holder.buttonIcon.setColorFilter(Color.parseColor("#004d8d"))
                    } catch (e: Exception) {
                        DebugLog.logPair(
                            "kim ",
                            "here bg no color3 " + position + " " + resultpagebannerlist.get(position).bgColor
                        )
                    }
                    DebugLog.logPair(
                        "kim ",
                        "here bg no color " + position + " " + resultpagebannerlist.get(position).bgColor
                    )
                    (holder.bannerTextLayout.background as GradientDrawable).setColor(
                        Color.parseColor("#004d8d")
                    )
                    holder.button.setTextColor(Color.parseColor("#004d8d"))
                } catch (e: Exception) {
                    DebugLog.logPair(
                        "kim ",
                        "here bg no color4 " + position + " " + resultpagebannerlist.get(position).bgColor
                    )
                }
            }

            // displayName1 and displayName4 are written only when non-blank and have no else
            // branch. A blank value therefore leaves text from a previously bound banner in a
            // recycled holder.
            if (resultpagebannerlist.get(position).displayName1 != null && resultpagebannerlist[position].displayName1.trim()
                    .isNotEmpty()
            ) {
                holder.bannerName.text = resultpagebannerlist.get(position).displayName1
            }
            if (resultpagebannerlist.get(position).displayName2 != null && resultpagebannerlist[position].displayName2.trim()
                    .isNotEmpty()
            ) {
                // A one-character rating gets a decimal added, so "4" is shown as "4.0"; longer
                // values such as "4.5" are shown unchanged. The length is measured after trim, but
                // the untrimmed string is the one displayed.
                if (resultpagebannerlist[position].displayName2.trim().length == 1) {
                    holder.ratingValue.text = resultpagebannerlist[position].displayName2 + ".0"
                } else {
                    holder.ratingValue.text = resultpagebannerlist.get(position).displayName2
                }
                holder.ratingValue.visibility = View.VISIBLE
            } else {
                holder.ratingValue.visibility = View.GONE
            }
            if (resultpagebannerlist.get(position).displayName3 != null && resultpagebannerlist[position].displayName3.trim()
                    .isNotEmpty()
            ) {
                // displayName3 is shown with " ratings" appended, so "120" becomes "120 ratings".
                // A blank value hides the view.
                holder.ratingText.text = resultpagebannerlist.get(position).displayName3 + " ratings"
                holder.ratingText.visibility = View.VISIBLE
            } else {
                holder.ratingText.visibility = View.GONE
            }
            if (resultpagebannerlist.get(position).displayName4 != null && resultpagebannerlist[position].displayName4.trim()
                    .isNotEmpty()
            ) {
                holder.area.text = resultpagebannerlist.get(position).displayName4
            }
            // A blank buttonName hides the whole button row. Otherwise the same label feeds both
            // the text button and btnImage, which gets three trailing spaces. The call icon
            // appears only when the label equals Call, ignoring case; the click listeners use the
            // same test to choose between calling and opening the URL.
            if (resultpagebannerlist.get(position).buttonName != null && resultpagebannerlist[position].buttonName.trim()
                    .isNotEmpty()
            ) {
                holder.button.text = resultpagebannerlist.get(position).buttonName
                holder.btnImage.text = resultpagebannerlist[position].buttonName + "   "
                if ("Call".equals(resultpagebannerlist.get(position).buttonName, ignoreCase = true)) {
                    holder.buttonIcon.visibility = View.VISIBLE
                } else {
                    holder.buttonIcon.visibility = View.GONE
                }
                holder.buttonLayout.visibility = View.VISIBLE
            } else {
                holder.buttonLayout.visibility = View.GONE
            }


            // Whole-card click: records a banner_click interaction, then opens the banner URL.
            // Tracking and navigation share one try, so an exception anywhere before the open call
            // silently skips navigation. The lead impression below runs in its own try either way.
            holder.mainLayout.setOnClickListener { v: View? ->
                var ll = "top_cat"
                JdMartUtils.log("click on banner")
                try {
                    val interactionMap = Bundle()
                    interactionMap.putString(
                        AnalyticsEvents.pageType,
                        AnalyticsEvents.resultsPage
                    )

                    interactionMap.putString(
                        AnalyticsEvents.interactionType,
                        "banner_click"
                    )
                    interactionMap.putString(
                        AnalyticsEvents.interactionHeader,
                        resultpagebannerlist[position].tagline
                    )
                    interactionMap.putString(
                        AnalyticsEvents.interactionText,
                        resultpagebannerlist[position].displayName1
                    )


                    AnalyticsEvents.trackEvent(
                        AnalyticsEvents.listPageInteraction,
                        interactionMap
                    )
                    // The two DeepLinkRouter page tags use the click_banner label, and ll carries
                    // that same label into the lead impression. Every other page uses top_cat.
                    if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                        AnalyticsTracker.getInstance()
                            .trackEvent(fromPage, "click_banner")
                        ll = "click_banner"
                    } else {
                        AnalyticsTracker.getInstance()
                            .trackEvent(fromPage, "top_cat")
                    }

                    // A null url skips navigation entirely. URLs accepted by HomepageUtils' host
                    // check go through AnalyticsTracker.openLink with HomepageUtils.fallbackUrl as
                    // the last argument; every other URL goes to HomepageUtils.openInCustomTab.
                    if (resultpagebannerlist[position].url != null) {
                        if (HomepageUtils.isJustdialHost(Uri.parse(resultpagebannerlist[position].url))) AnalyticsTracker.getInstance()
                            .openLink(
                                activity,
                                resultpagebannerlist[position].url,
                                null,
                                HomepageUtils.fallbackUrl
                            ) else HomepageUtils.openInCustomTab(
                            activity,
                            resultpagebannerlist[position].url
                        )
                    }
                } catch (ignored: Exception) {
                }

                try {
                    // footnote has to be a JSON object string. If it cannot be parsed, the
                    // constructor throws and the empty catch drops the lead impression without any
                    // log.
                    val d = JSONObject(resultpagebannerlist[position].footnote)
                    val h = LeadsTracker.getInstance()
                    h.setDataCity(resultpagebannerlist[position].footerText)
                    val vid: String
                    // vid is the fixed value 311 on the two DeepLinkRouter page tags. Elsewhere it
                    // is the footnote's vid entry, or 2 when that key is missing.
                    if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                        vid = "311"
                    } else {
                        vid = d.optString("vid", "2")
                    }
                    h.sendLeadsImpression(
                        resultpagebannerlist.get(position).subheadline,
                        resultpagebannerlist.get(position).tagline,
                        resultpagebannerlist.get(position).shareSubject,
                        resultpagebannerlist.get(position).searchReferrer,
                        resultpagebannerlist.get(position).shareTitle,
                        resultpagebannerlist.get(position).ctaLabel, ll,
                        fromPage,
                        d,
                        vid
                    )
                } catch (e: Exception) {
                }
            }

            // Button-row click: always records a banner_call interaction first, then acts only
            // when the banner's an value is non-null. With a Call label it tracks the click and
            // calls handleCallAction. With any other label and a non-null url, it sends a lead
            // impression and then opens the URL.
            holder.buttonLayout.setOnClickListener { v: View? ->
                JdMartUtils.log("click on call")
                try {
                    val interactionMap = Bundle()
                    interactionMap.putString(
                        AnalyticsEvents.pageType,
                        AnalyticsEvents.resultsPage
                    )

                    interactionMap.putString(
                        AnalyticsEvents.interactionType,
                        "banner_call"
                    )
                    interactionMap.putString(
                        AnalyticsEvents.interactionHeader,
                        resultpagebannerlist[position].tagline
                    )
                    interactionMap.putString(
                        AnalyticsEvents.interactionText,
                        resultpagebannerlist[position].displayName1
                    )


                    AnalyticsEvents.trackEvent(
                        AnalyticsEvents.listPageInteraction,
                        interactionMap
                    )
                } catch (ignored: Exception) {
                }
                // A null an disables the button's action entirely, even for non-call labels that
                // have a url.
                if (resultpagebannerlist[position].actionInfo != null) {
                    if ("Call".equals(resultpagebannerlist.get(position).buttonName, ignoreCase = true)) {
                        if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                            AnalyticsTracker.getInstance()
                                .trackEvent(fromPage, "banner_call")
                        } else {
                            AnalyticsTracker.getInstance()
                                .trackEvent(fromPage, "numbers_list")
                        }

                        // Passes the wrapped list index, which handleCallAction forwards to
                        // buildContractsParams when several numbers are found.
                        handleCallAction(resultpagebannerlist.get(position),position)
                    } else {
                        if (resultpagebannerlist[position].url != null) {
                            try {
                                // The impression is sent before the link is opened. A footnote
                                // that fails to parse skips only the impression, because the open
                                // call sits outside this try.
                                val d = JSONObject(resultpagebannerlist[position].footnote)
                                val h = LeadsTracker.getInstance()
                                h.setDataCity(resultpagebannerlist[position].footerText)
                                val vid:String ;
                                if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                                    vid = "311"
                                } else {
                                    vid = d.optString("vid", "2")
                                }
                                // Same label rule as the card click: click_banner on the two
                                // DeepLinkRouter page tags, top_cat elsewhere.
                                var ll = "top_cat"
                                if(fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage){
                                    ll = "click_banner"
                                }
                                h.sendLeadsImpression(
                                    resultpagebannerlist.get(position).subheadline,
                                    resultpagebannerlist.get(
                                        position
                                    ).tagline,
                                    resultpagebannerlist.get(position).shareSubject,
                                    resultpagebannerlist.get(position).searchReferrer,
                                    resultpagebannerlist.get(position).shareTitle,
                                    resultpagebannerlist.get(position).ctaLabel,
                                    ll,
                                    fromPage,
                                    d,
                                    vid
                                )
                            } catch (e: Exception) {
                            }

                            // Same host routing as the card click: openLink for URLs the host
                            // check accepts, and a custom tab for all others.
                            if (HomepageUtils.isJustdialHost(Uri.parse(resultpagebannerlist[position].url))) AnalyticsTracker.getInstance()
                                .openLink(
                                    activity,
                                    resultpagebannerlist[position].url,
                                    null,
                                    HomepageUtils.fallbackUrl
                                ) else HomepageUtils.openInCustomTab(
                                activity,
                                resultpagebannerlist[position].url
                            )
                        }
                    }
                }
            }

            // Image-button click, reachable only in the banner_Image layout. It mirrors the
            // button-row listener, including the banner_call interaction type, the an check and
            // the Call label test.
            holder.btnImage.setOnClickListener { v: View? ->
                JdMartUtils.log("click on banner iamge")
                try {
                    val interactionMap = Bundle()
                    interactionMap.putString(
                        AnalyticsEvents.pageType,
                        AnalyticsEvents.resultsPage
                    )

                    interactionMap.putString(
                        AnalyticsEvents.interactionType,
                        "banner_call"
                    )
                    interactionMap.putString(
                        AnalyticsEvents.interactionHeader,
                        resultpagebannerlist[position].tagline
                    )
                    interactionMap.putString(
                        AnalyticsEvents.interactionText,
                        resultpagebannerlist[position].displayName1
                    )


                    AnalyticsEvents.trackEvent(
                        AnalyticsEvents.listPageInteraction,
                        interactionMap
                    )
                } catch (ignored: Exception) {
                }
                if (resultpagebannerlist[position].actionInfo != null) {
                    if ("Call".equals(resultpagebannerlist[position].buttonName, ignoreCase = true)) {
                        if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                            AnalyticsTracker.getInstance()
                                .trackEvent(fromPage, "banner_call")
                        } else {
                            AnalyticsTracker.getInstance()
                                .trackEvent(fromPage, "numbers_list")
                        }
                        handleCallAction(resultpagebannerlist[position],position)
                    } else {
                        if (resultpagebannerlist[position].url != null) {
                            try {
                                // The label is decided here before footnote is parsed, but the
                                // payload and the lead-then-open order match the button-row
                                // listener.
                                var ll = "top_cat"
                                if(fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage){
                                    ll = "click_banner"
                                }
                                val d = JSONObject(resultpagebannerlist[position].footnote)
                                val h = LeadsTracker.getInstance()
                                h.setDataCity(resultpagebannerlist[position].footerText)
                                val vid:String ;
                                if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                                    vid = "311"
                                } else {
                                    vid = d.optString("vid", "2")
                                }

                                h.sendLeadsImpression(
                                    resultpagebannerlist.get(position).subheadline,
                                    resultpagebannerlist.get(
                                        position
                                    ).tagline,
                                    resultpagebannerlist.get(position).shareSubject,
                                    resultpagebannerlist.get(position).searchReferrer,
                                    resultpagebannerlist.get(position).shareTitle,
                                    resultpagebannerlist.get(position).ctaLabel,
                                    ll,
                                    fromPage,
                                    d,
                                    vid
                                )
                            } catch (e: Exception) {
                            }

                            if (HomepageUtils.isJustdialHost(Uri.parse(resultpagebannerlist[position].url))) AnalyticsTracker.getInstance()
                                .openLink(
                                    activity,
                                    resultpagebannerlist[position].url,
                                    null,
                                    HomepageUtils.fallbackUrl
                                ) else HomepageUtils.openInCustomTab(
                                activity,
                                resultpagebannerlist[position].url
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates banner_item_layout_new with attachToRoot false, because RecyclerView attaches item
     * views itself. viewType is ignored because every item uses the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_item_layout_new, parent, false)
        return BannerViewHolder(v)
    }

    /**
     * Looks up every view once per inflated item, so binding makes no findViewById calls. Each id
     * must exist in banner_item_layout_new with the declared view type, or holder construction
     * fails.
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.image)
        val btnImage : TextView = itemView.findViewById(R.id.btnimgbanner)
        val imageBanner : ImageView = itemView.findViewById(R.id.imagebanner)
        val bannerName: TextView = itemView.findViewById(R.id.banername)
        val layout: RelativeLayout = itemView.findViewById(R.id.ratingvaluelay)
        val ratingValue: TextView = itemView.findViewById(R.id.ratingvalue)
        val ratingText: TextView = itemView.findViewById(R.id.ratingtext)
        val area: TextView = itemView.findViewById(R.id.area)
        val button: TextView = itemView.findViewById(R.id.btn)
        val buttonIcon: AppCompatImageView = itemView.findViewById(R.id.btn_icn)
        val buttonLayout: LinearLayout = itemView.findViewById(R.id.btnlay)
        val mainLayout: RelativeLayout = itemView.findViewById(R.id.mainLay)
        val bannerTextLayout: LinearLayout = itemView.findViewById(R.id.banertxtlay)
        val bannerMainLayout : CardView  = itemView.findViewById(R.id.banermainlay)
        val imageBannerLayout : CardView = itemView.findViewById(R.id.imagebannerlay)

    }

    /**
     * Starts a call for a banner by one of two paths. A non-empty getCallALocation value wins: a
     * CallRequest is filled from the model and handed to DeepLinkRouter.allocateCall. Otherwise
     * the four comma-separated number lists from getAn are merged. One number is dialled directly
     * and reported to the call API, several are offered in a bottom sheet, and none does nothing.
     * position only reaches buildContractsParams.
     */
    private fun handleCallAction(bannerLayoutModel: ResultPageBannerModel2,position:Int) {
        val phoneList = ArrayList<PhoneNumberData>()
        val realNumbers = ArrayList<String>()
        // pageId is b2b_rsltpg on the two DeepLinkRouter page tags and rsltpge elsewhere. It is
        // passed to the lead calls, although the single-number lead for those tags passes the
        // literal b2brsltpg instead.
        val pageId = if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) "b2b_rsltpg" else "rsltpge"
        val dailerNumber = bannerLayoutModel.getCallALocation()
        AppLogger2.logMessage("alex here dynamicCall " + dailerNumber)
        // A null or empty value falls through to the getAn branch. A value of only spaces still
        // counts as present, since length is checked without trim.
        if (dailerNumber != null && dailerNumber.length > 0) {
            AppLogger2.logMessage("alex here dynamicCall1 " + dailerNumber)
            val request = CallRequest()
            request.actionInfo = bannerLayoutModel.actionInfo
            request.headline = bannerLayoutModel.headline
            request.displayName1 = bannerLayoutModel.displayName1
            request.extraLabel = ""
            // visibleFlag is set to 1 only when isVisible is true; otherwise the request keeps
            // whatever value CallRequest starts with.
            if (bannerLayoutModel.isVisible) {
                request.visibleFlag = "1"
            }


            try {
                request.subheadline = bannerLayoutModel.subheadline
                request.tagline = bannerLayoutModel.tagline
                request.shareSubject = bannerLayoutModel.shareSubject
            } catch (e: Exception) {
            }

            try {
                request.bdParams = bannerLayoutModel.bdParams
                JdMartUtils.log("alex here data path " + bannerLayoutModel.bdParams + "  " + bannerLayoutModel.headline)
            } catch (e: Exception) {
            }
            try {
                request.mobileType = "1"
            } catch (e: Exception) {
            }
            request.askMobile = bannerLayoutModel.askMobile
            // On the two DeepLinkRouter page tags, pageName and fromTag become banner_call_
            // followed by that tag; other pages use rsltpge and banner_call. positionTag and
            // leadType are the same on both paths.
            if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                request.positionTag = "top_banner_call"
                request.leadType = "call"
                if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG) {
                    request.pageName = "banner_call_" + DeepLinkRouter.PRSL_PAGE_TAG
                    request.fromTag = "banner_call_" + DeepLinkRouter.PRSL_PAGE_TAG
                } else {
                    request.pageName = "banner_call_" + DeepLinkRouter.b2bSearchResultPage
                    request.fromTag = "banner_call_" + DeepLinkRouter.b2bSearchResultPage
                }
            } else {
                request.pageName = "rsltpge"
                request.positionTag = "top_banner_call"
                request.leadType = "call"
                request.fromTag = "banner_call"
            }
            request.referrer = bannerLayoutModel.searchReferrer
            AppLogger2.logMessage("alex here dynamicCall2 " + dailerNumber)
            // The call is handed off before the lead is reported, so a failure in the lead step
            // below, which is caught and ignored, cannot stop the call.
            DeepLinkRouter.getInstance().allocateCall(dailerNumber, request, activity)

            try {
                // The two DeepLinkRouter page tags report through sendLeadWithPosition with the
                // raw footnote string. Other pages first parse footnote into JSON and use
                // sendLeadImpressionWithPosition with vid 2 and pageId.
                if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                    val h = LeadsTracker.getInstance()
                    h.setDataCity(bannerLayoutModel.footerText)
                    h.sendLeadWithPosition(
                        "banner_call",fromPage,bannerLayoutModel.shareTitle,bannerLayoutModel.ctaLabel,
                        bannerLayoutModel.shareSubject,"",bannerLayoutModel.headline,
                        bannerLayoutModel.displayName1,"",bannerLayoutModel.searchReferrer,0,
                        bannerLayoutModel.footnote,
                        "call","top_banner_call","b2brsltpg"
                    )
                } else {
                    val d = JSONObject(bannerLayoutModel.footnote)
                    val h = LeadsTracker.getInstance()
                    h.setDataCity(bannerLayoutModel.footerText)
                    h.setDataCity(bannerLayoutModel.footerText)
                    h.sendLeadImpressionWithPosition(
                        bannerLayoutModel.subheadline,
                        bannerLayoutModel.tagline,
                        bannerLayoutModel.shareSubject,
                        bannerLayoutModel.searchReferrer,
                        bannerLayoutModel.shareTitle,
                        bannerLayoutModel.ctaLabel,
                        "call", "banner_call", d, "2", "call", "top_banner_call", pageId
                    )
                }
            } catch (e: Exception) {
            }
        } else if (bannerLayoutModel.getActionInfo() != null) {
            // Used when there is no getCallALocation value. Numbers are collected from getV, getT,
            // getL and getM in that order; each is split on commas and blank pieces are skipped.
            // realNumbers records every number already added, so the later three lists skip
            // duplicates.
            val actionInfo = bannerLayoutModel.getActionInfo()
            JdMartUtils.log("an called")
            // Entries from this first list are added without a duplicate check and tagged
            // PhoneNumberData.vNumberType. That tag later decides calltype vn versus an, and the
            // VN_Calls event name.
            if (actionInfo.getValue() != null) {
                val vnumber: String = actionInfo.getValue()
                if (vnumber.trim { it <= ' ' }.isNotEmpty()) {
                    val vNumArray: Array<String> =
                        vnumber.split(",").toTypedArray()
                    if (vNumArray.size > 0) {
                        for (i in vNumArray.indices) {
                            if (vNumArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                // Each PhoneNumberData keeps the dialled number in extra, while
                                // name and number carry the banner's headline and displayName1.
                                // The single-number path later reads these back as contractid and
                                // companyName.
                                val data = PhoneNumberData()
                                data.extra = vNumArray[i]
                                data.region = PhoneNumberData.vNumberType
                                data.name = bannerLayoutModel.headline
                                data.number = bannerLayoutModel.displayName1
                                phoneList.add(data)
                                realNumbers.add(vNumArray[i])
                            }
                        }
                    }
                }
            }
            // Worked example: getV "111,222" and getT "222, 333" give 111 and 222 as vNumberType
            // and " 333" as tollFreeType; 222 from getT is skipped as already present. Pieces are
            // trimmed only for the blank test, so " 333" keeps its leading space and would not
            // match a later "333".
            if (actionInfo.getTitle() != null) {
                val tollfree: String = actionInfo.getTitle()
                if (tollfree.trim { it <= ' ' }.isNotEmpty()) {
                    val tollFreeArray: Array<String> =
                        tollfree.split(",").toTypedArray()
                    if (tollFreeArray.size > 0) {
                        for (i in tollFreeArray.indices) {
                            if (tollFreeArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                val data = PhoneNumberData()
                                data.extra = tollFreeArray[i]
                                data.region = PhoneNumberData.tollFreeType
                                data.name = bannerLayoutModel.headline
                                data.number = bannerLayoutModel.displayName1
                                if (!realNumbers.contains(tollFreeArray[i])) {
                                    phoneList.add(data)
                                    realNumbers.add(tollFreeArray[i])
                                }
                            }
                        }
                    }
                }
            }
            // getL entries are tagged contactType and getM entries mobileType, with the same
            // duplicate check against everything collected so far.
            if (actionInfo.getLabel() != null) {
                val toll: String = actionInfo.getLabel()
                if (toll.trim { it <= ' ' }.isNotEmpty()) {
                    val tollArray: Array<String> = toll.split(",").toTypedArray()
                    if (tollArray.size > 0) {
                        for (i in tollArray.indices) {
                            if (tollArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                val data = PhoneNumberData()
                                data.extra = tollArray[i]
                                data.region = PhoneNumberData.contactType
                                data.name = bannerLayoutModel.headline
                                data.number = bannerLayoutModel.displayName1
                                if (!realNumbers.contains(tollArray[i])) {
                                    phoneList.add(data)
                                    realNumbers.add(tollArray[i])
                                }
                            }
                        }
                    }
                }
            }
            if (actionInfo.getMessage() != null) {
                val mobile: String = actionInfo.getMessage()
                if (mobile.trim { it <= ' ' }.isNotEmpty()) {
                    val mobileArray: Array<String> = mobile.split(",").toTypedArray()
                    if (mobileArray.size > 0) {
                        for (i in mobileArray.indices) {
                            if (mobileArray[i].trim { it <= ' ' }.isNotEmpty()) {
                                val data = PhoneNumberData()
                                data.extra = mobileArray[i]
                                data.region = PhoneNumberData.mobileType
                                data.name = bannerLayoutModel.headline
                                data.number = bannerLayoutModel.displayName1
                                if (!realNumbers.contains(mobileArray[i])) {
                                    phoneList.add(data)
                                    realNumbers.add(mobileArray[i])
                                }
                            }
                        }
                    }
                }
            }
            JdMartUtils.log("array list" + phoneList.size)
            // Exactly one number: dial it at once, then report the lead, send the tracker map, and
            // build and post the call API payload, all in one try. After that, a separate try logs
            // an SMS link when askMobile is 1. No failure after the dial can undo the call.
            if (phoneList.size == 1) {
                LeadsTracker.getInstance().callNumber(activity, phoneList[0].extra)
                DebugLog.logVerbose("sam here lead 1" + phoneList[0].region)
                try {
                    // The lead report has its own catch, which logs the exception, so a malformed
                    // footnote does not stop the tracker map or the call API post below.
                    try {
                        if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                            val h = LeadsTracker.getInstance()
                            h.setDataCity(bannerLayoutModel.footerText)
                            h.sendLeadWithPosition(
                                "banner_call", fromPage,
                                bannerLayoutModel.shareTitle,
                                bannerLayoutModel.ctaLabel,bannerLayoutModel.shareSubject,
                                "", bannerLayoutModel.headline,bannerLayoutModel.displayName1,"",
                                bannerLayoutModel.searchReferrer,0,bannerLayoutModel.footnote,"call",
                                "top_banner_call",
                                "b2brsltpg"
                            )
                        } else {
                            val d = JSONObject(bannerLayoutModel.footnote)
                            val h = LeadsTracker.getInstance()
                            h.setDataCity(bannerLayoutModel.footerText)
                            h.sendLeadImpressionWithPosition(
                                bannerLayoutModel.subheadline,
                                bannerLayoutModel.tagline,
                                bannerLayoutModel.shareSubject,
                                bannerLayoutModel.searchReferrer,
                                bannerLayoutModel.shareTitle,
                                bannerLayoutModel.ctaLabel,
                                "call", "banner_call", d, "2", "call", "top_banner_call", pageId
                            )
                        }
                    } catch (e: Exception) {
                        AppLogger2.logMessage("Tracker b2b  doc here lead params linkedHashMapShare== " + e)
                    }
                    // Tracker map: LL is set to banner_call and LI to call, and CLICKTRACKER_VID
                    // is set to 71 only when the banner isVisible. The multi-number path sends the
                    // same map with numberlist instead of call.
                    try {
                        val linkedHashMapShare = HashMap<String, String>()
                        linkedHashMapShare[AnalyticsTracker.LL] = "banner_call"
                        linkedHashMapShare[AnalyticsTracker.LI] = "call"
                        if (bannerLayoutModel.isVisible) {
                            linkedHashMapShare[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                        }
                        AnalyticsTracker.getInstance().sendTrackerMap(linkedHashMapShare)
                    } catch (ignored: Exception) {
                    }
                    // Builds the call API payload as an insertion-ordered map. A later write to
                    // the same key replaces the earlier value, which matters when bd_params is
                    // merged in below. pstatus is always sent empty.
                    val linkedHashMap = LinkedHashMap<String, String>()
                    linkedHashMap["pstatus"] = ""
                    // contractid and companyName come from the PhoneNumberData fields that hold
                    // the banner's headline and displayName1; phoneNo is the number actually
                    // dialled.
                    linkedHashMap["contractid"] = phoneList[0].name
                    linkedHashMap["companyName"] = phoneList[0].number
                    linkedHashMap["phoneNo"] = phoneList[0].extra
                    linkedHashMap["city"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_running_city",
                        ""
                    )
                    // vnumber is 1 when the dialled number came from the getV list and 0
                    // otherwise. calltype below uses the same test, giving vn or an.
                    linkedHashMap["vnumber"] =
                        if ((phoneList[0].region == PhoneNumberData.vNumberType)) "1" else "0"
                    try {
                        if (bannerLayoutModel.subheadline != null) {
                            linkedHashMap["ncatid"] = bannerLayoutModel.subheadline
                        }
                        if (bannerLayoutModel.shareSubject != null) {
                            linkedHashMap["search_id"] = bannerLayoutModel.shareSubject
                        }
                    } catch (e: Exception) {
                    }
                    // Page-dependent keys: the two DeepLinkRouter page tags add b2b 1, pagename
                    // b2b_rsltpg, and ll/frmpg of banner_call_ followed by the tag. Other pages
                    // send pagename rsltpge and ll/frmpg banner_call.
                    if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                        if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG) {
                            linkedHashMap["ll"] = "banner_call_" + DeepLinkRouter.PRSL_PAGE_TAG
                            linkedHashMap["frmpg"] = "banner_call_" + DeepLinkRouter.PRSL_PAGE_TAG
                        } else {
                            linkedHashMap["ll"] = "banner_call_" + DeepLinkRouter.b2bSearchResultPage
                            linkedHashMap["frmpg"] = "banner_call_" + DeepLinkRouter.b2bSearchResultPage
                        }
                        linkedHashMap["b2b"] = "1"
                        linkedHashMap["pagename"] = "b2b_rsltpg"
                        linkedHashMap["leadtype"] = "call"
                        linkedHashMap["position"] = "top_banner_call"
                    } else {
                        linkedHashMap["pagename"] = "rsltpge"
                        linkedHashMap["leadtype"] = "call"
                        linkedHashMap["position"] = "top_banner_call"
                        linkedHashMap["ll"] = "banner_call"
                        linkedHashMap["frmpg"] = "banner_call"
                    }
                    try {
                        linkedHashMap["area"] =
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")
                        linkedHashMap["bd"] = "1"
                    } catch (e: Exception) {
                    }

                    // Fixed client fields follow. loginid, mobile and login_mobile all read the
                    // jd_user_number preference, and jduid and udid both read sid. Each defaults
                    // to empty except concode, which defaults to +91.
                    linkedHashMap["wap"] = "1"
                    linkedHashMap["isdcode"] = "isdcode"
                    linkedHashMap["mobtyp"] = "2"
                    linkedHashMap["source"] = "2"
                    linkedHashMap["native"] = "1"
                    linkedHashMap["version"] = "1309"
                    linkedHashMap["loginid"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_number",
                        ""
                    )
                    linkedHashMap["concode"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_running_country",
                        "+91"
                    )
                    linkedHashMap["name"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_name",
                        ""
                    )
                    linkedHashMap["mobile"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_number",
                        ""
                    )
                    linkedHashMap["login_mobile"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "jd_user_number",
                        ""
                    )
                    linkedHashMap["jduid"] = PrefUtil.getStringDefault(
                        VectorApp.getInstance(),
                        "sid",
                        ""
                    )
                    linkedHashMap["udid"] =
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "sid", "")
                    // searchReferrer is added only for a non-blank searchrefferal, and the
                    // untrimmed value is sent.
                    if (bannerLayoutModel.searchReferrer != null) {
                        val importantParams: String = bannerLayoutModel.searchReferrer
                        if (importantParams.trim { it <= ' ' }.isNotEmpty()) {
                            linkedHashMap["searchReferrer"] = importantParams
                        }
                    }
                    // Turns bd_params into extra payload keys. When it contains '&', both its
                    // first and last characters are dropped before DeepLinkRouter.paramJson;
                    // otherwise only the first is dropped. For example, xa=1&b=2y becomes a=1&b=2,
                    // and xa=1 becomes a=1. If the cut or the JSON parse throws, the whole merge
                    // is skipped.
                    try {
                        if (bannerLayoutModel.bdParams != null) {
                            val data_path: String = bannerLayoutModel.bdParams
                            val paramsJson: String = if (data_path.contains("&")) {
                                DeepLinkRouter.paramJson(
                                    data_path.substring(
                                        1,
                                        data_path.length - 1
                                    )
                                )
                            } else {
                                DeepLinkRouter.paramJson(data_path.substring(1, data_path.length))
                            }
                            val dr = JSONObject(paramsJson)
                            if (dr.length() > 0) {
                                val it = dr.keys()
                                var sKey = ""
                                var sValue = ""
                                while (it.hasNext()) {
                                    sKey = it.next()
                                    sValue = dr.optString(sKey)

                                    try {
                                        // frmpg and ll from bd_params are skipped, so the
                                        // page-specific values set above are kept. Any other key,
                                        // including pagename or leadtype, overwrites the earlier
                                        // value.
                                        if (sKey.equals("frmpg", ignoreCase = true) || sKey.equals(
                                                "ll",
                                                ignoreCase = true
                                            )
                                        ) {
                                            continue
                                        } else {
                                            linkedHashMap[sKey] = sValue
                                        }
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    if ((phoneList[0].region == PhoneNumberData.vNumberType)) {
                        linkedHashMap["calltype"] = "vn"
                    } else {
                        linkedHashMap["calltype"] = "an"
                    }

                    // Analytics event: the name is VN_Calls or Non_VN_Calls, with jdtracker
                    // appended after an underscore when it is non-blank. For example, jdtracker
                    // "abc" with a getV number gives VN_Calls_abc. The same name is put in the map
                    // and passed to logAnalyticsEvent.
                    try {
                        val events = LinkedHashMap<String, String>()
                        var x_event = (if ((phoneList[0].region == PhoneNumberData.vNumberType))
                            "VN_Calls"
                        else
                            "Non_VN_Calls")
                        val currnetSearchData: String? =
                            VectorApp.getInstance().areaName
                        if (currnetSearchData != null && currnetSearchData.trim { it <= ' ' }
                                .isNotEmpty()) {
                            x_event = "${x_event}_${currnetSearchData}"
                        }

                        events["event"] = x_event

                        if (bannerLayoutModel.searchReferrer != null) {
                            val importantParams: String = bannerLayoutModel.searchReferrer
                            if (importantParams.trim { it <= ' ' }.isNotEmpty()) {
                                events["referrer"] = importantParams
                            }
                        }

                        events["ll"] = "banner_call"
                        if ((phoneList[0].region == PhoneNumberData.vNumberType)) {
                            events["calltype"] = "VN"
                        } else {
                            events["calltype"] = "Actual"
                        }

                        // Common parameters are added after the banner-specific keys, just before
                        // the event is logged.
                        HomepageUtils.addCommonParams(events)
                        VectorApp.getInstance().logAnalyticsEvent(activity, events, x_event)
                    } catch (e1: Exception) {
                    }

                    // The post comes last in this try, after all analytics. It is skipped if any
                    // step above throws outside its own inner catch, and in that case the outer
                    // catch only prints the stack trace.
                    CallApiClient.getInstance().postCallApi(
                        CallApiClient.createService(),
                        linkedHashMap,
                        CallApiClient.getInstance(),
                        CallApiClient.CALL_REQUEST_CODE,
                        -1
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                JdMartUtils.log("ask mobile value=>" + bannerLayoutModel.askMobile)
                // SMS-link logging runs only when askMobile is exactly "1", and is_verified 1 is
                // added only for a logged-in user. The page keys mirror the call payload, with
                // calltype again vn for a getV number, but frmpg is always banner_call here.
                if ("1" == bannerLayoutModel.askMobile) {
                    try {
                        val data = JSONObject()
                        data.put("magicname", "bdcall")
                        if (HomepageUtils.isLoggedIn()) {
                            data.put("is_verified", "1")
                        }
                        if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                            if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG) {
                                data.put("pagename", DeepLinkRouter.PRSL_PAGE_TAG)
                                data.put("ll", "banner_call_" + DeepLinkRouter.PRSL_PAGE_TAG)
                            } else {
                                data.put("pagename", DeepLinkRouter.b2bSearchResultPage)
                                data.put("ll", "banner_call_" + DeepLinkRouter.b2bSearchResultPage)
                            }
                            data.put("leadtype", "call")
                            data.put("position", "top_banner_call")
                            if (phoneList[0].region == PhoneNumberData.vNumberType) {
                                data.put("calltype", "vn")
                            } else {
                                data.put("calltype", "an")
                            }
                        } else {
                            try {
                                data.put("pagename", "rsltpge")
                                data.put("leadtype", "call")
                                data.put("position", "top_banner_call")
                                data.put("ll", "banner_call")
                                if (phoneList[0].region == PhoneNumberData.vNumberType) {
                                    data.put("calltype", "vn")
                                } else {
                                    data.put("calltype", "an")
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                        try {
                            data.put("sms_email_link", bannerLayoutModel.smsEmailLink)
                        } catch (e: Exception) {
                        }
                        data.put("frmpg", "banner_call")
                        if (bannerLayoutModel.searchReferrer != null) {
                            val importantParams: String = bannerLayoutModel.searchReferrer
                            if (importantParams.trim { it <= ' ' }.isNotEmpty()) {
                                data.put("searchReferrer", importantParams)
                            }
                        }
                        // Here both end characters of bd_params are always dropped, whether or not
                        // it contains '&', and the parsed result is merged into data before
                        // logSmsLink. A null bd_params throws, and the catch prints the stack
                        // trace, so nothing is logged.
                        var data_path = bannerLayoutModel.bdParams
                        val st1 = data_path.substring(1, data_path.length - 1)
                        val dr = JSONObject(DeepLinkRouter.paramJson(st1))
                        HomepageUtils.mergeJsonParams(data, dr)
                        HomepageUtils.logSmsLink(data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (phoneList.size > 1) {
                // Several numbers: send the tracker map with LI numberlist, report the lead, build
                // the lead parameters c and apiCallingParams, then show a sized bottom sheet
                // listing phoneList. No number is dialled on this path.
                try {
                    val linkedHashMap = HashMap<String, String>()
                    linkedHashMap[AnalyticsTracker.LL] = "banner_call"
                    linkedHashMap[AnalyticsTracker.LI] = "numberlist"
                    if (bannerLayoutModel.isVisible) {
                        linkedHashMap[AnalyticsTracker.CLICKTRACKER_VID] = "71"
                    }
                    AnalyticsTracker.getInstance().sendTrackerMap(linkedHashMap)
                } catch (ignored: Exception) {
                }
                try {
                    // The two DeepLinkRouter page tags report with pageId. Other pages send an
                    // impression and also call buildContractsParams, the only place position is
                    // used. Both cases share one catch that ignores failures.
                    if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                        val h = LeadsTracker.getInstance()
                        h.setDataCity(bannerLayoutModel.footerText)
                        h.sendLeadWithPosition(
                            "banner_call", fromPage,
                            bannerLayoutModel.shareTitle,
                            bannerLayoutModel.ctaLabel,bannerLayoutModel.shareSubject,
                            "", bannerLayoutModel.headline,bannerLayoutModel.displayName1,"",
                            bannerLayoutModel.searchReferrer,0,bannerLayoutModel.footnote,"call",
                            "top_banner_call",
                            pageId
                        )
                    } else {
                        val homepageAllocateCallModel: ResultPageBannerModel2 = bannerLayoutModel

                        val h = LeadsTracker.getInstance()
                        h.setDataCity(bannerLayoutModel.footerText)
                        val d = JSONObject(bannerLayoutModel.footnote)
                        h.setDataCity(homepageAllocateCallModel.footerText)

                        h.sendLeadImpressionWithPosition(
                            homepageAllocateCallModel.subheadline,
                            homepageAllocateCallModel.tagline,
                            homepageAllocateCallModel.shareSubject,
                            homepageAllocateCallModel.searchReferrer,
                            homepageAllocateCallModel.shareTitle,
                            homepageAllocateCallModel.ctaLabel,
                            "call",
                            "banner_call",
                            d,
                            "2",
                            "call",
                            "top_banner_call",
                            pageId
                        )

                        val hc = LeadsTracker.getInstance()
                        hc.setDataCity(bannerLayoutModel.footerText)
                        hc.buildContractsParams(
                            "call",
                            "banner_call",
                            homepageAllocateCallModel.shareTitle,
                            homepageAllocateCallModel.ctaLabel,
                            homepageAllocateCallModel.shareSubject,
                            "",
                            homepageAllocateCallModel.headline,homepageAllocateCallModel.displayName1,
                            "",homepageAllocateCallModel.searchReferrer,
                            position
                        )
                    }
                } catch (ignored: Exception) {
                }


                // c is built with the same arguments whether or not activity is a MainActivity.
                // A footnote that is missing or not valid JSON is read as an empty object here.
                var c: JSONObject? = null
                if (activity is MainActivity) {
                    val h = LeadsTracker.getInstance()
                    h.setDataCity(bannerLayoutModel.footerText)
                    val d = try { JSONObject(bannerLayoutModel.footnote) } catch (e: Exception) { JSONObject() }
                    c = h.buildLeadsParams(
                        bannerLayoutModel.subheadline,
                        bannerLayoutModel.tagline,
                        bannerLayoutModel.shareSubject,
                        bannerLayoutModel.searchReferrer,
                        bannerLayoutModel.shareTitle,
                        bannerLayoutModel.ctaLabel,
                        "number_list",
                        "banner_call",
                        d,
                        "2",
                        "call",
                        "top_banner_call",
                        pageId
                    )
                } else {
                    val h = LeadsTracker.getInstance()
                    h.setDataCity(bannerLayoutModel.footerText)
                    val d = try { JSONObject(bannerLayoutModel.footnote) } catch (e: Exception) { JSONObject() }
                    c = h.buildLeadsParams(
                        bannerLayoutModel.subheadline,
                        bannerLayoutModel.tagline,
                        bannerLayoutModel.shareSubject,
                        bannerLayoutModel.searchReferrer,
                        bannerLayoutModel.shareTitle,
                        bannerLayoutModel.ctaLabel,
                        "number_list",
                        "banner_call",
                        d,
                        "2",
                        "call",
                        "top_banner_call",
                        pageId
                    )
                }


                // Collects what the bottom sheet receives: the parsed bd_params under apiobject,
                // search_id when shareSubject is non-null, and the page keys. The bd_params cut
                // follows the same '&' rule as the single-number payload.
                val apiCallingParams = JSONObject()
                try {
                    if (bannerLayoutModel.bdParams != null) {
                        val data_path: String = bannerLayoutModel.bdParams
                        val paramsJson: String = if (data_path.contains("&")) {
                            DeepLinkRouter.paramJson(
                                data_path.substring(
                                    1,
                                    data_path.length - 1
                                )
                            )
                        } else {
                            DeepLinkRouter.paramJson(data_path.substring(1, data_path.length))
                        }
                        JdMartUtils.log("alex here data path " + bannerLayoutModel.bdParams)
                        val dr = JSONObject(paramsJson)
                        if (dr.length() > 0) {
                            apiCallingParams.put("apiobject", dr)
                            var sKey = ""
                            var sValue = ""
                            val it = dr.keys()
                            while (it.hasNext()) {
                                sKey = it.next()
                                sValue = dr.optString(sKey)

                                try {
                                    // A paidstatus key, matched ignoring case, is copied into the
                                    // banner's extraNote. Because the model is the list entry
                                    // itself, the value persists for later clicks and is passed to
                                    // the bottom sheet below.
                                    if (sKey.equals("paidstatus", ignoreCase = true)) {
                                        bannerLayoutModel.extraNote = sValue
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    if (bannerLayoutModel.shareSubject != null) {
                        apiCallingParams.put("search_id", bannerLayoutModel.shareSubject)
                    }

                    // pagename is banner_call_ followed by the page tag on the two DeepLinkRouter
                    // page tags, and rsltpge elsewhere; leadtype and position are the same either
                    // way. A failure earlier in this try leaves apiCallingParams only partly
                    // filled.
                    if(fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage){
                        if(fromPage == DeepLinkRouter.PRSL_PAGE_TAG)
                            apiCallingParams.put("pagename", "banner_call_" + DeepLinkRouter.PRSL_PAGE_TAG)
                        else
                            apiCallingParams.put("pagename", "banner_call_" + DeepLinkRouter.b2bSearchResultPage)
                        apiCallingParams.put("leadtype", "call")
                        apiCallingParams.put("position", "top_banner_call")
                    }
                    else
                    {
                        apiCallingParams.put("pagename", "rsltpge")
                        apiCallingParams.put("leadtype", "call")
                        apiCallingParams.put("position", "top_banner_call")
                    }

                } catch (e: Exception) {
                }

                // Reads the window size in pixels from the activity's default display; it is
                // passed to showBottomSheetSized as height, then width.
                var displayWidth = 0
                var displayHeight = 0
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayWidth = displayMetrics.widthPixels
                displayHeight = displayMetrics.heightPixels
                // The three calls differ only in the tag argument: PRSL_PAGE_TAG,
                // b2bSearchResultPage, or banner_call for every other page.
                if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG || fromPage == DeepLinkRouter.b2bSearchResultPage) {
                    if (fromPage == DeepLinkRouter.PRSL_PAGE_TAG)
                        DialogManager.getInstance()
                            .showBottomSheetSized(
                                activity,
                                phoneList,
                                displayHeight,
                                displayWidth,
                                bannerLayoutModel.headline, DeepLinkRouter.PRSL_PAGE_TAG,
                                bannerLayoutModel.extraNote, apiCallingParams, c
                            )
                    else
                        DialogManager.getInstance()
                            .showBottomSheetSized(
                                activity,
                                phoneList,
                                displayHeight,
                                displayWidth,
                                bannerLayoutModel.headline, DeepLinkRouter.b2bSearchResultPage,
                                bannerLayoutModel.extraNote, apiCallingParams, c
                            )
                } else
                    DialogManager.getInstance()
                        .showBottomSheetSized(
                            activity,
                            phoneList,
                            displayHeight,
                            displayWidth,
                            bannerLayoutModel.headline, "banner_call",
                            bannerLayoutModel.extraNote, apiCallingParams, c
                        )
            }
        }
    }
}
