/*
 * Binds one marketplace section row: a header with a view-all arrow, an optional promotional
 * banner, a grid of items, and background colour or image, all driven by a JdmartTabListData and
 * the viewType fixed at construction. bind is the only entry point. It resets the banner frame,
 * then takes one of two banner paths: the framed product card (bindBannerImage,
 * loadThumbnailImage, bindLabelAndSpecs) for viewType 13, or the full-width image (bindBanner) for
 * other types. It then attaches the grid adapter for the section and applies bindBackground last.
 * Click handlers set during binding record LeadsTracker events where needed and hand links to
 * DeepLinkRouter.
 */
package com.velrevan.search.marketplace.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velrevan.search.DeepLinkRouter
import com.velrevan.search.VectorApp
import com.velrevan.search.homepage.HomepageUtils
import com.velrevan.search.jdmart.Placeholder
import com.velrevan.search.jdmart.model.JdMartTabListItemData
import com.velrevan.search.jdmart.model.JdmartTabListData
import com.velrevan.search.marketplace.adapters.JdMartSectionAdapter4
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter2
import com.velrevan.search.marketplace.adapters.JdMartTabAdapter3
import com.velrevan.search.marketplace.utils.DividerItemDecoration2
import com.velrevan.search.resultpage.ImageLoader
import com.velrevan.search.tracking.LeadsTracker
import com.velrevan.search.util.AppLogger2
import com.peldelia.R
import org.json.JSONObject

/**
 * viewType is fixed per holder and selects the column count, adapter class, banner style and list
 * fill used on every bind; activity supplies window metrics, drawables and the routing context.
 */
class SectionViewHolder4(
    private val activity: Activity,
    ItemView: View,
    private val viewType: Int
) : RecyclerView.ViewHolder(ItemView) {

    private val categoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
    private val categoryList: RecyclerView = itemView.findViewById(R.id.rvCategory)
    private val bannerImage: ImageView = itemView.findViewById(R.id.ivBanner)

    init {
        val parentLayout: ConstraintLayout = itemView.findViewById(R.id.parentLayout)
    }

    /**
     * Views of the viewType 13 product card: bannerFrame holds bannerIcon, bannerBgImage, header,
     * description and the two price texts, while bannerImage and bannerBackground serve the
     * full-width banner.
     */
    private val bannerFrame: FrameLayout = itemView.findViewById(R.id.flBanner)
    private val strikePrice: TextView = itemView.findViewById(R.id.tvStrikePrice)
    private val priceOffer: TextView = itemView.findViewById(R.id.tvPriceOffer)
    private val viewAllIcon: ImageView = itemView.findViewById(R.id.ivViewAll)
    private val viewAllLayout: RelativeLayout = itemView.findViewById(R.id.rlViewAll)
    private val backgroundBanner: ImageView = itemView.findViewById(R.id.backgroundBanner)
    private val bannerBgImage: ImageView = itemView.findViewById(R.id.ivBannerBg)
    private val bannerIcon: ImageView = itemView.findViewById(R.id.ivBannerIcon)
    private val bannerBackground: RelativeLayout = itemView.findViewById(R.id.rlBannerBg)
    private val header: TextView = itemView.findViewById(R.id.tvHeader)
    private val description: TextView = itemView.findViewById(R.id.tvDesc)
    private var boundSection: JdmartTabListData? = null

    /**
     * Uses an expression-bodied try, so an exception thrown by any step ends the bind at that
     * point with nothing rethrown, and the later steps such as the adapter and background setup do
     * not run.
     */
    fun bind(activity: Activity, sectionData: JdmartTabListData) = try {
        // Hidden first so that only the viewType 13 branch below shows the product card frame;
        // every other path leaves it gone.
        bannerFrame.visibility = View.GONE
        if (sectionData.header != null && sectionData.header.isNotEmpty()) {
            categoryName.text = sectionData.header
            // A header_color of 0 pairs white text with the white arrow; any other value gives
            // black text with the silver arrow.
            if (sectionData.header_color == 0) {
                categoryName.setTextColor(Color.parseColor("#FFFFFF"))
                viewAllIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_right_white))
            } else {
                categoryName.setTextColor(Color.parseColor("#000000"))
                viewAllIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_right_silver))
            }
            categoryName.visibility = View.VISIBLE
        } else {
            categoryName.visibility = View.GONE
        }
        // A null thumbnailFirstValue skips both banner styles, so the product card frame and the
        // full-width banner stay hidden.
        if (sectionData.thumbnailFirstValue != null) {
            if (viewType == 13) {
                bannerFrame.visibility = View.VISIBLE
                bannerImage.visibility = View.GONE
                bindBannerImage(sectionData)
                loadThumbnailImage(sectionData)
                bindLabelAndSpecs(sectionData)
                // With an offer price, the offer is shown and the MRP is struck through beside it;
                // without one, the strike view is hidden and the MRP alone appears in the offer
                // view.
                if (sectionData.thumbnailFirstValue.priceOffer != null && sectionData.thumbnailFirstValue.priceOffer.isNotEmpty()) {
                    priceOffer.text = sectionData.thumbnailFirstValue.priceOffer
                    if (sectionData.thumbnailFirstValue.priceMrp != null && sectionData.thumbnailFirstValue.priceMrp.isNotEmpty()) {
                        val htmlString = sectionData.thumbnailFirstValue.priceMrp.trim()
                        val text = SpannableString(htmlString)
                        text.setSpan(
                            StrikethroughSpan(),
                            0, htmlString.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        strikePrice.text = text
                        strikePrice.visibility = View.VISIBLE
                    } else {
                        strikePrice.visibility = View.GONE
                    }
                } else {
                    strikePrice.visibility = View.GONE
                    priceOffer.text = sectionData.thumbnailFirstValue.priceMrp
                }
                bannerFrame.setOnClickListener { openViewAll(activity, sectionData, it) }
            } else {
                bindBanner(sectionData)
            }
        } else {
            bannerImage.visibility = View.GONE
        }

        // Assigned only on the first bind of this holder: 3 columns for viewType 15 and 2 for all
        // others.
        if (categoryList.layoutManager == null) {
            categoryList.layoutManager = GridLayoutManager(
                activity,
                if (15 == viewType) 3 else 2
            )
        }
        // The adapter is rebuilt whenever a different sectionData is bound; 12 and 13 also zero
        // the list's end margin, and 14 adds a divider once and clears the list padding.
        if (categoryList.adapter == null || boundSection !== sectionData) {
            boundSection = sectionData
            categoryList.adapter = when (viewType) {
                12 -> {
                    resetListMarginEnd()
                    JdMartTabAdapter2(activity, sectionData,viewType)
                }
                13 -> {
                    resetListMarginEnd()
                    JdMartTabAdapter(activity, sectionData, viewType)
                }
                14 -> {
                    if (categoryList.adapter == null) addDividerDecoration()
                    categoryList.setPadding(0, 0, 0, 0)
                    JdMartSectionAdapter4(activity, sectionData, viewType)
                }
                15 -> {
                    JdMartTabAdapter3(activity, sectionData, viewType)
                }
                else -> {
                    JdMartTabAdapter2(activity, sectionData,viewType)
                }
            }
        } else {
            // Binds of the same section reuse the existing adapter and only ask it to redraw.
            categoryList.adapter!!.notifyDataSetChanged()
        }
        // Requires viewall to be non-null. The arrow is shown only when a link exists, but the
        // click listener below is attached either way.
        if (sectionData.viewall.link != null && sectionData.viewall.link.isNotEmpty()) {
            viewAllIcon.visibility = View.VISIBLE
        } else {
            viewAllIcon.visibility = View.GONE
        }
        viewAllLayout.setOnClickListener { onSideArrowClick(sectionData, activity, it) }
        bindBackground(sectionData)
    } catch (e: Exception) {
    }

    /**
     * Requires the list's layout params to be ConstraintLayout.LayoutParams, otherwise the cast
     * throws. Reassigning the params is what makes the margin change take effect.
     */
    private fun resetListMarginEnd() {
        val layoutMarginParams = categoryList.layoutParams
        val layoutParamsCat = layoutMarginParams as ConstraintLayout.LayoutParams
        layoutParamsCat.marginEnd = 0
        categoryList.layoutParams = layoutParamsCat
    }

    /**
     * Routes the view-all link and passes the first data entry as context, so data must be
     * non-empty and its first element a JdMartTabListItemData.
     */
    private fun openViewAll(activity: Activity, sectionData: JdmartTabListData, view: View?) {
        DeepLinkRouter.getInstance().routeUrl(
            activity,
            sectionData.viewall.link,
            sectionData.data[0] as JdMartTabListItemData,
            sectionData
        )
    }

    /**
     * Records the view-all click and then routes it. The source tag is the header plus
     * "_sidearrow" on both branches; only the section id differs between them.
     */
    private fun onSideArrowClick(
        sectionData: JdmartTabListData,
        activity: Activity,
        view: View?
    ) {
        val sectionId: String
        val sourceTag: String

        // Sections opened from the home page are tracked under "shophome", and all other sections
        // use their own ll value.
        if (sectionData.frompage.equals("hmpge")) {
            sectionId = "shophome"
            sourceTag = sectionData.header + "_sidearrow"
        } else {
            sectionId = sectionData.ll
            sourceTag = sectionData.header + "_sidearrow"
        }

        val tracker = LeadsTracker.getInstance()
        // The pincode is set on the shared tracker before the event is recorded, so the event
        // carries this section's pincode.
        tracker.setPincode(sectionData.pincode)
        tracker.sendClickLead(
            sectionId, sourceTag, sectionData.city, sectionData.area, sectionData.searchid,
            "", "", sectionData.searchrefferal, 0
        )
        DeepLinkRouter.getInstance().routeUrl(
            activity,
            sectionData.viewall.link,
            sectionData.data[0] as JdMartTabListItemData,
            sectionData
        )
    }

    /**
     * Border thickness is 6 dp converted to pixels, e.g. 12 px at density 2.
     */
    private fun loadThumbnailImage(data: JdmartTabListData) {
        val borderThickness =
            (6 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
        // The "http" prefix test already covers "https". Any other value is treated as a relative
        // path and prefixed with imgBasePath.
        if (data.thumbnailFirstValue.subImage.startsWith("https") || data.thumbnailFirstValue.subImage.startsWith(
                "http"
            )
        ) {
            ImageLoader.getInstance().loadImageWithDefaultListener(
                bannerBgImage,
                data.thumbnailFirstValue.subImage,
                0,
                borderThickness,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.rounded100,
                Priority.NORMAL
            )
        } else {
            val newURL = data.imgBasePath + data.thumbnailFirstValue.subImage
            ImageLoader.getInstance().loadImageWithDefaultListener(
                bannerBgImage,
                newURL,
                0,
                borderThickness,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.rounded100,
                Priority.NORMAL
            )
        }
    }

    /**
     * Sizes the full-width banner from the screen width minus 40 dp of padding, with height from
     * the "w:h" aspect ratio. For example, a 1080 px width at density 3 loses 120 px, giving 960;
     * "16:9" then gives a height of 960 × 9 / 16 = 540.
     */
    private fun bindBanner(data: JdmartTabListData) {
        bannerFrame.visibility = View.GONE
        bannerImage.visibility = View.VISIBLE
        val aspectRatio = data.thumbnailFirstValue.aspectRatio
        val displaymetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displaymetrics)
        var width = displaymetrics.widthPixels
        try {
            val padding =
                (40 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            width -= padding
        } catch (e: java.lang.Exception) {
        }
        // The banner defaults to a square when the ratio is missing, blank or unparsable.
        var height = width

        var leftHeight = 0f
        var rightHeight = 0f

        if (aspectRatio != null) {
            // trim leading and trailing characters up to ' '
            var first = 0
            var last = aspectRatio.length - 1
            var started = false

            // Scans inward from both ends past characters at or below ' ', so "  16:9 " leaves
            // first at 2 and last at 5. The result is used only to reject a blank ratio.
            while (first <= last) {
                val char = aspectRatio[if (!started) first else last]
                val isWhitespace = char <= ' '

                if (!started) {
                    if (!isWhitespace) {
                        started = true
                        continue
                    }
                    first++
                } else {
                    if (!isWhitespace) break
                    last--
                }
            }
            val result = aspectRatio.subSequence(first, last + 1).toString()

            if (result.isNotEmpty()) {
                try {
                    // Splits the untrimmed string. A missing second part or a non-numeric part
                    // throws into the catch, which keeps the square default.
                    val ar = aspectRatio.split(":".toRegex())
                    leftHeight = ar[0].toFloat()
                    rightHeight = ar[1].toFloat()
                    height = (width * (rightHeight / leftHeight)).toInt()
                } catch (ex: Exception) {
                    // .. use default
                }
            }
        }

        val layoutParams = bannerImage.layoutParams
        val params = layoutParams as RelativeLayout.LayoutParams
        params.height = height
        params.width = width
        try {
            // Both horizontal margins are multiplied by 0, so they are always set to zero pixels.
            val leftMarginPx = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            val rightMarginPx = (0 * VectorApp.getInstance().resources.displayMetrics.density).toInt()
            params.leftMargin = leftMarginPx
            params.rightMargin = rightMarginPx
        } catch (ex: Exception) {
        }

        bannerImage.layoutParams = params
        // The bordered background is given the same size as the image so its stroke outlines the
        // banner.
        val bannerBackgroundLayoutParams = bannerBackground.layoutParams
        bannerBackgroundLayoutParams.width = width
        bannerBackgroundLayoutParams.height = height
        // Unlike the card images, this URL is always prefixed with imgBasePath, with no check for
        // an absolute address.
        val newURL = data.imgBasePath + data.thumbnailFirstValue.image
        val borderThickness =
            (5 * VectorApp.getInstance().resources.displayMetrics.density).toInt()

        ImageLoader.getInstance().loadImageWithDefaultListener(
            bannerImage,
            newURL, 0, borderThickness, ImageLoader.SCALE_ROUNDED,
            R.drawable.rounded100, Priority.NORMAL
        )
        bannerImage.setOnClickListener({ view -> onThumbnailClick(data, this@SectionViewHolder4, view) })
        try {
            // A border of "1" draws a 3 px stroke in borderColor; anything else draws a
            // transparent stroke. Both branches need the background to be a GradientDrawable, and
            // a cast or colour-parse failure is only logged.
            if (data.border.equals("1")) {
                val bgShape: GradientDrawable = bannerBackground.background as GradientDrawable
                bgShape.setStroke(3, Color.parseColor(data.borderColor))
            } else {
                val bgShape: GradientDrawable = bannerBackground.background as GradientDrawable
                bgShape.setStroke(
                    3,
                    ContextCompat.getColor(activity, R.color.transparent)
                )
            }
        } catch (e: java.lang.Exception) {
            AppLogger2.logMessage("CTID 242 exception:$e")
        }
    }

    /**
     * Tracking runs inside its own try, so a failure in tracking or in building the JSON payload
     * still lets the routing below happen.
     */
    private fun onThumbnailClick(sectionData: JdmartTabListData, context: SectionViewHolder4, view: View?) {

        try {
            val trackerInstance = LeadsTracker.getInstance()
            trackerInstance.setPincode(sectionData.pincode)
            println("thumbnailFirstValueTS " + sectionData.thumbnailFirstValue.itemId)
            // The result of formParams.toJson on the thumbnail's json is parsed into the JSONObject
            // sent as the event payload.
            val dataJson = JSONObject(
                VectorApp.getInstance().formParams
                    .toJson(sectionData.thumbnailFirstValue.eventData, Placeholder::class.java)
            )
            trackerInstance.sendNewLeadCall(
                sectionData,
                sectionData.thumbnailFirstValue,
                "",
                0,
                "Click",
                sectionData.ll,
                sectionData.city,
                sectionData.area,
                dataJson
            )
        } catch (e: Exception) {
        }

        DeepLinkRouter.getInstance().routeUrl(
            context.activity,
            sectionData.thumbnailFirstValue.link,
            null,
            sectionData
        )
    }

    /**
     * Colours the whole row with bg_color and gives the grid a rounded rectangle with a 6 dp
     * corner radius. The rectangle is filled with the same colour, or white for viewType 14, or is
     * transparent (white for 14) when no colour is set.
     */
    private fun bindBackground(data: JdmartTabListData) {
        if (data.bg_color != null && data.bg_color.trim().isNotEmpty()) {
            // Color.parseColor throws on a malformed value, which ends bind before the background
            // image below is handled.
            itemView.setBackgroundColor(
                Color.parseColor(data.bg_color)
            )
            val shape = GradientDrawable()
            if (viewType != 14) shape.setColor(
                Color.parseColor(
                    data.bg_color
                )
            ) else shape.setColor(Color.parseColor("#ffffff"))
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius =
                6 * VectorApp.getInstance().resources.displayMetrics.density
            categoryList.background = shape
        } else {
            itemView.setBackgroundColor(
                ContextCompat.getColor(activity, R.color.transparent)
            )
            val shape = GradientDrawable()
            if (viewType != 14) shape.setColor(
                Color.parseColor(
                    "#00000000"
                )
            ) else shape.setColor(Color.parseColor("#ffffff"))
            shape.shape = GradientDrawable.RECTANGLE
            shape.cornerRadius =
                6 * VectorApp.getInstance().resources.displayMetrics.density
            categoryList.background = shape
        }

        // The background image is shown only when bg_image is non-blank, and is hidden otherwise
        // so a recycled row does not keep the previous one.
        if (data.bg_image != null && data.bg_image.trim().isNotEmpty()) {
            backgroundBanner.visibility = View.VISIBLE
            ImageLoader.loadImage(
                data.bg_image,
                this.backgroundBanner,
                0,
                ImageLoader.SCALE_ROUNDED,
                R.drawable.rounded100
            )
        } else {
            backgroundBanner.visibility = View.GONE
        }
    }

    /**
     * Called only for viewType 14 at adapter creation. Each call adds a further decoration, so it
     * relies on that single call site.
     */
    private fun addDividerDecoration() {
        if (viewType == 14) {
            val mDividerItemDecoration = DividerItemDecoration2(activity, DividerItemDecoration2.SpacingConfig.defaultConfig())
            val divider = ContextCompat.getDrawable(activity, R.drawable.line_ebedef)!!
            mDividerItemDecoration.setDrawable(divider)
            categoryList.addItemDecoration(mDividerItemDecoration)
        } else {
            val mDividerItemDecoration = DividerItemDecoration2(activity, DividerItemDecoration2.SpacingConfig.defaultConfig())
            val divider = ContextCompat.getDrawable(activity, R.drawable.line_4f6e80)!!
            mDividerItemDecoration.setDrawable(divider)
            categoryList.addItemDecoration(mDividerItemDecoration)
        }
    }

    /**
     * Builds the card title from lbl plus the first "~"-separated spec, wrapped in parentheses
     * unless it already starts with "(". The second spec becomes the description. For example, lbl
     * "Phone" with specs "8GB|~128GB" loses the "|", splits into ["8GB","128GB"], and shows "Phone
     * (8GB)" over "128GB". With only one spec the description is hidden.
     */
    private fun bindLabelAndSpecs(data: JdmartTabListData) {
        try {
            var headerText = ""
            if (data.thumbnailFirstValue.label != null && data.thumbnailFirstValue.label.length > 0) {
                headerText = data.thumbnailFirstValue.label
            }
            if (data.thumbnailFirstValue.specs != null && data.thumbnailFirstValue.specs.length > 0) {
                val specs = data.thumbnailFirstValue.specs
                val specsFinal = specs.replace("|", "")
                val specsData = specsFinal.split("~")
                if (specsData.isNotEmpty()) {
                    if (specsData[0].startsWith("(")) {
                        headerText = "$headerText ${specsData[0]}"
                    } else {
                        headerText = "$headerText (${specsData[0]})"
                    }
                    if (specsData.size >= 2) {
                        description.text = specsData[1]
                        description.visibility = View.VISIBLE
                    } else {
                        description.visibility = View.GONE
                    }
                } else {
                    if (specsFinal.startsWith("(")) {
                        headerText = "$headerText $specsFinal"
                    } else {
                        headerText = "$headerText ($specsFinal)"
                    }
                }
            }
            // The header is shown only when there is text to show, and hidden otherwise.
            if (headerText.isNotEmpty()) {
                header.text = headerText
                header.visibility = View.VISIBLE
            } else {
                header.visibility = View.GONE
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Sets only the icon's height: the base is HomepageUtils.dpToPx(100f), scaled by height/width
     * from the ratio. If that base were 300 px, "1:2" would give 300 × 2 / 1 = 600 px; a missing
     * or unparsable ratio keeps the base.
     */
    private fun bindBannerImage(data: JdmartTabListData) {
        val aspectRatio = data.thumbnailFirstValue.aspectRatio
        var height = HomepageUtils.dpToPx(100f, activity).toInt()
        if (aspectRatio != null) {
            // trim leading and trailing characters up to ' '
            var first = 0
            var last = aspectRatio.length - 1
            var started = false
            while (first <= last) {
                val char = aspectRatio[if (!started) first else last]
                val isWhitespace = char <= ' '
                if (!started) {
                    if (!isWhitespace) {
                        started = true
                        continue
                    }
                    first++
                } else {
                    if (!isWhitespace) break
                    last--
                }
            }
            val result = aspectRatio.subSequence(first, last + 1).toString()
            if (result.isNotEmpty()) {
                try {
                    val ar = aspectRatio.split(":".toRegex())
                    val widthRatio = ar[0].toFloat()
                    val heightRatio = ar[1].toFloat()
                    height = (height * (heightRatio / widthRatio)).toInt()
                } catch (ex: Exception) {
                }
            }
        }

        val layoutParams = bannerIcon.layoutParams
        val params = layoutParams as RelativeLayout.LayoutParams
        params.height = height
        bannerIcon.layoutParams = params

        // Absolute URLs are passed straight to resolveImageUrl, while relative ones are prefixed
        // with imgBasePath first; each path attaches its own listener.
        if (data.thumbnailFirstValue.image != null) {
            if (data.thumbnailFirstValue.image.startsWith("https") || data.thumbnailFirstValue.image.startsWith(
                    "http"
                )
            ) {
                Glide.with(VectorApp.getInstance())
                    .load(
                        HomepageUtils.resolveImageUrl(
                            activity,
                            data.thumbnailFirstValue.image,""
                        )
                    )
                    .placeholder(R.drawable.shadow_white)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(BaseUrlImageListener())
                    .into(bannerIcon)
            } else {
                val newImgUrl = data.imgBasePath + data.thumbnailFirstValue.image
                    Glide.with(VectorApp.getInstance())
                    .load(HomepageUtils.resolveImageUrl(activity, newImgUrl,""))
                    .placeholder(R.drawable.shadow_white)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(PrefixedImageListener())
                    .into(bannerIcon)
            }
        }

        // Tapping the icon routes thumbnailFirstValue.link without a list item, like tapping the
        // full-width banner.
        bannerIcon.setOnClickListener { view -> openBannerLink(this@SectionViewHolder4, data, view) }
    }

    private fun openBannerLink(context: SectionViewHolder4, sectionData: JdmartTabListData, view: View?) {
        DeepLinkRouter.getInstance().routeUrl(
            context.activity,
            sectionData.thumbnailFirstValue.link,
            null,
            sectionData
        )
    }

    /**
     * Returns false from both callbacks, which tells Glide the event was not handled, so Glide
     * goes on to set the loaded image or failure placeholder on the target itself.
     */
    class PrefixedImageListener : RequestListener<String, GlideDrawable> {
        override fun onException(
            e: java.lang.Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirst: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Behaves the same as PrefixedImageListener, since both callbacks return false; it is attached
     * to loads that start from an absolute URL.
     */
    class BaseUrlImageListener : RequestListener<String, GlideDrawable> {
        override fun onException(
            e: java.lang.Exception,
            model: String?,
            target: Target<GlideDrawable>,
            isFirst: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: GlideDrawable?,
            model: String?,
            target: Target<GlideDrawable>,
            isFromMemoryCache: Boolean,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }
}
