/*
 * Adapts a hotel detail page for a RecyclerView, with several view holder types and a binder for
 * the hotel price card. getItemViewType returns the position, so every row has its own view type.
 * bindHolder reads live state from detailActivity: the hotelPriceMain JSON, the check-in and
 * check-out labels and selectedTab4. From that state it fills the suggested-price strip, the date
 * and guest selectors, and then one of three bodies: a list of offers, a jd_price message or a
 * fallback message. Review tag taps go to the activity, and the ResponseListener callbacks do
 * nothing.
 */
package com.velrevan.search.detailpage

import android.graphics.Bitmap
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hedgehog.ratingbar.RatingBar
import com.velrevan.search.R
import com.velrevan.search.VectorApp
import com.velrevan.search.allreview.ReviewFeedAdapter
import com.velrevan.search.allreview.ReviewTabListener
import com.velrevan.search.detailpage.ads.StoriesViewHolder
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo
import com.velrevan.search.detailpage.detailsbean.Sectiontab
import com.velrevan.search.detailpage.ads.ProsConsHolder
import com.velrevan.search.detailpage.holders.VoucherViewHolder
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.resultpage.ResponseListener
import com.velrevan.search.reveiwnew.model.ReviewTags
import org.json.JSONArray
import org.json.JSONObject

/**
 * The adapter keeps the activity and details object it is built with. The price card reads its
 * data through detailActivity at bind time rather than from copies, so changes in the activity
 * show up on the next bind.
 */
class DetailPageAdapter(
    private val activity: DetailActivity,
    private val detailsPojo: NewDetailsPojo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ReviewTabListener, ResponseListener {

    /**
     * These lateinit fields are assigned nowhere in this class. Reading one before it is set
     * throws UninitializedPropertyAccessException. Inside bindHolder that exception is caught by
     * the outer catch, and the row stays unbound.
     */
    private lateinit var pageSource: String
    private lateinit var sectionTabs: ArrayList<Sectiontab>
    private lateinit var detailsPojo2: NewDetailsPojo
    private lateinit var detailActivity: DetailActivity

    /**
     * Every view field is initialised to null and never looked up from v, so any code that reads
     * them through this holder gets null.
     */
    class CardViewHolder protected constructor(v: View) : RecyclerView.ViewHolder(v) {
        val rootView: View? = null
        val headerLayout: RelativeLayout? = null
        val iconImage: ImageView? = null
        val titleText: TextView? = null
        val subtitleText: TextView? = null
        val actionText: TextView? = null
        val primaryText: TextView? = null
        val secondaryText: TextView? = null
        val contentLayout: LinearLayout? = null
        val cardRecycler: RecyclerView? = null
    }

    /**
     * The views are found when the holder is built, so the inflated layout must contain
     * rating_stars and rateHeading. As an inner class, the holder keeps a reference to the
     * adapter.
     */
    inner class RatingHolder(view: View, sectiontabdata: Sectiontab) : RecyclerView.ViewHolder(view) {
        val ratingStars: RatingBar = view.findViewById(R.id.rating_stars)
        val rateHeading: TextView = view.findViewById(R.id.rateHeading)
    }

    /**
     * This holder is nested rather than inner, so it does not reference the adapter. It exposes
     * its section tab as sectiontabdata so the tab can be read at bind time.
     */
    class QuickInfoViewHolder(
        view: View,
        val sectiontabdata: Sectiontab
    ) : RecyclerView.ViewHolder(view) {
        val heading: TextView = view.findViewById(R.id.heading)
        val quickInfoRecycler: RecyclerView = view.findViewById(R.id.qucik_info_recycler)
    }

    /**
     * The section tab passed in is kept as sectionTab, and both views are looked up once at
     * construction.
     */
    inner class ServiceViewHolder(itemView: View, jsonObject: Sectiontab) : RecyclerView.ViewHolder(itemView) {
        val sectionTab = jsonObject
        val serviceGrid: LinearLayout = itemView.findViewById(R.id.serviceGrid)
        val moreServiceText: TextView = itemView.findViewById(R.id.tv_more_service)
    }

    class BuffetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buffetRecycler: RecyclerView

        /**
         * buffetRecycler has no initialiser, so it has to be assigned here before construction
         * ends.
         */
        init {
            val buffetHeading: TextView = itemView.findViewById(R.id.tvBuffet)
            buffetRecycler = itemView.findViewById(R.id.newBuffetRecycler)
        }
    }

    /**
     * These helpers are lateinit with no assignment here, so each must be set before it is read.
     */
    private lateinit var reviewAdapter: ReviewFeedAdapter
    private lateinit var detailsDataHelper: ProsConsHolder
    private lateinit var carouselHelper: StoriesViewHolder
    private lateinit var carouselView: VoucherViewHolder

    /**
     * Returning the position gives each row a distinct type. For example, row 5 reports type 5 and
     * receives a holder made for type 5, so a holder is never reused at a different position.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * The selected tags, which may be null, are passed unchanged to the activity so it can show
     * the matching reviews.
     */
    override fun onTagSelected(tags: ReviewTags?) {
        activity.showReviews(tags)
    }

    private fun noOpClick(view: View) {
    }

    /**
     * Fills one hotel price card in a fixed order: suggested strip, then date and guest selectors,
     * then the body. filteredArray holds the offers, and filterApplied lifts the three-row cap.
     * Everything runs inside one try, so an exception stops binding where it happened.
     */
    fun bindHolder(holder: DetailRowViewHolder, filteredArray: JSONArray?, filterApplied: Boolean) {
        try {
            // hotelPriceMain is asserted non-null here. If it is null, the NullPointerException
            // skips the whole card through the outer catch.
            val suggestedObj = detailActivity.hotelPriceMain!!.optJSONObject("suggested")

            if (suggestedObj != null) {
                // optString and optInt fall back to the given defaults, so missing keys yield
                // empty strings and price_trends yields 0.
                val price1 = suggestedObj.optString("text", "")
                val imageUrl = suggestedObj.optString("icon_url", "")
                val price2 = suggestedObj.optString("checkin", "")
                val price3 = suggestedObj.optString("checkout", "")
                val isAnalysis = suggestedObj.optInt("price_trends", 0)
                val bestPrice = suggestedObj.optString("trends_text", "")
                val ctaUrl = suggestedObj.optString("trends_url", "")

                // This rereads the suggested block from hotelPriceMain and, when its bestPrice is
                // not blank, renders it as HTML into cta_desc.
                if (detailActivity.hotelPriceMain != null
                    && detailActivity.hotelPriceMain!!.optJSONObject("suggested") != null
                    && detailActivity.hotelPriceMain!!.optJSONObject("suggested").optString("bestPrice", "").trim().length > 0
                ) {
                    (holder.rootView.findViewById<TextView>(R.id.cta_desc)).text =
                        Html.fromHtml(detailActivity.hotelPriceMain!!.optJSONObject("suggested").optString("bestPrice", ""))
                }

                // The local catch keeps a layout without cta_desc from aborting the rest of the
                // strip.
                try {
                    holder.rootView.findViewById<View>(R.id.cta_desc).visibility = View.GONE
                } catch (ignored: Exception) { }

                if (price1.isNotEmpty()) {
                    holder.saveMoneyLayout.visibility = View.GONE
                    holder.saveMoneyTitle.text = Html.fromHtml(price1)
                } else {
                    holder.saveMoneyLayout.visibility = View.GONE
                }

                // The icon URL is handed to Glide as a bitmap request even when it is empty. S is
                // called on the builder before the target is set.
                val iconBuilder = Glide.with(detailActivity).load(imageUrl).asBitmap()
                iconBuilder.S()
                iconBuilder.into(holder.saveMoneyIcon)

                // Tapping the title passes the suggested check-in and check-out strings, with the
                // holder, to applyDateSelection.
                holder.saveMoneyTitle.setOnClickListener { view -> applyDateSelection(this, price2, price3, holder, view) }

                // The trend row shows only when price_trends is exactly 1 and trends_url is
                // non-empty. For example, price_trends 0 or 2, or an empty URL, hides both
                // hotelDivider and dividerEnd.
                try {
                    if (isAnalysis == 1) {
                        holder.hotelDivider.visibility = View.VISIBLE
                        if (ctaUrl != null && ctaUrl.isNotEmpty()) {
                            holder.leftText.text = price1
                            holder.rightText.text = bestPrice
                            holder.hotelDivider.setOnClickListener { view -> onPriceAnalysisClick(this, ctaUrl, price1, view) }
                        } else {
                            holder.hotelDivider.visibility = View.GONE
                            holder.dividerEnd.visibility = View.GONE
                        }
                    } else {
                        holder.hotelDivider.visibility = View.GONE
                        holder.dividerEnd.visibility = View.GONE
                    }
                } catch (ignored: Exception) {
                    holder.hotelDivider.visibility = View.GONE
                    holder.dividerEnd.visibility = View.GONE
                }
            } else {
                holder.saveMoneyLayout.visibility = View.GONE
            }

            // When both labels are non-null and equal, both fields show checkinLabel. Otherwise
            // each field shows its own label. Labels "A" and "A" give A/A, and labels "A" and "B"
            // give A/B.
            try {
                if (detailActivity.checkinLabel != null
                    && detailActivity.checkoutLabel != null
                    && detailActivity.checkinLabel == detailActivity.checkoutLabel
                ) {
                    holder.hotelFromText.text = detailActivity.checkinLabel
                    holder.hotelFromDate.text = detailActivity.checkinLabel
                } else {
                    holder.hotelFromText.text = detailActivity.checkinLabel
                    holder.hotelFromDate.text = detailActivity.checkoutLabel
                }

                // These listeners are the ones used while a suggested or offer body is shown. The
                // jd_price and fallback branches later replace them with their own handlers.
                holder.hotelFromText.setOnClickListener { view -> onHotCheckinClick(this, view) }
                holder.hotelFromDate.setOnClickListener { view -> onHotCheckoutClick(this, view) }
                holder.guestCountText.setOnClickListener { view -> onGuestChangeClick(this, view) }

                holder.guestCountText.visibility = View.VISIBLE
                // The count is appended to an empty string, so a selectedTab4 of 2 shows "2
                // Adults".
                holder.guestCountText.text = "" + detailActivity.selectedTab4 + " Adults"
                holder.hotelFromText.visibility = View.VISIBLE
                holder.hotelFromDate.visibility = View.VISIBLE
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

            // A non-empty offer list takes priority. Otherwise a non-blank jd_price msg is used,
            // and failing both, the fallback message.
            if (filteredArray != null && filteredArray.length() > 0) {
                holder.jdPriceLayout.visibility = View.GONE
                // Clearing first keeps a rebind from stacking a second copy of the offer rows.
                holder.hotelMainLayout.removeAllViews()

                // Only the first three offers are shown until the full list is requested
                var maxItems = filteredArray.length()
                // With 5 offers and no filter, maxItems is 3 and the more link shows. With exactly
                // 3, maxItems is 3 and the link is hidden. With 2, both rows show. With a filter
                // applied, every offer shows.
                if (filteredArray.length() >= 3 && !filterApplied) maxItems = 3
                if (filteredArray.length() > 3 && !filterApplied) {
                    holder.moreText.visibility = View.VISIBLE
                    var priceBtn: JSONObject? = JSONObject()
                    try {
                        // price_btn.more_text replaces the link label only when it is non-empty.
                        // Otherwise the layout's own text stays.
                        priceBtn = detailActivity.hotelPriceMain!!.optJSONObject("price_btn")
                        if (priceBtn != null && priceBtn.optString("more_text") != null && priceBtn.optString("more_text").length > 0) {
                            holder.moreText.text = priceBtn.optString("more_text")
                        }
                        holder.moreText.setOnClickListener { view -> onSupportClick(this, view) }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                } else {
                    holder.moreText.visibility = View.GONE
                }

                // Each offer inflates its own card_view row without attaching it, fills it, and
                // adds it to hotelMainLayout at the end of the iteration.
                for (index in 0 until maxItems) {
                    // Each entry must be a JSON object. A non-object gives null here, and the
                    // optString call that follows throws, which ends the loop through the outer
                    // catch.
                    val priceObj = filteredArray.optJSONObject(index)
                    val heading = priceObj.optString("heading", "")
                    val desc = priceObj.optString("description", "")
                    val affiliateName = priceObj.optString("affiliate_name", "")
                    val actualPrice = priceObj.optString("actual_price", "")
                    val strikePrice = priceObj.optString("strike_price", "")
                    val offer = priceObj.optString("offer", "")
                    val url = priceObj.optString("url", "")
                    val iconUrl = priceObj.optString("icon_url", "")
                    val urlParam = priceObj.optString("urlparam", "")

                    val rowView = detailActivity.layoutInflater.inflate(R.layout.card_view, holder.hotelMainLayout, false)
                    val iconView = rowView.findViewById<ImageView>(R.id.hotel_url_icon)
                    val iconBuilder = Glide.with(detailActivity).load(iconUrl).asBitmap()
                    iconBuilder.S()
                    iconBuilder.listener(BitmapListenerAlt())
                    iconBuilder.into(iconView)

                    // A row tap passes that offer's url and urlparam to onUrlClick.
                    rowView.setOnClickListener { view -> onUrlClick(url, this, urlParam, view) }

                    // The affiliate label is made visible only when a name is present. Otherwise
                    // it keeps the layout's visibility.
                    if (!affiliateName.isNullOrEmpty()) {
                        val affiliateTextView = rowView.findViewById<TextView>(R.id.hotel_affiliate_text)
                        affiliateTextView.text = affiliateName
                        affiliateTextView.visibility = View.VISIBLE
                    }

                    val descTextView = rowView.findViewById<TextView>(R.id.hotel_desc_text)
                    val descPaint = descTextView.paint
                    val descReadMore = rowView.findViewById<TextView>(R.id.una)
                    // The loop measures ever longer prefixes of desc with the text view's paint
                    // and reveals una once any prefix is wider than 280dp in pixels. For example,
                    // on a screen where 280dp is 840px, a description measuring 900px in full
                    // reveals it.
                    if (!desc.isNullOrEmpty()) {
                        for (len in 1..desc.length) {
                            descTextView.text = desc
                            descTextView.visibility = View.VISIBLE
                            val measured = descPaint.measureText(desc, 0, len)
                            if (measured > HomepageUtils.dpToPx(280f, detailActivity)) {
                                descReadMore.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        descTextView.visibility = View.GONE
                    }

                    if (!actualPrice.isNullOrEmpty()) {
                        val actualPriceView = rowView.findViewById<TextView>(R.id.hotel_actual_price_text)
                        // Only the first listed offer, index 0, gets the green price colour. The
                        // colour is read through the application instance.
                        if (index == 0) {
                            actualPriceView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorGreen))
                        }
                        // The raw price string is handed to HomepageUtils.setHtmlText along with
                        // the target view.
                        HomepageUtils.setHtmlText(actualPrice, actualPriceView)
                    }

                    if (!strikePrice.isNullOrEmpty()) {
                        HomepageUtils.setHtmlText(strikePrice, rowView.findViewById<TextView>(R.id.hotel_strike_price_text))
                    }

                    // The offer text gets the same 280dp width test as the description, against
                    // the same una view, so a long value in either field reveals it.
                    if (offer.isNotEmpty()) {
                        val offerView = rowView.findViewById<TextView>(R.id.hotel_offer_text)
                        offerView.visibility = View.VISIBLE
                        val offerPaint = offerView.paint
                        HomepageUtils.setHtmlText(offer, offerView)
                        val offerReadMore = rowView.findViewById<TextView>(R.id.una)
                        for (len in 1..offer.length) {
                            val measured = offerPaint.measureText(offer, 0, len)
                            if (measured > HomepageUtils.dpToPx(280f, detailActivity)) {
                                offerReadMore.visibility = View.VISIBLE
                            }
                        }
                    }

                    holder.hotelMainLayout.addView(rowView)
                }
            } else {
                // This branch runs when no offers are given and jd_price.msg is not blank. It
                // hides the offer list and shows the jd price layout with that message rendered as
                // HTML.
                if (detailActivity.hotelPriceMain!!.optJSONObject("jd_price") != null
                    && detailActivity.hotelPriceMain!!.optJSONObject("jd_price").optString("msg", "").trim().length > 0
                ) {
                    holder.rootView.findViewById<View>(R.id.cta_desc).visibility = View.GONE
                    holder.rootView.findViewById<View>(R.id.cardview_separator).visibility = View.VISIBLE
                    holder.moreText.visibility = View.GONE
                    holder.hotelMainLayout.visibility = View.GONE
                    holder.jdPriceLayout.visibility = View.VISIBLE
                    holder.jdPriceText.text = Html.fromHtml(detailActivity.hotelPriceMain!!.optJSONObject("jd_price").optString("msg", ""))

                    try {
                        holder.jdPriceIcon.visibility = View.VISIBLE
                        // The jd icon loads through the application context only when icon_url is
                        // not blank. Otherwise the icon is hidden. Errors here are ignored, so the
                        // rest of the branch still binds.
                        if (detailActivity.hotelPriceMain!!.optJSONObject("jd_price").optString("icon_url", "").trim().length > 0) {
                            val imgBuilder = Glide.with(VectorApp.getInstance())
                                .load(detailActivity.hotelPriceMain!!.optJSONObject("jd_price").optString("icon_url", ""))
                                .asBitmap()
                            imgBuilder.S()
                            imgBuilder.listener(BitmapListener())
                            imgBuilder.into(holder.jdPriceIcon)
                        } else {
                            holder.jdPriceIcon.visibility = View.GONE
                        }
                    } catch (ignored: Exception) { }

                    if (detailActivity.checkinLabel != null
                        && detailActivity.checkoutLabel != null
                        && detailActivity.checkinLabel == detailActivity.checkoutLabel
                    ) {
                        holder.hotelFromText.text = detailActivity.checkinLabel
                        holder.hotelFromDate.text = detailActivity.checkinLabel
                    } else {
                        holder.hotelFromText.text = detailActivity.checkinLabel
                        holder.hotelFromDate.text = detailActivity.checkoutLabel
                    }

                    // This branch installs its own tracking handlers, replacing those set earlier
                    // on the same three views.
                    holder.hotelFromText.setOnClickListener { view -> onCheckinTrackingClick(this, view) }
                    holder.hotelFromDate.setOnClickListener { view -> onCheckinDetailsClick(this, view) }
                    holder.guestCountText.setOnClickListener { view -> onGuestChangeTrackingClick(this, view) }
                    holder.guestCountText.text = "" + detailActivity.selectedTab4 + " Adults"
                    holder.hotelFromText.visibility = View.VISIBLE
                    holder.hotelFromDate.visibility = View.VISIBLE

                    // Only a ph_call value of exactly "1" makes the jd price layout tappable for
                    // onCallNowClick. Any other value, including a missing key, hides the icon and
                    // leaves the layout without a new listener.
                    if (detailActivity.hotelPriceMain!!.optJSONObject("jd_price").optString("ph_call", "") == "1") {
                        holder.jdPriceLayout.setOnClickListener { view -> onCallNowClick(this, view) }
                    } else {
                        holder.jdPriceIcon.visibility = View.GONE
                    }
                } else {
                    // The message is the top-level msg, or "Data not available" when that key is
                    // absent.
                    val priceMain = detailActivity.hotelPriceMain
                    val errorMsg = if (priceMain != null) {
                        priceMain.optString("msg", "Data not available")
                    } else {
                        "Data not available"
                    }

                    holder.rootView.findViewById<View>(R.id.cta_desc).visibility = View.GONE
                    holder.moreText.visibility = View.GONE
                    holder.hotelMainLayout.removeAllViews()

                    if (detailActivity.checkinLabel != null
                        && detailActivity.checkoutLabel != null
                        && detailActivity.checkinLabel == detailActivity.checkoutLabel
                    ) {
                        holder.hotelFromText.text = detailActivity.checkinLabel
                        holder.hotelFromDate.text = detailActivity.checkinLabel
                    } else {
                        holder.hotelFromText.text = detailActivity.checkinLabel
                        holder.hotelFromDate.text = detailActivity.checkoutLabel
                    }

                    holder.guestCountText.visibility = View.VISIBLE
                    holder.guestCountText.text = "" + detailActivity.selectedTab4 + " Adults"

                    // A card_view row is reused as a message row by hiding its card_view part and
                    // showing price_layout2.
                    val msgRow = detailActivity.layoutInflater.inflate(R.layout.card_view, holder.hotelMainLayout, false)
                    msgRow.findViewById<View>(R.id.card_view).visibility = View.GONE
                    msgRow.findViewById<View>(R.id.price_layout2).visibility = View.VISIBLE
                    val msgTextView = msgRow.findViewById<TextView>(R.id.msg_text)
                    msgTextView.visibility = View.GONE
                    msgTextView.text = errorMsg
                    holder.hotelMainLayout.addView(msgRow)

                    // The guest and date listeners are set last, so these fallback handlers are
                    // the ones left on the views.
                    holder.guestCountText.setOnClickListener { view -> onGuestPickerTrackingClick(this, view) }
                    holder.guestCountText.text = "" + detailActivity.selectedTab4 + " Adults"
                    holder.hotelFromText.setOnClickListener { view -> onCheckinAnalyticsFirstClick(this, view) }
                    holder.hotelFromDate.setOnClickListener { view -> onCheckinAnalyticsAltClick(this, view) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both callbacks return false, so Glide keeps its default behaviour of updating the target
     * itself on success and on failure.
     */
    class BitmapListener : RequestListener<String, Bitmap> {
        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
    }

    /**
     * This listener behaves the same as BitmapListener, returning false from both callbacks, and
     * is attached to the offer row icons.
     */
    class BitmapListenerAlt : RequestListener<String, Bitmap> {
        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean = false
    }

    /**
     * Success, failure and retry callbacks all have empty bodies, so network responses delivered
     * to this adapter change nothing.
     */
    override fun onResponseSuccess(json: JSONObject?, requestTag: String?, pos: Int) {}

    override fun onResponseFailure(requestTag: String?) {}

    override fun onRetry() {}
}
